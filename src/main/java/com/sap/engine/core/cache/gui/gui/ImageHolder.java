/*
 * Holds the tool's icons as shared constants. Each icon is loaded once, when the class is first
 * used, from a gif resource that getResource looks up relative to this class's package, so the
 * image files must sit beside the class on the classpath.
 */
package com.sap.engine.core.cache.gui.gui;

import javax.swing.ImageIcon;

public class ImageHolder
{
    // --- Holds all icons ---
    public static final ImageIcon MAIN_ICON         = new ImageIcon(ImageHolder.class.getResource("main.gif"));
    public static final ImageIcon LOGO_ICON         = new ImageIcon(ImageHolder.class.getResource("logo.gif"));
    public static final ImageIcon APPLY_ICON        = new ImageIcon(ImageHolder.class.getResource("applyBtn.gif"));
    public static final ImageIcon EXPORT_ACTIONS_ICON = new ImageIcon(ImageHolder.class.getResource("exportBtn.gif"));
    public static final ImageIcon IMPORT_XML_ICON   = new ImageIcon(ImageHolder.class.getResource("importCfgBtn.gif"));
    public static final ImageIcon EXPORT_XML_ICON   = new ImageIcon(ImageHolder.class.getResource("exportCfgBtn.gif"));
}
