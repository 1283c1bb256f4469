/*
 * A Swing panel that shows the configuration hierarchy as a lazily loaded tree, with a toolbar and
 * a right-click menu for refreshing, viewing, changing, creating, deleting, exporting and
 * importing nodes. The tree, the toolbar buttons and the menu items all report back to this same
 * object, which acts on whichever node is currently selected. Expanding a node asks it to load its
 * children first. A view/edit mode flag, entered only after a confirmation dialog, and the online
 * flag given at construction decide which actions are offered and enabled. Every button and menu
 * handler runs inside one try block, so any exception ends up in displayException.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DisplayAllConfigurationsPanel extends BasePanel implements MouseListener, ActionListener, TreeSelectionListener, TreeWillExpandListener{

	//members
	protected static File FileChooserRoot = null;

	
	//private static final members
	//icons
	private static Icon ICON_VIEW_CHANGE_MODE = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_view_change_mode.gif"));
	private static Icon ICON_SHOW_DETAILS = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_show_details.gif"));
	private static Icon ICON_REFRESH = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_refresh.gif"));
	private static Icon ICON_CREATE = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_create.gif"));
	private static Icon ICON_CHANGE = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_change.gif"));
	private static Icon ICON_DELETE = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_delete.gif"));
	private static Icon ICON_EXPORT = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_export.gif"));
	private static Icon ICON_IMPORT = new ImageIcon(class$("com.sap.engine.services.configuration.gui.DisplayAllConfigurationsPanel").getResource("images/icon_import.gif"));
	
	//warning for edit mode
	private static final String ONLINE_EDIT_WARNING =	"You are about to switch to the edit mode.\n" +
														"If you directly modify the configuration structure this can cause problems.\n" + 
														"Do you really want to proceed?";
	private static final String OFFLINE_EDIT_WARNING =	"You are about to switch to the edit mode.\n" +
														"It is very important that all dispatcher and server nodes in the cluster are shut down before you proceed. \n" +
														"Otherwise any change in the configuration structure may lead to an inconsistency.\n" +
														"Do you really want to proceed?";
		
	//private members
	private ConfigurationHandlerFactoryExtension _factory;

	//hierarchy stuff	
	private JPanel _hierarchyPanel;
	private JTree _hierarchyTree;
	private DefaultTreeModel _hierarchyTreeModel;
	private JButton _hierarchyRefreshSelectedButton;
	/**
	 * A single button whose icon and action depend on _editMode; actionPerformed swaps the icon
	 * when the mode is toggled.
	 */
	private JButton _hierarchyChangeOrDetailsSelectedButton;	//show details in view mode and change in edit mode
	private JButton _hierarchyDeleteSelectedButton;
	private JButton _hierarchyCreateButton;
	private JButton _switchModeButton; 	//enable/disable edit mode
	
	private JButton _exportButton;
	private JButton _importButton;
	
	private JPopupMenu _popupMenu;
	private JMenuItem _hierarchyRefreshMenuItem;
	private JMenuItem _hierarchyChangeMenuItem;
	private JMenuItem _hierarchyDeleteMenuItem;
	private JMenuItem _hierarchyCreateMenuItem;
	private JMenuItem _hierarchyCacheModeMenuItem;
	private JMenuItem _hierarchyShowDetailsMenuItem;
	
	private JMenuItem _exportMenuItem;
	private JMenuItem _importMenuItem;
	
	//is this panel in edit mode?
	private boolean _editMode = false;
	
	
	/**
	 * Fixed at construction. When true, export and import are never offered in the toolbar or in
	 * the menu.
	 */
	private boolean _online;
	
	/**
	 * the constructor
	 */
	public DisplayAllConfigurationsPanel(ConfigurationContext context, boolean online) {
		// _online must be set before initHierarchyPanel, because that method reads it to decide
		// whether the export and import buttons go into the toolbar.
		_online = online;
	
		//get the service
		_factory = context;
		
		initHierarchyPanel();
		
		//the default layout of this class is the BorderLayout
		setLayout(new BorderLayout());
		add(_hierarchyPanel, BorderLayout.CENTER);						
	}

	
	/**
	 * Lets subclasses reach the context and the tree without touching the private fields.
	 */
	protected final ConfigurationHandlerFactoryExtension getConfigurationHandlerFactoryExtension() {
		return _factory;
	}

	
	protected final DefaultTreeModel getTreeModel() {
		return _hierarchyTreeModel;
	}
	
	
	protected final JTree getTree() {
		return _hierarchyTree;
	}
	
	
	/**
	 * inits the configuration hierarchy panel
	 */
	private void initHierarchyPanel() {			
		
		//init root node
		RootTreeNode rootNode = new RootTreeNode(this);
		
		//	tree model
		_hierarchyTreeModel = new DefaultTreeModel(rootNode, true);
		
		_hierarchyTree = new JTree(_hierarchyTreeModel);
		_hierarchyTree.setCellRenderer(new BaseTreeCellRenderer());
		// Single selection means getLastSelectedPathComponent names the one node that every action
		// in actionPerformed works on.
		_hierarchyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_hierarchyTree.addTreeSelectionListener(this);
		_hierarchyTree.addTreeWillExpandListener(this);
		_hierarchyTree.addMouseListener(this);
		
		JScrollPane scrollableTree = new JScrollPane(_hierarchyTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		_switchModeButton = ComponentFactory.createButton(null, ICON_VIEW_CHANGE_MODE, this, "Switch between view and edit mode");
		_switchModeButton.setEnabled(true);
		_hierarchyRefreshSelectedButton = ComponentFactory.createButton(null, ICON_REFRESH, this, "Refresh everything below the selected node");
		_hierarchyChangeOrDetailsSelectedButton = ComponentFactory.createButton(null, ICON_SHOW_DETAILS, this, "Show the details of the selected node");
		_hierarchyDeleteSelectedButton = ComponentFactory.createButton(null, ICON_DELETE, this, "Delete the selected node");
		_hierarchyCreateButton = ComponentFactory.createButton(null, ICON_CREATE, this, "Create a node below the selected node");
		_exportButton = ComponentFactory.createButton(null, ICON_EXPORT, this, "Export this configuration and the subtree below it to a file");
		_importButton = ComponentFactory.createButton(null, ICON_IMPORT, this, "Import the content of an export file into or below this node");
		
		JToolBar buttons = new JToolBar();
		buttons.add(_switchModeButton);
		buttons.add(_hierarchyRefreshSelectedButton);
		buttons.addSeparator();
		buttons.add(_hierarchyChangeOrDetailsSelectedButton);
		buttons.add(_hierarchyCreateButton);
		buttons.add(_hierarchyDeleteSelectedButton);
		buttons.addSeparator();
		// Online, the export and import buttons are still created and listened to, because
		// enableControls switches them on and off, but they are never put in the toolbar.
		if (!_online) {
			buttons.add(_exportButton);
			buttons.add(_importButton);
		}
		
		_hierarchyPanel = ComponentFactory.createVerticalPanel(buttons, scrollableTree, null);
		// Nothing is selected yet, so this call disables every selection-dependent button; only
		// the mode switch stays enabled.
		enableControls(null);
		
		//create popup menu stuff
		_popupMenu = new JPopupMenu();

		_hierarchyCreateMenuItem = new JMenuItem("Create sub-node", ICON_CREATE);
		_hierarchyCreateMenuItem.addActionListener(this);
		_hierarchyDeleteMenuItem = new JMenuItem("Delete", ICON_DELETE);
		_hierarchyDeleteMenuItem.addActionListener(this);
		_hierarchyCacheModeMenuItem = new JMenuItem("Set caching mode", ICON_CHANGE);
		_hierarchyCacheModeMenuItem.addActionListener(this);
		
		_hierarchyRefreshMenuItem = new JMenuItem("Refresh", ICON_REFRESH);
		_hierarchyRefreshMenuItem.addActionListener(this);
		_hierarchyChangeMenuItem = new JMenuItem("Change", ICON_CHANGE);
		_hierarchyChangeMenuItem.addActionListener(this);
		_hierarchyShowDetailsMenuItem = new JMenuItem("Show details", ICON_SHOW_DETAILS);
		_hierarchyShowDetailsMenuItem.addActionListener(this);
		
		_exportMenuItem = new JMenuItem("Export", ICON_EXPORT);
		_exportMenuItem.addActionListener(this);
		_importMenuItem = new JMenuItem("Import", ICON_IMPORT);
		_importMenuItem.addActionListener(this);
	}
		
	
	/*** MouseListener implementation *****************************************/
	
	public void mouseClicked(MouseEvent e) {
		// Double-click is handled only for nodes that are neither configuration nodes nor the
		// root. On those two, JTree's own double-click expand and collapse behaviour is left to
		// work.
		if (e.getClickCount() >= 2) {
			TreePath selectedPath = _hierarchyTree.getPathForLocation(e.getX(), e.getY());
			if (selectedPath == null) {
				return;
			}
			BaseTreeNode node = (BaseTreeNode)selectedPath.getLastPathComponent();
			if (!(node instanceof ConfigurationTreeNode) && !(node instanceof RootTreeNode)) {
				if (_editMode) {
					node.changeNode();
				} else {
					node.showDetailsNode();
				}
			}
		}
	}

	/**
	 * The popup trigger is checked on both press and release because the platform decides which of
	 * the two events carries it.
	 */
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}
	

	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}
	
	public void mouseEntered(MouseEvent e) {
		//do nothing
	}

	public void mouseExited(MouseEvent e) {
		//do nothing
	}  
	
	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {			

			// A click on empty space gives a null path, and then no menu is shown.
			TreePath selPath = _hierarchyTree.getPathForLocation(e.getX(), e.getY());
			
			if (selPath != null) {
				BaseTreeNode node = (BaseTreeNode)selPath.getLastPathComponent();
				// The clicked node is selected first, so the menu actions, which read the tree
				// selection, act on that node and not on an earlier one.
				if (!_hierarchyTree.isPathSelected(selPath)) {
					_hierarchyTree.setSelectionPath(selPath);
				}
				
				// Configuration nodes in edit mode get create, caching mode, delete and, offline,
				// import. In view mode they get show details. Offline they always get export, and
				// every case ends with refresh.
				if (node instanceof ConfigurationTreeNode) {
					_popupMenu.removeAll();
					
					if (_editMode) {
						_popupMenu.add(_hierarchyCreateMenuItem);
						_popupMenu.add(_hierarchyCacheModeMenuItem);
						_popupMenu.add(_hierarchyDeleteMenuItem);
						if (!_online) {
							_popupMenu.add(_importMenuItem);
						}
					} else {
						_popupMenu.add(_hierarchyShowDetailsMenuItem);
					}
					if (!_online) {
						_popupMenu.add(_exportMenuItem);
					}
					_popupMenu.add(_hierarchyRefreshMenuItem);
					
					_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				} else {
					// The root can only be refreshed, plus given a sub-node in edit mode. It never
					// gets change, delete or details.
					if (node instanceof RootTreeNode) {
						_popupMenu.removeAll();
						if (_editMode) {
							_popupMenu.add(_hierarchyCreateMenuItem);
						}
						_popupMenu.add(_hierarchyRefreshMenuItem);
						_popupMenu.show(e.getComponent(), e.getX(), e.getY());						
					} else {
						// Any other node gets change and delete in edit mode, or show details in
						// view mode, and then refresh.
						_popupMenu.removeAll();
						if (_editMode) {
							_popupMenu.add(_hierarchyChangeMenuItem);
							_popupMenu.add(_hierarchyDeleteMenuItem);
						} else {
							_popupMenu.add(_hierarchyShowDetailsMenuItem);
						}
						_popupMenu.add(_hierarchyRefreshMenuItem);
						_popupMenu.show(e.getComponent(), e.getX(), e.getY());
					}
					
				}				
			}
		}
	}
	/*** EOF MouseListener implementation **************************************/


	
	/*** ActionListener implementation ****************************************/
	
	public void actionPerformed(ActionEvent event) {
		// Each handler reads the selected node again through getLastSelectedPathComponent. If
		// nothing is selected that is null, and the call on it throws, which is caught at the end
		// and passed to displayException.
		try {
			CreateTreeNodePanel createPanel;
			JDialog dialog;
			BaseTreeNode node;
	
			Object source = event.getSource();
			
			if (source == _hierarchyRefreshSelectedButton || source == _hierarchyRefreshMenuItem) {
				node = (BaseTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				node.refreshNode();
				
			} else if (source == _hierarchyChangeOrDetailsSelectedButton) {
				node = (BaseTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				if (_editMode) {
					node.changeNode();
				} else {
					node.showDetailsNode();
				}
			} else if (source == _hierarchyChangeMenuItem || source == _hierarchyCacheModeMenuItem) {
				node = (BaseTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				node.changeNode();
				
			} else if (source == _hierarchyShowDetailsMenuItem) {
				node = (BaseTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				node.showDetailsNode();
			
			} else if (source == _hierarchyDeleteSelectedButton || source == _hierarchyDeleteMenuItem) {
				node = (BaseTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				
				// The node's name is built into the question. Only an explicit OK deletes;
				// cancelling or closing the dialog returns without changes.
				int result = JOptionPane.showConfirmDialog(
						this, 
						"You are about to delete the selected node '" + node.getName() + "'.\n" +
						"If this is done carelessly it can cause problems.\n" +
						"Do you really want to proceed?",
						"Really delete?", 
						JOptionPane.OK_CANCEL_OPTION, 
						JOptionPane.QUESTION_MESSAGE);						
		
				if (result != JOptionPane.OK_OPTION) {
					return;
				}
				node.deleteNode();
					
			} else if (source == _hierarchyCreateButton || source == _hierarchyCreateMenuItem) {
				
				node = (BaseTreeNode) _hierarchyTree.getLastSelectedPathComponent();
					
				// The dialog is modal, so setVisible blocks until the create panel closes.
				createPanel = new CreateTreeNodePanel(node, true);
					
				dialog = ComponentFactory.createDialog(this, createPanel, "Create", true);

				dialog.setVisible(true);
					
			} else if (source == _switchModeButton) {
				// Leaving edit mode needs no confirmation. Entering it shows the online or offline
				// warning, and the mode changes only on YES.
				if (_editMode) {
					_hierarchyChangeOrDetailsSelectedButton.setIcon(ICON_SHOW_DETAILS);
					_editMode = false;
				} else {	
					String maybeWarning = _online ? ONLINE_EDIT_WARNING : OFFLINE_EDIT_WARNING;
					int result = JOptionPane.showConfirmDialog(
							this, 
							maybeWarning,
							"Switch to Edit mode", 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.WARNING_MESSAGE);												
									
					if (result != JOptionPane.YES_OPTION) { 
						return; //do not proceed
					}
										
					//proceed when user confirmed edit mode
					_hierarchyChangeOrDetailsSelectedButton.setIcon(ICON_CHANGE);
					_editMode = true;
				}
				
				_hierarchyChangeOrDetailsSelectedButton.setVisible(false);
				_hierarchyChangeOrDetailsSelectedButton.setVisible(true);
				
				// After a mode change the buttons are recomputed for the current selection,
				// because delete, create and import depend on _editMode.
				enableControls(_hierarchyTree.getLastSelectedPathComponent());
				
			} else if (source == _exportButton || source == _exportMenuItem) {
				// The cast assumes the selected node is an AbstractConfigurationTreeNode.
				// enableControls enables these buttons only for that type, and the menu offers
				// export and import only on ConfigurationTreeNode; any ClassCastException is
				// caught below.
				AbstractConfigurationTreeNode exportNode = (AbstractConfigurationTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				
				ExportPanel exportPanel = new ExportPanel(exportNode, _online);
				dialog = ComponentFactory.createDialog(this, exportPanel, "Export configuration", true);
				dialog.setVisible(true);
				
			} else if (source == _importButton || source == _importMenuItem) {
				AbstractConfigurationTreeNode importNode = (AbstractConfigurationTreeNode) _hierarchyTree.getLastSelectedPathComponent();
				
				ImportPanel importPanel = new ImportPanel(importNode, _online);
				dialog = ComponentFactory.createDialog(this, importPanel, "Import configuration", true);
				dialog.setVisible(true);
			}
		} catch (Exception e){
			// Every failure inside the handlers, including a cancelled selection or an error from
			// a node operation, ends here instead of reaching the event thread.
			displayException(e);
		}
	}
	
	
	/*** TreeWillExpandListener implementation ********************************/

	public void treeWillExpand(TreeExpansionEvent event){
		//if not loaded yet, load node's children
		BaseTreeNode node = (BaseTreeNode) event.getPath().getLastPathComponent();
		// Runs before the tree expands, so the node can load its children from the configuration
		// store on first expansion and the expanded view shows them at once.
		node.loadChildrenDisplayException(false);		
	}
	
	public void treeWillCollapse(TreeExpansionEvent event) {}
	

	/*** TreeSelectionListener implementation **********************************/
	
	public void valueChanged(TreeSelectionEvent arg0) {
			// Recomputes the toolbar state on every selection change, including when the selection
			// is cleared, which passes null.
			Object node = _hierarchyTree.getLastSelectedPathComponent();
			enableControls(node);
	}

	
	/**
	 * enables or disables the toolbar buttons for the selected node
	 */
	private void enableControls(Object node) {
		// A null node, meaning nothing is selected, disables every selection-dependent button. The
		// mode switch is never touched here, so it stays enabled.
		if (node == null) {
			_hierarchyRefreshSelectedButton.setEnabled(false);
			_hierarchyChangeOrDetailsSelectedButton.setEnabled(false);
			_hierarchyDeleteSelectedButton.setEnabled(false);
			_hierarchyCreateButton.setEnabled(false);
			_exportButton.setEnabled(false);
			_importButton.setEnabled(false);
		} else {
			_hierarchyRefreshSelectedButton.setEnabled(true);
			if (node instanceof RootTreeNode) {
				_hierarchyChangeOrDetailsSelectedButton.setEnabled(false);
			} else {
				_hierarchyChangeOrDetailsSelectedButton.setEnabled(true);
			}
			// Example: in edit mode with the root selected, refresh is on, change/details is off,
			// delete is off (root), and create is on. The same root in view mode leaves only
			// refresh enabled.
			if (!_editMode || (node instanceof RootTreeNode)) {
				_hierarchyDeleteSelectedButton.setEnabled(false);
			} else {
				_hierarchyDeleteSelectedButton.setEnabled(true);
			}
			
			// Create needs edit mode and a node that can take children here, meaning the root or a
			// configuration node; value-like nodes never get it.
			if (!_editMode || !(node instanceof RootTreeNode || node instanceof ConfigurationTreeNode)) {
				_hierarchyCreateButton.setEnabled(false);
			} else {
				_hierarchyCreateButton.setEnabled(true);
			}
			
			// Export needs an AbstractConfigurationTreeNode and offline mode. Import also needs
			// edit mode, matching the menu built in maybeShowPopup.
			if ((node instanceof AbstractConfigurationTreeNode) && !_online) { 
				_exportButton.setEnabled(true);
				
				if (_editMode) {
					_importButton.setEnabled(true);
				} else {
					_importButton.setEnabled(false);
				}
			} else {
				_exportButton.setEnabled(false);
				_importButton.setEnabled(false);
			}
		}
	}
	
	
	/**
	 * Looks up a class by name for the static icon initialisers and turns the checked
	 * ClassNotFoundException into a NoClassDefFoundError, so a missing class stops class
	 * initialisation with an error.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
