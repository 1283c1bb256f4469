package com.sap.engine.services.servlets_jsp.descriptor.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * A tag library descriptor read from its TLD and written back to a document, as the deploy tools
 * write a library they have changed.
 */
public class TagLibDescriptorDocumentTest {

  private static final String TLD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<taglib>\n"
      + "  <tlib-version>1.0</tlib-version>\n"
      + "  <jsp-version>1.2</jsp-version>\n"
      + "  <short-name>shop</short-name>\n"
      + "  <validator><validator-class>shop.PageValidator</validator-class></validator>\n"
      + "  <tag>\n"
      + "    <name>lookup</name>\n"
      + "    <tag-class>shop.LookupTag</tag-class>\n"
      + "    <body-content>empty</body-content>\n"
      + "    <variable><name-from-attribute>id</name-from-attribute><variable-class>shop.Item</variable-class><scope>AT_END</scope></variable>\n"
      + "    <attribute><name>id</name><required>true</required></attribute>\n"
      + "  </tag>\n"
      + "  <tag>\n"
      + "    <name>price</name>\n"
      + "    <tag-class>shop.PriceTag</tag-class>\n"
      + "    <body-content>JSP</body-content>\n"
      + "  </tag>\n"
      + "</taglib>\n";

  @Test
  public void aLibraryWrittenBackReadsAsTheSameValidatorAndTags() throws Exception {
    TagLibraryInfo library = new TagLibDescriptorDocument(getClass().getClassLoader()).loadDescriptorFromDocument(
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(TLD.getBytes("UTF-8"))));

    TagLibDescriptorDocument writer = new TagLibDescriptorDocument(getClass().getClassLoader());
    TagLibraryInfo again = new TagLibDescriptorDocument(getClass().getClassLoader()).loadDescriptorFromDocument(
        writer.loadDocumentFromDescriptor(library));

    assertEquals("shop.PageValidator", ((TagLibraryInfoImpl) again).getValidator().getValidatorClass());
    assertEquals(2, again.getTags().length);
    TagInfo lookup = again.getTag("lookup");
    assertNotNull(lookup);
    assertEquals("shop.LookupTag", lookup.getTagClassName());
    assertEquals("id", lookup.getAttributes()[0].getName());
    assertEquals("id", lookup.getTagVariableInfos()[0].getNameFromAttribute());
    assertEquals(VariableInfo.AT_END, lookup.getTagVariableInfos()[0].getScope());
    assertEquals("shop.PriceTag", again.getTag("price").getTagClassName());
  }
}
