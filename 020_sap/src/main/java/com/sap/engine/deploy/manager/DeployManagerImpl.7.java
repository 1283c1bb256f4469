package com.sap.engine.deploy.manager;
import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.ejb.descriptors.xml.ZalmefenEjbGenerator;
import com.sap.engine.deploy.ejb.descriptors.xml.XMLPersistentGenerator;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationAdditionalDocument;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.deploy.ear.xml.EARDescriptorWriter;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;

public class DeployManagerImpl implements DeployManager {

  private static boolean debug = false;

  private String projectDir = null;

  private StringWriter strWr = new StringWriter();

  private EARDescriptor earDescr = null;

  private String xmlsDir;

  private boolean hasChangedEnv = false;

  private Hashtable altXMLs = new Hashtable();

  private InfoObject[] earAltDD = null;

  private String dObjectType = null;

  private String providerName = null;

  private StandardDOMParser parser = null;

  private StandardDOMWriter writer = null;

  private boolean hasChangeUserMapings = false;

  /**
   * Writes the current descriptors as XML files under xmlsDir and records each written file as an
   * InfoObject pairing its archive entry name with the file path. Requires writer and parser to be
   * set, and earDescr when dObjectType is "Ear".
   */
  private void storeXMLs() {

    try {
      //create dir that is going to contain the new xml files

      Hashtable archTable = null;
      String jarPath = null;
      ArchiveDescriptor archDescr = null;

      if (earDescr != null) {
        archTable = earDescr.getArchiveTable();
      }

      // Defaults to the current working directory, and xmlsDir defaults to an "xmls" subdirectory
      // of it; both are kept for later calls.
      if (projectDir == null) {
        projectDir = ".";
      }

      if (xmlsDir == null) {
        xmlsDir = projectDir + File.separator + "xmls";
      }


      (new File(projectDir)).mkdirs();
      (new File(xmlsDir)).mkdirs();

      // dObjectType must be set before this method runs; "Ear" is compared exactly and
      // case-sensitively.
      if (dObjectType.equals("Ear")) {
        String appPath = (new File(new File(xmlsDir), "application.xml")).getAbsolutePath();
        EARDescriptorWriter doc = new EARDescriptorWriter();
        Document docum = null;
        ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
        try {
          docum = doc.loadDocument(earDescr);
          writer.write(docum, appPath, "<!DOCTYPE application PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN' 'http://java.sun.com/dtd/application_1_3.dtd'>", "UTF-8");
          InfoObject newInfo = new InfoObject("META-INF/application.xml", appPath);
          if (earAltDD != null) {
            boolean found = false;
            // Replaces every matching entry rather than stopping at the first, so duplicates all
            // end up pointing at the newly written file.
            for (int i = 0; i < earAltDD.length; i++) {
              if (earAltDD[i].getEntryName().equals("META-INF/application.xml")) {
                earAltDD[i] = newInfo;
                found = true;
              }
            }
            // Grows the array by one to append the entry; for an array of length 3 the new entry
            // lands at index 3.
            if (!found) {
              InfoObject[] tempInfo = new InfoObject[earAltDD.length + 1];
              System.arraycopy(earAltDD, 0, tempInfo, 0, earAltDD.length);
              tempInfo[earAltDD.length] = newInfo;
              earAltDD = tempInfo;
            }
          } else {
            earAltDD = new InfoObject[]{newInfo};
          }
        } catch (Exception loadexc) {
          loadexc.printStackTrace();
        }

        try {
          appPath = (new File(new File(xmlsDir), "application-j2ee-engine.xml")).getAbsolutePath();
          if (earAltDD != null) {
            boolean found = false;
            String path = null;
            for (int i = 0; i < earAltDD.length; i++) {
              if (earAltDD[i].getEntryName().equals("META-INF/application-j2ee-engine.xml")) {
                try {
                  path = earAltDD[i].getFilePath();
                  // When an alternative application-j2ee-engine.xml is already registered, it is
                  // parsed first so fields not set below keep their existing values. The
                  // registered entry keeps its old file path, while the output is still written to
                  // appPath under xmlsDir.
                  Document appDocu = parser.parse(path);
                  appDoc.loadFieldsFromDocument(appDocu);
                  appDoc.setProviderName(providerName);

                  if ((earDescr.getReferences() != null) && (earDescr.getReferences().length > 0)) {
                    ReferenceObjectIntf[] refIntfs = earDescr.getReferences();
                    ReferenceObject[] refs = null;
                    if (refIntfs != null) {
                      refs = new ReferenceObject[refIntfs.length];
                      for (int j = 0; j < refIntfs.length; j++) {
                        refs[j] = new ReferenceObject();
                        refs[j].setReferenceProviderName(refIntfs[j].getReferenceProviderName());
                        refs[j].setReferenceTarget(refIntfs[j].getReferenceTarget());
                        refs[j].setReferenceTargetType(refIntfs[j].getReferenceTargetType());
                        refs[j].setReferenceType(refIntfs[j].getReferenceType());
                      }
                      appDoc.setReferences(refs);
                    }
                  }
                  found = true;
                  docum = appDoc.loadDocumentFromFields();

                } catch (Exception ee) {
                  ee.printStackTrace();
                }
              }

            }
            // Only when no existing entry was found (or parsing it failed) is a new entry appended
            // that points at the file written below.
            if (!found) {
              InfoObject newInfo = new InfoObject("META-INF/application-j2ee-engine.xml", appPath);
              InfoObject[] tempInfo = new InfoObject[earAltDD.length + 1];
              System.arraycopy(earAltDD, 0, tempInfo, 0, earAltDD.length);
              tempInfo[earAltDD.length] = newInfo;
              earAltDD = tempInfo;
            }

          } else {
            InfoObject newInfo = new InfoObject("META-INF/application-j2ee-engine.xml", appPath);
            earAltDD = new InfoObject[]{newInfo};
          }

          // The renaming below changes the reference objects returned by earDescr in place, so
          // earDescr itself carries the new targets after this call.
          ReferenceObjectIntf[] libs = earDescr.getReferences();

          //Update the DC provider names in the dependencies
          if (libs != null) {
            for (int i = 0; i < libs.length; i++) {
              // Null entries and references whose target type is "service" or "application" are
              // left untouched; only the remaining references have their target renamed.
              if (libs[i] == null || "service".equals(libs[i].getReferenceTargetType())
                  || "application".equals(libs[i].getReferenceTargetType())) {
                continue;
              }
              // Each known target is matched both bare and with a "library:" prefix, and both
              // forms map to the same replacement name without the prefix. Targets that match none
              // of the pairs keep their value.
              if (libs[i].getReferenceTarget().equals("j2eestandard") ||
                  libs[i].getReferenceTarget().equals("library:j2eestandard")) {
                libs[i].setReferenceTarget("J2EEStandard");
              } else if ((libs[i].getReferenceTarget().equals("inqmyxml")) ||
                  (libs[i].getReferenceTarget().equals("library:inqmyxml"))) {
                libs[i].setReferenceTarget("sapxmltoolkit");
              } else if ((libs[i].getReferenceTarget().equals("SAPXMLToolkit")) ||
                  (libs[i].getReferenceTarget().equals("library:SAPXMLToolkit"))) {
                libs[i].setReferenceTarget("sapxmltoolkit");
              } else if ((libs[i].getReferenceTarget().equals("loggingStandard")) ||
                  (libs[i].getReferenceTarget().equals("library:loggingStandard"))) {
                libs[i].setReferenceTarget("com.sap.tc.Logging");
              } else if ((libs[i].getReferenceTarget().equals("j2eeCA")) ||
                  (libs[i].getReferenceTarget().equals("library:j2eeCA"))) {
                libs[i].setReferenceTarget("j2eeca");
              } else if ((libs[i].getReferenceTarget().equals("ejb")) ||
                  (libs[i].getReferenceTarget().equals("library:ejb"))) {
                libs[i].setReferenceTarget("ejb20");
              } else if ((libs[i].getReferenceTarget().equals("server-xml")) ||
                  (libs[i].getReferenceTarget().equals("library:server-xml"))) {
                libs[i].setReferenceTarget("sapxmltoolkit");
              } else if ((libs[i].getReferenceTarget().equals("iaiksecurity")) ||
                  (libs[i].getReferenceTarget().equals("library:iaiksecurity"))) {
                libs[i].setReferenceTarget("IAIKSecurity");
              }
            }
          }

          // Copies every reference, renamed or not, into ReferenceObject instances, because appDoc
          // takes ReferenceObject[] rather than the interface type. This overrides any references
          // set while parsing an existing document above.
          ReferenceObject[] refs = null;
          if (libs != null) {
            refs = new ReferenceObject[libs.length];
            for (int i = 0; i < libs.length; i++) {
              refs[i] = new ReferenceObject();
              refs[i].setReferenceProviderName(libs[i].getReferenceProviderName());
              refs[i].setReferenceTarget(libs[i].getReferenceTarget());
              refs[i].setReferenceTargetType(libs[i].getReferenceTargetType());
              refs[i].setReferenceType(libs[i].getReferenceType());
            }
            appDoc.setReferences(refs);
          }

          appDoc.setClassPath(earDescr.getClassPath());
          // An explicit providerName takes precedence; the descriptor's own provider name is used
          // only when none was set on this manager.
          appDoc.setProviderName(providerName != null ? providerName : earDescr.getProviderName());
          appDoc.setModules(earDescr.getAdditionalModules());
          appDoc.setFailOverValue(earDescr.getFailOverValue());

          appDoc.setStartUpMode(AdditionalAppInfo.getStartUpString(earDescr.getStartUp()));
          toLog("start-up mode is " + AdditionalAppInfo.getStartUpString(earDescr.getStartUp()));
          //The parameters changed originally are put back in the document representation.
          docum = appDoc.loadDocumentFromFields();

          writer.write(docum, appPath, "<!DOCTYPE application-j2ee-engine SYSTEM 'application-j2ee-engine.dtd'>", "UTF-8");

        } catch (Exception e) {
          e.printStackTrace();
          strWr = new StringWriter();
          e.printStackTrace(new PrintWriter(strWr));
          toLog(strWr.toString());
        }
      }

      String archiveName = null;
      // Archive descriptors are written out only when no alternative XMLs are registered yet, so
      // once altXMLs holds any entry a later call will not regenerate archive files even if
      // hasChangedEnv is set.
      if ((archTable != null) && ((altXMLs == null) || (altXMLs.size() == 0))) {
        Enumeration enumeration = archTable.keys();
        new StandardDOMWriter();

        InfoObject[] xmls = null;

        while (enumeration.hasMoreElements()) {
          archiveName = (String) enumeration.nextElement();
          jarPath = archiveName;
          // Keeps only the last path component as the key and subdirectory name, so two archives
          // with the same file name in different directories share one entry and one directory.
          if (archiveName.lastIndexOf(File.separator) > -1) {
            jarPath = archiveName.substring(archiveName.lastIndexOf(File.separatorChar) + 1);
          }
          // Archive XMLs are regenerated only when the environment was marked as changed;
          // otherwise the loop merely walks the keys.
          if ((hasChangedEnv) && (archiveName != null)) {
            archDescr = (ArchiveDescriptor) archTable.get(archiveName);
            if (archDescr != null) {
              xmls = storeArchiveXmls(archDescr, xmlsDir, jarPath, writer);
              altXMLs.put(jarPath, xmls);
            }
          }
        }
      }
      // Security roles are written after the archive XMLs so they can use the entries just added
      // to altXMLs.
      if (hasChangeUserMapings) {
        makeSecurityRoles(xmlsDir, altXMLs);
      }
    } catch (Exception e) {
      if (debug) e.printStackTrace();
    }
    hasChangeUserMapings = false;
    hasChangedEnv = false;
  }

