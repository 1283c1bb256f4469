package com.sap.engine.services.keystore.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Entries compared by their content: key entries differ when their keys do, and an entry read back
 * from its bytes equals the entry and hashes alike.
 */
public class KeyStoreEntryTest {

  @Test
  public void keyEntriesAreEqualByTheirKeys() throws Exception {
    KeyStoreEntry entry = new KeyStoreEntry(new SecretKeySpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, "DES"), null);
    assertFalse(entry.equals(new KeyStoreEntry(new SecretKeySpec(new byte[] {8, 7, 6, 5, 4, 3, 2, 1}, "DES"), null)));

    KeyStoreEntry read = KeyStoreEntry.createEntry(entry.toByteArray());
    assertEquals(entry, read);
    assertEquals(entry.hashCode(), read.hashCode());
  }
}
