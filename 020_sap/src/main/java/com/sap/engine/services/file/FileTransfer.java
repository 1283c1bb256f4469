package com.sap.engine.services.file;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for creating transferable RemoteFiles
 */
public interface FileTransfer extends Remote {
  
  /**
   * Creates a new RemoteFile
   * 
   * @param parent server file space from where the relative remotePath should be resolved
   * @param remotePath server path of the RemoteFile to be created
   * @throws RemoteException
   */
  public RemoteFile createRemoteFile(String parent, String remotePath) throws RemoteException;
  
  /**
   * Creates a new Remote File
   * 
   * @param parent server file space from where the relative remotePath should be resolved
   * @param remotePath server path of the RemoteFile to be created
   * @throws RemoteException
   */
  public RemoteFile createRemoteFile(File parent, File remotePath) throws RemoteException;
}
