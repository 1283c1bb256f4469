/*
 * Works out what kind of deployment archive a file is from the descriptor it contains, then loads
 * that descriptor or lists the archive's other entries. getJarComponentType is the shared first
 * step: loadDescriptorsFromArchive, loadArchiveDescriptor and getFilesFromArchive each call it and
 * branch on the integer it returns. Every one of them also overwrites jarName with the path it was
 * given. The classPath and isRealApplcaiction settings must be set before a load for that load to
 * use them, and errors holds whatever vector the most recent EJB read produced. The two
 * getConverted methods read a standalone ejb-jar.xml or web.xml and use the document type
 * declaration to choose between a converter for the older format and a direct parser for newer
 * ones.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.deploy.ejb.descriptors.jar.ReadEjbJar;
import com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.appclient.descriptor.ClientJar;
import com.sap.engine.services.connector.jca.deploy.descriptor.jar.ReadRar;
import com.sap.engine.services.deploy.converter.EJBConverter;
import com.sap.engine.services.deploy.converter.WebConverter;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.jar.WebWar;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * State is kept in fields between calls, so getJarName and getErrors report on whichever classify
 * or load call last ran through this instance, not on a particular archive.
 */
public class JarHelper {

  /**
   * Package-private and reassigned by every classify, load and file-listing call, so after any of
   * them it holds the last path handed to this object rather than only the constructor's value.
   */
  String jarName = null;
  /**
   * Handed unchanged to ReadEjbJar when an EJB archive is read; it stays empty until setClassPath
   * is called and has no effect on client, web or resource adapter archives.
   */
  private String classPath = "";
  /**
   * Replaced, not appended to, by the vector ReadEjbJar returns each time an EJB archive is read;
   * it starts empty and keeps its old contents when the archive is another type or ReadEjbJar's
   * constructor throws before it can be read.
   */
  private Vector errors = new Vector();

  /**
   * Read only in the resource adapter branch of loadArchiveDescriptor; it defaults to true and is
   * changed only through setIsRealApplcaiction.
   */
  private boolean isRealApplcaiction = true;

  public JarHelper()
  {
  }

  /**
   * Only stores the path; nothing is opened or checked until one of the load methods runs.
   */
  public JarHelper(String name)
  {
    jarName = name;
  }

  public void setJarName(String name)
  {
    jarName = name;
  }

  public String getJarName()
  {
    return jarName;
  }

  // Component types: 1 = ejb, 2 = service, 3 = application client, 4 = war, 5 = resource adapter
  public int getJarComponentType(String filePath) throws Exception
  {

    // Stored before any check, so jarName changes even when the file later turns out to be missing
    // or unreadable.
    jarName = filePath;

    // The suffix test is case-sensitive and decides without opening the file, so "app.war" returns
    // 4 even if it is not a valid ZIP, while "APP.WAR" goes on to the descriptor checks below.
    if (filePath.endsWith(".war")) {
      return 4;
    }

    ZipFile file = null;

    try
    {
       // If this constructor throws, the inner finally is never entered, so there is no close
       // attempt and the error is wrapped only once by the outer catch.
       file = new ZipFile(filePath);
      try
      {
        // Can be ejb
        ZipEntry entry = file.getEntry("META-INF/ejb-jar.xml");

        // ZipFile.getEntry matches entry names exactly, so only these three spellings are tried;
        // an entry stored as "Meta-Inf/ejb-jar.xml" is not found and the archive is not reported
        // as 1.
        if (entry == null)
        {
          entry = file.getEntry("meta-inf/ejb-jar.xml");

          if (entry == null)
            entry = file.getEntry("META-INF/EJB-JAR.XML");
        }

        // The checks run in a fixed order, so an archive holding both ejb-jar.xml and
        // service-jar.xml is reported as 1; moving the blocks would change the reported type of
        // such archives.
        if (entry != null)
          return 1;

        // Can be service
        entry = file.getEntry("META-INF/service-jar.xml");

        if (entry == null)
        {
          entry = file.getEntry("meta-inf/service-jar.xml");

          if (entry == null)
            entry = file.getEntry("META-INF/SERVICE-JAR.XML");
        }

        if (entry != null)
          return 2;

        // Can be Application client
        entry = file.getEntry("META-INF/application-client.xml");

        if (entry == null)
        {
          entry = file.getEntry("meta-inf/application-client.xml");

          if (entry == null)
            entry = file.getEntry("META-INF/APPLICATION-CLIENT.XML");
        }

        // Only when no client descriptor is found does the lookup move on to resource adapters.
        if (entry != null)
          return 3;
        else {
            // The resource adapter lookup tries its own three spellings, with the lower-case
            // directory first, and unlike the others it accepts an upper-case "RA.xml" file name
            // but not an all upper-case path.
            entry = file.getEntry("meta-inf/ra.xml");

            if (entry == null)
              entry = file.getEntry("meta-inf/RA.xml");

            if (entry == null)
                entry = file.getEntry("META-INF/ra.xml");

            if (entry != null)
              return 5;
        }

        // else throw exception
        if (entry == null)
        {
          // This exception is caught by the outer catch and rethrown with a second prefix, so
          // callers see both messages joined by a newline.
          throw new IOException("Can't find xml file in jar file.");
        }

      }
      finally
      {
        try
        {
          // Runs after each return and throw in the try above, so the archive is closed before the
          // type reaches the caller; an exception raised here replaces whatever the try was
          // returning or throwing.
          file.close();
        }
        catch(Exception exc)
        {
          throw new Exception("Error occurred while closing ZIP file:\n" + exc.getMessage());
        }
      }
    }
    catch (Exception exc)
    {
      // Every failure, including a missing descriptor, leaves as a plain Exception whose text
      // nests the inner message, for example "Error occurred while processing ZIP file:\nCan't
      // find xml file in jar file.".
      throw new Exception("Error occurred while processing ZIP file:\n" + exc.getMessage());
    }

    // The try above returns 1, 2, 3 or 5, or throws, so none of the paths traced there arrive at
    // this line.
    return -1;
  }

