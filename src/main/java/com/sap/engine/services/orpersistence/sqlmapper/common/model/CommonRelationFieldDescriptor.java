/*
 * Field descriptor for a relation, adding to the base field data the multiplicity, the name of the
 * corresponding field on the other side and an optional helper table. The kind queries return
 * fixed values, so every instance reports itself as a relation and never as single persistent,
 * embedded or primary key.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;

import java.util.List;

public class CommonRelationFieldDescriptor extends CommonFieldDescriptor
  implements RelationFieldDescriptor {

  private int multiplicity;
  private String otherSideField;
  private boolean hasHelperTable;
  private HelperTableDescriptor helperTableDescr;

  CommonRelationFieldDescriptor(String fieldName, String beanName,
                                List<ColumnDescriptor> columns,
                                List<SecondaryTableDescriptor> secondaryTableDescriptors,
                                int multiplicity, String otherSideField,
                                boolean hasHelperTable,
                                HelperTableDescriptor helperTableDescr) {
    // Uses the list-taking base constructor, so both lists are kept exactly as given and may be
    // null.
    super(fieldName, beanName, columns, secondaryTableDescriptors);
    this.multiplicity = multiplicity;
    this.otherSideField = otherSideField;
    this.hasHelperTable = hasHelperTable;
    this.helperTableDescr = helperTableDescr;
  }

  public boolean isSinglePersistent() {
    return false;
  }

  public boolean isRelation() {
    return true;
  }

  public boolean isEmbedded() {
    return false;
  }

  public boolean isPrimaryKey() {
    return false;
  }

  public int getMultiplicity() {
    return multiplicity;
  }

  public boolean hasHelperTable() {
    return hasHelperTable;
  }

  public String getFieldOnOtherSide() {
    return otherSideField;
  }

  public HelperTableDescriptor getHelperTableDescriptor() {
    return helperTableDescr;
  }

  /**
   * Prefixes the base text with 'RF:' and appends the relation data. The hash code is appended so
   * that separate instances with equal contents can be told apart in trace output.
   */
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ RF: ");

    super.toSubstring(strBuf);

    strBuf.append(", multiplicity = ");
    strBuf.append(multiplicity);

    strBuf.append(", corr. field = ");
    strBuf.append(otherSideField);

    strBuf.append(", hasHelperTable = ");
    if (hasHelperTable) {
      strBuf.append("true");
    } else {
      strBuf.append("false");
    }

    strBuf.append(", help.Tab. = ");
    if (helperTableDescr !=  null) {
      strBuf.append(helperTableDescr.toString());
    } else {
      strBuf.append("null");
    }

    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());

    strBuf.append(" }");

    return strBuf.toString();
  }
}
