/*
 * Converts EJB archives in place by extracting their deployment descriptors, rewriting them with
 * XSL stylesheets and writing the results back into the same JAR. convert walks the inherited
 * fileNames and calls convertArchive for each archive. convertArchive uses the inherited helpers
 * in order: extractEntries into a per-call temporary directory, isForConvert on the shared
 * domParser, convertXml for each stylesheet, and updateJarFile with name filters. The temporary
 * directory is always removed afterwards. parseDocument separately builds a descriptor from an
 * already parsed DOM and adds that parser's warnings to the shared warnings list.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.exceptions.BaseEarException;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.SAXException;

/**
 * The Class is responsible for conversion of ejb-jar.xml descriptors of standart elements
 * to J2EE-Engine RI format.
 */

public class EJBConverter extends J2EEConverter {

  /**
   * Creates an instance of EJBConverter.
   */
  public EJBConverter() {
    super();
  }

  /**
   * Creates an instance of EJBConverter with a list of EJB archives that must be converted.
   *
   * @param files a list of EJB archives.
   */
  public EJBConverter(String[] files) {
    // The superclass stores this array as fileNames, leaves altDDs null and creates the DOM
    // parser, so the instance can be used by convert right away.
    super(files);
  }

  public ArchiveDescriptor readXML(String xmlName) throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException {
    return null;
  }

  /**
   * Parses ejb-jar.xml.
   */
  public ArchiveDescriptor parseDocument(Document doc) throws BaseWrongStructureException, BaseEarException {
    // The EJB descriptor parser gets this converter's class loader, so set it with setLoader
    // before calling this method.
    EJBJarDocument ejbjarParser = new EJBJarDocument();
    ejbjarParser.setLoader(loader);

    ArchiveDescriptor descr = ejbjarParser.loadEJBJarDescriptor(doc);
    // Warnings build up in the inherited list across calls and are never cleared here.
    warnings.addAll(ejbjarParser.getWarnings());

    return descr;
  }

  public void applyChanges(ArchiveDescriptor descr) {
  }

  public void storeXMLs(ArchiveDescriptor archDescr, String dirName, String altDD) throws BaseIOException, DeploymentException {
  }

