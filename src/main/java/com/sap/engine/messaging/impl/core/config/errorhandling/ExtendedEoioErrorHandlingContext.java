/*
 * Carries the inputs for extended EOIO error handling of one queued message. The message and
 * controller are fixed at construction, while the rule and sub-sequence details are set
 * afterwards. noHandlingRequired reports whether the rule asks for any handling at all.
 */
package com.sap.engine.messaging.impl.core.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRule;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;

public class ExtendedEoioErrorHandlingContext {
    private final QueueMessage queueMessage;
    private final MessageController controller;
    /**
     * Null until setRule is called; a null rule means no handling.
     */
    private ExtendedEoioErrorHandlingConfigRule rule;
    private boolean subSeqMsg;
    private String parentSeqId;

    public ExtendedEoioErrorHandlingContext(QueueMessage queueMessage, MessageController controller) {
        this.queueMessage = queueMessage;
        this.controller = controller;
    }

    /**
     * Any parent id, even null, also marks the message as part of a sub-sequence.
     */
    public void setParentSeqId(String parentSeqId) {
        this.parentSeqId = parentSeqId;
        setSubSeqMsg(Boolean.TRUE);
    }

    public void setSubSeqMsg(boolean subSeqMsg) {
        this.subSeqMsg = subSeqMsg;
    }

    public void setRule(ExtendedEoioErrorHandlingConfigRule rule) {
        this.rule = rule;
    }

    public QueueMessage getQueueMessage() {
        return queueMessage;
    }

    public MessageController getController() {
        return controller;
    }

    public ExtendedEoioErrorHandlingConfigRule getRule() {
        return rule;
    }

    public boolean isSubSeqMsg() {
        return subSeqMsg;
    }

    public String getParentSeqId() {
        return parentSeqId;
    }

    /**
     * True when no rule is set, the rule's handling is NONE, or the rule is disabled. The null
     * check comes first, so a missing rule is never dereferenced. For example, an enabled rule
     * with handling NONE still returns true.
     */
    public boolean noHandlingRequired() {
        return rule == null ||
                ExtendedEoioErrorHandlingConfigRule.ExtendedEoioErrorHandling.NONE == rule.getHandling() ||
                !rule.isEnabled();
    }

}
