/*
 * Keeps the reliable messaging state for all sequences in one shared instance made of hashtables
 * keyed by sequence ID, and copies a subset of those tables to and from the "WS-ReliableMessaging"
 * configuration. load reads each persisted table back and replaces the matching field. save and
 * updateCompensates write tables back with an add-or-modify step, then commit through the
 * provider's configuration handler. Every storage access goes through openConfiguration, which
 * retries while the configuration is locked and may return null; when it does, the caller skips
 * its storage work. save can first run optimizeData, which drops expired sequences from the tables
 * through clearSequenceCaches so they are not persisted.
 */
package com.sap.engine.services.wsrm.main.data;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.ReliableMessagingProvider;
import com.sap.engine.services.wsrm.util.AckHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.namespace.QName;

/**
 * This class performs loading and saving reliable messaging data from and in persistent storage
 *
 */
public class ReliableMessagingDataHolder {

    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/data/ReliableMessagingDataHolder.java#1 $";
    /**
     * The tracer is built from VERSION_ID, so that constant must be initialized first, which its
     * textual position before this line ensures.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);
    // Maps outbound sequence (by id) to last message number. For each outbound message stores
    // the last used message number. In this way we know what message number the next message should have  
    Hashtable<String, Long> outboundSequence2LastMsgNumber = new Hashtable<String, Long>();
    //Maps inbound sequence (by id) to last message number. It should contain the last received message number
    Hashtable<String, Long> inboundSequence2LastMsgNumber = new Hashtable<String, Long>();
    //Maps sequence to AcksTo address
    public Hashtable<String, EndpointReference>	seqAcksTo = new Hashtable<String, EndpointReference>();
    //Maps sequence to TermTo address
    public Hashtable<String, String> seqTermTo = new Hashtable<String, String>();

    /**
     * Start time in milliseconds per sequence ID; optimizeData adds the seqExpires value to it and
     * compares the sum with System.currentTimeMillis().
     */
    public Hashtable<String, Long> seqStart = new Hashtable<String, Long>();
    /**
     * Lifetime in milliseconds per sequence ID. optimizeData reads a value of zero or less as
     * three days, and treats a missing entry as expired.
     */
    public Hashtable<String, Long> seqExpires = new Hashtable<String, Long>();

    public Hashtable<String, String>	inSequences = new Hashtable<String, String>();

    public Hashtable<String, Long> messageNumbers = new Hashtable<String, Long>();

    /**
     * Byte arrays keyed by string. This is the only table that is also written on its own, by
     * updateCompensates, and clearSequenceCaches does not remove its entries.
     */
    public Hashtable<String, byte[]> tuCompensateMsgs = new Hashtable<String, byte[]>();

    /**
     * Keyed by sequence ID. The value is the key of the matching wsrmSequenceID entry, and
     * clearOutboundSequenceCaches uses it to remove both entries together.
     */
    public Hashtable<String, String> apiSequenceID = new Hashtable<String, String>();

    /**
     * Entries here are only dropped when an apiSequenceID entry points at them during outbound
     * clearing.
     */
    public Hashtable<String, String> wsrmSequenceID = new Hashtable<String, String>();

    // Not saved in database !!!!!!!!!!!!!!!!!!!!!!!!!!!
    public Hashtable seqAckedOutboundMessages = new Hashtable();

    /**
     * Raw table whose values are cast to AckHandler when an outbound sequence is cleared; the
     * handler is cleared as well as removed.
     */
    public Hashtable seqAckedInboundMessages = new Hashtable();

    /**
     * Removed and cleared by clearInboundSequenceCaches, together with deliveredInboundMessages.
     */
    public Hashtable<String, AckHandler> deliveredOutboundMessages = new Hashtable<String, AckHandler>();

    public Hashtable<String, AckHandler> deliveredInboundMessages = new Hashtable<String, AckHandler>();

    /**
     * Synchronized set, so single add, remove and contains calls are thread safe, while iteration
     * still needs manual locking on the set.
     */
    public Set<String> ackTimers = Collections.synchronizedSet(new HashSet<String>());

    public Hashtable<String, HashSet<String>> buildInKeys = new Hashtable<String, HashSet<String>>();

    public Hashtable<String, HashSet<String>> subNames = new Hashtable<String, HashSet<String>>();

    public Hashtable applicationData = new Hashtable();

