package com.sap.engine.services.keystore.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.keystore.admin.cert.CertificateCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.asn1.ObjectID;

import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The keystore service's storage tier in the configuration database (a database of its own on
 * CONFIG_DB_URL's server, that database's name with "_keystore"): views under the root
 * configuration "keystore", each with its "properties" (config entries) and its "entries" (one file
 * per alias, the entry's DER form); the entries read cache in front of it, told of changes by the
 * configuration manager.
 */
public class StorageManagerDBTest {

  /** The configuration manager of the test's database, its root "keystore" without views. */
  public static ConfigurationManagerBootstrapImpl emptyKeystoreRoot() throws Exception {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", BatchInstallDBTest.createDatabase("_keystore"));
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    // the service's persistence patch creates the root of an empty database
    ConfigurationHandler handler = manager.getConfigurationHandler();
    try {
      handler.openConfiguration("keystore", 1).deleteAllSubConfigurations();
    } catch (NameNotFoundException absent) {
      handler.createRootConfiguration("keystore");
    }
    handler.commit();
    handler.closeAllConfigurations();
    return manager;
  }

  /** A self-signed RSA key pair made by the administration's certificate coder into the keystore. */
  public static void selfSigned(KeyStore keystore, String alias, String commonName) throws Exception {
    Calendar from = Calendar.getInstance();
    Calendar to = Calendar.getInstance();
    to.add(Calendar.YEAR, 1);
    CertificateCoder coder = new CertificateCoder(null, keystore, "RSA", 1024, from, to);
    coder.setAlias(alias);
    coder.assertSubjectValue(new ObjectID("2.5.4.10", "O"), "Example");
    coder.assertSubjectValue(new ObjectID("2.5.4.3", "CN"), commonName);
    coder.generateSignature();
  }

  @Test
  public void viewsAndEntriesStoredInConfigurationDatabase() throws Exception {
    ConfigurationManagerBootstrapImpl manager = emptyKeystoreRoot();
    StorageManager writer = new StorageManager(manager, true);
    writer.createKeystoreViewEntry("ssl", new Properties());
    writer.setProperty("ssl", "owner", "administrator");

    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    selfSigned(made, "server", "server.example.org");
    Key key = made.getKey("server", new char[0]);
    Certificate[] chain = made.getCertificateChain("server");
    writer.writeEntry("ssl", "server", new KeyStoreEntry(key, chain));
    writer.writeEntry("ssl", "server-cert", new KeyStoreEntry(chain[0]));

    EntriesReadCache cache = new EntriesReadCache(writer);
    assertTrue(writer.registerCache(cache));
    assertTrue(cache.readEntry("ssl", "server").isKeyEntry());

    StorageManager reader = new StorageManager(manager, false);
    String[] views = reader.getKeystoreViewNames();
    Arrays.sort(views);
    assertEquals(Arrays.asList("DEFAULT", "ssl"), Arrays.asList(views));
    assertEquals("administrator", reader.getKeystoreViewProperties("ssl").getProperty("owner"));
    assertEquals(2, reader.size("ssl"));

    KeyStoreSpiEntry read = reader.readEntry("ssl", "server");
    assertTrue(reader.isKeyEntry("ssl", "server"));
    assertArrayEquals(key.getEncoded(), read.getKey().getEncoded());
    X509Certificate certificate = (X509Certificate) read.getCertificateChain()[0];
    assertEquals("CN=server.example.org,O=Example", certificate.getSubjectX500Principal().getName());
    certificate.verify(chain[0].getPublicKey());
    assertFalse(reader.isKeyEntry("ssl", "server-cert"));
    assertArrayEquals(chain[0].getEncoded(), reader.readEntry("ssl", "server-cert").getCertificate().getEncoded());

    // a change made by another manager reaches the cache as a configuration event
    reader.deleteEntry("ssl", "server");
    boolean cached = true;
    for (int i = 0; i < 50 && cached; i++) {
      cached = cache.exists("ssl", "server");
      Thread.sleep(100);
    }
    assertFalse(cached);
    assertEquals("server-cert", reader.findAlias("ssl", new KeyStoreEntry(chain[0])));

    reader.removeProperty("ssl", "owner");
    assertNull(writer.getKeystoreViewProperties("ssl").getProperty("owner"));
    // so does the removal of the view: the cache drops it and asks the storage, which has no such view
    assertFalse(cache.readEntry("ssl", "server-cert").isKeyEntry());
    reader.destroyKeystoreViewEntry("ssl");
    assertFalse(writer.existKeystoreView("ssl"));
    String dropped = null;
    for (int i = 0; i < 50 && dropped == null; i++) {
      try {
        cache.exists("ssl", "server-cert");
        Thread.sleep(100);
      } catch (KeyStoreException e) {
        dropped = e.getMessage();
      }
    }
    assertEquals("sm_0004", dropped);
    writer.stop();
  }

  /**
   * Public and secret keys keep their kind and algorithm through the DER form; a view is not
   * created twice, a missing one is an error, and the user-based security root kept beside the
   * views is not listed as one.
   */
  @Test
  public void entryKindsAndViewRules() throws Exception {
    ConfigurationManagerBootstrapImpl manager = emptyKeystoreRoot();
    StorageManager storage = new StorageManager(manager, false);
    storage.createKeystoreViewEntry("keys", new Properties());
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    PublicKey publicKey = generator.generateKeyPair().getPublic();
    SecretKeySpec secret = new SecretKeySpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, "AES");
    storage.writeEntry("keys", "public", new KeyStoreEntry(publicKey, null));
    storage.writeEntry("keys", "secret", new KeyStoreEntry(secret, null));

    Key readPublic = storage.readEntry("keys", "public").getKey();
    assertTrue(readPublic instanceof PublicKey);
    assertArrayEquals(publicKey.getEncoded(), readPublic.getEncoded());
    Key readSecret = storage.readEntry("keys", "secret").getKey();
    assertEquals("AES", readSecret.getAlgorithm());
    assertArrayEquals(secret.getEncoded(), readSecret.getEncoded());
    assertEquals(0, storage.readEntry("keys", "secret").getCertificateChain().length);

    try {
      storage.createKeystoreViewEntry("keys", new Properties());
      fail("a view created twice");
    } catch (KeyStoreException e) {
      assertEquals("sm_0023", e.getMessage());
    }
    try {
      storage.aliases("nothing");
      fail("aliases of a missing view");
    } catch (KeyStoreException e) {
      assertEquals("sm_0009", e.getMessage());
    }

    ConfigurationHandler handler = manager.getConfigurationHandler();
    handler.openConfiguration("keystore", 1).createSubConfiguration("$$$user-based-security-root$$$");
    handler.commit();
    handler.closeAllConfigurations();
    assertEquals(Arrays.asList("keys"), Arrays.asList(storage.getKeystoreViewNames()));
  }
}
