/*
 * Lays out the common frame of a monitor view: a top row with a layout-name label and a mapping
 * combo box, and below it a split pane with the monitor tree in a scroll pane on the left and a
 * viewer panel on the right. The constructor builds this through init and prints any exception
 * instead of throwing it. Subclasses supply actionPerformed and valueChanged; the panel registers
 * itself as the tree's selection listener, so valueChanged receives every selection change in
 * monitorTree.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.gui.tree.TreeRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/** 
* 
* Base panel for the monitor views.
* 
* Just responsible for some of the gui pieces as combo box and split pane panel.  
*/
public abstract class LayoutPanel extends IMonitorPanel implements ActionListener, TreeSelectionListener {
	/**
	 * borderLayout1 lays out this panel, borderLayout2 the tree panel, borderLayout3 the viewer
	 * panel, and layout3 the label and combo box row.
	 */
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected BorderLayout borderLayout2 = new BorderLayout();
	protected BorderLayout borderLayout3 = new BorderLayout();
	protected GridBagLayout layout3 = new GridBagLayout();
	protected GridBagLayout grLayout = new GridBagLayout();
	
	JScrollPane treeScrollPane = new JScrollPane();
	JSplitPane theSplitPane = new JSplitPane();
	JPanel treePanel = new JPanel();	
	JPanel viewerPanel = new JPanel();
	JTree monitorTree = new JTree();
	JPanel layout = new JPanel();
	JLabel label = new JLabel("Layout Name : ");
	JComboBox mappingSelectionBox = new JComboBox();
	
  
	public LayoutPanel() {
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void init() throws Exception {
		setLayout(borderLayout1);		
		treePanel.setLayout(borderLayout2);
		treePanel.add(treeScrollPane, BorderLayout.CENTER);
		treePanel.setMaximumSize(new Dimension(200, 400));
		layout.setLayout(layout3);
		layout.add(label, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		layout.add(mappingSelectionBox, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		treeScrollPane.getViewport().add(monitorTree, null);

		viewerPanel.setLayout(borderLayout3);
		
		add(theSplitPane, BorderLayout.CENTER);		
		add(layout, BorderLayout.NORTH);
		// "left" and "right" are the constraint values JSplitPane uses to place its two sides; the
		// divider starts 170 pixels from the left.
		theSplitPane.add(treePanel, "left");
		treePanel.add(treeScrollPane, BorderLayout.CENTER);
		treeScrollPane.getViewport().add(monitorTree, null);
		theSplitPane.add(viewerPanel, "right");
		theSplitPane.setDividerLocation(170);
			
		// TreeRenderer draws every cell of the monitor tree.
		monitorTree.setCellRenderer(new TreeRenderer());
		monitorTree.addTreeSelectionListener(this);
	}	
	
	public static final String LAYOUT = "LAYOUT";
	public static final String ADD_CMD = "ADD_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";

	public abstract void actionPerformed(ActionEvent e);

	public abstract void valueChanged(TreeSelectionEvent e);

}
