package com.sap.engine.services.keystore.spi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.keystore.dispatcher.DispatcherKeystoreManagerWrapperImpl;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.server.ServerKeyStoreSpi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * A keystore view through java.security.KeyStore, as the keystore service's frames wire it (its
 * provider's type EBSDKS served by ServerKeyStoreSpi over the service's keystore manager), and the
 * provider's type Backup, which exports an entry of the view into an external keystore and imports
 * the entries of an external keystore file into the view.
 */
public class BackupKeyStoreSpiDBTest {

  /**
   * The storage manager of an empty keystore root with its view DEFAULT, behind the provider's
   * type EBSDKS as the keystore service's dispatcher frame wires it (DispatcherKeyStore).
   */
  public static StorageManager installedKeystore() throws Exception {
    StorageManager storage = new StorageManager(StorageManagerDBTest.emptyKeystoreRoot(), true);
    ServerKeyStoreSpi.setKeystoreManager(new DispatcherKeystoreManagerWrapperImpl(new EntriesReadCache(storage)));
    KeyStoreProvider provider = KeyStoreProvider.getProvider();
    provider.put("KeyStore.EBSDKS", ServerKeyStoreSpi.class.getName());
    provider.install();
    return storage;
  }

  @Test
  public void viewExportedAndImportedThroughExternalKeystore() throws Exception {
    StorageManager storage = installedKeystore();

    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    StorageManagerDBTest.selfSigned(made, "server", "server.example.org");
    StorageManagerDBTest.selfSigned(made, "partner", "partner.example.org");
    Certificate[] chain = made.getCertificateChain("server");

    KeyStore view = KeyStore.getInstance("EBSDKS");
    view.load(null, "KEY_VIEW_ALIAS=DEFAULT;".toCharArray());
    view.setKeyEntry("server", made.getKey("server", new char[0]), null, chain);
    view.setCertificateEntry("server-cert", chain[0]);
    assertTrue(view.isKeyEntry("server"));
    assertArrayEquals(made.getKey("server", new char[0]).getEncoded(), view.getKey("server", null).getEncoded());
    assertEquals(chain[0], view.getCertificate("server-cert"));

    // export one entry of the view into a keystore stored with its own password
    KeyStore backup = KeyStore.getInstance("Backup");
    backup.load(null, null);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    backup.store(out, "keystore=JKS;provider=SUN;password=changeit;alias=server-cert;".toCharArray());
    KeyStore exported = KeyStore.getInstance("JKS");
    exported.load(new ByteArrayInputStream(out.toByteArray()), "changeit".toCharArray());
    assertEquals(Arrays.asList("server-cert"), Collections.list(exported.aliases()));
    assertEquals(chain[0], exported.getCertificate("server-cert"));

    // import the entries of an external keystore file into the view
    KeyStore external = KeyStore.getInstance("JKS");
    external.load(null, null);
    external.setCertificateEntry("partner", made.getCertificate("partner"));
    File file = File.createTempFile("partner", ".jks");
    try (FileOutputStream fos = new FileOutputStream(file)) {
      external.store(fos, "changeit".toCharArray());
    }
    backup.load(new ByteArrayInputStream(new byte[0]),
        ("keystore=JKS;provider=SUN;password=changeit;file=" + file.getPath() + ";").toCharArray());
    file.delete();
    assertEquals(made.getCertificate("partner"), view.getCertificate("partner"));
    String[] aliases = storage.aliases("DEFAULT");
    Arrays.sort(aliases);
    assertEquals(Arrays.asList("partner", "server", "server-cert"), Arrays.asList(aliases));
  }
}
