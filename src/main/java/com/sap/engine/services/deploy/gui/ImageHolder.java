/*
 * Loads the images shown by the deploy GUI into shared Icon constants, all at once, when the class
 * is first initialized. Each field initializer resolves a GIF path relative to this class's
 * package through Class.getResource and wraps the resulting URL in an ImageIcon. The helper
 * loadClass and the cached field imageHolderClass supply the Class object those lookups run
 * against. Because static initializers run top to bottom, every icon is built in declaration
 * order, and callers afterwards only read the finished constants.
 */
package com.sap.engine.services.deploy.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Holds no instance state, since every member is static. Any first access to one of its fields
 * runs the whole static initializer, so every icon below is created at that moment, not just the
 * one being read.
 */
public class ImageHolder{  

    /**
     * Turns a class name into its Class object. It converts the checked ClassNotFoundException
     * into NoClassDefFoundError, an unchecked Error, so it can be called inside static field
     * initializers, which may not throw checked exceptions. Here it is only called with this
     * class's own name.
     */
    static Class loadClass(String name){    
        try {   
            // Naming this class while the same thread is still initializing it does not block. The
            // JVM treats the recursive initialization request as already in progress and returns
            // the Class at once.
            return Class.forName(name); 
        } catch (ClassNotFoundException e) {    
            // The Error escapes the static initializer, so the JVM reports it wrapped in
            // ExceptionInInitializerError. The class then stays unusable for the rest of the run,
            // and later accesses fail with NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage()); 
        }   
    }   
  
  /**
   * Cache for the Class object used by every lookup. It has no initializer, so it holds the
   * default null until the first icon field assigns it through loadClass. Every later field finds
   * it non-null and reuses it, so Class.forName runs only once.
   */
  static Class imageHolderClass;
  /**
   * Pattern repeated by every field below. The conditional yields the cached Class, or loads and
   * stores it on first use. Then getResource resolves the relative name against this class's
   * package, so "images/schema.gif" means com/sap/engine/services/deploy/gui/images/schema.gif on
   * the class path. If that file is absent, getResource returns null and ImageIcon's URL
   * constructor throws on it. That failure breaks initialization of the whole class, not just this
   * one icon.
   */
  public static final Icon aSchemaIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/schema.gif"));
  public static final Icon aTableIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/table.gif"));
  public static final Icon anEJBeanIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/bean.gif"));
  public static final Icon anEJBeanBigIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/bean_32x32.gif"));
  public static final Icon aMethodRed = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/cube_red.gif"));
  public static final Icon aMethodBlue = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/cube_blue.gif"));
  public static final Icon aMethodGroup = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/cube_group.gif"));
  public static final Icon aSecRoleIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/lock.gif"));
  /**
   * Names the same file as aSecRoleIcon but builds a separate ImageIcon. The two fields are
   * therefore distinct objects, and == between them is false even though they draw the same
   * picture.
   */
  public static final Icon aSecRoleGroup = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/lock.gif"));  
  public static final Icon aDataSourceRefIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/datasourceref.gif"));
  public static final Icon aMailSessionRefIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/mailsessionref.gif"));
  public static final Icon aQueueConnRefIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/queueconnref.gif"));
  public static final Icon aTopicConnRefIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/topicconnref.gif"));
  public static final Icon aSessionEJBRefIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/sessionbeanref.gif"));
  public static final Icon anEntityEJBRefIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/entitybeanref.gif"));   
  public static final Icon aUserIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/user.gif"));
  public static final Icon aUserGroup = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/usergroup.gif"));
  public static final Icon aNewIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/new.gif"));
  public static final Icon anOpenIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/open.gif"));
  public static final Icon aSaveIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/save.gif"));
  public static final Icon aCutIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/cut.gif"));  
  public static final Icon aCopyIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/copy.gif"));    
  public static final Icon aPasteIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/paste.gif"));  
  /**
   * The small and large variants are separate GIFs. ImageIcon reports the dimensions of the image
   * it loaded and does no scaling, so the on-screen size comes from the file itself.
   */
  public static final Icon aJarSmallIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/ejbJar16x16.gif"));
  public static final Icon aJarLargeIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/ejbJar32x32.gif"));
  /**
   * Reuses the user-group file, and the next field reuses the user file. As with the other
   * repeated paths, each field is still its own ImageIcon object, so identity checks tell them
   * apart from aUserGroup and aUserIcon.
   */
  public static final Icon aClientJarIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/usergroup.gif"));
  public static final Icon aClientIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/user.gif"));
  public static final Icon aWebIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/servlet.gif"));
  public static final Icon aWarIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/sharedweb.gif"));
  public static final Icon anEarIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/package.gif"));  
  public static final Icon aPropertiesIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/properties.gif"));
  public static final Icon aSetIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/set.gif"));
  public static final Icon aSetAllIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/setall.gif"));
  public static final Icon aRemoveIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/beanremove.gif"));
  public static final Icon anInstallIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/beaninstall.gif"));
  public static final Icon aRestoreIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/restore.gif"));
  public static final Icon anExport =new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/export.gif"));
  public static final Icon warnIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/warn.gif"));
  /**
   * Points at the same file as aSchemaIcon, so the two look the same on screen. Only the object
   * reference distinguishes them.
   */
  public static final Icon aDefaultIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/schema.gif"));  
  public static final Icon serverIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/service.gif"));
  public static final Icon containerIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/servicegroup.gif"));
  public static final Icon applicationIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/small_red.gif"));
  public static final Icon componentIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/small_blue.gif"));  
  /**
   * From here through upgradingIcon every field names a different file, so none of these share a
   * picture, unlike the user and lock icons above.
   */
  public static final Icon startedIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/started.gif"));
  public static final Icon startingIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/starting.gif"));
  public static final Icon stoppedIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/stopped.gif"));
  public static final Icon stoppingIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/stopping.gif"));
  //implicitly stopped
  public static final Icon implicit_stoppedIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/implicit_stopped.gif"));
  public static final Icon upgradingIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/upgrade.gif"));
  public static final Icon filterIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/filter.gif"));
  public static final Icon listenerIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/listener.gif"));
  public static final Icon servletJspIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/jspservlet.gif"));
  //connector
  public static final Icon adapterIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/connector.gif"));
  /**
   * By the time this last initializer runs, imageHolderClass was set long before, so like every
   * icon after the first it takes the cached branch. A new icon belongs above the closing brace in
   * the same form, and the resource it names must exist, because one missing file fails
   * initialization of the class as a whole.
   */
  public static final Icon globalWebXmlIcon = new ImageIcon((imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.ImageHolder")) : imageHolderClass).getResource("images/file.gif"));
  
}
