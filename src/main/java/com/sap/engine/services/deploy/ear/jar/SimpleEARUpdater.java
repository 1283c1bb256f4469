/*
 * Rebuilds an EAR with replaced and rewritten deployment descriptors. updateEar extracts the
 * archive into a temporary directory and copies alternative descriptors over the extracted files.
 * It reads the module list from application.xml, taken from an alternative file or else from the
 * archive. It then runs the inherited makeSubstitution over the EAR-level descriptor files and
 * rewrites each listed module jar in place through writeUpdatedJar. Finally it zips the directory
 * into the target file. The inherited tempDir field and the doc field carry state between these
 * steps, and the superclass's setCurrentXMLName must be called before each makeSubstitution.
 */
package com.sap.engine.services.deploy.ear.jar;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIOException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	Class for updating ear file
 *
 */
public class SimpleEARUpdater extends AbstractUpdater {

  /**
   * Path of the source EAR; updateEar refuses to run while it is null.
   */
  private String earPath = null;
  private final String[] WEBSERVICE_ENTRY = new String[] {"META-INF/ws-deployment-descriptor.xml", "meta-inf/ws-deployment-descriptor.xml"};
  private JarExtractor extractor = new JarExtractor();
  private JarUtils jarUtils = new JarUtils();
  private FileUtils fileUtils = new FileUtils();
  private Enumeration entryEnumeration = null;
  /**
   * Maps a module URI exactly as written in application.xml to an InfoObject[] of replacement
   * files for that module; updateEar reads it for every module, so it must be set whenever the
   * descriptor lists modules.
   */
  private Hashtable altXmls = null;
  /**
   * An entry named exactly META-INF/application.xml is parsed instead of the archive's own
   * descriptor; every other entry is copied over the matching extracted file.
   */
  private InfoObject[] earAltDD = null;//hands alternative ear dd and allows updating

  byte[] bytes = null;
  /**
   * Parsed application.xml; updateEar only parses the archive's copy while this is still null.
   */
  private Document doc = null;

  Location loc = DeployResourceAccessor.location; //deploy location

  public SimpleEARUpdater() {}

  public SimpleEARUpdater(String path, Hashtable altXmls) {
    this.earPath = path;
    this.altXmls = altXmls;
  }

  public SimpleEARUpdater(String path, Hashtable altXmls, InfoObject[] altDDs) {
    this.earPath = path;
    this.altXmls = altXmls;
    earAltDD = altDDs;
  }

