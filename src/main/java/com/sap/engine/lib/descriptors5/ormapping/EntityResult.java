/*
 * Holds one entity result descriptor: an entity class name, a discriminator column name and an
 * ordered list of FieldResult elements. The list is replaced as a whole through setFieldResult and
 * copied out through getFieldResult. equals and hashCode compare and sum these three values, and
 * get__ID returns a per-instance identifier.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityResult implements Serializable, Cloneable, IdenticObject {

  private String entityClass;
  private String discriminatorColumn;

  
  public void setEntityClass(String value) {
    entityClass = value;
  }
  
  public String getEntityClass() {
    return entityClass;
  }
  
  public void setDiscriminatorColumn(String value) {
    discriminatorColumn = value;
  }
  
  public String getDiscriminatorColumn() {
    return discriminatorColumn;
  }
  
  private ArrayList fieldResults = new ArrayList();
  
  /**
   * Clears the list before copying, so each call replaces the previous FieldResults. A null array
   * leaves the list empty and null slots are skipped, so {f, null} stores only f.
   */
  public void setFieldResult(FieldResult[] value) {
    fieldResults.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          fieldResults.add(value[i]);
        }
      }
    }
  }
  
  /**
   * Returns a new array on each call, of length zero when the list is empty.
   */
  public FieldResult[] getFieldResult() {
    FieldResult[] result = new FieldResult[fieldResults.size()];
    fieldResults.toArray(result);
    return result;
  }

  
  public boolean equals (Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EntityResult)) {
      return false;
    }
    EntityResult typed = (EntityResult) object;

    if (this.entityClass != null) {
      if (typed.entityClass == null) {
        return false;
      }
      if (!this.entityClass.equals(typed.entityClass)) {
        return false;
      }
    } else if (typed.entityClass != null) {
      return false;
    }
    
    if (this.discriminatorColumn != null) {
      if (typed.discriminatorColumn == null) {
        return false;
      }
      if (!this.discriminatorColumn.equals(typed.discriminatorColumn)) {
        return false;
      }
    } else if (typed.discriminatorColumn != null) {
      return false;
    }
    
    FieldResult[] fieldResults1 = this.getFieldResult();
    FieldResult[] fieldResults2 = typed.getFieldResult();
    if (fieldResults1 != null) {
      if (fieldResults2 == null) {
        return false;
      }
      if (fieldResults1.length != fieldResults2.length) {
        return false;
      }
      // Positional comparison after the length check, so the same FieldResults in another order
      // make the results unequal.
      for (int i = 0; i < fieldResults1.length; i++) {
        if (fieldResults1[i] != null) {
          if (fieldResults2[i] == null) {
            return false;
          }
          if (!fieldResults1[i].equals(fieldResults2[i])) {
            return false;
          }
        } else if (fieldResults2[i] != null) {
          return false;
        }
      }
    } else if (fieldResults2 != null) {
      return false;
    }
    
    return true;
  }
  
  
  /**
   * Sum of the non-null field and element hash codes, which ignores order and wraps on overflow;
   * equal results always get the same sum.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.entityClass != null) {
      result += this.entityClass.hashCode();
    }
    
    if (this.discriminatorColumn != null) {
      result += this.discriminatorColumn.hashCode();
    }
    
    FieldResult[] fieldResults0 = this.getFieldResult();
    if (fieldResults0 != null) {
      for (int i = 0; i < fieldResults0.length; i++) {
        if (fieldResults0[i] != null) {
          result += fieldResults0[i].hashCode();
        }
      }
    }
    
    return result;
  }
  
  /**
   * Identity hash from Object.hashCode as a string, independent of field values.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
