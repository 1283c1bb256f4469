package com.sap.engine.frame.state;

import com.sap.engine.frame.ServiceException;

import java.io.File;
import java.io.InputStream;

public interface PersistentContainer {

  /**
   * When removeAfterAccess is true the entry is removed once it has been read.
   */
  public InputStream getPersistentEntryStream(String name, boolean removeAfterAccess) throws ServiceException;

  public File getPersistentEntryFile(String name, boolean removeAfterAccess) throws ServiceException;

  /**
   * autoClose controls whether the container closes the given stream.
   */
  public void setPersistentEntryStream(String name, InputStream inputStream, boolean autoClose) throws ServiceException;

  public void setPersistentEntryFile(String name, File file, boolean removeAfterAccess) throws ServiceException;

  public void removePersistentEntry(String name, boolean recursive) throws ServiceException;

  /**
   * includeHierarchy controls whether nested entry names are listed too.
   */
  public String[] listPersistentEntryNames(boolean includeHierarchy) throws ServiceException;

  /**
   * @return the level to which the service's stored data has been migrated; 0 when it has never
   *         been migrated
   */
  public int getMigrationVersion() throws ServiceException;

  /**
   * Records the level to which the service's stored data has been migrated.
   */
  public void setMigrationVersion(int version) throws ServiceException;
}
