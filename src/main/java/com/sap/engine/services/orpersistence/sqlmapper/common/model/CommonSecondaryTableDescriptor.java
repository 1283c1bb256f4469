/*
 * Describes a secondary table: its qualified name, a column-to-column map consulted by
 * getFKColumn, and lazy, populated and mutable flags. A new descriptor starts lazy, unpopulated
 * and mutable. setEager and setPopulated change the first two flags only while the descriptor is
 * mutable, and setImmutable freezes them with no way back, so callers must set those flags before
 * calling setImmutable.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CommonSecondaryTableDescriptor implements SecondaryTableDescriptor {
  private QualifiedName table;
  private Map<ColumnDescriptor, ColumnDescriptor> columnMap;
  private boolean lazy;
  private boolean populated;
  private boolean isMutable;

  CommonSecondaryTableDescriptor(QualifiedName table,
                                 Map<ColumnDescriptor, ColumnDescriptor> columnMap) {
    this.columnMap = columnMap;
    this.table = table;
    lazy = true;
    populated = false;
    isMutable = true;
  }

  /**
   * Silently ignored once setImmutable has run; no method sets lazy back to true.
   */
  public void setEager() {
    if (isMutable) {
      lazy = false;
    }
  }

  public void setPopulated() {
    if (isMutable) {
      populated = true;
    }
  }

  public void setImmutable() {
    isMutable = false;
  }

  public QualifiedName getTable() {
    return table;
  }

  public boolean isLazy() {
    return lazy;
  }

  public boolean isPopulated() {
    return populated;
  }

  /**
   * A plain map lookup, so for the usual Map implementations an unmapped column gives null;
   * columnMap must not be null here.
   */
  public ColumnDescriptor getFKColumn(ColumnDescriptor pkColumn) {
    return columnMap.get(pkColumn);
  }

  /**
   * A null map prints as null. Each entry prints as '{ key, value }', and the map block closes
   * with ' } ', including a trailing space. The hash code is appended to tell instances apart.
   */
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ table = ");
    strBuf.append(table.toString());
    strBuf.append(", column map = ");
    if (columnMap == null) {
      strBuf.append("null");
    } else {
      strBuf.append("{ ");

      Set<Map.Entry<ColumnDescriptor, ColumnDescriptor>> entries =
        columnMap.entrySet();

      if (entries != null) {
        Iterator<Map.Entry<ColumnDescriptor, ColumnDescriptor>> iterator = entries.iterator();
        boolean firstElement = true;
        while(iterator.hasNext()) {
          if (firstElement) {
            firstElement = false;
          } else {
            strBuf.append(", ");
          }

          Map.Entry<ColumnDescriptor, ColumnDescriptor> entry = iterator.next();

          strBuf.append("{ ");
          strBuf.append(entry.getKey().toString());
          strBuf.append(", ");
          strBuf.append(entry.getValue().toString());
          strBuf.append(" }");
        }
      }
      strBuf.append(" } ");
    }

    strBuf.append(", populated = ");
    if (populated) {
      strBuf.append("true");
    } else {
      strBuf.append("false");
    }

    strBuf.append(", lazy = ");
    if (lazy) {
      strBuf.append("true");
    } else {
      strBuf.append("false");
    }

    strBuf.append(", mutable = ");
    if (isMutable) {
      strBuf.append("true");
    } else {
      strBuf.append("false");
    }

    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());

    strBuf.append(" }");

    return strBuf.toString();
  }
}
