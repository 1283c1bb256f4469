package com.sap.jms.gui;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jms.configuration.JMSRemoteSecurityInterface;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.jms.JMSException;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * This class provides a Swing component that allows to the user to control the JMS 
 * Connection factories of the server. It has a connection factories settings panel and a list
 * of all the connection factories on the server.
 * 
 */
public class ConnectionFactoriesPanelLogical extends JPanel implements ListSelectionListener{
  
  /**
   * The trace location is named after this class; messages go to the server category below.
   */
  private static final Location tracer = Location.getLocation("com.sap.jms.gui.ConnectionFactoriesPanelLogical");	
  private static final Category logger = Category.getCategory("/System/Server");
  
  /**
   * Main panel for this class.
   */
  protected JPanel frame = null;
  
  /**
   * the lookup name for the factory
   */
  protected JLabel lookup_label = new JLabel("Lookup Name:");
  protected JTextField lookup_field = new JTextField("");

  /**
   * The table model
   */
  protected FactoriesTableModel model = new FactoriesTableModel();
  
  /**
   * The table
   */
  protected JTable factories_table = new JTable(model);
  
  /**
   * The factory settings panel
   */
  protected FactoriesPanelLogical factory_settings;
  
  protected JScrollPane table_scroll = new JScrollPane(factories_table);
  
  /**
   * The current JMS Server instance
   */
  protected JMSServerInstanceMBean jms_instance;
  
  /**
   * Creates the panel for the given parent panel
   */
  public ConnectionFactoriesPanelLogical(JPanel parent_panel){
    frame = parent_panel;
    
    init();
  }

  /**
   * Public and called from the constructor, so a second call would register the selection listener
   * twice and add the components again.
   */
  public void init(){
    setLayout(new GridBagLayout());
    
    factories_table.getSelectionModel().addListSelectionListener(this);
    // Single selection keeps the one selected row equal to the row the settings panel edits.
    factories_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    // The settings panel shares the model and table, so it must be built after the table and
    // before it is added at grid row 3.
    factory_settings = new FactoriesPanelLogical(frame, model, factories_table);
    
    table_scroll.setPreferredSize(new Dimension(300, 500));     
    
    lookup_field.setEditable(false);
    lookup_field.setToolTipText(new StringBuffer()
       .append("The full name for the selected factory in the naming tree.")
       .toString());
    
    //display them
    add(
        lookup_label,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
        		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
        		new Insets(5, 5, 5, 5), 0, 0));
      
      add(
        lookup_field,
        new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          new Insets(5, 5, 5, 5), 0, 0));
    // The table spans grid rows 1 and 2 and both columns, so it gets all the extra space; the
    // settings panel below keeps its own height.
    add(
        table_scroll, 
        new GridBagConstraints(0, 1, 2, 2, 0.1, 0.1, 
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(5, 5, 5, 5), 0, 0));
      
      add(
        factory_settings,
        new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          new Insets(5, 5, 5, 5), 0, 0));
  }
  
  /**
   * Sets the current JMS Server instance
   */
  public void setInstanceMBean(JMSServerInstanceMBean jms_server_instance){
    jms_instance = jms_server_instance;
    // Must follow init, since factory_settings is only created there.
    factory_settings.setInstanceMBean(jms_instance);
  }
  
  public void editFields(boolean edit){
    factories_table.setEnabled(edit);
    factory_settings.editFields(edit);
  }
  
  public void valueChanged(ListSelectionEvent e){
    // Skips the in-between events of a drag, so the values are reloaded only once per selection.
    if( e == null || e.getValueIsAdjusting() ) {
      return;
    }
    
    table_valueChanged();
  }
  
  protected void table_valueChanged(){
    int row = factories_table.getSelectedRow();
    // The index goes on even when it is -1, so the settings panel also learns that nothing is
    // selected.
    factory_settings.setSelectedRow(factories_table.getSelectedRow());
    // getSelectedRow gives -1 when nothing is selected; the upper bound also catches a stale index
    // left after the model was cleared.
    if((row >= factories_table.getRowCount()) || (row < 0)){
      //no row is selected
      factory_settings.setRemoveButtonEnabled(false);
      factory_settings.setUpdateButtonEnabled(false);
      // Create stays available with no selection, but Reset keeps whatever state it last had.
      factory_settings.setCreateButtonEnabled(true);
      
      return;
    }
    
    factory_settings.setRemoveButtonEnabled(true);
    factory_settings.setUpdateButtonEnabled(true);
    factory_settings.setCreateButtonEnabled(true);
    factory_settings.setResetButtonEnabled(true);
    
    factory_settings.showValues( row );
    
    lookup_field.setText(
    		getLookupName(factory_settings.getSelectedFactoryName()));
  }
  
  /**
   * Initializes the connection factories table
   */
  public void initConnectionFactories(){
    factory_settings.initFactoriesTable();
  }
  
  public void clearValues(){
    // Clearing the selection before the model avoids an event that points at a row already
    // removed.
    factories_table.clearSelection();
    model.clearAll();    
    factory_settings.clearValues();
  }
  
  /**
   * Pass the new JMSRemoteSecurityInterface MBean to the factories panel
   * @param m_security
   */
  public void setJMSSecurity(JMSRemoteSecurityInterface m_security){
    factory_settings.setJMSSecurity(m_security);
  }
  
  /**
   * Builds "jmsfactory/<instance>/<factory>", e.g. "jmsfactory/inst1/QCF". Returns "" when the
   * instance name cannot be read.
   */
  protected String getLookupName(String factory_name){
	    String result = "";
	    
	    try {
		  // Throws NullPointerException if setInstanceMBean has not been called.
		  result = new StringBuffer()
    		.append("jmsfactory/")
    		.append(jms_instance.getInstanceName())
    		.append("/").append(factory_name).toString(); 
		} catch (JMSException e) {
			logger.warningT(tracer, "getLookupName", new StringBuffer()
					.append("Could not get factory lookup name due to ")
					.append(e.getMessage()).toString());			
			LoggingHelper.traceThrowable(Severity.WARNING, tracer, "getLookupName", e);
		}
	    return result;
	  }

/**
 * passes the main frame to the factory settings panel;
 * @param frame
 */
  public void setFrame(Frame frame){
	  factory_settings.setFrame(frame);
  }
}
