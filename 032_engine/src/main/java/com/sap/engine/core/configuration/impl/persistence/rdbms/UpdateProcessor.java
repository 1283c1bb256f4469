/*
 * Queues the changes of configuration data objects as batched database statements on one pooled
 * connection and writes them in a single transaction. Each updateConfig call borrows the
 * connection on first use, then queues configuration, value entry and file changes. It executes
 * the entry or file batches early once their insert and update counts reach a limit. commitUpdate
 * flushes all remaining batches in a fixed order, commits, then marks the collected file entries
 * and returns the connection. rollbackUpdate drops the batches, rolls back, marks those entries
 * with another status and returns the connection.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.FileEntry;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * One instance serves one transaction at a time, because the connection, the counters and the file
 * list are instance state; the transaction ends with commitUpdate or rollbackUpdate, which release
 * the connection.
 */
public class UpdateProcessor
{



    /**
     * Limit on queued file inserts plus updates before checkFileBatch executes them; for example
     * 60 inserts and 40 updates reach 100. Static and not final, so it is shared by all instances.
     */
    private static int MAX_FILE_BATCH = 100;
    /**
     * Limit on queued value entry inserts plus updates before checkEntryBatch executes them.
     */
    private static int MAX_ENTRY_BATCH = 500;

    /**
     * Pool that updateConfig borrows the connection from and that commitUpdate or rollbackUpdate
     * return it to.
     */
    private DBConnectionPool m_connPool;
    
    /**
     * Null while no transaction is open; set on the first updateConfig and set back to null after
     * release, so the next updateConfig borrows a fresh connection.
     */
    private DBConnection m_dbconn = null;
    /**
     * Passed along with file streams whose length is unknown and with every streamed file update.
     */
    private String m_transId;

    /**
     * File entries queued for insert or update; their status is set only when the transaction
     * ends, to 2 after commit or to 3 after rollback.
     */
    private java.util.Vector m_fileEntriesForStatusUpdate = new java.util.Vector();

    
    /**
     * Each counter records how many statements a batch holds, so that only batches with a nonzero
     * count are executed; each is reset to zero after its batch runs. The plural m_deleteEntries
     * and m_deleteFiles count deletes of whole configurations' entries or files, while
     * m_deleteEntry and m_deleteFile count single-name deletes.
     */
    private int m_deleteEntries = 0;
    private int m_deleteFiles = 0;
    private int m_deleteConfig = 0;
    private int m_insertConfig = 0;
    private int m_updateConfig = 0;
    private int m_insertEntry = 0;
    private int m_updateEntry = 0;
    private int m_deleteEntry = 0;
    private int m_insertFile = 0;
    private int m_updateFile = 0;
    private int m_deleteFile = 0;
     
    protected UpdateProcessor(DBConnectionPool connPool, String transactionId) {
        m_connPool = connPool;
        m_transId =  transactionId;
    
    }

