/*
 * Describes one entity bean for deployment, adding a persistence type, a reentrant flag and a
 * primary key class name to the common bean data. It can be built empty, from an EJB 3 entity bean
 * model, or by copying the shared fields of another DeploymentDescriptor, and getBeanType maps its
 * persistence type onto the base class's bean-type constants.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

public class EntityDescriptor extends DeploymentDescriptor {

  static final long serialVersionUID = -4538990260661588724L;
  public static final int BEAN_PERSISTENT = 0;
  public static final int CONTAINER_PERSISTENT = 1;

  /**
   * -1 means not set; only the bean-model constructor for a BMP bean, or setPersistenceType,
   * changes it.
   */
  private int persistenceType = -1;
  private boolean reentrant = false;
  private String primaryKeyClass = null;

  public EntityDescriptor() {}

  public EntityDescriptor(EJBJarDescriptor ejbJarDescriptor, com.sap.engine.services.ejb3.model.EntityBean bean) {
    super(ejbJarDescriptor, bean);
    // A null reentrant value from the bean model counts as false.
    reentrant = bean.reentrant() != null && bean.reentrant().booleanValue();
    // Only BMP beans set the persistence type and primary key here; any other bean leaves both at
    // their defaults.
    if (bean instanceof com.sap.engine.services.ejb3.model.entity.BMPEntityBean) {
      persistenceType = BEAN_PERSISTENT;
      primaryKeyClass = ((com.sap.engine.services.ejb3.model.entity.BMPEntityBean) bean).getPrimKeyClass();
    }
  }

  public int getBeanType() {
    // Only CONTAINER_PERSISTENT yields BT_CMP; BEAN_PERSISTENT and the unset -1 both yield BT_BMP.
    return persistenceType == CONTAINER_PERSISTENT ? BT_CMP : BT_BMP;
  }


  /**
   * Copies the shared bean data from old; the transaction descriptors array is shared by
   * reference, while persistence type, reentrant flag and primary key class are left at their
   * defaults.
   */
  public EntityDescriptor(DeploymentDescriptor old) {
    this.beanClassName = old.beanClassName;
    setRemoteInterface(old.getRemoteInterface());
    setRemoteHomeInterface(old.getRemoteHomeInterface());
    setLocalInterface(old.getLocalInterface());
    setLocalHomeInterface(old.getLocalHomeInterface());
    this.runtimeClassName = old.runtimeClassName;
    setEjbHomeImpl(old.getEjbHomeImpl());
    setEjbLocalHomeImpl(old.getEjbLocalHomeImpl());
    setEjbObjectImpl(old.getEjbObjectImpl());
    setEjbLocalObjectImpl(old.getEjbLocalObjectImpl());
    this.useIndex = old.getUseIndex();
    this.jarDescriptor = old.jarDescriptor;
    this.transactionDescriptors = old.getTransactionDescriptors();
    setAccessControlEntries(old.getAccessControlEntries());
    setIORDescriptors(old.getIORDescriptors());
    setBeanProperties(old.getBeanProperties());
    setEnvironmentEntries(old.getEnvironmentEntries());
    setResourceReferences(old.getResourceReferences());
    setResourceEnvReferences(old.getResourceEnvReferences());
    setEJBeanReferences(old.getEJBeanReferences());
    setEJBeanLocalReferences(old.getEJBeanLocalReferences());
    setServerComponentReferences(old.getServerComponentReferences());
    setUncalableMethods(old.getUncalableMethods());
    setRoleReferences(old.getRoleReferences());
    setSecurityIdentity(old.getSecurityIdentity());
    setJndiName(old.getJndiName());
    setEjbName(old.getEjbName());
    setDisplayName(old.getDisplayName());
    setSmallIcon(old.getSmallIcon());
    setLargeIcon(old.getLargeIcon());
    setDescription(old.getDescription());
    setContainerSize(old.getContainerSize());
    setIsolationLevel(old.getIsolationLevel());
  }


  public int getPersistenceType() {
    return persistenceType;
  }

  public void setPersistenceType(int persistenceType) {
    this.persistenceType = persistenceType;
  }

  public String getPrimaryKeyClass() {
    return primaryKeyClass;
  }

  public void setPrimaryKeyClass(String primaryKeyClass) {
    this.primaryKeyClass = primaryKeyClass;
  }

  public boolean isReentrant() {
    return reentrant;
  }

  public void setReentrant(boolean reentrant) {
    this.reentrant = reentrant;
  }

  public String getBootClassName() {
    return "com.sap.engine.services.ejb.entity.Container";
  }

  public Object clone() {
    // The base class copies the shared fields, then the three entity fields are set on the copy,
    // with the key class name copied into a new String.
    EntityDescriptor cloned = (EntityDescriptor) super.clone();

    cloned.setPersistenceType(persistenceType);
    cloned.setPrimaryKeyClass((primaryKeyClass == null) ? null : new String(primaryKeyClass));
    cloned.setReentrant(reentrant);

    return cloned;
  }

}
