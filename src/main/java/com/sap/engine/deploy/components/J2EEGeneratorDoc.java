/*
 * Holds a DOM document describing a project directory and a set of J2EE archives, and converts
 * between that XML and J2EEArchive objects. On the writing path, loadProjectDir and
 * loadJ2EEArchive replace the matching children of the root element, creating the root if needed,
 * and store file and directory paths relative to the document's project-dir through
 * getRelativePath. On the reading path, readFromXMLFile parses a file into the shared document,
 * and getJ2EEComponentArchive rebuilds archives, turning stored paths back into absolute ones with
 * getAbsolutePath. Paths are shortened against the project-dir already in the document, so
 * loadProjectDir must run before loadJ2EEArchive for that to happen. writeToXMLFile serializes the
 * document together with the embedded DTD.
 */
package com.sap.engine.deploy.components;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/* ---------------- XML file format --------------------
<!----------- Main tags -----------> 
<!ELEMENT  j2ee-components-generator (project-dir?, archive*)>
<!ELEMENT  project-dir (#PCDATA)>
<!ELEMENT  archive (file-name, archive-descriptor, files*, directories*, additional-classpath)>
<!ELEMENT  file-name (#PCDATA)>

<!ELEMENT  archive-descriptor (file-location)>
<!ATTLIST  archive-descriptor type CDATA #REQUIRED>
<!ELEMENT  file-location (#PCDATA)>

<!ELEMENT files (entry-name, file-path)>
<!ELEMENT directories (dir-path, extension-mapping*, included, excluded-files?)>
<!ELEMENT additional-classpath (#PCDATA)>

<!ELEMENT entry-name (#PCDATA)>
<!ELEMENT file-path (#PCDATA)>

<!ELEMENT dir-path (#PCDATA)> 
<!ELEMENT included (#PCDATA)>
<!ELEMENT excluded-files (#PCDATA)>

<!----------- Extension Maping -----------> 
<!ELEMENT extension-mapping (ext, mapping)>
<!ELEMENT ext (#PCDATA)>
<!ELEMENT mapping (#PCDATA)>
*/

public class J2EEGeneratorDoc {
  
  /**
   * Shared by every method; readFromXMLFile replaces it wholesale, and the load methods recreate
   * it when it is null.
   */
  private Document document = null;
  /**
   * Set only by loadProjectDir; when non-null, getAbsolutePath resolves against it instead of the
   * document's project-dir text, except for paths starting with ".".
   */
  private String prjDir;
  private StandardDOMParser parser = null;
  private StandardDOMWriter writer = null;
  /**
   * Text written into an included element; reading compares the trimmed text with this value
   * exactly, so any other text counts as not included.
   */
  private static final String DIR_INCLUDED="YES";
  private static final String DIR_NOT_INCLUDED="NO";
  /**
   * Internal DTD subset handed to the writer so every saved file carries a DOCTYPE for the format
   * described above.
   */
  private static final String dtd = 
        "<!DOCTYPE j2ee-components-generator ["+
        "\n<!ELEMENT j2ee-components-generator (project-dir?, archive*)>"+
        "\n<!ELEMENT project-dir (#PCDATA)>"+
	"\n<!ELEMENT archive (file-name, archive-descriptor, files*, directories*, additional-classpath)>" +
	"\n<!ELEMENT file-name (#PCDATA)>"+
	"\n<!ELEMENT archive-descriptor (file-location)>"+
        "\n<!ATTLIST archive-descriptor type CDATA #REQUIRED>"+
        "\n<!ELEMENT file-location (#PCDATA)>"+
        "\n<!ELEMENT files (entry-name, file-path)>"+
        "\n<!ELEMENT entry-name (#PCDATA)>"+
        "\n<!ELEMENT file-path (#PCDATA)>"+
        "\n<!ELEMENT directories (dir-path, extension-mapping*, included, excluded-files?)>"+
        "\n<!ELEMENT dir-path (#PCDATA)>"+
        "\n<!ELEMENT included (#PCDATA)>"+
        "\n<!ELEMENT extension-mapping (ext, mapping)>"+
        "\n<!ELEMENT ext (#PCDATA)>"+
        "\n<!ELEMENT mapping (#PCDATA)>"+
        "\n<!ELEMENT excluded-files (#PCDATA)>"+
        "\n<!ELEMENT additional-classpath (#PCDATA)>"+
        "\n]>";

