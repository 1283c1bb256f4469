package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.util.NestedIOException;
import com.sap.engine.services.webservices.jaxm.soap.accessor.NestedSOAPException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.activation.DataSource;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParameterList;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.stream.StreamSource;

/** This class represents a SOAPMessage object
 * consisting of a SOAP part and attachment parts.
 * The SOAPPart object is created on first access and
 * can contain the following
 *  <p/>
 * <UL>
 * <LI>A SOAPEnvelope object, which contains
 * the following
 * <UL>
 * <LI>A SOAPHeader object
 * <LI>A SOAPBody object, which can contain
 * SOAPBodyElement objects
 * </UL>
 * </UL>
 * When attachments are present, the message is serialized as multipart/related. */
public class SOAPMessageImpl extends SOAPMessage {

  /* Vector of AttachmentParts */
  private Vector attachments = null;
  private SOAPPartImpl soapPart = null;
  private MimeHeaders headers = null;
  private boolean committed = false;
  private byte[] messageBytes = null;
  private int messageByteCount = 0;
  private ByteArrayOutputStream byteoutputstream = null;

  /**
   * Shared by every message with no attachments, so it is returned instead of allocating a fresh
   * iterator each time.
   */
  private static final IteratorImpl emptyIterator = new IteratorImpl();

  /**
   * Creates a new SOAPMessage object with empty headers.
   * The SOAPPart is created on first access.
   *
   * @see javax.xml.soap.MessageFactory
   */
  public SOAPMessageImpl() {
    attachments = null;
    soapPart = null;
    headers = new MimeHeaders();
    committed = false;
    messageBytes = null;
    messageByteCount = 0;
    byteoutputstream = new ByteArrayOutputStream();
  }

