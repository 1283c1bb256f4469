/*
 * Describes, for the inherited serialization framework, a wsd-namespace complex type holding a
 * repeatable SoapApplication element and no attributes. The static block builds one element
 * descriptor and an empty attribute table when the class loads. The first _getFields call swaps
 * FIELDINFO for the array _insertFieldInfo returns when given the superclass descriptors and this
 * one. After that, every instance reads that merged array through the static fields.
 */
package com.sap.engine.lib.descriptors.ws04wsd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WebServiceDefinitionSoapApplicationsSD extends GeneratedComplexType {
    
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Shared by all instances: holds the single SoapApplication descriptor before the first
     * _getFields call, and the merged array afterwards.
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
          FIELDINFO[0].fieldJavaName = "SoapApplication";
          FIELDINFO[0].fieldLocalName = "SoapApplication";
          FIELDINFO[0].fieldModel = 1;
          FIELDINFO[0].fieldUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          // The repetition is a plain repeated element, not a SOAP-encoded array, which is why the
          // soapArray fields stay null or 0.
          FIELDINFO[0].isSoapArray = false;
          // minOccurs 0 with maxOccurs Integer.MAX_VALUE lets the element be absent or repeat
          // without a fixed limit, matching the SoapApplicationState[] Java type.
          FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
          FIELDINFO[0].minOccurs = 0;
          FIELDINFO[0].nillable = false;
          FIELDINFO[0].soapArrayDimensions = 0;
          FIELDINFO[0].soapArrayItemTypeJavaName = null;
          FIELDINFO[0].soapArrayItemTypeLocalName = null;
          FIELDINFO[0].soapArrayItemTypeUri = null;
          FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04wsd.SoapApplicationState[]";
          FIELDINFO[0].typeLocalName = "SoapApplicationState";
          FIELDINFO[0].typeUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          FIELDINFO[0].getterMethod = "getSoapApplication";
          FIELDINFO[0].setterMethod = "setSoapApplication";
          FIELDINFO[0].checkMethod = null;
            } // end of if ()        
    }
    public int _getModelType() {
        return 3;
    }
    static {
        // Runs once at class load, so the tables exist before any instance method; initAttribs
        // leaves zero attributes.
        initFields();
    initAttribs();
    } // end of static    

    /**
     * Only the first call, for any instance, merges in superclass descriptors, since the init flag
     * is static.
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
     * Assigned after the static block because initializers run in source order; the block never
     * reads it.
     */
    private static boolean init = false;
    
}
