/*
 * Builds a JAR-format archive and, in writeAdditionalEntries, adds deployment descriptors
 * generated from the EARDescriptor held in earDescriptor. Each descriptor is turned into XML by
 * its own library writer and written to a temporary file in the user.dir directory. getBytes then
 * reads it back into memory, and it is stored uncompressed with an explicit size and CRC. The
 * entries follow a fixed order: application.xml, the two JMS files, application-j2ee-engine.xml,
 * data sources, log configuration and data source aliases, and all but the first depend on their
 * source data being present. An empty manifest entry ends the sequence when hasManifest reports
 * none among infoObjects.
 */
package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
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

/**
 * Makes JAR archive where additional information
 * for J2EE Engine written on specific places.<br><br>
 */

public class MakeEar extends DependenceJarUtils {

	/**
	 * Starts as a fresh EARDescriptor, and the constructor or setDescriptor can replace it. When
	 * it is null, writeAdditionalEntries skips every descriptor and only the manifest check runs.
	 */
	EARDescriptor earDescriptor = new EARDescriptor();

	public MakeEar(){}

	public MakeEar(EARDescriptor descriptor){
		this.earDescriptor = descriptor;
	}

	public void setDescriptor(EARDescriptor descriptor){
		this.earDescriptor = descriptor;
	}

