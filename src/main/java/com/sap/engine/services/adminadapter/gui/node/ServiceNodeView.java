/*
 * Shows the details of the tree node selected in the administration tree as a tabbed panel, and
 * sends property edits back through AdminManager. Selecting a service node builds up to three tabs
 * in order: a Runtime tab from a cached or newly created runtime control, a Properties tab from a
 * fresh ExtendedPropertiesEditor, and an Additional Info tab. Whenever the selected tab changes,
 * the shared toolbar and menu bar are rebuilt to match it. Deselecting the node offers to save any
 * changed properties and frees or keeps the runtime control. Runtime controls can be cached by
 * node path, and admin event listeners are kept in lists keyed by service name.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.CToolBarSeparator;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.status.ErrorTaskItem;
import com.sap.engine.gui.status.InfoTaskItem;
import com.sap.engine.interfaces.visual_administration.AdminEvent;
import com.sap.engine.interfaces.visual_administration.AdminEventListener;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.RuntimeControl;
import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.adminadapter.descriptor.ClusterElementNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.gui.AdminFrameView;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertiesEditor;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.ImageHolder;
import com.sap.engine.services.adminadapter.gui.descriptors.AdditionalServiceInfoPanel;
import com.sap.engine.services.adminadapter.gui.tasks.EventQueueTask;
import com.sap.engine.services.adminadapter.impl.Util;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the Visual Administration's visual part responsible for managing the services information
 */

