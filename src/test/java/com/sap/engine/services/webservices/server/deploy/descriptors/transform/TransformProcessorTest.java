package com.sap.engine.services.webservices.server.deploy.descriptors.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.TransformerConfigurationException;

import org.junit.Test;

/**
 * The stylesheet step that the web services deploy runs over a descriptor before reading it.
 */
public class TransformProcessorTest {

  private static InputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void aDescriptorIsTransformedByTheStylesheet() throws Exception {
    String removeXsiType = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
        + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
        + "<xsl:output omit-xml-declaration=\"yes\"/>"
        + "<xsl:template match=\"@xsi:type\"/>"
        + "<xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template>"
        + "</xsl:stylesheet>";
    String descriptor = "<ws-deployment-descriptor xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
        + "<webservice xsi:type=\"WSDescriptor\" name=\"Hello\"/></ws-deployment-descriptor>";
    byte[] result = new TransformProcessor().transformSource(stream(removeXsiType), stream(descriptor));
    assertEquals("<ws-deployment-descriptor xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
        + "<webservice name=\"Hello\"/></ws-deployment-descriptor>", new String(result, StandardCharsets.UTF_8));
  }

  @Test
  public void aBrokenStylesheetIsRefused() throws Exception {
    try {
      new TransformProcessor().transformSource(stream("<xsl:stylesheet"), stream("<a/>"));
      fail();
    } catch (TransformerConfigurationException e) {
      // expected
    }
  }

}
