package com.sap.engine.tools.appclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application data clean-up (DeleteAllData, run in the server's folder with a file of
 * DELETE=/SKIP= pairs) empties a folder but what a SKIP names, deletes the files a pattern matches
 * but the skipped one, and keeps only the documentation, services and applications aliases of the
 * HTTP provider's persistent/http/default.properties, clearing its web applications.
 */
public class DeleteAllDataTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File file(String path, String content) throws Exception {
    File f = new File(folder.getRoot(), path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
    return f;
  }

  @Test
  public void clearsTheListedDataAndTheWebApplications() throws Exception {
    file("apps/a/x.txt", "x");
    file("apps/a/keep/k.txt", "k");
    file("apps/b/y.txt", "y");
    file("logs/1.log", "1");
    file("logs/keep.log", "k");
    file("logs/n.trc", "n");
    file("persistent/http/default.properties",
        "Aliases=[documentation,docs],[myapp,/x],[services,srv]\nWebApplications=myapp\nOther=1\n");
    file("clear.properties", "rem application data\nDELETE=apps\nSKIP=apps/a/keep\n\nDELETE=logs/*.log\nSKIP=logs/keep.log\n"
        + "DELETE=nothing\nSKIP=\n");

    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process tool = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        DeleteAllData.class.getName(), "clear.properties").directory(folder.getRoot()).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
    String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(out, 0, tool.exitValue());
    assertTrue(out, out.contains("apps ....") && out.contains("logs/*.log ...."));
    assertTrue(out, out.matches("(?s).*nothing \\.+ EMPTY!.*"));

    File root = folder.getRoot();
    assertTrue(new File(root, "apps").isDirectory());
    assertTrue(new File(root, "apps/a/keep/k.txt").exists());
    assertFalse(new File(root, "apps/a/x.txt").exists());
    assertFalse(new File(root, "apps/b").exists());
    assertFalse(new File(root, "logs/1.log").exists());
    assertTrue(new File(root, "logs/keep.log").exists());
    assertTrue(new File(root, "logs/n.trc").exists());

    Properties http = new Properties();
    try (InputStream in = new FileInputStream(new File(root, "persistent/http/default.properties"))) {
      http.load(in);
    }
    assertEquals("[documentation,docs],[services,srv]", http.getProperty("Aliases"));
    assertEquals("", http.getProperty("WebApplications"));
    assertEquals("1", http.getProperty("Other"));
  }
}
