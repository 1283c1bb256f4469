/*
 * Renders each row of a Swing tree with a status icon chosen by the row's depth, after the default
 * renderer has set text and colours. The root gets the inactive icon. Depth-two rows are green if
 * they are leaves, otherwise green or yellow from a remote client-security query. Depth-three rows
 * are green or yellow from a per-item query on their parent and own names. Icons load once per
 * instance from class-relative resources.
 */
package com.sap.security.core.server.securestorage.gui.renderer;

import com.sap.security.core.server.securestorage.exception.SecureStorageException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class ObjectTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Queried on every paint of a depth-two non-leaf row or a depth-three row, so it must be
     * non-null before the tree is shown.
     */
    private RemoteSecureStorageAdministratorContextInterface adminContext;
    private int clientType = 0;

    private ImageIcon greenIcon = null;
    private ImageIcon yellowIcon = null;
    private ImageIcon inactiveIcon = null;

    /**
     * renderer needs a client type for querying the secure states of the nodes
     * 
     * @param clientType client type passed to the secure state queries
     * @param adminContext context used to query the secure states
     */
    public ObjectTreeCellRenderer(int clientType,
        RemoteSecureStorageAdministratorContextInterface adminContext) {
        // store client type
        this.clientType = clientType;

        // store admin context
        this.adminContext = adminContext;

        // load icons
        greenIcon = createImageIcon("images/ICON_LED_GREEN.gif");
        yellowIcon = createImageIcon("images/ICON_LED_YELLOW.gif");
        inactiveIcon = createImageIcon("images/ICON_LED_INACTIVE.gif");
    }

    /**
     * Resolves the path relative to this class's package; a missing resource yields null, and
     * setIcon(null) then shows no icon.
     */
    protected static ImageIcon createImageIcon(String path) {
        // The class object is looked up on first use and cached in the static field below.
        java.net.URL imgURL = (objectTreeCellRendererClass == null
            ? (objectTreeCellRendererClass = loadClass("com.sap.security.core.server.securestorage.gui.renderer.ObjectTreeCellRenderer"))
            : objectTreeCellRendererClass).getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            return null;
        }
    }

    public Component getTreeCellRendererComponent(JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {
        super.getTreeCellRendererComponent(tree,
            value,
            sel,
            expanded,
            leaf,
            row,
            hasFocus);

        // The path comes from the row index, not from value; an unknown row gives null, leaving
        // the icon the superclass chose.
        TreePath myTreePath = tree.getPathForRow(row);

        if (myTreePath != null) {
            if (myTreePath.getPathCount() == 1) {
                setIcon(inactiveIcon);
            }

            // At depth two, path component 1 is the row itself, and its string is sent as the
            // client name.
            if (myTreePath.getPathCount() == 2) {
                if (leaf) {
                    setIcon(greenIcon);
                } else {
                    // If the query fails, nothing is set and the superclass icon stays.
                    try {
                        if (adminContext.isClientSecure(clientType,
                            myTreePath.getPathComponent(1).toString())) {
                            setIcon(greenIcon);
                        } else {
                            setIcon(yellowIcon);
                        }
                    } catch (SecureStorageException | RemoteException error) {

                    }
                }
            }

            // At depth three, component 1 names the client and the last component names the item;
            // deeper rows keep the superclass icon.
            if (myTreePath.getPathCount() == 3) {
                try {
                    if (adminContext.isSecure(clientType,
                        myTreePath.getPathComponent(1).toString(),
                        myTreePath.getLastPathComponent().toString())) {
                        setIcon(greenIcon);
                    } else {
                        setIcon(yellowIcon);
                    }
                } catch (SecureStorageException | RemoteException error) {

                }

            }

        }

        // One renderer instance is reused for every cell, so each state above must be set on every
        // call.
        return this;
    }

    static Class objectTreeCellRendererClass;
    /**
     * A ClassNotFoundException becomes NoClassDefFoundError with the same message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
