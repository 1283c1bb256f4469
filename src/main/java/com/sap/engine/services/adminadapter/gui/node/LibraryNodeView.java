/*
 * Shows a library tree node as a single "Info" tab inside a bordered tabbed pane. The constructor
 * builds the pane and one reusable ComponentProviderPanelLogical; each selectNode clears the tabs,
 * refills that panel from the node's descriptor and adds it back, while deselectNode does nothing.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.gui.descriptors.ComponentProviderPanelLogical;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Library Node View Class
 */

public class LibraryNodeView extends JPanel {

    protected ComponentProviderPanelLogical componentProviderPanel;
    protected JTabbedPane tab = new JTabbedPane();

    public LibraryNodeView() {
        initView();
    }

    private void initView() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder());
        add(tab, BorderLayout.CENTER);
        componentProviderPanel = new ComponentProviderPanelLogical(0);
    }

    public void selectNode(MBeanTreeNode mBeanTreeNode) {
        tab.removeAll();
        // The node's user object must be a ComponentDescriptor, or this cast throws
        // ClassCastException after removeAll, leaving the pane with no tab.
        componentProviderPanel.init((ComponentDescriptor) mBeanTreeNode.getUserObject());
        tab.add("Info", componentProviderPanel);
        tab.updateUI();
        repaint();
    }

    public void deselectNode(MBeanTreeNode mBeanTreeNode) {
    }
}