  public Descriptor[] loadDescriptorsFromArchive(String name) throws Exception
  {
    // Assigned here and again inside getJarComponentType to the same value.
    jarName = name;
    int type = -1;
    try{
      // Rewrapping with toString puts the class name at the start of the message, giving text like
      // "java.lang.Exception: Error occurred while processing ZIP file:...", whereas
      // loadArchiveDescriptor keeps only getMessage.
      type = getJarComponentType(name);
    } catch (Exception exc) {
      throw new Exception(exc.toString());
    }
    Descriptor[] result;
    // Only types 1, 3 and 4 have cases; service archives (2) and resource adapters (5) reach the
    // null at the end of the method.
    switch (type) {
      case 1:{ // ejb-jar
        try{
          ReadEjbJar readjar = new ReadEjbJar(name, classPath);
          EJBJarDescriptor jar = readjar.getEjbJarDescriptor();
          // The errors field is updated before the null test, so when ReadEjbJar yields no
          // descriptor its errors are still available through getErrors even though this method
          // returns null.
          errors = readjar.getErrors();
          if (jar == null) {
            return null;
          }
          result = jar.getDescriptors();
          return result;
        } catch(Exception exc) {
          // An exception while reading an EJB archive is printed and then the break leads to the
          // final null return, so a read failure and an absent descriptor both reach the caller as
          // null.
          exc.printStackTrace();
          break;
        }
      }
      case 3:{
        try{
          ClientJar jar = new ClientJar(name);
          // getDescriptor is called once for the null test and again for the result, so both calls
          // must return the same descriptor for the result to match the test.
          if(jar.getDescriptor() == null) {
            return null;
          }
          result = jar.getDescriptor().getDescriptors();
          return result;
        } catch (Exception exc) {
          // Unlike the EJB and web cases, a client failure is thrown on to the caller, with the
          // cause's toString appended straight after the text and no separator between them.
          throw new Exception("Error occurred while getting Client Descriptor" + exc.toString());
        }
      }
      case 4:{ // web-jar
        try{
         WebWar jar = new WebWar(name);
          if(jar.getDescriptor() == null) {
            return null;
          }
          result = jar.getDescriptor().getDescriptors();
          return  result;
        } catch(Exception exc){
          // As with EJB archives, a web read failure is printed and ends in the null return below
          // instead of reaching the caller as an exception.
          exc.printStackTrace();
          break;
        }
      }
    }
    return null;
  }