    /**
     * Runtime-only; clearInboundSequenceCaches removes the sequence ID from it.
     */
    public Set<String> dbSequenceSync = Collections.synchronizedSet(new HashSet<String>());

    public Hashtable<String, String> businessInterfaceIds = new Hashtable<String, String>();

    public Hashtable<String, QName> businessInterfaceQNames = new Hashtable<String, QName>();

    public Hashtable<String, Object> sessionCookies = new Hashtable<String, Object>();
    
    /**
     * Concurrent queue, so offer and poll can be called from several threads without extra
     * locking.
     */
    public Queue<String> msSequencesPendingTermination = new ConcurrentLinkedQueue<String>();
    
    /**
     * Created eagerly during class initialization, so getInstance never returns null and needs no
     * locking.
     */
    private static ReliableMessagingDataHolder SINGLETON = new ReliableMessagingDataHolder();

    /**
     * Private so that SINGLETON stays the only instance.
     */
    private ReliableMessagingDataHolder() {
    }

    public static ReliableMessagingDataHolder getInstance() {
        return SINGLETON;
    }

    
    /**
     * Load reliable messaging data from persistent storage
     * 
     * @throws ReliableMessagingException
     */
    public void load() throws ReliableMessagingException {
        // Returns quietly when the configuration cannot be opened or has no entries, and leaves
        // every field as it was. Otherwise each persisted table replaces its field. A missing
        // entry is only traced and keeps that field's current table.
        final String SIGNATURE = "load()";
        Configuration config = null;

        try {
            config = openConfiguration(0);
            if (config == null) {
                return;
            }

            // An empty or missing entry set is treated as a new configuration, not an error, so
            // the in-memory tables stay untouched.
            if ((config.getAllConfigEntries() == null) || (config.getAllConfigEntries().isEmpty() == true)) {
                TRACE.debugT(SIGNATURE, "WS-ReliableMessaging configuration is empty. "
                        + "This is either because it's newly created or some error");
                
                return;
            }

            try {
                // The stored Hashtable object is assigned as is, replacing the field rather than
                // merging into the existing table.
                outboundSequence2LastMsgNumber = (Hashtable) config.getConfigEntry("seqLastMsgOutbound");
            } catch (NameNotFoundException ex) {
                TRACE.traceThrowableT(SIGNATURE, 100, "Cannot find configuration seqLastMsgOutbound", ex);
                try {
                    TRACE.debugT(SIGNATURE, "Trying the old config entry - seqLastMsg");
                    // Falls back to an entry named seqLastMsg when seqLastMsgOutbound is absent.
                    // If neither exists, the outbound counters keep their current values.
                    outboundSequence2LastMsgNumber = (Hashtable) config.getConfigEntry("seqLastMsg");
                } catch (NameNotFoundException nnfEx) {
                    TRACE.catching(SIGNATURE, ex);
                }
            }

            try {
                // Unlike the outbound table, there is no fallback name here.
                inboundSequence2LastMsgNumber = (Hashtable) config.getConfigEntry("seqLastMsgInbound");
            } catch (NameNotFoundException ex) {
                TRACE.traceThrowableT(SIGNATURE, 100, "Cannot find configuration seqLastMsgInbound", ex);
            }

            try {
                seqAcksTo = (Hashtable<String, EndpointReference>) config.getConfigEntry("seqAcksTo");
            } catch (NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                seqTermTo = (Hashtable<String, String>) config.getConfigEntry("seqTermTo");
            } catch (NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                seqStart = (Hashtable<String, Long>)config.getConfigEntry("seqStart");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                seqExpires = (Hashtable<String, Long>)config.getConfigEntry("seqExpires");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                inSequences = (Hashtable<String, String>)config.getConfigEntry("inSequences");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                messageNumbers = (Hashtable<String, Long>)config.getConfigEntry("messageNumbers");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                tuCompensateMsgs = (Hashtable<String, byte[]>)config.getConfigEntry("tuCompensateMsgs");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                apiSequenceID = (Hashtable<String, String>)config.getConfigEntry("apiSequenceID");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }

            try {
                wsrmSequenceID = (Hashtable<String, String>)config.getConfigEntry("wsrmSequenceID");
            } catch(NameNotFoundException ex) {
                TRACE.catching(SIGNATURE, ex);
            }
        } catch (InconsistentReadException ex) {
            // Storage read failures are wrapped and rethrown, including an interrupted wait in
            // openConfiguration; save, by contrast, only traces them.
            throw new ReliableMessagingException("Loading reliable messaging data configurations failed", ex);
        } catch (ConfigurationException ex) {
            throw new ReliableMessagingException("Loading reliable messaging data configurations failed", ex);
        } catch (InterruptedException ex) {
            throw new ReliableMessagingException("Loading reliable messaging data configurations failed", ex);
        } finally {
            // The early returns sit inside the try, so the configuration is closed on them too; a
            // close failure is traced and not thrown.
            if (config != null) {
                try {
                    config.close();
                } catch (ConfigurationException e) {
                    TRACE.catching(SIGNATURE, e);
                }
            }
        }
    }

