/*
 * Builds the "J2EE Components" tab of a deployment tool: a main menu, a tree popup menu and a row
 * of toolbar buttons. Every entry carries an action command string and forwards to one
 * ComponentsActionManager, which does the adding, removing, renaming and archiving. checkEnable
 * switches these controls on and off from whether the tree has children, whether anything is
 * selected and the type of the selected descriptor node. Project lifecycle calls keep the tree,
 * the action manager and the stored paths in step; clearOnSaveAs can move paths only after
 * setProjectDir has recorded the previous directory as oldDir. Archive names recorded through
 * addTransferInfo are exposed through hasResults and getValue.
 */
package com.sap.engine.deploy.tool.components;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.MainTabPanel;
import com.sap.engine.deploy.tool.PopupListener;
import com.sap.engine.deploy.tool.ToolTabPanel;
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
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ComponentsTab extends MainTabPanel implements ToolTabPanel {
	/**
	 * Items without a suffix go into the tab's main menu, and the matching items with suffix 1 go
	 * into the tree popup. A Swing component can have only one parent, so each action needs one
	 * instance per menu. Both copies carry the same action command, so the action manager treats
	 * them alike.
	 */
	public JMenuItem addEJBGroupItem = new JMenuItem("Add EJB Group");

	public JMenuItem addEJBeanItem = new JMenuItem("Add EJB");

	public JMenuItem addWebItem = new JMenuItem("Add Web");

	public JMenu addServletMenu = new JMenu("Add Servlet | JSP");

	public JMenuItem addFilterItem = new JMenuItem("Add Filter");

	public JMenuItem addListenerItem = new JMenuItem("Add Listener");

	public JMenuItem addClientItem = new JMenuItem("Add Client");

	public JMenuItem addConnectorItem = new JMenuItem("Add Resource Adapter");

	public JMenuItem removeItem = new JMenuItem("Remove");

	public JMenuItem makeArchiveItem = new JMenuItem("Make Archive");

	public JMenuItem makeAllArchivesItem = new JMenuItem("Make All Archives");

	public JMenuItem viewLogFileItem = new JMenuItem("View Log File");

	public JMenuItem addNewServletItem = new JMenuItem("Add New...");

	public JMenuItem addFromFilesServletItem = new JMenuItem("Add from Files...");

	public JMenuItem addEJBGroupItem1 = new JMenuItem("Add EJB Group");

	public JMenuItem addEJBeanItem1 = new JMenuItem("Add EJB");

	public JMenuItem addWebItem1 = new JMenuItem("Add Web");

	public JMenu addServletMenu1 = new JMenu("Add Servlet | JSP");

	public JMenuItem addFilterItem1 = new JMenuItem("Add Filter");

	public JMenuItem addListenerItem1 = new JMenuItem("Add Listener");

	public JMenuItem addClientItem1 = new JMenuItem("Add Client");

	public JMenuItem addConnectorItem1 = new JMenuItem("Add Resource Adapter");

	public JMenuItem removeItem1 = new JMenuItem("Remove");

	public JMenuItem makeArchiveItem1 = new JMenuItem("Make Archive");

	public JMenuItem makeAllArchivesItem1 = new JMenuItem("Make All Archives");

	public JMenuItem renameItem = new JMenuItem("Rename");

	public JMenuItem renameItem1 = new JMenuItem("Rename");

	public JMenuItem addNewServletItem1 = new JMenuItem("Add New...");

	public JMenuItem addFromFilesServletItem1 = new JMenuItem("Add from Files...");

	/**
	 * Set by setProjectDir to the given directory when it exists, otherwise to the working
	 * directory "."; the value it replaces is kept in oldDir.
	 */
	public File projectDir = null;

	/**
	 * Replaced wholesale by setStatusBar, so the tab writes into whatever label it is given;
	 * cleared on project open, save and close.
	 */
	public JLabel status = new JLabel();

	protected javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();

	/**
	 * PopupListener built in init over popup and registered on the tree, so mouse events on the
	 * tree bring up the suffix-1 items.
	 */
	protected MouseListener mouseListener;

	/**
	 * Single slot returned by hasResults. It holds "Assembler" once addTransferInfo adds a new
	 * name, and goes back to null when removeTransferInfo empties the list. The array itself is
	 * handed out, so callers see later changes until clearOnProjectClose replaces it.
	 */
	private String[] transferTab = new String[1];

	/**
	 * Archive names recorded by addTransferInfo, without duplicates. It stays null until the first
	 * record and is set back to null on project close; getValue reports null in that state rather
	 * than an empty array.
	 */
	private Vector archTransferNames = null;

	private String prjFileDir; // The .prj file directory (full path)

	private File oldDir = null; // The old project directory

	/**
	 * Indexes into butt. The numbering has gaps (2, 7, 9, 11, 12, 16), and no button is ever
	 * created for those slots.
	 */
	private final int BUTTON_EJB_GROUP = 0;

	private final int BUTTON_BEAN = 1;

	private final int BUTTON_WEB_GROUP = 3;

	private final int BUTTON_SERVLET_OR_JSP = 4;

	private final int BUTTON_FILTER = 5;

	private final int BUTTON_LISTENER = 6;

	private final int BUTTON_CLIENT = 8;

	private final int BUTTON_CONNECTOR = 10;

	private final int BUTTON_REMOVE = 13;

	private final int BUTTON_MAKE_ARCH = 14;

	private final int BUTTON_MAKE_ALL_ARCH = 15;

	private final int BUTTON_VIEW_LOG = 17;

	String tabName = "J2EE Components";

	/**
	 * 18 slots, of which only the twelve BUTTON_ indexes get a JButton in init. getToolBarButtons
	 * returns this array itself, null slots included.
	 */
	JButton[] butt = new JButton[18];

	JMenu menu;

	/**
	 * Receives the ActionEvents of every menu item and button and chooses the action from the
	 * command string. It also holds the components XML path, classpath, log file and archive
	 * generator that the lifecycle methods read and reset.
	 */
	ComponentsActionManager actionManager = null;

	/**
	 * Mirrors prjFileDir; setProjectDir assigns both together.
	 */
	protected String dlpFileDir;

	/**
	 * Dirty flag of this tab, cleared on save and on close. needSave also asks the base panel's
	 * isNeedSave, so false here does not on its own mean nothing changed.
	 */
	protected boolean needSaveing = false;

	/**
	 * init runs first and creates and wires the action manager. madeFrom is then set to 1, and the
	 * information provider is built over the tree model's root, the same root the action manager
	 * works on.
	 */
	public ComponentsTab() {
		super();
		init();
		madeFrom = 1;
		appInfoProvider = new ApplicationInformationProvider((DefaultMutableTreeNode) treeModel.getRoot(), madeFrom);
	}

	/**
	 * appInfoProvider is built here before init. init, called last, assigns a freshly wired action
	 * manager to actionManager, and every menu item and button is registered with that instance.
	 */
	public ComponentsTab(Frame frame, boolean displayRoot, int panelType, boolean askBeforeSaveOnSelection) {
		super(frame, displayRoot, panelType, askBeforeSaveOnSelection);
		actionManager = new ComponentsActionManager(this);
		actionManager.setRoot((BasicDescriptorNode) treeModel.getRoot());
		actionManager.setTree(tree);
		actionManager.setFrame(mainFrame);
		madeFrom = 1;
		appInfoProvider = new ApplicationInformationProvider((DefaultMutableTreeNode) treeModel.getRoot(), madeFrom);
		init();
	}

	/**
	 * Hides the tree root, then builds the action manager, main menu, popup and toolbar in one
	 * pass. Each control gets an icon, an action command and the action manager as listener.
	 * checkEnable(null) runs once the main menu is filled, to set the starting states against the
	 * current tree.
	 */
	public void init() {
		tree.setRootVisible(false);

		actionManager = new ComponentsActionManager(this);
		actionManager.setRoot((BasicDescriptorNode) treeModel.getRoot());
		actionManager.setTree(tree);
		actionManager.setFrame(mainFrame);

		menu = new JMenu(tabName);
		menu.setMnemonic('J');

		addEJBGroupItem.setMnemonic('G');
		addEJBeanItem.setMnemonic('E');
		addWebItem.setMnemonic('W');
		addServletMenu.setMnemonic('S');
		addFilterItem.setMnemonic('I');
		addListenerItem.setMnemonic('L');
		addClientItem.setMnemonic('C');
		addConnectorItem.setMnemonic('R');
		removeItem.setMnemonic('R');
		makeArchiveItem.setMnemonic('H');
		makeAllArchivesItem.setMnemonic('M');
		viewLogFileItem.setMnemonic('V');
		addNewServletItem.setMnemonic('N');
		addFromFilesServletItem.setMnemonic('F');

		// getKeyStroke('H', 2) resolves to the (int keyCode, int modifiers) overload because the
		// char widens to its key code, and modifier 2 is the Ctrl mask. So Make Archive is Ctrl+H,
		// Make All Archives Ctrl+M and Remove Ctrl+R.
		makeArchiveItem.setAccelerator(KeyStroke.getKeyStroke('H', 2));
		makeAllArchivesItem.setAccelerator(KeyStroke.getKeyStroke('M', 2));
		removeItem.setAccelerator(KeyStroke.getKeyStroke('R', 2));

		addEJBGroupItem1.setMnemonic('G');
		addEJBeanItem1.setMnemonic('E');
		addWebItem1.setMnemonic('W');
		addServletMenu1.setMnemonic('S');
		addFilterItem1.setMnemonic('I');
		addListenerItem1.setMnemonic('L');
		addClientItem1.setMnemonic('C');
		addConnectorItem1.setMnemonic('R');
		removeItem1.setMnemonic('R');
		makeArchiveItem1.setMnemonic('H');
		makeAllArchivesItem1.setMnemonic('M');
		addNewServletItem1.setMnemonic('N');
		addFromFilesServletItem1.setMnemonic('F');

		// The popup copies get the same accelerators as the main menu items, so both sets answer
		// to the same keys.
		makeArchiveItem1.setAccelerator(KeyStroke.getKeyStroke('H', 2));
		makeAllArchivesItem1.setAccelerator(KeyStroke.getKeyStroke('M', 2));
		removeItem1.setAccelerator(KeyStroke.getKeyStroke('R', 2));
		// 113 is the F2 key code
		renameItem1.setAccelerator(KeyStroke.getKeyStroke(113, 2));
		// With the Ctrl modifier, both Rename items are bound to Ctrl+F2.
		renameItem.setAccelerator(KeyStroke.getKeyStroke(113, 2));

		butt[BUTTON_EJB_GROUP] = new JButton();
		butt[BUTTON_BEAN] = new JButton();
		butt[BUTTON_WEB_GROUP] = new JButton();
		butt[BUTTON_SERVLET_OR_JSP] = new JButton();
		butt[BUTTON_FILTER] = new JButton();
		butt[BUTTON_LISTENER] = new JButton();
		butt[BUTTON_CLIENT] = new JButton();
		butt[BUTTON_CONNECTOR] = new JButton();
		butt[BUTTON_REMOVE] = new JButton();
		butt[BUTTON_MAKE_ARCH] = new JButton();
		butt[BUTTON_MAKE_ALL_ARCH] = new JButton();
		butt[BUTTON_VIEW_LOG] = new JButton();

		butt[BUTTON_EJB_GROUP].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_BEAN].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_WEB_GROUP].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_SERVLET_OR_JSP].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_FILTER].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_LISTENER].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_CLIENT].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_CONNECTOR].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_REMOVE].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_MAKE_ARCH].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_MAKE_ALL_ARCH].setPreferredSize(new Dimension(24, 24));
		butt[BUTTON_VIEW_LOG].setPreferredSize(new Dimension(24, 24));

		// The command string is the only link between a control and what the action manager does.
		// The menu items further down reuse these strings, so a button and its two menu entries
		// trigger the same action.
		butt[BUTTON_EJB_GROUP].setActionCommand("J2EE_ADD_EJB_GROUP_CMD");
		butt[BUTTON_BEAN].setActionCommand("J2EE_ADD_BEAN_CMD");
		butt[BUTTON_WEB_GROUP].setActionCommand("J2EE_ADD_WEB_CMD");
		butt[BUTTON_SERVLET_OR_JSP].setActionCommand("J2EE_ADD_SERVLET_OR_JSP_CMD");
		butt[BUTTON_FILTER].setActionCommand("J2EE_ADD_FILTER_CMD");
		butt[BUTTON_LISTENER].setActionCommand("J2EE_ADD_LISTENER_CMD");
		butt[BUTTON_CLIENT].setActionCommand("J2EE_ADD_CLIENT_CMD");
		butt[BUTTON_CONNECTOR].setActionCommand("J2EE_ADD_CONNECTOR_CMD");
		butt[BUTTON_REMOVE].setActionCommand("J2EE_REMOVE_CMD");
		butt[BUTTON_MAKE_ARCH].setActionCommand("J2EE_MAKE_ARCH_CMD");
		butt[BUTTON_MAKE_ALL_ARCH].setActionCommand("J2EE_MAKE_ALL_ARCH_CMD");
		butt[BUTTON_VIEW_LOG].setActionCommand("J2EE_VIEW_LOG_FILE");

		butt[BUTTON_EJB_GROUP].addActionListener(actionManager);
		butt[BUTTON_BEAN].addActionListener(actionManager);
		butt[BUTTON_WEB_GROUP].addActionListener(actionManager);
		butt[BUTTON_SERVLET_OR_JSP].addActionListener(actionManager);
		butt[BUTTON_FILTER].addActionListener(actionManager);
		butt[BUTTON_LISTENER].addActionListener(actionManager);
		butt[BUTTON_CLIENT].addActionListener(actionManager);
		butt[BUTTON_CONNECTOR].addActionListener(actionManager);
		butt[BUTTON_REMOVE].addActionListener(actionManager);
		butt[BUTTON_MAKE_ARCH].addActionListener(actionManager);
		butt[BUTTON_MAKE_ALL_ARCH].addActionListener(actionManager);
		butt[BUTTON_VIEW_LOG].addActionListener(actionManager);

		butt[BUTTON_EJB_GROUP].setToolTipText("Add EJB Group");
		butt[BUTTON_BEAN].setToolTipText("Add EJB");
		// Add EJB, the servlet, filter and listener adds and both archive actions start disabled,
		// because they need a suitable selected node or a non-empty tree. checkEnable decides
		// their state from then on.
		butt[BUTTON_BEAN].setEnabled(false);
		butt[BUTTON_WEB_GROUP].setToolTipText("Add Web");
		butt[BUTTON_SERVLET_OR_JSP].setToolTipText("Add Servlet / JSP");
		butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
		butt[BUTTON_FILTER].setToolTipText("Add Filter");
		butt[BUTTON_FILTER].setEnabled(false);
		butt[BUTTON_LISTENER].setToolTipText("Add Listener");
		butt[BUTTON_LISTENER].setEnabled(false);
		butt[BUTTON_CLIENT].setToolTipText("Add Client");
		butt[BUTTON_CONNECTOR].setToolTipText("Add Resource Adapter");
		butt[BUTTON_REMOVE].setToolTipText("Remove");
		butt[BUTTON_MAKE_ARCH].setToolTipText("Make Archive");
		butt[BUTTON_MAKE_ARCH].setEnabled(false);
		butt[BUTTON_MAKE_ALL_ARCH].setToolTipText("Make All Archives");
		butt[BUTTON_MAKE_ALL_ARCH].setEnabled(false);
		butt[BUTTON_VIEW_LOG].setToolTipText("View Log File");
		butt[BUTTON_VIEW_LOG].setEnabled(true);

		// Icons are looked up relative to the ToolTabPanel class, so the images folder has to be
		// reachable from that class's package on the classpath.
		butt[BUTTON_EJB_GROUP].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/beans.gif")));
		addEJBGroupItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/beans.gif")));
		addEJBGroupItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/beans.gif")));
		butt[BUTTON_BEAN].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/bean.gif")));
		addEJBeanItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/bean.gif")));
		addEJBeanItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/bean.gif")));
		butt[BUTTON_WEB_GROUP].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/web_group.gif")));
		addWebItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/web_group.gif")));
		addWebItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/web_group.gif")));
		butt[BUTTON_SERVLET_OR_JSP].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/jspservlet.gif")));
		addServletMenu.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/jspservlet.gif")));
		addServletMenu1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/jspservlet.gif")));
		butt[BUTTON_FILTER].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/filter.gif")));
		addFilterItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/filter.gif")));
		addFilterItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/filter.gif")));
		butt[BUTTON_LISTENER].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/listener.gif")));
		addListenerItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/listener.gif")));
		addListenerItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/listener.gif")));
		butt[BUTTON_CLIENT].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/client.gif")));
		addClientItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/client.gif")));
		addClientItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/client.gif")));
		butt[BUTTON_CONNECTOR].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/connector.gif")));
		addConnectorItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/connector.gif")));
		addConnectorItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/connector.gif")));
		butt[BUTTON_REMOVE].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/delete.gif")));
		removeItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/delete.gif")));
		removeItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/delete.gif")));
		butt[BUTTON_MAKE_ARCH].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/make_jar.gif")));
		makeArchiveItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/make_jar.gif")));
		makeArchiveItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/make_jar.gif")));
		butt[BUTTON_MAKE_ALL_ARCH].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/make_ear.gif")));
		makeAllArchivesItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/make_ear.gif")));
		makeAllArchivesItem1.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/make_ear.gif")));
		butt[BUTTON_VIEW_LOG].setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/file.gif")));
		viewLogFileItem.setIcon(new ImageIcon(ToolTabPanel.class.getResource("images/file.gif")));

		addEJBGroupItem.addActionListener(actionManager);
		addEJBeanItem.addActionListener(actionManager);
		addEJBeanItem.setEnabled(false);
		addWebItem.addActionListener(actionManager);
		// The servlet entry is a submenu. Add New uses J2EE_ADD_SERVLET_OR_JSP_CMD like the
		// toolbar button, while Add from Files has its own command and no button.
		addServletMenu.add(addNewServletItem);
		addServletMenu.add(addFromFilesServletItem);
		addFromFilesServletItem.addActionListener(actionManager);
		addNewServletItem.addActionListener(actionManager);
		addServletMenu.setEnabled(false);
		addFilterItem.addActionListener(actionManager);
		addListenerItem.addActionListener(actionManager);
		addClientItem.addActionListener(actionManager);
		addConnectorItem.addActionListener(actionManager);
		removeItem.addActionListener(actionManager);
		makeArchiveItem.addActionListener(actionManager);
		makeArchiveItem.setEnabled(false);
		makeAllArchivesItem.addActionListener(actionManager);
		makeAllArchivesItem.setEnabled(false);
		viewLogFileItem.addActionListener(actionManager);
		viewLogFileItem.setEnabled(true);

		addEJBGroupItem1.addActionListener(actionManager);
		addEJBeanItem1.addActionListener(actionManager);
		addEJBeanItem1.setEnabled(false);
		addWebItem1.addActionListener(actionManager);
		addServletMenu1.add(addNewServletItem1);
		addServletMenu1.add(addFromFilesServletItem1);
		addFromFilesServletItem1.addActionListener(actionManager);
		addNewServletItem1.addActionListener(actionManager);
		addServletMenu1.setEnabled(false);
		addFilterItem1.addActionListener(actionManager);
		addListenerItem1.addActionListener(actionManager);
		addClientItem1.addActionListener(actionManager);
		addConnectorItem1.addActionListener(actionManager);
		removeItem1.addActionListener(actionManager);
		makeArchiveItem1.addActionListener(actionManager);
		makeArchiveItem1.setEnabled(false);
		makeAllArchivesItem1.addActionListener(actionManager);
		makeAllArchivesItem1.setEnabled(false);
		renameItem1.addActionListener(actionManager);
		renameItem1.setEnabled(true);
		renameItem.addActionListener(actionManager);
		renameItem.setEnabled(true);

		addEJBGroupItem.setActionCommand("J2EE_ADD_EJB_GROUP_CMD");
		addEJBeanItem.setActionCommand("J2EE_ADD_BEAN_CMD");
		addWebItem.setActionCommand("J2EE_ADD_WEB_CMD");
		addNewServletItem.setActionCommand("J2EE_ADD_SERVLET_OR_JSP_CMD");
		addFromFilesServletItem.setActionCommand("J2EE_ADD_SERVLET_OR_JSP_FROM_CMD");
		addFilterItem.setActionCommand("J2EE_ADD_FILTER_CMD");
		addListenerItem.setActionCommand("J2EE_ADD_LISTENER_CMD");
		addClientItem.setActionCommand("J2EE_ADD_CLIENT_CMD");
		addConnectorItem.setActionCommand("J2EE_ADD_CONNECTOR_CMD");
		removeItem.setActionCommand("J2EE_REMOVE_CMD");
		makeArchiveItem.setActionCommand("J2EE_MAKE_ARCH_CMD");
		makeAllArchivesItem.setActionCommand("J2EE_MAKE_ALL_ARCH_CMD");
		viewLogFileItem.setActionCommand("J2EE_VIEW_LOG_FILE");

		addEJBGroupItem1.setActionCommand("J2EE_ADD_EJB_GROUP_CMD");
		addEJBeanItem1.setActionCommand("J2EE_ADD_BEAN_CMD");
		addWebItem1.setActionCommand("J2EE_ADD_WEB_CMD");
		addNewServletItem1.setActionCommand("J2EE_ADD_SERVLET_OR_JSP_CMD");
		addFromFilesServletItem1.setActionCommand("J2EE_ADD_SERVLET_OR_JSP_FROM_CMD");
		addFilterItem1.setActionCommand("J2EE_ADD_FILTER_CMD");
		addListenerItem1.setActionCommand("J2EE_ADD_LISTENER_CMD");
		addClientItem1.setActionCommand("J2EE_ADD_CLIENT_CMD");
		addConnectorItem1.setActionCommand("J2EE_ADD_CONNECTOR_CMD");
		removeItem1.setActionCommand("J2EE_REMOVE_CMD");
		makeArchiveItem1.setActionCommand("J2EE_MAKE_ARCH_CMD");
		makeAllArchivesItem1.setActionCommand("J2EE_MAKE_ALL_ARCH_CMD");
		renameItem1.setActionCommand("J2EE_RENAME_CMD");
		renameItem.setActionCommand("J2EE_RENAME_CMD");

		// Separators split the entries into EJB, web, client, connector, rename, remove, single
		// archive, all archives and log. The popup below repeats this layout without the log
		// entry.
		menu.add(addEJBGroupItem);
		menu.add(addEJBeanItem);
		menu.addSeparator();
		menu.add(addWebItem);
		menu.add(addServletMenu);
		menu.add(addFilterItem);
		menu.add(addListenerItem);
		menu.addSeparator();
		menu.add(addClientItem);
		menu.addSeparator();
		menu.add(addConnectorItem);
		menu.addSeparator();
		menu.add(renameItem);
		menu.addSeparator();
		menu.add(removeItem);
		menu.addSeparator();
		menu.add(makeArchiveItem);
		menu.addSeparator();
		menu.add(makeAllArchivesItem);
		menu.addSeparator();
		menu.add(viewLogFileItem);

		// Runs before the popup is filled. The popup items already exist as fields, so their
		// enabled states are set here as well.
		checkEnable(null);

		// popup
		popup.add(addEJBGroupItem1);
		popup.add(addEJBeanItem1);
		popup.addSeparator();
		popup.add(addWebItem1);
		popup.add(addServletMenu1);
		popup.add(addFilterItem1);
		popup.add(addListenerItem1);
		popup.addSeparator();
		popup.add(addClientItem1);
		popup.addSeparator();
		popup.add(addConnectorItem1);
		popup.addSeparator();
		popup.add(renameItem1);
		popup.addSeparator();
		popup.add(removeItem1);
		popup.addSeparator();
		popup.add(makeArchiveItem1);
		popup.addSeparator();
		popup.add(makeAllArchivesItem1);
		mouseListener = new PopupListener(popup);
		tree.addMouseListener(mouseListener);
	}

	public JMenu getContentMenu() {
		return menu;
	}

	public JButton[] getToolBarButtons() {
		return butt;
	}

	public String getTabName() {
		return tabName;
	}

	/**
	 * Full path held by the action manager. It is null after newProjectCreated, clearOnSaveAs or
	 * clearOnProjectClose, until the action manager sets it again.
	 */
	public String getXMLFileLocation() {
		return actionManager.getComponentsXML();
	}

	/**
	 * Returns the components XML path with the project file directory cut off its front, by length
	 * only. Example: a directory of "C:\prj" (6 characters) and an XML path of "C:\prj\comp.xml"
	 * give "\comp.xml". The leading separator is kept, and the path is not checked to really start
	 * with that directory. Without a project file directory the whole path is returned.
	 */
	public String getXMLRelativeLocation() {
		String result = "";

		// A missing project file directory gives an offset of 0, so the whole path is returned.
		int tmp0 = (prjFileDir == null) ? -1 : prjFileDir.length();
		if (tmp0 == -1) {
			tmp0 = 0;
		}
		// Precondition for the substring below: the XML path must be at least as long as
		// prjFileDir, or StringIndexOutOfBoundsException is thrown.
		if (actionManager.getComponentsXML() == null) {
			return null;
		}
		result = actionManager.getComponentsXML().substring(tmp0);
		return result;
	}

	public int getType() {
		return 0;
	}

	public void isCorrect() {
	}

	/**
	 * Clears the status text and leaves loading of the components XML and the given paths to the
	 * action manager. An IOException from it reaches the caller.
	 */
	public void initOnProjectOpen(String xmlFile, String[] paths) throws IOException {
		status.setText("");
		actionManager.initOnProjectOpen(xmlFile, paths);
	}

	/**
	 * commitSelected moves pending edits from the properties panel into the selected node before
	 * anything is written. The XML file is saved before saveNodes; if saveXMLFile throws,
	 * saveNodes is skipped and the error goes to a dialog, with the exception message in its
	 * title, instead of being rethrown. needSaveing is cleared before the attempt, whatever its
	 * outcome.
	 */
	public void saveXMLOnProjectSave() {
		commitSelected();
		needSaveing = false;
		status.setText("");
		try {
			actionManager.saveXMLFile();
			saveNodes();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(mainFrame, "Error occurred while trying to save components xml file  ",
					"Error in xml" + e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Brings the tab back to its empty state. It removes every archive node under the root and
	 * reloads the model so the tree repaints. It drops the action manager's archive name, XML path
	 * and classpath and sets firstAdd back to true. It also empties the properties panel, forgets
	 * recorded transfers and installs a new DynamicClassLoader built from an empty string.
	 */
	public void clearOnProjectClose() {
		needSaveing = false;
		( (DefaultMutableTreeNode) treeModel.getRoot()).removeAllChildren();
		tree.setRootVisible(false);
		treeModel.reload();
		status.setText("");
		actionManager.archiveName = null;
		actionManager.setComponentsXML(null);
		actionManager.setClasspath(null);
		actionManager.firstAdd = true;
		propertiesPanel.removeAll();
		mainFrame.repaint();
		archTransferNames = null;
		transferTab = new String[1];
		actionManager.classPath = "";
		setLoader( new DynamicClassLoader(""));
	}

	/**
	 * Will be called when this tab is selected by the user.
	 */
	public void recievedTabSelection() {
	}

	/**
	 * Sets the frame on both this panel and the action manager, so both keep the same parent
	 * frame.
	 */
	public void setFrame(Frame frame) {
		setParentFrame(frame);
		actionManager.setFrame(frame);
	}

	public void setProjectProperties(Properties props) {
	}

	/**
	 * The array goes straight to the action manager; getAdditionalClassPaths reads it back from
	 * there.
	 */
	public void setAdditionalClasspath(String[] classpath) {
		actionManager.setClasspath(classpath);
	}

	/**
	 * Switches the three controls of each action (toolbar button, main-menu item, popup item)
	 * together. Make All Archives follows only whether the root has children. When something is
	 * selected, the node argument, not the tree selection, picks the branch, and the first
	 * matching type wins. A node of none of the listed types, null included, changes only the
	 * Rename items and leaves every other control as the previous call left it.
	 */
	public void checkEnable(BasicDescriptorNode node) {

		if (((TreeNode) tree.getModel().getRoot()).getChildCount() > 0) {
			butt[BUTTON_MAKE_ALL_ARCH].setEnabled(true);
			makeAllArchivesItem.setEnabled(true);
			makeAllArchivesItem1.setEnabled(true);
		} else {
			butt[BUTTON_MAKE_ALL_ARCH].setEnabled(false);
			makeAllArchivesItem.setEnabled(false);
			makeAllArchivesItem1.setEnabled(false);
			renameItem1.setEnabled(true);
			renameItem.setEnabled(true);
		}

		// With nothing selected, the group-level adds (EJB group, web, client, connector) are on,
		// while child-level adds, Remove and Make Archive are off. Example: an empty tree with no
		// selection leaves only those four adds, Rename and View Log usable.
		if (tree.isSelectionEmpty()) {
			butt[BUTTON_REMOVE].setEnabled(false);
			butt[BUTTON_EJB_GROUP].setEnabled(true);
			butt[BUTTON_BEAN].setEnabled(false);
			butt[BUTTON_WEB_GROUP].setEnabled(true);
			butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
			butt[BUTTON_FILTER].setEnabled(false);
			butt[BUTTON_LISTENER].setEnabled(false);
			butt[BUTTON_CLIENT].setEnabled(true);
			butt[BUTTON_CONNECTOR].setEnabled(true);
			butt[BUTTON_MAKE_ARCH].setEnabled(false);

			renameItem1.setEnabled(true);
			renameItem.setEnabled(true);
			renameItem.setEnabled(true);
			removeItem.setEnabled(false);
			addEJBGroupItem.setEnabled(true);
			addEJBeanItem.setEnabled(false);
			addWebItem.setEnabled(true);
			addServletMenu.setEnabled(false);
			addFilterItem.setEnabled(false);
			addListenerItem.setEnabled(false);
			addClientItem.setEnabled(true);
			addConnectorItem.setEnabled(true);
			makeArchiveItem.setEnabled(false);

			removeItem1.setEnabled(false);
			addEJBGroupItem1.setEnabled(true);
			addEJBeanItem1.setEnabled(false);
			addWebItem1.setEnabled(true);
			addServletMenu1.setEnabled(false);
			addFilterItem1.setEnabled(false);
			addListenerItem1.setEnabled(false);
			addClientItem1.setEnabled(true);
			addConnectorItem1.setEnabled(true);
			makeArchiveItem1.setEnabled(false);
		} else {

			renameItem1.setEnabled(true);
			renameItem.setEnabled(true);

			if (node instanceof EJBJarDescriptorNode) {
				// An EJB jar accepts new beans and can be archived, and the web child adds stay
				// off. The EJB group, web, client and connector adds are not touched here, so they
				// keep their earlier state.
				removeItem.setEnabled(true);
				removeItem1.setEnabled(true);
				addEJBeanItem.setEnabled(true);
				makeArchiveItem.setEnabled(true);
				addServletMenu.setEnabled(false);
				addFilterItem.setEnabled(false);
				addListenerItem.setEnabled(false);

				removeItem1.setEnabled(true);
				addEJBeanItem1.setEnabled(true);
				makeArchiveItem1.setEnabled(true);
				addServletMenu1.setEnabled(false);
				addFilterItem1.setEnabled(false);
				addListenerItem1.setEnabled(false);

				butt[BUTTON_REMOVE].setEnabled(true);
				butt[BUTTON_BEAN].setEnabled(true);
				butt[BUTTON_MAKE_ARCH].setEnabled(true);
				butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
				butt[BUTTON_FILTER].setEnabled(false);
				butt[BUTTON_LISTENER].setEnabled(false);
			} else if (node instanceof EJBDescriptorNode) {
				// A single bean can only be removed; it takes no children and builds no archive of
				// its own.
				removeItem.setEnabled(true);
				addEJBeanItem.setEnabled(false);
				makeArchiveItem.setEnabled(false);
				addServletMenu.setEnabled(false);
				addFilterItem.setEnabled(false);
				addListenerItem.setEnabled(false);

				removeItem1.setEnabled(true);
				addEJBeanItem1.setEnabled(false);
				makeArchiveItem1.setEnabled(false);
				addServletMenu1.setEnabled(false);
				addFilterItem1.setEnabled(false);
				addListenerItem1.setEnabled(false);

				butt[BUTTON_REMOVE].setEnabled(true);
				butt[BUTTON_BEAN].setEnabled(false);
				butt[BUTTON_MAKE_ARCH].setEnabled(false);
				butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
				butt[BUTTON_FILTER].setEnabled(false);
				butt[BUTTON_LISTENER].setEnabled(false);
			} else if (node instanceof WebDescriptorNode) {
				// A web archive is the only node that enables the servlet/JSP submenu and the
				// filter and listener adds.
				removeItem.setEnabled(true);
				addEJBeanItem.setEnabled(false);
				addServletMenu.setEnabled(true);
				addFilterItem.setEnabled(true);
				addListenerItem.setEnabled(true);
				makeArchiveItem.setEnabled(true);

				removeItem1.setEnabled(true);
				addEJBeanItem1.setEnabled(false);
				addServletMenu1.setEnabled(true);
				addFilterItem1.setEnabled(true);
				addListenerItem1.setEnabled(true);
				makeArchiveItem1.setEnabled(true);

				butt[BUTTON_REMOVE].setEnabled(true);
				butt[BUTTON_BEAN].setEnabled(false);
				butt[BUTTON_SERVLET_OR_JSP].setEnabled(true);
				butt[BUTTON_FILTER].setEnabled(true);
				butt[BUTTON_LISTENER].setEnabled(true);
				butt[BUTTON_MAKE_ARCH].setEnabled(true);
			} else if ((node instanceof ServletDescriptorNode) || (node instanceof FilterDescriptorNode)
					|| (node instanceof ListenerDescriptorNode)) {
				// Servlet, filter and listener nodes can only be removed.
				removeItem.setEnabled(true);
				addEJBeanItem.setEnabled(false);
				addServletMenu.setEnabled(false);
				addFilterItem.setEnabled(false);
				addListenerItem.setEnabled(false);
				makeArchiveItem.setEnabled(false);

				removeItem1.setEnabled(true);
				addEJBeanItem1.setEnabled(false);
				addServletMenu1.setEnabled(false);
				addFilterItem1.setEnabled(false);
				addListenerItem1.setEnabled(false);
				makeArchiveItem1.setEnabled(false);

				butt[BUTTON_REMOVE].setEnabled(true);
				butt[BUTTON_BEAN].setEnabled(false);
				butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
				butt[BUTTON_FILTER].setEnabled(false);
				butt[BUTTON_LISTENER].setEnabled(false);
				butt[BUTTON_MAKE_ARCH].setEnabled(false);
			} else if (node instanceof ClientDescriptorNode) {
				// Client nodes take no children but can be removed and archived. The group-level
				// adds are switched back on explicitly here, and the connector branch below does
				// the same.
				butt[BUTTON_EJB_GROUP].setEnabled(true);
				butt[BUTTON_BEAN].setEnabled(false);
				butt[BUTTON_WEB_GROUP].setEnabled(true);
				butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
				butt[BUTTON_FILTER].setEnabled(false);
				butt[BUTTON_LISTENER].setEnabled(false);
				butt[BUTTON_REMOVE].setEnabled(true);
				butt[BUTTON_MAKE_ARCH].setEnabled(true);

				addEJBGroupItem.setEnabled(true);
				addEJBeanItem.setEnabled(false);
				addWebItem.setEnabled(true);
				addServletMenu.setEnabled(false);
				addFilterItem.setEnabled(false);
				addListenerItem.setEnabled(false);
				removeItem.setEnabled(true);
				makeArchiveItem.setEnabled(true);

				addEJBGroupItem1.setEnabled(true);
				addEJBeanItem1.setEnabled(false);
				addWebItem1.setEnabled(true);
				addServletMenu1.setEnabled(false);
				addFilterItem1.setEnabled(false);
				addListenerItem1.setEnabled(false);
				removeItem1.setEnabled(true);
				makeArchiveItem1.setEnabled(true);
			} else if (node instanceof ConnectorDescriptorNode) {
				butt[BUTTON_EJB_GROUP].setEnabled(true);
				butt[BUTTON_BEAN].setEnabled(false);
				butt[BUTTON_WEB_GROUP].setEnabled(true);
				butt[BUTTON_SERVLET_OR_JSP].setEnabled(false);
				butt[BUTTON_FILTER].setEnabled(false);
				butt[BUTTON_LISTENER].setEnabled(false);
				butt[BUTTON_REMOVE].setEnabled(true);
				butt[BUTTON_MAKE_ARCH].setEnabled(true);

				addEJBGroupItem.setEnabled(true);
				addEJBeanItem.setEnabled(false);
				addWebItem.setEnabled(true);
				addServletMenu.setEnabled(false);
				addFilterItem.setEnabled(false);
				addListenerItem.setEnabled(false);
				removeItem.setEnabled(true);
				makeArchiveItem.setEnabled(true);

				addEJBGroupItem1.setEnabled(true);
				addEJBeanItem1.setEnabled(false);
				addWebItem1.setEnabled(true);
				addServletMenu1.setEnabled(false);
				addFilterItem1.setEnabled(false);
				addListenerItem1.setEnabled(false);
				removeItem1.setEnabled(true);
				makeArchiveItem1.setEnabled(true);
			}
		}
	}

	/**
	 * Clears the components XML file name of the previous project.
	 */
	public void newProjectCreated() {
		actionManager.setComponentsXML(null);
	}

	/**
	 * oldDir takes the previous projectDir before it is overwritten, and resetArchiveFileNames
	 * later maps paths from that pair. Example: a dir of "C:\new" that does not exist yet makes
	 * projectDir ".", while prjFileDir still follows fileDir.
	 */
	public void setProjectDir(File dir, File fileDir) {
		oldDir = projectDir;

		if (fileDir != null) {
			prjFileDir = fileDir.getAbsolutePath();
		} else {
			prjFileDir = null;
		}

		dlpFileDir = prjFileDir;

		if ((dir != null) && dir.exists()) {
			projectDir = dir;
		} else {
			projectDir = new File(".");
		}
	}

	public String[] hasResults() {
		return transferTab;
	}

	/**
	 * Each call first clears the action manager's made-archive flag. It then returns a fresh array
	 * copied from archTransferNames, or null if nothing has been recorded since the last close.
	 * After removeTransferInfo empties the list, the result is an empty array, not null.
	 */
	public Object[] getValue(String tabName) {
		actionManager.setMadeArchive(false);
		try {
			if (archTransferNames == null) {
				return null;
			}
			if (archTransferNames != null) {
				String[] names = new String[archTransferNames.size()];
				archTransferNames.copyInto(names);

				return names;
			}
		} finally {
		}
		return null;
	}

	public void setValue(Object[] values) {

	}

	/**
	 * commitSelected runs first, so edits still sitting in the properties panel count. The tab's
	 * own flag is checked before the base panel's isNeedSave.
	 */
	public boolean needSave() {
		commitSelected();
		if (needSaveing) {
			return true;
		}
		return isNeedSave();
	}

	/**
	 * Sets the <code>JLabel</code> statusBar for the tab.
	 * 
	 * @param label
	 *            the <code>JLabel</code> where the status is to be laid
	 */
	public void setStatusBar(JLabel label) {
		status = label;
	}

	/**
	 * Sets the <code>JProgressBar</code> progress bar for the tab.
	 * 
	 * @param progressBar
	 *            the <code>JProgressBar</code> to be presented
	 */
	public void setProgressBar(JProgressBar progressBar) {
	}

	/**
	 * Adds transfered file to a vector (if not in).
	 */
	public void addTransferInfo(String archivName, String oldArchiveName) {
		if (archTransferNames == null) {
			archTransferNames = new Vector();
		}
		// When oldArchiveName is given, it is removed first, so a renamed archive replaces its old
		// entry. Example: recording ("b.jar", "a.jar") over ["a.jar"] leaves ["b.jar"].
		// transferTab[0] is set only when a name is actually added.
		if (oldArchiveName != null) {
			archTransferNames.remove(oldArchiveName);
		}
		if (!archTransferNames.contains(archivName)) {
			archTransferNames.add(archivName);
			transferTab[0] = "Assembler";
		}
	}

	/**
	 * Removes transfer info of the file.
	 */
	public void removeTransferInfo(String archivName) {
		if (archTransferNames == null) {
			return;
		}
		if (archivName == null) {
			return;
		}
		archTransferNames.remove(archivName);
		// The list is kept once empty, so from then on getValue returns an empty array while
		// hasResults shows null in its slot.
		if (archTransferNames.size() == 0) {
			transferTab[0] = null;
		}
	}

	/**
	 * @return Returns the prjFileDir.
	 */
	public String getProjectFileDir() {
		return prjFileDir;
	}

	/**
	 * Get the additional classpath.
	 */
	public String[] getAdditionalClassPaths() {
		return actionManager.getClassPath();
	}

	/**
	 * Clear when projet is saved as new one.
	 */
	public void clearOnSaveAs() {
		// Drops every generated XML name, so descriptor files are written anew for the new
		// project. Archive, additional-file and transfer paths are moved from oldDir to projectDir
		// through resetArchiveFileNames, and each archive is registered again with the action
		// manager's generator. When the action manager has no tree model or root, it returns right
		// after clearing the XML path.
		actionManager.setComponentsXML(null);
		if ((actionManager.getTreeModel() == null) || (actionManager.getTreeModel().getRoot() == null)) {
			return;
		}
		// Rebuilt into a new Vector in the same order; names outside the old directory pass
		// through unchanged.
		if (archTransferNames != null) {
			Vector newTransferNames = new Vector();
			for (int i = 0; i < archTransferNames.size(); i++) {
				newTransferNames.add(resetArchiveFileNames((String) archTransferNames.elementAt(i)));
			}
			archTransferNames = newTransferNames;
		}

		BasicDescriptorNode earNode = (BasicDescriptorNode) actionManager.getTreeModel().getRoot();
		ArchiveDescriptorNode archNode = null;
		BasicDescriptorNode archChildNode = null;
		int count1 = 0;
		int count2 = 0;
		InfoObject info = null;
		MappingObject mapObj = null;

		if (earNode != null) {
			earNode.setXMLFileName(null);
			count1 = earNode.getChildCount();
			for (int i = 0; i < count1; i++) {
				// Every child of the root is cast to ArchiveDescriptorNode. The children of each
				// archive only have their XML names cleared.
				archNode = (ArchiveDescriptorNode) earNode.getChildAt(i);
				if (archNode != null) {
					archNode.setXMLFileName(null);
					archNode.setArchiveFileName(resetArchiveFileNames(archNode.getArchiveFileName()));
					count2 = archNode.getChildCount();
					for (int j = 0; j < count2; j++) {
						archChildNode = (BasicDescriptorNode) archNode.getChildAt(j);
						if (archChildNode != null) {
							archChildNode.setXMLFileName(null);
						}
					}
				}
				if (archNode.getAdditionalFiles() != null) {
					Vector oldAdd = archNode.getAdditionalFiles();
					Vector newAdd = new Vector();
					for (int index = 0; index < oldAdd.size(); index++) {
						// Any entry that is not an InfoObject is cast to MappingObject, so another
						// type would throw ClassCastException. Both kinds are updated in place and
						// collected in order into a new vector.
						if (oldAdd.elementAt(index) instanceof InfoObject) {
							info = (InfoObject) oldAdd.elementAt(index);
							info.setFilePath(resetArchiveFileNames(info.getFilePath()));
							newAdd.add(info);
						} else {
							mapObj = (MappingObject) oldAdd.elementAt(index);
							mapObj.setFilePath(resetArchiveFileNames(mapObj.getFilePath()));
							newAdd.add(mapObj);
						}
					}
					archNode.setAdditionalFiles(newAdd);
				}

				// The generator gets a type code per node class, as written here: 1 for EJB jar, 4
				// for web, 3 for client and 5 for connector archives. Archives of any other node
				// type are not registered.
				if (archNode instanceof EJBJarDescriptorNode) {
					actionManager.generator.addNewArchive(archNode.getArchiveFileName(), 1);
				}
				if (archNode instanceof WebDescriptorNode) {
					actionManager.generator.addNewArchive(archNode.getArchiveFileName(), 4);
				}
				if (archNode instanceof ClientDescriptorNode) {
					actionManager.generator.addNewArchive(archNode.getArchiveFileName(), 3);
				}
				if (archNode instanceof ConnectorDescriptorNode) {
					actionManager.generator.addNewArchive(archNode.getArchiveFileName(), 5);
				}
			}
		}
	}

	/**
	 * Maps a path under the previous project directory to the same relative path under the current
	 * one, but only when that target file exists. Example: oldDir "C:\old", projectDir "C:\new"
	 * and name "C:\old\lib\a.jar" give "lib\a.jar", and if "C:\new\lib\a.jar" exists, that path is
	 * returned. Otherwise the old name is kept. A target whose parent equals projectDir's parent
	 * (projectDir itself or a sibling of it) also keeps the old name. Null stays null.
	 */
	private String resetArchiveFileNames(String name) {
		if (name == null) {
			return null;
		}
		// The old directory is looked for anywhere in the name with indexOf. The relative part,
		// however, is always cut from the front by the old path's length plus one separator
		// character.
		if ((oldDir != null) && (name.indexOf(oldDir.getAbsolutePath()) != -1)) {
			String relativeName = name.substring(oldDir.getAbsolutePath().length() + 1);
			File f = new File(projectDir.getAbsolutePath() + File.separator + relativeName);
			if (!f.exists()) {
				return name;
			}
			if (f.getParent().equals(projectDir.getParent())) {
				return name;
			}
			return f.getAbsolutePath();
		}
		return name;
	}

	/**
	 * Collects, for each bean under the EJB jar, the non-empty remote, remote home, bean class,
	 * local home and local interface names. An entity bean's primary key class is added when
	 * isUserDefinedClass accepts it. Null node gives null, and every child must be an
	 * EJBDescriptorNode or the cast throws.
	 */
	public Vector getBeanClassNames(EJBJarDescriptorNode node) {
		if (node == null) {
			return null;
		}
		// dependences is a field of the base panel; it is created on first use and reused by later
		// calls.
		if (dependences == null) {
			dependences = new DependenceJarUtils();
		}
		Vector beanClasses = new Vector();
		int count = node.getChildCount();
		EJBDescriptorNode beanNode = null;
		DeploymentDescriptor dd = null;
		for (int i = 0; i < count; i++) {
			beanNode = (EJBDescriptorNode) node.getChildAt(i);
			if ((beanNode != null) && (beanNode.getCurrentDescriptor() != null)) {
				dd = (DeploymentDescriptor) beanNode.getCurrentDescriptor();
				String className = dd.getRemoteInterface();
				if ((className != null) && !className.equals("")) {
					beanClasses.addElement(className);
				}
				className = dd.getRemoteHomeInterface();
				if ((className != null) && !className.equals("")) {
					beanClasses.addElement(className);
				}
				className = dd.getClassName();
				if ((className != null) && !className.equals("")) {
					beanClasses.addElement(className);
				}
				className = dd.getLocalHomeInterface();
				if ((className != null) && !className.equals("")) {
					beanClasses.addElement(className);
				}
				className = dd.getLocalInterface();
				if ((className != null) && !className.equals("")) {
					beanClasses.addElement(className);
				}
				if (dd instanceof EntityDescriptor) {
					className = ((EntityDescriptor) dd).getPrimaryKeyClass();
					if ((className != null) && !className.equals("") && isUserDefinedClass(className)) {
						beanClasses.addElement(className);
					}
				}
			}
		}
		// Dependencies are resolved for the whole collected list in one call. The returned
		// InfoObject entry names use '/', which is turned into '.', so "com/acme/Foo" becomes
		// "com.acme.Foo".
		Vector allDependences = dependences.getInfoClasses(beanClasses);
		Vector names = new Vector();
		for (int i = 0; i < allDependences.size(); i++) {
			names.add(((InfoObject) allDependences.elementAt(i)).getEntryName().replace('/', '.'));
		}
		return names;
	}

	public void lostTabSelection() {
		updateNodeProperties();
	}

	/**
	 *Sets current display name ( to be displayed on GUI )
	 */
	public void setDisplayName(String dName) {
		// Reads the tree's current selection, so one must exist: with nothing selected,
		// getSelectionPath returns null and the call throws NullPointerException. Descriptor nodes
		// pass the name unchanged to the bean, servlet, filter or listener panel, chosen by
		// descriptor type.
		BasicDescriptorNode parental = (BasicDescriptorNode) tree.getSelectionModel().getSelectionPath()
				.getLastPathComponent();
		// Bean
		if (parental instanceof DescriptorNode) {
			if (((DescriptorNode) parental).getCurrentDescriptor() instanceof DeploymentDescriptor) {
				mainBeanPanel.setDisplayName(dName);
			} else if (((DescriptorNode) parental).getCurrentDescriptor() instanceof ServletDescriptor) {
				mainServletPanel.setDisplayName(dName);
			} else if (((DescriptorNode) parental).getCurrentDescriptor() instanceof FilterDescriptor) {
				filterPanel.setDisplayName(dName);
			} else if (((DescriptorNode) parental).getCurrentDescriptor() instanceof ListenerDescriptor) {
				listenerPanel.setDisplayName(dName);
			}
		}

		// EjbJar, WebJar, etc.
		else if (parental instanceof ArchiveDescriptorNode) {
			if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof EJBJarDescriptor) {
				// Archive names lose their last four characters before they reach the panel, so
				// "shop.jar" becomes "shop". A name shorter than four characters makes substring
				// throw.
				mainBJarPanel.setDisplayName(dName.substring(0, dName.length() - 4));
			} else if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof WebDeploymentDescriptor) {
				mainWPanel.setDisplayName(dName.substring(0, dName.length() - 4));
			} else if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof ApplicationClientDescriptor) {
				mainClPanel.setDisplayName(dName.substring(0, dName.length() - 4));
			} else if (((ArchiveDescriptorNode) parental).getCurrentDescriptor() instanceof JCDescriptor) {
				mainRarPanel.setDisplayName(dName.substring(0, dName.length() - 4));
			}
		}
	}

	/**
	 * Deletes the generated XML files of the archives and the log file.
	 */
	public void deleteGeneratedFiles() {
		// The root must be an EARDescriptorNode and each child an ArchiveDescriptorNode; archives
		// without an XML name are skipped. The boolean from File.delete is ignored, so a file that
		// cannot be deleted stays in place without notice. The action manager's log file is
		// removed the same way afterwards.
		EARDescriptorNode root = (EARDescriptorNode) this.treeModel.getRoot();
		Enumeration children = root.children();
		String currXML = null;
		File file = null;
		while (children.hasMoreElements()) {
			currXML = ((ArchiveDescriptorNode) children.nextElement()).getXMLFileName();
			if (currXML != null) {
				file = new File(currXML);
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}
		file = actionManager.getLogFile();
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * Passes the application information provider to the web panel.
	 */
	public void updateWebPanel() {
		// mainWPanel is a base-panel field; while it is null, the call does nothing.
		if (mainWPanel != null) {
			mainWPanel.setApplicationInformationProvider(appInfoProvider);
		}
	}
}
