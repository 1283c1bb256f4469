package com.sap.engine.messaging.impl.blacklist;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The messages suspected of breaking their processing: a message that was being
 * delivered when its node went down, or one too large to process. The list is kept in
 * the table BC_MSG_BLIST (MSG_ID, DIRECTION), which the message monitor joins to list
 * blacklisted messages; an entry is removed when its message has reached a final state
 * or is gone (see StoreCleanup).
 */
public final class BlackList {

	private static final String VERSION_ID = "$Id: BlackList.java $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final String SELECT_ONE = "SELECT MSG_ID FROM BC_MSG_BLIST WHERE MSG_ID = ? AND DIRECTION = ?";
	private static final String SELECT_ALL = "SELECT MSG_ID, DIRECTION FROM BC_MSG_BLIST";
	private static final String INSERT = "INSERT INTO BC_MSG_BLIST (MSG_ID, DIRECTION) VALUES (?, ?)";
	private static final String DELETE = "DELETE FROM BC_MSG_BLIST WHERE MSG_ID = ? AND DIRECTION = ?";

	/** Prefix of the properties that switch the blacklisting of too large messages per message type. */
	static final String XL_MESSAGE_PROPERTY = "blacklist.xlMessage.";

	private BlackList() {
	}

	/**
	 * @return whether messages of the type that exceed the large message limit are
	 *   blacklisted instead of processed (property <code>blacklist.xlMessage.&lt;type&gt;</code>,
	 *   on by default)
	 */
	public static boolean isEnabledForXLMessage(MessageType type) {
		return ConfigHandler.getPropertyAsBoolean(XL_MESSAGE_PROPERTY + type, true);
	}

	/** @return whether the message is on the list; <code>false</code> if the list cannot be read */
	public static boolean contains(MessageKey key) {
		final String SIGNATURE = "contains(MessageKey)";
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			con = MessagingSystem.getResources().getDBConnection();
			stmt = con.prepareStatement(SELECT_ONE);
			stmt.setString(1, key.getMessageId());
			stmt.setString(2, key.getDirection().toString());
			rs = stmt.executeQuery();
			return rs.next();
		} catch (SQLException e) {
			failure(SIGNATURE, "Could not check the blacklist for message " + key, e);
			return false;
		} finally {
			SQLHelper.finalizeDB(con, stmt, rs);
		}
	}

	/** @return the keys of all messages on the list; none if the list cannot be read */
	public static Collection<MessageKey> getAll() {
		final String SIGNATURE = "getAll()";
		List<MessageKey> keys = new ArrayList<MessageKey>();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			con = MessagingSystem.getResources().getDBConnection();
			stmt = con.prepareStatement(SELECT_ALL);
			rs = stmt.executeQuery();
			while (rs.next()) {
				keys.add(new MessageKey(rs.getString(1), MessageDirection.valueOf(rs.getString(2))));
			}
		} catch (SQLException e) {
			failure(SIGNATURE, "Could not read the blacklist", e);
		} finally {
			SQLHelper.finalizeDB(con, stmt, rs);
		}
		return keys;
	}

	/**
	 * Puts the message on the list.
	 * @return <code>false</code> if it was on the list already or could not be added
	 */
	public static boolean add(MessageKey key) {
		final String SIGNATURE = "add(MessageKey)";
		if (contains(key)) {
			return false;
		}
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = MessagingSystem.getResources().getDBConnection();
			stmt = con.prepareStatement(INSERT);
			stmt.setString(1, key.getMessageId());
			stmt.setString(2, key.getDirection().toString());
			stmt.executeUpdate();
			TRACE.infoT(SIGNATURE, "Message {0} added to the blacklist.", key);
			return true;
		} catch (SQLException e) {
			failure(SIGNATURE, "Could not add message " + key + " to the blacklist", e);
			return false;
		} finally {
			SQLHelper.finalizeDB(con, stmt);
		}
	}

	/** Takes the messages off the list. */
	public static void removeAll(Collection<MessageKey> keys) {
		final String SIGNATURE = "removeAll(Collection)";
		if (keys.isEmpty()) {
			return;
		}
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = MessagingSystem.getResources().getDBConnection();
			stmt = con.prepareStatement(DELETE);
			for (MessageKey key : keys) {
				stmt.setString(1, key.getMessageId());
				stmt.setString(2, key.getDirection().toString());
				stmt.executeUpdate();
			}
			TRACE.infoT(SIGNATURE, "{0} messages removed from the blacklist.", Integer.valueOf(keys.size()));
		} catch (SQLException e) {
			failure(SIGNATURE, "Could not remove messages from the blacklist", e);
		} finally {
			SQLHelper.finalizeDB(con, stmt);
		}
	}

	private static void failure(String signature, String text, SQLException e) {
		TRACE.catching(signature, e);
		TRACE.errorT(signature, text + ": " + e.getMessage());
	}
}
