/*
 * Builds a resource adapter archive through the inherited makeJarFromFiles, with
 * writeAdditionalEntries adding generated descriptors. When a JCDescriptor has been given by the
 * constructor or setDescriptor, it is turned into ra.xml and connector-j2ee-engine.xml DOM
 * documents. Each document is written to a temporary file, read back into bytes and added under
 * META-INF as an uncompressed entry. An empty manifest follows when the inherited hasManifest
 * finds none among infoObjects. Without a descriptor only that manifest step runs, so the
 * descriptor must be set before the archive is made.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.jar;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;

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
 * Is resposible for ra.xml and connector-j2ee-engine.xml writing. Also creates rar and make uncompressed.
 *
 */
public class MakeRar extends DependenceJarUtils {

  /**
   * Source of both generated descriptors and of the rar name. When it is null, no descriptor
   * entries are written.
   */
  JCDescriptor descriptor = null;

  public MakeRar() {
  }

  public MakeRar(JCDescriptor descr) {
    descriptor = descr;
  }

  public void setDescriptor(JCDescriptor descr) { 
    descriptor = descr;
  }
  
  public void writeAdditionalEntries(JarOutputStream zip) throws IOException {
    StandardDOMWriter writer = createStandardDOMWriter();
    ResorceAdapterDescriptorDocument doc = new ResorceAdapterDescriptorDocument();
    if (descriptor != null) {
      doc.setRarName(descriptor.getRarName());
    }
    Document document = null;
    byte[] buffer = null;                
    JarEntry zEntry = null;
    CRC32 crc = null;
    try {
    	if (descriptor != null) {            	 
    		//ra.xml    		
    		document = doc.loadDocumentFromDescriptor(descriptor);
    		// Each document goes through a file in user.dir before being read back into memory;
    		// each run gets its own uniquely named temporary files.
    		File tmpFile = File.createTempFile("tmp_ra", ".xml", new File(SystemProperties.getProperty("user.dir")));
    		String tmpFileName = tmpFile.getPath();
    		try {
    	    	// ra.xml is written in UTF-8 with the Connector 1.0 public DOCTYPE, so the bytes
    	    	// read back below include that header.
    	    	writer.write(document, tmpFileName, "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>", "UTF-8");
    		} catch (IOException e) {
    			throw e;
    		}
    		zEntry = new JarEntry("META-INF/ra.xml");
    		buffer = getBytes(new FileInputStream(tmpFileName));
    		// A null buffer means getBytes failed and logged the error, and the entry is then
    		// skipped.
    		if (buffer != null) {
    			// STORED keeps the entry uncompressed. java.util.zip requires size and CRC to be
    			// set for STORED entries before putNextEntry, and otherwise throws a ZipException.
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
        	// connector-j2ee-engine.xml            		  
        	document = doc.loadAdditionalDocumentFromDescriptor(descriptor);            		  
    		// The second document goes through its own temporary file with the same write,
    		// read-back and STORED steps. Its DOCTYPE names connector-j2ee-engine.dtd as a system
    		// identifier.
    		tmpFile = File.createTempFile("tmp_ra_add", ".xml", new File(SystemProperties.getProperty("user.dir")));
    		tmpFileName = tmpFile.getPath();
    		try {
    	    	writer.write(document, tmpFileName, "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>", "UTF-8");
    		} catch (IOException e) {
    			throw e;
    		}
    		zEntry = new JarEntry("META-INF/connector-j2ee-engine.xml");            		
    		buffer = getBytes(new FileInputStream(tmpFileName));
    		if (buffer != null) {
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
    	} // end if (descriptor != null)
    	//adding MANIFEST - if not exists in the resource
    	if (!hasManifest(infoObjects)) {
    		try {
    			zEntry = new JarEntry("META-INF/MANIFEST.MF");
				zEntry.setSize(0);
				crc = new CRC32();
				buffer = new byte[0];
				crc.update(buffer);
				zEntry.setCrc(crc.getValue());
				zip.putNextEntry(zEntry);
				zip.write(buffer, 0, buffer.length);
				zip.closeEntry();
    		} catch (IOException ioe) {
    			throw ioe;
    		}
    	}	      
    } catch (IOException ioe) { 	
    	throw ioe;
    }
  }
  
  public void makeJar(String jarName, Vector infos) throws IOException {        
    makeJarFromFiles(jarName, infos);
  }  
  
  private byte[] getBytes(InputStream in) {
    if (in == null) {
      return null;
    }
    byte[] buff = null;
    ByteArrayOutputStream out = null;
    try {                 
      if (in.available() > 1) {
        out = new ByteArrayOutputStream(in.available());
      } else {
        out = new ByteArrayOutputStream();
      }
      BufferedInputStream bin = new BufferedInputStream(in);
      int read;
      while ((read = bin.read()) != -1) {
        out.write(read);
      }
      out.flush();
      out.close();
      bin.close();
      buff = out.toByteArray();      
      in.close();
    } catch (Exception exc) {
      ConnectorServiceFrame.logException(exc);  	
    }
    return buff;
  }

  /**
   * Switches the thread's context class loader to the one that loaded MakeRar while the writer is
   * constructed. The previous loader is restored in finally, so the caller's loader is back even
   * if construction throws.
   */
  private static StandardDOMWriter createStandardDOMWriter() {
	  ClassLoader previousLoader = null;
	  try {
		  previousLoader = Thread.currentThread().getContextClassLoader();
		  Thread.currentThread().setContextClassLoader((makeRarClass == null ? (makeRarClass = classForName("com.sap.engine.services.connector.jca.deploy.descriptor.jar.MakeRar")) : makeRarClass).getClassLoader());
		  return new StandardDOMWriter();
	  } finally {
		  Thread.currentThread().setContextClassLoader(previousLoader);
	  }
  }

  /**
   * Lazily filled cache of MakeRar's Class. It is unsynchronized, so concurrent first calls may
   * each resolve it, and they get the same class.
   */
  static Class makeRarClass;

  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError carrying the same
   * message, so callers need not handle a checked exception.
   */
  static Class classForName(String className) {
	  try {
		  return Class.forName(className);
	  } catch (ClassNotFoundException ex) {
		  throw new NoClassDefFoundError(ex.getMessage());
	  }
  }

}
