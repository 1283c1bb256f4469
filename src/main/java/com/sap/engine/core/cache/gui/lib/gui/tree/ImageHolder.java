/*
 * Loads the plus and minus tree icons once from image resources beside this interface, sharing
 * them with any implementing class.
 */
package com.sap.engine.core.cache.gui.lib.gui.tree;

import javax.swing.ImageIcon;

public interface ImageHolder {
  public static final ImageIcon PLUS_ICON = new ImageIcon(ImageHolder.class.getResource("collapsed.gif"));
  public static final ImageIcon MINUS_ICON = new ImageIcon(ImageHolder.class.getResource("expanded.gif"));

}
