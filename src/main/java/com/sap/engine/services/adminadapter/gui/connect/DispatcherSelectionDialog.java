/*
 * Shows the dispatcher nodes as a list, rendering each ConnectionParameters entry as host:port in
 * list order, and records which one the user picks. Select, Enter (the default button) and a
 * double-click routed through DoubleClickList all set connectionParameters to the entry at the
 * selected index and hide the dialog. Cancel clears the choice to null and hides the dialog. The
 * caller reads the outcome through getConnectionParameters once the dialog is hidden.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

/**
 * This class displays a dialog with all available dispatcher nodes.
 *
 */
public class DispatcherSelectionDialog extends CEscapeDialog implements ActionListener {
	
	/**
	 * Applied to the list panel before pack, so the list area starts at 200 by 150 pixels whatever
	 * the number of entries.
	 */
	private static final Dimension PREFERRED_SIZE = new Dimension( 200, 150 );
	
	/**
	 * Stays null until a valid selection is made, and is reset to null by Cancel.
	 */
	private ConnectionParameters connectionParameters;

    private final List dispatcherList;

	protected final String SELECT_CMD	= "select";
	protected final String CANCEL_CMD	= "cancel";
	
	private final JFrame owner;
	
	private final JTextArea description			 = new JTextArea();
	private final JList connectionsList			 = new JList();
	private final JScrollPane connectionsScrollPane			 = new JScrollPane();
	private final JPanel buttonPanel					 = new JPanel();
	private final JPanel connectionsListPanel	 = new JPanel();
	private final JButton cancelButton				 = new JButton();
	private final JButton connectButton			 = new JButton();
	/**
	 * Must stay declared after connectionsList and SELECT_CMD, because field initializers run in
	 * order and this one attaches itself to the list as a mouse listener.
	 */
	private final DoubleClickList dclist = new DoubleClickList( connectionsList, SELECT_CMD );

	/**
	 * Default constructor.
	 *
	 * @param		owner		The owner of this dialog (the parent frame)
	 * @param		dispatcherList	List with ConnectionParameters objects.
	 *                              </BR>The list contains all available dispatcher nodes.
	 */
	public DispatcherSelectionDialog( JFrame owner, List dispatcherList ) 
	{
		super( owner, "Select a Dispatcher Node", true );
		this.owner = owner;
		this.dispatcherList = dispatcherList;
		initComponents();
	}

	
	private void initComponents() {
		
		this.getContentPane().setLayout( new GridBagLayout() );
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		// init connectionsListPanel
		connectionsListPanel.setLayout( new GridBagLayout() );
		
		// The borders wrap from the inside out: the panel's own border, then 20-pixel padding, an
		// etched line, and finally an outer empty border with left and right insets of -2.
		Border border = BorderFactory.createCompoundBorder(
								BorderFactory.createEmptyBorder( 20, 20, 20, 20 ),
								connectionsListPanel.getBorder()
		);
		border = BorderFactory.createCompoundBorder(
							BorderFactory.createEtchedBorder(),
							border
		);
		border = BorderFactory.createCompoundBorder(
							BorderFactory.createEmptyBorder( 0, -2, 0, -2 ),
							border
		);
		connectionsListPanel.setBorder( border );
		
        // Entry i of the displayed list matches element i of dispatcherList, which selectAction
        // relies on; for example, hostName "localhost" with port 50004 shows as localhost:50004.
        String[] list = new String[ dispatcherList.size() ];
        for ( int i = 0; i < list.length; i++ ) {
            ConnectionParameters params = (ConnectionParameters)dispatcherList.get( i );
            list[ i ] = new StringBuffer().append( params.hostName ).append( ":" ).append( params.port ).toString();
        }
        connectionsList.setListData( list );
		
		connectionsList.setNextFocusableComponent( connectButton );
		connectionsList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// On an empty list this selects nothing, so Select has no effect.
		connectionsList.setSelectedIndex( 0 );
		connectionsList.requestFocus();
		
		connectionsScrollPane.setViewportView( connectionsList );
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill =  GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.gridheight = 2;
		
		connectionsListPanel.add( connectionsScrollPane, gridBagConstraints );
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.gridy = 1;
		this.getContentPane().add( connectionsListPanel, gridBagConstraints );
		
		// init description
		description.setEditable( false );
		description.setLineWrap( true );
		description.setText( "Select one entry from the list of currently available dispatcher nodes below." );
		description.setWrapStyleWord( true );
		
		border = BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder( 5, 5, 5, 5 ),
			description.getBorder()
		);
		description.setBorder( border );
		
		// init description
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.gridy = 0;
		this.getContentPane().add( description, gridBagConstraints );
		
		// init buttonPanel
		buttonPanel.setLayout( new GridBagLayout() );
		
		connectButton.setText( "Select" );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 5, 5 );
		buttonPanel.add( connectButton, gridBagConstraints );
		connectButton.setMnemonic( 's' );
		connectButton.setActionCommand( SELECT_CMD );
		connectButton.addActionListener( this );
		connectButton.setNextFocusableComponent( cancelButton );
		// Makes Enter trigger Select.
		this.getRootPane().setDefaultButton( connectButton );
		
		cancelButton.setText( "Cancel" );
		cancelButton.setMnemonic( 'a' );
		cancelButton.setActionCommand( CANCEL_CMD );
		cancelButton.addActionListener( this );
		cancelButton.setNextFocusableComponent( connectionsList );
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets( 5, 5, 5, 5 );
		buttonPanel.add( cancelButton, gridBagConstraints );
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.gridy = 2;
		this.getContentPane().add( buttonPanel, gridBagConstraints );
		
		this.connectionsListPanel.setPreferredSize( PREFERRED_SIZE );
		
		// Double-clicks arrive in actionPerformed with SELECT_CMD, taking the same path as the
		// Select button.
		dclist.setActionListener( this );
		
		this.pack();

		this.setLocationRelativeTo( owner );
		
		LookAndFeelHandler.add( this );
		
	}
	
	/**
	 * Any command other than the two known ones is ignored.
	 */
	public final void actionPerformed( ActionEvent e ) {
		
		String cmd = e.getActionCommand();

		if( cmd.equals( SELECT_CMD ) )
			this.selectAction();
		else if( cmd.equals( CANCEL_CMD ) )
			this.cancelAction();
			
		
	}
	
	private void cancelAction() {
		
		connectionParameters = null;
		this.setVisible( false );
		
	}
	
	private void selectAction() {
		
		// Does nothing when no row is selected; a null element also leaves the dialog open with no
		// choice recorded.
		if( connectionsList.getSelectedIndex() >= 0 ) {
			connectionParameters = (ConnectionParameters)dispatcherList.get( connectionsList.getSelectedIndex() );
			if ( connectionParameters == null )
				return;
			this.setVisible( false );
		}
		
	}

	/**
	 * Method getConnectionParameters.
	 * @return			ConnectionParameters
	 */
	public ConnectionParameters getConnectionParameters() 
	{
		// Returns null after Cancel, or when the dialog was closed without a valid selection.
		return connectionParameters;
	}

}
