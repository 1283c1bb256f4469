/*
 * Holds the state of one XML complex type with five attributes, SOAPRequestName, SOAPResponseName,
 * localname, namespace and name, each kept as a value plus a has-flag, with static descriptors
 * naming the accessor methods for every attribute. Class loading fills ATTRIBUTEINFO with five
 * entries in that order and leaves FIELDINFO empty. The first _getFields call, under the class
 * lock, merges the parent's field descriptors into FIELDINFO and sets init. _getNumberOfFields
 * reads init to choose between a summed count and the merged count. Setters store the value and
 * raise the flag, while clear methods only lower it.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtensionFunctionState extends SoapExtensionNamespaceState
{
    /**
     * Built once at class load and shared by all instances; indexes 0 to 4 follow the order of the
     * attribute fields below.
     */
    private static AttributeInfo ATTRIBUTEINFO[];
    private static FieldInfo FIELDINFO[];
    /**
     * Each value has a has-flag because null is a legal stored value and cannot itself mark an
     * unset attribute.
     */
    private String _a_SOAPRequestName;
    private boolean _a_hasSOAPRequestName;
    private String _a_SOAPResponseName;
    private boolean _a_hasSOAPResponseName;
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
        return "SoapExtensionFunctionState";
    }

    /**
     * Returns early when the array already exists, so only the first call allocates the five
     * descriptors.
     */
    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null)
        {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[5];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        ATTRIBUTEINFO[3] = new AttributeInfo();
        ATTRIBUTEINFO[4] = new AttributeInfo();
        // Here the XML local name and the Java name are identical, so the accessor names are built
        // from it unchanged.
        ATTRIBUTEINFO[0].fieldLocalName = "SOAPRequestName";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "SOAPRequestName";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setSOAPRequestName";
        ATTRIBUTEINFO[0].getterMethod = "getSOAPRequestName";
        ATTRIBUTEINFO[0].checkMethod = "hasSOAPRequestName";
        ATTRIBUTEINFO[1].fieldLocalName = "SOAPResponseName";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "SOAPResponseName";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setSOAPResponseName";
        ATTRIBUTEINFO[1].getterMethod = "getSOAPResponseName";
        ATTRIBUTEINFO[1].checkMethod = "hasSOAPResponseName";
        ATTRIBUTEINFO[2].fieldLocalName = "localname";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "Localname";
        ATTRIBUTEINFO[2].typeName = "string";
        ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[2].defaultValue = null;
        ATTRIBUTEINFO[2].required = false;
        ATTRIBUTEINFO[2].setterMethod = "setLocalname";
        ATTRIBUTEINFO[2].getterMethod = "getLocalname";
        ATTRIBUTEINFO[2].checkMethod = "hasLocalname";
        ATTRIBUTEINFO[3].fieldLocalName = "namespace";
        ATTRIBUTEINFO[3].fieldUri = "";
        ATTRIBUTEINFO[3].fieldJavaName = "Namespace";
        ATTRIBUTEINFO[3].typeName = "string";
        ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[3].defaultValue = null;
        ATTRIBUTEINFO[3].required = false;
        ATTRIBUTEINFO[3].setterMethod = "setNamespace";
        ATTRIBUTEINFO[3].getterMethod = "getNamespace";
        ATTRIBUTEINFO[3].checkMethod = "hasNamespace";
        ATTRIBUTEINFO[4].fieldLocalName = "name";
        ATTRIBUTEINFO[4].fieldUri = "";
        ATTRIBUTEINFO[4].fieldJavaName = "Name";
        ATTRIBUTEINFO[4].typeName = "string";
        ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[4].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[4].defaultValue = null;
        // Name is the only one of the five marked required; the other four have a null default.
        ATTRIBUTEINFO[4].required = true;
        ATTRIBUTEINFO[4].setterMethod = "setName";
        ATTRIBUTEINFO[4].getterMethod = "getName";
        ATTRIBUTEINFO[4].checkMethod = "hasName";
    }

    private static synchronized void initFields()
    {
        if (FIELDINFO != null)
        {
            return;
        }
        // No element fields are declared here, so anything _getFields merges in comes from the
        // parent chain.
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setSOAPRequestName(String _SOAPRequestName)
    {
        _a_SOAPRequestName = _SOAPRequestName;
        _a_hasSOAPRequestName = true;
    }

    /**
     * Only resets the flag; the argument is ignored and the getter still returns the old string.
     */
    public void clearSOAPRequestName(String _SOAPRequestName)
    {
        _a_hasSOAPRequestName = false;
    }

    public String getSOAPRequestName()
    {
        return _a_SOAPRequestName;
    }

    public boolean hasSOAPRequestName()
    {
        return _a_hasSOAPRequestName;
    }

    public void setSOAPResponseName(String _SOAPResponseName)
    {
        _a_SOAPResponseName = _SOAPResponseName;
        _a_hasSOAPResponseName = true;
    }

    public void clearSOAPResponseName(String _SOAPResponseName)
    {
        _a_hasSOAPResponseName = false;
    }

    public String getSOAPResponseName()
    {
        return _a_SOAPResponseName;
    }

    public boolean hasSOAPResponseName()
    {
        return _a_hasSOAPResponseName;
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
     * Starts false and is set true only inside _getFields, after FIELDINFO has been replaced with
     * the merged array.
     */
    private static boolean init = false;

    /**
     * Static initialisation runs in textual order, so init is already false when this block builds
     * both arrays.
     */
    static
    {
        initFields();
        initAttribs();
    }

    // Merges the parent's field infos into FIELDINFO on first call only.
    public synchronized FieldInfo[] _getFields()
    {
        // The class lock guards the static FIELDINFO and init, which the instance lock alone would
        // leave open to other instances.
        synchronized (SoapExtensionFunctionState.class)
        {
            if (!init)
            {
                FieldInfo[] parentFields = super._getFields();
                // After this assignment the local array is gone, and repeated calls return the
                // merged one without calling super._getFields.
                FIELDINFO = GeneratedComplexType._insertFieldInfo(parentFields, FIELDINFO);
                init = true;
            }
            return FIELDINFO;
        }
    }

    /**
     * Example: with no own fields and a parent reporting 4, it gives 0 + 4 before the merge and
     * the merged array's length after it.
     */
    public int _getNumberOfFields()
    {
        // Adds the parent count to the local count only until _getFields has merged the parent's
        // fields into FIELDINFO.
        return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes()
    {
        // Hands out the shared static array itself rather than a copy.
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        return ATTRIBUTEINFO.length;
    }

}
