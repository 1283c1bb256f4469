/*
 * Maps a hierarchical configuration store onto three relational tables: configurations keyed by
 * CID with a parent CID and a path; the entries and files of each configuration in one entry
 * table, told apart by the ISFILE flag; and key sequences. buildStatements builds the SQL text
 * once into static fields, and init then prepares every statement on one Connection for the
 * instance. The add methods only queue writes with addBatch, and nothing reaches the database
 * until the matching exec method runs. commit, rollback or close then finish the connection and
 * release every input stream and temporary file opened for batched file data. Reads run at once
 * and turn rows into ConfigMetaDataImpl, ValueEntry or FileEntry objects, or into a blob stream
 * that stays open until releaseOpenStream.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.FileEntry;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Utils;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Table names, column names and statement text live in static fields shared by every instance. The
 * prepared statements, the connection and the file-stream bookkeeping belong to one instance. No
 * method synchronizes, so the queued batches and tracked streams are shared by all calls on an
 * instance.
 */
public class DBAccessDefault {

  /**
   * Default table names, already wrapped in double quotes. buildStatements may replace any of them
   * before it builds the SQL text, so a change made afterwards has no effect on statements already
   * built.
   */
  protected static String CONFIG_TABLE              = "\"J2EE_CONFIG\"";
  protected static String ENTRY_TABLE               = "\"J2EE_CONFIGENTRY\"";
  protected static String KEY_TABLE                 = "\"J2EE_KEYSEQUENCE\"";

  /**
   * The unquoted column names serve only to read columns from a ResultSet by label. The _QUOTE
   * forms further down are the ones spliced into SQL text.
   */
  protected static String PATH                 = "CPATH";

  /**
   * Holds a hash of the path, so a lookup can narrow rows by a number before it compares the full
   * path string.
   */
  protected static String PHASH         =  "PATHHASH";

  protected static String PACID                = "PARENTCID";


  protected static String CACHEMODE            = "CACHEMODE";

  /**
   * Stores the path cut to at most PREFIX_LENGTH characters; see addInsertConfig.
   */
  protected static String PREFIX             = "PATHPREFIX";

  protected static String CTYPE              = "CTYPE";

  /**
   * Maximum number of path characters copied into PATHPREFIX: a 100-character path keeps its first
   * 84, and a 20-character path keeps all 20.
   */
  protected static int    PREFIX_LENGTH        = 84;

  protected static String KEYCID               = "CID";

  protected static String NAME                 = "NAME";

  /**
   * Written from String.hashCode of the entry name. Every WHERE clause that uses it also compares
   * NAME exactly, so two names with equal hashes stay distinct.
   */
  protected static String NAMEHASH            =  "NAMEHASH";

  protected static String TYPE                 = "DTYPE";

  /**
   * Holds integer values and, for byte-array types, the real length of the stored bytes, which
   * switchType uses to trim the fetched array.
   */
  protected static String VINT             = "VBIGINT";


  protected static String VDOUBLE              = "VDOUBLE";


  protected static String VSTR                 = "VSTR";

  protected static String VBYTES               = "VBYTES";

  protected static String FBLOB                = "FBLOB";

  /**
   * 0 marks a value entry and 1 a file in the shared entry table.
   */
  protected static String FILEFLAG             = "ISFILE";

  /**
   * Key table columns: one row per sequence, holding its current increment value.
   */
  protected static String SEQUENCE_ID = "SEQUENCE_ID";


  protected static String INC_VALUE = "INC_VALUE";

  protected static String PATH_QUOTE = "\"CPATH\"";

  protected static String PHASH_QUOTE = "\"PATHHASH\"";

  protected static String PACID_QUOTE = "\"PARENTCID\"";

  protected static String CACHEMODE_QUOTE = "\"CACHEMODE\"";

  protected static String PREFIX_QUOTE = "\"PATHPREFIX\"";

  protected static String CTYPE_QUOTE = "\"CTYPE\"";

  protected static String KEYCID_QUOTE = "\"CID\"";

  protected static String NAME_QUOTE = "\"NAME\"";

  protected static String NAMEHASH_QUOTE = "\"NAMEHASH\"";

  protected static String TYPE_QUOTE = "\"DTYPE\"";

  protected static String VINT_QUOTE = "\"VBIGINT\"";

  protected static String VDOUBLE_QUOTE = "\"VDOUBLE\"";

  protected static String VSTR_QUOTE = "\"VSTR\"";

  protected static String VBYTES_QUOTE = "\"VBYTES\"";

  protected static String FBLOB_QUOTE = "\"FBLOB\"";

  protected static String FILEFLAG_QUOTE = "\"ISFILE\"";

  protected static String SEQUENCE_ID_QUOTE = "\"SEQUENCE_ID\"";

  protected static String INC_VALUE_QUOTE = "\"INC_VALUE\"";

  //DO NOT CHANGE THESE VALUES
  protected static int FLAG_ENTRY_VALUE = 0;
  /**
   * The statement texts embed the literals 0 and 1 for ISFILE, while SELECT_NAMES binds these
   * constants, so both must keep meaning the same flag.
   */
  protected static int FLAG_FILE_VALUE  = 1;


  /**
   * Every statement text stays null until buildStatements runs, and init passes them straight to
   * prepareStatement, so buildStatements has to be called before init.
   */
  protected static String INSERT_CONFIG  = null;


  protected static String UPDATE_CONFIG  = null;

  protected static String DELETE_CONFIG  = null;


  protected static String SELECT_SUBCONFIGS   = null;

  protected static String SELECT_SUBCONFIG_TREE   = null;

  protected static String SELECT_ALL         = null;


  protected static String SELECT_CONFIGMETADATA_PATH  = null;

  protected static String SELECT_CONFIGMETADATA_CID   = null;

  protected static String INSERT_ENTRY      = null;

  protected static String UPDATE_ENTRY      = null;

  protected static String DELETE_ENTRY      = null;

  protected static String DELETE_ENTRIES    = null;

  protected static String SELECT_ENTRY      = null;

  protected static String SELECT_ENTRIES    = null;

  protected static String SELECT_ENTRIES_FILES = null;

  protected static String CHECK_ENTRY       = null;

  protected static String INSERT_FILE       = null;

  protected static String UPDATE_FILE       = null;

  protected static String DELETE_FILE       = null;

  protected static String DELETE_FILES      = null;

  protected static String SELECT_FILE       = null;

  protected static String SELECT_NAMES      = null;

  protected static String SELECT_KEYGEN      = null;

  protected static String UPDATE_KEYGEN      = null;

  protected static String INSERT_KEYGEN      = null;



