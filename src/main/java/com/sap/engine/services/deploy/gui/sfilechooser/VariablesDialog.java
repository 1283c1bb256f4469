/*
 * Edits classpath variables in a PropertyEditor table, converting between the
 * "Path_Variable:"-prefixed keys callers store and the bare names the table shows. setVariables
 * strips the prefix and reloads the editor. After the dialog closes, isOKAction tells whether OK
 * or Enter closed it, and getVariables adds the prefix back to the editor's current rows. The OK
 * flag is shared by the button handler, the Enter handler and setVariables.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.gui.sfilechooser.variables.PropertyEditor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VariablesDialog extends CEscapeDialog implements ActionListener {
  private Properties variables = new Properties();
  private PropertyEditor editor;
  private boolean isOKAction = false;

  public VariablesDialog(Dialog dialog) {
    super(dialog ,"Classpath Variables", true);
    init();
  }

  private void init() {
    this.getContentPane().setLayout(new BorderLayout());
    editor = new PropertyEditor("Variable Name", "Variable Path");
    editor.setParentComponent(this);
    this.getContentPane().add(editor, BorderLayout.CENTER);
    //Read the old macros
    editor.initProperties(this.variables);
    JPanel buttonPanel = new JPanel();
    JButton ok = new JButton("Ok");
    JButton cancel = new JButton("Cancel");
    ok.setActionCommand("OK_ACTION");
    ok.addActionListener(this);
    cancel.setActionCommand("CANCEL");
    cancel.addActionListener(this);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(ok, null);
    buttonPanel.add(cancel, null);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  public Properties getVariables() {
    // Reads the editor's live table rather than the variables field, so edits are returned even
    // after Cancel; check isOKAction first.
    return putVariablePathPrefix(editor.getProps());
  }

  public void setVariables(Properties p) {
    // Reset so that an OK from an earlier showing of the same dialog is not reported for this one.
    this.isOKAction = false;
    this.variables = removeVariablePathPrefix(p);
    editor.initProperties(this.variables);
    // Resizes the dialog to fit the reloaded rows.
    this.pack();
  }

  protected void performEnterAction(KeyEvent e) {
    super.performEnterAction(e);
    // Enter is treated like the OK button.
    this.isOKAction = true;
    this.setVisible(false);
  }

  /**
   * Retrieves if the user has pressed ok.
   */
  public boolean isOKAction() {
    return this.isOKAction;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getActionCommand().equals("OK_ACTION")) {
      this.isOKAction = true;
      this.setVisible(false);
    } else if(e.getActionCommand().equals("CANCEL")) {
      this.setVisible(false);
    }
  }

  /**
   * Strips the path variable prefix from all keys.
   * @param prop the properties to convert.
   * @return Properties object with converted keys.
   */
  public static Properties removeVariablePathPrefix(Properties prop) {
    Properties result = new Properties();
    Enumeration enumeration = prop.keys();
    while(enumeration.hasMoreElements()) {
      // Keys must be Strings, otherwise this cast throws ClassCastException.
      String key = (String)enumeration.nextElement();
      String newKey;
      // Example: "Path_Variable:JAVA_HOME" becomes "JAVA_HOME", and keys without the prefix pass
      // unchanged. If both forms of a name are present, they map to one key and whichever is
      // enumerated last keeps its value.
      if(key.startsWith("Path_Variable:")) {
        newKey = key.substring("Path_Variable:".length());
      } else {
        newKey = key;
      }
      result.setProperty(newKey, prop.getProperty(key));
    }
    return result;
  }


  public static Properties putVariablePathPrefix(Properties prop) {
    Properties result = new Properties();
    Enumeration enumeration = prop.keys();
    while(enumeration.hasMoreElements()) {
      String key = (String)enumeration.nextElement();
      String newKey;
      // Prefixing only when the prefix is absent means a second conversion changes nothing:
      // "JAVA_HOME" becomes "Path_Variable:JAVA_HOME", and that key passes through unchanged if
      // converted again.
      if(!key.startsWith("Path_Variable:")) {
        newKey = "Path_Variable:" + key;
      } else {
        newKey = key;
      }
      result.setProperty(newKey, prop.getProperty(key));
    }
    return result;
   }
}
