/*
 * Modal dialog for entering or viewing a route string. showDialog resets the result, then blocks
 * until the dialog is hidden and returns whether OK was accepted. When editable, OK requires a
 * non-empty string that Utils.parseNIRoute accepts; otherwise a warning is shown and the dialog
 * stays open. In read-only mode there is no Cancel button, the field cannot be edited, and OK
 * closes the dialog with a false result. Escape and Enter go through the same cancel and OK paths
 * as the buttons.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.gui.connect.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class NISettingsDialog extends JDialog implements ActionListener, KeyListener {

  private final JPanel settingsPanel = new JPanel();
  private final JLabel routeStringLabel = new JLabel("Route String: ");
  private final JTextField routeStringField = new JTextField();

  private final JPanel buttonsPanel = new JPanel();
  private final JButton okButton = new JButton("OK");
  /**
   * Stays null in read-only mode, since the button is only created when the dialog is editable.
   */
  private JButton cancelButton;

  /**
   * Result of the last showing; set to true only by a successful okAction.
   */
  private boolean isOK;
  private boolean isEditable = true;

  /**
   * Default constructor of dialog with not null owner frame.
   *
   * @param frame owner frame of dialog
   */
  public NISettingsDialog(final Frame frame) {
    this(frame, true);
  }

  /**
   * Default constructor of dialog with not null frame and boolean flag
   * to display contained components as editable or not.
   *  
   * @param frame owner frame of dialog
   * @param isEditable flag to display contained components as editable or
   *                   not 
   */
  public NISettingsDialog(final Frame frame, final boolean isEditable) {
    // The true flag makes the dialog modal, so setVisible(true) in showDialog blocks until
    // setVisible(false) is called.
    super(frame, "Route String", true);
    this.isEditable = isEditable;
    initView(frame);
  }

  private void initView(final Frame frame) {
    getContentPane().setLayout(new BorderLayout());
    settingsPanel.setLayout(new GridBagLayout());
    buttonsPanel.setLayout(new FlowLayout());
    
    routeStringField.setColumns(27);
    
    settingsPanel.add(routeStringLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 5, 15, 5), 0, 0));
    settingsPanel.add(routeStringField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 15, 5), 0, 0));
    
    buttonsPanel.add(okButton);
    if (isEditable) {
      cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(this);
      buttonsPanel.add(cancelButton);
    } else {
      routeStringField.setEditable(false);
    }// end of if ()
    
    getContentPane().add(settingsPanel, BorderLayout.CENTER);
    getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
    
    okButton.addActionListener(this);
    // The key listener is attached to the dialog itself and maps Escape and Enter in keyPressed.
    addKeyListener(this);
    
    pack();
    setLocationRelativeTo(frame);
  }

  private void okAction() {
    
    // In read-only mode OK simply closes the dialog, and showDialog returns false.
    if (!isEditable) {
      cancelAction();
      return;
    }//if
    
    // The text is trimmed, so a string of blanks counts as empty. getRouteString trims in the same
    // way.
    final String routeString = routeStringField.getText().trim();
    if (routeString.equals("")) {
      JOptionPane.showMessageDialog(this, 
                                   "You must enter Route String !", 
                                    "Error", 
                                    JOptionPane.WARNING_MESSAGE
      );//showMessageDialog
      return;
    }//if
    
    try {
      // Only the check matters and the parsed result is discarded. Any exception keeps the dialog
      // open and puts its message in the warning.
      Utils.parseNIRoute(routeString);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, 
                                   "Invalid Route String: " + ex.getMessage(), 
                                    "Error", 
                                    JOptionPane.WARNING_MESSAGE
      );//showMessageDialog
      return;
    }//catch
    isOK = true;
    setVisible(false);
  }

  private void cancelAction() {
    isOK = false;
    setVisible(false);
  }

  /**
   * <code>actionPerformed</code> is invoked
   * when a button or checkBox is pressed.
   *
   * @param ae an <code>ActionEvent</code> value
   */
  public void actionPerformed(final ActionEvent ae) {
    if (ae.getSource() == okButton) {
      okAction();
    }//if
    else if (ae.getSource() == cancelButton) {
      cancelAction();
    }//else if
  }

  public boolean showDialog() {
    // Cleared before showing, so a true result left over from an earlier showing cannot be
    // returned.
    isOK = false;
    setVisible(true);
    return isOK;
  }

  public String getRouteString() {
    return routeStringField.getText().trim();
  }

  public void setRouteString(final String routeString) {
    routeStringField.setText(routeString);
  }

  public void keyTyped(KeyEvent e) {
    
  }

  public void keyPressed(KeyEvent e) {
    switch(e.getKeyCode()) {
      case KeyEvent.VK_ESCAPE:
        cancelAction();
        break;
      case KeyEvent.VK_ENTER:
        okAction();
        break;
      default:
        break;
    }//switch
  }

  public void keyReleased(KeyEvent e) {
    
  }

}
