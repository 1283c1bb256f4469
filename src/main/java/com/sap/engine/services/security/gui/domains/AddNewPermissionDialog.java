/*
 * Builds a modal dialog in which the user picks or types a permission class name, a target and an
 * action, and returns them through getResult. Each entry of the known-permissions vector is a
 * String[][] whose p[0][0] is the class name, p[1] its targets and p[2] its actions. Choosing a
 * known class refills the target and action boxes from that entry, and OK is enabled only while
 * the class and target text are non-blank. The constructor shows the dialog itself and, because
 * the dialog is modal, does not return until OK or Cancel hides it; getResult can then be read.
 */
package com.sap.engine.services.security.gui.domains;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddNewPermissionDialog extends JDialog implements ActionListener, ItemListener, DocumentListener {
  /**
   * Null after Cancel; after OK it holds {class, target, actions}, with an empty target or action
   * turned into null.
   */
  private String[] result = null;
  Vector all_known_permissions = null;
  private JButton okButton = new JButton("OK");
  private JButton cancelButton = new JButton("Cancel");
  private JComboBox classNames = new JComboBox();
  private JComboBox targets = new JComboBox();
  private JComboBox actions = new JComboBox();
  private JPanel mainPanel = new JPanel();
  JPanel buttonsPanel = new JPanel();

  public AddNewPermissionDialog(Frame frame, Vector all_permissions, String init_permission) throws Exception {
    super(frame, "Add new permission", true);
    all_known_permissions = all_permissions;

    okButton.setActionCommand("OK");
    // Kept disabled until the class and target are found to be non-blank below.
    okButton.setEnabled(false);

    cancelButton.setActionCommand("CANCEL");

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    buttonsPanel.setLayout(new FlowLayout());
    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);

    for (int i=0; i < all_known_permissions.size(); i++){
      String[][] p = (String[][]) all_known_permissions.get(i);
      classNames.addItem(p[0][0]);
    }

    if (init_permission != null) {
      // The boxes are still uneditable here, so an init name that is not among the known classes
      // leaves the first class selected.
      classNames.setSelectedItem(init_permission);
    }

    String className = (String) classNames.getSelectedItem();

    // populate fields with values
    outer:
    for (int i=0; i < all_known_permissions.size(); i++){
      String[][] p = (String[][]) all_known_permissions.get(i);
      if (p[0][0].equals(className)){
        targets.removeAllItems();
        for (int j=0; j < p[1].length; j++){
          targets.addItem(p[1][j]);
        }
        actions.removeAllItems();
        for (int j=0; j < p[2].length; j++){
          actions.addItem(p[2][j]);
        }
        break outer;
      }
    }

    String initialTarget = (String) targets.getSelectedItem();
    // Same rule as in itemStateChanged: class and target must both be non-null and non-blank after
    // trimming.
    okButton.setEnabled((className != null) && (initialTarget != null) &&
                        (className.trim().length() != 0) && (initialTarget.trim().length() != 0));

    // Listeners are attached only after the boxes are filled, so setup fires no events into this
    // dialog.
    targets.addItemListener(this);
    actions.addItemListener(this);
    classNames.addItemListener(this);

    targets.addActionListener(this);
    actions.addActionListener(this);
    classNames.addActionListener(this);

    targets.setEditable(true);
    actions.setEditable(true);
    classNames.setEditable(true);

    mainPanel.setLayout(new GridBagLayout());
    mainPanel.add(new JLabel("  Specify Class Name: "),
                  new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(new JLabel("  Specify Target Name: "),
                  new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(new JLabel("  Specify Action: "),
                  new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    mainPanel.add(classNames,
                  new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(targets,
                  new GridBagConstraints(1, 1, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(actions,
                  new GridBagConstraints(1, 2, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonsPanel,
                  new GridBagConstraints(0, 3, 2, 1, 0.1, 0.1, GridBagConstraints.SOUTH,
                                         GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

    setAllSizes();

    this.getContentPane().add(mainPanel);
    setSize(700, 300);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int posX = (int) (d.width - this.getSize().getWidth());
    int posY = (int) (d.height - this.getSize().getHeight());
    // Centres the 700x300 dialog: on a 1920x1080 screen the position is (1220/2, 780/2) = (610,
    // 390).
    this.setLocation(posX / 2, posY / 2);

    // For a modal dialog this call blocks until setVisible(false) in actionPerformed.
    this.setVisible(true);
  }

  private void setAllSizes(){
    targets.setMaximumSize(new Dimension(200, (int) targets.getPreferredSize().getHeight()));
    targets.setMinimumSize(new Dimension(200, (int) targets.getPreferredSize().getHeight()));

    actions.setMaximumSize(new Dimension(200, (int) actions.getPreferredSize().getHeight()));
    actions.setMinimumSize(new Dimension(200, (int) actions.getPreferredSize().getHeight()));

    classNames.setMaximumSize(new Dimension(200, (int) classNames.getPreferredSize().getHeight()));
    classNames.setMinimumSize(new Dimension(200, (int) classNames.getPreferredSize().getHeight()));
  }

  /**
   * Combo boxes fire action events with a command other than "OK" or "CANCEL", so they are matched
   * by source and return without closing the dialog.
   */
  public synchronized void actionPerformed(ActionEvent e) {
    String className = null;
    String targetName = null;
    String actionNames = null;

    if (e.getActionCommand().equals("OK")){
      className = (String) classNames.getSelectedItem();
      targetName = (String) targets.getSelectedItem();
      actionNames = (String) actions.getSelectedItem();

      // Only empty strings become null here; the class name is passed through as it is.
      if ((targetName == null) || (targetName.length() == 0)){
        targetName = null;
      }
      if ((actionNames == null) || (actionNames.length() == 0)){
        actionNames = null;
      }
      result = new String[]{className, targetName, actionNames};
    } else if (e.getActionCommand().equals("CANCEL")){
      result = null;
    } else if (e.getSource().equals(classNames)) {
      return;
    } else if (e.getSource().equals(targets)) {
      return;
    } else if (e.getSource().equals(actions)) {
      return;
    }
    // Hiding the modal dialog lets the constructor's setVisible(true) return to the caller.
    setVisible(false);
  }

  public synchronized void itemStateChanged(ItemEvent e){
    // if none of the items are in the list of known permissions,
    // then the targets and actions sets left as is
    // if at least one item is in the list, then the targets and actions
    // are populated automaticaly from the list, according to the
    // selected items

    if ((e.getStateChange() == ItemEvent.SELECTED) && (e.getSource().equals(classNames))){
      String className = (String) classNames.getSelectedItem();
      outer:
      for (int i=0; i < all_known_permissions.size(); i++){
        String[][] p = (String[][]) all_known_permissions.get(i);
        if (p[0][0].equals(className)){
          targets.removeAllItems();
          for (int j=0; j < p[1].length; j++){
            targets.addItem(p[1][j]);
          }
          actions.removeAllItems();
          for (int j=0; j < p[2].length; j++){
            actions.addItem(p[2][j]);
          }
          break outer;
        }
      }
    }

      String className = (String) classNames.getSelectedItem();
      String targetName = (String) targets.getSelectedItem();

      if ((className == null) || (targetName == null)){
        return;
      }

      // Runs for item events from any of the three boxes, including those fired while targets is
      // refilled above; this is fine because the monitor is reentrant on the same thread.
      okButton.setEnabled(!((className.trim().length() == 0) || (targetName.trim().length() == 0)));

      // gui appearance
      setAllSizes();
      return;
  }

   /**
    * Meaningful only after the constructor has returned.
    */
   public String[] getResult(){
     return result;
   }

  public void insertUpdate(DocumentEvent e){
    String className = (String) classNames.getSelectedItem();
    String targetName = (String) targets.getSelectedItem();

    okButton.setEnabled(!((className.trim().length() == 0) ||
                          (targetName.trim().length() == 0)));
  }

  public void removeUpdate(DocumentEvent e){
    String className = (String) classNames.getSelectedItem();
    String targetName = (String) targets.getSelectedItem();

    okButton.setEnabled(!((className.trim().length() == 0) ||
                          (targetName.trim().length() == 0)));
  }

  public void changedUpdate(DocumentEvent e){
    String className = (String) classNames.getSelectedItem();
    String targetName = (String) targets.getSelectedItem();

    okButton.setEnabled(!((className.trim().length() == 0) ||
                          (targetName.trim().length() == 0)));
  }
}
