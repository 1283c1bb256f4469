/*
 * Stores keystore entries as files of a Configuration, one file per alias, where each file holds
 * an entry's bytes that KeyStoreEntry.createEntry parses back. Public methods take a Configuration
 * and, where needed, an alias or entry, and do one lookup, read, write, delete or scan. Each turns
 * any exception into a BaseKeystoreException with its own es_ code, logged and traced at level 500
 * with the inputs and the configuration path as parameters. Reading always goes through
 * readInputStream, which drains and closes the file stream, so callers never close the streams
 * returned by getFile themselves.
 */
package com.sap.engine.services.keystore.impl.storage;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.cert.Certificate;

public class EntriesStorage {

  /**
   * Reports whether a file named alias exists. Any failure from the configuration becomes es_0001
   * rather than false.
   */
  public static boolean exists(String alias, Configuration cfg) throws KeyStoreException {

    boolean result = false;

    try {
      result = cfg.existsFile(alias);
    } catch (Exception ex) {
      Object[] params = {alias, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0001", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0001", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0001", params, ex);
      throw bex;
    }

    return result;
  }

  /**
   * Returns the configuration's file names unchanged, so each name is an alias usable with
   * readEntry. A failure maps to es_0002.
   */
  public static String[] aliases(Configuration cfg) throws KeyStoreException {

    String[] result = null;

    try {
      result = cfg.getAllFileEntryNames();
    } catch (Exception ex) {
      Object[] params = {cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0002", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0002", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0002", params, ex);
      throw bex;
    }

    return result;
  }

  /**
   * Deletes only when the file is present, so removing an unknown alias is a silent no-op. Errors
   * map to es_0003.
   */
  public static void deleteEntry(String alias, Configuration cfg)
      throws KeyStoreException {

    try {
      if (cfg.existsFile(alias)) {
        cfg.deleteFile(alias);
      }
    } catch (Exception ex) {
      Object[] params = {alias, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0003", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0003", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0003", params, ex);
      throw bex;
    }
  }

  /**
   * Finds the alias holding the given entry's certificate by scanning every stored entry, and
   * returns null when none matches. Any read or parse failure during the scan aborts it and is
   * reported as es_0004.
   */
  public static String findAlias(KeyStoreEntry entry, Configuration cfg)
      throws KeyStoreException {

    String result = null;

    try {
      result = engine_findAlias(cfg, entry);
    } catch (Exception ex) {
      Object[] params = {entry, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0004", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0004", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0004", params, ex);
      throw bex;
    }

    return result;
  }

  /**
   * Reads and parses the file for alias, with the private InputStream overload doing the parsing.
   * An unreadable or unparseable file ends as es_0005.
   */
  public static KeyStoreSpiEntry readEntry(String alias, Configuration cfg)
      throws KeyStoreException {

    try {
      return readEntry(cfg.getFile(alias));

    } catch (Exception ex) {
      Object[] params = {alias, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0005", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0005", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0005", params, ex);
      throw bex;
    }
  }

  /**
   * Counts the stored entries as the number of file names. The initial -1 is never returned,
   * because a failure throws es_0006 instead.
   */
  public static int size(Configuration cfg) throws KeyStoreException {

    int result = -1;

    try {
      result = cfg.getAllFileEntryNames().length;
    } catch (Exception ex) {
      Object[] params = {cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0006", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0006", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0006", params, ex);
      throw bex;
    }

    return result;
  }

  /**
   * Writes the entry's raw data bytes under alias via updateFileAsStream. Because of the cast, any
   * KeyStoreSpiEntry that is not a KeyStoreEntry fails with a ClassCastException, which is wrapped
   * as es_0007.
   */
  public static void writeEntry(String alias, KeyStoreSpiEntry entry,
      Configuration cfg)
      throws KeyStoreException {

    try {
      cfg.updateFileAsStream(alias, new ByteArrayInputStream(((KeyStoreEntry) entry).data), true);

    } catch (Exception ex) {
      Object[] params = {alias, entry, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0007", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0007", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0007", params, ex);
      throw bex;
    }
  }

  /**
   * Parses the whole entry only to ask isKeyEntry. A file that cannot be read or parsed ends as
   * es_0008, not false.
   */
  public static boolean isKeyEntry(String alias, Configuration cfg)
      throws KeyStoreException {

    boolean result = false;

    try {
      KeyStoreEntry entry = readEntry(cfg.getFile(alias));
      result = entry.isKeyEntry();
    } catch (Exception ex) {
      Object[] params = {alias, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0008", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0008", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0008", params, ex);
      throw bex;
    }

    return result;
  }

  /**
   * Moves an entry by reading the old file, deleting it and adding the same bytes under newAlias.
   * The read and parse come first, so the data is in memory before the delete and an unparseable
   * entry cannot be renamed. Any failure, including one after the delete, is reported as es_0009
   * with both aliases.
   */
  public static void renameEntry(String oldAlias, String newAlias, Configuration cfg)
      throws KeyStoreException {

    try {
      KeyStoreEntry result = readEntry(cfg.getFile(oldAlias));
      cfg.deleteFile(oldAlias);
      cfg.addFileAsStream(newAlias, new ByteArrayInputStream(result.data));
    } catch (Exception ex) {
      Object[] params = {oldAlias, newAlias, cfg.getPath()};
      BaseKeystoreException bex = new BaseKeystoreException("es_0009", params, ex);
      KeystoreResourceAccessor.log(500, ex, "es_0009", params);
      KeystoreResourceAccessor.traceThrowable(500, "es_0009", params, ex);
      throw bex;
    }
  }

  /**
   * Scans files in the order getAllFileEntryNames returns them and returns the first match. A
   * match is a certificate entry whose certificate equals the target's, or a key entry whose first
   * chain certificate does, and key entries with a null or empty chain are skipped. For example,
   * if a trusted certificate and a key entry both carry the target certificate, whichever name
   * comes first wins.
   */
  private static String engine_findAlias(Configuration cfg, KeyStoreEntry entry)
      throws ConfigurationException, IOException, KeyStoreException {
    String[] fileNames = cfg.getAllFileEntryNames();
    Certificate[] current_entry_chain = null;

    for (int i = 0; i < fileNames.length; i++) {
      InputStream fileValue = cfg.getFile(fileNames[i]);

      byte[] value = readInputStream(fileValue);

      KeyStoreEntry current_entry = KeyStoreEntry.createEntry(value);

      if (current_entry.isCertificateEntry()) {
        if (current_entry.getCertificate().equals(entry.getCertificate())) {
          return fileNames[i];
        }
      }
      if (current_entry.isKeyEntry()) {
        current_entry_chain = current_entry.getCertificateChain();
        if ((current_entry_chain != null) && (current_entry_chain.length > 0) &&
            (current_entry_chain[0].equals(entry.getCertificate()))) {
          return fileNames[i];
        }
      }
    } // for

    return null;
  }

  private static KeyStoreEntry readEntry(InputStream file)
      throws IOException, KeyStoreException {

    byte[] value = readInputStream(file);

    return KeyStoreEntry.createEntry(value);
  }

  /**
   * Reads the stream to its end in 256-byte chunks; the stream is closed here.
   */
  private static byte[] readInputStream(InputStream file) throws IOException {

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    final int bufferSize = 256;
    byte[] io_buffer = new byte[bufferSize];
    int readBytesCount = -1;

    try {
      // Only readBytesCount bytes are copied, since a read may fill the buffer partly and the rest
      // still holds bytes from an earlier pass.
      while ((readBytesCount = file.read(io_buffer)) != -1) {
        out.write(io_buffer, 0, readBytesCount);
      }
    } finally {
      file.close();
    }

    return out.toByteArray();
  }
}
