/*
 * Describes a helper table that links two tables: its qualified name, the columns pointing to the
 * owning side's table and the columns pointing to the referenced table.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;

import java.util.List;

public class CommonHelperTableDescriptor implements HelperTableDescriptor {
  private QualifiedName table;
  private List<ColumnDescriptor> columnsToMyTable;
  private List<ColumnDescriptor> columnsToRefTable;
  private boolean useInverted = false;

  /**
   * The lists are stored as passed, not copied, so later changes made by the caller show through
   * the getters.
   */
  CommonHelperTableDescriptor(QualifiedName table,
                              List<ColumnDescriptor> columnsToMyTable,
                              List<ColumnDescriptor> columnsToRefTable) {
    this.table = table;
    this.columnsToMyTable = columnsToMyTable;
    this.columnsToRefTable = columnsToRefTable;
  }

  public QualifiedName getHelperTableName() {
    return table;
  }

  public List<ColumnDescriptor> getColumnsToMyTable() {
    return columnsToMyTable;
  }

  public List<ColumnDescriptor> getColumnsToRefTable() {
    return columnsToRefTable;
  }

  /**
   * Builds text of the form '{ helperTable = T, columnsToMyTable = { a, b }, columnsToRefTable =
   * null }'. Null lists and null elements print as null, but table is dereferenced directly, so it
   * must be set before this is called.
   */
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ helperTable = ");

    strBuf.append(table.toString());

    strBuf.append(", columnsToMyTable = ");
    if (columnsToMyTable != null) {
      strBuf.append("{ ");
      for (int i=0; i<columnsToMyTable.size(); i++) {
        if (i > 0) {
          strBuf.append(", ");
        }
        if (columnsToMyTable.get(i) == null) {
          strBuf.append("null");
        } else {
          strBuf.append(columnsToMyTable.get(i).toString());
        }
      }
      strBuf.append(" }");
    } else {
      strBuf.append("null");
    }

    strBuf.append(", columnsToRefTable = ");
    if (columnsToRefTable != null) {
      strBuf.append("{ ");
      for (int i=0; i<columnsToRefTable.size(); i++) {
        if (i > 0) {
          strBuf.append(", ");
        }
        if (columnsToRefTable.get(i) == null) {
          strBuf.append("null");
        } else {
          strBuf.append(columnsToRefTable.get(i).toString());
        }
      }
      strBuf.append(" }");
    } else {
      strBuf.append("null");
    }

    strBuf.append(" }");
    return strBuf.toString();
  }
}
