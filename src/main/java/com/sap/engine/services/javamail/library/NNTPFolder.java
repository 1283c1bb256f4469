package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.util.StringTokenizer;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Represents a newsgroup on the server specified by the NNTPStore.
 */
public class NNTPFolder extends Folder{

    private int type = HOLDS_MESSAGES;

    private NNTPDefaultFolder parent = null;

    private NNTPConnection nntp = null;

    private String fullName = new String("");

    private boolean openFlag = false;

    /**
     * Count and range are set from the GROUP reply in open(); -1 means unknown.
     */
    private int msgCount = -1;
    private int firstNum = 0;
    private int lastNum  = 0;
    /**
     * Zero means no article has been fetched yet by getNextMessage.
     */
    private int currentNum  = 0;

    public NNTPFolder(NNTPStore store, String name){
        super(store);
        try{
            // parent is always null after construction and is set lazily by exists().
            parent = null;
            if(nntp == null) {
                nntp = store.getConnection();
            }
        }
        catch (MessagingException e){
            Log.logError(e, "Error getting connection.");
        }
        fullName = name;
        // Mode -1 marks the folder as closed until open() sets it.
        this.mode = -1;
    }

    /**
     * Append the specified messages to this folder. NNTPFolder
     * does not support this fonction. Throw exception.
     *
     * @param msgs
     */
    public void appendMessages(Message msgs[]) throws MessagingException {
        throw new JavaMailMessagingException("javamail_0003", new Object[] {fullName});
    }

    /**
     * Close this folder. Resets the folder name and marks
     * the folder as closed.
     *
     * @param expunge
     */
    public void close(boolean expunge) throws MessagingException {
        checkExists();
        checkOpen();
        // Closing clears the name, so a later exists() check on this object looks for an empty
        // name.
        fullName = new String("");
        this.mode = -1;
        openFlag = false;
        // The value 3 is passed straight to notifyFolderListeners.
        notifyFolderListeners(3);
    }

    /**
     * Create this folder.
     *
     * @param type
     */
    public boolean create(int type) throws MessagingException {
        //  Folders in Newsreader don't have create methods
        return false;
    }

