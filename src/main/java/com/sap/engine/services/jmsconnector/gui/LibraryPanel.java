package com.sap.engine.services.jmsconnector.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This panel displays a tree with all libraries on the server side
 * and the jar files they contain.
 */
public class LibraryPanel extends JPanel {
    
    /**
     * The tree with the server JMS libraries.
     */
    protected JTree libTree;

    /**
     * The tree model for the server libraries.
     */
    private LibTreeModel treeModel;

    /**
     * Creates a library panel that contains
     * the library tree.
     */
    public LibraryPanel() {

        setBorder(BorderFactory.createTitledBorder("Server Libraries"));
        setLayout(new BorderLayout());
        
        initLibrariesTree();
        add(new JScrollPane(libTree), BorderLayout.CENTER);
    }

    /**
     * Creates tree for the server's libraries. 
     */
    protected void initLibrariesTree() {

        treeModel = new LibTreeModel();
        libTree = new JTree(treeModel);
        
        // Only one node can be selected at a time.
        libTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        libTree.putClientProperty("JTree.lineStyle", "Angled");
        // The renderer receives the model's root node and picks icons by comparing nodes against
        // it, so it must be the same object.
        LibraryTreeCellRenderer renderer = new LibraryTreeCellRenderer(treeModel.root);
        libTree.setCellRenderer(renderer);
    }

    public void refreshLibraies(Hashtable serverLibs) {
        treeModel.refreshLibraies(serverLibs);
    }
    
    /**
     * The model for the tree that displays all available libraries located on server side.
     */
    static class LibTreeModel implements TreeModel {
    	
        /**
         * Root node of the libraries tree.
         */
        protected DefTreeNode root = new DefTreeNode("All", false, 0);
        
        /**
         * List of the listeners of this tree model.
         */
        ArrayList modelListeners;

        public LibTreeModel() {
            modelListeners = new ArrayList();
        }

        /**
         * Adds a new listener to this model. 
         * Every action done on the tree will be 
         * distributed to the new added listener
         * until it is removed.
         */
        public void addTreeModelListener(TreeModelListener l) {

            modelListeners.add(l);
        }

        public Object getChild(Object parent, int index) {

            return ((DefTreeNode) parent).getChild(index);
        }

        public int getChildCount(Object parent) {

            return ((DefTreeNode) parent).getChildCount();
        }

        public int getIndexOfChild(Object parent, Object child) {

            return ((DefTreeNode) parent).getIndexOfChild(child);
        }

        public Object getRoot() {

            return root;
        }

        public boolean isLeaf(Object node) {

            return ((DefTreeNode) node).isLeaf();
        }

        /**
         * Removes a listener to this model. Every
         * action done on the tree will no longer 
         * be distributed to the new this removed listener.
         */
        public void removeTreeModelListener(TreeModelListener l) {

            modelListeners.remove(l);
        }
        public void valueForPathChanged(TreePath path, Object newValue) {
        }

        /**
         * Sends a remove event to all listeners for this model.
         */
        private void sendRemoveEvent(TreeModelEvent e) {

            Iterator i = modelListeners.iterator();
            while (i.hasNext()) {
                TreeModelListener l = (TreeModelListener) i.next();
                l.treeNodesRemoved(e);
            }
        }

        /**
         * Sends a insert event to all listeners for this model.
         */
        private void sendInsertEvent(TreeModelEvent e) {

            Iterator i = modelListeners.iterator();
            while (i.hasNext()) {
                TreeModelListener l = (TreeModelListener) i.next();
                l.treeNodesInserted(e);
            }
        }

        /**
         * Removes the node from the tree model
         * with all listeners distributed its parent and itself, as
         * the parent path.
         */
        public void removeNode(DefTreeNode node) {

            DefTreeNode parent = node.getParent();
            int pos = parent.removeChild(node);
            // The path runs from the root down to the parent, and pos is the index the child had
            // before it was removed, as TreeModelEvent requires.
            TreeModelEvent event = new TreeModelEvent(this, getPath(parent), new int[] { pos }, new Object[] { node });
            sendRemoveEvent(event);
        }

        /**
         * Adds the node to the tree model with
         * all listener distributed to the parent path as
         * a modified node.
         */
        private void addNode(DefTreeNode parent, DefTreeNode node) {

            // The child is inserted at its sorted position, and the event reports that index.
            int pos = parent.addChildSorted(node);
            TreeModelEvent event = new TreeModelEvent(this, getPath(parent), new int[] { pos }, new Object[] { node });
            sendInsertEvent(event);
        }

        /**
         * Builds the path to the DefTreeNode node.
         * It is starting from the root of the tree.
         */
        private Object[] getPath(DefTreeNode node) {

            // Counts the levels first, then fills the array from the end; for root and a library
            // node the result is {root, library}.
            DefTreeNode temp = node;
            int len = 0;
            while (temp != null) {
                temp = temp.getParent();
                len++;
            }
            temp = node;
            Object[] path = new Object[len];
            while (temp != null) {
                len--;
                path[len] = temp;
                temp = temp.getParent();
            }
            return path;
        }

        /**
         * Rebuilds the tree from a Hashtable that maps each library name
         * to a String[] that holds the names of all jar files in the library.
         */
        public void refreshLibraies(Hashtable serverLibs) {
            
            ArrayList childs = root.getChilds();
            while (childs.size() != 0) {
                // Removing the last child each time keeps every reported index valid.
                removeNode((DefTreeNode) childs.get(childs.size() - 1));
            }

            // Hashtable key order is not defined, but addChildSorted still gives sorted positions.
            Enumeration en = serverLibs.keys();
            while (en.hasMoreElements()) {
                Object key = en.nextElement();
                DefTreeNode libNode = new DefTreeNode(key, false, 7);
                addNode(root, libNode);
                String[] jars = (String[]) serverLibs.get(key);
                for (int j = 0; j < jars.length; j++) {
                    // get jar name from full path
                    int ind = jars[j].lastIndexOf(File.separatorChar);
                    if(ind != -1) {
                        // The path is shortened to the file name inside the caller's array, so the
                        // Hashtable ends up holding the short names.
                        jars[j] = jars[j].substring(ind+1);
                    }
                    addNode(libNode, new DefTreeNode(jars[j], true, 8));
                }
            }
        }
    }
}