public class ServiceNodeView extends JPanel implements
		ActionListener, ChangeListener, EditorViewManager {
    
    /**
     * Used for tracing and logging. Timing figures are only collected when beDebug() is true, so
     * the debug checks guard both the timestamps and the messages.
     */
    private static final Location location = Location.getLocation(ServiceNodeView.class);
        
    /**
     * Passed to setEnvironment on every runtime control and properties editor this view creates.
     */
    public static final String ID_NAME = "SAPJ2EEEngineVisualAdministrator";

	/**
	 * Tabs are found by their titles "Runtime", "Properties" and "Additional Info". stateChanged
	 * compares these exact strings, so renaming a tab changes which toolbar buttons appear.
	 */
	protected JTabbedPane tab = new JTabbedPane();
    
    protected AdminManager manager; // Instance of the Admin Manager
       
    private ExtendedPropertiesEditor propertiesEditor; // Reference to a "Properties" viewable component

    private AdditionalServiceInfoPanel additionalInfoPanel; // The "Additional Info" viewable component

    protected VisualRuntimeControl runtimeControl; // Reference to a "Runtime" viewable component

    /**
     * Null when no node is shown. getComponent, changeServiceStatus, updateServicePropertiesTable
     * and enableButtons test for null before using it.
     */
    protected MBeanTreeNode mBeanTreeNode; // The Service tree node that is selected
    
    protected  AdminFrameView frame; // The visual part of the Visual Administrator

    private final JButton setPropsBtn = new JButton(); // Set Properties buttons
    
    private final JButton resetPropsBtn = new JButton(); // Reset Properties button

    private final JButton resetDefaultLocalPropsBtn = new JButton(); // Button responsible for resetting the default properties that are stored locally
    
    private final JButton defaultPropsBtn = new JButton(); // Properties details button

    protected JToolBar toolBar; // Toolbar

    protected JMenuBar menuBar;  // Menubar

    /**
     * Holds the menu that the current runtime control put into the menu bar, so that deselecting
     * the service can remove exactly that menu.
     */
    protected JMenu addedMenu; // Menu added from the runtime part

    /**
     * Maps a node path string (MBeanTreeNode.getPath) to a RuntimeControl. When an entry is found,
     * selectSingleService reuses it without calling setEnvironment or show again.
     */
    protected Map staticControls; // Map containing the RuntimeControls which are not recreated for each service

    /**
     * True while the displayed runtime control is kept in staticControls. deselectSingleService
     * reads it to choose between freeing the control and just dropping the reference.
     */
    protected boolean currentControlStatic = false;

    /**
     * Set in selectNode and cleared only at the end of deselectNode. This keeps it available while
     * deselectSingleService saves properties for the cluster node.
     */
    private String clusterNodeDisplayName;

    /**
     * Created on the first registration and set back to null when its last list is removed. A null
     * value therefore means that no listeners exist, and every firing path checks for that first.
     */
    private Map adminEventListeners;

    /**
     * Key used for listeners registered with a null service name. These listeners only get the
     * broadcast events, that is, events whose type is neither 0 nor 1.
     */
    private final String CONNECTION_LISTENERS_KEY = "Connection Listeners";


	/**
	 * Keeps references to the frame, the manager and the shared toolbar and menu bar whose
	 * contents this view replaces, then builds the panel.
	 */
	public ServiceNodeView(AdminFrameView frame, AdminManager manager, JToolBar toolBar, JMenuBar menuBar) {
        this.frame = frame;
        this.manager = manager;
        this.toolBar = toolBar;
        this.menuBar = menuBar;

        initView();
    }

	/**
	 * Places the tab pane in the center and registers this view as its change listener. It also
	 * makes this view the action listener of all four property buttons, and actionPerformed tells
	 * them apart by event source. staticControls is created here, so it exists before any node is
	 * selected.
	 */
	protected void initView() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder());

        add(tab, BorderLayout.CENTER);
        additionalInfoPanel = new AdditionalServiceInfoPanel();
        tab.addChangeListener(this);

        // All four property buttons share one fixed 24 by 24 size.
        Dimension dim = new Dimension(24, 24);
        // set icons to the properties control buttons
		setPropsBtn.setPreferredSize(dim);
        setPropsBtn.setToolTipText("Save Properties");
        setPropsBtn.addActionListener(this);
        setPropsBtn.setIcon(ImageHolder.setIcon);

		resetPropsBtn.setPreferredSize(dim);
        resetPropsBtn.setToolTipText("Reset Properties");
        resetPropsBtn.addActionListener(this);
        resetPropsBtn.setIcon(ImageHolder.resetIcon);
        
		resetDefaultLocalPropsBtn.setPreferredSize(dim);
		resetDefaultLocalPropsBtn.setToolTipText("Reset Default Properties");
		resetDefaultLocalPropsBtn.addActionListener(this);
		resetDefaultLocalPropsBtn.setIcon(ImageHolder.clearIcon);

        defaultPropsBtn.setPreferredSize(dim);
        defaultPropsBtn.setToolTipText("Show Details");
        defaultPropsBtn.addActionListener(this);
        defaultPropsBtn.setIcon(ImageHolder.detailsOn);

		// The buttons and the panel itself are registered with LookAndFeelHandler, whose effect is
		// defined outside this class.
		LookAndFeelHandler.add(setPropsBtn);
		LookAndFeelHandler.add(resetPropsBtn);
		LookAndFeelHandler.add(resetDefaultLocalPropsBtn);
		LookAndFeelHandler.add(defaultPropsBtn);
		LookAndFeelHandler.add(this);

        staticControls = new HashMap();
    }
    
    /**
     * Called when a tree node is deselected
     * @param mBeanTreeNode The tree node that is deselected
     */
	public void deselectNode(MBeanTreeNode mBeanTreeNode) {
        // The field is set before the branch because deselectSingleService fires its event with
        // this.mBeanTreeNode.
        this.mBeanTreeNode = mBeanTreeNode;

        // Nodes of type 3 are handled as single services and must carry a ServiceNodeDescriptor as
        // their user object; all other types take the group path.
        if(mBeanTreeNode.getType() == 3) {
            deselectSingleService(mBeanTreeNode);
        } else {
            deselectGroupNode(mBeanTreeNode);
        }
        // Cleared only after the branch, since deselectSingleService passes this name to
        // setServiceProperties when saving.
        clusterNodeDisplayName = null;
    }

    /**
     * The steps run in a fixed order: listeners get event type 1 while the node is still set, then
     * the runtime control is released, then unsaved properties are offered for saving, and finally
     * the panel, toolbar and added menu are cleared.
     */
    protected void deselectSingleService(MBeanTreeNode mBeanTreeNode) {
                
        if(adminEventListeners != null) {
            fireAdminEvent(new AdminEvent(this.mBeanTreeNode.getDescriptiveName(), 1));
        }
        
        // A control that is not cached is freed, together with its listener registrations, but
        // only while the manager is connected. A cached control is just dropped from the field so
        // it stays in staticControls for reuse. The flag is reset so the next selection starts out
        // uncached.
        if (!currentControlStatic && manager.isConnected() /* not disconnected */) {
            freeRuntimeControlResources(false);
        } else {
            runtimeControl = null;
            currentControlStatic = false;
        }

        // saves the changed service properties
        if(propertiesEditor != null) {
            // The editor's first property set holds the values as edited. Any difference from the
            // descriptor's runtime properties triggers the confirmation dialog, because isMessage
            // is true here.
            Properties props = propertiesEditor.getFirstProperties();

            if(!Util.comparePropertiesWithoutTrim(props, ((ServiceNodeDescriptor)mBeanTreeNode.getUserObject()).getRuntimeProperties())) {
                ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
                setServiceProperties(serviceNodeDescriptor, clusterNodeDisplayName, mBeanTreeNode.getDescriptiveName(), props, true);
            }

            // Dropped so the next selection builds a new editor; registerPropertyEditor always
            // replaces it.
            propertiesEditor = null;
        }

        additionalInfoPanel.reset();
        this.mBeanTreeNode = null;

        // The toolbar holds buttons of this node's tabs only, so it is emptied rather than left
        // for the next node.
        toolBar.removeAll();

        // The runtime menu is removed and the menu bar is revalidated and repainted so the removal
        // becomes visible.
        if(addedMenu != null) {
            menuBar.remove(addedMenu);
            addedMenu = null;
            menuBar.validate();
            menuBar.repaint();
        }

        toolBar.validate();
        toolBar.repaint();
    }

    /**
     * Group nodes have no controls or editor to release; clearing the selection and the toolbar is
     * all that is needed.
     */
    protected void deselectGroupNode(MBeanTreeNode mBeanTreeNode) {
        this.mBeanTreeNode = null;
        toolBar.removeAll();

        toolBar.validate();
        toolBar.repaint();
    }
    
    /**
     * Called when a tree node is selected
     * @param mBeanTreeNode The tree node that is selected
     */
    public void selectNode(MBeanTreeNode mBeanTreeNode) {
        // The parent cluster node is looked up for every selection, group nodes included, so
        // getParentClusterNode must return a node here.
        clusterNodeDisplayName = manager.getParentClusterNode(mBeanTreeNode).getDescriptiveName();
        if(mBeanTreeNode.getType() == 3) {
            selectSingleService(mBeanTreeNode);
        } else {
            selectGroupNode(mBeanTreeNode);
        }
    }

    /**
     * Each of the three tabs is built in its own try block, so a failure in one still lets the
     * others appear. The error texts pile up in error and are reported as a single ErrorTaskItem
     * at the end.
     */
    protected void selectSingleService(MBeanTreeNode mBeanTreeNode) {

        if(adminEventListeners != null) {
            fireAdminEvent(new AdminEvent(mBeanTreeNode.getDescriptiveName(), 0));
        }

        // Both values stay at -1 unless debug tracing is on, and they are only read under the same
        // check.
        long overallTime = -1;
        long time = -1;
        if(location.beDebug()) {
            overallTime = System.currentTimeMillis();
        }

        String error = "";

        // The wait cursor is set back to the default near the end, after all three try blocks have
        // run.
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        tab.removeAll();

        this.mBeanTreeNode = mBeanTreeNode;
        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();

        boolean hasClassloadProblem = false;

        // add the proper runtime control
        try {
            RuntimeControl runtime = null;

            // On a cache hit the control is reused as it is and marked static. creation,
            // setEnvironment and show are all skipped.
            if(staticControls.containsKey(mBeanTreeNode.getPath())) {
                runtime = (RuntimeControl)staticControls.get(mBeanTreeNode.getPath());
                currentControlStatic = true;
            } else {
                // May return null, for example when the service's status is not 5 or no control
                // class is known. In that case no Runtime tab is added.
                runtime = createRuntimeControl(mBeanTreeNode);
                if (runtime != null) {
                    runtime.setEnvironment(ID_NAME, this);
                }
            }

            if(runtime != null) {
                try {
                    // registerRuntimeControl stores the control in runtimeControl, which the
                    // addTab call below reads. A registration failure is traced at level 100 and
                    // does not stop the display.
                    registerRuntimeControl((VisualRuntimeControl)runtime);
                } catch (Exception exc) {
                    location.traceThrowableT(100, "Unable to register frame for runtime control for "
                                             + mBeanTreeNode.getPath(), exc);
                }

                // Only a control that is not already cached gets show, so a cached control keeps
                // the state it had when it was last displayed.
                if(!staticControls.containsKey(mBeanTreeNode.getPath())) {
                    if(location.beDebug()) {
                        time = System.currentTimeMillis();
                    }

                    // The management interface proxy is created with the control's own class
                    // loader, together with the service's cluster ID and name.
                    runtime.show(ClusterTreeGenerator.managementInterfaceProxyFactory.
                                 generateManagementInterfaceProxy(serviceNodeDescriptor.getServiceDescriptor().getClusterID(),
                                                                  serviceNodeDescriptor.getServiceDescriptor().getName(),
                                                                  runtime.getClass().getClassLoader()));

                    if(location.beDebug()) {
                        location.debugT("Runtime control for service : " + mBeanTreeNode.getDescriptiveName()+" initialized for : "+(System.currentTimeMillis() - time)+" ms");
                    }
                }

                // Reads the runtimeControl field, which was set by registerRuntimeControl above,
                // not the local variable.
                tab.addTab("Runtime", runtimeControl.getRuntimeControlComponent());

                // The flag is true either because of the cache hit above or because
                // setControlCached(true) was called before this point. Putting a cache hit back
                // under the same path just overwrites the entry with the same control.
                if(currentControlStatic) {
                    staticControls.put(mBeanTreeNode.getPath(), runtime);
                }

            }
        } catch(Exception ex) {
            error += ex.toString() + "\n\n";
            // A ClassNotFoundException or a subclass of it, for example from Class.forName in
            // createRuntimeControl, also triggers a modal dialog after the error task is added.
            if (ClassNotFoundException.class.isAssignableFrom(ex.getClass())) {
                hasClassloadProblem = true;
            }
            location.traceThrowableT(500, ex.getMessage(), ex);
            category.logT(500, location, ex.getMessage());
        }

       // add the properties viewable component
        try {
            // registerPropertyEditor loads the descriptor's runtime, default and secured
            // properties into the editor and adds the Properties tab.
            ExtendedPropertiesEditor editor = new ExtendedPropertiesEditor();
            if (editor != null) {
                editor.setEnvironment(ID_NAME, this);
                registerPropertyEditor(editor);
            }
        } catch (Exception ex) {
            error += ex.toString() + "\n\n";
            location.traceThrowableT(500, ex.getMessage(), ex);
            category.logT(500, location, ex.getMessage());
        }

       // add the additional info viewable component
        try {
            // Throwable is caught here, so linkage errors raised by the panel are collected as
            // well, not only exceptions.
            additionalInfoPanel.init(serviceNodeDescriptor.getServiceDescriptor());
            tab.addTab("Additional Info", additionalInfoPanel);
        } catch(Throwable ex) {
            error += ex.toString() + "\n\n";
            location.traceThrowableT(500, ex.getMessage(), ex);
            category.logT(500, location, ex.getMessage());
        }

        tab.updateUI();

        // Error texts are separated by blank lines, so a service whose runtime and properties both
        // fail shows both messages in one task item.
        if(error.length() > 0) {
            frame.addTask(new ErrorTaskItem("Error while loading service " + mBeanTreeNode.getDescriptiveName(), error));
            if (hasClassloadProblem) {
                JOptionPane.showMessageDialog(frame,
                        "Cannnot load required classes for service " + mBeanTreeNode.getDescriptiveName() + "!\n" +
                        "Please find more details about the problem and its resolution in SAP Note No. 1017526.",
                        "Service classes not found",
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        if(location.beDebug()) {
            location.debugT("Service " + mBeanTreeNode.getDescriptiveName()+" displayed for : " + (System.currentTimeMillis() - overallTime)+" ms");
        }

    }

    /**
     * Group nodes get no tabs at all. The selection is stored so getComponent returns this panel.
     */
    protected void selectGroupNode(MBeanTreeNode mBeanTreeNode) {
        this.mBeanTreeNode = mBeanTreeNode;
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        tab.removeAll();
        tab.updateUI();
        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Creates the runtime control described in the service descriptor of the given node.
     * @param mBeanTreeNode The Service tree node that is selected
     *
     * @return The constructed control, or null if the service is not running or has no runtime control class.
     *
     * @exception Exception Any kind of an Exception that is thrown while trying to create the required object.
     */
    protected RuntimeControl createRuntimeControl(MBeanTreeNode mBeanTreeNode) throws Exception {
        // Status is checked first: any status other than 5 yields null. Otherwise the descriptor's
        // preloaded class is used, or else the class is loaded by name when that name is not
        // blank, and a new instance is created.
        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();

        if(serviceNodeDescriptor.getServiceDescriptor().getStatus() != 5) {
            return null;
        }

        Class runtimeClass = serviceNodeDescriptor.getRuntimeControlClass();
        String className = serviceNodeDescriptor.getServiceDescriptor().getRuntimeControlClassName();
        if((runtimeClass == null) &&
                (className != null) &&
                (className.trim().length() != 0)) {
            // Loaded with Class.forName from this class's context. A ClassNotFoundException
            // propagates to the caller, which then raises the class-loading dialog.
            runtimeClass = Class.forName(className);
        }

        if(runtimeClass == null) {
            return null;
        }

        try {
			// Uses the no-argument constructor. A Throwable that is not an Exception is wrapped in
			// AdminException, so callers that catch Exception still see it.
			return (RuntimeControl)runtimeClass.newInstance();
		} catch(Throwable th) {
			if(th instanceof Exception) {
				throw (Exception)th;
			}
			throw new AdminException(th);
		}
    }

    /**
     * Sorts the entered values into four sets: local defaults, local customs, secured values, and
     * a merged runtime set. It then hands them to AdminManager. When the service's status is not
     * 5, it also copies the merged values into the descriptor and reloads the editor.
     */
    private void setServiceProperties(ServiceNodeDescriptor serviceNodeDescriptor, String clusterNodeDisplayName, String serviceDisplayName, Properties props, boolean isMessage) {

        // Only the deselect path asks; the Save button passes false and saves without a dialog.
        // Any answer other than Yes discards the save.
        if(isMessage) {
            int result = JOptionPane.showConfirmDialog(frame,
                                                     "The properties of " + serviceDisplayName +
                                                     " have changed.\nDo you want to save these changes?",
                                                     "Save " + serviceDisplayName + " Service Properties",
                                                     JOptionPane.YES_NO_OPTION);

            if(result != JOptionPane.YES_OPTION) {
                return;
            }
        }

        Map propertySheets = serviceNodeDescriptor.getPropertySheets();

        Iterator iterator = propertySheets.keySet().iterator();

        Properties localDefaultPropertiesToChange = new Properties();
        Properties localCustomPropertiesToChange = new Properties();
        Properties securedPropertiesToChange = new Properties();

        String key;
        // The descriptor's property sheets drive the loop, so an entered key without a sheet is
        // ignored, and a sheet key with no entered value is skipped.
        while(iterator.hasNext()) {
            key = (String)iterator.next();
            ExtendedPropertySheet extendedPropertySheet = (ExtendedPropertySheet)propertySheets.get(key);
            String enteredValue = props.getProperty(key);

            if(enteredValue != null) {
                // Secure properties are always sent in the secured set, even when unchanged, and
                // never go into the local or runtime sets.
                if(extendedPropertySheet.isSecure()) {
                    securedPropertiesToChange.setProperty(key, enteredValue);
                    continue;
                }

                // Keys whose entered value equals the sheet's custom value are skipped, so
                // unchanged entries send nothing.
                if(!extendedPropertySheet.getCustomValue().equals(enteredValue)) {
                    // Example for value type 1: global default "10", custom "15", entered "20".
                    // This gives a local default of "10" and a local custom of "20". If "10" is
                    // entered instead, only the local default "10" is set. Type 0 sets the local
                    // default to the entered value; types 2 and 3 set the local custom.
                    switch (extendedPropertySheet.getCustomValueType()) {
                        case 0: {
                            localDefaultPropertiesToChange.setProperty(key, enteredValue);
                            break;
                        }
                        case 1: {
                            localDefaultPropertiesToChange.setProperty(key, extendedPropertySheet.getGlobalDefaultValue());
                            if(!extendedPropertySheet.getGlobalDefaultValue().equals(enteredValue)) {
                                localCustomPropertiesToChange.setProperty(key, enteredValue);
                            }
                            break;
                        }
                        case 2:
						case 3:{
                            localCustomPropertiesToChange.setProperty(key, enteredValue);
                            break;
                        }
                    }
                }
            }
		}

		Properties runtimePropertiesToChange = null;

		// Util.merge combines the custom and default sets into the set used for the running
		// service; how it resolves a key present in both is defined in Util.
		runtimePropertiesToChange = Util.merge(localCustomPropertiesToChange, localDefaultPropertiesToChange);

        // For status 5 the runtime set goes to the manager. Otherwise null is sent in its place,
        // and the merged values are written into the descriptor's own runtime properties instead.
        if(serviceNodeDescriptor.getServiceDescriptor().getStatus() == 5) {
            manager.setServiceProperties(serviceNodeDescriptor, clusterNodeDisplayName, serviceDisplayName,
                                     localDefaultPropertiesToChange, localCustomPropertiesToChange,
                                     runtimePropertiesToChange, securedPropertiesToChange);
        } else { // the service is not started
            manager.setServiceProperties(serviceNodeDescriptor, clusterNodeDisplayName, serviceDisplayName,
                                     localDefaultPropertiesToChange, localCustomPropertiesToChange,
                                     null, securedPropertiesToChange);
            if(runtimePropertiesToChange.size() > 0) {
                Iterator keysIterator = runtimePropertiesToChange.keySet().iterator();
                while(keysIterator.hasNext()) {
                    key = (String)keysIterator.next();
					serviceNodeDescriptor.getRuntimeProperties().setProperty(key, runtimePropertiesToChange.getProperty(key));
                }

                // Both callers check that propertiesEditor is not null before calling this method,
                // so the editor exists when the table is refreshed here.
                propertiesEditor.initProperties(serviceNodeDescriptor.getRuntimeProperties(),
    					                            serviceNodeDescriptor.getDefaultProperties(),
    					                            serviceNodeDescriptor.getSecuredKeys());

            }
        }
    }

	/**
	 * Collects the keys to reset: every secure key, plus each non-secure key whose custom value
	 * differs from its default. For the non-secure keys, the default value goes into the runtime
	 * set. For example, a secure key "a" and a key "b" with custom "20" and default "10" give keys
	 * {a, b} and runtime {b=10}.
	 */
	private void restoreServiceProperties(ServiceNodeDescriptor serviceNodeDescriptor, String clusterNodeDisplayName, String serviceDisplayName) {
		Map propertySheets = serviceNodeDescriptor.getPropertySheets();

		Iterator iterator = propertySheets.keySet().iterator();

		Properties runtimePropertiesToChange = new Properties();
		Set keysToChange = new HashSet();

		String key;
		while(iterator.hasNext()) {
			key = (String)iterator.next();
			ExtendedPropertySheet extendedPropertySheet = (ExtendedPropertySheet)propertySheets.get(key);
			if(extendedPropertySheet.isSecure()) {
				keysToChange.add(key);
				continue;
			}

			if(!extendedPropertySheet.getCustomValue().equals(extendedPropertySheet.getDefaultValue())) {
				keysToChange.add(key);
				runtimePropertiesToChange.setProperty(key, extendedPropertySheet.getDefaultValue());
			}
		}

		// Stays null when no key qualifies, and then the manager is not called unless runtime
		// values remain.
		String[] keysArray = null;

		if(keysToChange.size() > 0) {
			keysArray = new String[keysToChange.size()];
			Iterator keysIterator = keysToChange.iterator();
			int i=0;

			while(keysIterator.hasNext()) {
				keysArray[i++] = (String)keysIterator.next();
			}
		}

		// Runtime values are sent only when the status is 5; for any other status only the key
		// array can be sent.
		if(serviceNodeDescriptor.getServiceDescriptor().getStatus() != 5) {
			runtimePropertiesToChange = null;
		}

		if(keysArray != null || (runtimePropertiesToChange != null && runtimePropertiesToChange.size() > 0)) {
			manager.restoreServiceProperties(serviceNodeDescriptor, clusterNodeDisplayName,
				serviceDisplayName, keysArray, runtimePropertiesToChange);
		}
	}

    /**
    * Handles the tasks initialized from the properties control buttons in the toolBar (Set properties, Reset Properties, Reset Default Properties, Show details).
    * @param e Action caused from a button in the toolBar to be handled.
    */
    public void actionPerformed(ActionEvent e) {
        // The descriptor is read before the source is checked, so this handler expects a selected
        // service node. The buttons are only on the toolbar while a service's Properties tab is
        // shown.
        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
            if(e.getSource() == setPropsBtn) {
                if(propertiesEditor != null) {
                    Properties props = propertiesEditor.getFirstProperties();
					setServiceProperties(serviceNodeDescriptor, clusterNodeDisplayName, mBeanTreeNode.getDescriptiveName(), props, false);
				}
            } else if(e.getSource() == resetPropsBtn) {
            	// Discards unsaved edits by reloading the editor from the descriptor; nothing is
            	// sent to the server.
            	propertiesEditor.initProperties(serviceNodeDescriptor.getRuntimeProperties(),
					                            serviceNodeDescriptor.getDefaultProperties(),
					                            serviceNodeDescriptor.getSecuredKeys());
            	propertiesEditor.getEditorComponent().repaint();
			} else if(e.getSource() == resetDefaultLocalPropsBtn) {
            	// Restores defaults only when the editor's first and second property sets differ
            	// as strings compared without trimming.
            	if(!Util.comparePropertiesWithoutTrim(propertiesEditor.getFirstProperties(), propertiesEditor.getSecondProperties())) {
					restoreServiceProperties(serviceNodeDescriptor, clusterNodeDisplayName, mBeanTreeNode.getDescriptiveName());
            	}
            } else if(e.getSource() == defaultPropsBtn) {
                // The current icon instance stores the toggle state: detailsOn means the extra
                // column is hidden, so pressing the button shows it and switches to detailsOff.
                if(defaultPropsBtn.getIcon() == ImageHolder.detailsOn) {
                    defaultPropsBtn.setIcon(ImageHolder.detailsOff);
                    defaultPropsBtn.setToolTipText("Hide Details");
                } else {
                    defaultPropsBtn.setIcon(ImageHolder.detailsOn);
                    defaultPropsBtn.setToolTipText("Show Details");
                }

				propertiesEditor.setLastColumnVisible(!propertiesEditor.isLastColumnVisible());
            }
        }


    /**
    * Setting the proper buttons from a selected tab (runtime or properties viewable components) to the toolBar
    * @param e Event cause is not neccessary as it is just a simple revision of what is placed in the tab panel that is currently selected.
    */
    public void stateChanged(ChangeEvent e) {
        // Rebuilds the toolbar from scratch for the selected tab. Null entries in a button array
        // become separators. The event argument is not read, which lets changeServiceStatus call
        // this with null.
        int index = tab.getSelectedIndex();

        toolBar.removeAll();

        // The index is -1 when the pane has no tabs, which leaves the toolbar empty.
        if(index < 0) {
            return;
        }

        String name = tab.getTitleAt(index);

        if(name.equals("Runtime")) {
            JButton buttons[] = runtimeControl.getRuntimeButtons();
            if(buttons != null) {
                for(int i = 0; i < buttons.length; i++) {
                    if(buttons[i] == null) {
                        toolBar.add(new CToolBarSeparator());
                    } else {
                        toolBar.add(buttons[i]);
                    }
                }
            }

            // Runtime controls may supply a menu, which is kept in addedMenu so
            // deselectSingleService can remove it later.
            addedMenu = runtimeControl.getRuntimeMenu();
            if(addedMenu != null) {
                menuBar.add(addedMenu);
            }

        } else if(name.equals("Properties")) {
            toolBar.add(setPropsBtn);
            toolBar.add(resetPropsBtn);
            toolBar.add(resetDefaultLocalPropsBtn);
            toolBar.add(defaultPropsBtn);

            // Editor-specific buttons follow a separator after the four fixed property buttons.
            JButton buttons[] = propertiesEditor.getEditorButtons();
            if(buttons != null) {
                toolBar.add(new CToolBarSeparator());

                for(int i = 0; i < buttons.length; i++) {
                    if(buttons[i] == null) {
                        toolBar.add(new CToolBarSeparator());
                    } else {
                        toolBar.add(buttons[i]);
                    }
                }
            }
        }

        menuBar.validate();
        menuBar.repaint();

        toolBar.validate();
        toolBar.repaint();
    }

    /**
     * Reacts to a status change of the shown service. Any status other than 5 removes the Runtime
     * tab and its control. Status 5 rebuilds all tabs around a newly created control.
     */
    public void changeServiceStatus(int newStatus) {
        if(mBeanTreeNode == null) {
            return;
        }

        // The control is freed, dropped from the cache if it was cached, and its tab removed.
        // stateChanged then refreshes the toolbar for whichever tab is selected next.
        if(newStatus != 5) {
            if(runtimeControl != null) {
                try {
                    runtimeControl.freeResources();
                } catch (Exception ex) {
                    frame.addTask(new ErrorTaskItem("Error while unloading service " + mBeanTreeNode.getDescriptiveName(), ex.toString()));
                    location.traceThrowableT(500, ex.getMessage(), ex);
                    category.logT(500, location, ex.getMessage());
                }
                if(currentControlStatic) {
                    clearCachedControl(runtimeControl);
                    currentControlStatic = false;
                }
                runtimeControl = null;
                // The Runtime tab is always added first, so index 0 removes it; this branch only
                // runs when a control exists.
                tab.removeTabAt(0);
                stateChanged(null);
            }
        } else {
            try {
                // The control is created without checking staticControls, and show is always
                // called. The other tabs are then re-added behind the new Runtime tab so the order
                // stays Runtime, Properties, Additional Info.
                RuntimeControl runtime = createRuntimeControl(mBeanTreeNode);
                if(runtime != null) {
                    runtime.setEnvironment(ID_NAME, this);
                    tab.removeAll();

                    ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();

                    try {
                        registerRuntimeControl((VisualRuntimeControl)runtime);
                    } catch (Exception exc) {
                        location.traceThrowableT(100, "Unable to register frame for runtime control for "
                                                 + mBeanTreeNode.getPath(), exc);
                    }

                    runtime.show(ClusterTreeGenerator.managementInterfaceProxyFactory.generateManagementInterfaceProxy(serviceNodeDescriptor.getServiceDescriptor().getClusterID(),
                                                                                          serviceNodeDescriptor.getServiceDescriptor().getName(),
                                                                                          runtime.getClass().getClassLoader()));
					tab.addTab("Runtime", runtimeControl.getRuntimeControlComponent());

                    // The Properties tab is only restored when an editor already exists, and it is
                    // reloaded from the descriptor first.
                    if(propertiesEditor != null) {
    					propertiesEditor.initProperties(serviceNodeDescriptor.getRuntimeProperties(),
    					                                serviceNodeDescriptor.getDefaultProperties(),
    					                                serviceNodeDescriptor.getSecuredKeys());

                        tab.addTab("Properties", propertiesEditor.getEditorComponent());
                    }

                    tab.addTab("Additional Info", additionalInfoPanel);

                    tab.updateUI();
                    stateChanged(null);
                }
            } catch(Exception ex) {
                frame.addTask(new ErrorTaskItem("Error while loading service " + mBeanTreeNode.getDescriptiveName(), ex.toString()));
                location.traceThrowableT(500, ex.getMessage(), ex);
                category.logT(500, location, ex.getMessage());
            }
        }
    }

    /**
     * Returns null while nothing is selected, which tells the caller there is nothing to show.
     */
    public JComponent getComponent() {
        return mBeanTreeNode == null ? null : this;
    }

    public void addTask(TaskItem task) {
        frame.addTask(task);
    }

    /**
     * Replaces the current editor, gives it the frame, loads the selected node's runtime, default
     * and secured properties, and adds the Properties tab. mBeanTreeNode must already be set.
     */
    private void registerPropertyEditor(ExtendedPropertiesEditor editor) {
        propertiesEditor = editor;

        if (propertiesEditor != null) {
            propertiesEditor.setFrame(frame);
            ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
			propertiesEditor.initProperties(serviceNodeDescriptor.getRuntimeProperties(), serviceNodeDescriptor.getDefaultProperties(), serviceNodeDescriptor.getSecuredKeys());
            tab.addTab("Properties", propertiesEditor.getEditorComponent()); // show the Properties Viewable Component
        }

    }

	/**
     * Sets the main application frame reference to the given runtime component and links it with the task manager
     * @param control The runtimeControl component
	 */
	public void registerRuntimeControl(VisualRuntimeControl  control) {
        // Sets the field even for null. The frame and this task manager are only passed to a
        // non-null control.
        runtimeControl = control;

		if (runtimeControl != null) {
            runtimeControl.setFrame(frame);
            runtimeControl.setTaskManager(this);
        }
	}

    /**
    * Checks if the cluster element that contains the selected node is a server
    */
    private boolean isServerSelected() {
        // Requires a selected node. It compares the parent cluster element's type string with
        // "Server".
        MBeanTreeNode parentMBeanTreeNode = manager.getParentClusterNode(mBeanTreeNode);
        ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)parentMBeanTreeNode.getUserObject();
        return clusterElementNodeDescriptor.getType().equals("Server");
    }

    /**
     * Prints the trace into a StringWriter and returns the text, or an empty string if printing
     * fails.
     */
    public static String getStackTrace (Throwable t) {
    	try {
    		StringWriter writer = new StringWriter();
    		PrintWriter wrapper = new PrintWriter(writer);
    		t.printStackTrace(wrapper);
    		return writer.toString();
    	} catch (Exception e) {
    		return "";
    	}
    }

    /**
     * With true, every cached control except the current one is freed first; the current one is
     * freed once at the end and the field is cleared. The cached entries stay in staticControls.
     */
    public void freeRuntimeControlResources(boolean freeAllServicesResources) {
        if(freeAllServicesResources) {
            VisualRuntimeControl cachedRuntimeControl = null;
            Iterator iterator = staticControls.keySet().iterator();
            Object key = null;
            while(iterator.hasNext()) {
                key = iterator.next();
                cachedRuntimeControl = (VisualRuntimeControl)staticControls.get(key);
                if(cachedRuntimeControl == runtimeControl) {
                    continue;
                }

                freeSingleRuntimeControlResources(cachedRuntimeControl);
            }
        }

        freeSingleRuntimeControlResources(runtimeControl);
        runtimeControl = null;
    }

    /**
     * Freeing errors are reported as a task item and logged, not thrown. A control that is also an
     * AdminEventListener is removed from every listener list afterwards.
     */
    private void freeSingleRuntimeControlResources(VisualRuntimeControl aRuntimeControl) {
        if(aRuntimeControl != null) {
            try {
                aRuntimeControl.freeResources();
            } catch (Exception ex) {
                frame.addTask(new ErrorTaskItem("Error while unloading service " + (mBeanTreeNode != null ? mBeanTreeNode.getDescriptiveName() : ""), ex.toString()));
                location.traceThrowableT(500, ex.getMessage(), ex);
                category.logT(500, location, ex.getMessage());
            }

            if(aRuntimeControl instanceof AdminEventListener) {
                unregisterAdminEventListener((AdminEventListener)aRuntimeControl);
            }
        }
    }

    /**
     * Marks the current control as cached, so that selectSingleService stores it in staticControls
     * and deselecting it keeps it alive.
     */
    public void setControlCached(boolean isControlCached) {
        currentControlStatic = isControlCached;
    }

    /**
     * Does nothing when showErrorMessage is false. A result of -1 shows an error and reloads the
     * table, 0 queues an EventQueueTask on the event thread, and 2 shows a restart notice and
     * reloads the table. Other results do nothing.
     */
    public void reinitProperties(int result, int clusterID, String serviceName, String clusterNodeDisplayName, String serviceDisplayName, boolean showErrorMessage) {
        if(!showErrorMessage) {
            return;
        }

        if(result == -1) {
            JOptionPane.showMessageDialog(frame, "Properties of service " + serviceDisplayName + " on " + clusterNodeDisplayName + " could not be changed!",
                           "Error while changing service "+serviceDisplayName+" properties",
                           JOptionPane.ERROR_MESSAGE);
            updateServicePropertiesTable(clusterID, serviceName);

        } else if (result == 0) {
            EventQueue.invokeLater(new EventQueueTask(clusterID, serviceName, serviceDisplayName, clusterNodeDisplayName, manager));
        } else if (result == 2) {
            JOptionPane.showMessageDialog(frame, "Service " + serviceDisplayName
                                          + " on " + clusterNodeDisplayName
                                          + " is a core service. Restart of " + clusterNodeDisplayName
                                          + " is needed for the properties changes to take effect.",
                                          "Restart of " + clusterNodeDisplayName + " needed",
                                          JOptionPane.INFORMATION_MESSAGE);
            updateServicePropertiesTable(clusterID, serviceName);
        }
    }

    /**
     * Reloads the editor only if the shown service matches both the cluster ID and the service
     * name; for other services the call has no effect.
     */
    public void updateServicePropertiesTable(int clusterID, String serviceName) {
        if(mBeanTreeNode == null) {
            return;
        }

        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();

        if((serviceNodeDescriptor.getServiceDescriptor().getClusterID() == clusterID) && (serviceNodeDescriptor.getServiceDescriptor().getName().equals(serviceName))) {
    		propertiesEditor.initProperties(serviceNodeDescriptor.getRuntimeProperties(), serviceNodeDescriptor.getDefaultProperties(), serviceNodeDescriptor.getSecuredKeys());
        }
    }

    /**
     * Removes cached controls from listener lists and empties the cache without calling
     * freeResources on them.
     */
    public void clearCachedControls() {
       Iterator iterator = staticControls.keySet().iterator();
       String key = null;
       while(iterator.hasNext()) {
           key = (String)iterator.next();
           RuntimeControl staticRuntimeControl = (RuntimeControl)staticControls.get(key);

           if(staticRuntimeControl instanceof AdminEventListener) {
                unregisterAdminEventListener((AdminEventListener)staticRuntimeControl);
            }
       }

       staticControls.clear();
        currentControlStatic = false;
    }

    /**
     * Removes the first path whose control is this same instance, compared by identity. It returns
     * at once, so the key iterator is never advanced after the map has changed.
     */
    private void clearCachedControl(RuntimeControl runtimeControl) {
        Iterator iterator = staticControls.keySet().iterator();
        String mBeanTreeNodePath = null;
        while(iterator.hasNext()) {
            mBeanTreeNodePath = (String)iterator.next();
            if(runtimeControl == staticControls.get(mBeanTreeNodePath)) {
                staticControls.remove(mBeanTreeNodePath);
                return;
            }
        }
    }

    /**
    * Enables or disables the properties control buttons that lie in the toolBar
    * @param enable enable or disable the buttons
    */
    public void enableButtons(boolean enable) {
        // Turning the buttons on with a node selected reloads the editor from the descriptor
        // first. Save, Reset Default and Details change state together, while Reset Properties
        // keeps its current state.
        if(enable && mBeanTreeNode != null) {
            ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
            propertiesEditor.initProperties(serviceNodeDescriptor.getRuntimeProperties(), serviceNodeDescriptor.getDefaultProperties(), serviceNodeDescriptor.getSecuredKeys());
        }

		setPropsBtn.setEnabled(enable);
		resetDefaultLocalPropsBtn.setEnabled(enable);
    	defaultPropsBtn.setEnabled(enable);
    }

    /**
     * A null service name files the listener under CONNECTION_LISTENERS_KEY. Lists accept
     * duplicates, so a listener registered twice is notified twice.
     */
    public void registerAdminEventListener(AdminEventListener adminEventListener, String serviceName) {
        List listeners = null;
        String serviceName_ = (serviceName != null) ? serviceName : CONNECTION_LISTENERS_KEY;

        if(adminEventListeners == null) {
            adminEventListeners = new HashMap();
        }

        listeners = (List)adminEventListeners.get(serviceName_);
        if(listeners == null) {
            listeners = new ArrayList();
            adminEventListeners.put(serviceName_, listeners);
        }

        listeners.add(adminEventListener);
    }

    /**
     * Loops over a copy of the key set, so entries can be removed from the map inside the loop.
     * Each list loses one occurrence of the listener, empty lists are removed, and an empty map
     * becomes null.
     */
    public void unregisterAdminEventListener(AdminEventListener adminEventListener) {
        if(adminEventListeners == null || adminEventListener == null) {
             return;
        }

        Object[] keys = adminEventListeners.keySet().toArray();
        for(int i=0;i<keys.length;i++ ) {
            String key = (String)keys[i];
            List listeners = (List)adminEventListeners.get(key);
            if(listeners.contains(adminEventListener)) {
                listeners.remove(adminEventListener);
                if(listeners.size() == 0) {
                    adminEventListeners.remove(key);
                }
            }
        }

        if(adminEventListeners.size() == 0) {
            adminEventListeners = null;
        }
    }

    /**
     * Event types 0 and 1, which selection and deselection send, reach only the listeners
     * registered under the event's service name. Any other type is sent to every list, including
     * the connection listeners. For example, deselecting service "X" notifies only the listeners
     * registered for "X".
     */
    public void fireAdminEvent(AdminEvent adminEvent) {
        if(adminEventListeners == null) {
            return;
        }

        if( adminEvent.getType() == 1 || adminEvent.getType() == 0) {
            //fires the event only for the selected service
            String serviceName = adminEvent.getServiceName();
            if(serviceName != null) {
                List listeners = (List)adminEventListeners.get(serviceName);
                if(listeners == null) {
                    return;
                }

                AdminEventListener listener = null;
                Iterator listenersIterator = listeners.iterator();
                while(listenersIterator.hasNext()) {
                    listener = (AdminEventListener)listenersIterator.next();
                     listener.adminEventOccured(adminEvent);
                }
            }

        } else {
            //fires the event to every registered listener
            List listeners = null;
            Iterator serviceKeysIterator = adminEventListeners.keySet().iterator();
            String key = null;
            while(serviceKeysIterator.hasNext()) {
                key = (String)serviceKeysIterator.next();
                listeners = (List)adminEventListeners.get(key);
                Iterator listenersIterator = listeners.iterator();
                AdminEventListener listener = null;
                while(listenersIterator.hasNext()) {
                    listener = (AdminEventListener)listenersIterator.next();
                    listener.adminEventOccured(adminEvent);
                }
            }
        }
    }

    /**
     * Shows the message as an InfoTaskItem in the frame's task list.
     */
    public void displayInfoStatusLineMessage(String title, String details) {
        frame.addTask(new InfoTaskItem(title, details));
    }
    
    /**
     * Shows the message as an ErrorTaskItem in the frame's task list.
     */
    public void displayErrorStatusLineMessage(String title, String details) {
        frame.addTask(new ErrorTaskItem(title, details));
    }

	/**
	 * Logs the AdminException at level 500 and returns null, so callers must handle a null proxy.
	 */
	public ManagementInterface getCurrentManagementInterfaceProxy(String serviceName) {
        try {
            return ClusterTreeGenerator.managementInterfaceProxyFactory.generateCurrentManagementInterfaceProxy(serviceName);
        } catch(AdminException ae) {
            location.logT(500, "Error while generating management interface for service " + serviceName + ": " + ae.getMessage());
            return null;
        }
    }

	/**
	 * Like the method above but for a given cluster ID; on AdminException it logs and returns
	 * null.
	 */
	public ManagementInterface getManagementInterfaceProxy(int clusterID, String serviceName) {
        try {
            return ClusterTreeGenerator.managementInterfaceProxyFactory.generateManagementInterfaceProxy(clusterID, serviceName);
        } catch(AdminException ae) {
            location.logT(500, "Error while generating management interface for service " + serviceName + " on cluster ID " + clusterID + ": "  + ae.getMessage());
            return null;
        }
    }

}
