/*
 * Handles the action commands of a Swing tree of server components (libraries, interfaces and
 * services), each with server or dispatcher provider leaves, and keeps that tree in step with
 * files under <projectDir>/ServerComponents. actionPerformed dispatches each command to an action
 * method, and those methods edit the tree model, extract or delete files, and then persist through
 * saveXMLFile. saveXMLFile writes every leaf's provider.xml and the project's
 * ServerComponents.xml. makeArchive hands that file to SComponentGenerator to build a JAR or SDA,
 * and deploy and undeploy collect login data and call ServerComponentsManager. setTree, setRoot
 * and a project directory must be in place before any action runs, and every step reports through
 * toLog, which opens the log file on first use.
 */
package com.sap.engine.deploy.tool.server;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.deploy.manager.component.ServerComponentsManager;
import com.sap.engine.deploy.server.CPropertyObject;
import com.sap.engine.deploy.server.SComponentGenerator;
import com.sap.engine.deploy.server.SComponentObject;
import com.sap.engine.deploy.server.ServerComponentDocument;
import com.sap.engine.deploy.server.provider.EntityResolverImpl;
import com.sap.engine.deploy.server.provider.InterfaceProviderDocument;
import com.sap.engine.deploy.server.provider.LibProviderDocument;
import com.sap.engine.deploy.server.provider.MainProviderDocument;
import com.sap.engine.deploy.server.provider.ServiceProviderDocument;
import com.sap.engine.deploy.tool.JarHelper;
import com.sap.engine.deploy.tool.server.common.SComponentsDialog;
import com.sap.engine.deploy.tool.server.common.SComponentsRemoveDialog;
import com.sap.engine.deploy.tool.tree.BasicDescriptorNode;
import com.sap.engine.deploy.tool.tree.InterfaceDescriptorNode;
import com.sap.engine.deploy.tool.tree.LibraryDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServerComponentsDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServerComponentsLeafNode;
import com.sap.engine.deploy.tool.tree.ServiceDescriptorNode;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.CMessageDialog;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.gui.LogViewerDialog;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.gui.connect.LoginDialog;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.ear.common.StringCutter;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Listens for tree commands and owns the project state they share: the tree model, project
 * directory, login info and log file handle.
 */
public class ServerComponentsActionManager implements ActionListener 
{
	public static final String ADD_LIBRARY_CMD = "ADD_LIBRARY_CMD";
	public static final String ADD_INTERFACE_CMD = "ADD_INTERFACE_CMD";
	public static final String ADD_SERVICE_CMD = "ADD_SERVICE_CMD";
	public static final String CREATE_DISPATCHER_CMD = "CREATE_DISPATCHER_CMD";
	public static final String CREATE_SERVER_CMD = "CREATE_SERVER_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String MAKE_LIB_SDA_CMD = "MAKE_LIB_SDA_CMD";
	public static final String MAKE_ARCHIVE_CMD = "MAKE_ARCHIVE_CMD";
	public static final String MAKE_FULL_ARCHIVE_CMD = "MAKE_FULL_ARCHIVE_CMD";
	public static final String RENAME_CMD = "RENAME_CMD";
	public static final String DEPLOY_CMD = "DEPLOY_CMD";
	public static final String UNDEPLOY_CMD = "UNDEPLOY_CMD";
	public static final String VIEW_LOG_FILE_CMD = "VIEW_LOG_FILE_CMD";

	
	/**
	 * Parent for newly inserted component nodes and the node walked by saveXMLFile; it is set
	 * through setRoot, while other methods read the model's root directly.
	 */
	protected BasicDescriptorNode root;
	protected CFileChooser chooser;

	protected SComponentsDialog addDialog;
	protected LogMessageDialog error;
	protected Frame mainFrame;
	protected DefaultTreeModel treeModel;
	protected JTree tree;
	/**
	 * Created once per manager.
	 */
	protected JarHelper generator = new JarHelper();				
	protected ServerComponentsTab tabPanel;
	
	/**
	 * Base for every ServerComponents path built below; a null value is replaced by "." only
	 * inside saveXMLFile.
	 */
	protected File projectDir = null;
	/**
	 * Collects an InfoObject (name, extraction folder) for each archive extracted by
	 * addArchiveAction.
	 */
	protected Vector prjExtractedComponents = new Vector();
	/**
	 * Path of the project's ServerComponents.xml; it is reset to null when the last component is
	 * removed, and makeArchive recomputes it from projectDir.
	 */
	protected String xmlLocation = null;	
	/**
	 * Default log path relative to the working directory; setProjectDir moves it into the project
	 * folder.
	 */
	protected String logFile = "./server_components_log.txt";
	/**
	 * Starting class path for the DynamicClassLoader; setClassPath appends to it and
	 * initOnProjectOpen resets it to empty first.
	 */
	protected String classPath = SystemProperties.getProperty("java.class.path");	

	/**
	 * Becomes true after a successful makeArchive or makeFullArchive; only setMadeArchive clears
	 * it.
	 */
	private boolean madeArchive = false;

	/**
	 * Login data shared by deploy, undeploy and saveXMLFile; getLoginInfo updates it in place and
	 * initOnProjectOpen replaces it with the saved copy.
	 */
	private LoginInfo loginInfo = new LoginInfo();
	private LoginDialog loginDialog = null;
	private ServerComponentDocument document = new ServerComponentDocument();
	private CMessageDialog cMessage = null;
	/**
	 * False until a log target is opened; toLog checks it to decide whether to call startLog, and
	 * closeLog sets it back to false.
	 */
	private boolean logStarted = false;
	/**
	 * Open log file; startLog, setLog and closeLog replace or release it.
	 */
	private RandomAccessFile out = null;
	/**
	 * Written at the start of each new log session.
	 */
	final static String logSeparator = "***********************************************************";
	/**
	 * Chooses between writing log lines to the file and printing them to standard output.
	 */
	private boolean hasLogFile = true;
	/**
	 * Prefix format for every log line, for example "24/03/05 14:07:09".
	 */
	final static SimpleDateFormat logfileDateFormat = new SimpleDateFormat ("yy/MM/dd HH:mm:ss");

	/**
	 * Shared DOM parser; initParser replaces it, and the parse methods create it on first use.
	 */
	private StandardDOMParser parser;
	/**
	 * Directory that the entity resolver uses to find the provider DTDs.
	 */
	private String DTD_BASE = "./dtd";
	
	
	
