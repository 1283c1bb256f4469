/*
 * Runs the assembler tab of a deployment GUI. It answers the tab's commands to add and remove
 * module archives in a descriptor tree, to rename the EAR, to refresh the tree and to build the
 * EAR. Adding an archive loads its descriptor through JarHelper and builds one archive node, with
 * child nodes for beans, servlets, filters or listeners. It then refreshes the shared EJB
 * descriptor list dDescr, fills empty EJB links and recomputes the security roles shared by the
 * EAR and its modules. Saving writes changed descriptors to alternate XML files, records each
 * module as an EarObject in an EarJob, and writes that job as the project XML; the EAR generator
 * reads it and opening a project replays it. setTree, setRoot and setProjectDir must be called
 * before the actions run, because they use tree, treeModel, root and projectDir directly.
 */
package com.sap.engine.deploy.tool.assembler;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.generator.EARGeneratorException;
import com.sap.engine.deploy.generator.EarJob;
import com.sap.engine.deploy.generator.EarObject;
import com.sap.engine.deploy.generator.XMLEarGenerator;
import com.sap.engine.deploy.generator.XMLEarManager;
import com.sap.engine.deploy.tool.DeployFrame;
import com.sap.engine.deploy.tool.JarHelper;
import com.sap.engine.deploy.tool.RenameDialog;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ListenerDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.gui.LogViewerDialog;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;

public class AssembleActionManager implements ActionListener{
  /**
   * DOM parser used by readClientAltDD and readRarAltDD; initXMLToolkit creates it while this
   * class's loader is the thread context loader.
   */
  private StandardDOMParser parser;
    
  /**
   * Command strings that actionPerformed compares case-insensitively; any other action command is
   * ignored.
   */
  public static final String ASMBL_ADD_CMD          = "ASMBL_ADD_CMD";
  public static final String ASMBL_REMOVE_CMD       = "ASMBL_REMOVE_CMD";
  public static final String ASMBL_MAKE_EAR_CMD     = "ASMBL_MAKE_EAR_CMD";
  public static final String ASMBL_REFRESH_CMD      = "ASMBL_REFRESH_CMD";
  public static final String ASMBL_VIEW_LOG_FILE    = "ASMBL_VIEW_LOG_FILE";
  public static final String ASMBL_RENAME_CMD          = "ASMBL_RENAME_CMD";
  
  /**
   * EAR root node set through setRoot; most methods cast it to EARDescriptorNode, while
   * refreshAction, setReferenceLink and initDeplDescr read the root from treeModel instead.
   */
  protected BasicDescriptorNode root;
  /**
   * File chooser created lazily on first use and then reused, with its project directory and
   * filters reset before each prompt.
   */
  protected SFileChooser chooser;
  /**
   * Error dialog obtained on the first generator failure in makeEar and reused after that.
   */
  protected LogMessageDialog error;
  protected Frame mainFrame;
  protected DefaultTreeModel treeModel;
  protected JTree tree;
  /**
   * Loads archive descriptors, lists archive files and converts alternate EJB and web descriptors;
   * makeEar declares a local XMLEarGenerator under the same name, which hides this field inside
   * that method.
   */
  protected JarHelper generator = new JarHelper();  
  protected AssembleTab tabPanel;
  /**
   * Null until setProjectDir is called; getSelectedEarName and saveXMLFile fall back to user.dir
   * or ".", but addArchiveAction, makeEar and renameAction call getAbsolutePath on it directly.
   */
  protected File projectDir = null;
  /**
   * Path of the project XML; saveXMLFile sets it to null when the tree holds no archives and
   * otherwise derives assembler_xml.xml under projectDir, and initOnProjectOpen sets it to the
   * opened file.
   */
  protected String xmlLocation = null;
  /**
   * Relative default log path, replaced by a file inside the project directory once setProjectDir
   * gets a non-null directory.
   */
  protected String logFile = "./ear_generator_log.txt";
  /**
   * Class path that grows as archives are added: each archive path is put in front and a separator
   * is appended; it feeds every DynamicClassLoader built here and the EAR generator.
   */
  protected String classPath = SystemProperties.getProperty("java.class.path");
    
  /**
   * When true, addArchiveAction leaves the descriptor's loaded flag unset; the interactive
   * addArchiveAction() resets it to false before loading.
   */
  protected boolean isTransfer = false;
  
  /**
   * EJB deployment descriptors gathered from the tree by initDeplDescr, which appends on each call
   * without clearing; setDefaultLink searches it to resolve EJB references by interface names.
   */
  public Vector dDescr = new Vector();

  /**
   * Set only after makeEar gets a true result from the generator; hasMadeArchive and
   * setMadeArchive read and reset it.
   */
  private boolean madeArchive = false;

  /**
   * Writer used by saveEjbAltDDToFile; built in initXMLToolkit under this class's loader.
   */
  private StandardDOMWriter writer;

  /**
   * Keeps callers on the two-argument constructor, which supplies the frame and tab that every
   * action uses.
   */
  private AssembleActionManager() {
  }
  
