package com.sap.engine.session.failover;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p/>
 * This interface have to be implementated by every persist model which will be used for failover mechanysm
 */
public interface PersistentModel {

  /**
   * Storage type code of this model; the meaning of each value is set by implementations.
   */
  public int storageType();

  public String sessionId();

  public boolean available();

  /**
   * Expiration time of the persisted data, kept as a long and changed through updateExpTime.
   */
  public long expTime();

  public void updateExpTime(long time);

  /**
   * @return FileOutpitStream or null if operation fail.
   */
  public OutputStream getOutputStrem();

  /**
   * @return FileInputStream or null if operation fail.
   */
  public InputStream getInputStream();

  /**
   * @return FileOutpitStream or null if operation fail.
   */
  public OutputStream getOutputStrem(String persistLocation);

  /**
   * @return FileInputStream or null if operation fail.
   */
  public InputStream getInputStream(String persistLocation);

  /**
   * This method have to persist data which has been fail over.
   */
  public void writeData(String persistLocation, byte[] data);

  /**
   * This method reads previousely failed over data.
   */
  public void readData(String persistLocation);

  /**
   * This mathod have to delete failed over data.
   */
  public void remove();

  /**
   * This method tries to create, if not exist, and lock, returns true if succeed.
   */
  public boolean tryLock();
}
