/*
 * Handles the menu and toolbar commands of a Swing tab that assembles J2EE archives. It adds EJB
 * jars, web archives, application clients and resource adapters under a JTree root, and beans,
 * servlets, filters and listeners beneath them; it also removes, renames and builds them.
 * actionPerformed routes each command string to a handler, and every handler keeps three things in
 * step: the tree model, the J2EEComponentsGenerator entries keyed by archive path, and the shared
 * classPath string. saveXMLFile writes each archive's descriptor XML plus a components.xml listing
 * them, and initOnProjectOpen reads that file back through initTree.
 */
package com.sap.engine.deploy.tool.components;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.components.J2EEArchive;
import com.sap.engine.deploy.components.J2EEComponentsGenerator;
import com.sap.engine.deploy.components.J2EEGeneratorDoc;
import com.sap.engine.deploy.components.J2EEGeneratorException;
import com.sap.engine.deploy.components.XMLComponentsGenerator;
import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.RenameDialog;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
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
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.StringCutter;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * One instance serves as the listener for every menu item and toolbar button. The command string
 * alone picks the handler, and the current tree selection decides which node it acts on.
 */
public class ComponentsActionManager implements ActionListener{
  
  /**
   * Both are built once by initXMLToolkit. The writer serializes EJB descriptors in
   * saveEjbAltDDToFile, and the parser reads resource adapter XML in addConnector.
   */
  private StandardDOMWriter writer;
  private StandardDOMParser parser;
	/**
	 * actionPerformed compares command strings ignoring case. An event carrying any other command
	 * still commits the property panel, but no handler runs.
	 */
	public static final String J2EE_ADD_EJB_GROUP_CMD = "J2EE_ADD_EJB_GROUP_CMD";
  public static final String J2EE_ADD_CONNECTOR_CMD = "J2EE_ADD_CONNECTOR_CMD";
  public static final String J2EE_ADD_BEAN_CMD = "J2EE_ADD_BEAN_CMD";
	public static final String J2EE_ADD_WEB_CMD = "J2EE_ADD_WEB_CMD";
	public static final String J2EE_ADD_SERVLET_OR_JSP_CMD = "J2EE_ADD_SERVLET_OR_JSP_CMD";
  public static final String J2EE_ADD_FILTER_CMD = "J2EE_ADD_FILTER_CMD";
  public static final String J2EE_ADD_LISTENER_CMD = "J2EE_ADD_LISTENER_CMD";
  public static final String J2EE_ADD_CLIENT_CMD = "J2EE_ADD_CLIENT_CMD";
  public static final String J2EE_REMOVE_CMD = "J2EE_REMOVE_CMD";
  public static final String J2EE_MAKE_ARCH_CMD = "J2EE_MAKE_ARCH_CMD";
  public static final String J2EE_MAKE_ALL_ARCH_CMD = "J2EE_MAKE_ALL_ARCH_CMD";
  public static final String J2EE_VIEW_LOG_FILE = "J2EE_VIEW_LOG_FILE";
  public static final String J2EE_ADD_SERVLET_OR_JSP_FROM_CMD = "J2EE_ADD_SERVLET_OR_JSP_FROM_CMD";
  public static final String J2EE_RENAME_CMD = "J2EE_RENAME_CMD"; 

  /**
   * Absolute path of the archive most recently added or loaded, which need not be the selected
   * one. addBean hands it to the bean dialog.
   */
  public String archiveName = null; 
   
  /**
   * addEJBGroupAction refreshes this from the model; most other methods read the root straight
   * from tree.getModel().
   */
  protected BasicDescriptorNode root;
  protected JTree tree;
  protected Frame mainFrame;
  /**
   * Collects per-archive data (type number, descriptor, additional files and classpath) that the
   * methods address by archive file path. makeArchive builds from it, and removeArchive and
   * removeServlet drop entries from it.
   */
  protected J2EEComponentsGenerator generator = new J2EEComponentsGenerator();
  protected LogMessageDialog error;  
  /**
   * True while the root has no children. The first insertion reloads the whole model and clears
   * the flag, and removeArchive sets it again once the root becomes empty.
   */
  protected boolean firstAdd = true;
  protected ServletJSPDialog servletDialog;
  /**
   * Maps archive names or archive file paths to the extra directories chosen for them.
   * addEJBGroupAction and addBean write to it.
   */
  private Hashtable classpathTable = new Hashtable();
  /**
   * Cached model of tree, assigned at the start of most commands and in initOnProjectOpen.
   * Inserting and removing through it fires tree events; it is null until one of those runs.
   */
  private DefaultTreeModel treeModel = null;
  protected ComponentsTab tab = null;
  private ArchiveDescriptor archive;
  private ArchiveDescriptorNode archiveNode;
  private DescriptorNode descriptorNode;
  private J2EEGeneratorDoc document = null;
  /**
   * Path of components.xml. It is set on project open or through setComponentsXML, or defaulted by
   * saveXMLFile to components.xml in the project directory.
   */
  private String componentsXML = null;
  /**
   * Project classpath with each entry followed by File.pathSeparator, e.g. "a.jar;b.jar;" where
   * the separator is ';'. addAdditionalClassPath appends to it; setClasspath and initOnProjectOpen
   * reset it. New DynamicClassLoaders for the tab are built from it.
   */
  protected String classPath = "";
  /**
   * Set after a successful single build, or after a batch build that reports made archives. Read
   * through hasMadeArchive and reset through setMadeArchive.
   */
  private boolean madeArchive = false;
  /**
   * Log file located by the view-log command; null until that command runs.
   */
  private File logFile = null;
  /**
   * Static cache of javax.servlet.Servlet, resolved on first use in loadServlet and shared by all
   * instances.
   */
  static Class servletClass;
  
  /**
   * Constructs a new ActionManager, which has no parent Tab.
   */
  public ComponentsActionManager() {
    // Only the XML writer and parser are prepared; tab stays null in this form.
    initXMLToolkit();
  }
  
  /**
   * Constructs a new ActionManager.
   * @param tab - The parent Tab which contains the Panel containing the
   * menues and the toolbar
   */
  public ComponentsActionManager(ComponentsTab tab) {
    // The tab supplies the status bar, project directory, class loader, property panel and flags
    // that every handler uses.
    this.tab = tab;
    initXMLToolkit();
  }
  
  /**
   * Performes the logic of the pressed buttons of the menu, or the toolbar.
   * According to the Action Command produced by the menu item or button,
   * the component contained in the parent ComponentsTab is added with appropriate
   * type, or is removed from the tree.
   * @param e - The action event
   */
  
