package com.sap.engine.lib.xml.parser.binary.transformers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.xml.parser.binary.BinaryXmlReader;
import com.sap.engine.lib.xml.parser.binary.exceptions.XmlBinaryException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

/**
 * The binary XML format's debugging tools: an XML file written as binary entries by
 * XmlToBinTransformer and read back into XML by BinToDomTransformer.
 */
public class BinaryXmlTransformersTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void xmlWrittenAsBinaryIsReadBackAsXml() throws Exception {
    File xml = folder.newFile("in.xml");
    File bin = new File(folder.getRoot(), "out.bin");
    File back = new File(folder.getRoot(), "back.xml");
    Files.write(xml.toPath(), ("<?xml version=\"1.0\"?>\n<!-- prolog -->\n"
        + "<orders xmlns=\"urn:shop\" xmlns:x=\"urn:x\" id=\"7\" x:flag=\"on\">"
        + "<order no=\"1\">Tea &amp; cake<!-- note --></order><x:empty/></orders>\n<!-- after -->\n")
        .getBytes(StandardCharsets.UTF_8));

    XmlToBinTransformer.main(new String[] {xml.getPath(), bin.getPath()});
    BinToDomTransformer.main(new String[] {bin.getPath(), back.getPath()});

    // Element prefixes are not kept, prefixed attributes keep their local name, namespace
    // declarations stay; the comments outside the root element are not written.
    String result = new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8);
    assertTrue(result, result.endsWith("<orders xmlns=\"urn:shop\" xmlns:x=\"urn:x\" flag=\"on\" id=\"7\">"
        + "<order no=\"1\">Tea &amp; cake<!-- note --></order><empty/></orders>"));

    BinaryXmlReader reader = new BinaryXmlReader(new FileInputStream(bin));
    StringBuilder attributes = new StringBuilder();
    int ends = 0;
    while (reader.read()) {
      if (reader.getNodeType() == Node.ATTRIBUTE_NODE) {
        attributes.append(reader.getQName()).append('=').append(reader.getNodeValue()).append(' ');
      } else if (reader.getNodeType() == Node.ELEMENT_NODE && !reader.isStartElement) {
        ends++;
      }
    }
    assertEquals("xmlns=urn:shop xmlns:x=urn:x id=7 flag=on no=1 ", attributes.toString());
    assertEquals(3, ends);
    assertFalse(reader.read());
  }

  @Test
  public void anUnknownEntryIsRefused() throws Exception {
    BinaryXmlReader reader = new BinaryXmlReader(new ByteArrayInputStream(new byte[] {2, 9}));
    assertTrue(reader.read());
    try {
      reader.read();
      fail();
    } catch (XmlBinaryException e) {
      assertEquals("Unknown entry type 9 in the binary XML stream.", e.getMessage());
    }
  }

}
