/*
 * Describes one end of a container-managed relation: the bean at that end, its CMR field name if
 * any, the mapped columns and the multiplicity. The constructor resolves the bean name and field
 * name once. It indexes the schema's descriptor array with the side's ejb id, then indexes that
 * descriptor's CMR field array with the side's cmr id. Columns and multiplicity are read from the
 * side descriptor on each call.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.OneSideCMRInfo;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;

public class OneSideCMRInfoImpl implements OneSideCMRInfo {

  private OneSideRelationDescriptor relSide = null;
  private String abstractBeanName = null;
  private String cmrFieldName = null;


  public OneSideCMRInfoImpl(OneSideRelationDescriptor relSide, AbstractSchema schema) {
    // The ejb id is used as an index into schema.getDescriptors(), so it must lie within that
    // array.
    CMPEntityDescriptor descr = schema.getDescriptors()[relSide.getEjbId()];
    RelationField cmrField = null;
    int cmrId = relSide.getCmrId();
    // A cmr id of -1 marks a side with no CMR field. cmrFieldName then stays null, which the
    // CMRInfoImpl lookups treat as matching a null field name.
    if (cmrId != -1) {
      cmrField = descr.getCmrFields()[cmrId];
      cmrFieldName = cmrField.getFieldName();
    }
    abstractBeanName = descr.getAbstractSchemaName();
    this.relSide = relSide;
  }

  public String getAbstractBeanName() {
    return abstractBeanName;
  }

  public String getCmrFieldName() {
    return cmrFieldName;
  }

  public String[] getColumnNames() {
    return relSide.getFieldDBMap().getColumn();
  }

  public int getMultiplicity() {
    return relSide.getMultiplicityType();
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("  OneSideCMRInfo");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      abstract bean name: ");
    strBuff.append(getAbstractBeanName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      cmr field: ");
    strBuff.append(getCmrFieldName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      columns: ");
    strBuff.append(DumpUtils.arrayOfObjectsToString(getColumnNames()));
    // Codes 1 to 4 are printed by name; any other value prints as NOT INITTED.
    switch (getMultiplicity()) {
      case 1: strBuff.append("      multiplicity: ONE_TO_ONE"); break;
      case 2: strBuff.append("      multiplicity: ONE_TO_MANY"); break;
      case 3: strBuff.append("      multiplicity: MANY_TO_ONE"); break;
      case 4: strBuff.append("      multiplicity: MANY_TO_MANY"); break;
      default : strBuff.append("      multiplicity: NOT INITTED"); break;
    }
    return strBuff.toString();
  }

  public String toString() {
    return new StringBuffer().append("  OneSideCMRInfo, abstract bean name: ").append(getAbstractBeanName())
                             .append(", cmr field: ").append(getCmrFieldName()).toString();
  }
}
