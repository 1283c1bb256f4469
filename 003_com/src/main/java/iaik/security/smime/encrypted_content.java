package iaik.security.smime;

import iaik.asn1.DerInputStream;
import iaik.asn1.ObjectID;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;

/**
 * This is a DataContentHandler for multipart/encrypted S/MIME content.
 * When reading, the PKCS#7 content type of the data source decides whether a
 * {@link SignedContent} or an {@link EncryptedContent} object is created.
 * When writing, instances of {@link EncryptedContent} and {@link SignedContent}
 * are accepted.
 *
 * @see iaik.security.smime.EncryptedContent
 * @see iaik.security.smime.SignedContent
 */
public class encrypted_content implements DataContentHandler {

  private ActivationDataFlavor flavor;

  /**
   * Generates a new encrypted_content instance.
   */
  public encrypted_content() {
    flavor = new ActivationDataFlavor(
        stringClass != null ? stringClass : (stringClass =
            classForName("java.lang.String")), "multipart/encrypted", "S/MIME Encrypted");
  }

  static Class stringClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }


  /**
   * Writes the given object as a stream of bytes to the provided output stream.
   *
   * @param obj the object from which to get the contents. This should be compatible
   *            with the corresponding ActivationDataFlavor object.
   * @param contentType the MIME type
   * @param os the output stream
   * @exception IOException if the obj is not a instance of {@link EncryptedContent} or {@link SignedContent},
   *            or if there is an error writing to the stream.
   */
  public void writeTo(Object obj, String contentType, OutputStream os)
          throws java.io.IOException {
    try {
      if ((obj instanceof EncryptedContent)) {
        ((EncryptedContent)obj).writeTo(os);
      }
      else if ((obj instanceof SignedContent)) {
        ((SignedContent)obj).writeTo(os);
      }
      else throw new MessagingException("Cannot write this object. It has to be an instance of iaik.security.smime.EncryptedContent or iaik.security.smime.SignedContent!");
    } catch (MessagingException e) {
      throw new java.io.IOException(e.toString());
    }
  }

  /**
   * Returns an array holding the single multipart/encrypted flavor supported by
   * this handler.
   */
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {
      flavor
    };
  }

  /**
   * Converts data from the DataSource to an object that is compatible with the flavor.
   *
   * @param flavor the desired DataFlavor to convert the object into
   * @param ds the data source to get the input stream
   *
   * @return if the input flavor is not supported a null value will be returned.
   * An instance of EncryptedContent or SignedContent is returned otherwise.
   */
  public Object getTransferData(DataFlavor flavor, DataSource ds)
          throws java.io.IOException {
    if (!this.flavor.equals(flavor)) {
      return null;
    }
    return getContent(ds);
  }

  /**
   * Returns the contents of a data source as a SignedContent or EncryptedContent
   * object, depending on the PKCS#7 content type of the data.
   *
   * @param ds the data source to get the input stream
   *
   * @return a {@link SignedContent} for signed data or an {@link EncryptedContent}
   * for enveloped data
   * @exception IOException if the given data source holds neither PKCS#7 signed data
   * nor PKCS#7 enveloped data, or if it cannot be read.
   */
  public Object getContent(DataSource ds)
          throws java.io.IOException {

    InputStream is = ds.getInputStream();
    ObjectID p7;
    try {
      p7 = (new DerInputStream(is)).readSequence().readObjectID();
    } finally {
      is.close();
    }

    // switch: if signed
    if (p7.equals(ObjectID.pkcs7_signedData)) {
      return new SignedContent(ds);
    } // switch: if enveloped
    else if (p7.equals(ObjectID.pkcs7_envelopedData)) {
      return new EncryptedContent(ds);
    }
    else throw new IOException("Unsupported PKCS#7 type!");
  }
}
