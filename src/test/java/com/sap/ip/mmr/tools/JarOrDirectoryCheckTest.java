package com.sap.ip.mmr.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The repository's consistency check of a deploy unit (JarOrDirectoryCheck, given a jar or a
 * workspace folder laid out as the file system persistence writes it: MMR_M2 and MMR_M1 with their
 * indexes) says whether its indexes match its objects: a jar's object that its type index lacks,
 * or a folder's qualified name whose object has no type, make it inconsistent.
 */
public class JarOrDirectoryCheckTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String[] UNIT = {
      "MMR_M2/Model/Class/CRM0000000000000000000000000001_I.xml", "<Model.Class xmi.id='a'/>",
      "MMR_M2/IndexTypeInformation.properties", "CRM0000000000000000000000000001=Model.Class\n",
      "MMR_M2/IndexQualifiedName.properties", "crm.Customer=CRM0000000000000000000000000001\n",
      "MMR_M2/IndexSearch.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AttributesValues>\n</AttributesValues>\n",
      "MMR_M1/crm/Customer/CRM0000000000000000000000000002_I.xml", "<crm.Customer xmi.id='b'/>",
      "MMR_M1/IndexTypeInformation.properties", "CRM0000000000000000000000000002=crm.Customer\n",
      "MMR_M1/IndexSearch.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AttributesValues>\n</AttributesValues>\n"};

  private File jar(String name, String... more) throws Exception {
    File jar = new File(folder.getRoot(), name);
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      for (String[] entries : new String[][] {UNIT, more}) {
        for (int i = 0; i < entries.length; i += 2) {
          out.putNextEntry(new JarEntry(entries[i]));
          out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
        }
      }
    }
    return jar;
  }

  private File directory(String name, String... replaced) throws Exception {
    File dir = new File(folder.getRoot(), name);
    for (String[] entries : new String[][] {UNIT, replaced}) {
      for (int i = 0; i < entries.length; i += 2) {
        File file = new File(dir, entries[i]);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), entries[i + 1].getBytes(StandardCharsets.UTF_8));
      }
    }
    return dir;
  }

  private static String check(File path) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process tool = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        JarOrDirectoryCheck.class.getName(), path.getPath()).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
    return new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  public void findsIndexesThatDoNotMatchTheObjects() throws Exception {
    String out = check(jar("crm.jar"));
    assertTrue(out, out.contains("Jar content is consistent."));
    out = check(jar("stray.jar", "MMR_M1/crm/Customer/CRM0000000000000000000000000003_I.xml", "<crm.Customer xmi.id='c'/>"));
    assertTrue(out, out.contains("mofId CRM0000000000000000000000000003 missing in indexM1TypeInformation"));
    assertTrue(out, out.contains("Jar content is inconsistent!"));

    out = check(directory("crm"));
    assertTrue(out, out.contains("Jar content is consistent."));
    out = check(directory("ghost", "MMR_M2/IndexQualifiedName.properties",
        "crm.Customer=CRM0000000000000000000000000001\ncrm.Ghost=CRM0000000000000000000000000009\n"));
    assertTrue(out, out.contains("indexM2QualifiedName contains data which is missing in indexM2TypeInformation"));
    assertTrue(out, out.contains("Jar content is inconsistent!"));
  }
}
