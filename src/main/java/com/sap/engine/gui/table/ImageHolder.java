package com.sap.engine.gui.table;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Holds the icons used by the sortable table header, loaded as resources
 * relative to this class.
 *
 */
public class ImageHolder {
    
    /**
     * Turns a missing class into a NoClassDefFoundError, so a failure surfaces as an error while
     * the icon fields are being initialized.
     */
    static Class classForName (String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
    /**
     * Cached on first use by the icon initializers below, so the lookup by name runs at most once
     * per initializer chain.
     */
    static Class imageHolderClass;
    
    /**
     * Icon that indicates a place where another one may be placed.
     */
    public static final Icon emptyIcon = new ImageIcon((imageHolderClass==null?(imageHolderClass=classForName("com.sap.engine.gui.table.ImageHolder")):imageHolderClass).getResource("empty.gif"));
    
    /**
     * Icon that indicates that the related elements are sorted in directly order.
     */
    public static final Icon upSortIcon   = new ImageIcon((imageHolderClass==null?(imageHolderClass=classForName("com.sap.engine.gui.table.ImageHolder")):imageHolderClass).getResource("upsort.gif"));
    
    /**
     * Icon that indicates that the related elements are sorted in reverse order.
     */
    public static final Icon dnSortIcon   = new ImageIcon((imageHolderClass==null?(imageHolderClass=classForName("com.sap.engine.gui.table.ImageHolder")):imageHolderClass).getResource("dnsort.gif"));

}
