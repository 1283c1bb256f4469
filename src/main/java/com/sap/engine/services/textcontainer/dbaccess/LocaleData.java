/*
 * Holds rows of a locale table made of a start locale, a sequence number and a locale, and runs
 * that table's query, delete and insert through LocaleData_SJStatements indexes 0 to 2. These
 * follow the same register, bind, execute and release pattern as LoadData. Empty locale values are
 * kept as "" in memory and written as a single blank. The setters turn a read-back blank or null
 * into "" again, so an empty value survives a round trip through the table unchanged.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class LocaleData {
    String startLocale;
    int sequenceNumber;
    String locale;

    public LocaleData(String startLocale, int sequenceNumber, String locale) {
        setStartLocale(startLocale);
        setSequenceNumber(sequenceNumber);
        setLocale(locale);
    }

    /**
     * Reads every row the query yields; returns an empty array, never null, when there are none.
     */
    public static LocaleData[] select(Ctx ctx) throws SQLException
    {
        ArrayList list = new ArrayList();
        LocaleIterator iterLocale = null;
        try {
            Object sqlStmt = LocaleData_SJStatements.getSqlStatement(ctx, 0);
            ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

            ExecutionContext execCtx = ctx.getExecutionContext();

            // The returned statement is not kept because this query binds no parameters.
            execCtx.registerStatement(dummyCtx, null, 0);
            try {
                RTResultSet result = execCtx.executeQuery();
                iterLocale = new LocaleIterator(result);
            } finally {
                execCtx.releaseStatement();
            }

            while (iterLocale.next()) {
                LocaleData locale = new LocaleData(iterLocale.startLocale(), iterLocale.sequenceNumber(), iterLocale.locale());
                list.add(locale);
            }
        }
        finally {
            if (iterLocale != null) {
                iterLocale.close();
            }
        }
        return (LocaleData[])list.toArray(new LocaleData[0]);
    }

    /**
     * Statement 1 takes no parameters, so which rows it removes is fixed by its SQL text alone.
     */
    public static void delete(Ctx ctx) throws SQLException
    {
        Object sqlStmt = LocaleData_SJStatements.getSqlStatement(ctx, 1);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

        ExecutionContext execCtx = ctx.getExecutionContext();
        execCtx.registerStatement(dummyCtx, null, 0);
        try {
            execCtx.executeUpdate();
        } finally {
            execCtx.releaseStatement();
        }
    }

    /**
     * Writes through the ForDb getters, so an empty start locale or locale is stored as " ".
     */
    public static void insert(Ctx ctx, LocaleData locale) throws SQLException
    {
        Object sqlStmt = LocaleData_SJStatements.getSqlStatement(ctx, 2);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);

        ExecutionContext execCtx = ctx.getExecutionContext();
        String startLocaleValue = locale.getStartLocaleForDb();
        int sequenceNumberValue = locale.getSequenceNumber();
        String localeValue = locale.getLocaleForDb();
        RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
        try {
            stmt.setString(1, startLocaleValue);
            stmt.setInt(2, sequenceNumberValue);
            stmt.setString(3, localeValue);
            execCtx.executeUpdate();
        } finally {
            execCtx.releaseStatement();
        }

    }



    // Getters
    public String getStartLocale() { return startLocale; }
    public int getSequenceNumber() { return sequenceNumber; }
    public String getLocale() { return locale; }

    // Getters for DB
    public String getStartLocaleForDb() { return (startLocale != null && startLocale.length() != 0)? startLocale : " "; }
    public String getLocaleForDb() { return (locale != null && locale.length() != 0)? locale : " "; }

    // Setters
    public void setStartLocale(String startLocale) {
        this.startLocale = startLocale;
        // Null, "" and " " all collapse to "", so after this setter the field is never null; a
        // start locale read back as " " therefore becomes "".
        if (this.startLocale == null || this.startLocale.length() == 0 || this.startLocale.equals(" ")) {
            this.startLocale = "";
        }
    }

    public void setSequenceNumber(int sequenceNumber) { this.sequenceNumber = sequenceNumber; }

    public void setLocale(String locale) {
        this.locale = locale;
        // Same normalization as setStartLocale: a locale read back as " " or null is held as "".
        if (this.locale == null || this.locale.length() == 0 || this.locale.equals(" ")) {
            this.locale = "";
        }
    }

}
