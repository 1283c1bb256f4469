package com.sap.engine.services.webservices.jaxrpc.schema2java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The schema-to-Java generator run as a user runs it, through CommandLine's main: a schema file
 * in, Java sources and types.xml out; the sources compile against the SOAP encoding runtime.
 */
public class SchemaToJavaCommandLineTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File schema(String body) throws Exception {
    File file = folder.newFile("s" + System.nanoTime() + ".xsd");
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
      out.write("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:shop'"
          + " targetNamespace='urn:shop' elementFormDefault='qualified'>" + body + "</xs:schema>");
    }
    return file;
  }

  @Test
  public void aSchemaFileBecomesCompilableBeansAndTheirTypeMapping() throws Exception {
    File xsd = schema("<xs:simpleType name='Color'><xs:restriction base='xs:string'>"
        + "<xs:enumeration value='red'/><xs:enumeration value='blue'/></xs:restriction></xs:simpleType>"
        + "<xs:complexType name='Item'><xs:sequence><xs:element name='name' type='xs:string'/>"
        + "<xs:element name='quantity' type='xs:int'/><xs:element name='color' type='tns:Color' minOccurs='0'/>"
        + "</xs:sequence><xs:attribute name='sku' type='xs:string'/></xs:complexType>");
    File out = folder.newFolder("out");
    CommandLine.main(new String[] {xsd.getPath(), out.getPath(), "com.shop"});

    File item = new File(out, "com/shop/Item.java");
    File color = new File(out, "com/shop/Color.java");
    String types = new String(Files.readAllBytes(new File(out, "com/shop/types.xml").toPath()), "UTF-8");
    assertTrue(types, types.contains("<schemaToJavaMapping javaType=\"com.shop.Item\" typeName=\"Item\" typeNamespace=\"urn:shop\"/>"));
    assertTrue(types, types.contains("<default deserializer=\"com.shop.Color\" serializer=\"com.shop.Color\"/>"));

    File classes = folder.newFolder("classes");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-classpath",
        System.getProperty("java.class.path"), "-d", classes.getPath(), item.getPath(), color.getPath()));
    try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader())) {
      Class type = loader.loadClass("com.shop.Item");
      Object bean = type.getConstructor().newInstance();
      type.getMethod("setQuantity", int.class).invoke(bean, 3);
      type.getMethod("setColor", String.class).invoke(bean, "red");
      assertEquals(3, type.getMethod("getQuantity").invoke(bean));
      assertEquals("red", type.getMethod("getColor").invoke(bean));
      assertEquals("urn:shop", type.getMethod("_d_originalUri").invoke(bean));
      Object[] facets = (Object[]) loader.loadClass("com.shop.Color").getMethod("_getFacets")
          .invoke(loader.loadClass("com.shop.Color").getConstructor().newInstance());
      assertEquals(2, facets.length);
    }
  }

  @Test
  public void optionAMapsWildcardsToDomElement() throws Exception {
    File xsd = schema("<xs:complexType name='Extension'><xs:sequence>"
        + "<xs:any namespace='##other' processContents='lax'/></xs:sequence></xs:complexType>");
    File plain = folder.newFolder("plain");
    File dom = folder.newFolder("dom");
    CommandLine.main(new String[] {xsd.getPath(), plain.getPath(), "ext"});
    CommandLine.main(new String[] {xsd.getPath(), dom.getPath(), "ext", "-a"});
    String soap = new String(Files.readAllBytes(new File(plain, "ext/Extension.java").toPath()), "UTF-8");
    String element = new String(Files.readAllBytes(new File(dom, "ext/Extension.java").toPath()), "UTF-8");
    assertTrue(soap, soap.contains("public void set_any(javax.xml.soap.SOAPElement __any)"));
    assertTrue(element, element.contains("public void set_any(org.w3c.dom.Element __any)"));
  }

  /** A schema naming a type the XML Schema namespace lacks is refused with the loader's error, also before references that resolve. */
  @Test(timeout = 60000)
  public void aSchemaNamingAnUnknownTypeIsRefused() throws Exception {
    File xsd = schema("<xs:complexType name='Order'><xs:sequence><xs:element name='total' type='xs:money'/>"
        + "<xs:element name='name' type='xs:string'/></xs:sequence></xs:complexType>");
    try {
      CommandLine.main(new String[] {xsd.getPath(), folder.newFolder("bad").getPath(), "bad"});
      org.junit.Assert.fail();
    } catch (Exception e) {
      assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains(
          "Missing top level component: Complex Type Definition {http://www.w3.org/2001/XMLSchema}:money"));
    }
  }

  /** A type closed to list derivation is no list, and a list type records its item type as parent. */
  @Test
  public void aListTypeMapsItsItemTypeAsParentAndATypeFinalForListIsMapped() throws Exception {
    File xsd = schema("<xs:simpleType name='Code' final='list'><xs:restriction base='xs:string'/></xs:simpleType>"
        + "<xs:simpleType name='Sizes'><xs:list itemType='xs:int'/></xs:simpleType>");
    File out = folder.newFolder("lists");
    CommandLine.main(new String[] {xsd.getPath(), out.getPath(), "lists"});
    String types = new String(Files.readAllBytes(new File(out, "lists/types.xml").toPath()), "UTF-8");
    assertTrue(types, types.contains("parentType=\"string\" typeName=\"Code\""));
    assertTrue(types, types.contains("parentType=\"int\" typeName=\"Sizes\""));
  }
}
