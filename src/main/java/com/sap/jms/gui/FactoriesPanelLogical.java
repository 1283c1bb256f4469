/*
 * Logic behind a Swing panel that manages the JMS connection factories of one server instance. It
 * reads factory names from the instance MBean and loads each factory into a FactoriesTableModel.
 * It handles the create, remove, update and reset commands that arrive through actionPerformed.
 * The form fields come from FactoriesPanel: showValues copies a table row into them and
 * clearValues empties them. The oldVersion flag, set when probing the first factory fails,
 * switches create, update and display from an authentication checkbox to a user name and password.
 * setInstanceMBean must be called before any command runs, and setSelectedRow before remove or
 * update.
 */
package com.sap.jms.gui;

import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.JMSRemoteSecurityInterface;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.impl.JMSConfigurationObject;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;


public class FactoriesPanelLogical extends FactoriesPanel
{
    protected JPanel parent;
    protected JTable table;

    /**
     * Names read from the instance. initFactoriesTable iterates over them, so they must first be
     * set through setInstanceMBean or setFactoriesNames.
     */
    protected String[] factories_names;
    protected String selected_factory_name;
    /**
     * Table row that remove and update act on; it stays -1 until setSelectedRow is called.
     */
    protected int selected_row = -1;

    protected FactoriesTableModel model;
    /**
     * Used only for the old-version credential checks in createFactory and updateFactory, so it
     * must be set through setJMSSecurity before those run in old mode.
     */
    protected JMSRemoteSecurityInterface m_jms_security;
    protected JMSServerInstanceMBean jms_server_instance;
    protected Frame parent_frame = null;
    /**
     * True once the probe in setInstanceMBean throws; from then on column 2 of the table is read
     * as a user name instead of a Boolean.
     */
    public boolean oldVersion = false;

    public FactoriesPanelLogical(JPanel parent, FactoriesTableModel table_model, JTable factories_table)
    {
		model = table_model;
		table = factories_table;
		this.parent = parent;

		init();
    }

