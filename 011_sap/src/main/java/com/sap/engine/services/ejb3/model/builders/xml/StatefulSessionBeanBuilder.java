/*
 * Builds a stateful session bean: the constructor creates a StatefulSessionBeanImpl in the given
 * module, and the import reads the shared session-bean data first, then the bean's remove-method
 * and init-method entries. Each entry gets its own child builder whose result is added to the
 * matching holder on the bean.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.InitMethodMappingImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.RemoveMethodImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class StatefulSessionBeanBuilder extends SessionBeanBuilder {

	StatefulSessionBeanBuilder(Element xmlElement, ModelElement parentElement, String beanName) {
		// The parent element is cast to Module, so any other model element type fails here with a
		// ClassCastException.
		super(new StatefulSessionBeanImpl((Module) parentElement, beanName), xmlElement);
	}

	StatefulSessionBeanImpl getStatefulSessionBean() {
		return (StatefulSessionBeanImpl) getBuiltModelElement();
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {

		//process the common metdata first		
		super.importMetadataFromEJBJarXml(beanElement, warnings);
		
		//process the specific metadata
		//Goes through all the remove methods
		Iterator removeMethodsIterator = XmlUtils.getChildrenByTagName(beanElement, "remove-method");
		// The holder is given the warnings list before the first remove method is added to it.
		getStatefulSessionBean().getRemoveMethodsHolder().setWarningStorage(warnings);
		while (removeMethodsIterator.hasNext()) {
			Element removeMethodElement = (Element) removeMethodsIterator.next();
			RemoveMethodBuilder removeMethodBuilder = new RemoveMethodBuilder(removeMethodElement, getStatefulSessionBean()); 
			removeMethodBuilder.process();
			RemoveMethodImpl removeMethod = removeMethodBuilder.getRemoveMethod();
			getStatefulSessionBean().getRemoveMethodsHolder().add(removeMethod); 
		}

		//Get the init methods
		Iterator initMethodsIterator = XmlUtils.getChildrenByTagName(beanElement, "init-method");
		// Numbers init-method elements in document order starting at 0, so the second one is built
		// with sequence 1; the counter grows only after its mapping has been added.
		int initMethodSequence = 0;
		while (initMethodsIterator.hasNext()) {
			Element initMethodElement = (Element) initMethodsIterator.next();
			InitMethodMappingBuilder initMethodMappingBuilder = new InitMethodMappingBuilder(initMethodElement, getStatefulSessionBean(), initMethodSequence);
			// Unlike the remove-method builder, process here returns warnings, which are appended
			// to the shared list.
			warnings.addAll(initMethodMappingBuilder.process());
			InitMethodMappingImpl initMethodMap = initMethodMappingBuilder.getInitMethodMapping();
			getStatefulSessionBean().getInitMethodsHolder().add(initMethodMap);
			initMethodSequence++;
		}
	}
	
}
