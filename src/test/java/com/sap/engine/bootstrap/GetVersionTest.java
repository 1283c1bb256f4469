package com.sap.engine.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.version.VersionFile;

/**
 * The version tool (GetVersion, run as "version [OPTION] [PATH]" on an instance folder under
 * cluster) prints the engine version read from the kernel boot JAR's manifest; with -S it lists
 * the service files with their versions and whether each matches the checksums of version.bin,
 * and with -v it adds the JARs' manifest attributes as columns.
 */
public class GetVersionTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File cluster;

  private void jar(File file) throws Exception {
    Manifest manifest = new Manifest();
    Attributes main = manifest.getMainAttributes();
    main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
    main.putValue("Implementation-Version", "7.1022.5");
    main.putValue("Perforce-Server", "perforce3456.example:3456");
    main.putValue("Changelist", "78901");
    file.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
      out.putNextEntry(new JarEntry("a.txt"));
      out.write("a".getBytes(StandardCharsets.UTF_8));
    }
  }

  @Before
  public void installation() throws Exception {
    cluster = new File(folder.getRoot(), "usr/cluster");
    new File(cluster, "server0").mkdirs();
    File bin = new File(cluster, "bin");
    jar(new File(bin, "boot/sap.com~tc~bl~jkernel_boot~impl.jar"));
    jar(new File(bin, "services/foo/foo.jar"));
    Files.write(new File(bin, "services/foo/foo.xml").toPath(), "<foo/>".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(bin, "services/foo/gone.xml").toPath(), "<gone/>".getBytes(StandardCharsets.UTF_8));
    VersionFile versionBin = new VersionFile(new File(cluster, "version.bin"));
    versionBin.setIndex(HashUtils.getIndex("runtime", bin));
    versionBin.writeData();
    Files.write(new File(bin, "services/foo/foo.xml").toPath(), "<foo x='1'/>".getBytes(StandardCharsets.UTF_8));
    new File(bin, "services/foo/gone.xml").delete();
  }

  private String version(String... options) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    String[] command = new String[options.length + 5];
    System.arraycopy(new String[] {java, "-cp", System.getProperty("java.class.path"), GetVersion.class.getName()}, 0, command, 0, 4);
    System.arraycopy(options, 0, command, 4, options.length);
    command[command.length - 1] = new File(cluster, "server0").getPath();
    Process tool = new ProcessBuilder(command).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
    return new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  public void printsTheEngineVersionAndTheServicesSyncStatus() throws Exception {
    assertEquals(List.of("SAP Java EE Application Server: Engine version 7.10", "Patchlevel 3456.78901", "Build 5"),
        version().lines().collect(Collectors.toList()));

    String out = version("-Sn");
    assertTrue(out, out.matches("(?s).*services/foo/foo\\.jar .*\\| 7\\.10\\.3456\\.78901\\.5 .*\\| OK .*"));
    assertTrue(out, out.matches("(?s).*services/foo/foo\\.xml .*\\| Locally modified .*"));
    assertTrue(out, out.matches("(?s).*services/foo/gone\\.xml .*\\| File missing .*"));
  }

  @Test
  public void verboseShowsTheManifestAttributes() throws Exception {
    String out = version("-Sv");
    assertTrue(out, out.matches("(?s).*\\| Changelist .*\\| 78901 .*"));
    assertTrue(out, out.contains("| 7.1022.5 "));
    assertTrue(out, out.contains("| perforce3456.example:3456 "));
  }
}
