package com.sap.engine.services.deploy.gui;

import com.sap.engine.deploy.exceptions.DeployToolResourceAccessor;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIOException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.gui.common.SingleFileUpdateDialog;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ApplicationsPanel extends DeployPanel implements Runnable {
  /**
   * Root of the server view: servers, then containers, applications and components below them; the
   * tree's model shows this root, containerRoot or applRoot, depending on the selected radio
   * button.
   */
  protected DeployTreeNode root = new DeployTreeNode("Deploy Service", 0, null);
  /**
   * Root of the container view, built as container, server, application, component by makeCont and
   * changeContTreeForApplication.
   */
  protected DeployTreeNode containerRoot = new DeployTreeNode("Deploy Service", 0, null);
  /**
   * Root of the application view, built as application, server, container, component by makeAppl
   * and changeAppTreeForApplication.
   */
  protected DeployTreeNode applRoot = new DeployTreeNode("Deploy Service", 0, null);

  /**
   * Parent for every dialog and the component whose cursor the start/stop registration switches;
   * set through setFrame.
   */
  private Frame mainFrame = null;
  /**
   * The dialogs are static, so all panel instances share one of each; setFrame rebinds the
   * existing deploy and remove dialogs to the current frame.
   */
  private static DeployDialogLogical deployDialog = null;
  private static RemoveDialogLogical removeDialog = null;
  private static SingleFileUpdateDialog singleFileUpdateDialog = null;
  
  /**
   * Remote deploy runtime, null until show() is called; initTree and initTreeSimple return early
   * while it is null.
   */
  private DeployRuntimeControlInterface dri = null;
  private RemoteSecurity node = null;
  /**
   * The model whose root is the visible tree; it stays null until show() or a view switch, and
   * once it is set, initTree reloads it instead of resetting the root.
   */
  private DefaultTreeModel lastSelectedModel = null;
  /**
   * Remembers which view is shown, so incremental event updates reload only the tree currently
   * attached to lastSelectedModel.
   */
  private JRadioButton     lastSelectedButton = null;
  /**
   * jArea and its scroll pane are reused as the message body of the override prompt in
   * deployAction.
   */
  private JTextArea jArea = new JTextArea();
  private JScrollPane jScroll = new JScrollPane(jArea);
  /**
   * Replaced with a new chooser on every client-jar request.
   */
  private CFileChooser chooser = null;
  /**
   * String forms of the expanded tree paths, captured by shotExpandState before an operation.
   */
  private Vector expanded = new Vector();
  /**
   * The four task fields each hold the latest task of their kind; addAdditionalInfo forwards
   * messages to whichever of them are non-null.
   */
  private DeployingTask deployingTask = null;
  private ApplicationTask applicationTask = null;
  private FileUpdatingTask fileUpdatingTask = null;
  private LoggingTask loggingTask = null;

  /**
   * Lets initTreeSimple call super.secondInit only on its first run.
   */
  private boolean isFirstTime = true;
  /**
   * Name reported by dri.getServerName(); changeTreesForApplication updates the application view
   * only for events from this server.
   */
  private String serverName = null;
  /**
   * Keyed by application name; its size decides when registerStartStopTask and
   * unregisterStartStopTask switch the wait cursor.
   */
  private Hashtable htStartStopTasks = new Hashtable(); // For holding running start/stop tasks
  
  /**
   * Starts in the server view with every selection-dependent button disabled until a selection
   * enables them.
   */
  public ApplicationsPanel() {
    servBtn.setSelected(true);
    setDisable();
    lastSelectedButton = servBtn;

    DeployToolResourceAccessor.init(null, null);
  }

  /**
   * Builds the three trees as flat lists in one pass: server names under root, container names
   * under containerRoot, and deployed applications with their cluster-wide status under applRoot.
   * Each of the three remote queries has its own try block, so a failure is logged and the next
   * list is still built. All roots are cleared first, so a second call replaces the nodes rather
   * than duplicating them.
   */
  private void initTreeSimple() {
      if (isFirstTime) {
          isFirstTime = false;
          super.secondInit();
      }  
      root.removeAllChildren();
      applRoot.removeAllChildren();
      containerRoot.removeAllChildren();
    
      // The roots are cleared even when dri is null, so a panel without a runtime shows empty
      // trees.
      if (dri == null) return;
      serverName = dri.getServerName();

      String[] current = null;
      DeployTreeNode parentNode = null;
      
      // getting server names
      try {
          current = dri.getServerNames();
          if (current != null) {
              for (int i = 0; i < current.length; i++) {
                  parentNode = new DeployTreeNode(current[i], 1, ImageHolder.serverIcon);
                  parentNode.setNodeLevel(1);
                  root.add(parentNode);
              }
          }
      } catch (UndeclaredThrowableException ute) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"server names"}, ute);
          current = null;
      } catch (RemoteException re) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"server names"}, re);
          current = null;
      }

      // getting container names
      try {
          current = dri.getContainers(null);
          if (current != null) {
              for (int i = 0; i < current.length; i++) {
                  parentNode = new DeployTreeNode(current[i], 2, ImageHolder.containerIcon);
                  parentNode.setNodeLevel(2);
                  containerRoot.add(parentNode);
              }
          }
      } catch (UndeclaredThrowableException ute) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"container names"}, ute);
          current = null;
      } catch (RemoteException re) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"container names"}, re);
          current = null;
      }

      // getting application list
      try {
          // Null container and filter arguments list every application; status is then read
          // without a server, unlike initTree, which asks server by server.
          current = dri.listApplications(null, null);
          if (current != null) {
              String typeApp = null;

              for (int i = 0; i < current.length; i++) {
                  try {
                      typeApp = dri.getApplicationStatus(current[i]);
                  } catch (UndeclaredThrowableException ute) {
                      DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"status of " + current[i] + " application"}, ute);
                      typeApp = null;
                  } catch (RemoteException re) {
                      DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"status of " + current[i] + " application"}, re);
                      typeApp = null;
                  }
                  // An application whose status call failed, leaving typeApp null, gets no node.
                  if (typeApp != null) {
                      if (typeApp.equals("STARTED")) {
                          parentNode = new DeployTreeNode(current[i], 5, ImageHolder.startedIcon);
                          parentNode.setNodeLevel(5);
                      } else if (typeApp.equals("STARTING")) {
                          parentNode = new DeployTreeNode(current[i], 6, ImageHolder.startingIcon);
                          parentNode.setNodeLevel(6);
                      } else if (typeApp.equals("STOPPED")) {
                          parentNode = new DeployTreeNode(current[i], 3, ImageHolder.stoppedIcon);
                          parentNode.setNodeLevel(3);
                      } else if (typeApp.equals("IMPLICIT_STOPPED")) {
                          parentNode = new DeployTreeNode(current[i], 9, ImageHolder.implicit_stoppedIcon);
                          parentNode.setNodeLevel(9);
                      } else if (typeApp.equals("STOPPING")) {
                          parentNode = new DeployTreeNode(current[i], 7, ImageHolder.stoppingIcon);
                          parentNode.setNodeLevel(7);
                      } else if (typeApp.equals("UPGRADING")) {
                          parentNode = new DeployTreeNode(current[i], 8, ImageHolder.upgradingIcon);
                          parentNode.setNodeLevel(8);
                      } else {
                          // A status outside the six known strings skips the application, so
                          // applRoot holds only nodes of types 3, 5, 6, 7, 8 or 9.
                          continue;
                      }
                      applRoot.add(parentNode);
                  }
              }
          }
      } catch (UndeclaredThrowableException ute) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"all application names"}, ute);
          current = null;
      } catch (RemoteException re) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"all application names"}, re);
          current = null;
      }
  }

  /**
   * Fills the nested server view: for each server, one node per container, the applications of
   * that container with their status on that server, and their components. Each application and
   * component is also passed to makeAppl and makeCont, so the application and container views get
   * the same entries arranged by their own hierarchy. Existing server nodes are reused through
   * findChildNode, but container nodes are appended without a lookup, so callers clear the roots
   * before rebuilding. It runs on the thread started by show() and after actions that call the
   * runtime directly.
   */
  public void initTree() {
    if (dri == null) return;
    DeployTreeNode child = null,
                   subChild = null;
    String[] current = null,
         currentChild = null,
         childArr = null,
        subChildArr = null;

    //getting server names
    try {
        current = dri.getServerNames();
    } catch (UndeclaredThrowableException ute) {
        DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"server names"}, ute);
        current = null;
    } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"server names"}, re);
        current = null;
    }
    String typeApp = null;
    // With no server names nothing is added, but the model is still reloaded and the view button
    // reselected below.
    if (current != null) {
      // getting container names
      try {
        currentChild = dri.getContainers(null);
      } catch (UndeclaredThrowableException ute) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"container names"}, ute);
          currentChild = null;
      } catch (RemoteException re) {
          DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"container names"}, re);
          currentChild = null;
      }

      DeployTreeNode parentNode = null;
      DeployTreeNode childNode = null;

      // The container list fetched once is reused for every server; for example, servers A and B
      // with containers X and Y give A/X, A/Y, B/X and B/Y.
      for (int i = 0; i < current.length; i++) {
        parentNode = findChildNode(root, current[i]);
        if (parentNode == null) {
            parentNode = new DeployTreeNode(current[i], 1, ImageHolder.serverIcon);  //Server name           
            parentNode.setNodeLevel(1);
            root.add(parentNode);
        }
        if (currentChild != null) {
          for (int j = 0; j < currentChild.length; j++) {            
            childNode = new DeployTreeNode(currentChild[j], 2, ImageHolder.containerIcon); //Container name
            childNode.setNodeLevel(2);
            parentNode.add(childNode);
            // Registers the container under this server in the container view even when it has no
            // applications.
            makeCont(currentChild[j], current[i], null, null);
            try {
                childArr = dri.listApplications(currentChild[j], null);
            } catch (UndeclaredThrowableException ute) {
                DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"all names of the applications deployed on "+currentChild[j]}, ute);
                childArr = null;
                // A failed listing skips only this container; the loop goes on with the next one.
                continue;
            } catch (RemoteException re) {
                DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"all names of the applications deployed on "+currentChild[j]}, re);
                childArr = null;
                continue;
            }
            if (childArr != null) {
              for (int k = 0; k < childArr.length; k++) {               
                if (childArr[k] != null) {
                    try {
                        typeApp = dri.getApplicationStatus(childArr[k], current[i]);
                    } catch (UndeclaredThrowableException ute) {
                        DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"status of " + childArr[k] + " application from server " + current[i]}, ute);
                        typeApp = null;
                        // A failed status call skips the application entirely, including its
                        // mirror entries and its components.
                        continue;
                    } catch (RemoteException re) {
                        DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"status of " + childArr[k] + " application from server " + current[i]}, re);
                        typeApp = null;
                        continue;
                    }
                  if (typeApp != null) {
                    if (typeApp.equals("STARTED")) {
                      child = new DeployTreeNode(childArr[k], 5, ImageHolder.startedIcon); //Application name
                      child.setNodeLevel(5);
                    } else if (typeApp.equals("STARTING")) {
                       child = new DeployTreeNode(childArr[k], 6, ImageHolder.startingIcon);
                       child.setNodeLevel(6);
                    } else if (typeApp.equals("STOPPED")) {
                       child = new DeployTreeNode(childArr[k], 3, ImageHolder.stoppedIcon);
                       child.setNodeLevel(3);
                    } else if (typeApp.equals("IMPLICIT_STOPPED")) {
                       child = new DeployTreeNode(childArr[k], 9, ImageHolder.implicit_stoppedIcon);
                       child.setNodeLevel(9);
                    } else if (typeApp.equals("STOPPING")) {
                       child = new DeployTreeNode(childArr[k], 7, ImageHolder.stoppingIcon);
                       child.setNodeLevel(7);
                    } else if (typeApp.equals("UPGRADING")) {
                       child = new DeployTreeNode(childArr[k], 8, ImageHolder.upgradingIcon);
                       child.setNodeLevel(8);
                    } else {
                        // Unknown status strings skip the application here too, before makeAppl
                        // and makeCont run.
                        continue;
                    }
                    childNode.add(child);
                  }
                  // Creates the application-view path application/server/container and the
                  // container-view path container/server/application; the component loop below
                  // extends both by one level.
                  makeAppl(childArr[k], currentChild[j], current[i], null);
                  makeCont(currentChild[j], current[i], childArr[k], null);

                  try {
                     // Components are listed for this container and application only, and each
                     // becomes a type 4 child of the application node just added.
                     subChildArr = dri.listElements(currentChild[j], childArr[k], null);
                  } catch (UndeclaredThrowableException ute) {
                      DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"elements of " + childArr[k] + " application from " + currentChild[j] + " container"}, ute);
                      subChildArr = null;
                      continue;
                  } catch (RemoteException re) {
                      DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"elements of " + childArr[k] + " application from " + currentChild[j] + " container"}, re);
                      subChildArr = null;
                      continue;
                  }
                  if (subChildArr != null) {
                     for (int l = 0; l < subChildArr.length; l++) {                       
                       subChild = new DeployTreeNode(subChildArr[l], 4, ImageHolder.componentIcon); //Component name
                       subChild.setNodeLevel(4);
                       child.add(subChild);
                       makeAppl(childArr[k], currentChild[j], current[i], subChildArr[l]);
                       makeCont(currentChild[j], current[i], childArr[k], subChildArr[l]);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Once a view has been chosen, reload keeps that view's root; on the first run the server root
    // is set directly.
    if (lastSelectedModel != null) {
      lastSelectedModel.reload();
    } else {
      ((DefaultTreeModel)deployTree.getModel()).setRoot(root);
      ((DefaultTreeModel)deployTree.getModel()).reload();
    }
    if (lastSelectedButton != null) {
      lastSelectedButton.setSelected(true);
    } else {
      servBtn.setSelected(true);
    }
  }


  /**
   * Recomputes the enabled buttons on every selection change.
   */
  public void valueChanged(TreeSelectionEvent e){  
    refreshButtons(getSelectedApplication());
  }

  /**
   * Dispatches button commands; the three view commands swap the root of the one shared tree model
   * and record the button, which the incremental update methods check before reloading a subtree.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals("DEPLOY")) {
      deployAction(false, false);
    } else if (cmd.equals("DEPLOY_AND_START")) {
        deployAction(false, true);
    } else if (cmd.equals("GET CLIENT JAR")) {
      getJarsAction();
    } else if (cmd.equals("REMOVE")) {
      removeAction();
    } else if (cmd.equals("SERVER")) {
      ((DefaultTreeModel)deployTree.getModel()).setRoot(root);
      lastSelectedModel = (DefaultTreeModel)deployTree.getModel();
      lastSelectedButton = servBtn;
    } else if (cmd.equals("APPLICATION")) {
      ((DefaultTreeModel)deployTree.getModel()).setRoot(applRoot);
      lastSelectedModel = (DefaultTreeModel)deployTree.getModel();
      lastSelectedButton = applBtn;
    } else if (cmd.equals("CONTAINER")) {
      ((DefaultTreeModel)deployTree.getModel()).setRoot(containerRoot);
      lastSelectedModel = (DefaultTreeModel)deployTree.getModel();
      lastSelectedButton = contBtn;
    }else if (cmd.equals("START")) {
      startAction();
    } else if (cmd.equals("STOP")) {
      stopAction();
    } else if (cmd.equals("UPGRADE")){
        deployAction(true, false);
    } else if (cmd.equals("SINGLE_FILE_UPDATE_CMD")){
        singleFileUpdateAction();
    } else if (cmd.equals("ADD_APP_INFO")) {
        changeAddAppInfo();
    }
  }
  /**
   * Runs deploy, deploy-and-start (postStart) or update (isUpdate) through the shared deploy
   * dialog. After confirmation it can ask whether to override an application of the same name. It
   * then queues a logging task and a deploying task on new threads when a task manager exists, or
   * uploads the file, deploys synchronously and rebuilds all trees. A cancelled dialog still
   * queues a logging task carrying the dialog's error text when a manager exists.
   */
  protected void deployAction(boolean isUpdate, boolean postStart) {
    try{
      if (deployDialog == null) {
          if (!isUpdate) {
              deployDialog = new DeployDialogLogical(mainFrame, postStart? "Deploy & Start": "Deploy", true);
          } else {
              deployDialog = new DeployDialogLogical(mainFrame, "Update", true);
          }
      } else {
          if (!isUpdate) {
              deployDialog.setTitle(postStart? "Deploy & Start": "Deploy");
          } else {
              deployDialog.setTitle("Update");
          }
          // Clears an OK flag left from an earlier use of the shared dialog, so a past
          // confirmation is not taken as this one.
          if (deployDialog.isOK()) {
              deployDialog.isOk = false;
          }
      }
      // The existing-application check is offered only for a new deployment, not for an update.
      if (isUpdate) {
          deployDialog.setCheckAppVisible(false);
      } else {
          deployDialog.setCheckAppVisible(true);
      }
      // Gets the security management proxy for the dialog; the RemoteSecurity class is loaded once
      // and cached in the static remoteSecurityClass field.
      node = (RemoteSecurity)ClusterTreeGenerator.managementInterfaceProxyFactory.generateCurrentManagementInterfaceProxy("security", (remoteSecurityClass==null)?remoteSecurityClass=classForName("com.sap.engine.services.security.remote.RemoteSecurity"):remoteSecurityClass);
      deployDialog.setRemoteSecurity(node);
      deployDialog.showDialog(dri.getServerNames(), dri.getSupport());
      if(deployDialog.isOK()){
        shotExpandState();
        // The override prompt appears only for a new deployment with the existing-application
        // check ticked, and only when the name exactly matches a deployed application.
        if (!isUpdate
                && deployDialog.isAppExistingChecked() ) {
          String appName = deployDialog.getAppName();
          String[] applications = dri.listApplications(null, null);
          if (applications != null) {
            for (int i = 0; i < applications.length; i++) {
              if (applications[i].equals(appName)) {
                String[] elementsArray = dri.listElements(null, applications[i], null);
                String elements = "";
                // Builds one line per element, so elements w1 and e1 put "w1\ne1\n" into the
                // prompt text.
                for (int j = 0; j < elementsArray.length; j++) {
                  elements += elementsArray[j] + "\n";
                }
                jArea.setText("Application " + applications[i] + " with element(s) : \n" +
                              elements + " exists on server.\n" +
                              " Would you like to override it?");
                jScroll.setPreferredSize(new Dimension(200, 200));
                int opt = JOptionPane.showOptionDialog(mainFrame, jScroll, "Existing application",
                                              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
                // Any answer other than Yes, including closing the prompt, abandons the deployment
                // before any task is created.
                if (opt != JOptionPane.YES_OPTION) {
                  return;
                }  
                // Only the first matching application is reported.
                break;
              }
            }
          }
        }
        if (DeployRuntimeView.manager != null) {
          // Both tasks are registered with the manager and then started on their own threads, the
          // logging task first.
          loggingTask = new LoggingTask(deployDialog.getTitle(), deployDialog.getErrors(), 0);
          DeployRuntimeView.manager.addTask(loggingTask);
          Thread thread = new Thread(loggingTask);
          thread.start();

          // Only the deploy-and-start variant passes the application name on to the task.
          if(postStart){
              deployingTask = new DeployingTask(dri, deployDialog.getFileName(),
                  deployDialog.getListServData(), deployDialog.getListSuppData(),
                  deployDialog.getContanerType(), isUpdate, postStart,deployDialog.getAppName());
          } else {
              deployingTask = new DeployingTask(dri, deployDialog.getFileName(),
                  deployDialog.getListServData(), deployDialog.getListSuppData(),
                  deployDialog.getContanerType(), isUpdate);
          }

          if (!isUpdate) {
              deployingTask.setTitle(postStart? "Deploy & Start": "Deploy");
          } else {
              deployingTask.setTitle("Update");
          }
          DeployRuntimeView.manager.addTask(deployingTask);
          thread = new Thread(deployingTask);
          thread.start();
        } else {
          FileTransfer transferer = null;
          RemoteFile remoteF = null;
          // Without a task manager the archive is uploaded under the server's deploy work
          // directory using only its file name, then deployed synchronously.
          String serverEarName = "./temp/deploy/work/deploying/" + deployDialog.getOnlyName();
          transferer = dri.getFileTransferer();
          remoteF = transferer.createRemoteFile(deployDialog.getFileName(), serverEarName);
          remoteF.upload();
          dri.deploy(serverEarName, deployDialog.getListServData(), deployDialog.getListSuppData(), (byte) 1, deployDialog.getContanerType(), isUpdate);
          // The roots are emptied before initTree because initTree appends container nodes without
          // checking for existing ones.
          root.removeAllChildren();
          containerRoot.removeAllChildren();
          applRoot.removeAllChildren();
          initTree();
          deployDialog.deleteTempFiles();
        }
      } else {
        if (DeployRuntimeView.manager != null) {
            // The logging task gets status 2 when the dialog holds non-blank error text and 0
            // otherwise.
            if ((deployDialog.getErrors()!=null)&&(!deployDialog.getErrors().trim().equals(""))) {
                loggingTask = new LoggingTask(deployDialog.getTitle(), deployDialog.getErrors(), 2);
            } else {
                loggingTask = new LoggingTask(deployDialog.getTitle(), deployDialog.getErrors(), 0);
            }
            DeployRuntimeView.manager.addTask(loggingTask);
            Thread thread = new Thread(loggingTask);
            thread.start();
        }
      }
    } catch(AdminException ex){
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ex);
        JOptionPane.showMessageDialog(mainFrame, "Error: " + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    } catch(IOException ioe) {
      // RemoteException extends IOException, so failures of the remote calls above also end up in
      // this handler.
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
        JOptionPane.showMessageDialog(mainFrame, "Error: " + ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  /**
   * Opens the shared single-file-update dialog, preselected with the selected application and
   * offering every application and the containers that support single-file update. On confirmation
   * the update runs as a FileUpdatingTask thread when a manager exists, or directly with empty
   * properties otherwise. Each of the four exception types is logged and shown in an error dialog
   * tied to the update dialog's frame.
   */
  protected void singleFileUpdateAction() {
  try{
    if (singleFileUpdateDialog == null) {
        singleFileUpdateDialog = new SingleFileUpdateDialog(mainFrame, "Single File Update", true);
    }
    // The information provider is set on every call, so a reused dialog always queries the current
    // runtime.
    singleFileUpdateDialog.setInformationProvider(dri);
    singleFileUpdateDialog.setApplicationName(getSelectedApplication());
    singleFileUpdateDialog.showDialog(dri.listApplications(),
                                      dri.getContainersSupportingSingleFileUpdate(null));
    if ( singleFileUpdateDialog.isOk()){
      if (DeployRuntimeView.manager != null) {
          fileUpdatingTask = null;
          fileUpdatingTask = new FileUpdatingTask(dri,
                                                  singleFileUpdateDialog.getFileUpdateInfo(),
                                                  singleFileUpdateDialog.getApplicationName());
          DeployRuntimeView.manager.addTask(fileUpdatingTask);
          Thread thread = new Thread(fileUpdatingTask);
          thread.start();
       } else {
          dri.singleFileUpdate(singleFileUpdateDialog.getFileUpdateInfo(),
                               singleFileUpdateDialog.getApplicationName(),
                               new Properties());
       }
    }
  } catch (BaseIllegalArgumentException biae) {
      DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
          new Object[]{"SingleFileUpdate", "error", ""} , biae);
      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(singleFileUpdateDialog.getFrame());
      logErrorDialog.showErrorDialog("ERROR : Cannot update single file!", biae.toString());
  } catch (BaseIOException bioe) {
      DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
          new Object[]{"SingleFileUpdate", "error", ""} , bioe);
      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(singleFileUpdateDialog.getFrame());
      logErrorDialog.showErrorDialog("ERROR : Cannot update single file!", bioe.toString());
  } catch (UndeclaredThrowableException ute) {
      DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
          new Object[]{"SingleFileUpdate", "error", ""} , ute);
      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(singleFileUpdateDialog.getFrame());
      logErrorDialog.showErrorDialog("ERROR : Cannot update single file!", ute.toString());
  } catch (RemoteException re) {
      DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
          new Object[]{"SingleFileUpdate", "error", ""} , re);
      LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(singleFileUpdateDialog.getFrame());
      logErrorDialog.showErrorDialog("ERROR : Cannot update single file!", re.toString());
  }
 }
  /**
   * Saves the client jar of one selected application into a directory the user picks. It acts only
   * when exactly one node is selected and its type is 3, 5, 6, 7 or 9. The server returns a
   * SerializableFile, whose bytes are written under its own file name in that directory; when no
   * file or no bytes come back, nothing is written and nothing is shown.
   */
  protected void getJarsAction(){
    TreePath[] paths = deployTree.getSelectionPaths();
    DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
    int type = ((DeployUserObject)sellNode.getUserObject()).getType();
    if(paths.length==1 && (type==5 || type==6 || type==7 || type==3 || type==9)) {
      String appl = getSelectedApplication();
      String dirName = null;
      chooser = new CFileChooser(mainFrame);

      if(appl != null){
        int answer = JOptionPane.showConfirmDialog(mainFrame, "Selected application : \n" + appl, "Get client jars", JOptionPane.OK_CANCEL_OPTION);
        if(answer==JOptionPane.OK_OPTION){
          String[] dirs = chooser.showDirDialog("Choose output directory for client jars", false);
          // A cancelled directory chooser gives null or a null first entry, and either one ends
          // the action silently.
          if(dirs==null){
            return;
          }
          dirName = dirs[0];
          if(dirName == null){
            return;
          }

          try{
            SerializableFile res = dri.getClientJar(null, appl, null);
            // The target directory is created, with any missing parents, before writing.
            if (!new File(dirName).exists()) new File(dirName).mkdirs();
            FileOutputStream out = null;
            if (res != null && res.getBytes() != null) {
            try{
              out = new FileOutputStream((dirName == null? ".": dirName) + File.separator + res.getFileName());
              out.write(res.getBytes());
              out.flush();
              out.close();
            } catch(FileNotFoundException fnfo){
              DeployRuntimeView.logThrowableT(500, "Unexpected exception.", fnfo);
              JOptionPane.showMessageDialog(mainFrame, "Error: " + fnfo.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            } catch(IOException ioe) {
              DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
              JOptionPane.showMessageDialog(mainFrame, "Error: " + ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            } finally{
              if (out != null) {
                try {
                  out.close();
                } catch (IOException excep) {
                  DeployRuntimeView.logThrowableT(500, "Unexpected exception.", excep);
                  JOptionPane.showMessageDialog(mainFrame, "Error: " + excep.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                }
              }
            }
           }
          } catch (UndeclaredThrowableException ute) {
              DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"client jar"}, ute);
              JOptionPane.showMessageDialog(mainFrame, "Can not get client jar " + ute.toString(), "Error!", JOptionPane.ERROR_MESSAGE);            
              return;
          } catch (RemoteException ex) {
              DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"client jar"}, ex);
              JOptionPane.showMessageDialog(mainFrame, "Can not get client jar " + ex.toString(), "Error!", JOptionPane.ERROR_MESSAGE);
              return;
          }
        }
      } else {
        warning();
      }
    }
  }
  /**
   * Removes each selected application after the user confirms it in the shared remove dialog,
   * which lists the application's containers and all servers. Null entries, which the selection
   * gives when it holds a non-application node, are skipped. With a task manager each removal
   * becomes an ApplicationTask thread with the remove flag set; otherwise the remote remove runs
   * directly and all trees are rebuilt.
   */
  protected void removeAction() {
    if(removeDialog == null) {
      removeDialog = new RemoveDialogLogical(mainFrame, "Remove", true);
    }
    shotExpandState();
    String[] appNames = getSelectedApplications();
    if(appNames != null){
        for (int i = 0; i < appNames.length; i++) {
            if (appNames[i] != null){
                try{
                    // getApplicationInformation supplies the container names the dialog offers for
                    // this application.
                    removeDialog.showApplDialog(appNames[i], dri.getApplicationInformation(appNames[i]).getContainerNames(),dri.getServerNames());
                    // Cancelling the dialog for one application ends the whole loop, so the
                    // applications selected after it are not offered.
                    if(!removeDialog.isOK()){
                        return;
                    }
                    if (DeployRuntimeView.manager != null) {
                        applicationTask = null;
                        // The application name from the dialog is trimmed before it reaches the
                        // task or the remote call.
                        applicationTask = new ApplicationTask(dri, removeDialog.getApplication().trim(),
                                                        removeDialog.getListCompData(), removeDialog.getListServData(), true);
                        DeployRuntimeView.manager.addTask(applicationTask);
                        Thread thread = new Thread(applicationTask);
                        thread.start();
                    } else {
                        dri.remove(removeDialog.getApplication().trim(), removeDialog.getListCompData(), removeDialog.getListServData());
                        root.removeAllChildren();
                        containerRoot.removeAllChildren();
                        applRoot.removeAllChildren();
                        initTree();
                    }
                  } catch (UndeclaredThrowableException ute) {
                      // A failure for one application is logged and shown, and the loop continues
                      // with the next.
                      DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"application " + appNames[i] + " removed"}, ute);
                      JOptionPane.showMessageDialog(mainFrame, "Error " + ute.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                  } catch (RemoteException ex) {
                      DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[]{"application " + appNames[i] + " removed"}, ex);
                      JOptionPane.showMessageDialog(mainFrame, "Error " + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                  }
            }
        }//for appNames
    } else {
      warning();
    }
    
  }
  /**
   * Replaces expanded with the string form of every expanded path under the first row, so each
   * call holds only the current snapshot.
   */
  private void shotExpandState(){
      expanded = new Vector();

      Enumeration expandedDescendants =
        deployTree.getExpandedDescendants(deployTree.getPathForRow(0));

      // JTree returns null when the given path is not expanded, which leaves the snapshot empty.
      if(expandedDescendants != null){
        while(expandedDescendants.hasMoreElements()){
          expanded.add(expandedDescendants.nextElement().toString());
        }
      }
  }




  /**
   * Binds the panel to a runtime: the flat trees are built synchronously so the server view
   * appears at once, then a new thread runs initTree to fill in the nested levels. This order
   * matters because initTree reuses the server nodes that initTreeSimple created and reloads
   * lastSelectedModel, which is set here first.
   */
  public void show(Remote ri){
    dri = (DeployRuntimeControlInterface)ri;
    
    initTreeSimple();
    
    ((DefaultTreeModel)deployTree.getModel()).setRoot(root);
    ((DefaultTreeModel)deployTree.getModel()).reload();
    lastSelectedModel = (DefaultTreeModel)deployTree.getModel();
    lastSelectedModel.setRoot(root);

    Thread init = new Thread(this);
    init.start();    
  }
  
  /**
   * Keeps the existing deploy and remove dialogs parented to the new frame.
   */
  public void setFrame(Frame frame){
    mainFrame = frame;
    if(deployDialog != null){
      deployDialog.setFrame(mainFrame);
    }
    if(removeDialog != null){
      removeDialog.setFrame(mainFrame);
    }
  }
  /**
   * Empties all three trees without reloading the model.
   */
  public void freeResources(){
    root.removeAllChildren();
    containerRoot.removeAllChildren();
    applRoot.removeAllChildren();
  }

  /**
   * Collects the names of selected component nodes (type 4) and ignores other selected nodes;
   * returns null when nothing is selected and an empty array when no selected node is a component.
   */
  protected String[] getSelectedComponents(){
    Vector comp = new Vector();
    String[] elem = null;

    TreePath[] paths = deployTree.getSelectionPaths();

    if(paths!=null){
      for(int i=0; i<paths.length; i++){
        DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
        int type = ((DeployUserObject)sellNode.getUserObject()).getType();
        if(type == 4){ //Component
            comp.add(((DeployUserObject)sellNode.getUserObject()).getName());
        }
      }
      elem = new String[comp.size()];
      comp.copyInto(elem);
    }
    return elem;
  }

  /**
   * Returns the first entry of getSelectedApplications, which is null when the selection is empty
   * or holds a non-application node.
   */
  protected String getSelectedApplication(){
    String res[] = getSelectedApplications();
    return res[0];
  }

  // Returns the selected arrays of applications names. If at least one
  // of the selected nodes is not application an array of one null element
  // will be returned.
  protected String[] getSelectedApplications() {
    // Default result, a one-element array holding null, returned for an empty selection.
    String[] elem = new String[1];
    TreePath[] paths = deployTree.getSelectionPaths();
    if(paths == null || paths.length <= 0) {
      return elem;
    }
    elem = new String [paths.length];
    for(int i=0; i<paths.length; i++){
      DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
      int type = ((DeployUserObject)sellNode.getUserObject()).getType();
      // Type 8 (UPGRADING) is not in this list, so it counts as a non-application node here;
      // selecting STARTED application A together with a container gives [null], not [A, null].
      if(type == 5 || type == 6 || type == 7 || type == 3 || type == 9) { // application node
        elem[i] = ((DeployUserObject)sellNode.getUserObject()).getName();
      } else { // not an application node
        return new String[1];
      }
    }
    return elem;
  }
  /**
   * Linear scan of the direct children only, returning the first whose name equals child; null for
   * null arguments or no match.
   */
  private DeployTreeNode findChildNode (DeployTreeNode root, String child) {
    if (child == null || root == null) return null;
      DeployTreeNode current = null;
    for (int i = 0; i < root.getChildCount(); i++) {
      current = (DeployTreeNode)root.getChildAt(i);
      if (child.equals(current.getName())) return current;
    }
    return null;
  }

  /**
   * Makes sure the application-view path application, server, container, element exists, creating
   * only the missing levels. Each level is added only when the level above exists and its own name
   * is non-null, so makeAppl(a, c, s, null) stops at the container. A new application node takes
   * its cluster-wide status from makeApplNode, and when that gives no node nothing is added.
   */
  private void makeAppl(String applName, String contName, String serverName, String elem) {
    if(applName == null) return;
    DeployTreeNode current = findChildNode(applRoot, applName),
                  contNode = null,
                  serverNode = null,
                  elementNode = null;
    if(current == null) {
        current = makeApplNode(applName, null);
        
    }
    if(current == null) return;
    // Calling add on a node already under applRoot moves it to the last position rather than
    // adding it twice, so a found application is reordered, not duplicated.
    applRoot.add(current);
    if ((serverName != null) && (current != null)) {
      serverNode = findChildNode(current, serverName);
      if (serverNode == null) {
        serverNode = new DeployTreeNode(serverName, 1, ImageHolder.serverIcon);
        current.add(serverNode);
      }
    }
    if (contName != null && serverNode != null) {
        contNode = findChildNode(serverNode, contName);
        if (contNode == null) {
          contNode = new DeployTreeNode(contName, 2, ImageHolder.containerIcon);
          serverNode.add(contNode);
        }
    }
    if (elem != null && contNode != null) {
      elementNode = findChildNode(contNode, elem);
      if (elementNode == null) {
        elementNode = new DeployTreeNode(elem, 4, ImageHolder.componentIcon);
        contNode.add(elementNode);
      }
    }
  }

  /**
   * Container-view counterpart of makeAppl, building container, server, application, element under
   * containerRoot. Here the application node's status is read for the given server, and when
   * makeApplNode returns null the element level is skipped.
   */
  private void makeCont(String contName, String serverName, String applName, String elem) {
    if (contName == null) return;
    DeployTreeNode contNode = findChildNode(containerRoot, contName),
                   applNode = null,
                   serverNode = null,
                   elementNode = null;
    if (contNode == null) {
      contNode = new DeployTreeNode(contName, 2, ImageHolder.containerIcon);
    }
    if (contNode == null) return;
    // As in makeAppl, re-adding an existing container moves it to the end of containerRoot instead
    // of duplicating it.
    containerRoot.add(contNode);
    if (serverName != null && contNode != null) {
      serverNode = findChildNode(contNode, serverName);
      if (serverNode == null) {
        serverNode = new DeployTreeNode(serverName, 1, ImageHolder.serverIcon);
        contNode.add(serverNode);
      }
    }
    if (applName != null && serverNode != null) {
      applNode = findChildNode(serverNode, applName);
      if (applNode == null) {
        applNode = makeApplNode(applName, serverName);
        if (applNode != null) {
          serverNode.add(applNode);        
        }
      }
    }
    if (elem != null && applNode != null) {
      elementNode = findChildNode(applNode, elem);
      if (elementNode == null) {
        elementNode = new DeployTreeNode(elem, 4, ImageHolder.componentIcon);
        applNode.add(elementNode);
      }
    }
  }

  /**
   * Creates an application node typed from its status, asking for the status on serverName when
   * one is given and cluster-wide otherwise. Returns null when the name is null, the remote call
   * fails or the status is not one of the six known strings. Here STOPPING and IMPLICIT_STOPPED
   * nodes share the stopped icon.
   */
  public DeployTreeNode makeApplNode(String applName, String serverName) {
    DeployTreeNode current = null;
    String typeApp =null;
    if (applName != null) {
        try {
            if(serverName != null){
                typeApp = dri.getApplicationStatus(applName, serverName);
            } else {
                typeApp = dri.getApplicationStatus(applName);
            }
        } catch (UndeclaredThrowableException ute) {
            DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"status of " + applName + " application from server " + serverName}, ute);
            typeApp = null;
        } catch (RemoteException re) {
            DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"status of " + applName + " application from server " + serverName}, re);
            typeApp = null;
        }

    }
    if (typeApp != null) {
      if (typeApp.equals("STARTED")) {
        current = new DeployTreeNode(applName, 5, ImageHolder.startedIcon);
      } else if (typeApp.equals("STARTING")) {
          current = new DeployTreeNode(applName, 6, ImageHolder.startingIcon);
      } else if (typeApp.equals("STOPPED")) {
          current = new DeployTreeNode(applName, 3, ImageHolder.stoppedIcon);
      } else if (typeApp.equals("IMPLICIT_STOPPED")) {
          current = new DeployTreeNode(applName, 9, ImageHolder.stoppedIcon);
      } else if (typeApp.equals("STOPPING")) {
          current = new DeployTreeNode(applName, 7, ImageHolder.stoppedIcon);
      } else if (typeApp.equals("UPGRADING")) {
          current = new DeployTreeNode(applName, 8, ImageHolder.upgradingIcon);
      }
    }
    return current;
  }

  /**
   * Disables every button that depends on a selected application; refreshButtons calls it first
   * and then enables what the selection allows.
   */
  public void setDisable() {
    removeBtn.setEnabled(false);
    clientBtn.setEnabled(false);
    startBtn.setEnabled(false);
    stopBtn.setEnabled(false);
    addAppInfoBtn.setEnabled(false);
  }

  // Gather data for an operation (start or stop) over app
  // Return list of following arrays of objects: [appName, list of appicable servers for the operation]
  private List getAppDataForOperation(boolean isStarting) throws RemoteException {
    // Get selected application(s)
    ArrayList applicableOps = new ArrayList();
    // Pairs the name of each selected node with the servers on which the operation still applies,
    // per filterServerNames; names with no such server are left out, so an empty list means
    // nothing to do. For example, selecting application A, already started on every server, for a
    // start gives an empty list.
    TreePath[] paths = deployTree.getSelectionPaths();
    if(paths != null && paths.length > 0) {
        for(int i=0; i<paths.length; i++){
          DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
          String sAppName = ((DeployUserObject)selNode.getUserObject()).getName();
          // Servers on which the operation can be applied
          String sApplicableServers[] = filterServerNames(sAppName, dri.getServerNames(), isStarting);
          if (sApplicableServers != null && sApplicableServers.length != 0) {
              applicableOps.add(new Object[] {sAppName, sApplicableServers});
          }
        }        
        return applicableOps;
    } else {
        return applicableOps;
    }
  }

  /**
   * Starts or stops appName on the given servers; a null or empty server list does nothing. With a
   * task manager the work runs on an ApplicationTask thread that receives this panel; otherwise
   * the remote call blocks the caller.
   */
  void startOrStopAppFinal(String appName, String[] sServerNames, boolean isStarting) throws RemoteException{
      if (sServerNames != null && sServerNames.length != 0) {
          if (DeployRuntimeView.manager != null) {
              applicationTask = null;
              applicationTask = new ApplicationTask(dri, appName,
                      sServerNames, isStarting, this);
              DeployRuntimeView.manager.addTask(applicationTask);
              Thread thread = new Thread(applicationTask);
              thread.start();
          } else {
              if (isStarting) {
                dri.startApplication(appName, sServerNames);
              } else {
                dri.stopApplication(appName, sServerNames);
              }
          }
      }
  }


    /**
     * Records a running start/stop task by application name and sets the wait cursor only when the
     * table was empty; a second task for an application already in the table is not stored.
     * Synchronized so the task threads and the UI change the count and the cursor together.
     * Example: registering X and then Y sets the cursor once, unregistering X keeps it, and
     * unregistering Y restores it.
     */
    public synchronized void registerStartStopTask(ApplicationTask task) {
        if (task == null) return;
        if (htStartStopTasks.size() == 0) { // Shows the wait cursor only of there are no running start/stop tasks already running
            mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        if (htStartStopTasks.get(task.getAppName()) == null) { // Store task in hashtable
            htStartStopTasks.put(task.getAppName(), task);
        }        
    }
    
    /**
     * Removes the entry for the application and restores the default cursor once no entries
     * remain; removing an unknown name still runs the size check.
     */
    public synchronized void unregisterStartStopTask(String sAppName) {
        if (sAppName == null) return;
        htStartStopTasks.remove(sAppName);
        if (htStartStopTasks.size() == 0) { // Restore the wait cursor only if there are no other running tasks
            mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }                
    }
  /**
   * Starts the selected applications on servers where they are not already started or starting.
   * With several applicable applications one dialog picks servers for each; with one, a
   * single-application dialog offers a freshly filtered server list. When no selected application
   * has an applicable server, nothing is shown.
   */
  protected void startAction(){
    try {

        List applicableOps = getAppDataForOperation(true);

        if (applicableOps != null && applicableOps.size() > 0) {
            // Prompt user to select start application
            if (applicableOps.size() > 1) { // If multiple apps are selected, prompt user to select servers for each of teh apps
                StartStopMultipleServerDialog startDialog = new StartStopMultipleServerDialog(mainFrame, true);
                startDialog.initData(applicableOps);
                startDialog.setVisible(true);
                // Cancelling the multi-application dialog starts nothing.
                if (!startDialog.isOk()) return;
                // Each entry holds an application name and its chosen server array, the same
                // layout as the list from getAppDataForOperation.
                Vector vSelectedAppsAndServers = startDialog.getSelectedAppsAndServers();
                for (int i=0; i<vSelectedAppsAndServers.size(); i++) {
                    Object oNodeData[] = (Object[])vSelectedAppsAndServers.elementAt(i);
                    String appName = (String)oNodeData[0];
                    String sServerNames[] = (String[])oNodeData[1];
                    if (appName != null){
                        startOrStopAppFinal(appName, sServerNames, true);
                    } else {
                        warning();
                    }
                }
            } else { // Start only the one selected application
                String appName = (String)((Object[])applicableOps.get(0))[0];
                if (appName != null) {
                    StartStopServerDialog startDialog = new StartStopServerDialog(mainFrame, true, appName);
                    // The server list is filtered again here rather than reused from
                    // applicableOps, so it reflects the status when the dialog opens.
                    startDialog.initData(filterServerNames(appName, dri.getServerNames(), true));
                    ((Component)startDialog).setVisible(true);
                    if (!startDialog.isOk()) return;
                    String sServerNames[] = startDialog.getServers();
                    startOrStopAppFinal(appName, sServerNames, true);
                } else {
                    warning();
                }
            }
            return;
        }

    } catch (UndeclaredThrowableException ute) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
            new Object[]{"start", "error", ""} , ute);
        JOptionPane.showMessageDialog(mainFrame, "Error: " + ute.toString(), "Error!", JOptionPane.ERROR_MESSAGE);
    } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
            new Object[]{"start", "error", ""} , re);
        JOptionPane.showMessageDialog(mainFrame, "Error: " + re.toString(), "Error!", JOptionPane.ERROR_MESSAGE);
    }
  }
  /**
   * Mirror of startAction for stopping: servers where the application is already stopped or
   * stopping are left out, and the same single-application and multi-application dialog paths
   * apply.
   */
  protected void stopAction(){
    try {
        List applicableOps = getAppDataForOperation(false);

        if (applicableOps != null && applicableOps.size() > 0) {
            // Prompt user to select stop application
            if (applicableOps.size() > 1) { // If multiple apps are selected, prompt user to select servers for each of teh apps
                StartStopMultipleServerDialog stopDialog = new StartStopMultipleServerDialog(mainFrame, false);
                stopDialog.initData(applicableOps);
                stopDialog.setVisible(true);
                if (!stopDialog.isOk()) return;
                Vector vSelectedAppsAndServers = stopDialog.getSelectedAppsAndServers();
                for (int i=0; i<vSelectedAppsAndServers.size(); i++) {
                    Object oNodeData[] = (Object[])vSelectedAppsAndServers.elementAt(i);
                    String appName = (String)oNodeData[0];
                    String sServerNames[] = (String[])oNodeData[1];
                    if (appName != null){
                        startOrStopAppFinal(appName, sServerNames, false);
                    } else {
                        warning();
                    }
                }
            } else { // Stop only the one selected application
                String appName = (String)((Object[])applicableOps.get(0))[0];
                if (appName != null) {
                    StartStopServerDialog stopDialog = new StartStopServerDialog(mainFrame, false, appName);
                    stopDialog.initData(filterServerNames(appName, dri.getServerNames(), false));
                    ((Component)stopDialog).setVisible(true);
                    if (!stopDialog.isOk()) return;
                    String sServerNames[] = stopDialog.getServers();
                    startOrStopAppFinal(appName, sServerNames, false);
                } else {
                    warning();
                }
            }
            return;
        }

    } catch (UndeclaredThrowableException ute) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
            new Object[]{"stop", "error", ""} , ute);
        JOptionPane.showMessageDialog(mainFrame, "Error: " + ute.toString(), "Error!", JOptionPane.ERROR_MESSAGE);
    } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
            new Object[]{"stop", "error", ""} , re);
        JOptionPane.showMessageDialog(mainFrame, "Error: " + re.toString(), "Error!", JOptionPane.ERROR_MESSAGE);
    }
  }//stopAction()

  // Removes server names, where an app/component is already started or stopped
  private String[] filterServerNames(String appName, String[] serverNames, boolean isStartting) {
      // Keeps the servers where the operation would change something: for a start, those whose
      // status is not STARTED or STARTING; for a stop, those not STOPPED or STOPPING. Servers
      // whose status cannot be read are dropped. Example: A STARTED, B STOPPED and C
      // IMPLICIT_STOPPED with a start give [B, C].
      ArrayList list = new ArrayList();
      if (serverNames != null) {
        String status = null;

        for (int i = 0; i < serverNames.length; i++) {
            try {
                status = dri.getApplicationStatus(appName, serverNames[i]);
            } catch (UndeclaredThrowableException ute) {
                DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"status of " + appName + " application from server " + serverNames[i]}, ute);
                status = null;
            } catch (RemoteException re) {
                DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"status of " + appName + " application from server " + serverNames[i]}, re);
                status = null;
            }
            if(status != null){
                if (isStartting) {
                  if (!(status.equals("STARTED") || status.equals("STARTING")))
                      list.add(serverNames[i]);
                } else {
                  if (!(status.equals("STOPPED") || status.equals("STOPPING")))
                      list.add(serverNames[i]);
                }
            }
        }
      }
      // The result is null rather than empty when no server remains, and callers test for both.
      String result[] = null;
      if (list != null && list.size() != 0) {
          result = new String[list.size()];
          list.toArray(result);
      }
      return result;
}
  /**
   * Applies a runtime event to all three trees, then recomputes the buttons from the first
   * selected node. Exceptions from the tree update are logged and swallowed, so the repaint and
   * the optional cursor reset still happen.
   */
  public void reloadStatus(String status, DeployEvent event, boolean setCursor){
    try {
      changeTreesForApplication(status, event);
      // The button refresh is deferred with invokeLater so it runs on the Swing event thread after
      // the tree changes.
      Runnable trivialRunnable = new Runnable() {
        public void run() {
          TreePath[] paths = deployTree.getSelectionModel().getSelectionPaths();
          if(paths == null || paths.length < 1) {
            return;
          }
          DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
          // Only the first selected node's name is passed on; refreshButtons reads the whole
          // selection itself.
          refreshButtons(((DeployTreeNode)sellNode).getName());
        }
      };
      SwingUtilities.invokeLater(trivialRunnable);
    } catch(Exception ex){
      DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ex);
    }
    deployTree.repaint();
    if(setCursor){
      mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }
  /**
   * Applies an event to the server view: finds the server node named by the event, then visits
   * each of its containers. Action types 0 and 7 remove an application node that has the event's
   * component name, and any other action type retypes it. For action type 0, a fresh node with the
   * new status and the event's components for that container is then added, so the node is
   * replaced rather than duplicated. An event for an unknown server changes nothing.
   */
  private void changeServerTreeForApplication(String newStatus, DeployEvent event){
    DeployTreeNode parentNode = null,
                   childNode = null,
                   child = null;
    Enumeration servers = root.children(),
            containers = null,
            applications = null;
    boolean found = false;
    while(servers.hasMoreElements()){
      parentNode = (DeployTreeNode)servers.nextElement();
      if(parentNode.getName().equals(event.getServer())){
        found = true;
        break;
      }
    }//while
    if(found){
      found = false; //reuse found
      containers = parentNode.children();
      while(containers.hasMoreElements()){
        childNode = (DeployTreeNode)containers.nextElement();
        applications = childNode.children();
        while(applications.hasMoreElements()){
          child = (DeployTreeNode)applications.nextElement();
          if(child.getName().equals(event.getComponentName())){
            switch (event.getActionType()) {
              case 0:
                  childNode.remove(child);
                  if (lastSelectedButton == servBtn) {
                      lastSelectedModel.reload(childNode);
                  }
                  break;
              case 7:
                  childNode.remove(child);
                  if (lastSelectedButton == servBtn) {
                      lastSelectedModel.reload(childNode);
                  }
                  break;
              default:
                  setStatusOnNode(newStatus, child);// status change
                  break;
            }
            // Only the first application with the matching name in a container is handled.
            break;
          }
        }
        //Here application does not exist on the corresponding container
        if (event.getActionType() == 0
                && event.getContainer_components() != null
                && childNode.getName() != null
                && event.getContainer_components().get(childNode.getName()) != null) {
          // add a new node for this application
          DeployTreeNode newChild = new DeployTreeNode(event.getComponentName(), 3, ImageHolder.stoppedIcon);
          // The node starts as a stopped node (type 3) and is then retyped from the event status,
          // so an unknown status leaves it at type 3; container X listed in the event with
          // ["e1","e2"] gets a new application node with two type 4 children.
          setStatusOnNode(newStatus, newChild);
          // add nodes for its components
          if (event.getContainer_components() != null
                  && event.getContainer_components().get(childNode.getName()) != null) {
            String[] elements = (String[])event.getContainer_components().get(childNode.getName());
            if (elements != null) {
              for (int i = 0; i < elements.length; i++) {
                DeployTreeNode elChild = new DeployTreeNode(elements[i], 4, ImageHolder.componentIcon);
                elChild.setNodeLevel(4);
                newChild.add(elChild);
              }
            }
          }
          childNode.add(newChild);
          if (lastSelectedButton == servBtn) {
            lastSelectedModel.reload(childNode);
          }
        }
      }
    }
  }
  /**
   * Sets the node level, the node type and the user-object type together, since the selection code
   * and refreshButtons read the type from the user object. A status outside the six known strings
   * leaves the node unchanged; "STOPPING", for example, sets all three to 7.
   */
  private void setStatusOnNode (String newStatus, DeployTreeNode child) {
      if (newStatus.equals("STARTED")) {
          child.setNodeLevel(5);
          child.setType(5);
          ((DeployUserObject)child.getUserObject()).setType(5);
      } else if (newStatus.equals("STARTING")) {
          child.setNodeLevel(6);
          child.setType(6);
          ((DeployUserObject)child.getUserObject()).setType(6);
      } else if (newStatus.equals("STOPPED")) {
          child.setNodeLevel(3);
          child.setType(3);
          ((DeployUserObject)child.getUserObject()).setType(3);
      } else if (newStatus.equals("IMPLICIT_STOPPED")) {
          child.setNodeLevel(9);
          child.setType(9);
          ((DeployUserObject)child.getUserObject()).setType(9);
      } else if (newStatus.equals("STOPPING")) {
          child.setNodeLevel(7);
          child.setType(7);
          ((DeployUserObject)child.getUserObject()).setType(7);
      } else if (newStatus.equals("UPGRADING")) {
          child.setNodeLevel(8);
          child.setType(8);
          ((DeployUserObject)child.getUserObject()).setType(8);
      }
  }
  /**
   * Applies an event to the application view. A node whose name matches the event's component is
   * removed for action type 7, removed for action type 0 when the event's action is 3, kept for
   * action type 0 otherwise, and retyped for any other action type. For action type 0, a server
   * node carrying the event's containers and components is then attached to the kept node or to a
   * new one, and a new one is added to applRoot.
   */
  private void changeAppTreeForApplication(String newStatus, DeployEvent event) {
    DeployTreeNode current = null;
    int childCount = applRoot.getChildCount();
    // Events without a component name are ignored.
    if (event.getComponentName() == null) return;
    // Wath if there is a relevant application
    boolean found = false;
    if (childCount != 0) {
      for (int i = 0; i < childCount; i++) {
        current = (DeployTreeNode)applRoot.getChildAt(i);
        String currName = current.getName();
        if (currName.equals(event.getComponentName())) {
            switch (event.getActionType()) {
              case 0:
                  if (event.getAction() == 3) {
                      applRoot.remove(current);
                      if (lastSelectedButton == applBtn) {
                        lastSelectedModel.reload(applRoot);
                      }
                  } else {
                      found = true;
                  }
                  break;
              case 7:
                  applRoot.remove(current);
                  if (lastSelectedButton == applBtn) {
                      lastSelectedModel.reload(applRoot);
                  }
                  break;
              default:
                  setStatusOnNode(newStatus, current);// status change
                  break;
            } // switch (event.getActionType())
            break;
        }
      }
    }
    // When action type 0 removed the node because the action was 3, found stays false, so a new
    // application node is built and added in its place.
    if (event.getActionType() == 0) {
      if (!found) {
          current = new DeployTreeNode(event.getComponentName(), 3, ImageHolder.stoppedIcon);
          setStatusOnNode(newStatus, current);
      }
      // The server node is built from the event's server name and holds one container node per key
      // of the event's container-components map, each with its component names.
      DeployTreeNode serverNode = new DeployTreeNode(event.getServer(), 1, ImageHolder.serverIcon);
      serverNode.setNodeLevel(1);
      DeployTreeNode contNode = null;
      DeployTreeNode elementNode = null;
      if (event.getContainer_components() != null) {
        Enumeration containers = event.getContainer_components().keys();
        String contName = null;
        String[] elements = null;
        while (containers.hasMoreElements()) {
          contName = (String)containers.nextElement();

          contNode = new DeployTreeNode(contName, 2, ImageHolder.containerIcon);
          contNode.setNodeLevel(2);

          elements = (String[])event.getContainer_components().get(contName);
          if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
              elementNode = new DeployTreeNode(elements[i], 4, ImageHolder.componentIcon);
              elementNode.setNodeLevel(4);
              contNode.add(elementNode);
            }
          }
          serverNode.add(contNode);
        }
      }

      current.add(serverNode);
      // Only a newly created node is added to applRoot and triggers a reload; a kept node gets its
      // server subtree without one.
      if (!found) {
          applRoot.add(current);
          if (lastSelectedButton == applBtn) {
            lastSelectedModel.reload(applRoot);
          }
      }
    }
  }
  /**
   * Applies an event to the container view: in each container, the first server child named by the
   * event is searched for the application. Action types 0 and 7 remove the application node and
   * other action types retype it. For action type 0, a new node with the event status and that
   * container's components is then added when the event lists the container.
   */
  private void changeContTreeForApplication(String newStatus, DeployEvent event) {
    DeployTreeNode applNode = null,
                   contNode = null,
                   serverNode = null;
    int childCount = containerRoot.getChildCount(),
        count = 0,
        count1 = 0;
    if (childCount != 0) {
      for (int i = 0; i < childCount; i++) {
        contNode = (DeployTreeNode)containerRoot.getChildAt(i);
        count = contNode.getChildCount();
        for (int j = 0; j < count; j++) {
          serverNode = (DeployTreeNode)contNode.getChildAt(j);
          if (serverNode.getName().equals(event.getServer())) {
            count1 = serverNode.getChildCount();
            String[] elements = null;
            DeployTreeNode elementNode = null;
            for (int k = 0; k < count1; k++) {
              applNode = (DeployTreeNode)serverNode.getChildAt(k);
              if (applNode.getName().equals(event.getComponentName())) {
                  // If found relevant application node
                  switch (event.getActionType()) {
                    case 0:
                        serverNode.remove(applNode);
                        if (lastSelectedButton == contBtn) {
                          lastSelectedModel.reload(serverNode);
                        }
                        break;
                    case 7:
                        serverNode.remove(applNode);
                        if (lastSelectedButton == contBtn) {
                          lastSelectedModel.reload(serverNode);
                        }
                        break;
                    default:
                        setStatusOnNode(newStatus, applNode);
                        break;
                  }// switch (event.getActionType())
                  break;
              }
            }//k - applications of this server
            // The event's container-components map decides which containers get the new node;
            // containers missing from the map only lose the old one.
            if (event.getActionType() == 0
                    && event.getContainer_components() != null
                    && contNode.getName() != null
                    && event.getContainer_components().get(contNode.getName()) != null) {
                applNode = new DeployTreeNode(event.getComponentName(), 3, ImageHolder.stoppedIcon);
                setStatusOnNode(newStatus, applNode);
                elements = (String[])event.getContainer_components().get(contNode.getName());
                if (elements != null) {
                  for (int k1 = 0; k1 < elements.length; k1++) {
                    elementNode = new DeployTreeNode(elements[k1], 4, ImageHolder.componentIcon);
                    elementNode.setNodeLevel(4);
                    applNode.add(elementNode);
                    
                  }
                }
                serverNode.add(applNode);
                if (lastSelectedButton == contBtn) {
                  lastSelectedModel.reload(serverNode);
                }
              }
            // Only one server node per container is visited; makeCont keeps server names unique
            // under each container through findChildNode.
            break;
          }
        }// for j - servers in container
      }
    }
  }
  /**
   * The server and container views are updated for every event, the application view only for
   * events from the server named in serverName.
   */
  private void changeTreesForApplication (String newStatus, DeployEvent event) {
    changeServerTreeForApplication(newStatus, event);
    if(event.getServer().equals(serverName)){
      changeAppTreeForApplication(newStatus, event);
    }
    changeContTreeForApplication(newStatus, event);
  }

  /**
   * Walks the subtree of node recursively and gives each node named applName a new user object
   * typed newStatus, unless its type is 1, 2, 4 or already newStatus. Returns true when some node
   * in the subtree changed. A newStatus of -1, which getIntType returns for unknown strings,
   * changes nothing.
   */
  public boolean setNewStatus(String applName, String serverName, DeployTreeNode node, int newStatus) {
    DeployTreeNode applNode = null;
    boolean flag = false;
    if (node == null || node.getChildCount() == 0) return flag;
    for (int i = 0; i < node.getChildCount(); i++) {
      applNode = (DeployTreeNode)node.getChildAt(i);
      if (applNode != null && applNode.getName().equals(applName)) {
        if (((DeployUserObject)applNode.getUserObject()).getType() != 1
          && ((DeployUserObject)applNode.getUserObject()).getType() != 2
          && ((DeployUserObject)applNode.getUserObject()).getType() != 4
          && ((DeployUserObject)applNode.getUserObject()).getType() != newStatus
          && newStatus != -1) {
          applNode.setUserObject(new DeployUserObject(applName, newStatus, null));
          flag = true;
          setNewStatus(applName, serverName, applNode, newStatus);
        }
      }
      if (setNewStatus(applName, serverName, applNode, newStatus)) {
      	flag = true;
      }
    }
    return flag;
  }

   /**
    * Maps a status string to the node type used throughout; null or unknown strings give -1.
    */
   public int getIntType(String typeApp){
     if (typeApp != null) {
       if (typeApp.equals("STARTED")) {
         return 5;
       } else if (typeApp.equals("STARTING")) {
         return 6;
       } else if (typeApp.equals("STOPPED")) {
         return 3;
       } else if (typeApp.equals("STOPPING")) {
         return 7;
       } else if (typeApp.equals("UPGRADING")) {
         return 8;
       } else if (typeApp.equals("IMPLICIT_STOPPED")) {
         return 9;
       }
     }

     return -1;
   }
  /**
   * Enables buttons from the current selection. For each selected node it records the name, the
   * type, and whether the application is started or starting on some server and stopped or
   * stopping on some server. Remove is enabled for any selection; client jar and additional info
   * only for a single selection; start when some selected application is stopped somewhere; stop
   * when some is started somewhere. Example: one application STARTED on A and STOPPED on B enables
   * remove, client jar, info, start and stop.
   */
  public void refreshButtons(String applName) {
    TreePath[] paths = deployTree.getSelectionModel().getSelectionPaths();
    if(paths == null) {
        return;
    }
    ArrayList appData = new ArrayList();

    try {
        String sServerNames[] = dri.getServerNames();
        if (sServerNames != null) {
            for (int j=0; j < paths.length; j++) {
                DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode)paths[j].getLastPathComponent();
                String sSelAppName = ((DeployUserObject)sellNode.getUserObject()).getName();
                int type = ((DeployUserObject)sellNode.getUserObject()).getType();
                boolean isStarting = false;
                boolean isStopping = false;
                // Slots: name, type, flag for started or starting somewhere, flag for stopped or
                // stopping somewhere.
                Object oAppData[] = new Object[4];
                oAppData[0] = sSelAppName;
                oAppData[1] = new Integer(type);
                oAppData[2] = new Boolean(isStarting);
                oAppData[3] = new Boolean(isStopping);
                for (int i = 0; i < sServerNames.length; i++) {
                    String status = dri.getApplicationStatus(sSelAppName, sServerNames[i]);
                    if (status.equals("STARTED") || status.equals("STARTING")) {
                        oAppData[2] = new Boolean(true);
                        isStarting = true;
                    } else if (status.equals("STOPPED") || status.equals("STOPPING")) {
                        oAppData[3] = new Boolean(true);
                        isStopping = true;
                    }
                    // Stops querying servers once both flags are set, since further statuses
                    // cannot change them.
                    if (isStarting && isStopping) break;
                }
                appData.add(oAppData);
            }            
        }
    } catch (UndeclaredThrowableException ute) {
        // If the server list or a status call fails, the entries gathered so far still drive the
        // buttons below.
        DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"server names"}, ute);
    } catch (RemoteException re) {
        DeployRuntimeView.logThrowableT(500, "Cannot get {0}.", new Object[] {"server names"}, re);
    }    

    setDisable();
    if (appData.size() > 0) {
      removeBtn.setEnabled(true);
      boolean isStartingGlobal = false;
      boolean isStoppingGlobal = false;
      for (int i=0; i<appData.size(); i++) {
        Object oAppData[] = (Object[])appData.get(i);
        String sAppName = (String)oAppData[0];
        int type = ((Integer)oAppData[1]).intValue();
        boolean isStarting = ((Boolean)oAppData[2]).booleanValue();
        boolean isStopping = ((Boolean)oAppData[3]).booleanValue();

        // Here type 8 also counts as an application, unlike in getSelectedApplications.
        if (type == 5 || type == 6 || type == 7 || type == 3 || type == 9 || type == 8) {// Status of the application
            if (appData.size() == 1) {
              clientBtn.setEnabled(true);
              addAppInfoBtn.setEnabled(true);
            }
            if (isStopping) {
                isStoppingGlobal = true;
                startBtn.setEnabled(true);
            }
            if (isStarting) {
                isStartingGlobal = true;
                stopBtn.setEnabled(true);
            }
            // Once both global flags are true, every button this loop can enable already is, so
            // the rest of the selection is not checked.
            if (isStoppingGlobal && isStartingGlobal) {
                break;
            }
        } else {
            DeployRuntimeView.logT(500,  "The application " +
                            sAppName + " has unknown status " +
                            type + "! The permitted statuses are: " +
                                5 + " (STARTED)" + 6 + " (STARTING)" +
                                7 + " (STOPPING)" + 3 + " (STOPPED)" +
                                9 + " (IMPLICIT_STOPPED)" + 8 + " (UPGRADING)");
            // A server, container or component node in the selection disables everything,
            // including the remove button enabled just above.
            setDisable();
            break;
        }
      }      
    }

  }
  /**
   * Edits the fail-over value in the selected application's additional info: reads it from the
   * runtime, shows it in a small modal dialog and writes the whole info object back only when
   * confirmed. With no application selected it shows the selection warning instead.
   */
  private void changeAddAppInfo() {
      AdditionalInfoDialog dialog = new AdditionalInfoDialog(mainFrame, "Additional Application Info", true);
      dialog.setSize(230, 100);
      dialog.setResizable(false);
      dialog.setLocationRelativeTo(mainFrame);
      String appName = getSelectedApplication();
      if (appName != null) {
          AdditionalAppInfo appInfo = null;
          try {
              appInfo = dri.getAdditionalAppInfo(appName);
              dialog.setFailOverValue(appInfo.getFailOverValue());
              dialog.show();
              if (dialog.isOk()) {
                  appInfo.setFailOverValue(dialog.getFailOverValue());
                  dri.setAdditionalAppInfo(appName, appInfo);
              }
          } catch (UndeclaredThrowableException ute) {
            DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
            new Object[]{"change AddAppInfo", "error", ""} , ute);
            JOptionPane.showMessageDialog(mainFrame, "Error while setting Additional applicatio info:\n " + ute.toString(), "Error", JOptionPane.ERROR_MESSAGE);
          } catch (RemoteException re) {
            DeployRuntimeView.logThrowableT(500, "Operation {0} finished with {1} {2}",
                new Object[]{"change AddAppInfo", "error", ""} , re);
            JOptionPane.showMessageDialog(mainFrame, "Error while setting Additional applicatio info:\n " + re.toString(), "Error", JOptionPane.ERROR_MESSAGE);
          }
      } else {
          warning();
      }

  }
  /**
   * Forwards a message and status to the most recent deploying, application and file-updating
   * tasks; each one that exists receives it, whether or not it is still running.
   */
  public void addAdditionalInfo(String message, int status) {
      // is there an active task
      if (deployingTask != null) {
          deployingTask.addAdditionalInfo(message, status);
      }
      if (applicationTask != null) {
          applicationTask.addAdditionalInfo(message, status);
      }
      if (fileUpdatingTask != null) {
          fileUpdatingTask.addAdditionalInfo(message, status);
      }
  }
  /**
   * Thread body started by show(); builds the nested trees off the event thread.
   */
  public void run() {
      initTree();
  }
  private void warning() {
    JOptionPane.showMessageDialog(mainFrame, "Please select an application.", "Warning", JOptionPane.WARNING_MESSAGE);
  }

    /**
     * Cache for the RemoteSecurity class, filled on first use in deployAction.
     */
    static Class remoteSecurityClass;

    /**
     * Loads the class with the given name, used for the cached class reference above.
     */
    static Class classForName(String className) {
        try{
            // A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers
            // need no checked exception handling.
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
