/*
 * Builds the XML-sourced module model from the root element of an ejb-jar.xml document and links
 * it to the module built from annotations. process drives importMetadataFromEJBJarXml, which reads
 * root attributes, then the enterprise-beans section (session, entity and message-driven beans,
 * each added to the module), then the interceptors section, and last the assembly-descriptor
 * section. The order matters: assembly entries find their beans by name through
 * getBeanImplFromXmlOrAnn, which searches the beans added earlier and then the annotated module.
 * One warning list is passed down every step and returned to the caller, while fatal
 * inconsistencies throw ModelException.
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
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableClassImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.MessageDestinationImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder whose built model element is always the ModuleImpl created in its constructor; each
 * process step reads the DOM and writes into that one object.
 */
class ModuleBuilder extends DetailedDescribedBuilder {

    /**
     * Creates a fresh ModuleImpl for the given application identity and unique name, links the
     * annotation-built module, copies its annotations metadata only when that module is not null,
     * and marks the new module's metadata source as xml.
     */
    ModuleBuilder (Element ejbJarElement, ApplicationIdentityImpl _appIdentity, String _modelElementUniqueName,
            ModuleImpl annotationModule) {
        super (ejbJarElement, _appIdentity, _modelElementUniqueName, annotationModule);
        setModelElement(new ModuleImpl(_appIdentity, _modelElementUniqueName));
        getModuleImpl().setAnnotatedModuleImpl(annotationModule);
        if(annotationModule!=null) {
            getModuleImpl().setAnnotationsMetadata(annotationModule.getAnnotationsMetadata());
        }
        getModuleImpl().getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.xml);
    }

    /**
     * The cast holds because the constructor installs a ModuleImpl as the model element before
     * anything else can call this.
     */
    ModuleImpl getModuleImpl() {
        return (ModuleImpl) getBuiltModelElement();
    }

    /**
     * Imports module and all beans metadata from ejb-jar.xml.
     */
    public List process() throws ModelException {
        // Recoverable problems are collected in the returned list; unrecoverable ones surface as
        // ModelException and no list is returned.
        List warnings = new ArrayList();
        importMetadataFromEJBJarXml(getXMLElement(), warnings);
        return warnings;
    }
    
    /**
     * The steps run in a fixed order that the later steps rely on.
     */
    void importMetadataFromEJBJarXml(Element ejbJarElement, List warnings) throws ModelException {
        // The parent builder's import runs first on the same root element, before any
        // module-specific attribute or section is read.
        super.importMetadataFromEJBJarXml(ejbJarElement, warnings);
        processEJBVersion(ejbJarElement);
        // This must run before processInterceptors, which passes the module's metadata-complete
        // flag to every ConcreteInterceptorBuilder.
        processMetadataComplete(ejbJarElement, warnings);
        processClientJarName(ejbJarElement);
        // Each top-level section is optional; a missing section skips its step, and the steps that
        // follow still run.
        Element enterpriseBeans = XmlUtils.getOptionalSingleChild(ejbJarElement, "enterprise-beans");
        if (enterpriseBeans != null) {
            processEnterpriseBeans(enterpriseBeans, warnings);
        }
        Element interceptors = XmlUtils.getOptionalSingleChild(ejbJarElement, "interceptors");
        if (interceptors != null) {
            processInterceptors(interceptors, warnings);
        }
        Element assembly = XmlUtils.getOptionalSingleChild(ejbJarElement, "assembly-descriptor");
        if (assembly != null) {
            processAssembly(assembly, warnings);
        }
    }

    /**
     * Only the exact string "true" sets the flag; an absent attribute, "false" or any other value
     * such as "TRUE" leaves the module's flag untouched.
     */
    private void processMetadataComplete(Element ejbJarElement, List warnings) {        
        String metadataCompleteString = XmlUtils.getElementAttribute(ejbJarElement, "metadata-complete");
        if (metadataCompleteString != null) {
            if (metadataCompleteString.equals("true")) {
                getModuleImpl().setMetadataComplete(true);
            }
        }    
    }

    /**
     * The version attribute is mandatory and its absence is fatal. Only two strings are mapped:
     * "2.1" gives version_2_1_or_lower and "3.0" gives version_3_0. Any other string, for example
     * "3.1", passes null to setEJBVersion without a warning.
     */
    private void processEJBVersion(Element ejbJarElement) throws ModelException {
        String ejbVersion = XmlUtils.getElementAttribute(ejbJarElement, "version");
        if (ejbVersion == null) {
            throw new ModelException("ASJ.ejb.004045" +
                    "Version attribute of ejb-jar root tag in the ejb-jar.xml is not defined. It is mandatory accorging to ejb-jar scheme.");
        }
        EJBVersion ejbVersionObject = null;
        if (ejbVersion.equals("2.1")) {
            ejbVersionObject = EJBVersion.version_2_1_or_lower;
        } else if (ejbVersion.equals("3.0")) {
            ejbVersionObject = EJBVersion.version_3_0;
        }
        getModuleImpl().setEJBVersion(ejbVersionObject);
    }

    /**
     * Bean kinds are handled in the order session, entity, message-driven. Every built bean is
     * added to the module before the assembly descriptor is read, so method permissions,
     * transactions and bindings can find it by name.
     */
    private void processEnterpriseBeans(Element enterpriseBeansElement, List warnings) throws ModelException {
        Iterator sessionBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "session");
        processSessionBeans(sessionBeans, warnings);
        Iterator entityBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "entity");
        processEntityBeans(entityBeans, warnings);
        Iterator messageBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "message-driven");
        processMessageBeans(messageBeans, warnings);
    }

    /**
     * Each session bean's kind is decided from the XML session-type and from any annotated bean
     * with the same ejb-name.
     */
    private void processSessionBeans(Iterator sessionBeans, List warnings) throws ModelException {
        while (sessionBeans.hasNext()) {
            Element sessionBean = (Element) sessionBeans.next();
            String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(sessionBean, "ejb-name"));
            //determining the type of the session bean:
            String sessionType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(sessionBean, "session-type"));
            //init the bean
            ModuleImpl annotatedModule = getModuleImpl().getAnnotatedModuleImpl();
            // An annotated element with this name decides the kind: it must be a SessionBean, and
            // it counts as stateful if it is a StatefulBean and as stateless otherwise.
            Object annSessionBean = annotatedModule.getChildByUniqueName(beanName); 
            boolean isStateful = false;
            boolean isStateless = false;
            if(annSessionBean!=null) {
                if(!(annSessionBean instanceof SessionBean)) {
                    throw new ModelException(
                            LoggingUtilities.createExceptionMessage("ASJ.ejb.004046", 
                                    "The bean {0} is defined as session bean in the ejb-jar xml of module {1} " +
                                    "but annotated as MessageDrivenBean.",
                                    new Object []{beanName, getModuleImpl().getModelElementIdentity()}));
                }
                isStateful = annSessionBean instanceof StatefulBean;
                isStateless = !isStateful;
            }
            SessionBeanImpl sb;
            // Stateless wins whenever either source says so. XML "Stateful" with a stateless
            // annotated bean builds a stateless bean, and XML "Stateless" with a stateful
            // annotated bean does too. With no annotated bean, the session-type must be exactly
            // "Stateless" or "Stateful" (case-sensitive); otherwise the else branch throws.
            if ("Stateless".equals(sessionType) || isStateless) {
                StatelessSessionBeanBuilder statelessSessionBeanBuilder = 
                    new StatelessSessionBeanBuilder(sessionBean, getModuleImpl(), beanName);
                statelessSessionBeanBuilder.process();
                sb = statelessSessionBeanBuilder.getStatelessSessionBean();
            } else if ("Stateful".equals(sessionType) || isStateful) {
                sb = new StatefulSessionBeanImpl(getModuleImpl(), beanName);
                StatefulSessionBeanBuilder statefulSessionBeanBuilder = 
                    new StatefulSessionBeanBuilder(sessionBean, getModuleImpl(), beanName);
                statefulSessionBeanBuilder.process();
                sb = statefulSessionBeanBuilder.getStatefulSessionBean();
            } else {
                // Reached when there is no annotated bean and the XML type is missing or is
                // neither exact string; the exception message reports the type value as read.
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004047",
                        "Invalid session bean type '{0}' for bean {1} is specified " +
                        "in the ejb-jar xml of module {2}.",
                        new Object [] {sessionType, beanName, getModuleImpl().getModelElementIdentity()}));
            }
            // The bean is added only after its builder's process has completed; a builder that
            // throws stops the whole import.
            getModuleImpl().addBean(sb);
        }
    }

    /**
     * For entity beans, persistence-type is mandatory. "Container" selects the CMP builder and
     * "Bean" selects the BMP builder; any other value is fatal. Both builders share the
     * EntityBeanBuilder process/getEntityBean contract used below.
     */
    private void processEntityBeans(Iterator entityBeans, List warnings) throws ModelException {
        while (entityBeans.hasNext()) {
            Element entityBean = (Element) entityBeans.next();
            String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(entityBean, "ejb-name"));
            String entityType = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(entityBean, "persistence-type"));
            EntityBeanBuilder ebBuilder;
            if ("Container".equals(entityType)) {
                ebBuilder = new CMPEntityBeanBuilder(entityBean, getModuleImpl(), beanName);
            } else if ("Bean".equals(entityType)) {
                ebBuilder = new BMPEntityBeanBuilder(entityBean, getModuleImpl(), beanName);
            } else {
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004048", 
                        "Invalid entity bean type '{0}' for bean {1} is specified in " +
                        "the ejb-jar xml of module {2}.",
                        new Object [] {entityType, beanName, getModuleImpl().getModelElementIdentity()}));
            }
            ebBuilder.process();
            EntityBeanImpl eb = ebBuilder.getEntityBean();
            getModuleImpl().addBean(eb);
        }
    }

    /**
     * Message-driven beans need no type choice: each one gets a MessageBeanBuilder and is added to
     * the module under its ejb-name.
     */
    private void processMessageBeans(Iterator messageBeans, List warnings) throws ModelException {
        while (messageBeans.hasNext()) {
            Element messageBean = (Element) messageBeans.next();
            String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(messageBean, "ejb-name"));
            MessageBeanBuilder mbBuilder = new MessageBeanBuilder(messageBean, getModuleImpl(), beanName);
            mbBuilder.process();
            MessageBeanImpl mb = mbBuilder.getMessageBean();
            getModuleImpl().addBean(mb);
        }
    }

    /**
     * The ejb-client-jar element is optional, and the text read from it is stored as is, whether
     * or not the element is present.
     */
    private void processClientJarName (Element ejbJarElement) throws ModelException {
        String clientJarName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(ejbJarElement, "ejb-client-jar"));
        getModuleImpl().setClientJar(clientJarName);
    }

    /**
     * Assembly steps run in a fixed order. Security roles come first because
     * processMethodPermissions resolves role names through the module's roles map and throws on a
     * name it cannot find.
     */
    private void processAssembly(Element assembly, List<String> warnings) throws ModelException {
        processSecurityRoles (assembly, warnings);
        processMethodPermissions (assembly, warnings);
        processContainerTransaction (assembly, warnings);
        processInterceptorBinding (assembly, warnings);
        Element excludeList = XmlUtils.getOptionalSingleChild(assembly, "exclude-list");
        // The exclude-list element is looked up here and passed on directly, without the null
        // check used for the top-level sections.
        processExcludeList (excludeList, warnings);
        processMessageDestinations (assembly, warnings);
        processApplicationExceptions(assembly, warnings);
    }

    /**
     * The roles holder is given the shared warning list before any role is added, and the warnings
     * the holder gathered are appended to that list after the loop.
     */
    private void processSecurityRoles(Element assembly, List<String> warnings) throws ModelException {
        Iterator securityRolesIterator = XmlUtils.getChildrenByTagName(assembly, "security-role");
        getModuleImpl().getSecurityRolesHolder().setWarningStorage(warnings);
        while (securityRolesIterator.hasNext()) {
            Element securityRoleElement = (Element) securityRolesIterator.next();
            // role-name is mandatory for each security-role and is the key later used by
            // method-permission lookups.
            String roleName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(securityRoleElement, "role-name"));
            SecurityRoleBuilder srBuilder = new SecurityRoleBuilder(securityRoleElement, getModuleImpl(), roleName);
            srBuilder.process();
            SecurityRoleImpl securityRole = srBuilder.getSecurityRole();
            getModuleImpl().addRole(roleName, securityRole);
        }
        warnings.addAll(getModuleImpl().getSecurityRolesHolder().getWarnings());
    }

    /**
     * Each method-permission is either unchecked or carries at least one declared role. The
     * resolved role set is shared by every method element inside that permission.
     */
    private void processMethodPermissions(Element assembly, List<String> warnings) throws ModelException {
        Iterator methodPermissionsIterator = XmlUtils.getChildrenByTagName(assembly, "method-permission");
        while (methodPermissionsIterator.hasNext()) {
            Element methodPermissionElement = (Element) methodPermissionsIterator.next();
            // When an unchecked child is present, role-name children are not read at all and the
            // builders receive an empty role set.
            boolean isUnchecked = XmlUtils.getOptionalSingleChild(methodPermissionElement, "unchecked") != null;
            HashSet roles = new HashSet();
            if (!isUnchecked) {
                Iterator rolesIterator = XmlUtils.getChildrenByTagName(methodPermissionElement, "role-name");
                while (rolesIterator.hasNext()) {
                    Element roleElement = (Element) rolesIterator.next();
                    String roleName = XmlUtils.getTextContent(roleElement);
                    SecurityRoleImpl sr = (SecurityRoleImpl)getModuleImpl().getRolesByNameMap().get(roleName);
                    // An undeclared role name is fatal, unlike an unknown bean name, which only
                    // adds a warning.
                    if (sr==null) {
                        throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004049", 
                                "Security role {0} is not defined in the ejb-jar xml of module {1}",
                                new Object [] {roleName, getModuleImpl().getModelElementIdentity()}));
                    }
                    roles.add(sr);
                }
                // A permission with neither an unchecked child nor any role-name is rejected.
                if (roles.size()<=0) {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004050", 
                            "Incorrect method permission element in the ejb-jar xml of module {0}, " +
                            "neither unchecked policy nor security roles defined.",
                            new Object [] {getModuleImpl().getModelElementIdentity()}));
                }
            }
            Iterator methodsIterator = XmlUtils.getChildrenByTagName(methodPermissionElement, "method");
            while (methodsIterator.hasNext()) {
                Element methodElement = (Element) methodsIterator.next();
                String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodElement, "ejb-name"));
                // A null result means the bean is unknown in both the XML and the annotated
                // module; the helper has already recorded a warning, so the method is skipped.
                BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<method-permission>");
                if (bean!=null) {
                    // Permissions apply only to beans with interfaces. A bean of another kind,
                    // such as an MDB, gets a warning and the loop moves on to the next method.
                    if (!(bean instanceof BeanWithInterfacesImpl)) {
                        String message = "Method permission definition is not allowed for MDB. Bean is " + bean.getModelElementIdentity() + ". The method permission will be ignored.";
                        warnings.add(message);
                        continue;
                    }
                    BeanWithInterfacesImpl bwi = (BeanWithInterfacesImpl)bean;
                    MethodPermissionBuilder beanMPBuilder = new MethodPermissionBuilder(methodElement, bwi, isUnchecked, roles);
                    beanMPBuilder.process();
                }
            }
        }

    }

    /**
     * Container transactions apply to every bean kind, with no interface check. Each builder
     * receives both the whole container-transaction element and the single method element it
     * handles.
     */
    private void processContainerTransaction(Element assembly, List<String> warnings) throws ModelException {
        Iterator<Element> containerTransactionsIterator = XmlUtils.getChildrenByTagName(assembly, "container-transaction");
        while (containerTransactionsIterator.hasNext()) {
            Element containerTransactionElement = containerTransactionsIterator.next();
            Iterator methodsIterator = XmlUtils.getChildrenByTagName(containerTransactionElement, "method");
            while (methodsIterator.hasNext()) {
                Element methodElement = (Element) methodsIterator.next();
                String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodElement, "ejb-name"));
                BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<container-transaction>");
                if(bean!=null) {
                    BeanContainerTransactionsBuilder beanCTBuilder = new BeanContainerTransactionsBuilder(containerTransactionElement,
                            bean, methodElement);
                    beanCTBuilder.process();
                }
            }
        }

    }

    /**
     * Exclusions are handled like method permissions: unknown beans are skipped after the helper's
     * warning, and beans without interfaces add their own warning.
     */
    private void processExcludeList(Element excludeList, List<String> warnings) throws ModelException {
        Iterator<Element> methodsIterator = XmlUtils.getChildrenByTagName(excludeList, "method");
        while (methodsIterator.hasNext()) {
            Element methodElement = methodsIterator.next();
            String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodElement, "ejb-name"));
            BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<exclude-list>");
            if (bean!=null) { 
                if (!(bean instanceof BeanWithInterfacesImpl)) {
                    String message = "Excluded method definition is not allowed for MDB. Bean is " + bean + ". The method exclusion will be ignored.";
                    warnings.add(message);
                    continue;
                }
                BeanWithInterfacesImpl bwi = (BeanWithInterfacesImpl)bean;
                BeanExcludeListBuilder beanELBuilder = new BeanExcludeListBuilder(methodElement, bwi);
                beanELBuilder.process();
            }
        }
    }

    /**
     * Only the mandatory message-destination-name is read here; the holder is given the shared
     * warning list first, and its gathered warnings are appended afterwards.
     */
    private void processMessageDestinations(Element assembly, List<String> warnings) throws ModelException {
        Iterator<Element> messageDestinationsIterator = XmlUtils.getChildrenByTagName(assembly, "message-destination");
        getModuleImpl().getMessageDestinationsHolder().setWarningStorage(warnings);
        while (messageDestinationsIterator.hasNext()) {
            Element messageDestinationElement = messageDestinationsIterator.next();
            String messageDestinationName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(messageDestinationElement, "message-destination-name"));
            MessageDestinationImpl md = new MessageDestinationImpl (getModuleImpl(), messageDestinationName);
            getModuleImpl().getMessageDestinationsHolder().add(md);
        }
        warnings.addAll(getModuleImpl().getMessageDestinationsHolder().getWarnings());
    }

    /**
     * Each application-exception is keyed by its mandatory exception-class, built by its own
     * builder and added to the module's holder, with holder warnings merged the same way as for
     * roles.
     */
    private void processApplicationExceptions(Element assembly, List<String> warnings) throws ModelException {
        Iterator<Element> applicationExceptionsIterator = XmlUtils.getChildrenByTagName(assembly, "application-exception");
        getModuleImpl().getApplicationExceptionsHolder().setWarningStorage(warnings);
        while (applicationExceptionsIterator.hasNext()) {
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
     * Every declared interceptor class gets a new ConcreteInterceptorImpl that its builder fills
     * in, using the metadata-complete flag set earlier. The builder's warnings are merged before
     * the interceptor is added to the module's holder of declared interceptors.
     */
    private void processInterceptors(Element interceptors, List warnings) throws ModelException {
        Iterator<Element> interceptorsIterator = XmlUtils.getChildrenByTagName(interceptors, "interceptor");
        while (interceptorsIterator.hasNext()) {
            Element interceptorElement = interceptorsIterator.next();
            String interceptorClassName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(interceptorElement, "interceptor-class"));
            ConcreteInterceptorBuilder ciBuilder = new ConcreteInterceptorBuilder(new ConcreteInterceptorImpl(getModuleImpl(), interceptorClassName), interceptorElement, interceptorClassName, getModuleImpl().getMetadataComplete());
            List ciBuilderWarnings = ciBuilder.process();
            warnings.addAll(ciBuilderWarnings);
            ConcreteInterceptorImpl interceptor = ciBuilder.getConcreteInterceptorImpl();
            getModuleImpl().getAllDeclaredInterceptorsInModuleHolder().add(interceptor);
        }
    }

    /**
     * Bindings target the whole module ("*"), a whole bean class, or one bean method. Existing
     * interceptable objects are reused, so several bindings for the same target build up on one
     * object.
     */
    private void processInterceptorBinding(Element assembly, List<String> warnings) throws ModelException {
        Iterator<Element> interceptorBindingIterator = XmlUtils.getChildrenByTagName(assembly, "interceptor-binding");
        while(interceptorBindingIterator.hasNext()) {
            Element interceptorBinding = interceptorBindingIterator.next();
            String ejbName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(interceptorBinding, "ejb-name"));
            // The wildcard binding reuses the module's interceptable if one is already set;
            // otherwise a new one is created, named after the module.
            if(ejbName.equals("*")) {
                InterceptableImpl interceptable = getModuleImpl().getInterceptableImpl();
                if(interceptable==null) {
                    interceptable = new InterceptableImpl(getModuleImpl(), getModuleImpl().getModuleName());
                }
                InterceptableBuilder builder = new InterceptableBuilder(interceptorBinding, interceptable, getModuleImpl());
                List builderWarnings = builder.process();
                warnings.addAll(builderWarnings);
                // Setting it again is harmless on reuse and is needed to register a newly created
                // interceptable.
                getModuleImpl().setInterceptableImpl(interceptable);
            } else {
                // Unlike the other assembly steps, an unknown bean here is fatal: the helper's
                // warning is added and then the exception is thrown.
                BeanImpl bean = getBeanImplFromXmlOrAnn(ejbName, warnings, "<interceptor-binding>");
                if(bean==null) {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004051", 
                            "Bean {0} is declared in the interceptor-binding tag of the ejb-jar.xml of module {1} " +
                            "but there is no such bean defined in the enterprise-beans tag of the ejb-jar.xml or via annotations.",
                            new Object []{ejbName, getModuleImpl().getModelElementIdentity()}));
                }
                Element methodElement = XmlUtils.getOptionalSingleChild(interceptorBinding, "method");
                // With no method child, the binding applies to the bean class, and the bean's
                // existing class-level interceptable is reused when present.
                if(methodElement==null) {
                    InterceptableClassImpl interceptableClass = bean.getInterceptableImpl();
                    if(interceptableClass==null) {
                        interceptableClass = new InterceptableClassImpl(bean, bean.getBeanClass());
                    }
                    InterceptableClassBuilder builder = new InterceptableClassBuilder(interceptorBinding, interceptableClass, getModuleImpl());
                    List builderWarnings = builder.process();
                    warnings.addAll(builderWarnings);
                    bean.setInterceptableClassImpl(interceptableClass);
                } else {
                    // The method element is first turned into a BeanMethodImpl so that its
                    // identity can key an InterceptableMethodImpl.
                    BeanMethodBuilder methodBuilder = new BeanMethodBuilder(methodElement, bean, bean, false);
                    List methodBuilderWarnings = methodBuilder.process();
                    warnings.addAll(methodBuilderWarnings);
                    BeanMethodImpl beanMethod = methodBuilder.getBeanMethod();
                    InterceptableMethodImpl interceptableMethodModel = new InterceptableMethodImpl(bean, beanMethod.getModelElementIdentityImpl());
                    interceptableMethodModel.setBeanMethodImpl(beanMethod);
                    LinkedHashSet<InterceptableMethodImpl> interceptableMethodModels = bean.getInterceptableMethodsHolder();
                    // When an equal interceptable method is already held, the stored instance
                    // replaces the new one, so a second binding for the same method extends the
                    // existing object.
                    if (interceptableMethodModels.contains(interceptableMethodModel)) {
                        // A LinkedHashSet has no lookup that returns the stored element, so the
                        // set is scanned for the equal instance.
                        for (Iterator interceptableMethodModelIterator=interceptableMethodModels.iterator(); interceptableMethodModelIterator.hasNext();) {
                            InterceptableMethodImpl otherInterceptableMethodModel = (InterceptableMethodImpl)interceptableMethodModelIterator.next();
                            if (otherInterceptableMethodModel.equals(interceptableMethodModel)) {
                                interceptableMethodModel = otherInterceptableMethodModel;
                                break;
                            }
                        }
                    }
                    InterceptableMethodBuilder builder = new InterceptableMethodBuilder(interceptorBinding, interceptableMethodModel, getModuleImpl());
                    List builderWarnings = builder.process();
                    warnings.addAll(builderWarnings);
                    // Adding the reused instance to the set changes nothing, because an equal
                    // element is already held and keeps its original position; a new method is
                    // appended at the end.
                    bean.getInterceptableMethodsHolder().add(builder.getInterceptableMethodImpl());
                }
            }
        }
    }

    /**
     * Looks a bean up first among the beans built from XML so far and, if that lookup throws
     * ModelException, in the annotated module. Only when both lookups throw does it add a warning
     * naming the XML element and return null. Each caller decides what null means:
     * interceptor-binding throws, while the other callers skip the entry.
     */
    private BeanImpl getBeanImplFromXmlOrAnn(String beanName, List<String> warnings, String xmlElementName) {
        BeanImpl bean = null;
        try {
            bean = getModuleImpl().getBeanImpl(beanName);
        } catch (ModelException moduleException) {
            try {
                bean = getModuleImpl().getAnnotatedModuleImpl().getBeanImpl(beanName);
            } catch(ModelException annotationModuleException) {
                String message = "There is metadata defined for bean " + beanName + " " +
                    "in the " + xmlElementName + " element of the ejb-jar.xml of module " + getModuleImpl().getModelElementIdentity() + " " +
                    "but such bean is not declared neither in the enterprise-beans tag of the ejb-jar.xml " +
                    "nor via @Stateless, @Stateful and @MDB annotations in the bean class.";
                warnings.add(message);
            }
        }
        return bean;
    }

}
