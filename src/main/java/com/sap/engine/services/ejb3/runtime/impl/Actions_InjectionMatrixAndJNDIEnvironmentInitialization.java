package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.webservices.server.wsclient.ServiceRefAddr;
import com.sap.engine.lib.injection.CachingJNDIObjectFactory;
import com.sap.engine.lib.injection.FieldInjector;
import com.sap.engine.lib.injection.InjectionException;
import com.sap.engine.lib.injection.InjectionMatrix;
import com.sap.engine.lib.injection.Injector;
import com.sap.engine.lib.injection.JNDIObjectFactory;
import com.sap.engine.lib.injection.MethodInjector;
import com.sap.engine.lib.injection.ObjectFactory;
import com.sap.engine.lib.injection.ReferenceObjectFactory;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.ConcreteInterceptor;
import com.sap.engine.services.ejb3.model.EJBLocalRef;
import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.EnvEntry;
import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.MessageDestinationRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.PersistenceContextRef;
import com.sap.engine.services.ejb3.model.PersistenceUnitRef;
import com.sap.engine.services.ejb3.model.ResourceEnvRef;
import com.sap.engine.services.ejb3.model.ResourceRef;
import com.sap.engine.services.ejb3.model.SCARef;
import com.sap.engine.services.ejb3.model.ServerComponentRef;
import com.sap.engine.services.ejb3.model.ServiceRef;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.model.utils.JNDINamesUtil;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.model.utils.ParamTypes;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.omg.CORBA.ORB;

/**
 * Initializes application context for a bean (JNDI subcontext) and the InjectionMatrix for the bean.
 * 
 */
public class Actions_InjectionMatrixAndJNDIEnvironmentInitialization extends ReversableActionAdapter {
	/**
	 * The default JNDI environment prefix.
	 */
	private static final String DEFAULT_JNDI_PREFIX = "java:comp/env/";

	/**
	 * The JNDI facade.
	 */
	private static final JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();

	/**
	 * The naming object factory.
	 */
	private static final String NAMING_OBJECT_FACTORY = "com.sap.engine.services.jndi.ComponentObjectFactory";

	/***
	 * The root JNDI context, needed for JNDI regions support.
	 */
	private Context rootContext;

	/**
	 * The bean context name.
	 */
	private String beanContextName;

	/**
	 * The bean context name plus "/" (the separator character)
	 */
	private String beanContextNameWithSep;

	/**
	 * These enum constants and the four processed flags label the kinds of environment objects.
	 */
	private static enum EnvironmentObjectType {
		EJB, LOCALEJB, ANNOTATEDEJB, WEBSERVICE, MSGDESTINATION, RESOURCEENVFACTORY, ENTITYMANAGER, ENTITYMANAGERFACTORY, EJBCONTEXT, URL, MAILSESSION, RESOURCEFACTORY, ORB, HANDLEDELEGATE, USERTRANSCTION, TIMERSERVICE, ENVENTRY
	};

	boolean UserTransaction_isProcessed = false;
	boolean ORB_isProcessed = false;
	boolean EJBContext_isProcessed = false;
	boolean TimerService_isProcessed = false;

	// These maps contain all refs already bound by name, so that duplicate
	// declarations (e.g. from the bean and its interceptors) are bound only
	// once, and conflicting declarations with the same name are detected.
	HashMap<String, ResourceEnvRef> boundResourceEnvRefs = new HashMap<String, ResourceEnvRef>();
	HashMap<String, ResourceRef> boundResourceRefs = new HashMap<String, ResourceRef>();
	HashMap<String, AnnotatedEJBRef> boundAnnotatedRefs = new HashMap<String, AnnotatedEJBRef>();
	HashMap<String, EJBLocalRef> boundEJBLocalRefs = new HashMap<String, EJBLocalRef>();
	HashMap<String, EJBRef> boundEJBRefs = new HashMap<String, EJBRef>();
	HashMap<String, EnvEntry> boundEnvEntries = new HashMap<String, EnvEntry>();
	HashMap<String, ServiceRef> boundSrvRefs = new HashMap<String, ServiceRef>();
	HashMap<String, PersistenceContextRef> boundPersistenceContextRefs = new HashMap<String, PersistenceContextRef>();
	HashMap<String, PersistenceUnitRef> boundPersistenceUnitRefs = new HashMap<String, PersistenceUnitRef>();
	HashMap<String, MessageDestinationRef> boundMsgDestRefs = new HashMap<String, MessageDestinationRef>();
	HashMap<String, ServerComponentRef> boundServerComponentRefs = new HashMap<String, ServerComponentRef>();

	/**
	 * The action keeps state in its flags and maps, so each instance serves one perform call.
	 */
	Actions_InjectionMatrixAndJNDIEnvironmentInitialization(Bean bean) {
		super(bean);
	}

	/**
	 * @see com.sap.engine.services.ejb3.container.Action#getName()
	 */
	public String getName() {
		return "Initializes the InjectionMatrix for component " + getBean().getBeanIdentity();
	}

