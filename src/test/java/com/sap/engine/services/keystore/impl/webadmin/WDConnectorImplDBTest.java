package com.sap.engine.services.keystore.impl.webadmin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.lang.array.ByteArray;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.Properties;

import org.junit.Test;

/**
 * The web administration signing an entry of a view with the certificates a CA answered: when the
 * storage does not take the signed entry, the view keeps the entry it had.
 */
public class WDConnectorImplDBTest {

  private int refusals;

  @Test
  public void anEntryWhoseSignedFormIsNotStoredIsKept() throws Exception {
    StorageManager storage = new StorageManager(StorageManagerDBTest.emptyKeystoreRoot(), false) {
      @Override
      public void writeEntry(String view, String alias, KeyStoreSpiEntry entry) throws KeyStoreException {
        if (refusals-- > 0) {
          throw new KeyStoreException("storage busy");
        }
        super.writeEntry(view, alias, entry);
      }
    };
    storage.createKeystoreViewEntry("ssl", new Properties());
    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    StorageManagerDBTest.selfSigned(made, "server", "server.example.org");
    Key key = made.getKey("server", new char[0]);
    Certificate[] chain = made.getCertificateChain("server");
    storage.writeEntry("ssl", "server", new KeyStoreEntry(key, chain));

    refusals = 1;
    assertEquals("storage busy", new WDConnectorImpl(storage)
        .signEntry(new ByteArray[] {new ByteArray(chain[0].getEncoded())}, "ssl", "server").getExceptionMessage());
    assertArrayEquals(key.getEncoded(), storage.readEntry("ssl", "server").getKey().getEncoded());
  }
}
