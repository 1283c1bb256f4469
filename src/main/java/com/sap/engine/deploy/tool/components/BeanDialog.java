/*
 * Collects the details of one enterprise bean, either as a new bean (a name plus an Entity,
 * Session or Message-Driven type) or as an existing bean picked from an ejb-jar XML file. The two
 * radio groups drive the shared state: group1 sets createNew and enables one half of the form
 * while disabling the other, and group2 sets type and replaces descriptor. Each edit to the XML
 * path or classes-directory field runs fillComboBox, which parses the file with EJBJarParser
 * through a DynamicClassLoader built from classPaths plus the chosen directory, then lists the
 * bean names. okAction checks the active mode, sets beanName and isOkAction, and hides the dialog,
 * after which callers read isOkAction, createNew, getBeanType, getXMLName and getSelectedDirs.
 */
package com.sap.engine.deploy.tool.components;

import com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog used to get bean information. User can choose
 * xml file or enter values in the text fields. User can
 * load existing or make new bean.
 */
public class BeanDialog extends CEscapeDialog implements ActionListener, DocumentListener, KeyListener {
  /**
   * Values held in type and returned by getBeanType; the initial type is ENTITY_BEAN, matching the
   * Entity button that jbInit preselects.
   */
  public static final String ENTITY_BEAN = "ENTITY_BEAN";

  public static final String SESSION_BEAN = "SESSION_BEAN";

  public static final String MESSAGE_DRIVEN_BEAN = "MESSAGE_DRIVEN_BEAN";

  /**
   * Action commands set on the buttons in jbInit; actionPerformed compares the event command
   * against these strings to pick a branch.
   */
  public static final String OK_CMD = "OK_CMD";

  public static final String CANCEL_CMD = "CANCEL_CMD";

  public static final String BROWSE1_CMD = "BROWSE1_CMD";

  public static final String BROWSE2_CMD = "BROWSE2_CMD";

  public static final String NEW_CMD = "NEW_CMD";

  public static final String LOAD_CMD = "LOAD_CMD";

  public static final String ENTITY_CMD = "ENTITY_CMD";

  public static final String SESSION_CMD = "SESSION_CMD";

  public static final String MESSAGE_DRIVEN_CMD = "MESSAGE_DRIVEN_CMD";

  public static String EJB_NAME = "EJB Name:";

  public static String EJB_JAR_NAME = "EJB Jar Name:";

  // common file chooser
  protected SFileChooser chooser = null;

  // parent frame of the dialog
  protected Frame frame;

  // true if ok button pressed
  protected boolean isOkAction = false;

  // indicates create or load
  protected boolean createNew = true;

  // EnterpriseBean type
  private String type = ENTITY_BEAN;

  // name of the bean
  protected String beanName = null;

  // name of the archive
  private String archiveName = null;

  // classpath
  private String classPaths = null;

  // ejb xml file name
  protected String xmlFileName = null;

  // descriptor of the bean
  private DeploymentDescriptor descriptor = null;

  // message of the last failure to read the xml file, or null
  private String parseError = null;

  /**
   * "New EJB" section, placed at the top of the content pane; holds the make-new button, the type
   * panel and the bean name field.
   */
  JPanel panel1 = new JPanel();

  /**
   * "Load EJB" section in the centre of the content pane; holds the XML path, the classes
   * directory, their browse buttons and the bean list.
   */
  JPanel loadPanel = new JPanel();

  /**
   * Holds the three type radio buttons under the "EJB Type" border.
   */
  JPanel newPanel = new JPanel();

  JPanel buttonsPanel = new JPanel();

  JLabel nameLabel1 = new JLabel();

  JLabel xmlLabel = new JLabel();

  JLabel nameLabel2 = new JLabel();

  JLabel dirLabel = new JLabel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  JRadioButton makeNewButton = new JRadioButton();

  JRadioButton sessionButton = new JRadioButton();

  JRadioButton messageDrivenButton = new JRadioButton();

  JRadioButton entityButton = new JRadioButton();

  JRadioButton loadButton = new JRadioButton();

  /**
   * Makes make-new and load mutually exclusive, so only one mode is selected at a time.
   */
  ButtonGroup group1 = new ButtonGroup();

  /**
   * Makes the three bean types mutually exclusive.
   */
  ButtonGroup group2 = new ButtonGroup();

  GridBagLayout gridBagLayout2 = new GridBagLayout();

  BorderLayout borderLayout1 = new BorderLayout();

  Border border1, border2, border3;

  TitledBorder titledBorder1, titledBorder2, titledBorder3;

