/*
 * Holds static tables that describe how one WS-Trust 2005/12 complex type maps between XML and
 * Java, for the JAX-RPC encoding base classes it extends. The outer class has a single field, an
 * unbounded repetition of the nested choice group, plus one optional attribute. The nested Choice1
 * has thirty-three alternatives, and each one records its XML element, its schema type, its Java
 * type and the getter, setter and presence-check method names on the bean. Both tables are built
 * once during class initialization and are shared by every instance. The first _getFields call
 * merges the outer table with the parent's descriptions and replaces it, so the outer count method
 * gives a different answer before and after that call.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup;

/**
 * Describes the outer response type. Instances keep no state of their own, because every method
 * answers from the static tables. Any instance therefore gives the same answers as any other, and
 * creating many of them costs nothing beyond the object itself.
 */
public class RequestSecurityTokenResponseTypeSD extends GeneratedComplexType {

    /**
     * The outer field table holds one entry until the merge. It is static and so shared by every
     * instance. _getFields later points it at the merged array, and every instance sees that array
     * from then on, including through _getNumberOfFields.
     */
    private static FieldInfo[] FIELDINFO;
    /**
     * The attribute table has a single entry. The static block builds it once and nothing
     * reassigns it afterwards, so _getAttributes and _getNumberOfAttributes always see the same
     * array.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;

    static {
        // These calls run during class initialization, before any constructor or method of the
        // class can be used, so both tables are non-null by the time an instance exists. The order
        // of the two calls does not matter because neither reads the other's table. An exception
        // thrown here would surface as ExceptionInInitializerError and leave the class unusable.
        initFields();
        initAttribs();
    }

    /**
     * There is nothing to set up here, because all description data is static and the static block
     * has already built it when this constructor runs.
     */
    public RequestSecurityTokenResponseTypeSD() {
    }

    /**
     * Gives the XML namespace of the schema type this class describes, the WS-Trust 2005/12
     * namespace. It matches the fieldUri of most Choice1 entries. The exceptions are the three
     * WS-Policy entries and the unnamed wildcard.
     */
    public String _d_originalUri() {
        return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    }

    /**
     * Gives the local name of that schema type. Together with _d_originalUri it forms the
     * qualified XML type name this description is registered under, so both strings must change
     * together if the type is renamed.
     */
    public String _d_originalLocalName() {
        return "RequestSecurityTokenResponseType";
    }

    /**
     * Describes the choice model group nested inside the outer type. The outer entry at index 0
     * points at this group through its typeJavaName and through a Choice1 instance in objectValue.
     * This table is separate from the outer one, and its _getFields never merges in a parent's
     * fields, unlike the outer _getFields.
     */
    public static class Choice1 extends GeneratedModelGroup {

        /**
         * Holds the table of thirty-three alternatives, indices 0 to 32. It shadows the outer
         * class's FIELDINFO of the same name, so code inside Choice1 always reaches this table and
         * never the outer one.
         */
        private static FieldInfo[] FIELDINFO;

        static {
            // Runs when Choice1 is initialized. At the latest that happens when the outer
            // initFields creates the instance stored in objectValue, so this table exists before
            // the outer class finishes initializing.
            initFields();
        }

        /**
         * Returns a fixed model code of 2, where the outer type returns 3. The meaning of these
         * codes belongs to the base classes, so changing the number changes how those classes
         * treat this group.
         */
        public int _getModelType() {
            return 2;
        }

