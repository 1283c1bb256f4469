package com.brabelia.api.server;

import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.api.exception.server.InvalidatedResultsException;
import com.brabelia.api.exception.server.NoResultsException;
import com.brabelia.api.exception.server.QueryResultsException;

/**
 * The results of a statement, read row by row: the current row's values, and the failure of the
 * statement where it failed.
 */
public interface Results {

    boolean hasNext() throws QueryResultsException, InvalidatedResultsException;

    boolean next() throws QueryResultsException, InvalidatedResultsException;

    Object getValue(int index) throws NoResultsException, QueryResultsException, InvalidatedResultsException;

    /** The failure of the statement; null where it did not fail. */
    BrabeLiaException getException();

    void close();
}
