package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

public interface IMessageAbapsystemSetupApp {

	/**	
	  *	Cannot determine the local host name.
	 **/
	IWDMessage CANNOT__FIND__LOCALHOST__NAME= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_find_localhost_name", WDMessageType.ERROR);
	
	/**	
	  *	No login has to be entered to proceed.
	 **/
	IWDMessage NO__LOGIN__ENTERED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_login_entered", WDMessageType.ERROR);
	
	/**	
	  *	No host name has to be entered to proceed.
	 **/
	IWDMessage NO__HOST__NAME__ENTERED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_host_name_entered", WDMessageType.ERROR);
	
	/**	
	  *	No system number has to be entered to proceed.
	 **/
	IWDMessage NO__SYSTEM__NUMBER__ENTERED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_system_number_entered", WDMessageType.ERROR);
	
	/**	
	  *	One of the systems should be selected.
	 **/
	IWDMessage SELECT__SYSTEM= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "select_system", WDMessageType.STANDARD);
	
	/**	
	  *	Operation cannot be successfully completed. 
	 **/
	IWDMessage DB__FAILURE= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "db_failure", WDMessageType.WARNING);
	
	/**	
	  *	System was created successfully.
	 **/
	IWDMessage SYSTEM__SAVED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "system_saved", WDMessageType.STANDARD);
	
	/**	
	  *	System number retrieved from the entered system is not a valid number. 
	 **/
	IWDMessage WRONG__SYSTEM__NUMBER__ENTERED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "wrong_system_number_entered", WDMessageType.ERROR);
	
	/**	
	  *	Default system must be flaged in order to save the system.
	 **/
	IWDMessage NO__VALUE__FOR__DEFAULT= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_value_for_default", WDMessageType.ERROR);
	
	/**	
	  *	No password has to be entered to proceed.
	 **/
	IWDMessage NO__PASSWORD__ENTERED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_password_entered", WDMessageType.ERROR);
	
	/**	
	  *	Unable to find the entered SYS id.
	 **/
	IWDMessage CANNOT__FIND__SYS_ID= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_find_sysId", WDMessageType.ERROR);
	
	/**	
	  *	Adding connection using given destination is failed. 
	 **/
	IWDMessage CANNOT__FIND__DESTINATION= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_find_destination", WDMessageType.ERROR);
	
	/**	
	  *	Unable to find the default system.
	 **/
	IWDMessage CANNOT__FIND__DEFAULT__HOST= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_find_default_host", WDMessageType.ERROR);
	
	/**	
	  *	Cannot stop. Exception cause {0}.
	 **/
	IWDMessage COMMUNICATION__ERROR= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "communication_error", WDMessageType.ERROR);
	
	/**	
	  *	Client number has to be entered to proceed.
	 **/
	IWDMessage NO__CLIENT__ENTERED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_client_entered", WDMessageType.ERROR);
	
	/**	
	  *	This host is already existing. To edit the entry please switch to configuration view.
	 **/
	IWDMessage HOST__ALREADY__SAVED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "host_already_saved", WDMessageType.ERROR);
	
	/**	
	  *	ABAP connector cannot be initialized.
	 **/
	IWDMessage CANNOT__INIT__ABAP__CONNECTOR= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_init_abap_connector", WDMessageType.ERROR);
	
	/**	
	  *	ABAP connector cannot be started.
	 **/
	IWDMessage CANNOT__START__ABAP__CON= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_start_abap_con", WDMessageType.ERROR);
	
	/**	
	  *	ABAP connector cannot be stopped.
	 **/
	IWDMessage CANNOT__STOP__ABAP__CON= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_stop_abap_con", WDMessageType.ERROR);
	
	/**	
	  *	One system has to be selected as a local system.
	 **/
	IWDMessage LOCAL__SYSTEM__NOT__SELECTED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "local_system_not_selected", WDMessageType.ERROR);
	
	/**	
	  *	Agent was created successfully.
	 **/
	IWDMessage ABAP__CONNECTOR__SAVED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "abap_connector_saved", WDMessageType.STANDARD);
	
	/**	
	  *	Connection was deleted successfully.
	 **/
	IWDMessage CONNECTION__DELETED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "connection_deleted", WDMessageType.STANDARD);
	
	/**	
	  *	ABAP connector stopped successfully.
	 **/
	IWDMessage CONNECTION__STOPPED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "connection_stopped", WDMessageType.STANDARD);
	
	/**	
	  *	System test was not successful
	 **/
	IWDMessage SYSTEM__ERROR= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "system_error", WDMessageType.WARNING);
	
	/**	
	  *	System update was successful.
	 **/
	IWDMessage HOST__UPDATED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "host_updated", WDMessageType.STANDARD);
	
	/**	
	  *	Cannot connect to the host
	 **/
	IWDMessage CANNOT__CONNECT__HOST= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_connect_host", WDMessageType.ERROR);
	
	/**	
	  *	Remote gateway could be reached by a CPIC ping
	 **/
	IWDMessage PING__OK= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "ping_ok", WDMessageType.STANDARD);
	
	/**	
	  *	Connection cannot be successfully deleted.
	 **/
	IWDMessage CANNOT__DELETE__ABAP__CON= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_delete_abap_con", WDMessageType.ERROR);
	
	/**	
	  *	ABAP connector started successfully.
	 **/
	IWDMessage CONNECTION__STARTED= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "connection_started", WDMessageType.STANDARD);
	
	/**	
	  *	ABAP connector cannot be set up.
	 **/
	IWDMessage CANNOT__SET__ABAP__CON= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_set_abap_con", WDMessageType.ERROR);
	
	/**	
	  *	it seems connection to this host is successfully established.
	 **/
	IWDMessage CONNECTIVITY__OK__TOOLTIP= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "connectivity_ok_tooltip", WDMessageType.STANDARD);
	
	/**	
	  *	it seems connection to this host cannot be established.
	 **/
	IWDMessage CONNECTIVITY__FAIL__TOOLTIP= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "connectivity_fail_tooltip", WDMessageType.STANDARD);
	
	/**	
	  *	the host is saved successfully.
	 **/
	IWDMessage SAVED__SUCCESSFULLY__TOOLTIP= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "saved_successfully_tooltip", WDMessageType.STANDARD);
	
	/**	
	  *	problem occurs: either the host cannot be saved or there is no post_installer job to create the table.
	 **/
	IWDMessage SAVED__FAILED__TOOLTIP= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "saved_failed_tooltip", WDMessageType.STANDARD);
	
	/**	
	  *	Connection cannot be established because there is no destination available.
	 **/
	IWDMessage NO__CONNECTION__AVAILABLE= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "no_connection_available", WDMessageType.ERROR);
	
	/**	
	  *	ABAP connector running.
	 **/
	IWDMessage LISTENER__RUNNING= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "listener_running", WDMessageType.STANDARD);
	
	/**	
	  *	ABAP connector is not running.
	 **/
	IWDMessage LISTENER__NOT__RUNNING= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "listener_not_running", WDMessageType.ERROR);
	
	/**	
	  *	Connection cannot be configured completely as the gateway host or server port might be faulty.
	 **/
	IWDMessage ABAP__ERROR= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "ABAP_error", WDMessageType.ERROR);
	
	/**	
	  *	ABAP connector cannot be saved successfully.
	 **/
	IWDMessage CANNOT__SAVE__ABAP__CON= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_save_abap_con", WDMessageType.ERROR);
	
	/**	
	  *	Default system is already exist.
	 **/
	IWDMessage DEFAULT__ALREADY__EXISTS= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "default_already_exists", WDMessageType.ERROR);
	
	/**	
	  *	System cannot be successfully deleted.
	 **/
	IWDMessage CANNOT__DELETE__SYST= new WDMessage("com.sap.sup.admin.abapsystemsetup.IMessageAbapsystemSetupApp", "cannot_delete_syst", WDMessageType.ERROR);

}
