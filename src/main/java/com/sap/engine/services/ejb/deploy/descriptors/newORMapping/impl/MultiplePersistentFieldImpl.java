/*
 * Builds a persistent field whose type is a dependent value class and splits it into one single
 * sub-field per public field of that class. The superclass finds that class from the bean's getter
 * or public field. init then pairs each mapped CMP field with the public field of the same name,
 * giving it a column and a default SQL type. Deployment fails unless the mapping covers exactly
 * the class's public fields.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMapping.DisplayObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.MultiplePersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SinglePersistentField;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.ORMappingImplExceptionConstants;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.DependentValueField;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 *
 * InternalEJB implementation of @link com.sap.engine.interfaces.ejb.orMappingDescriptors.MultiplePersistentField
 */
public class MultiplePersistentFieldImpl extends CMPPersistentFieldImpl implements MultiplePersistentField {

  private SinglePersistentField[] singleSubFields;
  private DependentValueField field;

  public MultiplePersistentFieldImpl(DependentValueField _field,
                                     Class _beanClass,
                                     int _cmpVersion)
                                     throws DeploymentException {
    super(_field.getFieldName(), _field.getStringRepresentation(), _beanClass, _cmpVersion);
    // Must be set before init runs, since init reads the mapped fields from it.
    field = _field;
    init();
  }

  public SinglePersistentField[] getSubFields() {
    return singleSubFields;
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer(super.display());
    strBuff.append("      ****SUB FIELDS*****");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append(": ");
    // Casting through Object defers the array type check to run time.
    strBuff.append(DumpUtils.arrayOfObjectsToString((DisplayObject[]) (Object) getSubFields()));
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }

  public SinglePersistentSubfieldImpl getSubFieldByName(String subfieldName) {
    for (int i = 0; i < singleSubFields.length; i++) {
      if (subfieldName.equals(singleSubFields[i].getFieldName())) {
        // The cast holds because init stores only SinglePersistentSubfieldImpl instances; an
        // unknown name yields null.
        return (SinglePersistentSubfieldImpl) singleSubFields[i];
      }
    }
    return null;
  }

  private void init() throws DeploymentException {
    Collection<CMPField> cmpFields = field.getFieldsMaps();
    singleSubFields = new SinglePersistentSubfieldImpl[cmpFields.size()];
    int i = 0;
    Field[] subFields = getTypeClass().getFields();
    // getFields also returns inherited and static public fields, so they count as well. For
    // example, a class with three public fields and two mappings fails with MANY_DV_FIELDS.
    if (cmpFields.size() != subFields.length) {
      throw new DeploymentException(ORMappingImplExceptionConstants.MANY_DV_FIELDS,
                                    new String[] { field.getStringRepresentation()});
    }

    // A mapped name that matches no public field fails deployment, since i advances only on a
    // match and then falls short of the array length.
    for (CMPField cmpField : cmpFields) {
      for (Field subField : subFields) {
        if (subField.getName().equals(cmpField.getFieldName())) {
          Class type = subField.getType();
          // The SQL type is derived from the Java type alone, not from the mapped column.
          int jdbcType = Mappings.getDefaultSqlTypeForJavaType(type);          
          // Sub-fields keep the order of the mapped CMP fields, not the order of the class's
          // fields.
          singleSubFields[i++] = new SinglePersistentSubfieldImpl(subField.getName(),
              type.getName(), cmpField.getColumnName(), jdbcType, type);
        }
      }
    }
    if (i < singleSubFields.length) {
      throw new DeploymentException(ORMappingImplExceptionConstants.MISSING_DV_FIELD,
                                    new String[] { field.getStringRepresentation()});
    }
  }

}
