/*
 * Checked exception that declares no constructors, so callers can only throw it without a message
 * or cause.
 */
package com.sap.engine.messaging.impl.core.queue.exception;

public class NoProcessingCapacityAvailableException
  extends Exception
{
  private static final long serialVersionUID = 42L;
}
