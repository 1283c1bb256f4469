package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.FileEntry;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.HashInputStream;
import com.sap.sql.NativeSQLAccess;
import com.sap.sql.jdbc.direct.DirectConnection;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DBAccessDefault implements DBAccess {

  protected static String CONFIG_TABLE   = "\"J2EE_CONFIG\"";
  protected static String ENTRY_TABLE    = "\"J2EE_CONFIGENTRY\"";
  protected static String KEY_TABLE      = "\"J2EE_KEYSEQUENCE\"";

  protected static String PATH           = "CPATH";
  protected static String LINKEDPATH     = "LINKEDCPATH";
  protected static String PACID          = "PARENTCID";
  protected static String CACHEMODE      = "CACHEMODE";
  protected static String CTYPE          = "CTYPE";

  /**
   * This is the number of leading path characters kept in PATHPREFIX. addInsertConfig and
   * getSubtreeKeys must both use it.
   */
  protected static int     PREFIX_LENGTH = 84;

  protected static String KEYCID         = "CID";
  protected static String NAME           = "NAME";
  protected static String NAMEHASH       = "NAMEHASH";
  protected static String TYPE           = "DTYPE";
  protected static String VINT           = "VBIGINT";
  protected static String VDOUBLE        = "VDOUBLE";
  protected static String VSTR           = "VSTR";
  protected static String VBYTES         = "VBYTES";
  protected static String FBLOB          = "FBLOB";
  protected static String FILEFLAG       = "ISFILE";

  protected static String SEQUENCE_ID = "SEQUENCE_ID";
  
  protected static String	PATH_QUOTE         	= "\"CPATH\"";
  protected static String	LINKED_PATH_QUOTE   = "\"LINKEDCPATH\"";
  protected static String	PHASH_QUOTE         = "\"PATHHASH\"";
  protected static String	PACID_QUOTE         = "\"PARENTCID\"";
  protected static String	CACHEMODE_QUOTE     = "\"CACHEMODE\"";
  protected static String	PREFIX_QUOTE        = "\"PATHPREFIX\"";
  protected static String	CTYPE_QUOTE         = "\"CTYPE\"";
  protected static String	KEYCID_QUOTE        = "\"CID\"";
  protected static String	NAME_QUOTE          = "\"NAME\"";
  protected static String	NAMEHASH_QUOTE      = "\"NAMEHASH\"";
  protected static String	TYPE_QUOTE          = "\"DTYPE\"";
  protected static String	VINT_QUOTE          = "\"VBIGINT\"";
  protected static String	VDOUBLE_QUOTE       = "\"VDOUBLE\"";
  protected static String	VSTR_QUOTE          = "\"VSTR\"";
  protected static String	VBYTES_QUOTE        = "\"VBYTES\"";
  protected static String	FBLOB_QUOTE         = "\"FBLOB\"";
  protected static String	FILEFLAG_QUOTE      = "\"ISFILE\"";
  protected static String SEQUENCE_ID_QUOTE   = "\"SEQUENCE_ID\"";
  protected static String INC_VALUE_QUOTE     = "\"INC_VALUE\"";

  /**
   * These are the values of the ISFILE column. 0 means a normal entry, 2 an internal entry and 1 a
   * file.
   */
  protected static int FLAG_ENTRY_VALUE = 0;
  protected static int FLAG_ENTRY_VALUE_INTERNAL = 2;
  protected static int FLAG_FILE_VALUE = 1;

  protected static String SEARCH_ENTRIES          = null;
  protected static String HIERARCHY_MODIFICATION_TS = null;
  
  // config statements
  protected static String INSERT_CONFIG           = null;
  protected static String UPDATE_CONFIG           = null;
  protected static String DELETE_CONFIG           = null;
  protected static String SELECT_SUBCONFIGS       = null;
  protected static String SELECT_SUBCONFIG_TREE   = null;
  protected static String SELECT_ALL              = null;
  protected static String SELECT_CONFIGMETADATA_PATH    = null;
  protected static String SELECT_CONFIGMETADATA_CID     = null;
  protected static String SELECT_ALL_DERIVED_CONFIGS_PATH = null;

  // entry statements
  protected static String INSERT_ENTRY            = null;
  protected static String INSERT_LARGE_ENTRY      = null;
  protected static String UPDATE_ENTRY            = null;
  protected static String UPDATE_LARGE_ENTRY      = null;
  protected static String DELETE_ENTRY            = null;
  protected static String DELETE_ENTRIES          = null;
  protected static String DELETE_ALL_ENTRIES      = null;
  protected static String SELECT_ALL_CONFIG_ENTRIES   = null;
  protected static String SELECT_ALL_SECURE_FILE_ENTRIES  = null;
  protected static String SELECT_ENTRY            = null;
  protected static String SELECT_ENTRIES          = null;
  protected static String SELECT_ENTRIES_FILES    = null;

  protected static String CHECK_ENTRY             = null;

  // file statements
  protected static String INSERT_FILE             = null;
  protected static String UPDATE_FILE             = null;
  protected static String DELETE_FILE             = null;
  protected static String DELETE_FILES            = null;
  protected static String SELECT_FILE             = null;

  // generic statements
  protected static String SELECT_NAMES            = null;
  
  // sequence statements
  protected static String SELECT_KEYGEN = null;
  protected static String UPDATE_KEYGEN = null;
  protected static String INSERT_KEYGEN = null;
  protected PreparedStatement m_searchEntries = null;
  protected PreparedStatement m_getHierachyModificationTS = null;
  
  // config prepared statements
  protected PreparedStatement m_insertConfig           = null;
  protected PreparedStatement m_updateConfig           = null;
  protected PreparedStatement m_deleteConfig           = null;
  protected PreparedStatement m_selectSubConfigs       = null;
  protected PreparedStatement m_selectSubConfigTree   = null;
  protected PreparedStatement m_selectAllConfigs       = null;
  protected PreparedStatement m_selectConfigMetaData_CID       = null;
  protected PreparedStatement m_selectConfigMetaData_Path      = null;
  protected PreparedStatement m_selectAllDerivedConfigsPath  = null;
  

  // entry prepared statements
  protected PreparedStatement m_insertEntry            = null;
  protected PreparedStatement m_updateEntry            = null;
  protected PreparedStatement m_deleteEntry            = null;
  protected PreparedStatement m_deleteEntries          = null;
  protected PreparedStatement m_deleteAllEntries          = null;
  protected PreparedStatement m_selectEntry            = null;
  protected PreparedStatement m_selectEntries          = null;

  protected PreparedStatement m_checkEntry             = null;

  // file prepared statements
  protected PreparedStatement m_insertFile             = null;
  protected PreparedStatement m_updateFile             = null;
  protected PreparedStatement m_deleteFile             = null;
  protected PreparedStatement m_deleteFiles            = null;

  // generic prepared statements
  protected PreparedStatement m_selectNames            = null;
  protected PreparedStatement m_selectFile             = null;
  protected PreparedStatement m_selectEntriesFiles     = null;
  protected PreparedStatement m_selectKey              = null;
  protected PreparedStatement m_updateKey              = null;

  protected Connection        m_conn					= null;
  /**
   * Streams shorter than this many bytes are buffered in memory by getInputStreamLength. Longer
   * ones go to a temporary file.
   */
  protected final static int MAX_BYTEARRAY_SIZE	= 10000;

  // attributes for handling streams
  protected int                m_tempFileCounter   = 0;
  protected File               m_tempFileFolder    = null;
  /**
   * These streams must stay open until their batches have run. cleanUpFiles closes them on commit,
   * rollback or close.
   */
  protected List<InputStream>  m_fileStreams       = new ArrayList<InputStream>();
  protected ResultSet          m_fileResultSet     = null;
  
  private int                 m_deleteEntriesNum    = 0;
  private int                 m_deleteAllEntriesNum = 0;
  private int                 m_deleteFilesNum      = 0;
  private int                 m_deleteConfigNum     = 0;
  private int                 m_insertConfigNum     = 0;
  private int                 m_updateConfigNum     = 0;
  private int                 m_insertEntryNum      = 0;
  private int                 m_updateEntryNum      = 0;
  private int                 m_deleteEntryNum      = 0;
  private int                 m_insertFileNum       = 0;
  private int                 m_updateFileNum       = 0;
  private int                 m_deleteFileNum       = 0;
  
  int maxFiles;
  int maxEntries;
  int maxStatements;
  
  private static final Location LOCATION =
      Location.getLocation(DBAccessDefault.class.getName(),
      "kernel.sda",
      "BC-JAS-COR");

  /**
   * This must run before init, which prepares the statement strings built here. A null element
   * keeps the default table name, and the array needs at least three elements.
   */
  public static void buildStatements(String[] tableNames) {
    if(tableNames[0] != null) {
      CONFIG_TABLE = quoteTableName(tableNames[0]);
    }
    if(tableNames[1] != null) {
      ENTRY_TABLE = quoteTableName(tableNames[1]);
    }
    if(tableNames[2] != null) {
      KEY_TABLE = quoteTableName(tableNames[2]);
    }
    
    // build used statements using the table names
    SEARCH_ENTRIES = "SELECT \"A\"." + PATH_QUOTE + " FROM " + CONFIG_TABLE + " \"A\", " + ENTRY_TABLE + " \"B\" " +
      "WHERE \"B\"." + KEYCID_QUOTE + "=\"A\"." + KEYCID_QUOTE + " " +
      "AND (\"B\"." + NAMEHASH_QUOTE + " = ? OR \"B\"." + NAMEHASH_QUOTE + " = ?) " +
      "AND \"B\"." + FILEFLAG_QUOTE + " =? " +
      "AND (\"B\"."+NAME_QUOTE+"=? OR \"B\"." + NAME_QUOTE + "=?) " +
      "AND (\"A\"." + PATH_QUOTE + " LIKE ? ESCAPE '#' or \"A\"." + PATH_QUOTE + " = ?)";
    
    HIERARCHY_MODIFICATION_TS = "SELECT MAX(\"A\"." + VINT_QUOTE + ") FROM " + ENTRY_TABLE +" \"A\", " + CONFIG_TABLE + " \"B\" " +
      "WHERE \"A\"." + KEYCID_QUOTE + "=\"B\"." + KEYCID_QUOTE + " " +
      "AND \"A\"." + NAMEHASH_QUOTE + " = "+"CFG_MODIFICATION_TS".hashCode()+" " +
      "AND \"A\"." + FILEFLAG_QUOTE + " = 2 " +
      "AND (\"B\"." + PATH_QUOTE + " LIKE ? ESCAPE '#' OR \"B\"." + PATH_QUOTE + " = ?)";

    // statements on config table
    //  INSERT_CONFIG(CID:long, PACID:long, PATH:String, LINKEDPATH:String, PHASH:int, CACHEMODE:int, PREFIX:String, TYPE:int) 
    INSERT_CONFIG = "INSERT INTO " + CONFIG_TABLE + "(" 
    	+KEYCID_QUOTE+
    	","+PACID_QUOTE+
    	","+PATH_QUOTE+
    	","+LINKED_PATH_QUOTE+
    	","+PHASH_QUOTE+
    	","+CACHEMODE_QUOTE+
    	","+PREFIX_QUOTE+
    	","+CTYPE_QUOTE+")"+
    	" VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    
    //  UPDATE_CONFIG(CACHE_MODE:int, TYPE:int, LINKEDPATH:String, WHERE: CID:long) 
    UPDATE_CONFIG = "UPDATE " + CONFIG_TABLE + " SET "
    	+CACHEMODE_QUOTE +" = ?, "
    	+CTYPE_QUOTE +" = ?, "
    	+LINKED_PATH_QUOTE+" = ?  "
    	+"WHERE "+KEYCID_QUOTE+" = ?";

    //  DELETE_CONFIG(CID:long) 
    DELETE_CONFIG = "DELETE FROM " + CONFIG_TABLE + 
    	" WHERE " + KEYCID_QUOTE + " = ?";

    //  SELECT_SUBCONFIGS(CID:long) 
    SELECT_SUBCONFIGS = "SELECT "+PATH_QUOTE+","+LINKED_PATH_QUOTE+","+KEYCID_QUOTE+","+CACHEMODE_QUOTE+","+CTYPE_QUOTE+" FROM " + CONFIG_TABLE + " WHERE " + PACID_QUOTE + " = ?";

    //  SELECT_SUBCONFIG_TREE(PREFIX:String) 
    SELECT_SUBCONFIG_TREE = "SELECT "+KEYCID_QUOTE+","+PATH_QUOTE+" FROM " + CONFIG_TABLE + " WHERE " + PREFIX_QUOTE + " LIKE ? ESCAPE '#'";

    //  SELECT_ALL() 
    SELECT_ALL = "SELECT "+PATH_QUOTE+","+LINKED_PATH_QUOTE+","+KEYCID_QUOTE+","+CACHEMODE_QUOTE+","+CTYPE_QUOTE+" FROM " + CONFIG_TABLE;

    //  SELECT_CONFIG_BY_PATH(PHASH:int)
    SELECT_CONFIGMETADATA_PATH = "SELECT "+PATH_QUOTE+","+LINKED_PATH_QUOTE+","+
    	KEYCID_QUOTE+","+PACID_QUOTE+","+CACHEMODE_QUOTE+","+CTYPE_QUOTE+" FROM " +
    	CONFIG_TABLE + " WHERE " + PHASH_QUOTE + " = ?";
    
    //  SELECT_CONFIG_BY_CID(CID:long) 
    SELECT_CONFIGMETADATA_CID = "SELECT "+PATH_QUOTE+","+LINKED_PATH_QUOTE+","+PACID_QUOTE+","+
    	CACHEMODE_QUOTE+","+CTYPE_QUOTE+" FROM " + CONFIG_TABLE + 
    	" WHERE " + KEYCID_QUOTE + " = ?";
    
    //  SELECT_ALL_DERIVED_CONFIGS_PATH() 
    SELECT_ALL_DERIVED_CONFIGS_PATH = "SELECT "+PATH_QUOTE+","+LINKED_PATH_QUOTE+" FROM " + CONFIG_TABLE + " WHERE "+
    CTYPE_QUOTE+" = "+2+" OR "+CTYPE_QUOTE+" = "+3+" OR "+CTYPE_QUOTE+" = "+18+" OR "+CTYPE_QUOTE+" = "+19+" OR "
        +CTYPE_QUOTE+" = "+34+" OR "+CTYPE_QUOTE+" = "+35+" OR "+CTYPE_QUOTE+" = "+50+" OR "+CTYPE_QUOTE+" = "+51;

    // statements on entry table
    //   INSERT_ENTRY (CID:long, NAMEHASH:int, NAME:String, TYPE:int, VINT:long, VDOUBLE:double, VSTR:String, VBYTES:byte[], FBLOB:blob, ISFILE:int(0 for entries))
    INSERT_ENTRY = "INSERT INTO " + ENTRY_TABLE + "(" 
	+KEYCID_QUOTE+
	","+NAMEHASH_QUOTE+
	","+NAME_QUOTE+
	","+TYPE_QUOTE+
	","+VINT_QUOTE+
	","+VDOUBLE_QUOTE+
	","+VSTR_QUOTE+
	","+VBYTES_QUOTE+
	","+FBLOB_QUOTE+
	","+FILEFLAG_QUOTE+")"+
	" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    //  UPDATE_ENTRY(TYPE:integer, VINT:long, VDOUBLE:double, VSTR:String, VBYTES:byte[], FBLOB:blob, WHERE: CID:long, NAMEHASH:int, NAME:String, ISFILE:int) 
    UPDATE_ENTRY = "UPDATE " + ENTRY_TABLE + " SET "
	+TYPE_QUOTE+" = ?, "
	+VINT_QUOTE+" = ?, "
	+VDOUBLE_QUOTE+" = ?, "
	+VSTR_QUOTE+" = ?, "
	+VBYTES_QUOTE+" = ?, "
	+FBLOB_QUOTE+" = ? "+
	" WHERE "+KEYCID_QUOTE+" = ? AND "+NAMEHASH_QUOTE+" = ? AND "+NAME_QUOTE+" = ? AND "+FILEFLAG_QUOTE+" = ?";

    //  DELETE_ENTRY(CID:long, NAMEHASH:int, NAME:String, ISFILE:int) 
    DELETE_ENTRY = "DELETE FROM " + ENTRY_TABLE + " WHERE " + KEYCID_QUOTE + " = ? AND " + NAMEHASH_QUOTE + " = ? AND " + NAME_QUOTE + " = ? AND " + FILEFLAG_QUOTE + " = ?";

    //  DELETE_ENTRIES(CID:long, ISFILE:int) 
    DELETE_ENTRIES = "DELETE FROM " + ENTRY_TABLE + " WHERE " + KEYCID_QUOTE + " = ? AND " + FILEFLAG_QUOTE + " = ?";

    //  DELETE_ALL_ENTRIES(CID:long) 
    DELETE_ALL_ENTRIES = "DELETE FROM " + ENTRY_TABLE + " WHERE " + KEYCID_QUOTE + " = ?";
    
    //  SELECT_ALL_CONFIG_ENTRIES() 
    SELECT_ALL_CONFIG_ENTRIES = "SELECT "+KEYCID_QUOTE+","+NAMEHASH_QUOTE+","
        +FILEFLAG_QUOTE+","+TYPE_QUOTE+","+VBYTES_QUOTE+","+FBLOB_QUOTE+","+NAME_QUOTE+","+VINT_QUOTE
        +" FROM "+ENTRY_TABLE
    + " WHERE " + FILEFLAG_QUOTE + " = 0";
    
    //  SELECT_ALL_SECURE_FILE_ENTRIES() 
    SELECT_ALL_SECURE_FILE_ENTRIES = "SELECT "+KEYCID_QUOTE+","+NAMEHASH_QUOTE+","
    +FILEFLAG_QUOTE+","+TYPE_QUOTE+","
    +FBLOB_QUOTE+","+NAME_QUOTE
    +" FROM "+ENTRY_TABLE
    + " WHERE " + FILEFLAG_QUOTE + " = 1"
    + " AND ("+TYPE_QUOTE+" = " + 1 + " OR "+TYPE_QUOTE+" = " + 33 + ")";

    //  SELECT_ENTRY(CID:long, NAMEHASH:int, NAME:String) 
    SELECT_ENTRY = "SELECT "+NAME_QUOTE+","+TYPE_QUOTE+","+VINT_QUOTE+","+VDOUBLE_QUOTE+","+VSTR_QUOTE+","+VBYTES_QUOTE+
	" FROM "+ENTRY_TABLE+
	" WHERE "+KEYCID_QUOTE+" = ? AND "+NAMEHASH_QUOTE+" = ? AND "+NAME_QUOTE+" = ? AND "+FILEFLAG_QUOTE+" = 0";

    //  SELECT_ENTRIES(CID:long, ISFILE:int) 
    SELECT_ENTRIES = "SELECT "+NAME_QUOTE+","+TYPE_QUOTE+","+VINT_QUOTE+","+VDOUBLE_QUOTE+","+VSTR_QUOTE+","+VBYTES_QUOTE+
	" FROM "+ENTRY_TABLE+
	" WHERE "+KEYCID_QUOTE+" = ? AND "+FILEFLAG_QUOTE+" = ?";

    //  SELECT_ENTRIES_FILES(CID:long) 
    SELECT_ENTRIES_FILES = "SELECT "+NAME_QUOTE+","+FILEFLAG_QUOTE+","+TYPE_QUOTE+","+
	VINT_QUOTE+","+VDOUBLE_QUOTE+","+VSTR_QUOTE+","+VBYTES_QUOTE+" FROM "+ENTRY_TABLE+
	" WHERE "+KEYCID_QUOTE+" = ?";

    //  CHECK_ENTRY(CID:long, NAMEHASH:int, NAME:String)
    CHECK_ENTRY = "SELECT "+KEYCID_QUOTE+" FROM "+ENTRY_TABLE+" WHERE "+KEYCID_QUOTE+" = ? AND "+NAMEHASH_QUOTE+" = ? AND "+NAME_QUOTE+" = ? AND "+FILEFLAG_QUOTE+" = 0";


    // statements on entry table (files)
    // INSERT_FILE(CID:long, NAMEHASH:int, NAME:String, TYPE:int, FBLOB:blob)
    INSERT_FILE = "INSERT INTO " + ENTRY_TABLE + "(" 
	+KEYCID_QUOTE+
	","+NAMEHASH_QUOTE+
	","+NAME_QUOTE+
	","+TYPE_QUOTE+
	","+FBLOB_QUOTE+
	","+FILEFLAG_QUOTE+")"+
	" VALUES(?, ?, ?, ?, ?, 1)";


    // UPDATE_FILE(FBLOB:blob, TYPE:int, CID:long, NAMEHASH:int, NAME:String) 
    UPDATE_FILE = "UPDATE " + ENTRY_TABLE + " SET "
	+FBLOB_QUOTE+" = ?, "
	+TYPE_QUOTE+" = ?"+ 
	" WHERE "+KEYCID_QUOTE+" = ? AND "+NAMEHASH_QUOTE+" = ? AND "+NAME_QUOTE+" = ? AND "+FILEFLAG_QUOTE+" = 1";

    // DELETE_FILE(CID:long, NAMEHASH:int, NAME:String)
    DELETE_FILE = "DELETE FROM " + ENTRY_TABLE + " WHERE " + KEYCID_QUOTE + " = ? AND " + NAMEHASH_QUOTE + " = ? AND " + NAME_QUOTE + " = ? AND " + FILEFLAG_QUOTE + " = 1";

    // DELETE_FILES(CID:long)
    DELETE_FILES = "DELETE FROM " + ENTRY_TABLE + " WHERE " + KEYCID_QUOTE + " = ? AND " + FILEFLAG_QUOTE + " = 1";

    // SELECT_FILE(CID:long, NAMEHASH:int, NAME:String, ISFILE:int)
    SELECT_FILE = "SELECT " + FBLOB_QUOTE + " FROM " + ENTRY_TABLE + " WHERE " + KEYCID_QUOTE + " = ? AND " + NAMEHASH_QUOTE + " = ? AND " + NAME_QUOTE + " = ? AND " + FILEFLAG_QUOTE + " = ?";

    // SELECT_NAMES(CID:long, ISFILE:int) 
    SELECT_NAMES = "SELECT "+ NAME_QUOTE + "," + TYPE_QUOTE + " FROM "+ENTRY_TABLE +
	" WHERE "+KEYCID_QUOTE+" = ? AND "+FILEFLAG_QUOTE+" = ?";

    SELECT_KEYGEN = "SELECT "+ INC_VALUE_QUOTE+" FROM "+KEY_TABLE+
	" WHERE "+SEQUENCE_ID_QUOTE+" = ?";

    // The old value in the WHERE clause makes the update conditional. It changes a row only if
    // nobody changed the value since it was read.
    UPDATE_KEYGEN = "UPDATE " + KEY_TABLE + " SET "
	+INC_VALUE_QUOTE+" = ?"+ 
	" WHERE "+SEQUENCE_ID_QUOTE+" = ? AND "+INC_VALUE_QUOTE+" = ?";

    // The VALUES list is left open on purpose. insertInitialKey appends the two numbers and the
    // closing parenthesis.
    INSERT_KEYGEN = "INSERT INTO " + KEY_TABLE + "(" 
	+SEQUENCE_ID_QUOTE+
	","+INC_VALUE_QUOTE+")"+
	" VALUES(";
  }

  /**  this method should add platform specific build statements */
  public static void buildPlatformSpecificStatements() {
  }

  /**
   *  Wraps table names in "". 
   *  Names containing single or double quotes are rejected.
   */
  private static String quoteTableName(final String tableName) {
    // Table names are concatenated straight into SQL text, so any quote character is refused.
    if(tableName.contains("'") || tableName.contains("\"")) {
      throw new IllegalArgumentException("Table name [" + tableName + "] cannot contain single or double quote characters");
    }
    String tableNameQuoted = tableName;
    // Any double quote is rejected above, so both enclosing quotes are always added. For example,
    // MY_TAB becomes "MY_TAB".
    if(!tableName.startsWith("\"")) {
      tableNameQuoted = "\"" + tableNameQuoted;
    }
    if(!tableName.endsWith("\"")) {
      tableNameQuoted = tableNameQuoted + "\"";
    }
    return tableNameQuoted;
  }

  public void init(Connection conn, DBConnectionPool connPool) throws SQLException {

    m_conn = conn;
    
    // A DirectConnection is prepared through the standard JDBC call. Any other connection gets
    // native statements, so the quoted identifiers and LIKE ... ESCAPE text are passed as written.
    if(m_conn instanceof DirectConnection) {
      // config statements
      m_insertConfig           = m_conn.prepareStatement(INSERT_CONFIG);
      m_updateConfig           = m_conn.prepareStatement(UPDATE_CONFIG);
      m_deleteConfig           = m_conn.prepareStatement(DELETE_CONFIG);
      m_selectSubConfigs       = m_conn.prepareStatement(SELECT_SUBCONFIGS);
      m_selectSubConfigTree    = m_conn.prepareStatement(SELECT_SUBCONFIG_TREE);
      m_selectAllConfigs       = m_conn.prepareStatement(SELECT_ALL);
      m_selectConfigMetaData_CID    = m_conn.prepareStatement(SELECT_CONFIGMETADATA_CID);
      m_selectConfigMetaData_Path   = m_conn.prepareStatement(SELECT_CONFIGMETADATA_PATH);
      m_selectAllDerivedConfigsPath = m_conn.prepareStatement(SELECT_ALL_DERIVED_CONFIGS_PATH);
  
      // entry statements
      m_insertEntry            = m_conn.prepareStatement(INSERT_ENTRY);
      m_updateEntry            = m_conn.prepareStatement(UPDATE_ENTRY);
      m_deleteEntry            = m_conn.prepareStatement(DELETE_ENTRY);
      m_deleteEntries          = m_conn.prepareStatement(DELETE_ENTRIES);
      m_deleteAllEntries       = m_conn.prepareStatement(DELETE_ALL_ENTRIES);
      m_selectEntry            = m_conn.prepareStatement(SELECT_ENTRY);
      m_selectEntries          = m_conn.prepareStatement(SELECT_ENTRIES);
      m_selectEntriesFiles     = m_conn.prepareStatement(SELECT_ENTRIES_FILES);
      m_selectNames            = m_conn.prepareStatement(SELECT_NAMES);
      m_checkEntry             = m_conn.prepareStatement(CHECK_ENTRY);
  
      // file statements
      m_insertFile             = m_conn.prepareStatement(INSERT_FILE);
      m_updateFile             = m_conn.prepareStatement(UPDATE_FILE);
      m_deleteFile             = m_conn.prepareStatement(DELETE_FILE);
      m_deleteFiles            = m_conn.prepareStatement(DELETE_FILES);
      m_selectFile             = m_conn.prepareStatement(SELECT_FILE);
      
      // key statements
      m_selectKey              = m_conn.prepareStatement(SELECT_KEYGEN);
      m_updateKey              = m_conn.prepareStatement(UPDATE_KEYGEN);
    } else {
      // config statements - native sql
      m_insertConfig           = NativeSQLAccess.prepareNativeStatement(m_conn, INSERT_CONFIG);
      m_updateConfig           = NativeSQLAccess.prepareNativeStatement(m_conn, UPDATE_CONFIG);
      m_deleteConfig           = NativeSQLAccess.prepareNativeStatement(m_conn, DELETE_CONFIG);
      m_selectSubConfigs       = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_SUBCONFIGS);
      m_selectSubConfigTree    = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_SUBCONFIG_TREE);
      m_selectAllConfigs       = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ALL);
      m_selectConfigMetaData_CID    = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_CONFIGMETADATA_CID);
      m_selectConfigMetaData_Path   = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_CONFIGMETADATA_PATH);
      m_selectAllDerivedConfigsPath = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ALL_DERIVED_CONFIGS_PATH);

      // entry statements - native sql
      m_insertEntry            = NativeSQLAccess.prepareNativeStatement(m_conn, INSERT_ENTRY);
      m_updateEntry            = NativeSQLAccess.prepareNativeStatement(m_conn, UPDATE_ENTRY);
      m_deleteEntry            = NativeSQLAccess.prepareNativeStatement(m_conn, DELETE_ENTRY);
      m_deleteEntries          = NativeSQLAccess.prepareNativeStatement(m_conn, DELETE_ENTRIES);
      m_deleteAllEntries       = NativeSQLAccess.prepareNativeStatement(m_conn, DELETE_ALL_ENTRIES);
      m_selectEntry            = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ENTRY);
      m_selectEntries          = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ENTRIES);
      m_selectEntriesFiles     = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ENTRIES_FILES);
      m_selectNames            = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_NAMES);
      m_checkEntry             = NativeSQLAccess.prepareNativeStatement(m_conn, CHECK_ENTRY);

      // file statements - native sql
      m_insertFile             = NativeSQLAccess.prepareNativeStatement(m_conn, INSERT_FILE);
      m_updateFile             = NativeSQLAccess.prepareNativeStatement(m_conn, UPDATE_FILE);
      m_deleteFile             = NativeSQLAccess.prepareNativeStatement(m_conn, DELETE_FILE);
      m_deleteFiles            = NativeSQLAccess.prepareNativeStatement(m_conn, DELETE_FILES);
      m_selectFile             = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_FILE);
      
      // key statements - native sql
      m_selectKey              = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_KEYGEN);
      m_updateKey              = NativeSQLAccess.prepareNativeStatement(m_conn, UPDATE_KEYGEN);
    }
    
    // Batch thresholds come from the pool. Without a pool each category flushes after 100
    // statements.
    if(connPool != null) {
      maxFiles = connPool.getMaximumNumberOfFileStatementsInBatch();
      maxEntries = connPool.getMaximumNumberOfEntryStatementsInBatch();
      maxStatements = connPool.getMaximumNumberOfInfrastructureStatementsInBatch();
    } else {
      maxFiles = 100;
      maxEntries = 100;
      maxStatements = 100;
    }
  }

  /** 
   *  Finds all entries under <code>subTree</code> tree that have <code>configEntryName</code>  (no path, but name). Results are the paths of the configurations containing them.  
   */
  public String[] searchConfigEntries(ConfigurationPath subTree, String configEntryName) throws SQLException {
    
    // The statement is prepared on first use and shared by searchConfigEntries and searchFiles.
    // All seven parameters are set again on every call, so nothing carries over between the two
    // searches.
    if(m_searchEntries == null) {
      if(m_conn instanceof DirectConnection) {
        m_searchEntries = m_conn.prepareStatement(SEARCH_ENTRIES);
      } else {
        m_searchEntries = NativeSQLAccess.prepareNativeStatement(m_conn, SEARCH_ENTRIES);
      }
    }
    String subPath = subTree.getPathString();
    m_searchEntries.setInt(1, configEntryName.hashCode());
    // An entry name may be stored either as given or with a "#~" prefix. Both hashes and both
    // names are bound, so a match in either form is returned.
    m_searchEntries.setInt(2, ("#~" + configEntryName).hashCode());
    m_searchEntries.setInt(3, FLAG_ENTRY_VALUE);
    m_searchEntries.setString(4, configEntryName);
    m_searchEntries.setString(5, "#~" + configEntryName);
    // Parameter 6 selects configurations strictly below the sub-tree, and parameter 7 selects the
    // sub-tree root itself. For "a/b" that is LIKE "a/b/%" or = "a/b".
    m_searchEntries.setString(6, escapeSearchPath(subPath, "_") + "/%");
    m_searchEntries.setString(7, subPath);
    
    ResultSet result = m_searchEntries.executeQuery();
    try {
      ArrayList<String> resultArray = new ArrayList<String>();
      while (result.next()) {
        resultArray.add(result.getString(PATH));
      }
      return resultArray.toArray(new String[resultArray.size()]);
    } finally {
      result.close();
    }

  }

  /** 
   *  Finds all files under <code>subTree</code> tree that have <code>fileName</code>  (no path, but name). Results are the paths of the configurations containing them.  
   */
  public String[] searchFiles(ConfigurationPath subTree, String fileName) throws SQLException {
    
    if(m_searchEntries == null) {
      if(m_conn instanceof DirectConnection) {
        m_searchEntries = m_conn.prepareStatement(SEARCH_ENTRIES);
      } else {
        m_searchEntries = NativeSQLAccess.prepareNativeStatement(m_conn, SEARCH_ENTRIES);
      }
    }
    String subPath = subTree.getPathString();
    // Files use one name form only, so the same hash and name fill both slots of the shared
    // SEARCH_ENTRIES statement.
    m_searchEntries.setInt(1, fileName.hashCode());
    m_searchEntries.setInt(2, fileName.hashCode());
    m_searchEntries.setInt(3, FLAG_FILE_VALUE);
    m_searchEntries.setString(4, fileName);
    m_searchEntries.setString(5, fileName);
    m_searchEntries.setString(6, escapeSearchPath(subPath, "_") + "/%");
    m_searchEntries.setString(7, subPath);

    
    ResultSet result = m_searchEntries.executeQuery();
    try {
      ArrayList<String> resultArray = new ArrayList<String>();

      while (result.next()) {
        resultArray.add(result.getString(PATH));
      }
      return resultArray.toArray(new String[resultArray.size()]);
    } finally {
      result.close();
    }

  }

  /**
   * Get hierarchy modification timestamp for the specified configuration: the maximum of the internal CFG_MODIFICATION_TS entries in the sub-tree.
   * @param subTree specifies the base of the sub-tree
   * @return modification timestamp, 0 if there is no result row
   */
  public long getHierarchyModificationTS(ConfigurationPath subTree) throws SQLException {
    if (m_getHierachyModificationTS == null) {
      if (m_conn instanceof DirectConnection) {
          m_getHierachyModificationTS = m_conn.prepareStatement(HIERARCHY_MODIFICATION_TS);
      } else {
          m_getHierachyModificationTS = NativeSQLAccess.prepareNativeStatement(m_conn, HIERARCHY_MODIFICATION_TS);
      }
    }
    m_getHierachyModificationTS.setString(1, escapeSearchPath(subTree.getPathString(), "_") + "/%");
    m_getHierachyModificationTS.setString(2, subTree.getPathString());

    ResultSet result = m_getHierachyModificationTS.executeQuery();
    try {
      // An aggregate MAX normally returns one row even when nothing matches, with a NULL value.
      // getLong returns 0 for SQL NULL, so an empty sub-tree also yields 0.
      if (!result.next()) {
        return 0;
      }
      return result.getLong(1);
    } finally {
      result.close();
    }

  }
    
  /*****************************************************************************************************/
  /************************************* batches *******************************************************/
  /*****************************************************************************************************/

  /**
   * Not supported; always throws <code>UnsupportedOperationException</code>.
   */
  public void addInsertConfig(long CID, long parentCID, ConfigurationPath path, int cacheMode, int type) throws SQLException {
    throw new UnsupportedOperationException("Method not supported in 7.0 " +
    		"Please use method" +
    		"public void addInsertConfig(long CID, long parentCID, ConfigurationPath path, String linkedPath, int cacheMode, int type) throws SQLException");
  }

  /** 
   *  Adds the insert of a configuration to the batch.<br>
   *  Only the first PREFIX_LENGTH characters of the path are stored as path prefix.
   *  
   */
  public void addInsertConfig(long CID, long parentCID, ConfigurationPath path, ConfigurationPath linkedPath, int cacheMode, String transactionId, int type) throws SQLException {
    m_insertConfig.setLong(1, CID);
    m_insertConfig.setLong(2, parentCID);
    m_insertConfig.setString(3, path.getPathString());
    String linkedPathStr = null; 
    if (linkedPath != null){
      linkedPathStr = linkedPath.getPathString();
    }
    m_insertConfig.setString(4, linkedPathStr);
    // PATHHASH is written from path.hashCode(). getConfiguration(ConfigurationPath) queries it
    // with path.getPathString().hashCode(), so a row is found by path only when both give the same
    // value.
    m_insertConfig.setLong(5, path.hashCode());
    m_insertConfig.setInt(6, cacheMode);
    // The stored prefix is the leading PREFIX_LENGTH characters, or the whole path if it is
    // shorter. A 30-character path is stored whole, and a 120-character path keeps characters 0 to
    // 83. Trailing whitespace is removed so the prefix matches the pattern built in
    // getSubtreeKeys.
    int prefixLength = Math.min(PREFIX_LENGTH, path.getPathString().length());
    String pathPrefix = KernelUtils.removeTrailingWhitespace(path.getPathString().substring(0,prefixLength));
    m_insertConfig.setString(7, pathPrefix);
    m_insertConfig.setInt(8, type);
    m_insertConfig.addBatch();
    m_insertConfigNum++;
    checkInfrastructureBatches(transactionId);
  }

  /**
   * Adds update config. It updates the config properties in batch: cache mode, type, linked path.
   */
  public void addUpdateConfig(long CID, int cacheMode, int type, ConfigurationPath linkPath, String transactionId) throws SQLException {
    m_updateConfig.setInt(1, cacheMode);    
    m_updateConfig.setInt(2, type);
    String linkPathStr = null;
    if(linkPath != null){
      linkPathStr = linkPath.getPathString();
    }
    m_updateConfig.setString(3, linkPathStr);
    m_updateConfig.setLong(4, CID);
    m_updateConfig.addBatch();
    m_updateConfigNum++;
    checkInfrastructureBatches(transactionId);
  }

  /**
   * Inserts statements for Delete of all Subsconfigs and the config itself.
   * Depending on the size of the MaxConfigStatements the subconfig-statements and config are split into multiple batches.
   * @param CID 
   * @param path 
   * @param transactionId
   * @throws SQLException
   */
  public void addDeleteConfig(long CID, ConfigurationPath path, String transactionId) throws SQLException {
    // Keys come from rows already in the database. Configurations whose inserts are still in an
    // unexecuted batch are not seen here. The key of the configuration itself is added last.
    List<Long> subCIDs = getSubtreeKeys(path);
    subCIDs.add(CID);
    // Every entry-row delete is queued before any configuration delete, so entry batches reach the
    // database first when thresholds flush them.
    for(Long deleteID : subCIDs) {
      m_deleteAllEntries.setLong(1, deleteID);
      m_deleteAllEntries.addBatch();
      m_deleteAllEntriesNum++;
      checkEntryBatch(transactionId);
    }
    // Configuration rows are deleted in a second pass, after all entry deletes for the same keys
    // have been queued.
    for(Long deleteID : subCIDs) {
      m_deleteConfig.setLong(1, deleteID);
      m_deleteConfig.addBatch();
      m_deleteConfigNum++;
      checkInfrastructureBatches(transactionId);
    }
    
  }

  /*****************************************************************************************************/
  /******************************************** non batches ********************************************/
  /*****************************************************************************************************/
  /** 
   *  Finds sub configurations for a configuration.<br>
   *  
   *  @return map with keys configName (String) and values ConfigMetaDataImpl; empty map if not found
   */
  public Map getSubConfigurations(long CID) throws SQLException{
    ResultSet resConfigs = null;
    try {
      HashMap<String,  ConfigMetaDataImpl> result = new HashMap<String,  ConfigMetaDataImpl>();
      ConfigMetaDataImpl sub;

      m_selectSubConfigs.setLong(1, CID);
      resConfigs = m_selectSubConfigs.executeQuery();
      while(resConfigs.next()) {
        ConfigurationPath path = ConfigurationPath.getConfigurationPath(resConfigs.getString(PATH));
    		ConfigurationPath linkedPath = null;
    		String linkedPathStr = resConfigs.getString(LINKEDPATH);
    		if(linkedPathStr != null){
    			linkedPath = ConfigurationPath.getConfigurationPath(linkedPathStr);
    		}
        sub = new ConfigMetaDataImpl(path, linkedPath, resConfigs.getLong(KEYCID), CID, 
                                   resConfigs.getInt(CACHEMODE), resConfigs.getInt(CTYPE));
        // Sub-configurations are keyed by their last path segment, which is unique among children
        // of one parent.
        result.put(path.getNameFromPath(), sub);
      }
      return result;
    } finally {
      if(resConfigs != null) {
        resConfigs.close();
      }
    }
  }

  /** 
   *  Finds the configuration by configuration name.<br>
   */
  public ConfigMetaDataImpl getConfiguration(ConfigurationPath path) throws SQLException {
    ResultSet resConfig = null;
    try {
      // PATHHASH is only a hash, so several configurations can share it. The loop below compares
      // the full stored path and returns only the exact match. It returns null if none of the rows
      // with this hash has the path.
      m_selectConfigMetaData_Path.setInt(1, path.getPathString().hashCode());
      resConfig = m_selectConfigMetaData_Path.executeQuery();
      while (resConfig.next()) {
        String actualPath = resConfig.getString(PATH);
        ConfigurationPath linkedPath = null;
        String linkedPathStr = resConfig.getString(LINKEDPATH);
        if(linkedPathStr != null) {
          linkedPath = ConfigurationPath.getConfigurationPath(linkedPathStr);
        }
        // This comparison decides identity. Rows with an equal hash but a different path are
        // skipped.
        if(actualPath.equals(path.getPathString())) {
          return new ConfigMetaDataImpl(path, linkedPath, resConfig.getLong(KEYCID), resConfig.getLong(PACID),
              resConfig.getInt(CACHEMODE), resConfig.getInt(CTYPE));
        }
      }
      return null;
    } finally {
      if(resConfig != null) {
        resConfig.close();
      }
    }
  }

  /** Finds the configuration for a given CID.<br>
   */
  public ConfigMetaDataImpl getConfiguration(long CID) throws SQLException{
    ResultSet resConfig = null;
    try {
      m_selectConfigMetaData_CID.setLong(1, CID);
      resConfig = m_selectConfigMetaData_CID.executeQuery();
      if (resConfig.next()) {
        ConfigurationPath path = ConfigurationPath.getConfigurationPath(resConfig.getString(PATH));
    		ConfigurationPath linkedPath = null;
    		String linkedPathStr = resConfig.getString(LINKEDPATH);
    		if(linkedPathStr != null){
    			linkedPath = ConfigurationPath.getConfigurationPath(linkedPathStr);
    		}
        return new ConfigMetaDataImpl(path, linkedPath, 
                  CID, resConfig.getLong(PACID), resConfig.getInt(CACHEMODE), resConfig.getInt(CTYPE));
      }
      return null;
    } finally {
      if(resConfig != null) {
        resConfig.close();
      }
    }
  }

  /** 
   *  Finds the full configuration hierarchy.<br>
   *  Results are put in map with keys configName (String) and values ConfigMetaDataImpl; empty map if not found
   */
  public Map getAllConfigurations() throws SQLException{
    ResultSet resConfigs = null;
    try {
      resConfigs = m_selectAllConfigs.executeQuery();
      HashMap<String, ConfigMetaDataImpl> result = new HashMap<String, ConfigMetaDataImpl>();
      while (resConfigs.next()) {
        ConfigurationPath path = ConfigurationPath.getConfigurationPath(resConfigs.getString(PATH));
      	ConfigurationPath linkedPath = null;
    		String linkedPathStr = resConfigs.getString(LINKEDPATH);
    		if(linkedPathStr != null){
    			linkedPath = ConfigurationPath.getConfigurationPath(linkedPathStr);
    		}

        ConfigMetaDataImpl sub = new ConfigMetaDataImpl(path, linkedPath, 
                      resConfigs.getLong(KEYCID), resConfigs.getLong(PACID), resConfigs.getInt(CACHEMODE), resConfigs.getInt(CTYPE));
        // The map is keyed by the configuration's name. Configurations from different branches
        // with the same name replace one another.
        result.put(sub.getName(), sub);
      }
      return result;
    } finally {
      if(resConfigs != null) {
        resConfigs.close();
      }
    }
  }
  
  /**
   * Retrieves the configurations whose config type marks them as derived from another configuration.
   * @return hashset containing elements of type String[] where index0: path and index1: linked path.    
   */
  public HashSet getAllDerivedConfigurations() throws SQLException {
    ResultSet resConfigs = null;
    try {
      resConfigs = m_selectAllDerivedConfigsPath.executeQuery();
      // Arrays are compared by identity, so rows with equal paths remain separate elements.
      HashSet<String[]> result = new HashSet<String[]>();
      while (resConfigs.next()) {
        String[] strArray = new String[2];
        strArray[0] = resConfigs.getString(PATH);
        strArray[1] = resConfigs.getString(LINKEDPATH);
        result.add(strArray);
      }
      return result;
    } finally {
      if (resConfigs != null) {
        resConfigs.close();
      }
    }
  }
  
  /**
   * Adds the insert of a config entry with its values and the possible blob to the batch. 
   * Depending on size of the collected batches the insert is going to wait or do the insert itself.
   * @param CID 
   * @param name 
   * @param type 
   * @param vint 
   * @param vdouble 
   * @param vstr 
   * @param vbytes 
   * @param blob 
   * @param internal
   * @param transactionId
   * @throws SQLException
   */
  public void addInsertConfigEntry(long CID, String name, int type, long vint, double vdouble, String vstr, byte[] vbytes, byte[] blob, boolean internal, String transactionId) throws SQLException {
    m_insertEntry.setLong(1, CID);
    m_insertEntry.setInt(2, name.hashCode());    
    m_insertEntry.setString(3, name);
    m_insertEntry.setInt(4, type);
    m_insertEntry.setLong(5, vint);
    m_insertEntry.setDouble(6, vdouble);
    m_insertEntry.setString(7, vstr);
    m_insertEntry.setBytes(8, vbytes);
    if(blob != null){
      m_insertEntry.setBinaryStream(9, new ByteArrayInputStream(blob), blob.length);
    } else {
    	// A NULL blob is bound with the BLOB SQL type so the driver knows the column type without
    	// a value.
    	m_insertEntry.setNull(9, Types.BLOB);
    }
    // The ISFILE column separates normal entries (0) from internal ones (2). Insert, update and
    // delete must use the same flag, or they address a different row.
    if(internal) {
      m_insertEntry.setInt(10, FLAG_ENTRY_VALUE_INTERNAL);
    } else {
      m_insertEntry.setInt(10, FLAG_ENTRY_VALUE);
    }
    m_insertEntry.addBatch();
    m_insertEntryNum++;
    checkEntryBatch(transactionId);
  }
  
  /**
   * Adds the update of a config entry's values and blob to the batch. 
   * Depending on size of the collected batches the update is going to wait or do the update itself.
   * @param CID 
   * @param name 
   * @param type 
   * @param vint 
   * @param vdouble 
   * @param vstr 
   * @param vbytes 
   * @param blob 
   * @param internal
   * @param transactionId
   * @throws SQLException
   */
  public void addUpdateConfigEntry(long CID, String name, int type, long vint, double vdouble, String vstr, byte[] vbytes, byte[] blob, boolean internal, String transactionId) throws SQLException {
    m_updateEntry.setInt(1, type);
    m_updateEntry.setLong(2, vint);
    m_updateEntry.setDouble(3, vdouble);
    m_updateEntry.setString(4, vstr);
    m_updateEntry.setBytes(5, vbytes);
    if(blob != null){
      m_updateEntry.setBinaryStream(6, new ByteArrayInputStream(blob), blob.length);
    } else {
    	m_updateEntry.setNull(6, Types.BLOB);
    }
    m_updateEntry.setLong(7, CID);
    m_updateEntry.setInt(8, name.hashCode());    
    m_updateEntry.setString(9, name);
    if(internal) {
      m_updateEntry.setInt(10, FLAG_ENTRY_VALUE_INTERNAL);
    } else {
      m_updateEntry.setInt(10, FLAG_ENTRY_VALUE);
    }
    m_updateEntry.addBatch();
    m_updateEntryNum++;
    checkEntryBatch(transactionId);
  }
  
  /**
   * Inserts bulk delete statement into batches for delete of a single ConfigEntry by CID and Name (key). 
   * Depending on size of the collected batches the delete is going to wait or do the delete itself.
   * @param CID 
   * @param name 
   * @param internal
   * @param transactionId
   * @throws SQLException
   */
  public void addDeleteConfigEntry(long CID, String name, boolean internal, String transactionId) throws SQLException {
    m_deleteEntry.setLong(1, CID);
    m_deleteEntry.setInt(2, name.hashCode()); 
    m_deleteEntry.setString(3, name);
    if(internal) {
      m_deleteEntry.setInt(4, FLAG_ENTRY_VALUE_INTERNAL);
    } else {
      m_deleteEntry.setInt(4, FLAG_ENTRY_VALUE);
    }
    m_deleteEntry.addBatch();
    m_deleteEntryNum++;
    checkEntryBatch(transactionId);
  }
  
  /**
   * Inserts bulk delete statement into batches for delete of all ConfigEntries by parent CID (delete all ConfigEntries for a parent). 
   * Depending on size of the collected batches the delete is going to wait or do the delete itself.
   * @param CID 
   * @param internal
   * @param transactionId
   * @throws SQLException
   */
  public void addDeleteConfigEntries(long CID, boolean internal, String transactionId) throws SQLException {
    m_deleteEntries.setLong(1, CID);
    if(internal) {
      m_deleteEntries.setInt(2, FLAG_ENTRY_VALUE_INTERNAL);
    } else {
      m_deleteEntries.setInt(2, FLAG_ENTRY_VALUE);
    }
    m_deleteEntries.addBatch();
    m_deleteEntriesNum++;
    checkEntryBatch(transactionId);
  }
  
  /**
   *  Finds config entries values for a configuration.<br> 
   *  @return map with config entry names as keys; values are value entries, or the raw values for internal entries; empty map if not found  
   */
  public HashMap getConfigEntries(ConfigurationPath path, long CID, boolean internal) throws SQLException {
    ResultSet resValues = null;
    try {
      m_selectEntries.setLong(1, CID);
      if(internal) {
        m_selectEntries.setInt(2, FLAG_ENTRY_VALUE_INTERNAL);
      } else {
        m_selectEntries.setInt(2, FLAG_ENTRY_VALUE);
      }  
      resValues = m_selectEntries.executeQuery();
      HashMap result = new HashMap();
      while (resValues.next()) {
        int type = resValues.getInt(TYPE);
        if(internal) {
          // Internal entries are stored as raw values with no flags or large-value handling.
          result.put(resValues.getString(NAME), switchType(resValues, ValueHelper.getDataTypeFromInt(type), 0, 0));
          continue;
        } else {
          int flags = ValueHelper.getFlagsFromInt(type);
          int dType = ValueHelper.getDataTypeFromInt(type);
          int internalFlags = ValueHelper.getInternalFlagsFromInt(type);
          String name = resValues.getString(NAME);
          Object value = switchType(resValues, dType, internalFlags, flags);
          // Large values are not loaded here. A wrapper is created that fetches the blob on
          // demand.
          if(value == LARGE_VALUE) {
            value = PersistenceHandler.factory.createLargeValueWrapper(path, CID, name, dType, flags);
          }
          result.put(name, PersistenceHandler.factory.createValueEntryImpl(path ,name, value, dType, flags));
        }
      }
      return result;
    } finally {
      if(resValues != null) {
        resValues.close();
      }
    }
  }
  
  /**
   * Gets all config entries that are marked as encrypted.
   * @return Set with elements Object[] index0: name[String] index1:cid[long] index2:nameHash[int] index3:fileflag[int] index4:type[int] index5:value[byte[]]
   * @throws SQLException
   */
  public HashSet getAllSecureConfigEntries() throws SQLException {
    PreparedStatement selectAllConfigEntries = null;
    ResultSet resValues = null;
    HashSet resultHashSet = new HashSet();
    try {
      if (m_conn instanceof DirectConnection) {
        selectAllConfigEntries = m_conn.prepareStatement(SELECT_ALL_CONFIG_ENTRIES);
      } else {
        selectAllConfigEntries = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ALL_CONFIG_ENTRIES);
      }
      if(LOCATION.bePath()) {
        SimpleLogger.trace(Severity.PATH, LOCATION, "Fetching all ConfigEntries");
      }
      resValues = selectAllConfigEntries.executeQuery();
      if(LOCATION.bePath()) {
        SimpleLogger.trace(Severity.PATH, LOCATION, "Selecting all secure ConfigEntries from all ConfigEntries");
      }
      while (resValues.next()) {
        int type = resValues.getInt(TYPE);
        int flags = ValueHelper.getFlagsFromInt(type);
        byte[] bytes = null;
        byte[] adjBytes = null;
        // Bit 0x10 of the flags marks encrypted values. Only those rows are collected, although
        // the query returns every non-file entry.
        if((flags & 0x10) != 0) {
          long cid = resValues.getLong(KEYCID);
          int nameHash = resValues.getInt(NAMEHASH);
          String name = resValues.getString(NAME);
          int fileflag = resValues.getInt(FILEFLAG);
          // For encrypted byte values VBIGINT holds the real byte length. The stored bytes are
          // trimmed to this length below.
          int length = (int) resValues.getLong(VINT);
          int internalFlags = ValueHelper.getInternalFlagsFromInt(type);
          // large values are kept in the blob column
          if((internalFlags & 1) != 0) {
            Blob blob = resValues.getBlob(FBLOB);
            bytes = blob.getBytes(1, (int) blob.length());
          } else {
            bytes = resValues.getBytes(VBYTES);
          }
          // A NULL value column becomes an empty array with length 0, so the trim step below does
          // nothing.
          if(bytes == null) {
            bytes = new byte[0];
            length = 0;
          }
          // If the stored array is longer than the recorded length, only the first length bytes
          // are kept. With 16 stored bytes and a length of 11, bytes 0 to 10 are returned.
          if(bytes.length != length) {
            adjBytes = new byte[length];
            System.arraycopy(bytes, 0, adjBytes, 0, Math.min(length, bytes.length));
            bytes = adjBytes;
          }
          // The result is a HashSet of arrays, and arrays hash by identity. Every row therefore
          // becomes its own element and nothing is merged.
          resultHashSet.add(new Object[] {name, cid, nameHash, fileflag, type, bytes});
        }
      }
    } finally {
      if (resValues != null) {
        try {
          resValues.close();
        } catch (SQLException e) {
          if(LOCATION.beWarning()) {
            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Closing SQL ResulSet failed", e);
          }
        }
      }
      if (selectAllConfigEntries != null) {
        try {
          selectAllConfigEntries.close();
        } catch (SQLException e) {
          if(LOCATION.beWarning()) {
            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Closing SQL Statement failed", e);
          }
        }
      }
    }
    return resultHashSet;
  }
  
  /**
   * Gets all file entries that are marked secure or secure as encrypted.<br>
   * Downloads files to local temporary files and returns streams on these files.
   * @param transactionId
   * @return Set with elements Object[] index0: name[String] index1:cid[long] index2:nameHash[int] index3:fileflag[int] index4:type[int] index5:...[InputStream]
   * @throws SQLException
   * @throws IOException
   */
  public HashSet getAllSecureFileEntries(String transactionId) throws SQLException, IOException {
    PreparedStatement selectAllSecureFileEntries = null;
    ResultSet resValues = null;
    HashSet resultHashSet = new HashSet();
    try {
      if (m_conn instanceof DirectConnection) {
        selectAllSecureFileEntries = m_conn.prepareStatement(SELECT_ALL_SECURE_FILE_ENTRIES);
      } else {
        selectAllSecureFileEntries = NativeSQLAccess.prepareNativeStatement(m_conn, SELECT_ALL_SECURE_FILE_ENTRIES);
      }
      if(LOCATION.bePath()) {
        SimpleLogger.trace(Severity.PATH, LOCATION, "Fetching all secure FileEntries");
      }
      resValues = selectAllSecureFileEntries.executeQuery();
      while (resValues.next()) {
        long cid = resValues.getLong(KEYCID);
        int nameHash = resValues.getInt(NAMEHASH);
        int fileflag = resValues.getInt(FILEFLAG);
        int type = resValues.getInt(TYPE);
        InputStream is = resValues.getBinaryStream(FBLOB);
        if(is == null) {
          is = new ByteArrayInputStream(new byte[0]);
        }
        is = new BufferedInputStream(is, 50*1024);
        byte[] buf = new byte[1024];
        int received = 0;
        File tempFile = null;
        FileOutputStream fileOut = null;
        if(m_tempFileFolder == null) {
          // The temporary folder is created once per transaction and reused for every spilled
          // stream until cleanUpFiles resets it. mkdirs returns false when the folder already
          // exists, and that also ends in this IOException.
          m_tempFileFolder = new File(TEMP_FOLDER_NAME + transactionId);
          if(!m_tempFileFolder.mkdirs()) {
            throw new IOException("Could not create folder: " + TEMP_FOLDER_NAME + transactionId);
          }
        }
        // Temporary files are numbered 0, 1, 2 and so on within the folder. The counter is reset
        // together with the folder in cleanUpFiles.
        tempFile = new File(m_tempFileFolder.getPath() + File.separator + m_tempFileCounter++);
        fileOut = new FileOutputStream(tempFile);
        // Each blob is copied completely into a local file before the next row is read. The
        // returned streams therefore do not depend on the result set, which is closed in the
        // finally block.
        try {
          while((received = is.read(buf)) != -1) {
            fileOut.write(buf, 0, received);
          }
          fileOut.flush();
        } finally {
          fileOut.close();
        }
        String name = resValues.getString(NAME);
        is = PersistenceHandler.factory.createFileInputStreamWrapper(tempFile);
        m_fileStreams.add(is);
        resultHashSet.add(new Object[] {name, cid, nameHash, fileflag, type, is});
      }
    } finally {
      if (resValues != null) {
        try {
          resValues.close();
        } catch (SQLException e) {
          if(LOCATION.beWarning()) {
            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Closing SQL ResulSet failed", e);
          }
        }
      }
      if (selectAllSecureFileEntries != null) {
        try {
          selectAllSecureFileEntries.close();
        } catch (SQLException e) {
          if(LOCATION.beWarning()) {
            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Closing SQL Statement failed", e);
          }
        }
      }
    }
    return resultHashSet;
  }
  
  /**
   * Finds config entry for a configuration.<br>
   * For large values use separate method getLargeConfigEntryData.
   * @throws  NameNotFoundException - if the config entry does not exist in the DB.
   */
  public ValueEntry getConfigEntry(ConfigurationPath path, long CID, String name) throws SQLException, NameNotFoundException {
	  ResultSet resEntry = null;
    try {
      m_selectEntry.setLong(1, CID);
      m_selectEntry.setInt(2, name.hashCode());    
      m_selectEntry.setString(3, name);
      resEntry = m_selectEntry.executeQuery();
      if (resEntry.next()) {
        int type = resEntry.getInt(TYPE);
        int dtype = ValueHelper.getDataTypeFromInt(type);
        int flags = ValueHelper.getFlagsFromInt(type);
        int internalFlags = ValueHelper.getInternalFlagsFromInt(type);
      	Object value = switchType(resEntry, dtype, internalFlags, flags);
        if(value == LARGE_VALUE) {
        	value = PersistenceHandler.factory.createLargeValueWrapper(path, CID, name, dtype, flags);
        }
        return PersistenceHandler.factory.createValueEntryImpl(path, name, value, dtype, flags);
      } 
      // This throw still passes through the finally block, which closes the result set.
      throw new NameNotFoundException("kernel_1601", new Object[] { name, path.getPathString() });
    } finally {
      if(resEntry != null) {
        resEntry.close();
      }
    }
  }

  /**
   * Gets large config entry byte data for a configuration.
   * @return value as byte[] or throws NameNotFoundException
   * @throws  NameNotFoundException - if the config entry does not exist in the DB.
   */
  public byte[] getLargeConfigEntryData(long CID, String name) throws SQLException, NameNotFoundException {
    ResultSet resStream = null;
    try {
      m_selectFile.setLong(1, CID);
      m_selectFile.setInt(2, name.hashCode());    
      m_selectFile.setString(3, name);
      // ISFILE = 0 selects the large-value blob of a normal entry. Large entry values share FBLOB
      // with file rows and are told apart only by this flag.
      m_selectFile.setInt(4, 0);
      resStream = m_selectFile.executeQuery();
      if (resStream.next()) {
        Blob blob = resStream.getBlob(FBLOB);
        return blob.getBytes(1, (int) blob.length());
      } 
      throw new NameNotFoundException("kernel_1605", new Object[] { name, Long.valueOf(CID)});
    } finally {
      if(resStream != null) {
        resStream.close();
      }
    }
  }
  
  /** 
   *  Finds all config entry names by a configuration.<br>
   *  
   *  @return array of config entry names; empty array if not found; 
   */
  public String[] getConfigEntryNames(long CID) throws SQLException{
    ResultSet resValues = null;
    try {
      m_selectNames.setLong(1, CID);
      m_selectNames.setInt(2, FLAG_ENTRY_VALUE);
      resValues = m_selectNames.executeQuery();
      List<String> names = new ArrayList<String>();
      while (resValues.next()) {
        names.add(resValues.getString(NAME));
      }
      return names.toArray(new String[names.size()]);
    } finally {
      if(resValues != null) {
        resValues.close();
      }
    }
  }

  /** Checks if a configuration entry with <code>name</code> exists in the configuration with <code>CID</code>.<br>
   *  
   *  @return true if entry exists; false otherwise
   */
  public boolean checkEntry(long CID, String name) throws SQLException {
    ResultSet resCheck = null;
    try {
      m_checkEntry.setLong(1, CID);
      m_checkEntry.setInt(2, name.hashCode());    
      m_checkEntry.setString(3, name);
      resCheck = m_checkEntry.executeQuery();
      return resCheck.next();
    } finally {
      if(resCheck != null) {
        resCheck.close();
      }
    }
  }
  
  
  
  /*****************************************************************************************************/
  /****************************************** file batches ********************************************/
  /*****************************************************************************************************/
  
  /**
   * Inserts statement into batches for insert of a File. 
   * Depending on size of the collected batches the insert is going to wait or do the insert itself.
   * @param CID 
   * @param name 
   * @param file to be inserted
   * @param transactionId
   * @throws SQLException
   */
  public void addInsertFile(long CID, String name, File file, String transactionId, int type) throws SQLException, IOException, ConfigurationException {
    InputStream fileIn = PersistenceHandler.factory.createFileInputStreamWrapper(file);
    int streamLength = (int) file.length();
    //check crypt flags
    if((type & 1) != 0) {
      // The encrypted length is computed from the plain file length because an encrypted stream
      // cannot be measured without reading it.
      fileIn = Environment.getInstance().getCryptoUtility().encryptStream(fileIn);
      streamLength = Environment.getInstance().getCryptoUtility().getStreamLengthForEncryptedStream(streamLength);
    }
    m_insertFile.setLong(1, CID); 
    m_insertFile.setInt(2, name.hashCode());   
    m_insertFile.setString(3, name);
    m_insertFile.setInt(4, type);
    m_insertFile.setBinaryStream(5, fileIn, streamLength);
    m_insertFile.addBatch();
    // The stream stays open after addBatch because the driver reads it only when the batch runs.
    // It is closed by cleanUpFiles after commit, rollback or close.
    m_fileStreams.add(fileIn);
    m_insertFileNum++;
    checkFileBatch(transactionId);
  }
  
  /**
   * Inserts statement into batches for insert of a File.
   * Depending on size of the collected batches the insert is going to wait or do the insert itself.
   * @param CID 
   * @param name 
   * @param file to be inserted
   * @param transactionId
   * @throws SQLException
   */
  public HashInputStream addInsertFileHash(long CID, String name, File file, String transactionId, int type) throws SQLException, IOException, ConfigurationException {
    int streamLength = (int) file.length();
    InputStream fileIn = PersistenceHandler.factory.createFileInputStreamWrapper(file);
    // HashInputStream sees the plain bytes, and encryption, if requested, wraps it. The digest
    // covers the unencrypted content and grows only as the driver reads the stream when the batch
    // executes.
    HashInputStream hashIn = new HashInputStream(fileIn);
    InputStream stream = hashIn;
    //check crypt flags
    if((type & 1) != 0) {
      stream = Environment.getInstance().getCryptoUtility().encryptStream(stream);
      streamLength = Environment.getInstance().getCryptoUtility().getStreamLengthForEncryptedStream(streamLength);
    }
    m_insertFile.setLong(1, CID);
    m_insertFile.setInt(2, name.hashCode());
    m_insertFile.setString(3, name);
    m_insertFile.setInt(4, type);
    m_insertFile.setBinaryStream(5, stream, streamLength);
    m_insertFile.addBatch();
    // The underlying file stream is the one registered for closing, not the hashing or encrypting
    // wrapper.
    m_fileStreams.add(fileIn);
    m_insertFileNum++;
    checkFileBatch(transactionId);
    return hashIn;
  }

  /**
   * Inserts statement into batches for insert of a File as stream. 
   * Depending on size of the collected batches the insert is going to wait or do the insert itself.
   * @param CID 
   * @param name 
   * @param in stream to be inserted
   * @param transactionId
   * @param type
   * @throws SQLException
   * @throws IOException
   * @throws ConfigurationException - thrown if encryption fails
   */
  public void addInsertFileAsStream(long CID, String name, InputStream in, String transactionId, int type) throws SQLException, IOException, ConfigurationException {
    //check crypt flags
	if((type & 1) != 0) {
      in = Environment.getInstance().getCryptoUtility().encryptStream(in);
    }
    // The length is unknown for a plain stream, so the data is buffered first. The pair returns
    // both the length and a fresh stream over the buffered copy.
    StreamLengthPair streamLengthPair = getInputStreamLength(in, transactionId);
    int streamLength = streamLengthPair.m_length;
    in = streamLengthPair.m_stream;
    m_insertFile.setLong(1, CID); 
    m_insertFile.setInt(2, name.hashCode());   
    m_insertFile.setString(3, name);
    m_insertFile.setInt(4, type);
    m_insertFile.setBinaryStream(5, in, streamLength);
    m_insertFile.addBatch();
    m_insertFileNum++;  
    checkFileBatch(transactionId);
  }
  /**
   * Inserts statement into batches for insert of a File as stream when the length is known. 
   * Depending on size of the collected batches the insert is going to wait or do the insert itself.
   * @param CID 
   * @param name 
   * @param in stream to be inserted
   * @param streamLength length of stream to be inserted
   * @param transactionId
   * @param type
   * @throws SQLException
   * @throws ConfigurationException - thrown if encryption fails
   */
  public void addInsertFileAsStreamWithLength(long CID, String name, InputStream in, int streamLength, String transactionId, int type) throws SQLException, ConfigurationException {
    //check crypt flags
	if((type & 1) != 0) {
      in = Environment.getInstance().getCryptoUtility().encryptStream(in);
      // With a known plain length, the encrypted length is derived instead of buffering the
      // stream.
      streamLength = Environment.getInstance().getCryptoUtility().getStreamLengthForEncryptedStream(streamLength);
    }
    m_insertFile.setLong(1, CID); 
    m_insertFile.setInt(2, name.hashCode());   
    m_insertFile.setString(3, name);
    m_insertFile.setInt(4, type);
    m_insertFile.setBinaryStream(5, in, streamLength);
    m_insertFile.addBatch();
    m_insertFileNum++;  
    checkFileBatch(transactionId);
  }
  
  /**
   * Inserts statement into batches for update of a File. 
   * Depending on size of the collected batches the update is going to wait or do the update itself.
   * @param CID 
   * @param name 
   * @param file to be inserted
   * @param transactionId
   * @throws SQLException
   */
  public void addUpdateFile(long CID, String name, File file, String transactionId, int type) throws SQLException, IOException, ConfigurationException {
    InputStream fileIn = PersistenceHandler.factory.createFileInputStreamWrapper(file);
    int streamLength = (int) file.length();
    //check crypt flags
    if((type & 1) != 0) {
      fileIn = Environment.getInstance().getCryptoUtility().encryptStream(fileIn);
      streamLength = Environment.getInstance().getCryptoUtility().getStreamLengthForEncryptedStream(streamLength);
    }

    m_updateFile.setBinaryStream(1, fileIn, streamLength);
    m_updateFile.setInt(2, type);
    m_updateFile.setLong(3, CID); 
    m_updateFile.setInt(4, name.hashCode());   
    m_updateFile.setString(5, name);
    m_updateFile.addBatch();
    m_fileStreams.add(fileIn);
    m_updateFileNum++;
    checkFileBatch(transactionId);
  }
  
  /**
   * Inserts statement into batches for update of a File.
   * Depending on size of the collected batches the update is going to wait or do the update itself.
   * @param CID 
   * @param name 
   * @param file to be inserted
   * @param transactionId
   * @param type
   * @throws SQLException
   */
  public HashInputStream addUpdateFileHash(long CID, String name, File file, String transactionId, int type) throws SQLException, IOException, ConfigurationException {
    int streamLength = (int) file.length();
    InputStream fileIn = PersistenceHandler.factory.createFileInputStreamWrapper(file);
    HashInputStream hashIn = new HashInputStream(fileIn);
    InputStream stream = hashIn;
    //check crypt flags
    if((type & 1) != 0) {
      stream = Environment.getInstance().getCryptoUtility().encryptStream(stream);
      streamLength = Environment.getInstance().getCryptoUtility().getStreamLengthForEncryptedStream(streamLength);
    }

    m_updateFile.setBinaryStream(1, stream, streamLength);
    m_updateFile.setInt(2, type);
    m_updateFile.setLong(3, CID); 
    m_updateFile.setInt(4, name.hashCode());   
    m_updateFile.setString(5, name);
    m_updateFile.addBatch();
    m_fileStreams.add(fileIn);
    m_updateFileNum++;
    checkFileBatch(transactionId);
    return hashIn;
  }

  /**
   * Inserts statement into batches for update of a File. 
   * Depending on size of the collected batches the update is going to wait or do the update itself.
   * @param CID 
   * @param name 
   * @param in stream to be inserted
   * @param transactionId
   * @param type
   * @throws SQLException
   * @throws ConfigurationException 
   * @throws IOException 
   */
  public void addUpdateFileAsStream(long CID, String name, InputStream in, String transactionId, int type) throws SQLException, IOException, ConfigurationException {
    //check crypt flags
    if((type & 1) != 0) {
      in = Environment.getInstance().getCryptoUtility().encryptStream(in);
    }
    
    StreamLengthPair streamLengthPair = getInputStreamLength(in, transactionId);
    int streamLength = streamLengthPair.m_length;
    in = streamLengthPair.m_stream;
    m_updateFile.setBinaryStream(1, in, streamLength);
    m_updateFile.setInt(2, type); 
    m_updateFile.setLong(3, CID); 
    m_updateFile.setInt(4, name.hashCode());   
    m_updateFile.setString(5, name);
    m_updateFile.addBatch();
    m_updateFileNum++;
    checkFileBatch(transactionId);
  }
  
  /**
   * Inserts statement into batches for update of a File. 
   * The stream is stored as given, without encryption.
   * @param CID 
   * @param name 
   * @param in stream to be inserted
   * @param transactionId
   * @param type
   * @throws SQLException
   * @throws IOException 
   */
  public void addUpdateFileAsStreamWithoutEncryption(long CID, String name, InputStream in, String transactionId, int type) throws SQLException, IOException {    
    // The stream is stored unchanged with the given type, even if the type's bit 1 is set.
    StreamLengthPair streamLengthPair = getInputStreamLength(in, transactionId);
    int streamLength = streamLengthPair.m_length;
    in = streamLengthPair.m_stream;
    m_updateFile.setBinaryStream(1, in, streamLength);
    m_updateFile.setInt(2, type); 
    m_updateFile.setLong(3, CID); 
    m_updateFile.setInt(4, name.hashCode());   
    m_updateFile.setString(5, name);
    m_updateFile.addBatch();
    m_updateFileNum++;
    checkFileBatch(transactionId);
  }

  /**
   * Inserts statement into batches for update of a File as stream when the length is known. 
   * Depending on size of the collected batches the update is going to wait or do the update itself.
   * @param CID 
   * @param name 
   * @param in stream to be inserted
   * @param streamLength length of stream to be inserted
   * @param transactionId
   * @param type
   * @throws SQLException
   * @throws ConfigurationException - thrown if encryption fails
   */
  public void addUpdateFileAsStreamWithLength(long CID, String name, InputStream in, int streamLength, String transactionId, int type) throws SQLException, ConfigurationException {
    //check crypt flags
	if((type & 1) != 0) {
      in = Environment.getInstance().getCryptoUtility().encryptStream(in);
      streamLength = Environment.getInstance().getCryptoUtility().getStreamLengthForEncryptedStream(streamLength);
    }
    m_updateFile.setBinaryStream(1, in, streamLength);
    m_updateFile.setInt(2, type); 
    m_updateFile.setLong(3, CID); 
    m_updateFile.setInt(4, name.hashCode());   
    m_updateFile.setString(5, name);
    m_updateFile.addBatch();
    m_updateFileNum++;
    checkFileBatch(transactionId);
  }
  
  /**
   * Inserts statement into batches for delete of a File. 
   * Depending on size of the collected batches the delete is going to wait or do the delete itself.
   * @param CID 
   * @param name 
   * @param transactionId
   * @throws SQLException
   */
  public void addDeleteFile(long CID, String name, String transactionId) throws SQLException {
    m_deleteFile.setLong(1, CID); 
    m_deleteFile.setInt(2, name.hashCode());   
    m_deleteFile.setString(3, name);
    m_deleteFile.addBatch();
    m_deleteFileNum++;
    checkFileBatch(transactionId);
  }
  
  /**
   * Inserts statement into batches for delete of Files for a given parent CID. 
   * Depending on size of the collected batches the delete is going to wait or do the delete itself.
   * @param CID 
   * @param transactionId
   * @throws SQLException
   */
  public void addDeleteFiles(long CID, String transactionId) throws SQLException {
    m_deleteFiles.setLong(1, CID); 
    m_deleteFiles.addBatch();
    m_deleteFilesNum++;
    checkFileBatch(transactionId);
  }

  /*****************************************************************************************************/
  /************************************* non batches generic *******************************************/
  /*****************************************************************************************************/

  /**
   *  Finds all file entries of the configuration with <code>CID</code>.
   */
  public Map getFileEntries(long CID) throws SQLException, InvalidValueException {
	ResultSet resFiles = null;
	try {
	  m_selectNames.setLong(1, CID);
	  m_selectNames.setInt(2, FLAG_FILE_VALUE);    
	  resFiles = m_selectNames.executeQuery();
	  HashMap<String, FileEntry> result = new HashMap<String, FileEntry>();
	  while (resFiles.next()) {
		String name = resFiles.getString(NAME);
		int type = resFiles.getInt(TYPE);
		result.put(name, FileEntry.createFileEntry(CID, name, type));
	  }
	  return result;
	} finally {
	  if(resFiles != null) {
		resFiles.close();
	  }
	}
  }

  /**
   *  Finds config file entry for a configuration.
   *  @param name entry name 
   *  @return stream on the file content; empty stream if the content is null
   *  @throws NameNotFoundException if the file entry does not exist
   */
  public InputStream getFileEntry(long CID, String name) throws SQLException, NameNotFoundException {
    ResultSet resStream = null;
    InputStream in = null;
    try {
      m_selectFile.setLong(1, CID);
      m_selectFile.setInt(2, name.hashCode());   
      m_selectFile.setString(3, name);
      // ISFILE = 1 selects the file row with this name, not a large entry value of the same name.
      m_selectFile.setInt(4, 1);
      resStream = m_selectFile.executeQuery();
      if (resStream.next()) {
        in = resStream.getBinaryStream(FBLOB);
        // A file row with a NULL blob is returned as an empty stream rather than null.
        if(in == null) {
          in = new ByteArrayInputStream(new byte[0]);
        }
        // The result set stays open so the stream can be read; releaseOpenStream closes it.
        m_fileResultSet = resStream;
        resStream = null;
        return in;
      }
      throw new NameNotFoundException("kernel_1605", new Object[] { name, Long.valueOf(CID) });
    } finally {
      if(resStream != null) {
        resStream.close();
      }
    }
  }
  
  /** 
   *  Releases an open file stream.
   */
  public void releaseOpenStream() throws SQLException {
    if(m_fileResultSet != null) {
      m_fileResultSet.close();
      m_fileResultSet = null;
    }
  }
  
  /** Finds all configuration, file and internal entries under CID<br>
   *  
   *  @return array of size 3: index 0 the config entries, index 1 the file entries, index 2 the internal entries; an element is null if there are no such entries 
   */
  public HashMap[] getConfigAndFileAndInternalEntries(ConfigurationPath path, long CID) throws SQLException, InvalidValueException {
    ResultSet resValues = null;
    // Each slot is created only when its first row arrives, so an unused category stays null
    // rather than an empty map.
    HashMap[] result = new HashMap[3];
    try {
      m_selectEntriesFiles.setLong(1, CID);
      resValues = m_selectEntriesFiles.executeQuery();
      while (resValues.next()) {
        String name = resValues.getString(NAME);
        // ISFILE is read as a short and compared with the three flag values. Rows with any other
        // flag are ignored.
        int fileFlag = resValues.getShort(FILEFLAG);
        int type = resValues.getInt(TYPE);
        if(fileFlag == FLAG_FILE_VALUE) {
          if(result[1] == null) {
            result[1] = new HashMap<String, FileEntry>();
          }
          result[1].put(name, FileEntry.createFileEntry(CID, name, type));
        } else if(fileFlag == FLAG_ENTRY_VALUE) {
          int dType = ValueHelper.getDataTypeFromInt(type);
          int flags = ValueHelper.getFlagsFromInt(type);
          int internalFlags = ValueHelper.getInternalFlagsFromInt(type);
          Object value = switchType(resValues, dType, internalFlags, flags);
          if(value == LARGE_VALUE) {
            value = PersistenceHandler.factory.createLargeValueWrapper(path, CID, name, dType, flags);
          }
          if(result[0] == null) {
            result[0] = new HashMap();
          }
          result[0].put(name, PersistenceHandler.factory.createValueEntryImpl(path, name, value, dType, flags));
        } else if(fileFlag == FLAG_ENTRY_VALUE_INTERNAL) {
          if(result[2] == null) {
            result[2] = new HashMap();
          }
          result[2].put(name, switchType(resValues, ValueHelper.getDataTypeFromInt(type), 0, 0));
        }
      }
      return result;
    } finally {
      if(resValues != null) {
        resValues.close();
      }
    }
  }
  
  /*****************************************************************************************************/
  /*************************************** handle key ***************************************************/
  /*****************************************************************************************************/
  
  /**
   * Inserts the key into the KEY_TABLE. 
   * @param sequenceId identifies the sequence
   * @param initialValue initial inc value of the sequence
   * @throws SQLException
   */
  public void insertInitialKey(long sequenceId, long initialValue) throws SQLException {
    // Both values are longs, so concatenation produces plain numeric literals. For example,
    // sequence 7 with initial value 1000 gives VALUES(7,1000).
    String insertKey = INSERT_KEYGEN+sequenceId+","+initialValue+")";
    Statement stm = null;
    if(m_conn instanceof DirectConnection) {
      stm = m_conn.createStatement();
    } else {
      stm = NativeSQLAccess.createNativeStatement(m_conn);
    }    
    try {
      stm.executeUpdate(insertKey);
    } finally {
      stm.close();
    }
  }

  /**
   * Returns the incvalue associated with this sequenceId.
   */
  public long getIncValue(long sequenceId) throws SQLException, NameNotFoundException{
	  ResultSet resKey = null;
	  try {
		  m_selectKey.setLong(1, sequenceId);
		  resKey = m_selectKey.executeQuery();
		  // A missing sequence row is reported as NameNotFoundException, not as 0.
		  if(!resKey.next()){
			  throw new NameNotFoundException("kernel_1500", new Object[] {"Key sequence does not exist."});
		  }
		  return resKey.getLong(1);
	  } finally {
		 if(resKey != null) {
			 resKey.close();
		 }
	  }
  }
  
  /**
   * Sets the incvalue of the sequence to <code>newIncValue</code>, but only if it still equals <code>incValue</code>,
   * and returns the number of changed rows.
   * If 0 is returned, the value was changed by another caller in the meantime.
   */
  public int updateKey(long incValue, long sequenceId, long newIncValue) throws SQLException{
    m_updateKey.setLong(1, newIncValue);
    m_updateKey.setLong(2, sequenceId);
    m_updateKey.setLong(3, incValue);
    // A return of 0 means another caller changed the value first. The caller has to read it again
    // and retry.
    return m_updateKey.executeUpdate();
  }

  /*****************************************************************************************************/
  /****************************************** execute batches ******************************************/
  /*****************************************************************************************************/

  public void execDeleteEntriesBatch() throws SQLException {
    // Each exec method runs only if its counter is positive and then resets it to 0. The counter
    // has to move with addBatch calls to stay accurate.
    if(m_deleteEntriesNum > 0) {
      m_deleteEntries.executeBatch();
      m_deleteEntries.clearBatch();
      m_deleteEntriesNum = 0;
    }
  }
  public void execDeleteAllEntriesBatch() throws SQLException {
    if(m_deleteAllEntriesNum > 0) {
      m_deleteAllEntries.executeBatch();
      m_deleteAllEntries.clearBatch();
      m_deleteAllEntriesNum = 0;
    }
  }
  public void execDeleteFilesBatch() throws SQLException {
    if(m_deleteFilesNum > 0) {
      m_deleteFiles.executeBatch();
      m_deleteFiles.clearBatch();
      m_deleteFilesNum = 0;
    }
  }
  public void execDeleteConfigBatch() throws SQLException {
    if(m_deleteConfigNum > 0) {
      m_deleteConfig.executeBatch();
      m_deleteConfig.clearBatch();
      m_deleteConfigNum = 0;
    }
  }
  public void execInsertConfigBatch() throws SQLException {
    if(m_insertConfigNum > 0) {
      m_insertConfig.executeBatch();
      m_insertConfig.clearBatch();
      m_insertConfigNum = 0;
    }
  }
  public void execUpdateConfigBatch() throws SQLException {
    if(m_updateConfigNum > 0) {
      m_updateConfig.executeBatch();
      m_updateConfig.clearBatch();
      m_updateConfigNum = 0;
    }
  }
  public void execInsertEntryBatch() throws SQLException {
    if(m_insertEntryNum > 0) {
      m_insertEntry.executeBatch();
      m_insertEntry.clearBatch();
      m_insertEntryNum = 0;
    }
  }
  public void execUpdateEntryBatch() throws SQLException {
    if(m_updateEntryNum > 0) {
      m_updateEntry.executeBatch();
      m_updateEntry.clearBatch();
      m_updateEntryNum = 0;
    }
  }
  public void execDeleteEntryBatch() throws SQLException {
    if(m_deleteEntryNum > 0) {
      m_deleteEntry.executeBatch();
      m_deleteEntry.clearBatch();
      m_deleteEntryNum = 0;
    }
  }
  public void execInsertFileBatch() throws SQLException {
    if(m_insertFileNum > 0) {
      m_insertFile.executeBatch();
      m_insertFile.clearBatch();
      m_insertFileNum = 0;
    }
  }
  public void execUpdateFileBatch() throws SQLException {
    if(m_updateFileNum > 0) {
      m_updateFile.executeBatch();
      m_updateFile.clearBatch();
      m_updateFileNum = 0;
    }
  }
  public void execDeleteFileBatch() throws SQLException {
    if(m_deleteFileNum > 0) {
      m_deleteFile.executeBatch();
      m_deleteFile.clearBatch();
      m_deleteFileNum = 0;
    }
  }

  /**
   * Cancels all pending batches.
   * Used to cancel unwanted batchexecution.
   */
  public void clearAllBatches() throws SQLException {
    // Only the queued statements and counters are dropped. Open streams and temporary files stay
    // until commit, rollback or close.
    m_insertConfig.clearBatch();
    m_insertConfigNum = 0;
    m_updateConfig.clearBatch();
    m_updateConfigNum = 0;
    m_deleteConfig.clearBatch();
    m_deleteConfigNum = 0;
    m_insertEntry.clearBatch();
    m_insertEntryNum = 0;
    m_updateEntry.clearBatch();
    m_updateEntryNum = 0;
    m_deleteEntry.clearBatch();
    m_deleteEntryNum = 0;
    m_deleteEntries.clearBatch();
    m_deleteEntriesNum = 0;
    m_deleteAllEntries.clearBatch();
    m_deleteAllEntriesNum = 0;
    m_insertFile.clearBatch();
    m_insertFileNum = 0;
    m_updateFile.clearBatch();
    m_updateFileNum = 0;
    m_deleteFile.clearBatch();
    m_deleteFileNum = 0;
    m_deleteFiles.clearBatch();
    m_deleteFilesNum = 0;
  }
  
  /**
   * Puts a commit on the connection.
   */
  public void commit() throws SQLException{
	// Temporary files and open streams are released in finally, so a failing commit still frees
	// them.
	try {
	  m_conn.commit();
	} finally {
	  cleanUpFiles();
	}
  }

  /**
   * Executes a rollback on the connection.
   */
  public void rollback() throws SQLException{
	try {
	  m_conn.rollback();
	} finally {
	  cleanUpFiles();
	}
  }
  
  /**
   * Closes the connection.
   */
  public void close() throws SQLException{
	try {
	  m_conn.close();
	} finally {
	  cleanUpFiles();
	}
  }

  /*****************************************************************************************************/
  /******************************************** helper methods *****************************************/
  /*****************************************************************************************************/

  /**
   * Finds keys of all sub-configurations of the given <code>path</code>.
   */
  public List<Long> getSubtreeKeys(ConfigurationPath path) throws SQLException {
    ResultSet CIDs = null;
    
    try {
      String parentPath = path.getPathString();
      // PATHPREFIX holds at most the first PREFIX_LENGTH characters of a path, with trailing
      // whitespace removed, as written in addInsertConfig. The search pattern must be cut and
      // trimmed the same way, or configurations with long paths are never found. For a
      // 100-character path only characters 0 to 83 are compared here, and the exact match is left
      // to the loop below.
      int prefixLength = Math.min(PREFIX_LENGTH, parentPath.length());
      String searchPath = parentPath.substring(0, prefixLength);
      
      searchPath = KernelUtils.removeTrailingWhitespace(searchPath);
      
      // In LIKE an underscore matches any single character, so each '_' is prefixed with the '#'
      // escape declared in SELECT_SUBCONFIG_TREE and matches only itself. For example, "my_cfg"
      // becomes "my#_cfg".
      searchPath = escapeSearchPath(searchPath, "_");
      
      LinkedList<Long> cids = new LinkedList<Long>();
      // The trailing '%' is appended after escaping so that it stays a wildcard and matches every
      // prefix that continues the parent path.
      m_selectSubConfigTree.setString(1, searchPath+"%");
      
      CIDs = m_selectSubConfigTree.executeQuery();
      
      while(CIDs.next()){
        String actualPath = CIDs.getString(PATH);
        // keep only real sub-configurations, not other configurations that merely share the prefix
        if(actualPath.length() > parentPath.length() && (actualPath+"/").startsWith(parentPath+"/")){
          cids.add(CIDs.getLong(KEYCID));
        }
      }
      
      return cids;
    
    } catch(SQLException e) {
      if(LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot get sub-tree keys for [" + path + "]", e);
      }
      throw e;
    } finally {
      if(CIDs != null) {
        CIDs.close();
      }
    }
  }

  /**
   * Prefixes every occurrence of <code>escape</code> in <code>path</code> with '#'.
   * @param path
   * @param escape
   * @return the escaped path
   */
  protected String escapeSearchPath (String path, String escape){
      
      String subDestStr = "#"+escape;
      int index = 0;
      int sourceLength = escape.length();
      StringBuffer buffer = new StringBuffer();

      while((index = path.indexOf(escape)) != -1){
         buffer.append(path.substring(0,index));
         buffer.append(subDestStr);
         path = path.substring(index+sourceLength);
      }
      buffer.append(path);
      
      return buffer.toString();
  }
  
  /**
   * setBinaryStream needs the length in advance, so the whole stream is read once here. Streams
   * shorter than MAX_BYTEARRAY_SIZE stay in memory. Longer ones spill to a temporary file in this
   * transaction's folder. With 1000-byte reads of a 25000-byte stream, reads up to a running total
   * of 9000 are buffered. At 10000 the buffer is written to a new file, and every later chunk is
   * appended to that file. The stream passed in is closed, and the returned copy is registered for
   * closing on commit, rollback or close.
   */
  protected StreamLengthPair getInputStreamLength(InputStream streamIn, String transId) throws IOException {
    InputStream in = null;
    int length = 0;
    byte[] buf = new byte[1000];
    int received = 0;
    int cumulativeReceived = 0;
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    File tempFile = null;
    FileOutputStream fileOut = null;

    try {
    while((received = streamIn.read(buf)) != -1) {
      cumulativeReceived += received;
      // The threshold is exclusive. A stream of exactly MAX_BYTEARRAY_SIZE bytes ends up in a
      // file, not in memory.
      if(cumulativeReceived < MAX_BYTEARRAY_SIZE) {
        byteOut.write(buf, 0, received);
      } else {
        if(tempFile == null) {
          if(m_tempFileFolder == null) {
            m_tempFileFolder = new File(TEMP_FOLDER_NAME + transId);
            if(!m_tempFileFolder.mkdirs()) {
              throw new IOException("Could not create folder: " + TEMP_FOLDER_NAME + transId);
            }
          }
          tempFile = new File(m_tempFileFolder.getPath() + File.separator + m_tempFileCounter++);
          fileOut = new FileOutputStream(tempFile);
          // The bytes buffered so far are moved to the file first, so the file keeps the original
          // order of the data.
          byteOut.writeTo(fileOut);
          byteOut.close();
        }
        fileOut.write(buf, 0, received);
      }
    }
    } catch (IOException e) {
      if(fileOut != null) {
        try {
          fileOut.close();
        } catch (IOException closeEx) {
          // the read error is the one reported
        }
      }
      throw e;
    }
    // The caller's stream is consumed and closed here. It must not be read again afterwards.
    streamIn.close();
    if(tempFile == null) {
      byte[] temp = byteOut.toByteArray();
      byteOut.close();
      in = new ByteArrayInputStream(temp);
      length = temp.length;
    } else {
      fileOut.close();
      in = new FileInputStream(tempFile);
      // A file-backed stream reports its length as an int, taken from the size of the temporary
      // file.
      length = (int) tempFile.length();
    }

    streamIn = in;
    m_fileStreams.add(streamIn);
    return new StreamLengthPair(length, streamIn);
  }  
  
  /**
   * Holds a stream together with its length, since setBinaryStream needs both values at once.
   */
  class StreamLengthPair {
    InputStream m_stream;
    int m_length;
    
    StreamLengthPair(int length, InputStream stream) {
      m_stream = stream;
      m_length = length;
    }
  }
  
  /**
   * This is a marker object that switchType returns for large values. Callers detect it by
   * reference with ==, so it must never be handed out as a real value.
   */
  private static Object LARGE_VALUE = new Object();

  private Object switchType(ResultSet res, int type, int internalFlags, int valueFlags) throws SQLException {
    Object obj = null;
    // Internal flag bit 1 means the value sits in the FBLOB column rather than the value columns.
    // The LARGE_VALUE marker is returned, and callers replace it with a wrapper that loads the
    // data later through getLargeConfigEntryData.
    if((internalFlags & 1) != 0) {
      return LARGE_VALUE;
    }
    int dType = type;
    // encrypted values are always read as byte arrays
    if((valueFlags & 0x10) != 0) {
      // Encrypted values are read from VBYTES whatever their declared data type, by taking the
      // byte-array branch of the switch.
      dType = 50;
    } 
	switch(dType) {
		case 0 : 
		case 40 :
			obj = res.getString(VSTR); break;
		case 20 : 
		case 21 :
		case 22 :
		case 23 :
		case 25 : 
			obj = res.getLong(VINT); break;
		case 30 : 
			obj = res.getDouble(VDOUBLE); break;
		case 50 : 
		case 60 :
			byte[] bytes = null;
			int length = 0;
			bytes = res.getBytes(VBYTES);
			// For byte types VBIGINT holds the real length, and the array is cut to it below. A
			// NULL column gives an empty array.
			length = (int) res.getLong(VINT);
			if(bytes == null) {
				bytes = new byte[0];
				length = 0;
			}
			if(bytes.length != length) {
				byte[] adjBytes = new byte[length];
				System.arraycopy(bytes, 0, adjBytes, 0, Math.min(length, bytes.length));
				obj = adjBytes;
			} else {
				obj = bytes;
			}
			break;
		// Unknown data types return null. The caller still wraps that null in a value entry.
		default :
			break;
	}
    return obj;
  }

  private void cleanUpFiles() {
	// A stream that fails to close is only logged. The loop goes on so that every other stream is
	// still closed.
	for(InputStream in : m_fileStreams) {
	  try {
		in.close();
	  } catch(IOException e) {
        if(LOCATION.beDebug()) {
          SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Could not close stream on input file. See stacktrace for details", e);
        }	  }
	}
	m_fileStreams.clear();
	if(m_tempFileFolder != null){
      // Deletion runs on a separate thread. The folder reference and counter are cleared at once,
      // so the next transaction creates a new folder.
      Environment.getInstance().startThread(new TempFileCleaner(m_tempFileFolder), "Deleting temporary files", "ConfigManager TempFile Cleaner");
      m_tempFileCounter = 0;
      m_tempFileFolder = null;
	}
  }
  
  /**
   * Utility class for deleting temporary files after commit/rollback
   */
  class TempFileCleaner implements Runnable {
    
    /**
     * Holds the folder of one finished transaction. Its files are deleted first, then the folder
     * itself.
     */
    File m_fileFolder;
    
    public TempFileCleaner(File fileFolder) {
      m_fileFolder = fileFolder;
    }

    public void run() {
      if(m_fileFolder != null) {
    	File[] filesForDeletion = m_fileFolder.listFiles();  
	    for(File deleteMe : filesForDeletion) {
	      if(!deleteMe.delete()) {
	        if(LOCATION.beDebug()) {
	          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Could not delete temporary file [{0}]",new Object[] { deleteMe.getAbsolutePath() });
	        }
	      }
		}
	    if(!m_fileFolder.delete()) {
          if(LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "Could not delete temporary folder [{0}]",new Object[] { m_fileFolder.getAbsolutePath() });
          }
        }
      }
    }

  }

  /**
   * @param transactionId
   * @throws SQLException
   */
  private void checkFileBatch(String transactionId) throws SQLException {
    if (m_deleteFileNum >= maxFiles) {
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "Executing [delete file] batch for transaction [{0}] since it has reached threshold of [{1}] statements",
            new Object[] { transactionId, maxFiles });
      }
      execDeleteFileBatch();
    }
    if (m_deleteFilesNum >= maxFiles) {
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "Executing [delete files] batch for transaction [{0}] since it has reached threshold of [{1}] statements",
            new Object[] { transactionId, maxFiles });
      }
      execDeleteFilesBatch();
    }
    // Inserts and updates share one threshold. With maxFiles = 100, 60 inserts plus 40 pending
    // updates trigger both batches.
    if (m_updateFileNum + m_insertFileNum >= maxFiles) {
      // Pending deletes run before inserts and updates. A file deleted and then added again under
      // the same key within one batch window is therefore removed before it is written, not
      // afterwards.
      if (m_deleteFileNum != 0) {
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Executing [delete file] batch for transaction [{0}] to allow execution of [insert/update file] batches",
              new Object[] { transactionId });
        }
        execDeleteFileBatch();
      }
      if (m_deleteFilesNum != 0) {
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Executing [delete files] batch for transaction [{0}] to allow execution of [insert/update file] batches",
              new Object[] { transactionId });
        }
        execDeleteFilesBatch();
      }
      if (m_insertFileNum > 0) {
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Executing [insert file] batch for transaction [{0}] since [insert+update file] batches reached threshold of [{1}] statements",
              new Object[] { transactionId, maxFiles });
        }
        execInsertFileBatch();
      }
      if (m_updateFileNum > 0) {
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Executing [update file] batch for transaction [{0}] since [insert+update file] batches reached threshold of [{1}] statements",
              new Object[] { transactionId, maxFiles });  
        }
        execUpdateFileBatch();
      }
    }
  }

  /**
   * @param transactionId
   * @throws SQLException
   */
  private void checkEntryBatch(String transactionId) throws SQLException {
    if(m_deleteEntryNum >= maxEntries) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete entry] batch for transaction [{0}] since it has reached threshold of [{1}] statements.",new Object[] {transactionId, maxEntries });
      }
      execDeleteEntryBatch();
    }
    if(m_deleteEntriesNum >= maxEntries) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete entries] batch for transaction [{0}] since it has reached threshold of [{1}] statements.",new Object[] { transactionId, maxEntries });
      }
      execDeleteEntriesBatch();
    }
    if(m_deleteAllEntriesNum >= maxEntries) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete all entries] batch for transaction [{0}] since it has reached threshold of [{1}] statements.",new Object[] { transactionId, maxEntries });
      }
      execDeleteAllEntriesBatch();
    }
    // Inserts and updates of entries share one threshold. Pending deletes of every kind run first,
    // for the same ordering reason as with files.
    if(m_updateEntryNum + m_insertEntryNum >= maxEntries) {
      if(m_deleteEntryNum != 0) {
        if(LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete entries] batch for transaction [{0}] to allow execution of [insert/update entry] batches",new Object[] { transactionId });
        }
        execDeleteEntryBatch();
      }
      if(m_deleteEntriesNum != 0) {
        if(LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete entries] batch for transaction [{0}] to allow execution of [insert/update entry] batches",new Object[] { transactionId });
        }
        execDeleteEntriesBatch();
      }
      if(m_deleteAllEntriesNum != 0) {
        if(LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete all entries] batch for transaction [{0}] to allow execution of [insert/update entry] batches",new Object[] { transactionId });
        }
        execDeleteAllEntriesBatch();
      }
      if(m_insertEntryNum > 0) {
        if(LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [insert entry] batch for transaction [{0}] since [insert+update entry] batches reached threshold of [{1}] statements",new Object[] { transactionId, maxEntries});
        }
        execInsertEntryBatch();
      }
      if(m_updateEntryNum > 0) {
        if(LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [update entry] batch for transaction [{0}] since [insert+update entry] batches reached threshold of [{1}] statements",new Object[] { transactionId, maxEntries});
        }
        execUpdateEntryBatch();
      }
    }
  }

  /**
   * @param transactionId
   * @throws SQLException
   */
  private void checkInfrastructureBatches(String transactionId) throws SQLException {
      // Only configuration deletes are flushed by threshold here. Configuration inserts and
      // updates build up until their exec methods are called.
      if(m_deleteConfigNum >= maxStatements) {
        // All queued file and entry deletes run before the configuration rows, so the rows of a
        // configuration are removed no later than the configuration itself.
        executeDependentDeleteBatches("delete configuration", transactionId);
        if(LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete configuration] batch for transaction [{0}] since it has reached threshold of [{1}] statements",new Object[] { transactionId, maxStatements});
        }
        execDeleteConfigBatch();
      } 
  }

  /**
   * @param batch
   * @param transactionId
   * @throws SQLException
   */
  private void executeDependentDeleteBatches(String batch, String transactionId) throws SQLException {
    // Files go first, then single entries, then entries per configuration, then all entries per
    // configuration. This is the order used whenever a configuration delete batch must run.
    if(m_deleteFileNum != 0) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete file] batch for transaction [{0}] to allow execution of [{1}] batches",new Object[] { transactionId, batch });  
      }
      execDeleteFileBatch();
    }
    if(m_deleteFilesNum != 0) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete files] batch for transaction [{0}] to allow execution of [{1}] batches",new Object[] { transactionId, batch });
      }
      execDeleteFilesBatch();
    }
    if(m_deleteEntryNum != 0) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete entry] batch for transaction [{0}] to allow execution of [{1}] batches",new Object[] { transactionId, batch });
      }
      execDeleteEntryBatch();
    }
    if(m_deleteEntriesNum != 0) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete entries] batch for transaction [{0}] to allow execution of [{1}] batches",new Object[] { transactionId, batch });
      }
      execDeleteEntriesBatch();
    }
    if(m_deleteAllEntriesNum != 0) {
      if(LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Executing [delete all entries] batch for transaction [{0}] to allow execution of [{1}] batches",new Object[] { transactionId, batch });
      }
      execDeleteAllEntriesBatch();
    }
  }
}
