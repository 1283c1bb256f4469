/*
 * Categories tab: it installs a CategoriesTreeModel and checks category names. On setDescriptor it
 * stores the three configurations, clears itself, then rebuilds the tree from the configuration's
 * log controllers.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class CategoriesPanel extends LogControllerPanelLogical {
	public CategoriesPanel(Frame frame, boolean hasIcons,
						GeneralLogControllerPanel mainPanel) {
		super(frame, hasIcons, mainPanel);
		logModel = new CategoriesTreeModel();
		init(hasIcons);
		setAdvancedMode(false);
	}
	
	
	/**
	 * Both root spellings map to "/". Any other name must start with "/" and not end with one, so
	 * "/System" passes, while "System/" shows an error and yields null.
	 */
	protected String checkName(String name) {
		if (name.equals("/") || name.equalsIgnoreCase("ROOT CATEGORY")) {
			return "/";
		}
		if (! name.startsWith("/") || name.endsWith("/")) {
			JOptionPane.showMessageDialog(logController, "Incorrect category name!",
						"Error", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return name;
	}


	public void setDescriptor(LogConfiguration descr,
			LogConfiguration addEditElements, LogConfiguration removedElements) {
		logConfig = descr;
		this.addEditElements = addEditElements;
		this.removedElements = removedElements;

		logController.setDescriptor(descr);
		clear();
		logRenderer.setDescriptor(descr);
		((CategoriesTreeModel)logModel).setAllNodes(descr.getLogControllers());
		// Expands the root so the top-level categories show after a reload.
		logTree.expandPath(new TreePath(new Object[] {logModel.root}));
	}
}
