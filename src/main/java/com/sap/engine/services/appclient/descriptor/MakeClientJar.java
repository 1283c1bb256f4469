/*
 * Builds a client jar on top of the inherited jar utilities: makeJar records the target name and
 * the InfoObject list, then has makeJarFromFiles write the files, refusing an empty list.
 * writeAdditionalEntries serialises the held descriptor into META-INF/application-client.xml and,
 * when toSave is set, into META-INF/appclient-j2ee-engine.xml, then adds an empty manifest when
 * the file list has none. Each XML document goes to a temp file, is read back into memory and is
 * stored uncompressed with its size and CRC. Without a descriptor from the constructor or
 * setDescriptor, only the manifest step can run.
 */
package com.sap.engine.services.appclient.descriptor;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationAdditionalDocument;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.appclient.exceptions.IOException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

import org.w3c.dom.Document;

/**
 *	This is utility class  to make client jar. 
 */

public class MakeClientJar  extends DependenceJarUtils {

	private static final Location LOCATION = Location.getLocation(MakeClientJar.class);
	
	/**
	 * Source for both XML entries; while it is null, writeAdditionalEntries writes no descriptor
	 * entries.
	 */
	ApplicationClientDescriptor clDescriptor = null;
	ApplicationClientDescriptor additionalDescriptor = null;
	String mappingXml = null;
	
		/** Creates a new instance of MakeClientJar */

	public MakeClientJar() {
		super();
	}
	public MakeClientJar(ApplicationClientDescriptor clDescriptor) {
		super();
		this.clDescriptor = clDescriptor;
	}
	public	void	setDescriptor(ApplicationClientDescriptor des) {
		this.clDescriptor=des;
	}

	public void writeAdditionalEntries(JarOutputStream zip) throws IOException {
		StandardDOMWriter writer = new StandardDOMWriter();
		J2EEApplicationDocument doc = new J2EEApplicationDocument();
		Document document = null;
		byte[] buff = null;
		ZipEntry zEntry = null;
		CRC32 crc = null;
		try {
			if (clDescriptor != null) {
				document = doc.loadDocument(clDescriptor);
				// Both descriptors go through uniquely named temp files in user.dir, so two builds
				// running at once in the same directory do not share a file.
				String tmpFileName = File.createTempFile("tmp_application_client", ".xml",
						new File(SystemProperties.getProperty("user.dir"))).getPath();
				File tmpFile = new File(tmpFileName);
				try {
					writer.write(document, tmpFileName, doc.getDTD(), "UTF-8");
				} catch (java.io.IOException ioex) {
					throw ioex;
				}
				zEntry = new ZipEntry("META-INF/application-client.xml");
				buff = getBytes(new FileInputStream(tmpFileName));
				if (buff != null) {
					// STORED entries must carry their size and CRC before putNextEntry, or the zip
					// stream rejects them; both are computed from the bytes read back.
					zEntry.setMethod(ZipEntry.STORED);
					zEntry.setSize(buff.length);
					crc = new CRC32();
					crc.update(buff);
					zEntry.setCrc(crc.getValue());
					zip.putNextEntry(zEntry);
					zip.write(buff, 0, buff.length);
					zip.closeEntry();
					tmpFile.delete();
				}
			} 
			writer = new StandardDOMWriter();
			J2EEApplicationAdditionalDocument addDoc = new J2EEApplicationAdditionalDocument();
			document = null;
			buff = null;
			zEntry = null;
			crc = null;
			if (clDescriptor != null) {
				document = addDoc.loadClientAdditionalElements(clDescriptor);
			
				// When toSave is false, no appclient-j2ee-engine.xml entry is written.
				if (addDoc.toSave) {
					String tmpFileName = File.createTempFile("tmp_application_add_client", ".xml",
							new File(SystemProperties.getProperty("user.dir"))).getPath();
					File tmpFile = new File(tmpFileName);
					try {
						writer.write(document, tmpFileName, doc.getDTD(), "UTF-8");
					} catch (IOException ioex) {
						throw ioex;
					}
					zEntry = new ZipEntry("META-INF/appclient-j2ee-engine.xml");
					buff = getBytes(new FileInputStream(tmpFileName));
					if (buff != null) {
						zEntry.setMethod(ZipEntry.STORED);
						zEntry.setSize(buff.length);
						crc = new CRC32();
						crc.update(buff);
						zEntry.setCrc(crc.getValue());
						zip.putNextEntry(zEntry);
						zip.write(buff, 0, buff.length);
						zip.closeEntry();
						tmpFile.delete();
					}
				}			
			}
			// hasManifest is asked about the inherited infoObjects list, so a manifest supplied
			// among the files is not written twice.
			if(! hasManifest(infoObjects)) {
				/* write an empty manifest when none is supplied */
					zEntry = new ZipEntry("META-INF/manifest.mf");
					// No method is set, so the stream's default method applies; size 0 and the CRC
					// of an empty buffer are given explicitly.
					zEntry.setSize(0);
					crc = new CRC32();
					buff = new byte[0];
					crc.update(buff);
					zEntry.setCrc(crc.getValue());
					zip.putNextEntry(zEntry);
					zip.write(buff, 0, buff.length);
					zip.closeEntry();
			}
		} catch (java.io.IOException ex) {
			// Failures from the DOM writer, the temp files or the zip stream all become
			// appclient_0110.
			throw new IOException("appclient_0110",  ex);
		}
	}
		
    public void makeJar(String fileName, Vector infoObjects) throws IOException {
		setJarFile(fileName);
		setInfoObjects(infoObjects);
		// A null or empty list is refused with appclient_0111 before anything is written, although
		// setJarFile and setInfoObjects have already run by then.
		if ((infoObjects != null) && (! infoObjects.isEmpty())) {
			try {
				this.makeJarFromFiles(fileName, infoObjects);
			} catch (java.io.IOException ex) {
				IOException ioex = new IOException("appclient_0112",fileName , ex);
				ioex.log();
				throw ioex;
			}
		} else {
			throw new IOException("appclient_0111",  fileName);
		}

    }
	
	/**
	 * Copies the stream into memory byte by byte and closes it. Returns null for a null stream, or
	 * when reading fails before the copy finishes, in which case the error is traced and the
	 * caller writes no entry.
	 */
	private byte[] getBytes(InputStream in) {
            if (in == null) {
                return null;
            }
			int inByte;
            byte[] result = null;
            ByteArrayOutputStream bos = null;

			try {	
				// available() only sets the starting buffer size; the loop reads to end of stream
				// either way.
				if (in.available() > 1) {
					bos = new ByteArrayOutputStream(in.available());
				} else {
					bos = new ByteArrayOutputStream();
				}
		        BufferedInputStream bin = new BufferedInputStream(in);
				
				while ((inByte = bin.read()) != -1) {
					bos.write(inByte);
				}
				bos.flush();
				bos.close();
				bin.close();
				result = bos.toByteArray();
				in.close();
			} catch (Exception exc) {
	 			LOCATION.traceThrowableT(Severity.ERROR, "Error reading input stream. " , exc) ;
			}
        	return result;
		}
}