  public ArchiveDescriptor loadArchiveDescriptor(String name)throws Exception
  {
    jarName = name;
    int type = -1;
    try{
      type = getJarComponentType(name);
    } catch (Exception exc) {
      // getMessage drops the class name, so the caller sees the nested "Error occurred while
      // processing ZIP file:" text on its own.
      throw new Exception(exc.getMessage());
    }
    // Type 2 has no case here, so service archives reach the null return at the bottom.
    switch (type) {
      case 1:{ // ejb-jar
        try {
            ReadEjbJar readjar = new ReadEjbJar(name, classPath);
            EJBJarDescriptor descr = readjar.getEjbJarDescriptor();
            // As in loadDescriptorsFromArchive, errors is replaced before the result is returned,
            // and a null descriptor from ReadEjbJar is passed back as null.
            errors = readjar.getErrors();
            return descr;
        } catch(Exception exc) {
            // A failure becomes an IOException carrying only the message, so the original
            // exception type and its stack trace are not kept.
            throw new IOException(exc.getMessage());
        }
      }
      case 3:{
        try{
          ClientJar jar = new ClientJar(name);
          // The client descriptor is returned as ClientJar builds it, null included.
          return jar.getClientJarDescriptor();
        } catch (Exception exc) {
           throw new Exception(exc.getMessage());
        }
      }
      case 4:{ // web-jar
        try{
          WebWar jar = new WebWar(name);
          return jar.getWebDescriptor();
        } catch(Exception exc){
          throw new Exception(exc.getMessage());

        }
      }
      case 5:{ // resource adapter
          try {
            ReadRar rar = new ReadRar(name);
            // The setter is called only to pass false, so when the flag is true ReadRar keeps its
            // own default rather than being told true explicitly.
            if(!this.isRealApplcaiction)
                rar.setIsRealApplication(this.isRealApplcaiction);
            return rar.getDescriptor();
          } catch (Exception exc) {
              throw new Exception(exc.getMessage());
          }
      }
    }
    // Reached for service archives, whose type has no case above.
    return null; // nothing to load
  }

  public Vector getFilesFromArchive(String filePath) throws Exception
  {
    InfoObject currentInfo = null;
    // Receives one InfoObject for each kept file entry, built from the entry name and the archive
    // path, so every element of a result refers back to the same archive.
    Vector infoes = new Vector();
    ZipFile file = null;
    int type = -1;
    try{
      try{
        // This call also overwrites jarName; a failure is rethrown unchanged by the catch below,
        // without the "getting files" prefix, and file is still null so the finally block closes
        // nothing.
        type = getJarComponentType(filePath);
      } catch (Exception exc) {
        throw exc;
      }
      try
      {
        // Each branch opens the archive again because getJarComponentType closed its own handle;
        // type 5 matches no branch, so a resource adapter yields an empty vector without the file
        // being opened here.
        if (type == 4) {
          file = new ZipFile(filePath);

          for (Enumeration enumeration = file.entries(); enumeration.hasMoreElements();)
          {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            // endsWith matches any tail of the path: "WEB-INF/web.xml" and also "docs/myweb.xml"
            // are skipped while "WEB-INF/lib/util.jar" is kept, and directory entries are dropped
            // in every branch.
            if (!entry.getName().endsWith("web.xml") && !entry.isDirectory())
            {
              currentInfo = new InfoObject(entry.getName(), filePath);
              infoes.addElement(currentInfo);
            }
          }
        }
        else if (type == 1) {
          file = new ZipFile(filePath);

          for (Enumeration enumeration = file.entries(); enumeration.hasMoreElements();)
          {
            // For example "META-INF/ejb-jar.xml" and "com/x/Bean.class" are dropped here while
            // "META-INF/MANIFEST.MF" is kept.
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            // An entry ending in any of the listed suffixes is left out.
            if (!(entry.getName().endsWith("ejb-jar.xml") ||
                  entry.getName().endsWith("storage.xml") ||
                  entry.getName().endsWith(".class")) &&
                 !entry.isDirectory())
            {
              currentInfo = new InfoObject(entry.getName(), filePath);
              infoes.addElement(currentInfo);
            }
          }
        }
        else if (type == 2) {
          file = new ZipFile(filePath);

          for (Enumeration enumeration = file.entries(); enumeration.hasMoreElements();)
          {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            // Service archives drop their descriptor and all class files, so only the remaining
            // resource entries, such as property files or nested jars, are listed.
            if (!(entry.getName().endsWith("service-jar.xml") ||
                   entry.getName().endsWith(".class")) &&
             !entry.isDirectory())
            {
              currentInfo = new InfoObject(entry.getName(), filePath);
              infoes.addElement(currentInfo);
            }
          }
        }
        else if (type == 3) {
          file = new ZipFile(filePath);

          for (Enumeration enumeration = file.entries(); enumeration.hasMoreElements();)
          {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            // The suffix "client.xml" matches "META-INF/application-client.xml", which is how the
            // client descriptor is left out; any other entry name ending in client.xml is left out
            // as well.
            if (!entry.getName().endsWith("client.xml") && !entry.isDirectory())
            {
              currentInfo = new InfoObject(entry.getName(), filePath);
              infoes.addElement(currentInfo);
            }
          }
        }
      }
      catch (Exception exc)
      {
        // Failures while listing are wrapped with the archive path so the caller can tell which
        // archive failed.
        throw new Exception("Error occurred while getting files from ZIP file " + filePath + ":\n" + exc.getMessage());
      }
    } finally {
      // file stays null when the type lookup failed or the type was 5, and closing is skipped in
      // that case.
      if (file != null)
        try
        {
          file.close();
        }
        catch(Exception e)
        {
          // An exception while closing replaces both the vector about to be returned and any
          // exception coming from the try.
          throw new Exception("Error occurred while closing ZIP file:\n" + e.toString());
        }
    }
    // Elements appear in the order ZipFile.entries enumerates them, filtered as above.
    return infoes;
  }