  /**
   * Creates a new SOAPMessage object
   * and Initializes it from the InputStream object.
   *
   * @param mimeheaders the transport-specific headers
   * to be be used in determining whether this message is a
   * MIME-encoded message or a plain text/xml message
   *
   * @param in the InputStream object to
   * read from to create the new SOAPMessage object
   *
   * @exception IOException if there is an error reading<BR>
   * from the input stream
   *
   * @exception SOAPException if the content type is missing or unsupported,
   * or the message cannot be parsed
   */
  public SOAPMessageImpl(MimeHeaders mimeheaders, InputStream in) throws IOException, SOAPException {
    attachments = null;
    soapPart = null;
    committed = false;
    headers = mimeheaders;
    messageBytes = null;
    messageByteCount = 0;
    byteoutputstream = new ByteArrayOutputStream();

    // Content-Type must hold exactly one value; zero or several values give null here and the
    // message is rejected.
    String ct = getContentType();

    if (ct == null) {
      throw new NestedSOAPException("webservices_3712", "null");
    }

    try {

      ContentType contenttype = new ContentType(ct);
      int messagetype = verify(contenttype);

      // Any value other than 1 means multipart/related, since verify throws for every other type.
      if (messagetype != 1) {
        // Parses the multipart body into the SOAP part and the attachments.
        final String t = ct;
        final InputStream i = in;

        // The adapter lets MimeMultipart read straight from the caller's stream; parts are parsed
        // from it lazily, so the stream must stay open while the parts are read below.
        MimeMultipart mm = new MimeMultipart(new DataSource() {
          public String getContentType() {
            return t;
          }

          public InputStream getInputStream() {
            return i;
          }

          public String getName() {
            return "";
          }

          public OutputStream getOutputStream() {
            return null;
          }
        }
                );

        MimeBodyPart mbp = (MimeBodyPart)mm.getBodyPart(0);

        // Only a first part whose type contains text/xml becomes the SOAP part; otherwise every
        // part, including the first, is stored as an attachment.
        if (mbp.getContentType().toUpperCase().indexOf("TEXT/XML") != -1) {
          SOAPPart part = getSOAPPart();
          // Clears the defaults so the SOAP part carries exactly the headers of the received body
          // part.
          part.removeAllMimeHeaders();

          Enumeration e = mbp.getAllHeaders();

          while (e.hasMoreElements()) {
            Header header = (Header)e.nextElement();
            part.setMimeHeader(header.getName(), header.getValue());
          }

          part.setContent(new StreamSource(mbp.getInputStream()));

          // Starts at 1 because part 0 has already been used as the SOAP content.
          for (int j = 1; j < mm.getCount(); j++) {
            MimeBodyPart bp = (MimeBodyPart)mm.getBodyPart(j);
            AttachmentPartImpl attachment = new AttachmentPartImpl();

            attachment.setContent(bp.getContent(), bp.getContentType());

            Enumeration en = bp.getAllHeaders();

            while (en.hasMoreElements()) {
              Header temp = (Header)en.nextElement();
              attachment.setMimeHeader(temp.getName(), temp.getValue());
            }

            addAttachmentPart(attachment);
          }

          // Parsing used addAttachmentPart, which marks the message changed; this keeps it
          // changed, so the first write serializes again.
          committed = false;
        } else {
          /* Creates attachments */
          for (int j = 0; j < mm.getCount(); j++) {
            MimeBodyPart bp = (MimeBodyPart)mm.getBodyPart(j);
            AttachmentPartImpl attachment = new AttachmentPartImpl();

            Enumeration en = bp.getAllHeaders();

            while (en.hasMoreElements()) {
              Header temp = (Header)en.nextElement();
              attachment.setMimeHeader(temp.getName(), temp.getValue());
              // Runs once per header, so a body part with no headers is added with no data
              // handler.
              attachment.setDataHandler(bp.getDataHandler());
            }

            addAttachmentPart(attachment);
          }

        }

      } else {
        String encodings[] = headers.getHeader("Content-Encoding");
        // Only the first Content-Encoding value is checked, and it must be exactly "gzip" in lower
        // case.
        if (encodings != null && encodings.length >= 1 && "gzip".equals(encodings[0])) {
          GZIPInputStream ungzip = new GZIPInputStream(in);
          getSOAPPart().setContent(new StreamSource(ungzip));
        } else {
          getSOAPPart().setContent(new StreamSource(in));
        }
      }
    } catch (Exception e) {
      // SOAPExceptions pass through unchanged; anything else, such as MessagingException or
      // IOException, is wrapped.
      if (e instanceof SOAPException) {
        throw (SOAPException)e;
      }
      throw new NestedSOAPException("webservices_3706", e);
    }
  }

  /**
   * Returns the last value of the <CODE>SOAPAction</CODE> header.
   *
   * @return the value of the <CODE>SOAPAction</CODE> header or null if there is none
   */
  public String getSOAPAction() {
    String[] s = headers.getHeader("SOAPAction");

    if (s != null && s.length > 0) {
      // When several values exist, the last one added wins.
      return s[s.length - 1];
    }

    return null;
  }

  /**
   * Reuse the message.
   * It does not free actual allocated memory
   */
  public void reuse() {
    if (attachments != null) {
      attachments.clear();
    }

    if (soapPart != null) {
      soapPart.reuse();
    }

    headers.removeAllHeaders();

    committed = false;
    messageBytes = null;
    messageByteCount = 0;
    byteoutputstream.reset();

    // soapPart.reuse() is called a second time here, after the buffer reset.
    if (soapPart != null) {
      soapPart.reuse();
    }
  }

  /**
   * Sets the <CODE>SOAPAction</CODE> header to the given value enclosed in double quotes.
   *
   * @param s the SOAP action
   */
  public void setSOAPAction(String s) {
    // The value is always quoted; a null argument becomes the text "null" in quotes.
    headers.setHeader("SOAPAction", "\"" + s + "\"");
  }

  /**
   * Adds the given AttachmentPart object to this SOAPMessage
   * object.  An AttachmentPart object must be created before
   * it can be added to a message.
   *
   * @param attachmentpart the attachmentpart
   * to be added to this SOAPMessage object
   *
   * @see javax.xml.soap.AttachmentPart
   */
  public void addAttachmentPart(AttachmentPart attachmentpart) {
    if (attachments == null) {
      attachments = new Vector();
    }

    attachments.addElement(attachmentpart);
    needsSave();
  }

