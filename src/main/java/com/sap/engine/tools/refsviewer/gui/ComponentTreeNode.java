package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the component tree: a label (cluster, group, jar, package or class name) and, for a
 * component, its wrapper.
 */
public class ComponentTreeNode extends DefaultMutableTreeNode {

	private ComponentWrapper componentWrapper;

	public ComponentTreeNode(Object userObject) {
		super(userObject);
	}

	public ComponentTreeNode(String name, ComponentWrapper componentWrapper) {
		super(name);
		this.componentWrapper = componentWrapper;
	}
}
