/*
 * Fills an existing reference-set model object from a bean's XML element, one reference kind at a
 * time. process creates a single warnings list, and processJNDIEnvRefs hands it to each kind's
 * holder. It then walks the child elements in a fixed order: env-entry, ejb-ref, ejb-local-ref,
 * service-ref, resource-ref, resource-env-ref, message-destination-ref, persistence-context-ref
 * and persistence-unit-ref. For each element it constructs a dedicated builder with this reference
 * set as parent, processes it, and stores the result in the matching holder under its reference
 * name.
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

public class JNDIRefsBuilder extends ModelElementXMLBuilder {

    /**
     * Unlike the per-reference builders, this one receives its model object ready made and only
     * fills it; beanElement is the element whose reference children are read.
     */
    JNDIRefsBuilder(JNDIRefsImpl builtElement, Element beanElement) {
        super(builtElement, beanElement);
    }

    /**
     * The cast holds because the constructor's builtElement is typed JNDIRefsImpl.
     */
    JNDIRefsImpl getJNDIRefsImpl() {
        return (JNDIRefsImpl) getBuiltModelElement();
    }

    /**
     * The same list is returned to the caller and shared with every holder, so warnings from all
     * nine kinds end up together.
     */
    @Override
    public List process() throws ModelException {
        List warnings = new ArrayList();
        processJNDIEnvRefs(getXMLElement(), warnings);
        return warnings;
    }


    /**
     * A ModelException from any builder's constructor or process stops the walk at once.
     * References already put stay in their holders, and later kinds are not read at all.
     */
    private void processJNDIEnvRefs(Element beanElement, List warnings)
            throws ModelException {

        Iterator envEntriesIterator = XmlUtils.getChildrenByTagName(beanElement,
            "env-entry");

        // Set before the loop, so the holder already has the list when put runs for the first
        // entry.
        getJNDIRefsImpl().getEnvEntriesHolder().setWarningStorage(warnings);

        while (envEntriesIterator.hasNext()) {
            Element envEntryElement = (Element) envEntriesIterator.next();
            // The constructor reads the name and creates the entry; process then fills it, and
            // only after both steps is it stored.
            EnvEntryBuilder envEntryBuilder = new EnvEntryBuilder(
                envEntryElement, getJNDIRefsImpl());

            envEntryBuilder.process();
            EnvEntryImpl envEntry = envEntryBuilder.getEnvEntry();
            // The key is the name read in the builder's constructor, e.g. an env-entry named
            // maxRetries is stored under maxRetries; what a repeated name does is up to the
            // holder.
            getJNDIRefsImpl().getEnvEntriesHolder().put(envEntry.getRefName(), envEntry);
        }

        // Same pattern as env entries: attach the warnings list, then build, process and put each
        // element in document order.
        Iterator ejbRefsIterator = XmlUtils.getChildrenByTagName(beanElement,
            "ejb-ref");

        getJNDIRefsImpl().getEjbRefsHolder().setWarningStorage(warnings);

        while (ejbRefsIterator.hasNext()) {
            Element ejbRefElement = (Element) ejbRefsIterator.next();
            EJBRefBuilder ejbRefBuilder = new EJBRefBuilder(
                ejbRefElement, getJNDIRefsImpl());

            ejbRefBuilder.process();
            EJBRefImpl ejbRef = ejbRefBuilder.getEJBRef();
            getJNDIRefsImpl().getEjbRefsHolder().put(ejbRef.getRefName(), ejbRef);
        }

        // Local EJB references use their own holder, separate from the remote ones stored just
        // above.
        Iterator ejbLocalRefsIterator = XmlUtils.getChildrenByTagName(beanElement,
            "ejb-local-ref");

        getJNDIRefsImpl().getEjbLocalRefsHolder().setWarningStorage(warnings);

        while (ejbLocalRefsIterator.hasNext()) {
            Element ejbLocalRefElement = (Element) ejbLocalRefsIterator.next();
            EJBLocalRefBuilder ejbLocalRefBuilder = new EJBLocalRefBuilder(
                ejbLocalRefElement, getJNDIRefsImpl());

            ejbLocalRefBuilder.process();
            EJBLocalRefImpl ejbLocalRef = ejbLocalRefBuilder.getEJBLocalRef();
            getJNDIRefsImpl().getEjbLocalRefsHolder().put(ejbLocalRef.getRefName(), ejbLocalRef);
        }

        // Service references are read only after all env entries and EJB references succeeded.
        Iterator serviceRefsIterator = XmlUtils.getChildrenByTagName(beanElement,
            "service-ref");

        getJNDIRefsImpl().getServiceRefsHolder().setWarningStorage(warnings);

        while (serviceRefsIterator.hasNext()) {
            Element serviceRefElement = (Element) serviceRefsIterator.next();
            ServiceRefBuilder serviceRefBuilder = new ServiceRefBuilder(
                serviceRefElement, getJNDIRefsImpl());

            serviceRefBuilder.process();
            ServiceRefImpl serviceRef = serviceRefBuilder.getServiceRefImpl();
            getJNDIRefsImpl().getServiceRefsHolder().put(serviceRef.getRefName(), serviceRef);
        }

        // Resource references come before resource environment references; each kind fills its own
        // holder.
        Iterator resourceRefsIterator = XmlUtils.getChildrenByTagName(beanElement,
            "resource-ref");

        getJNDIRefsImpl().getResourceRefsHolder().setWarningStorage(warnings);

        while (resourceRefsIterator.hasNext()) {
            Element resourceRefElement = (Element) resourceRefsIterator.next();
            ResourceRefBuilder resourceRefBuilder = new ResourceRefBuilder(
                resourceRefElement, getJNDIRefsImpl());

            resourceRefBuilder.process();
            ResourceRefImpl resourceRef = resourceRefBuilder.getResourceRef();
            getJNDIRefsImpl().getResourceRefsHolder().put(resourceRef.getRefName(), resourceRef);
        }

        Iterator resourceEnvRefsIterator = XmlUtils.getChildrenByTagName(beanElement,
            "resource-env-ref");

        // Each holder gets the list before its loop even when the bean has no element of that
        // kind.
        getJNDIRefsImpl().getResourceEnvRefsHolder().setWarningStorage(warnings);

        while (resourceEnvRefsIterator.hasNext()) {
            Element resourceEnvRefElement = (Element) resourceEnvRefsIterator.next();
            ResourceEnvRefBuilder resourceEnvRefBuilder = new ResourceEnvRefBuilder(
                resourceEnvRefElement, getJNDIRefsImpl());

            resourceEnvRefBuilder.process();
            ResourceEnvRefImpl resourceEnvRef = resourceEnvRefBuilder.getResourceEnvRef();
            getJNDIRefsImpl().getResourceEnvRefsHolder().put(resourceEnvRef.getRefName(), resourceEnvRef);
        }

        // The message-destination-ref builder reads the reference name and destination type in its
        // constructor, before process runs.
        Iterator messageDestinationRefIterator = XmlUtils.getChildrenByTagName(
            beanElement, "message-destination-ref");

        getJNDIRefsImpl().getMessageDestinationRefsHolder().setWarningStorage(warnings);

        while (messageDestinationRefIterator.hasNext()) {
            Element messageDestinationRefElement = (Element) messageDestinationRefIterator.next();
            MessageDestinationRefBuilder messageDestinationRefBuilder = new MessageDestinationRefBuilder(
                messageDestinationRefElement, getJNDIRefsImpl());

            messageDestinationRefBuilder.process();
            MessageDestinationRefImpl messageDestinationRef = messageDestinationRefBuilder.getMessageDestinationRef();
            // Stored under the name taken from message-destination-ref-name.
            getJNDIRefsImpl().getMessageDestinationRefsHolder().put(messageDestinationRef.getRefName(),
                messageDestinationRef);
        }

        // Persistence context references share the parent reference set with all earlier kinds.
        Iterator persistenceContextRefIterator = XmlUtils.getChildrenByTagName(
            beanElement, "persistence-context-ref");

        getJNDIRefsImpl().getPersistenceContextRefsHolder().setWarningStorage(warnings);

        while (persistenceContextRefIterator.hasNext()) {
            Element persistenceContextRefElement = (Element) persistenceContextRefIterator.next();
            PersistenceContextRefBuilder persistenceContextRefBuilder = new PersistenceContextRefBuilder(
               persistenceContextRefElement, getJNDIRefsImpl());

            persistenceContextRefBuilder.process();
            PersistenceContextRefImpl persistenceContextRef = persistenceContextRefBuilder.getPersistenceContextRef();
            getJNDIRefsImpl().getPersistenceContextRefsHolder().put(persistenceContextRef.getRefName(), persistenceContextRef);
        }

        // Persistence-unit references are read last, so a failure in any earlier kind means none
        // of these are read.
        Iterator persistenceUnitRefIterator = XmlUtils.getChildrenByTagName(
            beanElement, "persistence-unit-ref");

        getJNDIRefsImpl().getPersistenceUnitRefsHolder().setWarningStorage(warnings);

        while (persistenceUnitRefIterator.hasNext()) {
            Element persistenceUnitRefElement = (Element) persistenceUnitRefIterator.next();
            PersistenceUnitRefBuilder persistenceUnitRefBuilder = new PersistenceUnitRefBuilder(
                persistenceUnitRefElement, getJNDIRefsImpl());

            persistenceUnitRefBuilder.process();
            PersistenceUnitRefImpl persistenceUnitRef = persistenceUnitRefBuilder.getPersistenceUnitRef();
            getJNDIRefsImpl().getPersistenceUnitRefsHolder().put(persistenceUnitRef.getRefName(), persistenceUnitRef);
        }
    }
}
