package com.sap.engine.services.failover.db;

import com.sap.engine.services.failover.exceptions.PersistentStorageException;

/**
 * Storage of serialized sessions keyed by application name and session id.
 */
public interface SessionPersistentStorage {

  /**
  * Reads session object from persistent storage.
  * @param applicationName the application name where the session belongs to. It is used for primary key.
  * @param sessionId the session id. It is used for primary key.
  * @return the serialized session object.
  */
  public byte[] readSession(String applicationName, String sessionId) throws PersistentStorageException;


  /**
  * Writes session object in persistent storage. Updates the existing row or inserts a new one if none exists.
  * @param applicationName the application name where the session belongs to. It is used for primary key.
  * @param sessionId the session id. It is used for primary key.
  * @param sessionObject the byte representation of session.
  * @param expirationDuration the time interval in milliseconds until the session expires; 0 means no expiration.
  */

  public void writeSession(String applicationName, String sessionId, byte[] sessionObject, long expirationDuration) throws PersistentStorageException;


  /**
  * Creates (inserts new row) session object in persistent storage.
  * @param applicationName the application name where the session belongs to. It is used for primary key.
  * @param sessionId the session id. It is used for primary key.
  * @param sessionObject the byte representation of session.
  * @param expirationDuration the time interval in milliseconds until the session expires; 0 means no expiration.
  */
  public void createSession(String applicationName, String sessionId, byte[] sessionObject, long expirationDuration) throws PersistentStorageException;


  /**
  * Updates session object in persistent storage. Does only update an existing row and does not create (insert new row) one.
  * @param applicationName the application name where the session belongs to. It is used for primary key.
  * @param sessionId the session id. It is used for primary key.
  * @param sessionObject the byte representation of session.
  * @param expirationDuration the time interval in milliseconds until the session expires; 0 means no expiration.
  */
  public void updateSession(String applicationName, String sessionId, byte[] sessionObject, long expirationDuration) throws PersistentStorageException;


  /**
  * Deletes session object from persistent storage.
  * @param applicationName the application name where the session belongs to. It is used for primary key.
  * @param sessionId the session id. It is used for primary key.
  */
  public void deleteSession(String applicationName, String sessionId) throws PersistentStorageException;


  /**
  * Deletes all sessions which belongs to the same application name.
  * @param applicationName the application name where the sessions belongs to. It is used for primary key.
  */
  public void deleteAllSessions(String applicationName) throws PersistentStorageException;
}
