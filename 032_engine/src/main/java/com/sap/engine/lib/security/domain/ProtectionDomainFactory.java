package com.sap.engine.lib.security.domain;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.lang.SWMRG;
import com.sap.engine.lib.security.PermissionStorageConnector;
import com.sap.engine.lib.security.ProtectedPermissionCollection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.SocketPermission;
import java.net.URL;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyPermission;
import java.util.Vector;

/**
 *
 * Class that create the protection domains as long as it maintain map with domains
 * and auxiliary cache for fast processing the stack traces.
 *
 *
 *
 */

public class ProtectionDomainFactory {

  /**
   * lock used for synchronization; write access is used for change the contents
   * of the all 3 hashtables; read access is used for only read the hashtables;
   *
   */
  private static final SWMRG synch_lock = new SWMRG();

  /**
   * synch:synch_lock
   * Hashtable that map the unique code sources to the protection domain instances;
   * to prevent the several instances of code source for a same physical location
   * the codesources are processed before relate them to domains - through the
   * getCanonical(~) method;
   */
  private static final Hashtable canonicalCodesourceToDomain = new Hashtable(201);

  /**
   * synch:synch_lock
   * Hashtable that map the original code source instances to the unique ones;
   * it is used by the getCanonical(~) method;
   */
  private static final Hashtable codesurceToCanonicalCodesource = new Hashtable(201);

  /**
   * synch:synch_lock
   * Hashtable that map the encoded (to application directory/bin) domain name
   * with the related standard (for all) original code source instances;
   * it is used for access to the domains through the names.
   */
  private static final Hashtable domainNameToCanonicalCodesource = new Hashtable(201);

  /**
   * The policy provider.
   */
  private static Policy policy = null;

  /**
   * The factory itself;
   */
  private static ProtectionDomainFactory factory = null;

  /**
   * The persistence operator.
   */
  private static PermissionStorageConnector storageConnector = null;

  /**
   * The path - canonical name of the engine bin directory;
   */
  private static String rootDirFile = null;
  private static String appsDirFile = null;

  public static final String SDA_SECURITY_SERVICE_NAME = "services/security/security.jar";

  public static final String FS_SECURITY_SERVICE_NAME = "services/security.jar";

  /**
   * The permissions which are dynamically added to all application domains:
   * loading libraries, queueing print jobs, connecting sockets, reading and
   * writing files in the current directory and reading all system properties.
   */
  private static final Permission LOAD_LIBRARY        = new RuntimePermission("loadLibrary", null);
  private static final Permission QUEUE_PRINT_JOB     = new RuntimePermission("queuePrintJob", null);
  private static final Permission SOCKET_CONNECT      = new  SocketPermission("*", "connect");
  /* user.dir */
  private static final Permission ACCESS_CURRENT_DIR  = new FilePermission("*", "read,write");
  /* system properties */
  private static final Permission READ_ALL_PROPERTIES = new PropertyPermission("*", "read");


  /**
   * The string comparator used in sorting and displaying lists of strings;
   */
  private static final StringComparator stringComparator = new StringComparator();
  /**
   * <CODE>PrintWriter</CODE> for writing debug messages;
   */
  static PrintWriter printer = null;
  /**
   * <CODE>boolean[static]</CODE> If the debug mode is on.
   */
  private static final boolean IN_DEBUG_MODE = false;


  /**
   * For internal debugging;
   *
   * @param message <CODE>String</CODE>
   */
  private static final void dump(final String message) {
    // IN_DEBUG_MODE is a false constant, so printer is never dereferenced and these calls cost
    // only the string building at the call site.
    if(! IN_DEBUG_MODE) {
      return;
    }

    printer.println(message);
  }

  /**
   * For internal debugging;
   * @param t <CODE>Throwable</CODE>
   */
  private static final void dump(final Throwable t) {
    if(! IN_DEBUG_MODE) {
      return;
    }

    printer.println("\t[Exception]: " + getStackTrace(t));
  }

  /**
   * This method sets the specified directory as
   * root for relative paths if specified.
   *
   * @param rootAppsDir <CODE>String</CODE>
   */
  public static void setAppsDir(String rootAppsDir) throws IOException {
	// The path is resolved to canonical form, so encodeDomainName's prefix test matches the
	// canonical paths built elsewhere. This and setPermissionCollectionOperator may be called in
	// either order; whichever runs second passes the directory to the connector.
	appsDirFile = new File(rootAppsDir).getCanonicalPath();
	if (storageConnector != null) {
	  storageConnector.setApplicationsDir(appsDirFile);
	}
  }

