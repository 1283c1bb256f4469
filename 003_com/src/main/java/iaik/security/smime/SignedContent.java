package iaik.security.smime;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs7.IssuerAndSerialNumber;
import iaik.pkcs.pkcs7.SignerInfo;
import iaik.utils.InternalErrorException;
import iaik.utils.LineInputStream;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.ParseException;

/**
 * This class handles content-types
 * of type "multipart/signed" or "application/(x-)pkcs7-mime" with
 * smime-type "signed-data" or "certs-only".
 * A SignedContent can be created for sending signed data, or it can be
 * created from a DataSource to parse the mail content directly.
 * It can also be used as simple container for X.509 certificates and/or CRLs
 * ("certs-only").
 */
public class SignedContent extends MimeMultipart {

  /**
   * Content transfer encoding.
   */
  String contentTransferEncoding;

  /**
   * Hold the parsed S/MIME signed data.
   */
  SMimeSigned signedData;

  /**
   * Hold the parsed MIME message.
   */
  MimeMessage message;

  private static final boolean DEBUG = false;

  /**
   * SMimeType <code>certs-only</code>.
   */
  public static final String CERTS_ONLY = "certs-only";

  /**
   * SMimeType <code>signed-data</code>.
   */
  public static final String SIGNED_DATA = "signed-data";

  /**
   * Whether the opaque application/(x-)pkcs7-mime format is used instead
   * of multipart/signed.
   */
  boolean opaque = true;

  /**
   * The crls to be included.
   */
  X509CRL [] crls;

  /**
   * The certificates to be included.
   */
  X509Certificate [] certificates;

  /**
   * S/MIME type.
   */
  String smimeType;

  /**
   * Set when the content has been parsed from an application/(x-)pkcs7-mime
   * message.
   */
  boolean encrypted = false;

  /**
   * The <code>DataHandler</code> of the underlying content.
   */
  DataHandler dataHandler;


  public void writeTo(OutputStream out)
  throws MessagingException, java.io.IOException {
    if (opaque) {
      InputStream input = null;
      try {
        if (CERTS_ONLY.equals(smimeType)){
          if (certificates == null && crls == null){
            throw new IOException("Whether certificates nor crls are specified for certs-only message!");
          }
          signedData = new SMimeSigned((InputStream)null, 1);
          if (certificates != null){
            signedData.setCertificates(certificates);
          }
          if (crls != null){
            signedData.setCRLs(crls);
          }
        } else {
          if (dataHandler == null) {
            throw new MessagingException("Cannot send message! No data handler available!");
          }
          String incomingType = dataHandler.getContentType();
          boolean useMessage = false;
          // check, if DataHandler has been created from a MimeMessage:
          if (incomingType.startsWith("message")){
            Object content = dataHandler.getContent();
            if (content instanceof MimeMessage){
              message = (MimeMessage) content;
              message.saveChanges();
              useMessage = true;
            }
          }
          if (!useMessage) {
            // create a dummy MimeMessage from the DataHandler of
            // the underlying DataSource:
            message = new MimeMessage((Session) null);
            message.setDataHandler(dataHandler);
            if (contentTransferEncoding != null &&
                !incomingType.startsWith("message") &&
                !incomingType.startsWith("multipart")) {
              message.setHeader("Content-Transfer-Encoding", contentTransferEncoding);
            }
            message.saveChanges();
            // remove headers that would be redundant:
            message.removeHeader("Message-ID");
            message.removeHeader("Mime-Version");
          }
          // set up streams for decoding/encoding:
          PipedOutputStream toContent = new PipedOutputStream();
          input = new PipedInputStream(toContent);
          b decoder =  new b(message, toContent);
          decoder.start();
          signedData.setInputStream(input);
        }
        signedData.writeTo(out);
      } catch (Exception e){
        throw new MessagingException(e.toString());
      } finally {
        if (input != null) {
          input.close();
        }
      }
    } else {
      updateHeaders();
      super.writeTo(out);
    }
  }


  /**
   * Verify using the default signer.
   *
   * @param certificate the public key for signature verification.
   * @exception SignatureException if the verification fails.
   */
  public void verify(PublicKey certificate) throws SignatureException {
    if (smimeType.equals(CERTS_ONLY)){
      throw new SignatureException("S/MIME message contains only certificates!");
    }
    signedData.verify(certificate);
  }

