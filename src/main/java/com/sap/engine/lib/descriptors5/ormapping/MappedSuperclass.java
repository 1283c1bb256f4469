package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A class whose mapping is inherited by the entities that extend it.
 */
public class MappedSuperclass implements Serializable, Cloneable, IdenticObject {

  private String classElement;

  public void setClassElement(String value) {
    this.classElement = value;
  }

  public String getClassElement() {
    return classElement;
  }

  private String access;

  public void setAccess(String value) {
    this.access = value;
  }

  public String getAccess() {
    return access;
  }

  private Boolean metadataComplete;

  public void setMetadataComplete(Boolean value) {
    this.metadataComplete = value;
  }

  public Boolean getMetadataComplete() {
    return metadataComplete;
  }

  private String description;

  public void setDescription(String value) {
    this.description = value;
  }

  public String getDescription() {
    return description;
  }

  private IdClass idClass;

  public void setIdClass(IdClass value) {
    this.idClass = value;
  }

  public IdClass getIdClass() {
    return idClass;
  }

  private EmptyType excludeDefaultListeners;

  public void setExcludeDefaultListeners(EmptyType value) {
    this.excludeDefaultListeners = value;
  }

  public EmptyType getExcludeDefaultListeners() {
    return excludeDefaultListeners;
  }

  private EmptyType excludeSuperclassListeners;

  public void setExcludeSuperclassListeners(EmptyType value) {
    this.excludeSuperclassListeners = value;
  }

  public EmptyType getExcludeSuperclassListeners() {
    return excludeSuperclassListeners;
  }

  private EntityListeners entityListeners;

  public void setEntityListeners(EntityListeners value) {
    this.entityListeners = value;
  }

  public EntityListeners getEntityListeners() {
    return entityListeners;
  }

  private PrePersist prePersist;

  public void setPrePersist(PrePersist value) {
    this.prePersist = value;
  }

  public PrePersist getPrePersist() {
    return prePersist;
  }

  private PostPersist postPersist;

  public void setPostPersist(PostPersist value) {
    this.postPersist = value;
  }

  public PostPersist getPostPersist() {
    return postPersist;
  }

  private PreRemove preRemove;

  public void setPreRemove(PreRemove value) {
    this.preRemove = value;
  }

  public PreRemove getPreRemove() {
    return preRemove;
  }

  private PostRemove postRemove;

  public void setPostRemove(PostRemove value) {
    this.postRemove = value;
  }

  public PostRemove getPostRemove() {
    return postRemove;
  }

  private PreUpdate preUpdate;

  public void setPreUpdate(PreUpdate value) {
    this.preUpdate = value;
  }

  public PreUpdate getPreUpdate() {
    return preUpdate;
  }

  private PostUpdate postUpdate;

  public void setPostUpdate(PostUpdate value) {
    this.postUpdate = value;
  }

  public PostUpdate getPostUpdate() {
    return postUpdate;
  }

  private PostLoad postLoad;

  public void setPostLoad(PostLoad value) {
    this.postLoad = value;
  }

  public PostLoad getPostLoad() {
    return postLoad;
  }

  private Attributes attributes;

  public void setAttributes(Attributes value) {
    this.attributes = value;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof MappedSuperclass)) return false;
    MappedSuperclass typed = (MappedSuperclass) object;
    if (classElement != null) {
      if (!classElement.equals(typed.classElement)) return false;
    } else if (typed.classElement != null) return false;
    if (access != null) {
      if (!access.equals(typed.access)) return false;
    } else if (typed.access != null) return false;
    if (metadataComplete != null) {
      if (!metadataComplete.equals(typed.metadataComplete)) return false;
    } else if (typed.metadataComplete != null) return false;
    if (description != null) {
      if (!description.equals(typed.description)) return false;
    } else if (typed.description != null) return false;
    if (idClass != null) {
      if (!idClass.equals(typed.idClass)) return false;
    } else if (typed.idClass != null) return false;
    if (excludeDefaultListeners != null) {
      if (!excludeDefaultListeners.equals(typed.excludeDefaultListeners)) return false;
    } else if (typed.excludeDefaultListeners != null) return false;
    if (excludeSuperclassListeners != null) {
      if (!excludeSuperclassListeners.equals(typed.excludeSuperclassListeners)) return false;
    } else if (typed.excludeSuperclassListeners != null) return false;
    if (entityListeners != null) {
      if (!entityListeners.equals(typed.entityListeners)) return false;
    } else if (typed.entityListeners != null) return false;
    if (prePersist != null) {
      if (!prePersist.equals(typed.prePersist)) return false;
    } else if (typed.prePersist != null) return false;
    if (postPersist != null) {
      if (!postPersist.equals(typed.postPersist)) return false;
    } else if (typed.postPersist != null) return false;
    if (preRemove != null) {
      if (!preRemove.equals(typed.preRemove)) return false;
    } else if (typed.preRemove != null) return false;
    if (postRemove != null) {
      if (!postRemove.equals(typed.postRemove)) return false;
    } else if (typed.postRemove != null) return false;
    if (preUpdate != null) {
      if (!preUpdate.equals(typed.preUpdate)) return false;
    } else if (typed.preUpdate != null) return false;
    if (postUpdate != null) {
      if (!postUpdate.equals(typed.postUpdate)) return false;
    } else if (typed.postUpdate != null) return false;
    if (postLoad != null) {
      if (!postLoad.equals(typed.postLoad)) return false;
    } else if (typed.postLoad != null) return false;
    if (attributes != null) {
      if (!attributes.equals(typed.attributes)) return false;
    } else if (typed.attributes != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (classElement != null) result += classElement.hashCode();
    if (access != null) result += access.hashCode();
    if (metadataComplete != null) result += metadataComplete.hashCode();
    if (description != null) result += description.hashCode();
    if (idClass != null) result += idClass.hashCode();
    if (excludeDefaultListeners != null) result += excludeDefaultListeners.hashCode();
    if (excludeSuperclassListeners != null) result += excludeSuperclassListeners.hashCode();
    if (entityListeners != null) result += entityListeners.hashCode();
    if (prePersist != null) result += prePersist.hashCode();
    if (postPersist != null) result += postPersist.hashCode();
    if (preRemove != null) result += preRemove.hashCode();
    if (postRemove != null) result += postRemove.hashCode();
    if (preUpdate != null) result += preUpdate.hashCode();
    if (postUpdate != null) result += postUpdate.hashCode();
    if (postLoad != null) result += postLoad.hashCode();
    if (attributes != null) result += attributes.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
