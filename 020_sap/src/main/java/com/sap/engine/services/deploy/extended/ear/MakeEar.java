/*
 * Adds generated deployment descriptors to an EAR archive being built, and builds the archive
 * itself through the inherited makeJarFromFiles. writeAdditionalEntries reads the shared
 * earDescriptor field and produces each descriptor in one of two ways: as a DOM document written
 * by StandardDOMWriter, or as XML written straight to a file by a helper. In both cases the file
 * is read back through getBytes and stored as an uncompressed jar entry. Whatever descriptor was
 * last passed to a constructor or setDescriptor is what the next call of writeAdditionalEntries
 * uses.
 */
package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.deploy.ear.xml.ExtendedEARDescriptorWriter;
import com.sap.engine.services.jmsconnector.descriptor.DestinationsDescriptorDocument;
import com.sap.engine.services.jmsconnector.descriptor.XMLParser;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;

import org.w3c.dom.Document;

public class MakeEar extends DependenceJarUtils {

  /**
   * Starts as a fresh default descriptor, but a constructor or setDescriptor may replace it with
   * null. In that case writeAdditionalEntries writes no descriptor entries and only the manifest
   * check runs.
   */
  EARDescriptor earDescriptor = new EARDescriptor();

  public MakeEar() {}

  public MakeEar(EARDescriptor earDescriptor) {
    this.earDescriptor = earDescriptor;
  }

  public void setDescriptor(EARDescriptor earDescriptor) {
    this.earDescriptor = earDescriptor;
  }


