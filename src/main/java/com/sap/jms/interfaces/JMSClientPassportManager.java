package com.sap.jms.interfaces;

/**
 * Receives the provider's calls around sending, delivering and storing messages, so that a
 * passport (the tracing context of the sender) travels with each message.
 */
public interface JMSClientPassportManager {

    /**
     * @return the passport to send with the message
     */
    byte[] beforeSend(int bytesToSend, String vpName, String destinationName);

    void afterSend();

    byte[] onSend(int bytesToBeSend, String vpName, String destinationName);

    void onReceive(byte[] dsrPassport, int bytesToBeReceived, String vpName, String destinationName);

    void beforeOnMessage(byte[] dsrPassport, int receivedBytes, String vpName, String destinationName);

    void afterOnMessage();

    void beforeEnqueue(byte[] dsrPassport, int receivedBytes, String vpName, String destinationName);

    void afterEnqueue();

    void beforePeek(byte[] dsrPassport, int receivedBytes, String vpName, String destinationName);

    void afterPeek();

    void beforeCleanup(String vpName);

    void afterCleanup(String vpName);
}
