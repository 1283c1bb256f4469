package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * DTO for the mapping of a parent message to a child message of a sub sequence.
 */
public class SequenceMapping {
    
    /**
     * Serialization context of the parent message
     */
    private String parentSC;
    
    /**
     * Sequence number of the parent message
     */
    private long parentSeqNum;
    
    /**
     * Message key of the parent message
     */
    private MessageKey parentMsgKey;
    
    /**
     * Serialization context of the sub sequence context of the child messages's
     */
    private String subSC;
    
    /**
     * Message key of the child message
     */
    private MessageKey childMsgKey;
    
    /**
     * Sequence number of the child message
     */
    private long childMsgSeqNum;
    
    /**
     * The argument order differs from the field order: child message key comes before the sub
     * sequence context, and the child number comes last. Callers must keep this order.
     */
    public SequenceMapping(String parentSC, long parentSeqNum, MessageKey parentMsgKey, MessageKey childMsgKey, String subSC, long childMsgSeqNum) {
        this.parentSC = parentSC;
        this.parentSeqNum = parentSeqNum;
        this.parentMsgKey = parentMsgKey;
        this.subSC = subSC;
        this.childMsgKey = childMsgKey;
        this.childMsgSeqNum = childMsgSeqNum;        
    }
    
    /**
     * @return the serialization context of the parent
     */
    public String getParentSerializationContext() {
        return parentSC;
    }
    
    /**
     * @param parentSC the serialization context of the parent
     */
    public void setParentSerializationContext(String parentSC) {
        this.parentSC = parentSC;
    }
    
    /**
     * @return the sequence number of the parent
     */
    public long getParentSequenceNumber() {
        return parentSeqNum;
    }
    
    /**
     * @param parentSeqNum the sequence number of the parent
     */
    public void setParentSequenceNumber(long parentSeqNum) {
        this.parentSeqNum = parentSeqNum;
    }
    
    /**
     * @return the message key of the parent message
     */
    public MessageKey getParentMsgKey() {
        return parentMsgKey;
    }
    
    /**
     * @param parentMsgKey the message key of the parent message
     */
    public void setParentMsgKey(MessageKey parentMsgKey) {
        this.parentMsgKey = parentMsgKey;
    }
    
    /**
     * @return the serialization context of the child
     */
    public String getChildSerializationContext() {
        return subSC;
    }
    
    /**
     * @param subSC the serialization context of the child
     */
    public void setSubSerializationContext(String subSC) {
        this.subSC = subSC;
    }
    
    /**
     * @return the message key of the child message
     */
    public MessageKey getChildMessageKey() {
        return childMsgKey;
    }
    
    /**
     * @param childMsgKey the message key of the child message
     */
    public void setChildMessageKey(MessageKey childMsgKey) {
        this.childMsgKey = childMsgKey;
    }
    
    /**
     * @return the sequence number of the child message
     */
    public long getChildMessageSequenceNumber() {
        return childMsgSeqNum;
    }
    
    /**
     * @param childMsgSeqNum the sequence number of the child message
     */
    public void setChildMessageSequenceNumber(long childMsgSeqNum) {
        this.childMsgSeqNum = childMsgSeqNum;
    }

    /**
     * All six fields take part, matching equals, so two mappings are equal only when every parent
     * and child field matches.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((childMsgKey == null) ? 0 : childMsgKey.hashCode());
        // Folds the 64-bit number into 32 bits the way Long.hashCode does, e.g. 2^32 + 1 gives 1
        // xor 1 = 0.
        result = prime * result + (int) (childMsgSeqNum ^ (childMsgSeqNum >>> 32));
        result = prime * result + ((parentSC == null) ? 0 : parentSC.hashCode());
        result = prime * result + (int) (parentSeqNum ^ (parentSeqNum >>> 32));
        result = prime * result + ((subSC == null) ? 0 : subSC.hashCode());
        result = prime * result + ((parentMsgKey == null) ? 0 : parentMsgKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class check, not instanceof, so a subclass instance never equals a
        // SequenceMapping and symmetry holds.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SequenceMapping other = (SequenceMapping) obj;
        // Null-tolerant field comparison: two null keys count as equal, while null and non-null
        // differ.
        if (childMsgKey == null) {
            if (other.childMsgKey != null) {
                return false;
            }
        } else if (!childMsgKey.equals(other.childMsgKey)) {
            return false;
        }
        if (childMsgSeqNum != other.childMsgSeqNum) {
            return false;
        }
        if (parentSC == null) {
            if (other.parentSC != null) {
                return false;
            }
        } else if (!parentSC.equals(other.parentSC)) {
            return false;
        }
        if (parentSeqNum != other.parentSeqNum) {
            return false;
        }
        if (subSC == null) {
            if (other.subSC != null) {
                return false;
            }
        } else if (!subSC.equals(other.subSC)) {
            return false;
        }
        if (parentMsgKey == null) {
            if (other.parentMsgKey != null) {
                return false;
            }
        } else if (!parentMsgKey.equals(other.parentMsgKey)) {
            return false;
        }
        return true;
    }
}