  public void setClassPath(String classpath) {
    // Affects only EJB reads made after this call; descriptors already loaded are not read again.
    this.classPath = classpath;
  }

  public EJBJarDescriptor getConvertedEJBDescriptor(ClassLoader loader, String xmlFileLocation) throws Exception
  {
      // Defaults compliance to true, which makes the schema-mapping step below run even when the
      // parsed descriptor has no abstract schema.
      return getConvertedEJBDescriptor(loader, xmlFileLocation, true);
  }

  public EJBJarDescriptor getConvertedEJBDescriptor(ClassLoader loader, String xmlFileLocation, boolean compliance) throws Exception
  {
    EJBConverter converter;
    Document document = null;
    EJBJarDescriptor result =  new EJBJarDescriptor();
    BufferedInputStream buffer = null;

    try {
      // Opening the file happens first, so a missing or unreadable file fails with the same "Can
      // not parse ejb-jar.xml" prefix, followed by the IOException's text.
      buffer = new BufferedInputStream(new FileInputStream(xmlFileLocation));
    } catch (IOException io){
      throw new Exception("Can not parse ejb-jar.xml. Reason : " + io.toString());
    }
    try{
      // The context class loader is switched to the loader of this class only while
      // StandardDOMParser is constructed and is restored before parsing, so anything the
      // constructor resolves through the context loader comes from the loader that loaded
      // JarHelper.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      StandardDOMParser domParser = new StandardDOMParser();
      Thread.currentThread().setContextClassLoader(cl);
      domParser.setSystemId(xmlFileLocation);
      document = domParser.parse(buffer);
    } catch (IOException ioe) {
      throw new Exception("Can not parse ejb-jar.xml. Reason : " + ioe.toString());
    } catch (Exception ex){
      throw new Exception("Can not parse ejb-jar.xml. Reason : " + ex.toString());
    } finally {
      try {
        // Runs after both success and parse failure, so the stream opened above is closed on every
        // path past this point; an error while closing is ignored.
        buffer.close();
      } catch (IOException ce) {
      }
    }

    DocumentType dt = document.getDoctype();
    // This inline DTD text acts as a marker for a document with no usable system id: it is the
    // starting value and is put back when the doctype carries no system id, so the test below can
    // treat both cases the same way.
    String dtd = "<!DOCTYPE ejb-jar [\n<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT enterprise-beans (session|entity)+ >" +
    " \n<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)>" +
    " \n<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)>" +
    " \n<!ELEMENT ejb-name (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-class (#PCDATA)>\n" +
    "<!ELEMENT session-type (#PCDATA)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT transaction-type (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
    "<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
    "<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
    "<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n" +
    "<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
    "<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT password (#PCDATA)>" +
    "\n<!ELEMENT persistence-type (#PCDATA)>\n<!ELEMENT prim-key-class (#PCDATA)>\n<!ELEMENT reentrant (#PCDATA)>\n<!ELEMENT cmp-field (description?, field-name)>" +
    "\n<!ELEMENT field-name (#PCDATA)>\n<!ELEMENT primkey-field (#PCDATA)>" +
    "\n<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>" +
    "\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>" +
    "\n<!ELEMENT method-permission (description?, role-name+, method+, pid?)>" +
    "\n<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>" +
    "\n<!ELEMENT method-intf (#PCDATA)>\n<!ELEMENT method-name (#PCDATA)>\n<!ELEMENT method-params (method-param*)>\n<!ELEMENT method-param (#PCDATA) >" +
    "\n<!ELEMENT pid (#PCDATA)>\n<!ELEMENT bean-count (#PCDATA)>" +
    "\n<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n<!ELEMENT trans-attribute (#PCDATA)>\n]>";

    if(dt != null){
      // When the document has a doctype, its system id replaces the marker, so the choice below
      // looks only at that identifier.
      dtd = dt.getSystemId();
      if (dtd == null) {
        dtd = "<!DOCTYPE ejb-jar [\n<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT enterprise-beans (session|entity)+ >" +
        " \n<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)>" +
        " \n<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)>" +
        " \n<!ELEMENT ejb-name (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-class (#PCDATA)>\n" +
        "<!ELEMENT session-type (#PCDATA)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT transaction-type (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
        "<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
        "<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
        "<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n" +
        "<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
        "<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT password (#PCDATA)>" +
        "\n<!ELEMENT persistence-type (#PCDATA)>\n<!ELEMENT prim-key-class (#PCDATA)>\n<!ELEMENT reentrant (#PCDATA)>\n<!ELEMENT cmp-field (description?, field-name)>" +
        "\n<!ELEMENT field-name (#PCDATA)>\n<!ELEMENT primkey-field (#PCDATA)>" +
        "\n<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>" +
        "\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>" +
        "\n<!ELEMENT method-permission (description?, role-name+, method+, pid?)>" +
        "\n<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>" +
        "\n<!ELEMENT method-intf (#PCDATA)>\n<!ELEMENT method-name (#PCDATA)>\n<!ELEMENT method-params (method-param*)>\n<!ELEMENT method-param (#PCDATA) >" +
        "\n<!ELEMENT pid (#PCDATA)>\n<!ELEMENT bean-count (#PCDATA)>" +
        "\n<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n<!ELEMENT trans-attribute (#PCDATA)>\n]>";
      }
    }
    // Three cases take the converter branch: no doctype, a doctype without a system id, or a
    // system id containing the ejb-jar 1.1 DTD address; any other system id, for example one
    // naming a later DTD, goes to EJBJarParser instead.
    if (!dtd.equals
      ("<!DOCTYPE ejb-jar [\n<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT enterprise-beans (session|entity)+ >" +
      " \n<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)>" +
      " \n<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n env-entry*, ejb-ref*, security-role-ref*, resource-ref*)>" +
      " \n<!ELEMENT ejb-name (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-class (#PCDATA)>\n" +
      "<!ELEMENT session-type (#PCDATA)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT transaction-type (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
      "<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
      "<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
      "<!ELEMENT role-name (#PCDATA)>\n<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n" +
      "<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
      "<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT password (#PCDATA)>" +
      "\n<!ELEMENT persistence-type (#PCDATA)>\n<!ELEMENT prim-key-class (#PCDATA)>\n<!ELEMENT reentrant (#PCDATA)>\n<!ELEMENT cmp-field (description?, field-name)>" +
      "\n<!ELEMENT field-name (#PCDATA)>\n<!ELEMENT primkey-field (#PCDATA)>" +
      "\n<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>" +
      "\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>" +
      "\n<!ELEMENT method-permission (description?, role-name+, method+, pid?)>" +
      "\n<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>" +
      "\n<!ELEMENT method-intf (#PCDATA)>\n<!ELEMENT method-name (#PCDATA)>\n<!ELEMENT method-params (method-param*)>\n<!ELEMENT method-param (#PCDATA) >" +
      "\n<!ELEMENT pid (#PCDATA)>\n<!ELEMENT bean-count (#PCDATA)>" +
      "\n<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n<!ELEMENT trans-attribute (#PCDATA)>\n]>") &&
      dtd.indexOf("http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd") < 0){
      try{
        com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser parser = new com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser();
        // The compliance flag reaches the parser and also decides below whether the mapping step
        // requires an abstract schema.
        parser.setCompliance(compliance);
        // A fresh error vector and an empty string are passed in; the vector is not kept, so
        // problems the parser records in it do not reach the errors field or getErrors.
        result = parser.parseXml(document, new Vector(), loader, "");
        // In compliance mode the schema mapping is built from whatever getAbstractSchema returns,
        // null included; otherwise it runs only when a schema is present.
        if (compliance) {
            RMappingTool rTool = new RMappingTool(result.getAbstractSchema());
            rTool.createSchemaMapping();
        } else {
            if (result.getAbstractSchema() != null) {
                RMappingTool rTool = new RMappingTool(result.getAbstractSchema());
                rTool.createSchemaMapping();
            }
        }
      } catch (Exception e) {
        // Parse and mapping failures share the same prefix as read failures, with the cause's
        // toString appended.
        throw new Exception("Can not parse ejb-jar.xml. Reason : " + e.toString());
      }
    } else {
      converter = new EJBConverter();
      // The caller's class loader is used only on this converter branch; the parser branch
      // receives it through parseXml instead.
      converter.setLoader(loader);
      // The converter's result is cast, so an object of another type would raise
      // ClassCastException here, outside any catch in this method.
      result = (EJBJarDescriptor) converter.parseDocument(document);
      converter.applyChanges(result);
    }
    return result;
  }

