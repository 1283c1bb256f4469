/*
 * Describes the TrustedPartnersType schema type from the SecurityPolicy namespace as two repeating
 * model groups with no attributes. Sequence1 wraps one required Attester element and Sequence2
 * wraps one required Issuer element, and each nested class builds its own one-entry field array in
 * a static initializer. Each of the outer type's two field entries refers to one group as an array
 * and carries an instance of that group class in objectValue. Creating those instances also loads
 * the nested classes and fills their arrays. As in the sibling types, _getFields merges the
 * superclass fields into FIELDINFO on its first call and returns that cached array afterwards.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup;

public class TrustedPartnersTypeSD extends GeneratedComplexType {
    // Attributes
    private static AttributeInfo[] ATTRIBUTEINFO;

    // Fields
    private static FieldInfo[]     FIELDINFO;

    public String _d_originalUri() { return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; }

    public String _d_originalLocalName() { return "TrustedPartnersType"; }

    /**
     * Group holding the Attester child. Its private static FIELDINFO hides the outer class's field
     * of the same name, so inside this class the name always means the group's own array.
     */
    public static class Sequence1 extends GeneratedModelGroup {
        private static FieldInfo[] FIELDINFO;

        /**
         * The group reports model code 3, the same value the outer entries store in fieldModel for
         * these groups.
         */
        public int _getModelType() { return 3; }

        private synchronized static void initFields() {
            if (FIELDINFO != null) return;
            FIELDINFO = new FieldInfo[1];

            FIELDINFO[0] = new FieldInfo();
            FIELDINFO[0].defaultValue = null;
            FIELDINFO[0].fieldJavaName = "Attester";
            FIELDINFO[0].fieldLocalName = "Attester";
            FIELDINFO[0].fieldModel = 1;
            FIELDINFO[0].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
            FIELDINFO[0].isSoapArray = false;
            FIELDINFO[0].maxOccurs = 1;
            FIELDINFO[0].minOccurs = 1;
            FIELDINFO[0].nillable = false;
            FIELDINFO[0].soapArrayDimensions = 0;
            FIELDINFO[0].soapArrayItemTypeJavaName = null;
            FIELDINFO[0].soapArrayItemTypeLocalName = null;
            FIELDINFO[0].soapArrayItemTypeUri = null;
            // Attester maps to AttesterType in the SecurityPolicy namespace and is required
            // exactly once in each occurrence of the group.
            FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.AttesterType";
            FIELDINFO[0].typeLocalName = "AttesterType";
            FIELDINFO[0].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
            FIELDINFO[0].getterMethod = "getAttester";
            FIELDINFO[0].setterMethod = "setAttester";
            FIELDINFO[0].checkMethod = null;
        }

        static {
            initFields();
        }

        /**
         * Returns the group's own array directly and, unlike the outer _getFields, does not merge
         * any parent fields into it.
         */
        public FieldInfo[] _getFields() { return FIELDINFO; }

        public int _getNumberOfFields() {
            return FIELDINFO.length + super._getNumberOfFields();
        }
    }

    /**
     * Same layout as Sequence1, but for the Issuer child of type IssuerType.
     */
    public static class Sequence2 extends GeneratedModelGroup {
        private static FieldInfo[] FIELDINFO;

        public int _getModelType() { return 3; }

        private synchronized static void initFields() {
            if (FIELDINFO != null) return;
            FIELDINFO = new FieldInfo[1];

            FIELDINFO[0] = new FieldInfo();
            FIELDINFO[0].defaultValue = null;
            FIELDINFO[0].fieldJavaName = "Issuer";
            FIELDINFO[0].fieldLocalName = "Issuer";
            FIELDINFO[0].fieldModel = 1;
            FIELDINFO[0].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
            FIELDINFO[0].isSoapArray = false;
            FIELDINFO[0].maxOccurs = 1;
            FIELDINFO[0].minOccurs = 1;
            FIELDINFO[0].nillable = false;
            FIELDINFO[0].soapArrayDimensions = 0;
            FIELDINFO[0].soapArrayItemTypeJavaName = null;
            FIELDINFO[0].soapArrayItemTypeLocalName = null;
            FIELDINFO[0].soapArrayItemTypeUri = null;
            // Issuer maps to IssuerType in the SecurityPolicy namespace and is required exactly
            // once in each occurrence of the group.
            FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.IssuerType";
            FIELDINFO[0].typeLocalName = "IssuerType";
            FIELDINFO[0].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
            FIELDINFO[0].getterMethod = "getIssuer";
            FIELDINFO[0].setterMethod = "setIssuer";
            FIELDINFO[0].checkMethod = null;
        }

        static {
            initFields();
        }

        public FieldInfo[] _getFields() { return FIELDINFO; }

        public int _getNumberOfFields() {
            return FIELDINFO.length + super._getNumberOfFields();
        }
    }

    /**
     * The type declares no attributes, so _getAttributes returns an empty array and
     * _getNumberOfAttributes returns 0.
     */
    private synchronized static void initAttribs() {
        if (ATTRIBUTEINFO != null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private synchronized static void initFields() {
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[2];

        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SequenceGroup1";
        // The local name, namespace and schema type are null because this entry stands for a group
        // rather than a named element.
        FIELDINFO[0].fieldLocalName = null;
        FIELDINFO[0].fieldModel = 3;
        FIELDINFO[0].fieldUri = null;
        FIELDINFO[0].isSoapArray = false;
        // Allows at least one and up to Integer.MAX_VALUE (2147483647) occurrences of the group,
        // which is why the Java type is the array Sequence1[].
        FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "Sequence1[]";
        FIELDINFO[0].typeLocalName = null;
        FIELDINFO[0].typeUri = null;
        FIELDINFO[0].getterMethod = "getSequenceGroup1";
        FIELDINFO[0].setterMethod = "setSequenceGroup1";
        FIELDINFO[0].checkMethod = null;
        // Creating this instance runs Sequence1's static initializer if it has not run yet, so the
        // group's field array is filled before the entry can be read.
        FIELDINFO[0].objectValue = new Sequence1();
        FIELDINFO[1].defaultValue = null;
        FIELDINFO[1].fieldJavaName = "SequenceGroup2";
        FIELDINFO[1].fieldLocalName = null;
        FIELDINFO[1].fieldModel = 3;
        FIELDINFO[1].fieldUri = null;
        FIELDINFO[1].isSoapArray = false;
        // The Issuer group repeats on the same terms: minOccurs 1 and maxOccurs Integer.MAX_VALUE,
        // held as Sequence2[].
        FIELDINFO[1].maxOccurs = java.lang.Integer.MAX_VALUE;
        FIELDINFO[1].minOccurs = 1;
        FIELDINFO[1].nillable = false;
        FIELDINFO[1].soapArrayDimensions = 0;
        FIELDINFO[1].soapArrayItemTypeJavaName = null;
        FIELDINFO[1].soapArrayItemTypeLocalName = null;
        FIELDINFO[1].soapArrayItemTypeUri = null;
        FIELDINFO[1].typeJavaName = "Sequence2[]";
        FIELDINFO[1].typeLocalName = null;
        FIELDINFO[1].typeUri = null;
        FIELDINFO[1].getterMethod = "getSequenceGroup2";
        FIELDINFO[1].setterMethod = "setSequenceGroup2";
        FIELDINFO[1].checkMethod = null;
        // Does the same job as objectValue in the first entry, here for the Issuer group, and
        // likewise triggers Sequence2's static initialization.
        FIELDINFO[1].objectValue = new Sequence2();
    }

    public int _getModelType() { return 3; }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    public synchronized FieldInfo[] _getFields() {
        if (init == false) {
          FieldInfo[] parent = super._getFields();
          // FIELDINFO is overwritten with what _insertFieldInfo returns, and setting init keeps
          // this merge from running a second time.
          FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
          init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }

    public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
