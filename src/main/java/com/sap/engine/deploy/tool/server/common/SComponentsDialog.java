/*
 * Asks for a server component's name and whether to create it new or load it from an existing JAR
 * file. The byte type chosen at construction sets the name label. The two radio buttons set
 * createNew and enable the JAR field and browse button only in load mode. OK, Enter and
 * performEnterAction all go through okAction, which validates and hides the dialog with isOkAction
 * set, while Cancel and Escape hide it with isOkAction cleared. After the dialog closes, the
 * caller reads isOkAction, isNew, getComponentName and getJarName.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.gui.SFileChooser;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SComponentsDialog extends CEscapeDialog implements ActionListener, KeyListener {

  //component types
  public static final byte LIBRARY = 0;
  public static final byte INTERFACE = 1;
  public static final byte SERVICE = 2;

  //actions
  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";
  public static final String BROWSE_CMD = "BROWSE1_CMD";
  public static final String NEW_CMD = "NEW_CMD";
  public static final String LOAD_CMD = "LOAD_CMD";

  //Names
  public static String LIBRARY_NAME = "Library Name:";
  public static String INTERFACE_NAME = "Interface Name:";
  public static String SERVICE_NAME = "Service Name:";

  /**
   * Result flag read by the caller: okAction sets it true, cancelAction sets it false, and
   * initFields does not reset it.
   */
  protected boolean isOkAction = false;
  /**
   * Mirrors the selected radio button; it starts true because init selects newButton.
   */
  protected boolean createNew = true;

  /**
   * Created on the first browse command and reused afterwards.
   */
  protected SFileChooser chooser = null;
  protected Frame frame;

  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout mainGridBag = new GridBagLayout();
  JLabel archLabel = new JLabel();
  JTextField archField = new JTextField();
  JLabel jarLabel = new JLabel();
  JTextField jarField = new JTextField();
  String dialogName;
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton browseButton = new JButton();
  JRadioButton newButton = new JRadioButton("Create New");
  JRadioButton loadButton = new JRadioButton("Load Existing");
  ButtonGroup group = new ButtonGroup();

  /**
   * Chooses the name label text in init; only LIBRARY, INTERFACE and SERVICE are handled.
   */
  private byte type;

  /**
   * A failure inside init is shown in an error message rather than thrown, so the dialog still
   * exists even if init stopped partway.
   */
  public SComponentsDialog(Frame frame, String title, boolean modal, byte compType) {
    super(frame, title, modal);
    this.frame = frame;
    type = compType;
    try {
      init();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(frame, "Could not initialize server components dialog.\n " + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Builds the name row in panel1, the radio buttons and JAR row in panel2, and the OK/Cancel row,
   * then starts in Create New mode with the JAR controls disabled.
   */
  private void init() throws Exception {

    ((Component) this).addKeyListener(this);

    panel1.setLayout(gridBagLayout1);
    panel2.setLayout(gridBagLayout2);
    mainPanel.setLayout(mainGridBag);
    // Any type outside the three constants leaves the label with its initial empty text.
    switch (type) {
      case SComponentsDialog.LIBRARY: {
        archLabel.setText("Library Name: ");
        break;
      }
      case SComponentsDialog.INTERFACE: {
        archLabel.setText("Interface Name: ");
        break;
      }
      case SComponentsDialog.SERVICE: {
        archLabel.setText("Service Name: ");
        break;
      }
    }
    archField.setText("");
    okButton.setText("Ok");
    cancelButton.setText("Cancel");
    browseButton.setText("...");
    browseButton.setPreferredSize(new Dimension(21, 21));

    ((JDialog) this).getContentPane().add(mainPanel);

    panel1.add(archLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 5, 5, 5), 0, 0));
    panel1.add(archField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 15), 0, 0));

    panel2.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 0), 0, 0));
    panel2.add(loadButton, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 15), 0, 0));
    panel2.add(jarLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    panel2.add(jarField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
    panel2.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0, 0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jarLabel.setText("JAR File: ");

    buttonPanel.setLayout(new FlowLayout());

    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);

    okButton.setActionCommand(SComponentsDialog.OK_CMD);
    okButton.addActionListener(this);

    cancelButton.addActionListener(this);
    cancelButton.setActionCommand(SComponentsDialog.CANCEL_CMD);

    browseButton.addActionListener(this);
    browseButton.setActionCommand(SComponentsDialog.BROWSE_CMD);

    newButton.addActionListener(this);
    newButton.setActionCommand(SComponentsDialog.NEW_CMD);

    loadButton.addActionListener(this);
    loadButton.setActionCommand(SComponentsDialog.LOAD_CMD);

    panel1.setBorder(BorderFactory.createEtchedBorder());
    panel2.setBorder(BorderFactory.createEtchedBorder());

    // Grouping makes the radio buttons exclusive; each click sends NEW_CMD or LOAD_CMD, which
    // updates createNew.
    group.add(newButton);
    group.add(loadButton);

    mainPanel.add(panel1, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(panel2, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonPanel, new GridBagConstraints(0, 3, 3, 1, 0.1, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    newButton.setSelected(true);
    jarField.setEnabled(false);
    browseButton.setEnabled(false);

    ((Component) this).setSize(new Dimension(400, 230));
  }

  /**
   * Clears only the two text fields; the radio choice, createNew and isOkAction keep their earlier
   * values when the dialog is reused.
   */
  public void initFields() {
    archField.setText("");
    jarField.setText("");
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD)) {
      okAction();
    } else {
      if (cmd.equals(CANCEL_CMD)) {
        cancelAction();
      } else {
        if (cmd.equals(BROWSE_CMD)) {
          // frame is cast to JFrame for the chooser, so browsing needs an owner that is a JFrame
          // or null.
          if (chooser == null) {
            chooser = SFileChooser.getInstance((JFrame) frame);
          }
          chooser.setFilters(new String[]{".jar"});
          // A cancelled chooser gives null, which leaves the current JAR text unchanged.
          String name = getSelectedFile();
          if (name != null) {
            jarField.setText(name);
          }
        } else {
          if (cmd.equals(NEW_CMD)) {
            createNew = true;
            jarField.setEnabled(false);
            browseButton.setEnabled(false);
          } else if (cmd.equals(LOAD_CMD)) {
            createNew = false;
            jarField.setEnabled(true);
            browseButton.setEnabled(true);
          }
        }
      }
    }
  }

  public boolean isOkAction() {
    return isOkAction;
  }

  public boolean isNew() {
    return createNew;
  }

  public String getComponentName() {
    return archField.getText();
  }

  public String getJarName() {
    return jarField.getText();
  }

  /**
   * Returns the first chosen path, or null when the chooser returns no array or a null first
   * entry. chooser must already exist, which the browse command ensures before calling this.
   */
  protected String getSelectedFile() {
    String[] files = null;
    chooser.setFilters(new String[]{".jar"});
    files = chooser.showFileDialog("Select File", false, false, false);
    if (files == null) {
      return null;
    } else {
      if (files[0] == null) {
        return null;
      }
    }
    return files[0];
  }

  private void cancelAction() {
    isOkAction = false;
    ((Component) this).setVisible(false);
  }

  /**
   * Create New mode needs only a non-blank name; load mode checks the JAR field first and then the
   * name. FileUtils.isCorrectFileName then checks the untrimmed name. isOkAction is set and the
   * dialog hidden only after every check passes, so a failed check leaves the dialog open for
   * correction.
   */
  private void okAction() {
    if (createNew) {
      if (archField.getText().trim().equals("")) {
        JOptionPane.showMessageDialog(frame, "The obligatory fields are not filled in!" +
            "\n       Archive Name is Missing!", "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }
    } else {
      if (jarField.getText().trim().equals("")) {
        JOptionPane.showMessageDialog(frame, "The obligatory fields are not filled in!" +
            "       JAR Name is Missing!", "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      } else if (archField.getText().trim().equals("")) {
        JOptionPane.showMessageDialog(frame, "The obligatory fields are not filled in!" +
            "\n       Archive Name is Missing!", "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    if (!FileUtils.isCorrectFileName(archField.getText())) {
      JOptionPane.showMessageDialog(frame, "The archive name contains forbidden symbols!", "Warning", JOptionPane.ERROR_MESSAGE);
      return;
    }

    isOkAction = true;
    ((Component) this).setVisible(false);
  }

  /**
   * The listener is on the dialog itself, so these keys act only when the dialog, rather than a
   * child field, has keyboard focus.
   */
  public void keyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      okAction();
    } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      cancelAction();
    }
  }

  public void keyReleased(KeyEvent keyEvent) {
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  public byte getType_2() {
    return type;
  }

  /**
   * Changes only the stored type; the label set in init is not updated, which setarchLabelText can
   * do.
   */
  public void setType(byte type) {
    this.type = type;
  }

  public void setarchLabelText(String text) {
    archLabel.setText(text);
  }

  /**
   * Runs the same validation and close as the OK button.
   */
  protected void performEnterAction(KeyEvent e) {
    okAction();
  }
}
