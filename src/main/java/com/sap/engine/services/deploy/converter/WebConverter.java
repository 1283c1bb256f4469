/*
 * Converts the web.xml deployment descriptor of each listed web archive. convertArchive extracts
 * WEB-INF/web.xml into a temporary directory for that call and asks isForConvert whether the
 * descriptor qualifies. If it does, two XSL transforms produce a replacement web.xml and a
 * web-j2ee-engine.xml, and updateJarFile writes the results back into the archive. convert calls
 * convertArchive once per file name, while parseDocument turns an already parsed DOM into an
 * ArchiveDescriptor and collects the parser's warnings into the inherited warnings list. The
 * temporary directory is removed whether conversion succeeds or throws.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.exceptions.BaseIOException;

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
 * Converts the DD-s that are included in the archive.
 */
public class WebConverter extends J2EEConverter {

  public WebConverter() {
    super();
  }

  public WebConverter(String[] files) {
    super(files);
  }

  public ArchiveDescriptor readXML(String dir) throws BaseIOException, DeploymentException {
    return null;
  }

  /**
   * Returns true when the descriptor's doctype has no system id, or a system id equal to one of
   * the two inline web-app DTD texts below. Returns false when the document has no doctype or has
   * any other system id; for example, a web.xml whose DOCTYPE names an external DTD URL gives
   * false and its archive is left untouched. Parse failures surface as BaseIOException deploy_4404
   * carrying the path.
   */
  private boolean isForConvert(String ddPath) throws BaseIOException {
    Document document;
    try {
      // domParser comes from the superclass; the whole file is parsed here even though only its
      // doctype is examined afterwards.
      document = domParser.parse(ddPath);
      DocumentType dt = document.getDoctype();
      String newDtd;
      if (dt != null) {
        newDtd = dt.getSystemId();
        // a missing system id or one of the old inline DTDs marks a descriptor to convert
        if (newDtd != null) {
          // The comparison is an exact String.equals against the whole text, so any difference in
          // whitespace, line breaks or element order fails it. This first text declares
          // response-status, a res-link child of resource-ref, and group-id, user-id, user-name
          // and group-name children of security-role.
          if (!("<!DOCTYPE web-app [\n"
                + "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n"
                + " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n"
                + " mime-mapping*, welcome-file-list?, error-page*, taglib*,\n"
                + " resource-ref*, security-constraint*, login-config?,\n"
                + " security-role*, env-entry*, ejb-ref*, response-status*)>\n"
                + "<!ELEMENT icon (small-icon?, large-icon?)>\n"
                + " <!ELEMENT small-icon (#PCDATA)>\n"
                + "<!ELEMENT large-icon (#PCDATA)>\n"
                + "<!ELEMENT display-name (#PCDATA)>\n"
                + "<!ELEMENT description (#PCDATA)>\n"
                + "<!ELEMENT distributable EMPTY>\n"
                + "<!ELEMENT context-param (param-name, param-value, description?)>\n"
                + "<!ELEMENT param-name (#PCDATA)>\n"
                + "<!ELEMENT param-value (#PCDATA)>\n"
                + "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n"
                + "<!ELEMENT filter-name (#PCDATA)>\n"
                + "<!ELEMENT filter-class (#PCDATA)>\n"
                + "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n"
                + "<!ELEMENT listener (listener-class)>\n"
                + "<!ELEMENT listener-class (#PCDATA)>\n"
                + "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n"
                + "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n"
                + "<!ELEMENT servlet-name (#PCDATA)>\n"
                + "<!ELEMENT servlet-class (#PCDATA)>\n"
                + "<!ELEMENT jsp-file (#PCDATA)>\n"
                + "<!ELEMENT init-param (param-name, param-value, description?)>\n"
                + "<!ELEMENT load-on-startup (#PCDATA)>\n"
                + "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n"
                + "<!ELEMENT url-pattern (#PCDATA)>\n"
                + "<!ELEMENT session-config (session-timeout?)>\n"
                + "<!ELEMENT session-timeout (#PCDATA)>\n"
                + "<!ELEMENT mime-mapping (extension, mime-type)>\n"
                + "<!ELEMENT extension (#PCDATA)>\n"
                + "<!ELEMENT mime-type (#PCDATA)>\n"
                + "<!ELEMENT welcome-file-list (welcome-file+)>\n"
                + "<!ELEMENT welcome-file (#PCDATA)>\n"
                + "<!ELEMENT taglib (taglib-uri, taglib-location)>\n"
                + "<!ELEMENT taglib-uri (#PCDATA)>\n"
                + "<!ELEMENT taglib-location (#PCDATA)>\n"
                + "<!ELEMENT error-page ((error-code | exception-type), location)>\n"
                + "<!ELEMENT error-code (#PCDATA)>\n"
                + "<!ELEMENT exception-type (#PCDATA)>\n"
                + "<!ELEMENT location (#PCDATA)>\n"
                + "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n"
                + "<!ELEMENT res-ref-name (#PCDATA)>\n"
                + "<!ELEMENT res-type (#PCDATA)>\n"
                + "<!ELEMENT res-auth (#PCDATA)>\n"
                + "<!ELEMENT res-link (#PCDATA)>\n"
                + "<!ELEMENT user-name (#PCDATA)>\n"
                + "<!ELEMENT security-constraint (web-resource-collection+,\n"
                + " auth-constraint?, user-data-constraint?)>\n"
                + "<!ELEMENT web-resource-collection (web-resource-name, description?,\n"
                + " url-pattern*, http-method*)>\n"
                + "<!ELEMENT web-resource-name (#PCDATA)>\n"
                + "<!ELEMENT http-method (#PCDATA)>\n"
                + "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n"
                + "<!ELEMENT transport-guarantee (#PCDATA)>\n"
                + "<!ELEMENT auth-constraint (description?, role-name*)>\n"
                + "<!ELEMENT role-name (#PCDATA)>\n"
                + "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n"
                + "<!ELEMENT realm-name (#PCDATA)>\n"
                + "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n"
                + "<!ELEMENT form-login-page (#PCDATA)>\n"
                + "<!ELEMENT form-error-page (#PCDATA)>\n"
                + "<!ELEMENT auth-method (#PCDATA)>\n"
                + "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n"
                + "<!ELEMENT group-id (#PCDATA)>\n"
                + "<!ELEMENT user-id (#PCDATA)>\n"
                + "<!ELEMENT group-name (#PCDATA)>\n"
                + "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n"
                + "<!ELEMENT role-link (#PCDATA)>\n"
                + "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n"
                + " env-entry-type)>\n"
                + "<!ELEMENT env-entry-name (#PCDATA)>\n"
                + "<!ELEMENT env-entry-value (#PCDATA)>\n"
                + "<!ELEMENT env-entry-type (#PCDATA)>\n"
                + "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n"
                + "   remote,ejb-link?)>\n"
                + "<!ELEMENT ejb-ref-name (#PCDATA)>\n"
                + "<!ELEMENT ejb-ref-type (#PCDATA)>\n"
                + "<!ELEMENT home (#PCDATA)>\n"
                + "<!ELEMENT remote (#PCDATA)>\n"
                + "<!ELEMENT ejb-link (#PCDATA)>\n"
                + " <!ELEMENT response-status (code, description)>\n"
                + " <!ELEMENT code (#PCDATA)>\n"
                + "]>").equals(newDtd)) {
            // Second accepted text, which has no response-status or res-link and gives
            // security-role only description and role-name. Only when the system id matches
            // neither text does the method return false.
            if (!("<!DOCTYPE web-app [\n"
                  + "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n"
                  + " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?, mime-mapping*,\n"
                  + " welcome-file-list?, error-page*, taglib*, resource-ref*, security-constraint*,\n"
                  + " login-config?, security-role*, env-entry*, ejb-ref*)>\n"
                  + "<!ELEMENT icon (small-icon?, large-icon?)>\n"
                  + " <!ELEMENT small-icon (#PCDATA)>\n"
                  + "<!ELEMENT large-icon (#PCDATA)>\n"
                  + "<!ELEMENT display-name (#PCDATA)>\n"
                  + "<!ELEMENT description (#PCDATA)>\n"
                  + "<!ELEMENT distributable EMPTY>\n"
                  + "<!ELEMENT context-param (param-name, param-value, description?)>\n"
                  + "<!ELEMENT param-name (#PCDATA)>\n"
                  + "<!ELEMENT param-value (#PCDATA)>\n"
                  + "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n"
                  + "<!ELEMENT filter-name (#PCDATA)>\n"
                  + "<!ELEMENT filter-class (#PCDATA)>\n"
                  + "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n"
                  + "<!ELEMENT listener (listener-class)>\n"
                  + "<!ELEMENT listener-class (#PCDATA)>\n"
                  + "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n"
                  + "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n"
                  + "<!ELEMENT servlet-name (#PCDATA)>\n"
                  + "<!ELEMENT servlet-class (#PCDATA)>\n"
                  + "<!ELEMENT jsp-file (#PCDATA)>\n"
                  + "<!ELEMENT init-param (param-name, param-value, description?)>\n"
                  + "<!ELEMENT load-on-startup (#PCDATA)>\n"
                  + "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n"
                  + "<!ELEMENT url-pattern (#PCDATA)>\n"
                  + "<!ELEMENT session-config (session-timeout?)>\n"
                  + "<!ELEMENT session-timeout (#PCDATA)>\n"
                  + "<!ELEMENT mime-mapping (extension, mime-type)>\n"
                  + "<!ELEMENT extension (#PCDATA)>\n"
                  + "<!ELEMENT mime-type (#PCDATA)>\n"
                  + "<!ELEMENT welcome-file-list (welcome-file+)>\n"
                  + "<!ELEMENT welcome-file (#PCDATA)>\n"
                  + "<!ELEMENT taglib (taglib-uri, taglib-location)>\n"
                  + "<!ELEMENT taglib-uri (#PCDATA)>\n"
                  + "<!ELEMENT taglib-location (#PCDATA)>\n"
                  + "<!ELEMENT error-page ((error-code | exception-type), location)>\n"
                  + "<!ELEMENT error-code (#PCDATA)>\n"
                  + "<!ELEMENT exception-type (#PCDATA)>\n"
                  + "<!ELEMENT location (#PCDATA)>\n"
                  + "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth)>\n"
                  + "<!ELEMENT res-ref-name (#PCDATA)>\n"
                  + "<!ELEMENT res-type (#PCDATA)>\n"
                  + "<!ELEMENT res-auth (#PCDATA)>\n"
                  + "<!ELEMENT security-constraint (web-resource-collection+,\n"
                  + " auth-constraint?, user-data-constraint?)>\n"
                  + "<!ELEMENT web-resource-collection (web-resource-name, description?,\n"
                  + " url-pattern*, http-method*)>\n"
                  + "<!ELEMENT web-resource-name (#PCDATA)>\n"
                  + "<!ELEMENT http-method (#PCDATA)>\n"
                  + "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n"
                  + "<!ELEMENT transport-guarantee (#PCDATA)>\n"
                  + "<!ELEMENT auth-constraint (description?, role-name*)>\n"
                  + "<!ELEMENT role-name (#PCDATA)>\n"
                  + "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n"
                  + "<!ELEMENT realm-name (#PCDATA)>\n"
                  + "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n"
                  + "<!ELEMENT form-login-page (#PCDATA)>\n"
                  + "<!ELEMENT form-error-page (#PCDATA)>\n"
                  + "<!ELEMENT auth-method (#PCDATA)>\n"
                  + "<!ELEMENT security-role (description?, role-name)>\n"
                  + "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n"
                  + "<!ELEMENT role-link (#PCDATA)>\n"
                  + "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n"
                  + " env-entry-type)>\n"
                  + "<!ELEMENT env-entry-name (#PCDATA)>\n"
                  + "<!ELEMENT env-entry-value (#PCDATA)>\n"
                  + "<!ELEMENT env-entry-type (#PCDATA)>\n"
                  + "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n"
                  + "   remote,ejb-link?)>\n"
                  + "<!ELEMENT ejb-ref-name (#PCDATA)>\n"
                  + "<!ELEMENT ejb-ref-type (#PCDATA)>\n"
                  + "<!ELEMENT home (#PCDATA)>\n"
                  + "<!ELEMENT remote (#PCDATA)>\n"
                  + "<!ELEMENT ejb-link (#PCDATA)>\n"
                  + "]>").equals(newDtd)) return false;
          }
        }
      } else return false;
    } catch (IOException ioe) {
      // Both parse failures map to the same message key with the descriptor path as the only
      // argument, and the original exception is kept as the cause.
      throw new BaseIOException("deploy_4404", new String[]{ddPath}, ioe);
    } catch (SAXException saxe) {
      throw new BaseIOException("deploy_4404", new String[]{ddPath}, saxe);
    }

    // Reached when the system id is null or equals one of the two texts.
    return true;
  }

