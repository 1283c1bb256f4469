/*
 * Stand-in for the outside SQL layer's (com.sap.sql) execution context of SQLJ statements that
 * are batched: the updates registered through it are collected and sent by executeBatch();
 * queries run at once.
 */
package com.sap.sql;

import sqlj.runtime.ExecutionContext;

public class BatchExecutionContext extends ExecutionContext {

  public BatchExecutionContext() {
    setBatching(true);
  }
}
