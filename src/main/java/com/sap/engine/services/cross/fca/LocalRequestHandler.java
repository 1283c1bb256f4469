/*
 * Runs the processing of one local message on its own thread; an IOException is logged because no
 * caller is left to receive it.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;

public class LocalRequestHandler implements Runnable {
    private MessageProcessor processor;
    private byte[] messageBody;
    private int size;
    private LocalConnectionImpl connection;

    public LocalRequestHandler(MessageProcessor processor, byte[] messageBody, int size, LocalConnectionImpl connection) {
        this.processor = processor;
        this.messageBody = messageBody;
        this.size = size;
        this.connection = connection;
    }

    public void run() {
        try {
            // The connection is passed so the processor can reply through it synchronously.
            processor.getMessage(messageBody, size, connection).process();
        } catch (IOException e) {
            if (CrossLogger.getLocation().beError()) {
                CrossLogger.trace(500, "LocalRequestHandler.run()", "Processing of local message failed. Exception: {0}", "ASJ.cross.rt2021", new Object[]{CrossLogger.exceptionTrace(e)});
            }
        }
    }
}
