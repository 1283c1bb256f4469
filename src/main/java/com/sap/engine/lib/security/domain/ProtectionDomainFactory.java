/*
 * Classifies code on the current call stack by where its code source lives and maps those
 * locations to named components. A static initializer derives directory prefixes under the
 * server's bin folder, and getCodeSourceType sorts a location string into ignored, engine or
 * application code by those prefixes. The mapCodeSourcesToComponent overloads turn code sources,
 * URLs or files into URL external-form strings and store them in two shared Hashtables guarded by
 * one read/write lock, which the lookup and caller methods consult. Stack queries take the
 * protection domains of the classes on the call stack, drop nulls, adjacent repeats and ignored
 * locations in filterDomainStack, and then turn what remains into component names or permission
 * checks. Protection domains built by the register methods are not stored.
 */
package com.sap.engine.lib.security.domain;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.lang.SWMRG;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Used mostly through static methods; the instance from getFactory adds only the domain register
 * and stack calls.
 */
public class ProtectionDomainFactory {

  /**
   * URL external form of the canonical bin directory one level above user.dir; every directory
   * prefix below is built by appending a folder name to it.
   */
  private static String rootDirFile;
  private static String appsDirFile = null;

  private static String servicesDir;
  private static String extDir;
  private static String interfacesDir;
  private static String appsDir;
  private static String systemDir;

  private static String bootDir, core_libDir, kernelDir;

  private static PrintWriter printer;

  private static ProtectionDomainFactory factory;

  /**
   * Guards both tables: mapCodeSourcesToComponent and removeMappedComponent take the write side,
   * and the getters take the read side.
   */
  static SWMRG lock;
  /**
   * Maps a code-source key in URL external form, as built by codesourceToString, urlToString or
   * fileToString, to its component name; a lookup only hits when its key was normalized the same
   * way.
   */
  static Hashtable codesourceToComponentMapping;
  /**
   * Maps a component name to its type constant stored as a decimal string, for example "2" for an
   * engine component; getComponentType parses it back.
   */
  static Hashtable applicationComponentTypes;

  private static final boolean IN_DEBUG_MODE = false;

  /**
   * Results of getCodeSourceType; IGNORED marks boot, system, kernel and core_lib code, which the
   * stack filters drop.
   */
  public static final int IGNORED_COMPONENTS = 0;
  public static final int APPLICATION_COMPONENTS = 1;
  public static final int ENGINE_COMPONENTS = 2;

