/*
 * Swing runtime panel of a visual administration editor that edits the log configuration of a
 * cluster node through a LogConfiguratorManagementInterface. show() binds the panel to a
 * management interface, rewrites the node-type texts, loads the current configuration and
 * registers a change listener. actionPerformed then routes every toolbar button and popup item:
 * apply (local or cluster-wide), refresh with one-step undo/redo, SQL trace toggle, archiving,
 * advanced mode and reset to installation defaults. A version number taken at each load or apply
 * is compared in setRefreshable, so the refresh button lights up only for configurations reported
 * with another version. Methods that replace the descriptor or the version run under the panel's
 * own monitor.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.AdminEvent;
import com.sap.engine.interfaces.visual_administration.AdminEventListener;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;

/**
 * The panel is its own runtime component and its own listener for buttons, popup items and admin
 * events.
 */
public class GeneralLogControllerRuntime extends GeneralLogControllerPanel 
	implements VisualRuntimeControl, ActionListener, AdminEventListener {
	/**
	 * Null until show() runs; most actions dereference it, so they assume show() succeeded first.
	 */
	private LogConfiguratorManagementInterface logManagement;
	private JButton applyButton = new JButton(ImageHolder.apply);
	private JButton refreshButton = new JButton(ImageHolder.reset);
	private JButton undoButton = new JButton(ImageHolder.undo);
	private JButton redoButton = new JButton(ImageHolder.redo);
	private JButton sqlButton = new JButton(ImageHolder.sql_trace);
	private JButton archiveButton = new JButton("Archive", ImageHolder.archive);
	private JButton advancedButton = new JButton("To advanced mode", ImageHolder.mode);
	private JButton resetToInstallationDefaultsButton = new JButton("Installation defaults");
	private JPopupMenu installationDefaultsPopupMenu;
	private JPopupMenu applyPopupMenu;
	private JMenuItem applyInClusterMenuItem;
	/**
	 * Tracks the mode shown in advancedButton's label; changeAdvancedMode keeps both and the
	 * superclass in step.
	 */
	private boolean advancedMode = false;
	/**
	 * Stays -1 unless registerListener succeeds, which lets freeResources skip unregistering.
	 */
	private int listenerID = -1;
	private boolean isRefreshable = false;
	/**
	 * Version of the configuration last loaded, refreshed, reset or applied by this panel;
	 * setRefreshable ignores reports carrying this same version.
	 */
	private long version;
	/**
	 * One-step history filled by refresh, redo and installation defaults; undo shows
	 * undoConfiguration and redo shows redoConfiguration.
	 */
	private LogConfiguration undoConfiguration = null;
	private LogConfiguration redoConfiguration = null;
	
	public static final String APPLY_CMD = "APPLY";
	public static final String REFRESH_CMD = "REFRESH";
	public static final String UNDO_CMD = "UNDO";
	public static final String REDO_CMD = "REDO";
	public static final String SQL_CMD = "SQL";
	public static final String ARCHIVE_CMD = "ARCHIVE";
	public static final String ADVANCED_CMD = "ADVANCED";
	public static final String RESET_TO_INSTALLATION_DEFAULTS_CMD = "RESET_TO_INSTALLATION_DEFAULTS_CMD";

	/**
	 * Static, so show() on any instance rewrites the node type for every instance; 2 from
	 * getClusterNodeType maps to "server", anything else to "dispatcher".
	 */
	private static String CLUSTER_NODE_TYPE = "server";

	/**
	 * Label and action command are the same string, so actionPerformed matches popup items by
	 * their displayed text.
	 */
	private static final String APPLY_TO_CURRENT = "Apply to current node only";

	/**
	* Set to "Apply to ..." when the cluster nodes are known by calling getClusterNodeType().
	*/
	private static String APPLY_IN_CLUSTER = "Apply changes cluster-wide";

	/**
	 * Also used as action commands of the installation-defaults popup items.
	 */
	private static final String LEAVE_CLUSTER_WIDE_CHANGES = "Leave cluster-wide changes";
	private static final String REMOVE_CLUSTER_WIDE_CHANGES = "Remove cluster-wide changes";

	/**
	 * Placeholder texts used until show() rebuilds both warnings with the concrete node type.
	 */
	private static String LEAVE_CLUSTER_WIDE_CHANGES_WARNING =
		"WARNING: This operation will reset the entire log configuration \n" +
		"on a number of cluster nodes to its installation default settings.\n" +
		"Any node-local changes will be lost, as well as all uncommitted\n" +
		"adjustments you have made in the current log configurator view.\n\n" +
		"The defaults will be applied immediately and you will not be able\n" +
		"to revert this operation.\n\n" +
		"Are you sure you want to proceed?";

	private static String REMOVE_CLUSTER_WIDE_CHANGES_WARNING =
		"WARNING: This operation will reset the entire log configuration \n" +
		"on a number of cluster nodes to its installation default settings.\n" +
		"Any custom changes will be lost, as well as all uncommitted \n" +
		"adjustments you have made in the current log configurator view.\n\n" +
		"The defaults will be applied immediately and you will not be able\n" +
		"to revert this operation.\n\n" +
		"Are you sure you want to proceed?";

	private LogConfiguratorListenerImpl listener;
	
	public GeneralLogControllerRuntime() {
		super(true, false);
		init();
	}
	
	/**
	 * Wires every button and popup item to actionPerformed through distinct action commands; the
	 * popups are built here so show() can later relabel the cluster item.
	 */
	private void init() {
		applyButton.setPreferredSize(new Dimension(24, 24));
		applyButton.setToolTipText("Apply");
		applyButton.setActionCommand(APPLY_CMD);
		applyButton.addActionListener(this);

		refreshButton.setPreferredSize(new Dimension(24, 24));
		refreshButton.setToolTipText("Refresh");
		refreshButton.setActionCommand(REFRESH_CMD);
		refreshButton.addActionListener(this);
		// isRefreshable is still false here, so refresh starts disabled until setRefreshable
		// reports a different version.
		refreshButton.setEnabled(isRefreshable);
		
		undoButton.setPreferredSize(new Dimension(24, 24));
		undoButton.setToolTipText("Undo");		
		undoButton.setActionCommand(UNDO_CMD);
		undoButton.addActionListener(this);
		// Undo and redo stay hidden until a refresh or redo creates a configuration to go back to.
		undoButton.setVisible(false);
		
		redoButton.setPreferredSize(new Dimension(24, 24));
		redoButton.setToolTipText("Redo");		
		redoButton.setActionCommand(REDO_CMD);
		redoButton.addActionListener(this);		
		redoButton.setVisible(false);
		
		sqlButton.setPreferredSize(new Dimension(150, 24));
		sqlButton.setActionCommand(SQL_CMD);
		sqlButton.addActionListener(this);
		// Hidden until show() has read the current SQL trace state and set a matching label.
		sqlButton.setVisible(false);
		
		archiveButton.setPreferredSize(new Dimension(150, 24));
		archiveButton.setActionCommand(ARCHIVE_CMD);
		archiveButton.addActionListener(this);
		
		advancedButton.setPreferredSize(new Dimension(150, 24));
		advancedButton.setActionCommand(ADVANCED_CMD);
		advancedButton.addActionListener(this);

		resetToInstallationDefaultsButton.setActionCommand(RESET_TO_INSTALLATION_DEFAULTS_CMD);
		resetToInstallationDefaultsButton.addActionListener(this);

		installationDefaultsPopupMenu = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(REMOVE_CLUSTER_WIDE_CHANGES);
		menuItem.setActionCommand(REMOVE_CLUSTER_WIDE_CHANGES);
		menuItem.addActionListener(this);
		installationDefaultsPopupMenu.add(menuItem);
		menuItem = new JMenuItem(LEAVE_CLUSTER_WIDE_CHANGES);
		menuItem.setActionCommand(LEAVE_CLUSTER_WIDE_CHANGES);
		menuItem.addActionListener(this);
		installationDefaultsPopupMenu.add(menuItem);

		applyPopupMenu = new JPopupMenu();
		menuItem = new JMenuItem(APPLY_TO_CURRENT);
		menuItem.setActionCommand(APPLY_TO_CURRENT);
		menuItem.addActionListener(this);
		applyPopupMenu.add(menuItem);
		menuItem = new JMenuItem(APPLY_IN_CLUSTER);
		menuItem.setActionCommand(APPLY_IN_CLUSTER);
		menuItem.addActionListener(this);
		applyPopupMenu.add(menuItem);
		// Kept so show() can change both its text and its action command once the node type is
		// known.
		applyInClusterMenuItem = menuItem;
	}
	
	public JComponent getRuntimeControlComponent() {
		return this;
	}

	public JMenu getRuntimeMenu() {
		return null;
	}

	public JButton[] getRuntimeButtons() {
		// A new array on each call; show() also uses it to disable every button after a load
		// failure.
		JButton[] runtimeButtons = {applyButton, refreshButton, undoButton, redoButton, sqlButton, archiveButton, advancedButton, resetToInstallationDefaultsButton};
		return runtimeButtons;
	}

	public void freeResources() {
		// Only a successful registerListener leaves listenerID other than -1, so a failed
		// registration releases nothing here.
		if (listenerID != -1) {
			logManagement.unregisterListener(listenerID);
			listener.freeResourses();
		}
	}

	public void setTaskManager(EditorViewManager taskManager) {
	}

	public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
		EditorViewManager manager = (EditorViewManager)environment;
		// Registers this panel under the "Log Configurator" name so adminEventOccured receives the
		// editor's events; environment must be an EditorViewManager or the cast fails.
		manager.registerAdminEventListener(this, "Log Configurator");
	}

	public void setDescriptor(LogConfiguration descr, LogConfiguration addEditElements, LogConfiguration removedElements) {
		// Archiving needs a descriptor to list destinations, so the archive button is enabled only
		// while one is shown.
		archiveButton.setEnabled(descr != null);
		super.setDescriptor(descr, addEditElements, removedElements);
	}

	public void show(ManagementInterface serviceRuntimeInterface) {
		try {
			logManagement = (LogConfiguratorManagementInterface)serviceRuntimeInterface;

			// Determine if this is a server or dispatcher node.
			CLUSTER_NODE_TYPE = (2 == logManagement.getClusterNodeType()) ? "server" : "dispatcher";

			// The cluster item's command must equal this new static text, because actionPerformed
			// compares against APPLY_IN_CLUSTER; show() resets both together for that reason.
			APPLY_IN_CLUSTER = "Apply to all \"" + CLUSTER_NODE_TYPE + " nodes\"";

			LEAVE_CLUSTER_WIDE_CHANGES_WARNING =
				"WARNING: This operation will reset the entire log configuration\n" +
				"on all \"" + CLUSTER_NODE_TYPE + " nodes\" to its installation default settings.\n" +
				"Any node-local changes will be lost, as well as all uncommitted\n" +
				"adjustments you have made in the current log configurator view.\n\n" +
				"The defaults will be applied immediately and you will not be able\n" +
				"to revert this operation.\n\n" +
				"Are you sure you want to proceed?";

			REMOVE_CLUSTER_WIDE_CHANGES_WARNING =
				"WARNING: This operation will reset the entire log configuration\n" +
				"on all \"" + CLUSTER_NODE_TYPE + " nodes\" to its installation default settings.\n" +
				"Any custom changes will be lost, as well as all uncommitted\n" +
				"adjustments you have made in the current log configurator view.\n\n" +
				"The defaults will be applied immediately and you will not be able\n" +
				"to revert this operation.\n\n" +
				"Are you sure you want to proceed?";

			applyInClusterMenuItem.setText(APPLY_IN_CLUSTER);
			applyInClusterMenuItem.setActionCommand(APPLY_IN_CLUSTER);

			super.locations.setManagementInterface(logManagement);
			super.categories.setManagementInterface(logManagement);
			// Goes through the overriding setDescriptor so the archive button follows the loaded
			// configuration.
			setDescriptor(logManagement.getCurrentConfiguration(), null, null);
			if (logManagement.isSQLTrace()) {
				sqlButton.setText("Disable SQL trace");
			} else {
				sqlButton.setText("Enable SQL trace");
			}
			sqlButton.setVisible(true);
			// A failed listener registration is not fatal: the panel still works but refresh is
			// hidden because change reports cannot arrive.
			try {
				listener = new LogConfiguratorListenerImpl(this);
				listenerID = logManagement.registerListener(listener);
			} catch (Exception e) {
				refreshButton.setVisible(false);
			}
			// Records the loaded version so later reports of this same version do not enable
			// refresh.
			version = super.getVersion();
		} catch (Exception ex) {
			ex.printStackTrace();
			JButton[] buttons = getRuntimeButtons();
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setEnabled(false);
			}
			JOptionPane.showMessageDialog(this,
				"The log configuration could not be loaded:\n" + ex,
				"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		// Commands are plain strings compared in order; APPLY_IN_CLUSTER is read from the static
		// field, which show() may have replaced.
		String command = ae.getActionCommand();
		if (command.equals(APPLY_CMD)) {
			applyAction();
		} else if (command.equals(APPLY_TO_CURRENT)) {
			applyAction(false);
		} else if (command.equals(APPLY_IN_CLUSTER)) {
			applyAction(true);
		} else if (command.equals(REFRESH_CMD)) {
			// Refresh stores the displayed configuration as undo, loads the node's current one as
			// redo and shows it; for example local A and server B give undo=A, shown=B, and undo
			// then shows A again.
			synchronized(this) {
				undoConfiguration = super.getDescriptor();
				redoConfiguration = logManagement.getCurrentConfiguration();
				setDescriptor(redoConfiguration, null, null);
				refreshButton.setEnabled(false);
				// Taking the new version means a later report of this same version leaves refresh
				// disabled.
				version = super.getVersion();
				undoButton.setVisible(true);
				redoButton.setVisible(false);
			}
		} else if (command.equals(UNDO_CMD)) {
			// Undo does not touch version or undoConfiguration, so redo later saves the then-shown
			// descriptor as the new undo point.
			undoButton.setVisible(false);
			setDescriptor(undoConfiguration, null, null);
			redoButton.setVisible(true);
		} else if (command.equals(REDO_CMD)) {
			redoButton.setVisible(false);
			undoConfiguration = super.getDescriptor();
			setDescriptor(redoConfiguration, null, null);
			undoButton.setVisible(true);
		} else if (command.equals(SQL_CMD)) {
			// The label always names the opposite of the state just read from the node.
			if (logManagement.isSQLTrace()) {
				logManagement.setSQLTrace(false);
				sqlButton.setText("Enable SQL trace");
			} else {
				logManagement.setSQLTrace(true);
				sqlButton.setText("Disable SQL trace");
			}
		} else if (command.equals(ARCHIVE_CMD)) {
			executeArchiveDialog();
		} else if (command.equals(ADVANCED_CMD)) {
				changeAdvancedMode();
		} else if (command.equals(RESET_TO_INSTALLATION_DEFAULTS_CMD)) {
			installationDefaultsAction(false);
		}
	}
	
	/**
	 * Only opens the scope popup below the button; the real apply runs when one of its items
	 * fires.
	 */
	private void applyAction() {
		applyPopupMenu.show(applyButton, 0, applyButton.getHeight());
	}

	private void applyAction(boolean clusterWide) {
		synchronized(this) {
			// An enabled refresh button means a different configuration version was reported, so
			// the user must confirm overwriting it.
			if (refreshButton.isEnabled()) {
				int r = JOptionPane.showConfirmDialog(this,
				"Configuration was changed by another user. Do you want to override it?", "Warninig", JOptionPane.YES_NO_OPTION);
				if (r != JOptionPane.YES_OPTION) {
					return;
				}
			}
			refreshButton.setEnabled(false);
			// The last selected list or tree listener receives a null event before the change sets
			// are read.
			if (lastSelected instanceof ListSelectionListener) {
				((ListSelectionListener)lastSelected).valueChanged(null);
			} else {
				((TreeSelectionListener)lastSelected).valueChanged(null);
			}
			
			if (clusterWide) {
				// The three-argument call applies cluster-wide; both calls return the version
				// stored as this panel's current one.
				version = logManagement.applyAndStoreConfiguration(addEditElements, removedElements, true);
			} else {
				version = logManagement.applyAndStoreConfiguration(addEditElements, removedElements);
			}

			// The sets are cleared after sending so the next apply only carries newer edits; undo
			// history is dropped because the applied state is now on the node.
			addEditElements.clear();
			removedElements.clear();
			undoButton.setVisible(false);
			redoButton.setVisible(false);
		}
	}

	private void installationDefaultsAction() {
		installationDefaultsPopupMenu.show(resetToInstallationDefaultsButton, 0, resetToInstallationDefaultsButton.getHeight());
	}

	private void installationDefaultsAction(boolean leaveClusterWideChanges) {
		// Picks the warning text that show() may have specialised with the node type; the toolbar
		// button always passes false here.
		String warningMessage = leaveClusterWideChanges ? LEAVE_CLUSTER_WIDE_CHANGES_WARNING : REMOVE_CLUSTER_WIDE_CHANGES_WARNING;
		int r = JOptionPane.showConfirmDialog(
			this, warningMessage, "Installation defaults",
			JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

		if (r != JOptionPane.YES_OPTION) {
			return;
		}

		// The reset is applied on the node at once; its result becomes the shown descriptor and
		// the version baseline, and undo/redo are hidden so it cannot be reverted from here.
		synchronized(this) {
			undoConfiguration = super.getDescriptor();
			redoConfiguration = logManagement.resetToDefaultConfiguration();
			setDescriptor(redoConfiguration, null, null);
			refreshButton.setEnabled(false);
			version = super.getVersion();
			undoButton.setVisible(false);
			redoButton.setVisible(false);
		}
	}
	
	public boolean getAdvancedMode() {
		return advancedMode;
	}

	/**
	 * The button label names the mode the next click switches to, not the current one.
	 */
	public void changeAdvancedMode() {
		advancedMode = !advancedMode;
		if (advancedMode) {
			advancedButton.setText("To simple mode");
		} else {
			advancedButton.setText("To advanced mode");
		}
		super.setAdvancedMode(advancedMode);
	}
	
	private void executeArchiveDialog() {
		// The dialog is modal, so setVisible returns only after the user closes it.
		ArchiveDialog dlg = new ArchiveDialog(mainFrame, descr, logManagement.getArchiveLogDirectory());
		dlg.setVisible(true);
		if (dlg.getModalResult()) {
			String[] names = dlg.getSelectedDestinationNames();
			// Nothing is archived unless at least one destination or the default traces were
			// chosen.
			if ((names.length > 0) || dlg.isDefaultTracesSelected()) {
				// The archive call returns a text report, shown read-only in a 400x200 scrolling
				// area.
				String archiveResult = logManagement.archive(names, dlg.isDefaultTracesSelected(), dlg.getArchiveDirectory());
				JTextArea resultText = new JTextArea(archiveResult);
				resultText.setEditable(false);
				JScrollPane resultScroll = new JScrollPane(resultText);
				resultScroll.setPreferredSize(new Dimension(400, 200));
				JOptionPane.showMessageDialog(this, resultScroll, "Log", JOptionPane.PLAIN_MESSAGE);
			}
		}
		dlg.dispose();
	}
	
	/**
	 * Synchronized with refresh, apply and reset so the version comparison sees a settled value; a
	 * report with the panel's own version is ignored.
	 */
	public synchronized void setRefreshable(long version, boolean isRefreshable) {
		if (version != this.version) {
			this.isRefreshable = isRefreshable;
			refreshButton.setEnabled(isRefreshable);
		}
	}

	public void adminEventOccured(AdminEvent event) {
		// Only events of type 1 are handled; the selected editor is notified first so isChanged
		// reflects it.
		if (event.getType() == 1) {
			if (lastSelected instanceof ListSelectionListener) {
				((ListSelectionListener)lastSelected).valueChanged(null);
			} else {
				((TreeSelectionListener)lastSelected).valueChanged(null);
			}
			if (isChanged()) {
				int x = JOptionPane.showConfirmDialog(this, "You have made changes in the log configuration.\nDo you want to save them?", "Save changes", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (x != JOptionPane.YES_OPTION) {
					return;
				}
				// These local values equal JOptionPane's YES_OPTION and NO_OPTION; cancel or
				// closing the dialog matches neither case, so nothing is applied.
				final int YES_OPTION = 0;
				final int NO_OPTION = 1;
				x = JOptionPane.showConfirmDialog(this, "Do you want to distribute your changes to all \"" + CLUSTER_NODE_TYPE + " nodes\"?", "Scope of changes", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				switch (x) {
					case YES_OPTION: applyAction(true); break;
					case NO_OPTION: applyAction(false); break;
				}
				return;

			}
		}
	}

}
