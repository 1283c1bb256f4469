package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeMessage;

/**
 * Represents one news article read over NNTP.
 */
public class NNTPMessage extends MimeMessage {

    /**
     * Header size in bytes; -1 until headers are loaded.
     */
    public int hdrSize = -1;

    // NNTP connection
    private NNTPConnection nntp = null;

    /**
     * Text of the last fetched article; empty until getContentStream fetches it.
     */
    private String msgStr = new String("");

    /**
     * Constructor for the message object.
     * It is used only from ther newsreader folder.
     *
     * @param folder
     * @param msgNr
     * @param nntp
     */
    public NNTPMessage(NNTPFolder folder, int msgNr, NNTPConnection nntp)
            throws MessagingException {
        super(folder,msgNr);
        this.nntp = nntp;
    }

    /**
     * Get the flags for this message. Not suported
     * for this kind of messages.
     *
     * @return flags for this message
     */
    public Flags getFlags() {
        return null;
    }

    /**
     * Returns if this Message has this flag set. Not suported
     * for this kind of messages, <i>isSet</i> always throws exception.
     *
     * @param flag
     * @return          never returns normally
     * @throws  MessagingException
     */
    public synchronized boolean isSet(Flags.Flag flag) throws MessagingException {
        throw new JavaMailMessagingException("javamail_0028");
    }

    /**
     * Set the specified flags on this Message. Not suported
     * for this kind of messages <i>setFlags</i> throw exception
     *
     * @param flags           Flags to be set
     * @param set             the flags are set if true; reset if false
     * @exception MessagingException
     */
    public void setFlags(Flags flags, boolean set) throws MessagingException {
        throw new JavaMailMessagingException("javamail_0029");
    }

    /**
     * Returns whole article as a string.
     *
     * @return whole article as a string.
     * @throws IOException
     * @throws MessagingException
     */
    public Object getContent() throws IOException, MessagingException {
        InputStream in = null;
	    byte[] buffer  = new byte[512];
	    int     i      = 0;
	    String res = new String("");
	    in = getContentStream();
	    while ((i = in.read(buffer, 0, 512)) != -1) {
	        // Each chunk is decoded separately with the default charset, so a multi-byte character
	        // split across 512-byte reads may decode wrongly.
	        res = res + new String(buffer, 0, i);
	    }
	    return res;
    }