  /**
   * Writes each descriptor to a temp file under user.dir, copies the bytes into a STORED entry,
   * then deletes the temp file. An IOException is rethrown unchecked, and it skips every entry after
   * the one that failed.
   */
  public void writeAdditionalEntries(JarOutputStream out) {
	// The writer, document builders and the entry, buffer and CRC locals are reused for every
	// descriptor written below.
	StandardDOMWriter writer = new StandardDOMWriter();
	ExtendedEARDescriptorWriter doc = new ExtendedEARDescriptorWriter();
	DestinationsDescriptorDocument destDoc = new DestinationsDescriptorDocument();
	Document document = null;

    String tmpFileName;
    File tmpFile;
    byte[] buffer = null;
    JarEntry zEntry = null;
    CRC32 crc = null;

    try {
	  if (earDescriptor != null) {
		document = doc.loadDocument(earDescriptor);

		// Each descriptor has its own fixed temp file name in the working directory given by the
		// user.dir property.
		tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_application.xml";
		tmpFile = new File(tmpFileName);
	    writer.write(document, tmpFileName, "<!DOCTYPE application PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN' 'http://java.sun.com/dtd/application_1_3.dtd'>", "UTF-8");

		zEntry = new JarEntry("META-INF/application.xml");

		// getBytes closes the FileInputStream it is given, so the temp file is no longer open when
		// it is deleted below.
		buffer = getBytes( new FileInputStream(tmpFileName));
		if (buffer != null) {
		  // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
		  // throws a ZipException. Both values therefore come from the whole buffer held in
		  // memory.
		  zEntry.setMethod(JarEntry.STORED);
		  zEntry.setSize(buffer.length);
		  crc = new CRC32();
		  crc.update(buffer);
		  zEntry.setCrc(crc.getValue());

		  out.putNextEntry(zEntry);
		  out.write(buffer, 0, buffer.length);
		  out.closeEntry();

		  tmpFile.delete();
		  // The inherited addDirEntries receives the name of each entry just written.
		  addDirEntries(out, zEntry.getName());
		}

		//jms-destinaitons.xml
		document = destDoc.loadDocumentFromDescriptor(earDescriptor.getJMSConnector());

		// jms-destinations.xml is written only when a document was built and destDoc.needsLoad()
		// reports true. A non-null document alone is not enough.
		if (document != null && destDoc.needsLoad()) {
		  tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_jms-destinaitons.xml";
		  tmpFile = new File(tmpFileName);
		  writer.write(document, tmpFileName, "<!DOCTYPE jms-destinations SYSTEM 'jms-destinations.dtd'>", "UTF-8");

		  // Unlike application.xml, which has a fixed META-INF path, this entry's path comes from
		  // earDescriptor.getXmlEntry.
		  zEntry = new JarEntry(earDescriptor.getXmlEntry("jms-destinations.xml"));
		  buffer = getBytes(new FileInputStream(tmpFileName));
		  if (buffer != null) {
			zEntry.setMethod(JarEntry.STORED);
			zEntry.setSize(buffer.length);
			crc = new CRC32();
			crc.update(buffer);
			zEntry.setCrc(crc.getValue());

			out.putNextEntry(zEntry);
			out.write(buffer, 0, buffer.length);
			out.closeEntry();

			tmpFile.delete();
			addDirEntries(out, zEntry.getName());
		  }
		  }

		// jms-factories.xml is built by the static XMLParser from the same JMS connector
		// descriptor, and needs only a non-null document.
		document = XMLParser.loadDocumentFromDescriptor(earDescriptor.getJMSConnector());
		if (document != null) {
		  tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_jms-factories.xml";
		  tmpFile = new File(tmpFileName);
		  writer.write(document, tmpFileName, "<!DOCTYPE jms-factories SYSTEM 'jms-factories.dtd'>", "UTF-8");

		  zEntry = new JarEntry(earDescriptor.getXmlEntry("jms-factories.xml"));
		  buffer = getBytes(new FileInputStream(tmpFileName));
		  if (buffer != null) {
			zEntry.setMethod(JarEntry.STORED);
			zEntry.setSize(buffer.length);
			crc = new CRC32();
			crc.update(buffer);
			zEntry.setCrc(crc.getValue());

			out.putNextEntry(zEntry);
			out.write(buffer, 0, buffer.length);
			out.closeEntry();

			tmpFile.delete();
			addDirEntries(out, zEntry.getName());
		  }
		}

	    // The empty then-branch skips application-j2ee-engine.xml when every setting is at its
	    // default. Example: no references, a blank class path, the provider name of a new
	    // EARDescriptor, null additional modules and failover off produce no entry. Changing any
	    // single one of these settings causes the entry to be written.
	    if ((earDescriptor.getReferences() == null || earDescriptor.getReferences().length == 0) &&
		    (earDescriptor.getClassPath() == null || earDescriptor.getClassPath().trim().equals("")) &&
		    (earDescriptor.getProviderName() == null || earDescriptor.getProviderName().trim().equals("") ||
		    earDescriptor.getProviderName().trim().equals(new EARDescriptor().getProviderName())) &&
		    earDescriptor.getAdditionalModules() == null && (!earDescriptor.isFailOverEnable())) {
		} else {
		//application-j2ee-engine.xml
		ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();

	    // Each ReferenceObjectIntf is copied field by field into a new ReferenceObject, because
	    // setReferences receives a ReferenceObject array. When the references are null,
	    // setReferences is not called.
	    ReferenceObjectIntf[] refIntfs = earDescriptor.getReferences();
	    if (refIntfs != null) {
	      ReferenceObject[] refs = new ReferenceObject[refIntfs.length];
	      for (int i=0; i<refIntfs.length; i++) {
		    refs[i] = new ReferenceObject();
		    refs[i].setReferenceProviderName(refIntfs[i].getReferenceProviderName());
		    refs[i].setReferenceTarget(refIntfs[i].getReferenceTarget());
		    refs[i].setReferenceTargetType(refIntfs[i].getReferenceTargetType());
		    refs[i].setReferenceType(refIntfs[i].getReferenceType());
		  }
	      appDoc.setReferences(refs);
	    }

        // These four values are passed on even when they are null or blank.
        appDoc.setClassPath(earDescriptor.getClassPath());
		appDoc.setProviderName(earDescriptor.getProviderName());
		appDoc.setModules(earDescriptor.getAdditionalModules());
		appDoc.setFailOverValue(earDescriptor.getFailOverValue());

	    // If building the document fails, the error is rethrown unchecked, so the EAR is not
	    // finished without this entry.
	    try {
		  document = appDoc.loadDocumentFromFields();
		} catch (Exception e) {
		  throw new RuntimeException(e);
		}

	    if (document != null) {
		  tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_application-j2ee-engine.xml";
		  tmpFile = new File(tmpFileName);

	      writer.write(document, tmpFileName, "<!DOCTYPE application-j2ee-engine SYSTEM 'application-j2ee-engine.dtd'>", "UTF-8");

	      zEntry = new JarEntry("META-INF/application-j2ee-engine.xml");
		  buffer = getBytes( new FileInputStream(tmpFileName));
		  if (buffer != null) {
		    zEntry.setMethod(JarEntry.STORED);
			zEntry.setSize(buffer.length);
			crc = new CRC32();
			crc.update(buffer);
			zEntry.setCrc(crc.getValue());

			out.putNextEntry(zEntry);
			out.write(buffer, 0, buffer.length);
			out.closeEntry();

			tmpFile.delete();
			addDirEntries(out, zEntry.getName());
		  }
	    }
		}

		// data-sources.xml
		if (earDescriptor.getJdbcDescr() != null && earDescriptor.getJdbcDescr().length != 0) {
	  // for creating xml descriptor
	  	    JDBCDescriptor[] tempJDBCArr = earDescriptor.getJdbcDescr();
	  	    // The JDBC descriptor array is copied into a Vector for XMLUtils.generateAllXML, which
	  	    // writes the temp file itself instead of returning a DOM document.
	  	    Vector tempJDBCVector = new Vector();
	  	    for(int i=0; i < tempJDBCArr.length; i++) {
			  tempJDBCVector.add(tempJDBCArr[i]);
			}
		  	tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_data-sources.xml";
		  	tmpFile = new File(tmpFileName);
		  	// The application ID from the descriptor is passed along with the data sources.
		  	XMLUtils.generateAllXML(earDescriptor.getApplicationID(), tempJDBCVector, tmpFileName);

		  	// write to ear
		  	zEntry = new JarEntry(earDescriptor.getXmlEntry("data-sources.xml"));

		  	buffer = getBytes( new FileInputStream(tmpFileName));
		  	if (buffer != null) {
				zEntry.setMethod(JarEntry.STORED);
				zEntry.setSize(buffer.length);
				crc = new CRC32();
				crc.update(buffer);
				zEntry.setCrc(crc.getValue());

				out.putNextEntry(zEntry);
				out.write(buffer, 0, buffer.length);
				out.closeEntry();

				tmpFile.delete();
				addDirEntries(out, zEntry.getName());
		  	}
        }

		//logger
		if (earDescriptor.getlogConfiguration() != null){
			tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_log-configuration.xml";
			tmpFile = new File(tmpFileName);
			// The log configuration is serialized straight into the temp file through a new
			// FileOutputStream, with no DOM document or DOCTYPE.
			LogXMLParser.writeToXml(new FileOutputStream(tmpFile), earDescriptor.getlogConfiguration());
			zEntry = new JarEntry(earDescriptor.getXmlEntry("log-configuration.xml"));

			buffer = getBytes( new FileInputStream(tmpFileName));
			if (buffer != null) {
			  zEntry.setMethod(JarEntry.STORED);
			  zEntry.setSize(buffer.length);
			  crc = new CRC32();
			  crc.update(buffer);
			  zEntry.setCrc(crc.getValue());

			  out.putNextEntry(zEntry);
			  out.write(buffer, 0, buffer.length);
			  out.closeEntry();

			  tmpFile.delete();
			  addDirEntries(out, zEntry.getName());
			}
		}
		// The aliases file is generated whenever getDataSourceAliase is non-null, without checking
		// its contents.
		if (earDescriptor.getDataSourceAliase() != null) {
	  	  // for creating xml descriptor
	  	  tmpFileName = SystemProperties.getProperty("user.dir") + File.separator + "tmp_data-source-aliases.xml";
	  	  tmpFile = new File(tmpFileName);
	  	  XMLUtils.generateAliasesXML(earDescriptor.getApplicationID(), earDescriptor.getDataSourceAliase(), tmpFileName);

	      // write to ear
	  	  zEntry = new JarEntry(earDescriptor.getXmlEntry("data-source-aliases.xml"));

	      buffer = getBytes( new FileInputStream(tmpFileName));
	  	  if (buffer != null) {
		    zEntry.setMethod(JarEntry.STORED);
			zEntry.setSize(buffer.length);
			crc = new CRC32();
			crc.update(buffer);
			zEntry.setCrc(crc.getValue());

			out.putNextEntry(zEntry);
			out.write(buffer, 0, buffer.length);
			out.closeEntry();

			tmpFile.delete();
			addDirEntries(out, zEntry.getName());
	  	  }
	    }
	  }

	  // This check runs whether or not earDescriptor is null. It looks at the inherited
	  // infoObjects, and when no manifest is found it adds an empty META-INF/MANIFEST.MF.
	  if (!hasManifest(infoObjects)) {
		zEntry = new JarEntry("META-INF/MANIFEST.MF");
		// Size zero and the CRC of an empty buffer are set, though the entry keeps the stream's
		// default method.
		zEntry.setSize(0);
		crc = new CRC32();
		buffer = new byte[0];
		crc.update(buffer);
		zEntry.setCrc(crc.getValue());

		// closeEntry runs in the finally block even if the write fails. The rethrown IOException
		// then reaches the outer catch and becomes a RuntimeException.
		try {
          out.putNextEntry(zEntry);
		  out.write(buffer, 0, buffer.length);
		} catch (IOException zioex) {
		  throw zioex;
		} finally {
		  out.closeEntry();
		}
	  }
	} catch (IOException ioe) {
	  throw new RuntimeException(ioe);
	}
  }

