package com.sap.security.core.server.securestorage.gui.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Renderer of the secret key tree (root, clients, their key aliases): the latest key of a client,
 * the one its objects are encrypted with, is green, its older keys inactive; a client with keys is
 * green, one without yellow.
 */
public class KeyTreeCellRenderer extends DefaultTreeCellRenderer {

    private ImageIcon greenIcon = null;
    private ImageIcon yellowIcon = null;
    private ImageIcon inactiveIcon = null;

    public KeyTreeCellRenderer() {
        // the icons of the object tree's renderer, beside this class
        greenIcon = ObjectTreeCellRenderer.createImageIcon("images/ICON_LED_GREEN.gif");
        yellowIcon = ObjectTreeCellRenderer.createImageIcon("images/ICON_LED_YELLOW.gif");
        inactiveIcon = ObjectTreeCellRenderer.createImageIcon("images/ICON_LED_INACTIVE.gif");
    }

    public Component getTreeCellRendererComponent(JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        TreePath myTreePath = tree.getPathForRow(row);
        if (myTreePath != null) {
            if (myTreePath.getPathCount() == 1) {
                setIcon(inactiveIcon);
            }
            if (myTreePath.getPathCount() == 2) {
                setIcon(leaf ? yellowIcon : greenIcon);
            }
            if (myTreePath.getPathCount() == 3) {
                TreeNode client = (TreeNode) myTreePath.getPathComponent(1);
                String latest = null;
                for (int i = 0; i < client.getChildCount(); i++) {
                    String keyID = client.getChildAt(i).toString();
                    if (latest == null || isLater(keyID, latest)) {
                        latest = keyID;
                    }
                }
                setIcon(myTreePath.getLastPathComponent().toString().equals(latest) ? greenIcon : inactiveIcon);
            }
        }
        return this;
    }

    /**
     * Key aliases are <clientType>_<clientID>_<generation date, 8 digits>_<number of the day>;
     * as the storage's latest key, the later date wins, then the higher number.
     */
    private static boolean isLater(String keyID, String other) {
        long[] a = keyOrder(keyID);
        long[] b = keyOrder(other);
        return a[0] > b[0] || (a[0] == b[0] && a[1] >= b[1]);
    }

    private static long[] keyOrder(String keyID) {
        try {
            int secondUnderLinePosition = keyID.indexOf('_', keyID.indexOf('_') + 1);
            return new long[] {
                Long.parseLong(keyID.substring(secondUnderLinePosition + 1, secondUnderLinePosition + 9)),
                Long.parseLong(keyID.substring(secondUnderLinePosition + 10)) };
        } catch (RuntimeException e) {
            // not an alias of the storage's form: before every other key
            return new long[] { -1, -1 };
        }
    }
}