    /**
     * Gets the header of the message.
     *
     * @param name
     * @return message header
     * @throws MessagingException
     */
    public String[] getHeader(String name) throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getHeader(name);
    }

    /**
     * Get the header in the message.
     *
     * @param name
     * @param delimiter
     * @return header in the message
     */
    public String getHeader(String name, String delimiter) throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getHeader(name,delimiter);
    }

    /**
     * Get all the headers for this message. Note that certain
     * headers may be encoded as per RFC 2047
     * if they contain non US-ASCII characters and these should be
     * decoded.
     *
     * @return Enumeration of Header objects
     * @exception MessagingException
     */
    public Enumeration getAllHeaders() throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getAllHeaders();
    }

    /**
     * Get matching headers from this message.
     *
     * @param names
     * @return matching headers from this message
     */
    public Enumeration getMatchingHeaders(String[] names)
            throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getMatchingHeaders(names);
    }

    /**
     * Get non matching headers from this message.
     *
     * @param names
     * @return non matching headers from this message
     */
    public Enumeration getNonMatchingHeaders(String[] names)
            throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getNonMatchingHeaders(names);
    }

    /**
     * Get all the headers lines for this message.
     *
     * @return Enumeration of header lines
     */
    public Enumeration getAllHeaderLines() throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getAllHeaderLines();
    }

    /**
     * Get matching headers lines for this message.
     *
     * @param names
     * @return matching headers lines for this message.
     */
    public Enumeration getMatchingHeaderLines(String[] names)
            throws MessagingException {
        if (headers == null) {
            loadHeaders();
        }
        return headers.getMatchingHeaderLines(names);
    }

    /**
     * Get lines for this message which do not match
     * the headers in the array.
     *
     * @param names
     * @return non matching headers lines for this message
     */
    public Enumeration getNonMatchingHeaderLines(String[] names)
            throws MessagingException {
        if (headers == null) {
            //This method set the size of the headers
            loadHeaders();
        }
        return headers.getNonMatchingHeaderLines(names);
    }

    /**
     * Load the headers for this object.
     *
     * @exception MessagingException
     */
    protected void loadHeaders() throws MessagingException {
        ByteArrayInputStream headerStream = null;
        InputStream contentStream = null;
        byte[] headerBytes = null;
        try {
            synchronized (this) {
                // Checked again under the lock so only one thread parses the headers.
                if (headers != null) {
                    //The headers were processed from another concurrent thread.
                    return;
                }
                // The first call has an empty msgStr; the header text is found only after
                // getContentStream has filled msgStr.
                headerBytes = getHeaderFromMsg(msgStr);
                if (headerBytes == null) {
                    contentStream = getContentStream();
                    contentStream.close();
                }
                // headerBytes is taken before the fetch above and is not computed again after it.
                headerStream = new ByteArrayInputStream(headerBytes);

                headers = new InternetHeaders(headerStream);
                hdrSize = headerBytes.length;
            }
        } catch(IOException ioe) {
            throw new JavaMailMessagingException("javamail_0024", ioe);
        }
        return;
    }

    /**
     * Get ContentStream for message
     * throws MessagingException
     * returns InputStream
     */
    protected InputStream getContentStream() throws MessagingException {
        ByteArrayInputStream headerStream = null;
        ByteArrayInputStream contentStream = null;
        ByteArrayInputStream result = null;
        String[] reply = null;
        byte b = 0;
        int i = 0, j = 0;

        synchronized (this) {
            if (this.content == null) {
                msgStr = "";
                String temp;
                // The article is fetched by its number in the group, not by message id.
                reply = nntp.articleCommand(String.valueOf(this.msgnum));
                if(nntp.getReplyCode(reply[0]) != 220) {
                    throw new JavaMailMessagingException("javamail_0025");
                }
                // Every line after the status line is joined, without the terminating "." line,
                // and line endings are kept.
                for(i = 1; i < reply.length - 1; i++) {
                    temp = reply[i];
                    msgStr += temp;
                }
                this.content = msgStr.getBytes();
            }
            if(this.content == null) {
                this.expunged = true;
                throw new JavaMailMessagingException("javamail_0000");
            }
            if(this.headers == null) {
                headerStream = new ByteArrayInputStream(this.content);
                this.headers = new InternetHeaders(headerStream);
                // InternetHeaders reads up to the blank line, so the bytes it consumed give the
                // header size and the stream is left at the body.
                this.hdrSize = this.content.length - headerStream.available();
                result = headerStream;
            } else {
                //Compute the size of the header
                i = 0;

                // Skips line by line until an empty line; j counts the non-CR characters of the
                // current line, so j == 0 marks the blank line that ends the headers.
                do { //is this the end of the headers? - Are there two line breaks in a row?
                    j = 0;
                    for ( ; i < this.content.length; ) {
                        b = this.content[i++];
                        if (b == '\n')
                            break;//header ended with \n
                        if (b != '\r') {
                            j++;
                            continue;
                        }//b = \r
                        // CRLF is taken as one line ending, so "\r\n\r\n" ends the headers as well
                        // as "\n\n".
                        if ((i < this.content.length) && (this.content[i] == '\n')) {
                            ++i;
                        }
                        break;//header ended with \r or \r\n
                    }
                } while ((i < this.content.length) && (j != 0));
                // hdrSize is the offset just past the blank line, so the returned stream holds
                // only the body.
                this.hdrSize = i;

                contentStream = new ByteArrayInputStream(this.content, this.hdrSize, this.content.length - this.hdrSize);
                return contentStream;
            }
            return result;
        }
    }

    /**
     * Extracts the header part of the message text, up to the
     * first empty line.
     *
     * @param msgStr
     * @return header bytes
     */
    private byte[] getHeaderFromMsg(String msgStr) {
        int crlfIndex = msgStr.indexOf("\r\n\r\n");
        int lfIndex = msgStr.indexOf("\n\n");
        // The CRLF form wins when present; a result of 0 or -1 leaves the LF position, and -1 from
        // both makes substring throw.
        if (crlfIndex > 0) {
            lfIndex = crlfIndex;
        }
        return msgStr.substring(0, lfIndex).getBytes();
    }
}
