package com.sap.engine.services.keystore.admin.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.spi.BackupKeyStoreSpiDBTest;

import iaik.asn1.ObjectID;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The certification request of an entry of a view, as the administration tools ask for it
 * (CSRCoder over KeyStoreProvider.getKeyStore): a PKCS#10 request of the entry's public key for its
 * certificate's subject, with the names added, signed by its private key; the JDK's keytool reads
 * and checks it.
 */
public class CSRCoderDBTest {

  @Test
  public void requestOfAViewEntryReadByKeytool() throws Exception {
    BackupKeyStoreSpiDBTest.installedKeystore();
    StorageManagerDBTest.selfSigned(KeyStoreProvider.getKeyStore("DEFAULT"), "server", "server.example.org");

    CSRCoder csr = new CSRCoder("server", KeyStoreProvider.getKeyStore("DEFAULT"));
    csr.setCertificationRequestNameProperty(new ObjectID("2.5.4.11", "OU"), "Keys");
    File file = File.createTempFile("server", ".csr");
    csr.generateRequest(new FileOutputStream(file));
    String pem = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
    assertTrue(pem, pem.startsWith("-----BEGIN NEW CERTIFICATE REQUEST-----\n"));

    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-printcertreq", "-file",
        file.getPath()).redirectErrorStream(true).start();
    String printed = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(printed, 0, keytool.waitFor());
    file.delete();
    assertTrue(printed, printed.contains("Subject: OU=Keys, CN=server.example.org, O=Example"));
    assertTrue(printed, printed.contains("SHA1withRSA"));
  }
}