  /**
   * Writes the updated EAR to tempEar. Order matters: extract, overlay alternatives, parse
   * modules, update EAR-level files, rewrite module jars, close the source zip, and only then zip
   * the directory.
   */
  public void updateEar(String tempEar) throws DeploymentException {
    if (earPath == null) {
      throw new DeploymentException("deploy_2016");
    }
    if(tempDir == null) {
      // The temporary directory sits next to the EAR and gets a millisecond timestamp suffix, so
      // repeated runs do not share a directory.
      tempDir = new File(new File(earPath).getParentFile(), "SimpleUpdater" + System.currentTimeMillis());
    }
    // Position of the alternative application.xml inside earAltDD, or -1 when there is none.
    int index = -1;
    ZipFile ear = null;
    ZipEntry entry = null;
    try {
      BufferedInputStream xmlStream = null;
      String[] modules = null;

      //I extract temp ear
      try {
        extractor.extractJar(earPath, tempDir.getAbsolutePath());

        if(earAltDD != null) {
          String earAltEntry = null;
          for(int i = 0; i < earAltDD.length; i++) {
            // Case-sensitive match, so a lower-case meta-inf entry is treated as an ordinary file
            // and copied.
            if(earAltDD[i].getEntryName().equals("META-INF/application.xml")) {
              index = i;
              continue;
            }//if
            //this is not the ear alt deployment descriptor. It will be put in temp directory
            earAltEntry = earAltDD[i].getEntryName().replace('/', File.separatorChar);
            // Entry-name slashes become platform separators, so for example
            // META-INF/data-sources.xml lands in tempDir/META-INF/data-sources.xml and replaces
            // the extracted file before updateEarXmls processes it.
            FileUtils.copyFile(new File(earAltDD[i].getFilePath()), new File(tempDir.getAbsolutePath() + File.separator + earAltEntry));
          }//for
        }
        // The original archive stays open to read its application.xml and to confirm module
        // entries exist; it is closed in the finally block below.
        ear = new ZipFile(earPath);
        entry = findEntry(ear, "META-INF/application.xml");
      } //try
      catch (IOException ioe) {
        throw new DeploymentException("deploy_2008", new String[] {"extracting", ioe.toString()}, ioe);
      } // catch

      //I parse application.xml
      try {
        StandardDOMParser parser = new StandardDOMParser();
        // read without validation, so the DTD the DOCTYPE names (a web address) is not fetched
        parser.setReadDTD(false);
        if(index > -1) {
          //alternative ear deployment descriptor is used
          doc = parser.parse(earAltDD[index].getFilePath());
          try {
            //and copy this file also in ear temp
            FileUtils.copyFile(new File(earAltDD[index].getFilePath()), new File(tempDir.getAbsolutePath() + File.separator + earAltDD[index].getEntryName().replace('/', File.separatorChar)));
          } catch(IOException ioe) {
            // If copying the alternative descriptor fails, doc is cleared so the archive's own
            // application.xml is parsed instead.
            doc = null;
          }
        }//if
        if(doc == null && entry != null) {
          //old style ejb deployment
          xmlStream = new BufferedInputStream(ear.getInputStream(entry));
          parser.setSystemId("META-INF/application.xml");
          doc = parser.parse(xmlStream);
        }//if
        // Without any descriptor, modules stays null, the module loop is skipped, and only
        // EAR-level files are updated.
        if(doc != null)
          modules = getModules(doc);
      } // try
      catch (Exception e) {
        throw new DeploymentException("deploy_2019", new String[] {e.toString()}, e);
      } // catch

      //now I update the descriptors from ear
      try {
        updateEarXmls(tempDir);
      } //try
      catch(BaseIllegalArgumentException billex) {
        // Rethrown unchanged instead of being wrapped as deploy_2018 like other failures.
        throw billex;
      }
      catch(Exception e) {
        throw new DeploymentException("deploy_2018", new String[] {e.toString()}, e);
      } // catch

      Hashtable newEntriesFiles = null;
      ZipEntry moduleEntry = null;


      if (modules != null) {
        for (int i = 0; i < modules.length; ++i) {
          //I make hashtable with updated files for module i
          newEntriesFiles = new Hashtable();
          InfoObject[] infos = (InfoObject[]) altXmls.get(modules[i]);
          //now I copy in hashtable newEntries all alternative descriptors (ejb-j2ee-engine.xml, ejb-jar.xml...) for current module
          if((infos != null) && (infos.length != 0)) {
            String key = null;
            String value = null;
            for(int j=0; j < infos.length; ++j) {
              if(infos[j] != null) {
                value = infos[j].getFilePath();
                if(value != null) {
                  key = infos[j].getEntryName();
                  // When the replacement has no entry name, its file path is used as the key,
                  // which then matches no existing entry and is appended to the jar under that
                  // path.
                  if(key == null)
                    key = value;
                  newEntriesFiles.put(key, value);
                }//if
              }//if
            }//for
          }//if
          // Every module named in application.xml must exist in the original archive, or
          // deployment fails with deploy_2021.
          moduleEntry = findEntry(ear, modules[i]);
          if (moduleEntry == null) {
            throw new DeploymentException("deploy_2021", new String[] {modules[i]});
          }//if
          try {
            // The module file inside the extracted directory is rewritten in place, because
            // writeUpdatedJar receives no target file.
            writeUpdatedJar(new File(tempDir, modules[i]), newEntriesFiles);
          } //try
          catch(BaseIllegalArgumentException biaexc) {
            throw biaexc;
          }
          catch(IOException ioex) {
            // The full stack trace text is appended to the module name in the message.
            StringWriter strWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(strWriter);
            ioex.printStackTrace(writer);
            String fullExcMessage = strWriter.toString();
            throw new DeploymentException("deploy_2022", new String[] {modules[i] + "\n" + fullExcMessage}, ioex);
          }//catch
        }//for
      }//if
    }//try
    finally{
      // Closing runs even after a failure; if close itself throws, the new DeploymentException
      // replaces whatever exception was in flight.
      if (ear != null) {
        try {
          ear.close();
        } catch (IOException ioex) {
          StringWriter strWriter = new StringWriter();
          PrintWriter writer = new PrintWriter(strWriter);
          ioex.printStackTrace(writer);
          String fullExcMessage = strWriter.toString();
          throw new DeploymentException("deploy_4407" + fullExcMessage, new String[] {ear.getName()}, ioex);
        }
      }
    }//finally
    try {
      // Reached only when every earlier step succeeded; after a failure the temporary directory
      // stays on disk.
      jarUtils.makeJarFromDir(tempEar, tempDir.getAbsolutePath());
    } catch (IOException ioex) {
      throw new DeploymentException("deploy_2022", new String[] {"", ioex.toString()}, ioex);
    }
    FileUtils.deleteDirectory(tempDir);
  }//updateEar()

