/*
 * Implements the crypter by delegating to a SecStoreFS instance. String encryption and decryption,
 * and migrateBytes, also pass a secret key read lazily from the file secretkey in the root
 * configuration configmanager_internal. If that configuration does not exist, it is created with a
 * freshly generated key, with retries while it is locked. The key is cached under m_monitor, and
 * once reencryptSecureContent has run, every key-based call fails.
 */
package com.sap.engine.core.configuration.impl.security;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InvalidProtectionDomainException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * This is the crypter class. It is used for encyrpting and decrypting strings and for encrypting streams (secure_content).
 * The secret key is kept in an internal configuration.
 */

public class CrypterImpl implements Crypter {

  /**
   * Name of the file inside configmanager_internal that holds the secret key bytes.
   */
  private static String SEC_KEY_FILE_NAME = "secretkey";

  private SecStoreFS m_secStore;
  /**
   * Cached secret key; it stays null until the first key-based call loads it, and it is read and
   * written only under m_monitor.
   */
  private byte[] m_secretKey = null;
  private ConfigurationHandlerFactory m_configManager;
  private Object m_monitor = new Object();
  /**
   * Becomes true only after reencryptSecureContent returns normally and is never reset, so from
   * then on the instance refuses key-based operations.
   */
  private boolean m_isReencryptionFinished = false;