    /**
     * The event's command is compared against JMSRuntimeConstants ignoring case; any other
     * command, such as START or STOP, does nothing here.
     */
    public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equalsIgnoreCase(JMSRuntimeConstants.CREATE)) {
			createFactory();
		}
		else if (command.equalsIgnoreCase(JMSRuntimeConstants.REMOVE)) {
			removeFactory();
		}
		else if (command.equalsIgnoreCase(JMSRuntimeConstants.UPDATE)) {
			updateFactory();
		}
		else if (command.equalsIgnoreCase(JMSRuntimeConstants.RESET)) {
			clearValues();

			table.getSelectionModel().clearSelection();
			jndi_name_field.setText("");
		}
    }

    public void setInstanceMBean(JMSServerInstanceMBean instance){
        jms_server_instance = instance;
        // If this call fails, factories_names keeps its earlier value, which may be null. A null
        // value skips the check below.
        try{
          factories_names = jms_server_instance.getConnectionFactories();
        }catch(JMSException e){
          JOptionPane.showMessageDialog(parent, "Unable to get the factories from the instance :" + e.getLocalizedMessage() ,"Error", JOptionPane.ERROR_MESSAGE);
        }

		//check if the user is working with old version
		try {
		  // A null or empty name list skips the probe and leaves oldVersion false. Otherwise any
		  // exception from getRequireAuthentication on the first factory reaches the catch below
		  // and marks the server as old; a JMSException from getConnectionFactory is only
		  // reported.
		  if ((factories_names != null) && (factories_names.length>0) && (factories_names[0] != null)) {
		    ConnectionFactoryMBean probe_factory = null;
		    try {
		      probe_factory = jms_server_instance.getConnectionFactory(factories_names[0]);
		    } catch (JMSException jmse) {
		      JOptionPane.showMessageDialog(parent, "Unable to get the factories from the instance :" + jmse.getLocalizedMessage() ,"Error", JOptionPane.ERROR_MESSAGE);
		    }
		    if (probe_factory != null) {
		      probe_factory.getRequireAuthentication();
		    }
		  }
		}
		catch (Exception e) {
		  oldVersion = true;
		  JOptionPane.showMessageDialog(parent, "The server version is older than " +
																				"SP 17 and is lower than the version of the Visual Administrator. \n" +
																				"The creation of a JMS connection factory requires user name \n " +
																				"and password and may not work properly." , "Warning", JOptionPane.WARNING_MESSAGE);

			// In old mode the credential fields are used and the checkbox is not; clearValues then
			// empties the credential fields because oldVersion is already true.
			user_name_field.enable();
			password_field.enable();
			isEnabled_type.disable();
			clearValues();
		}

    }

    public void setFactoriesNames(String[] names){
      factories_names = names;
    }

    protected void createFactory(){
		// Checks run in order: blank name, name already on the server, name containing '/', length
		// over 100, no type chosen. The first check that fails shows a warning and returns before
		// anything is created.
		table.getSelectionModel().clearSelection();
		try {
		  if( jms_server_instance != null ){
              // The name is trimmed and passed through convertSlashes before any check, so the '/'
              // test below sees the converted text.
              String name = JMSConfigurationObject.convertSlashes(jndi_name_field.getText().trim());

			if((name.equalsIgnoreCase("")) ) { 
			  JOptionPane.showMessageDialog(parent, "Please specify a lookup name for the factory." ,"Warning", JOptionPane.WARNING_MESSAGE);
			  return;
			}

			if (isExistingFactory(name)){
			   JOptionPane.showMessageDialog(parent, "There is a factory with such name, please try with other name." , "Warning", JOptionPane.WARNING_MESSAGE);
			   clearValues();
			   return;
			}

            if(checkFactoryName(name)) {
                JOptionPane.showMessageDialog(parent, "The Factory JNDI Name does not have to contain '/' sign!", "Warning", JOptionPane.WARNING_MESSAGE);
                clearValues();
                return;
            }

			if (name.length()>100) {
			  JOptionPane.showMessageDialog(parent, "Factory name length should not exceed 100 symbols" , "Warning", JOptionPane.WARNING_MESSAGE);
			  clearValues();
			  return;
			}

			if (factory_type.getSelectedIndex() == 0) {
			  JOptionPane.showMessageDialog(parent, "Please specify the type of the factory" , "Warning", JOptionPane.WARNING_MESSAGE);
			  return;
			}

			//new factory
			if (!oldVersion) {
	              // New servers get an empty user name and the checkbox value. The returned MBean
	              // is appended to the model, which ignores it if a row with the same name already
	              // exists.
	              ConnectionFactoryMBean factory_mbean = jms_server_instance.createConnectionFactory(name , getType((String)factory_type.getSelectedItem()) , "" , isEnabled_type.isSelected());
	              model.addRow(factory_mbean);
			}

			//for old version
			else {
      		  // Old servers need the entered credentials checked first; a RemoteException here
      		  // skips creation and is shown together with the user name.
      		  m_jms_security.checkAuthentication(user_name_field.getText().trim() , password_field.getPassword());
              ConnectionFactoryMBean factory_mbean = jms_server_instance.createConnectionFactory(name , getType((String)factory_type.getSelectedItem()) , user_name_field.getText());
              model.addRow(factory_mbean);
			}

			table.getSelectionModel().clearSelection();
			clearValues();

          } //end if
		  // Also runs when jms_server_instance is null, so Create without an instance only empties
		  // the form.
		  clearValues();
        }catch(JMSException jmse){
			JMSErrorDialog.showErrorDialog(parent_frame , "JMS Server Error" , jmse);
			clearValues();
        }
        catch (RemoteException re){
          JOptionPane.showMessageDialog(parent,re.getMessage() + ":\n" + user_name_field.getText(), "Error", JOptionPane.ERROR_MESSAGE);
          clearValues();
        }
    } // end create_factory method

	/**
	 * Returns true when the name contains a slash, for example "a/b", which makes createFactory
	 * reject it.
	 */
	protected boolean checkFactoryName(String name) {
        if(name.indexOf("/") != -1) {
            return true;
        }
        return false;
    }

	/**
	 * Asks the server for its current list on every call instead of using factories_names, and
	 * compares ignoring case, so "Queue1" matches "QUEUE1". A null list, or a JMSException after
	 * its dialog, yields false, so creation goes ahead.
	 */
	protected boolean isExistingFactory(String name)
	{
	 try {
          String[] temp_factories = jms_server_instance.getConnectionFactories();
		 if (temp_factories != null)
			{
			  for (int i=0;i<temp_factories.length;i++)
			  {
			  if (temp_factories[i].equalsIgnoreCase(name))
				  return true;
			  }
			}
			else {
			  return false;
			}
	 }

	 catch (JMSException jmse) {
      JOptionPane.showMessageDialog(parent, "JMS Exception occurred while creating factory" +
                                    jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }

	return false;
	}

    /**
     * Removes the factory on the server first and only then from the model, so a server error
     * leaves the table row in place. The name is read from column 0 of selected_row.
     */
    protected void removeFactory(){
        try{
          jms_server_instance.removeConnectionFactory((String)model.getValueAt(selected_row , 0));
          model.removeRow(selected_row);
          table.getSelectionModel().clearSelection();
        }catch(JMSException jmse){
			JMSErrorDialog.showErrorDialog(parent_frame , "JMS Server Error" , jmse);
        }
        clearValues();
    }

    /**
     * Only the settings can change: the name field must equal the row's name ignoring case. The
     * server factory is removed and recreated with the new settings, and the new MBean replaces
     * the row at the same index.
     */
    protected void updateFactory(){
      String factory_lookup_name = (String)model.getValueAt(selected_row , 0);
      try{
        if(!factory_lookup_name.equalsIgnoreCase(jndi_name_field.getText()) )
          {
            JOptionPane.showMessageDialog(parent, "You can not update the name of the factory. Please specify a new name and create it. "  , "Warning", JOptionPane.WARNING_MESSAGE);
            jndi_name_field.setText("");
            update_button.setEnabled(false);
            table.getSelectionModel().clearSelection();
            return;
          }

			// When the combo box has no type, the row's current type is kept; for example, a row
			// showing "QUEUECONNECTIONFACTORY" gives 3.
			byte type = getType((String)factory_type.getSelectedItem());
			if (type == 0) {
			  type = getType((String)model.getValueAt(selected_row , 1));
			}
			if (type == 0) {
			  JOptionPane.showMessageDialog(parent, "Please specify the type of the factory" , "Warning", JOptionPane.WARNING_MESSAGE);
			  return;
			}

			//new version
			if (!oldVersion) {
              jms_server_instance.removeConnectionFactory(factory_lookup_name);
			  model.updateFactory(jms_server_instance.createConnectionFactory(jndi_name_field.getText() , type ,  "" ,	isEnabled_type.isSelected()) , selected_row);
			}

			//for old version
			else {
			  // Old servers also need a non-empty password and a passing credential check before
			  // the factory is removed.
			  if( password_field.getText().trim().equals("") ){
				  JOptionPane.showMessageDialog(parent, "Please specify a password for the factory." ,"Warning", JOptionPane.WARNING_MESSAGE);
				  return;
			  }

				m_jms_security.checkAuthentication(user_name_field.getText().trim() ,
											password_field.getPassword());
				jms_server_instance.removeConnectionFactory(factory_lookup_name);
				model.updateFactory(jms_server_instance.createConnectionFactory(jndi_name_field.getText() ,
																	   type ,
																	   user_name_field.getText()) , selected_row);
			}

          table.getSelectionModel().clearSelection();
        }catch(JMSException jmse){
          JMSErrorDialog.showErrorDialog(parent_frame , "JMS Server Error" , jmse);
		  clearValues();
        }
        catch (RemoteException re){
          JOptionPane.showMessageDialog(parent, re.getMessage() + ":\n" +
                                        user_name_field.getText(), "Error",
                                        JOptionPane.ERROR_MESSAGE);
          clearValues();
        }
        clearValues();
    }

    /**
     * Fetches each named factory and appends it to the model. No rows are added when no instance
     * is set. A JMSException stops the loop but keeps the rows already added.
     */
    public void initFactoriesTable(){
      try{
        for(int i = 0; i < factories_names.length; i++)
        {
          if (jms_server_instance != null)
            model.addRow(jms_server_instance.getConnectionFactory(factories_names[i]));
		}
      }catch(JMSException jmse){
        JOptionPane.showMessageDialog(parent, "Error: unable to get the factories from the instance " + jmse.getMessage() ,"Error", JOptionPane.ERROR_MESSAGE);
      }
    }

    /**
     * Column 2 holds a user name in old mode and a Boolean authentication flag otherwise, matching
     * what the table model returns for each kind of server.
     */
    public void showValues(int row) {
        jndi_name_field.setText((String)model.getValueAt(row, 0));
        selected_factory_name = jndi_name_field.getText().trim();
        factory_type.setSelectedIndex(getFactoryTypePosition(getType
                                                             ((String)model.getValueAt(row , 1))));
        if (oldVersion) {
            user_name_field.setText((String)model.getValueAt(row , 2));
			password_field.setText(model.getCryptedPasswordAt(row));
        }
        else {
            isEnabled_type.setSelected(((Boolean)model.getValueAt(row , 2)).booleanValue());
        }
    }

	// maps a factory type to its position in the type combo box
	public int getFactoryTypePosition(byte type) {
	  // For example, type 4 gives position 4 and type 5 gives 3. Type 1 and unknown codes both
	  // give 0, the position that createFactory rejects as no type chosen.
	  switch(type) {
		case 2:
		  return 1;
		case 3:
		  return 2;
		case 4:
		  return 4;
		case 5:
		  return 3;
			default:
		  return 0;
	  }
	}

    /**
     * Index 0 of the type box counts as no type. Only the fields of the current mode, either the
     * credentials or the checkbox, are emptied.
     */
    public void clearValues(){
		factory_type.setSelectedIndex(0);
		jndi_name_field.setText("");

		if (oldVersion) {
		  user_name_field.setText("");
		  password_field.setText("");
		}
		else {
		  isEnabled_type.setSelected(false);
		}
    }

    /**
     * The credential fields are toggled only in old mode.
     */
    public void editFields(boolean edit){
        create_button.setEnabled(edit);
		factory_type.setEnabled(edit);
		jndi_name_field.setEnabled(edit);
		if (oldVersion) {
		  password_field.setEnabled(edit);
		  user_name_field.setEnabled(edit);
		}
    }

    public void setResetButtonEnabled(boolean flag){
		reset_button.setEnabled(flag);
    }

    public void setCreateButtonEnabled(boolean flag){
		create_button.setEnabled(flag);
    }

    public void setRemoveButtonEnabled(boolean flag){
		remove_button.setEnabled(flag);
    }

    public void setUpdateButtonEnabled(boolean flag){
		update_button.setEnabled(flag);
    }

    /**
     * Must be set to the selected table row before remove or update, because both read the model
     * at this index.
     */
    public void setSelectedRow(int row){
      selected_row = row;
    }

    public String getSelectedFactoryName(){
      return selected_factory_name;
    }

    /**
     * Inverse of the type names the table model shows, matched ignoring case; for example
     * "xaqueueconnectionfactory" gives 5. Any other text gives 0, which updateFactory treats as no
     * type.
     */
    public byte getType(String factory_type){
    if(factory_type.equalsIgnoreCase("TOPICCONNECTIONFACTORY"))
      return 2;
    else if(factory_type.equalsIgnoreCase("QUEUECONNECTIONFACTORY"))
      return   3;
	else if(factory_type.equalsIgnoreCase("CONNECTIONFACTORY"))
      return   1;
	else if(factory_type.equalsIgnoreCase("XATOPICCONNECTIONFACTORY"))
      return   4;
    else if(factory_type.equalsIgnoreCase("XAQUEUECONNECTIONFACTORY"))
      return   5;

     return 0;

    }

	public void setJMSSecurity(JMSRemoteSecurityInterface m_security){
		m_jms_security = m_security;
	}

    public void setFrame(Frame frame){
        parent_frame = frame;
    }

}
