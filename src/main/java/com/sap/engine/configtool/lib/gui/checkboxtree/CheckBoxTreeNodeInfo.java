/*
 * Holds the per-node state of the checkbox tree: a display name, the current status, the status
 * saved for restoring a custom selection, and whether the three-state cycle applies. It also maps
 * a status to its icon.
 */
package com.sap.engine.configtool.lib.gui.checkboxtree;

import javax.swing.Icon;

/**
 * Nodes info type for checkbox trees.
 */

public class CheckBoxTreeNodeInfo {
    static final byte ALL = 0;
    static final byte NONE = 1;
    static final byte CUSTOM = 2;

    private byte status;
    private byte lastCustomStatus;
    private boolean hasCustom;
    private String name;

    CheckBoxTreeNodeInfo(String _name) {
        status = ALL;
        lastCustomStatus = ALL;
        hasCustom = false;
        name = _name;
    }

    byte getStatus() {
        return status;
    }

    void setStatus(byte _status) {
        status = _status;
    }

    String getName() {
        return name;
    }

    byte getLastCustomStatus() {
        return lastCustomStatus;
    }

    void setLastCustomStatus(byte _lastCustomStatus) {
        lastCustomStatus = _lastCustomStatus;
    }

    boolean isHasCustom() {
        return hasCustom;
    }

    void setHasCustom(boolean _hasCustom) {
        hasCustom = _hasCustom;
    }

    /**
     * Cycles ALL(0), NONE(1), ALL when hasCustom is false. With hasCustom true, CUSTOM(2) joins
     * the cycle, e.g. NONE gives (1+1)%3 = 2.
     */
    byte getNextStatus() {
        if (hasCustom)
            return (byte)((status + 1) % 3);
        else
            return (byte)((status + 1) % 2);
    }

    private Icon getIcon(int _status) {
        switch (_status) {
            case ALL:
                return ImageHolder.CHECKED;
            case NONE:
                return ImageHolder.UNCHECKED;
            // Any status other than ALL and NONE shows the custom icon.
            default:
                return ImageHolder.CUSTOM;
        }
    }

    Icon getIcon() {
        return getIcon(status);
    }

    Icon getNextIcon() {
        return getIcon(getNextStatus());
    }

    public String toString() {
        return name;
    }
}
