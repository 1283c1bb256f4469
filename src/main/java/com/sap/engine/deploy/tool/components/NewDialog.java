/*
 * A modal dialog collects the data for a new or existing deployable component. It gathers an
 * archive name, a mode choice (create new or load an existing deployment descriptor), a descriptor
 * file path and a list of file directories. The constructor stores the component type and builds
 * the layout through jbInit. Button, radio and key events all go to actionPerformed or keyPressed,
 * which share the createNew and isOkAction state. The caller shows the dialog, waits for it to
 * hide, checks isOkAction and createBrandNew, and then reads the field getters. okAction hides the
 * dialog only after every validation rule passes.
 */
package com.sap.engine.deploy.tool.components;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.gui.SFileChooser;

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
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class NewDialog extends CEscapeDialog implements ActionListener, KeyListener {

/**
 * Component type codes. The constructor stores one of them, and jbInit uses it to choose the
 * descriptor label. okAction gives EJB its own handling in load mode.
 */
public static final byte EJB=0;
public static final byte WEB=1;
public static final byte CLIENT=2;
public static final byte CONNECTOR=3;

/**
 * Action command strings that actionPerformed compares to route each button and radio event.
 */
public static final String OK_CMD="OK_CMD";
public static final String CANCEL_CMD="CANCEL_CMD";
public static final String BROWSE1_CMD="BROWSE1_CMD";
public static final String BROWSE_CMD="BROWSE_CMD";
public static final String BROWSE2_CMD="BROWSE2_CMD";
public static final String NEW_CMD="NEW_CMD";
public static final String LOAD_CMD="LOAD_CMD";
public static String SS_NAME="Service Name:";
public static String SS_JAR_NAME="Service Jar Name:";
public static String EJB_NAME="EJB Name:";
public static String EJB_JAR_NAME="EJB Jar Name:";
public static String WEB_NAME="Web Component:";
public static String WAR_NAME="War Name:";
public static String CL_NAME="Client Name:";
public static String CL_JAR_NAME="Client Jar Name:";
public static String OTHER_NAME="Other Component Name:";
public static String EAR_NAME="Ear Name:";

/**
 * Set to true only by a successful okAction and reset to false by cancelAction. It stays false if
 * the dialog is closed any other way.
 */
protected boolean isOkAction = false;
/**
 * Mirrors the selected radio button. It starts true to match newButton, which jbInit selects.
 */
protected boolean createNew = true;
/**
 * Created lazily by the first browse command and then reused for every later browse.
 */
protected SFileChooser chooser = null;
/**
 * Owner for warning dialogs. It is cast to JFrame when the chooser is created, so a non-JFrame
 * owner fails at that point.
 */
protected Frame frame;


  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel panel3 = new JPanel();
  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout mainGridBag = new GridBagLayout();
  JLabel nameLabel = new JLabel();
  JLabel arhLabel = new JLabel();
  JLabel xmlLabel = new JLabel();
  JLabel dirLabel = new JLabel("Files Directory:");
  JTextField xmlField = new JTextField();
  JTextField dirField = new JTextField();
  String componentName;
  String arhName=new String("Archive Name:");
  JTextField nameField = new JTextField();
  JTextField arhField = new JTextField();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton browseButton = new JButton();
  JButton browse1Button = new JButton();
  JRadioButton newButton = new JRadioButton("Create New");
  JRadioButton loadButton = new JRadioButton("Load Existing");
  ButtonGroup group = new ButtonGroup();
  private byte type = 0;

  /**
   * label1 becomes the text of nameLabel, and compType becomes the stored type. An exception from
   * jbInit is shown to the user instead of being thrown, so the dialog can be returned only partly
   * built.
   */
  public NewDialog(Frame frame,String title,boolean modal,String label1,byte compType) {
    super(frame,title,modal);
    this.frame=frame;
    componentName=label1;
    type = compType;

    try {
      jbInit();
    }
    catch(Exception ex) {
      JOptionPane.showMessageDialog(frame,"Could not initialize the dialog.\n "+ex.toString(),"Error",JOptionPane.OK_OPTION);
    }

  }


  /**
   * Builds three etched sections stacked in mainPanel rows 0 to 2: the archive name, the mode
   * radios with the descriptor file, and the directories. The button bar goes in row 3. Inside
   * each section only the relative gridy order matters.
   */
  private void jbInit() throws Exception {
    addKeyListener(this);
    panel1.setLayout(gridBagLayout1);
    panel2.setLayout(gridBagLayout2);
    panel3.setLayout(gridBagLayout3);
    mainPanel.setLayout(mainGridBag);
    nameLabel.setText(componentName);
    nameField.setText("");
    arhLabel.setText(arhName);
    arhField.setText("");
    okButton.setText("Ok");
    cancelButton.setText("Cancel");
    browseButton.setText("...");
    browse1Button.setText("...");
    browseButton.setPreferredSize(new Dimension(21, 21));
    browse1Button.setPreferredSize(new Dimension(21, 21));

    getContentPane().add(mainPanel);

    panel1.add(arhLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 5, 5, 5), 0, 0));
    panel1.add(arhField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 15), 0, 0));

    panel2.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 0), 0, 0));
    panel2.add(loadButton, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 15), 0, 0));
    panel2.add(xmlLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    panel2.add(xmlField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
    panel2.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    panel3.add(dirLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel3.add(dirField, new GridBagConstraints(1, 3, 1, 1, 0.1, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
    panel3.add(browse1Button, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // A type outside the four constants matches no case and leaves the descriptor label empty.
    switch (type) {
      case EJB: {
        xmlLabel.setText("ejb-jar.xml File: ");
        break;
      }
      case WEB: {
        xmlLabel.setText("web.xml File: ");
        break;
      }
      case CLIENT: {
        xmlLabel.setText("client.xml File: ");
        break;
      }
      case CONNECTOR: {
        xmlLabel.setText("ra.xml File: ");
        break;
      }
    }

    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);

    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);
    browse1Button.addActionListener(this);
    browse1Button.setActionCommand(BROWSE1_CMD);
    browseButton.addActionListener(this);
    browseButton.setActionCommand(BROWSE_CMD);
    newButton.addActionListener(this);
    newButton.setActionCommand(NEW_CMD);
    loadButton.addActionListener(this);
    loadButton.setActionCommand(LOAD_CMD);

    panel1.setBorder(BorderFactory.createEtchedBorder());
    panel2.setBorder(BorderFactory.createEtchedBorder());
    panel3.setBorder(BorderFactory.createEtchedBorder());

    // Adding both radios to one group makes them mutually exclusive, which is what keeps createNew
    // consistent with the visible selection.
    group.add(newButton);
    group.add(loadButton);

    mainPanel.add(panel1, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(panel2, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(panel3, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonPanel, new GridBagConstraints(0, 3, 3, 1, 0.1, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));


    // The starting state is create-new mode, so the descriptor field and its browse button stay
    // disabled until Load Existing is chosen.
    newButton.setSelected(true);
    xmlField.setEnabled(false);
    browseButton.setEnabled(false);
    setSize(new Dimension(400, 270));
  }



  /**
   * Dispatches on the action command. The two browse commands fill text fields from the shared
   * chooser. The mode commands flip createNew and enable or disable the matching inputs.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd=e.getActionCommand();

    if (cmd.equals(NewDialog.OK_CMD)) { okAction(); }

    else if (cmd.equals(NewDialog.CANCEL_CMD)) { cancelAction(); }

    else if (cmd.equals(NewDialog.BROWSE_CMD)) {
      if(chooser == null) {
        chooser = SFileChooser.getInstance((JFrame)frame);
      }
      // getSelectedFile sets the same ".xml" filter again before showing the chooser.
      chooser.setFilters(new String[]{".xml"});
      String name = getSelectedFile();
      if(name!= null) {
        xmlField.setText(name);
      }
    }
    else if (cmd.equals(NewDialog.BROWSE1_CMD)) {
      if(chooser == null) {
        chooser = SFileChooser.getInstance((JFrame)frame);
      }
      String[] names = getSelectedDirs();
      if(names != null) {
        // Joins the chosen directories with File.pathSeparator, so getDirNames and okAction can
        // split them again. For example, /a and /b become "/a:/b" on Unix.
        String text = "";
        for(int i = 0; i < names.length; i++) {
          if(i > 0) {
            text = text + File.pathSeparator;
          }
          text = text + names[i];
        }
        dirField.setText(text);
      } else {
        // A null result means the chooser was cancelled, and the current field text is kept.
        return;
      }
    }
    else if (cmd.equals(NewDialog.BROWSE2_CMD)) {
      if(chooser == null) {
        chooser = SFileChooser.getInstance((JFrame)frame);
      }
    }
    else if (cmd.equals(NewDialog.NEW_CMD)) {
      createNew = true;
      xmlField.setEnabled(false);
      nameField.setEnabled(true);
      browseButton.setEnabled(false);
    }
    else if (cmd.equals(NewDialog.LOAD_CMD)) {
      // In load mode the descriptor path is required and the name field is disabled, while the
      // archive name and directories stay editable.
      createNew = false;
      nameField.setEnabled(false);
      xmlField.setEnabled(true);
      browseButton.setEnabled(true);
      browse1Button.setEnabled(true);
    }
  }

  public boolean isOkAction() {
    return isOkAction;
  }

  public boolean createBrandNew() {
    return createNew;
  }

  public String getComponentName() {
    return nameField.getText();
  }

  public String getArhName() {
    return arhField.getText();
  }

  /**
   * Splits the directories field on File.pathSeparator and drops empty tokens. It then strips
   * every trailing separator from each token, for example "/opt/app//" becomes "/opt/app". Blank
   * text gives a zero-length array.
   */
  public String[] getDirNames() {
    String text = dirField.getText();
    String[] res = null;
    if((text != null) ) {
      StringTokenizer tokenizer = new StringTokenizer(text, File.pathSeparator);
      res = new String[tokenizer.countTokens()];
      int i = 0;
      while(tokenizer.hasMoreTokens()) {
        res[i] = tokenizer.nextToken();
        if(res[i] != null) {
          while(res[i].endsWith(File.separator)) {
            res[i] = res[i].substring(0, res[i].length() - File.separator.length());
          }
        }
        i++;
      }
      return res;
    }
    return res;
  }

  public String getXMLName() {
    return xmlField.getText();
  }

  /**
   * Returns the first chosen path, or null when the chooser returned nothing.
   */
  protected String getSelectedFile() {
    String[] files = null;
    chooser.setFilters(new String[]{".xml"});
    files = chooser.showFileDialog("Select File", false, false, false);
    if(files == null || files[0] == null) {
      return null;
    } else {
      return (files[0]);
    }
  }

  /**
   * The returned array is passed straight through, and actionPerformed treats null as
   * cancellation.
   */
  protected String[] getSelectedDirs() {
    String[] files = null;
    files = chooser.showDirDialog("Select Directories To Add", false, true, false);
    return (files);
  }

  private void cancelAction(){
    isOkAction = false;
    setVisible(false);
  }

  /**
   * Validates the fields in order and returns after the first warning. Create mode needs a
   * non-blank archive name that passes FileUtils.isCorrectFileName. Load mode needs a non-blank
   * descriptor path and archive name. Only when every check passes is isOkAction set and the
   * dialog hidden.
   */
  private void okAction(){
   if (createNew) {
     if (arhField.getText().trim().equals("")) {
       JOptionPane.showMessageDialog(frame,"The obligatory fields are not filled in.\n       Archive Name is missing.","Warning",JOptionPane.WARNING_MESSAGE);
       return;
     }
     if (!FileUtils.isCorrectFileName(arhField.getText())) {
       JOptionPane.showMessageDialog(frame,"The archive name contains forbidden symbols.","Warning",JOptionPane.WARNING_MESSAGE);
       return;
     }
   }
   else {
     // With a blank descriptor path the method always warns and returns. For EJB, a non-blank
     // directories field with an archive name rejected by isCorrectFileName produces the
     // forbidden-symbols message instead of the generic one.
     if (xmlField.getText().trim().equals("")) {
       if (type == EJB) {
         if (dirField.getText().trim().equals("")) {
           JOptionPane.showMessageDialog(frame,"The obligatory fields are not filled in!","Warning",JOptionPane.WARNING_MESSAGE);
           return;
         }
         if (!FileUtils.isCorrectFileName(arhField.getText())) {
           JOptionPane.showMessageDialog(frame,"The archive name contains forbidden symbols!","Warning",JOptionPane.WARNING_MESSAGE);
           return;
         }
       }
       JOptionPane.showMessageDialog(frame,"The obligatory fields are not filled in!","Warning",JOptionPane.WARNING_MESSAGE);
       return;
     }
     if (arhField.getText().trim().equals("")) {
       JOptionPane.showMessageDialog(frame,"The obligatory fields are not filled in!","Warning",JOptionPane.WARNING_MESSAGE);
       return;
     }
   }
   String folder = dirField.getText();

   // Every listed path must exist and be a directory. Offending paths are collected one per line
   // into two lists, one for missing paths and one for plain files, so all problems are reported
   // in a single warning.
   if(!folder.trim().equals("")) {
     String folderPaths[] = ApplicationInformationProvider.tokenizerToArray(folder, File.pathSeparator);
     File folderFile;
     String correctResultExist = "";
     String correctResultFile = "";
     for(int i = 0; i < folderPaths.length; i++) {
       if(folderPaths[i] != null) {
         folderFile = new File(folderPaths[i]);
         if (!folderFile.exists()) {
             correctResultExist = correctResultExist + folderPaths[i] + "\n";
         } else if (folderFile.isFile()) {
           correctResultFile = correctResultFile + folderPaths[i] + "\n";
         }
       }
     }
     if(correctResultExist.length() > 0 || correctResultFile.length() > 0) {
       String msg = "";
        String directoryString;
        if(correctResultExist.length() > 0) {
          // Uses the plural wording when splitting the collected list on newlines yields more than
          // one piece. For example, two missing paths give "directories" and one gives
          // "directory".
          if(ApplicationInformationProvider.tokenizerToArray(correctResultExist, "\n").length > 1) {
            directoryString = "directories";
          } else {
            directoryString = "directory";
          }
          msg = "The " + directoryString + " you have specified doesn't exist: \n" + correctResultExist;
        }
       if(correctResultFile.length() > 0) {
         String fileString;
         if(ApplicationInformationProvider.tokenizerToArray(correctResultFile, "\n").length > 1) {
           directoryString = "Directories";
           fileString = "files were";
         } else {
           directoryString = "Directory";
           fileString = "file was";
         }
         // The file-instead-of-directory report is appended after any missing-path report, so both
         // can appear in one message.
         msg = msg + "\n " + directoryString + " expected, but " + fileString + " found: \n" + correctResultFile;
       }
        JOptionPane.showMessageDialog(frame, msg, "Warning", JOptionPane.WARNING_MESSAGE);
       return;
     }
   }

    isOkAction = true;
    setVisible(false);
  }

  /**
   * Routes the dialog's Enter handling to the same validation the Ok button uses.
   */
  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  /**
   * Registered on the dialog itself in jbInit. Enter validates like Ok, and Escape hides the
   * dialog like Cancel.
   */
  public void keyPressed(KeyEvent keyEvent) {
    if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      okAction();
    } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      cancelAction();
    }
  }

  /**
   * Left empty because only key presses are handled, and KeyListener requires this method.
   */
  public void keyReleased(KeyEvent keyEvent) {
  }

  public void keyTyped(KeyEvent keyEvent) {
  }
}
