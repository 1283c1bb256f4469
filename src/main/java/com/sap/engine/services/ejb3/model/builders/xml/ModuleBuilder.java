/*
 * Builds the XML-sourced module model from an ejb-jar element and reconciles it with the module
 * already built from annotations. The entry point is process(), which reads the root attributes
 * and the client jar name, then session, message-driven and entity beans, then interceptor
 * classes, and last the assembly descriptor. The assembly steps look up beans and roles created by
 * the earlier steps, so the order matters. Recoverable problems are collected as warning strings
 * in one list that the helper builders also feed, and fatal ones raise ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.impl.ApplicationExceptionImpl;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.ConcreteInterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableClassImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.MessageDestinationImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

/**
 * This Model Builder processes module metadata from the <code>ejb-jar</code> tag.<br>
 * Entry point of this builder is method {@link #process()}.
 */
class ModuleBuilder extends DetailedDescribedBuilder {

	/**
	 * @param ejbJarElement - <code>ejb-jar</code> tag.
	 * @param appIdentity - the application identity.
	 * @param _modelElementUniqueName - the unique model name of the module.
	 * @param annotationModule -<code>Module</code> accomulating annotations information.
	 */
	ModuleBuilder(Element ejbJarElement, ApplicationIdentityImpl appIdentity, String _modelElementUniqueName, ModuleImpl annotationModule){
		// The parent constructor receives the XML element; the model element it builds is then
		// replaced by a fresh ModuleImpl marked as XML-sourced, so the annotated module is only
		// linked as a reference and is never modified here.
		super(ejbJarElement, appIdentity, _modelElementUniqueName, annotationModule);
        setModelElement(new ModuleImpl(appIdentity, _modelElementUniqueName));
        getModuleImpl().setAnnotatedModuleImpl(annotationModule);
        // The annotation module may be null, in which case no annotations metadata is copied over.
        if(annotationModule != null){
        	getModuleImpl().setAnnotationsMetadata(annotationModule.getAnnotationsMetadata());
        }
        getModuleImpl().getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.xml);
	}
	
	/**
	 * Every step of this builder writes into the ModuleImpl created in the constructor; this cast
	 * relies on that element never being replaced afterwards.
	 */
	ModuleImpl getModuleImpl(){
		return (ModuleImpl) getBuiltModelElement();
	}
	
	/**
	 * Callers get back every warning raised while building the module and its child builders; a
	 * ModelException means the ejb-jar content could not be turned into a model.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}
	
	/**
	 * @param ejbJarElement - <code>ejb-jar</code> tag.
	 * @throws ModelException
	 */
	protected void importMetadataFromEJBJarXml(Element ejbJarElement, List warnings) throws ModelException{
		// The version and metadata-complete flag are read before any bean or interceptor, because
		// the interceptor builders receive the metadata-complete value taken from the module.
		super.importMetadataFromEJBJarXml(ejbJarElement, warnings);
		
		processEJBVersion(ejbJarElement, warnings);
		processMetadataComplete(ejbJarElement, warnings);
		processClientJarName(ejbJarElement);
		
		Element enterpriseBeans = XmlUtils.getOptionalSingleChild(ejbJarElement, "enterprise-beans");
		if(enterpriseBeans != null){
			processEnterpriseBeans(ejbJarElement, enterpriseBeans, warnings);	
		}
		
		// Interceptor classes are built after the beans and before the assembly descriptor, whose
		// interceptor-binding entries refer to both.
		Element interceptors = XmlUtils.getOptionalSingleChild(ejbJarElement, "interceptors");
		if(interceptors != null){
			processInterceptors(interceptors, warnings);
		}
		
		Element assembly = XmlUtils.getOptionalSingleChild(ejbJarElement, "assembly-descriptor");
		if(assembly != null){
			processAssembly(assembly, warnings);
		}
	}
	
	/**
	 * Only the exact value "true" sets the flag; a missing attribute, "false" or "TRUE" leave the
	 * module's existing setting as it is.
	 */
	private void processMetadataComplete(Element ejbJarElement, List warnings){
		String metadataCompleteString = XmlUtils.getElementAttribute(ejbJarElement, "metadata-complete");
		if(metadataCompleteString != null && metadataCompleteString.equals("true")){
			getModuleImpl().setMetadataComplete(true);
		}
	}
	
	/**
	 * The version comes from the DOCTYPE only when the root element has neither a namespace nor a
	 * version attribute. For example, no namespace, no version and a system id containing
	 * ejb-jar_2_0.dtd gives version_2_1_or_lower; a root with a namespace and version "3.0" gives
	 * version_3_0; a namespace with no version attribute is rejected.
	 */
	private void processEJBVersion(Element ejbJarElement, List warnings) throws ModelException{
		EJBVersion ejbVersionObject = null;
		Document doc = ejbJarElement.getOwnerDocument();
		String namespace = doc.getDocumentElement().getNamespaceURI();
		String ejbVersion = XmlUtils.getElementAttribute(ejbJarElement, "version");
		// A version attribute without a namespace skips this branch and is parsed as a normal
		// version value below.
		if(namespace == null && ejbVersion == null){//DOCTYPE
			DocumentType docType = doc.getDoctype();
			if(docType == null){
				throw new ModelException("ejb-jar.xml version cannot be determined. There is neither DocumentType nor NamespaceURI defined in the xml file.");					
			}
			String sysId = docType.getSystemId();
			if(sysId != null){
				if(sysId.indexOf("ejb-jar_1_1.dtd") != -1){
					ejbVersionObject = EJBVersion.version_2_1_or_lower;				
				} else if(sysId.indexOf("ejb-jar_2_0.dtd") != -1){
					ejbVersionObject = EJBVersion.version_2_1_or_lower;
				} else {
					throw new ModelException("ejb-jar.xml version cannot be determined.");
				}
			} else {
				ejbVersionObject = EJBVersion.version_2_1_or_lower;
				warnings.add("The ejb module " + getModuleImpl() + " has ejb-jar.xml file without 'version' attribute in the <ejb-jar> tag. By default the module will be considered as ejb 1.1.");
			}
		} else if(ejbVersion == null){
			throw new ModelException("ASJ.ejb.004045Version attribute of ejb-jar root tag in the ejb-jar.xml is not defined. It is mandatory according to ejb-jar scheme.");
		} else {
			// Only the strings "2.1" and "3.0" are accepted; any other value, such as "3.1", ends
			// the build with an exception.
			if(ejbVersion.equals("2.1")){
				ejbVersionObject = EJBVersion.version_2_1_or_lower;
			} else if(ejbVersion.equals("3.0")){
				ejbVersionObject = EJBVersion.version_3_0;
			} else {
				throw new ModelException("Version attribute of ejb-jar root tag in the ejb-jar.xml is incorrect: " + ejbVersion + ".");
			}
		}
		getModuleImpl().setEJBVersion(ejbVersionObject);
	}
		
	/**
	 * Session beans are built before message-driven beans, and entity beans last through a
	 * separate builder whose warnings are merged into the same list.
	 */
	private void processEnterpriseBeans(Element ejbJarElement, Element enterpriseBeansElement, List warnings) throws ModelException{
		{
			Iterator sessionBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "session");
			processSessionBeans(sessionBeans, warnings);
		}
		{
			Iterator messageBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "message-driven");
			processMessageBeans(messageBeans, warnings);
		}
		
		{//entity beans processing is located in a separate builder.
			ModuleEntityBuilder entityBeansBuilder = new ModuleEntityBuilder(getModuleImpl(), ejbJarElement, false);
			warnings.addAll(entityBeansBuilder.process());
		}
	}
	
	/**
	 * For each session element the bean name is mandatory, while the class and session-type may be
	 * missing and are then completed from the annotated bean of the same name.
	 */
	private void processSessionBeans(Iterator sessionBeans, List warnings) throws ModelException{
		while(sessionBeans.hasNext()){
			Element sessionBean = (Element)sessionBeans.next();
			String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(sessionBean, "ejb-name"));
			String beanClass = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(sessionBean, "ejb-class"));
			String sessionType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(sessionBean, "session-type"));
			
			ModuleImpl annotatedModule = getModuleImpl().getAnnotatedModuleImpl();
			// An annotated bean with the same name decides the session type when the XML gives
			// none: an annotated stateful bean forces isStateful, and any other annotated session
			// bean forces isStateless.
			Object annSessionBean = annotatedModule.getChildByUniqueName(beanName);
			boolean isStateful = false;
			boolean isStateless = false;
			if(annSessionBean != null){
				if(!(annSessionBean instanceof SessionBean)){
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004046", "The bean {0} is defined as session bean in the ejb-jar xml of module {1} but annotated as MessageDrivenBean.", new Object[]{beanName, getModuleImpl().getModelElementIdentity()}));
				}
				isStateful = annSessionBean instanceof StatefulBean; 
				isStateless = !isStateful; 
			}
			
			{
				// The lookup raises ModelException when no bean of that name has been added yet,
				// so the exception is read as "no duplicate" and only a found bean stops the
				// build.
				BeanImpl existing = null;
				try{
					existing = getModuleImpl().getBeanImpl(beanName);
				} catch(ModelException e){
					//do nothing.
				}
				if(existing != null){
					throw new ModelException("Duplicated session bean definition for " + existing + " in ejb-jar.xml");
				}
			}
			
			SessionBeanImpl sb = null;
			// The XML type is tested before the annotation, but either can pick a branch. For
			// example, session-type "Stateful" with a bean annotated stateless still takes the
			// stateless branch, since isStateless is true; with no session-type and no annotated
			// bean, both checks fail and the bean is rejected as invalid.
			if("Stateless".equals(sessionType) || isStateless){
				StatelessSessionBeanBuilder statelessSessionBeanBuilder = new StatelessSessionBeanBuilder(sessionBean, getModuleImpl(), beanName, beanClass);
				warnings.addAll(statelessSessionBeanBuilder.process());
				sb = statelessSessionBeanBuilder.getStatelessSessionBean();
			} else if("Stateful".equals(sessionType) || isStateful){
				StatefulSessionBeanBuilder statefulSessionBeanBuilder = new StatefulSessionBeanBuilder(sessionBean, getModuleImpl(), beanName, beanClass);
				warnings.addAll(statefulSessionBeanBuilder.process());
				sb = statefulSessionBeanBuilder.getStatefulSessionBean();
			} else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004047", "Invalid session bean type '{0}' for bean {1} is specified in the ejb-jar xml of module {2}.", new Object[]{sessionType, beanName, getModuleImpl().getModelElementIdentity()}));
			}
			// The bean is registered only after its builder has finished, so later session
			// elements with the same name hit the duplicate check above.
			getModuleImpl().addBean(sb);
		}
	}
	
	/**
	 * Message-driven beans go through the same duplicate check as session beans, and beans added
	 * in the session pass count as duplicates too.
	 */
	private void processMessageBeans(Iterator messageBeans, List warnings) throws ModelException{
		while(messageBeans.hasNext()){
			Element messageBean = (Element)messageBeans.next();
			String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(messageBean, "ejb-name"));
			String beanClass = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(messageBean, "ejb-class"));
			
			{
				BeanImpl existing = null;
				try{
					existing = getModuleImpl().getBeanImpl(beanName);
				} catch(ModelException e){
					//do nothing.
				}
				if(existing != null){
					throw new ModelException("Duplicated message driven bean definition for " + existing + " in ejb-jar.xml");
				}
			}
			
			MessageBeanBuilder mbBuilder = new MessageBeanBuilder(messageBean, getModuleImpl(), beanName, beanClass);
			warnings.addAll(mbBuilder.process());
			MessageBeanImpl mb = mbBuilder.getMessageBean();
			getModuleImpl().addBean(mb);
		}
	}
	
	/**
	 * The child element is optional, so the value passed to setClientJar comes from a possibly
	 * absent element.
	 */
	private void processClientJarName(Element ejbJarElement) throws ModelException{
		String clientJarName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(ejbJarElement, "ejb-client-jar"));
		getModuleImpl().setClientJar(clientJarName);
	}
	
	/**
	 * Security roles are loaded first because method permissions look them up by name; the
	 * remaining entries only need the beans built before.
	 */
	private void processAssembly(Element assembly, List<String> warnings) throws ModelException {
		
		processSecurityRoles(assembly, warnings);
		processMethodPermissions(assembly, warnings);
		processContainerTransaction(assembly, warnings);
		processInterceptorBinding(assembly, warnings);
		{
			Element excludeList = XmlUtils.getOptionalSingleChild(assembly, "exclude-list");
			processExcludeList(excludeList, warnings);
		}
		processMessageDestinations(assembly, warnings);
		processApplicationExceptions(assembly, warnings);
		
	}
	
	/**
	 * The warnings list is handed to the roles holder before any role is added, and whatever the
	 * holder collected is appended once all roles are in.
	 */
	private void processSecurityRoles(Element assembly, List<String> warnings) throws ModelException {
		Iterator securityRolesIterator = XmlUtils.getChildrenByTagName(assembly, "security-role");
		
		getModuleImpl().getSecurityRolesHolder().setWarningStorage(warnings);
		
		while(securityRolesIterator.hasNext()){
			Element securityRoleElement = (Element)securityRolesIterator.next();
			String roleName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(securityRoleElement, "role-name"));
			
			SecurityRoleBuilder srBuilder = new SecurityRoleBuilder(securityRoleElement, getModuleImpl(), roleName);
			warnings.addAll(srBuilder.process());
			SecurityRoleImpl securityRole = srBuilder.getSecurityRole();
			getModuleImpl().addRole(roleName, securityRole);
		}
		
		warnings.addAll(getModuleImpl().getSecurityRolesHolder().getWarnings());
	}
	
	/**
	 * Each method-permission is either unchecked, in which case its role names are not read, or
	 * must name at least one role already declared in a security-role element.
	 */
	private void processMethodPermissions(Element assembly, List<String> warnings) throws ModelException {
		Iterator methodPermissionsIterator = XmlUtils.getChildrenByTagName(assembly, "method-permission");
		
		while(methodPermissionsIterator.hasNext()){
			Element methodPermissionElement = (Element)methodPermissionsIterator.next();
			
			final boolean isUnchecked = XmlUtils.getOptionalSingleChild(methodPermissionElement, "unchecked") != null;
			final HashSet roles = new HashSet();
			
			if(!isUnchecked){
				Iterator rolesIterator = XmlUtils.getChildrenByTagName(methodPermissionElement, "role-name");
				while(rolesIterator.hasNext()){
					Element roleElement = (Element)rolesIterator.next();
					String roleName = XmlUtils.getTextContent(roleElement);
					
					// Roles are resolved through the map filled by processSecurityRoles, so an
					// undeclared role name ends the build instead of producing a warning.
					SecurityRoleImpl sr = (SecurityRoleImpl)getModuleImpl().getRolesByNameMap().get(roleName);
					if(sr == null){
						throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004049", "Security role {0} is not defined in the ejb-jar xml of module {1}", new Object[]{roleName, getModuleImpl().getModelElementIdentity()}));
					}
					roles.add(sr);
				}
				// A permission with neither an unchecked child nor any role-name child is
				// rejected, because it would grant nothing.
				if(roles.size() <= 0){
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004050", "Incorrect method permission element in the ejb-jar xml of module {0}, neither unchecked policy nor security roles defined.", new Object[]{getModuleImpl().getModelElementIdentity()}));
				}
			}
			
			Iterator methodsIterator = XmlUtils.getChildrenByTagName(methodPermissionElement, "method");
			while(methodsIterator.hasNext()){
				Element methodElement = (Element)methodsIterator.next();
				String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodElement, "ejb-name"));
				// A method naming an unknown bean gets a warning from the lookup helper and is
				// skipped, and the other methods of the same permission are still processed.
				BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<method-permission>");
				if(bean != null){
					// Only beans with business interfaces take method permissions; a
					// message-driven bean gets a warning and its entry is dropped.
					if(bean instanceof BeanWithInterfacesImpl){
						BeanWithInterfacesImpl bwi = (BeanWithInterfacesImpl)bean; 
						MethodPermissionBuilder beanMPBuilder = new MethodPermissionBuilder(methodElement, bwi, isUnchecked, roles);
						beanMPBuilder.process();
					} else {
						String message = "Method permission definition is not allowed for MDB. Bean is " + bean.getModelElementIdentity() + ". The method permission will be ignored.";
						warnings.add(message);
					}
				}
			}
		}				
	}
	
	/**
	 * Every method element of a container-transaction is passed to its own builder together with
	 * the enclosing element, so one transaction attribute can be applied to methods of several
	 * beans.
	 */
	private void processContainerTransaction(Element assembly, List<String> warnings) throws ModelException {
		Iterator<Element> containerTransactionsIterator = XmlUtils.getChildrenByTagName(assembly, "container-transaction");
		while(containerTransactionsIterator.hasNext()){
			Element containerTransactionElement = containerTransactionsIterator.next();
			
			Iterator methodsIterator = XmlUtils.getChildrenByTagName(containerTransactionElement, "method");
			while(methodsIterator.hasNext()){
				Element methodElement = (Element)methodsIterator.next();
				String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodElement, "ejb-name"));
				BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<container-transaction>");
				if(bean != null){
					BeanContainerTransactionsBuilder beanCTBuilder = new BeanContainerTransactionsBuilder(containerTransactionElement, bean, methodElement);
					beanCTBuilder.process();
				}
			}
		}
	}
	
	/**
	 * Exclusions are applied method by method; as with method permissions, unknown beans are
	 * skipped with a warning and message-driven beans are refused with a warning.
	 */
	private void processExcludeList(Element excludeList, List<String> warnings) throws ModelException {
		Iterator<Element> methodsIterator = XmlUtils.getChildrenByTagName(excludeList, "method");
		while(methodsIterator.hasNext()){
			Element methodElement = methodsIterator.next();
			
			String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodElement, "ejb-name"));
			BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<exclude-list>");
			if(bean != null){
				if(bean instanceof BeanWithInterfacesImpl){
					BeanWithInterfacesImpl bwi = (BeanWithInterfacesImpl)bean; 
					BeanExcludeListBuilder beanELBuilder = new BeanExcludeListBuilder(methodElement, bwi);
					beanELBuilder.process();
				} else {
					String message = "Excluded method definition is not allowed for MDB. Bean is " + bean + ". The method exclusion will be ignored.";
					warnings.add(message);
				}
			}
		}
	}
	
	/**
	 * Only the destination name is read from each element; the holder gets the warnings list first
	 * so that its warnings can be merged into the result afterwards.
	 */
	private void processMessageDestinations(Element assembly, List<String> warnings) throws ModelException {
		Iterator<Element> messageDestinationsIterator = XmlUtils.getChildrenByTagName(assembly, "message-destination");
		
		getModuleImpl().getMessageDestinationsHolder().setWarningStorage(warnings);
		
		while(messageDestinationsIterator.hasNext()){
			Element messageDestinationElement = messageDestinationsIterator.next();
			
			String messageDestinationName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(messageDestinationElement, "message-destination-name"));
					
			MessageDestinationImpl md = new MessageDestinationImpl(getModuleImpl(), messageDestinationName);
			
			getModuleImpl().getMessageDestinationsHolder().add(md);
		}
		
		warnings.addAll(getModuleImpl().getMessageDestinationsHolder().getWarnings());
	}
	
	/**
	 * Each application exception is built from its mandatory exception-class and added to the
	 * module's holder, whose warnings are appended at the end.
	 */
	private void processApplicationExceptions(Element assembly, List<String> warnings) throws ModelException {
		Iterator<Element> applicationExceptionsIterator = XmlUtils.getChildrenByTagName(assembly, "application-exception");
		
		getModuleImpl().getApplicationExceptionsHolder().setWarningStorage(warnings);
		
		while(applicationExceptionsIterator.hasNext()){
			Element applicationExceptionElement = applicationExceptionsIterator.next();
			
			String exceptionClass = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(applicationExceptionElement, "exception-class"));
					
			ApplicationExceptionBuilder aeBuilder = new ApplicationExceptionBuilder(applicationExceptionElement, getModuleImpl(), exceptionClass);
			aeBuilder.process();
			ApplicationExceptionImpl ae = aeBuilder.getApplicationException();
			
			getModuleImpl().getApplicationExceptionsHolder().add(ae);
		}
		
		warnings.addAll(getModuleImpl().getApplicationExceptionsHolder().getWarnings());
	}
	
	/**
	 * Each interceptor is built from its mandatory class name, with the module's metadata-complete
	 * flag passed in, and then added to the module's list of declared interceptors.
	 */
	private void processInterceptors(Element interceptors, List warnings) throws ModelException {
		Iterator<Element> interceptorsIterator = XmlUtils.getChildrenByTagName(interceptors, "interceptor");
		while(interceptorsIterator.hasNext()){
			Element interceptorElement = interceptorsIterator.next();
			
			String interceptorClassName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(interceptorElement, "interceptor-class"));
			
			ConcreteInterceptorBuilder ciBuilder = new ConcreteInterceptorBuilder(new ConcreteInterceptorImpl(getModuleImpl(), interceptorClassName), interceptorElement, interceptorClassName, getModuleImpl().getMetadataComplete());
			warnings.addAll(ciBuilder.process());
			ConcreteInterceptorImpl interceptor = ciBuilder.getConcreteInterceptorImpl();
			
			getModuleImpl().getAllDeclaredInterceptorsInModuleHolder().add(interceptor);
		}
	}
	
	private void processInterceptorBinding(Element assembly, List<String> warnings) throws ModelException {
		Iterator<Element> interceptorBindingIterator = XmlUtils.getChildrenByTagName(assembly, "interceptor-binding");
		while(interceptorBindingIterator.hasNext()){
			Element interceptorBinding = interceptorBindingIterator.next();
			
			String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(interceptorBinding, "ejb-name"));
			// The bean name "*" binds interceptors to the whole module; an interceptable already
			// on the module is reused, so several "*" bindings add to one module-level object.
			if(ejbName.equals("*")){
				InterceptableImpl interceptable = getModuleImpl().getInterceptableImpl();
				if(interceptable == null){
					interceptable = new InterceptableImpl(getModuleImpl(), getModuleImpl().getModuleName());
				}
				InterceptableBuilder builder = new InterceptableBuilder(interceptorBinding, interceptable, getModuleImpl());
				warnings.addAll(builder.process());
				getModuleImpl().setInterceptableImpl(interceptable);
			} else {
				// Unlike the other assembly entries, a binding that names an unknown bean ends the
				// build, although the lookup helper has already added a warning.
				BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<interceptor-binding>");
				if(bean == null){
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004051", "Bean {0} is declared in the interceptor-binding tag of the ejb-jar.xml of module {1} but there is no such bean defined in the enterprise-beans tag of the ejb-jar.xml or via annotations.", new Object[]{ejbName, getModuleImpl().getModelElementIdentity()}));
				} else {
					Element methodElement = XmlUtils.getOptionalSingleChild(interceptorBinding, "method");
					// Without a method child the binding applies to the whole bean class; an
					// interceptable class already set on the bean is reused so repeated class
					// bindings add up.
					if(methodElement == null){
						InterceptableClassImpl interceptableClass = bean.getInterceptableImpl();
						if(interceptableClass == null){
							interceptableClass = new InterceptableClassImpl(bean, bean.getBeanClass());							
						}
						InterceptableClassBuilder builder = new InterceptableClassBuilder(interceptorBinding, interceptableClass, getModuleImpl());
						warnings.addAll(builder.process());
						bean.setInterceptableClassImpl(interceptableClass);
					} else {
						BeanMethodBuilder methodBuilder = new BeanMethodBuilder(methodElement, bean, bean, false);
						warnings.addAll(methodBuilder.process());
						
						BeanMethodImpl beanMethod = methodBuilder.getBeanMethod();
						// A new method-level interceptable is created for the bean method
						// described by the binding, then swapped for an equal one already in the
						// bean's set when there is one.
						InterceptableMethodImpl interceptableMethodModel = new InterceptableMethodImpl(bean, beanMethod.getModelElementIdentityImpl());
						interceptableMethodModel.setBeanMethodImpl(beanMethod);
						
						LinkedHashSet<InterceptableMethodImpl> interceptableMethodModels = bean.getInterceptableMethodsHolder();
						//FIXME improvement: to avoid second iteration
						if(interceptableMethodModels.contains(interceptableMethodModel)){
							// The existing instance is fetched so the builder adds to the bindings
							// already made for that method; a LinkedHashSet keeps the first of two
							// equal elements, so adding a new equal instance would not replace the
							// old one.
							found:
							for(Iterator iterator = interceptableMethodModels.iterator(); iterator.hasNext();){
								InterceptableMethodImpl otherInterceptableMethodModel = (InterceptableMethodImpl)iterator.next();
								if(otherInterceptableMethodModel.equals(interceptableMethodModel)){
									interceptableMethodModel = otherInterceptableMethodModel;
									break found;
								}
							}
						}
						
						InterceptableMethodBuilder builder = new InterceptableMethodBuilder(interceptorBinding, interceptableMethodModel, getModuleImpl());
						warnings.addAll(builder.process());
						// When the method was already bound, this add leaves the set unchanged and
						// the existing entry keeps its order.
						bean.getInterceptableMethodsHolder().add(builder.getInterceptableMethodImpl());	
					}
				}
			}
		}
	}
	
	/**
	 * The bean is looked up in the XML module first and then in the annotated module. When neither
	 * has it, a warning naming the assembly element is added and null is returned, which each
	 * caller handles in its own way.
	 */
	private BeanImpl getBeanImplFromXmlOrAnn(String beanName, List<String> warnings, String xmlElementName){
		BeanImpl bean = null;
		try{
			bean = getModuleImpl().getBeanImpl(beanName);
		} catch(ModelException me1){
			try{
				bean = getModuleImpl().getAnnotatedModuleImpl().getBeanImpl(beanName);
			} catch(ModelException me2){
				String message = "There is metadata defined for bean " + beanName + " in the " + xmlElementName + " element of the ejb-jar.xml of module " + getModuleImpl().getModelElementIdentity() + " but such bean is not declared neither in the enterprise-beans tag of the ejb-jar.xml nor via @Stateless, @Stateful and @MDB annotations in the bean class.";
				warnings.add(message);
			} 
		}
		return bean;
	}
	
}
