/*
 * Declares the component's message constants; each is a WDMessage built from the same message-pool
 * name, a key and a message type of ERROR, WARNING or STANDARD. Callers hand these constants to
 * reporting code such as ComponentResource.reportMessage, which takes an IWDMessage plus
 * parameters.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

public interface IMessageScrTreeComp
{
	/**
	 * Interface fields are implicitly public static final, so each message object is created once,
	 * when the interface is initialized, and shared by all users.
	 */
	IWDMessage ERROR__DELETING__LANDSCAPE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_deleting_landscape",WDMessageType.ERROR);
	IWDMessage ERROR__POPULATING__LANDSCAPE__LIST = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_populating_landscape_list",WDMessageType.ERROR);
	IWDMessage ERROR__UPDATING__DEFAULT__SOLUTION = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_updating_default_solution",WDMessageType.ERROR);
	IWDMessage ERROR__ACCESSING__DATABASE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_accessing_database",WDMessageType.ERROR);
	IWDMessage ERROR__BUILDING__INTERNAL__TREE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_building_internal_tree",WDMessageType.ERROR);
	IWDMessage ERROR__DELETING__SOLUTION = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_deleting_solution",WDMessageType.ERROR);
	IWDMessage ERROR__QUERY__EXECUTION = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_query_execution",WDMessageType.ERROR);
	/**
	 * The key passes the text lookup through unchanged, so its exact spelling and case must match
	 * the entry in the message pool; a mismatch shows up only at runtime.
	 */
	IWDMessage JDBC__BATCH__NOT__SUPPORTED = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","jdbc_batch_not_supported",WDMessageType.ERROR);
	/**
	 * The WARNING constants, for solution, landscape and node (select_node below), differ from the
	 * errors only in the type passed as the third argument.
	 */
	IWDMessage SELECT__SOLUTION = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","select_solution",WDMessageType.WARNING);
	IWDMessage SELECT__LANDSCAPE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","select_landscape",WDMessageType.WARNING);
	/**
	 * The STANDARD constants from here on are tooltips, download labels, a header and a date
	 * format rather than failures; they are declared exactly like the error messages.
	 */
	IWDMessage ERROR__FOLDER__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_folder_icon_tooltip",WDMessageType.STANDARD);
	IWDMessage ERROR__FILE__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_file_icon_tooltip",WDMessageType.STANDARD);
	/**
	 * This key begins with a capital letter, unlike the others, and must be looked up with that
	 * exact case.
	 */
	IWDMessage DOWNLOADTEXT__LANDSCAPE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","Downloadtext_landscape",WDMessageType.STANDARD);
	IWDMessage DOWNLOADTEXT__SOLUTION = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","Downloadtext_solution",WDMessageType.STANDARD);
	IWDMessage PREPARE__DOWNLOAD__SUCCESSFUL = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","prepare_download_successful",WDMessageType.STANDARD);
	IWDMessage SELECT__NODE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","select_node",WDMessageType.WARNING);
    IWDMessage INPUTTRAYHEADER = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","inputtrayheader",WDMessageType.STANDARD);
    IWDMessage DATE__FORMAT = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","date_format",WDMessageType.STANDARD);
    /**
     * The soft-type and line errors use the ERROR type, like the database and tree errors above.
     */
    IWDMessage ERROR__POPULATING__SOFT_TYPE__LIST = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_populating_softType_list",WDMessageType.ERROR);
    IWDMessage ERROR__BUILDING__SOFT_TYPES = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_building_softTypes",WDMessageType.ERROR);
    IWDMessage ERROR__BUILDING__LINE = new WDMessage("com.sap.sup.admin.softchangereport.IMessageScrTreeComp","error_building_line",WDMessageType.ERROR);
}
