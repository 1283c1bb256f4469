package com.sap.engine.deploy.manager.component;

import com.sap.engine.services.deploy.ear.jar.AbstractUpdater;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Substitutes the ${name} variables in the provider descriptors (server/provider.xml,
 * dispatcher/provider.xml) of a library, service or interface jar before it is deployed, as the
 * archive updaters do for application descriptors (see AbstractUpdater).
 */
public class LibraryUpdater extends AbstractUpdater {

  private static final String[] PROVIDER_ENTRIES = {"server/provider.xml", "dispatcher/provider.xml"};

  /**
   * Writes a copy of the jar with the variables of its provider descriptors substituted.
   *
   * @param compJar the path of the component jar
   * @param newCompJar the path of the copy to write
   * @return newCompJar if a provider descriptor uses a variable, else compJar (then nothing is
   * written)
   */
  public String checkSubstitutions(String compJar, String newCompJar) throws IOException {
    ZipFile jar = new ZipFile(compJar);
    try {
      if (!usesVariables(jar)) {
        return compJar;
      }
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(newCompJar));
      try {
        for (Enumeration en = jar.entries(); en.hasMoreElements();) {
          ZipEntry entry = (ZipEntry) en.nextElement();
          String name = entry.getName().replace('\\', '/');
          byte[] bytes;
          BufferedInputStream in = new BufferedInputStream(jar.getInputStream(entry));
          try {
            if (isProviderEntry(name)) {
              setCurrentXMLName(name);
              bytes = makeSubstitution(in);
            } else {
              bytes = readAll(in);
            }
          } finally {
            in.close();
          }
          ZipEntry newEntry = new ZipEntry(entry.getName());
          newEntry.setMethod(ZipOutputStream.STORED);
          newEntry.setSize(bytes.length);
          CRC32 crc = new CRC32();
          crc.update(bytes);
          newEntry.setCrc(crc.getValue());
          newEntry.setTime(entry.getTime());
          out.putNextEntry(newEntry);
          out.write(bytes, 0, bytes.length);
          out.closeEntry();
        }
      } finally {
        out.close();
      }
      return newCompJar;
    } finally {
      jar.close();
    }
  }

  private boolean usesVariables(ZipFile jar) throws IOException {
    for (int i = 0; i < PROVIDER_ENTRIES.length; i++) {
      ZipEntry entry = findEntry(jar, PROVIDER_ENTRIES[i]);
      if (entry != null) {
        InputStream in = jar.getInputStream(entry);
        try {
          if (new String(readAll(in), "UTF-8").indexOf("${") != -1) {
            return true;
          }
        } finally {
          in.close();
        }
      }
    }
    return false;
  }

  private static boolean isProviderEntry(String name) {
    for (int i = 0; i < PROVIDER_ENTRIES.length; i++) {
      if (PROVIDER_ENTRIES[i].equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
    return out.toByteArray();
  }
}
