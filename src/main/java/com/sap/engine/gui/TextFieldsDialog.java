package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *  This class is used to provide dialog that allows user
 *  to enter unlimeted number of text parameters.
 *
 */
public class TextFieldsDialog extends CEscapeDialog implements ActionListener, DocumentListener {

  // Actions commands strings.
  protected String OK_CMD     = "OK";
  protected String CANCEL_CMD = "CANCEL";
  protected String[] labelNames;
  protected String[] textFieldTexts;

  protected JButton okButton;
  protected JButton cancelButton;

  // Array of the text fields.
  protected JTextField[] textFields;

  protected boolean isOK = false;

/**
 * Constructor.
 *
 * @param owner The parent window for this dialog.
 * @param title String title.
 * @param labelNames array of strings with the name of the parameters.
 * @param textFieldTexts array of the parameters' values.
 */
  public TextFieldsDialog(Frame owner, String title, String[] labelNames, String[] textFieldTexts) {
    // True makes the dialog modal, so showDialog blocks until the dialog is hidden.
    super(owner, title, true);

    this.labelNames = labelNames;
    this.textFieldTexts = textFieldTexts;

    initView();

    pack();
    setLocationRelativeTo(owner);
  }

/**
 * Constructor.
 *
 * @param owner The parent window for this dialog.
 * @param title String title.
 * @param labelNames array of strings with the name of the parameters.
 */
  public TextFieldsDialog(Frame owner, String title, String[] labelNames) {
    this(owner, title, labelNames, null);
  }


/**
 * Initialize the view part of this dialog.
 */
  protected void initView(){
     // Create the panel for the button.
     JPanel buttonsPanel    = new JPanel();
     buttonsPanel.setLayout(new FlowLayout());

     // The ok button.
     okButton = new JButton("Ok");
     okButton.addActionListener(this);
     okButton.setActionCommand(OK_CMD);

     // The cancel button.
     cancelButton = new JButton("Cancel");
     cancelButton.addActionListener(this);
     cancelButton.setActionCommand(CANCEL_CMD);

     buttonsPanel.add(okButton);
     buttonsPanel.add(cancelButton);

     // Create the panel where the text fields will be.
     JPanel fieldsPanel = new JPanel();
     fieldsPanel.setBorder(BorderFactory.createEtchedBorder());
     fieldsPanel.setLayout(new GridBagLayout());

     JLabel label;

     // Create the text fields.
     textFields = new JTextField[labelNames.length];
     for(int i=0;i < textFields.length;i++){
       textFields[i] = new JTextField();
       textFields[i].setPreferredSize(new Dimension(150, 20));
       // add document listener
       textFields[i].getDocument().addDocumentListener(this);
     }
     // textFieldTexts must be at least as long as labelNames, and none of its entries may be null.
     if (textFieldTexts != null) {
      for(int i=0;i < textFields.length;i++){
        textFields[i].setText(textFieldTexts[i]);
        // An empty entry disables OK; the insert events from setText have already set OK
        // from all fields.
        if (textFieldTexts[i].length() == 0) {
          okButton.setEnabled(false);
        }
      }
     } else {
      okButton.setEnabled(false);
     }
     // Create the labels and set everything on its place on the panel.
     for (int i=0;i<labelNames.length;i++) {
        label = new JLabel(labelNames[i]);
        fieldsPanel.add(label, new GridBagConstraints(0, i, 1, 1
            ,0.0, 0.0, GridBagConstraints.EAST
            , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        fieldsPanel.add(textFields[i], new GridBagConstraints(1, i, 1, 1
            ,0.1, 0.0, GridBagConstraints.WEST
            , GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
     }

     // The fields sit in the center and the buttons along the bottom.
     getContentPane().setLayout(new BorderLayout());
     getContentPane().add(fieldsPanel, BorderLayout.CENTER);
     getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
  }


/**
 * Show this dialog.
 *
 * @return true if the user press 'Ok' button
 */

  public boolean showDialog(){
    isOK = false;
    this.setVisible(true);
    // isOK is reset on each showing, so only an OK during this showing returns true.
    return isOK;
  }

/**
 * Get the results from this dialog.
 *
 * @return array of strings that conatins the vhanges made in the dialog.
 */
  public String[] getResults(){
    // Reads the fields even after Cancel; callers check showDialog first.
    String[] results = new String[textFields.length];
    for(int i=0;i<textFields.length;i++){
      results[i] = textFields[i].getText();
    }
    return results;
  }

/**
 * When Enter is pressed.
 *
 * @param e KeyEvent
 */
  public void performEnterAction(KeyEvent e) {
    // Enter acts like clicking Ok, so it does nothing while Ok is disabled.
    okButton.doClick();
  }

/**
 * AWT actionPerformed method impl.
 */
  public void actionPerformed(ActionEvent e) {
    String actionCmd = e.getActionCommand();
    if (actionCmd.equals(OK_CMD)){
      isOK = true;
      this.setVisible(false);
    } else if (actionCmd.equals(CANCEL_CMD)) {
      this.setVisible(false);
    }
  }


  //Document listener methods.
  /*
  when text is inserted in some of the text fields check if
  all fields contain text and if so enable the Ok button otherwise disable it.
  */
  public void insertUpdate(DocumentEvent e) {
    boolean allFull = true;
    int i=0;
    for(;i<textFields.length;i++){
      if(textFields[i].getText().length()==0) {
          allFull = false;
          break;
      }
    }
    // enable or disable Ok button depending of the situation.
    okButton.setEnabled(allFull);
  }

  /*
  when text is removed from some of the text fields check if
  the document in the field is empty and if it is disable the Ok button otherwise do nothing.
  */
  public void removeUpdate(DocumentEvent e) {
    // Only the changed field is checked; removing text can disable OK but never enables it.
    if(e.getDocument().getLength()==0)
      okButton.setEnabled(false);
  }

  public void changedUpdate(DocumentEvent e) {

  }
}