  /**
   * Stores the frame and tab and builds the XML parser and writer; tree, root and project
   * directory still have to come from the setters.
   */
  public AssembleActionManager(Frame frame, AssembleTab tab) {
    mainFrame = frame;
    tabPanel = tab;
    initXMLToolkit();
  }
 
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equalsIgnoreCase(ASMBL_ADD_CMD)) {
      // The tab is marked as needing saving only when the add succeeded, so a cancelled or failed
      // add does not leave it dirty.
      tabPanel.needSaveing = addArchiveAction();
      
    } else if (cmd.equalsIgnoreCase(ASMBL_REMOVE_CMD)) {
      removeArchiveAction();
      // The tab is marked dirty even when nothing was selected and removeArchiveAction changed
      // nothing.
      tabPanel.needSaveing = true;
      
    } else if (cmd.equalsIgnoreCase(ASMBL_MAKE_EAR_CMD)) {
      makeEar();
      
    } else if (cmd.equalsIgnoreCase(ASMBL_REFRESH_CMD)) {
      refreshAction();      
      
    } else if (cmd.equalsIgnoreCase(ASMBL_VIEW_LOG_FILE)) {
      // A log viewer dialog is created when the tab has none, shown, and the reference cleared
      // afterwards, so each request builds a new dialog.
      if (tabPanel.getLogViewerDialog() == null) {
         tabPanel.logViewerDialog = new LogViewerDialog(mainFrame, "Log");
      }
      File logF = new File(logFile);
      if (!logF.exists()){
        JOptionPane.showMessageDialog(mainFrame, "There is no log file.", "Warning",JOptionPane.WARNING_MESSAGE);
      } else {
        tabPanel.getLogViewerDialog().show(mainFrame, logF);
      }
      tabPanel.logViewerDialog = null;
    } else if (cmd.equalsIgnoreCase(ASMBL_RENAME_CMD)){
      // Runs only with a selection, although renameAction renames the EAR root taken from the tree
      // model whichever node is selected.
      if (!tree.getSelectionModel().isSelectionEmpty()){
        renameAction();
      }   
    }
  }
  
  /**
   * Asks whether to save pending changes, then refreshes every archive node through the tab,
   * reloads the model and expands the tree one level; cancelling the dialog stops before any node
   * is touched.
   */
  public void refreshAction() {
    // refresh all archives   
    if (tabPanel.needSave()){
      int option = JOptionPane.showConfirmDialog(mainFrame, "You have changed information of the descriptors in this tab. \n" +
        "If you commit refresh without saving, this changes will be lost. \nDo you want to save project?",
        "Warning",  JOptionPane.YES_NO_CANCEL_OPTION);
      // Closing the dialog returns CLOSED_OPTION, which matches neither test, so the refresh goes
      // on without saving, as if No had been chosen.
      if (option==JOptionPane.CANCEL_OPTION) {
        tabPanel.status.setText("Refreshing is canceled.");
        return;
      }
      if (option==JOptionPane.YES_OPTION){
        tabPanel.status.setText("Saving project.");
        tabPanel.saveXMLOnProjectSave();
        tabPanel.status.setText("Project is saved.");
      }
    }
    // Shadows the root field and reads the model's root, which is the node the tree shows.
    BasicDescriptorNode root = (BasicDescriptorNode)treeModel.getRoot();
    if (root.getChildCount() == 0){   
      return;
    }
    ArchiveDescriptorNode archNode = null;
    tabPanel.status.setText("Refreshing archives.");
    for (int i=0; i < root.getChildCount(); i++) {
      // Every direct child of the root is cast to ArchiveDescriptorNode, so archive nodes are the
      // only nodes expected at that level.
      archNode = (ArchiveDescriptorNode)root.getChildAt(i);
      tabPanel.refreshNode(archNode);
    }
    tabPanel.status.setText("Archives are refreshed.");
    treeModel.reload();
    TreeUtils.expandTree(tree, 1);    
  }  
  
  /**
   * Prompts for one module archive and adds it; the root is made visible first so the new child
   * appears under the EAR node, and a cancelled chooser gives null, so the overload returns false.
   */
  public boolean addArchiveAction() {
    
    if (tree.isRootVisible() == false) {
      tree.setRootVisible(true);
    }
    
    if (chooser == null) {
      chooser = SFileChooser.getInstance((JFrame)mainFrame);
    }
    chooser.setProjectDir(projectDir.getAbsolutePath());
    // One filter entry joins the three extensions with the platform path separator, e.g.
    // ".war;.jar;.rar" on Windows or ".war:.jar:.rar" on Unix.
    chooser.setFilters(new String[] {
      ".war" + File.pathSeparator + ".jar" + File.pathSeparator + ".rar"
    });
    String name = getSelectedFile("Please select the file for the ear component", false);
    // An archive picked by the user is always marked as loaded after a successful add.
    isTransfer = false;
    return addArchiveAction(name);
  }
  /**
   * @param name path of the module archive
   */
  public boolean addArchiveAction(String name) {
    // A null path adds nothing and returns false, which actionPerformed stores as the tab's
    // needSaveing flag.
    if (name != null) {
      if (generator == null) {
        generator = new JarHelper();
      }
      // The current class path is given to JarHelper before loading, so classes named in the
      // descriptor can be resolved while it is read.
      generator.setClassPath(classPath);
      int type = -1;
      ArchiveDescriptor archDescr = null;
      
      try {
        archDescr = generator.loadArchiveDescriptor(name);
        // A missing display name falls back to the file part of the path, e.g. "C:\mods\shop.war"
        // gives "shop.war"; the test is > 0, so a path whose only separator is at index 0, such as
        // "/shop.war", keeps the whole string.
        if (archDescr.getDisplayName() == null) {
          if (name.lastIndexOf(File.separator) > 0) {
            archDescr.setDisplayName(
              name.substring(name.lastIndexOf(File.separator) + 1));
          } else {
            archDescr.setDisplayName(name);
          }
        }
        // A failure while loading the descriptor or reading the component type shows one error and
        // returns false before the class path changes.
        type = generator.getJarComponentType(name);
      } catch (Exception e) {
        JOptionPane.showMessageDialog(mainFrame, "Could not load archive. \nIt doesn't contain XML file or Incorect Archive! " + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        return false;
      }      
      // Puts the archive in front of the class path, e.g. "x" becomes "/m/a.jar:x:" on Unix; every
      // add appends another trailing separator.
      classPath = name + File.pathSeparator + classPath + File.pathSeparator;
      // A fresh loader over the grown class path is handed to the tab for each added archive.
      DynamicClassLoader loader = new DynamicClassLoader(classPath);
      tabPanel.setLoader(loader);
      // Each case casts the descriptor to the type its loader needs; a type matching no case adds
      // no node, yet still reaches the loaded flag, passRoles and a true result.
      switch (type) {
        case 1:{
          try {
            // Only the EJB branch gets the class loader, which readEjbAltDD and readEjbJarAltDD
            // need to convert bean descriptors.
            loadEJBJar(null, name, (EJBJarDescriptor)archDescr, loader, generator.getFilesFromArchive(name));
            tabPanel.status.setText("EJB Jar is added.");
          } catch (Exception e) {
            JOptionPane.showMessageDialog(mainFrame, "Could not load EJB jar! \n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
          }
          break;
        } 
        case 4:{
          try {
            loadWeb(null, name, (WebDeploymentDescriptor)archDescr, generator.getFilesFromArchive(name), false);
            tabPanel.status.setText("Web War is added.");
          } catch (Exception e) {
            JOptionPane.showMessageDialog(mainFrame, "Could not load Web war! \n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
          }
          break;
        } 
      
        case 3:{
          try {
            loadClientJar(null, name, (ApplicationClientDescriptor)archDescr, generator.getFilesFromArchive(name));
            tabPanel.status.setText("Client Jar is added.");
          } catch (Exception e) {
            JOptionPane.showMessageDialog(mainFrame, "Could not load application client jar! \n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
          }
          break;
        }
        case 5:{
          try {
            loadConnectorRar(null, name, (JCDescriptor)archDescr, generator.getFilesFromArchive(name));
            tabPanel.status.setText("RAR of resource adapter is added.");
          } catch (Exception e) {
            JOptionPane.showMessageDialog(mainFrame, "Could not load RAR of resource adapter! \n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
          }
          break;
        }
      }     
      if (!isTransfer){
        // The loaded flag is set on the descriptor passed in; when an alternate descriptor was
        // merged, the load method kept that merged copy on the node instead.
        archDescr.setLoaded(true);
      }
      // Roles are recomputed after every successful add so the new module shares the EAR-wide role
      // set.
      passRoles();
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Removes the selected archive node; the cast assumes the selection is a direct child of the
   * root, since the root or a servlet, bean, filter or listener node is not an
   * ArchiveDescriptorNode.
   */
  private void removeArchiveAction() {
    ArchiveDescriptorNode sellNode = null;
    if (!tree.isSelectionEmpty()) {
      sellNode = (ArchiveDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
      
      // Web archives are also dropped from the EAR descriptor's module list, using the bare file
      // name, which is the key loadWeb registered them under.
      if (sellNode instanceof WebDescriptorNode) {
        String name = ( (WebDescriptorNode) sellNode).getArchiveFileName();
        if (((WebDescriptorNode) sellNode).getArchiveFileName().lastIndexOf(File.separator) > -1) {
          name = ( (WebDescriptorNode) sellNode).getArchiveFileName().substring( ((WebDescriptorNode) sellNode).getArchiveFileName().lastIndexOf(File.separator) + 1);
        }
        ((EARDescriptorNode)root).getModifiedDescriptor().removeModule(name);
      }
      // The archive's alternate descriptor file is deleted from disk; the result of delete is
      // ignored.
      if (sellNode.getXMLFileName()!=null){
        File forDeletion = new File(sellNode.getXMLFileName());
        forDeletion.delete();
      }
      // Removing through the model fires the tree events, so the view drops the node without a
      // full reload.
      treeModel.removeNodeFromParent(sellNode);      
      tabPanel.getPropertiesPanel().removeAll();
      tabPanel.getPropertiesPanel().repaint();
      tabPanel.lastSelectedNode = null;
      tabPanel.checkEnable(null);
      // Rewrites the project XML without the removed archive; if that was the last archive,
      // saveXMLFile clears xmlLocation and writes nothing.
      saveXMLFile(null);
      // Recomputes roles from the EAR's current roles plus the remaining archives.
      passRoles();
      
      tabPanel.status.setText("Archive was removed from EAR.");
    }    
  }
 
  /**
   * Builds the EAR: commits pending edits, settles the output name, writes the project XML and
   * runs XMLEarGenerator on it, reporting the result in the status bar and, on failure, in a log
   * dialog.
   */
  private void makeEar() {    
    // Edits still open in the properties panel are committed first so they reach the descriptors
    // before they are written.
    tabPanel.commitSelected();
    String name =null;
    
        
    tabPanel.status.setText("Making EAR ...");
    
    // The name is asked for only once; after it is stored on the root, later builds reuse it
    // without prompting.
    if (((EARDescriptorNode)root).getArchiveFileName() == null) {      
      name = getSelectedEarName();
      if (name==null) {
        tabPanel.status.setText("");
        return;
      }
      // Appends the extension only when missing, case-insensitively, e.g. "app" becomes "app.ear"
      // while "App.EAR" is kept.
      if (!(name.trim().toLowerCase()).endsWith(".ear")) {
        name = name + ".ear";
      }      
      ((EARDescriptorNode)root).setArchiveFileName(name);
    } else {
      name = ((EARDescriptorNode)root).getArchiveFileName();
    }
    
    boolean isCorrect = false;
    if (name!=null){
      while (!isCorrect){
        // Rejects names with an empty base, such as "/tmp/.ear", or ending in a separator, and
        // prompts again until a valid name is given or the prompt is cancelled.
        if (name.endsWith("/.ear") || name.endsWith("\\.ear") || name.endsWith("\\") || name.endsWith("/")) {
              tabPanel.status.setText("Incorrect name of EAR. Select new one!");
            name = getSelectedEarName();
            if (name == null) {
              tabPanel.status.setText("");
              return;
            }
        } else {
          isCorrect = true;
        }
      }
    }
    
    // The project XML always goes to assembler_xml.xml in the project directory, whatever
    // xmlLocation held before.
    xmlLocation = projectDir.getAbsolutePath() 
        + File.separator + "assembler_xml.xml";
        
    // The XML must be saved before generation because the generator reads the EAR layout from this
    // file; saveXMLFile also stores the name on the root.
    saveXMLFile(name);
    XMLEarGenerator generator = new XMLEarGenerator();
    generator.setClasspath(classPath);
    // The wait cursor is set here, and every exit path below sets the default cursor again.
    tabPanel.getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    boolean res = false;
    try{
      // The generator either throws or returns false on failure; both paths show the log dialog
      // pointing at logFile.
      res = generator.generateEar(xmlLocation, logFile);
    }catch(EARGeneratorException e){
      if (error == null) {
        error = LogMessageDialog.getInstance(mainFrame);
      }
      tabPanel.status.setText("Errors occurred during making ear.");
      error.showErrorDialog(e.toString(), logFile);
      tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }
    
    if (res){
      tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      madeArchive = true;
      tabPanel.status.setText("Ear " + name + " made successfully.");
    } else{
      if (error == null) {
        error = LogMessageDialog.getInstance(mainFrame);
      }
      tabPanel.status.setText("Errors occurred during making ear.");
      error.showErrorDialog("Could not create ear.", logFile);
      tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));      
    }

  }
  
  /**
   * Root node that the add, remove, save and role methods build on.
   */
  public void setRoot(BasicDescriptorNode _root) {
    root = _root;
  }  
  
  /**
   * Adds an application client archive; a null descriptor returns false, and an existing node of
   * another kind with the same file name is reported and refused through the ClassCastException of
   * the cast.
   */
  private boolean loadClientJar(EarObject obj, String jarName, ApplicationClientDescriptor archDescr, Vector additionalFiles) throws Exception {
    ClientDescriptorNode clientNode = null;
    if (archDescr == null) {
      return false;
    }
    if (archDescr.getDisplayName() == null) {
      if (jarName.lastIndexOf(File.separator) > 0) {
        archDescr.setDisplayName(
          jarName.substring(jarName.lastIndexOf(File.separator) + 1));
      } else {
        archDescr.setDisplayName(jarName);
      }
    }
    
    // Nodes are matched by file name only, so two clients with the same name in different
    // directories share one node.
    File clientName = new File(jarName);
    String theName = clientName.getName();
    try{
      clientNode = (ClientDescriptorNode)findNode(root, theName);
    }
    catch (ClassCastException ccexc){
      JOptionPane.showMessageDialog(mainFrame, "Could not load application client. There is EJB jar with same name",
        "Error during adding client jar", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // An existing client node with the same name is reused and added to the root again rather than
    // duplicated.
    if (clientNode == null) {
      clientNode = new ClientDescriptorNode(theName);
    }
    clientNode.setArchiveTime((clientName).lastModified());
    // The alternate descriptor path stored under the file name is recorded first; the display-name
    // lookup below can replace it.
    if (obj != null && obj.getAlternativeDD(theName) != null)
        clientNode.setXMLFileName(obj.getAlternativeDD(theName).getPath());
    DescriptorMerge merge = new DescriptorMerge();
    // When the project lists an alternate descriptor under the display name and that file exists,
    // it is read and merged with the archive through DescriptorMerge, and the merged result
    // replaces the archive's own descriptor.
    if (obj != null && obj.getAlternativeDD (archDescr.getDisplayName()) != null && (new File(obj.getAlternativeDD (archDescr.getDisplayName()).getPath())).exists()) {
      ApplicationClientDescriptor clientDD = readClientAltDD(obj.getAlternativeDD (archDescr.getDisplayName()).getPath(), archDescr.getDisplayName());
      clientDD  = (ApplicationClientDescriptor) merge.mergeDescriptors(clientName, clientDD);
      
      clientNode.setArchiveDescriptor(clientDD);
      archDescr = clientDD;
      clientNode.setXMLFileName(obj.getAlternativeDD(archDescr.getDisplayName() ).getPath());
    } else {
      clientNode.setArchiveDescriptor(archDescr);      
    }
 
    clientNode.setAdditionalFiles(additionalFiles);    
    clientNode.setArchiveFileName(jarName);
    root.add(clientNode);
    treeModel.reload();
    // The EJB list is refreshed and links are filled so the client's EJB references can point at
    // beans already in the tree.
    initDeplDescr();
    setReferenceLink();  
    TreeUtils.expandTree(tree, 1);
    return true; 
  }
  
  /**
   * Adds a resource adapter archive the same way loadClientJar adds a client, but without
   * refreshing the EJB list or filling references, since rars are not scanned for EJB references.
   */
  private boolean loadConnectorRar(EarObject obj, String jarName, JCDescriptor archDescr, Vector additionalFiles) throws Exception {
    ConnectorDescriptorNode connectorNode = null;
    if (archDescr == null) {
      return false;
    }
    if (archDescr.getDisplayName() == null) {
      if (jarName.lastIndexOf(File.separator) > 0) {
        archDescr.setDisplayName(
          jarName.substring(jarName.lastIndexOf(File.separator) + 1));
      } else {
        archDescr.setDisplayName(jarName);
      }
    }
    
    File connectorName = new File(jarName);    
    String theName = connectorName.getName();
    try{
      // Any existing non-connector node with the same file name makes the cast fail, and the
      // archive is refused.
      connectorNode = (ConnectorDescriptorNode)findNode(root, theName);
    }
    catch (ClassCastException ccexc){
      JOptionPane.showMessageDialog(mainFrame, "Could not load application client. There is EJB jar with same name",
        "Error during adding client jar", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (connectorNode == null) {
      connectorNode = new ConnectorDescriptorNode(theName);
    }
    connectorNode.setArchiveTime((connectorName).lastModified());
    if (obj != null && obj.getAlternativeDD(theName) != null) {
        connectorNode.setXMLFileName(obj.getAlternativeDD(theName).getPath());
    }
    
    DescriptorMerge merge = new DescriptorMerge();
    if (obj != null && obj.getAlternativeDD (archDescr.getDisplayName()) != null && (new File(obj.getAlternativeDD (archDescr.getDisplayName()).getPath())).exists()) {
      JCDescriptor connectorDD = readRarAltDD(obj.getAlternativeDD (archDescr.getDisplayName()).getPath(), archDescr.getDisplayName());
      
      connectorDD  = (JCDescriptor) merge.mergeDescriptors(connectorName, connectorDD);
     
      connectorNode.setArchiveDescriptor(connectorDD);
      archDescr = connectorDD;
      connectorNode.setXMLFileName(obj.getAlternativeDD(archDescr.getDisplayName()).getPath());
    } else {
      connectorNode.setArchiveDescriptor(archDescr);
    }
    
    
    connectorNode.setAdditionalFiles(additionalFiles);
    connectorNode.setArchiveFileName(jarName);    
    root.add(connectorNode);
    treeModel.reload();
    TreeUtils.expandTree(tree, 1);
    return true; 
  }
  
  /**
   * Adds or reloads an EJB jar and builds one child node per bean; an exception from the cast in
   * findNode is not caught here and reaches the caller's error dialog.
   */
  private boolean loadEJBJar(EarObject obj, String jarName, EJBJarDescriptor archDescr, DynamicClassLoader loader, Vector additionalFiles) throws Exception {
    DeploymentDescriptor[] allDescr = null;
    EJBJarDescriptorNode jarNode = null;
    EJBDescriptorNode ejbNode = null;
    
    if (archDescr == null) {
      return false;
    }
    if (archDescr.getDisplayName() == null) {
      if (jarName.lastIndexOf(File.separator) > 0) {
        archDescr.setDisplayName(jarName.substring(jarName.lastIndexOf(File.separator) + 1));
      } else {
        archDescr.setDisplayName(jarName);
      }
    }
    File jName = new File(jarName);
    
    DescriptorMerge merge = new DescriptorMerge();

    String theName = jName.getName();
    jarNode = (EJBJarDescriptorNode)findNode(root, theName);

    // Hold the positions of the last separators, so the comparison below looks only at the path
    // tails.
    int forOldArchive = 0;
    int forNewArchive = 0;
    
    if( jarNode != null && jarNode.getArchiveFileName() != null && jarName != null ){
      forOldArchive = jarNode.getArchiveFileName().lastIndexOf( File.separator );
      forNewArchive = jarName.lastIndexOf( File.separator ); 

    }
    
    // A same-named node is reused (its bean children cleared) when it has no stored path or its
    // path tail from the last separator matches, e.g. "C:\a\beans.jar" and "D:\b\beans.jar" both
    // end in "\beans.jar"; otherwise a new node is created next to it.
    if (jarNode != null &&  ( jarNode.getArchiveFileName() == null ||
      jarNode.getArchiveFileName().substring( forOldArchive ).equals( jarName.substring( forNewArchive ) ))) {
      jarNode.removeAllChildren();
      
    } else {
      jarNode = new EJBJarDescriptorNode(theName);
    }
    // The alternate descriptor path stored under the file name is recorded; a merged descriptor
    // below can replace it with the display-name entry.
    if (obj != null && obj.getAlternativeDD(theName) != null)
      jarNode.setXMLFileName(obj.getAlternativeDD(theName).getPath());

    jarNode.setArchiveTime((jName).lastModified());
    if (obj != null && obj.getAlternativeDD (archDescr.getDisplayName()) != null && (new File(obj.getAlternativeDD (archDescr.getDisplayName()).getPath())).exists()) {
      EJBJarDescriptor jar = readEjbJarAltDD(obj.getAlternativeDD (archDescr.getDisplayName()).getPath(), archDescr.getDisplayName(), loader);
      
      jar  = (EJBJarDescriptor) merge.mergeDescriptors(jName, jar);
      // The merged descriptor may lack a display name, so it gets the file part of the archive
      // path.
      if (jar.getDisplayName() == null) {
        jar.setDisplayName(jarName.substring(jarName.lastIndexOf(File.separator) + 1));
      }
      
      jarNode.setArchiveDescriptor(jar);
      archDescr = jar;
      jarNode.setXMLFileName(obj.getAlternativeDD(archDescr.getDisplayName()).getPath());
    } else {
      jarNode.setArchiveDescriptor(archDescr);
    }

    
    jarNode.setAdditionalFiles(additionalFiles);
    jarNode.setArchiveFileName(jarName);
    root.add(jarNode);

    // One bean node per descriptor, named by display name, else EJB name, else "DefaultName" plus
    // the index, e.g. the third bean without names becomes "DefaultName2".
    allDescr = (DeploymentDescriptor[])archDescr.getDescriptors();
    if (allDescr != null) {
      for (int j = 0; j < allDescr.length; j++) {

        String nodeName = null;
        if (allDescr[j].getDisplayName() != null) {
          nodeName = allDescr[j].getDisplayName();
        } else if (allDescr[j].getEjbName() != null) {
          nodeName = allDescr[j].getEjbName();
        } else {
          nodeName = "DefaultName" + j;
        }

        if (nodeName != null) {
          ejbNode = new EJBDescriptorNode(nodeName.trim());
            // A bean with its own alternate descriptor is reread from that file by its descriptor
            // name; readEjbAltDD returns null after showing an error when the read fails.
            if (obj != null && obj.getAlternativeDD (allDescr[j].getName()) != null) {
                ejbNode.setDescriptor(readEjbAltDD(obj.getAlternativeDD (allDescr[j].getName()).getPath(), allDescr[j].getName(), loader));
                ejbNode.setXMLFileName(obj.getAlternativeDD(allDescr[j].getName()).getPath());
            } else {
                ejbNode.setDescriptor(allDescr[j]);
            }
          // The trimmed node name is written back as the descriptor's display name so node and
          // descriptor show the same label.
          allDescr[j].setDisplayName(nodeName.trim());
          jarNode.add(ejbNode);
        }
      }
    }
    
    // After the reload the shared EJB list and reference links are refreshed so other modules can
    // link to the new beans.
    treeModel.reload();
    initDeplDescr();
    setReferenceLink();  
    TreeUtils.expandTree(tree, 1);
    return true;
  }
  
  /**
   * Adds or reloads a web archive: builds servlet, filter and listener nodes, registers the module
   * and its context root with the EAR descriptor, then refreshes EJB links.
   */
  private boolean loadWeb(EarObject obj, String jarName, WebDeploymentDescriptor archDescr, Vector additionalFiles, boolean isOnProjectOpen) throws Exception {
    ServletDescriptor[] allDescr = null;
    FilterDescriptor[] filtDescr = null;
    ListenerDescriptor[] listDescr = null;
    WebDescriptorNode webNode = null;
    ServletDescriptorNode srvNode = null;
    FilterDescriptorNode filtNode = null;
    ListenerDescriptorNode listNode = null;
    
    DescriptorMerge merge = new DescriptorMerge();
    
    if (archDescr == null) {
      return false;
    }
     
    if (archDescr.getDisplayName() == null) {
      if (jarName.lastIndexOf(File.separator) > 0) {
        archDescr.setDisplayName(
          jarName.substring(jarName.lastIndexOf(File.separator) + 1));
      } else {
        archDescr.setDisplayName(jarName);
      }
    }
    File wName = new File(jarName);    
    String theName = wName.getName();
    webNode = (WebDescriptorNode)findNode(root, theName);
    
    int forOldArchive = 0;
    int forNewArchive = 0;
    
    if (webNode != null)
        if (webNode.getArchiveFileName() != null && jarName != null) {
          forOldArchive = webNode.getArchiveFileName().lastIndexOf(File.separator);
          forNewArchive = jarName.lastIndexOf(File.separator);
        }
    
    // On reload of the same archive, each archive descriptor is swapped for the current descriptor
    // of the child node with the same trimmed name, so edits made in the tree survive; the old
    // node is then detached and emptied.
    if (webNode != null) {
      if ( webNode.getArchiveFileName() != null && webNode.getArchiveFileName().substring( forOldArchive ).equals( jarName.substring( forNewArchive ) ) ) {
        Descriptor []descr = archDescr.getDescriptors();
        
        if (descr != null){
          String nodeName = null;
          String descrName = null;
          for (int i = 0; i < descr.length; i++) {
            descrName = descr[i].getName();
            
            Enumeration childs = webNode.children();
            while (childs.hasMoreElements()) {
              DescriptorNode childNode = (DescriptorNode)childs.nextElement();
              nodeName = childNode.getCurrentDescriptor().getName();
              if (nodeName.trim().equals(descrName.trim())){
                descr[i] = childNode.getCurrentDescriptor();
              }
            }
          }
        }
        archDescr.setDescriptors(descr);
        // The node is removed from the root here and added again below, so a reloaded web archive
        // ends up as the last child.
        root.remove(webNode);
        webNode.removeAllChildren();
      } else {
        webNode = new WebDescriptorNode(theName);        
      }
    } else {
      webNode = new WebDescriptorNode(theName);
    }
    // The file's modification time is kept on the node, apparently so later refreshes can compare
    // it.
    webNode.setArchiveTime(wName.lastModified());
    if (obj != null && obj.getAlternativeDD(theName) != null)
      webNode.setXMLFileName(obj.getAlternativeDD(theName).getPath());
    if (obj != null && obj.getAlternativeDD (archDescr.getDisplayName()) != null && (new File(obj.getAlternativeDD (archDescr.getDisplayName()).getPath())).exists()) {
      
      WebDeploymentDescriptor webDD = readWebAltDD(obj.getAlternativeDD (archDescr.getDisplayName()).getPath(), archDescr.getDisplayName());
      webDD  = (WebDeploymentDescriptor) merge.mergeDescriptors(wName, webDD);

      webNode.setArchiveDescriptor(webDD);
      archDescr = webDD;
      webNode.setXMLFileName(obj.getAlternativeDD(archDescr.getDisplayName() ).getPath());
    } else {
      webNode.setArchiveDescriptor(archDescr);
    }    
    
    webNode.setAdditionalFiles(additionalFiles);
    webNode.setArchiveFileName(jarName);
    root.add(webNode);
    
    // The module is keyed by bare file name, the same key removeArchiveAction uses when removing
    // it.
    String name = jarName;
    if (jarName.lastIndexOf(File.separator) > -1) {
      name = jarName.substring(jarName.lastIndexOf(File.separator) + 1);
    }    
    
    // The context root comes from the project entry when it has one, otherwise from the file name
    // with the first ".war" cut off, e.g. "shop.war" gives "shop" and "my.war.war" gives "my".
    String contRootName = null;
    if (obj != null) {
      if (obj.getContextroot() != null) {
        contRootName = obj.getContextroot();
      } else {
        contRootName = name;
      }
    } else {
      contRootName = name;
    }
    if (contRootName.endsWith(".war")){
      contRootName = contRootName.substring(0, contRootName.indexOf(".war"));
    }
    // When opening a project, initModules is called on the EAR descriptor before this module is
    // added.
    if (isOnProjectOpen){
      ((EARDescriptorNode)root).getModifiedDescriptor().initModules();
    }
    ((EARDescriptorNode)root).getModifiedDescriptor().addModule(new Web(name, contRootName));
    // servlets
    allDescr = archDescr.getServlets();
    // Servlets are inserted at index 0, so the final order is the reverse of the array, and
    // filters and listeners inserted later sit above them.
    if (allDescr != null) {
      for (int j = 0; j < allDescr.length; j++) {
        String nodeName = null;
        // Node name precedence is a non-blank display name, then servlet name, then descriptor
        // name, then "DefaultServletName" plus the index.
        if ((allDescr[j].getDisplayName() != null) && !allDescr[j].getDisplayName().trim().equals("")) {          
          nodeName = allDescr[j].getDisplayName();
        } else if (allDescr[j].getServletName() != null) {
          nodeName = allDescr[j].getServletName();
        } else if (allDescr[j].getName() != null) {          
          nodeName = allDescr[j].getName();
        } else {
          nodeName = "DefaultServletName" + j;
        }
        if (nodeName != null) {
          srvNode = new ServletDescriptorNode(nodeName.trim());
          // A servlet's own alternate descriptor is looked up by servlet name first and by
          // descriptor name second; without one the archive's descriptor is kept.
          if (obj != null && allDescr[j].getServletName()!= null && obj.getAlternativeDD (allDescr[j].getServletName()) != null){
            srvNode.setDescriptor(readServletAltDD(obj.getAlternativeDD (allDescr[j].getServletName()).getPath(), allDescr[j].getServletName()));
            srvNode.setXMLFileName(obj.getAlternativeDD(allDescr[j].getServletName()).getPath());
          } else if (obj != null && allDescr[j].getName() != null && obj.getAlternativeDD (allDescr[j].getName()) != null){
            srvNode.setDescriptor(readServletAltDD(obj.getAlternativeDD (allDescr[j].getName()).getPath(), allDescr[j].getName()));
            srvNode.setXMLFileName(obj.getAlternativeDD(allDescr[j].getName()).getPath());
          } else {
            srvNode.setDescriptor(allDescr[j]);
          }  
          treeModel.insertNodeInto(srvNode, webNode, 0);
        }
      }
    }
    // filters
    filtDescr = archDescr.getFilters();
    // Filters take their descriptor from the archive or merged web descriptor; no per-filter
    // alternate file is read.
    if (filtDescr != null) {
      for (int j = 0; j < filtDescr.length; j++) {
        String nodeName = null;
        if ((filtDescr[j].getDisplayName() != null)&& !filtDescr[j].getDisplayName().trim().equals("")) {
          nodeName = filtDescr[j].getDisplayName();
        } else if (filtDescr[j].getFilterName() != null) {
          nodeName = filtDescr[j].getFilterName();
        } else if (filtDescr[j].getName() != null) {
          nodeName = filtDescr[j].getName();        
        } else {
          nodeName = "DefaultFilterName" + j;
        }
        if (nodeName != null) {
          filtNode = new FilterDescriptorNode(nodeName.trim());
          filtNode.setDescriptor(filtDescr[j]);
          treeModel.insertNodeInto(filtNode, webNode, 0);
        }
      }
    }
    // listeners
    listDescr = archDescr.getListenersDescriptor();
    if (listDescr != null) {
      for (int j = 0; j < listDescr.length; j++) {
        String nodeName = null;
        // Listeners are named by their non-blank class name, then by descriptor name, then by
        // "DefaultListenerName" plus the index.
        if ((listDescr[j].getListenerClass() != null) && !listDescr[j].getListenerClass().trim().equals("")){
          nodeName = listDescr[j].getListenerClass();
        } else if (listDescr[j].getName() != null) {
          nodeName = listDescr[j].getName();          
        } else {
          nodeName = "DefaultListenerName" + j;
        }
        if (nodeName != null) {
          listNode = new ListenerDescriptorNode(nodeName.trim() );
          listNode.setDescriptor(listDescr[j]);
          treeModel.insertNodeInto(listNode, webNode, 0);
        }
      }
    }     
    treeModel.reload();
    initDeplDescr();
    setReferenceLink();    
    TreeUtils.expandTree(tree, 1);
    return true;
  }
  
  /**
   * Reads one bean's descriptor from an alternate EJB jar file; backslashes become the platform
   * separator, e.g. "prj\alt.xml" becomes "prj/alt.xml" on Unix, and any failure shows an error
   * and returns null.
   */
  protected DeploymentDescriptor readEjbAltDD(String path, String name, ClassLoader loader) {
    DeploymentDescriptor descr = null;
    path = path.replace('\\', File.separator.charAt(0));
    EJBJarDescriptor jar = new EJBJarDescriptor();
    try{
      jar = generator.getConvertedEJBDescriptor(loader, path); 
      descr = (DeploymentDescriptor)jar.getDescriptor(name);
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while getting EJB Descriptor." + "\nReason: " + e.toString(), "Getting descriptor error", JOptionPane.ERROR_MESSAGE);
    }
    return descr;  
  }
  
  /**
   * Reads a whole alternate EJB jar descriptor; on failure it shows an error and returns the empty
   * descriptor created before the try, so callers always get a non-null object.
   */
  protected EJBJarDescriptor readEjbJarAltDD(String path, String name, ClassLoader loader) {
    path = path.replace('\\', File.separator.charAt(0));
    EJBJarDescriptor jar = new EJBJarDescriptor();
    try{
      jar = generator.getConvertedEJBDescriptor(loader, path, false); 
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while getting JAR Descriptor." + "\nReason: " + e.toString(), "Getting descriptor error", JOptionPane.ERROR_MESSAGE);
    }
    return jar;  
  }
  
  /**
   * Parses the alternate client descriptor with the shared parser; the object created before the
   * try is returned even if parsing fails, so the result is never null.
   */
  protected ApplicationClientDescriptor readClientAltDD(String path, String name) {
    path = path.replace('\\', File.separator.charAt(0));
    ApplicationClientDescriptor client = new ApplicationClientDescriptor();
    Document doc = null;
    try{
      doc = parser.parse(path);
      client.loadFromDocument(doc);
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while getting Client Information." + "\nReason: " + e.toString(), "Getting descriptor error", JOptionPane.ERROR_MESSAGE);
    }
    return client;  
  } 
  
  /**
   * Reads a whole alternate web descriptor and picks the servlet by name; a failed read shows an
   * error and returns null.
   */
  protected ServletDescriptor readServletAltDD(String path, String name) {
    ServletDescriptor descr = null;
    path = path.replace('\\', File.separator.charAt(0));
    WebDeploymentDescriptor war = new WebDeploymentDescriptor();
    try{
      war = generator.getConvertedWebDescriptor(path); 
      descr = (ServletDescriptor)war.getDescriptor(name);
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while getting Servlet Descriptor." + "\nReason: " + e.toString(), "Getting descriptor error", JOptionPane.ERROR_MESSAGE);
    }
    return descr;  
  }
  
  /**
   * Reads an alternate web descriptor; on failure the empty descriptor created before the try is
   * returned.
   */
  protected WebDeploymentDescriptor readWebAltDD(String path, String name) {
    path = path.replace('\\', File.separator.charAt(0));
    WebDeploymentDescriptor war = new WebDeploymentDescriptor();
    try{
      war = generator.getConvertedWebDescriptor(path); 
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while getting WAR Descriptor." + "\nReason: " + e.toString(), "Getting descriptor error", JOptionPane.ERROR_MESSAGE);
    }
    return war;  
  }
  
  /**
   * Parses an alternate connector descriptor; the object created before the try is returned even
   * after a parse failure.
   */
  protected JCDescriptor readRarAltDD(String path, String name) {
    path = path.replace('\\', File.separator.charAt(0));
    JCDescriptor rar = new JCDescriptor();
    Document doc = null;
    try{
      doc = parser.parse(path);
      rar.loadFromDocument(doc);
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while getting Connector Descriptor." + "\nReason: " + e.toString(), "Getting descriptor error", JOptionPane.ERROR_MESSAGE);
    }
    return rar;  
  }
  
  
  /**
   * Opens the file chooser and returns the first selected file.
   * @param message , String message that is showing above of filechooser
   * @param newFile true if a name for a new file is asked for
   *
   * @return selected file, or null if nothing was selected
   */
   
  private String getSelectedFile(String message, boolean newFile) {
    String []files = null;
    
    files = chooser.showFileDialog(message, true, false, newFile);
    // A null result or a null first entry counts as nothing selected.
    if (files!=null && files[0] != null) {
      return files[0];
    }
    return null;
  }   
  
  /**
   * Asks for an EAR file name, repeating the prompt while the name is blank or its file part fails
   * FileUtils.isCorrectFileName, and appends ".ear" when missing; cancelling returns null.
   */
  private String getSelectedEarName() {
    String new_name = "";
    if (chooser == null) {
      chooser = SFileChooser.getInstance((JFrame)mainFrame);
    }
    if (projectDir != null) {
      chooser.setProjectDir(projectDir.getAbsolutePath());
    }
    chooser.setFilters(new String[]{
      ".ear"
    });
    
    // The user.dir fallback is set after the chooser was configured, so on the very first call the
    // chooser gets no project directory.
    if (projectDir == null) {
      projectDir = new File(SystemProperties.getProperty("user.dir"));
    }
    if (!((new_name.trim().toLowerCase()).endsWith(".ear"))) {
      new_name = new_name + ".ear";
    }
    String fname = "";
    
    do {
      new_name = getSelectedFile("Please select name for the ear:", true);
      if (new_name == null) {
        return null;
      }
      fname = (new File(new_name)).getName();
      
      // The warning is shown on each invalid entry and the loop asks again, so only a valid name
      // or a cancel leaves it.
      if ((new_name.trim().equals("")) || (!FileUtils.isCorrectFileName(fname))) {
          JOptionPane.showMessageDialog(mainFrame, "Can not have empty name or illegal characters in the file name of ear.\nPlease enter valid name for ear.", "Warning", JOptionPane.ERROR_MESSAGE);
        }
        
    } while ((new_name.trim().equals("")) || (!FileUtils.isCorrectFileName(fname)));

    if ((new_name == null) || (new_name.equals(""))) {
      return null;
    }

    // The extension check is case-insensitive, e.g. "out/App.EAR" is kept and "out/app" becomes
    // "out/app.ear".
    if (!((new_name.trim().toLowerCase()).endsWith(".ear"))) {
      new_name = new_name + ".ear";
    }

    return new_name;
  }
  // function for searching existing node
  private BasicDescriptorNode findNode(BasicDescriptorNode earNode, String jarName) {
    BasicDescriptorNode currentNode = null;
    for (int i = 0; i < earNode.getChildCount(); i++) {
      currentNode = (BasicDescriptorNode)earNode.getChildAt(i);      
      if (currentNode.getName().equals(jarName)) {        
        return currentNode;
      }
    }
    return null;
  }  
  
  /**
   * Must be called before any action; the tree's model is cast to DefaultTreeModel, so the tree
   * has to use one.
   */
  public void setTree(JTree _tree) {
    tree = _tree;
    treeModel = (DefaultTreeModel)_tree.getModel();
  }
  
  /**
   * Writes the project XML: resolves the EAR name, saves changed module descriptors through the
   * makeAlternate methods and records every archive as an EarObject in an EarJob.
   */
  public void saveXMLFile(String name){
    // Renamed archives are cleared from the tab before the tree is walked.
    tabPanel.removeRenamedArchives();
    
    if (!tree.isSelectionEmpty()){
      // When the selected node's properties cannot be applied, saving stops silently and the file
      // on disk is left as it was.
      if (!tabPanel.updateNodeProperties())
        return;
    }
    // With no archives there is nothing to write; xmlLocation is cleared so callers can tell no
    // project XML exists.
    if (((BasicDescriptorNode)treeModel.getRoot()).getChildCount()==0) {
      xmlLocation = null;
      return;
    }
    
    if (xmlLocation == null) {
      if (projectDir == null) {
        projectDir = new File(".");
      }
      xmlLocation = projectDir.getAbsolutePath() + File.separator
        + "assembler_xml.xml";
    }
    
    // Name resolution order: the argument, the root's stored name, two chooser prompts, then a
    // default in the project directory, e.g. projectDir "/work/shop" gives "/work/shop/shop.ear".
    if (name==null) {
      name = ((EARDescriptorNode)root).getArchiveFileName();
    } 
    
    if (name==null) {
      name = getSelectedEarName();
      if (name==null) {
        
        JOptionPane.showMessageDialog(mainFrame, "EarName is obligational field in xml. Please select name for the ear again!" +
          "\nOtherwise default name wiil be set.");
        
         name = getSelectedEarName();
        if (name==null) {
          if (projectDir == null) {
            projectDir = new File(SystemProperties.getProperty("user.dir"));
          }
          name=projectDir.getName()+".ear";
        
          JOptionPane.showMessageDialog(mainFrame, "Your ear is named: \"" + name + "\".\n If you want to rename it you will have to correct the name in assembler.xml.", 
            "Warning", JOptionPane.WARNING_MESSAGE);
          name=projectDir.getAbsolutePath() + File.separator + name;
        }
      }
    }
    ((EARDescriptorNode)root).setArchiveFileName(name);
    
    try{
      XMLEarManager manager = new XMLEarManager();
      
      // A missing EAR display name is taken from the file name minus its last four characters,
      // e.g. "shop.ear" gives "shop".
      String earDisplayName = ((EARDescriptorNode)root).getModifiedDescriptor().getDisplayName();
      if (earDisplayName == null || earDisplayName.equals("")){
        String fname = (new File(name)).getName();
        ((EARDescriptorNode)root).getModifiedDescriptor().setDisplayName(fname.substring(0, fname.length()-4));      
      }      
      
      EarJob job = new EarJob(name, ((EARDescriptorNode)root).getModifiedDescriptor().getDisplayName());
      job.setSmallIcon(((EARDescriptorNode)root).getModifiedDescriptor().getSmallIconName());
      job.setLargeIcon(((EARDescriptorNode)root).getModifiedDescriptor().getLargeIconName());  
      job.setDescription(((EARDescriptorNode)root).getModifiedDescriptor().getDescription());
      ArchiveDescriptorNode current_arch = null;
      // Extra files on the root, such as the non-archive entries gathered when a project was
      // opened, are written back as other files.
      Vector addFiles = ((EARDescriptorNode)root).getAdditionalFiles();
      InfoObject info = null;
      for (int i = 0; i < addFiles.size(); i++) {
        info = (InfoObject)addFiles.elementAt(i);
        job.addOtherFile(info.getFilePath(), info.getEntryName());
      }           
      
      EarObject obj = null;
      
      // Web modules from the EAR descriptor supply the context roots looked up below.
      J2EEModule[] modules = ((EARDescriptorNode) root).getModifiedDescriptor().getWEBs();
              String jarName = "";
              String contextRoot = null;

      for (int i = 0; i < root.getChildCount(); i++) {
              contextRoot = null;
        current_arch = (ArchiveDescriptorNode)root.getChildAt(i);
        
        // The bare file name is the key each EarObject and module lookup uses; the test is > 0, so
        // a leading separator keeps the full path.
        if (current_arch.getArchiveFileName().lastIndexOf(File.separator) > 0) {
          jarName = current_arch.getArchiveFileName().substring(current_arch.getArchiveFileName().lastIndexOf(File.separator) + 1);
        } else {
          jarName = current_arch.getArchiveFileName();
        }
        
        // Each archive kind gets its own EarObject constructor or numeric kind and its own
        // alternate descriptor writer; any other node kind is recorded without one.
        if (current_arch instanceof EJBJarDescriptorNode) {
          obj = new EarObject(jarName, current_arch.getArchiveFileName(), 1);

            makeAlternateEJBXML(current_arch, current_arch.getCurrentDescriptor(), obj);
          } else if (current_arch instanceof WebDescriptorNode) {
                  if (modules != null)
                      for (int j = 0; j < modules.length; j++) {
                          // A module matches when its URI equals the bare or full archive name;
                          // with no match or a blank root, the context root becomes the jar name,
                          // extension included, e.g. "shop.war".
                          if (modules[j] != null && modules[j].getUri() != null 
                                  && (modules[j].getUri().equals(jarName) || modules[j].getUri().equals(current_arch.getArchiveFileName()))) {
                              contextRoot = modules[j].getContextRoot();
                              break;
                          }
                      }

          if (contextRoot == null || contextRoot.trim().equals("")) contextRoot = jarName;
          obj = new EarObject(jarName, current_arch.getArchiveFileName(), contextRoot);

            makeAlternateWebXML(current_arch, current_arch.getCurrentDescriptor(), obj);
          } else if (current_arch instanceof ClientDescriptorNode) {
            obj = new EarObject(jarName, current_arch.getArchiveFileName(), 4);
            makeAlternateClientXML(current_arch, current_arch.getCurrentDescriptor(), obj);
          } else if (current_arch instanceof ConnectorDescriptorNode) {
            obj = new EarObject(jarName, current_arch.getArchiveFileName(), 5);
            makeAlternateConnectorXML(current_arch, current_arch.getCurrentDescriptor(), obj);
          } else {
            obj = new EarObject(jarName, current_arch.getArchiveFileName(), 3);
          }

        // The archive descriptor's loaded flag is kept so opening the project restores it through
        // setLoaded.
        obj.setIsLoaded(current_arch.getArchiveDescriptor().isLoaded());

        job.addEarObject(obj);

      }
      // The project file directory is passed to the manager before writing, as initOnProjectOpen
      // does before reading.
      manager.setPrjFileDir(tabPanel.getPrjFileDir());
      manager.writeJob(job, xmlLocation);
      
    }catch(Exception e){
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while saving assembler xml " + e.toString(), "Error during saving project", JOptionPane.ERROR_MESSAGE);
    }        
  }
  
  /**
   * Writes a client's alternate descriptor to "<name>_AltDD.xml", dots replaced by underscores,
   * e.g. "client.jar" gives "client_jar_AltDD.xml"; nothing is written or registered when the node
   * needs no save and has no file yet.
   */
  protected void makeAlternateClientXML(ArchiveDescriptorNode arch, ArchiveDescriptor descr, EarObject obj) {
    String altDDName = arch.getName();
    altDDName = altDDName.replace('.', '_') + "_AltDD";   
       
    String xmlName;
    boolean save = false;
    if (arch.needSave()) {
      save = true;
    }
    if (arch.getXMLFileName()==null) {
      if (projectDir!=null) {
        // Concatenating projectDir uses File.toString, so the directory appears as given, relative
        // or absolute.
        xmlName = projectDir + File.separator + altDDName + ".xml";
      } else {
        xmlName = "." + File.separator + altDDName + ".xml";
      }
    } else {
      xmlName = arch.getXMLFileName();
    }
    if (!save && arch.getXMLFileName()==null) {
      return;
    }
    
    // saveToFile returns problem text rather than throwing; non-empty text is shown as a warning
    // and the file is still registered on obj.
    String illegalArgumentException = descr.saveToFile(xmlName);
    if (illegalArgumentException != null && illegalArgumentException.length()!=0) {
      JOptionPane.showMessageDialog(mainFrame, "These errors occurred during saving of "+ new File(xmlName).getName() + 
        " in Assembler Tab: " + illegalArgumentException, "Illegal Argument Errors",JOptionPane.WARNING_MESSAGE);
    } 
    obj.addAlternateDD(xmlName, descr.getDisplayName(), true);
    arch.setXMLFileName(xmlName);
  }
 
  /**
   * Same flow as makeAlternateClientXML, for resource adapter nodes.
   */
  protected void makeAlternateConnectorXML(ArchiveDescriptorNode arch, ArchiveDescriptor descr, EarObject obj) {
    String altDDName = arch.getName();
    altDDName = altDDName.replace('.', '_') + "_AltDD";   
       
    String xmlName;
    boolean save = false;
    if (arch.needSave()) {
      save = true;
    }
    if (arch.getXMLFileName()==null) {
      if (projectDir!=null) {
        xmlName = projectDir + File.separator + altDDName + ".xml";
      } else {
        xmlName = "." + File.separator + altDDName + ".xml";
      }
    } else {
      xmlName = arch.getXMLFileName();
    }
    if (!save && arch.getXMLFileName()==null) {
      return;
    }
    
    String illegalArgumentException = descr.saveToFile(xmlName);
    if (illegalArgumentException != null && illegalArgumentException.length()!=0) {
      JOptionPane.showMessageDialog(mainFrame, "These errors occurred during saving of "+ new File(xmlName).getName() + 
        " in Assembler Tab: " + illegalArgumentException, "Illegal Argument Errors",JOptionPane.WARNING_MESSAGE);
    } 
    obj.addAlternateDD(xmlName, descr.getDisplayName(), true);
    arch.setXMLFileName(xmlName);
  }
  
  /**
   * Writes the EJB jar's alternate descriptor to "<name>AltDD.xml", with no underscore before
   * AltDD, e.g. "beans.jar" gives "beans_jarAltDD.xml"; it saves when the jar or any bean node
   * needs saving, or when a file already exists.
   */
  protected void makeAlternateEJBXML(ArchiveDescriptorNode arch, ArchiveDescriptor descr, EarObject obj) {
    String altDDName = arch.getName();
    altDDName = altDDName.replace('.','_') + "AltDD";
   
    String xmlName;
    boolean save = false;
    if (arch.needSave()) {
      save = true;
    } else {      
      int countChild = arch.getChildCount();
      DescriptorNode currentChild = null;
      if (countChild !=0){
        for (int j=0;j<countChild;j++) {
          currentChild = (DescriptorNode)arch.getChildAt(j);
          if (currentChild.needSave()){
            save = true;
            break;
          }
        }
      }
    }
    
    if (!save && arch.getXMLFileName()==null) {
      return;
    }    
    
    if (arch.getXMLFileName()==null) {
      if (projectDir!=null) {
        xmlName = projectDir + File.separator + altDDName + ".xml";
      } else {
        xmlName = "." + File.separator + altDDName + ".xml";
      }
    } else {
      xmlName = arch.getXMLFileName();
    }
     
    
    EJBDescriptorNode node1 = null;
    // The jar's bean list is rebuilt from the child nodes in tree order, so what is written is
    // what the tree shows; each bean is registered under its name in the same file.
    DeploymentDescriptor[] descriptors = new DeploymentDescriptor[arch.getChildCount()];
    for (int j =0; j < arch.getChildCount(); j++) {
        node1 = (EJBDescriptorNode)arch.getChildAt(j);
        descriptors[j] = (DeploymentDescriptor)node1.getCurrentDescriptor();
        obj.addAlternateDD(xmlName, node1.getCurrentDescriptor().getName(), true);             
        node1.setXMLFileName(xmlName);
    }    
    obj.addAlternateDD(xmlName, descr.getDisplayName(), true);     
    descr.setDescriptors(descriptors);   
    
    // Every bean node must be an EJBDescriptorNode and descr an EJBJarDescriptor, or the casts
    // fail before the file is written.
    saveEjbAltDDToFile(xmlName, (EJBJarDescriptor)descr);    
    arch.setXMLFileName(xmlName);
  }  
  /**
   * Turns the jar descriptor into an EJB 2.0 DOM and writes it in UTF-8 with the EJB 2.0 doctype;
   * every error is shown in a dialog and not passed to the caller.
   */
  private void saveEjbAltDDToFile(String xmlDescriptorName, EJBJarDescriptor jar) {    
      EJB20DescriptorDocument doc = new EJB20DescriptorDocument(false);
      Document document = null;
      try {
        document = doc.loadEJBJarDescriptor(jar);
        writer.write(document,
          xmlDescriptorName,
          "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>",
          "UTF-8");
        // Non-fatal problems collected while building the DOM are reported as a warning after the
        // file has been written.
        String illegalArgumentException = doc.getIllegalArgumentException();
        if (illegalArgumentException != null && illegalArgumentException.length()!=0) {
          JOptionPane.showMessageDialog(mainFrame, "These errors occurred during saving of "+ new File(xmlDescriptorName).getName() + 
            " in Assembler Tab: " + illegalArgumentException, "Illegal Argument Errors", JOptionPane.WARNING_MESSAGE);
        }
      } catch (IllegalArgumentException iaex) {
          JOptionPane.showMessageDialog(mainFrame, "Error occurred during saving of "+ new File(xmlDescriptorName).getName() + 
            " in Assembler Tab: " + iaex, "Illegal Argument Error", JOptionPane.ERROR_MESSAGE);
      } catch (java.io.IOException ioex) {
          JOptionPane.showMessageDialog(mainFrame, "Error occurred during saving of "+ new File(xmlDescriptorName).getName() + 
            " in Assembler Tab: " + ioex, "IO Error", JOptionPane.ERROR_MESSAGE);
      } catch (Throwable thr)  {
          JOptionPane.showMessageDialog(mainFrame, "Error occurred during saving of "+ new File(xmlDescriptorName).getName() + 
            " in Assembler Tab: " + thr, "Error", JOptionPane.ERROR_MESSAGE);
      }
  }
  
  /**
   * Writes a web archive's alternate descriptor to "<name>_AltDD.xml", e.g. "shop.war" gives
   * "shop_war_AltDD.xml"; it saves when the node or any child needs saving, or when a file already
   * exists.
   */
  protected void makeAlternateWebXML(ArchiveDescriptorNode arch, ArchiveDescriptor descr, EarObject obj) {

    String altDDName = arch.getName();
    altDDName = altDDName.replace('.', '_') + "_AltDD";   
       
    String xmlName;
    boolean save = false;
    if (arch.needSave()) {
      save = true;
    } else {      
      int countChild = arch.getChildCount();
      DescriptorNode currentChild = null;
      if (countChild !=0){
        for (int j=0;j<countChild;j++) {
          currentChild = (DescriptorNode)arch.getChildAt(j);
          if (currentChild.needSave()){
            save = true;
            break;
          }
        }
      }
    }
    if (!save && arch.getXMLFileName()==null) {
      return;
    }
    
    if (arch.getXMLFileName() == null) {
      if (projectDir != null) {
        xmlName = projectDir + File.separator + altDDName + ".xml";
      } else {
        xmlName = "." + File.separator + altDDName + ".xml";
      }
    } else {
      xmlName = arch.getXMLFileName();
    }
    
    
    
    
    DescriptorNode node1 = null;
    Vector descriptorsV = new Vector();
    Vector listeners = new Vector();
    Vector filters = new Vector();
    // Child nodes are split by kind into servlets, filters and listeners in tree order, and each
    // is registered on obj under its servlet or filter name, or under its descriptor name when
    // that is null.
    for (int j =0; j < arch.getChildCount(); j ++) {
      if (arch.getChildAt(j) instanceof ServletDescriptorNode) {
          node1 = (ServletDescriptorNode)arch.getChildAt(j);
          descriptorsV.add((ServletDescriptor)node1.getCurrentDescriptor());
	  if (((ServletDescriptor)node1.getCurrentDescriptor()).getServletName() != null)
              obj.addAlternateDD(xmlName, ((ServletDescriptor)node1.getCurrentDescriptor()).getServletName(), true);
	  else 
              obj.addAlternateDD(xmlName, node1.getCurrentDescriptor().getName(), true);
          node1.setXMLFileName(xmlName);
      } else if (arch.getChildAt(j) instanceof FilterDescriptorNode) {
          node1 = (FilterDescriptorNode)arch.getChildAt(j);
          filters.add(((FilterDescriptorNode)node1).getCurrentDescriptor());
	  if (((FilterDescriptor)node1.getCurrentDescriptor()).getFilterName() != null)
              obj.addAlternateDD(xmlName, ((FilterDescriptor)node1.getCurrentDescriptor()).getFilterName(), true);
	  else
              obj.addAlternateDD(xmlName, node1.getCurrentDescriptor().getName(), true);
          node1.setXMLFileName(xmlName);
      } else if (arch.getChildAt(j) instanceof ListenerDescriptorNode) {
          node1 = (ListenerDescriptorNode)arch.getChildAt(j);
          listeners.add((ListenerDescriptor)node1.getCurrentDescriptor());
	  if (((ListenerDescriptor)node1.getCurrentDescriptor()).getName() != null)
              obj.addAlternateDD(xmlName, ((ListenerDescriptor)node1.getCurrentDescriptor()).getName(), true);
	  else 
              obj.addAlternateDD(xmlName, node1.getCurrentDescriptor().getName(), true);
      }
    }
    
    ServletDescriptor[] descriptors = new ServletDescriptor[descriptorsV.size()];
    FilterDescriptor[] filterDescriptors = new FilterDescriptor[filters.size()];
    ListenerDescriptor[] listenerDescriptors = new ListenerDescriptor[listeners.size()];
    filters.copyInto(filterDescriptors);
    listeners.copyInto(listenerDescriptors);
    descriptorsV.copyInto(descriptors);
    // The three lists replace those in the web descriptor before saving, so nodes deleted from the
    // tree disappear from the file.
    obj.addAlternateDD(xmlName, descr.getDisplayName(), true);     
    ((WebDeploymentDescriptor)descr).setListeners(listenerDescriptors);
    ((WebDeploymentDescriptor)descr).setFilters(filterDescriptors);
    ((WebDeploymentDescriptor)descr).setServlets(descriptors);
    
    String illegalArgumentException = descr.saveToFile(xmlName);
    if (illegalArgumentException != null && illegalArgumentException.length()!=0) {
      JOptionPane.showMessageDialog(mainFrame, "These errors occurred during saving of "+ new File(xmlName).getName() + 
        " in Assembler Tab: " + illegalArgumentException, "Illegal Argument Errors", JOptionPane.WARNING_MESSAGE);
    } 
    
    arch.setXMLFileName(xmlName);
  }
  
  public String getXMLFileLocation() {
    return xmlLocation;
  }
  
  /**
   * Opens a project: clears the tab, rebuilds the class path from the given entries, reads the
   * EarJob and replays each entry through the load method for its kind; a read failure is rethrown
   * as IOException.
   */
  public void initOnProjectOpen(String xmlFile, String[] path) throws IOException {
    tabPanel.clearOnProjectClose();
    // The class path is emptied first so entries from a previous project do not carry over.
    classPath = "";
    setClassPath(path);
    tree.setRootVisible(true);
    xmlLocation = xmlFile;
    Vector addFiles= new Vector();
    InfoObject fileInfo = null;
    XMLEarManager manager = new XMLEarManager();
    EarJob job = null;
    try{
      manager.setPrjFileDir(tabPanel.getPrjFileDir());
      job = manager.readXML(xmlFile);
    }catch(EARGeneratorException e){
      throw new IOException(e.toString());
    }
    if (job != null) {
      
      ((EARDescriptorNode)root).setArchiveFileName(job.getOutputname());
      
      String rootName = null;

      // The root takes the file part of the output name, otherwise the project file name without
      // directory and extension, e.g. "/p/shop.prj" gives "shop".
      if (job.getOutputname() != null) {
        rootName = job.getOutputname().substring(job.getOutputname().lastIndexOf(File.separator)+1);
        tabPanel.displayNameFromXML = true;
      }else{
        tabPanel.displayNameFromXML = false;
        if (mainFrame instanceof DeployFrame){
          rootName = ((DeployFrame)mainFrame).getProjectFileName();
          if (rootName.lastIndexOf(File.separator) != -1){
            rootName = rootName.substring(rootName.lastIndexOf(File.separator)+1);
          }
          if (rootName.lastIndexOf(".") != -1){
            rootName = rootName.substring(0, rootName.lastIndexOf("."));
          }
        }
      }
      ((EARDescriptorNode)root).setName(rootName);
      ((EARDescriptorNode)root).getModifiedDescriptor().setDisplayName(job.getDisplayname());

      ((EARDescriptorNode)root).getModifiedDescriptor().setSmallIconName(job.getSmallIcon() != null? job.getSmallIcon() : "");    
	
      ((EARDescriptorNode)root).getModifiedDescriptor().setLargeIconName(job.getLargeIcon() != null? job.getLargeIcon() : "");
      ((EARDescriptorNode)root).getModifiedDescriptor().setDescription(job.getDescription());
      Enumeration all_objects = job.getEarFiles();
      
      EarObject obj = null;
      DynamicClassLoader loader = null;
      ArchiveDescriptor archDescr = null;
      while (all_objects.hasMoreElements()) {
        obj = (EarObject) all_objects.nextElement();
        
        try{
          archDescr = obj.getArchiveDescriptor(classPath);
          // Problems the EarObject collected while reading are listed in one dialog, and loading
          // goes on.
          if (!obj.getErrors().isEmpty()){

            String message = "Errors while reading ear: \n";

            Vector errors = obj.getErrors();
            for (int i = 0 ; i < errors.size() ; i++)
            message += errors.get(i) + "\n";
              JOptionPane.showConfirmDialog(tabPanel.getFrame(),
                message, "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);          
          }
        }catch(Exception e){
          JOptionPane.showConfirmDialog(mainFrame, "Errors while reading ear: \n" + e.toString(), "Error", JOptionPane.YES_NO_OPTION);
        }
        if (archDescr != null)
          archDescr.setLoaded(obj.getIsLoaded());
        // Each entry's path is put in front of the class path before its loader is built, as in
        // addArchiveAction.
        classPath = obj.getPathname()+File.pathSeparator + classPath + File.pathSeparator;
        loader = new DynamicClassLoader(classPath);
        tabPanel.setLoader(loader);
        // Entries are dispatched on the numeric kind stored in the project XML; each loader gets
        // the EarObject so its alternate descriptors are used.
        if (obj.getType() == 1) {
          try {
            loadEJBJar(obj, obj.getPathname(), (EJBJarDescriptor) archDescr, loader, getFilesFromArchive(obj));            
            
          } catch (Exception e){
            JOptionPane.showMessageDialog(mainFrame, "Could not load EJB jar! \n" + obj.getPathname(), "Error", JOptionPane.ERROR_MESSAGE);
          }
        } else if (obj.getType() == 2) {
          try {
            loadWeb(obj, obj.getPathname(), (WebDeploymentDescriptor) archDescr, getFilesFromArchive(obj),true);
          } catch (Exception e){
            JOptionPane.showMessageDialog(mainFrame, "Could not load Web war! \n" + obj.getPathname(), "Error", JOptionPane.ERROR_MESSAGE);
          }
        } else if (obj.getType() == 4) {
          try {            
            loadClientJar(obj, obj.getPathname(), (ApplicationClientDescriptor) archDescr, getFilesFromArchive(obj));
          } catch (Exception e){
            JOptionPane.showMessageDialog(mainFrame, "Could not load Client jar! \n" + obj.getPathname(), "Error",
              JOptionPane.ERROR_MESSAGE);
          }
        } else if (obj.getType() == 5) {
          try {            
            loadConnectorRar(obj, obj.getPathname(), (JCDescriptor) archDescr, getFilesFromArchive(obj));
          } catch (Exception e){
            JOptionPane.showMessageDialog(mainFrame, "Could not load RAR of resource adapter! \n" + obj.getPathname(), "Error", JOptionPane.ERROR_MESSAGE);
          }
        }else if (obj.getType() == 3) {
          fileInfo = new InfoObject(obj.getEntryname(), obj.getPathname());
          addFiles.addElement(fileInfo);
        }
      }
      if (addFiles != null && addFiles.size()>0) {
        ((EARDescriptorNode)root).setAdditionalFiles(addFiles);
      }
    } else {
      if (mainFrame instanceof DeployFrame){
        String rootName = ((DeployFrame)mainFrame).getProjectFileName();
        if (rootName.lastIndexOf(File.separator) != -1){
          rootName = rootName.substring(rootName.lastIndexOf(File.separator)+1);
        }
        if (rootName.lastIndexOf(".") != -1){
          rootName = rootName.substring(0, rootName.lastIndexOf("."));
        }
        ((EARDescriptorNode)root).setName(rootName);
      }
    }
    // Roles are recomputed once after all archives are loaded.
    passRoles();    
  }  
  
  /**
   * A null directory leaves the log path as it was.
   */
  public void setProjectDir(File dir) {
    projectDir = dir;
    if (dir != null) {
      logFile = dir.getAbsolutePath() + File.separator + "ear_generator_log.txt";
    }
  }  
  
  /**
   * Lists every non-directory entry of the archive as an InfoObject, leaving out descriptor files
   * by name suffix, and for kind 1 also class files; kinds other than 1, 2 and 3 open nothing and
   * return an empty vector.
   */
  public Vector getFilesFromArchive(EarObject obj) throws Exception{
     String pathName = obj.getPathname();
     InfoObject currentInfo = null;
     Vector infoes=new Vector();
     ZipFile file = null;
     
     int type = -1;
     try{
       type = obj.getType();
     } catch (Exception exc) {
       throw exc;
     }
     
     // A failure while opening or reading the archive is shown and the entries gathered so far are
     // returned; the finally block closes the zip file in every case.
     try {
       if (type == 2) {
        file = new ZipFile(pathName);
        Enumeration enumeration = file.entries();
        ZipEntry entry = null;
        while (enumeration.hasMoreElements()) {
          entry = (ZipEntry)enumeration.nextElement();
          // The test is on the suffix, so "WEB-INF/web.xml" is excluded, as is any other entry
          // whose name ends in web.xml.
          if (!(entry.getName().endsWith("web.xml")) && !(entry.isDirectory())) {
            currentInfo = new InfoObject(entry.getName(), pathName);
            infoes.addElement(currentInfo);
          } 
        }
      } else if (type == 1) {
        file = new ZipFile(pathName);
        Enumeration enumeration = file.entries();
        ZipEntry entry = null;
        while (enumeration.hasMoreElements()) {
          entry = (ZipEntry)enumeration.nextElement();
          if (!(entry.getName().endsWith("ejb-jar.xml")) &&
            !(entry.getName().endsWith("storage.xml")) &&
            !(entry.getName().endsWith(".class")) && !(entry.isDirectory())) {
            currentInfo = new InfoObject(entry.getName(), pathName);
            infoes.addElement(currentInfo);
          }
        }
      } else if (type == 3) {
        file = new ZipFile(pathName);
        Enumeration enumeration = file.entries();
        ZipEntry entry = null;
        while (enumeration.hasMoreElements()) {
          entry = (ZipEntry)enumeration.nextElement();
          if (!(entry.getName().endsWith("client.xml")) && !(entry.isDirectory())) {
            currentInfo = new InfoObject(entry.getName(), pathName);
            infoes.addElement(currentInfo);
          }
        }
        }
      } catch (Exception exc) {
        JOptionPane.showConfirmDialog(mainFrame, "Errors while geting files from ear: \n" + exc.toString(), "Error", JOptionPane.YES_NO_OPTION);

    } finally {
      if( file!= null) {
          try {
              file.close();
          } catch (Exception e) {
              JOptionPane.showConfirmDialog(mainFrame, "Errors while archive file is closing: \n" + e.toString(), "Error", JOptionPane.YES_NO_OPTION);
          }  
      }
    }
     return infoes;
  }
  
  public void setIsTransfer(boolean flag){
    isTransfer = flag;
  }

  /**
   * Adds each non-empty path entry that is neither "null" nor already present, e.g. classPath "a:"
   * with {"b","a",""} gives "a:b:"; classPath "a" with {"b"} gives "a:b:". A null array resets the
   * class path to "".
   */
  protected void setClassPath(String[] path) {
    
    if (path == null)
      classPath = "";
    
    StringTokenizer classPathOldTokenizer = new StringTokenizer(classPath, File.pathSeparator);
    Vector oldClassPathVector = new Vector();
    while (classPathOldTokenizer.hasMoreTokens()){
      oldClassPathVector.add(classPathOldTokenizer.nextToken());
    }
     
    if (path != null) {    
        for (int i = 0; i < path.length; i ++) {
            if (path[i] != null && !path[i].equals("") && !path[i].equals("null") && !oldClassPathVector.contains(path[i])) {
                if (classPath.endsWith(File.pathSeparator)) {
                    classPath += path[i] + File.pathSeparator;
                } else{ 
                    classPath += File.pathSeparator + path[i] + File.pathSeparator;
                }
            }
        }
    }
    
    // A loader over the updated class path is handed to the tab.
    DynamicClassLoader loader = new DynamicClassLoader(classPath);
    tabPanel.setLoader(loader);
  }
  /**
   * Fills missing ejb-link values in the EJB references of bean, web and client descriptors;
   * connector nodes are skipped. Nodes are cast by kind, so bean nodes under an EJB jar must be
   * EJBDescriptorNodes.
   */
  public void setReferenceLink() {
    BasicDescriptorNode root = (BasicDescriptorNode) treeModel.getRoot();
    int count = root.getChildCount();
    EJBeanReference[] ejbRef = null;
    if (count == 0)
      return;
    for (int i = 0; i < count; i++) {
      ArchiveDescriptorNode currentNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (currentNode instanceof EJBJarDescriptorNode) {
        int childCount = currentNode.getChildCount();
        
        if (childCount == 0)
          continue;
        for (int j = 0; j < childCount; j++) {
          EJBDescriptorNode childNode = (EJBDescriptorNode) currentNode.getChildAt(j);
          DeploymentDescriptor deplD = (DeploymentDescriptor) childNode.getCurrentDescriptor();

          if (deplD != null) {
            ejbRef = deplD.getEJBeanReferences();
            if (ejbRef != null) {
              for (int k = 0; k < ejbRef.length; k++) {
                setDefaultLink(ejbRef[k]);
              }
            }
          }
        }
      } else if (currentNode instanceof WebDescriptorNode) {
        WebDeploymentDescriptor webDescr = (WebDeploymentDescriptor) currentNode.getCurrentDescriptor();
        if (webDescr != null) {
          ejbRef = webDescr.getEjbRefs();
          if (ejbRef != null) {
            for (int k = 0; k < ejbRef.length; k++) {
              setDefaultLink(ejbRef[k]);
            }
          }
        }
      } else if (currentNode instanceof ClientDescriptorNode) {
        ApplicationClientDescriptor clDescr = (ApplicationClientDescriptor) currentNode.getCurrentDescriptor();
        if (clDescr != null) {
          ejbRef = clDescr.getEJBeanReferences();
          if (ejbRef != null) {
            for (int k = 0; k < ejbRef.length; k++) {
              setDefaultLink(ejbRef[k]);
            }
          }
        }
      }     
    }
  }
  /**
   * Only a reference with a null or empty link is changed; it is linked to the bean whose remote
   * home and remote interface both equal the reference's, and with several matches the last one in
   * dDescr wins because the loop does not stop.
   */
  private void setDefaultLink(EJBeanReference ejbRef) {
    String refLink = null;
    String refHome = null;
    String refRemote = null;
    String currHome = null;
    String currRemote = null;
    refLink = ejbRef.getReferenceEjbLink();
    if (refLink == null || refLink.equals("")) {
      refHome = ejbRef.getHomeInterfaceName();
      refRemote = ejbRef.getRemoteInterfaceName();
      if (dDescr != null) {
        for (int i = 0; i < dDescr.size(); i++) {
          if (dDescr.elementAt(i) == null)
            continue;
          currHome = ((DeploymentDescriptor) dDescr.elementAt(i)).getRemoteHomeInterface();
          currRemote = ((DeploymentDescriptor) dDescr.elementAt(i)).getRemoteInterface();
          if (currHome != null && currRemote != null && currHome.equals(refHome)
          && currRemote.equals(refRemote)) {
            ejbRef.setReferenceEjbLink(((DeploymentDescriptor) dDescr.elementAt(i)).getEjbName());
          }
        }
      }
    }    
  }

  /**
   * Appends the current descriptor of every bean node under every EJB jar to dDescr; other archive
   * kinds contribute nothing.
   */
  public void initDeplDescr() {    
    BasicDescriptorNode root = (BasicDescriptorNode) treeModel.getRoot();
    int count = root.getChildCount();
    if (count == 0) {
      return;
    }
    for (int i = 0; i < count; i++) {
      ArchiveDescriptorNode currentNode = (ArchiveDescriptorNode) root.getChildAt(i);
      if (currentNode instanceof EJBJarDescriptorNode) {
        int childCount = currentNode.getChildCount();
        if (childCount == 0)
          continue;
        for (int j = 0; j < childCount; j++) {
          EJBDescriptorNode childNode = (EJBDescriptorNode) currentNode.getChildAt(j);
          DeploymentDescriptor deplD = (DeploymentDescriptor) childNode.getCurrentDescriptor();
          dDescr.add(deplD);
        }
      }    
    }
  }
  
  /**
   * Builds the union of the EAR's roles and the roles of every EJB jar and web archive, then
   * writes that union back to the EAR and to each of those descriptors, so they all share one role
   * set.
   */
  public void passRoles(){
    if (root == null) {
      return;
    }
      
    SecurityRoles[] allRoles = null;
    SecurityRoles[] tempRoles = null;
    
    // The merge starts from the EAR's current roles, so roles already on the EAR stay in the
    // union.
    allRoles = mergeRoles(((EARDescriptorNode)root).getModifiedDescriptor().getRoles(), allRoles);
    
    ArchiveDescriptorNode archNode = null;
    WebDeploymentDescriptor webDescr = null;
    EJBJarDescriptor ejbJarDescr = null;
    
    // With no archives the EAR role list is cleared.
    if (root.getChildCount() == 0){      
      ((EARDescriptorNode)root).getModifiedDescriptor().setRoles(null);
      return;
    }
    
    for (int i=0; i < root.getChildCount(); i ++) {
      archNode = (ArchiveDescriptorNode)root.getChildAt(i);
      
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbJarDescr = (EJBJarDescriptor)((EJBJarDescriptorNode)archNode).getCurrentDescriptor();
        if (ejbJarDescr!=null) {
          tempRoles = ejbJarDescr.getSecurityRoles();
          allRoles = mergeRoles(tempRoles, allRoles);
          }  
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor)((WebDescriptorNode)archNode).getCurrentDescriptor();
        if (webDescr!=null){
          tempRoles = webDescr.getSecRoles();
          allRoles = mergeRoles(tempRoles, allRoles);
        }  
      }
    }    
    
    ((EARDescriptorNode)root).getModifiedDescriptor().setRoles(allRoles);
    
    for (int i=0; i < root.getChildCount(); i ++) {
      archNode = (ArchiveDescriptorNode)root.getChildAt(i);
      
      if (archNode instanceof EJBJarDescriptorNode) {
        ejbJarDescr = (EJBJarDescriptor)((EJBJarDescriptorNode)archNode).getCurrentDescriptor();
        if (ejbJarDescr!=null) {
          ejbJarDescr.setSecurityRoles(allRoles);          
          ((EJBJarDescriptorNode)archNode).setModifiedDescriptor(ejbJarDescr);
          }  
      } else if (archNode instanceof WebDescriptorNode) {
        webDescr = (WebDeploymentDescriptor)((WebDescriptorNode)archNode).getCurrentDescriptor();
        if (webDescr!=null){
          webDescr.setSecRoles(allRoles);          
          ((WebDescriptorNode)archNode).setModifiedDescriptor(webDescr);
        }  
      }
    }
    
  }  
  
  /**
   * Keeps the non-null roles of s1 in order and adds each role of s2 not already present by
   * containsRole, e.g. {admin} and {admin, user} give {admin, user}; an empty result is null, and
   * a null argument returns the other unchanged.
   */
  private SecurityRoles[] mergeRoles(SecurityRoles[] s1, SecurityRoles[] s2){
    if (s1==null) 
      return s2;
    if (s2==null)
      return s1;
    if (s1==null && s2==null) {
      return null;
    }

    Vector elements = new Vector();
    for (int i=0; i<s1.length; i++) {
      if (s1[i]!=null)
        elements.add(s1[i]);
    }
    for (int i=0; i<s2.length; i++) {
      if (s2[i]!= null){          
        if (!containsRole(s2[i], elements)) {
          elements.add(s2[i]);             
        }
      }
      
    }
    if (elements.size()>0) {
      SecurityRoles[] concatination = new SecurityRoles[elements.size()];
      elements.copyInto(concatination);
      return concatination;
    } else {
      return null;
    }
    
  }
  
  /**
   * Two roles match when names are equal and descriptions agree, where null counts as equal to
   * null or to a blank string; ("admin", null) matches ("admin", "  "). A role with a null name
   * never matches, so it is always added.
   */
  private boolean containsRole(SecurityRoles role, Vector v){
    if (v==null || role == null || role.getRoleName()==null)
      return false;
    SecurityRoles vEl = null;
    String roleDescr = role.getDescription();
    String vElDescr = null;
    for (int i=0; i<v.size(); i++){
      vEl = (SecurityRoles)v.elementAt(i);
      vElDescr = vEl.getDescription();
      if ((role.getRoleName()).equals(vEl.getRoleName())
        && ((roleDescr==null && vElDescr == null) 
        || (roleDescr==null && vElDescr.trim().equals("")) 
        || (roleDescr!=null && roleDescr.trim().equals("") && vElDescr==null) 
        || (roleDescr!=null && roleDescr.equals(vElDescr)))) {
            return true;
      }
    }
    return false;
  }  
  
  public boolean hasMadeArchive() {
    return madeArchive;
  }

  public void setMadeArchive(boolean hasMade) {
    madeArchive = hasMade;
  }
  
  /**
   * Renames the EAR output: the dialog edits the root's path, the file is renamed in the same
   * directory or copied and deleted across directories, and the file part becomes the root name
   * and the tab's display name.
   */
  private void renameAction(){
    RenameDialog dialog = new RenameDialog(projectDir.getAbsolutePath(), mainFrame);
    dialog.setType((byte) 3);
    EARDescriptorNode parental = (EARDescriptorNode) tree.getModel().getRoot();
    String oldPath = parental.getArchiveFileName();
    // Without a stored path the old one is assumed to be "<projectDir>/<root name>.ear".
    if (oldPath == null || oldPath.equals(""))
	oldPath = projectDir.getAbsolutePath() + File.separator + parental.getName() + ".ear";
    dialog.setPath(oldPath);
    dialog.setVisible(true);
    String newPath = dialog.getPath();
    // An unchanged path ends the rename with nothing touched.
    if (newPath.equals(oldPath)) return;
    parental.setArchiveFileName(newPath);
    File oldFile = new File(oldPath);
    File newFile = new File(newPath);
    
    if (oldFile.exists()){
      if (oldFile.getParent().equals(newFile.getParent())){
        oldFile.renameTo(newFile);
      }else{
        try{
          FileUtils.copyFile(oldFile, newFile);
        }catch(IOException io){
          JOptionPane.showMessageDialog(mainFrame, "Rename failed because of: " + io.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        oldFile.delete();
      }
    }

    // Keeps only the file part, e.g. "/out/new.ear" gives "new.ear".
    newPath = newPath.substring(newPath.lastIndexOf(File.separator) + File.separator.length());    
    tabPanel.setDisplayName(newPath);
    parental.setName(newPath);
  }
  
  /**
   * A log file is always returned here, since logFile starts with a default and setProjectDir only
   * replaces it.
   */
  public File getLogFile(){
    if (logFile != null)
      return new File(logFile);
    return null;
  }  
  
  /**
   * The context class loader is switched to this class's loader while the writer and parser are
   * built, so lookups made during their construction resolve against it, and is then set back.
   */
  private void initXMLToolkit () {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

    writer = new StandardDOMWriter ();

    parser = new StandardDOMParser ();

    Thread.currentThread().setContextClassLoader(cl);
  }  
}
