/*
 * Modal dialog that loads an EAR archive into a MainDeployPanelLogical for editing, then rewrites
 * the archive with EarUpdater when OK is pressed. Callers set the archive path with setName,
 * optionally call setAddClassPath, then load with setEar before show. show reduces the dialog to
 * its buttons when loading failed. After the dialog closes, callers read isOK and getAppName, and
 * call deleteTampFiles to clear the updater's temporary files. Enter and Escape act as OK and
 * Cancel.
 */
package com.sap.engine.services.deploy.gui.runtime;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.extended.ear.EarUpdater;
import com.sap.engine.services.deploy.extended.ear.ExtendedJar;
import com.sap.engine.services.deploy.gui.DeployRuntimeView;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A dialog for deploying an EAR archive.
 */
public class EarDialog extends CEscapeDialog implements ActionListener {

  String name;
  /**
   * An empty string is passed to loadEarAction when no extra classpath has been set.
   */
  String addClassPath = "";
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();

  MainDeployPanelLogical deployPanel = null;

  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";
  public static final String TYPE_CMD = "TYPE_CMD";
  /**
   * Read after the modal dialog returns. It is true only when OK was pressed and the update did
   * not throw a DeploymentException.
   */
  public boolean is_ok = false;
  public JRadioButton contTypeA = new JRadioButton("ContainerType A");
  public JRadioButton contTypeB = new JRadioButton("ContainerType B");

  /**
   * Checked by default in init; callers read it through isFerifying.
   */
  public JCheckBoxMenuItem verifyAppExistenceItem = new JCheckBoxMenuItem("Application overwriting check");

  public JPanel extendedPanel = new JPanel();
  JPanel checkButtonPanel = new JPanel();
  protected Frame frame;
  
  public EarUpdater updater = null;
  public ExtendedJar[] jars = null;
  public ArchiveDescriptor[] descr = null;
  
  /**
   * Set by setEar, and show uses it to choose between the full layout and the buttons-only layout.
   */
  private boolean isLoaded = false;
  
  public EarDialog( Frame owner) {
    super(owner, "Deploy Dialog", true);
    frame = owner;
    deployPanel = new MainDeployPanelLogical(frame);
    init();
  }  
  
  /**
   * This overrides Component.setName, so the component name is not set. The value is the archive
   * path used by setEar and okAction.
   */
  public void setName(String name) {
    this.name = name;
  }

  public void setAddClassPath(String addClassPath) {
    this.addClassPath = addClassPath;
  }

  public void setEar() throws IOException {
    // A false result makes show display only the buttons. An IOException propagates to the caller.
    isLoaded = deployPanel.loadEarAction(name, addClassPath);
  }

  protected void init() {
    JPanel buttonsPanel = new JPanel();
    JPanel radioPanel = new JPanel();
    radioPanel.setLayout(new BorderLayout());


    okButton.setText("OK");
    okButton.setActionCommand(EarDialog.OK_CMD);
    okButton.addActionListener(this);

    cancelButton.setText("Cancel");
    cancelButton.setActionCommand(EarDialog.CANCEL_CMD);
    cancelButton.addActionListener(this);


    verifyAppExistenceItem.setState(true);

    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);

    extendedPanel.setLayout(new BorderLayout());
    extendedPanel.add(deployPanel, BorderLayout.CENTER);

    checkButtonPanel.setLayout(new BorderLayout());
    checkButtonPanel.add(verifyAppExistenceItem, BorderLayout.NORTH);
    checkButtonPanel.add(buttonsPanel, BorderLayout.SOUTH);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(extendedPanel, BorderLayout.CENTER);
    getContentPane().add(checkButtonPanel, BorderLayout.SOUTH);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD))
      okAction();
    else if (cmd.equals(CANCEL_CMD))
      cancelAction();
  }

  protected void okAction() {
    // Node edits must be pushed into the descriptors before getDescriptors is read below.
    deployPanel.updateNodeProperties();
    is_ok = true;
    this.setVisible(false);
    updater = new EarUpdater();
    updater.setFile(name);
    try{
      // The archive path must contain File.separator, or substring receives -1 and throws. For
      // example, "/apps/x.ear" gives the temporary directory "/apps/updater_temp".
      updater.setTempDir(new StringBuffer().append(name.substring(0, name.lastIndexOf(File.separator))).append(File.separator).append("updater_temp").toString());
      updater.update(deployPanel.getDescriptors(), deployPanel.getEARDescriptor());
    }catch(DeploymentException de){
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", de);
      JOptionPane.showMessageDialog(frame, "Cannot deploy application. Error during ");
      // Resetting the flag makes isOK report failure after the error message is shown.
      is_ok = false;
    }
  }

  protected void cancelAction() {
    is_ok = false;
    this.setVisible(false);
  }

  public boolean isOK() {
    return is_ok;
  }
  
  public void setRemoteSecurity(RemoteSecurity node){
    deployPanel.setRemoteSecurity(node);
  }

  public boolean getContainerType() {
    return contTypeB.isSelected();
  }

  public void deleteTampFiles() {
      // updater is created only in okAction, so this requires OK to have been pressed.
      updater.clear();
  }


  public String getAppName() {
    // The EAR descriptor must be a SimpleEarDescriptor, or the cast throws.
    return ((SimpleEarDescriptor)deployPanel.getEARDescriptor()).getApplicationID();
  }

  public boolean isFerifying() {
    return verifyAppExistenceItem.getState();
  }

  public void setCheckAppVisible(boolean state) {
    verifyAppExistenceItem.setVisible(state);
  }

  protected void performEnterAction(KeyEvent e){
    okAction();
  }

  protected void performEscapeAction(KeyEvent e){
    cancelAction();
  }
  
  /**
   * If loading failed, the tree panel is removed and the dialog shrinks to 260x100 around the
   * checkbox and buttons. Otherwise both panels are removed and re-added, which restores the full
   * layout even after an earlier failed show removed the tree panel.
   */
  public void show(){
    if (!isLoaded) {
      getContentPane().remove(extendedPanel);
      this.setSize(260, 100);
      this.setLocationRelativeTo(frame);
    } else {
      getContentPane().remove(extendedPanel);
      getContentPane().remove(checkButtonPanel);
      getContentPane().add(extendedPanel, BorderLayout.CENTER);
      getContentPane().add(checkButtonPanel, BorderLayout.SOUTH);
    }
    super.show();
  }

}
