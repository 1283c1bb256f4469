package com.sap.engine.deploy.tool.deployer;

import com.sap.engine.deploy.SimpleEARClassLoader;
import com.sap.engine.deploy.ejb.gui.EJBJarPanel;
import com.sap.engine.deploy.manager.DeployConfigDocument;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.deploy.manager.component.ComponentInfo;
import com.sap.engine.deploy.manager.component.SComponentsXmlDocument;
import com.sap.engine.deploy.server.SComponentObject;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.MainTabPanel;
import com.sap.engine.deploy.tool.PopupListener;
import com.sap.engine.deploy.tool.ToolTabPanel;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.Frame;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Main panel containing visual components for deploying, updating, redeploying and removing of archives and Enterprise Applications through mouse and menu items.<br>
 * Here is called methods from class "DeployerActionManager", which implements all actions for deploying, updating, redeploying and removing of archives and Enterprise Applications.
 */
public class DeployTab extends MainTabPanel implements ToolTabPanel {

  String tabName = "Deployer";
  JButton[] buttons = new JButton[3];
  DeployerActionManager manager = null;
  JMenu menu;
  protected JLabel status = new JLabel();
  protected JProgressBar progressBar = new JProgressBar();
  //directory of deployer xml file.
  protected String prjFileDir;
  boolean needSaving = false;
  private File oldDir = null;
  //table with properties of the project.
  protected Properties tabProperties = null;

  protected JPopupMenu popup = new JPopupMenu();
  protected MouseListener mouseListener;

  public static String REMOTE_P4_PORT = "RemotePort"; //name of property in table tabProperties
  public static String HTTP_TUNNELING_PORT = "Http_tunneling_port"; //name of property in table tabProperties
  public static String SSL_PORT = "Ssl_port"; //name of property in table tabProperties
  public static String HTTPS_PORT = "Https_port"; //name of property in table tabProperties


  /**
   * Creates an instance of deployer main panel.
   */
  public DeployTab() {
    manager = new DeployerActionManager(this);
    manager.setTree(tree);
    madeFrom = 3;
    appInfoProvider = new ApplicationInformationProvider((DefaultMutableTreeNode) treeModel.getRoot(), madeFrom);
    mouseListener = new PopupListener(popup);
    tree.addMouseListener(mouseListener);
  }

  /**
   * Creates an instance of deployer main panel with specifing the parent frame and some settings of the panel.
   *
   * @param frame - the parent frame
   * @param displayRoot - true if root node is visible and false, if not
   * @param panelType - type of the panel
   * @param askBeforeSaveOnSelection - specifies if saving should be asked for on selection
   */
  public DeployTab(Frame frame, boolean displayRoot, int panelType, boolean askBeforeSaveOnSelection) {
    super(frame, displayRoot, panelType, askBeforeSaveOnSelection);
    manager = new DeployerActionManager(this);
    manager.setTree(tree);
    madeFrom = 3;
    appInfoProvider = new ApplicationInformationProvider((DefaultMutableTreeNode) treeModel.getRoot(), madeFrom);
    mouseListener = new PopupListener(popup);
    tree.addMouseListener(mouseListener);
  }

  /**
   * @return context menu of deployer with menu items for deploying, updating, redeploying, removing, getting object and etc.
   */
  public JMenu getContentMenu() {
    return manager.getDeployMenu();
  }

  /**
   * Returns array with deployer specific buttons.
   *
   * @return array of "JButton".
   */
  public JButton[] getToolBarButtons() {
    return manager.getDeployButtons();
  }

  /**
   * @return deployer tab name.
   */
  public String getTabName() {
    return tabName;
  }

  /**
   * @return deployer xml file name for this project.
   */
  public String getXMLFileLocation() {
    return manager.xmlFileName;
  }