  private void writeUpdatedJar(File oldFile, Hashtable newEntries) throws IOException {
    writeUpdatedJar(oldFile, newEntries, null);
  }

  /**
   * Converts the array into an entry-name to path table; when two items share an entry name, the
   * later one wins.
   */
  public void writeUpdatedJar(File oldFile, InfoObject[] newEntries, File newFile) throws IOException {
    Hashtable newEntriesHash = new Hashtable();
    if (newEntries != null) {
      for (int i = 0; i < newEntries.length; ++i) {
        newEntriesHash.put(newEntries[i].getEntryName(), newEntries[i].getFilePath());
      }
    }
    writeUpdatedJar(oldFile, newEntriesHash, newFile);
  }

  /*
   * Returns true if the jar has jar-signing digest attributes
   */
  private boolean isJarSigned (String filePath) {
    int index = 0;
    // The extension is taken after the last dot of the whole path, so /x.d/module gives
    // ".d/module" and yields false, as does a path with no dot.
    if( (index = filePath.lastIndexOf(".")) < 0 ) {
        if (loc != null && loc.beInfo()) {
        loc.infoT("SimpleEARUpdater -> isJarSignedJava: " + filePath + " is not a .jar file! Will return false.");
      }
      return false;
    }

    if( ! ".jar".equalsIgnoreCase(filePath.substring(index)) ) {
      if (loc != null && loc.beInfo()) {
        loc.infoT("SimpleEARUpdater -> isJarSignedJava: " + filePath + " is not a .jar file! Will return false.");
      }
      return false;
    }

    try {
              JarFile jar = new JarFile(new File(filePath));
        if (jar.getEntry("META-INF/MANIFEST.MF") == null) {
        if (loc != null && loc.beDebug()) {
          loc.infoT("SimpleEARUpdater -> isJarSignedJava: " + filePath + ". No META-INF/MANIFEST.MF found in jar! Will return false.");
        }
        return false;
      }//if
              InputStream is = jar.getInputStream(jar.getEntry("META-INF/MANIFEST.MF"));
              Manifest man = new Manifest(is);
              is.close();

              // Only the per-entry manifest sections are inspected, not the main attributes.
              Set entries = man.getEntries().entrySet();
              if (entries == null) {
        if (loc != null && loc.beWarning()) {
          loc.warningT("SimpleEARUpdater -> isJarSignedJava:  " + filePath + "." + " No enties in Manifest file. Jar will not be modified!");
        }//if
        return false;
      }
              Iterator iter = entries.iterator();
      if(iter == null) {
        if (loc != null && loc.beInfo()) {
          loc.infoT("SimpleEARUpdater -> isJarSignedJava: " + filePath + " No entries in MANIFEST file! Will return false.");
        }//if
        return false;
      }
      Object attrKey = null;
      Map.Entry entry = null;
      Attributes entryAttributes = null;
              while( iter.hasNext() ) {
        entry = (Map.Entry) iter.next();
        if(entry == null)
          continue;
        entryAttributes = (Attributes) entry.getValue();
        if(entryAttributes == null)
          continue;
        Iterator entryIterator = entryAttributes.keySet().iterator();
        if(entryIterator == null)
          continue;
        while( entryIterator.hasNext() ) {
          attrKey = entryIterator.next();
          if((attrKey != null) && (attrKey instanceof java.util.jar.Attributes.Name)) {
            // Any attribute name containing "-Digest", for example SHA-256-Digest, marks the jar
            // as signed.
            if( ((java.util.jar.Attributes.Name)attrKey).toString().indexOf("-Digest") != -1  ) {
              return true;
            }
          }//if
        }//while
              }//while
        return false;
    }//try
          catch (IOException ioe) {
      if (loc != null && loc.beWarning()) {
        loc.warningT("SimpleEARUpdater -> isJarSignedJava:  " + filePath + ". Jar will not be modified! Error message: " + ioe.getMessage());
      }//if
      // An unreadable jar counts as signed, so writeUpdatedJar leaves it untouched.
      return true; // Return true to prevent jar updating
          } // catch
  }//isJarSigned()

