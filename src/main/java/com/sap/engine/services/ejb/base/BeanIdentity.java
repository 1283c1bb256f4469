/*
 * Serializable identity of an entity bean instance: a ContainerIdentity (application, module, bean
 * name and type) plus a primary key. Every constructor accepts only the entity type codes 0 and 1.
 * Equality compares the container identity, the type, the names and, for entities, the primary
 * key. The hash code uses only the key for entities.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.util.Argument;

import java.io.Serializable;

public class BeanIdentity implements Serializable {

  private String sessionId;

  private Serializable pk;

  private int beanType = -26;

  private final ContainerIdentity cid;

  /**
   * The beanType argument is not used; the type is taken from cid. The key must not be null, and
   * the type must be an entity type.
   */
  public BeanIdentity(ContainerIdentity cid, int beanType, Serializable pk) {
    this.cid = cid;
    this.beanType = cid.getBeanType();
    this.pk = pk;
    Argument.assertNotNull(pk, "pk");
    if (!isEntity()) {
      throw new IllegalArgumentException("beanType");//$JL-EXC$
    }
  }

  /**
   * The four-argument constructor already rejects non-entity types, so the check after the key is
   * set mainly covers the null key.
   */
  public BeanIdentity(String appName, String moduleName, String beanName, int beanType, Serializable pk) {
    this(appName, moduleName, beanName, beanType);
    this.pk = pk;
    Argument.assertNotNull(pk, "pk");
    if (!isEntity()) {
      throw new IllegalArgumentException("beanType");//$JL-EXC$
    }
  }

  /**
   * Java resolves this call to the primary-key constructor because String is Serializable. The
   * session id is therefore stored as the primary key, the type must be 0 or 1, and the sessionId
   * field stays null.
   */
  public BeanIdentity(ContainerIdentity cid, int beanType, String sessionId) {
    this(cid.getAppName(), cid.getModuleName(), cid.getBeanName(), beanType, sessionId);
  }

  /**
   * Shares the source's container identity and key references instead of creating new objects.
   */
  public BeanIdentity(BeanIdentity bi) {
    this.cid = bi.getContainerIdentity();
    this.beanType = bi.beanType;
    this.pk = bi.pk;
    this.sessionId = bi.sessionId;
  }

  public BeanIdentity(ContainerIdentity cid, int beanType) {
    this(cid.getAppName(), cid.getModuleName(), cid.getBeanName(), beanType);
  }

  /**
   * No key is set here, so getPrimaryKey throws IllegalStateException for identities built only
   * through this path. The condition reduces to requiring that beanType is 0 or 1.
   */
  public BeanIdentity(String appName, String moduleName, String beanName, int beanType) {
    cid = new ContainerIdentity(appName, moduleName, beanName, beanType);
    this.beanType = beanType;
    if (!(isEntity() && (beanType == 0 || beanType == 1))) {
      throw new IllegalArgumentException("beanType");//$JL-EXC$
    }
  }

  public ContainerIdentity getContainerIdentity() {
    return cid;
  }

  public int getBeanType() {
    return beanType;
  }

  /**
   * @throws IllegalStateException if no primary key is set.
   */
  public Serializable getPrimaryKey() {
    if (pk == null) {
      throw new IllegalStateException();//$JL-EXC$
    }
    return pk;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof BeanIdentity)) {
      return false;
    }
    BeanIdentity obi = (BeanIdentity) other;
    if (!cid.equals(obi.getContainerIdentity())) {
      return false;
    }
    // After the container identities match, the type and the three names are compared again field
    // by field.
    if (beanType != obi.beanType
        || !getContainerIdentity().getAppName().equals(obi.getContainerIdentity().getAppName())
        || !getContainerIdentity().getBeanName().equals(obi.getContainerIdentity().getBeanName())
        || !getContainerIdentity().getModuleName().equals(obi.getContainerIdentity().getModuleName())
       ) {
      return false;
    }
    // Entity identities also need equal primary keys, so two instances of the same bean differ
    // only by key.
    if (isEntity() && !pk.equals(obi.pk)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    if (isEntity()) {
      // Entities hash by key alone, so equal keys in different beans share a hash; equals still
      // tells them apart through the container identity.
      return pk.hashCode();
    }
    return cid.hashCode();
  }

  public boolean isEntity() {
    return beanType == 1 || beanType == 0;
  }

  @Override
  public String toString() {
    // The module name and the type are left out of this text.
    return "Application: " + getContainerIdentity().getAppName() + "; bean: " + getContainerIdentity().getBeanName() + "; pk: " + pk;
  }
}
