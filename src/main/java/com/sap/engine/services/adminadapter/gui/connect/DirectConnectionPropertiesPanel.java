/*
 * Builds the form for a direct connection: user, host and port fields plus a transport-layer combo
 * box. The combo box has a Settings button that opens a proxy dialog for HTTP Tunneling or HTTPS,
 * or a route-string dialog for NI. initComponents fills the fields and the panel's cached proxy
 * and route strings from conn's Properties. The dialogs change only those cached strings, and save
 * validates the fields and writes everything back into the same Properties object. Changing the
 * combo box enables or disables the button and, for HTTPS or NI with nothing cached yet, opens the
 * matching dialog at once.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.gui.connect.BasicSettings;
import com.sap.engine.gui.connect.ProxyDialog;
import com.sap.engine.services.adminadapter.gui.NISettingsDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Listens to its own Settings button through actionPerformed and to the combo box through
 * itemStateChanged. Each text field also registers this panel as a focus listener, so the
 * superclass must provide that interface.
 */
public class DirectConnectionPropertiesPanel extends ConnectionPropertiesPanel implements ActionListener, ItemListener {


	/*-------------------------------------------------------------------------*
	 *		MEMBERS
	 *-------------------------------------------------------------------------*/
	
	private final JLabel userLabel             = new JLabel();
	private final JTextField userField           = new JTextField();
  private final JLabel hostLabel               = new JLabel();
	private final JTextField hostField           = new JTextField();
  private final JLabel portLabel               = new JLabel();
	private final JTextField portField           = new JTextField();

	/**
	 * Its items are the very String objects of ConnectionParameters.TRANSPORT_LAYERS, which is
	 * what lets itemStateChanged compare items by reference.
	 */
	private final JComboBox transportsBox                   = new JComboBox();
	private final JPanel transportsPanel                    = new JPanel(new BorderLayout(5, 5));
	private final JButton transportsButton                    = new JButton( 
																 BasicSettings.getResourceString(
																 "SettingsButton",
																 "Settings")
					    									 );
	/**
	 * Created on first use and shared by HTTP and HTTPS; displayProxyDialog reloads its host and
	 * port from the matching cached pair every time it opens.
	 */
	private ProxyDialog proxyDialog;
	/**
	 * Proxy values are cached per layer, so switching the combo box back and forth keeps what was
	 * entered for each layer until save writes it.
	 */
	private String httpProxyHost;
  private String httpProxyPort;
  private String httpsProxyHost;
  private String httpsProxyPort;
		/**
		 * Selectors for displayProxyDialog that decide which cached host and port pair it reads
		 * from and writes to.
		 */
		private static final int HTTP_PROXY_TYPE = 0;
		private static final int HTTPS_PROXY_TYPE = 1;
	/**
	 * Like the proxy dialog, it is created lazily and reused, with niRouteString holding the route
	 * between runs.
	 */
	private NISettingsDialog niSettingsDialog;
	private String niRouteString;
	
	
	
	/*-------------------------------------------------------------------------*
	 *		CONSTRUCTORS
	 *-------------------------------------------------------------------------*/
	
	public DirectConnectionPropertiesPanel( Frame owner, DirectConnectionProperties conn ) {
		super( owner, conn );
	}
	
	
	
	/*-------------------------------------------------------------------------*
	 *		PROTECTED METHODS
	 *-------------------------------------------------------------------------*/

	protected void initComponents() {
		
		this.setLayout( new GridBagLayout() );
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		userLabel.setText( BasicSettings.getResourceString( "UserNameLabel", "User Name:" ) );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 8, 5 );
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		this.add( userLabel, gridBagConstraints );

		// Each cached string defaults to an empty string when its key is absent, so the later
		// checks compare with "" rather than dealing with null.
		Properties props = conn.getProperties();
		httpProxyHost = props.getProperty( DirectConnectionProperties.HTTP_TUNNELING_PROXY_HOST, "" );		
		httpProxyPort = props.getProperty( DirectConnectionProperties.HTTP_TUNNELING_PROXY_PORT, "" );
		httpsProxyHost = props.getProperty( DirectConnectionProperties.HTTPS_PROXY_HOST, "" );		
		httpsProxyPort = props.getProperty( DirectConnectionProperties.HTTPS_PROXY_PORT, "" );
		niRouteString = props.getProperty( "NIRouteString", "" );
		
