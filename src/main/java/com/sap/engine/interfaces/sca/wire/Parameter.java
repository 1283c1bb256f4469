package com.sap.engine.interfaces.sca.wire;

import javax.xml.namespace.QName;

/**
 * A parameter or result of an operation of a service interface: its name, its Java class, the
 * XML type and property it maps to, and whether it is an array (of how many dimensions), many
 * valued or of a generic type that could not be resolved.
 */
public interface Parameter {

  String getName();

  void setName(String name);

  String getClassName();

  void setClassName(String className);

  QName getTypeUri();

  void setTypeUri(QName typeUri);

  void setPropertyUri(QName propertyUri);

  int getArray();

  void setArray(int dimensions);

  boolean isMultivalued();

  void setMultivalued(boolean multivalued);

  boolean isUnknownGeneric();

  void setUnknownGeneric(boolean unknownGeneric);
}
