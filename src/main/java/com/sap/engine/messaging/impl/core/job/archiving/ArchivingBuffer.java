package com.sap.engine.messaging.impl.core.job.archiving;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface for archiving buffers. 
 * 
 */
public interface ArchivingBuffer {

  /**
   * Method to append a byte array to the buffer. The variant of the archiving data varies between the implementations 
   * of byte buffer or character buffer.
   * 
   * @param  binXmlBytes The byte XML array which will be appended to the buffer
   * @return A chained ArchivingBuffer object for further append operations
   * @throws IOException thrown in the case of I/O errors
   */
	public ArchivingBuffer append ( byte[] binXmlBytes ) throws IOException;
  
	/**
	 * Method to append a String object to the buffer. The character data is handled with an UTF-8 encoding. The variant of
	 * the archiving data varies between the implementations of byte buffer or character buffer.
	 * 
	 * @param  strXml The XML String object which will be appended to the buffer
	 * @return A chained ArchivingBuffer object for further append operations
	 * @throws IOException thrown in the case of I/O errors
	 */
	public ArchivingBuffer append ( String strXml ) throws IOException;
	
	/**
	 * Returns the appended data length.
	 * 
	 * @return The length value
	 */
	public int length ();
	
	/**
	 * Returns an InputStream object implementation which provides an interface to read the XML archiving data irrespective
	 * if the buffer implementation was using a character or a byte array buffer.
	 * 
	 * @return InputStream object implementation related to the actual buffer implementation variant
	 */
	public InputStream getInputStream ();
	
}
