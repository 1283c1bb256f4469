package com.sap.engine.services.webservices.server.deploy.util.jar;

import com.sap.engine.lib.jar.JarExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * The jar work of the web services deploy: extracting single entries under a name of one's own,
 * extracting the entries of a part of an archive, making a jar from a part of an archive (the
 * classes of a war, a module without its META-INF), and listing entries by prefix.
 * A selection of entries: under one of the include dirs (all when there are none), under none of
 * the exclude dirs, ending in one of the include extensions (any when there are none) and in none
 * of the exclude extensions. Entry names always use '/'.
 */
public class JarUtil extends JarExtractor {

  /**
   * Writes the entry of the archive to outputDir/relFileName, creating the directories needed.
   */
  public void extractFile(JarFile jar, String entryName, String outputDir, String relFileName) throws IOException {
    ZipEntry entry = jar.getEntry(entryName);
    if (entry == null) {
      throw new IOException("No entry " + entryName + " in " + jar.getName());
    }
    File target = new File(outputDir, relFileName);
    if (target.getParentFile() != null) {
      target.getParentFile().mkdirs();
    }
    InputStream in = jar.getInputStream(entry);
    try {
      OutputStream out = new FileOutputStream(target);
      try {
        copy(in, out);
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /**
   * Extracts the selected file entries of the archive into outputDir; with cutIncludeDir, each
   * under its path below the include dir it lies in, else under its full entry path.
   */
  public void extractFiles(File archive, String[] includeDirs, String[] excludeDirs, String[] includeExts,
                           String[] excludeExts, String outputDir, boolean cutIncludeDir) throws IOException {
    JarFile jar = new JarFile(archive);
    try {
      for (Enumeration e = jar.entries(); e.hasMoreElements();) {
        ZipEntry entry = (ZipEntry) e.nextElement();
        String name = selectedName(entry, includeDirs, excludeDirs, includeExts, excludeExts, cutIncludeDir);
        if (name != null) {
          extractFile(jar, entry.getName(), outputDir, name);
        }
      }
    } finally {
      jar.close();
    }
  }

  /**
   * Makes the jar jarPath of the selected file entries of the archive, each under its path below
   * the include dir it lies in (so the classes of a war's WEB-INF/classes lie at the jar's root).
   */
  public void makeJarFile(File archive, String[] includeDirs, String[] excludeDirs, String[] includeExts,
                          String[] excludeExts, String jarPath) throws IOException {
    File jarFile = new File(jarPath);
    if (jarFile.getParentFile() != null) {
      jarFile.getParentFile().mkdirs();
    }
    JarFile jar = new JarFile(archive);
    try {
      JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile));
      try {
        for (Enumeration e = jar.entries(); e.hasMoreElements();) {
          ZipEntry entry = (ZipEntry) e.nextElement();
          String name = selectedName(entry, includeDirs, excludeDirs, includeExts, excludeExts, true);
          if (name == null) {
            continue;
          }
          out.putNextEntry(new ZipEntry(name));
          InputStream in = jar.getInputStream(entry);
          try {
            copy(in, out);
          } finally {
            in.close();
          }
          out.closeEntry();
        }
      } finally {
        out.close();
      }
    } finally {
      jar.close();
    }
  }

  /**
   * The names of the file entries of the archive that start with the prefix.
   */
  public static String[] getEntryNames(String prefix, JarFile jar) {
    Vector names = new Vector();
    for (Enumeration e = jar.entries(); e.hasMoreElements();) {
      ZipEntry entry = (ZipEntry) e.nextElement();
      if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
        names.add(entry.getName());
      }
    }
    String[] result = new String[names.size()];
    names.copyInto(result);
    return result;
  }

  /**
   * The name the entry gets when it is selected, else null.
   */
  private static String selectedName(ZipEntry entry, String[] includeDirs, String[] excludeDirs, String[] includeExts,
                                     String[] excludeExts, boolean cutIncludeDir) {
    if (entry.isDirectory()) {
      return null;
    }
    String name = entry.getName();
    if (underDir(name, excludeDirs) != null || endsWith(name, excludeExts)) {
      return null;
    }
    if (includeExts != null && includeExts.length != 0 && !endsWith(name, includeExts)) {
      return null;
    }
    if (includeDirs == null || includeDirs.length == 0) {
      return name;
    }
    String dir = underDir(name, includeDirs);
    if (dir == null) {
      return null;
    }
    return cutIncludeDir ? name.substring(dir.length()) : name;
  }

  /**
   * The dir (with its trailing '/') of the list the entry lies under, else null.
   */
  private static String underDir(String name, String[] dirs) {
    for (int i = 0; dirs != null && i < dirs.length; i++) {
      String dir = dirs[i].endsWith("/") ? dirs[i] : dirs[i] + '/';
      if (name.startsWith(dir)) {
        return dir;
      }
    }
    return null;
  }

  private static boolean endsWith(String name, String[] extensions) {
    for (int i = 0; extensions != null && i < extensions.length; i++) {
      if (name.endsWith(extensions[i])) {
        return true;
      }
    }
    return false;
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }
}
