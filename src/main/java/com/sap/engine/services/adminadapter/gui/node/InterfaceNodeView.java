/*
 * Shows the descriptor of a selected MBean tree node on one "Info" tab; selectNode rebuilds the
 * tab from the node's user object, which must be a ComponentDescriptor, and reuses one panel for
 * every selection, while deselection does nothing.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.gui.descriptors.ComponentProviderPanelLogical;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class InterfaceNodeView extends JPanel {

	protected ComponentProviderPanelLogical componentProviderPanel;
	protected JTabbedPane tab = new JTabbedPane();

	public InterfaceNodeView() {
		initView();
	}

	private void initView() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		add(tab, BorderLayout.CENTER);
		// Created once and refilled through init on each selection.
		componentProviderPanel = new ComponentProviderPanelLogical(1);
	}

	public void selectNode(MBeanTreeNode mBeanTreeNode) {
		tab.removeAll();
		componentProviderPanel.init((ComponentDescriptor)mBeanTreeNode.getUserObject());
		tab.add("Info", componentProviderPanel);
		tab.updateUI();
		repaint();
	}

	public void deselectNode(MBeanTreeNode mBeanTreeNode) {
	}

}
