package iaik.security.smime;

import iaik.asn1.DerCoder;
import iaik.pkcs.pkcs7.ContentInfo;
import iaik.pkcs.pkcs7.SignedData;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;

/**
 * This is a DataContentHandler for multipart/signed S/MIME data.
 * Reading a data source yields a {@link SignedContent} object. Instances of
 * {@link JMailSMimeSigned}, {@link SignedContent} and
 * {@link iaik.pkcs.pkcs7.SignedData} can be written; SignedData is written
 * DER encoded inside a PKCS#7 ContentInfo.
 * <p>
 * On the receiving end the signed content can be taken from the DataHandler:
 * <pre>
 * DataHandler handler = msg.getDataHandler(); // get the DataHandler for the message
 * SignedContent content = (SignedContent)handler.getContent(); // get data handler content
 * </pre>
 *
 * @see iaik.pkcs.pkcs7.SignedData
 * @see iaik.security.smime.SignedContent
 */
public class signed_content implements DataContentHandler {

  private ActivationDataFlavor flavor;

  /**
   * Generates a new signed_content instance.
   */
  public signed_content () {
    flavor = new ActivationDataFlavor (
      stringClass != null ? stringClass : (stringClass = classForName ("java.lang.String")),
      "multipart/signed", "Multipart");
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
   * @exception IOException if the obj is not a instance of {@link JMailSMimeSigned}, {@link SignedContent}
   * or {@link SignedData}, or if there is an error writing to the stream.
   */
  public void writeTo(Object obj, String contentType, OutputStream os) throws java.io.IOException {

    if ((obj instanceof JMailSMimeSigned)) {
      try {
        ((JMailSMimeSigned)obj).writeTo(os);
      }
      catch (Exception e) {
        throw new java.io.IOException(e.toString());
      }
    }
    else if ((obj instanceof SignedContent)) {
      try {
        ((SignedContent)obj).writeTo(os);
      }
      catch (MessagingException e) {
        throw new java.io.IOException(e.toString());
      }        
    }
    else if ((obj instanceof SignedData)) {
      try {
        SignedData signed_data = (SignedData)obj;
        DerCoder.encodeTo((new ContentInfo(signed_data)).toASN1Object(), os);
      }
      catch(Exception e) {
        throw new java.io.IOException(e.toString());
      }
    }
    else throw new java.io.IOException("Cannot write this object. It has to be an instance of iaik.security.smime.JMailSMimeSigned or iaik.security.smime.SignedContent!");

  }

  /**
   * Returns an array holding the single multipart/signed flavor supported by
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
   * @return if the input flavor is not supported a null value will be returned.
   * An instance of {@link iaik.security.smime.SignedContent} is returned
   * otherwise.
   */
  public Object getTransferData (DataFlavor flavor, DataSource ds)
  throws java.io.IOException {
    if (!this.flavor.equals(flavor)) {
      return null;
    }
    return getContent(ds);
  }

  /**
   * Returns the contents of a data source as a SignedContent object
   *
   * @param ds the data source to get the input stream
   *
   * @return always a {@link iaik.security.smime.SignedContent} is
   * returned
   */
  public Object getContent(DataSource ds)
  throws java.io.IOException
  {
    return new SignedContent(ds);
  }
}
