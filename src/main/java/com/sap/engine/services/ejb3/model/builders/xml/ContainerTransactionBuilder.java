/*
 * Builds a ContainerTransactionImpl. The constructor reads the mandatory trans-attribute and
 * converts it to a TransactionAttribute, so a bad value fails at construction, before process.
 * process reads the description and then builds the business method from the separate method
 * element. That method gets the container transaction as its parent and the parent element as its
 * bean.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ContainerTransactionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ContainerTransactionBuilder extends BrieflyDescribedBuilder {

	/**
	 * Method element that is separate from the transaction element; process builds the business
	 * method from it.
	 */
	private Element methodElement;

	ContainerTransactionBuilder(Element _xmlElement, Element _methodElement,
			ModelElement _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		methodElement = _methodElement;

		// The attribute is resolved here, so the built element has its transaction attribute
		// before any other metadata is imported.
		String transactionAttribute = XmlUtils
				.getTextContent(XmlUtils.getMandatorySingleChild(
						getXMLElement(), "trans-attribute"));
		ContainerTransactionImpl ct = new ContainerTransactionImpl(
				getParentElement(),
				getTransAttributeFromEnum(transactionAttribute));
		setModelElement(ct);
	}

	ContainerTransactionImpl getContainerTransaction() {
		return (ContainerTransactionImpl) getBuiltModelElement();
	}

	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), methodElement,
				warnings);
		return warnings;
	}

	void importMetadataFromEJBJarXml(Element transAttributeElement,
			Element beanMethodElement, List warning) throws ModelException {
		// Reads the optional description from the transaction element before the business method
		// is built.
		super.importMetadataFromEJBJarXml(transAttributeElement, warning);

		// Params are not mandatory here, and the parent element must be a Bean for this cast.
		BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(
				beanMethodElement, getContainerTransaction(),
				(Bean) getParentElement(), false);
		businessMethodBuilder.process();
		BusinessMethodImpl businessMethod = businessMethodBuilder
				.getBusinessMethod();
		getContainerTransaction().setBusinessMethod(businessMethod);
	}

	/**
	 * Enum.valueOf matches a constant name exactly and is case-sensitive, so any other text
	 * becomes ModelException 004036 naming the value and the parent's identity. A null attribute
	 * makes valueOf throw NullPointerException, which this catch does not handle.
	 */
	private TransactionAttribute getTransAttributeFromEnum(String attribute)
			throws ModelException {
		try {
			return TransactionAttribute
					.valueOf(attribute);
		} catch (IllegalArgumentException iae) {
			throw new ModelException(LoggingUtilities.createExceptionMessage(
					"ASJ.ejb.004036",
					"Wrong transaction attribute name: {0} defined in the "
							+ "ejb-jar.xml for {1}", new Object[] { attribute,
							getParentElement().getModelElementIdentity() }));
		}
	}
}