  public J2EEGeneratorDoc() {
    initDocument();
  }
  
  private void initDocument() {
    document = StandardDOMParser.createDocument();
  }
  
  /**
   * A null array leaves the document untouched; otherwise each element becomes one archive child
   * of the root, in array order.
   */
  public void loadJ2EEArchive(J2EEArchive[] arch) {
    if (arch == null) return;
    
    if (document==null) initDocument();
    Element mainElement;
    if (document.getDocumentElement()==null) {
      mainElement = document.createElement("j2ee-components-generator");
      document.appendChild(mainElement);
    }
    else {
      mainElement = document.getDocumentElement();
    }    

    // Dropping earlier archive elements makes repeated calls replace the list rather than grow it;
    // an empty array leaves no archive elements at all.
    removeAllElementsByName(mainElement,"archive");
    
    for (int i=0; i<arch.length; i++) {
      Element archiveElement = createSimpleElement(mainElement, "archive");
      loadArchive(archiveElement, arch[i]);
    }
  }
  
  /**
   * Replaces any project-dir element with one holding the given directory; a null directory is
   * stored as empty text.
   */
  public void loadProjectDir(String dir) {
    if (document==null) initDocument();
    Element mainElement;
    if (document.getDocumentElement()==null) {
      mainElement = document.createElement("j2ee-components-generator");
      document.appendChild(mainElement);
    }
    else {
      mainElement = document.getDocumentElement();
    }

    // Stored even when null, which makes getAbsolutePath fall back to the project-dir text in the
    // document.
    prjDir = dir;

    removeAllElementsByName(mainElement,"project-dir");
    if (dir==null) createSimpleElement(mainElement, "project-dir", "");
    else createSimpleElement(mainElement, "project-dir", dir);
  }
  
  /**
   * Returns the trimmed text of the first project-dir element, or null when there is no such
   * element or it has no text.
   */
  public String getPrjXMLDir() {
    NodeList archList = document.getElementsByTagName("project-dir");
    int archListLength = archList.getLength();
    if (archListLength==0) return null;

    return getElementValue((Element)archList.item(0));
  }
    