	/**
	 * Closes each entry it opens but does not close jout itself. Any IOException from a temporary
	 * file, a writer or the stream stops the sequence, so entries already written stay in the
	 * stream and the later ones are absent.
	 */
	public void writeAdditionalEntries(JarOutputStream jout) throws IOException {
		StandardDOMWriter standardWriter = new StandardDOMWriter();
		ExtendedEARDescriptorWriter descriptorDoc = new ExtendedEARDescriptorWriter();
		DestinationsDescriptorDocument desctinationDoc = new DestinationsDescriptorDocument();
		Document doc = null;
		byte[] buff = null;
		JarEntry jarEntry = null;
		CRC32 crc = null;

		try {
			if (earDescriptor != null){
				doc = descriptorDoc.loadDocument(earDescriptor);
				String tmpPath = File.createTempFile("tmp_application", ".xml",
						new File(SystemProperties.getProperty("user.dir"))).getPath();
				// Every descriptor is first written to a uniquely named temporary file in the
				// working directory, read back whole and then deleted, so archives built at once
				// from the same working directory do not share these files.
				File tmpFile = new File(tmpPath);
				standardWriter.write(doc, tmpPath, "<!DOCTYPE application " +
				"PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN' " +
				"'http://java.sun.com/dtd/application_1_3.dtd'>", "UTF-8");
				// This entry name is fixed under META-INF, while the JMS, data source, log and
				// alias descriptors take their path from getXmlEntry.
				jarEntry = new JarEntry("META-INF/application.xml");
				buff = getBytes(new FileInputStream(tmpPath));
				if (buff != null){
					// STORED entries must carry their size and CRC before putNextEntry, or the zip
					// stream rejects them with a ZipException. That is why the whole file is first
					// loaded into buff.
					jarEntry.setMethod(JarOutputStream.STORED);
					jarEntry.setSize(buff.length);
					crc = new CRC32();
					crc.update(buff);
					jarEntry.setCrc(crc.getValue());
					jout.putNextEntry(jarEntry);
					jout.write(buff, 0, buff.length);
					jout.closeEntry();
					// The temporary file is removed only after its entry is closed, and only on
					// this path where bytes were read.
					tmpFile.delete();

					addDirEntries(jout, jarEntry.getName());

				}
				// Both JMS descriptors come from the same getJMSConnector value.
				// jms-destinations.xml is written only when the document exists and needsLoad
				// reports true, while jms-factories.xml below needs only a non-null document.
				doc = desctinationDoc.loadDocumentFromDescriptor(earDescriptor.getJMSConnector());
				if (doc != null && desctinationDoc.needsLoad()){
					tmpPath = File.createTempFile("tmp_jms-destinaitons", ".xml",
						new File(SystemProperties.getProperty("user.dir"))).getPath();
					tmpFile = new File(tmpPath);
					standardWriter.write(doc, tmpPath, "<!DOCTYPE jms-destinations SYSTEM 'jms-destinations.dtd'>", "UTF-8");
					jarEntry = new JarEntry(earDescriptor.getXmlEntry("jms-destinations.xml"));
					buff = getBytes(new FileInputStream(tmpPath));
					if (buff != null){
						jarEntry.setMethod(JarOutputStream.STORED);
						jarEntry.setSize(buff.length);
						crc = new CRC32();
						crc.update(buff);
						jarEntry.setCrc(crc.getValue());
						jout.putNextEntry(jarEntry);
						jout.write(buff, 0, buff.length);
						jout.closeEntry();
						tmpFile.delete();
						addDirEntries(jout, jarEntry.getName());
					}
				}
				doc = XMLParser.loadDocumentFromDescriptor(earDescriptor.getJMSConnector());
				if (doc != null){
					tmpPath = File.createTempFile("tmp_jms-factories", ".xml",
						new File(SystemProperties.getProperty("user.dir"))).getPath();
					tmpFile = new File(tmpPath);
					standardWriter.write(doc, tmpPath, "<!DOCTYPE jms-factories SYSTEM 'jms-factories.dtd'>", "UTF-8");
					jarEntry = new JarEntry(earDescriptor.getXmlEntry("jms-factories.xml"));
					buff = getBytes(new FileInputStream(tmpPath));
					if (buff != null){
						jarEntry.setMethod(JarOutputStream.STORED);
						jarEntry.setSize(buff.length);
						crc = new CRC32();
						crc.update(buff);
						jarEntry.setCrc(crc.getValue());
						jout.putNextEntry(jarEntry);
						jout.write(buff, 0, buff.length);
						jout.closeEntry();
						tmpFile.delete();
						addDirEntries(jout, jarEntry.getName());
					}
				}

				// application-j2ee-engine.xml is produced when any of these holds: a non-empty
				// reference array, a non-blank class path, non-null additional modules, or
				// fail-over enabled. A non-blank provider name that differs from a fresh
				// EARDescriptor's default also counts, but a name of two spaces trims to empty and
				// does not. The casts need earDescriptor to be both a SimpleEarDescriptor and an
				// AdditionalAppInfo, else a ClassCastException is thrown.
				if ((((SimpleEarDescriptor)earDescriptor).getReferences() != null &&
					((SimpleEarDescriptor)earDescriptor).getReferences().length != 0) ||
					(((SimpleEarDescriptor)earDescriptor).getClassPath() != null &&
					!((SimpleEarDescriptor)earDescriptor).getClassPath().trim().equals("")) ||
					(((SimpleEarDescriptor)earDescriptor).getProviderName() != null &&
					 	!((SimpleEarDescriptor)earDescriptor).getProviderName().trim().equals("") &&
					 	!((SimpleEarDescriptor)earDescriptor).getProviderName().trim().equals(
					 			((SimpleEarDescriptor)new EARDescriptor()).getProviderName())) ||
					((SimpleEarDescriptor)earDescriptor).getAdditionalModules() != null ||
 					((AdditionalAppInfo)earDescriptor).isFailOverEnable()){

					ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();

					// Each reference is copied field by field into a new ReferenceObject. A null
					// array leaves the document's references unset, while an empty one sets an
					// empty array.
					ReferenceObjectIntf[] in = ((SimpleEarDescriptor)earDescriptor).getReferences() ;
					if (in != null){
						ReferenceObject[] out = new ReferenceObject[in.length];

						for (int i = 0; i < in.length; i++) {
							out[i] = new ReferenceObject();
							out[i].setReferenceProviderName(in[i].getReferenceProviderName());
							out[i].setReferenceTarget(in[i].getReferenceTarget());
							out[i].setReferenceTargetType(in[i].getReferenceTargetType());
							out[i].setReferenceType(in[i].getReferenceType());
						}
						appDoc.setReferences(out);
					}

					appDoc.setClassPath(((SimpleEarDescriptor)earDescriptor).getClassPath());
					appDoc.setProviderName(((SimpleEarDescriptor)earDescriptor).getProviderName());
					appDoc.setModules(((SimpleEarDescriptor)earDescriptor).getAdditionalModules());
					// The fail-over value is passed on even when it was another condition that led
					// here.
					appDoc.setFailOverValue(((AdditionalAppInfo)earDescriptor).getFailOverValue());

					// A failure while building the document is rethrown as an IOException, so the
					// archive is not finished without this entry.
					try {
						doc = appDoc.loadDocumentFromFields();
					} catch(Exception e){
						throw new IOException(e);
					}

					if (doc != null){
						tmpPath = File.createTempFile("tmp_application-j2ee-engine", ".xml",
							new File(SystemProperties.getProperty("user.dir"))).getPath();
						tmpFile = new File(tmpPath);
						standardWriter.write(doc, tmpPath, "<!DOCTYPE application-j2ee-engine SYSTEM " +
							"'application-j2ee-engine.dtd'>", "UTF-8");
						jarEntry = new JarEntry("META-INF/application-j2ee-engine.xml");
						buff = getBytes(new FileInputStream(tmpPath));
						if (buff != null){
							jarEntry.setMethod(JarOutputStream.STORED);
							jarEntry.setSize(buff.length);
							crc = new CRC32();
							crc.update(buff);
							jarEntry.setCrc(crc.getValue());
							jout.putNextEntry(jarEntry);
							jout.write(buff, 0, buff.length);
							jout.closeEntry();
							tmpFile.delete();
							addDirEntries(jout, jarEntry.getName());
						}
					}

				}

				// Data sources are written only for a non-empty JDBC array. The array is copied
				// into a Vector, since that is the form passed to generateAllXML, which writes
				// tmpPath itself instead of going through standardWriter.
				if (earDescriptor.getJdbcDescr() != null && earDescriptor.getJdbcDescr().length != 0){
					JDBCDescriptor[] jdbc = earDescriptor.getJdbcDescr();
					Vector q = new Vector();
					for (int i = 0; i < jdbc.length; i++) {
						q.add(jdbc[i]);
					}
					tmpPath = File.createTempFile("tmp_data-sources", ".xml",
						new File(SystemProperties.getProperty("user.dir"))).getPath();
					tmpFile = new File(tmpPath);
					XMLUtils.generateAllXML(((SimpleEarDescriptor)earDescriptor).getApplicationID(),
											q, tmpPath);
						jarEntry = new JarEntry(earDescriptor.getXmlEntry("data-sources.xml"));
						buff = getBytes(new FileInputStream(tmpPath));
						if (buff != null){
							jarEntry.setMethod(JarOutputStream.STORED);
							jarEntry.setSize(buff.length);
							crc = new CRC32();
							crc.update(buff);
							jarEntry.setCrc(crc.getValue());
							jout.putNextEntry(jarEntry);
							jout.write(buff, 0, buff.length);
							jout.closeEntry();
							tmpFile.delete();
							addDirEntries(jout, jarEntry.getName());
						}
				}

				if(earDescriptor.getlogConfiguration() != null){
					tmpPath = File.createTempFile("tmp_log-configuration", ".xml",
						new File(SystemProperties.getProperty("user.dir"))).getPath();
					tmpFile = new File(tmpPath);

					// LogXMLParser serializes the log configuration straight to an output stream
					// on the temporary file, and no DOCTYPE is added here.
					LogXMLParser.writeToXml(new FileOutputStream(tmpFile), earDescriptor.getlogConfiguration());
					jarEntry = new JarEntry(earDescriptor.getXmlEntry("log-configuration.xml"));
					buff = getBytes(new FileInputStream(tmpPath));
					if (buff != null){
						jarEntry.setMethod(JarOutputStream.STORED);
						jarEntry.setSize(buff.length);
						crc = new CRC32();
						crc.update(buff);
						jarEntry.setCrc(crc.getValue());
						jout.putNextEntry(jarEntry);
						jout.write(buff, 0, buff.length);
						jout.closeEntry();
						tmpFile.delete();
						/*add empty dir*/
						addDirEntries(jout, jarEntry.getName());
					}
				}

				// Aliases are generated from the application ID and getDataSourceAliase, again
				// written directly to tmpPath by XMLUtils.
				if (earDescriptor.getDataSourceAliase() != null){
					tmpPath = File.createTempFile("tmp_data-source-aliases", ".xml",
					new File(SystemProperties.getProperty("user.dir"))).getPath();
				tmpFile = new File(tmpPath);
				XMLUtils.generateAliasesXML(((SimpleEarDescriptor)earDescriptor).getApplicationID(), earDescriptor.getDataSourceAliase(), tmpPath);
					jarEntry = new JarEntry(earDescriptor.getXmlEntry("data-source-aliases.xml"));
					buff = getBytes(new FileInputStream(tmpPath));
					if (buff != null){
						jarEntry.setMethod(JarOutputStream.STORED);
						jarEntry.setSize(buff.length);
						crc = new CRC32();
						crc.update(buff);
						jarEntry.setCrc(crc.getValue());
						jout.putNextEntry(jarEntry);
						jout.write(buff, 0, buff.length);
						jout.closeEntry();
						tmpFile.delete();
						addDirEntries(jout, jarEntry.getName());
					}
				}

			}
			
			// This check runs even when earDescriptor is null. The added META-INF/MANIFEST.MF is
			// empty, with size 0 and the CRC32 of zero bytes, which is 0. It keeps the stream's
			// default method, so only these two values are set.
			if (!hasManifest(infoObjects)){
				jarEntry = new JarEntry("META-INF/MANIFEST.MF");
				jarEntry.setSize(0);
					crc = new CRC32();
					buff = new byte[0];
					crc.update(buff);
					jarEntry.setCrc(crc.getValue());
				try{
					jout.putNextEntry(jarEntry);
					jout.write(buff, 0, buff.length);
				}catch(IOException zioex){
					throw zioex;
				}finally{
					// closeEntry sits in finally so the manifest entry is closed even when the
					// write fails, before the exception leaves the method.
					jout.closeEntry();
				}
			}			

		} catch (IOException ioe){
			// The IOException is rethrown unchanged to the caller.
			throw ioe;
		}
	}

