/*
 * Server-side Facades holder. The constructor builds one fixed set of facade implementations, and
 * each getter returns the same instance every time. The framework facade is the process-wide
 * singleton, while every other facade is a new object per holder. Only DeployFacadeImpl receives
 * the startup context.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.facades.internal.LockingFacade;
import com.sap.engine.services.ejb3.facades.internal.MessagingFacade;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.facades.internal.SecurityFacade;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.facades.internal.ThreadContextFacade;
import com.sap.engine.services.ejb3.facades.internal.TransactionFacade;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;

public class FacadesServerImpl implements Facades {

  private FRMWFacade frmwFacade;
  
  /**
   * Created by the field initializer, which runs before the constructor body.
   */
  private JNDIFacade jndiFacade = new JNDIFacadeImpl();

  private DeployFacade deployFacade;

  private RMIFacade rmiFacade;

  private CrossFacade crossFacade;

  private TransactionFacade transactionFacade;

  private SecurityFacade securityFacade;

  private SessionFacade sessionFacade;

  private MessagingFacade messagingFacade;

  /**
   * Declared as the concrete LockingFacadeImpl, but getLockingFacade exposes it only as
   * LockingFacade.
   */
  private LockingFacadeImpl lockingFacade;

  private ThreadContextFacade threadContextFacade;

  public FacadesServerImpl(ServiceStartupContext startupContext) {
    super();
    // Throws IllegalStateException unless FRMWFacadeImpl.initializeSingleton has already run.
    frmwFacade = FRMWFacadeImpl.getSingleton();
    deployFacade = new DeployFacadeImpl(startupContext);
    rmiFacade = new RMIFacadeImpl();
    crossFacade = new CrossFacadeImpl();
    transactionFacade = new TransactionFacadeImpl();
    securityFacade = new SecurityFacadeImpl();
    sessionFacade = new SessionFacadeServerImpl();
    messagingFacade = new MessagingFacadeImpl();
    lockingFacade = new LockingFacadeImpl();
    threadContextFacade = new ThreadContextFacadeServerImpl();
  }
  
  public JNDIFacade getJNDIFacade() {
    return this.jndiFacade;
  }

  public FRMWFacade getFRMWFacade() {
    return this.frmwFacade;
  }

  public DeployFacade getDeployFacade() {
    return deployFacade;
  }

  public RMIFacade getRMIFacade() {
    return rmiFacade;
  }

  public CrossFacade getCrossFacade() {
    return crossFacade;
  }

  public TransactionFacade getTransactionFacade() {
    return transactionFacade;
  }

  public SecurityFacade getSecurityFacade() {
    return securityFacade;
  }

  public SessionFacade getSessionFacade() {
    return sessionFacade;
  }

  public MessagingFacade getMessagingFacade() {
    return messagingFacade;
  }

  public LockingFacade getLockingFacade() {
    return lockingFacade;
  }

  public ThreadContextFacade getThreadContextFacade() {
    return this.threadContextFacade;
  }

}
