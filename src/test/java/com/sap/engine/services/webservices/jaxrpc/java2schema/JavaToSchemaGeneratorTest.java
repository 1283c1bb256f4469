package com.sap.engine.services.webservices.jaxrpc.java2schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.HashMap;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sap.engine.services.webservices.wsdl.WSDLException;

/**
 * The schema part of java2wsdl: XML Schemas for Java value types, one per namespace.
 */
public class JavaToSchemaGeneratorTest {

  private static final String NS = "urn:com.sap.engine.services.webservices.jaxrpc.java2schema/";

  private static Element schema(DOMSource[] sources, String namespace) {
    for (int i = 0; i < sources.length; i++) {
      Element e = (Element) sources[i].getNode();
      if (namespace.equals(e.getAttribute("targetNamespace"))) {
        return e;
      }
    }
    throw new AssertionError("no schema of " + namespace);
  }

  private static String at(Node context, String path) throws Exception {
    XPath xpath = XPathFactory.newInstance().newXPath();
    xpath.setNamespaceContext(new javax.xml.namespace.NamespaceContext() {
      public String getNamespaceURI(String prefix) { return "xs".equals(prefix) ? XMLConstants.W3C_XML_SCHEMA_NS_URI : null; }
      public String getPrefix(String uri) { return null; }
      public java.util.Iterator getPrefixes(String uri) { return null; }
    });
    return xpath.evaluate(path, context);
  }

  @Test
  public void literalSchemasOfABeanCompileAndNameItsTypes() throws Exception {
    JavaToSchemaGenerator generator = new JavaToSchemaGenerator();
    DOMSource[] sources = generator.parseInLiteralMode(new Class[] {PurchaseOrder.class});
    assertEquals(2, sources.length);
    Element own = schema(sources, NS + "literal");
    Element lang = schema(sources, "urn:java.lang/literal");
    // the schema set is valid XML Schema, the import of java.lang's array type resolved
    SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(
        new Source[] {new DOMSource(lang), new DOMSource(own)});

    String order = "xs:complexType[@name='PurchaseOrder']/xs:all/xs:element";
    assertEquals("3", at(own, "count(" + order + ")")); // no final field
    assertEquals("xs:string", at(own, order + "[@name='id']/@type"));
    assertEquals("true", at(own, order + "[@name='id']/@nillable"));
    assertEquals("ns1:ArrayOfint", at(own, order + "[@name='quantities']/@type"));
    assertEquals("tns:Customer", at(own, order + "[@name='customer']/@type"));
    assertEquals("xs:int", at(own, "xs:complexType[@name='Customer']/xs:all/xs:element[@name='age']/@type"));
    assertEquals("urn:java.lang/literal", at(own, "xs:import[1]/@namespace"));

    assertEquals("unbounded", at(lang, "xs:complexType[@name='ArrayOfint']/xs:sequence/xs:element[@name='item']/@maxOccurs"));
    HashMap mappings = generator.getJavaToQNameMappings();
    assertEquals(new QName(NS + "literal", "PurchaseOrder"), mappings.get(PurchaseOrder.class.getName()));
    assertEquals(new QName("urn:java.lang/literal", "ArrayOfint"), mappings.get("[I"));
  }

  @Test
  public void encodedArraysAndSubclasses() throws Exception {
    JavaToSchemaGenerator generator = new JavaToSchemaGenerator();
    DOMSource[] sources = generator.parseInEncodedMode(new Class[] {SpecialOrder.class, String[][].class});
    Element own = schema(sources, NS + "encoded");
    String special = "xs:complexType[@name='SpecialOrder']/xs:complexContent/xs:extension";
    assertEquals("tns:PurchaseOrder", at(own, special + "/@base"));
    assertEquals("discount", at(own, special + "/xs:all/xs:element/@name"));
    assertEquals("1", at(own, "count(xs:complexType[@name='PurchaseOrder'])"));

    Element lang = schema(sources, "urn:java.lang/encoded");
    String array = "xs:complexType[@name='%s']/xs:complexContent/xs:restriction";
    assertEquals("soapenc:Array", at(lang, String.format(array, "ArrayOfString_2") + "/@base"));
    Element twoDim = (Element) XPathFactory.newInstance().newXPath().evaluate("*[@name='ArrayOfString_2']//*[@ref]", lang,
        javax.xml.xpath.XPathConstants.NODE);
    assertEquals("tns:ArrayOfString[]", twoDim.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"));
    Element oneDim = (Element) XPathFactory.newInstance().newXPath().evaluate("*[@name='ArrayOfString']//*[@ref]", lang,
        javax.xml.xpath.XPathConstants.NODE);
    assertEquals("xs:string[]", oneDim.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"));

    generator.clearState();
    assertTrue(generator.getJavaToQNameMappings().isEmpty());
  }

  @Test
  public void classesThatAreNoValueTypesAreRefused() {
    Class[] classes = {NotSerializable.class, NoDefaultConstructor.class, RemoteValue.class, FieldAndProperty.class};
    String[] messages = {"must implement java.io.Serializable", "must have default constructor",
        "must not extends java.rmi.Remote", "Conflict name is 'code'"};
    for (int i = 0; i < classes.length; i++) {
      try {
        new JavaToSchemaGenerator().parseInLiteralMode(new Class[] {classes[i]});
        fail(classes[i].getName());
      } catch (WSDLException e) {
        assertTrue(e.getMessage(), e.getMessage().contains(messages[i]));
      }
    }
  }
}

class Customer implements Serializable {
  public Customer() {
  }
  public String name;
  public int age;
}

class PurchaseOrder implements Serializable {
  public PurchaseOrder() {
  }
  public String id;
  public int[] quantities;
  public final String kind = "order";
  private Customer customer;
  public Customer getCustomer() { return customer; }
  public void setCustomer(Customer customer) { this.customer = customer; }
}

class SpecialOrder extends PurchaseOrder {
  public SpecialOrder() {
  }
  public double discount;
}

class NotSerializable {
  public String name;
}

class NoDefaultConstructor implements Serializable {
  public NoDefaultConstructor(String name) {
  }
}

class RemoteValue implements Serializable, Remote {
  public RemoteValue() {
  }
}

class FieldAndProperty implements Serializable {
  public FieldAndProperty() {
  }
  public String code;
  public String getCode() { return code; }
  public void setCode(String code) { this.code = code; }
}
