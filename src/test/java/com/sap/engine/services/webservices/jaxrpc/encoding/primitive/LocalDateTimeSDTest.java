package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class LocalDateTimeSDTest {

  @Test
  public void laterDateTimeOnSameContextIsNotLocal() throws Exception {
    Calendar cal = Calendar.getInstance();
    SOAPSerializationContext context = new SOAPSerializationContext();
    Element v = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("v");
    new LocalDateTimeSD().serialize(cal, v, context);
    assertEquals(new DateTimeSD().serialize(cal, new SOAPSerializationContext()),
        new DateTimeSD().serialize(cal, context));
  }
}
