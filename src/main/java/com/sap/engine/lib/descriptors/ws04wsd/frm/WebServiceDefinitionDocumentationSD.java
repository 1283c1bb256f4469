/*
 * Describes, for the inherited serialization framework, a complex type in the wsd metamodel
 * namespace whose only child element is Documentation and which has no attributes. Class loading
 * fills the static FIELDINFO and ATTRIBUTEINFO tables once. The first _getFields call then
 * replaces FIELDINFO with the array that _insertFieldInfo builds from the superclass descriptors
 * and this one. The counting and attribute methods read those same shared tables.
 */
package com.sap.engine.lib.descriptors.ws04wsd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WebServiceDefinitionDocumentationSD extends GeneratedComplexType {
    
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Shared by all instances: holds this class's one element descriptor until _getFields first
     * runs, and the array returned by _insertFieldInfo after that.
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
          FIELDINFO[0].fieldJavaName = "Documentation";
          FIELDINFO[0].fieldLocalName = "Documentation";
          FIELDINFO[0].fieldModel = 1;
          FIELDINFO[0].fieldUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          FIELDINFO[0].isSoapArray = false;
          // Exactly one occurrence is required, so the field type is a single DocumentationState
          // rather than an array.
          FIELDINFO[0].maxOccurs = 1;
          FIELDINFO[0].minOccurs = 1;
          FIELDINFO[0].nillable = false;
          FIELDINFO[0].soapArrayDimensions = 0;
          FIELDINFO[0].soapArrayItemTypeJavaName = null;
          FIELDINFO[0].soapArrayItemTypeLocalName = null;
          FIELDINFO[0].soapArrayItemTypeUri = null;
          FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04wsd.DocumentationState";
          FIELDINFO[0].typeLocalName = "DocumentationState";
          FIELDINFO[0].typeUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          // The getter and setter are given by name, as strings, so renaming the accessors also
          // means changing these values.
          FIELDINFO[0].getterMethod = "getDocumentation";
          FIELDINFO[0].setterMethod = "setDocumentation";
          FIELDINFO[0].checkMethod = null;
            } // end of if ()        
    }
    public int _getModelType() {
        return 3;
    }
    static {
        // Runs at class load, before any instance method reads the tables; initAttribs leaves an
        // empty array, so _getNumberOfAttributes returns 0.
        initFields();
    initAttribs();
    } // end of static    

    /**
     * Because init is static, the superclass descriptors are merged in once for the whole class,
     * and every later call returns the stored array.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FIELDINFO = _insertFieldInfo((super._getFields()), FIELDINFO);
          init = true;
        } // end of if ()        
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        // Adds the length of whatever FIELDINFO currently holds to the superclass count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
    /**
     * Static initializers run in source order, so this false is assigned after the static block,
     * which never reads it.
     */
    private static boolean init = false;
    
}
