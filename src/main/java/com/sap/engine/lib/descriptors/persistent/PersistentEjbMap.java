package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The root of persistent.xml: how the container-managed entity beans are mapped to the database.
 */
public class PersistentEjbMap implements Serializable, Cloneable, IdenticObject {

  private SwitchOffVerification switchOffVerification;

  public void setSwitchOffVerification(SwitchOffVerification value) {
    this.switchOffVerification = value;
  }

  public SwitchOffVerification getSwitchOffVerification() {
    return switchOffVerification;
  }

  private CreateTablesAtDeploy createTablesAtDeploy;

  public void setCreateTablesAtDeploy(CreateTablesAtDeploy value) {
    this.createTablesAtDeploy = value;
  }

  public CreateTablesAtDeploy getCreateTablesAtDeploy() {
    return createTablesAtDeploy;
  }

  private LockingType locking;

  public void setLocking(LockingType value) {
    this.locking = value;
  }

  public LockingType getLocking() {
    return locking;
  }

  private EntityBeansType entityBeans;

  public void setEntityBeans(EntityBeansType value) {
    this.entityBeans = value;
  }

  public EntityBeansType getEntityBeans() {
    return entityBeans;
  }

  private RelationshipsType relationships;

  public void setRelationships(RelationshipsType value) {
    this.relationships = value;
  }

  public RelationshipsType getRelationships() {
    return relationships;
  }

  private DbPropertiesType dbProperties;

  public void setDbProperties(DbPropertiesType value) {
    this.dbProperties = value;
  }

  public DbPropertiesType getDbProperties() {
    return dbProperties;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof PersistentEjbMap)) return false;
    PersistentEjbMap typed = (PersistentEjbMap) object;
    if (switchOffVerification != null) {
      if (!switchOffVerification.equals(typed.switchOffVerification)) return false;
    } else if (typed.switchOffVerification != null) return false;
    if (createTablesAtDeploy != null) {
      if (!createTablesAtDeploy.equals(typed.createTablesAtDeploy)) return false;
    } else if (typed.createTablesAtDeploy != null) return false;
    if (locking != null) {
      if (!locking.equals(typed.locking)) return false;
    } else if (typed.locking != null) return false;
    if (entityBeans != null) {
      if (!entityBeans.equals(typed.entityBeans)) return false;
    } else if (typed.entityBeans != null) return false;
    if (relationships != null) {
      if (!relationships.equals(typed.relationships)) return false;
    } else if (typed.relationships != null) return false;
    if (dbProperties != null) {
      if (!dbProperties.equals(typed.dbProperties)) return false;
    } else if (typed.dbProperties != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (switchOffVerification != null) result += switchOffVerification.hashCode();
    if (createTablesAtDeploy != null) result += createTablesAtDeploy.hashCode();
    if (locking != null) result += locking.hashCode();
    if (entityBeans != null) result += entityBeans.hashCode();
    if (relationships != null) result += relationships.hashCode();
    if (dbProperties != null) result += dbProperties.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