  /**
   * Copies oldFile entry by entry into a STORED zip, replacing entries found in newEntries and
   * substituting content in known descriptors. It writes either back over oldFile or to newFile,
   * and returns without change for signed jars. Matched keys are removed from the caller's
   * newEntries table.
   */
  public void writeUpdatedJar(File oldFile, Hashtable newEntries, File newFile) throws IOException {

    if (isJarSigned(oldFile.getAbsolutePath()))
      return;

    ZipFile old = new ZipFile(oldFile);
    // The temporary output is named after oldFile plus a millisecond timestamp in the same
    // directory.
    File tempFile = new File(oldFile.getAbsolutePath()+System.currentTimeMillis());

    ZipOutputStream newJar = null;
    try {
      newJar = new ZipOutputStream(new FileOutputStream(tempFile));
      // With STORED entries, ZipOutputStream needs each entry's size and CRC before putNextEntry,
      // which is why every entry is fully buffered and checksummed below.
      newJar.setMethod(ZipOutputStream.STORED);
    } catch (IOException ioe) {
      throw new BaseIOException("deploy_2023",new String[] { ioe.getMessage() },ioe);
    } // catch
    ZipEntry entry = null, newEntry = null;
    String entryName = null;
    Enumeration enumeration = null;
    String key = null;
    BufferedInputStream bis = null;
    byte[] bytes = null;
    boolean hasUpdate = false;
    CRC32 crc = null;
    try {
      for (Enumeration enumZip = old.entries(); enumZip.hasMoreElements(); )
      {
        entry = (ZipEntry)enumZip.nextElement();
        hasUpdate = false;
        // Backslashes are normalised so entry names compare against slash-separated keys.
        entryName = (entry.getName()).replace('\\', '/');
        for (enumeration = newEntries.keys(); enumeration.hasMoreElements();) {
          key = (String)enumeration.nextElement();
          // First case-insensitive match wins; removing the key leaves only the unmatched
          // replacements for the loop after this one.
          if (entryName.equalsIgnoreCase(key)) {
            newEntry = new ZipEntry(key);
            newEntry.setMethod(ZipOutputStream.STORED);
            // Table values may be File objects or path strings.
            if(newEntries.get(key) instanceof File) {
                bis = new BufferedInputStream(new FileInputStream((File) newEntries.get(key)));
            }//if
            else {
                bis = new BufferedInputStream(new FileInputStream((String) newEntries.get(key)));
            }
            hasUpdate = true;
            newEntries.remove(key);
            break;
          }//if
        }
        if (!hasUpdate) {
          newEntry = new ZipEntry(entryName);
          newEntry.setMethod(ZipOutputStream.STORED);
          bis = new BufferedInputStream(old.getInputStream(entry));
        }//if
        // Entries outside this descriptor list are copied byte for byte and keep their original
        // time. Listed descriptors, including replacement content read from a file, go through
        // makeSubstitution and receive the time ZipOutputStream assigns at write.
        boolean original = false;
        try {
          if(!entryName.equalsIgnoreCase("META-INF/ejb-jar.xml") && !entryName.equalsIgnoreCase("META-INF/ejb-j2ee-engine.xml") && 
			  !entryName.equalsIgnoreCase("META-INF/persistent.xml") &&
			  !entryName.equalsIgnoreCase("WEB-INF/web.xml") && !entryName.equalsIgnoreCase("WEB-INF/web-j2ee-engine.xml") &&
			  !entryName.equalsIgnoreCase("META-INF/application-client.xml") && 
			  !entryName.equalsIgnoreCase("META-INF/application-client-additional.xml") &&  !entryName.equalsIgnoreCase("META-INF/appclient-j2ee-engine.xml") &&
			  !entryName.equalsIgnoreCase("META-INF/ra.xml") &&  !entryName.equalsIgnoreCase("META-INF/connector-j2ee-engine.xml")) {
            original = true;
            bytes = new byte[bis.available()];
            bis.read(bytes, 0, bytes.length);
          }//if
          else {
            setCurrentXMLName(entryName);
            bytes = makeSubstitution(bis);
          }//else
        } //try
        catch(BaseIllegalArgumentException biaexc) {
          throw biaexc;
        }
        catch (Exception e) {
          e.printStackTrace();
          throw new BaseIOException("deploy_2024",new String[] {e.toString()},e);
        }
        try {
          bis.close();
        } catch (IOException ioex){
          throw new BaseIOException("deploy_4407", new String[] {old.getName()}, ioex);
        }
        // Size and CRC32 come from the final bytes, so substituted content gets a correct
        // checksum.
        newEntry.setSize(bytes.length);
        crc = new CRC32();
        crc.update(bytes);
        newEntry.setCrc(crc.getValue());
        if (original) {
          newEntry.setTime(entry.getTime());
        }
        newJar.putNextEntry(newEntry);
        newJar.write(bytes, 0, bytes.length);
        newJar.closeEntry();
      } //for
      // Replacements that matched no existing entry are appended as new entries without
      // substitution.
      if(newEntries.size() > 0) {
        for (enumeration = newEntries.keys(); enumeration.hasMoreElements(); ) {
          key = (String)enumeration.nextElement();
          newEntry = new ZipEntry(key);
          newEntry.setMethod(ZipOutputStream.STORED);
          if(newEntries.get(key) instanceof File) {
              bis = new BufferedInputStream(new FileInputStream((File) newEntries.get(key)));
          }
          else {
              bis = new BufferedInputStream(new FileInputStream((String) newEntries.get(key)));
          }
          bytes = new byte[bis.available()];
          bis.read(bytes, 0, bytes.length);
          newEntry.setSize(bytes.length);
          try {
            bis.close();
          } catch (Exception ioex){
            Object value = newEntries.get(key);
            throw new BaseIOException("deploy_4407", new String[] {((value != null) ? value.toString(): "")}, ioex);
          }
          crc = new CRC32();
          crc.update(bytes);
          newEntry.setCrc(crc.getValue());
          newJar.putNextEntry(newEntry);
          newJar.write(bytes, 0, bytes.length);
          newJar.closeEntry();
        }
      }//if
    }//try
    catch(IOException ioex) {
      throw ioex;
    }
    finally {
      // Both zips are closed here whatever happened; a failure while closing becomes deploy_4407.
      try {
        old.close();
        newJar.flush();
        newJar.finish();
        newJar.close();
      } catch (Exception ioex) {
        throw new BaseIOException("deploy_4407", new String[] {""}, ioex);
      }
    }//try-finally
    // Without a target file, the original is deleted and replaced by the temporary copy; otherwise
    // an existing target is deleted first.
    if(newFile == null) {
      oldFile.delete();
      FileUtils.copyFile(tempFile, oldFile);
      tempFile.delete();
    }//if
    else {
      if(newFile.exists()) {
        newFile.delete();
      }//if
      FileUtils.copyFile(tempFile, newFile);
      tempFile.delete();
    }//else
  }