  /**
   * The earName and files are handed unchanged to the inherited makeJarFromFiles.
   */
  public void makeEar(String earName, Vector files) throws IOException {
	makeJarFromFiles(earName, files);
  }

  /**
   * Returns null only for a null stream. Otherwise it reads the whole stream into a new array and
   * closes both the buffered wrapper and the original stream.
   */
  private byte[] getBytes(InputStream inputStream) throws IOException {
    if (inputStream == null) {
      return null;
    }

    byte[] buff = null;
    ByteArrayOutputStream byteOut = null;
    int read;

    // available() serves only as a size hint for the output buffer. Example: a one-byte file
    // reports 1, which is not greater than 1, so the default capacity is used. Either way the
    // array grows as needed.
    if (inputStream.available() > 1){
      byteOut = new ByteArrayOutputStream(inputStream.available());
    } else {
      byteOut = new ByteArrayOutputStream();
    }

    BufferedInputStream bin = new BufferedInputStream(inputStream);

    // Bytes are copied one at a time until read() returns -1. An empty file therefore yields a
    // zero-length array, which the callers still write as an empty entry.
    while ((read = bin.read()) != -1){
      byteOut.write(read);
    }

    byteOut.flush();
    byteOut.close();
    bin.close();

    buff = byteOut.toByteArray();
    inputStream.close();

    return buff;
  }
}
