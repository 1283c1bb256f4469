/*
 * Defines class-file access flag bits, which callers combine with bitwise OR, as ClassFile does
 * with PUBLIC | SUPER, and turns a flag word into readable text.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

public class Access {

  // class access flags
  public final static int PUBLIC    = 0x0001;
  public final static int FINAL     = 0x0010;
  public final static int SUPER     = 0x0020;
  public final static int INTERFACE = 0x0200;
  public final static int ABSTRACT  = 0x0400;

  // field access flags
  public final static int PRIVATE   = 0x0002;
  public final static int PROTECTED = 0x0004;
  public final static int STATIC    = 0x0008;
  public final static int VOLATILE  = 0x0040;
  public final static int TRANSIENT = 0x0080;

  /**
   * Adds one word per set bit in a fixed order, each followed by a space, so 0x0021 gives "public
   * super " and 0 gives an empty string; bits with no constant here are ignored.
   */
  public static String accessToString(int flags) {
    String res = "";
    if ((flags & PUBLIC   ) != 0) res += "public ";
    if ((flags & FINAL    ) != 0) res += "final ";
    if ((flags & SUPER    ) != 0) res += "super ";
    if ((flags & INTERFACE) != 0) res += "interface ";
    if ((flags & ABSTRACT ) != 0) res += "abstract ";
    if ((flags & PRIVATE  ) != 0) res += "private ";
    if ((flags & PROTECTED) != 0) res += "protected ";
    if ((flags & STATIC   ) != 0) res += "static ";
    if ((flags & VOLATILE ) != 0) res += "volatile ";
    if ((flags & TRANSIENT) != 0) res += "transient ";
    return res;
  }
}
