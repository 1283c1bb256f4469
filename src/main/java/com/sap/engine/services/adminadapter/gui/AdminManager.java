/*
 * Connects the administration tree to the property views and to the background tasks of the Visual
 * Administrator. Tree selection changes arrive in valueChanged, which deselects the old node and
 * selects the new one by dispatching on the node's class and on the numeric type of an
 * MBeanTreeNode; this swaps the properties component, the toolbar actions and the window title.
 * Menu and toolbar commands act on the remembered selection in selNode, ask for confirmation and
 * start shutdown, reboot, start or stop tasks, each registered with the frame and run on its own
 * thread. Property changes requested by the node views also become tasks, and those that register
 * this object as listener report back to taskEventOccured, which refreshes the affected views or
 * ends the connection after a confirmed stop of a core or hard-referenced service on the connected
 * node. init must run before the other methods, because it creates the views they use.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.status.ErrorTaskItem;
import com.sap.engine.gui.status.TaskEvent;
import com.sap.engine.gui.status.TaskEventListener;
import com.sap.engine.interfaces.visual_administration.AdminEvent;
import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.adminadapter.descriptor.ClusterElementNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.event.ClusterEventPerformed;
import com.sap.engine.services.adminadapter.gui.node.ClusterNodeView;
import com.sap.engine.services.adminadapter.gui.node.GlobalNodeView;
import com.sap.engine.services.adminadapter.gui.node.InterfaceNodeView;
import com.sap.engine.services.adminadapter.gui.node.LibraryNodeView;
import com.sap.engine.services.adminadapter.gui.node.MBeanNodeView;
import com.sap.engine.services.adminadapter.gui.node.ManagerNodeView;
import com.sap.engine.services.adminadapter.gui.node.ServiceNodeView;
import com.sap.engine.services.adminadapter.gui.tasks.InvokeMBeanOperationTask;
import com.sap.engine.services.adminadapter.gui.tasks.RebootServiceTask;
import com.sap.engine.services.adminadapter.gui.tasks.RebootTask;
import com.sap.engine.services.adminadapter.gui.tasks.RestoreGlobalPropertiesTask;
import com.sap.engine.services.adminadapter.gui.tasks.RestoreManagerPropertiesTask;
import com.sap.engine.services.adminadapter.gui.tasks.RestoreServicePropertiesTask;
import com.sap.engine.services.adminadapter.gui.tasks.SetGlobalPropertiesTask;
import com.sap.engine.services.adminadapter.gui.tasks.SetMBeanAttributesTask;
import com.sap.engine.services.adminadapter.gui.tasks.SetManagerPropertiesTask;
import com.sap.engine.services.adminadapter.gui.tasks.SetServicePropertiesTask;
import com.sap.engine.services.adminadapter.gui.tasks.ShutDownTask;
import com.sap.engine.services.adminadapter.gui.tasks.StartServiceTask;
import com.sap.engine.services.adminadapter.gui.tasks.StopServiceTask;
import com.sap.engine.services.adminadapter.gui.tasks.TaskInfo;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

import javax.management.Attribute;
import javax.management.ObjectName;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Adapter, interconnecting view components with model components.
 */
public class AdminManager extends AdminViewManager implements TreeSelectionListener, TaskEventListener {

	/**
	 * The node views below are created in init and stay null until it runs; setClusterElements
	 * checks globalNodeView for exactly that case.
	 */
	private ClusterNodeView clusterNodeView;
	private ManagerNodeView managerNodeView;
	private ServiceNodeView serviceNodeView;
	private MBeanNodeView mBeanNodeView;
	private LibraryNodeView libraryNodeView;
	private InterfaceNodeView interfaceNodeView;
	private GlobalNodeView globalNodeView;
	/**
	 * Maps a cluster node ID to a Set of service names that stopServiceAction must warn about;
	 * null until setHardServiceReferences is called, in which case no service counts as a hard
	 * reference.
	 */
	private HashMapIntObject hardReferences;
	/**
	 * Last component of the current lead selection path, or null when nothing is selected; every
	 * command handler reads it instead of querying the tree.
	 */
	private Object selNode;
	/**
	 * Only stored and returned here; nothing in this class reads it otherwise.
	 */
	private ClusterView view;
	/**
	 * Set by stopServiceAction just before it stops a service on the connected node, and cleared
	 * by taskEventOccured only after that stop reports success.
	 */
	private boolean shouldDisconnect = false;

	private final static Location location = Location.getLocation(AdminManager.class);

	/**
	 * Construction does nothing; the object is unusable until init has been called.
	 */
	AdminManager() {

	}

	/**
	 * Builds every node view on the shared properties toolbar and only then registers for tree
	 * selection, so no selection event can arrive while a view is still null.
	 */
	void init(AdminFrameView frame, MainSplitPanelView mainSplit) {
		super.init(frame, mainSplit);

		// The cluster view, unlike the others, gets null as third argument and no reference to
		// this manager.
		clusterNodeView = new ClusterNodeView(frame, mainSplit.getPropertiesToolBar(), null);
		managerNodeView = new ManagerNodeView(frame, this, mainSplit.getPropertiesToolBar());
		serviceNodeView = new ServiceNodeView(frame, this, mainSplit.getPropertiesToolBar(), frame.getMainMenuBar());
		globalNodeView = new GlobalNodeView(frame, this, mainSplit.getPropertiesToolBar());
		libraryNodeView = new LibraryNodeView();
		interfaceNodeView = new InterfaceNodeView();
		mBeanNodeView = new MBeanNodeView(frame, this, mainSplit.getPropertiesToolBar());


		mainSplit.addTreeSelectionListener(this);
	}

	public void setView(ClusterView view) {
		this.view = view;
	}
	
	public ClusterView getView() {
		return this.view;
	}

