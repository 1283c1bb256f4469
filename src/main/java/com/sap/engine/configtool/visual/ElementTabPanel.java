/*
 * Base for the element tabs. A subclass builds its widgets in initGui, called from this
 * constructor, and fills them in updateView, called each time setClusterElement stores a new
 * element and task manager.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.Frame;

import javax.swing.JPanel;

abstract public class ElementTabPanel extends JPanel
{
    protected Frame frame;
    protected ClusterElement element;
    protected TasksManager tasksManager;


    public ElementTabPanel(Frame frame)
    {
        this.frame = frame;
        // Runs before the subclass's own field initializers, so initGui must not rely on them.
        initGui();
    }


    public void setClusterElement(ClusterElement element, TasksManager tasksManager)
    {
        this.element = element;
        this.tasksManager = tasksManager;
        updateView();
    }


    protected abstract void initGui();
    protected abstract void updateView();
    


    public abstract boolean isChanged();
    public abstract void apply();
    public abstract String getName();
}
