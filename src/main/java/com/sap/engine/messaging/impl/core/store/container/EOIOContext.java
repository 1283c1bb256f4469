package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.spi.SerializationContext;

/**
 * This class is used to hold data for EOIO messages.
 * 
 *
 */
public class EOIOContext {

    /** Serialization context. */
    private SerializationContext serializatonContext;
    /** Sequence number. */
    private long sequenceNumber;
    
    /**
     * Constructor for <code>EOIOContext</code>.
     * 
     * @param serContext Serialization context.
     * @param seqNbr Sequence number.
     */
    public EOIOContext(SerializationContext serContext, long seqNbr) {
        this.serializatonContext = serContext;
        this.sequenceNumber = seqNbr;
    }
    
    /**
     * Copy Constructor for <code>EOIOContext</code>.
     * 
     * @param eoioContext Context to copy.
     */
    public EOIOContext(EOIOContext eoioContext) {
        // Copies the reference to the serialization context, not the context itself, so both
        // objects share it. A null argument throws NullPointerException.
        this.serializatonContext = eoioContext.getSerializatonContext();
        this.sequenceNumber = eoioContext.getSequenceNumber();
    }

    /**
    * Constructor for <code>EOIOContext</code>.
    *
    * @param eoioContext Context whose serialization context is taken.
    * @param seqNo New sequence number
    */
    public EOIOContext(EOIOContext eoioContext, long seqNo) {
        // Keeps the serialization context of the given context but replaces its sequence number.
        // This lets a caller move to another position within the same serialization context.
        this.serializatonContext = eoioContext.getSerializatonContext();
        this.sequenceNumber = seqNo;
    }


    
    /**
     * Returns the serialization context.
     * 
     * @return Serialization context.
     */
    public SerializationContext getSerializatonContext() {
        return this.serializatonContext;
    }
    
    /**
     * Returns the sequence number.
     * 
     * @return Sequence number.
     */
    public long getSequenceNumber() {
        return this.sequenceNumber;
    }
    
    @Override
    public String toString(){
        // Dereferences the serialization context. It throws NullPointerException if the context
        // was constructed with a null one.
        return "EOIOContext: serializationContext="+serializatonContext.getContextValue()+"; seqNo="+sequenceNumber;
    }
    
}
