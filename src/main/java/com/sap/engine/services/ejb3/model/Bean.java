package com.sap.engine.services.ejb3.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * General EJB metadata interface.
 * Every EJB metadata information item defined in EJB specification
 * can be obtained through methods from <code>Bean</code> interface.
 * The kind of the bean is given by the <code>BeanType</code> element.
 * If some data from metadata is optional its existence can be checked
 * through implemented methods.
 *
 */
public interface Bean extends InterceptableClass, Interceptor, DetailedDescribedMetadata, JNDIRefs
{

    /**
     * @return JavaEE module that contains this EJB bean
     */
    public Module getModule();

    /**
     * @return  <code>BeanIdentity</code> of this bean information
     */
    public BeanIdentity getBeanIdentity();

    /**
     * Name of the bean as declared in metadata.
     */
    public String getBeanName();

    /**
     * Bean implementing class name.
     * @return
     */
    public String getBeanClass();

    /**
     * Implementors can use to determine the presence of non-empty
     * security-identity element.
     *
     * @return
     */
    public boolean hasSecurityIdentity();


    /**
     * <code>security-identity</code> element of the Bean.
     *
     * @return  SecurityIdentity element
     */
    public SecurityIdentity getSecurityIdentity() throws MissingOptionalDataException;

    /**
     * The <code>callback-listener</code> element is used to specify the callback class.
     *
     * @return  The <code>callback-listener</code> element is used to specify the callback class
     * @throws MissingOptionalDataException in undefined case.
     */
    public String getCallbackListenerClass() throws MissingOptionalDataException;


    /**
     * True if a timer timeout method is defined; guards getTimeoutMethod, which throws otherwise.
     */
    public boolean hasTimeoutMethod();
    /**
     * The timeout method is called upon expiration of a timer.
     *
     * @throws MissingOptionalDataException in undefined case of unspecified timer method.
     */
    public BeanMethod getTimeoutMethod() throws MissingOptionalDataException;


    /**
     * True if a transaction type is defined; guards getTransactionType, which throws otherwise.
     */
    public boolean hasTransactionType();

    /**
     * @return TransactionType defined for this bean
     * @throws MissingOptionalDataException
     */
    public TransactionType getTransactionType() throws MissingOptionalDataException;

    /**
     * @return Methods from all local, remote and endpoint
     *          interfaces and impl-bean. This interfaces can be obtained
     * through methods defined in this class.
     */
    public LinkedHashSet getInterceptableMethods();

    /**
     * True if an absolute JNDI name is defined; guards getAbsoluteJNDIBeanName, which throws
     * otherwise.
     */
    public boolean hasAbsoluteJNDIBeanName();
    /**
     * @return  absolute JNDI name of the bean.
     * @throws MissingOptionalDataException
     */
    public String getAbsoluteJNDIBeanName() throws MissingOptionalDataException;

    /**
     * @return   container transactions from ejb-jar.xml.
     */
    public Collection<ContainerTransaction> getContainerTransactions();



    /**
     * IOR security configurations declared for this bean, each covering a set of interface
     * methods.
     */
    public Collection<IORSecurityConfig> getIORSecurityConfigs();

    /**
     * @return True if <code>property</code> elements has been defined for this bean instance.
     */
    public boolean hasBeanProperties();

    /**
     * @return  Properties defined for this bean.
     * @throws MissingOptionalDataException in undefined case of no defined properties.
     */
    public Properties getBeanProperties() throws MissingOptionalDataException;

    /**
     * @return type of the bean.
     */
    public BeanType getBeanType();

    /**
     * Implementors can use this to determine if
     * <code>mapped-name</code> is defined for this
     * bean.
     * 
     * @return    True if <code>mapped-name</code> is defined for this bean.
     */
    public boolean hasMappedName();

    /**
     * Mapped name is defined in annotation metadata or
     * mapped name element from ejb-jar.xml.
     *
     * @return
     * @throws MissingOptionalDataException
     */
    public String getMappedName() throws MissingOptionalDataException;

    /**
     * @return SCA references of the bean.
     */
    @Override
    public Set<SCARef> getSCARefs();
    
    /**
     * @return true if the bean is an interceptor.
     */
    public boolean isInterceptor();


}
