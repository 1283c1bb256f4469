package com.sap.engine.messaging.runtime;

/**
 * Marks a transaction level opened by {@link MSTransactionManager#required()} or
 * {@link MSTransactionManager#requiresNew()}; it is handed back to commit and
 * leave that level.
 */
public interface MSTransactionTicket {
}
