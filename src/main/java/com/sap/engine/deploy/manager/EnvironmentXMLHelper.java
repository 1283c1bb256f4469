/*
 * Writes security role mappings from a UserRoleMappings object into the engine-specific
 * descriptors of an EAR's EJB and web modules, and reads reference declarations from an EAR or a
 * library jar. setEar must be called first, since every EAR lookup opens the ZIP file named by
 * earName. makeSecurityRoles reads application.xml to list the modules, collects each module's
 * security-role names from its standard or alternative descriptor, merges the mappings into the
 * module's engine descriptor and writes the result under the given directory. The altXmls table it
 * fills maps each module name to the files written, and a later call reads those files instead of
 * the copies in the archive. One parser and one writer are shared by all methods.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EnvironmentXMLHelper {

  /**
   * The five tables below are parallel arrays indexed by EJB_TYPE or WEB_TYPE: the DOCTYPE line,
   * the root element, the output file name, the engine descriptor's entry inside the module and
   * the standard descriptor's entry inside the module.
   */
  private static final String[] DTD = {
    "<!DOCTYPE ejb-j2ee-engine SYSTEM 'ejb-j2ee-engine.dtd'>",
    "<!DOCTYPE web-j2ee-engine SYSTEM 'ejb-j2ee-engine.dtd'>"
  };
  
  private static final String[] DOCS_ELEMENTS ={
    "ejb-j2ee-engine",
    "web-j2ee-engine"
  };
  
  private static final String[] ENGINE_XML_FILES = {
    "ejb-j2ee-engine.xml",
    "web-j2ee-engine.xml"
  };

  private static final String[] ENGINE_XML_ENTRIES = {
    "META-INF/ejb-j2ee-engine.xml",
    "WEB-INF/web-j2ee-engine.xml"
  };

  private static final String[] DESCR_XML_ENTRIES = {
    "META-INF/ejb-jar.xml",
    "WEB-INF/web.xml"
  };

  private static final int EJB_TYPE = 0;
  private static final int WEB_TYPE = 1;

  private String archiveName = null;
  private String beanName = null;
  /**
   * Path of the EAR file; parseXml opens it on every call, so it must be set through setEar before
   * any reading method runs.
   */
  private String earName = "";
  private StandardDOMWriter writer = new StandardDOMWriter();
  /**
   * Shared by every parse; each use sets the system id and then parses, so concurrent calls on one
   * helper would mix these settings.
   */
  private StandardDOMParser parser = new StandardDOMParser();
  private StringWriter strWr = new StringWriter();

  public EnvironmentXMLHelper() {
    initXMLToolkit();
  }

  public void setEar(String earName) {
    this.earName = earName;
  }

  /**
   * Returns an empty table without opening the EAR when there are no mappings; otherwise EJB
   * modules are handled before web modules, both filling the same altXmls table, which is returned
   * (a fresh one if null was passed).
   */
  public Hashtable makeSecurityRoles(UserRoleMappings map, String dir, Hashtable altXmls) throws Exception {
    if (map == null || map.getMappings()==null || map.getMappings().size()==0) return new Hashtable();
    // The entry name is compared ignoring case, so an entry named META-INF/application.xml is
    // found as well.
    Document doc = parseXml("META-INF/Application.xml", null);
    if (doc == null) throw new IncorrectJ2EEException("Missing entry META-INF/Application.xml in EAR file: "+earName);
    Hashtable ejbModules = getModules(doc, "ejb");
    if (altXmls == null) altXmls = new Hashtable();
    makeSecurityRoles(map, dir, altXmls, EJB_TYPE, ejbModules);
    Hashtable webModules = getModules(doc, "web");
    makeSecurityRoles(map, dir, altXmls, WEB_TYPE, webModules);
    return altXmls;
  }

  /**
   * For each module URI in modules (mapped to its alt-dd path), writes an engine descriptor of the
   * given type holding the role mappings and records it in altXmls under the module name. The
   * engine descriptor is taken, in order, from a file already recorded in altXmls, from the module
   * archive inside the EAR, or created empty; an IOException while loading also yields an empty
   * one.
   */
  public void makeSecurityRoles(UserRoleMappings map, String dir, Hashtable altXmls, int type, Hashtable modules) throws Exception {
    Document doc = null;
    String moduleName = null;
    NodeList roleList = null;
    Vector rolesVector = new Vector();
    NodeList permissionList = null;
    Element permisionElement = null;
    Element roleMapEl = null;
    Element temp = null;
    String roleName = null;
    UserInfo[] users = null;
    Hashtable mapH = map.getMappings();
    boolean flag = false;
    Element tempRoleMapEl = null;
    Element tempRoleEl = null;
    Element mainElement = null;
    String alt_dd = null;

    for (Enumeration enumeration = modules.keys(); enumeration.hasMoreElements(); ) {
      moduleName = (String)enumeration.nextElement();
      alt_dd = (String)modules.get(moduleName);
      // use the alternative deployment descriptor if the module declares one
      if (alt_dd.equals("")) {
        // Without alt-dd the descriptor is read from inside the module archive; an alt-dd path is
        // looked up at the EAR's top level instead.
        doc = parseXml(DESCR_XML_ENTRIES[type], moduleName);
      } else {
        doc = parseXml(alt_dd, null);
      }
      if (doc == null) throw new IncorrectJ2EEException("Missing deployment descriptor for module "+moduleName);
      roleList = doc.getElementsByTagName("security-role");
      if (roleList != null) {
        // Role names are stored lowercased; these are the keys later looked up in mapH.
        for (int r = 0; r < roleList.getLength(); r++) {
          rolesVector.add(getElementValue(
                  (Element)((Element) roleList.item(r)).getElementsByTagName("role-name").item(0)).toLowerCase());
        }
      }
      // Cleared so the check below tells whether an engine descriptor was found in altXmls, rather
      // than seeing the standard descriptor just parsed.
      doc = null;

      InfoObject[] infoes = null;
      int info_index = -1;
      try {
        if (altXmls!=null && altXmls.get(moduleName) != null) {
          infoes = (InfoObject[]) altXmls.get(moduleName);
          for (int in = 0; in<infoes.length; in++) {
            // Slots may be null; the engine descriptor is recognised by its entry name, ignoring
            // case, and its slot index is kept so the rewritten file replaces it.
            if ( infoes[in] != null && infoes[in].getEntryName().equalsIgnoreCase(ENGINE_XML_ENTRIES[type])) {
              parser.setSystemId(infoes[in].getFilePath());
              doc = parser.parse(new FileInputStream(infoes[in].getFilePath()));
              info_index = in;
              break;
            }
          }
        }
        if (doc == null) {
          doc = parseXml(ENGINE_XML_ENTRIES[type], moduleName);
          if (doc == null) {
            // create new j2ee-engine DOM
            doc = StandardDOMParser.createDocument();
            mainElement = doc.createElement(DOCS_ELEMENTS[type]);
            doc.appendChild(mainElement);
          } else {
            mainElement  = doc.getDocumentElement();
          }
        } else {
          mainElement = doc.getDocumentElement();
        }
      } catch (java.io.IOException ioe) {
        // create new j2ee-engine DOM
        doc = StandardDOMParser.createDocument();
        mainElement = doc.createElement(DOCS_ELEMENTS[type]);
        doc.appendChild(mainElement);
      }

      // No recorded engine descriptor: a slot is made for the new one, either a one-element array
      // or the old array grown by one, e.g. two existing entries give a length-3 array with the
      // new slot at index 2.
      if (info_index == -1) {
        if (infoes == null) {
          infoes = new InfoObject[1];
          info_index = 0;
        } else {
          InfoObject[] tempInfo = new InfoObject[infoes.length + 1];
          System.arraycopy(infoes, 0, tempInfo, 0, infoes.length);
          info_index = infoes.length;
          infoes = tempInfo;
        }
      }

      // Web descriptors are rebuilt in a new document so the mappings land after the leading
      // reference elements; e.g. children resource-ref, ejb-ref, foo come out as resource-ref,
      // ejb-ref, the security-role-map elements, foo.
      if (type != EJB_TYPE) {
        // cope with WEB type with order of tags: resource-ref, resource-env-ref, ejb-ref,
        // ejb-local-ref, server-component-ref
        Document tempDoc = StandardDOMParser.createDocument();
        Element tempMainElement = tempDoc.createElement(DOCS_ELEMENTS[type]);
        tempDoc.appendChild(tempMainElement);
        String[] webJ2eeDtdElements = {"resource-ref", "resource-env-ref", "ejb-ref", "ejb-local-ref", "server-component-ref"};
        NodeList list = mainElement.getChildNodes();

        String nodeName = null;
        Element element = null;
        boolean hasElementNode = false, priorMapping = false, mappingsDone = false;
        //verify that has at least one element node
        for(int i = 0; i < list.getLength(); i++) {
          if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
            hasElementNode = true;
            break;
          }
        }

        if (hasElementNode) {
          for(int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
              element = (Element)list.item(i);
              nodeName = element.getTagName();
              priorMapping = false;
              for(int j = 0; ((j < webJ2eeDtdElements.length) && (!priorMapping)); j++) {
                if (webJ2eeDtdElements[j].equals(nodeName)) {
                  priorMapping = true;
                }
              }
              if (priorMapping) {
                tempMainElement.appendChild(tempDoc.importNode(element, true));
              } else {
                // The mappings go before the first non-reference element.
                if (!mappingsDone) {
                  loadSecurityRoleMappings(tempDoc, tempMainElement, rolesVector, mapH);
                  mappingsDone = true;
                }
                tempMainElement.appendChild(tempDoc.importNode(element, true));
              }
            }
          }
        }
        if (!mappingsDone) { //if none of the cases above mappings have to be the first element in j2ee-engine
          loadSecurityRoleMappings(tempDoc, tempMainElement, rolesVector, mapH);
        }
        doc = tempDoc;
      } else {
        // source EJB xml already has <security-permission> tag -> need to append into this one.
        permissionList = doc.getElementsByTagName("security-permission");
        // Only the first security-permission element receives mappings when several exist.
        if (permissionList != null && permissionList.getLength() != 0) {
          permisionElement = (Element) permissionList.item(0);
        } else {
          permisionElement = doc.createElement("security-permission");
        }
        loadSecurityRoleMappings(doc, permisionElement, rolesVector, mapH);
        // A newly created security-permission has no parent; it is attached only when at least one
        // mapping was added, so no empty element is written.
        if (permisionElement.getParentNode() == null
            && permisionElement.getChildNodes() != null && permisionElement.getChildNodes().getLength() > 0) {
          mainElement.appendChild(permisionElement);
        }
      }

      // The module URI becomes a subdirectory of dir; a name whose canonical path leaves dir, such
      // as ../x.jar, is rejected before any directory is created.
      File jarDir = new File(dir+File.separator+moduleName);
      if (!isWithin(new File(dir+File.separator), jarDir)) {
        throw new IncorrectJ2EEException("Incorrect module name "+moduleName+" in EAR file: "+earName);
      }
      jarDir.mkdirs();
      // Written as dir/module/ejb-j2ee-engine.xml or web-j2ee-engine.xml, preceded by the type's
      // DOCTYPE line.
      String filePath = jarDir.getAbsolutePath() + File.separator + ENGINE_XML_FILES[type];
      writer.write(doc, filePath, DTD[type]);
      // The InfoObject maps the archive entry name to the written file, which a later run over the
      // same altXmls reads back at the lookup above.
      infoes[info_index] = new InfoObject(ENGINE_XML_ENTRIES[type], filePath);
      altXmls.put(moduleName, infoes);
    }

  }

  /**
   * Collects the direct reference children of the EAR's META-INF/application-j2ee-engine.xml, each
   * turned into a ReferenceObject by ApplicationJ2EEEngineDocument, and returns an empty array
   * when the entry is absent. The array grows by one per match, keeping document order.
   */
  public ReferenceObject[] getEarReferences() throws Exception {
    ReferenceObject[] references = new ReferenceObject[0];
    Document doc = parseXml("META-INF/application-j2ee-engine.xml", null);
    if (doc == null) return references;
    NodeList list = doc.getDocumentElement().getChildNodes();
    Element element = null;
    String tag = null;
    ApplicationJ2EEEngineDocument appJ2eeEng = new ApplicationJ2EEEngineDocument();
    ReferenceObject[] tempArray = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i) != null && list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        element = (Element) list.item(i);
        tag = element.getTagName();
        if (tag != null && tag.equals("reference")) {
          tempArray = new ReferenceObject[references.length + 1];
          System.arraycopy(references, 0, tempArray, 0, references.length);
          tempArray[references.length] = appJ2eeEng.initReference(element);
          references = tempArray;
        }
      }
    }
    return references;
  }

  /**
   * Reads references from the server and dispatcher provider.xml inside a library jar, server ones
   * first, and throws IOException when neither entry is found; parseXml reports an empty entry as
   * missing too.
   */
  public ReferenceObject[] getLibraryReferences(File libJar) throws Exception {
    ReferenceObject[] references = new ReferenceObject[0];
    InputStream is = null;
    InputStream xmlis = null;
    boolean exists = false;
    try {
      is = new FileInputStream(libJar);
      xmlis = parseXml(is, "server/provider.xml");
      if (xmlis != null) {
        exists = true;
        references = parseLibraryXML(xmlis, libJar.getAbsolutePath() + "#" + "server/provider.xml");
      }
      is.close();
      is = new FileInputStream(libJar);
      xmlis = parseXml(is, "dispatcher/provider.xml");
      if (xmlis != null) {
        exists = true;
        ReferenceObject[] refs = parseLibraryXML(xmlis, libJar.getAbsolutePath() + "#" + "dispatcher/provider.xml");
        ReferenceObject[] temp = new ReferenceObject[references.length + refs.length];
        System.arraycopy(references, 0, temp, 0, references.length);
        System.arraycopy(refs, 0, temp, references.length, refs.length);
        references = temp;
      }
      if (!exists) {
        throw new IOException("There is no provider xml in library jar!");
      }
    } finally {
      if (xmlis != null) {
        xmlis.close();
      }
      if (is != null) {
        is.close();
      }
    }
    return references;
  }

  /**
   * For each collected role that has users in mapH, builds a security-role-map holding role-name
   * plus one user-name or group-name per UserInfo, user-name when getType is true. An existing map
   * under parent with the same role name is removed and the new one appended at the end; otherwise
   * the new one is simply appended. Roles without users in mapH are left untouched.
   */
  private void loadSecurityRoleMappings(Document doc, Element parent,
                                   Vector rolesVector, Hashtable mapH) {
    NodeList rolMapList = parent.getElementsByTagName("security-role-map");
    Element tempRoleMapEl = null;
    Element tempRoleEl = null;
    String roleName = null;
    UserInfo[] users = null;
    Element roleMapEl = null;
    for (int p = 0; p < rolesVector.size(); p++) {   //iterate all roles
      roleName = (String) rolesVector.elementAt(p);
      users = (UserInfo[]) mapH.get(roleName);
      if (users != null) {
        roleMapEl = doc.createElement("security-role-map");
        load(doc, roleMapEl, roleName, "role-name");
        for (int u = 0; u < users.length; u++) {
          load(doc, roleMapEl, users[u].getName(),
                  (users[u].getType()) ? "user-name" : "group-name");
        }
        boolean flag = false;
        for (int t = 0; t < rolMapList.getLength(); t++) {
          //if security-role-map for this role is present
          //then replace it with the defined one from rolmap file
          tempRoleMapEl = (Element) rolMapList.item(t);
          tempRoleEl = (Element) tempRoleMapEl.getElementsByTagName("role-name").item(0);
          if (roleName.equals(getElementValue(tempRoleEl))) {
            flag = true;
            parent.removeChild(tempRoleMapEl); //removes old security-role-map
            //adds the new one defined in rolmap file to replace it
            parent.appendChild(roleMapEl);
          }
        }
        //else enter the new rolmap defined in the rolmap file
        //at the end of j2ee-engine.
        if (!flag) { //if no such security-role-map exists then add the one
          //defined in rolmap file
          parent.appendChild(roleMapEl);
        }
      }
    }
  }


  private  Element loadSecurityRoleMap(Document doc, Element permisionElement,
                                       String roleName, UserInfo[] users) {
    Element roleMapEl = doc.createElement("security-role-map");
    load(doc, roleMapEl, roleName, "role-name");
    for (int u = 0; u < users.length; u++) {
      load(doc, roleMapEl, users[u].getName(),
              (users[u].getType()) ? "user-name" : "group-name");
    }
    permisionElement.appendChild(roleMapEl);
    return roleMapEl;
  }

  /**
   * Maps each module's URI to its alt-dd value, or an empty string when it has none. type is used
   * as the tag name: for ejb the URI is the element text, for web it is the text of the nested
   * web-uri. Modules of the other kind have no such child and are skipped.
   */
  private Hashtable getModules(Document doc, String type) throws Exception {
    Element docElement = doc.getDocumentElement();
    NodeList moduleList = docElement.getElementsByTagName("module");
    if (moduleList == null || moduleList.getLength() == 0) return null;
    Hashtable resultHash = new Hashtable();
    String alt_dd = null;
    Element moduleEl = null;
    Node child = null;
    for (int i = 0; i < moduleList.getLength(); i++) {
      if (moduleList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        moduleEl = (Element) moduleList.item(i);
      }
      alt_dd = ((child = getFirstChild(moduleEl, "alt-dd")) != null) ? getElementValue((Element) child) : "";
      child = getFirstChild(moduleEl, type);
      if (child != null) {
        if (type.equals("web")) {
          resultHash.put(getElementValue((Element) getFirstChild((Element) child, "web-uri")), alt_dd);
        } else {
          resultHash.put(getElementValue((Element) child), alt_dd);
        }
      }
    }
    return resultHash;
  }

  /**
   * Returns the parsed document for xmlEntry, taken from the EAR's top level when archiveName is
   * null or from inside the nested archive archiveName otherwise, and null when the entry is
   * missing. Both names are matched ignoring case; a missing nested archive throws
   * IllegalArgumentException. The system id reads ear#entry or ear#archive#entry.
   */
  private Document parseXml(String xmlEntry, String archiveName) throws Exception {
    ZipFile zip = new ZipFile(earName);
    Enumeration enumeration = zip.entries();
    ZipEntry entry = null;
    String entryName = "";
    InputStream xmlis = null;
    ZipInputStream zipIs = null;
    InputStream is = null;
    Document doc = null;
    try {
      if (archiveName == null) {
        while (enumeration.hasMoreElements()) {
          entry = (ZipEntry) enumeration.nextElement();
          entryName = entry.getName();
          if (xmlEntry.equalsIgnoreCase(entryName)) {
            xmlis = zip.getInputStream(entry);
            break;
          }
        }
      } else {
        while (enumeration.hasMoreElements()) {
          entry = (ZipEntry) enumeration.nextElement();
          entryName = entry.getName();
          if (archiveName.equalsIgnoreCase(entryName)) {
            is = zip.getInputStream(entry);
            break;
          }
        }
        if (is == null) {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
        }
        xmlis = parseXml(is, xmlEntry);
      }
      if (xmlis == null) return null;
      parser.setSystemId(earName + "#" +
        ((archiveName == null) ? "" : (archiveName + "#")) + xmlEntry);
      doc = parser.parse(xmlis);
    } finally {
    	if (zipIs != null) {
    		zipIs.close();
    	}
    	if (is != null) {
    		is.close();
      }
    	// The EAR is closed even when parsing fails.
    	zip.close();
    }
    return doc;
  }

  /**
   * Scans a ZIP stream for xmlEntry, reading backslashes in entry names as slashes, and returns
   * its whole content as an in-memory stream, or null when no entry matches or it is empty. The
   * content is gathered by growing a byte array on each read, e.g. reads of 1024, 1024 and 452
   * bytes give 2500 bytes.
   */
  private InputStream parseXml(InputStream is, String xmlEntry) throws IOException {
    ZipInputStream zipIs = null;
    InputStream xmlis = null;
    ZipEntry entry = null;
    int r=1024;
    byte[] buff = new byte[r];
    byte[] bytes = new byte[0];
    byte[] tempBytes = new byte[0];
    try {
      zipIs = new ZipInputStream(is);
      entry = zipIs.getNextEntry();
      while(entry != null) {
        if (entry.getName().replace('\\', '/').equalsIgnoreCase(xmlEntry)) {
          r = zipIs.read(buff, 0, buff.length);
          while (r > 0) {
            tempBytes = new byte[bytes.length + r];
            System.arraycopy(bytes, 0, tempBytes, 0, bytes.length);
            System.arraycopy(buff, 0, tempBytes, bytes.length, r);
            bytes = tempBytes;
            r = zipIs.read(buff, 0, buff.length);
          }
          break;
        }
        entry = zipIs.getNextEntry();
      }
    } finally {
      if(zipIs == null){
        zipIs.close();
      }
    }
    if (bytes.length == 0) return null;
    xmlis = new ByteArrayInputStream(bytes);
    return xmlis;
  }

  /**
   * Builds a ReferenceObject for every reference element under each top-level references element:
   * its text is the target, and the type, strength and provider-name attributes give target type,
   * reference type and provider name.
   */
  private  ReferenceObject[] parseLibraryXML(InputStream xmlis, String parserId) throws Exception {
    parser.setSystemId(parserId);
    Document doc = parser.parse(xmlis);
    NodeList list = doc.getDocumentElement().getChildNodes();
    Element element = null;
    ReferenceObject ref = null;
    ReferenceObject[] references = new ReferenceObject[0];
    ReferenceObject[] tempArray = null;
    Element referenceEl = null;
    NodeList referenceList = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        element = (Element) list.item(i);
        if (element.getTagName().equals("references")) {
          referenceList = element.getElementsByTagName("reference");
          for (int j=0; j<referenceList.getLength(); j++) {
            referenceEl = (Element) referenceList.item(j);
            ref = new ReferenceObject();
            ref.setReferenceTarget(getElementValue(referenceEl));
            ref.setReferenceTargetType(referenceEl.getAttribute("type"));
            ref.setReferenceType(referenceEl.getAttribute("strength"));
            ref.setReferenceProviderName(referenceEl.getAttribute("provider-name"));
            tempArray = new ReferenceObject[references.length + 1];
            System.arraycopy(references, 0, tempArray, 0, references.length);
            tempArray[references.length] = ref;
            references = tempArray;
          }
        }
      }
    }
    return references;
  }

  /**
   * Compares canonical paths, so .. segments and symbolic links are resolved first. The separator
   * is appended before the prefix test so that /a/bc is not taken as inside /a/b; the base itself
   * counts as inside.
   */
  private static boolean isWithin(File base, File target) throws IOException {
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    if (targetPath.equals(basePath)) return true;
    if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
    return targetPath.startsWith(basePath);
  }

  /**
   * Searches all descendants, not just direct children, and returns the first match in document
   * order, or null.
   */
  private Node getFirstChild(Element el, String name) {
    NodeList list = el.getElementsByTagName(name);
    if (list == null || list.getLength() == 0) return null;
    return list.item(0);
  }

  /**
   * Returns the trimmed value of the first child node, or null when the element has no children.
   */
  private String getElementValue(Element el) {
    Node child = el.getFirstChild();
    if (child == null) return null;
    return child.getNodeValue().trim();
  }

  /**
   * Appends <tagName>value</tagName> to el and returns the new element; a null value gives an
   * empty text node.
   */
  protected Element load(Document mainDocument, Element el,
                         String value, String tagName) {
    if (value == null) value = "";
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;
  }

  /**
   * The writer and parser are created while the context class loader is this class's loader, and
   * the caller's loader is put back afterwards, so any lookup the toolkit makes through the
   * context loader sees this class's loader.
   */
  private void initXMLToolkit(){
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader( this.getClass().getClassLoader() );
    this.writer = new StandardDOMWriter();
    this.parser = new StandardDOMParser();
    Thread.currentThread().setContextClassLoader( cl );
  }
}
