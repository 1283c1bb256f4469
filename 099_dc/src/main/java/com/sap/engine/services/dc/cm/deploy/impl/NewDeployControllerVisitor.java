/*
 * Watches a deployment batch for the deploy controller's own SDA, meaning the name
 * tc~bl~deploy_controller and the vendor sap.com, and builds a software type service from that
 * archive's deployment references. For a matching item it opens the SDA file as a zip and uses the
 * first nested .jar entry. From that jar it reads deploy-references.xml and deploy-references.xsd
 * into memory, parses them into a DOM document and asks the server factory for the matching
 * service. Composite items pass only their ADMITTED contained items to the single-item visit.
 * Failures are stored rather than thrown and are rethrown by
 * getNewDeployControllerSoftwareTypeService, so that method should be queried after the visit
 * pass.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.util.FileUtils;
import com.sap.engine.services.dc.util.xml.XMLFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.w3c.dom.Document;

/**
 * Visitor responsible to check for new version of DC.
 * 
 * 
 */
class NewDeployControllerVisitor implements DeploymentBatchItemVisitor {

  private final String DEPLOY_CONTROLLER_NAME = "tc~bl~deploy_controller";
  private final String DEPLOY_CONTROLLER_VENDOR = "sap.com";

  private final String DEPLOY_REFERENCES_XML = "deploy-references.xml";
  private final String DEPLOY_REFERENCES_XSD = "deploy-references.xsd";
  private final String JAR_EXT = ".jar";

  /**
   * The service from the last successful build; it stays null if no item matched or if building
   * failed.
   */
  private SoftwareTypeService softwareTypeService = null;
  /**
   * Set by any failed build and never cleared; the composite visit uses it to stop early.
   */
  private Exception exception = null;
  private boolean isDeployControllerItemVisited = false;

  public void visit(DeploymentItem deploymentItem) {
    if (isDeployControllerAffected(deploymentItem)) {
      // The flag is set before building, so it is true even when building throws.
      isDeployControllerItemVisited = true;
      try {
        softwareTypeService = getSoftwareTypeService(deploymentItem);
      } catch (Exception e) {
        this.exception = e;
      }

    }
  }

  public void visit(CompositeDeploymentItem compositeDeploymentItem) {
    Collection deploymentItems = compositeDeploymentItem.getDeploymentItems();
    for (Iterator iter = deploymentItems.iterator(); iter.hasNext();) {
      DeploymentItem deploymentItem = (DeploymentItem) iter.next();
      // Contained items in any other status, such as REPEATED or ABORTED, are not checked.
      if (!DeploymentStatus.ADMITTED.equals(deploymentItem
          .getDeploymentStatus())) {
        continue;
      }
      visit(deploymentItem);
      // Stops at the first failure so later contained items cannot overwrite the stored exception.
      if (this.exception != null) {
        break;
      }
    }// end of for
  }

  private SoftwareTypeService getSoftwareTypeService(
      DeploymentItem deploymentItem) throws Exception {

    // TODO: if cache is needed for dc.sda????
    // TODO: decomprimation --- opening twice a zip file ????
    List<InputStream> docs = extractDeployReferencesDocuments(deploymentItem
        .getSduFilePath());

    // Index 0 is the XML document and index 1 is the schema, in the order extractMetaInfoFiles
    // adds them.
    InputStream xmlInputStream = docs.get(0);
    InputStream xsdInputStream = docs.get(1);

    Document deployReferencesDoc = createDocument(xmlInputStream,
        xsdInputStream);
    // Both streams are in-memory copies, and they can be closed once the document has been parsed.
    FileUtils.safeCloseInputStream(xmlInputStream);
    FileUtils.safeCloseInputStream(xsdInputStream);

    return (SoftwareTypeService) ServerFactory.getInstance()
        .createServer().getServerService(ServerFactory.getInstance()
        .createSoftwareTypeRequest(deployReferencesDoc));
  }

  private Document createDocument(InputStream deployReferencesXmlInputStream,
      InputStream deployReferencesXsdInputStream) throws Exception {
    return XMLFactory.getInstance().createDocument(
        deployReferencesXmlInputStream, deployReferencesXsdInputStream);

  }

