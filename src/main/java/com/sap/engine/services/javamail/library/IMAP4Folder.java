/*
 * Implements a JavaMail folder on top of an IMAP4Connection that it borrows from its IMAP4Store.
 * The folder identifies itself by a full path in which '/' separates levels, and derives its name,
 * parent and ancestors by string slicing. Opening a folder issues SELECT or EXAMINE, reads the
 * EXISTS count, and fills messagesInFolder with null slots. getMessage later replaces those slots
 * with IMAP4Message objects on demand. The store passes server responses to notifyFolder, which
 * updates the cache, counts and flags and fires listener events. Most public operations first call
 * checkExist, which lists the parent's tree on the server every time.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessageRemovedException;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.event.ConnectionEvent;
import javax.mail.event.FolderEvent;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;

public class IMAP4Folder extends Folder {
    /**
     * Static, so every instance shares the same separator; it is used to strip the leading
     * separator, find the last level and split ancestor paths.
     */
    private static char separator = '/';	
	/**
	 * Taken from the store in the constructor; several methods retry getConnection when it is
	 * still null.
	 */
	public IMAP4Connection imap = null;
	
	/**
	 * Full path with at most one leading separator removed, for example "/INBOX/Sent" becomes
	 * "INBOX/Sent".
	 */
	private String fullName = new String("");  
	private boolean openFlag = false;		
	/**
	 * Stays -1 unless createOnlyLastFolder succeeds on this same instance; getType returns this
	 * value after the existence check.
	 */
	private int type = -1;
	/**
	 * Last EXISTS count parsed from a SELECT/EXAMINE reply or raised by an EXISTS notification; -1
	 * before any is known.
	 */
	private int msgCount = -1;
	/**
	 * Slot i holds message number i+1, or null until getMessage loads it; open pads it with nulls
	 * and close replaces it with an empty vector.
	 */
	private Vector messagesInFolder = new Vector();
	private Flags applicableFlags = new Flags();
	/**
	 * Last RECENT count seen by notifyFolder, exposed through getNewMessageCount.
	 */
	private int newMsgCount = 0;
	/**
	 * While true, notifyFolder treats incoming responses as literal data of a FETCH: it adds their
	 * lengths to fetchedForNow until fetchHowMany is reached.
	 */
	private boolean fetchInProgress = false;
	private int fetchHowMany = 0;
	private int fetchedForNow = 0;
	   
    /**
     * A failure to get a connection is only logged, so imap may stay null here; mode -1 marks the
     * folder as not open.
     */
    public IMAP4Folder(IMAP4Store store, String name) {
        super(store);
		try {
			if (imap == null) {
				imap = store.getConnection();
			}
		} catch (MessagingException e) {
			Log.logError(e, "Cannot get connection.");
		}
        if (name.startsWith(String.valueOf(getSeparator()))) {
            fullName = name.substring(1);
        }
        else {
            fullName = name;
        }
        super.mode = -1;
    }
	
    /**
     * Every message is checked for DELETED before anything is sent, so one deleted message rejects
     * the whole batch. After that, each message is appended with its own command, and listeners
     * receive the full input array.
     */
    public void appendMessages(Message[] msg) throws MessagingException {        
		String[] data = null;
		String[] singleMessage = null;
		
		checkExist();
		
		for (int i=0; i<msg.length; i++) {
			if (msg[i].getFlags().contains(Flags.Flag.DELETED)) {
				throw new JavaMailMessagingException("javamail_0012");
			}
		}
		
		data = new String[msg.length];
		singleMessage = new String[1];
		
		// IMAP4Message instances are sent as their raw string through appendCommand; a null slot
		// tells the send loop to let appendMessageCommand serialise the Message itself.
		for (int i=0; i<msg.length; i++) {
			if (msg[i] instanceof IMAP4Message) {
				data[i] = ((IMAP4Message)msg[i]).getMsgStr();
				// A raw string shorter than 50 characters that contains no newline is refused
				// before any command is sent.
				if (data[i].length() < 50 && data[i].indexOf("\n") == -1) {
					throw new JavaMailMessagingException("javamail_0013");
				}
			}
			else {
				data[i] = null;
			}
		}
		
		if (imap == null) {
			imap = ((IMAP4Store)super.store).getConnection();
		}
		if (imap == null) {
			throw new JavaMailMessagingException("javamail_0014");
		}
		
		for (int i=0; i<data.length; i++) {
			if (data[i] == null) {
				imap.appendMessageCommand(getFullName(), msg[i]);
			}
			else {
				// The single-element array is reused for each message because appendCommand takes
				// an array of raw messages.
				singleMessage[0] = data[i];
				imap.appendCommand(getFullName(), singleMessage);
			}
		}
		
		notifyMessageAddedListeners(msg);
    }
	
    /**
     * The cache is dropped first. For a READ_ONLY folder with expunge requested, CLOSE is still
     * sent and CLOSED events fire, but the exception is thrown before mode and openFlag are reset.
     */
    public void close(boolean expunge) throws MessagingException {        
        checkOpen();
		messagesInFolder = new Vector();
		
		if (getMode() == Folder.READ_ONLY && expunge) {
			imap.closeCommand();	
			notifyFolderListeners(ConnectionEvent.CLOSED);
			notifyConnectionListeners(ConnectionEvent.CLOSED);
			throw new JavaMailMessagingException("javamail_0015", new Object[]{fullName});
		}
		
		imap.closeCommand();	
		super.mode = -1;
		openFlag = false;			
		notifyFolderListeners(ConnectionEvent.CLOSED);
		notifyConnectionListeners(ConnectionEvent.CLOSED);
    }
	
    /**
     * Returns false if the folder already exists. Otherwise it creates each missing ancestor from
     * getSubNames, outermost first, and then the folder itself. Only the HOLDS_FOLDERS bit of type
     * is passed on. For "a/b/c", "a" and "a/b" are created as needed before "a/b/c".
     */
    public boolean create(int type) throws MessagingException {		
		IMAP4Folder fol = null;
		String[] str = null;
		String name = getFullName();
		
        if (exists()) return false;
		str = getSubNames(name);
		for(int i=0; i<str.length; i++) {
			fol = (IMAP4Folder)getFolder(str[i]);
			if (!fol.exists()) {
				// Stops at the first ancestor the server refuses, and leaves any ancestors already
				// created in place.
				if (!(createOnlyLastFolder(type&HOLDS_FOLDERS, str[i]))) return false;
			}
		}
		if (createOnlyLastFolder(type&HOLDS_FOLDERS, name)) return true;
		return false;
    }
	
    /**
     * Lists everything under the parent with "*" and compares full names exactly; INBOX alone
     * matches case-insensitively. Each call is a server round trip.
     */
    public boolean exists() throws MessagingException {		
		String name = getFullName();
		IMAP4Folder parent = (IMAP4Folder)getParent();
        Folder[] fols = null;
		String[] str = null;

		fols = parent.list("*");
		str = new String[fols.length];
		for (int i=0; i<fols.length; i++) {
			str[i] = fols[i].getFullName();
		}
		for(int i=0; i<str.length; i++) {
			if(str[i].equals(name)) {
				return true;
			}
			if(name.equalsIgnoreCase("INBOX") && str[i].equalsIgnoreCase("INBOX")){
				return true;
			}
		}
		return false;
	}
	
    /**
     * Requires an existing folder that is not HOLDS_FOLDERS and not READ_ONLY. It sends EXPUNGE,
     * then scans the cache for entries marked for expunge, loading unloaded slots through
     * getMessage. Those entries are removed, returned and reported as removed.
     */
    public synchronized Message [] expunge() throws MessagingException 
    {		
		MimeMessage[] arr = null;
		Vector v = new Vector();
		IMAP4Message m = null;
		int expungedMsgs = 0;
		
		checkExist();
		
        if (getType() == HOLDS_FOLDERS) {
			String messageWithId = "Folder HOLDS_FOLDERS cannot expunge messages.";
            Log.logError(messageWithId);
            throw new JavaMailMessagingException("javamail_0016", new Object[]{fullName});
		}
		
		if (getMode() == Folder.READ_ONLY) {
			String messageWithId = "Folder is READ_ONLY cannot expunge messages";
			Log.logError(messageWithId);
			throw new JavaMailMessagingException("javamail_0015", new Object[]{fullName});
		}
		
		synchronized (messagesInFolder) {
			imap.expungeCommand();
			// getMessageCount sends SELECT or EXAMINE again on every evaluation of this loop
			// condition.
			for (int i=0; i<getMessageCount(); i++) {
				m = (IMAP4Message)messagesInFolder.elementAt(i);
				if (m == null) {
					m = (IMAP4Message)getMessage(i+1);
				}
				if (m.markedForExpunge) {
					v.addElement(messagesInFolder.elementAt(i));
					messagesInFolder.removeElementAt(i);
					expungedMsgs++;
				}
			}
			msgCount -= expungedMsgs;
		}
		
		arr = new MimeMessage[v.size()];
		v.copyInto(arr);
		
		notifyMessageRemovedListeners(true, arr);
		return (arr);
    }
	
    /**
     * The name is used as a full path, not relative to this folder; only a leading separator is
     * stripped.
     */
    public Folder getFolder(String name) 
    {
        return (new IMAP4Folder((IMAP4Store)super.store, name));
    }
    
    public String getFullName() 
    {
        return (fullName);
    }
	
    /**
     * Message numbers are 1-based and checked against a fresh server count. A missing slot is
     * filled with a new IMAP4Message whose content stream is loaded at once; a
     * MessageRemovedException is only logged, and that message is still cached.
     */
    public synchronized Message getMessage(int msgnum) throws MessagingException 
    {		
		IMAP4Message m = null;
		
		checkExist();
		checkOpen();
		
		if (msgnum < 1 || msgnum > getMessageCount()) {
            throw new JavaMailMessagingException("javamail_0018", new Object[]{fullName});
		}
		
		m = (IMAP4Message)messagesInFolder.elementAt(msgnum-1);
		if (m == null) {
			if (imap == null) {
				imap = ((IMAP4Store)super.store).getConnection();
			}
			if (imap == null) {
				String messageWithId = 
					new StringBuffer().append("Cannot get message with number ").append(msgnum).append(". Connection is lost.").toString();
				Log.logError(messageWithId);
				throw new JavaMailMessagingException("javamail_0014");
			}
			m = new IMAP4Message(this, msgnum, imap);
			try {
				m.getContentStream();
			}
			catch (MessageRemovedException mre) {
				Log.logError(
					new StringBuffer().append("Cannot get massage with number ")
							.append(msgnum).append(". Message is removed.").toString());
			}
			messagesInFolder.setElementAt(m, msgnum-1);
		}
		
		return (m);
    }
	
    /**
     * Throws when the connection is down. It reselects the mailbox with SELECT for READ_WRITE and
     * EXAMINE otherwise, even on a closed folder. An empty reply or a missing EXISTS gives 0, and
     * msgCount is overwritten with the result.
     */
    public int getMessageCount() throws MessagingException 
    {		
		if (!imap.isConnected()) {
			throw new JavaMailMessagingException("javamail_0019", new Object[] {"IMAP"});
		}
		
		checkExist();
		
		Hashtable h = null;
		if (super.mode == Folder.READ_WRITE) {
			h = imap.selectCommand(getFullName());
		}
		else {
			h = imap.examineCommand(getFullName());
		}
		if (h.size() == 0) {			
			msgCount = 0;  
		}
		else  {
			msgCount = (h.get("EXISTS")==null) ? 0 : Integer.parseInt((String)h.get("EXISTS"));
		}
		return msgCount;
    }
	
    /**
     * Counts only messages already loaded into the cache that lack SEEN, so unloaded slots are not
     * counted. Returns -1 when the folder is closed.
     */
    public synchronized int getUnreadMessageCount() throws MessagingException
    {
		if (isOpen()) {			
			IMAP4Message message = null;
			int unread = 0;
			
			for (int i=0; i<messagesInFolder.size(); i++) {			
				message = (IMAP4Message)messagesInFolder.elementAt(i);
				if (message == null || message.isSet(Flags.Flag.SEEN)) continue;
				unread++;
			}
			return unread;				
		}
		return -1;
    }
	
    public String getName() 
    {
        // Prefixing the separator guarantees that lastIndexOf finds one: "a/b" yields "b" and
        // "INBOX" yields "INBOX".
        String name = new StringBuffer().append(getSeparator()).append(getFullName()).toString();
        int last = name.lastIndexOf(getSeparator());
        return name.substring(last+1);  
    }
	
    /**
     * The index is taken in the separator-prefixed name. Index 0 means a top-level folder, whose
     * parent is the store's default folder; otherwise the full name is cut at that index.
     */
    public Folder getParent() 
    {		
		int i;
		String str = null;
		String name = new StringBuffer().append(getSeparator()).append(getFullName()).toString();
	
        i = name.lastIndexOf(getSeparator());
	    if (i == -1) 
	        return null;
	    else if (i == 0) 
			return (new IMAP4DefaultFolder((IMAP4Store)super.store));
	    else {
			str = getFullName().substring(0, i);
			return (new IMAP4Folder((IMAP4Store)super.store, str));  
	    }
    }
	
    /**
     * Reissues SELECT or EXAMINE to read the FLAGS item, then parses it with convertStrToFlags.
     */
    public Flags getPermanentFlags() 
    {
		String str = new String("");
		
		if (getMode() == Folder.READ_WRITE) {
			str = (String)imap.selectCommand(getFullName()).get("FLAGS");
		}
		else {
			str = (String)imap.examineCommand(getFullName()).get("FLAGS");
		}
		return (convertStrToFlags(str));
	}	
	
    public char getSeparator() 
    {
        return (this.separator);    
    }
	
    public int getType() throws MessagingException 
    {	
		checkExist();
		return type;
    }
	
    /**
     * Reads the RECENT item from a fresh SELECT or EXAMINE; a missing or non-numeric value counts
     * as no new messages.
     */
    public boolean hasNewMessages() throws MessagingException 
    {
		String str = new String("");
		
		checkExist();
		
		if (!isOpen()) {
			str = (String)imap.examineCommand(getFullName()).get("RECENT");
		}
		else if (getMode() == READ_WRITE) {
			str = (String)imap.selectCommand(getFullName()).get("RECENT");
		}
		else {
			str = (String)imap.examineCommand(getFullName()).get("RECENT");
		}
		if (str == null) return false;
		
		int br = 0;
		try {
			br = Integer.parseInt(str);
			return (br>0);
		}
		catch (NumberFormatException n) {
			return false;
		}
	}

    /**
     * The folder must exist and be closed. With recurse, each direct child ("%") is deleted
     * depth-first before this folder, and the first failure returns false while earlier deletions
     * stay done. Without recurse, a folder holding folders is deleted only when it has no
     * children.
     */
    public boolean delete(boolean recurse) throws MessagingException 
    {
		Folder[] folders = null;
		String[] str = null;
		IMAP4Folder fol = null;
		
		checkExist();
		checkClose();
		
		if (getFullName().equalsIgnoreCase("/Inbox")) return false;
		
		if (recurse) {
			folders = list("%");
			str = new String[folders.length];
			for (int i=0; i<folders.length; i++) {
				str[i] = folders[i].getFullName();
			}
			for (int i=0; i<str.length; i++) {
				fol = (IMAP4Folder)getFolder(str[i]);
				if (!fol.delete(recurse)) return false;
			}
			if (!deleteOnlyLastFolder(getFullName())) return false;
			return true;
		}
		else {
			if (getType() == Folder.HOLDS_MESSAGES) {
				if (!deleteOnlyLastFolder(getFullName())) return false;
				notifyFolderListeners(FolderEvent.DELETED);
				return true;
			}
			else {
				folders = list("%");
				if( folders.length == 0) {
					if (!deleteOnlyLastFolder(getFullName())) return false;
					notifyFolderListeners(FolderEvent.DELETED);
					return true;
				}
			}	
		}		
		return false;
    }
	
    /**
     * Sends LIST with this folder's full name as reference. Element 2 of each reply array is the
     * mailbox name, and surrounding double quotes are removed. A null or empty reply gives an
     * empty array.
     */
    public Folder[] list(String pattern) 
    {		
		Vector v = imap.listCommand(getFullName(), pattern);
		IMAP4Folder[] f = null;
		String[] s = null; 
		
		if (v == null || v.size() == 0) return new IMAP4Folder[0];
		f = new IMAP4Folder[v.size()];
		for (int i=0; i<v.size(); i++) {
			s = (String[])v.elementAt(i);
			if (!s[2].startsWith("\"")) {
				f[i] = new IMAP4Folder((IMAP4Store)super.store, s[2]);
			}
			else {
				f[i] = new IMAP4Folder((IMAP4Store)super.store, s[2].substring(1, s[2].length()-1));			
			}
		}
		return (f);

    }
	
	/**
	 * Same as list(pattern) with "%", which matches only one hierarchy level.
	 */
	public Folder[] list() 
	{
		Vector v = imap.listCommand(getFullName(), "%");
		IMAP4Folder[] f = null;
		String[] s = null;
		
		if (v == null || v.size() == 0) return new IMAP4Folder[0];
		f = new IMAP4Folder[v.size()];
		for (int i=0; i<v.size(); i++) {
			s = (String[])v.elementAt(i);
			if (!s[2].startsWith("\"")) {
				f[i] = new IMAP4Folder((IMAP4Store)super.store, s[2]);
			}
			else {
				f[i] = new IMAP4Folder((IMAP4Store)super.store, s[2].substring(1, s[2].length()-1));
			}
		}
		return (f);
    }
	
    /**
     * The folder must exist and be closed. It throws if the target already exists; otherwise it
     * returns whether the server accepted RENAME and notifies rename listeners only on success.
     */
    public boolean renameTo(Folder f) throws MessagingException {        
		String oldName = null;
		String newName = null; 
		
		checkExist();
		checkClose();
		
		oldName = getFullName();
		newName = f.getFullName();
		if (f.exists()) {
            throw new JavaMailMessagingException("javamail_0020", new Object[]{oldName, newName});
		}
        if (imap.renameCommand(getFullName(), f.getFullName())) {
			notifyFolderRenamedListeners(f);
			return true;
		}
		else {
			return false;
		}
	}
	
    /**
     * getType runs checkExist before checkClose, so a missing folder fails first. HOLDS_FOLDERS
     * folders are refused. READ_WRITE uses SELECT and any other mode uses EXAMINE. The EXISTS
     * count sizes the null-filled cache, and the folder registers with the store for
     * notifications.
     */
    public void open(int mode) throws MessagingException 
    {
		Hashtable h = null;
		int type = getType();
		
		checkClose();
		
		if (type == HOLDS_FOLDERS) {
			String messageWithId = 
				new StringBuffer().append("Cannot open folder ").append(fullName)
						.append(". This folder cannot hold messages so it cannot be opened.").toString();
			Log.logError(messageWithId);
            throw new JavaMailMessagingException("javamail_0016", new Object[]{fullName});
		}
		
		if (mode == READ_WRITE) {
			h = imap.selectCommand(getFullName());
		}
		else {
			h = imap.examineCommand(getFullName());			
		}
		
		if (h.size() == 0) {			
			msgCount = 0;  
		}
		else  {
			msgCount = (h.get("EXISTS")==null) ? 0 : Integer.parseInt((String)h.get("EXISTS"));
		}
		
		// Appends to the current vector; close resets it, so opening twice without closing is
		// blocked by checkClose.
		for (int i=0; i<msgCount; i++) {
			messagesInFolder.addElement(null);
		}
		
		// An unrecognised mode is recorded as READ_ONLY; EXAMINE was already used for it above.
		if (mode!=READ_ONLY && mode!=READ_WRITE) {
			mode = READ_ONLY;
		}
		
		super.mode = mode;
        openFlag = true;
        ((IMAP4Store)super.store).addFolderToNotify(this);
		notifyFolderListeners(ConnectionEvent.OPENED);
		notifyConnectionListeners(ConnectionEvent.OPENED);
    }
	
    public boolean isOpen() 
    {
        return (openFlag);
    }
	
    /**
     * Returns every proper ancestor path, outermost first, without the path itself. For "a/b/c"
     * the work string is "a/b/c/", giving "a" and "a/b"; for "a" the result is empty.
     */
    private String[] getSubNames(String path) 
    {
		String[] arr = null;
		String str = null;
		Vector v = new Vector();
		int beginInd = 0;
		int found = -1;  
		
		path = new StringBuffer().append(path).append(getSeparator()).toString();
		found = path.indexOf(getSeparator(), beginInd);
		beginInd = found + 1;  
		str = path.substring(0, found);
		while((found=path.indexOf(getSeparator(), beginInd)) != -1) {
			v.addElement(str);
			beginInd = found + 1; 
			str = path.substring(0, found);
		}
		arr = new String[v.size()];
		v.copyInto(arr);
		return arr;
    }
	
    /**
     * Sends DELETE for the given path and fires a DELETED folder event only when the server
     * accepts it.
     */
    private boolean deleteOnlyLastFolder(String path) 
    {
		boolean deletedFlag = imap.deleteCommand(path);
		if (deletedFlag) {
			notifyFolderListeners(FolderEvent.DELETED);	
			return true;
		}
		else return false;					
    }

    /**
     * Input not wrapped in parentheses, and "()", give empty Flags. Tokens are split on backslash
     * and matched case-insensitively against the system flag names.
     */
    private Flags convertStrToFlags(String s) 
    {
		Flags f = new Flags();
		String token = null;
		StringTokenizer st = null;
		
		if (s.startsWith("(") && s.endsWith(")")) { 
			s = s.substring(1, s.length()-1);
			if (s.equals("")) return f;                             
			st = new StringTokenizer(s, "\\");
			while (st.hasMoreTokens()) {
				token = st.nextToken();
				if (token.equalsIgnoreCase("ANSWERED")) { 
					f.add(Flags.Flag.ANSWERED);
				}
				if (token.equalsIgnoreCase("DELETED")) { 
					f.add(Flags.Flag.DELETED);
				}
				if (token.equalsIgnoreCase("DRAFT")) { 
					f.add(Flags.Flag.DRAFT);
				}
				if (token.equalsIgnoreCase("FLAGGED")) { 
					f.add(Flags.Flag.FLAGGED);
				}
				if (token.equalsIgnoreCase("RECENT")) { 
					f.add(Flags.Flag.RECENT);
				}
				if (token.equalsIgnoreCase("SEEN")) { 
					f.add(Flags.Flag.SEEN);
				}
				if (token.equalsIgnoreCase("USER")) { 
					f.add(Flags.Flag.USER);
				}
			}
			return f;
		}
		return f;
    }
	
    private void checkClose() throws MessagingException 
    {
        if (isOpen()) 
            throw new JavaMailMessagingException("javamail_0021", new Object[]{fullName});
    }
	
    private void checkOpen() throws MessagingException 
    {
        if (!isOpen()) 
            throw new JavaMailMessagingException("javamail_0022", new Object[]{fullName});
    }

    /**
     * Every call goes through exists(), so it costs a LIST round trip and logs before throwing.
     */
    private void checkExist() throws MessagingException 
    {
		if (!exists()) {
			Log.logError(new StringBuffer().append(fullName).append(" folder does not exists.").toString());
			throw new JavaMailMessagingException("javamail_0023", new Object[]{fullName});
        }
    }

	/**
	 * Checks the type of this folder's parent, not the parent of name. The subscribe result is
	 * ignored, and folderType is stored on this instance even when name is an ancestor path.
	 */
	private boolean createOnlyLastFolder(int folderType, String name) throws MessagingException 
	{
        IMAP4Folder parent = (IMAP4Folder)getParent();
		
        if (parent.getType() == HOLDS_MESSAGES) {	
			String messageWithId = "Parent folder can contain only messages";
			Log.logError(messageWithId);
			throw new JavaMailMessagingException("javamail_0016", new Object[]{fullName});
		}
		
		if (!imap.createCommand(name)) return false;
		imap.subscribeCommand(name);	
        type = folderType;
		notifyFolderListeners(FolderEvent.CREATED);
	    return true;
	}
	
	/**
	 * Writes each header line with CRLF, then a blank line, then the body. A String body is used
	 * as is, and multipart parts are converted recursively and concatenated without boundaries.
	 * Other content is cast to InputStream and read byte by byte as chars. Any exception returns
	 * null.
	 */
	private String convertMimeMsgToStr(MimePart m) 
	{		
		String answer = new String("");
		String v = new String("");
		InputStream in = null;
		Object o = null;
		BodyPart bp = null;
		Multipart mp = null;
		
		try {
			
			for (Enumeration e = m.getAllHeaderLines(); e.hasMoreElements(); ) {
				answer = new StringBuffer().append(answer).append(
						(String)e.nextElement()).append("\r\n").toString();
			}		
			answer = new StringBuffer().append(answer).append("\r\n").toString();
			
			o = ((Part)m).getContent();
			if (o instanceof String) {
				v = (String)o;
			}
			else if (o instanceof Multipart) {
				mp = (Multipart)o;
				int count = mp.getCount(); 
				for (int i=0; i<count; i++) {					
					bp = mp.getBodyPart(i);
					v = new StringBuffer().append(v).append(convertMimeMsgToStr((MimePart)bp)).toString();
				}
			}
			else {
				in = (InputStream)o;
				int read;
				while ((read=in.read()) != -1) {
					v = new StringBuffer().append(v).append((char)read).toString();
				}
			}
		}
		catch (Exception e) {
			return null;
		}
		
		return new StringBuffer().append(answer).append(v).toString();
	}
	
	
	/**
	 * During a FETCH, each response adds its length to fetchedForNow until fetchHowMany is
	 * reached; the next response only clears the flag and is not examined. For a literal {120},
	 * responses of 80 and 50 characters bring the count to 130, and the third response ends the
	 * fetch.
	 */
	public synchronized void notifyFolder(IMAP4Response resp) throws MessagingException 
	{
		if (isFETCH()) {
			if (getFetchedForNow() < getFetchHowMany()) {
				setFetchedForNow(getFetchedForNow() + resp.toString().length());	
			}	
			else {
				setFETCH(false);
			}
			return;
		}
		
		String command = resp.getResponseCommand();
		int number = resp.getResponseNumber(); 
		
		if (command.equals("FETCH")) {			
			setFETCH(true);
			// The literal size is the number between braces; without braces fetchHowMany keeps its
			// previous value.
			int i = resp.toString().indexOf("{");
			if (i > -1) {
				int j = resp.toString().indexOf("}", i);
				String messageSize = resp.toString().substring(i+1, j);
				setFetchHowMany(new Integer(messageSize).intValue());
			}
			setFetchedForNow(0);
			return;
		}	
		
		if (command.equals("EXISTS")) {			
			IMAP4Message[] msgs = null;
			
			// Only growth is handled: a count at or below msgCount is ignored. The extra messages
			// are appended to the cache and announced together.
			if (number <= -1) return;
			if (number <= msgCount) return;
			
			int count = number - msgCount;
			msgCount = number;
			msgs = new IMAP4Message[count];
			for (int i=0; i<count; i++) {
				msgs[i] = new IMAP4Message(this, msgCount++, imap);
				messagesInFolder.add(msgs[i]);
			}
			notifyMessageAddedListeners(msgs);
		}		
		else if (command.equals("FLAGS")) {
			// parseFlags returns null when no system flag is recognised, so applicableFlags can
			// become null.
			applicableFlags = parseFlags(resp.getMessage());			
		}		
		else if (command.equals("RECENT")) {
			if (getNewMessageCount() != number)
				newMsgCount = number;			
		}		
		else if (command.equals("EXPUNGE")) {
			IMAP4Message m = null;
			Message[] msgs = null;
			
			// Removing index number-1 shifts later slots down by one, which keeps slot i matched
			// to message number i+1 after the server renumbers.
			if (number != -1) {				
				m = (IMAP4Message)messagesInFolder.remove(number-1);
				msgs = new Message[]{m};
				notifyMessageRemovedListeners(true, msgs);
			}
		}
		
		// Checked after any command branch, so a BYE closes an open folder and fires a connection
		// CLOSED event.
		if (resp.isBYE()) {
			if (isOpen()) {
				close(false);	
			}
			notifyConnectionListeners(ConnectionEvent.CLOSED);
		}
	}
	
	/**
	 * Any "()" in the text gives empty Flags. Otherwise the text is split on backslash and
	 * parentheses, and tokens are trimmed and matched case-insensitively. For "(\Seen \Answered)",
	 * tokens "Seen" and "Answered" give SEEN and ANSWERED; if no token is recognised, the result
	 * is null.
	 */
	private Flags parseFlags(String flags)
	{
		Flags f = new Flags();
		boolean found = false;
		
		if (flags.indexOf("()") > -1) {
			return f;
		}
		StringTokenizer st = new StringTokenizer(flags, "\\()");
		String str = null;
		while (st.hasMoreTokens()) {
			str = st.nextToken().trim();
			if (str.equalsIgnoreCase("DELETED")) {
				f.add(Flags.Flag.DELETED);
				found = true;
				continue;
			}
			if (str.equalsIgnoreCase("ANSWERED")) {
				f.add(Flags.Flag.ANSWERED);
				found = true;
				continue;
			}
			if (str.equalsIgnoreCase("DRAFT")) {
				f.add(Flags.Flag.DRAFT);
				found = true;
				continue;
			}
			if (str.equalsIgnoreCase("FLAGGED")) {
				f.add(Flags.Flag.FLAGGED);
				found = true;
				continue;
			}
			if (str.equalsIgnoreCase("RECENT")) {
				f.add(Flags.Flag.RECENT);
				found = true;
				continue;
			}
			if (str.equalsIgnoreCase("USER")) {
				f.add(Flags.Flag.USER);
				found = true;
				continue;
			}
			if (str.equalsIgnoreCase("SEEN")) {
				f.add(Flags.Flag.SEEN);
				found = true;
				continue;
			}
		}
		return found ? f : null;	 
	}
	
	/**
	 * @return the number of recent messages last reported by the server.
	 */
	public int getNewMessageCount() {
		return newMsgCount;
	}
	
	private void setFETCH(boolean isFetching) {
		fetchInProgress = isFetching;
	}
	
	private boolean isFETCH() {
		return fetchInProgress;
	}
	
	private void setFetchHowMany(int howMany) {
		fetchHowMany = howMany;
	}
	
	private void setFetchedForNow(int forNow) {
		fetchedForNow = forNow;
	}
	
	private int getFetchHowMany() {
		return fetchHowMany;
	}
	
	private int getFetchedForNow() {
		return fetchedForNow;
	}
}
