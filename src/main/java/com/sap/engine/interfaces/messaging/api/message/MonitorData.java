package com.sap.engine.interfaces.messaging.api.message;

import java.util.LinkedList;

/**
 *  The result of a message search for monitoring: the messages found (up to the limit asked for)
 *  and how many there are in all.
 */
public interface MonitorData {

    LinkedList<MessageData> getMessageData();

    int getTotalMessageCount();
}
