/*
 * Runs a Swing desktop tool that connects to a configuration database, scans it together with an
 * optional secure store into a cluster tree, and lets the user edit settings that are queued as
 * tasks and later applied. The constructor reads saved window settings and connection settings,
 * then calls initScan, which loads the database data, loads the secure store and enables the UI
 * parts matching what was loaded. User actions arrive as command strings in actionPerformed and
 * are dispatched to one handler each. Most handlers first move unsaved panel edits into the shared
 * TasksManager and offer to apply pending tasks. Handlers that run tasks or imports route Logger
 * output to the logs dialog for the duration. The tool also edits the launch scripts' heap
 * setting, exports and imports configuration subtrees as zip files, and exports the task queue as
 * XML.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeTemplateTask;
import com.sap.engine.configtool.batch.task.ExportTemplateTask;
import com.sap.engine.configtool.batch.task.LogControllerTask;
import com.sap.engine.configtool.batch.task.SafeModeTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.console.PropertiesFile;
import com.sap.engine.configtool.data.ApplicationData;
import com.sap.engine.configtool.data.ClusterData;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.lib.gui.checkboxtree.CheckBoxTreeDialog;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.Scanner;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.configtool.scanner.SecureStoreScanner;
import com.sap.engine.configtool.visual.panels.ConfigPanel;
import com.sap.engine.configtool.visual.panels.TemplateExportDialog;
import com.sap.engine.configtool.visual.search.SearchDialog;
import com.sap.engine.configtool.visual.tree.ClusterTreeNode;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.tc.logging.PropertiesConfigurator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** Main class. This is the main view class and it works as controller too.
 *  It handles all the actions performed on it.
 *  The performance of many operations is delegated to specialized classes.
 */
public final class ConfigTool extends ConfigToolView implements Constants, ScannerConstants {
	/**
	 * Public because other classes may refer to it; the same file is read for the database and
	 * secure store connection settings in readConfigProperties.
	 */
	public static final String CONFIG_PROPERTIES_FILE_NAME = "config.properties";
	/**
	 * Stores frame size, position, divider location and three option flags between runs; written
	 * by writeVisualProps and read by readVisualProperties.
	 */
	private static final String VISUAL_PROPERTIES_FILE_NAME = "visual.properties";
	/**
	 * Only read when the additional log configuration option is switched on, both at startup and
	 * when it is switched on in the options dialog.
	 */
	private static final String LOG_CONFIG_PROPERTIES_FILE_NAME = "logConfiguration.properties";
	
	/**
	 * Reused for every XML export; each export overwrites its database properties and task list
	 * before saving.
	 */
	private BatchConfigDescriptor configDescriptor;
	
	// The Connection Properties:
	private Properties dbProperties;
	
	/**
	 * Shared queue of pending changes; the panels add tasks to it and applyAction executes them
	 * against cfgFactory.
	 */
	private TasksManager tasksManager;
	
	// The Cluster Tree to be displayed:
	private ClusterData clusterData;
	
	/**
	 * Holds the connection and secure store settings; loadClusterData and loadSecStore read their
	 * inputs from it.
	 */
	private ConnectDialog connectDialog;
	
	/**
	 * Stays null until the first search and is reset to null by closeSearchDialog, so every use
	 * outside search must allow for null.
	 */
	private SearchDialog searchDialog = null;
	
	private LogsDialog logsDialog;
	private AboutDialog aboutDialog;
	private TaskDetailsDialog taskDetailsDialog;
	private ReEncryptSecStoreProgressDialog secStoreProgressDialog;
	
	/**
	 * Set after the first successful scan; from then on scanAction reloads without showing the
	 * connect dialog again.
	 */
	private boolean hasConnected = false;
	
	/**
	 * When false, startup skips the question about default DB settings; it is persisted as
	 * show.connection.dialog=NO.
	 */
	private boolean showConnectionDialog = true; 
	
	/**
	 * Cached -Xmx value in megabytes read from the launch scripts; -1 means not read yet or
	 * unknown, which makes showOptions read the scripts again.
	 */
	private int memory = -1;
	
	/**
	 * Set by exportAction when the user cancels its dialog, so changeTemplate can tell that the
	 * requested backup did not happen.
	 */
	private boolean cancelExport;
	
	/** Constructs a new ConfigTool object, opens its UI and connects to the DB
	 */
	public ConfigTool() {
		// The base view builds the panels, tree and dialogs fields used below, so it must run
		// before the tasks manager is handed to them.
		super();		
		// 1. create the tasks manager:
		tasksManager = new TasksManager(taskView);		
		// 2. update panels with the needed data and objects:
		vmPanel.setTasksManager(tasksManager);
		// Each editing panel needs the same TasksManager so that all its edits end up in one
		// queue.
		logControllerPanel.setTasksManager(tasksManager);
		logDestinationPanel.setTasksManager(tasksManager);
		logFormatterPanel.setTasksManager(tasksManager);	
		// 3. create the descriptor to be utilized:
		configDescriptor = new BatchConfigDescriptor();
		// 4. create dialogs needed:
		connectDialog = new ConnectDialog(this);
		// Created before readConfigProperties, because that method fills the connect dialog from
		// config.properties.
		logsDialog = new LogsDialog(this);
		taskDetailsDialog = new TaskDetailsDialog(this);
		// 5. set visual properties:
		readVisualProperties();
		// 6. change log configuration if needed
		if (getAdditionalLogConfig()) {
			// The file is resolved against the working directory, like the other property files in
			// this class.
			File logConfigPropFile = new File(LOG_CONFIG_PROPERTIES_FILE_NAME);
			// use predefined configuration in file logConfiguration.properties
			PropertiesConfigurator pc = new PropertiesConfigurator(logConfigPropFile);
			// Applies the logging configuration from the file at once, before any scan writes log
			// output.
			pc.configure();
		}
		// 7. disable 'slow' functionalities, as they were not read:
		setEnableAllFunctionalities(false);
		// 8. open the ConfigTool's UI:
		setVisible(true);
		// 9. see if we can connect to DB:
		dbProperties = readConfigProperties();
		// A null result means the user cancelled the connect dialog or it returned no properties,
		// so the tool quits without showing an error.
		if (dbProperties == null) {
			// Exit status 0, because a cancelled start is treated as a normal end.
			System.exit(0);
		}
		// 10. scan the DB and the secure store:
		initScan(false);
		// Passing false to initScan lets scan errors show a message box on this first run.
		splitPane.repaint();
	}
	
	/**
	 * Order matters: the DB must be scanned before updateView decides which functions and which
	 * start panel to enable, and the tree root is expanded last so the new nodes are visible.
	 */
	private void initScan(boolean isStarted) {
		// With isStarted true, a scan error is only logged and no error box is shown.
		loadClusterData(isStarted);
		loadSecStore();
		updateView();
		clusterTree.expandRow(0);
	}
	