  private static final Location LOCATION = Location.getLocation(CrypterImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

  public CrypterImpl(ConfigurationHandlerFactory configManager) {
    m_secStore = new SecStoreFS();
    m_configManager = configManager;
  }

  public String encrypt(String str) throws ConfigurationException {
    try {
      return m_secStore.encryptString(str, getSecretKey());
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public String decrypt(String str) throws ConfigurationException {
    try {
      return m_secStore.decryptString(str, getSecretKey());
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Retries until the configuration exists. A lock sleeps 100 ms and tries again with no limit,
   * while NameAlreadyExistsException means the configuration is already there, so nothing is
   * written. All configurations are closed after every attempt, including a committed one. Other
   * exceptions propagate.
   */
  private void provideInternalConfig(ConfigurationHandler handler) throws Exception {
    boolean exit = false;
    while (exit != true) {
      try {
        Configuration internalCfg = handler.createRootConfiguration("configmanager_internal");
        byte[] secKey = m_secStore.generateKey();
        internalCfg.addFileAsStream (SEC_KEY_FILE_NAME, new ByteArrayInputStream(secKey));
        handler.commit();
        exit = true;
      } catch(ConfigurationLockedException locked) {
        if (LOCATION.beDebug()) {
          SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot obtain an internal configuration", locked);
        }
        Thread.sleep(100);
      } catch(NameAlreadyExistsException exists) {
        exit = true;
      } finally {
        handler.closeAllConfigurations();
      }
    }
  }

  /**
   * Loops until the open succeeds: a locked configuration waits 100 ms, and a missing one is
   * created by provideInternalConfig before the next attempt opens it.
   */
  private Configuration getInternalConfig(ConfigurationHandler handler, int accessType) throws Exception {
    Configuration internalCfg = null;
    for (;;) {
      try {
        internalCfg = handler.openConfiguration("configmanager_internal", accessType);
        break;
      } catch(ConfigurationLockedException locked) {
        if (LOCATION.beDebug()) {
          SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot obtain an internal configuration with access ["+accessType+"]", locked);
        }
        Thread.sleep(100);
      } catch (NameNotFoundException e) {
        provideInternalConfig(handler);
      }
    }
    return internalCfg;
  }

  private byte[] getSecretKeyFromConfig(Configuration internalCfg) throws ConfigurationException {
    try {
      InputStream in = internalCfg.getFile(SEC_KEY_FILE_NAME);
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

      // The chunk size only affects the number of reads; a 4500-byte key file needs at least
      // three.
      byte[] buf = new byte[2000];
      int br = 0;
      while((br = in.read(buf)) != -1) {
        byteOut.write(buf, 0, br);
      }
      byteOut.flush();
      in.close();
      return byteOut.toByteArray();
    } catch (Exception e) {
      // Configuration errors pass through unchanged; anything else, such as an IOException from
      // the stream, is wrapped.
      if (e instanceof ConfigurationException) {
        throw (ConfigurationException) e;
      }
      throw new ConfigurationException(e);
    }
  }

  /**
   * The key is fully copied into a byte array before the finally block closes every configuration
   * of this handler.
   */
  private byte[] getSecretKeyFromCM() throws ConfigurationException {
    ConfigurationHandler cmConnection = m_configManager.getConfigurationHandler();
    try {
      Configuration internalCfg = getInternalConfig(cmConnection, 0);
      return getSecretKeyFromConfig(internalCfg);
    } catch (Exception e) {
      if (e instanceof ConfigurationException) {
        throw (ConfigurationException) e;
      }
      throw new ConfigurationException(e);
    } finally {
      cmConnection.closeAllConfigurations();
    }
  }

  /**
   * The re-encryption flag is checked before the cache, so even a cached key is refused with
   * kernel_1536 after re-encryption. Holding m_monitor during the load means concurrent first
   * callers read the configuration only once.
   */
  private byte[] getSecretKey() throws ConfigurationException {
    synchronized (m_monitor) {
      if (m_isReencryptionFinished) {
        throw new ConfigurationException("kernel_1536");
      }
      if (m_secretKey == null) {
        m_secretKey = getSecretKeyFromCM();
      }
      return m_secretKey;
    }
  }

  /**
   * The byte and stream methods below, except migrateBytes, call SecStoreFS without the stored
   * secret key, so they neither load the internal configuration nor check the re-encryption flag.
   */
  public byte[] encryptBytes(byte[] bytes) throws ConfigurationException {
    try {
      return m_secStore.encrypt(bytes);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public byte[] decryptBytes(byte[] bytes) throws ConfigurationException {
    try {
      return m_secStore.decrypt(bytes);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public InputStream encryptStream(InputStream stream) throws ConfigurationException {
    try {
      return m_secStore.encryptStream(stream);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public InputStream decryptStream(InputStream stream) throws ConfigurationException {
    try {
      return m_secStore.decryptStream(stream);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Passes a fixed second argument of 1 and narrows the SecStoreFS result to int.
   */
  public int getStreamLengthForEncryptedStream(long oldStreamLength) throws ConfigurationException {
    try {
      return (int) m_secStore.getStreamLength(oldStreamLength, 1);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Unlike migrateStreams, this passes the stored secret key, so it fails once re-encryption has
   * finished.
   */
  public byte[] migrateBytes(byte[] bytes) throws ConfigurationException {
    try {
      return m_secStore.migrateBytes(bytes, getSecretKey());
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public InputStream migrateStreams(InputStream stream) throws ConfigurationException {
    try {
      return m_secStore.migrateStream(stream);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Both key-phrase variants use the caller's phrase instead of the stored key, so the
   * re-encryption flag does not affect them.
   */
  public byte[] decryptBytesWithKeyPhrase(byte[] bytes, String keyPhrase) throws ConfigurationException {
    try {
      return m_secStore.decrypt(bytes, keyPhrase);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public InputStream decryptStreamWithKeyPhrase(InputStream stream, String keyPhrase) throws ConfigurationException {
    try {
      return m_secStore.decryptStream(stream, keyPhrase);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public byte[] reencryptBytes(byte[] bytes) throws ConfigurationException {
    try {
      return m_secStore.reencryptBytes(bytes);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  public InputStream reencryptStream(InputStream stream) throws ConfigurationException {
    try {
      return m_secStore.reencryptStream(stream);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Refused with kernel_1500 while the environment is online. A configuration handler is obtained
   * only for its transaction id, which the persistence handler receives. The finished flag is set
   * only when re-encryption returns normally; if it throws, the flag stays false and key-based
   * calls keep working.
   */
  public void reencryptSecureContent() throws ConfigurationException {

    Environment env = Environment.getInstance();

    if (env.isOnline()) {
      throw new ConfigurationException("kernel_1500", new Object[]{"Reencryption in online mode is not supported, it is only supported in offline mode."});
    }

    // reencrypt the secure content
    ConfigurationHandler cfgHandler = m_configManager.getConfigurationHandler();
    env.getPersistenceHandler().reencryptAllSecureContent(cfgHandler.getTransactionId());
    synchronized (m_monitor) {
      m_isReencryptionFinished = true;
    }

  }

  /**
   * The caller's component comes from ProtectionDomainFactory; a null result is rejected with
   * InvalidProtectionDomainException kernel_1700 instead of being returned.
   */
  public String getProtectionDomainName() throws ConfigurationException {
    String domainStr = ProtectionDomainFactory.getCallerComponentCM();
    if (domainStr == null) {
      throw new InvalidProtectionDomainException("kernel_1700");
    }
    return domainStr;
  }

  public boolean checkProtectionDomainName(String domainName) throws ConfigurationException {
    return ProtectionDomainFactory.compareActualCallerCM(domainName);
  }

  /**
   * Drops both references, so any later call that reaches m_secStore or m_configManager hits a
   * null reference; the methods with a catch-all rethrow that as a ConfigurationException.
   */
  public void deinitializeCryptoUtility() {
    m_configManager = null;
    m_secStore = null;
  }

}
