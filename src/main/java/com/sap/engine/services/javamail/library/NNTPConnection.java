package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

import javax.mail.MessagingException;

/**
 * Class which manage all NNTP commands issued by the client side.
 */
public class NNTPConnection {
	
	public static ApplicationServiceContext sc = null;
	
	// default port for NNTP protocol
	private static final int NNTP_PORT = 119;
	
	private DataInputStream 	dataReceive = null;
	private OutputStream 		dataSend 	= null; 
	private Socket 				nntpSocket 	= null;
	
	/**
	 * Public constructor using ApplicationServiceContext.
	 * 
	 * @param sc - service context
	 */
	public NNTPConnection(ApplicationServiceContext sc) {
		// The context is held in a static field, so only the first constructed instance sets it;
		// later instances share that value and their argument is ignored.
		if (this.sc == null) {
			this.sc = sc; 
		}
	}
	
	/**
	 * Connects to the NNTP server. 
	 * 
	 * @param nntpHost server name
	 * @return success or not
	 */
	public boolean connect(String nntpHost) {
		 try {
	     	// NNTP_PORT is always used; there is no way to pick another port for this connection.
	     	nntpSocket = new Socket(nntpHost, NNTP_PORT);
	     	dataSend = nntpSocket.getOutputStream();
	     	dataReceive = new DataInputStream(nntpSocket.getInputStream());
         } catch (IOException ioe) {
        	 ByteArrayOutputStream ostr = new ByteArrayOutputStream();
        	 ioe.printStackTrace(new PrintStream(ostr));
        	 Log.logError("Cannot connect to NNTP host" + nntpHost + ". Exception is\n" +
        			 	ostr.toString());
        	 // A failed connect leaves the streams null, so any command method called afterwards
        	 // fails on dataSend before anything is sent.
        	 return false;
         }
		 Log.logDebug("Connecting to NNTP host"+nntpHost+" succesfully");
		 return true;
	}
	
	/**
	 * Closes all communication streams established when connected to the store.
	 */
	public void close() {
		try{
			// Streams are closed before the socket; an IOException from one close skips the closes
			// after it and is only logged.
			if (dataReceive != null) {
				dataReceive.close();
			}
			if(dataSend != null) {
				dataSend.close();
			}
			if (nntpSocket != null) {
				nntpSocket.close();
			}
			Log.logDebug("Succesfully closeing connecting to NNTP server");
		} catch (IOException ioe) {
			Log.logError(ioe, "Error closeing connecting to NNTP server.");
		}
	}
	