  /**
   * A fresh WebDocument is built for each call, so each call adds only that document's warnings,
   * and they accumulate in the inherited warnings collection across calls.
   */
  public ArchiveDescriptor parseDocument(Document doc) {
    WebDocument ejbjarParser = new WebDocument();
    ArchiveDescriptor descr = ejbjarParser.loadDescriptorFromDocument(doc);
    warnings.addAll(ejbjarParser.getWarnings());
    return descr;
  }

  public void applyChanges(ArchiveDescriptor descr) {
  }

  public void storeXMLs(ArchiveDescriptor archDescr, String dirName, String altDD) throws BaseIOException {
  }

  public void convertArchive(String name) throws BaseIOException, DeploymentException {
    // Each conversion works in its own subdirectory of tempDir named by the current time in
    // milliseconds, for example tempDir/123456, so extracted and generated files stay apart from
    // other content of tempDir.
    String tempDir2 = tempDir + File.separator + System.currentTimeMillis();
    try {
      // A null path skips all conversion, and the archive is left as it was apart from the
      // temporary directory cleanup in finally.
      String ddPath = extractEntries(name, "WEB-INF/web.xml", tempDir2);
      if (ddPath != null) {
        if (isForConvert(ddPath)) {
          // Both transforms read the original descriptor at ddPath, so they must run before
          // web.xml is replaced further down. The two XSL paths are resource-style names and the
          // same true flag is passed to convertXml both times.
          convertXml(tempDir2, ddPath,
                     "new-web.xml", "com/sap/engine/services/deploy/converter/xsl/web.xsl",
                     name, true);

          convertXml(tempDir2, ddPath,
                     "web-j2ee-engine.xml", "com/sap/engine/services/deploy/converter/xsl/webj2eeengine.xsl",
                     name, true);

          // add the converted files to upload
          Vector addToUpload = new Vector();
          // The check looks for the second transform's output under WEB-INF of the temporary
          // directory, where convertArchive expects convertXml to have written it.
          File addXML = new File(tempDir2 + File.separator + "WEB-INF" + File.separator +
                                 "web-j2ee-engine.xml");
          // Prints to standard output whether the generated file exists.
          System.out.println("addXML.exists() = " + addXML.exists());
          if (addXML.exists()) {
            BufferedReader reader = null;
            try {
              reader = new BufferedReader(new InputStreamReader(new FileInputStream(addXML)));
              String fileText = reader.readLine();
              boolean isFileEmpty = true;
              // Stops at the first line with non-whitespace content; a file with zero lines or
              // only blank lines leaves isFileEmpty true.
              while (fileText != null) {
                if (!fileText.trim().equals("")) {
                  isFileEmpty = false;
                  break;
                }
                fileText = reader.readLine();
              }
              // For example, a web-j2ee-engine.xml holding only two blank lines adds "web.xml",
              // while one holding any element adds ".xml". When the file does not exist at all,
              // addToUpload stays empty.
              if (isFileEmpty) {
                addToUpload.add("web.xml");
              } else {
                addToUpload.add(".xml");
              }
            } catch (IOException ioexc) {
              // A read failure maps to deploy_4413, and the reader is still closed in finally.
              throw new BaseIOException("deploy_4413", ioexc);
            } finally {
              if (reader != null) {
                try {
                  reader.close();
                } catch (IOException io) {
                  // A failure to close maps to deploy_4410 naming web-j2ee-engine.xml; thrown from
                  // finally, it replaces any exception already propagating from the read.
                  throw new BaseIOException("deploy_4410",
                                            new String[]{"web-j2ee-engine.xml"}, io);
                }
              }
            }
          }

          // Deleting the extracted web.xml first clears the name for the rename, so the
          // transformed new-web.xml becomes WEB-INF/web.xml before the directory is handed to
          // updateJarFile.
          new File(tempDir2 + File.separator + "WEB-INF" + File.separator + "web.xml").delete();
          new File(tempDir2 + File.separator + "WEB-INF" + File.separator + "new-web.xml").renameTo(
              new File(tempDir2 + File.separator + "WEB-INF" + File.separator + "web.xml"));

          // The whole temporary directory and the addToUpload names go to updateJarFile, which
          // rewrites the archive given by name.
          updateJarFile(name, new File(tempDir2), addToUpload);
        }
      }
    } finally {
      // Runs on success and on every exception, and also when ddPath is null or isForConvert
      // returned false, so no extracted or generated files stay behind.
      FileUtils.deleteDirectory(new File(tempDir2));
    }
  }

  public void convert() throws BaseIOException, DeploymentException {
    // A null fileNames makes convert do nothing. Archives are converted in array order, and an
    // exception from one propagates and stops the loop, leaving later archives unconverted.
    if (fileNames != null) {
      for (int i = 0; i < fileNames.length; i++) {
        convertArchive(fileNames[i]);
      }
    }
  }
}
