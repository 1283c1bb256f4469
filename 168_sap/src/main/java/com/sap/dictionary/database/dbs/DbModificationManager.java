/*
 * Deploys the table definitions in a zip archive and records each result. It first checks the
 * connection and creates the runtime tables BC_DDDBTABLERT and BC_DDDBRTX if they are missing.
 * Then, for each entry ending in ".gdbtable", it parses the XML and has
 * DbObjectModificationAnalyser choose an action and DDL. It executes that DDL, updates both
 * runtime tables, invalidates the table buffer and commits. rc keeps the worst severity seen (0, 2
 * or 3), and a failing entry does not stop the ones after it.
 */
package com.sap.dictionary.database.dbs;

import com.sap.sql.services.OpenSQLServices;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.sql.SQLException;

import org.xml.sax.InputSource;

/**
 * Main modification tool.
 * Detects todos by comparing archive tables and database tables.
 * Manages runtimetables and notes execution in toolslog(s) 
 * 
 */
public class DbModificationManager implements DbsSeverity, DbsConstants {
  /**
   * Supplies the connection, the table objects and the database name for every entry; it is set
   * once by the constructor.
   */
  private DbFactory factory = null;
  //////////////////////////////////////////////////////////////////////////
  // location and category
  //////////////////////////////////////////////////////////////////////////
  private static final Location loc = Location.getLocation(DbModificationManager.class);
  private static final Category cat = Category.getCategory("/Jddic/Database");

  /**
   * Creates new manager instance
   */
  public DbModificationManager(DbFactory factory) {
    this.factory = factory;
  }

