/*
 * Reads a web archive named by a file path and builds its deployment descriptor, its service
 * properties and lists of its entries. getWebDescriptor() opens the archive into the shared file
 * field, finds web.xml and hands its stream to the two-argument overload. That overload reuses the
 * open archive, parses web.xml through getConvertedWebDescriptor and applies web-j2ee-engine.xml
 * onto the result when present. It also rejects archives that hold only descriptor files, then its
 * finally block closes the archive and clears the field. getProperties and the two listing methods
 * each open and close their own ZipFile from fileName.
 */
package com.sap.engine.services.servlets_jsp.descriptor.jar;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.converter.WebConverter;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebContainerSAXException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.DocumentType;
import org.xml.sax.SAXException;

/**
 * Reads the contents of a web archive:
 * <li> Web module deployment descriptor, completed with WEB-INF/web-j2ee-engine.xml if present.
 * <li> Service properties.
 * <li> List of the archive entries.
 */
public class WebWar extends com.sap.engine.lib.jar.JarUtils {

  /**
   * Path of the archive; every reading method opens it with new ZipFile, so it must be set through
   * the constructor or setJarName first, otherwise ZipFile throws NullPointerException.
   */
  private String fileName = null;
  /**
   * Archive handle shared by the two getWebDescriptor overloads; getWebDescriptor() sets it, and
   * the two-argument overload's finally block closes and clears it.
   */
  private ZipFile file = null;

    public WebWar() {
    }

    /**
     * Only records the path; the archive is not opened until a reading method runs, so a bad path
     * shows up there, not here.
     */
    public WebWar(String fileName) throws IOException {
        this.fileName = fileName;
        file = null;
    }

    /**
     * Switches to another archive; clearing file makes the next descriptor read open the new path
     * instead of reusing a handle to the old one.
     */
    public void setJarName(String fileName) throws IOException {
        this.fileName = fileName;
        file = null;
    }


  /**
   * Gets web module deployment descriptor from a web.xml stream and the additional descriptor of the archive.
   *
   * @param in stream of the web.xml document.
   * @param webXMLPath System ID of the web.xml document.
   * @return Web module deployment descriptor.
   * @throws IOException If cannot open the archive, if it contains only descriptor files or if the descriptors cannot be loaded.
   */

