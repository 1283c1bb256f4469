/*
 * Modal dialog that lets the user tick the servers on which an application will be started or
 * stopped. The caller builds it, fills the ServerTableModel through initData or updateData, shows
 * it, and after it closes reads isOk() and getServers(). The isStart flag chooses between start
 * and stop wording for the title and the panel border. OK, Cancel, Select All and Deselect All
 * buttons all route through actionPerformed; Enter and Escape are handled both by a key listener
 * and by the CEscapeDialog hooks.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.SortTable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * This dialog for choose servers on which an application will be started or
 * stopped.
 * 
 */
public class StartStopServerDialog extends CEscapeDialog implements ActionListener, KeyListener {

    /**
     * Holds the server rows; the table, the select buttons and getServers all work on this one
     * model.
     */
    private ServerTableModel tableModel = new ServerTableModel();
    private Frame frame; 
    private SortTable table;
    private JPanel panel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton selectAllBtn;
    private JButton deselectAllBtn;

    private final String OK_CMD = "OK";
    private final String CANCEL_CMD = "CANCEL";
    
    private final String SELECT_ALL_CMD = "SELECT_ALL";
    private final String DESELECT_ALL_CMD = "DESELECT_ALL";
    
    /**
     * Becomes true only through okAction and is set false by cancelAction.
     */
    private boolean isOk = false;
    private boolean isStart = false;
    
    public StartStopServerDialog(Frame owner, boolean isStart, String sAppName) {
	super(owner); 
	
	this.isStart = isStart;
	frame = owner;
	
	init(sAppName);
	// Registers the dialog with LookAndFeelHandler.
	LookAndFeelHandler.add(this);
    }
    
    private void init(String sAppName) {

		addKeyListener(this);

		table = new SortTable(tableModel);
		table.setModel(tableModel);

	panel = new JPanel();
	buttonPanel = new JPanel();

	okButton = new JButton("OK");
	okButton.setActionCommand(OK_CMD);
	okButton.addActionListener(this);

	cancelButton = new JButton("Cancel");
	cancelButton.setActionCommand(CANCEL_CMD);
	cancelButton.addActionListener(this);
	
	selectAllBtn = new JButton("Select All");
	selectAllBtn.setActionCommand(SELECT_ALL_CMD);
	selectAllBtn.addActionListener(this);	

	deselectAllBtn= new JButton("Deselect All");
	deselectAllBtn.setActionCommand(DESELECT_ALL_CMD);
	deselectAllBtn.addActionListener(this);	

	// Only one row can be selected at a time.
	table.getSelectionModel().setSelectionMode(
		ListSelectionModel.SINGLE_SELECTION);
	table.getColumnModel().getColumn(0).setPreferredWidth(70);// first column
								    // is smaller
	table.getColumnModel().getColumn(1).setPreferredWidth(400);// second
								    // column is
								    // wider

	buttonPanel.add(selectAllBtn);
	buttonPanel.add(deselectAllBtn);
	buttonPanel.add(new JSeparator());
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	
	if (isStart) {
	    panel.setBorder(new javax.swing.border.TitledBorder(
		    BorderFactory.createEtchedBorder(), "Start Application editor panel"));
	} else {
	    panel.setBorder(new javax.swing.border.TitledBorder(
		    BorderFactory.createEtchedBorder(), "Stop Application editor panel"));	    
	}
	
	panel.setLayout(new GridBagLayout());

	 
	// The scrolled table spans four grid columns and takes all the spare space; the button panel
	// below gets almost no weight.
	panel.add(new JScrollPane(table), new GridBagConstraints(0, 0, 4, 1,1.0, 1.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5, 5,5, 5), 0, 0));
	panel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(5, 5, 5, 5), 0, 0));

	panel.setPreferredSize(new Dimension(300,300));

	// Modal, so the caller's setVisible(true) blocks until OK or Cancel hides the dialog.
	setModal(true);
	setSize(new Dimension(640, 460));
	setResizable(true);
	if (isStart) {
	    setTitle("Start Application " + sAppName);
	} else {
	    setTitle("Stop Application " + sAppName);	    
	}
	
	getContentPane().add(panel);
	setLocationRelativeTo(frame);
    }

    public void initData(String[] servlJsp) {
	tableModel.initData(servlJsp);

    }

    public void updateData(String[] servlJsp) {
		tableModel.updateData(servlJsp);
	}
    
    /**
     * Passes column index 1 to the model and returns what it reports as selected.
     */
    public String[] getServers() {

		String[] servers = tableModel.getSelected(1);
		return servers;
	}
    
    public boolean isOk(){
        
        return isOk;
    }
    
    public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
	
		if (cmd.equals(OK_CMD)) {
		    okAction();
		} else if (cmd.equals(CANCEL_CMD)) {
		    cancelAction();
		} else if (cmd.equals(SELECT_ALL_CMD)) {
		    // Select All and Deselect All both go through selectAll, with true or false.
		    tableModel.selectAll(true);
		} else if (cmd.equals(DESELECT_ALL_CMD)) {
		    tableModel.selectAll(false);
		}
	}
	
	private void okAction() {
	    isOk = true;
	    setVisible(false);
	}
	
	/**
	 * Enter behaves like OK; Escape hides the dialog without changing isOk.
	 */
	public void keyPressed(KeyEvent keyEvent) {
	    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
	        okAction();
	    } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
	        setVisible(false);
	    }
    }

    public void keyReleased(KeyEvent keyEvent) {
    }

    public void keyTyped(KeyEvent keyEvent) {
    }
	
	private void cancelAction() {
		isOk = false;
		setVisible(false);
	}

	/**
	 * Enter and Escape keys reaching the CEscapeDialog hooks map to OK and Cancel.
	 */
	protected void performEnterAction(KeyEvent e) {
		okAction();
	}

	protected void performEscapeAction(KeyEvent e) {
		cancelAction();
	}
    
}