  /**
   * This method makes deployable .ear archive with specified name.
   *
   * @param earFileName - name of making .ear file
   * @exception IOException - if exists directory with name of making .ear file.
   */
  public void makeDeployableEAR(String earFileName) throws IOException {
    File earFile = new File(earFileName);

    // An existing directory with this name would block writing the archive, so it is rejected
    // before any directories are created.
    if(earFile.exists() && earFile.isDirectory()){
      throw new IOException(earFileName + " is a name of existing directory. " +
        "Making of deployable ear with name " + earFileName + " is imposible."
      );
    }

    // Both separator styles are normalised first so the lastIndexOf below finds the directory part
    // whatever the caller typed.
    earFileName = earFileName.replace('/', File.separatorChar);
    earFileName = earFileName.replace('\\', File.separatorChar);

    //make directories
    int index = earFileName.lastIndexOf(File.separatorChar);

    if (index != -1){
      earFile = new File(earFileName.substring(0, index));
      if (!earFile.exists()) {
        earFile.mkdirs();
      }
    }

    // Names ending in ".ear" or ".sda" (in any case) are kept; any other name gets ".ear"
    // appended, so "out/app" becomes "out/app.ear".
    if (!(earFileName.toLowerCase().endsWith(".ear") || earFileName.toLowerCase().endsWith(".sda"))) {
      earFileName = earFileName + ".ear";
    }

    // Option 2 asks the deploy thread to build a temporary ear with this name instead of
    // deploying.
    manager.deployAction((byte) 2, earFileName);
  }

  /**
   * @return relative path to deployer xml file - relative to project file.
   */
  public String getXMLRelativeLocation() {
    String result = "";
    String xmlName = manager.xmlFileName;
    if (xmlName == null) {
      return null;

    }
    if (prjFileDir == null) {
      return xmlName;

    }

    File prjFile = new File(prjFileDir);
    // An xml file directly in the project directory is returned as it stands.
    if(prjFile.getAbsolutePath().equals(new File(xmlName).getParent())){
      return xmlName;
    }

    // When the xml file does not lie under the parent of the project directory, no relative path
    // can be built and the absolute name is returned.
    if((prjFile.getParent() != null) && (xmlName.indexOf(prjFile.getParent()) == -1)){
      return xmlName;
    }

    // The file name part keeps its leading separator, so joining it to the parent directory name
    // gives a path like "/conf/deploy.xml" with one directory level.
    String fileNamePart  = xmlName.substring(
        xmlName.lastIndexOf(File.separator, xmlName.length()));

    //os dir one level high should be included in the relative file name
    String parentPath = xmlName.substring(0, xmlName.lastIndexOf(File.separator));
    String parentDirName = parentPath.substring(parentPath.lastIndexOf(File.separator, parentPath.length()));

    result =
        parentDirName + fileNamePart;
    return result;
  }

  /**
   * @return integer that represents type of panel.
   */
  public int getType() {
    return 0;
  }

  public void isCorrect(){
  }

  /**
   * verify EAR option
   *
   * @return true if javaSE verification was enabled for the EAR in the deploy tree
   */
  public boolean isVerifying() {
    return manager.isVerifyApplication();
  }

  /**
   * Sets deployer xml file name after opening existing project. So, the name of deployer xml is setting in SAP deploy tool and if this file exist, then it is tring to be loaded.
   *
   * @param fileName - name of deployer xml file.
   * @param configurationFiles - additional dds ( if needed)
   */
  public void initOnProjectOpen(String fileName, String[] configurationFiles) throws IOException {
    removeTemp(manager.parentDir);
    manager.initOnProjectOpen(fileName, configurationFiles);
  }

