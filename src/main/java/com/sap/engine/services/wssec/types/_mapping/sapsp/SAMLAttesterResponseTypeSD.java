/*
 * Describes how the XML type SAMLAttesterResponseType maps to Java: two optional elements,
 * Assertion and Error, then a repeatable group whose layout the nested Sequence1 class describes,
 * and no attributes. Static initializers build the field tables on class load. The outer
 * _getFields replaces its table on the first guarded call with the array from _insertFieldInfo,
 * while Sequence1 returns its own table unchanged. The arrays are static, so every instance sees
 * the same metadata.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup;

public class SAMLAttesterResponseTypeSD extends GeneratedComplexType {
  public String _d_originalUri() {
    return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
    return "SAMLAttesterResponseType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FIELDINFO = new FieldInfo[3];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[2] = new FieldInfo();

    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Assertion";
    FIELDINFO[0].fieldLocalName = "Assertion";
    FIELDINFO[0].fieldModel = 1;
    // Assertion's element and its type both come from the SAML 1.0 assertion namespace, and its
    // Java type is AssertionType.
    FIELDINFO[0].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    // minOccurs 0 lets Assertion be absent; Error below is optional in the same way, unlike every
    // field of the request mapping.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.saml.AssertionType";
    FIELDINFO[0].typeLocalName = "AssertionType";
    FIELDINFO[0].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
    FIELDINFO[0].getterMethod = "getAssertion";
    FIELDINFO[0].setterMethod = "setAssertion";
    FIELDINFO[0].checkMethod = null;

    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "Error";
    FIELDINFO[1].fieldLocalName = "Error";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    FIELDINFO[1].typeLocalName = "SimpleStringType";
    FIELDINFO[1].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    FIELDINFO[1].getterMethod = "getError";
    FIELDINFO[1].setterMethod = "setError";
    FIELDINFO[1].checkMethod = null;

    FIELDINFO[2].defaultValue = null;
    // This entry has no local name, namespace or XML type and uses fieldModel 3. It stands for a
    // group that may occur from zero to Integer.MAX_VALUE times, held in Java as a Sequence1
    // array.
    FIELDINFO[2].fieldJavaName = "SequenceGroup1";
    FIELDINFO[2].fieldLocalName = null;
    FIELDINFO[2].fieldModel = 3;
    FIELDINFO[2].fieldUri = null;
    FIELDINFO[2].isSoapArray = false;
    FIELDINFO[2].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[2].minOccurs = 0;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "Sequence1[]";
    FIELDINFO[2].typeLocalName = null;
    FIELDINFO[2].typeUri = null;
    FIELDINFO[2].getterMethod = "getSequenceGroup1";
    FIELDINFO[2].setterMethod = "setSequenceGroup1";
    FIELDINFO[2].checkMethod = null;

    // Only this entry gets an objectValue: a Sequence1 instance, whose class initializer has built
    // its single AttesterName entry before the constructor runs.
    FIELDINFO[2].objectValue = new Sequence1();
  }

  public int _getModelType() {
    return 3;
  }

  static {
    initFields();
    initAttribs();
  }
  private static boolean init = false;

  /**
   * After FIELDINFO is replaced, init is set, so later calls return the array from
   * _insertFieldInfo; the nested Sequence1 keeps its own table and is not affected.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  /**
   * Before any _getFields call this is 3 plus the parent's count.
   */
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
   * Nested mapping for one occurrence of the repeatable group: it holds the single required
   * AttesterName element, returns model type 3 like the outer class, and has no attribute table.
   */
  public static class Sequence1 extends GeneratedModelGroup {
    /**
     * Shares its name with the outer FIELDINFO but is a separate one-entry array; inside Sequence1
     * the name refers to this one.
     */
    private static FieldInfo[] FIELDINFO;
    private static synchronized void initFields() {
      if (FIELDINFO != null) return;
      FIELDINFO = new FieldInfo[1];
      FIELDINFO[0] = new FieldInfo();

      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "AttesterName";
      FIELDINFO[0].fieldLocalName = "AttesterName";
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
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
      FIELDINFO[0].typeLocalName = "SimpleStringType";
      FIELDINFO[0].typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
      FIELDINFO[0].getterMethod = "getAttesterName";
      FIELDINFO[0].setterMethod = "setAttesterName";
      FIELDINFO[0].checkMethod = null;

    }
    
    public int _getModelType() {
      return 3;
    }
    
    static {
      initFields();
    }
    
    /**
     * Unlike the outer class, it returns its own table directly, with no parent entries inserted,
     * no init flag and no lock.
     */
    public FieldInfo[] _getFields() {
      return FIELDINFO;
    }
    
    /**
     * Gives 1 plus whatever the parent reports.
     */
    public int _getNumberOfFields() {
      return FIELDINFO.length + super._getNumberOfFields();
    }
    
  }
}
