package com.sap.engine.services.failover.storage;

import com.sap.engine.services.failover.exceptions.PersistentStorageException;

/**
 * The failover service's interface: a session's state kept serialized under its application name and
 * session id, for another server node to read back.
 */
public interface PersistentStorage {

  /**
   * Serializes the session's state and stores it under the application name and session id.
   */
  public void serializeSession(String applicationName, String sessionId, Object session) throws PersistentStorageException;

  /**
   * Reads the session's state stored under the application name and session id, its classes loaded
   * by the application's loader.
   */
  public Object readSession(String applicationName, String sessionId, ClassLoader loader) throws PersistentStorageException;

  public void deleteSession(String applicationName, String sessionId) throws PersistentStorageException;

  public void deleteAllSessions(String applicationName) throws PersistentStorageException;
}
