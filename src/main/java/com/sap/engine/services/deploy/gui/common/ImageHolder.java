/*
 * Builds a fixed set of Swing icons once, when the class is first initialized, and exposes each as
 * a public static final field so GUI code anywhere can share the same Icon objects. Every icon
 * initializer finds its GIF through this class's own Class object. The first initializer looks
 * that object up by name with loadClass and caches it in imageHolderClass, and each later one
 * reuses the cached value. Relative resource names resolve against this class's package, so all
 * images come from an images folder beside the class on the classpath. Everything runs in textual
 * static-initializer order, which is why the cache field must keep having no initializer of its
 * own.
 */
package com.sap.engine.services.deploy.gui.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Has no instance state and no constructor logic; only the 85 static icon constants and the cached
 * Class object matter. A new icon needs one more field in the same form, plus its GIF placed in
 * the images folder next to this class, or class initialization fails as described below.
 */
public class ImageHolder {

  /**
   * Looks up a class by its binary name through the loader that defined ImageHolder, which is the
   * loader Class.forName(String) picks when called from here. It returns a Class instead of
   * throwing a checked exception, because field initializers such as the icon constants cannot
   * declare ClassNotFoundException. It is package-private, so other classes in this package can
   * call it too.
   */
  static Class loadClass(String className) {
    try {
      // Each call made here passes ImageHolder's own name while ImageHolder is still being
      // initialized by this thread. The JVM treats that as a recursive initialization request and
      // returns the Class at once, rather than starting initialization again or blocking on
      // itself.
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // Turns the checked failure into an unchecked Error that carries over only the original
      // message; the ClassNotFoundException is not attached as a cause. Because it is an Error, a
      // static initializer rethrows it unwrapped, and ImageHolder is then marked unusable for the
      // rest of the run.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * First icon initializer: imageHolderClass still holds its default null, so the conditional
   * calls loadClass and stores the result before using it. getResource resolves the relative name
   * against this class's package. For example, images/service.gif becomes
   * com/sap/engine/services/deploy/gui/common/images/service.gif on the classpath, and ImageIcon
   * loads that image before the constructor returns.
   */
  public static final Icon aServiceIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/service.gif"));
  /**
   * From here on the cache is set, so the conditional takes its second branch and no further
   * lookup by name happens. Because every initializer keeps the loadClass branch, the fields can
   * be reordered and whichever comes first still fills the cache.
   */
  public static final Icon aServiceGroup = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/servicegroup.gif"));
  /**
   * If a named GIF is absent, getResource returns null and the ImageIcon(URL) constructor fails on
   * it. That aborts the whole static initialization, so ImageHolder becomes unusable as a whole,
   * not just the one icon.
   */
  public static final Icon aServiceStopped = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/servicestopped.gif"));
  public static final Icon aServiceSuspend = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/servicesuspend.gif"));
  /**
   * aMethodRed and aMethodBlue load the small_ files, while anInterfaceRed and anInterfaceBlue
   * below load the big_ files of the same colours. The file name is the only thing that ties each
   * field to its image.
   */
  public static final Icon aMethodRed = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/small_red.gif"));
  public static final Icon aMethodBlue = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/small_blue.gif"));
  /**
   * Shares mailsessionref.gif with aMailSessionRefIcon. The two fields still hold separate
   * ImageIcon objects, each loading the file itself, so comparing them with == gives false.
   */
  public static final Icon onMessageIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/mailsessionref.gif"));
  /**
   * Shares cube_group.gif with aMethodGroup, as two separate ImageIcon objects built from the same
   * file.
   */
  public static final Icon aBeanClassIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/cube_group.gif"));
  /**
   * The big_ pair follows the same lookup as every other field; only the resource name differs
   * from the small_ pair above.
   */
  public static final Icon anInterfaceRed = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/big_red.gif"));
  public static final Icon anInterfaceBlue = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/big_blue.gif"));
  /**
   * lock.gif backs three fields: this one, aSecRoleGroup and aRoleNameIcon. Replacing that one
   * file changes all three, while pointing a single field at a new file changes only that field.
   */
  public static final Icon aSecRoleIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/lock.gif"));
  public static final Icon aSecRoleGroup = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/lock.gif"));
  public static final Icon aSecRoleReference = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/role_reference.gif"));
  public static final Icon aReferenceIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/reference.gif"));
  public static final Icon aUserIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/user.gif"));
  public static final Icon aUserGroup = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/usergroup.gif"));
  public static final Icon aWebRunAsIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/webRunAs.gif"));
  /**
   * servlet.gif backs three fields: aServletDescr, aServletMap and aSecConstrIcon. Each gets its
   * own ImageIcon loaded from the same file.
   */
  public static final Icon aServletDescr = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/servlet.gif"));
  public static final Icon anInitParam = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/initparam.gif"));
  public static final Icon aServletMap = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/servlet.gif"));
  public static final Icon aMIMEMap = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/mime.gif"));
  public static final Icon aTagIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/taglibrary.gif"));
  public static final Icon anErrorIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/errorpage.gif"));
  public static final Icon aRoleNameIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/lock.gif"));
  public static final Icon aSecConstrIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/servlet.gif"));
  /**
   * Each ImageIcon here is built with only a URL, so its description is taken from that URL's text
   * form rather than from a separate label.
   */
  public static final Icon aWebResourceIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/webresources.gif"));
  public static final Icon aMethodGroup = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/cube_group.gif"));
  public static final Icon aDataSourceRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/datasourceref.gif"));
  public static final Icon aMailSessionRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/mailsessionref.gif"));
  public static final Icon aQueueConnRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/queueconnref.gif"));
  public static final Icon aTopicConnRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/topicconnref.gif"));
  public static final Icon aConnFactoryRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/connect.gif"));
  public static final Icon aURLRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/url.gif"));
  public static final Icon aSessionEJBRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/sessionbeanref.gif"));
  public static final Icon anEntityEJBRefIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/entitybeanref.gif"));
  /**
   * The field name and the file name are independent, so renaming a field needs no change to the
   * images folder and renaming a file needs only this string changed.
   */
  public static final Icon aSchemaIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/schema.gif"));
  public static final Icon aTableIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/table.gif"));
  /**
   * anEJBeanIcon and anEJBeanBigIcon load two different files, bean.gif and bean_32x32.gif.
   * Nothing in this class scales an image, so each size has to exist as its own GIF.
   */
  public static final Icon anEJBeanIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/bean.gif"));
  public static final Icon aBeanRunAsIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/beanRunAs.gif"));
  public static final Icon anEJBeanBigIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/bean_32x32.gif"));
  /**
   * These icons are loaded in the same pass as all the others. The first access to any field of
   * ImageHolder therefore pays for reading all 85 images, not just the one used.
   */
  public static final Icon aNewIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/new.gif"));
  public static final Icon anOpenIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/open.gif"));
  public static final Icon aSaveIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/save.gif"));
  public static final Icon aCutIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/cut.gif"));
  public static final Icon aCopyIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/copy.gif"));
  public static final Icon aPasteIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/paste.gif"));
  /**
   * Like the bean pair, the small and large jar icons come from two separate files; neither is
   * derived from the other.
   */
  public static final Icon aJarSmallIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/ejbJar16x16.gif"));
  public static final Icon aJarLargeIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/ejbJar32x32.gif"));
  /**
   * Every field is final, so these icons cannot be swapped at runtime by assignment; a different
   * image means a different resource name here.
   */
  public static final Icon aPropertiesIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/properties.gif"));
  public static final Icon aSetIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/set.gif"));
  public static final Icon aSetAllIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/setall.gif"));
  public static final Icon aRemoveIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/beanremove.gif"));
  public static final Icon anInstallIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/beaninstall.gif"));
  public static final Icon aRestoreIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/restore.gif"));
  public static final Icon anExport = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/export.gif"));
  /**
   * Initialization runs under the JVM's class initialization lock. A second thread that touches
   * any field while the icons are still loading waits until all of them are built, rather than
   * seeing a null one.
   */
  public static final Icon warnIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/warn.gif"));
  public static final Icon aEnvironmentEntry = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/enventry.gif"));
  /**
   * The resource lookup goes through the class's loader, so the images must be packaged where that
   * loader can see them, next to the compiled class.
   */
  public static final Icon aResEnvReference = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/resenvref.gif"));
  public static final Icon aSecPermission = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/secperm.gif"));
  public static final Icon anAuthMechanism = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/authentication.gif"));
  public static final Icon aConfigProp = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/configprop.gif"));
  /**
   * Repeats the same lookup pattern; none of these initializers depends on the value of another
   * icon field, only on the shared Class cache.
   */
  public static final Icon applicationIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/applicationIcon.gif"));
  public static final Icon ejbIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/ejbIcon.gif"));
  public static final Icon webIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/webIcon.gif"));
  public static final Icon aRelation = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/relation.gif"));
  public static final Icon anIdentSubject = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/identity.gif"));
  public static final Icon compScopedRefs = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/compScopedRefs.gif"));
  /**
   * serviceRef.gif backs both serviceRef and aCompReference, as two independent ImageIcon objects.
   */
  public static final Icon serviceRef = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/serviceRef.gif"));
  public static final Icon webServiceTypeIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/webservice.gif"));
  public static final Icon refObjectIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/refObject.gif"));
  public static final Icon aCompReference = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/serviceRef.gif"));
  public static final Icon categoryObjectIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/categoryObject.gif"));
  public static final Icon jdbcObjectIcon = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/jdbc.gif"));
  /**
   * The resource string must match the file's exact spelling and case, as with
   * dataSoutceAliases.gif, because entry names inside a JAR are matched case-sensitively.
   */
  public static final Icon dataSoutceAliases = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/dataSoutceAliases.gif"));
  public static final Icon login = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/login.gif"));
  public static final Icon welcomePage = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/welcomepage.gif"));
  public static final Icon urlPattern = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/urlpattern.gif"));
  public static final Icon httpMethod = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/httpmethod.gif"));
  /**
   * As with the rest, a wrong path here fails initialization for the whole class, so any new or
   * renamed image needs its string checked against the images folder.
   */
  public static final Icon domain = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/domain.gif"));
  public static final Icon anAlias = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/alias.gif"));
  public static final Icon aLoader = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/loader.gif"));
  public static final Icon cookieApp = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/appCookie.gif"));
  public static final Icon cookieSession = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/sessionCookie.gif"));
  /**
   * aLocalFindMethod and aRemoteFindMethod are the last icons built; by then the cache still holds
   * the Class stored by the first initializer.
   */
  public static final Icon aLocalFindMethod = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/localFindMethod.gif"));
  public static final Icon aRemoteFindMethod = new ImageIcon((ImageHolder.imageHolderClass == null ? (imageHolderClass = loadClass("com.sap.engine.services.deploy.gui.common.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/remoteFindMethod.gif"));

  /**
   * Cache for ImageHolder's Class object, written by the first icon initializer and read by the
   * rest. It must stay without an initializer: static initializers run in textual order, so an
   * explicit value here would run only after every icon had been built. An explicit null would
   * then wipe the cached value. Until the first write it holds the default null, which the icon
   * initializers test for.
   */
  static Class imageHolderClass;
}
