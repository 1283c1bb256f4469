/*
 * Holds an EJB endpoint reference from the vi metamodel namespace. It adds optional beanName and
 * remoteInterfaceName attributes to EndpointReferenceState, and each attribute is stored as a
 * value and a presence flag. At class load the static block builds a three-entry attribute table
 * and an empty field table. _getFields, guarded by the class lock, merges the parent's field list
 * into this class's table once. _getNumberOfFields reads init under the same lock to choose how to
 * count.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EjbEndpointReferenceState extends EndpointReferenceState
{
    public String _d_originalUri()
    {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName()
    {
        return "EjbEndpointReferenceState";
    }

    /**
     * This table names every attribute, name included, because _getAttributes returns it alone
     * without combining it with the parent's table.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new AttributeInfo[3];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "beanName";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "BeanName";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // Both bean attributes are optional with no default, so their getters return null until
        // set; name at index 2 is the one required entry.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setBeanName";
        ATTRIBUTEINFO[0].getterMethod = "getBeanName";
        ATTRIBUTEINFO[0].checkMethod = "hasBeanName";
        ATTRIBUTEINFO[1].fieldLocalName = "remoteInterfaceName";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "RemoteInterfaceName";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setRemoteInterfaceName";
        ATTRIBUTEINFO[1].getterMethod = "getRemoteInterfaceName";
        ATTRIBUTEINFO[1].checkMethod = "hasRemoteInterfaceName";
        ATTRIBUTEINFO[2].fieldLocalName = "name";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "Name";
        ATTRIBUTEINFO[2].typeName = "string";
        ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[2].defaultValue = null;
        ATTRIBUTEINFO[2].required = true;
        ATTRIBUTEINFO[2].setterMethod = "setName";
        ATTRIBUTEINFO[2].getterMethod = "getName";
        ATTRIBUTEINFO[2].checkMethod = "hasName";
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields()
    {
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType()
    {
        return 3;
    }


    public void setBeanName(String _BeanName)
    {
        this._a_BeanName = _BeanName;
        this._a_hasBeanName = true;
    }

    /**
     * The argument is ignored and _a_BeanName keeps its old value; only hasBeanName changes to
     * false.
     */
    public void clearBeanName(String _BeanName)
    {
        this._a_hasBeanName = false;
    }

    public String getBeanName()
    {
        return this._a_BeanName;
    }

    public boolean hasBeanName()
    {
        return this._a_hasBeanName;
    }

    public void setRemoteInterfaceName(String _RemoteInterfaceName)
    {
        this._a_RemoteInterfaceName = _RemoteInterfaceName;
        this._a_hasRemoteInterfaceName = true;
    }

    /**
     * As with clearBeanName, the stored interface name survives and only the presence flag is
     * reset.
     */
    public void clearRemoteInterfaceName(String _RemoteInterfaceName)
    {
        this._a_hasRemoteInterfaceName = false;
    }

    public String getRemoteInterfaceName()
    {
        return this._a_RemoteInterfaceName;
    }

    public boolean hasRemoteInterfaceName()
    {
        return this._a_hasRemoteInterfaceName;
    }

    /**
     * Overrides the parent's setName and writes this class's own _a_Name, so the parent's private
     * name field is not touched through these methods.
     */
    public void setName(String _Name)
    {
        this._a_Name = _Name;
        this._a_hasName = true;
    }

    public void clearName(String _Name)
    {
        this._a_hasName = false;
    }

    public String getName()
    {
        return this._a_Name;
    }

    public boolean hasName()
    {
        return this._a_hasName;
    }

    private String _a_BeanName;

    private boolean _a_hasBeanName;

    private String _a_RemoteInterfaceName;

    private boolean _a_hasRemoteInterfaceName;

    /**
     * This field is separate from the parent's private _a_Name; getName here reads only this one.
     */
    private String _a_Name;

    private boolean _a_hasName;

    /**
     * Read and written only inside the class lock in _getFields and _getNumberOfFields.
     */
    private static boolean init = false;

    static
    {
        // static block for handling descriptor data
        initFields();
        initAttribs();
    }

    /**
     * Updates static state under the class lock, so the parent fields are merged only once.
     */
    public synchronized FieldInfo[] _getFields()
    {
        synchronized (EjbEndpointReferenceState.class)
        {
            if (!EjbEndpointReferenceState.init)
            {
                // super._getFields runs EndpointReferenceState's own one-time merge first, on this
                // same object whose lock is already held, so the list passed on already carries
                // that class's inherited entries.
                FieldInfo[] parent = super._getFields();
                EjbEndpointReferenceState.FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, EjbEndpointReferenceState.FIELDINFO);
                EjbEndpointReferenceState.init = true;
            }
            return EjbEndpointReferenceState.FIELDINFO;
        }
    }

    public int _getNumberOfFields()
    {
        // After _getFields has been called, FIELDINFO already holds the parent entries.
        synchronized (EjbEndpointReferenceState.class)
        {
            // For example, with a parent count of 4, the count before the merge is 0 + 4; after
            // the merge FIELDINFO.length is already 4, and adding the parent count again would
            // give 8.
            if (EjbEndpointReferenceState.init)
            {
                return EjbEndpointReferenceState.FIELDINFO.length;
            }
            return EjbEndpointReferenceState.FIELDINFO.length + super._getNumberOfFields();
        }
    }

    public AttributeInfo[] _getAttributes()
    {
        return EjbEndpointReferenceState.ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        return EjbEndpointReferenceState.ATTRIBUTEINFO.length;
    }
}
