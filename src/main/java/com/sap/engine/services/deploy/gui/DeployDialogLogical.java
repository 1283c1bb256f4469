/*
 * Drives the EAR deployment dialog: it holds the chosen file, the server and support lists and a
 * temporary directory, and on OK prepares a working copy of the EAR and hands it to a shared
 * EarDialog. okButtonAction clears the temp directory after confirmation, converts the EAR into it
 * with EARConverter or falls back to a plain copy, then configures and shows the EarDialog and
 * stores its result in isOk. Callers read the outcome afterwards through isOK, getFileName,
 * getAppName and getErrors. getAppName, isAppExistingChecked and deleteTempFiles need an earlier
 * OK action to have created that EarDialog.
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
   * Static, so one EarDialog is created lazily by the first OK action that gets that far and is
   * then reused by every instance of this class.
   */
  private static EarDialog dialog;
  /**
   * Set true only when the shown EarDialog reports OK; cancel and a failed setEar set it false,
   * while the other early returns in okButtonAction leave the previous value.
   */
  boolean isOk = false;
  RemoteSecurity node = null;
  Vector servVector = null;
  Vector suppVector = null;
  private String earName = null;
  /**
   * Extraction directory relative to the working directory (./temp/deploying with the platform
   * separator); the temp-dir chooser can replace it, and okButtonAction deletes its content before
   * each use.
   */
  File tmpDir = new File(new StringBuffer().append(".").append(File.separator)
      .append("temp").append(File.separator).append("deploying").toString());
  /**
   * Path of the converted EAR when conversion wrote a file; reset to null on each OK and left null
   * when the plain-copy fallback is used.
   */
  String tempEar = null;
  boolean checkAppExistence = true;
  /**
   * Collects stack traces of handled exceptions for getErrors; a fresh writer replaces it at the
   * start of each OK and browse action, so it holds only errors from the latest one.
   */
  StringWriter strWr = new StringWriter();

  public DeployDialogLogical(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    this.frame = frame;
    // Shows the default extraction directory in the inherited text field.
    super.tempDirTextField.setText(tmpDir.getPath());
  } // end of constructor

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand() == "OK") {
      okButtonAction();
    } else if (e.getActionCommand() == "CANCEL") {
      cancelButtonAction();
    } else if (e.getActionCommand() == "...") {
      cButtonAction();
    } else if (e.getActionCommand() == "TEMP_DIR") {
      cTempDirButtonAction();
    }
  } // end of actionPerformed

  /**
   * Only an empty file field is rejected, with a warning box; whether the path exists is not
   * checked here.
   */
  public boolean isCorrect() {
    if ((super.fileTextField.getText().equals(""))
        || (super.fileTextField.getText() == null)) {
      JOptionPane.showMessageDialog(frame, "File name must not by empty!",
          "Error", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  } // end of isCorrect

  /**
   * Null before any OK; afterwards the trimmed chosen path, replaced by the path inside the temp
   * directory when conversion wrote a file or the fallback copy succeeded.
   */
  public String getFileName() {
    return earName;
  }

  /**
   * For example, "dir/app.ear" with '/' as separator gives "app.ear".
   */
  public String getOnlyName() {
    String name = super.fileTextField.getText();
    // Only a separator at index 1 or later is cut, and the kept substring starts just after that
    // separator.
    int index = name.lastIndexOf(File.separator);
    if (index > 0) {
      name = name.substring(index + 1);
    }
    return name;
  }

  /**
   * Refills the support list while keeping the same Vector, so the list display and
   * getListSuppData read the same data; null names leave the list empty.
   */
  public void initSuppList(String[] names) {
    if (suppVector == null) {
      suppVector = new Vector();
    } else {
      suppVector.removeAllElements();
    }
    if (names != null) {
      for (int i = 0; i < names.length; i++) {
        suppVector.add(names[i]);
      }
    }
    super.suppList.setListData(suppVector);
  } // end of initSuppList

  public void initServList(String[] names) {
    if (servVector == null) {
      servVector = new Vector();
    } else {
      servVector.removeAllElements();
    }

    if (names != null) {
      for (int i = 0; i < names.length; i++) {
        servVector.add(names[i]);
      }
    }
    super.servList.setListData(servVector);
  } // end of initServList

  /**
   * Returns null, not an empty array, when the list was never filled or is empty; otherwise an
   * array copy in list order.
   */
  public String[] getListSuppData() {
    String[] res = null;
    if ((suppVector == null) || (suppVector.size() == 0)) {
      res = null;
    } else {
      res = new String[suppVector.size()];
      suppVector.copyInto(res);
    }
    return res;
  } // end of getListSuppData

  /**
   * Same contract as getListSuppData, for the server list.
   */
  public String[] getListServData() {
    String[] res = null;
    if ((servVector == null) || (servVector.size() == 0)) {
      res = null;
    } else {
      res = new String[servVector.size()];
      servVector.copyInto(res);
    }
    return res;
  } // end of getListServData

  public void setRemoteSecurity(RemoteSecurity root) {
    node = root;
  } // end of setRemoteSecurity

  /**
   * Takes effect only when the next OK action forwards it to the EarDialog.
   */
  public void setCheckAppVisible(boolean state) {
    checkAppExistence = state;
  }

  public boolean isOK() {
    return isOk;
  } // end of isOK

  private void okButtonAction() {
    strWr = new StringWriter();
    if (isCorrect()) {
      // Trimmed so spaces around the field text don't reach File or the converter.
      earName = super.fileTextField.getText().trim();
      tempEar = null;

      // Base name of the chosen EAR, joined to tmpDir below as the target of conversion or copy.
      String newEar = new File(earName).getName();
      if (tmpDir.exists()) {
        try {
          String message = new StringBuffer()
              .append("The directory \"").append(tmpDir.getCanonicalPath())
              .append("\"\n")
              .append("will be used for extracting the EAR file. The directory content will be deleted.\n")
              .append("Please backup all useful information from it.")
              .toString();
          // Declining leaves the temp directory untouched and this dialog open, with isOk
          // unchanged.
          if (JOptionPane.showConfirmDialog(frame, message, "WARNING",
              JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
          }
          // The whole directory is removed and recreated below, so nothing from an earlier
          // deployment stays beside the new EAR.
          FileUtils.deleteDirectory(tmpDir);
        } catch (IOException ioe) {
          DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
          ioe.printStackTrace(new PrintWriter(strWr));
          JOptionPane.showMessageDialog(frame,
              "An I/O error occurs, while getting the canonical path.",
              "Error", JOptionPane.ERROR_MESSAGE);
        }// catch(ioException)
      }// if (exists)
      if (!tmpDir.exists()) {
        tmpDir.mkdirs();
      }
      // For example, tmpDir ./temp/deploying and chosen /x/app.ear give the absolute form of
      // ./temp/deploying/app.ear.
      newEar = new File(tmpDir, newEar).getAbsolutePath();
      try {
        EARConverter conv = new EARConverter();
        conv.convert(earName, newEar);
        Vector warn = conv.getWarnings();
        if (warn != null && warn.size() > 0) {
          JOptionPane.showMessageDialog(frame, new StringBuffer().append(
              "Ear ").append(earName).append(" was converted with warnings:\n ").append(warn.toString()).toString(),
              "Warning", JOptionPane.WARNING_MESSAGE);
        }//if(warnings)
        // earName switches to the converted file only if the converter actually wrote it;
        // otherwise the original path goes to the EarDialog.
        if (new File(newEar).exists()) {
          earName = newEar;
          tempEar = newEar;
        }//if(new File(newEar).exists())
      } catch (BaseEarException bex) {
        try {
          FileUtils.copyFile(new File(earName), new File(newEar));
        } catch (IOException ex) {
          DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ex);
          ex.printStackTrace(new PrintWriter(strWr));
          JOptionPane.showMessageDialog(frame,
              new StringBuffer().append("Can not copy ").append(earName).append(" to ")
              .append(newEar).append(".").toString(), "ERROR",
              JOptionPane.ERROR_MESSAGE);
          return;
        }//catch (cannot copy earName to newEar)
        earName = newEar;
      } catch (Exception e) {
        DeployRuntimeView.logThrowableT(500, "Unexpected exception.", e);
        e.printStackTrace(new PrintWriter(strWr));
        JOptionPane.showMessageDialog(frame,
            "Can not convert ear file.\n"
            + "Check Visual Admin log for details.", "ERROR",
            JOptionPane.ERROR_MESSAGE);
        return;
      }//catch (other exceptions)

      // Hidden before the EarDialog is set up, so the setEar failure branch below returns with
      // this dialog already hidden.
      DeployDialogLogical.this.setVisible(false);
      if (dialog == null) {
        dialog = new EarDialog(frame);
      }

      dialog.setName(earName);
      // Classpath entries are joined by getStringFromVector, each followed by ';'.
      dialog.setAddClassPath(getStringFromVector(super.pathPanel
          .getClassPath()));
      dialog.setCheckAppVisible(checkAppExistence);
      try {
        // setEar may throw IOException for an unusable EAR; the message is shown and isOk cleared.
        dialog.setEar();
      } catch (IOException ex) {
        DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ex);
        ex.printStackTrace(new PrintWriter(strWr));
        JOptionPane.showMessageDialog(frame, new StringBuffer().append(
            "Incorrect Ear File ").append(ex.getMessage()).toString(),
            "Error ", JOptionPane.PLAIN_MESSAGE);
        isOk = false;
        return;
      }
      dialog.setSize(650, 500);
      dialog.setLocationRelativeTo(frame);
      dialog.setRemoteSecurity(node);
      dialog.show();
      // The result is read as soon as show returns and copied into isOk for callers of isOK.
      if (dialog.isOK()) {
        isOk = true;
      } else {
        isOk = false;
      }
    }
  } // end of okButtonAction

  private void cancelButtonAction() {
    isOk = false;
    DeployDialogLogical.this.setVisible(false);
  } // end of cancelButtonAction

  /**
   * Only the first selected name is used; a cancelled or empty choice leaves the field as it was.
   */
  private void cButtonAction() {
    strWr = new StringWriter();
    chooser = new CFileChooser(frame);
    chooser.addFileFilter("EAR Files ", ".ear");
    String[] fileName = chooser.showFileDialog("Choose ear file", false);
    if ((fileName != null) && (fileName.length != 0)) {
      super.fileTextField.setText(fileName[0]);
    }
  } // end of cButtonAction

  private void cTempDirButtonAction() {
    chooser = new CFileChooser(frame);
    // Starts in the user.dir system property; the picked directory is shown in the field and
    // replaces tmpDir for later OK actions.
    String[] dirName = chooser.showDirDialog("Choose ear file", false, SystemProperties.getProperty("user.dir"));
    if ((dirName != null) && (dirName.length != 0)) {
      super.tempDirTextField.setText(dirName[0]);
      tmpDir = new File(dirName[0]);
    }
  }

  /**
   * Returns true until an OK action has created the shared EarDialog, then defers to it.
   */
  public boolean getContanerType() {
    if (dialog == null) {
      return true;
    }
    return dialog.getContainerType();
  } // end of getContanerType

  /**
   * Needs the shared EarDialog to exist; deletes the whole current tmpDir, not just the EAR copied
   * into it.
   */
  public void deleteTempFiles() {
    FileUtils.deleteDirectory(tmpDir);
    dialog.deleteTampFiles();
  } //end of deleteTempFiles

  public String getAppName() {
    return dialog.getAppName();
  } // end of getAppName

  public boolean isAppExistingChecked() {
    return dialog.isFerifying();
  }//end isAppExistingChecked

  /**
   * Resets the file and classpath fields and refills both lists from the given arrays before
   * showing; size and position are applied on each call.
   */
  public void showDialog(String[] allServers, String[] allSupports) {
    super.fileTextField.setText("");
    super.pathPanel.setClasspath(new String[0]);
    initServList(allServers);
    initSuppList(allSupports);
    setSize(550, 510);
    setLocationRelativeTo(frame);
    setVisible(true);
  } // end of showDialog

  /**
   * Enter and Escape run the same paths as the OK and Cancel buttons.
   */
  protected void performEnterAction(KeyEvent e) {
    okButtonAction();
  } // end of performEnterAction

  protected void performEscapeAction(KeyEvent e) {
    cancelButtonAction();
  } // end of performEscapeAction

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * For example, ["a.jar", "b.jar"] gives "a.jar;b.jar;" and an empty vector gives ""; every
   * element must be a String or the cast fails.
   */
  private String getStringFromVector(Vector vec) {
    String str = "";
    for (int i = 0; i < vec.size(); i++) {
      str = new StringBuffer().append(str).append((String) vec.elementAt(i)).append(";").toString();
    }
    return str;
  } // end of getStringFromVector

  /**
   * Stack traces caught since the last OK or browse action; empty if none was caught.
   */
  public String getErrors() {
    return strWr.toString();
  }
} // end of class DeployDialogLogical