	/**
	 * Deselection of the old node always happens first, so at most one view holds the properties
	 * panel at a time.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		TreePath oldPath = e.getOldLeadSelectionPath();
		TreePath newPath = e.getNewLeadSelectionPath();

		// Deselecting resets the frame title, so a null new path leaves the plain title in place.
		if (oldPath != null) deselectNode(oldPath.getLastPathComponent());
		if (newPath != null) {

			// Only a root-level path of length one is checked, so children of these roots stay
			// selectable.
			if (newPath.getPath().length == 1 && newPath.getPath()[0] instanceof DefaultMutableTreeNode) {
				Object object = ((DefaultMutableTreeNode)newPath.getPath()[0]).getUserObject();
				if ("Dispatcher".equals(object) || "Server".equals(object)) { // "Dispatcher" and "Server" nodes should not be selectable for data showing
					((JTree)e.getSource()).getSelectionModel().setSelectionPath(oldPath);
					return;
				}
			}

			// Stored before selectNode so the command handlers see the new node as soon as its
			// actions appear.
			selNode = newPath.getLastPathComponent();
			selectNode(selNode);  // Get all views ready for showing the selected node
			// The title is rebuilt from the whole path; see generateTitle for the format.
			frame.setTitle(generateTitle(newPath));
		} else selNode = null;
	}

/*
 * Deselect, select, update views according to activated nodes
 */

