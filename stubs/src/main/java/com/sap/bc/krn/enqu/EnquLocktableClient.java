/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. It hands each operation to the enqueue server stand-in
 * (standin.enq.EnqueueServer, started by the launcher) at the host and port it is given, which
 * keeps one lock table for the nodes of the instance; with port 0 the lock table is kept in this
 * JVM. The operations, lock modes, owners and return codes are those the locking manager uses.
 */
package com.sap.bc.krn.enqu;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The lock table. Operations: '1' lock, '2' release one count, 'R' release all counts of the
 * lock, '3' release all locks of the owner, '4' release all locks of the owners that match the
 * owner pattern ('*' matches any character), 'X' and 'Y' switch the server's logging on and off.
 * Lock modes: E exclusive and cumulative, X exclusive and not cumulative, S shared, O optimistic,
 * R optimistic turned exclusive; U, V and W only check that the owner holds an X, E or S lock.
 * Names and arguments of queries may hold the wildcards '*' (any characters) and '@' (one).
 */
public class EnquLocktableClient {

	private static final int RC_FAIL_OWN = 1;
	private static final int RC_FAIL_FOREIGN = 2;
	private static final int RC_INVALID_REQUEST_DATA = 4;
	/** The length of an owner id, as the owner patterns of the locking manager have it. */
	private static final int OWNER_LENGTH = 58;
	/** The requests to the enqueue server, each followed by the operation's arguments. */
	private static final byte LOCK_OP = 1, GET_LIST = 2, GET_OWNER_IDS = 3, GET_STAMP = 4;
	/** The answers: done (followed by the result), failed, collided. */
	private static final byte DONE = 0, FAILED = 1, COLLIDED = 2;

	private final LogHandler log;
	private final String serverName;
	private final List<EnquLocktableEntry> table = new ArrayList<EnquLocktableEntry>();
	private final List<EnquMonitor> monitors = new ArrayList<EnquMonitor>();
	private long stamp = System.currentTimeMillis();
	private long ownerCounter;
	private boolean serverLogging;
	private boolean closed;
	/** The connection to the enqueue server; null where the lock table is kept in this process. */
	private Socket socket;
	private DataOutputStream out;
	private DataInputStream in;

	public EnquLocktableClient(LogHandler log, String host, String port, String serverName) throws EnquException {
		this.log = log;
		this.serverName = serverName;
		if (Integer.parseInt(port.trim()) == 0) {
			log.logInfo("Lock table [" + serverName + "] kept in this process (enqueue server port 0)");
			return;
		}
		try {
			socket = new Socket(host, Integer.parseInt(port.trim()));
			socket.setTcpNoDelay(true);
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		} catch (IOException e) {
			throw new EnquException("Enqueue server " + host + ":" + port + " not reached: " + e, 8);
		}
		log.logInfo("Lock table [" + serverName + "] kept by the enqueue server " + host + ":" + port);
	}

	public synchronized void registerMonitor(EnquMonitor monitor) {
		monitors.add(monitor);
		monitor.conEstablished();
	}

