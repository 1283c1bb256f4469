package com.sap.engine.services.webservices.jaxrpc.schema2java;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The serializer class the schema-to-Java generator writes for a restricted simple type.
 */
public class SchemaToJavaGeneratorForSimpleTypesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void aLongTypeBoundBeyondTheIntRangeCompiles() throws Exception {
    File xsd = folder.newFile("amount.xsd");
    try (Writer out = new OutputStreamWriter(new FileOutputStream(xsd), "UTF-8")) {
      out.write("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:shop'>"
          + "<xs:simpleType name='Amount'><xs:restriction base='xs:long'>"
          + "<xs:minInclusive value='-5000000000'/><xs:maxExclusive value='5000000000'/>"
          + "</xs:restriction></xs:simpleType></xs:schema>");
    }
    File out = folder.newFolder("out");
    CommandLine.main(new String[] {xsd.getPath(), out.getPath(), "com.shop"});
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-classpath",
        System.getProperty("java.class.path"), "-d", folder.newFolder("classes").getPath(),
        new File(out, "com/shop/Amount.java").getPath()));
  }
}
