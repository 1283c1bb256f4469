/*
 * Single-selection tree whose model has a RootNode as root and one fixed Connector 1.0 child at
 * index 0, expanded at construction. The renderer is given that child so it can recognize it and
 * give it the applications icon.
 */
package com.sap.engine.services.connector.jca15.gui;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ConnectorTree extends JTree {
       
    private RootNode rootNode = null;
    private DefaultMutableTreeNode connectorApps_10 = null;    
    private TreePath connectorsPath = null;
    private DefaultTreeModel model;
    
    public ConnectorTree(String rootNodeName){
        super();

        rootNode = new RootNode(rootNodeName);        
        model = new DefaultTreeModel(rootNode);
        
        setModel(model);
                
        connectorApps_10 = new DefaultMutableTreeNode("Connector 1.0");

        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new ConnectorTreeRenderer(connectorApps_10));
        model.insertNodeInto(connectorApps_10, rootNode, 0);
        // The path is computed once, after insertion, and reused by expandConnectors.
        connectorsPath = new TreePath(model.getPathToRoot(connectorApps_10)); 
        expandConnectors();
    }
    
    public void expandConnectors(){        
        // Row 0 is the root; expanding it first makes the connectors node visible before its own
        // path is expanded.
        expandRow(0);
        expandPath(connectorsPath);
    }    
        
    public DefaultMutableTreeNode getConnectorsNode(){        
        return connectorApps_10;
    }    
}
