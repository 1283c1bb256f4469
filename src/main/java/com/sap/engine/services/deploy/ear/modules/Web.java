package com.sap.engine.services.deploy.ear.modules;

import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.extract.Extractor;
import com.sap.engine.services.deploy.ear.modules.extract.IExtractable;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Web module. Extension to the {@link com.sap.engine.services.deploy.ear.J2EEModule}, which
 * also takes into account the context-root flag, which is set to a web module (war file).
 */
public class Web extends J2EEModule implements IExtractable {
  
  /**
   * Serial Version UID.
   */
  private static final long serialVersionUID = -2600429115624158367L;

  /**
   * The context root of the web application, represented by this class.
   */
  private String contextRoot;
  
  /**
   * Directory the META-INF and WEB-INF content was extracted to.
   */
  private File extractedDir;
  
  /**
   * Whether the module has already been extracted.
   */
  private boolean extracted;

  /**
   * Creates Web module.
   * 
   * @param parentTmpDir Path to a resource, where the web module is located.
   * @param aUri Relative path and name of the web module inside the parentTmpDir.
   * @param aContextRoot The context-root flag for this web module.
   */
  public Web(File parentTmpDir, String aUri, String aContextRoot) {
    super(Type.web, parentTmpDir, aUri);
    // Goes through the setter so the constructor value is normalized the same way as later
    // updates.
    setContextRoot(aContextRoot);
  }

  /**
   * Creates a Web module known by its uri alone, as the deploy tool's readers and editors take it
   * from an application descriptor.
   *
   * @param aUri The web module's uri.
   * @param aContextRoot The context-root flag for this web module.
   */
  public Web(String aUri, String aContextRoot) {
    super(Type.web, aUri);
    setContextRoot(aContextRoot);
  }
  
  /**
   * Getter for the context-root flag.
   * 
   * @return the context-root flag of this web module.
   */
  public String getContextRoot() {
    return contextRoot;
  }

  /**
   * Sets the context-root flag for this web module. If the given context-root is null or an
   * empty {@link java.lang.String}, it will take the default value of "/". Illegal or unwanted
   * characters like ':', '*', etc. are replaced, a trailing '.' is replaced with '_', leading
   * '/' characters are removed and repeated '/' characters are collapsed.
   *
   * @param context The context-root flag, to be set to this web module.
   */
  public void setContextRoot(String context) {
    if (context == null || context.equals("")) {
      context = "/";
    }
    // Characters not allowed in file names are mapped to '_', and backslashes become '/', before
    // the slash handling below.
    context = context.replace(':', '_');
    context = context.replace('*', '_');
    context = context.replace('?', '_');
    context = context.replace('"', '_');
    context = context.replace('<', '_');
    context = context.replace('>', '_');
    context = context.replace('|', '_');
    context = context.replace('\\', '/');
    // Only one trailing dot is replaced, so "app.." becomes "app._".
    if (context.endsWith(".")) {
      context = context.substring(0, context.length() - 1) + "_";
    }
    // Strips leading slashes but keeps at least one character, so "/" and "///" both end as "/"
    // while "/shop" becomes "shop".
    for (; context.length() > 1 && context.startsWith("/"); context = context.substring(1, context.length()));
    StringBuffer temp = new StringBuffer();
    // Appends a '/' only when the previous kept character is not '/', collapsing "a//b" to "a/b";
    // a trailing single '/' is kept.
    for (int i = 0; i < context.length(); i++) {
      if (context.charAt(i) != '/' || (context.charAt(i) == '/' && (temp.length() == 0 || 
          temp.charAt(temp.length() - 1) != '/'))) {
        temp.append(context.charAt(i));
      }
    }
    context = new String(temp);
    contextRoot = context;
  }
  
  /**
   * Compares this module to another specific object. The result is <i>true</i> if and only if the
   * argument is a Web module that is equal to this one according to
   * {@link com.sap.engine.services.deploy.ear.J2EEModule#equals(Object)}.
   * 
   * @param o The object to compare this module against.
   * @return true if the given object represents a Web module
   * equivalent to this module, false otherwise. 
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class check rather than instanceof, so subclasses of Web never compare equal to a Web.
    if (o == null || o.getClass() != Web.class) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }
  
  /**
   * The hash code for Web module.
   * 
   * @return The result hash code for this object.
   */
  @Override
  public int hashCode() {
    // Consistent with equals, which adds no fields of its own beyond those of J2EEModule.
    return super.hashCode();
  }

  /**
   * Extracts the META-INF and WEB-INF content of this web module, once.
   */
  public void extract() throws IOException {
    // Extraction runs at most once; if it throws, extracted stays false and it is retried on the
    // next call.
    if (!extracted) {
      extractedDir = extractWarClassPath(this);
      extracted = true;
    }
  }
  
  /**
   * Directories of a war file that are extracted.
   */
  public static final String[] WAR_DIRS_FOR_EXTRACT = new String[] {"META-INF", "WEB-INF"};
  
  /**
   * The web application file extension.
   */
  public static final String WAR_EXTENSION = ".war";

  /**
   * Extracts the META-INF and WEB-INF directories from a web module (war file). The directories
   * are extracted into another directory, which path is generated from the original file path.
   * If the original .war file was located under 
   * "C:\temp\tmpdir305764713897998474\Procurement\web\webbasictest.war" the directory where the
   * ".war" content will be extracted to is:
   * "C:\temp\tmpdir305764713897998474\Procurement\web\webbasictest.extracted.war"
   * 
   * @param aModule The module that will be inspected.
   * @return A file pointer to the directory, where the web module's META-INF and WEB-INF dirs are located.
   * @throws IOException if something goes wrong while extracting the directories.
   */
  public static File extractWarClassPath(File aModule) throws IOException {
    File warTmpDir = getExtractedWarDir(aModule);
    ZipFile warFile = new ZipFile(aModule);
    try {
      Enumeration<? extends ZipEntry> entries = warFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entrie = entries.nextElement();
        for (String s : WAR_DIRS_FOR_EXTRACT) {
          // The prefix test upper-cases the entry name, so "web-inf/x" matches; directory entries
          // ending in '/' are skipped because extractFile creates parents.
          if (entrie.getName().toUpperCase(Locale.ENGLISH).startsWith(s) && !entrie.getName().endsWith("/")) {
            Extractor.extractFile(warFile, warTmpDir, entrie.getName());
          }
        }
      }
    } finally {
      warFile.close();
    }
    return warTmpDir;
  }
  
  /**
   * Creates the extraction directory for a war file by inserting ".extracted" before its ".war" extension.
   *
   * @param aModule the war file.
   * @return the created extraction directory.
   */
  public static File getExtractedWarDir(File aModule) {
    StringBuilder warPath = new StringBuilder(aModule.getAbsolutePath());
    // A name without ".war" gets it appended first, so "app.jar" yields "app.jar.extracted.war".
    if (!aModule.getAbsolutePath().endsWith(WAR_EXTENSION)) {
      warPath.append(WAR_EXTENSION);
    }
    // lastIndexOf inserts before the final ".war", e.g. "a.war.war" becomes "a.war.extracted.war".
    int index = warPath.lastIndexOf(WAR_EXTENSION);
    warPath.insert(index, ".extracted");
    File result = new File(warPath.toString());
    // The directory is created here, not at extraction time; an existing directory is reused.
    result.mkdirs();
    return result;
  }

  /**
   * Returns the directory the module was extracted to, or null if not extracted yet.
   */
  public File extracted() {
    return extractedDir;
  }

}
