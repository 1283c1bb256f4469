package com.brabelia.server.datatier;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.buffer.BufferManager;
import com.brabelia.common.cache.ObjectCache;
import com.brabelia.common.id.dbid.DBIDGenerator;
import com.brabelia.common.properties.TextManager;
import com.brabelia.server.datatier.exceptions.ConnectorException;
import com.brabelia.server.serverapi.RequestID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

/**
 * Pools ConnectorProcessors. Every live processor stays in the processors map from creation until
 * it is destroyed. While pooled, it sits either in freeProcessors as a PoolEntry or in
 * reservedProcessors under its ProcessorID. New processors are created on demand, and the shown
 * code sets no upper bound on their number.
 */
public class ConnectorProcessorPool {
    
    /**
     * Milliseconds: 300000 ms = 5 minutes between cleanup passes.
     */
    public final static int DEFAULT_CLEANUP_INTERVAL = 300000;  //5 minutes
    /**
     * Milliseconds: 900000 ms = 15 minutes a free, removable processor may sit idle before cleanup
     * destroys it.
     */
    public final static int DEFAULT_MAX_IDLE_TIME = 900000;     //15 minutes
    
    //the properties
    private Properties props;
    private BufferManager bufferManager;
    private ObjectCache cache;
    private boolean supportsCursorBatching;
    /**
     * Passed unchanged to every processor created; -1 unless setMaxResultRows is called.
     */
    private int maxResultRows = -1;
    
    //the cleanup interval
    private long cleanupInterval = DEFAULT_CLEANUP_INTERVAL;
    
    //the max idle time
    private long maxIdleTime = DEFAULT_MAX_IDLE_TIME;
    
    //the cleaner thread
    private CleanerThread cleanerThread = null;

    //the reverse mapping of requestIDs and planNodeIDs to processorIDs
    //<RequestID, Map<Integer(planNodeID), ProcessorID>>
    private Map reverseMap = new HashMap();
    
    //the free processors list
    private LinkedList freeProcessors = new LinkedList();
    
    //the processors that are currently in use
    //<ProcessorID, PoolEntry>
    private Map reservedProcessors = new HashMap();
    
    //all of the processors
    //<ProcessorID, ConnectorProcessor>
    private Map processors = new HashMap();

    /**
     * Does no setup; properties, cache and buffer manager come through the setters afterwards.
     */
    public ConnectorProcessorPool()
	   throws ConnectorException{
    }
    
    /**
     * Must be set before getProcessor has to create a processor, otherwise create() throws.
     */
    public void setProperties(Properties props){
        this.props = props;
    }
    
    public void setCache(ObjectCache cache){
        this.cache = cache;
    }
    
    public void setBufferManager(BufferManager bufferManager){
        this.bufferManager = bufferManager;
    }

	/**
	 * Like the other setters, this affects only processors created afterwards; pooled ones keep
	 * the value they were given.
	 */
	public void setSupportsCursorBatching(boolean supportsCursorBatching) {
		this.supportsCursorBatching = supportsCursorBatching;
	}
	
	public void setMaxResultRows(int maxResultRows) {
		this.maxResultRows = maxResultRows;
	}

    /**
     * Create a new ConnectorProcessor.
     */
    private ConnectorProcessor create()
		throws BrabeLiaComponentException {
		ConnectorProcessor processor = null;

        //get the processorid
        ProcessorID processorID = null;
        // An ID is drawn even when the configuration checks below then fail.
        try{
            processorID = new ProcessorID(DBIDGenerator.getID("Connector_Processor"));
        }catch(Exception e){
            throw new BrabeLiaComponentException(e, "ERR.018.003.0040", TextManager.INSTANCE.getText("ERR.018.003.0040"));
        }
        //get the processorClass
        if(props == null){
            throw new BrabeLiaComponentException("ERR.018.003.0041", TextManager.INSTANCE.getText("ERR.018.003.0041"));
        }
        String className = props.getProperty(ConnectorPropertyNames.PROCESSOR_CLASS);
        // A missing or blank class name raises IllegalStateException, so callers catching only
        // BrabeLiaComponentException do not see it.
        if(className == null || className.trim().length() == 0){
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.018.003.0042"));
        }


        //try to instantiate the processor
        try{
            // The class needs a public no-arg constructor and must be a ConnectorProcessor; any
            // failure here or in the setup calls is wrapped. The cache is set before init, but the
            // buffer manager and pool only after, so init cannot use those two.
            processor = (ConnectorProcessor)Class.forName(className).newInstance();
            processor.setCache(cache);
            processor.init(props, processorID);
            processor.setBufferManager(bufferManager);
            processor.setProcessorPool(this);
            processor.setSupportsCursorBatching(supportsCursorBatching);
			processor.setMaxResultRows(maxResultRows);
        }catch(Exception e){
            throw new BrabeLiaComponentException(e, "ERR.018.003.0043", TextManager.INSTANCE.getText("ERR.018.003.0043", className));
        }
        
        //if we get this far, the processor was properly initialized
        
        //put the processor into the processors map
        synchronized(processors){
            // Registered only after full setup, so a processor that fails to initialise never
            // counts toward getCount.
            processors.put(processorID, processor);
        }
        
        //return the processor
        return(processor);

    }
    
