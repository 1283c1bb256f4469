package com.sap.engine.library.bytecode.cf;

import com.sap.engine.library.bytecode.misc.ResourceManager;

/**
 * An error of the class-file library or the bytecode modifier: its text is the numbered message
 * of the bytecode tools (ResourceManager) with the given arguments.
 */
public class CFException extends RuntimeException {
  private final int messageId;

  public CFException(int messageId) {
    this(messageId, new Object[0]);
  }

  public CFException(int messageId, Object argument) {
    this(messageId, new Object[] {argument});
  }

  public CFException(int messageId, Object[] arguments) {
    super(ResourceManager.get(messageId, arguments));
    this.messageId = messageId;
  }

  /**
   * The number of the message.
   */
  public int getMessageId() {
    return messageId;
  }
}
