/*
 * Concrete deployment dialog. showDialog clears the form, fills the server and support lists and
 * shows the dialog. On OK, the chosen EAR is run through EARConverter into the work directory, or
 * copied there if conversion throws BaseEarException. The dialog then hides itself and shows a
 * shared EarDialog, and isOK reports that dialog's result. Stack traces of handled failures
 * collect in a writer read through getErrors, and the later accessors delegate to the EarDialog.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.converter.EARConverter;
import com.sap.engine.services.deploy.exceptions.BaseEarException;
import com.sap.engine.services.deploy.gui.runtime.EarDialog;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DeployDialogLogical extends DeployDialog {

  Frame frame = null;
  CFileChooser chooser;
  /**
   * Static, so one EarDialog is shared by every instance and reused across deployments.
   * getAppName, isAppExistingChecked and deleteTempFiles use it without a null check, so an
   * earlier OK must have created it.
   */
  private static EarDialog dialog;
  boolean      isOk          = false;
  RemoteSecurity node = null;
  Vector servVector = null;
  Vector suppVector = null;
  private String earName = null;
  /**
   * Relative to the process working directory, i.e. ./temp/deploying; the work directory chooser
   * replaces it.
   */
  File tmpDir = new File("." + File.separator + "temp" + File.separator + "deploying");
  String tempEar = null;
  boolean checkAppExistence = true;
  /**
   * Collects stack traces of handled failures; a fresh writer replaces it at the start of each OK
   * and each file choice.
   */
  StringWriter strWr = new StringWriter();

  public DeployDialogLogical(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    this.frame = frame;
    // Set here and not in init, because tmpDir is only initialized after the superclass
    // constructor, which runs init, has returned.
    tempDirTextField.setText(tmpDir.getPath());
  }

  public void actionPerformed(ActionEvent e) {

    // Commands are matched by reference, which holds because the buttons carry these very constant
    // objects; an unknown command does nothing.
    if (e.getActionCommand() == OK_CMD)
      okButtonAction();
    else if (e.getActionCommand() == CANCEL_CMD)
      cancelButtonAction();
    else if (e.getActionCommand() == C_CMD)
      cButtonAction();
    else if (e.getActionCommand() == C_TEMP_DIR_CMD)
      cTempDirButtonAction();
  }


  public boolean isCorrect() {
    // Only exactly empty text is rejected here; text of blanks passes and is trimmed afterwards.
    if (fileTextField.getText().equals("") || fileTextField.getText() == null) {
      JOptionPane.showMessageDialog(this.frame, "File name must not by empty!", "Error", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  public String getFileName() {
    return earName;
  }

  /**
   * With separator '/', the text '/tmp/a/shop.ear' has its last separator at index 6 and yields
   * 'shop.ear'; text without a separator comes back whole.
   */
  public String getOnlyName() {
    String name = fileTextField.getText();
    int index = name.lastIndexOf(File.separator);
    // Only the part after the last separator is kept.
    if (index >= 0) {
      name = name.substring(index + 1);
    }
    return name;
  }

  /**
   * The same Vector is cleared and refilled rather than replaced; a null array leaves the list
   * empty.
   */
  public void initSuppList(String[] names) {
    if(suppVector == null) suppVector = new Vector();
    else suppVector.removeAllElements();

    if(names != null) {
      for(int i = 0; i < names.length; i++) {
        suppVector.add(names[i]);
      }
    }
    suppList.setListData((Vector)suppVector);
  }


  public void initServList(String[] names) {
   if(servVector == null) servVector = new Vector();
      else servVector.removeAllElements();

    if(names != null) {
      for(int i = 0; i < names.length; i++) {
        servVector.add(names[i]);
      }
    }
    servList.setListData((Vector)servVector);
  }

  /**
   * Returns a new array copy, or null rather than an empty array when there are no entries.
   */
  public String[] getListSuppData() {
    if(suppVector != null && suppVector.size() != 0) {
      String[] res = new String[suppVector.size()];
      suppVector.copyInto(res);
      return res;
    }
    else {
      return null;
    }
  }

  public String[] getListServData() {
    if(servVector != null && servVector.size() != 0) {
      String[] res = new String[servVector.size()];
      servVector.copyInto(res);
      return res;
    }
    else {
      return null;
    }
  }

  public void setRemoteSecurity(RemoteSecurity root) {
    node = root;
  }

  public void setCheckAppVisible(boolean state) {
    checkAppExistence = state;
  }

  public boolean isOK() {
    return isOk;
  }

  /**
   * A cancelled warning, a failed copy or a failed conversion returns with this dialog still open.
   * After setVisible(false), only a failing setEar ends the flow early.
   */
  private void okButtonAction() {
    strWr = new StringWriter();
    if (isCorrect()) {
      earName = fileTextField.getText().trim();
      tempEar = null;
      // Only the last path component is kept; the converted or copied EAR goes into the work
      // directory under that name.
      String newEar = new File(earName).getName();
      // An existing work directory is emptied only after the user confirms a warning.
      if (tmpDir.exists()) {
        try {
          String message = "The directory \"" + tmpDir.getCanonicalPath() + "\"\n" +
            "will be used for extracting the EAR file. The directory content will be deleted.\n" +
            "Please backup all useful information from it.";
          int answer = JOptionPane.showConfirmDialog(this.frame, message, "WARNING", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
          if (answer != JOptionPane.OK_OPTION) {
            return;
          }
          // The whole directory is removed here and recreated below. In this block, a checked
          // IOException can come only from getCanonicalPath, before the delete, so after that
          // error message the old content stays and the flow continues.
          FileUtils.deleteDirectory(tmpDir);
        } catch (IOException ioe) {
          DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
          ioe.printStackTrace(new PrintWriter(strWr));
          JOptionPane.showMessageDialog(this.frame, "An I/O error occurs, while getting the canonical path.", "Error", JOptionPane.ERROR_MESSAGE);
        }
      }
      if (!tmpDir.exists()) {
        tmpDir.mkdirs();
      }
      // For example, shop.ear with the default work directory becomes the absolute path of
      // ./temp/deploying/shop.ear under the current directory.
      newEar = new File(tmpDir, newEar).getAbsolutePath();
      try {
        EARConverter conv = new EARConverter();
        conv.convert(earName, newEar);
        Vector warn = conv.getWarnings();
        if(warn != null && warn.size() > 0) {
          JOptionPane.showMessageDialog(this.frame, "Ear " + earName + " was converted with warnings:\n " + warn.toString(), "Warning", JOptionPane.WARNING_MESSAGE);
        }
        // earName switches to the converted file only if the converter actually wrote it;
        // otherwise the original path is passed on.
        if(new File(newEar).exists()) {
          earName = newEar;
          tempEar = newEar;
        }
      } catch (BaseEarException bex) {
        // conversion not possible, deploy a plain copy of the original file
        try {
          FileUtils.copyFile(new File(earName), new File(newEar));
        } catch (IOException ex) {
          DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ex);
          ex.printStackTrace(new PrintWriter(strWr));
          JOptionPane.showMessageDialog(this.frame, "Can not copy " + earName + " to " + newEar + ".", "ERROR", JOptionPane.ERROR_MESSAGE);
          return;
        }
        earName = newEar;
      } catch (Exception e) {
        DeployRuntimeView.logThrowableT(500, "Unexpected exception.", e);
        e.printStackTrace(new PrintWriter(strWr));
        JOptionPane.showMessageDialog(this.frame, "Can not convert ear file.\nCheck Visual Admin log for details.", "ERROR", JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      // Hidden before the EarDialog appears, and left hidden even if setEar fails below.
      setVisible(false);

      if(dialog == null) {
        dialog = new EarDialog(frame);
      }
      dialog.setName(earName);
      dialog.setAddClassPath(getStringFromVector(pathPanel.getClassPath()));
      dialog.setCheckAppVisible(checkAppExistence);
      try{
        // If setEar fails with an IOException, the deployment counts as not OK.
        dialog.setEar();
      }catch(IOException ex){
        DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ex);
        ex.printStackTrace(new PrintWriter(strWr));
        JOptionPane.showMessageDialog(this.frame, "Incorrect Ear File " + ex.getMessage(), "Error ", JOptionPane.PLAIN_MESSAGE);
        isOk = false;
        return;
      }

      dialog.setSize(650, 500);

      dialog.setLocationRelativeTo(frame);

      dialog.setRemoteSecurity(node);
      dialog.show();
      if(dialog.isOK()) {
        isOk = true;
      } else {
        isOk = false;
      }
    }
  }

  private void cancelButtonAction() {
    isOk = false;
    setVisible(false);
  }

  /**
   * Only the first returned file is used; a cancelled or empty choice leaves the field unchanged.
   */
  private void cButtonAction() {
    strWr = new StringWriter();
    chooser = new CFileChooser(frame);
    chooser.addFileFilter("EAR Files ",".ear");
    String fileName[] = chooser.showFileDialog("Choose ear file", false);
    if (fileName != null && fileName.length != 0) {
      fileTextField.setText(fileName[0]);
    }
  }

  /**
   * Starts at the user.dir system property; the choice becomes the work directory for the next OK
   * and for deleteTempFiles.
   */
  private void cTempDirButtonAction() {
    chooser = new CFileChooser(frame);
    String dirName[] = chooser.showDirDialog("Choose ear file", false, SystemProperties.getProperty("user.dir"));
    if (dirName != null && dirName.length != 0) {
      tempDirTextField.setText(dirName[0]);
      tmpDir = new File(dirName[0]);
    }
  }

  /**
   * Returns true while no EarDialog has been created.
   */
  public boolean getContanerType() {
    if(dialog== null) return true;
    return dialog.getContainerType();
  }

  public void deleteTempFiles() {
    FileUtils.deleteDirectory(tmpDir);
    dialog.deleteTampFiles();
  }

  public String getAppName() {
    return dialog.getAppName();
  }

  public boolean isAppExistingChecked() {
    return dialog.isFerifying();
  }

  /**
   * Each call clears the file field and class path and replaces both list contents, so none of
   * these carry over from a previous deployment.
   */
  public void showDialog(String[] allServers, String[] allSupports) {
    fileTextField.setText("");
    pathPanel.setClasspath(new String[0]);

    initServList(allServers);
    initSuppList(allSupports);

    setSize(550,510);
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  /**
   * Enter and Escape act like the OK and Cancel buttons.
   */
  protected void performEnterAction(KeyEvent e) {
    okButtonAction();
  }


  protected void performEscapeAction(KeyEvent e) {
    cancelButtonAction();
  }

  public void setFrame(Frame frame){
    this.frame = frame;
  }

  /**
   * Each element is cast to String and followed by ';': for example, [a.jar, b.jar] gives
   * "a.jar;b.jar;" and an empty vector gives "".
   */
  private String getStringFromVector(Vector vec){
    String str = "";
    for(int i = 0; i < vec.size(); i++){
      str += (String)vec.elementAt(i) + ";";
    }
    return str;
  }

  /**
   * Holds traces from the latest OK or file choice; it is empty when nothing failed since then.
   */
  public String getErrors(){
    return strWr.toString();
  }

}