  /**
   * Verify using the default signer.
   *
   * @return the certificate of the signer.
   * @exception SignatureException if the verification fails.
   */
  public X509Certificate verify() throws SignatureException {
    if (smimeType.equals(CERTS_ONLY)){
      throw new SignatureException("S/MIME message contains only certificates!");
    }
    return signedData.verify();
  }

  /**
   * Sets the text to be signed.
   *
   * @param text the plain text to be signed.
   */
  public void setText(String text) {
    setDataHandler (new DataHandler(text, "text/plain"));
  }


  /**
   * Sets the signer of the content.
   *
   * @param privateKey the private key of the signer.
   * @param signerCertificate the certificate of the signer.
   * @exception SignatureException if the signer cannot be set.
   * @exception InvalidKeyException if the key is invalid.
   */
  public void setSigner(RSAPrivateKey privateKey, X509Certificate signerCertificate)
  throws SignatureException, InvalidKeyException {
    try {
      if (opaque) {
        signedData = new SMimeSigned((InputStream)null, 1);
      } else {
        signedData = new JMailSMimeSigned((InputStream)null, 2);
        // the detached signature part:
        MimeBodyPart signaturePart = new MimeBodyPart();
        ContentType signatureType = new ContentType(SMimeParameters.pkcs7SignatureType);
        signatureType.setParameter("name", "smime.p7s");
        signaturePart.setDisposition("attachment");
        signaturePart.setFileName("smime.p7s");
        signaturePart.setContent(signedData, signatureType.toString());
        // the signed content part:
        SMimeBodyPart contentPart = new SMimeBodyPart(dataHandler, (JMailSMimeSigned) signedData);
        String incomingType = dataHandler.getContentType();
        if (!incomingType.startsWith("multipart")) {
          if (!incomingType.startsWith("message") && contentTransferEncoding != null) {
            contentPart.setHeader("Content-Transfer-Encoding", contentTransferEncoding);
          }
        } else if (!incomingType.startsWith("multipart/signed")) {
          Object content = dataHandler.getContent();
          if (!(content instanceof SMimeMultipart)) {
            throw new MessagingException("Please use SMimeMultipart instead of MimeMultipart!");
          }
          ((SMimeMultipart) content).checkBodyParts();
        }
        ((JMailSMimeSigned) signedData).a = contentPart;
        super.addBodyPart(contentPart, 0);
        super.addBodyPart(signaturePart, 1);
      }
      signedData.setCertificates(certificates);
      signedData.setCRLs(crls);
      signedData.addSigner(privateKey, new IssuerAndSerialNumber(signerCertificate));
    } catch (NoSuchAlgorithmException ex) {
      throw new SignatureException(ex.toString());
    } catch (IOException ex) {
      throw new SignatureException(ex.toString());
    } catch (MessagingException ex) {
      throw new SignatureException(ex.toString());
    }
  }


  /**
   * Sets the disposition and file name headers of the given message
   * for opaque content.
   *
   * @param msg the message to set the headers for.
   */
  public void setHeaders(Message msg) {
    try {
      if (!opaque) {
        return;
      }
      msg.setDisposition("attachment");
      if (CERTS_ONLY.equals(smimeType)) {
        msg.setFileName("smime.p7c");
      } else {
        msg.setFileName("smime.p7m");
      }
    } catch (MessagingException ex) {
      throw new InternalErrorException(ex);
    }
  }


  /**
   * Sets the DataHandler of the content to be signed.
   *
   * @param dataHandler the DataHandler of the content.
   */
  public void setDataHandler(DataHandler dataHandler) {
    this.dataHandler = dataHandler;
  }


  /**
   * Sets the content transfer encoding of the content to be signed.
   *
   * @param contentTransferEncoding the content transfer encoding.
   */
  public void setContentContentTransferEncoding(String contentTransferEncoding) {
    this.contentTransferEncoding = contentTransferEncoding;
  }


  /**
   * Sets the given multipart as content to be signed.
   *
   * @param multipart the multipart content.
   */
  public void setContent(Multipart multipart) {
    setDataHandler(new DataHandler(multipart, multipart.getContentType()));
  }


