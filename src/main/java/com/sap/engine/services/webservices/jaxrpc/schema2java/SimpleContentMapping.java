package com.sap.engine.services.webservices.jaxrpc.schema2java;

import javax.xml.namespace.QName;

/**
 * Customization for a complex type with simple content: where the text value goes and which type
 * it has.
 */
public class SimpleContentMapping extends CustomizationType {
  private String javaVarName;
  private boolean dataMember;
  private QName typeReference;
  private String javaTypeName;
  /**
   * Returns the javaTypeName.
   * @return String
   */
  public String getJavaTypeName() {
    return javaTypeName;
  }

  /**
   * Sets the javaTypeName.
   * @param javaTypeName The javaTypeName to set
   */
  public void setJavaTypeName(String javaTypeName) {
    this.javaTypeName = javaTypeName;
  }

  public SimpleContentMapping () {
  }
  public int getType() {
    // Type code 4. The other subclasses use 3 (wildcard) and 5 (simple type), so codes must stay
    // distinct.
    return 4;
  }
  public boolean isDataMember () {
    return dataMember;
  }
  public String getJavaVarName () {
    return javaVarName;
  }
  public void setDataMember (boolean b) {
    dataMember = b;
  }
  public void setJavaVarName (String string) {
    javaVarName = string;
  }
  /**
   * Returns the typeReference.
   * @return QName
   */
  public QName getTypeReference() {
    return typeReference;
  }

  /**
   * Sets the typeReference.
   * @param typeReference The typeReference to set
   */
  public void setTypeReference(QName typeReference) {
    this.typeReference = typeReference;
  }

}
