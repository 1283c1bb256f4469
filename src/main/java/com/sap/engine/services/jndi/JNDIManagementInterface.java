package com.sap.engine.services.jndi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * The naming service's management interface (reached remotely through its P4 stub): the
 * permissions of the naming operations, the tree of bindings and of users with their permissions,
 * and the sizes of the tree and of the lookup cache.
 */
public interface JNDIManagementInterface extends ManagementInterface, Remote {

  public Object getPermissions(String name) throws RemoteException;

  public Object getPermissions() throws RemoteException;

  public void addPermission(String name, String operation, boolean flag) throws RemoteException;

  public void removePermission(String name, String operation, boolean flag) throws RemoteException;

  /**
   * The naming tree as a tree of nodes (the GUI shows it as a javax.swing.tree.DefaultMutableTreeNode).
   */
  public Object listAllBindings() throws RemoteException;

  public Object getUsersTree() throws RemoteException;

  /**
   * The kilobytes of serialized objects in the lookup cache.
   */
  public int getByteArrayCacheSize();

  public int getBoundObjectsCount();

}
