/*
 * Holds the state of one XML complex type, derived from EndpointReferenceState, that adds a single
 * required attribute, name, kept as a value plus a has-flag with a static descriptor naming its
 * accessors. Class loading builds the one-entry ATTRIBUTEINFO and an empty FIELDINFO. The first
 * _getFields call merges in the parent's field descriptors and sets init.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class XiEndpointReferenceState extends EndpointReferenceState
{
    private static AttributeInfo ATTRIBUTEINFO[];
    private static FieldInfo FIELDINFO[];
    private String _a_Name;
    private boolean _a_hasName;

    public String _d_originalUri()
    {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName()
    {
        return "XiEndpointReferenceState";
    }

    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null)
        {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";
    }

    private static synchronized void initFields()
    {
        if (FIELDINFO != null)
        {
            return;
        }
        // Empty because this type adds only an attribute, so any fields come from the parent
        // through the merge in _getFields.
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setName(String _Name)
    {
        _a_Name = _Name;
        _a_hasName = true;
    }

    /**
     * Lowers the flag only; the argument is not read and getName still returns the stored value.
     */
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

    private static boolean init = false;

    static
    {
        initFields();
        initAttribs();
    }

    // Merges the parent's field infos into FIELDINFO on first call only.
    public synchronized FieldInfo[] _getFields()
    {
        // The check and the update happen under this instance's lock; once init is true,
        // super._getFields is not called again.
        if (!init)
        {
            FieldInfo[] parentFields = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(parentFields, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields()
    {
        // Sums the local and parent counts on each call; with no own fields and a parent reporting
        // 2, the result is 0 + 2.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes()
    {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        return ATTRIBUTEINFO.length;
    }

}
