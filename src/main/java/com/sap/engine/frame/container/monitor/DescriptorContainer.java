package com.sap.engine.frame.container.monitor;

import com.sap.engine.frame.ServiceException;

import java.io.File;
import java.io.InputStream;

/**
 * The persistent entries (descriptor files) of a component, stored globally or for the local
 * instance.
 */
public interface DescriptorContainer {

  /**
   * @return the content of the entry, or <code>null</code> if there is none
   */
  public InputStream getPersistentEntryStream(String name, boolean global);

  public void setPersistentEntryStream(String name, InputStream stream, boolean global);

  public void setPersistentEntryFile(String name, File file, boolean global);

  public void removePersistentEntry(String name, boolean global) throws ServiceException;

  /**
   * Stores the content of the file as a secured (encrypted) entry.
   */
  public void setSecuredPersistentEntryFile(String name, File file, boolean global);

  public void removeSecuredPersistentEntry(String name, boolean global) throws ServiceException;
}
