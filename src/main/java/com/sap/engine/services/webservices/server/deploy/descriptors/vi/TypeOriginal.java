package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Choice wrapper of Type.Original: either the ComplexTypeReference or the Fault the type was made
 * from. Setting one alternative clears the other.
 */
public class TypeOriginal extends GeneratedComplexType {

    public TypeOriginal() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
        FIELDINFO = new FieldInfo[2];
        FIELDINFO[0] = field("ComplexTypeReference", "ComplexTypeReferenceState");
        FIELDINFO[1] = field("Fault", "FaultState");
    }

    private static FieldInfo field(String name, String typeName) {
        FieldInfo info = new FieldInfo();
        info.defaultValue = null;
        info.fieldJavaName = name;
        info.fieldLocalName = name;
        info.fieldModel = 1;
        info.fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        info.isSoapArray = false;
        info.maxOccurs = 1;
        info.minOccurs = 1;
        info.nillable = false;
        info.soapArrayDimensions = 0;
        info.soapArrayItemTypeJavaName = null;
        info.soapArrayItemTypeLocalName = null;
        info.soapArrayItemTypeUri = null;
        info.typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi." + typeName;
        info.typeLocalName = typeName;
        info.typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        info.getterMethod = "get" + name;
        info.setterMethod = "set" + name;
        info.checkMethod = "has" + name;
        return info;
    }

    /**
     * A choice: at most one of the two fields is written.
     */
    public int _getModelType() {
        return 2;
    }

    private ComplexTypeReferenceState _f_ComplexTypeReference;
    private FaultState _f_Fault;

    public void setComplexTypeReference(ComplexTypeReferenceState _ComplexTypeReference) {
        this._f_Fault = null;
        this._f_ComplexTypeReference = _ComplexTypeReference;
    }

    public ComplexTypeReferenceState getComplexTypeReference() {
        return _f_ComplexTypeReference;
    }

    public boolean hasComplexTypeReference() {
        return _f_ComplexTypeReference != null;
    }

    public void setFault(FaultState _Fault) {
        this._f_ComplexTypeReference = null;
        this._f_Fault = _Fault;
    }

    public FaultState getFault() {
        return _f_Fault;
    }

    public boolean hasFault() {
        return _f_Fault != null;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] supFields = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(supFields, FIELDINFO);
            init=true;
        }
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

    private static FieldInfo[] FIELDINFO;
    private static AttributeInfo[] ATTRIBUTEINFO;

}
