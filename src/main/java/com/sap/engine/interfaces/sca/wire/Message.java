package com.sap.engine.interfaces.sca.wire;

/**
 * An operation call travelling through a wire: the operation and the values of its parameters.
 */
public class Message {

  private final Operation operation;
  private final Value[] values;

  public Message(Operation operation, Value[] values) {
    this.operation = operation;
    this.values = values;
  }

  public Operation getOperation() {
    return operation;
  }

  public Value[] getValues() {
    return values;
  }
}
