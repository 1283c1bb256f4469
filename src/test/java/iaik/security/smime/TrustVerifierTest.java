package iaik.security.smime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.junit.Test;

/**
 * Chains checked by the trust verifier of signed mail: a chain is trusted only where it reaches a
 * certificate that was added as trusted.
 */
public class TrustVerifierTest {

  @Test
  public void selfMadeChainIsTrustedOnlyOnceItsRootIsAdded() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair keys = generator.generateKeyPair();
    Name name = new Name();
    name.addRDN(ObjectID.commonName, "self-made root");
    X509Certificate root = new X509Certificate();
    root.setSerialNumber(BigInteger.ONE);
    root.setSubjectDN(name);
    root.setIssuerDN(name);
    root.setPublicKey(keys.getPublic());
    root.setValidNotBefore(new Date(System.currentTimeMillis() - 60000));
    root.setValidNotAfter(new Date(System.currentTimeMillis() + 86400000));
    root.sign(AlgorithmID.sha1WithRSAEncryption, keys.getPrivate());

    TrustVerifier verifier = new TrustVerifier();
    assertFalse(verifier.verifyChain(new X509Certificate[] {root}));
    verifier.addTrustedCertificate(root);
    assertTrue(verifier.verifyChain(new X509Certificate[] {root}));
  }
}
