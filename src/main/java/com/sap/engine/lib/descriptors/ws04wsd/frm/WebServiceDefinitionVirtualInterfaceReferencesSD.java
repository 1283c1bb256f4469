/*
 * Describes, for the inherited serialization framework, a wsd-namespace complex type with one
 * required, repeatable VirtualInterfaceReference element and no attributes. When the class loads,
 * the static block creates the single element descriptor and an empty attribute table. The first
 * _getFields call then stores in FIELDINFO the array that _insertFieldInfo builds from the
 * superclass descriptors and this one. The number and attribute methods read these class-wide
 * tables.
 */
package com.sap.engine.lib.descriptors.ws04wsd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WebServiceDefinitionVirtualInterfaceReferencesSD extends GeneratedComplexType {
    
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Class-wide: the single VirtualInterfaceReference descriptor until _getFields first runs,
     * then the array that _insertFieldInfo returned.
     */
    private static FieldInfo[] FIELDINFO;

    public String _d_originalUri() {
        return "http://xml.vendor.example/2002/10/metamodel/wsd";
    };
    public String _d_originalLocalName() {
        return "";
    };
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO == null) {        
            ATTRIBUTEINFO = new AttributeInfo[0];
        } // end of if ()        
    }
    private static synchronized void initFields() {
        if (FIELDINFO == null) {        
            FIELDINFO = new FieldInfo[1];
          FIELDINFO[0] = new FieldInfo();
          FIELDINFO[0].defaultValue = null;
          FIELDINFO[0].fieldJavaName = "VirtualInterfaceReference";
          FIELDINFO[0].fieldLocalName = "VirtualInterfaceReference";
          FIELDINFO[0].fieldModel = 1;
          FIELDINFO[0].fieldUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          // Repeated as a plain element, not a SOAP-encoded array, so the soapArray dimension and
          // item-type settings are 0 or null.
          FIELDINFO[0].isSoapArray = false;
          FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
          // minOccurs 1 with maxOccurs Integer.MAX_VALUE means at least one reference must be
          // present and there is no fixed upper limit, which is why the Java type is
          // VirtualInterfaceReferenceState[].
          FIELDINFO[0].minOccurs = 1;
          FIELDINFO[0].nillable = false;
          FIELDINFO[0].soapArrayDimensions = 0;
          FIELDINFO[0].soapArrayItemTypeJavaName = null;
          FIELDINFO[0].soapArrayItemTypeLocalName = null;
          FIELDINFO[0].soapArrayItemTypeUri = null;
          FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04wsd.VirtualInterfaceReferenceState[]";
          FIELDINFO[0].typeLocalName = "VirtualInterfaceReferenceState";
          FIELDINFO[0].typeUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          // These accessor names are plain strings, so they must stay in step with the actual
          // getter and setter on the owning object.
          FIELDINFO[0].getterMethod = "getVirtualInterfaceReference";
          FIELDINFO[0].setterMethod = "setVirtualInterfaceReference";
          FIELDINFO[0].checkMethod = null;
            } // end of if ()        
    }
    public int _getModelType() {
        return 3;
    }
    static {
        // Runs when the class loads, so the tables are filled before any accessor reads them; the
        // attribute table has length 0.
        initFields();
    initAttribs();
    } // end of static    

    /**
     * Because init is static, the superclass descriptors are merged in on the first call from any
     * instance, and every later call returns that stored array.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FIELDINFO = _insertFieldInfo((super._getFields()), FIELDINFO);
          init = true;
        } // end of if ()        
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
    /**
     * The static block never reads this flag, and initializers run in source order, so it is still
     * false at the first _getFields call.
     */
    private static boolean init = false;
    
}
