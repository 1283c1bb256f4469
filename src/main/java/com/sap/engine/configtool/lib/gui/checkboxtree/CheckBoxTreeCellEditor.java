/*
 * Implements the click behaviour of a three-state checkbox tree. Starting an edit on a node at
 * once advances that node's status, pushes the new status down to every descendant, and then
 * recomputes each ancestor from its children. Statuses live in each node's CheckBoxTreeNodeInfo
 * user object, which the editor changes in place, so the returned label is only for display.
 * Before a CUSTOM node is cycled away, the statuses of its subtree are saved, and reaching CUSTOM
 * again restores them.
 */
package com.sap.engine.configtool.lib.gui.checkboxtree;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

/**
 * <code>CheckBoxTreeCellEditor</code> is an implementation of {@link javax.swing.tree.TreeCellEditor} that uses
 * a <code>JLabel</code> component to handle checkbox tree nodes. Each edit advances the node to its next
 * status and propagates it to the children and parents.
 *
 */

public class CheckBoxTreeCellEditor extends AbstractCellEditor implements TreeCellEditor {

    /**
     * Constructs a new <code>CheckBoxTreeCellEditor</code>.
     */
    public CheckBoxTreeCellEditor() {
    }

    /**
     * Returns <code>null</code>; the node status is changed directly on the node info.
     *
     * @return <code>null</code>
     */
    public Object getCellEditorValue() {
        return null;
    }


    /**
     * The status change happens here, when JTree starts editing, not when editing stops. The value
     * must be a DefaultMutableTreeNode whose user object is a CheckBoxTreeNodeInfo, or the casts
     * throw.
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
                                                boolean expanded, boolean leaf, int row) {
        final JLabel lable = new JLabel();
        final DefaultMutableTreeNode dmt = (DefaultMutableTreeNode)value;
        final CheckBoxTreeNodeInfo nodeInfo = (CheckBoxTreeNodeInfo)dmt.getUserObject();
        // Snapshots the subtree and sets hasCustom on this node, so the next status is (2+1)%3 =
        // ALL. Later clicks then cycle ALL, NONE, CUSTOM, and CUSTOM restores this snapshot.
        if (nodeInfo.getStatus() == CheckBoxTreeNodeInfo.CUSTOM)
            rememberCustoms(dmt);

        final byte nStatus = nodeInfo.getNextStatus();
        nodeInfo.setStatus(nStatus);
        lable.setIcon(nodeInfo.getIcon());
        lable.setText(nodeInfo.toString());
        lable.setBackground(isSelected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
        lable.setForeground(isSelected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
        // Descendants are set before ancestors are recomputed. For CUSTOM, the subtree, this node
        // included, is restored from the snapshot instead.
        calcChildren(dmt, nStatus);
        calcParent(dmt, nStatus);

        // Repaints the whole tree because rows other than the edited one may have changed status.
        tree.repaint();
        // Return the modified component...
        return lable;
    }

    private void calcChildren(DefaultMutableTreeNode dmt, byte status) {
        if (status != CheckBoxTreeNodeInfo.CUSTOM) {
            Enumeration e = dmt.children();
            DefaultMutableTreeNode dmt1 = null;
            while (e.hasMoreElements()) {
                dmt1 = (DefaultMutableTreeNode)e.nextElement();
                ((CheckBoxTreeNodeInfo)dmt1.getUserObject()).setStatus(status);
                calcChildren(dmt1, status);
            }
        } else {
            getFromLastCustom(dmt);
        }
    }

    /**
     * Recomputes ancestors bottom-up. Example: a parent has children A and B, both ALL. A becomes
     * NONE and B differs, so the parent becomes CUSTOM with hasCustom set, and each higher
     * ancestor then also sees a differing child.
     */
    private void calcParent(DefaultMutableTreeNode dmt, byte status) {
        DefaultMutableTreeNode dmt1 = (DefaultMutableTreeNode)dmt.getParent();
        if (dmt1 == null)
            return;

        final CheckBoxTreeNodeInfo nodeInfo = ((CheckBoxTreeNodeInfo)dmt1.getUserObject());
        if (status == CheckBoxTreeNodeInfo.CUSTOM) {
            nodeInfo.setStatus(CheckBoxTreeNodeInfo.CUSTOM);
            nodeInfo.setHasCustom(true);
            calcParent(dmt1, CheckBoxTreeNodeInfo.CUSTOM);
        } else {
            boolean has_custom = false;
            byte currentStatus = -1;
            Enumeration e = dmt1.children();
            DefaultMutableTreeNode dmt2 = null;
            while (e.hasMoreElements()) {
                dmt2 = (DefaultMutableTreeNode)e.nextElement();
                currentStatus = ((CheckBoxTreeNodeInfo)dmt2.getUserObject()).getStatus();
                if (currentStatus != status) {
                    has_custom = true;
                    break;
                }
            }

            if (has_custom) {
                nodeInfo.setStatus(CheckBoxTreeNodeInfo.CUSTOM);
                nodeInfo.setHasCustom(true);
                calcParent(dmt1, status);
            } else {
                nodeInfo.setStatus(status);
                nodeInfo.setHasCustom(false);
                calcParent(dmt1, status);
            }
        }
    }

    /**
     * Copies each node's current status into lastCustomStatus and sets hasCustom only where that
     * status is CUSTOM.
     */
    private void rememberCustoms(DefaultMutableTreeNode dmt) {
        final CheckBoxTreeNodeInfo nodeInfo = (CheckBoxTreeNodeInfo)dmt.getUserObject();
        final byte nStatus = nodeInfo.getStatus();
        nodeInfo.setLastCustomStatus(nStatus);
        final boolean status = nStatus == CheckBoxTreeNodeInfo.CUSTOM;
        nodeInfo.setHasCustom(status);
        Enumeration e = dmt.children();
        while (e.hasMoreElements()) {
            final DefaultMutableTreeNode dmt1 = (DefaultMutableTreeNode)e.nextElement();
            rememberCustoms(dmt1);
        }
    }

    private void getFromLastCustom(DefaultMutableTreeNode dmt) {
        final CheckBoxTreeNodeInfo nodeInfo = (CheckBoxTreeNodeInfo)dmt.getUserObject();
        nodeInfo.setStatus(nodeInfo.getLastCustomStatus());
        Enumeration e = dmt.children();
        while (e.hasMoreElements()) {
            final DefaultMutableTreeNode dmt1 = (DefaultMutableTreeNode)e.nextElement();
            getFromLastCustom(dmt1);
        }
    }
}