  /**
   * Sets the content to be signed.
   *
   * @param content the content object.
   * @param type the MIME type of the content.
   */
  public void setContent(Object content, String type) {
    setDataHandler(new DataHandler(content, type));
  }


  /**
   * Sets the certificates to be included.
   *
   * @param certs the certificates to be included.
   */
  public void setCertificates(X509Certificate [] certs){
    certificates = certs;
  }


  /**
   * Sets the CRLs to be included.
   *
   * @param crlsToInclude the CRLs to be included.
   */
  public void setCRLs(X509CRL [] crlsToInclude) {
    crls = crlsToInclude;
  }


  /**
   * Adds a part to this Multipart without using a MimeBodyPart.
   * Not supported for SignedContent yet.
   *
   * @param part the part to be added.
   * @param index the index.
   * @exception MessagingException This method is currently not supported.
   */
  public void addBodyPart(BodyPart part, int index) throws MessagingException{
    throw new MessagingException("No supported for SignedContent!");
  }


  /**
   * Adds a part to this Multipart.
   * Not supported for SignedContent yet.
   *
   * @param mbp the MimeBodyPart to be added
   * @exception MessagingException This method is currently not supported.
   */
  public void addBodyPart(BodyPart mbp)
  throws MessagingException {
    throw new MessagingException("No supported for SignedContent!");
  }


  /**
   * Returns the signer infos.
   *
   * @return the signer infos contained in this signedData.
   */
  public SignerInfo[] getSignerInfos(){
    return signedData.getSignerInfos();
  }


  /**
   * Returns the S/MIME type.
   *
   * @return the S/MIME type.
   */
  public String getSMimeType(){
    return smimeType;
  }


  /**
   * Returns the certificates included.
   *
   * @return the certificates included.
   */
  public X509Certificate[] getCertificates(){
    return signedData.getCertificates();
  }


  /**
   * Returns the CRLs included.
   *
   * @return the CRLs included.
   */
  public X509CRL[] getCRLs(){
    return signedData.getCRLs();
  }


  /**
   * Returns the input stream.
   *
   * @return the input stream.
   */
  public java.io.InputStream getInputStream()
  throws MessagingException, java.io.IOException{
    return getDataHandler().getInputStream();
  }


  /**
   * Returns the DataHandler for the signed content. If no content is
   * available, the <code>DataHandler</code>
   * is created and the data read from the input stream is parsed.
   *
   * @return the datahandler for the signed content
   */
  public javax.activation.DataHandler getDataHandler()
  throws MessagingException {
    if (dataHandler == null) {
      message = new MimeMessage((Session)null, signedData.getInputStream());
      dataHandler = message.getDataHandler();
    }
    return dataHandler;
  }


  /**
   * Returns a stream delivering the encoded signed message.
   *
   * @return the input stream of the signed message.
   */
  public java.io.InputStream getContentInputStream()
  throws java.io.IOException {
    try {
      if (dataHandler == null){
        dataHandler = getDataHandler();
      }
      if (message == null) throw new IOException ("No message to read!");
      PipedOutputStream toInput = new PipedOutputStream();

      PipedInputStream input = new PipedInputStream(toInput);
      // b writes the data of message to toInput:
      b decoder =  new b(message, toInput);
      decoder.start();
      return input;
    } catch (Exception e){
      throw new IOException (e.getMessage());
    }
  }


  /**
   * Return the content for this body part.
   * Returns the content object from the DataHandler.
   *
   * @return The content object
   */
  public Object getContent()
  throws MessagingException, java.io.IOException {
    return getDataHandler().getContent();
  }


