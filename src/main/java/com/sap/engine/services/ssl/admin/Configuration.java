package com.sap.engine.services.ssl.admin;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Server socket configuration delegate.
 */
public class Configuration implements ActionListener, ListSelectionListener {

	// indicates first refresh call
	private boolean first_call = true;

	// communication container control
	private DispatcherRuntimeControl control; 

	// socket panel
	private JPanel socketPane; 

	// new sockets button
	private JRadioButton newSocketsButton; 

	// active sockets button
	private JRadioButton activeSocketsButton; 

	// table of sockets
	private JScrollPane tablePane; 

	private JTable table; 

	/**
	 * Model for the Host and Port columns; getServerHost reads column 0 and getServerPort reads
	 * column 1.
	 */
	private NonEditableModel tableModel;

	/**
	 * Constructor of class Configuration.
	 * 
	 * @param control communication container control.
	 */
	public Configuration(DispatcherRuntimeControl control) {
		// save parent
		this.control = control;

		// create pane
		socketPane = new JPanel(new GridBagLayout());
		socketPane.setAutoscrolls(true);
		// Only the panel is disabled; its child components are still enabled.
		socketPane.setEnabled(false);
		socketPane.setBorder(
				new TitledBorder(
						BorderFactory.createEtchedBorder(), " Configuration "));

		// create radio buttons
		ButtonGroup buttonGroup = new ButtonGroup();
		newSocketsButton = new JRadioButton("New Sockets", true);
		activeSocketsButton = new JRadioButton("Active Sockets", false);

		// register for action events
		newSocketsButton.addActionListener(this);
		activeSocketsButton.addActionListener(this);

		// add radio buttons to the group 
		buttonGroup.add(newSocketsButton);
		buttonGroup.add(activeSocketsButton);

		// add buttons to the panel
		socketPane.add(
				newSocketsButton, 
				new GridBagConstraints(
						0, 0, 
						1, 1, 
						0, 0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(5, 5, 5, 5), 
						0, 0)); 
		socketPane.add(
				activeSocketsButton, 
				new GridBagConstraints(
						1, 0, 
						1, 1, 
						0, 0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(5, 5, 5, 5), 
						0, 0)); 

		// create table
		tablePane = new JScrollPane(); 
		tableModel = new NonEditableModel(); 
		table = new JTable(tableModel);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		tablePane.getViewport().add(table);
		socketPane.add(
				tablePane, 
				new GridBagConstraints(
						0, 1, 
						2, 1, 
						0.5, 0.5, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.BOTH, 
						new Insets(5, 5, 5, 5), 
						0, 0)); 

		// clear table selection initialization
		table.setEnabled(false);
		table.clearSelection();
	} // end of Configuration(DispatcherRuntimeControl)

	/**
	 * Switches between new and active socket configuration.
	 * 
	 * @param e event details
	 */
	public void actionPerformed(ActionEvent e) {
		if (activeSocketsButton.isSelected()) {
			table.setEnabled(true);
			// select first row in socket table
			if (table.getRowCount() > 0) {
				// Selecting a row fires valueChanged, which tells the control about that socket.
				table.setRowSelectionInterval(0, 0);
			}
		}

		if (newSocketsButton.isSelected()) {
			table.setEnabled(false);
			table.clearSelection();
			// An empty host and port 0 stand for the configuration of new sockets.
			control.onAction("", 0, DispatcherRuntimeControl.CONFIGURATION);
		}
	}

	/**
	 * Returns selected host.
	 * 
	 * @return selected host
	 */
	private String getServerHost() {
		return table.getValueAt(table.getSelectedRow(), 0).toString();
	}

	/**
	 * Returns selected port.
	 * 
	 * @return selected port
	 */
	private int getServerPort() {
		// Throws NumberFormatException if the port cell does not hold an integer.
		return Integer.parseInt(table.getValueAt(table.getSelectedRow(), 1).toString());
	}

	/**
	 * Returns configuration pane.
	 * 
	 * @return configuration pane
	 */
	public JPanel getSocketPane() {
		return socketPane;
	}

	/**
	 * Refreshes GUI components and show active socket configuration.
	 */
	public void refresh() {
		String[][] data = null;

		try {
			data = control.getRuntime().getActiveServerSockets();

			// On the first call the list may still be empty, so it is read again up to 5 times,
			// about one second apart. first_call is reset to false after this, so the retry runs
			// only on the first refresh.
			if (first_call && data.length == 0) {
				for (int i = 0; i < 5 && data.length == 0; i++) { 			
					// $JL-WAIT$	
					try {
						// wait needs the monitor of this object; no notify is issued here, so it
						// is only a timed pause.
						synchronized (Configuration.this) {
							wait(1000);
						}
						// retry reading active sockets
						data = control.getRuntime().getActiveServerSockets();
					} catch (InterruptedException ie) {
						// retry reading active sockets
						data = control.getRuntime().getActiveServerSockets();
					}
				}
			}
			first_call = false;
			tableModel.setData(data);
			// CONFIG also reloads the list of available credentials.
			control.onAction("", 0, DispatcherRuntimeControl.CONFIG);
		} catch (Exception e) {
			ExceptionHandler.error("Unable to refresh SSL configuration.", e);
		}

		if (data != null && data.length > 0) {
			try {
				int index = -1;

				// Preference order: port "443", then the first port ending in "1", then the first
				// row.
				for (int i = 0; i < data.length; i++) {
					// attempt to find port with exactly 443
					if ("443".equals(data[i][1])) {
						index = i;
						break;
					} 
				}

				if (index < 0) {
					for (int i = 0; i < data.length; i++) {
						// attempt to find the https port
						if (data[i][1].endsWith("1")) {
							index = i;
							break;
						} // end of if()
					} // end of for()
				} // end of if()
				if (index < 0) {
					// fall back to the first socket
					index = 0;
				} // end of if()
				// new Integer is unboxed to the int parameter of onAction.
				control.onAction(data[index][0], new Integer(data[index][1]), DispatcherRuntimeControl.CONFIGURATION);
				// automatically select active sockets
				activeSocketsButton.setSelected(true);
				table.setEnabled(true);
				// select the chosen socket
				table.getSelectionModel().setSelectionInterval(index, index);
			} catch (Exception e) {
				ExceptionHandler.error("Unable to refresh SSL configuration.", e);
			}
		}
	}

	/**
	 * Listener for server socket table selection events.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Ignores the intermediate events of a selection that is still changing.
		if (e.getValueIsAdjusting()) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (!lsm.isSelectionEmpty()) {
			control.onAction(getServerHost(), getServerPort(), DispatcherRuntimeControl.CONFIGURATION);
		} 
	}
} // end of class Configuration