    /**
     * Optimize WS-ReliableMessaging entries
     * 
     * @throws ReliableMessagingException
     */
    public void optimizeData() throws ReliableMessagingException {
    	// A sequence survives only if it has both a start time and a lifetime, and start plus
    	// lifetime is not yet past. The other IDs in seqStart are collected first and cleared
    	// after the loop, because clearing removes entries from seqStart itself.
    	ArrayList<String> seqToRemove = new ArrayList<String>();
    	    Iterator<Map.Entry<String, Long>> iter = seqStart.entrySet().iterator();
    	    synchronized(seqStart) {    	 
    	    while(iter.hasNext()){
    	    	Map.Entry<String, Long> entry = iter.next();
    	    	String seqID = entry.getKey();
    	    	Long startTime = entry.getValue();
    	    	Long duration = seqExpires.get(seqID);
    	    	if(duration != null && duration <= 0){
    	    		// Three days in milliseconds: 3 × 86,400,000 = 259,200,000. For example, start
    	    		// 1,000,000 with a stored lifetime of 0 keeps the sequence until the clock
    	    		// passes 260,200,000.
    	    		duration = 24*3600*1000L + 24*3600*1000L + 24*3600*1000L;
    	    	}
    	        // The comparison is inclusive, so a sequence whose end equals the current time is
    	        // still kept.
    	        if(startTime != null && duration != null && (startTime + duration >= System.currentTimeMillis())) {
    	     	  continue;
                }  	     
    	        seqToRemove.add(seqID);                            
    	   }
    	}  //optimize wsrm data structures    
        for(int i = 0; i < seqToRemove.size(); i++){
        	// seqStart does not record direction, so both the inbound and the outbound caches are
        	// cleared for each expired ID.
        	clearSequenceCaches(seqToRemove.get(i), MessageDirection.INBOUND);
        	clearSequenceCaches(seqToRemove.get(i), MessageDirection.OUTBOUND);
        }        
       seqToRemove.clear();        
    }

    /**
     * Cleans all internal structures for the given sequence ID
     * 
     * @param sequenceID the ID of the sequence to be cleaned
     * @param direction the direction of the sequence to be cleaned (INBOUND/OUTBOUND)
     */
    public void clearSequenceCaches(String sequenceID, MessageDirection direction) {

      // INBOUND.equals(null) is false, so a null direction, like any value other than the two
      // handled, ends in IllegalArgumentException.
      if(MessageDirection.INBOUND.equals(direction)) {
        clearInboundSequenceCaches(sequenceID);
      } else if(MessageDirection.OUTBOUND.equals(direction)) {
        clearOutboundSequenceCaches(sequenceID);
      } else {
        throw new IllegalArgumentException("Unexpected direction " + direction); 
      }
    }

    /**
     * Clears all outbound caches for the given sequence
     * 
     * @param sequenceID the ID of the sequence for which all caches are to be cleaned
     */
    private void clearOutboundSequenceCaches(String sequenceID) {

      // Removing a key that is absent has no effect, so calling this for an unknown ID changes
      // nothing.
      outboundSequence2LastMsgNumber.remove(sequenceID);
      seqAcksTo.remove(sequenceID);
      seqTermTo.remove(sequenceID);
      seqStart.remove(sequenceID);
      seqExpires.remove(sequenceID);
      inSequences.remove(sequenceID);
      messageNumbers.remove(sequenceID); 

      // The mapped ID is read before removal because it is the key needed to drop the
      // wsrmSequenceID entry.
      String wsrmSeqID = apiSequenceID.get(sequenceID);
      if (wsrmSeqID != null) {
        wsrmSequenceID.remove(wsrmSeqID);
        apiSequenceID.remove(sequenceID);
      }

      // Both acknowledged-message tables are emptied for the sequence, and each removed AckHandler
      // is also cleared.
      AckHandler ackHandler = (AckHandler) seqAckedOutboundMessages.remove(sequenceID);
      if (ackHandler != null) {
        ackHandler.clear();
      }
      ackHandler = (AckHandler) seqAckedInboundMessages.remove(sequenceID);
      if (ackHandler != null) {
        ackHandler.clear();
      }

      businessInterfaceIds.remove(sequenceID);
      businessInterfaceQNames.remove(sequenceID);
      sessionCookies.remove(sequenceID);
    }

