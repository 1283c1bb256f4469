/*
 * Models one container-transaction setting of a bean: a transaction attribute plus an optional
 * business method, placed under the bean in the model tree.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.TransactionAttribute;

public class ContainerTransactionImpl extends LowLevelAndBrieflyDescribedImpl implements ContainerTransaction {
	
	private static final long serialVersionUID = -6389669296130656112L;

	private BusinessMethodImpl businessMethod;
	
	private TransactionAttribute transactionAttribute;
	
	public ContainerTransactionImpl(ModelElement _parent, TransactionAttribute _transAttribute) throws ModelException {
		// The identity nests under the parent's and is named by the attribute's toString. So
		// neither argument may be null, and two settings with the same attribute under one parent
		// get the same name.
		super(_parent, new LowLevelModelElementIdentityImpl(_parent.getModelElementIdentity(), _transAttribute.toString()));
		transactionAttribute = _transAttribute;			
	}

	public Bean getBean() { 		
		// Assumes the parent element is a Bean; any other parent type fails here with
		// ClassCastException.
		return (Bean)getParentElement();
	}

	public BusinessMethod getBusinessMethod() {
		return businessMethod;
	}

	public TransactionAttribute getTransactionAttribute() {
		return transactionAttribute;
	}

	public void setBusinessMethod(BusinessMethodImpl businessMethod) {
		this.businessMethod = businessMethod;
	}

	/**
	 * Changing the attribute does not touch the identity, which keeps the attribute name given at
	 * construction.
	 */
	public void setTransactionAttribute(TransactionAttribute transactionAttribute) {
		this.transactionAttribute = transactionAttribute;
	}

}
