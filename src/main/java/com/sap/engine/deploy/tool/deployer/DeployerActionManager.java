package com.sap.engine.deploy.tool.deployer;

import com.sap.engine.deploy.manager.DeployConfigDocument;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.gui.runtime.EarLoader;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * The deployer tab's actions: loading an EAR into the tab's tree, writing the deployer xml
 * (DeployConfigDocument) and handing it to a DeployThread that deploys, updates, builds a
 * temporary EAR or starts the application through the deploy manager; the login data come from
 * the cluster properties dialog; removing applications goes to the deploy service over P4.
 */
public class DeployerActionManager implements ActionListener {
  public static final String LOAD_EAR_CMD = "LOAD_EAR_CMD";
  public static final String DEPLOY_CMD = "DEPLOY_CMD";
  public static final String UPDATE_CMD = "UPDATE_CMD";
  public static final String CLUSTER_CMD = "CLUSTER_CMD";
  public static final String REFRESH_CMD = "REFRESH_CMD";
  public static final String TEMP_EAR_CMD = "TEMP_EAR_CMD";
  public static final String START_CMD = "START_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";

  protected DeployTab tab;
  protected JTree tree;
  public DefaultTreeModel treeModel;
  public DeployConfigDocument document = new DeployConfigDocument();
  public String xmlFileName = null;
  public String logFileName = null;
  public File parentDir = null;
  public boolean deployStatus = false;
  public P4ObjectBroker broker = null;
  public Context ctx = null;

  public JButton[] deployButtons = new JButton[4];
  public JMenuItem loadEarItem = item("Load EAR...", LOAD_EAR_CMD);
  public JMenuItem deploy_ear_Item = item("Deploy", DEPLOY_CMD);
  public JMenuItem updateEarItem = item("Update", UPDATE_CMD);
  public JMenuItem clusterItem = item("Cluster Properties...", CLUSTER_CMD);
  public JMenuItem refresh_ear_Item = item("Refresh EAR", REFRESH_CMD);
  public JMenuItem getTempEarItem = item("Make Deployable EAR...", TEMP_EAR_CMD);
  public JMenuItem getTempEarItem1 = item("Start Application", START_CMD);
  public JMenuItem removeItem = item("Remove Applications...", REMOVE_CMD);
  protected JMenu deployMenu = new JMenu("Deploy");

  private boolean verifyApplication = true;
  private boolean isTransfer = false;
  private String classPath = null;
  private File tempDir = null;
  private String earFileName = null;
  private ProgressThread progress = null;

  public DeployerActionManager(DeployTab tab) {
    this.tab = tab;
    deployButtons[0] = button("Load EAR", LOAD_EAR_CMD);
    deployButtons[1] = button("Cluster", CLUSTER_CMD);
    deployButtons[2] = button("Deploy", DEPLOY_CMD);
    deployButtons[3] = button("Update", UPDATE_CMD);
    JMenuItem[] items = {loadEarItem, refresh_ear_Item, clusterItem, deploy_ear_Item, updateEarItem,
                         getTempEarItem, getTempEarItem1, removeItem};
    for (int i = 0; i < items.length; i++) {
      deployMenu.add(items[i]);
    }
    enableActions(false);
    LoginInfo info = new LoginInfo();
    info.setRemotePort(50004);
    info.setTransportProtocol(new String[]{"None"});
    document.setInfo(info);
  }

  private JMenuItem item(String text, String cmd) {
    JMenuItem item = new JMenuItem(text);
    item.setActionCommand(cmd);
    item.addActionListener(this);
    return item;
  }

  private JButton button(String text, String cmd) {
    JButton button = new JButton(text);
    button.setActionCommand(cmd);
    button.addActionListener(this);
    return button;
  }

  /** The actions that need a loaded EAR. */
  protected void enableActions(boolean enabled) {
    deployButtons[2].setEnabled(enabled);
    deployButtons[3].setEnabled(enabled);
    deploy_ear_Item.setEnabled(enabled);
    updateEarItem.setEnabled(enabled);
    refresh_ear_Item.setEnabled(enabled);
    getTempEarItem.setEnabled(enabled);
    getTempEarItem1.setEnabled(enabled);
  }

  public void setTree(JTree tree) {
    this.tree = tree;
    treeModel = (DefaultTreeModel) tree.getModel();
  }

