package com.brabelia.api.server;

/**
 * Told the results of an asynchronous statement when they arrive.
 */
public interface ResultsListener {

    void notify(Results results);
}
