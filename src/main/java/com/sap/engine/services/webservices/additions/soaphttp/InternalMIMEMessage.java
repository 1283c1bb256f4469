package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParseException;
import javax.mail.util.ByteArrayDataSource;

/**
 * A SOAP message with attachments (multipart/related): the SOAP envelope is the root part, read
 * and written as an InternalSOAPMessage; the other parts are the attachments. A request that is
 * not multipart is a SOAP envelope with no attachments.
 */
public class InternalMIMEMessage implements RawMessage {

  private InternalSOAPMessage soapMessage = new InternalSOAPMessage();
  private MimeMultipart multipart = new MimeMultipart("related");

  public InternalSOAPMessage getSOAPMessage() {
    return soapMessage;
  }

  /**
   * The attachments; for a response, the parts written after the envelope.
   */
  public MimeMultipart getMultiPartObject() {
    return multipart;
  }

  public void initDeserializationMode(InputStream input, String contentType) throws ProcessException {
    try {
      if (contentType != null && new ContentType(contentType).match("multipart/related")) {
        multipart = new MimeMultipart(new ByteArrayDataSource(input, contentType));
        BodyPart root = getRootPart(multipart, new ContentType(contentType).getParameter("start"));
        multipart.removeBodyPart(root);
        soapMessage.initDeserializationMode(root.getInputStream());
      } else {
        multipart = new MimeMultipart("related");
        soapMessage.initDeserializationMode(input);
      }
    } catch (MessagingException e) {
      throw new ProcessException(e);
    } catch (IOException e) {
      throw new ProcessException(e);
    }
  }

  public void initSerializationMode() {
    soapMessage.initSerializationMode();
    multipart = new MimeMultipart("related");
  }

  /**
   * Writes the multipart message: the SOAP envelope as its first part, then the attachments.
   */
  public void writeTo(OutputStream output) throws IOException, MessagingException, ProcessException {
    ByteArrayOutputStream envelope = new ByteArrayOutputStream();
    soapMessage.writeMessage(envelope);
    MimeBodyPart root = new MimeBodyPart();
    root.setDataHandler(new javax.activation.DataHandler(new ByteArrayDataSource(envelope.toByteArray(), "text/xml; charset=UTF-8")));
    root.setHeader("Content-Type", "text/xml; charset=UTF-8");
    multipart.addBodyPart(root, 0);
    multipart.writeTo(output);
  }

  public void clearState() {
    soapMessage.clearState();
    multipart = new MimeMultipart("related");
  }

  private static BodyPart getRootPart(MimeMultipart parts, String start) throws MessagingException {
    if (start != null) {
      BodyPart part = parts.getBodyPart(start);
      if (part != null) {
        return part;
      }
    }
    return parts.getBodyPart(0);
  }
}
