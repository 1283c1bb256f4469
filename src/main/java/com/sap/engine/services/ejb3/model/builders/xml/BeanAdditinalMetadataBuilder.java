/*
 * Adds server-specific metadata from an additional deployment descriptor element to a bean already
 * in the model: JNDI names for references declared elsewhere, IOR security configs, bean
 * properties and, for stateless beans, retriable methods. process() is the entry point; it runs
 * processAdditionalBeanMetadata on the builder's XML element, which handles the JNDI name, refs,
 * IOR configs, properties and retriable methods in that order and returns the collected warnings.
 * Every step writes into the BeanImpl obtained by casting the built model element, so that element
 * must be a BeanImpl, and a SessionBeanImpl when retriable methods appear. Subclasses supply the
 * custom property tag name and decide how custom properties are parsed and spread through the
 * model.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.IORSecurityConfigImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedMap;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedSet;
import com.sap.engine.services.ejb3.model.impl.ResourceRefImpl;
import com.sap.engine.services.ejb3.model.impl.RetriableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ServerComponentRefImpl;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Element;

public abstract class BeanAdditinalMetadataBuilder extends ModelElementXMLBuilder{

	public BeanAdditinalMetadataBuilder(ModelElement builtElement, Element _xmlElement) {
		super(builtElement, _xmlElement);
	}
	
	/**
	 * Every write in this class goes through this cast, so a built element that is not a BeanImpl
	 * fails with ClassCastException on first use.
	 */
	BeanImpl getBeanImpl() {
		return (BeanImpl)getBuiltModelElement();
	}



	/**
	 * Warnings come only from retriable method parsing, through MethodBuilder; an element with no
	 * retriable-methods child returns an empty list.
	 */
	public List<String> process () throws ModelException{
		List<String> warnings = new ArrayList<String>();
		processAdditionalBeanMetadata(getXMLElement(), warnings);
		return warnings;
	}	
	
	void processAdditionalBeanMetadata(Element enterpriseBean,
			List<String> warnings) throws ModelException {
		// jndi name
		String jndiName = XmlUtils.getTextContent(
				XmlUtils.getOptionalSingleChild(enterpriseBean, "jndi-name"));
		// The jndi-name child is optional; whatever text is read for it replaces the bean's
		// absolute JNDI name.
		getBeanImpl().setAbsoluteBeanJNDIName(jndiName);

		// refs
		processAdditinalRefs(enterpriseBean);

		// ior-security-config
		processIORSecurityConfig(enterpriseBean, warnings);

		// bean properties
		Element beanPropsElement = XmlUtils.getOptionalSingleChild(
				enterpriseBean, "bean-props");
		// bean props take precedence over custom properties. Custom props are processed only if
		// bean props is not declared
		if (beanPropsElement == null){
			// The subclass-specific tag is read only when bean-props is absent, so a bean
			// declaring both keeps just the bean-props entries.
			beanPropsElement = XmlUtils.getOptionalSingleChild(
					enterpriseBean, getCustomPropertyTagName());
		}
		// add it to the model
		if (beanPropsElement != null) {
			// The same element feeds both the generic property-name/property-value parse and the
			// subclass's custom parse; distribution through the model runs last, after the
			// properties are already set on the bean.
			Properties beanProps = processBeanProps(beanPropsElement);		
			getBeanImpl().setBeanProperties(beanProps);
			// properties have been successfully parsed 
			processPropsCustom(beanPropsElement);
			distributeCustomPropertiesThroughTheModelElement();
		}
		// retriable mehtods
		if (getBeanImpl().getBeanType() == BeanType.stateless) {
			// ejb-name is read as mandatory here, only for stateless beans, and handed to each
			// retriable method parse.
			String ejbName = XmlUtils.getTextContent(
					XmlUtils.getMandatorySingleChild(enterpriseBean, "ejb-name"));

			Element retriableMethodsElement = XmlUtils.getOptionalSingleChild(enterpriseBean,
			"retriable-methods");

			if (retriableMethodsElement != null) {
				// Retriable methods may come from one source only: if the bean already holds any,
				// for example from @Retriable, declaring retriable-methods here raises
				// ASJ.ejb.004138 instead of merging the two lists.
				if (((SessionBeanImpl)getBeanImpl()).getRetriableMethods().size() != 0) {
					throw new ModelException(LoggingUtilities.createExceptionMessage(
							"ASJ.ejb.004138", 
							"EJB {0} has declared retriable method(s) in ejb-j2ee-engine.xml and with @Retriable annotation which is not supported. "  +
							"A bean' retriable methods must be specified either in the additional xml, or with annotation.",
							new Object[] {getBeanImpl().getBeanName()}));
				}

				((SessionBeanImpl)getBeanImpl()).setRetriableMethods(processRetriableMethods(
						ejbName, retriableMethodsElement, warnings));
			}
		}

	}
	
	/**
	 * Builds one IORSecurityConfigImpl per ior-security-config child in document order and appends
	 * each to the bean's holder; the counter gives each builder its zero-based position, so three
	 * elements pass 0, 1 and 2.
	 */
	private void processIORSecurityConfig(Element enterpriseBean,
			List<String> warnings) throws ModelException {
		Iterator<Element> iorSecurityConfigIterator = XmlUtils.getChildrenByTagName(enterpriseBean, "ior-security-config");
		int counter = 0;
		while (iorSecurityConfigIterator.hasNext()) {
			Element iorSecurityConfigElement = iorSecurityConfigIterator.next();
			
			IORSecurityConfigBuilder iorSecurityConfigBuilder = new IORSecurityConfigBuilder(iorSecurityConfigElement, getBeanImpl(), counter);
			//build it
			iorSecurityConfigBuilder.process();
			IORSecurityConfigImpl iorSecurityConfigImpl = iorSecurityConfigBuilder.getIORSecurityConfig();
			//add it to the holder
			getBeanImpl().getIorSecurityConfigsHolder().add(iorSecurityConfigImpl);
			counter++;
		}
		// no warnings are produced here
	

	}	
	/**
	 * Each ref kind is matched by name against refs already in the bean model and only receives a
	 * JNDI name from the XML; server-component-ref entries are the exception and are created here.
	 */
	private void processAdditinalRefs(Element enterpriseBean) throws ModelException {

		// refs can be processed in any order as there's no interdependency among them
		Iterator<Element> ejbRefsIterator = XmlUtils.getChildrenByTagName(enterpriseBean, "ejb-ref");
		while (ejbRefsIterator.hasNext()) { // an EJB reference
			Element ejbRefElement = ejbRefsIterator.next();
			String ejbRefName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(ejbRefElement,
					"ejb-ref-name"));
			String refJNDIName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(ejbRefElement,
					"jndi-name"));
			// Lookup order is explicit remote EJB refs first, then annotated EJB refs; a name
			// found in neither raises ASJ.ejb.004028.
			JNDIEnvRefImpl ref = getRef(getBeanImpl().getEjbRefsHolder(), ejbRefName);
			if (ref == null){
//				try and find in the annotations
				ref = getAnnotatedRef(getBeanImpl().getAnnotatedEJBRefsHolder(), ejbRefName);
				if (ref == null){
					throw new ModelException(LoggingUtilities.createExceptionMessage(
							"ASJ.ejb.004028", 
							"There is no reference {0} defined for bean model element {1}. Make sure that the name of the reference defined " +
							"in the additional xml is correct.", new Object[]{ejbRefName, getBeanImpl()}));
				}
//				if the ref is obtained from the annotations, they must be moved from there
				EJBRefImpl ejbRef = new EJBRefImpl((AnnotatedEJBRefImpl)ref, InterfaceType.Remote);
				ejbRef.setJNDIName(refJNDIName);
				getBeanImpl().getEjbRefsHolder().put(ejbRefName, ejbRef);
				getBeanImpl().getAnnotatedEJBRefsHolder().remove(ref);
			}else{
				ref.setJNDIName(refJNDIName);
			}

		}