  /**
   * This method returns the current setting of the application dir.
   *
   * @return <CODE>String</CODE>
   */
  public static String getAppsDir() {
	return appsDirFile;
  }

  /**
   * This method attaches the persistence operator to
   * this factory.
   *
   * @param operator PermissionStorageConnector
   */
  public static void setPermissionCollectionOperator(PermissionStorageConnector operator) throws Exception {
	// Replacing the connector changes where later registrations read permissions from and where
	// they log. Domains already registered keep what they have.
	storageConnector = operator;
	if (appsDirFile != null) {
	  storageConnector.setApplicationsDir(appsDirFile);
	}
  }

  /**
   * The default (private) constructor of the class.
   */
  private ProtectionDomainFactory() {

    // getting the security permissions in privileged mode;
    AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {
        // The policy is read once, with the factory's privileges, and used for every registration
        // from then on.
        policy = Policy.getPolicy();

        return null;
      }
    });

    // rootDirFile stays null if canonicalization fails. encodeDomainName then leaves names that
    // are not under the applications directory unchanged.
    final String defaultRootDirectory = SystemProperties.getProperty("user.dir") + File.separator + "bin";

    try {
      // getting canonical root directory for this engine installation
      rootDirFile = new File(defaultRootDirectory).getCanonicalPath();
    } catch(IOException ioe) {
      if (storageConnector != null) {
        storageConnector.logNotice(
          "[protection domain factory] unable to get root directory:\n"
          + getStackTrace(ioe)
        );
      }
    }
  }

  /**
   * Gets the protection domain factory - in fact the factory itself.
   *
   * @return <CODE>ProtectionDomainFactory</CODE>
   */
  public static synchronized ProtectionDomainFactory getFactory() {

    // The class monitor makes sure only one factory is ever constructed, and with it only one read
    // of the policy.
    return factory == null
      ? factory = new ProtectionDomainFactory()
      : factory;
  }

  /**
   * Encodes the domain name - the leading applications directory or bin
   * directory is stripped from the name and the backslashes are replaced
   * with slashes.
   *
   * @param domain <CODE>String</CODE> - to be encoded
   * @return <CODE>String</CODE> - the encoded domain name
   */
  public static final String encodeDomainName(String domain) {

    String result = domain;
    try {
		if (appsDirFile != null) {
		  // The substring skips the directory plus one separator character. For example, with
		  // appsDirFile "/e/apps", the name "/e/apps/x/y.jar" becomes "x/y.jar". The applications
		  // directory is tested before the bin directory, so it wins when one lies inside the
		  // other.
		  if (domain.startsWith(appsDirFile + File.separator) || domain.startsWith(appsDirFile + "/")) {
			result = domain.substring(appsDirFile.length() + 1);
		  } else if (domain.startsWith(rootDirFile + File.separator) || domain.startsWith(rootDirFile + "/")) {
			result = domain.substring(rootDirFile.length() + 1);
		  }
		} else {
		  if (domain.startsWith(rootDirFile + File.separator) || domain.startsWith(rootDirFile + "/")) {
			result = domain.substring(rootDirFile.length() + 1);
		  }
		}
    } catch(Exception ioe) {
      if (storageConnector != null) {
        storageConnector.logNotice(
          "encodeDomainName["
          + domain
          + "]:\n"
          + getStackTrace(ioe)
        );
      }
    }

    // Backslashes become slashes, so "x\\y.jar" and "x/y.jar" map to the same key in
    // domainNameToCanonicalCodesource.
    return result.replace('\\', '/');
  }

  /**
   * Gets the protection domain registered for the canonical form of
   * this code source.
   *
   * @param code <CODE>CodeSource</CODE>
   *
   * @return <CODE>ProtectionDomain</CODE> - the domain if there
   *  is associated one with this code source, otherwisw <CODE>null</CODE>
   */
  public static ProtectionDomain getProtectionDomain(CodeSource code) {

    // lock for read
    synch_lock.startRead();
    try {

      code = getCanonical(code);

      // Domains are held only through WeakReference. A collected domain yields null here, the same
      // as an unregistered one.
      WeakReference reference = (WeakReference) canonicalCodesourceToDomain.get(code);
      return reference == null ? null : (ProtectionDomain) reference.get();

    } finally {
      // unlock for read
      synch_lock.endRead();
    }
  }

  /**
   * Gets the protection domain registered with that name.
   *
   * @param name <CODE>String</CODE>
   * @return <CODE>ProtectionDomain</CODE>
   */
  public ProtectionDomain getProtectionDomain(String name) {

    // lock for read
    synch_lock.startRead();
    try {

      return getProtectionDomainUnsynchronized(name);

    } finally {
      // unlock for read
      synch_lock.endRead();

    }
  }

  /**
   * Gets the protection domain registered with name without synchronization
   * and write lock.
   *
   * @param name <CODE>String</CODE>
   * @return <CODE>ProtectionDomain</CODE>
   */
  private ProtectionDomain getProtectionDomainUnsynchronized(String name) {

    name = encodeDomainName(name);

    CodeSource code = (CodeSource) domainNameToCanonicalCodesource.get(name);
    if (code == null) {
      return null;
    } else {
      // A name mapping is always stored together with a code source entry, and removal drops the
      // code source entry only when no other name maps to it. That is why the get is dereferenced
      // without a null check.
      return (ProtectionDomain) ((WeakReference) canonicalCodesourceToDomain.get(code)).get();
    }
  }


  /**
   * Creates a protection domain for the code source given and store it in the
   * lists.
   *
   * @param name <CODE>String</CODE>
   * @param codeSource <CODE>CodeSource</CODE>
   * @return <CODE>ProtectionDomain</CODE>
   */
  public ProtectionDomain registerApplicationProtectionDomain(String name, CodeSource codeSource) throws SecurityException {

	if (name==null) {
	  try {
		// With no name given, the canonical file path of the code source location becomes the
		// name; encoding later strips the directory prefix. A location that cannot be resolved is
		// reported as SecurityException.
		name = new File(codeSource.getLocation().getFile()).getCanonicalPath();
	  } catch (IOException e) {
		throw new SecurityException(e.toString());
	  }
	}

	return registerProtectionDomain(name, codeSource, true);
  }

  /**
   * Creates a protection domain for the code source given and store it in the
   * lists.
   *
   * @param name <CODE>String</CODE>
   * @param codeSource <CODE>CodeSource</CODE>
   * @return <CODE>ProtectionDomain</CODE>
   */
  public ProtectionDomain registerProtectionDomain(String name, CodeSource codeSource) throws SecurityException {

	if (name==null) {
	  try {
		name = new File(codeSource.getLocation().getFile()).getCanonicalPath();
	  } catch (IOException e) {
		throw new SecurityException(e.toString());
	  }
	}

	return registerProtectionDomain(name, codeSource, false);
  }

  /**
   * Creates a protection domain for the code source given and store it in the
   * lists.
   *
   * @param name <CODE>String</CODE>
   * @param codeSource <CODE>CodeSource</CODE>
   * @param isApplicationDomain <CODE>boolean</CODE> if this is an application or service code source;
   * @return <CODE>ProtectionDomain</CODE>
   */
  private ProtectionDomain registerProtectionDomain(String name, CodeSource codeSource, boolean isApplicationDomain) throws SecurityException {

	  dump("registerDomain {");
	  // lock for write
	  synch_lock.startWrite();
	  try {

		dump("   name  : " + name);
		dump("   cs    : " + codeSource);
		dump("   is_app: " + isApplicationDomain);

		// find the protection domain in the hashtable
		ProtectionDomain domain = getProtectionDomainUnsynchronized(name);

		if(domain != null) {

		  dump("registerDomain } OK - cashed");
		  return domain;

		} else {

		  try {

			name = encodeDomainName(name);
			dump("  enc_name: " + name);
			codeSource = getCanonical(codeSource);
			dump("  cn_cs: " + codeSource);

			PermissionCollection permissions = null;

			// Permissions stored by the connector take precedence. The policy captured in the
			// constructor is consulted only when there is no connector or it has nothing stored
			// for this name.
			if (storageConnector != null) {
			  permissions = storageConnector.getPermissionCollection(name, codeSource);
			  if(permissions == null) {
				permissions = policy.getPermissions(codeSource);
			  }
			} else {
			  permissions = policy.getPermissions(codeSource);
			}

			// Only application domains get these five extra grants. Service domains keep exactly
			// what the storage connector or the policy returned. The grants go into the collection
			// before the domain is built and before the collection is locked further down.
			if(isApplicationDomain) {
			  permissions.add(LOAD_LIBRARY);
			  permissions.add(QUEUE_PRINT_JOB);
			  permissions.add(SOCKET_CONNECT);
			  permissions.add(ACCESS_CURRENT_DIR);
			  permissions.add(READ_ALL_PROPERTIES);
			}

			domain = new ProtectedProtectionDomain(
			  this
			  , name
			  , codeSource
			  , permissions
			  , isApplicationDomain
			);

			if (storageConnector != null) {
			  // Locking needs privileges, so it runs in doPrivileged and reports failure as a
			  // returned Exception rather than throwing. The cast assumes the domain's permissions
			  // are a ProtectedPermissionCollection whenever a connector is attached.
			  Exception result = (Exception) AccessController.doPrivileged(new LockPermissionCollectionAction((ProtectedPermissionCollection) domain.getPermissions()));
			  if (result != null) {
				// return only the exception from the "lock permissions" action;

				dump("registerDomain } EXC - lock permissions");
				throw result;
			  }
			}

			// map for the fast names retrieving concept used etc.;
			domainNameToCanonicalCodesource.put(name, codeSource);

			dump(
			  "  mapped ["
			  + name
			  + "  -> "
			  + codeSource
			  + "]"
			);

			// collect in "Codesource -> Domain" map;
			// this map is used for looking up the domains of the stack trace;
			canonicalCodesourceToDomain.put(
			  codeSource
			  , new WeakReference(domain)
			);

			dump("  mapped [Cs -> WR(domain)]");

			dump("registerDomain } OK - new");
			return domain;

		  } catch(SecurityException se) {
			dump("registerDomain } EXC - 1");
			dump(se);
			throw se;
		  } catch (Exception e) {
			dump("registerDomain } EXC - 2");
			dump(e);
			throw new SecurityException (e.getMessage());
		  }
		}
	  } finally {
		// unlock for write
		synch_lock.endWrite();
	  }
  }

  /**
   * Gets all domains;
   * @return <CODE>ProtectionDomain[]</CODE> - the live registered domains
   */
  public synchronized ProtectionDomain[] getProtectionDomains() {

	dump("\r\n\r\n\r\n-------------------------\r\n\r\ngetProtectionDomains {");

	// lock for write - because it may has append of the cleared references
	synch_lock.startWrite();
	try {

	  ProtectionDomain[] result = null;
	  ArrayList res = new ArrayList(domainNameToCanonicalCodesource.size());

	  String domainName = null;
	  ProtectionDomain domain = null;
	  CodeSource cs = null;

	  for(
		Enumeration values = domainNameToCanonicalCodesource.keys();
		values.hasMoreElements();
	  ) {

		domainName = (String) values.nextElement();
		cs = (CodeSource) domainNameToCanonicalCodesource.get(domainName);
		domain =(ProtectionDomain) ((WeakReference) canonicalCodesourceToDomain.get(cs)).get();

		// A collected domain leaves both entries behind. They are purged here, which is why this
		// method takes the write lock even though it only returns data.
		if(domain == null) {
		  // needed for balancing collections
		  // and prevent grows up of the collection;

		  domainNameToCanonicalCodesource.remove(domainName);
		  if (!domainNameToCanonicalCodesource.containsValue(cs)) {
			canonicalCodesourceToDomain.remove(cs);
		  }

		  dump(
			"  ~~~~~~~~~~>> cleared dead reference: ["
			+ domainName
			+ " -> "
			+ cs
			+ "]"
		  );

		} else {
		  res.add(domain);
		  dump("  - " + domainName);
		}
	  }

	  result = new ProtectionDomain[res.size()];
	  res.toArray(result);

	  dump("getProtectionDomains } OK: " + result);
	  return(result);

	} finally {
	  // unlock for write
	  synch_lock.endWrite();
	}
  }

  /**
   * Gets all domains' names;
   * @return <CODE>String[]</CODE> - the sorted result;
   */
  public String[] getProtectionDomainsNames() {

	dump("getDomainNames {");

	// lock for write - because it may has append of the cleared references
	synch_lock.startWrite();
	try {

	  String[] result = null;
	  ArrayList res = new ArrayList(domainNameToCanonicalCodesource.size());

	  for(
		Enumeration values = domainNameToCanonicalCodesource.keys();
		values.hasMoreElements();
	  ) {

		String domainName = null;
		ProtectionDomain domain = null;
		CodeSource cs = null;

		domainName = (String) values.nextElement();
		cs = (CodeSource) domainNameToCanonicalCodesource.get(domainName);
		domain =(ProtectionDomain) ((WeakReference) canonicalCodesourceToDomain.get(cs)).get();

		// The same dead-entry purge as in getProtectionDomains. That is why listing names also
		// needs the write lock.
		if(domain == null) {
		  // needed for balancing collections
		  // and prevent grows up of the collection;

		  domainNameToCanonicalCodesource.remove(domainName);
		  if (!domainNameToCanonicalCodesource.containsValue(cs)) {
			canonicalCodesourceToDomain.remove(cs);
		  }

		  dump(
			"  cleared dead reference: ["
			+ domainName
			+ " -> "
			+ cs
			+ "]"
		  );

		} else {
		  res.add(domainName);
		  dump("   - " + domainName);
		}

	  }

	  result = new String[res.size()];
	  res.toArray(result);

	  dump("getDomainNames } OK: " + result);
	  // Sorting is done after the dead entries are dropped, so the array holds only live names, in
	  // stringComparator order.
	  Arrays.sort(result, stringComparator);

	  return(result);

	} finally {
	  // unlock for write
	  synch_lock.endWrite();
	}
  }

  /**
   * Gets all domains' code sources;
   * @return <CODE>CodeSource[]</CODE> - the canonical code sources
   */
  public CodeSource[] getProtectionDomainsCodeSources() {

    dump("getCodeSources {");

    // lock for read - there is no need for removing or appending to the hashtables
    synch_lock.startRead();
    try {

      // Keys are listed whether or not their weak domain is still alive. Nothing is purged here,
      // so the read lock is enough.
      CodeSource[] result = new CodeSource[canonicalCodesourceToDomain.size()];
      int counter = 0;

      for(
            Enumeration values = canonicalCodesourceToDomain.keys()
          ; values.hasMoreElements()
          ;
      )
        result[counter ++] = (CodeSource) values.nextElement();

      dump("getCodeSources } OK: " + result);
      return(result);

    } finally {
      // unlock for read
      synch_lock.endRead();
    }
  }

  /**
   * Gets the stack of protection domains;
   * if there is not stack - returns a <CODE>ProtectionDomain[0]</CODE>,
   * never returns NULL;
   *
   * @return <CODE>ProtectionDomain[]</CODE>
   */
  public ProtectionDomain[] getProtectionDomainStack() {

    return getProtectionDomainStack2();
  }

  /**
   * Gets the effective protection domain stack. First, it tryes to obtain
   * the stack from the AccessControlContext's instance that is associated
   * to the current ThreadGroup. If it is not available there, the
   * current thread processing stack is used.
   *
   * @return <CODE>ProtectionDomain[]</CODE>
   */
  public static ProtectionDomain[] getEffectiveProtectionDomainStack() {

    // try the stack of the internally processed doPrivileged()
    ProtectionDomain[] nativeStack = AccessControlContextAccessor.getEffectiveStack();

    // if the stack for doPrivileged() does not eyists
    // (if the doPrivileged() method is not used in the call)
    // then get the stack of the current thread
    if(nativeStack == null || nativeStack.length == 0) {
      return getProtectionDomainStack2();

    } else {
      return filterDomainStack(nativeStack);
    }
  }

  /**
   * Gets the stack of native protection domains (without restricting
   * by the engine's ones);
   * if there is not stack - returns a <CODE>ProtectionDomain[0]</CODE>,
   * never returns NULL;
   *
   * @return <CODE>ProtectionDomain[]</CODE>
   */
  private static ProtectionDomain[] getNativeProtectionDomainStack2() {

    dump("getNativeProtectionDomainStack2() {");

    // Each class on the call stack gives one entry, in stack order. Entries may be null; the
    // checks below only report oddities and never drop them.
    Class[] classes = InternalSecurityManager.getInternalSecurityManager().getClassContext();

    ProtectionDomain[] result = new ProtectionDomain[classes.length];

    for(int i = 0; i < classes.length; i ++) {

      result[i] = classes[i].getProtectionDomain();

      if(result[i] == null) {

        dump(
          " ??? NULL domain for ["
          + i
          + " of "
          + classes.length
          + "]: "
          + classes[i]
        );

      } else {

        if(result[i].getPermissions() == null) {

          dump(
            " ??? NULL permissions for ["
            + i
            + " of "
            + classes.length
            + "]: "
            + classes[i]
          );
        }

        if(result[i].getCodeSource() == null) {

          dump(
            " ??? NULL codesource for ["
            + i
            + " of "
            + classes.length
            + "]: "
            + classes[i]
          );

        } else if(result[i].getCodeSource().getLocation() == null) {

          dump(
            " ??? NULL location for ["
            + i
            + " of "
            + classes.length
            + "]: "
            + classes[i]
          );
        }
      }
    }

    dump("getNativeProtectionDomainStack2() } OK");
    return result;
  }

  /**
   * Gets the filtered stack of protection domains - the apps-server
   * used to substitute the protection domains and can ignore some of
   * them, that are not registered via the engine.
   *
   * @return <CODE>ProtectionDomain[]</CODE>;
   */
  public static ProtectionDomain[] getProtectionDomainStack2() {
    return filterDomainStack(getNativeProtectionDomainStack2());
  }

  /**
   * This method filters the protection domains' stack by the engine's
   * domains resources.
   *
   * @param nativeStack <CODE>ProtectionDomain[]</CODE> Uncooked stack of protection domains.
   *
   * @return Stack of protection domains - processed according to the applications. The
   *         method may ignore some of the rich's domains. All dead domain references
   *         are ignored.
   */
  private static final ProtectionDomain[] filterDomainStack(ProtectionDomain[] nativeStack) {

    Vector temp = new Vector(nativeStack.length);

    String path = null;
    CodeSource codeSource = null;
    URL location = null;
    ProtectedProtectionDomain singleDomain = null;

    dump("filterDomainStack {");
    for(int i = 0; i < nativeStack.length; i ++) {

      if(nativeStack[i] == null) {

        dump(
          "           ["
          + i
          + " of "
          + nativeStack.length
          + "]  skipped, NULL DOMAIN"
        );

      } else if(! temp.isEmpty() && temp.lastElement().equals(nativeStack[i])) {

        dump(
          "           ["
          + i
          + " of "
          + nativeStack.length
          + "] "
          + path
          + "  skipped, double"
        );

      } else {

        if((codeSource = nativeStack[i].getCodeSource()) == null) {

          dump(
            "           ["
            + i
            + " of "
            + nativeStack.length
            + "]  skipped, NULL CODESOURCE"
          );

        } else if((location = codeSource.getLocation()) == null) {

          dump(
            "           ["
            + i
            + " of "
            + nativeStack.length
            + "]  skipped, NULL CODESOURCE.LOCATION"
          );

        } else {

          path = location.toString();

          // accept this domain only if it is registered via the engine;
          if(
            nativeStack[i] instanceof ProtectedProtectionDomain
            ||
            nativeStack[i].getPermissions() instanceof ProtectedPermissionCollection
          ) {

            // if the domain is dead - getProtectionDomain(~) returns NULL
            singleDomain = (ProtectedProtectionDomain) getProtectionDomain(codeSource);
            if (singleDomain == null) {

              dump(
                "  !!!!! ["
                + i
                + " of "
                + nativeStack.length
                + "] - "
                + path
                + " [domain not registered]"
              );

            } else {
              temp.add(singleDomain);

              dump(
                "  ["
                + i
                + " of "
                + nativeStack.length
                + "] - "
                + path
                + " [INCLUDED]"
              );
            }

          } else {

            dump(
              "  ["
              + i
              + " of "
              + nativeStack.length
              + "] - "
              + path
              + " [skipped ALIEN]"
            );
          }
        }
      }
    }

    // The result never contains null, and it is empty rather than null when nothing qualifies.
    ProtectionDomain[] result = new ProtectionDomain[temp.size()];
    temp.copyInto(result);

    dump("filterDomainStack } OK");
    return(result);
  }

  /**
   * Removes the protection domain instance kept in the protection domains
   * factory mapping through removeProtectionDomain(String) and unregisters
   * it from the persistence operator.
   *
   * @param domainName <CODE>String</CODE> - the name of the domain to be removed;
   * the name is encoded by the factory internally during its storing - see
   * {@link ProtectionDomainFactory#encodeDomainName(String)}
   *
   */
  public void removeStoredProtectionDomain(String domainName) {

		// The raw name is passed on, because both removeProtectionDomain and this unregister call
		// encode it themselves.
		boolean isRemoved = removeProtectionDomain(domainName);

		if (storageConnector != null) {
		  if (isRemoved) {
			storageConnector.logNotice("removed stored domain["+domainName+"]");

			storageConnector.unregisterProtectionDomain(encodeDomainName(domainName));

		  } else {

			String msg = "domain["+domainName+"] not removed, because is not registered";
			storageConnector.logError(
			  msg
			  , new Exception(msg)
			);
		  }
		}
  }

  /**
   * Removes the protection domain instance for this name. If there is no such
   * protection domain then nothing is performed and <CODE>false</CODE> is
   * returned;
   *
   * @param nameDomain <CODE>String</CODE> - the name of the domain to be removed;
   * @return <CODE>boolean</CODE> if the domain is removed successfully or not.
   */
  public boolean removeProtectionDomain(String nameDomain) {

    dump("removeDomain {");
    dump("  name: " + nameDomain);

    // lock for write

    synch_lock.startWrite();
    try {

      nameDomain = encodeDomainName(nameDomain);
      dump("  enc_name: " + nameDomain);

      CodeSource code = (CodeSource) domainNameToCanonicalCodesource.remove(nameDomain);
      dump("  code: " + code);

      // A missing name mapping means nothing is removed and false is returned. The code source
      // cache in codesurceToCanonicalCodesource is never cleared by removal.
      if(code == null) {
        if (storageConnector != null) {
          storageConnector.logNotice("domain not removed[" + nameDomain + "] - missing mapping !!!!!!!!!");
        }

        dump("removeDomain } NOT mapped");
        return false;

      } else {

        if (!domainNameToCanonicalCodesource.containsValue(code)) {
          canonicalCodesourceToDomain.remove(code);
        }

        dump("removeDomain } OK");
        return true;
      }

    } finally {
      // unlock for write
      synch_lock.endWrite();
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  /////////////////////// MISCELLANEOUS INTERNAL MEHODS //////////////////////
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Gets the canonical code source - for constructing the right special
   * module for permission checking (adding to stack trace).
   * For this same physical codesources return the same instances;
   *
   * @param code <CODE>CodeSource</CODE>
   * @return <CODE>CodeSource</CODE>
   */
  private static final synchronized CodeSource getCanonical(CodeSource code) {

    dump("getCanonicalCS {");
    dump("  code: " + code);

    // Several CodeSource instances for the same location all resolve to one canonical instance.
    // Identical canonical keys then find the same domain in canonicalCodesourceToDomain. Callers
    // may hold only the read lock, so this method's class monitor is what serializes the put into
    // codesurceToCanonicalCodesource.
    CodeSource result = (CodeSource) codesurceToCanonicalCodesource.get(code);

    if(result != null) {
      dump("getCanonicalCS } OK from cache");
      return result;

    } else {
      result = normalizeCodesource(code);
      dump(" normal code: " + code);

      codesurceToCanonicalCodesource.put(code, result);
      dump("getCanonicalCS } OK mapped");

      return result;
    }
  }

  /**
   * Normalizes the code source - makes the canonical code source;
   *
   * @param code <CODE>CodeSource</CODE>
   * @return <CODE>CodeSource</CODE>
   */
  private static final CodeSource normalizeCodesource(CodeSource code) {

    try {

      URL url = code.getLocation();
      String file = url.getFile();

      // Relative paths are resolved against the current directory, so both kinds of path end up as
      // one canonical "file:" URL. The certificates of the original code source are kept.
      if(new File(file).isAbsolute()) {
        file = new File(file).getCanonicalPath();

      } else {
        file = new File(".", file).getCanonicalPath();
      }

      URL canonical = new URL("file:" + file);
      return new CodeSource(canonical, code.getCertificates());

    } catch(Exception e) {
      if (storageConnector != null) {
        storageConnector.logError(
          "[protection domain factory] normalizeCodesource("
          + code
          + "): "
          , e
        );
      }

      // On any failure, for example a null location, the original code source is used as its own
      // canonical form. That failure result is then cached by getCanonical.
      return code;
    }
  }

  /**
   * Gets a stack trace.
   * @param t <CODE>Throwable</CODE>
   * @return <CODE>String</CODE>
   */
  private static final String getStackTrace(Throwable t) {
    ByteArrayOutputStream ostr = new ByteArrayOutputStream();
    t.printStackTrace(new PrintStream(ostr));
    return ostr.toString();
  }

}
