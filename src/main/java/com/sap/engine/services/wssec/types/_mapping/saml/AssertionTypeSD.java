/*
 * Describes the SAML 1.0 AssertionType for the encoding layer. It fills static arrays of FieldInfo
 * (child elements) and AttributeInfo (attributes) with names, namespaces, Java types, occurrence
 * bounds and accessor method names, which the _get* methods hand out. The static block builds both
 * arrays once when the class is loaded. The nested Choice1 holds a second FieldInfo array for the
 * five statement alternatives and is linked from the outer ChoiceGroup1 entry. The first
 * _getFields call merges the superclass's fields into the outer array, and later calls return that
 * merged array.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup;

/**
 * The class has no instance fields; every method reads class-wide static arrays, so all instances
 * share one description.
 */
public class AssertionTypeSD extends GeneratedComplexType {

    /**
     * Element entries in this order: Conditions, Advice, the repeating statement choice, then
     * Signature. The first _getFields call replaces this array with the merged one.
     */
    private static FieldInfo[] FIELDINFO;

    /**
     * Namespace URI of the described schema type. Among the element entries below that name a
     * namespace, only Signature uses a different one.
     */
    public String _d_originalUri() {
        return "urn:oasis:names:tc:SAML:1.0:assertion";
    }

    public String _d_originalLocalName() {
        return "AssertionType";
    }

    /**
     * Describes one occurrence of the statement choice. The outer ChoiceGroup1 entry stores an
     * instance of this class as its objectValue and allows it from one to Integer.MAX_VALUE times.
     */
    public static class Choice1 extends GeneratedModelGroup {
        /**
         * This array is separate from the outer class's FIELDINFO and is never merged with a
         * superclass list, because _getFields here returns it as built.
         */
        private static FieldInfo[] FIELDINFO;

        static {
            // Runs when Choice1 is first initialized, which the outer initFields triggers by
            // constructing a Choice1 for the ChoiceGroup1 entry.
            initFields();
        }
        
        /**
         * Model code 2, the same value the outer ChoiceGroup1 entry stores in fieldModel. Named
         * elements use fieldModel 1, and the outer type reports 3.
         */
        public int _getModelType() {
            return 2;
        }

