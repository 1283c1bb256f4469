package com.sap.engine.lib.security.domain;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.security.PermissionStorageConnector;
import com.sap.engine.lib.security.ProtectedPermissionCollection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.SocketPermission;
import java.net.URL;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.PropertyPermission;
import java.util.Vector;

/**
 *
 * Creates ProtectionDomains for codes.
 *
 */

public class ProtectionDomainFactory {

  /**
   * Incremented only while registering a domain with a null name, so anonymous names are unique
   * per factory instance.
   */
  private int anonymousDomainCounter = 0;

  /**
   * Holds WeakReferences, so domains that are no longer used elsewhere can be collected;
   * optimize() removes the cleared entries.
   */
  private Vector protectionDomains = new Vector();
  private static Policy policy = null;

  private static ProtectionDomainFactory factory = null;
  private static PermissionStorageConnector storageConnector = null;
  private static String rootDirFile = null;
  private static String appsDirFile = null;

  public final static String SDA_SECURITY_SERVICE_NAME = "services/security/security.jar";
  public final static String FS_SECURITY_SERVICE_NAME = "services/security.jar";

  /**
   * Helper permissions for the apps.
   */
  private final static Permission LOAD_LIBRARY            = new RuntimePermission("loadLibrary", null);
  private final static Permission QUEUE_PRINT_JOB         = new RuntimePermission("queuePrintJob", null);
  private final static Permission SOCKET_CONNECT          = new SocketPermission("*", "connect");
  private final static Permission ACCESS_CURRENT_DIR      = new FilePermission("*", "read,write");
  private final static Permission READ_ALL_PROPERTIES     = new PropertyPermission("*", "read");

  public static void setAppsDir(String rootAppsDir) throws java.io.IOException {
    // Stored in canonical form so that encodeDomainName can strip it as a prefix from canonical
    // paths.
    appsDirFile = new File(rootAppsDir).getCanonicalPath();

    if (storageConnector != null) {
      storageConnector.setApplicationsDir(appsDirFile);
    }
  }


  public static String getAppsDir() {
    return appsDirFile;
  }

  /**
   * Either setter may be called first; whichever runs second passes the apps dir to the connector.
   */
  public static void setPermissionCollectionOperator(PermissionStorageConnector operator) throws Exception {
    storageConnector = operator;
    if (appsDirFile != null) {
      storageConnector.setApplicationsDir(appsDirFile);
    }
  }

