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

/**
 * Indexes container transactions by how specific they are, so a lookup can fall back from the
 * exact signature to the method name and then to the whole bean.
 */
public class ContainerTransactionsIndexer {
	// there are three styles of container transactions:
	// *
	private ContainerTransaction style1; // for entire bean

	// BusinessMethod's MethodParams is null
	private List style2 = new ArrayList();// for all methods with a given
											// name, regardless of params

	// MethodParams is not null
	private List style3 = new ArrayList(); // for certain method with

	// params (could be overloaded)

	/**
	 * Constructor.
	 * 
	 * @param containerTransactions
	 *            Value for ContainerTransaction Set that will be indexed.
	 */
	public ContainerTransactionsIndexer(Collection containerTransactions) {
		int size = containerTransactions.size();

		Iterator i = containerTransactions.iterator();
		while (i.hasNext()) {
			ContainerTransactionImpl ct = (ContainerTransactionImpl) i.next();
			BeanMethod bm = ct.getBusinessMethod();
			String methodName = bm.getMethodName();
			// Only the last "*" entry is kept, because each new one overwrites the one before it.
			if ("*".equals(methodName)) {
				if (style1 != null) {
					// log error message as only one per Bean or Method entry
					// will be recognize
				}
				style1 = ct;
			} else {
				List params = bm.getMethodParams();
				// A null parameter list means every overload with this name. An empty list is kept
				// with the exact-signature entries, so it matches only a method with no
				// parameters.
				if (params == null) {
					style2.add(ct);
				} else {
					style3.add(ct);
				}
			}
		}
	}

	/**
	 * Returns the transaction attribute for a given method.
	 * 
	 * @param intfType
	 *            interface type of the method
	 * @param methodName
	 *            name of the method for which the transaction attribute
	 *            is sought
	 * @param methodParams
	 *            parameter types of the method
	 * @return a <code>TransactionAttribute</code> object, or null. The lookup
	 *         follows these rules: 1) TransactionAttribute for the method
	 *         with defined <code>MethodParams</code> 2) TransactionAttribute
	 *         for the method specified only by <code>MethodName</code> 3)
	 *         TransactionAttribute for the whole bean (<code>MethodName</code>
	 *         "*")
	 */
	public TransactionAttribute getTransactionAttribute(InterfaceType intfType,
			String methodName, List methodParams) {
		TransactionAttribute result = null;
		// method with params (style 3)
		if ((result = getTransactionAttributeForMethodLevel(intfType, methodName,
				methodParams)) == null) {
			// method name only (style 2)
			if ((result = getTransactionAttributeForOverloadedMethodLevel(intfType,
					methodName)) == null)
				// whole bean (style 1)
				result = getTransactionAttributeForBeanLevel(intfType);
		}

		return result;
	}

	// search by parameters
	private TransactionAttribute getTransactionAttributeForMethodLevel(
			InterfaceType _methodInterface, String _methodName,
			List _methodParamsList) {

		TransactionAttribute result = null;

		int size = style3.size();
		// The loop runs to the end, so when several entries match, the last one in the list wins.
		for (int i = 0; i < size; i++) {
			
			ContainerTransaction ct = (ContainerTransaction) style3.get(i);
			
			BusinessMethod bm = ct.getBusinessMethod();
			String methodName = bm.getMethodName();

			List methodParamsList = bm.getMethodParams();

			InterfaceType methodInterface = null;
			try {
				if (bm.hasMethodInterface()) {
					methodInterface = (bm.getMethodInterface());
				}
			} catch (MissingOptionalDataException mode) {
				// method interface not specified
			}

			// This comparison depends on List.equals, so order, length and the type name strings
			// must match exactly.
			if ( methodParamsList.equals(_methodParamsList) &&  methodName.equals(_methodName) && matchInterfaceType(
					_methodInterface, methodInterface)) {
				result = ct.getTransactionAttribute();
			} else {
				// retry with '$' in the parameter types replaced by '.'
				// (ArrayList allows for null values)
				ArrayList nonCanonicalMethodParams = new ArrayList();
								
				// Each '$' is replaced with '.', so a declared nested type such as "a.B$C" also
				// matches a caller that passes "a.B.C". Null elements are kept as they are.
				for(int j=0; j<methodParamsList.size(); j++) {
					String methodParam = (String) (methodParamsList.get(j));
					
					if (methodParam != null) {
						if (methodParam.contains("$")) {
							methodParam = methodParam.replace("$", ".");
						}
					}					
					
					nonCanonicalMethodParams.add(methodParam);					
				}							
				
				if ( nonCanonicalMethodParams.equals(_methodParamsList) &&  methodName.equals(_methodName) && matchInterfaceType(
						_methodInterface, methodInterface)) {
					result = ct.getTransactionAttribute();
				}
			}
		}
		return result;
	}

	// search only by method name
	private TransactionAttribute getTransactionAttributeForOverloadedMethodLevel(
			InterfaceType _methodInterface, String _methodName) {

		TransactionAttribute result = null;
		int size = style2.size();
		// The last matching entry wins, the same as in the exact-signature search.
		for (int i = 0; i < size; i++) {
			ContainerTransaction ct = (ContainerTransaction) style2.get(i);
			BusinessMethod bm = ct.getBusinessMethod();
			String methodName = bm.getMethodName();

			InterfaceType methodInterface = null;
			try {
				if (bm.hasMethodInterface()) {
					methodInterface = (bm.getMethodInterface());
				}
			} catch (MissingOptionalDataException mode) {
				// method interface not specified
			}

			if (methodName.equals(_methodName) && matchInterfaceType(
					_methodInterface, methodInterface)) {
				result = ct.getTransactionAttribute();
			}
		}
		return result;
	}

	private TransactionAttribute getTransactionAttributeForBeanLevel(
			InterfaceType _methodInterface) {

		TransactionAttribute result = null;
		if (style1 != null) {
			InterfaceType methodInterface = null;
			try {
				if (style1.getBusinessMethod().hasMethodInterface()) {
					methodInterface = (style1.getBusinessMethod()
							.getMethodInterface());
				}
			} catch (MissingOptionalDataException mode) {
				// method interface not specified
			}
			if (matchInterfaceType(_methodInterface, methodInterface)) {
				result = style1.getTransactionAttribute();
			}
		}
		return result;
	}

	/**
	 * A caller asking for None matches only entries that give no interface. Any other caller type
	 * matches entries with no interface, or entries with the same type.
	 */
	private boolean matchInterfaceType(InterfaceType _methodInterface,
			InterfaceType methodInterface) {
		boolean result = false;
		if (InterfaceType.None.equals(_methodInterface)) {
			if (methodInterface == null) {
				result = true;
			}
		} else {
			result = methodInterface == null
					|| methodInterface.equals(_methodInterface);
		}
		return result;
	}	
	
}