    /**
     * Destroy a ConnectorProcessor that is no longer in the free
     * processors list.  The processor is shutdown and deleted from
     * the processors map.
     */
    private void destroy(ConnectorProcessor processor){
        //shutdown the processor
        processor.shutdown();
        
        //remove the connector from the processors map
        synchronized(processors){
            processors.remove(processor.getProcessorID());
        }
    }
    
    /**
     * Get an available ConnectorProcessor from the pool.
     */
    public ConnectorProcessor getProcessor()
        throws BrabeLiaComponentException{
        PoolEntry entry = null;
        
        // Takes from the front while releases append to the end, so the earliest released
        // processor is reused first. Invalid ones are destroyed until a valid one is found or the
        // list is empty.
        while(entry == null){
            //look in the free processors list for unused processors
            synchronized(freeProcessors){
                if(freeProcessors.size() > 0){
                    // Only the removal holds the lock; isValid and destroy run outside it so other
                    // threads are not blocked.
                    entry = (PoolEntry)freeProcessors.removeFirst();
                }
            }
            if(entry == null){
                break;
            }
            //the connector should be valid; however, we will double-check
            if(!entry.processor.isValid()){
                //it is not valid, destroy it
                destroy(entry.processor);
                entry = null;
            }
        }
        
        // If create throws, nothing is reserved and the exception reaches the caller.
        if(entry == null){
            //a currently valid and unused processor was not found,
            //create a new one
            ConnectorProcessor processor = create();
            
            //if we get here, the processor was successfully created,
            //so create a new PoolEntry
            entry = new PoolEntry(processor);
        }
        
        //add the processor to the reservedProcessors
        synchronized(reservedProcessors){
            // Both paths reserve the entry; the caller must hand the ID back to releaseProcessor
            // to return it to the free list.
            reservedProcessors.put(entry.processor.getProcessorID(), entry);
        }
        
        //return the processor
        return(entry.processor);
    }

    /**
     * Looks across all processors, free or reserved; null for an unknown or destroyed ID.
     */
    public ConnectorProcessor getProcessor(ProcessorID pID){
        synchronized(processors){
            return((ConnectorProcessor)processors.get(pID));
        }
    }
    
    /**
     * Release an already obtained ConnectorProcessor.  This
     * means that the processor is no longer currently in use.
     * As such, it should move from the reservedProcessors to
     * the freeProcessors.
     */
    public void releaseProcessor(ProcessorID pID){
        //the PoolEntry to release
        PoolEntry entry = null;
        
        //get the processor from the currentlyUsed processors
        synchronized(reservedProcessors){
            // An unknown or already released ID yields null and is ignored, so a repeated release
            // adds no duplicate entry.
            entry = (PoolEntry)reservedProcessors.remove(pID);
        }
        
        if(entry != null){
            //reset all of the connector so it can be used again
            entry.lastUsage = System.currentTimeMillis();
            // Reset happens before the entry is visible in freeProcessors, so no other thread can
            // obtain it un-reset.
            entry.processor.reset();
        
            //add the processor to the freeProcessors
            synchronized(freeProcessors){
                freeProcessors.add(entry);
            }
        }
    }
    
    /**
     * Maps a request's plan node to the processor serving it; a repeated planNodeID replaces the
     * earlier ProcessorID.
     */
    public void addReverseMapping(RequestID rID, int planNodeID, ProcessorID pID){
        synchronized(reverseMap){
            Map subMap = (Map)reverseMap.get(rID);
            if(subMap == null){
                subMap = new HashMap();
                reverseMap.put(rID, subMap);
            }
            subMap.put(new Integer(planNodeID), pID);
        }
    }
    
    public ProcessorID getReverseMapping(RequestID rID, int planNodeID){
        synchronized(reverseMap){
            Map subMap = (Map)reverseMap.get(rID);
            if(subMap != null){
                return((ProcessorID)subMap.get(new Integer(planNodeID)));
            }
        }
        return(null);
    }
    
    public void removeReverseMapping(RequestID rID, int planNodeID){
        synchronized(reverseMap){
            Map subMap = (Map)reverseMap.get(rID);
            if(subMap != null){
                subMap.remove(new Integer(planNodeID));
                // Empty inner maps are dropped so finished requests leave no entry in reverseMap.
                if(subMap.size() == 0){
                    reverseMap.remove(rID);
                }
            }
        }
    }
    