  /**
   * Bean name, used only in new mode; okAction rejects it when blank after trimming.
   */
  JTextField jTextField1 = new JTextField();

  /**
   * Path of the ejb-jar XML file; its document listener refills the bean list on every change.
   */
  JTextField jTextField2 = new JTextField();

  /**
   * Classes directories joined with File.pathSeparator; getSelectedDirs splits them back and
   * fillComboBox passes the whole text to the class loader.
   */
  JTextField jTextField3 = new JTextField();

  /**
   * Made editable in load mode and read-only in new mode, together with the other load fields.
   */
  JTextField jTextField4 = new JTextField();

  /**
   * Filled by fillComboBox with a blank first entry followed by the bean names from the XML file.
   */
  JComboBox comboBox = new JComboBox();

  JButton cancelButton = new JButton();

  JButton okButton = new JButton();

  JButton browseButton1 = new JButton();

  JButton browseButton2 = new JButton();


  /**
   * Any exception from building or packing the components is shown in an error dialog instead of
   * being thrown, so the caller still gets a dialog object.
   */
  public BeanDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    this.frame = frame;
    try {
      jbInit();
      pack();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(frame, "Could not initialize bean dialog.\n " +
          e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * No owner frame, an empty title and non-modal.
   */
  public BeanDialog() {
    this(null, "", false);
  }


  /**
   * Registers the listeners, then preselects Entity and make-new so the buttons agree with the
   * initial type and createNew values; disableLoad makes the load fields read-only until load mode
   * is chosen.
   */
  void jbInit() throws Exception {
    this.addKeyListener(this);

    jTextField2.getDocument().addDocumentListener(this);
    jTextField3.getDocument().addDocumentListener(this);

    comboBox.setEnabled(false);

    entityButton.setSelected(true);
    makeNewButton.setSelected(true);
    disableLoad();

    border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "EJB Type");
    border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border2, "New EJB");
    border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder3 = new TitledBorder(border3, "Load EJB");

    panel1.setLayout(gridBagLayout1);

    nameLabel1.setText("Bean Name:");
    makeNewButton.setText("Make New EJB:");
    makeNewButton.addActionListener(this);
    makeNewButton.setActionCommand(NEW_CMD);
    sessionButton.setText("Session");
    sessionButton.addActionListener(this);
    sessionButton.setActionCommand(SESSION_CMD);
    messageDrivenButton.setText("Message-Driven");
    messageDrivenButton.addActionListener(this);
    messageDrivenButton.setActionCommand(MESSAGE_DRIVEN_CMD);
    entityButton.setText("Entity");
    entityButton.addActionListener(this);
    entityButton.setActionCommand(ENTITY_CMD);
    loadPanel.setLayout(gridBagLayout2);
    this.getContentPane().setLayout(borderLayout1);
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);
    okButton.setText("Ok");
    okButton.addActionListener(this);
    okButton.setActionCommand(OK_CMD);
    newPanel.setBorder(titledBorder1);
    panel1.setBorder(titledBorder2);
    loadButton.setText("Load Existing EJB");
    loadButton.addActionListener(this);
    loadButton.setActionCommand(LOAD_CMD);
    xmlLabel.setText("ejb-jar xml file:");
    nameLabel2.setText("Available EJBs:");
    dirLabel.setText("Classes Directory:");
    loadPanel.setBorder(titledBorder3);
    browseButton1.setText("...");
    browseButton1.addActionListener(this);
    browseButton1.setActionCommand(BROWSE1_CMD);
    browseButton2.setText("...");
    browseButton2.addActionListener(this);
    browseButton2.setActionCommand(BROWSE2_CMD);

