/*
 * Stateless session bean context that chooses its allowed-methods holder by transaction type: the
 * bean-managed holder for TransactionType.bean, the container-managed one for any other value.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionType;

public class StatelessBeanContext extends SessionBeanContext { 

	protected StatelessBeanContext(DefaultEnterpriseBeanContainer container) {
		super(container);
	}

	@Override
    protected void initAllowedMethodsHolder(TransactionType txType) {
		if (txType.equals(TransactionType.bean))
			setAllowedMethodsHolder(AllowedMethodsHolderStatelessBMT.getInstance());
		else
			setAllowedMethodsHolder(AllowedMethodsHolderStatelessCMT.getInstance());
	}
	
}
