/*
 * Backs ApplicationCBPermissions with a changeable composite-data record. Its composite type is
 * built once, in a static initializer, from the ApplicationCBPermissions interface. The array
 * constructor stores the permissions and a null exception message under their keys. The other
 * constructors start from a given type or wrap existing composite data. getGrantedCBPermissions
 * reads the stored items back and wraps each one in a CBPermissionImpl so callers get the typed
 * getters.
 */
package com.sap.engine.services.keystore.jmx.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class ApplicationCBPermissionsImpl extends ChangeableCompositeData implements ApplicationCBPermissions
{
    //~STATIC_FIELDS==================================================================================================

    private static CompositeType COMPOSITE_TYPE;

    //~STATIC_INITIALIZERS============================================================================================

    static
    {
        try
        {
            COMPOSITE_TYPE = OpenTypeFactory.getCompositeType(ApplicationCBPermissions.class);
        }
        catch (OpenDataException exc)
        {
            // If building the type fails, the field stays null, and the no-argument and array
            // constructors pass that null on to the superclass.
            COMPOSITE_TYPE = null;
        }
    }

    //~CONSTRUCTORS===================================================================================================

    public ApplicationCBPermissionsImpl(CBPermission[] permissions)
    {
        super(COMPOSITE_TYPE);

        set(key_GRANTED_CBPERMISSIONS, permissions);
        set(KEY_EXCEPTION, null);
    }

    public ApplicationCBPermissionsImpl()
    {
        super(COMPOSITE_TYPE);
    }

    public ApplicationCBPermissionsImpl(CompositeType compositeType)
    {
        super(compositeType);
    }

    public ApplicationCBPermissionsImpl(CompositeData compositeData)
    {
        super(compositeData);
    }

    //~PUBLIC_METHODS=================================================================================================

    public CBPermission[] getGrantedCBPermissions()
    {
        // Each element is read back as generic CompositeData and wrapped in CBPermissionImpl
        // through its CompositeData constructor; for example, two stored items give a two-element
        // result in the same order.
        CompositeData[] temp = (CompositeData[]) get(key_GRANTED_CBPERMISSIONS);
        CBPermissionImpl[] result = new CBPermissionImpl[temp.length];

        for (int i = 0; i < result.length; i++)
        {
            result[i] = new CBPermissionImpl(temp[i]);
        }

        return result;
    }

    public String getExceptionMessage()
    {
        return (String) get(KEY_EXCEPTION);
    }
}