  /**
   * Each optional value is written only when non-null, but an archive-descriptor element is always
   * created; children are appended in the order the DTD requires: name, descriptor, files,
   * directories, classpath.
   */
  private void loadArchive(Element archEl, J2EEArchive arch) {
    if ((archEl==null)||(arch==null)) return;
    if (arch.getFileName()!=null) createSimpleElement(archEl, "file-name", arch.getFileName());

    Element archDescrElement = createSimpleElement(archEl, "archive-descriptor");
    if (arch.getDescriptorType()!=null) archDescrElement.setAttribute("type", arch.getDescriptorType());
    if (arch.getDescriptorLocation()!=null) createSimpleElement(archDescrElement, "file-location", arch.getDescriptorLocation());
    
    if (arch.getFilesFileInfo()!=null) laodFileInfo(archEl, arch.getFilesFileInfo());
    if (arch.getMappingObjects()!=null) loadDirMappings(archEl, arch.getMappingObjects());

    if (arch.getAddClasspath()!=null) createSimpleElement(archEl, "additional-classpath", arch.getAddClasspath());
  }
  
  
  /**
   * Writes one directories element per mapping object, in the order dir-path, extension-mapping,
   * included, excluded-files. All extension pairs of one object go into a single extension-mapping
   * element as alternating ext and mapping children, which getDirElements pairs back up by
   * position. For example, mappings jsp=web and class=ejb produce ext jsp, mapping web, ext class,
   * mapping ejb, in whatever order the Properties keys enumerate.
   */
  private void loadDirMappings(Element archEl, MappingObject[] mappingsObj) {
    
    // <directories> element = dirElement
    Element dirElement = null;
    // <extension-mapping> element
    Element extMapElement = null;
    
    Element extElement = null;
    Element mapElement = null;
    Element exludedFiles = null;
    
    Vector excludedExt = null;
    Properties mappings = null;
    
    Enumeration keysEnum = null;
    String keyExt = null;
    String mapValue = null;
    String included = null;
    String exclExt = null;
    
    for (int i=0; i<mappingsObj.length; i++) {
      dirElement = createSimpleElement(archEl, "directories");
      createSimpleElement(dirElement, "dir-path", getRelativePath(mappingsObj[i].getFilePath()));
      
      // The flag is worked out here but written only after the extension mappings, to keep the DTD
      // order.
      if (mappingsObj[i].isIncluded()) included = DIR_INCLUDED;
      else included = DIR_NOT_INCLUDED;
      
      mappings = mappingsObj[i].getMappings();
      if (mappings != null) {
        extMapElement = createSimpleElement(dirElement, "extension-mapping");
        keysEnum = mappings.keys();
        while (keysEnum.hasMoreElements()) {
          keyExt = (String)keysEnum.nextElement();
          extElement = createSimpleElement(extMapElement, "ext", keyExt);
          mapElement = createSimpleElement(extMapElement, "mapping", mappings.getProperty(keyExt));
        }
      }

      createSimpleElement(dirElement, "included", included);
      
      // Filters are joined with a ";" after each one, so "*.bak" and "*.tmp" become
      // "*.bak;*.tmp;"; an empty vector gives an empty excluded-files element, and the string is
      // reset afterwards so the next object starts fresh.
      excludedExt = mappingsObj[i].getExcludedFilters();
      if ( excludedExt != null ) {
        if (exclExt==null) exclExt = new String("");
        for (int j=0; j < excludedExt.size(); j++)
          exclExt = exclExt + (String)excludedExt.elementAt(j)+";";
         createSimpleElement(dirElement, "excluded-files", exclExt); 
         exclExt = null;
      } 
    }
  }
  
  /**
   * One files element per InfoObject, holding its entry name and its file path made relative to
   * the project directory.
   */
  private void laodFileInfo(Element archEl, InfoObject[] fileInfo) {
    Element filesElement = null;
    
    for (int i=0; i<fileInfo.length; i++) {
      filesElement = createSimpleElement(archEl, "files");
      createSimpleElement(filesElement, "entry-name", fileInfo[i].getEntryName());
      createSimpleElement(filesElement, "file-path", getRelativePath(fileInfo[i].getFilePath()));
    }
  }
  
