/*
 * Turns one container-transaction XML element and a separate method element into a
 * ContainerTransactionImpl, and appends it to the parent bean's container-transactions holder.
 * process creates the warnings list, passes the work to a ContainerTransactionBuilder and returns
 * the list. The parent element must be a BeanImpl, because the final add casts it to one.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ContainerTransactionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BeanContainerTransactionsBuilder extends ModelElementXMLBuilder {
	
	/**
	 * Method element kept apart from the transaction element and handed to
	 * ContainerTransactionBuilder, which builds the business method from it.
	 */
	private Element methodElement = null;

	BeanContainerTransactionsBuilder(Element _xmlElement,
			ModelElement _parentElement, Element _methodElement) {
		super(_xmlElement, _parentElement);
		methodElement = _methodElement;
	}
	
	private void importMetadataForContainerTransaction(
			Element containerTransactionElement, Element methodElement,
			List warnings) throws ModelException {
		ContainerTransactionBuilder containerTransactionBuilder = new ContainerTransactionBuilder(
				containerTransactionElement, methodElement, getParentElement());
		// process must run before getContainerTransaction so that the returned element already has
		// its description and business method.
		containerTransactionBuilder.process();
		ContainerTransactionImpl ct = containerTransactionBuilder
				.getContainerTransaction();
		((BeanImpl) getParentElement()).getContainerTransactionsHolder()
				.add(ct);
	}

	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataForContainerTransaction(getXMLElement(), methodElement,
				warnings);
		return warnings;
	}
}
