/*
 * Shared constant names for the keystore service: view-property keys, the action names a view,
 * entry or property can be checked against, and the role and resource names used when setting up
 * permissions. Every field here redeclares a field of the same name from the extended Constants
 * interface, with the same value. References through KeyStoreConstants therefore resolve to these
 * declarations, which hide the inherited ones. The three action arrays are separate array objects
 * from the inherited ones, though they list the same names in the same order.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.interfaces.keystore.Constants;

public interface KeyStoreConstants extends Constants {

    // Common keystore stuff
    static final String KEYSTORE_PROVIDER_NAME = "KeyStore";
    /**
     * Key in the view selector string that KeyStoreReference builds, for example
     * "KEY_VIEW_ALIAS=DEFAULT;".
     */
    static final String KEY_VIEW_ALIAS = "KEY_VIEW_ALIAS";

    // policy stuff
    static final String ROOT_POLICY_CONFIGURATION_NAME = "keystore-resources";
    static final String ROOT_POLICY_CONTEXT_NAME = "keystore";
    /**
     * The ten actions that apply to a whole view; CREATE_VIEW is not among them.
     */
    static final String[] RESOURCE_VIEW_ACTIONS = new String[] { VIEW_ALIASES, CREATE_ENTRY_AT_VIEW, DESTROY_VIEW, GET_VIEW, GET_VIEW_PROPERTIES,
                                                    SET_VIEW_PROPERTY, SIZE_OF_VIEW, LIST_VIEW, IS_VIEW_EXISTS, FIND_ALIAS };
    /**
     * The seven actions that apply to a single entry inside a view.
     */
    static final String[] RESOURCE_ENTRY_ACTIONS = new String[] { WRITE_ENTRY, LIST_ENTRY, REMOVE_ENTRY, READ_ENTRY, IS_ENTRY_A_KEY, IS_ENTRY_EXISTS,
                                                    RENAME_ENTRY };
    /**
     * The four actions that apply to view properties.
     */
    static final String[] RESOURCE_PROPERTIES_ACTIONS = new String[] { GET_PROPERTY, UPDATE_PROPERTY, REMOVE_PROPERTY, LIST_PROPERTY };
    // Reference permission
    public static final String REFERENCE_ROLE_ADMINISTRATORS = "ReferenceAdministrators";
    
    public static final String KEYSTORE_ROLE_ADMINISTRATOR = "KeystoreAdministrator";
    
    public static final String KEYSTORE_VIEWS_CREATOR = "KeystoreViewsCreator";
    
    // resource - roles 
    public static final String KEYSTORE_ROLE_VIEW_CREATOR = "view-creator";
    
    public static final String KEYSTORE_ROLE_ENTRY_CREATOR = "entry-creator";
    
    public static final String KEYSTORE_ROLE_PROPERTY_CREATOR = "property-creator";
    
    // resource - permission names
    public static final String KEYSTORE_RESOURCE_NAME = "keystore-views";
    
    public static final String KEYSTORE_PROPERTIES_RESOURCE_NAME = "property-actions";
    
    public static final String KEYSTORE_ENTRIES_RESOURCE_NAME = "entry-actions";
    
    public static final String KEYSTORE_VIEWS_RESOURCE_NAME = "view-actions";
    
    /**
     * The dollar-sign delimiters are part of the configuration name and must be kept as written.
     */
    public static final String SECURITY_CONFIGURATION_NAME = "$$$user-based-security-root$$$";

    public static final String POLICY_CONTEXT_PREFIX = "keystore-view";
}
