/*
 * Keeps the last naming tree fetched through the static management interface on JNDIRuntimeLogical
 * and writes it out as indented text. Each getDefaultMutableTreeNode call fetches a fresh tree.
 * exportToFile uses the tree from the latest fetch, so exporting before any fetch writes nothing.
 */
package com.sap.engine.services.jndi.gui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.naming.NamingException;
import javax.swing.tree.DefaultMutableTreeNode;

public class JNDITreeGrabberContext {
    private DefaultMutableTreeNode treeNode = null;

    public JNDITreeGrabberContext() throws NamingException {
    }

    public DefaultMutableTreeNode getDefaultMutableTreeNode() throws RemoteException {
        initTreeNode();
        return treeNode;
    }

    public void exportToFile(File file) throws IOException {
        if (treeNode != null) {
            String s = getListing(treeNode, "");
            FileWriter outFile = new FileWriter(file);
            try {
                outFile.write(s);
            } finally {
                outFile.close();
            }
        }
    }

    private void initTreeNode() throws RemoteException {
        // Requires JNDIRuntimeLogical.show to have stored a non-null interface first.
        treeNode = (DefaultMutableTreeNode) JNDIRuntimeLogical.jndiRuntimeInterface.listAllBindings();
    }

    private String getListing(DefaultMutableTreeNode root, String tabs) {
        StringBuffer buffer = new StringBuffer();
        String type = null;
        Enumeration children = root.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
            String child = node.getUserObject().toString();
            // The root itself is not listed. Entries whose text contains "[Context]" get " * " and
            // all others get " + ". Each line ends with CR LF, and children of a node that allows
            // children follow it, indented six more spaces. Example: a context "a [Context]"
            // holding "b" gives " * a [Context]" and then six spaces plus " + b".
            type = " * ";
            if (child.indexOf("[Context]") == -1)
                type = " + ";
            buffer.append(tabs + type + child + "\r\n");
            if (node.getAllowsChildren())
                buffer.append(getListing(node, tabs + "      "));
        }

        return buffer.toString();
    }
}
