/*
 * Serializable holder pairing a ManagedConnectionFactory with its pool settings: transaction
 * support, aliases, initial and maximum connections, wait time, lifetime, cleanup-thread setting
 * and a pooling flag. Each field has a plain getter and setter. adapterName is never set by a
 * constructor, only by setAdapterName. The eight-argument constructor delegates with pooling set
 * to true. The three-argument one turns pooling off and leaves the other settings at their
 * defaults.
 */
package com.sap.engine.services.connector.jca.deploy;

import java.io.Serializable;

import javax.resource.spi.ManagedConnectionFactory;

public class MCFWrapper implements Serializable{

  /**
   * Fixed serialVersionUID keeps serialized instances readable as long as the field layout stays
   * compatible.
   */
  static final long serialVersionUID = 5973822491186568400L;

  private String adapterName;
  private ManagedConnectionFactory mcf;
  private int tr_support;
  private String[] aliases;
  private int initConn;
  private int maxConn;
  private int timeToWaitConn;
  private int connLifetime;
  private int runCleanupThread;
  private boolean pooling;

  /**
   * Pooled form: delegates to the full constructor with pooling true.
   */
  public MCFWrapper(ManagedConnectionFactory mcf,
              int tr_support,
              String[] _aliases,
              int _initConn,
              int _maxConn,
              int _timeToWaitConn,
              int _connLifetime,
              int _runCleanupThread){
    this(mcf, tr_support, _aliases, _initConn, _maxConn, _timeToWaitConn, _connLifetime, _runCleanupThread, true);
  }

  /**
   * Constructor for a wrapper without pooling
   */
  public MCFWrapper(ManagedConnectionFactory mcf, int tr_support, int _maxConn) {
    this.mcf = mcf;
    this.tr_support = tr_support;
    this.maxConn = _maxConn;
    this.pooling = false;
  }


  public MCFWrapper(ManagedConnectionFactory mcf,
              int tr_support,
              String[] _aliases,
              int _initConn,
              int _maxConn,
              int _timeToWaitConn,
              int _connLifetime,
              int _runCleanupThread,
              boolean _pooling){
    this.mcf = mcf;
    this.tr_support = tr_support;
    this.aliases = _aliases;
    this.initConn = _initConn;
    this.maxConn = _maxConn;
    this.timeToWaitConn = _timeToWaitConn;
    this.connLifetime = _connLifetime;
    this.runCleanupThread = _runCleanupThread;
    this.pooling = _pooling;
  }

  public void setAdapterName(String adapterName){
    this.adapterName = adapterName;
  }
  public String getAdapterName(){
    return adapterName;
  }

  public void setManagedConnectionFactory(ManagedConnectionFactory mcf){
    this.mcf = mcf;
  }
  public ManagedConnectionFactory getManagedConnectionFactory(){
    return mcf;
  }

  public void setTransactionSupport(int tr_support){
    this.tr_support = tr_support;
  }
  public int getTransactionSupport(){
    return tr_support;
  }

  /**
   * The array is stored by reference, so later changes the caller makes to it are visible through
   * getAliases.
   */
  public void setAliases(String[] _aliases){
    this.aliases = _aliases;
  }
  public String[] getAliases(){
    return aliases;
  }

  public void setInitConn(int _initConn){
    this.initConn = _initConn;
  }
  public int getInitConn(){
    return initConn;
  }

  public void setMaxConn(int _maxConn){
    this.maxConn = _maxConn;
  }
  public int getMaxConn(){
    return maxConn;
  }

  public void setTimeToWaitConn(int _timeToWaitConn){
    this.timeToWaitConn = _timeToWaitConn;
  }
  public int getTimeToWaitConn(){
    return timeToWaitConn;
  }

  public void setConnLifetime(int _connLifetime){
    this.connLifetime = _connLifetime;
  }
  public int getConnLifetime(){
    return connLifetime;
  }

  public void setRunCleanupThread(int _runCleanupThread){
    this.runCleanupThread = _runCleanupThread;
  }
  public int getRunCleanupThread(){
    return runCleanupThread;
  }

  public void setPooling(boolean _pooling){
    this.pooling = _pooling;
  }
  /**
   * Returns the pooling flag: false after the three-argument constructor, true after the
   * eight-argument one unless overridden.
   */
  public boolean getPooing(){
    return pooling;
  }

  /**
   * Only the adapter name, maximum connections, wait time, cleanup setting and lifetime are shown;
   * transaction support, aliases, initial connections, pooling and the factory are left out.
   */
  public String toString() {
    return super.toString() + "\n" +
      ", Connector           -> " + getAdapterName() + "\n" +
      ", MaxConn             -> " + getMaxConn() + "\n" +
      ", TimeToWaitForConn   -> " + getTimeToWaitConn() + "\n" +
      ", RunCleanUpThread    -> " + getRunCleanupThread() + "\n" +
      ", ConnLifeTime        -> " + getConnLifetime();
  }

}
