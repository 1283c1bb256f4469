/*
 * Stand-in for the archive tool library (com.sap.sl.util.jarsl), outside code: opens an archive
 * (a zip file) for extracting entries, over java.util.zip.
 */
package com.sap.sl.util.jarsl.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class JarSLFactory {

  private static final JarSLFactory INSTANCE = new JarSLFactory() {
    public JarSLIF createJarSL(final String archiveName, final String rootDir) {
      return new JarSLIF() {
        public boolean extractSingleFiles(String[] names, String[] targets, Vector errorTexts) {
          int errors = errorTexts.size();
          try (ZipFile zip = new ZipFile(archiveName)) {
            for (int i = 0; i < names.length; i++) {
              ZipEntry entry = zip.getEntry(names[i]);
              if (entry == null) {
                errorTexts.add("The entry " + names[i] + " is not in " + archiveName + ". ");
                continue;
              }
              File target = new File(targets[i]);
              if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
              }
              try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                  out.write(buffer, 0, n);
                }
              }
            }
          } catch (IOException ioe) {
            errorTexts.add("Cannot extract from " + archiveName + ": " + ioe.getMessage() + ". ");
          }
          return errorTexts.size() == errors;
        }

        public boolean extract(Vector errorTexts) {
          int errors = errorTexts.size();
          File root = new File(rootDir);
          try (ZipFile zip = new ZipFile(archiveName)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
              ZipEntry entry = e.nextElement();
              File target = new File(root, entry.getName());
              if (entry.isDirectory()) {
                target.mkdirs();
                continue;
              }
              target.getParentFile().mkdirs();
              try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                  out.write(buffer, 0, n);
                }
              }
            }
          } catch (IOException ioe) {
            errorTexts.add("Cannot extract " + archiveName + ": " + ioe.getMessage() + ". ");
          }
          return errorTexts.size() == errors;
        }
      };
    }
  };

  public static JarSLFactory getInstance() {
    return INSTANCE;
  }

  /**
   * The archive of that path; rootDir is the folder extract() unpacks it into (extractSingleFiles
   * names its targets itself, so callers of that alone give "").
   */
  public abstract JarSLIF createJarSL(String archiveName, String rootDir);
}