        /**
         * Synchronized on the Choice1 class, and it returns at once when the array already exists,
         * so repeated calls keep the first array.
         */
        private static synchronized void initFields() {
            if (FIELDINFO != null) return;

            // Five alternatives, all in the SAML namespace with minOccurs 1 and maxOccurs 1 within
            // their branch.
            FIELDINFO = new FieldInfo[5];
            FIELDINFO[0] = new FieldInfo();
            FIELDINFO[1] = new FieldInfo();
            FIELDINFO[2] = new FieldInfo();
            FIELDINFO[3] = new FieldInfo();
            FIELDINFO[4] = new FieldInfo();
            FIELDINFO[0].defaultValue = null;
            FIELDINFO[0].fieldJavaName = "Statement";
            FIELDINFO[0].fieldLocalName = "Statement";
            FIELDINFO[0].fieldModel = 1;
            FIELDINFO[0].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[0].isSoapArray = false;
            FIELDINFO[0].maxOccurs = 1;
            FIELDINFO[0].minOccurs = 1;
            FIELDINFO[0].nillable = false;
            FIELDINFO[0].soapArrayDimensions = 0;
            FIELDINFO[0].soapArrayItemTypeJavaName = null;
            FIELDINFO[0].soapArrayItemTypeLocalName = null;
            FIELDINFO[0].soapArrayItemTypeUri = null;
            // Statement and SubjectStatement, the next entry, are mapped to abstract Java types.
            // The other three alternatives use concrete statement types.
            FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.saml.StatementAbstractType";
            FIELDINFO[0].typeLocalName = "StatementAbstractType";
            FIELDINFO[0].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[0].getterMethod = "getStatement";
            FIELDINFO[0].setterMethod = "setStatement";
            // Each Choice1 alternative names an isSet* check method, while the outer elements and
            // all attributes leave checkMethod null.
            FIELDINFO[0].checkMethod = "isSetStatement";

            FIELDINFO[1].defaultValue = null;
            FIELDINFO[1].fieldJavaName = "SubjectStatement";
            FIELDINFO[1].fieldLocalName = "SubjectStatement";
            FIELDINFO[1].fieldModel = 1;
            FIELDINFO[1].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[1].isSoapArray = false;
            FIELDINFO[1].maxOccurs = 1;
            FIELDINFO[1].minOccurs = 1;
            FIELDINFO[1].nillable = false;
            FIELDINFO[1].soapArrayDimensions = 0;
            FIELDINFO[1].soapArrayItemTypeJavaName = null;
            FIELDINFO[1].soapArrayItemTypeLocalName = null;
            FIELDINFO[1].soapArrayItemTypeUri = null;
            FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.saml.SubjectStatementAbstractType";
            FIELDINFO[1].typeLocalName = "SubjectStatementAbstractType";
            FIELDINFO[1].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[1].getterMethod = "getSubjectStatement";
            FIELDINFO[1].setterMethod = "setSubjectStatement";
            FIELDINFO[1].checkMethod = "isSetSubjectStatement";

            FIELDINFO[2].defaultValue = null;
            FIELDINFO[2].fieldJavaName = "AuthenticationStatement";
            FIELDINFO[2].fieldLocalName = "AuthenticationStatement";
            FIELDINFO[2].fieldModel = 1;
            FIELDINFO[2].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[2].isSoapArray = false;
            FIELDINFO[2].maxOccurs = 1;
            FIELDINFO[2].minOccurs = 1;
            FIELDINFO[2].nillable = false;
            FIELDINFO[2].soapArrayDimensions = 0;
            FIELDINFO[2].soapArrayItemTypeJavaName = null;
            FIELDINFO[2].soapArrayItemTypeLocalName = null;
            FIELDINFO[2].soapArrayItemTypeUri = null;
            FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.saml.AuthenticationStatementType";
            FIELDINFO[2].typeLocalName = "AuthenticationStatementType";
            FIELDINFO[2].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[2].getterMethod = "getAuthenticationStatement";
            FIELDINFO[2].setterMethod = "setAuthenticationStatement";
            FIELDINFO[2].checkMethod = "isSetAuthenticationStatement";

            FIELDINFO[3].defaultValue = null;
            FIELDINFO[3].fieldJavaName = "AuthorizationDecisionStatement";
            FIELDINFO[3].fieldLocalName = "AuthorizationDecisionStatement";
            FIELDINFO[3].fieldModel = 1;
            FIELDINFO[3].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[3].isSoapArray = false;
            FIELDINFO[3].maxOccurs = 1;
            FIELDINFO[3].minOccurs = 1;
            FIELDINFO[3].nillable = false;
            FIELDINFO[3].soapArrayDimensions = 0;
            FIELDINFO[3].soapArrayItemTypeJavaName = null;
            FIELDINFO[3].soapArrayItemTypeLocalName = null;
            FIELDINFO[3].soapArrayItemTypeUri = null;
            FIELDINFO[3].typeJavaName = "com.sap.engine.services.wssec.types.saml.AuthorizationDecisionStatementType";
            FIELDINFO[3].typeLocalName = "AuthorizationDecisionStatementType";
            FIELDINFO[3].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[3].getterMethod = "getAuthorizationDecisionStatement";
            FIELDINFO[3].setterMethod = "setAuthorizationDecisionStatement";
            FIELDINFO[3].checkMethod = "isSetAuthorizationDecisionStatement";

            FIELDINFO[4].defaultValue = null;
            FIELDINFO[4].fieldJavaName = "AttributeStatement";
            FIELDINFO[4].fieldLocalName = "AttributeStatement";
            FIELDINFO[4].fieldModel = 1;
            FIELDINFO[4].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[4].isSoapArray = false;
            FIELDINFO[4].maxOccurs = 1;
            FIELDINFO[4].minOccurs = 1;
            FIELDINFO[4].nillable = false;
            FIELDINFO[4].soapArrayDimensions = 0;
            FIELDINFO[4].soapArrayItemTypeJavaName = null;
            FIELDINFO[4].soapArrayItemTypeLocalName = null;
            FIELDINFO[4].soapArrayItemTypeUri = null;
            FIELDINFO[4].typeJavaName = "com.sap.engine.services.wssec.types.saml.AttributeStatementType";
            FIELDINFO[4].typeLocalName = "AttributeStatementType";
            FIELDINFO[4].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
            FIELDINFO[4].getterMethod = "getAttributeStatement";
            FIELDINFO[4].setterMethod = "setAttributeStatement";
            FIELDINFO[4].checkMethod = "isSetAttributeStatement";

        }


        /**
         * Returns the shared static array itself, so any change a caller makes to it is seen by
         * every Choice1 user.
         */
        public FieldInfo[] _getFields() {
            return FIELDINFO;
        }

        /**
         * Adds this group's five entries to whatever count the superclass reports.
         */
        public int _getNumberOfFields() {
            return FIELDINFO.length + super._getNumberOfFields();
        }
    }

