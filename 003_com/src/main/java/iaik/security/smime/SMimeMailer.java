package iaik.security.smime;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs7.RecipientInfo;
import iaik.security.random.SecRandom;
import iaik.utils.SmtpException;
import iaik.utils.SmtpMailer;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 *  This class is used for sending S/MIME email messages.
 *  <p>
 *  Currently only the {@link #ENCRYPTED ENCRYPTED} mail type is supported
 *  by {@link #sendMail() sendMail}.
 *
 * @see iaik.utils.SmtpMailer
 *
 */
public class SMimeMailer extends SmtpMailer {

  /**
   * Used for random number generation.
   *
   */
  SecureRandom random;


  /**
   * The type of the mail.
   *
   */
  int mailType;

  /**
   * Key length of the secret key used for encryption.
   *
   */
  int keyLength;

  /**
   * The encryption algorithm identifier to use.
   *
   */
  AlgorithmID encryptionAlgorithm;

  /**
   *  A vector containing the recipient infos for encryption.
   *
   */
  Vector recipients;

  /**
      A vector containing additional header fields that are written
      into the encrypted content.
   */
  Vector additionalFields = new Vector();


  /**
   * Mail with signature and encryption.
   *
   */
  public static final int SIGNED_AND_ENCRYPTED = 3;

  /**
   * Signed mail.
   *
   */
  public static final int SIGNED = 2;

  /**
   * Encrypted mail.
   * The content transfer encoding will be set to 'base64' and the content type
   * to application/x-pkcs7-mime;name="smime.p7m";
   *
   */
  public static final int ENCRYPTED = 1;


  /**
   * Returns a string containing some informations describing the mailer.
   *
   */
  public String toString(){
    StringBuffer ret = new StringBuffer();
    ret.append("S/MIME EMail type: ");
    switch (mailType){
      case ENCRYPTED:
        ret.append("ENCRYPTED\n");
        break;
      case SIGNED:
        ret.append("SIGNED\n");
        break;
      case SIGNED_AND_ENCRYPTED:
        ret.append("SIGNED_AND_ENCRYPTED\n");
        break;
      default:
        ret.append("undefined\n");
    }
    ret.append("Content encryption algorithm: ");
    ret.append(encryptionAlgorithm.getName() + "\n");
    ret.append("Key length [bits]: " + keyLength + "\n\n");
    ret.append(super.toString());
    return ret.toString();
  }

    
  /**
   * Setter-method for the secure random generator.
   *
   * @param random used for random generation.
   */
  public void setSecureRandom(SecureRandom random){
    this.random = random;
  }


  /**
   * Method to set the name and e-mail address of the sender and additionally
   * his certificate for encryption.
   *
   * @param name name of the sender.
   * @param email eMail address of the sender.
   * @param signersCert signer's X.509 certificate that will be used for data
   * encryption.
   * @param encryptionID AlgorithmID specifying the algorithm used for encrypting
   * the secret (CEK) content encryption key. Hint: the same algorithm should be
   * used that is used in the signer's X509Certificate.
   *
   * @see iaik.x509.X509Certificate
   */
  public void setFrom (String name, String email,
                       X509Certificate signersCert, AlgorithmID encryptionID) {
    setFrom(name, email);
    try {
      recipients.addElement(new RecipientInfo(signersCert, encryptionID));
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalArgumentException("Algorithm not available: " + ex.getMessage());
    }
  }


  /**
   * Setter-method for the algorithm identifier of the used encryption algorithm
   * and the used key length when sending encrypted mail messages.
   *
   * @param contentEncryptionID AlgorithmID of the used content encryption algorithm.
   * @param keyLength to be generated for the encryption.
   *
   */
  public void setEncryption(AlgorithmID contentEncryptionID, int keyLength) {
    this.encryptionAlgorithm = contentEncryptionID;
    this.keyLength = keyLength;
  }


  /**
   * Sends an S/MIME email message.
   *
   * @exception iaik.utils.SmtpException If sending fails.
   *
   */
  public boolean sendMail() throws SmtpException {
    try {
      if (mailType == ENCRYPTED) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(data, true);
        writeHeaders(writer);
        int af = 0;
        while (af < additionalFields.size()) writer.println(additionalFields.elementAt(af++));
        writeBody(writer);
        // set up the PKCS#7 EnvelopedDataStream object
        SMimeEncrypted envelopedData =
          new SMimeEncrypted(data.toByteArray(), encryptionAlgorithm, keyLength);
        // set the recipients
        RecipientInfo [] recipientInfos = new RecipientInfo[recipients.size()];
        recipients.copyInto(recipientInfos);
        envelopedData.setRecipientInfos(recipientInfos);
        // get the bytes of the a PKCS#7 object
        if (random == null) random = SecRandom.getDefault();
        byte[] encodedPKCS7Object;
        encodedPKCS7Object = Util.Base64Encode (envelopedData.toByteArray());
        // set the content of the mail body
        setText(new String(encodedPKCS7Object));
        byte[] messageIDValue = new byte[10];
        random.nextBytes(messageIDValue);
        String messageID = Util.toString(messageIDValue);
        super.addAdditionalField("Message-ID: <" + messageID + ">");
        super.addAdditionalField("MIME-Version: 1.0");
        super.addAdditionalField
          ("Content-Type: application/x-pkcs7-mime;");
        super.addAdditionalField("\tname=\"smime.p7m\"");
        super.addAdditionalField("Content-Transfer-Encoding: base64");
        super.addAdditionalField("Content-Disposition: attachment;");
        super.addAdditionalField("\tfilename=\"smime.p7m\"");
        return super.sendMail();
      }
      else throw new SmtpException("At this time only SMIME_ENCRYPTED is implemented.");
    }
    catch (NoSuchAlgorithmException ex) {
      throw new SmtpException("Encryption Error: " + ex.getMessage());
    }
    catch (SMimeException ex) {
      throw new SmtpException("Encryption Error: " + ex.getMessage());
    }
  }


  /**
   *
   * Adds a receiver to the mailer. In this specialised mailer implementation
   * you also have to specify the receiver's certificate for data encryption.
   *
   * @param name name of the receiver.
   * @param email address of the receiver.
   * @param recipientsCert recipient's X.509 certificate that will be used for data
   * encryption.
   * @param encryptionID AlgorithmID specifying the algorithm used for encrypting
   * the secret (CEK) content encryption key. Hint: the same algorithm should be
   * used that is used in the recipients X509Certificate.
   *
   * @see iaik.x509.X509Certificate
   *
   */
  public void addTo(String name, String email,
                     X509Certificate recipientsCert, AlgorithmID encryptionID){
    addTo(name, email);
    try {
      recipients.addElement(new RecipientInfo(recipientsCert, encryptionID));
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalArgumentException("Algorithm not available: " + ex.getMessage());
    }
  }


  /**
   * Method for adding a 'Date:' field to the header of the email
   * message.
   *
   * @param date date how the date field has to be set.
   */
  public void addDate(Date date) {
    StringBuffer result = new StringBuffer();
    result.append("Date: ");
    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
    int offset = df.getTimeZone().getOffset(date.getTime());
    String dfDate = df.format(date) + (offset < 0 ? " -" : " +");
    result.append(dfDate);
    // zone offset as hhmm
    int offsetMinutes = Math.abs(offset) / 60000;
    dfDate = "" + (offsetMinutes / 60 * 100 + offsetMinutes % 60);
    int len = dfDate.length();
    int pos = 4;
    while (len++ < pos) result.append("0");
    result.append(dfDate);
    addAdditionalField(result.toString());
  }


  /**
   * Method for adding a 'Date:' field to the header of the email
   * message. The date is set to the current time.
   *
   */
  public void addDate() {
    Date now = new Date();
    addDate(now);
  }


  /**
   * Adds a cc-receiver to the mailer. In this specialised mailer implementation
   * you also have to specify the receiver's certificate for data encryption.
   *
   * @param name name of the cc-receiver.
   * @param email address of the cc-receiver.
   * @param recipientsCert recipient's X.509 certificate that will be used for data
   * encryption.
   * @param encryptionID AlgorithmID specifying the algorithm used for encrypting
   * the secret (CEK) content encryption key. Hint: the same algorithm should be
   * used that is used in the recipients X509Certificate.
   *
   * @see iaik.x509.X509Certificate
   *
   */
  public void addCc(String name, String email,
                     X509Certificate recipientsCert, AlgorithmID encryptionID){
    addCc(name, email);
    try {
      recipients.addElement(new RecipientInfo(recipientsCert, encryptionID));
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalArgumentException("Algorithm not available: " + ex.getMessage());
    }
  }


  /**
   * Adds a receiver to bcc-receivers in the mailer. In this specialised mailer implementation
   * you also have to specify the receiver's certificate for data encryption.
   *
   * @param name name of the bcc-receiver.
   * @param email address of the bcc-receiver.
   * @param recipientsCert recipient's X.509 certificate that will be used for data
   * encryption.
   * @param encryptionID AlgorithmID specifying the algorithm used for encrypting
   * the secret (CEK) content encryption key. Hint: the same algorithm should be
   * used that is used in the recipients X509Certificate.
   *
   * @see iaik.x509.X509Certificate
   *
   */
  public void addBcc(String name, String email,
                     X509Certificate recipientsCert, AlgorithmID encryptionID){
    addBcc(name, email);
    try {
      recipients.addElement(new RecipientInfo(recipientsCert, encryptionID));
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalArgumentException("Algorithm not available: " + ex.getMessage());
    }
  }


  /**
   *
   * Method for adding an additional field to the header of the email message.
   * This method should not be used to set general email-fields such as 'to',
   * 'from' etc.; for setting those fields use
   * <code>addTo(String, String)</code>, <code>addCc(String, String)</code>,
   * <code>addBcc(String, String)</code> and <code>setFrom(String, String)</code>.
   *
   * @param newField the fields name (left of the ':- sign) and its value.
   *
   */
  public void addAdditionalField(String newField){
    additionalFields.addElement(newField);
  }


  /**
   * Constructs a new SMimeMailer instance using the given SMTP mail host.
   *
   * @param mailServer SMTP mail host for the connection.
   * @param mailType (signed, encrypted or signed_encrypted)
   *
   */
  public SMimeMailer(String mailServer, int mailType){
    super(mailServer);
    this.mailType = mailType;
    recipients = new Vector();
  }
}