  /**
   * Returns null when there is no document, no root element or no archive element; otherwise it
   * returns one J2EEArchive per archive element, in document order. Descriptor and file-name paths
   * are made absolute, while the additional classpath is copied as plain text.
   */
  public J2EEArchive[] getJ2EEComponentArchive() throws J2EEGeneratorException  {
    if (document==null) return null;
    Element mainElement = document.getDocumentElement();
    if (mainElement==null) return null;
    
    NodeList archList = document.getElementsByTagName("archive");
    int archListLength = archList.getLength();
    if (archListLength==0) return null;
    
    J2EEArchive[] archive = new J2EEArchive[archListLength];
    J2EEArchive archTemp = new J2EEArchive();
    Element archiveEl = null;
    Element fileNameEl = null;
    Element archDescrEl = null;
    Element addClasspathEl = null;
    Element fileLocationEl = null;
    
    
    for (int i=0; i<archListLength; i++) {
      archive[i] = new J2EEArchive();
      archiveEl = (Element)archList.item(i);
      fileNameEl = (Element)getFirstChild(archiveEl,"file-name");
      if (fileNameEl !=null)
        archive[i].setFileName(getAbsolutePath(getElementValue(fileNameEl)));
      
      archDescrEl = (Element)getFirstChild(archiveEl,"archive-descriptor");
      if (archDescrEl !=null) {
        fileLocationEl = (Element) getFirstChild(archDescrEl, "file-location");
        if (fileLocationEl!=null)      
        archive[i].setDescriptorLocation(getAbsolutePath(getElementValue(fileLocationEl)));
        // An attribute that is absent reads as an empty string under DOM rules; whatever
        // IllegalArgumentException the setter raises for a rejected type is rethrown as the
        // checked generator exception.
        try {
          archive[i].setDescriptorType(archDescrEl.getAttribute("type"));
        }
        catch (IllegalArgumentException iaex) {
          throw new J2EEGeneratorException("ID91004: Wrong descriptor type: \n"+iaex.getMessage());
        }
      }
      
      // Both helpers search only below this archive element, so files and directories from other
      // archives are not mixed in.
      getFilesElement(archive[i], archiveEl);
      getDirElements(archive[i], archiveEl);
      
      addClasspathEl = (Element)getFirstChild(archiveEl,"additional-classpath");
      if (addClasspathEl !=null)
        archive[i].setAddClasspath(getElementValue(addClasspathEl));
    }
    
    return archive;
  }
  
  /**
   * Builds one MappingObject per directories element below the archive and always sets the array,
   * which has length zero when there are no such elements.
   */
  private void getDirElements(J2EEArchive arch, Element el) {
    String included = null;
    Element dirPathEl = null;
    Element inclEl = null;
    NodeList extMapList = null;
    NodeList extList = null;
    NodeList mapList = null;
    
    NodeList dirList = el.getElementsByTagName("directories");
    
    int dirListLength = dirList.getLength();
    String dirPath = null;
    Element dirElement = null;
    boolean isIncluded;
    Vector exclFilesV = null;
    Properties extMapProp = null;
    Element extMapElement = null;
    MappingObject[] mappObj = new MappingObject[dirListLength];
    Element exludedFiles = null;
    
    for (int i=0; i< dirListLength; i++) {    
      exclFilesV = new Vector();
      dirElement = (Element)dirList.item(i);
      
      dirPathEl = (Element)getFirstChild(dirElement, "dir-path");
      dirPath = getElementValue(dirPathEl);

      inclEl = (Element)getFirstChild(dirElement, "included");
      included = getElementValue(inclEl);
      if ( (included!=null) && (included.trim().equals(DIR_INCLUDED)) ) isIncluded=true;
      else isIncluded=false;

      // Within each extension-mapping, the ext and mapping children are matched by index k. A
      // missing mapping at that index yields a null value, and the pair is skipped, as is any pair
      // with an empty element.
      extMapList = dirElement.getElementsByTagName("extension-mapping");
      extMapProp = new Properties();
      
      if (extMapList!=null) {
        for (int j=0; j<extMapList.getLength(); j++) {
          extMapElement = (Element)extMapList.item(j);
          extList = extMapElement.getElementsByTagName("ext");
          mapList = extMapElement.getElementsByTagName("mapping");
          
          for (int k=0; k<extList.getLength(); k++) {
            String mapValue = getElementValue((Element)mapList.item(k));
            String extKey = getElementValue((Element)extList.item(k));
            if ((extKey !=null)&&(mapValue!=null))
              extMapProp.setProperty(extKey, mapValue);
          }
        }  
      }
      
      exclFilesV.removeAllElements();
      exludedFiles = (Element) getFirstChild(dirElement, "excluded-files");
      if ( exludedFiles != null ) {
        String exclExt = getElementValue(exludedFiles);
        if ( exclExt != null ) {
          // StringTokenizer skips empty tokens, so "*.bak;;*.tmp;" yields just the two filters and
          // the trailing separator written by loadDirMappings leaves no empty entry.
          StringTokenizer extTok = new StringTokenizer(exclExt, ";");
          int tokLen = extTok.countTokens();
          for ( int j=0; j < tokLen; j++) {
            String nextTok = extTok.nextToken();
            if ( (nextTok != null) || (!nextTok.equals("")) )
              exclFilesV.add(nextTok);
          }
        }
      }
  
      // convert relative project path to absolute
      mappObj[i] = new MappingObject(getAbsolutePath(dirPath), extMapProp, isIncluded);
      mappObj[i].setExcludedFilters(exclFilesV);
    }
    arch.setMappingObjects(mappObj);
  }