    /**
     * Builds the five attributes of an assertion. Each one is required, has an empty fieldUri and
     * has a null checkMethod. The null check under the class lock means only the first call fills
     * the array.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) return;

        ATTRIBUTEINFO = new AttributeInfo[5];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        ATTRIBUTEINFO[3] = new AttributeInfo();
        ATTRIBUTEINFO[4] = new AttributeInfo();

        // MajorVersion and MinorVersion are schema integers held as BigInteger, so values outside
        // the long range can still be represented.
        ATTRIBUTEINFO[0].fieldLocalName = "MajorVersion";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "MajorVersion";
        ATTRIBUTEINFO[0].typeName = "integer";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.math.BigInteger";
        ATTRIBUTEINFO[0].defaultValue = null;
        ATTRIBUTEINFO[0].required = true;
        ATTRIBUTEINFO[0].setterMethod = "setMajorVersion";
        ATTRIBUTEINFO[0].getterMethod = "getMajorVersion";
        ATTRIBUTEINFO[0].checkMethod = null;

        ATTRIBUTEINFO[1].fieldLocalName = "MinorVersion";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "MinorVersion";
        ATTRIBUTEINFO[1].typeName = "integer";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.math.BigInteger";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = true;
        ATTRIBUTEINFO[1].setterMethod = "setMinorVersion";
        ATTRIBUTEINFO[1].getterMethod = "getMinorVersion";
        ATTRIBUTEINFO[1].checkMethod = null;

        // AssertionID has schema type ID but is carried as a plain Java String.
        ATTRIBUTEINFO[2].fieldLocalName = "AssertionID";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "AssertionID";
        ATTRIBUTEINFO[2].typeName = "ID";
        ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[2].defaultValue = null;
        ATTRIBUTEINFO[2].required = true;
        ATTRIBUTEINFO[2].setterMethod = "setAssertionID";
        ATTRIBUTEINFO[2].getterMethod = "getAssertionID";
        ATTRIBUTEINFO[2].checkMethod = null;

        ATTRIBUTEINFO[3].fieldLocalName = "Issuer";
        ATTRIBUTEINFO[3].fieldUri = "";
        ATTRIBUTEINFO[3].fieldJavaName = "Issuer";
        ATTRIBUTEINFO[3].typeName = "string";
        ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[3].defaultValue = null;
        ATTRIBUTEINFO[3].required = true;
        ATTRIBUTEINFO[3].setterMethod = "setIssuer";
        ATTRIBUTEINFO[3].getterMethod = "getIssuer";
        ATTRIBUTEINFO[3].checkMethod = null;

        ATTRIBUTEINFO[4].fieldLocalName = "IssueInstant";
        ATTRIBUTEINFO[4].fieldUri = "";
        ATTRIBUTEINFO[4].fieldJavaName = "IssueInstant";
        ATTRIBUTEINFO[4].typeName = "string";
        ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[4].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[4].defaultValue = null;
        ATTRIBUTEINFO[4].required = true;
        ATTRIBUTEINFO[4].setterMethod = "setIssueInstant";
        ATTRIBUTEINFO[4].getterMethod = "getIssueInstant";
        ATTRIBUTEINFO[4].checkMethod = null;

    }

    /**
     * Same pattern as initAttribs: a second call finds FIELDINFO set and returns without
     * rebuilding.
     */
    private static synchronized void initFields() {
        if (FIELDINFO != null) return;

        FIELDINFO = new FieldInfo[4];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();
        FIELDINFO[2] = new FieldInfo();
        FIELDINFO[3] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Conditions";
        FIELDINFO[0].fieldLocalName = "Conditions";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        // minOccurs 0 makes Conditions optional. Advice and Signature use the same bound, while
        // the choice group needs at least one occurrence.
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.saml.ConditionsType";
        FIELDINFO[0].typeLocalName = "ConditionsType";
        FIELDINFO[0].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
        FIELDINFO[0].getterMethod = "getConditions";
        FIELDINFO[0].setterMethod = "setConditions";
        FIELDINFO[0].checkMethod = null;

        FIELDINFO[1].defaultValue = null;
        FIELDINFO[1].fieldJavaName = "Advice";
        FIELDINFO[1].fieldLocalName = "Advice";
        FIELDINFO[1].fieldModel = 1;
        FIELDINFO[1].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
        FIELDINFO[1].isSoapArray = false;
        FIELDINFO[1].maxOccurs = 1;
        FIELDINFO[1].minOccurs = 0;
        FIELDINFO[1].nillable = false;
        FIELDINFO[1].soapArrayDimensions = 0;
        FIELDINFO[1].soapArrayItemTypeJavaName = null;
        FIELDINFO[1].soapArrayItemTypeLocalName = null;
        FIELDINFO[1].soapArrayItemTypeUri = null;
        FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.saml.AdviceType";
        FIELDINFO[1].typeLocalName = "AdviceType";
        FIELDINFO[1].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
        FIELDINFO[1].getterMethod = "getAdvice";
        FIELDINFO[1].setterMethod = "setAdvice";
        FIELDINFO[1].checkMethod = null;

        FIELDINFO[2].defaultValue = null;
        // ChoiceGroup1 is a group, not an element. It has no local name, namespace or type URI,
        // and its Java type is the array Choice1[].
        FIELDINFO[2].fieldJavaName = "ChoiceGroup1";
        FIELDINFO[2].fieldLocalName = null;
        FIELDINFO[2].fieldModel = 2;
        FIELDINFO[2].fieldUri = null;
        FIELDINFO[2].isSoapArray = false;
        // The upper bound is Integer.MAX_VALUE, the largest int. With minOccurs 1 below, the group
        // occurs from one to that many times.
        FIELDINFO[2].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[2].minOccurs = 1;
        FIELDINFO[2].nillable = false;
        FIELDINFO[2].soapArrayDimensions = 0;
        FIELDINFO[2].soapArrayItemTypeJavaName = null;
        FIELDINFO[2].soapArrayItemTypeLocalName = null;
        FIELDINFO[2].soapArrayItemTypeUri = null;
        FIELDINFO[2].typeJavaName = "Choice1[]";
        FIELDINFO[2].typeLocalName = null;
        FIELDINFO[2].typeUri = null;
        FIELDINFO[2].getterMethod = "getChoiceGroup1";
        FIELDINFO[2].setterMethod = "setChoiceGroup1";
        FIELDINFO[2].checkMethod = null;
        // Constructing Choice1 here makes its static initializer run, so Choice1's own FIELDINFO
        // is filled as soon as this entry exists.
        FIELDINFO[2].objectValue = new Choice1();

        FIELDINFO[3].defaultValue = null;
        FIELDINFO[3].fieldJavaName = "Signature";
        FIELDINFO[3].fieldLocalName = "Signature";
        FIELDINFO[3].fieldModel = 1;
        // Signature belongs to the XML Signature namespace and maps to a type from the dsig
        // package, not the saml one.
        FIELDINFO[3].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[3].isSoapArray = false;
        FIELDINFO[3].maxOccurs = 1;
        FIELDINFO[3].minOccurs = 0;
        FIELDINFO[3].nillable = false;
        FIELDINFO[3].soapArrayDimensions = 0;
        FIELDINFO[3].soapArrayItemTypeJavaName = null;
        FIELDINFO[3].soapArrayItemTypeLocalName = null;
        FIELDINFO[3].soapArrayItemTypeUri = null;
        FIELDINFO[3].typeJavaName = "com.sap.engine.services.wssec.types.dsig.SignatureType";
        FIELDINFO[3].typeLocalName = "SignatureType";
        FIELDINFO[3].typeUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[3].getterMethod = "getSignature";
        FIELDINFO[3].setterMethod = "setSignature";
        FIELDINFO[3].checkMethod = null;
    }