  public void actionPerformed(ActionEvent e) {
        
	  ArchiveDescriptorNode parent = null;
    // Every command is matched case-insensitively against the constants, one branch at most.
    String cmd = e.getActionCommand();
    // Remove runs before treeModel is refreshed and before the property panel is committed.
    // checkNeeded is switched off here and removeArchive switches it back on, then the project is
    // marked as needing a save.
    if (cmd.equalsIgnoreCase(J2EE_REMOVE_CMD)){
      tab.checkNeeded = false;
    	removeArchive();
      tab.needSaveing = true;
      return;
    }
    // All other commands first cache the model and commit the property panel into the selected
    // node, so values typed there survive the tree change.
    treeModel = (DefaultTreeModel)tree.getModel();
    tab.updateNodeProperties(); //( in order to keep displayName if such is present)
    tab.status.repaint();
    tab.status.validate();
    
  	// The add handler's boolean result is assigned to needSaveing, so a cancelled dialog sets the
  	// flag to false.
  	if (cmd.equalsIgnoreCase(J2EE_ADD_EJB_GROUP_CMD)){
      tab.needSaveing = addEJBGroupAction(null);
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_BEAN_CMD)){
      // A bean goes under a selected EJB jar node, and servlets, filters and listeners under a
      // selected web node; any other selection, or none, does nothing.
      if (!tree.getSelectionModel().isSelectionEmpty()){
        parent = (ArchiveDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
        if(parent instanceof EJBJarDescriptorNode) {
          tab.needSaveing = addBean(parent, null);
        }
      }
    }  else if (cmd.equalsIgnoreCase(J2EE_ADD_WEB_CMD)) {
      tab.needSaveing = addWebGroupAction(null);
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_SERVLET_OR_JSP_CMD)) {
      if (!tree.getSelectionModel().isSelectionEmpty()){
        parent = (ArchiveDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
        if(parent instanceof WebDescriptorNode) {
          tab.needSaveing = addJspOrServlet(parent);
        } 
      }
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_FILTER_CMD)) {
      if (!tree.getSelectionModel().isSelectionEmpty()){
        parent = (ArchiveDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
        if(parent instanceof WebDescriptorNode) {
          tab.needSaveing = addFilter(parent);
        } 
      }
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_LISTENER_CMD)) {
      if (!tree.getSelectionModel().isSelectionEmpty()){
        parent = (ArchiveDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
        if(parent instanceof WebDescriptorNode) {
          tab.needSaveing = addListener(parent);
        } 
      }
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_CLIENT_CMD)) {
      tab.needSaveing = addClient(null);
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_CONNECTOR_CMD)) {
      tab.needSaveing = addConnector(null);
    } else if (cmd.equalsIgnoreCase(J2EE_MAKE_ARCH_CMD)) {
      makeArchive();
    } else if (cmd.equalsIgnoreCase(J2EE_MAKE_ALL_ARCH_CMD)) {
      makeAllArchives();
    } else if (cmd.equalsIgnoreCase(J2EE_VIEW_LOG_FILE)){
      // The log viewer dialog is created once and kept on the tab. The log file is looked up again
      // in the project directory on each request.
      if (tab.getLogViewerDialog() == null) {
        tab.logViewerDialog = new LogViewerDialog(mainFrame, "Log");
      }
      logFile = new File(tab.projectDir + File.separator + "j2ee_generator_log.txt");
      if (!logFile.exists()) {
        JOptionPane.showMessageDialog(mainFrame, "There is no log file.", "Warning", JOptionPane.WARNING_MESSAGE);
      } else {
  	    tab.getLogViewerDialog().show(mainFrame, logFile);
  		}
    } else if (cmd.equalsIgnoreCase(J2EE_ADD_SERVLET_OR_JSP_FROM_CMD)) {
      addServlJspFormAction();
    } else if (cmd.equalsIgnoreCase(J2EE_RENAME_CMD)) {
      if (!tree.getSelectionModel().isSelectionEmpty()) {
        renameAction();
      }
    }
  }
  
  /**
   * Opens the NEW Dialog in appropriate mode. That is EJBJar mode.
   * If the dialog is released by canceling, the methods is returning false.
   * If the dialog is released by pressing OK, the method returns true, and 
   * the user object is created.
   */
  protected boolean addEJBGroupAction(NewDialog dialog) {
    // Starts as an empty jar descriptor and is replaced by the parsed one when an XML descriptor
    // is loaded.
    archive = new EJBJarDescriptor();
    if (dialog == null) {
    	// A new dialog is created only on the first call. Retries after a name clash pass the same
    	// dialog back, so the user's entries are kept.
    	dialog = new NewDialog(mainFrame, "Load EJB JAR", true, "New Jar Name:",
                                   (byte) 0);
    }
    ((JDialog)dialog).setLocationRelativeTo(mainFrame);
    dialog.setVisible(true);
    // These values are read after the dialog closes and before isOkAction is checked, so they are
    // taken on cancel as well.
    String archName = dialog.getArhName();
    String xmlFileName = dialog.getXMLName();
    String[] dir = dialog.getDirNames();
    // Adds .jar when the name lacks it in any case and rewrites a differently cased extension:
    // "beans" becomes "beans.jar", "Beans.JAR" becomes "Beans.jar", and "beans.jar" is kept.
    if (!archName.toLowerCase().endsWith(".jar")) {
      archName += ".jar";
    } else if (!archName.endsWith(".jar")){
      archName = archName.substring(0, (archName.length() - 4)) + ".jar";
    }
    
    archiveName = tab.projectDir.getAbsolutePath() + File.separator + archName;
    root = (BasicDescriptorNode)treeModel.getRoot();
    if (dialog.isOkAction()) {
      //primo proverqvame dali ima takova ime vutre:
      if (checkExistingNode(archName)) {
        JOptionPane.showMessageDialog(mainFrame, "Already exists component with name: "+archName+". " +
                                      "Please try with other name. \n", "Error", JOptionPane.ERROR_MESSAGE);
        return addEJBGroupAction(dialog);
      }
      // Load branch. The path is registered, and the directories join the classpath, which also
      // replaces the tab's loader. The descriptor is then parsed with that loader, so bean classes
      // in those directories can be resolved.
      if (!dialog.createBrandNew()) {
        generator.addNewArchive(archiveName, 1);
        
        if ((dir != null) && (dir.length > 0)) {
          addAdditionalClassPath(dir);
        }
        try {
          archive = generator.getConvertedEJBDescriptor(tab.getLoader(), xmlFileName);
        } catch (J2EEGeneratorException ex) {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(mainFrame, "Exception occurred while loading xml "+
                                        xmlFileName+" \n "+ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        //display name
        if ((archive.getDisplayName() == null) || (archive.getDisplayName().trim().equals(""))) {
          archive.setDisplayName(archName.substring(0, archName.lastIndexOf(".")));
        }
        archiveNode = new EJBJarDescriptorNode(archName);
        archiveNode.setArchiveDescriptor(archive);
        // Non-web mapping: the directory contents are collected without the WEB-INF properties
        // used for brand-new web archives.
        archiveNode.setAdditionalFiles(makeAdditionalFiles(dir, new Vector(), false));
        archiveNode.setArchiveFileName(archiveName);
        // The dialog directories are added to the classpath a second time here. The duplicate
        // check in addAdditionalClassPath makes this a no-op.
        if ((dir != null) && (dir.length > 0)) {
          addAdditionalClassPath(dir);
        }
        // The app info provider and a new tab loader both receive the merged classpath string.
        tab.getAppInfoProvider().setClassPath(classPath);
        tab.setLoader(new DynamicClassLoader(classPath));
        archiveNode.setArchiveFileName(archiveName);
        // The generator gets only this archive's dialog directories, and classpathTable records
        // them under the short archive name.
        generator.addAdditionalClassPath(archiveName, dir);
        classpathTable.put(archName, dir);
        // Index 0 places a newly added archive first under the root; initTree appends instead.
        treeModel.insertNodeInto(archiveNode, root, 0);
        if (firstAdd) {
          treeModel.reload();
          tab.checkEnable(null);
    	    firstAdd = false;
        }
        TreeUtils.expandTree(tree, 2);
        // Each bean descriptor gets a child node in file order. A bean without a display name
        // takes its EJB name, and that name is also written back to the descriptor so the label
        // and the descriptor agree.
        DeploymentDescriptor[] descrs = (DeploymentDescriptor[])archive.getDescriptors();
        if (descrs != null) {
      	  for (int i=0; i<descrs.length; i++) {
      	    if (descrs[i].getDisplayName() != null && !descrs[i].getDisplayName().equals("")) {
      	      descriptorNode = new EJBDescriptorNode(descrs[i].getDisplayName());
     	      } else { 
                descrs[i].setDisplayName(descrs[i].getEjbName());
                descriptorNode = new EJBDescriptorNode(descrs[i].getEjbName());
     	      }
      	    descriptorNode.setDescriptor(descrs[i]);
            treeModel.insertNodeInto(descriptorNode, archiveNode, i);
            if (firstAdd) {
              tab.checkEnable(null);
              treeModel.reload();
      			  firstAdd = false;
      		  }
      	    TreeUtils.expandTree(tree, 2);
    	    }
        }
      } else { //brand new
        // Brand-new branch: no XML is read. The node gets an empty EJBJarDescriptor, named after
        // the file without its extension.
        generator.addNewArchive(archiveName, 1);
        //add node
        archiveNode = new EJBJarDescriptorNode(archName);
        
        if ((dir != null) && (dir.length > 0)) {
          addAdditionalClassPath(dir);
        }
        tab.getAppInfoProvider().setClassPath(classPath);
        archiveNode.setAdditionalFiles(makeAdditionalFiles(dir, new Vector(), false));
        archiveNode.setArchiveFileName(archiveName);
        
        EJBJarDescriptor jar = new EJBJarDescriptor();
        if (jar.getDisplayName() == null) {
          jar.setDisplayName(archName.substring(0, archName.lastIndexOf(".")));
        }    
        archiveNode.setArchiveDescriptor(jar);
        treeModel.insertNodeInto(archiveNode, (BasicDescriptorNode)treeModel.getRoot(), 0);
        if (firstAdd) {
    	    treeModel.reload();
          tab.checkEnable(null);
    	    firstAdd = false;
        }
        TreeUtils.expandTree(tree, 2);
      }
      
      tab.status.setText("EJB Group is added");
      return true;
    }
    return false;
  }
  
  /**
   * Checks if a child exists with the received name is added in the panel.
   * @param name - The name to be checked for existing in the tab panel
   * @return true if there is a component with that name
   */
  protected boolean checkExistingChild(ArchiveDescriptorNode parent, String name) {
    int length = parent.getChildCount();
    for (int i = 0; i < length; i++) {
      // Names are compared exactly, unlike the case-insensitive archive check in
      // checkExistingNode. The error dialog is shown here, so callers only need to retry.
      if (((DescriptorNode)parent.getChildAt(i)).getCurrentDescriptor().getName().equals(name)) {
        JOptionPane.showMessageDialog(mainFrame, "There is already a component named : <"+name+
                                      ">.\nPlease choose another name for the new component.\n", "Error",
                                      JOptionPane.ERROR_MESSAGE);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Check the name entered in the new dialog with existing components.
   * If there is such a component return true.
   * @param name - The component name to be checked
   */
  protected boolean checkExistingNode(String name) {
    BasicDescriptorNode node = null;
    String node_name = null;
    // Only the root's direct children, the archive nodes, are checked, ignoring case, so
    // "Beans.jar" clashes with "beans.jar". An empty tree never clashes.
    int childs = ((DefaultMutableTreeNode)tree.getModel().getRoot()).getChildCount();
    if (childs == 0) return false;
    for (int i=0;i < childs; i++) {
      node = (BasicDescriptorNode)((DefaultTreeModel)tree.getModel()).getChild
             ((DefaultMutableTreeNode)tree.getModel().getRoot(), i);
      node_name = node.getName();
      if (node_name.equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Opens a BeanDialog within which the new ejb beans can be created.
   * The ok button of the dialog is checked whether all fields of the dialog
   * contain correct values, and closes the dialog. The result of the 
   * newly created ejb bean is viewed in the properties panel. If there
   * is descriptor file entered, the entered descriptor is parsed and
   * the ejb beans are read from the descriptor file.
   * @param parent - The parent node, to which the new component is added
   */
  protected boolean addBean(ArchiveDescriptorNode parent, BeanDialog d) {
    DeploymentDescriptor descriptor = null;
    Vector descrs = new Vector();
    if (d == null) {
      d = new BeanDialog(mainFrame, " Load New Bean ", true);
    }
    // The dialog gets the full classpath string and archiveName, which is the path of the archive
    // added or loaded last.
    d.setClassPaths(classPath);
    d.setArchiveName(archiveName);
    ((JDialog)d).setLocationRelativeTo(mainFrame);
    d.setVisible(true);
    // On cancel only the status text is cleared. The loader refresh and panel update at the end
    // still run, and true is returned.
    if (!d.isOkAction()) {
      tab.status.setText("");
    }
    if (d.isOkAction()) {
      // A bean name equal to an existing child's descriptor name reopens the same dialog
      // recursively.
      if (checkExistingChild(parent, d.getBeanName())) {
        return addBean(parent, d); //if name for the ejb is not unique
      }
      // New bean: the type string picks the descriptor class. An entity bean also gets its name as
      // the abstract schema name.
      if (d.createNew()) {
            if (d.getBeanType().equals("SESSION_BEAN")) {
              descriptor = new SessionDescriptor();
            } else if (d.getBeanType().equals("ENTITY_BEAN")) {
              descriptor = new CMPEntityDescriptor();
              ((CMPEntityDescriptor)descriptor).setAbstractSchemaName(d.getBeanName());
            } else if (d.getBeanType().equals("MESSAGE_DRIVEN_BEAN")) {
              descriptor = new MessageDrivenDescriptor();
            }
            descriptor.setDisplayName(d.getBeanName());
            descriptor.setBeanName(d.getBeanName());
            descrs.addElement(descriptor);
            DeploymentDescriptor [] dds = new DeploymentDescriptor[descrs.size()];
            descrs.copyInto(dds);
            if (parent instanceof EJBJarDescriptorNode) {
              // The generator's descriptor for this archive receives an array holding only the new
              // bean. The node's own descriptor is rebuilt from all children further down.
              archive = generator.getArchive(parent.getArchiveFileName());
              if (archive != null ) archive.setDescriptors(dds);
              descriptorNode = new EJBDescriptorNode(d.getBeanName());
          	  descriptorNode.setDescriptor(descriptor);
              int child_count = parent.getChildCount();
              // Both branches insert at the current child count, so the bean is always appended
              // last.
              if (child_count != 0) {
          	    treeModel.insertNodeInto(descriptorNode, parent, child_count);
              	tab.status.setText("EJB is added");
              } 
              else {
                treeModel.insertNodeInto(descriptorNode, parent, 0);
            	tab.status.setText("EJB is added");
              }
          	  TreeUtils.expandTree(tree, 2);
            }
      } else { //the bean is loaded from a selected xml descriptor
        // Load branch: the chosen directories join the project classpath and the archive's
        // additional files. They are then merged into classpathTable ahead of any directories
        // already stored under this archive's file path.
        String[] dir = d.getSelectedDirs();
        if (dir != null) {
          addAdditionalClassPath(dir);
          parent.setAdditionalFiles(makeAdditionalFiles(dir, new Vector(), false));
          tab.getAppInfoProvider().setClassPath(dir); //add additional classpath to app info provider
          if (classpathTable.get(parent.getArchiveFileName()) != null) {
            String[] newDirSource = (String[])classpathTable.get(parent.getArchiveFileName());
            String[] newDirsTemp = new String[dir.length + newDirSource.length];
            System.arraycopy(dir, 0, newDirsTemp, 0, dir.length);
            System.arraycopy(newDirSource, 0, newDirsTemp, dir.length, newDirSource.length);
            classpathTable.put(parent.getArchiveFileName(), newDirsTemp);
          } else {
            // With nothing stored under the file path, the directories are stored under the node
            // name instead.
            classpathTable.put(parent.getName(), dir);
          }
        }
        EJBJarDescriptor jar = new EJBJarDescriptor();
        try {
          // A fresh loader over the updated classpath parses the chosen XML, so classes in the new
          // directories resolve.
          DynamicClassLoader loader = new DynamicClassLoader(classPath);
          jar = generator.getConvertedEJBDescriptor(loader, d.getXMLFileName());
          DeploymentDescriptor[] descriptors = jar.getDDescriptors();
          if (descriptors != null) {
            boolean findBean = false;
            for (int i = 0; i < descriptors.length; i++) {
              // The typed name, trimmed, is matched case-insensitively against each descriptor
              // name. Only the first match is added, with the typed name as its display name.
              if ((d.getBeanName().trim()).equalsIgnoreCase(descriptors[i].getName())) {
                findBean = true;
                descriptor = descriptors[i];
                descriptor.setDisplayName(d.getBeanName());
                descriptorNode = new EJBDescriptorNode(descriptor.getDisplayName() != null ? descriptor.getDisplayName() :
                                                     descriptor.getEjbName());
                descriptorNode.setDescriptor(descriptor);
                treeModel.insertNodeInto(descriptorNode, parent, parent.getChildCount());
                TreeUtils.expandTree(tree, 2);
                break;
              }
            }
            // No match shows an error; the sync below still runs and the method returns true.
            if (!findBean) {
              JOptionPane.showMessageDialog(mainFrame, "There is no such bean "
                                            +d.getBeanName()+" in XML file. \n", "Error",
                                            JOptionPane.ERROR_MESSAGE);
            }
          }
        } catch (Exception exc) {
          JOptionPane.showMessageDialog(mainFrame, "Could not load EJB descriptor. \n"+
                                        exc.toString(), "Error", JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
      // The jar descriptor's bean list is rebuilt from the children in tree order, skipping nodes
      // without a descriptor, so after an add it matches the tree.
      Vector temp = new Vector();
      int length = parent.getChildCount();
      for (int i = 0; i < length; i++) {
        EJBDescriptorNode node = (EJBDescriptorNode)parent.getChildAt(i);
        if (node.getCurrentDescriptor() != null){
          temp.add(node.getCurrentDescriptor());
        }
      }
      DeploymentDescriptor [] DD = new DeploymentDescriptor[temp.size()];
      temp.copyInto(DD);
      parent.getCurrentDescriptor().setDescriptors(DD);
    }
    // Runs for OK and cancel alike: the tab loader is rebuilt from classPath and the tab refreshes
    // its view of the parent node.
    tab.setLoader(new DynamicClassLoader(classPath));
    tab.treeValueChanged(parent);
    return true;
  }
  
  /**
   * Adds a web archive under the root, either with an empty WebDeploymentDescriptor or with one
   * parsed from the chosen web.xml together with its servlets, listeners and filters as children.
   * Returns true on OK and false on cancel or a load error; a name clash reopens the same dialog
   * recursively. Extra directories use the WEB-INF mapping only for brand-new archives.
   */
  protected boolean addWebGroupAction(NewDialog d) {
    String new_name;
    String tempName = null;
    if (d == null) {
      d = new NewDialog(mainFrame, "Load WAR", true, "", (byte) 1);
    }
    ((JDialog)d).setLocationRelativeTo(mainFrame);
    d.show();
    String xmlName = d.getXMLName(); //entered xml descriptor name
    new_name = d.getArhName();
    
    if (d.isOkAction()) {
      // An empty name creates no node, but the directories are still added to the classpath and
      // true is returned.
      if (new_name == null || new_name.equals("")) {
      } else {
        // Same normalisation as for jars: "site" becomes "site.war" and "Site.WAR" becomes
        // "Site.war".
        if (!new_name.toLowerCase().endsWith(".war")) {
          new_name += ".war";
        } else if (!new_name.endsWith(".war")) {
          new_name = new_name.substring(0, (new_name.length() - 4)) + ".war";
        }
        // tempName is the absolute path that serves both as the generator key and as the node's
        // archive file name.
        tempName = tab.projectDir+File.separator+new_name;
        /* try to find if already exists*/
        if (checkExistingNode(new_name)) {
          JOptionPane.showMessageDialog(mainFrame, "Already exists component with name: "+new_name+". " +
                                        "Please try with other name. \n", "Error", JOptionPane.ERROR_MESSAGE);
          return addWebGroupAction(d);
        }
        if (d.createBrandNew()) {
          archiveNode = new WebDescriptorNode(new_name);
          WebDeploymentDescriptor web = new WebDeploymentDescriptor();
          web.setDisplayName(new_name.substring(0, new_name.lastIndexOf('.')));
          archiveNode.setArchiveDescriptor(web);
          archiveNode.setArchiveFileName(tempName);
          archiveNode.setAdditionalFiles(makeAdditionalFiles(d.getDirNames(), new Vector(), true));
          treeModel.insertNodeInto(archiveNode, (BasicDescriptorNode)treeModel.getRoot(), 0);
          if (firstAdd) { 
            treeModel.reload();
            tab.checkEnable(null);
            firstAdd = false;
          }
          TreeUtils.expandTree(tree, 2);
          // Only the brand-new branch updates archiveName; the load branch keys everything by
          // tempName.
          archiveName = tempName;
          generator.addNewArchive(archiveName, 4);
        } else {
          ServletDescriptor[] servletDescriptors = null;
          FilterDescriptor[] filterDescriptors = null;
          ListenerDescriptor[] listenerDescriptors = null;
          WebDeploymentDescriptor war = new WebDeploymentDescriptor();
          archiveNode = new WebDescriptorNode(new_name);
          archiveNode.setAdditionalFiles(makeAdditionalFiles(d.getDirNames(), new Vector(), false));

          // The path is registered before parsing, so it stays registered if parsing fails.
          generator.addNewArchive(tempName, 4);
          try {
            war = generator.getConvertedWebDescriptor(xmlName);
            archiveNode.setArchiveDescriptor(war);
            archiveNode.setArchiveFileName(tempName);
            // The generator keeps the parsed descriptor, so the archive can be built from it
            // later.
            generator.setArchiveDescriptor(tempName, war);
            treeModel.insertNodeInto(archiveNode, (BasicDescriptorNode)treeModel.getRoot(), 0);
            if (firstAdd) { 
              treeModel.reload();
              tab.checkEnable(null);
              firstAdd = false;
            }
            TreeUtils.expandTree(tree, 2);
            
            // Each group inserts from index 0. With servlets s0, s1, listener l0 and filter f0,
            // the children end up as f0, l0, s0, s1.
            servletDescriptors = war.getServlets();
            listenerDescriptors = war.getListenersDescriptor();
            filterDescriptors = war.getFilters();
            if (servletDescriptors != null) {
              String nameServlet = null;
              for(int i=0; i < servletDescriptors.length; i++) {
                nameServlet = servletDescriptors[i].getName();
                descriptorNode = new ServletDescriptorNode(nameServlet);
                descriptorNode.setDescriptor(servletDescriptors[i]);
                treeModel.insertNodeInto(descriptorNode, archiveNode, i);
              } /* for */
            }
            if (listenerDescriptors != null) {
              String nameListener = null;
              for(int i=0; i < listenerDescriptors.length; i++) {
                nameListener = listenerDescriptors[i].getName();
                descriptorNode = new ListenerDescriptorNode(nameListener);
                descriptorNode.setDescriptor(listenerDescriptors[i]);
                treeModel.insertNodeInto(descriptorNode, archiveNode, i);
              }
            }
            if (filterDescriptors != null) {
              String nameFilter = null;
              for (int i = 0; i < filterDescriptors.length; i++) {
                nameFilter = filterDescriptors[i].getName();
                descriptorNode = new FilterDescriptorNode(nameFilter);
                descriptorNode.setDescriptor((filterDescriptors[i]));
                treeModel.insertNodeInto(descriptorNode, archiveNode, i);
              }
            }
            TreeUtils.expandTree(tree, 2);
          } catch (Exception exc) {
            JOptionPane.showMessageDialog(mainFrame, "Could not load War. \n"+exc.toString(),
                                          "Error", JOptionPane.ERROR_MESSAGE);
            return false;
          }
        }
      } 
      // The directories are added after the node exists, so addAdditionalClassPath also hands the
      // merged classpath to this archive's generator entry.
      if ((d.getDirNames() != null) && (d.getDirNames().length != 0)) {
        addAdditionalClassPath(d.getDirNames());
        tab.getAppInfoProvider().setClassPath(classPath);
      }
      tab.status.setText("Web archive is added");
	  return true;
    }
    return false;
  }
  
  /**
   * Removes the selected tree node from its parent node, and removes 
   * all the components contained within it.
   */
  protected void removeArchive() {
  	String temp_parent = null;
    // Only the lead selection is removed. With nothing selected, just the tab state below is
    // reset.
    if (!tree.isSelectionEmpty()) {
  	  TreePath path = tree.getLeadSelectionPath();
      BasicDescriptorNode selNode = (BasicDescriptorNode)path.getLastPathComponent();
      String name = selNode.getName();

      if (selNode instanceof ArchiveDescriptorNode) {
        // The node's stored archive path is used when present. Otherwise the path is rebuilt from
        // the project directory, the node name and .war or .jar, and transfer info for that path
        // is removed as well.
        if (selNode.getArchiveFileName() != null && !selNode.getArchiveFileName().equals("")) {
          temp_parent = selNode.getArchiveFileName();
          generator.removeArchive(temp_parent);
        } else {
          if (selNode instanceof WebDescriptorNode) {
            temp_parent = tab.projectDir + File.separator + name + ".war";
            generator.removeArchive(temp_parent);
          } else if (selNode instanceof EJBJarDescriptorNode) {
            temp_parent = tab.projectDir + File.separator + name + ".jar";
            generator.removeArchive(temp_parent);
          }
          tab.removeTransferInfo(temp_parent);
        }
      } else if (selNode instanceof DescriptorNode) {
        ArchiveDescriptorNode parent = (ArchiveDescriptorNode)selNode.getParent();
        String parent_name = parent.getName();
        if (selNode instanceof ServletDescriptorNode) {
          // The parent name gets .war appended only when it lacks it, so "site" and "site.war"
          // both map to "<projectDir>/site.war".
          temp_parent = projectArchivePath(parent_name, ".war");
          generator.removeComponentFromArchive(temp_parent, name);
        } else if (selNode instanceof EJBDescriptorNode) {
          temp_parent = projectArchivePath(parent_name, ".jar");
          generator.removeComponentFromArchive(temp_parent, name);
        }
        ArchiveDescriptor archiveD = parent.getCurrentDescriptor();
        Descriptor[] descr = archiveD.getDescriptors();
        descr = archiveD.removeElement(descr, ((DescriptorNode)selNode).getCurrentDescriptor());
        archiveD.setDescriptors(descr);
        parent.setModifiedDescriptor(archiveD);
      }
      // Removing through the model fires tree events. Once the root is empty, firstAdd is armed
      // again so the next add reloads the model.
      treeModel.removeNodeFromParent(selNode);
      if (!firstAdd && ((DefaultMutableTreeNode)treeModel.getRoot()).getChildCount() == 0) {
        firstAdd = true;
      }
      // The properties panel is cleared because it was showing the removed node.
      tab.getPropertiesPanel().removeAll();
      tab.getPropertiesPanel().repaint();
  	}
    // lastSelectedNode is dropped, actions are re-enabled for no selection, and checkNeeded is
    // restored after actionPerformed cleared it.
    tab.lastSelectedNode = null;
    tab.checkEnable(null);
    tab.checkNeeded = true;
  }
  
  /**
   * Add the new component in the Tab list. First the component is added to 
   * the parent node, the panel is updated, and the component is selected
   * in the tree.
   * @param parent
   */
  protected boolean addJspOrServlet(ArchiveDescriptorNode parent) {
    // A cancelled or blank name returns false. A name already used by a child re-prompts
    // recursively.
    String new_name = JOptionPane.showInputDialog(mainFrame, "Insert name for JSP or servlet:");
    if ((new_name == null) || (new_name.trim().equals(""))) {
  		return false;
  	}
  	if (checkExistingChild(parent, new_name)) return addJspOrServlet(parent);  
    // The servlet descriptor uses the name as both name and display name, is stored in the
    // generator under the parent's archive path, and is added as the last child.
    if (parent instanceof WebDescriptorNode) {
      descriptorNode = new ServletDescriptorNode(new_name);
      ServletDescriptor servletDescr = new ServletDescriptor();
      servletDescr.setName(new_name);
      servletDescr.setDisplayName(new_name);
      descriptorNode.setDescriptor(servletDescr);
      generator.setDescriptor(parent.getArchiveFileName(), new_name, servletDescr);
      int count = parent.getChildCount();
      if (count != 0) {
        treeModel.insertNodeInto(descriptorNode, parent, count);
      } else {
        try {
          treeModel.insertNodeInto(descriptorNode, parent, 0);
        } catch (Exception exc) {
          JOptionPane.showMessageDialog(mainFrame, "Could not add JSP or Servlet \n",
                                        "Error", JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
      TreeUtils.expandTree(tree, 2);
      // Refreshes the tab's web panel so the new servlet appears there.
      tab.updateWebPanel();
    } 
    tab.status.setText("Web component is added to archive: "+parent.getName());
    return true;
  }
  
  /**
   * Add the new client component in the Tab list as a child of the tree root.
   * @param nDialog - the dialog to reuse, or null to create a new one
   */
  protected boolean addClient(NewDialog nDialog) {
    if (nDialog == null) {
      nDialog = new NewDialog(mainFrame, "Load Java Client", true, "Client name", (byte) 2);
    }
    ((JDialog)nDialog).setLocationRelativeTo(mainFrame);
    nDialog.setVisible(true);
    // Cancel returns false before the name is read, and an empty name also returns false.
    if (!nDialog.isOkAction()) {
    	return false;
    }
    String new_name = nDialog.getArhName();
    if (new_name == null || new_name.equals("")) {
  		return false;
  	}
  	// "client" becomes "client.jar". A name already ending in .jar in any case has its last four
  	// characters replaced, e.g. "Client.JAR" becomes "Client.jar".
  	if (!new_name.toLowerCase().endsWith(".jar")) {
      new_name += ".jar";
    } else if (!new_name.endsWith(".war")) {
      new_name = new_name.substring(0, (new_name.length() - 4))+".jar";
    }
    if (checkExistingNode(new_name)) {
      JOptionPane.showMessageDialog(mainFrame, "Already exists component with name: "+new_name+". " +
                                    "Please try with other name. \n", "Error", JOptionPane.ERROR_MESSAGE);
      return addClient(nDialog);
    }
    ClientDescriptorNode node = new ClientDescriptorNode(new_name);
    ApplicationClientDescriptor appDescr = new ApplicationClientDescriptor();
    appDescr.setDisplayName(new_name.substring(0,new_name.lastIndexOf("."))); 
    node.setArchiveDescriptor(appDescr);
    node.setAdditionalFiles(makeAdditionalFiles(nDialog.getDirNames(), new Vector(), false));
    // setArchiveDescriptor receives the bare file name, e.g. "client.jar"; the node and
    // addNewArchive receive the absolute path built next.
    generator.setArchiveDescriptor(new_name, appDescr);
    archiveName = tab.projectDir+File.separator+new_name;
    node.setArchiveFileName(archiveName);
    treeModel.insertNodeInto(node, (BasicDescriptorNode)treeModel.getRoot(), 0);
    // Unlike the EJB and web adds, a first add here reloads the model without calling checkEnable.
    if (firstAdd) { 
      treeModel.reload();
      firstAdd = false;
    }
    generator.addNewArchive(archiveName, 3);
    tab.status.setText("Application client is added");
    return true;
  }

  /**
   * Add the new connector (rar) component in the Tab list as a child of the tree root.
   * @param nDialog - the dialog to reuse, or null to create a new one
   */
  protected boolean addConnector(NewDialog nDialog) {
    if (nDialog == null) {
      nDialog = new NewDialog(mainFrame, "Load Resource Adapter", true, "Component name", (byte) 3);
    }
    ((JDialog)nDialog).setLocationRelativeTo(mainFrame);
    nDialog.setVisible(true);
    JCDescriptor connectorDescr = null;
    if (!nDialog.isOkAction()) {
      return false;
    }
    
    String new_name = nDialog.getArhName();
    // An empty name is rejected and nothing is added.
    if (new_name == null || new_name.equals("")) {
      return false;
    } else {
      // "adapter" becomes "adapter.rar". Otherwise the last four characters are replaced, e.g.
      // "Adapter.RAR" becomes "Adapter.rar".
      if (!new_name.toLowerCase().endsWith(".rar")) {
      	new_name += ".rar";
      } else if (!new_name.endsWith(".war") || !new_name.endsWith(".jar")) {
        new_name = new_name.substring(0, (new_name.length() - 4)) + ".rar";
      }
      if (checkExistingNode(new_name)) {
        JOptionPane.showMessageDialog(mainFrame, "Already exists component with name: "+new_name+". " +
                                      "Please try with other name. \n", "Error", JOptionPane.ERROR_MESSAGE);
        return addConnector(nDialog);
      }
    }
    ConnectorDescriptorNode node = new ConnectorDescriptorNode(new_name);
    // Load branch: the chosen XML is parsed with the shared DOM parser. I/O and SAX errors each
    // show a message and return false before any node is inserted.
    if (!nDialog.createBrandNew()) {
      ResorceAdapterDescriptorDocument resDocument = new ResorceAdapterDescriptorDocument();
      Document doc = null;
      try {
        doc = parser.parse(nDialog.getXMLName());
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(mainFrame, "Could not open "+nDialog.getXMLName()+"\n"+
                                      ex.toString(),"Error", JOptionPane.ERROR_MESSAGE);
        return false;
      } catch (SAXException saxExc) {
        JOptionPane.showMessageDialog(mainFrame, "Could not parse "+nDialog.getXMLName()+"\n"+
                                      saxExc.toString(),"Error", JOptionPane.ERROR_MESSAGE);
        return false;
      }
      // The DOM is converted into a JCDescriptor by ResorceAdapterDescriptorDocument.
      connectorDescr = resDocument.loadDescriptorFromDocument(doc);
    }  else {
      connectorDescr = new JCDescriptor();
    }
    // A missing display name falls back to the file name without its extension, e.g. "adapter.rar"
    // gives "adapter".
    if (connectorDescr.getDisplayName() == null || connectorDescr.getDisplayName().equals("")) {
      connectorDescr.setDisplayName(new_name.substring(0, new_name.lastIndexOf('.')));
    }
    node.setArchiveDescriptor(connectorDescr);
    node.setAdditionalFiles(makeAdditionalFiles(nDialog.getDirNames(), new Vector(), false));
    generator.setArchiveDescriptor(new_name, connectorDescr);
    archiveName = tab.projectDir+File.separator+new_name;
    node.setArchiveFileName(archiveName);
    treeModel.insertNodeInto(node, (BasicDescriptorNode)treeModel.getRoot(), 0);
    if (firstAdd) {
      treeModel.reload();
      firstAdd = false;
    }
    generator.addNewArchive(archiveName, 5);
    tab.status.setText("Resource Adapter is added");
    return true;
  }
  
  /**
   * Builds every archive in the tree in one pass. It commits the panel and saves all descriptors
   * and components.xml, then gives each root child's path and descriptor to a fresh
   * XMLComponentsGenerator that logs to j2ee_generator_log.txt. Failures go to the status bar and
   * an error dialog.
   */
  protected void makeAllArchives() {
    tab.commitSelected();
  	int childs = ((DefaultMutableTreeNode)tree.getModel().getRoot()).getChildCount();
    // An empty tree builds nothing and saves nothing.
    if (childs == 0) return;
  	// Saving first writes current descriptor files, and it also fills componentsXML when still
  	// null; the batch generator is constructed with that value.
  	saveXMLFile();
    XMLComponentsGenerator gen = new XMLComponentsGenerator(componentsXML, tab.projectDir + 
                                     File.separator + "j2ee_generator_log.txt");
    try {
  	  try {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
        for (int i = 0; i < childs; i++) {
          gen.addArchiveDescr(((ArchiveDescriptorNode)root.getChildAt(i)).getArchiveFileName(),
                              ((ArchiveDescriptorNode) root.getChildAt(i)).getCurrentDescriptor());
        }
        gen.makeArchive();
        tab.status.setText("The archives are made successfully!");
      } catch (Exception ioe) {
        tab.status.setText("ERROR");
        JOptionPane.showMessageDialog(mainFrame, "Could not make archives. \n"+ioe.toString(), "Error",
                                      JOptionPane.ERROR_MESSAGE);
      }
    } finally {
      // The finally block runs after success or failure, so archives made before an error are
      // still recorded as transfer info and madeArchive is set.
      String transInfo[] = gen.getMadeArchives();
      if (transInfo != null && transInfo.length > 0) {
        madeArchive = true;
        for (int i = 0; i < transInfo.length; i++) {
          tab.addTransferInfo(transInfo[i], null);
        }
      }
    }
  }
  
  /**
   * Passes the node's additional-file vector to the generator for archiveName, converting it to
   * InfoObjects through a J2EEArchive. When the conversion yields null, an empty array is sent
   * instead.
   */
  protected void addLastAddFiles(String archiveName, ArchiveDescriptorNode selNode) {
    J2EEArchive j2eearch = new J2EEArchive();
    j2eearch.setFileInfo(selNode.getAdditionalFiles());
    if (j2eearch.getFileInfo() != null) {
      generator.addAdditionalFiles(archiveName, j2eearch.getFileInfo());
    } else {
      generator.addAdditionalFiles(archiveName, new InfoObject[0]);
    }
  }
  
  /**
   * Builds only the selected archive. It commits the panel, saves all descriptors, sends the
   * node's extra files and the full classpath to the generator, validates EJB jars, then builds
   * and records transfer info. The generator log is opened for the build and closed in finally;
   * without a selection nothing happens.
   */
  protected void makeArchive() {
    tab.commitSelected();
    String name = null;
  	ArchiveDescriptorNode parent = null;
	  if (!tree.getSelectionModel().isSelectionEmpty()) {
      parent = (ArchiveDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
      
  	  // The node's archive file name is the key for every generator call below.
  	  name = parent.getArchiveFileName();
  	  try {
        saveXMLFile();
        tab.status.setText("Making archive ...");
        addLastAddFiles(name, parent);
        generator.startLog(tab.projectDir + File.separator + "j2ee_generator_log.txt");
        // The whole project classpath is split on File.pathSeparator and assigned to this archive.
        generator.addAdditionalClassPath(name, ApplicationInformationProvider.
                                         tokenizerToArray(classPath, File.pathSeparator));
        // EJB jars are checked against a loader over the project classpath. All messages are
        // joined one per line, e.g. errors A and B give "Errors in Archive: \nA\nB\n", and thrown
        // so the catch logs and shows them together.
        if (parent.getCurrentDescriptor() instanceof EJBJarDescriptor) {
          String[] errors = generator.checkDescriptor(new DynamicClassLoader(classPath), 
                               (EJBJarDescriptor)parent.getCurrentDescriptor(), parent.getXMLFileName());
          if (errors != null && errors.length > 0) {
            String message = "";
            for (int i=0; i < errors.length; i++) {
              message += errors[i] + "\n";
            }
            throw new J2EEGeneratorException("Errors in Archive: \n"+message);
          }
        }
        // The generator reads the descriptor from the node's XML file, which saveXMLFile has just
        // written and named when the node had none.
        generator.setArchiveDescriptor(name, parent.getXMLFileName());
        
    		generator.makeArchive(name);
    		tab.status.setText("Archive " + name + " is made!");
        tab.addTransferInfo(name, null);
        madeArchive = true;
  	  } catch (IOException exc) {
    		tab.status.setText("ERROR");
        generator.toLog("STACK TRACE : \n "+generator.loadStackTrace(exc));
    		JOptionPane.showMessageDialog(mainFrame, "Could not make archive: "+name+"\n"+exc.toString(), "Error",
                                      JOptionPane.ERROR_MESSAGE);
  	  } catch (J2EEGeneratorException genExc) {
    		tab.status.setText("ERROR");
        generator.toLog("STACK TRACE : \n "+generator.loadStackTrace(genExc));
    		JOptionPane.showMessageDialog(mainFrame, "Could not make archive: "+name+"\n"+genExc.toString(), "Error",
                                      JOptionPane.ERROR_MESSAGE);
  	  } finally {
        generator.stopLog();
      }
	 }
  }
  
  /**
   * Setter of the private variable <code>root</code>.
   * @param _root - The root node of the tree. 
   * (Note: The root is the "Components" label of the tree path).
   */
  public void setRoot(BasicDescriptorNode _root) {
    root = _root;
  }
  
  
  /**
   * Setter of the private variable <code>tree</code>.
   * @param tree - The JTree object containing the components.
   */
  public void setTree(JTree tree) {
  	this.tree = tree;
  }
  
  /**
   * Setter of the parent's frame.
   * @param frame - The parent's Frame object.
   */
  public void setFrame(Frame frame) {
    this.mainFrame = frame;
  }
  
  /**
   * Add the classpath of the additional libs to the generator, which 
   * we already have set together with the tree set
   * (the components.xml).
   */
  public void initOnProjectOpen(String xmlFile, String[] path) throws IOException {
    // The tab is cleared first. classPath is then rebuilt from path alone, which also rebuilds the
    // tab loader; path must not be null, because addAdditionalClassPath iterates it.
    tab.clearOnProjectClose();
    classPath = "";
    addAdditionalClassPath(path);
    tab.status.setText("");
    // treeModel is cached here because initTree inserts through it before any action has run.
    treeModel = (DefaultTreeModel)tree.getModel();
    tab.getAppInfoProvider().initRenamedHashtable();
    // Without a project directory, the directory containing the components file is used.
    if (tab.projectDir == null && xmlFile != null) {
      tab.projectDir = (new File(xmlFile)).getParentFile();
    }
    // A null file opens an empty project: nothing is read and the cleared tree stays empty.
    if (xmlFile == null) {
      return;
    }
    componentsXML = xmlFile;
    document = new J2EEGeneratorDoc();
    try {
      // Reads the stored archives and loads the project directory into the document before the
      // archive entries are taken for initTree.
      document.readFromXMLFile(componentsXML);
      document.loadProjectDir(tab.getProjectFileDir());
      J2EEArchive[] archives = document.getJ2EEComponentArchive();
      initTree(archives);
      tab.checkEnable(null);
    } catch (J2EEGeneratorException e) {
      // Generator exceptions are rethrown as IOException carrying their text, so callers handle a
      // single exception type.
      throw new IOException(e.toString());
    }
  }
  
  /**
   * Writes the project state. Each archive node's descriptor is rebuilt from its children and
   * saved as XML, and file name, type number, classpath, extra files and descriptor location are
   * recorded in a J2EEArchive; the array goes to componentsXML. With no archive nodes, an empty
   * components file is written only if its path is known. A node without an XML file name gets
   * "<name with dots as _>_DD.xml" in the project directory, and that name is stored on the node.
   */
  public void saveXMLFile() {
    J2EEArchive[] archives = null;
      if (((DefaultMutableTreeNode)tree.getModel().getRoot()).getChildCount() == 0) {
        if (componentsXML != null) {
          document = new J2EEGeneratorDoc();
          document.loadProjectDir(tab.getProjectFileDir());
          document.writeToXMLFile(componentsXML);
        }
        return;
      }
      /* there are some nodes */
      int node_count = treeModel.getChildCount((BasicDescriptorNode)treeModel.getRoot());
      ArchiveDescriptorNode archiveNode = null;
      DescriptorNode[] descriptors = null;
      DescriptorNode descriptor = null;
      String xmlDescriptorName = null;
      String xmlDescriptorName1 = null;
      String xmlDescriptorName2 = null;
      String xmlDescriptorName3 = null;
      // The components.xml path is taken from tab.projectDir after the null check below.
      String xmlFileName = null;
      // Each variable is replaced by the node's own descriptor in the matching branch below, and
      // only the one matching the node's type is saved.
      WebDeploymentDescriptor web = new WebDeploymentDescriptor();
      ApplicationClientDescriptor appClient = new ApplicationClientDescriptor();
      JCDescriptor connector = new JCDescriptor();
      EJBJarDescriptor ejbeanJar = new EJBJarDescriptor();
      
      archives = new J2EEArchive[node_count];
      // Falls back to the working directory when no project directory has been chosen.
      if (tab.projectDir == null) {
        tab.projectDir = new File(SystemProperties.getProperty("user.dir"));
      }
      xmlFileName = tab.projectDir.getAbsolutePath() + File.separator + "components.xml";
      if (componentsXML == null) {
        componentsXML = xmlFileName;
      }
      
      String displayArchiveDD = null;
      for (int i = 0; i < node_count; i++) {  
        //get archive node
        archiveNode = (ArchiveDescriptorNode)treeModel.getChild((BasicDescriptorNode)treeModel.getRoot(), i);
        archives[i] = new J2EEArchive();

        displayArchiveDD = archiveNode.getName();
        // E.g. "shop.war" gives "shop_war_DD", the base name of a generated descriptor file.
        displayArchiveDD = displayArchiveDD.replace('.', '_') + "_DD";
        
        archives[i].setFileName(getRelativePath(archiveNode.getArchiveFileName()));
        int childs = archiveNode.getChildCount();
        descriptors = new DescriptorNode[childs];
        // Every archive entry stores the whole project classpath; initTree reads it back for EJB
        // archives.
        archives[i].setAddClasspath(classPath);
        if (archiveNode instanceof EJBJarDescriptorNode) {
          // EJB, web, client and connector nodes record 1, 4, 3 and 5, the same numbers initTree
          // switches on when loading.
          archives[i].setDescriptorIntType(1);
          ejbeanJar = (EJBJarDescriptor)archiveNode.getCurrentDescriptor();

          int child = archiveNode.getChildCount();
          EJBDescriptorNode childNode = null;
          DeploymentDescriptor tempDD = null;
          Vector newDD = new Vector();
          // The bean list is rebuilt from the child nodes in tree order, so removals and additions
          // in the tree reach the saved XML.
          for (int k = 0; k < child; k++) {
            childNode = (EJBDescriptorNode)archiveNode.getChildAt(k);
            tempDD = (DeploymentDescriptor)childNode.getCurrentDescriptor();
            newDD.add(tempDD);
          }

          DeploymentDescriptor[] descr = new DeploymentDescriptor[newDD.size()];
          newDD.copyInto(descr);
          ejbeanJar.setDescriptors(descr);
          if (archiveNode.getXMLFileName() != null) {
            xmlDescriptorName = archiveNode.getXMLFileName();
          } 
          else {
            xmlDescriptorName = tab.projectDir+File.separator+displayArchiveDD+".xml";
            archiveNode.setXMLFileName(xmlDescriptorName);
          }
        }  else if (archiveNode instanceof WebDescriptorNode) {
          archives[i].setDescriptorIntType(4);
          web = (WebDeploymentDescriptor)archiveNode.getCurrentDescriptor();
          // The three lists are emptied and refilled from the child nodes in the loop below, so
          // the saved web.xml lists the tree's current children.
          web.setServlets(null);
          web.setFilters(null);
          web.setListeners(null);

          if (archiveNode.getXMLFileName() != null) {
            xmlDescriptorName1 = archiveNode.getXMLFileName();
          }  else {
            xmlDescriptorName1 = tab.projectDir+File.separator+displayArchiveDD+".xml";
            archiveNode.setXMLFileName(xmlDescriptorName1);
          }
        } else if (archiveNode instanceof ClientDescriptorNode) {
          archives[i].setDescriptorIntType(3);
          appClient = (ApplicationClientDescriptor)archiveNode.getCurrentDescriptor();
          if (archiveNode.getXMLFileName() != null) {
            xmlDescriptorName2 = archiveNode.getXMLFileName();
          }  else {
            xmlDescriptorName2 = tab.projectDir+File.separator+displayArchiveDD+".xml";
            archiveNode.setXMLFileName(xmlDescriptorName2);
          } 
        } else if (archiveNode instanceof ConnectorDescriptorNode) {
          archives[i].setDescriptorIntType(5);
          connector = (JCDescriptor)archiveNode.getCurrentDescriptor();
          if (archiveNode.getXMLFileName() != null) {
            xmlDescriptorName3 = archiveNode.getXMLFileName();
          } else {
            xmlDescriptorName3 = tab.projectDir+File.separator+displayArchiveDD+".xml";
            archiveNode.setXMLFileName(xmlDescriptorName3);
          }
        }
        // The node's additional-file vector is stored with the archive entry; initTree restores it
        // as the node's files and base files.
        archives[i].setFileInfo(archiveNode.getAdditionalFiles());
        for (int j = 0; j < childs; j++) {
          descriptors[j] = (DescriptorNode)archiveNode.getChildAt(j);
          descriptor = descriptors[j];
          if (descriptor instanceof EJBDescriptorNode) {
            if (ejbeanJar.getDisplayName() == null) {
              // The fallback display name is derived from the file name of the archive being saved.
              ejbeanJar.setDisplayName((new File(archiveNode.getArchiveFileName())).getName().substring(0, (new File(archiveNode.getArchiveFileName())).getName().lastIndexOf(".")));
            }  
          } else if (descriptor instanceof ServletDescriptorNode) {
            // Same fallback for the web descriptor, e.g. archive file "/proj/shop.war" gives
            // "shop". It is set at most once, since later children see a non-null name.
            if (web.getDisplayName() == null) {
              web.setDisplayName((new File(archiveNode.getArchiveFileName())).getName().substring(0, (new File(archiveNode.getArchiveFileName())).getName().lastIndexOf(".")));
            }  
            web.addServlet((ServletDescriptor)descriptor.getCurrentDescriptor());
          } else if (descriptor instanceof FilterDescriptorNode) {
            if (web.getDisplayName() == null) {
              web.setDisplayName((new File(archiveNode.getArchiveFileName())).getName().substring(0, (new File(archiveNode.getArchiveFileName())).getName().lastIndexOf(".")));
            }  
            web.addFilter((FilterDescriptor)descriptor.getCurrentDescriptor());
          } else if (descriptor instanceof ListenerDescriptorNode) {
            if (web.getDisplayName() == null) {
              web.setDisplayName((new File(archiveNode.getArchiveFileName())).getName().substring(0, (new File(archiveNode.getArchiveFileName())).getName().lastIndexOf(".")));
            }
            web.addListener((ListenerDescriptor)descriptor.getCurrentDescriptor());
          }
        } 
        // Each type saves with its own writer. saveToFile returns accumulated argument errors as
        // text, which are shown as a warning while saving continues with the next archive.
        if (archives[i].getDescriptorIntType() == 4) { //save web descriptor
          String illegalArgumentException = web.saveToFile(xmlDescriptorName1);
          if (illegalArgumentException != null && illegalArgumentException.length() != 0) {
            JOptionPane.showMessageDialog(mainFrame,
                                          "These errors occurred during saving of " +
                                          new File(xmlDescriptorName1).getName() +
                                          " in Components Tab: " +
                                          illegalArgumentException,
                                          "Illegal Argument Errors",
                                          JOptionPane.WARNING_MESSAGE);
          }
          // The descriptor location is stored relative to the project file directory when the path
          // contains it.
          archives[i].setDescriptorLocation(getRelativePath(xmlDescriptorName1));
        } else if (archives[i].getDescriptorIntType() == 1) { //save ejbeanjar descriptor
          saveEjbAltDDToFile(xmlDescriptorName, ejbeanJar);
          archives[i].setDescriptorLocation(getRelativePath(xmlDescriptorName));
        } else if (archives[i].getDescriptorIntType() == 3) { //save appclient descriptor
          String illegalArgumentException = appClient.saveToFile(xmlDescriptorName2);
          if (illegalArgumentException != null && illegalArgumentException.length() != 0) {
            JOptionPane.showMessageDialog(mainFrame,
                                          "These errors occurred during saving of " +
                                          new File(xmlDescriptorName2).getName() +
                                          " in Components Tab: " +
                                          illegalArgumentException,
                                          "Illegal Argument Errors",
                                          JOptionPane.WARNING_MESSAGE);
          }
          archives[i].setDescriptorLocation(getRelativePath(xmlDescriptorName2));
        } else if (archives[i].getDescriptorIntType() == 5) {
      	  String illegalArgumentException = connector.saveToFile(xmlDescriptorName3);
          if (illegalArgumentException != null && illegalArgumentException.length() != 0) {
            JOptionPane.showMessageDialog(mainFrame,
                                          "These errors occurred during saving of " +
                                          new File(xmlDescriptorName3).getName() +
                                          " in Components Tab: " +
                                          illegalArgumentException,
                                          "Illegal Argument Errors",
                                          JOptionPane.WARNING_MESSAGE);
          }
      	  archives[i].setDescriptorLocation(getRelativePath(xmlDescriptorName3));
        }
        archives[i].setFileName(getRelativePath(archiveNode.getArchiveFileName()));
      } 
      // A fresh document is built on each save from the project directory and the archive array.
      document = new J2EEGeneratorDoc();
      document.loadProjectDir(tab.getProjectFileDir());
      document.loadJ2EEArchive(archives);
      document.writeToXMLFile(componentsXML);
         
  }
  
  /**
   * Converts the jar descriptor to a DOM with EJB20DescriptorDocument, with compliance checking
   * off, and writes it through the shared DOM writer as UTF-8 under an EJB 2.0 DOCTYPE. Errors
   * collected during conversion are shown after the write returns. Argument, I/O and any other
   * throwable are shown as error dialogs and not rethrown, so saveXMLFile carries on with the next
   * archive.
   */
  private void saveEjbAltDDToFile(String xmlDescriptorName, EJBJarDescriptor jar) {
    EJB20DescriptorDocument doc = new EJB20DescriptorDocument();
    doc.setCompliance(false);
    Document document = null;
    try {
      document = doc.loadEJBJarDescriptor(jar);
      writer.write(document, xmlDescriptorName, "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' " +
                   "'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", "UTF-8");
      String illegalArgumentException = doc.getIllegalArgumentException();
      if (illegalArgumentException != null && illegalArgumentException.length() != 0) {
        JOptionPane.showMessageDialog(mainFrame,
                                      "These errors occurred during saving of " +
                                      new File(xmlDescriptorName).getName() +
                                      " in Components Tab: " +
                                      illegalArgumentException,
                                      "Illegal Argument Errors",
                                      JOptionPane.WARNING_MESSAGE);
      }
    } catch (IllegalArgumentException iaex) {
      JOptionPane.showMessageDialog(mainFrame, "Error occurred during saving of " +
                                    new File(xmlDescriptorName).getName() +
                                    " in J2EE Components Tab: " + iaex,
                                    "Illegal Argument Error", JOptionPane.ERROR_MESSAGE);
    } catch (IOException ioex) { //this is saving method.
      JOptionPane.showMessageDialog(mainFrame, "Error occurred during saving of " +
                                    new File(xmlDescriptorName).getName() +
                                    " in J2EE Components Tab: " + ioex,
                                    "IO Error", JOptionPane.ERROR_MESSAGE);
    } catch (Throwable thr) {
      JOptionPane.showMessageDialog(mainFrame, "Error occurred during saving of " +
                                    new File(xmlDescriptorName).getName() +
                                    " in J2EE Components Tab: " + thr,
                                    "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Parses classpath string to an array of strings with tokens' values.
   */
  private String[] tokenizertoArray(String temp) {
    String[] result = null;
    Vector resultV = new Vector();
    // Splits only on ';'. StringTokenizer skips empty tokens, so "a;;b" gives ["a", "b"] and ""
    // gives an empty array.
    StringTokenizer st = new StringTokenizer(temp, ";");
    while(st.hasMoreTokens()) {
      resultV.add(st.nextToken());
    }
    result = new String[resultV.size()];
    resultV.copyInto(result);
    return result;
  }

  /**
   * Initializes the tree structure with the
   * information loaded from components.xml and additional classpath of the project.
   * @param archives - components loaded from components.xml.
   */
  protected void initTree(J2EEArchive[] archives) {

   ArchiveDescriptorNode node = null;
   DescriptorNode descriptorNode = null;
   DeploymentDescriptor[] descriptors = null;
   ServletDescriptor[] servlets = null;
   ListenerDescriptor[] listeners = null;
   FilterDescriptor[] filters = null;
   InfoObject[] infoes = null;
   ArchiveDescriptor archive = null;
   Vector infoVector = new Vector();
   String displayName = null;
   String tempName = null;
   String classpathLocal = "";
   String nodeName = null;
   
   // A null array leaves the tree unchanged. Archives are appended in file order, and each case
   // registers its path with the generator under the type number it was saved with.
   if (archives != null) {
     int type = -1;
   	 for (int i = 0; i < archives.length; i++) {
       type = archives[i].getDescriptorIntType();
       tempName = archives[i].getFileName();
       
       // The label is the stored file name between the last separator and the last dot, e.g.
       // "ejb/beans.jar" with '/' as separator gives "beans".
       displayName = tempName.substring(tempName.lastIndexOf(File.separator)+1, tempName.lastIndexOf("."));
       nodeName = displayName;
       switch (type) {
        // classpathLocal starts empty. Each EJB archive prepends its own classpath to the
        // running value.
        case 1 : classpathLocal = archives[i].getAddClasspath() + classpathLocal;
                                                        //add child to root 
                                                        node = new EJBJarDescriptorNode(displayName);
                                                        node.setArchiveFileName(tempName);
                                                        node.setXMLFileName(archives[i].getDescriptorLocation());
                                                        // nodeName keeps the extension ("beans.jar") while
                                                        // the node was constructed with the bare label.
                                                        // checkExistingNode and removeArchive see this name.
                                                        if (!nodeName.endsWith(".jar")) {
                                                          nodeName += ".jar";
                                                        }
                                                        node.setName(nodeName);
                                                        //There are additional files.
                                                        infoVector = archives[i].getFileInfoVector();
                                                        infoes = archives[i].getFileInfo();
                                                        // The generator gets the extra files as InfoObjects,
                                                        // and the node gets the vector both as its current
                                                        // and its base list.
                                                        generator.addAdditionalFiles(tempName, infoes);
                                                        node.setAdditionalFiles(infoVector);
                                                        node.setBaseAddFiles(infoVector);
                                                        generator.addNewArchive(tempName, 1);
                                                        archiveName = tempName;
           
                                                        // An EJB archive without a descriptor location gets
                                                        // no tree node, though its path is registered with
                                                        // the generator.
                                                        if (archives[i].getDescriptorLocation() != null) {
                                                          try {
                                                            // Parsed with a loader over the project classpath.
                                                            // Any failure shows a message and stops loading the
                                                            // remaining archives.
                                                            archive = generator.getConvertedEJBDescriptor(new DynamicClassLoader(classPath), 
                                                                 archives[i].getDescriptorLocation(), false);
                                                          } catch (J2EEGeneratorException ex) { //this is loading method.
                                                            JOptionPane.showMessageDialog(mainFrame,
                                                                                          StringCutter.stringFrameCut("Exception occurred while loading xml " +
                                                                                                                      archives[i].getDescriptorLocation() +
                                                                                                                      " \n " +  ex.toString(),
                                                                                                                      mainFrame),
                                                                                          "Error", JOptionPane.ERROR_MESSAGE);
                                                            return;
                                                          }
                                                          // Icons whose file name matches an extra file's
                                                          // entry name are redirected to that file's real
                                                          // path.
                                                          archive.setSmallIcon(validateIcons(infoVector, archive.getSmallIcon()));
                                                          archive.setLargeIcon(validateIcons(infoVector, archive.getLargeIcon()));
                                                          // Nodes are appended after the archives already
                                                          // inserted, keeping the order of components.xml.
                                                          treeModel.insertNodeInto(node, (BasicDescriptorNode)treeModel.getRoot(), treeModel.getChildCount(treeModel.getRoot()));
                                                          if (firstAdd) { 
                                                        	  treeModel.reload();
                                                        	  firstAdd = false;
                                                          }
                                                          TreeUtils.expandTree(tree, 2);

                                                          descriptors = ((EJBJarDescriptor)archive).getDDescriptors();
                                                          archive.setDescriptors(descriptors);
                                                          node.setArchiveDescriptor(archive);
                                                          generator.setArchiveDescriptor(tempName, archive);

                                                          // The generator receives the accumulated EJB
                                                          // classpath as one entry. With ';' as separator,
                                                          // archives storing "a;" then "b;" give "b;a;".
                                                          String[] paths = new String[1];
                                                          paths[0] = classpathLocal;
                                                          generator.addAdditionalClassPath(tempName, paths);
                                                          treeModel.reload();
                                                          TreeUtils.expandTree(tree, 2);

                                                          if (descriptors != null) {
                                                            SerializableFile icon = null;
                                                            for (int j = 0; j < descriptors.length; j++) {
                                                              icon = validateIcons(infoVector, descriptors[j].getSmallIcon());
                                                              if (icon != null) {
                                                                descriptors[j].setSmallIcon(icon.getAbsoluteFilePath());
                                                              }
                                                              icon = validateIcons(infoVector, descriptors[j].getLargeIcon());
                                                              if (icon != null) {
                                                                descriptors[j].setLargeIcon(icon.getAbsoluteFilePath());
                                                              }
                                                              // Bean nodes are attached with node.add, which fires
                                                              // no model events, so the model is reloaded after
                                                              // each one.
                                                              descriptorNode = new EJBDescriptorNode(descriptors[j].getDisplayName());
                                                        	    descriptorNode.setDescriptor(descriptors[j]);
                                                        	    descriptorNode.setXMLFileName(archives[i].getDescriptorLocation());
                                                        	    node.add(descriptorNode);

                                                        	  treeModel.reload();
                                                        	  TreeUtils.expandTree(tree, 2);
                                                          }
                                                        }
                                                        }
                                                        /* we do not need to set classpath if he doesn't have ejb*/
                                                        tab.getAppInfoProvider().setClassPath(classpathLocal);
                                                        break;
        // Client descriptors are loaded straight from the stored location, and their icons are
        // resolved against the extra files.
        case 3 : node = new ClientDescriptorNode(displayName);
                                                              archive = new ApplicationClientDescriptor();
                                                              archive.loadFromFile(archives[i].getDescriptorLocation());
                                                              node.setXMLFileName(archives[i].getDescriptorLocation());
                                                              node.setArchiveFileName(tempName);
                                                              infoVector = archives[i].getFileInfoVector();
                                                              infoes = archives[i].getFileInfo();
                                                              generator.addAdditionalFiles(tempName, infoes);
                                                              node.setAdditionalFiles(infoVector);
                                                              node.setBaseAddFiles(infoVector);
                                                              
                                                              archive.setSmallIcon(validateIcons(infoVector, archive.getSmallIcon()));
                                                              archive.setLargeIcon(validateIcons(infoVector, archive.getLargeIcon()));
                                                              if (!nodeName.endsWith(".jar")) {
                                                            	nodeName += ".jar";
                                                              }
                                                              node.setName(nodeName);
                                                              node.setArchiveDescriptor(archive);
                                                              generator.addNewArchive(tempName, 3);
                                                              generator.setArchiveDescriptor(tempName, archive);
                                                              treeModel.insertNodeInto(node, (BasicDescriptorNode)treeModel.getRoot(), treeModel.getChildCount(treeModel.getRoot()));
                                                              
                                                              if (firstAdd) { 
                                                            	treeModel.reload();
                                                            	firstAdd = false;
                                                              }
                                                              break;
        // Web archives get a node even without a descriptor location. With one, servlets,
        // listeners and filters are inserted in that order using a running index.
        case 4 : node = new WebDescriptorNode(displayName);
                                                        node.setArchiveFileName(tempName);
                                                        if (!nodeName.endsWith(".war")) {
                                                          nodeName += ".war";
                                                        }
                                                        node.setName(nodeName);
                                                        infoVector = archives[i].getFileInfoVector();
                                                        infoes = archives[i].getFileInfo();
                                                        node.setAdditionalFiles(infoVector);
                                                        node.setBaseAddFiles(infoVector);
                                                        
                                                        generator.addAdditionalFiles(tempName, infoes);
                                                        
                                                        generator.addNewArchive(tempName, 4);
                                                        node.setXMLFileName(archives[i].getDescriptorLocation());
                                                        treeModel.insertNodeInto(node, (BasicDescriptorNode)treeModel.getRoot(), treeModel.getChildCount(treeModel.getRoot()));
                                                        if (firstAdd) { 
                                                    		treeModel.reload();
                                                    		firstAdd = false;
                                                        }
                                                        if (archives[i].getDescriptorLocation() != null) {
                                                          try {
                                                            archive = generator.getConvertedWebDescriptor(archives[i].getDescriptorLocation());
                                                          } catch (J2EEGeneratorException ex) { //this is loading method.
                                                            JOptionPane.showMessageDialog(mainFrame, "Exception occurred while loading xml "+
                                                                                          archives[i].getDescriptorLocation()+" \n "+
                                                                                          ex.toString(), "Error",
                                                                                          JOptionPane.ERROR_MESSAGE);
                                                            return;
                                                          }

                                                          archive.setSmallIcon(validateIcons(infoVector, archive.getSmallIcon()));
                                                          archive.setLargeIcon(validateIcons(infoVector, archive.getLargeIcon()));
                                                          servlets = ((WebDeploymentDescriptor)archive).getServlets();
                                                          listeners = ((WebDeploymentDescriptor)archive).getListenersDescriptor();
                                                          filters = ((WebDeploymentDescriptor)archive).getFilters();
                                                          
                                                          node.setArchiveDescriptor(archive);
                                                          generator.setArchiveDescriptor(tempName, archive);
                                                          int index = 0;
                                                          String webComponentName = null;
                                                          if (servlets != null) {
                                                            for(int j=0; j < servlets.length; j++) {
                                                              servlets[j].setSmallIcon(validateIcons(infoVector, servlets[j].getSmallIcon()));
                                                              servlets[j].setLargeIcon(validateIcons(infoVector, servlets[j].getLargeIcon()));
                                                              // Servlet and filter labels prefer the display name
                                                              // and fall back to the name when it is empty;
                                                              // listeners use their name.
                                                              webComponentName = servlets[j].getDisplayName();
                                                              if (webComponentName == null || webComponentName.equals("")) {
                                                                webComponentName = servlets[j].getName();
                                                              }
                                                              descriptorNode = new ServletDescriptorNode(webComponentName);
                      	                                      descriptorNode.setDescriptor(servlets[j]);
                                                              descriptorNode.setXMLFileName(archives[i].getDescriptorLocation());
                      	                                      treeModel.insertNodeInto(descriptorNode, node, index);
                                                              index++;
                      	                                } /* for */
                                                          }
                                                          if (listeners != null) {
                                                            for(int j=0; j < listeners.length; j++) {
                                                              descriptorNode = new ListenerDescriptorNode(listeners[j].getName());
                      	                                      descriptorNode.setDescriptor(listeners[j]);
                                                              descriptorNode.setXMLFileName(archives[i].getDescriptorLocation());
                      	                                      treeModel.insertNodeInto(descriptorNode, node, index);
                                                              index++;
                      	                                }
                        	                                }
                                                          if (filters != null) {
                                                            for (int j = 0; j < filters.length; j++) {
                                                              filters[j].setSmallIcon(validateIcons(infoVector, filters[j].getSmallIcon()));
                                                              filters[j].setLargeIcon(validateIcons(infoVector, filters[j].getLargeIcon()));
                                                              webComponentName = filters[j].getDisplayName();
                                                              if (webComponentName == null || webComponentName.equals("")) {
                                                                webComponentName = filters[j].getName();
                                                              }
                                                              descriptorNode = new FilterDescriptorNode(webComponentName);
                      	                                      descriptorNode.setDescriptor(filters[j]);
                                                              descriptorNode.setXMLFileName(archives[i].getDescriptorLocation());
                      	                                      treeModel.insertNodeInto(descriptorNode, node, index);
                                                              index++;
                      	                                } /* for */
                                                          }
                                                        }
                      	                                TreeUtils.expandTree(tree, 2);
                                                        break;
        case 5 : node = new ConnectorDescriptorNode(displayName);
                                                              archive = new JCDescriptor();
                                                              // Connector descriptors are loaded straight from the
                                                              // stored location, like clients, before the node is
                                                              // named with .rar.
                                                              archive.loadFromFile(archives[i].getDescriptorLocation());
                                                              node.setXMLFileName(archives[i].getDescriptorLocation());
                                                              node.setArchiveFileName(tempName);
                                                              infoVector = archives[i].getFileInfoVector();
                                                              infoes = archives[i].getFileInfo();
                                                              generator.addAdditionalFiles(tempName, infoes);
                                                              node.setAdditionalFiles(infoVector);
                                                              node.setBaseAddFiles(infoVector);
                                                              archive.setSmallIcon(validateIcons(infoVector, archive.getSmallIcon()));
                                                              archive.setLargeIcon(validateIcons(infoVector, archive.getLargeIcon()));
                                                              if (!nodeName.endsWith(".rar")) {
                                                                nodeName += ".rar";
                                                              }
                                                              node.setName(nodeName);
                                                              node.setArchiveDescriptor(archive);
                                                              generator.addNewArchive(tempName, 5);
                                                              generator.setArchiveDescriptor(tempName, archive);
                                                              treeModel.insertNodeInto(node, (BasicDescriptorNode)treeModel.getRoot(), treeModel.getChildCount(treeModel.getRoot()));
                                                              if (firstAdd) { 
                                                              	treeModel.reload();
                                                              	firstAdd = false;
                                                              }
                                                              break;
      
      }/*switch*/
    }/*for*/
    // The accumulated EJB paths are split on File.pathSeparator and merged into classPath without
    // duplicates. That merge also sends the full classpath to every archive node's generator
    // entry.
    if (classpathLocal != null && !classpathLocal.equals("")) {
        addAdditionalClassPath(ApplicationInformationProvider.tokenizerToArray(classpathLocal, File.pathSeparator));
    }

  }
}

  /**
   * Maps a descriptor icon to a real file. When an InfoObject in additional has an entry name
   * equal to the icon's file name, a SerializableFile for that object's file path is returned.
   * Otherwise, or when either argument is null, the icon comes back unchanged; e.g. icon
   * "icons/s.gif" with entry "icons/s.gif" at "/src/s.gif" yields "/src/s.gif".
   */
  private SerializableFile validateIcons(Vector additional, SerializableFile file) {
    if (additional == null || file == null) {
      return file;
    }
    String fileName = file.getFileName();
    Object obj = null;
    for (int i = 0; i < additional.size(); i++) {
      obj = additional.elementAt(i);
      if (obj != null && obj instanceof InfoObject) {
        if (((InfoObject)obj).getEntryName() != null && 
            ((InfoObject)obj).getEntryName().equals(fileName)) {
          return new SerializableFile(((InfoObject)obj).getFilePath());
        }
      }
    }
    return file;
  }
  
  /**
   * Renames the selected node. For an archive node, a RenameDialog supplies the new path, the
   * archive file, its descriptor XML and its manifest are moved, node and generator are updated,
   * and the rename is recorded, with each step logged. For a child node only the label and the tab
   * display name change. Returns false only when the archive file cannot be moved.
   */
  private boolean renameAction() {
    BasicDescriptorNode parental = (BasicDescriptorNode)tree.getSelectionModel().getSelectionPath().getLastPathComponent();
    if (parental instanceof ArchiveDescriptorNode) {
      RenameDialog dialog = new RenameDialog(tab.projectDir.getAbsolutePath(), mainFrame);
      generator.startLog(tab.projectDir + File.separator + "j2ee_generator_log.txt");
      String lastPath = parental.getArchiveFileName();
      generator.toLog("Start rename archive "+lastPath);
      dialog.setPath(lastPath);
      // Client and EJB jar nodes open the dialog with the same type value.
      if (parental instanceof ClientDescriptorNode) {
        dialog.setType((byte) 0);
      } else if (parental instanceof ConnectorDescriptorNode) {
        dialog.setType((byte) 2);
      } else if (parental instanceof EJBJarDescriptorNode) {
        dialog.setType((byte) 0);
      } else if (parental instanceof WebDescriptorNode) {
        dialog.setType((byte) 1);
      }
      dialog.setVisible(true);
      String newPath = dialog.getPath();
      generator.toLog("New name: "+newPath);
      // An unchanged path ends the rename without moving anything.
      if (lastPath.equals(newPath)) {
        generator.toLog("Old and new names are the same.");
        generator.stopLog();
        return true;
      }
      File lastFile = new File(lastPath);

      // A stored path that does not exist is retried relative to the project directory. If that is
      // also missing, there is no file to move: only descriptor, node, manifest and rename record
      // are updated, and transfer info and components.xml are left alone.
      if (!lastFile.exists()) {
        lastFile = new File(tab.projectDir.getAbsolutePath()+File.separator+lastPath);
        if (!lastFile.exists()) {
          renameAltDDs(parental, newPath);
          addToNode(parental, newPath);
          renameManifestFile(lastPath, newPath);
          tab.getAppInfoProvider().saveRenameInformation(lastPath, newPath);
          generator.toLog("Rename successful");
          generator.stopLog();
          return true;
        }
        // From here lastPath is absolute, so the directory comparison and the rename record use
        // the full path.
        lastPath = tab.projectDir.getAbsolutePath()+File.separator+lastPath;
      } /*if (!lastFile.exists())*/
      File newFile = new File(newPath);
      // Same parent directory: a plain File.renameTo. A false result is logged and aborts before
      // anything else changes.
      if (newPath.substring(0, newPath.lastIndexOf(File.separator)).equals(
            lastPath.substring(0, lastPath.lastIndexOf(File.separator)))) {
        if (!lastFile.renameTo(newFile)) {
          generator.toLog("ERROR Cannot rename archive");
          generator.stopLog();
          return false;
        }
      } else /*different directory*/{
        File backup = null;
        // An existing target is first moved aside to "<newPath>.bac" so a failed copy can restore
        // it. The backup variable holds the ".bac" file.
        if (newFile.exists()) {
          backup = new File(newPath+".bac");
          newFile.renameTo(backup);
          newFile = new File(newPath);
        } /*newFile exists*/
        try {
          // The source archive is deleted only after the copy succeeds.
          FileUtils.copyFile(lastFile, newFile);
        } catch (IOException io) {
          io.printStackTrace();
          if (backup != null) {
            backup.renameTo(new File(newPath));
          }
          generator.toLog("ERROR Cannot rename archive");
          generator.stopLog();
          return false;
        }
        lastFile.delete();
      }
      // Once the file has moved, descriptor, node and manifest follow the new path. Transfer info
      // links the new path to the old one, and components.xml is rewritten.
      renameAltDDs(parental, newPath);
      addToNode(parental, newPath);
      renameManifestFile(lastPath, newPath);
      tab.getAppInfoProvider().saveRenameInformation(lastPath, newPath);
      tab.addTransferInfo(newPath, lastPath);
      saveXMLFile();
      generator.toLog("Rename successful");
      generator.stopLog();
    } else if (parental instanceof DescriptorNode) {
      // A cancelled or empty answer leaves the name unchanged.
      String result = JOptionPane.showInputDialog(mainFrame, "Enter new name.", "Rename", JOptionPane.INFORMATION_MESSAGE);
      if (result != null && !result.equals("")) {
       	tab.setDisplayName(result);
      	((DescriptorNode)parental).setName(result);
      }
    }
    return true;
  }
  
  /**
   * Moves the archive's descriptor XML into the project directory under a name taken from the new
   * archive file, with dots replaced by underscores plus "_DD.xml", matching saveXMLFile. E.g.
   * ".../shop2.war" gives "<projectDir>/shop2_war_DD.xml". The node's XML name changes only when
   * the rename succeeds. Returns true when the node has no descriptor name, false when the file is
   * missing or cannot be renamed.
   */
  private boolean renameAltDDs(BasicDescriptorNode parental, String newPath) {
    boolean result = false;
    if (((ArchiveDescriptorNode)parental).getXMLFileName() != null) {
      generator.toLog("Rename alternative xml "+((ArchiveDescriptorNode)parental).getXMLFileName());
      File altXML = new File(((ArchiveDescriptorNode)parental).getXMLFileName());
      if (altXML.exists()) {
        result = altXML.renameTo(new File(tab.projectDir.getAbsolutePath() +
                                 File.separator + newPath.substring(newPath.
            lastIndexOf(File.separator) + File.separator.length()).replace(
            '.', '_') + "_DD.xml"));
        if (result) {
          parental.setXMLFileName(tab.projectDir.getAbsolutePath() +
                                  File.separator + newPath.substring(newPath.
              lastIndexOf(File.separator) + File.separator.length()).replace(
              '.', '_') + "_DD.xml");
        } /*result*/
      } /*if exists*/
    } else {
      result = true;
    }
    return result;
  }
  
  /**
   * Points the node at the new path and relabels node and tab with its last component, e.g.
   * "/proj/shop2.war" gives "shop2.war"; a path without a separator is used whole. The new path is
   * then registered with the generator under the node class's type number, the same numbers the
   * add methods use.
   */
  private void addToNode(BasicDescriptorNode parental, String newPath) {
    parental.setArchiveFileName(newPath);
    if (newPath.lastIndexOf(File.separator) != -1) {
      tab.setDisplayName(newPath.substring(newPath.lastIndexOf(File.separator) + File.separator.length()));
      parental.setName(newPath.substring(newPath.lastIndexOf(File.separator) + File.separator.length()));
    } else {
      tab.setDisplayName(newPath);
      parental.setName(newPath);
    }
    int type = 1;
    if (parental instanceof ClientDescriptorNode) {
      type = 3;
    } else if (parental instanceof ConnectorDescriptorNode) {
      type = 5;
    } else if (parental instanceof EJBJarDescriptorNode) {
      type = 1;
    } else if (parental instanceof WebDescriptorNode) {
      type = 4;
    }
    generator.addNewArchive(newPath, type);
  }
  
  /**
   * Moves the manifest stored beside the archive, whose name replaces the extension dot with '_'
   * and adds ".mf", e.g. "/proj/shop.war" pairs with "/proj/shop_war.mf". An existing target is
   * deleted first. Within one directory renameTo is used; otherwise the file is copied then
   * deleted, and failures are shown in a dialog. Both paths need a dot, or substring throws.
   */
  private void renameManifestFile(String lastPath, String newMFPath) {
     int index = lastPath.lastIndexOf('.');
     String oldPath = lastPath.substring(0, index) + '_' + lastPath.substring(index + 1)+".mf";
     File mfFile = new File(oldPath);
     generator.toLog("Rename manifest file: "+mfFile.getAbsolutePath());
     if (mfFile.exists()) {
       index = newMFPath.lastIndexOf('.');
       File newFile = new File(newMFPath.substring(0, index) + '_' + newMFPath.substring(index+1)+".mf");
       if (newFile.exists()) {
         newFile.delete();
       }
       if (mfFile.getParent().equals(newFile.getParent())) {
         mfFile.renameTo(newFile);
       } else {
         try {
           FileUtils.copyFile(mfFile, newFile);
           mfFile.delete();
         } catch (IOException io) {
           JOptionPane.showMessageDialog(mainFrame, "Rename failed.\n "+io.toString(), "Rename failed.",
                                         JOptionPane.ERROR_MESSAGE);
         } catch (Throwable th) {
           JOptionPane.showMessageDialog(mainFrame, "Rename failed.\n "+th.toString(), "Rename failed.",
                                         JOptionPane.ERROR_MESSAGE);
         }
       } 
       // Additional-file entries of the tab's last selected node that point at the old manifest
       // path are redirected to the new one.
       Vector infoes = ((ArchiveDescriptorNode)tab.lastSelectedNode).getAdditionalFiles();
       if (infoes != null) {
         InfoObject temp = null;
         for (int i=0; i < infoes.size(); i++) {
           if (infoes.get(i) instanceof InfoObject) {
             temp = (InfoObject)infoes.get(i);
            if (temp.getFilePath().equals(oldPath)) {
              temp.setFilePath(newFile.getAbsolutePath());
            }
           }
         }
       }
     }
  }
  
  /**
   * Paste received as argument classpath in the root of the tree.
   * @param path - the path to be set to classpath
   */
  public void setClasspath(String[] path) {
    // null clears classPath and the provider's classpath but leaves the tab loader as it was.
    if (path == null) {
      classPath = "";
      tab.getAppInfoProvider().setClassPath((String)null);
      return;
    }
    classPath = "";
    // Each entry is followed by File.pathSeparator, e.g. {"a", "b"} gives "a;b;" with ';'. Unlike
    // addAdditionalClassPath, duplicates are kept and the generator is not updated.
    for (int i = 0; i < path.length; i++) {
      classPath += path[i] + File.pathSeparator;
    }
    tab.setLoader(new DynamicClassLoader(classPath));
    tab.getAppInfoProvider().setClassPath(classPath);
  }
  
  /**
   * Add additional classpath to the previous one.
   * @param path - Additional classpath to be added.
   */
  private void addAdditionalClassPath(String[] path) {
	  String newPath = null;
	  int consist = -1;
    for (int i = 0; i < path.length; i++) {
  	  consist = -1;
    	newPath = path[i];
      // Null entries, empty entries and the literal text "null" are skipped; the array itself must
      // not be null.
      if(newPath != null) {
		    if(!newPath.equals("") && !newPath.equals("null")){
          // Duplicate detection compares whole classpath entries, so only an identical entry is
          // treated as present and not appended.
          consist = (File.pathSeparator + classPath + File.pathSeparator).indexOf(File.pathSeparator + newPath + File.pathSeparator);
		      // E.g. with classPath "a;b;" the search text is ";a;b;;", so "b" is found and
		      // skipped while "c" is appended, giving "a;b;c;".
		      if (consist == -1) {
    		    classPath += path[i] + File.pathSeparator;
	    	  }
		    }
      }
    }
    String[] clsPaths = ApplicationInformationProvider.
                    tokenizerToArray(classPath, File.pathSeparator);
    // An empty classPath is turned into an empty array, never null, for the generator calls below.
    if (clsPaths == null) {
      clsPaths = new String[0];
    }
    // The tab loader is rebuilt even when nothing new was added.
    tab.setLoader(new DynamicClassLoader(classPath));
    BasicDescriptorNode node = null;
    // Every archive node's generator entry gets the complete merged classpath, not only the new
    // entries.
    int childs = ((DefaultMutableTreeNode)tree.getModel().getRoot()).getChildCount();
    if (childs == 0) return;
    for (int i = 0; i < childs; i++) {
      node = (BasicDescriptorNode)((DefaultTreeModel)
               tree.getModel()).getChild
             ((DefaultMutableTreeNode)tree.getModel().getRoot(), i);
      generator.addAdditionalClassPath(node.getArchiveFileName(), clsPaths);
    }
  }
  
  /**
   * Finds relative path of the archive, using the project's directory.
   * @param fileName - the name of the file to be checked
   * @return the name of the file, relativized to the tab.dlpFileDir.
   */
  private String getRelativePath(String fileName) {
  	if (fileName == null) return null;
    int projDirLength = tab.dlpFileDir.length();
    String result = null;
    // Drops the first dlpFileDir.length characters whenever dlpFileDir occurs anywhere in the
    // name. E.g. "/proj" and "/proj/shop.war" give "/shop.war", keeping the leading separator;
    // other names are returned unchanged.
    if (fileName.indexOf(tab.dlpFileDir) != -1) {
      result = fileName.substring(projDirLength);
    } else {
      result = fileName;
    }
    return result;
  }
  
  /**
   * Indicates whether a check is needed.
   */
  public boolean isCheckNeeded() {
    return tab.checkNeeded;
  }
  /**
   * @param checkNeeded - whether a check is needed
   */
  public void setCheckNeeded(boolean checkNeeded) {
    tab.checkNeeded = checkNeeded;
  }
  
  /**
   * Returns classPath split on File.pathSeparator by ApplicationInformationProvider.
   */
  public String[] getClassPath() {
    return ApplicationInformationProvider.tokenizerToArray(classPath, File.pathSeparator);
  }
  
  /**
   * Lets the user add servlets and JSPs found among the selected web archive's additional files.
   * Servlet classes are detected by loading them and JSP-like files by extension. The chosen
   * descriptors are inserted at the top of the web node, optionally replacing same-named servlets.
   * The ServletJSPDialog is created once and refilled on later calls.
   */
  public void addServlJspFormAction() {
    TreePath selectPath = tree.getSelectionModel().getSelectionPath();
    if (selectPath == null) return;
    WebDescriptorNode node = (WebDescriptorNode)selectPath.getLastPathComponent();
    Vector addFiles = node.getAdditionalFiles();
    if (addFiles != null && addFiles.size() != 0) {
      Vector servlJsp = new Vector();
      J2EEArchive arch = new J2EEArchive();
      // The node's file vector is converted to InfoObjects through a J2EEArchive.
      arch.setFileInfo(addFiles);
      InfoObject[] infoes = arch.getFileInfo();
      // Servlets are listed before JSPs. findServlets may also rewrite the entry names of servlet
      // class files in infoes.
      findServlets(servlJsp, infoes);
      findJsp(servlJsp, infoes);
      String[] foundServlJsp = null;
      if (servlJsp.size() == 0) {
        JOptionPane.showMessageDialog(mainFrame, "No servlet or jsp found in additional files of current archive.",
                                      "Could not add servlet or jsp", JOptionPane.INFORMATION_MESSAGE);
        return;
      } else {
        foundServlJsp = new String [servlJsp.size()];
        servlJsp.copyInto(foundServlJsp);
        if (servletDialog == null) {
          servletDialog = new ServletJSPDialog(mainFrame);
          servletDialog.initData(foundServlJsp);
          servletDialog.show();
        } else {
          servletDialog.updateData(foundServlJsp);
          servletDialog.show();
        }
        ServletDescriptor[] descriptors = servletDialog.getDescriptors();
        if (!servletDialog.isOk()) {
          return; //cancel was pressed
        }
        if (descriptors != null && descriptors.length != 0) { //ok was pressed
          TreePath path = tree.getLeadSelectionPath();
          WebDescriptorNode webNode = (WebDescriptorNode)path.getLastPathComponent();
          boolean hasToOverwrite = false;
          // The overwrite question is asked once, at the first duplicate name, and the answer
          // applies to every descriptor in this batch.
          for (int j = 0; j < descriptors.length; j++) {
            if (findServletByName(descriptors[j].getName(), webNode) != -1) {
              int option = JOptionPane.showConfirmDialog(mainFrame, "You have tried to "+
                                                         "add jsp and servlets with duplicated names.\n"+
                                                         "Do you want to overwrite old components?",
                                                         "Warning", JOptionPane.YES_NO_OPTION);
              if (option == JOptionPane.YES_OPTION) {
                hasToOverwrite = true;
              }
              break;
            } 
          }
          int childIndex = -1;
          // New names are inserted at index 0. A duplicate is replaced only after a yes; otherwise
          // the old child stays and the new descriptor is dropped.
          for (int i = 0; i < descriptors.length; i++) {
            childIndex = findServletByName(descriptors[i].getName(), webNode);
            descriptorNode = new ServletDescriptorNode(descriptors[i].getName());
            descriptorNode.setDescriptor(descriptors[i]);
            if (childIndex == -1) { //there is no such
              treeModel.insertNodeInto(descriptorNode, webNode, 0);
            } else if (hasToOverwrite) {
              removeServlet((ServletDescriptorNode)webNode.getChildAt(childIndex));
              treeModel.insertNodeInto(descriptorNode, webNode, 0);
            } 
          }
          // reload redraws the whole tree after the inserts, and checkNeeded is set so the tab
          // checks again.
          treeModel.reload();
          TreeUtils.expandTree(tree, 2);
          tab.updateWebPanel();
          tab.checkEnable(null);
          tab.checkNeeded = true;
          tab.repaint();
        }/*if descr != null*/
      }/*else-size of svl*/
    } else {
      JOptionPane.showMessageDialog(mainFrame, "No additional files available. ", "Could not add servlet or jsp", JOptionPane.INFORMATION_MESSAGE);
    }
  }
  
  private void removeServlet(ServletDescriptorNode servletNode) {
  		ArchiveDescriptorNode parent = (ArchiveDescriptorNode)servletNode.getParent();
      String parent_name = parent.getName();
      String name = servletNode.getCurrentDescriptor().getName();
  		// The archive path is rebuilt from the project directory and the parent's name, with
  		// ".war" appended when missing, not taken from the node's stored archive file name.
  		String temp_parent = projectArchivePath(parent_name, ".war");
      // The servlet is dropped from the generator, from the parent's descriptor array (the parent
      // is marked modified) and from the tree, as removeArchive does for a servlet child.
      generator.removeComponentFromArchive(temp_parent, name);
      ArchiveDescriptor archiveD = parent.getCurrentDescriptor();
  	  Descriptor[] descr = archiveD.getDescriptors();
  	  descr = archiveD.removeElement(descr, servletNode.getCurrentDescriptor());
  	  archiveD.setDescriptors(descr);
      parent.setModifiedDescriptor(archiveD);
      treeModel.removeNodeFromParent(servletNode);
  }
  
  /**
   * Appends ext only when the name lacks it, case-sensitively: ("shop", ".war") and ("shop.war",
   * ".war") both give "<projectDir>/shop.war".
   */
  private String projectArchivePath(String name, String ext) {
    return tab.projectDir + File.separator + (name.endsWith(ext) ? name : name + ext);
  }
  
  /**
   * Returns the child index of the first servlet child whose descriptor name equals name exactly,
   * or -1 when none does.
   */
  private int findServletByName(String name, WebDescriptorNode parent) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      // Only servlet children are compared; filter and listener children are skipped.
      if (parent.getChildAt(i) instanceof ServletDescriptorNode &&
          ((ServletDescriptor)((ServletDescriptorNode)parent.getChildAt(i)).getCurrentDescriptor()).getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Collects the class names of servlets among the .class files in infoes, listing each class once
   * even when several files load the same class. The table maps each class name to the first file
   * path seen. A null array adds nothing.
   */
  private void findServlets(Vector servlJsp, InfoObject[] infoes) {
    String servlClass = null;
    String path = null;
    Hashtable table = new Hashtable();
    if (infoes == null) {
      return;
    }
    for (int i = 0; i < infoes.length; i++) {
      path = infoes[i].getFilePath();
      // Only file paths ending in lowercase ".class" are tried.
      if (path.endsWith(".class")) {
        // loadServlet returns null for non-servlets and load failures, and those files are
        // skipped.
        servlClass = loadServlet(path, infoes, i);
        if (servlClass == null) {
          continue;
        } else if (!table.containsKey(servlClass)) {
          table.put(servlClass, infoes[i].getFilePath());
          servlJsp.add(servlClass);
        }
      }
    }
  }
  
  /**
   * Adds the entry name of every file whose entry ends in .jsp, .jspf or .jsf, ignoring case.
   * Names are added as they are, duplicates included.
   */
  private void findJsp(Vector servlJsp, InfoObject[] infoes) {
    if (infoes == null) return;
    for (int i = 0; i < infoes.length; i++) {
      if (infoes[i].getEntryName().toLowerCase().endsWith(".jsp") ||
          infoes[i].getEntryName().toLowerCase().endsWith(".jspf") ||
          infoes[i].getEntryName().toLowerCase().endsWith(".jsf")) {
        servlJsp.add(infoes[i].getEntryName());
      }
    }
  }
  
  /**
   * Loads the class stored at file path className to test whether it is a servlet. The class
   * file's own directory is tried as the class root first, then its parents. For a servlet, the
   * entry name at index is corrected to end with the package path and the fully qualified name is
   * returned; otherwise null.
   */
  private String loadServlet(String className, InfoObject[] infoes, int index) {
    String nodeClassPath = new String();
    for (int i = 0; i < infoes.length; i++) {
      if ((infoes[i].getFilePath().toLowerCase().endsWith(".jar") ||
           infoes[i].getFilePath().toLowerCase().endsWith(".zip")) && 
          infoes[i].getEntryName().toLowerCase().startsWith("web-inf/lib")) {
        // Jars and zips whose entry name starts with web-inf/lib, ignoring case, are added to the
        // loader path.
        nodeClassPath += infoes[i].getFilePath() + File.pathSeparator;
      }
    }
    // Loader path order: ".", the project classpath, the web-inf/lib archives, then the candidate
    // class root appended in the loop.
    String loaderClassPath = "." + File.pathSeparator + classPath + File.pathSeparator + nodeClassPath;
    // token starts as the class file's directory with a trailing separator, e.g. "/src/com/x/" for
    // "/src/com/x/MyServlet.class".
    String token = className.substring(0, className.lastIndexOf(File.separator) + 1);
    LocalLoader loader = null;
    Class c = null;
    if (className.toLowerCase().endsWith(".class")) {
      className = className.substring(0, className.length() - 6);
    }
    while (token != null && token != "" && token.lastIndexOf(File.separator) != -1) {
      try {
        loader = new LocalLoader(loaderClassPath + token + File.pathSeparator);
        if (className.startsWith(token)) {
          // With root "/src/com/x/" the name tried is "MyServlet". After one retry, root
          // "/src/com/" gives "x.MyServlet".
          c = loader.loadClass(className.substring(token.length()).replace(File.separatorChar, '.'));
        }
      } catch (NoClassDefFoundError thr) {
        // A NoClassDefFoundError usually means the root was too deep and the class sits in a
        // package, so the prefix is cut back to its parent directory and the load is retried. Any
        // other exception ends the search with null. The error is shown only when no parent
        // directory is left to try.
        token = token.substring(0, token.substring(0, token.length() - 1).lastIndexOf(File.separator) + 1);
        if (token.lastIndexOf(File.separator) == -1) {
          JOptionPane.showMessageDialog(mainFrame, "Error occurred while loading servlet class:\n" +
                                        thr.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        continue;
      } catch (Exception cnfex) {
        JOptionPane.showMessageDialog(mainFrame, "Error occurred while loading servlet class:\n" +
                                      cnfex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        return null;
      }
      // A load that returns, or a class path outside token, ends the search.
      break;
    }
    if (c == null) return null;
    String entry = "";
    try {
      // javax.servlet.Servlet is resolved once through classForName and cached in the static
      // field; a missing class surfaces as NoClassDefFoundError and is caught below.
      if (servletClass == null) {
        servletClass = ComponentsActionManager.classForName("javax.servlet.Servlet");
      }
      if (servletClass.isAssignableFrom(c)) {
        // className is the full file path again, so it matches the InfoObject only when the file
        // paths are identical.
        className += ".class";
        if (className != null && className.equals(infoes[index].getFilePath())) {
          entry = infoes[index].getEntryName();
          if (entry != null && entry != "" && token.length() >= 1) {
            entry = entry.replace(File.separatorChar, '/');
            // When the entry does not already end with the package-relative path, its last segment
            // is replaced by it. E.g. entry "WEB-INF/classes/MyServlet.class" with root
            // "/src/com/" becomes "WEB-INF/classes/x/MyServlet.class".
            if (!(entry.endsWith(className.substring(token.length() - 1).replace(File.separatorChar, '/')))) {
              if (entry.lastIndexOf('/') != -1) {
                entry = entry.substring(0, entry.lastIndexOf('/')) + className.substring(token.length() - 1);
              } else {
                entry = className.substring(token.length() - 1);
              }
            }
          }
          if (entry != null) {
            entry = entry.replace(File.separatorChar, '/');
          }
          infoes[index].setEntryName(entry);
        }
      } else return null;
    } catch (Throwable tr) {
      JOptionPane.showMessageDialog(mainFrame, "Error occurred while loading servlet class:\n" +
                                    tr.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      return null;
    }
    // Returns the fully qualified name, the value findServlets lists and de-duplicates.
    return c.getName();
  }

  /** 
   * Returns whether archive has been made.
   */
  public boolean hasMadeArchive() {
    return madeArchive;
  }
  
  /**
   * Sets the fact whether archive has been made and is to be tranfered.
   */
  public void setMadeArchive(boolean hasMade) {
    madeArchive = hasMade;
  }
  
  /**
   * Same flow as addJspOrServlet, for a filter. Cancelled or blank names return false, an existing
   * child name re-prompts, and the FilterDescriptor gets the name as name and display name. It is
   * registered with the generator under the parent's archive path, appended last, and the web
   * panel is refreshed.
   */
  private boolean addFilter(ArchiveDescriptorNode parent) {
    String new_name = JOptionPane.showInputDialog(mainFrame, "Insert name for filter:");
    if ((new_name == null) || (new_name.trim().equals(""))) {
  		return false;
  	}
  	if (checkExistingChild(parent, new_name)) return addFilter(parent);  
    if (parent instanceof WebDescriptorNode) {
      descriptorNode = new FilterDescriptorNode(new_name);
      FilterDescriptor filterDescr = new FilterDescriptor();
      filterDescr.setName(new_name);
      filterDescr.setDisplayName(new_name);
      descriptorNode.setDescriptor(filterDescr);
      generator.setDescriptor(parent.getArchiveFileName(), new_name, filterDescr);
      int count = parent.getChildCount();
      if (count != 0) {
        treeModel.insertNodeInto(descriptorNode, parent, count);
      } else {
        try {
          treeModel.insertNodeInto(descriptorNode, parent, 0);
        } catch (Exception exc) {
          JOptionPane.showMessageDialog(mainFrame, "Could not add Filter \n",
                                        "Error", JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
      TreeUtils.expandTree(tree, 2);
      tab.updateWebPanel();
    } 
    tab.status.setText("Web component is added to archive: "+parent.getName());
    return true;
  }
  
  /**
   * Like addFilter, but the name is the listener class name, only the descriptor name is set, and
   * the web panel is not refreshed.
   */
  private boolean addListener(ArchiveDescriptorNode parent) {
    String new_name = JOptionPane.showInputDialog(mainFrame, "Insert name of the listener class:");
    if ((new_name == null) || (new_name.trim().equals(""))) {
  		return false;
  	}
  	if (checkExistingChild(parent, new_name)) return addListener(parent);  
    if (parent instanceof WebDescriptorNode) {
      descriptorNode = new ListenerDescriptorNode(new_name);
      ListenerDescriptor listenerDescr = new ListenerDescriptor();
      listenerDescr.setName(new_name);
      descriptorNode.setDescriptor(listenerDescr);
      generator.setDescriptor(parent.getArchiveFileName(), new_name, listenerDescr);
      int count = parent.getChildCount();
      if (count != 0) {
        treeModel.insertNodeInto(descriptorNode, parent, count);
      } else {
        try {
          treeModel.insertNodeInto(descriptorNode, parent, 0);
        } catch (Exception exc) {
          JOptionPane.showMessageDialog(mainFrame, "Could not add Listener \n",
                                        "Error", JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
      TreeUtils.expandTree(tree, 2);
    } 
    tab.status.setText("Web component is added to archive: "+parent.getName());
    return true;
  }

  /**
   * Returns the file located by the last view-log command, or null before that.
   */
  public File getLogFile() {
    return logFile;
  }
  
  /**
   * Adds file mappings for each existing directory to addFiles through the app info provider and
   * returns the resulting vector. Null or missing entries are skipped, and a null array returns
   * addFiles unchanged. For web archives the mapping properties pair .class with WEB-INF/classes
   * and .jar with WEB-INF/lib.
   */
  private Vector makeAdditionalFiles(String[] dir, Vector addFiles, boolean isWeb) {
    if (dir == null) return addFiles;
    //find all dirs.
    for (int i = 0; i < dir.length; i++) {
      if (dir[i] != null && (new File(dir[i])).exists()) {
        if (isWeb) {
          Properties p = new Properties();
          p.setProperty(".class", "WEB-INF/classes");
          p.setProperty(".jar", "WEB-INF/lib");
          addFiles = tab.getAppInfoProvider().getAllMappings(dir[i], p, addFiles);
        } else {
          addFiles = tab.getAppInfoProvider().getAllMappings(dir[i], null, addFiles);
        }
      }
    }
    
    return addFiles;
  }
  
  /**
   * Adds a MappingObject for each subdirectory below dir, depth first; for web archives each
   * mapping pairs .class with WEB-INF/classes. A mapping already in dirs, by equals, is neither
   * added again nor descended into. An unreadable or non-directory dir adds nothing.
   */
  private void findSubDirs(String dir, Vector dirs, boolean isWeb) {
    File tempDir = new File(dir);
    MappingObject tempMapping = null;
    File[] children = tempDir.listFiles();
    if (children == null) return;
    for (int i = 0; i < children.length; i++) {
      tempDir = children[i];
      if (!tempDir.isDirectory()) continue;
      tempMapping = new MappingObject();
      tempMapping.setFilePath(tempDir.getAbsolutePath());
      if (isWeb) {
        Properties mappings = new Properties();
        mappings.setProperty(".class", "WEB-INF/classes");
        tempMapping.setMappings(mappings);
      }
      if (!dirs.contains(tempMapping)) {
        dirs.add(tempMapping);
        findSubDirs(tempDir.getAbsolutePath(), dirs, isWeb);
      }
    }
  }
  
  /**
   * Path saveXMLFile writes to; null until a project is opened, the path is set, or a save
   * defaults it.
   */
  public String getComponentsXML() {
    return componentsXML;
  }
  
  /**
   * Null until a command runs or a project is opened.
   */
  public DefaultTreeModel getTreeModel() {
    return treeModel;
  }
  
  /**
   * Changes where the next saveXMLFile and makeAllArchives read and write components.xml.
   */
  public void setComponentsXML(String componentsXML) {
    this.componentsXML = componentsXML;
  }
  
  /**
   * Makes this class's loader the thread's context loader while the writer and parser are
   * constructed, then puts the previous one back.
   */
  private void initXMLToolkit() {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    writer = new StandardDOMWriter();
    parser = new StandardDOMParser();
    Thread.currentThread().setContextClassLoader(cl);
  }

 /**
  * Resolves a class with Class.forName and turns ClassNotFoundException into NoClassDefFoundError
  * with the same message, so callers need no checked-exception handling.
  */
 static Class classForName(String className) {
   try {
     return Class.forName(className);
   }
   catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
 }

}
