package com.sap.engine.lib.descriptors.ws04clientsdd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * The field and attribute descriptions the bindings of the ws-clients-deployment-descriptor
 * (WSClientDeploymentDescriptorSD, ComponentScopedRefsDescriptorSD, ServiceRefDescriptorSD) give
 * the XML marshaller for the descriptor beans of this package's parent: child elements in no
 * namespace, read and written through the beans' getters and setters.
 */
final class WSClientsDDTypes {

  static final String NS = "http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-deployment-descriptor";
  static final String XSD = "http://www.w3.org/2001/XMLSchema";
  static final String BEANS = "com.sap.engine.lib.descriptors.ws04clientsdd.";

  private WSClientsDDTypes() {
  }

  /** An optional xsd:string child element. */
  static FieldInfo string(String localName, String javaName) {
    return field(localName, javaName, "string", XSD, "java.lang.String", 1);
  }

  /** A repeated child element of one of the descriptor's types (a bean of the parent package). */
  static FieldInfo list(String localName, String javaName, String typeName) {
    return field(localName, javaName, typeName, NS, BEANS + typeName, Integer.MAX_VALUE);
  }

  private static FieldInfo field(String localName, String javaName, String typeName, String typeUri, String javaType, int maxOccurs) {
    FieldInfo field = new FieldInfo();
    field.fieldJavaName = javaName;
    field.fieldLocalName = localName;
    field.fieldModel = 1;
    field.fieldUri = "";
    field.maxOccurs = maxOccurs;
    field.minOccurs = 0;
    field.typeJavaName = javaType;
    field.typeLocalName = typeName;
    field.typeUri = typeUri;
    field.getterMethod = "get" + javaName;
    field.setterMethod = "set" + javaName;
    return field;
  }

  static AttributeInfo attribute(String localName, String javaName, String typeName, String javaType, String defaultValue, String getter) {
    AttributeInfo attribute = new AttributeInfo();
    attribute.fieldLocalName = localName;
    attribute.fieldUri = "";
    attribute.fieldJavaName = javaName;
    attribute.typeName = typeName;
    attribute.typeUri = XSD;
    attribute.typeJavaName = javaType;
    attribute.defaultValue = defaultValue;
    attribute.required = false;
    attribute.setSetterMethod("set" + javaName);
    attribute.getterMethod = getter;
    return attribute;
  }
}
