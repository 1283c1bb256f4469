/*
 * Packages a web application as a WAR. writeAdditionalEntries builds WEB-INF/web.xml and, when
 * needed, WEB-INF/web-j2ee-engine.xml from the held WebDeploymentDescriptor, stores them
 * uncompressed in a JarOutputStream, and adds an empty META-INF/MANIFEST.MF if the inherited
 * infoObjects have none. makeJar hands a list of InfoObjects to the inherited jar builder.
 * proccessWebClasses renames class entries so they land under WEB-INF/classes. The descriptor is
 * shared state set by the constructor or setDescriptor, and it must be non-null before
 * proccessWebClasses meets a class from a .war or .jar.
 */
package com.sap.engine.services.servlets_jsp.descriptor.jar;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;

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
import java.util.zip.ZipException;

import org.w3c.dom.Document;

public class MakeWar extends DependenceJarUtils {

  /**
   * Source of both generated descriptors and of the servlet class list; when null,
   * writeAdditionalEntries writes only the manifest, and only if one is needed.
   */
  WebDeploymentDescriptor wDescriptor = null;
  String mappingXml = null;
  /**
   * Toggled through switchSimple and read only when web.xml is written.
   */
  boolean isSimple    = true;

  public MakeWar() {
  }

  public MakeWar(WebDeploymentDescriptor wDescriptor) {
    this.wDescriptor = wDescriptor;
  }

  /**
   * Affects only later writeAdditionalEntries and proccessWebClasses calls; entries already
   * written keep their content.
   */
  public void setDescriptor(WebDeploymentDescriptor wDescriptor) {
    this.wDescriptor = wDescriptor;
  }

