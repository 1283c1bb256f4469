package com.sap.engine.services.ssl.admin;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.interfaces.ComponentAdministrator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * RuntimeControl plug-in to the VisualAdministrator. Provides GUI.
 * The class is able to aggregate communication containers running on
 * specified machines.
 */
public class RuntimeControl extends JPanel implements VisualRuntimeControl, ListSelectionListener {

	// node ids or loaded controls by node name
	Hashtable<String, Object> table = new Hashtable<String, Object>();

	JSplitPane splitPane = null; 

	// list of the dispatcher nodes 
	Vector<String> dispatchers = new Vector<String>(10, 10); 

	// dispatchers listbox
	JList<String> dispatchersList = null;

	// parent frame
	Frame frame = null;

	/**
	 * Default constructor.
	 * */
	public RuntimeControl() {
		super();
		// create dispatchers panel
		setLayout(new BorderLayout());

		// create list of the nodes 
		dispatchersList = new JList<>(dispatchers); 
		dispatchersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dispatchersList.addListSelectionListener(this);

		JScrollPane listScrollPane = new JScrollPane();
		listScrollPane.getViewport().add(dispatchersList);
		listScrollPane.setMinimumSize(new Dimension(100, 0));

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(listScrollPane);
		splitPane.setOneTouchExpandable(true);

		add(splitPane, BorderLayout.CENTER); 
	} // end of RuntimeControl()

	/**
	 * Sets editor environment. Sender has to be 
	 * "SAPJ2EEEngineVisualAdministrator".
	 * 
	 * @param editorToolName editor tool name
	 * @param environment visualizing environment
	 * @throws UnsupportedEditorException
	 */
	public void setEnvironment(String editorToolName, Object environment)
	throws UnsupportedEditorException {
		// validate name
		if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
			throw new UnsupportedEditorException("admin_0");
		} else {
			ExceptionHandler.setViewer(environment);
		}
	} // end of setEnvironment(String, Object)

	/**
	 * Collects the communication containers with running SSL service
	 * and refreshes UI.
	 * 
	 * @param serviceRuntimeInterface service runtime component
	 */
	public void show(ManagementInterface serviceRuntimeInterface) {
		int[] ids = null;
		dispatchers.clear();
		try {
			// get all nodes 
			ids = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeIds(); 

			// find running dispatchers  
			for (int i = 0; i < ids.length; i++) { 
				// check whether the component type is correct 
				if (ClusterTreeGenerator.convenienceAdministrator.getClusterNodeType(ids[i]) == 1) { 
					// check whether ssl is running 
					if (((ComponentAdministrator)ClusterTreeGenerator.serviceAdministrator).getDescriptor(ids[i], "ssl").getStatus() == 5) {
						String name = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeName(ids[i]);
						table.put(name, new Integer(ids[i])); 
						dispatchers.add(name); 
					} 
				} 
			} // end of for
		} catch (Exception e) {
			ExceptionHandler.error("Unable to retrieve list of communication cluster elements.", e);
		}

		// validate that at least 1 dispatcher exists 
		JPanel empty = new JPanel(); 

		if (dispatchers.size() == 0) { 
			empty.add(new JLabel("  A communication container with running SSL service not found!   ")); 
		} else {
			empty.add(new JLabel(" Select a communication container from the list. "));
		}

		splitPane.setRightComponent(empty); 
	} // end of show()

	/**
	 * Listener for dispatchers selection events. Shows the control of the
	 * selected communication container.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}

		// get selected value
		String selectedName = dispatchersList.getSelectedValue();

		if (selectedName != null) {
			// Stays null if raw is neither type, and then the right side is not changed.
			DispatcherRuntimeControl control = null;
			Object raw = table.get(selectedName);

			if (raw instanceof DispatcherRuntimeControl) {
				control = (DispatcherRuntimeControl) raw;
			} else if (raw instanceof Integer) {
				// component not yet loaded up
				control = new DispatcherRuntimeControl();
				try {
					// retrieve component id
					int id = (Integer) table.get(selectedName);

					// set parent frame
					control.setFrame(frame);
					// get management interface proxy for the node
					control.show(ClusterTreeGenerator.managementInterfaceProxyFactory.generateManagementInterfaceProxy(id, "ssl"));
				} catch (Exception exception) {
					ExceptionHandler.error("Unable to obtain management interface for the communication cluster elements.", exception);
				}
			}

			if (control != null) {
				// The control is validated before and after the split pane so the newly inserted
				// panel is laid out.
				splitPane.setRightComponent(control);
				control.validate();
				splitPane.validate();
				control.validate();
			}
		}
	} // end of valueChanged(ListSelectionEvent)

	public JComponent getRuntimeControlComponent() {
		return this;
	}

	public JMenu getRuntimeMenu() {
		return null;
	}

	public JButton[] getRuntimeButtons() {
		// Returns null, not an empty array as DispatcherRuntimeControl does.
		return null;
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
		// default parent component for error dialogs
		ExceptionHandler.setParentComponent(frame);
	}

	public void freeResources() {
	}

	public void setTaskManager(EditorViewManager manager) {
	}
} // end of class RuntimeControl
