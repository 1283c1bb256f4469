package com.sap.ejbql;

/**
 * What the EJB QL parser asks of the abstract persistence schema of one EJB jar. Beans are named
 * by their abstract schema names.
 */
public interface SchemaManager {

  public boolean classExists(String className);

  public boolean beanExists(String beanName);

  public boolean beanHasCmpField(String beanName, String cmpfName);

  public boolean beanHasCmrField(String beanName, String cmrfName);

  public boolean isSingleValued(String beanName, String cmrfName);

  public boolean isCollectionValued(String beanName, String cmrfName);

  public String getCmpFieldType(String beanName, String cmpfName);

  public String getCmrFieldType(String beanName, String cmrfName);

  /** The abstract schema name of the bean on the other side of the cmr field. */
  public String getCmrFieldBaseType(String beanName, String cmrfName);

  public boolean isEjbName(String name);

  /** The abstract schema name of the bean with this local interface, or null. */
  public String getBeanFromLocal(String localInterfaceName);

  /** The abstract schema name of the bean with this remote interface, or null. */
  public String getBeanFromRemote(String remoteInterfaceName);
}
