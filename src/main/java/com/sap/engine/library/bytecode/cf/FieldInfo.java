package com.sap.engine.library.bytecode.cf;

/**
 * A field of a class file.
 */
public final class FieldInfo extends Member {

  FieldInfo(ClassFile owner) {
    super(owner);
  }

  /**
   * The constant of the field's ConstantValue attribute, or null if it has none.
   */
  public CPInfo getConstantValue() {
    ClassFile.Attribute attribute = attribute("ConstantValue");
    return (attribute == null) ? null : owner.constant(u2(attribute.data, 0));
  }

  public void setTransient(boolean on) {
    accessFlags = on ? (accessFlags | 0x0080) : (accessFlags & ~0x0080);
  }

  /**
   * Sets the field's ConstantValue attribute to the constant (replacing one the field has).
   */
  public void setConstantValue(CPInfo value) {
    byte[] data = {(byte) (value.index >> 8), (byte) value.index};
    ClassFile.Attribute attribute = attribute("ConstantValue");
    if (attribute != null) {
      System.arraycopy(data, 0, attribute.data, 0, 2);
    } else {
      addAttribute("ConstantValue", data);
    }
  }

  /**
   * The Fieldref constant of this field in the constant pool of the given class file, added if
   * missing.
   */
  public CPInfo toCPInfo(ClassFile cf) {
    return cf.createCPInfoMemberRef(9, cf.createCPInfoClass(owner.getName()), getName(), getDescriptor());
  }

  /**
   * The descriptor of a type written as in the Java language: "int" gives "I",
   * "java.lang.String[]" gives "[Ljava/lang/String;".
   */
  public static String convertTypeFromJLS(String type) {
    StringBuffer sb = new StringBuffer();
    type = type.trim();
    while (type.endsWith("[]")) {
      sb.append('[');
      type = type.substring(0, type.length() - 2).trim();
    }
    int primitive = PRIMITIVES.indexOf(" " + type + " ");
    if (primitive >= 0) {
      sb.append(PRIMITIVE_DESCRIPTORS.charAt(PRIMITIVES.substring(0, primitive).split(" ").length - 1));
    } else {
      sb.append('L').append(type.replace('.', '/')).append(';');
    }
    return sb.toString();
  }

  /**
   * The type of a descriptor written as in the Java language: the reverse of
   * convertTypeFromJLS.
   */
  static String convertTypeToJLS(String descriptor) {
    int dimensions = 0;
    while (descriptor.charAt(dimensions) == '[') {
      dimensions++;
    }
    char c = descriptor.charAt(dimensions);
    StringBuffer sb = new StringBuffer();
    if (c == 'L') {
      sb.append(descriptor.substring(dimensions + 1, descriptor.length() - 1).replace('/', '.'));
    } else {
      sb.append(PRIMITIVES.trim().split(" ")[PRIMITIVE_DESCRIPTORS.indexOf(c)]);
    }
    for (int i = 0; i < dimensions; i++) {
      sb.append("[]");
    }
    return sb.toString();
  }

  private static final String PRIMITIVES = " byte char double float int long short boolean void ";
  private static final String PRIMITIVE_DESCRIPTORS = "BCDFIJSZV";
}
