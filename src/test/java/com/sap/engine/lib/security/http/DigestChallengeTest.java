package com.sap.engine.lib.security.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.security.Base64;

import java.security.MessageDigest;

import org.junit.Test;

/**
 * The HTTP digest authentication challenge: a nonce bound to the client's address and time, and
 * the WWW-Authenticate header that carries it with the MD5 opaque value.
 */
public class DigestChallengeTest {

  @Test
  public void challengeHeaderCarriesNonceAndItsDigest() throws Exception {
    long before = System.currentTimeMillis();
    String nonce = DigestChallenge.generateNonce("10.0.0.7");
    String[] fields = new String(Base64.decode(nonce.getBytes())).split(":");
    assertEquals("10.0.0.7", fields[0]);
    assertTrue(Long.parseLong(fields[1]) >= before && Long.parseLong(fields[1]) <= System.currentTimeMillis());
    assertTrue(fields[2], fields[2].matches("[0-9a-f]{32}"));

    DigestChallenge challenge = new DigestChallenge();
    challenge.setRealm("SAP J2EE Engine");
    challenge.setNonce(nonce);
    String opaque = DigestUtil.md5Encode(MessageDigest.getInstance("MD5").digest(nonce.getBytes()));
    assertEquals("Digest realm=\"SAP J2EE Engine\", qop=\"auth\", nonce=\"" + nonce + "\", opaque=\"" + opaque + "\"",
        challenge.toString());
    assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.md5Encode(DigestUtil.messageDigest().digest("abc".getBytes())));
  }

  /** A stale nonce is announced, so the client retries with the new nonce instead of asking the user. */
  @Test
  public void staleChallengeSaysSo() throws Exception {
    DigestChallenge challenge = new DigestChallenge();
    challenge.setRealm("r");
    challenge.setNonce("n");
    challenge.setStale(true);
    assertTrue(challenge.toString(), challenge.toString().endsWith("\", stale=true"));
  }

  /** An opaque value the caller sets is sent unchanged, since the client must return it as is. */
  @Test
  public void challengeCarriesTheOpaqueSet() throws Exception {
    DigestChallenge challenge = new DigestChallenge();
    challenge.setRealm("r");
    challenge.setNonce("n");
    challenge.setOpaque("abc");
    assertEquals("Digest realm=\"r\", qop=\"auth\", nonce=\"n\", opaque=\"abc\"", challenge.toString());
  }

  /** The nonce stays on one line, so the header that carries it is not broken in two. */
  @Test
  public void nonceIsOneLine() throws Exception {
    DigestChallenge challenge = new DigestChallenge();
    challenge.setRealm("r");
    challenge.setNonce(DigestChallenge.generateNonce("192.168.100.100"));
    assertFalse(challenge.toString(), challenge.toString().contains("\n"));
  }
}