        /**
         * It is synchronized and guarded by a null check, so a second call from any thread returns
         * at once and leaves the table already built untouched.
         */
        private static synchronized void initFields() {
            if (FIELDINFO != null) {
                // The early exit keeps the table from the first call. Without it, a second call
                // would replace every FieldInfo object, and anyone holding entries from the first
                // array would see different objects than later callers.
                return;
            }

            // There are thirty-three slots: thirty-two named elements plus the wildcard at index
            // 32. The size must equal the highest index assigned below plus one, or the last
            // assignments throw ArrayIndexOutOfBoundsException during class initialization.
            FIELDINFO = new FieldInfo[33];
            // Every slot gets its own FieldInfo before any property is set, because each later
            // assignment dereferences its slot. A missing object would throw NullPointerException
            // inside the static initializer and leave Choice1 unusable.
            FIELDINFO[0] = new FieldInfo();
            FIELDINFO[1] = new FieldInfo();
            FIELDINFO[2] = new FieldInfo();
            FIELDINFO[3] = new FieldInfo();
            FIELDINFO[4] = new FieldInfo();
            FIELDINFO[5] = new FieldInfo();
            FIELDINFO[6] = new FieldInfo();
            FIELDINFO[7] = new FieldInfo();
            FIELDINFO[8] = new FieldInfo();
            FIELDINFO[9] = new FieldInfo();
            FIELDINFO[10] = new FieldInfo();
            FIELDINFO[11] = new FieldInfo();
            FIELDINFO[12] = new FieldInfo();
            FIELDINFO[13] = new FieldInfo();
            FIELDINFO[14] = new FieldInfo();
            FIELDINFO[15] = new FieldInfo();
            FIELDINFO[16] = new FieldInfo();
            FIELDINFO[17] = new FieldInfo();
            FIELDINFO[18] = new FieldInfo();
            FIELDINFO[19] = new FieldInfo();
            FIELDINFO[20] = new FieldInfo();
            FIELDINFO[21] = new FieldInfo();
            FIELDINFO[22] = new FieldInfo();
            FIELDINFO[23] = new FieldInfo();
            FIELDINFO[24] = new FieldInfo();
            FIELDINFO[25] = new FieldInfo();
            FIELDINFO[26] = new FieldInfo();
            FIELDINFO[27] = new FieldInfo();
            FIELDINFO[28] = new FieldInfo();
            FIELDINFO[29] = new FieldInfo();
            FIELDINFO[30] = new FieldInfo();
            FIELDINFO[31] = new FieldInfo();
            FIELDINFO[32] = new FieldInfo();

            // This entry shows the pattern that every alternative repeats: no default value, the
            // element's local name and namespace, its occurrence bounds, its array properties, the
            // schema type with its Java mapping, and the three bean method names. Here an element
            // typed as XML Schema anyURI is carried in Java as a String, with the same text for
            // the Java and XML names.
            FIELDINFO[0].defaultValue = null;
            FIELDINFO[0].fieldJavaName = "TokenType";
            FIELDINFO[0].fieldLocalName = "TokenType";
            // fieldModel is 1 for every named element in this table, and only the wildcard at
            // index 32 uses a different value, 5.
            FIELDINFO[0].fieldModel = 1;
            FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            // Every entry in this table sets isSoapArray to false, with zero dimensions and null
            // item types, so none of the alternatives is described as a SOAP-encoded array.
            FIELDINFO[0].isSoapArray = false;
            // Each alternative has a minimum and maximum occurrence of 1 and is not nillable.
            // Repetition of the group as a whole comes from the outer entry's maxOccurs of
            // Integer.MAX_VALUE, not from these bounds.
            FIELDINFO[0].maxOccurs = 1;
            FIELDINFO[0].minOccurs = 1;
            FIELDINFO[0].nillable = false;
            FIELDINFO[0].soapArrayDimensions = 0;
            FIELDINFO[0].soapArrayItemTypeJavaName = null;
            FIELDINFO[0].soapArrayItemTypeLocalName = null;
            FIELDINFO[0].soapArrayItemTypeUri = null;
            FIELDINFO[0].typeJavaName = "java.lang.String";
            FIELDINFO[0].typeLocalName = "anyURI";
            FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
            // Bean method names are plain strings, so the compiler does not check them against the
            // bean class. A renamed method leaves the string stale without any build error.
            FIELDINFO[0].getterMethod = "getTokenType";
            FIELDINFO[0].setterMethod = "setTokenType";
            // Every Choice1 entry names a check method made of isSet plus the field name. The
            // outer ChoiceGroup1 entry and the Context attribute instead leave their check method
            // null.
            FIELDINFO[0].checkMethod = "isSetTokenType";
            FIELDINFO[1].defaultValue = null;
            FIELDINFO[1].fieldJavaName = "RequestType";
            FIELDINFO[1].fieldLocalName = "RequestType";
            FIELDINFO[1].fieldModel = 1;
            FIELDINFO[1].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[1].isSoapArray = false;
            FIELDINFO[1].maxOccurs = 1;
            FIELDINFO[1].minOccurs = 1;
            FIELDINFO[1].nillable = false;
            FIELDINFO[1].soapArrayDimensions = 0;
            FIELDINFO[1].soapArrayItemTypeJavaName = null;
            FIELDINFO[1].soapArrayItemTypeLocalName = null;
            FIELDINFO[1].soapArrayItemTypeUri = null;
            FIELDINFO[1].typeJavaName = "java.lang.String";
            // RequestType is typed as a plain XML Schema string, not anyURI like TokenType,
            // although both map to java.lang.String, so the difference shows only in
            // typeLocalName.
            FIELDINFO[1].typeLocalName = "string";
            FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[1].getterMethod = "getRequestType";
            FIELDINFO[1].setterMethod = "setRequestType";
            FIELDINFO[1].checkMethod = "isSetRequestType";
            FIELDINFO[2].defaultValue = null;
            FIELDINFO[2].fieldJavaName = "RequestedSecurityToken";
            FIELDINFO[2].fieldLocalName = "RequestedSecurityToken";
            FIELDINFO[2].fieldModel = 1;
            FIELDINFO[2].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[2].isSoapArray = false;
            FIELDINFO[2].maxOccurs = 1;
            FIELDINFO[2].minOccurs = 1;
            FIELDINFO[2].nillable = false;
            FIELDINFO[2].soapArrayDimensions = 0;
            FIELDINFO[2].soapArrayItemTypeJavaName = null;
            FIELDINFO[2].soapArrayItemTypeLocalName = null;
            FIELDINFO[2].soapArrayItemTypeUri = null;
            // The complex element types map to classes in the wst_2005_12 types package, named by
            // fully qualified Java name so that nothing needs to be imported here. Entries 2, 4 to
            // 12, 15, 19, 22, 23 and 26 use such a class, and in each case typeUri is the WS-Trust
            // namespace.
            FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.RequestedSecurityTokenType";
            FIELDINFO[2].typeLocalName = "RequestedSecurityTokenType";
            FIELDINFO[2].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[2].getterMethod = "getRequestedSecurityToken";
            FIELDINFO[2].setterMethod = "setRequestedSecurityToken";
            FIELDINFO[2].checkMethod = "isSetRequestedSecurityToken";
            FIELDINFO[3].defaultValue = null;
            FIELDINFO[3].fieldJavaName = "AppliesTo";
            FIELDINFO[3].fieldLocalName = "AppliesTo";
            FIELDINFO[3].fieldModel = 1;
            // The fieldUri and typeUri of AppliesTo are the WS-Policy 2004/09 namespace, not
            // WS-Trust. Entries 29 and 30 share that namespace, so these three are the only named
            // elements outside WS-Trust.
            FIELDINFO[3].fieldUri = "http://schemas.xmlsoap.org/ws/2004/09/policy";
            FIELDINFO[3].isSoapArray = false;
            FIELDINFO[3].maxOccurs = 1;
            FIELDINFO[3].minOccurs = 1;
            FIELDINFO[3].nillable = false;
            FIELDINFO[3].soapArrayDimensions = 0;
            FIELDINFO[3].soapArrayItemTypeJavaName = null;
            FIELDINFO[3].soapArrayItemTypeLocalName = null;
            FIELDINFO[3].soapArrayItemTypeUri = null;
            FIELDINFO[3].typeJavaName = "com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo";
            // The schema type here has no name, so typeLocalName holds a schema path to the
            // complex type inside the sixth top-level element declaration. The matching Java class
            // is AppliesTo in the wsp_2004_09 package.
            FIELDINFO[3].typeLocalName = "/xs:schema/xs:element[6]/xs:complexType";
            FIELDINFO[3].typeUri = "http://schemas.xmlsoap.org/ws/2004/09/policy";
            FIELDINFO[3].getterMethod = "getAppliesTo";
            FIELDINFO[3].setterMethod = "setAppliesTo";
            FIELDINFO[3].checkMethod = "isSetAppliesTo";
            FIELDINFO[4].defaultValue = null;
            FIELDINFO[4].fieldJavaName = "RequestedAttachedReference";
            FIELDINFO[4].fieldLocalName = "RequestedAttachedReference";
            FIELDINFO[4].fieldModel = 1;
            FIELDINFO[4].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[4].isSoapArray = false;
            FIELDINFO[4].maxOccurs = 1;
            FIELDINFO[4].minOccurs = 1;
            FIELDINFO[4].nillable = false;
            FIELDINFO[4].soapArrayDimensions = 0;
            FIELDINFO[4].soapArrayItemTypeJavaName = null;
            FIELDINFO[4].soapArrayItemTypeLocalName = null;
            FIELDINFO[4].soapArrayItemTypeUri = null;
            // Entries 4 and 5 share the Java type RequestedReferenceType, so only the element
            // names and the bean method names tell them apart.
            FIELDINFO[4].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.RequestedReferenceType";
            FIELDINFO[4].typeLocalName = "RequestedReferenceType";
            FIELDINFO[4].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[4].getterMethod = "getRequestedAttachedReference";
            FIELDINFO[4].setterMethod = "setRequestedAttachedReference";
            FIELDINFO[4].checkMethod = "isSetRequestedAttachedReference";
            FIELDINFO[5].defaultValue = null;
            FIELDINFO[5].fieldJavaName = "RequestedUnattachedReference";
            FIELDINFO[5].fieldLocalName = "RequestedUnattachedReference";
            FIELDINFO[5].fieldModel = 1;
            FIELDINFO[5].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[5].isSoapArray = false;
            FIELDINFO[5].maxOccurs = 1;
            FIELDINFO[5].minOccurs = 1;
            FIELDINFO[5].nillable = false;
            FIELDINFO[5].soapArrayDimensions = 0;
            FIELDINFO[5].soapArrayItemTypeJavaName = null;
            FIELDINFO[5].soapArrayItemTypeLocalName = null;
            FIELDINFO[5].soapArrayItemTypeUri = null;
            FIELDINFO[5].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.RequestedReferenceType";
            FIELDINFO[5].typeLocalName = "RequestedReferenceType";
            FIELDINFO[5].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[5].getterMethod = "getRequestedUnattachedReference";
            FIELDINFO[5].setterMethod = "setRequestedUnattachedReference";
            FIELDINFO[5].checkMethod = "isSetRequestedUnattachedReference";
            FIELDINFO[6].defaultValue = null;
            FIELDINFO[6].fieldJavaName = "RequestedProofToken";
            FIELDINFO[6].fieldLocalName = "RequestedProofToken";
            FIELDINFO[6].fieldModel = 1;
            FIELDINFO[6].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[6].isSoapArray = false;
            FIELDINFO[6].maxOccurs = 1;
            FIELDINFO[6].minOccurs = 1;
            FIELDINFO[6].nillable = false;
            FIELDINFO[6].soapArrayDimensions = 0;
            FIELDINFO[6].soapArrayItemTypeJavaName = null;
            FIELDINFO[6].soapArrayItemTypeLocalName = null;
            FIELDINFO[6].soapArrayItemTypeUri = null;
            FIELDINFO[6].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.RequestedProofTokenType";
            FIELDINFO[6].typeLocalName = "RequestedProofTokenType";
            FIELDINFO[6].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[6].getterMethod = "getRequestedProofToken";
            FIELDINFO[6].setterMethod = "setRequestedProofToken";
            FIELDINFO[6].checkMethod = "isSetRequestedProofToken";
            FIELDINFO[7].defaultValue = null;
            FIELDINFO[7].fieldJavaName = "Entropy";
            FIELDINFO[7].fieldLocalName = "Entropy";
            FIELDINFO[7].fieldModel = 1;
            FIELDINFO[7].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[7].isSoapArray = false;
            FIELDINFO[7].maxOccurs = 1;
            FIELDINFO[7].minOccurs = 1;
            FIELDINFO[7].nillable = false;
            FIELDINFO[7].soapArrayDimensions = 0;
            FIELDINFO[7].soapArrayItemTypeJavaName = null;
            FIELDINFO[7].soapArrayItemTypeLocalName = null;
            FIELDINFO[7].soapArrayItemTypeUri = null;
            FIELDINFO[7].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.EntropyType";
            FIELDINFO[7].typeLocalName = "EntropyType";
            FIELDINFO[7].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[7].getterMethod = "getEntropy";
            FIELDINFO[7].setterMethod = "setEntropy";
            FIELDINFO[7].checkMethod = "isSetEntropy";
            FIELDINFO[8].defaultValue = null;
            FIELDINFO[8].fieldJavaName = "Lifetime";
            FIELDINFO[8].fieldLocalName = "Lifetime";
            FIELDINFO[8].fieldModel = 1;
            FIELDINFO[8].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[8].isSoapArray = false;
            FIELDINFO[8].maxOccurs = 1;
            FIELDINFO[8].minOccurs = 1;
            FIELDINFO[8].nillable = false;
            FIELDINFO[8].soapArrayDimensions = 0;
            FIELDINFO[8].soapArrayItemTypeJavaName = null;
            FIELDINFO[8].soapArrayItemTypeLocalName = null;
            FIELDINFO[8].soapArrayItemTypeUri = null;
            FIELDINFO[8].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.LifetimeType";
            FIELDINFO[8].typeLocalName = "LifetimeType";
            FIELDINFO[8].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[8].getterMethod = "getLifetime";
            FIELDINFO[8].setterMethod = "setLifetime";
            FIELDINFO[8].checkMethod = "isSetLifetime";
            FIELDINFO[9].defaultValue = null;
            FIELDINFO[9].fieldJavaName = "Status";
            FIELDINFO[9].fieldLocalName = "Status";
            FIELDINFO[9].fieldModel = 1;
            FIELDINFO[9].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[9].isSoapArray = false;
            FIELDINFO[9].maxOccurs = 1;
            FIELDINFO[9].minOccurs = 1;
            FIELDINFO[9].nillable = false;
            FIELDINFO[9].soapArrayDimensions = 0;
            FIELDINFO[9].soapArrayItemTypeJavaName = null;
            FIELDINFO[9].soapArrayItemTypeLocalName = null;
            FIELDINFO[9].soapArrayItemTypeUri = null;
            FIELDINFO[9].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.StatusType";
            FIELDINFO[9].typeLocalName = "StatusType";
            FIELDINFO[9].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[9].getterMethod = "getStatus";
            FIELDINFO[9].setterMethod = "setStatus";
            FIELDINFO[9].checkMethod = "isSetStatus";
            FIELDINFO[10].defaultValue = null;
            FIELDINFO[10].fieldJavaName = "AllowPostdating";
            FIELDINFO[10].fieldLocalName = "AllowPostdating";
            FIELDINFO[10].fieldModel = 1;
            FIELDINFO[10].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[10].isSoapArray = false;
            FIELDINFO[10].maxOccurs = 1;
            FIELDINFO[10].minOccurs = 1;
            FIELDINFO[10].nillable = false;
            FIELDINFO[10].soapArrayDimensions = 0;
            FIELDINFO[10].soapArrayItemTypeJavaName = null;
            FIELDINFO[10].soapArrayItemTypeLocalName = null;
            FIELDINFO[10].soapArrayItemTypeUri = null;
            FIELDINFO[10].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.AllowPostdatingType";
            FIELDINFO[10].typeLocalName = "AllowPostdatingType";
            FIELDINFO[10].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[10].getterMethod = "getAllowPostdating";
            FIELDINFO[10].setterMethod = "setAllowPostdating";
            FIELDINFO[10].checkMethod = "isSetAllowPostdating";
            FIELDINFO[11].defaultValue = null;
            FIELDINFO[11].fieldJavaName = "Renewing";
            FIELDINFO[11].fieldLocalName = "Renewing";
            FIELDINFO[11].fieldModel = 1;
            FIELDINFO[11].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[11].isSoapArray = false;
            FIELDINFO[11].maxOccurs = 1;
            FIELDINFO[11].minOccurs = 1;
            FIELDINFO[11].nillable = false;
            FIELDINFO[11].soapArrayDimensions = 0;
            FIELDINFO[11].soapArrayItemTypeJavaName = null;
            FIELDINFO[11].soapArrayItemTypeLocalName = null;
            FIELDINFO[11].soapArrayItemTypeUri = null;
            FIELDINFO[11].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.RenewingType";
            FIELDINFO[11].typeLocalName = "RenewingType";
            FIELDINFO[11].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[11].getterMethod = "getRenewing";
            FIELDINFO[11].setterMethod = "setRenewing";
            FIELDINFO[11].checkMethod = "isSetRenewing";
            FIELDINFO[12].defaultValue = null;
            FIELDINFO[12].fieldJavaName = "OnBehalfOf";
            FIELDINFO[12].fieldLocalName = "OnBehalfOf";
            FIELDINFO[12].fieldModel = 1;
            FIELDINFO[12].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[12].isSoapArray = false;
            FIELDINFO[12].maxOccurs = 1;
            FIELDINFO[12].minOccurs = 1;
            FIELDINFO[12].nillable = false;
            FIELDINFO[12].soapArrayDimensions = 0;
            FIELDINFO[12].soapArrayItemTypeJavaName = null;
            FIELDINFO[12].soapArrayItemTypeLocalName = null;
            FIELDINFO[12].soapArrayItemTypeUri = null;
            FIELDINFO[12].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.OnBehalfOfType";
            FIELDINFO[12].typeLocalName = "OnBehalfOfType";
            FIELDINFO[12].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[12].getterMethod = "getOnBehalfOf";
            FIELDINFO[12].setterMethod = "setOnBehalfOf";
            FIELDINFO[12].checkMethod = "isSetOnBehalfOf";
            FIELDINFO[13].defaultValue = null;
            FIELDINFO[13].fieldJavaName = "Issuer";
            FIELDINFO[13].fieldLocalName = "Issuer";
            FIELDINFO[13].fieldModel = 1;
            FIELDINFO[13].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[13].isSoapArray = false;
            FIELDINFO[13].maxOccurs = 1;
            FIELDINFO[13].minOccurs = 1;
            FIELDINFO[13].nillable = false;
            FIELDINFO[13].soapArrayDimensions = 0;
            FIELDINFO[13].soapArrayItemTypeJavaName = null;
            FIELDINFO[13].soapArrayItemTypeLocalName = null;
            FIELDINFO[13].soapArrayItemTypeUri = null;
            // The Issuer element is in the WS-Trust namespace, but its type,
            // EndpointReferenceType, comes from the WS-Addressing 2004/08 namespace. fieldUri and
            // typeUri therefore differ in this entry, and the Java class sits in the wsa_2004_08
            // package.
            FIELDINFO[13].typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType";
            FIELDINFO[13].typeLocalName = "EndpointReferenceType";
            FIELDINFO[13].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
            FIELDINFO[13].getterMethod = "getIssuer";
            FIELDINFO[13].setterMethod = "setIssuer";
            FIELDINFO[13].checkMethod = "isSetIssuer";
            FIELDINFO[14].defaultValue = null;
            FIELDINFO[14].fieldJavaName = "AuthenticationType";
            FIELDINFO[14].fieldLocalName = "AuthenticationType";
            FIELDINFO[14].fieldModel = 1;
            FIELDINFO[14].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[14].isSoapArray = false;
            FIELDINFO[14].maxOccurs = 1;
            FIELDINFO[14].minOccurs = 1;
            FIELDINFO[14].nillable = false;
            FIELDINFO[14].soapArrayDimensions = 0;
            FIELDINFO[14].soapArrayItemTypeJavaName = null;
            FIELDINFO[14].soapArrayItemTypeLocalName = null;
            FIELDINFO[14].soapArrayItemTypeUri = null;
            // AuthenticationType has the same mapping as TokenType, anyURI to String, and so do
            // SignatureAlgorithm, EncryptionAlgorithm, CanonicalizationAlgorithm, SignWith,
            // EncryptWith and ComputedKeyAlgorithm. Because the Java side is a String, the Java
            // type itself does not enforce URI syntax.
            FIELDINFO[14].typeJavaName = "java.lang.String";
            FIELDINFO[14].typeLocalName = "anyURI";
            FIELDINFO[14].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[14].getterMethod = "getAuthenticationType";
            FIELDINFO[14].setterMethod = "setAuthenticationType";
            FIELDINFO[14].checkMethod = "isSetAuthenticationType";
            FIELDINFO[15].defaultValue = null;
            FIELDINFO[15].fieldJavaName = "Authenticator";
            FIELDINFO[15].fieldLocalName = "Authenticator";
            FIELDINFO[15].fieldModel = 1;
            FIELDINFO[15].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[15].isSoapArray = false;
            FIELDINFO[15].maxOccurs = 1;
            FIELDINFO[15].minOccurs = 1;
            FIELDINFO[15].nillable = false;
            FIELDINFO[15].soapArrayDimensions = 0;
            FIELDINFO[15].soapArrayItemTypeJavaName = null;
            FIELDINFO[15].soapArrayItemTypeLocalName = null;
            FIELDINFO[15].soapArrayItemTypeUri = null;
            FIELDINFO[15].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.AuthenticatorType";
            FIELDINFO[15].typeLocalName = "AuthenticatorType";
            FIELDINFO[15].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[15].getterMethod = "getAuthenticator";
            FIELDINFO[15].setterMethod = "setAuthenticator";
            FIELDINFO[15].checkMethod = "isSetAuthenticator";
            FIELDINFO[16].defaultValue = null;
            FIELDINFO[16].fieldJavaName = "KeyType";
            FIELDINFO[16].fieldLocalName = "KeyType";
            FIELDINFO[16].fieldModel = 1;
            FIELDINFO[16].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[16].isSoapArray = false;
            FIELDINFO[16].maxOccurs = 1;
            FIELDINFO[16].minOccurs = 1;
            FIELDINFO[16].nillable = false;
            FIELDINFO[16].soapArrayDimensions = 0;
            FIELDINFO[16].soapArrayItemTypeJavaName = null;
            FIELDINFO[16].soapArrayItemTypeLocalName = null;
            FIELDINFO[16].soapArrayItemTypeUri = null;
            FIELDINFO[16].typeJavaName = "java.lang.String";
            // KeyType names a schema type from the WS-Trust namespace, KeyTypeOpenEnum, yet maps
            // to java.lang.String, so no Java enumeration limits the values the bean can hold.
            FIELDINFO[16].typeLocalName = "KeyTypeOpenEnum";
            FIELDINFO[16].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[16].getterMethod = "getKeyType";
            FIELDINFO[16].setterMethod = "setKeyType";
            FIELDINFO[16].checkMethod = "isSetKeyType";
            FIELDINFO[17].defaultValue = null;
            FIELDINFO[17].fieldJavaName = "KeySize";
            FIELDINFO[17].fieldLocalName = "KeySize";
            FIELDINFO[17].fieldModel = 1;
            FIELDINFO[17].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[17].isSoapArray = false;
            FIELDINFO[17].maxOccurs = 1;
            FIELDINFO[17].minOccurs = 1;
            FIELDINFO[17].nillable = false;
            FIELDINFO[17].soapArrayDimensions = 0;
            FIELDINFO[17].soapArrayItemTypeJavaName = null;
            FIELDINFO[17].soapArrayItemTypeLocalName = null;
            FIELDINFO[17].soapArrayItemTypeUri = null;
            // KeySize maps the schema unsignedInt to a Java long because that range, 0 to
            // 4294967295, exceeds the int maximum of 2147483647. A value such as 3000000000 fits
            // in a long but would overflow an int.
            FIELDINFO[17].typeJavaName = "long";
            FIELDINFO[17].typeLocalName = "unsignedInt";
            FIELDINFO[17].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[17].getterMethod = "getKeySize";
            FIELDINFO[17].setterMethod = "setKeySize";
            FIELDINFO[17].checkMethod = "isSetKeySize";
            FIELDINFO[18].defaultValue = null;
            FIELDINFO[18].fieldJavaName = "SignatureAlgorithm";
            FIELDINFO[18].fieldLocalName = "SignatureAlgorithm";
            FIELDINFO[18].fieldModel = 1;
            FIELDINFO[18].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[18].isSoapArray = false;
            FIELDINFO[18].maxOccurs = 1;
            FIELDINFO[18].minOccurs = 1;
            FIELDINFO[18].nillable = false;
            FIELDINFO[18].soapArrayDimensions = 0;
            FIELDINFO[18].soapArrayItemTypeJavaName = null;
            FIELDINFO[18].soapArrayItemTypeLocalName = null;
            FIELDINFO[18].soapArrayItemTypeUri = null;
            FIELDINFO[18].typeJavaName = "java.lang.String";
            FIELDINFO[18].typeLocalName = "anyURI";
            FIELDINFO[18].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[18].getterMethod = "getSignatureAlgorithm";
            FIELDINFO[18].setterMethod = "setSignatureAlgorithm";
            FIELDINFO[18].checkMethod = "isSetSignatureAlgorithm";
            FIELDINFO[19].defaultValue = null;
            FIELDINFO[19].fieldJavaName = "Encryption";
            FIELDINFO[19].fieldLocalName = "Encryption";
            FIELDINFO[19].fieldModel = 1;
            FIELDINFO[19].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[19].isSoapArray = false;
            FIELDINFO[19].maxOccurs = 1;
            FIELDINFO[19].minOccurs = 1;
            FIELDINFO[19].nillable = false;
            FIELDINFO[19].soapArrayDimensions = 0;
            FIELDINFO[19].soapArrayItemTypeJavaName = null;
            FIELDINFO[19].soapArrayItemTypeLocalName = null;
            FIELDINFO[19].soapArrayItemTypeUri = null;
            FIELDINFO[19].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.EncryptionType";
            FIELDINFO[19].typeLocalName = "EncryptionType";
            FIELDINFO[19].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[19].getterMethod = "getEncryption";
            FIELDINFO[19].setterMethod = "setEncryption";
            FIELDINFO[19].checkMethod = "isSetEncryption";
            FIELDINFO[20].defaultValue = null;
            FIELDINFO[20].fieldJavaName = "EncryptionAlgorithm";
            FIELDINFO[20].fieldLocalName = "EncryptionAlgorithm";
            FIELDINFO[20].fieldModel = 1;
            FIELDINFO[20].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[20].isSoapArray = false;
            FIELDINFO[20].maxOccurs = 1;
            FIELDINFO[20].minOccurs = 1;
            FIELDINFO[20].nillable = false;
            FIELDINFO[20].soapArrayDimensions = 0;
            FIELDINFO[20].soapArrayItemTypeJavaName = null;
            FIELDINFO[20].soapArrayItemTypeLocalName = null;
            FIELDINFO[20].soapArrayItemTypeUri = null;
            FIELDINFO[20].typeJavaName = "java.lang.String";
            FIELDINFO[20].typeLocalName = "anyURI";
            FIELDINFO[20].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[20].getterMethod = "getEncryptionAlgorithm";
            FIELDINFO[20].setterMethod = "setEncryptionAlgorithm";
            FIELDINFO[20].checkMethod = "isSetEncryptionAlgorithm";
            FIELDINFO[21].defaultValue = null;
            FIELDINFO[21].fieldJavaName = "CanonicalizationAlgorithm";
            FIELDINFO[21].fieldLocalName = "CanonicalizationAlgorithm";
            FIELDINFO[21].fieldModel = 1;
            FIELDINFO[21].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[21].isSoapArray = false;
            FIELDINFO[21].maxOccurs = 1;
            FIELDINFO[21].minOccurs = 1;
            FIELDINFO[21].nillable = false;
            FIELDINFO[21].soapArrayDimensions = 0;
            FIELDINFO[21].soapArrayItemTypeJavaName = null;
            FIELDINFO[21].soapArrayItemTypeLocalName = null;
            FIELDINFO[21].soapArrayItemTypeUri = null;
            FIELDINFO[21].typeJavaName = "java.lang.String";
            FIELDINFO[21].typeLocalName = "anyURI";
            FIELDINFO[21].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[21].getterMethod = "getCanonicalizationAlgorithm";
            FIELDINFO[21].setterMethod = "setCanonicalizationAlgorithm";
            FIELDINFO[21].checkMethod = "isSetCanonicalizationAlgorithm";
            FIELDINFO[22].defaultValue = null;
            FIELDINFO[22].fieldJavaName = "ProofEncryption";
            FIELDINFO[22].fieldLocalName = "ProofEncryption";
            FIELDINFO[22].fieldModel = 1;
            FIELDINFO[22].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[22].isSoapArray = false;
            FIELDINFO[22].maxOccurs = 1;
            FIELDINFO[22].minOccurs = 1;
            FIELDINFO[22].nillable = false;
            FIELDINFO[22].soapArrayDimensions = 0;
            FIELDINFO[22].soapArrayItemTypeJavaName = null;
            FIELDINFO[22].soapArrayItemTypeLocalName = null;
            FIELDINFO[22].soapArrayItemTypeUri = null;
            FIELDINFO[22].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.ProofEncryptionType";
            FIELDINFO[22].typeLocalName = "ProofEncryptionType";
            FIELDINFO[22].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[22].getterMethod = "getProofEncryption";
            FIELDINFO[22].setterMethod = "setProofEncryption";
            FIELDINFO[22].checkMethod = "isSetProofEncryption";
            FIELDINFO[23].defaultValue = null;
            FIELDINFO[23].fieldJavaName = "UseKey";
            FIELDINFO[23].fieldLocalName = "UseKey";
            FIELDINFO[23].fieldModel = 1;
            FIELDINFO[23].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[23].isSoapArray = false;
            FIELDINFO[23].maxOccurs = 1;
            FIELDINFO[23].minOccurs = 1;
            FIELDINFO[23].nillable = false;
            FIELDINFO[23].soapArrayDimensions = 0;
            FIELDINFO[23].soapArrayItemTypeJavaName = null;
            FIELDINFO[23].soapArrayItemTypeLocalName = null;
            FIELDINFO[23].soapArrayItemTypeUri = null;
            FIELDINFO[23].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.UseKeyType";
            FIELDINFO[23].typeLocalName = "UseKeyType";
            FIELDINFO[23].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[23].getterMethod = "getUseKey";
            FIELDINFO[23].setterMethod = "setUseKey";
            FIELDINFO[23].checkMethod = "isSetUseKey";
            FIELDINFO[24].defaultValue = null;
            FIELDINFO[24].fieldJavaName = "SignWith";
            FIELDINFO[24].fieldLocalName = "SignWith";
            FIELDINFO[24].fieldModel = 1;
            FIELDINFO[24].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[24].isSoapArray = false;
            FIELDINFO[24].maxOccurs = 1;
            FIELDINFO[24].minOccurs = 1;
            FIELDINFO[24].nillable = false;
            FIELDINFO[24].soapArrayDimensions = 0;
            FIELDINFO[24].soapArrayItemTypeJavaName = null;
            FIELDINFO[24].soapArrayItemTypeLocalName = null;
            FIELDINFO[24].soapArrayItemTypeUri = null;
            FIELDINFO[24].typeJavaName = "java.lang.String";
            FIELDINFO[24].typeLocalName = "anyURI";
            FIELDINFO[24].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[24].getterMethod = "getSignWith";
            FIELDINFO[24].setterMethod = "setSignWith";
            FIELDINFO[24].checkMethod = "isSetSignWith";
            FIELDINFO[25].defaultValue = null;
            FIELDINFO[25].fieldJavaName = "EncryptWith";
            FIELDINFO[25].fieldLocalName = "EncryptWith";
            FIELDINFO[25].fieldModel = 1;
            FIELDINFO[25].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[25].isSoapArray = false;
            FIELDINFO[25].maxOccurs = 1;
            FIELDINFO[25].minOccurs = 1;
            FIELDINFO[25].nillable = false;
            FIELDINFO[25].soapArrayDimensions = 0;
            FIELDINFO[25].soapArrayItemTypeJavaName = null;
            FIELDINFO[25].soapArrayItemTypeLocalName = null;
            FIELDINFO[25].soapArrayItemTypeUri = null;
            FIELDINFO[25].typeJavaName = "java.lang.String";
            FIELDINFO[25].typeLocalName = "anyURI";
            FIELDINFO[25].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[25].getterMethod = "getEncryptWith";
            FIELDINFO[25].setterMethod = "setEncryptWith";
            FIELDINFO[25].checkMethod = "isSetEncryptWith";
            FIELDINFO[26].defaultValue = null;
            FIELDINFO[26].fieldJavaName = "DelegateTo";
            FIELDINFO[26].fieldLocalName = "DelegateTo";
            FIELDINFO[26].fieldModel = 1;
            FIELDINFO[26].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[26].isSoapArray = false;
            FIELDINFO[26].maxOccurs = 1;
            FIELDINFO[26].minOccurs = 1;
            FIELDINFO[26].nillable = false;
            FIELDINFO[26].soapArrayDimensions = 0;
            FIELDINFO[26].soapArrayItemTypeJavaName = null;
            FIELDINFO[26].soapArrayItemTypeLocalName = null;
            FIELDINFO[26].soapArrayItemTypeUri = null;
            FIELDINFO[26].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.DelegateToType";
            FIELDINFO[26].typeLocalName = "DelegateToType";
            FIELDINFO[26].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[26].getterMethod = "getDelegateTo";
            FIELDINFO[26].setterMethod = "setDelegateTo";
            FIELDINFO[26].checkMethod = "isSetDelegateTo";
            FIELDINFO[27].defaultValue = null;
            FIELDINFO[27].fieldJavaName = "Forwardable";
            FIELDINFO[27].fieldLocalName = "Forwardable";
            FIELDINFO[27].fieldModel = 1;
            FIELDINFO[27].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[27].isSoapArray = false;
            FIELDINFO[27].maxOccurs = 1;
            FIELDINFO[27].minOccurs = 1;
            FIELDINFO[27].nillable = false;
            FIELDINFO[27].soapArrayDimensions = 0;
            FIELDINFO[27].soapArrayItemTypeJavaName = null;
            FIELDINFO[27].soapArrayItemTypeLocalName = null;
            FIELDINFO[27].soapArrayItemTypeUri = null;
            // Forwardable maps to the primitive boolean, so its getter uses the is prefix,
            // isForwardable, rather than get. Entry 28, Delegatable, does the same, while its
            // check method still starts with isSet.
            FIELDINFO[27].typeJavaName = "boolean";
            FIELDINFO[27].typeLocalName = "boolean";
            FIELDINFO[27].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[27].getterMethod = "isForwardable";
            FIELDINFO[27].setterMethod = "setForwardable";
            FIELDINFO[27].checkMethod = "isSetForwardable";
            FIELDINFO[28].defaultValue = null;
            FIELDINFO[28].fieldJavaName = "Delegatable";
            FIELDINFO[28].fieldLocalName = "Delegatable";
            FIELDINFO[28].fieldModel = 1;
            FIELDINFO[28].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[28].isSoapArray = false;
            FIELDINFO[28].maxOccurs = 1;
            FIELDINFO[28].minOccurs = 1;
            FIELDINFO[28].nillable = false;
            FIELDINFO[28].soapArrayDimensions = 0;
            FIELDINFO[28].soapArrayItemTypeJavaName = null;
            FIELDINFO[28].soapArrayItemTypeLocalName = null;
            FIELDINFO[28].soapArrayItemTypeUri = null;
            FIELDINFO[28].typeJavaName = "boolean";
            FIELDINFO[28].typeLocalName = "boolean";
            FIELDINFO[28].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[28].getterMethod = "isDelegatable";
            FIELDINFO[28].setterMethod = "setDelegatable";
            FIELDINFO[28].checkMethod = "isSetDelegatable";
            FIELDINFO[29].defaultValue = null;
            FIELDINFO[29].fieldJavaName = "Policy";
            FIELDINFO[29].fieldLocalName = "Policy";
            FIELDINFO[29].fieldModel = 1;
            FIELDINFO[29].fieldUri = "http://schemas.xmlsoap.org/ws/2004/09/policy";
            FIELDINFO[29].isSoapArray = false;
            FIELDINFO[29].maxOccurs = 1;
            FIELDINFO[29].minOccurs = 1;
            FIELDINFO[29].nillable = false;
            FIELDINFO[29].soapArrayDimensions = 0;
            FIELDINFO[29].soapArrayItemTypeJavaName = null;
            FIELDINFO[29].soapArrayItemTypeLocalName = null;
            FIELDINFO[29].soapArrayItemTypeUri = null;
            FIELDINFO[29].typeJavaName = "com.sap.engine.services.wssec.types.wsp_2004_09.Policy";
            // Policy, like AppliesTo, refers to an unnamed complex type by schema path, here the
            // one inside the first element declaration. PolicyReference at index 30 points at the
            // fourth.
            FIELDINFO[29].typeLocalName = "/xs:schema/xs:element[1]/xs:complexType";
            FIELDINFO[29].typeUri = "http://schemas.xmlsoap.org/ws/2004/09/policy";
            FIELDINFO[29].getterMethod = "getPolicy";
            FIELDINFO[29].setterMethod = "setPolicy";
            FIELDINFO[29].checkMethod = "isSetPolicy";
            FIELDINFO[30].defaultValue = null;
            FIELDINFO[30].fieldJavaName = "PolicyReference";
            FIELDINFO[30].fieldLocalName = "PolicyReference";
            FIELDINFO[30].fieldModel = 1;
            FIELDINFO[30].fieldUri = "http://schemas.xmlsoap.org/ws/2004/09/policy";
            FIELDINFO[30].isSoapArray = false;
            FIELDINFO[30].maxOccurs = 1;
            FIELDINFO[30].minOccurs = 1;
            FIELDINFO[30].nillable = false;
            FIELDINFO[30].soapArrayDimensions = 0;
            FIELDINFO[30].soapArrayItemTypeJavaName = null;
            FIELDINFO[30].soapArrayItemTypeLocalName = null;
            FIELDINFO[30].soapArrayItemTypeUri = null;
            FIELDINFO[30].typeJavaName = "com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference";
            FIELDINFO[30].typeLocalName = "/xs:schema/xs:element[4]/xs:complexType";
            FIELDINFO[30].typeUri = "http://schemas.xmlsoap.org/ws/2004/09/policy";
            FIELDINFO[30].getterMethod = "getPolicyReference";
            FIELDINFO[30].setterMethod = "setPolicyReference";
            FIELDINFO[30].checkMethod = "isSetPolicyReference";
            FIELDINFO[31].defaultValue = null;
            FIELDINFO[31].fieldJavaName = "ComputedKeyAlgorithm";
            FIELDINFO[31].fieldLocalName = "ComputedKeyAlgorithm";
            FIELDINFO[31].fieldModel = 1;
            FIELDINFO[31].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
            FIELDINFO[31].isSoapArray = false;
            FIELDINFO[31].maxOccurs = 1;
            FIELDINFO[31].minOccurs = 1;
            FIELDINFO[31].nillable = false;
            FIELDINFO[31].soapArrayDimensions = 0;
            FIELDINFO[31].soapArrayItemTypeJavaName = null;
            FIELDINFO[31].soapArrayItemTypeLocalName = null;
            FIELDINFO[31].soapArrayItemTypeUri = null;
            FIELDINFO[31].typeJavaName = "java.lang.String";
            FIELDINFO[31].typeLocalName = "anyURI";
            FIELDINFO[31].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[31].getterMethod = "getComputedKeyAlgorithm";
            FIELDINFO[31].setterMethod = "setComputedKeyAlgorithm";
            FIELDINFO[31].checkMethod = "isSetComputedKeyAlgorithm";
            FIELDINFO[32].defaultValue = null;
            // Index 32 is the wildcard slot. It has no element name or namespace, uses the anyType
            // schema type, and names get_any, set_any and isSet_any as its bean methods.
            FIELDINFO[32].fieldJavaName = "_any";
            FIELDINFO[32].fieldLocalName = "";
            // It is the only entry whose fieldModel is 5, while the other thirty-two use 1.
            FIELDINFO[32].fieldModel = 5;
            FIELDINFO[32].fieldUri = "";
            FIELDINFO[32].isSoapArray = false;
            FIELDINFO[32].maxOccurs = 1;
            FIELDINFO[32].minOccurs = 1;
            FIELDINFO[32].nillable = false;
            FIELDINFO[32].soapArrayDimensions = 0;
            FIELDINFO[32].soapArrayItemTypeJavaName = null;
            FIELDINFO[32].soapArrayItemTypeLocalName = null;
            FIELDINFO[32].soapArrayItemTypeUri = null;
            // Its Java type is the SAAJ SOAPElement interface, so the content is carried as a SOAP
            // element node instead of a generated class.
            FIELDINFO[32].typeJavaName = "javax.xml.soap.SOAPElement";
            FIELDINFO[32].typeLocalName = "anyType";
            FIELDINFO[32].typeUri = "http://www.w3.org/2001/XMLSchema";
            FIELDINFO[32].getterMethod = "get_any";
            FIELDINFO[32].setterMethod = "set_any";
            FIELDINFO[32].checkMethod = "isSet_any";
        }

