package iaik.security.smime;

import java.util.Enumeration;

import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

/**
 * This class serves as a container for
 * {@link javax.mail.internet.MimeBodyPart MimeBodyParts}
 * that are signed or encrypted using S/MIME.
 */
public class SMimeMultipart extends MimeMultipart {

  /**
   * Updates the headers appropiately.
   */
  protected void updateHeaders() throws MessagingException {
    super.updateHeaders();
  }


  /**
   * Checks, if the body-parts are SMimeBodyParts. If not a MessagingException is thrown.
   */
  void checkBodyParts() throws MessagingException {
    Enumeration   e = parts.elements();
    while (e.hasMoreElements()){
      MimeBodyPart part = (MimeBodyPart) e.nextElement();
      if (!(part instanceof SMimeBodyPart)) {
        throw new MessagingException("Please use SMimeBodyPart instead of MimeBodyPart!");
      }
    }
  }
  
  
  /**
   * Constructs a SMimeMultipart object and its bodyparts from the given
   * DataSource.
   *
   * @param mspds the DataSource used for the bodyparts
   * @exception MessagingException if the data source cannot be parsed
   */
  public SMimeMultipart(DataSource mspds) throws MessagingException {
    super(mspds);
  }
  
  
  /**
   * Constructor of an empty multipart object of the given subtype. At least
   * one body-part has to added before this multipart-object can be used.
   *
   * @param subtype subtype of the multipart message.
   * @see #addBodyPart(BodyPart)
   */
  public SMimeMultipart(String subtype) {
    super(subtype);
  }


  /**
   * Constructor of an empty multipart object. The subtype is set to the default
   * subtype <code>mixed</code>.  At least
   * one body-part has to be added before this multipart-object can be used.
   *
   * @see #addBodyPart(BodyPart)
   */
  public SMimeMultipart() {
    super();
  }

}
