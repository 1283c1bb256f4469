package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.services.webservices.jaxm.soap.accessor.NestedSOAPException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;

/**
 * An attachment of a SOAPMessageImpl: its content is held in a data handler, its MIME headers
 * beside it. Setting content sets the Content-Type header to the content's type. When the
 * message is written, the attachment becomes one body part of the multipart/related message.
 */
public class AttachmentPartImpl extends AttachmentPart {

  private MimeHeaders headers = new MimeHeaders();
  private DataHandler dataHandler = null;

  public AttachmentPartImpl() {
  }

  /**
   * The number of bytes of the content; 0 when there is none.
   */
  public int getSize() throws SOAPException {
    if (dataHandler == null) {
      return 0;
    }
    return getRawContentBytes().length;
  }

  public void clearContent() {
    dataHandler = null;
  }

  public Object getContent() throws SOAPException {
    try {
      return getDataHandler().getContent();
    } catch (IOException e) {
      throw new SOAPException("The content of the attachment cannot be read.", e);
    }
  }

  public InputStream getRawContent() throws SOAPException {
    try {
      return getDataHandler().getInputStream();
    } catch (IOException e) {
      throw new SOAPException("The content of the attachment cannot be read.", e);
    }
  }

  public byte[] getRawContentBytes() throws SOAPException {
    InputStream in = getRawContent();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      in.close();
      return out.toByteArray();
    } catch (IOException e) {
      throw new SOAPException("The content of the attachment cannot be read.", e);
    }
  }

  public InputStream getBase64Content() throws SOAPException {
    return new ByteArrayInputStream(Base64.getMimeEncoder().encode(getRawContentBytes()));
  }

  public void setContent(Object object, String contentType) {
    dataHandler = new DataHandler(object, contentType);
    setMimeHeader("Content-Type", contentType);
  }

  public void setRawContent(InputStream content, String contentType) throws SOAPException {
    if (content == null) {
      throw new SOAPException("No content is given.");
    }
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      while ((n = content.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      byte[] bytes = out.toByteArray();
      setRawContentBytes(bytes, 0, bytes.length, contentType);
    } catch (IOException e) {
      throw new SOAPException("The content cannot be read.", e);
    }
  }

  public void setRawContentBytes(byte[] content, int offset, int length, String contentType) throws SOAPException {
    if (content == null) {
      throw new SOAPException("No content is given.");
    }
    byte[] copy = new byte[length];
    System.arraycopy(content, offset, copy, 0, length);
    dataHandler = new DataHandler(new ByteArrayDataSource(copy, contentType));
    setMimeHeader("Content-Type", contentType);
  }

  public void setBase64Content(InputStream content, String contentType) throws SOAPException {
    if (content == null) {
      throw new SOAPException("No content is given.");
    }
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      while ((n = content.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      byte[] bytes = Base64.getMimeDecoder().decode(out.toByteArray());
      setRawContentBytes(bytes, 0, bytes.length, contentType);
    } catch (IOException e) {
      throw new SOAPException("The content cannot be read.", e);
    } catch (IllegalArgumentException e) {
      throw new SOAPException("The content is not Base64.", e);
    }
  }

  public DataHandler getDataHandler() throws SOAPException {
    if (dataHandler == null) {
      throw new SOAPException("The attachment has no content.");
    }
    return dataHandler;
  }

  public void setDataHandler(DataHandler dataHandler) {
    if (dataHandler == null) {
      throw new IllegalArgumentException("No data handler is given.");
    }
    this.dataHandler = dataHandler;
    setMimeHeader("Content-Type", dataHandler.getContentType());
  }

  public void removeMimeHeader(String header) {
    headers.removeHeader(header);
  }

  public void removeAllMimeHeaders() {
    headers.removeAllHeaders();
  }

  public String[] getMimeHeader(String name) {
    return headers.getHeader(name);
  }

  public void setMimeHeader(String name, String value) {
    headers.setHeader(name, value);
  }

  public void addMimeHeader(String name, String value) {
    headers.addHeader(name, value);
  }

  public Iterator getAllMimeHeaders() {
    return headers.getAllHeaders();
  }

  public Iterator getMatchingMimeHeaders(String[] names) {
    return headers.getMatchingHeaders(names);
  }

  public Iterator getNonMatchingMimeHeaders(String[] names) {
    return headers.getNonMatchingHeaders(names);
  }

  /**
   * Whether every header of the given ones is among this attachment's headers with the same value
   * (names and values compared ignoring case).
   */
  boolean hasAllHeaders(MimeHeaders mimeheaders) {
    if (mimeheaders == null) {
      return true;
    }
    for (Iterator it = mimeheaders.getAllHeaders(); it.hasNext();) {
      MimeHeader header = (MimeHeader) it.next();
      String[] values = headers.getHeader(header.getName());
      boolean found = false;
      for (int i = 0; values != null && i < values.length && !found; i++) {
        found = values[i].equalsIgnoreCase(header.getValue());
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  /**
   * This attachment as a MIME body part: its content and all its headers.
   */
  MimeBodyPart getMimePart() throws SOAPException {
    MimeBodyPart part = new MimeBodyPart();
    try {
      part.setDataHandler(getDataHandler());
    } catch (MessagingException e) {
      throw new NestedSOAPException("webservices_3707", e);
    }
    copyMimeHeaders(headers, part);
    return part;
  }

  /**
   * Puts the headers on the body part, in their order; a header given several times keeps all its
   * values.
   */
  static void copyMimeHeaders(MimeHeaders headers, MimeBodyPart part) throws SOAPException {
    try {
      java.util.HashSet set = new java.util.HashSet();
      for (Iterator it = headers.getAllHeaders(); it.hasNext();) {
        MimeHeader header = (MimeHeader) it.next();
        String key = header.getName().toLowerCase(java.util.Locale.ENGLISH);
        if (set.add(key)) {
          part.setHeader(header.getName(), header.getValue());
        } else {
          part.addHeader(header.getName(), header.getValue());
        }
      }
    } catch (MessagingException e) {
      throw new NestedSOAPException("webservices_3707", e);
    }
  }
}