  /**
   * Rebuilds every statement text from the current table and column names. tableNames needs at
   * least three elements: the config, entry and key table, in that order. A null element keeps the
   * current name, and a given name is quoted by quoteTableName. The texts are static, so a rebuild
   * affects only instances that call init afterwards.
   */
  public static void buildStatements(String[] tableNames){
    if(tableNames[0] != null){
      //replace the default config table name
      CONFIG_TABLE = quoteTableName(tableNames[0]);
    }
    if(tableNames[1] != null){
      ENTRY_TABLE = quoteTableName(tableNames[1]);
    }
    if(tableNames[2] != null){
      KEY_TABLE = quoteTableName(tableNames[2]);
    }


    // The seven placeholders follow the listed column order: CID, parent CID, path, path hash,
    // cache mode, prefix and type. addInsertConfig binds them by those indexes.
    INSERT_CONFIG = new StringBuffer("INSERT INTO ")
                               .append(CONFIG_TABLE).append("(")
                               .append(KEYCID_QUOTE).append(",").append(PACID_QUOTE)
                               .append(",").append(PATH_QUOTE).append(",").append(PHASH_QUOTE)
                               .append(",").append(CACHEMODE_QUOTE).append(",").append(PREFIX_QUOTE)
                               .append(",").append(CTYPE_QUOTE).append(")")
                            .append(" VALUES (?, ?, ?, ?, ?, ?, ?)").toString();
    UPDATE_CONFIG = new StringBuffer("UPDATE ").append(CONFIG_TABLE).append(" SET ")
                                    .append(CACHEMODE_QUOTE).append(" = ? WHERE ")
                                    .append(KEYCID_QUOTE).append(" = ?").toString();
    // Deletes only the configuration row; its entries and files are removed by separate batches
    // that addDeleteConfig queues alongside.
    DELETE_CONFIG = new StringBuffer("DELETE FROM ").append(CONFIG_TABLE).append(" WHERE ")
                                    .append(KEYCID_QUOTE).append(" = ?").toString();

    // Selects direct children only, by PARENTCID; getSubConfigurations supplies the parent CID
    // itself when it builds each result.
    SELECT_SUBCONFIGS = new StringBuffer("SELECT ")
                           .append(PATH_QUOTE).append(",")
                           .append(KEYCID_QUOTE).append(",").append(CACHEMODE_QUOTE)
                           .append(",").append(CTYPE_QUOTE)
                         .append(" FROM ").append(CONFIG_TABLE)
                         .append(" WHERE ").append(PACID_QUOTE).append(" = ?").toString();

    // Matches descendants by path with LIKE. '#' is the escape character that getSubtree and
    // escapeSearchPath rely on.
    SELECT_SUBCONFIG_TREE = new StringBuffer("SELECT ")
    .append(KEYCID_QUOTE).append(" FROM ").append(CONFIG_TABLE)
    .append(" WHERE ").append(PATH_QUOTE).append(" LIKE ? ESCAPE '#'").toString();

    SELECT_ALL = new StringBuffer("SELECT ").append(PATH_QUOTE).append(",")
                    .append(KEYCID_QUOTE).append(",")
                    .append(CACHEMODE_QUOTE).append(",").append(CTYPE_QUOTE)
                  .append(" FROM ").append(CONFIG_TABLE).toString();

    // Selects by PATHHASH alone, so several rows can come back;
    // getConfiguration(ConfigurationPath) compares the full path to pick one.
    SELECT_CONFIGMETADATA_PATH =  new StringBuffer("SELECT ").append(PATH_QUOTE)
                                 .append(",").append(KEYCID_QUOTE).append(",")
                                 .append(PACID_QUOTE).append(",").append(CACHEMODE_QUOTE).append(",")
                                 .append(CTYPE_QUOTE).append(" FROM ")
                                 .append(CONFIG_TABLE).append(" WHERE ").append(PHASH_QUOTE).append(" = ?").toString();

    // The CID column is not selected, because the caller already holds the CID it searched by.
    SELECT_CONFIGMETADATA_CID = new StringBuffer("SELECT ").append(PATH_QUOTE).append(",")
                                .append(PACID_QUOTE).append(",").append(CACHEMODE_QUOTE).append(",")
                                .append(CTYPE_QUOTE).append(" FROM ")
                                .append(CONFIG_TABLE).append(" WHERE ").append(KEYCID_QUOTE).append(" = ?").toString();

    // Value entries are inserted with ISFILE fixed to 0 and FBLOB left out; addInsertConfigEntry
    // binds the eight placeholders.
    INSERT_ENTRY  = new StringBuffer("INSERT INTO ").append(ENTRY_TABLE).append("(")
                           .append(KEYCID_QUOTE).append(",").append(NAMEHASH_QUOTE).append(",")
                           .append(NAME_QUOTE).append(",").append(TYPE_QUOTE).append(",")
                           .append(VINT_QUOTE).append(",").append(VDOUBLE_QUOTE).append(",")
                           .append(VSTR_QUOTE).append(",").append(VBYTES_QUOTE).append(",")
                           .append(FILEFLAG_QUOTE).append(")")
                      .append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?, 0)").toString();

    // Only the value columns change. The row is found by CID, name hash and name, and the ISFILE =
    // 0 condition leaves a file with the same name untouched.
    UPDATE_ENTRY  = new StringBuffer("UPDATE ").append(ENTRY_TABLE).append(" SET ")
                               .append(TYPE_QUOTE).append(" = ?, ").append(VINT_QUOTE).append(" = ?, ")
                               .append(VDOUBLE_QUOTE).append(" = ?, ").append(VSTR_QUOTE).append(" = ?, ")
                               .append(VBYTES_QUOTE).append(" = ? ").append(" WHERE ")
                               .append(KEYCID_QUOTE).append(" = ? AND ").append(NAMEHASH_QUOTE)
                               .append(" = ? AND ").append(NAME_QUOTE).append(" = ? AND ")
                               .append(FILEFLAG_QUOTE).append(" = 0").toString();

    DELETE_ENTRY  = new StringBuffer("DELETE FROM ").append(ENTRY_TABLE).append(" WHERE ")
                                   .append(KEYCID_QUOTE).append(" = ? AND ").append(NAMEHASH_QUOTE)
                                   .append(" = ? AND ").append(NAME_QUOTE).append(" = ? AND ")
                                   .append(FILEFLAG_QUOTE).append(" = 0").toString();

    DELETE_ENTRIES = new StringBuffer("DELETE FROM ").append(ENTRY_TABLE).append(" WHERE ")
                                    .append(KEYCID_QUOTE).append(" = ? AND ").append(FILEFLAG_QUOTE)
                                    .append(" = 0").toString();

    // Selects the value row for one name; getConfigEntry reads only the first row returned.
    SELECT_ENTRY  = new StringBuffer("SELECT ").append(NAME_QUOTE).append(",")
                               .append(TYPE_QUOTE).append(",").append(VINT_QUOTE).append(",")
                               .append(VDOUBLE_QUOTE).append(",").append(VSTR_QUOTE).append(",")
                               .append(VBYTES_QUOTE).append(" FROM ").append(ENTRY_TABLE)
                               .append(" WHERE ").append(KEYCID_QUOTE).append(" = ? AND ").append(NAMEHASH_QUOTE)
                               .append(" = ? AND ").append(NAME_QUOTE).append(" = ? AND ")
                               .append(FILEFLAG_QUOTE).append(" = 0").toString();

    SELECT_ENTRIES = new StringBuffer("SELECT ").append(NAME_QUOTE).append(",")
                               .append(TYPE_QUOTE).append(",").append(VINT_QUOTE).append(",")
                               .append(VDOUBLE_QUOTE).append(",").append(VSTR_QUOTE).append(",")
                               .append(VBYTES_QUOTE).append(" FROM ").append(ENTRY_TABLE)
                               .append(" WHERE ").append(KEYCID_QUOTE).append(" = ? AND ")
                               .append(FILEFLAG_QUOTE).append(" = 0").toString();

