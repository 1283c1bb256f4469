package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.DatabaseMetaData;
import java.util.Map;

/**
 * The IBIParseNodeFactory interface is used to parse a CWM expression and handle a symbol table
 *
 * This interface is used by the {@link com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParser}class.
 * It should never be used by an isolation layer itself.
 */
public interface IBIParseNodeFactory {

    /**
     * Creates a BIParseConstantNode according to the metadata type
     *
     * @return BIParseConstantNode
     * @throws BIResourceException for exception
     */
    IBIParseConstantNode createParseConstantNode() throws BIResourceException;

    /**
     * Creates a BIParseElementNode according to the metadata type
     *
     * @return BIParseElementNode
     * @throws BIResourceException for exception
     */
    IBIParseElementNode createParseElementNode() throws BIResourceException;

    /**
     * Creates a BIParseFeatureNode according to the metadata type
     *
     * @return BIParseFeatureNode
     * @throws BIResourceException for exception
     */
    IBIParseFeatureNode createParseFeatureNode() throws BIResourceException;

    /**
     * Creates a BIParseOperationNode according to the metadata type
     *
     * @return BIParseOperationNode
     * @throws BIResourceException for exception
     */
    IBIParseOperation createParseOperation() throws BIResourceException;

    /**
     * return the symbol table
     *
     * @return the symbol table
     */
    Map getSymbolTable();

    /**
     * set the symbol table
     *
     * @param symbolTable table to set
     */
    void setSymbolTable(Map symbolTable);

    /**
     * return the factory metaData
     *
     * @return metadata
     */
    DatabaseMetaData getMetaData();
}
