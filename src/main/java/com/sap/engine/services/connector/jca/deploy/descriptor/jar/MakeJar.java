/*
 * Writes a jar through the inherited makeJarFromFiles. As the extra-entries hook, it adds an empty
 * META-INF/MANIFEST.MF when the inherited hasManifest finds none among infoObjects.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.jar;

import com.sap.engine.lib.jar.DependenceJarUtils;
import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;

/**
 * ading META-INF/MANIFEST.MF if necessary
 */
public class MakeJar extends DependenceJarUtils {
	
	public void writeAdditionalEntries(JarOutputStream zip) throws IOException {
		byte[] buffer = null;
		JarEntry zEntry = null;
		CRC32 crc = null;
		try {
	      //adding MANIFEST - if not exists
	      if (!hasManifest(infoObjects)) {
	        try {
	          // The manifest entry has zero bytes. Its size and the CRC of the empty buffer (0)
	          // are set before putNextEntry so the entry header carries them.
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
	
	/**
	 * Reads the stream to its end one byte at a time through a buffer, sizing the output from
	 * available() when that reports more than one byte. It returns null for a null stream, and
	 * also when any exception is thrown, after logging it.
	 */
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
}
