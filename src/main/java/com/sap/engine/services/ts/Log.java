package com.sap.engine.services.ts;

import javax.transaction.Status;

/**
 * Texts of the objects and transaction statuses that the transaction service puts into its traces
 * and messages.
 */
public class Log {

  /**
   * The object's own text; "null" for none.
   */
  public static String objectToString(Object obj) {
    return String.valueOf(obj);
  }

  /**
   * The name of a JTA status constant, such as STATUS_ACTIVE; an unknown value gives its number.
   */
  public static String statusToString(int status) {
    switch (status) {
      case Status.STATUS_ACTIVE:
        return "STATUS_ACTIVE";
      case Status.STATUS_MARKED_ROLLBACK:
        return "STATUS_MARKED_ROLLBACK";
      case Status.STATUS_PREPARED:
        return "STATUS_PREPARED";
      case Status.STATUS_COMMITTED:
        return "STATUS_COMMITTED";
      case Status.STATUS_ROLLEDBACK:
        return "STATUS_ROLLEDBACK";
      case Status.STATUS_UNKNOWN:
        return "STATUS_UNKNOWN";
      case Status.STATUS_NO_TRANSACTION:
        return "STATUS_NO_TRANSACTION";
      case Status.STATUS_PREPARING:
        return "STATUS_PREPARING";
      case Status.STATUS_COMMITTING:
        return "STATUS_COMMITTING";
      case Status.STATUS_ROLLING_BACK:
        return "STATUS_ROLLING_BACK";
      default:
        return String.valueOf(status);
    }
  }
}
