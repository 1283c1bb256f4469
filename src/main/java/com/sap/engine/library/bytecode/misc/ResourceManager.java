package com.sap.engine.library.bytecode.misc;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The texts of the bytecode tools: numbered messages, and the names, descriptions, accelerators
 * and icons of their actions (keys ACTION_&lt;ID&gt;_NAME and so on), from the bundle Resources
 * of this package.
 */
public final class ResourceManager {
  public static final ResourceBundle bundle = ResourceBundle.getBundle("com.sap.engine.library.bytecode.misc.Resources");

  private ResourceManager() {
  }

  /**
   * The message with the number, its {0}, {1}, ... replaced by the arguments.
   */
  public static String get(int id, Object... args) {
    String text = bundle.getString(Integer.toString(id));
    return (args.length == 0) ? text : MessageFormat.format(text, args);
  }
}
