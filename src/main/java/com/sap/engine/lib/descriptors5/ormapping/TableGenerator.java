/*
 * Holds nine nullable settings (seven strings and two Integers) plus an ordered list of
 * UniqueConstraint values, and compares instances by value. Callers fill it through setters.
 * setUniqueConstraint replaces the whole list, and getUniqueConstraint hands back a fresh array,
 * so the list itself never leaves the object. equals and hashCode both read every field and the
 * list, which keeps equal objects at equal hashes. get__ID gives a per-instance id that ignores
 * field values.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class TableGenerator implements Serializable, Cloneable, IdenticObject {

  private String name;

  private String table;

  private String catalog;

  private String schema;

  private String pkColumnName;

  private String valueColumnName;

  private String pkColumnValue;

  /**
   * Boxed so that an unset value stays null. equals then treats null and 0 as different, while
   * hashCode adds nothing for either, since Integer 0 hashes to 0.
   */
  private Integer initialValue;

  private Integer allocationSize;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setTable(String table) {
    this.table = table;
  }

  public String getTable() {
    return table;
  }

  public void setCatalog(String catalog) {
    this.catalog = catalog;
  }

  public String getCatalog() {
    return catalog;
  }

  public void setSchema(String schema) {
    this.schema = schema;
  }

  public String getSchema() {
    return schema;
  }

  public void setPkColumnName(String pkColumnName) {
    this.pkColumnName = pkColumnName;
  }

  public String getPkColumnName() {
    return pkColumnName;
  }

  public void setValueColumnName(String valueColumnName) {
    this.valueColumnName = valueColumnName;
  }

  public String getValueColumnName() {
    return valueColumnName;
  }

  public void setPkColumnValue(String pkColumnValue) {
    this.pkColumnValue = pkColumnValue;
  }

  public String getPkColumnValue() {
    return pkColumnValue;
  }

  public void setInitialValue(Integer initialValue) {
    this.initialValue = initialValue;
  }

  public Integer getInitialValue() {
    return initialValue;
  }

  public void setAllocationSize(Integer allocationSize) {
    this.allocationSize = allocationSize;
  }

  public Integer getAllocationSize() {
    return allocationSize;
  }

  /**
   * Only setUniqueConstraint adds to this list, so every element is a non-null UniqueConstraint,
   * kept in the order the caller gave.
   */
  private ArrayList uniqueConstraints = new ArrayList();

  /**
   * Clears first, so a call replaces the list rather than appending to it. A null array leaves the
   * list empty, and null slots are skipped, so [a, null, b] stores two entries. The constraint
   * objects themselves are shared with the caller.
   */
  public void setUniqueConstraint(UniqueConstraint[] uniqueConstraint) {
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
   * Builds an exact-size array and fills it, so the result is never null and has no null slots.
   * Edits to the returned array do not reach the stored list, and an empty list gives a
   * zero-length array.
   */
  public UniqueConstraint[] getUniqueConstraint() {
    UniqueConstraint[] result = new UniqueConstraint[uniqueConstraints.size()];
    uniqueConstraints.toArray(result);
    return result;
  }

  /**
   * Compares the nine fields one by one, where two nulls match and a null against a value does
   * not, then compares the constraint lists. The first mismatch returns false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof TableGenerator)) {
      return false;
    }
    TableGenerator typed = (TableGenerator) object;
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      if (!this.name.equals(typed.name)) {
        return false;
      }
    } else if (typed.name != null) {
      return false;
    }
    if (this.table != null) {
      if (typed.table == null) {
        return false;
      }
      if (!this.table.equals(typed.table)) {
        return false;
      }
    } else if (typed.table != null) {
      return false;
    }
    if (this.catalog != null) {
      if (typed.catalog == null) {
        return false;
      }
      if (!this.catalog.equals(typed.catalog)) {
        return false;
      }
    } else if (typed.catalog != null) {
      return false;
    }
    if (this.schema != null) {
      if (typed.schema == null) {
        return false;
      }
      if (!this.schema.equals(typed.schema)) {
        return false;
      }
    } else if (typed.schema != null) {
      return false;
    }
    if (this.pkColumnName != null) {
      if (typed.pkColumnName == null) {
        return false;
      }
      if (!this.pkColumnName.equals(typed.pkColumnName)) {
        return false;
      }
    } else if (typed.pkColumnName != null) {
      return false;
    }
    if (this.valueColumnName != null) {
      if (typed.valueColumnName == null) {
        return false;
      }
      if (!this.valueColumnName.equals(typed.valueColumnName)) {
        return false;
      }
    } else if (typed.valueColumnName != null) {
      return false;
    }
    if (this.pkColumnValue != null) {
      if (typed.pkColumnValue == null) {
        return false;
      }
      if (!this.pkColumnValue.equals(typed.pkColumnValue)) {
        return false;
      }
    } else if (typed.pkColumnValue != null) {
      return false;
    }
    if (this.initialValue != null) {
      if (typed.initialValue == null) {
        return false;
      }
      if (!this.initialValue.equals(typed.initialValue)) {
        return false;
      }
    } else if (typed.initialValue != null) {
      return false;
    }
    if (this.allocationSize != null) {
      if (typed.allocationSize == null) {
        return false;
      }
      if (!this.allocationSize.equals(typed.allocationSize)) {
        return false;
      }
    } else if (typed.allocationSize != null) {
      return false;
    }
    // Both arrays come from getUniqueConstraint, so the test turns on length and then on pairwise
    // UniqueConstraint.equals in list order. For example, [A, B] and [B, A] are unequal.
    UniqueConstraint[] uniqueConstraints1 = getUniqueConstraint();
    UniqueConstraint[] uniqueConstraints2 = typed.getUniqueConstraint();
    if (uniqueConstraints1 != null) {
      if (uniqueConstraints2 == null) {
        return false;
      }
      if (uniqueConstraints1.length != uniqueConstraints2.length) {
        return false;
      }
      for (int i = 0; i < uniqueConstraints1.length; i++) {
        if (uniqueConstraints1[i] != null) {
          if (uniqueConstraints2[i] == null) {
            return false;
          }
          if (!uniqueConstraints1[i].equals(uniqueConstraints2[i])) {
            return false;
          }
        } else if (uniqueConstraints2[i] != null) {
          return false;
        }
      }
    } else if (uniqueConstraints2 != null) {
      return false;
    }
    return true;
  }

  /**
   * Sums the hashes of non-null fields and constraints, with int overflow wrapping. A sum ignores
   * position, so name "x" with table "y" hashes like name "y" with table "x", and [A, B] hashes
   * like [B, A]. equals still separates these cases, and equal objects always share the same sum.
   */
  public int hashCode() {
    int hash = 0;
    if (this.name != null) {
      hash += this.name.hashCode();
    }
    if (this.table != null) {
      hash += this.table.hashCode();
    }
    if (this.catalog != null) {
      hash += this.catalog.hashCode();
    }
    if (this.schema != null) {
      hash += this.schema.hashCode();
    }
    if (this.pkColumnName != null) {
      hash += this.pkColumnName.hashCode();
    }
    if (this.valueColumnName != null) {
      hash += this.valueColumnName.hashCode();
    }
    if (this.pkColumnValue != null) {
      hash += this.pkColumnValue.hashCode();
    }
    if (this.initialValue != null) {
      hash += this.initialValue.hashCode();
    }
    if (this.allocationSize != null) {
      hash += this.allocationSize.hashCode();
    }
    UniqueConstraint[] uniqueConstraints1 = getUniqueConstraint();
    if (uniqueConstraints1 != null) {
      for (int i = 0; i < uniqueConstraints1.length; i++) {
        if (uniqueConstraints1[i] != null) {
          hash += uniqueConstraints1[i].hashCode();
        }
      }
    }
    return hash;
  }

  // Identity-based id, independent of the value-based hashCode above
  public String get__ID() {
    // Object's hashCode is used here, so two instances that equals matches still get their own
    // ids.
    return String.valueOf(super.hashCode());
  }
}
