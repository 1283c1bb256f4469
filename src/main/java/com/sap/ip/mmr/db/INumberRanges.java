package com.sap.ip.mmr.db;

/**
 * Interfact to difines the number ranges used by the repository
 *
 */
public interface INumberRanges
{
  /** Number range identifier for workspace */
  public static final String WORKSPACE = "WORKSPACE";
  /** Number range identifier for object type */
  public static final String OBJECT_TYPE = "OBJTYPE";
  /** Number range identifier for Java class name mapping */
  public static final String JAVA_CLASS_NAME = "JAVACLNAME";
  /** Number range identifier for deploy unit */
  public static final String DEPLOY_UNIT = "DEPLOYUNIT";
} // INumberRanges
