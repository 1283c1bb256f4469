package com.sap.engine.configtool.visual.panels;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking for the name, vendor and description under which the custom template is
 * exported. performTask shows it and tells whether the user confirmed with a name and a vendor.
 */
public class TemplateExportDialog extends CEscapeDialog implements ActionListener {

  private final JTextField name = new JTextField(30);
  private final JTextField vendor = new JTextField(30);
  private final JTextField description = new JTextField(30);
  private final JButton okButton = new JButton("OK");
  private boolean confirmed;

  public TemplateExportDialog(Frame frame) {
    super(frame, "Export Custom Template", true);
    JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
    fields.add(new JLabel("Template name:"));
    fields.add(name);
    fields.add(new JLabel("Vendor:"));
    fields.add(vendor);
    fields.add(new JLabel("Description:"));
    fields.add(description);
    JButton cancelButton = new JButton("Cancel");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(okButton);
    pack();
    setLocationRelativeTo(frame);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton && (getTemplateName().length() == 0 || getTemplateVendor().length() == 0)) {
      JOptionPane.showMessageDialog(this, "Enter the template's name and vendor.", "Export Custom Template", JOptionPane.WARNING_MESSAGE);
      return;
    }
    confirmed = e.getSource() == okButton;
    setVisible(false);
  }

  /** Shows the dialog; true when the user confirmed. */
  public boolean performTask() {
    confirmed = false;
    setVisible(true);
    return confirmed;
  }

  public String getTemplateName() {
    return name.getText().trim();
  }

  public String getTemplateVendor() {
    return vendor.getText().trim();
  }

  public String getTemplateDescription() {
    return description.getText();
  }
}
