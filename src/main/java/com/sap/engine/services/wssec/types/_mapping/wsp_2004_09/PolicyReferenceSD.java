/*
 * Describes the PolicyReference element of the 2004/09 policy namespace, whose content is carried
 * entirely in attributes. There are three: URI, which is required; Digest, which is optional; and
 * DigestAlgorithm, which is optional and has a default. There are no child element fields. The
 * static block builds both arrays once, when the class loads, and _getFields adds the superclass
 * field metadata on its first call.
 */
package com.sap.engine.services.wssec.types._mapping.wsp_2004_09;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PolicyReferenceSD extends GeneratedComplexType  {
        
    public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2004/09/policy"; }
    
    public String _d_originalLocalName() { return ""; }
    

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;

    // The array order fixes the attribute order that _getAttributes exposes: URI at index 0,
    // Digest at index 1, and DigestAlgorithm at index 2.
    ATTRIBUTEINFO = new AttributeInfo[3];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();

    ATTRIBUTEINFO[0].fieldLocalName = "URI";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "URI";
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // URI is the only required attribute, so a PolicyReference without it breaks the mapping
    // contract, while the other two may be left out.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setURI";
    ATTRIBUTEINFO[0].getterMethod = "getURI";
    ATTRIBUTEINFO[0].checkMethod = null;

    ATTRIBUTEINFO[1].fieldLocalName = "Digest";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Digest";
    // The attribute is xsd:base64Binary in XML and a byte[] in Java, so its text is base64 encoded
    // and decoded at the boundary.
    ATTRIBUTEINFO[1].typeName = "base64Binary";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "byte[]";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setDigest";
    ATTRIBUTEINFO[1].getterMethod = "getDigest";
    ATTRIBUTEINFO[1].checkMethod = null;

    ATTRIBUTEINFO[2].fieldLocalName = "DigestAlgorithm";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "DigestAlgorithm";
    ATTRIBUTEINFO[2].typeName = "anyURI";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    // A DigestAlgorithm that is missing from the XML takes this policy namespace URI as its
    // default, so a Digest that arrives without an algorithm is still paired with one.
    ATTRIBUTEINFO[2].defaultValue = "http://schemas.xmlsoap.org/ws/2004/09/policy/Sha1Exc";
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setDigestAlgorithm";
    ATTRIBUTEINFO[2].getterMethod = "getDigestAlgorithm";
    ATTRIBUTEINFO[2].checkMethod = null;

  }
    
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if (FIELDINFO != null) return;

    // The array is empty because all content is in attributes; after _getFields, FIELDINFO holds
    // only what _insertFieldInfo builds from the superclass fields.
    FIELDINFO = new FieldInfo[0];

  }

  public int _getModelType() { return 3; }

  static{
    initFields();
    initAttribs();
  }    

    private static boolean init = false;
    
  public synchronized FieldInfo[] _getFields() {
    if ( !init ) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent,FIELDINFO);
        init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
    
  /**
   * Always 3 once the class has loaded, because the static block builds the array before any
   * instance call.
   */
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
    
}
