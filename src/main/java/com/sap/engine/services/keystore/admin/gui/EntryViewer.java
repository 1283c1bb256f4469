package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;

import iaik.security.cipher.SecretKey;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Read-only text view of one keystore entry; it shows "<no data>" and is disabled while no entry
 * is set.
 */
public class EntryViewer extends JPanel implements KeystoreGUIComponent {
  private JTextArea textArea = null;
  private KeyStoreEntry entry = null;
  private Frame frame = null;

  // =========================================================================
  //  Constructor
  // =========================================================================

  public EntryViewer() {
    textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), "")
    );
  }

  public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
    // do nothing
  }

  /**
   * Rebuilds the text from the current entry; the caret is reset to 0 so the scroll pane shows the
   * top of a long listing.
   */
  public synchronized void refresh() throws Exception {
    if (entry != null) {
      textArea.setText(getKeystoreEntryInfo());
      textArea.setCaretPosition(0);
      textArea.setEnabled(true);
    } else {
      textArea.setText("<no data>");
      textArea.setEnabled(false);
    }
  }

  public synchronized void refresh(Object keystoreEntryInstance) throws Exception {
    // A null argument is allowed and switches the view to the "<no data>" state; any other
    // non-KeyStoreEntry object throws ClassCastException.
    entry = (KeyStoreEntry)keystoreEntryInstance;
    refresh();
  }

  public void placeComponents() {
    setLayout(new BorderLayout());
    add(textArea);
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * Gets data, associated with this key entry.
   * If something goes wrong, the exception message is returned.
   */
  private String getKeystoreEntryInfo() throws Exception {
    // Any exception inside the try is turned into its toString() and shown as the text, so
    // refresh() does not fail on a bad entry.
    String result = "";
    String offset = "      ";
    try {
      Date creationDate = entry.getCreationDate();
      if (entry.isKeyEntry()) {
        Key key = entry.getKey();
        if (key instanceof PrivateKey)
          result += "PRIVATE ";
        else if (key instanceof PublicKey)
          result += "PUBLIC ";
        else if (key instanceof SecretKey)
          result += "SECRET ";
        // Keys that are neither private, public nor the IAIK SecretKey are shown with no prefix,
        // just "KEY".
        result += "KEY";
        result += "\n" + offset + "[ creationDate ]: " + creationDate;
        result += getKeyInfo(offset, entry.getKey());
        Certificate[] chain = entry.getCertificateChain();
        // A chain of length 0 also takes this branch and prints nothing; only a single certificate
        // is checked for being self-signed.
        if (chain.length != 1) {
          for (int i = 0; i < chain.length; i++) {
            X509Certificate xcert = (X509Certificate)chain[i];
            result += "\n" + offset + "CA[" + i + "]: " + getCertificateInfo(offset + offset, xcert);
          }
        } else {
          X509Certificate xcert = (X509Certificate)chain[0];
          // Self-signed is judged only by issuer DN equal to subject DN; the signature itself is
          // not verified.
          if (xcert.getIssuerDN().equals(xcert.getSubjectDN()))
            result += "\n" + offset + "[ selfSigned ]: " + getCertificateInfo(offset + offset, xcert);
          else
            result += "\n" + offset + "[ signedWith ]: " + getCertificateInfo(offset + offset, xcert);
        }
      } else {
        X509Certificate xcert = (X509Certificate)entry.getCertificate();
        result += "CERTIFICATE";
        result += "\n" + offset + "[ creationDate ]: " + creationDate;
        result += getCertificateInfo(offset, xcert);
      }
    } catch (Exception e) {
      // Casts to the IAIK X509Certificate throw here if the entry holds another certificate type.
      return e.toString();
    }
    return result;
  }

  /**
   * Gets info. about the provided <code>java.security.Key</code>
   */
  private String getKeyInfo(String offset, Key key) {
    String result = "";
    result += "\n" + offset + "[ algorithm ]: " + key.getAlgorithm();
    result += "\n" + offset + "[ format ]: " + key.getFormat();
    return result;
  }

  private String getCertificateInfo(String offset, X509Certificate cert) {
    String result = "";
    result += "\n" + offset + "[ DN ]: " + cert.getSubjectDN();
    result += "\n" + offset + "[ issuerDN ]: " + cert.getIssuerDN();
    result += "\n" + offset + "[ validNotBefore ]: " + cert.getNotBefore();
    result += "\n" + offset + "[ validNotAfter ]: " + cert.getNotAfter();
    result += "\n" + offset + "[ signAlgorithm ]: " + cert.getSignatureAlgorithm();
    // Fingerprint bytes are printed as colon-separated hex pairs, e.g. {0x0A, 0xFF} becomes
    // "0A:FF".
    result += "\n" + offset + "[ fingerprint ]: " + toString(cert.getFingerprint());
    // A failure reading the extension is reported inline so the remaining fields are still shown.
    try {
      V3Extension subjectKeyID = cert.getExtension(SubjectKeyIdentifier.oid);
      if (subjectKeyID != null) {
        result += "\n" + offset + "[ subjectKeyIdentifier ]: " + subjectKeyID.toString();
      } else {
        result += "\n" + offset + "[ subjectKeyIdentifier ]: <none>";
      }
    } catch (Exception e) {
      result += "\n" + offset + "[ subjectKeyIdentifier ]: [error]: " + e.toString();
    }
    result += "\n" + offset + "[ publicKey ]: " + getKeyInfo(offset + offset, cert.getPublicKey());
    return result;
  }
  
  
  // to String methods
  
  /**
   * Creates a reasonable string representation of the given byte array.
   *
   * @param byteArray Input byte array.
   * @return A string representation of the given byte array.
   */
  public static String toString (byte[] byteArray) {
    return toString(byteArray, 0, byteArray.length, ":");
  }

  /**
   * Create a reasonable string representation of the given byte array.
   *
   * @param byteArray Input byte array.
   * @param off Index where to start.
   * @param len Number of bytes to print.
   * @param delimiter A String delimiting two bytes.
   * @return A string representation of the given byte array.
   */
  public static String toString (byte[] byteArray, int off, int len, String delimiter) {
    // Clamps len so reading stops at the end of the array; e.g. length 5, off 3, len 4 gives len
    // 2. A negative off or len is not checked.
    if (byteArray.length < (off + len)) {
      len = byteArray.length - off;
    }

    // Capacity covers the hex digits only; the buffer grows as delimiters are added.
    StringBuffer sb = new StringBuffer(2*len);

    boolean first = true;
    for (int i=0; i < len; i++) {
      if (first) {
        first = false;
      }
      else{
        sb.append(delimiter);
      }
      sb.append(toString(byteArray[off+i]));
    }
    return sb.toString();
  }

  /**
   * Create a reasonable string representation of the given byte.
   * The byte will be mapped to the interval [0..255].
   *
   * @param b Input byte.
   * @return A string representation of the given byte.
   */
  public static String toString (byte b) {
    StringBuffer sb = new StringBuffer(2);
    // Masking with 0xf0 before shifting keeps negative bytes in range, so (byte)-1 gives h=15,
    // l=15 and "FF".
    int h = (b & 0xf0)>>4;
    int l = (b & 0x0f);

    sb.append(new Character((h > 9 ? (char)('A' + h - 10) : (char)('0' + h))));
    sb.append(new Character((l > 9 ? (char)('A' + l - 10) : (char)('0' + l))));
    
    return sb.toString();
  }
  

}
