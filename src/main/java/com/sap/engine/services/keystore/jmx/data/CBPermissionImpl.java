/*
 * Backs CBPermission with a changeable composite-data record whose composite type is built once,
 * from the CBPermission interface, in a static initializer. The five-string constructor stores
 * each field under its key and sets the exception message to null. The other constructors start
 * from a given type or wrap existing composite data, which is how ApplicationCBPermissionsImpl
 * rebuilds its elements. Each getter reads its item back by key and casts it to String.
 */
package com.sap.engine.services.keystore.jmx.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class CBPermissionImpl extends ChangeableCompositeData implements CBPermission
{
    //~STATIC_FIELDS==================================================================================================

    private static CompositeType COMPOSITE_TYPE;

    //~STATIC_INITIALIZERS============================================================================================

    static
    {
        try
        {
            COMPOSITE_TYPE = OpenTypeFactory.getCompositeType(CBPermission.class);
        }
        catch (OpenDataException exc)
        {
            // If the type cannot be built, the field stays null, and the no-argument and
            // five-string constructors hand that null to the superclass.
            COMPOSITE_TYPE = null;
        }
    }

    //~CONSTRUCTORS===================================================================================================

    public CBPermissionImpl(String authorizationFlag, String action, String viewName, String entryName, String propertyName)
    {
        super(COMPOSITE_TYPE);

        set(key_AUTHORIZATION_FLAG, authorizationFlag);
        set(key_ACTION, action);
        set(key_VIEW_NAME, viewName);
        set(key_ENTRY_NAME, entryName);
        set(key_PROPERTY_NAME, propertyName);
        set(KEY_EXCEPTION, null);
    }

    public CBPermissionImpl()
    {
        super(COMPOSITE_TYPE);
    }

    public CBPermissionImpl(CompositeType compositeType)
    {
        super(compositeType);
    }

    /**
     * ApplicationCBPermissionsImpl.getGrantedCBPermissions calls this constructor so that each
     * generic element it reads back gets the typed getters.
     */
    public CBPermissionImpl(CompositeData compositeData)
    {
        super(compositeData);
    }

    //~PUBLIC_METHODS=================================================================================================

    public String getAuthorizationFlag()
    {
        return (String) get(key_AUTHORIZATION_FLAG);
    }

    public String getAction()
    {
        return (String) get(key_ACTION);
    }

    public String getViewName()
    {
        return (String) get(key_VIEW_NAME);
    }

    public String getEntryName()
    {
        return (String) get(key_ENTRY_NAME);
    }

    public String getPropertyName()
    {
        return (String) get(key_PROPERTY_NAME);
    }

    public String getExceptionMessage()
    {
        return (String) get(KEY_EXCEPTION);
    }
}
