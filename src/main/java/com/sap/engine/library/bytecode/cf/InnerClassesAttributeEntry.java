package com.sap.engine.library.bytecode.cf;

/**
 * An entry of an InnerClasses attribute: a nested class, the class it is declared in, its simple
 * name and its access flags as written in the source. The outer class and the name are entries
 * of tag 0 for a local or anonymous class.
 */
public final class InnerClassesAttributeEntry implements CFNode {
  private final CPInfo innerClass;
  private final CPInfo outerClass;
  private final CPInfo innerName;
  private final int innerAccessFlags;
  private final int offsetStart;

  InnerClassesAttributeEntry(CPInfo innerClass, CPInfo outerClass, CPInfo innerName, int innerAccessFlags, int offsetStart) {
    this.innerClass = innerClass;
    this.outerClass = outerClass;
    this.innerName = innerName;
    this.innerAccessFlags = innerAccessFlags;
    this.offsetStart = offsetStart;
  }

  public CPInfo getInnerClass() {
    return innerClass;
  }

  public CPInfo getOuterClass() {
    return outerClass;
  }

  public CPInfo getInnerNameCPInfo() {
    return innerName;
  }

  public int getInnerAccessFlags() {
    return innerAccessFlags;
  }

  public int getOffsetStart() {
    return offsetStart;
  }

  public int getOffsetEnd() {
    return (offsetStart < 0) ? -1 : offsetStart + 8;
  }
}
