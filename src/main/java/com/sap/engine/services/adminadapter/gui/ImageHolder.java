/*
 * Builds a fixed set of Swing icons once, while the class is initialized, and exposes them as
 * public static constants for the GUI. Each icon is loaded from a `.gif` resource resolved
 * relative to this class's package, so the images must sit in an `images` folder beside the class
 * on the classpath. The shared static `holderClass` caches the `Class` object that does the
 * resolving. It is looked up once through `classForName` by the first icon initializer and reused
 * by every later one. Field initializers run top to bottom, so the cache field must stay declared
 * above the icons.
 */
package com.sap.engine.services.adminadapter.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * 
 * Used as an entity which gives access to the icons and images 
 * used in the GUI.
 */
public class ImageHolder {

  /**
   * Cache for the `Class` used to resolve resource paths, filled lazily by the first icon
   * initializer that finds it null. Because the explicit null assignment runs before any icon
   * initializer, each icon after the first reuses the cached value instead of repeating the
   * lookup. It is package-visible and not final, so code in this package could overwrite it. Only
   * icons initialized afterwards would see that change.
   */
  static Class holderClass = null;

  /**
   * Looks a class up by name for use inside static field initializers. Those initializers cannot
   * throw checked exceptions, so `ClassNotFoundException` is rethrown as the unchecked
   * `NoClassDefFoundError`. That error keeps only the original message and not the original
   * exception as cause. Thrown during class initialization, it makes the whole class unusable.
   */
  static Class classForName(String className) {
    // Every caller in this class passes the fully qualified name of this same class, so the lookup
    // targets the class that is currently being initialized.
    try{
      // `Class.forName` with one argument initializes the class through the caller's class loader.
      // Here that class is already under initialization on this thread, so the call returns it
      // without starting initialization again.
      return Class.forName(className);
    }catch(ClassNotFoundException cnfe){
      // Only the message text survives into the error; the stack trace of the lookup failure is
      // lost.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Each initializer evaluates the conditional first: if `holderClass` is still null, it assigns
   * the looked-up class and uses it, otherwise it uses the cached one. For `loginIcon`, the first
   * constant, the lookup runs and `getResource("images/login.gif")` resolves to
   * `com/sap/engine/services/adminadapter/gui/images/login.gif`, because a path without a leading
   * slash is taken relative to the class's package. If a resource is absent, `getResource` yields
   * null. `ImageIcon`'s URL constructor does not accept null, so a single missing image fails the
   * initialization of the whole class. These constants are typed as `ImageIcon`, so callers can
   * use `getImage` and other `ImageIcon` methods directly. Two fields that load the same file get
   * separate instances; `serviceStopIcon` here and `aServiceStopped` below both load
   * `servicestopped.gif`.
   */
  public static final ImageIcon loginIcon           = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/login.gif")),
                                logoutIcon 	        = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/logout.gif")),
                                propertiesIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/properties.gif")),
                                tabViewIcon         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/tabview.gif")),
                                clusterViewIcon     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/clusterview.gif")),
                                elementViewIcon     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/elementview.gif")),
                                exitIcon            = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/exit.gif")),
                                helpIcon            = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/help.gif")),
                                bigLogoIcon         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/logoSW.gif")),
                                expandTreeIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/expandtree.gif")),
                                colapsTreeIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/colapstree.gif")),
                                clusterIcon 	      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/cluster.gif")),
                                dispatcherIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/dispatcher.gif")),
                                serverIcon          = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/server.gif")),
                                dispatcherDebugIcon = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/dispatcher_debug.gif")),
                                serverDebugIcon     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/server_debug.gif")),
                                managersGrIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/managersgroup.gif")),
                                managerIcon         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/manager.gif")),
                                servicesGrIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicesgroup.gif")),
		                            serviceRunIcon      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicerunning.gif")),
		                            serviceStopIcon     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicestopped.gif")),
                                serviceNAIcon       = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicena.gif")),
                                interfacesGrIcon    = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/interface_group.gif")),
                                interfaceIcon       = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/interface.gif")),
                                librariesGrIcon     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/library_group.gif")),
                                libraryIcon         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/library.gif")),
                                checkChecked        = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/checkChecked.gif")),
                                checkCustom         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/checkCustom.gif")),
                                checkUnchecked      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/checkUnchecked.gif")),
                                archiveIcon         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/archive.gif")),    
                                startServiceIcon    = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/startservice.gif")),
                                stopServiceIcon     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/stopservice.gif")),
                                rebootIcon          = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/reboot.gif")),
                                shutDownIcon        = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/shutdown.gif")),
                                setIcon             = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/set.gif")),
                                resetIcon           = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/reset.gif")),
                                undoIcon            = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/undo.gif")),
                                redoIcon            = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/redo.gif")),
                                clearIcon           = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/clear.gif")),
                                detailsOn           = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/details_on.gif")),
                                detailsOff          = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/details_off.gif"));
  /**
   * These constants are built the same way but declared as `Icon`, so callers see only the `Icon`
   * interface and must cast before using `ImageIcon` methods. `aSecRoleIcon` and `aSecRoleGroup`
   * load the same `lock.gif` into two distinct objects, so comparing them by reference gives
   * false. Adding a new icon means adding one more initializer of this same form to either list;
   * its position among the fields does not matter as long as it stays below `holderClass`.
   */
  public static final Icon      aServiceIcon        = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/service.gif")),
                                aServiceGroup       = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicegroup.gif")),
                                aServiceStopped     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicestopped.gif")),
                                aServiceSuspend     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/servicesuspend.gif")),
                                aMethodRed          = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/small_red.gif")),
                                aMethodBlue         = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/small_blue.gif")),
                                anInterfaceRed      = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/big_red.gif")),
                                anInterfaceBlue     = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/big_blue.gif")),
                                aSecRoleIcon        = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/lock.gif")),
                                aSecRoleGroup       = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/lock.gif")),
                                aUserIcon           = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/user.gif")),
                                aUserGroup          = new ImageIcon((holderClass == null? holderClass = classForName("com.sap.engine.services.adminadapter.gui.ImageHolder"): holderClass).getResource("images/usergroup.gif"));
  
}
