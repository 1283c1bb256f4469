/*
 * Checked exception with only the implicit no-argument constructor, so instances carry no message
 * or cause.
 */
package com.sap.engine.messaging.impl.core.queue.exception;

public class MessageStatusUnavailableException
  extends Exception
{
  private static final long serialVersionUID = 42L;
}
