/*
 * Main Swing window of a deploy tool that keeps projects as ".dlp" files, each with a project
 * directory beside it. Tab panels are built by reflection from class names kept in the tool
 * options. Menu items, toolbar buttons and history entries all send their action commands to one
 * ProjectActionManager, which calls back into newProject, openProject, storeProject,
 * saveAsProject, quickDeploy and the other public methods here. The current project lives in
 * shared fields: projectFileName, projDir, dlpDirectory and the needSaveing, newProject and
 * oldProject flags. closeCurrentProject is the common step that must succeed before another
 * project is created or opened, and DeployFrameOptions persists history, favourites, tabs and path
 * variables between runs.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.QuickDeploy;
import com.sap.engine.deploy.exceptions.DeployToolResourceAccessor;
import com.sap.engine.deploy.tool.deployer.DeployTab;
import com.sap.engine.deploy.tool.gui.MakeAllStatusWindow;
import com.sap.engine.gui.AboutWindow;
import com.sap.engine.gui.CToolBarSeparator;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.connect.ImageHolder;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.deploy.gui.common.ErrorReportLocatorDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class DeployFrame extends JFrame {

	/**
	 * Public so the action manager and tabs can reach them; their action commands and listeners
	 * are set in initMenu, and enableTabs toggles close, save, save-as and make-all with project
	 * state.
	 */
	public JMenuItem
		openItem = new JMenuItem("Open Project"),
		saveItem = new JMenuItem("Save"),
		saveAsItem = new JMenuItem("Save As..."),
		closeItem = new JMenuItem("Close Project"),
		deleteItem = new JMenuItem("Delete Selected"),
		newItem = new JMenuItem("New Project"),
		optionsItem = new JMenuItem("Options..."),
		errorsInProjectItem = new JMenuItem("Errors in Project..."),
		quickDeployItem = new JMenuItem("Make All"),
		exitItem = new JMenuItem("Exit"),
		helpItem = new JMenuItem("Help"),
		aboutItem = new JMenuItem("About");
		/**
		 * Status-bar progress bar handed to every tab in setPanels; it is separate from the
		 * splash-screen bar held in progress.
		 */
		public JProgressBar progressBar = new JProgressBar();
		/**
		 * Kept invisible; setAdditionalMenu re-adds it before the Help menu each time the menu bar
		 * is rebuilt.
		 */
		JSeparator aSeparator = new JSeparator();
		
	protected ProjectActionManager prjActionManager;
	protected DeployFrameOptions deployOptions;
	protected JTabbedPane mainTabPane = new JTabbedPane();
	protected JMenuBar deployMenuBar = new JMenuBar();
	protected JMenu	
		projectMenu = new JMenu("Project"),
		helpMenu = new JMenu("Help");
		
	/**
	 * Reads and writes the .dlp XML: tab names with their XML locations, the class path and the
	 * tab-transfer setting.
	 */
	protected DeployPrjDocument projectDocument = new DeployPrjDocument();
	protected JMenu additionalMenu = new JMenu();
	protected JLabel statusLabel = new JLabel();
	protected JPanel statusBarPanel = new JPanel();
	/**
	 * Stays null until setProjectProperties runs; the store, open and options paths each call it
	 * first when it is still null.
	 */
	protected Properties projectProperties = null;
	protected JToolBar deployToolBar = new JToolBar();
	/**
	 * Slot order is fixed and used elsewhere: 0 New, 1 Open, 2 Save, 3 Close, 4 Options, 5 Make
	 * All.
	 */
	protected JButton[] projectButtons = new JButton[6];
	protected String frameName;
	protected String projectFileName = null;
	protected ProjectOptionsDialog optionsDialog = null;
	/**
	 * Null whenever no project is open, because enableTabs(false) clears it; saveAsProject and
	 * storeProject dereference it, and their menu items and buttons are disabled in that state.
	 */
	protected File projDir =	null;
	/**
	 * dlpFileDirectory and dlpDirectory hold the same folder, the one containing the .dlp file, as
	 * a File and as a path string.
	 */
	protected File dlpFileDirectory = null;
	protected String dlpDirectory = null;
	/**
	 * Forces the project to count as unsaved even when no panel reports needSave, for example
	 * right after a new project is created or the class path changes.
	 */
	protected boolean needSaveing = false;
	/**
	 * Filled by initDefaultPanels with the keys of tabs whose classes could not be loaded; the
	 * constructor reports them after the window is shown.
	 */
	protected boolean hasMissingTabs = false;
	protected String notAvailableTab = null;
	/**
	 * When true, together with projectFileName set to "", closeCurrentProject resets the window to
	 * the no-project state without any save prompt.
	 */
	private boolean skipSaveingAsk = false;
	/**
	 * True for the project layout where tab XML paths are stored absolute and the project
	 * directory is the folder of the .dlp file itself.
	 */
	private boolean oldProject = false;
	/**
	 * Set only by openProject() around its close call, so that close prompts offer no Cancel
	 * choice.
	 */
	private boolean withoutCancel = false;
	/**
	 * True from creation until the first successful storeProject; it switches close prompts to the
	 * Save / Delete / Remove files dialog.
	 */
	private boolean newProject= false;
	private SFileChooser newChooser;
	/**
	 * Splash-screen progress bar shown by AboutWindow during init and passed to MainTabPanel
	 * instances while they build.
	 */
	private	JProgressBar progress;
	/**
	 * Holds only "Path_Variable:" entries; it is used to turn class-path entries between relative
	 * and absolute form.
	 */
	private	 Properties variables = new Properties();
	/**
	 * One error dialog shared by every MainTabPanel created in initDefaultPanels.
	 */
	private ErrorReportLocatorDialog errorDialog = new ErrorReportLocatorDialog( this , null );
	/**
	 * Both static fields are caches that are filled on first use through classForName.
	 */
	static Class deployFrameClass;
	static Class stringArrayClass;
	
	
	/**
	 * Builds the options, the action manager and the UI, then shows the frame even when init
	 * failed, so the error message has a parent window.
	 */
	public DeployFrame(String frameName){
		this.frameName = frameName;
		deployOptions = new DeployFrameOptions( "dplOptions.options" , "Basic Deploy Frame Options");
		prjActionManager = new ProjectActionManager(this);
		try{
			setTitle(frameName);
			init();
		} catch (Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog( this , "Visualization of panels cannot be initialized properly\n"+
											"Reason: "+e.toString()+"\nRestart of the tool is recommended.\n We are sorry for the inconvenience." , "Error in visualization" , JOptionPane.ERROR_MESSAGE);
		}
		this.show();
		// Runs only after show(), so the window is already visible when the resource accessor is
		// set up.
		DeployToolResourceAccessor.init(null,null);
		// A tab that failed to load is left out of the pane instead of stopping start-up; this
		// lists the keys collected by initDefaultPanels.
		if (hasMissingTabs) {
			JOptionPane.showMessageDialog(this, "The " + notAvailableTab + " tabs cannot be loaded.");
		}
	}
	
	
	/**
	 * Lays out the frame behind a splash window whose bar advances from 1 to 100. Any Throwable
	 * here hides the splash and ends the process, so a failure in menu or tab construction never
	 * leaves a half-built window open.
	 */
	public void init() throws Exception{
		progress=new JProgressBar(0,100);
		progress.setBackground(new Color(15,77,106));
		progress.setForeground(new Color(247,182,16));
		AboutWindow about = new AboutWindow(this,progress);
		try{
			about.show();
			progress.setValue(1);

			newChooser =SFileChooser.getInstance(this);
			// Only advances the splash bar from 1 to 5; no other work happens in this loop.
			for(int iv=1;iv<6;iv++){
				progress.setValue(iv);
			}
			if(newChooser!=null){
				newChooser.setFavourites(deployOptions.getProperty( "Favourites" ));	
			}
			mainTabPane.addChangeListener( prjActionManager );
			getContentPane().add( deployToolBar , BorderLayout.NORTH );
			try{
				setIconImage(ImageHolder.logo.getImage());
			}catch(Exception ex){
				JOptionPane.showMessageDialog(this,"Error occurs while getting logo image.\nReason: "+ex.toString(),"Logo Icon",JOptionPane.ERROR_MESSAGE);
			}
			openItem.setMnemonic(KeyEvent.VK_O);
			saveItem.setMnemonic(KeyEvent.VK_S);
			saveAsItem.setMnemonic(KeyEvent.VK_A);
			closeItem.setMnemonic(KeyEvent.VK_C);
			newItem.setMnemonic(KeyEvent.VK_N);
			optionsItem.setMnemonic(KeyEvent.VK_T);
			quickDeployItem.setMnemonic(KeyEvent.VK_M);
			exitItem.setMnemonic(KeyEvent.VK_X);
			helpItem.setMnemonic(KeyEvent.VK_E);
			aboutItem.setMnemonic(KeyEvent.VK_U);
			errorsInProjectItem.setMnemonic( KeyEvent.VK_R );
			projectMenu.setMnemonic(KeyEvent.VK_P);
			helpMenu.setMnemonic(KeyEvent.VK_H);
			
			progress.setValue(7);
			
			
			newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
			openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
			saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
			exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
			helpItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F1 , 0 ) );
			
			LookAndFeelHandler.add( this );
			progress.setValue(9);
			getContentPane().add( mainTabPane , BorderLayout.CENTER );
			statusBarPanel.setLayout( new BorderLayout() );
			statusBarPanel.setBorder( BorderFactory.createEtchedBorder() );
			statusLabel.setBorder( BorderFactory.createLoweredBevelBorder() );
			progressBar.setBorder(BorderFactory.createLoweredBevelBorder());
			statusBarPanel.add( statusLabel , BorderLayout.CENTER );
			statusBarPanel.add(progressBar,BorderLayout.EAST);
			statusBarPanel.setPreferredSize( new Dimension(25 , 25) );
			getContentPane().add( statusBarPanel , BorderLayout.SOUTH );
			
			progress.setValue(10);
			// initMenu must run before initDefaultPanels and enableTabs, because enableTabs
			// indexes projectButtons, which initMenu creates.
			initMenu();
			progress.setValue(13);
			initDefaultPanels();
			setLookAndFeel();
			deployOptions.updateFrameLocation(this);
			// The tool starts with no project, so tabs and the project-only actions begin
			// disabled.
			enableTabs( false );
			addWindowListener( new DeployFrameClosure(this) );
			progress.setValue(100);
			about.setVisible(false);
		} catch (Throwable e) {
			e.printStackTrace();
			about.setVisible(false);
			System.exit(0);
		}
	}

	/**
	 * Rebuilds the recent-projects part of the Project menu and the "prjHistory" option, with
	 * newItem moved or added to the front. Because matching uses startsWith, an empty newItem
	 * matches the first stored entry, which is put back at the front unchanged; initMenu relies on
	 * this to build the menu from stored history alone.
	 */
	private void setPrjHistoryItems(String newItem){
		
		int menuLength = projectMenu.getItemCount();
		JMenuItem item = null;
		String text = null;
		String tmp = null;
		
		// Deleting all the items of the Recent Projects
		for (int i = menuLength - 1; i > -1; i--) {
			item = projectMenu.getItem(i);
			if (item instanceof JMenuItem){
				text = item.getText();
				if (text != null) {
					for (int j = 5; j > 0; j--) {
						tmp = j + ".";
						if (text.startsWith(tmp)) {
							projectMenu.remove(i);
							break;
						}
					}
				}
			}
		}
		
		tmp = null;
		// History is stored as one semicolon-separated string of paths, and both slash kinds are
		// normalised to the local separator.
		String prjHistoryStr = deployOptions.getProperty("prjHistory");
		
		if (prjHistoryStr != null){		
		} else {
			prjHistoryStr = "";
		}

		StringTokenizer tok = new StringTokenizer(prjHistoryStr, ";");
		Vector prjHistory = new Vector();
		while (tok.hasMoreTokens()){
			tmp = tok.nextToken();
			tmp = tmp.replace('\\', File.separatorChar);
			tmp = tmp.replace('/', File.separatorChar);
			prjHistory.add(tmp);
		}		
		
		boolean isFounded = false;
		
		// The item is already in the history.
		for (int i =0; i < prjHistory.size(); i++){
			tmp = (String)prjHistory.elementAt(i);
			if (tmp.startsWith(newItem)){
				prjHistory.remove(tmp);
				prjHistory.insertElementAt(tmp, 0);
				isFounded = true;
				break;
			}
		}

		// The item is first for this run
		if (isFounded == false){
			if ((newItem != null) && (!newItem.equals(""))){
				if (prjHistory.size() == 5){
					prjHistory.removeElementAt(4);
				}
				prjHistory.insertElementAt(newItem, 0);
			}
		}
		prjHistoryStr = "";		
		// With the twelve entries initMenu adds, this is index 10, between the last two
		// separators, so history lands just above the final separator and Exit.
		int insertPos = projectMenu.getItemCount() - 2;
			for (int i = 0; i < prjHistory.size(); i++){
				tmp = (String)prjHistory.elementAt(i);
				if (prjHistoryStr.equals("")){
					prjHistoryStr += tmp;
				} else {
					prjHistoryStr += ";" + tmp;
				}
				// Menu text is the position plus the file name, e.g. "/w/app.dlp" at index 0
				// becomes "1.app.dlp"; the full path is kept as the action command and tooltip.
				item = new JMenuItem((i + 1) + "." + tmp.substring(tmp.lastIndexOf(File.separator) + 1));
				projectMenu.insert(item, insertPos + i);

				item.addActionListener(prjActionManager);
				item.setActionCommand(tmp);
				// 49 is the key code of '1', so the entry numbered n gets the digit n as its
				// mnemonic.
				item.setMnemonic(49 + i);
				item.setToolTipText(tmp);
			}
			deployOptions.setProperty("prjHistory", prjHistoryStr);

	}

	/**
	 * Wires every project and help command to the action manager, builds the menus and the six
	 * toolbar buttons, and loads the shared icons.
	 */
	protected void initMenu() {
		newItem.addActionListener(prjActionManager);
		newItem.setActionCommand("PRJ_NEW_CMD");
		openItem.addActionListener(prjActionManager);
		openItem.setActionCommand("PRJ_OPEN_CMD");
		saveItem.addActionListener(prjActionManager);
		saveItem.setActionCommand("PRJ_SAVE_CMD");
		saveAsItem.addActionListener(prjActionManager);
		saveAsItem.setActionCommand("PRJ_SAVEAS_CMD");
		closeItem.addActionListener(prjActionManager);
		closeItem.setActionCommand("PRJ_CLOSE_CMD");
		quickDeployItem.addActionListener( prjActionManager );
		quickDeployItem.setActionCommand("PRJ_QUICK_DEPLOY_CMD");
		optionsItem.addActionListener( prjActionManager );
		optionsItem.setActionCommand("PRJ_OPTIONS_CMD");
		errorsInProjectItem.addActionListener( prjActionManager );
		errorsInProjectItem.setActionCommand( "PRJ_ERRORS_CMD" );
		exitItem.addActionListener( prjActionManager );
		exitItem.setActionCommand("PRJ_EXIT_CMD");
 		helpItem.addActionListener( prjActionManager );
 		helpItem.setActionCommand("HL_HELP_CMD");
 		aboutItem.addActionListener( prjActionManager );
 		aboutItem.setActionCommand("HL_ABOUT_CMD");
		
		projectMenu.add( newItem );
		projectMenu.add( openItem );
		projectMenu.add( saveItem );
		projectMenu.add( saveAsItem );
		projectMenu.add( closeItem );
		projectMenu.addSeparator();
		projectMenu.add( optionsItem );
		projectMenu.add( errorsInProjectItem );
		projectMenu.add( quickDeployItem );
		// The two separators before Exit bracket the spot where setPrjHistoryItems inserts recent
		// projects.
		projectMenu.addSeparator();
		projectMenu.addSeparator();
		projectMenu.add( exitItem );
		helpMenu.add( helpItem );
		helpMenu.add( aboutItem );
		deployMenuBar.add( projectMenu );
		aSeparator.setVisible(false);
		deployMenuBar.add(aSeparator);
		deployMenuBar.add( helpMenu );
		setJMenuBar( deployMenuBar );
		projectButtons[0] = new JButton();
		projectButtons[1] = new JButton();
		projectButtons[2] = new JButton();
		projectButtons[3] = new JButton();
		projectButtons[4] = new JButton();
		projectButtons[5] = new JButton();
		projectButtons[0].setPreferredSize(new Dimension(24,24));
		projectButtons[1].setPreferredSize(new Dimension(24,24));
		projectButtons[2].setPreferredSize(new Dimension(24,24));
		projectButtons[3].setPreferredSize(new Dimension(24,24));
		projectButtons[4].setPreferredSize(new Dimension(24,24));
		projectButtons[5].setPreferredSize(new Dimension(24,24));
		projectButtons[0].setActionCommand("PRJ_NEW_CMD");
		projectButtons[1].setActionCommand("PRJ_OPEN_CMD");
		projectButtons[2].setActionCommand("PRJ_SAVE_CMD");
		projectButtons[3].setActionCommand("PRJ_CLOSE_CMD");
		projectButtons[4].setActionCommand("PRJ_OPTIONS_CMD");
		projectButtons[5].setActionCommand("PRJ_QUICK_DEPLOY_CMD");
		projectButtons[0].addActionListener(prjActionManager);
		projectButtons[1].addActionListener(prjActionManager);
		projectButtons[2].addActionListener(prjActionManager);
		projectButtons[3].addActionListener(prjActionManager);
		projectButtons[4].addActionListener(prjActionManager);
		projectButtons[5].addActionListener(prjActionManager);
		projectButtons[0].setToolTipText("New");
		projectButtons[1].setToolTipText("Open");
		projectButtons[2].setToolTipText("Save");
		projectButtons[3].setToolTipText("Close");
		projectButtons[4].setToolTipText("Options");
		projectButtons[5].setToolTipText("Make All");
		// Icons load from the "images" folder next to this class; each getResource call goes
		// through the cached class object.
		projectButtons[0].setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/new.gif")));
		newItem.setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/new.gif")));
		projectButtons[1].setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/open.gif")));
		openItem.setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/open.gif")));
		projectButtons[2].setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/save.gif")));
		saveItem.setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/save.gif")));
		projectButtons[3].setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/close.gif")));
		closeItem.setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/close.gif")));
		projectButtons[4].setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/options.gif")));
		optionsItem.setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/options.gif")));
		projectButtons[5].setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/makeall.gif")));
		quickDeployItem.setIcon(new ImageIcon((deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getResource("images/makeall.gif")));
		// With no tab selected yet, the toolbar shows only the six project buttons.
		setToolBarButton(null);
		setPrjHistoryItems("");
	}

	/**
	 * Builds the first set of tabs from the semicolon list in the "DefaultTabs" option. Each entry
	 * is itself an option key whose value is the panel class name, which is instantiated with its
	 * no-argument constructor.
	 */
	public void initDefaultPanels(){

		String tabs = deployOptions.getProperty("DefaultTabs");
		Vector panelsVector = new Vector();
		// An absent or empty list makes the options load their defaults before the list is read
		// again.
		if (tabs == null || tabs.equals("") ) {
			deployOptions.initDefaultProperties();
			tabs = deployOptions.getProperty("DefaultTabs");
		}
		StringTokenizer tabsTok = new StringTokenizer(tabs, ";");

		String defaultPanel = new String();
		String nextTok = new String();


		// One Properties object carrying the four port options is shared by every panel built
		// here; Properties rejects null values, so each of these options must have a value.
		Properties panelProps = new Properties();
		panelProps.setProperty(DeployFrameOptions.REMOTE_P4_PORT,
			deployOptions.getProperty(DeployFrameOptions.REMOTE_P4_PORT));
		panelProps.setProperty(DeployFrameOptions.HTTP_TUNNELING_PORT,
			deployOptions.getProperty(DeployFrameOptions.HTTP_TUNNELING_PORT));
		panelProps.setProperty(DeployFrameOptions.SSL_PORT,
			deployOptions.getProperty(DeployFrameOptions.SSL_PORT));
		panelProps.setProperty(DeployFrameOptions.HTTPS_PORT,
			deployOptions.getProperty(DeployFrameOptions.HTTPS_PORT));

		while ( tabsTok.hasMoreTokens() ) {
			nextTok = tabsTok.nextToken();
			try {
				defaultPanel = deployOptions.getProperty(nextTok);
				// Class names stored under the older "com.zalmefen.deploy" prefix are rewritten.
				// substring(9) cuts off the 9 characters "com.zalmefen", so "com.zalmefen.deploy.X"
				// becomes "com.sap.engine.deploy.X".
				if (defaultPanel != null && defaultPanel.startsWith("com.zalmefen.deploy")) {
					defaultPanel = "com.sap.engine" + defaultPanel.substring(9);
				}

				// Any failure loading, creating or casting the class falls to the catch below,
				// which drops only this tab.
				Class c = Class.forName(defaultPanel);
				ToolTabPanel panel = (ToolTabPanel)c.newInstance();
				panel.setFrame(this);

				// MainTabPanel tabs also get the shared error dialog and the splash bar, and build
				// their sub-panels now.
				if( panel instanceof MainTabPanel ) {
					((MainTabPanel)panel).setErrorDialog( errorDialog );
					((MainTabPanel)panel).setProgress(progress);
					((MainTabPanel)panel).initAllPanels();
				}

				panel.setProjectProperties(panelProps);

				panelsVector.add(panel);

				} catch (Exception clex) {
					// The first missing key starts the list and sets the flag; later ones are
					// appended with ", ".
					if (notAvailableTab == null) {
						hasMissingTabs = true;
						notAvailableTab = new String(nextTok);
					} else {
						notAvailableTab += ", " + nextTok;
					}

					continue;
				}
		}

		ToolTabPanel[] panels = new ToolTabPanel[panelsVector.size()];

		panelsVector.copyInto(panels);
		// When no tab loaded, setPanels leaves the tab pane empty and setSelectedIndex(0) throws,
		// which init treats as fatal.
		setPanels( panels );
		mainTabPane.setSelectedIndex(0);
	}

	/**
	 * Fills projectProperties from the tool options: tab lists, browser path, every
	 * "Path_Variable:" entry and the available looks and feels.
	 */
	public void setProjectProperties() {

		if (projectProperties == null) {
			projectProperties = new Properties();
		}

		String availableTabs = deployOptions.getProperty("AvailableTabs");

		projectProperties.setProperty("AvailableTabs", availableTabs);

		String defaultTabs = deployOptions.getProperty("DefaultTabs");
		projectProperties.setProperty("DefaultTabs",  defaultTabs);

		String browserPath = deployOptions.getProperty("BrowserPath");

		if(browserPath != null){
			projectProperties.setProperty("BrowserPath",  browserPath);
		}

		//initializes project variables
		variables = new Properties();

		Enumeration keys = deployOptions.keys();
		while(keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			if(key.startsWith("Path_Variable:")){
				variables.setProperty(key,deployOptions.getProperty(key));
				projectProperties.setProperty(key,deployOptions.getProperty(key));
			}
		}

		// Check the available Look and Feels.
		deployOptions.loadAvailableLF( projectProperties );
	}



	/**
	 * Every tab component is cast to ToolTabPanel; setPanels only ever adds such panels.
	 */
	public ToolTabPanel[] getPanels() {
		int panelCount = mainTabPane.getTabCount();
		ToolTabPanel[] panels = new ToolTabPanel[panelCount];
		for (int i = 0; i < panelCount; i++) {
			panels[i] = (ToolTabPanel)mainTabPane.getComponentAt( i );
		}
		return panels;
	}

	public DeployFrameOptions getOptions(){
		return deployOptions;
	}

	public  Properties getProjectProperties(){
		return projectProperties;
	}

	/**
	 * Closes the open project, returning false only when the user picks Cancel. It asks about
	 * saving only when needSaveing is set or some panel reports needSave. In the reset-only mode
	 * (skipSaveingAsk) it clears the window silently. The flags at the end are reset on every path
	 * that reaches them.
	 */
	public boolean closeCurrentProject() {
		ToolTabPanel[] panels1 = getPanels();
		boolean needSave = false;
		if (!needSaveing) {
			for (int i = 0; i < panels1.length; i++) {
				if (panels1[i].needSave()) {
					needSave = true;
					break;
				}
			}
		} else {
			needSave = true;
		}
		// projectFileName of "" with skipSaveingAsk is how callers force a reset; with no project
		// and no skip, only the flags at the end change.
		if (projectFileName != null || skipSaveingAsk){
			if ((needSave)&& !skipSaveingAsk) {
				int option=0;
				// Called from openProject(): no Cancel choice is offered here, so this branch
				// never returns false.
				if (withoutCancel) {
					if (newProject){
					// For a custom option array the result is the chosen index, so Save, Delete
					// and Remove files come back as 0, 1 and 2, the same values as YES_, NO_ and
					// CANCEL_OPTION tested below.
					option = JOptionPane.showOptionDialog(this,
					"This poject never was saved! Choose one from following options :\n \"Save\" -  this option will save the project.\n \"Delete\"- this option will delete .dlp file and the whole project directory. \n \"Remove files\" - this  option  will  delete  .dlp  file, log files and all project\n   and alternative xmls. Generated archives and all other information in  \n   project directory won't be deleted.",
					 "WARNING", JOptionPane.YES_NO_OPTION,  JOptionPane.WARNING_MESSAGE, null,
					 new String[] {"Save","Delete","Remove files"},
					 "Save project");
					} else {
						option = JOptionPane.showConfirmDialog(this,
							"Save current project?",
							"Project close",
							JOptionPane.YES_NO_OPTION);
					}
				} else {
				if ( newProject ) {

					option = JOptionPane.showOptionDialog(this,
					"This poject never was saved! Choose one from following options :\n \"Save\" -  this option will save the project.\n \"Delete\" - this option will delete .dlp file and the whole working directory. \n \"Remove files\" - this  option  will  delete  .dlp  file, log files and all project\n   and alternative xmls. Generated archives and all other information in  \n   project directory won't be deleted.",
					 "WARNING", JOptionPane.YES_NO_CANCEL_OPTION,  JOptionPane.WARNING_MESSAGE, null,
					 new String[] {"Save","Delete","Remove files", "Cancel"},
					 "Save project");
					 // Index 3 is the added "Cancel" button, which aborts the close.
					 if(option == 3){
					 	return false;
					 }

				 } else {
				option = JOptionPane.showConfirmDialog(this,
					"Save current project?",
					"Project close",
					JOptionPane.YES_NO_CANCEL_OPTION);

				if (option == JOptionPane.CANCEL_OPTION) {
					return false;
				}
				}
			}

				// Save stores the project, Delete (NO) removes the whole project when it was never
				// saved, and Remove files (CANCEL) deletes only generated files; a dialog closed
				// with the window button returns -1 and matches none of them.
				if (option == JOptionPane.YES_OPTION) {
					storeProject(projectFileName);
				} else if (option==JOptionPane.NO_OPTION){
					if (newProject) {
						deleteGeneratedFiles(true);
					}
				} else if (option==JOptionPane.CANCEL_OPTION) {
					deleteGeneratedFiles(false);
				}
				newProject = false;
		}

			// Resets every tab, the menus, the toolbar and the title, and reloads blank project
			// properties from the options.
			ToolTabPanel[] panels = getPanels();
			for (int i = 0; i < panels.length; i++) {
				panels[i].clearOnProjectClose();
			}
			mainTabPane.setSelectedIndex(0);
			setAdditionalMenu(null);
			setToolBarButton(null);
			projectFileName = null;
			// Disable tabs when no project is opened.
			enableTabs(false);
			refreshTabs( false );
			setTitle(frameName);
			projectProperties = new Properties();
			setProjectProperties();
		}
		needSaveing = false;
		oldProject = false;
		return true ;
	}


	/**
	 * Called when File ' New Project' option is fired.
	 */
	public void newProject(){

		// With no project open, asks for a new .dlp path, prepares the project directory and
		// enables the tabs; with one open, the else branch closes it first and then calls this
		// method again.
		if(projectFileName==null){
			if (newChooser==null) {
				newChooser = SFileChooser.getInstance(this);
			    LookAndFeelHandler.add(newChooser);
			  }

			// A new project must not inherit the class path of the previous one.
			if(projectProperties!=null)projectProperties.remove("Classpath");

			newChooser.setFilters( new String[] { ".dlp" } );

			String tempPrDir=null;

			if(projDir!=null){
				tempPrDir=projDir.getAbsolutePath();
			}

			newChooser.setProjectDir(tempPrDir);
			newChooser.setFilters( new String[] { ".dlp" } );
			String[] fileName = newChooser.showFileDialog( "New Project" , false ,false ,true);
			// No selection or a blank name resets the window through the silent close path and
			// stops.
			if (fileName==null||fileName[0]==null||fileName[0].trim().equals("")) {
				skipSaveingAsk = true;
				projectFileName = "";
				closeCurrentProject();
				skipSaveingAsk = false;
				return;
			}

			// Extensions are normalised on the file name only: "app" and "app." both become
			// "app.dlp", while another extension such as "app.xml" is refused.
			if(!fileName[0].endsWith(".dlp")) {
				String ffName = new File(fileName[0]).getName();
				if(ffName.indexOf(".")!=-1&&!ffName.endsWith(".")) {
					JOptionPane.showMessageDialog(this," Wrong file extension. Select valid file name!","Warning",JOptionPane.WARNING_MESSAGE);
					skipSaveingAsk = true;
					projectFileName = "";
					closeCurrentProject();
					skipSaveingAsk = false;
					return;
				}
				if(ffName.endsWith(".")) {
					fileName[0] = fileName[0].substring(0,fileName[0].length()-1);
				}
				fileName[0] +=  ".dlp";
			}
			File f = new File(fileName[0]);

			// YES replaces the existing project, NO asks for another name, and CANCEL or closing
			// the dialog stops without changes.
			if ( f.exists() == true) {
				int option = JOptionPane.showConfirmDialog(this, "This project already exists. Do you want to replace it?\nReplacing will delete the old project!", "Exisiting Project", JOptionPane.YES_NO_CANCEL_OPTION);
			if(option==JOptionPane.NO_OPTION){
				String newProjectName = "";
				boolean isCorrectFile = false;
				// Keeps asking until the name is not ".dlp" alone in the working directory,
				// differs from the chosen file, and has an existing parent; the loop runs at least
				// once because isCorrectFile starts false. A plain name such as "demo" becomes
				// "<user.dir>/demo.dlp".
				while( (newProjectName.trim().equals(SystemProperties.getProperty( "user.dir" ) + File.separator + ".dlp")) || fileName[0].equals(newProjectName.trim()) || (isCorrectFile == false) ) {
				   newProjectName = JOptionPane.showInputDialog(this,"Enter new name for the project:");
				   if(newProjectName == null) {
					skipSaveingAsk = true;
					projectFileName = "";
					closeCurrentProject();
					skipSaveingAsk = false;
				   	return;
				   }
				   if(!newProjectName.endsWith(".dlp")) {
			   		newProjectName += ".dlp";
				   }
				   File testForAbsolute = new File(newProjectName);
				   //If the text does not contain file separatirs then the program assumes
				   //that file will be placed in the property user.dir
				   if(newProjectName.indexOf(File.separator)==-1){
				   		projectFileName = SystemProperties.getProperty( "user.dir" ) + File.separator + newProjectName;
				   		newProjectName = projectFileName;
				   		isCorrectFile = true;
				   } else {
				   		//If it contains then it checks if the parent directory exists
				   		if(testForAbsolute.getParentFile().exists()==false){
				   			isCorrectFile = false;
				   		} else {
				   			isCorrectFile = true;
				   		}
				   }
				}
				projectFileName = newProjectName;
				f = new File(projectFileName);
				newProject = true;
			}
			if(option==JOptionPane.YES_OPTION){
				projectFileName = fileName[0];

			}
			if(option==JOptionPane.CANCEL_OPTION||option==JOptionPane.CLOSED_OPTION){
				return;
			}
			if(!projectFileName.endsWith(".dlp")){
				projectFileName += ".dlp";
			}
		}else{
			projectFileName = fileName[0];

			if(!projectFileName.endsWith(".dlp")){
				projectFileName += ".dlp";
			}
		}

			// The project directory is named after the .dlp file without its extension and sits in
			// the same folder.
			newProject = true;
			dlpDirectory = f.getParent();
			newChooser.setProjectDir( dlpDirectory );
			dlpFileDirectory = new File( dlpDirectory );

			// E.g. "/w/app.dlp" gives tempName "/app", and projDir resolves to "/w/app".
			String tempName = null;
			if(projectFileName.lastIndexOf(File.separator)==-1){
				tempName = projectFileName;
			} else {
			    tempName = projectFileName.substring(projectFileName.lastIndexOf(File.separator), projectFileName.lastIndexOf("."));
			}
			projDir = new File(f.getParent(), tempName);

			//if the project directory already exists as file
			if(projDir.exists()&&projDir.isFile()){
				JOptionPane.showMessageDialog( this , " Project directory: " + projDir.getAbsolutePath() + " could not be created. \n" +
					 " A file with the name you specified already exists. \n Specify different file name or replace file!" , "Error" , JOptionPane.ERROR_MESSAGE );
				skipSaveingAsk = true;
				projectFileName = "";
				closeCurrentProject();
				skipSaveingAsk = false;
				return;
			}
			//if the project directory already exists as directory
			if(projDir.exists() && projDir.isDirectory()){
				// These four XML files are deleted so that a reused directory does not bring back
				// the tab data of an earlier project.
				File xmlFile = null;
				String xmls[] = { "components.xml", "assembler_xml.xml", "Deployer.xml", "ServerComponents.xml" };
				for (int i = 0; i < xmls.length; i++) {
					xmlFile = new File(projDir,xmls[i]);
					if (xmlFile.exists()) {
						xmlFile.delete();
					}
				}
			}

			projDir.mkdirs();
			// Rebuilds the full .dlp path from the directory of projDir and the file name, with
			// exactly one separator between them.
			if ((projDir.getParent().endsWith(File.separator)) &&
				(f.getName().startsWith(File.separator)) ) {
				projectFileName = projDir.getParent() + f.getName().substring(1);
			} else if ( (projDir.getParent().endsWith(File.separator) == false) &&
						(f.getName().startsWith(File.separator) == false) ) {
				projectFileName = projDir.getParent() + File.separator + f.getName();
			} else {
				projectFileName = projDir.getParent() + f.getName();
			}
			if(!projectFileName.endsWith(".dlp")){
				projectFileName += ".dlp";
			}

			// Tabs are enabled and told about the new project only after the directory exists and
			// the path is final.
			enableTabs(true);
			refreshTabs(true);

			ToolTabPanel[] panels = getPanels();
			for(int i = 0; i < panels.length; i++){
				panels[i].clearOnProjectClose();
				panels[i].newProjectCreated();
			}
			setTitle(frameName + " - " + projectFileName );

		} else{
			// -1 stands for no answer; later tests treat it like a closed dialog.
			int option=-1;
			if(newProject){

				option = JOptionPane.showOptionDialog(this, "Current poject never was saved! Choose one from following options :\n \"Save\" -  this option will save the project.\n \"Delete\" - this option will delete .dlp file and the whole working directory. \n \"Remove files\" - this  option  will  delete  .dlp  file, log files and all project\n   and alternative xmls. Generated archives and all other information in  \n   project directory won't be deleted.",
				 "New project",  JOptionPane.YES_NO_CANCEL_OPTION,  JOptionPane.WARNING_MESSAGE, null,   new String[] { "Save", "Delete", "Remove files", "Cancel" }, "Save project" );
			}else{
			option = JOptionPane.showConfirmDialog(this,
					"Save current project?",
					"New project",
					JOptionPane.YES_NO_CANCEL_OPTION);
				if (option == JOptionPane.CANCEL_OPTION) {
					return;
				}
			}

			// Index 3 is the "Cancel" button of the never-saved dialog; for the confirm dialog,
			// CANCEL_OPTION already returned above.
			if(option==3){
				return;
			}

			if(option == JOptionPane.YES_OPTION){
				storeProject(projectFileName);
			} else if (option==JOptionPane.NO_OPTION){
				if (newProject) {
					deleteGeneratedFiles(true);
				}
			} else if (option==JOptionPane.CANCEL_OPTION) {
				deleteGeneratedFiles(false);
			}
			// Clearing projectFileName makes the recursive call take the first branch and prompt
			// for the new project's file.
			projectFileName = null;
			newProject = false;
			newProject();
		}
		// Reached only when no early return happened: a freshly created project counts as unsaved
		// until storeProject runs.
		needSaveing = true;
	}

	/**
	 * Called when File ' SaveAs' option is fired.
	 */
	public void saveAsProject(){

		// Copies the whole project directory to a new location, switches the frame and every panel
		// to it, and writes the .dlp there.
		if (newChooser==null) {
			newChooser = SFileChooser.getInstance(this);
			LookAndFeelHandler.add(newChooser);
		}

		newChooser.setFilters( new String[] { ".dlp" } );

		String[] fileName = newChooser.showFileDialog( "SaveAs" , true ,false, true );
		if ((fileName == null) || (fileName[0] == null)) {
			return;
		}

		if( !fileName[0].endsWith( ".dlp" ) ) {
			fileName[0] += ".dlp";
		}
		File newDlpFile = new File( fileName[0] );
		File parDlpDir = newDlpFile.getParentFile ();
		String newName = parDlpDir.getAbsolutePath() + File.separator + newDlpFile.getName ();
		// The new project directory is the .dlp path without its 4-character extension, e.g.
		// "/w/copy.dlp" gives "/w/copy".
		File newPrjDir = new File( newName.substring(0, newName.length()  - 4) );

		// A target inside the current project directory is refused, because the copy would then
		// contain its own destination. A sibling such as "/w/app2" of "/w/app" is accepted.
		if(newPrjDir.getAbsolutePath().equals(projDir.getAbsolutePath()) || newPrjDir.getAbsolutePath().startsWith(projDir.getAbsolutePath() + File.separator)){
			JOptionPane.showMessageDialog( this , "You can not move project in current project directory.","Information",JOptionPane.INFORMATION_MESSAGE );
			return;

		}

		// Overwriting an existing .dlp needs explicit confirmation; any other answer stops the
		// save-as.
		if( newDlpFile.exists() ){
			int option = JOptionPane.showConfirmDialog(this,
			"The file " + newDlpFile.getAbsolutePath() + " already exists!" +
			"Do you want to replace it?", "Warning", JOptionPane.YES_NO_OPTION);
			if(option !=  JOptionPane.YES_OPTION)
				return;
		}

		try{
			// An existing target directory is removed only after confirmation, then recreated and
			// filled with a full copy of the current directory.
			if( newPrjDir.exists() && newPrjDir.isDirectory() ){
				int option = JOptionPane.showConfirmDialog(this,
				"The directory " + newPrjDir.getAbsolutePath() + " already exists!" +
				"Do you want to replace it and continue?", "Warning", JOptionPane.YES_NO_OPTION);
				if(option !=  JOptionPane.YES_OPTION)
					return;
				if( newPrjDir.isDirectory() )
					FileUtils.deleteDirectory( newPrjDir );
				else
					newPrjDir.delete ();
			}
			newPrjDir.mkdirs();
			FileUtils.copyDirectory( projDir , newPrjDir );

		}catch (IOException ioex ){
			JOptionPane.showMessageDialog( this , "Error occurred during moving project directory." , "Error",JOptionPane.ERROR_MESSAGE );
			return;
		}
		// State switches to the new location only after the copy succeeded; on an IOException the
		// old project stays current.
		projDir = newPrjDir;
		setTitle(frameName + " - " + fileName[0]);
		dlpFileDirectory = parDlpDir;
		dlpDirectory = dlpFileDirectory.getAbsolutePath();
		ToolTabPanel[] panels = getPanels();

		if(panels != null){
			for(int j = 0; j < panels.length; j++){
				panels[j].setProjectDir(projDir, dlpFileDirectory);
				panels[j].clearOnSaveAs();
			}
		}
		projectFileName = fileName[0];
		storeProject( fileName[0] );
		needSaveing = false;
	}


	/**
	 * Saves to the current project file.
	 */
	public void storeProject() {
		storeProject(projectFileName);
	}

	/**
	 * Has every panel write its XML, records their locations and names in the project document
	 * together with the class path, writes the .dlp, then persists the tool options and updates
	 * the recent list. The flags are cleared only when the write succeeds.
	 */
	public void storeProject( String projectName ) {
		ToolTabPanel[] panels = getPanels();
		String[] fileLocation = new String[panels.length];

		String[] tabName = new String[panels.length];

		// In the newer layout the project directory must exist before panels write their XML into
		// it.
		if(oldProject==false){
			projDir.mkdirs();
		}
		try{
			for(int i=0; i<panels.length;i++){
				try{
					panels[i].saveXMLOnProjectSave();
					// The deploy tab's verify setting is saved as the "CheckApplicationExistence"
					// option, which openProject reads back.
					if (panels[i] instanceof DeployTab) {
						boolean state = ((DeployTab) panels[i]).isVerifying();
						if (state) {
							deployOptions.setProperty("CheckApplicationExistence", "true");
						} else {
							deployOptions.setProperty("CheckApplicationExistence", "false");
						}
					}
					// The newer layout stores locations relative to the .dlp folder; the older one
					// keeps absolute file paths.
					if(oldProject==false){
						fileLocation[i] = panels[i].getXMLRelativeLocation();
					} else {
						fileLocation[i] = panels[i].getXMLFileLocation();
					}
				} catch(Throwable e){
					e.printStackTrace();
				}
				tabName[i] = panels[i].getTabName();
			}
			projectDocument.loadTabs(fileLocation , tabName);

			if(projectProperties ==null ){
				setProjectProperties();
			}
			// The class path is written relative, with path variables substituted, so the project
			// can be opened from another folder.
			projectDocument.loadOptions( ApplicationInformationProvider.parseClassPathToRelative( projectProperties.getProperty( "Classpath" ) , ApplicationInformationProvider.removePrefixPath_Variable(variables) ) , null );
			projectDocument.writeProjectToXML( projectName);
		} catch (Exception exc){
			exc.printStackTrace();
			JOptionPane.showMessageDialog(this, "Could not save project because of " + exc.toString() , "Error", JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Runs only after a successful write: tab settings, chooser favourites and options are
		// saved, and the project is marked clean.
		deployOptions.setTabs(projectProperties);
		//  sets the favourites in the properties of the options
		if(newChooser!=null){
  			deployOptions.setProperty("Favourites",newChooser.getFavourites());
  		}

		deployOptions.saveProperties();
		needSaveing = false;
		newProject = false;
		setPrjHistoryItems(projectName);

	}

	/**
	 * Chooses a .dlp file, closes the current project without a Cancel choice, and opens the file
	 * if it exists.
	 */
	public void openProject(){
		//Creates the project chooser and initializes its properties
		if (newChooser==null) {
			newChooser = SFileChooser.getInstance(this);
		    LookAndFeelHandler.add(newChooser);
		}
		String tempPrDir=null;

		if(projDir!=null){
			tempPrDir=projDir.getAbsolutePath();
		}

		newChooser.setProjectDir(tempPrDir);
		newChooser.setFilters( new String[] { ".dlp" } );
		String[] fileName = newChooser.showFileDialog( "Open Project" , false ,false , false );
		if ( fileName == null ) {
			return;
		}
		// While set, closeCurrentProject shows prompts without Cancel, so choosing a file commits
		// to leaving the current project.
		withoutCancel = true;
		if( projectFileName != null ){
			if( closeCurrentProject() == false ){
				withoutCancel = false;
				return;
			}
		}
		withoutCancel = false;
		// Only an existing regular file is opened; otherwise a warning is shown and nothing else
		// changes.
		File testFile = new File(fileName[0]);
		if (testFile.exists() && testFile.isFile()) {
			if(projectFileName!=null)
				closeCurrentProject();

			enableTabs( true );
			refreshTabs( true );
			openProject(fileName[0]);
		} else {
			JOptionPane.showMessageDialog( this , "File does not exists" , "Warning" , JOptionPane.WARNING_MESSAGE );
		}
	}

	/**
	 * Reads the .dlp, restores the class path and directories, and initialises each tab from its
	 * stored XML. A read failure resets the window and drops the path from recent projects, but
	 * only when no project had been open.
	 */
	public void openProject( String projectName ) {
		enableTabs( true );
		refreshTabs( true );
		boolean closeLastProject = false;
		if( projectFileName != null ){
			if( closeCurrentProject() == false ){
				withoutCancel = false;
				return;
			}
			closeLastProject = true;
		}

		try{
				// An IOException here leaves the previous state in place apart from the reset
				// below.
				projectDocument.readXMLPrjFile(projectName);
		}catch (IOException e){
			JOptionPane.showMessageDialog( this , "Could not open project " + projectName + " because \n"+e.getMessage(), "Error during opening project" , JOptionPane.ERROR_MESSAGE );
			if( closeLastProject == false ){
				mainTabPane.setSelectedIndex( 0 );
				setAdditionalMenu( null );
				setToolBarButton( null );
				projectFileName = null;
				// Disable tabs when no project is opened.
				enableTabs( false );
				refreshTabs( false );
				setTitle(frameName);
				projectProperties = new Properties();
				setProjectProperties();
				validate();
				repaint();
				removePrjFromHistory( projectName );
			}
			return;
		}

		// Both arrays are indexed together: tabNames[i] goes with tabsXMLLocations[i].
		String[] tabsXMLLocations = projectDocument.getXMLLocationsTabs();
		String[] tabNames = projectDocument.getTabsNames();
		projectFileName = projectName;
		setTitle(frameName + " - " + projectFileName);
		if(projectProperties ==null ){
			setProjectProperties();
		}
		// The stored relative class path is made absolute with the current path variables.
		projectProperties.setProperty("Classpath", ApplicationInformationProvider.parseClassPathToAbsolute( projectDocument.getClassPath() , ApplicationInformationProvider.removePrefixPath_Variable(variables) ) );
		projectProperties.setProperty( "TabTransfer" , projectDocument.getTabTransfer() );
		File f = new File( projectName).getAbsoluteFile();

		// If the first tab location names an existing file as written, it is an absolute path and
		// the project uses the older layout.
		if(tabsXMLLocations!=null&&tabsXMLLocations[0]!=null){
			File f01 =  new File(tabsXMLLocations[0]);
			if(f01.exists()&&f01.isFile()){
				oldProject = true;
			} else {
				oldProject = false;
			}
		}

		// Newer layout: "/w/app.dlp" gives "/w" + "/app", so projDir is "/w/app"; the older layout
		// uses the .dlp folder itself.
		if( oldProject == false ){
			projDir = new File( f.getParent()+f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(File.separator),f.getAbsolutePath().lastIndexOf(".")));
		}else{
			projDir = new File( f.getParent() );
		}
		dlpDirectory = f.getParent();
		if (newChooser==null) {
		newChooser = SFileChooser.getInstance(this);
		LookAndFeelHandler.add(newChooser);
	}
		newChooser.setProjectDir( dlpDirectory );
		dlpFileDirectory = new File( dlpDirectory );

		ToolTabPanel[] panels = getPanels();
		String exc = "";

		// The class path is split on ';' into the array every panel receives; with no class path
		// the array is empty.
		String classPaths = projectProperties.getProperty( "Classpath" );
		int tokLen = 0;
		StringTokenizer toks  = null;
		if (classPaths != null) {
			toks = new StringTokenizer( classPaths , ";" );
			tokLen = toks.countTokens();
		}
		String[] paths = new String[ tokLen ];
		for (int i = 0; i < tokLen; i++) {
			paths[i] = toks.nextToken();
		}

		// Clearing with null before setting the new paths resets each panel's previous class path.
		for (int j = 0; j < panels.length; j++) {
			panels[j].setProjectDir( projDir, dlpFileDirectory);
			panels[j].setAdditionalClasspath(null);
			panels[j].setAdditionalClasspath(paths);
		}

		if( tabsXMLLocations != null && tabNames != null) {

			for( int i = 0; i < tabsXMLLocations.length; i++ ) {
				for( int j = 0; j < panels.length; j++ ) {
					// A stored tab is applied only to the panel with the same tab name and only
					// when it has a non-blank location; stored tabs with no matching panel are
					// skipped.
					if( panels[j].getTabName().equals( tabNames[ i ] ) && (tabsXMLLocations[ i ] != null && !tabsXMLLocations[ i ].trim().equals("") ) ) {

						try {
							File f00 = new File(tabsXMLLocations[i]);
							// An absolute path starting with a separator is first tried under the
							// .dlp folder, e.g. "/app/Deployer.xml" under "/w" as
							// "/w/app/Deployer.xml", and used as written only if that file is
							// missing.
							if(f00.isAbsolute()){
								if(tabsXMLLocations[i].startsWith(File.separator)){
									File f01 =  new File(dlpDirectory, tabsXMLLocations[i]);
									if(f01.exists()){
										panels[j].initOnProjectOpen( f01.getAbsolutePath() , paths );
										oldProject = true;
			   						} else {
			   							panels[j].initOnProjectOpen( tabsXMLLocations[ i ] , paths );
			   							oldProject = false;

			   						}
			   					} else {
			   						panels[j].initOnProjectOpen( tabsXMLLocations[ i ] , paths );
			   						oldProject = true;
			   					}
			   				} else {
			   					// Plain string concatenation, so a relative location has to start
			   					// with a separator to form a valid path under the .dlp folder.
			   					panels[j].initOnProjectOpen( dlpDirectory + tabsXMLLocations[ i ] , paths );
			   					oldProject = false;
							}

							// The deploy tab's verify setting comes from the options; when the
							// option is absent it defaults to on.
							if (panels[j] instanceof DeployTab) {
								String state = deployOptions.getProperty("CheckApplicationExistence");
								if (state != null) {
									if (state.trim().equals("true")) {
										((DeployTab)panels[j]).setVerifyApplication(true);
									} else {
										((DeployTab)panels[j]).setVerifyApplication(false);
									}
								} else {
										((DeployTab)panels[j]).setVerifyApplication(true);
								}
							}
						} catch( Exception e ) {
							// Errors from all tabs are collected and reported together in one
							// message after the loop.
							e.printStackTrace();
							exc += e.toString() + "\n";
						}
					}
				}
			}
			setPrjHistoryItems(projectName);

			enableTabs( true );
			refreshTabs( true );
			if(exc.trim().equals("")==false){
				JOptionPane.showMessageDialog(this, "Error occurred while trying to open project and read all xmls : \n" + exc.toString(), "Error during opening project", JOptionPane.ERROR_MESSAGE );
			}
			return;
		}
			// Reached when the document lists no tabs: only the UI and the recent list are
			// refreshed.
			enableTabs( true );
			refreshTabs( true );
			setPrjHistoryItems(projectName);


		}

	/**
	 * Rebuilds the recent-projects menu like setPrjHistoryItems, but drops every stored path that
	 * starts with prjName instead of moving it to the front.
	 */
	private void removePrjFromHistory( String prjName ){

		int menuLength = projectMenu.getItemCount();
		JMenuItem item = null;
		String text = null;
		String tmp = null;

		// Deleting all the items of the Recent Projects
		for (int i = menuLength - 1; i > -1; i--) {
			item = projectMenu.getItem(i);
			if ( item instanceof JMenuItem ) {
			text = item.getText();
			if (text != null) {
				for (int j = 5; j > 0; j--) {
					tmp = j + ".";
					if (text.startsWith(tmp)) {
						projectMenu.remove(i);
						break;
					}
				}
			}
			}
		}

		tmp = null;
		String prjHistoryStr = deployOptions.getProperty("prjHistory");
		if( prjHistoryStr == null ){
			prjHistoryStr = "";
		}
		StringTokenizer tok = new StringTokenizer(prjHistoryStr, ";");
		Vector prjHistory = new Vector();
		while (tok.hasMoreTokens()){
			tmp = tok.nextToken();
			tmp = tmp.replace('\\', File.separatorChar);
			tmp = tmp.replace('/', File.separatorChar);
			// Prefix match, so every entry starting with prjName is removed, not just an exact
			// one.
			if( !tmp.startsWith( prjName ) ){
				prjHistory.add(tmp);
			}
		}
		prjHistoryStr = "";
		int insertPos = projectMenu.getItemCount() - 2;
			for (int i = 0; i < prjHistory.size(); i++) {
				tmp = (String)prjHistory.elementAt(i);
				if (prjHistoryStr.equals("")) {
					prjHistoryStr += tmp;
				} else {
					prjHistoryStr += ";" + tmp;
				}
				item = new JMenuItem((i + 1) + "." + tmp.substring(tmp.lastIndexOf(File.separator) + 1));
				projectMenu.insert(item, insertPos + i);

				item.addActionListener(prjActionManager);
				item.setActionCommand( tmp );
				item.setMnemonic( 49 + i );
				item.setToolTipText( tmp );
			}
			deployOptions.setProperty("prjHistory", prjHistoryStr);
	}

	/**
	 * Ends the process after an optional save. With a project open and changes pending it asks
	 * Yes/No; closing that dialog returns -1, which matches no branch, so the tool exits without
	 * saving. Window geometry, favourites and options are saved on every path that reaches
	 * System.exit.
	 */
	public void exitAction() {

		if( projectFileName == null ){

			ToolTabPanel[] panels = getPanels();
			for( int i = 0; i < panels.length; i++ )
				panels[i].clearOnProjectClose();
		} else {
			ToolTabPanel[] panels1 = getPanels();
			boolean needSave = false;
			if (!needSaveing) {
				for (int i = 0; i < panels1.length; i++) {
					if (panels1[i].needSave()) {
						needSave = true;
						break;
					}
				}
			} else {
				needSave = true;
			}
			if (needSave) {
				int option = JOptionPane.showConfirmDialog(this, "Save current project","Project close",JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.NO_OPTION){
					ToolTabPanel[] panels = getPanels();
					for (int i = 0; i < panels.length; i++) {
							panels[i].clearOnProjectClose();
					}
				} else if (option == JOptionPane.YES_OPTION){
					storeProject(projectFileName);
					ToolTabPanel[] panels = getPanels();
					for (int i = 0; i < panels.length; i++) {
							panels[i].clearOnProjectClose();
					}
					projectFileName = null;
				} else if (option==JOptionPane.CANCEL_OPTION){
					return;
				}
			}
		}
		deployOptions.setFrameProperties( this );
		if (newChooser!=null){
  			deployOptions.setProperty("Favourites",newChooser.getFavourites());
  		}
		deployOptions.saveProperties();
		
		System.exit(0);
	}
	/**
	 * Replaces all tabs with the given panels in array order and hands each the status label,
	 * project directory and progress bar; a null or empty array leaves the current tabs in place.
	 */
	public void setPanels( ToolTabPanel[] panels ) {
		if( panels == null || panels.length == 0 ) {
			return;
		}

		mainTabPane.removeAll();
		for(int i = 0; i < panels.length; i++) {
			LookAndFeelHandler.add( (JPanel)panels[ i ] );
			panels[i].setStatusBar( statusLabel );
			panels[i].setProjectDir( projDir , dlpFileDirectory );

			panels[i].setProgressBar(progressBar);
			mainTabPane.add(panels[i].getTabName() , (JPanel)panels[i]);
		}
		mainTabPane.updateUI();
	}

	public void setLookAndFeel(){
		// Applies the look and feel stored in the options and shows a warning if it cannot be
		// installed.
		setLookAndFeel( deployOptions.getLookAndFeel() , true );
	}

	/**
	 * Sets the Look and Feel
	 */
	public boolean setLookAndFeel( String choseLookFeel , boolean isMessage ){
		// The name is stored in the options only after installation and the change notification
		// succeed; on failure the previous setting is kept and false is returned.
		try{
			deployOptions.getLookAndFeelFactory().installLookAndFeel( choseLookFeel );
			LookAndFeelHandler.fireLookAndFeelChanged();
			deployOptions.setLookAndFeel( choseLookFeel );
			return true;
		}catch( Exception ex ){
			if( isMessage == true ){
				JOptionPane.showMessageDialog( this , "This Look and Feel is not available on your system." , "Error" , JOptionPane.WARNING_MESSAGE );
			}
			return false;
		
		}
	}


	/**
	 * Rebuilds the toolbar as the six project buttons followed by the selected tab's own buttons;
	 * with no panel, or one with no buttons, only the project buttons are shown.
	 */
	public void setToolBarButton( ToolTabPanel panel ) {

		deployToolBar.removeAll();
		if( panel != null && panel.getToolBarButtons() != null ) {
			JButton[] buttons = panel.getToolBarButtons();
			deployToolBar.removeAll();
			if( projectButtons != null ) {
				for( int i = 0; i < projectButtons.length; i++ ) {
					// For six buttons this is index 4, so a separator sits between Close and
					// Options.
					if( i == projectButtons.length - 2  ) {
						deployToolBar.add( new CToolBarSeparator() );
					}
					if( projectButtons[ i ] != null ) {
						deployToolBar.add( projectButtons[ i ] );
					} else {
						deployToolBar.addSeparator();
					}
				}
				deployToolBar.repaint();
			}

			deployToolBar.addSeparator();

			// Null entries in a tab's button array become separators.
			if( buttons != null ) {
				for( int i = 0; i < buttons.length; i++ ) {
					if( buttons[ i ] != null ) {
						buttons[ i ].updateUI();
						deployToolBar.add( buttons[i] );
					} else {
						deployToolBar.add( new CToolBarSeparator() );
					}
				}
				deployToolBar.repaint();
			}
		} else {
			if( projectButtons != null ) {
				for( int i = 0; i < projectButtons.length; i++ ) {
					if( i == projectButtons.length - 2  ) {
						deployToolBar.add( new CToolBarSeparator() );
					}
					if( projectButtons[ i ] != null ) {
						deployToolBar.add( projectButtons[ i ] );
					} else {
						deployToolBar.addSeparator();
					}
				}
				deployToolBar.repaint();
			}
		}
	}



	/**
	 * Rebuilds the menu bar as Project, then the tab's own menu if it has one, then the hidden
	 * separator and Help; with no tab menu and none shown, nothing changes.
	 */
	public void setAdditionalMenu( ToolTabPanel panel ) {
		if( panel == null || panel.getContentMenu() == null ) {
			if( additionalMenu == null ) {
				return;
			} else {
				additionalMenu = null;
			}
		}
		if( panel != null ) {
			additionalMenu = panel.getContentMenu();
			LookAndFeelHandler.add( additionalMenu );
		}
		// Removing and re-adding everything keeps the tab menu between Project and Help whenever
		// it changes.
		deployMenuBar.removeAll();
		deployMenuBar.add( projectMenu );
		if( additionalMenu != null ) {
			// Updates the presentation of the menu according to the Look and Feel
			SwingUtilities.updateComponentTreeUI(additionalMenu);
			deployMenuBar.add( additionalMenu );
		}
		deployMenuBar.add( aSeparator );
		deployMenuBar.add( helpMenu );
		deployMenuBar.validate();
		deployMenuBar.repaint();
	}



	/**
	 * true aligns the menu and toolbar with the selected tab and records it as the last selected
	 * panel if none is set; false clears all three.
	 */
	private void refreshTabs( boolean flag ) {
		if( flag ) {
			ToolTabPanel panel = (ToolTabPanel) mainTabPane.getSelectedComponent();
			setAdditionalMenu( panel );
			setToolBarButton( panel );
			if( prjActionManager.lastSelectedPanel == null ) {
				prjActionManager.lastSelectedPanel = panel;
			}
		} else {
			setAdditionalMenu( null );
			setToolBarButton( null );
			prjActionManager.lastSelectedPanel	= null;

		}
	}

	public JTabbedPane getTabPane(){
		return mainTabPane;
	}
	public JToolBar getToolBar(){
		return deployToolBar;
	}
	/**
	 * Enables or disables every tab and the project-only actions, and passes the current project
	 * directory to each tab. New, Open and Options stay usable in both states.
	 */
	public void enableTabs( boolean enable ) {
		int tab_count = mainTabPane.getTabCount();
		if( enable == false ) {
			// Disabling means no project, so projDir is cleared first and the tabs receive null.
			projDir = null;
		}
		for( int i = 0; i < tab_count; i++ ) {
			mainTabPane.setEnabledAt( i , enable );
			( (ToolTabPanel)mainTabPane.getComponentAt( i ) ).setProjectDir( projDir, dlpFileDirectory );
		}
		// Slots 2, 3 and 5 are Save, Close and Make All.
		projectButtons[ 2 ].setEnabled( enable );
		projectButtons[ 3 ].setEnabled( enable );
		projectButtons[ 5 ].setEnabled( enable );
		closeItem.setEnabled( enable );
		saveItem.setEnabled( enable );
		saveAsItem.setEnabled( enable );
		quickDeployItem.setEnabled( enable );
	}

	public String getProjectFileName() {
		return projectFileName;
	}

	public File getProjectDir() {
		return projDir;
	}

	/**
	 * Makes sure the project is saved, then runs QuickDeploy inside a MakeAllStatusWindow on a new
	 * thread named "makeALL". An unsaved project that the user declines to save stops here; an
	 * existing file may be built without saving.
	 */
	public void quickDeploy(){

		if ( (projectFileName != null)&&(new File(projectFileName).exists())){
			int option = JOptionPane.showConfirmDialog(this, "Save current project before proceeding?", "Make All", JOptionPane.YES_NO_OPTION );
			if( option == JOptionPane.YES_OPTION ){
				storeProject(projectFileName);
			}
		}else{
			int option = JOptionPane.showConfirmDialog(this, "Current project have never been saved. Would you like to save the project?", "Make All", JOptionPane.YES_NO_OPTION );
			if(option==JOptionPane.YES_OPTION){
			} else {
				return;
			}
			storeProject(projectFileName);
		}
		QuickDeploy qD =  new QuickDeploy(this,projectFileName);
		MakeAllStatusWindow mAll = new MakeAllStatusWindow(this,qD);
		Thread makeAllThread = new Thread(mAll,"makeALL");
		makeAllThread.start();
	}

	/**
	 * When "platform.notASCII" equals "false", redirects System.err to System.out and re-decodes
	 * each argument's ISO8859_1 bytes with the Cp1047 charset; any conversion error is ignored and
	 * the arguments are left as they are.
	 */
	private static void ebcdicConvert(String[] args) {
		String platform = SystemProperties.getProperty(
			"platform.notASCII");
		if ( ( platform != null ) && platform.equalsIgnoreCase("false") ) {
			System.setErr(System.out);
			final String ASCII  = "ISO8859_1";
			final String EBCDIC = "Cp1047";
			try {
				for (int i = 0; i < args.length; ++i) {
					args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
				}
			} catch(Exception ex) {}
		}
	}


	/**
	 * Extends the class path, converts arguments, and builds the window; a first argument is
	 * opened as a project file.
	 */
	public static void main(String args[]){
		updateClassPath();
		ebcdicConvert(args);
		DeployFrame clientMainFrame =  null;
		if(args.length>0){
			clientMainFrame = new DeployFrame("Deploy Tool" );
			clientMainFrame.openProject(args[0]);
		}else
		clientMainFrame= new DeployFrame("Deploy Tool");
		SFileChooser.getInstance(clientMainFrame);
		// These JAXP factory properties are set after the frame exists, so they affect factories
		// created from here on.
		SystemProperties.setProperty("javax.xml.parsers.DocumentBuilderFactory" , "com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl");
  		SystemProperties.setProperty("javax.xml.transform.TransformerFactory" , "com.sap.engine.lib.jaxp.TransformerFactoryImpl");
		clientMainFrame.show();
	}



	/**
	 * Shows the modal options dialog and applies its result: path variables, class path, browser,
	 * look and feel and tab selection. With no project open the tab change applies at once;
	 * otherwise it needs confirmation.
	 */
	public void showOptionsDialog(){
		if ( projectProperties == null ) {
			setProjectProperties();
		}
		ToolTabPanel[] panels = getPanels();
		Vector pathsV = new Vector();
		String[] panelsPaths = null;
		// Class paths collected from the panels are merged into "Classpath" first, so the dialog
		// shows them.
		if (panels != null) {
			for (int i = 0; i < panels.length; i++) {
				panelsPaths =  panels[i].getAdditionalClassPaths();
				if (panelsPaths != null) {
					for (int j = 0; j < panelsPaths.length; j++) {
						pathsV.add(panelsPaths[j]);
					}
				}
			}
			if (pathsV.size() > 0) {
				panelsPaths = new String[pathsV.size()];
				pathsV.copyInto(panelsPaths);
				refreshClassPaths(panelsPaths);
			}
		}
		// A missing tab list means the options were never set up; defaults are loaded and copied
		// into projectProperties.
		if (projectProperties.getProperty("AvailableTabs") == null ||
				projectProperties.getProperty("AvailableTabs").trim().equals("")
			) {
			deployOptions.initDefaultProperties();
			setProjectProperties();
		}
		// defTabs, oldLF and oldClasspath hold the values from before the dialog, for comparison
		// once it closes.
		optionsDialog = new ProjectOptionsDialog( this , projectProperties );
		String defTabs = projectProperties.getProperty("DefaultTabs");
		String oldLF = optionsDialog.getLookAndFeelName();
		String oldClasspath = projectProperties.getProperty("Classpath");

		optionsDialog.setLocationRelativeTo(this);
		optionsDialog.initOK();

    optionsDialog.setVariables(variables);
		((Component)optionsDialog).setVisible(true);

		// Nothing is applied unless the dialog was confirmed with OK.
		if( optionsDialog.getOK() == false ) {
			return;
		}

		variables = optionsDialog.getVariables();

		// Variables deleted in the dialog are removed from the tool options too.
		removeDeadViriables(variables);

		// Class-path entries are resolved to absolute paths with the updated variables; a changed
		// result marks the project unsaved.
		projectProperties.setProperty("Classpath", ApplicationInformationProvider.parseClassPathToAbsolute(projectProperties.getProperty("Classpath"), ApplicationInformationProvider.removePrefixPath_Variable(variables)));

		String classPaths = projectProperties.getProperty("Classpath");

		if((oldClasspath!=null)&&!oldClasspath.equals(classPaths)){
			needSaveing = true;
		}

		if (classPaths != null) {
		     // Splits on ';' and on the platform path separator, so either delimiter works in the
		     // dialog.
		     String[] paths = ApplicationInformationProvider.tokenizerToArray(classPaths, ";" + File.pathSeparator);

		     for (int i = 0; i < panels.length; i++) {
		         // A panel whose class path differs is cleared first, so it rebuilds from scratch;
		         // every panel then receives the new array.
		         if (!EqualUtils.equalOrderedArrays(panels[i].getAdditionalClassPaths(), paths)) {
		             panels[i].setAdditionalClasspath(null);
		         }
		         panels[i].setAdditionalClasspath(paths);
		    }
		}

		if (projectProperties.getProperty( "BrowserPath" ) != null)
			deployOptions.setBrowserPath(projectProperties.getProperty("BrowserPath"));

		// Look-and-feel choices go back to the options, and a different selection is installed at
		// once.
		deployOptions.putAvailableLF( projectProperties );
		String lf = optionsDialog.getLookAndFeelName();
		if( !oldLF.equals( lf ) ){
			setLookAndFeel( lf , true );
		}

		//transfer all project variables to deploy options after opts are closed
		Properties varProps = optionsDialog.getVariables();

    // Each "Path_Variable:" entry from the dialog is copied into the tool options so it persists.
    Enumeration propertyKeys = varProps.keys();
    while (propertyKeys.hasMoreElements()) {
        String key = (String)propertyKeys.nextElement();
        if(key.startsWith("Path_Variable:")){
            deployOptions.setProperty(key, varProps.getProperty(key));
        }
    }

		// With no project, the new tab selection is applied without asking; with one, defTabs gets
		// a trailing ';' so it compares in the same form as the stored list.
		if ( projectFileName == null ) {
			deployOptions.setTabs( projectProperties );
			refreshPanels();
			validate();
			repaint();
			return;
		}else{
			if ( defTabs.endsWith(";") == false )
				defTabs += ";";
		}

		// Declining the warning restores the old tab list in the project properties.
		if ( (defTabs != null) && !defTabs.equals(projectProperties.getProperty("DefaultTabs")) ) {
			int option = JOptionPane.showConfirmDialog(this, "You changed the selected tabs. This will cause changes in project information! Do you want to continue?","Warning!",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {

				deployOptions.setTabs(projectProperties);
				refreshPanels();
				validate();
				repaint();
			} else {
				projectProperties.setProperty("DefaultTabs", defTabs);
			}
		}
	}

	/*
 	* Changing the visual appearence of the tabs after change in the project properties
 	*/
	public void refreshPanels( ){
		// Rebuilds the tab pane in the order of "DefaultTabs", reusing any tab whose title matches
		// a list entry and creating the rest by reflection from the class name stored under that
		// key. Tabs not in the list are dropped.
		StringTokenizer tok = new StringTokenizer( deployOptions.getProperty( "AvailableTabs" ) , ";" );
		int count = tok.countTokens();
		String[] availableTabs = new String[ count ];
		for( int i = 0; i < count; i++ ){
			availableTabs[i] = tok.nextToken();
		}
		tok = new StringTokenizer( deployOptions.getProperty( "DefaultTabs" ) , ";" );
		count = tok.countTokens();
		String[] defaultTabs = new String[ count ];
		for( int i = 0; i < count; i++ ){
			defaultTabs[i] = tok.nextToken().trim();
		}

		// One slot per listed tab; a slot left null is skipped when the final array is built.
		ToolTabPanel[] panels = new ToolTabPanel[ defaultTabs.length ];
		ToolTabPanel panel = null;
		int tabCount = mainTabPane.getTabCount();
		String addPanel = null;
		Class c = null;
		for( int i = 0; i < defaultTabs.length; i++ ){
			boolean exists = false;
			for ( int j = 0; j < tabCount; j++ ) {
				// Titles are trimmed before comparison; if two tabs share a title, the last one
				// wins.
				if (defaultTabs[i].equals(mainTabPane.getTitleAt(j).trim())) {
					exists = true;
					panel = (ToolTabPanel)mainTabPane.getComponentAt( j );
				}
			}
			if( exists ){
				panels[ i ] = panel;
			}else{
				try{
					// New panels receive the full projectProperties rather than the port-only set
					// used by initDefaultPanels.
					addPanel = deployOptions.getProperty( defaultTabs[i] );
					c = Class.forName(addPanel);
					panel = (ToolTabPanel)c.newInstance();
					panel.setFrame( this );
						panel.setProjectProperties( projectProperties );
					if( panel instanceof MainTabPanel ){
						((MainTabPanel)panel).initAllPanels();
					}
				}catch ( Exception refreshex ){
					refreshex.printStackTrace();
					panel = null;
				}
				// If creation fails, this slot stays empty and is left out below.
				panels[ i ] = panel;

			}
		}
		// Only panels that exist are passed on, so a tab whose class failed is simply missing.
		Vector loaded = new Vector();
		for( int i = 0; i < panels.length; i++ ){
			if( panels[ i ] != null ){
				loaded.add( panels[ i ] );
			}
		}
		panels = new ToolTabPanel[ loaded.size() ];
		loaded.copyInto( panels );
		setPanels( panels );
		if( mainTabPane.getComponentAt( 0 ) != null ){
			mainTabPane.setSelectedIndex( 0 );
		}
		
		// Without a project, the rebuilt tabs must start disabled like the originals.
		if( projectFileName == null ){
			enableTabs( false );		
		}
		
		
		
	}

	// Tabs can share results
	public void tabTransfer( ToolTabPanel lastPanel ){
		// lastPanel names the tabs that should receive its results; for each other tab with a
		// listed name, the value it returns for that name is passed on when it is not null.
		String[] receiverTabNames = lastPanel.hasResults();
		if( receiverTabNames == null ){
			return;
		}
		ToolTabPanel[] transPanels  = getPanels();
		Object[] transferObjects = null;
		for( int i = 0; i < transPanels.length; i++ ){
			if( transPanels[i] != null && transPanels[i] != lastPanel ){
				for( int j = 0; j < receiverTabNames.length; j++ ){
					if( receiverTabNames[j] != null &&
					receiverTabNames[j].equals( transPanels[i].getTabName() ) ){
						transferObjects = lastPanel.getValue(receiverTabNames[j]);
						if(transferObjects != null){
							transPanels[i].setValue(transferObjects);
						}
					}
				}
			}
		}
	}

	/**
	 * Appends each given path not yet in "Classpath", keeping a ';' after every entry. E.g.
	 * "a.jar" plus ["b.jar", "c.jar"] gives "a.jar;b.jar;" and then "a.jar;b.jar;c.jar;".
	 */
	private void refreshClassPaths( String[] paths ){
		String pp = projectProperties.getProperty( "Classpath" );
		if( pp == null )
			pp = new String( "" );
		if( paths == null)
			return;
		// Presence is tested with indexOf on the whole string, not entry by entry.
		for( int i = 0; i < paths.length; i++ ){
			if( pp.indexOf( paths[ i ] ) == -1 ){
				if( pp.endsWith( ";" ) == false && pp.length() > 0 ){
					pp += ";" + paths[ i ] + ";";
				}else{
					pp += paths[ i ] + ";";
				}
			}
		}

		projectProperties.setProperty( "Classpath", pp );
	}


	/**
	 * The selected tab is cast to MainTabPanel, so this is valid only while such a tab is
	 * selected.
	 */
	public void errorsShow(){
		( (MainTabPanel)mainTabPane.getSelectedComponent() ).showErrors();
	}


	/**
	 * true deletes the whole project directory and the .dlp file. false, only for a project never
	 * saved, deletes each panel's XML and generated files and the .dlp file but keeps the
	 * directory. Both paths that delete clear projectFileName.
	 */
	private void deleteGeneratedFiles(boolean deleteDir) {
		if (deleteDir) {
			FileUtils.deleteDirectory(projDir);
			if (projectFileName != null) {
				new File(projectFileName).delete();
			}
			projectFileName = null;
		} else {
		File xmlFile = null;
		 if (newProject) {
		// Deletes all the generated xmls.
		ToolTabPanel[] panels = getPanels();
		String xmls = null;
		for (int i = 0; i < panels.length; i++) {
			xmls = panels[i].getXMLFileLocation();
			if (xmls != null) {
				xmlFile = new File(xmls);
				if ((xmlFile != null) && (xmlFile.exists())) {
					xmlFile.delete();
				}
			}
			panels[i].deleteGeneratedFiles();
		}
		// deleting the .dlp file
		if (projectFileName != null) {
			new File(projectFileName).delete();
		}
		projectFileName = null;
		}
		}
	}

	/**
	 * In the options dialog you can remove some path variables
	 * When you are doing this then it is needed to remove them from the deploy options as well.
	 *
	 * @param prop	The properties where the new (actual) path information is stored
	 */
	private void removeDeadViriables(Properties prop){
		// Keys are enumerated from the options and any "Path_Variable:" key missing from prop is
		// removed.
		if((prop!=null)&&(deployOptions!=null)){
			Enumeration enumeration = deployOptions.keys();
			while(enumeration.hasMoreElements()){
				String key = (String)enumeration.nextElement();
				if(key.startsWith("Path_Variable:")){
					if(!prop.containsKey(key)){
						deployOptions.remove(key);
					}
				}
			}
		}
	}

	/**
	 * Before the UI starts, tries to add the secure-store tool libraries to the running class
	 * loader. The folder is resolved from the working directory; if it is missing, the method only
	 * logs and returns.
	 */
	private static void updateClassPath()
	{
	    String secstoreLibsDir = "../../../SYS/global/security/lib/tools";
	    File libdir = new File(secstoreLibsDir);

	    if (!(libdir.exists() && libdir.isDirectory()))
	    {
	        System.out.println("Secure Store lib Dir does not exist " + secstoreLibsDir);
	        return;
	    }

	    File[] allLibs = getAllFilesToAdd(libdir);
	    String[] allLibPaths = new String[allLibs.length];

	    for (int i = 0; i < allLibs.length; i++)
	    {
	        allLibPaths[i] = allLibs[i].getAbsolutePath();
	        System.out.println("ConfigurationManager: found jar for secure store " + allLibPaths[i]);
	    }

	    try
	    {
	        Class fileClassLoaderClass = Class.forName("com.sap.engine.offline.FileClassLoader");
	        ClassLoader currentLoader = (deployFrameClass == null ? (deployFrameClass = classForName("com.sap.engine.deploy.tool.DeployFrame")) : deployFrameClass).getClassLoader();

	        // Jars are added only when this class was loaded by that FileClassLoader, by calling
	        // its addJars(String[]) reflectively; in any other case a message is printed and the
	        // libraries are assumed to be present already.
	        if (fileClassLoaderClass.isInstance(currentLoader))
	        {
	            try
	            {
	                Method addJarsMethod = fileClassLoaderClass.getMethod("addJars", stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
	                addJarsMethod.invoke(currentLoader, new Object[] { allLibPaths });
	            }
	            catch (Throwable e)
	            {
	                System.out.println("Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. Assume libraries are already available");
	            }
	        }
	        else
	        {
	            System.out.println("Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. Assume libraries are already available");
	        }
	    }
	    catch (ClassNotFoundException e)
	    {
	        System.out.println("FileClassLoader not available - Secure Store libraries can not be dynamically added. Assume libraries are already available" + "\n" + e);
	    }
	}

	/**
	 * Returns all files that can be supposed to be library files from the specified dir.
	 */
	private static File[] getAllLibDirFiles(File libDir)
	{
	    // Keeps every regular file in the folder; subfolders are skipped and names are not
	    // filtered.
	    File[] files = libDir.listFiles();
	    Vector v = new Vector(files.length);
	    for (int i = 0; i < files.length; i++)
	    {
	        if (!files[i].isDirectory())
	        {
	            v.add(files[i]);
	        }
	    }
	    return (File[]) v.toArray(new File[v.size()]);
	}

	/**
	 * Checks whether an "info" directory exists. It requires libDir to be a root of secure store tools library repository.
	 * Info dir is expected to contain *.lst files - plain text files with file names. All files listed
	 * in the all *.lst files should be added in a final classpath.
	 */
	private static File[] getAllFilesToAdd(File libDir)
	{
	    String libPath = libDir.getAbsolutePath();
	    File infoDir = new File(libPath + System.getProperty("file.separator") + "info");

	    // Without an info folder, or with no .lst files in it, every file in the library folder is
	    // used.
	    if (!(infoDir.exists() && infoDir.isDirectory()))
	    {
	        return getAllLibDirFiles(libDir);
	    }

	    File[] infoFiles = infoDir.listFiles(new FilenameFilter()
	    {
	        public boolean accept(File dir, String name)
	        {
	            if (new File(dir, name).isDirectory())
	            {
	                return false;
	            }
	            if (name.toLowerCase().endsWith(".lst"))
	            {
	                return true;
	            }
	            return false;
	        }
	    });

	    if (infoFiles.length == 0)
	        return getAllLibDirFiles(libDir);

	    // A set, so a library named in several .lst files is added once.
	    java.util.HashSet filesToAdd = new java.util.HashSet();
	    for (int i = 0; i < infoFiles.length; i++)
	    {
	        try
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFiles[i])));
	            String ln = null;
	            while ((ln = reader.readLine()) != null)
	            {
	                ln = ln.trim();
	                if (ln.equals("")) continue;
	                // Each non-blank line names a file relative to the library folder; missing
	                // files are logged and skipped, and a read error skips the rest of that list.
	                File fileToAdd = new File(libPath + System.getProperty("file.separator") + ln);
	                if (fileToAdd.exists())
	                {
	                    filesToAdd.add(fileToAdd);
	                }
	                else
	                {
	                    System.out.println(infoFiles[i].getName() + " contains entry " + ln + " which does not exist in " + libPath);
	                }
	            }
	            reader.close();
	        }
	        catch (IOException e)
	        {
	            System.out.println("Error occurs while reading " + infoFiles[i].getName() + "file." + "\n" + e);
	        }
	    }
	    return (File[]) filesToAdd.toArray(new File[0]);
	}
/**
 * Wraps Class.forName so a missing class becomes a NoClassDefFoundError, an unchecked error, which
 * lets the cached class lookups run inline in expressions.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    }
    catch (ClassNotFoundException notFound) {
        throw new NoClassDefFoundError(notFound.getMessage());
    }
}
}
