package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

public class ConfigurationEditorLogical extends    JPanel
                                        implements VisualRuntimeControl
{
    //--------------------
    // constants
    //--------------------

    private static final JButton[] EMPTY_JBUTTON_ARRAY = new JButton[0];
    
    // Class for util-methods
    private static final Util UTIL = new Util();
    
    
    
    
    //--------------------
    // attributes
    //--------------------

    // the frame to use
    private Frame _frame;
    
    // The interface to use
    private ConfigurationRuntimeInterface _configurationRuntimeInterface;
    
    // the root item
    private ConfigurationHandlerEditor _editor;


    //--------------------
    // methods to implement
    //--------------------
    
	/**
	 * Frees all resources allocated by this graphical tool (nothing to do here).
	 */
	public void freeResources()
	{
	}

    /**
	 * Returns the runtime buttons; this editor has none, so an empty array
	 * is returned.
	 *
	 * @return       an array with size 0.
	 */
	public JButton[] getRuntimeButtons()
	{
		return EMPTY_JBUTTON_ARRAY;
	}

    /**
	 * Returns a <code>javax.swing.JComponent</code> which will be added as
	 * runtime control at the view.
	 *
	 * @return this panel.
	 */
	public JComponent getRuntimeControlComponent()
	{
		return this;
	}

    /**
	 * Returns the runtime menu; this editor has none.
	 *
	 * @return <code>null</code>
	 */
	public JMenu getRuntimeMenu()
	{
		return null;
	}

    
    /**
	 * Checks the environment in which this runtime component is used.
	 * Only the Visual Administrator is supported; the environment object is
	 * not used.
	 *
	 * @param  buildingToolName the name of the software building tool, which is the execution environment.
     * @param  environment not used.
     * @exception UnsupportedEditorException if building tool name is not supported.
	 */
	public void setEnvironment(String buildingToolName, Object environment) throws UnsupportedEditorException
	{
        // only supported for Visual Administrator
        if (!buildingToolName.equals("SAPJ2EEEngineVisualAdministrator"))
        {
            throw new UnsupportedEditorException("admin_0");
        }
    }

    /**
	 * Stores the parent container/window of the editor.
	 *
	 * @param frame The Frame, which is used as container of the editor.
	 */
	public void setFrame(Frame frame)
	{
	    _frame = frame;
	}

	/**
	 * Not used by this editor.
	 *
	 * @param				taskManager the task manager (ignored).
	 */
	public void setTaskManager(EditorViewManager taskManager)
	{
	}

    /**
	 * Not used by this editor.
	 *
	 * @param userTree the user tree, in which this editor is inserted as node (ignored).
	 */
	public void setUserTree(UserNode userTree)
	{
	}


	/**
	 * Builds the gui of the editor. If the editor cannot be created, the
	 * error and its stack trace are displayed instead.
	 *
	 * @param   servInterface   the runtime interface of the configuration service.
	 */
	public void show(ManagementInterface servInterface)
	{
        // The cast requires the configuration service's runtime interface; any other
        // ManagementInterface throws a ClassCastException.
        _configurationRuntimeInterface = (ConfigurationRuntimeInterface)servInterface;

        // The layout is set before the try block, so the error view also fills the center.
        setLayout(new BorderLayout());
        try
        {
            _editor = new ConfigurationHandlerEditor(_configurationRuntimeInterface.getConfigurationContext(), true);
            add(_editor, BorderLayout.CENTER);
        }
        catch (Exception e)
        {
            // On failure the panel shows the message and stack trace in place of the editor, so
            // show() itself never throws.
            String displayText = "Error: " + e.getMessage() + "\n\nDetails:\n" +  UTIL.getStackTrace(e);
            JComponent infoText = ComponentFactory.createTextView(displayText);  
            add(infoText, BorderLayout.CENTER);
        }
	}
}
