/*
 * Lets the user view, edit, copy, delete and activate tracing profiles stored behind a remote
 * management interface. The constructor queues init on the main job queue, and init fetches the
 * interface and builds the profile combo, the configuration editor and the OK, Cancel and Apply
 * buttons. Two fields hold the shared state: activeProfileName follows the server's active profile
 * and selectedProfileName follows the combo. updateListOfProfiles resets both to the active
 * profile, and updateActionEnabling loads the selected profile into the editor and sets which
 * buttons are enabled. apply writes the edits back, and any remote failure is shown in a stack
 * trace dialog.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.gui.configuration.ConfigurationPanel;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

final class ProfilesPanel extends JPanel {
    private AppTracingPanel runtimeControl;
    AppTracingManagementInterface managementInterface;
    private ConfigurationPanel configurationPanel;
    JComboBox comboProfileNames;
    /**
     * Name the server reports as active; the renderer marks the matching combo entry, and the
     * button-enabling logic compares the selection against it.
     */
    String activeProfileName;
    /**
     * Profile whose data is in the editor and that apply writes to; null disables Copy, Delete and
     * Set active.
     */
    String selectedProfileName;

    private final Action actionOk = new AbstractInternationalizedAction("OK", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            // A Cancel answer in the activation prompt keeps the dialog open and skips both apply
            // and hiding.
            if (!makeSureSelectedProfileIsActiveAtDialogClosing()) return;
            apply();
            hideWindow();
        }
    };

    private final Action actionCancel = new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            // Only hides the window; unapplied edits are neither saved nor reverted.
            hideWindow();
        }
    };

    private final Action actionApply = new AbstractInternationalizedAction("APPLY", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            apply();
        }
    };

    private final Action actionSetActive = new AbstractAction("Set active") {
        public void actionPerformed(ActionEvent e) {
            // The button stays disabled while the action runs; updateActionEnabling at the end
            // decides its final state.
            super.setEnabled(false);

            if (selectedProfileName != null) {
                setActiveProfile(selectedProfileName);
            }
            
            updateActionEnabling();
        }
    };

    private final Action actionCopy = new AbstractAction("Copy...") {
        public void actionPerformed(ActionEvent e) {
            super.setEnabled(false);

            // Returns null when the user cancels, and then nothing is copied.
            String s = JOptionPane.showInputDialog(ProfilesPanel.this,
                "New profile name:",
                "Copy...",
                JOptionPane.QUESTION_MESSAGE)
            ;

            if (s != null) {
                int itemCount = comboProfileNames.getItemCount();

                boolean found = false;
                // Case-sensitive check against the combo entries, which hold exactly the names
                // loaded by the last updateListOfProfiles.
                for (int i = 0; i < itemCount; i++) {
                    if (comboProfileNames.getItemAt(i).equals(s)) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    JOptionPane.showMessageDialog(ProfilesPanel.this,
                        "A profile named \"" + s + "\" already exists.",
                        "Cannot create profile",
                        JOptionPane.ERROR_MESSAGE
                    );

                } else {
                    try {
                        // The copy takes the profile's stored properties from the server, not any
                        // unapplied edits in the editor.
                        Properties p = managementInterface.getProfile(selectedProfileName);
                        managementInterface.setProfile(s, p);
                        
                        // Rebuilding the list selects the active profile again, so the new name is
                        // selected afterwards and also stored directly as the selected profile.
                        updateListOfProfiles();
                        comboProfileNames.setSelectedItem(s);
                        selectedProfileName = s;

                        
                        int x = JOptionPane.showOptionDialog(
                            ProfilesPanel.this,
                            "Set the new profile as active?",
                            "Profile copied",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            null,
                            null
                        )
;

                        // Yes activates the copy through setActiveProfile, which reloads the list
                        // once more.
                        if (x == JOptionPane.YES_OPTION) {
                            setActiveProfile(s);
                        }
                    
                    } catch (RemoteException e1) {
                        XOptionsPane.showStacktraceDialog(ProfilesPanel.this, e1);
                        JOptionPane.showMessageDialog(ProfilesPanel.this, "Copying failed", "Exception", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            updateActionEnabling();
        }
    };
    
    private final Action actionDelete = new AbstractAction("Delete...") {
        public void actionPerformed(ActionEvent e) {
            super.setEnabled(false);

            // Delete is enabled only for a selected profile that is neither active nor named
            // Default, so the name shown here is set.
            int x = JOptionPane.showOptionDialog(ProfilesPanel.this,
                "Are you sure you want to delete profile \"" + selectedProfileName + "\"?",
                "Delete",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                null,
                null)
            ;

            if (x == JOptionPane.YES_OPTION) {
                try {
                    // Captured before updateListOfProfiles resets selectedProfileName to the
                    // active profile, so the message names the deleted profile.
                    final String deletedProfileName = selectedProfileName;
                    // Deletion is requested by passing null properties for the name.
                    managementInterface.setProfile(deletedProfileName, null);
                    updateListOfProfiles();

                    JOptionPane.showMessageDialog(ProfilesPanel.this,
                        "Profile \"" + deletedProfileName + "\" deleted.",
                        "Deleted",
                        JOptionPane.INFORMATION_MESSAGE)
                    ;

                } catch (RemoteException e1) {
                    XOptionsPane.showStacktraceDialog(ProfilesPanel.this, e1);
                }
            }
            
            updateActionEnabling();
        }
    };

    public ProfilesPanel(AppTracingPanel cm) {
        super(new BorderLayout(2, 2));
        super.setPreferredSize(new Dimension(450, 350));
        this.runtimeControl = cm;
        
        // the panel is built on the main job queue
        AppTracingJobQueueManager.getMainQueue().addJob(
            new Runnable() {
                public void run() {
                    init();
                }
            }
        );
    }

    /**
     * Runs as a queued job rather than in the constructor, so comboProfileNames,
     * configurationPanel and managementInterface stay null until the job has run.
     */
    private void init() {
        super.setBorder(GUIUtils.EMPTY_BORDER_2);

        this.managementInterface = runtimeControl.getManagementInterface();
        
        JPanel panelNorth = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelNorth.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        panelNorth.add(new JLabel("Profile: "));
        comboProfileNames = new JComboBox();
        // The marker is added only when the entry is drawn; the model keeps plain names, so
        // equality checks against activeProfileName still work.
        comboProfileNames.setRenderer(
            new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(
                    JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus
                ) {
                    // value is null while the combo has no selected item.
                    if (value != null && value.equals(activeProfileName)) {
                        value = value + " (active)";
                    }
                    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                }
            }
        );
        panelNorth.add(comboProfileNames);
        panelNorth.add(GUIUtils.createJButton(actionSetActive));
        panelNorth.add(GUIUtils.createJButton(actionCopy));
        panelNorth.add(GUIUtils.createJButton(actionDelete));

        
        // If the scheme cannot be fetched, init stops here: no editor or buttons are added, the
        // profile list is not loaded and no listeners are registered.
        try {
            configurationPanel = new ConfigurationPanel(managementInterface.getConfigurationScheme());
        } catch (RemoteException e) {
            XOptionsPane.showStacktraceDialog(this, e);
            return;
        }
        
        ((JComponent) configurationPanel).setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                GUIUtils.EMPTY_BORDER_5
            )
        );

        // Apply starts disabled and is then enabled only while the editor reports isDataChanged
        // with the string value "1".
        actionApply.setEnabled(false);
        configurationPanel.addPropertyChangeListener(
            "isDataChanged",
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    if (event.getPropertyName().equals("isDataChanged")) {
                        actionApply.setEnabled("1".equals(event.getNewValue()));
                    }   
                }
            }
        );

        final JPanel buttonsPanel = new JPanel();
        final JPanel buttonsInnerPanel = new JPanel(new GridLayout(1, 0, 5, 5));
        buttonsInnerPanel.add(GUIUtils.createJButton(actionOk));
        buttonsInnerPanel.add(GUIUtils.createJButton(actionCancel));
        buttonsInnerPanel.add(GUIUtils.createJButton(actionApply));
        buttonsPanel.add(buttonsInnerPanel);

        
        super.add(configurationPanel, BorderLayout.CENTER);
        super.add(panelNorth, BorderLayout.NORTH);
        super.add(buttonsPanel, BorderLayout.SOUTH);
        
        GUIUtils.setKeyStrokes(
            this,
            new Action[] { 
                actionOk, 
                actionCancel, 
                actionApply
            }
        );
        
        // Loads the names and selects the active profile before the item listener below is
        // attached, so this first selection causes no apply prompt.
        updateListOfProfiles();

        // With the active profile selected both buttons are already off; setting them here also
        // keeps them off when the load failed.
        actionDelete.setEnabled(false);
        actionSetActive.setEnabled(false);

        comboProfileNames.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Swing reports DESELECTED for the old item and SELECTED for the new one; only
                    // the SELECTED event is handled.
                    if (e.getStateChange() != ItemEvent.SELECTED) return;
                    // An enabled Apply means unsaved edits. selectedProfileName still names the
                    // previous profile here, so apply saves the edits to that profile before the
                    // editor is reloaded.
                    if (actionApply.isEnabled()) {
                        int x = JOptionPane.showOptionDialog(
                            ProfilesPanel.this,
                            "Profile settings have been modified, apply changes?",
                            "Apply?",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            null,
                            null)
                        ;

                        if (x == JOptionPane.YES_OPTION) {
                            apply();
                        }
                    }
                    // Updated only after the optional apply; updateActionEnabling then replaces
                    // the editor contents with the new profile's data.
                    selectedProfileName = (String) comboProfileNames.getSelectedItem();
                    updateActionEnabling();
                }
            }
        );
    }

    /**
     * Reloads the selected profile from the server into the editor, which also drops unapplied
     * edits. It then enables Copy for any selection, Set active and Delete only for an inactive
     * profile, and never enables Delete for Default. It runs after every action and every
     * selection change.
     */
    final void updateActionEnabling() {
        try {
            if (selectedProfileName != null) {
                Properties p = managementInterface.getProfile(selectedProfileName);
                configurationPanel.setData(p);

                actionCopy.setEnabled(true);
                
                if (selectedProfileName.equals(activeProfileName)) {
                    actionDelete.setEnabled(false);
                    actionSetActive.setEnabled(false);
                } else {
                    // the Default profile cannot be deleted
                    actionDelete.setEnabled(!selectedProfileName.equals("Default"));
                    actionSetActive.setEnabled(true);
                }
                
            }  else {
                actionCopy.setEnabled(false);
                actionDelete.setEnabled(false);
                actionSetActive.setEnabled(false);
            }
            
        } catch (RemoteException e1) {
            XOptionsPane.showStacktraceDialog(ProfilesPanel.this, e1);
        }
    }

    final void updateListOfProfiles() {
        try {
            String[] profileNames = managementInterface.getProfileNames();
            // Sorted in place by natural String order, which is case-sensitive: "Default" sorts
            // before "alpha" because uppercase letters come first.
            Arrays.sort(profileNames);
            comboProfileNames.setModel(
                new DefaultComboBoxModel(profileNames)
            );

            activeProfileName = managementInterface.getActiveProfileName();
            Properties profile = managementInterface.getProfile(activeProfileName);
            // The runtime control's active-profile holder gets the server's current properties on
            // every reload.
            this.runtimeControl.getActiveProfile().set(profile);
            configurationPanel.setData(profile);

            comboProfileNames.setSelectedItem(activeProfileName);
            // Also assigned directly, because the item listener that would set it is not yet
            // registered on the first call from init.
            selectedProfileName = activeProfileName;

            updateActionEnabling();
            
        } catch (RemoteException e) {
            XOptionsPane.showStacktraceDialog(this, e);
        }
    }
    
    /**
     * Saves the editor's current data under the selected profile name. On success the editor takes
     * that data as its new unmodified state, and the runtime control is updated only when the
     * saved profile is the active one.
     */
    final void apply() {
        if (selectedProfileName == null) {
            JOptionPane.showMessageDialog(this, "Could not save profile", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        Properties data = configurationPanel.getData();
        try {
            managementInterface.setProfile(selectedProfileName, data);
        } catch (RemoteException e) {
            JOptionPane.showMessageDialog(
                this,
                "Could not save profile \"" + selectedProfileName + "\"",
                StringUtils.fqNameToShortName(e.getClass()),
                JOptionPane.ERROR_MESSAGE
            );
            XOptionsPane.showStacktraceDialog(this, e);
            // On failure the editor's unmodified state is kept, so the edits still count as
            // unsaved.
            return;
        }

        configurationPanel.setOriginalPropertiesToCurrentProperties();

        if (selectedProfileName.equals(activeProfileName)) {
            runtimeControl.getActiveProfile().set(data);
        }
    }
    
    /**
     * On success it records the name and repaints the combo so the active marker moves. It then
     * reloads the whole list, which also selects the new active profile.
     */
    final void setActiveProfile(String profileName) {
        try {
            managementInterface.setActiveProfileName(profileName);
        } catch (RemoteException e1) {
            XOptionsPane.showStacktraceDialog(this, e1);
            return;
        }
        activeProfileName = profileName;
        comboProfileNames.repaint();
        updateListOfProfiles();
    }

    /**
     * Returns false only when the user cancels. No closes without activating, and Yes saves the
     * edits to the selected profile, activates it and reloads the list.
     */
    final boolean makeSureSelectedProfileIsActiveAtDialogClosing() {
        // With no selected profile there is nothing to activate.
        if (selectedProfileName != null && !selectedProfileName.equals(activeProfileName)) {
            int x = JOptionPane.showOptionDialog(
                this,
                "Profile \"" + selectedProfileName + "\" is not active.\nSet it as active?",
                selectedProfileName,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null)
            ;
            
            if (x == JOptionPane.CANCEL_OPTION) {
                return false;
            }

            if (x == JOptionPane.YES_OPTION) {
                try {
                    apply();
                    // Called on the interface directly rather than through setActiveProfile, so a
                    // failure is reported and closing still goes ahead.
                    managementInterface.setActiveProfileName(selectedProfileName);
                    updateListOfProfiles();
                } catch (RemoteException e) {
                    XOptionsPane.showStacktraceDialog(ProfilesPanel.this, e);
                }
            }
        }
        
        return true;
    }

    /**
     * Hides rather than disposes the enclosing window, so it can be shown again with this panel
     * intact. Does nothing when the panel is not inside a window.
     */
    final void hideWindow() {
        final Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            w.hide();
        }
    }
}
