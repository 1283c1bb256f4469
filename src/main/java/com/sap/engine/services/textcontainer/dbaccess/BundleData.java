/*
 * Reads and writes rows of the BC_TXV_BUNDLE table, where each row ties a bundle hash and a
 * component hash to a bundle name and a recipient, and wraps one row in a value object. Every
 * static method follows the same steps: fetch a cached statement by index from
 * BundleData_SJStatements, bind the hashes, run it through the execution context of the passed
 * Ctx, release the statement, then read and close the result. Single-row reads throw
 * NoDataException on zero rows and CardinalityViolationException on two or more, and some methods
 * turn the first into a default result. An empty recipient is written as one blank and read back
 * into an object as an empty string.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.NoDataException;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Identity is the pair of hashes only: equals and hashCode ignore bundle and recipient, so a
 * HashSet keeps one object per hash pair.
 */
public class BundleData {
	byte[] bundleHash;
	byte[] componentHash;
	String bundle;
	String recipient;
	
	/**
	 * Goes through the setters so a null or single-blank recipient is turned into an empty string
	 * at construction.
	 */
	public BundleData (byte[] bundleHash, byte[] componentHash, String bundle, String recipient) {
		setBundleHash(bundleHash);
		setComponentHash(componentHash);
		setBundle(bundle);
		setRecipient(recipient);
	}
	
	/**
	 * Returns the recipient stored for the hash pair via statement 0, or an empty string when no
	 * row matches; a stored blank comes back as the blank itself, since this path does not go
	 * through setRecipient.
	 */
	public static String bundleToRecipient(Ctx ctx, byte[] bundleHash, byte[] componentHash) throws java.sql.SQLException {
		String recipient;
		try {

			Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 0);
			sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
			sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
			byte[] bundleHashArg = bundleHash;
			byte[] componentHashArg = componentHash;
			// The finally block releases the registered statement whether or not the query
			// succeeds, and the result set is read only after that.
			sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
			sqlj.runtime.profile.RTResultSet rtRs;
			try {
				stmt.setBytes(1, bundleHashArg);
				stmt.setBytes(2, componentHashArg);
				sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
				rtRs = result;
			} finally {
				execCtx.releaseStatement();
			}
			try {
				// Zero rows raise NoDataException, caught below to yield an empty string; a second
				// row raises CardinalityViolationException, which reaches the caller.
				if (!rtRs.next())
					throw new com.sap.sql.NoDataException();
				recipient = rtRs.getString(1);

				if (rtRs.next()) {
					throw new com.sap.sql.CardinalityViolationException();
				}
			} finally {
				// Closes the result set even when one of the row-count checks throws.
				rtRs.close();
			}
		}
		
		catch (NoDataException e) {recipient="";}
		