  /**
   * Each descriptor is first written to a temp file under user.dir, read back into memory and
   * stored uncompressed. Each call creates its own uniquely named temp files.
   */
  public void writeAdditionalEntries(JarOutputStream zip) throws IOException {
    StandardDOMWriter writer = new StandardDOMWriter();

    WebDescriptorDocument doc            = new WebDescriptorDocument();
    AdditionalWebDescrDocument addDoc    = new AdditionalWebDescrDocument();

    Document document  = null;
    byte[] buffer = null;

    JarEntry zEntry           = null;
    CRC32 crc                 = null;

    String tmpFileName        = null;
    File tmpFile              = null;

    try{

      if(this.wDescriptor != null) {
        document = doc.loadDocumentFromDescriptor(this.wDescriptor);

        // The file name starts with tmp_application_client but it holds the web.xml content.
        tmpFileName = File.createTempFile("tmp_application_client", ".xml",
            new File(SystemProperties.getProperty("user.dir"))).getPath();

        tmpFile = new File(tmpFileName);

        try {
            if(this.isSimple) {
                writer.write(document, tmpFileName, "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
            } else {
                writer.write(document, tmpFileName, "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
            }

        }catch (IOException ex) {
          throw ex;
        }

        // write descriptor to jar
        zEntry = new JarEntry("WEB-INF/web.xml");
        // getBytes reads the whole temp file into memory and closes the stream it is given.
        buffer = getBytes(new FileInputStream(tmpFileName));

        if(buffer != null) {
          // A STORED entry needs its size and CRC set before putNextEntry, or JarOutputStream
          // throws a ZipException; both are taken from the full buffer, so exactly this buffer
          // must be written.
          zEntry.setMethod(JarEntry.STORED);
          zEntry.setSize(buffer.length);
          crc = new CRC32();
          crc.update(buffer);
          zEntry.setCrc(crc.getValue());

          zip.putNextEntry(zEntry);
          zip.write(buffer, 0, buffer.length);
          zip.closeEntry();

          // The temp file is deleted only after its bytes are in the archive, so an exception
          // thrown earlier leaves it in user.dir.
          tmpFile.delete();

          try {
            ((JarUtils)this).addDirEntries(zip,zEntry.getName());
          }catch (IOException iex) {
            throw iex;
          }
        } // end if(buffer != null)

        // creates for WEB-INF/web-j2ee-engine.xml
        document = addDoc.loadDocumentFromDescriptor(wDescriptor);

        // The second descriptor is written only when needsLoad reports true after loading;
        // otherwise the archive carries web.xml alone.
        if(addDoc.needsLoad()) {
            tmpFileName = File.createTempFile("tmp_application_client_add", ".xml",
                new File(SystemProperties.getProperty("user.dir"))).getPath();

            tmpFile = new File(tmpFileName);

            try {
                writer.write(document, tmpFileName, "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>", "UTF-8");
            }catch (IOException ex) {
              throw ex;
            }

            // write descriptor to jar
            zEntry = new JarEntry("WEB-INF/web-j2ee-engine.xml");
            buffer = getBytes(new FileInputStream(tmpFileName));

            if(buffer != null) {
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
                ((JarUtils)this).addDirEntries(zip,zEntry.getName());
              }catch (IOException iex) {
                throw iex;
              }
            } // end if(buffer != null)

          }
      } // end if (this.wDescriptor != null)

      // hasManifest looks at the inherited infoObjects, and the empty manifest is added only when
      // it reports none.
      if(!this.hasManifest(this.infoObjects)) {
          try{
            zEntry = new JarEntry("META-INF/MANIFEST.MF");
            // The entry keeps the stream's default method; its size is 0 and the CRC32 of zero
            // bytes is 0, matching the empty buffer written below.
            zEntry.setSize(0);
            crc = new CRC32();
            
            buffer = new byte[0];
            crc.update(buffer);

            zEntry.setCrc(crc.getValue());
            zip.putNextEntry(zEntry);
            zip.write(buffer, 0, buffer.length);

            zip.closeEntry();
          }catch(ZipException ze) {
            // A ZipException, such as the one ZipOutputStream throws for a duplicate entry name,
            // is wrapped in a WebIOException with key servlet_jsp_0249; other I/O errors pass
            // through unchanged.
            throw new WebIOException("servlet_jsp_0249", ze);
          }catch (IOException ioe) {
            throw ioe;
          }
      }

    }catch (IOException ioe){
      throw ioe;
    }
  }

	/**
	 * Delegates to the inherited makeJarFromFiles and does not call proccessWebClasses itself.
	 */
	public void makeJar(final String jarName, Vector infos) throws IOException{
		((JarUtils)this).makeJarFromFiles(jarName, infos);
	  }

  /**
   * Loose .class files not already under WEB-INF/classes get that prefix written back into their
   * InfoObject. Entries taken from a .war or .jar get it only when they are servlet classes. A
   * null vector is ignored.
   */
  protected void proccessWebClasses(Vector infoes) {
    if(infoes == null) {
      return;
    }

    InfoObject info = null;
    String name = null;

    for(int i = 0; i < infoes.size(); i++) {
        info = (InfoObject)infoes.elementAt(i);
        name = info.getEntryName();

        // Only .class entries are touched; every other entry keeps its name.
        if(name.endsWith(".class")) {
          // A path ending in .war or .jar marks an archive entry: com/x/S.class from lib.jar
          // becomes WEB-INF/classes/com/x/S.class only if com.x.S is a servlet class.
          if(info.getFilePath().endsWith(".war") || info.getFilePath().endsWith(".jar")) {
            // jar case ---------------
            if(containsInServlets(name)) {
              // The InfoObject is changed in place, so the vector already holds the renamed entry.
              info.entryName = "WEB-INF/classes/" + name;
              continue;
            }
          } else {
            // Names already under WEB-INF/classes, with or without a leading slash, are left alone
            // so the prefix is not added twice.
            if(name.startsWith("WEB-INF/classes") || name.startsWith("/WEB-INF/classes")) {
              continue;
            }

            // loose class file: move it under WEB-INF/classes
            name = "WEB-INF/classes/" + name;
            // For example, Foo.class becomes WEB-INF/classes/Foo.class.
            info.entryName = name;
            infoes.setElementAt(info, i);
          }
        }
    }
  }

  /**
   * Compares a slash-separated entry name with each servlet class, case-insensitively, after
   * turning slashes into dots and dropping the ".class" suffix, so "a/B.class" becomes "a.B" and
   * must equal the servlet-class string. A null servlet array gives false.
   */
  private boolean containsInServlets(String className) {
    // Reads wDescriptor without a null check, so a descriptor must be set before any archive class
    // is checked.
    ServletDescriptor servlets[] = wDescriptor.getServlets();
    // Drops the six characters of ".class"; the caller passes only names ending in it.
    className = className.substring(0, className.length() - ".class".length());

    if(servlets != null) {
      String servletClasses[] = new String[servlets.length];

      for(int i = 0; i < servlets.length; i++) {
          servletClasses[i] = servlets[i].getServletClass();

          if(servletClasses[i] != null) {
            className = className.replace('/', '.');

            if(servletClasses[i].equalsIgnoreCase(className)) {
              return true;
            }
          }
      }

      return false;
    } else {
      return false;
    }
  }

  /**
   * Copies the stream byte by byte through a BufferedInputStream into memory and closes both; a
   * null stream gives null, and an empty one gives a zero-length array.
   */
  private byte[] getBytes(InputStream in) throws IOException {
    if (in == null)
      return null;

    byte[] buff = null;
    BufferedInputStream bin = null;
    ByteArrayOutputStream b = null;
    int read;

    // available() only sets the starting capacity; at 0 or 1 the default capacity is used, and the
    // buffer grows as needed either way.
    if (in.available() > 1)
      b = new ByteArrayOutputStream(in.available());
    else
      b = new ByteArrayOutputStream();

    bin = new BufferedInputStream(in);

    while ((read = bin.read()) != -1)
      b.write(read);

    b.flush();
    b.close();
    bin.close();

    buff = b.toByteArray();

    in.close();

    return buff;
  }

   /**
    * Later writeAdditionalEntries calls read the new value.
    */
   public void switchSimple(boolean isSimple) {
      this.isSimple = isSimple;
   }
}