  /**
   * Returns the number of attachments
   * contained in this SOAPMessage object.
   *
   * @return the count of attachment objects in this SOAPMessage object
   * @see javax.xml.soap.AttachmentPart
   *
   */
  public int countAttachments() {
    if (attachments != null) {
      return attachments.size();
    } else return 0;
  }

  /* Factory method to create a new AttachmentPart object with no content. */
  public AttachmentPart createAttachmentPart() {
    return new AttachmentPartImpl();
  }

  /**
   * Retrieves all the AttachmentPart objects that are part of
   * this SOAPMessage object.
   *
   * @return Iterator of attachments.
   *
   * @see javax.xml.soap.AttachmentPart
   *
   */
  public Iterator getAttachments() {
    if (attachments == null) {
      return emptyIterator;
    } else {
      return attachments.iterator();
    }
  }

  /**
   * Retrieves all the AttachmentPart objects that have header entries that
   * match the specified headers. Note that a returned attachment could have
   * headers in addition to those specified.
   *
   * @param mimeheaders headers to match.
   *
   * @return an Iterator over the matching attachments.
   *
   * @see javax.xml.soap.AttachmentPart
   *
   */
  public Iterator getAttachments(MimeHeaders mimeheaders) {
    if (attachments == null) {
      return emptyIterator;
    } else {
      return new MimeMatchingIterator(mimeheaders, attachments);
    }
  }

  // The attachment members of SAAJ 1.3.

  /**
   * Removes the attachments that have all the given headers.
   */
  public void removeAttachments(MimeHeaders mimeheaders) {
    if (attachments == null) {
      return;
    }
    for (int i = attachments.size() - 1; i >= 0; i--) {
      if (((AttachmentPartImpl) attachments.elementAt(i)).hasAllHeaders(mimeheaders)) {
        attachments.removeElementAt(i);
        needsSave();
      }
    }
  }

  /**
   * The attachment the element refers to by its href attribute, or else by its one text child:
   * "cid:x" names the attachment whose Content-Id is x (with or without angle brackets), any other
   * reference the one whose Content-Location it is. Null when none has it.
   */
  public AttachmentPart getAttachment(javax.xml.soap.SOAPElement element) throws SOAPException {
    String ref = element.getAttribute("href");
    if (ref == null || ref.length() == 0) {
      org.w3c.dom.Node child = element.getFirstChild();
      if (child == null || child.getNextSibling() != null || child.getNodeType() != org.w3c.dom.Node.TEXT_NODE) {
        return null;
      }
      ref = child.getNodeValue().trim();
    }
    String name = "Content-Location";
    if (ref.startsWith("cid:")) {
      name = "Content-Id";
      ref = ref.substring(4);
    }
    for (Iterator it = getAttachments(); it.hasNext();) {
      AttachmentPart attachment = (AttachmentPart) it.next();
      String[] values = attachment.getMimeHeader(name);
      for (int i = 0; values != null && i < values.length; i++) {
        if (values[i].equals(ref) || values[i].equals('<' + ref + '>')) {
          return attachment;
        }
      }
    }
    return null;
  }

  /** Returns the description of the content of this message.
   * Description can be stored as: <code>Content-Description</code>
   *
   * @return String null if not present
   */
  public String getContentDescription() {
    String cd[] = headers.getHeader("Content-Description");

    if (cd != null && cd.length > 0) {
      return cd[0];
    }

    return null;
  }

  /**
   * Returns the MimeHeaders object
   * in this SOAPMessage object
   *
   * @return the MimeHeaders object
   * containing the headers for this message
   */
  public MimeHeaders getMimeHeaders() {
    return headers;
  }

  /* Retrieves the SOAP part of this SOAPMessage object, creating it if needed */
  public SOAPPart getSOAPPart() {
    if (soapPart == null) {
      soapPart = new SOAPPartImpl();
    }

    return soapPart;
  }

