/*
 * Builds the shared Swing layout for editable monitor panels: a north row with a caption label and
 * a split pane below it. The split pane holds the monitor tree in a scroll pane on the left and a
 * scrollable viewerPanel on the right. The constructor lays everything out once, sets the tree
 * renderer and registers the panel as the tree's selection listener, so subclasses only implement
 * valueChanged to fill viewerPanel.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.gui.tree.TreeRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class MonitorEditablePanel extends IMonitorPanel implements TreeSelectionListener {
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected BorderLayout borderLayout2 = new BorderLayout();
	protected BorderLayout borderLayout3 = new BorderLayout();
	protected GridBagLayout layout3 = new GridBagLayout();
	protected GridBagLayout grLayout = new GridBagLayout();

	JScrollPane treeScrollPane = new JScrollPane();
	JSplitPane theSplitPane = new JSplitPane();
	JPanel treePanel = new JPanel();
	JPanel viewerPanel = new JPanel();
	public JTree monitorTree = new JTree();
	JPanel layout = new JPanel();
	JLabel label = new JLabel("Configure monitors : ");

	/**
	 * Layout errors are printed and swallowed, leaving a partly built panel.
	 */
	public MonitorEditablePanel()
	{
		try
		{
			init();
		}catch(Exception e){e.printStackTrace();}
	}
	private void init() throws Exception
{
	this.setLayout(borderLayout1);
	treePanel.setLayout(borderLayout2);
	treePanel.add(treeScrollPane, BorderLayout.CENTER);
	treePanel.setMaximumSize(new Dimension(200, 400));
	layout.setLayout(layout3);
	// Cell 0,0 with a small horizontal weight, anchored west with no fill and 5-pixel insets, so
	// the label keeps its natural size at the left.
	layout.add(label,   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	treeScrollPane.getViewport().add(monitorTree, null);
	viewerPanel.setLayout(borderLayout3);
	add(theSplitPane, BorderLayout.CENTER);
	add(layout, BorderLayout.NORTH);
	theSplitPane.add( treePanel, "left" );
	treePanel.add(treeScrollPane, BorderLayout.CENTER);
	treeScrollPane.getViewport().add(monitorTree, null);
	theSplitPane.add( new JScrollPane(viewerPanel), "right" );
	// Gives the tree side an initial width of 170 pixels.
	theSplitPane.setDividerLocation(170);
	monitorTree.setCellRenderer(new TreeRenderer());
	monitorTree.addTreeSelectionListener(this);
}
	public abstract void valueChanged(TreeSelectionEvent e);
}
