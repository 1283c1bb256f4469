/*
 * Holds the two parts of an XML for Analysis Execute request, a Command and a PropertiesInner, as
 * a complex type for the web-services encoding framework. When the class loads, a static
 * initializer fills FIELDINFO with one descriptor per child element and fills ATTRIBUTEINFO with
 * an empty array. Each descriptor gives the element's XML name, namespace, Java type, occurrence
 * limits and accessor method names. The framework reads these descriptors through _getFields and
 * _getAttributes and moves values through the named getters and setters. On the first _getFields
 * call the parent's descriptors are merged in, and the merged array replaces FIELDINFO for all
 * later calls.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Execute extends GeneratedComplexType
{

    public String _d_originalUri()
    {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    public String _d_originalLocalName()
    {
        return "";
    }

    /**
     * Static descriptor table shared by every instance; it holds only this class's two entries
     * until _getFields replaces it with the merged array.
     */
    private static FieldInfo FIELDINFO[];
    /**
     * Assigned only in initAttribs, where it becomes an empty array, so this type maps no XML
     * attributes.
     */
    private static AttributeInfo ATTRIBUTEINFO[];
    private Command _f_Command;
    private PropertiesInner _f_Properties;

    /**
     * The null check makes a second call leave the existing array in place; like initFields, it is
     * synchronized on the class.
     */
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

    /**
     * A non-null FIELDINFO means the table is already built, possibly already merged by
     * _getFields, so the method returns without overwriting it.
     */
    private static synchronized void initFields()
    {
        if (FIELDINFO != null)
        {
            return;
        } else
        {
            // Entry 0 maps the Command element and entry 1 the Properties element; each must occur
            // exactly once (minOccurs and maxOccurs 1) but may be nil.
            FIELDINFO = new FieldInfo[2];
            FIELDINFO[0] = new FieldInfo();
            FIELDINFO[1] = new FieldInfo();
            FIELDINFO[0].defaultValue = null;
            FIELDINFO[0].fieldJavaName = "Command";
            FIELDINFO[0].fieldLocalName = "Command";
            FIELDINFO[0].fieldModel = 1;
            FIELDINFO[0].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
            FIELDINFO[0].isSoapArray = false;
            FIELDINFO[0].maxOccurs = 1;
            FIELDINFO[0].minOccurs = 1;
            FIELDINFO[0].nillable = true;
            FIELDINFO[0].soapArrayDimensions = 0;
            FIELDINFO[0].soapArrayItemTypeJavaName = null;
            FIELDINFO[0].soapArrayItemTypeLocalName = null;
            FIELDINFO[0].soapArrayItemTypeUri = null;
            FIELDINFO[0].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Command";
            // XPath-style location of the anonymous complex type in the service's WSDL schema; the
            // Properties entry points to the sibling element[2].
            FIELDINFO[0].typeLocalName = "/w:definitions/w:types/s:schema/s:element[3]/s:complexType/s:sequence/s:element[1]/s:complexType";
            FIELDINFO[0].typeUri = "urn:schemas-microsoft-com:xml-analysis";
            // The framework finds the accessors by these names, so renaming getCommand or
            // setCommand means changing these strings as well.
            FIELDINFO[0].getterMethod = "getCommand";
            FIELDINFO[0].setterMethod = "setCommand";
            FIELDINFO[0].checkMethod = "hasCommand";
            FIELDINFO[1].defaultValue = null;
            FIELDINFO[1].fieldJavaName = "Properties";
            FIELDINFO[1].fieldLocalName = "Properties";
            FIELDINFO[1].fieldModel = 1;
            FIELDINFO[1].fieldUri = "urn:schemas-microsoft-com:xml-analysis";
            FIELDINFO[1].isSoapArray = false;
            FIELDINFO[1].maxOccurs = 1;
            FIELDINFO[1].minOccurs = 1;
            FIELDINFO[1].nillable = true;
            FIELDINFO[1].soapArrayDimensions = 0;
            FIELDINFO[1].soapArrayItemTypeJavaName = null;
            FIELDINFO[1].soapArrayItemTypeLocalName = null;
            FIELDINFO[1].soapArrayItemTypeUri = null;
            FIELDINFO[1].typeJavaName = "com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertiesInner";
            FIELDINFO[1].typeLocalName = "/w:definitions/w:types/s:schema/s:element[3]/s:complexType/s:sequence/s:element[2]/s:complexType";
            FIELDINFO[1].typeUri = "urn:schemas-microsoft-com:xml-analysis";
            FIELDINFO[1].getterMethod = "getProperties";
            FIELDINFO[1].setterMethod = "setProperties";
            FIELDINFO[1].checkMethod = "hasProperties";
            return;
        }
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setCommand(Command _Command)
    {
        _f_Command = _Command;
    }

    public Command getCommand()
    {
        return _f_Command;
    }

    public void setProperties(PropertiesInner _Properties)
    {
        _f_Properties = _Properties;
    }

    public PropertiesInner getProperties()
    {
        return _f_Properties;
    }

    /**
     * Runs at class load, so FIELDINFO and ATTRIBUTEINFO are non-null before any instance method
     * reads them.
     */
    static 
    {
        initFields();
        initAttribs();
    }

    /**
     * Set once _getFields has merged the parent's descriptors; the static block never touches it,
     * so this later initializer undoes nothing.
     */
    private static boolean init = false;

    /**
     * The class lock protects the merge, because FIELDINFO and init are static and shared across
     * instances; the instance lock alone would not.
     */
    public synchronized FieldInfo[] _getFields()
    {
        synchronized (Execute.class)
        {
            if (!init)
            {
                FieldInfo parent[] = super._getFields();
                // The merged result replaces the static table, so every later caller, including
                // _getNumberOfFields, sees the merged array.
                FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * Reads FIELDINFO as it stands at call time and adds the parent's own count.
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