	/**
	 * Reuses an existing factory after clearing its cache; scanAction sets cfgFactory to null
	 * beforehand to force a new connection with the current dialog settings.
	 */
	private void loadClusterData(boolean isStarted) {
		// Status text is restored to Ready at the end whether the scan succeeded or failed.
		statusBar.setText("Connecting to database...");
		try {
			// 0. create factory.
			if (cfgFactory == null) {
				// Null when the constructor's read was cancelled, or after a failed scan cleared
				// it.
				if (dbProperties == null) {
					dbProperties = new Properties();
				}
				// Dialog values overwrite keys of the same name, so for those keys the connect
				// dialog wins over config.properties.
				dbProperties.putAll(connectDialog.getDBProperties());
				// The password is asked only when a user key exists and the stored password is
				// exactly the empty string; a missing password key does not trigger the prompt.
				if (dbProperties.containsKey("rdbms.user") && "".equals(dbProperties.getProperty("rdbms.password"))) {
					JPasswordField pass = new JPasswordField();
					JOptionPane.showMessageDialog(this, pass, "Enter password for " + dbProperties.getProperty("rdbms.user"), JOptionPane.QUESTION_MESSAGE);
					// The typed password is kept in dbProperties, so later reloads through the
					// same properties do not ask again.
					dbProperties.setProperty("rdbms.password", new String(pass.getPassword()));
				}
				// see if we can connect to DB:
				PrintStream err = System.err;
				// avoid to show extra errors on console but log it in cfg tool logs dlg
				System.setErr(null);
				// The try/finally restores the original error stream even when the bootstrap
				// constructor throws, so console error output is not lost for the rest of the run.
				try {
					cfgFactory = new ConfigurationManagerBootstrapImpl(dbProperties);
				} finally {
					System.setErr(err);
				}
				// Every panel that converts configuration values gets the same utility from the
				// new factory.
				ConfigurationValueUtility util = cfgFactory.getConfigurationValueUtility();
				propertiesPanel.setUtil(util);
				serversPanel.setUtil(util);
				vmPanel.setUtil(util);
				// The VM panel also needs the factory itself, not just the utility.
				vmPanel.setCfgFactory(cfgFactory);
				shmPanel.setUtil(util);
			} else {
				// Clearing the cache makes the reload read current DB content instead of cached
				// values.
				cfgFactory.getConfigurationController().clearCache();
			}
			// 1. create scanner:
			Scanner scanner = new Scanner();
			// 2. scan DB:
			Logger.setListener(logsDialog);
			// The scanner receives this frame as its second argument; the result becomes the data
			// shown in the tree.
			clusterData = scanner.scan(cfgFactory, this);
			// The logs dialog is shown after a scan that returned data, so the user sees the scan
			// messages.
			if (clusterData !=  null) {
				logsDialog.setVisible(true); 
			}
			// The listener is removed again so later log output does not go to the dialog.
			Logger.setListener(null);
			hasConnected = true;
			// The same menu item then reloads instead of opening a first connection.
			openItem.setText("Reload Data From DB");
		} catch (Exception e) {
			// Any exception, including connection failures, ends here and leaves the tool without
			// DB data.
			Logger.logError("Error occurred while scanning DB.", "ASJ.cft.000205", e);
			// Suppressed when called with true, so only the first startup scan shows an error box.
			if (!isStarted) {				
				JOptionPane.showMessageDialog(this, "Error occured while scanning DB.\nMsg: " + e.getMessage(), "Config Tool", JOptionPane.ERROR_MESSAGE);	
			}
			// Clearing dbProperties makes the next factory creation start only from the connect
			// dialog values.
			dbProperties = null;
			clusterData = null;
		}
		// redraw the tree, to see right titled used templates:
		clusterTree.updateTree(clusterData);	
		// The tree is rebuilt even after a failure, with null data, so stale nodes from a previous
		// scan do not remain.
		statusBar.setText("Ready"); // the message will be shown after status bar finish processing repain and revalidate
	}
	
