/*
 * Describes one CB permission record as five string items: an authorization flag, an action, and
 * the view, entry and property it applies to, each named by its own key constant.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface CBPermission extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String AUTHORIZATION_GRANTED = "GRANT";
    /**
     * GRANT and DENY are the two authorization flag values that this type declares.
     */
    static final String AUTHORIZATION_DENIED  = "DENY";

    static final String key_AUTHORIZATION_FLAG = "AuthorizationFlag";
    static final String key_ACTION             = "Action";
    static final String key_VIEW_NAME          = "ViewName";
    static final String key_ENTRY_NAME         = "EntryName";
    static final String key_PROPERTY_NAME      = "PropertyName";

    //~PUBLIC_METHODS=================================================================================================

    public String getAuthorizationFlag();

    public String getAction();

    public String getViewName();

    public String getEntryName();

    public String getPropertyName();
}
