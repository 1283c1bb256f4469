/*
 * Holds the mapping model of a field whose type is embeddable: the access type of that embeddable,
 * the simple fields inside it, and any embedded fields nested within it. The full constructor
 * copies the given collections into arrays, and the getters hand those arrays out directly. The
 * short constructor leaves the simple fields null and the nested fields empty. After
 * deserialization the nested array is rebuilt as empty if it came back null.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;

class EmbeddedPersistentFieldImpl extends PersistentFieldImpl implements EmbeddedPersistentField {

  // this is the access type of the embedded type - property or field 
  protected AccessType accessType = AccessType.PROPERTY;
  
  protected SinglePersistentField[] singleFields;
  
  private static final long serialVersionUID = 1L;

  /**
   * Starts empty so that objects built with the short constructor still return a non-null array
   * from getEmbeddedFields.
   */
  private EmbeddedPersistentField[] nestedEmbeddedFields = new EmbeddedPersistentField[0];
  /**
   * 
   * @param fieldName
   * @param fieldType
   * @param declaringClass
   */
  EmbeddedPersistentFieldImpl(String fieldName, String fieldType,
                              PersistentClass declaringClass) {
    super(fieldName, fieldType, declaringClass);
  }
  
  /**
   * 
   * @param fieldName
   * @param fieldType
   * @param declaringClass
   * @param declaringJavaClassName
   * @param act
   * @param single
   * @param embedded
   * @param isPK 
   */
  EmbeddedPersistentFieldImpl(String fieldName, String fieldType, PersistentClass declaringClass, 
                              String declaringJavaClassName, AccessType act, Collection<SinglePersistentField> single, 
                              Collection<EmbeddedPersistentField> embedded, boolean isPK) {
    super(fieldName, fieldType, declaringClass, declaringJavaClassName, isPK);
    accessType = act;
    // Each collection is copied into an array of its exact size; passing a null collection throws
    // NullPointerException.
    singleFields = single.toArray(new SinglePersistentField[single.size()]);
    nestedEmbeddedFields = embedded.toArray(new EmbeddedPersistentField[embedded.size()]);
  }
  
  public SinglePersistentField[] getSingleFields() {
    return singleFields;
  }

  public AccessType getAccessType() {
    return accessType;
  }
  
  // nested embedded fields defined in the embeddable type of this field
  public EmbeddedPersistentField[] getEmbeddedFields() {
    return nestedEmbeddedFields;
  } 

  public String toString() {
    StringBuilder str = new StringBuilder("[").append(this.getClass().getSimpleName());
    str.append("(name=").append(getFieldName());
    str.append(", type = ").append(getTypeName());
    str.append(", isPK = ").append(isPK);
    // Arrays.toString prints "null" while singleFields is unset; nested embedded fields are not
    // included in the text.
    str.append(", single fields = ").append(Arrays.toString(singleFields));
    str.append(")]");
    return str.toString();
  }
  
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // defaultReadObject leaves the field null when the stream holds no value for it, so an empty
    // array is put in its place.
    if (nestedEmbeddedFields == null) {
      nestedEmbeddedFields = new EmbeddedPersistentField[0];
    }
  }

  public String getPersistentClassId() {
    // The persistent class id of an embedded field is the type name it was built with.
    return getTypeName();
  }

}
