package com.sap.engine.services.webdynpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web UI container's extraction of a deployed application archive (ArchiveParser, as the
 * container and its applications use it at deployment): the descriptor, profiles and other
 * PORTAL-INF files go to public/&lt;application&gt; under the container's root, public and private
 * libraries and classes to the application's work directory, everything else to
 * web/&lt;application&gt;; an entry that would land outside its directory stops the extraction, and the
 * cleanup before a new deployment empties every destination.
 */
public class ArchiveParserTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private File archive(String... entries) throws IOException {
    File f = dir.newFile();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
      for (String entry : entries) {
        zip.putNextEntry(new ZipEntry(entry));
        if (!entry.endsWith("/")) {
          zip.write(entry.getBytes(StandardCharsets.UTF_8));
        }
        zip.closeEntry();
      }
    }
    return f;
  }

  private static List<String> files(File root) throws IOException {
    List<String> names = new ArrayList<String>();
    if (root.exists()) {
      Files.walk(root.toPath()).filter(Files::isRegularFile)
          .forEach(p -> names.add(root.toPath().relativize(p).toString().replace(File.separatorChar, '/')));
    }
    Collections.sort(names);
    return names;
  }

  @Test
  public void archiveExtractedIntoItsDestinations() throws Exception {
    File root = dir.newFolder("container");
    File appRoot = dir.newFolder("work");
    ArchiveParser parser = new ArchiveParser("shop", root, appRoot);
    assertFalse(parser.exists());

    parser.process(archive("PORTAL-INF/", "PORTAL-INF/portalapp.xml", "portal-inf/lib/shop.jar",
        "PORTAL-INF/classes/com/shop/A.class", "PORTAL-INF/private/lib/inner.jar",
        "PORTAL-INF/private/classes/com/shop/B.class", "PORTAL-INF/profiles/default.properties",
        "PORTAL-INF/config/app.xml", "images/logo.gif", "index.html"));

    assertTrue(parser.exists());
    assertEquals(List.of("public/shop/config/app.xml", "public/shop/portalapp.xml",
        "public/shop/profiles/default.properties", "web/shop/images/logo.gif", "web/shop/index.html"), files(root));
    assertEquals(List.of("private/classes/com/shop/B.class", "private/lib/inner.jar",
        "public/classes/com/shop/A.class", "public/lib/shop.jar"), files(appRoot));
    assertEquals(new File(appRoot, "public" + File.separator + "lib"), parser.getDestination(1));
    assertEquals("portal-inf/lib/shop.jar",
        new String(Files.readAllBytes(new File(appRoot, "public/lib/shop.jar").toPath()), StandardCharsets.UTF_8));

    // the next deployment starts from empty destinations
    parser.cleanup();
    assertFalse(parser.exists());
    assertEquals(List.of(), files(root));
    assertEquals(List.of(), files(appRoot));
  }

  @Test
  public void entryOutsideItsDestinationRefused() throws Exception {
    File root = dir.newFolder("container");
    ArchiveParser parser = new ArchiveParser("shop", root, dir.newFolder("work"));
    try {
      parser.process(archive("index.html", "PORTAL-INF/lib/../../../escaped.txt", "later.html"));
      fail("entry outside its destination");
    } catch (IOException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("[ArchiveParser]Entry outside of destination :"));
    }
    assertFalse(new File(dir.getRoot(), "escaped.txt").exists());
    // what came before stays, nothing after is written
    assertEquals(List.of("web/shop/index.html"), files(root));
  }
}