  /**
   * Returns one slot per module element, checking its children in the order ejb, web, java,
   * connector. For ejb, java and connector it takes the element text; for web it takes the nested
   * web-uri. Example: <module><web><web-uri>shop.war</web-uri></web></module> gives "shop.war". A
   * module with none of these four leaves its slot null.
   */
  private String[] getModules(Document doc) throws Exception {
    Element docElement = doc.getDocumentElement();
    NodeList moduleList = docElement.getElementsByTagName("module");
    if (moduleList == null || moduleList.getLength() == 0) {
      return null;
    }
    String[] result = new String[moduleList.getLength()];
    Element moduleEl = null;
    Node child = null;
    for (int i = 0; i < moduleList.getLength(); i++) {
      if (moduleList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        moduleEl = (Element)moduleList.item(i);
      }//if
      if ((child = getFirstChild(moduleEl, "ejb")) != null) {
        result[i] = getElementValue((Element)child);
      }//if
      else if ((child = getFirstChild(moduleEl, "web")) != null) {
        result[i] = getElementValue((Element)getFirstChild((Element)child, "web-uri"));
      }//if
      else if ((child = getFirstChild(moduleEl, "java")) != null) {
        result[i] = getElementValue((Element)child);
      }//if
	  else if ((child = getFirstChild(moduleEl, "connector")) != null) {
        result[i] = getElementValue((Element)child);
      }//if
    }
    return result;
  }

