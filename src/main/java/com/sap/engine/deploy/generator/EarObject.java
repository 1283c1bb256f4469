/*
 * Describes one EAR module: where its file lives, the entry name it gets in the archive, its type
 * and, for web modules, a cleaned context root. The archive descriptor is read from the file on
 * first request by a reader chosen by type and then cached; deployment descriptors set by name
 * override those in it, and packDescriptor writes the overrides back for EJB modules. Alternative
 * descriptors are kept by element name, and a changed flag records edits.
 */
package com.sap.engine.deploy.generator;

import com.sap.engine.deploy.ejb.descriptors.jar.ReadEjbJar;
import com.sap.engine.services.appclient.descriptor.ClientJar;
import com.sap.engine.services.connector.jca.deploy.descriptor.jar.ReadRar;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.jar.WebWar;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * EarObject: This class contains data about EAR module.
 */
public class EarObject {
  /**
   * Entry and path names are stored with platform separators; the constructors also make the path
   * absolute.
   */
  private String entryName;
  private String pathName;
  private String contextRoot;
  /**
   * While null, getOriginalName falls back to the path name, which error messages then show.
   */
  private String originalName = null;
  public final static int EJB = 1;
  public final static int WEB = 2;
  public final static int JAVA = 4;
  public final static int OTHER = 3;
  public final static int CONNECTOR = 5;
  private int type = EJB;
  /**
   * Overrides keyed by Descriptor.getName(), consulted before the archive descriptor's own list.
   */
  private Hashtable deploymentDescriptors = new Hashtable();
  /**
   * Cached after the first successful load and reused until setArchiveDescriptor replaces it.
   */
  private ArchiveDescriptor archiveDescriptor = null;
  private Hashtable altdd = new Hashtable();
  private boolean changed = false;
  private boolean isLoaded;
  /**
   * Starts empty and is replaced by the EJB reader's error list when an EJB descriptor is loaded.
   */
  private Vector errors = new Vector();

