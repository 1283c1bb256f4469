/*
 * Holds one managed connection factory together with its transaction support level, aliases and
 * connection pool settings, in a serializable object. The constructor sets everything except the
 * adapter name, which stays null until setAdapterName is called, and every field can later be
 * replaced through its setter. poolingPropsInitialized inspects the five int pool settings to
 * decide whether usable pooling values were supplied.
 */
package com.sap.engine.services.connector.jca.deploy;

import java.io.Serializable;

import javax.resource.spi.ManagedConnectionFactory;

public class MCFWrapper implements Serializable {
  static final long serialVersionUID = 5973822491186568400l;
  private String adapterName;
  private ManagedConnectionFactory mcf;
  private int tr_support;
  private String[] aliases;
  /**
   * Pool settings; poolingPropsInitialized treats zero or negative values as not given.
   */
  private int initConn, maxConn, timeToWaitConn, connLifetime, runCleanupThread;

  public MCFWrapper(ManagedConnectionFactory mcf, int tr_support, String[] _aliases, int _initConn, int _maxConn,
                    int _timeToWaitConn, int _connLifetime, int _runCleanupThread) {
    this.mcf = mcf;
    this.tr_support = tr_support;
    this.aliases = _aliases;
    this.initConn = _initConn;
    this.maxConn = _maxConn;
    this.timeToWaitConn = _timeToWaitConn;
    this.connLifetime = _connLifetime;
    this.runCleanupThread = _runCleanupThread;
  }


  public ManagedConnectionFactory getManagedConnectionFactory() {
    return mcf;
  }

  public void setAdapterName(String adapterName) {
    this.adapterName = adapterName;
  }

  public String getAdapterName() {
    return this.adapterName;
  }
  
  public void setManagedConnectionFactory(ManagedConnectionFactory mcf) {
    this.mcf = mcf;
  }

  public void setTransactionSupport(int tr_support) {
    this.tr_support = tr_support;
  }

  public int getTransactionSupport() {
    return this.tr_support;
  }

  public void setAliases(String[] _aliases) {
    this.aliases = _aliases;
  }

  public String[] getAliases() {
    return aliases;
  }

  public void setInitConn(int _initConn) {
    this.initConn = _initConn;
  }

  public int getInitConn() {
    return this.initConn;
  }

  public void setMaxConn(int _maxConn) {
    this.maxConn = _maxConn;
  }

  public int getMaxConn() {
    return this.maxConn;
  }

  public void setTimeToWaitConn(int _timeToWaitConn) {
    this.timeToWaitConn = _timeToWaitConn;
  }

  public int getTimeToWaitConn() {
    return this.timeToWaitConn;
  }

  public void setConnLifetime(int _connLifetime) {
    this.connLifetime = _connLifetime;
  }

  public int getConnLifetime() {
    return this.connLifetime;
  }

  public void setRunCleanupThread(int _runCleanupThread) {
    this.runCleanupThread = _runCleanupThread;
  }

  public int getRunCleanupThread() {
    return this.runCleanupThread;
  }

  /**
   * Returns false when an initial size exceeds the maximum, and otherwise returns true if at least
   * one pool setting is positive. For example, initConn 5 with maxConn 3 gives false, and so does
   * initConn 5 with maxConn 0; initConn 0 with maxConn 10 gives true; all five at zero gives
   * false.
   */
  public boolean poolingPropsInitialized() {
    if ((initConn > 0) && (maxConn < initConn)) {
          return false;
    }
    return ((initConn > 0) || (maxConn > 0) || (timeToWaitConn > 0) || (connLifetime > 0)
          || (runCleanupThread > 0));
  }
}
