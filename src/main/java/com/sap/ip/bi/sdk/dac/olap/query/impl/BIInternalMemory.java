package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

/**
 * Holds the per-query objects that are created lazily during query execution.
 */
public final class BIInternalMemory {

    /**
     * Fixed at construction; getQueryParser always goes through this processor to build the
     * parser.
     */
    private final IBIOlapQueryResultProcessor olapQueryResultProcessor;

    /**
     * Typed as Object because each OLAP technology returns its own parser type; null until the
     * first getQueryParser call.
     */
    private Object queryParser = null;
    private IBICommandProcessor commandProcessor = null;

    private final IBIQuery query;
    private final IBIQueryFactory queryFactory;

    /**
     * Constructs a BIInternalMemory instance.
     *
     * @param processor The query execution service implementation
     * @param query The query
     * @param queryFactory The query factory
     */
    public BIInternalMemory(IBIOlapQueryResultProcessor processor, IBIQuery query, IBIQueryFactory queryFactory) {
        this.olapQueryResultProcessor = processor;
        this.query = query;
        this.queryFactory = queryFactory;
    }

    /**
     * Returns the olap query result processor for the data source.
     *
     * @return The query result processor
     */
    public IBIOlapQueryResultProcessor getOlapQueryResultProcessor() {
        return this.olapQueryResultProcessor;
    }

    /**
     * Returns the command processor, creating it on first use.
     *
     * @return IBICommandProcessor
     * @throws BIOlapQueryException
     */
    public IBICommandProcessor getCommandProcessor() throws BIOlapQueryException {
        // Lazy creation is not synchronized, so concurrent first calls may each build a processor
        // and the last assignment wins.
        if (this.commandProcessor == null) {
            this.commandProcessor = new BICommandProcessor(this.query, this.queryFactory);
        }
        return this.commandProcessor;
    }

    /**
     * Returns the query parser object, creating it on first use.
     *
     * @return The query parser object
     */
    public Object getQueryParser() {
        // The parser is created once per query from the stored processor and reused for every
        // later call.
        if (this.queryParser == null) {
            this.queryParser = getOlapQueryResultProcessor().createQueryParser(this.query);
        }
        return this.queryParser;
    }
}
