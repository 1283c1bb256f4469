/*
 * Wizard step that shows the chosen jar or directory as a package tree, with the options panel and
 * the result properties panel stacked on the right. Selecting a tree node passes that node, or
 * null, to the options panel. setBase builds a fresh tree model from a file, and setResultProperty
 * refreshes one node's display and forwards a key and value to the result properties panel.
 * setResultProperty uses model, which is assigned only once setBase has run with a non-null file.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.SmartTreeExpansionListener;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

final class BCMWConfigurationPanel extends JPanel {
    
    
    private final BytecodeModifierWizardPanel owner;
    
    private final JTree tree;
    private final BCMWOptionsPanel optionsPanel;
    private final BCMWResultPropertiesPanel resultPropertiesPanel;
    
    
    /**
     * Replaced only when a view is built successfully; after an IOException it keeps its earlier
     * value, null at first.
     */
    private PackageSystemTreeNode root;
    private DefaultTreeModel model;
    
    
    BCMWConfigurationPanel(BytecodeModifierWizardPanel owner) {
        super(new BorderLayout());
        
        this.owner = owner;

        tree = new JTree();
        tree.putClientProperty("JTree.lineStyle", "Angled");
        optionsPanel = new BCMWOptionsPanel(owner);
        resultPropertiesPanel = new BCMWResultPropertiesPanel(owner);
        
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new PackageSystemCellRenderer());
        
        // A resize weight of 1.0 gives all extra space to the options panel here and to the tree
        // below.
        JSplitPane splitPaneRight = new JSplitPane(JSplitPane.VERTICAL_SPLIT, optionsPanel, resultPropertiesPanel);
        splitPaneRight.setResizeWeight(1.0d);
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), splitPaneRight);
        splitPane.setResizeWeight(1.0d);
        
        super.add(splitPane);
        
        
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            
            public void valueChanged(TreeSelectionEvent e) {
                
                TreePath selectionPath = tree.getSelectionPath();
                
                PackageSystemTreeNode packageSystemTreeNode;
                
                // The selection path is null when the selection is cleared; any node that is not a
                // PackageSystemTreeNode, such as the empty placeholder root, is also passed on as
                // null.
                if (selectionPath == null) {
                    packageSystemTreeNode = null;
                } else {
                    
                    
                    Object selected = selectionPath.getLastPathComponent();
                    
                    
                    
                    if( selected instanceof PackageSystemTreeNode ) {
                        packageSystemTreeNode = (PackageSystemTreeNode) selected;
                    } else {
                        packageSystemTreeNode = null;
                    }
                }
                
                optionsPanel.setNode(packageSystemTreeNode);
            }
        });
        
        tree.addTreeExpansionListener(new SmartTreeExpansionListener(tree));
    }
    
    /**
     * A null file is ignored and the current tree stays in place; a directory and any other file
     * get different view classes.
     */
    void setBase(File file) {
        
        if (file != null) {
            
            
            
            
            try {
                
                
                PackageSystemView view;

                if (file.isDirectory()) {
                    view = new PackageSystemViewForDir(file);
                } else {
                    view = new PackageSystemViewForJar(file);
                }

                root = new PackageSystemTreeNode(view);
                model = new DefaultTreeModel(root);
                
            } catch (IOException e) {
                // After showing the stack trace, an empty placeholder root replaces the tree, so a
                // failed load never leaves the previous tree on screen.
                XOptionsPane.showStacktraceDialog(this, e);
                model = new DefaultTreeModel(new DefaultMutableTreeNode());
            }
            
            tree.setModel(model);
            
        }
    }

    PackageSystemTreeNode getRoot() {
        return root;
    }
    
    void setResultProperty(PackageSystemTreeNode node, String key, String value) {
        // Repaints the node's row before the property is shown, so the tree and the properties
        // panel change together.
        model.nodeChanged(node);
        resultPropertiesPanel.setResultProperty(key, value);
    }
}