	/**
	 * Needs all three of file, key file and system name from the connect dialog; if any is empty
	 * the secure store is treated as unavailable.
	 */
	private void loadSecStore() {
		statusBar.setText("Loading secure storage ...");
		String ssFileName = connectDialog.getSecStoreFile();
		String ssKeyLocation = connectDialog.getSecStoreKeyFile();
		String ssSystemName = connectDialog.getSecStoreSystemName();
		try {
			// A length check rather than a null check, so the getters are expected to return empty
			// strings for unset values, as readConfigProperties sets them.
			if ((ssFileName.length() > 0) && (ssKeyLocation.length() > 0) && (ssSystemName.length() > 0)) {
				ssData = new SecureStoreScanner(ssFileName, ssKeyLocation, ssSystemName).scan();
			} else {
				ssData = null;
			}
			if (ssData == null) {
				// Returns after the warning, so the secure store panel and tree branch are left
				// untouched.
				JOptionPane.showMessageDialog(this, "Secure store data is not available.\nTo show it use default connection or connect via secure store.", "Config Tool", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// 5.1 optional - see if there is security data to be found:
			ssData.setSecStoreFileName(ssFileName);
			ssData.setSecStoreKeyFileName(ssKeyLocation);
			ssData.setSecStoreSystem(ssSystemName);
			secStorePanel.setData(ssData);
			// 6.2 if there is security data - load it in sec tree:
			clusterTree.updateTree(ssData);
		} catch (Throwable t) {
			// Throwable is caught so that any failure while reading the store, not only
			// exceptions, leaves the rest of the tool usable.
			JOptionPane.showMessageDialog(this, "Error occurred while loading the Secure Store.\nMsg: " + t.getMessage(), "Config Tool", JOptionPane.ERROR_MESSAGE);
			String message = "Error occurred while loading the Secure Store.";
			Logger.logError(message, "ASJ.cft.000206", t);
		}
	}
	
	/**
	 * Starts by disabling everything, then re-enables only the groups whose data was loaded, so
	 * earlier enabled states never survive a failed reload.
	 */
	private void updateView() {
		// 7. Ensure the tree redraws correctly:
		clusterTree.invalidate();
		// 8. Set the visible state of some parts of UI:
		setEnableAllFunctionalities(false);
		if (clusterData != null) {
			setEnableDbFunctionalities(true);
		}
		if (ssData != null) {
			setEnableSecStore(true);
		}
		// Reconnection stays enabled in every case so the user can retry after a failed scan.
		setEnableReconnection(true);
		if (clusterData != null) {
			// With no DB data the secure store panel is shown instead, which may be the only data
			// available.
			showLogoPanel();
		} else {
			showSecStorePanel();
		}
		statusBar.setText("Ready"); // the message will be shown after status bar finish processing repain and revalidate
	}
	
	/** Handles all actions.
	 */
	public void actionPerformed(ActionEvent e) {
		// Unknown command strings fall through every branch and are ignored.
		String actionCommand = e.getActionCommand();
		if (actionCommand.equals("SCAN_CMD")) {
			scanAction();
		} else if (actionCommand.equals("APPLY_CMD")) {
			// Applies the queued tasks directly, without asking first.
			applyAction();
		} else if (actionCommand.equals("EXPORT_XML_CMD")) {
			// 1. ask for file name:
			exportXMLAction();
		} else if (actionCommand.equals("BACKUP_CMD")) {
			exportAction();
		} else if (actionCommand.equals("RESTORE_CMD")) {
			// Restores configuration from a zip file chosen by the user; see importAction.
			importAction();		
		} else if (actionCommand.equals("EXIT_CMD")) {
			exitAction();
		} else if (actionCommand.equals("SECURESTORE_CMD")) {
			selectSecureStore();	
		} else if (actionCommand.equals("SWITCH_EDITORS_CMD")) {
			switchEditorsAction();
		} else if (actionCommand.equals("EXPERT_MODE_CMD")) {
			// The search dialog, if open, is updated so it shows or hides the expert flags to
			// match the new mode.
			setExpertMode();
			if (searchDialog != null) {
				searchDialog.showFlags(isExpertModeSelected());
			}
		} else if (actionCommand.equals("TASKSVIEW_CMD")) {
			setTaskViewVisibility();
		} else if (actionCommand.equals("SAFE_MODE_CMD")) {
			setSafeMode();
		} else if (actionCommand.equals("DETAILS_CMD")) {
			showTaskDetails();	
		} else if (actionCommand.equals("ABOUT_CMD")) {
			// The same dialog serves both commands; the flag only chooses the selected tab.
			showAboutDialog(false);
		} else if (actionCommand.equals("VERSION_CMD")) {
			showAboutDialog(true);
		} else if (actionCommand.equals("TEMPLATE_CMD")) {
			changeTemplate();
		} else if (actionCommand.equals("TEMPLATE_EXPORT_CMD")) {
			exportTemplate();
		} else if (actionCommand.equals("RESET_LOG_CONFIGURATION_CMD")) {
			resetLogConfiguration();
		} else if (actionCommand.equals("OPTIONS_CMD")) {
			showOptions();
		} else if (actionCommand.equals("SEARCH_CMD")) {
			search();
		}
	}
	
	/**
	 * Any earlier dialog is disposed and a new one is built, so each search works on the
	 * clusterData of the latest scan.
	 */
	private void search() {
		if (searchDialog != null) {
			searchDialog.dispose();
		}
		searchDialog = new SearchDialog(this, clusterData);
		searchDialog.showDialog();
	}
	
	/** Shows options dialog */
	private void showOptions() {
		// A fresh dialog each time; the values shown come from the fields and getters below.
		OptionsDialog dlg = new OptionsDialog(this);
		boolean modalResult;
		// Scripts are read only once; a known value is reused on later openings until a failed
		// write resets it to -1.
		if (memory == -1) { // Memory setting was not scanned before
			// The Windows script is tried first and the shell script only when it is missing.
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(new FileInputStream("configtool.bat")));
			} catch (FileNotFoundException e) {
				try {
					in = new BufferedReader(new InputStreamReader(new FileInputStream("configtool.sh")));
				} catch (FileNotFoundException fe) {
					JOptionPane.showMessageDialog(this, "Can not open configtool.bat and configtool.sh.\nMemory settings can not be changed.", "Error loading memory size", JOptionPane.WARNING_MESSAGE);
				}
			}
			if (in == null) {
				// Last argument false: no heap value could be read, so the dialog gets -1 and the
				// memory setting is flagged as not available.
				modalResult = dlg.showModal(-1, showConnectionDialog, getShowLoadingIndicator(), getAdditionalLogConfig(), false);
			} else {
				try {
					String line;
					while ((line = in.readLine()) != null) {
						// Only the first line containing -Xmx with a parseable number is used;
						// lines with a non-numeric value are logged and the loop continues.
						int startPos = line.indexOf("-Xmx");
						if (startPos != -1) {
							int endPos = line.indexOf(' ', startPos);
							if (endPos == -1) {
								// An option at the very end of the line has no following space, so
								// the line end is used.
								endPos = line.length();
							}
							// endPos - 1 drops the last character, the unit letter; for example
							// "java -Xmx512m -cp x" gives startPos 5, endPos 13 and the substring
							// from 9 to 12, which is "512".
							String memoryStr = line.substring(startPos + "-Xmx".length(), endPos - 1);
							try {
								memory = Integer.parseInt(memoryStr);
								break;
							} catch (NumberFormatException nfe) {
								Logger.logWarning("Wrong heap size " + memoryStr, "ASJ.cft.000207");
							}
						}
					}
				} catch (IOException e) {
					JOptionPane.showMessageDialog(this, "Error reading max heap size.\nMemory settings can not be changed.", "Error loading memory size", JOptionPane.WARNING_MESSAGE);
					Logger.logWarning("Error reading max heap size.", "ASJ.cft.000208", e);
				} finally {
					// Closing here runs after both a normal read and an I/O error; a failure to
					// close is ignored.
					try {
						in.close();
					} catch (IOException ce) {
						// nothing to do here
					}
				}
				// Still -1 when the scripts contained no parseable -Xmx value, so the memory field
				// is again flagged as not available.
				if (memory == -1) {
					modalResult = dlg.showModal(-1, showConnectionDialog, getShowLoadingIndicator(), getAdditionalLogConfig(), false);
				} else {
					modalResult = dlg.showModal(memory, showConnectionDialog, getShowLoadingIndicator(), getAdditionalLogConfig(), true);
				}
			}
		} else { // memory setting read sometime before
			modalResult = dlg.showModal(memory, showConnectionDialog, getShowLoadingIndicator(), getAdditionalLogConfig(), true);
		}
		// Each setting is compared separately and the properties file is rewritten after each
		// change, so several changes cause several writes of the same file.
		if (modalResult && showConnectionDialog != dlg.getShowStartupDialog()) {
			showConnectionDialog = dlg.getShowStartupDialog();
			writeVisualProps();
		}
		if (modalResult && getShowLoadingIndicator() != dlg.getShowLoadingIndicator()) {
			setShowLoadingIndicator(dlg.getShowLoadingIndicator());
			writeVisualProps();
		}
		if (modalResult && getAdditionalLogConfig() != dlg.getAdditionalLogConfig()) {
			setAdditionalLogConfig(dlg.getAdditionalLogConfig());
			writeVisualProps();
			// Switching the option off does not undo a logging configuration applied earlier; only
			// switching it on re-applies the file.
			if (getAdditionalLogConfig()) {
				File logConfigPropFile = new File(LOG_CONFIG_PROPERTIES_FILE_NAME);
				// use predefined configuration in file logConfiguration.properties
				PropertiesConfigurator pc = new PropertiesConfigurator(logConfigPropFile);
				pc.configure();
			}
		}
		// Read before the modalResult check, but only used when the dialog was confirmed.
		int newMemory = dlg.getMemory();
		if (modalResult && memory != newMemory) {
			// Short-circuit: the shell script is not touched when the Windows script fails, and a
			// failure in either resets memory to -1 so the next opening re-reads the files.
			if (changeXmx("configtool.bat", newMemory) && changeXmx("configtool.sh", newMemory)) {
				memory = newMemory;
			} else {
				memory = -1;
			}
		}
	}
	
