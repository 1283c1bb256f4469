/*
 * Decides what DDL one table definition needs by building a DbTable from the XML map and another
 * from the live database under the same name. A predefined action (DROP, DROP_CREATE) wins. If the
 * database table has no columns, it is created unless creation is forbidden. An existing table
 * flagged doNotCreate is dropped only with deleteIfExisting. Otherwise the two definitions are
 * compared. modify must run before getAction returns anything but null.
 */
package com.sap.dictionary.database.dbs;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.sql.Connection;

import org.xml.sax.InputSource;

/**
 * Analyses SQL DDL modifications of single table definitions.
 *  
 * 
 */
public class DbObjectModificationAnalyser implements DbsConstants {
  //////////////////////////////////////////////////////////////////////////
  // location and category
  //////////////////////////////////////////////////////////////////////////
  private static final Location loc = Location.getLocation(DbObjectModificationAnalyser.class);
  private static final Category cat = Category.getCategory("/Jddic/Database");
  
  InputStream stream                = null;
  Connection con                    = null;
  boolean positionIsRelevant        = false;
  /**
   * Null until modify sets it; after a normal return modify leaves it non-null.
   */
  Action action                     = null;
  /**
   * Stays null when nothing is to be done, when creation is forbidden, or for a CONVERT on a table
   * holding data.
   */
  DbObjectSqlStatements statements  = null;
  DbFactory factory                 = null;
  XmlMap tableMap                   = new XmlMap();

/* ------------------------------------------- 
**  --- constructors
** ------------------------------------------- */
  public DbObjectModificationAnalyser ( DbFactory factory, InputStream stream ) {
      
    // The stream is parsed at once, so it is not read again by modify.
    this.stream = stream;
    con         = factory.getConnection();
    this.factory = factory;
    
    XmlExtractor extractor 
        = new XmlExtractor();
        tableMap = extractor.map( new InputSource( stream ) );
  }
      
  public DbObjectModificationAnalyser ( DbFactory factory, XmlMap  xmlMap) {
    
    con = factory.getConnection();
    this.factory = factory;
    // The caller's map is used directly without being parsed again.
    tableMap = xmlMap;
  }
  /**
   * Detects differences of table definitions in Java model and archive.
   * Generates corresponding SQL DDL statements, if models are different.
   * 
   * @return Collection of SQL DDL statements
   * @exception JddException offer's generic interface for SQLException, IOException, etc.
   */
  public DbObjectSqlStatements modify() throws JddException {
    
    com.sap.dictionary.database.dbs.DbTable tabViaXml = null;
    com.sap.dictionary.database.dbs.DbTable tabViaDb  = null;
    DbTableDifference difference  = null;
    boolean doNotCreate           = false;
    boolean deleteIfExisting      = false;
    
    loc.entering("dbs.modify()");
    
    try {
      
      tabViaXml = factory.makeTable();
      tabViaXml.setCommonContentViaXml(tableMap);

      String tableName = tabViaXml.getName();
      //check this flags before analyse to suppress it if possible
      if(tabViaXml != null) {
        DbDeploymentInfo info = tabViaXml.getDeploymentInfo();
        // The flags are read before any comparison so that forbidden creation or a requested
        // delete can short-cut the analysis.
        doNotCreate = info.doNotCreate();
        deleteIfExisting = info.deleteIfExisting();
      }

      cat.info(loc, TABLE_ANALYSE_START, new Object[] {tableName});
      
      // A predefined DROP or DROP_CREATE skips the comparison; other values may be replaced below.
      action = tabViaXml.getDeploymentInfo().getPredefinedAction();
      
      tabViaDb = factory.makeTable ( tableName );
      // Reads the current definition from the database; null columns mean the table is absent.
      tabViaDb.setCommonContentViaDb(factory);
      
      if (action == Action.DROP ) {
        cat.info(loc, ACTION, new Object[] {action});
        statements = tabViaXml.getDdlStatementsForDrop();
      }
      else if (action == Action.DROP_CREATE ) {
        cat.info(loc, ACTION, new Object[] {action});
        statements = tabViaXml.getDdlStatementsForDrop();
        if ( !doNotCreate ) {
          // Merged after the drop statements so the drop runs before the create.
          statements.merge( tabViaXml.getDdlStatementsForCreate());
        }
      }
      else {
        if ( tabViaDb.getColumns() == null) { 
          //no columns in database, create table
          if(doNotCreate) {
            // No statements result; the action stays as predefined and becomes NOTHING below if
            // that was null.
            cat.info(loc, TABLE_CREATE_FORBID, new Object[] {factory.getDatabaseName()});
          }
          else {//let's create it
            action = Action.CREATE;
            cat.info(loc, ACTION, new Object[] {action});
            statements = tabViaXml.getDdlStatementsForCreate();
          }
        }
        else if ( tabViaXml == null) {
          //table only in database, drop it
          action = Action.DROP;
          cat.info(loc, ACTION, new Object[] {action});
          statements = tabViaXml.getDdlStatementsForDrop();
        }
        else {
          // An existing table with doNotCreate but without deleteIfExisting gets no statements.
          if (doNotCreate) {
            if (deleteIfExisting) {
              cat.info(loc, TABLE_DELETE, new Object[] {factory.getDatabaseName()});
              action = Action.DROP;
              cat.info(loc, ACTION, new Object[] {action});
              statements = tabViaXml.getDdlStatementsForDrop();
            } 
          }
          else {//determine necessary table modifications
            // A null difference leaves statements null.
            difference = tabViaDb.compareTo(tabViaXml);
            if (difference != null) {
              action = difference.getAction();
       
              if ((action == Action.ALTER) || (action == Action.CONVERT)) {
                // An empty table is dropped and recreated instead of being altered or converted.
                if (!tabViaDb.existsData() ) {
                  //table is empty, drop and recreate
                  action = Action.DROP_CREATE;
                  cat.info(loc, ACTION, new Object[] {action});
                  statements = tabViaXml.getDdlStatementsForDrop(); 
                  statements.merge( tabViaXml.getDdlStatementsForCreate());
                }
                else if  (action == Action.ALTER) {             
                  cat.info(loc, ACTION, new Object[] {action});
                  // The alter statements come from the difference, named with the table name from
                  // the XML.
                  statements = difference.getDdlStatements(tableName);        
                }
                else { 
                  // Statements stay null; the manager reports this case as a conversion that is
                  // not possible.
                  cat.info(loc, ACTION, new Object[] {action});
                  //Information about the table definition that should be converted
                  cat.info(loc, TABLE_TOCONVERT);    
                }
              }            
            } 
          }
        }             
      }
      
      // Any path that never chose an action is reported as NOTHING.
      if ( action == null) { 
        action = Action.NOTHING;
        cat.info(loc, TABLE_NOACTION);
      }
    }
    catch (Exception ex) {
      
      // Every exception is wrapped in a JddException; on this path loc.exiting is not logged.
      throw JddException.createInstance(ex);
    }
    
    loc.exiting();   
    return statements;
  }

  public Action getAction() {
    return action;
  }  
}



//end of DbObjectModificationAnalyser.java
