/*
 * Loads the two tree icons once, from images stored next to this class, for sharing by every node.
 */
package com.sap.engine.core.cache.gui.gui.tree;

import javax.swing.ImageIcon;

public final class ImageHolder {

	public static final ImageIcon TEMPLATES_ICON = new ImageIcon(ImageHolder.class.getResource("templates.gif"));
	public static final ImageIcon INSTANCE_ICON = new ImageIcon(ImageHolder.class.getResource("instance.gif"));
	
}
