package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;
import com.sap.aii.util.misc.api.BaseException;

/**
 * Represents a fault raised while a proxy processes a request.
 */
public abstract class FaultException extends BaseException {
  
  /**
   * Shared fixed value, kept equal to the other classes in this package.
   */
  private static final long serialVersionUID = 2009092002L;

  /**
   * Fault-depending part of the exception
   */
  protected BaseType fault;

  /**
   * Instantiates an empty exception.
   */
  protected FaultException(){
    super();
  }

  /**
   * Instantiates a cause-based exception.
   */
  protected FaultException(Throwable rootCause){
    super(rootCause);
  }

  /**
   * Instantiates a message-based exception.
   */
  protected FaultException(String msg){
    super(msg);
  }

  /**
   * Instantiates a message- and cause-based exception.
   */
  protected FaultException(String msg,Throwable rootCause){
    super(msg,rootCause);
  }

  /**
   * Instantiates a BabelMessage-based exception.
   */
  protected FaultException(BabelMessage babelMessage){
    super(babelMessage);
  }

  /**
   * Instantiates a BabelMessage- and cause-based exception.
   */
  protected FaultException(BabelMessage babelMessage,Throwable rootCause){
    // None of the constructors sets fault, so subclasses must assign it, or getFault() returns
    // null.
    super(babelMessage,rootCause);
  }

  /**
   * @return   String with exception info
   */
  public String getMessage(){ return super.getMessage(); }

  /**
   * @return fault-depending part of the exception
   */
  public final BaseType getFault(){ return this.fault; }
}
