package com.brabelia.common.queue;

/**
 * Work was offered to a work queue that is suspended or shut down.
 */
public class QueueSuspendedException extends Exception {

    private String code;

    public QueueSuspendedException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
