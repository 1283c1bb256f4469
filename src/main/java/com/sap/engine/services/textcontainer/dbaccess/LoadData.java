/*
 * Maps rows of the BC_TXV_LOAD table to LoadData objects and runs that table's queries, inserts
 * and deletes. Each static method takes a prepared statement from LoadData_SJStatements by a fixed
 * index and wraps it in a fake connection context. It then registers the statement on an execution
 * context, binds parameters by position and executes. The statement is released in a finally
 * block, so the execution context is freed even when binding or execution throws. Single-row
 * methods run on the Ctx's own execution context; the array variants queue every element on a
 * fresh BatchExecutionContext and send them with one executeBatch call at the end.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.BatchExecutionContext;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class LoadData {
    int contextId;
    /**
     * Both hash arrays are kept by reference through the setters and handed out the same way by
     * the getters, so a caller that changes an array afterwards changes this object too.
     */
    byte[] originalComponentHash;
    byte[] bundleHash;
    int sequenceNumber;
    String textKey;
    String text;
    int originalContextId;

    /**
     * Routes every value through its setter, so construction and later updates store values the
     * same way.
     */
    public LoadData(int contextId, byte[] originalComponentHash, byte[] bundleHash, int sequenceNumber, String textKey, String text, int originalContextId) {
        setContextId(contextId);
        setOriginalComponentHash(originalComponentHash);
        setBundleHash(bundleHash);
        setSequenceNumber(sequenceNumber);
        setTextKey(textKey);
        setText(text);
        setOriginalContextId(originalContextId);
    }

    /**
     * Returns every row matching all three keys, in whatever order the query yields them. Returns
     * null rather than an empty array when nothing matches, so callers must check for null, unlike
     * selectGroupedByLocale, which always returns an array.
     */
    public static LoadData[] select(Ctx ctx, int contextId, byte[] originalComponentHash, byte[] bundleHash) throws SQLException
    {
        ArrayList list = null;
        LoadIterator iterLoad = null;

        try {
            // Index 0 selects the keyed query; the index must match the statement's position in
            // LoadData_SJStatements.stmtText.
            Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 0);
            ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

            ExecutionContext execCtx = ctx.getExecutionContext();
            int contextIdValue = contextId;
            byte[] originalComponentHashValue = originalComponentHash;
            byte[] bundleHashValue = bundleHash;
            // Parameter positions are 1-based and follow the order of the placeholders in the SQL
            // text: CONTEXTID, ORIGINALCOMPHASH, BUNDLEHASH.
            RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
            try {
                stmt.setInt(1, contextIdValue);
                stmt.setBytes(2, originalComponentHashValue);
                stmt.setBytes(3, bundleHashValue);
                RTResultSet result = execCtx.executeQuery();
                // The iterator is built inside the inner try so its result set exists before the
                // statement is released; the rows themselves are read only after releaseStatement.
                iterLoad = new LoadIterator(result);
            } finally {
                execCtx.releaseStatement();
            }

            // The list is created only once a first row exists, which is what makes an empty
            // result return null at the end.
            if (iterLoad.next()) {
                list = new ArrayList();
                do {
                    LoadData load = new LoadData(iterLoad.contextId(), iterLoad.originalCompHash(), iterLoad.bundleHash(), iterLoad.sequenceNumber(), iterLoad.textKey(), iterLoad.text(), iterLoad.originalContextId());
                    list.add(load);
                } while (iterLoad.next());
            }
        }
        finally {
            // iterLoad is still null if the query or the iterator constructor threw, hence the
            // check; closing here also covers an exception thrown while mapping rows.
            if (iterLoad != null) {
                iterLoad.close();
            }
        }
        // Passing a zero-length LoadData array makes toArray return a correctly typed LoadData[]
        // sized to the list.
        return list != null ? (LoadData[]) list.toArray(new LoadData[0]) : null;
    }

    /**
     * Returns the distinct locales of rows with the given hashes whose joined context has the
     * given industry, region and extension. industry, region and extension must not be null,
     * because length() is called on each of them.
     */
    public static String[] selectGroupedByLocale(Ctx ctx, byte[] originalComponentHash, byte[] bundleHash, String industry, String region, String extension) throws SQLException
    {
        ArrayList list = new ArrayList();
        LoadIteratorGroupedLocale iterTextLoad = null;
        
        try {
            Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 1);
            ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

            ExecutionContext execCtx = ctx.getExecutionContext();
            byte[] originalComponentHashValue = originalComponentHash;
            byte[] bundleHashValue = bundleHash;
            // empty values are stored as a single blank
            String industryValue = (industry.length() > 0) ? industry : " ";
            String regionValue = (region.length() > 0) ? region : " ";
            String extensionValue = (extension.length() > 0) ? extension : " ";
            RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
            try {
                stmt.setBytes(1, originalComponentHashValue);
                stmt.setBytes(2, bundleHashValue);
                stmt.setString(3, industryValue);
                stmt.setString(4, regionValue);
                stmt.setString(5, extensionValue);
                RTResultSet result = execCtx.executeQuery();
                iterTextLoad = new LoadIteratorGroupedLocale(result);
            } finally {
                execCtx.releaseStatement();
            }

            while (iterTextLoad.next()) {
                String locale = iterTextLoad.locale();
                // Turns a stored single blank, or a null, back into "", mirroring the substitution
                // made for the inputs above. For example, a row whose LOCALE is " " comes back as
                // "".
                if (locale == null || locale.equals(" ")) {
                    locale = "";
                }
                list.add(locale);
            }
        }
        finally {
            if (iterTextLoad != null) {
                iterTextLoad.close();
            }
        }
        // Never returns null; an empty result gives a zero-length array.
        return (String[])list.toArray(new String[0]);
    }

    /**
     * Inserts one row at once on the Ctx's execution context. Fields are bound exactly as held in
     * the object, without the blank substitution used in selectGroupedByLocale.
     */
    public static void insert(Ctx ctx, LoadData load) throws SQLException
    {
        Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 2);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

        ExecutionContext execCtx = ctx.getExecutionContext();
        int contextIdValue = load.getContextId();
        byte[] originalComponentHashValue = load.getOriginalComponentHash();
        byte[] bundleHashValue = load.getBundleHash();
        int sequenceNumberValue = load.getSequenceNumber();
        String textKeyValue = load.getTextKey();
        String textValue = load.getText();
        int originalContextIdValue = load.getOriginalContextId();
        RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
        try {
            stmt.setInt(1, contextIdValue);
            stmt.setBytes(2, originalComponentHashValue);
            stmt.setBytes(3, bundleHashValue);
            stmt.setInt(4, sequenceNumberValue);
            stmt.setString(5, textKeyValue);
            stmt.setString(6, textValue);
            stmt.setInt(7, originalContextIdValue);        
            execCtx.executeUpdate();
        } finally {
            execCtx.releaseStatement();
        }

    }

    /**
     * Same insert as the LoadData overload, built from loose values; it uses index 3, whose SQL
     * text is identical but occupies its own prepared-statement slot.
     */
    public static void insert(Ctx ctx, int contextId, byte[] originalComponentHash, byte[] bundleHash, int sequenceNumber, String textKey, String text, int originalContextId) throws SQLException
    {
        Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 3);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

        ExecutionContext execCtx = ctx.getExecutionContext();
        int contextIdValue = contextId;
        byte[] originalComponentHashValue = originalComponentHash;
        byte[] bundleHashValue = bundleHash;
        int sequenceNumberValue = sequenceNumber;
        String textKeyValue = textKey;
        String textValue = text;
        int originalContextIdValue = originalContextId;
        RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
        try {
            stmt.setInt(1, contextIdValue);
            stmt.setBytes(2, originalComponentHashValue);
            stmt.setBytes(3, bundleHashValue);
            stmt.setInt(4, sequenceNumberValue);
            stmt.setString(5, textKeyValue);
            stmt.setString(6, textValue);
            stmt.setInt(7, originalContextIdValue);        
            execCtx.executeUpdate();
        } finally {
            execCtx.releaseStatement();
        }

    }

    /**
     * Queues one insert per element and sends them together at the end. load must not be null and
     * must not contain null elements, since each element's getters are called. An empty array
     * queues nothing but still reaches executeBatch.
     */
    public static void insert(Ctx ctx, LoadData[] load) throws SQLException
    {
        BatchExecutionContext bCtx = new BatchExecutionContext();
        bCtx.setBatchLimit(-8);
         
        for (int i = 0; i < load.length; i++) {
            // The lookup sits inside the loop but is cheap after the first iteration, because
            // getSqlStatement returns the cached object once prepared.
            Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 4);
            ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

            // Binding and executeUpdate go to the batch context instead of
            // ctx.getExecutionContext(), so the updates are collected for the single executeBatch
            // below.
            ExecutionContext execCtx = bCtx;
            int contextIdValue = load[i].getContextId();
            byte[] originalComponentHashValue = load[i].getOriginalComponentHash();
            byte[] bundleHashValue = load[i].getBundleHash();
            int sequenceNumberValue = load[i].getSequenceNumber();
            String textKeyValue = load[i].getTextKey();
            String textValue = load[i].getText();
            int originalContextIdValue = load[i].getOriginalContextId();
            RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
            try {
                stmt.setInt(1, contextIdValue);
                stmt.setBytes(2, originalComponentHashValue);
                stmt.setBytes(3, bundleHashValue);
                stmt.setInt(4, sequenceNumberValue);
                stmt.setString(5, textKeyValue);
                stmt.setString(6, textValue);
                stmt.setInt(7, originalContextIdValue);            
                execCtx.executeUpdate();
            } finally {
                execCtx.releaseStatement();
            }

        }

    
        // Runs only if every element was queued without an exception; a failure inside the loop
        // leaves this call unreached.
        bCtx.executeBatch();
    }

    /**
     * Deletes rows matching only the original component hash, across every context and bundle
     * hash.
     */
    public static void delete(Ctx ctx, byte[] originalComponentHash) throws SQLException
    {
        Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 5);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

        ExecutionContext execCtx = ctx.getExecutionContext();
        byte[] originalComponentHashValue = originalComponentHash;
        RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
        try {
            stmt.setBytes(1, originalComponentHashValue);
            execCtx.executeUpdate();
        } finally {
            execCtx.releaseStatement();
        }
    }

    /**
     * Deletes the rows for one context, component hash and bundle hash combination.
     */
    public static void delete(Ctx ctx, int contextId, byte[] originalComponentHash, byte[] bundleHash) throws SQLException
    {
        Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 6);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

        ExecutionContext execCtx = ctx.getExecutionContext();
        int contextIdValue = contextId;
        byte[] originalComponentHashValue = originalComponentHash;
        byte[] bundleHashValue = bundleHash;
        RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
        try {
            stmt.setInt(1, contextIdValue);
            stmt.setBytes(2, originalComponentHashValue);
            stmt.setBytes(3, bundleHashValue);
            execCtx.executeUpdate();
        } finally {
            execCtx.releaseStatement();
        }
    }

    /**
     * Batched form of the three-key delete: only contextId, originalComponentHash and bundleHash
     * of each element are used, and elements with equal keys simply repeat the same delete. Null
     * array or element rules are the same as for the batched insert.
     */
    public static void delete(Ctx ctx, LoadData[] load) throws SQLException
    {
        BatchExecutionContext bCtx = new BatchExecutionContext();
        bCtx.setBatchLimit(-8);
     
        for (int i = 0; i < load.length; i++) {
            Object sqlStmt = LoadData_SJStatements.getSqlStatement(ctx, 7);
            ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

            ExecutionContext execCtx = bCtx;
            int contextIdValue = load[i].getContextId();
            byte[] originalComponentHashValue = load[i].getOriginalComponentHash();
            byte[] bundleHashValue = load[i].getBundleHash();
            RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
            try {
                stmt.setInt(1, contextIdValue);
                stmt.setBytes(2, originalComponentHashValue);
                stmt.setBytes(3, bundleHashValue);
                execCtx.executeUpdate();
            } finally {
                execCtx.releaseStatement();
            }
        }
        
        bCtx.executeBatch();
    }

    // Getters
    public int getContextId() { return contextId; }
    public byte[] getBundleHash() { return bundleHash; }
    public byte[] getOriginalComponentHash() { return originalComponentHash; }
    public int getSequenceNumber() { return sequenceNumber; }
    public String getTextKey() { return textKey; }
    public String getText() { return text; }
    public int getOriginalContextId() { return originalContextId; }

    // Setters
    public void setContextId(int contextId) { this.contextId = contextId; }
    public void setBundleHash(byte[] bundleHash) { this.bundleHash = bundleHash; }
    public void setOriginalComponentHash(byte[] originalComponentHash) { this.originalComponentHash = originalComponentHash; }
    public void setSequenceNumber(int sequenceNumber) { this.sequenceNumber = sequenceNumber; }
    public void setTextKey(String textKey) { this.textKey = textKey; }
    public void setText(String text) { this.text = text; }
    public void setOriginalContextId(int originalContextId) { this.originalContextId = originalContextId; }
}
