/*
 * Holds an endpoint reference from the vi metamodel namespace with one required XML attribute,
 * name, stored as a value plus a presence flag, and no child elements of its own. The static block
 * builds the one-entry attribute table and an empty field table. _getFields merges the base
 * class's field list in on its first call and caches the result statically.
 * EjbEndpointReferenceState extends this class and reaches its _getFields through super.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EndpointReferenceState extends GeneratedComplexType
{
    public String _d_originalUri()
    {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName()
    {
        return "EndpointReferenceState";
    }

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // name is required and has no default, so getName returns null until setName is called.
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";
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


    public void setName(String _Name)
    {
        this._a_Name = _Name;
        this._a_hasName = true;
    }

    /**
     * The argument is ignored and _a_Name keeps its value; only hasName turns false.
     */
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

    private String _a_Name;

    private boolean _a_hasName;

    /**
     * Set after the first merge so later _getFields calls return the cached array.
     */
    private static boolean init = false;

    static
    {
        // static block for handling descriptor data
        initFields();
        initAttribs();
    }

    public synchronized FieldInfo[] _getFields()
    {
        if (!EndpointReferenceState.init)
        {
            // The merged result is stored in the static FIELDINFO, so after the first call every
            // instance shares the same merged array.
            FieldInfo[] parent = super._getFields();
            EndpointReferenceState.FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, EndpointReferenceState.FIELDINFO);
            EndpointReferenceState.init = true;
        }
        return EndpointReferenceState.FIELDINFO;
    }

    public int _getNumberOfFields()
    {
        // Before the merge FIELDINFO is empty, so this equals the base class count, for example 0
        // + 3 when the base reports 3.
        return EndpointReferenceState.FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes()
    {
        return EndpointReferenceState.ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        return EndpointReferenceState.ATTRIBUTEINFO.length;
    }
}
