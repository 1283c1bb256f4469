/*
 * Shows a dialog that makes the user re-enter a known old password and type a new one twice. It
 * hides itself on Enter only when the old password matches the array given to the constructor and
 * both new entries are equal. The constructor stores that array, builds the grid of labels,
 * fields, logo and buttons in initDialog, and packs the window. The Enter button, the enter-key
 * hook and the window-close handler all lead to enterAction or cancelAction, which share the
 * canceled flag. Callers read isCanceled, getOldPassword and getNewPassword once the dialog has
 * been hidden.
 */
package com.sap.engine.gui.connect;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** Change password dialog. */
public class PasswordChangeDialog extends CEscapeDialog
    implements ActionListener, FocusListener
{
    /** Initial dialog dimensions.*/
    protected final int INITIAL_PROPDLG_WIDTH  = 450;
    /**
     * Both dimensions set the main panel's preferred size and, when there is no parent frame, the
     * centered screen position.
     */
    protected final int INITIAL_PROPDLG_HEIGHT = 175;

    /** Action commands.*/
    protected final String OK_CMD     = "ok cmd";
    protected final String CANCEL_CMD = "cancel cmd";

    /**
     * May be null; then the dialog centers itself on the screen and warning boxes are shown
     * without a parent frame.
     */
    protected JFrame mainFrame;

    /** Dialog UI components*/
    protected JPanel  mainPanel;
    protected JLabel  promptLabel;
    protected JLabel  oldPasswordLabel;
    protected JLabel  password1Label;
    protected JLabel  password2Label;
    protected JPasswordField  oldPasswordField;
    protected JPasswordField  password1Field;
    protected JPasswordField  password2Field;
    protected JPanel  logoPanel;
    protected JLabel  logoLabel;
    protected JButton connectButton;
    protected JButton cancelButton;

    /**
     * Starts true so that a dialog closed without pressing Enter reports cancellation; enterAction
     * sets it false before validating.
     */
    protected boolean canceled = true;
    /**
     * Reference value the typed old password is compared against; null makes every Enter attempt
     * fail with the incorrect-password warning.
     */
    protected char[] oldPassword = null;

    /** Constructor. */
    public PasswordChangeDialog(JFrame mainFrame, char[] oldPassword) {
        super(mainFrame, "Password Change", true);

        this.mainFrame = mainFrame;
        this.oldPassword = oldPassword;

        // init dialog
        initDialog();

        // Pack dialog
        pack();
    }

    /** Initializes dialog components. */
    protected void initDialog()
    {
        /* Init main panel*/
        mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setPreferredSize(new Dimension(INITIAL_PROPDLG_WIDTH, INITIAL_PROPDLG_HEIGHT));

        /* prompt */
        promptLabel = new JLabel("You must change your password:");
        // The prompt spans columns 0-1. The fields below start at column 1 and span three columns
        // with weightx 0.1, so they take the extra width and leave column 4 for the logo and
        // buttons.
        mainPanel.add( promptLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0,0) );

        /* old password */
        oldPasswordLabel = new JLabel("Old Password:");
        mainPanel.add( oldPasswordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0,0));
        oldPasswordField = new JPasswordField();
        oldPasswordField.addFocusListener( this );
        mainPanel.add( oldPasswordField, new GridBagConstraints(1, 1, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER,  GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,0));

        /* first password */
        password1Label = new JLabel("New Password:");
        mainPanel.add( password1Label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0,0) );
        password1Field = new JPasswordField();
        password1Field.addFocusListener( this );
        mainPanel.add( password1Field, new GridBagConstraints(1, 2, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,0) );

        /* second password */
        password2Label = new JLabel("Confirm Password:");
        mainPanel.add( password2Label, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0,0) );
        password2Field = new JPasswordField();
        password2Field.addFocusListener( this );
        mainPanel.add( password2Field, new GridBagConstraints(1, 3, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,0) );

        /* logo */
        logoPanel = new JPanel();
        logoLabel = new JLabel(ImageHolder.bigLogo);
        logoPanel.add(logoLabel, BorderLayout.CENTER);
        logoPanel.setPreferredSize(new Dimension(180,60));
        logoPanel.setBackground(Color.white);
        logoPanel.setMinimumSize(new Dimension(180,60));
        logoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        // The logo occupies column 4, rows 0-1, beside the prompt and old-password row; the Enter
        // and Cancel buttons fill rows 2 and 3 of the same column.
        mainPanel.add(logoPanel, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 20), 0,0));

        /* connect button */
        connectButton = new JButton("Enter");
        connectButton.setMnemonic('e');
        connectButton.setActionCommand(OK_CMD);
        connectButton.addActionListener(this);
        mainPanel.add(connectButton, new GridBagConstraints(4, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 20), 0,0));

        /* cancel button */
        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('a');
        cancelButton.setActionCommand(CANCEL_CMD);
        cancelButton.addActionListener(this);
        mainPanel.add(cancelButton, new GridBagConstraints(4, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 20), 0,0));

        // Add panel to content pane and set focus
        getContentPane().add(mainPanel);
        oldPasswordField.requestFocus();

        // Set tab order
        oldPasswordField.setNextFocusableComponent(password1Field);
        // Together with the line above, Tab walks old password, new, confirm, Enter, then Cancel.
        password1Field.setNextFocusableComponent(password2Field);
        password2Field.setNextFocusableComponent(connectButton);
        connectButton.setNextFocusableComponent(cancelButton);

        // Center dialog on screen when there is no parent
        if( mainFrame == null ) {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // Uses the fixed initial size, not the packed size: on a 1920x1080 screen x = 960 -
            // 225 = 735 and y = 540 - 87 = 453, with integer division dropping the half pixel.
            setLocation( d.width/2 - INITIAL_PROPDLG_WIDTH/2, d.height/2 - INITIAL_PROPDLG_HEIGHT/2 );
        }

        // Register for notification for window closing
        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing through the window frame counts as cancel, so isCanceled returns true
                // even after a failed Enter attempt had cleared the flag.
                cancelAction();
            }
        });
    }

    /** Returns the action state. */
    public boolean isCanceled()
    {
        // False can also mean Enter was pressed but validation failed and the dialog stayed open;
        // any later cancel sets it back to true.
        return canceled;
    }

    /** Returns the old password entered in the dialog. */
    public char[] getOldPassword()
    {
        // Reads the field's current text, not the array passed to the constructor.
        return oldPasswordField.getPassword();
    }

    /**
     * Returns change password data from the dialog or <i>null</i> if
     * passwords don't match.
     */
    public char[] getNewPassword()
    {
        // Depends on canceled, which enterAction clears before calling this method, so the check
        // works during validation as well as afterwards.
        if( !isCanceled() ) {
            char[] pass1 = password1Field.getPassword();
            char[] pass2 = password2Field.getPassword();

            // Two empty fields compare equal, so an empty array is returned rather than null.
            if( Arrays.equals(pass1, pass2) ) {
                return pass1;
            }
        }
        return null;
    }

    /** User pressed enter key. */
    protected void performEnterAction(KeyEvent evt) {
        // Routes the key to the same validation as the Enter button.
        enterAction();
    }

    /** Selects all component value when focus transfer is done. */
    public void focusGained(FocusEvent evt)
    {
        Object obj = evt.getSource();

        // Selecting everything on focus lets typing replace the previous entry.
        if( obj instanceof JTextField ) {
            ((JTextField)obj).selectAll();
        } else
            if( obj instanceof JPasswordField ) {
            ((JPasswordField)obj).selectAll();
        }
    }

    /** Clears the component selection when focus is lost. */
    public void focusLost(FocusEvent evt)
    {
        Object obj = evt.getSource();

        // select(0,0) collapses the selection to the start, so no highlight remains on a field
        // that lost focus.
        if( obj instanceof JTextField ) {
            ((JTextField)obj).select(0,0);
        } else
            if( obj instanceof JPasswordField ) {
            ((JPasswordField)obj).select(0,0);
        }
    }

    /** Handles command events. */
    public void actionPerformed(ActionEvent event) {
        String cmd = event.getActionCommand();

        // Commands are matched against the strings set on the buttons in initDialog.
        if (cmd.equals( OK_CMD )) {
            enterAction();
        } else
            if (cmd.equals( CANCEL_CMD )) {
            cancelAction();
        }
    }

    /** Called when Enter key is pressed. */
    private void enterAction()
    {
        // Cleared first so that getNewPassword, which returns null while canceled, can serve as
        // the match check below; each failed check shows a warning and returns with the dialog
        // still open.
        canceled = false;

        /* verify old password */
        if( oldPassword == null ) {
            JOptionPane.showMessageDialog(mainFrame, "Password is incorrect!", "Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            if( !Arrays.equals(oldPassword, oldPasswordField.getPassword()) ) {
                JOptionPane.showMessageDialog(mainFrame, "Password is incorrect!", "Error", JOptionPane.WARNING_MESSAGE);
                return;
            }
        } catch( Exception ex ) {
            // Any exception during the comparison is reported as a wrong password instead of
            // escaping the event handler.
            JOptionPane.showMessageDialog(mainFrame, "Password is incorrect!", "Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        /* verify passwords */
        if( getNewPassword() == null ) {
            // Reached only after the old password matched.
            JOptionPane.showMessageDialog(mainFrame, "Passwords do not match!", "Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        /* close dialog */
        setVisible(false);
    }

    /** Called when the dialog is cancelled. */
    final void cancelAction()
    {
        /* set status and close dialog */
        canceled = true;
        // Hides the dialog without looking at any field.
        setVisible(false);
    }
}
