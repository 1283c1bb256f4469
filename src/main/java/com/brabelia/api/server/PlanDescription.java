package com.brabelia.api.server;

/**
 * The plan the server made for a query, shown by its text.
 */
public interface PlanDescription {

    /** The plan as formatted text. */
    String toString();
}
