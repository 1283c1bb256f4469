/*
 * Holds the GUI's icons as static ImageIcon constants, loaded once when the class initialises.
 * Each path is resolved with Class.getResource relative to this class's package. For example,
 * "images/cluster.gif" is looked up as com/sap/engine/tools/refsviewer/gui/images/cluster.gif on
 * the class path. The class object comes from loadClass by name. It is stored in imageHolderClass
 * by whichever initializer runs first and reused by the others. Static initializers run top to
 * bottom, so archiveIcon's initializer fills the field and the later ones find it set. The
 * renderer and other GUI classes read the constants directly.
 */
package com.sap.engine.tools.refsviewer.gui;

import javax.swing.ImageIcon;

public class ImageHolder 
{
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it can
     * be called from static field initializers, which cannot throw checked exceptions.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException tmp)
        {
            throw new NoClassDefFoundError(tmp.getMessage());
        }
    }

    // cached class used to resolve the image resources
    static Class imageHolderClass;

    /**
     * First initializer to run, so it is the one that loads and stores imageHolderClass.
     */
    public static final ImageIcon archiveIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/archiveIcon.gif"));
    public static final ImageIcon packageIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/package.gif"));
    public static final ImageIcon classIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/class_default_obj.gif"));
    public static final ImageIcon findIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/search.gif"));
    public static final ImageIcon helpIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/help.gif"));
    public static final ImageIcon sap_logo22x22Icon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/sap_logo22x22_new.gif"));
    public static final ImageIcon propertiesIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/properties.gif"));
    public static final ImageIcon clusterIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/cluster.gif"));
    public static final ImageIcon dispatcherIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/dispatcher.gif"));
    public static final ImageIcon serverIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/server.gif"));
    public static final ImageIcon serviceIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/service.gif"));
    public static final ImageIcon serviceGroupIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.tools.refsviewer.gui.ImageHolder")) : imageHolderClass).getResource("images/servicegroup.gif"));
}
