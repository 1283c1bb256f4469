package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseElementNode;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * Parser that extracts an element expression from the cwm metadata
 * <p>
 * The ElementNode always holds a CWM Column or a Table
 *
 */
class BIParseElementNode extends BIParseExpressionNode implements IBIParseElementNode {

    /**
     * The DatabaseMetaData
     */
    protected DatabaseMetaData meta = null;

    BIParseElementNode(IBIConnectionInfo connectionInfo, IBIParseNodeFactory factory) throws BIResourceException {
        super(connectionInfo, factory);
        // The metadata is cached at construction. quote() nevertheless asks the factory again on
        // every call.
        this.meta = factory.getMetaData();
    }

    /**
     * Gets the SQL name parts for the specified expression node.
     *
     * @param node the CWM element to parse
     * @return the quoted name parts
     * @throws BIResourceException if the element is neither a column nor a table
     */
    public String[] evaluate(ElementNode node) throws BIResourceException {

        // A null node throws NullPointerException here. A null model element falls through to the
        // error branch, which reports null as its class.
        ModelElement element = node.getModelElement();
        if (element instanceof Column) {
            Column column = (Column) element;
            String[] name = evaluateColumn(column);
            debug(name);
            return name;
        } else if (element instanceof Table) {
            Table table = (Table) element;
            String[] name = evaluateTable(table);
            debug(name);
            return name;
        } else {
            // Any element other than Column or Table, for example a Schema, is rejected with its
            // class as the message argument.
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1100",
                    new Object[]{(element == null) ? null : element.getClass()});
        }

    }

    /**
     * Builds the qualified column name.
     *
     * @param column to evaluate
     */
    private String[] evaluateColumn(Column column) throws BIResourceException {
        // These casts assume the column is owned by a Table, inside a Schema, inside a Catalog.
        // Any other owner or namespace throws ClassCastException.
        Table table = (Table) column.getOwner();
        Schema schema = (Schema) table.getNamespace();
        Catalog catalog = (Catalog) schema.getNamespace();

        // The result always has four parts: catalog, schema, table and column. For example, it
        // gives {"\"C\"","\"S\"","\"T\"","\"X\""}.
        return new String[]{quote(catalog.getName()), quote(schema.getName()), quote(table.getName()),
                quote(column.getName())};
    }

    /**
     * Builds the qualified table name.
     *
     * @param table to evaluate
     */
    private String[] evaluateTable(Table table) throws BIResourceException {
        Schema schema = (Schema) table.getNamespace();
        Catalog catalog = (Catalog) schema.getNamespace();

        // The result always has three parts: catalog, schema and table.
        return new String[]{quote(catalog.getName()), quote(schema.getName()), quote(table.getName())};
    }

    /**
     * Debug the String
     *
     * @param name the String to print out.
     */
    private void debug(String[] name) {
    }

    /**
     * Concatenates the strings into a "." joined String
     *
     * @param name the array of Strings to concatenates
     * @return a String object...
     */
    private String join(String[] name) {
        StringBuffer b = new StringBuffer(name[0]);
        for (int i = 1; i < name.length; ++i)
            b.append('.').append(name[i]);
        return b.toString();
    }

    /**
     * Each name is wrapped in the metadata quote string. A null quote string leaves the name bare,
     * and so does a SQLException from the metadata.
     */
    private String quote(String name) throws BIResourceException {
        try {
            String quote = factory.getMetaData().getIdentifierQuoteString();
            if (quote == null)
                return name;
            return new StringBuffer().append(quote).append(name).append(quote).toString();
        } catch (SQLException ex) {
            return name;
        }
    }
}
