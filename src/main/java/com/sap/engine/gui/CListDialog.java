/*
 * A dialog with a multi-select list and OK and Cancel buttons. A caller fills the list with
 * initList, calls showDialog to get whether OK was pressed, then reads the choice with
 * getSelected. The buttons only hide the dialog, so one instance can be shown again with its data.
 */
package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CListDialog extends JDialog implements ActionListener, ListSelectionListener{
	public static final String OK_CMD = "OK_CMD";
	public static final String CANCEL_CMD = "CANCEL_CMD";

	/**
	 * This is reset on each showDialog call. Closing the window without a button
	 * leaves it false.
	 */
	private boolean isOK = false;

	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	
	protected Frame frame;
	protected JPanel buttonPanel;
	protected JPanel listPanel;
	protected JList list = new JList();
	
    public CListDialog(Frame frame, String title) {
        // Modal, so setVisible(true) in showDialog blocks until a button hides the dialog.
        super(frame, title, true);
        buttonPanel = new JPanel();

        okButton.setText("OK");
        okButton.setActionCommand(OK_CMD);
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.setActionCommand(CANCEL_CMD);
        cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());
        listPanel.add(new JScrollPane(list), BorderLayout.CENTER);

        list.addListSelectionListener(this);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        pack();
        setLocationRelativeTo(frame);
    }

	//ActionListener
	public void actionPerformed(ActionEvent e){
		String cmd = e.getActionCommand();
		if(cmd.equals(OK_CMD)){
			okAction();
			return;
		}
		if(cmd.equals(CANCEL_CMD)){
			cancelAction();
			return;
		}
	}

	protected void okAction() {
		// Hides rather than disposes, keeping the list and its data for another showDialog.
		setVisible(false);
		isOK = true;
	}

	protected void cancelAction() {
		setVisible(false);
		isOK = false;
	}

	//ListSelectionListener
	public void valueChanged(ListSelectionEvent lse) {
	}

	/**
	 * Returns true only when OK was pressed during this showing.
	 */
	public boolean showDialog() {
		isOK = false;
		setVisible(true);
		return isOK;
	}

	/**
	 * Titles the list's border instead of the window, so the window title stays as given to the
	 * constructor.
	 */
	public void setTitle(String title) {
		listPanel.setBorder(new TitledBorder(title));
	}

	public void initList(String[] dataList) {
		// A null array keeps the current items.
		if(dataList != null) list.setListData(dataList);
	}

	public Object[] getSelected() {
		// Returns the selected items in list order, which may be several since multiple intervals
		// are allowed.
		return list.getSelectedValues();
	}
}