  /**
   * Starts registration distribution.
   * @param  archiveFileName name of archive containing one or more definitions of database tables
   * @param  logFileName (with path) of the log file
   * @return a return code: 0 on success, 2 on warnings or an empty archive, 3 on errors
   */
  public int distribute(String archiveFileName, String logFileName) {
    DbObjectModificationAnalyser modifier = null;
    DbObjectModificationExecutor executor = null;
    int rc                                = 0;
    com.sap.dictionary.database.dbs.XmlMap tableMap = new com.sap.dictionary.database.dbs.XmlMap();
    com.sap.dictionary.database.dbs.DbTable tabViaXml = null;
    // One timestamp taken at the first matching entry and set on rt for every entry, so all rows
    // written in one run share it.
    long tmst = 0;
    
        
    if(Logger.hasLogs(cat) || Logger.hasLogs(loc)) {
      LoggingConfiguration.setProperty("default", "log[file].pattern", logFileName);
      Logger.setLoggingConfiguration("default");
    }
    else {
      LoggingConfiguration.setProperty("default", "log[file].pattern", logFileName);
      Logger.setLoggingConfiguration("default");
    }
    
    rc = 0;
    loc.infoT("$Id: //tc/DictionaryDatabase/630_VAL_REL/src/_dictionary_database_dbs/java/com/sap/dictionary/database/dbs/DbModificationManager.java#1 $");    
    cat.info(loc, DEPLOYMENT_START);
		
    // Without a connection nothing is touched and the run ends with 3 before the runtime tables
    // are checked.
    if(factory.getConnection() == null) {
      cat.error(loc, CONNECTION_ERROR);
      return 3;
    }
    
    // ensure the management of all tables is possible
    com.sap.dictionary.database.dbs.RuntimeObjectTable rt
    = new com.sap.dictionary.database.dbs.RuntimeObjectTable(factory, "BC_DDDBTABLERT");
                                    
    cat.info(loc, RTTABLES_CREATE);
    // Both runtime tables must exist before the archive is opened; a creation failure aborts with
    // 3.
    if (!rt.createIfNecessary()) {
      cat.error(loc, RTTABLES_CREATE_ERR);
      return 3;
    }

    // Extension table
    com.sap.dictionary.database.dbs.RuntimeObjectTable rtE
    = new com.sap.dictionary.database.dbs.RuntimeObjectTable(factory, "BC_DDDBRTX");
    
    if (!rtE.createIfNecessary()) {
      cat.error(loc, RTTABLES_CREATE_ERR);
      return 3;
    }
    
    boolean isExecuted                = false;
    java.util.zip.ZipInputStream jStream     = null;
    java.util.zip.ZipFile jFile        = null;
    java.util.Enumeration jEntries     = null;
    java.util.zip.ZipEntry je          = null;
    // Counts only ".gdbtable" entries; an archive holding just other files still counts as empty.
    int i                             = 0;
    byte[] buff                       = new byte[1024];
    java.io.ByteArrayOutputStream baos= null;
    java.io.ByteArrayInputStream bais = null;
    
    try {
      // A failure to open the archive returns 3 here, so jFile is non-null when the finally block
      // closes it.
      jFile = new java.util.zip.ZipFile(archiveFileName);
      jEntries = jFile.entries();
    }
    catch (IOException ex) {
      cat.error(loc, SDA_FILEREAD_ERR);
      return 3;
    }
    
    try { 
      while (jEntries.hasMoreElements()) {
        je = (java.util.zip.ZipEntry)jEntries.nextElement(); 
        
        // Other entries are skipped and are not counted in i.
        if (!je.getName().endsWith(".gdbtable")) {
          continue;
        }
        
        String archiveName = je.getName();
        // Keeps the text before the first dot, e.g. "T1.gdbtable" gives "T1" and "A.B.gdbtable"
        // gives "A"; on the non-drop path this is replaced by the name from the XML.
        String tabname = archiveName.substring(0, (archiveName.indexOf(".")) );
        
        if (i == 0) {
          //first entry read from archive
          cat.info(loc, ANALYSE_START, new Object[] {factory.getDatabaseName()});
          tmst = new java.util.Date().getTime(); 
        }
        i++;
        
        cat.info(loc, NEXT_ARCHIVE_OBJECT, new Object[]{archiveName});

        try {  
          // Step 1: Get complete internal object representation of table.
          com.sap.dictionary.database.dbs.XmlExtractor extractor 
                          = new com.sap.dictionary.database.dbs.XmlExtractor();
          // Each entry is parsed from its own stream into a fresh map, which feeds both the
          // analyser and the runtime-table write below.
          tableMap = extractor.map( new InputSource(jFile.getInputStream(je)) ); 
                      
          // Step 2: Ask DBS to modify database objects (analysing objects performs several queries)
          modifier = new DbObjectModificationAnalyser( factory, tableMap );          
          com.sap.dictionary.database.dbs.DbObjectSqlStatements statements = modifier.modify();
          // Reset for each entry so a previous success does not carry over when statements is
          // null.
          isExecuted = false;
          if( statements != null ) {
            cat.infoT(loc, statements.toString());
            // Step 3: Execute modification requests
            isExecuted = statements.execute( factory );
            
          }
          
          // Bookkeeping runs when the DDL executed, or when there was nothing to execute and the
          // action is not CONVERT. A CONVERT without statements falls to the error at 232, and a
          // failed execution falls to the error at 227.
          if (    ( statements == null && modifier.getAction() != Action.CONVERT)
               || isExecuted) 
          {
            try {
              //set timestamp ...
              rt.setTimestamp( tmst );
              // A dropped table is removed from both runtime tables; a failed delete is only a
              // warning (rc at least 2).
              if (modifier.getAction() == Action.DROP) 
              {
                if ( rt.xmlDelete(tabname) ) {
                  cat.info(loc, RTXML_DBDELETE_SUCC, new Object[]{tabname});
                }
                else {
                  rc = Math.max(rc, 2);   
                  cat.warning(loc, RTXML_DBDELETE_ERR, new Object[]{tabname});
                }
                
                if ( rtE.xmlDelete(tabname) ) {
                  cat.info(loc, RTXML_DBDELETE_SUCC, new Object[]{tabname});
                }
                else {
                  rc = Math.max(rc, 2);   
                  cat.warning(loc, RTXML_DBDELETE_ERR, new Object[]{tabname});
                }
              }
              else 
              {
                // Rebuilds the table from the same map and serialises it once into a byte array
                // that both runtime tables read.
                tabViaXml = factory.makeTable();
                tabViaXml.setCommonContentViaXml( tableMap);
                tabViaXml.getColumns().setDatabasePosition();
                
                // From here on the name from the XML is used for the header, the writes, the
                // buffer invalidation and the commit log.
                tabname = tabViaXml.getName();       
                java.io.ByteArrayOutputStream outStream = new java.io.ByteArrayOutputStream();
                java.io.PrintWriter writer = new java.io.PrintWriter( outStream, true );
                
                tabViaXml.writeCommonContentToXmlFile(writer, "" );

                // The header is written before the content for the same name.
                rt.xmlWriteHeader( tabname);
                byte[] byteArray = outStream.toByteArray();
                java.io.ByteArrayInputStream inStream = new java.io.ByteArrayInputStream( byteArray );
                if ( rt.xmlWrite( tabname, inStream)  ) {
                  cat.info(loc, RTXML_DBWRITE_SUCC, new Object[]{tabname});
                }
                else {
                  // A failed write is an error (3), unlike a failed delete, which is only a
                  // warning.
                  rc = 3;   
                  cat.error(loc, RTXML_DBWRITE_ERR, new Object[]{tabname});
                }
                
                // Extension with lines 
                inStream = new java.io.ByteArrayInputStream( byteArray );
                if ( rtE.xmlWriteWithLines( tabname, inStream )  ) {
                  cat.info(loc, RTXML_DBWRITE_SUCC, new Object[]{tabname});
                }
                else {
                  rc = 3;   
                  cat.error(loc, RTXML_DBWRITE_ERR, new Object[]{tabname});
                }
              }
            }
            catch (Exception ex) {
              // Any exception in the bookkeeping sets 3, but invalidation and commit below still
              // run.
              rc = 3;   
              cat.error(loc, RTXML_DBWRITE_ERR, new Object[]{tabname});
              JddException.log(ex, cat, 500, loc);
            }       
            
            try {
              
              // A failed buffer invalidation only raises rc to 2.
              OpenSQLServices.invalidateTable(factory.getConnection(), tabname );
            } catch (SQLException ex) {
              rc = Math.max(rc, 2);   
              cat.warning(loc, BUFFER_RESET_FAILURE, new Object[]{tabname});
              JddException.log(ex, cat, 400, loc);
                                          
            }
            
            try {
              // The commit happens per entry, so earlier entries stay committed when a later one
              // fails.
              factory.getConnection().commit();
            }
            catch (SQLException ex) {
              rc = 3;   
              cat.error(loc, COMMIT_NOT_SEND);
              JddException.log(ex, cat, 500, loc);
            }
              
          }
          else if( modifier.getAction() != Action.CONVERT){
            cat.error(loc, STMTS_EXEC_ERR);
            rc = 3;   
          }
          else {
            if(modifier.getAction() == Action.CONVERT) {
              cat.error(loc, CNV_NOT_POSSIBLE_ERR);
              rc = 3;   
            }
          }
          
        }
        catch (JddException ex) { 
          // Parsing or analysis failures mark the entry as an error and the loop goes on with the
          // next entry.
          ex.printStackTrace();
          cat.error(loc, TABLE_ANALYSE_ERR);
          JddException.log(ex, cat, 500, loc);
          rc = 3;   
        }
      }
    }
    catch(IOException ex) {
      ex.printStackTrace();
      cat.error(loc, SDA_FILEREAD_ERR);
      // An I/O error while reading the archive ends the loop; entries already processed stay
      // committed.
      rc = 3;
    }
    finally {
      try {
        jFile.close();
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    // The empty-archive result 2 takes precedence over any rc gathered before the loop ended.
    if (i == 0) {
      //no entry read, archive was empty
      cat.info(loc, ARCHIVE_IS_EMPTY);
      return 2;   
    }
    
    // The severity message is logged only when at least one table entry was read.
    if (rc == 3) {
      cat.info(loc, MOD_FINISHWITH_ERR);
    }
    else if (rc == 2) {
      cat.info(loc, MOD_FINISHWITH_WARN);
    }
    else {
      cat.info(loc, MOD_FINISHWITH_SUCC);
    }
      
    return rc;
  }
}
