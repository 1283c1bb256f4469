/*
 * Builds the server identity panel: a read-only hint, a list of credentials enabled for one host
 * and port, and Add and Remove buttons. Add opens a dialog of supported credentials and Remove
 * takes the list selection; either way the names go to the runtime for the stored host and port.
 * On success the control is notified so this list and the suites reload. The host and port come
 * only from setServerSocket and stay "" and 0 until it is called, while refresh and
 * refreshAvailableList fill the two lists and report failures through ExceptionHandler instead of
 * throwing.
 */
package com.sap.engine.services.ssl.admin;

import com.sap.engine.gui.CListDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Certificates delegate.
 * 
 */
public class Certificates implements ActionListener {

	/**
	 * Parent control that supplies the runtime and receives change notifications.
	 */
	private DispatcherRuntimeControl control;

	// host to enable credentials for
	private String host = "";

	// port to enable credentials for
	private int port = 0;

	// certificates panel
	private JPanel certificatePane;

	// enabled certificates list
	private JList enabledList; 

	private JButton enableButton; 

	private JButton disableButton; 

	// supported certificates list
	private CListDialog supportedCertsDlg;

	/**
	 * Creates certificate delegate and initializes resources.
	 * 
	 * @param control parent container
	 */
	public Certificates(DispatcherRuntimeControl control) {
		// set control
		this.control = control;

		// Built once with no owner frame and refilled by refreshAvailableList, so Add shows
		// whatever list was loaded last.
		supportedCertsDlg = new CListDialog(null, "Available Credentials");
		supportedCertsDlg.setSize(new Dimension(400, 300));
		supportedCertsDlg.setTitle(" Credentials ");

		certificatePane = new JPanel(new BorderLayout());

		//--> info panel
		JTextArea textArea = new JTextArea("Choose default credentials that will be used in handshake. Different credentials are needed for enabling of different cipher suites. Choose keys first.");
		textArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		textArea.setLineWrap(true);
		// Disabling makes the hint read-only, and the disabled text colour is set to the panel
		// foreground so it does not look greyed out.
		textArea.setEnabled(false);
		textArea.setBackground(certificatePane.getBackground());
		textArea.setDisabledTextColor(certificatePane.getForeground());
		certificatePane.add(textArea, BorderLayout.NORTH);
		//<-- info panel

		JPanel temp = new JPanel(new BorderLayout());
		//--> enabled certs
		// create enabled list
		enabledList = new JList(new Vector());
		JScrollPane enabledListPane = new JScrollPane();
		enabledListPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), " Enabled Credential "));
		enabledListPane.getViewport().add(enabledList);
		temp.add(enabledListPane, BorderLayout.CENTER);

		// create enable disable buttons
		JPanel buttonPane = new JPanel(new GridBagLayout());
		enableButton = new JButton("Add");
		enableButton.addActionListener(this);
		buttonPane.add(enableButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0)); 

		// create disable button
		disableButton = new JButton("Remove");
		disableButton.addActionListener(this);
		buttonPane.add(disableButton, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0)); 

		// An empty weighted filler in row 2 takes the spare height, which keeps the two buttons at
		// the top.
		buttonPane.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0)); 
		temp.add(buttonPane, BorderLayout.EAST); 
		certificatePane.add(temp, BorderLayout.CENTER);
		//<-- enabled certs
	} // end of Certificates(DispatcherRuntimeControl)

	/**
	 * Enables and disables credentials.
	 */
	public void actionPerformed(ActionEvent e) {
		// Set only when a runtime call returns normally, so a cancelled dialog or a failed call
		// sends no notification.
		boolean changed = false;
		if (e.getSource() == enableButton) {
			// ask for add
			if (supportedCertsDlg.showDialog()) {
				// get all selected entries
				Object[] values = supportedCertsDlg.getSelected();
				// Each selected entry is sent as its toString text; with nothing selected a
				// zero-length array is still passed on.
				String[] stringValues = new String[values.length]; 
				for (int i = 0; i < values.length; i++) {
					stringValues[i] = values[i].toString();
				}

				try {
					// Uses the host and port from setServerSocket, which can differ from the
					// arguments of the last refresh.
					control.getRuntime().addCredentials(host, port, stringValues);
					changed = true;
				} catch (Exception exc) {
					ExceptionHandler.error("Unable to add credentials to port configuration.", exc);
				}
			}
		} else if (e.getSource() == disableButton) {
			// With no selection this is an empty array, and removeCredentials is still called.
			Object[] values = enabledList.getSelectedValues();
			String[] stringValues = new String[values.length]; 
			for (int i = 0; i < values.length; i++) {
				stringValues[i] = values[i].toString();
			}

			try {
				control.getRuntime().removeCredentials(host, port, stringValues);
				changed = true;
			} catch (Exception exc) {
				ExceptionHandler.error("Unable to remove credentials from port configuration.", exc);
			}
		} 

		if (changed) {
			// For CERTIFICATES the control reloads this enabled list and both suite lists.
			control.onAction(host, port, DispatcherRuntimeControl.CERTIFICATES);
		}
	}

	public void getProperties(String name) {
	    // The given name is shown as the message body.
	    JOptionPane.showMessageDialog(certificatePane, name, "Properties", JOptionPane.PLAIN_MESSAGE);	
	}

	/**
	 * Returns certificate panel.
	 * 
	 * @return certificates panel
	 */
	public JPanel getCertificatePane() {
		return certificatePane;
	}

	/**
	 * Reloads the enabled credentials of the given server socket.
	 * 
	 * @param host listening host
	 * @param port listening port
	 */
	public void refresh(String host, int port) {
		try {
			// refresh key list
			String[] credentials = control.getRuntime().getCredentials(host, port);
			// setListData replaces the whole list, so entries no longer returned disappear.
			enabledList.setListData(credentials);
		} catch (Exception e) {
			ExceptionHandler.error("Unable to refresh port configuration.", e);
		}
	}

	public void refreshAvailableList(String host, int port) {
		try {
			// The control calls this only for the CONFIG notification, which comes after the
			// socket table is loaded.
			supportedCertsDlg.initList(control.getRuntime().getSupportedCredentials(host, port));
		} catch (Exception e) {
			ExceptionHandler.error("Unable to refresh port configuration.", e);
		}
	}

	/**
	 * Sets listening server socket.
	 * 
	 * @param host listening host
	 * @param port listening port
	 */
	public void setServerSocket(String host, int port) {
		// Stored for later Add and Remove actions; nothing is reloaded here.
		this.host = host;
		this.port = port;
	}
} // end of class Certificates
