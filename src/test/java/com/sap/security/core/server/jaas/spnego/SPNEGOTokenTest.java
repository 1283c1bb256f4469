package com.sap.security.core.server.jaas.spnego;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.krb5.KrbApReq;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * A SPNEGO token (NegTokenInit) with a Kerberos AP-REQ, as a browser sends it: its ticket
 * encrypted under the service's key (rc4-hmac, RFC 4757), its authenticator under the ticket's
 * session key (des-cbc-md5, RFC 3961), both encrypted here as the RFCs describe. The token is
 * parsed, the AP-REQ decrypted with the service key and validated; a second use of the same
 * authenticator is a replay, an old client time a clock skew, a wrong key fails the checksum.
 */
public class SPNEGOTokenTest {

  private static final byte[] SERVICE_KEY = bytes(16, 7);
  private static final byte[] SESSION_KEY = bytes(8, 3);

  @Test
  public void apReqOfTheTokenIsDecryptedAndValidatedOnce() throws Exception {
    long now = System.currentTimeMillis() / 1000 * 1000;
    byte[] token = token(now, 4711);
    SPNEGOToken spnego = new SPNEGOToken(new AsnInputStream(token));
    assertEquals(Arrays.asList("1.2.840.113554.1.2.2"), spnego.getMechTypes());
    assertEquals("1.2.840.113554.1.2.2", spnego.getMechToken().getObjectID());
    KrbApReq apReq = spnego.getMechToken().getKrbApReq();
    assertEquals("EXAMPLE.COM", apReq.getRealm());
    assertEquals("HTTP/www.example.com", apReq.getTicket().getServiceName().getName());
    assertEquals(23, apReq.getTicketEncType());

    apReq.decrypt(SERVICE_KEY);
    assertEquals("alice", apReq.getTicket().getTicketEncryptedData().getClientName().getName());
    assertArrayEquals(SESSION_KEY, apReq.getTicket().getTicketEncryptedData().getKey().getKeyValue());
    assertEquals("alice", apReq.getAuthenticator().getClientName().getName());
    assertEquals(now, apReq.getAuthenticator().getClientTimeInMillis());
    apReq.validate();

    // the same authenticator again: a replay
    KrbApReq replay = new SPNEGOToken(new AsnInputStream(token)).getMechToken().getKrbApReq();
    replay.decrypt(SERVICE_KEY);
    assertRefused(replay, "Store of token in replay cache failed. Replay detected");

    KrbApReq old = new SPNEGOToken(new AsnInputStream(token(now - 10 * 60 * 1000, 1))).getMechToken().getKrbApReq();
    old.decrypt(SERVICE_KEY);
    assertRefused(old, "Clock skew too great");

    KrbApReq wrongKey = new SPNEGOToken(new AsnInputStream(token(now, 2))).getMechToken().getKrbApReq();
    try {
      wrongKey.decrypt(bytes(16, 8));
      fail("decrypted with a wrong key");
    } catch (Exception e) {
      assertEquals("rc4-hmac checksum does not match", e.getMessage());
    }
  }