  private ProtectionDomainFactory() {
    // The policy is fetched under doPrivileged so that callers do not need the getPolicy
    // permission.
    AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {
        policy = Policy.getPolicy();
        return null;
      }
    });

    try {
      rootDirFile = new File(SystemProperties.getProperty("user.dir") + File.separator + "bin").getCanonicalPath();
    } catch (java.io.IOException ioe) {
      if (storageConnector != null) {
        storageConnector.logNotice("[protection domain factory] unable to get root directory:\n" + getStackTrace(ioe));
      }
    }
  }


  public static synchronized ProtectionDomainFactory getFactory() {
    if (factory == null) {
      factory = new ProtectionDomainFactory();
    }

    return factory;
  }


  public static String encodeDomainName(String domain) {
    String result = domain;
    try {
      if (appsDirFile != null) {
        if (domain.startsWith(appsDirFile + File.separator)) {
          // The +1 also removes the separator after the prefix: with prefix /a/apps, /a/apps/x
          // becomes x.
          result = domain.substring(appsDirFile.length()+1);
        } else if (domain.startsWith(rootDirFile)) {
          result = domain.substring(rootDirFile.length()+1);
        }
      } else if (domain.startsWith(rootDirFile)) {
        result = domain.substring(rootDirFile.length()+1);
      }
    } catch (Exception ioe) {
      if (storageConnector != null) {
        storageConnector.logNotice("cutDomainName[" + domain + "]:\n" + getStackTrace(ioe));
      }
    }
    // Backslashes become forward slashes, so names match across platforms.
    return result.replace('\\', '/');
  }


  /**
   * Gets a permission domain that has the code source set. When missing, null is returned.
   *
   * @param code Code source to find protection domain for.
   * @return Protection domain for the specified cod or null if missing.
   */
  public synchronized ProtectionDomain getProtectionDomain(CodeSource code) {
    ProtectionDomain domain = null;
    // Canonicalised the same way as at registration, so equals compares like with like.
    code = getCanonical(code);

    optimize();

    for (int i=0; i<protectionDomains.size(); i++) {
      domain = getProtectionDomainAt(i);
      if (domain instanceof ProtectedProtectionDomain) {
        if (code.equals(domain.getCodeSource())) {
          return domain;
        }
      }
    }

    return null;
  }


  /**
   * Gets a permission domain that has the name of the owner application. When missing, null is returned.
   *
   * @param name Domain owner application name.
   * @return Protection domain by name or null if missing.
   */
  public synchronized ProtectionDomain getProtectionDomain(String name) {
    name = encodeDomainName(name);

    ProtectionDomain domain = null;

    optimize();

    for (int i=0; i<protectionDomains.size(); i++) {
      domain = getProtectionDomainAt(i);
      if (domain instanceof ProtectedProtectionDomain) {
        if (name.equals(((ProtectedProtectionDomain)domain).getName())) {
          return domain;
        }
      }
    }

    return null;
  }


  /**
   * Creates (when missing) an ProtectionDomain for the code given. When exists
   * new domain is not created. The domain is stored for further users
   *
   * @param name Domain name. When specified null, the canonical path of the
   *     code source location is used.
   * @param codeSource The code source to be specified as a code source of the protection domain.
   * @return A new protection domain or existing one if previously created for the specified code.
   * @throws SecurityException The domain could not be created.
   */
  public ProtectionDomain registerApplicationProtectionDomain(String name, CodeSource codeSource) throws SecurityException {
    // Application domains are named by the canonical path of their location, which
    // encodeDomainName then makes relative.
    if (name == null) {
      try {
        name = new File(codeSource.getLocation().getFile()).getCanonicalPath();
      } catch (IOException e) {
        throw new SecurityException(e.toString());
      }
    }
    return registerProtectionDomain(name, codeSource, true);
  }


  /**
   * Creates (when missing) an ProtectionDomain for the code given. When exists
   * new domain is not created. The domain is stored for further users
   *
   * @param name Domain name. When specified null, new name for domain
   *     will be generated in the form of #anonymous<serial_number>.
   * @param codeSource The code source to be specified as a code source of the protection domain.
   * @return A new protection domain or existing one if previously created for the specified code.
   * @throws SecurityException The domain could not be created.
   */
  public ProtectionDomain registerProtectionDomain(String name, CodeSource codeSource) throws SecurityException {
    return registerProtectionDomain(name, codeSource, false);
  }


  /**
   * Creates (when missing) an ProtectionDomain for the code given. When exists
   * new domain is not created. The domain is stored for further users
   *
   * @param name Domain name. When specified null, new name for domain
   *     will be generated in the form of #anonymous<serial_number>.
   * @param codeSource The code source to be specified as a code source of the protection domain.
   * @param isApplicationDomain Whether the helper permissions for the apps are added.
   * @return A new protection domain or existing one if previously created for the specified code.
   * @throws SecurityException The domain could not be created.
   */
  private synchronized ProtectionDomain registerProtectionDomain(String name, CodeSource codeSource, boolean isApplicationDomain) throws SecurityException {
    ProtectionDomain domain = null;
    codeSource = getCanonical(codeSource);

    optimize();

    if (name == null) {
      this.anonymousDomainCounter++;
      name = "#anonymous" + this.anonymousDomainCounter;
    }

    name = encodeDomainName(name);
    // The lookup reuses this monitor, which this method already holds, so the lookup and the
    // registration below happen as one step.
    domain = getProtectionDomain(name);

    if (domain != null) {
      if (domain.getCodeSource() != null) {
        // A name already bound to a different code source is not returned; a new domain is created
        // and added alongside it.
        if (!codeSource.equals(domain.getCodeSource())) {
          domain = null;
        } // else domain found and code sources are equal.
      } // else domain found - no code source defined.
    } // else Missing domain
    if (domain != null) {
      return domain;
    }

    try {
      PermissionCollection permissions = null;
      if (storageConnector != null) {
        permissions = storageConnector.getPermissionCollection(name, codeSource);
        if (permissions == null) {
          // Falls back to the global policy when the connector has no stored permissions for this
          // domain.
          permissions = policy.getPermissions(codeSource);
        }
      } else  {
        permissions = policy.getPermissions(codeSource);
      }
      if (isApplicationDomain) {
        // Added before the domain is built and its permissions are locked below, so they cannot be
        // added afterwards.
        permissions.add(LOAD_LIBRARY);
        permissions.add(QUEUE_PRINT_JOB);
        permissions.add(SOCKET_CONNECT);
        permissions.add(ACCESS_CURRENT_DIR);
        permissions.add(READ_ALL_PROPERTIES);
      }
      domain = new ProtectedProtectionDomain(this, name, codeSource, permissions, isApplicationDomain);
      this.protectionDomains.add(new WeakReference(domain));

      if (storageConnector != null) {
        Exception result = (Exception)AccessController.doPrivileged(
                                new LockPermissionCollectionAction(
                                        (ProtectedPermissionCollection)domain.getPermissions()));
        if (result != null) {
          // Lock failure comes back as a returned value rather than a thrown one; it is rethrown
          // here and wrapped as a SecurityException.
          throw result;
        }
      }
    } catch (SecurityException ex) {
      throw ex;
    } catch (Exception ex) {
      // Only the message is kept; the original exception type and stack trace are lost.
      throw new SecurityException(ex.getMessage());
    }
    return domain;
  }





  /**
   * Returns all existing protection domains.
   *
   * @return All existing protection domains.
   */
  public synchronized ProtectionDomain[] getProtectionDomains() {
    optimize();

    ProtectionDomain[] result = new ProtectionDomain[protectionDomains.size()];
    for (int i=0; i<result.length; i++) {
      result[i] = getProtectionDomainAt(i);
    }
    return result;
  }


  /**
   * Returns the names of all existing protection domains.
   *
   * @return The names of all existing protection domains.
   */
  public synchronized String[] getProtectionDomainsNames() {
    optimize();

    Vector names = new Vector();
    for (int i=0; i<protectionDomains.size(); i++) {
      // optimize() has just removed cleared references, but a domain can still be collected before
      // this read and give null, so such entries are skipped.
      ProtectedProtectionDomain domain = getProtectionDomainAt(i);
      if (domain != null) {
        names.add(domain.getName());
      }
    }
    return (String[])names.toArray(new String[names.size()]);
  }


  /**
   * Returns the CodeSources of all existing protection domains.
   *
   * @return The CodeSources of all existing protection domains.
   */
  public synchronized CodeSource[] getProtectionDomainsCodeSources() {
    optimize();

    Vector codeSources = new Vector();
    for (int i=0; i<protectionDomains.size(); i++) {
      ProtectedProtectionDomain domain = getProtectionDomainAt(i);
      if (domain != null) {
        codeSources.add(domain.getCodeSource());
      }
    }
    return (CodeSource[])codeSources.toArray(new CodeSource[codeSources.size()]);
  }


  public ProtectionDomain[] getProtectionDomainStack() {
    return getProtectionDomainStack1();
  }


  static private Field field = null;
  static {
    // reflective access to the private domain array of AccessControlContext
    field = (Field)AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {
        try {
          // Reads the private context field of AccessControlContext; if this fails the field stays
          // null, and stack lookups return an empty array.
          Field f = classForName("java.security.AccessControlContext").getDeclaredField("context");
          f.setAccessible(true);
          return f;
        } catch (Throwable t) {
          return null;
        }
      }

      Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
    });
  }


  public static ProtectionDomain[] getNativeProtectionDomainStack() {
    final AccessControlContext context = AccessController.getContext();
    Object result = AccessController.doPrivileged(new PrivilegedAction() {
      public Object run () {
        try {
          // Any failure, including a null field or a null context, is returned as the result
          // instead of being thrown.
          return field.get(context);
        } catch (Throwable t) {
          return t;
        }
      }
    });
    if (result == null || result instanceof Throwable) {
      return new ProtectionDomain[0];
    }

    return (ProtectionDomain[])result;
  }


  public static ProtectionDomain[] getProtectionDomainStack1() {
    ProtectionDomain[] p = getNativeProtectionDomainStack();
    int n = 0;
    for (int i=0; i<p.length; i++) {
      // Only domains with a ProtectedPermissionCollection are kept; others are nulled out in
      // place, in the array returned by the native lookup.
      if (!(p[i].getPermissions() instanceof ProtectedPermissionCollection)) {
        p[i] = null;
      } else {
        n++;
      }
    }
    ProtectionDomain[] result = new ProtectionDomain[n];
    int counter = 0;
    for (int i=0; i<p.length; i++) {
      if (p[i] != null) {
        // Each kept entry is swapped for this factory's registered domain with the same code
        // source; it can be null if none is found.
        result[counter++] = getFactory().getProtectionDomain(p[i].getCodeSource());
      }
    }
    return result;
  }


  /**
   * Removes a stored domain.
   */
  public void removeStoredProtectionDomain(String domainName) {
    if (storageConnector != null) {
      storageConnector.logNotice("removed stored domain[" + domainName + "]");
      // The connector is given the encoded name, matching the names used in registration.
      storageConnector.unregisterProtectionDomain(encodeDomainName(domainName));
    }
    removeProtectionDomain(domainName);
  }


  /**
   * Removes domain.
   */
  public synchronized void removeProtectionDomain(String nameDomain) {
    nameDomain = encodeDomainName(nameDomain);

    ProtectedProtectionDomain domain = null;
    optimize();

    for (int i=0; i<protectionDomains.size(); i++) {
      try {
        domain = getProtectionDomainAt(i);
        if (domain.getName().equals(nameDomain)) {
          // Only the first match is removed; this is safe because the loop returns right away.
          protectionDomains.remove(i);
          return;
        }
      } catch (Exception ioe) {
        if (storageConnector != null) {
          storageConnector.logNotice("removeDomain[" + nameDomain + "]:\n" + getStackTrace(ioe));
        }
      }
    }
  }


  /**
   * Builds a file: URL from the canonical path so that different spellings of one location compare
   * equal; on any failure the input is returned unchanged.
   */
  private final CodeSource getCanonical(CodeSource code) {
    try {
      URL url = code.getLocation();
      String file = url.getFile();
      if (new File(file).isAbsolute()) {
        file = new File(file).getCanonicalPath();
      } else {
        // Relative paths are resolved against the working directory.
        file = new File(".", file).getCanonicalPath();
      }
      URL canonical = new URL("file:" + file);
      return new CodeSource(canonical, code.getCertificates());
    } catch (Exception ex) {
    }
    return code;
  }


  private final void optimize() {
    // drops references whose domains have been garbage collected
    for (int i=0; i<protectionDomains.size(); i++) {
      if (getProtectionDomainAt(i) == null) {
        protectionDomains.remove(i);
        // Steps the index back so the element that shifted into this slot is still checked.
        i--;
      }
    }
  }


  private final ProtectedProtectionDomain getProtectionDomainAt(int position) {
    return (ProtectedProtectionDomain)(((WeakReference)protectionDomains.elementAt(position)).get());
  }


  /**
   * Gets stacktrace.
   *
   * @param t The throwable whose stack trace is printed.
   * @return Stacktrace as string.
   */
  private final static String getStackTrace(Throwable t) {
    ByteArrayOutputStream ostr = new ByteArrayOutputStream();
    t.printStackTrace(new PrintStream(ostr));
    return ostr.toString();
  }

}