  /* Removes all AttachmentParts from this SOAPMessage.A call to this method results in
   * all the data associated with all the attachments being lost.
   */
  public void removeAllAttachments() {
    if (attachments != null) {
      attachments.removeAllElements();
      needsSave();
    }
  }

  public void setHTTPHeader(String s, String s1) {
    // Adds rather than replaces, so repeated calls give several values for the same header.
    headers.addHeader(s, s1);
  }
  public void setCookie(String cookieString){
    headers.addHeader("Cookie", cookieString);
  }

  private final void needsSave() {
    committed = false;
  }

  /**
   * Returns true if saveChanges() has to be called before the message is written,
   * false if the serialized message is still up to date.
   */
  public synchronized boolean saveRequired() {
    return !committed;
  }

  /* Serializes this SOAPMessage object with all the changes that have been made to it
    * and updates the Content-Type and Content-Length headers.
    *
    * @exception SOAPException if the message cannot be serialized
    */
  public synchronized void saveChanges() throws SOAPException {
    // Without attachments the message is sent as plain text/xml, and a previous multipart
    // Content-Type is overwritten.
    if (countAttachments() == 0) {
      // Prepare a buffer for output.
      byteoutputstream.reset();

      SOAPPartImpl part = (SOAPPartImpl)getSOAPPart();

      String encodings[] = headers.getHeader("Content-Encoding");
      if (encodings != null && encodings.length >= 1 && "gzip".equals(encodings[0])) {
        try {
          GZIPOutputStream gzip = new GZIPOutputStream(byteoutputstream);
          part.writeTo(gzip);
          // finish() writes the gzip trailer; without it the buffer would hold an incomplete
          // stream, and Content-Length would not match the final size.
          gzip.finish();
        } catch (IOException e) {
          throw new SAPSoapException("Unable to open output stream.", e);
        }
      } else {
        part.writeTo(byteoutputstream);
      }


      /* Calculates the size and holds the array of byte. */
      messageBytes = byteoutputstream.toByteArray();
      // With gzip the length counts the compressed bytes, not the XML size.
      messageByteCount = byteoutputstream.size();

      // This header is always set to UTF-8, even when the body is gzip-encoded.
      headers.setHeader("Content-Type", "text/xml; charset=UTF-8");
      headers.setHeader("Content-Length", Integer.toString(messageByteCount));
    } else {
      // Prepare a buffer for output.
      byteoutputstream.reset();

      // This is a temporary value; getMimeMessage replaces it with one that carries the boundary
      // and type parameters.
      headers.setHeader("Content-Type", "multipart/related");

      try {
        MimeMultipart multipart = getMimeMessage();
        multipart.writeTo(byteoutputstream);
      } catch (IOException e) {
        throw new NestedSOAPException("webservices_3709", e);
      } catch (MessagingException e) {
        throw new NestedSOAPException("webservices_3710", e);
      } catch (SOAPException ex) {
        throw ex;
      }

      /* Calculates the size and holds the array of byte. */
      messageBytes = byteoutputstream.toByteArray();
      messageByteCount = byteoutputstream.size();

      headers.setHeader("Content-Length", Integer.toString(messageByteCount));
    }

    // Set only after a successful write, so a failure leaves the message marked as needing a save.
    committed = true;
  }

  /**
   * Sets the description of the content of this message.
   *
   * @param s description
   */
  public void setContentDescription(java.lang.String s) {
    headers.setHeader("Content-Description", s);
    needsSave();
  }

  /**
   * Gets the calculated size of the array of bytes which makes the SOAP message
   *
   * @return messageByteCount
   */
  public int getContentLength() throws IOException {
    try {
      if (saveRequired()) {
        saveChanges();
      }
    } catch (SOAPException e) {
      throw new IOException("SOAPException: " + e.getMessage());
    }

    // Marks the message as changed again after measuring it, so the next write serializes it
    // again.
    needsSave();
    return messageByteCount;
  }

