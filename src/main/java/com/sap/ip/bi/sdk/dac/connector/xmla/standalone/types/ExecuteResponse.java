/*
 * Holds the optional return element of an XML for Analysis Execute response for the web-services
 * encoding framework. Its single field descriptor is built when the class loads. It marks the
 * element as appearing at most once, possibly absent and not nillable, and names getReturn,
 * setReturn and hasReturn as the accessors. A presence flag, set by setReturn and reset by
 * clearReturn, records whether the element was supplied, separately from the stored value.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ExecuteResponse extends GeneratedComplexType
{

    public String _d_originalUri()
    {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    public String _d_originalLocalName()
    {
        return "";
    }

    private static FieldInfo FIELDINFO[];
    private static AttributeInfo ATTRIBUTEINFO[];
    private ReturnInner _f_Return;
    /**
     * Becomes true on setReturn even when null is passed; clearReturn resets it without touching
     * _f_Return.
     */
    private boolean _f_hasReturn;

    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null)
        {
            return;
        } else
        {
            ATTRIBUTEINFO = new AttributeInfo[0];
            return;
        }
    }

    private static synchronized void initFields()
    {
        if (FIELDINFO != null)
        {
            return;
        } else
        {
            FIELDINFO = new FieldInfo[1];
            FIELDINFO[0] = new FieldInfo();
            FIELDINFO[0].defaultValue = null;
            FIELDINFO[0].fieldJavaName = "Return";
            // The Java name is Return but the XML element is the lowercase return; the two must
            // stay distinct when editing.
            FIELDINFO[0].fieldLocalName = "return";
            FIELDINFO[0].fieldModel = 1;
            FIELDINFO[0].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
            FIELDINFO[0].isSoapArray = false;
            FIELDINFO[0].maxOccurs = 1;
            // minOccurs 0 makes the element optional and nillable false disallows a nil value;
            // hasReturn is the check method reported for it.
            FIELDINFO[0].minOccurs = 0;
            FIELDINFO[0].nillable = false;
            FIELDINFO[0].soapArrayDimensions = 0;
            FIELDINFO[0].soapArrayItemTypeJavaName = null;
            FIELDINFO[0].soapArrayItemTypeLocalName = null;
            FIELDINFO[0].soapArrayItemTypeUri = null;
            FIELDINFO[0].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ReturnInner";
            FIELDINFO[0].typeLocalName = "/w:definitions/w:types/s:schema/s:element[4]/s:complexType/s:sequence/s:element/s:complexType";
            FIELDINFO[0].typeUri = "urn:schemas-microsoft-com:xml-analysis";
            FIELDINFO[0].getterMethod = "getReturn";
            FIELDINFO[0].setterMethod = "setReturn";
            FIELDINFO[0].checkMethod = "hasReturn";
            return;
        }
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setReturn(ReturnInner _Return)
    {
        _f_Return = _Return;
        _f_hasReturn = true;
    }

    /**
     * Returns the stored value whatever the flag says, so after clearReturn it can still yield the
     * earlier value; test hasReturn first.
     */
    public ReturnInner getReturn()
    {
        return _f_Return;
    }

    public boolean hasReturn()
    {
        return _f_hasReturn;
    }

    public void clearReturn()
    {
        _f_hasReturn = false;
    }

    /**
     * Builds the descriptors at class-load time so FIELDINFO and ATTRIBUTEINFO are set before any
     * instance call.
     */
    static 
    {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * Merges the parent's fields once, under the class lock; later calls return the cached
     * merged array.
     */
    public synchronized FieldInfo[] _getFields()
    {
        synchronized (ExecuteResponse.class)
        {
            if (!init)
            {
                FieldInfo parent[] = super._getFields();
                // The merged array replaces the static table and is shared by all instances from
                // then on.
                FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * Uses FIELDINFO as it stands when called, plus the parent's count.
     */
    public int _getNumberOfFields()
    {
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
