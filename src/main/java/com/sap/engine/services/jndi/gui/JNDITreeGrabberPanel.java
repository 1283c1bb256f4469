/*
 * Swing panel that shows the naming tree in a scroll pane and carries out the four toolbar
 * actions. initPanel builds the tree through the context and installs it. If no tree can be
 * fetched, it shows a permission message and marks the panel inaccessible. Refresh builds a new
 * JTree into the viewport, and export saves the context's stored tree to a chosen file. Expand and
 * collapse walk the current JTree, so initPanel or refresh must have built one first.
 */
package com.sap.engine.services.jndi.gui;

import com.sap.engine.services.jndi.JNDIFrame;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This is the main panel class of the GUI.
 *
 */

public class JNDITreeGrabberPanel extends JPanel {

    public JNDITreeGrabberPanel(JNDITreeGrabberContext g) {
        scrollPane = new JScrollPane();
        tree = null;
        borderLayout = new BorderLayout();
        grabberContext = null;
        fc = new JFileChooser();
        // Starts true; only the failure path of initPanel sets it false, and nothing sets it back.
        isAccessible = true;
        grabberContext = g;
    }

    public void refreshAction() {
        initTree();
        // Adding to the viewport replaces its current view. If initTree failed, tree still holds
        // the previous instance.
        scrollPane.getViewport().add(tree, null);
        repaint();
    }

    public void exportAction() {
        int returnVal = fc.showSaveDialog(this);
        // 0 is JFileChooser.APPROVE_OPTION, so cancelling or closing the dialog exports nothing.
        if (returnVal == 0) {
            File file = fc.getSelectedFile();
            try {
                grabberContext.exportToFile(file);
            } catch (IOException e) {
                JNDIFrame.log.logCatching(e);
                JOptionPane.showMessageDialog(this, e.getMessage(), "Exception occurred", 0);
            }
        }
    }

    public void expandAction() {
        expandNode(new TreePath(tree.getModel().getRoot()));
    }

    public void collapseAction() {
        collapseTree();
        // Row 0 (the root) is expanded again so its direct children stay visible.
        tree.expandRow(0);
    }

    public boolean isAccessible() {
        return isAccessible;
    }

    public void initPanel() {
        if (initTree()) {
            scrollPane.setAutoscrolls(true);
            scrollPane.getViewport().add(tree, null);
            setLayout(borderLayout);
            add(scrollPane, "Center");
        } else {
            JLabel errorLabel = new JLabel("You do not have permission to view the naming tree!", 0);
            setLayout(borderLayout);
            add(errorLabel);
            isAccessible = false;
        }
    }

    private boolean initTree() {
        DefaultMutableTreeNode tn = null;
        try {
            // Any exception from the fetch, including a missing management interface, is logged
            // and treated as no tree.
            tn = grabberContext.getDefaultMutableTreeNode();
        } catch (Exception e) {
            JNDIFrame.log.logCatching(e);
            tn = null;
        }
        if (tn != null) {
            tree = new JTree(tn);
            tree.setCellRenderer(new JNDITreeGrabberRenderer());
            // Mode 1 allows selecting only one path at a time.
            tree.getSelectionModel().setSelectionMode(1);
            tree.setAutoscrolls(true);
            tree.setActionMap(null);
            tree.setExpandsSelectedPaths(true);
            tree.setShowsRootHandles(false);
            tree.setToggleClickCount(2);
            tree.setRootVisible(true);
            tree.setScrollsOnExpand(true);
            tree.setEditable(false);
        } else {
            return false;
        }
        return true;
    }

    private void collapseTree() {
        tree.setSelectionRow(0);
        // Collapses rows from the bottom up, from row count minus 2 down to row 1. A collapse can
        // shrink the row count, so i is clamped each pass. Example with 6 rows: collapsing row 4
        // hides row 5, leaving 5 rows, so the next pass collapses row 3.
        int max = tree.getRowCount() - 2;
        for (int i = max; i > 0; i--) {
            max = tree.getRowCount() - 2;
            if (max < i)
                i = max;
            tree.collapseRow(i);
        }

    }

    private void expandNode(TreePath treepath) {
        tree.expandPath(treepath);
        TreeNode treenode = (TreeNode) treepath.getLastPathComponent();
        // The path is expanded first, then the method recurses into each child by appending it to
        // the path; leaves end the recursion.
        if (treenode == null || treenode.isLeaf())
            return;
        for (Enumeration e = treenode.children(); e.hasMoreElements();) {
            TreeNode temptreenode = (TreeNode) e.nextElement();
            TreePath temptreepath = new TreePath(getNewPath(treepath, temptreenode));
            expandNode(temptreepath);
        }

    }

    private Object[] getNewPath(TreePath treepath, Object child) {
        // Copies the parent path and appends the child: [root, a] plus b gives [root, a, b].
        Object oldPath[] = treepath.getPath();
        Object newPath[] = new Object[oldPath.length + 1];
        int i;
        for (i = 0; i < oldPath.length; i++)
            newPath[i] = oldPath[i];

        newPath[i] = child;
        return newPath;
    }

    private JScrollPane scrollPane;
    private JTree tree;
    private BorderLayout borderLayout;
    private JNDITreeGrabberContext grabberContext;
    private JFileChooser fc;
    private boolean isAccessible;

    static final long serialVersionUID = 3774618817318753771L;
}
