/*
 * Base class for editor panels: each subclass hands its edits to a TasksManager through apply,
 * reports pending edits via isChanged and supplies a hint, while the frame and expert-mode flag
 * are kept for subclasses.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

public abstract class ConfigPanel extends JPanel {

    protected Frame frame;
    protected boolean expertMode; 

	public ConfigPanel(Frame frame) {
        super.setPreferredSize(new Dimension(600, 600));
		this.frame = frame;
	}

	public abstract void apply(TasksManager tasksManager);

    public abstract boolean isChanged();

    public abstract String getHint();

	public void setExpertMode(boolean expertMode) {
		this.expertMode = expertMode;
	}
	
}