  public void convertArchive(String jarName) throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException {
    String[] xmls = null;

    // The millisecond timestamp gives each call its own subdirectory under tempDir, which the
    // finally block deletes as a whole.
    String outputDir = tempDir+File.separator+System.currentTimeMillis();

    try {
      // The result keeps the order of the requested names: index 0 is ejb-jar.xml, 1 is
      // persistent.xml and 2 is storage.xml. Names match regardless of letter case, and an entry
      // missing from the archive stays null.
      xmls = extractEntries(jarName, new String[] {"META-INF/ejb-jar.xml", "META-INF/persistent.xml", "META-INF/storage.xml"}, outputDir);
      getArchiveIndex(jarName);
      String storageXml = xmls[2];

      if (xmls != null) {
        // The descriptors are rewritten only when the archive has ejb-jar.xml and no
        // persistent.xml, so an archive that already carries persistent.xml is left unchanged.
        if (xmls[0] != null && xmls[1] == null) {
          if (isForConvert(xmls[0])) {
            convertXml(outputDir, xmls[0], "new-ejb-jar.xml", "com/sap/engine/services/deploy/converter/xsl/ejbjar.xsl", jarName, false);
            // Both stylesheets read the original extracted ejb-jar.xml, so both transformations
            // must run before it is deleted further down.
            convertXml(outputDir, xmls[0], "ejb-j2ee-engine.xml", "com/sap/engine/services/deploy/converter/xsl/ejbj2eeengine.xsl", jarName, false);

            Vector filters = new Vector();
            File addXML =
              new File(outputDir+File.separator+"META-INF"+File.separator+"ejb-j2ee-engine.xml");
            if (addXML.exists()) {
              BufferedReader reader = null;
              try {
                reader =
                  new BufferedReader(new InputStreamReader(new FileInputStream(addXML)));
                String fileText = null;
                boolean isFileEmpty = true;

                // Scanning stops at the first line with non-whitespace content, so one such line
                // marks the generated file as non-empty.
                for (fileText = reader.readLine(); fileText != null; fileText = reader.readLine()) {
                  if (!(fileText.trim().equals(""))) {
                    isFileEmpty = false;

                    break;
                  }
                }

                // A blank ejb-j2ee-engine.xml limits the update to names ending in ejb-jar.xml. In
                // that case neither the blank file nor a persistent.xml generated below is written
                // into the archive. Otherwise every extracted or generated file ending in .xml
                // replaces its entry.
                if (isFileEmpty) {
                  filters.add("ejb-jar.xml");
                }
                else {
                  filters.add(".xml");
                }
              }
              catch (IOException ioexc) {
                throw new BaseIOException(ExceptionConstants.INTERNAL_CONVERTER_EXC, ioexc);
              }
              finally {
                if (reader != null) {
                  try {
                    reader.close();
                  }
                  catch (IOException io) {
                    // An exception thrown here replaces any exception already raised while
                    // reading.
                    throw new BaseIOException(ExceptionConstants.CANNOT_CLOSE_STREAM, new String [] {"ejb-j2ee-engine.xml"}, io);
                  }
                }
              }
            }
            // The original is deleted and the transformed copy takes its name, so updateJarFile
            // replaces the archive's ejb-jar.xml entry with the converted content.
            new File(outputDir+File.separator+"META-INF"+File.separator+"ejb-jar.xml").delete();
            new File(outputDir+File.separator+"META-INF"+File.separator+"new-ejb-jar.xml").
              renameTo(new File(outputDir+File.separator+"META-INF"+File.separator+"ejb-jar.xml"));

            if (storageXml != null) {
              // storage.xml is transformed into META-INF/persistent.xml. The generated file
              // reaches the archive only through the ".xml" filter.
              convertXml(outputDir, storageXml, "persistent.xml", "com/sap/engine/services/deploy/converter/xsl/persistent.xsl", jarName, false);
            }

            // Archive entries whose names match a filtered file, ignoring case, are dropped and
            // rewritten from outputDir. All other entries are copied unchanged.
            updateJarFile(jarName, new File(outputDir), filters);
          }
          else {                        
            // When ejb-jar.xml does not qualify, only storage.xml is transformed, and the filter
            // limits the archive update to persistent.xml.
            if (storageXml != null) {
              convertXml(outputDir, storageXml, "persistent.xml", "com/sap/engine/services/deploy/converter/xsl/persistent.xsl", jarName, false);
              Vector persistentFilters = new Vector();
              persistentFilters.add("persistent.xml");
              updateJarFile(jarName, new File(outputDir), persistentFilters);
            }
          }
        } 
      }            
    }
    finally {
      // Runs on success and on every exception, so no extracted or generated file stays on disk
      // after the call.
      FileUtils.deleteDirectory(new File(outputDir));
    }                        
  }

