package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.engine.services.textcontainer.TextContainerException;
import com.sap.engine.services.textcontainer.TextContainerService;
import com.sap.engine.services.textcontainer.context.Context;
import com.sap.engine.services.textcontainer.message.TextContainerMessageSender;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.SQLNullException;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * This class operates with contexts and their IDs in the database.
 * The mapping is buffered in both directions.
 */
public class ContextData extends Context {

	/**
	 * @param locale locale aspect of the context
	 * @param industry industry aspect of the context
	 * @param region region aspect of the context
	 * @param extension extension aspect of the context
	 */
	public ContextData(String locale, String industry, String region, String extension) {
		super(locale, industry, region, extension);
	}

	/**
	 * It gets context using it's ID in the database. Data already in the buffer
	 * is taken from there instead of from the DB.
	 * 
	 * @param context
	 *            database connection information
	 * @param contextID
	 *            ID in the database
	 * @return context object
	 *            corresponding context object
	 * @throws SQLException
	 *             exceptions which may occurs while database operation has been
	 *             performed
	 */
	static public ContextData idToContext(Ctx context, int contextID) throws SQLException {
		// A hit in the ID buffer skips the database; this buffer is shared by all callers and is
		// not synchronized.
		ContextData result = (ContextData) mapOfIds.get(new Integer(contextID));
		if (result == null) { // not found
			// These defaults are always overwritten, because a missing row throws before they are
			// read.
			String qLocale = ""; // query results
			String qIndustry = "";
			String qRegion = "";
			String qExtension = "";

			// read the aspects of the context with this ID
			{
				Object sqlStatement = ContextData_SJStatements.getSqlStatement(context, 0);
				ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(context, sqlStatement);
				ExecutionContext execContext = context.getExecutionContext();
				// The statement is released in the finally block even if binding or execution
				// fails; the result set is read and closed afterwards.
				RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
				RTResultSet rs;
				try {
					stmt.setInt(1, contextID);
					rs = execContext.executeQuery();
				} finally {
					execContext.releaseStatement();
				}
				try {
					// Exactly one row is expected: none gives NoDataException, more than one gives
					// CardinalityViolationException.
					if (!rs.next()) {
						throw new NoDataException();
					}
					qLocale = rs.getString(1);
					qIndustry = rs.getString(2);
					qRegion = rs.getString(3);
					qExtension = rs.getString(4);
					if (rs.next()) {
						throw new CardinalityViolationException();
					}
				} finally {
					rs.close();
				}
			}

			// The aspects come back as stored in the database, so a column holding a single space
			// yields a context with a space aspect, not an empty one.
			result = new ContextData(qLocale, qIndustry, qRegion, qExtension);
			
			// remember in the buffer
			mapOfIds.put(new Integer(contextID), result);
			// Both maps are filled together so that a later contextToId for an equal context is
			// answered from the buffer.
			mapOfContexts.put(result, new Integer(contextID));
		}
		return result;
	}
	
	/**
	 * It gets ID for the context in the database.
	 * 
	 * @param context
	 *            database connection information
	 * @param ctx
	 *            context object
	 * @return contextID 
	 * 				corresponding context ID 
	 * @throws SQLException
	 *             exceptions which may occurs while database operation has been
	 *             performed
	 */
	static public int contextToId(Ctx context, ContextData ctx) throws SQLException {
		// A result of 0 means no row matches this context.
		int result; // value from the query or 0
		// The lookup relies on Context equality and hashing of the four aspects.
		Integer bufResult = (Integer) mapOfContexts.get(ctx); // value from the buffer
		if (bufResult == null) {
			result = 0;
			try {
				// Empty or null aspects are sent as a single space, which is the form they are
				// written in by createNewContextId.
				String locale = ctx.getLocaleForDb();
				String industry = ctx.getIndustryForDb();
				String region = ctx.getRegionForDb();
				String extension = ctx.getExtensionForDb();

				{
					Object sqlStatement = ContextData_SJStatements.getSqlStatement(context, 1);
					ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(context, sqlStatement);
					ExecutionContext execContext = context.getExecutionContext();
					RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
					RTResultSet rs;
					try {
						stmt.setString(1, locale);
						stmt.setString(2, industry);
						stmt.setString(3, region);
						stmt.setString(4, extension);
						rs = execContext.executeQuery();
					} finally {
						execContext.releaseStatement();
					}
					try {
						if (!rs.next()) {
							throw new NoDataException();
						}
						result = rs.getIntNoNull(1);
						if (rs.next()) {
							throw new CardinalityViolationException();
						}
					} finally {
						rs.close();
					}
				}
				
			} catch (NoDataException e) { // value is not in the database
				result = 0;
			}
			
			// remember in the buffer
			mapOfContexts.put(ctx, new Integer(result));
			// The mapping from ID 0 is overwritten by each context that misses.
			mapOfIds.put(new Integer(result), ctx);
		} else {	// all right - get data from the buffer
			result = bufResult.intValue();
		}
		return result;
	}

