package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * Used to identify an instance of an ArchivingObject, an actual archiving procedure shall be performed strongly dependent
 * on the type of this id, and the precise instance of an ArchivingObject identified by this key.
 */
public interface ArchivingKey 
{
    /**
     * @return The underlying key.
     */
    public Object getKey();
    
    /**
     * @return The instance of ArchivingKey is stringified and the result delivered.
     */
    public String stringified();
}
