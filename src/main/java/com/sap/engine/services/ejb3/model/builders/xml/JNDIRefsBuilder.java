/*
 * Turns the JNDI reference elements of one bean's XML into model objects held by a JNDIRefsImpl.
 * process walks nine reference kinds in fixed order, from env-entry to persistence-unit-ref. For
 * each kind, it hands the shared warning list to that kind's holder, builds every matching child
 * element with a fresh builder whose parent is this JNDIRefsImpl, and stores the result under its
 * reference name. Warnings from every sub-builder go into the same list, which process returns,
 * and a ModelException from any sub-builder stops the kinds not yet processed.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.MessageDestinationRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceContextRefImpl;
import com.sap.engine.services.ejb3.model.impl.PersistenceUnitRefImpl;
import com.sap.engine.services.ejb3.model.impl.ResourceEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ResourceRefImpl;
import com.sap.engine.services.ejb3.model.impl.ServiceRefImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The XML element given to this builder is the bean element, and its reference children are read
 * by tag name.
 */
public class JNDIRefsBuilder extends ModelElementXMLBuilder {

	JNDIRefsBuilder(JNDIRefsImpl builtElement, Element beanElement) {
		super(builtElement, beanElement);
	}

	JNDIRefsImpl getJNDIRefsImpl() {
		return (JNDIRefsImpl) getBuiltModelElement();
	}

