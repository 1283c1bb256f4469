/*
 * Builds an EJB jar from a jar descriptor and a list of extra files. makeJar first calls
 * initNames, which collects the bean class names from every descriptor into names. It then builds
 * a list of the additional files with duplicate entry names removed and hands it to the inherited
 * makeJarFromFiles. writeAdditionalEntries generates META-INF/ejb-jar.xml from jarDescr, adds an
 * empty manifest when the extra files lack one, and in additional mode also adds the engine and
 * persistent descriptors. Each generated XML is written to a temporary file under user.dir and
 * then read back as a stored jar entry. jarDescr must be set, through the two-argument
 * constructor, before setDescriptors, makeJar or writeAdditionalEntries is used.
 */
package com.sap.engine.deploy.ejb.descriptors.jar;

import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.ejb.descriptors.xml.ZalmefenEjbGenerator;
import com.sap.engine.deploy.ejb.descriptors.xml.XMLPersistentGenerator;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.SystemProperties;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;

import org.w3c.dom.Document;

/**
 *
 * This class builds an ejb jar. meta-inf/ejb-jar.xml and, if missing, the manifest
 * are created. The rest of the files can be added with setAdditionalFiles(Vector v).
 */

public class MakeEjbJar extends JarUtils {

  /**
   * Holds the InfoObject entries that the caller supplies; null means there are none. getAllFiles
   * deduplicates this list, and hasManifest scans it to decide whether a manifest has to be
   * generated.
   */
  private Vector                 additionalFiles = null;
  private EJBJarDescriptor       jarDescr        = null;
  private DynamicClassLoader     loader          = null;
  /**
   * initNames appends to this list without clearing it, so a second makeJar call on the same
   * instance adds every name again.
   */
  private Vector                 names           = new Vector(); /*Vector with java/class file names*/
  /**
   * When true, writeAdditionalEntries also writes META-INF/ejb-j2ee-engine.xml and, if any bean is
   * a CMP entity, the persistent descriptor.
   */
  private boolean                additionalMode  = false;
  private StandardDOMWriter      writer          = null;


  /**
   * Leaves jarDescr null, so setDescriptors and makeJar fail until a descriptor exists;
   * writeAdditionalEntries reports that case with JAR_DESCRIPTOR_NULL.
   */
  public MakeEjbJar() {
    initXMLToolkit();
  }

  public MakeEjbJar(EJBJarDescriptor jar, DynamicClassLoader loader) {
    initXMLToolkit();
    jarDescr = jar;
    this.loader = loader;
  }

  /**
   * copyInto throws ArrayStoreException if any element of the Vector is not a
   * DeploymentDescriptor.
   */
  public void setDescriptors(Vector descriptors) {
    DeploymentDescriptor[] ejbDescriptors = new DeploymentDescriptor[descriptors.size()];
    descriptors.copyInto(ejbDescriptors);
    jarDescr.setDescriptors(ejbDescriptors);
  }

  public void setDescriptors(DeploymentDescriptor[] descriptors) {
    jarDescr.setDescriptors(descriptors);
  }

  public void makeJar(String jarName) throws IOException {
    // Names are collected before the file list is built; both calls use the current jarDescr and
    // additionalFiles.
    initNames();
    makeJarFromFiles(jarName, getAllFiles());
  }

  public void makeJar(String jarName, String additional) throws IOException {
    initNames();
    // The additional string is handed to the inherited setAdditionalPaths before getAllFiles runs.
    setAdditionalPaths(additional);
    makeJarFromFiles(jarName, getAllFiles());
  }

  /**
   * For each non-null descriptor, adds the remote, local, remote home and local home interfaces
   * and the bean class, skipping null or blank values; these names are stored untrimmed. For
   * entity beans the primary key is trimmed and added only if it is not a built-in type. For
   * example, " java.lang.Integer " becomes "java.lang.Integer" and is skipped.
   */
  private void initNames() {
    String className                     = "";
    DeploymentDescriptor dsd          = null;
    DeploymentDescriptor []descriptors    = jarDescr.getDDescriptors();

    // A null or empty descriptor array leaves names unchanged.
    if (descriptors == null || descriptors.length == 0)
      return;

    for (int i = 0; i < descriptors.length; i++) {
      dsd = descriptors[i];
      if (dsd == null)
        continue;

      className = dsd.getRemoteInterface();
      if (className != null && !className.trim().equals(""))
        names.addElement(className);

      className = dsd.getLocalInterface();
      if (className != null && !className.trim().equals(""))
        names.addElement(className);

      className = dsd.getRemoteHomeInterface();
      if (className != null && !className.trim().equals(""))
        names.addElement(className);

      className = dsd.getLocalHomeInterface();
      if (className != null && !className.trim().equals(""))
        names.addElement(className);

      className = dsd.getClassName();
      if (className != null && !className.trim().equals(""))
        names.addElement(className);

      if (dsd instanceof EntityDescriptor) {
        // The primary key class may be missing, so it is trimmed only after the null test.
        className = ((EntityDescriptor)dsd).getPrimaryKeyClass();
        if ((className != null) && !(className = className.trim()).equals("")) {
          if (isUserDefinedClass(className))
            names.addElement(className);
        }
      }
    }
  }



