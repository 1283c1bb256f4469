package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;

/**
 * This class is the common implementer of interface <code>TableGeneratorDescriptor</code>.
 * 
 */
public class CommonTableGeneratorDescriptor extends CommonGeneratorDescriptor
                                            implements TableGeneratorDescriptor {

  private QualifiedName table;
  private CommonColumnDescriptor pkColumn;
  private CommonColumnDescriptor valueColumn;

  /**
   * Create an instance of this class being the descriptor of a generator of type TABLE,
   * defined by given table, pkColumn and valueColumn.
   */
  CommonTableGeneratorDescriptor(QualifiedName table, CommonColumnDescriptor pkColumn,
                                 CommonColumnDescriptor valueColumn) {
    // None of the three values is checked here; toString dereferences all of them and fails on
    // null.
    this.table = table;
    this.pkColumn = pkColumn;
    this.valueColumn = valueColumn;
  }

  // See interface
  @Override
  public int getType() {
    // Type code 1 identifies a TABLE generator to callers of getType.
    return 1;
  }

  // See interface
  public QualifiedName getTable() {
    return table;
  }

  // See interface
  public ColumnDescriptor getPKColumn() {
    return pkColumn;
  }

  // See interface
  public ColumnDescriptor getValueColumn() {
    return valueColumn;
  }
 
  @Override
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ table = ");
    // Throws if table, pkColumn or valueColumn was constructed as null.
    strBuf.append(table.toString());
    strBuf.append(", pkColumn = { ");
    strBuf.append(pkColumn.toString());
    strBuf.append(" }");
    strBuf.append(", valueColumn = { ");
    strBuf.append(valueColumn.toString());
    strBuf.append(" }");
    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());
    strBuf.append(" }");
    return strBuf.toString();
  }

}