  /**
   * Follows the same steps as getConvertedEJBDescriptor for web.xml, but takes no class loader and
   * does not switch the context class loader while the parser is built.
   */
  public WebDeploymentDescriptor getConvertedWebDescriptor(String xmlFileLocation) throws Exception
  {
    WebConverter converter;
    Document document = null;
    WebDeploymentDescriptor result = new WebDeploymentDescriptor();
    BufferedInputStream buffer = null;

    try {
      // A missing or unreadable file fails with the "Can not parse web.xml" prefix followed by the
      // IOException's text.
      buffer = new BufferedInputStream(new FileInputStream(xmlFileLocation));
    }
    catch (IOException io)
    {
      throw new Exception("Can not parse web.xml. Reason : " + io.toString());
    }
    try{
      StandardDOMParser domParser = new StandardDOMParser();
      domParser.setSystemId(xmlFileLocation);
      document = domParser.parse(buffer);
      // Here the stream is closed right after parsing, before the descriptor is chosen, so errors
      // during conversion do not leave it open; a parse failure closes it in the finally block.
      buffer.close();
    } catch (IOException ioe) {
      throw new Exception("Can not parse web.xml. Reason : " + ioe.toString());
    } catch (Exception ex){
      throw new Exception("Can not parse web.xml. Reason : " + ex.toString());
    } finally {
      try {
        // Closing again after the close in the try has no effect, since closing an already closed
        // stream does nothing; errors here are ignored.
        buffer.close();
      } catch (IOException ce) {
      }
    }

    DocumentType dt = document.getDoctype();
    // Plays the same marker role as the inline ejb-jar DTD: it stands for a document whose doctype
    // is absent or carries no system id.
    String dtd = "<!DOCTYPE web-app [\n<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n mime-mapping*, welcome-file-list?, error-page*, taglib*,\n resource-ref*, security-constraint*, login-config?,\n security-role*, env-entry*, ejb-ref*, response-status*)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n " +
    "<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT distributable EMPTY>\n" +
    "<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n" +
    "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n<!ELEMENT filter-name (#PCDATA)>\n" +
    "<!ELEMENT filter-class (#PCDATA)>\n<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n<!ELEMENT listener (listener-class)>\n" +
    "<!ELEMENT listener-class (#PCDATA)>\n<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
    "<!ELEMENT servlet-name (#PCDATA)>\n<!ELEMENT servlet-class (#PCDATA)>\n<!ELEMENT jsp-file (#PCDATA)>\n<!ELEMENT init-param (param-name, param-value, description?)>\n" +
    "<!ELEMENT load-on-startup (#PCDATA)>\n<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n<!ELEMENT url-pattern (#PCDATA)>\n" +
    "<!ELEMENT session-config (session-timeout?)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT mime-mapping (extension, mime-type)>\n<!ELEMENT extension (#PCDATA)>\n" +
    "<!ELEMENT mime-type (#PCDATA)>\n<!ELEMENT welcome-file-list (welcome-file+)>\n<!ELEMENT welcome-file (#PCDATA)>\n<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
    "<!ELEMENT taglib-uri (#PCDATA)>\n<!ELEMENT taglib-location (#PCDATA)>\n<!ELEMENT error-page ((error-code | exception-type), location)>\n<!ELEMENT error-code (#PCDATA)>\n" +
    "<!ELEMENT exception-type (#PCDATA)>\n<!ELEMENT location (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
    "<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n" +
    "<!ELEMENT security-constraint (web-resource-collection+,\n auth-constraint?, user-data-constraint?)>\n<!ELEMENT web-resource-collection (web-resource-name, description?,\n url-pattern*, http-method*)>\n" +
    "<!ELEMENT web-resource-name (#PCDATA)>\n<!ELEMENT http-method (#PCDATA)>\n<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
    "<!ELEMENT transport-guarantee (#PCDATA)>\n<!ELEMENT auth-constraint (description?, role-name*)>\n<!ELEMENT role-name (#PCDATA)>\n" +
    "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n<!ELEMENT realm-name (#PCDATA)>\n<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
    "<!ELEMENT form-login-page (#PCDATA)>\n<!ELEMENT form-error-page (#PCDATA)>\n<!ELEMENT auth-method (#PCDATA)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
    "<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
    "<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n env-entry-type)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n" +
    "<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n   remote,ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
    "<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n <!ELEMENT response-status (code, description)>\n " +
    "<!ELEMENT code (#PCDATA)>\n]>";
    if(dt != null) {
      // With a doctype present, only its system id decides the branch below.
      dtd = dt.getSystemId();
       if(dtd == null){
        dtd = "<!DOCTYPE web-app [\n<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n mime-mapping*, welcome-file-list?, error-page*, taglib*,\n resource-ref*, security-constraint*, login-config?,\n security-role*, env-entry*, ejb-ref*, response-status*)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n " +
        "<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT distributable EMPTY>\n" +
        "<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n" +
        "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n<!ELEMENT filter-name (#PCDATA)>\n" +
        "<!ELEMENT filter-class (#PCDATA)>\n<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n<!ELEMENT listener (listener-class)>\n" +
        "<!ELEMENT listener-class (#PCDATA)>\n<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
        "<!ELEMENT servlet-name (#PCDATA)>\n<!ELEMENT servlet-class (#PCDATA)>\n<!ELEMENT jsp-file (#PCDATA)>\n<!ELEMENT init-param (param-name, param-value, description?)>\n" +
        "<!ELEMENT load-on-startup (#PCDATA)>\n<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n<!ELEMENT url-pattern (#PCDATA)>\n" +
        "<!ELEMENT session-config (session-timeout?)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT mime-mapping (extension, mime-type)>\n<!ELEMENT extension (#PCDATA)>\n" +
        "<!ELEMENT mime-type (#PCDATA)>\n<!ELEMENT welcome-file-list (welcome-file+)>\n<!ELEMENT welcome-file (#PCDATA)>\n<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
        "<!ELEMENT taglib-uri (#PCDATA)>\n<!ELEMENT taglib-location (#PCDATA)>\n<!ELEMENT error-page ((error-code | exception-type), location)>\n<!ELEMENT error-code (#PCDATA)>\n" +
        "<!ELEMENT exception-type (#PCDATA)>\n<!ELEMENT location (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
        "<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n" +
        "<!ELEMENT security-constraint (web-resource-collection+,\n auth-constraint?, user-data-constraint?)>\n<!ELEMENT web-resource-collection (web-resource-name, description?,\n url-pattern*, http-method*)>\n" +
        "<!ELEMENT web-resource-name (#PCDATA)>\n<!ELEMENT http-method (#PCDATA)>\n<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
        "<!ELEMENT transport-guarantee (#PCDATA)>\n<!ELEMENT auth-constraint (description?, role-name*)>\n<!ELEMENT role-name (#PCDATA)>\n" +
        "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n<!ELEMENT realm-name (#PCDATA)>\n<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
        "<!ELEMENT form-login-page (#PCDATA)>\n<!ELEMENT form-error-page (#PCDATA)>\n<!ELEMENT auth-method (#PCDATA)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
        "<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
        "<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n env-entry-type)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n" +
        "<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n   remote,ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
        "<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n <!ELEMENT response-status (code, description)>\n " +
        "<!ELEMENT code (#PCDATA)>\n]>";
       }
    }
    // The URL rule is the same as for ejb-jar. A match anywhere selects WebConverter.
    if (!dtd.equals
      ("<!DOCTYPE web-app [\n<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?,\n mime-mapping*, welcome-file-list?, error-page*, taglib*,\n resource-ref*, security-constraint*, login-config?,\n security-role*, env-entry*, ejb-ref*, response-status*)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n " +
      "<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT distributable EMPTY>\n" +
      "<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n" +
      "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n<!ELEMENT filter-name (#PCDATA)>\n" +
      "<!ELEMENT filter-class (#PCDATA)>\n<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n<!ELEMENT listener (listener-class)>\n" +
      "<!ELEMENT listener-class (#PCDATA)>\n<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n" +
      "<!ELEMENT servlet-name (#PCDATA)>\n<!ELEMENT servlet-class (#PCDATA)>\n<!ELEMENT jsp-file (#PCDATA)>\n<!ELEMENT init-param (param-name, param-value, description?)>\n" +
      "<!ELEMENT load-on-startup (#PCDATA)>\n<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n<!ELEMENT url-pattern (#PCDATA)>\n" +
      "<!ELEMENT session-config (session-timeout?)>\n<!ELEMENT session-timeout (#PCDATA)>\n<!ELEMENT mime-mapping (extension, mime-type)>\n<!ELEMENT extension (#PCDATA)>\n" +
      "<!ELEMENT mime-type (#PCDATA)>\n<!ELEMENT welcome-file-list (welcome-file+)>\n<!ELEMENT welcome-file (#PCDATA)>\n<!ELEMENT taglib (taglib-uri, taglib-location)>\n" +
      "<!ELEMENT taglib-uri (#PCDATA)>\n<!ELEMENT taglib-location (#PCDATA)>\n<!ELEMENT error-page ((error-code | exception-type), location)>\n<!ELEMENT error-code (#PCDATA)>\n" +
      "<!ELEMENT exception-type (#PCDATA)>\n<!ELEMENT location (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n" +
      "<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-link (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n" +
      "<!ELEMENT security-constraint (web-resource-collection+,\n auth-constraint?, user-data-constraint?)>\n<!ELEMENT web-resource-collection (web-resource-name, description?,\n url-pattern*, http-method*)>\n" +
      "<!ELEMENT web-resource-name (#PCDATA)>\n<!ELEMENT http-method (#PCDATA)>\n<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n" +
      "<!ELEMENT transport-guarantee (#PCDATA)>\n<!ELEMENT auth-constraint (description?, role-name*)>\n<!ELEMENT role-name (#PCDATA)>\n" +
      "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n<!ELEMENT realm-name (#PCDATA)>\n<!ELEMENT form-login-config (form-login-page, form-error-page)>\n" +
      "<!ELEMENT form-login-page (#PCDATA)>\n<!ELEMENT form-error-page (#PCDATA)>\n<!ELEMENT auth-method (#PCDATA)>\n<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
      "<!ELEMENT group-id (#PCDATA)>\n<!ELEMENT user-id (#PCDATA)>\n<!ELEMENT group-name (#PCDATA)>\n<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
      "<!ELEMENT role-link (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n env-entry-type)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n" +
      "<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n   remote,ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
      "<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n <!ELEMENT response-status (code, description)>\n " +
      "<!ELEMENT code (#PCDATA)>\n]>") &&
      dtd.indexOf("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd") < 0){
      // Reached only when the doctype has a system id that does not contain the web-app 2.2
      // address; the empty descriptor created above then reads the document itself.
      try{
        result.loadFromDocument(document);
      }catch (Exception e) {
        // Failures while loading the document share the web.xml prefix, with the cause's toString
        // appended.
        throw new Exception("Can not parse web.xml. Reason : " + e.toString());
      }
    } else {
      converter = new WebConverter();
      // As on the EJB side, the converter result is cast without a check, and applyChanges then
      // runs on it before it is returned.
      result = (WebDeploymentDescriptor) converter.parseDocument(document);
      converter.applyChanges(result);
    }
    return result;
  }

  /**
   * Returns the field itself, so a later EJB load through this object swaps in a new vector rather
   * than changing the one already handed out.
   */
  public Vector getErrors(){
    return errors;
  }

  public void setIsRealApplcaiction(boolean isRealApp) {
      // Takes effect on the next resource adapter load through loadArchiveDescriptor; loads
      // already done are not affected.
      isRealApplcaiction = isRealApp;
  }

}
