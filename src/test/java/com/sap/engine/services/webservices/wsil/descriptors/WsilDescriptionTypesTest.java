package com.sap.engine.services.webservices.wsil.descriptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The WSIL beans as WSILParser saves and loads them: an XMLMarshaller initialised from a type
 * mapping of the inspection namespace writes a service's WSDL description and a link (with their
 * abstracts) to a stream and reads them back, as the WSIL servlet fills them.
 */
public class WsilDescriptionTypesTest {

  private static final String WSIL = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  private static final String XS = "http://www.w3.org/2001/XMLSchema";

  private static XMLMarshaller marshaller;

  private static String mapping(String ns, String type, String serializer, String javaType) {
    return "<xmlMapping typeName='" + type + "' typeNamespace='" + ns + "'><default serializer='" + serializer + "' deserializer='" + serializer + "'/></xmlMapping>"
        + "<schemaToJavaMapping typeName='" + type + "' typeNamespace='" + ns + "' javaType='" + javaType + "'/>";
  }

  private static String element(String name, String type) {
    return "<elementMapping><elementDeclaration Name='" + name + "' Uri='" + WSIL + "'/><elementType Name='" + type + "' Uri='" + WSIL + "'/></elementMapping>";
  }

  @BeforeClass
  public static void init() throws Exception {
    String types = "<types><defaultTypeMapping>"
        + mapping(XS, "string", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "java.lang.String")
        + mapping(XS, "anyURI", "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD", "java.lang.String")
        + mapping(WSIL, "typeOfAbstract", TypeOfAbstract.class.getName(), TypeOfAbstract.class.getName())
        + mapping(WSIL, "descriptionType", DescriptionType.class.getName(), DescriptionType.class.getName())
        + mapping(WSIL, "linkType", LinkType.class.getName(), LinkType.class.getName())
        + element("description", "descriptionType") + element("link", "linkType")
        + "</defaultTypeMapping></types>";
    marshaller = new XMLMarshaller();
    marshaller.setDefaultNamespaceMapping(WSIL, "wsil");
    marshaller.init(new ByteArrayInputStream(types.getBytes("UTF-8")), WsilDescriptionTypesTest.class.getClassLoader());
  }

  private static String save(Object bean, String name) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    marshaller.marshal(bean, new QName(WSIL, name), out);
    return out.toString("UTF-8");
  }

  private static Object load(Class type, String name, String xml) throws Exception {
    return marshaller.unmarshal(type, new QName(WSIL, name), new ByteArrayInputStream(xml.getBytes("UTF-8")));
  }

  /** A service's WSDL description: its two attributes and its abstract are written and read back. */
  @Test
  public void wsdlDescriptionWithAbstractIsWrittenAndReadBack() throws Exception {
    DescriptionType wsdl = new DescriptionType();
    wsdl.setReferencedNamespace("http://schemas.xmlsoap.org/wsdl/");
    wsdl.setLocation("http://localhost:50000/Calc/Config?wsdl");
    TypeOfAbstract text = new TypeOfAbstract();
    text.setSimpleContent("adds two numbers");
    wsdl.setAbstract(new TypeOfAbstract[] {text});

    String xml = save(wsdl, "description");
    assertTrue(xml, xml.contains("<wsil:description "));
    assertTrue(xml, xml.contains("referencedNamespace=\"http://schemas.xmlsoap.org/wsdl/\""));
    assertTrue(xml, xml.contains("location=\"http://localhost:50000/Calc/Config?wsdl\""));
    assertTrue(xml, xml.contains(">adds two numbers</wsil:abstract>"));

    DescriptionType back = (DescriptionType) load(DescriptionType.class, "description", xml);
    assertEquals("http://schemas.xmlsoap.org/wsdl/", back.getReferencedNamespace());
    assertEquals("http://localhost:50000/Calc/Config?wsdl", back.getLocation());
    assertEquals(1, back.getAbstract().length);
    assertEquals("adds two numbers", back.getAbstract()[0].getSimpleContent());
    assertFalse(back.has_any());
  }

  /** A link without a location and without abstracts: the optional attribute stays out. */
  @Test
  public void linkWithoutLocationOrAbstracts() throws Exception {
    LinkType link = new LinkType();
    link.setReferencedNamespace(WSIL);
    String xml = save(link, "link");
    assertTrue(xml, xml.contains("referencedNamespace=\"" + WSIL + "\""));
    assertFalse(xml, xml.contains("location="));
    assertFalse(xml, xml.contains("abstract"));

    LinkType back = (LinkType) load(LinkType.class, "link", xml);
    assertEquals(WSIL, back.getReferencedNamespace());
    assertTrue(back.hasReferencedNamespace());
    assertFalse(back.hasLocation());
    assertEquals(0, back.getAbstract().length);
  }

  /** Once the superclass fields are merged in, the field count is that of the merged table. */
  @Test
  public void fieldCountIsThatOfTheMergedFields() {
    DescriptionType description = new DescriptionType();
    assertEquals(description._getFields().length, description._getNumberOfFields());
    LinkType link = new LinkType();
    assertEquals(link._getFields().length, link._getNumberOfFields());
    ReferenceType reference = new ReferenceType();
    assertEquals(reference._getFields().length, reference._getNumberOfFields());
    ServiceType service = new ServiceType();
    assertEquals(service._getFields().length, service._getNumberOfFields());
  }
}