	/**
	 * It creates new ID for the context in the database and associates it with the specified context.
	 * 
	 * @param context
	 *            database connection information
	 * @param ctx
	 *            context object
	 * @return contextID 
	 * 				the new ID
	 * @throws SQLException
	 *             exceptions which may occurs while database operation has been
	 *             performed
	 */
	static public int createNewContextId(Ctx context, ContextData ctx) throws SQLException {

		int result;
		// The next ID is derived as max(CONTEXTID) + 1, for example max 41 gives 42.
		try { // get the greatest number assigned so far
			Object sqlStatement = ContextData_SJStatements.getSqlStatement(context, 2);
			ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(context, sqlStatement);
			ExecutionContext execContext = context.getExecutionContext();
			execContext.registerStatement(connCtx, null, 0);
			RTResultSet rs;
			try {
				rs = execContext.executeQuery();
			} finally {
				execContext.releaseStatement();
			}
			try {
				if (!rs.next()) {
					throw new NoDataException();
				}
				result = rs.getIntNoNull(1);
				if (rs.next()) {
					throw new CardinalityViolationException();
				}
			} finally {
				rs.close();
			}
		
		} catch (NoDataException e) { // no such number
			result = 0;
		} catch (SQLNullException e) { // no such number
			result = 0;
		}
		
		// Two callers reading the same maximum at once compute the same ID.
		result++;
		
		// insert it into the database over a separate connection
		
		Connection cn = TextContainerService.getDataSource().getConnection();
		cn.setAutoCommit(true); 	// turn the autocommit on
		Ctx innerCtx = new Ctx(cn);
		try {
			int newId = result;
			String locale = ctx.getLocaleForDb();
			String industry = ctx.getIndustryForDb();
			String region = ctx.getRegionForDb();
			String extension = ctx.getExtensionForDb();

			Object sqlStatement = ContextData_SJStatements.getSqlStatement(innerCtx, 3);
			ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(innerCtx, sqlStatement);
			ExecutionContext execContext = innerCtx.getExecutionContext();
			RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
			try {
				stmt.setInt(1, newId);
				stmt.setString(2, locale);
				stmt.setString(3, industry);
				stmt.setString(4, region);
				stmt.setString(5, extension);
				execContext.executeUpdate();
			} finally {
				execContext.releaseStatement();
			}
		} finally {
			// The connection context is closed in every case, including a failed insert.
			if (innerCtx != null) { // close the connection
				innerCtx.close();
			}
		}
				
		// remember in the buffer
		mapOfIds.put(new Integer(result), ctx);
		mapOfContexts.put(ctx, new Integer(result));

        // Any TextContainerException from the update notification is swallowed, so the new ID is
        // returned regardless.
        try {
            TextContainerMessageSender.sendUpdateMessage((short) 64);
        } catch (TextContainerException e) {    // ignored
            ;
        }

		return result;
	}
	
	// map buffer - for operations with contexts
	
	/** Maps context IDs to appropriate context objects. */
	protected static HashMap mapOfIds = new HashMap();
	
	/** Maps context objects to appropriate context IDs. **/
	protected static HashMap mapOfContexts = new HashMap(); 
	
	/** Cleans internal buffers. */
	public static void clear() {
		// Fresh maps are assigned instead of clearing the old ones, so a caller still holding the
		// previous map is not affected.
		mapOfIds = new HashMap();
		mapOfContexts = new HashMap();
	}
	
	/**
	 * Returns string representation of locale to be put into DB - locale
	 * or (if it is null or empty) a single space.
	 * @return 	aspect's string representation to be put into DB
	 */
	protected String getLocaleForDb() {
		// A single space stands for an empty aspect in the database; an aspect set to " " reads
		// back as empty through the setters below.
		if (locale == null || locale.length() == 0) return " ";
		return locale;
	}
	
	/**
	 * Returns string representation of industry to be put into DB - industry
	 * or (if it is null or empty) a single space.
	 * @return 	aspect's string representation to be put into DB
	 */
	protected String getIndustryForDb() {
		if (industry == null || industry.length() == 0) return " ";
		return industry;
	}

	/**
	 * Returns string representation of region to be put into DB - region
	 * or (if it is null or empty) a single space.
	 * @return 	aspect's string representation to be put into DB
	 */	
	protected String getRegionForDb() {
		if (region == null || region.length() == 0) return " ";
		return region;
	}

	/**
	 * Returns string representation of extension to be put into DB - extension
	 * or (if it is null or empty) a single space.
	 * @return 	aspect's string representation to be put into DB
	 */
	protected String getExtensionForDb() {
		if (extension == null || extension.length() == 0) return " ";
		return extension;
	}

	/**
	 * Sets locale aspect of the context. 
	 * @param locale locale aspect of the context
	 */
	@Override
	public void setLocale(String locale) {
		super.setLocale(locale);
		// A single space, the database form of an empty aspect, is normalized to the empty string,
		// and null becomes the empty string too.
		if (this.locale == null || this.locale.equals(" ")) this.locale = "";
	}
	
	/**
	 * Sets industry aspect of the context. 
	 * @param industry industry aspect of the context
	 */
	@Override
	public void setIndustry(String industry) {
		super.setIndustry(industry);
		if (this.industry == null || this.industry.equals(" ")) this.industry = "";
	}

	/**
	 * Sets region aspect of the context. 
	 * @param region region aspect of the context
	 */
	@Override
	public void setRegion(String region) {
		super.setRegion(region);
		if (this.region == null || this.region.equals(" ")) this.region = "";
	}

	/**
	 * Sets extension aspect of the context. 
	 * @param extension extension aspect of the context
	 */
	@Override
	public void setExtension(String extension) {
		super.setExtension(extension);
		if (this.extension == null || this.extension.equals(" ")) this.extension = "";
	}
}
