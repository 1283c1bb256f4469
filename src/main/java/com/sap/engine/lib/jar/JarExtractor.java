package com.sap.engine.lib.jar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Extracts archives (jar, war, ear, rar, sda) into a directory, keeping the entry paths.
 */
public class JarExtractor {
  private String jarName;
  private String outputDir;

  public JarExtractor() {
  }

  /**
   * Remembers the archive and the directory for extractJar().
   */
  public JarExtractor(String jarName, String outputDir) {
    this.jarName = jarName;
    this.outputDir = outputDir;
  }

  public void extractJar() throws IOException {
    extractJar(jarName, outputDir);
  }

  /**
   * Writes every entry of the archive under outputDir, creating the directories needed.
   */
  public void extractJar(String jarName, String outputDir) throws IOException {
    JarFile jar = new JarFile(jarName);
    try {
      String root = new File(outputDir).getCanonicalPath() + File.separator;
      for (Enumeration e = jar.entries(); e.hasMoreElements();) {
        ZipEntry entry = (ZipEntry) e.nextElement();
        if (!new File(outputDir, entry.getName()).getCanonicalPath().startsWith(root)) {
          throw new IOException("Entry " + entry.getName() + " of " + jarName + " points outside of " + outputDir);
        }
        extractFile(jar, entry.getName(), outputDir);
      }
    } finally {
      jar.close();
    }
  }

  /**
   * Writes the entry entryName of the archive jarName to outputDir/entryName.
   */
  public void extractJarEntry(String jarName, String outputDir, String entryName) throws IOException {
    JarFile jar = new JarFile(jarName);
    try {
      extractFile(jar, entryName, outputDir);
    } finally {
      jar.close();
    }
  }

  /**
   * Writes the entry entryName of the archive to outputDir/entryName; a directory entry only
   * creates the directory.
   */
  public void extractFile(JarFile jar, String entryName, String outputDir) throws IOException {
    ZipEntry entry = jar.getEntry(entryName);
    if (entry == null) {
      throw new IOException("No entry " + entryName + " in " + jar.getName());
    }
    File target = new File(outputDir, entryName);
    if (entry.isDirectory()) {
      target.mkdirs();
      return;
    }
    if (target.getParentFile() != null) {
      target.getParentFile().mkdirs();
    }
    InputStream in = jar.getInputStream(entry);
    try {
      OutputStream out = new FileOutputStream(target);
      try {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }
}
