/*
 * Message keys for the deployment exceptions raised while OR mapping descriptors are built. Code
 * passes a key with its message arguments to an exception constructor, as CMPPersistentFieldImpl
 * and MultiplePersistentFieldImpl do.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping;

/**
 * ORMapping implementation exception constants.
 */
public class ORMappingImplExceptionConstants {

  /**
   * Used when java.lang.Long, the fixed type of the generated ejb_pk field, cannot be loaded.
   */
  public static final String DEFAULT_PK_TYPE_CANNOT_BE_LOADED = "ejb_7000";
  public static final String MISSING_GET_METHOD_FOR_CMP_FIELD_2x = "ejb_7001";
  /**
   * Also used when a dependent value class lacks the public field named by a CMP field.
   */
  public static final String MISSING_GET_METHOD_FOR_CMP_FIELD_11 = "ejb_7002";
  public static final String UNEXPECTED_EXC = "ejb_7003";
  /**
   * Raised when the number of mapped sub-fields differs from the number of public fields of the
   * dependent value class.
   */
  public static final String MANY_DV_FIELDS = "ejb_7004";
  public static final String MISSING_DV_FIELD = "ejb_7005";
  public static final String MISSING_CRITERIA_FOR_FIND_11 = "ejb_7006";
  public static final String MISSING_CMPFIELD_DBDESCR = "ejb_7007";
  public static final String MANY_PK_COLUMNS_FOR_UNKNOWN_PK = "ejb_7008";
  public static final String MISSING_PK_CMP_FIELD_EJBJARXML = "ejb_7009";
  public static final String MISSING_BEAN_DBDESCR = "ejb_7010";
  public static final String MISSING_PERSISTENTXML = "ejb_7010";
  public static final String MISSING_RELATIONSHIPS_DESCR = "ejb_7011";
  public static final String MISSING_RELATIONSHIP = "ejb_7012";
  public static final String INCORRECT_DBMAPPING = "ejb_7013";
  public static final String INCONSISTENT_PERSISTENTXML = "ejb_7014";

  
}
