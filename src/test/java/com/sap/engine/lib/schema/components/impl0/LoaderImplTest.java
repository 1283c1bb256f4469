package com.sap.engine.lib.schema.components.impl0;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.schema.validator.SchemaValidator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The loader (LoaderImpl) builds a schema from its documents on the built-in types of SchemaImpl;
 * the schema validator then checks instances against it.
 */
public class LoaderImplTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String XS = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' ";

  private String path(String name, String text) throws Exception {
    File file = new File(folder.getRoot(), name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file.getPath();
  }

  /** Validates; returns "valid" or the first error's description and location. */
  private String validate(String xml, String xsd) throws Exception {
    SchemaValidator validator = new SchemaValidator();
    return validator.validate(path("doc.xml", xml), xsd) ? "valid" : validator.getDescriptionOfTheFirstError();
  }

  @Test
  public void finalDefaultAllIsAccepted() throws Exception {
    String xsd = path("f.xsd", XS + "finalDefault='#all'><xs:element name='r' type='xs:string'/></xs:schema>");
    assertEquals("valid", validate("<r>s</r>", xsd));
  }

  @Test
  public void builtInListTypesCanBeRestrictedAndFixed() throws Exception {
    String xsd = path("l.xsd", XS + "><xs:simpleType name='Two'><xs:restriction base='xs:NMTOKENS'><xs:minLength value='2'/>"
        + "</xs:restriction></xs:simpleType><xs:element name='r'><xs:complexType><xs:sequence><xs:element name='t' type='Two'/>"
        + "</xs:sequence><xs:attribute name='a' type='xs:NMTOKENS' fixed='x y'/></xs:complexType></xs:element></xs:schema>");
    assertEquals("valid", validate("<r a='x y'><t>a b</t></r>", xsd));
    assertEquals("Facet xs:minLength failed /r[1]/t[1]", validate("<r><t>a</t></r>", xsd));
  }
}
