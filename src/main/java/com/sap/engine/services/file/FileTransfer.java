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
   * @param parent the caller's file that the RemoteFile uploads from or downloads to
   * @param remotePath server path of the RemoteFile to be created
   * @throws RemoteException
   */
  public RemoteFile createRemoteFile(String parent, String remotePath) throws RemoteException;
  
  /**
   * Creates a new Remote File
   * 
   * @param parent the caller's file that the RemoteFile uploads from or downloads to
   * @param remotePath server path of the RemoteFile to be created
   * @throws RemoteException
   */
  public RemoteFile createRemoteFile(File parent, File remotePath) throws RemoteException;
}
