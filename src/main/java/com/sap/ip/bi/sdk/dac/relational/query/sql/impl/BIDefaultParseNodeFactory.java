/*
 * Holds one shared parser for each CWM expression node kind, together with the database metadata
 * and a symbol table that those parsers reach through this factory. Each constructor checks the
 * connection info, fixes the metadata, and then builds the four parsers, handing each one this
 * factory. The create methods return the same instance on every call rather than a new one, so
 * every caller works with the same parser objects.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseConstantNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseElementNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseFeatureNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseOperation;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.DatabaseMetaData;
import java.util.HashMap;
import java.util.Map;

/**
 * Basic factory that returns a new instance of each parsing operation
 *
 */
public class BIDefaultParseNodeFactory implements IBIParseNodeFactory {

    private final BIParseConstantNode constantNodeParser;

    private final BIParseElementNode elementNodeParser;

    private final BIParseFeatureNode featureNodeParser;

    private final BIParseOperation operationParser;

    private final DatabaseMetaData meta;

    /**
     * Never null: it starts empty, and setSymbolTable replaces null with a fresh HashMap. A
     * non-null map is kept by reference, not copied.
     */
    private Map symbolTable = new HashMap();

    // implementation data
    protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    /**
     * Create a BIDefaultParseNodeFactory instance.
     *
     * @param connectionInfo
     * @throws BIResourceException for exception
     */
    public BIDefaultParseNodeFactory(IBIConnectionInfo connectionInfo) throws BIResourceException {
        this.connectionInfo = connectionInfo;
        BIConnectionInfo.assertConnectionInfo(connectionInfo);
        // Assigned before the parsers because BIParseElementNode's constructor reads
        // getMetaData(); building the parsers first would leave that parser holding null.
        meta = new BIDefaultDatabaseMetaData(connectionInfo);
        // Passing this from inside the constructor lets each parser see a factory whose later
        // parser fields are still null, so a parser constructor must not call the create methods.
        constantNodeParser = new BIParseConstantNode(connectionInfo, this);
        elementNodeParser = new BIParseElementNode(connectionInfo, this);
        featureNodeParser = new BIParseFeatureNode(connectionInfo, this);
        operationParser = new BIParseOperation(connectionInfo, this);
    }

    /**
     * Constructor that takes a DatabaseMetaData to get more metadata specific parser.
     *
     * @param connectionInfo
     * @param meta
     * @throws BIResourceException for exception
     */
    public BIDefaultParseNodeFactory(IBIConnectionInfo connectionInfo, DatabaseMetaData meta) throws BIResourceException {
        this.connectionInfo = connectionInfo;
        BIConnectionInfo.assertConnectionInfo(connectionInfo);
        // An explicit metadata object is required here, and null is rejected before any parser is
        // created.
        if (meta == null) {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_3000");
        }
        // Set ahead of the parsers for the same reason as in the first constructor.
        this.meta = meta;
        constantNodeParser = new BIParseConstantNode(connectionInfo, this);
        elementNodeParser = new BIParseElementNode(connectionInfo, this);
        featureNodeParser = new BIParseFeatureNode(connectionInfo, this);
        operationParser = new BIParseOperation(connectionInfo, this);
    }

    /*
     * (non-Javadoc)
     * @seecom.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory#createParseConstantNode()
     */
    public IBIParseConstantNode createParseConstantNode() throws BIResourceException {
        // Returns the one instance built in the constructor; repeated calls give the same object
        // and never throw, despite the declared exception.
        return constantNodeParser;
    }

    /*
     * (non-Javadoc)
     * @seecom.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory#createParseElementNode()
     */
    public IBIParseElementNode createParseElementNode() throws BIResourceException {
        return elementNodeParser;
    }

    /*
     * (non-Javadoc)
     * @seecom.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory#createParseFeatureNode()
     */
    public IBIParseFeatureNode createParseFeatureNode() throws BIResourceException {
        return featureNodeParser;
    }

    /*
     * (non-Javadoc)
     * @seecom.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory#createParseOperation()
     */
    public IBIParseOperation createParseOperation() throws BIResourceException {
        return operationParser;
    }

    public Map getSymbolTable() {
        return symbolTable;
    }

    public void setSymbolTable(Map symbolTable) {
        // Null resets the table to an empty map, so setSymbolTable(null) followed by
        // getSymbolTable() yields an empty HashMap rather than null.
        if (symbolTable == null) {
            this.symbolTable = new HashMap();
        } else {
            this.symbolTable = symbolTable;
        }
    }

    public DatabaseMetaData getMetaData() {
        return meta;
    }
}