		return recipient;
	}	
	
	/**
	 * Loads every row for one component hash via statement 1 into a HashSet of BundleData, and
	 * returns an empty set when nothing matches.
	 */
	public static HashSet select (Ctx ctx, byte[] componentHash) throws java.sql.SQLException {
		HashSet set = new HashSet();
		BundleIterator iterBundle = null;
		try {
			{

				Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 1);
				sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
				sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
				byte[] componentHashArg = componentHash;
				sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
				try {
					stmt.setBytes(1, componentHashArg);
					sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
					iterBundle = new com.sap.engine.services.textcontainer.dbaccess.BundleIterator(result);

				} finally {
					execCtx.releaseStatement();
				}
			}

			// Each row's recipient passes through setRecipient, so a stored blank becomes an empty
			// string here.
			while (iterBundle.next()) {

				BundleData bundle = new BundleData(iterBundle.bundleHash(), iterBundle.componentHash(), iterBundle.bundle(), iterBundle.recipient());
				set.add(bundle);
			}
		} finally {
			// iterBundle stays null if registration or the query fails, so close is only called
			// once an iterator exists.
			if (iterBundle != null) {
				iterBundle.close();
			}
		}
		
		return set;
	}
	
	/**
	 * Reads one row via statement 2 and wraps it; unlike bundleToRecipient and exists, a missing
	 * row's NoDataException is not caught and reaches the caller.
	 */
	public static BundleData select (Ctx ctx, byte[] bundleHash, byte[] componentHash) throws java.sql.SQLException {
		String bundle;
		String recipient;

		Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 2);
		sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
		sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
		byte[] bundleHashArg = bundleHash;
		byte[] componentHashArg = componentHash;
		sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
		sqlj.runtime.profile.RTResultSet rtRs;
		try {
			stmt.setBytes(1, bundleHashArg);
			stmt.setBytes(2, componentHashArg);
			sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
			rtRs = result;
		} finally {
			execCtx.releaseStatement();
		}
		try {
			if (!rtRs.next())
				throw new com.sap.sql.NoDataException();
			bundle = rtRs.getString(1);
			recipient = rtRs.getString(2);

			if (rtRs.next()) {
				throw new com.sap.sql.CardinalityViolationException();
			}
		} finally {
			rtRs.close();
		}
		return new BundleData(bundleHash, componentHash, bundle, recipient);	

	}	
	
	/**
	 * Reports whether a row exists for the hash pair via statement 3; the selected column is read
	 * and discarded, and only the row count matters, so two rows still raise
	 * CardinalityViolationException.
	 */
	public static boolean exists(Ctx ctx, byte[] bundleHash, byte[] componentHash) throws java.sql.SQLException {
		boolean bundleExists = true;
		try {

			Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 3);
			sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
			sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
			byte[] bundleHashArg = bundleHash;
			byte[] componentHashArg = componentHash;
			sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
			sqlj.runtime.profile.RTResultSet rtRs;
			try {
				stmt.setBytes(1, bundleHashArg);
				stmt.setBytes(2, componentHashArg);
				sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
				rtRs = result;
			} finally {
				execCtx.releaseStatement();
			}
			try {
				if (!rtRs.next())
					throw new com.sap.sql.NoDataException();
				rtRs.getBytes(1);

				if (rtRs.next()) {
					throw new com.sap.sql.CardinalityViolationException();
				}
			} finally {
				rtRs.close();
			}
		}
		
		catch (NoDataException e) {bundleExists=false;}
		
		return bundleExists;
	}	

	/**
	 * Inserts a row via statement 4 without first checking whether the hash pair already exists.
	 */
	public static void insert(Ctx ctx, byte[] bundleHash, byte[] componentHash, String bundle, String recipient) throws java.sql.SQLException {
		// an empty recipient is stored as a single blank
		if (recipient==null||recipient.length()==0) {
			// For example, null or "" is written as " ", and setRecipient maps " " back to "" when
			// the row is later read into a BundleData.
			recipient=" ";
		}

		Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 4);
		sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
		sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
		byte[] bundleHashArg = bundleHash;  byte[] componentHashArg = componentHash;  String bundleArg = bundle;  String recipientArg = recipient; 
		sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
		try {
			stmt.setBytes(1, bundleHashArg);
			stmt.setBytes(2, componentHashArg);
			stmt.setString(3, bundleArg);
			stmt.setString(4, recipientArg);
			execCtx.executeUpdate();

		} finally {
			execCtx.releaseStatement();
		}
	}
	
	/**
	 * Writes only when no row exists for the hash pair: statement 5 checks for it, and the
	 * NoDataException from that check switches to the insert of statement 6. When the row is
	 * already there nothing is written, so the passed bundle and recipient are not applied to it.
	 */
	public static void modify(Ctx ctx, byte[] bundleHash, byte[] componentHash, String bundle, String recipient) throws java.sql.SQLException {
		// Same blank substitution as insert, done before the check so the insert branch binds the
		// blank.
		if (recipient==null||recipient.length()==0) {
			recipient=" ";
		}
		try {

			Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 5);
			sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
			sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
			byte[] bundleHashArg = bundleHash;
			byte[] componentHashArg = componentHash;
			sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
			sqlj.runtime.profile.RTResultSet rtRs;
			try {
				stmt.setBytes(1, bundleHashArg);
				stmt.setBytes(2, componentHashArg);
				sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
				rtRs = result;
			} finally {
				execCtx.releaseStatement();
			}
			try {
				if (!rtRs.next())
					throw new com.sap.sql.NoDataException();
				rtRs.getBytes(1);

				if (rtRs.next()) {
					throw new com.sap.sql.CardinalityViolationException();
				}
			} finally {
				rtRs.close();
			}
		} catch (NoDataException e) {

			Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 6);
			sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
			sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
			byte[] bundleHashArg = bundleHash;  byte[] componentHashArg = componentHash;  String bundleArg = bundle;  String recipientArg = recipient; 
			sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
			try {
				stmt.setBytes(1, bundleHashArg);
				stmt.setBytes(2, componentHashArg);
				stmt.setString(3, bundleArg);
				stmt.setString(4, recipientArg);
				execCtx.executeUpdate();

			} finally {
				execCtx.releaseStatement();
			}
		}
		
		
	}
	
	/**
	 * Deletes every bundle row of one component via statement 7; the update count is not checked,
	 * so no match is not an error.
	 */
	public static void delete(Ctx ctx, byte[] componentHash) throws java.sql.SQLException {

		Object sqlStatement=BundleData_SJStatements.getSqlStatement(ctx, 7);
		sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
		sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
		byte[] componentHashArg = componentHash;
		sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
		try {
			stmt.setBytes(1, componentHashArg);
			execCtx.executeUpdate();

		} finally {
			execCtx.releaseStatement();
		}
	}
	
	public byte[] getBundleHash() {
		return bundleHash;
	}

	public byte[] getComponentHash() {
		return componentHash;
	}

	public String getBundle() {
		return bundle;
	}
	
	public String getRecipient() {
		return recipient;
	}
	
	public void  setBundleHash(byte[]  bundleHash) {
		this.bundleHash=bundleHash;
	}

	public void  setComponentHash(byte[] componentHash) {
		this.componentHash=componentHash;
	}

	public void setBundle(String bundle) {
		this.bundle=bundle;
	}
	
	/**
	 * Maps null and a single blank to an empty string, undoing the blank that insert and modify
	 * store; any other value, including longer whitespace, is kept as is.
	 */
	public void setRecipient(String recipient) {
		this.recipient=recipient;
		if (this.recipient==null||this.recipient.equals(" ")) {
			this.recipient="";
		}
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof BundleData)) return false;
		BundleData bundle=(BundleData)obj;
		// Compares array contents, not references; two null hashes on the same side compare equal.
		return (Arrays.equals(componentHash, bundle.getComponentHash())&&Arrays.equals(bundleHash,bundle.getBundleHash()));
	}
	
	public int hashCode() {
		// Sums the content hashes of both arrays, matching equals; a null array contributes 0.
		return Arrays.hashCode(componentHash)+Arrays.hashCode(bundleHash);
	}
}
