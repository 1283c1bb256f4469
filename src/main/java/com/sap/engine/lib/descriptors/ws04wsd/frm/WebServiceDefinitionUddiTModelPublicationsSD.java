/*
 * Describes, for the inherited serialization framework, a wsd-namespace complex type that holds
 * zero or more UDDITModelPublication elements and no attributes. Loading the class runs initFields
 * and then initAttribs, which fill the static tables. On the first _getFields call, FIELDINFO is
 * replaced by the array _insertFieldInfo returns for the superclass descriptors plus this one. The
 * field and attribute accessors all read these class-wide tables rather than per-instance state.
 */
package com.sap.engine.lib.descriptors.ws04wsd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WebServiceDefinitionUddiTModelPublicationsSD extends GeneratedComplexType {
    
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Starts as the one UDDITModelPublication descriptor; the first _getFields call overwrites it
     * with the merged array for every instance.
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
          FIELDINFO[0].fieldJavaName = "UDDITModelPublication";
          FIELDINFO[0].fieldLocalName = "UDDITModelPublication";
          FIELDINFO[0].fieldModel = 1;
          FIELDINFO[0].fieldUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          // Marked as a repeated element rather than a SOAP array, so the soapArray dimension and
          // item-type fields stay unset.
          FIELDINFO[0].isSoapArray = false;
          // From none up to Integer.MAX_VALUE occurrences are allowed, so the mapped Java type is
          // the array UDDITModelPublicationState[].
          FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
          FIELDINFO[0].minOccurs = 0;
          FIELDINFO[0].nillable = false;
          FIELDINFO[0].soapArrayDimensions = 0;
          FIELDINFO[0].soapArrayItemTypeJavaName = null;
          FIELDINFO[0].soapArrayItemTypeLocalName = null;
          FIELDINFO[0].soapArrayItemTypeUri = null;
          FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04wsd.UDDITModelPublicationState[]";
          FIELDINFO[0].typeLocalName = "UDDITModelPublicationState";
          FIELDINFO[0].typeUri = "http://xml.vendor.example/2002/10/metamodel/wsd";
          // Accessor names are stored as strings and must match the methods the framework calls on
          // the owning object.
          FIELDINFO[0].getterMethod = "getUDDITModelPublication";
          FIELDINFO[0].setterMethod = "setUDDITModelPublication";
          FIELDINFO[0].checkMethod = null;
            } // end of if ()        
    }
    public int _getModelType() {
        return 3;
    }
    static {
        // Runs once at class load, so both tables are non-null before any accessor runs;
        // ATTRIBUTEINFO stays empty.
        initFields();
    initAttribs();
    } // end of static    

    /**
     * The static init flag makes the merge happen once per class, not once per instance.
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
     * Static initializers run in source order, so this assignment follows the static block, which
     * never reads the flag.
     */
    private static boolean init = false;
    
}
