package com.sap.engine.lib.xml.signature.crypto.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.xml.signature.crypto.CustomSignature;
import com.sap.engine.lib.xml.signature.crypto.Reusable;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;

/**
 * The pooled RSA signature algorithms of the XML signature library sign with a private key and
 * verify with the public one; an instance given back is handed out again; a key of another
 * algorithm is refused.
 */
public class ReusableRSASignatureTest {

  @Test
  public void signsAndVerifiesWithPooledInstances() throws Exception {
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(2048);
    KeyPair keys = g.generateKeyPair();
    byte[] data = "<SignedInfo/>".getBytes("UTF-8");

    Reusable r = ReusableRSASignatureSHA256.newInstance();
    CustomSignature s = (CustomSignature) r;
    s.initSign(keys.getPrivate());
    s.update(data);
    byte[] signature = s.sign();
    r.release();

    Reusable again = ReusableRSASignatureSHA256.newInstance();
    assertSame(r, again);
    CustomSignature v = (CustomSignature) again;
    v.initVerify(keys.getPublic());
    v.update(data);
    assertTrue(v.verify(signature));
    v.initVerify(keys.getPublic());
    v.update("<SignedInfo></SignedInfo>".getBytes("UTF-8"));
    assertFalse(v.verify(signature));

    KeyPairGenerator dsa = KeyPairGenerator.getInstance("DSA");
    dsa.initialize(2048);
    try {
      ((CustomSignature) ReusableRSASignatureMD5.newInstance()).initSign(dsa.generateKeyPair().getPrivate());
      fail("a DSA key signs no RSA signature");
    } catch (InvalidKeyException e) {
    }
  }

}
