/*
 * Holds a join table's name, catalog and schema strings plus three ordered lists: two of
 * JoinColumn and one of UniqueConstraint. The lists are filled through array setters and read back
 * as fresh arrays. Each setter replaces its list's whole content and skips null entries, so the
 * stored lists never hold nulls. equals compares the strings null-safely, then each list element
 * by element in order through the getters, while hashCode sums the hash codes of all non-null
 * parts. get__ID gives an identity string that does not depend on any field value.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * join-table
 */
public class JoinTable implements Serializable, Cloneable, IdenticObject {


/**
 * holds name
 */
  private String name;


/**
 * Sets name
 *
 * @param name
 */
  public void setName(String name) {
    this. name = name;
  }


/**
 * Gets name
 *
 * @return name
 */
  public String getName() {
    return this.name;
  }


/**
 * holds catalog
 */
  private String catalog;


/**
 * Sets catalog
 *
 * @param catalog
 */
  public void setCatalog(String catalog) {
    this. catalog = catalog;
  }


/**
 * Gets catalog
 *
 * @return catalog
 */
  public String getCatalog() {
    return this.catalog;
  }


/**
 * holds schema
 */
  private String schema;


/**
 * Sets schema
 *
 * @param schema
 */
  public void setSchema(String schema) {
    this. schema = schema;
  }


/**
 * Gets schema
 *
 * @return schema
 */
  public String getSchema() {
    return this.schema;
  }


  /**
   * Backing list for join columns, created at construction and never reassigned, so it is never
   * null; only setJoinColumn adds to it, and it adds JoinColumn objects only.
   */
  private ArrayList joinColumns = new ArrayList();


/**
 * Sets join-column 
 *
 * @param joinColumn
 */
  public void setJoinColumn(JoinColumn[] joinColumn) {
    // Clearing first makes each call a full replacement, so passing null or an empty array leaves
    // the list empty. Example: {a, null, b} stores [a, b], and getJoinColumn then returns an array
    // of length 2.
    joinColumns.clear();
    if (joinColumn != null) {
      for (int i = 0; i < joinColumn.length; i++) {
        if (joinColumn[i] != null) {
          joinColumns.add(joinColumn[i]);
        }
      }
    }
  }


/**
 * Gets join-column 
 *
 * @return join-column
 */
  public JoinColumn[] getJoinColumn() {
    // A new array sized to the list is built on every call, so changing the returned array's slots
    // leaves the stored list untouched, though the elements are the same references. An empty list
    // gives a zero-length array rather than null.
    JoinColumn[] arr = new JoinColumn[joinColumns.size()];
    joinColumns.toArray(arr);
    return arr;
  }


  /**
   * Kept apart from joinColumns under the same rules, so the two column sets are compared and
   * hashed separately.
   */
  private ArrayList inverseJoinColumns = new ArrayList();


/**
 * Sets inverse-join-column 
 *
 * @param inverseJoinColumn
 */
  public void setInverseJoinColumn(JoinColumn[] inverseJoinColumn) {
    // Same replace-and-skip-null steps as setJoinColumn, applied to the inverse list only.
    inverseJoinColumns.clear();
    if (inverseJoinColumn != null) {
      for (int i = 0; i < inverseJoinColumn.length; i++) {
        if (inverseJoinColumn[i] != null) {
          inverseJoinColumns.add(inverseJoinColumn[i]);
        }
      }
    }
  }


/**
 * Gets inverse-join-column 
 *
 * @return inverse-join-column
 */
  public JoinColumn[] getInverseJoinColumn() {
    JoinColumn[] arr = new JoinColumn[inverseJoinColumns.size()];
    inverseJoinColumns.toArray(arr);
    return arr;
  }


