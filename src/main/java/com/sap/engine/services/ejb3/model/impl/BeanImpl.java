package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceContextRef;
import com.sap.engine.services.ejb3.model.PersistenceUnitRef;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.TransactionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Base class for beans
 *
 */
public abstract class BeanImpl extends DetailedDescribedMetadataImpl implements Bean{

	private static final long serialVersionUID = 357109735169502720L;

	private static final String XML_TYPE_CONTAINER = "Container";
    private static final String XML_TYPE_BEAN = "Bean";
    private static final String ANNOTATION_TYPE_CONTAINER = "CONTAINER";
    private static final String ANNOTATION_TYPE_BEAN = "BEAN";

	/**
	 * The bean class name
	 */
	private String beanClassName;

	/**
	 * One of the constants <tt>TransactionType.bean</tt> or
	 * <tt>TransactionType.container</tt>
	 */
	private TransactionType transactionType;

    private TransactionAttribute transactionAttr;


    /**
	 * The class which encapsulate a logic for references in JNDI naming context
	 */
	private JNDIRefsImpl jndiRefsImpl;

    /**
     * The interceptor data, set when the bean is also an interceptor
     */
    private InterceptorImpl interceptor;

    /**
     * The class-level interceptors
     */
    private InterceptableClassImpl interceptableClass;

    /**
     * The method-level interceptors
     */
    private LinkedHashSet<InterceptableMethodImpl> interceptableMethods;

	/**
	 * Encapsulates the security-identity element
	 */
	private SecurityIdentityImpl securityIdentity;

    /**
	 * One for each container-transaction
	 */
	private List<ContainerTransaction> containerTransaction = new ArrayList<ContainerTransaction>();

	/**
	 * The method of the bean, which handles a timeout
	 */
	private BeanMethodImpl timeoutMethod;

    /**
	 * The absolute JNDI name of the given bean
	 */
	private String beanJNDIName;

	/**
	 * One for each interop-security-config within a policy domain
	 */
	private ReplaceableHashedSet iorSecurityConfigs = new ReplaceableHashedSet();

	/**
	 * The mapped name of the bean, or null when it is not configured
	 */
	private String mappedName;

	/**
	 * The set of the container-specified configuration properties of a specific
	 * bean
	 */
	private Properties beanProperties;



	/**
	 * The identity is built from the parent's jar identity, so the parent module's getJarIdentity
	 * must return a JarIdentityImpl or the cast fails. The JNDI refs holder is keyed by that
	 * identity, which is why it is created only after super() has set it.
	 */
	BeanImpl(Module _parent, String beanName, String beanClass) {
		super(_parent, new BeanIdentityImpl((JarIdentityImpl)_parent.getJarIdentity(), beanName));
        this.jndiRefsImpl = new JNDIRefsImpl(this, this.getModelElementIdentity());
        this.interceptableMethods = new LinkedHashSet<InterceptableMethodImpl>();
        this.interceptableClass = new InterceptableClassImpl(this, beanClass);
		this.beanProperties = new Properties();
	}


	/**
	 * Shallow copy: every collection, holder and nested element is shared by reference with the
	 * copy, so a change through one bean is visible through the other. Subclasses copy their own
	 * fields first and then call this, which chains on to the superclass.
	 */
	protected void copyFields(BeanImpl bean){
        bean.beanClassName = beanClassName;
        bean.transactionType = transactionType;
        bean.transactionAttr = transactionAttr;
        bean.jndiRefsImpl = jndiRefsImpl;
        bean.interceptor = interceptor;
        bean.interceptableClass = interceptableClass;
        bean.interceptableMethods = interceptableMethods;
        bean.securityIdentity = securityIdentity;
        bean.containerTransaction = containerTransaction;
        bean.timeoutMethod = timeoutMethod;
        bean.beanJNDIName = beanJNDIName;
        bean.iorSecurityConfigs = iorSecurityConfigs;
        bean.mappedName = mappedName;
        bean.beanProperties = beanProperties;

        super.copyFields(bean);
    }
    /**
     * Creates simple instance for this object and all data about fields.
     * Not cloning dependent model elements.
     *
     * @return newly created instance
     */
    abstract public Bean cloneSimpleData();

