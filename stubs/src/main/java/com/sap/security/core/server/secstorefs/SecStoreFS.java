/*
 * Stand-in for the outside secure store on the file system (SecStoreFS), written from its callers:
 * the configuration manager (database connect data, encryption of secure entries and files), the
 * config tool and the offline deploy tool.
 *
 * The store file is a java.util.Properties file of name = value pairs, with a few reserved
 * "$secstore." entries (system id, encryption flags, key check). An encrypted store keeps its
 * values AES/GCM-encrypted (Base64) under a key derived (PBKDF2) from a key phrase and the system
 * id; the key file holds either that key phrase ("phrase:...") or only the derived key
 * ("key:..."). Data encrypted with encrypt/encryptStream uses the same key; encryptString and
 * decryptString take the caller's own key from generateKey. The key-phrase migrations keep the
 * old files as "<file>.bak" until deleteBackupFiles, recover puts them back, and reencrypt* turn
 * data of the old key into data of the new one.
 */
package com.sap.security.core.server.secstorefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecStoreFS {

  private static final String RESERVED = "$secstore.";
  private static final String SID_ENTRY = RESERVED + "sid";
  private static final String ENCRYPTED_ENTRY = RESERVED + "encrypted";
  private static final String KEY_REQUIRED_ENTRY = RESERVED + "keyRequired";
  private static final String CHECK_ENTRY = RESERVED + "check";
  private static final String CHECK_TEXT = "SecStoreFS";
  private static final String PHRASE_PREFIX = "phrase:";
  private static final String KEY_PREFIX = "key:";
  private static final String BACKUP_SUFFIX = ".bak";
  private static final int IV_LENGTH = 12;
  private static final int TAG_LENGTH = 16;
  private static final SecureRandom RANDOM = new SecureRandom();

  private static String sid;
  private static String defaultStoreFile;
  private static String defaultKeyFile;

  private String storeFile;
  private String keyFile;
  private Properties store;
  private byte[] storeKey;

  public static void setSID(String systemId) {
    sid = systemId;
  }

  public static void setDefaultFilenames(String storeFilename, String keyFilename) {
    defaultStoreFile = storeFilename;
    defaultKeyFile = keyFilename;
  }

  public void setFilenames(String storeFilename, String keyFilename) {
    storeFile = storeFilename;
    keyFile = keyFilename;
  }

  private String storeFile() {
    return storeFile != null ? storeFile : defaultStoreFile;
  }

  private String keyFile() {
    return storeFile != null ? keyFile : defaultKeyFile;
  }

  // ---------------------------------------------------------------- store

  public void openExistingStore() throws InvalidStateException, FileIOException, FileMissingException,
      FileInvalidException, NoEncryptionException, WrongKeyException, NoHashException, NoSIDException {
    if (store != null) {
      throw new InvalidStateException("The secure store is already open");
    }
    checkSID();
    Properties props = load(storeFile());
    if (!sid.equals(props.getProperty(SID_ENTRY))) {
      throw new FileInvalidException("The secure store [" + storeFile() + "] is not a store of system [" + sid + "]");
    }
    if (Boolean.parseBoolean(props.getProperty(ENCRYPTED_ENTRY))) {
      byte[] key = readKey(keyFile());
      try {
        if (!CHECK_TEXT.equals(new String(decrypt(key, Base64.getDecoder().decode(props.getProperty(CHECK_ENTRY, ""))),
            StandardCharsets.UTF_8))) {
          throw new WrongKeyException("The key does not open the secure store");
        }
      } catch (GeneralSecurityException | IllegalArgumentException e) {
        throw new WrongKeyException("The key does not open the secure store");
      }
      storeKey = key;
    }
    store = props;
  }

  public void createStoreWithoutEncryption() throws SecStoreFSException {
    checkSID();
    Properties props = new Properties();
    props.setProperty(SID_ENTRY, sid);
    props.setProperty(ENCRYPTED_ENTRY, "false");
    save(storeFile(), props);
    store = props;
    storeKey = null;
  }

  /** Creates an encrypted store whose key phrase is made here and kept in the key file. */
  public void createStoreWithEncryption() throws SecStoreFSException {
    checkSID();
    if (keyFile() == null) {
      throw new NoEncryptionException("No key file is named for the secure store");
    }
    byte[] phrase = new byte[24];
    RANDOM.nextBytes(phrase);
    String keyPhrase = Base64.getEncoder().encodeToString(phrase);
    byte[] key = deriveKey(keyPhrase);
    writeKeyFile(keyFile(), keyPhrase, key, true);
    Properties props = new Properties();
    props.setProperty(SID_ENTRY, sid);
    props.setProperty(ENCRYPTED_ENTRY, "true");
    props.setProperty(KEY_REQUIRED_ENTRY, "false");
    props.setProperty(CHECK_ENTRY, encryptValue(key, CHECK_TEXT));
    save(storeFile(), props);
    store = props;
    storeKey = key;
  }

  public boolean isEncryptionPossible() {
    try {
      Cipher.getInstance("AES/GCM/NoPadding");
      return true;
    } catch (GeneralSecurityException e) {
      return false;
    }
  }

  public boolean isEncrypted() throws InvalidStateException {
    checkOpen();
    return storeKey != null;
  }

  /** Whether the store's encryption rests on a key phrase given by the user. */
  public boolean isKeyRequired() throws InvalidStateException {
    checkOpen();
    return storeKey != null && Boolean.parseBoolean(store.getProperty(KEY_REQUIRED_ENTRY));
  }

  public Properties getStringPairs() throws SecStoreFSException {
    checkOpen();
    Properties pairs = new Properties();
    for (String name : store.stringPropertyNames()) {
      if (!name.startsWith(RESERVED)) {
        pairs.setProperty(name, readValue(name));
      }
    }
    return pairs;
  }

  public String getStringValue(String name) throws SecStoreFSException {
    checkOpen();
    if (name.startsWith(RESERVED) || store.getProperty(name) == null) {
      throw new NotFoundException("No entry [" + name + "] in the secure store");
    }
    return readValue(name);
  }

  public void insertPair(String name, String value) throws SecStoreFSException {
    checkOpen();
    if (name.startsWith(RESERVED) || store.getProperty(name) != null) {
      throw new SecStoreFSException("The secure store already holds an entry [" + name + "]");
    }
    writeValue(name, value);
  }

  public void updatePair(String name, String value) throws SecStoreFSException {
    checkOpen();
    if (name.startsWith(RESERVED) || store.getProperty(name) == null) {
      throw new NotFoundException("No entry [" + name + "] in the secure store");
    }
    writeValue(name, value);
  }

  public void deletePair(String name) throws SecStoreFSException {
    checkOpen();
    if (name.startsWith(RESERVED) || store.remove(name) == null) {
      throw new NotFoundException("No entry [" + name + "] in the secure store");
    }
    save(storeFile(), store);
  }

  /** Encrypts an unencrypted store under the given key phrase; the old files are kept as backup. */
  public void migrateUnencrypted2Encrypted(String keyPhrase, boolean storeKeyPhraseInFile) throws SecStoreFSException {
    checkOpen();
    if (storeKey != null) {
      throw new InvalidStateException("The secure store is already encrypted");
    }
    rekey(keyPhrase, storeKeyPhraseInFile);
  }

  /** Encrypts the store under a new key phrase; the old files are kept as backup. */
  public void migrateEncryptionKey(String keyPhrase, boolean storeKeyPhraseInFile) throws SecStoreFSException {
    checkOpen();
    if (storeKey == null) {
      throw new NoEncryptionException("The secure store is not encrypted");
    }
    rekey(keyPhrase, storeKeyPhraseInFile);
  }

  private void rekey(String keyPhrase, boolean storeKeyPhraseInFile) throws SecStoreFSException {
    if (keyFile() == null) {
      throw new NoEncryptionException("No key file is named for the secure store");
    }
    Properties pairs = getStringPairs();
    byte[] key = deriveKey(keyPhrase);
    backup(storeFile());
    backup(keyFile());
    writeKeyFile(keyFile(), keyPhrase, key, storeKeyPhraseInFile);
    Properties props = new Properties();
    props.setProperty(SID_ENTRY, sid);
    props.setProperty(ENCRYPTED_ENTRY, "true");
    props.setProperty(KEY_REQUIRED_ENTRY, "true");
    props.setProperty(CHECK_ENTRY, encryptValue(key, CHECK_TEXT));
    for (String name : pairs.stringPropertyNames()) {
      props.setProperty(name, encryptValue(key, pairs.getProperty(name)));
    }
    save(storeFile(), props);
    store = props;
    storeKey = key;
  }

  public void deleteBackupFiles() throws SecStoreFSException {
    for (String name : new String[] {storeFile(), keyFile()}) {
      if (name != null) {
        File backup = new File(name + BACKUP_SUFFIX);
        if (backup.exists() && !backup.delete()) {
          throw new FileIOException("Cannot delete [" + backup + "]");
        }
      }
    }
  }

  /** Puts the backup files back in place; with reopen the store is opened again from them. */
  public void recover(boolean reopen) throws SecStoreFSException {
    boolean found = false;
    for (String name : new String[] {storeFile(), keyFile()}) {
      if (name != null) {
        File backup = new File(name + BACKUP_SUFFIX);
        if (backup.exists()) {
          found = true;
          try {
            Files.move(backup.toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
          } catch (IOException e) {
            throw new FileIOException("Cannot restore [" + name + "]: " + e.getMessage());
          }
        }
      }
    }
    if (!found) {
      throw new FileMissingException("No backup of the secure store [" + storeFile() + "]");
    }
    store = null;
    storeKey = null;
    if (reopen) {
      openExistingStore();
    }
  }

  // ---------------------------------------------------------------- data

  /** A new random key for encryptString and decryptString. */
  public byte[] generateKey() {
    byte[] key = new byte[16];
    RANDOM.nextBytes(key);
    return key;
  }

  public String encryptString(String text, byte[] key) throws SecStoreFSException {
    return encryptValue(key, text);
  }

  public String decryptString(String text, byte[] key) throws SecStoreFSException {
    try {
      return new String(decrypt(key, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new WrongKeyException("The text cannot be decrypted with this key");
    }
  }

  /** Encrypts with the key of the store named by the file names (or the default ones). */
  public byte[] encrypt(byte[] bytes) throws SecStoreFSException {
    return encrypt(currentKey(), bytes);
  }

  public byte[] decrypt(byte[] bytes) throws SecStoreFSException {
    return decryptChecked(currentKey(), bytes);
  }

  /** Decrypts data of the store key that the given key phrase yields. */
  public byte[] decrypt(byte[] bytes, String keyPhrase) throws SecStoreFSException {
    return decryptChecked(deriveKey(keyPhrase), bytes);
  }

  public InputStream encryptStream(InputStream stream) throws SecStoreFSException {
    return new ByteArrayInputStream(encrypt(readAll(stream)));
  }

  public InputStream decryptStream(InputStream stream) throws SecStoreFSException {
    return new ByteArrayInputStream(decrypt(readAll(stream)));
  }

  public InputStream decryptStream(InputStream stream, String keyPhrase) throws SecStoreFSException {
    return new ByteArrayInputStream(decrypt(readAll(stream), keyPhrase));
  }

  /** The length of a stream after encryption (mode 1) or after decryption (any other mode). */
  public long getStreamLength(long length, int mode) {
    return mode == 1 ? length + IV_LENGTH + TAG_LENGTH : length - IV_LENGTH - TAG_LENGTH;
  }

  /** Turns data encrypted with encryptString's key into data of the store key. */
  public byte[] migrateBytes(byte[] bytes, byte[] key) throws SecStoreFSException {
    return encrypt(decryptChecked(key, bytes));
  }

  /** Turns unencrypted data into data of the store key. */
  public InputStream migrateStream(InputStream stream) throws SecStoreFSException {
    return encryptStream(stream);
  }

  /** Turns data of the store key before the last key migration into data of the current key. */
  public byte[] reencryptBytes(byte[] bytes) throws SecStoreFSException {
    return encrypt(decryptChecked(oldKey(), bytes));
  }

  public InputStream reencryptStream(InputStream stream) throws SecStoreFSException {
    return new ByteArrayInputStream(reencryptBytes(readAll(stream)));
  }

  // ---------------------------------------------------------------- helpers

  private void checkOpen() throws InvalidStateException {
    if (store == null) {
      throw new InvalidStateException("The secure store is not open");
    }
  }

  private static void checkSID() throws NoSIDException {
    if (sid == null) {
      throw new NoSIDException("No system id is set for the secure store");
    }
  }

  private String readValue(String name) throws SecStoreFSException {
    String value = store.getProperty(name);
    if (storeKey == null) {
      return value;
    }
    return new String(decryptChecked(storeKey, Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
  }

  private void writeValue(String name, String value) throws SecStoreFSException {
    store.setProperty(name, storeKey == null ? value : encryptValue(storeKey, value));
    save(storeFile(), store);
  }

  private byte[] currentKey() throws SecStoreFSException {
    if (storeKey != null) {
      return storeKey;
    }
    if (keyFile() == null) {
      throw new NoEncryptionException("No key file is named for the secure store");
    }
    checkSID();
    storeKey = readKey(keyFile());
    return storeKey;
  }

  private byte[] oldKey() throws SecStoreFSException {
    if (keyFile() == null) {
      throw new NoEncryptionException("No key file is named for the secure store");
    }
    checkSID();
    return readKey(keyFile() + BACKUP_SUFFIX);
  }

  private static byte[] readKey(String keyFilename) throws FileMissingException, FileIOException, NoHashException {
    if (keyFilename == null) {
      throw new FileMissingException("No key file is named for the secure store");
    }
    String content;
    try (InputStream in = new FileInputStream(keyFilename)) {
      content = new String(readAll(in), StandardCharsets.UTF_8).trim();
    } catch (java.io.FileNotFoundException e) {
      throw new FileMissingException("The key file [" + keyFilename + "] does not exist");
    } catch (IOException | FileIOException e) {
      throw new FileIOException("Cannot read the key file [" + keyFilename + "]: " + e.getMessage());
    }
    if (content.startsWith(PHRASE_PREFIX)) {
      return deriveKey(content.substring(PHRASE_PREFIX.length()));
    }
    if (content.startsWith(KEY_PREFIX)) {
      return Base64.getDecoder().decode(content.substring(KEY_PREFIX.length()));
    }
    throw new FileIOException("The key file [" + keyFilename + "] holds no key");
  }

  private static void writeKeyFile(String keyFilename, String keyPhrase, byte[] key, boolean withPhrase)
      throws FileIOException {
    String content = withPhrase ? PHRASE_PREFIX + keyPhrase : KEY_PREFIX + Base64.getEncoder().encodeToString(key);
    try (OutputStream out = new FileOutputStream(keyFilename)) {
      out.write(content.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new FileIOException("Cannot write the key file [" + keyFilename + "]: " + e.getMessage());
    }
  }

  private static byte[] deriveKey(String keyPhrase) throws NoHashException {
    try {
      PBEKeySpec spec = new PBEKeySpec(keyPhrase.toCharArray(), ("SecStoreFS/" + sid).getBytes(StandardCharsets.UTF_8),
          10000, 128);
      return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    } catch (GeneralSecurityException e) {
      throw new NoHashException("Cannot derive a key from the key phrase: " + e.getMessage());
    }
  }

  private static Properties load(String filename) throws FileMissingException, FileIOException {
    if (filename == null || !new File(filename).exists()) {
      throw new FileMissingException("The secure store file [" + filename + "] does not exist");
    }
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(filename)) {
      props.load(in);
    } catch (IOException e) {
      throw new FileIOException("Cannot read the secure store [" + filename + "]: " + e.getMessage());
    }
    return props;
  }

  private static void save(String filename, Properties props) throws SecStoreFSException {
    if (filename == null) {
      throw new FileMissingException("No secure store file is named");
    }
    try (OutputStream out = new FileOutputStream(filename)) {
      props.store(out, "secure store");
    } catch (IOException e) {
      throw new FileIOException("Cannot write the secure store [" + filename + "]: " + e.getMessage());
    }
  }

  private static void backup(String filename) throws FileIOException {
    File file = new File(filename);
    if (file.exists()) {
      try {
        Files.copy(file.toPath(), new File(filename + BACKUP_SUFFIX).toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
        throw new FileIOException("Cannot back up [" + filename + "]: " + e.getMessage());
      }
    }
  }

  private static byte[] readAll(InputStream in) throws FileIOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
      return out.toByteArray();
    } catch (IOException e) {
      throw new FileIOException("Cannot read the data: " + e.getMessage());
    }
  }

  private static String encryptValue(byte[] key, String text) throws SecStoreFSException {
    return Base64.getEncoder().encodeToString(encrypt(key, text.getBytes(StandardCharsets.UTF_8)));
  }

  private static byte[] encrypt(byte[] key, byte[] bytes) throws NoEncryptionException {
    try {
      byte[] iv = new byte[IV_LENGTH];
      RANDOM.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, iv));
      byte[] sealed = cipher.doFinal(bytes);
      byte[] result = new byte[IV_LENGTH + sealed.length];
      System.arraycopy(iv, 0, result, 0, IV_LENGTH);
      System.arraycopy(sealed, 0, result, IV_LENGTH, sealed.length);
      return result;
    } catch (GeneralSecurityException e) {
      throw new NoEncryptionException("Cannot encrypt: " + e.getMessage());
    }
  }

  private static byte[] decrypt(byte[] key, byte[] bytes) throws GeneralSecurityException {
    if (bytes.length < IV_LENGTH + TAG_LENGTH) {
      throw new AEADBadTagException("The data is too short");
    }
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, bytes, 0, IV_LENGTH));
    return cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
  }

  private static byte[] decryptChecked(byte[] key, byte[] bytes) throws WrongKeyException {
    try {
      return decrypt(key, bytes);
    } catch (GeneralSecurityException e) {
      throw new WrongKeyException("The data cannot be decrypted with this key");
    }
  }
}
