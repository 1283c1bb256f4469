/*
 * Maps the UDDI v2 hostingRedirector element to a Java bean with no content and one required
 * attribute, bindingKey. That attribute is typed as the UDDI bindingKey schema type but held as a
 * plain Java string, with a flag recording whether it was set. The static initializer builds the
 * descriptor arrays once per class, and _getFields merges the parent's field descriptors into the
 * field array on first call.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class HostingRedirector extends GeneratedComplexType {
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "hostingRedirector";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) { return; }
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "bindingKey";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "BindingKey";
    // The schema type is bindingKey in the UDDI namespace, while typeJavaName maps it to
    // java.lang.String, so no dedicated Java key type is needed.
    ATTRIBUTEINFO[0].typeName = "bindingKey";
    ATTRIBUTEINFO[0].typeUri = "urn:uddi-org:api_v2";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setBindingKey";
    ATTRIBUTEINFO[0].getterMethod = "getBindingKey";
    ATTRIBUTEINFO[0].checkMethod = "hasBindingKey";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) { return; }
    // Empty because the element carries only the attribute; the null check still counts it as
    // built.
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() {
    return 3;
  }

  /**
   * Sets the flag even for null, so hasBindingKey means "assigned", not "non-null".
   */
  public void setBindingKey(String bindingKey) {
    this.bindingKey = bindingKey;
    bindingKeySet = true;
  }

  /**
   * Clears only the flag; bindingKey keeps its value and the argument is ignored.
   */
  public void clearBindingKey(String bindingKey) {
    bindingKeySet = false;
  }

  public String getBindingKey() {
    return bindingKey;
  }

  public boolean hasBindingKey() {
    return bindingKeySet;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  private String bindingKey;
  private boolean bindingKeySet;
  private static boolean init = false;

  /**
   * Because init is static, the merge runs once for the class and all instances share the
   * resulting array.
   */
  public synchronized FieldInfo[] _getFields() {
    // Prepend the parent's field descriptors once
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length+super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  static {
    initFields();
    initAttribs();
  }
}
