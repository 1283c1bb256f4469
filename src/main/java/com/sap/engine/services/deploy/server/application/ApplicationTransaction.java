package com.sap.engine.services.deploy.server.application;

import com.sap.engine.services.deploy.container.ComponentNotDeployedException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.server.DTransaction;
import com.sap.engine.services.deploy.server.TransactionCommunicator;
import com.sap.engine.services.deploy.server.TransactionStatistics;

/**
 * An operation on one application (module) of the deploy service, run through its phases: begin,
 * prepare, then commit, or rollback when a phase fails. The Local phases are the same operation as
 * another node of the cluster runs it when it is told of it.
 */
public abstract class ApplicationTransaction implements DTransaction {

  protected TransactionCommunicator communicator = null;
  protected int clusterID = -1;

  private String moduleID = null;
  private byte moduleType = 0;
  private String transactionType = null;
  private boolean unregister = false;
  private long beginTime = -1;
  private TransactionStatistics[] statistics = null;
  private char lockType = 0;
  private boolean successfullyFinished = false;

  public void setTransactionCommunicator(TransactionCommunicator communicator) {
    this.communicator = communicator;
    this.clusterID = communicator.getClusterID();
  }

  public TransactionCommunicator getTransactionCommunicator() {
    return communicator;
  }

  public void setModuleID(String moduleID) {
    this.moduleID = moduleID;
  }

  public String getModuleID() {
    return moduleID;
  }

  public void setModuleType(byte moduleType) {
    this.moduleType = moduleType;
  }

  public byte getModuleType() {
    return moduleType;
  }

  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }

  public String getTransactionType() {
    return transactionType;
  }

  public DTransaction getChildTransaction() {
    return null;
  }

  /**
   * The other nodes of the cluster: a node alone has none.
   */
  public int[] getOtherServerIDs() {
    return new int[0];
  }

  public void setUnregister(boolean unregister) {
    this.unregister = unregister;
  }

  public boolean unregister() {
    return unregister;
  }

  /**
   * Runs begin and prepare and commits; a failed prepare is rolled back, and so is the begin.
   */
  public void makeAllPhases() throws DeploymentException, ComponentNotDeployedException {
    setBeginTime(System.currentTimeMillis());
    begin();
    try {
      prepare();
    } catch (DeploymentException de) {
      rollbackPrepare();
      rollback();
      throw de;
    } catch (RuntimeException re) {
      rollbackPrepare();
      rollback();
      throw re;
    }
    commit();
    successfullyFinished = true;
  }

  public void makeAllPhasesLocal() throws DeploymentException, ComponentNotDeployedException {
    setBeginTime(System.currentTimeMillis());
    beginLocal();
    try {
      prepareLocal();
    } catch (DeploymentException de) {
      rollbackPrepareLocal();
      rollbackLocal();
      throw de;
    } catch (RuntimeException re) {
      rollbackPrepareLocal();
      rollbackLocal();
      throw re;
    }
    commitLocal();
    successfullyFinished = true;
  }

  public void setBeginTime(long time) {
    beginTime = time;
  }

  public long getBeginTime() {
    return beginTime;
  }

  public TransactionStatistics[] getStatistics() {
    return statistics;
  }

  public void setStatistics(TransactionStatistics[] statistics) {
    this.statistics = statistics;
  }

  public TransactionStatistics getCurrentStatistics() {
    return statistics == null || statistics.length == 0 ? null : statistics[statistics.length - 1];
  }

  public boolean needForTransaction() {
    return true;
  }

  public boolean isSuccessfullyFinished() {
    return successfullyFinished;
  }

  public char getLockType() {
    return lockType;
  }

  public void setLockType(char lockType) {
    this.lockType = lockType;
  }
}
