package com.sap.engine.lib.jar;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rewriting an archive from the files of a folder, as the EJB runtime writes regenerated
 * descriptors back into a module jar: the filtered files replace their entries, whatever their
 * depth, and all other entries stay.
 */
public class JarHandlerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static Map<String, String> read(File file) throws Exception {
    Map<String, String> result = new TreeMap<String, String>();
    JarFile jar = new JarFile(file);
    try {
      for (JarEntry entry : Collections.list(jar.entries())) {
        InputStream in = jar.getInputStream(entry);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        in.close();
        result.put(entry.getName(), bytes.toString("UTF-8"));
      }
    } finally {
      jar.close();
    }
    return result;
  }

  @Test
  public void filteredFilesOfNestedFoldersReplaceTheirEntries() throws Exception {
    File jar = tmp.newFile("module.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    String[] entries = {"META-INF/x/ejb-jar.xml", "old descriptor", "shop/Order.class", "code", "readme.txt", "old text"};
    for (int i = 0; i < entries.length; i += 2) {
      out.putNextEntry(new JarEntry(entries[i]));
      out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
    }
    out.close();
    File dir = tmp.newFolder("backup");
    new File(dir, "META-INF/x").mkdirs();
    Files.write(new File(dir, "META-INF/x/ejb-jar.xml").toPath(), "new descriptor".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(dir, "readme.txt").toPath(), "stray text".getBytes(StandardCharsets.UTF_8));

    Vector filters = new Vector();
    filters.add(".xml");
    new JarHandler().updateJarFile(jar.getPath(), dir, filters);

    Map<String, String> content = read(jar);
    assertEquals("new descriptor", content.get("META-INF/x/ejb-jar.xml"));
    assertEquals("code", content.get("shop/Order.class"));
    // a file that no filter takes leaves its entry as it was
    assertEquals("old text", content.get("readme.txt"));
    assertEquals("", content.get("META-INF/x/"));
  }

  @Test
  public void emptyFilesStayInTheUpdatedJar() throws Exception {
    File jar = tmp.newFile("module.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new JarEntry("shop/empty.txt"));
    out.putNextEntry(new JarEntry("ejb-jar.xml"));
    out.write("old descriptor".getBytes(StandardCharsets.UTF_8));
    out.close();
    File dir = tmp.newFolder("backup");
    Files.write(new File(dir, "ejb-jar.xml").toPath(), "new descriptor".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(dir, "marker.xml").toPath(), new byte[0]);

    Vector filters = new Vector();
    filters.add(".xml");
    new JarHandler().updateJarFile(jar.getPath(), dir, filters);

    Map<String, String> content = read(jar);
    assertEquals("new descriptor", content.get("ejb-jar.xml"));
    assertEquals("", content.get("shop/empty.txt"));
    assertEquals("", content.get("marker.xml"));
  }
}
