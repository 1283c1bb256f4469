package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * join-column
 */
public class JoinColumn implements Serializable, Cloneable, IdenticObject {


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
 * holds referencedColumnName
 */
  private String referencedColumnName;


/**
 * Sets referencedColumnName
 *
 * @param referencedColumnName
 */
  public void setReferencedColumnName(String referencedColumnName) {
    this. referencedColumnName = referencedColumnName;
  }


/**
 * Gets referencedColumnName
 *
 * @return referencedColumnName
 */
  public String getReferencedColumnName() {
    return this.referencedColumnName;
  }


/**
 * holds unique
 */
  private Boolean unique;


/**
 * Sets unique
 *
 * @param unique
 */
  public void setUnique(Boolean unique) {
    this. unique = unique;
  }


/**
 * Gets unique
 *
 * @return unique
 */
  public Boolean getUnique() {
    return this.unique;
  }


/**
 * holds nullable
 */
  private Boolean nullable;


/**
 * Sets nullable
 *
 * @param nullable
 */
  public void setNullable(Boolean nullable) {
    this. nullable = nullable;
  }


/**
 * Gets nullable
 *
 * @return nullable
 */
  public Boolean getNullable() {
    return this.nullable;
  }


/**
 * holds insertable
 */
  private Boolean insertable;


/**
 * Sets insertable
 *
 * @param insertable
 */
  public void setInsertable(Boolean insertable) {
    this. insertable = insertable;
  }


/**
 * Gets insertable
 *
 * @return insertable
 */
  public Boolean getInsertable() {
    return this.insertable;
  }


/**
 * holds updatable
 */
  private Boolean updatable;


/**
 * Sets updatable
 *
 * @param updatable
 */
  public void setUpdatable(Boolean updatable) {
    this. updatable = updatable;
  }


/**
 * Gets updatable
 *
 * @return updatable
 */
  public Boolean getUpdatable() {
    return this.updatable;
  }


/**
 * holds columnDefinition
 */
  private String columnDefinition;


/**
 * Sets columnDefinition
 *
 * @param columnDefinition
 */
  public void setColumnDefinition(String columnDefinition) {
    this. columnDefinition = columnDefinition;
  }


/**
 * Gets columnDefinition
 *
 * @return columnDefinition
 */
  public String getColumnDefinition() {
    return this.columnDefinition;
  }


/**
 * holds table
 */
  private String table;


/**
 * Sets table
 *
 * @param table
 */
  public void setTable(String table) {
    this. table = table;
  }


/**
 * Gets table
 *
 * @return table
 */
  public String getTable() {
    return this.table;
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
    // Every one of the eight fields must match, with null matching only null. The Boolean flags
    // are compared as values, so a null flag is not equal to Boolean.FALSE.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof JoinColumn)) {
      return false;
    }
    JoinColumn cs = (JoinColumn)obj;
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
    if (referencedColumnName != null) {
      if (cs.referencedColumnName == null) {
        return false;
      }
      if (!referencedColumnName.equals(cs.referencedColumnName)) {
        return false;
      }
    } else if (cs.referencedColumnName != null ) {
    return false;
    }
    // A null flag counts as a distinct third state here, so an unset unique and an explicit false
    // make two columns unequal.
    if (unique != null) {
      if (cs.unique == null) {
        return false;
      }
      if (!unique.equals(cs.unique)) {
        return false;
      }
    } else if (cs.unique != null ) {
    return false;
    }
    if (nullable != null) {
      if (cs.nullable == null) {
        return false;
      }
      if (!nullable.equals(cs.nullable)) {
        return false;
      }
    } else if (cs.nullable != null ) {
    return false;
    }
    if (insertable != null) {
      if (cs.insertable == null) {
        return false;
      }
      if (!insertable.equals(cs.insertable)) {
        return false;
      }
    } else if (cs.insertable != null ) {
    return false;
    }
    if (updatable != null) {
      if (cs.updatable == null) {
        return false;
      }
      if (!updatable.equals(cs.updatable)) {
        return false;
      }
    } else if (cs.updatable != null ) {
    return false;
    }
    if (columnDefinition != null) {
      if (cs.columnDefinition == null) {
        return false;
      }
      if (!columnDefinition.equals(cs.columnDefinition)) {
        return false;
      }
    } else if (cs.columnDefinition != null ) {
    return false;
    }
    if (table != null) {
      if (cs.table == null) {
        return false;
      }
      if (!table.equals(cs.table)) {
        return false;
      }
    } else if (cs.table != null ) {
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
    // Boolean.TRUE and Boolean.FALSE contribute fixed hashes while null adds nothing, so an unset
    // flag and an explicit one hash differently. The addition wraps on overflow.
    int hc = 0;
    if (name != null) {
      hc = hc + name.hashCode();
    }
    if (referencedColumnName != null) {
      hc = hc + referencedColumnName.hashCode();
    }
    if (unique != null) {
      hc = hc + unique.hashCode();
    }
    if (nullable != null) {
      hc = hc + nullable.hashCode();
    }
    if (insertable != null) {
      hc = hc + insertable.hashCode();
    }
    if (updatable != null) {
      hc = hc + updatable.hashCode();
    }
    if (columnDefinition != null) {
      hc = hc + columnDefinition.hashCode();
    }
    if (table != null) {
      hc = hc + table.hashCode();
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // The identity hash from Object is used, not the field-based sum above.
    return String.valueOf(super.hashCode());
  }


}
// end of JoinColumn
