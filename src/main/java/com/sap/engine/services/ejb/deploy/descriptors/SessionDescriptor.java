/*
 * Describes a session bean's deployment settings on top of DeploymentDescriptor: its stateless or
 * stateful type, transaction type, timeouts, open-resource and passivation flags, LRU limit and
 * failover flag. The session type picks the container class that getBootClassName reports and also
 * gates setStatefulFailover, while the transaction type gates setTransactionDescriptors. Because
 * of those checks, the session and transaction types should be set before the setters that depend
 * on them.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

/** 
 * @see com.sap.engine.services.ejb.deploy.descriptors.Descriptor 
 */
public class SessionDescriptor extends DeploymentDescriptor {

	static final long serialVersionUID = 3674446116559935441L;
	
	public static final int STATELESS_SESSION = 0;
	public static final int STATEFUL_SESSION = 1;
	/**
	 * Both types start at -1 until set; with -1 the session type matches neither constant, so
	 * getBootClassName answers the stateful container and setStatefulFailover ignores its
	 * argument.
	 */
	private int sessionType = -1;
	private int transactionType = -1;

	private int sessionTimeOut;
	private int statefulTimeOut;
	private boolean keepsOpenResources = false;
	private boolean passivate = false;
	private int lruLimit;
	private boolean statefulFailover = false;


	public boolean keepsOpenResources(){
		return keepsOpenResources;
	}
	public void setKeepsOpenResources(boolean keepsORes){
		keepsOpenResources = keepsORes;
	}
	public boolean usePassivation(){
		return passivate;
	}
	public void setUsePassivation(boolean toPsv){
		passivate = toPsv;
	}
	public int getLruLimit(){
		return lruLimit;
	}
	public void setLruLimit(int limit){
		lruLimit = limit;
	}


	public boolean useStatefulFailover(){
		return statefulFailover;
	}
	// failover is only kept for stateful sessions
	public void setStatefulFailover(boolean _statefulFailover){
		if(sessionType == SessionDescriptor.STATEFUL_SESSION)
			statefulFailover = _statefulFailover;
	}

public int getSessionType() {
	return sessionType;
}

public void setSessionType(int sesType) {
	sessionType = sesType;
}

public int getTransactionType() {
	return transactionType;
}

public void setTransactionType(int transType) {
	transactionType = transType;
}

/**
 * Rejects a non-empty descriptor array when transactionType is 0, reporting the bean name; a null
 * or empty array always passes through to the parent, whatever the transaction type.
 */
public void setTransactionDescriptors(ControlDescriptor[] trans) {
  if( trans != null &&
	  trans.length != 0 &&
	  transactionType == 0 ) {
	throw new BaseIllegalArgumentException ("ejb_2182", new Object[] {getEjbName()});
  }
  super.setTransactionDescriptors(trans);
}

public String getBootClassName() {
	// Only STATELESS_SESSION selects the stateless container; every other value, including the
	// unset -1, falls to the stateful one.
	if( sessionType == STATELESS_SESSION ) {
		return "com.sap.engine.services.ejb.session.stateless.StatelessContainer";
	}
	else {
		return "com.sap.engine.services.ejb.session.stateful.StatefulContainer";
	}
}

public int getSessionTimeout() {
	return sessionTimeOut;
}
public void setSessionTimeout(int timeOut) {
	sessionTimeOut = timeOut;
}

public int getStatefulTimeout() {
	return statefulTimeOut;
}
public void setStatefulTimeout(int timeOut) {
	statefulTimeOut = timeOut;
}

/**
 * Starts from the parent's clone and copies this class's fields through the setters; the session
 * type is copied before the failover flag because setStatefulFailover keeps the flag only when the
 * type is already stateful.
 */
public Object clone(){
  SessionDescriptor sd = (SessionDescriptor) super.clone();
  sd.setSessionType(sessionType); 
  sd.setTransactionType(transactionType);
  sd.setSessionTimeout(sessionTimeOut);
  sd.setStatefulTimeout(statefulTimeOut);
  sd.setKeepsOpenResources(keepsOpenResources);
  sd.setLruLimit(lruLimit);
  sd.setUsePassivation(passivate);
  sd.setStatefulFailover(statefulFailover);
  return sd;
}

}