        /**
         * Returns the shared static array itself, not a copy, so a caller that changes an entry
         * changes it for every Choice1 instance.
         */
        public FieldInfo[] _getFields() {
            return FIELDINFO;
        }

        public int _getNumberOfFields() {
            // Counts this table's thirty-three entries and adds whatever the base class counts, so
            // the result is 33 plus the base class's figure.
            return FIELDINFO.length + super._getNumberOfFields();
        }
    }

    /**
     * Builds the attribute table. It is synchronized and returns early once the table exists, so
     * repeat calls do nothing.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }

        // There is one slot, for the Context attribute, so _getNumberOfAttributes returns 1.
        ATTRIBUTEINFO = new AttributeInfo[1];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[0].fieldLocalName = "Context";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Context";
        // Context is typed as XML Schema anyURI and carried in Java as a String, the same mapping
        // the anyURI elements in Choice1 use.
        ATTRIBUTEINFO[0].typeName = "anyURI";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // It is marked optional, so an element of this type may omit the attribute.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setContext";
        ATTRIBUTEINFO[0].getterMethod = "getContext";
        // No presence-check method is named for the attribute, unlike the Choice1 elements, so
        // only getContext and setContext are listed.
        ATTRIBUTEINFO[0].checkMethod = null;
    }

    /**
     * Builds the outer table as it stands before the merge. Its null guard also means that a
     * repeat call after the merge returns at once and keeps the merged array instead of resetting
     * it to one entry.
     */
    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }

        // The single entry describes the whole choice group as one field of this type.
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "ChoiceGroup1";
        // A model-group field has no element name, namespace or schema type of its own, so the
        // local name, uri, typeLocalName and typeUri stay null. Its fieldModel of 2 sets it apart
        // from Choice1's element entries, which use 1.
        FIELDINFO[0].fieldLocalName = null;
        FIELDINFO[0].fieldModel = 2;
        FIELDINFO[0].fieldUri = null;
        FIELDINFO[0].isSoapArray = false;
        // Setting maxOccurs to Integer.MAX_VALUE leaves the upper bound effectively open, while a
        // minOccurs of 1 requires at least one occurrence. Because the group repeats, the bean
        // holds it as an array, as typeJavaName shows.
        FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        // The Java type is named relative to this class as Choice1[], not fully qualified like the
        // element types inside Choice1.
        FIELDINFO[0].typeJavaName = "Choice1[]";
        FIELDINFO[0].typeLocalName = null;
        FIELDINFO[0].typeUri = null;
        FIELDINFO[0].getterMethod = "getChoiceGroup1";
        FIELDINFO[0].setterMethod = "setChoiceGroup1";
        // No presence-check method is given for the group field, matching the Context attribute
        // and not the Choice1 entries.
        FIELDINFO[0].checkMethod = null;
        // Creating this instance initializes Choice1 if it has not been initialized yet, so its
        // thirty-three entries exist when the outer class finishes initializing. This instance's
        // _getFields returns them.
        FIELDINFO[0].objectValue = new RequestSecurityTokenResponseTypeSD.Choice1();
    }

    /**
     * Returns the fixed model code 3 for the outer type, against 2 in Choice1. The base classes
     * define what these codes mean.
     */
    public int _getModelType() {
        return 3;
    }

    /**
     * Static initializers run in textual order, so this explicit false is assigned after the
     * static block at the top. That block never touches the flag, so it is still false when the
     * first _getFields call arrives. Only _getFields sets the flag, and it does so under the class
     * lock.
     */
    private static boolean init = false;
    // Merges the inherited field descriptions into this type's fields on first access
    public synchronized FieldInfo[] _getFields() {
        // The flag is static and the merge holds the class lock, so the merge runs once for the whole
        // class, on the first call from any instance. Every later call returns the merged array
        // from then on. Callers must not cache the array from before that first call and expect it
        // to hold the parent's fields.
        synchronized (RequestSecurityTokenResponseTypeSD.class) {
        if (!init) {
            FieldInfo[] parent = super._getFields();
            // _insertFieldInfo receives the parent's array and the one-entry table, and its result
            // replaces the static table. After this, FIELDINFO.length is the merged length rather
            // than 1.
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
            // The flag is set only after the assignment succeeds. If fetching or merging throws,
            // the flag stays false and the next call tries the merge again.
            init = true;
        }
        return FIELDINFO;
        }
    }
    /**
     * Reads the static table directly without triggering the merge, so its answer depends on
     * whether _getFields has run. Before that, FIELDINFO.length is 1 and the result is 1 plus the
     * parent's count; afterwards the merged length takes the place of the 1.
     */
    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    /**
     * Returns the shared static attribute array itself, not a copy, so changes a caller makes to
     * its entries are seen by every instance.
     */
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    /**
     * Counts only this type's attributes, always 1 here, and adds nothing from the base class,
     * unlike _getNumberOfFields.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
