/*
 * Defines the FvrTreeComp component controller's message texts as shared constants. Each WDMessage
 * pairs the same bundle name with its own key and a message type. The constants are created once,
 * when the interface is first initialized, and every user shares those objects. Any caller can
 * pass one, with format parameters, to ComponentResource.reportMessage, which forwards it to the
 * MessageManager. The constants run in three blocks: errors, then warnings, then standard texts.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Interface for accessing the static texts of the Webdynpro component controller "FvrTreeComp". 
 */
public interface IMessageFvrTreeComp
{
  /**
   * The first eight constants are of type ERROR. Each constant name is its key upper-cased with
   * every underscore doubled, so error_populating_date_list becomes ERROR__POPULATING__DATE__LIST;
   * new entries should keep that rule so names and keys stay traceable.
   */
  IWDMessage ERROR__POPULATING__DATE__LIST = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_populating_date_list",WDMessageType.ERROR); 
  IWDMessage ERROR__POPULATING__LANDSCAPE__LIST = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_populating_landscape_list",WDMessageType.ERROR); 
  IWDMessage ERROR__UPDATING__DEFAULT__SOLUTION = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_updating_default_solution",WDMessageType.ERROR); 
  IWDMessage ERROR__ACCESSING__DATABASE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_accessing_database",WDMessageType.ERROR); 
  IWDMessage ERROR__BUILDING__INTERNAL__TREE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_building_internal_tree",WDMessageType.ERROR); 
  IWDMessage ERROR__QUERY__EXECUTION = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_query_execution",WDMessageType.ERROR); 
  IWDMessage ERROR__DELETING__LANDSCAPE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_deleting_landscape",WDMessageType.ERROR); 
  IWDMessage ERROR__DELETING__SOLUTION = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","error_deleting_solution",WDMessageType.ERROR); 
  /**
   * The WARNING block starts here and covers ten constants, through VALID__DATE. Interface fields
   * are implicitly public static final, so assigning a new message to one is a compile error.
   */
  IWDMessage JDBC__BATCH__NOT__SUPPORTED = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","jdbc_batch_not_supported",WDMessageType.WARNING); 
  IWDMessage SELECT__LANDSCAPE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","select_landscape",WDMessageType.WARNING); 
  IWDMessage SELECT__SOLUTION = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","select_solution",WDMessageType.WARNING); 
  IWDMessage ATTRIBUTE__ELEMENT__NOT__FOUND = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","attribute_element_not_found",WDMessageType.WARNING); 
  IWDMessage ENTER__A__STRING = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","enter_a_string",WDMessageType.WARNING); 
  IWDMessage NO__ATTRIBUTES = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","no_attributes",WDMessageType.WARNING); 
  IWDMessage NODE__PARENT__NOT__FOUND = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","node_parent_not_found",WDMessageType.WARNING); 
  IWDMessage SELECT__A__NODE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","select_a_node",WDMessageType.WARNING); 
  IWDMessage SELECT__TWO__NODES = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","select_two_nodes",WDMessageType.WARNING); 
  IWDMessage VALID__DATE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","valid_date",WDMessageType.WARNING); 
  /**
   * The remaining eighteen constants use WDMessageType.STANDARD. This block of twelve holds icon
   * tooltip texts: folders and nodes each have added, deleted, updated and found variants, while
   * files have added, deleted, updated and a plain file_icon_tooltip, but no found variant.
   */
  IWDMessage FILE__ICON__ADDED__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","file_icon_added_tooltip",WDMessageType.STANDARD); 
  IWDMessage FILE__ICON__DELETED__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","file_icon_deleted_tooltip",WDMessageType.STANDARD); 
  IWDMessage FILE__ICON__UPDATED__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","file_icon_updated_tooltip",WDMessageType.STANDARD); 
  IWDMessage FILE__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","file_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage FOLDER__UPDATED__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","folder_updated_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage FOLDER__DELETED__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","folder_deleted_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage FOLDER__ADDED__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","folder_added_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage FOLDER__FOUND__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","folder_found_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage NODE__UPDATED__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","node_updated_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage NODE__ADDED__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","node_added_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage NODE__FOUND__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","node_found_icon_tooltip",WDMessageType.STANDARD); 
  IWDMessage NODE__DELETED__ICON__TOOLTIP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","node_deleted_icon_tooltip",WDMessageType.STANDARD); 
  /**
   * Unlike every other key here, these three start with a capital letter. The constant names still
   * follow the upper-case rule, so the name alone does not show the key's case.
   */
  IWDMessage DOWNLOADTEXT__SOLUTION = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","Downloadtext_solution",WDMessageType.STANDARD); 
  IWDMessage DOWNLOADTEXT__LANDSCAPE = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","Downloadtext_landscape",WDMessageType.STANDARD); 
  IWDMessage DOWNLOADTEXT__TIMESTAMP = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","Downloadtext_timestamp",WDMessageType.STANDARD); 
  /**
   * The last three STANDARD messages name results rather than labels: identical landscapes,
   * identical subtrees and a prepared download.
   */
  IWDMessage LANDSCAPE__IDENTICAL = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","landscape_identical",WDMessageType.STANDARD); 
  IWDMessage SUBTREES__IDENTICAL = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","subtrees_identical",WDMessageType.STANDARD); 
  IWDMessage PREPARE__DOWNLOAD__SUCCESSFUL = new WDMessage("com.sap.sup.admin.fileversreport.IMessageFvrTreeComp","prepare_download_successful",WDMessageType.STANDARD); 
}
