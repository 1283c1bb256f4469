package iaik.security.smime;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;

/**
 * This is a DataContentHandler for application/pkcs10 certification request data.
 * Reading a data source yields a {@link PKCS10Content} object, and only
 * {@link PKCS10Content} objects can be written.
 * <p>
 * In order to send a certification request use this content handler:
 * <pre>
 * MimeMessage msg = new MimeMessage (someSession);
 * msg.setFrom( ... );
 * msg.setRecipients( ... );
 * msg.setSubject( ... );
 *
 * PKCS10Content req = new PKCS10Content(certificationRequest);
 * msg.setDataHandler (new DataHandler (req, req.getContentType()));
 * msg.saveChanges ();
 * Transport.send (msg);
 * </pre>
 * At the receiving end the request can be taken from the DataHandler:
 * <pre>
 * DataHandler handler = part.getDataHandler(); // get the DataHandler from the BodyPart
 * PKCS10Content content = (PKCS10Content)handler.getContent();
 * </pre>
 *
 * @see iaik.security.smime.PKCS10Content
 */
public class pkcs10_content implements DataContentHandler {

  private ActivationDataFlavor flavor;

  /**
   * Generates a new pkcs10_content instance.
   */
  public pkcs10_content () {
    flavor = new ActivationDataFlavor (
      stringClass != null ? stringClass : (stringClass = classForName ("java.lang.String")),
      "application/pkcs10", "PKCS10 CertificateRequest");
  }

  static Class stringClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }


  /**
   * Writes the given object as a stream of bytes to the provided output stream.
   *
   * @param obj the object from which to get the contents. This should be
   * compatible with the corresponding ActivationDataFlavor object.
   * @param contentType the MIME type
   * @param os the output stream
   * @exception IOException if the obj is not a instance of {@link PKCS10Content}, or if there is an error writing to the stream.
   */
  public void writeTo(Object obj, String contentType, OutputStream os) throws java.io.IOException {
    try {
      if (!(obj instanceof PKCS10Content))
        throw new MessagingException("This data content handler only can process instances of PKCS10Content!");
      ((PKCS10Content)obj).writeTo(os);
    }
    catch (MessagingException e) {
      throw new java.io.IOException(e.toString());
    }
  }

  /**
   * Returns an array holding the single application/pkcs10 flavor supported by
   * this handler.
   */
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {flavor};
  }

  /**
   * Converts data from the DataSource to an object that is compatible with the flavor.
   *
   * @param flavor the desired DataFlavor to convert the object into
   * @param ds the data source to get the input stream
   *
   * @return if the input flavor is not supported a null value will be returned,
   * else a {@link PKCS10Content} instance is returned
   */
  public Object getTransferData(DataFlavor flavor, DataSource ds)
  throws java.io.IOException {
    if (!this.flavor.equals(flavor)) {
      return null;
    }
    return getContent(ds);
  }

  /**
   * Returns the contents of a data source as a {@link PKCS10Content} object
   *
   * @param ds the data source to get the input stream
   *
   * @return a {@link iaik.security.smime.PKCS10Content} instance
   * @exception IOException if the data source is null or the request cannot be read.
   */
  public Object getContent(DataSource ds)
  throws java.io.IOException {
    if (ds == null) throw new IOException("Cannot get content form null dataSource!");

    return new PKCS10Content(ds);
  }
}