	protected void deselectNode(Object node) {
		// Resetting the title here means a rejected or empty selection never keeps the previous
		// node's path in the title.
		frame.setTitle("Visual Administrator");
		// Only the MBeanTreeNodeImpl class is dispatched here, while selectNode accepts any
		// MBeanTreeNode; the type codes map to the same handlers in both methods.
		if (node instanceof MBeanTreeNodeImpl) {
			MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)node;

			// Types -1 and 1 to 5 each have a handler; any other type, such as 0 or 6, changes
			// nothing but the title.
			switch (mBeanTreeNode.getType()) {
				case -1 : deselectMBeanNode(mBeanTreeNode); break;
				case 1  : deselectClusterNode(mBeanTreeNode); break;
				case 2  : deselectManagerNode(mBeanTreeNode); break;
				case 3  : deselectServiceNode(mBeanTreeNode); break;
				case 4  : deselectLibraryNode(mBeanTreeNode); break;
				case 5  : deselectInterfaceNode(mBeanTreeNode); break;
				default : break;
			}
		} else if (node instanceof ManagerNodeDescriptor) {
			deselectManagerNode(node);
		} else if (node instanceof DefaultMutableTreeNode) {
			// A String user object is passed on too, but deselectGlobalNode acts only on a
			// GlobalDescriptor, so plain label nodes are ignored.
			if ((((DefaultMutableTreeNode)node).getUserObject() instanceof GlobalDescriptor) ||
				(((DefaultMutableTreeNode)node).getUserObject() instanceof String)) {
				deselectGlobalNode(((DefaultMutableTreeNode)node).getUserObject());
			}
		} else {
			// Node classes outside these three families are only logged, at path severity, and
			// leave the views untouched.
			location.logT(Severity.PATH, "Unknown tree node type: " + node.getClass().getName());
		}
	}

	protected void selectNode(Object node) {
		// Mirrors deselectNode: the same type codes choose the matching select handler, and
		// unknown types are ignored.
		if (node instanceof MBeanTreeNode) {
			MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)node;

			switch (mBeanTreeNode.getType()) {
				case -1 : selectMBeanNode(mBeanTreeNode); break;
				case 1  : selectClusterNode(mBeanTreeNode); break;
				case 2  : selectManagerNode(mBeanTreeNode); break;
				case 3  : selectServiceNode(mBeanTreeNode); break;
				case 4  : selectLibraryNode(mBeanTreeNode); break;
				case 5  : selectInterfaceNode(mBeanTreeNode); break;
				default : break;
			}
		} else if (node instanceof ManagerNodeDescriptor) {
			selectManagerNode(node);
		} else if (node instanceof DefaultMutableTreeNode) {
			if ((((DefaultMutableTreeNode)node).getUserObject() instanceof GlobalDescriptor) ||
				(((DefaultMutableTreeNode)node).getUserObject() instanceof String)) {
				selectGlobalNode(((DefaultMutableTreeNode)node).getUserObject());
			}
		} else {
			location.logT(Severity.PATH, "Unknown tree node type: " + node.getClass().getName());
		}
	}


	private void deselectGlobalNode(Object node) {
		if (node instanceof GlobalDescriptor) {
			globalNodeView.deselectNode(node);
			mainSplit.setPropertiesComponent(null);
		}
	}

	private void selectGlobalNode(Object node) {
		if (node instanceof GlobalDescriptor) {
			globalNodeView.selectNode(node);
			mainSplit.setPropertiesComponent(globalNodeView.getComponent());
		}
	}

	/**
	 * Builds the title from the path elements, separated by backslashes inside square brackets.
	 * For MBean nodes named Cluster, Server 0 and Services the result is "Visual Administrator -
	 * [Cluster\Server 0\Services]"; a path that contributes no text yields just "Visual
	 * Administrator".
	 */
	private String generateTitle(TreePath selectionPath) {
		String path = "[";
		Object[] pathElements = selectionPath.getPath();
		boolean globalTreeSelected = false;
		DefaultMutableTreeNode defaultMutableTreeNode;

		// The first MBean name gets no separator because path is still "["; later names are
		// preceded by a backslash.
		for (int i=0; i<pathElements.length; i++) {
			if (pathElements[i] instanceof MBeanTreeNode) {
				if (!path.equals("[")) path += "\\";
				path += (((MBeanTreeNode)pathElements[i]).getDescriptiveName());
			} else if (pathElements[i] instanceof ManagerNodeDescriptor) {
				// A manager name always gets a leading backslash, even when it is the first text
				// after the bracket.
				path += "\\" + ((ManagerNodeDescriptor)pathElements[i]).getManagerName();
			} else if (pathElements[i] instanceof DefaultMutableTreeNode) {
				globalTreeSelected = true;
				break;
			}
		}

		if (globalTreeSelected) {// The root is MutableTreeNode - this should be Global tree
			// This second pass starts again at index 0 and casts every element, so it relies on
			// the global tree holding only DefaultMutableTreeNode elements. A String root "Server"
			// with a child whose GlobalDescriptor names component "http" gives "[Server\http";
			// other user object types add only a separator.
			for (int i=0; i<pathElements.length; i++) {
				defaultMutableTreeNode = (DefaultMutableTreeNode)pathElements[i];
				Object userObject = defaultMutableTreeNode.getUserObject();
				if (!path.equals("[")) path += "\\";
				if (userObject instanceof String) {
					path += (String)userObject;
				} else if (userObject instanceof GlobalDescriptor) {
					path += ((GlobalDescriptor)userObject).getComponentName();
				}
			}
		}

		// Closing bracket is added only here, and only when some text was collected.
		return path.equals("[") ? "Visual Administrator" : "Visual Administrator - " + path + "]";
	}

	/**
	 * Removes exactly the two actions selectClusterNode adds, so the toolbar is back to its
	 * previous state.
	 */
	protected void deselectClusterNode(MBeanTreeNode mBeanTreeNode) {
		mainSplit.removeAction(getActionReboot());
		mainSplit.removeAction(getActionShutdown());
		mainSplit.setPropertiesComponent(null);
		clusterNodeView.deselectNode(mBeanTreeNode);
	}

	/**
	 * Shutdown is added before reboot, which fixes their order on the toolbar.
	 */
	protected void selectClusterNode(MBeanTreeNode mBeanTreeNode) {
		mainSplit.addAction(getActionShutdown());
		mainSplit.addAction(getActionReboot());
		clusterNodeView.selectNode(mBeanTreeNode);
		mainSplit.setPropertiesComponent(clusterNodeView.getComponent());
	}

	protected void deselectManagerNode(Object node) {
		if (node instanceof ManagerNodeDescriptor) {
			managerNodeView.deselectNode(node);
			mainSplit.setPropertiesComponent(null);
		}
	}

	protected void selectManagerNode(Object node) {
		if (node instanceof ManagerNodeDescriptor) {
			managerNodeView.selectNode(node);
			mainSplit.setPropertiesComponent(managerNodeView.getComponent());
		}
	}

	/**
	 * Only the view call depends on type 3; the start and stop actions and the properties panel
	 * are cleared for any node routed here.
	 */
	protected void deselectServiceNode(MBeanTreeNode mBeanTreeNode) {
		if (mBeanTreeNode.getType() == 3) serviceNodeView.deselectNode(mBeanTreeNode);

		mainSplit.removeAction(getActionStopService());
		mainSplit.removeAction(getActionStartService());
		mainSplit.setPropertiesComponent(null);
	}

	/**
	 * Button states come from the descriptor's status code: 2 disables both, 4 enables only start,
	 * 5 enables only stop and only for a non-core service. Any other status leaves whatever
	 * enabled state the actions last had.
	 */
	protected void selectServiceNode(MBeanTreeNode mBeanTreeNode) {
		if (mBeanTreeNode.getType() == 3) {
			ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
			serviceNodeView.selectNode(mBeanTreeNode);
			mainSplit.setPropertiesComponent(serviceNodeView.getComponent());

			// The status is read three times from the same descriptor; the branches are exclusive,
			// so at most one pair of setEnabled calls runs.
			if (serviceNodeDescriptor.getServiceDescriptor().getStatus() == 2) {
				super.getActionStartService().setEnabled(false);
				super.getActionStopService().setEnabled(false);
			} else if (serviceNodeDescriptor.getServiceDescriptor().getStatus() == 4) {
				super.getActionStartService().setEnabled(true);
				super.getActionStopService().setEnabled(false);
			} else if (serviceNodeDescriptor.getServiceDescriptor().getStatus() == 5) {
				super.getActionStartService().setEnabled(false);
				super.getActionStopService().setEnabled(!serviceNodeDescriptor.getServiceDescriptor().isCore());
			}
			
			// Actions are added after their enabled state is set, so they never appear with stale
			// states from the previous service.
			mainSplit.addAction(getActionStartService());
			mainSplit.addAction(getActionStopService());
		}
	}

	public void deselectMBeanNode(MBeanTreeNode mBeanTreeNode) {
		mainSplit.setPropertiesComponent(null);
		mBeanNodeView.deselectNode(mBeanTreeNode);
	}

	public void selectMBeanNode(MBeanTreeNode mBeanTreeNode) {
		mBeanNodeView.selectNode(mBeanTreeNode);
		// For MBean, library and interface nodes the view object itself is installed as the
		// properties component, whereas cluster, manager, service and global views supply
		// getComponent().
		mainSplit.setPropertiesComponent(mBeanNodeView);
	}

	public void deselectLibraryNode(MBeanTreeNode mBeanTreeNode) {
		if (mBeanTreeNode.getType() == 4) {
			mainSplit.setPropertiesComponent(null);
			libraryNodeView.deselectNode(mBeanTreeNode);
		}
	}

	/**
	 * The type 4 check repeats the dispatch in selectNode, so calling this method directly with
	 * another node type does nothing.
	 */
	public void selectLibraryNode(MBeanTreeNode mBeanTreeNode) {
		if (mBeanTreeNode.getType() == 4) {
			libraryNodeView.selectNode(mBeanTreeNode);
			mainSplit.setPropertiesComponent(libraryNodeView);
		}
	}

	public void deselectInterfaceNode(MBeanTreeNode mBeanTreeNode) {
		if (mBeanTreeNode.getType() == 5) {
			mainSplit.setPropertiesComponent(null);
			interfaceNodeView.deselectNode(mBeanTreeNode);
		}
	}

	public void selectInterfaceNode(MBeanTreeNode mBeanTreeNode) {
		if (mBeanTreeNode.getType() == 5) {
			interfaceNodeView.selectNode(mBeanTreeNode);
			mainSplit.setPropertiesComponent(interfaceNodeView);
		}
	}

