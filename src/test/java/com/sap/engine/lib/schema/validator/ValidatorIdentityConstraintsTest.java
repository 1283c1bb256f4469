package com.sap.engine.lib.schema.validator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The streaming validator (Validator, as SAXParser runs it for schema validation) checks the
 * xs:key, xs:keyref and xs:unique constraints of an element over the values its selector and
 * fields pick out of the instance, compared in their types' value spaces; on the way it checks
 * IDREFs, facets, xsi:type and simple-typed elements.
 */
public class ValidatorIdentityConstraintsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:o='urn:o' "
      + "targetNamespace='urn:o' elementFormDefault='qualified'><xs:element name='orders'><xs:complexType><xs:sequence>"
      + "<xs:element name='item' maxOccurs='unbounded'><xs:complexType><xs:sequence><xs:element name='code' type='xs:string'/>"
      + "<xs:element name='size' type='xs:int' minOccurs='0'/></xs:sequence><xs:attribute name='id' type='xs:int'/>"
      + "</xs:complexType></xs:element><xs:element name='ref' type='xs:int' minOccurs='0' maxOccurs='unbounded'/>"
      + "</xs:sequence></xs:complexType>"
      + "<xs:key name='itemKey'><xs:selector xpath='o:item'/><xs:field xpath='@id'/></xs:key>"
      + "<xs:keyref name='itemRef' refer='o:itemKey'><xs:selector xpath='o:ref'/><xs:field xpath='.'/></xs:keyref>"
      + "<xs:unique name='codes'><xs:selector xpath='./o:item'/><xs:field xpath='o:code'/></xs:unique>%s"
      + "</xs:element></xs:schema>";

  private String[] errors;

  private boolean validate(String items, String moreConstraints) throws Exception {
    File xsd = folder.newFile();
    Files.write(xsd.toPath(), String.format(XSD, moreConstraints).getBytes(StandardCharsets.UTF_8));
    File xml = folder.newFile();
    Files.write(xml.toPath(), ("<orders xmlns='urn:o'>" + items + "</orders>").getBytes(StandardCharsets.UTF_8));
    Validator validator = new Validator();
    boolean valid = validator.validate(xml.getPath(), xsd.getPath());
    errors = validator.getErrors();
    return valid;
  }

  private boolean validateAgainst(String xsd, String xml) throws Exception {
    File xsdFile = folder.newFile();
    Files.write(xsdFile.toPath(), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>" + xsd + "</xs:schema>").getBytes(StandardCharsets.UTF_8));
    File xmlFile = folder.newFile();
    Files.write(xmlFile.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return new Validator().validate(xmlFile.getPath(), xsdFile.getPath());
  }

  @Test
  public void duplicateKeysDanglingKeyrefsAndRepeatedUniqueValuesAreReported() throws Exception {
    assertEquals(true, validate("<item id='1'><code>a</code></item><item id='2'><code>b</code></item><ref>2</ref>", ""));
    assertArrayEquals(new String[0], errors);

    // 01 and 1 are the same xs:int
    assertEquals(false, validate("<item id='1'><code>a</code></item><item id='01'><code>b</code></item>", ""));
    assertArrayEquals(new String[] {"The combination of the elements [{urn:o}:orders[1]/{urn:o}:item[2]/@{}:id] with values [01] "
        + "has to be unique."}, errors);

    assertEquals(false, validate("<item id='1'><code>a</code></item><ref>1</ref><ref>3</ref>", ""));
    assertArrayEquals(new String[] {"Combination of the elements [{urn:o}:orders[1]/{urn:o}:ref[2]] with values [3] does not match "
        + "with any of combinations of the elements selected by the referenced key of keyref identity constraint definition "
        + "{(Category : keyref) (name : itemRef) (keyref : itemKey) (selector : {urn:o}:ref) (fields : [])}."}, errors);

    assertEquals(false, validate("<item id='1'><code>a</code></item><item id='2'><code>a</code></item>", ""));
    assertArrayEquals(new String[] {"The combination of the elements [{urn:o}:orders[1]/{urn:o}:item[2]/{urn:o}:code[1]] with values "
        + "[a] has to be unique."}, errors);
  }

  @Test
  public void everySelectedNodeOfAKeyNeedsAllItsFields() throws Exception {
    String key = "<xs:key name='sized'><xs:selector xpath='o:item'/><xs:field xpath='o:code'/><xs:field xpath='o:size'/></xs:key>";
    assertEquals(true, validate("<item id='1'><code>a</code><size>3</size></item>", key));
    // a single selected item without a size, and the last of several
    assertEquals(false, validate("<item id='1'><code>a</code></item>", key));
    assertEquals("The combination of the elements, which are represented by the key identity constraint definition {(Category : key) "
        + "(name : sized) (selector : {urn:o}:item) (fields : [{urn:o}:code; {urn:o}:size])} has to be present.", errors[0]);
    assertEquals(false, validate("<item id='1'><code>a</code><size>3</size></item><item id='2'><code>b</code></item>", key));
    // a unique constraint leaves out a node without its fields
    assertEquals(true, validate("<item id='1'><code>a</code></item>", key.replace("xs:key", "xs:unique")));
  }

  @Test
  public void everyIdrefMustNameAnId() throws Exception {
    String xsd = "<xs:element name='r'><xs:complexType><xs:choice maxOccurs='unbounded'><xs:element name='i'><xs:complexType>"
        + "<xs:attribute name='id' type='xs:ID'/></xs:complexType></xs:element><xs:element name='p'><xs:complexType>"
        + "<xs:attribute name='ref' type='xs:IDREF'/></xs:complexType></xs:element><xs:element name='q'/></xs:choice></xs:complexType></xs:element>";
    assertEquals(true, validateAgainst(xsd, "<r><i id='a'/><p ref='a'/><q/><p ref='a'/></r>"));
    // both p elements have the path r[1]/p[1]; the first one's reference is checked as well
    assertEquals(false, validateAgainst(xsd, "<r><i id='a'/><p ref='zz'/><q/><p ref='a'/></r>"));
  }

  @Test
  public void rangeAndTotalDigitsFacetsBoundSimpleValues() throws Exception {
    String xsd = "<xs:element name='r'><xs:complexType><xs:choice><xs:element name='a'><xs:simpleType><xs:restriction base='xs:int'>"
        + "<xs:minInclusive value='5'/><xs:maxInclusive value='9'/></xs:restriction></xs:simpleType></xs:element><xs:element name='b'>"
        + "<xs:simpleType><xs:restriction base='xs:int'><xs:minExclusive value='5'/><xs:maxExclusive value='9'/></xs:restriction>"
        + "</xs:simpleType></xs:element><xs:element name='d'><xs:simpleType><xs:restriction base='xs:decimal'><xs:totalDigits value='2'/>"
        + "</xs:restriction></xs:simpleType></xs:element></xs:choice></xs:complexType></xs:element>";
    assertEquals(true, validateAgainst(xsd, "<r><a>5</a></r>"));
    assertEquals(false, validateAgainst(xsd, "<r><a>10</a></r>"));
    assertEquals(true, validateAgainst(xsd, "<r><b>7</b></r>"));
    assertEquals(false, validateAgainst(xsd, "<r><b>9</b></r>"));
    // leading zeros are not significant digits
    assertEquals(true, validateAgainst(xsd, "<r><d>0012</d></r>"));
    assertEquals(false, validateAgainst(xsd, "<r><d>123</d></r>"));
  }

  @Test
  public void xsiTypeAndSimpleTypedElementsAreChecked() throws Exception {
    String xsd = "<xs:complexType name='B'><xs:sequence><xs:element name='a' type='xs:int'/></xs:sequence></xs:complexType>"
        + "<xs:complexType name='D'><xs:complexContent><xs:extension base='B'><xs:sequence><xs:element name='b' type='xs:int'/>"
        + "</xs:sequence></xs:extension></xs:complexContent></xs:complexType><xs:element name='r'><xs:complexType><xs:sequence>"
        + "<xs:element name='e' type='B'/><xs:element name='s' type='xs:string' minOccurs='0'/><xs:element name='t' type='xs:string' "
        + "minOccurs='0'/></xs:sequence></xs:complexType></xs:element>";
    String r = "<r xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'";
    assertEquals(true, validateAgainst(xsd, r + "><e xsi:type='D'><a>1</a><b>2</b></e><s>x</s></r>"));
    assertEquals(false, validateAgainst(xsd, r + "><e xsi:type='D'><a>1</a></e></r>"));
    // a simple-typed element has neither attributes nor child elements, and r declares no attribute
    assertEquals(false, validateAgainst(xsd, r + "><e><a>1</a></e><s y='1'>x</s></r>"));
    assertEquals(false, validateAgainst(xsd, r + "><e><a>1</a></e><s><t>x</t></s></r>"));
    assertEquals(false, validateAgainst(xsd, r + " type='z'><e><a>1</a></e></r>"));
  }

  @Test
  public void aChoiceOfRepeatedElementsTakesOneAlternativeOnly() throws Exception {
    String xsd = "<xs:element name='r'><xs:complexType><xs:choice><xs:element name='a' maxOccurs='unbounded'/>"
        + "<xs:element name='b' maxOccurs='unbounded'/></xs:choice></xs:complexType></xs:element>";
    assertEquals(true, validateAgainst(xsd, "<r><a/><a/></r>"));
    assertEquals(true, validateAgainst(xsd, "<r><b/></r>"));
    assertEquals(false, validateAgainst(xsd, "<r><a/><b/></r>"));
  }
}