    // Reads value and file rows of a configuration in one pass, including ISFILE, for
    // getConfigAndFileEntries.
    SELECT_ENTRIES_FILES = new StringBuffer("SELECT ").append(NAME_QUOTE).append(",")
                                  .append(FILEFLAG_QUOTE).append(",").append(TYPE_QUOTE).append(",")
                                  .append(VINT_QUOTE).append(",").append(VDOUBLE_QUOTE).append(",")
                                  .append(VSTR_QUOTE).append(",").append(VBYTES_QUOTE)
                                  .append(" FROM ").append(ENTRY_TABLE).append( " WHERE ")
                                  .append(KEYCID_QUOTE).append(" = ?").toString();

    // Selects only CID, because checkEntry needs nothing but whether a row exists.
    CHECK_ENTRY   = new StringBuffer("SELECT ").append(KEYCID_QUOTE).append(" FROM ").append(ENTRY_TABLE)
                                    .append(" WHERE ").append(KEYCID_QUOTE).append(" = ? AND ")
                                    .append(NAMEHASH_QUOTE).append(" = ? AND ").append(NAME_QUOTE).append(" = ? AND ")
                                    .append(FILEFLAG_QUOTE).append(" = 0").toString();

    // File rows go into the same entry table with ISFILE fixed to 1 and only FBLOB filled, so a
    // value entry and a file of the same name are separate rows.
    INSERT_FILE   = new StringBuffer("INSERT INTO ").append(ENTRY_TABLE).append("(")
                                   .append(KEYCID_QUOTE).append(",").append(NAMEHASH_QUOTE).append(",")
                                   .append(NAME_QUOTE).append(",").append(FBLOB_QUOTE)
                                   .append(",").append(FILEFLAG_QUOTE).append(")")
                                   .append(" VALUES(?, ?, ?, ?, 1)").toString();

    // The blob is parameter 1, followed by the three key parameters, the same order addUpdateFile
    // and addUpdateFileAsStream bind.
    UPDATE_FILE   = new StringBuffer("UPDATE ").append(ENTRY_TABLE).append(" SET ")
                                   .append(FBLOB_QUOTE).append(" = ?").append(" WHERE ")
                                   .append(KEYCID_QUOTE).append(" = ? AND ").append(NAMEHASH_QUOTE)
                                   .append(" = ? AND ").append(NAME_QUOTE)
                                   .append(" = ? AND ").append(FILEFLAG_QUOTE).append(" = 1").toString();

    DELETE_FILE   = new StringBuffer("DELETE FROM ").append(ENTRY_TABLE).append(" WHERE ")
                                   .append(KEYCID_QUOTE).append(" = ? AND ").append(NAMEHASH_QUOTE)
                                   .append(" = ? AND ").append(NAME_QUOTE).append(" = ? AND ")
                                   .append(FILEFLAG_QUOTE).append(" = 1").toString();

    // Together with DELETE_ENTRIES this removes every entry-table row of a configuration;
    // addDeleteConfig queues both for each CID.
    DELETE_FILES  = new StringBuffer("DELETE FROM ").append(ENTRY_TABLE).append(" WHERE ")
                                   .append(KEYCID_QUOTE).append(" = ? AND ").append(FILEFLAG_QUOTE)
                                   .append(" = 1").toString();

    // Only the blob column is selected; getFileEntry reads it as a stream by the label FBLOB.
    SELECT_FILE   = new StringBuffer("SELECT ").append(FBLOB_QUOTE).append(" FROM ")
                                   .append(ENTRY_TABLE).append(" WHERE ").append(KEYCID_QUOTE)
                                   .append(" = ? AND ").append(NAMEHASH_QUOTE).append(" = ? AND ")
                                   .append(NAME_QUOTE).append(" = ? AND ")
                                   .append(FILEFLAG_QUOTE).append(" = 1").toString();


    // The flag is a parameter here, so one prepared statement serves both value entry names and
    // file names.
    SELECT_NAMES  = new StringBuffer("SELECT ").append(NAME_QUOTE).append(" FROM ").append(ENTRY_TABLE)
                             .append(" WHERE ").append(KEYCID_QUOTE).append(" = ? AND ").append(FILEFLAG_QUOTE)
                             .append(" = ?").toString();

    // Reads the current increment of one sequence; getIncValue reads its only column by index 1.
    SELECT_KEYGEN = new StringBuffer("SELECT ").append(INC_VALUE_QUOTE).append(" FROM ")
                        .append(KEY_TABLE).append(" WHERE ").append(SEQUENCE_ID_QUOTE).append(" = ?").toString();

    // Conditional update: the row changes only while INC_VALUE still equals the third parameter,
    // which lets updateKey detect a concurrent change by its update count.
    UPDATE_KEYGEN = new StringBuffer("UPDATE ").append(KEY_TABLE).append(" SET ").append(INC_VALUE_QUOTE)
                        .append(" = ?").append(" WHERE ").append(SEQUENCE_ID_QUOTE).append(" = ? AND ")
                        .append(INC_VALUE_QUOTE).append(" = ?").toString();