  private Node getFirstChild(Element el, String name) {
    // getElementsByTagName searches all descendants, so this returns the first matching element in
    // document order, not only a direct child.
    NodeList list = el.getElementsByTagName(name);
    if (list == null || list.getLength() == 0) {
      return null;
    }
    return list.item(0);
  }

  private String getElementValue(Element el) {
    // An empty element yields null; otherwise the first child node's value is returned with
    // surrounding whitespace trimmed.
    Node child = el.getFirstChild();
    if (child == null) {
      return null;
    }
    return child.getNodeValue().trim();
  }

  /**
   *  This method does updatin of some descriptors, which are use in EAR level of application
   */
  private void updateEarXmls(File dir) throws Exception {
    byte[] bytes = null;
    File[] files = dir.listFiles();
    for(int i = 0; i < files.length; i++) {
      if( files[i].getName().equalsIgnoreCase("jms-destinations.xml") || files[i].getName().equalsIgnoreCase("jms-factories.xml") ||
          files[i].getName().equalsIgnoreCase("app-data-source.xml") || files[i].getName().equalsIgnoreCase("data-sources.xml") ||
          files[i].getName().equalsIgnoreCase("data-source-aliases.xml") || files[i].getName().equalsIgnoreCase("application-j2ee-engine.xml") ||
		  files[i].getName().equalsIgnoreCase("application.xml") || files[i].getName().equalsIgnoreCase("log-configuration.xml") ||
          files[i].getName().equalsIgnoreCase("sap.application.global.properties")) {
        setCurrentXMLName(files[i].getName());
        bytes = makeSubstitution(new BufferedInputStream(new FileInputStream(files[i])));
        // A timestamped backup is taken before the original is deleted and rewritten.
        File temp = new File(dir, files[i].getName() + System.currentTimeMillis());
        FileUtils.copyFile(files[i], temp);
        files[i].delete();
        FileOutputStream fos = new FileOutputStream(files[i]);
        try {
          fos.write(bytes);
        } catch(Exception e) {
          try {
            FileUtils.copyFile(temp, files[i]);
          } catch(IOException ioex) {
            throw new BaseIOException("deploy_5051",new String[] {temp.getAbsolutePath(), files[i].getAbsolutePath()}, ioex);
          }
        } finally {
          try {
            // The backup is deleted whether or not the write succeeded.
            temp.delete();
            fos.flush();
            fos.close();
          } catch (IOException ioex) {
            throw new BaseIOException("deploy_2008",new String[] {"updating xmls in" ,ioex.toString()}, ioex);
          }
        }//try-finally
      }//if
      else if(files[i].isDirectory() && files[i].getName().equalsIgnoreCase("META-INF")) {
        updateEarXmls(files[i]);
      }//else
    }//for
  }//updateEarXmls
}//SimpleEARUpdater