  /**
   * Writes the deployment descriptors for one archive into xmlsDir/archiveName and returns one
   * InfoObject per written file, indexed by descriptor kind. Slots for documents that came back
   * null stay null, and an unrecognised descriptor type yields null.
   */
  private InfoObject[] storeArchiveXmls(ArchiveDescriptor archDescr, String xmlsDir, String archiveName, StandardDOMWriter domWriter) throws Exception {

    // mkdirs also creates xmlsDir if needed; an existing directory is reused and its files
    // overwritten.
    File jarDir = new File(xmlsDir + File.separator + archiveName);
    jarDir.mkdirs();

    String filePath = null;
    Document doc = null;
    InfoObject[] res = null;

    if (archDescr instanceof EJBJarDescriptor) {
      //Generate ejb-jar.xml
      EJB20DescriptorDocument ejb20DescrDoc = new EJB20DescriptorDocument();
      ZalmefenEjbGenerator zalmefenEjbGenDocument = new ZalmefenEjbGenerator();
      XMLPersistentGenerator xmlPersistentDocument = new XMLPersistentGenerator();
      // Slot 0 holds ejb-jar.xml, slot 1 ejb-j2ee-engine.xml and slot 2 persistent.xml.
      res = new InfoObject[3];
      // get doc and write to file
      filePath = jarDir.getAbsolutePath() + File.separator + "ejb-jar.xml";
      doc = ejb20DescrDoc.loadEJBJarDescriptor((EJBJarDescriptor) archDescr);
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", "UTF-8");
        res[0] = new InfoObject("META-INF/ejb-jar.xml", filePath);
      }

      // Generate ejb-j2ee-engine.xml
      filePath = jarDir.getAbsolutePath() + File.separator + "ejb-j2ee-engine.xml";
      doc = zalmefenEjbGenDocument.generateXML((EJBJarDescriptor) archDescr);
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE ejb-j2ee-engine SYSTEM 'ejb-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/ejb-j2ee-engine.xml", filePath);
      }
      // Generate persistent.xml. This is only generated if a CMP entity bean is present
      boolean hasEntityBean = false;
      Descriptor[] descrs = archDescr.getDescriptors();
      for (int i = 0; i < descrs.length; i++) {
        if (descrs[i] instanceof CMPEntityDescriptor) {
          hasEntityBean = true;
          break;
        }
      }

