/*
 * Shows a selected MBean tree node as tabs: an optional runtime control tab supplied by the MBean
 * itself, plus a "Management" tab holding four bottom-placed sub-tabs for attributes, operations,
 * constructors and notifications. The four panels and their scroll panes are built once and
 * reused. selectNode fills them from the node's MBeanNodeDescriptor and deselectNode resets them,
 * so a deselection must come between two selections. Nodes whose type is not -1 get an empty view.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.status.TaskEvent;
import com.sap.engine.gui.status.TaskEventListener;
import com.sap.engine.services.adminadapter.descriptor.MBeanNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminFrameView;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class MBeanNodeView is MBeans tree composite visual component.
 */

public class MBeanNodeView extends JPanel implements TaskEventListener, ChangeListener {

    private MBeanAttributesPanel mBeanAttributesPanel;
    private MBeanOperationsPanel mBeanOperationsPanel;
    private MBeanConstructorsPanel mBeanConstructorsPanel;
    private MBeanNotificationsPanel mBeanNotificationsPanel;
    /**
     * tab is the outer pane rebuilt on each selection; panelsTabbedPane is the fixed Management
     * pane holding the four scroll panes.
     */
    private JTabbedPane tab, panelsTabbedPane;
    private JScrollPane attributesScrollPane, operationsScrollPane, constructorsScrollPane, notificationsScrollPane;
    private static final Location location = Location.getLocation(MBeanNodeView.class);

    public MBeanNodeView(AdminFrameView frame, AdminManager adminManager, JToolBar toolBar) {
        initView(frame, adminManager, toolBar);
    }


    private void initView(AdminFrameView frame, AdminManager adminManager, JToolBar toolBar) {
        tab = new JTabbedPane();
        panelsTabbedPane = new JTabbedPane();
        // stateChanged is empty, so switching sub-tabs triggers nothing here.
        panelsTabbedPane.addChangeListener(this);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder());
        add(tab, BorderLayout.CENTER);
        mBeanAttributesPanel = new MBeanAttributesPanel(frame, adminManager, toolBar);
        mBeanOperationsPanel = new MBeanOperationsPanel(frame, adminManager);
        mBeanConstructorsPanel = new MBeanConstructorsPanel(frame, adminManager);
        mBeanNotificationsPanel = new MBeanNotificationsPanel();
        attributesScrollPane = new JScrollPane(mBeanAttributesPanel);
        operationsScrollPane = new JScrollPane(mBeanOperationsPanel);
        constructorsScrollPane = new JScrollPane(mBeanConstructorsPanel);
        notificationsScrollPane = new JScrollPane(mBeanNotificationsPanel);
        panelsTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        panelsTabbedPane.addTab("Attributes", attributesScrollPane);
        panelsTabbedPane.addTab("Operations", operationsScrollPane);
        panelsTabbedPane.addTab("Constructors", constructorsScrollPane);
        panelsTabbedPane.addTab("Notifications", notificationsScrollPane);
    }
    

    public void selectNode(MBeanTreeNode mBeanTreeNode) {
        tab.removeAll();
        // Only nodes of type -1 get content; for any other node the outer pane stays empty after
        // removeAll.
        if (mBeanTreeNode.getType() == -1) {
			try {
				// Asks the MBean, through ClusterTreeGenerator's defaultMBeanAdministrator, for a
				// class that supplies its runtime control UI; that class is instantiated with its
				// no-argument constructor, and the JComponent from getRuntimeControlComponent
				// becomes the first tab.
				Class runtimeControlClass = (Class)ClusterTreeGenerator.defaultMBeanAdministrator.invoke(mBeanTreeNode.getObjectName(), "getRuntimeControlClass", null, null);
				tab.add(mBeanTreeNode.getDescriptiveName() + " - Runtime Control", (JComponent)runtimeControlClass.getMethod("getRuntimeControlComponent", null).invoke(runtimeControlClass.newInstance(), null));
            } catch (Exception e) {
                // Any failure while building this tab is traced and the Management tab is still
                // added.
                location.traceThrowableT(100, "Unable to add runtime control tab for MBean " + mBeanTreeNode.getDescriptiveName(), e);
            }

            // The node's user object must be an MBeanNodeDescriptor; each panel reads the
            // MBeanInfo from it.
            mBeanAttributesPanel.init(mBeanTreeNode.getObjectName(), (MBeanNodeDescriptor)mBeanTreeNode.getUserObject());
            mBeanOperationsPanel.init(mBeanTreeNode.getObjectName(), (MBeanNodeDescriptor)mBeanTreeNode.getUserObject());
            mBeanConstructorsPanel.init(mBeanTreeNode.getObjectName(), (MBeanNodeDescriptor)mBeanTreeNode.getUserObject());
            mBeanNotificationsPanel.init(((MBeanNodeDescriptor)mBeanTreeNode.getUserObject()).getMBeanInfo().getNotifications());
            // Each selection opens on the Attributes sub-tab.
            panelsTabbedPane.setSelectedIndex(0);
            tab.add("Management", panelsTabbedPane);
        }
        // updateUI and repaint refresh the pane after its tabs were replaced.
        tab.updateUI();
        repaint();
    }
    

    /**
     * Clears every panel so the next init does not stack new rows onto old ones.
     */
    public void deselectNode(MBeanTreeNode mBeanTreeNode) {
        mBeanAttributesPanel.reset();
        mBeanOperationsPanel.reset();
        mBeanConstructorsPanel.reset();
        mBeanNotificationsPanel.reset();
    }


    public void taskEventOccured(TaskEvent te) {
    }


    // From ChangeListener
    public void stateChanged(ChangeEvent e) {
    }
}
