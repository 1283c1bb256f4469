/*
 * Session context for one stateful bean instance: it holds the instance's session object, picks a
 * transaction association strategy once at construction, and keeps flags marking the instance for
 * passivation or removal at commit. Reading or setting the associated transaction always goes
 * through that association object. The instance identity is built from the bean identity and the
 * session id.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.model.TransactionType;

import javax.ejb.SessionSynchronization;
import javax.transaction.Transaction;

public class StatefulBeanContext extends SessionBeanContext {
	
	private StatefulSessionObject session;
	private StatefulTransactionAssociation associationSynchronization;
	/**
	 * Transient, so these flags are not serialized and read false after deserialization.
	 */
	private transient boolean markedForPassivationAtCommit;
	private transient boolean markedForRemovalAtCommit;
  
	public StatefulBeanContext(StatefulSessionObject session,
			DefaultEnterpriseBeanContainer container) {
		super(container);
		this.session = session;
		// The bean class is resolved through the container; if it implements
		// SessionSynchronization, the synchronization-aware association is used, otherwise the
		// plain one.
		if (SessionSynchronization.class.isAssignableFrom(container.getApplicationClass(container.getBean().getBeanClass()))){
			associationSynchronization = new SessionSynchronizationTransactionAssociation(this);
		} else{
			associationSynchronization = new StatefulTransactionAssociation(this);
		}
		// Two contexts of the same bean get different identities only through their session ids.
		this.setInstanceIdentity(new StatefulInstanceIdentity(container.getBean().getBeanIdentity(), session.getId()));
	}

	/**
	 * @return the session
	 */
	public StatefulSessionObject getSession() {
		return session;
	}

	@Override
	protected void initAllowedMethodsHolder(TransactionType type){
	  // Bean-managed transactions get the BMT holder; any other transaction type gets the CMT
	  // holder.
	  if(type.equals(TransactionType.bean)){
	    setAllowedMethodsHolder(AllowedMethodsHolderStatefulBMT.getInstance());
	  }else{
	    setAllowedMethodsHolder(AllowedMethodsHolderStatefulCMT.getInstance());
	  }
	}
	
	protected Transaction getAssociatedTransaction(){
    // The association object, not this context, stores the transaction.
    return associationSynchronization.getAssociatedTransaction();
  }
  
  public void setAssociatedTransaction(Transaction associatedTransaction){
    associationSynchronization.setAssociatedTransaction(associatedTransaction);
  }
  
  protected StatefulTransactionAssociation getAssociationSynchronization() {
		return associationSynchronization;
	}

	protected boolean isMarkedForPassivationAtCommit() {
		return markedForPassivationAtCommit;
	}

	protected void setMarkedForPassivationAtCommit(
			boolean markedForPassivationAtCommit) {
		this.markedForPassivationAtCommit = markedForPassivationAtCommit;
	}

	protected boolean isMarkedForRemovalAtCommit() {
		return markedForRemovalAtCommit;
	}

	protected void setMarkedForRemovalAtCommit(boolean markedForRemovalAtCommit) {
		this.markedForRemovalAtCommit = markedForRemovalAtCommit;
	}
}
