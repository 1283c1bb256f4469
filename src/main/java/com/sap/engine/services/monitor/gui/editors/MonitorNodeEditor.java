package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorRuntimeView;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This is abstract superclass for all MonitorEditors.
 * It provides the buttons panel and the handling of its actions.
 */
public abstract class MonitorNodeEditor extends JPanel implements ActionListener {

    // Name of Tabs.
    public static String TITLE_GENERAL_INFO = "General";
    public static String TITLE_PERFORMANCE_INFO = "Performance";
    public static String TITLE_ATTRIBUTES = "Attributes";
    
    // Name of the Actions.
    public static final String ACTION_EDIT_MONITOR = "act_edit_monitor";
    public static final String ACTION_SAVE_MONITOR = "act_save_monitor";
    public static final String ACTION_CANCEL = "act_cancel";
    public static final String ACTION_RESTORE_GROUP = "act_restore";

    // JButtons within the ButtonsPanel.
    public JButton btnEdit = new JButton("Edit");

    public JButton btnSave = new JButton("Save");

    public JButton btnCancel = new JButton("Cancel");

    public JButton btnRestore = new JButton("Restore");
    
    public IMonitorNode currentNode;
    
    /**
     * Saves all data from the Editor to the runtime.
     */
    public abstract void saveMonitor();
    
    /**
     * Switches between edit and non-edit modes.
     */ 
    public abstract void switchToEditMode(boolean mode);
    
    /**
     * Reacts on cancel button.
     */
    public abstract void reactOnCancel();
    
    /**
     * Reacts on restore button. Restores the config group.
     */
    public abstract void reactOnRestore();

    /**
     * Creates the ButtonsPanel by adding Components to it.
     * 
     * @return The created ButtonsPanel.
     */
    public JPanel getButtonsPanel() {
        // GridLayout(1, 1) gets more columns as buttons are added, so all four sit in one row.
        JPanel buttonsPanel = new JPanel(new GridLayout(1, 1));

        btnEdit.addActionListener(this);
        btnEdit.setActionCommand(ACTION_EDIT_MONITOR);
        btnEdit.setIcon(MonitorRuntimeView.getIcon("edit.gif"));
        btnSave.addActionListener(this);
        btnSave.setActionCommand(ACTION_SAVE_MONITOR);
        btnSave.setIcon(MonitorRuntimeView.getIcon("save.gif"));
        btnCancel.addActionListener(this);
        btnCancel.setActionCommand(ACTION_CANCEL);
        btnCancel.setIcon(MonitorRuntimeView.getIcon("cancel.gif"));
        btnRestore.addActionListener(this);
        btnRestore.setActionCommand(ACTION_RESTORE_GROUP);
        btnRestore.setIcon(MonitorRuntimeView.getIcon("restore_2.gif"));

        // Save and Restore start disabled and are only enabled once edit mode is entered.
        btnSave.setEnabled(false);
        btnRestore.setEnabled(false);

        buttonsPanel.add(btnEdit);
        buttonsPanel.add(btnSave);
        buttonsPanel.add(btnRestore);
        buttonsPanel.add(btnCancel);
        return buttonsPanel;
    }// end of getButtonsPanel

    /**
     * This method is called whenever an ActionEvent is fired.
     * 
     * @param e
     *                ActionEvent produced from some object within the GUI.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        Container container;

        if (action.equals(ACTION_SAVE_MONITOR)) {
        	saveMonitor();
        	// This assumes the editor sits exactly four containers deep. Only inside a JDialog is
        	// the container cast to ConfigDialog and closed.
        	container = this.getParent().getParent().getParent().getParent();
            if (container instanceof JDialog) {
                ((ConfigDialog) container).dispose();
            }
        } else if (action.equals(ACTION_CANCEL)) {
            container = this.getParent().getParent().getParent().getParent();

            if (container instanceof JDialog) {
                ((ConfigDialog) container).dispose();
            } else {
                btnSave.setEnabled(false);
                btnRestore.setEnabled(false);
                reactOnCancel();
                switchToEditMode(false);
            }
        } else if (action.equals(ACTION_EDIT_MONITOR)) {
            proceedEditMode();
        } else if (action.equals(ACTION_RESTORE_GROUP)) {
            reactOnRestore();
            container = this.getParent().getParent().getParent().getParent();
            if (container instanceof JDialog) {
                ((ConfigDialog) container).dispose(); 
            }
        }
    } // end of actionPerformed

    /**
     * Proceeds Edit Mode after Edit button has been pressed depending
     * on current situation.
     */
    public void proceedEditMode() {
        // Edit works as a toggle: an enabled Save means edit mode is active, so pressing it again
        // cancels.
        if (btnSave.isEnabled() == true) {
            btnSave.setEnabled(false);
            btnRestore.setEnabled(false);
            reactOnCancel();
            switchToEditMode(false);
        } else
            checkAutorization();
    } // end of proceedEditMode

    /**
     * Starts edit mode if the user is authorized.
     * Else an error message will be shown.
     */
    public void checkAutorization() {
        // The flag is always true, so edit mode is always entered and the error branch never runs.
        boolean autorized = true;

        if (autorized) {
            btnSave.setEnabled(true);
            btnRestore.setEnabled(true);
            switchToEditMode(true);
        } else
            JOptionPane.showMessageDialog(null,
                    "You are not authorized to edit settings!", "Error",
                    JOptionPane.ERROR_MESSAGE);
    } // end of checkAutorization
    
    public void showMessage() {
        JOptionPane.showMessageDialog(null,
               "Cannot set group to default!", "Error",
               JOptionPane.ERROR_MESSAGE);
    }

}