	public ModuleImpl getModuleImpl() {
		return (ModuleImpl) getParentElement();
	}

	public Module getModule() {
		return (Module) getParentElement();
	}

    public String getBeanName() {
        return getBeanIdentity().getBeanName();
    }

    public void setBeanClass(String _beanClassName) {
		this.beanClassName = _beanClassName;
	}

	public String getBeanClass() {
		return beanClassName;
	}

	public void setSecurityIdentity(SecurityIdentityImpl _securityIdentity) {
		this.securityIdentity = _securityIdentity;
	}

	public boolean hasSecurityIdentity() {
		return null != this.securityIdentity;
	}

	public SecurityIdentity getSecurityIdentity()
		throws MissingOptionalDataException {
		return (SecurityIdentityImpl) returnNotNullOrThrowException(
			"securityIdentity", this.securityIdentity);
	}

    public BeanIdentity getBeanIdentity() {
		return (BeanIdentity) getModelElementIdentity();
	}

	public String getCallbackListenerClass() throws MissingOptionalDataException {
		throw new UnsupportedOperationException("Not implemented.");
	}

    public void setTimeoutMethod(BeanMethodImpl _timeoutMethod) {
		this.timeoutMethod = _timeoutMethod;
	}

	public boolean hasTimeoutMethod() {
		return null != this.timeoutMethod;
	}

	public BeanMethod getTimeoutMethod() throws MissingOptionalDataException {
		return (BeanMethod) returnNotNullOrThrowException(
			"timeoutMethod", this.timeoutMethod);
	}

	public void setTransactionType(TransactionType _transactionType) {
		this.transactionType = _transactionType;
	}

	/**
	 * Only the exact strings "Bean" and "Container" are recognised; any other value, including
	 * null or a different case, leaves the current transaction type unchanged.
	 */
	public void setTransactionTypeFromXML(String _transactionType) {
		if (XML_TYPE_BEAN.equals(_transactionType)) {
			this.transactionType = TransactionType.bean;
		} else if (XML_TYPE_CONTAINER.equals(_transactionType)) {
			this.transactionType = TransactionType.container;
		}
	}

	/**
	 * Same as the XML variant but with upper-case "BEAN" and "CONTAINER"; unmatched or null input
	 * leaves the field as it was.
	 */
	public void setTransactionTypeFromAnnotation(String _transactionType) {
		if (ANNOTATION_TYPE_BEAN.equals(_transactionType)) {
			this.transactionType = TransactionType.bean;
		} else if (ANNOTATION_TYPE_CONTAINER.equals(_transactionType)) {
			this.transactionType = TransactionType.container;
		}
	}

	public boolean hasTransactionType() {
		return null != this.transactionType;
	}

	public TransactionType getTransactionType() throws MissingOptionalDataException {
		return (TransactionType) returnNotNullOrThrowException("transactionType", this.transactionType);
	}

	public void setAbsoluteBeanJNDIName(String _beanJNDIName) {
		this.beanJNDIName = _beanJNDIName;
	}

	/**
	 * transactionAttr has no setter here, so it stays null and this throws unless a subclass or
	 * copyFields assigns it.
	 */
	public TransactionAttribute getTransactionAttribute()
		throws MissingOptionalDataException {
		return (TransactionAttribute) returnNotNullOrThrowException(
		    "transactionAttr", this.transactionAttr);
	}

	public boolean hasAbsoluteJNDIBeanName() {
		return null != this.beanJNDIName;
	}

