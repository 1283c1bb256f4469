package com.sap.engine.interfaces.messaging.spi;

/**
 *  An event the messaging system's scheduler fires at the time it was scheduled for
 *  (Services.scheduleEvent).
 */
public interface TimedEvent {

    void fire();
}