  /**
   * Entries whose file-path is missing or empty are dropped; the entry name may still be null.
   * Kept paths are made absolute before the InfoObject is created.
   */
  private void getFilesElement(J2EEArchive arch, Element el) {
    Element fileEl = null;
    Node entryNameEl = null;
    Node filePathEl = null;

    NodeList filesList = el.getElementsByTagName("files");
    
    int length = filesList.getLength();
    String[] entryName = new String[length];
    String[] filePath = new String[length];
    Vector fileInfo = new Vector();
    
    InfoObject info = null;
    
    for (int i=0; i<filesList.getLength(); i++) {
      fileEl = (Element)filesList.item(i);
      
      entryNameEl = getFirstChild(fileEl, "entry-name");
      filePathEl = getFirstChild(fileEl, "file-path");
      
      filePath[i] = getElementValue((Element)filePathEl);
      entryName[i] = getElementValue((Element)entryNameEl);
      
      if ( (filePath[i]!=null)&&(!filePath[i].equals("")))
      {
        info = new InfoObject(entryName[i], getAbsolutePath(filePath[i]));
        fileInfo.add(info);
      }
    }
    
    arch.setFilesFileInfo(fileInfo);
  }
  
  /**
   * Clearing the document first means that a failed read leaves it null, so
   * getJ2EEComponentArchive then returns null until a load method recreates a document. I/O and
   * parse errors become J2EEGeneratorException with the file name in the message.
   */
  public void readFromXMLFile(String fileName) throws J2EEGeneratorException {

    FileInputStream xMLfis = null;
    BufferedInputStream xmlStream = null;
      try {
        document = null;
        xMLfis = new FileInputStream(fileName);
        xmlStream = new BufferedInputStream(xMLfis);
        StandardDOMParser parser = new StandardDOMParser();
        parser.setSystemId(fileName);
        
        document = parser.parse(xmlStream);
      }
      catch (IOException ioex){
        throw new J2EEGeneratorException("ID91001: Could not read XML file: "+
        fileName+"\n"+ioex.getMessage());
      } 
      catch (SAXException saxex) {
        throw new J2EEGeneratorException("ID91002:Wrong XML format: "+fileName+
        "\n" +saxex.getMessage());
      } finally {
        // Both streams are closed even when parsing fails; a failure while closing is only logged,
        // so it never hides the original exception.
        try {
          if( xmlStream != null ) {
            xmlStream.close();
          }
          if( xMLfis != null ) {
            xMLfis.close();
          }
        } catch( IOException ioex  ) {
          (new J2EEComponentsGenerator()).toLog("\u201cError occurs at stream closing for BufferedInputStream or FileInputStream while reading from XML file: "+
            fileName+".");
        }
      }
      
      document.getDocumentElement();
  }

  /**
   * Appends ".xml" when it is missing, so "gen" is written as "gen.xml". Returns the name actually
   * written, or null after logging an IOException.
   */
  public String writeToXMLFile(String fileName) {
    StandardDOMWriter writer = new StandardDOMWriter();
    if (!fileName.endsWith(".xml")) fileName = fileName+".xml";
    try {
      writer.write(document, fileName, dtd,
      "UTF-8");
    } 
    catch (IOException e){
      (new J2EEComponentsGenerator()).toLog("\u201cError occurs while write to XML file: "+
      fileName+"\n"+e.toString());
      
      return null;
    }
    return fileName;
  }
  
