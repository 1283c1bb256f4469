/*
 * Acts as the root of a POP3 store: it has an empty name and no parent, holds folders rather than
 * messages, and exposes only INBOX, which it gets by asking the store for a folder of that name.
 * Listing ignores the pattern and returns just the inbox. Operations that would open the folder,
 * change it or read messages throw a MessagingException, while simple queries return fixed values.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;

/**
 * Default POP3 folder.
 */
public class POP3DefaultFolder extends POP3Folder {


	public POP3DefaultFolder(Store store, String name) {
		super(store, name);
	}


	public String getName()  {
		return "";
	}


	public String getFullName() {
		return "";
	}


	public Folder getParent() {
		return null;
	}


	public boolean exists() {
		return true;
	}


	/**
	 * The pattern is not used; the result always has exactly one element, the inbox.
	 */
	public Folder[] list(String pattern) throws MessagingException {
		Folder[] folders = {this.getInbox()};
		return folders;
	}


	public char getSeparator() {
		return '/';
	}


	public int getType() throws MessagingException {
		return Folder.HOLDS_FOLDERS;
	}


	public boolean create(int type) throws MessagingException {
		return false;
	}


	public boolean hasNewMessages() throws MessagingException {
		return false;
	}


	public Folder getFolder(String name) throws MessagingException {
		// The match ignores case, so "inbox" and "Inbox" both resolve to the inbox; any other name
		// is rejected.
		if(name.equalsIgnoreCase(POP3Folder.INBOX) != true) {
			throw new JavaMailMessagingException("javamail_0036", new Object[]{name});
		}

		return this.getInbox();
	}


	public boolean delete(boolean recurse) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0009", new Object[]{"Default"});
	}


	public boolean renameTo(Folder f) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0010", new Object[]{"Default"});
	}


	public void open(int mode) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0011", new Object[]{"Default"});
	}


	public void close(boolean expunge) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0004", new Object[]{"Default"});
	}


	/**
	 * Reports closed and zero messages because this root can never be opened; open always throws.
	 */
	public boolean isOpen() {
		return false;
	}


	public Flags getPermanentFlags() {
		return new Flags();
	}


	public int getMessageCount() throws MessagingException {
		return 0;
	}


	public Message getMessage(int msgnum) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0007", new Object[]{"Default"});
	}


	public void appendMessages(Message[] msgs) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0003", new Object[]{"Default"});
	}


	public Message[] expunge() throws MessagingException {
		throw new JavaMailMessagingException("javamail_0006", new Object[]{"Default"});
	}


	private Folder getInbox() throws MessagingException {
		return this.getStore().getFolder(POP3Folder.INBOX);
	}

}
