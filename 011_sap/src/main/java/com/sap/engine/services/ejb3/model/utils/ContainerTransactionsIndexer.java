/*
 * Resolves the transaction attribute for a business method from a bean's container-transaction
 * declarations. The constructor sorts the declarations once into a wildcard "*" entry, name-only
 * entries with no parameter list, and entries with an exact parameter list.
 * getTransactionAttribute then tries those groups from most to least specific, and each group also
 * checks the method interface through matchInterfaceType.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.ContainerTransactionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ContainerTransactionsIndexer {

	private ContainerTransaction beanLevelTransaction;
	/**
	 * Holds declarations whose parameter list is null, so they cover every overload of the named
	 * method.
	 */
	private List<ContainerTransaction> overloadedMethodTransactions = new ArrayList<ContainerTransaction>();
	/**
	 * Holds declarations with a non-null parameter list, which is why the equals call in the
	 * method-level lookup never runs on null.
	 */
	private List<ContainerTransaction> methodTransactions = new ArrayList<ContainerTransaction>();
	
	public ContainerTransactionsIndexer(Collection containerTransactions) {
		// groups container transactions into bean level, overloaded method level and method level.
		containerTransactions.size();

		Iterator i = containerTransactions.iterator();
		while (i.hasNext()) {
			ContainerTransactionImpl ct = (ContainerTransactionImpl)i.next();
			BeanMethod bm = ct.getBusinessMethod();
			String methodName = bm.getMethodName();
			if ("*".equals(methodName)) {
				if (beanLevelTransaction != null) {
				}
				// If several "*" declarations appear, the last one in iteration order replaces the
				// earlier ones.
				beanLevelTransaction = ct;
			} else {
				List params = bm.getMethodParams();
				if (params == null) {
					overloadedMethodTransactions.add(ct);
				} else {
					methodTransactions.add(ct);
				}
			}
			
		}
		
	}
		
	/**
	 * Returns the exact-signature attribute first, then the name-only one, then the bean-wide one.
	 * It returns null only when no group has a match. For example, if only foo(int) and "*" are
	 * declared, a call for foo(String) gets the "*" attribute.
	 */
	public TransactionAttribute getTransactionAttribute(InterfaceType intfType, String methodName, List methodParams) {
		TransactionAttribute result;
		
		if ((result = getTransactionAttributeForMethodLevel(intfType, methodName, methodParams)) == null) {
			if ((result = getTransactionAttributeForOverloadedMethodLevel(intfType, methodName)) == null) {
				result = getTransactionAttributeForBeanLevel(intfType);
			}
		}
		
		return result;
	}
	
	private TransactionAttribute getTransactionAttributeForMethodLevel(InterfaceType requestedInterface, String requestedName, List requestedParams) {
		TransactionAttribute result = null;
		
		int size = methodTransactions.size();
		// There is no break, so when several entries match, the last matching entry in the list
		// decides the result.
		for (int i = 0; i < size; i++) {
			ContainerTransaction ct = (ContainerTransaction)methodTransactions.get(i);
			BusinessMethod bm = ct.getBusinessMethod();
			String methodName = bm.getMethodName();
			List methodParams = bm.getMethodParams();
			
			InterfaceType methodInterface = null;
			try {
				if (bm.hasMethodInterface()) {
					methodInterface = bm.getMethodInterface();
				}
			} catch (MissingOptionalDataException ex) {
				
			}
			if (methodParams.equals(requestedParams) && methodName.equals(requestedName) && matchInterfaceType(requestedInterface, methodInterface)) {
				result = ct.getTransactionAttribute();
			}
		}
		return result;
	}
	
	private TransactionAttribute getTransactionAttributeForOverloadedMethodLevel(InterfaceType requestedInterface, String requestedName) {
		TransactionAttribute result = null;

		int size = overloadedMethodTransactions.size();
		for (int i = 0; i < size; i++) {
			ContainerTransaction ct = (ContainerTransaction)overloadedMethodTransactions.get(i);
			BusinessMethod bm = ct.getBusinessMethod();
			String methodName = bm.getMethodName();
			
			InterfaceType methodInterface = null;
			try {
				if (bm.hasMethodInterface()) {
					methodInterface = bm.getMethodInterface();
				}
			} catch (MissingOptionalDataException ex) {
				
			}
			
			// Only the name and interface are compared here, because entries in this group have no
			// parameters to match.
			if (methodName.equals(requestedName) && matchInterfaceType(requestedInterface, methodInterface)) {
				result = ct.getTransactionAttribute();
			}
		}
		return result;
	}
	
	private TransactionAttribute getTransactionAttributeForBeanLevel(InterfaceType requestedInterface) {
		TransactionAttribute result = null;
		
		if (beanLevelTransaction != null) {
			InterfaceType methodInterface = null;
			try {
				if (beanLevelTransaction.getBusinessMethod().hasMethodInterface()) {
					methodInterface = beanLevelTransaction.getBusinessMethod().getMethodInterface();
				}
			} catch (MissingOptionalDataException ex) {}
			
			if (matchInterfaceType(requestedInterface, methodInterface)) {
				result = beanLevelTransaction.getTransactionAttribute();
			}
		}
		return result;
	}
	
	/**
	 * A declaration without an interface matches any requested interface except None. A None
	 * request matches only declarations without an interface. For example, Local against no
	 * interface gives true, Local against Remote gives false, and None against Local gives false.
	 */
	private boolean matchInterfaceType(InterfaceType requestedInterface, InterfaceType methodInterface) {
		boolean result = false;
		
		if (InterfaceType.None.equals(requestedInterface)) {
			if (methodInterface == null) {
				result = true;
			}
		} else {
			result = ((methodInterface == null) || methodInterface.equals(requestedInterface));
		}
		return result;
	}
}
