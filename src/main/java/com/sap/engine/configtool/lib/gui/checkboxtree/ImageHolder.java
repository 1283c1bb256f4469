/*
 * Loads the three checkbox icons once, as class resources resolved relative to this class's
 * package.
 */
package com.sap.engine.configtool.lib.gui.checkboxtree;

import javax.swing.ImageIcon;

public class ImageHolder {
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an error so the lookup can run inside static field
            // initializers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * cachedClass has no initializer, so the value set while building CHECKED survives and the
     * later icons reuse it.
     */
    public static final ImageIcon CHECKED = new ImageIcon((ImageHolder.cachedClass == null ? (ImageHolder.cachedClass = loadClass("com.sap.engine.configtool.lib.gui.checkboxtree.ImageHolder")) : ImageHolder.cachedClass).getResource("checkChecked.gif"));
    public static final ImageIcon UNCHECKED = new ImageIcon((ImageHolder.cachedClass == null ? (ImageHolder.cachedClass = loadClass("com.sap.engine.configtool.lib.gui.checkboxtree.ImageHolder")) : ImageHolder.cachedClass).getResource("checkUnchecked.gif"));
    public static final ImageIcon CUSTOM = new ImageIcon((ImageHolder.cachedClass == null ? (ImageHolder.cachedClass = loadClass("com.sap.engine.configtool.lib.gui.checkboxtree.ImageHolder")) : ImageHolder.cachedClass).getResource("checkCustom.gif"));
    static Class cachedClass;
}
