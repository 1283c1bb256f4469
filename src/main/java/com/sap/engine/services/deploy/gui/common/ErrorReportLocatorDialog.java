/*
 * Shows a list of error entries gathered from an array of error reports and lets the user inspect
 * one entry and jump to where it came from. initList flattens each non-null report's getErrors()
 * array into the list model. Selecting an entry fills the short and help message areas and
 * switches the Go To and Exception buttons on or off. Go To finds the report that owns the
 * selected entry and asks each registered MainTabPanel whose made-from constant equals that
 * report's tab value to select the matching node. setValues, setErrorObjects and clear all replace
 * the shared errorObj array and rebuild the list from it.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.MainTabPanel;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LogViewerDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ErrorReportLocatorDialog extends CEscapeDialog implements ActionListener, ListSelectionListener {

	private JList errorList = new JList();
	private DefaultListModel listModel = new DefaultListModel();
	private JTextArea message = new JTextArea();
	private JTextArea helpMessage = new JTextArea();
	/**
	 * Source reports. The list is always rebuilt from this array, and getErrorObjectParent
	 * searches it to map a selected entry back to the report that owns it.
	 */
	private ErrorReportObject[] errorObj;
	private LogViewerDialog logDialog;
	private Frame frame;
	private JButton exceptionButton;
	private JButton goToButton;
	/**
	 * Tab panels registered through addMainTabPanel. gotoAction scans all of them, so every panel
	 * whose made-from constant matches receives selectNode, not just the first.
	 */
	private Vector mainTabPanel = new Vector();

	public ErrorReportLocatorDialog(Frame frame, ErrorReportObject[] errorObj) {
		super(frame, "Error Reporting...", false);
  		this.errorObj = errorObj;
		this.frame = frame;
		// init builds the components and fills the list before pack sizes the dialog.
		this.init();
		this.pack();
	}

	public ErrorReportLocatorDialog(Frame frame) {
		this(frame, null);
	}

	void init() {
		// Created once here and reused for every stack trace that exceptionAction shows.
		logDialog = new LogViewerDialog(frame,"Exception");
		logDialog.setSize(new Dimension(150,300));
		errorList.setModel(listModel);
		errorList.addListSelectionListener(this);
		JScrollPane errorListScroll = new JScrollPane(errorList);
		errorListScroll.setPreferredSize(new Dimension(150,300));
  		message.setWrapStyleWord(true);
		JScrollPane messageScroll = new JScrollPane(message);
		JScrollPane helpMessageScroll = new JScrollPane(helpMessage);
		helpMessage.setWrapStyleWord(true);
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		JPanel closeButtonPanel = new JPanel();
		closeButtonPanel.setLayout(new FlowLayout());
		JPanel goToButtonPanel = new JPanel();
		goToButtonPanel.setLayout(new FlowLayout());

		JPanel errorPanel = new JPanel();
		errorPanel.setLayout(new BorderLayout());
		errorPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
										    			  "Error ID"));
		errorPanel.add(errorListScroll, BorderLayout.CENTER);
 		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
		messagePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
														 "Short Message"));
		messagePanel.add(messageScroll , BorderLayout.CENTER);
		JPanel helpMessagePanel = new JPanel();
		helpMessagePanel.setLayout(new BorderLayout());
		helpMessagePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
														 "Help Message"));
		helpMessagePanel.add(helpMessageScroll , BorderLayout.CENTER);

		JButton closeButton = new JButton("Close");
		closeButton.setActionCommand("close");
		closeButton.addActionListener(this);
 		goToButton = new JButton("Go To");
		goToButton.setActionCommand("goto");
		goToButton.addActionListener(this);
		exceptionButton = new JButton("Exception");
		exceptionButton.setActionCommand("exception");
		exceptionButton.addActionListener(this);

		closeButtonPanel.add(closeButton, null);
		goToButtonPanel.add(goToButton, null);
		goToButtonPanel.add(exceptionButton, null);
		// The error list spans columns 0 to 4 and rows 0 to 9 on the left. The short and help
		// message panels stack in columns 5 to 8, in rows 0 to 3 and 4 to 7. The button panel sits
		// under them in columns 7 and 8 of row 8.
		mainPanel.add(errorPanel, new GridBagConstraints(0, 0, 5, 10, 0.1, 0.1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(messagePanel, new GridBagConstraints(5, 0, 4, 4, 0.1, 0.1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
 		mainPanel.add(helpMessagePanel, new GridBagConstraints(5, 4, 4, 4, 0.1, 0.1
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
 		mainPanel.add(goToButtonPanel, new GridBagConstraints(7, 8, 2, 1, 0.0, 0.0
							, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.getContentPane().add(closeButtonPanel, BorderLayout.SOUTH);
		// Both buttons start disabled because nothing is selected yet; valueChanged enables them
		// once an entry is chosen.
		goToButton.setEnabled(false);
		exceptionButton.setEnabled(false);
		initList();
		this.setSize(new Dimension(640,480));
	}

    private void initList() {
		// The model is emptied before refilling, so repeated calls don't duplicate entries. Null
		// reports and reports with a null error array add nothing, and a null errorObj leaves the
		// list empty.
		listModel.removeAllElements();
   		if (errorObj != null) {
            for (int i=0; i<errorObj.length; i++) {
				if (errorObj[i]!=null && errorObj[i].getErrors()!=null) {
					for (int j=0; j<errorObj[i].getErrors().length; j++)
					listModel.addElement(errorObj[i].getErrors()[j]);
				}
			}
		}
		this.setSize(new Dimension(640,480));
	}

	public void actionPerformed(ActionEvent e) {
	    // Commands are compared ignoring case against the strings set with setActionCommand in
	    // init.
	    if (e.getActionCommand().equalsIgnoreCase("close")) {
			this.setVisible(false);
		} else if (e.getActionCommand().equalsIgnoreCase("goto")) {
		      gotoAction();
 		} else if (e.getActionCommand().equalsIgnoreCase("exception")) {
		      exceptionAction();
		}
	}

	public void valueChanged(ListSelectionEvent ev) {
    	// The text areas are cleared first, then filled with the selected entry's texts. The
    	// Exception button is enabled only for a stack trace that is non-null and not blank after
    	// trim; for example, a trace of three spaces leaves it disabled.
    	if (!errorList.isSelectionEmpty()) {
			goToButton.setEnabled(true);
			clearFields();
			message.setText(((ErrorObject) errorList.getSelectedValue()).getMessage());
			helpMessage.setText(((ErrorObject) errorList.getSelectedValue()).getHelpMessage());
			exceptionButton.setEnabled(((ErrorObject) errorList.getSelectedValue()).getExceptionStacktrace() != null
				&& !((ErrorObject) errorList.getSelectedValue()).getExceptionStacktrace().trim().equals(""));
		} else {
			goToButton.setEnabled(false);
		    clearFields();
		}
	}

	public void clearFields() {
 		message.setText("");
		helpMessage.setText("");
   	}

   	public void clear() {
   		// Drops the reports and empties the list model, then blanks both message areas. Registered
   		// tab panels are kept.
   		this.errorObj = null;
		initList();
    	message.setText("");
		helpMessage.setText("");
	}

	private void gotoAction() {
		if (mainTabPanel == null || errorList.isSelectionEmpty())
			return;
		// The selected entry is mapped back to its owning report so that the report's tab value
		// can be compared with each panel's made-from constant.
		ErrorReportObject tempReport = getErrorObjectParent((ErrorObject) errorList.getSelectedValue());
		for (int i = 0; i < mainTabPanel.size(); i++) {
            if (tempReport.getTabPane() == ((MainTabPanel) mainTabPanel.elementAt(i)).getMadeFromConstant())
            ((MainTabPanel) mainTabPanel.elementAt(i)).selectNode(tempReport, (ErrorObject) errorList.getSelectedValue());
		}

    }

	/**
	 * Matches by reference, not by equals, and returns the first report whose error array holds
	 * the same instance. Returns null when errorObj is null or when no report holds the entry.
	 */
	private ErrorReportObject getErrorObjectParent(ErrorObject eObj) {
 		if (this.errorObj == null)
			return null;
        for (int i = 0; i < errorObj.length; i++) {
          	if (errorObj[i] == null)
          		continue;
          	ErrorObject[] errorArray = errorObj[i].getErrors();
		 	if (errorArray != null) {
	                   for (int j = 0; j < errorArray.length; j++) {
                           if (errorArray[j] == eObj)
					     return errorObj[i];
				       }
			}
		}
		return null;
    }

    private void exceptionAction() {
		if (!errorList.isSelectionEmpty()) {
		  	// Uses the same non-blank check as valueChanged. A missing or blank trace shows a
		  	// warning dialog instead of the log viewer.
		  	if (((ErrorObject) errorList.getSelectedValue()).getExceptionStacktrace() != null
          			&& !((ErrorObject) errorList.getSelectedValue()).getExceptionStacktrace().trim().equals(""))
          			logDialog.show(this, ((ErrorObject) errorList.getSelectedValue()).getExceptionStacktrace());
               else
           			JOptionPane.showMessageDialog(frame, "Error", "No stacktrace available", JOptionPane.WARNING_MESSAGE);
	   }
    }

    public void setValues(ErrorReportObject[] er) {
		// clear runs first, so the message areas are blanked as well as the list being rebuilt.
		// setErrorObjects below only rebuilds the list.
		clear();
		this.errorObj = er;
	 	initList();
	}

	/**
	 * Pressing Enter acts like the Go To button.
	 */
	protected void performEnterAction(KeyEvent e) {
		gotoAction();
	}

	public ErrorReportObject[] getErrorObjects() {
	    return this.errorObj;
	}

	public void setErrorObjects(ErrorReportObject[] errorObj) {
	    this.errorObj = errorObj;
		initList();
	}

	public void addMainTabPanel(MainTabPanel mainTabPanel1) {
		// Panels equal to one already registered are ignored, so the same panel is not asked twice
		// to select a node.
		if (!mainTabPanel.contains ( mainTabPanel1)) {
           mainTabPanel.add(mainTabPanel1);
		}
	}

}
