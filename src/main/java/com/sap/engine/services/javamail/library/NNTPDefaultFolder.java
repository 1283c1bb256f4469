package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Default folder to the NNTP Access.
 */
public class NNTPDefaultFolder extends NNTPFolder {

    // folder full name
    private static final String fullName    = new String("NEWSGROUPS");

    /**
     * Static, so the type is shared by all default folders; it is only read here.
     */
    private static int type = HOLDS_FOLDERS;

    private NNTPConnection nntp = null;

    /**
     * Cache for list(); it stays null until the first list call and is never reset for this
     * object.
     */
    private NNTPFolder[] listResult = null;

    /**
     * Creates the default folder; its parent is always null.
     *
     * @param store
     */
    public NNTPDefaultFolder(NNTPStore store){
        super(store, fullName);
        try{
            listResult = null;
            if(nntp == null) {
                // If getting the connection fails the error is only logged and nntp stays null, so
                // a later list call fails on it.
                nntp = store.getConnection();
            }
        } catch (MessagingException e) {
            Log.logError(e, "Error in NNTP Default folder constructor");
        }
    }

    /**
	 * Append the specified messages to this folder.
	 *
	 * @param msgs  messages to append
	 * @throws      MessagingException
	 */
	public void appendMessages(Message msgs[]) throws MessagingException {
		// The default folder only groups newsgroups; operations on messages, opening and changes
		// always throw.
		throw new JavaMailMessagingException("javamail_0003", new Object[] {fullName});
	}

	/**
	 * Close this folder.
	 *
	 * @param expunge  deleted messages will be deleted if true
	 * @throws         MessagingException
	 */
	public void close(boolean expunge) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0004", new Object[] {fullName});
	}

	/**
	 * Create this folder.
	 *
	 * @param type  type of the Folder to create
	 * @return      success or not
	 * @throws      MessagingException
	 */
	public boolean create(int type) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0026", new Object[] {fullName});
	}

	/**
	 * Check for the existence of this folder.
	 *
	 * @return true if Folder exists
	 */
	public boolean exists() {
		// The default folder always exists, so folders that ask it for the group list can rely on
		// it.
		return true;
	}

	/**
	 * Remove all messages marked DELETED from this folder.
     *
	 * @return                  list of Messages actually deleted
	 * @throws MessagingException
	 */
	public Message[] expunge() throws MessagingException {
		throw new JavaMailMessagingException("javamail_0006", new Object[] {fullName});
	}

	/**
	 * Get the newsgroup folder with the given name.
	 *
	 * @return  the folder
	 * @param name
	 */
	public Folder getFolder(String name) {
		// Any name gives a folder object; whether the group exists is checked only when that
		// folder checks itself.
		return new NNTPFolder((NNTPStore) this.store,name);
	}

	/**
	 * Return the full name.
	 *
	 * @return full name
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Get the Message object corresponding to the given message number.
	 *
	 * @param msgnum  the message number
	 * @return        the Message
	 * @throws        MessagingException
	 */
	public synchronized Message getMessage(int msgnum) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0007", new Object[] {fullName});
	}

	/**
	 * Get the total number of messages in this folder.
	 *
	 * @return      number of messages
	 * @throws      MessagingException
	 */
	public int getMessageCount() throws MessagingException {
		throw new JavaMailMessagingException("javamail_0008", new Object[] {fullName});
	}

	/**
	 * Get this Folder's name.
	 *
	 * @return the name
	 */
	public String getName() {
		return fullName;
	}

	/**
	 * Get this Folder's parent.
	 *
	 * @return     the parent
	 */
	public Folder getParent() {
		return null;
	}

	/**
	 * Get the permanent flags.
	 *
	 * @return        the permanent Flags
	 */
	public Flags getPermanentFlags() {
		return null;
	}

	/**
	 * Return separator char.
	 *
	 * @return separator char
	 */
	public char getSeparator() {
		return ' ';
	}

	/**
	 * Return the type of this folder.
	 *
	 * @return              the type of folder
	 * @throws              MessagingException
	 */
	public int getType() throws MessagingException {
        return type;
	}

	/**
	 * Check if a folder has new messages.
	 *
	 * @return  true if others have new messages
	 * @throws  MessagingException
	 */
	public boolean hasNewMessages() throws MessagingException {
		throw new JavaMailMessagingException("javamail_0007", new Object[] {fullName});
	}

	/**
	 * Delete this folder.
	 *
	 * @param recurse  recurse on subfolders
	 * @return         success or not
	 * @throws         MessagingException
	 */
	public boolean delete(boolean recurse) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0009", new Object[] {fullName});
	}

	/**
	 * Get the list of newsgroups available on the server.
	 * The result of the first call is cached.
	 *
	 * @return list of newsgroup folders
     * @param pattern
	 * @throws MessagingException
	 */
	public Folder[] list(String pattern) throws MessagingException {
        String sRes[] = null;
        // The LIST command is sent only on the first call; the pattern is ignored and every call
        // returns the same cached array.
        if (listResult == null) {
            sRes = nntp.listCommand();
        }
        if (listResult == null) {
            // A reply with fewer than 3 lines, status and terminator only or a non-215 status
            // alone, gives an empty list.
            if ((sRes == null) || (sRes.length < 3)) {
	            listResult = new NNTPFolder [0];
            } else {
                // The status line and the terminator are excluded: a 5-line reply gives 3 folders.
                listResult = new NNTPFolder[sRes.length - 2];
                for (int i = 1; i < sRes.length - 1; i++) {
    	            // The group name is the text before the first blank of each LIST line; a line
    	            // without a blank would make indexOf return -1 and substring throw.
    	            listResult[i-1] = new NNTPFolder((NNTPStore) this.store,
    	                    sRes[i].substring(0, sRes[i].indexOf(" ")));
                }
            }
        }
        return listResult;
	}

	/**
	 * Rename this folder.
	 *
	 * @param f  the new Folder
	 * @return   success or not
	 * @throws   MessagingException
	 */
	public boolean renameTo(Folder f) throws MessagingException{
		throw new JavaMailMessagingException("javamail_0010", new Object[] {fullName});
	}

	/**
	 * Open this folder.
	 *
	 * @param mode
	 * @throws     MessagingException
	 */
	public void open(int mode) throws MessagingException {
		throw new JavaMailMessagingException("javamail_0011", new Object[] {fullName});
	}

	/**
	 * Check if the folder is opened.
	 *
	 * @return  true if the folder is opened
	 */
	public boolean isOpen(){
		return  false;
	}

}
