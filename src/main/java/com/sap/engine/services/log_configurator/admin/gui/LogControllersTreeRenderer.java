package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.tc.logging.Severity;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * CellRenderer for the LogController tree. Each node gets an icon showing whether
 * the LogController (Location) is disabled, enabled for all or configured,
 * together with its effective severity.
 */
public class LogControllersTreeRenderer extends DefaultTreeCellRenderer
{
	private LogConfiguration config;
	private LogControllersTreeModel model;

	/**
	 * Constructs LogControllersTreeRenderer for the specified model of LogController's tree.
	 * setDescriptor(LogConfiguration) should be called for this renderer to find out
	 * the state of each item.
	 * @param model of LogControllers tree.
	 */
	public LogControllersTreeRenderer(LogControllersTreeModel model)
	{
		this.model = model;
	}

	/**
	 * Sets the LogController descriptor which is needed to find out if item is enabled or disabled.
	 */
	public void setDescriptor(LogConfiguration descr)
	{
		this.config = descr;
	}

	/**
	 * Every node gets an icon; only nodes whose full name is a controller in the current
	 * configuration also show their state and effective severity.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		String loc;

		//get the selected Object
		loc = model.pathToName(((DefaultMutableTreeNode)value).getPath());

		// Until setDescriptor has been called, config is null and every node is drawn with the
		// empty icon.
		if (config != null && loc != null && config.containsLogController(loc))
		{
			LogControllerDescriptor controller = config.getLogController(loc);

			// State -1 is shown as disabled and 1 as enabled for all; any other value uses the
			// plain configured icon.
			switch(controller.getState())
			{
				case -1:
					setIcon(ImageHolder.logControllerDisabled);
					break;

				case 1:
					setIcon(ImageHolder.logControllerEnableAll);
					break;

				default:
					setIcon(ImageHolder.logController);
			}

			int severity = config.calculateEffectiveSeverity(loc);

			// The label is replaced with the node text plus severity only for configured
			// controllers; other nodes keep the text set by the superclass call.
			super.setText(value + " (Severity=" + Severity.toString(severity) + ")");
		}
		else
		{
			setIcon(ImageHolder.emptyLogController);
		}
		return this;
	}
}
