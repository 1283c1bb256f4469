package com.sap.engine.services.wssec.srt.features;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * Trust in a certificate given by patterns for its subject, issuer and serial number.
 */
public class SpecifiedTrustInfoTest {

  /** Self-signed, subject and issuer "CN=Test, OU=Test". */
  private static final String CERT = "-----BEGIN CERTIFICATE-----\n"
      + "MIIBVTCB+6ADAgECAghLTLjlidbFRzAKBggqhkjOPQQDAjAeMQ0wCwYDVQQLEwRU\n"
      + "ZXN0MQ0wCwYDVQQDEwRUZXN0MCAXDTI2MTIxODIxMTAxNloYDzIxMjYxMTI0MjEx\n"
      + "MDE2WjAeMQ0wCwYDVQQLEwRUZXN0MQ0wCwYDVQQDEwRUZXN0MFkwEwYHKoZIzj0C\n"
      + "AQYIKoZIzj0DAQcDQgAEoR9iz2bjpVYd/dozwm5DB9b9QhjaCuQBFSnRwalUCSpo\n"
      + "jWBvPNHSEzfDJWcHDVCOQ2+negdRvu0zNr04rwtvqqMhMB8wHQYDVR0OBBYEFHSU\n"
      + "2LCZLdqTDfvHamzomFpTS034MAoGCCqGSM49BAMCA0kAMEYCIQDYC6qsGRZIuT4a\n"
      + "oCX/yi6VR6T77+Tp7F93a/8inxd5DQIhAJtOTRmpmkx3l9ux53ZqPnasXUGWeNzv\n"
      + "R90gh8t7N9rY\n"
      + "-----END CERTIFICATE-----\n";

  @Test
  public void starBeforeALiteralThatAlsoOccursEarlierMatchesTheEnd() throws Exception {
    X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(CERT.getBytes("US-ASCII")));

    assertTrue(new SpecifiedTrustInfo("CN=*Test", "*", "*").definesTrust(cert));
  }
}
