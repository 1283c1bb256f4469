/*
 * Holds one DefaultValueState element of the vi metamodel namespace as a typed object with two XML
 * attributes, isInitial and name. Each attribute is kept as a value plus a presence flag. Class
 * loading fills two static descriptor tables once. _getAttributes hands out the attribute table as
 * is, while _getFields merges the parent's field list into this class's empty table on its first
 * call. Setters raise a flag, clear methods lower it, and has methods report it.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class DefaultValueState extends GeneratedComplexType
{
    public String _d_originalUri()
    {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName()
    {
        return "DefaultValueState";
    }

    /**
     * Shared by all instances, it is filled once by initAttribs from the static block and returned
     * by _getAttributes, so every caller sees the same array.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs()
    {
        // The null check turns any later call into a no-op, so the table is built once.
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new AttributeInfo[2];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "isInitial";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "IsInitial";
        ATTRIBUTEINFO[0].typeName = "boolean";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "boolean";
        // The descriptor default "false" matches the Java default of _a_IsInitial, so getIsInitial
        // returns false both before any set and after setIsInitial(false); only hasIsInitial tells
        // the two apart.
        ATTRIBUTEINFO[0].defaultValue = "false";
        ATTRIBUTEINFO[0].required = false;
        // These three entries hold method names as plain strings, so the compiler does not check
        // them; renaming a method below needs the matching string changed here.
        ATTRIBUTEINFO[0].setterMethod = "setIsInitial";
        ATTRIBUTEINFO[0].getterMethod = "getIsInitial";
        ATTRIBUTEINFO[0].checkMethod = "hasIsInitial";
        ATTRIBUTEINFO[1].fieldLocalName = "name";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Name";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        // name is the only required attribute of the two; isInitial is optional.
        ATTRIBUTEINFO[1].required = true;
        ATTRIBUTEINFO[1].setterMethod = "setName";
        ATTRIBUTEINFO[1].getterMethod = "getName";
        ATTRIBUTEINFO[1].checkMethod = "hasName";
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields()
    {
        if (FIELDINFO != null) return;
        // There are no child elements of its own, so the table starts empty and gains entries only
        // when _getFields merges in the parent's list.
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType()
    {
        return 3;
    }


    public void setIsInitial(boolean _IsInitial)
    {
        this._a_IsInitial = _IsInitial;
        this._a_hasIsInitial = true;
    }

    /**
     * The argument is not read; only the flag drops, and getIsInitial still returns the last
     * stored value.
     */
    public void clearIsInitial(boolean _IsInitial)
    {
        this._a_hasIsInitial = false;
    }

    public boolean getIsInitial()
    {
        return this._a_IsInitial;
    }

    public boolean hasIsInitial()
    {
        return this._a_hasIsInitial;
    }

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

    private boolean _a_IsInitial;

    private boolean _a_hasIsInitial;

    private String _a_Name;

    private boolean _a_hasName;

    /**
     * Set once _getFields has merged the parent table into FIELDINFO, so a second call does not
     * merge again.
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
        if (!DefaultValueState.init)
        {
            // The first call fetches the parent list and stores the merged result back into the
            // static FIELDINFO, so later calls on any instance return that same array.
            FieldInfo[] parent = super._getFields();
            DefaultValueState.FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, DefaultValueState.FIELDINFO);
            DefaultValueState.init = true;
        }
        return DefaultValueState.FIELDINFO;
    }

    public int _getNumberOfFields()
    {
        // Before _getFields has run, FIELDINFO is still the empty array from initFields, so the
        // result is 0 plus the parent's count.
        return DefaultValueState.FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes()
    {
        return DefaultValueState.ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        return DefaultValueState.ATTRIBUTEINFO.length;
    }
}
