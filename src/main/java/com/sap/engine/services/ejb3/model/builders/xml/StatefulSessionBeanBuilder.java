/*
 * Builds a StatefulSessionBeanImpl from its ejb-jar.xml element. The constructor creates the bean
 * under the parent module. The import first takes the session-bean data from SessionBeanBuilder,
 * then builds one remove method per remove-method child and one init method mapping per
 * init-method child. Each result is appended to the bean's matching holder.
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

	StatefulSessionBeanBuilder(Element xmlElement,
							ModelElement parentElement, String beanName, String beanClass) {
		
		// parentElement must be a Module, or the cast throws ClassCastException.
		super(new StatefulSessionBeanImpl((Module)parentElement, beanName, beanClass),
				xmlElement);
	}

	StatefulSessionBeanImpl getStatefulSessionBean() {
		return (StatefulSessionBeanImpl)getBuiltModelElement();
	}
	
	protected void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(beanElement, warnings);
		
		Iterator removeMethodsIterator = XmlUtils.getChildrenByTagName(beanElement, "remove-method");
		// The remove-method holder is tied to the caller's warnings list before any remove method
		// is added.
		getStatefulSessionBean().getRemoveMethodsHolder().setWarningStorage(warnings);
		while(removeMethodsIterator.hasNext()) {
			Element removeMethodElement = (Element)removeMethodsIterator.next();
			RemoveMethodBuilder removeMethodBuilder = new RemoveMethodBuilder(removeMethodElement, getStatefulSessionBean());
			removeMethodBuilder.process();
			RemoveMethodImpl removeMethod = removeMethodBuilder.getRemoveMethod();
			getStatefulSessionBean().getRemoveMethodsHolder().add(removeMethod);
		}
		
		Iterator initMethodsIterator = XmlUtils.getChildrenByTagName(beanElement, "init-method");
		// Zero-based position of each init-method in document order, so the first gets 0 and the
		// third gets 2; each mapping is built with its position.
		int initMethodSequence = 0;
		while(initMethodsIterator.hasNext()) {
			Element initMethodElement = (Element)initMethodsIterator.next();
			InitMethodMappingBuilder initMethodMappingBuilder = new InitMethodMappingBuilder(initMethodElement, getStatefulSessionBean(), initMethodSequence);
			// Warnings returned by each init method builder are appended to the caller's list.
			warnings.addAll(initMethodMappingBuilder.process());
			InitMethodMappingImpl initMethodMap = initMethodMappingBuilder.getInitMethodMapping();
			getStatefulSessionBean().getInitMethodsHolder().add(initMethodMap);
			initMethodSequence++;
		}
	}
	
}
