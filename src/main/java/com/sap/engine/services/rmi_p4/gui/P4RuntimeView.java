/*
 * Runtime panel for a visual administration tool. Given a management interface through show,
 * setRuntime or setGlobalRuntime, it lays out a split pane with a BrokerView for the local broker
 * on the left and one for the remote broker, reached through that interface, on the right. The
 * other VisualRuntimeControl methods only store a reference or return null or nothing. main opens
 * the panel on its own in a window that ends the process on close.
 */
package com.sap.engine.services.rmi_p4.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.monitor.P4RuntimeControlInterface;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.naming.Context;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class P4RuntimeView extends JPanel implements VisualRuntimeControl, ActionListener {

    /**
     * Reference for the management interface object.
     */
    private ManagementInterface manInterface;

    /**
     * Reference for the main frame.
     */
    private Frame mainFrame;

    private EditorViewManager taskManager;

    /**
     * mainFrame is null until setFrame is called, in which case JOptionPane falls back to its
     * default frame.
     */
    public void popUpMessage(String message, String title) {
	JOptionPane.showMessageDialog(mainFrame, message, title, JOptionPane.INFORMATION_MESSAGE);
    }


    public JComponent getRuntimeControlComponent() {
	return this;
    }


    public JMenu getRuntimeMenu() {
	return null;
    }


    public JButton[] getRuntimeButtons() {
	return null;
    }


    public void setFrame(Frame frame) {
	mainFrame = frame;
    }


    public void setRuntime(ManagementInterface runtimeInterface) {
	setGlobalRuntime(runtimeInterface);
    }


    /**
     * Builds the split view with the local broker on the left and the remote broker on the right.
     *
     * @param runtimeInterface The new GlobalRuntime value
     */
    public void setGlobalRuntime(ManagementInterface runtimeInterface) {
	manInterface = runtimeInterface;
        setLayout(new BorderLayout());
	JSplitPane splitter = new JSplitPane();
	// Places the divider 250 pixels from the left edge.
	splitter.setDividerLocation(250);
	// Outside the try, so a failure getting the local monitor propagates to the caller.
	splitter.setLeftComponent(new BrokerView("LOCAL BROKER", P4ObjectBroker.init().getMonitor()));
	try{
	    // The cast needs the management interface to implement P4RuntimeControlInterface; if it
	    // does not, or getRemoteMonitor fails, the right side stays empty and the error appears in
	    // a dialog.
	    splitter.setRightComponent(new BrokerView("REMOTE BROKER", ((P4RuntimeControlInterface)manInterface).getRemoteMonitor()));
	}catch(Exception e){
	    e.printStackTrace();
	    popUpMessage("Remote broker information is not available: " + e, "P4 Runtime");
	}
	add(splitter, BorderLayout.CENTER);
    }


    public void freeResources() {
    }


    public void setUserTree(UserNode root) {
    }


    public void setTaskManager(EditorViewManager manager) {
	taskManager = manager;
    }


    public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
	// Any tool name other than the expected one is rejected; environment is not read.
	if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
	    throw new UnsupportedEditorException("admin_0");
	}
    }


    public void show(ManagementInterface serviceRuntimeInterface) {
	setRuntime(serviceRuntimeInterface);
    }


    public void actionPerformed(ActionEvent e) {
    }


    public static void main(String[] args)
	throws Exception {
	Hashtable env = new Hashtable();
	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
	env.put(Context.SECURITY_PRINCIPAL, "Administrator");
	env.put(Context.SECURITY_CREDENTIALS, "");

	// No runtime is set here, so the window shows an empty panel.
	P4RuntimeView panelLogical = new P4RuntimeView();

	JFrame frame = new JFrame();
	frame.setTitle("MEGA P4 Runtime :))");
	frame.getContentPane().add(panelLogical);
	frame.setSize(600, 400);
	frame.setVisible(true);
	// Closing the window ends the JVM.
	frame.addWindowListener(
	    new WindowAdapter() {
		public void windowClosing(WindowEvent windowevent) {
		    System.exit(0);
		}
	    }
	    );
    }
}
