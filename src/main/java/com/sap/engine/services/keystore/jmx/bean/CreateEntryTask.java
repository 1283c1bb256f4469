/*
 * Runs the creation of a new keystore entry as a Runnable and records the outcome in the shared
 * static table status_store, keyed by task id, so that other code can poll it. The constructor
 * reserves the id by storing STATUS_RUNNING and rejects an id that is still present. run() passes
 * the captured arguments to EntryUtility.generateAndStoreNewEntry and replaces the status with
 * STATUS_FINNISHED_OK or with the thrown exception. getTaskStatus reads that entry and removes it
 * once it is no longer running, so each finished result is reported to only one poll.
 */
package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.util.Date;
import java.util.Hashtable;

/*
 * Auxiliary class for executing (asynchronously) and monitoring
 * the process of 'Add Entry' operation 
 */
public class CreateEntryTask implements Runnable {

    //Task statuses
    public static final Integer STATUS_UNKNOWN_TASK = -1;
    /**
     * These are boxed status codes. getTaskStatus returns -1 for an id with no entry. The
     * constructor stores 0, and run() replaces it with 1 on success. A failure is stored as the
     * exception object itself rather than as a code.
     */
    public static final Integer STATUS_RUNNING = 0;
    public static final Integer STATUS_FINNISHED_OK = 1;
    public static final Integer STATUS_FINNISHED_ERROR = 2;
   
    // Task status values 
    /*
     * Keys: task_id 
     * Possible values: RUNNING/FINNISHED_OK or the exception thrown by the task
     */
    public static final Hashtable status_store = new  Hashtable();
    
    /**
     * This is the key of this task in status_store, and it must be non-null because Hashtable
     * throws a NullPointerException for a null key.
     */
    private String task_id;
 
    private String CAViewName;
    private String CAEntryName;
    private String targetEntryName;
    private String algorithm;
    private Integer keySize;
    private Date[] validityPeriod;
    //           ( OID, VALUE )
    private String[][] subjectRDNs;
    private Boolean storeCertificateEntryFlag;
    private AbstractKeystoreManager localImpl;
    private String keystoreViewName;

    // Constructor for new task
    public CreateEntryTask(final String task_id,
    		      final String CAViewName,
                      final String CAEntryName,
                      final String targetEntryName,
                      final String algorithm,
                      final Integer keySize,
                      final Date[] validityPeriod,
                      final String[][] subjectRDNs,
                      final Boolean storeCertificateEntryFlag, 
                      final AbstractKeystoreManager localImpl,
                      final String keystoreViewName)
    {
        
        this.task_id                  = task_id;
        
        this.CAViewName               = CAViewName;
        this.CAEntryName              = CAEntryName;
        this.targetEntryName          = targetEntryName;
        this.algorithm                = algorithm;
        this.keySize                  = keySize;
        this.validityPeriod           = validityPeriod;
        this.subjectRDNs              = subjectRDNs;
        this.storeCertificateEntryFlag= storeCertificateEntryFlag;

        this.localImpl            = localImpl;
        this.keystoreViewName     = keystoreViewName;
        
        // The check and the insert happen under one lock, so two tasks built with the same id
        // cannot both pass the check; getTaskStatus locks the same table. An id stays taken until
        // getTaskStatus removes its finished entry, e.g. id "t1" is rejected while the store holds
        // 0 or 1 for it.
        synchronized(status_store) {
            Object existingTask = status_store.get(task_id);
            if (existingTask != null) {
                throw new RuntimeException("Task with ID["+task_id+"] is already running");
            }
            
            // register the task as running
            status_store.put(task_id, STATUS_RUNNING);
        }

    }
    
    /**
     * This overwrites the RUNNING entry that the constructor wrote. Its puts are outside the
     * status_store lock and rely on the per-call synchronization of Hashtable.
     */
    public void run() {
        
        if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("run("+task_id+") {"); }
        
        try 
	    {
    	    EntryUtility.generateAndStoreNewEntry(localImpl, CAViewName, keystoreViewName,
    	    				CAEntryName, targetEntryName, algorithm, keySize, validityPeriod,
    	    				 subjectRDNs, storeCertificateEntryFlag);
    	    
    	    //LOG: entry creation
    	    SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY,
                    KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0120" , 
                    "Entry [{1}] was created in view [{0}]",
                    new Object[] {keystoreViewName, targetEntryName} );  
            
            // This status is set only after generateAndStoreNewEntry has returned and the change
            // log has been written. An exception from either step goes to the catch instead.
            status_store.put(task_id, STATUS_FINNISHED_OK);
            if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump(" status_store.put("+task_id+", STATUS_FINNISHED_OK) "); }
            if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("run("+task_id+") } ok"); }
            
	    
	    } catch (Exception e) {
	    
	        if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("run()", e); }
	        
	        
            // The exception object replaces the status, and getTaskStatus later rethrows it to the
            // poller.
            status_store.put(task_id, e );
	        if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump(" status_store.put("+task_id+", ERROR) ", e); }
	        if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("run("+task_id+") } ERR"); }
            
	    }
        
    }
    
    // can throw any exceptions to indicate a problem
    public static final Integer getTaskStatus(String task_description) throws Exception {

        // Worked example: after a successful run the store holds t1=1, so the first call returns 1
        // and removes the entry, and the next call returns -1. A task that is still running
        // returns 0 and stays in the table.
        synchronized(status_store) {
            
            if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("getStatus("+task_description+") {"); }
            Integer result = null;
            Object value = status_store.get(task_description);
            
            if (value == null) { 
                // unknown task
                result = STATUS_UNKNOWN_TASK;
                if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump(" status_store.get("+task_description+") result = STATUS_UNKNOWN_TASK"); }
                if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("getStatus("+task_description+") } Unknwn"); }
                return result;
                
            } else if (value instanceof Exception) {
                
                // some error occured
                if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("getStatus("+task_description+") } Exc:", (Exception) value); }
                // The stored exception is removed and thrown once, so a later poll of this id
                // returns STATUS_UNKNOWN_TASK and the id can be reused.
                status_store.remove(task_description);
                throw ((Exception)value);
                
            } else {
                result = (Integer) value;
                if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump(" status_store.get("+task_description+") - "+result); }
                
                if (!result.equals(STATUS_RUNNING)) {
                    // cleanup unless it is still running
                    status_store.remove(task_description);
                    if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump(" status_store.get("+task_description+") REMOVED"); }
                }
                
                if (KeyStoreServiceFrame.inDebug())  { KeyStoreServiceFrame.dump("getStatus("+task_description+") } OK: "+result); }
                return result;
            }
            
        }
    }
    
}