  private ArrayList uniqueConstraints = new ArrayList();


/**
 * Sets unique-constraint 
 *
 * @param uniqueConstraint
 */
  public void setUniqueConstraint(UniqueConstraint[] uniqueConstraint) {
    // Same replace-and-skip-null steps; an array of only nulls leaves the constraint list empty.
    uniqueConstraints.clear();
    if (uniqueConstraint != null) {
      for (int i = 0; i < uniqueConstraint.length; i++) {
        if (uniqueConstraint[i] != null) {
          uniqueConstraints.add(uniqueConstraint[i]);
        }
      }
    }
  }


/**
 * Gets unique-constraint 
 *
 * @return unique-constraint
 */
  public UniqueConstraint[] getUniqueConstraint() {
    UniqueConstraint[] arr = new UniqueConstraint[uniqueConstraints.size()];
    uniqueConstraints.toArray(arr);
    return arr;
  }


/**
 * Compares this instance with the specified object
 *
 * @param obj
 * @return true
          if the specified object has the same field values
 * @return false
          otherwise.
 */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof JoinTable)) {
      return false;
    }
    // The cast cannot fail because the instanceof check above has already rejected other types.
    JoinTable cs = (JoinTable)obj;
    if (name != null) {
      if (cs.name == null) {
        return false;
      }
      if (!name.equals(cs.name)) {
        return false;
      }
    } else if (cs.name != null ) {
      return false;
    }
    if (catalog != null) {
      if (cs.catalog == null) {
        return false;
      }
      if (!catalog.equals(cs.catalog)) {
        return false;
      }
    } else if (cs.catalog != null ) {
      return false;
    }
    if (schema != null) {
      if (cs.schema == null) {
        return false;
      }
      if (!schema.equals(cs.schema)) {
        return false;
      }
    } else if (cs.schema != null ) {
      return false;
    }
    // The list is read through the getter, so the comparison works on copies. Lengths are checked
    // before the loop so the index stays in range for both arrays. Elements are matched by
    // position, so the same columns in another order make two instances unequal.
    JoinColumn[] joinColumnArr = getJoinColumn();
    JoinColumn[] joinColumnArr1 = cs.getJoinColumn();
    if (joinColumnArr != null) {
      if (joinColumnArr1 == null) {
        return false;
      }
      if (joinColumnArr.length != joinColumnArr1.length) {
        return false;
      }
      for (int i = 0; i < joinColumnArr.length; i++) {
        if (joinColumnArr[i] != null) {
          if (joinColumnArr1[i] == null) {
            return false;
          }
          if (!joinColumnArr[i].equals(joinColumnArr1[i])) {
            return false;
          }
        } else if (joinColumnArr1[i] != null ) {
          return false;
        }
      }
    } else if (joinColumnArr1 != null ) {
    return false;
    }
    JoinColumn[] inverseJoinColumnArr = getInverseJoinColumn();
    JoinColumn[] inverseJoinColumnArr1 = cs.getInverseJoinColumn();
    if (inverseJoinColumnArr != null) {
      if (inverseJoinColumnArr1 == null) {
        return false;
      }
      if (inverseJoinColumnArr.length != inverseJoinColumnArr1.length) {
        return false;
      }
      for (int i = 0; i < inverseJoinColumnArr.length; i++) {
        if (inverseJoinColumnArr[i] != null) {
          if (inverseJoinColumnArr1[i] == null) {
            return false;
          }
          if (!inverseJoinColumnArr[i].equals(inverseJoinColumnArr1[i])) {
            return false;
          }
        } else if (inverseJoinColumnArr1[i] != null ) {
          return false;
        }
      }
    } else if (inverseJoinColumnArr1 != null ) {
    return false;
    }
    // Unique constraints follow the same ordered, position-by-position comparison, so their
    // equality rests on UniqueConstraint.equals.
    UniqueConstraint[] uniqueConstraintArr = getUniqueConstraint();
    UniqueConstraint[] uniqueConstraintArr1 = cs.getUniqueConstraint();
    if (uniqueConstraintArr != null) {
      if (uniqueConstraintArr1 == null) {
        return false;
      }
      if (uniqueConstraintArr.length != uniqueConstraintArr1.length) {
        return false;
      }
      for (int i = 0; i < uniqueConstraintArr.length; i++) {
        if (uniqueConstraintArr[i] != null) {
          if (uniqueConstraintArr1[i] == null) {
            return false;
          }
          if (!uniqueConstraintArr[i].equals(uniqueConstraintArr1[i])) {
            return false;
          }
        } else if (uniqueConstraintArr1[i] != null ) {
          return false;
        }
      }
    } else if (uniqueConstraintArr1 != null ) {
    return false;
    }
    return true;
  }


/**
 * Gets the hash code for this instance.
 *
 * @return hash code for this instance.
 */
  public int hashCode() {
    // The result is a plain sum that wraps on int overflow, and null fields add nothing. Because
    // addition ignores order, [a, b] and [b, a] hash alike. This still agrees with equals, since
    // equal instances have equal parts and so equal sums.
    int hc = 0;
    if (name != null) {
      hc = hc + name.hashCode();
    }
    if (catalog != null) {
      hc = hc + catalog.hashCode();
    }
    if (schema != null) {
      hc = hc + schema.hashCode();
    }
    JoinColumn[] joinColumnArr = getJoinColumn();
    if (joinColumnArr != null) {
      for (int i = 0; i < joinColumnArr.length; i++) {
        if (joinColumnArr[i] != null) {
          hc = hc + joinColumnArr[i].hashCode();
        }
      }
    }
    JoinColumn[] inverseJoinColumnArr = getInverseJoinColumn();
    if (inverseJoinColumnArr != null) {
      for (int i = 0; i < inverseJoinColumnArr.length; i++) {
        if (inverseJoinColumnArr[i] != null) {
          hc = hc + inverseJoinColumnArr[i].hashCode();
        }
      }
    }
    UniqueConstraint[] uniqueConstraintArr = getUniqueConstraint();
    if (uniqueConstraintArr != null) {
      for (int i = 0; i < uniqueConstraintArr.length; i++) {
        if (uniqueConstraintArr[i] != null) {
          hc = hc + uniqueConstraintArr[i].hashCode();
        }
      }
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // Uses Object's identity hash, not the field-based hashCode above. Two equal instances
    // therefore normally report different IDs, and an instance's ID stays the same when its fields
    // change.
    return String.valueOf(super.hashCode());
  }


}
// end of JoinTable
