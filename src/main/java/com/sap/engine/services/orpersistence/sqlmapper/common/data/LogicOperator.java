package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/**
 * Enumeration of the logic operators.
 */
public final class LogicOperator {
  /**
   * The logic operator NOT.
   */
  public static final int NOT = 1;
  /**
   * The logic operator AND.
   */
  public static final int AND = 2;
  /**
   * The logic operator OR.
   */
  public static final int OR = 3;

  /**
   * Default constructor - it is not needed, as all members are static.
   */
  private LogicOperator() {
  }
}
