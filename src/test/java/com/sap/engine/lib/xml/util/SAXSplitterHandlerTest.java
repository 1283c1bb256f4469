package com.sap.engine.lib.xml.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The splitter that passes SAX events on to the handlers registered with it.
 */
public class SAXSplitterHandlerTest {

  @Test
  public void aHandlerOfSeveralKindsReceivesTheEventsOfEachKind() throws Exception {
    final List<String> calls = new ArrayList<String>();
    SAXSplitterHandler splitter = new SAXSplitterHandler(new DefaultHandler2() {
      public void startElement(String uri, String localName, String qName, Attributes atts) {
        calls.add("start " + qName);
      }

      public void comment(char[] ch, int start, int length) {
        calls.add("comment " + new String(ch, start, length));
      }
    });
    splitter.startElement("", "a", "a", new AttributesImpl());
    char[] text = "note".toCharArray();
    splitter.comment(text, 0, text.length);
    assertEquals("[start a, comment note]", calls.toString());
  }
}
