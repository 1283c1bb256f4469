/*
 * Groups a class-element string with seven optional callback entries (pre/post persist, pre/post
 * remove, pre/post update, and post-load), each held in its own typed field behind a plain setter
 * and getter. Nothing ties the fields together or requires any of them to be set. equals and
 * hashCode cover all eight fields and delegate to each callback type's own equals and hashCode.
 * Instances can therefore be compared or used as hash keys by content, while get__ID reflects only
 * object identity.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class EntityListener implements Serializable, Cloneable, IdenticObject {

  private String classElement;

  public void setClassElement(String classElement) {
    this.classElement = classElement;
  }

  public String getClassElement() {
    return classElement;
  }

  /**
   * This and the six callback fields below start null and stay null until their setter is called.
   * Null is a legal value and takes part in equals.
   */
  private PrePersist prePersist;

  public void setPrePersist(PrePersist prePersist) {
    this.prePersist = prePersist;
  }

  public PrePersist getPrePersist() {
    return prePersist;
  }

  private PostPersist postPersist;

  public void setPostPersist(PostPersist postPersist) {
    this.postPersist = postPersist;
  }

  public PostPersist getPostPersist() {
    return postPersist;
  }

  private PreRemove preRemove;

  public void setPreRemove(PreRemove preRemove) {
    this.preRemove = preRemove;
  }

  public PreRemove getPreRemove() {
    return preRemove;
  }

  private PostRemove postRemove;

  public void setPostRemove(PostRemove postRemove) {
    this.postRemove = postRemove;
  }

  public PostRemove getPostRemove() {
    return postRemove;
  }

  private PreUpdate preUpdate;

  public void setPreUpdate(PreUpdate preUpdate) {
    this.preUpdate = preUpdate;
  }

  public PreUpdate getPreUpdate() {
    return preUpdate;
  }

  private PostUpdate postUpdate;

  public void setPostUpdate(PostUpdate postUpdate) {
    this.postUpdate = postUpdate;
  }

  public PostUpdate getPostUpdate() {
    return postUpdate;
  }

  private PostLoad postLoad;

  public void setPostLoad(PostLoad postLoad) {
    this.postLoad = postLoad;
  }

  public PostLoad getPostLoad() {
    return postLoad;
  }

  /**
   * Walks the eight fields in declaration order. For each field, two nulls match, a null against a
   * non-null fails, and otherwise that field's own equals decides. The first mismatch returns
   * false without checking the later fields.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EntityListener)) {
      return false;
    }
    EntityListener typed = (EntityListener) object;

    if (this.classElement != null) {
      if (typed.classElement == null) {
        return false;
      }
      if (!this.classElement.equals(typed.classElement)) {
        return false;
      }
    } else if (typed.classElement != null) {
      return false;
    }

    if (this.prePersist != null) {
      if (typed.prePersist == null) {
        return false;
      }
      if (!this.prePersist.equals(typed.prePersist)) {
        return false;
      }
    } else if (typed.prePersist != null) {
      return false;
    }

    if (this.postPersist != null) {
      if (typed.postPersist == null) {
        return false;
      }
      if (!this.postPersist.equals(typed.postPersist)) {
        return false;
      }
    } else if (typed.postPersist != null) {
      return false;
    }

    if (this.preRemove != null) {
      if (typed.preRemove == null) {
        return false;
      }
      if (!this.preRemove.equals(typed.preRemove)) {
        return false;
      }
    } else if (typed.preRemove != null) {
      return false;
    }

    if (this.postRemove != null) {
      if (typed.postRemove == null) {
        return false;
      }
      if (!this.postRemove.equals(typed.postRemove)) {
        return false;
      }
    } else if (typed.postRemove != null) {
      return false;
    }

    if (this.preUpdate != null) {
      if (typed.preUpdate == null) {
        return false;
      }
      if (!this.preUpdate.equals(typed.preUpdate)) {
        return false;
      }
    } else if (typed.preUpdate != null) {
      return false;
    }

    if (this.postUpdate != null) {
      if (typed.postUpdate == null) {
        return false;
      }
      if (!this.postUpdate.equals(typed.postUpdate)) {
        return false;
      }
    } else if (typed.postUpdate != null) {
      return false;
    }

    if (this.postLoad != null) {
      if (typed.postLoad == null) {
        return false;
      }
      if (!this.postLoad.equals(typed.postLoad)) {
        return false;
      }
    } else if (typed.postLoad != null) {
      return false;
    }

    return true;
  }

  /**
   * Sums the hashes of the non-null fields, with overflow wrapping. An instance with only
   * classElement set hashes to that string's hash, and an instance with nothing set hashes to 0.
   */
  public int hashCode() {
    int result = 0;
    if (this.classElement != null) {
      result += this.classElement.hashCode();
    }
    if (this.prePersist != null) {
      result += this.prePersist.hashCode();
    }
    if (this.postPersist != null) {
      result += this.postPersist.hashCode();
    }
    if (this.preRemove != null) {
      result += this.preRemove.hashCode();
    }
    if (this.postRemove != null) {
      result += this.postRemove.hashCode();
    }
    if (this.preUpdate != null) {
      result += this.preUpdate.hashCode();
    }
    if (this.postUpdate != null) {
      result += this.postUpdate.hashCode();
    }
    if (this.postLoad != null) {
      result += this.postLoad.hashCode();
    }
    return result;
  }
  /**
   * Uses Object.hashCode through super, so the ID stays the same when any callback or the class
   * element changes.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