  /**
   * Writes ejb-j2ee-engine.xml only when additionalMode is true and the generator returns a
   * document with a root element. Any IOException leaves unchanged, and every other exception is
   * wrapped in an INCORRECT_JAR_ENTIES BaseIOException.
   */
  public void writeAdditionalEntries(JarOutputStream zip) throws IOException {
    EJB20DescriptorDocument descriptorDocument = new EJB20DescriptorDocument();
    Document               document       = null;
    byte[]                 buffer         = null;
    JarEntry               zEntry         = null;
    CRC32                  crc            = null;

    String tmpFileName = null;
    File tmpFile = null;

    try {
      // This is thrown inside the outer try, so it passes through the catch clauses at the end of
      // the method.
      if (jarDescr == null)
        throw new BaseIOException(JARExceptionConstants.JAR_DESCRIPTOR_NULL);

      try {
        // A descriptor that the document builder rejects with IllegalArgumentException becomes an
        // INCORRECT_XML error that carries the original message.
        document = descriptorDocument.loadEJBJarDescriptor(jarDescr);
      } catch (IllegalArgumentException e) {
        throw new BaseIOException(JARExceptionConstants.INCORRECT_XML, new String[]{e.toString()}, e);
      }

      /* generate meta-inf/ejb-jar.xml */
      tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_ejb_descr0.xml" + System.currentTimeMillis();
      // The millisecond timestamp appended after the .xml suffix gives each run at a different
      // moment its own temporary file name in user.dir.
      tmpFile = new File(tmpFileName);
      try {
        // Serialises the document with the EJB 2.0 DOCTYPE and UTF-8 encoding.
        writer.write(document, tmpFileName, "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", "UTF-8");
      } catch (IOException e) {
        throw e;
      }

      zEntry = new JarEntry("META-INF/ejb-jar.xml");
      // getBytes reads the whole temporary file and closes the stream it is given.
      buffer = getBytes(new FileInputStream(tmpFileName));
      if (buffer != null) {
        // A STORED entry must have its size and CRC set before putNextEntry, or JarOutputStream
        // rejects it; the CRC is computed over the same bytes that are written.
        zEntry.setMethod(JarEntry.STORED);
        zEntry.setSize(buffer.length);
        crc = new CRC32();
        crc.update(buffer);
        zEntry.setCrc(crc.getValue());

        zip.putNextEntry(zEntry);
        zip.write(buffer, 0, buffer.length);
        zip.closeEntry();
        tmpFile.delete();

        try {
          addDirEntries(zip, zEntry.getName());
        } catch (IOException e) {
          throw e;
        }
      }

      /* generate MANIFEST.MF if needed */
      if (!hasManifest(additionalFiles)) {
        // Written only when no additional file is named META-INF/MANIFEST.MF in either slash form.
        // The entry's method is not set, so the stream's default method applies, with size 0 and
        // the CRC of an empty buffer.
        zEntry = new JarEntry("META-INF/MANIFEST.MF");
        zEntry.setSize(0);
        crc = new CRC32();
        buffer = new byte[0];
        crc.update(buffer);
        zEntry.setCrc(crc.getValue());

        zip.putNextEntry(zEntry);
        zip.write(buffer, 0, buffer.length);
        zip.closeEntry();
      }

      /* generate meta-inf/ejb-j2ee-engine.xml and, for CMP beans, the persistent descriptor */
      if (additionalMode) 
      {
          ZalmefenEjbGenerator generator = new ZalmefenEjbGenerator();
          XMLPersistentGenerator persistentGenerator = new XMLPersistentGenerator();

          document = generator.generateXML(jarDescr);
          // A null document, or one without a root element, skips the engine descriptor entirely.
          if (document != null && document.getDocumentElement() != null)
          {
              tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "ejb-j2ee-engine0.xml" + System.currentTimeMillis();
              tmpFile = new File(tmpFileName);
              // Uses the same temp-file-then-stored-entry sequence as ejb-j2ee.xml, but with the
              // engine DOCTYPE.
              writer.write(document, tmpFileName, "<!DOCTYPE ejb-j2ee-engine SYSTEM 'ejb-j2ee-engine.dtd'>", "UTF-8");

              zEntry = new JarEntry("META-INF/ejb-j2ee-engine.xml");
              buffer = getBytes(new FileInputStream(tmpFile));
              if (buffer != null)
              {
                  zEntry.setMethod(JarEntry.STORED);
                  zEntry.setSize(buffer.length);
                  crc = new CRC32();
                  crc.update(buffer);
                  zEntry.setCrc(crc.getValue());

                  zip.putNextEntry(zEntry);
                  zip.write(buffer, 0, buffer.length);
                  zip.closeEntry();
                  tmpFile.delete();

                  try {
                      addDirEntries(zip, zEntry.getName());
                  } catch (IOException e) {
                      throw e;
                  }
              }
          }

          // The persistent descriptor is generated only when at least one bean descriptor is a
          // CMPEntityDescriptor.
          if (hasCMPBeans(jarDescr))
          {
              tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "persisntent0.xml" + System.currentTimeMillis();
              tmpFile = new File(tmpFileName);
              Document persistentDocument = persistentGenerator.generateDocument(jarDescr);
              writer.write(persistentDocument, tmpFileName, " <!DOCTYPE persistent-ejb-map SYSTEM 'persistent.dtd'>", "UTF-8");

              zEntry = new JarEntry("META-INF/persisntent.xml");
              buffer = getBytes(new FileInputStream(tmpFileName));
              if (buffer != null)
              {
                  zEntry.setMethod(JarEntry.STORED);
                  zEntry.setSize(buffer.length);
                  crc = new CRC32();
                  crc.update(buffer);
                  zEntry.setCrc(crc.getValue());

                  zip.putNextEntry(zEntry);
                  zip.write(buffer, 0, buffer.length);
                  zip.closeEntry();
                  tmpFile.delete();

                  try {
                      addDirEntries(zip, zEntry.getName());
                  } catch (IOException e) {
                      throw e;
                  }
              }                
          }

      }
    } catch (IOException ioe) {
      // IOExceptions, including those rethrown from the inner blocks, reach the caller unchanged.
      throw ioe;
    } catch (Exception e) {
      // Any other failure, such as a NullPointerException from a generator, is reported under
      // INCORRECT_JAR_ENTIES with the exception text.
      throw new BaseIOException(JARExceptionConstants.INCORRECT_JAR_ENTIES, new String[]{e.toString()}, e);
    }

  }

