/*
 * Represents the single POP3 mailbox: only a folder named INBOX, in any case, exists, and it holds
 * messages but no subfolders. open borrows a connection from the owning store, runs STAT to learn
 * the message count and starts an empty message cache. getMessage then builds messages on demand
 * and keeps them by number. close sends DELE for each cached message flagged deleted, or RSET when
 * not expunging, then QUIT, and hands the connection back to the store. The opened flag, the
 * connection and the cache are set together by open and cleared together by close, so methods that
 * use them first pass checkOpen.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.event.ConnectionEvent;

/**
 * This class implements a POP3 Folder.
 */
public class POP3Folder extends Folder {

	public static final String INBOX = "INBOX";

	/**
	 * Stays -1 until open stores the count returned by STAT.
	 */
	private int msgCount = -1;
	private boolean exists = false;
	private boolean opened = false;
  	private POP3Connection pop = null;
  	private String name = null;
  	/**
  	 * Index i holds message number i + 1; a slot stays null until that message is first requested.
  	 */
  	private Vector message_cache = null;


	public POP3Folder(Store store, String name) {
	    super(store);

	    this.exists = false;
	    this.opened = false;
	    this.name = name;
	    // A folder with any other name fails every checkExists call.
	    this.exists = name.equalsIgnoreCase(POP3Folder.INBOX);
	}


	public synchronized Message getMessage(int msgnum) throws MessagingException {
		POP3Message msg = null;
		this.checkOpen();

		// The upper bound is the STAT count taken at open, so messages that arrive later cannot be
		// reached. getMessageCount also requires that the folder was opened READ_ONLY or
		// READ_WRITE.
		if(msgnum < 1 || msgnum > this.getMessageCount()) {
			throw new JavaMailMessagingException("javamail_0027", new Object[]{"" + msgnum});
		}

		// Grows the vector by padding it with nulls; with size 2 and msgnum 5 the size becomes 5,
		// leaving slots 2 to 4 empty.
		if(msgnum > this.message_cache.size()) {
			this.message_cache.setSize(msgnum);
		}

		if((msg = (POP3Message)message_cache.elementAt(msgnum - 1)) == null) {
			msg = new POP3Message(this, msgnum, this.pop);
			msg.getContentStream();
			this.message_cache.setElementAt(msg, msgnum - 1);
		}

		return msg;
	}


	public synchronized void close(boolean expunge) throws MessagingException {
		POP3Message msg = null;
		this.checkOpen();

		// Only cached messages can carry the DELETED flag, so a message never fetched through
		// getMessage is never deleted here.
		if(expunge == true) {
			for(int i = 0; i < this.message_cache.size(); i++) {
				msg = (POP3Message)this.message_cache.elementAt(i);

				if(msg != null && msg.isSet(Flags.Flag.DELETED) == true) {
					this.pop.deleteCommand(i + 1);
				}
			}
		} else {
			// RSET clears any deletion marks sent earlier, so closing without expunge leaves the
			// mailbox unchanged.
			this.pop.resetCommand();
		}

		try {
			// A failed QUIT is only logged, so the connection is still handed back and the folder
			// is still marked closed.
			this.pop.quitCommand();
		} catch (MessagingException ex) {
			Log.logError(ex, "Error during closing connection.");
		}

		this.pop = null;

		((POP3Store)super.store).closePopConnection(this);

		this.message_cache = null;
		this.opened = false;

		this.notifyConnectionListeners(ConnectionEvent.CLOSED);
	}


	public void appendMessages(Message[] msgs) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0003", new Object[]{this.name});
	}


	public boolean create(int type) throws MessagingException {
		return false;
	}


	public boolean exists() {
		return this.exists;
	}


	public Message[] expunge() throws MessagingException {
		throw new JavaMailMessagingException("javamail_0006", new Object[]{this.name});
	}


	public Folder getFolder(String name) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0016", new Object[]{name});
	}


	public String getName() {
		return this.name;
	}


	public String getFullName() {
		return this.name;
	}


	public int getMessageCount() throws MessagingException {
		this.checkExists();

		// A closed folder returns -1 instead of throwing, the same value msgCount holds before
		// open.
		if(this.opened == false) {
			return -1;
		}

		this.checkReadable();
		return this.msgCount;
	}


	public Folder getParent() {
		// A new root is built on each call, so two calls return different objects.
		return new POP3DefaultFolder(super.store, "");
	}


	public Flags getPermanentFlags() {
		return new Flags();
	}


	public char getSeparator() {
		return '\0';
	}


	public int getType() throws MessagingException {
		this.checkExists();
		return Folder.HOLDS_MESSAGES;
	}


	public boolean hasNewMessages() throws MessagingException {
		return false;
	}


	public boolean delete(boolean recurse) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0009", new Object[]{this.name});
	}


	public Folder[] list(String pattern) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0037", new Object[]{this.name});
	}


	public boolean renameTo(Folder f) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0010", new Object[]{this.name});
	}


	public synchronized void open(int mode) throws MessagingException {
		this.checkClose();

		try {
			// Any failure in this block, including a negative count, is rethrown as one
			// MessagingException wrapping the cause, and the folder stays closed with no cache.
			this.pop = ((POP3Store)super.store).getPOP3Connection(this);
			super.mode = mode;
			POP3Status status = this.pop.statisticCommand();
			if(status.getCount() < 0) {
				throw new JavaMailMessagingException("javamail_0038", new Object[]{this.name});
			}
			this.msgCount = status.getCount();
			this.opened = true;
		} catch(Exception ex) {
			throw new JavaMailMessagingException("javamail_0038", new Object[]{this.name}, ex);
		}

		// The cache is created, and listeners are told OPENED, only after STAT has succeeded.
		this.message_cache = new Vector();

		this.notifyConnectionListeners(ConnectionEvent.OPENED);
	}


	public boolean isOpen() {
		return this.opened;
	}


	private void checkOpen() throws IllegalStateException, MessagingException {
		this.checkExists();

		if(this.opened == false) {
			throw new JavaMailMessagingException("javamail_0022", new Object[]{this.name});
		}
	}


	private void checkClose() throws IllegalStateException, MessagingException {
		this.checkExists();

		if(this.opened == true) {
			throw new JavaMailMessagingException("javamail_0021", new Object[]{this.name});
		}
	}


	private void checkExists() throws MessagingException {
		if(this.exists() == false) {
			throw new JavaMailMessagingException("javamail_0023", new Object[]{this.name});
		}
	}


	/**
	 * open accepts any mode value, but a mode other than READ_ONLY or READ_WRITE is rejected here.
	 */
	void checkReadable() throws MessagingException {
		this.checkOpen();

		if((super.mode != Folder.READ_ONLY) && (super.mode != Folder.READ_WRITE)) {
			throw new JavaMailMessagingException("javamail_0039", new Object[]{this.name});
		}
	}


	void checkWritable() throws MessagingException {
		this.checkOpen();

		if(super.mode != Folder.READ_WRITE) {
			throw new JavaMailMessagingException("javamail_0040", new Object[]{this.name});
		}
	}

}
