package com.sap.engine.interfaces.visual_administration;

import com.sap.engine.frame.state.ManagementInterface;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 *  The runtime view of a service in the administration tool: the component, menu and buttons it
 *  shows, and the management interface of the service it displays.
 */
public interface RuntimeControl {

    /**
     * Returns the component the tool shows for the service.
     */
    JComponent getRuntimeControlComponent();

    /**
     * Returns the menu of the view, or <null> for none.
     */
    JMenu getRuntimeMenu();

    /**
     * Returns the buttons of the view.
     */
    JButton[] getRuntimeButtons();

    /**
     * Gives the view the main frame of the tool, as owner of its dialogs.
     */
    void setFrame(Frame frame);

    /**
     * Shows the service whose management interface is given.
     */
    void show(ManagementInterface managementInterface);

    /**
     * Frees what the view holds, when the tool unloads it.
     */
    void freeResources();

    /**
     * Gives the view the name of the editor tool that loads it and that tool's environment.
     *
     * @throws UnsupportedEditorException where the view does not run in that tool
     */
    void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException;
}
