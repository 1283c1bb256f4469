package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

/**
 * This class contains constants used for naming the model artefacts
 */
public interface StringConstants {
  /** Getter prefix */
  String GETTER_PREFIX = "get";
  /** Getter prefix for boolean fields */
  String GETTER_OPTIONAL_PREFIX = "is";
  /** Setter prefix */
  String SETTER_PREFIX = "set";
  /** Separator between two parts of a name */
  String CONCATENATOR = "_";
  /** Dot as delimiter */
  String DOT = ".";
  /** Ascending order keyword */
  String ASCENDING_ORDER = "ASC";
  /** Descending order keyword */
  String DESCENDING_ORDER = "DESC";
  /** Order by delimiter */
  String ORDER_BY_DELIMITER = ",";
  /** Order by separator */
  String ORDER_SEPARATOR = " ";
  /** Left generic bracket */
  String GENERIC_BRACKET = "<";
}
