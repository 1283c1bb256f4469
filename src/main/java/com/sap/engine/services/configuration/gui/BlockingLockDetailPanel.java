/*
 * Shows a read-only form with the details of one BlockingLock: the blocked configuration path, the
 * owning transaction id, the number of waiters, their access mode, the cluster node id and the
 * blocking time. The constructor builds six labelled text fields in a grid and then fills them
 * once from the given lock. Nothing updates them afterwards, so a changed lock needs a new panel.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Displays the details of a blocking lock.
 */
public class BlockingLockDetailPanel extends BasePanel
{
    /**
     * Column width given to every detail field, so all six fields in the grid are equally wide.
     */
    private static final int VISIBLE_COLUMNS = 58;

    private JPanel     _detailPanel;
    
    private JLabel     _detailPathLabel;
    private JTextField _detailPathField;
    
    private JLabel     _detailTransIdLabel;
    private JTextField _detailTransIdField;

    private JLabel     _detailWaitersLabel;
    private JTextField _detailWaitersField;
    
    private JLabel     _detailModeLabel;
    private JTextField _detailModeField;

    private JLabel     _detailClusterIdLabel;
    private JTextField _detailClusterIdField;

    private JLabel     _detailTimeLabel;
    private JTextField _detailTimeField;
    

    /**
     * The lock must not be null, because displayBlockingLock reads it without a check.
     * initializeDetailPanel has to run first, since it creates the fields that are then filled.
     */
    public BlockingLockDetailPanel(BlockingLock p_OpenConfiguration)
    {
        initializeDetailPanel();
        displayBlockingLock(p_OpenConfiguration);
    }
    
	/**
	 * Initializes the detail panel
	 */
	private void initializeDetailPanel()
	{
	    _detailPathField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, 
	        "The path of the configuration which is locked");

	    _detailTransIdField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, 
	        "The id of the transaction which is holding the lock");

	    _detailWaitersField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, 
	        "The number of threads, which are waiting to access this configuration");

	    _detailModeField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, 
	        "The access-mode of the waiting threads (read or write)");

	    _detailClusterIdField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, 
	        "The id of the cluster node on which the threads are waiting");

	    _detailTimeField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, 
	        "The time in seconds the blocking lock is already active");

	    
	    // all detail fields cannot be edited
	    _detailPathField.setEditable(false);
        // The panel only reports the lock state, so no field accepts input, but its text can still
        // be selected and copied.
        _detailTransIdField.setEditable(false);
        _detailWaitersField.setEditable(false);
        _detailModeField.setEditable(false);
        _detailClusterIdField.setEditable(false);
        _detailTimeField.setEditable(false);

        // create the labels
        _detailPathLabel = new JLabel("Path:");
        _detailTransIdLabel = new JLabel("Transaction Id:");
        _detailWaitersLabel = new JLabel("Waiters:");
        _detailModeLabel = new JLabel("Access mode:");
        _detailClusterIdLabel = new JLabel("Cluster Id:");
        _detailTimeLabel = new JLabel("Time:");
        
        // combine the labels and components
	    JLabel[] labels = { 
	        _detailPathLabel,
	        _detailTransIdLabel,
	        _detailWaitersLabel,
	        _detailModeLabel,
	        _detailClusterIdLabel,
	        _detailTimeLabel
        };
	    
	    // Labels and components are paired by index, so the i-th label is placed beside the i-th
	    // field; reordering one array without the other mislabels the rows.
	    JComponent[] components = {
	        _detailPathField,      
	        _detailTransIdField,  
	        _detailWaitersField,   
	        _detailModeField,
	        _detailClusterIdField,
	        _detailTimeField,
        };
	    
	    _detailPanel = ComponentFactory.createLabeledGridPanel(labels, components);

	    // add the panels
	    setLayout(new BorderLayout());
	    // In BorderLayout, NORTH keeps the grid at its preferred height at the top instead of
	    // stretching it over the whole panel.
	    add(_detailPanel, BorderLayout.NORTH);
	}
	
	
	private void displayBlockingLock(BlockingLock p_OpenConfiguration)
	{
        _detailPathField.setText(p_OpenConfiguration.getBlockedConfigurationPath());          
        _detailTransIdField.setText(p_OpenConfiguration.getLockOwnerTransactionID());    
        // Numeric values are converted with Integer.toString because a JTextField only holds text.
        _detailWaitersField.setText(Integer.toString(p_OpenConfiguration.getNumberOfWaiters()));  
        // The numeric access mode is turned into text by the static helper of
        // OpenConfigurationTableModel rather than shown as a number.
        _detailModeField.setText(OpenConfigurationTableModel.getTextForAccessMode(p_OpenConfiguration.getAccessMode()));
        _detailClusterIdField.setText(Integer.toString(p_OpenConfiguration.getClusterNodeID()));
        // The blocking time is given in seconds, as stated in the field's tooltip text.
        _detailTimeField.setText(Integer.toString(p_OpenConfiguration.getBlockingTime()));

        // Setting the caret to 0 scrolls each field back to the start of its text, so long values
        // such as a deep path show their beginning rather than their end.
        _detailPathField.setCaretPosition(0);          
        _detailTransIdField.setCaretPosition(0);  
        _detailWaitersField.setCaretPosition(0);  
        _detailModeField.setCaretPosition(0);
        _detailClusterIdField.setCaretPosition(0);
        _detailTimeField.setCaretPosition(0);
	}
}
