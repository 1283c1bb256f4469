/*
 * Lets the user pick one of three fixed fail-over modes in a modal or modeless dialog with OK and
 * Cancel buttons. The caller presets the current mode with setFailOverValue, shows the dialog, and
 * after it hides reads isOk and getFailOverValue. Both buttons only hide the dialog, and only OK
 * recomputes the result flag.
 */
package com.sap.engine.services.deploy.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdditionalInfoDialog extends JDialog implements ActionListener {
  Frame parent =  null;
  JButton ok = new JButton("OK");
  String OK_CMD = "OK";
  JButton cancel = new JButton("Cancel");
  String CANCEL_CMD = "Cancel";
  JPanel btnPanel = new JPanel();
  /**
   * Set only by the OK button, so Cancel leaves whatever an earlier OK stored here.
   */
  boolean isOk = false;
  JComboBox failOverCombo = new JComboBox();
  String compareValue = null; // value shows if fail over value was changed
  
  public AdditionalInfoDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    init();
  }
  
  public void init() {
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());
    
    getContentPane().setLayout(new BorderLayout());

    ok.addActionListener(this);
    cancel.addActionListener(this);
    ok.setActionCommand(OK_CMD);
    cancel.setActionCommand(CANCEL_CMD);
    
    btnPanel.add(ok);
    btnPanel.add(cancel);
    
    // Replaces the empty combo built by the field initializer; these three strings must stay in
    // step with the ones setFailOverValue accepts.
    failOverCombo = new JComboBox(new String[] {"disable", "on_request", "on_attribute"});
    mainPanel.add(new JLabel("Fail Over Mode: "), 
      new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0)); 
    mainPanel.add(failOverCombo, 
      new GridBagConstraints(1, 0, 2, 1, 0.2, 0.2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0)); 
    
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(btnPanel, BorderLayout.SOUTH);
  }
  
  /**
   * Both commands end by hiding the dialog, which returns control to a caller blocked in a modal
   * show.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD)) {
      // Only a changed selection counts as OK: choosing the same mode as was set reports false.
      // compareValue is null until setFailOverValue runs, so pressing OK before that reports true.
      isOk = !getFailOverValue().equals(compareValue);
    }
    setVisible(false);
  }
  
  public boolean isOk() {
    return isOk;
  }
  
  public String getFailOverValue() {
    return (String) failOverCombo.getSelectedItem();
  }
  
  /**
   * Accepts only the three combo entries; any other value, null included, throws and leaves both
   * the selection and compareValue as they were.
   */
  public void setFailOverValue(String value) throws IllegalArgumentException{
    if ("disable".equals(value) || "on_request".equals(value) || "on_attribute".equals(value)) {
      this.failOverCombo.setSelectedItem(value);
      this.compareValue = value; // Set the string for comparison
    } else {
      throw new IllegalArgumentException("Wrong additional appllication info: Fail Over = " + value);
    }
  }
  
  public static void main(String[] aaa) {
    AdditionalInfoDialog a = new AdditionalInfoDialog(null, "ERROR", true);
    a.setSize(200, 100);
    a.setResizable(false);
    // pack resizes the dialog to its preferred size, so the earlier setSize has no lasting effect.
    a.pack();
    a.show();
  }
}
