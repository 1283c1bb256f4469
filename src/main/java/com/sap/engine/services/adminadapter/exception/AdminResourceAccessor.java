package com.sap.engine.services.adminadapter.exception;

import com.sap.localization.ResourceAccessor;

/**
 * This is the <code>ResourceAccessor</code> subclass for the administration adapter.<br>
 *
 */
public class AdminResourceAccessor extends ResourceAccessor {

  /**
   * The name of the ResourceBundle containing the message texts for the objects
   * of the administration adapter.
   * @see java.util.ResourceBundle
   */
  private final static String BUNDLE_NAME =  new StringBuffer().append((AdminResourceAccessor.adminResourceAccessorClass == null ? (adminResourceAccessorClass = classForName("com.sap.engine.services.adminadapter.exception.AdminResourceAccessor")) : AdminResourceAccessor.adminResourceAccessorClass).getPackage().getName()).append(".AdminResourceBundle").toString();
  /**
   * Built during class initialization, after BUNDLE_NAME, because the static fields are
   * initialized in source order.
   */
  final static private AdminResourceAccessor instance = new AdminResourceAccessor();
  /**
   * Creates a new <code>AdminResourceAccessor</code> for the administration adapter.
   */
  private AdminResourceAccessor() {
    // The bundle name is the package of this class plus ".AdminResourceBundle".
    super(BUNDLE_NAME);
  }

  public static AdminResourceAccessor getInstance() {
	  return instance;
  }
  /**
   * Caches the Class object used to derive BUNDLE_NAME; it is set on first use during static
   * initialization.
   */
  static Class adminResourceAccessorClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so that it can be thrown
   * from a static initializer.
   */
  static Class classForName(String className){
    try{
      return Class.forName(className);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
