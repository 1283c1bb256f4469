package com.sap.engine.services.wssec.srt.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The algorithm suite a security policy names, looked up by its alias.
 */
public class AlgorithmSuiteTest {

  @Test
  public void aliasGivesTheSuitesAlgorithmsAndKeyLengths() {
    AlgorithmSuite suite = AlgorithmSuite.getAlgorithmSuite("Basic128Rsa15");

    assertEquals("http://www.w3.org/2001/04/xmlenc#aes128-cbc", suite.getEncryptionAlgorithm());
    assertEquals("http://www.w3.org/2001/04/xmlenc#kw-aes128", suite.getSymmetricKeyWrapAlgorithm());
    assertEquals("http://www.w3.org/2001/04/xmlenc#rsa-1_5", suite.getAsymmetricKeyWrapAlgorithm());
    assertEquals("http://www.w3.org/2000/09/xmldsig#rsa-sha1", suite.getAsymmetricSignatureAlgorithm());
    assertEquals(128, suite.getMinimumSymmetricKeyLength());
    assertEquals(4096, suite.getMaximumAsymetricKeyLength());
    assertEquals("http://www.w3.org/2001/04/xmlenc#aes256-cbc",
        AlgorithmSuite.getAlgorithmSuite("Basic256").getEncryptionAlgorithm());

    assertNull(AlgorithmSuite.getAlgorithmSuite("Basic512"));
    assertNull(AlgorithmSuite.getAlgorithmSuite(null));
  }
}
