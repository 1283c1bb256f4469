/*
 * Routes menu and toolbar commands to DeployFrame operations and keeps the tab-dependent menus,
 * toolbar buttons and status display in step with the selected tab. actionPerformed matches the
 * action command against the command constants and calls one private handler. stateChanged
 * remembers the previous panel in lastSelectedPanel, so each switch notifies the old panel and may
 * transfer its data before the new panel is notified. closeAction clears that memory after a
 * successful close.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.gui.AboutWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProjectActionManager implements ActionListener, ChangeListener {

  public static final String PRJ_NEW_CMD                = "PRJ_NEW_CMD";
  public static final String PRJ_OPEN_CMD               = "PRJ_OPEN_CMD";
  public static final String PRJ_SAVE_CMD               = "PRJ_SAVE_CMD";
  public static final String PRJ_SAVEAS_CMD             = "PRJ_SAVEAS_CMD";
  public static final String PRJ_CLOSE_CMD              = "PRJ_CLOSE_CMD";
  public static final String PRJ_QUICK_DEPLOY_CMD       = "PRJ_QUICK_DEPLOY_CMD";
  public static final String PRJ_OPTIONS_CMD            = "PRJ_OPTIONS_CMD";
  public static final String PRJ_ERRORS_CMD             = "PRJ_ERRORS_CMD";
  public static final String PRJ_HISTORY_CMD            = "PRJ_HISTORY_CMD";
  public static final String PRJ_EXIT_CMD               = "PRJ_EXIT_CMD";
  public static final String HL_HELP_CMD                = "HL_HELP_CMD";
  public static final String HL_ABOUT_CMD               = "HL_ABOUT_CMD";

  public static final String  HISTORY_FILE_NAME          = "PrjHistory.property";

  public DeployFrame deployFrame;
  protected ToolTabPanel lastSelectedPanel = null;

  protected Runtime runtime = null;
  protected static String parentDir = new File(SystemProperties.getProperty("user.dir")).getParent();
  protected static String HELP_PATH = "http://help.sap.com/saphelp_erp2005/helpdata/en/a8/fcbc3d16f39e33e10000000a11405a/frameset.htm";
  /**
   * Command line for help: element 0 is filled with the configured browser executable on each
   * request, and element 1 is the help page passed to it as an argument.
   */
  protected String[] browser = new String[] {"", HELP_PATH};
  private AboutWindow about;

  public ProjectActionManager(DeployFrame df) {
    deployFrame = df;
    about = new AboutWindow(df);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if(cmd.equals(PRJ_NEW_CMD)){
      newAction();
    }else if(cmd.equals(PRJ_OPEN_CMD)){
      openAction();
    }else if(cmd.equals(PRJ_SAVE_CMD)){
      saveAction();
    }else if(cmd.equals(PRJ_SAVEAS_CMD)){
      saveAsAction();
    }else if(cmd.equals(PRJ_CLOSE_CMD)){
      closeAction();
    }else if(cmd.equals(PRJ_OPTIONS_CMD)){
      optionsAction();
    }else if(cmd.equals(PRJ_ERRORS_CMD)){
      errorsAction();
    }else if(cmd.equals(PRJ_QUICK_DEPLOY_CMD)){
      quickDeployAction();
    }else if(cmd.equals(PRJ_EXIT_CMD)){
      exitAction();
    }else if(cmd.equals(HL_ABOUT_CMD)){
      aboutAction();
    }else if(cmd.equals(HL_HELP_CMD)){
      helpAction();
    }else if((e.getSource() instanceof JMenuItem) && (((JMenuItem)e.getSource()).getToolTipText() != null) && (((JMenuItem)e.getSource()).getToolTipText().equals(cmd))){
        deployFrame.openProject(cmd);
    }
  }

  public void stateChanged(ChangeEvent changeEvent) {
    ToolTabPanel selectedTabPanel = null;

    if(deployFrame.getProjectFileName() != null) {

      selectedTabPanel = (ToolTabPanel) (deployFrame.getTabPane()).getSelectedComponent();
      String transferStatus = "true";

      // The first selection after lastSelectedPanel was reset notifies nothing, since there is no
      // previous panel; the new panel then gets no recievedTabSelection call either.
      if(lastSelectedPanel != null) {
        lastSelectedPanel.lostTabSelection();
        if(deployFrame.getProjectProperties() != null) {
          // TransferBetweenTabs defaults to "true" when the project has no properties or lacks the
          // key, and it is compared ignoring case, so "TRUE" also transfers while "false" or any
          // other value skips tabTransfer.
          transferStatus = deployFrame.getProjectProperties().getProperty("TransferBetweenTabs");
        }

        if(transferStatus == null) {
          transferStatus = "true";
        }
        if(transferStatus.equalsIgnoreCase("true")) {
          deployFrame.tabTransfer(lastSelectedPanel);
        }
        if(selectedTabPanel != null) {
          selectedTabPanel.recievedTabSelection();
        }
      }

      // Reached on every switch while a project is open; the status text and progress bar are
      // reset to empty and 0% for the newly shown tab.
      deployFrame.setAdditionalMenu(selectedTabPanel);
      deployFrame.setToolBarButton(selectedTabPanel);
      deployFrame.statusLabel.setText("");
      deployFrame.progressBar.setValue(0);
      deployFrame.progressBar.setString("0%");

    }else{
      // Without an open project the tab-specific menu and toolbar entries are removed, and because
      // selectedTabPanel stays null the remembered panel is dropped too.
      deployFrame.setAdditionalMenu(null);
      deployFrame.setToolBarButton(null);
    }
    lastSelectedPanel = selectedTabPanel;
  }

  private void newAction() {
    deployFrame.newProject();
  }

  private void openAction() {
    deployFrame.openProject();
  }

  private void errorsAction() {
    deployFrame.errorsShow();
  }


  private void saveAction() {
    deployFrame.storeProject();
  }

  private void saveAsAction() {
    deployFrame.saveAsProject();
  }

  private void closeAction() {
    // Only a successful close forgets the panel, so a later tab switch does not call
    // lostTabSelection on a panel of the closed project.
    if(deployFrame.closeCurrentProject()){
      lastSelectedPanel = null;
    }
  }

  private void optionsAction() {
    deployFrame.showOptionsDialog();
  }

  private void exitAction() {
    deployFrame.exitAction();
  }

  private void aboutAction() {
    // Reuses the single AboutWindow built in the constructor and shows it only when it is not
    // already on screen.
    if(!about.isShowing()){
      about.show();
    }
  }

  private void quickDeployAction() {
    deployFrame.quickDeploy();
  }

  private void helpAction() {
    if (runtime ==  null) {
      runtime = Runtime.getRuntime();
    }
    // BrowserPath is reread from the options on every request and trimmed; a missing value leaves
    // a null first element, which makes exec throw, so the error dialog below is shown.
    browser[0] = deployFrame.getOptions().getProperty("BrowserPath");
    if(browser[0]!=null){
    browser[0] = browser[0].trim();
    }
    try {
      runtime.exec(browser);
    } catch (Exception exc) {
      JOptionPane.showMessageDialog(deployFrame,
                                          "Help file could not be loaded. Make sure that you\n"
                                        + "have specified  browser path  in Additional tab of\n"
                                        + " Project Options dialog",
                                          "Error", JOptionPane.ERROR_MESSAGE);

    }
  }

}
