/*
 * Modal dialog that shows a groups-only UserTreePanel for the selected store and lets the user
 * choose parent groups. OK turns the selected tree objects into group names; Cancel or Escape
 * closes the dialog with no selection. Setup errors are reported in the constructor instead of
 * being thrown. getSelectedParents never returns null.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;
import com.sap.engine.services.security.remote.RemoteGroupInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Description: Used to choose a group during user group opetaion.
 * 
 */
public class GroupsSelectionPanel extends CEscapeDialog implements ActionListener {

    JPanel         dialogPane     = new JPanel(new BorderLayout());
    JPanel         southPane      = new JPanel(new FlowLayout());
    UserTreePanel  userTree    = null;
    JLabel         itemLbl = new JLabel();
    JButton        okButt  = new JButton();
    JButton        cancelButt = new JButton();
    private boolean isOK = false;

    /**
     * Set only when okAction converts the selection; it stays null after Cancel.
     */
    private String[] selectedParents = null;
    private Frame frame = null;

    public GroupsSelectionPanel(Frame frame) {
        super(frame, "Choose parent groups", true);
        try {
            // Built from the static user and group contexts of UsersControlPanel, so those must be
            // set before this dialog opens.
            userTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
            userTree.setFrame(frame);
            init();
            pack();
        } catch (Exception ex) {
            ExceptionHandler.error(frame, "Unable to set up group selection panel!", ex);
        }
   }

    void init() throws Exception {
        okButt.setText("  OK  ");
        okButt.setActionCommand("OK_CMD");
        okButt.addActionListener(this);
        cancelButt.setText("Cancel");
        cancelButt.setActionCommand("CANCEL_CMD");
        cancelButt.addActionListener(this);
        southPane.add(okButt);
        southPane.add(cancelButt);
        // Hides users so only groups can be chosen, then loads the tree from the selected store's
        // root.
        userTree.setUsersVisible(false);
        userTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
        dialogPane.add(userTree,"Center");
        dialogPane.add(southPane,"South");
        getContentPane().add(dialogPane);
   }

    /**
     * This method is called when the ESCAPE key is pressed.
     * You should overwrite it for example to start the own cancel-action.
     **/
    protected void performEscapeAction(KeyEvent e) {
        cancelAction();
    }

    private void okAction() {
        try {
            // Set before the conversion, so it stays true even if a cast or getName below fails;
            // in that case the dialog stays open and the error is reported.
            isOK = true;
            Object[] o = userTree.getSelectedUsers();
            selectedParents = new String[o.length];
            for (int i = 0; i < o.length; i++) {
                // Each selected object is expected to be a RemoteGroupInfo because users are
                // hidden in the tree.
                selectedParents[i] = ((RemoteGroupInfo)o[i]).getName();
            }
            setVisible(false);
        } catch (Exception e) {
             ExceptionHandler.error("Unable to set up group selection panel!", e);
        }
    }


    private void cancelAction() {
        isOK = false;
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("OK_CMD")) {
            okAction();
        } else if (e.getActionCommand().equals("CANCEL_CMD")) {
            cancelAction();
        }
    }

    public boolean isOK() {
        return isOK;
    }

    public String[] getSelectedParents() {
        // Returns an empty array when nothing was chosen, so callers can loop without checking for
        // null.
        if (selectedParents == null) {
            return new String[0];
        }
        return selectedParents;
    }
}