	/**
	 * Wrapps over NNTP command LIST which returns list 
	 * of all available groups from NNTP server.   
	 * 
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[] listCommand() throws MessagingException {
		String[] res = null, res0 = null;
		String	s = null;
		try {
			dataSend.write("list\r\n".getBytes());
			dataSend.flush();
			// Only the status line is read first, because the text block follows only after a 215
			// reply.
			s = getReply(false)[0];
			// On any other code the status line is returned alone as a one-element array, so
			// callers check the code of element 0 rather than the length.
			if (getReplyCode(s) != 215) {
				res = new String[1];
				res[0] = s;
				return res;
			}
			// The text lines, including the terminating ".\r\n" line, follow the status line; for
			// a reply of status plus 3 groups plus terminator, res has 5 elements.
			res0 = getReply(true);
			res = new String[res0.length + 1];
			res[0] = s;
			System.arraycopy(res0, 0, res, 1, res0.length);
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"LIST", "NNTP"}, ioe);
		}
		Log.logDebug("Succesfully executes LIST command from NNTP server");
		return res;
	}
	
	/**
	 * Wrapps over NNTP command GROUP which returns information 
	 * about particular group
	 * 
	 * @param sArg
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[]	groupCommand(String sArg) throws MessagingException {
		String[] answer = null;
		try {
			dataSend.write(("group " + sArg + "\r\n").getBytes());
			dataSend.flush();
			answer = getReply(false);
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"GROUP", "NNTP"}, ioe);
		}
		Log.logDebug("Succesfully executes GROUP command from NNTP server");
		return answer;
	}
	
	/**
	 * Wrapps over NNTP command NEXT which gets the message 
	 * after the opened one
	 * 
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[] nextCommand() throws MessagingException {
		try {
			dataSend.write("next\r\n".getBytes());
			dataSend.flush();
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"NEXT", "NNTP"}, ioe);
		}
		Log.logDebug("Succesfully executes NEXT command from NNTP server");
		// The reply is read outside the try block, so a read failure surfaces from getReply rather
		// than as a NEXT error.
		return getReply(false);
	}
	
	/**
	 * Wrapps over NNTP command ARTICLE which gets the article 
	 * with the specified nr or with the specified message id
	 * 
	 * @param sArg
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[] articleCommand(String sArg) throws MessagingException {
		String	s = null;
		String[]res = null, res0 = null;
		try {
			dataSend.write(("article " + sArg + "\r\n").getBytes());
			dataSend.flush();
			s = getReply(false)[0];
			// The result layout matches listCommand: element 0 is the status line, then the text
			// lines ending with the terminator line.
			if (getReplyCode(s) != 220) {
				res = new String[1];
				res[0] = s;
				return res;
			}
			res0 = getReply(true);
			res = new String[res0.length + 1];
			res[0] = s;
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"ARTICLE", "NNTP"}, ioe);
		}
		// The copy runs after the try block; it is reached only when the reply code was 220 and
		// res0 was filled.
		System.arraycopy(res0, 0, res, 1, res0.length);
		Log.logDebug("Succesfully executes ARTICLE command from NNTP server");
		return res;
	}
	
	/**
	 * Wrapps over NNTP command HEAD which gets the header of
	 * the article with the specified nr or with the specified 
	 * message id 
	 * 
	 * @param sArg
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[] headCommand(String sArg) throws MessagingException {
		String	s = null;
		String[]res = null, res0 = null;
		try {
			dataSend.write(("head " + sArg + "\r\n").getBytes());
			dataSend.flush();
			s = getReply(false)[0];
			if (getReplyCode(s) != 221) {
				res = new String[1];
				res[0] = s;
				return res;
			}
			res0 = getReply(true);
			res = new String[res0.length + 1];
			res[0] = s;
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"HEAD", "NNTP"}, ioe);
		}
		System.arraycopy(res0, 0, res, 1, res0.length);
		Log.logDebug("Succesfully executes HEAD command from NNTP server");
		return res;
	}
	
	/**
	 * Wrapps over NNTP command BODY which gets the body of
	 * the article with the specified nr or with the specified
	 * message id
	 * 
	 * @param sArg
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[] bodyCommand(String sArg) throws MessagingException {
		String	s = null;
		String[]res = null, res0 = null;
		try {
			dataSend.write(("body " + sArg + "\r\n").getBytes());
			dataSend.flush();
			s = getReply(false)[0];
			if (getReplyCode(s) != 222) {
				res = new String[1];
				res[0] = s;
				return res;
			}
			res0 = getReply(true);
			res = new String[res0.length + 1];
			res[0] = s;
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"BODY", "NNTP"}, ioe);
		}		
		System.arraycopy(res0, 0, res, 1, res0.length);
		Log.logDebug("Succesfully executes BODY command from NNTP server");
		return res;
	}
	
	/**
	 * Wrapps over NNTP command POST which post new article
	 * 
	 * @param text
	 * @return server resposne
	 * @throws MessagingException
	 */
	public String[]	postCommand(String[] text) throws MessagingException {
		String 	res[] = null;
		try {
			dataSend.write("post\r\n".getBytes());
			dataSend.flush();
			res = getReply(false);
			// The article text is sent only after the 340 go-ahead; any other first reply is
			// returned as is.
			if (getReplyCode(res[0]) != 340) {
				return res;
			}
			for (int i = 0; i < text.length; i++) {
				// Lines starting with "." get another "." prepended so the server does not take
				// them as the terminator; getReply removes such a dot when reading.
				if (text[i].startsWith(".")) {
					dataSend.write(("." + text[i] + "\r\n").getBytes());
				} else {
					dataSend.write((text[i] + "\r\n").getBytes());
				}
				dataSend.flush();
			}
			// The lone "." line ends the article text; the final reply to POST is read after it.
			dataSend.write(".\r\n".getBytes());
			dataSend.flush();
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
					 new Object[] {"POST", "NNTP"}, ioe);
		}
		Log.logDebug("Succesfully executes POST command to NNTP server");
		return getReply(false);
	}
	
	/**
	 * Sends the NNTP command QUIT to the server.
	 * 
	 * @return server response, or null if sending or reading failed
	 */
	public String[] quitCommand(){
		String[] str;
		try {
			dataSend.write("quit\r\n".getBytes());
			dataSend.flush();
			str = getReply(false);
		} catch (Exception e) {
			return null;
		}
		return str;
	}
	
	/**
	 * Executes ARTICLE, HEAD or BODY and joins the returned text lines,
	 * without the status line and the terminating line.
	 * 
	 * @param sMessageID
	 * @param sCommand "article", "head" or "body"
	 * @return joined text, or null for an unknown command or a failed reply
	 * @throws MessagingException
	 */
	public String getArticle(String sMessageID, String sCommand)
                                      throws MessagingException {
		String[] res = null;
		String sRes = null;
		if (sCommand.equals("article")) {
			res = articleCommand(sMessageID);
		} else if (sCommand.equals("head")) {
			res = headCommand(sMessageID);
		} else if (sCommand.equals("body")) {
			res = bodyCommand(sMessageID);
		} else {
			return null;
		}
		// A one-element result means the status line was not a success code.
		if (res.length < 2) {
			return null;
		}
		sRes = "";
		// The loop skips element 0, the status line, and the last element, the terminator; each
		// line keeps its own line ending, so the joined text keeps the line breaks.
		for (int i = 1 ; i < res.length - 1; i++) {
			sRes += res[i];
		}
		return sRes;
	}

	/**
	 * Splits the article into CRLF separated lines and posts it.
	 * 
	 * @param sArticle
	 * @return true if the server answered with code 240
	 * @throws MessagingException
	 */
	public boolean postArticle(String sArticle) throws MessagingException {
		Vector vec = new Vector();
		String[] text = null;
		int iCRLF = -1;
		// Only CRLF splits lines; a bare LF stays inside a line and is sent as is.
		while ((iCRLF = sArticle.indexOf("\r\n")) >= 0) {
			vec.addElement(sArticle.substring(0, iCRLF));
			sArticle = sArticle.substring(iCRLF + 2);
		}
		// A trailing CRLF adds no empty last line, but inner empty lines, such as the header/body
		// separator, are kept.
		if (sArticle.length() != 0) {
			vec.addElement(sArticle);
		}
		vec.copyInto(text = new String[vec.size()]);
		// Only 240 counts as success; a refused POST, any other status, returns false.
		return getReplyCode(postCommand(text)[0]) == 240;
	}
	
	 /**
	 * Returns code which returns from the Server as
	 * response to the POST, GROUP, NEXT, ARTICLE
	 * and other commands.
	 * 
	 * @param sReply
	 * @return
	 */
	public int getReplyCode(String sReply) {
		// Codes are the first three characters; a short or non-numeric reply yields -1, which
		// matches no success code.
		if (sReply.length() < 3) {
			return -1;
		}
		try {
			return Integer.valueOf(sReply.substring(0, 3)).intValue();
		} catch (NumberFormatException nfe) {
			return -1;
		}
	}
	
	/**
	 * Returns the answer from the Server as a String array.
	 * If a single-line reply is expected - parameter <i>isMultiple</i>
	 * should be <b>false</b>, and, respectively in the case of
	 * multi-line response - <b>true</b>; 
	 * 
	 * @param isMultiple
	 * @return response array
	 * @throws MessagingException
	 */
	public String[] getReply(boolean isMultiple) throws MessagingException {
		Vector 	v = new Vector();
		String	s = null;
		String[]res = null;
		do {
			s = readString();
			if (s == null) {
				throw new JavaMailMessagingException("javamail_0017", 
								 new Object[] {"reading", "NNTP"});
			}
			// A line starting with ".." had a dot added by the sender, so one dot is stripped; the
			// terminator ".\r\n" is stored unchanged.
			if (s.startsWith("..")) {
				v.addElement(s.substring(1));
			} else {
				v.addElement(s);
			}
		} while (isMultiple && !s.equals(".\r\n"));
		v.copyInto(res = new String[v.size()]);
		return res;
	}
	
	/**
	 * Help method for the <i>getReply</i> method.
	 * 
	 * @return particular reply line including the terminating line feed,
	 *         or null if the stream ended before a line feed
	 * @throws MessagingException
	 */
	private String readString() throws MessagingException {
		int    inbyte = 0;
		String res 	  = "";
		try {
			// Bytes are read one at a time and cast to char, so each byte becomes one character
			// with no charset decoding; a CR stays in the line.
			while (((inbyte = dataReceive.read()) != 10) && (inbyte != -1)) {
				res += (char) inbyte;
			}
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", 
								 new Object[] {"reading", "NNTP"});
		}
		if (inbyte == '\n') {
			return res + "\n";
		}
		// End of stream before a line feed drops any partial line and returns null, which getReply
		// reports as a read error.
		return null;
	}
}