    /**
     * Clears all inbound caches for the given sequence
     * 
     * @param sequenceID the ID of the sequence for which all caches are to be cleaned
     */
    private void clearInboundSequenceCaches(String sequenceID) {

      // Only this removal is done under the RMU inbound monitor; the other removals rely on each
      // Hashtable's own locking.
      synchronized(RMU.INBOUND_SEQUENCE_DATA_SYNCHRONIZER) {
        inboundSequence2LastMsgNumber.remove(sequenceID);
      }

      seqAcksTo.remove(sequenceID);
      seqStart.remove(sequenceID);
      seqExpires.remove(sequenceID);
      inSequences.remove(sequenceID);

      // Inbound clearing touches the delivered-message tables, while outbound clearing touches the
      // acknowledged-message tables.
      dbSequenceSync.remove(sequenceID);

      AckHandler ackHandler = deliveredOutboundMessages.remove(sequenceID);
      if (ackHandler != null) {
        ackHandler.clear();
      }
      ackHandler = deliveredInboundMessages.remove(sequenceID);
      if (ackHandler != null) {
        ackHandler.clear();
      }    	
    }

    /**
     * Save reliable messaging data in persistent storage
     * @throws ReliableMessagingException
     */
    public void save(boolean optimized) throws ReliableMessagingException {
    	// Opens for writing, optionally prunes expired sequences, writes eleven tables, then
    	// commits. A null configuration skips both the writes and the commit.
    	final String SIGNATURE = "save(boolean)";
    	Configuration config = null;

    	try {
    		config = openConfiguration(1);

    		if(optimized) {
    			// Pruning runs before any table is written, so expired sequences are left out of
    			// what is stored; it runs even when config is null.
    			optimizeData();
    		}

            if (config != null) {
                //persist sequence last message
                try {
                    // Add throws NameAlreadyExistsException when the entry already exists, and
                    // modify then overwrites it, giving an insert-or-replace for every table.
                    config.addConfigEntry("seqLastMsgOutbound", outboundSequence2LastMsgNumber);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("seqLastMsgOutbound", outboundSequence2LastMsgNumber);
                }
                try {
                    config.addConfigEntry("seqLastMsgInbound", inboundSequence2LastMsgNumber);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("seqLastMsgInbound", inboundSequence2LastMsgNumber);
                }

                try {
                    config.addConfigEntry("seqAcksTo", seqAcksTo);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("seqAcksTo", seqAcksTo);
                }

                try {
                    config.addConfigEntry("seqTermTo", seqTermTo);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("seqTermTo", seqTermTo);
                }

                try {
                    config.addConfigEntry("seqStart", seqStart);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("seqStart", seqStart);
                }
                
                try {
                    config.addConfigEntry("seqExpires", seqExpires);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("seqExpires", seqExpires);
                }

                try {
                    config.addConfigEntry("inSequences", inSequences);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("inSequences", inSequences);
                }

                try {
                    config.addConfigEntry("messageNumbers", messageNumbers);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("messageNumbers", messageNumbers);
                }
                
                try {
                    config.addConfigEntry("tuCompensateMsgs", tuCompensateMsgs);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("tuCompensateMsgs", tuCompensateMsgs);
                }
                
                try {
                    config.addConfigEntry("apiSequenceID", apiSequenceID);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("apiSequenceID", apiSequenceID);
                }
                
                try {
                    config.addConfigEntry("wsrmSequenceID", wsrmSequenceID);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("wsrmSequenceID", wsrmSequenceID);
                }
                // The commit goes through the configuration handler, not the Configuration object,
                // and a commit failure is only traced.
                commitConfiguration();
            }
        } catch (NoWriteAccessException ex) {
            // Write failures are traced and rolled back instead of being thrown. Only a
            // ReliableMessagingException from openConfiguration leaves the method.
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } catch (InvalidValueException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } catch (ConfigurationException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } catch (InterruptedException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } finally {
            if (config != null) {
                try {
                    config.close();
                } catch (ConfigurationException ex) {
                    TRACE.catching(SIGNATURE, ex);
                }
            }
        }        
    }