  public WebDeploymentDescriptor getWebDescriptor(BufferedInputStream in, String webXMLPath) throws IOException, WrongStructureException {
        BufferedInputStream deplis = null;
        String entryName = null;
        StandardDOMParser parser = null;
        org.w3c.dom.Document dom = null;
        Enumeration entries;
        ZipEntry entry = null;

        try {
            // Reuses an archive left open by getWebDescriptor(), so the web.xml stream passed in
            // stays readable; set to null by the constructor, setJarName and the close below to force a reopen.
            if (file == null)
                file = new ZipFile(fileName);
            entry = null;
            WebDeploymentDescriptor dd = getConvertedWebDescriptor(in, webXMLPath);
            in.close();

            // ZipFile.getEntry matches names exactly, so only these three spellings are tried; a
            // name such as Web-Inf/web-j2ee-engine.xml is not found, and the descriptor from
            // web.xml is returned without additions.
            entry = file.getEntry("WEB-INF/web-j2ee-engine.xml");
            if (entry == null) {
                entry = file.getEntry("web-inf/web-j2ee-engine.xml");
                if (entry == null) {
                    entry = file.getEntry("WEB-INF/WEB-J2EE-ENGINE.XML");
                }
            }
            if (entry != null) {
                parser = new StandardDOMParser();
                deplis = new BufferedInputStream(file.getInputStream(entry));
                // The system ID is the upper-case form whichever spelling matched.
                parser.setSystemId("WEB-INF/WEB-J2EE-ENGINE.XML");
                parser.setReadDTD(false);
                dom = parser.parse(deplis);
                AdditionalWebDescrDocument docAdd = new AdditionalWebDescrDocument();
                // Additions are written into dd itself, the same object this method returns.
                docAdd.loadDescriptorFromDocument(dom, dd);
                deplis.close();
            }
            // fails if the archive contains nothing but descriptor files
            entries = file.entries();
            entry = null;
            entryName = null;
            // appWeb stays true only when every entry name equals, ignoring case, one of the five
            // descriptor or manifest names; an archive with no entries also keeps it true. For
            // example WEB-INF/web.xml plus META-INF/MANIFEST.MF gives 0231, while a directory
            // entry such as WEB-INF/ counts as content and lets the archive pass.
            boolean appWeb = true;
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                entryName = entry.getName();
                if (!entryName.equalsIgnoreCase("web-inf/web.xml")
                    && !entryName.equalsIgnoreCase("web-inf/web-j2ee-engine.xml")
                    && !entryName.equalsIgnoreCase("meta-inf/service.properties")
                    && !entryName.equalsIgnoreCase("service.properties")
                    && !entryName.equalsIgnoreCase("meta-inf/manifest.mf")) {
                    appWeb = false;
                }
            }
            if (appWeb) {
                throw new WebIOException("servlet_jsp_0231");
            }
            file.close();
            return dd;
        } catch (WrongStructureException wes) {
            // Parsing and loading failures are reported as 0232 with the original exception
            // attached as cause.
            throw new WebIOException("servlet_jsp_0232", wes);
        } catch (Exception e) {
            throw new WebIOException("servlet_jsp_0232", e);
        } finally {
            // Runs on success and on failure, so the additional descriptor stream and the archive
            // are closed even when parsing throws.
            if (deplis != null) {
                deplis.close();
            }
            if (file != null)
                file.close();
            file = null;
        }
    }

    /**
     * Opens the archive into the file field and leaves it open, because the stream passed on reads
     * from it and the overload closes it when done. web.xml is looked up under three exact
     * spellings; when none exists, 0233 names web.xml and the archive. The system ID passed on is
     * always WEB-INF/web.xml, whichever spelling matched.
     */
    public WebDeploymentDescriptor getWebDescriptor() throws IOException, WrongStructureException {

        file = new ZipFile(fileName);
        ZipEntry entry = file.getEntry("WEB-INF/web.xml");
        if (entry == null) {
            entry = file.getEntry("web-inf/web.xml");
            if (entry == null) {
                entry = file.getEntry("WEB-INF/WEB.XML");
                if (entry == null) {
                    throw new WebIOException("servlet_jsp_0233", new Object[]{"web.xml", fileName});
                }
            }
        }

        return getWebDescriptor(new BufferedInputStream(file.getInputStream(entry)), "WEB-INF/web.xml");
    }

    public WebDeploymentDescriptor getDescriptor() throws IOException, WrongStructureException {
        // Delegates to getWebDescriptor() with no extra work.
        return getWebDescriptor();
    }

  /**
   * Loads service properties from the first entry found in this order:
   * META-INF/service.properties, meta-inf/service.properties, META-INF/SERVICE.PROPERTIES, then
   * service.properties at the archive root. Missing all four throws 0233 naming the file and the
   * archive; an entry that is found but empty yields an empty Properties.
   */
  public Properties getProperties() throws IOException {
    ZipFile war = null;
    ZipEntry entry = null;
    InputStream inp = null;
    Properties result = new Properties();
    try {
      war = new ZipFile(fileName);
        entry = war.getEntry("META-INF/service.properties");

        if (entry == null) {
            entry = war.getEntry("meta-inf/service.properties");
            if (entry == null) {
                entry = war.getEntry("META-INF/SERVICE.PROPERTIES");
                if (entry == null) {
                    entry = war.getEntry("service.properties");
                    if (entry == null) {
                        throw new WebIOException("servlet_jsp_0233", new Object[]{"service.properties", fileName});
                    }
                }
            }
        }

      inp = war.getInputStream(entry);
      // Properties.load reads the standard key=value format; a key repeated in the file keeps its
      // last value.
      result.load(inp);
      war.close();
    } finally {
      if (inp != null) {
        inp.close();
      }
      if (war != null) {
        war.close();
      }
    }
    return result;
  }

    /**
     * Reads all file entries of the archive except the web descriptors and puts them into a Vector object.
     *
     * @return Vector with the entries of the archive.
     * @throws IOException If cannot open the archive or if it contains only descriptor files.
     */
    public Vector getAllWebFiles() throws IOException {
        BufferedInputStream in = null;
        ZipFile war = null;
        Enumeration entries = null;
        Vector fileList = null;

        try {
            war = new ZipFile(fileName);
            entries = war.entries();
            // Each kept entry is wrapped as an InfoObject pairing its entry name with the archive
            // path.
            fileList = new Vector();
            ZipEntry entry = null;
            String entryName = null;
            // Same descriptor-only test as the two-argument getWebDescriptor, so this listing
            // rejects the same archives.
            boolean appWeb = true;

            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                entryName = entry.getName();
                if (!entryName.equalsIgnoreCase("web-inf/web.xml")
                    && !entryName.equalsIgnoreCase("web-inf/web-j2ee-engine.xml")
                    && !entryName.equalsIgnoreCase("meta-inf/service.properties")
                    && !entryName.equalsIgnoreCase("service.properties")
                    && !entryName.equalsIgnoreCase("meta-inf/manifest.mf")) {
                    appWeb = false;
                }
                // Directories and the two web descriptors are left out, but the manifest and
                // service.properties files are listed; the comparison ignores case, so
                // WEB-INF/WEB.XML is excluded too. For entries a/, a/b.jsp and WEB-INF/web.xml the
                // result holds only a/b.jsp.
                if (!entry.isDirectory() && !entryName.equalsIgnoreCase("web-inf/web.xml")
                    && !entryName.equalsIgnoreCase("web-inf/web-j2ee-engine.xml")) {

                    fileList.add(new InfoObject(entryName, fileName));
                }
            }
            if (appWeb) {
                throw new WebIOException("servlet_jsp_0231");
            }
        } catch (IOException ioe) {
            // Open and read errors come back as 0250 with the cause attached.
            throw new WebIOException("servlet_jsp_0250", ioe);
        } finally {
            try {
                if (in != null)
                    in.close();
                if (war != null)
                    war.close();
            } catch (IOException ex) {
                // Throwing from finally means a failure while closing replaces any result or
                // earlier exception with 0251 naming the archive.
                throw new WebIOException("servlet_jsp_0251", new Object[]{fileName}, ex);
            }
        }
        return fileList;
    }

    /**
     * Reads all entries of the archive, directories included, except the web descriptors and puts them into a Vector object.
     *
     * @return Vector with the entries of the archive.
     * @throws IOException If cannot open the archive or if it contains only descriptor files.
     */
    public Vector getAllWebFilesAndDirs() throws IOException {
        BufferedInputStream in = null;
        ZipFile war = null;
        Enumeration entries = null;
        Vector fileList = null;

        try {
            war = new ZipFile(fileName);
            entries = war.entries();
            fileList = new Vector();
            ZipEntry entry = null;
            String entryName = null;
            boolean appWeb = true;

            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                entryName = entry.getName();
                if (!entryName.equalsIgnoreCase("web-inf/web.xml")
                    && !entryName.equalsIgnoreCase("web-inf/web-j2ee-engine.xml")
                    && !entryName.equalsIgnoreCase("meta-inf/service.properties")
                    && !entryName.equalsIgnoreCase("service.properties")
                    && !entryName.equalsIgnoreCase("meta-inf/manifest.mf")) {
                    appWeb = false;
                }
                // Unlike getAllWebFiles, directory entries are kept, so for a/, a/b.jsp and
                // WEB-INF/web.xml the result holds a/ and a/b.jsp.
                if (!entryName.equalsIgnoreCase("web-inf/web.xml")
                    && !entryName.equalsIgnoreCase("web-inf/web-j2ee-engine.xml")) {
                     fileList.add(new InfoObject(entryName,fileName));
                }
            }
            if (appWeb) {
                // The descriptor-only case is a plain IOException here, which the catch below
                // wraps as 0250.
                throw new IOException("servlet_jsp_0231");
            }
        } catch (IOException ioe) {
            throw new WebIOException("servlet_jsp_0250", ioe);
        } finally {
            try {
                if (in != null)
                    in.close();
                if (war != null)
                    war.close();
            } catch (IOException ex) {
                throw new WebIOException("servlet_jsp_0251", new Object[]{fileName}, ex);
            }
        }
        return fileList;
    }

    /**
     * Parses a web.xml stream and picks the reader by its DOCTYPE system ID. Parser IO errors
     * become 0234 and SAX errors CANNOT_PARSE_WEBXML; the stream is closed after a successful
     * parse.
     */
    public WebDeploymentDescriptor getConvertedWebDescriptor(BufferedInputStream buffer, String webXMLPath) throws Exception {
        // parse web.xml into a DOM document
        org.w3c.dom.Document document = null;
        WebDeploymentDescriptor result = new WebDeploymentDescriptor();

        try {
            StandardDOMParser parser = new StandardDOMParser();
            parser.setSystemId(webXMLPath);
            // read without validation, so the DTD the DOCTYPE names (a web address) is not fetched
            parser.setReadDTD(false);
            document = parser.parse(buffer);
            buffer.close();
        } catch(IOException ioe) {
            throw new WebIOException("servlet_jsp_0234", ioe);
        } catch (SAXException e) {
            throw new WebContainerSAXException(WebContainerSAXException.CANNOT_PARSE_WEBXML, e);
        }

        DocumentType doctype = document.getDoctype();
        // logical_dtd2_2 plus ]> serves only as a marker for "no system ID": it is the starting
        // value and the fallback when the DOCTYPE is missing or has no system ID.
        String dtd = logical_dtd2_2 + "]>";

        if(doctype != null) {
            dtd = doctype.getSystemId();
            if (dtd == null) {
                dtd = logical_dtd2_2 + "]>";
            }
        }
        // Documents carrying that marker, or whose system ID contains the 2.2 web-app DTD address,
        // go through WebConverter; any other system ID goes to WebDescriptorDocument. So a web.xml
        // with no DOCTYPE is converted, while one naming a different DTD is loaded directly.
        if (!dtd.equals(logical_dtd2_2 + "]>") && dtd.indexOf("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd") < 0) {
            try {
                WebDescriptorDocument descriptor = new WebDescriptorDocument();
                // get the deployment descriptor object from the parsed document
                result = descriptor.loadDescriptorFromDocument(document);
            } catch (Exception e) {
                throw new WebContainerSAXException(WebContainerSAXException.CANNOT_PARSE_WEBXML, e);
            }
        } else {
            WebConverter converter = new WebConverter();
            result = (WebDeploymentDescriptor)converter.parseDocument(document);
            converter.applyChanges(result);
        }
        return result;
    }

    /**
     * Inline DTD text for a web-app element; within this class it is only joined with ]> and
     * compared against the DOCTYPE system ID, never handed to the parser.
     */
    private static final String logical_dtd2_2 = "<!DOCTYPE web-app [\n" +
            "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n" +
            " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n" +
            " mime-mapping*, welcome-file-list?, error-page*, taglib*,\n" +
            " resource-ref*, security-constraint*, login-config?,\n" +
            " security-role*, env-entry*, ejb-ref*, response-status*)>\n" +

            "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
            " <!ELEMENT small-icon (#PCDATA)>\n" +
            "<!ELEMENT large-icon (#PCDATA)>\n" +

            "<!ELEMENT display-name (#PCDATA)>\n" +
            "<!ELEMENT description (#PCDATA)>\n" +
            "<!ELEMENT distributable EMPTY>\n" +

            "<!ELEMENT context-param (param-name, param-value, description?)>\n" +
            "<!ELEMENT param-name (#PCDATA)>\n" +
            "<!ELEMENT param-value (#PCDATA)>\n" +
            "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n" +
            "<!ELEMENT filter-name (#PCDATA)>\n" +
            "<!ELEMENT filter-class (#PCDATA)>\n" +
            "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n" +

            "<!ELEMENT listener (listener-class)>\n" +
            "<!ELEMENT listener-class (#PCDATA)>\n" +

            "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n" +
            "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
            "<!ELEMENT servlet-name (#PCDATA)>\n" +
            "<!ELEMENT servlet-class (#PCDATA)>\n" +
            "<!ELEMENT jsp-file (#PCDATA)>\n" +
            "<!ELEMENT init-param (param-name, param-value, description?)>\n" +
            "<!ELEMENT load-on-startup (#PCDATA)>\n" +
            "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n" +
            "<!ELEMENT url-pattern (#PCDATA)>\n" +

            "<!ELEMENT session-config (session-timeout?)>\n" +
            "<!ELEMENT session-timeout (#PCDATA)>\n" +

            "<!ELEMENT mime-mapping (extension, mime-type)>\n" +
            "<!ELEMENT extension (#PCDATA)>\n" +
            "<!ELEMENT mime-type (#PCDATA)>\n" +
            "<!ELEMENT welcome-file-list (welcome-file+)>\n" +
            "<!ELEMENT welcome-file (#PCDATA)>\n" +

            "<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
            "<!ELEMENT taglib-uri (#PCDATA)>\n" +
            "<!ELEMENT taglib-location (#PCDATA)>\n" +
            "<!ELEMENT error-page ((error-code | exception-type), location)>\n" +
            "<!ELEMENT error-code (#PCDATA)>\n" +
            "<!ELEMENT exception-type (#PCDATA)>\n" +
            "<!ELEMENT location (#PCDATA)>\n" +
            "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
            "<!ELEMENT res-ref-name (#PCDATA)>\n" +
            "<!ELEMENT res-type (#PCDATA)>\n" +
            "<!ELEMENT res-auth (#PCDATA)>\n" +
            "<!ELEMENT res-link (#PCDATA)>\n" +

            "<!ELEMENT user-name (#PCDATA)>\n" +
            "<!ELEMENT security-constraint (web-resource-collection+,\n" +
            " auth-constraint?, user-data-constraint?)>\n" +
            "<!ELEMENT web-resource-collection (web-resource-name, description?,\n" +
            " url-pattern*, http-method*)>\n" +
            "<!ELEMENT web-resource-name (#PCDATA)>\n" +
            "<!ELEMENT http-method (#PCDATA)>\n" +
            "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
            "<!ELEMENT transport-guarantee (#PCDATA)>\n" +

            "<!ELEMENT auth-constraint (description?, role-name*)>\n" +
            "<!ELEMENT role-name (#PCDATA)>\n" +
            "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n" +
            "<!ELEMENT realm-name (#PCDATA)>\n" +
            "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
            "<!ELEMENT form-login-page (#PCDATA)>\n" +
            "<!ELEMENT form-error-page (#PCDATA)>\n" +
            "<!ELEMENT auth-method (#PCDATA)>\n" +
            "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +

            "<!ELEMENT group-id (#PCDATA)>\n" +
            "<!ELEMENT user-id (#PCDATA)>\n" +
            "<!ELEMENT group-name (#PCDATA)>\n" +
            "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
            "<!ELEMENT role-link (#PCDATA)>\n" +
            "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n" +
            " env-entry-type)>\n" +
            "<!ELEMENT env-entry-name (#PCDATA)>\n" +
            "<!ELEMENT env-entry-value (#PCDATA)>\n" +
            "<!ELEMENT env-entry-type (#PCDATA)>\n" +

            "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n" +
            "   remote,ejb-link?)>\n" +
            "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
            "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
            "<!ELEMENT home (#PCDATA)>\n" +
            "<!ELEMENT remote (#PCDATA)>\n" +
            "<!ELEMENT ejb-link (#PCDATA)>\n" +

            " <!ELEMENT response-status (code, description)>\n" +
            " <!ELEMENT code (#PCDATA)>\n";
}