	/**
	 * Drops the lock table kept in this process, or closes the connection to the enqueue server, and
	 * tells the monitors that the connection is closed.
	 */
	public void shutdown() {
		List<EnquMonitor> toTell;
		synchronized (this) {
			closed = true;
			table.clear();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					// closed already
				}
			}
			notifyAll();
			toTell = new ArrayList<EnquMonitor>(monitors);
		}
		for (EnquMonitor monitor : toTell) {
			monitor.conClosed();
		}
	}

	/**
	 * A lock operation that waits up to timeout milliseconds for colliding foreign locks to go;
	 * with a timeout of 0 or less a collision fails at once. Where the enqueue server keeps the
	 * table, the lock is asked for again every 20 milliseconds until then.
	 */
	public synchronized void lockOpTimeout(char op, int flags, boolean synchronous, String owner1, String owner2, char ownerType,
			String client, String uName, String tCode, String obj, EnquLocktableGranule[] granules, int timeout, Object reserved)
			throws EnquException {
		long deadline = System.currentTimeMillis() + Math.max(timeout, 0);
		while (true) {
			try {
				lockOp(op, flags, synchronous ? 1 : 0, owner1, owner2, ownerType, client, uName, tCode, obj, granules);
				return;
			} catch (EnquCollision collision) {
				long left = deadline - System.currentTimeMillis();
				if (collision.getReturnCode() != RC_FAIL_FOREIGN || left <= 0 || closed) {
					throw collision;
				}
				try {
					wait(socket == null ? left : Math.min(left, 20));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw collision;
				}
			}
		}
	}

	public synchronized void lockOp(char op, int flags, int synchronous, String owner1, String owner2, char ownerType, String client,
			String uName, String tCode, String obj, EnquLocktableGranule[] granules) throws EnquException {
		checkOpen();
		if (socket != null) {
			// no granules are taken as none
			call(LOCK_OP, op, flags, synchronous, owner1, owner2, ownerType, client, uName, tCode, obj,
					granules == null ? new EnquLocktableGranule[0] : granules);
			return;
		}
		switch (op) {
			case '1':
				enqueue(owner2, client, uName, tCode, obj, granules);
				break;
			case '2':
				dequeue(owner2, client, granules, false);
				break;
			case 'R':
				dequeue(owner2, client, granules, true);
				break;
			case '3':
				removeOwners(owner2, client, false);
				break;
			case '4':
				removeOwners(owner2, client, true);
				break;
			case 'X':
				serverLogging = true;
				log.logInfo("Lock table logging on");
				break;
			case 'Y':
				serverLogging = false;
				log.logInfo("Lock table logging off");
				break;
			default:
				throw new EnquException("Unknown lock operation [" + op + "]", RC_INVALID_REQUEST_DATA);
		}
	}

	/** The locks of the client whose user, name and argument match ("" matches all). */
	public synchronized EnquLocktableEntry[] getList(String client, String user, String name, String arg) throws EnquException {
		checkOpen();
		if (socket != null) {
			try {
				DataInputStream answer = call(GET_LIST, client, user, name, arg);
				EnquLocktableEntry[] entries = new EnquLocktableEntry[answer.readInt()];
				for (int i = 0; i < entries.length; i++) {
					entries[i] = new EnquLocktableEntry(read(answer), read(answer), read(answer), read(answer), read(answer), read(answer),
							read(answer), answer.readChar());
					entries[i].usecount = answer.readInt();
				}
				return entries;
			} catch (IOException e) {
				throw unreached(e);
			}
		}
		List<EnquLocktableEntry> result = new ArrayList<EnquLocktableEntry>();
		for (EnquLocktableEntry entry : table) {
			if (!same(client, entry.getClient())) {
				continue;
			}
			if (user != null && user.length() > 0 && !entry.getUName().startsWith(user)) {
				continue;
			}
			if (!matches(name, entry.getName()) || !matches(arg, entry.getArg())) {
				continue;
			}
			result.add(entry.copy());
		}
		return result.toArray(new EnquLocktableEntry[result.size()]);
	}

	/** Makes count new owner ids, unique in the lock table's process, of OWNER_LENGTH characters each. */
	public synchronized String[] getOwnerIDs(int count) throws EnquException {
		checkOpen();
		if (socket != null) {
			try {
				DataInputStream answer = call(GET_OWNER_IDS, count);
				String[] owners = new String[answer.readInt()];
				for (int i = 0; i < owners.length; i++) {
					owners[i] = read(answer);
				}
				return owners;
			} catch (IOException e) {
				throw unreached(e);
			}
		}
		String[] owners = new String[count];
		for (int i = 0; i < count; i++) {
			StringBuilder owner = new StringBuilder(OWNER_LENGTH);
			// the counter leads: callers replace the id's tail with their cluster id
			owner.append(Long.toHexString(++ownerCounter)).append(Long.toHexString(ProcessHandle.current().pid()))
					.append(Long.toHexString(System.currentTimeMillis()));
			while (owner.length() < OWNER_LENGTH) {
				owner.append('0');
			}
			owners[i] = owner.toString();
		}
		return owners;
	}

	/** A number larger than every number returned before. */
	public synchronized long getStamp() throws EnquException {
		checkOpen();
		if (socket != null) {
			try {
				return call(GET_STAMP).readLong();
			} catch (IOException e) {
				throw unreached(e);
			}
		}
		long now = System.currentTimeMillis();
		stamp = now > stamp ? now : stamp + 1;
		return stamp;
	}

	private void enqueue(String owner, String client, String uName, String tCode, String obj, EnquLocktableGranule[] granules)
			throws EnquException {
		if (granules == null || granules.length == 0) {
			throw new EnquException("No lock given", RC_INVALID_REQUEST_DATA);
		}
		// all or nothing: every granule is checked before any is taken
		for (EnquLocktableGranule granule : granules) {
			check(owner, client, granule);
		}
		for (EnquLocktableGranule granule : granules) {
			take(owner, client, uName, tCode, obj, granule);
		}
		if (serverLogging) {
			log.logInfo("Locked " + granules.length + " lock(s) for owner [" + owner + "]");
		}
	}

	private void check(String owner, String client, EnquLocktableGranule granule) throws EnquException {
		char mode = granule.mode;
		if (mode == 'U' || mode == 'V' || mode == 'W') {
			char held = mode == 'U' ? 'X' : mode == 'V' ? 'E' : 'S';
			if (find(owner, client, granule.name, granule.arg, held) == null) {
				throw new EnquCollision("Lock [" + granule.name + "/" + granule.arg + "] is not held", RC_FAIL_FOREIGN, "", "", "", "");
			}
			return;
		}
		if (mode != 'E' && mode != 'X' && mode != 'S' && mode != 'O' && mode != 'R') {
			throw new EnquException("Unknown lock mode [" + mode + "]", RC_INVALID_REQUEST_DATA);
		}
		char requested = mode == 'R' ? 'E' : mode;
		for (EnquLocktableEntry entry : table) {
			if (!same(client, entry.getClient()) || !entry.getName().equals(granule.name) || !entry.getArg().equals(granule.arg)) {
				continue;
			}
			char held = entry.mode();
			if (entry.getOwner2().equals(owner)) {
				if (mode == 'R' && held == 'O') {
					continue;
				}
				if ((held == 'X' && requested != 'O') || (requested == 'X' && held != 'O')) {
					throw collision(entry, RC_FAIL_OWN);
				}
			} else if (foreignConflict(held, requested)) {
				throw collision(entry, RC_FAIL_FOREIGN);
			}
		}
	}

	private void take(String owner, String client, String uName, String tCode, String obj, EnquLocktableGranule granule) {
		char mode = granule.mode;
		if (mode == 'U' || mode == 'V' || mode == 'W') {
			return;
		}
		if (mode == 'R') {
			EnquLocktableEntry optimistic = find(owner, client, granule.name, granule.arg, 'O');
			if (optimistic != null) {
				table.remove(optimistic);
			}
			mode = 'E';
		}
		EnquLocktableEntry held = find(owner, client, granule.name, granule.arg, mode);
		if (held != null && mode != 'X') {
			held.usecount++;
			return;
		}
		table.add(new EnquLocktableEntry(client, owner, uName, tCode, obj, granule.name, granule.arg, mode));
	}

	private void dequeue(String owner, String client, EnquLocktableGranule[] granules, boolean allCounts) {
		if (granules == null) {
			return;
		}
		for (EnquLocktableGranule granule : granules) {
			EnquLocktableEntry held = find(owner, client, granule.name, granule.arg, granule.mode);
			if (held == null) {
				continue;
			}
			if (allCounts || --held.usecount <= 0) {
				table.remove(held);
			}
		}
		notifyAll();
	}

	private void removeOwners(String owner, String client, boolean pattern) {
		for (Iterator<EnquLocktableEntry> it = table.iterator(); it.hasNext();) {
			EnquLocktableEntry entry = it.next();
			if (same(client, entry.getClient())
					&& (pattern ? ownerMatches(owner, entry.getOwner2()) : entry.getOwner2().equals(owner))) {
				it.remove();
			}
		}
		notifyAll();
	}

	/** Locks of different owners: only shared and optimistic locks stand together, and O not with E. */
	private static boolean foreignConflict(char held, char requested) {
		if (held == 'O' || requested == 'O') {
			return held == 'E' || requested == 'E';
		}
		return !(held == 'S' && requested == 'S');
	}

	private EnquLocktableEntry find(String owner, String client, String name, String arg, char mode) {
		for (EnquLocktableEntry entry : table) {
			if (entry.mode() == mode && entry.getOwner2().equals(owner) && same(client, entry.getClient()) && entry.getName().equals(name)
					&& entry.getArg().equals(arg)) {
				return entry;
			}
		}
		return null;
	}

	private static EnquCollision collision(EnquLocktableEntry entry, int returnCode) {
		return new EnquCollision("Lock [" + entry.getName() + "/" + entry.getArg() + "] held in mode " + entry.getMode(), returnCode,
				entry.getOwner2(), entry.getUName(), entry.getTCode(), entry.getObj());
	}

	/**
	 * Sends a request and its arguments to the enqueue server and gives the stream of its answer,
	 * positioned at the result; a failure it answers is thrown.
	 */
	private DataInputStream call(byte request, Object... arguments) throws EnquException {
		try {
			out.writeByte(request);
			for (Object argument : arguments) {
				if (argument instanceof Character) {
					out.writeChar((Character) argument);
				} else if (argument instanceof Integer) {
					out.writeInt((Integer) argument);
				} else if (argument instanceof EnquLocktableGranule[]) {
					EnquLocktableGranule[] granules = (EnquLocktableGranule[]) argument;
					out.writeInt(granules.length);
					for (EnquLocktableGranule granule : granules) {
						write(out, granule.name, String.valueOf(granule.mode), granule.arg);
					}
				} else {
					write(out, (String) argument);
				}
			}
			out.flush();
			byte answer = in.readByte();
			if (answer == COLLIDED) {
				throw new EnquCollision(read(in), in.readInt(), read(in), read(in), read(in), read(in));
			} else if (answer == FAILED) {
				throw new EnquException(read(in), in.readInt());
			}
			return in;
		} catch (IOException e) {
			throw unreached(e);
		}
	}

	private EnquException unreached(IOException e) {
		return new EnquException("Enqueue server of lock table [" + serverName + "] not reached: " + e, 8);
	}

	/**
	 * Answers the requests that a client sends over the connection of the streams with this lock
	 * table, one after the other, until the client closes the connection.
	 */
	public void serve(DataInputStream in, DataOutputStream out) throws IOException {
		while (true) {
			byte request = in.readByte();
			try {
				if (request == LOCK_OP) {
					char op = in.readChar();
					int flags = in.readInt();
					int synchronous = in.readInt();
					String owner1 = read(in), owner2 = read(in);
					char ownerType = in.readChar();
					String client = read(in), uName = read(in), tCode = read(in), obj = read(in);
					EnquLocktableGranule[] granules = new EnquLocktableGranule[in.readInt()];
					for (int i = 0; i < granules.length; i++) {
						granules[i] = new EnquLocktableGranule(read(in), read(in).charAt(0), read(in));
					}
					lockOp(op, flags, synchronous, owner1, owner2, ownerType, client, uName, tCode, obj, granules);
					out.writeByte(DONE);
				} else if (request == GET_LIST) {
					EnquLocktableEntry[] entries = getList(read(in), read(in), read(in), read(in));
					out.writeByte(DONE);
					out.writeInt(entries.length);
					for (EnquLocktableEntry entry : entries) {
						write(out, entry.getClient(), entry.getOwner2(), entry.getUName(), entry.getTCode(), entry.getObj(), entry.getName(),
								entry.getArg());
						out.writeChar(entry.mode());
						out.writeInt(entry.usecount);
					}
				} else if (request == GET_OWNER_IDS) {
					String[] owners = getOwnerIDs(in.readInt());
					out.writeByte(DONE);
					out.writeInt(owners.length);
					write(out, owners);
				} else if (request == GET_STAMP) {
					long stamp = getStamp();
					out.writeByte(DONE);
					out.writeLong(stamp);
				} else {
					throw new EnquException("Unknown request [" + request + "]", RC_INVALID_REQUEST_DATA);
				}
			} catch (EnquCollision collision) {
				out.writeByte(COLLIDED);
				write(out, collision.getMessage());
				out.writeInt(collision.getReturnCode());
				write(out, collision.CollUserId, collision.CollUserName, collision.CollTcode, collision.CollObject);
			} catch (EnquException e) {
				out.writeByte(FAILED);
				write(out, e.getMessage());
				out.writeInt(e.getReturnCode());
			}
			out.flush();
		}
	}

	/** Writes strings, each as a flag whether it is there and its UTF-8 form. */
	private static void write(DataOutputStream out, String... values) throws IOException {
		for (String value : values) {
			out.writeBoolean(value != null);
			if (value != null) {
				out.writeUTF(value);
			}
		}
	}

	private static String read(DataInputStream in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	private void checkOpen() throws EnquException {
		if (closed) {
			throw new EnquException("Lock table [" + serverName + "] is shut down", 8);
		}
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Owner patterns: '*' stands for any one character. */
	private static boolean ownerMatches(String pattern, String owner) {
		if (pattern.length() != owner.length()) {
			return false;
		}
		for (int i = 0; i < pattern.length(); i++) {
			char p = pattern.charAt(i);
			if (p != '*' && p != owner.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/** "" or null matches all; '*' any characters, '@' one character. */
	private static boolean matches(String pattern, String value) {
		if (pattern == null || pattern.length() == 0) {
			return true;
		}
		return matches(pattern, 0, value, 0);
	}

	private static boolean matches(String pattern, int p, String value, int v) {
		while (p < pattern.length()) {
			char c = pattern.charAt(p);
			if (c == '*') {
				for (int i = v; i <= value.length(); i++) {
					if (matches(pattern, p + 1, value, i)) {
						return true;
					}
				}
				return false;
			}
			if (v >= value.length() || (c != '@' && c != value.charAt(v))) {
				return false;
			}
			p++;
			v++;
		}
		return v == value.length();
	}
}
