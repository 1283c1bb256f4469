package com.sap.engine.lib.jar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Builds jar archives from files, directories and entries of other archives. Subclasses that
 * build a particular kind of archive write their generated entries (descriptors, manifest) in
 * writeAdditionalEntries, which runs before the given files; a file whose entry name was already
 * written is left out.
 */
public class JarUtils {
  /**
   * Class path (entries separated by File.pathSeparator) where classes of the archive are looked
   * up.
   */
  protected String additionalPaths;

  public void setAdditionalPaths(String additionalPaths) {
    this.additionalPaths = additionalPaths;
  }

  /**
   * Writes the archive jarName holding the given InfoObjects, compressed.
   */
  public void makeJarFromFiles(String jarName, Vector infos) throws IOException {
    makeJarFromFiles(jarName, infos, true);
  }

  /**
   * Writes the archive jarName holding the given InfoObjects; with compress false the entries are
   * stored.
   */
  public void makeJarFromFiles(String jarName, Vector infos, boolean compress) throws IOException {
    File jarFile = new File(jarName);
    if (jarFile.getAbsoluteFile().getParentFile() != null) {
      jarFile.getAbsoluteFile().getParentFile().mkdirs();
    }
    EntrySet out = new EntrySet(new FileOutputStream(jarFile));
    try {
      writeAdditionalEntries(out);
      if (infos != null) {
        for (int i = 0; i < infos.size(); i++) {
          InfoObject info = (InfoObject) infos.elementAt(i);
          if (info != null) {
            writeInfo(out, info, compress);
          }
        }
      }
    } finally {
      out.close();
    }
  }

  /**
   * Writes the archive jarName holding every file under dir, named by its path relative to dir.
   */
  public void makeJarFromDir(String jarName, String dir) throws IOException {
    makeJarFromDir(jarName, new String[] {dir}, null);
  }

  /**
   * Writes the archive jarName holding the files under each of dirs whose extension (without the
   * dot) is one of filters; with no filters every file.
   */
  public void makeJarFromDir(String jarName, String[] dirs, Vector filters) throws IOException {
    Vector infos = new Vector();
    for (int i = 0; i < dirs.length; i++) {
      collect(new File(dirs[i]), "", filters, infos);
    }
    makeJarFromFiles(jarName, infos);
  }

  /**
   * Writes an entry for each directory above entryName that the archive does not hold yet.
   */
  public void addDirEntries(JarOutputStream zip, String entryName) throws IOException {
    int slash = entryName.indexOf('/');
    while (slash > 0) {
      String dir = entryName.substring(0, slash + 1);
      if (!contains(zip, dir)) {
        ZipEntry entry = new ZipEntry(dir);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(0);
        entry.setCrc(0);
        zip.putNextEntry(entry);
        zip.closeEntry();
      }
      slash = entryName.indexOf('/', slash + 1);
    }
  }

  /**
   * Writes the entries a kind of archive generates itself; nothing here.
   */
  public void writeAdditionalEntries(JarOutputStream zip) throws IOException {
  }

  private void writeInfo(JarOutputStream zip, InfoObject info, boolean compress) throws IOException {
    String name = info.getEntryName().replace('\\', '/');
    while (name.startsWith("/")) {
      name = name.substring(1);
    }
    File file = new File(info.getFilePath());
    if (file.isDirectory()) {
      Vector infos = new Vector();
      collect(file, name.length() == 0 || name.endsWith("/") ? name : name + "/", null, infos);
      for (int i = 0; i < infos.size(); i++) {
        writeInfo(zip, (InfoObject) infos.elementAt(i), compress);
      }
      return;
    }
    if (contains(zip, name)) {
      return;
    }
    ZipFile archive = openArchive(file);
    try {
      ZipEntry source = (archive == null) ? null : archive.getEntry(name);
      if (source != null && source.isDirectory()) {
        return;
      }
      InputStream in = (source != null) ? archive.getInputStream(source) : new FileInputStream(file);
      byte[] data;
      try {
        data = in.readAllBytes();
      } finally {
        in.close();
      }
      ZipEntry entry = new ZipEntry(name);
      if (!compress) {
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCrc(crc.getValue());
      }
      zip.putNextEntry(entry);
      zip.write(data);
      zip.closeEntry();
      addDirEntries(zip, name);
    } finally {
      if (archive != null) {
        archive.close();
      }
    }
  }

  /**
   * The file as an archive, or null if it is none.
   */
  private static ZipFile openArchive(File file) {
    try {
      return new ZipFile(file);
    } catch (ZipException e) {
      return null;
    } catch (IOException e) {
      return null;
    }
  }

  private static void collect(File dir, String prefix, Vector filters, Vector infos) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    for (int i = 0; i < files.length; i++) {
      String name = prefix + files[i].getName();
      if (files[i].isDirectory()) {
        collect(files[i], name + "/", filters, infos);
      } else if (filters == null || filters.isEmpty() || filters.contains(extension(name))) {
        infos.addElement(new InfoObject(name, files[i].getPath()));
      }
    }
  }

  private static String extension(String name) {
    int dot = name.lastIndexOf('.');
    return (dot < 0) ? "" : name.substring(dot + 1);
  }

  private static boolean contains(JarOutputStream zip, String name) {
    return (zip instanceof EntrySet) && ((EntrySet) zip).names.contains(name);
  }

  /**
   * Remembers the names of the entries written, also those a subclass writes itself.
   */
  private static final class EntrySet extends JarOutputStream {
    private final Set names = new HashSet();

    EntrySet(OutputStream out) throws IOException {
      super(out);
    }

    public void putNextEntry(ZipEntry entry) throws IOException {
      super.putNextEntry(entry);
      names.add(entry.getName());
    }
  }
}