//		local refs. the same as the remote refs
		Iterator<Element> ejbLocalRefsIterator = XmlUtils.getChildrenByTagName(enterpriseBean, "ejb-local-ref");
		while (ejbLocalRefsIterator.hasNext()) { // an EJB reference
			Element ejbLocalRefElement = ejbLocalRefsIterator.next();
			String ejbLocalRefName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(ejbLocalRefElement,
					"ejb-ref-name"));
			String refJNDIName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(ejbLocalRefElement,
					"jndi-name"));
			JNDIEnvRefImpl ref = getRef(getBeanImpl().getEjbLocalRefsHolder(), ejbLocalRefName);
			if (ref == null){
//				try and find in the annotations
				ref = getAnnotatedRef(getBeanImpl().getAnnotatedEJBRefsHolder(), ejbLocalRefName);
				if (ref == null){
					throw new ModelException(LoggingUtilities.createExceptionMessage(
							"ASJ.ejb.004029", 
							"There is no reference {0} defined for bean model element {1}. Make sure that the name of the reference defined " +
							"in the additional xml is correct.", new Object[]{ejbLocalRefName, getBeanImpl()}));
				}

//				if the ref is obtained from the annotations, they must be moved from there
				EJBLocalRefImpl ejbLocalRef = new EJBLocalRefImpl((AnnotatedEJBRefImpl)ref, InterfaceType.Local);
				ejbLocalRef.setJNDIName(refJNDIName);
				getBeanImpl().getEjbLocalRefsHolder().put(ejbLocalRefName, ejbLocalRef);
				getBeanImpl().getAnnotatedEJBRefsHolder().remove(ref);
			}else{
				ref.setJNDIName(refJNDIName);
			}
		}

		// resource-env-refs
		Iterator<Element> resourceEnvRefsIterator = XmlUtils.getChildrenByTagName(enterpriseBean,
				"resource-env-ref");
		while (resourceEnvRefsIterator.hasNext()) { // an resource-env-ref
			Element resourceEnvRefElement = resourceEnvRefsIterator.next();
			String resourceEnvRefName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
					resourceEnvRefElement, "resource-env-ref-name"));
			String refJNDIName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
					resourceEnvRefElement, "jndi-name"));
			// Resource-env and message-destination refs have no annotated fallback: the name must
			// already be in the matching holder or a ModelException is thrown.
			JNDIEnvRefImpl ref = getRef(getBeanImpl().getResourceEnvRefsHolder(), resourceEnvRefName);
			if (ref == null){
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004030", 
						"There is no reference {0} defined for bean model element {1}. Make sure that the name of the reference defined " +
						"in the additional xml is correct.", new Object[]{resourceEnvRefName, getBeanImpl()}));
			}
			ref.setJNDIName(refJNDIName);
		}

		// message-destination-refs
		Iterator<Element> messageDestinationRefsIterator = XmlUtils.getChildrenByTagName(enterpriseBean,
				"message-destination-ref");
		while (messageDestinationRefsIterator.hasNext()) { // a message-destination-ref
			Element messageDestinationRefElement = messageDestinationRefsIterator.next();
			String messageDestinationRefName = XmlUtils.getTextContent(XmlUtils
					.getMandatorySingleChild(messageDestinationRefElement,
							"message-destination-ref-name"));
			String refJNDIName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
					messageDestinationRefElement, "jndi-name"));
			JNDIEnvRefImpl ref = getRef(getBeanImpl().getMessageDestinationRefsHolder(), messageDestinationRefName);
			if (ref == null){
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004031", 
						"There is no reference {0} defined for bean model element {1}. Make sure that the name of the reference defined " +
						"in the additional xml is correct.", new Object[]{messageDestinationRefName, getBeanImpl()}));
			}
			ref.setJNDIName(refJNDIName);
		}

		// resource references
		Iterator<Element> resourceRefsIterator = XmlUtils.getChildrenByTagName(enterpriseBean,
				"resource-ref");
		while (resourceRefsIterator.hasNext()) { // a resource-ref
			Element resourceRefElement = resourceRefsIterator.next();
			String resourceRefName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(
					resourceRefElement, "res-ref-name"));
			String resourceLink = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(
					resourceRefElement, "res-link"));
			Element nonTransactional = XmlUtils.getOptionalSingleChild(
					resourceRefElement, "non-transactional");
			
			
			// The cast expects the resource refs holder to store ResourceRefImpl values; res-link
			// supplies the JNDI name, and the flag is true whenever a non-transactional child
			// exists, whatever its content.
			ResourceRefImpl ref =  (ResourceRefImpl)getRef(getBeanImpl().getResourceRefsHolder(), resourceRefName);
			if (ref == null){
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004032", 
						"There is no reference {0} defined for bean model element {1}. Make sure that the name of the reference defined " +
						"in the additional xml is correct.", new Object[]{resourceRefName, getBeanImpl()}));
			}
			ref.setJNDIName(resourceLink);
			ref.setIsNonTransactional(nonTransactional != null);
		}

		// server component references are created here and added to the bean
		Iterator<Element> serverComponentRefsIterator = XmlUtils.getChildrenByTagName(
				enterpriseBean, "server-component-ref");
		while (serverComponentRefsIterator.hasNext()) {
			Element serverComponentRefElement = serverComponentRefsIterator.next();
			String serverComponentRefName = XmlUtils.getTextContent(XmlUtils
					.getMandatorySingleChild(serverComponentRefElement, "name"));
			String serverComponentRefJNDIName = XmlUtils.getTextContent(XmlUtils
					.getMandatorySingleChild(serverComponentRefElement, "jndi-name"));
			// Unlike the other refs these are not looked up; each element makes a new
			// ServerComponentRefImpl stored under its ref name.
			ServerComponentRefImpl ref = new ServerComponentRefImpl(getBeanImpl(), serverComponentRefName);
			ref.setRefJNDIName(serverComponentRefJNDIName);
			
			getBeanImpl().getServerComponentRefsHolder().put(ref.getRefName(), ref);
		}
	}
	
	/**
	 * Tag read for properties when bean-props is missing; the two hooks below then parse that
	 * element and spread the result through the model, in that order.
	 */
	protected abstract String getCustomPropertyTagName();
	protected abstract void processPropsCustom(Element beanPropsElement) throws ModelException ;
	protected abstract void distributeCustomPropertiesThroughTheModelElement() throws ModelException;
	/**
	 * Collects property children into a Properties object; a repeated property-name keeps the last
	 * value, e.g. a=1 then a=2 gives a=2. An element with no property children yields an empty
	 * Properties, which is still set on the bean.
	 */
	protected Properties processBeanProps(Element beanPropsElement) throws ModelException {

		Properties beanProps = new Properties();
		Iterator propsIterator = XmlUtils.getChildrenByTagName(beanPropsElement, "property");
		while (propsIterator.hasNext()) { // a property
			Element property = (Element)propsIterator.next();
			String name = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property,
					"property-name"));
			String value = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(property,
					"property-value"));
			beanProps.put(name, value);
		}
		return beanProps;
	}

	/**
	 * Plain lookup by name; callers treat a null result as a ref that is not declared.
	 */
	JNDIEnvRefImpl getRef(ReplaceableHashedMap map, String key)
			throws ModelException {
		return (JNDIEnvRefImpl) map.getObject(key);
	}
	
