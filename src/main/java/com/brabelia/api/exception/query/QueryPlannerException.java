package com.brabelia.api.exception.query;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * No plan could be made for a query.
 */
public class QueryPlannerException extends BrabeLiaProcessingException {

    public QueryPlannerException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