	/** Changes XMX in configtool.bat and configtool.sh
	 * 	@param scriptName - name of the script to be changed
	 * 	@param memory - the XMX value
	 */
	private boolean changeXmx(String scriptName, int memory) {
		// The script is first copied to a .bak file and then rewritten from that copy, so the
		// previous content stays in the .bak file.
		try {
			// A missing script raises FileNotFoundException, an IOException, so it ends in the
			// catch below and the method returns false.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(scriptName)));
			PrintStream out = new PrintStream(new FileOutputStream(scriptName + ".bak"));
			String line;
			while ((line = in.readLine()) != null) {
				out.println(line);
			}
			out.close();
			in.close();
			in = new BufferedReader(new InputStreamReader(new FileInputStream(scriptName + ".bak"))); 
			out = new PrintStream(new FileOutputStream(scriptName));
			while ((line = in.readLine()) != null) {
				// Only the first -Xmx on each line is changed; the text after the next space is
				// kept.
				int pos = line.indexOf("-Xmx");
				if (pos != -1) {
					if (memory == -1) {
						// memory -1 removes the option together with its following space; for
						// example "java -Xmx512m -cp x" becomes "java -cp x".
						line = line.substring(0, pos) + (line.indexOf(' ', pos) == -1 ? "" : line.substring(line.indexOf(' ', pos) + 1));
					} else {
						StringBuffer sb = new StringBuffer();
						sb.append(line.substring(0, pos));
						sb.append("-Xmx");
						sb.append(memory);
						sb.append("m");
						// The rest of the line is taken from the space on, so the separator stays;
						// for example with 1024, "java -Xmx512m -cp x" becomes "java -Xmx1024m -cp
						// x".
						sb.append(line.indexOf(' ', pos) == -1 ? "" : line.substring(line.indexOf(' ', pos)));
						line = sb.toString();
					}
				} else {
					// A line without -Xmx but with -classpath gets the option inserted in front of
					// it, which adds the setting to scripts that had none.
					pos = line.indexOf("-classpath");
					if (pos != -1) {
						StringBuffer sb = new StringBuffer();
						sb.append(line.substring(0, pos));
						sb.append("-Xmx");
						sb.append(memory);
						sb.append("m ");
						sb.append(line.substring(pos));
						line = sb.toString();
					}
				}
				out.println(line);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			// Both streams are left as they are on this path; the user gets the I/O message and
			// the caller treats the result as a failure.
			JOptionPane.showMessageDialog(this, "Can not change memory settings.\nI/O problem: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			Logger.logError("Can not change memory settings.", "ASJ.cft.000209", e);
			return false;
		}
	}
		
	/** Export a template**/
	private void exportTemplate() {
		// Pending tasks must be applied or kept before exporting, because the export reads the DB
		// state and not the queue.
		if (!askForApplyChanges(null)) {
			return;
		}
		TemplateExportDialog dlg = new TemplateExportDialog(this);
		// The task runs immediately against the DB instead of being added to the tasks queue.
		if (dlg.performTask()) {
			ExportTemplateTask task = new ExportTemplateTask();
			task.setTemplateName(dlg.getTemplateName());
			task.setTemplateVendor(dlg.getTemplateVendor());
			task.setTemplateDescription(dlg.getTemplateDescription()); 
			Logger.setListener(logsDialog);
			task.go(cfgFactory);
			logsDialog.setVisible(true);
			Logger.setListener(null);
		}
	}
	
	/** Changes the templates bound to the instances. */
	private void changeTemplate() {
		// Pending edits are offered for applying first, because the template change is run
		// directly against the DB.
		if (!askForApplyChanges("Changing the template requires applying all tasks.\nDo you want to apply all changes?")) {
			return;
		}
		TemplateDialog dlg = new TemplateDialog(this, clusterData.getTemplates());
		if (dlg.showModal()) {
			if (dlg.isBackup()) {
				// A requested backup runs the normal export dialog; if the user cancels it,
				// exportAction sets cancelExport.
				exportAction();
			}
			// In case Cancel on FileChooser is pressed lets ask user if he would
			// really like to cancel the template change task
			if (cancelExport) {
				// Reset at once so a later template change does not see a stale cancellation.
				cancelExport = false;
				int answer = JOptionPane.showConfirmDialog(this, "Would you like to cancel the whole task?", "Cancel the Task", JOptionPane.YES_NO_OPTION);
				// Any answer other than Yes continues the template change without a backup.
				if (answer == JOptionPane.YES_OPTION) { 
					return;
				}				
			}

			// The options chosen in the dialog are copied onto the task before it runs.
			ChangeTemplateTask task = new ChangeTemplateTask();
			task.setTemplate(dlg.getSelectedTemplate());
			task.setReset(dlg.isReset());
			task.setCopy(dlg.isCopy());
			// 3. apply task:
			Logger.setListener(logsDialog);
			task.go(cfgFactory);
			// 5. reset tasks view:
			scanAction();	
			// 6. open logs dialog:
			logsDialog.setVisible(true);	
			Logger.setListener(null);
		}
	}
	
	/** Reset Log Configuration for all the instances. */
	private void resetLogConfiguration() {
		// Two confirmations guard this action: this one for the reset itself and, when tasks are
		// pending, one for applying them first.
		int answer = JOptionPane.showConfirmDialog(this, "Are you sure you would like to reset the whole Log Configuration?", "Reset the whole Log Configuration", JOptionPane.YES_NO_OPTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		// 1. Apply changes:
		if (!tasksManager.isEmpty()) {
			// Cancelling this prompt does not stop the reset; the pending tasks just stay queued.
			if (JOptionPane.showConfirmDialog(this, "Reset the whole Log Configuration requires applying all tasks.\nDo you want to apply all changes?", "Apply", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				applyAction();
			}
		}
		TemplateData tmpDefault = null;
		TemplateData tmpCustom = null;
		// For each template the custom template level is reset when a default template exists, and
		// then each instance is reset; all tasks run at once and are not queued.
		Map<String, Template> templates = clusterData.getTemplates();
		Iterator<String> templateNames = templates.keySet().iterator();
		TreeMap<String, TemplateData> instances = null;
		while (templateNames.hasNext()) {
			String templateName = templateNames.next();
			Template template = templates.get(templateName);
			// reset the template's log configuration if it has a default template
			if (template.getDefaultTemplate() != null) {
				tmpDefault = template.getDefaultTemplate();
				tmpCustom = template.getCustomTemplate();
				// The task name includes the custom template name so the log messages show which
				// level was reset.
				Task task = new LogControllerTask("Reset Log Configuration for " + tmpCustom.getName());
				Properties taskProperties = new Properties(); 
				taskProperties.put("action", "action reset all");
				taskProperties.put("name", "*");
				// Level type 30 is paired with the custom template name as levelId; the instance
				// resets below use 40 with the instance name.
				taskProperties.put("levelType", Integer.toString(30)); 
				taskProperties.put("levelId", tmpCustom.getName()); 
				task.setTaskProperties(taskProperties);
				// Executed immediately; failures are left to the task itself, the loop goes on.
				task.go(cfgFactory);
			}
			// The instances of every template are reset.
			// levelType 40 is used with an instance name as levelId.
			instances = template.getInstances();
			if (!instances.isEmpty()) {
				Iterator<String> instanceNames = instances.keySet().iterator();
				while (instanceNames.hasNext()) {
					String instanceName = instanceNames.next();
					Task task = new LogControllerTask("Reset Log Configuration for " + instanceName);
					Properties taskProperties = new Properties(); 
					taskProperties.put("action", "action reset all");
					taskProperties.put("name", "*");
					taskProperties.put("levelType", Integer.toString(40)); 
					taskProperties.put("levelId", instanceName); 
					task.setTaskProperties(taskProperties);
					task.go(cfgFactory);
				}
			}
		}
		// 6. reset tasks view:
		scanAction();
	}
	
	/** Shows details about the highlighted task in the list */
	private void showTaskDetails() {
		// The list shows task names, which are also the keys of the tasks map.
		String name = (String) taskView.getSelectedValue();
		Task task = (Task) tasksManager.getTasks().get(name);
		taskDetailsDialog.showTask(task);
	}
	
	/** Changes the visibility of the List of tasks */
	private void setTaskViewVisibility() {
		// Follows the menu check box state, so the menu item and the panel stay in sync.
		taskViewPanel.setVisible(taskViewItem.isSelected());
	}
	
	/** Shows a dialog with product version info.
	 * @param showVersion - if true the version tab will be selected
	 */
	private void showAboutDialog(boolean showVersion) {
		// Created once and then reused, so it keeps the clusterData present at its first opening.
		if (aboutDialog == null) {
			aboutDialog = new AboutDialog(this, clusterData);
		}
		aboutDialog.setVersionSelected(showVersion);
		aboutDialog.setVisible(true);
	}
	
	/** Sets Safe Mode parameters.
	 */
	private void setSafeMode() {
		// Two rows of label and combo box, with 5 pixel gaps.
		JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
		String yes = "YES";
		String no = "NO";
		JComboBox enabledCombo = new JComboBox(new Object[]{ yes, no });
		// Preselects the current safe mode state from the scanned data.
		enabledCombo.setSelectedItem(clusterData.isSafeMode() ? yes : no);
		panel.add(new JLabel("Safe Mode Enabled"));
		panel.add(enabledCombo);
		String separator = " - ";
		JComboBox instancesCombo = new JComboBox();
		Map<String, Template> templates = clusterData.getTemplates();
		String safeModeInstance= clusterData.getSafeModeInstance();
		String pos = null;
		// Each entry has the form "template - instance", so the same instance name can appear
		// under different templates.
		for (String name : templates.keySet()) {
			Template template = templates.get(name);
			Map<String, TemplateData> instances = template.getInstances();
			for (String instance : instances.keySet()) {
				String fullName = name + separator + instance;
				instancesCombo.addItem(fullName);
				// If the same instance name appears under several templates, the last match is
				// preselected.
				if (instance.equals(safeModeInstance)) {
					pos = fullName;
				}
			}
		}
		if (pos != null) {
			instancesCombo.setSelectedItem(pos);
		}
		panel.add(new JLabel("Instance in Safe Mode"));
		panel.add(instancesCombo);
		if (JOptionPane.showConfirmDialog(this, panel, "Safe mode", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			// Check if there is any change
			if (clusterData.isSafeMode() == (enabledCombo.getSelectedItem() == yes) &&
					(!clusterData.isSafeMode() || ((String)instancesCombo.getSelectedItem()).endsWith(clusterData.getSafeModeInstance()))) {
				return;
			}
			boolean enabled = enabledCombo.getSelectedItem() == yes;
			String instance = (String)instancesCombo.getSelectedItem();
			// Takes the text after the first separator; for example "tpl - inst1" gives indexOf 3,
			// plus 3 is 6, giving "inst1".
			instance = instance.substring(instance.indexOf(separator) + separator.length());
			// The in-memory data is updated at once, so the dialog shows the new state next time
			// even before the task is applied.
			clusterData.setSafeMode(enabled);
			clusterData.setSafeModeInstance(instance);
			SafeModeTask task = new SafeModeTask();
			task.setInstanceID(instance);
			task.setSafeMode(enabled);
			// Queued rather than executed, so it is applied with the other tasks.
			tasksManager.addTask(task);
		}
	}
	
	/** Get do user chooses expert mode */
	public boolean isExpertModeSelected() {
		return expertMode.isSelected();
	}	
	
	/** Switches the expert mode on/off */
	private void setExpertMode () {		
		// Every panel registered as an expert panel gets the same flag.
		boolean expertMode = isExpertModeSelected();
		for (ConfigPanel expertPanel : expertPanels) {
			expertPanel.setExpertMode(expertMode);
		}
		// handle InstancePanel here:
		setInstancePanelTabs(expertMode, propertiesPanel.isUsedForTemplate());
		// The instance panel tabs were rebuilt, so the current panel is added back to the centre
		// of the right panel.
		rightPanel.add(currentPanel, BorderLayout.CENTER);
		// force refresh:	
		valueChanged((TreeSelectionEvent) null);
	}
	
	/** Selects secure storage */
	private void selectSecureStore() {
		// Relies on the secure store node being the second child of the tree root; selecting it
		// fires valueChanged, which shows the panel.
		TreeNode root = (TreeNode)clusterTree.getModel().getRoot();
		clusterTree.setSelectionPath(new TreePath(new Object[] {root, root.getChildAt(1)}));
	}
	
	/** Scans the files for configuration */
	private void scanAction() {
		// Cancel in the apply prompt aborts the reload; Yes or No both continue.
		if (!askForApplyChanges(null)) {
			return;
		}
		// Before the first successful connection the connect dialog is shown, and cancelling it
		// skips the reload.
		if (hasConnected || connectDialog.showDialog()) {
			// Dropping the factory makes loadClusterData build a new connection from the current
			// settings.
			cfgFactory = null;
			initScan(true);
			// The queue is cleared after the reload, so tasks not applied in the prompt above are
			// discarded.
			tasksManager.clear();
		}
	}
	
	/** Applies all the changes.
	 */
	private void applyAction() {
		// Pending edits of the visible panel are turned into tasks first, so they are included in
		// this run.
		applyVisualChangesToMem();
		if (!tasksManager.isEmpty()) {
			statusBar.setText("Applying changes ...");
			Logger.setListener(logsDialog);
			try {
				// Secure store related tasks are not joined here; a progress dialog tracks them
				// instead, so the UI keeps responding during re-encryption.
				if (tasksManager.containsSecStoreRelatedTask()) {
					tasksManager.executeTasks(cfgFactory);					
					if (secStoreProgressDialog == null) {
						secStoreProgressDialog = new ReEncryptSecStoreProgressDialog(this, tasksManager);
					}
					secStoreProgressDialog.showDialog();
					// Resets the completion flag so the next run starts from not completed.
					tasksManager.setTasksExecutionCompleted(false);
				} else {
					// For other tasks this thread waits for the execution to finish before showing
					// the logs.
					tasksManager.executeTasks(cfgFactory).join();					
				}
			} catch (InterruptedException e) {
				// nothing to do here, just log the error
				Logger.logWarning("Tasks completion waiting interrupted.", "ASJ.cft.000210", e);
			}
			logsDialog.setVisible(true);
			statusBar.setText("Ready"); // the message will be shown after status bar finish processing repain and revalidate
		}
	}
	
	/** Exports tasks to XML */
	private void exportXMLAction() {
		// Unsaved panel edits are added to the queue first, so the XML holds every pending change.
		applyVisualChangesToMem();
		statusBar.setText("Export Tasks to XML file");
		JFileChooser dlg = new JFileChooser(".");
		if (dlg.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {			
			statusBar.setText("Ready");
			return;
		}
		String fileName = dlg.getSelectedFile().getPath();
		// The extension is added when missing, so "tasks" is saved as "tasks.xml".
		if (!fileName.endsWith(".xml")) {
			fileName = fileName + ".xml";
		}		
		// Both separator styles are checked, so paths typed in either style find their parent
		// directory.
		int pos = fileName.lastIndexOf('/');
		if (pos == -1) {
			pos = fileName.lastIndexOf('\\');			
		}
		if (pos != -1) {
			// The directory part keeps its trailing separator; a missing directory is created
			// together with its parents.
			File dir = new File(fileName.substring(0, pos + 1));			
			if (!dir.exists()) { 
				if (!dir.mkdirs()) {
					String error  = "Can't create archive directory " + dir + "!";
					Logger.logError(error, "ASJ.cft.000211");
					JOptionPane.showMessageDialog(this, error, "Config Tool", JOptionPane.ERROR_MESSAGE);
					return; 				
				}
			}
		}
		try {
			// The export stores the connection properties together with the task queue.
			configDescriptor.setDbProperties(dbProperties);
			configDescriptor.setTasks(tasksManager.getTasksQueue());
			configDescriptor.saveToFile(fileName);
		} catch (IOException e) {
			String msg = "Error occurred while exporting the xml " + fileName;
			Logger.logError(msg, "ASJ.cft.000212", e);
			JOptionPane.showMessageDialog(this, msg + "\nMsg: " + e.getMessage(), "Config Tool", JOptionPane.ERROR_MESSAGE);
		}
		statusBar.setText("Ready"); // the message will be shown after status bar finish processing repain and revalidate
	}
	
	/** Exits the application.
	 */
	private void exitAction() {
		statusBar.setText("Exiting ...");
		// Goes through the same path as closing the window, including the apply prompt and saving
		// the frame settings.
		windowClosing(null);
	}

	/** Switches the Configuration Editor between offline and online mode */
	private void switchEditorsAction() {
		try {
			// Marks that a switch happened; the flag is only set here and read by the base view.
			switchMade = true;
			// 1. see which mode we are currently in:
			if (! isCfgTool) {
				// 2. switch into online mode:
				refreshUICfgTool ();
				// Back in tool mode the data is scanned again, without error boxes for a failed
				// scan.
				initScan(true);
				isCfgTool = true;
			} else {
				// 3. manage the situation:
				applyVisualChangesToMem();
				// Defaults to Yes so the switch happens without a prompt when no tasks are
				// pending.
				int answer = JOptionPane.YES_OPTION;
				if (!tasksManager.isEmpty()) {
					answer = JOptionPane.showConfirmDialog(this, "You are about to switch to offline configuration editor mode.\nAll changes you have made will be lost. Do you like to apply?", "Config Tool", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (answer == JOptionPane.YES_OPTION) {
						applyAction();
					}
				}
				// Cancel or closing the prompt keeps the current mode; Yes and No both clear the
				// queue and switch.
				if ((answer == JOptionPane.NO_OPTION) || (answer == JOptionPane.YES_OPTION)) {				
					// 4. switch mode: 
					tasksManager.clear();
					// The offline editor uses the same connection properties as the tool.
					initGuiCfgEditor(dbProperties);
					isCfgTool = false;
				}
				repaint();
			}
		} catch (ConfigurationException e) {
			JOptionPane.showMessageDialog(this, "Could not switch modes.\nMessage: " + e.getMessage(), "Config Tool", JOptionPane.ERROR_MESSAGE);
			Logger.logError("Could not switch modes.", "ASJ.cft.000213", e);
			// A failure while in tool mode disables all functions, so nothing works on the partly
			// switched state.
			if (isCfgTool) {
				setEnableAllFunctionalities(false);
				splitPane.revalidate();
			}
		}
	}

	/** Shows the correct panel (Panel) corresponding to the selected node.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// Edits of the panel being left are saved as tasks before another panel is shown.
		applyVisualChangesToMem();
		ClusterTreeNode selectedNode = (ClusterTreeNode)clusterTree.getLastSelectedPathComponent();
		// Null when the selection was cleared; the current panel is then kept.
		if (selectedNode == null) {
			return;
		}
		// node types: 2 secure store, 4 template, 6 instance, 9/10 managers, 14 application,
		// 18 log controller, 20 log destination, 22 log formatter
		switch (selectedNode.getType()) {
			case 2:
				showSecStorePanel();
				break;
			case 4:
				showInstancePanel((Template)selectedNode.getUserObject());
				break;
			case 6:
				showInstancePanel((InstanceData)selectedNode.getUserObject(), (Template)((ClusterTreeNode)selectedNode.getParent()).getUserObject());
				break;
			case 9:
				// The second argument tells the panel which kind of node it shows; the last is
				// true when the grandparent is an instance node, so the manager belongs to an
				// instance and not to a template.
				showPropertiesPanel((ManagerData)selectedNode.getUserObject(), 1, ((ClusterTreeNode)selectedNode.getParent().getParent()).getType() == 6);
				break;
			case 10:
				showPropertiesPanel((ManagerData)selectedNode.getUserObject(), 2, ((ClusterTreeNode)selectedNode.getParent().getParent()).getType() == 6);
				break;
			case 14:
				// Applications sit one level deeper than managers, so the instance check looks at
				// the great-grandparent.
				showPropertiesPanel((ApplicationData)selectedNode.getUserObject(), 3, ((ClusterTreeNode)selectedNode.getParent().getParent().getParent()).getType() == 6);
				break;
			case 18:
				showLogControllerPanel((LogControllerData)selectedNode.getUserObject());
				break;
			case 20:
				showLogDestinationPanel((LogDestinationData)selectedNode.getUserObject());
				break;
			case 22:
				showLogFormatterPanel((LogFormatterData)selectedNode.getUserObject());
				break;
			default:
				// Any other node type, such as grouping nodes, shows the logo panel.
				showLogoPanel();
		}
	}
	
	/** Invoked when the frame is closing.
	 */
	public void windowClosing(WindowEvent e) {
		// Cancel in the apply prompt keeps the window open.
		if (!askForApplyChanges(null)) {
			statusBar.setText("Ready"); // the message will be shown after status bar finish processing repain and revalidate
			return;
		}
		// remember the current window size:
		writeVisualProps(); 
		System.exit(0);
	}
	
	public void windowOpened(WindowEvent e) {
		// does nothing ... just implements the WindowListener interface
	}
	public void windowClosed(WindowEvent e) {
		// does nothing ... just implements the WindowListener interface
	}
	public void windowIconified(WindowEvent e) {
		// does nothing ... just implements the WindowListener interface
	}
	public void windowDeactivated(WindowEvent e) {
		// does nothing ... just implements the WindowListener interface
	}
	public void windowDeiconified(WindowEvent e) {
		// does nothing ... just implements the WindowListener interface
	}
	public void windowActivated(WindowEvent e) {
		// does nothing ... just implements the WindowListener interface
	}

	/** Asks whether the tasks should be applied <br>
	 * 	Returns true if continue the operation<br>
	 * 	false if cancel                      
	 */
	private boolean askForApplyChanges(String message) {
		// Callers may pass their own question text; null uses the default one.
		String msg = "Apply changes? ";
		if (message != null) {
			msg = message;
		} 
		// Panel edits are queued first so that unsaved edits also count as pending changes.
		applyVisualChangesToMem();
		if (! tasksManager.isEmpty()) {
			int answer = JOptionPane.showConfirmDialog(this, msg, "Config Tool", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Closing the prompt counts as Cancel; No continues without applying, so the tasks
			// stay queued.
			if ((answer == JOptionPane.CANCEL_OPTION) || (answer == JOptionPane.CLOSED_OPTION)) {
				return false;
			}
			if (answer == JOptionPane.YES_OPTION) {
				applyAction();
			}
		}
		return true;
	}
	
	/** Checks if the last visited view was changed and invokes the apply method in case of a change */
	private void applyVisualChangesToMem() {
		// Only a panel reporting a change adds tasks, so switching views without edits queues
		// nothing.
		if ((currentPanel != null) && (currentPanel.isChanged())) {
			currentPanel.apply(tasksManager);
		}
	}
	
	/** Sets the previous size and location of the main frame.
	 */
	private void readVisualProperties() {
		// Any missing or unreadable file leaves the properties empty, and every setting below
		// falls back to its default.
		Properties visualProperties = new Properties();
		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(VISUAL_PROPERTIES_FILE_NAME));
			try {
				visualProperties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Missing properties file is ok;
		}
		// Defaults are a divider at 190, position 100,30 and size 850 by 750.
		splitPane.setDividerLocation(Util.getIntegerProperty(visualProperties, "split", 190));
		setLocation(new Point(Util.getIntegerProperty(visualProperties, "x.coord", 100), Util.getIntegerProperty(visualProperties,"y.coord", 30)));
		setSize(new Dimension(Util.getIntegerProperty(visualProperties, "width", 850), Util.getIntegerProperty(visualProperties, "height", 750)));
		// The two show options are on unless stored as NO, while the additional log configuration
		// is on only when stored as YES, matching what writeVisualProps writes.
		showConnectionDialog = !("NO".equalsIgnoreCase(visualProperties.getProperty("show.connection.dialog")));
		setShowLoadingIndicator(!("NO".equalsIgnoreCase(visualProperties.getProperty("show.loading.indicator"))));
		setAdditionalLogConfig("YES".equalsIgnoreCase(visualProperties.getProperty("use.additional.log.configuration")));
	}

	/** Reads the DB connection properties from the configuration file.
	 */
	private Properties readConfigProperties() {
		// Stays empty if the file cannot be read, so every setting below falls back to its
		// default.
		Properties configProperties = new Properties();
		try {
			configProperties = PropertiesFile.readPropertiesFromFile(CONFIG_PROPERTIES_FILE_NAME);
		} catch (Exception e) {
			Logger.logError("Can not open " + CONFIG_PROPERTIES_FILE_NAME, "ASJ.cft.000258", e);
		}
			
		connectDialog.setSecStoreFile(configProperties.getProperty("secstorefs.secfile", ""));
		connectDialog.setSecStoreKeyFile(configProperties.getProperty("secstorefs.keyfile", ""));
		connectDialog.setSecStoreSystemName(configProperties.getProperty("system.name", ""));
		connectDialog.setSecStoreLib(configProperties.getProperty("secstorefs.lib", ""));
		connectDialog.setRdbmsConnection(configProperties.getProperty("rdbms.connection", ""));
		connectDialog.setDbDriverLocation( configProperties.getProperty("rdbms.driverLocation", ""));
		// Default pool sizes are 1 initial and 5 maximum connections.
		connectDialog.setDbIC(Util.getIntegerProperty(configProperties, "rdbms.initial_connections", 1));
		connectDialog.setDbMC(Util.getIntegerProperty(configProperties, "rdbms.maximum_connections", 5));
		connectDialog.setDbUrl(configProperties.getProperty("rdbms.url", ""));
		connectDialog.setDbUser(configProperties.getProperty("rdbms.user", ""));
		connectDialog.setDriverName(configProperties.getProperty("rdbms.driver.name", ""));

		JPanel panel = new JPanel(new BorderLayout());
		JLabel label = new JLabel("Do you want to use the default DB settings?");
		panel.add(label, BorderLayout.CENTER);
		label.setPreferredSize(new Dimension((int)label.getPreferredSize().getWidth(), 30));
		JCheckBox check = new JCheckBox("Do not ask me again");
		panel.add(check, BorderLayout.SOUTH);
		// With the question switched off, or when the user answers Yes, the stored values are used
		// without showing the connect dialog; any other answer opens it, and cancelling it returns
		// null.
		if (showConnectionDialog && JOptionPane.showConfirmDialog(this, panel, "Connection settings", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			if (!connectDialog.showDialog()) {
				return null;
			}
		}
		// The "do not ask again" choice is saved at once, even when the question was not shown.
		if (check.isSelected()) {
			showConnectionDialog = false;
			writeVisualProps();
		} 
		Properties newProps = connectDialog.getDBProperties();
		if (newProps == null) {
			return null;
		}
		// These keys are removed so that only the dialog's values for them remain; keys not listed
		// here, such as the pool sizes, keep the file values unless the dialog returns them too.
		configProperties.remove("secstorefs.secfile");
		configProperties.remove("secstorefs.keyfile");
		configProperties.remove("system.name");
		configProperties.remove("secstorefs.lib");
		configProperties.remove("rdbms.connection");
		configProperties.remove("rdbms.url");
		configProperties.remove("rdbms.user");
		configProperties.remove("rdbms.driver.name");
		configProperties.putAll(newProps);
		return configProperties;
	}	

	/** Writes the current window size and position in file.
	 */
	protected void writeVisualProps() {
		// A new set is written each time, so keys not written below disappear from the file.
		Properties visualProperties = new Properties();
		visualProperties.put("height", String.valueOf((int)this.getSize().getHeight()));
		visualProperties.put("width", String.valueOf((int)this.getSize().getWidth()));
		visualProperties.put("split", String.valueOf(splitPane.getDividerLocation()));
		visualProperties.put("x.coord", String.valueOf((int)this.getLocation().getX()));
		visualProperties.put("y.coord", String.valueOf((int)this.getLocation().getY()));
		// The flags are written only when they differ from the defaults used in
		// readVisualProperties.
		if (!showConnectionDialog) {
			visualProperties.put("show.connection.dialog", "NO");
		}
		if (!getShowLoadingIndicator()) {
			visualProperties.put("show.loading.indicator", "NO");
		}
		if (getAdditionalLogConfig()) {
			visualProperties.put("use.additional.log.configuration", "YES");
		}
		
		try {
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(VISUAL_PROPERTIES_FILE_NAME));
			try {
				visualProperties.store(out, "Config Tool frame properties");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A write failure is only logged; it does not stop closing or changing options.
			Logger.logWarning("The visual.properties could not be written.", "ASJ.cft.000214", e);
		}
	}


	/** Exports the configuration in zip format.
	 */
	private void exportAction() {
		// Reset at the start so a stale cancellation from an earlier export is not reported.
		cancelExport = false;
		Logger.setListener(logsDialog);
		ConfigurationHandler cfgHandler = null;
		Configuration systemCfg = null;
		try {
			// The proposed file name is used when the user does not change it.
			FileChooserPanel fileChooser = new FileChooserPanel("ServerCfgExport.zip");
			fileChooser.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			CheckBoxTreeDialog dlg = new CheckBoxTreeDialog(this, "Export configuration from DB.", fileChooser);
			// 1. build tree:
			DefaultMutableTreeNode root = dlg.getRoot("cluster_config/system");
			// Taken before the try so the finally block can close its configurations.
			cfgHandler = cfgFactory.getConfigurationHandler();
			try {
				// open for read access
				systemCfg = cfgHandler.openConfiguration("cluster_config/system", 0);
			} catch (ConfigurationException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "Error occurred reading from DB", JOptionPane.ERROR_MESSAGE);
				Logger.logError("Error occurred reading from DB", "ASJ.cft.000215", e);
				return;
			}
			Configuration templatesCfg = systemCfg.getSubConfiguration("custom_templates");
			DefaultMutableTreeNode templates = dlg.addChild(root, "custom_templates");
			
			// Sorted so the check box tree lists the names alphabetically.
			String[] templateNames = templatesCfg.getAllSubConfigurationNames();
			sort(templateNames);
			for (String templateName : templateNames) {
				dlg.addChild(templates, templateName);
			}			
			Configuration instancesCfg = systemCfg.getSubConfiguration("instances");
			DefaultMutableTreeNode instances = dlg.addChild(root, "instances");	
			String[] instanceNames = instancesCfg.getAllSubConfigurationNames();
			sort(instanceNames);
			for (String instanceName : instanceNames) {
				// This entry is left out, so it is never offered for export.
				if (!"current_instance".equals(instanceName)) {
					dlg.addChild(instances, instanceName);
				}
			}
			if (root.isLeaf()) { // there is nothing to export
				Logger.logWarning("There are no configurations to export.", "ASJ.cft.000216");
				return;
			}
			// 2. show dlg:
			dlg.getTree().expandRow(0);
			// The dialog is modal, so this call returns only after the user closes it.
			dlg.showModal();
			if (dlg.getModalResult()) {
				// 3. create a project file and export to it:
				ZipOutputStream zout = Util.openZipFileForWrite(fileChooser.getSelectedFileName());
				try {
					addToZip(zout, dlg, root, systemCfg);	
				} finally {
					zout.close();
				}
				Logger.logInfo("Export complete.", "ASJ.cft.000217");
			} else {
				// Lets changeTemplate detect that the backup was cancelled.
				cancelExport = true;
				Logger.logInfo("Operation canceled by user.", "ASJ.cft.000218");
			}
		} catch (IOException e) {
			Logger.logError("I/O Error occured:\n" + e.getMessage(), "ASJ.cft.000219", e);
			return;
		} catch (ConfigurationException e) {
			Logger.logError("Error occured reading from DB:\n" + e.getMessage(), "ASJ.cft.000220", e);
			return;
		} finally {
			// Configurations are closed only if the open succeeded, and the logs dialog is shown
			// on every path, including cancel and errors.
			if (systemCfg != null) {
				try {
					cfgHandler.closeAllConfigurations();
				} catch (ConfigurationException e) {
					Logger.logWarning("Can't close configuration", "ASJ.cft.000221", e);
				}
			}
			logsDialog.setVisible(true);	
			Logger.setListener(null);
		}
	}
	
	/** Sorts the given array of names */
	private void sort(String[] names) {
		// Sorts by natural string order through a TreeSet and copies the result back into the same
		// array.
		TreeSet<String> tree = new TreeSet<String>();
		for (String s: names) {
			tree.add(s);
		}
		tree.toArray(names);
	}

	/** Builds the .zip children.
	 * 	@param zout - the ZipOutputStream in which the children will be stored
	 * 	@param dlg - the visual representation of a JTree the get the names
	 * 	@param node - the current node in the loop
	 * 	@param cfg - corresponds to the current configuration to be browsed
	 */
	private void addToZip(ZipOutputStream zout, CheckBoxTreeDialog dlg, DefaultMutableTreeNode node, Configuration cfg) throws IOException, ConfigurationException, InconsistentReadException {
		// A leaf is a whole configuration exported as one piece; a failure is logged and the walk
		// goes on with the other nodes.
		if (node.isLeaf()) {	// reached a configuration 
			if (dlg.isNodeChecked(node)) {				
				try {
					Util.addToZip(cfg, zout);
					Logger.logInfo(cfg.getPath() + " EXPORTED", "ASJ.cft.000222");
				} catch (ConfigurationException e) {
					Logger.logWarning("EXPORT FAILED " + dlg.getUserObjectValue(node), "ASJ.cft.000223", e);
				}
			}
		} else {	// reached an intermediate tree node
			// Nodes that are checked or partly checked are walked; fully unchecked branches are
			// skipped with all their children.
			if (!dlg.isNodeUnchecked(node)) {
				// this is not a fully deselected node.
				// so we continue to process its children:
				Enumeration elements = node.children();
				DefaultMutableTreeNode element;
				while (elements.hasMoreElements()) {
					element = (DefaultMutableTreeNode)elements.nextElement();
					String elementName = dlg.getUserObjectValue(element);				
					// Each child name is looked up first as a sub-configuration, which recurses,
					// then as a file, which is added directly; names matching neither are skipped.
					if (cfg.existsSubConfiguration(elementName)) {
						// process in recursion sub-configuration:
						addToZip(zout, dlg, element, cfg.getSubConfiguration(elementName));
					} else if (cfg.existsFile(elementName)) {
						Util.addToZip(cfg, elementName, zout); 
					}
				}
			}
		}
	}
	
	/** Imports the configuration from zip format. */
	private void importAction() {
		Logger.setListener(logsDialog);
		try {
			Configuration rootCfg = null;
			ZipInputStream zin = null;
			// Relative to the working directory; it holds one extracted file per zip entry and is
			// deleted after the import.
			File tmpFile = new File("import_tmp_dir");
			if (!tmpFile.exists()) {
				tmpFile.mkdir();
			}
			
			ConfigurationHandler cfgHandler = cfgFactory.getConfigurationHandler();
			try {
				JFileChooser dlg = new JFileChooser(".");
				if (dlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {				
					Logger.logInfo("Operation canceled by user.", "ASJ.cft.000224");
					return;
				}
				File zipFile = dlg.getSelectedFile();
				zin = new ZipInputStream(new FileInputStream(zipFile));
				ZipEntry entry;
				
				int fileConter = 0;
				// Entry data is copied to the temporary file in chunks of up to 10000 bytes.
				byte buffer[] = new byte[10000];
				// open for write access
				rootCfg = cfgHandler.openConfiguration("cluster_config", 1);
				// All entries are imported under one open configuration and committed once at the
				// end, so any error rolls back every entry of the file.
				while ((entry = zin.getNextEntry()) != null) {
					// Each entry gets its own numbered file, import0.zip, import1.zip and so on,
					// so entries never overwrite each other.
					String fileName = tmpFile.getAbsolutePath() + File.separatorChar + "import" + fileConter + ".zip";
					fileConter ++;
					FileOutputStream fout = new FileOutputStream(fileName);
					String dbPath = entry.getName();
					// A directory entry only leaves an empty temporary file and changes nothing in
					// the DB.
					if (entry.isDirectory()) {
						fout.close();
					}
					
					if (!entry.isDirectory()) {					// if the entry is a file
						int readed = 0;
						try {
							// read returns -1 at the end of the current entry, which ends the
							// copy.
							while (readed != -1) {
								readed = zin.read(buffer);
								if (readed > 0) {
									fout.write(buffer, 0, readed);
								}
							}
							zin.closeEntry();
						
						} finally {
							fout.close();
						}
						
						StringTokenizer cfgNames = new StringTokenizer(dbPath, "/");
						// Every entry path must start with cluster_config; any other path throws,
						// and the whole import is rolled back.
						if (cfgNames.hasMoreTokens() && cfgNames.nextToken().equals("cluster_config")) {	// the configuration path match s the path in the cluster config node.
							Configuration cfg = rootCfg;
							// For example "cluster_config/system/instances/inst1": system and
							// instances are walked into or created, and inst1 is replaced with the
							// extracted file.
							while (cfgNames.hasMoreTokens()) {
								String name = cfgNames.nextToken();
								if (cfgNames.hasMoreTokens()) {		// not in the file level (dir level)
									if (cfg.existsSubConfiguration(name)) {
										cfg = cfg.getSubConfiguration(name);
									} else {							// creates new sub configuration
										cfg = cfg.createSubConfiguration(name);
									}
								} else {							// replaces/(creates) subconfiguration
									// An existing configuration of that name is deleted first so
									// the import replaces it instead of clashing with it.
									if (cfg.existsSubConfiguration(name)) {
										cfg.deleteConfiguration(name);
									}
									cfg.importAsSubConfiguration(fileName);
									Logger.logInfo("IMPORT " + dbPath, "ASJ.cft.000225");
								}
							}
						} else {
							throw new Exception("Zip file contain invalid data.");
						}
						
					}
				}
				// Only a run with no error reaches the commit.
				cfgHandler.commit();
				Logger.logInfo("Import complete", "ASJ.cft.000226");
			} catch (Exception e) {
				// Any exception, including the invalid path check above, undoes all changes of
				// this import.
				cfgHandler.rollback();
				Logger.logError("Error occured during import:\n" + e.getMessage(), "ASJ.cft.000227", e);
			} finally {
				if (zin != null) {
					try {
						zin.close();
					} catch (IOException ioe) {
						// nothing to do here
					}
				}
				// Closed only when the open succeeded, after either commit or rollback.
				if (rootCfg != null) {
					 cfgHandler.closeConfiguration(rootCfg);
				}
			}
			// Runs after success, rollback and the cancel path alike, except when a DB error
			// bypasses it.
			deleteDir(tmpFile);
		} catch (ConfigurationException ce) {
			Logger.logError("Error occured working with DB:\n" + ce.getMessage(), "ASJ.cft.000228", ce);
			return;
		} finally {
			logsDialog.setVisible(true);	
			Logger.setListener(null);
		}
	}
	
	/** Deletes all the content of a directory */
	private void deleteDir(File dir) {
		// Depth first: the contents are removed before the directory itself, because only an empty
		// directory can be deleted.
		if (dir.isDirectory()) {
	        File[] files = dir.listFiles();
			for (File file : files) {
				deleteDir(file);
			}
	    }
		dir.delete();
	}
	
	/** Selects tree element and highlit a property in its visual editor
	 * 	@param path - path in the tree
	 *  @param property - path in Config Data Editor's tree
	 */
	public synchronized void select(String path, String property) {
		// Does nothing when the path is not found in the tree.
		if (clusterTree.select(path)) {
			// Requires an open search dialog whenever expert mode is off.
			if (!isExpertModeSelected() && searchDialog.isExpertModeProperty(path, property)) {
				int opinion = JOptionPane.showConfirmDialog(null, "Would you like to switch to expert mode?", "Expert Mode Property", JOptionPane.YES_NO_OPTION);
				if (opinion == JOptionPane.YES_OPTION) {
					// The menu check box is set first because setExpertMode reads the mode from
					// it.
					expertMode.setSelected(true);
					setExpertMode();
					searchDialog.showFlags(true);
				}
			}
			// Flags are enabled so the highlighted property's flags are visible after selecting
			// it.
			propertiesPanel.getEditor().setFlagsEnabled(true);
			propertiesPanel.getEditor().select(property);
		}
	}
	
	/** Sets searchDialog of the main window to null.
	 * 	Invoked by the SearchDialog on destroy
	 */
	public void closeSearchDialog() {
		// Lets the next search create a new dialog and avoids calls to a disposed one.
		searchDialog = null;
	}
	
	/** The main thread of the application.
	 */
	public static void main(String[] args) {
		try {
			// The constructor runs the whole startup, including opening the window and the first
			// scan.
			new ConfigTool();
		} catch (Throwable t) {
			// Any startup failure, including errors, is logged as fatal instead of ending with a
			// raw stack trace.
			Logger.logFatal("Config tool stoped due to fatal error. See trace file for more details.", "ASJ.cft.000229", t);
		}
	}
}
