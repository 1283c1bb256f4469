package com.sap.engine.library.bytecode.cf;

/**
 * An entry of the exception table of a code attribute as parsed: the range of code it covers,
 * where the handler starts and the class it catches.
 */
public final class ExceptionHandler {
  private final int startPC;
  private final int endPCInclusive;
  private final int handlerPC;
  private final CPInfo catchType;

  ExceptionHandler(int startPC, int endPCInclusive, int handlerPC, CPInfo catchType) {
    this.startPC = startPC;
    this.endPCInclusive = endPCInclusive;
    this.handlerPC = handlerPC;
    this.catchType = catchType;
  }

  public int getStartPC() {
    return startPC;
  }

  /**
   * The offset of the last instruction in the range (the table itself stores the offset after
   * it).
   */
  public int getEndPCInclusive() {
    return endPCInclusive;
  }

  public int getHandlerPC() {
    return handlerPC;
  }

  /**
   * The Class constant of the exception caught; one of tag 0 for a handler of any (finally).
   */
  public CPInfo getCatchType() {
    return catchType;
  }

  public String toString() {
    return startPC + ".." + endPCInclusive + " -> " + handlerPC + " catch " + (catchType.getTag() == 0 ? "any" : catchType.toPlainString());
  }
}