    /**
     * Get the count of processors in the pool.
     */
    public int getCount(){
        return(processors.size());
    }
    
    /**
     * Get the count of processors that are
     * currently in the reservedProcessors or
     * busy.
     */
    public int getUsedCount(){
        return(reservedProcessors.size());
    }
    
    /**
     * Get the count of available pooled processors.
     */
    public int getFreeCount(){
        return(freeProcessors.size());
    }
    
    public long getCleanupInterval() {
        return this.cleanupInterval;
    }

    public void setCleanupInterval(long cleanupInterval) {
        this.cleanupInterval = cleanupInterval;
    }

    public long getMaxIdleTime() {
        return this.maxIdleTime;
    }

    public void setMaxIdleTime(long maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
    }

    public void startCleanerThread() {
        // The interval is captured now; later setCleanupInterval calls do not affect a running
        // thread.
        this.cleanerThread = new CleanerThread(this, this.cleanupInterval, this);
        this.cleanerThread.start();
    }

    public void stopCleanerThread() {
        if (this.cleanerThread != null) {
            // The flag is checked only after each sleep, so one more cleanup pass can run up to
            // one interval after this call.
            this.cleanerThread.stopThread();
            this.cleanerThread = null;
        }
    }
    
    /**
     * Processors still held by callers are shut down too; their later releaseProcessor calls are
     * ignored because reservedProcessors is already cleared.
     */
    public final void emptyPool(){
        synchronized(this.freeProcessors){
            this.freeProcessors.clear();
        }
        synchronized(this.reservedProcessors){
            this.reservedProcessors.clear();
        }
        synchronized(this.processors){
            Iterator iter = this.processors.keySet().iterator();
            Object nextKey = null;
            ConnectorProcessor nextProcessor = null;
            while(iter.hasNext()){
                nextKey = iter.next();
                nextProcessor = (ConnectorProcessor)this.processors.get(nextKey);
                nextProcessor.shutdown();
            }
            this.processors.clear();
        }        
    }

    /**
     * Run by the cleaner thread. Entries are unlinked under the freeProcessors lock, while destroy
     * runs after the lock is released so shutdown does not hold up getProcessor or
     * releaseProcessor.
     */
    void cleanupPool() {
    
        if(this.freeProcessors.size() > 0){
            
            long now = System.currentTimeMillis();
            ArrayList removedProcessors = null;
            PoolEntry entry = null;
            ConnectorProcessor processor = null;
    
            //look in the free processors list for processors that have not been used recently
            synchronized( this.freeProcessors ){
                ListIterator listIter = this.freeProcessors.listIterator();
                while(listIter.hasNext()){
                    entry = (PoolEntry)listIter.next();
                    processor = entry.processor;
    
                    //only remove Processors that are identified as 'removable'
                    if(processor.isRemovable()  &&  (now - entry.lastUsage) > this.maxIdleTime){
                        listIter.remove();
                        //create the list if one does not already exist
                        if(removedProcessors == null){
                            removedProcessors = new ArrayList();
                        }
                        //add the removed processor to the list for destruction
                        removedProcessors.add(processor);
                    }
                }
            }
    
            //destroy the removed processors
            if(removedProcessors != null){
                for(Iterator removeIter = removedProcessors.iterator(); removeIter.hasNext();){
                    ConnectorProcessor p = (ConnectorProcessor)removeIter.next();
                    this.destroy(p);
                }
            }
        
        }
        
    }

    /// Inner class represents items stored in the pool
    private class PoolEntry {
        /**
         * lastUsage is in milliseconds and is set at creation and at each release.
         */
        public ConnectorProcessor processor;
        public long lastUsage;

        public PoolEntry(final ConnectorProcessor processor) {
            this.processor = processor;
            this.lastUsage = System.currentTimeMillis();
        }
    } // End Inner Class

    
    /**
     * Sleeps first and then cleans, so the first pass comes one interval after start.
     */
    private static class CleanerThread extends Thread {
    
        private volatile boolean stop;
        private long cleanupInterval;
        private ConnectorProcessorPool pool;
        private final ConnectorProcessorPool owner;

        public CleanerThread(final ConnectorProcessorPool owner, long cleanupInterval, ConnectorProcessorPool pool) {
            super("ConnectorProcessorPoolCleaner");
            this.owner = owner;
            this.stop = false;
            this.cleanupInterval = cleanupInterval;
            this.pool = pool;
        }

        public void stopThread() {
            this.stop = true;
        }

        public void run() {
            while (!this.stop) {
                try{
                    // An interrupt only cuts the sleep short; cleanup then runs early and the loop
                    // continues unless stopped.
                    Thread.sleep(this.cleanupInterval);
                }catch(InterruptedException e){
                    //do nothing
                }

                this.pool.cleanupPool();
            }
        }
    } // End Inner Class
    
}
