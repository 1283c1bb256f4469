package com.sap.engine.services.deploy.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * An application's export descriptor read from its XML form.
 */
public class ExportDocumentTest {

  @Test
  public void entriesWithoutATypeAreReadWithoutTheirValue() throws Exception {
    String xml = "<application-status><application-name>shop</application-name><component>"
        + "<component-name Type=\"web\">cart</component-name><additional-info>"
        + "<entry><entry-name>size</entry-name><entry-type/><value>12</value></entry>"
        + "<entry><entry-name>color</entry-name><value>red</value></entry>"
        + "</additional-info></component></application-status>";
    ExportDescriptor descriptor = new ExportDocument().loadDescriptor(DocumentBuilderFactory.newInstance()
        .newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));

    EnvironmentEntry[] entries = descriptor.getEnvironmentEntries("cart");
    assertEquals(2, entries.length);
    assertEquals("size", entries[0].getEntryName());
    assertNull(entries[0].getEntryValue());
    assertEquals("color", entries[1].getEntryName());
    assertNull(entries[1].getEntryValue());
  }
}
