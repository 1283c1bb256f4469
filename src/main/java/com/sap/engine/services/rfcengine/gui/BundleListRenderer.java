/*
 * Renders each list entry as a label with the entry's string form, a started or stopped icon, a
 * tooltip and selection-dependent colors. The running state is looked up on every render through
 * the runtime interface passed to setRFCRuntimeInterface. Until that interface is set, every entry
 * shows as stopped. The same label instance is reconfigured and returned for every cell.
 */
package com.sap.engine.services.rfcengine.gui;

import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class BundleListRenderer extends JLabel implements ListCellRenderer {

    protected ImageIcon startedIcon;
    protected ImageIcon stoppedIcon;

    protected RFCRuntimeInterface rfcRuntimeInterface;

    public BundleListRenderer() {
        // Opaque so that the background colour chosen for each cell is actually painted.
        setOpaque(true);
        initImages();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String name = value.toString();
        boolean isRunning = false;
        // isRunning stays false when no runtime is set, when the lookup returns null, or when it
        // throws.
        if (rfcRuntimeInterface!=null) {
            try {
                BundleConfiguration config = rfcRuntimeInterface.getConfiguration(name);
                if (config!=null) {
                    isRunning = config.isRunning();
                }
            } catch (Exception e) {
                // Because the failure is caught, the cell still renders, as stopped.
                JOptionPane.showMessageDialog(this, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        if (isRunning) {
            setIcon(startedIcon);
        } else {
            setIcon(stoppedIcon);
        }
        setText(name);
        setToolTipText(name + " - " + (isRunning ? "started" : "not started"));
        // Unselected cells take their colours from the Tree keys, not the List keys.
        setBackground(isSelected ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("Tree.textBackground"));
        setForeground(isSelected ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("Tree.textForeground"));
        return this;
    }

    public void setRFCRuntimeInterface(RFCRuntimeInterface rfcRuntimeInterface) {
        this.rfcRuntimeInterface = rfcRuntimeInterface;
    }

    private void initImages() {
        try {
            // Resource paths are resolved relative to this class's package.
            startedIcon = new ImageIcon(getClass().getResource("images/started.gif"));
            stoppedIcon = new ImageIcon(getClass().getResource("images/stopped.gif"));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Images not found", "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

}