    /**
     * Opens the WS-ReliableMessaging configuration
     * 
     * @param accessMode the access mode: 0 for reading, 1 for writing
     * 
     * @return configuration the opened configuration
     * @throws InterruptedException
     * @throws ReliableMessagingException
     */
    private Configuration openConfiguration(int accessMode) throws InterruptedException, ReliableMessagingException {
        // retries starts at 10 and is pre-decremented, so at most nine open attempts are made.
        // After each locked attempt the wait doubles: 1, 2, 4 and so on up to 256 seconds, 511
        // seconds in total if every attempt is locked. After that, null is returned.
        final String SIGNATURE = "openConfiguration(int)";
        Configuration result = null;
        // A null handler skips the loop entirely and makes the method return null.
        ConfigurationHandler configHandler = ReliableMessagingProvider.getInstance().getConfigurationHandler();
        int retries = 10;
        int interval = 1;
        boolean openned = false;

        //opens configuration. If the configuration was locked waiting interval is doubled. 
        if (configHandler != null) {
            while (!openned && (--retries > 0)) {
                try {
                    result = configHandler.openConfiguration("WS-ReliableMessaging", accessMode);
                    openned = true;
                } catch (ConfigurationLockedException ex) {
                    TRACE.catching(SIGNATURE, ex);
                    Thread.sleep((interval * 1000));
                    interval = interval * 2;
                } catch (NameNotFoundException ex) {
                    // A missing configuration is created as a root configuration and counts as
                    // opened, in read mode as well as in write mode.
                    TRACE.traceThrowableT(SIGNATURE, 200, "WS-ReliableMessaging configuration was not found. Creating new one", ex);
                    try {
                        result = configHandler.createRootConfiguration("WS-ReliableMessaging");
                        openned = true;
                    } catch (ConfigurationException e) {
                        throw new ReliableMessagingException("Opening configuration failed", e);
                    }
                } catch (ConfigurationException ex) {
                    // Any other configuration error ends the retries at once and is wrapped in a
                    // ReliableMessagingException.
                    throw new ReliableMessagingException("Opening configuration failed", ex);
                }
            }
        }

        return (result);
    }

    /**
     * Commits the WS-ReliableMessaging configuration
     */
    private void commitConfiguration() {
        final String SIGNATURE = "commitConfiguration()";
        try {
            // Goes through the same handler that openConfiguration used; a failure is traced and
            // not reported to the caller.
            ReliableMessagingProvider.getInstance().getConfigurationHandler().commit();
        } catch (ConfigurationException ex) {
            TRACE.catching(SIGNATURE, ex);
        }
    }

    /**
     * Rollback the WS-ReliableMessaging configuration
     */
    private void rollbackConfiguration() {
        final String SIGNATURE = "rollbackConfiguration()";
        try {
            // Same handler as the commit; a rollback failure is only traced, so the caller cannot
            // tell whether the rollback took effect.
            ReliableMessagingProvider.getInstance().getConfigurationHandler().rollback();
        } catch (ConfigurationException ex) {
            TRACE.catching(SIGNATURE, ex);
        }
    }
    
    /**
     * Updates compensate messages cache
     * 
     * @throws ReliableMessagingException
     */
    public void updateCompensates() throws ReliableMessagingException {
    	// Persists only tuCompensateMsgs with the same insert-or-replace step and commit as save,
    	// without pruning. Errors are traced and rolled back.
    	final String SIGNATURE = "updateCompensates()";
    	Configuration config = null;

    	try {
    		config = openConfiguration(1);

            if (config != null) {
                try {
                    config.addConfigEntry("tuCompensateMsgs", tuCompensateMsgs);
                } catch (NameAlreadyExistsException ex) {
                    config.modifyConfigEntry("tuCompensateMsgs", tuCompensateMsgs);
                }
                commitConfiguration();
            }
    	}catch (NoWriteAccessException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } catch (InvalidValueException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } catch (ConfigurationException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } catch (InterruptedException ex) {
            TRACE.catching(SIGNATURE, ex);
            rollbackConfiguration();
        } finally {
            if (config != null) {
                try {
                    config.close();
                } catch (ConfigurationException ex) {
                    TRACE.catching(SIGNATURE, ex);
                }
            }
        }      	
    }
}