		userField.setText( props.getProperty( "UserName", "Administrator" ) );
		// Clamps the width to 10 to 40 columns; a new JTextField has 0 columns, so 0 + 2 = 2,
		// raised to 10, and 10 stays under 40.
		userField.setColumns( Math.min( Math.max( userField.getColumns() + 2, 10 ), 40 ) );
		userField.addFocusListener( this );
		// Tab order runs user, host, port, then the transport combo box.
		userField.setNextFocusableComponent( hostField );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 8, 5 );
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		
		this.add( userField, gridBagConstraints );

		hostLabel.setText( BasicSettings.getResourceString( "HostLabel", "Host:" ) );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 8, 5 );
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		this.add( hostLabel, gridBagConstraints );
		
		hostField.addFocusListener( this );
		hostField.setNextFocusableComponent( portField );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 8, 5 );
		gridBagConstraints.weightx = 0.1;
		this.add( hostField, gridBagConstraints );

		portLabel.setText( BasicSettings.getResourceString( "PortLabel", "Port:" ) );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 8, 5 );
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		this.add( portLabel, gridBagConstraints );
		
		portField.addFocusListener( this );
		portField.setNextFocusableComponent( transportsBox );

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 8, 5 );
		gridBagConstraints.weightx = 0.1;
		this.add( portField, gridBagConstraints );

	// *******************************************************************
	// the following methods add Components necessary for transport layer
	// section.
	// *******************************************************************
		String layerString = props.getProperty( "TransportLayer", "Default" );
		String str = null;
		// Selects the stored layer while filling the box; if TransportLayer matches no name, the
		// first item added stays selected. The item listener is only added further down, so this
		// selection opens no dialogs.
		for ( int i = 0; i < ConnectionParameters.TRANSPORT_LAYERS.length; i++ ) {
			str = ConnectionParameters.TRANSPORT_LAYERS[i];
			transportsBox.addItem( str );
			if (str.equals(layerString)) transportsBox.setSelectedIndex( i );
		}
		
		hostField.setText( props.getProperty( DirectConnectionProperties.HOST_NAME, DirectConnectionProperties.DEFAULT_HOST_NAME ) );
		// With no Port key the field ends up empty, which save then rejects as non-numeric.
		portField.setText( props.getProperty( DirectConnectionProperties.PORT ) );
		
		transportsButton.setMnemonic(
				 BasicSettings.getResourceString(
						"SettingsButtonMnemonic", "s").charAt( 0 )
		);
		
    // The button is enabled only for the three layers that have settings; itemStateChanged keeps
    // it in step afterwards.
    transportsButton.setEnabled( transportsBox.getSelectedItem().equals( "HTTP Tunneling" ) ||
				 transportsBox.getSelectedItem().equals( "HTTPS" ) ||
						transportsBox.getSelectedItem().equals( "NI" ) );
		transportsButton.addActionListener( this );

		transportsPanel.setLayout( new BorderLayout() );
		transportsPanel.add( transportsButton, BorderLayout.EAST );
		transportsBox.addItemListener( this );
		transportsPanel.add( transportsBox, BorderLayout.CENTER );
		
		transportsPanel.setBorder( 
				BorderFactory.createCompoundBorder( 
						BorderFactory.createTitledBorder( " Transport Layer " ),
						BorderFactory.createEmptyBorder( 5, 10, 5, 10 )
				)
		);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(11, 5, 5, 5 );
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 0.1;
		this.add( transportsPanel, gridBagConstraints );
	
	}
	
	/**
	 * Checks port, user name and host in that order, stops at the first failure and puts focus on
	 * the offending field. silent only hides the warning boxes. Returns true only once every
	 * value, TransportLayer included, is written into conn's Properties.
	 */
	public boolean save( boolean silent ) {
		int portNumber = 0;
		try {
			// An empty or non-numeric port fails here; ports outside 1 to 65535 are rejected below.
			portNumber = Integer.parseInt( portField.getText().trim() );
		}
		catch ( NumberFormatException ex ) {
			if( silent == false ) {
				JOptionPane.showMessageDialog( owner,
											BasicSettings.getResourceString( "InvalidPortMsg", "Invalid port number !" ),
											BasicSettings.getResourceString( "ErrorMsg", "Error" ),
											JOptionPane.WARNING_MESSAGE
										);
			}
			portField.requestFocus();
			return false; // forbid buttons press, if invalid port number
		}
		// For example, "0" or "70000" parse without error but are caught here.
		if ( portNumber < 1 || portNumber > 65535 ) {
			if( silent == false ) {
				JOptionPane.showMessageDialog( owner,
											BasicSettings.getResourceString( "InvalidPortMsg", "Invalid port number !" ),
											BasicSettings.getResourceString( "ErrorMsg", "Error" ),
											JOptionPane.WARNING_MESSAGE
										);
			}
			portField.requestFocus();
			return false; // forbid buttons press, if invalid port number (out of range)
		}
		if ( userField.getText().trim().equals( "" ) ) {
			if( silent == false ) {
				JOptionPane.showMessageDialog( owner,
											BasicSettings.getResourceString( "InvalidNameMsg", "Invalid username !" ),
											BasicSettings.getResourceString( "ErrorMsg", "Error" ),
											JOptionPane.WARNING_MESSAGE
										);
			}
			userField.requestFocus();
			return false; // forbid buttons press, if username is empty
		}
		if ( hostField.getText().trim().equals( "" ) ) {
			if( silent == false ) {
				JOptionPane.showMessageDialog( owner,
											BasicSettings.getResourceString( "InvalidHostName", "You must enter valid hostname !" ),
											BasicSettings.getResourceString( "ErrorMsg", "Error" ),
											JOptionPane.WARNING_MESSAGE
										);
			}
			hostField.requestFocus();
			return false; // forbid buttons press, if host name is empty
		}

		// User, host and port are stored before the transport checks, so a false return from the
		// HTTPS or NI branch still leaves these three updated.
		Properties props = conn.getProperties();
		props.setProperty( "UserName", userField.getText() );
		props.setProperty( DirectConnectionProperties.HOST_NAME, hostField.getText() );
		props.setProperty( DirectConnectionProperties.PORT, portField.getText() );
		
		String transportLayer = (String) transportsBox.getSelectedItem();
		// HTTP Tunneling proxy values are optional: each is written only when non-empty, while the
		// HTTPS and NI keys are removed.
		if (transportLayer.equals("HTTP Tunneling")) {
			if (!"".equals(httpProxyHost))
				props.setProperty( DirectConnectionProperties.HTTP_TUNNELING_PROXY_HOST, httpProxyHost );
			if (!"".equals(httpProxyPort))
				props.setProperty( DirectConnectionProperties.HTTP_TUNNELING_PROXY_PORT, httpProxyPort );
			props.remove(DirectConnectionProperties.HTTPS_PROXY_HOST);
			props.remove(DirectConnectionProperties.HTTPS_PROXY_PORT);
			props.remove("NIRouteString");
		}
		else if (transportLayer.equals("HTTPS")) {
			// HTTPS requires both proxy values. A missing one opens the proxy dialog even in
			// silent mode and returns before TransportLayer is saved.
			if ("".equals(httpsProxyHost)) {
				if( !silent ) {
					JOptionPane.showMessageDialog( owner,
							BasicSettings.getResourceString( "InvalidProxyHost", "Invalid proxy hostname !" ),
							BasicSettings.getResourceString( "ErrorMsg", "Error" ),
							JOptionPane.WARNING_MESSAGE
					);
				}
				displayProxyDialog(HTTPS_PROXY_TYPE);
				return false;
			}
			if ("".equals(httpsProxyPort)) {
				if( !silent ) {
					JOptionPane.showMessageDialog( owner,
							BasicSettings.getResourceString( "InvalidProxyPort", "Invalid proxy port!" ),
							BasicSettings.getResourceString( "ErrorMsg", "Error" ),
							JOptionPane.WARNING_MESSAGE
					);
				}
				displayProxyDialog(HTTPS_PROXY_TYPE);
				return false;
			}
			props.setProperty( DirectConnectionProperties.HTTPS_PROXY_HOST, httpsProxyHost );
			props.setProperty( DirectConnectionProperties.HTTPS_PROXY_PORT, httpsProxyPort );
			
			props.remove(DirectConnectionProperties.HTTP_TUNNELING_PROXY_HOST);
			props.remove(DirectConnectionProperties.HTTP_TUNNELING_PROXY_PORT);
			props.remove("NIRouteString");
		}
		else if (transportLayer.equals("NI")) {
			// NI requires a route string; when it is empty the NI dialog opens and TransportLayer
			// is not saved.
			if ("".equals(niRouteString)) {
				if( !silent ) {
					JOptionPane.showMessageDialog( owner,
							BasicSettings.getResourceString( "InvalidSAPRouterStr", "Invalid SAP Router String !" ),
							BasicSettings.getResourceString( "ErrorMsg", "Error" ),
							JOptionPane.WARNING_MESSAGE
					);
				}
				displayNISettingsDialog();
				return false;
			}
			props.setProperty( "NIRouteString", niRouteString );

			props.remove(DirectConnectionProperties.HTTP_TUNNELING_PROXY_HOST);
			props.remove(DirectConnectionProperties.HTTP_TUNNELING_PROXY_PORT);
			props.remove(DirectConnectionProperties.HTTPS_PROXY_HOST);
			props.remove(DirectConnectionProperties.HTTPS_PROXY_PORT);
		}
		// Any other layer, such as Default, reaches this line without adding or removing proxy or
		// route keys.
		props.setProperty( "TransportLayer", transportLayer );

		return true;
	}
	
	public String getDescription() {
		
		return "Specify connection parameters for a direct connection to a dispatcher node.";
		
	}
	
	public void requestFocus() {
		
		userField.requestFocus();
		
	}
	
	public boolean hasSaveButton() {
		
		return true;
		
	}


	/**
	 * The current combo box selection, not the event, decides which dialog opens; the button is
	 * enabled only for these three layers.
	 */
	public void actionPerformed( ActionEvent ae ) {
		if (transportsBox.getSelectedItem().equals("HTTP Tunneling")) {
  		displayProxyDialog(HTTP_PROXY_TYPE);
    } else if (transportsBox.getSelectedItem().equals("HTTPS")) {
    	displayProxyDialog(HTTPS_PROXY_TYPE);
    } else if (transportsBox.getSelectedItem().equals("NI")) {
    	displayNISettingsDialog();
    }
	}

	/**
	 * The dialog is prefilled from the chosen pair, and the cached strings change only when
	 * showDialog returns true; otherwise the previous values stay.
	 */
	private  void displayProxyDialog(int proxyType) {
		if(proxyDialog == null)
			proxyDialog = new ProxyDialog(owner);
		switch (proxyType) {
			case HTTP_PROXY_TYPE  :
				proxyDialog.setHost(httpProxyHost);
				proxyDialog.setPort(httpProxyPort);
				break;
			case HTTPS_PROXY_TYPE :
				proxyDialog.setHost(httpsProxyHost);
				proxyDialog.setPort(httpsProxyPort);
		}
		if (proxyDialog.showDialog()) {
			switch (proxyType) {
				case HTTP_PROXY_TYPE  : 
				 	httpProxyHost = proxyDialog.getHost();
		    	httpProxyPort = proxyDialog.getPort();
					break;
				case HTTPS_PROXY_TYPE :
				 	httpsProxyHost = proxyDialog.getHost();
		    	httpsProxyPort = proxyDialog.getPort();
			}
   	}
	}

	/**
	 * The cached route string is replaced only when showDialog returns true.
	 */
	private  void displayNISettingsDialog() {
		if(niSettingsDialog == null)
			niSettingsDialog = new NISettingsDialog(owner);
		niSettingsDialog.setRouteString(niRouteString);
		if (niSettingsDialog.showDialog()) {
			niRouteString = niSettingsDialog.getRouteString();
   	}
	}

	/**
	 * A JComboBox sends one event for the deselected item and one for the newly selected item. The
	 * reference check keeps only the second, because getSelectedItem returns the same String
	 * object the event carries.
	 */
	public void itemStateChanged( ItemEvent ie ) {
		String selectedItem = (String) transportsBox.getSelectedItem();
		if ( ie.getItem() == selectedItem ) {
			if (selectedItem.equals("HTTP Tunneling")) {
				if (!transportsButton.isEnabled()) {
					transportsButton.setEnabled(true);
				}
			} else if (selectedItem.equals("HTTPS")) {
				if (!transportsButton.isEnabled()) {
					transportsButton.setEnabled(true);
				}
				// Opens the proxy dialog straight away when either HTTPS value is still empty,
				// since save would refuse it anyway.
				if(httpsProxyHost.equals("") || httpsProxyPort.equals("")) {
  				displayProxyDialog(HTTPS_PROXY_TYPE);
  			}
			} else if (selectedItem.equals("NI")) {
				if (!transportsButton.isEnabled()) {
					transportsButton.setEnabled( true );
				}
	   		if(niRouteString.equals(""))
					displayNISettingsDialog();
			} else if (transportsButton.isEnabled()) {
				transportsButton.setEnabled( false );
			}
		}
		
	}

}


/*-------------------------------------------------------------------------*
 *		End of File
 *-------------------------------------------------------------------------*/
