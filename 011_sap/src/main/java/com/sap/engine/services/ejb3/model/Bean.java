/*
 * Defines the metadata of one enterprise bean: its owning module, identity, class, bean type, JNDI
 * references and optional settings such as security identity, timeout method, transaction type,
 * JNDI name, mapped name and properties. Optional values use paired methods, where a has method
 * reports presence and the matching getter declares MissingOptionalDataException.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public interface Bean extends InterceptableClass, Interceptor, DetailedDescribedMetadata, JNDIRefs {

  Module getModule();

  BeanIdentity getBeanIdentity();// mandatory

  String getBeanName();// mandatory

  String getBeanClass();// mandatory

  boolean hasSecurityIdentity();

  SecurityIdentity getSecurityIdentity() throws MissingOptionalDataException;

  /**
   * No has method pairs with this getter, so callers must handle MissingOptionalDataException
   * directly.
   */
  String getCallbackListenerClass() throws MissingOptionalDataException;

  boolean hasTimeoutMethod();

  /**
   * Check hasTimeoutMethod first.
   */
  BeanMethod getTimeoutMethod() throws MissingOptionalDataException;

  boolean hasTransactionType();

  TransactionType getTransactionType() throws MissingOptionalDataException;

  /**
   * Gets LinkedHashSet(BeanMethod). Methods without implementation
   * are excluded (static, final methods)
   */
  LinkedHashSet getInterceptableMethods();

  public boolean hasAbsoluteJNDIBeanName();

  public String getAbsoluteJNDIBeanName()
      throws MissingOptionalDataException;

  public Collection<ContainerTransaction> getContainerTransactions();

  public Collection getIORSecurityConfigs();

  public boolean hasBeanProperties();

  public Properties getBeanProperties() throws MissingOptionalDataException;

  public BeanType getBeanType();

  public boolean hasMappedName();// xml
  public String getMappedName() throws MissingOptionalDataException;// xml

  public Set<SCARef> getSCARefs();// xml
}