  public JMenu getDeployMenu() {
    return deployMenu;
  }

  public JButton[] getDeployButtons() {
    return deployButtons;
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(LOAD_EAR_CMD)) {
      JFileChooser chooser = new JFileChooser(parentDir);
      if (chooser.showOpenDialog(tab.getFrame()) == JFileChooser.APPROVE_OPTION) {
        document.setDisplayName(null);
        document.setEarFileAltDD(null);
        loadEar(chooser.getSelectedFile().getAbsolutePath());
      }
    } else if (cmd.equals(REFRESH_CMD)) {
      if (earFileName != null) loadEar(earFileName);
    } else if (cmd.equals(CLUSTER_CMD)) {
      ClusterPropDialog dialog = new ClusterPropDialog(tab.getFrame(), "Cluster Properties", true);
      dialog.setDocument(document);
      dialog.setVisible(true);
    } else if (cmd.equals(DEPLOY_CMD)) {
      deployAction((byte) 0, null);
    } else if (cmd.equals(UPDATE_CMD)) {
      deployAction((byte) 1, null);
    } else if (cmd.equals(TEMP_EAR_CMD)) {
      String name = JOptionPane.showInputDialog(tab.getFrame(), "Name of the deployable EAR:");
      if (name != null && name.trim().length() > 0) {
        try {
          tab.makeDeployableEAR(name.trim());
        } catch (IOException ioe) {
          JOptionPane.showMessageDialog(tab.getFrame(), ioe.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
      }
    } else if (cmd.equals(START_CMD)) {
      deployAction((byte) 3, null);
    } else if (cmd.equals(REMOVE_CMD)) {
      removeAction();
    }
  }

  /**
   * Loads the EAR into the tab's tree, one node per module, and remembers it as the object to
   * deploy.
   */
  public boolean loadEar(String fileName) {
    EarLoader loader = new EarLoader(tree, tab.getFrame());
    boolean loaded = loader.loadEar(tree, fileName, tab.getLoader(), getTempDir().getAbsolutePath(),
      tab.getAppInfoProvider());
    treeModel = (DefaultTreeModel) tree.getModel();
    earFileName = fileName;
    document.setEarPath(fileName);
    enableActions(!deployStatus && ((EARDescriptorNode) treeModel.getRoot()).getChildCount() > 0);
    isTransfer = false;
    return loaded;
  }

  public void passRoles() {
    new EarLoader(tree, tab.getFrame()).passRoles();
  }

  /**
   * Writes the deployer xml and runs the option (0 deploy, 1 update, 2 temporary EAR named
   * tempEarName, 3 start) in a DeployThread.
   */
  public void deployAction(byte option, String tempEarName) {
    if (earFileName == null) {
      return;
    }
    try {
      saveNodeProperties();
      saveXMLFile();
    } catch (IOException ioe) {
      JOptionPane.showMessageDialog(tab.getFrame(), "Error occurred while trying to save deployer xml file: "
        + ioe.getMessage(), "Error in xml", JOptionPane.ERROR_MESSAGE);
      return;
    }
    deployStatus = true;
    enableActions(false);
    tab.status.setText("Deploying " + new File(earFileName).getName() + " ...");
    progress = new ProgressThread(tab.progressBar);
    progress.start();
    DeployThread deploy = new DeployThread(this, xmlFileName, option, tempEarName);
    deploy.deployerLogFile = getLogFile().getAbsolutePath();
    deploy.setAppName(document.getDisplayName() != null ? document.getDisplayName()
      : new File(earFileName).getName().replaceFirst("\\.[eE][aA][rR]$", ""));
    new Thread(deploy, "DeployThread").start();
  }

  /** Called by the DeployThread when its action ends; exc is null on success. */
  public void deployFinished(Exception exc, String logFile) {
    if (progress != null) progress.kill();
    deployStatus = false;
    enableActions(true);
    if (exc == null) {
      tab.status.setText("Finished successfully.");
    } else {
      tab.status.setText("Finished with errors: " + exc.getMessage());
      LogMessageDialog.getInstance(tab.getFrame()).showErrorDialog("Error occurred: " + exc.getMessage(), logFile);
    }
  }

  /** Commits the selected panel's edits into the tree nodes. */
  public void saveNodeProperties() {
    tab.updateNodeProperties();
  }

  /** Writes the deploy manager's configuration (login, EAR, properties) to the deployer xml. */
  public void saveXMLFile() throws IOException {
    if (xmlFileName == null) {
      xmlFileName = new File(getProjectDirFile(), "deployer_xml.xml").getAbsolutePath();
    }
    document.setLogFile(getLogFile().getAbsolutePath());
    document.setProjectDirectory(getProjectDirFile().getAbsolutePath());
    try {
      new StandardDOMWriter().write(document.loadDocumentFromFields(), xmlFileName, DeployConfigDocument.dtd, "UTF-8");
    } catch (IOException ioe) {
      throw ioe;
    } catch (Exception e) {
      throw new IOException(e.toString());
    }
  }

  /** Reads the deployer xml of an opened project and loads its EAR. */
  public void initOnProjectOpen(String fileName, String[] configurationFiles) throws IOException {
    xmlFileName = fileName;
    if (fileName == null || !new File(fileName).exists()) {
      return;
    }
    try {
      document = new DeployConfigDocument();
      document.loadFieldsFromDocument(new StandardDOMParser().parse(fileName));
    } catch (IOException ioe) {
      throw ioe;
    } catch (Exception e) {
      throw new IOException(e.toString());
    }
    if (document.getEarPath() != null && new File(document.getFullEarPath()).exists()) {
      loadEar(document.getFullEarPath());
    }
  }

  /** Removes the applications chosen from those the deploy service lists. */
  protected void removeAction() {
    try {
      connect();
      DeployService deploy = (DeployService) ctx.lookup("deploy");
      UndeployDialog dialog = new UndeployDialog(tab.getFrame());
      dialog.initData(deploy.listApplications(null, null));
      dialog.setVisible(true);
      if (dialog.isOk()) {
        String[] apps = dialog.getAppForUndeploy();
        for (int i = 0; apps != null && i < apps.length; i++) {
          deploy.remove(apps[i]);
        }
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(tab.getFrame(), "Error occurred while removing applications: " + e,
        "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /** Connects to the naming of the node in the login info, as the deploy manager does. */
  protected void connect() throws Exception {
    LoginInfo info = document.getInfo();
    Properties props = new Properties();
    props.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    props.put("java.naming.provider.url", info.getRemoteHost() + ":" + info.getRemotePort());
    props.put("java.naming.security.principal", info.getUserName());
    props.put("java.naming.security.credentials", info.getUserPassword());
    if (broker == null) {
      broker = P4ObjectBroker.init();
    }
    ctx = new InitialContext(props);
  }

  public void disconnectOnClose() {
    if (broker != null) {
      broker.close();
      broker = null;
    }
    ctx = null;
  }

  public String getDObjType() {
    return document.getDeplObjectType();
  }

  public boolean isVerifyApplication() {
    return verifyApplication;
  }

  public void setVerifyApplication(boolean value) {
    verifyApplication = value;
  }

  public void setClassPath(String[] cp) {
    if (cp == null) {
      classPath = null;
      return;
    }
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < cp.length; i++) {
      if (i > 0) buffer.append(File.pathSeparator);
      buffer.append(cp[i]);
    }
    classPath = buffer.toString();
  }

  public String getClassPath() {
    return classPath;
  }

  /** Makes the deployer's working directories; a new project starts with fresh ones. */
  public void initAdditionalDirs(boolean newProject) {
    File dir = getTempDir();
    if (newProject) {
      dir.mkdirs();
    }
  }

  private File getProjectDirFile() {
    return parentDir != null ? parentDir : new File(System.getProperty("user.dir"));
  }

  public String getProjectDir() {
    return getProjectDirFile().getAbsolutePath();
  }

  public File getTempDir() {
    if (tempDir == null || parentDir != null && !tempDir.getParentFile().equals(parentDir)) {
      tempDir = new File(getProjectDirFile(), "deploy_temp");
    }
    tempDir.mkdirs();
    return tempDir;
  }

  public void setIsTransfer(boolean flag) {
    isTransfer = flag;
  }

  public File getLogFile() {
    if (logFileName == null) {
      logFileName = new File(getProjectDirFile(), "deployer_log.txt").getAbsolutePath();
    }
    return new File(logFileName);
  }
}