  /**
   * Finds the first descendant with the tag at any depth, not only among direct children, and
   * returns null when there is none.
   */
  private Node getFirstChild(Element el, String name) {
    NodeList list = el.getElementsByTagName(name);
    if ((list==null)||(list.getLength()==0)) {
      return null;
    }
    return list.item(0);
  }
  
  /**
   * Returns the new element so callers can nest further children under it.
   */
  private Element createSimpleElement(Element parent, String tag, String value) {
    Element newEl = document.createElement(tag);
    newEl.appendChild(document.createTextNode(value));
    parent.appendChild(newEl);

    return newEl;
  }
  
  private Element createSimpleElement(Element parent, String tag) {
    Element newEl = document.createElement(tag);
    parent.appendChild(newEl);
    
    return newEl;
  }


  /**
   * Reads only the first child node's value, trimmed; null when the element is null or has no
   * children, as with an empty element read back from a file.
   */
  private String getElementValue(Element el) {
    if (el==null) return null;
    Node child = el.getFirstChild();
    if (child==null) return null;
    return child.getNodeValue().trim();
  }
  
  private void removeAllElementsByName(Element el, String name) {
    NodeList list = el.getElementsByTagName(name);
    // walk backwards, the node list may shrink while removing
    for (int i=list.getLength()-1; i>=0; i--) {
      el.removeChild(list.item(i));
    }
  }
  
  // relativ path to absolut otherwise return path
  private String getAbsolutePath(String path) {
    // The base is the prjDir field if it is set, else the document's project-dir. Paths starting
    // with "." come back unchanged, and so does every path when no non-blank base exists.
    String dir;

    if (prjDir == null || path.startsWith(".")) {
      dir = getPrjXMLDir();
      if (dir == null || dir.trim().equals("") || path.startsWith(".")) {
        return path;
      }
      // relative to XML dir
    } else {
      dir = prjDir;
    }

    File f = new File(path);
    String returnValue;
    // path is absolute
    if( f.isAbsolute() && !path.startsWith(File.separator) ) {
      returnValue = f.getAbsolutePath();
    } else {
      // check rel. to prjdir combined with path
      File absFile = new File(dir, path);

      // The joined path wins when it exists. Example: with base "/prj", the path "/lib/a.jar"
      // joins to "/prj/lib/a.jar"; if that is missing but "/lib/a.jar" exists, the latter is
      // returned, and if neither exists the joined path is returned anyway.
      if( absFile.exists() ) {
        // rel. to prjdir
        returnValue = absFile.getAbsolutePath();
      } else {
        // check is special path like a network share
        if( f.exists() ) {
          returnValue = f.getAbsolutePath();
        } else {
          returnValue = absFile.getAbsolutePath();
        }
      }
    }

    return returnValue;
  }
  
  // absolute path to relative maximum by prjDir
  private String getRelativePath(String path) {
    // Uses the document's project-dir text, not the prjDir field, and returns the path unchanged
    // when there is none.
    String prjDir = getPrjXMLDir();
    if (prjDir==null) return path;
    int dirLength = prjDir.length();
    String relativName;
    
    // The prefix is removed only at a path boundary. With project-dir "/prj", the path
    // "/prj/lib/a.jar" becomes "/lib/a.jar", keeping the leading separator, which getAbsolutePath
    // joins back to "/prj/lib/a.jar". The path "/prjx/a" stays unchanged because the character
    // after the prefix is "x", and with project-dir "/prj/" the result is "lib/a.jar".
    if(path.indexOf(prjDir) == 0 && (path.length() == dirLength || prjDir.endsWith(File.separator)
        || path.charAt(dirLength) == File.separatorChar || path.charAt(dirLength) == '/'))
      relativName = path.substring(dirLength);
    else relativName = path;
    
    return relativName;
  }
  
  
}
