package com.sap.engine.services.webservices.jaxm.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

/**
 * The attachments of a SAAJ message that match given MIME headers, walked with next() alone.
 */
public class MimeMatchingIteratorTest {

  @Test
  public void nextAloneGivesEachMatchOnceThenNoSuchElement() throws Exception {
    SOAPMessage message = MessageFactory.newInstance().createMessage();
    message.addAttachmentPart(message.createAttachmentPart("first", "text/plain"));
    message.addAttachmentPart(message.createAttachmentPart("<skipped/>", "text/xml"));
    message.addAttachmentPart(message.createAttachmentPart("second", "text/plain"));
    MimeHeaders plain = new MimeHeaders();
    plain.addHeader("Content-Type", "text/plain");

    Iterator matches = message.getAttachments(plain);
    assertEquals("first", ((AttachmentPart) matches.next()).getContent());
    assertEquals("second", ((AttachmentPart) matches.next()).getContent());
    try {
      matches.next();
      fail("a third match");
    } catch (NoSuchElementException expected) {
    }
  }
}