/*
 * Here are the actions:
 */

	public void actionPerformed(ActionEvent e) {
		// The superclass handles the command first; commands other than the four below are handled
		// only there.
		super.actionPerformed(e);
		String cmd = e.getActionCommand();

		if (cmd.equals("SHUT_DOWN_CMD")) {
			shutDownAction();
		} else if (cmd.equals("REBOOT_CMD")) {
			rebootAction();
		} else if (cmd.equals("START_CMD")) {
			startServiceAction();
		} else if (cmd.equals("STOP_CMD")) {
			stopServiceAction();
		}
	}

/*
 * Here are actual actions:
 */

	private void shutDownAction() {
		// With no selection the command is ignored without a dialog.
		if (selNode == null) return;

		// The selection is treated as an MBeanTreeNode without a type check; the type is only
		// examined after the user confirms.
		MBeanTreeNode clusterMBeanTreeNode = (MBeanTreeNode)selNode;
		int result = JOptionPane.showConfirmDialog(
			frame,
			"Are you sure you want to shut down " + clusterMBeanTreeNode.getDescriptiveName() + "?",
			"Shutdown " + clusterMBeanTreeNode.getDescriptiveName(),
			JOptionPane.YES_NO_OPTION);
		if (result != JOptionPane.YES_OPTION) return;

		// A node of type 0 is shut down with an empty display name and ID 0; every other type
		// reads its numeric ID and name from its ClusterElementNodeDescriptor.
		if (clusterMBeanTreeNode.getType() == 0) {
			shutDownAction("", 0);
		} else {
			try {
				ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)clusterMBeanTreeNode.getUserObject();
				// An ID that does not parse as an integer ends in the catch below: it is logged at
				// debug level and no task starts.
				int clusterID = Integer.valueOf(clusterElementNodeDescriptor.getId()).intValue();
				String clusterNodeDisplayName = clusterElementNodeDescriptor.getName();
				shutDownAction(clusterNodeDisplayName, clusterID);
			} catch (NumberFormatException nfEx) {
				location.logT(Severity.DEBUG, nfEx.toString());
			}
		}
	}

	/**
	 * The task is added to the frame's task list before its thread starts, so it is listed before
	 * it can report progress. No listener is registered, so taskEventOccured never hears from it.
	 */
	private void shutDownAction(String clusterNodeDisplayName, int clusterID) {
		ShutDownTask rebootTask = new ShutDownTask(clusterNodeDisplayName, clusterID);
		frame.addTask(rebootTask);

		Thread thread = new Thread(rebootTask);
		thread.start();
	}

	private void rebootAction() {
		if (selNode == null) return;

		MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)selNode;
		// Only cluster element nodes of type 1 can be rebooted; for any other selection no dialog
		// appears and nothing happens.
		if (mBeanTreeNode.getType() == 1) {
			ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject();

			int result = JOptionPane.showConfirmDialog(
				frame,
				"Are you sure you want to reboot " + clusterElementNodeDescriptor.getName() + " ?",
				"Reboot " + clusterElementNodeDescriptor.getName(),
				JOptionPane.YES_NO_OPTION);
			if (result != JOptionPane.YES_OPTION) return;

			try {
				int clusterID = Integer.valueOf(clusterElementNodeDescriptor.getId()).intValue();
				String clusterNodeDisplayName = clusterElementNodeDescriptor.getName();
				rebootAction(clusterNodeDisplayName, clusterID);
			} catch (NumberFormatException nfEx) {
				// Unlike the shutdown path, an unparsable ID here is logged at error level
				// together with the node name and raw ID.
				location.logT(Severity.ERROR, "Invalid cluster ID of " + clusterElementNodeDescriptor.getName() + ": " + clusterElementNodeDescriptor.getId());
			}
		}
	}

	/**
	 * Same pattern as the shutdown variant: register with the frame, then run the task on a new
	 * thread so the event thread is not blocked.
	 */
	private void rebootAction(String clusterNodeDisplayName, int serverID) {
		RebootTask rebootTask = new RebootTask(clusterNodeDisplayName, serverID);
		frame.addTask(rebootTask);

		Thread thread = new Thread(rebootTask);
		thread.start();
	}

	/**
	 * Asks whether a service whose changed properties need a restart should be restarted now, and
	 * starts a RebootServiceTask on its own thread if the user agrees.
	 */
	public void reboot(String serviceName, int serverID, String serviceDisplayName, String clusterNodeName) {
		int result = JOptionPane.showConfirmDialog(
			frame,
			"Service " + serviceDisplayName + " on " + clusterNodeName + " needs restarting after these properties changes. \n" +
			"Do you want to restart it now?",
			"Restart " + serviceDisplayName + " Service",
			JOptionPane.YES_NO_OPTION);
		// Declining, or closing the dialog, still refreshes the properties table for that service
		// on that server, so it shows the changed values.
		if (result != JOptionPane.YES_OPTION) {
			updateServicePropertiesTable(serverID, serviceName);
			return;
		}

		RebootServiceTask rebootTask = new RebootServiceTask(serviceName, serviceDisplayName, serverID);
		frame.addTask(rebootTask);

		Thread thread = new Thread(rebootTask);
		thread.start();
	}

	private void startServiceAction() {
		if (selNode == null) return;

		MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)selNode;
		// The outer test accepts service nodes of type 3 and type 6 nodes whose path contains
		// "$GROUP_Services", but the inner test lets only type 3 through, so a group node
		// selection starts nothing.
		if ((mBeanTreeNode.getType() == 3) ||
			((mBeanTreeNode.getType() == 6) &&
			(mBeanTreeNode.getPath().indexOf("$GROUP_Services") != -1))) {
			// The service's own cluster ID, not the selected tree position, decides which server
			// receives the start.
			if (mBeanTreeNode.getType() != 6) {
				ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
				int serverID = serviceNodeDescriptor.getServiceDescriptor().getClusterID();
				String manipulationName = serviceNodeDescriptor.getServiceDescriptor().getName();

				StartServiceTask task = new StartServiceTask(manipulationName, mBeanTreeNode.getDescriptiveName(), serverID);
				Thread thread = new Thread(task);
				frame.addTask(task);
				thread.start();
			}
		}
	}

	/**
	 * Unlike start, stop registers this object as listener so taskEventOccured receives the stop
	 * result and can disconnect when shouldDisconnect is set.
	 */
	public void doStop(ServiceDescriptor serviceDescriptor, String serviceDisplayName) {
		int clusterNodeID = serviceDescriptor.getClusterID();
		String manipulationName = serviceDescriptor.getName();

		StopServiceTask task = new StopServiceTask(manipulationName, serviceDisplayName, clusterNodeID);
		// Registration must precede thread start, or a fast task could finish before the listener
		// is attached.
		task.registerTaskEventListener(this);
		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	private void stopServiceAction() {
		if (selNode == null) return;

		MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)selNode;
		if ((mBeanTreeNode.getType() == 3) ||
			((mBeanTreeNode.getType() == 6) &&
			(mBeanTreeNode.getPath().indexOf("$GROUP_Services") != -1))) {

			if (mBeanTreeNode.getType() != 6) { // if the node is a tree node for a service
				ServiceDescriptor serviceDescriptor = ((ServiceNodeDescriptor)mBeanTreeNode.getUserObject()).getServiceDescriptor();
				int providerClusterID = -1;
				String text = null;
				String parentNodeName = null;
				boolean logout = false;

				// A core service always needs confirmation; the connected node's ID is fetched to
				// decide whether stopping it cuts off the Visual Administrator itself.
				if (serviceDescriptor.isCore()) {
					try {
						// If this remote call fails, the failure is logged and the service is
						// stopped without any dialog and without setting shouldDisconnect.
						providerClusterID = ClusterTreeGenerator.convenienceAdministrator.getProviderClusterNodeID();
					} catch (RemoteException re) {
						location.traceThrowableT(Severity.DEBUG,
							"Unable to get cluster ID of server, to which Visual Administrator is connected!", re);
						AdminConfig.category.logT(
							Severity.WARNING, location, "Unable to get cluster ID of server, to which Visual Administrator is connected: " + re.getMessage());
						doStop(serviceDescriptor, mBeanTreeNode.getDescriptiveName());
						return;
					}

					text = "Service " + mBeanTreeNode.getDescriptiveName() + " is a core service.\n" +
							"Stopping it will make further administration";

					// Example: a core service on node 3 while the tool is connected to node 3
					// gives "...administration impossible!\nContinue?" and marks a logout; on any
					// other node the message names that node's parent cluster element instead.
					if (serviceDescriptor.getClusterID() == providerClusterID) {
						text += " impossible!\nContinue?";
						logout = true;
					} else {
						// Walks up to the nearest ancestor of type 1 to name the affected cluster
						// element in the dialog.
						parentNodeName = getParentClusterNode(mBeanTreeNode).getDescriptiveName();
						text += " of " + parentNodeName + " impossible." + "\n" + "Continue?";
					}

					int option = JOptionPane.showConfirmDialog(frame, text, "Service stop confirmation", JOptionPane.YES_NO_OPTION);
					if (option != JOptionPane.YES_OPTION) return;
				} else if (isHardReference(serviceDescriptor.getClusterID(), serviceDescriptor.getName())) {

					text = "Stopping of service " + mBeanTreeNode.getDescriptiveName() + " will make further administration";

					// Only the core branch ever fetches the provider ID, so in this branch it is
					// fetched here.
					if (providerClusterID == -1) {
						try {
							providerClusterID = ClusterTreeGenerator.convenienceAdministrator.getProviderClusterNodeID();
						} catch (RemoteException re) {
							location.traceThrowableT(Severity.DEBUG,
								"Unable to get cluster ID of server, to which Visual Administrator is connected!", re);
							AdminConfig.category.logT(
								Severity.WARNING, location, "Unable to get cluster ID of server, to which Visual Administrator is connected: " + re.getMessage());
							doStop(serviceDescriptor, mBeanTreeNode.getDescriptiveName());
							return;
						}
					}

					// Same decision as for core services: a hard reference on the connected node
					// means logout, elsewhere the parent cluster element is named.
					if (serviceDescriptor.getClusterID() == providerClusterID) {
						text += " impossible!\nContinue?";
						logout = true;
					} else {
						if (parentNodeName == null) parentNodeName = getParentClusterNode(mBeanTreeNode).getDescriptiveName();
						text += " of " + parentNodeName + " impossible." + "\n" + "Continue?";
					}

					int option = JOptionPane.showConfirmDialog(frame, text, "Service stop confirmation", JOptionPane.YES_NO_OPTION);
					if (option != JOptionPane.YES_OPTION) return;
				}

				// The flag is set only after the user confirmed, and before doStop starts the
				// task, so the stop result always finds it set.
				if (logout) {
					shouldDisconnect = true;
				}

				// A service that is neither core nor a hard reference is stopped directly, without
				// any confirmation dialog.
				doStop(serviceDescriptor, mBeanTreeNode.getDescriptiveName());
			}
		}
	}

	/**
	 * A null map, an ID with no entry, or a name missing from that ID's Set all yield false; the
	 * stored value is cast to Set, so entries must be Sets of service names.
	 */
	private boolean isHardReference(int clusterID, String serviceName) {
		return ((hardReferences != null) && (hardReferences.get(clusterID) != null)) ?
			((Set)hardReferences.get(clusterID)).contains(serviceName) : false;
	}

	/**
	 * Runs the property change as a task on its own thread; its completion event reaches
	 * taskEventOccured, which reinitializes the service view.
	 */
	public void setServiceProperties(
		ServiceNodeDescriptor serviceNodeDescriptor,
		String clusterNodeDisplayName,
		String serviceDisplayName,
		Properties localDefaultPropertiesToChange,
		Properties localCustomPropertiesToChange,
		Properties runtimeServicePropertiesToChange,
		Properties securedPropertiesToChange) {

		SetServicePropertiesTask task = new SetServicePropertiesTask(this, serviceNodeDescriptor, clusterNodeDisplayName, serviceDisplayName, localDefaultPropertiesToChange,
			localCustomPropertiesToChange, runtimeServicePropertiesToChange, securedPropertiesToChange);
		// The task also receives this object in its constructor, so it can call back into methods
		// such as reboot or updateServicePropertiesTable.
		task.registerTaskEventListener(this);

		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	public void restoreServiceProperties(ServiceNodeDescriptor serviceNodeDescriptor, String clusterNodeDisplayName, String serviceDisplayName,
		String[] securedKeys, Properties runtimePropertiesToChange) {

		RestoreServicePropertiesTask task = new RestoreServicePropertiesTask(this, serviceNodeDescriptor, clusterNodeDisplayName, serviceDisplayName,
			securedKeys, runtimePropertiesToChange);
		task.registerTaskEventListener(this);

		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	public void setManagerProperties(
		ManagerNodeDescriptor managerNodeDescriptor,
		String clusterNodeDisplayName,
		Properties localDefaultPropertiesToChange,
		Properties localCustomPropertiesToChange,
		Properties runtimePropertiesToChange,
		Properties securedProperties) {

		SetManagerPropertiesTask task = new SetManagerPropertiesTask(managerNodeDescriptor, clusterNodeDisplayName, localDefaultPropertiesToChange,
			localCustomPropertiesToChange, runtimePropertiesToChange, securedProperties);
		task.registerTaskEventListener(this);

		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	public void restoreManagerProperties(ManagerNodeDescriptor managerNodeDescriptor, String clusterNodeDisplayName,
		String[] securedKeys, Properties runtimePropertiesToChange) {

		RestoreManagerPropertiesTask task = new RestoreManagerPropertiesTask(this, managerNodeDescriptor, clusterNodeDisplayName,
			securedKeys, runtimePropertiesToChange);
		task.registerTaskEventListener(this);

		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	public void setGlobalProperties(
		GlobalDescriptor globalDescriptor,
		Properties globalCustomProperties,
		HashMapObjectInt clusterElements,
		HashMapIntObject idToLocalDefaultPropertiesMap,
		HashMapIntObject idToLocalCustomPropertiesMap,
		HashMapIntObject idToRuntimePropertiesMap,
		Properties securedProperties,
		Set coreServices) {

		SetGlobalPropertiesTask task = new SetGlobalPropertiesTask(this, globalDescriptor, globalCustomProperties,
			clusterElements,
			idToLocalDefaultPropertiesMap, idToLocalCustomPropertiesMap, idToRuntimePropertiesMap, securedProperties, coreServices);
		task.registerTaskEventListener(this);

		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	public void restoreGlobalProperties(GlobalDescriptor globalDescriptor,
		String[] globalCustomKeysToDelete, Properties localCustomPropertiesToChange, HashMapObjectInt clusterElementsToUpdate) {
		RestoreGlobalPropertiesTask task = new RestoreGlobalPropertiesTask(this, globalDescriptor,
			globalCustomKeysToDelete, localCustomPropertiesToChange, clusterElementsToUpdate);
		task.registerTaskEventListener(this);

		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	/**
	 * No listener is registered; the task gets the frame directly, and its outcome is not routed
	 * through taskEventOccured.
	 */
	public void invokeMBeanOperation(ObjectName objectName, String operationName, Object[] params, String[] signature, String returnType) {
		InvokeMBeanOperationTask task = new InvokeMBeanOperationTask(objectName, operationName, params, signature, returnType, frame);
		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	/**
	 * Like invokeMBeanOperation, this runs without a listener, so the MBean view is not
	 * reinitialized from here after the task ends.
	 */
	public void setMBeanAttributes(String mBeanName, ObjectName objectName, Attribute[] attributes) {
		SetMBeanAttributesTask task = new SetMBeanAttributesTask(mBeanName, objectName, attributes);
		Thread thread = new Thread(task);
		frame.addTask(task);
		thread.start();
	}

	/**
	 * Every event type is forwarded to the split panel; the type only decides what happens around
	 * that call.
	 */
	public void clusterUpdatePerformed(ClusterEvent e) {
		switch (e.getType()) {
			case 0 : {
				mainSplit.clusterUpdatePerformed(e);
				// After type 0 events the start and stop buttons are recomputed, which matters
				// only if the changed service is the one currently selected.
				updateServiceButtons(e.getName(), e.getClusterID(), e.getServiceStatus());
			} break;

			// For type 10 any exception from the panel update is turned into an error entry in the
			// task list plus a trace log and a category log, instead of propagating to the caller.
			case 10 : {
				try {
					mainSplit.clusterUpdatePerformed(e);
				} catch (Exception ex) {
					frame.addTask(new ErrorTaskItem("Error occurred while loading service " + e.getName(), ex.toString()));
					location.logT(Severity.ERROR, "Error occurred while loading service " + e.getName() + ": " + ex.toString());
					AdminConfig.category.logT(Severity.ERROR, location, "Error occurred while loading service " + e.getName() + ": " + ex.getMessage());
				}
			} break;

			// Type 11 and every other type are forwarded without extra handling.
			case 11 : {
				mainSplit.clusterUpdatePerformed(e);
			} break;

			default : {
				mainSplit.clusterUpdatePerformed(e);
			}
		}
	}

	/**
	 * Recomputes start and stop enablement for the selected service node after a cluster event,
	 * using the same status table as selectServiceNode.
	 */
	private void updateServiceButtons(String serviceName, int serverID, int status) {
		// Returns silently unless the selection is an MBeanTreeNodeImpl of type 3 whose service
		// name and server ID both match the event.
		if ((selNode == null) || !(selNode instanceof MBeanTreeNodeImpl)) return;
		MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)selNode;
		if (mBeanTreeNode.getType() != 3) return;

		ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
		// Button states are derived from the descriptor's current status, while the status
		// argument from the event is passed only to the service view below.
		if (serviceNodeDescriptor.getServiceDescriptor().getName().equals(serviceName) && (serviceNodeDescriptor.getServiceDescriptor().getClusterID() == serverID)) {
			if (serviceNodeDescriptor.getServiceDescriptor().getStatus() == 2) {
				super.getActionStartService().setEnabled(false);
				super.getActionStopService().setEnabled(false);
			} else if (serviceNodeDescriptor.getServiceDescriptor().getStatus() == 4) {
				super.getActionStartService().setEnabled(true);
				super.getActionStopService().setEnabled(false);
			} else if (serviceNodeDescriptor.getServiceDescriptor().getStatus() == 5) {
				super.getActionStartService().setEnabled(false);
				super.getActionStopService().setEnabled(!serviceNodeDescriptor.getServiceDescriptor().isCore());
			}
			serviceNodeView.changeServiceStatus(status);
		}
	}

	/**
	 * Wraps an externally supplied TaskItem in a TaskInfo so the frame's task list can show it
	 * like the tasks started here.
	 */
	public void addTask(TaskItem task) {
		frame.addTask(new TaskInfo(task));
	}

	/**
	 * The map is stored by reference and read on each stop request, so later changes to it affect
	 * which stops ask for confirmation.
	 */
	public void setHardServiceReferences(HashMapIntObject hardReferences) {
		this.hardReferences = hardReferences;
	}

	/**
	 * Starts from the child's parent, so the child is never returned even if its own type is 1,
	 * and climbs until a node of type 1 is reached.
	 */
	public MBeanTreeNode getParentClusterNode(MBeanTreeNode child) {
		MBeanTreeNode parentMBeanTreeNode = child;

		do {
			parentMBeanTreeNode = parentMBeanTreeNode.getParent();
		} while (parentMBeanTreeNode.getType() != 1);

		return parentMBeanTreeNode;
	}

	/**
	 * Tasks run on their own threads and call back from there, so the method is synchronized to
	 * handle one event at a time; only event type 1 is acted on for every task class.
	 */
	public synchronized void taskEventOccured(TaskEvent te) {
		if (te.getSource() instanceof SetServicePropertiesTask) {
			if (te.getEventType() == 1) {
				int result = ((Integer)te.getEventInfo()).intValue();

				// For service property tasks a result of zero or less, or exactly 2, reinitializes
				// the service view; 1 and values above 2 leave it alone.
				if ((result <= 0) || (result == 2)) {
					int clusterID = ((SetServicePropertiesTask)te.getSource()).getClusterID();
					String clusterNodeDisplayName = ((SetServicePropertiesTask)te.getSource()).getClusterNodeDisplayName();

					String serviceDisplayName = ((SetServicePropertiesTask)te.getSource()).getServiceDisplayName();
					String serviceName = ((SetServicePropertiesTask)te.getSource()).getServiceName();

					serviceNodeView.reinitProperties(result, clusterID, serviceName, clusterNodeDisplayName, serviceDisplayName, true);
				}
			}
		} else if (te.getSource() instanceof RestoreServicePropertiesTask) {
			if (te.getEventType() == 1) {
				int result = ((Integer)te.getEventInfo()).intValue();

				if ((result <= 0) || (result == 2)) {
					int clusterID = ((RestoreServicePropertiesTask)te.getSource()).getClusterID();
					String clusterNodeDisplayName = ((RestoreServicePropertiesTask)te.getSource()).getClusterNodeDisplayName();

					String serviceDisplayName = ((RestoreServicePropertiesTask)te.getSource()).getServiceDisplayName();
					String serviceName = ((RestoreServicePropertiesTask)te.getSource()).getServiceName();

					serviceNodeView.reinitProperties(result, clusterID, serviceName, clusterNodeDisplayName, serviceDisplayName, true);
				}
			}
		} else if (te.getSource() instanceof SetManagerPropertiesTask) {
			if (te.getEventType() == 1) {
				int result = ((Integer)te.getEventInfo()).intValue();

				// Manager property tasks reinitialize the view only for results of zero or less; 2
				// is not treated specially here.
				if (result <= 0) {
					int clusterID = ((SetManagerPropertiesTask)te.getSource()).getClusterID();
					String managerName = ((SetManagerPropertiesTask)te.getSource()).getManagerName();
					String clusterNodeDisplayName = ((SetManagerPropertiesTask)te.getSource()).getClusterNodeDisplayName();

					managerNodeView.reinitProperties(result, clusterID, managerName, clusterNodeDisplayName, true);
				}
			}
		} else if (te.getSource() instanceof RestoreManagerPropertiesTask) {
			if (te.getEventType() == 1) {
				int result = ((Integer)te.getEventInfo()).intValue();

				if (result <= 0) {
					int clusterID = ((RestoreManagerPropertiesTask)te.getSource()).getClusterID();
					String managerName = ((RestoreManagerPropertiesTask)te.getSource()).getManagerName();
					String clusterNodeDisplayName = ((RestoreManagerPropertiesTask)te.getSource()).getClusterNodeDisplayName();

					managerNodeView.reinitProperties(result, clusterID, managerName, clusterNodeDisplayName, true);
				}
			}
		} else if (te.getSource() instanceof SetGlobalPropertiesTask) {
			if (te.getEventType() == 1) {
				// Global tasks report an int array: index 0 holds the result for the global
				// component, and -1 there reinitializes the global view.
				int result[] = (int[])te.getEventInfo();

				if (result[0] == -1) {
					byte clusterNodeType = ((SetGlobalPropertiesTask)te.getSource()).getClusterNodeType();
					String clusterNodeTypeAsString = ((SetGlobalPropertiesTask)te.getSource()).getClusterNodeTypeAsString();
					byte componentType = ((SetGlobalPropertiesTask)te.getSource()).getComponentType();
					String componentTypeAsString = ((SetGlobalPropertiesTask)te.getSource()).getComponentTypeAsString();
					String componentName = ((SetGlobalPropertiesTask)te.getSource()).getComponentName();

					globalNodeView.reinitProperties(clusterNodeType, componentType, componentName,
						clusterNodeTypeAsString, componentTypeAsString, true);
				}

				// Per-node results are handled even when the global reinit is skipped, provided
				// the task kept a map of cluster elements to update.
				HashMapObjectInt clusterElementsToUpdate = ((SetGlobalPropertiesTask)te.getSource()).getClusterElementsToUpdate();

				if (clusterElementsToUpdate != null) {
					Enumeration keys = clusterElementsToUpdate.keys();

					String clusterNodeDisplayName;
					// i is incremented before use, so the first key reads result[1]. With two
					// nodes the array has three entries, and the second key gets result[2]; the
					// mapping holds only if the task fills the array in the same key order.
					for (int i=0; keys.hasMoreElements(); ) {
						clusterNodeDisplayName = (String)keys.nextElement();
						i++;

						// result[0] is the global result; the per-node results follow it
						int localUpdateResult = result[i];

						// Same threshold as for service tasks: zero or less, or 2, triggers a
						// refresh of that node's view.
						if ((localUpdateResult <= 0) || (localUpdateResult == 2)) {
							int clusterID = clusterElementsToUpdate.get(clusterNodeDisplayName);
							String componentName = ((SetGlobalPropertiesTask)te.getSource()).getComponentManagementName();

							// Component type 0 refreshes the manager view and 1 the service view,
							// both with the management name; any other type refreshes nothing per
							// node.
							if (((SetGlobalPropertiesTask)te.getSource()).getComponentType() == 0) {
								managerNodeView.reinitProperties(localUpdateResult, clusterID, componentName, clusterNodeDisplayName, true);
							} else if (((SetGlobalPropertiesTask)te.getSource()).getComponentType() == 1) {
								String componentDisplayName = ((SetGlobalPropertiesTask)te.getSource()).getComponentName();

								serviceNodeView.reinitProperties(localUpdateResult, clusterID, componentName, clusterNodeDisplayName, componentDisplayName, true);
							}
						}
					}
				}
			}
		} else if (te.getSource() instanceof RestoreGlobalPropertiesTask) {
			if (te.getEventType() == 1) {
				int result[] = (int[])te.getEventInfo();

				// Restoring global properties refreshes only the global view; per-node results are
				// not examined in this branch.
				if (result[0] == -1) {
					byte clusterNodeType = ((RestoreGlobalPropertiesTask)te.getSource()).getClusterNodeType();
					String clusterNodeTypeAsString = ((RestoreGlobalPropertiesTask)te.getSource()).getClusterNodeTypeAsString();
					byte componentType = ((RestoreGlobalPropertiesTask)te.getSource()).getComponentType();
					String componentTypeAsString = ((RestoreGlobalPropertiesTask)te.getSource()).getComponentTypeAsString();
					String componentName = ((RestoreGlobalPropertiesTask)te.getSource()).getComponentName();

					globalNodeView.reinitProperties(clusterNodeType, componentType, componentName,
						clusterNodeTypeAsString, componentTypeAsString, true);
				}
			}
		} else if (te.getSource() instanceof StopServiceTask) {
			if (te.getEventType() == 1) {
				// The stop task reports success as a Boolean.
				boolean result = ((Boolean)te.getEventInfo()).booleanValue();

				// Disconnects only after a successful stop that was flagged in stopServiceAction,
				// so failed stops and unflagged stops leave the connection alone.
				if (result && shouldDisconnect) {
					// Stops the superclass's ping thread first, then queues the panel update on
					// the Swing event thread, because this code runs on the task's thread.
					pingThread.disconnect();
					ClusterEventPerformed perf = new ClusterEventPerformed(mainSplit, this);
					EventQueue.invokeLater(perf);
					stateChanged(0);

					// Cleared last, so a later stop of another service does not disconnect unless
					// it sets the flag again.
					shouldDisconnect = false;
				}
			}
		}
	}

	public void updateServicePropertiesTable(int clusterID, String serviceName) {
		serviceNodeView.updateServicePropertiesTable(clusterID, serviceName);
	}

	public void updateManagerPropertiesTable(int clusterID, String managerName) {
		managerNodeView.updateManagerPropertiesTable(clusterID, managerName);
	}

	public void updateGlobalComponentPropertiesTable(byte clusterNodeType, byte componentType, String componentName) {
		globalNodeView.updateGlobalComponentPropertiesTable(clusterNodeType, componentType, componentName);
	}

	public void clearCachedControls() {
		serviceNodeView.clearCachedControls();
	}

	/**
	 * Hands both name-to-ID maps to the global view and builds a merged ID-to-name map for the
	 * manager view; before init the views are null and nothing happens.
	 */
	public void setClusterElements(HashMapObjectInt dispatcherElements, HashMapObjectInt serverElements) {
		if (globalNodeView != null) {
			globalNodeView.setClusterElements(dispatcherElements, serverElements);

			// Only the dispatcher map is null-checked; when it is present, the server map is read
			// as well.
			if (dispatcherElements != null) {
				// Dispatcher entries are put first and server entries second into one map keyed by
				// cluster ID.
				HashMapIntObject clusterElements = new HashMapIntObject();
				Enumeration dispatcherElementsKeys = dispatcherElements.keys();
				Enumeration serverElementsKeys = serverElements.keys();
				String clusterNodeDisplayName;
				int clusterID;

				while (dispatcherElementsKeys.hasMoreElements()) {
					clusterNodeDisplayName = (String)dispatcherElementsKeys.nextElement();
					clusterID = dispatcherElements.get(clusterNodeDisplayName);
					clusterElements.put(clusterID, clusterNodeDisplayName);
				}

				while (serverElementsKeys.hasMoreElements()) {
					clusterNodeDisplayName = (String)serverElementsKeys.nextElement();
					clusterID = serverElements.get(clusterNodeDisplayName);
					clusterElements.put(clusterID, clusterNodeDisplayName);
				}

				managerNodeView.setClusterElements(clusterElements);
			} else {
				// A null dispatcher map clears the manager view's cluster elements instead of
				// merging.
				managerNodeView.setClusterElements(null);
			}
		}
	}

	public void enableServiceButtons(boolean enabled) {
		serviceNodeView.enableButtons(enabled);
	}

	/**
	 * Tells the service view about the lost connection with an AdminEvent carrying the code 2.
	 */
	public void fireConnectionLost() {
		serviceNodeView.fireAdminEvent(new AdminEvent(2));
	}
}