    /**
     * Acts only once file inserts and updates together reach MAX_FILE_BATCH. It first runs the
     * pending bulk file deletes and configuration inserts, so those statements reach the database
     * ahead of the file rows queued after them. Single-file deletes and the other batches wait for
     * flush.
     */
    private void checkFileBatch() throws java.sql.SQLException{
        if (m_updateFile + m_insertFile >= MAX_FILE_BATCH) {
            if (m_deleteFiles != 0) {
                m_dbconn.getDBAccess().execDeleteFilesBatch();
                m_deleteFiles = 0;
            }
            if (m_insertConfig > 0) {
                m_dbconn.getDBAccess().execInsertConfigBatch();
                m_insertConfig = 0;
            }
            if (m_insertFile > 0) {
                m_dbconn.getDBAccess().execInsertFileBatch();
                m_insertFile = 0;

            }          
            if (m_updateFile > 0) {
                m_dbconn.getDBAccess().execUpdateFileBatch();
                m_updateFile = 0;
            }
        }
    }
    /**
     * Same scheme as checkFileBatch for value entries: bulk entry deletes and configuration
     * inserts run before entry inserts and updates once MAX_ENTRY_BATCH is reached.
     */
    private void checkEntryBatch() throws java.sql.SQLException {
        if (m_updateEntry + m_insertEntry >= MAX_ENTRY_BATCH) {
            if (m_deleteEntries != 0) {
                m_dbconn.getDBAccess().execDeleteEntriesBatch();
                m_deleteEntries = 0;
            }
            if (m_insertConfig > 0) {
                m_dbconn.getDBAccess().execInsertConfigBatch();
                m_insertConfig = 0;
            }
            if (m_insertEntry > 0) {
                m_dbconn.getDBAccess().execInsertEntryBatch();
                m_insertEntry = 0;
            }          
            if (m_updateEntry > 0) {
                m_dbconn.getDBAccess().execUpdateEntryBatch();
                m_updateEntry = 0;
            }
        }
    	
    }


    
    public void updateConfig(ConfigurationData data) throws ConfigurationException {        
        
        Environment.getInstance().getLogging().trace(3,"updateConfig for "+data.getCID(),
                                                     " in UpdateProcessor");
        
        try {   
            // The connection is borrowed lazily, so an instance that never receives an update
            // never holds one.
            if (m_dbconn == null) {
                m_dbconn = m_connPool.getConnection();
            }  
            
            // A deleted configuration queues one statement but raises the bulk entry and file
            // delete counters as well as the configuration counter, so flush executes all three
            // batches. The early return skips any value, file or sub-configuration deltas of that
            // configuration.
            if (data.isDeleted()) {
                m_dbconn.getDBAccess().addDeleteConfig(data.getCID(),data.getPath());
                m_deleteConfig++;
                m_deleteEntries++;
                m_deleteFiles++;
                return;

            }
            // A newly created configuration is queued before its entries and files; both batch
            // checks and flush run the configuration insert batch before the entry and file insert
            // batches.
            if (data.isCreated()) {
                m_dbconn.getDBAccess().addInsertConfig(data.getCID(),data.getParentCID(),data.getPath(),
                                                       data.getCacheMode(),data.getConfigurationType());   
                m_insertConfig++;
            }
            
            if (data.isCacheModeChanged()) {
                m_dbconn.getDBAccess().addUpdateConfig(data.getCID(),data.getCacheMode());
                m_updateConfig++;
            }    
             
             
            // Each map links a name, or for sub-configurations a ConfigMetaDataImpl, to an Integer
            // operation code; a null map means no changes of that kind.
            java.util.HashMap deltaValue = data.getValueDeltas();
            java.util.HashMap deltaFile = data.getFileDeltas();
            java.util.HashMap deltaSubConfig = data.getSubConfigDeltas();
            
            
            // Queued before the per-name changes, and executed before entry inserts by both
            // checkEntryBatch and flush, so entries added in the same update are inserted after
            // the old ones are removed.
            if (data.areAllValuesDeleted()) {
                m_dbconn.getDBAccess().addDeleteConfigEntries(data.getCID());
                m_deleteEntries++;
            }  
            if (data.areAllFilesDeleted()) {
                m_dbconn.getDBAccess().addDeleteFiles(data.getCID());
                m_deleteFiles++;
            }                 
            
            if (deltaValue != null) {
                                    
                String name;
                Integer otype;
                ValueEntry entry;
                Iterator iter = deltaValue.keySet().iterator();
                
                while (iter.hasNext()) {
                
                    name = (String)iter.next();                   
                    otype = (Integer)deltaValue.get(name);
                                        
                    // ADD and MODIFY read the current entry; every other code is treated as a
                    // delete of that name.
                    if (otype == ConfigurationData.ADD || otype == ConfigurationData.MODIFY) {
                        
                        entry = data.getValueEntry(name);
                        
                        int dtype = entry.getType();
                        // Columns the entry's type does not use keep these defaults; a type 30
                        // entry, for example, is written with discrete_nr 0 and null string and
                        // bytes.
                        long discrete_nr = 0;
                        double floating_nr = 0.0;
                        String string = null;
                        byte[] bytes = null;
                        
                        // the value column used depends on the entry's data type
                        switch (dtype) {
                                            
                                // These types carry a Long held in discrete_nr.
                                case 20: 
                                case 21: 
                                case 22: 
                                case 23: 
                                case 25: 
                                    discrete_nr = ((Long)entry.getDBValue()).longValue();
                                    break;
                                case 30: 
                                    floating_nr = ((Double)entry.getDBValue()).doubleValue();
                                    break;
                                case 40: 
                                    string = (String)entry.getDBValue();
                                    break;
                                // Byte values go in bytes, with their length in discrete_nr; a
                                // 1024-byte array gives discrete_nr 1024. A type not listed keeps
                                // every default.
                                case 50: 
                                case 60: 
                                   
                                    bytes = (byte[])entry.getDBValue();
                                    discrete_nr = bytes.length;
                                    break;
                         }                       
                        
                         if (otype == ConfigurationData.ADD) {
                            
                            m_dbconn.getDBAccess().addInsertConfigEntry(data.getCID(),entry.getName(),
                                                                        dtype,discrete_nr,floating_nr,
                                                                        string,bytes);                                           
                            m_insertEntry++;
                            // Checking after each queued row can execute the entry batches in the
                            // middle of the loop.
                            checkEntryBatch();
                            
                        } else {
                            
                            m_dbconn.getDBAccess().addUpdateConfigEntry(data.getCID(),entry.getName(),
                                                                        dtype,discrete_nr,floating_nr,
                                                                        string,bytes);                                           
                            m_updateEntry++;
                            checkEntryBatch();
                                        
                        }                          
                    }
                    else { // delete  
               
                        // Single-entry deletes do not count toward MAX_ENTRY_BATCH and run only in
                        // flush.
                        m_dbconn.getDBAccess().addDeleteConfigEntry(data.getCID(),name);
                        m_deleteEntry++;
                    }
                }            
            }
            if (deltaFile != null) {
                
                Iterator iter = deltaFile.keySet().iterator();
                String name;
                Integer otype;
                
                while (iter.hasNext()) {
                    
                    name = (String)iter.next();
                    otype = (Integer)deltaFile.get(name);
                    
                    if (otype == ConfigurationData.ADD) {  
                        
                        // A file entry is written from its File when it has one, otherwise from
                        // its stream.
                        FileEntry entry = data.getFileEntry(name);
                        
                        java.io.File file = entry.getFile();                    
                        if (file != null) {
                            m_dbconn.getDBAccess().addInsertFile(data.getCID(), name, file);		                                
                        }
                        else {
                            // -10: stream length is not known
                            if (entry.getStreamLength() == -10) {
                                m_dbconn.getDBAccess().addInsertFileAsStream(data.getCID(), name, 
                                                                             entry.getStream(),m_transId);	
                            } else {	                    
                                m_dbconn.getDBAccess().addInsertFileAsStreamWithLength(data.getCID(), name,
                                                                                       entry.getStream(),
                                                                                       entry.getStreamLength());	
                            }                          
                        }
                        
                        // Kept so its status can be set once the transaction has ended.
                        m_fileEntriesForStatusUpdate.add(entry);                    
                        
                        m_insertFile++;                        
                        checkFileBatch();                                              
                        
                        
                        
                    } else if (otype == ConfigurationData.MODIFY) {
                        
                    
                        FileEntry entry = data.getFileEntry(name);
                        java.io.File file = entry.getFile();                    
                        if (file != null) {
                            m_dbconn.getDBAccess().addUpdateFile(data.getCID(), name, file);                           
                        }
                        else {
                            // Streamed updates always pass the transaction id and never a length,
                            // unlike streamed inserts.
                            m_dbconn.getDBAccess().addUpdateFileAsStream(data.getCID(), name, entry.getStream(),m_transId);
                        }
                        
                        m_fileEntriesForStatusUpdate.add(entry);    
                        
                        m_updateFile++;
                        checkFileBatch(); 
                        
                        
                         
                        
                    } else { // delete file  
                        // Single-file deletes do not count toward MAX_FILE_BATCH and run only in
                        // flush.
                        m_dbconn.getDBAccess().addDeleteFile(data.getCID(), name);   
                        m_deleteFile++;
                    }                  
                }     
            }   
            
            
            // Only DELETE codes cause work here; sub-configurations with any other code are
            // skipped.
            if (deltaSubConfig != null) {
            
                Iterator iter = deltaSubConfig.keySet().iterator();          
                ConfigMetaDataImpl entry;
                Integer otype;
                
                while (iter.hasNext()) {
                    
                    entry = (ConfigMetaDataImpl)iter.next();
                    otype = (Integer)deltaSubConfig.get(entry);
                    
                    if (otype == ConfigurationData.DELETE) {
                        m_dbconn.getDBAccess().addDeleteConfig(entry.getCID(),entry.getPath());
                        m_deleteConfig++;
                        m_deleteEntries++;
                        m_deleteFiles++;                        
                    }
                }
            }    
            
            
        } catch(ConfigurationException ce) {
            // Configuration errors pass through unchanged; every other exception is wrapped with
            // the configuration's path string.
            throw ce;       
        }
        catch(Exception e) {
            throw new ConfigurationException(e,"kernel_1501",new Object[] {data.getPath().getPathString(),""});
        } 
    }   
 
    
    
   
    /**
     * Does nothing when no connection is held, that is, when updateConfig has not run since the
     * last commit or rollback.
     */
    public void commitUpdate() throws ConfigurationException {
    
        try {    
            if (m_dbconn != null) {             
                
                 // Flushing before the commit puts every queued batch inside the transaction. If
                 // flush fails, it has already rolled back, released the connection and set
                 // m_dbconn to null, so the rollback in the catch below finds no connection and
                 // does nothing.
                 flush();
                 
                 
                 m_dbconn.getDBAccess().commit();
                 
				//The status of the collected file entries is changed
				//only after the commit, all at once.
                 for(int i = 0; i < m_fileEntriesForStatusUpdate.size(); i++){
                    ((FileEntry)(m_fileEntriesForStatusUpdate.get(i))).setStatus(2);
                 }
                 // Cleared so a later transaction on this instance does not mark these entries
                 // again.
                 m_fileEntriesForStatusUpdate.clear();
                                            
                 Environment.getInstance().getLogging().trace(2,"UpdateProcessor: Database commit","");                 
            }           
        } catch (Exception e) {

            // The rollback is best effort: its failure is only logged, and the commit failure is
            // what gets thrown.
            Environment.getInstance().getLogging().logThrowable("Error during commit. See stacktrace for details.",e);
            
            try {
                rollbackUpdate();
            } catch (Exception ee) {
                Environment.getInstance().getLogging().logThrowable("Error during rollback. See stacktrace for details.",ee);
            }
          
            throw new ConfigurationException(e,"kernel_1501",new Object[] {"",""});            
        } finally {
            // Releases the connection even when the commit fails; after a rollback m_dbconn is
            // already null, which prevents a second release.
            if (m_dbconn != null) {
                m_connPool.releaseConnection(m_dbconn);
                m_dbconn = null;
            }
        }   
    } 
    
    
    
    
    /**
     * Executes the batches in a fixed order: bulk entry and file deletes, configuration deletes,
     * inserts and updates, then entry inserts, updates and deletes, then file inserts, updates and
     * deletes. It can also be called without a commit; the connection stays held.
     */
    public void flush() throws ConfigurationException { 
       
         try {    
            if (m_dbconn != null) {
                
                if (m_deleteEntries > 0) {                
                        m_dbconn.getDBAccess().execDeleteEntriesBatch();
                        m_deleteEntries = 0;
                }
                                 
                if (m_deleteFiles > 0) {                
                        m_dbconn.getDBAccess().execDeleteFilesBatch();
                        m_deleteFiles = 0;
                }
                      
                if (m_deleteConfig > 0) {                
                        m_dbconn.getDBAccess().execDeleteConfigBatch();
                        m_deleteConfig = 0;
                }            
             
                if (m_insertConfig > 0) {                
                        m_dbconn.getDBAccess().execInsertConfigBatch();
                        m_insertConfig = 0;
                }            

                
                if (m_updateConfig > 0) {                
                        m_dbconn.getDBAccess().execUpdateConfigBatch();
                        m_updateConfig = 0;
                }            

                if (m_insertEntry > 0) {
                        m_dbconn.getDBAccess().execInsertEntryBatch();
                        m_insertEntry = 0;
                } 
                
                if (m_updateEntry > 0) {
                        m_dbconn.getDBAccess().execUpdateEntryBatch();
                        m_updateEntry = 0;
                } 

                if (m_deleteEntry > 0) {
                        m_dbconn.getDBAccess().execDeleteEntryBatch();
                        m_deleteEntry = 0;
                } 
                
                if (m_insertFile > 0) {
                        m_dbconn.getDBAccess().execInsertFileBatch();
                        m_insertFile = 0;
                } 
                
                if (m_updateFile > 0) {
                        m_dbconn.getDBAccess().execUpdateFileBatch();
                        m_updateFile = 0;
                } 
                
                 if (m_deleteFile > 0) {
                        m_dbconn.getDBAccess().execDeleteFileBatch();
                        m_deleteFile = 0;
                } 
                
                
                   
            }           
        } catch (SQLException e) {
            Environment.getInstance().getLogging().logThrowable("Error during flush data, trying to rollback. See stacktrace for details.",e);
            
           // Walks the SQLException chain and logs each linked exception, numbered from 0, since a
           // batch error can carry several causes.
           SQLException nested = e;
           int i = 0;
           while ((nested = nested.getNextException()) != null){
               Environment.getInstance().getLogging().logThrowable("Chained Exception "+(i++),nested);
            }
            
           
            // After a failed flush the transaction is rolled back and the connection released, so
            // the caller must start again with updateConfig.
            try {
                rollbackUpdate();
            } catch (Exception ee) {
                Environment.getInstance().getLogging().logThrowable("Error during rollback. See stacktrace for details.",ee);
            }
          
            throw new ConfigurationException(e,"kernel_1501",new Object[] {"",""});            
        } 

        
    }
    
    
    /**
     * Clears the queued batches before the database rollback so that none of them can run later on
     * this connection. The file entries are then marked with status 3, and the finally block
     * always releases the connection; with no connection held nothing happens.
     */
    public void rollbackUpdate() throws ConfigurationException {
        
        try {
            if (m_dbconn != null) {               
                
                m_dbconn.getDBAccess().clearAllBatches();
                
                m_dbconn.getDBAccess().rollback();
                
                for(int i = 0; i < m_fileEntriesForStatusUpdate.size(); i++){
                    ((FileEntry)(m_fileEntriesForStatusUpdate.get(i))).setStatus(3);
                }               
                m_fileEntriesForStatusUpdate.clear();              
            }
        } catch (Exception e) {
            
            Environment.getInstance().getLogging().logThrowable("Error during rollback. See stacktrace for details.",e);
            
            throw new ConfigurationException(e,"kernel_1501",new Object[] {"",""});
        } finally {
            if (m_dbconn != null) {
                m_connPool.releaseConnection(m_dbconn);
                m_dbconn = null;
            }
        }
    }
     
}
