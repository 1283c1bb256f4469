package com.brabelia.common.queue;

/**
 * A worker could not process a work item; a message with an optional message key (code) and cause.
 */
public class QueueWorkerException extends Exception {

    private String code;

    public QueueWorkerException(String message) {
        super(message);
    }

    public QueueWorkerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public QueueWorkerException(Throwable e, String code, String message) {
        super(message, e);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
