package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.ScaLocation;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaLocation;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduReaderFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * Deployment archives made here (SDAs with a SAP manifest, an SCA holding SDAs) are read and mapped
 * by the Deploy Controller's location builders into its repository objects, which the runtime
 * repository then finds by id.
 */
public class SduLocationBuilderTest {

  private File dir;

  @Before
  public void makeDir() throws Exception {
    dir = Files.createTempDirectory("dc-sdu").toFile();
    dir.deleteOnExit();
  }

  private static byte[] zip(String[][] entries) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (String[] entry : entries) {
        zip.putNextEntry(new ZipEntry(entry[0]));
        zip.write(entry[1].getBytes(StandardCharsets.ISO_8859_1));
        zip.closeEntry();
      }
    }
    return bytes.toByteArray();
  }

  private static String manifest(String... lines) {
    StringBuilder sb = new StringBuilder("Manifest-Version: 1.0\n");
    for (String line : lines) {
      sb.append(line).append('\n');
    }
    return sb.toString();
  }

  private static byte[] sda(String name, String counter, String... more) throws Exception {
    List<String> lines = new ArrayList<String>();
    Collections.addAll(lines, "keyname: " + name, "keyvendor: example.org", "keylocation: Example Build",
        "keycounter: " + counter, "softwaretype: J2EE", "softwaresubtype: library");
    Collections.addAll(lines, more);
    return zip(new String[][] { { "META-INF/SAP_MANIFEST.MF", manifest(lines.toArray(new String[0])) },
        { "lib/code.jar", "x" } });
  }

  private File write(String name, byte[] content) throws Exception {
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(content);
    }
    return file;
  }

  private static SduFile read(File file) throws Exception {
    return SduReaderFactory.getInstance().createSduReader().readFile(file.getPath());
  }

  private static String latin1(byte[] b) {
    return new String(b, StandardCharsets.ISO_8859_1);
  }

  @Test
  public void readsSdaAndScaIntoRepositoryObjects() throws Exception {
    File lib = write("lib.sda", sda("tc/example/lib", "1.0.3", "csncomponent: BC-EX",
        "dependencies: example.org/tc/example/base, other.com/util", "scname: EXAMPLE_SC", "scvendor: example.org"));

    SduLocation libLocation = SdaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP)
        .build(read(lib), ErrorStrategy.ON_ERROR_STOP, dir);
    assertEquals(lib.getAbsolutePath(), libLocation.getLocation());
    Sda libSda = ((SdaLocation) libLocation).getSda();
    RepositoryComponentsFactory factory = RepositoryComponentsFactory.getInstance();
    assertEquals(factory.createSdaId("tc/example/lib", "example.org"), libSda.getId());
    assertEquals("example.org/tc/example/lib", libSda.getId().getVendorAndName());
    assertEquals("Example Build", libSda.getLocation());
    assertEquals(factory.createVersion("1.0.3"), libSda.getVersion());
    assertEquals("J2EE", libSda.getSoftwareType().getName());
    assertEquals("library", libSda.getSoftwareType().getSubTypeName());
    assertEquals("BC-EX", libSda.getCsnComponent());
    Set<Object> deps = new HashSet<Object>();
    deps.add(factory.createDependency("tc/example/base", "example.org"));
    deps.add(factory.createDependency("util", "other.com"));
    assertEquals(deps, libSda.getDependencies());
    // the software component named by the component element
    assertEquals(factory.createScaId("EXAMPLE_SC", "example.org"), libSda.getScaId());
    assertTrue(libSda.getComponentElementXML(), libSda.getComponentElementXML().contains("scname=\"EXAMPLE_SC\""));

    // an SCA holding two SDAs: each is extracted, read and tied to the SCA
    File sca = write("example.sca", zip(new String[][] {
        { "META-INF/SAP_MANIFEST.MF", manifest("keyname: EXAMPLE_SC", "keyvendor: example.org", "keylocation: Example Build",
            "keycounter: 7.00.1") },
        { "DEPLOYARCHIVES/base.sda", latin1(sda("tc/example/base", "1.0.0")) },
        { "DEPLOYARCHIVES/lib.sda", latin1(Files.readAllBytes(lib.toPath())) } }));
    ScaLocation scaLocation = (ScaLocation) ScaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP)
        .build(read(sca), ErrorStrategy.ON_ERROR_STOP, new File(dir, "tmp"));
    Sca scaUnit = scaLocation.getSca();
    assertEquals(factory.createScaId("EXAMPLE_SC", "example.org"), scaUnit.getId());
    assertEquals("7.00.1", scaUnit.getVersion().toString());
    assertEquals(2, scaLocation.getGroupedLocations().size());
    Set<Object> sdaIds = new HashSet<Object>();
    sdaIds.add(factory.createSdaId("tc/example/base", "example.org"));
    sdaIds.add(factory.createSdaId("tc/example/lib", "example.org"));
    assertEquals(sdaIds, scaUnit.getSdaIds());
    assertEquals(sdaIds, scaUnit.getOrigSdaIds());
    for (Iterator<?> it = scaLocation.getGroupedLocations().iterator(); it.hasNext();) {
      SdaLocation member = (SdaLocation) it.next();
      assertEquals(scaUnit.getId(), member.getSda().getScaId());
      assertTrue(member.getLocation(), new File(member.getLocation()).isFile());
    }

    // the runtime repository keeps the units and finds them by id
    DeploymentsContainer container = RepositoryContainer.getDeploymentsContainer();
    container.addDeployment(scaUnit);
    container.addDeployment(libSda);
    assertSame(libSda, container.getDeployment(factory.createSdaId("tc/example/lib", "example.org")));
    assertSame(scaUnit, container.getDeployment(factory.createScaId("EXAMPLE_SC", "example.org")));
    assertSame(libSda, container.getDeployment(factory.createSduRepoLocation(libSda)));
    assertEquals("deploy_controller/repo/dc/example.org/tc~example~lib",
        factory.createSduRepoLocation(libSda).getLocation());
    container.removeDeployment(libSda);
    container.removeDeployment(scaUnit);
    assertNull(container.getDeployment(libSda.getId()));
  }

  @Test
  public void erroneousMembersAndCorrectedNames() throws Exception {
    // a name with characters the system does not allow is corrected, surrounding spaces trimmed
    File odd = write("odd.sda", sda("tc/odd:name ", "2"));
    Sda oddSda = ((SdaLocation) SdaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP)
        .build(read(odd), ErrorStrategy.ON_ERROR_STOP, dir)).getSda();
    assertEquals("tc/odd_name", oddSda.getName());
    assertTrue(!oddSda.isBusinessContent());

    // business content: known by its path, with a generated vendor and version 0
    File content = write("content.sda", zip(new String[][] {
        { "META-INF/SAP_MANIFEST.MF", manifest("archivetype: BUSINESSCNT", "softwaretype: content") } }));
    Sda contentSda = ((SdaLocation) SdaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP)
        .build(read(content), ErrorStrategy.ON_ERROR_STOP, dir)).getSda();
    assertTrue(contentSda.isBusinessContent());
    assertEquals(content.getPath(), contentSda.getName());
    assertEquals("generated.business.content.vendor", contentSda.getVendor());
    assertEquals("0", contentSda.getVersion().toString());

    // an SCA holding an archive without a SAP manifest
    byte[] scaBytes = zip(new String[][] {
        { "META-INF/SAP_MANIFEST.MF", manifest("keyname: SC", "keyvendor: example.org", "keycounter: 1") },
        { "good.sda", latin1(sda("tc/good", "1")) },
        { "broken.sda", latin1(zip(new String[][] { { "readme.txt", "no manifest" } })) } });
    File sca = write("broken.sca", scaBytes);
    try {
      ScaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP).build(read(sca), ErrorStrategy.ON_ERROR_STOP, dir);
      fail("an unreadable member stops the reading");
    } catch (SduReaderException expected) {
      ScaLocation partial = (ScaLocation) expected.getUserObject();
      assertEquals(Collections.singleton(RepositoryComponentsFactory.getInstance().createSdaId("tc/good", "example.org")),
          partial.getSca().getSdaIds());
    }
    // skipping on error: a placeholder SDA stands for the unreadable member
    ScaLocation skipped = (ScaLocation) ScaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_SKIP_DEPENDING)
        .build(read(sca), ErrorStrategy.ON_ERROR_SKIP_DEPENDING, dir);
    assertEquals(2, skipped.getGroupedLocations().size());
    boolean placeholder = false;
    for (Iterator<?> it = skipped.getGroupedLocations().iterator(); it.hasNext();) {
      Sda member = ((SdaLocation) it.next()).getSda();
      if ("~_~_~_~_~".equals(member.getVendor())) {
        placeholder = true;
        assertTrue(member.getName(), member.getName().contains("SAP_MANIFEST.MF"));
      }
    }
    assertTrue(placeholder);

    // an entry that would be extracted outside the extraction folder is refused
    File evil = write("evil.sca", zip(new String[][] {
        { "META-INF/SAP_MANIFEST.MF", manifest("keyname: SC", "keyvendor: example.org", "keycounter: 1") },
        { "../escaped.sda", latin1(sda("tc/escaped", "1")) } }));
    try {
      ScaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP).build(read(evil), ErrorStrategy.ON_ERROR_STOP, dir);
      fail("an entry outside the extraction folder");
    } catch (SduReaderException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("outside of the extraction directory"));
    }
    assertTrue(!new File(dir, "escaped.sda").exists());
  }
}
