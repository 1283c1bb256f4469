/*
 * Swing panel that plugs into a visual administration tool as a runtime control. setEnvironment
 * accepts one fixed viewer provider name and registers this panel with the EditorViewManager
 * passed as environment. show then casts the management interface to the secure storage runtime
 * and fills the panel with an editor built on its remote administrator context. If building fails,
 * it shows a text view with the error message and stack trace instead. The panel returns itself as
 * its control component, with no buttons or menu.
 */
package com.sap.security.core.server.securestorage.gui;

import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.locking.gui.ComponentFactory;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

public class SecureStorageEditorLogical extends JPanel implements VisualRuntimeControl
{
	private Frame _frame;
	
	private SecureStorageRuntimeInterface _secureStorageRuntimeInterface;
	private SecureStorageHandlerEditor _editor;
	
	/**
	 * Used only to turn a caught exception into stack trace text for the error view.
	 */
	private static final Util UTIL = new Util();
	
	public SecureStorageEditorLogical()
	{
		super();
	}
	
	public void freeResources() {}
	
	public JButton[] getRuntimeButtons()
	{
		// A shared zero-length array means no runtime buttons, without allocating one on each
		// call.
		return EMPTY_JBUTTON_ARRAY;
	}
	
	public JComponent getRuntimeControlComponent()
	{
		return this;
	}
	
	public JMenu getRuntimeMenu()
	{
		return null;
	}
	
	public void setEnvironment(String viewerProviderName, Object environment) throws UnsupportedEditorException
	{
		if (!viewerProviderName.equals("SAPJ2EEEngineVisualAdministrator"))
		{
			throw new UnsupportedEditorException
			("This properties editor supports only the ZalmeFen Visual Administrator");
		}
		// environment must be an EditorViewManager; any other object makes this cast throw
		// ClassCastException.
		EditorViewManager iTaskManager = (EditorViewManager) environment;
		iTaskManager.registerRuntimeControl(this);
	}
	
	
	public void setFrame(Frame frame)
	{
		_frame = frame;
	}
	
	public void setGlobalRuntime(ManagementInterface iGlobalRuntime) {}
	
	public void setRuntime(ManagementInterface iRuntime) {}
	
	public void setTaskManager(EditorViewManager taskManager) {}
	
	public void show(ManagementInterface serviceRuntimeInterface)
	{
		// The cast requires the service runtime to implement SecureStorageRuntimeInterface; the
		// stored reference is not read again inside this class.
		_secureStorageRuntimeInterface = (SecureStorageRuntimeInterface) serviceRuntimeInterface;
		
		setLayout( new BorderLayout() );
		
		// Any exception, including a failure to reach the remote context, is shown inside the
		// panel rather than passed on to the administration tool.
		try
		{
			_editor = new SecureStorageHandlerEditor( _secureStorageRuntimeInterface.getSecureStorageAdministratorContext());
			add( _editor, BorderLayout.CENTER );
		}
		catch( Exception e)
		{
			String text = "Error: " + e.getMessage() + "\n\n" +
			"Details:\n" +
			UTIL.getStackTrace( e );
			JComponent textView = ComponentFactory.createTextView( text );
			add( textView, BorderLayout.CENTER );
		}
		
		
	}
	
	private static final JButton[] EMPTY_JBUTTON_ARRAY = new JButton[ 0 ];
	
}
