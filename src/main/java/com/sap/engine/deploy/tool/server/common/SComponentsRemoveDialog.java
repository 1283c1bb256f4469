/*
 * Asks for the name of a component to remove and records whether the user confirmed. The
 * constructor builds the form through init: a name text field, a type row that shows the fixed
 * text "library", and Ok and Cancel buttons. The Ok button, the Enter key and performEnterAction
 * all reach okAction. The Cancel button and the Escape key reach cancelAction. Each sets
 * isOkAction and then hides the dialog, so the caller shows it, checks isOkAction once it is
 * hidden, and only then reads getComponentName.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog asking for the name of a server component to remove.
 */
public class SComponentsRemoveDialog extends CEscapeDialog implements ActionListener, KeyListener{
  /**
   * Both buttons get these commands in init, so actionPerformed routes clicks by comparing command
   * strings rather than by checking which button was the source.
   */
  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";

  /**
   * okAction and cancelAction each overwrite this flag on every close, so a reused dialog never
   * reports the previous answer.
   */
  protected boolean isOkAction=false;

  protected Frame frame;

  JPanel mainPanel = new JPanel();
  JPanel fieldsPanel = new JPanel();
  JPanel buttonPanel = new JPanel();

  GridBagLayout gridBagLayout = new GridBagLayout();
  GridBagLayout mainGridBag = new GridBagLayout();
  JLabel archLabel = new JLabel();
  JTextField archField = new JTextField();
  JLabel typeLabel = new JLabel();
  JLabel libraryLabel = new JLabel("library");
  String mainDialogName;

  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  /**
   * Kept only through setType and getType_2; the dialog itself never reads it, and it does not
   * change the "library" text that getTypeString returns.
   */
  private int type;


  public SComponentsRemoveDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    this.frame = frame;

    // If init fails, the error is shown in a message box but the dialog is still created, possibly
    // with an incomplete layout.
    try {
      init();
    } catch(Exception ex) {
      JOptionPane.showMessageDialog(frame,
                "Could not initialize server components remove dialog.\n "+ex.toString(),
                "Error",JOptionPane.ERROR_MESSAGE);
    }

  }


  private void init() throws Exception {
    ((Component) this).addKeyListener(this);

    fieldsPanel.setLayout(gridBagLayout);
    mainPanel.setLayout(mainGridBag);

    archLabel.setText("Component Name: ");
    archField.setText("");

    typeLabel.setText("Component Type: ");

    // The labels sit in column 0 with no weight; the field and the type text sit in column 1 with
    // weight 0.1, so only column 1 widens when the dialog is resized.
    fieldsPanel.add(archLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL
            ,new Insets(5, 5, 5, 5), 0, 0));
    fieldsPanel.add(archField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
            ,new Insets(5, 5, 5, 5), 0, 0));
    fieldsPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL
            ,new Insets(5, 5, 5, 5), 0, 0));
    fieldsPanel.add(libraryLabel, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
            ,new Insets(5, 5, 5, 5), 0, 0));

    fieldsPanel.setBorder(BorderFactory.createEtchedBorder());

    okButton.setText("Ok");
    cancelButton.setText("Cancel");

    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);

    mainPanel.add(fieldsPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
              ,new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
              ,new Insets(5, 5, 5, 5), 0, 0));


    ((JDialog) this).getContentPane().add(mainPanel);

    ((Component) this).setSize(new Dimension(400,150));

  }

   /**
   * Clears the component name field.
   */
  public void initFields(){
    // Clears only the name field; the confirmation flag is left alone because the next close
    // overwrites it anyway.
    archField.setText("");
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if(cmd.equals(OK_CMD)) {
      okAction();
    } else if(cmd.equals(CANCEL_CMD)){
      cancelAction();
    }
  }

  public boolean isOkAction() {return isOkAction;}

   /**
   * Gets the component name.
   * @return String
   */
  public String getComponentName(){
    // Returns the text exactly as typed, neither trimmed nor checked, so it may be empty.
    return archField.getText();
  }

  private void cancelAction() {
    isOkAction = false;
    ((Component) this).setVisible(false);
  }


  private void okAction() {
    // The flag is set before hiding. When the dialog is modal, setVisible(true) returns to the
    // caller as soon as the dialog is hidden, so the caller must see the new value at that point.
    isOkAction = true;
    ((Component) this).setVisible(false);
  }

  public int getType_2() {
    return type;
  }
  public void setType(int type) {
    this.type = type;
  }
  /**
   * Gets the component type.
   * @return String
   */
  public String getTypeString(){
    // Returns the label's text, which init sets to "library".
    return libraryLabel.getText();
  }
  public void setArchLabelText(String _text){
    archLabel.setText(_text);
  }


  /**
   * Invoked when a key has been pressed.
   * @param keyEvent KeyEvent
   */
  public void keyPressed(KeyEvent keyEvent) {
    // Called only for keys that reach the listener added to the dialog in init. Enter confirms
    // just like the Ok button does.
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
      okAction();
    }else
    if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE){
      cancelAction();
    }
  }

  /**
   * Invoked when a key has been released.
   * @param keyEvent KeyEvent
   */
  public void keyReleased(KeyEvent keyEvent) {
  }

  /**
   * Invoked when a key has been typed.
   * @param keyEvent KeyEvent
   */
  public void keyTyped(KeyEvent keyEvent) {
  }

  /**
   * Confirms the dialog on the Enter key.
   * @param e KeyEvent
   */
  protected void performEnterAction(KeyEvent e){
    okAction();
  }

}