  /**
   * Save deployer xml file and sda file after saving of project.
   */
  public void saveXMLOnProjectSave(){
    // Pending edits in the selected panel are committed before the properties are written.
    commitSelected();
    needSaving = false;
    // With no archives under the root there is nothing to save, and clearing the xml file name
    // keeps an empty project from referring to an old file.
    if(((DefaultMutableTreeNode) treeModel.getRoot()).getChildCount() == 0){
      manager.xmlFileName = null;
      return;
    }
    try {
      manager.saveNodeProperties();
      manager.saveXMLFile();
      saveNodes();
    } catch (IOException exc) {
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while trying to save deployer xml file: "
          + exc.getMessage(), "Error in xml", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * After project was closed this method deletes all items from tree <code>tree</code>, clears references to all objects, initializes some flags and buttons and etc.
   * It is called for reseting of panel before or after closing of project.
   */
  public void clearOnProjectClose() {
    removeTemp(manager.parentDir);
    // The model is read again from the tree because it may have been replaced since construction;
    // the root is then swapped for a fresh, hidden "EAR" node.
    treeModel = (DefaultTreeModel) tree.getModel();
    ((DefaultMutableTreeNode) treeModel.getRoot()).removeAllChildren();
    ((DefaultTreeModel) tree.getModel()).setRoot(new EARDescriptorNode("EAR"));
    tree.setRootVisible(false);
    treeModel.reload();
    manager.xmlFileName = null;
    manager.logFileName = null;

    manager.document = new DeployConfigDocument();
    LoginInfo loginInfo = new LoginInfo();
    try{
      // A missing or non-numeric "RemotePort" property, or no property table at all, falls back to
      // port 50004.
      loginInfo.setRemotePort(new Integer(tabProperties.getProperty("RemotePort")).intValue());
    }catch(Exception e){
      loginInfo.setRemotePort(50004);
    }
    loginInfo.setTransportProtocol(new String[]{"None"});

    manager.document.setInfo(loginInfo);

    manager.disconnectOnClose();
    if (loader != null && (loader instanceof SimpleEARClassLoader)) {
      ((SimpleEARClassLoader) loader).clear();
    }

    status.setText("");
    status.repaint();
    status.validate();

    progressBar.setValue(0);
    progressBar.setStringPainted(false);
    needSaving = false;

    clearSelected();
    // Deploy, update, cluster, refresh and temporary-ear actions stay disabled until a new ear is
    // loaded.
    manager.deployButtons[2].setEnabled(false);
    manager.deploy_ear_Item.setEnabled(false);
    manager.updateEarItem.setEnabled(false);
    manager.clusterItem.setEnabled(false);
    manager.refresh_ear_Item.setEnabled(false);
    manager.deployButtons[3].setEnabled(false);
    manager.getTempEarItem.setEnabled(false);
    manager.getTempEarItem1.setEnabled(false);

    // The broker is closed before the context reference is dropped so the open connection is not
    // left behind.
    if(manager.broker != null) manager.broker.close();
    manager.ctx = null;
  }

  //clears last selected panel
  protected void clearSelected() {
    lastSelectedPanel = null;
    lastSelectedNode = null;
    propertiesPanel.removeAll();
    tree.clearSelection();
    mainFrame.repaint();
  }

  //this method is invoked if deployer tab is recieved selection.
  //In this method is tested if .ear archive has changed from last saving and is ear node has children.
  //Deploy and update buttons are enabled or disabled (if written above).
  public void recievedTabSelection() {

    // The ear is reloaded only when its file on disk is newer than the time recorded on the root
    // node, and only for an "Ear" object type.
    if(((EARDescriptorNode) tree.getModel().getRoot()).getArchiveFileName() != null){
      //there is nonnull .ear file loaded
      File earFile = new File(((EARDescriptorNode) tree.getModel().getRoot()).getArchiveFileName());
      if(!earFile.exists()){
        return;
      }
      
      if((manager.getDObjType() != null) && (manager.getDObjType().equals("Ear"))){

        long newTime = earFile.lastModified();
        long time = ((EARDescriptorNode) tree.getModel().getRoot()).getArchiveTime();

        if((newTime) > (time)){
          // Display name, aliases and alternate descriptor are reset so the reload takes them from
          // the changed archive.
          if (manager.document != null){
            manager.document.setDisplayName(null);
            manager.document.setAliases(new Hashtable());
            manager.document.setEarFileAltDD(null);
          }
          manager.loadEar(earFile.getAbsolutePath());
        }
      }
    }

    // While a deployment runs, the deploy actions stay disabled; otherwise they are enabled only
    // when the root has at least one child.
    if (manager.deployStatus) {
      manager.deployButtons[2].setEnabled(false);
      manager.deploy_ear_Item.setEnabled(false);
    } else {
      if(manager.treeModel == null || ((EARDescriptorNode) manager.treeModel.getRoot()).getChildCount() <= 0){
      }else {
        manager.deployButtons[2].setEnabled(true);
        manager.deploy_ear_Item.setEnabled(true);
      }
    }

  }

  /**
   * Reference to main window.
   */
  public void setFrame(Frame frame) {
    setParentFrame(frame);
  }

  /**
   * set properties of project
   *
   * @param prop table (hashtable) with properties
   * @see #tabProperties
   */
  public void setProjectProperties(Properties prop) {
    this.tabProperties = prop;
  }

  public void setVerifyApplication(boolean value) {
    manager.setVerifyApplication(value);
  }

  public void setAdditionalClasspath(String [] cp) {
    manager.setClassPath(cp);
  }

  public void newProjectCreated() {
    manager.initAdditionalDirs(true);
    clearOnProjectClose();
  }


    /**
     * set the directory for all working files and the directory of the project file
     *
     * @param prjFile
     * @param fileDir
     */
  public void setProjectDir(File prjFile, File fileDir){
    // The previous project directory is kept so resetArchiveFileNames can move archive paths from
    // it to the new directory on save-as.
    oldDir = manager.parentDir;
    if (prjFile != null) {
      prjFileDir = fileDir.getAbsolutePath();
    }else{
      prjFileDir = null;
    }
    super.setPrjDir(manager.getProjectDir());
    manager.parentDir = prjFile;
  }

  public String[] hasResults() {
    return null;
  }

  public Object[] getValue(String d) {
    return null;
  }

  /**
   *  all transferred data
   *
   * 0 - String earFileName
   * SComponentObject0 version, vend, name, path
   */
  public void setValue(Object[] o) {
    if (o == null || o.length == 0){
      return;
    }
    if (o[0] instanceof String) {
      //first must check if earFile exist

      File earFile = new File((String) o[0]);
      // A missing file reports 0 from lastModified, so it never counts as newer and is not loaded.
      long newTime = earFile.lastModified();
      long time = ((EARDescriptorNode) tree.getModel().getRoot()).getArchiveTime();
      if(newTime > time){
        manager.setIsTransfer(true);

        if (manager.document != null){
          manager.document.setDisplayName(null);
          manager.document.setAliases(new Hashtable());
          manager.document.setEarFileAltDD(null);
        }
        manager.loadEar((String) o[0]);
        passRoles1();

      }
    }
    // Every SComponentObject in the array, not only those after the first element, becomes a
    // "deploy" component; the list replaces any earlier one.
    if (manager.document.getComponentXmlDoc() == null) {
      manager.document.setComponentXmlDoc(new SComponentsXmlDocument());
    }

    ComponentInfo[] c = new ComponentInfo[0];
    ComponentInfo[] temp = null;
    for (int i = 0; i < o.length; i++) {
      if (o[i] instanceof SComponentObject) {
        // The array grows by one per component, so n components cost n copies.
        temp = new ComponentInfo[c.length + 1];
        System.arraycopy(c, 0, temp, 0, c.length);
        temp[c.length] = new ComponentInfo((SComponentObject) o[i], "deploy");
        c = temp;
      }
    }

    manager.document.getComponentXmlDoc().setComponents(c);
  }

  /**
   * test if saving is needed
   */
  public boolean needSave() {
    // Pending edits are committed first so unsaved changes in the open panel are counted.
    commitSelected();
    
    if(needSaving) {
      return true;
    }else {
      return isNeedSave();
    }
  }

  /**
   * reference to status bar
   */
  public void setStatusBar(JLabel l) {
    status = l;
  }

  public void setRemoteSecurity(RemoteSecurity rs) {
    this.node = rs;
    mainRarPanel.setContext(node);
    mainEarPanel.setContext(node);
  }

  public void setProgressBar(JProgressBar bar) {
    progressBar = bar;
  }

  //removes the first temporary deploy directory found in the given directory
  public void removeTemp(File dir){
    File[] files = null;
    String name = null;

    if(dir == null) return;

    files = dir.listFiles();
    if(files == null) return;

    for(int j = 0; j < files.length; j++){
      name = files[j].getName();
      // Only the first "deploy_temp" entry found is removed; further matches remain.
      if(name.startsWith("deploy_temp")){
        removeTempDir(files[j]);
        return;
      }
    }
  }

  public void removeTempDir(File tempDir){
    File[] files = tempDir.listFiles();
    if(files != null)
      for(int i = 0; i < files.length; i++){
        // Contents are deleted depth first, because File.delete fails on a non-empty directory.
        if(files[i].isDirectory()){
          removeTempDir(files[i]);
        }
        files[i].delete();
      }

    tempDir.delete();

  }

  public String getPrjFileDir() {
    return prjFileDir;
  }

  public String[] getAdditionalClassPaths() {
    return null;
  }

  /*
   * Resets xml file names and archive file names.
   */
  public void clearOnSaveAs() {
    //need to reset the xml and ear file names to null, so that the saveXML does not overwrite the old saved xml for all files
    manager.xmlFileName = null;

    if (manager.treeModel != null && manager.treeModel.getRoot() != null) {
      EARDescriptorNode earNode = (EARDescriptorNode) manager.treeModel.getRoot();
      BasicDescriptorNode archNode = null;
      BasicDescriptorNode archChildNode = null;
      int count1 = 0;
      int count2 = 0;

      if (earNode != null) {
        earNode.setXMLFileName(null);
        earNode.setArchiveFileName(resetArchiveFileNames(((BasicDescriptorNode)earNode).getArchiveFileName()));
        //also the earFile name in the document must be reset - it is used in saveAs
        manager.document.setEarPath(earNode.getArchiveFileName());

        count1 = earNode.getChildCount();
        for (int i = 0; i < count1; i++) {
          archNode = (BasicDescriptorNode) earNode.getChildAt(i);
          if (archNode != null) {
            archNode.setXMLFileName(null);
            count2 = archNode.getChildCount();
            for (int j = 0; j < count2; j++) {
              archChildNode = (BasicDescriptorNode) archNode.getChildAt(j);
              if (archChildNode != null) {
                archChildNode.setXMLFileName(null);
              }
            }//end for
          }
        }//end for
      }
    }
  }//end clearOnSaveAs

  /** if the path contains the oldDir as a prefix it must be reset */
  private String resetArchiveFileNames(String archivePath) {
    File f = null;

    if (archivePath == null) {
      return null;
    }

    if (oldDir != null && archivePath.indexOf(oldDir.getAbsolutePath()) != -1) {
      //create relative path
      String relativeName = archivePath.substring(oldDir.getAbsolutePath().length() + 1);
      //check if such file exists in the new  project directory
      f = new File(manager.parentDir.getAbsolutePath() + File.separator + relativeName);
      if (f.exists()) {
        //keep the old path if the file lies directly in the parent of the project directory
        if (!f.getParent().equals(manager.parentDir.getParent()) ) {
          return f.getAbsolutePath();
        }
      }else {
        //no change
        return archivePath;
      }

    }
    return archivePath;
  }

  /* called if another tab is clicked*/
  public void lostTabSelection() {
    updateNodeProperties();
  }

  /**
   * Enables web services for the selected EJB jar panel.
   */
  public void enableWebServAction() {
    if(!(lastSelectedPanel instanceof EJBJarPanel)){
      JOptionPane.showMessageDialog(mainFrame, "Web Services supported only for " +
        "EJB Jars components.", "Not implemented yet.", JOptionPane.ERROR_MESSAGE);
    }else{
      ((EJBJarPanel) lastSelectedPanel).enableWebService();
    }
  }

  /**
   * Deletes the generated directories and xml files of the archives and the log file.
   */
  public void deleteGeneratedFiles() {
    EARDescriptorNode root = (EARDescriptorNode) treeModel.getRoot();
    Enumeration children = root.children();
    ArchiveDescriptorNode node = null;
    String currXML = null;
    String dir = null;
    File currFile = null;

    while (children.hasMoreElements()) {
      node = (ArchiveDescriptorNode) children.nextElement();
      currXML = node.getXMLFileName();
      // Generated files of an archive sit in a directory named after it with dots replaced by
      // underscores, so "a.jar" maps to "a_jar".
      dir = node.getArchiveFileName().replace('.', '_');
      currFile = new File(dir);
      FileUtils.deleteDirectory(currFile);
      if (currXML != null) {
        currFile = new File(currXML);
        if (currFile != null && currFile.exists()) {
          currFile.delete();
        }
      }
    }

    currFile = manager.getLogFile();
    if (currFile != null && currFile.exists()) {
      currFile.delete();
    }
  }

protected void passRoles1(){
  manager.passRoles();
}

public void removePopupMenu(){
  tree.removeMouseListener(mouseListener);
}

}
