package com.sap.engine.services.webservices.jaxrpc.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The SOAP encoding as the descriptor parsers and clients run it: an XMLMarshaller with the
 * default type mapping writes values as XML (to a stream and into a DOM element) and reads them
 * back.
 */
public class XMLMarshallerTest {

  private static final String XS = "http://www.w3.org/2001/XMLSchema";
  private static final QName BASE64 = new QName(XS, "base64Binary");

  private XMLMarshaller marshaller;

  @Before
  public void init() throws Exception {
    marshaller = new XMLMarshaller();
    marshaller.init();
  }

  @Test
  public void valuesAreWrittenAsXmlAndReadBack() throws Exception {
    byte[] data = {0, 1, 2, (byte) 255, 'h', 'i'};
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    marshaller.marshal(data, new QName("urn:t", "blob"), BASE64, out);
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?><ns0:blob "));
    assertTrue(xml, xml.endsWith(" xmlns:ns0=\"urn:t\">AAEC/2hp</ns0:blob>"));
    assertArrayEquals(data, (byte[]) marshaller.unmarshalType(byte[].class, BASE64, new ByteArrayInputStream(out.toByteArray())));

    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().newDocument();
    Element element = doc.createElementNS("urn:t", "t:blob");
    marshaller.marshal(data, BASE64, element);
    assertEquals("AAEC/2hp", element.getTextContent());
    assertArrayEquals(data, (byte[]) marshaller.unmarshal(byte[].class, BASE64, element));

    GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT+02:00"));
    c.clear();
    c.set(2026, Calendar.DECEMBER, 13, 23, 5, 7);
    out.reset();
    marshaller.marshal(c, new QName("urn:t", "when"), new QName(XS, "dateTime"), out);
    assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(">2026-12-13T23:05:07.000+02:00</ns0:when>"));
    Calendar back = (Calendar) marshaller.unmarshalType(Calendar.class, new QName(XS, "dateTime"), new ByteArrayInputStream(out.toByteArray()));
    assertEquals(c.getTimeInMillis(), back.getTimeInMillis());
  }

  @Test
  public void theDefaultTypeMappingWrittenToAFileIsReadBack() throws Exception {
    ByteArrayOutputStream types = new ByteArrayOutputStream();
    new TypeMappingRegistryImpl().toXmlFile(types);
    XMLMarshaller fromFile = new XMLMarshaller();
    fromFile.init(new ByteArrayInputStream(types.toByteArray()));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    fromFile.marshal(new byte[] {1, (byte) 0xab}, new QName("urn:t", "v"), new QName(XS, "hexBinary"), out);
    assertTrue(out.toString("UTF-8"), out.toString("UTF-8").endsWith(">01ab</ns0:v>"));
    assertEquals(Float.valueOf(1.5f), fromFile.unmarshalType(Float.class, new QName(XS, "float"), new ByteArrayInputStream("<v>1.5</v>".getBytes("UTF-8"))));
  }

  @Test
  public void badContentAndUnknownNamesAreRefused() throws Exception {
    try {
      marshaller.unmarshalType(byte[].class, BASE64, new ByteArrayInputStream("<v>AB@C</v>".getBytes("UTF-8")));
      fail("not Base64");
    } catch (IllegalArgumentException expected) {
    }
    try {
      marshaller.unmarshalType(Calendar.class, new QName(XS, "date"), new ByteArrayInputStream("<v>2026-13-01</v>".getBytes("UTF-8")));
      fail("month 13");
    } catch (XmlUnmarshalException expected) {
    }
    try {
      marshaller.marshal(new byte[1], new QName("urn:t", "unknown"), new ByteArrayOutputStream());
      fail("no type for the element");
    } catch (XmlMarshalException expected) {
    }
    try {
      marshaller.unmarshal(byte[].class, BASE64, (Element) null);
      fail("no element");
    } catch (XmlUnmarshalException expected) {
    }
  }

  @Test
  public void aFileThatFailsToReadIsClosed() throws Exception {
    File bad = File.createTempFile("bad", ".xml");
    bad.deleteOnExit();
    Files.write(bad.toPath(), "<v>AB@C</v>".getBytes("UTF-8"));
    try {
      marshaller.unmarshalType(byte[].class, BASE64, bad.getPath());
      fail("not Base64");
    } catch (IllegalArgumentException expected) {
    }
    for (File fd : new File("/proc/self/fd").listFiles()) {
      assertFalse(bad.getCanonicalPath().equals(fd.getCanonicalPath()));
    }
  }

}