  static {
    rootDirFile = null;
    servicesDir = null;
    extDir = null;
    interfacesDir = null;
    appsDir = null;
    systemDir = null;
    bootDir = null;
    core_libDir = null;
    kernelDir = null;
    printer = null;
    factory = null;

    lock = new SWMRG();
    codesourceToComponentMapping = new Hashtable(103);
    applicationComponentTypes = new Hashtable(103);

    // A failure to canonicalize the path aborts class initialization with a RuntimeException, so
    // no method of the class can run without the prefixes.
    try {
      // With user.dir /a/server this resolves /a/server/../bin to /a/bin; File.toURL appends a
      // slash for an existing directory, giving file:/a/bin/, so servicesDir becomes
      // file:/a/bin/services.
      File f = new File(SystemProperties.getProperty("user.dir") + File.separator + ".." + File.separator + "bin");
      rootDirFile = fileToString(f);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    servicesDir = rootDirFile + "services";
    extDir = rootDirFile + "ext";
    interfacesDir = rootDirFile + "interfaces";
    systemDir = rootDirFile + "system";
    kernelDir = rootDirFile + "kernel";
    core_libDir = rootDirFile + "core_lib";
    bootDir = rootDirFile + "boot";
  }

  /**
   * Compares plain string prefixes, so the argument must be in the same URL external form as the
   * prefixes. The ignored prefixes are tested first. Example: file:/a/bin/kernel/k.jar gives 0,
   * file:/a/bin/services/s/x.jar gives 2, and a path under any other folder, including application
   * folders, gives 1.
   */
  public static int getCodeSourceType(String jar_or_file_location) {
    if (
        (jar_or_file_location.startsWith(bootDir))
            ||
                (jar_or_file_location.startsWith(systemDir))
            ||
                (jar_or_file_location.startsWith(kernelDir))
            ||
                (jar_or_file_location.startsWith(core_libDir))
      ) {

      return IGNORED_COMPONENTS;

    } else if (
        (jar_or_file_location.startsWith(servicesDir))
            ||
                (jar_or_file_location.startsWith(interfacesDir))
            ||
                (jar_or_file_location.startsWith(extDir))) {

      return ENGINE_COMPONENTS;

    } else {
      return APPLICATION_COMPONENTS;
    }
  }

  /**
   * Canonicalizes the given folder into URL form and publishes it as the j2ee.engine.apps.folder
   * system property; an IOException from canonicalization reaches the caller before anything is
   * set.
   */
  public static void setAppsDir(String rootAppsDir) throws IOException {
    File apps_root = new File(rootAppsDir);

    appsDirFile = fileToString(apps_root);

    if ((!appsDirFile.equals(rootAppsDir)) && (inDebug())) {
      dump("\r\n\r\n !!!!! warning: rootAppsDir !equals appsDirFile: " + rootAppsDir);
    }

    SystemProperties.setProperty("j2ee.engine.apps.folder", appsDirFile);

    if (inDebug()) {
      dump("setAppsDir() OK: " + appsDirFile);
    }
  }

  /**
   * Lazily creates the single instance; synchronizing on the class keeps two first callers from
   * creating two.
   */
  public static synchronized ProtectionDomainFactory getFactory() {

    if (factory == null) {
      factory = new ProtectionDomainFactory();
    }

    return factory;
  }

  public ProtectionDomain getProtectionDomain(String name) {
    return null;
  }

  /**
   * The result is the key format of codesourceToComponentMapping; a null code source or null
   * location throws the unchecked SecurityException rather than returning null.
   */
  public static final String codesourceToString(CodeSource code) {

    if (code == null) {
      if (inDebug()) {
        dump("Null codesource given");
      }

      throw new SecurityException("Null codesource");
    }

    if (code.getLocation() == null) {      
      if (inDebug()) {
        dump("Null location for codesource: " + code);
      }

      throw new SecurityException("Null location for codesource: " + code);
    }

    return (code.getLocation().toExternalForm());
  }

  /**
   * Canonicalizing resolves .. and links, so two File objects naming the same jar produce the same
   * key; a null file throws SecurityException, and I/O trouble throws IOException.
   */
  public static final String fileToString(File file) throws IOException {
    if (file == null) {
      if (inDebug()) {
        dump("Null file");
      }

      throw new SecurityException("Null file");
    }

    return file.getCanonicalFile().toURL().toExternalForm();
  }

  public static final String urlToString(URL url) throws SecurityException {
    if (url == null) {
      if (inDebug()) {
        dump("Null url");
      }

      throw new SecurityException("Null url");
    }

    return url.toExternalForm();
  }

  public ProtectionDomain registerApplicationProtectionDomain(String name, CodeSource codeSource) throws
      SecurityException {
    return registerProtectionDomain(name, codeSource, true);
  }

  public ProtectionDomain registerProtectionDomain(String name, CodeSource codeSource)
      throws SecurityException {
    return registerProtectionDomain(name, codeSource, false);
  }

  /**
   * Each call asks the installed Policy for the code source's grants and wraps them in a new
   * domain; nothing is recorded, so repeated calls yield distinct objects.
   */
  private ProtectionDomain registerProtectionDomain(String name,
                                                    CodeSource codeSource,
                                                    boolean isApplicationDomain)
      throws SecurityException {

    if (inDebug()) {
      dump("registerProtectionDomain() {");
      dump("  cs: " + codeSource);
    }

    PermissionCollection pc = Policy.getPolicy().getPermissions(codeSource);
    ProtectionDomain result = new ProtectionDomain(codeSource, pc);

    if (inDebug()) {
      dump("registerProtectionDomain() } OK: ");
    }

    return result;

  }

  public void removeStoredProtectionDomain(String domainName) {
  }

  /**
   * Domains are not kept (see registerProtectionDomain), so there is none to remove.
   */
  public void removeProtectionDomain(String domainName) {
  }

  public synchronized ProtectionDomain[] getProtectionDomains() {
    return new ProtectionDomain[0];
  }

  /**
   * Instance form of getProtectionDomainStack2, returning the filtered stack.
   */
  public ProtectionDomain[] getProtectionDomainStack() {
    return getProtectionDomainStack2();
  }

  /**
   * Source of every stack walk here; getCallerComponentCM treats index 0 of the filtered result as
   * the first caller and getCallerComponent treats index 1 as the next.
   */
  public static Class[] getClassContext() {
    return InternalSecurityManager.getInternalSecurityManager().getClassContext();
  }

  /**
   * Returns one entry per class in the same order, with null wherever a class has no domain;
   * filterDomainStack removes those later.
   */
  private static ProtectionDomain[] getNativeProtectionDomainStack2() {

    if (inDebug()) {
      dump("getNativeProtectionDomainStack2() {");
    }

    Class[] classes = getClassContext();
    ProtectionDomain[] result = new ProtectionDomain[classes.length];

    for (int i = 0; i < classes.length; i++) {
      //TODO - should be changed to privileged protection domain
      result[i] = classes[i].getProtectionDomain();
    }

    if (inDebug()) {
      dump("getNativeProtectionDomainStack2() } OK");
    }

    return result;
  }

  /**
   * Constantly false, so every debug block is skipped, and dump does nothing either.
   */
  public static final boolean inDebug() {
    return false;
  }

  public static void dump(Object obj) {
  }

  /**
   * Builds the filtered stack from the class context: one domain per class, then nulls, adjacent
   * repeats and ignored locations removed.
   */
  public static ProtectionDomain[] getProtectionDomainStack2() {

    //TODO - all calls should be changed to PrivilegedActions

    ProtectionDomain[] nativeStack = getNativeProtectionDomainStack2();

    return filterDomainStack(nativeStack);
  }

  /**
   * Prefers the stack from AccessControlContextAccessor and filters it the same way; when that is
   * null or empty it falls back to the class-context stack from getProtectionDomainStack2.
   */
  public static ProtectionDomain[] getEffectiveProtectionDomainStack() {
    //TODO - all calls should be changed to PrivilegedActions

    ProtectionDomain[] nativeStack = AccessControlContextAccessor.getEffectiveStack();

    if (nativeStack == null || nativeStack.length == 0) {
      return getProtectionDomainStack2();
    } else {
      return filterDomainStack(nativeStack);
    }
  }

  /**
   * Checks each frame against the installed Policy rather than the domain's static permissions,
   * and collects the mapped component of each denied frame. Frames with no domain, no code source,
   * no location or no mapped component are left out. Repeats are kept: two denied frames from
   * component app1 give {app1, app1}.
   */
  public static String[] getNotGrantedComponentsOfCurrentCall(Permission p) {

    if (inDebug()) {
      dump("getNotGrantedComponentsOfCurrentCall(" + p + ") {");
    }

    String[] result = null;

    Class[] classes = getClassContext();
    List temp = new ArrayList(classes.length);

    ProtectionDomain domain = null;
    CodeSource cs = null;
    String component = null;

    for (int i = 0; i < classes.length; i++) {
      domain = classes[i].getProtectionDomain();

      if (domain == null) {

        if (inDebug()) {
          dump(" ???1 NULL domain for: " + classes[i]);
        }

      } else if (!Policy.getPolicy().implies(domain, p)) {

        cs = domain.getCodeSource();

        if (cs == null) {

          if (inDebug()) {
            dump(" ???1 NULL codesource: " + classes[i]);
          }

        } else if (cs.getLocation() == null) {

          if (inDebug()) {
            dump(" ???1 NULL component for " + classes[i]);
          }

        } else {

          // Only logged; a domain without static permissions is still reported when the Policy
          // denies it.
          if (domain.getPermissions() == null) {
            if (inDebug()) {
              dump(" ???1 NULL permissions for: " + classes[i]);
            }
          }

          component = getComponentForCodeSource(cs);

          if (component != null) {

            if (inDebug()) {
              dump("      +++ " + classes[i]);
            }

            temp.add(component);

          } else {

            if (inDebug()) {
              dump(" ???1 NULL component for: " + cs);
            }

          }

        }

      }
    }

    result = new String[temp.size()];
    temp.toArray(result);

    if (inDebug()) {
      dump("getNotGrantedComponentsOfCurrentCall() } OK: " + result.length);
    }

    return result;
  }

  /**
   * Unlike getNotGrantedComponentsOfCurrentCall, this tests only the permissions fixed in each
   * domain, not the Policy. Classes with no domain are skipped, classes whose domain has no
   * permission collection count as not granted, and duplicates are kept.
   */
  public static Class[] getNotGrantedClassesOfCurrentCall(Permission p) {

    if (inDebug()) {
      dump("getNotGrantedClassesOfCurrentCall(" + p + ") {");
    }

    Class[] result = null;

    Class[] classes = getClassContext();
    List temp = new ArrayList(classes.length);

    if (inDebug()) {
      dump("  initial classes: " + classes.length);
    }

    ProtectionDomain domain = null;

    for (int i = 0; i < classes.length; i++) {
      domain = classes[i].getProtectionDomain();

      if (domain == null) {

        if (inDebug()) {
          dump("    ???1 NULL domain for: " + classes[i] + "  :: " + classes[i].getProtectionDomain());
        }

      } else {

        PermissionCollection permissions = domain.getPermissions();

        if (permissions == null) {
          if (inDebug()) {
            dump("    ???1 NULL perm collection for: " + classes[i] + "  :: " + classes[i].getProtectionDomain());
          }
          temp.add(classes[i]);

        } else {

          if (!permissions.implies(p)) {
            temp.add(classes[i]);
          } else if (inDebug()) {
            dump("  +++implies: " + classes[i]);
          }
        }
      }
    }

    result = new Class[temp.size()];
    temp.toArray(result);

    if (inDebug()) {
      dump("getNotGrantedClassesOfCurrentCall } OK: " + result.length);
    }

    return result;
  }

  /**
   * Walks the effective stack, maps each domain's code source to a component, and collapses only
   * adjacent repeats: domains mapping to a, a, b, a give {a, b, a}. Domains with no mapped
   * component or no static permissions are left out.
   */
  public static final String[] getEffectiveComponentsOfCurrentCall() {
    //TODO - should be refactorred
    //this is not effective - yet

    if (inDebug()) {
      dump("getEffectiveComponentsOfCurrentCall() {");
    }

    ProtectionDomain[] domains = getEffectiveProtectionDomainStack();
    Vector temp = new Vector(domains.length);

    String component = null;
    CodeSource codeSource = null;

    for (int i = 0; i < domains.length; i++) {

      // The stack comes from filterDomainStack, which has already dropped null domains, so
      // domains[i] can be dereferenced here.
      codeSource = domains[i].getCodeSource();

      if (codeSource == null) {

        if (inDebug()) {
          dump("  ??? null codesource [" + i + "]: " + domains[i]);
        }

        continue;

      } else if (codeSource.getLocation() == null) {

        if (inDebug()) {
          dump("  ??? null codesource location [" + i + "]: " + domains[i]);
        }

        continue;
      }

      component = getComponentForCodeSource(codeSource);

      if (component == null) {

        if (inDebug()) {
          dump("  ??? unknown codesource [" + i + "]: " + domains[i].getCodeSource().getLocation());
        }

      } else if (domains[i].getPermissions() == null) {

        if (inDebug()) {
          dump("  ??? NULL permissions [" + i + "]: " + domains[i]);
        }

      } else {
        // Comparing with the last added component only, not with all of them, keeps a component
        // that re-enters after another one.
        if (temp.isEmpty() || !((String) temp.lastElement()).equals(component)) {
          temp.add(component);

        } else if (inDebug()) {
          dump("  DOUBLE component at [" + i + "]: " + component);
        }
      }
    }

    String[] result = new String[temp.size()];
    temp.copyInto(result);

    if (inDebug()) {
      dump("getEffectiveComponentsOfCurrentCall() } OK: " + result.length);
    }

    return result;
  }

  /**
   * Same steps as getEffectiveComponentsOfCurrentCall, but on the class-context stack from
   * getProtectionDomainStack2, without consulting AccessControlContextAccessor.
   */
  public static final String[] getComponentsOfCurrentCall() {
    //TODO - should be refactorred
    //this is not effective - yet

    if (inDebug()) {
      dump("getComponentsOfCurrentCall() {");
    }

    ProtectionDomain[] domains = getProtectionDomainStack2();
    Vector temp = new Vector(domains.length);

    String component = null;
    CodeSource codeSource = null;

    for (int i = 0; i < domains.length; i++) {

      codeSource = domains[i].getCodeSource();

      if (codeSource == null) {

        if (inDebug()) {
          dump("  ??? null codesource [" + i + "]: " + domains[i]);
        }

        continue;

      } else if (codeSource.getLocation() == null) {

        if (inDebug()) {
          dump("  ??? null codesource location [" + i + "]: " + domains[i]);
        }

        continue;
      }

      component = getComponentForCodeSource(codeSource);

      if (component == null) {

        if (inDebug()) {
          dump("  ??? unknown codesource [" + i + "]: " + domains[i].getCodeSource().getLocation());
        }

      } else if (domains[i].getPermissions() == null) {

        if (inDebug()) {
          dump("  ??? NULL permissions [" + i + "]: " + domains[i]);
        }

      } else {
        if (temp.isEmpty() || !((String) temp.lastElement()).equals(component)) {
          temp.add(component);

        } else if (inDebug()) {
          dump("  DOUBLE component at [" + i + "]: " + component);
        }
      }
    }

    String[] result = new String[temp.size()];
    temp.copyInto(result);

    if (inDebug()) {
      dump("getComponentsOfCurrentCall() } OK: " + result.length);
    }

    return result;
  }

  /**
   * Removes directly repeated domains from the stack and domains with
   * an ignored (kernel, boot, system or core_lib) codesource.
   * !!! Removes also null domains, null codesources and null locations.
   */
  private static ProtectionDomain[] filterDomainStack(ProtectionDomain[] nativeStack) {

    // Example: for domains D1, K, D1, D2 where K comes from the kernel folder, K is dropped, so
    // the second D1 meets D1 as the last kept entry and is skipped too, giving D1, D2.
    Vector temp = new Vector(nativeStack.length);

    String path = null;
    int type = ProtectionDomainFactory.IGNORED_COMPONENTS;
    CodeSource codeSource = null;
    URL location = null;

    for (int i = 0; i < nativeStack.length; i++) {

      // Null entries are skipped before anything else; the repeat test then compares with the last
      // kept domain only, so a domain that reappears after a different kept domain stays.
      if (nativeStack[i] == null) {

        if (inDebug()) {
          dump("           [" + i + " of " + nativeStack.length + "]  skipped, NULL DOMAIN");
        }

        continue;
      } else if ((!temp.isEmpty()) && temp.lastElement().equals(nativeStack[i])) {

        if (inDebug()) {
          dump("           [" + i + " of " + nativeStack.length + "] " + path + "  skipped, double");
        }

        continue;
      }

      codeSource = nativeStack[i].getCodeSource();

      if (codeSource == null) {

        if (inDebug()) {
          dump("           [" + i + " of " + nativeStack.length + "]  skipped, NULL CODESOURCE");
        }

        continue;
      }

      location = codeSource.getLocation();

      if (location == null) {

        if (inDebug()) {
          dump("           [" + i + " of " + nativeStack.length + "]  skipped, NULL CODESOURCE.LOCATION");
        }

        continue;
      }

      // The location is non-null here, so codesourceToString does not throw; the string has the
      // same form as the directory prefixes it is compared with.
      path = codesourceToString(codeSource);

      type = ProtectionDomainFactory.getCodeSourceType(path);

      if (type == ProtectionDomainFactory.IGNORED_COMPONENTS) {

        if (inDebug()) {
          dump("           [" + i + " of " + nativeStack.length + "]  " + path + "  skipped, ignored: " + type);
        }

      } else {
        temp.add(nativeStack[i]);

        if (inDebug()) {
          dump("  [" + i + " of " + nativeStack.length + "] - " + path + " [INCLUDED]: " + type);
        }
      }
    }

    ProtectionDomain[] result = new ProtectionDomain[temp.size()];
    temp.copyInto(result);

    return result;
  }

  /**
   * Each overload converts its inputs to URL external-form keys first; a null element throws
   * before the lock is taken, so nothing is written by that call.
   */
  public static void mapCodeSourcesToComponent(CodeSource[] codesources, String component) {

    String[] fileURLs = new String[codesources.length];

    for (int i = 0; i < codesources.length; i++) {
      fileURLs[i] = codesourceToString(codesources[i]);
    }

    mapCodeSourcesToComponent(fileURLs, component);
  }

  public static void mapCodeSourcesToComponent(URL[] codesources, String component) {

    String[] fileNames = new String[codesources.length];

    for (int i = 0; i < codesources.length; i++) {
      fileNames[i] = urlToString(codesources[i]);
    }

    mapCodeSourcesToComponent(fileNames, component);
  }

  /**
   * Canonicalizes every file first, so an IOException also leaves the tables untouched.
   */
  public static void mapCodeSourcesToComponent(File[] codesources, String component) throws
      IOException {

    String[] fileURLs = new String[codesources.length];

    for (int i = 0; i < codesources.length; i++) {
      fileURLs[i] = fileToString(codesources[i]);
    }

    mapCodeSourcesToComponent(fileURLs, component);
  }

  /**
   * Every code source maps to the component, replacing any earlier mapping of that key. The
   * component's type is written once per code source, so the last one wins: mapping a services jar
   * and then an application jar stores "1". A null key or component makes Hashtable.put throw
   * NullPointerException, and entries already put remain.
   */
  public static void mapCodeSourcesToComponent(String[] codesources, String component) {

    lock.startWrite();
    try {
      for (int i = 0; i < codesources.length; i++) {
        codesourceToComponentMapping.put(codesources[i], component);

        applicationComponentTypes.put(component,
            Integer.toString(ProtectionDomainFactory.getCodeSourceType(codesources[i])));

        if (inDebug()) {
          dump("  mapped: [" + codesources[i] + "   ->   " + component + "]");
        }
      }
    } finally {
      lock.endWrite();
    }
  }

  /**
   * Removes every code-source key whose value equals the component through the key-set iterator's
   * remove, which Hashtable permits during iteration, then drops the component's type entry.
   */
  public static void removeMappedComponent(String component) {

    lock.startWrite();
    try {
      Set keys = codesourceToComponentMapping.keySet();

      Iterator i = keys.iterator();

      String key = null;
      String value = null;

      while (i.hasNext()) {
        key = (String) i.next();
        value = (String) codesourceToComponentMapping.get(key);

        if (value != null && value.equals(component)) {
          i.remove();
        }
      }

      applicationComponentTypes.remove(component);
    } finally {
      lock.endWrite();
    }
  }

  /**
   * The read lock covers only creating the enumeration; callers walk it after the lock is
   * released.
   */
  public static Enumeration getComponents() {
    lock.startRead();
    try {
      return applicationComponentTypes.keys();
    } finally {
      lock.endRead();
    }
  }

  /**
   * A component with no recorded type counts as an application component: an unmapped name returns
   * 1, and one mapped from file:/a/bin/services/x.jar returns 2.
   */
  public static int getComponentType(String component) {
    lock.startRead();
    try {
      String value = (String) applicationComponentTypes.get(component);

      if (value == null) {
        return APPLICATION_COMPONENTS;
      }

      return Integer.parseInt(value);
    } finally {
      lock.endRead();
    }
  }

  /**
   * The argument must already be in key form; a raw path or a differently normalized URL finds
   * nothing and returns null.
   */
  public static String getMappedComponent(String codesources) {

    lock.startRead();
    try {
      return (String) codesourceToComponentMapping.get(codesources);
    } finally {
      lock.endRead();
    }
  }

  public static Enumeration getAllMapedCodesources() {

    lock.startRead();
    try {
      return codesourceToComponentMapping.keys();
    } finally {
      lock.endRead();
    }
  }

  public static Enumeration getAllMapedComponents() {

    lock.startRead();
    try {
      return applicationComponentTypes.keys();
    } finally {
      lock.endRead();
    }
  }

  /**
   * Takes the second entry of the filtered stack as the caller and looks up its component; with
   * fewer than two entries, or no mapping for that location, it returns null. Entries of the
   * filtered stack always have a code source and location, so the conversion does not throw.
   */
  public static String getCallerComponent() {

    String result = null;

    if (inDebug()) {
      dump("getCallerComponent() {");
    }

    try {
      String path = null;

      ProtectionDomain[] stack = getProtectionDomainStack2();

      if (stack.length >= 2) {
        path = codesourceToString(stack[1].getCodeSource());

        if (inDebug()) {
          dump("   stack[1] : " + path);
        }
        result = (String) codesourceToComponentMapping.get(path);

        if ((result == null) && (inDebug())) {
          dump("  !!!!! missing component for: " + path);
        }

      } else {
        if (inDebug()) {
          dump("  short stack found !!!");
        }
      }

      return result;
    } finally {

      if (inDebug()) {
        dump("getCallerComponent() } OK: " + result);
      }
    }
  }

  /**
   * Resolves the first entry of the filtered stack: a code source ending in the offline
   * configuration jar name yields System, a mapped name is returned as is, and the component
   * service:p4 defers to getCallerComponent, which looks one entry further down.
   */
  public static String getCallerComponentCM() {

    String result = null;

    if (inDebug()) {
      dump("getCallerComponentCM() {");
    }

    try {
      String path = null;

      ProtectionDomain[] stack = getProtectionDomainStack2();

      if (stack.length >= 0) {

        path = codesourceToString(stack[0].getCodeSource());
        if (inDebug()) {
          dump("   stack[0] : " + path);
        }

        //check if caller is in system
        if (path.endsWith("sap.com~tc~je~offlineconfiguration~impl.jar")) {
          if (inDebug()) {
            dump("OfllineConfigManager is calling -> allow because of systemaccess");
          }
          //called from OfllineConfigManager - allow
          result = "System";
          return result;
        }

        // An unmapped location returns null, which compareActualCallerCM treats as an unidentified
        // caller.
        result = (String) codesourceToComponentMapping.get(path);
        if (result == null) {
          dump("  !!!!! missing component for: " + path);
        } else if (result.compareTo("service:p4") == 0) {

          if (inDebug()) {
            dump("  first caller is p4 service -> webapplication, search for next caller in stack");
          }

          result = getCallerComponent();
        }
      } else {
        if (inDebug()) {
          dump("  short stack found !!! System call");
        }

        result = "System";
      }
      return result;
    } finally {

      if (inDebug()) {
        dump("getCallerComponentCM() } OK: " + result);
      }
    }
  }

  /**
   * Grants when the actual caller equals the registered name or is System; an unidentified caller
   * is refused. Example: registered app1 with actual System gives true, and with actual app2 gives
   * false.
   */
  public static boolean compareActualCallerCM(String registeredCaller) {

    boolean result;

    if (inDebug()) {
      dump("compareActualCallerCM(String registeredCaller)");
    }

    String actualCaller = getCallerComponentCM();

    if (actualCaller == null) {
      if (inDebug()) {
        dump("Could not identify actual caller");
      }

      return false;
    }

    if (actualCaller.compareTo(registeredCaller) == 0) {
      if (inDebug()) {
        dump("registered caller and actual caller are equal");
      }
      result = true;
    } else if (actualCaller.compareTo("System") == 0) {
      if (inDebug()) {
        dump("caller from System");
      }
      result = true;
    } else {
      if (inDebug()) {
        dump("registered caller: " + registeredCaller + " is not equal to actual caller: " + actualCaller);
      }
      result = false;
    }

    return result;
  }

  /**
   * Diagnostic walk of the class context that prints each class, its domain and its mapped
   * component, then flushes the writer.
   */
  public static void inspectCurrentCall(PrintWriter out) {

    out.println("*************************************************");

    out.println("  current policy: " + Policy.getPolicy());

    Class[] classes = getClassContext();
    String component = null;
    ProtectionDomain pd = null;
    CodeSource cs = null;
    PermissionCollection pc = null;

    for (int i = 0; i < classes.length; i++) {

      out.println("\r\n[" + i + "]: " + classes[i].getName());

      pd = classes[i].getProtectionDomain();

      out.println("   pd: " + pd);

      // A null domain or code source makes the lookup throw; the catch reports the component as
      // null instead of aborting the listing.
      try {
        component = getComponentForCodeSource(pd.getCodeSource());
      } catch (Exception e) {
        component = null;
      }

      out.println("   component: " + component);
    }

    out.println("*************************************************");

    out.flush();
  }

  /**
   * Same walk without printing the domain, adding whether each frame's domain implies the given
   * permission.
   */
  public static void inspectCurrentCall(PrintWriter out, Permission ps) {

    out.println("*************************************************");

    out.println("  current policy: " + Policy.getPolicy());

    Class[] classes = getClassContext();
    String component = null;
    ProtectionDomain pd = null;
    CodeSource cs = null;
    PermissionCollection pc = null;

    for (int i = 0; i < classes.length; i++) {

      out.println("\r\n[" + i + "]: " + classes[i].getName());

      pd = classes[i].getProtectionDomain();

      try {
        component = getComponentForCodeSource(pd.getCodeSource());
      } catch (Exception e) {
        component = null;
      }

      out.println("   component: " + component);

      // A null domain throws NullPointerException here, which is printed as false together with
      // the exception.
      try {
        out.println("  implies: " + pd.implies(ps));
      } catch (Exception e) {
        out.println("  implies: false - " + e);
      }
    }

    out.println("*************************************************");

    out.flush();
  }

  /**
   * All overloads reduce their argument to the key form and look it up under the read lock; the
   * String form is used unchanged.
   */
  public static final String getComponentForCodeSource(CodeSource cs) throws SecurityException {
    return getMappedComponent(codesourceToString(cs));
  }

  public static final String getComponentForCodeSource(File cs) throws IOException,
      SecurityException {
    return getMappedComponent(fileToString(cs));
  }

  public static final String getComponentForCodeSource(URL cs) throws SecurityException {
    return getMappedComponent(urlToString(cs));
  }

  public static final String getComponentForCodeSource(String cs) throws SecurityException {
    return getMappedComponent(cs);
  }

  /**
   * Like getCallerComponent it reads the second filtered entry, but needs more than two entries
   * and returns the path below an engine folder instead of a mapped name.
   */
  public static String getCallerDomain() {

    String result = null;

    if (inDebug()) {
      dump("getCallerDomain() {");
    }

    try {
      String path = null;

      ProtectionDomain[] stack = getProtectionDomainStack2();

      if (stack.length > 2) {
        path = codesourceToString(stack[1].getCodeSource());

        result = getInternalName(path);
      }
    } finally {

      if (inDebug()) {
        dump("getCallerDomain() } OK: " + result);
      }
    }

    return result;
  }

  /**
   * Strips the first matching directory prefix; since the prefixes carry no trailing slash,
   * file:/a/bin/services/foo/x.jar gives /foo/x.jar. A path under none of the folders gives null,
   * and the application branch applies only when appsDir is set.
   */
  private static String getInternalName(String codeSourcePath) {
    String result = null;

    if (codeSourcePath.startsWith(servicesDir)) {
      result = codeSourcePath.substring(servicesDir.length());

    } else if (codeSourcePath.startsWith(extDir)) {
      result = codeSourcePath.substring(extDir.length());

    } else if (codeSourcePath.startsWith(interfacesDir)) {
      result = codeSourcePath.substring(interfacesDir.length());

    } else if (appsDir != null && codeSourcePath.startsWith(appsDir)) {
      result = codeSourcePath.substring(appsDir.length());
    }

    return result;
  }

}
