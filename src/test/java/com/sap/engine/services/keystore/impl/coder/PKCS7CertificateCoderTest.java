package com.sap.engine.services.keystore.impl.coder;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.Test;

/**
 * The keystore's reading of a certificate chain sent as PKCS#7 (a .p7b file, the certificates of a
 * SignedData): here a chain of a server certificate signed by its CA, both made by the JDK's keytool.
 */
public class PKCS7CertificateCoderTest {

  private static void keytool(String... args) throws Exception {
    String[] command = new String[args.length + 1];
    command[0] = System.getProperty("java.home") + "/bin/keytool";
    System.arraycopy(args, 0, command, 1, args.length);
    Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
    String printed = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(printed, 0, keytool.waitFor());
  }

  @Test
  public void decodesTheCertificatesOfAPkcs7Chain() throws Exception {
    File dir = Files.createTempDirectory("p7b").toFile();
    String ks = new File(dir, "keys.p12").getPath();
    String[] store = {"-keystore", ks, "-storepass", "changeit", "-keyalg", "RSA", "-keysize", "2048"};
    keytool(concat(new String[] {"-genkeypair", "-alias", "ca", "-dname", "CN=Example CA", "-ext", "bc:c"}, store));
    keytool(concat(new String[] {"-genkeypair", "-alias", "server", "-dname", "CN=server.example.org"}, store));
    String csr = new File(dir, "server.csr").getPath();
    String signed = new File(dir, "server.cer").getPath();
    keytool("-certreq", "-alias", "server", "-file", csr, "-keystore", ks, "-storepass", "changeit");
    keytool("-gencert", "-alias", "ca", "-infile", csr, "-outfile", signed, "-keystore", ks, "-storepass", "changeit");
    KeyStore keys = KeyStore.getInstance("PKCS12");
    keys.load(new FileInputStream(ks), "changeit".toCharArray());
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    Certificate server = factory.generateCertificate(new FileInputStream(signed));
    byte[] p7b = factory.generateCertPath(Arrays.asList(server, keys.getCertificate("ca"))).getEncoded("PKCS7");

    X509Certificate[] chain = PKCS7CertificateCoder.decodeCertificateChain(new ByteArrayInputStream(p7b));
    assertEquals(2, chain.length);
    // the certificates of a SignedData are a SET, in DER order
    X509Certificate ca = chain[0].getBasicConstraints() >= 0 ? chain[0] : chain[1];
    X509Certificate leaf = (ca == chain[0]) ? chain[1] : chain[0];
    assertEquals("CN=server.example.org", leaf.getSubjectX500Principal().getName());
    assertEquals("CN=Example CA", leaf.getIssuerX500Principal().getName());
    assertEquals("CN=Example CA", ca.getSubjectX500Principal().getName());
    leaf.verify(ca.getPublicKey());
    assertEquals(server, leaf);
  }

  private static String[] concat(String[] a, String[] b) {
    String[] all = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, all, a.length, b.length);
    return all;
  }
}
