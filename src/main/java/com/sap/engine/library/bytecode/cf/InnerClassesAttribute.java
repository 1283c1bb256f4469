package com.sap.engine.library.bytecode.cf;

/**
 * The InnerClasses attribute of a class: the nested classes it names.
 */
public final class InnerClassesAttribute extends AttributeInfo {
  private final InnerClassesAttributeEntry[] entries;

  /**
   * @param offset   the offset of the attribute in the class file, -1 if unknown
   */
  InnerClassesAttribute(ClassFile owner, byte[] data, int offset) {
    entries = new InnerClassesAttributeEntry[Member.u2(data, 0)];
    for (int i = 0; i < entries.length; i++) {
      int at = 2 + 8 * i;
      entries[i] = new InnerClassesAttributeEntry(owner.getCPInfo(Member.u2(data, at)), owner.getCPInfo(Member.u2(data, at + 2)),
          owner.getCPInfo(Member.u2(data, at + 4)), Member.u2(data, at + 6), (offset < 0) ? -1 : offset + 6 + at);
    }
  }

  public InnerClassesAttributeEntry[] getEntries() {
    return entries.clone();
  }

  public String getName() {
    return "InnerClasses";
  }
}
