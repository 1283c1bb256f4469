/*
 * Lays out a monitor view without a caption row: a split pane with the monitor tree in a scroll
 * pane on the left and a scrollable viewerPanel on the right, divider at 170 pixels. The
 * constructor builds it once, installs TreeRenderer and registers the panel as the tree selection
 * listener. Subclasses supply actionPerformed for commands and valueChanged for selections.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.gui.tree.TreeRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class MonitorPanel extends IMonitorPanel implements ActionListener, TreeSelectionListener {

	/**
	 * Command string that subclass actionPerformed implementations can compare against.
	 */
	public static final String REFRESH_CMD = "REFRESH";

	protected BorderLayout borderLayout1 = new BorderLayout();
	protected BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();

	JScrollPane treeScrollPane = new JScrollPane();
	JSplitPane theSplitPane = new JSplitPane();
	JPanel treePanel = new JPanel();
	JPanel viewerPanel = new JPanel();
	public JTree monitorTree = new JTree();
	public MonitorPanel() {
		// Layout errors are printed and swallowed, leaving a partly built panel.
		try{init();}catch(Exception e){e.printStackTrace();}
}
private void init() throws Exception
{
	this.setLayout(borderLayout1);
	treePanel.setLayout(borderLayout2);
	treePanel.add(treeScrollPane, BorderLayout.CENTER);
	// Caps the tree side at 200 by 400 pixels as a maximum size hint.
	treePanel.setMaximumSize(new Dimension(200, 400));
	treeScrollPane.getViewport().add(monitorTree, null);
	add(theSplitPane, BorderLayout.CENTER);
	theSplitPane.add( treePanel, "left" );
	treePanel.add(treeScrollPane, BorderLayout.CENTER);
	treeScrollPane.getViewport().add(monitorTree, null);
	theSplitPane.add( new JScrollPane(viewerPanel), "right" );
	theSplitPane.setDividerLocation(170);
	monitorTree.setCellRenderer(new TreeRenderer());
	monitorTree.addTreeSelectionListener(this);
}
	public abstract void actionPerformed(ActionEvent e);
	public abstract void valueChanged(TreeSelectionEvent e);
}
