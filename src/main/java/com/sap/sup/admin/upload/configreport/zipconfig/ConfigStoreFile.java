package com.sap.sup.admin.upload.configreport.zipconfig;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Internal object with all information about a J2EE configstore file.
 */
public class ConfigStoreFile{

	public final static int J2EE_CONFIGSTORE = 0;
	public final static int CM_CONFIGSTORE = 1;
	
  /**
   * the names of the global dispatcher and server instances.
   */
  public static String INSTANCE_GLOBAL_DISPATCHER = "GlobalDispatcher";
  public static String INSTANCE_GLOBAL_SERVER = "GlobalServer";
  public static String pathSeparator = "/";

  public static final int NOT_DEFINED = 0;
  public static final int XML = 1;
  public static final int PROPERTIES = 2;
  public static final int TXT = 3;


  /**
   * Creates a new <code>ConfigStoreFile</code> object.
   */
  public ConfigStoreFile() {
	super();
  }

    
  /**
   * Creates a new<code>ConfigStoreFile</code> object..
   * @param aCs_instance aJ2EE instance this config file belongs.
   * @param aCs_instance_id the node id, if exist
   * @param aCs_path the path of the config file.
   * @param aCs_filename the filename of the config file.
   * @param aCs_date the creation timestamp of the config file.
   */
  public ConfigStoreFile(String aCs_instance,
                         String aCs_instance_id,
                         String aCs_path,
                         String aCs_filename,
                         long aCs_date) {
	super();
	this._cs_instance = aCs_instance;
	this._cs_instance_id = aCs_instance_id;
	this._cs_filepath = aCs_path;
	this._cs_filename = aCs_filename;
	this._cs_date = aCs_date;
  }
    
  private String _cs_instance = null;
  private String _cs_instance_id = null;
  private String _cs_filepath = null;
  private String _cs_filename = null;
  /**
   * Stays 0 when built with the no-argument constructor, which formats as the epoch rather than
   * null.
   */
  private long _cs_date = 0;
  private StringBuffer _cs_content = null;

    
  /**
   * Return the full path of the config file.
   * @return full path of config file.
   */
  public String getFullPath(){
	// A null path or filename appears as the text "null" in the result.
	return getFilePath()+pathSeparator+getFileName();
  }
    
  /**
   * Return the groupe name (J2EE instance group (cluster) name
   * of the config file.
   * @return group or cluster name.
   */
  public String getInstance() {
	return _cs_instance;
  }
    
  /**
   * Return the unique group instance id of the config file.
   * @return instance id of group / cluster.
   */
  public String getInstanceID() {
	return _cs_instance_id;
  }

  /**
   * Return the path of the config file without filename.
   * @return full path without filename.
   */
  public String getFilePath() {
	return _cs_filepath;
  }
    
  /**
   * Return the filename of the config file.
   * @return filename without path.
   */
  public String getFileName() {
	return _cs_filename;
  }
    
  /**
   * Return the timestamp of the config file when created.
   * @return timestamp of the config file.
   */
  public String getFileDate() {
	return getTimestamp(_cs_date);
  }
    
  /**
   * Set the content of the config file.
   */
  public void setFileContent(StringBuffer aBuffer) {
	_cs_content = aBuffer;
  }

  /**
   * return the content of the config file.
   */
  public StringBuffer getFileContent() {
	return _cs_content;
  }

  /**
   * CM files need no instance name, while every other type also requires one; getFileDate always
   * returns text, so that check never rejects a file.
   */
  public boolean isValid(int aConfigStoreType) {

      switch (aConfigStoreType) {
          case CM_CONFIGSTORE: {
              if (getFileContent() == null || 
                  getFileName()    == null || 
                  getFileDate()    == null) {
                  return false;
              }
              break;
          }
          default: {
              if (getFileContent() == null || 
                  getInstance()    == null || 
                  getFileName()    == null || 
                  getFileDate()    == null) {
                    return false;
              }
              break;
          }
      }
      return true;
  }

  /**
   * return the type of the config file.
   */
  public int getFileType() {

      // Extension matching ignores case; "a.XML" yields XML, and names without a dot yield
      // NOT_DEFINED.
      String fileExt = getFileExt();
      if (fileExt == null) return NOT_DEFINED;

      if (fileExt.equalsIgnoreCase("txt")) {
          return TXT;
      }
      if (fileExt.equalsIgnoreCase("xml")) {
          return XML;
      }
      if (fileExt.equalsIgnoreCase("properties")) {
          return PROPERTIES;
      }
      return NOT_DEFINED;
  }


  private String getFileExt() {

      if (getFileName() == null) return null;
      // Uses the last dot, so "x.tar.xml" gives "xml"; a trailing dot gives an empty extension,
      // which maps to NOT_DEFINED.
      int firstPointSep = getFileName().lastIndexOf(".");
      if(firstPointSep == -1) return null;
      String fileExt = (getFileName().substring(firstPointSep + 1));

      return fileExt;
  }

  /**
   * Return a short description of the config file.
   */
  public String toString() {

	  StringBuffer buffer = new StringBuffer();

      buffer.append("ConfigStoreFile["+getInstance()+","+getInstanceID()+","+getFilePath()+","+getFileName()+","+getFileType()+"]");

	  return buffer.toString();
  }


  /**
   * return the system timestamp in human readable form.
   * @param aTime specific system time in milliseconds.
   */
  private String getTimestamp(long aTime) {

    // The timestamp is formatted in the default time zone of the JVM.
    java.sql.Date date = new java.sql.Date(aTime);
	SimpleDateFormat fmt = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
    return fmt.format(date);
  }


}
