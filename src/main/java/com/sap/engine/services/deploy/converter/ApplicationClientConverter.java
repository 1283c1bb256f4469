/*
 * Rewrites the application-client deployment descriptors inside each listed archive. convert walks
 * the archive names and calls convertArchive once per name. For each archive, convertArchive
 * extracts META-INF/application-client.xml into a timestamped temporary directory and parses it
 * with readXML, or parses the archive's altDDs entry if one is set. It then runs applyChanges, has
 * storeXMLs write the descriptors into a second timestamped directory, merges the .xml files back
 * into the jar and deletes both directories. The steps share the inherited fileNames, altDDs and
 * tempDir fields, and getArchiveIndex maps an archive name to its altDDs slot.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationAdditionalDocument;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Document;

public class ApplicationClientConverter extends J2EEConverter {

  public ApplicationClientConverter() {
  }

  /**
   * The names go to the superclass constructor, and convert later loops over the inherited
   * fileNames array.
   */
  public ApplicationClientConverter(String[] fileNames) {
    super(fileNames);
  }

  /**
   * Parses one descriptor file through ApplicationDocument.parseXml and returns the result. A
   * missing file becomes deploy_4401. The stream is closed in the finally block, and a failed
   * close becomes deploy_4410, which replaces any exception already thrown by the parse.
   */
  public ArchiveDescriptor readXML(String fileName) throws BaseWrongStructureException, BaseIOException, DeploymentException {
    ApplicationDocument AppClientDocument = new ApplicationDocument();
    ApplicationClientDescriptor descriptor = null;
    BufferedInputStream bStream = null;
    try {
      try {
        bStream = new BufferedInputStream(new FileInputStream(fileName));
        descriptor = AppClientDocument.parseXml(bStream, fileName);
      } catch (FileNotFoundException fnfe) {
        throw new BaseIOException("deploy_4401", new String[]{fileName}, fnfe);
      }
    } finally {
      try {
        if (bStream != null) {
          bStream.close();
        }
      } catch (IOException ioe) {
        throw new BaseIOException("deploy_4410", new String[]{fileName}, ioe);
      }
    }
    return descriptor;
  }

  /**
   * Has no body, so convertArchive stores each descriptor exactly as readXML parsed it.
   */
  public void applyChanges(ArchiveDescriptor desc) {

  }

  /**
   * The cast throws ClassCastException unless descr is an ApplicationClientDescriptor. When
   * outDirName is null, the output goes under the current working directory.
   */
  public void storeXMLs(ArchiveDescriptor descr, String outDirName, String altDD) throws BaseIOException {
    ApplicationClientDescriptor des = (ApplicationClientDescriptor) descr;
    if (outDirName == null) {
      outDirName = ".";
    }
    File jarDir = new File(outDirName);
    jarDir.mkdirs();
    String file = null;
    Document doc = null;
    StandardDOMWriter writer = new StandardDOMWriter();
    try {
      J2EEApplicationDocument document = new J2EEApplicationDocument();
      J2EEApplicationAdditionalDocument addDocument = new J2EEApplicationAdditionalDocument();
      // META-INF must exist before either writer.write call targets a file inside it.
      new File(jarDir.getAbsolutePath() + File.separator + "META-INF" + File.separator).mkdirs();
      // When altDD is set, the main descriptor is written to that path and not into META-INF. The
      // additional descriptor is still written under META-INF either way.
      if (altDD == null) {
        file = jarDir.getAbsolutePath() + File.separator + "META-INF" + File.separator + "application-client.xml";
      } else {
        file = altDD;
      }
      doc = document.loadDocument(des);
      // If loadDocument yields null, no main descriptor is written, but the additional one is
      // still attempted.
      if (doc != null) {
        writer.write(doc, file,
            "<!DOCTYPE application-client [\n" +
            "<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, " +
            "resource-ref*, resource-env-ref*, callback-handler?)>\n" +
            "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
            "<!ELEMENT small-icon (#PCDATA)>\n" +
            "<!ELEMENT large-icon (#PCDATA)>\n" +
            "<!ELEMENT display-name (#PCDATA)>\n" +
            "<!ELEMENT description (#PCDATA)>\n" +
            "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
            "<!ELEMENT env-entry-name (#PCDATA)>\n" +
            "<!ELEMENT env-entry-type (#PCDATA)>\n" +
            "<!ELEMENT env-entry-value (#PCDATA)>\n" +
            "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
            "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
            "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
            "<!ELEMENT home (#PCDATA)>\n" +
            "<!ELEMENT remote (#PCDATA)>\n" +
            "<!ELEMENT ejb-link (#PCDATA)>\n" +
            "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n" +
            "<!ELEMENT res-ref-name (#PCDATA)>\n" +
            "<!ELEMENT res-type (#PCDATA)>\n" +
            "<!ELEMENT res-auth (#PCDATA)>\n" +
            "<!ELEMENT res-sharing-scope (#PCDATA)>\n" +
            "<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n" +
            "<!ELEMENT resource-env-ref-name (#PCDATA)>\n" +
            "<!ELEMENT resource-env-ref-type (#PCDATA)>\n" +
            "<!ELEMENT callback-handler (#PCDATA)>\n" +
            "<!ATTLIST application-client id ID #IMPLIED>\n" +
            "<!ATTLIST callback-handler id ID #IMPLIED>\n" +
            "<!ATTLIST description id ID #IMPLIED>\n" +
            "<!ATTLIST display-name id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-link id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-ref id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-ref-name id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-ref-type id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry-name id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry-type id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry-value id ID #IMPLIED>\n" +
            "<!ATTLIST home id ID #IMPLIED>\n" +
            "<!ATTLIST icon id ID #IMPLIED>\n" +
            "<!ATTLIST large-icon id ID #IMPLIED>\n" +
            "<!ATTLIST remote id ID #IMPLIED>\n" +
            "<!ATTLIST res-auth id ID #IMPLIED>\n" +
            "<!ATTLIST res-ref-name id ID #IMPLIED>\n" +
            "<!ATTLIST res-sharing-scope id ID #IMPLIED>\n" +
            "<!ATTLIST res-type id ID #IMPLIED>\n" +
            "<!ATTLIST resource-env-ref id ID #IMPLIED>\n" +
            "<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n" +
            "<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n" +
            "<!ATTLIST resource-ref id ID #IMPLIED>\n" +
            "<!ATTLIST small-icon id ID #IMPLIED> \n" + "]>", "UTF-8");
      }
      // The second document reuses the same writer and file variable, so its path does not depend
      // on altDD.
      file = jarDir.getAbsolutePath() + File.separator + "META-INF" + File.separator + "application-client-additional.xml";
      doc = addDocument.loadClientAdditionalElements(des);
      // The additional file is written only when addDocument.toSave is set as well as the document
      // being non-null.
      if ((doc != null) && (addDocument.toSave)) {
        writer.write(doc, file, "<!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'>", "UTF-8");
      }
    } catch (IOException ioe) {
      throw new BaseIOException("deploy_4403", new String[]{"application client"}, ioe);
    }
  }

  /**
   * Steps run in order: extract, read, applyChanges, store, then update the jar. No jar update
   * happens unless extraction returned a name and readXML returned a descriptor.
   */
  public void convertArchive(String jarfileName) throws BaseWrongStructureException, BaseIOException, DeploymentException {
    String filename = null;
    ApplicationClientDescriptor des = null;
    BufferedInputStream in = null;
    // The directory name is tempDir plus the current time in milliseconds. For example, tempDir
    // "/tmp" at time 1000 gives "/tmp" + separator + "1000".
    String tmpDirName = tempDir + File.separator + System.currentTimeMillis();
    filename = extractEntries(jarfileName, "meta-inf/application-client.xml", tmpDirName);
    // The index selects this archive's entry in altDDs, so getArchiveIndex must recognise
    // jarfileName.
    int i = getArchiveIndex(jarfileName);
    if (filename != null) {
      // A non-null altDDs entry is parsed in place of the extracted file, and it is also passed on
      // to storeXMLs as the output path.
      if (altDDs[i] == null) {
        des = (ApplicationClientDescriptor) readXML(filename);
      } else {
        des = (ApplicationClientDescriptor) readXML(altDDs[i]);
      }
      if (des != null) {
        applyChanges(des);
        // The output directory is separate from the extraction directory, so updateJarFile sees
        // only the freshly written files.
        String outDir = tempDir + File.separator + System.currentTimeMillis();
        File f = new File(outDir);
        f.mkdirs();
        storeXMLs(des, outDir, altDDs[i]);
        // With ".xml" as the only filter, updateJarFile is given just the XML files from the
        // output directory.
        Vector filters = new Vector();
        filters.add(".xml");
        updateJarFile(jarfileName, f, filters);
        FileUtils.deleteDirectory(new File(outDir));
      }
    }
    // This cleanup also runs when extraction returned null. It is skipped if an earlier step
    // throws.
    FileUtils.deleteDirectory(new File(tmpDirName));
  }

  public void convert() throws BaseWrongStructureException, BaseIOException, DeploymentException {
    int i = 0;
    // A null fileNames makes this a no-op. Archives are converted in array order, and the first
    // exception stops the rest.
    if (fileNames != null)
      for (i = 0; i < fileNames.length; i++) {
        convertArchive(fileNames[i]);
      }
  }

}
