/*
 * Dialog for editing one login module entry: a read-only name, a 1-based position field, a flag
 * combo and an options editor. init looks up the module by name in the user store's configuration
 * and instantiates the options editor class it names by reflection. If there is no such class,
 * loading fails, or the result is not a Component, a DefaultOptionsEditor is used. OK or Enter
 * sets isOK and hides the dialog; Cancel or Escape clears it and hides. The caller then reads isOK
 * and the getters. Positions are zero-based through the getters and setters but shown 1-based.
 */
package com.sap.engine.services.security.gui.jaas;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleOptionsEditor;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.stores.DefaultOptionsEditor;
import com.sap.engine.services.security.remote.RemoteUserStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DefaultLoginModuleEditor extends CEscapeDialog implements ActionListener {

  private JPanel dialogPane = new JPanel(new BorderLayout());
  private JPanel centerPane = new JPanel(new GridBagLayout());
  private JPanel southPane = new JPanel(new FlowLayout());

  private JLabel moduleNameLabel;
  private JTextField moduleNameField;

  private JLabel flagLabel;
  private JLabel positionLabel;
  private CScrollField positions;

  private JComboBox comboFlags;

  private JButton okButt;
  private JButton cancelButt;

  /**
   * Set only by okAction and cancelAction; stays false if the dialog is closed without either.
   */
  private boolean isOK = false;
  /**
   * Fixed at construction for the name field and the module lookup; setName later changes only
   * what getName returns.
   */
  private String name = null;
  private LoginModuleOptionsEditor optionsEditor;
  private JScrollPane scrollOptions;

  public DefaultLoginModuleEditor(Frame frame, String title, boolean modal, String name, RemoteUserStore userstore) {
    super(frame, title, modal);
    this.name = name;
    // Any exception from init is reported through ExceptionHandler instead of propagating; pack is
    // then skipped.
    try {
      init(userstore, frame);
      pack();
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to visualize default login module editor!", ex);
    }
  }

  void init(RemoteUserStore userstore, Frame frame) throws Exception {
    isOK = false;

    moduleNameLabel = new JLabel("Name: ");
    moduleNameField = new JTextField(name);
    moduleNameField.setEditable(false);

    positionLabel = new JLabel("Position: ");
    positions = new CScrollField();
    // The field starts at 1 with minimum 1, matching zero-based position 0.
    positions.setValue(1);
    positions.setMinimumValue(1);

    flagLabel = new JLabel("Flag: ");

    // REQUIRED is first, so it is the flag shown until setFlag is called.
    comboFlags = new JComboBox(new String[] {"REQUIRED", "SUFFICIENT", "REQUISITE", "OPTIONAL"}); //$JL-SEC_AUTH_CONF$

    try {
      // Linear search by exact name; the first match wins and break stops the loop. If nothing
      // matches or the editor string is null or empty, optionsEditor stays null and the default is
      // chosen below.
      LoginModuleConfiguration[] modules = userstore.getConfiguration().getLoginModules();
      for (int i = 0; i < modules.length; i++) {
        if (modules[i].getName().equals(name)) {
          String editor = modules[i].getOptionsEditor();
          if (editor != null && !"".equals(editor)) { //$JL-SEC_AUTH_CONF$
            // Needs a public no-argument constructor; a missing class or a class that is not a
            // LoginModuleOptionsEditor throws, which lands in the catch and leads to the default
            // editor.
            optionsEditor = (LoginModuleOptionsEditor)Class.forName(editor).newInstance();
          }
          break;
        }
      }
    } catch (Exception e) {
      ExceptionHandler.warning("The specified editor cannot be loaded! The default one will be used.", e);
    }

    // The editor is added to a JScrollPane as a Component, so a non-Component editor is replaced
    // rather than failing the cast.
    if (optionsEditor == null || !(optionsEditor instanceof Component)) {
      optionsEditor = new DefaultOptionsEditor();
    }

    scrollOptions = new JScrollPane((Component)optionsEditor);
    scrollOptions.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));

    okButt = new JButton("   OK  ");
    cancelButt = new JButton("Cancel");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
    southPane.add(okButt);
    southPane.add(cancelButt);

    centerPane.add(moduleNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
    centerPane.add(moduleNameField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    centerPane.add(positionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    centerPane.add(positions, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(flagLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    // The fill argument is GridBagConstraints.WEST, not one of the fill constants used on the
    // other rows.
    centerPane.add(comboFlags, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.WEST, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(scrollOptions, new GridBagConstraints(0, 3, 3, 3, 1.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));

    dialogPane.add(centerPane, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);

    getContentPane().add(dialogPane);
  }

  /**
   * Enter confirms exactly like the OK button.
   */
  protected void performEnterAction(KeyEvent e) {
     okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }


  private void okAction() {
    isOK = true;
    // Hiding a dialog shown modally returns control to the code that showed it, which then checks
    // isOK.
    setVisible(false);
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

  /**
   * Overrides Component.getName, so it returns the module name rather than a component name.
   */
  public String getName() {
    return name;
  }

  public String getFlag() {
    return (String)comboFlags.getSelectedItem();
  }

  public int getPosition() {
    // Converts the 1-based display to a zero-based index: a shown 1 gives 0, and setPosition(2)
    // shows 3.
    return (positions.getValue() - 1);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFlag(String flag) {
    // On the non-editable combo, a flag not among the four choices leaves the selection unchanged.
    comboFlags.setSelectedItem(flag);
  }

  public void setPosition(int position) {
    positions.setValue(position + 1);
  }

  public Map getOptions() {
    // Delegates to whichever editor init chose, either the configured class or
    // DefaultOptionsEditor.
    return optionsEditor.getOptions();
  }

  public void setOptions(Map options) {
    optionsEditor.setOptions(options);
  }


}