//	if a ref is not found among the refs in the map - try to find it among the annotated refs
	JNDIEnvRefImpl getAnnotatedRef(ReplaceableHashedSet set, String key)
	throws ModelException {
		// Linear scan returning the first ref whose name equals the key, or null; the set is not
		// changed here.
		JNDIEnvRefImpl ref = null;
		for (Iterator it = set.iterator(); it.hasNext();) {
			JNDIEnvRefImpl current = (JNDIEnvRefImpl)it.next();
			if (current.getRefName().equals(key)){
				ref = current;
				break;
			}
		}
		return ref;
	}

	private List<RetriableMethod> processRetriableMethods(String ejbName,
			Element retriableMethodsElement, List<String> warnings)
	throws ModelException {
		// One RetriableMethod per retriable-method child, in document order; an empty
		// retriable-methods element yields an empty list, which still replaces the bean's
		// retriable methods.
		List<RetriableMethod> retriableMethods = new ArrayList();

		Iterator<Element> retriableMethodsIter = XmlUtils.getChildrenByTagName(retriableMethodsElement, "retriable-method");
		while (retriableMethodsIter.hasNext()) {
			retriableMethods.add(processRetriableMethod(ejbName,
					retriableMethodsIter.next(), warnings));
		}

		return retriableMethods;
	}

	private RetriableMethod processRetriableMethod(String ejbName,
			Element retriableMethodElement, List<String> warnings)
	throws ModelException {
		// check if the bean has CMT
		try {
			// Only container-managed transactions allow retriable methods; the check runs for each
			// method, so the first method of a bean with another transaction type stops the whole
			// parse with ASJ.ejb.004130. If getTransactionType throws
			// MissingOptionalDataException, the check is skipped and parsing goes on.
			if (!getBeanImpl().getTransactionType().equals(TransactionType.container)) {
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004130", 
						"EJB {0} defines retriable method(s) but its transaction type is {1}. " +
						"Only beans with transaction type {2} can define retriable methods. ", 
						new Object[] {getBeanImpl().getBeanName(), getBeanImpl().getTransactionType(), TransactionType.container}));			
			}
		} catch (MissingOptionalDataException e) {
//			ignore it - the bean might have no transaction type set
		}

		// method
		String retriableMethodName = XmlUtils.getTextContent(XmlUtils
				.getMandatorySingleChild(retriableMethodElement, "method-name"));

		RetriableMethodImpl retriableMethod = new RetriableMethodImpl(getBeanImpl(), retriableMethodName);

		// get the method element and build its facade
		MethodBuilder methodBuilder = new MethodBuilder(retriableMethodElement);
		// MethodBuilder reads the method signature from the same retriable-method element, and its
		// warnings are passed up to process().
		warnings.addAll(methodBuilder.process());
		retriableMethod.setMethod(methodBuilder.getMethod());

		// retry on excepitions
		Iterator<Element> retryOns = XmlUtils.getChildrenByTagName(retriableMethodElement, "retry-on");
		// Exception names are kept as plain text in document order; no retry-on children gives an
		// empty list.
		List<String> retryOnExceptions = new ArrayList();
		while (retryOns.hasNext()) {
			Element retryOn = retryOns.next();
			String exception = XmlUtils.getTextContent(retryOn);
			retryOnExceptions.add(exception);
		}
		retriableMethod.setRetryOnExceptions(retryOnExceptions);

		// maximal attempts for retry
		Element maxAttempts = XmlUtils.getOptionalSingleChild(retriableMethodElement,
		"max-attempts");
		// max-attempts and interval are parsed the same way: text such as 3 becomes 3, non-integer
		// text such as three turns the NumberFormatException into ASJ.ejb.004136 (004137 for
		// interval), and an absent element stores null. Integer.valueOf accepts a sign, so -1 is
		// stored as -1.
		if (maxAttempts != null) {
			try {
				Integer maxAttemptsInt = Integer.valueOf(XmlUtils.getTextContent(maxAttempts));
				retriableMethod.setMaxAttempts(maxAttemptsInt);
			} catch (NumberFormatException nfe) {
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004136", 
						"EJB {0} defines retriable method {1} with incorrect max attempts for retry '{2}'. " + 
						"Allowed values are integer numbers.", 
						new Object[] {getBeanImpl().getBeanName(), retriableMethodName, XmlUtils.getTextContent(maxAttempts)}));				
			}
		} else {
			retriableMethod.setMaxAttempts(null);
		}

		// interval between attempts
		Element interval = XmlUtils.getOptionalSingleChild(retriableMethodElement, "interval");
		if (interval != null) {
			try {
				Integer intervalInteger = Integer.valueOf(XmlUtils.getTextContent(interval));
				retriableMethod.setInterval(intervalInteger);
			} catch (NumberFormatException nfe) {
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004137", 
						"EJB {0} defines retriable method {1} with incorrect interval size '{2}'. " + 
						"Allowed values are integer numbers.", 
						new Object[] {getBeanImpl().getBeanName(), retriableMethodName, XmlUtils.getTextContent(interval)}));				
			}
		} else {
			retriableMethod.setInterval(null);
		}

		return retriableMethod;
	}


}
