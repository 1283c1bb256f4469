/*
 * Asks for an archive file name in a modal dialog and turns the answer into a path whose extension
 * matches the archive type. The caller sets the type with setType (JAR when never set, since the
 * byte field starts at 0) and may preload a path with setPath, which shows it relative to the
 * working directory when it lies under it. Browse opens a shared chooser filtered by type and
 * positioned near the current path. OK validates the typed text, forces the extension and stores
 * the result in path, and getPath resolves a relative result against the working directory; Cancel
 * leaves path as it was.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.gui.SFileChooser;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenameDialog extends CEscapeDialog implements ActionListener {

  private static final String BROWSE_CMD   = "BROWSE";
  private static final String OK_CMD       = "OK";
  private static final String CANCEL_CMD   = "CANCEL";

  private JPanel mainPanel = new JPanel();
  private JPanel buttonsPanel = new JPanel();

  private JLabel  fileLabel = new JLabel("File:");
  private JTextField fileField = new JTextField();
  private JButton browseButton = new JButton("...");
  private JButton okButton = new JButton("OK");
  private JButton cancelButton = new JButton("Cancel");

  private SFileChooser chooser = null;
  private Frame mainFrame = null;
  private String path = new String("");
  private String workingDirectory = new String("");
  private byte fileType;

  private static final String JAR_EXT = ".jar";
  private static final String WAR_EXT = ".war";
  private static final String RAR_EXT = ".rar";
  private static final String EAR_EXT = ".ear";

  public static final byte JAR = 0;
  public static final byte WAR = 1;
  public static final byte RAR = 2;
  public static final byte EAR = 3;

  public RenameDialog(String workDir, Frame frame) {
    super(frame, "Enter Archive Name", true);
    mainFrame = frame;
    workingDirectory = workDir;
    // Both separator characters are mapped to the platform one, so prefix comparisons with paths
    // normalized the same way in setPath and okAction match.
    workingDirectory = workingDirectory.replace('/', File.separatorChar);
    workingDirectory = workingDirectory.replace('\\', File.separatorChar);
    try{
      init();
    }catch(Exception e){
      JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\n" +
                                          "Reason: " + e.toString() + "\n" +
                                          "Restart of the tool is recommended.\n" +
                                          " We are sorry for the inconvenience.",
                                          "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void init() throws Exception{
  	fileField.setText("");
  	
    // Fixes the browse button at 21 by 21 pixels so the layout cannot stretch it.
    browseButton.setPreferredSize(new Dimension(21, 21));
    browseButton.setMinimumSize(new Dimension(21, 21));
    browseButton.setMaximumSize(new Dimension(21, 21));
    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);

    initButtons();

    mainPanel.setLayout(new GridBagLayout());
    mainPanel.add(fileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
    mainPanel.add(fileField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,0), 0, 0));
    mainPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,5,5), 0, 0));
    mainPanel.add(buttonsPanel, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,5,5,5), 0, 0));
    getContentPane().add(mainPanel);
    
    this.setSize(300, 90);
    setModal(true);
    this.setLocationRelativeTo(mainFrame);
  }

  private void initButtons() {
    browseButton.setActionCommand(BROWSE_CMD);
    browseButton.addActionListener(this);
    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);
  }

  private void initChooser() {
    // The chooser comes from SFileChooser.getInstance once and is reused on every browse.
    if (chooser == null) {
       chooser = SFileChooser.getInstance((JFrame) mainFrame);
    }

    if(fileType == JAR) {
      chooser.setFilters(new String[]{JAR_EXT});
    } else if(fileType == WAR) {
      chooser.setFilters(new String[]{WAR_EXT});
    } else if(fileType == RAR) {
      chooser.setFilters(new String[]{RAR_EXT});
    } else if(fileType == EAR) {
      chooser.setFilters(new String[]{EAR_EXT});
    }

    // An absolute path opens the chooser in that path's nearest existing parent folder. Otherwise
    // the folder is resolved under the working directory.
    if (isAbsolute(new File(path))) {
        File parent = (new File(path)).getParentFile();
        while (parent != null && !parent.exists()) {
          parent = parent.getParentFile();
        }
        if (parent != null) {
          chooser.goToDir(parent.getAbsolutePath());
          return;
        }
    }
    // A relative path without a separator is joined to the working directory as it is; otherwise
    // only its folder part is, so "lib\a.jar" opens workingDirectory\lib.
    if (path.lastIndexOf(File.separator) == -1) {
      chooser.goToDir(workingDirectory + File.separator + path);
    } else{
      chooser.goToDir(workingDirectory + File.separator + path.substring(0, path.lastIndexOf(File.separator)));
    }
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if(cmd.equals(BROWSE_CMD)){
      browseAction();
    }else if(cmd.equals(OK_CMD)){
        okAction();
    }else if(cmd.equals(CANCEL_CMD)){
        cancelAction();
    }
  }

  private void browseAction() {
    initChooser();
    String[] files = chooser.showFileDialog("Select file to overwrite", false, false, true);
    String currentPath = null;
    // A null result leaves the field untouched; otherwise only the first entry is used.
    if(files != null){
      currentPath = files[0];
      // A file under the working directory is shown relative to it, with leading separators
      // removed.
      if (startsWithWorkingDirectory(currentPath)) {
        currentPath = currentPath.substring(workingDirectory.length());
        while (currentPath.startsWith(File.separator)) {
          currentPath = currentPath.substring(File.separator.length());
        }
      }
      // Drops an existing extension only when the last dot follows the last separator, so a dot in
      // a folder name survives: "my.dir\app" keeps its name, while "app.war" loses ".war" before
      // the type's extension is appended.
      int index = currentPath.lastIndexOf('.');
      if (index != -1 && index > currentPath.lastIndexOf(File.separatorChar)) {
        currentPath = currentPath.substring(0, index);
      }
      if(fileType == JAR) {
        currentPath = currentPath + JAR_EXT;
      } else if(fileType == EAR) {
        currentPath = currentPath + EAR_EXT;
      } else if(fileType == WAR) {
        currentPath = currentPath + WAR_EXT;
      } else if(fileType == RAR) {
        currentPath = currentPath + RAR_EXT;
      }
      setTextFileField(currentPath);
    }
  }

  private void okAction() {
    String newPath = fileField.getText();
    // The drive check comes first, so a missing drive letter is reported before any other
    // validation.
    if (!existingDrive(newPath)) {
      return;
    }
    newPath = newPath.replace('/', File.separatorChar);
    newPath = newPath.replace('\\', File.separatorChar);
    // An absolute path is accepted when the file or any ancestor exists: "C:\new\dir\x.ear" passes
    // if only "C:\" exists.
    if (isAbsolute(new File(newPath))) {
      if (!exists(new File(newPath))) {
        JOptionPane.showMessageDialog(this, "Not valid absolute path \"" + newPath + "\" ", "ERROR", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    path = newPath;
    int index = path.lastIndexOf('.');
    if (index != -1 && index > path.lastIndexOf(File.separatorChar)) {
      path = path.substring(0, index);
    }
    // Forces the extension of the chosen type, so "out\app" becomes "out\app.ear" for EAR and
    // "app.war" becomes "app.jar" for JAR.
    if(fileType == JAR) {
      path = path + JAR_EXT;
    } else if(fileType == EAR) {
      path = path + EAR_EXT;
    } else if(fileType == WAR) {
      path = path + WAR_EXT;
    } else if(fileType == RAR) {
      path = path + RAR_EXT;
    }
    this.setVisible(false);
  }

  private void cancelAction(){
    this.setVisible(false);
  }

  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  public String getPath(){
    // A relative path is placed under the working directory, joined with one separator.
    if (isAbsolute(new File(path))) {
      return path;
    }
    return workingDirectory + File.separator + path;
  }

  private boolean existingDrive(String newPath) {
    // Applies only to text whose second character is ':'; the first three characters, such as
    // "Q:\", must exist as a file, otherwise "Q:" is reported.
    if (newPath.length() > 1 && newPath.charAt(1) == ':' && !new File(newPath.substring(0, Math.min(3, newPath.length()))).exists()) {
      JOptionPane.showMessageDialog(this, "No such drive \"" + newPath.substring(0, 2) + "\" or drive no ready", "ERROR", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  private boolean isAbsolute(File file) {
    // Walks up the parents until one reports absolute; a path with no absolute ancestor counts as
    // relative.
    if (file.isAbsolute()) {
      return true;
    } else {
      if (file.getParentFile() != null) {
        return isAbsolute(file.getParentFile());
      } else {
        return false;
      }
    }
  }

  private boolean exists(File file) {
    // True when the file or any of its ancestors exists, which lets okAction accept new folders
    // below an existing one.
    if (file.exists()) {
      return true;
    } else {
      if (file.getParentFile() != null) {
        return exists(file.getParentFile());
      } else {
        return false;
      }
    }
  }

  public void setPath(String filePath) {
    // path itself becomes the relative form, so getPath later puts the working directory back in
    // front.
    path = filePath;
    path = path.replace('\\', File.separatorChar);
    path = path.replace('/', File.separatorChar);
    if (startsWithWorkingDirectory(path)) {
      path = path.substring(workingDirectory.length());
      while (path.startsWith(File.separator)) {
        path = path.substring(File.separator.length());
      }
    }
    setTextFileField(path);
  }

  private boolean startsWithWorkingDirectory(String p) {
    if (!p.startsWith(workingDirectory)) {
      return false;
    }
    // Requires a separator boundary after the prefix, so with working directory "C:\work" the path
    // "C:\work2\a.jar" is not treated as inside it while "C:\work\a.jar" is.
    return workingDirectory.endsWith(File.separator) || p.length() == workingDirectory.length()
        || p.startsWith(File.separator, workingDirectory.length());
  }

  private void setTextFileField(String filePath) {
    fileField.setText(filePath);
    // Width grows 6 pixels per character plus 60, limited to 330..700: 20 characters give 180 and
    // the dialog becomes 330 wide, 60 characters give 420, and 120 give 780, which is capped at
    // 700.
    int size = 60 + 6 * filePath.length();
    if (size > 330 && size < 700) {
      setSize(new Dimension(size, 90));
    } else if (size < 330) {
      setSize(new Dimension(330, 90));
    } else if (size > 700) {
      setSize(new Dimension(700, 90));
    }
    repaint();
  }

  public void setType(byte type) {
    // One of the JAR, WAR, RAR or EAR constants; it drives both the chooser filter and the
    // appended extension.
    fileType = type;
  }

}