  /**
   * Archives are processed in array order, and the first exception stops the remaining ones. A
   * null fileNames makes this a no-op.
   */
  public void convert() throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException {
    if (fileNames != null) {
      for (int i = 0; i < fileNames.length; i++) {
        convertArchive(fileNames[i]);
      }
    }
  }

  
    /**
     * Checks if file matches the simple DTD or its DOCTYPE has no system id.
     * 
     * @param xmlName - name of the ejb-jar.xml
     * @return true if file matches the simple DTD or its DOCTYPE has no system id.
     */
  private boolean isForConvert(String xmlName) throws BaseIOException {
    // The shared domParser comes from initXMLToolkit in the superclass. Parse failures of either
    // kind are rethrown as XML_FILE_NOT_PARSED carrying the file name.
    try {                  
      Document document = domParser.parse(xmlName);  
      DocumentType dt = document.getDoctype();

      // A document with no DOCTYPE falls through to false and is not converted.
      if (dt != null) {                             
        String newDtd = dt.getSystemId();

        // A DOCTYPE without a system id always qualifies for conversion.
        if (newDtd == null) {
          return true;
        }
        // Otherwise the system id must equal this exact text, character for character, including
        // every newline and space.
        if (("<!DOCTYPE ejb-jar [\n"+
          "<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n"+
          "<!ELEMENT description (#PCDATA)>\n"+
          "<!ELEMENT display-name (#PCDATA)>\n"+
          "<!ELEMENT small-icon (#PCDATA)>\n"+
          "<!ELEMENT large-icon (#PCDATA)>\n"+
          "<!ELEMENT enterprise-beans (session|entity)+ > \n"+
          "<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n"+
          " ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n"+
          " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n"+
          "<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n"+
          " ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n"+
          " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n"+
          "<!ELEMENT ejb-name (#PCDATA)>\n"+
          "<!ELEMENT home (#PCDATA)>\n"+
          "<!ELEMENT remote (#PCDATA)>\n"+
          "<!ELEMENT ejb-class (#PCDATA)>\n"+
          "<!ELEMENT session-type (#PCDATA)>\n"+
          "<!ELEMENT session-timeout (#PCDATA)>\n"+
          "<!ELEMENT transaction-type (#PCDATA)>\n"+
          "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n"+
          "<!ELEMENT env-entry-name (#PCDATA)>\n"+
          "<!ELEMENT env-entry-type (#PCDATA)>\n"+
          "<!ELEMENT env-entry-value (#PCDATA)>\n"+
          "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n"+
          "<!ELEMENT ejb-ref-name (#PCDATA)>\n"+
          "<!ELEMENT ejb-ref-type (#PCDATA)>\n"+
          "<!ELEMENT ejb-link (#PCDATA)>\n"+
          "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n"+
          "<!ELEMENT role-name (#PCDATA)>\n"+
          "<!ELEMENT role-link (#PCDATA)>\n"+
          "<!ELEMENT group-id (#PCDATA)>\n"+
          "<!ELEMENT user-id (#PCDATA)>\n"+
          "<!ELEMENT user-name (#PCDATA)>\n"+
          "<!ELEMENT group-name (#PCDATA)>\n"+
          "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n"+
          "<!ELEMENT res-ref-name (#PCDATA)>\n"+
          "<!ELEMENT res-type (#PCDATA)>\n"+
          "<!ELEMENT res-auth (#PCDATA)>\n"+
          "<!ELEMENT res-link (#PCDATA)>\n"+
          "<!ELEMENT password (#PCDATA)>\n"+
          "<!ELEMENT persistence-type (#PCDATA)>\n"+
          "<!ELEMENT prim-key-class (#PCDATA)>\n"+
          "<!ELEMENT reentrant (#PCDATA)>\n"+
          "<!ELEMENT cmp-field (description?, field-name)>\n"+
          "<!ELEMENT field-name (#PCDATA)>\n"+
          "<!ELEMENT primkey-field (#PCDATA)>\n"+
          "<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n"+
          "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n"+
          "<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n"+
          "<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n"+
          "<!ELEMENT method-intf (#PCDATA)>\n"+
          "<!ELEMENT method-name (#PCDATA)>\n"+
          "<!ELEMENT method-params (method-param*)>\n"+
          "<!ELEMENT method-param (#PCDATA) >\n"+
          "<!ELEMENT pid (#PCDATA)>\n"+
          "<!ELEMENT bean-count (#PCDATA)>\n"+
          "<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n"+
          "<!ELEMENT trans-attribute (#PCDATA)>\n"+
          "]>"
          ).equals(newDtd)
        ) {          
          return true;
        }
        else if (EJBJarDocument.simpleDTD.equals(newDtd)) {
          // The second accepted value is the constant held by EJBJarDocument.
          return true;
        }
      }
    }
    catch (IOException ioe) {
      throw new BaseIOException(ExceptionConstants.XML_FILE_NOT_PARSED, new String[] {xmlName}, ioe);
    }
    catch (SAXException saxe) {
      throw new BaseIOException(ExceptionConstants.XML_FILE_NOT_PARSED, new String[] {xmlName}, saxe);
    }

    return false;
  }

}
