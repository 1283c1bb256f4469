/*
 * Holds the deploy-time description of one persistent bean field: its name, declared type, loaded
 * class, column mapping, and flags for key membership, dependent values, mutability and a column
 * shared with a relationship. setFieldType derives whether the type is an object type. That flag
 * and the key flags decide what getSetInfo and getSetInfoForFindMethods put into a SetInfo. Those
 * methods build the setter code through getSetMethod, getSetMethodForFindMethods and
 * getSetNullMethod, and each of these reads the column type of fieldDBMap. The mapping must
 * therefore be set before any of them is called.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.Serializable;

public class PersistentField implements Serializable {

  /**
   * Column mapping for this field; its column type decides which setter Mappings produces, and its
   * runtime type is what isDependentValue tests.
   */
  protected RPersistentFieldMap fieldDBMap = null;
  protected String description = null;
  protected String fieldName = null;
  protected String fieldType = null;
  private boolean ableDVMapping = true;
  /**
   * The transient fields are not serialized, so after deserialization they return to null or false
   * until they are set again.
   */
  protected transient Class fieldClass = null;
  /**
   * Derived in setFieldType; true when AdminUtils.isPrimitiveType rejects the type name, so that
   * the SetInfo builders add a set-null call.
   */
  protected transient boolean objectFieldType = false;
  protected transient boolean compoundPK = false;
  protected transient boolean isPK = false;
  /**
   * The relationship whose column this field also uses; a non-null value is what
   * shareOneColumnWithCmrField reports as true.
   */
  private RelationDescriptor cmrFieldInOneColumn = null; 
  private boolean mutable = false; 
  private boolean dependentValue = false;
  private boolean multipleDependentValue = false;

  public boolean isMutable() {
    return mutable;
  }

  public void setMutable(boolean _mutable) {
    mutable = _mutable;
  }
  
  public boolean isDV() {
    return dependentValue;
  } 

  public void setDV(boolean _depValue) {
    dependentValue = _depValue;
  } 

  public boolean isMultipleDV() {
    return multipleDependentValue;
  }

  public void setMultipleDV(boolean _multipleDV) {
    multipleDependentValue = _multipleDV;
  } 

  public boolean shareOneColumnWithCmrField() {
    return cmrFieldInOneColumn != null;
  } 

  public RelationDescriptor getCmrFieldInOneColumn() {
    return cmrFieldInOneColumn;
  } 

  public void setCmrFieldInOneColumn(RelationDescriptor _cmrFieldInOneColumn) {
    cmrFieldInOneColumn = _cmrFieldInOneColumn;
  }

  public void setPK(){
    isPK=true;
  }

  public boolean isPK(){
    return isPK;
  }

  /**
   * A field of a compound key is also a key field, so both flags are raised; compoundPK makes the
   * setter builders qualify the field name with the key object.
   */
  public void setCompoundPK(){
    compoundPK = true;
    isPK = true;
  }

  public boolean isCompoundPK(){
    return compoundPK;
  }

  public String getDescription(){
    return description;
  }

  public void setDescription(String descr){
    description = descr;
  }

  public String getFieldName(){
    return fieldName;
  }

  public void setFieldName(String name){
    fieldName = name;
  }

  public String getFieldType(){
    return fieldType;
  }

  public void setFieldType(String type){
    fieldType = type;
    // Recomputed on every call, so objectFieldType always matches the last type name set,
    // including in clone, which goes through this setter.
    objectFieldType = !AdminUtils.isPrimitiveType(fieldType);
  }

  public boolean isDVMappingAble() {
    return ableDVMapping;
  }

  public void disableDVMapping() {
    ableDVMapping = false;
  }

  /**
   * For a compound key the expression is the key variable plus the field, for example pkDefName
   * "pk" and field "id" give "pk.id"; for a simple key the key variable itself is the value.
   */
  public String getSetMethodForFindMethods(int posInSt, String pkDefName) throws DeploymentException {
    if(compoundPK) {
      return Mappings.getSetMethod(fieldDBMap.getColumnType(), fieldClass, posInSt,
                                   pkDefName + "." + fieldName);
    } else {
      return Mappings.getSetMethod(fieldDBMap.getColumnType(), fieldClass, posInSt,
                                   pkDefName);
    }
  }

  /**
   * posInSt is passed through as the parameter position; a compound-key field "id" is read as
   * "ejb_pkObject.id", any other field by its own name.
   */
  public String getSetMethod(int posInSt) throws DeploymentException {
    if(compoundPK) {
      return Mappings.getSetMethod(fieldDBMap.getColumnType(), fieldClass, posInSt,
                                   "ejb_pkObject." + fieldName);
    } else {
      return Mappings.getSetMethod(fieldDBMap.getColumnType(), fieldClass, posInSt,
                                   fieldName);
    }
  }

  public String getSetNullMethod(int posInSt) {
    return Mappings.getSetNull(fieldDBMap.getColumnType(), posInSt);
  }

  /**
   * Decided by the mapping's class, independently of the dependentValue flag kept by setDV.
   */
  public boolean isDependentValue() {
    return fieldDBMap instanceof RDependentValueMap;
  }

  public Class getFieldClass() {
    return fieldClass;
  }

  public void setFieldClass(Class cl){
    fieldClass = cl;
  }

  /**
   * The field name recorded matches the expression used by getSetMethod; a set-null call is added
   * only for non-key fields of object type.
   */
  public SetInfo getSetInfo(int posInSt) throws DeploymentException {
    SetInfo tempSet = new SetInfo();
    if(compoundPK) {
      tempSet.setFieldName("ejb_pkObject." + fieldName);
    } else {
      tempSet.setFieldName(fieldName);
    }
    if(!isPK && objectFieldType){
      tempSet.setSetNull(getSetNullMethod(posInSt));
    }
    tempSet.setSetObject(getSetMethod(posInSt));
    return tempSet;
  }

  /**
   * Same as getSetInfo, but the value expressions are built from pkDefName, as
   * getSetMethodForFindMethods does.
   */
  public SetInfo getSetInfoForFindMethods(int posInSt, String pkDefName) throws DeploymentException {
    SetInfo tempSet = new SetInfo();
    if(compoundPK) {
      tempSet.setFieldName(pkDefName + "." + fieldName);
    } else {
      tempSet.setFieldName(pkDefName);
    }
    if(!isPK && objectFieldType){
      tempSet.setSetNull(getSetNullMethod(posInSt));
    }
    tempSet.setSetObject(getSetMethodForFindMethods(posInSt, pkDefName));
    return tempSet;
  }

  /**
   * Compares description, name, type, class, mapping and the mutable and dependent-value flags;
   * key flags, ableDVMapping and the shared relationship are not compared.
   */
  public boolean equals(Object obj) {
    if(obj == this) {
      return true;
    }
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof PersistentField)) {
      return false;
    }
    PersistentField temp = (PersistentField)obj;
    if(!EqualUtils.equalObjects(description, temp.getDescription())) {
      return false;
    }
    if(!EqualUtils.equalObjects(fieldName, temp.getFieldName())) {
      return false;
    }
    if(!EqualUtils.equalObjects(fieldType, temp.getFieldType())) {
      return false;
    }
    if(!EqualUtils.equalObjects(fieldClass, temp.getFieldClass())) {
      return false;
    }
    if(!EqualUtils.equalObjects(fieldDBMap, temp.getFieldDBMap())) {
      return false;
    }
    if(mutable != temp.mutable) {
      return false;
    }
    if(dependentValue != temp.dependentValue) {
      return false;
    }
    if(multipleDependentValue != temp.multipleDependentValue) {
      return false;
    }
    return true;
  }

  /**
   * The instanceof tests create an instance of the subclass, which lets RelationField.clone cast
   * the result of super.clone.
   */
  public Object clone(){
    PersistentField cloning = null;
    if (this instanceof DependentValueDescriptor) {
      cloning = new DependentValueDescriptor();  
    } else if (this instanceof RelationField) {
      cloning = new RelationField();
    } else {
      cloning = new PersistentField();
    }
    // Copies description, name, type, a cloned mapping and three flags; fieldClass, the key flags,
    // ableDVMapping and the shared relationship keep their defaults in the copy.
    cloning.setDescription(description == null ? null : new String(description));
    cloning.setFieldName(fieldName == null ? null : new String(fieldName));
    cloning.setFieldType(fieldType == null ? null : new String(fieldType));
    cloning.setFieldDBMap(fieldDBMap == null ? null : (RPersistentFieldMap)fieldDBMap.clone());
    cloning.mutable = mutable;
    cloning.dependentValue = dependentValue;
    cloning.multipleDependentValue = multipleDependentValue;
    return cloning;
  }

  public RPersistentFieldMap getFieldDBMap() {
    return fieldDBMap;
  }

  public void setFieldDBMap(RPersistentFieldMap fieldDBMap) {
    this.fieldDBMap = fieldDBMap;
  }
}
