/*
 * Declares the contract for a deployment transaction on one module, identified by module ID and
 * type. Each phase (begin, prepare, commit, rollback, rollbackPrepare) comes in a plain form and a
 * Local form, and makeAllPhases is declared beside them in both forms. The remaining methods
 * expose timing, statistics, lock type, a child transaction and other server IDs.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.services.deploy.container.ComponentNotDeployedException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;

public interface DTransaction {

  public String getModuleID();
  public byte getModuleType();
  public String getTransactionType();
  public DTransaction getChildTransaction();
  /**
   * Only the begin and makeAllPhases methods may throw ComponentNotDeployedException. Prepare
   * throws only DeploymentException, while commit and the rollbacks declare no checked exceptions.
   */
  public void begin() throws  DeploymentException, 
                              ComponentNotDeployedException;
  public void beginLocal() throws DeploymentException, 
                                  ComponentNotDeployedException;
  public void prepare() throws DeploymentException;
  public void prepareLocal() throws DeploymentException;
  public void commit();
  public void commitLocal();
  public void rollback();
  public void rollbackLocal();
  public void rollbackPrepare();
  public void rollbackPrepareLocal();
  public int[] getOtherServerIDs();
  public void setUnregister(boolean unregister);
  public boolean unregister();
  public void makeAllPhases() throws DeploymentException,
                                     ComponentNotDeployedException;
  public void makeAllPhasesLocal() throws DeploymentException,
                                          ComponentNotDeployedException;
  /**
   * Stop and cancel report trouble only through WarningException, never through
   * DeploymentException.
   */
  public void stop() throws WarningException;
  public void cancel() throws WarningException;
  public void setBeginTime(long time);
  public long getBeginTime();
  public TransactionStatistics[] getStatistics();
  public void setStatistics(TransactionStatistics[] statistics);
  public TransactionStatistics getCurrentStatistics();
  public boolean needForTransaction();
  public boolean isSuccessfullyFinished(); 
  /**
   * The lock type is a single char, read and written through this getter and setter pair.
   */
  public char getLockType();
  public void setLockType(char lockType);
}
