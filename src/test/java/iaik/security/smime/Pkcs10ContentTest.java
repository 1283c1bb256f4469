package iaik.security.smime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs10.CertificateRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

import org.junit.Test;

/**
 * A certification request mailed as its doc comment shows: the mail system finds pkcs10_content for
 * application/pkcs10 through the activation framework's mailcap, writes the request with it and, at
 * the receiving end, reads the part back as a PKCS10Content.
 */
public class Pkcs10ContentTest {

  private static final Session SESSION = Session.getInstance(new Properties());

  @Test
  public void certificationRequestIsMailedAndReadBack() throws Exception {
    byte[] request = request();
    MimeMessage msg = new MimeMessage(SESSION);
    msg.setSubject("certification request");
    msg.setContent(new PKCS10Content(new ByteArrayDataSource(request, "application/pkcs10")), "application/pkcs10");
    msg.saveChanges();
    ByteArrayOutputStream mail = new ByteArrayOutputStream();
    msg.writeTo(mail);

    MimeMessage received = new MimeMessage(SESSION, new ByteArrayInputStream(mail.toByteArray()));
    assertArrayEquals(request, bytes(received.getContent()));
  }

  /** The old content type is read as well; another object than a request is not written as one. */
  @Test
  public void oldTypeIsReadAndOnlyRequestsAreWritten() throws Exception {
    byte[] request = request();
    String mail = "Content-Type: application/x-pkcs10\r\nContent-Transfer-Encoding: base64\r\n\r\n"
        + java.util.Base64.getMimeEncoder().encodeToString(request) + "\r\n";
    assertArrayEquals(request, bytes(new MimeMessage(SESSION, new ByteArrayInputStream(mail.getBytes("US-ASCII"))).getContent()));

    MimeMessage msg = new MimeMessage(SESSION);
    msg.setContent("not a request", "application/pkcs10");
    msg.saveChanges();
    try {
      msg.writeTo(new ByteArrayOutputStream());
      fail("a string was written as a certification request");
    } catch (java.io.IOException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("only can process instances of PKCS10Content"));
    }
  }

  private static byte[] bytes(Object content) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ((PKCS10Content) content).writeTo(out);
    return out.toByteArray();
  }

  private static byte[] request() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    KeyPair keys = generator.generateKeyPair();
    Name subject = new Name();
    subject.addRDN(ObjectID.commonName, "mail user");
    CertificateRequest request = new CertificateRequest(keys.getPublic(), subject);
    request.sign(AlgorithmID.sha1WithRSAEncryption, keys.getPrivate());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    request.writeTo(out);
    return out.toByteArray();
  }
}
