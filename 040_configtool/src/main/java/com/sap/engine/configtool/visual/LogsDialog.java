/*
 * Runs a list of configuration tasks on a TasksThread and shows their log messages as they arrive.
 * Starting with tasks disables OK until the thread calls finished. Each log entry goes to the text
 * area and, through a second listener, to ConfigTool.log, which is saved when OK is pressed. A
 * CRITICAL entry interrupts the thread and makes OK exit the JVM. Escape is ignored and closing
 * the window only clicks OK.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.task.TasksThread;
import com.sap.engine.configtool.batch.task.TasksThreadListener;
import com.sap.engine.configtool.log.FileLogListenerImpl;
import com.sap.engine.configtool.log.Log;
import com.sap.engine.configtool.log.LogListener;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class represents Logs dialog
 */

public class LogsDialog extends AbstractDialog implements ActionListener, TasksThreadListener, LogListener {
	
	private static final String OK_CMD = "OK_CMD";
	
	/**
	 * Platform line separator that ends each appended log line.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	private JTextArea logsArea;
	
	private JButton okButton;
	
	private TasksThread tasksThread;
	
	private FileLogListenerImpl logFile;
	
	/**
	 * Set by the first CRITICAL log; once true, leaving through OK or Enter ends the process.
	 */
	private boolean isCritical;
	
	public LogsDialog(Frame frame) {
		super(frame, "Logs", true);
		initView();
		this.setLocationRelativeTo(frame);
		this.logFile = new FileLogListenerImpl("ConfigTool.log");
		this.isCritical = false;
	}

	private void initView() {
		getContentPane().setLayout(new BorderLayout());
		this.logsArea = new JTextArea();
		this.logsArea.setEditable(false);
		this.logsArea.setLineWrap(true);
		this.logsArea.setBackground(this.getBackground());
		JScrollPane scroll = new JScrollPane(this.logsArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setPreferredSize(new Dimension(400, 200));
		getContentPane().add(scroll, BorderLayout.CENTER);
		
		okButton = new JButton("OK");
		okButton.setActionCommand(OK_CMD);
		okButton.addActionListener(this);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(okButton);
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// 0 is Swing's DO_NOTHING_ON_CLOSE, so the window's close button never hides the dialog by
		// itself.
		setDefaultCloseOperation(0);        
		
		pack();
	}
	
	/**
	 * Both listeners are registered before the thread starts, so no log message is lost.
	 */
	public void showDialog(ArrayList tasks, ConfigurationHandler cfgHandler) {
		okButton.setEnabled(false);
		tasksThread = new TasksThread(tasks, cfgHandler, this);
        tasksThread.addLogListener(this);
        tasksThread.addLogListener(this.logFile);
        tasksThread.start();
		setVisible(true);
	}
	
	/**
	 * Reopens the dialog with OK already enabled and no tasks running.
	 */
	public void showDialog() {
		okButton.setEnabled(true);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent ae) {
		String actionCmd = ae.getActionCommand();
		if (actionCmd.equals(OK_CMD)) {
			this.logsArea.setText("");
			this.logFile.saveToFile();
			setVisible(false);
			if (this.isCritical) {
				System.exit(31415);
			}
		} 
	}
	
	protected void performEnterAction(KeyEvent e) {
    	okAction();
    }
    
    protected void performWindowClosingAction() {
    	// doClick does nothing on a disabled button, so the window cannot be closed until the
    	// tasks have finished.
    	okButton.doClick();
    }
    
    /**
     * Same steps as the OK command in actionPerformed, but guarded by the button's enabled state
     * so that Enter does nothing while tasks are running.
     */
    private void okAction() {
    	if (okButton.isEnabled()) {
	        this.logsArea.setText("");
	        this.logFile.saveToFile();
	        setVisible(false);
			if (this.isCritical) {
				System.exit(31415);
			}
    	}
    }
    
    protected void performEscapeAction(KeyEvent e) {
    	// block Escape event
    }

	public void finished() {
		okButton.setEnabled(true);
	}

	public void logPerformed(Log log) {
		this.logsArea.append(log.getLevel() + ": " + log.getMsg() + LINE_SEPARATOR);
		if (log.getLevel().equals("CRITICAL")) {
			// Stops the running tasks so that none run after a critical failure.
			tasksThread.interrupt();
			isCritical = true;
		}
	}
}