    // Ends after "VALUES(": insertInitialKey appends the two numbers and the closing parenthesis.
    INSERT_KEYGEN = new StringBuffer("INSERT INTO ").append(KEY_TABLE).append("(")
                        .append(SEQUENCE_ID_QUOTE).append(",").append(INC_VALUE_QUOTE).append(")")
                        .append(" VALUES(").toString();

}


  /**
   * Empty hook; no platform-specific statements are built here.
   */
  public static void buildPlatformSpecificStatements(){
  }

  /**
   * Adds a double quote at either end only where one is missing, so MY_CFG becomes "MY_CFG" and an
   * already quoted name stays as it is. A null name throws NullPointerException, which
   * buildStatements avoids by checking each element first.
   */
  private static String quoteTableName(String tableName){
    if(!tableName.startsWith("\"")){
      tableName = new StringBuffer("\"").append(tableName).toString();
    }
    if(!tableName.endsWith("\"")){
      tableName = new StringBuffer(tableName).append("\"").toString();
    }
    return tableName;
  }

  /**
   * One prepared statement per SQL text, all created by init on m_conn. Each add method fills one
   * of them and queues the values as a batch entry.
   */
  protected PreparedStatement  m_insertConfig          = null;
  protected PreparedStatement  m_updateConfig          = null;
  protected PreparedStatement  m_deleteConfig          = null;

  protected PreparedStatement  m_selectSubConfigs       = null;
  protected PreparedStatement  m_selectSubConfigTree    = null;
  protected PreparedStatement  m_selectAllConfigs       = null;
  protected PreparedStatement  m_selectConfigMetaData_CID   = null;
  protected PreparedStatement  m_selectConfigMetaData_Path  = null;

  protected PreparedStatement  m_insertEntry           = null;
  protected PreparedStatement  m_updateEntry           = null;
  protected PreparedStatement  m_deleteEntry           = null;
  protected PreparedStatement  m_deleteEntries         = null;
  protected PreparedStatement  m_selectEntry           = null;
  protected PreparedStatement  m_selectEntries         = null;
  protected PreparedStatement  m_checkEntry            = null;
  protected PreparedStatement  m_selectNames           = null;
  protected PreparedStatement  m_selectEntriesFiles    = null;

  protected PreparedStatement  m_insertFile            = null;
  protected PreparedStatement  m_updateFile            = null;
  protected PreparedStatement  m_deleteFile            = null;
  protected PreparedStatement  m_deleteFiles           = null;
  protected PreparedStatement  m_selectFile            = null;

  protected PreparedStatement  m_selectKey             = null;
  protected PreparedStatement  m_updateKey             = null;

  /**
   * Every statement is prepared on this connection, and commit, rollback and close act on it
   * directly.
   */
  protected Connection         m_conn                  = null;

  /**
   * getInputStreamLength buffers streams shorter than this many bytes in memory; longer ones spill
   * to a temporary file.
   */
  protected static final int MAX_BYTEARRAY_SIZE     = 10000;
  /**
   * A relative path, so temporary files land under the process working directory, in one subfolder
   * per transaction id.
   */
  protected static final String TEMP_FOLDER_NAME = new StringBuffer(".").append(File.separator).append("temp")
                                                       .append(File.separator).append("kernel").append(File.separator)
                                                       .append("configuration").append(File.separator).toString();

  /**
   * Names the next temporary file in the current folder (0, 1, 2 and so on); cleanUpFiles resets
   * it.
   */
  protected int                m_tempFileCounter       = 0;
  /**
   * Created by the first large stream of a transaction and handed to TempFileCleaner by
   * cleanUpFiles.
   */
  protected File               m_tempFileFolder        = null;
  /**
   * Input streams bound to batched file statements. They stay open until commit, rollback or
   * close, where cleanUpFiles closes them, because the driver reads them when the batch runs.
   */
  protected Vector             m_fileStreams           = new Vector();
  /**
   * The result set behind the stream last returned by getFileEntry; it stays open until
   * releaseOpenStream.
   */
  protected ResultSet          m_fileResultSet         = null;


  /*
   *  Initialze
   */
  public void init(Connection conn) throws SQLException {
    // The connection is stored first because every prepareStatement call below uses it. If one
    // prepare throws, the statements prepared before it stay in their fields.
    m_conn = conn;

    m_insertConfig          = m_conn.prepareStatement(INSERT_CONFIG);
    m_updateConfig          = m_conn.prepareStatement(UPDATE_CONFIG);
    m_deleteConfig          = m_conn.prepareStatement(DELETE_CONFIG);
    m_selectSubConfigs       = m_conn.prepareStatement(SELECT_SUBCONFIGS);
    m_selectSubConfigTree    = m_conn.prepareStatement(SELECT_SUBCONFIG_TREE);
    m_selectAllConfigs       = m_conn.prepareStatement(SELECT_ALL);
    m_selectConfigMetaData_CID   = m_conn.prepareStatement(SELECT_CONFIGMETADATA_CID);
    m_selectConfigMetaData_Path  = m_conn.prepareStatement(SELECT_CONFIGMETADATA_PATH);

    m_insertEntry           = m_conn.prepareStatement(INSERT_ENTRY);
    m_updateEntry           = m_conn.prepareStatement(UPDATE_ENTRY);
    m_deleteEntry           = m_conn.prepareStatement(DELETE_ENTRY);
    m_deleteEntries         = m_conn.prepareStatement(DELETE_ENTRIES);
    m_selectEntry           = m_conn.prepareStatement(SELECT_ENTRY);
    m_selectEntries         = m_conn.prepareStatement(SELECT_ENTRIES);
    m_selectEntriesFiles    = m_conn.prepareStatement(SELECT_ENTRIES_FILES);
    m_selectNames           = m_conn.prepareStatement(SELECT_NAMES);
    m_checkEntry            = m_conn.prepareStatement(CHECK_ENTRY);

    m_insertFile            = m_conn.prepareStatement(INSERT_FILE);
    m_updateFile            = m_conn.prepareStatement(UPDATE_FILE);
    m_deleteFile            = m_conn.prepareStatement(DELETE_FILE);
    m_deleteFiles           = m_conn.prepareStatement(DELETE_FILES);
    m_selectFile            = m_conn.prepareStatement(SELECT_FILE);

    m_selectKey             = m_conn.prepareStatement(SELECT_KEYGEN);
    m_updateKey             = m_conn.prepareStatement(UPDATE_KEYGEN);
  }


  /**
   * Queues the insert of one configuration row. The path hash comes from
   * ConfigurationPath.hashCode, and the prefix is the path string cut to PREFIX_LENGTH characters.
   */
  public void addInsertConfig(long CID, long parentCID, ConfigurationPath path, int cacheMode, int type) throws SQLException {
    m_insertConfig.setLong(1, CID);
    m_insertConfig.setLong(2, parentCID);
    m_insertConfig.setString(3, path.getPathString());
    m_insertConfig.setLong(4, path.hashCode());
    m_insertConfig.setInt(5, cacheMode);
    // Math.min keeps substring in range for short paths: a 30-character path gives the whole path
    // as prefix, and a 120-character path gives its first 84.
    int prefixLength = Math.min(PREFIX_LENGTH,path.getPathString().length());
    String pathPrefix =
      Utils.removeTrailingWhitespace(path.getPathString().substring(0,prefixLength));
    m_insertConfig.setString(6,pathPrefix);
    m_insertConfig.setInt(7, type);
    m_insertConfig.addBatch();
  }


  /**
   * Only the cache mode of an existing configuration can be changed through this batch.
   */
  public void addUpdateConfig(long CID, int cacheMode) throws SQLException {
    m_updateConfig.setInt(1, cacheMode);
    m_updateConfig.setLong(2, CID);
    m_updateConfig.addBatch();
  }


  /**
   * Runs the subtree query at once, then queues the deletion of every descendant found and of the
   * configuration itself in three batches: configuration rows, value entries and files. Nothing is
   * deleted until the caller runs execDeleteConfigBatch, execDeleteEntriesBatch and
   * execDeleteFilesBatch.
   */
  public void addDeleteConfig(long CID, ConfigurationPath path) throws SQLException {
    Vector subCIDs = getSubtree(path);
    // getSubtree matches only paths below this one, so the configuration's own CID is added here.
    subCIDs.add(new Long(CID));
    Iterator iter = subCIDs.iterator();
    long deleteID;

    while(iter.hasNext()){
      deleteID = ((Long)iter.next()).longValue();
      m_deleteConfig.setLong(1, deleteID);
      m_deleteConfig.addBatch();

      m_deleteEntries.setLong(1, deleteID);
      m_deleteEntries.addBatch();

      m_deleteFiles.setLong(1, deleteID);
      m_deleteFiles.addBatch();
    }
  }



  /*
   *   Returns Map with name and associated ConfigMetaDataImpl.
   *   Map can be empty if no subconfigurations.
   */
  public Map getSubConfigurations(long CID) throws SQLException {

    // Children are found by parent CID, not by path, and CID is passed as the parent of each
    // ConfigMetaDataImpl built; a configuration without children yields an empty map.
    ResultSet resConfigs = null;

    try {
      HashMap result = new HashMap();

      m_selectSubConfigs.setLong(1, CID);
      resConfigs = m_selectSubConfigs.executeQuery();

      while(resConfigs.next()){
        ConfigurationPath path = ConfigurationPath.getConfigurationPath(resConfigs.getString(PATH));
        ConfigMetaDataImpl sub = new ConfigMetaDataImpl(path, resConfigs.getLong(KEYCID),
                                                    CID, resConfigs.getInt(CACHEMODE), resConfigs.getInt(CTYPE));

        // Keyed by the last path segment. If two rows yield the same name, the later one replaces
        // the earlier one in the map.
        result.put(path.getNameFromPath(), sub);
      }
      return result;
    } finally {
      if(resConfigs != null){
        resConfigs.close();
        resConfigs = null;
      }
    }
  }



  /*
    *  Returns ConfigMetaData for a configuration with the specified path
    *  @exception NameNotFoundException
    */
  public ConfigMetaDataImpl getConfiguration(ConfigurationPath path) throws SQLException, NameNotFoundException {
    // Looks up by path hash first, then walks the rows with that hash until one has exactly the
    // requested path. If the rows run out first, NameNotFoundException is thrown.
    ResultSet resConfig = null;

    try{
      // Binds String.hashCode of the path string as the PATHHASH value; several paths can share
      // one hash, hence the loop below.
      m_selectConfigMetaData_Path.setInt(1, path.getPathString().hashCode());

      resConfig = m_selectConfigMetaData_Path.executeQuery();

      String actualPath;

      // Example: if paths a/b and x/y share a hash and x/y is requested, the first row a/b fails
      // the comparison, so the loop reads the next row and stops on x/y.
      do{
        if(resConfig.next()){
          actualPath = resConfig.getString(PATH);
        }else{
          throw new NameNotFoundException("kernel_1600", new Object[]{path.getPathString()});
        }
      }while(!actualPath.equals(path.getPathString()));

      // The cursor still sits on the matching row, so these columns describe the requested path.
      return new ConfigMetaDataImpl(path, resConfig.getLong(KEYCID),
                                    resConfig.getLong(PACID), resConfig.getInt(CACHEMODE),
                                    resConfig.getInt(CTYPE));

    } finally {
      if(resConfig != null){
        resConfig.close();
        resConfig = null;
      }
    }
  }



  /*
   *  Returns ConfigMetaData for a configuration with the specified CID
   *  @exception NameNotFoundException
   */
  public ConfigMetaDataImpl getConfiguration(long CID) throws SQLException, NameNotFoundException {
    // Only the first row for the CID is read; no row means NameNotFoundException.
    ResultSet resConfig = null;

    try{
      m_selectConfigMetaData_CID.setLong(1, CID);

      resConfig = m_selectConfigMetaData_CID.executeQuery();
      if(resConfig.next()){
        return new ConfigMetaDataImpl(ConfigurationPath.getConfigurationPath(resConfig.getString(PATH)), CID,
                                      resConfig.getLong(PACID), resConfig.getInt(CACHEMODE), resConfig.getInt(CTYPE));
      }else{
        throw new NameNotFoundException("kernel_1604", new Object[]{new Long(CID)});
      }

    }finally{
      if(resConfig != null){
        resConfig.close();
        resConfig = null;
      }
    }
  }



  /**
   * Loads every configuration row into a map keyed by ConfigMetaDataImpl.getName. A later row
   * whose name equals an earlier key replaces that entry.
   */
  public Map getAllConfigurations() throws SQLException {
    ResultSet resConfigs = null;

    try {
      resConfigs = m_selectAllConfigs.executeQuery();

      HashMap result = new HashMap();

      ConfigMetaDataImpl sub = null;

      while(resConfigs.next()){
        sub = new ConfigMetaDataImpl(ConfigurationPath.getConfigurationPath(resConfigs.getString(PATH)),
                                     resConfigs.getLong(KEYCID), resConfigs.getLong(PACID), resConfigs.getInt(CACHEMODE), resConfigs.getInt(CTYPE));

        result.put(sub.getName(),sub);
      }
      return result;
    } finally {
      if(resConfigs != null){
        resConfigs.close();
        resConfigs = null;
      }
    }
  }



  /**
   * Queues a value entry insert. Every value column is written whatever the type, and switchType
   * later reads only the column that fits the stored type.
   */
  public void addInsertConfigEntry(long CID, String name, int type, long vint, double vdouble, String vstr, byte[] vbytes) throws SQLException {
    m_insertEntry.setLong(1, CID);
    m_insertEntry.setInt(2, name.hashCode());
    m_insertEntry.setString(3, name);
    m_insertEntry.setInt(4, type);
    m_insertEntry.setLong(5, vint);
    m_insertEntry.setDouble(6, vdouble);
    m_insertEntry.setString(7, vstr);
    m_insertEntry.setBytes(8, vbytes);

    m_insertEntry.addBatch();
  }


  /**
   * Parameter order follows UPDATE_ENTRY: the five value columns first, then CID, name hash and
   * name for the WHERE clause.
   */
  public void addUpdateConfigEntry(long CID, String name, int type, long vint, double vdouble, String vstr, byte[] vbytes) throws SQLException {
    m_updateEntry.setInt(1, type);
    m_updateEntry.setLong(2, vint);
    m_updateEntry.setDouble(3, vdouble);
    m_updateEntry.setString(4, vstr);
    m_updateEntry.setBytes(5, vbytes);
    m_updateEntry.setLong(6, CID);
    m_updateEntry.setInt(7, name.hashCode());
    m_updateEntry.setString(8, name);

    m_updateEntry.addBatch();
  }


  /**
   * Removes one value entry; a file with the same name is kept because of the ISFILE = 0
   * condition.
   */
  public void addDeleteConfigEntry(long CID, String name) throws SQLException {
    m_deleteEntry.setLong(1, CID);
    m_deleteEntry.setInt(2, name.hashCode());
    m_deleteEntry.setString(3, name);

    m_deleteEntry.addBatch();
  }


  /**
   * Removes all value entries of the configuration but keeps its files, which addDeleteFiles
   * handles.
   */
  public void addDeleteConfigEntries(long CID) throws SQLException {
    m_deleteEntries.setLong(1, CID);
    m_deleteEntries.addBatch();
  }


  /*
   *  Returns Map with name and associated ValueEntries.
   *  If there are no entries its empty.
   */
  public Map getConfigEntries(long CID) throws SQLException {
    // switchType takes each row's value from the column that fits its type. The map is keyed by
    // entry name and is empty when the configuration has no value entries.
    ResultSet resValues = null;

    try {
      m_selectEntries.setLong(1, CID);
      resValues = m_selectEntries.executeQuery();
      HashMap result = new HashMap();

      while(resValues.next()){
        int type = resValues.getInt(TYPE);
        String name = resValues.getString(NAME);
        result.put(name, ValueEntry.createValueEntry(name, switchType(resValues, type), type));
      }

      return result;
    } finally {
      if(resValues != null){
        resValues.close();
        resValues = null;
      }
    }
  }

  /*
  *  Returns the ValueEntry with the given name.
  *  @exception NameNotFoundException
  */
  public ValueEntry getConfigEntry(long CID, String name) throws SQLException, NameNotFoundException {
    // CID, name hash and name together find the row: the hash narrows the search and the name
    // comparison makes the match exact.
    ResultSet resEntry = null;

    try {
      m_selectEntry.setLong(1, CID);
      m_selectEntry.setInt(2, name.hashCode());
      m_selectEntry.setString(3, name);
      resEntry = m_selectEntry.executeQuery();

      if(resEntry.next()){
        int type = resEntry.getInt(TYPE);
        return ValueEntry.createValueEntry(name, switchType(resEntry, type), type);
      }else{
        throw new NameNotFoundException("kernel_1601", new Object[]{name, new Long(CID)});
      }
    } finally {
      if(resEntry != null){
        resEntry.close();
        resEntry = null;
      }
    }
  }


  /*
   *  Returns String[] with the names of all entries in the configuration.
   *
   */
  public String[] getConfigEntryNames(long CID) throws SQLException {
    // Binding FLAG_ENTRY_VALUE restricts the result to value entries, while getFileEntries uses
    // the same statement with FLAG_FILE_VALUE. A configuration without entries yields an empty
    // array, not null.
    ResultSet resValues = null;
    try{
      m_selectNames.setLong(1, CID);
      m_selectNames.setInt(2, FLAG_ENTRY_VALUE);

      resValues = m_selectNames.executeQuery();
      Vector names = new Vector();
      while(resValues.next()){
        names.add(resValues.getString(NAME));
      }
      return (String[])names.toArray(new String[names.size()]);
    } finally {
      if(resValues != null){
        resValues.close();
        resValues = null;
      }
    }
  }


  /**
   * Tells only whether a value entry of this name exists; CHECK_ENTRY excludes files through
   * ISFILE = 0.
   */
  public boolean checkEntry(long CID, String name) throws SQLException {
    ResultSet resCheck = null;

    try {
      m_checkEntry.setLong(1, CID);
      m_checkEntry.setInt(2, name.hashCode());
      m_checkEntry.setString(3, name);
      resCheck = m_checkEntry.executeQuery();

      if(resCheck.next()){
        return true;
      }else{
        return false;
      }
    } finally {
      if (resCheck != null){
        resCheck.close();
        resCheck = null;
      }
    }
  }


  /**
   * Opens the file and binds the stream with the file's length. The driver reads the stream when
   * the batch runs, so it is only recorded here and closed later by cleanUpFiles.
   */
  public void addInsertFile(long CID, String name, File file) throws SQLException, IOException {
    FileInputStream fileIn = new FileInputStream(file);
    m_insertFile.setLong(1, CID);
    m_insertFile.setInt(2, name.hashCode());
    m_insertFile.setString(3, name);
    m_insertFile.setBinaryStream(4, fileIn, (int) file.length());
    m_insertFile.addBatch();

    // keep all file input streams to close them later
    m_fileStreams.add(fileIn);
  }

  /**
   * Buffers the stream to determine its length and adds the insert to the batch.
   */
  public void addInsertFileAsStream(long CID, String name, InputStream in, String transactionId) throws SQLException, IOException {
    // getInputStreamLength consumes and closes the caller's stream and returns a replacement over
    // the buffered bytes. That replacement is what is bound here, and it is already tracked in
    // m_fileStreams.
    StreamLengthPair streamLengthPair = getInputStreamLength(in, transactionId);
    int streamLength = streamLengthPair.m_length;
    in = streamLengthPair.m_stream;

    m_insertFile.setLong(1, CID);
    m_insertFile.setInt(2, name.hashCode());
    m_insertFile.setString(3, name);
    m_insertFile.setBinaryStream(4, in, streamLength);
    m_insertFile.addBatch();
  }

  /**
   * This method can be called only for files whose length is known.
   * Otherwise use addInsertFileAsStream
   */
  public void addInsertFileAsStreamWithLength(long CID, String name, InputStream in, int streamLength) throws SQLException {
    // Binds the caller's stream directly, without buffering. The stream is not added to
    // m_fileStreams, so closing it is left to the caller, after execInsertFileBatch has read it.
    m_insertFile.setLong(1, CID);
    m_insertFile.setInt(2, name.hashCode());
    m_insertFile.setString(3, name);
    m_insertFile.setBinaryStream(4, in, streamLength);
    m_insertFile.addBatch();
  }


  /**
   * Same as addInsertFile, but for UPDATE_FILE, where the blob is parameter 1 and the key columns
   * follow.
   */
  public void addUpdateFile(long CID, String name, File file) throws SQLException, IOException {
    FileInputStream fileIn = new FileInputStream(file);
    m_updateFile.setBinaryStream(1, fileIn, (int) file.length());
    m_updateFile.setLong(2, CID);
    m_updateFile.setInt(3, name.hashCode());
    m_updateFile.setString(4, name);
    m_updateFile.addBatch();

    // keep all file input streams to close them later
    m_fileStreams.add(fileIn);
  }

  /**
   * Buffers the stream to determine its length and adds the update to the batch.
   */
  public void addUpdateFileAsStream(long CID, String name, InputStream in, String transactionId) throws SQLException, IOException {
    // As in addInsertFileAsStream, the caller's stream is replaced by the buffered one before
    // binding.
    StreamLengthPair streamLengthPair = getInputStreamLength(in, transactionId);
    int streamLength = streamLengthPair.m_length;
    in = streamLengthPair.m_stream;

    m_updateFile.setBinaryStream(1, in, streamLength);
    m_updateFile.setLong(2, CID);
    m_updateFile.setInt(3, name.hashCode());
    m_updateFile.setString(4, name);
    m_updateFile.addBatch();
  }

  public void addDeleteFile(long CID, String name) throws SQLException {
    m_deleteFile.setLong(1, CID);
    m_deleteFile.setInt(2, name.hashCode());
    m_deleteFile.setString(3, name);
    m_deleteFile.addBatch();
  }


  /**
   * Removes every file of the configuration; value entries stay.
   */
  public void addDeleteFiles(long CID) throws SQLException {
    m_deleteFiles.setLong(1, CID);
    m_deleteFiles.addBatch();
  }


  /*
   *  Returns Map with names and FileEntries.
   */
  public Map getFileEntries(long CID) throws SQLException, InvalidValueException {
    // Reads only the names of file rows, never the blobs. Each FileEntry is created from its name
    // alone.
    ResultSet resFiles = null;

    try {
      m_selectNames.setLong(1, CID);
      m_selectNames.setInt(2, FLAG_FILE_VALUE);

      resFiles = m_selectNames.executeQuery();
      HashMap result = new HashMap();
      String name = "";

      while(resFiles.next()){
        name = resFiles.getString(NAME);
        result.put(name, FileEntry.createFileEntry(name));
      }
      return result;

    } finally {
      if(resFiles != null){
        resFiles.close();
        resFiles = null;
      }
    }
  }


  /*
   *  Returns InputStream of the file.
   */
  public InputStream getFileEntry(long CID, String name) throws SQLException, NameNotFoundException {
    // Returns the blob stream of one file row, or an empty stream when the blob column is null.
    ResultSet resStream = null;
    InputStream in = null;

    try {
      m_selectFile.setLong(1, CID);
      m_selectFile.setInt(2, name.hashCode());
      m_selectFile.setString(3, name);
      resStream = m_selectFile.executeQuery();

      if(resStream.next()) {
        in = resStream.getBinaryStream(FBLOB);

        if (in == null) {
            in = new ByteArrayInputStream(new byte[0]);
        }

        // the result set stays open until releaseOpenStream, so the blob stream remains readable
        m_fileResultSet = resStream;
        // Clearing the local stops the finally block from closing the result set the returned
        // stream depends on; the caller must call releaseOpenStream after reading it.
        resStream = null;
        return in;
      }else{
        throw new NameNotFoundException("kernel_1605", new Object[]{name, new Long(CID)});
      }
    } finally {
      if(resStream != null){
        resStream.close();
        resStream = null;
      }
    }
  }

  /**
   * Closes m_fileResultSet, which getFileEntry keeps open for the stream it returns.
   */
  public void releaseOpenStream() throws SQLException{
    // Does nothing when no stream is open.
    if(m_fileResultSet != null){
      m_fileResultSet.close();
      m_fileResultSet = null;
    }
  }



  /*
   *  Fills the given maps with the value entries and the file entries
   */
  public void getConfigAndFileEntries(long CID, HashMap values, HashMap files) throws SQLException, InvalidValueException {
    // Fills both maps from one query. Rows with a nonzero ISFILE go to files and the rest to
    // values. The maps are not cleared first, so matching keys are replaced and other keys kept.
    ResultSet resValues = null;

    try {
      m_selectEntriesFiles.setLong(1, CID);
      resValues = m_selectEntriesFiles.executeQuery();
      String name = "";
      boolean isFile = true;
      int type = -1;

      while(resValues.next()) {
        name = resValues.getString(NAME);
        // Read as a short; any nonzero value counts as a file.
        isFile = resValues.getShort(FILEFLAG)!=0 ? true:false;
        type = resValues.getInt(TYPE);

        if(isFile){
          files.put(name, FileEntry.createFileEntry(name));
        }else {
          values.put(name, ValueEntry.createValueEntry(name, switchType(resValues, type), type));
        }
      }
    } finally {
      if(resValues != null) {
        resValues.close();
        resValues = null;
      }
    }
  }


  public void insertInitialKey(long sequenceId, long initialValue) throws SQLException {
    // The values are concatenated as longs, not bound as parameters. The Statement created here is
    // closed afterwards.
    String insertKey = new StringBuffer(INSERT_KEYGEN).append(sequenceId).append(",").append(initialValue).append(")").toString();
    Statement stm = m_conn.createStatement();
    try {
      stm.executeUpdate(insertKey);
    } finally {
      stm.close();
    }
  }


  /**
   * Compare-and-set on a key sequence: INC_VALUE becomes newIncValue only if it still equals
   * incValue. The return value is the update count, so 0 means the row was missing or held another
   * value.
   */
  public int updateKey(long incValue, long sequenceId, long newIncValue) throws SQLException {
    m_updateKey.setLong(1, newIncValue);
    m_updateKey.setLong(2, sequenceId);
    m_updateKey.setLong(3, incValue);

    // Runs at once, not batched, so the caller knows the outcome before going on.
    return m_updateKey.executeUpdate();
  }


  /**
   * Reads the current increment value of a sequence; a missing sequence row throws
   * NameNotFoundException.
   */
  public long getIncValue(long sequenceId) throws SQLException, NameNotFoundException {
    ResultSet resKey = null;

    try {
      m_selectKey.setLong(1, sequenceId);
      resKey = m_selectKey.executeQuery();

      if(resKey.next()){
        return( resKey.getLong(1) );
      }else{
        throw new NameNotFoundException("Key sequence does not exist.");
      }
    } finally {
      if(resKey != null){
        resKey.close();
        resKey = null;
      }
    }
  }


  /**
   * Each exec method runs its queued batch and then clears it, so no entry is sent twice. If
   * executeBatch throws, clearBatch is skipped and the entries stay queued until clearAllBatches.
   */
  public void execDeleteEntriesBatch() throws SQLException {
    m_deleteEntries.executeBatch();
    m_deleteEntries.clearBatch();
  }


  public void execDeleteFilesBatch() throws SQLException {
    m_deleteFiles.executeBatch();
    m_deleteFiles.clearBatch();
  }


  /**
   * Runs the queued configuration deletes. addDeleteConfig also queues entry and file deletes, and
   * each of those needs its own exec call.
   */
  public void execDeleteConfigBatch() throws SQLException {
    m_deleteConfig.executeBatch();
    m_deleteConfig.clearBatch();
  }

  public void execInsertConfigBatch() throws SQLException {
    m_insertConfig.executeBatch();
    m_insertConfig.clearBatch();
  }

  public void execUpdateConfigBatch() throws SQLException {
    m_updateConfig.executeBatch();
    m_updateConfig.clearBatch();
  }

  public void execInsertEntryBatch() throws SQLException {
    m_insertEntry.executeBatch();
    m_insertEntry.clearBatch();
  }


  public void execUpdateEntryBatch() throws SQLException {
    m_updateEntry.executeBatch();
    m_updateEntry.clearBatch();
  }


  public void execDeleteEntryBatch() throws SQLException {
    m_deleteEntry.executeBatch();
    m_deleteEntry.clearBatch();
  }


  /**
   * The bound file streams are read while this batch runs; they are closed only later, by
   * cleanUpFiles.
   */
  public void execInsertFileBatch() throws SQLException {
    m_insertFile.executeBatch();
    m_insertFile.clearBatch();
  }


  public void execUpdateFileBatch() throws SQLException {
    m_updateFile.executeBatch();
    m_updateFile.clearBatch();
  }

  public void execDeleteFileBatch() throws SQLException {
    m_deleteFile.executeBatch();
    m_deleteFile.clearBatch();
  }

  /**
   * Drops every queued write without running it. The select statements and the key update are
   * never batched and need no clearing.
   */
  public void clearAllBatches() throws SQLException {
    m_insertConfig.clearBatch();
    m_updateConfig.clearBatch();
    m_deleteConfig.clearBatch();

    m_insertEntry.clearBatch();
    m_updateEntry.clearBatch();
    m_deleteEntry.clearBatch();
    m_deleteEntries.clearBatch();

    m_insertFile.clearBatch();
    m_updateFile.clearBatch();
    m_deleteFile.clearBatch();
    m_deleteFiles.clearBatch();
  }


  /**
   * Commits, then runs cleanUpFiles in finally, so streams and temporary files are released even
   * when the commit throws.
   */
  public void commit() throws SQLException {
    try{
      m_conn.commit();
    }finally{
      cleanUpFiles();
    }
  }


  /**
   * Batched file streams are closed after rollback the same way, whether or not the changes were
   * kept.
   */
  public void rollback() throws SQLException {
    try{
      m_conn.rollback();
    }finally{
      cleanUpFiles();
    }
  }


  /**
   * cleanUpFiles runs after the connection is closed, even if close throws.
   */
  public void close() throws SQLException {
    try{
      m_conn.close();
    }finally{
      cleanUpFiles();
    }
  }



  /**
   * Returns the CIDs of all configurations whose path lies below the given path, excluding the
   * path itself.
   */
  protected Vector getSubtree(ConfigurationPath path) throws SQLException {
    ResultSet CIDs = null;

    try {
      // The path is matched with LIKE, so "_" must be escaped with "#". Otherwise "a_b/%" would
      // also match "axb/...". "#" is escaped first, then "%" and "_".
      String searchPath = escapeSearchPath(escapeSearchPath(escapeSearchPath(path.getPathString(), "#"), "%"), "_");
      Vector result = new Vector();
      // Example: path a/b_c becomes a/b#_c/%, which matches a/b_c/x and deeper rows but not a/b_c
      // itself.
      m_selectSubConfigTree.setString(1, new StringBuffer(searchPath).append("/%").toString());

      CIDs = m_selectSubConfigTree.executeQuery();

      while(CIDs.next()){
         result.add(new Long(CIDs.getLong(1)));
      }
      return result;
    } catch (SQLException e) {
        //$JL-EXC$
        Environment.getInstance().getLogging().logThrowable(e, (byte) 5);
        // Rethrown after logging, so addDeleteConfig queues nothing when the subtree query fails.
        throw e;

    } finally {
      if(CIDs != null){
        CIDs.close();
        CIDs = null;
      }
    }
  }


  /**
   *  Escape search path for "LIKE" escape '#'.
   */
     protected String escapeSearchPath(String path, String escape) {
         // Puts '#' before every occurrence of escape in path. Example with escape '_': x_y_z
         // becomes x#_y#_z. The loop cuts the handled part off path, so inserted text is never
         // scanned again.
         String subSourceStr = escape;
         String subDestStr = new StringBuffer("#").append(escape).toString();
         int sourceLength = subSourceStr.length();
         int index = 0;

         StringBuffer buffer = new StringBuffer();

         while((index = path.indexOf(subSourceStr))!= -1){
             buffer.append(path.substring(0,index));
             buffer.append(subDestStr);
             path = path.substring(index+sourceLength);
         }
         buffer.append(path);

         return buffer.toString();
    }

    /**
      * Reads the stream completely into memory or, for large streams, into a temporary file
      * and returns a new stream on the read data together with its length.
      */
    protected StreamLengthPair getInputStreamLength(InputStream streamIn,
                                                    String transId) throws IOException {
        InputStream in = null;
        int length = 0;
        // The stream is read in chunks of at most 1000 bytes.
        byte[] buf = new byte[1000];
        int received = 0;
        int cumulativeReceived = 0;

        // we must know the stream length beforehand
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        File tempFile = null;
        FileOutputStream fileOut = null;

        // load the stream and find its length
        try {
        // Example with full 1000-byte reads: after nine reads, 9000 bytes are in memory. The tenth
        // read brings the total to 10000, which is not below MAX_BYTEARRAY_SIZE, so a temporary
        // file is opened, the 9000 buffered bytes are copied into it and the tenth chunk follows.
        // Later chunks go straight to the file.
        while((received = streamIn.read(buf)) != -1){
            cumulativeReceived += received;

            if(cumulativeReceived < MAX_BYTEARRAY_SIZE) {
                byteOut.write(buf, 0, received);
                continue;
            }
            if(tempFile == null) {
              // The folder is created once per transaction, named TEMP_FOLDER_NAME plus transId,
              // and reused by later large streams until cleanUpFiles resets the field.
              if(m_tempFileFolder == null){
                // create folder to keep all temporary files for a transaction
                m_tempFileFolder = new File(new StringBuffer(TEMP_FOLDER_NAME).append(transId).toString());
                if(!m_tempFileFolder.mkdirs()){
                  throw new IOException(new StringBuffer("Could not create folder: ").append(TEMP_FOLDER_NAME).append(transId).toString());
                }
              }
              // create temporary file
              tempFile = new File(new StringBuffer(m_tempFileFolder.getPath()).append(File.separator).append(m_tempFileCounter++).toString());
              fileOut = new FileOutputStream(tempFile);

              byteOut.writeTo(fileOut);
              // Closing a ByteArrayOutputStream has no effect; once the file exists, nothing more
              // is written to the buffer.
              byteOut.close();
            }
            fileOut.write(buf, 0, received);
        }
        } catch (IOException e) {
            // On a read or write failure, only the temporary file stream is closed before the
            // exception is rethrown.
            if(fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException closeEx) {
                    //$JL-EXC$
                }
            }
            throw e;
        }
        // The caller's stream has been read to its end at this point and is closed here.
        streamIn.close();

        // In memory, the length is the buffered byte count. For a file, it is the file length
        // after fileOut is closed, so every byte has been written.
        if(tempFile == null) {
            byte[] temp = byteOut.toByteArray();
            byteOut.close();

            in = new ByteArrayInputStream(temp);
            length = temp.length;
        } else {
            fileOut.close();

            in = new FileInputStream(tempFile);
            length = (int)tempFile.length();
        }
        streamIn = in;
        // Tracked so that cleanUpFiles closes it; TempFileCleaner deletes any temporary file it
        // reads afterwards.
        m_fileStreams.add(streamIn);
        return (new StreamLengthPair(length, streamIn));
    }

  /*
   *  Wrapper class to hold an InputStream and its length.
   */
  class StreamLengthPair {
    /**
     * The stream to bind and the number of bytes it yields, both passed on to setBinaryStream.
     */
    InputStream m_stream = null;
    int m_length         = 0;

    StreamLengthPair(int length, InputStream stream){
      m_stream = stream;
      m_length = length;
    }
  }


  /**
   * Picks the ResultSet column by stored type code: 20 to 23 and 25 read VBIGINT as a Long, 30
   * reads VDOUBLE, 40 reads VSTR, and 50 and 60 read VBYTES. Any other code returns null.
   */
  private Object switchType(ResultSet res, int type) throws SQLException {
    Object obj = null;
    switch(type){
      case 20:
      case 21:
      case 22:
      case 23:
      case 25:    //$JL-SWITCH$ //$JL-MUST_CASE$ //$JL-MISSING_DEFAULT$ //$JL-BREAK$
        obj = new Long(res.getLong(VINT));
      break;
      case 30:		//$JL-SWITCH$ //$JL-BREAK$
        obj = new Double(res.getDouble(VDOUBLE));
      break;
      case 40:
        obj = res.getString(VSTR);
      break;
      case 50:
      case 60:    //$JL-SWITCH$ //$JL-MISSING_DEFAULT$ //$JL-BREAK$
        byte[] bytes = res.getBytes(VBYTES);
        int length = (int)res.getLong(VINT);

        // A null column becomes an empty array with length 0, so the comparison below takes the
        // else branch.
        if(bytes == null){
          bytes = new byte[0];
          length = 0;
        }
        // VBIGINT holds the actual length of the stored bytes
        if(bytes.length != length){
          // The copy stops at the shorter of the two, so a stored length larger than the fetched
          // array leaves the remaining bytes zero.
          byte[] adjBytes = new byte[length];
          // Example: 8 fetched bytes with a stored length of 5 give a new array holding the first
          // 5. Equal lengths return the fetched array itself.
          System.arraycopy(bytes, 0, adjBytes, 0, Math.min(length, bytes.length));
          obj = adjBytes;
        } else {
          obj = bytes;
        }
      break;
    }
    return obj;
  }

  /*
   * Helper method for closing OPENED file input streams
   */
  private void cleanUpFiles(){
    // Closes every tracked stream, logging each failure without stopping, then empties the list so
    // the next transaction starts with none.
    InputStream in = null;
    for(int i = 0 ; i < m_fileStreams.size() ; i++){
      in = (InputStream)m_fileStreams.get(i);
      try{
        in.close();
      }catch(IOException e){
        Environment.getInstance().getLogging().logThrowable("Could not close stream on input file. See stacktrace for details.", e, (byte) 5);
      }
    }
    m_fileStreams.clear();

    // clean temporary files
    if(m_tempFileFolder != null){
      // Deletion runs on a thread started through Environment. Counter and folder are reset at
      // once, so the next large stream creates its folder anew.
      Environment.getInstance().startThread(new TempFileCleaner(m_tempFileFolder));
      m_tempFileCounter = 0;
      m_tempFileFolder = null;
    }
  }

  /**
   * Deletes every file in the folder, logging each failure, then the folder itself, which
   * File.delete removes only once it is empty.
   */
  class TempFileCleaner implements Runnable {
    File m_fileFolder;
    public TempFileCleaner(File fileFolder){
      m_fileFolder = fileFolder;
    }

    public void run(){
      if(m_fileFolder != null){
        File[] filesForDeletion = m_fileFolder.listFiles();
        for(int i = 0; i < filesForDeletion.length; i++){
          File deleteMe = filesForDeletion[i];
          if(!deleteMe.delete()){
            Environment.getInstance().getLogging().log((byte) 5,
              new StringBuffer("Could not delete temporary file: ").append(deleteMe.getAbsolutePath()).toString());
          }
        }
        if(!m_fileFolder.delete()){
          Environment.getInstance().getLogging().log((byte) 5,
                                                     new StringBuffer("Could not delete temporary folder: ").append(m_fileFolder.getAbsolutePath()).toString());
        }
      }
    }
  }
}
