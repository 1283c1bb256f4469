/*
 * Toolbar that always starts with a connect button and can show two groups of caller-supplied
 * buttons after it, a first level and a second level. Every change rebuilds the bar from scratch.
 * removeVector leaves only the connect button, addVectorLevelOne adds the first group, and the
 * level-two methods add the current first group back before appending their own. A null entry in a
 * button vector or array stands for a separator.
 */
package com.sap.engine.gui.connect;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

public class BasicToolBar extends JToolBar {

    JButton connectBtn = new JButton();
    JSeparator separator = new JSeparator();
    ActionListener action;
    Vector levelOne;
    Vector levelTwo;

    public BasicToolBar(ActionListener action) {
        this.action = action;
        initView();
        initActions();
    }

    protected void initView() {
        connectBtn.setIcon(ImageHolder.connectIcon);
        connectBtn.setPreferredSize(new Dimension(24, 24));
        connectBtn.setToolTipText(BasicSettings.getResourceString("connect", "Connect"));
        add(connectBtn);
        separator.setVisible(false);
    }

    private void initActions() {
        connectBtn.setActionCommand(BasicMenuBar.MN_CONNECT_CMD);
        connectBtn.addActionListener(action);
    }

    public boolean addVector(Vector target) {
        if (target == null) {
            return false;
        }
        for (int i = 0; i < target.size(); i++) {
            // A null becomes a separator unless it is the last entry. For example, [b1, null, b2,
            // null] gives b1, a separator, then b2.
            if (target.elementAt(i) == null) {
                if (i < target.size() - 1) {
                    addSeparator();
                }
            } else {
                add((JButton) target.elementAt(i));
            }
        }
        invalidate();
        validate();
        repaint();
        // True for any non-empty vector, even one of only nulls.
        return !target.isEmpty();
    }

    public void removeVector() {
        // Clears both levels, so a later addVectorLevelTwo shows no first group until
        // addVectorLevelOne runs again.
        removeAll();
        levelOne = null;
        levelTwo = null;
        add(connectBtn);
        separator.setVisible(false);
        invalidate();
        validate();
        repaint();
    }

    public void addVectorLevelOne(Vector target) {
        removeVector();
        levelOne = target;
        if (levelOne != null) {
            addVector(levelOne);
        }
    }

    public void addVectorLevelTwo(Vector target) {
        // The current levelOne is passed as the argument before removeVector sets the field to
        // null, so the first group survives the rebuild. The old second group is discarded.
        addVectorLevelOne(levelOne);
        levelTwo = target;
        if (levelTwo != null) {
            addVector(levelTwo);
        }
    }

    public void addArrayLevelTwo(JButton[] target) {
        addVectorLevelOne(levelOne);
        if (target == null) {
            return;
        }
        // A separator is always placed before the array's buttons. Unlike addVectorLevelTwo, the
        // array is not stored, so any later rebuild drops it.
        addSeparator();
        for (int i = 0; i < target.length; i++) {
            if (target[i] == null) {
                if (i < target.length - 1) {
                    addSeparator();
                }
            } else {
                add(target[i]);
            }
        }
        invalidate();
        validate();
        repaint();
    }

    public void switchConnect(boolean isConnect) {
        if (isConnect) {
            // Only the icon and tooltip change. The action command stays MN_CONNECT_CMD in both
            // states, so the listener decides between connecting and disconnecting.
            connectBtn.setIcon(ImageHolder.disconnectIcon);
            connectBtn.setToolTipText(BasicSettings.getResourceString("disconnect", "Disconnect"));
        } else {
            connectBtn.setIcon(ImageHolder.connectIcon);
            connectBtn.setToolTipText(BasicSettings.getResourceString("connect", "Connect"));
        } //endif
    } //end switchConnect

    public void setConnectProgress(boolean progress) {
        connectBtn.setEnabled(!progress);
    }
} //end of BasicToolBar class