	public String getAbsoluteJNDIBeanName() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("beanJNDIName", this.beanJNDIName);
	}

	/**
	 * The view is read-only; callers that need to add entries go through
	 * getContainerTransactionsHolder instead.
	 */
	public Collection<ContainerTransaction> getContainerTransactions(){
		return Collections.unmodifiableCollection(this.containerTransaction);
	}

	/**
	 * shrink() may have nulled iorSecurityConfigs when it was empty, so null is reported as an
	 * empty set rather than failing.
	 */
	public Collection getIORSecurityConfigs() {
		if (this.iorSecurityConfigs == null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableCollection(this.iorSecurityConfigs.getSet());
	}

	public boolean hasBeanProperties() {
		return null != this.beanProperties;
	}

	public Properties getBeanProperties() throws MissingOptionalDataException {
		return (Properties) returnNotNullOrThrowException(
			"beanProperties", this.beanProperties);
	}

	public void setBeanProperties(Properties _beanProperties) {
		this.beanProperties = _beanProperties;
	}

	/**
	 * Returns the set of all environment entries ({@link EnvEntry}).
	 *
	 * @return The set of entries of environment ({@link EnvEntry}) objects.
	 */
	public Set getEnvEntries() {
		return this.jndiRefsImpl.getEnvEntries();
	}

	/**
	 * Returns the set of all references to enterprise beans ({@link EJBRef}.
	 *
	 * @return The set of {@link EJBRef} objects
	 */
	public Set getEJBRefs() {
		return this.jndiRefsImpl.getEJBRefs();
    }

	/**
	 * Returns the set of all local references to enterprise beans ({@link EJBLocalRef}.
	 *
	 * @return The set of {@link EJBLocalRef} objects
	 */
	public Set getEJBLocalRefs() {
        return this.jndiRefsImpl.getEJBLocalRefs();
    }

	/**
	 * Returns all references to web service resources (see
	 * {@link ServiceRef})
	 *
	 * @return The set of {@link ServiceRef} objects
	 */
	public Set getServiceRefs() {
        return this.jndiRefsImpl.getServiceRefs();
    }

	/**
	 * Returns all resource references (see {@link ResourceRef}) used.
	 *
	 * @return The set of {@link ResourceRef} objects.
	 */
	public Set getResourceRefs() {
        return this.jndiRefsImpl.getResourceRefs();
    }

	/**
	 * Returns the set of all administered resources references used
	 * ({@link ResourceEnvRef}).
	 *
	 * @return The set of {@link ResourceEnvRef} objects.
	 */
	public Set getResourceEnvRefs() {
		 return this.jndiRefsImpl.getResourceEnvRefs();
	}

	/**
	 * Returns the set of all <b>SAP-specific</b> references to server-components.
	 * (see {@link ServerComponentRef})
	 *
	 * @return The set of {@link ServerComponentRef} objects.
	 */
	public Set getServerComponentRefs() {
		return this.jndiRefsImpl.getServerComponentRefs();
	}

	/**
	 * Returns the set of all message destinations references.
	 *
	 * @return The set that contains referenced Message Destinations.
	 *
	 */
	public Set getMessageDestinationRefs() {
		return this.jndiRefsImpl.getMessageDestinationRefs();
	}

	/**
	 * Returns the set of references to enterprise beans, defined as annotations
	 * to target bean. (see {@link AnnotatedEJBRef})
	 *
	 * @return The set of {@link AnnotatedEJBRef} objects.
	 */
	public Set getAnnotatedEJBRefs() {
		return this.jndiRefsImpl.getAnnotatedEJBRefs();
	}

	public void setInterceptorImpl(InterceptorImpl _interceptor) {
		this.interceptor = _interceptor;
	}

	public InterceptorImpl getInterceptorImpl() {
		return interceptor;
	}

	/**
	 * These interceptor getters return null when the bean is not itself an interceptor, instead of
	 * throwing.
	 */
	public String getClassName() {
	    String result = null;
	    if (this.interceptor != null) {
	        result = this.interceptor.getClassName();
	    }
		return result;
	}

	public Interceptor getSuperInterceptor() {
        Interceptor result = null;
        if (this.interceptor != null) {
            result = this.interceptor.getSuperInterceptor();
        }
        return result;
	}

	public Method getMethod(InterceptorType t) {
	    Method result = null;
	    if (this.interceptor != null) {
	        result = this.interceptor.getMethod(t);
	    }
        return result;
	}

	public void setInterceptableClassImpl(
	InterceptableClassImpl _interceptableClass) {
		this.interceptableClass = _interceptableClass;
	}

	public InterceptableClassImpl getInterceptableImpl() {
		return interceptableClass;
	}

	/**
	 * With no class-level interceptor data, default interceptors are treated as not excluded.
	 */
	public boolean excludeDefaultInterceptors() {
	    boolean result = false;
	    if (this.interceptableClass != null) {
            result = this.interceptableClass.excludeDefaultInterceptors();
        }
        return result;
	}

	/**
	 * False when interceptableClass is absent; else its flag, null when unset (the result was a
	 * primitive boolean, which threw a NullPointerException for an unset flag: mended).
	 */
	public Boolean excludeDefaultInterceptorsEx() {
		Boolean result = false;
		if (this.interceptableClass != null) {
			result = this.interceptableClass.excludeDefaultInterceptorsEx();
		}
		return result;
	}

	/**
	 * A fresh empty set is returned when there is no class-level data, so additions to it are not
	 * stored anywhere.
	 */
	public LinkedHashSet getInterceptors() {
		LinkedHashSet result;
		if (this.interceptableClass != null) {
			result = this.interceptableClass.getInterceptors();
		} else {
			result = new LinkedHashSet();
		}
		return result;
	}

    @Override
	public LinkedHashSet<String> getCustomInterceptorsOrder() {
		LinkedHashSet<String> result;
		if (this.interceptableClass != null) {
			result = this.interceptableClass.getCustomInterceptorsOrder();
		} else {
			result = new LinkedHashSet<String>();
		}
		return result;
	}

	/**
	 * Returns the live set; changes by the caller alter the bean's method-level interceptors.
	 */
	public LinkedHashSet getInterceptableMethods() {
		return this.interceptableMethods;
	}

	/**
	 * @return The method-level interceptors holder
	 */
	public LinkedHashSet getInterceptableMethodsHolder() {
		return this.interceptableMethods;
	}

	/**
	 * Returns replaceable map holder, containing the set of all environment entries ({@link EnvEntry}).
	 *
	 * @return The replaceable map of entries of environment ({@link EnvEntry}) references.
	 */
	public ReplaceableHashedMap getEnvEntriesHolder() {
		return this.jndiRefsImpl.getEnvEntriesHolder();
	}

	/**
	 * Returns replaceable map holder, containing the set of all references to enterprise beans ({@link EJBRef}.
	 *
	 * @return The replaceable map of EJB references
	 */
	public ReplaceableHashedMap getEjbRefsHolder() {
		return this.jndiRefsImpl.getEjbRefsHolder();
	}

	/**
	 * Returns replaceable map holder, containing the set of all local references to enterprise beans ({@link EJBLocalRef}.
	 *
	 * @return The replaceable map of EJB local references
	 */
    public ReplaceableHashedMap getEjbLocalRefsHolder() {
		return this.jndiRefsImpl.getEjbLocalRefsHolder();

	}

	/**
	 * Returns replaceable map holder, containing all references to web service resources (see
	 * {@link ServiceRef})
	 *
	 * @return The replaceable map of service references
	 */
	public ReplaceableHashedMap getServiceRefsHolder() {
		return this.jndiRefsImpl.getServiceRefsHolder();
	}

	/**
	 * Returns replaceable map holder, containing all resource references (see {@link ResourceRef}) used.
	 *
	 * @return The replaceable map of resource references.
	 */
	public ReplaceableHashedMap getResourceRefsHolder() {
        return this.jndiRefsImpl.getResourceRefsHolder();
	}

	/**
	 * Returns replaceable map holder, containing the set of all administered resources references used ({@link ResourceEnvRef}).
	 *
	 * @return The replaceable map of administered resources references.
	 */
	public ReplaceableHashedMap getResourceEnvRefsHolder() {
		return this.jndiRefsImpl.getResourceEnvRefsHolder();
	}

	/**
	 * Returns replaceable map holder, containing the set of all <b>SAP-specific</b> references to server-components.
	 * (see {@link ServerComponentRef})
	 *
	 * @return The replaceable map of server component references.
	 */
	public ReplaceableHashedMap getServerComponentRefsHolder() {
		return this.jndiRefsImpl.getServerComponentRefsHolder();
	}

	/**
	 * Returns the replaceable map holder that contains the message destinations references.
	 *
	 * @return The replaceable map message destinations references.
	 *
	 */
	public ReplaceableHashedMap getMessageDestinationRefsHolder() {
        return this.jndiRefsImpl.getMessageDestinationRefsHolder();
	}

	/**
	 * Sets the replaceable set holder, containing references to enterprise beans, defined as annotations
	 * to target bean. (see {@link AnnotatedEJBRef})
	 *
	 * @param _annotatedEJBRefs The replaceable set of annotated references.
	 */
	public void setAnnotatedEJBRefsHolder(ReplaceableHashedSet _annotatedEJBRefs) {
        this.jndiRefsImpl.setAnnotatedEJBRefsHolder(_annotatedEJBRefs);
    }

	public ReplaceableHashedSet getAnnotatedEJBRefsHolder() {
		return this.jndiRefsImpl.getAnnotatedEJBRefsHolder();
	}

	public ReplaceableHashedSet getSCARefsHolder() {
		return this.jndiRefsImpl.getSCARefsHolder();
	}

	public void setSCARefsHolder(ReplaceableHashedSet scaRefsHolder) {
		this.jndiRefsImpl.setSCARefsHolder(scaRefsHolder);
	}

	public Set getSCARefs(){
		return this.jndiRefsImpl.getSCARefs();
	}

	public void setJNDIRefsImpl(JNDIRefsImpl _jndiRefsImpl) {
		this.jndiRefsImpl = _jndiRefsImpl;
	}

	public JNDIRefsImpl getJNDIRefsImpl() {
		return this.jndiRefsImpl;
	}

	/**
	 * Mutable live list, unlike getContainerTransactions. After shrink() an empty list is replaced
	 * by the immutable empty list, so adding to it then throws UnsupportedOperationException.
	 */
	public List<ContainerTransaction> getContainerTransactionsHolder() {
		return this.containerTransaction;
	}

	public void setContainerTransactionsHolder(ArrayList<ContainerTransaction> containerTransaction) {
		this.containerTransaction = containerTransaction;
	}

	/**
	 * Recreates the set if shrink() removed it as empty, so callers can always add to the returned
	 * holder.
	 */
	public ReplaceableHashedSet getIorSecurityConfigsHolder() {
		if (iorSecurityConfigs == null) {
			iorSecurityConfigs = new ReplaceableHashedSet();
		}
		return iorSecurityConfigs;
	}


	public void setMappedName(String _mappedName){
		this.mappedName = _mappedName;
	}

	public boolean hasMappedName(){
		return null != this.mappedName;
	}

    /**
     * Returns the mapped name of bean
     * @return the mapped name of bean
     * @throws MissingOptionalDataException if no mapped name is defined
     */
	public String getMappedName() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("mappedName", this.mappedName);
	}

	/**
	 * @return the set of {@link PersistenceUnitRef}
	 */
	public Set<PersistenceUnitRef> getPersistenceUnitRefs(){
	  return this.jndiRefsImpl.getPersistenceUnitRefs();
	}

	public Set<PersistenceContextRef> getPersistenceContextRefs() {
	  return this.jndiRefsImpl.getPersistenceContextRefs();
	}
	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.impl.ModelElementImpl#shrink()
	 */
	@Override
	void shrink() {
		// Shrink drops empty collections to shared immutable or null values and trims the rest to
		// save memory; it should run only once the model is fully built, since later additions may
		// fail.
		if (this.containerTransaction.size() == 0){
			this.containerTransaction = Collections.EMPTY_LIST;
		}else{
			if (this.containerTransaction instanceof ArrayList){
				((ArrayList)this.containerTransaction).trimToSize();
			}
		}
		if (null != this.iorSecurityConfigs && this.iorSecurityConfigs.size() == 0){
			this.iorSecurityConfigs = null;
		}
		super.shrink();
	}

    public boolean isInterceptor() {
        return this.interceptor != null;
    }

}
