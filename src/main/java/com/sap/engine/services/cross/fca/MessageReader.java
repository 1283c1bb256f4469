/*
 * Worker loop that repeatedly takes a message from the connector, processes it and releases it,
 * and then reports the message type back through messageProcessed. The type comes from setType and
 * selects the task label pushed for thread monitoring. A static count of running workers is kept
 * under the class lock so that only the last exiting worker calls lastThreadExit. release stops
 * the loop after the current iteration, and interrupt wakes the thread.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.cross.CrossMessage;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.system.ThreadWrapper;
import com.sap.engine.system.ThreadWrapperExt;

public class MessageReader implements Runnable {

    private FCAConnectorImpl connector;
    /**
     * Volatile so that release called from another thread ends the loop.
     */
    private volatile boolean running = false;
    private CrossMessage message;
    private ThreadSystem threadSystem;
    private Thread executorThread;
    private int type = -1;
    int id = 0;
    String name = "";
    private static final String processing = "Processing a message";
    private static final String p4 = "Processing a p4 message";
    private static final String iiop = "Processing an iiop message";
    private static final String system = "Processing a system message";
    /**
     * Changed only under the class lock; getRunningReaders reads it without the lock.
     */
    private static int startedWorkers = 0;

    public MessageReader(FCAConnectorImpl connector, ThreadSystem threadSystem) {
        this.connector = connector;
        this.threadSystem = threadSystem;
    }

    public void run() {
        synchronized(getClass()) {
            startedWorkers++;
        }
        executorThread = Thread.currentThread();
        running = true;
        ThreadWrapper.setState(2);

        try {
            while(running) {
                try {
                    message = connector.readMessage(this);
                    try {
                        // Types 0, 1 and 2 get a label; -1 and any other value push none.
                        switch (type) {
                            case 0: {
                                ThreadWrapper.pushTask(MessageReader.system, 3);
                                break;
                            }
                            case 1: {
                                ThreadWrapper.pushTask(MessageReader.p4, 3);
                                break;
                            }
                            case 2: {
                                ThreadWrapper.pushTask(MessageReader.iiop, 3);
                                break;
                            }
                        }
                        message.process();
                        // The message is released only after successful processing; on the catch
                        // paths it is left as is, but the type is still reported and reset.
                        message.release();
                        message = null;
                        connector.messageProcessed(type);
                        type = -1;
                    } finally {
                        ThreadWrapperExt.clearManagedThreadRelatedData();
                        // Restores the thread name held in name, whatever processing changed it
                        // to.
                        Thread.currentThread().setName(name);
                    }
                } catch (StackOverflowError err) {
                    CrossLogger.trace(500, "MessageReader.run()", "Processing of message failed. Error: {0}", "ASJ.cross.rt2022", new Object[]{CrossLogger.exceptionTrace(err)});
                    connector.messageProcessed(type);
                    type = -1;
                } catch (ThreadDeath death) {
                    CrossLogger.trace(500, "MessageReader.run()", "Processing of message failed. Error: {0}", "ASJ.cross.rt2024", new Object[]{CrossLogger.exceptionTrace(death)});
                    throw death;
                } catch (Throwable thr) {
                    CrossLogger.getLocation().debugT("MessageReader.run()", "Processing of message failed. {0}" + CrossLogger.exceptionTrace(thr));
                    connector.messageProcessed(type);
                    type = -1;
                }
            }
        } finally {
            boolean lastWorker;
            synchronized(getClass()) {
                startedWorkers--;
                lastWorker = startedWorkers == 0;
            }
            // The count is checked under the lock, so only the worker that brings it to 0
            // calls lastThreadExit.
            if (lastWorker) {
                connector.lastThreadExit();
            }
        }
        if (CrossLogger.getLocation().bePath())
            CrossLogger.getLocation().pathT("MessageReader.run()", "Message reader thread stopped");
    }

    /**
     * Does not wake a thread blocked in readMessage; interrupt does that, and is a no-op until run
     * has started.
     */
    public void release() {
        type = -1;
        running = false;
    }

    protected void setType(int type) {
        this.type = type;
    }

    protected static int getRunningReaders() {
        return startedWorkers;
    }

    protected void interrupt() {
        if (executorThread != null) {
            executorThread.interrupt();
        }
    }
}