	/**
	 * Performs the action.
	 * 
	 * @return a List with String objects. Every object is a warning message.
	 * @throws ActionException
	 */
	public List perform() throws ActionException {

		final DefaultEnterpriseBeanContainer container = getContainer();
		beanContextName = container.getResourceContextName();
		beanContextNameWithSep = beanContextName + "/";

		try {
			// A fresh root context is needed for JNDI region support, and all binds of this action
			// go through it.
			rootContext = JNDI.newRootContext();
		} catch (NamingException ne) {
			throw new ActionException("Cannot create JNDI root context for bean " + container.getBean().getBeanIdentity(), ne);
		}

		InjectionMatrix matrix = new InjectionMatrix();
		// The bean's refs are processed before the interceptors'. The bound maps then hold the
		// bean's declarations, and interceptor duplicates are checked against them.
		processJNDIRefs(container.getBean(), container, matrix);		
		processHandleDelegateRef(container);
			
		// The matrix is stored only after the bean's refs succeed, so a failure leaves no partial
		// matrix on the container.
		container.setInjectionMatrix(matrix);

		// create an injection matrix for every interceptor class
		Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(container.getBean());
		for (ConcreteInterceptor interceptor : concreteInterceptors) {
			InjectionMatrix interceptorMatrix = new InjectionMatrix();
			processJNDIRefs(interceptor, container, interceptorMatrix);
			container.setInjectionMatrix(interceptor.getClassName(), interceptorMatrix);
		}

		// release the maps, they are no longer needed
		boundResourceEnvRefs = null;
		boundResourceRefs = null;
		boundAnnotatedRefs = null;
		boundEJBLocalRefs = null;
		boundEJBRefs = null;
		boundEnvEntries = null;
		boundSrvRefs = null;
		boundPersistenceContextRefs = null;
		boundPersistenceUnitRefs = null;
		boundMsgDestRefs = null;
		boundServerComponentRefs = null;

		// No warnings are ever produced. Failures throw ActionException instead.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Processes one set of JNDIRefs:<br>
	 * adds injections related to it in specified injection matrix,<br>
	 * and bind them into JNDI environment context in specified root and child
	 * context name in accordance with the specifications
	 * 
	 * @param jndiRefs
	 * @param container
	 * @param injectionMatrix
	 * @throws ActionException
	 */
	private void processJNDIRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {
		processEJBRefs(jndiRefs, container, injectionMatrix);
		processEJBLocalRefs(jndiRefs, container, injectionMatrix);
		processAnnotatedRefs(jndiRefs, container, injectionMatrix);
		processSCARefs(jndiRefs, container, injectionMatrix);
		processResourceRefs(jndiRefs, container, injectionMatrix);
		processEnvEntries(jndiRefs, container, injectionMatrix);
		processResourceEnvRefs(jndiRefs, container, injectionMatrix);
		processSrvRefs(jndiRefs, container, injectionMatrix);
		processMessageDestinationRefs(jndiRefs, container, injectionMatrix);
		processPersistenceContextRefs(jndiRefs, container, injectionMatrix);
		processPersistenceUnitRefs(jndiRefs, container, injectionMatrix);
		processServerComponentRefs(jndiRefs, container, injectionMatrix);
	}

	/**
	 * Creates an injector for every given injection target, sets the given
	 * ObjectFactory to provide the injected object and adds it to the
	 * injection matrix.
	 * 
	 * @param applicationLoader
	 * @param injectionTargets
	 * @param factory
	 * @param injectionMatrix
	 * @param appendAtStart
	 *            whether the injectors are added at the start of the matrix
	 * @throws ActionException
	 */
	private void createInjections(ClassLoader applicationLoader, Set<InjectionTarget> injectionTargets, ObjectFactory factory, InjectionMatrix injectionMatrix, boolean appendAtStart)
			throws ActionException {
		for (InjectionTarget injectionTarget : injectionTargets) {
			Injector injector = createInjector(applicationLoader, injectionTarget);
			injector.setFactory(factory);
			// addFirst prepends, so several targets added at the start end up in reverse iteration
			// order.
			if (appendAtStart) {
				injectionMatrix.addFirst(injector);
			} else {
				injectionMatrix.addInjector(injector);
			}
		}
	}

	/**
	 * Creates an injector for the given injectionTarget.
	 * 
	 * @param applicationLoader
	 * @param injectionTarget
	 * @return new injector - field or method
	 * @throws ActionException
	 */
	private Injector createInjector(ClassLoader applicationLoader, InjectionTarget injectionTarget) throws ActionException {
		Class targetClass;
		try {
			// Primitive type names are resolved first because loadClass cannot load them. Next the
			// container's cache is tried, and the application loader is the last resort.
			targetClass = ParamTypes.getPrimitiveType(injectionTarget.getInjectionTargetClass());
			if (targetClass == null) {
				targetClass = getContainer().getApplicationClass(injectionTarget.getInjectionTargetClass());
				if (targetClass == null) {
					targetClass = applicationLoader.loadClass(injectionTarget.getInjectionTargetClass());
				}
			}
		} catch (ClassNotFoundException cnfe) {
			throw new ActionException("Cannot load injection target class " + injectionTarget.getInjectionTargetClass() + " specified for bean " + getBean().getBeanIdentity(), cnfe);
		}
		String targetName = injectionTarget.getInjectionTargetName();

		if (injectionTarget.isSetterMethod()) {
			// The JavaBeans setter name is built from the property name. For example "dataSource"
			// gives "setDataSource". An empty target name throws StringIndexOutOfBoundsException.
			String setterMethodName = "set" + Character.toUpperCase(targetName.charAt(0)) + targetName.substring(1);
			Class setterArgumentType;

			try {
				setterArgumentType = ParamTypes.getPrimitiveType(injectionTarget.getSetterArgTypeName());
				if (setterArgumentType == null) {
					// Passing false to Class.forName avoids running static initializers of the
					// argument type at deployment.
					setterArgumentType = Class.forName(injectionTarget.getSetterArgTypeName(), false, applicationLoader);
				}
			} catch (ClassNotFoundException cnfe) {
				throw new ActionException("Cannot load class " + injectionTarget.getSetterArgTypeName() + " for argument of injection target method " + setterMethodName
						+ " specified for bean " + getBean().getBeanIdentity(), cnfe);
			}

			try {
				// getDeclaredMethod searches only targetClass itself, so a setter inherited from a
				// superclass is not found and fails with the message below.
				return new MethodInjector(targetClass.getDeclaredMethod(setterMethodName, setterArgumentType));
			} catch (NoSuchMethodException nsme) {
				throw new ActionException("Cannot find injection target property setter method " + setterMethodName + "(" + setterArgumentType.getName() + ") in class "
						+ targetClass.getName() + " of bean " + getBean().getBeanIdentity(), nsme);
			}
		} else {
			try {
				// getDeclaredField likewise sees only fields declared in targetClass, not
				// inherited ones.
				return new FieldInjector(targetClass.getDeclaredField(targetName));
			} catch (NoSuchFieldException nsfe) {
				throw new ActionException("Cannot find injection target field " + targetName + " in class " + targetClass.getName() + " of bean "
						+ getBean().getBeanIdentity(), nsfe);
			}
		}

	}

	/**
	 * Gets a method with name getterName and no parameters declared in the
	 * given targetClass or, if not private, in one of its superclasses.
	 * 
	 * @param targetClass
	 * @param getterName
	 * @return existing method
	 * @throws NoSuchMethodException
	 *             if no method of the given name and no parameters is declared
	 *             by the targetClass or its superclasses.
	 */
	private Method getInjectionTargetGetter(Class targetClass, String getterName) throws NoSuchMethodException {
		Class currentClass = targetClass;
		// The walk ends after java.lang.Object, whose superclass is null. Interface types have a
		// null superclass too, so only they themselves are searched.
		while (currentClass != null) {
			for (Method m : currentClass.getDeclaredMethods()) {
				// Private methods count only in targetClass itself. Those in superclasses are
				// skipped because a subclass cannot override them, and the search continues
				// upward.
				if (m.getName().equals(getterName) && m.getParameterTypes().length == 0 && !(currentClass != targetClass && Modifier.isPrivate(m.getModifiers()))) {
					return m;
				}
			}
			currentClass = currentClass.getSuperclass();
		}

		throw new NoSuchMethodException("Method " + getterName + " is not found in " + targetClass.getName() + " and its superclasses or is declared private in a superclass of "
				+ targetClass.getName());
	}

	/**
	 * @see com.sap.engine.services.ejb3.container.ReversableAction#rollback()
	 */
	public List rollback() {
		final DefaultEnterpriseBeanContainer container = getContainer();
		List warnings = Collections.EMPTY_LIST;

		try {
			// All contexts under the bean context name are destroyed, which also removes bindings
			// made by interceptor passes. A failure is reported as a warning, not thrown.
			JNDI.destroyContexts(JNDI.newRootContext(), beanContextName);
		} catch (NamingException ne) {
			warnings = new ArrayList(1);
			warnings.add("Cannot destroy JNDI environment context for bean " + container.getBean().getBeanIdentity() + ". " + RuntimeUtils.exc2string(ne));
		}
		// The bean-level matrix is cleared here. Interceptor matrices set by class name are not
		// touched in this method.
		container.setInjectionMatrix(null);
		return warnings;
	}

	/**
	 * Binds the message destination refs, and put the injection targets in the
	 * injection matrix.
	 */
	private void processMessageDestinationRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<MessageDestinationRef> messageDestinationRefs = jndiRefs.getMessageDestinationRefs();

		final String JNDI_prefix = DEFAULT_JNDI_PREFIX;
		for (MessageDestinationRef messageDestinationRef : messageDestinationRefs) {
			final String refName = messageDestinationRef.getRefName();

			// determine the referenced object type.
			String resType = null;
			// first - getting the resource type if destination-type is
			// specified
			if (messageDestinationRef.hasRefType()) {
				try {
					resType = messageDestinationRef.getRefType();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// if no type is specified then we should have at least
				// one injection target
				if (messageDestinationRef.getInjectionTargets().isEmpty()) {
					throw new ActionException("The type of resource reference " + refName + " in bean " + container.getBean().getBeanIdentity() + " must be specified.");
				}
				// take the resource type from the first injection target
				Set injectionTargets = messageDestinationRef.getInjectionTargets();
				Iterator iterator = injectionTargets.iterator();

				if (iterator.hasNext()) {
					final InjectionTarget injectionTarget = (InjectionTarget) iterator.next();
					final Injector injector = createInjector(container.getApplicationClassLoader(), injectionTarget);
					resType = injector.getTargetType();
				}
			}

			// Getting destination
			String messageDestinationLink = null;
			String jndiName = null;
			// first we try to find the destination by messageDestinationLink
			if (messageDestinationRef.hasMessageDestinationLink()) {
				try {
					messageDestinationLink = messageDestinationRef.getMessageDestinationLink();
					MessageDestination messageDestination = MessageDrivenBeanUtils.getMessageDestination(messageDestinationLink, container.getBean());

					if (messageDestination == null) {
						throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
								+ ". The reason is: cannot find logical destination with name " + messageDestinationLink
								+ ". Please make sure that the value of message-destination-link is correct.");
					}

					jndiName = messageDestination.getJNDIName();

				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				if (messageDestinationRef.hasJNDIName()) {
					try {
						jndiName = messageDestinationRef.getJNDIName();
					} catch (MissingOptionalDataException exc) {
						throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
					}
				} else {
					if (messageDestinationRef.hasMappedName()) {
						try {
							String mappedName = messageDestinationRef.getMappedName();
							jndiName = mappedName;
						} catch (MissingOptionalDataException me) {
							throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
						}
					} else {
						jndiName = refName;
					}
				}
			}

			// now we have the jndiName - creating reference
			Object binding = null;
			ObjectFactory factory = null;
			// Queues and topics get the jmsQueues/ or jmsTopics/ naming prefix, plus a caching
			// factory so the looked-up destination is reused. Other types resolve the jndi name
			// directly and are looked up on each injection.
			if (resType.equals("javax.jms.Queue")) {
				binding = new Reference("jmsQueues/" + jndiName, NAMING_OBJECT_FACTORY, "");
				factory = new CachingJNDIObjectFactory(JNDI_prefix + refName);
			} else {
				if (resType.equals("javax.jms.Topic")) {
					binding = new Reference("jmsTopics/" + jndiName, NAMING_OBJECT_FACTORY, "");
					factory = new CachingJNDIObjectFactory(JNDI_prefix + refName);
				} else {
					binding = new Reference(jndiName, NAMING_OBJECT_FACTORY, "");
					factory = new JNDIObjectFactory(JNDI_prefix + refName);
				}
			}

			// Injectors are created before the duplicate check, so a repeated ref from an
			// interceptor still injects into that interceptor's own matrix.
			createInjections(container.getApplicationClassLoader(), messageDestinationRef.getInjectionTargets(), factory, injectionMatrix, false);

			// The same HashMap is used for Interceptors also
			// - if we have something already bound - then check the data and if
			// the same - do nothing
			// else signal for error!
			if (!boundMsgDestRefs.containsKey(refName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, binding);
					boundMsgDestRefs.put(refName, messageDestinationRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				final MessageDestinationRef boundRef = boundMsgDestRefs.get(refName);
				// equalsData decides whether the redeclaration matches. A mismatch fails the whole
				// action instead of silently keeping the first binding.
				if (!boundRef.equalsData(messageDestinationRef)) {
					throw new ActionException("Attempt to bind reference " + refName + " with type " + resType + " in the JNDI environment context for bean "
							+ container.getBean().getBeanIdentity() + " failed. Reason: Reference with the same name but different type " + boundRef + " is already bound.");
				}
			}
		}
	}

	/**
	 * Binds the persistence context refs, and put the injection targets
	 * in the injection matrix.
	 */
	private void processPersistenceContextRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<PersistenceContextRef> persistenceContextRefs = jndiRefs.getPersistenceContextRefs();

		for (PersistenceContextRef persistenceContextRef : persistenceContextRefs) {
			final String persistenceContextRefName = persistenceContextRef.getRefName();

			String persistenceUnitName = null;
			String persistenceContextType = null;
			Map<String, String> persistenceContextProperties = null;
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;

			if (persistenceContextRef.hasPersistenceUnitName()) {
				try {
					persistenceUnitName = persistenceContextRef.getPersistenceUnitName();
				} catch (com.sap.engine.services.ejb3.model.MissingOptionalDataException uoex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// An absent unit name is sent as an empty res-name for the persistence service to
				// interpret.
				persistenceUnitName = "";
			}

			if (persistenceContextRef.hasPersistenceContextType()) {
				try {
					persistenceContextType = persistenceContextRef.getPersistenceContextType().name();
				} catch (com.sap.engine.services.ejb3.model.MissingOptionalDataException uoex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// Without an explicit type the persistence context defaults to TRANSACTION scope.
				persistenceContextType = "TRANSACTION";
			}

			// The properties are read here but not added to the reference, so they do not reach
			// the object factory.
			if (persistenceContextRef.hasPersistenceProperties()) {
				try {
					persistenceContextProperties = persistenceContextRef.getPersistenceProperties();
				} catch (com.sap.engine.services.ejb3.model.MissingOptionalDataException modex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				persistenceContextProperties = new HashMap<String, String>();
			}

			ReferenceObjectFactory factory = null;
			try {
				factory = new ReferenceObjectFactory("javax.persistence.EntityManager", "com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory", "service:orpersistence",
						getJ2eeEngineSystemClassLoader("service:orpersistence"));
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}

			final Reference ref = factory.getReference();
			// These string addresses are what the persistence object factory reads to locate the
			// unit, keyed by application and module.
			ref.add(new StringRefAddr("res-app", container.getBean().getBeanIdentity().getApplicationName()));
			ref.add(new StringRefAddr("res-archive", container.getBean().getBeanIdentity().getModuleName()));
			ref.add(new StringRefAddr("res-name", persistenceUnitName));
			ref.add(new StringRefAddr("res-type", "javax.persistence.EntityManager"));
			ref.add(new StringRefAddr("res-ctx-type", persistenceContextType));

			createInjections(container.getApplicationClassLoader(), persistenceContextRef.getInjectionTargets(), factory, injectionMatrix, false);

			// The same HashMap is used for Interceptors also
			// - if we have something already bound - then check the data and if
			// the same - do nothing
			// else signal for error!
			if (!boundPersistenceContextRefs.containsKey(persistenceContextRefName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + persistenceContextRefName, ref);
					boundPersistenceContextRefs.put(persistenceContextRefName, persistenceContextRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + persistenceContextRefName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				final PersistenceContextRef boundRef = boundPersistenceContextRefs.get(persistenceContextRefName);
				if (!boundRef.equalsData(persistenceContextRef)) {
					throw new ActionException("Attempt to bind reference " + persistenceContextRefName + " in the JNDI environment context for bean "
							+ container.getBean().getBeanIdentity() + " failed. Reason: Different reference with the same name is already bound.");
				}

			}
		}
	}

	/**
	 * Binds the resource persistence unit refs, and put the injection targets
	 * in the injection matrix.
	 */
	private void processPersistenceUnitRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<PersistenceUnitRef> persistenceUnitRefs = jndiRefs.getPersistenceUnitRefs();

		for (PersistenceUnitRef persistenceUnitRef : persistenceUnitRefs) {
			final String persistenceUnitRefName = persistenceUnitRef.getRefName();

			String persistenceUnitName = null;
			Map<String, String> persistenceContextProperties = null;
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;

			if (persistenceUnitRef.hasPersistenceUnitName()) {
				try {
					persistenceUnitName = persistenceUnitRef.getPersistenceUnitName();
				} catch (com.sap.engine.services.ejb3.model.MissingOptionalDataException uoex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				persistenceUnitName = "";
			}

			ReferenceObjectFactory factory = null;
			try {
				factory = new ReferenceObjectFactory("javax.persistence.EntityManagerFactory", "com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory",
						"service:orpersistence", getJ2eeEngineSystemClassLoader("service:orpersistence"));
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}

			final Reference ref = factory.getReference();
			ref.add(new StringRefAddr("res-app", container.getBean().getBeanIdentity().getApplicationName()));
			ref.add(new StringRefAddr("res-archive", container.getBean().getBeanIdentity().getModuleName()));
			ref.add(new StringRefAddr("res-name", persistenceUnitName));
			ref.add(new StringRefAddr("res-type", "javax.persistence.EntityManagerFactory"));

			createInjections(container.getApplicationClassLoader(), persistenceUnitRef.getInjectionTargets(), factory, injectionMatrix, false);

			// The same HashMap is used for Interceptors also
			// - if we have something already bound - then check the data and if
			// the same - do nothing
			// else signal for error!
			if (!boundPersistenceUnitRefs.containsKey(persistenceUnitRefName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + persistenceUnitRefName, ref);
					boundPersistenceUnitRefs.put(persistenceUnitRefName, persistenceUnitRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + persistenceUnitRefName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				final PersistenceUnitRef boundRef = boundPersistenceUnitRefs.get(persistenceUnitRefName);
				if (!boundRef.equalsData(persistenceUnitRef)) {
					throw new ActionException("Attempt to bind reference " + persistenceUnitRefName + " in the JNDI environment context for bean "
							+ container.getBean().getBeanIdentity() + " failed. Reason: Different reference with the same name is already bound.");
				}

			}
		}
	}
	
	/**
	 * 
	 * Creates a HandleDelegate object and binds it in java:comp/HandleDelegate 
	 * in the JNDI environment context for the given bean container.<br> 
	 * This object is bound only if the bean provides component interfaces and has a home interface.
	 * @param container
	 * @throws ActionException
	 */ 
	
	private void processHandleDelegateRef(DefaultEnterpriseBeanContainer container) throws ActionException  {
	    // Only beans exposing component interfaces can have EJB 2.x style handles. Others get no
	    // HandleDelegate.
	    if (!(getBean() instanceof ComponentInterfacesProvider)) { 
	    	return;
	    }
	    	
	    ComponentInterfacesProvider bean = (ComponentInterfacesProvider) getBean();
	    
	    if (bean.hasHome()) {
	    
	    	try {
	    		// getHome is called only to confirm the home data is present. A missing value
	    		// surfaces as IllegalStateException.
	    		bean.getHome();
	    		JNDI.bind(rootContext, beanContextNameWithSep + "java:comp/HandleDelegate", new ServerHandleDelegate(JNDINamesUtil.getJNDIName(getBean())));
	    	} catch (MissingOptionalDataException msode) {
	    		throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
	    	} catch (NamingException ne) {
	    		throw new ActionException("Cannot bind HandleDelegate in naming.", ne);
	    	}
	    }
	}

	/**
	 * Binds the service refs, and put the injection targets in the injection
	 * matrix.
	 */
	private void processSrvRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<ServiceRef> srvRefs = jndiRefs.getServiceRefs();

		for (ServiceRef srvRef : srvRefs) {
			final String webServiceInterfaceName = srvRef.getServiceInterface();
			final String webServiceRefName = srvRef.getRefName();

			// NOTE - should use exactly the prefix of lookup!
			ReferenceObjectFactory factory = null;
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;

			try {
				factory = new ReferenceObjectFactory(webServiceInterfaceName, "com.sap.engine.interfaces.webservices.server.wsclient.ServiceObjectFactory", "interface:webservices",
						getJ2eeEngineSystemClassLoader("interface:webservices"));
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}

			Bean bean = container.getBean();
			Class webServiceInterfaceClass = null;
			try {
				// The interface is loaded by the application loader because the ServiceRefAddr
				// needs the Class object, not just its name.
				webServiceInterfaceClass = container.getApplicationClassLoader().loadClass(webServiceInterfaceName);
			} catch (ClassNotFoundException cnf) {
				throw new ActionException("Cannot find webservice interface " + webServiceInterfaceName + " for bean " + container.getBean().getBeanIdentity(), cnf);
			}

			final ServiceRefAddr serviceRefAddr = new ServiceRefAddr(bean.getBeanIdentity().getApplicationName(), "EJB", bean.getBeanIdentity().getJarIdentity().getJarName(), bean
					.getBeanName(), webServiceRefName, webServiceInterfaceClass);

			factory.getReference().add(serviceRefAddr);

			createInjections(container.getApplicationClassLoader(), srvRef.getInjectionTargets(), factory, injectionMatrix, false);

			if (!boundSrvRefs.containsKey(webServiceRefName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + webServiceRefName, factory.getReference());
					boundSrvRefs.put(webServiceRefName, srvRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + webServiceRefName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				final ServiceRef boundRef = boundSrvRefs.get(webServiceRefName);
				if (!boundRef.equalsData(srvRef)) {
					throw new ActionException("Attempt to bind reference " + webServiceRefName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
							+ " failed. Reason: Different reference with the same name is already bound.");
				}
			}
		}
	}

	/**
	 * Processes the ejb refs in the given bean jndi refs and adds injection
	 * targets to the given injection matrix.<br>
	 * Adds the refs in naming also.
	 */
	private void processEJBRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<EJBRef> ejbRefs = jndiRefs.getEJBRefs();

		for (EJBRef ejbRef : ejbRefs) {
			final String refName = ejbRef.getRefName();
			String jndiName = null;
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;

			if (ejbRef.hasJNDIName()) {
				try {
					jndiName = ejbRef.getJNDIName();
				} catch (MissingOptionalDataException me) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}

			// A corbaname: link is bound as a plain Reference. It gets no EJBObjectFactory and no
			// injections, so injection targets declared on such a ref are ignored.
			if (jndiName != null && isSpecialJNDILinkName(jndiName)) {
				// The link should be to some "IOR", not to some J2EE object
				// So no need to have factory, and no support for injection!!!
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, new Reference(jndiName, NAMING_OBJECT_FACTORY, null));
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind Reference for the " + jndiName + " ejb link", ne);
				}

			} else {

				// NOTE - should use exactly the prefix of lookup!
				ReferenceObjectFactory factory = null;
				try {
					factory = new ReferenceObjectFactory(refName, "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory", "service:ejb",
							getJ2eeEngineSystemClassLoader("service:ejb"));
				} catch (InjectionException ie) {
					throw new ActionException(ie);
				}

				// The address fields come from the scheme lookup string when the jndi name parses
				// as one. Otherwise, or when there is no jndi name, they are matched from the ref
				// model.
				if (jndiName == null || !JNDIejbSchemeRuntimeUtils.fillReferenceFromSchemeLookupString(jndiName, factory.getReference())) {
					ReferenceMatcher.addStringAddrRefsToReference(factory.getReference(), ejbRef);
				}

				createInjections(container.getApplicationClassLoader(), ejbRef.getInjectionTargets(), factory, injectionMatrix, false);

				if (!boundEJBRefs.containsKey(refName)) {
					try {
						JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, factory.getReference());
						boundEJBRefs.put(refName, ejbRef);
					} catch (NamingException ne) {
						throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
					}
				} else {
					final EJBRef boundRef = boundEJBRefs.get(refName);
					if (!boundRef.equalsData(ejbRef)) {
						throw new ActionException("Attempt to bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
								+ " failed. Reason: Different reference with the same name is already bound.");
					}
				}
			}
		}
	}

	/**
	 * The factory classes live in the given engine service or library, so their class loader is
	 * fetched by component name, for example service:ejb.
	 */
	private final ClassLoader getJ2eeEngineSystemClassLoader(String name) {
		final FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
		return frmw.getClassLoader(name);
	}

	/**
	 * Processes the ejb local refs in the given bean jndi refs and adds
	 * injection targets to the given injection matrix.<br>
	 * Adds the refs in naming also.
	 */
	private void processEJBLocalRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<EJBLocalRef> ejbLocalRefs = jndiRefs.getEJBLocalRefs();

		for (EJBLocalRef ejbLocalRef : ejbLocalRefs) {
			final String refName = ejbLocalRef.getRefName();

			// NOTE - should use exactly the prefix of lookup!
			ReferenceObjectFactory factory = null;
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;
			try {
				factory = new ReferenceObjectFactory(refName, "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory", "service:ejb",
						getJ2eeEngineSystemClassLoader("service:ejb"));
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}

			String jndiName = null;
			if (ejbLocalRef.hasJNDIName()) {
				try {
					jndiName = ejbLocalRef.getJNDIName();
				} catch (MissingOptionalDataException me) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}
			if (jndiName == null || !JNDIejbSchemeRuntimeUtils.fillReferenceFromSchemeLookupString(jndiName, factory.getReference())) {
				ReferenceMatcher.addStringAddrRefsToReference(factory.getReference(), ejbLocalRef);
			}
			createInjections(container.getApplicationClassLoader(), ejbLocalRef.getInjectionTargets(), factory, injectionMatrix, false);
			if (!boundEJBLocalRefs.containsKey(refName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, factory.getReference());
					boundEJBLocalRefs.put(refName, ejbLocalRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				final EJBLocalRef boundRef = boundEJBLocalRefs.get(refName);
				if (!boundRef.equalsData(ejbLocalRef)) {
					throw new ActionException("Attempt to bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
							+ " failed. Reason: Different reference with the same name is already bound.");
				}
			}
		}
	}

	/**
	 * Processes the ejb refs (@EJB) in the given bean jndi refs and adds
	 * injection targets to the given injection matrix
	 */
	private void processAnnotatedRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<AnnotatedEJBRef> annotatedEJBRefs = jndiRefs.getAnnotatedEJBRefs();
		for (AnnotatedEJBRef annotatedEJBRef : annotatedEJBRefs) {
			final String refName = annotatedEJBRef.getRefName();
			ReferenceObjectFactory factory = null;
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;
			try {
				factory = new ReferenceObjectFactory(refName, "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory", "service:ejb",
						getJ2eeEngineSystemClassLoader("service:ejb"));
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}

			String mappedName = null;
			if (annotatedEJBRef.hasMappedName()) {
				try {
					mappedName = annotatedEJBRef.getMappedName();
				} catch (MissingOptionalDataException me) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}
			if (mappedName == null || !JNDIejbSchemeRuntimeUtils.fillReferenceFromSchemeLookupString(mappedName, factory.getReference())) {
				// Annotated refs also pass the application name so that matching can be limited to
				// beans of the same application.
				ReferenceMatcher.addStringAddrRefsToReference(factory.getReference(), annotatedEJBRef, container.getContainerInstanceIdentity().getBeanIdentity().getApplicationName());
			}
			createInjections(container.getApplicationClassLoader(), annotatedEJBRef.getInjectionTargets(), factory, injectionMatrix, false);
			if (!boundAnnotatedRefs.containsKey(refName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, factory.getReference());
					boundAnnotatedRefs.put(refName, annotatedEJBRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				final AnnotatedEJBRef boundRef = boundAnnotatedRefs.get(refName);
				if (!boundRef.equalsData(annotatedEJBRef)) {
					throw new ActionException("Attempt to bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
							+ " failed. Reason: Different reference with the same name is already bound.");
				}
			}
		}
	}

	/**
	 * Processes the SCA refs in the given bean jndi refs and adds injection
	 * targets to the given injection matrix. The refs are not bound in naming.
	 */
	private void processSCARefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix matrix) throws ActionException {
		Set<SCARef> scaRefs = jndiRefs.getSCARefs();
		for (SCARef scaRef : scaRefs) {
			String refName = scaRef.getRefName();
			String refType = null;
			try {
				refType = scaRef.getRefType();
			} catch (MissingOptionalDataException me) {
				// A missing type is treated as an inconsistent model, not a deployment error.
				throw new IllegalStateException("SRA reference should have type specified.");
			}
			ReferenceObjectFactory factory = null;
			try {
				factory = new ReferenceObjectFactory(refType, "com.sap.engine.services.sca.runtime.SCAObjectFactory", "service:tc~je~sca~integration", getJ2eeEngineSystemClassLoader("service:tc~je~sca~integration"));
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}
			String appName = container.getContainerInstanceIdentity().getBeanIdentity().getApplicationName();

			factory.getReference().add(new StringRefAddr("appName", appName));
			factory.getReference().add(new StringRefAddr("implementation", "com.sap.engine.services.ejb3.sca.plugin.EJBImplementation"));
			factory.getReference().add(new StringRefAddr("key", bean.getModule().getJarIdentity().getJarName() + "#" + bean.getBeanName()));
			factory.getReference().add(new StringRefAddr("refName", refName));
			createInjections(container.getApplicationClassLoader(), scaRef.getInjectionTargets(), factory, matrix, false);
		}
	}

	/**
	 * Processes the res refs in the given bean jndi refs and binds them in the
	 * jndi naming. <br>
	 * If a ref with the same name is already bound, it is skipped when its
	 * data is equal, otherwise an exception is thrown.
	 */
	private void processResourceRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<ResourceRef> resourceRefs = jndiRefs.getResourceRefs();
		boolean JNDI_skipBinding = false;

		for (ResourceRef resourceRef : resourceRefs) {
			String refName = resourceRef.getRefName();
			String JNDI_prefix = DEFAULT_JNDI_PREFIX;
			String resName, resAuth, resType, resSharingScope;
			resName = resAuth = resType = resSharingScope = null;
			boolean nonTransactional = false;

			// determine the referenced object type.

			// first - getting the resource type if res-type is specified
			if (resourceRef.hasRefType()) {
				try {
					resType = resourceRef.getRefType();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// if no type is specified then we should have at least one
				// injection target
				if (resourceRef.getInjectionTargets().isEmpty()) {
					throw new ActionException("The type of resource reference " + resourceRef.getRefName() + " in bean " + container.getBean().getBeanIdentity()
							+ " must be specified");
				}
				// take the resource type from the first injection target
				Set injectionTargets = resourceRef.getInjectionTargets();
				Iterator iterator = injectionTargets.iterator();

				if (iterator.hasNext()) {
					InjectionTarget injectionTarget = (InjectionTarget) iterator.next();
					Injector injector = createInjector(container.getApplicationClassLoader(), injectionTarget);
					resType = injector.getTargetType();
				}
			}

			// Getting resName
			if (resourceRef.hasJNDIName()) {
				try {
					resName = resourceRef.getJNDIName();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				if (resourceRef.hasMappedName()) {
					try {
						String mappedName = resourceRef.getMappedName();
						resName = mappedName;
					} catch (MissingOptionalDataException me) {
						throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
					}
				} else {
					// fall back to the ref name
					resName = resourceRef.getRefName();
				}
			}

			// Getting resAuth
			if (resourceRef.hasResourceAuth()) {
				try {
					resAuth = resourceRef.getResourceAuth().name();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// Defaults follow the deployment descriptor defaults: Application authentication
				// and Shareable scope.
				resAuth = "Application";
			}

			// Getting resSharingScope
			if (resourceRef.hasResourceSharingScope()) {
				try {
					resSharingScope = resourceRef.getResourceSharingScope().name();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				resSharingScope = "Shareable";
			}

			// Getting nonTransactional
			if (resourceRef.hasIsNonTransactional()) {
				try {
					nonTransactional = resourceRef.isNonTransactional();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				nonTransactional = false;
			}

			// now we have the resource parameters and type, let's see for res
			// name and create reference
			// first - looking for javamail
			Object binding = null;
			ObjectFactory factory = null;

			// javax.mail.Session gets its own factory from the javamail service, bound as its
			// reference.
			if (resType.equals("javax.mail.Session")) {
				try {
					factory = new ReferenceObjectFactory("javax.mail.Session", "com.sap.engine.services.javamail.server.MailSesionObjectFactory", "service:javamail",
							getJ2eeEngineSystemClassLoader("service:javamail"));
				} catch (InjectionException ie) {
					throw new ActionException(ie);
				}
				binding = ((ReferenceObjectFactory) factory).getReference();
			} else if (resType.equals("java.net.URL")) {
				try {
					// URL refs bind a java.net.URL built from the resolved name. For example, a
					// ref without jndi-name or mapped-name must have a ref name that is itself a
					// URL.
					binding = new URL(resName);
				} catch (MalformedURLException mue) {
					throw new ActionException("Cannot create environment for " + jndiRefs.getModelElementIdentity(), mue);
				}
				factory = new CachingJNDIObjectFactory(JNDI_prefix + refName);
			} else if (resType.equals("javax.transaction.UserTransaction")) {

				// A UserTransaction ref requires a declared transaction type of bean.
				// Container-managed beans fail deployment here.
				if (!container.getBean().hasTransactionType()) {
					throw new ActionException("Bean " + container.getBean().getBeanIdentity() + " has declared resource access to UserTransaction."
							+ "Access to UserTransaction is allowed only for beans with bean managed transaction demarcation.");
				}

				try {
					if (!container.getBean().getTransactionType().equals(TransactionType.bean)) {
						throw new ActionException("Bean " + container.getBean().getBeanIdentity() + " has declared resource access to UserTransaction."
								+ "Access to UserTransaction is allowed only for beans with bean managed transaction demarcation.");
					}
				} catch (MissingOptionalDataException ex) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}

				// UserTransaction lives at java:comp/UserTransaction rather than under
				// java:comp/env. So the ref name is replaced and the prefix emptied, and both the
				// injector lookup and the bind use the fixed name.
				refName = "java:comp/UserTransaction";
				JNDI_prefix = "";
				factory = new CachingJNDIObjectFactory(refName);

				// UserTransaction is bound only once
				if (!UserTransaction_isProcessed) {
					UserTransaction_isProcessed = true;
					binding = new Reference("UserTransaction", NAMING_OBJECT_FACTORY, "");
				} else {
					// The skip flag is reset right after it is used below, so it only affects the
					// current ref.
					JNDI_skipBinding = true;
				}

			} else if (resType.equals("org.omg.CORBA.ORB")) {
				// The ORB ref is redirected to java:comp/ORB like UserTransaction. Only the first
				// declaration binds a fresh ORB.init result; later ones reuse the bound name
				// through the caching factory.
				refName = "java:comp/ORB";
				JNDI_prefix = "";
				factory = new CachingJNDIObjectFactory(refName);

				// ORB is bound only once
				if (!ORB_isProcessed) {
					ORB_isProcessed = true;
					binding = ORB.init(new String[] {}, null);
				} else {
					JNDI_skipBinding = true;
				}
			} else {
				// not mail, then try for connector ref

				ReferenceObjectFactory factory1 = null;

				try {
					factory1 = new ReferenceObjectFactory(resType, "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector", getJ2eeEngineSystemClassLoader("service:connector"));
				} catch (InjectionException ie) {
					throw new ActionException("Cannot create environment for " + jndiRefs.getModelElementIdentity(), ie);
				}

				final Reference ref = factory1.getReference();
				ref.add(new StringRefAddr("res-name", resName));
				ref.add(new StringRefAddr("res-type", resType));
				if (resAuth != null) {
					ref.add(new StringRefAddr("res-auth", resAuth));
				}
				if (resSharingScope != null) {
					ref.add(new StringRefAddr("sharing-scope", resSharingScope));
				}
				// tx-support is added only for non-transactional refs. Its absence means the
				// connector uses the default transactional behaviour.
				if (nonTransactional) {
					ref.add(new StringRefAddr("tx-support", "false"));
				}

				binding = ref;
				factory = factory1;
			}

			createInjections(container.getApplicationClassLoader(), resourceRef.getInjectionTargets(), factory, injectionMatrix, false);

			// Resetting here keeps a skipped UserTransaction or ORB ref from suppressing the bind
			// of the next ref in the loop.
			if (JNDI_skipBinding) {
				JNDI_skipBinding = false;
			} else {

				// The same HashMap is used for Interceptors also
				// - if we have something already bound - then check the data
				// and if the same - do nothing
				// else signal for error!
				if (!boundResourceRefs.containsKey(refName)) {
					try {
						JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, binding);
						boundResourceRefs.put(refName, resourceRef);
					} catch (NamingException ne) {
						throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
					}
				} else {
					final ResourceRef boundRef = boundResourceRefs.get(refName);
					if (!boundRef.equalsData(resourceRef)) {
						throw new ActionException("Attempt to bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
								+ " failed. Reason: Different reference with the same name is already bound.");
					}
				}
			}
		}

		// Every bean gets java:comp/ORB, declared or not. The flag is an instance field shared by
		// the bean pass and all interceptor passes, so the ORB is created and bound at most once
		// per perform call.
		if (!ORB_isProcessed) {
			try {
				JNDI.bind(rootContext, beanContextNameWithSep + "java:comp/ORB", ORB.init(new String[] {}, null));
				ORB_isProcessed = true;
			} catch (NamingException ne) {
				throw new ActionException("Cannot bind ORB in naming.", ne);
			}
		}

		// Java EE bean-managed demarcation is the only case that binds java:comp/UserTransaction
		// here, but the flag is set for any bean that has a transaction type. So later interceptor
		// passes skip this block whatever the type turned out to be.
		if (!UserTransaction_isProcessed && container.getBean().hasTransactionType()) {

			try {
				if (container.getBean().getTransactionType().equals(TransactionType.bean)) {
					try {
						JNDI.bind(rootContext, beanContextNameWithSep + "java:comp/UserTransaction", new Reference("UserTransaction", NAMING_OBJECT_FACTORY, ""));
					} catch (NamingException ne) {
						throw new ActionException("Cannot bind UserTransaction in JNDI Environment for bean " + container.getBean().getBeanIdentity(), ne);
					}
				}
				UserTransaction_isProcessed = true;
			} catch (MissingOptionalDataException ex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}
	}

	/**
	 * Processes the env entries in the given bean jndi refs and binds them in
	 * the jndi naming. <br>
	 * If an env entry with the same name is already bound, it is skipped when
	 * its data is equal, otherwise an exception is thrown.
	 */
	private void processEnvEntries(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {
		Set<EnvEntry> envEntries = jndiRefs.getEnvEntries();

		for (EnvEntry envEntry : envEntries) {

			String entryName = envEntry.getRefName();
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;
			String entryType = null;
			// first - getting the resource type if res-type is specified
			if (envEntry.hasRefType()) {
				try {
					entryType = envEntry.getRefType();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// if no type is specified then we should have at least one
				// injection target
				if (envEntry.getInjectionTargets().isEmpty()) {
					throw new ActionException("The type of environment entry " + entryName + " in bean " + container.getBean().getBeanIdentity() + " must be specified");
				}
				// take the entry type from the first injection target
				Set injectionTargets = envEntry.getInjectionTargets();
				Iterator iterator = injectionTargets.iterator();

				if (iterator.hasNext()) {
					InjectionTarget injectionTarget = (InjectionTarget) iterator.next();
					Injector injector = createInjector(container.getApplicationClassLoader(), injectionTarget);
					entryType = injector.getTargetType();
				}
			}

			String entryValue = null;
			if (envEntry.hasEnvEntryValue()) {
				try {
					entryValue = envEntry.getEnvEntryValue();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}

				// now the binding is of specified type
				Object binding = null;
				ObjectFactory factory = null;
				// Numeric wrappers parse the text and throw NumberFormatException on bad input,
				// for example "12a" for Integer. Boolean never throws: anything but "true",
				// case-insensitive, yields false.
				if (entryType.equals("java.lang.Double")) {
					binding = new Double(entryValue);
				} else {
					if (entryType.equals("java.lang.Byte")) {
						binding = new Byte(entryValue);
					} else {
						if (entryType.equals("java.lang.Short")) {
							binding = new Short(entryValue);
						} else {
							if (entryType.equals("java.lang.Integer")) {
								binding = new Integer(entryValue);
							} else {
								if (entryType.equals("java.lang.Long")) {
									binding = new Long(entryValue);
								} else {
									if (entryType.equals("java.lang.Boolean")) {
										binding = new Boolean(entryValue);
									} else {
										if (entryType.equals("java.lang.Float")) {
											binding = new Float(entryValue);
										} else {
											if (entryType.equals("java.lang.Character")) {
												// Only the first character is used. For example
												// "xyz" yields 'x'. An empty value throws
												// StringIndexOutOfBoundsException.
												binding = new Character(entryValue.charAt(0));
											} else {
												if (entryType.equals("java.lang.String")) {
													binding = entryValue;
												} else {
													// Env entry types outside the nine wrapper and
													// String types are rejected. The type name is
													// carried as the cause message.
													throw new ActionException(new IllegalArgumentException(entryType));
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// The factory is keyed by the entry name without the java:comp/env prefix and
				// carries the value directly, so injection does not need a JNDI lookup.
				factory = new CachingJNDIObjectFactory(entryName, binding);

				createInjections(container.getApplicationClassLoader(), envEntry.getInjectionTargets(), factory, injectionMatrix, false);

				if (!boundEnvEntries.containsKey(entryName)) {
					try {
						JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + entryName, binding);
						boundEnvEntries.put(entryName, envEntry);
					} catch (NamingException ne) {
						throw new ActionException("Cannot bind reference " + entryName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
					}
				} else {
					final EnvEntry boundRef = boundEnvEntries.get(entryName);
					if (!boundRef.equalsData(envEntry)) {
						throw new ActionException("Attempt to bind reference " + entryName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
								+ " failed. Reason: Different reference with the same name is already bound.");
					}
				}
			} else {
				// an env entry without a value is allowed only with injection
				// targets; nothing is bound for it
				if (envEntry.getInjectionTargets().isEmpty()) {
					throw new ActionException("The value for environment entry " + entryName + " in bean " + container.getBean().getBeanIdentity() + " must be specified");
				}
			}
		}
	}

	/**
	 * Processes the server component refs in the given bean jndi refs and binds
	 * them in the jndi naming. <br>
	 * If a ref with the same name is already bound, an exception is thrown.
	 */
	private void processServerComponentRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<ServerComponentRef> serverComponentRefs = jndiRefs.getServerComponentRefs();

		for (ServerComponentRef serverComponentRef : serverComponentRefs) {

			String refName = serverComponentRef.getRefName();
			final String JNDI_prefix = DEFAULT_JNDI_PREFIX;

			// Creating Reference using referenced jndiName and a
			// ComponentObjectFactory for this reference.
			Object binding = new Reference(serverComponentRef.getRefJNDIName(), NAMING_OBJECT_FACTORY, "");

			// Unlike the other ref kinds, server component refs allow no repeats at all, even with
			// identical data. A second declaration in an interceptor pass also fails.
			if (!boundServerComponentRefs.containsKey(refName)) {
				try {
					JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, binding);
					boundServerComponentRefs.put(refName, serverComponentRef);
				} catch (NamingException ne) {
					throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
				}
			} else {
				// means that we already have a reference with the same name
				throw new ActionException("Reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
						+ " is defined twice. Please check the content of the corresponding ejb-j2ee-engine.xml and remove" + "the redundent elements in it.");
			}
		}
	}

	/**
	 * Binds the resource env refs, and put the injection targets in the
	 * injection matrix.
	 */
	private void processResourceEnvRefs(JNDIRefs jndiRefs, DefaultEnterpriseBeanContainer container, InjectionMatrix injectionMatrix) throws ActionException {

		Set<ResourceEnvRef> resourceEnvRefs = jndiRefs.getResourceEnvRefs();
		boolean JNDI_skipBinding = false;

		for (ResourceEnvRef resourceEnvRef : resourceEnvRefs) {
			String refName = resourceEnvRef.getRefName();
			String resType = null;
			String JNDI_prefix = DEFAULT_JNDI_PREFIX;

			// first - getting the resource type if res-type is specified
			if (resourceEnvRef.hasRefType()) {
				try {
					resType = resourceEnvRef.getRefType();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				// if no type is specified then we should have at least one
				// injection target
				if (resourceEnvRef.getInjectionTargets().isEmpty()) {
					throw new ActionException("The type of resource environment reference " + resourceEnvRef.getRefName() + " in bean " + container.getBean().getBeanIdentity()
							+ " must be specified");
				}
				// take the resource type from the first injection target
				Set injectionTargets = resourceEnvRef.getInjectionTargets();
				Iterator iterator = injectionTargets.iterator();

				if (iterator.hasNext()) {
					InjectionTarget injectionTarget = (InjectionTarget) iterator.next();
					Injector injector = createInjector(container.getApplicationClassLoader(), injectionTarget);
					resType = injector.getTargetType();
				}
			}

			String jndiName = null;
			if (resourceEnvRef.hasJNDIName()) {
				try {
					jndiName = resourceEnvRef.getJNDIName();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			} else {
				if (resourceEnvRef.hasMappedName()) {
					try {
						String mappedName = resourceEnvRef.getMappedName();
						jndiName = mappedName;
					} catch (MissingOptionalDataException me) {
						throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
					}
				} else {
					// fall back to the ref name
					jndiName = resourceEnvRef.getRefName();
				}
			}

			Object binding = null;
			ObjectFactory factory = null;
			boolean appendAtStart = false;
			if (resType.equals("javax.jms.Queue")) {
				binding = new Reference("jmsQueues/" + jndiName, NAMING_OBJECT_FACTORY, "");
				factory = new CachingJNDIObjectFactory(JNDI_prefix + refName);
			} else {
				if (resType.equals("javax.jms.Topic")) {
					binding = new Reference("jmsTopics/" + jndiName, NAMING_OBJECT_FACTORY, "");
					factory = new CachingJNDIObjectFactory(JNDI_prefix + refName);
				} else {
					if (resType.equals("javax.ejb.EJBContext") || resType.equals("javax.ejb.SessionContext") || resType.equals("javax.ejb.MessageDrivenContext")
							|| resType.equals("javax.ejb.EntityContext")) {
						// Context injectors go to the front of the matrix. This way
						// EJBContext-typed targets are filled before any injector added earlier
						// for this matrix.
						appendAtStart = true;

						try {
							factory = new ReferenceObjectFactory("javax.ejb.EJBContext", "com.sap.engine.services.ejb3.runtime.impl.EJBContextFactory", "service:ejb",
									getJ2eeEngineSystemClassLoader("service:ejb"));
						} catch (InjectionException ie) {
							throw new ActionException(ie);
						}
						binding = ((ReferenceObjectFactory) factory).getReference();
					} else {
						if (resType.equals("javax.ejb.TimerService")) {
							factory = new CachingJNDIObjectFactory(JNDI_prefix + refName);
							DefaultTimerServicesManager dtsm = (DefaultTimerServicesManager) container.getTimerServicesManager();
							binding = new DefaultTimerService();
						} else {
							if (resType.equals("javax.xml.ws.WebServiceContext")) {
								try {
									factory = new ReferenceObjectFactory("javax.xml.ws.WebServiceContext", "com.sap.engine.services.webservices.jaxws.ctx.WebServiceContextObjectFactory",
											"library:webservices_lib", getJ2eeEngineSystemClassLoader("library:webservices_lib"));
								} catch (InjectionException ie) {
									throw new ActionException(ie);
								}
								binding = ((ReferenceObjectFactory) factory).getReference();
							} else {
								// Any other resource env type fails with an unchecked exception
								// instead of ActionException.
								throw new IllegalArgumentException("Unknwon resType " + resType + " in JNDIRefs group " + jndiRefs);
							}
						}
					}
				}
			}

			createInjections(container.getApplicationClassLoader(), resourceEnvRef.getInjectionTargets(), factory, injectionMatrix, appendAtStart);

			// Nothing in this method sets the skip flag to true, so every resource env ref goes
			// through the duplicate check below.
			if (JNDI_skipBinding) {
				JNDI_skipBinding = false;
			} else {
				if (!boundResourceEnvRefs.containsKey(refName)) {
					try {
						JNDI.bind(rootContext, beanContextNameWithSep + JNDI_prefix + refName, binding);
						boundResourceEnvRefs.put(refName, resourceEnvRef);
					} catch (NamingException ne) {
						throw new ActionException("Cannot bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
					}
				} else {
					final ResourceEnvRef boundRef = boundResourceEnvRefs.get(refName);
					if (!boundRef.equalsData(resourceEnvRef)) {
						throw new ActionException("Attempt to bind reference " + refName + " in the JNDI environment context for bean " + container.getBean().getBeanIdentity()
								+ " failed. Reason: Different reference with the same name is already bound.");
					}
				}
			}
		}

		// Now add also the EJBContext and TimerService in java:comp
		try {
			// java:comp/EJBContext is bound on every call, and this method runs once for the bean
			// and once per interceptor. Later calls therefore bind the same name again, unlike the
			// map-guarded refs above.
			ReferenceObjectFactory factory = new ReferenceObjectFactory("javax.ejb.EJBContext", "com.sap.engine.services.ejb3.runtime.impl.EJBContextFactory", "service:ejb",
					getJ2eeEngineSystemClassLoader("service:ejb"));
			JNDI.bind(rootContext, beanContextNameWithSep + "java:comp/EJBContext", factory.getReference());
			EJBContext_isProcessed = true;
		} catch (InjectionException ie) {
			throw new ActionException("Cannot bind reference java:comp/EJBContext in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ie);
		} catch (NamingException ne) {
			throw new ActionException("Cannot bind reference java:comp/EJBContext in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
		}

		DefaultTimerServicesManager dtsm = (DefaultTimerServicesManager) container.getTimerServicesManager();
		try {
			// As with EJBContext, this bind is not guarded by TimerService_isProcessed, so it is
			// attempted on every pass.
			JNDI.bind(rootContext, beanContextNameWithSep + "java:comp/TimerService", new DefaultTimerService());
			TimerService_isProcessed = true;
		} catch (NamingException ne) {
			throw new ActionException("Cannot bind reference java:comp/TimerService in the JNDI environment context for bean " + container.getBean().getBeanIdentity(), ne);
		}
	}

	/**
	 * The given link name checks for special JNDI link name which are not
	 * binded into the JNDI but lookup should be redirected to them.
	 * 
	 * @param linkName
	 *            the JNDI link name to be checked.
	 * @return true if the linkName is special, and false otherwise.
	 */
	private boolean isSpecialJNDILinkName(String linkName) {
		// Only the corbaname: scheme is treated specially. Everything else goes through the EJB
		// factory path.
		if (linkName.startsWith("corbaname:")) {
			return true;
		}
		return false;
	}

}
