/*
 * Holds one elementary type description from the vi metamodel namespace: seven XML attributes,
 * among them kind, length and decimals, each kept as a value field paired with a presence flag.
 * Class loading builds the seven-entry attribute table and an empty field table. _getFields merges
 * TypeState's field list in once, under the class lock, and caches it statically.
 * _getNumberOfFields goes through _getFields, so asking for the count also performs that merge.
 * Setters store a value and raise its flag, clear methods lower the flag only, and has methods
 * read it.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ElementaryState extends TypeState
{
    public String _d_originalUri()
    {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName()
    {
        return "ElementaryState";
    }

    /**
     * Holds only this class's seven attributes; _getAttributes returns it without combining
     * TypeState's table.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null) return;
        // The array size must match the entries filled below, and each slot from 0 to 6 is created
        // before its fields are set, since assigning through a null slot would throw.
        ATTRIBUTEINFO = new AttributeInfo[7];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        ATTRIBUTEINFO[3] = new AttributeInfo();
        ATTRIBUTEINFO[4] = new AttributeInfo();
        ATTRIBUTEINFO[5] = new AttributeInfo();
        ATTRIBUTEINFO[6] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "builtInType";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "BuiltInType";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setBuiltInType";
        ATTRIBUTEINFO[0].getterMethod = "getBuiltInType";
        ATTRIBUTEINFO[0].checkMethod = "hasBuiltInType";
        ATTRIBUTEINFO[1].fieldLocalName = "decimals";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Decimals";
        ATTRIBUTEINFO[1].typeName = "int";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "int";
        // decimals and length are ints with no default, so an unset value reads 0; hasDecimals and
        // hasLength are the only way to tell unset from an explicit 0.
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setDecimals";
        ATTRIBUTEINFO[1].getterMethod = "getDecimals";
        ATTRIBUTEINFO[1].checkMethod = "hasDecimals";
        ATTRIBUTEINFO[2].fieldLocalName = "kind";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "Kind";
        // The schema type is ElementaryTypeKinds in the vi namespace, yet the Java side is a plain
        // String, so setKind accepts any text without checking it against that type.
        ATTRIBUTEINFO[2].typeName = "ElementaryTypeKinds";
        ATTRIBUTEINFO[2].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        // The default "java_type" lives only in this descriptor; _a_Kind itself starts as null, so
        // getKind returns null, not "java_type", until setKind is called.
        ATTRIBUTEINFO[2].defaultValue = "java_type";
        ATTRIBUTEINFO[2].required = false;
        ATTRIBUTEINFO[2].setterMethod = "setKind";
        ATTRIBUTEINFO[2].getterMethod = "getKind";
        ATTRIBUTEINFO[2].checkMethod = "hasKind";
        ATTRIBUTEINFO[3].fieldLocalName = "length";
        ATTRIBUTEINFO[3].fieldUri = "";
        ATTRIBUTEINFO[3].fieldJavaName = "Length";
        ATTRIBUTEINFO[3].typeName = "int";
        ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[3].typeJavaName = "int";
        ATTRIBUTEINFO[3].defaultValue = null;
        ATTRIBUTEINFO[3].required = false;
        ATTRIBUTEINFO[3].setterMethod = "setLength";
        ATTRIBUTEINFO[3].getterMethod = "getLength";
        ATTRIBUTEINFO[3].checkMethod = "hasLength";
        ATTRIBUTEINFO[4].fieldLocalName = "signed";
        ATTRIBUTEINFO[4].fieldUri = "";
        ATTRIBUTEINFO[4].fieldJavaName = "Signed";
        ATTRIBUTEINFO[4].typeName = "boolean";
        ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[4].typeJavaName = "boolean";
        // signed has no default here, and an unset _a_Signed reads false, the same as an explicit
        // false; hasSigned separates the two.
        ATTRIBUTEINFO[4].defaultValue = null;
        ATTRIBUTEINFO[4].required = false;
        ATTRIBUTEINFO[4].setterMethod = "setSigned";
        ATTRIBUTEINFO[4].getterMethod = "getSigned";
        ATTRIBUTEINFO[4].checkMethod = "hasSigned";
        ATTRIBUTEINFO[5].fieldLocalName = "name";
        ATTRIBUTEINFO[5].fieldUri = "";
        ATTRIBUTEINFO[5].fieldJavaName = "Name";
        ATTRIBUTEINFO[5].typeName = "string";
        ATTRIBUTEINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[5].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[5].defaultValue = null;
        // name is the only required attribute of the seven; parentTypeName below is optional.
        ATTRIBUTEINFO[5].required = true;
        ATTRIBUTEINFO[5].setterMethod = "setName";
        ATTRIBUTEINFO[5].getterMethod = "getName";
        ATTRIBUTEINFO[5].checkMethod = "hasName";
        ATTRIBUTEINFO[6].fieldLocalName = "parentTypeName";
        ATTRIBUTEINFO[6].fieldUri = "";
        ATTRIBUTEINFO[6].fieldJavaName = "ParentTypeName";
        ATTRIBUTEINFO[6].typeName = "string";
        ATTRIBUTEINFO[6].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[6].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[6].defaultValue = null;
        ATTRIBUTEINFO[6].required = false;
        ATTRIBUTEINFO[6].setterMethod = "setParentTypeName";
        ATTRIBUTEINFO[6].getterMethod = "getParentTypeName";
        ATTRIBUTEINFO[6].checkMethod = "hasParentTypeName";
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields()
    {
        if (FIELDINFO != null) return;
        // There are no child elements of its own, so entries appear only after _getFields merges
        // TypeState's list in.
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType()
    {
        return 3;
    }


    public void setBuiltInType(String _BuiltInType)
    {
        this._a_BuiltInType = _BuiltInType;
        this._a_hasBuiltInType = true;
    }

    public void clearBuiltInType(String _BuiltInType)
    {
        this._a_hasBuiltInType = false;
    }

    public String getBuiltInType()
    {
        return this._a_BuiltInType;
    }

    public boolean hasBuiltInType()
    {
        return this._a_hasBuiltInType;
    }

    public void setDecimals(int _Decimals)
    {
        this._a_Decimals = _Decimals;
        this._a_hasDecimals = true;
    }

    /**
     * The argument is ignored and _a_Decimals keeps its old number; only hasDecimals becomes
     * false.
     */
    public void clearDecimals(int _Decimals)
    {
        this._a_hasDecimals = false;
    }

    public int getDecimals()
    {
        return this._a_Decimals;
    }

    public boolean hasDecimals()
    {
        return this._a_hasDecimals;
    }

    public void setKind(String _Kind)
    {
        this._a_Kind = _Kind;
        this._a_hasKind = true;
    }

    public void clearKind(String _Kind)
    {
        this._a_hasKind = false;
    }

    public String getKind()
    {
        return this._a_Kind;
    }

    public boolean hasKind()
    {
        return this._a_hasKind;
    }

    public void setLength(int _Length)
    {
        this._a_Length = _Length;
        this._a_hasLength = true;
    }

    public void clearLength(int _Length)
    {
        this._a_hasLength = false;
    }

    public int getLength()
    {
        return this._a_Length;
    }

    public boolean hasLength()
    {
        return this._a_hasLength;
    }

    public void setSigned(boolean _Signed)
    {
        this._a_Signed = _Signed;
        this._a_hasSigned = true;
    }

    public void clearSigned(boolean _Signed)
    {
        this._a_hasSigned = false;
    }

    public boolean getSigned()
    {
        return this._a_Signed;
    }

    public boolean hasSigned()
    {
        return this._a_hasSigned;
    }

    /**
     * The flag is set unconditionally, so setName(null) still marks name as present while getName
     * returns null.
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

    public void setParentTypeName(String _ParentTypeName)
    {
        this._a_ParentTypeName = _ParentTypeName;
        this._a_hasParentTypeName = true;
    }

    /**
     * Like the other clear methods, it leaves _a_ParentTypeName in place, so getParentTypeName
     * still returns it after the flag drops.
     */
    public void clearParentTypeName(String _ParentTypeName)
    {
        this._a_hasParentTypeName = false;
    }

    public String getParentTypeName()
    {
        return this._a_ParentTypeName;
    }

    public boolean hasParentTypeName()
    {
        return this._a_hasParentTypeName;
    }

    /**
     * Each value field is paired with a has flag, and the flag, not the value, records whether the
     * attribute was set.
     */
    private String _a_BuiltInType;

    private boolean _a_hasBuiltInType;

    private int _a_Decimals;

    private boolean _a_hasDecimals;

    private String _a_Kind;

    private boolean _a_hasKind;

    private int _a_Length;

    private boolean _a_hasLength;

    private boolean _a_Signed;

    private boolean _a_hasSigned;

    private String _a_Name;

    private boolean _a_hasName;

    private String _a_ParentTypeName;

    private boolean _a_hasParentTypeName;

    /**
     * Flips to true once, inside the class lock, after FIELDINFO holds the merged list.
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
        // The class lock covers the static init and FIELDINFO across all instances, since the
        // method's own synchronized only locks this object.
        synchronized (ElementaryState.class)
        {
            if (!ElementaryState.init)
            {
                // Calls TypeState's _getFields on this object before merging; the merged array
                // then replaces the empty table for every instance.
                FieldInfo[] parent = super._getFields();
                ElementaryState.FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, ElementaryState.FIELDINFO);
                ElementaryState.init = true;
            }
            return ElementaryState.FIELDINFO;
        }
    }

    /**
     * Because it calls _getFields, the first count request performs the merge and takes both the
     * instance and class locks; if TypeState supplies 5 entries, the result is 5, as this class
     * adds none of its own.
     */
    public int _getNumberOfFields()
    {
        // The count is taken from the merged table, so it matches _getFields().length.
        return _getFields().length;
    }

    public AttributeInfo[] _getAttributes()
    {
        // Returns the shared static array itself, so a caller that writes into it changes it for
        // every instance.
        return ElementaryState.ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        // This is 7, the size fixed in initAttribs when the class loads.
        return ElementaryState.ATTRIBUTEINFO.length;
    }
}