  private static void assertRefused(KrbApReq apReq, String message) {
    try {
      apReq.validate();
      fail("accepted");
    } catch (Exception e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith(message));
    }
  }

  /** A NegTokenInit whose AP-REQ's authenticator has the given client time. */
  private static byte[] token(long clientTime, int cusec) throws Exception {
    byte[] cname = principal(1, "alice");
    byte[] encTicketPart = tlv(0x63, tlv(0x30,
        ctx(0, tlv(0x03, new byte[] {0, 0x40, 0, 0, 0})),
        ctx(1, tlv(0x30, ctx(0, integer(3)), ctx(1, tlv(0x04, SESSION_KEY)))),
        ctx(2, string("EXAMPLE.COM")), ctx(3, cname),
        ctx(4, tlv(0x30, ctx(0, integer(1)), ctx(1, tlv(0x04)))),
        ctx(5, time(clientTime - 60000)), ctx(7, time(clientTime + 3600000))));
    byte[] authenticator = tlv(0x62, tlv(0x30, ctx(0, integer(5)), ctx(1, string("EXAMPLE.COM")), ctx(2, cname),
        ctx(4, integer(cusec)), ctx(5, time(clientTime))));
    byte[] ticket = tlv(0x61, tlv(0x30, ctx(0, integer(5)), ctx(1, string("EXAMPLE.COM")),
        ctx(2, principal(2, "HTTP", "www.example.com")), ctx(3, encryptedData(23, rc4Encrypt(SERVICE_KEY, 2, encTicketPart)))));
    byte[] apReq = tlv(0x6e, tlv(0x30, ctx(0, integer(5)), ctx(1, integer(14)), ctx(2, tlv(0x03, new byte[] {0, 0, 0, 0, 0})),
        ctx(3, ticket), ctx(4, encryptedData(3, desEncrypt(SESSION_KEY, authenticator)))));
    byte[] krb5 = oid(1, 2, 840, 113554, 1, 2, 2);
    byte[] mechToken = tlv(0x60, krb5, new byte[] {1, 0}, apReq);
    return tlv(0x60, oid(1, 3, 6, 1, 5, 5, 2), ctx(0, tlv(0x30, ctx(0, tlv(0x30, krb5)), ctx(2, tlv(0x04, mechToken)))));
  }

  /** rc4-hmac of RFC 4757: checksum, then RC4 of confounder and data. */
  private static byte[] rc4Encrypt(byte[] key, int usage, byte[] data) throws Exception {
    byte[] k1 = hmacMd5(key, new byte[] {(byte) usage, 0, 0, 0});
    byte[] plain = concat(bytes(8, 1), data);
    byte[] checksum = hmacMd5(k1, plain);
    Cipher rc4 = Cipher.getInstance("ARCFOUR");
    rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hmacMd5(k1, checksum), "ARCFOUR"));
    return concat(checksum, rc4.doFinal(plain));
  }

  /** des-cbc-md5 of RFC 3961: DES-CBC of confounder, MD5 checksum and the data padded to 8 bytes. */
  private static byte[] desEncrypt(byte[] key, byte[] data) throws Exception {
    byte[] plain = concat(bytes(8, 5), new byte[16], data, new byte[(8 - data.length % 8) % 8]);
    System.arraycopy(MessageDigest.getInstance("MD5").digest(plain), 0, plain, 8, 16);
    Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
    des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
    return des.doFinal(plain);
  }

  private static byte[] hmacMd5(byte[] key, byte[] data) throws Exception {
    Mac mac = Mac.getInstance("HmacMD5");
    mac.init(new SecretKeySpec(key, "HmacMD5"));
    return mac.doFinal(data);
  }

  private static byte[] encryptedData(int etype, byte[] cipher) {
    return tlv(0x30, ctx(0, integer(etype)), ctx(1, integer(1)), ctx(2, tlv(0x04, cipher)));
  }

  private static byte[] principal(int type, String... names) {
    byte[][] strings = new byte[names.length][];
    for (int i = 0; i < names.length; i++) {
      strings[i] = string(names[i]);
    }
    return tlv(0x30, ctx(0, integer(type)), ctx(1, tlv(0x30, strings)));
  }

  private static byte[] time(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return tlv(0x18, format.format(new Date(millis)).getBytes());
  }

  private static byte[] string(String s) {
    return tlv(0x1b, s.getBytes());
  }

  private static byte[] integer(int n) {
    return tlv(0x02, java.math.BigInteger.valueOf(n).toByteArray());
  }

  private static byte[] oid(int... arcs) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(arcs[0] * 40 + arcs[1]);
    for (int i = 2; i < arcs.length; i++) {
      int arc = arcs[i];
      int shift = 28;
      while (shift > 0 && (arc >>> shift) == 0) {
        shift -= 7;
      }
      for (; shift > 0; shift -= 7) {
        out.write(0x80 | ((arc >>> shift) & 0x7f));
      }
      out.write(arc & 0x7f);
    }
    return tlv(0x06, out.toByteArray());
  }

  private static byte[] ctx(int n, byte[] content) {
    return tlv(0xa0 + n, content);
  }

  private static byte[] tlv(int tag, byte[]... contents) {
    byte[] content = concat(contents);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(tag);
    if (content.length < 128) {
      out.write(content.length);
    } else {
      out.write(0x82);
      out.write(content.length >>> 8);
      out.write(content.length);
    }
    out.writeBytes(content);
    return out.toByteArray();
  }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.writeBytes(part);
    }
    return out.toByteArray();
  }

  private static byte[] bytes(int length, int value) {
    byte[] b = new byte[length];
    Arrays.fill(b, (byte) value);
    return b;
  }
}
