/*
 * Shows a modal options dialog whose fields start from the shared AdminConfig instance: ping time,
 * status message history and a look-and-feel list. The constructor builds the panels, packs the
 * dialog, centres it on its owner and registers it with LookAndFeelHandler. showDialog opens the
 * dialog and returns the isOK flag that actionPerformed set. On OK, the field values are written
 * back to the configuration and stored; Cancel only hides the dialog.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.lf.LAFPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class present dialog with various options
 * + some General parameters
 * + list of various Look&Feels
 */
public class AdminOptionsDialog extends CEscapeDialog implements ActionListener {

  // commands
  protected static final String OK_CMD = "OK CMD";		
  /**
   * Action commands that the two buttons send to actionPerformed, which tells them apart with
   * equals.
   */
  protected static final String CANCEL_CMD = "CANCEL CMD";
  
        
  // general panel
  protected JLabel pingTimeLabel;
  protected CScrollField pingTimeField;
  protected JLabel statusHistoryLabel;
  protected CScrollField statusHistoryField;
  // buttons and look and feel panel
  protected JButton okButton;
  protected JButton cancelButton;
  protected LAFPanel lafPanel;

  protected Frame owner;

  protected CFileChooser fc;

  /**
   * Result of the last button press; it starts false and changes only in actionPerformed.
   */
  protected boolean isOK = false;

   /** configuration object */
  public AdminConfig adminConfig  = AdminConfig.getInstance();
  
  public AdminOptionsDialog(Frame owner, String title) {
    // The true flag makes the dialog modal, so setVisible(true) in showDialog waits until the
    // dialog is hidden.
    super(owner, title, true);
    this.owner = owner;
    fc = new CFileChooser(owner);
    initView();
    // Runs after initView so the size comes from the components' preferred sizes, including the
    // fixed 460x275 look-and-feel panel.
    pack();
    setLocationRelativeTo(owner);
    LookAndFeelHandler.add(this);
  }

  /**
   * Inits View
   *
   */
  private void initView() {
    JPanel centralPanel = new JPanel(new GridBagLayout());
    centralPanel.setBorder(BorderFactory.createEtchedBorder());
    centralPanel.add(getGeneralPanel(), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
    // Gets the configured look-and-feel list and the name stored under ui.LookAndFeel as the
    // current choice.
    lafPanel = new LAFPanel(adminConfig.getLafs(), adminConfig.getString("ui.LookAndFeel"));
    lafPanel.setPreferredSize(new Dimension(460, 275));
    centralPanel.add(lafPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,0,0,0), 0, 0));

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(centralPanel, BorderLayout.CENTER);
    contentPane.add(getButtonsPanel(), BorderLayout.SOUTH);
  }

  /**
   * Retrieves panel with General options
   */
  private JPanel getGeneralPanel() {
    JPanel result = new JPanel(new GridBagLayout());
    // ping time label
    pingTimeLabel = new JLabel("Ping Time (ms) :");
    result.add(pingTimeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.1,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    // ping time text field
    pingTimeField = new CScrollField();
    // A ping interval below 100 ms cannot be entered.
    pingTimeField.setMinimumValue(100);
    pingTimeField.setValue(adminConfig.getInt("connection.PingTime"));
    result.add(pingTimeField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    // Status message history label
   statusHistoryLabel = new JLabel("Status message history :");
   result.add(statusHistoryLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.1,
       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

   statusHistoryField = new CScrollField();
   // The history length is limited to the range 1 to 100.
   statusHistoryField.setMinimumValue(1);
   statusHistoryField.setMaximumValue(100);
   statusHistoryField.setValue(adminConfig.getInt("ui.StatusMsgHistory"));
   result.add(statusHistoryField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.1,
       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    JPanel tempPanel = new JPanel(new BorderLayout());
    result.add(tempPanel, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.1,
       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    return result;
  }
  
  /**
   * Retrieves panel with buttons 'ok' and 'cancel'
   */
  private JPanel getButtonsPanel() {
    JPanel result = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // Zero columns with one row lets GridLayout add a column per button, so OK and Cancel get
    // equal widths with a 5-pixel gap.
    JPanel innerPanel = new JPanel(new GridLayout(1, 0, 5,5));
    // ok button
    okButton = new JButton("Ok");
    okButton.setMnemonic('o');
    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);
    innerPanel.add(okButton);
    // cancel button
    cancelButton = new JButton("Cancel");
    cancelButton.setMnemonic('c');
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);
    innerPanel.add(cancelButton);
    result.add(innerPanel);

    return result;
  }
  

  public void actionPerformed(ActionEvent ae) {
    String actionCmd = ae.getActionCommand();

    if (actionCmd.equals(OK_CMD)) {
      isOK = true;
      // Hiding the dialog ends the modal wait in showDialog; the values below are still written
      // within this same event.
      setVisible(false);

      // store values
      adminConfig.putPerUser("connection.PingTime", pingTimeField.getValue());
      // Unlike the other values, the history length is put per session rather than per user.
      adminConfig.putPerSession("ui.StatusMsgHistory", statusHistoryField.getValue());
      adminConfig.putPerUser("ui.LookAndFeel", lafPanel.getLafName());
      adminConfig.putLafs(lafPanel.getLafs());
      // Called once, after all four updates, so they are stored together.
      adminConfig.store();

    } else if (actionCmd.equals(CANCEL_CMD)) {
      isOK = false;
      setVisible(false);
    }
  }

  public void performEnterAction(KeyEvent e) {
    // Sends Enter through the OK button, so it takes the same store path as a mouse click.
    okButton.doClick();
  }

  public boolean showDialog() {
    setVisible(true);

    return isOK;
  }

  /** Main method for independent testing */
  public static void main(String args[]) {
    // With a null owner the dialog has no parent frame, and setLocationRelativeTo(null) centres it
    // on the screen.
    AdminOptionsDialog test = new AdminOptionsDialog(null, "");
    test.showDialog();
  }
}