	/**
	 * Needs the tab already built, because the class loader is installed on it right away.
	 */
	public ServerComponentsActionManager(Frame frame, ServerComponentsTab _tab)
	{
		this.mainFrame = frame;
		// With "None" as the stored protocol, getLoginInfo starts the login dialog on layer 0.
		this.loginInfo.setTransportProtocol(new String[] {"None"});
		this.tabPanel = _tab;
		// The loader begins with the current class path; later addClasspath calls extend this same
		// instance through tabPanel.getLoader().
		DynamicClassLoader loader = new DynamicClassLoader(classPath);
        tabPanel.setLoader(loader);
	}

	
	/**
	 * Commands are matched case-insensitively against the constants above. Add and create commands
	 * store their boolean result in tabPanel.needSaveing, so a cancelled dialog does not mark the
	 * project dirty. Remove always marks it dirty.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// Each command starts with a cleared status line, so only the current action's message
		// remains.
		tabPanel.status.setText("");
		tabPanel.status.repaint();
		tabPanel.status.validate();

		//Add Library
		if(cmd.equalsIgnoreCase(ServerComponentsActionManager.ADD_LIBRARY_CMD))
			tabPanel.needSaveing = addArchiveAction((byte) 0);
		//Add Interface
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.ADD_INTERFACE_CMD))
			tabPanel.needSaveing = addArchiveAction((byte) 1);
		//Add Service
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.ADD_SERVICE_CMD))
			tabPanel.needSaveing = addArchiveAction((byte) 2);
		//Create Dispatcher Image
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.CREATE_DISPATCHER_CMD))
			tabPanel.needSaveing = createLeafAction(16);
		//Create Server Image
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.CREATE_SERVER_CMD))
			tabPanel.needSaveing = createLeafAction(15);
		//Remove
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.REMOVE_CMD))
		{
			// removeAction shows its own warning when nothing is selected, but needSaveing is
			// still set to true afterwards.
			removeAction();
			tabPanel.needSaveing = true;
		}
		//Make SDA Archive
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.MAKE_LIB_SDA_CMD))
			makeArchive((ServerComponentsDescriptorNode) tree.getSelectionPath().getLastPathComponent(), true);
		//Make JAR Archive
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.MAKE_ARCHIVE_CMD))
			makeArchive((ServerComponentsDescriptorNode) tree.getSelectionPath().getLastPathComponent(), false);
		//Make Full Archive
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.MAKE_FULL_ARCHIVE_CMD))
			makeFullArchive();
		//Deploy
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.DEPLOY_CMD))
			deployArchiveAction();
		//Undeploy
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.UNDEPLOY_CMD))
			undeployArchiveAction();
		//Rename
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.RENAME_CMD))
		{
			// The selection is checked here because renameAction reads the selection path without
			// checking it.
			if(!tree.getSelectionModel().isSelectionEmpty())
				renameAction();
		}
		//View Log File
		else if(cmd.equalsIgnoreCase(ServerComponentsActionManager.VIEW_LOG_FILE_CMD))
		{
			// The viewer is built on demand and the reference is cleared again below, so each view
			// request gets a new dialog.
			if(tabPanel.getLogViewerDialog() == null)
				tabPanel.logViewerDialog = new LogViewerDialog(mainFrame, "Log");
			File logF = new File(logFile);
			if(!logF.exists())
			{
				JOptionPane.showMessageDialog(mainFrame, "There is no log file.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				tabPanel.getLogViewerDialog().show(mainFrame, logF);
			}
			// Cleared even when no log file exists, so the next request creates a fresh viewer.
			tabPanel.logViewerDialog = null;			
		}

	}	

	/**
	 * Adds a server (15) or dispatcher (16) leaf under the selected component node. The leaf's
	 * document type follows the parent's node type. For a service, two property file paths are
	 * also registered for the new target. Returns false only when nothing is selected, which lets
	 * actionPerformed leave needSaveing unset.
	 */
	public boolean createLeafAction(int leafType)
	{
		BasicDescriptorNode baseNode = null;
        if(!tree.isSelectionEmpty())
        {
		    // The selection is cast to a component node, so this action expects a top-level node
		    // rather than a leaf.
		    baseNode = (ServerComponentsDescriptorNode) tree.getSelectionModel().getSelectionPath().getLastPathComponent();
        }
		if(baseNode != null)
		{
			ServerComponentsLeafNode child = null;
			// node types: 1 = service, 12 = library, 13 = interface
			switch(baseNode.getType())
			{
                case 12:
                    child = new ServerComponentsLeafNode(new LibProviderDocument());
                break;
				case 1:
					child = new ServerComponentsLeafNode(new ServiceProviderDocument());
				break;
				case 13:
					child = new ServerComponentsLeafNode(new InterfaceProviderDocument());
				break;
			}

			// Only services carry per-target property files. For service "foo" and leaf 15, the
			// paths are <projectDir>/ServerComponents/service_foo/server/properties and
			// .../server/runtime.properties.
			if(baseNode.getType() == 1)
			{
				CPropertyObject[] propFiles = new CPropertyObject[2];
				SComponentObject compObj = ((ServiceDescriptorNode)baseNode).getCompObj();
				String targetEntry = null;
				// leaf types: 15 = server, 16 = dispatcher
				switch(leafType)
				{
				    case 15:
				    	targetEntry = "server";
				    break;
				    case 16:
				    	targetEntry = "dispatcher";
				    break;
				}					

				// The directory layout is service_<name>/<target>/, matching the folder
				// saveXMLFile creates for this leaf's provider.xml.
				String outputPath = projectDir.getAbsolutePath() + File.separator + "ServerComponents" +
											File.separator + "service_" + compObj.getName() + File.separator + targetEntry + File.separator;
				propFiles[0] = new CPropertyObject(targetEntry,outputPath + "properties");
				compObj.addPropertyFile(outputPath + "properties",targetEntry);
				propFiles[1] = new CPropertyObject(targetEntry,outputPath + "runtime.properties");
				compObj.addPropertyFile(outputPath + "runtime.properties",targetEntry);
				((ServiceDescriptorNode)baseNode).setCompObj(compObj);
			}
			// The type must be set before setName so the leaf can name itself from it.
			child.setType(leafType);
			child.setName();
			baseNode.add(child);
			treeModel.reload();
			TreeUtils.expandTree(tree,2);
			// Selecting the new leaf moves the properties panel to it.
			tree.setSelectionPath(new TreePath(treeModel.getPathToRoot(child)));
			return true;
		}
        return false;
	}

		
	/**
	 * Removes the selected node and its files on disk. Removing a leaf deletes only its
	 * <type>_<name>/<server|dispatcher> folder. Removing a component deletes the whole
	 * <type>_<name> folder and ServerComponents/<name>.jar. saveXMLFile then rewrites
	 * ServerComponents.xml, or deletes it when no components remain.
	 */
	private void removeAction()
	{
		BasicDescriptorNode sellNode = null;
		String nodeName = null;
        if(!tree.isSelectionEmpty())
        {
		    sellNode = (BasicDescriptorNode) tree.getSelectionModel().getSelectionPath().getLastPathComponent();
		    nodeName = sellNode.getName();

			// A service leaf owns the two property files that createLeafAction registered, so they
			// are unregistered from the parent's component object before the leaf goes.
			if(sellNode instanceof ServerComponentsLeafNode && 
			    ((ServerComponentsDescriptorNode)sellNode.getParent()).getType() == 1)
			{
				CPropertyObject[] propFiles = new CPropertyObject[2];
				SComponentObject compObj = ((ServerComponentsDescriptorNode)sellNode.getParent()).getCompObj();
				String targetEntry = null;
				switch(sellNode.getType())
				{
						case 15:
								targetEntry = "server";
						break;
						case 16:								
								targetEntry = "dispatcher";
						break;
				}					
				String outputPath = projectDir.getAbsolutePath() + File.separator + "ServerComponents" +
							            File.separator + "service_" + compObj.getName() + File.separator + targetEntry + File.separator;
				propFiles[0] = new CPropertyObject(targetEntry,outputPath + "properties");
				compObj.removePropertyFile(outputPath + "properties",targetEntry);
				propFiles[1] = new CPropertyObject(targetEntry,outputPath + "runtime.properties");
				compObj.removePropertyFile(outputPath + "runtime.properties",targetEntry);
				((ServerComponentsDescriptorNode)sellNode.getParent()).setCompObj(compObj);
			}

			// Deletes whatever descriptor file the node reports; a failed delete is not checked.
			if(sellNode.getXMLFileName() != null )
			{
				File forDeletion = new File(sellNode.getXMLFileName());
				forDeletion.delete();
			}

			SComponentObject compObj = null;
			String dirForDeletion = null;
			String logText = null;
			
			// For example, removing dispatcher leaf of service "foo" deletes
			// <projectDir>/ServerComponents/service_foo/dispatcher; any leaf type other than 16
			// maps to the "server" folder.
			if(sellNode.isLeaf())
			{
				compObj = ((ServerComponentsDescriptorNode)sellNode.getParent()).getCompObj();
				dirForDeletion = projectDir.getAbsolutePath() + File.separator + "ServerComponents" +
								 File.separator + compObj.getCompType() + "_" + compObj.getName() + File.separator + (sellNode.getType() == 16 ? "dispatcher" : "server");
				logText = "Node '" + ((BasicDescriptorNode)sellNode.getParent()).getName() + " / " + nodeName + "' was removed successfully.";
			}
			else
			{
				// Component node: its folder is named <compType>_<name>, the same prefix
				// addArchiveAction and saveXMLFile use.
				compObj = ((ServerComponentsDescriptorNode)sellNode).getCompObj();
				dirForDeletion = projectDir.getAbsolutePath() + File.separator + "ServerComponents" +
								 File.separator + compObj.getCompType() + "_" + compObj.getName();
				// The JAR built by makeArchive without a relocated file name lives directly in
				// ServerComponents as <name>.jar.
				String jarForDeletion = projectDir.getAbsolutePath() + File.separator + "ServerComponents" +
								 File.separator + compObj.getName() + ".jar";
				File jarFileForDeletion = new File(jarForDeletion);
				if(jarFileForDeletion.exists())
					jarFileForDeletion.delete();
				logText = "Node '" + nodeName + "' was removed successfuly.";
			}
			
			File dirFileForDeletion = new File(dirForDeletion);

			if(dirFileForDeletion.exists())
				delDir(dirFileForDeletion);

			toLog(logText);

			// The node is removed from the model before saving, so saveXMLFile no longer writes
			// it.
			treeModel.removeNodeFromParent(sellNode);
			tabPanel.getPropertiesPanel().removeAll();
			tabPanel.getPropertiesPanel().repaint();
			tabPanel.lastSelectedNode = null;
			tabPanel.checkEnable(null);
			// The properties panel is cleared and the selection reset first, which avoids the
			// early return in saveXMLFile while a node is selected and updateNodeProperties
			// returns false.
			saveXMLFile();
			tabPanel.status.setText("Node '" + nodeName + "' was removed successfully.");
		}
		else
			JOptionPane.showMessageDialog(mainFrame, "There is no selected node.", "Warning", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Deletes a folder depth-first: files and subfolders go first, because a directory that still
	 * has entries cannot be removed. Failed deletes are ignored.
	 */
	private void delDir(File dir) 
	{
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; ++i) 
		{
          	if (files[i].isDirectory())
              delDir(files[i]);
          	else
               files[i].delete();
		}
		// The folder itself is deleted last, once it is empty.
		dir.delete();
	}
		
	/**
	 * Shows the add dialog for a library (0), interface (1) or service (2) and hands the entered
	 * values to the worker overload. A JAR path is passed only when the dialog is not in "new"
	 * mode, so a new component starts empty and is not extracted. Returns false on cancel.
	 */
	public boolean addArchiveAction(byte _type)
	{
		// The tree root stays hidden once components are added, so only the components appear at
		// the top level.
		if(tree.isRootVisible())
			tree.setRootVisible(false);

		// component types: 0 = library, 1 = interface, 2 = service
		if(addDialog == null)
		{
			switch( _type)
			{
				case 0:
					addDialog = new SComponentsDialog(mainFrame, "Add Library", true, _type);
				break;
				case 1:
					addDialog = new SComponentsDialog(mainFrame, "Add Interface", true, _type);
				break;
				case 2:
					addDialog = new SComponentsDialog(mainFrame, "Add Service", true, _type);
				break;
			}	
		}
		else
		{
			// The dialog is reused: it is retyped, retitled and cleared here instead of being
			// built again.
			addDialog.setType(_type);
			String compName = null;
			switch( _type)
			{
				case 0:
						compName = "Library";
				break;
				case 1:
						compName = "Interface";
				break;
				case 2:
						compName = "Service";
				break;
			}	
			addDialog.setTitle("Add " + compName);
			addDialog.setarchLabelText(compName + " Name: ");
			addDialog.initFields();
		}

		addDialog.setLocationRelativeTo(mainFrame);
		addDialog.setVisible(true);

		// The result is read only after setVisible returns.
		if (addDialog.isOkAction())
		{
			String archiveName = addDialog.getComponentName().trim();
			String jarName = null;
			if(!addDialog.isNew())
				jarName = addDialog.getJarName().trim();

			return addArchiveAction(archiveName, jarName, _type);
		}

		return false;
	}

	/**
	 * Creates a component node, either from an existing archive or empty. With an existing JAR,
	 * the archive is extracted to ServerComponents/<type>_<name>/. Its entries then provide the
	 * provider leaves, nested JARs and, for services, the property files and persistent folders.
	 * Without one, a single empty server leaf is created. The node is appended to the root and the
	 * JAR is added to the class loader. initOnProjectOpen also calls this to rebuild saved
	 * components.
	 */
	public boolean addArchiveAction(String name, String jar, byte compType)
	{
		if(name != null)
		{
			// Node names carry a four-character ".jar" suffix that is cut off before a
			// case-insensitive compare. For example, an existing "MyLib.jar" blocks the name
			// "mylib".
			boolean isNameHasBeenUsed = false;
			String tempName = null;
			for(Enumeration e = ((BasicDescriptorNode)treeModel.getRoot()).children(); e.hasMoreElements();)
			{
				tempName = ((ServerComponentsDescriptorNode)e.nextElement()).getName();
				if(name.equalsIgnoreCase(tempName.substring(0,tempName.length() - 4))) isNameHasBeenUsed = true;
			}
			if(!isNameHasBeenUsed)
			{
				SComponentObject compObj = new SComponentObject();
				CPropertyObject propObject = null;
				String target = null;
					
				Vector leafs = new Vector();
				Vector props = new Vector();
					
				MainProviderDocument compDoc = null;
				switch(compType)
				{
				    case 0:
						compDoc = new LibProviderDocument();				   	
					break;
				    case 1:
						compDoc = new InterfaceProviderDocument();				   	
					break;
				    case 2:
						compDoc = new ServiceProviderDocument();
					break;
				}

					
				// Leaf type used when a provider.xml entry starts with neither "server" nor
				// "dispatcher"; it also carries over from the previous entry.
				int providerType = 15;			
				// The base folder is created here so the extraction and later saves have a parent.
				String outputPath = projectDir.getAbsolutePath() + File.separator + "ServerComponents";
				
				if(!new File(outputPath).exists())
					new File(outputPath).mkdirs();
					
				switch(compType)
				{
				    case 0:
						outputPath = outputPath + File.separator + "library_" + name + File.separator; 
					break;
				    case 1:
						outputPath = outputPath + File.separator + "interface_" + name + File.separator; 
					break;
				    case 2:
						outputPath = outputPath + File.separator + "service_" + name + File.separator; 
					break;
				}

				// A JAR path that does not exist on disk falls through to the empty-component
				// branch below.
				if(jar != null && (new File(jar)).exists())
				{
	
					// The extraction folder is recorded before extracting, so it is listed even if
					// extraction fails.
					prjExtractedComponents.add(new InfoObject(name, outputPath));
					JarExtractor jarEx = new JarExtractor(jar, outputPath);
					try
					{						
						jarEx.extractJar();
					}
					catch(IOException ioe)
					{
						tabPanel.status.setText("Errors occurred during extracting archive.");						
						toLog("Errors occurred during extracting archive: " + ioe.toString() + "\n" + ioe.getMessage());
						toLog("STACK TRACE : \n " + loadStackTrace(ioe));

				        tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));						
						return false;
					}
								
					compObj = new SComponentObject(jar,compType);
					JarFile jarFile = null;
					Vector jars = new Vector();
					try
					{
						// Entries are read from the original JAR, while the paths built from them
						// point into the extracted copy under outputPath.
						jarFile = new JarFile(jar);
						Enumeration jarEntries = jarFile.entries();
						String entryName = null;
						JarEntry theEntry = null;					
						while(jarEntries.hasMoreElements())
						{
							theEntry = (JarEntry) jarEntries.nextElement();
							entryName = theEntry.getName();
							// Any entry whose name ends in provider.xml becomes one leaf. A parse
							// failure throws IOException from the parse method and ends in the
							// catch below, so the whole add fails.
							if(entryName.endsWith("provider.xml"))
							{
									// A parser is built again for every provider descriptor.
									initParser();
									if(compType == 0)
									{
											compDoc = parseLibXML((outputPath + entryName).replace('/',File.separatorChar).replace('\\',File.separatorChar));
									}
									else if(compType == 1)
									{
											compDoc = parseInterfaceXML((outputPath + entryName).replace('/',File.separatorChar).replace('\\',File.separatorChar));
									}
									else if(compType == 2)
									{
											compDoc = parseServiceXML((outputPath + entryName).replace('/',File.separatorChar).replace('\\',File.separatorChar));
									}									
								// Prefix match is case-insensitive. For example,
								// "Dispatcher/provider.xml" makes a 16 leaf.
								if(entryName.toLowerCase().startsWith("server"))		providerType = 15;
								else if(entryName.toLowerCase().startsWith("dispatcher"))	providerType = 16;
								leafs.add(new ServerComponentsLeafNode(providerType,compDoc));
							}//end provider.xml
							else if(entryName.endsWith(".jar"))
							{
								// Nested JARs are stored as paths inside the extracted folder;
								// these become the component's jar list.
								jars.add(outputPath + entryName);
							}//end jar file
								
							else if(compType == 2)
							{
								// For example, "server/runtime.properties" becomes a property file
								// with target "server". A name without a matching prefix keeps the
								// previous entry's target.
								if(entryName.endsWith("properties"))
								{
									if(entryName.toLowerCase().startsWith("server")) 						target = "server";											
									else if(entryName.toLowerCase().startsWith("dispatcher")) 	target = "dispatcher";
									propObject = new CPropertyObject(target,(outputPath + entryName).replace('/',File.separatorChar).replace('\\',File.separatorChar));
									props.add(propObject);
								}// end properties
								else if(entryName.lastIndexOf("persistent") != -1)										
								{
									if(entryName.toLowerCase().startsWith("server")) 						target = "server";											
									else if(entryName.toLowerCase().startsWith("dispatcher")) 	target = "dispatcher";
									// Only the first entry seen under a target registers the
									// persistent folder, so many entries inside it still give one
									// directory per target.
									if(compObj.getServiceDir(target) == null)
										compObj.addServiceDir(outputPath + target +  File.separator + "persistent", target);
								} //end persistent
							} //end if service
						}//end while
					}//end try
					catch(IOException ioe)
					{
						tabPanel.status.setText("Errors occurred during reading archive entries.");						
						toLog("Errors occurred during reading archive entries: " + ioe.toString() + "\n" + ioe.getMessage());
						toLog("STACK TRACE : \n " + loadStackTrace(ioe));
				        tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));												
						return false;
					}
					finally
					{
						try
						{
							jarFile.close();
						}
						catch(IOException ioe)
						{
							tabPanel.status.setText("Errors occurred during closing archive file.");						
							toLog("Errors occurred during closing archive file: " + ioe.toString() + "\n" + ioe.getMessage());
							toLog("STACK TRACE : \n " + loadStackTrace(ioe));

					        tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					}
								
					String temp = null;
					// An archive with no nested JARs is rejected for libraries and services. An
					// interface only warns, and only when its descriptor does not use default
					// JARs; it is still added.
					if(jars.size() == 0)
					{
						if(compType == 1)
						{
							if(!((InterfaceProviderDocument)compDoc).isDefaultJars())
							{
								JOptionPane.showMessageDialog(mainFrame, compDoc.getComponentName() + " archive is not correct interface archive. " +
											"\nIt does not contain any JAR files." , "Warning", JOptionPane.WARNING_MESSAGE);
							}
						}
						else					
						{
							switch(compType)
							{
								case 0:
										temp = "library";	
								break;
								case 2:
										temp = "service";
								break;
							}							
							if(compDoc.getComponentName() == null)
							{
								JOptionPane.showMessageDialog(mainFrame, "This archive is not correct " + temp +" archive. " +
											"\nIt does not contain any JAR files." , "Warning", JOptionPane.WARNING_MESSAGE);
							}
							else 
							{
	
								JOptionPane.showMessageDialog(mainFrame, compDoc.getComponentName() + " archive is not correct " + temp +" archive. " +
															"\nIt does not contain any JAR files." , "Warning", JOptionPane.WARNING_MESSAGE);
							}
							// Extracted files stay on disk, but no node is added.
							return false;
						}
					}
								
					// Vectors are copied into arrays because the component object takes its jars
					// and property files as arrays.
					String[] sJars = new String[jars.size()];
					jars.copyInto(sJars);
					compObj.setJars(sJars);
								
					CPropertyObject[] properties = new CPropertyObject[props.size()];
					props.copyInto(properties);
					compObj.setPropertyFiles(properties);
				}//end of if jarfile exists
				else
				{
					// An empty component gets a placeholder path ServerComponents/<name> without
					// an extension; makeArchive later chooses the real file name.
					compObj = new SComponentObject(projectDir.getAbsolutePath() + File.separator + 
					                               "ServerComponents" + File.separator + name, compType);
					// A new service begins with the two server property files that
					// createLeafAction would add for a server leaf.
					if(compType == 2)
					{
						CPropertyObject[] propFiles = new CPropertyObject[2];
						outputPath = projectDir.getAbsolutePath() + File.separator + 
						             "ServerComponents" + File.separator + "service_" + name +
											  File.separator + "server" + File.separator;
						propFiles[0] = new CPropertyObject("server",outputPath + "properties");
						propFiles[1] = new CPropertyObject("server",outputPath + "runtime.properties");
						compObj.setPropertyFiles(propFiles);
						leafs.add(new ServerComponentsLeafNode(15,compDoc));
					}
					else
					{
						leafs.add(new ServerComponentsLeafNode(15,compDoc));
					}
				}// end else if jar doesn't exists
					
				// Marked as changed so the component counts as not yet built; makeArchive clears
				// the flag.
				compObj.setName(name);
				compObj.setHasChanged(true);
				ServerComponentsDescriptorNode compNode = null;
				switch(compType)
				{
				    case 0:
						compNode = new LibraryDescriptorNode(name + ".jar", compObj);
					break;
				    case 1:
				    	compObj.setJarsAreDefaultJars(((InterfaceProviderDocument)compDoc).isDefaultJars());
				        compNode = new InterfaceDescriptorNode(name + ".jar", compObj);
					break;
				    case 2:
						compNode = new ServiceDescriptorNode(name + ".jar", compObj);
					break;
				}					
				for(int i = 0; i < leafs.size(); i++)
					compNode.add((MutableTreeNode)leafs.elementAt(i));

				// Inserted after the existing components, which keeps project order when
				// initOnProjectOpen reloads them.
				treeModel.insertNodeInto(compNode, root, root.getChildCount());
				treeModel.reload();
				// Depth 2 shows the component nodes and their leaves.
				TreeUtils.expandTree(tree,2);
				((DynamicClassLoader)tabPanel.getLoader()).addClasspath(jar);
				return true;
			}
			else
			{
				JOptionPane.showMessageDialog(mainFrame, "Duplicated tree entries names.", "Warning", JOptionPane.WARNING_MESSAGE);
				toLog("Duplicated tree entry names ware found during add of: " + name);				
			}
		}
		else
		{
			JOptionPane.showMessageDialog(mainFrame, "Archive Name is missing.", "Error", JOptionPane.ERROR_MESSAGE);
			toLog("Archive Name is missing.");						
		}
		return false;
	}		

	/**
	 * Rebuilds a component node from provider.xml paths already stored in its component object,
	 * without touching any archive. It is used on project open for components that have no file
	 * name. A parse failure returns false and adds no node. A component with no stored descriptors
	 * gets a node without leaves.
	 */
	public boolean readArchive(SComponentObject compObj, byte compType)
	{
		Vector leafs = new Vector();					
		MainProviderDocument compDoc = null;
		CPropertyObject[] providerXMLs = null;
		
		switch(compType)
		{
		    case 0:
				compDoc = new LibProviderDocument();				   	
			break;
		    case 1:
				compDoc = new InterfaceProviderDocument();				   	
			break;
		    case 2:
				compDoc = new ServiceProviderDocument();
			break;
		}
					
		// These are the CPropertyObject entries saveXMLFile wrote: a target name plus the path of
		// its provider.xml.
		providerXMLs = compObj.getProviderXMLs();						
				
		if(providerXMLs != null && providerXMLs.length > 0)
		{
			String target = null;
			String providerXML = null;
			
			for(int i = 0; i < providerXMLs.length; i++)
			{
				target = providerXMLs[i].getTargetEntry();
				providerXML = providerXMLs[i].getFilePath();						
				try
				{
					// Parsing swaps the shared parser for a fresh one on each descriptor.
					initParser();
					switch(compType)
					{
						case 0:
							compDoc = parseLibXML(providerXML);
						break;
						case 1:
							compDoc = parseInterfaceXML(providerXML);
						break;
						case 2:
							compDoc = parseServiceXML(providerXML);
						break;
					}
				}
				catch(IOException ioe)
				{
					tabPanel.status.setText("Errors occurred during parseing provider.xml.");						
					toLog("Errors occurred during parseing provider.xml: " + ioe.toString() + "\n" + ioe.getMessage());
					toLog("STACK TRACE : \n " + loadStackTrace(ioe));

			        tabPanel.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));												
										
					return false;
				}
				// Any target other than "dispatcher" gives a server leaf.
				int providerType = 15;
				if(target.equals("server"))
				{
					providerType = 15;
				}
				else if(target.equals("dispatcher"))
				{
					providerType = 16;
				}
				leafs.add(new ServerComponentsLeafNode(providerType,compDoc));
			}
		}
		
		ServerComponentsDescriptorNode compNode = null;
		switch(compType)
		{
			case 0:
				compNode = new LibraryDescriptorNode(compObj.getName() + ".jar", compObj);
			break;
			case 1:
				// The default-JARs flag comes from the document left by the last loop pass, or
				// from a fresh empty document when there are no descriptors.
				compObj.setJarsAreDefaultJars(((InterfaceProviderDocument)compDoc).isDefaultJars());
				compNode = new InterfaceDescriptorNode(compObj.getName() + ".jar", compObj);
			break;
			case 2:
				compNode = new ServiceDescriptorNode(compObj.getName() + ".jar", compObj);
			break;
		}					
		for(int i = 0; i < leafs.size(); i++)
			compNode.add((MutableTreeNode)leafs.elementAt(i));
		treeModel.insertNodeInto(compNode, root, root.getChildCount());
		treeModel.reload();
		TreeUtils.expandTree(tree,2);
		return true;
	}	

	/**
	 * Builds a non-validating DOM parser whose DTD lookups resolve against DTD_BASE. On failure it
	 * shows an error dialog and leaves the previous parser in place.
	 */
	private void initParser()
	{
		// The thread's context class loader is switched to this class's loader while the parser is
		// built, then restored.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

        try
        {
            EntityResolverImpl er = new EntityResolverImpl(DTD_BASE);

            parser = new StandardDOMParser();
            parser.setEntityResolver(er);
            parser.setValidation(false);
        }
        catch(Exception exc)
        {
            JOptionPane.showMessageDialog(mainFrame, "ERROR: Can't initialize XML parser.\n " + exc.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }

        // Restored outside the try, which is enough because every exception from the parser setup
        // is caught above.
        Thread.currentThread().setContextClassLoader(cl);
    }
	
	/**
	 * Reads a library provider.xml from a file path into a LibProviderDocument, whose fields are
	 * filled from the DOM.
	 */
	public LibProviderDocument parseLibXML(String xmlFile) throws IOException
	{
	    try
	    {
	        // The parser is created lazily. A parse failure is logged and then raised to the
	        // caller as an IOException.
	        if(parser == null)
	            initParser();

	        Document doc = parser.parse(xmlFile);

	        // A new document object is used for each call, so results from earlier parses are not
	        // shared.
	        LibProviderDocument document = new LibProviderDocument();
	        document.setMainDocument(doc);
	        return (LibProviderDocument)document.loadFieldsFromDocument();
	    }
	    catch(Exception e)
	    {
			tabPanel.status.setText("Cannot parse xml file: " + xmlFile + ".");			
			toLog("Cannot parse xml file: " + xmlFile + ". Reason: \n" + e.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(e));
	        throw new IOException("Cannot parse xml file: " + xmlFile + ". Reason: " + e.toString());
	    }
	}	

	/**
	 * Same flow as parseLibXML for interface descriptors; on failure it also shows the error
	 * dialog pointing to the log file before throwing.
	 */
	public InterfaceProviderDocument parseInterfaceXML(String xmlFile) throws IOException
	{
	    try
	    {
	        if(parser == null)
	            initParser();

	        Document doc = parser.parse(xmlFile);

	        InterfaceProviderDocument document = new InterfaceProviderDocument();
	        document.setMainDocument(doc);
	        return (InterfaceProviderDocument)document.loadFieldsFromDocument();
	    }
	    catch(Exception e)
	    {
			tabPanel.status.setText("Cannot parse xml file: " + xmlFile + ". Reason: " + e.toString());			
			error.showErrorDialog(e.toString(), logFile);
			toLog("Cannot parse xml file: " + xmlFile + ". Reason: \n" + e.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(e));
	        throw new IOException("Cannot parse xml file: " + xmlFile + ". Reason: " + e.toString());
	    }
	}	

	/**
	 * Same flow as parseLibXML for service descriptors, including the error dialog on failure.
	 */
	public ServiceProviderDocument parseServiceXML(String xmlFile) throws IOException
	{
	    try
	    {
	        if(parser == null)
	            initParser();

	        Document doc = parser.parse(xmlFile);

	        ServiceProviderDocument document = new ServiceProviderDocument();
	        document.setMainDocument(doc);
	        return (ServiceProviderDocument)document.loadFieldsFromDocument();
	    }
	    catch(Exception e)
	    {
			tabPanel.status.setText("Cannot parse xml file: " + xmlFile + ". Reason: " + e.toString());			
			error.showErrorDialog(e.toString(), logFile);
			toLog("Cannot parse xml file: " + xmlFile + ". Reason: \n" + e.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(e));
	        throw new IOException("Cannot parse xml file: " + xmlFile + ". Reason: " + e.toString());
	    }
	}


	/**
	 * Builds the component's archive, a JAR or an SDA when isSDA is true. The target name is fixed
	 * first and ServerComponents.xml is saved, because SComponentGenerator reads the component
	 * list from that file rather than from the tree. On failure it selects the component named in
	 * a "no jars" message, logs the error and returns false.
	 */
	public boolean makeArchive(ServerComponentsDescriptorNode _archNode, boolean isSDA)
	{
		String extention = ".jar";
		if(isSDA) extention = ".sda";
	
		tabPanel.status.setText("Making Archive ...");
		toLog("Making Archive ...");
			
		// xmlLocation is always pointed at the project folder here, so the generator and
		// saveXMLFile use the same file.
		xmlLocation = projectDir.getAbsolutePath() + File.separator + "ServerComponents.xml";
		
		SComponentGenerator gen = new SComponentGenerator(xmlLocation);
		gen.setServerComponentsActionManager(this);
			
		SComponentObject compObj = _archNode.getCompObj();
		String newJarFileName = compObj.getFileName();
		// A file outside ServerComponents is moved there under its base name, and the extension is
		// added if missing. For example, "/tmp/x/mylib.jar" with isSDA gives
		// <projectDir>/ServerComponents/mylib.jar.sda.
		if(newJarFileName != null)
		{			
			File existing = new File(newJarFileName);
			// A plain substring test on the parent path, so any parent path that contains the
			// ServerComponents folder counts as inside it.
			if(existing.getParent().indexOf(projectDir.getAbsolutePath() + File.separator + "ServerComponents") == -1)
				newJarFileName = projectDir.getAbsolutePath() + File.separator + "ServerComponents" + File.separator + existing.getName();
			if(!newJarFileName.endsWith(extention))
				newJarFileName = newJarFileName + extention;
			
		}
		else
			newJarFileName = projectDir.getAbsolutePath() + File.separator + "ServerComponents" + File.separator + _archNode.getCompObj().getName() + extention;	
					

		// The new file name and the cleared change flag reach disk through saveXMLFile before the
		// build, so they stay recorded even if the build fails.
		compObj.setFileName(newJarFileName);
		compObj.setHasChanged(false);
		_archNode.setCompObj(compObj);
		saveXMLFile();
		try
		{
			// parseXML must run before makeJarByFileName so the generator knows every component.
			gen.parseXML();
			gen.makeJarByFileName(newJarFileName, isSDA);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(mainFrame, StringCutter.stringFrameCut("Cannot make archive " + _archNode.getCompObj().getName() + ".\n" + e.toString(), mainFrame),
			                              "Error", JOptionPane.ERROR_MESSAGE);
			String msg = e.getMessage(); 
			// For a message such as "... Name: foo. ...", the text between " Name: " and the next
			// "." is "foo", and the top-level node "foo.jar" gets selected.
			if(msg != null && msg.indexOf(SComponentGenerator.NO_JARS) != -1)
			{
				String compName = msg.substring(msg.indexOf(" Name: ") + 7, msg.indexOf(".", msg.indexOf(" Name: ") + 6));
				ServerComponentsDescriptorNode tmp = null; 
				for(Enumeration nodes = ((BasicDescriptorNode)tabPanel.getTree().getModel().getRoot()).children(); nodes.hasMoreElements();)
				{
					tmp = (ServerComponentsDescriptorNode) nodes.nextElement();
					if(tmp.getName() != null && tmp.getName().equalsIgnoreCase(compName + ".jar"))
					{
						tree.setSelectionPath(new TreePath(treeModel.getPathToRoot(tmp)));
						tree.repaint();
					}				
				}
			}
			tabPanel.status.setText("Errors occurred during making archive.");			
			toLog("Errors occurred during making archive: " + e.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(e));
			return false;
		}
		madeArchive = true;
		tabPanel.status.setText("Archive "+newJarFileName+" was made successfully.");
		toLog("Archive " + newJarFileName +" was made successfully.");
		
		return true;								
	}

	/**
	 * Builds a JAR, never an SDA, for each top-level component in tree order. It stops at the
	 * first failure, so the status line keeps makeArchive's error and madeArchive stays unchanged.
	 */
	public void makeFullArchive()
	{
		tabPanel.status.setText("Making All Archives ...");
		toLog("Making All Archives ...");
				
		BasicDescriptorNode baseNode = (BasicDescriptorNode)treeModel.getRoot();
		boolean isDone = true;
		for(int i = 0; i < baseNode.getChildCount(); i++)
		{
			// Each call also saves ServerComponents.xml again.
			isDone = makeArchive((ServerComponentsDescriptorNode)baseNode.getChildAt(i), false);
			if(!isDone) return;
		}
		madeArchive = true;
		tabPanel.status.setText("All Archives were made successfully.");
		toLog("All Archives were made successfully.");
	}

	/**
	 * Deploys the selected component after login and a fresh JAR build. Only library components
	 * are passed to the server; any other type raises the message key dm_err_msg_0027, which is
	 * reported as a deploy failure. Returns false on cancelled login, failed build or deploy
	 * error.
	 */
	public boolean deployArchiveAction()
	{
		// Pending edits in the properties panel are committed first, so the rebuilt archive
		// includes them.
		tabPanel.commitSelected();
		ServerComponentsDescriptorNode baseNode = (ServerComponentsDescriptorNode)tree.getSelectionPath().getLastPathComponent();
		ServerComponentsManager scManager = new ServerComponentsManager();

		// A null result means the login dialog was cancelled.
		LoginInfo deployLoginInfo = getLoginInfo();

		if(deployLoginInfo != null)
		{
			scManager.setLoginInfo(deployLoginInfo);			
				
			tabPanel.status.setText("Start Deploying...");
			toLog("Start Deploying...");


			// The archive is rebuilt before deploying, so the file that gets deployed matches the
			// current tree. A failed rebuild cancels the deploy.
			if(!makeArchive(baseNode, false))
				return false;
			
			SComponentObject depSCObj = baseNode.getCompObj();
			try
			{
				if(!depSCObj.getCompType().equalsIgnoreCase("library"))
				{
					throw new DeployManagerException("dm_err_msg_0027");
				}
				// Uses the file name that makeArchive just stored on the component object.
				scManager.makeComponent(null, depSCObj.getName(), depSCObj.getFileName(), "deploy", depSCObj.getCompType());
			}// end try
			catch(DeployManagerException dme)
			{
				if(cMessage == null)
				{
					cMessage = CMessageDialog.getInstance(mainFrame);
				}
				cMessage.showErrorDialog("Cannot deploy component " + depSCObj.getName() + ". Reason: ", dme.toString());
				tabPanel.status.setText("Deploy Failed.");
				toLog("Cannot deploy component " + depSCObj.getName() + ". Reason: " + dme.toString());
				toLog("STACK TRACE : \n " + loadStackTrace(dme));
				return false;
			}// end catch
			tabPanel.status.setText("Deployed Successfully.");								
			toLog("Component " + depSCObj.getName() + "was deployed successfully");
			return true;
		}//end   if(deployLoginInfo != null)
		return false;			
	}

	/**
	 * Asks for login, then for the component name and type to remove from the server. Returns true
	 * only after a successful library removal; a cancelled dialog clears the status and returns
	 * false.
	 */
	public boolean undeployArchiveAction()
	{
		tabPanel.commitSelected();
		// The removal dialog is built before login but shown only after login succeeds.
		SComponentsRemoveDialog removeDialog = new SComponentsRemoveDialog(mainFrame, "Remove Server Component", true);
		ServerComponentsManager scManager = new ServerComponentsManager();
			
		LoginInfo deployLoginInfo = getLoginInfo();
			
		if(deployLoginInfo != null)
		{		
			scManager.setLoginInfo(deployLoginInfo);			
			removeDialog.setLocationRelativeTo(mainFrame);
			removeDialog.setVisible(true);
			if(removeDialog.isOkAction())
			{
				tabPanel.status.setText("Start Undeploying...");								
				toLog("Start Undeploying...");								

				String removeName = removeDialog.getComponentName();
				String removeType = removeDialog.getTypeString();
				try
				{
					// The server is called only for type "library". Any other type raises
					// dm_err_msg_0028, which the catch below reports as an undeploy failure.
					if(removeType.equals("library"))
					{
						scManager.removeLibrary(removeName);
					}
					else
					{
						throw new DeployManagerException("dm_err_msg_0028");
					}
				}
				catch(DeployManagerException dme)
				{
					if(cMessage == null)
					{
						cMessage = CMessageDialog.getInstance(mainFrame);
					}
					cMessage.showErrorDialog("Cannot undeploy component " + removeName + ". ", dme.toString());
					tabPanel.status.setText("Undeploy Failed.");
					toLog("Cannot undeploy component " + removeName + ". " + dme.toString());
					toLog("STACK TRACE : \n " + loadStackTrace(dme));
					return false;
				}
				tabPanel.status.setText("Undeployed Successfully.");
				toLog("Undeployed Successfully.");
				return true;
			}//end if(removeDialog.isOkAction())
			// Reached when the removal dialog is cancelled; the status line is cleared.
			tabPanel.status.setText("");
			return false;
		}//end if(deployLoginInfo != null)
		return false;
	}

	/**
	 * Shows the login dialog prefilled from the stored login info and the tab's port settings. It
	 * copies the entered values back into loginInfo and returns it, or returns null when the
	 * dialog is cancelled.
	 */
	public LoginInfo getLoginInfo()
	{						
		int p4_port = 0;
		int http_port = 0;
		int ssl_port = 0;
		int https_port = 0;
		
		// The four ports are parsed together, so one missing or non-numeric property replaces all
		// four, including the ones already parsed, with the fallback values below.
		try
		{
			p4_port = (new Integer(tabPanel.
													tabProperties.getProperty(ServerComponentsTab.REMOTE_P4_PORT))).intValue();
			http_port = (new Integer(tabPanel.
													tabProperties.getProperty(ServerComponentsTab.HTTP_TUNNELING_PORT))).intValue();
			ssl_port = (new Integer(tabPanel.
													tabProperties.getProperty(ServerComponentsTab.SSL_PORT))).intValue();
			https_port = (new Integer(tabPanel.
													tabProperties.getProperty(ServerComponentsTab.HTTPS_PORT))).intValue();
		}
		catch(Exception e)
		{
			p4_port = 50004;
			http_port = 50005;
			ssl_port = 50006;
			https_port = 50001;				
		}

		// Maps the stored protocol to the dialog's layer index: "httptunneling" 1, "ssl" 2,
		// "https" 3; "None" or any other value gives 0.
		int layer = 0;
		String transProtocol = loginInfo.getTransportProtocol()[0];
		if(transProtocol.equals("httptunneling")) layer = 1;
		if(transProtocol.equals("ssl")) layer = 2;
		if(transProtocol.equals("https")) layer = 3;
		
		loginDialog = new LoginDialog((JFrame)tabPanel.getFrame(),
												loginInfo.getUserName(),
												loginInfo.getRemoteHost(),
												p4_port,
												"",
												http_port,
												ssl_port, https_port,
												layer);

		loginDialog.setLocationRelativeTo(tabPanel.getFrame());
		loginDialog.setVisible(true);

		// The cancel state is read right after setVisible returns.
		if(loginDialog.isCanceled())
		{
			loginDialog.setVisible(false);
			return null;
		}			
									
		loginInfo.setUserName(loginDialog.getUserName());
		loginInfo.setUserPassword(loginDialog.getPassword());
		loginInfo.setRemotePort(loginDialog.getPort());
		loginInfo.setRemoteHost(loginDialog.getHost());
		// The chosen credentials are stored on the project's login info and returned as that same
		// object.
		loginInfo.setTransportProtocol(new String[] {loginDialog.getLayer()});
			
		return loginInfo;
	}

	/**
	 * Must be the model's root node, since inserts go here while other methods walk
	 * treeModel.getRoot().
	 */
	public void setRoot(BasicDescriptorNode _root)
	{
		root = _root;
	}

	/**
	 * The model is cached from the tree here, so this must be called before any action runs.
	 */
	public void setTree(JTree _tree)
	{
		tree = _tree;
		treeModel = (DefaultTreeModel)_tree.getModel();
	}

	/**
	 * Writes each leaf's provider.xml to ServerComponents/<type>_<name>/<target>/provider.xml and
	 * records those paths on the component objects. It then writes the component list and login
	 * info to ServerComponents.xml with an inline DTD. An empty tree deletes that file instead.
	 * The first write error stops the save; a failure on a leaf leaves ServerComponents.xml
	 * unwritten.
	 */
	public void saveXMLFile()
	{
		// With a selection, pending panel edits are committed first; if updateNodeProperties
		// rejects them, nothing is saved.
		if(!tree.isSelectionEmpty() && !tabPanel.updateNodeProperties()) return;			
		// The early return for an empty tree means the write below always has at least one
		// component, which the inline DTD's "component+" requires.
		if(((BasicDescriptorNode)treeModel.getRoot()).getChildCount() == 0)
		{
			xmlLocation = null;
			File forDeletion = new File(projectDir.getAbsolutePath() + File.separator + "ServerComponents.xml");
			if(forDeletion.exists())
				forDeletion.delete();
			return;
		}
		StandardDOMWriter writer = new StandardDOMWriter();
		
		// Falls back to the working directory when no project folder is set.
		if(xmlLocation == null)
		{
			if(projectDir == null) projectDir = new File(".");
			xmlLocation = projectDir.getAbsolutePath() + File.separator + "ServerComponents.xml";
		}		

		String dtd = null;
		SComponentObject cObj = null;
		CPropertyObject cpObj = null;
		CPropertyObject[] cpObjs = null;
		Vector components = new Vector();


		ServerComponentsDescriptorNode mainNode = null;
		ServerComponentsLeafNode childNode = null;
		String temp = null;
		String xmlsDir = projectDir.getAbsolutePath() + File.separator + "ServerComponents" + File.separator; 
		MainProviderDocument providerDoc = null;

		Vector leafComponents = new Vector();
		
		// Walks the root set through setRoot; each component's descriptor list is rebuilt from its
		// current leaves.
		for(int i = 0; i < root.getChildCount(); i++)
		{
			mainNode = (ServerComponentsDescriptorNode)root.getChildAt(i);
			cObj = mainNode.getCompObj();
			leafComponents.removeAllElements();			

			// The DOCTYPE depends on the component type; a type matching none of the three keeps
			// the previous component's value.
			if("library".equals(cObj.getCompType()))
				dtd = "<!DOCTYPE provider-descriptor SYSTEM \"library.provider.dtd\">";
			else if("interface".equals(cObj.getCompType()))
				dtd = "<!DOCTYPE provider-descriptor SYSTEM \"interface.provider.dtd\">";
			else if("service".equals(cObj.getCompType()))
				dtd = "<!DOCTYPE provider-descriptor SYSTEM \"service.provider.dtd\">";

			for(int j = 0; j < mainNode.getChildCount(); j++)
			{
				childNode = (ServerComponentsLeafNode)mainNode.getChildAt(j);

				cpObj = new CPropertyObject();
				// For example, a dispatcher leaf of service "foo" is written to
				// <projectDir>/ServerComponents/service_foo/dispatcher/provider.xml.
				switch(childNode.getType())
				{
					case 15:
						temp = "server";
					break;
					case 16:
						temp = "dispatcher";
					break;
				}
				cpObj.setTargetEntry(temp);
				// Same <type>_<name>/<target> folder that createLeafAction and removeAction build
				// paths from.
				temp = xmlsDir + cObj.getCompType() + "_" + cObj.getName() + File.separator + temp;

				// The folder is created on demand, for example for a leaf added after the archive
				// was extracted.
				if(!new File(temp).exists())
					new File(temp).mkdirs();

				temp = temp + File.separator + "provider.xml";
				providerDoc = childNode.getDoc();
				try
				{
					// Each document is rebuilt from the leaf's fields and written in UTF-8 with
					// the type's DOCTYPE.
					writer.write(providerDoc.loadDocumentFromFields(), temp, dtd, "UTF-8");
				}
				catch(Exception xmlex)
				{
					tabPanel.status.setText("Errors occurred during saving \"" + temp + "\" file.");						
					toLog("Errors occurred during saving \"" + temp + "\" file: " + xmlex.toString());
					toLog("STACK TRACE : \n " + loadStackTrace(xmlex));

					xmlex.printStackTrace();
					return;
				}
				cpObj.setFilePath(temp);
				leafComponents.add(cpObj);
			}// end for j
			// Replaces the component's provider list, so removed leaves drop out of the saved XML.
			cpObjs = new CPropertyObject[leafComponents.size()];
			leafComponents.copyInto(cpObjs);
			cObj.setProviderXMLs(cpObjs);
			components.add(cObj);
		}// end for loop through components
		SComponentObject[] compObjs = new SComponentObject[components.size()];
		components.copyInto(compObjs);

		// The login info is saved too, so initOnProjectOpen can restore host, port, user and
		// protocol.
		ServerComponentDocument scDoc = new ServerComponentDocument();
		scDoc.setSComponents(compObjs);
		scDoc.setLoginInfo(loginInfo);
		scDoc.setProjectDir(projectDir.getAbsolutePath());
		Document doc = scDoc.loadDocumentFromFields();
		try
		{
			// The inline DTD lists the elements the generator and initOnProjectOpen read back:
			// project dir, components with jars and properties, and optional login info.
			writer.write(doc,xmlLocation, "<!DOCTYPE server-components-generator [ \n" +
							"<!ELEMENT server-components-generator (project-dir?, components, login-info?)>\n" +
							"<!ELEMENT components (component+)>\n" +
							"<!ELEMENT component (name?, file-name,  jars, components-properties)>\n" +
							"<!ATTLIST component component-type (service|library|interface) #REQUIRED>\n" +
							"<!ELEMENT name (#PCDATA)>\n" +
							"<!ELEMENT file-name (#PCDATA)>\n" +
							"<!ELEMENT jars (jar+)>\n" +
							"<!ELEMENT jar (file-path, entry-name)>\n" +
							"<!ELEMENT entry-name (#PCDATA)>\n" +
							"<!ELEMENT file-path (#PCDATA)>\n" +
							"<!ELEMENT components-properties (provider-xml+, property-file*, service-dir?)>\n" +
							"<!ELEMENT property-file (#PCDATA)>\n" +
							"<!ATTLIST property-file target (alone|server|dispatcher) #REQUIRED>\n" +
							"<!ELEMENT provider-xml (#PCDATA)>\n" +
							"<!ATTLIST provider-xml target (alone|server|dispatcher) #REQUIRED>\n" +
							"<!ELEMENT login-info (host, port, transport-protocol*, user-name, user-password)>\n" +
							"<!ELEMENT host (#PCDATA)>\n" +
							"<!ELEMENT port (#PCDATA)>\n" +
							"<!ELEMENT transport-protocol (#PCDATA)>\n" +
							"<!ELEMENT user-name (#PCDATA)>\n" +
							"<!ELEMENT user-password (#PCDATA)>\n]>", "UTF-8");
		}
		catch(Exception e)
		{
			tabPanel.status.setText("Errors occurred during saving \"" + xmlLocation + "\" file.");						
			toLog("Errors occurred during saving \"" + xmlLocation + "\" file: " + e.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(e));

			e.printStackTrace();
			return;
		}
	}

	/**
	 * Null before the first save and after the last component is removed.
	 */
	public String getXMLFileLocation()
	{
		return xmlLocation;
	}


	/**
	 * Rebuilds the whole tab from a saved ServerComponents.xml. It resets the class path, deletes
	 * the previous log file, and restores login info and the project folder. Each component is
	 * then re-added: from its archive when a file name is stored, otherwise from its saved
	 * provider.xml files. Throws IOException when the file cannot be parsed.
	 */
	public void initOnProjectOpen(String xmlFile, String[] paths) throws IOException
	{
		// Clears the previous project's tree and panels before anything is loaded.
		tabPanel.clearOnProjectClose();
		// Emptied so setClassPath builds the class path only from the given paths.
		classPath = "";
		setClassPath(paths);

		tree.setRootVisible(false);
		xmlLocation = xmlFile;
		// The log is closed before deleting the file; the next toLog then starts a fresh log
		// through startLog.
		File file = getLogFile();
		if(file != null && file.exists())
		{
			closeLog();
			file.delete();
		}

		// A local parser is used here; unlike initParser, it has no entity resolver set.
		StandardDOMParser parser = new StandardDOMParser();
		Document doc = null;

		try
		{
			doc = parser.parse(xmlFile);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
			toLog(xmlFile + "...  Wrong DTD structure or xml implementation: " + saxe.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(saxe));												
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			toLog(xmlFile + "...  " + ioe.toString());
			toLog("STACK TRACE : \n " + loadStackTrace(ioe));

		}

		// Parse errors are only logged above, and are raised here as one IOException.
		if(doc == null)
			throw new IOException("Cannot load " + xmlFile + ".");
		ServerComponentDocument scDoc = new ServerComponentDocument();
		scDoc.loadFieldsFromDocument(doc);
		// Replaces the login info object that the constructor created.
		loginInfo = scDoc.getLoginInfo();
		// projectDir comes from the saved file rather than from setProjectDir, so every path built
		// afterwards follows the saved location.
		projectDir = new File(scDoc.getProjectDir());
		((DynamicClassLoader)tabPanel.getLoader()).
				addClasspath(projectDir.getAbsolutePath() + File.separator + "ServerComponents" + File.separator);

		SComponentObject[] scObjs = scDoc.getSComponent();

		// Declared outside the loop, so a type string matching none of the three keeps the
		// previous component's value, starting from -1.
		byte type = -1;
		if(scObjs != null)
		{
			String jarPath = null;
			for(int i = 0; i < scObjs.length; i++)
			{
				// String types map to the bytes the add and read methods use: library 0, interface
				// 1, service 2.
				if(scObjs[i].getCompType().equals("library")) type = 0;
				else if(scObjs[i].getCompType().equals("interface")) type = 1;
				else if(scObjs[i].getCompType().equals("service")) type = 2;

				// Each saved nested JAR is put on the class loader before the component is
				// rebuilt.
				if(scObjs[i].getJars() != null)
				{
					for(int j = 0; j < scObjs[i].getJars().length; j++)
					{
						jarPath = scObjs[i].getJars()[j].filePath;
						((DynamicClassLoader)tabPanel.getLoader()).addClasspath(jarPath);
					}
				}
				// A component with a file name goes through the same extraction path as a user
				// add, so its leaves are rebuilt from that archive.
				if(scObjs[i].getFileName() != null && !scObjs[i].getFileName().equals(""))
				{
					addArchiveAction(scObjs[i].getName(), scObjs[i].getFileName(), type);
				}
				else
				{
					// Components never built are restored from the provider.xml paths saveXMLFile
					// recorded.
					readArchive(scObjs[i], type);
				}
			}// end for loop 
		}

		toLog("ServerComponentsTab is loaded successfully.");

	}// end initOnProjectOpen()

	/**
	 * Sets the project folder and moves the log into it. A change of log path closes the open log,
	 * so the next toLog opens and truncates the new file. A null folder keeps the current log
	 * path.
	 */
	public void setProjectDir(File dir)
	{
		projectDir = dir;
		if(dir != null)
		{
			// For example, folder /work/p gives /work/p/server_components_log.txt.
			String newLogFile = dir.getAbsolutePath() + File.separator + "server_components_log.txt";
			if(!newLogFile.equals(logFile))
				closeLog();
			logFile = newLogFile;
		}
	}

	/**
	 * Reports whether an archive has been built since the flag was last cleared through
	 * setMadeArchive.
	 */
	public boolean hasMadeArchive()
	{
		return madeArchive;
	}

	public void setMadeArchive(boolean hasMade)
	{
		madeArchive = hasMade;
	}
	
	/**
	 * Renames the selected node and rewrites the last segment of its archive file name. The ".jar"
	 * suffix is added when missing. Nothing is saved to disk here, and actionPerformed does not
	 * set needSaveing for rename.
	 */
	private void renameAction()
	{
		String result = JOptionPane.showInputDialog(mainFrame, "Enter new name.", "Rename", JOptionPane.INFORMATION_MESSAGE);
		if(result != null && !result.trim().equals(""))
		{
			// A name rejected by FileUtils ends the action without a message.
			if(!FileUtils.isCorrectFileName(result))
			{
				return;
			}
			BasicDescriptorNode parental = (BasicDescriptorNode) tree.getSelectionModel().getSelectionPath().getLastPathComponent();
			// For example, "newlib" becomes "newlib.jar", matching the suffix that
			// addArchiveAction gives node names.
			if(!result.toLowerCase().endsWith(".jar"))
			{
				result = result + ".jar";
			}
			boolean isNameHasBeenUsed = false;
			String tempName = null;
			// Unlike addArchiveAction, this check is case-sensitive and compares full names, and
			// the selected node's own name counts too.
			for(Enumeration e = ((BasicDescriptorNode)treeModel.getRoot()).children(); e.hasMoreElements();)
			{
				tempName = ((ServerComponentsDescriptorNode)e.nextElement()).getName();
				if(result.equals(tempName)) isNameHasBeenUsed = true;
			}		
			if(!isNameHasBeenUsed)
			{
				toLog("Rename action: node \"" + parental.getName() + "\" was renamed to \"" + result + "\"");				
				parental.setName(result);
				String tempFileName = parental.getArchiveFileName();
				// Only paths with a separator are changed. For example,
				// "/p/ServerComponents/old.jar" becomes "/p/ServerComponents/newlib.jar".
				if(tempFileName != null && !tempFileName.trim().equals("") && tempFileName.lastIndexOf(File.separator) != -1)
				{
					// Covers a doubled separator before the file name, so no third separator is
					// added.
					if(tempFileName.substring(0,tempFileName.lastIndexOf(File.separator)).endsWith(File.separator))
					{
						parental.setArchiveFileName(tempFileName.substring(0,tempFileName.lastIndexOf(File.separator)) + result);
					}
					else
					{
						parental.setArchiveFileName(tempFileName.substring(0,tempFileName.lastIndexOf(File.separator)) + File.separator + result);
					}
				}
			}
			else
			{
				JOptionPane.showMessageDialog(mainFrame, "Duplicated tree entries names.", "Warning", JOptionPane.WARNING_MESSAGE);
				toLog("Duplicated tree entry names ware found during rename of: " + result);				
			}
		}		
	}

	/**
	 * Returns the current log path as a File, or null when no path is set.
	 */
	public File getLogFile()
	{
		if(logFile != null)
			return new File(logFile); 
		else
			return null;
	}
		
	/**
	 * Opens the log at the current logFile path, printing the path to standard output first.
	 */
	public void startLog()
	{
		System.out.println("Starting log to:   " + new File(logFile));									
		startLog(logFile);
	}

	/**
	 * With a null path, logging is only marked as started. With a path, the previous log is closed
	 * and the file deleted, so each session begins empty, and a separator is written at the start.
	 */
	public void startLog(String s)
	{		
		if(s == null)
		{
			logStarted = true;
			toLog(logSeparator);
		}
		else
		{
			try
			{
				closeLog();
				// The delete makes the log start empty, because RandomAccessFile opened in "rw"
				// mode would otherwise overwrite only the start of an older file.
				new File(s).delete();
				out = new RandomAccessFile(s, "rw");
				logStarted = true;
				toLog(logSeparator+"\n");
			}
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(mainFrame, "ERROR :\n Couldnot start logging. Exception occurred:",
					 									   "Error", JOptionPane.ERROR_MESSAGE);

			}
		}
	}

	/**
	 * Writes a message prefixed with a timestamp, opening the log on first use. The first line
	 * gets the date prefix and later lines get an equal-width run of spaces. Any failure shows an
	 * error dialog instead of throwing.
	 */
	public void toLog(String str)
	{		
		try
		{
			// A log closed by closeLog or setProjectDir is reopened here, which also truncates the
			// file.
			if(!logStarted) startLog();
		
			// The prefix is 21 characters: 17 for the date and time plus " -  ". Continuation
			// lines get 21 spaces.
			String dateString = logfileDateFormat.format(new Date())+" -  ";
			StringBuffer emptyStringBuffer = new StringBuffer(dateString.length());
			for(int i = 0; i < dateString.length(); i++)
			{
				emptyStringBuffer.append(' ');
			}
			String emptyString = emptyStringBuffer.toString();
			// Splitting on both \n and \r drops empty lines, and an empty message writes nothing.
			StringTokenizer st = new StringTokenizer(str,"\n\r");
			String s = "";
			// For "a\nb", this writes "<date> -  a" and then 21 spaces followed by "b".
			if(st.hasMoreTokens())
			{
				if(hasLogFile)
				{
					s = dateString + st.nextToken() + "\n";
					out.write(s.getBytes());
				}
				else
				{
					s = dateString + st.nextToken();
					System.out.println(s);									
				}
			}
			
			while(st.hasMoreTokens())
			{
				if(hasLogFile)
				{
					s = emptyString + st.nextToken() + "\n";
					out.write(s.getBytes());
				}
				else
				{
					s = emptyString + st.nextToken();
					System.out.println(s);									
				}
			}
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(mainFrame, "ERROR :\n Couldnot start logging. Exception occurred:",
						 									   												"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Adopts a log handle opened elsewhere. A different handle closes the current one first, and
	 * marking the log as started keeps toLog from deleting and reopening the file.
	 */
	public void setLog(RandomAccessFile out)
	{
		if(this.out != out)
			closeLog();
		this.out = out;
		logStarted = true;
	}

	/**
	 * Closes the log handle and resets logStarted, so the next toLog starts a new log through
	 * startLog.
	 */
	private void closeLog()
	{
		if(out != null)
		{
			try
			{
				out.close();
			}
			catch(IOException ioe)
			{
				// The handle is dropped either way.
			}
			out = null;
		}
		logStarted = false;
	}

	/**
	 * Returns the exception's stack trace as a string by printing it into an in-memory stream.
	 */
	public String loadStackTrace(Exception ex)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream s = new PrintStream(out);
		ex.printStackTrace(s);
		String result = out.toString();
		s.close();
		
		try
		{
			out.close();
		}
		catch (IOException ioe)
		{
			toLog("Cannot close ByteArrayOutputStream for Exception message:\n" + result + "\nReason: " + ioe.toString());
		}

		return result;
	}
	
	/**
	 * Appends the given paths to classPath, skips null, empty, "null" or already-listed entries,
	 * and pushes the result to the tab's class loader and app info provider. Duplicates are
	 * checked only against entries present before the call. On Unix, an empty class path with
	 * {"a.jar","b.jar"} becomes ":a.jar:b.jar:".
	 */
	public void setClassPath(String[] path)
	{
		// A null array also empties the current class path before it is pushed on.
		if(path == null) classPath = "";
		// The existing class path is split on the platform separator for the duplicate check.
		StringTokenizer classPathOldTokenizer = new StringTokenizer(classPath,File.pathSeparator);
		Vector oldClassPathVector = new Vector();
		while (classPathOldTokenizer.hasMoreTokens())
		{
			oldClassPathVector.add(classPathOldTokenizer.nextToken());
		}
		if(path != null)
		{
			for(int i = 0; i < path.length; i++)
			{			
				if(path[i] != null && !path[i].equals("") && !path[i].equals("null") && !oldClassPathVector.contains(path[i]))   
				{
					// Each added entry ends with a separator, so the next entry is appended
					// straight after it.
					if(classPath.endsWith(File.pathSeparator))
						classPath = classPath + path[i] + File.pathSeparator;
					else
						classPath = classPath + File.pathSeparator + path[i] + File.pathSeparator;					
				}			
			}
		}
		((DynamicClassLoader)tabPanel.getLoader()).addClasspath(classPath);					
		// The full class path string, not just the new part, is passed on here and to the loader
		// above.
		tabPanel.getAppInfoProvider().setClassPath(classPath);
	}
		
}// end class ServerComponentsActionManager
