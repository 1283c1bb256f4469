package com.sap.engine.services.webservices.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.webservices.gui.tasks.RefreshTask;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * This is the runtime view for the Web Services logical runtime panel in WAS VA.
 */
public class WSRuntimeLogical extends WSRuntimeView {

    private WSManagementInterface mi;
    private EditorViewManager manager;

    /**
     * Gets the UI component for control of runtime tab
     *
     * @return the UI component for control of runtime tab
     */
    public JComponent getRuntimeControlComponent() {
        // The view is itself the runtime control component.
        return this;
    }

    /**
     * Gets the runtime menu, if any.
     *
     * @return the runtime menu, if any.
     */
    public JMenu getRuntimeMenu() {
        return null;
    }

    /**
     * Sets the management interface to be used by the view.
     *
     * @param mi the management interface to be used by the view
     */
    public void setRuntime(ManagementInterface mi) {
        // The cast fails with ClassCastException unless the server side supplies a
        // WSManagementInterface.
        this.mi = (WSManagementInterface) mi;
    }

    /**
     * Sets the global management interface for WS
     *
     * @param mi the global management interface
     */
    public void setGlobalRuntime(ManagementInterface mi) {
        // Writes the same field as setRuntime, so whichever is called last decides which interface
        // refresh uses.
        this.mi = (WSManagementInterface) mi;
    }

    /**
     * Frees any runtime resources used.
     */
    public void freeResources() {
        super.freeResources();
    }

    /**
     * Sets the root node of the project (server) to which the current view belongs.
     *
     * @param root the root node of the project (server).
     */
    public void setUserTree(UserNode root) {
        // not needed
    }

    /**
     * Sets the editor view manager
     *
     * @param manager the editor view manager
     */
    public void setTaskManager(EditorViewManager manager) {
        this.manager = manager;
    }

    /**
     * Gets the current editor manager
     *
     * @return the editor view manager
     */
    public EditorViewManager getTaskManager() {
        return manager;
    }

    /**
     * Accepts only the Visual Administrator as editor tool.
     * 
     * @param editorToolName the name of the multi-editor visual admin.
     * @param environment the edit data needed.
     * @throws RuntimeException if the name of the editor is not supported.
     */
    public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
        // The declared UnsupportedEditorException is never thrown; other tools get an unchecked
        // RuntimeException, and a null name throws NullPointerException.
        if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
            throw new RuntimeException("These properties of the editor are supported only in Web AS Visual Administrator!");
        }
    }

    /**
     * This method will be called from the Visual Administrator
     * in order to show the logical runtime view.
     *
     * @param serviceRuntimeInterface communication interface between the runtime view and server part of the UI
     */
    public void show(ManagementInterface serviceRuntimeInterface) {
        this.mi = (WSManagementInterface) serviceRuntimeInterface;
        // The interface is stored before init and refresh, because refresh hands it to the task.
        init();
        refresh();
    }

    /**
     * This method will be called from the Visual Administrator
     * in order to refresh the logical runtime tab data.
     */
    public void refresh() {
        // manager must have been set through setTaskManager first, otherwise addTask throws
        // NullPointerException after the task object is built.
        RefreshTask refreshTask = new RefreshTask(mi, this);
        Thread thread = new Thread(refreshTask);
        // The task is added before its thread starts, as with the other tasks in this view.
        manager.addTask(refreshTask);
        thread.start();
    }

    public WSManagementInterface getManagementInterface() {
        return mi;
    }

    /**
     * Refreshes the view on an action event.
     *
     * @param e the event.
     */
    public void actionPerformed(ActionEvent e) {
        refresh();
    }
}
