/*
 * Builds the main window: the constructor creates a ClassloaderMonitorFrameManager and a menu bar
 * around it, applies the saved size and position and adds a look-and-feel menu.
 * drawClassloadersPanel then builds the working view: a ComponentTreePanel for the given
 * ApplicationMode beside a fresh ClassLoaderPaneLogical in a scroll pane, joined by split panes.
 * Closing the window is passed to the manager's exitAction.
 */
package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.ClassloaderMonitorFrameManager;
import com.sap.engine.tools.refsviewer.core.container.ApplicationMode;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class ClassloaderMonitorFrame  extends CFrame {

	protected ClassloaderMonitorFrameManager manager = null;
	protected MainMenuBar menuBar = null;

	protected JScrollPane leftScrollPane = null;
	protected JScrollPane centerScrollPane = null;
	protected JScrollPane rightScrollPane = null;

	/**
	 * Static, so it always refers to the panel from the latest drawClassloadersPanel call,
	 * whichever frame made it.
	 */
	protected static ClassLoaderPaneLogical centralPanel = null;
	protected JPanel leftPanel = null;
	protected JPanel rightPanel = new JPanel();
	protected JSplitPane leftSplitPane = null;
	protected JSplitPane rightSplitPane = null;


	protected ClassloaderMonitorConfigurator config = ClassloaderMonitorConfigurator.getInstance();

	public ClassloaderMonitorFrame() {
		super("SAP J2EE Classloader Monitor");
		initView();
	}

	private void initView() {
		manager = new ClassloaderMonitorFrameManager(this);
		menuBar = new MainMenuBar(manager);

		addWindowListener(this);
		setIconImage(loadImage("images/sap_logo22x22_new.gif"));
		initPosition();
		menuBar.add(getLookAndFeelMenu());
		setJMenuBar(menuBar);
	}

	public void drawClassloadersPanel(ApplicationMode am) {
		// Removing the previous split pane lets repeated calls replace the view instead of
		// stacking another one.
		if (leftSplitPane != null) {
			getContentPane().remove(leftSplitPane);
		}
		leftPanel = new ComponentTreePanel(am);
		centralPanel = new ClassLoaderPaneLogical();
		centralPanel.setLayout(new BorderLayout());
		leftScrollPane = new JScrollPane(leftPanel);
		centerScrollPane = new JScrollPane(centralPanel);
		rightScrollPane = new JScrollPane(rightPanel);
		rightSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, centerScrollPane, rightScrollPane);
		rightSplitPane.setOneTouchExpandable(true);

		leftSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, centerScrollPane);
		leftSplitPane.setOneTouchExpandable(true);

		getContentPane().add(leftSplitPane, BorderLayout.CENTER);
		// pack sizes the window to the new content before it is positioned and shown.
		pack();
		this.setFrameLocation();
		this.setVisible(true);
	}


	protected void initPosition() {
		// Values come from ClassloaderMonitorConfigurator; any missing or non-numeric entry
		// becomes 0.
		int width = config.getInt(config.INITIAL_WIDTH);
		int height = config.getInt(config.INITIAL_HEIGHT);
		int locateX = config.getInt(config.POS_X);
		int locateY = config.getInt(config.POS_Y);
		this.setSize(width,height);
		this.setLocation(locateX,locateY);
	}


	public static void main(String[] args) {
		ClassloaderMonitorFrame cmf = new ClassloaderMonitorFrame();
		cmf.setVisible(true);
	}

	public void windowClosing(java.awt.event.WindowEvent windowEvent) {
		manager.exitAction();
	}
	public void windowClosed(java.awt.event.WindowEvent windowEvent) {
	}
	public void windowDeiconified(java.awt.event.WindowEvent windowEvent) {
	}
	public void windowOpened(java.awt.event.WindowEvent windowEvent) {
	}
	public void windowActivated(java.awt.event.WindowEvent windowEvent) {
	}
	public void windowDeactivated(java.awt.event.WindowEvent windowEvent) {
	}
	public void windowIconified(java.awt.event.WindowEvent windowEvent) {
	}

 public void stateChanged(int state) {
 }


	public void closePerformed(){
			// Runs the superclass close handling first, then ends the JVM.
			super.closingPerformed();
			System.exit(0);
	}


}
