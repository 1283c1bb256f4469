package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * 
 * This is an implementation of the <CODE>javax.mail.Folder</CODE>
 * interface for the IMAP protocol.
 *
 */
public class IMAP4DefaultFolder extends IMAP4Folder 
{
	/**
	 * The root folder has an empty full name, and getName and getFullName both return it.
	 */
	private static final String fullName = new String("");
	private static char separator = '/';
	/**
	 * Folder.HOLDS_FOLDERS has the value 2, so the root can list child folders but never holds
	 * messages itself.
	 */
	private static int type = 2;
	private IMAP4Connection imap = null;

	/**
	 * Constructs a new IMAP Default folder used to represent the root of IMAP server.
	 * 
	 * @param store  the <CODE>Store</CODE> that owns this folder
	 */
	public IMAP4DefaultFolder (IMAP4Store store)
	{
		super(store, fullName);
		try {
			// The field is always null here, so each default folder asks the store for its
			// connection once at construction.
			if (imap == null)
			{
				imap = store.getConnection();
			}
		} catch (MessagingException e)
		{
			// A failed connection is only logged, leaving imap null; list would then fail when it
			// calls listCommand.
			Log.logError(e, "IMAP4 Default folder Constructor");
		}
	}

	/**
	 * @param msgs
	 * @throws javax.mail.MessagingException
	 */
	public void appendMessages(Message[] msgs) throws MessagingException 
	{
		// The root holds no messages, so message operations throw with the empty folder name as
		// the argument.
		throw new JavaMailMessagingException("javamail_0003", new Object[] {fullName});
	}

	/**
	 * @param expunge
	 * @throws javax.mail.MessagingException
	 */
	public void close(boolean expunge) throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0004", new Object[] {fullName}); 
	}

	/**
	 * @param type
	 * @return boolean
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#create(int)
	 */
	public boolean create(int type) throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0005", new Object[] {fullName});
	}

	/**
	 * @return boolean
	 * @see javax.mail.Folder#exists()
	 */
	public boolean exists() 
	{
		// The root of the server is always treated as present.
		return true;
	}

	/**
	 * @return javax.mail.Message[]
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#expunge()
	 */
	public Message[] expunge() throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0006", new Object[] {fullName});
	}

	/**
	 * @param name
	 * @return javax.mail.Folder
	 * @see javax.mail.Folder#getFolder(java.lang.String)
	 */
	public Folder getFolder(String name) 
	{
		// The name is passed as given, so child folders are resolved from the root without adding
		// a separator.
		return new IMAP4Folder((IMAP4Store)store, name);
	}

	/**
	 * @return java.lang.String
	 * @see javax.mail.Folder#getFullName()
	 */
	public String getFullName() 
	{
		return fullName;
	}

	/**
	 * @param msgnum
	 * @return javax.mail.Message
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#getMessage(int)
	 */
	public synchronized Message getMessage(int msgnum) throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0007", new Object[] {fullName});
	}

	/**
	 * @return int
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#getMessageCount()
	 */
	public int getMessageCount() throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0008", new Object[] {fullName});
	}

	/**
	 * @return java.lang.String
	 * @see javax.mail.Folder#getName()
	 */
	public String getName() 
	{
		return fullName;
	}

	/**
	 * @return javax.mail.Folder
	 * @see javax.mail.Folder#getParent()
	 */
	public Folder getParent() 
	{
		// Null marks this as the top of the folder hierarchy.
		return null;
	}

	/**
	 * @return javax.mail.Flags
	 * @see javax.mail.Folder#getPermanentFlags()
	 */
	public Flags getPermanentFlags() 
	{
		return null;
	}

	/**
	 * @return char
	 * @see javax.mail.Folder#getSeparator()
	 */
	public char getSeparator() 
	{
		return separator;
	}

	/**
	 * @return int
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#getType()
	 */
	public int getType() throws MessagingException 
	{
		return type;
	}

	/**
	 * @return boolean
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#hasNewMessages()
	 */
	public boolean hasNewMessages() throws MessagingException 
	{
		//TODO: hasNewMessages not implemented yet
		throw new JavaMailMessagingException("javamail_0007", new Object[] {fullName});
	}

	/**
	 * @return boolean
	 * @param recurse
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#delete(boolean)
	 */
	public boolean delete(boolean recurse) throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0009", new Object[] {fullName});
	}

	/**
	 * @param pattern
	 * @return javax.mail.Folder[]
	 * @see javax.mail.Folder#list(java.lang.String)
	 */
	public Folder[] list(String pattern) 
	{
		IMAP4Folder f[] = null;
		String s[] = null;
		// Each element is expected to be a String array whose index 2 holds the folder name; a
		// null or empty result yields an empty array, not null.
		Vector v = imap.listCommand(getFullName(), pattern);
		if ( (v == null) || (v.size() == 0) )
		{
			return new IMAP4Folder[0];
		}
		f = new IMAP4Folder[v.size()];
		for (int i = 0; i < v.size(); i++)
		{
			s = (String[])v.elementAt(i);
			// strip surrounding quotes from the folder name
			if (!s[2].startsWith("\""))
			{
				f[i] = new IMAP4Folder((IMAP4Store)store, s[2]);
			}
			else
			{
				f[i] = new IMAP4Folder((IMAP4Store)store, s[2].substring(1, s[2].length()-1));
			}
		}
		return f;
	}

	/**
	 * @param f
	 * @return boolean
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#renameTo(javax.mail.Folder)
	 */
	public boolean renameTo(Folder f) throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0010", new Object[] {fullName});
	}

	/**
	 * @param vmode
	 * @throws javax.mail.MessagingException
	 * @see javax.mail.Folder#open(int)
	 */
	public void open(int vmode) throws MessagingException 
	{
		throw new JavaMailMessagingException("javamail_0011", new Object[] {fullName}); 
	}

	/**
	 * @return boolean
	 * @see javax.mail.Folder#isOpen()
	 */
	public boolean isOpen() {
		// The root can never be opened, so it always reports closed.
		return false;
	}

}