  /**
   * Output the message to stream
   */
  public void writeTo(OutputStream outputstream) throws IOException {
    try {
      if (saveRequired()) {
        saveChanges();
      }
    } catch (SOAPException e) {
      throw new NestedIOException("Unable to output message.", e);
    }

    // Relies on saveChanges having filled messageBytes; the save flag was cleared by the previous
    // write, so this holds.
    outputstream.write(messageBytes, 0, messageByteCount);
    /* reset the internal buffer... */
    messageBytes = null;
    // Forces each later write to serialize again, because messageBytes has just been dropped.
    needsSave();

  }

  /* Returns 3 for multipart/related and 1 for text/xml; any other type is rejected. */
  private int verify(ContentType contenttype) throws SOAPException {
    String primarytype = contenttype.getPrimaryType();
    String basetype = contenttype.getSubType();

    // Example: "Multipart/Related; boundary=x" gives 3, and "text/xml; charset=utf-8" gives 1.
    // Parameters are ignored.
    if (primarytype.equalsIgnoreCase("multipart") &&
        basetype.equalsIgnoreCase("related")
        ) {
      return 3;
    } else if (!primarytype.equalsIgnoreCase("multipart") &&
               primarytype.equalsIgnoreCase("text") &&
               basetype.equalsIgnoreCase("xml")) {
      return 1;
    } else {
      throw new NestedSOAPException("webservices_3712", primarytype + "/" + basetype);
    }
  }

  /**
   * Returns the value of the <CODE>Content-Type</CODE>
   * header of this <CODE>SOAPMessage</CODE> object.
   *
   * @return the value of the <CODE>Content-Type</CODE> header as a <CODE>String</CODE>,
   * or null if there is not exactly one header value entry.
   */
  String getContentType() {
    String[] types = headers.getHeader("Content-Type");

    if (types != null && types.length == 1) {
      return types[0];
    }

    return null;
  }

  /**
   * Packs the SOAP part and the attachments into a MimeMultipart
   * and sets the multipart/related Content-Type header.
   *
   * @return the MimeMultipart structure.
   */
  private MimeMultipart getMimeMessage() throws SOAPException {
    MimeMultipart mptemp;

    try {
      mptemp = new MimeMultipart();

      if (soapPart != null) {
        // The SOAP part goes first, matching the parser, which reads part 0 as the envelope.
        mptemp.addBodyPart(soapPart.getMimePart());
      }

      Iterator iter = getAttachments();

      while (iter.hasNext()) {
        mptemp.addBodyPart(((AttachmentPartImpl)iter.next()).getMimePart());
      }

      ContentType ct = new ContentType(mptemp.getContentType());
      ParameterList pl = new ParameterList();

      pl.set("type", "text/xml");
      // Keeps the boundary that MimeMultipart generated; with a new boundary the header would not
      // match the serialized parts.
      pl.set("boundary", ct.getParameter("boundary"));

      ct = new ContentType("multipart", "related", pl);

      headers.setHeader("Content-Type", ct.toString());
    } catch (SOAPException e) {
      throw e;
    } catch (Throwable t) {
      throw new NestedSOAPException("webservices_3713", t);
    }

    return mptemp;
  }

  /**
   * Get the Body of the SOAP
   *
   * @return SOAPBody
   */
  public SOAPBody getSOAPBody() throws SOAPException {
    SOAPPart soappart = getSOAPPart();

    // getSOAPPart never returns null, so this check never triggers.
    if (soappart == null) {
      return null;
    }

    SOAPEnvelope envelope = soappart.getEnvelope();

    if (envelope == null) {
      return null;
    }

    return envelope.getBody();
  }

  /**
   * Get the Header from a SOAP
   *
   * @return SOAPHeader
   */
  public SOAPHeader getSOAPHeader() throws SOAPException {
    SOAPPart soappart = getSOAPPart();

    if (soappart == null) {
      return null;
    }

    SOAPEnvelope envelope = soappart.getEnvelope();

    if (envelope == null) {
      return null;
    }

    return envelope.getHeader();
  }

}
