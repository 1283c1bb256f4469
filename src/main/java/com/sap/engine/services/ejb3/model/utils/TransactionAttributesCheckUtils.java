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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static helper that maps a bean method to the transaction attribute it runs with. Unlike
 * TransactionAttributesDeterminer, a bean-managed entity bean here gets BeanStateful instead of
 * falling through to the container rules.
 */
public class TransactionAttributesCheckUtils {

	/**
	 * Resolves the transaction attribute applied on runtime for the given
	 * method from the given interface. The interface can be local or remote for
	 * Session Beans, listener, timeout or ejbtimeout for Message-Driven Beans.
	 * 
	 * @param intfType
	 *            - is a type of the interface local or remote
	 * @param methodName
	 *            - the method name
	 * @param params
	 *            - list of the parameters
	 * @param beanModel
	 * @return the transaction attribute applied on runtime
	 */
	public static TransactionAttribute getTxAttribute(InterfaceType intfType, String methodName, List params, Bean beanModel) {
		TransactionType tt = null;

		// A bean without a declared transaction type, or whose type lookup throws
		// MissingOptionalDataException, is treated as container managed.
		if (beanModel.hasTransactionType()) {
			try {
				tt = beanModel.getTransactionType();
			} catch (MissingOptionalDataException modex) {
				tt = TransactionType.container;
			}
		} else {
			tt = TransactionType.container;
		}
		// default is the container managed transactions
		if (tt.equals(TransactionType.bean)) {
			// Every bean-managed bean that is not stateless, entity beans included, maps to
			// BeanStateful.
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
	 * Resolves the container managed transaction attribute, preferring the
	 * XML metadata over the annotations.
	 */
	public static TransactionAttribute getContainerTransactionAttribute(Bean bean, InterfaceType intfType,
			String methodName, List methodParams) {

		// Transactions from any metadata source other than xml or annotation land in neither list
		// and are ignored.
		Collection<ContainerTransaction> xmlCollection = new ArrayList<ContainerTransaction>();
		Collection<ContainerTransaction> annCollection = new ArrayList<ContainerTransaction>();

		Collection<ContainerTransaction> mergedCollection = bean.getContainerTransactions();
		for (ContainerTransaction transaction : mergedCollection) {
			if (transaction.getMetadataSource().equals(MetadataSourceType.xml)) {
				xmlCollection.add(transaction);
			} else if (transaction.getMetadataSource().equals(MetadataSourceType.annotation)) {
				annCollection.add(transaction);
			}
		}
		
		PrivateContainerTransactionsIndexer xmlIndexer = new PrivateContainerTransactionsIndexer(xmlCollection);
		PrivateContainerTransactionsIndexer annIndexer = new PrivateContainerTransactionsIndexer(annCollection);

		TransactionAttribute result = null;
		// XML entries win: the annotation indexer is consulted only when the XML one has no match
		// for this method.
		if ((result = xmlIndexer.getTransactionAttribute(intfType, methodName, methodParams)) == null) {
			if (annIndexer != null) {
				if ((result = annIndexer.getTransactionAttribute(intfType, methodName, methodParams)) == null) {
					// it depends on the EJB version
					if (bean.getModule().getEJBVersion().equals(EJBVersion.version_2_1_or_lower)
							&& !bean.getBeanType().equals(BeanType.entity)) {
						// With nothing declared, a non-entity bean in a 2.1-or-lower module
						// defaults to Supports; every other bean defaults to Required. The result
						// is therefore never null.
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
