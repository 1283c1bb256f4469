package com.sap.engine.services.dc.api.explorer;

import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.ScaId;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.Sdu;

/**
 * Provides functionality for exploring a Deployment Repository on the server. It also provides access to Sda,
 * Sca and Sdu objects which are provided from the Deployment Repository. Objects of Sca and Sdu are
 * provided as they are represented on the server.
 */
public interface RepositoryExplorer {

 /**
  * Retrieves the <code>Sda</code> in the Deployment Repository specified by the given name and vendor (or <code>null</code> if none).
  * @param name  Name of the <code>Sda</code>.
  * @param vendor   Vendor of the <code>Sda</code>.
  * @exception  RepositoryExplorerException  Thrown in case of any problem occurs during retrieving the <code>Sda</code>.
  *         The root cause exception is wrapped and the original throwable is available via <CODE>getCause()</CODE> method.
  */
  public Sda findSda(String name, String vendor) throws RepositoryExplorerException;

  /**
    * Retrieves the <code>Sca</code> in the Deployment Repository specified by the given name and vendor (or <code>null</code> if none).
    * @param name  Name of the <code>Sca</code>.
    * @param vendor   Vendor of the <code>Sca</code>.
    * @exception  RepositoryExplorerException  Thrown in case of any problem occurs during retrieving the <code>Sca</code>
    * The root cause exception is wrapped and the original throwable is available via <CODE>getCause()</CODE> method.
    */
 public Sca findSca(String name, String vendor) throws RepositoryExplorerException;

  /**
    * Retrieves all of the <code>Sca</code>s and all standalone <code>Sda</code>s in the Deployment Repository.
    * @return <code>Sca</code> and standalone <code>Sda</code>.
    * @exception  RepositoryExplorerException  Thrown in case of any problem occurs during retrieving the <code>Sca</code>s and standalone <code>Sda</code>s.
    *         The root cause exception is wrapped and the original throwable is available via <CODE>getCause()</CODE> method.
    */
 public Sdu[] findAll() throws RepositoryExplorerException;

 /**
    * Retrieves all of the top level components (Sca or Sda) in the Deployment Repository.
    * @return top level components (Sca or Sda).
    * @exception  RepositoryExplorerException  Thrown in case of any problem occurs during retrieving the <code>Sca</code>s and standalone <code>Sda</code>s.
    *               The root cause exception is wrapped and the original throwable is available via <CODE>getCause()</CODE> method.
    */
 public Sdu[] fetchTopLevelComponents() throws RepositoryExplorerException;


 /**
    * Fetches all the children of the <code>Sca</code> specified by the given scaId.
    * @param  scaId  the scaId of the <code>Sca</code> .
    * @return current metadata regarding all the children of the <code>Sca</code>.
    * @exception  RepositoryExplorerException  Thrown in case of any problem occurs during retrieving the <code>Sca</code>
    *          The root cause exception is wrapped and the original throwable is available via <CODE>getCause()</CODE> method.
    */
 public Sda[] fetchChildren(ScaId scaId) throws RepositoryExplorerException;

}