      if (hasEntityBean) {
        filePath = jarDir.getAbsolutePath() + File.separator + "persistent.xml";
        Document doc1 = xmlPersistentDocument.generateDocument((EJBJarDescriptor) archDescr);
        domWriter.write(doc1, filePath, " <!DOCTYPE persistent-ejb-map SYSTEM 'persistent.dtd'>", "UTF-8");
        // Existence of the written file is checked instead of the document, so slot 2 is filled
        // only if the write produced a file.
        if (new File(filePath).exists()) {
          res[2] = new InfoObject("META-INF/persistent.xml", filePath);
        }
      }

    } else if (archDescr instanceof WebDeploymentDescriptor) {
      WebDescriptorDocument webDescrDocument = new WebDescriptorDocument();
      AdditionalWebDescrDocument additionbalWebDescrDocument = new AdditionalWebDescrDocument();
      filePath = jarDir.getAbsolutePath() + File.separator + "web.xml";
      doc = webDescrDocument.loadDocumentFromDescriptor((WebDeploymentDescriptor) archDescr);
      // Slot 0 holds web.xml under WEB-INF and slot 1 the engine-specific web descriptor.
      res = new InfoObject[2];
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
        res[0] = new InfoObject("WEB-INF/web.xml", filePath);
      }

      filePath = jarDir.getAbsolutePath() + File.separator + "web-j2ee-engine.xml";
      doc = additionbalWebDescrDocument.loadDocumentFromDescriptor((WebDeploymentDescriptor) archDescr);
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("WEB-INF/web-j2ee-engine.xml", filePath);
      }
    } else if (archDescr instanceof ApplicationClientDescriptor) {
      J2EEApplicationDocument j2EEAppClient = new J2EEApplicationDocument();
      J2EEApplicationAdditionalDocument j2EEAppAdditionalClient = new J2EEApplicationAdditionalDocument();
      filePath = jarDir.getAbsolutePath() + File.separator + "application-client.xml";
      doc = j2EEAppClient.loadDocument((ApplicationClientDescriptor) archDescr);
      res = new InfoObject[2];
      if (doc != null) {
        // The DOCTYPE for application-client.xml carries its DTD inline rather than referencing an
        // external one, so the written file can be read without fetching a DTD.
        domWriter.write(doc, filePath, "<!DOCTYPE application-client [\n" +
            "<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n" +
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
            "<!ATTLIST small-icon id ID #IMPLIED> \n]>", "UTF-8");
        res[0] = new InfoObject("META-INF/application-client.xml", filePath);
      }

      // Slot 1 holds the additional client descriptor, written under a different file name than
      // its DOCTYPE root.
      doc = j2EEAppAdditionalClient.loadClientAdditionalElements((ApplicationClientDescriptor) archDescr);
      filePath = jarDir.getAbsolutePath() + File.separator + "application-client-additional.xml";
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/application-client-additional.xml", filePath);
      }
    } else if (archDescr instanceof JCDescriptor) {
      ResorceAdapterDescriptorDocument connector = new ResorceAdapterDescriptorDocument();
      filePath = jarDir.getAbsolutePath() + File.separator + "ra.xml";
      doc = connector.loadDocumentFromDescriptor((JCDescriptor) archDescr);
      res = new InfoObject[2];
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>", "UTF-8");
        res[0] = new InfoObject("META-INF/ra.xml", filePath);
      }

      // Unlike the other branches, the connector-j2ee-engine document is written and recorded
      // without a null check.
      doc = connector.loadAdditionalDocumentFromDescriptor((JCDescriptor) archDescr);
      filePath = jarDir.getAbsolutePath() + File.separator + "connector-j2ee-engine.xml";
      domWriter.write(doc, filePath, "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>", "UTF-8");
      res[1] = new InfoObject("META-INF/connector-j2ee-engine.xml", filePath);
    }
    return res;
  }

}
