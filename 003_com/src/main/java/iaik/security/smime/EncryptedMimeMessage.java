/*
 * Wraps a MIME message parsed from an input stream together with the EncryptedContent it belongs
 * to, and reports application/x-pkcs7-mime as its type when the message has no Content-Type
 * header.
 */
package iaik.security.smime;

import java.io.InputStream;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

class EncryptedMimeMessage extends MimeMessage {

    private final EncryptedContent encryptedContent;

    public String getContentType() throws MessagingException {
        // With a null delimiter only the first Content-Type value is used; any value present,
        // including either pkcs7-mime spelling, is returned as it stands.
        String contentType = getHeader("Content-Type", null);
        if (contentType == null) return "application/x-pkcs7-mime";
        if (contentType.equals("application/x-pkcs7-mime"))
            return "application/x-pkcs7-mime";
        if (contentType.equals("application/pkcs7-mime"))
            return "application/pkcs7-mime";
        return contentType;
    }

    public EncryptedMimeMessage(EncryptedContent encryptedContent, Session session,
        InputStream in) throws MessagingException {
        super(session, in);
        this.encryptedContent = encryptedContent;
    }

}
