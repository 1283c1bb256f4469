package com.sap.engine.lib.schema.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.schema.exception.SchemaException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The schema validator as its command line and GUI call it: the loader (LoaderImpl) reads the
 * schemas an instance names by xsi:schemaLocation (with their includes) or the schema it is given,
 * and the validation rules check content models and facets.
 */
public class SchemaValidatorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String XS = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' ";

  private String path(String name, String text) throws Exception {
    File file = new File(folder.getRoot(), name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file.getPath();
  }

  private boolean valid;

  /** Validates; returns the first error's description and location ("" if there is none). */
  private String validate(String xml, String xsd) throws Exception {
    SchemaValidator validator = new SchemaValidator();
    valid = validator.validate(path("doc.xml", xml), xsd);
    return validator.getDescriptionOfTheFirstError();
  }

  private boolean valid(String xml, String xsd) throws Exception {
    validate(xml, xsd);
    return valid;
  }

  @Test
  public void loadsTheSchemasAnInstanceNamesWithTheirIncludes() throws Exception {
    path("list.xsd", XS + "xmlns:t='urn:t' targetNamespace='urn:t' elementFormDefault='qualified'><xs:include schemaLocation='item.xsd'/>"
        + "<xs:element name='list'><xs:complexType><xs:sequence><xs:element name='item' type='t:Item' maxOccurs='2'/>"
        + "</xs:sequence></xs:complexType></xs:element></xs:schema>");
    path("item.xsd", XS + "xmlns:t='urn:t' targetNamespace='urn:t' elementFormDefault='qualified'><xs:complexType name='Item'>"
        + "<xs:choice><xs:element name='sku' type='xs:string'/><xs:element name='qty' type='xs:positiveInteger'/></xs:choice>"
        + "</xs:complexType></xs:schema>");
    String list = "<list xmlns='urn:t' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:schemaLocation='urn:t list.xsd'>";
    assertEquals("", validate(list + "<item><sku>a-1</sku></item><item><qty>3</qty></item></list>", null));
    assertEquals("Element child list not valid with respect to the particle associated with it (Check if the order of "
        + "elements and minOccurs/maxOccurs are ok) /list[1]",
        validate(list + "<item><qty>1</qty></item><item><qty>2</qty></item><item><qty>3</qty></item></list>", null));
    assertTrue(validate(list + "<item><qty>1</qty><sku>a</sku></item></list>", null).endsWith(" /list[1]/item[1]"));
    assertTrue(validate(list + "<item><qty>0</qty></item></list>", null).endsWith(" /list[1]/item[1]/qty[1]"));
    // elementFormDefault qualified: an unqualified child is not the declared one
    assertFalse(validate("<t:list xmlns:t='urn:t' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' "
        + "xsi:schemaLocation='urn:t list.xsd'><item><qty>1</qty></item></t:list>", null).isEmpty());

    try {
      validate("<a>1</a>", path("bad.xsd", XS + "><xs:element name='a' type='Nope'/></xs:schema>"));
      fail();
    } catch (SchemaException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Missing top level component: "));
      assertTrue(e.getMessage(), e.getMessage().contains("{}:Nope"));
    }
  }

  @Test
  public void patternsAndEnumerationsAreAlternativesWithinOneDerivationStepOnly() throws Exception {
    String xsd = path("p.xsd", XS + "><xs:simpleType name='AB'><xs:restriction base='xs:string'><xs:pattern value='a+'/>"
        + "<xs:pattern value='b+'/></xs:restriction></xs:simpleType><xs:simpleType name='AB3'><xs:restriction base='AB'>"
        + "<xs:pattern value='...'/></xs:restriction></xs:simpleType><xs:simpleType name='XYZ'><xs:restriction base='xs:string'>"
        + "<xs:enumeration value='x'/><xs:enumeration value='y'/><xs:enumeration value='z'/></xs:restriction></xs:simpleType>"
        + "<xs:simpleType name='XY'><xs:restriction base='XYZ'><xs:enumeration value='x'/><xs:enumeration value='y'/>"
        + "</xs:restriction></xs:simpleType><xs:element name='r'><xs:complexType><xs:choice><xs:element name='ab' type='AB'/>"
        + "<xs:element name='ab3' type='AB3'/><xs:element name='xy' type='XY'/><xs:element name='n'><xs:simpleType>"
        + "<xs:union memberTypes='xs:int XY'/></xs:simpleType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
    assertTrue(valid("<r><ab>aa</ab></r>", xsd));
    assertTrue(valid("<r><ab>bb</ab></r>", xsd));
    assertEquals("Value does not match its regular expression /r[1]/ab[1]", validate("<r><ab>ab</ab></r>", xsd));
    assertTrue(valid("<r><ab3>bbb</ab3></r>", xsd));
    assertFalse(valid("<r><ab3>aa</ab3></r>", xsd));
    assertFalse(valid("<r><ab3>abc</ab3></r>", xsd));
    assertTrue(valid("<r><xy>y</xy></r>", xsd));
    assertFalse(valid("<r><xy>z</xy></r>", xsd));

    // a union's members are tried in turn; only the union's own error is reported
    assertTrue(valid("<r><n>7</n></r>", xsd));
    assertEquals("", validate("<r><n>x</n></r>", xsd));
    assertTrue(valid);
    assertEquals("Content not valid against its union simple type /r[1]/n[1]", validate("<r><n>z</n></r>", xsd));
  }

  @Test
  public void fixedValuesAndTotalDigitsAreChecked() throws Exception {
    String xsd = path("f.xsd", XS + "><xs:element name='r'><xs:complexType><xs:choice><xs:element name='f' type='xs:int' fixed='5'/>"
        + "<xs:element name='d'><xs:simpleType><xs:restriction base='xs:decimal'><xs:totalDigits value='2'/></xs:restriction>"
        + "</xs:simpleType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
    // the fixed value is compared by value
    assertTrue(valid("<r><f>05</f></r>", xsd));
    assertEquals("Element content does not match its fixed value /r[1]/f[1]", validate("<r><f>6</f></r>", xsd));
    assertFalse(valid);
    // leading and trailing zeros are not significant digits
    assertTrue(valid("<r><d>0012</d></r>", xsd));
    assertTrue(valid("<r><d>1.50</d></r>", xsd));
    assertFalse(valid("<r><d>123</d></r>", xsd));
  }

  @Test(timeout = 20000)
  public void aRepeatedGroupThatCanMatchNothingEnds() throws Exception {
    String xsd = path("g.xsd", XS + "><xs:element name='r'><xs:complexType><xs:sequence><xs:sequence maxOccurs='unbounded'>"
        + "<xs:element name='a' minOccurs='0'/></xs:sequence><xs:element name='b'/></xs:sequence></xs:complexType></xs:element></xs:schema>");
    assertTrue(valid("<r><a/><b/></r>", xsd));
  }
}
