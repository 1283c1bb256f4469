package com.sap.engine.services.keystore.impl.coder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.spi.BackupKeyStoreSpiDBTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;

import org.junit.Test;

/**
 * The Base64 (PEM) certificate coder, as a keystore view takes it from the provider for the formats
 * BASE64_X509 and BASE64_X.509: a view stores a certificate entry as Base64 text between the
 * BEGIN/END CERTIFICATE lines and loads such text back as an entry.
 */
public class Base64X509CertificateCoderDBTest {

  @Test
  public void viewStoresAndLoadsACertificateAsBase64Text() throws Exception {
    StorageManager storage = BackupKeyStoreSpiDBTest.installedKeystore();
    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    StorageManagerDBTest.selfSigned(made, "server", "server.example.org");
    Certificate[] chain = made.getCertificateChain("server");
    storage.writeEntry("DEFAULT", "server", new KeyStoreEntry(made.getKey("server", new char[0]), chain));
    storage.writeEntry("DEFAULT", "ca", new KeyStoreEntry(chain[0]));

    KeyStore view = KeyStore.getInstance("EBSDKS");
    view.load(null, "KEY_VIEW_ALIAS=DEFAULT;".toCharArray());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    view.store(out, "alias=ca;format=BASE64_X509;password=;".toCharArray());
    String text = new String(out.toByteArray(), StandardCharsets.US_ASCII);
    assertTrue(text, text.startsWith("-----BEGIN CERTIFICATE-----\r\n") && text.endsWith("\r\n-----END CERTIFICATE-----\r\n"));
    for (String line : text.split("\r\n")) {
      assertTrue(text, line.length() <= 64);
    }

    view.load(new ByteArrayInputStream(out.toByteArray()), "alias=copy;format=BASE64_X.509;password= ;".toCharArray());
    assertEquals(chain[0], storage.readEntry("DEFAULT", "copy").getCertificate());
    assertEquals(chain[0], view.getCertificate("copy"));

    // a key entry is no certificate for the coder
    try {
      view.store(new ByteArrayOutputStream(), "alias=server;format=BASE64_X509;password=;".toCharArray());
      throw new AssertionError("a key entry was stored as a certificate");
    } catch (IOException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("ID21110: Not a certificate entry."));
    }
  }
}