    /**
     * Model code 3 for the assertion type as a whole, distinct from the 2 used for the choice
     * group.
     */
    public int _getModelType() {
        return 3;
    }

	/**
	 * Set by the first _getFields call once the superclass fields have been merged in. It is read
	 * and written only under the class lock.
	 */
	private static boolean init = false;
	static{
		initFields();
		initAttribs();
	}

    /**
     * Holds both the instance lock and the class lock. The class lock is what orders calls across
     * instances, since init and FIELDINFO are static. The first call takes the superclass's field
     * list, passes it with this class's list to _insertFieldInfo, and stores the result back into
     * FIELDINFO, so the merge happens once per class load.
     */
    public synchronized FieldInfo[] _getFields() {
		synchronized (AssertionTypeSD.class) {
		if(!init){
			FieldInfo info[] = super._getFields(); 
			FIELDINFO = _insertFieldInfo(info, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
		}
    }

    /**
     * Reads FIELDINFO as it currently stands, so the sum can differ before and after the first
     * _getFields call replaces that array.
     */
    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    /**
     * Filled by initAttribs from the static block above. This declaration must stay without an
     * initializer, as explained there.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    /**
     * Returns the shared static array itself, not a copy.
     */
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    /**
     * Counts only this class's five attributes and, unlike _getNumberOfFields, adds nothing from
     * the superclass.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