    /**
     * Check for the existence of this folder.
     *
     * @return true if Folder exists
     */
    public boolean exists() throws MessagingException {
        String name = getFullName();

        Folder[] fols = null;

        if(parent == null){
            // Each folder creates its own default folder, and so its own LIST cache, the first
            // time it checks existence.
            parent = (NNTPDefaultFolder) getParent();
        }
        fols = parent.list("");

        if(fols.length == 0){
            return false;
        }else{
            for(int i=0; i < fols.length; i++){
                // Group names are compared without regard to case.
                if(fols[i].getFullName().equalsIgnoreCase(name)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Remove all messages marked DELETED from this folder.
     * This function is not supported by the NNTPFolder, throws Exception.
     *
     * @return        list of Messages actually deleted
     */
    public Message[] expunge() throws MessagingException {
        throw new JavaMailMessagingException("javamail_0006", new Object[] {fullName});
    }

    /**
     * Get the newsgroup folder with the given name.
     *
     * @param name
     * @return          the folder
     */
    public Folder getFolder(String name) {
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
        NNTPMessage m = null;
        checkExists();
        checkOpen();
        // Message number 0 means fetching the next article in order, not an article number.
        if (msgnum == 0) {
            return getNextMessage();
        }
        // Numbers outside the range from the GROUP reply are refused without asking the server.
        if ((msgnum < firstNum) || (msgnum > lastNum)) {
            throw new JavaMailMessagingException("javamail_0027", new Object[] {msgnum + ""});
        }
        if (nntp == null) {
            nntp = ((NNTPStore) this.store).getConnection();
        }
        m = new NNTPMessage(this, msgnum, nntp);
        // The article is fetched at once, so a missing article fails here rather than on first use
        // of the message.
        m.getContentStream();
        return m;
    }

    /**
     * Get the total number of messages in this folder.
     *
     * @return        number of messages
     */
    public int getMessageCount() throws MessagingException {
        checkExists();
        if (!isOpen()) {
            return -1;
        } else {
            return msgCount;
        }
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
        if(parent != null){
            return parent;
        } else {
            return new NNTPDefaultFolder((NNTPStore) this.store);
        }
    }

    /**
     * Get the permanent flags for this folder.
     *
     * @return        the permanent Flags
     */
    public Flags getPermanentFlags() {
        //  NNTP does not support permanent flags.
        return null;
    }

    /**
     * Get the separator character.
     *
     * @return separator char
     */
    public char getSeparator() {
        //  For the NNTP connection, the separator between the folders is blank.
        return ' ';
    }

    /**
     * Return the type of this folder.
     *
     * @return              the type of folder
     * @throws              MessagingException
     */
    public int getType() throws MessagingException{
        checkExists();
        return type;
    }

    /**
     * Check if a folder has new messages. Not supported,
     * always returns false.
     *
     * @return  false
     * @throws  MessagingException
     */
    public boolean hasNewMessages() throws MessagingException {
        return false;
    }

    /**
     * Delete this folder. The NNTPFolder does not support this fonction,
     * always returns false.
     *
     * @param recurse  recurse on subfolders
     * @return         false
     * @throws         MessagingException
     */
    public boolean delete(boolean recurse) throws MessagingException {
        return false;
    }

    /**
     * Get list of subscribed folders => not supported by NNTP
     * returns new Folder[0]
     * @param pattern
     * @return list of subscribed folders
     * @throws MessagingException
     */
    public Folder[] list(String pattern) throws MessagingException {
        return new Folder[0];
    }

    /**
     * Rename this folder. Not supported by this
     * folder - always returns false.
     *
     * @param f  the new Folder
     * @return   false
     * @throws   MessagingException
     */
    public boolean renameTo(Folder f) throws MessagingException{
        return false;
    }

    /**
     * Opens the folder: selects the newsgroup with the GROUP command
     * and reads the article count and the first and last article numbers.
     *
     * @param mode
     */
    public void open(int mode) throws MessagingException {
		StringTokenizer st = null;
		String[] s = null, arr = null;
        checkExists();
        checkClose();
        s = nntp.groupCommand(getFullName());
        // Only a 211 reply selects the group; its text is status, count, first, last and the name,
        // for example "211 3000 3000234 3002322 misc.test".
        if(!s[0].startsWith("211")) {
            throw new JavaMailMessagingException("javamail_0017", new Object[]{ "GROUP", "NNTP"});
        }
		st = new StringTokenizer(s[0], " ");
		arr = new String[st.countTokens()];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = st.nextToken();
		}
		// Tokens 1 to 3 are the count, the first and the last article numbers; a shorter reply
		// throws an array index error.
		msgCount = Integer.parseInt(arr[1]);
		firstNum = Integer.parseInt(arr[2]);
		lastNum  = Integer.parseInt(arr[3]);
        this.mode = mode;
        openFlag = true;
    }

    /**
     * Check if the folder is opened.
     *
     * @return  true if the folder is opened
     */
    public boolean isOpen(){
        return openFlag;
    }

    /**
     * Get count of the new messages. Not supported - returns 0.
     *
     * @return number of the new messages
     */
    public int getNewMessageCount(){
        return 0;
    }

    private void checkOpen() throws MessagingException {
	    if (!isOpen()) {
	        throw new JavaMailMessagingException("javamail_0022", new Object[] {fullName});
	    }
    }

    private void checkClose() throws MessagingException {
	    if (isOpen()) {
	        throw new JavaMailMessagingException("javamail_0021", new Object[] {fullName});
	    }
    }

    private void checkExists() throws MessagingException {
        if (!exists()) {
            throw new JavaMailMessagingException("javamail_0023", new Object[] {fullName});
        }
    }

    private Message getNextMessage() {
        Message answer = null;
        String s[] = null;
        try {
            if(nntp == null) {
                nntp = ((NNTPStore) this.store).getConnection();
            }
            if (currentNum == 0) {
                // An empty group reports first article 0, so there is nothing to read.
                if (firstNum == 0) {
                    return null;
                }
                currentNum = firstNum;
                // The first call starts at the lowest article number from the GROUP reply.
                answer = getMessage(currentNum);
            } else {
	            // Once the last article number is reached no more articles are returned.
	            if (currentNum >= lastNum) {
	                return null;
	            }
                s = nntp.nextCommand();
                // The article number is the text from position 4 to the next blank, after the
                // 3-digit code and a blank: "223 3000237 <id>" gives 3000237.
                currentNum = Integer.parseInt(s[0].substring(4,s[0].indexOf(' ', 4)));
                answer = getMessage(currentNum);
            }
        } catch (Exception e) {
            return null;
        }
        return answer;
    }
}
