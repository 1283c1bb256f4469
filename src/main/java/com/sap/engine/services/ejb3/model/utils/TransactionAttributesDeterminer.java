package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.TransactionType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Determines the conditions for applied transactions on runtime.
 */
public class TransactionAttributesDeterminer {

	/**
	 * Resolves the transaction attribute applied on runtime for the given
	 * method from the given interface. The interface can be local or remote for
	 * Session Beans, listener, timeout or ejbtimeout for Message-Driven Beans.
	 * 
	 * @param intfType
	 *            - is a type of the interface local or remote
	 * @param method
	 *            - the method to be inspected for transaction attribute
	 * @param beanModel
	 * @return the transaction attribute applied on runtime
	 */
	public static TransactionAttribute getTxAttribute(InterfaceType intfType, Method method, Bean beanModel) {
		// Parameters are compared as canonical class names, so the indexer matches the same
		// strings as the name-based overload.
		String methodName = method.getName();
		List paramsAsString = ParamTypes.convertParamsClassesToCanonicalNameFormat(method);
		return getTxAttribute(intfType, methodName, paramsAsString, beanModel);
	}

	/**
	 * Resolves the transaction attribute applied on runtime for the given method from the
	 * given interface. The interface can be local or remote for Session Beans, listener, timeout
	 * or ejbtimeout for Message-Driven Beans.
	 *
	 * @param intfType - is a type of the interface local or remote
	 * @param methodName - the method name
	 * @param params - list of the parameters
	 * @param beanModel
	 * @return the transaction attribute applied on runtime
	 *
	 */
	public static TransactionAttribute getTxAttribute(InterfaceType intfType, String methodName, List params, Bean beanModel) {
		TransactionType tt = null;

		// A missing transaction type, or a failed lookup of it, means container managed.
		if (beanModel.hasTransactionType()) {
			try {
				tt = beanModel.getTransactionType();
			} catch (MissingOptionalDataException modex) {
				tt = TransactionType.container;
			}
		} else {
			tt = TransactionType.container;
		}
		//default is the container managed transactions
		if (tt.equals(TransactionType.bean) && !beanModel.getBeanType().equals(BeanType.entity)) {
			// Every bean-managed type other than stateless, including stateful and message-driven,
			// returns BeanStateful.
			if (beanModel.getBeanType().equals(BeanType.stateless)) {
				return TransactionAttribute.BeanStateless;
			} else {
				return TransactionAttribute.BeanStateful;
			}
		} else {
			return getContainerTransactionAttribute(beanModel, intfType, methodName, params);
		}
	}

	/**
	 * Used only internally by this class
	 */
	private static TransactionAttribute getContainerTransactionAttribute(Bean bean, InterfaceType intfType, String methodName, List methodParams) {

		Collection<ContainerTransaction> xmlCollection = new ArrayList<ContainerTransaction>();
		Collection<ContainerTransaction> annCollection = new ArrayList<ContainerTransaction>();
		
		Collection<ContainerTransaction> mergedCollection = bean.getContainerTransactions();
		// Entries are split by metadata source so XML can take precedence; entries from any other
		// source are dropped.
		for(ContainerTransaction transaction : mergedCollection){
			if(transaction.getMetadataSource().equals(MetadataSourceType.xml)){
				xmlCollection.add(transaction);
			} else if(transaction.getMetadataSource().equals(MetadataSourceType.annotation)){
				annCollection.add(transaction);
			}
		}
		
		ContainerTransactionsIndexer xmlIndexer = new ContainerTransactionsIndexer(xmlCollection);
		ContainerTransactionsIndexer annIndexer = new ContainerTransactionsIndexer(annCollection);

		TransactionAttribute result = null;
		// Precedence is XML first, then annotations, then a version-based default.
		if ((result = xmlIndexer.getTransactionAttribute(intfType,methodName,methodParams))==null) {
			if(annIndexer!=null){
				if((result = annIndexer.getTransactionAttribute(intfType,methodName,methodParams))==null){
					//it depends on the EJB version
					if(bean.getModule().getEJBVersion().equals(EJBVersion.version_2_1_or_lower) && !bean.getBeanType().equals(BeanType.entity)){
						result = TransactionAttribute.Supports;
					} else {
						result = TransactionAttribute.Required;
					}
				}
			}
		}

		return result;
	}

}
