package com.sap.engine.lib.schema.validator;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

public class ValidatorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File write(String text) throws Exception {
    File file = folder.newFile();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  @Test
  public void aNoNamespaceSchemaAloneValidatesAnInputSourceWithoutAParser() throws Exception {
    File xsd = write("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='r' type='xs:int'/></xs:schema>");
    File xml = write("<r>1</r>");
    Validator validator = new Validator();
    validator.setExternalNoNamespaceSchema(xsd.getPath());
    assertTrue(validator.validate(new InputSource(xml.toURI().toString())));
  }

  @Test
  public void aStrictWildcardElementWithXsiTypeUsesItsDeclaration() throws Exception {
    File xsd = write("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:complexType name='T'><xs:sequence>"
        + "<xs:element name='a' type='xs:int'/></xs:sequence></xs:complexType><xs:element name='x' type='T'/>"
        + "<xs:element name='r'><xs:complexType><xs:sequence><xs:any processContents='strict'/></xs:sequence>"
        + "</xs:complexType></xs:element></xs:schema>");
    File xml = write("<r xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><x xsi:type='T'><a>1</a></x></r>");
    assertTrue(new Validator().validate(xml.getPath(), xsd.getPath()));
  }
}
