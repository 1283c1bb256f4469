/*
 * Base for the instance panel's tabs. The constructor stores the frame and calls the subclass's
 * initGui, which runs before the subclass's own field initializers. setInstance stores the
 * instance and tasks manager and then calls updateView, so the fields reflect the new instance at
 * once.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * Base class for the tabs of the instance panel
 */

public abstract class InstanceTabPanel extends JPanel {

	protected Frame frame;
	
	protected Instance instance;
	
	protected TasksManager tasksManager;

	//////////////////////////////////////////////////////////////////////////////////////
	
	public InstanceTabPanel(Frame frame) {
		this.frame = frame;
		initGui();
	}

	public void setInstance(Instance instance, TasksManager tasksManager) {
		this.instance = instance;
		this.tasksManager = tasksManager;
		updateView();
	}
	
	protected abstract void initGui();
	
	protected abstract void updateView();

	public abstract boolean isChanged();
	
    public abstract void apply();
	
	public abstract String getName();
}