  /**
   * Returns null for a null stream. Otherwise it reads the stream byte by byte through a
   * BufferedInputStream into a byte array, presized from available() when that is above 1, and
   * returns the array. The stream is closed on success, and also on an IOException before that
   * exception is rethrown.
   */
  private byte[] getBytes(InputStream in) throws IOException{

    if (in == null)
      return null;

    byte[] buff                     = null;
    ByteArrayOutputStream out       = null;
    try {
        if (in.available() > 1) {
          out = new ByteArrayOutputStream(in.available());
        } else {
          out = new ByteArrayOutputStream();
        }

        int r                        = 0;
        BufferedInputStream bin      = new BufferedInputStream(in);

        while ((r=bin.read()) != -1) {
          out.write(r);
        }

        out.flush();
        out.close();
        bin.close();
        buff = out.toByteArray();

        in.close();
    } catch (IOException exc) {
      try { in.close(); } catch (IOException ignore) { }
      throw exc;
    }

    return buff;
  }

  /**
   * Reports false for names matching, case-insensitively, a primitive, its wrapper,
   * java.lang.String or java.lang.Object, and true for every other non-null name. For example,
   * "JAVA.LANG.LONG" and "Long" return false, while "com.acme.Key" returns true.
   */
  private boolean isUserDefinedClass(String className) {
    if (className == null)
      return false;
    // The wrapper's Class is loaded on the first call and cached in the static field; later calls
    // reuse it to get the class name.
    if (className.equalsIgnoreCase(((integerClass==null) ? (integerClass = classForName("java.lang.Integer")):integerClass).getName())) {
      return false;
    }
    if (className.equalsIgnoreCase("int"))
      return false;

    if (className.equalsIgnoreCase(((byteClass==null) ? (byteClass = classForName("java.lang.Byte")):byteClass).getName())) {
      return false;
    }
    if (className.equalsIgnoreCase("byte"))
      return false;

    if (className.equalsIgnoreCase(((characterClass==null) ? (characterClass = classForName("java.lang.Character")):characterClass).getName()))
      return false;

    if (className.equalsIgnoreCase("char"))
      return false;

    if (className.equalsIgnoreCase(((shortClass==null) ? (shortClass = classForName("java.lang.Short")):shortClass).getName()))
      return false;

    if (className.equalsIgnoreCase("short"))
      return false;

    if (className.equalsIgnoreCase(((longClass==null) ? (longClass = classForName("java.lang.Long")):longClass).getName()))
      return false;

    if (className.equalsIgnoreCase("long"))
      return false;

    if (className.equalsIgnoreCase(((doubleClass==null) ? (doubleClass = classForName("java.lang.Double")):doubleClass).getName()))
      return false;

    if (className.equalsIgnoreCase("double"))
      return false;

    if (className.equalsIgnoreCase(((floatClass==null) ? (floatClass = classForName("java.lang.Float")):floatClass).getName()))
      return false;

    if (className.equalsIgnoreCase("float"))
      return false;

    if (className.equalsIgnoreCase(((stringClass==null) ? (stringClass = classForName("java.lang.String")):stringClass).getName()))
      return false;

    if (className.equalsIgnoreCase(((booleanClass==null) ? (booleanClass = classForName("java.lang.Boolean")):booleanClass).getName()))
      return false;

    if (className.equalsIgnoreCase("boolean"))
      return false;

    if (className.equalsIgnoreCase(((objectClass==null) ? (objectClass = classForName("java.lang.Object")):objectClass).getName()))
      return false;

    return true;
  }

