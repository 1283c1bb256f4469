package com.sap.engine.lib.jar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.objectweb.asm.ClassReader;

/**
 * Jar utilities that know the files of the archive being built and find the classes a set of
 * classes depends on along the additional paths.
 */
public class DependenceJarUtils extends JarUtils {
  /**
   * The InfoObjects of the archive being built.
   */
  protected Vector infoObjects;
  protected String jarFile;

  public void setJarFile(String jarFile) {
    this.jarFile = jarFile;
  }

  public void setInfoObjects(Vector infoObjects) {
    this.infoObjects = infoObjects;
  }

  /**
   * True if one of infos is the manifest.
   */
  protected boolean hasManifest(Vector infos) {
    if (infos == null) {
      return false;
    }
    for (int i = 0; i < infos.size(); i++) {
      InfoObject info = (InfoObject) infos.elementAt(i);
      if (info != null && info.getEntryName() != null
          && info.getEntryName().replace('\\', '/').equalsIgnoreCase("META-INF/MANIFEST.MF")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Finds the given classes (dotted names, or entry names such as "a/b/C.class") in the
   * directories of the additional paths, and with them every class they refer to that is found
   * there, transitively. Returns an InfoObject per class file: its entry name ("a/b/C.class") and
   * its path. Classes not found there (those of the platform) are left out.
   */
  public Vector getInfoClasses(Vector classes) {
    Vector result = new Vector();
    Vector done = new Vector();
    Vector pending = new Vector();
    for (int i = 0; i < classes.size(); i++) {
      String name = (String) classes.elementAt(i);
      if (name.endsWith(".class")) {
        name = name.substring(0, name.length() - 6);
      }
      pending.addElement(name.replace('.', '/'));
    }
    while (!pending.isEmpty()) {
      String name = (String) pending.remove(pending.size() - 1);
      if (done.contains(name)) {
        continue;
      }
      done.addElement(name);
      File file = find(name + ".class");
      if (file == null) {
        continue;
      }
      result.addElement(new InfoObject(name + ".class", file.getPath()));
      try {
        InputStream in = new FileInputStream(file);
        try {
          referencedClasses(in.readAllBytes(), pending);
        } finally {
          in.close();
        }
      } catch (IOException e) {
        // an unreadable class contributes no further classes
      } catch (IllegalArgumentException e) {
        // neither does one that is no class file
      }
    }
    return result;
  }

  private File find(String entryName) {
    if (additionalPaths == null) {
      return null;
    }
    String[] paths = additionalPaths.split(File.pathSeparator);
    for (int i = 0; i < paths.length; i++) {
      File file = new File(paths[i], entryName);
      if (paths[i].length() > 0 && file.isFile()) {
        return file;
      }
    }
    return null;
  }

  /**
   * Adds the internal names of the classes named in the constant pool: class entries and the
   * types in field and method descriptors.
   */
  private static void referencedClasses(byte[] classData, Vector names) {
    ClassReader reader = new ClassReader(classData);
    char[] buffer = new char[reader.getMaxStringLength()];
    for (int i = 1; i < reader.getItemCount(); i++) {
      int offset = reader.getItem(i);
      if (offset == 0) {
        continue;
      }
      int tag = classData[offset - 1];
      if (tag == 7) {
        addName(reader.readUTF8(offset, buffer), names);
      } else if (tag == 12) {
        String descriptor = reader.readUTF8(offset + 2, buffer);
        int start = descriptor.indexOf('L');
        while (start >= 0) {
          int end = descriptor.indexOf(';', start);
          if (end < 0) {
            break;
          }
          names.addElement(descriptor.substring(start + 1, end));
          start = descriptor.indexOf('L', end);
        }
      }
    }
  }

  private static void addName(String name, Vector names) {
    if (name.startsWith("[")) {
      int start = name.indexOf('L');
      if (start < 0) {
        return;
      }
      name = name.substring(start + 1, name.length() - 1);
    }
    names.addElement(name);
  }
}