    // loadPanel uses grid rows 3 to 6 with columns 3 to 5 as label, field and browse button; only
    // the text fields and the combo box take extra width.
    this.getContentPane().add(loadPanel, BorderLayout.CENTER);
    loadPanel.add(loadButton, new GridBagConstraints(3, 3, 3, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    loadPanel.add(xmlLabel, new GridBagConstraints(3, 4, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    loadPanel.add(nameLabel2, new GridBagConstraints(3, 6, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    loadPanel.add(dirLabel, new GridBagConstraints(3, 5, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    loadPanel.add(jTextField2, new GridBagConstraints(4, 4, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    loadPanel.add(jTextField3, new GridBagConstraints(4, 5, 1, 1, .1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    loadPanel.add(browseButton1, new GridBagConstraints(5, 4, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    loadPanel.add(browseButton2, new GridBagConstraints(5, 5, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    loadPanel.add(comboBox, new GridBagConstraints(4, 6, 1, 1, .1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    // panel1 puts the make-new button beside the type panel in row 0 and the name label and field
    // in row 2.
    this.getContentPane().add(panel1, BorderLayout.NORTH);
    panel1.add(makeNewButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel1.add(nameLabel1, new GridBagConstraints(0, 2, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel1.add(jTextField1, new GridBagConstraints(1, 2, 1, 1, .1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    panel1.add(newPanel, new GridBagConstraints(1, 0, 1, 1, .1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    newPanel.add(entityButton, null);
    newPanel.add(sessionButton, null);
    newPanel.add(messageDrivenButton, null);

    this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
    buttonsPanel.add(okButton, null);
    buttonsPanel.add(cancelButton, null);

    // Groups are filled after the buttons are added to panels; the grouping only enforces the
    // single selection.
    group1.add(makeNewButton);
    group1.add(loadButton);

    group2.add(sessionButton);
    group2.add(entityButton);
    group2.add(messageDrivenButton);
  }


  /**
   * Implements actions for all buttons.
   */
  public void actionPerformed(ActionEvent e) {
    // Cleared on every action, so only a successful okAction leaves it true; any other button,
    // including a type change, resets it.
    isOkAction = false;

    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD)) {
      okAction();
    } else if (cmd.equals(CANCEL_CMD)) {
      cancelAction();
    } else if (cmd.equals(BROWSE1_CMD)) {
      // Created lazily and shared by both browse buttons; the cast requires the owner frame to be
      // a JFrame or null.
      if (chooser == null) {
        chooser = SFileChooser.getInstance((JFrame) frame);
      }

      chooser.setFilters(new String[]{".xml"});
      browse1Action();

      // xmlFileName keeps the last chosen file, so cancelling the chooser writes the earlier
      // choice back. Setting the text fires the document listener, which reparses the file.
      if (xmlFileName != null) {
        jTextField2.setText(xmlFileName);
      }
    } else if (cmd.equals(BROWSE2_CMD)) {
      String[] files = null;

      if (chooser == null) {
        chooser = SFileChooser.getInstance((JFrame) frame);
      }

      files = chooser.showDirDialog("Select Directory To Add", false, true, false);

      // Several directories are joined with File.pathSeparator; for example "a" and "b" become
      // "a:b" on Unix, the form getSelectedDirs splits again.
      if (files != null) {
        String text = "";
        for (int i = 0; i < files.length; i++) {
          if (i > 0) {
            text += File.pathSeparator;
          }

          text += files[i];
        }

        jTextField3.setText(text);

        return;
      }
    } else if (cmd.equals(NEW_CMD)) {
      // Switching to new mode also copies the current name field into beanName.
      createNew = true;
      enableNew();
      disableLoad();
      beanName = jTextField1.getText();
    } else if (cmd.equals(LOAD_CMD)) {
      createNew = false;
      enableLoad();
      disableNew();
    } else if (cmd.equals(ENTITY_CMD)) {
      // Each type click replaces descriptor with a fresh one and names it through getBeanName,
      // which reads the field of whichever mode is active.
      type = ENTITY_BEAN;
      descriptor = new EntityDescriptor();
      setDescriptor(descriptor);
      descriptor.setDisplayName(getBeanName());
    } else if (cmd.equals(SESSION_CMD)) {
      type = SESSION_BEAN;
      descriptor = new SessionDescriptor();
      setDescriptor(descriptor);
      descriptor.setDisplayName(getBeanName());
    } else if (cmd.equals(MESSAGE_DRIVEN_CMD)) {
      type = MESSAGE_DRIVEN_BEAN;
      descriptor = new MessageDrivenDescriptor();
      setDescriptor(descriptor);
      descriptor.setDisplayName(getBeanName());
    }

  }


  /**
   * New mode needs only a non-blank name. Load mode needs, in this order, an existing XML file, a
   * non-blank classes directory, at least two list items and a non-blank selection; the first
   * failed check shows its warning and keeps the dialog open.
   */
  private void okAction() {
    if (createNew) {
      if (jTextField1.getText().trim().equals("")) {
        JOptionPane.showMessageDialog(frame, "The obligatory fields are not filled in!",
            "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }
    } else {
      if (!new File(jTextField2.getText().trim()).exists()) {
        JOptionPane.showMessageDialog(frame, "Select valid xml file name!",
            "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }

      if (jTextField3.getText().trim().equals("")) {
        JOptionPane.showMessageDialog(frame, "Select classes directory!",
            "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }

      // fillComboBox adds a blank item before the names, so two items means at least one bean: a
      // file with one bean gives "" and its name. A parse failure leaves zero items, and
      // parseError then supplies the message.
      if (comboBox.getItemCount() < 2) {
        JOptionPane.showMessageDialog(frame, parseError != null
            ? "Could not read selected xml file.\n" + parseError
            : "Selected xml file contains no beans!",
            "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }

      if (((String) comboBox.getSelectedItem() == null) || ((String) comboBox.getSelectedItem()).equals("")) {
        JOptionPane.showMessageDialog(frame, "Choose an EJB from available beans!",
            "Warning", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    if (createNew) {
      beanName = jTextField1.getText();
    } else {
      // In load mode the name is taken from the bean selected in the combo box.
      beanName = (String) comboBox.getSelectedItem();
    }

    // Set only after every check has passed, so callers can rely on the fields being filled when
    // this is true.
    isOkAction = true;

    // Hiding the dialog returns control to the caller that opened it, which then reads the
    // results.
    this.setVisible(false);
  }


  /**
   * In load mode the browse buttons are enabled and the text fields are editable.
   */
  protected void enableLoad() {
    browseButton1.setEnabled(true);
    browseButton2.setEnabled(true);
    jTextField2.setEditable(true);
    jTextField3.setEditable(true);
    jTextField4.setEditable(true);
  }


  /**
   * Text fields are made read-only rather than disabled, so their contents stay visible.
   */
  protected void disableLoad() {
    browseButton1.setEnabled(false);
    browseButton2.setEnabled(false);
    jTextField2.setEditable(false);
    jTextField3.setEditable(false);
    jTextField4.setEditable(false);
  }


  /**
   * Disables the name field and the type buttons; a type button keeps its selection while
   * disabled.
   */
  protected void disableNew() {
    jTextField1.setEnabled(false);
    entityButton.setEnabled(false);
    sessionButton.setEnabled(false);
    messageDrivenButton.setEnabled(false);
  }


  protected void enableNew() {
    jTextField1.setEnabled(true);
    entityButton.setEnabled(true);
    sessionButton.setEnabled(true);
    messageDrivenButton.setEnabled(true);
  }


  /**
   * Returns the entered or selected xml file name.
   * @return xml file name
   */
  public String getXMLName() {
    return jTextField2.getText();
  }


  /**
   * Handle browse1 dialog.
   */
  protected void browse1Action() {
    String[] files = null;

    chooser.setFilters(new String[]{".xml"});
    // Only the first returned path is used; a null result or a null first entry leaves xmlFileName
    // unchanged.
    files = chooser.showFileDialog("Select XML File To Add", false, false, false);
    if (files != null && files[0] != null) {
      xmlFileName = files[0];
    }
  }


  /**
   * Returns name of the chosen xml file.
   * @return xml file name
   */
  public String getXMLFileName() {
    return xmlFileName;
  }


  /**
   * Returns an array of string with the chosen directories.
   * @return array of directories
   */
  public String[] getSelectedDirs() {
    // Blank text gives an empty array, and StringTokenizer skips empty pieces, so "a::b" gives two
    // entries.
    String text = jTextField3.getText();
    String[] res = null;

    if (text != null) {
      StringTokenizer tokenizer = new StringTokenizer(text, File.pathSeparator);
      res = new String[tokenizer.countTokens()];
      int i = 0;
      while (tokenizer.hasMoreTokens()) {
        res[i++] = tokenizer.nextToken();
      }
      return res;
    }

    return res;
  }


  /**
   * Returns name of the bean.
   * @return bean name
   */
  protected String getBeanName() {
    // Refreshes the beanName field as a side effect; in load mode with nothing selected the combo
    // returns null, and a warning is shown before null is returned.
    if (createNew) {
      beanName = jTextField1.getText();
    } else {
      beanName = (String) comboBox.getSelectedItem();
    }

    if (beanName == null) {
      JOptionPane.showMessageDialog(this, "Insert bean name value",
          "Error", JOptionPane.WARNING_MESSAGE);
    }

    return beanName;
  }


  /**
   * Sets the descriptor.
   * @param descr deployment descriptor for the bean
   */
  public void setDescriptor(DeploymentDescriptor descr) {
    descriptor = descr;
  }


  /**
   * Returns the chosen bean type.
   * @return bean type (ENTITY_BEAN or SESSION_BEAN or MESSAGE_DRIVEN_BEAN)
   */
  public String getBeanType() {
    return type;
  }


  public void setArchiveName(String archiveName) {
    this.archiveName = archiveName;
  }


  /**
   * Base classpath handed to the DynamicClassLoader in fillComboBox; it applies only to parses
   * started after it is set.
   */
  public void setClassPaths(String classPaths) {
    this.classPaths = classPaths;
  }


  /**
   * Indicates action (find or create) on the bean.
   * If it is true the bean is created else only
   * load of the bean is needed.
   * @return true if a bean should be created
   */
  public boolean createNew() {
    return createNew;
  }


  /**
   * Indicates clicked ok button. If it is true
   * bean is create else bean creating is canceled.
   * @return true if ok button is clicked
   */
  public boolean isOkAction() {
    return isOkAction;
  }


  /**
   * Fills the combo with beans if xml file contains them.
   */
  public void changedUpdate(DocumentEvent de) {
    // Both the XML and directory fields share these listeners, so every insert or removal, down to
    // single keystrokes, rebuilds the list and reparses the file.
    fillComboBox();
  }


  public void removeUpdate(DocumentEvent de) {
    fillComboBox();
  }


  public void insertUpdate(DocumentEvent de) {
    fillComboBox();
  }


  /**
   * Items and parseError are reset first; the list is enabled again only when a parse finishes
   * without an exception.
   */
  private void fillComboBox() {
    String xml = jTextField2.getText().trim();
    String dirName = jTextField3.getText().trim();
    // Items are cleared before the checks, so any failed check leaves an empty, disabled list, and
    // okAction then reports no beans or the read error.
    comboBox.removeAllItems();
    parseError = null;

    // The extension check ignores case, so "ejb-jar.XML" is accepted, while a path that does not
    // end in ".xml" never reaches the parser.
    if (xml.equals("") || !xml.toLowerCase().endsWith(".xml")) {
      comboBox.setEnabled(false);
      return;
    }

    File f = new File(xml);
    if (!f.exists()) {
      comboBox.setEnabled(false);
      return;
    }

    // The directory is needed because it is added to the class loader that the parser uses.
    if (dirName.equals("")) {
      comboBox.setEnabled(false);
      return;
    }

    EJBJarParser parser = new EJBJarParser();
    EJBJarDescriptor jar = new EJBJarDescriptor();
    FileInputStream fis = null;
    BufferedInputStream xmlStream = null;

    try {
      // parsing xml file
      fis = new FileInputStream(f);
      xmlStream = new BufferedInputStream(fis);
      // The loader combines the base classPaths with the directory text entered in the dialog.
      DynamicClassLoader loader = new DynamicClassLoader(classPaths);
      loader.addClasspath(dirName);
      jar = parser.parseXml(xmlStream, new Vector(), loader, null, xml);
      xmlStream.close();
      DeploymentDescriptor[] descriptors = jar.getDDescriptors();
      // A null descriptor array leaves the list empty, and okAction reports it as a file with no
      // beans.
      if (descriptors != null) {
        comboBox.addItem("");
        for (int i = 0; i < descriptors.length; i++) {
          comboBox.addItem(descriptors[i].getName());
        }
      }

    } catch (Exception exc) {
      // The message is kept in parseError so okAction can show it later, when the user presses OK.
      exc.printStackTrace();
      parseError = exc.toString();

      comboBox.setEnabled(false);
      return;
    } finally {
      // Closes both streams whether or not parsing failed; the buffered stream may already have
      // been closed after a successful parse.
      try {
        if (xmlStream != null) {
          xmlStream.close();
        }

        if (fis != null) {
          fis.close();
        }
      } catch (Exception exc) {
        JOptionPane.showMessageDialog(frame, "Error occurred while closing streams for reading XML file.\n" +
            exc.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      }
    }

    comboBox.setEnabled(true);
  }


  /**
   * Action for Enter and Escape keys.
   */
  public void keyPressed(KeyEvent keyEvent) {
    // Registered on the dialog itself in jbInit: Enter runs the same checks as OK and Escape
    // leaves isOkAction false, like Cancel.
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      okAction();
    } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      isOkAction = false;
      this.setVisible(false);
    }
  }


  public void keyReleased(KeyEvent keyEvent) {
  }


  public void keyTyped(KeyEvent keyEvent) {
  }


  /**
   * Hides the dialog without setting any result; isOkAction stays false.
   */
  private void cancelAction() {
    isOkAction = false;
    this.setVisible(false);
  }


  /**
   * Action for the enter key.
   */
  protected void performEnterAction(java.awt.event.KeyEvent e) {
    // Routes Enter through okAction, so this key is checked in the same way as the OK button.
    okAction();
  }


  /**
   * Action for the escape key.
   */
  protected void performEscapeAction(java.awt.event.KeyEvent e) {
    // Routes Escape to cancelAction, so the result stays unset.
    cancelAction();
  }
}
