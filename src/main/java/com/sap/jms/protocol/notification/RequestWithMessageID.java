package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketWithSessionIDImpl;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;

/**
 * A session's request about messages, grouped by the consumer that received them. Layout:
 * session ID (int) at 0, consumer count (int) at 4, the consumer IDs (long each), the message
 * count of each consumer (int each), then all message IDs (long each) in consumer order.
 */
class RequestWithMessageID extends PacketWithSessionIDImpl {

    static final protected int POS_CONSUMERS = 4;

    protected RequestWithMessageID() {
    }

    protected RequestWithMessageID(byte type, int session_id, Map<Long, Set<Long>> msgIdsPerConsumer) throws JMSException {
        super(type, 4, session_id);
        Set<Long> consumerIds = msgIdsPerConsumer.keySet();
        int nconsumers = consumerIds.size();
        int nmessages = 0;
        for (Long consumerId : consumerIds) {
            nmessages += msgIdsPerConsumer.get(consumerId).size();
        }
        allocate(type, POS_CONSUMERS + 4 + nconsumers * 8 + nconsumers * 4 + nmessages * 8);
        setPosition(POS_CONSUMERS);
        writeInt(nconsumers);
        for (Long consumerId : consumerIds) {
            writeLong(consumerId.longValue());
        }
        for (Long consumerId : consumerIds) {
            writeInt(msgIdsPerConsumer.get(consumerId).size());
        }
        for (Long consumerId : consumerIds) {
            for (Long msgId : msgIdsPerConsumer.get(consumerId)) {
                writeLong(msgId.longValue());
            }
        }
    }

    /**
     * @return the message IDs of the request, per consumer ID
     */
    public Map<Long, List<Long>> getDeliveredMessages() throws BufferUnderflowException {
        setPosition(POS_CONSUMERS);
        int nconsumers = readInt();
        long[] consumerIds = new long[nconsumers];
        for (int i = 0; i < nconsumers; i++) {
            consumerIds[i] = readLong();
        }
        int[] counts = new int[nconsumers];
        for (int i = 0; i < nconsumers; i++) {
            counts[i] = readInt();
        }
        Map<Long, List<Long>> msgIdsPerConsumer = new HashMap<Long, List<Long>>(nconsumers);
        for (int i = 0; i < nconsumers; i++) {
            List<Long> msgIds = new ArrayList<Long>(counts[i]);
            for (int j = 0; j < counts[i]; j++) {
                msgIds.add(Long.valueOf(readLong()));
            }
            msgIdsPerConsumer.put(Long.valueOf(consumerIds[i]), msgIds);
        }
        return msgIdsPerConsumer;
    }

    protected void toString(PrintWriter out) throws Exception {
        super.toString(out);
        out.printf("%30s %d\n", "SessionID:", getSessionID());
    }
}