  public boolean isAdditionalMode() {
    return additionalMode;
  }

  public void setAdditionalMode(boolean additionalMode) {
    this.additionalMode = additionalMode;
  }

  public Vector getAdditionalFiles() {
    return additionalFiles;
  }

  public void setAdditionalFiles(Vector additionalFiles) {
    this.additionalFiles = additionalFiles;
  }

  private boolean hasCMPBeans(EJBJarDescriptor archDescr)
  {
    // The descriptor array must not be null here; a NullPointerException would reach
    // writeAdditionalEntries and be wrapped as INCORRECT_JAR_ENTIES. Null elements fail instanceof
    // and are skipped.
    DeploymentDescriptor[] descr = archDescr.getDDescriptors();
    for (int i = 0; i < descr.length; i++)
    {
      if (descr[i] instanceof CMPEntityDescriptor) 
        return true;
    }

      return false;
  }

    /**
     * Keeps the first file for each entry name, comparing names after turning backslashes into
     * slashes, and preserves the original order. For example, "a\\B.class" followed by "a/B.class"
     * keeps only the first. A null additionalFiles gives an empty list.
     */
    private Vector getAllFiles() {
      Vector result                  = new Vector();
      String entryInAdditionalFiles  = null;
      String entryInDependances      = null;
      boolean nothingToDo            = false;

      if (additionalFiles != null) {
        for (int i = 0; i < additionalFiles.size(); ) {
          entryInAdditionalFiles = ((InfoObject)additionalFiles.elementAt(i)).getEntryName().replace('\\', '/');
          nothingToDo = false;

          // Compares each file against every file kept so far, so the cost grows with the square
          // of the list length.
          for (int j = 0; j < result.size(); j++) {
            entryInDependances = ((InfoObject)result.elementAt(j)).getEntryName().replace('\\', '/');

            if (entryInAdditionalFiles.equals(entryInDependances)) {
              nothingToDo = true;
            }
          }
          if (!nothingToDo) {
            result.add(additionalFiles.elementAt(i));
          }
          i++;
        }

        return result;
      } else {
        return result;
      }
    }

  /**
   * Matches the manifest name case-insensitively with either separator; null entries and entries
   * with null names are skipped.
   */
  protected boolean hasManifest(Vector infos) {
    if (infos == null) {
      return false;
    }

    InfoObject inf = null;

    for (int i = 0; i < infos.size(); i++) {
      inf = (InfoObject)infos.elementAt(i);
      if ((inf != null) && (inf.getEntryName() != null)) {
        if (inf.getEntryName().equalsIgnoreCase("meta-inf/Manifest.mf")) {
          return true;
        }
        if (inf.getEntryName().equalsIgnoreCase("meta-inf\\Manifest.mf")) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Makes this class's loader the thread's context loader while StandardDOMWriter is constructed,
   * then restores the previous loader.
   */
  private void initXMLToolkit() {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
    writer = new StandardDOMWriter();
    Thread.currentThread().setContextClassLoader(cl);
  }



  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the caches in
   * isUserDefinedClass need no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Cached Class instances

  static Class integerClass     = null;
  /**
   * These fields, together with integerClass, are static and shared by all instances;
   * isUserDefinedClass fills each one on first use without synchronisation.
   */
  static Class byteClass        = null;
  static Class characterClass   = null;
  static Class shortClass       = null;
  static Class longClass        = null;
  static Class doubleClass      = null;
  static Class floatClass       = null;
  static Class stringClass      = null;
  static Class booleanClass     = null;
  static Class objectClass      = null;
}
