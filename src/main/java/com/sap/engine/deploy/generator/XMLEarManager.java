/*
 * XMLEarManager saves an EarJob as an XML document that carries its own DTD, and reads such
 * documents back into an EarJob. On write, writeJob first rewrites the job's paths relative to
 * prjFileDir and then builds the DOM in the element order the DTD requires. On read, readXML
 * parses with validation, scanEar fills the job from each ear element, and setAbsolutePaths
 * resolves the stored paths against prjFileDir. prjFileDir is state shared by both directions: it
 * comes from setPrjFileDir, or from the first document read while it is still null. Log lines are
 * written only after setLog or startLog has turned logging on.
 */
package com.sap.engine.deploy.generator;

import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLEarManager {

  public static final String EAR = "ear";
  public static final String PRJDIRECTORY = "project-dir";
  public static final String DISPLAYNAME = "displayname";
  public static final String SMALLICON = "small-icon";
  public static final String LARGEICON = "large-icon";
  public static final String DESCRIPTION = "description";
  public static final String USEALTDD = "use-alternative";
  public static final String PATHNAME = "pathname";
  public static final String ENTRYNAME = "entryname";
  public static final String ELNAME = "elname";
  public static final String ALTDD = "altdd";
  public static final String CONTEXTROOT = "contextroot";
  public static final String WAR = "war";
  public static final String YES = "yes";
  public static final String FILE = "file";
  public static final String NO = "no";
  public static final String JAR = "jar";
  public static final String CLIENT = "client";
  public static final String CONNECTOR = "rar";
  public static final String IS_LOADED = "is-loaded";

  /**
   * The written document embeds this DTD, which lets the validating parse in readXML check it;
   * writeJob appends children in exactly the order these content models list.
   */
  public static final String dtd =
          "<!DOCTYPE ear-generator [\n" +
          "<!ELEMENT ear-generator (ear)+>\n" +
          "<!ELEMENT ear (project-dir?, pathname, displayname, small-icon?, large-icon?, description?, (jar|war|client|file|rar)+)>\n" +
          "<!ELEMENT project-dir (#PCDATA)>\n" +
          "<!ELEMENT jar (pathname, entryname, is-loaded, altdd*)>\n" +
          "<!ELEMENT war (pathname, entryname, contextroot, is-loaded, altdd*)>\n" +
          "<!ELEMENT client (pathname, entryname, is-loaded, altdd*)>\n" +
          "<!ELEMENT file (pathname, entryname)>\n" +
          "<!ELEMENT rar (pathname, entryname, is-loaded, altdd*)>\n" +
          "<!ELEMENT altdd (pathname, elname)>\n" +
          "<!ATTLIST altdd use-alternative (yes|no) #REQUIRED>\n" +
          "<!ELEMENT is-loaded (#PCDATA)>\n" +
          "<!ELEMENT elname (#PCDATA)>\n" +
          "<!ELEMENT pathname (#PCDATA)>\n" +
          "<!ELEMENT entryname (#PCDATA)>\n" +
          "<!ELEMENT displayname (#PCDATA)>\n" +
          "<!ELEMENT small-icon (#PCDATA)>\n" +
          "<!ELEMENT large-icon (#PCDATA)>\n" +
          "<!ELEMENT description (#PCDATA)>\n" +
          "<!ELEMENT contextroot (#PCDATA)>\n" +
          "]>";

  StandardDOMWriter writer = new StandardDOMWriter();
  /**
   * Gates toLog: true only after setLog or a successful startLog, and reset to false after any
   * failed log write.
   */
  private boolean logStarted = false;
  private RandomAccessFile out = null;
  /**
   * Base directory for turning paths relative on write and absolute on read; null or empty leaves
   * every path as it is.
   */
  private String prjFileDir = null;
  private boolean hasLogFile = true;
  private boolean isLoaded = false;



  public XMLEarManager() {
  }

  /**
   * Logs into a file the caller opened, starting at that file's current pointer, with no header
   * line.
   */
  public XMLEarManager(RandomAccessFile out) {
    setLog(out);
  }

  /**
   * Opens or creates the named file and appends to it; see startLog for what happens on failure.
   */
  public XMLEarManager(String fileName) {
    startLog(fileName);
  }

  public void setPrjFileDir(String prjFileDir) {
    this.prjFileDir = prjFileDir;
  }

  /**
   * The job is changed in place: after this call its output name, module paths and alternative DD
   * paths stay relative to prjFileDir.
   */
  public void writeJob(EarJob job, String xmlname) throws EARGeneratorException {
    toLog(ToolBundle.getResourceString("ear_gen_msg_0037"));
    Document doc = StandardDOMParser.createDocument();
    // Runs before any element is built, so every pathname written below is already relative.
    setRelativePaths(job);
    Element el, subel;
    Node node;
    EarObject eob = null;
    AltDD altdd = null;

    toLog(ToolBundle.getResourceString("ear_gen_msg_0038"));
    Element root = doc.createElement("ear-generator");
    doc.appendChild(root);
    Element ear = doc.createElement("ear");
    root.appendChild(ear);

    el = doc.createElement("project-dir");
    node = doc.createTextNode(prjFileDir);
    el.appendChild(node);
    ear.appendChild(el);

    el = doc.createElement("pathname");
    node = doc.createTextNode(job.getOutputname());
    el.appendChild(node);
    ear.appendChild(el);

    el = doc.createElement("displayname");
    node = doc.createTextNode(job.getDisplayname());
    el.appendChild(node);
    ear.appendChild(el);

    String smallIcon = job.getSmallIcon();
    // Icons and description are written only when non-blank, which matches their optional markers
    // in the DTD; blank values are dropped rather than written empty.
    if (smallIcon!=null && !smallIcon.trim().equals("")) {
      el = doc.createElement(SMALLICON);
      el.appendChild(doc.createTextNode(smallIcon));
      ear.appendChild(el);
    }
    String largeIcon = job.getLargeIcon();
    if (largeIcon!=null && !largeIcon.trim().equals("")) {
      el = doc.createElement(LARGEICON);
      el.appendChild(doc.createTextNode(largeIcon));
      ear.appendChild(el);
    }
    String description = job.getDescription();
    if (description!=null && !description.trim().equals("")) {
      el = doc.createElement(DESCRIPTION);
      el.appendChild(doc.createTextNode(description));
      ear.appendChild(el);
    }

    Enumeration earFiles = job.getEarFiles();
    while (earFiles.hasMoreElements()) {
      eob = (EarObject) earFiles.nextElement();

      // type codes: 1 jar, 2 war, 4 client, 5 connector, anything else a plain file
      switch (eob.getType()) {
        // Type 3, and any code not listed, becomes a file element.
        case 1:
          el = doc.createElement(JAR);
          break;

        case 2:
          el = doc.createElement(WAR);
          break;

        case 4:
          el = doc.createElement(CLIENT);
          break;

        case 5:
          el = doc.createElement(CONNECTOR);
          break;

        default:
          el = doc.createElement(FILE);
      }

      subel = doc.createElement(PATHNAME);
      // With isLoaded set, the project directory is put back in front of the relative path;
      // otherwise the relative path from setRelativePaths is written.
      if (isLoaded) 
      	node = doc.createTextNode(prjFileDir + eob.getPathname());
      else  
      	node = doc.createTextNode(eob.getPathname());
      	
      subel.appendChild(node);
      el.appendChild(subel);

      subel = doc.createElement(ENTRYNAME);
      node = doc.createTextNode(eob.getEntryname());
      subel.appendChild(node);
      el.appendChild(subel);

      // The context root goes after entryname and before is-loaded, the position the war content
      // model requires.
      if (eob.getType() == 2) {
        subel = doc.createElement(CONTEXTROOT);
        node = doc.createTextNode(eob.getContextroot());
        subel.appendChild(node);
        el.appendChild(subel);
      }
      
      // A file element gets no is-loaded child, because its DTD model is only pathname and
      // entryname.
      if (eob.getType() == 5 || eob.getType() == 1 ||  eob.getType() == 4 || eob.getType() == 2) {
		subel = doc.createElement(IS_LOADED);
		node = doc.createTextNode(eob.getIsLoaded() ? "true" : "false");
		subel.appendChild(node);
		el.appendChild(subel);
      }


      Enumeration altDDs = eob.getAlternativeDD();
      while (altDDs.hasMoreElements()) {
        altdd = (AltDD) altDDs.nextElement();
        subel = doc.createElement(ALTDD);
        Element altels;

        altels = doc.createElement(PATHNAME);
        node = doc.createTextNode(altdd.getPath());
        altels.appendChild(node);
        subel.appendChild(altels);

        altels = doc.createElement(ELNAME);
        node = doc.createTextNode(altdd.getElname());
        altels.appendChild(node);
        subel.appendChild(altels);

        // The DTD requires use-alternative, so it is always set to either yes or no.
        subel.setAttribute(USEALTDD, altdd.getUse() ? YES : NO);

        el.appendChild(subel);
      }

      ear.appendChild(el);
    }

    toLog(ToolBundle.getResourceString("ear_gen_msg_0039"));
    try {
      // An IOException is reported with the target file name and the cause's message.
      writer.write(doc, xmlname, dtd, "UTF-8");
      toLog(ToolBundle.getResourceString("ear_gen_msg_0040"));

    } catch (IOException e) {
      throw new EARGeneratorException("ear_gen_err_msg_0011", new String[]{xmlname, e.getMessage()});
    }
  }

  /**
   * getElementsByTagName searches all descendants, and item(0) is the first match in document
   * order. For a war element, the PATHNAME lookup therefore finds the module's own pathname before
   * any altdd pathname, because the DTD puts it first. The method returns null when no element has
   * that name, the first text child left non-empty after trimming, or "" when there is none.
   * Trimming changes the DOM text node itself.
   */
  protected String getElementText(Element el, String name) throws EARGeneratorException {
    NodeList nl = el.getElementsByTagName(name);
    Node node = nl.item(0);
    if (node == null) return null;
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      throw new EARGeneratorException("ear_gen_err_msg_0014");
    }

    nl = node.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      Node nn = nl.item(i);
      if (nn.getNodeType() == Node.TEXT_NODE) {
        // whitespace-only text is trimmed away so an empty element reads as ""
        StandardDOMParser.trimWhiteSpaces(nn);
        if (((Text)nn).getData().length()!=0) return ((Text) nn).getData();
      }
    }
    return "";
  }


  /**
   * Header values come from the first matching descendant, which for pathname is the ear's own
   * child because the DTD orders it before the modules. Each remaining element child becomes one
   * EarObject added to the job.
   */
  private void scanEar(Element ear, EarJob job) throws Exception {
    NodeList nl;
    String earpathname = null;
    String eardisplayname = null;
    Vector altdds = null;

    job.setDisplayname(getElementText(ear, DISPLAYNAME));
    job.setSmallIcon(getElementText(ear, SMALLICON));
    job.setLargeIcon(getElementText(ear, LARGEICON));
    job.setDescription(getElementText(ear, DESCRIPTION));
    job.setOutputname(getElementText(ear, PATHNAME));
    // A directory set beforehand wins over the document's project-dir. Once taken from a document,
    // it stays for later ear elements and later reads.
    if (this.prjFileDir == null) {
      try {
       this.prjFileDir = getElementText(ear, PRJDIRECTORY);
      } catch(Exception oldprjexc) {
       this.prjFileDir = null;
      }
    }


    nl = ear.getChildNodes();
    altdds = new Vector();
    for (int i = 0; i < nl.getLength(); i++) {
      EarObject eob = new EarObject();
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
        Element subnode = (Element) nl.item(i);
        // Header elements are skipped here because they were already read above. Every other
        // element child is treated as a module.
        if (subnode.getNodeName().equals(DISPLAYNAME) || subnode.getNodeName().equals(SMALLICON) || subnode.getNodeName().equals(LARGEICON) ||
            subnode.getNodeName().equals(DESCRIPTION) || subnode.getNodeName().equals(PATHNAME) || subnode.getNodeName().equals(PRJDIRECTORY) ) {
          continue;
        }

        eob.reuse();
        eob.setEntryname(getElementText(subnode, ENTRYNAME));
        eob.setPathname(getElementText(subnode, PATHNAME));
        NodeList isLoadedNodes = subnode.getElementsByTagName(IS_LOADED);
		if (isLoadedNodes.getLength() > 0) {
			// Boolean(String) is true only for "true" in any letter case, so any other text gives
			// false. Without an is-loaded child, setIsLoaded is not called.
			eob.setIsLoaded(new Boolean(getElementText(subnode, IS_LOADED)));
		}

        // Collects altdd elements at any depth under the module, in document order;
        // use-alternative must be exactly "yes" to give true.
        NodeList altddNodes = subnode.getElementsByTagName(ALTDD);
        for (int j = 0; j < altddNodes.getLength(); j++) {
          Element altddElement = (Element) altddNodes.item(j);
          eob.addAlternateDD(
            getElementText(altddElement, PATHNAME),
            getElementText(altddElement, ELNAME),
            altddElement.getAttribute(USEALTDD).equals(YES) ? true : false
          );
        }

        if (subnode.getNodeName().equals(WAR)) {
          eob.setContextroot(getElementText(subnode, CONTEXTROOT));
          eob.setType(2);
        } else if(subnode.getNodeName().equals(JAR)) {
          eob.setType(1);
        } else if(subnode.getNodeName().equals(CLIENT)) {
          eob.setType(4);
        } else if(subnode.getNodeName().equals(CONNECTOR)) {
          eob.setType(5);
        } else if(subnode.getNodeName().equals(FILE)) {
          eob.setType(3);
        }



        job.addEarObject(eob);
      }
    }

    // Runs only after all modules are added, so every path read from the document is resolved
    // against the same prjFileDir.
    setAbsolutePaths(job);
  }

  /**
   * Parse a dd.
   * opens xml with given name and resolves all data in EarJob
   *
   * @param job     - EarJob to store xml info
   * @param xmlname - xml file dd name. May be relative
   * @throws EARGeneratorException - errors
   */
  public void readXML(EarJob job, String xmlname) throws EARGeneratorException {

    try {
      StandardDOMParser parser = new StandardDOMParser();
      // Validation needs the document's DOCTYPE, such as the one writeJob embeds.
      parser.setValidation(true);
      Document doc = parser.parse(xmlname);

      Element root = doc.getDocumentElement();
      Node node;
      NodeList nl = root.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++) {



        node = nl.item(i);
        if (node.getNodeType() != Node.ELEMENT_NODE) continue;

        // Only ear children of the root are scanned. Several ear elements all feed the same job:
        // modules accumulate, and later header values overwrite earlier ones.
        if (node.getNodeName().equals(EAR)) {
          scanEar((Element) node, job);
        }
      }
    } catch (FileNotFoundException e) {
      // A missing file gets its own message. Every other failure, including validation errors and
      // errors from getElementText, is reported with the generic parse message.
      throw new EARGeneratorException("ear_gen_err_msg_0013", new String[]{xmlname,e.getMessage()});
    } catch (Exception e) {
      throw new EARGeneratorException("ear_gen_err_msg_0012", new String[]{xmlname,e.getMessage()});
    }
  }

  /**
   * Parse a dd.
   * opens xml with given name and resolves all data in EarJob
   *
   * @param xmlname - xml file dd name. May be relative
   * @throws EARGeneratorException - errors
   * @return EarJob - returned EarJob to store xml info
   */
  public EarJob readXML(String xmlname) throws EARGeneratorException {
    // Convenience form that fills a fresh job and returns it.
    EarJob job = new EarJob();
    readXML(job, xmlname);
    return job;
  }

  private void toLog(String message) {
    try {
      // Without a started log, messages are dropped silently.
      if (!logStarted) return;

      String logDate = DateFormat.getTimeInstance().format(new Date());
      // Each line carries a time of day only, in the default locale's format, and ends in CRLF;
      // getBytes uses the platform default charset.
      String logLine = logDate + ": " + message + "\r\n";
      out.write(logLine.getBytes());

    } catch (Exception e) {
      // A logging failure turns further logging off, so the current operation carries on
      // without a log.
      System.out.println(ToolBundle.getResourceString("ear_gen_msg_0017", e.getMessage()));
      logStarted = false;
    }
  }

  public void setLog(RandomAccessFile out) {
    this.out = out;
    // No header is written, and lines go to wherever the file pointer currently is.
    logStarted = true;
  }

  public void startLog(String fileName) {
    RandomAccessFile file = null;
    try {
      // Mode "rw" creates the file if it does not exist. Seeking to its length makes new lines
      // append after existing content.
      file = new RandomAccessFile(fileName, "rw");
      out = file;
      out.seek(out.length());
      logStarted = true;
      Date d = new Date();
      String beginLog = "---------- Log Started on: " + d;
      // The header has no line ending, so the first toLog line follows it on the same line.
      out.write(beginLog.getBytes());
    } catch (Exception e) {
      // A file that opened but failed on seek or write is closed and logging is turned off. If the
      // constructor itself threw, file is still null and there is nothing to close.
      if (file != null) {
        logStarted = false;
        try {
          file.close();
        } catch (IOException ce) {
        }
      }
      System.out.println(ToolBundle.getResourceString("ear_gen_msg_0017", e.getMessage()));
    }
  }

  public void startLog() {
    System.out.println(ToolBundle.getResourceString("ear_gen_msg_0018"));
    // The name is relative, so the log lands in the process's working directory.
    startLog("logfile.txt");
  }

  /**
   * Returns null for a null path and the path unchanged when prjDir is blank.
   */
  private String getRelativPath(String prjDir, String path) {
    if (path == null) return null;
    if (prjDir == null || prjDir.trim().equals("")) {
       return path;
    }
    String result = null;
    // Strips prjDir only when path starts with it as a whole directory; e.g. prjDir "/p/" and
    // path "/p/a.jar" give "a.jar".
    int i = prjDir.length();
    // The prefix is cut only on a directory boundary. prjDir "/p" with "/pq/a.jar" fails the check
    // because charAt(2) is 'q', so the path is kept whole. prjDir "/p" with "/p/a.jar" gives
    // "/a.jar". A path equal to prjDir gives "".
    if (path.startsWith(prjDir) && (i == path.length() || prjDir.endsWith("/")
        || prjDir.endsWith(File.separator) || path.charAt(i) == '/' || path.charAt(i) == File.separatorChar)) {
        result = path.substring(i);
    } else {
         result = path;
    }
    return result;
  }

  /**
   * Rewrites the output name, every module pathname and every alternative DD path of the job in
   * place.
   */
  private void setRelativePaths(EarJob job) {
    String path = job.getOutputname();
    job.setOutputname(getRelativPath(prjFileDir, path));
    Enumeration earFiles = job.getEarFiles();
    EarObject earObj = null;
    Enumeration enumDD = null;
    AltDD altDD = null;
    while (earFiles.hasMoreElements()) {
        earObj = (EarObject) earFiles.nextElement();
        path = earObj.getPathname();
        earObj.setPathname(getRelativPath(prjFileDir, path));
        enumDD = earObj.getAlternativeDD();
        while (enumDD.hasMoreElements()) {
            altDD = (AltDD)enumDD.nextElement();
            path = altDD.getPath();
            altDD.setPath(getRelativPath(prjFileDir, path));
        }
    }
  }

  /**
   * Mirror of setRelativePaths for the same three kinds of path, applied after reading.
   */
  private void setAbsolutePaths(EarJob job) {
    job.setOutputname(getAbsolutePath(job.getOutputname()));
    File f = new File(job.getDisplayname());
    Enumeration earFiles = job.getEarFiles();
    EarObject earObj = null;
    Enumeration enumDD = null;
    AltDD altDD = null;
    while (earFiles.hasMoreElements()) {
      earObj = (EarObject) earFiles.nextElement();
      earObj.setPathname(getAbsolutePath(earObj.getPathname()));
      enumDD = earObj.getAlternativeDD();
      while (enumDD.hasMoreElements()) {
          altDD = (AltDD)enumDD.nextElement();
          altDD.setPath(getAbsolutePath(altDD.getPath()));
      }

    }

  }

  private String getAbsolutePath(String path) {
    String returnValue;
    if (prjFileDir == null || prjFileDir.equals("")) {
      return path;
    }
    File f = new File(path);
    // Absolute paths that do not begin with the separator, such as one with a Windows drive
    // letter, are used as they are. Separator-led paths, such as "/a.jar" from getRelativPath, are
    // joined to the project directory instead.
    if (f.isAbsolute() && !path.startsWith(File.separator)) {
      returnValue = f.getAbsolutePath();
    } else {
      // The project-relative file is preferred when it exists. If it does not, the path as given
      // is used when that exists from the working directory. Otherwise the project-relative form
      // is returned anyway. For example, prjFileDir "/p" with "/a.jar" yields "/p/a.jar".
      File absFile = new File(prjFileDir, path);
      if (absFile.exists())
        returnValue = absFile.getAbsolutePath();
      else if (f.exists())
        returnValue = f.getAbsolutePath();
      else
        returnValue = absFile.getAbsolutePath();
    }
    return returnValue;
  }

  /**
   * Returns the hasLogFile flag, which starts true. toLog and startLog decide by logStarted
   * instead.
   */
  public boolean getHasLogFile() {
    return hasLogFile;
  }

  public void setHasLogFile(boolean hasLogFile) {
    this.hasLogFile = hasLogFile;
  }
}