	/**
	 * Makes JAR archive on <code>earName</code> from the given infos.
	 * @param earName - The string-path to the new JAR Archive
	 * @param infos - Vector with the entries to be included in the archive
	 * @throws IOException
	 */
	public void makeEar(String earName, Vector infos) throws IOException {
		// Only delegates to the inherited makeJarFromFiles with the same path and vector.
		makeJarFromFiles(earName, infos);
	}

	/**
	 * Reads the stream to its end one byte at a time through a BufferedInputStream, closes the
	 * streams and returns the collected bytes, or null for a null stream. The buffer is presized
	 * to available() when that exceeds 1, so a 300-byte file typically starts with 300 bytes of
	 * capacity. A value of 0 or 1 uses the default capacity, which grows as needed.
	 */
	private byte[] getBytes(InputStream is) throws IOException {
		if (is == null){
			return null;
		}
		byte[] buff = null;
		ByteArrayOutputStream b = null;
		if (is.available() > 1){
			b = new ByteArrayOutputStream(is.available());
		}else{
			b = new ByteArrayOutputStream();
		}
		BufferedInputStream bin = new BufferedInputStream(is);
		int read;
		while((read = bin.read()) != -1){
			b.write(read);
		}
		b.flush();
		b.close();
		bin.close();
		buff = b.toByteArray();
		is.close();
		return buff;
	}

}
