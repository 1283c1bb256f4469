package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;

import javax.persistence.EnumType;

/**
 * This class is the common implementer of interface <code>SinglePrimaryKeyFieldDescriptor</code>.
 * 
 */
public class CommonSinglePrimaryKeyFieldDescriptor extends CommonSinglePersistentFieldDescriptor
                                                   implements SinglePrimaryKeyFieldDescriptor {

  private CommonGeneratorDescriptor generatorDescriptor;

  /**
   * Create an instance of this class representing the single persistent (primary key) field fieldName
   * and associated with given bean, column and generator.
   */
  CommonSinglePrimaryKeyFieldDescriptor(String fieldName, String beanName, CommonColumnDescriptor column,
                                        CommonGeneratorDescriptor generatorDescriptor) {
    // Primary key fields never get a secondary table, so the table descriptor is always null here.
    super(fieldName, beanName, column, null);
    // May be null when the key value is not generated; toString then leaves out the generator
    // part.
    this.generatorDescriptor = generatorDescriptor;
  }

  /**
   * Create an instance of this class representing the single persistent (primary key) field fieldName
   * and associated with given bean, column, enumType and generator.
   */
  CommonSinglePrimaryKeyFieldDescriptor(String fieldName, String beanName, CommonColumnDescriptor column,
                                        EnumType enumType, CommonGeneratorDescriptor generatorDescriptor) {
    super(fieldName, beanName, column, null, enumType);
    this.generatorDescriptor = generatorDescriptor;
  }

  // See interface
  public CommonGeneratorDescriptor getGeneratorDescriptor() {
    return generatorDescriptor;
  }

  /**
   * Give a string representation of this object.
   */
  @Override
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ SPF: ");
    strBuf.append("pk = ");
    // Always true here, since this object is a CommonSinglePrimaryKeyFieldDescriptor.
    strBuf.append(super.isPrimaryKey());
    strBuf.append(", ");
    super.toSubstring(strBuf);
    // The enum type is private in the superclass, so it is read through the getter.
    EnumType enumType = super.getEnumType();
    if (enumType != null) {
      strBuf.append(", enum type = ");
      switch (enumType) {
        case ORDINAL: strBuf.append("ordinal"); break;
        case STRING: strBuf.append("string"); break;
        default: strBuf.append("unknown"); break;
      }
    }    
    // The generator is appended last so the output matches the superclass layout plus one extra
    // part.
    if (generatorDescriptor != null) {
      strBuf.append(", generator = ");
      strBuf.append(generatorDescriptor.toString());
    }
    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());
    strBuf.append(" }");
    return strBuf.toString();
  }

}
