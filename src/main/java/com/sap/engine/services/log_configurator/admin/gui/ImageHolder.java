/*
 * Loads the icons the admin GUI shows in its trees, lists and tool actions, once, as shared static
 * constants, each read from a GIF under images/ relative to this class's package. Every field
 * initializer reaches the image through the Class object held in imageHolderClass. On first use it
 * looks that object up with classForName, and afterwards it reuses it. Static fields initialize in
 * textual order, so the first icon fills the cache and the rest read it.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Used for holding the used icons for trees.
 */
public class ImageHolder {

  /**
   * The class is named through the qualified ImageHolder.imageHolderClass because reading, by
   * simple name, a field declared further down is a compile error in a static initializer.
   * Class.getResource resolves the relative path against this class's package, so the images
   * directory must sit beside ImageHolder on the class path.
   */
  public static final Icon logController        = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/log_controller.gif"));
  public static final Icon logDestination       = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/logDestination.gif"));
  public static final Icon logFormatter         = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/logFormatter.gif"));
  /**
   * The emptyLogController icon loads empty_position.gif, whose file name differs from the field
   * name, so find an image by the string in each line rather than by the field.
   */
  public static final Icon emptyLogController   = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/empty_position.gif"));
  public static final Icon sql_trace            = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/SQL_trace.gif"));
  public static final Icon archive              = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/archive.gif"));
  /**
   * The apply and mode icons likewise load set.gif and switchModes.gif, not files matching their
   * field names.
   */
  public static final Icon apply                = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/set.gif"));
  public static final Icon reset                = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/reset.gif"));
  public static final Icon undo                 = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/undo.gif"));
  public static final Icon redo                 = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/redo.gif"));
  public static final Icon mode                 = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/switchModes.gif"));
  public static final Icon enableSubtree        = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/enable_subtree.gif"));
  public static final Icon disableSubtree       = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/disable_subtree.gif"));
  public static final Icon restoreSubtree       = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/restore_subtree.gif"));
  /**
   * The enabled and disabled controller variants are separate images, loaded the same way as the
   * plain logController icon.
   */
  public static final Icon logControllerEnableAll   = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/log_controller_enabled.gif"));
  public static final Icon logControllerDisabled    = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.log_configurator.admin.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/log_controller_disabled.gif"));

  /**
   * Holds the cached Class object and must stay without an initializer, because an initializer
   * here would run after all the icon fields above and replace whatever they stored.
   */
  static Class imageHolderClass;


  /**
   * Looks up a class by its fully qualified name and rethrows a missing class as
   * NoClassDefFoundError. That is an unchecked Error, so it may escape a static field initializer,
   * which cannot throw the checked ClassNotFoundException; a failure aborts loading of the calling
   * class.
   */
  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      // Only the message of the original exception is kept; the exception itself is not attached
      // as the cause.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
