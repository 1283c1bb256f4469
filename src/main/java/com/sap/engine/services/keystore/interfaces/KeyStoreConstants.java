/*
 * Shared constants for the keystore service: the provider name, the policy, role and resource
 * names, the action lists for each resource type, the ';' byte that frames command messages, and
 * the command ids carried in a message's first byte. Util and KeyStoreProvider reach these
 * constants by implementing this interface.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.interfaces.keystore.Constants;

public interface KeyStoreConstants extends Constants{
  /**
   * Used as the java.security Provider name and as the name passed to Security.removeProvider on
   * shutdown.
   */
  final static String KEYSTORE_PROVIDER_NAME = "KeyStore";

  /**
   * KeyStoreProvider.getKeyStore builds the load password token "KEY_VIEW_ALIAS=<alias>;" from
   * this key to select a view.
   */
  static final String KEY_VIEW_ALIAS = "KEY_VIEW_ALIAS";

  static final String ROOT_POLICY_CONFIGURATION_NAME = "keystore-resources";

  static final String ROOT_POLICY_CONTEXT_NAME = "keystore";

  /**
   * The action names are grouped by resource: views here, then entries and properties in the next
   * two arrays.
   */
  public static final String [] RESOURCE_VIEW_ACTIONS = new String[]{"VIEW_ALIASES", "CREATE_ENTRY_AT_VIEW", "DESTROY_VIEW", "GET_VIEW",
                                                                     "GET_VIEW_PROPERTIES",  "SET_VIEW_PROPERTY", "SIZE_OF_VIEW",
                                                                     "LIST_VIEW", "IS_VIEW_EXISTS", "FIND_ALIAS"};

  public static final String [] RESOURCE_ENTRY_ACTIONS = new String[]{"WRITE_ENTRY", "LIST_ENTRY", "REMOVE_ENTRY",
                                              "READ_ENTRY", "IS_ENTRY_A_KEY", "IS_ENTRY_EXISTS", "RENAME_ENTRY"};

  public static final String [] RESOURCE_PROPERTIES_ACTIONS = new String[]{"GET_PROPERTY", "UPDATE_PROPERTY", "REMOVE_PROPERTY", "LIST_PROPERTY"};

  public final static String REFERENCE_ROLE_ADMINISTRATORS                = "ReferenceAdministrators";
  public final static String KEYSTORE_ROLE_ADMINISTRATOR                  = "KeystoreAdministrator";
  public final static String KEYSTORE_VIEWS_CREATOR                       = "KeystoreViewsCreator";


  public final static String KEYSTORE_ROLE_VIEW_CREATOR       = "view-creator";
  public final static String KEYSTORE_ROLE_ENTRY_CREATOR      = "entry-creator";
  public final static String KEYSTORE_ROLE_PROPERTY_CREATOR   = "property-creator";

  public final static String KEYSTORE_RESOURCE_NAME = "keystore-views";
  public final static String KEYSTORE_PROPERTIES_RESOURCE_NAME    = "property-actions";
  public final static String KEYSTORE_ENTRIES_RESOURCE_NAME       = "entry-actions";
  public final static String KEYSTORE_VIEWS_RESOURCE_NAME         = "view-actions";

  public final static String SECURITY_CONFIGURATION_NAME = "$$$user-based-security-root$$$";

  public final static String POLICY_CONTEXT_PREFIX   = "keystore-view";

  /**
   * Byte form of ';', inserted between fields by Util.createMessage and searched for by
   * Util.parseRequest.
   */
  public final static byte SEPARATOR = (byte)';';

  /**
   * Ids 12–22 repeat the operations of ids 1–11 in the same order with a _FROM_VIEW suffix, each
   * exactly 11 higher, e.g. SIZE 10 and SIZE_FROM_VIEW 21.
   */
  public final static byte ALIASES                            =  1;
  public final static byte CONTAINS_ALIAS                     =  2;
  public final static byte GET_KEY_ENTRY                      =  3;
  public final static byte GET_CERTIFICATE_ENTRY              =  4;
  public final static byte GET_CERTIFICATE_ALIAS              =  5;
  public final static byte GET_CREATION_DATE                  =  6;
  public final static byte IS_KEY_ENTRY                       =  7;
  public final static byte SET_KEY_ENTRY                      =  8;
  public final static byte SET_CERTIFICATE_ENTRY              =  9;
  public final static byte SIZE                               = 10;
  public final static byte DELETE_ENTRY                       = 11;
  public final static byte ALIASES_FROM_VIEW                  = 12;
  public final static byte CONTAINS_ALIAS_FROM_VIEW           = 13;
  public final static byte GET_KEY_ENTRY_FROM_VIEW            = 14;
  public final static byte GET_CERTIFICATE_ENTRY_FROM_VIEW    = 15;
  public final static byte GET_CERTIFICATE_ALIAS_FROM_VIEW    = 16;
  public final static byte GET_CREATION_DATE_FROM_VIEW        = 17;
  public final static byte IS_KEY_ENTRY_FROM_VIEW             = 18;
  public final static byte SET_KEY_ENTRY_FROM_VIEW            = 19;
  public final static byte SET_CERTIFICATE_ENTRY_FROM_VIEW    = 20;
  public final static byte SIZE_FROM_VIEW                     = 21;
  public final static byte DELETE_ENTRY_FROM_VIEW             = 22;
}