  /**
   * Maps both slash kinds to the platform separator, so 'a/b\c' becomes 'a\b\c' on Windows and
   * 'a/b/c' elsewhere; a null input throws a NullPointerException.
   */
  public static String mkPath(String input) {
    return input.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public EarObject() {
  }

  /**
   * Clears the names, context root and alternative descriptors and marks the object changed; type,
   * cached descriptor, overrides, original name and errors survive.
   */
  public EarObject reuse() {
    altdd.clear();
    entryName = null;
    pathName = null;
    contextRoot = null;
    changed = true;
    return this;
  }

  public EarObject(String entryName, String pathName, int type)
    throws FileNotFoundException {
    this.entryName = mkPath(entryName);
    this.pathName = mkPath(pathName);
    File f = new File(this.pathName);
    this.pathName = f.getAbsolutePath();
    this.type = type;
  }

  public EarObject(String entryName, String pathName, String contextRoot)
    throws FileNotFoundException {
    this.entryName = mkPath(entryName);
    this.pathName = mkPath(pathName);
    File f = new File(this.pathName);
    this.pathName = f.getAbsolutePath();
    setContextroot(contextRoot);
    type = WEB;
  }

  /**
   * adds alternative descriptor to the module, keyed by element name
   *
   * @param pathName
   * @param elname
   * @param use
   */
  public void addAlternateDD(String pathName, String elname, boolean use) {
    // A second call with the same element name replaces the earlier entry.
    altdd.put(elname, new AltDD(mkPath(pathName), elname, use));
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getContextroot() {
    return contextRoot;
  }

  /**
   * Cleans the root in order: null or empty becomes '/', each of : * ? " < > | becomes _,
   * backslashes become slashes, one trailing dot becomes _, leading slashes go and runs of slashes
   * collapse. Example: '//my:app//x.' becomes '//my_app//x_', then 'my_app//x_', then 'my_app/x_'.
   */
  public void setContextroot(String contextRoot) {
    if (contextRoot == null || contextRoot.equals("")) {
      contextRoot = "/";
    }
    contextRoot = contextRoot.replace(':', '_');
    contextRoot = contextRoot.replace('*', '_');
    contextRoot = contextRoot.replace('?', '_');
    contextRoot = contextRoot.replace('"', '_');
    contextRoot = contextRoot.replace('<', '_');
    contextRoot = contextRoot.replace('>', '_');
    contextRoot = contextRoot.replace('|', '_');
    contextRoot = contextRoot.replace('\\', '/');
    if (contextRoot.endsWith(".")) {
      contextRoot = contextRoot.substring(0, contextRoot.length() - 1) + "_";
    }
    // The length check keeps a lone slash, so '///' ends as '/' while '/shop' becomes 'shop'.
    while (contextRoot.length() > 1 && contextRoot.startsWith("/")) {
      contextRoot = contextRoot.substring(1, contextRoot.length());
    }
    // collapse repeated slashes
    StringBuffer temp = new StringBuffer();
    for (int i = 0; i < contextRoot.length(); i++) {
      // A slash is copied only when it is the first character kept or follows a non-slash, so
      // 'a///b' becomes 'a/b'.
      if (contextRoot.charAt(i) != '/' ||(contextRoot.charAt(i)=='/'&&temp.length()==0) ||
          (contextRoot.charAt(i)=='/'&&temp.charAt(temp.length()-1)!='/')) {
        temp.append(contextRoot.charAt(i));
      }
    }
    contextRoot = new String(temp);
    this.contextRoot = contextRoot;
  }

  public String getEntryname() {
    return entryName;
  }

  public void setEntryname(String entryName) {
    this.entryName = mkPath(entryName);
  }

  public String getPathname() {
    return pathName;
  }

  /**
   * Unlike the constructors, only separators are normalized here; the path is not made absolute.
   */
  public void setPathname(String pathName) {
    this.pathName = mkPath(pathName);
  }

  public Enumeration getAlternativeDD() {
    return altdd.elements();
  }

  /**
   * Clears every override from setDeploymentDescriptor, so names set against an earlier descriptor
   * do not carry over to this one.
   */
  public void setArchiveDescriptor(ArchiveDescriptor ad) {
    this.archiveDescriptor = ad;
    deploymentDescriptors.clear();
    changed = true;
  }

  public void setDeploymentDescriptor(Descriptor dd) {
    deploymentDescriptors.put(dd.getName(), dd);
    changed = true;
  }

  /**
   * Loads lazily: only when nothing is cached does it open the file with the reader for WEB, EJB,
   * JAVA or CONNECTOR; OTHER or any other type just returns the cached value, which may be null.
   * The classpath is used only by the EJB reader.
   */
  public ArchiveDescriptor getArchiveDescriptor(String classpath) throws EARGeneratorException {
    try {
      if (type == WEB && archiveDescriptor == null ) {
        WebWar ww = new WebWar(pathName);
        WebDeploymentDescriptor wd = ww.getWebDescriptor();
        if (wd == null) {
          throw new EARGeneratorException(EARGeneratorException.retrwardesc, getOriginalName());
        }
        archiveDescriptor = wd;
        archiveDescriptor.setDisplayName(wd.getDisplayName());
      } else if (type == EJB && archiveDescriptor == null) {
        ReadEjbJar ej = new ReadEjbJar(pathName);
        ej.setClassPath(classpath);
        archiveDescriptor = ej.getEjbJarDescriptor();
        errors = ej.getErrors();
        if (archiveDescriptor == null) {
          throw new EARGeneratorException(EARGeneratorException.retrjardesc, getOriginalName());
        }
      } else if (type == JAVA && archiveDescriptor == null) {
        ClientJar cj = new ClientJar(pathName);
        archiveDescriptor = cj.getDescriptor();
        if (archiveDescriptor == null) {
          throw new EARGeneratorException(EARGeneratorException.retrappcldescr, getOriginalName());
        }
      } else if (type == CONNECTOR && archiveDescriptor == null) {
        ReadRar readRar = new ReadRar(pathName);
        archiveDescriptor = readRar.getDescriptor();

        if (archiveDescriptor == null) {
          throw new EARGeneratorException(EARGeneratorException.retrresadaptdescr, getOriginalName());
        }
      }
      return archiveDescriptor;
    } catch (EARGeneratorException e) {
      // Rethrown unchanged so its specific key is not replaced by the general one below.
      throw e;
    }catch (Exception e) {
      // Any other failure becomes the general key with two arguments: the original name and the
      // cause's message.
      throw new EARGeneratorException(EARGeneratorException.retrarchdescgeneral,
        new String[] {getOriginalName(), e.getMessage()});
    }
  }

  public Descriptor getDeploymentDescriptor(String name) throws EARGeneratorException {
    // An override from setDeploymentDescriptor wins over the archive's own entry of that name.
    Descriptor desc = (Descriptor) deploymentDescriptors.get(name);
    if (desc != null) {
      return desc;
    }
    if (archiveDescriptor == null) {
      getArchiveDescriptor(".");
    }
    if (archiveDescriptor == null) {
      return null;
    }
    Descriptor[] dds = archiveDescriptor.getDescriptors();
    for (int i = 0; i < dds.length; i++) {
      if (dds[i].getName().equals(name)) {
        return dds[i];
      }
    }
    return null;
  }

  public boolean getChanged() {
    return changed;
  }

  public void setChanged(boolean changed) {
    this.changed = changed;
  }

  /**
   * Loads the descriptor if needed, then for EJB modules swaps each array entry whose name has an
   * override and stores the array back; for other types the overrides are not applied, and the
   * changed flag is left as it was. The cast requires the array from getDescriptors to be a
   * DeploymentDescriptor array at run time.
   */
  public void packDescriptor() throws EARGeneratorException {
      getArchiveDescriptor(".");
    if (archiveDescriptor == null) {
      return;
    }
    if (type == EJB) {
      Descriptor[] dds = archiveDescriptor.getDescriptors();
      for (int i = 0; i < dds.length; i++) {
        if (deploymentDescriptors.containsKey(dds[i].getName())) {
          dds[i] = (Descriptor) deploymentDescriptors.get(dds[i].getName());
        }
      }
      ((EJBJarDescriptor)archiveDescriptor).setDescriptors((DeploymentDescriptor[]) dds);
    }
  }

  public AltDD getAlternativeDD(String elname) {
    return (AltDD) altdd.get(elname);
  }

  /**
   * Example: with no original name set, a module built from 'lib/a.jar' reports its absolute path
   * in error messages.
   */
  public String getOriginalName() {
    if (originalName == null) {
      return pathName;
    } else {
      return originalName;
    }
  }

  public void setOriginalName(String originalName) {
    this.originalName = originalName;
  }

   public void setIsLoaded(boolean isLoaded) {
    this.isLoaded = isLoaded;
  }

  public boolean getIsLoaded() {
    return isLoaded;
  }

  public Vector getErrors() {
    return errors;
  }
}