  /**
   * Constructor allowing explicit setting whether x-pkcs7-mime
   * should be used or multipart-signed.
   *
   * @param opaque should x-pkcs7-mime be used?
   * @param smimeType the S/MIME type to be set.
   */
  public SignedContent(boolean opaque, String smimeType){
    super("signed");
    this.opaque = opaque;
    if (opaque){
      // set content type to x-pkcs7-mime:
      ContentType contentType =
      new ContentType("application", SMimeParameters.pkcs7MimeType, null);
      contentType.setParameter("name", "smime.p7m");
      if (smimeType != null){
        this.smimeType = smimeType.trim();
        if (this.smimeType.length() > 0){
          // set smime-type and name according to smime-type:
          contentType.setParameter("smime-type", this.smimeType);
          if (CERTS_ONLY.equals(this.smimeType)){
            contentType.setParameter("name", "smime.p7c");
          }
        }
      }
      this.contentType = contentType.toString();
    } else {
      try {
        ContentType contentType = new ContentType(this.contentType);
        contentType.setParameter("protocol", SMimeParameters.pkcs7SignatureType);
        contentType.setParameter("micalg", "SHA-1");
        this.contentType = contentType.toString();
      } catch (ParseException ex){
        throw new InternalErrorException (ex);
      }
    }
  }


  /**
   * Constructor setting the smimeType to <code>null</code>.
   *
   * @param opaque should x-pkcs7-mime be used?
   */
  public SignedContent(boolean opaque){
    this(opaque, null);
  }


  /**
   * This constructor allows parsing of application/x-pkcs7-mime or application/pkcs7-mime
   * messages of sub-type
   * <code>signed-data</code> or <code>certs-only</code>, or of <code>multipart/signed</code>
   * messages.
   */
  public SignedContent(DataSource ds) throws IOException {
    try {
      this.ds = ds;
      ContentType type = new ContentType(ds.getContentType());
      contentType = type.toString();
      smimeType = type.getParameter("smime-type");
      if (smimeType == null) {
        smimeType = SIGNED_DATA;
      }

      if (type.match("multipart/signed")){
        opaque = false;
        String boundary = type.getParameter("boundary");
        String micalg = type.getParameter("micalg");
        if (micalg == null) {
          throw new IOException ("Missing micalg parameter!");
        }
        AlgorithmID dataAlg = null;
        if (micalg.equalsIgnoreCase("SHA")
        || micalg.equalsIgnoreCase("SHA-1")
        || micalg.equalsIgnoreCase("SHA1")
        || micalg.equalsIgnoreCase("RSA-SHA1")) {
          dataAlg = AlgorithmID.sha1;
        } else if (micalg.equalsIgnoreCase("MD5")
        || micalg.equalsIgnoreCase("RSA-MD5")) {
          dataAlg = AlgorithmID.md5;
        } else {
          throw new IOException ("Unknown MIC algorithm: " + micalg);
        }
        LineInputStream in = new LineInputStream(ds.getInputStream());
        a.skipToNextBoundary(in, boundary);
        signedData = new SMimeSigned(
        SMimeParameters.canonicalizer.canonicalizeInputStream(in, boundary),
        new AlgorithmID[]{dataAlg});
        message = new MimeMessage((Session) null, signedData.getInputStream());
        dataHandler = message.getDataHandler();

        // read header:
        encrypted = false;
        // extract transfer encoding:
        String line;
        String transferEncoding = "7bit";
        do {
          line = in.readLine();
          if (line == null) {
            throw new IOException ("Unexpected end of signature part headers!");
          }
          String lowerLine = line.toLowerCase();
          if (lowerLine.indexOf("content-transfer-encoding") != -1){
            if (lowerLine.indexOf("binary") != -1){
              transferEncoding = "binary";
            } else if (lowerLine.indexOf("base64") != -1){
              transferEncoding = "base64";
            } else if (lowerLine.indexOf("8bit") != -1){
              transferEncoding = "8bit";
            } else if (lowerLine.indexOf("quoted-printable") != -1){
              transferEncoding = "quoted-printable";
            }
          }
        } while (line.length() > 0);
        
        // now setup the transfer decoder:
        signedData.decode(MimeUtility.decode(in, transferEncoding));
        return;
      } else if (type.match("application/x-pkcs7-mime")
      || type.match("application/pkcs7-mime")){
        // the whole parsing goes on here:
        signedData  = new SMimeSigned (ds.getInputStream());
        if (smimeType.equals(CERTS_ONLY)) dataHandler = null;
        else {
          message = new MimeMessage((Session) null, signedData.getInputStream());
          dataHandler = message.getDataHandler();
        }
        encrypted = true;
        return;
      }
      else throw new IOException ("Unknown mime type: " + contentType);
    } catch (MessagingException ex){
      throw new IOException ("Error reading message content.");
    }
  }

}
