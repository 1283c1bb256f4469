package com.sap.engine.tools.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The version report (VersionReport, run in the cluster folder) writes VersionReport.html with a
 * table of the SAP_MANIFEST.MF fields and one of the MANIFEST.MF fields of each jar in the folder
 * and its direct sub folders, a jar without the manifest getting an empty row.
 */
public class VersionReportTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A jar with a MANIFEST.MF of the given attributes and, when given, a SAP_MANIFEST.MF. */
  public static void jar(File file, String sapManifest, String... attributes) throws Exception {
    file.getParentFile().mkdirs();
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    for (int i = 0; i < attributes.length; i += 2) {
      manifest.getMainAttributes().putValue(attributes[i], attributes[i + 1]);
    }
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
      if (sapManifest != null) {
        out.putNextEntry(new JarEntry("META-INF/SAP_MANIFEST.MF"));
        out.write(sapManifest.getBytes(StandardCharsets.UTF_8));
      }
    }
  }

  /** Runs the tool's main in the folder; returns what it printed, the report in report[0]. */
  public static String run(File dir, String mainClass, String[] report, String... args) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    String[] command = new String[4 + args.length];
    command[0] = java;
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = mainClass;
    System.arraycopy(args, 0, command, 4, args.length);
    Process tool = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
    String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(out, 0, tool.exitValue());
    report[0] = new String(Files.readAllBytes(new File(dir, "VersionReport.html").toPath()), StandardCharsets.UTF_8);
    return out;
  }

  @Test
  public void reportsTheManifestsOfTheJars() throws Exception {
    File dir = folder.getRoot();
    jar(new File(dir, "a.jar"), "keyname: tc/bl/a\nrelease: 7.10 <SP3>\n", "Implementation-Version", "7.10");
    jar(new File(dir, "sub/b.jar"), null, "Created-By", "test");
    jar(new File(dir, "sub/deeper/c.jar"), null);
    String[] report = new String[1];
    String out = run(dir, VersionReport.class.getName(), report);
    assertEquals(" File VersionReport.html is created.\n", out);

    String html = report[0];
    int sap = html.indexOf("<p> SAP Builded Jars' Data (SAP_MANIFEST.MF): </p>");
    int original = html.indexOf("<p> Original Jars' Data (MANIFEST.MF): </p>");
    assertTrue(html, html.startsWith("<p> Automatically generated Version Report on ") && 0 < sap && sap < original);
    String sapTable = html.substring(sap, original);
    String originalTable = html.substring(original);
    assertTrue(sapTable, sapTable.contains("<td></td>\n    <td>keyname</td>\n    <td>release</td>\n"));
    assertTrue(sapTable, sapTable.contains("<td>./a.jar</td>\n    <td> tc/bl/a</td>\n    <td> 7.10  SP3 </td>\n"));
    assertTrue(sapTable, sapTable.contains("<td>sub/b.jar</td>\n    <td>&nbsp;</td>\n    <td>&nbsp;</td>\n"));
    assertTrue(originalTable, originalTable.contains("<td>Manifest-Version</td>"));
    assertTrue(originalTable, originalTable.contains("<td>./a.jar</td>\n    <td> 1.0</td>\n"));
    assertTrue(originalTable, originalTable.contains("<td> 7.10</td>") && originalTable.contains("<td> test</td>"));
    assertFalse(html, html.contains("c.jar"));
  }
}
