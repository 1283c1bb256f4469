/*
 * Holds the state of one XML complex type with four attributes, isHeader, localname, namespace and
 * name, each kept as a value plus a has-flag, alongside static descriptors that name the getter,
 * setter and check method for every attribute. Class loading runs initFields and initAttribs,
 * leaving FIELDINFO empty and ATTRIBUTEINFO with four entries in that fixed order. The first
 * _getFields call, under the class lock, splices the parent's field descriptors into FIELDINFO and
 * sets init. _getNumberOfFields then reads init so it does not count the parent twice. Setters
 * raise a flag, clear methods lower it, and only name is marked required.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtensionParameterState extends SoapExtensionNamespaceState
{
    /**
     * Shared by every instance and filled once at class load; the entry order matches the order
     * used in initAttribs.
     */
    private static AttributeInfo ATTRIBUTEINFO[];
    private static FieldInfo FIELDINFO[];
    /**
     * Each attribute has a value field and a has-flag; the flag alone says whether it was set,
     * since false or null can be set values too.
     */
    private boolean _a_IsHeader;
    private boolean _a_hasIsHeader;
    private String _a_Localname;
    private boolean _a_hasLocalname;
    private String _a_Namespace;
    private boolean _a_hasNamespace;
    private String _a_Name;
    private boolean _a_hasName;

    public String _d_originalUri()
    {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName()
    {
        return "SoapExtensionParameterState";
    }

    /**
     * The null check makes a second call return at once, so the array is built only on the first
     * run.
     */
    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null)
        {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[4];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        ATTRIBUTEINFO[3] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "isHeader";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "IsHeader";
        ATTRIBUTEINFO[0].typeName = "boolean";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "boolean";
        // This default lives only in the descriptor; the field itself starts false because that is
        // the Java default for boolean.
        ATTRIBUTEINFO[0].defaultValue = "false";
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setIsHeader";
        ATTRIBUTEINFO[0].getterMethod = "getIsHeader";
        ATTRIBUTEINFO[0].checkMethod = "hasIsHeader";
        ATTRIBUTEINFO[1].fieldLocalName = "localname";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "Localname";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setLocalname";
        ATTRIBUTEINFO[1].getterMethod = "getLocalname";
        ATTRIBUTEINFO[1].checkMethod = "hasLocalname";
        ATTRIBUTEINFO[2].fieldLocalName = "namespace";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "Namespace";
        ATTRIBUTEINFO[2].typeName = "string";
        ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[2].defaultValue = null;
        ATTRIBUTEINFO[2].required = false;
        ATTRIBUTEINFO[2].setterMethod = "setNamespace";
        ATTRIBUTEINFO[2].getterMethod = "getNamespace";
        ATTRIBUTEINFO[2].checkMethod = "hasNamespace";
        ATTRIBUTEINFO[3].fieldLocalName = "name";
        ATTRIBUTEINFO[3].fieldUri = "";
        ATTRIBUTEINFO[3].fieldJavaName = "Name";
        ATTRIBUTEINFO[3].typeName = "string";
        ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[3].defaultValue = null;
        ATTRIBUTEINFO[3].required = true;
        ATTRIBUTEINFO[3].setterMethod = "setName";
        ATTRIBUTEINFO[3].getterMethod = "getName";
        ATTRIBUTEINFO[3].checkMethod = "hasName";
    }

    private static synchronized void initFields()
    {
        if (FIELDINFO != null)
        {
            return;
        }
        // This type declares no element fields of its own, so whatever _getFields later merges in
        // comes from the parent chain.
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setIsHeader(boolean _IsHeader)
    {
        _a_IsHeader = _IsHeader;
        _a_hasIsHeader = true;
    }

    /**
     * Only lowers the flag: the argument is not read and getIsHeader keeps returning the last
     * value stored.
     */
    public void clearIsHeader(boolean _IsHeader)
    {
        _a_hasIsHeader = false;
    }

    public boolean getIsHeader()
    {
        return _a_IsHeader;
    }

    public boolean hasIsHeader()
    {
        return _a_hasIsHeader;
    }

    public void setLocalname(String _Localname)
    {
        _a_Localname = _Localname;
        _a_hasLocalname = true;
    }

    public void clearLocalname(String _Localname)
    {
        _a_hasLocalname = false;
    }

    public String getLocalname()
    {
        return _a_Localname;
    }

    public boolean hasLocalname()
    {
        return _a_hasLocalname;
    }

    public void setNamespace(String _Namespace)
    {
        _a_Namespace = _Namespace;
        _a_hasNamespace = true;
    }

    public void clearNamespace(String _Namespace)
    {
        _a_hasNamespace = false;
    }

    public String getNamespace()
    {
        return _a_Namespace;
    }

    public boolean hasNamespace()
    {
        return _a_hasNamespace;
    }

    public void setName(String _Name)
    {
        _a_Name = _Name;
        _a_hasName = true;
    }

    public void clearName(String _Name)
    {
        _a_hasName = false;
    }

    public String getName()
    {
        return _a_Name;
    }

    public boolean hasName()
    {
        return _a_hasName;
    }

    /**
     * Records whether _getFields has merged the parent's descriptors into FIELDINFO; it starts
     * false and is only ever set to true.
     */
    private static boolean init = false;

    static
    {
        // Runs at class load, so both arrays exist before any instance can call _getAttributes or
        // _getFields.
        initFields();
        initAttribs();
    }

    // Merges the parent's field infos into FIELDINFO on first call only.
    public synchronized FieldInfo[] _getFields()
    {
        // The method locks the instance, but the static FIELDINFO and init are shared by all
        // instances, so the class lock is what keeps two instances from merging at once.
        synchronized (SoapExtensionParameterState.class)
        {
            if (!init)
            {
                FieldInfo[] parentFields = super._getFields();
                // Replaces the empty local array with the result of _insertFieldInfo, so later
                // calls return that same array without calling super again.
                FIELDINFO = GeneratedComplexType._insertFieldInfo(parentFields, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * Worked case: with no own fields and a parent reporting 2, it returns 0 + 2 before the first
     * _getFields call and the merged array's length after it.
     */
    public int _getNumberOfFields()
    {
        // Adds the parent count to the local count; after the merge in _getFields, FIELDINFO
        // already includes the parent's fields, so only its own length is returned.
        synchronized (SoapExtensionParameterState.class)
        {
            return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
        }
    }

    /**
     * Returns the shared static array itself, so any change a caller makes to it is seen by every
     * instance.
     */
    public AttributeInfo[] _getAttributes()
    {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        return ATTRIBUTEINFO.length;
    }

}
