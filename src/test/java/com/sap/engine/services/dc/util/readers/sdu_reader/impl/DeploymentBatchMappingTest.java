package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.impl.SduLocationDeplBatchItemMapper;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.sl.util.sduread.api.SduReaderFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * An SCA archive made here is read and mapped into the items of a deployment batch, each with the
 * version of its unit that the repository holds (the deployed one), as the deploy code does before
 * it compares versions.
 */
public class DeploymentBatchMappingTest {

  private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(content);
    zip.closeEntry();
  }

  private static byte[] archive(String manifest, Map<String, byte[]> members) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      put(zip, "META-INF/SAP_MANIFEST.MF", ("Manifest-Version: 1.0\n" + manifest).getBytes(StandardCharsets.UTF_8));
      for (Map.Entry<String, byte[]> member : members.entrySet()) {
        put(zip, member.getKey(), member.getValue());
      }
    }
    return bytes.toByteArray();
  }

  private static byte[] sda(String name, String counter) throws Exception {
    return archive("keyname: " + name + "\nkeyvendor: example.org\nkeylocation: Example\nkeycounter: " + counter
        + "\nsoftwaretype: J2EE\n", new HashMap<String, byte[]>());
  }

  @Test
  public void scaIntoBatchItemsWithDeployedVersions() throws Exception {
    File dir = Files.createTempDirectory("dc-batch").toFile();
    Map<String, byte[]> members = new HashMap<String, byte[]>();
    members.put("lib.sda", sda("lib", "1.0.3"));
    members.put("base.sda", sda("base", "1.0.0"));
    File sca = new File(dir, "example.sca");
    try (FileOutputStream out = new FileOutputStream(sca)) {
      out.write(archive("keyname: EXAMPLE_SC\nkeyvendor: example.org\nkeylocation: Example\nkeycounter: 2\n", members));
    }

    // lib is deployed in an older version
    RepositoryComponentsFactory factory = RepositoryComponentsFactory.getInstance();
    Sda deployedLib = factory.createSda("lib", "example.org", "Example", factory.createVersion("1.0.0"), "", "J2EE",
        "", null);
    DeploymentsContainer container = RepositoryContainer.getDeploymentsContainer();
    container.addDeployment(deployedLib);
    try {
      SduLocation location = ScaLocationBuilder.getInstance(ErrorStrategy.ON_ERROR_STOP).build(
          SduReaderFactory.getInstance().createSduReader().readFile(sca.getPath()), ErrorStrategy.ON_ERROR_STOP, dir);
      CompositeDeploymentItem composite = (CompositeDeploymentItem) SduLocationDeplBatchItemMapper.getInstance()
          .map(location, true);

      assertEquals(sca.getAbsolutePath(), composite.getSduFilePath());
      assertEquals(factory.createScaId("EXAMPLE_SC", "example.org"), composite.getBatchItemId().getSduId());
      assertEquals("example.org~EXAMPLE_SC", composite.getBatchItemId().toString());
      assertNull(composite.getOldSdu());
      assertEquals(DeploymentStatus.INITIAL, composite.getDeploymentStatus());
      assertEquals(2, composite.getDeploymentItems().size());
      for (Iterator<?> it = composite.getDeploymentItems().iterator(); it.hasNext();) {
        DeploymentItem item = (DeploymentItem) it.next();
        assertEquals(item.getSda().getId(), item.getBatchItemId().getSduId());
        if ("lib".equals(item.getSda().getName())) {
          assertSame(deployedLib, item.getOldSda());
          assertEquals("1.0.0", item.getOldSdu().getVersion().toString());
          assertEquals("1.0.3", item.getSda().getVersion().toString());
          assertTrue(!item.getSda().isSameSdu(deployedLib));
        } else {
          assertNull(item.getOldSdu());
        }
      }

      // time statistics of an item, as they are stored with it
      composite.startTimeStatEntry("Check for repeat", 1);
      composite.finishTimeStatEntry();
      try (InputStream in = composite.serializeTimeStatisticsAsStream()) {
        String times = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(times, times.startsWith("Check for repeat\t1\t"));
      }
    } finally {
      container.removeDeployment(deployedLib);
    }
  }
}