	/**
	 * Returns the combined warnings of all reference builders, in the order the kinds are
	 * processed.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		processJNDIEnvRefs(getXMLElement(), warnings);
		return warnings;
	}

	/**
	 * Builds every kind of JNDI reference declared in the bean element and stores it
	 * in the matching holder, keyed by its reference name.
	 */
	private void processJNDIEnvRefs(Element beanElement, List warnings) throws ModelException {
		//env-entry
		Iterator envEntriesIterator = XmlUtils.getChildrenByTagName(beanElement, "env-entry");
		// The holder gets the warning list before any put, so whatever it records during the loop
		// ends up in the list that process returns.
		getJNDIRefsImpl().getEnvEntriesHolder().setWarningStorage(warnings);
		while (envEntriesIterator.hasNext()) {
			Element envEntryElement = (Element) envEntriesIterator.next();
			// Each element gets its own builder with this JNDIRefsImpl as parent; one builder is
			// never reused for a second element.
			EnvEntryBuilder envEntryBuilder = new EnvEntryBuilder(envEntryElement, getJNDIRefsImpl());
			warnings.addAll(envEntryBuilder.process());
			EnvEntryImpl envEntry = envEntryBuilder.getEnvEntry();
			// Stored under getRefName; what happens when the same name repeats is decided by the
			// holder's put.
			getJNDIRefsImpl().getEnvEntriesHolder().put(envEntry.getRefName(), envEntry);
		}

		//ejb-ref
		Iterator ejbRefsIterator = XmlUtils.getChildrenByTagName(beanElement, "ejb-ref");
		// Every kind repeats the same steps: set warning storage, then for each element process,
		// read back the built reference, and put it by name.
		getJNDIRefsImpl().getEjbRefsHolder().setWarningStorage(warnings);
		while (ejbRefsIterator.hasNext()) {
			Element ejbRefElement = (Element) ejbRefsIterator.next();
			EJBRefBuilder ejbRefBuilder = new EJBRefBuilder(ejbRefElement, getJNDIRefsImpl());
			warnings.addAll(ejbRefBuilder.process());
			// The reference is read back only after process, so it holds the values taken from its
			// XML element when it is stored.
			EJBRefImpl ejbRef = ejbRefBuilder.getEJBRef();
			getJNDIRefsImpl().getEjbRefsHolder().put(ejbRef.getRefName(), ejbRef);
		}

		//ejb-local-ref
		Iterator ejbLocalRefsIterator = XmlUtils.getChildrenByTagName(beanElement, "ejb-local-ref");
		// Local EJB references have a holder of their own, separate from the one used for ejb-ref.
		getJNDIRefsImpl().getEjbLocalRefsHolder().setWarningStorage(warnings);
		while (ejbLocalRefsIterator.hasNext()) {
			Element ejbLocalRefElement = (Element) ejbLocalRefsIterator.next();
			EJBLocalRefBuilder ejbLocalRefBuilder = new EJBLocalRefBuilder(ejbLocalRefElement, getJNDIRefsImpl());
			warnings.addAll(ejbLocalRefBuilder.process());
			EJBLocalRefImpl ejbLocalRef = ejbLocalRefBuilder.getEJBLocalRef();
			getJNDIRefsImpl().getEjbLocalRefsHolder().put(ejbLocalRef.getRefName(), ejbLocalRef);
		}

		//service-ref
		Iterator serviceRefsIterator = XmlUtils.getChildrenByTagName(beanElement, "service-ref");
		// Service references follow the same pattern, with ServiceRefBuilder producing the
		// ServiceRefImpl.
		getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(warnings);
		while (serviceRefsIterator.hasNext()) {
			Element serviceRefElement = (Element) serviceRefsIterator.next();
			ServiceRefBuilder serviceRefBuilder = new ServiceRefBuilder(serviceRefElement, getJNDIRefsImpl());
			warnings.addAll(serviceRefBuilder.process());
			ServiceRefImpl serviceRef = serviceRefBuilder.getServiceRefImpl();
			getJNDIRefsImpl().getServiceRefsHolder().put(serviceRef.getRefName(), serviceRef);
		}

		//resource refs
		Iterator resourceRefsIterator = XmlUtils.getChildrenByTagName(beanElement, "resource-ref");
		// resource-ref and resource-env-ref are separate kinds, each with its own builder and
		// holder.
		getJNDIRefsImpl().getResourceRefsHolder().setWarningStorage(warnings);
		while (resourceRefsIterator.hasNext()) {
			Element resourceRefElement = (Element) resourceRefsIterator.next();
			ResourceRefBuilder resourceRefBuilder = new ResourceRefBuilder(resourceRefElement, getJNDIRefsImpl());
			warnings.addAll(resourceRefBuilder.process());
			ResourceRefImpl resourceRef = resourceRefBuilder.getResourceRef();
			getJNDIRefsImpl().getResourceRefsHolder().put(resourceRef.getRefName(), resourceRef);
		}

		//resource env ref
		Iterator resourceEnvRefsIterator = XmlUtils.getChildrenByTagName(beanElement, "resource-env-ref");
		// The resource env holder gets the list before its loop, like every other holder here.
		getJNDIRefsImpl().getResourceEnvRefsHolder().setWarningStorage(warnings);
		while (resourceEnvRefsIterator.hasNext()) {
			Element resourceEnvRefElement = (Element) resourceEnvRefsIterator.next();
			ResourceEnvRefBuilder resourceEnvRefBuilder = new ResourceEnvRefBuilder(resourceEnvRefElement, getJNDIRefsImpl());
			warnings.addAll(resourceEnvRefBuilder.process());
			ResourceEnvRefImpl resourceEnvRef = resourceEnvRefBuilder.getResourceEnvRef();
			getJNDIRefsImpl().getResourceEnvRefsHolder().put(resourceEnvRef.getRefName(), resourceEnvRef);
		}

		//message-destination-ref
		Iterator messageDestinationRefIterator = XmlUtils.getChildrenByTagName(beanElement, "message-destination-ref");
		// Message destination references go to their own holder, keyed by reference name like the
		// others.
		getJNDIRefsImpl().getMessageDestinationRefsHolder().setWarningStorage(warnings);
		while (messageDestinationRefIterator.hasNext()) {
			Element messageDestinationRefElement = (Element) messageDestinationRefIterator.next();
			MessageDestinationRefBuilder messageDestinationRefBuilder = new MessageDestinationRefBuilder(messageDestinationRefElement, getJNDIRefsImpl());
			warnings.addAll(messageDestinationRefBuilder.process());
			MessageDestinationRefImpl messageDestinationRef = messageDestinationRefBuilder.getMessageDestinationRef();
			getJNDIRefsImpl().getMessageDestinationRefsHolder().put(messageDestinationRef.getRefName(), messageDestinationRef);
		}

		//persistence-context-ref
		Iterator persistenceContextRefIterator = XmlUtils.getChildrenByTagName(beanElement, "persistence-context-ref");
		// Persistence context and persistence unit references come last, so their warnings are
		// appended after those of every earlier kind.
		getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(warnings);
		while (persistenceContextRefIterator.hasNext()) {
			Element persistenceContextRefElement = (Element) persistenceContextRefIterator.next();
			PersistenceContextRefBuilder persistenceContextRefBuilder = new PersistenceContextRefBuilder(persistenceContextRefElement, getJNDIRefsImpl());
			warnings.addAll(persistenceContextRefBuilder.process());
			PersistenceContextRefImpl persistenceContextRef = persistenceContextRefBuilder.getPersistenceContextRef();
			getJNDIRefsImpl().getPersistenceContextRefsHolder().put(persistenceContextRef.getRefName(), persistenceContextRef);
		}

		//persistence-unit-ref
		Iterator persistenceUnitRefIterator = XmlUtils.getChildrenByTagName(beanElement, "persistence-unit-ref");
		// Last kind processed; after this loop, process returns the accumulated list.
		getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(warnings);
		while (persistenceUnitRefIterator.hasNext()) {
			Element persistenceUnitRefElement = (Element) persistenceUnitRefIterator.next();
			PersistenceUnitRefBuilder persistenceUnitRefBuilder = new PersistenceUnitRefBuilder(persistenceUnitRefElement, getJNDIRefsImpl());
			warnings.addAll(persistenceUnitRefBuilder.process());
			PersistenceUnitRefImpl persistenceUnitRef = persistenceUnitRefBuilder.getPersistenceUnitRef();
			getJNDIRefsImpl().getPersistenceUnitRefsHolder().put(persistenceUnitRef.getRefName(), persistenceUnitRef);
		}

	}
}
