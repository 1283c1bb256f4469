/*
 * Stand-in for the IAIK cryptography library (not served by a registry): a body part of an S/MIME
 * multipart (the tree's SMimeMultipart accepts only these). Its content and headers are set as on
 * any MIME body part.
 */
package iaik.security.smime;

import javax.mail.internet.MimeBodyPart;

public class SMimeBodyPart extends MimeBodyPart {

  public SMimeBodyPart() {
    super();
  }
}
