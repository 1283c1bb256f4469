/*
 * Holds one file of a configuration: a name, a type byte, an owning cid and a status, plus content
 * given as a File or as an InputStream with an optional length. The public factory builds an entry
 * without content, marked as read from the database. The protected constructors build uncommitted
 * entries from a File or a stream, and all of them pass through the private constructor that
 * normalizes the type. Setting the committed status drops the File and stream references, and
 * m_typeAddOn is a separate flag byte whose bit 1 the merger sets or clears.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.frame.core.configuration.InvalidValueException;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

public class FileEntry implements Serializable {

  private static final long serialVersionUID = 4404554944156286039L;

  public static final int UNDEFINED_STREAM_LENGTH = -10; // this value means that there is no information about the length of the stream 
  public static final int STATUS_UNCOMMITED = 1;
  public static final int STATUS_COMMITED = 2;
  public static final int STATUS_ROLLED_BACK = 3;
  public static final int STATUS_READ_FROM_DB = 4;
  
  private String m_name = null;
  private File m_file = null;
  /**
   * Transient, so a deserialized entry never has a stream.
   */
  private transient InputStream m_in = null;
  private int m_streamLength = UNDEFINED_STREAM_LENGTH;
  private int m_status;  
  private byte m_type;
  private long m_cid;

  // flags of the file - currently only "link is final"
  private byte m_typeAddOn = 0;
    
  public final static int FILE_ADDON_STANDARD = 0;
  public final static int FILE_ADDON_LINK_IS_FINAL = 1;
  
  private final static int ALL_ALLOWED_FILEENTRY_FLAGS = 0x21;

  public static FileEntry createFileEntry(long cid, String name, int type) throws InvalidValueException {
    // A null or empty name is rejected; the File and stream constructors make their own null
    // checks.
    if (name == null || name.equals("")) {
      throw new InvalidValueException("kernel_1620", new Object[] {name});
    }
	return new FileEntry(cid, name, type, STATUS_READ_FROM_DB);
  }
  
  private FileEntry(long cid, String name, int type, int status) throws InvalidValueException {
    // Example: type 0x22 becomes 0x23 and the mask then leaves 0x21; type 0x02 on its own is
    // masked to 0.
    if ((type & 0x20) != 0) {
       type = type | 1; // flag 0x20 implies flag 0x1
    }       
    
    type = type & ALL_ALLOWED_FILEENTRY_FLAGS;    
    m_cid = cid;
    m_name = name;    
    m_type = ValueHelper.getFirstByteFromInt(type);
    m_status = status;  
  }
  
  protected FileEntry(long cid, File file, int type) throws InvalidValueException {
    // The name is still null after the private constructor, so a null file is reported with a null
    // name; otherwise the file's name is taken.
    this(cid, null, type, STATUS_UNCOMMITED);
    if (file == null) {
      throw new InvalidValueException("kernel_1620",
          new Object[] {m_name});
    }
    m_name = file.getName();
    m_file = file;
  }
  
  protected FileEntry(long cid, String name, File file, int type) throws InvalidValueException {
    // The file's name is replaced by the given name, which is not checked for null or empty here.
    this(cid, file, type);
    m_name = name;
  }
  
  protected FileEntry(long cid, String name, InputStream in, int type) throws InvalidValueException {
    this(cid, name, type, STATUS_UNCOMMITED);
    if (in == null) {
      throw new InvalidValueException("kernel_1620",
          new Object[] {name});
    }
    m_in = in;
  }
  
  protected FileEntry(long cid, String name, InputStream in, int streamLength, int type) throws InvalidValueException {
    this(cid, name, in, type);
    m_streamLength = streamLength;
  }
  
  public String getName() {
    return m_name;
  }

  public File getFile() {
    return m_file;
  }

  public InputStream getStream() {
    return m_in;
  }
  
  public int getStreamLength() {
    return m_streamLength;
  }

  public int getStatus() {
    return m_status;
  }
  
  public int getType() {
    return ValueHelper.getIntFromByte(m_type);
  }

  public int getTypeAddOn() {
    return ValueHelper.getIntFromByte(m_typeAddOn);
  }
  
  public void setTypeAddOn(byte typeAddOn) {
    m_typeAddOn = typeAddOn;
  }

  public long getCid() {
    return m_cid;
  }
  
  public void repairCID(long cid) {
    m_cid = cid;
  }
  
  public void setStatus(int status) {
    m_status = status;
    if (status == STATUS_COMMITED) { // unreference this file for GC
      m_file = null;
      m_in = null;
    }
  }
}