  /**
   * SDA's archive by its nature is zip file. This method extracts from
   * deploy-references.xml and deploy-references.xsd and save them
   * 
   * @return list of input streams firstly points to deploy-references.xml and
   *         second deploy-references.xsd
   * @throws IOException
   */
  private List<InputStream> extractDeployReferencesDocuments(
      String dcFilePath) throws IOException {

    ZipInputStream zis = null;
    try {

      // The result of the first .jar entry is returned, and any later jars are ignored. The method
      // returns null when the archive contains no .jar entry.
      zis = new ZipInputStream(new FileInputStream(dcFilePath));
      ZipEntry zipEntryInDC;
      List<InputStream> result;

      // getNextEntry positions the stream at that entry's data, so extractMetaInfoFiles reads only
      // this entry.
      while ((zipEntryInDC = zis.getNextEntry()) != null) {
        result = extractMetaInfoFiles(zis, zipEntryInDC);
        if (result != null) {
          return result;
        }
      } // end of while

      return null;

    } finally {
      FileUtils.safeCloseInputStream(zis);
    }
  }// end of extractDeployReferencesDocuments(String)

  /**
   * @param zisDeployControllerSda
   *          - input Stream from the zip file
   * @param zipEntryOfJarInDcSda
   * @throws IOException
   */
  private List<InputStream> extractMetaInfoFiles(ZipInputStream zisDeployControllerSda,
      ZipEntry zipEntryOfJarInDcSda) throws IOException {
    if (zipEntryOfJarInDcSda != null
        && zipEntryOfJarInDcSda.getName().endsWith(JAR_EXT)) {

      // The nested jar is copied into a byte array so that it can be opened as a separate
      // ZipInputStream.
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      int len;
      // read returns -1 at the end of the current entry, so this loop stops at the entry boundary
      // and not at the end of the outer file.
      while ((len = zisDeployControllerSda.read(buf)) > 0) {
        bos.write(buf, 0, len);
        bos.flush();
      }
      byte [] bytes = bos.toByteArray();
      bos.close();

      ZipInputStream zisInnerJarOfDcSda = null;
      try {
        zisInnerJarOfDcSda = new ZipInputStream(new ByteArrayInputStream(bytes));

        ZipEntry innerZipEntry = null;

        InputStream xmlBis = null, xsdBis = null;
        while ((innerZipEntry = zisInnerJarOfDcSda.getNextEntry()) != null) {

          // The test runs at the top of the next iteration, so the loop exits one entry after both
          // files have been found.
          if (xmlBis != null && xsdBis != null) {
            break;
          }

          // endsWith matches the file at any path inside the jar, for example a name ending in
          // /deploy-references.xml.
          if (innerZipEntry.getName().endsWith(DEPLOY_REFERENCES_XML)) {
            xmlBis = extractZipEntry(zisInnerJarOfDcSda);

          }

          if (innerZipEntry.getName().endsWith(DEPLOY_REFERENCES_XSD)) {
            xsdBis = extractZipEntry(zisInnerJarOfDcSda);
          }

        }// end of while

        // The list always has two elements, XML first and XSD second; an element is null if that
        // file was not found.
        ArrayList<InputStream> result = new ArrayList<InputStream>();
        result.add(xmlBis);
        result.add(xsdBis);
        return result;
      } finally {
        FileUtils.safeCloseInputStream(zisInnerJarOfDcSda);
      }

    }// end of if

    return null;

  }// end of extractMetaInfoFiles(ZipInputStream, ZipEntry)

  private InputStream extractZipEntry(ZipInputStream zis) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int len;
    while ((len = zis.read(buf)) > 0) {
      bos.write(buf, 0, len);
      bos.flush();
    }
    byte [] bytes= bos.toByteArray();
    if (bos != null) {
      bos.close();
    }
    // A fresh stream over the copied bytes stays readable after the zip stream is closed.
    return new ByteArrayInputStream(bytes);

  }

  private boolean isDeployControllerAffected(DeploymentItem deploymentItem) {
    // Both name and vendor must match exactly; a null name or vendor gives false.
    if (!DEPLOY_CONTROLLER_NAME.equals(deploymentItem.getSda().getName())) {
      return false;
    }
    if (!DEPLOY_CONTROLLER_VENDOR.equals(deploymentItem.getSda().getVendor())) {
      return false;
    }
    return true;
  }

  /**
   * Returns whether a deployment item of the deploy controller has been
   * visited.
   * 
   */
  boolean isDeployControllerItemVisited() {
    return isDeployControllerItemVisited;
  }

  SoftwareTypeService getNewDeployControllerSoftwareTypeService()
      throws Exception {
    // A stored failure takes precedence over any service built earlier.
    if (this.exception != null) {
     throw exception;
    }
    return this.softwareTypeService;
  }

}
