/*
 * Declares the tree component's message constants. Each one pairs a text key with a severity
 * (ERROR, WARNING or STANDARD) under one shared first argument. Because they are IWDMessage
 * values, they can be handed straight to ComponentResource.reportMessage, which passes them and a
 * parameter array on to the message manager. The interface holds no state beyond these constants.
 * Each constant is built once, when the interface is initialized, and is read-only afterwards.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Interface defining Webdynpro messages. The message codes are used as keys for the text resource bundle.
 */
public interface IMessageCcrTreeComp
{
    /**
     * Fields of an interface are implicitly public, static and final, so any class can read these
     * constants. The first constructor argument is the same string on every entry below; only the
     * key and the message type vary.
     */
    static final IWDMessage ERROR__POPULATING__DATE__LIST = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "error_populating_date_list", WDMessageType.ERROR);
    /**
     * This entry and the one above are errors about filling a list. The values for any text
     * placeholders come from the parameter array the caller passes with the message to
     * reportMessage.
     */
    static final IWDMessage ERROR__POPULATING__LANDSCAPE__LIST = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "error_populating_landscape_list", WDMessageType.ERROR);
    static final IWDMessage ERROR__ACCESSING__DATABASE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "error_accessing_database", WDMessageType.ERROR);
    static final IWDMessage ERROR__BUILDING__INTERNAL__TREE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "error_building_internal_tree", WDMessageType.ERROR);
    /**
     * The batch entry is typed WARNING while its neighbours are ERROR, so the message manager
     * receives it as a warning even though it sits among the failure entries.
     */
    static final IWDMessage JDBC__BATCH__NOT__SUPPORTED = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "jdbc_batch_not_supported", WDMessageType.WARNING);
    static final IWDMessage ERROR__QUERY__EXECUTION = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "error_query_execution", WDMessageType.ERROR);
    /**
     * Every entry from here through SELECT__TWO__NODES is typed WARNING. Changing one of them to
     * ERROR changes how the message manager classes it when it is reported.
     */
    static final IWDMessage SELECT__LANDSCAPE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "select_landscape", WDMessageType.WARNING);
    static final IWDMessage NODE__PARENT__NOT__FOUND = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "node_parent_not_found", WDMessageType.WARNING);
    static final IWDMessage ATTRIBUTE__ELEMENT__NOT__FOUND = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "attribute_element_not_found", WDMessageType.WARNING);
    static final IWDMessage NO__ATTRIBUTES = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "no_attributes", WDMessageType.WARNING);
    static final IWDMessage ENTER__A__STRING = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "enter_a_string", WDMessageType.WARNING);
    static final IWDMessage SELECT__A__NODE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "select_a_node", WDMessageType.WARNING);
    static final IWDMessage VALID__DATE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "valid_date", WDMessageType.WARNING);
    static final IWDMessage SELECT__TWO__NODES = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "select_two_nodes", WDMessageType.WARNING);
    /**
     * The icon tooltip groups for files, folders, nodes and the database each have one key per
     * state: updated, added, deleted, and found (for files, a plain key instead). All of them are
     * STANDARD. Keep the four groups in step when adding a state.
     */
    static final IWDMessage FILE__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "file_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FILE__ICON__UPDATED__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "file_icon_updated_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FILE__ICON__DELETED__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "file_icon_deleted_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FILE__ICON__ADDED__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "file_icon_added_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FOLDER__UPDATED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "folder_updated_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FOLDER__ADDED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "folder_added_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FOLDER__DELETED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "folder_deleted_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage FOLDER__FOUND__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "folder_found_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage NODE__UPDATED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "node_updated_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage NODE__ADDED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "node_added_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage NODE__DELETED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "node_deleted_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage NODE__FOUND__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "node_found_icon_tooltip", WDMessageType.STANDARD);
    /**
     * A STANDARD text whose key reads as a table header. Only the key ties it to its bundle entry,
     * so renaming the constant is harmless but changing the key string is not.
     */
    static final IWDMessage HISTORY__TABLE__HEADER__STATUS = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "history_table_header_status", WDMessageType.STANDARD);
    /**
     * The download keys start with a capital D, unlike most keys here. The key is kept exactly as
     * written, so it cannot be rebuilt from the constant name by lower-casing it.
     */
    static final IWDMessage DOWNLOADTEXT__SOLUTION = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_solution", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__LANDSCAPE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_landscape", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__TIMESTAMP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_timestamp", WDMessageType.STANDARD);
    static final IWDMessage DB__UPDATED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "db_updated_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage DB__ADDED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "db_added_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage DB__DELETED__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "db_deleted_icon_tooltip", WDMessageType.STANDARD);
    static final IWDMessage DB__FOUND__ICON__TOOLTIP = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "db_found_icon_tooltip", WDMessageType.STANDARD);
    /**
     * These four are STANDARD results, not warnings. The message manager therefore receives them
     * as ordinary information, e.g. when two landscapes or subtrees compare as identical.
     */
    static final IWDMessage LANDSCAPE__IDENTICAL = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "landscape_identical", WDMessageType.STANDARD);
    static final IWDMessage COMPARE__SUBTREES = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "compare_subtrees", WDMessageType.STANDARD);
    static final IWDMessage SUBTREES__IDENTICAL = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "subtrees_identical", WDMessageType.STANDARD);
    static final IWDMessage PREPARE__DOWNLOAD__SUCCESSFUL = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "prepare_download_successful", WDMessageType.STANDARD);
    /**
     * VALID__LANDSCAPE is a WARNING whose key starts with a capital V, while VALID__DATE above
     * uses a lower-case key. The constant names follow one pattern, but their keys do not.
     */
    static final IWDMessage VALID__LANDSCAPE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Valid_landscape", WDMessageType.WARNING);
    /**
     * The suffixes 1 and 2 make separate keys. DOWNLOADTEXT__LANDSCAPE1, DOWNLOADTEXT__LANDSCAPE2
     * and the unnumbered DOWNLOADTEXT__LANDSCAPE are three distinct bundle entries, and the same
     * holds for the timestamp, selnode and path pairs.
     */
    static final IWDMessage DOWNLOADTEXT__LANDSCAPE1 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_landscape1", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__LANDSCAPE2 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_landscape2", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__TIMESTAMP1 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_timestamp1", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__TIMESTAMP2 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_timestamp2", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__SELNODE1 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_selnode1", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__SELNODE2 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_selnode2", WDMessageType.STANDARD);
    /**
     * The node name, status, path, value and key entries are separate STANDARD texts, so each can
     * be reworded without touching the others.
     */
    static final IWDMessage DOWNLOADTEXT__NODENAME = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_nodename", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__STATUS = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_status", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__PATH1 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_path1", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__PATH2 = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_path2", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__VALUE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_value", WDMessageType.STANDARD);
    static final IWDMessage DOWNLOADTEXT__KEY = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "Downloadtext_key", WDMessageType.STANDARD);
    /**
     * EXCEPTION__BUILD__TREE is a second tree-building ERROR beside
     * ERROR__BUILDING__INTERNAL__TREE. The two use different keys, so each carries its own text.
     */
    static final IWDMessage EXCEPTION__BUILD__TREE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "exception_build_tree", WDMessageType.ERROR);
    static final IWDMessage INPUTTRAYHEADER = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "inputtrayheader", WDMessageType.STANDARD);
    /**
     * NO_OCCURRENCE uses a single underscore and its key NoOccurrence is camel case, so neither
     * the name nor the key follows the pattern of the other entries. Refer to the constant exactly
     * as it stands.
     */
    static final IWDMessage NO_OCCURRENCE = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "NoOccurrence", WDMessageType.WARNING);
    /**
     * compare_full_trees is a separate key from compare_subtrees above, so the full-tree and
     * subtree cases get their own wording.
     */
    static final IWDMessage COMPARE__FULL__TREES = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "compare_full_trees", WDMessageType.STANDARD);
    /**
     * The two storage entries are STANDARD texts, one per storage target, kept as separate keys so
     * each can be worded on its own.
     */
    static final IWDMessage STORED__IN__FILESYSTEM = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "stored_in_filesystem", WDMessageType.STANDARD);
    static final IWDMessage STORED__IN__DB = new WDMessage(
            "com.sap.sup.admin.configreport.IMessageCcrTreeComp", "stored_in_db", WDMessageType.STANDARD);
}
