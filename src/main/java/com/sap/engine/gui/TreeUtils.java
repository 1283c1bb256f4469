/*
 * Expands or collapses a JTree by visiting every node of a DefaultMutableTreeNode model and
 * building one TreePath for each node. Both public methods call getAllPathes. It either keeps each
 * full path (PROCESS_ALL) or cuts it to its first level elements. The methods then call expandPath
 * or collapsePath on each result. The model root must be a DefaultMutableTreeNode, because both
 * public methods cast it to that type.
 */
package com.sap.engine.gui;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeUtils {

    /**
     * Level value meaning no truncation, so each node's full path is used.
     */
    public static final int PROCESS_ALL = -1;

    public static void expandTree(JTree tree, int level) {
        if (level == PROCESS_ALL) { //all
            TreePath[] pathes = getAllPathes((DefaultMutableTreeNode) tree.getModel().getRoot(), level);
            for (int i = 0; i < pathes.length; i++) {
                tree.expandPath(pathes[i]);
            } //endfor
        } else {
            // Each path is cut to at most level elements. For level 2 the paths are [root] and
            // [root, child], so root and each child are expanded, which shows nodes down to the
            // grandchildren.
            TreePath[] pathes = getAllPathes((DefaultMutableTreeNode) tree.getModel().getRoot(), level);
            for (int i = 0; i < pathes.length; i++) {
                tree.expandPath(pathes[i]);
            } //endfor
        } //endif
    } //end of expandTree

    private static TreePath[] getAllPathes(DefaultMutableTreeNode root, int level) {
        if (root == null) {
            // A null root gives no paths, so expandTree and collapseTree then do nothing.
            return new TreePath[0];
        } //endif
        Vector temp = new Vector();
        // depthFirstEnumeration visits children before their parent, so deeper paths come before
        // shallower ones in the result.
        Enumeration enumeration = root.depthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
            TreePath path = new TreePath(node.getPath());
            if (level == PROCESS_ALL) {
                temp.addElement(path);
            } else {
                Object[] pathElements = path.getPath();
                Object[] truncated;
                // Example with level 2: the node path [root, a, b] becomes [root, a], while the
                // root alone stays [root]. Several nodes can map to the same cut path, so the same
                // path may appear more than once.
                if (pathElements.length >= level) {
                    truncated = new Object[level];
                    System.arraycopy(pathElements, 0, truncated, 0, level);
                } else {
                    truncated = new Object[pathElements.length];
                    System.arraycopy(pathElements, 0, truncated, 0, pathElements.length);
                } //endif
                TreePath tempPath = new TreePath(truncated);
                temp.addElement(tempPath);
            } //endif
        } //endwhile
        TreePath[] res = new TreePath[temp.size()];
        temp.copyInto(res);
        return res;
    } //end of getAllPathes

    public static void collapseTree(JTree tree, int level) {
        TreePath[] pathes = getAllPathes((DefaultMutableTreeNode) tree.getModel().getRoot(), level);
        for (int i = 0; i < pathes.length; i++) {
            // Only paths with at least level elements are collapsed. After truncation these are
            // exactly the paths of length level, such as [root, a] for level 2, so shallower nodes
            // stay open. With PROCESS_ALL (-1) every path passes and the whole tree collapses.
            if (pathes[i].getPath().length >= level) {
                tree.collapsePath(pathes[i]);
            } //endif
        } //endfor
    } //end collapseTree
} //end of TreeUtils class
