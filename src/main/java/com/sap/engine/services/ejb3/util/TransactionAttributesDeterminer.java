/*
 * Decides the transaction attribute that applies to one bean method called through a given
 * interface type. Beans with bean-managed transactions get a fixed attribute chosen by whether the
 * bean is stateless. Container-managed beans are matched against the bean's container transaction
 * entries, with XML entries consulted before annotation entries. If neither source matches, a
 * default is chosen from the module's EJB version and the bean type.
 */
package com.sap.engine.services.ejb3.util;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.utils.ContainerTransactionsIndexer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TransactionAttributesDeterminer {

	public static TransactionAttribute getTxAttribute(InterfaceType intfType, Method method, Bean beanModel) {
		
		String methodName = method.getName();
		
        // Parameter types are passed as canonical names so they can be compared with the method
        // parameters held by the container transaction entries.
        List paramsAsString = ParamTypes.convertParamsClassesToCanonicalNameFormat(method);
		
		return getTxAttribute(intfType, methodName, paramsAsString, beanModel);		
	}
	
	public static TransactionAttribute getTxAttribute(InterfaceType intfType, String methodName, List params, Bean beanModel) {
		TransactionType tt = null;
		// A bean without a transaction type, or whose optional value is reported missing, is
		// treated as container managed.
		if (beanModel.hasTransactionType()) {
			try {
				tt = beanModel.getTransactionType();
			} catch (MissingOptionalDataException modex) {
				tt = TransactionType.container;
			}
		} else {
			tt = TransactionType.container;
		}

		// Bean managed transactions get a bean transactional attribute depending on the bean type
		if (tt.equals(TransactionType.bean)) {
			// Only stateless beans get BeanStateless; every other bean type with bean-managed
			// transactions gets BeanStateful.
			if (beanModel.getBeanType().equals(BeanType.stateless)) {
				return TransactionAttribute.BeanStateless;
			}
			
			return TransactionAttribute.BeanStateful;
			
		} 
		
		return getContainerTransactionAttribute(beanModel, intfType, methodName, params);
	}
	

	private static TransactionAttribute getContainerTransactionAttribute(Bean bean, InterfaceType intfType, String methodName, List methodParams) {
		Collection<ContainerTransaction> xmlCollection = new ArrayList<ContainerTransaction>();
		Collection<ContainerTransaction> annCollection = new ArrayList<ContainerTransaction>();
		
		Collection<ContainerTransaction> mergedCollection = bean.getContainerTransactions();
		
		// Entries are split by metadata source so each source gets its own indexer; entries from
		// any other source are ignored.
		for (ContainerTransaction transaction : mergedCollection) {
			if (transaction.getMetadataSource().equals(MetadataSourceType.xml)) {
				xmlCollection.add(transaction);
			} else if (transaction.getMetadataSource().equals(MetadataSourceType.annotation)) {
				annCollection.add(transaction);
			}
			// else - skip the other metadata source types
			
		}	

        // xml metadata takes precedence over annotations
        ContainerTransactionsIndexer xmlIndexer;
        ContainerTransactionsIndexer annIndexer;
        xmlIndexer = new ContainerTransactionsIndexer(xmlCollection);
        annIndexer = new ContainerTransactionsIndexer(annCollection);
        
        
        // check in settings
        TransactionAttribute result = null;
        // The annotation indexer is queried only when the XML indexer finds no attribute, so an
        // XML entry for a method overrides an annotation for it.
        if ((result = xmlIndexer.getTransactionAttribute(intfType, methodName, methodParams)) == null &&
            annIndexer != null && 
            (result = annIndexer.getTransactionAttribute(intfType, methodName, methodParams)) == null) {
        	
          // With no match in either source, non-entity beans of EJB 2.1 or lower modules default
          // to Supports, and all others default to Required.
          if (bean.getModule().getEJBVersion().equals(EJBVersion.version_2_1_or_lower) &&
        	  !bean.getBeanType().equals(BeanType.entity)) {

        	// default for non-entity beans of EJB 2.1 or lower modules without an explicitly defined attribute
            result = TransactionAttribute.Supports;
          } else {
          	// default for all other components
            result = TransactionAttribute.Required;
          }
            
        }
        
        return result;
 
	}
}
