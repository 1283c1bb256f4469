/*
 * Holds five nullable values: a class-element string, an access string, a metadata-complete flag,
 * a description and an EmbeddableAttributes child, each set and read through a plain accessor with
 * no checks. equals and hashCode both derive from these five fields, and the child is compared and
 * hashed through EmbeddableAttributes' own methods. Instances with matching values therefore
 * compare equal and hash alike. get__ID alone reflects object identity rather than content.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class Embeddable implements Serializable, Cloneable, IdenticObject {

  private String classElement;

  public void setClassElement(String classElement) {
    this.classElement = classElement;
  }

  public String getClassElement() {
    return classElement;
  }

  private String access;

  public void setAccess(String access) {
    this.access = access;
  }

  public String getAccess() {
    return access;
  }

  /**
   * Boxed, so an unset value stays null and is distinct from false; equals treats null and false
   * as different.
   */
  private Boolean metadataComplete;

  public void setMetadataComplete(Boolean metadataComplete) {
    this.metadataComplete = metadataComplete;
  }

  public Boolean getMetadataComplete() {
    return metadataComplete;
  }

  private String description;

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  private EmbeddableAttributes attributes;

  public void setAttributes(EmbeddableAttributes attributes) {
    this.attributes = attributes;
  }

  public EmbeddableAttributes getAttributes() {
    return attributes;
  }

  /**
   * Checks the fields in declaration order and returns false at the first mismatch. Two nulls
   * count as a match, while a null against a non-null does not. A null argument, or one that is
   * not an Embeddable, gives false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof Embeddable)) {
      return false;
    }
    Embeddable typed = (Embeddable) object;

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

    if (this.access != null) {
      if (typed.access == null) {
        return false;
      }
      if (!this.access.equals(typed.access)) {
        return false;
      }
    } else if (typed.access != null) {
      return false;
    }

    if (this.metadataComplete != null) {
      if (typed.metadataComplete == null) {
        return false;
      }
      if (!this.metadataComplete.equals(typed.metadataComplete)) {
        return false;
      }
    } else if (typed.metadataComplete != null) {
      return false;
    }

    if (this.description != null) {
      if (typed.description == null) {
        return false;
      }
      if (!this.description.equals(typed.description)) {
        return false;
      }
    } else if (typed.description != null) {
      return false;
    }

    if (this.attributes != null) {
      if (typed.attributes == null) {
        return false;
      }
      if (!this.attributes.equals(typed.attributes)) {
        return false;
      }
    } else if (typed.attributes != null) {
      return false;
    }

    return true;
  }

  /**
   * Adds the hash of each non-null field and skips nulls, with overflow simply wrapping. For
   * example, classElement "a" (hash 97) with every other field null gives 97. Equal instances have
   * equal fields and so produce the same sum.
   */
  public int hashCode() {
    int result = 0;
    if (this.classElement != null) {
      result += this.classElement.hashCode();
    }
    if (this.access != null) {
      result += this.access.hashCode();
    }
    if (this.metadataComplete != null) {
      result += this.metadataComplete.hashCode();
    }
    if (this.description != null) {
      result += this.description.hashCode();
    }
    if (this.attributes != null) {
      result += this.attributes.hashCode();
    }
    return result;
  }
  /**
   * Reaches Object.hashCode through super, bypassing the override above, so the ID follows object
   * identity: it does not change when fields change, and equal instances usually get different
   * IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
