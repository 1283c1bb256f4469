/*
 * Speaks IMAP4 to a mail server over a plain socket. connect opens the socket, wraps its streams
 * as a text writer and reader and a byte writer, logs in and reads the server capabilities, after
 * which the command methods may be used. Each command goes through one of the two synchronized
 * sendCommand methods, which tag it with "ps" plus a running counter, write it, and read reply
 * lines until the tagged completion line or a "+" continuation line. The lines are wrapped as
 * IMAP4Response objects and handed as one batch to the store's notifyFolders. The command wrappers
 * catch MessagingException, log it and return false or null, and APPEND runs in two steps: a
 * tagged text command asking for a continuation, then untagged literal bytes sent through the byte
 * variant, which reuses the last tag.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;

public class IMAP4Connection {

	/** Application Service Context instance */
	public static ApplicationServiceContext sc = null;

	/** Default unsecured port for IMAP4 service*/
	private static final int IMAP4_PORT = 143;

	/** Socket */
	private Socket imap4Socket = null;

	/** Data received - Reader and Writer */
	private BufferedReader dataReceived = null;
	private DataInputStream bdataReceived = null;
	/**
	 * Text writer for tagged commands; it is flushed after each command, so bytes later written
	 * through bdataSend follow it in order on the shared socket stream.
	 */
	private BufferedWriter dataSend = null;
	/**
	 * Byte writer on the same socket output stream, used by the byte-array sendCommand for APPEND
	 * literal data.
	 */
	private DataOutputStream bdataSend = null;

	/**
	 * Next tag number; each tagged command takes the current value and increments it, so tags run
	 * ps1000, ps1001 and so on for the life of the instance.
	 */
	private int commandNum = 1000;
	private char cQuotes = '"';
	private String tmpTag = null;
	/**
	 * Tag of the most recent tagged command; the untagged byte sendCommand reuses it to recognize
	 * the completion line of the command whose literal it is sending.
	 */
	private String lastTag = null;
	/**
	 * Response batch of the latest call, overwritten by every sendCommand, including the synthetic
	 * BYE and NO pair built when a write fails.
	 */
	private IMAP4Response[] response = null;
	private String tmpCommand = "";

	/**
	 * Message text of the CAPABILITY response, filled by capabilityCommand after login; null until
	 * then.
	 */
	protected String capabilities;
	private IMAP4Store store = null;

	/** Checks if there is a connection to the specified user store */
	private boolean connectionStatus = false;
	/** Checks if debug is on */
	private boolean isDebuged = false;

	/**
	 * store is always set here, since the instance field starts null; it must not be null, because
	 * every completed sendCommand calls store.notifyFolders.
	 */
	public IMAP4Connection(ApplicationServiceContext sc, IMAP4Store store) {
		if (this.sc == null)
			this.sc = sc;
		if (this.store == null)
			this.store = store;
	}

	/**
	 * Sends one text command line and returns every reply line read up to and including its
	 * completion line; the last element is the tagged status line or a "+" continuation, which
	 * callers test with isOK and similar.
	 */
	public synchronized IMAP4Response[] sendCommand(String commandWithArgs) throws MessagingException {
		String errorMessage;
		String logCommand = "";
		try {
			tmpTag = "ps" + new Integer(commandNum++).toString();
			lastTag = tmpTag;
			tmpCommand = tmpTag + " " + commandWithArgs;
			// the LOGIN arguments carry the password and are kept out of the log
			logCommand = (commandWithArgs != null && commandWithArgs.startsWith("LOGIN ")) ? tmpTag + " LOGIN" : tmpCommand;

			Vector currentResponse = new Vector();
			// The write is guarded by a lock on the writer object in addition to this method's
			// lock on the connection.
			if (null != dataSend) {
				synchronized (dataSend) {
					dataSend.write(tmpCommand);
					dataSend.write("\r\n");
					dataSend.flush();
				}
				Log.logInfo("C:" + logCommand + "\r\n");
			}

			// Without a writer, nothing is read and a one-line synthetic BYE response is returned;
			// it is not passed to notifyFolders.
			if (dataSend == null) {
				response = new IMAP4Response[] { new IMAP4Response(tmpTag, "* BYE Probably connection closed or droped.") };
				return response;
			}

			String line;

			BufferedReader toPutInResponse = dataReceived;
			try {
				while (true) {
					// When no data is buffered yet, polls up to 50 times at 100 ms, about five
					// seconds; if the reader is still not ready it only prints a SocketException
					// trace, and readLine then blocks until data or end of stream arrives.
					if (!toPutInResponse.ready()) {
						for (int i = 0; i < 50; i++) {
							Thread.currentThread().sleep(100);
							if (toPutInResponse.ready())
								break;
						}
						if (!toPutInResponse.ready()) {
							new SocketException("Connection timed out. ").printStackTrace();
						}
					}
					line = toPutInResponse.readLine();
					// End of stream means the server closed the socket; the SocketException thrown
					// here is caught by the catch below and rethrown wrapped, not by the outer
					// SocketException handler.
					if (line == null) { // null answer from sever
						Log.logInfo("Server return NULL!!! command : " + logCommand + "\r\n");
						throw new SocketException("Connection closed by server.");
					}
					currentResponse.add(line);
					// Stops at the first line containing the tag anywhere, or at a bare "+" or "+
					// " continuation, which returns early so the caller can send literal data.
					// Example: after "ps1004 SELECT INBOX", the lines "* 3 EXISTS" and "ps1004 OK
					// [READ-WRITE] done" are read and the loop stops at the second.
					if (line.indexOf(tmpTag) > -1 || (line.startsWith("+") && (line.length() == 1 || Character.isWhitespace(line.charAt(1)))))
						break;
				}
			} catch (Exception e) {
				throw new JavaMailMessagingException("javamail_0000", e);
			}

			response = new IMAP4Response[currentResponse.size()];
			for (int i = 0; i < currentResponse.size(); i++) {
				response[i] = new IMAP4Response(tmpTag, (String) currentResponse.elementAt(i));
				Log.logInfo(response[i].toString());
			}
			Log.logDebug("Sent " + logCommand + " succesfully");

			store.notifyFolders(response);
			return response;
		} catch (SocketException se) {
			errorMessage = "Cannot send " + logCommand;
			response = new IMAP4Response[2];
			response[0] = new IMAP4Response("", "* BYE");
			response[1] = new IMAP4Response(tmpTag, "NO Connection closed");
			store.notifyFolders(response);
			throw constructError(errorMessage, se);
		} catch (IOException ioe) {
			errorMessage = "Cannot send " + logCommand;
			throw constructError(errorMessage, ioe);
		}
	}

	/**
	 * Byte variant. With toPutTag, a new tag plus a space is written before the bytes; without it,
	 * the bytes are sent as they are, as the literal continuation of the last tagged command, and
	 * completion is recognized by that earlier tag. The caller supplies any trailing CRLF.
	 */
	public synchronized IMAP4Response[] sendCommand(byte[] commandWithArgs, boolean toPutTag) throws MessagingException {
		String errorMessage;
		try {
			if (toPutTag) {
				tmpTag = "ps" + new Integer(commandNum++).toString();
				lastTag = tmpTag;
				tmpCommand = tmpTag + " ";
			} else {
				// An empty tag here only arises when no tagged command has been sent yet on this
				// instance.
				tmpTag = (lastTag != null) ? lastTag : "";
				tmpCommand = "";
			}

			Vector currentResponse = new Vector();
			if (bdataSend != null) {
				if (tmpCommand.length() > 0) {
					bdataSend.write(tmpCommand.getBytes());
				}
				bdataSend.write(commandWithArgs);
				bdataSend.flush();
				// Only the tag prefix is logged, never the payload bytes.
				Log.logInfo("C:" + tmpCommand);
			}

			if (null == bdataSend) {
				response = new IMAP4Response[] { new IMAP4Response(tmpTag, "* BYE Probably connection closed or droped.") };
				return response;
			}

			String line;
			BufferedReader ldataReceived = dataReceived;
			try {
				while (true) {
					// Unlike the text variant there is no readiness polling: readLine blocks until
					// a line or end of stream arrives.
					line = ldataReceived.readLine();
					if (line == null) {// null answer from sever
						Log.logInfo("Server return NULL!!! command : " + tmpCommand + ".\r\n");
						throw new SocketException("Connection closed by server.");
					}
					currentResponse.add(line);
					// With a new tag, the completion line must contain the tag plus space exactly
					// as written; without one, it must contain lastTag followed by a space; a bare
					// "+" continuation also stops the loop, which lets APPEND send its next
					// literal. Example: after the literal for "ps1007 APPEND ...", the line
					// "ps1007 OK APPEND completed" ends the loop.
					if ((tmpCommand.length() > 0 ? line.indexOf(tmpCommand) > -1 : lastTag != null && line.indexOf(lastTag + " ") > -1) || (line.startsWith("+") && (line.length() == 1 || Character.isWhitespace(line.charAt(1))))) {
						break;
					}
				}
			} catch (Exception e) {
				throw new JavaMailMessagingException("javamail_0000", e);
			}

			response = new IMAP4Response[currentResponse.size()];
			for (int i = 0; i < currentResponse.size(); i++) {
				response[i] = new IMAP4Response(tmpTag, (String) currentResponse.elementAt(i));
				Log.logDebug("S:" + response[i].toString());
			}
			Log.logDebug("Sent " + tmpCommand + " succesfully.");

			store.notifyFolders(response);
			return response;
		} catch (SocketException se) {
			errorMessage = "Cannot send " + tmpCommand;
			response = new IMAP4Response[2];
			response[0] = new IMAP4Response("", "* BYE");
			response[1] = new IMAP4Response(tmpTag, "NO Connection closed");
			store.notifyFolders(response);
			throw constructError(errorMessage, se);
		} catch (IOException ioe) {
			errorMessage = "Cannot send " + tmpCommand + ".";
			throw constructError(errorMessage, ioe);
		}
	}
	/**
	 * Implementation of LOGOUT IMAP4 command.
	 *
	 * @return true if the command succeeded.
	 */
	public boolean logoutCommand(){
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("LOGOUT");

			// Streams and socket are closed only after a tagged OK; a failed LOGOUT leaves the
			// connection open.
			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				closeAll();
				Log.logDebug("Logout command finished succesfully");
				return true;
			} else {
				Log.logError("Logout command failed");
				return false;
			}

		} catch (MessagingException me){
			Log.logError(me, "Logout command failed");
			return false;
		}
	}

	/**
	 * Implementation of capability IMAP4 command.
	 *
	 * @return true if the capabilities were received.
	 */
	public boolean capabilityCommand(){
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("CAPABILITY");

			// Succeeds only if the reply is OK and an untagged CAPABILITY line is present; the
			// first such line's message text is stored in capabilities.
			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				for (int i = 0; i < currentCommandResponse.length; i++) {
					if ("CAPABILITY".equals(currentCommandResponse[i].getResponseCommand())){
						capabilities = currentCommandResponse[i].getMessage();
						Log.logDebug("CAPABILITY command finished succesfully");
						return true;
					}
				}
				// An OK reply without a CAPABILITY line leaves capabilities unchanged and reports
				// failure.
				return false;
			} else {
				Log.logError("Capability command failed!");
				return false;
			}
		} catch (MessagingException me){
			Log.logError(me, "Capability command failed");
			return false;
		}
	}

	/**
	 * Implementation of "CREATE" IMAP4 command.
	 *
	 * @param sBox
	 *            Mailbox name
	 * @return true if the command succeeded.
	 */
	public boolean createCommand(String sBox){
		try{
			sBox = quoteName(sBox);
			IMAP4Response[] currentCommandResponse = sendCommand("CREATE " + sBox);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("CREATE command finished succesfully");
				return true;
			}

			Log.logError("Cannot create " + sBox + " mailbox.");
			return false;
		} catch (MessagingException me){
			Log.logError(me, "Cannot create " + sBox + " mailbox.");
			return false;
		}

	}

	/**
	 * Implementation of "DELETE" IMAP4 command.
	 *
	 * @param sBox
	 *            Mailbox name
	 * @return true if the command succeeded.
	 */
	public boolean deleteCommand(String sBox){
		try{
			sBox = quoteName(sBox);
			IMAP4Response[] currentCommandResponse = sendCommand("DELETE " + sBox);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Succesfully deleted " + sBox + " mailbox.");
				return true;
			}

			Log.logError("Cannot delete " + sBox + " mailbox.");
			return false;
		}catch (MessagingException me){
			Log.logError(me, "Cannot delete " + sBox + " mailbox.");
			return false;
		}
	}
	/**
	 * Implementation of "NOOP" IMAP4 command.
	 *
	 * @return true if the command succeeded.
	 */
	public boolean noopCommand(){
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("NOOP");

			// Every reply line is logged, so untagged updates collected by NOOP show in the log;
			// they also reach the store through sendCommand.
			for (int i = 0; i < currentCommandResponse.length; i++) {
				Log.logInfo(currentCommandResponse[i].toString());
			}

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("NOOP command finished succesfully");
				return true;
			}

			Log.logError("NOOP command failed");
			return false;

		} catch (MessagingException me){
			Log.logError(me, "NOOP command failed");
			return false;
		}
	}
	/**
	 * Implementation of "RENAME" IMAP4 command.
	 *
	 * @param sBox1 Old mailbox name
	 * @param sBox2 New Mailbox name
	 * @return true if the command succeeded.
	 */
	public boolean renameCommand(String sBox1, String sBox2){
		try{
			sBox1 = quoteName(sBox1);
			sBox2 = quoteName(sBox2);
			IMAP4Response[] currentCommandResponse = sendCommand("RENAME " + sBox1 + " " + sBox2);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Succesfully remane " + sBox1 + " mailbox to " + sBox2);
				return true;
			}

			Log.logError("Cannot remane " + sBox1 + " mailbox to " + sBox2);
			return false;
		} catch (MessagingException me){
			Log.logError(me, "Cannot remane " + sBox1 + " mailbox to " + sBox2);
			return false;
		}
	}

	/**
	 * Implementation of "SUBSCRIBE" IMAP4 command.
	 *
	 * @param str
	 *            Mailbox name
	 * @return true if the command succeeded.
	 */
	public boolean subscribeCommand(String str){
		try{
			str = quoteName(str);
			IMAP4Response[] currentCommandResponse = sendCommand("SUBSCRIBE " + str);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Succesfully subscribed " + str + " mailbox");
				return true;
			}

			Log.logError("Error during subscribind " + str + " mailbox");
			return false;
		} catch (MessagingException me){
			Log.logError(me, "Error during subscribind " + str + " mailbox");
			return false;
		}
	}


	/**
	 * Implementation of "EXPUNGE" IMAP4 command.
	 *
	 *
	 * @return true if the command succeeded.
	 */
	public boolean expungeCommand(){
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("EXPUNGE");

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Successfully EXPUNGE ");
				return true;
			}

			Log.logError("Cannot EXPUNGE ");
			return false;
		} catch (MessagingException me){
			Log.logError(me, "Error during removing all messages with set /DELETE flag on them");
			return false;
		}
	}


	/**
	 * Implementation of "SEARCH" IMAP4 command.
	 *
	 * @param sQueue
	 *            Search arg
	 * @return the found message numbers, or null.
	 */

	public int[] searchCommand(String sQueue){
		String tmp = null;
		String tmp1 = null;
		StringTokenizer tmpToke = null;
		Vector vTokens = new Vector();
		int[] resSet = null;
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("SEARCH " + sQueue);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				for (int i = 0; i < currentCommandResponse.length; i++) {
					// Tokens of every SEARCH line go into one shared vector, and resSet is rebuilt
					// from all tokens so far, so several SEARCH lines yield one combined array.
					// Example: message text "2 5 9" gives {2, 5, 9}. Each token must be a decimal
					// integer, or NumberFormatException propagates to the caller.
					if ("SEARCH".equalsIgnoreCase(currentCommandResponse[i].getResponseCommand())) {
						tmp = currentCommandResponse[i].getMessage();
						tmp1 = (tmp != null) ? tmp : "";

						tmpToke = new StringTokenizer(tmp1, " ");
						while (tmpToke.hasMoreTokens())
							vTokens.addElement(tmpToke.nextToken());

						resSet = new int[vTokens.size()];
						for (int j = 0; j < resSet.length; j++)
							resSet[j] = new Integer((String)vTokens.elementAt(j)).intValue();
					}
				}
				// Returns null when the reply is OK but carries no SEARCH line.
				Log.logDebug("SEARCH " + sQueue + " mailbox passed succesfully!");
				return resSet;
			}

			// resSet is only assigned inside the OK branch, so this path always returns null.
			if (resSet == null || resSet.length == 0)
				return null;
			else
				return resSet;
		} catch (MessagingException me){
			Log.logError(me, "Error during removing all messages with set /DELETE flag on them");
			return null;
		}
	}

	/**
	 * Implementation of "LIST" IMAP4 command.
	 *
	 * @param sQueue
	 *            Root folder name
	 * @param sWhat
	 *            Mail box under search
	 * @return Vector of String[3] entries, or null on failure.
	 */
	public Vector listCommand(String sQueue, String sWhat){
		String tmp = null;
		String[] resSet = null;
		StringTokenizer tmpToke = null;
		Vector answer = new Vector();
		try{
			// Both arguments are wrapped in double quotes without escaping. Example:
			// listCommand("", "*") sends LIST "" "*".
			IMAP4Response[] currentCommandResponse = sendCommand
					("LIST " +
							cQuotes + sQueue + cQuotes +
							" " +
							cQuotes + sWhat + cQuotes);

			for (int i = 0; i < currentCommandResponse.length; i++) {
				if ("LIST".equalsIgnoreCase(currentCommandResponse[i].getResponseCommand()))
					tmp = currentCommandResponse[i].getMessage();
				else
					tmp = "";
				// Parsing stops at the first OK or tagged line; each earlier line becomes an
				// entry, and a line that is not a LIST response yields three empty strings.
				if(currentCommandResponse[i].isOK() || currentCommandResponse[i].isTAGGED())
					break;
				else{
					// Splits the message into attributes, delimiter and name. Example:
					// (\HasNoChildren \Marked) "/" "My Box" gives (\HasNoChildren\Marked), "/" and
					// "My Box" with its quotes. Attribute tokens are joined without spaces until
					// one contains ")", and tokens after the third are rejoined into the name with
					// single spaces.
					resSet = new String[3];
					tmpToke = new StringTokenizer(tmp, " ");
					for (int j = 0; j < 3; j++) {
						if (tmpToke.hasMoreTokens()) {
							resSet[j] = tmpToke.nextToken();
							if (j == 0)
								while (resSet[j].indexOf(")") == -1)
									if (tmpToke.hasMoreTokens())
										resSet[j] += tmpToke.nextToken();
									else
										break;
						}
						else
							resSet[j] = new String("");
					}
					while (tmpToke.hasMoreTokens())
						resSet[2] += " " + tmpToke.nextToken();

					answer.addElement(resSet);
				}
			}
			// null means the last line was not OK or the call threw; an empty vector means success
			// with no matching mailboxes.
			if ((currentCommandResponse.length > 0) && currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Succesfully listed " + sWhat);
				return answer;
			}

			Log.logError("Error during list " + sWhat);
			return null;
		} catch (MessagingException me){
			Log.logError(me, "Error during list " + sWhat);
			return null;
		}
	}

	/**
	 * Implementation of "APPEND" IMAP4 command.
	 *
	 * @param sBox
	 *            Mailbox name
	 * @param messageLiterals
	 *            Array of arguments - strings formated according IMAP4
	 *            specification
	 * @return true if the command succeeded.
	 */
	public synchronized boolean appendCommand(String sBox, String[] messageLiterals){
		// Each literal must begin with a line holding a "{size}" count, ended by CRLF, followed by
		// the message body. Example: "{5}\r\nhello" gives the count "{5}" and the body "hello".
		sBox = quoteName(sBox);
		String tmp = null;
		String[] tmpMessage = new String[messageLiterals.length];
		String[] tmpMessageRFC822 = new String[messageLiterals.length];
		String[] tmpMessageSize = new String[messageLiterals.length];

		for (int i = 0; i < messageLiterals.length; i++) {
			tmpMessageRFC822[i] = messageLiterals[i].substring(0, messageLiterals[i].indexOf("\n"));
			if (messageLiterals[i].indexOf("{") == messageLiterals[i].indexOf("}"))
				Log.logDebug("Mail server returned malformed message...");
			// The braces are looked up in the whole literal but cut from its first line, so they
			// must lie on that first line.
			tmpMessageSize[i] = tmpMessageRFC822[i].substring(messageLiterals[i].indexOf("{"), messageLiterals[i].indexOf("}") + 1);
			tmpMessage[i] = messageLiterals[i].substring(messageLiterals[i].indexOf("\r\n") + 2);
		}

		try{
			// Only the first count goes on the APPEND line; each later count is written right
			// after the previous body, so all messages travel inside this one tagged command.
			IMAP4Response[] currentCommandResponse = sendCommand("APPEND " + sBox + " " + tmpMessageSize[0]);
			tmp = currentCommandResponse[0].toString();

			ByteArrayOutputStream bostr = null;
			// Continues while messages remain and the first line of the latest reply is a "+"
			// continuation. Body bytes use the platform default charset, so each count must match
			// that byte length.
			for (int counter = 0; (counter < messageLiterals.length) && (tmp.startsWith("+")) && (tmp.length() == 1 || Character.isWhitespace(tmp.charAt(1))); tmp = currentCommandResponse[0].toString(), counter++) {
				bostr = new ByteArrayOutputStream();
				try {
					bostr.write(tmpMessage[counter].getBytes());
					bostr.write("\r\n".getBytes());
					// The next count follows the body, so the server, after taking this literal,
					// can ask for the next one with another continuation.
					if (tmpMessageSize.length > (counter + 1) && tmpMessageSize[counter + 1] != null)
						bostr.write(tmpMessageSize[counter + 1].getBytes());
					bostr.flush();
				} catch (IOException ioe) {
					Log.logError(ioe, "Append command failed");
					return false;
				}
				if (bostr.size() > 0)
					currentCommandResponse = sendCommand(bostr.toByteArray(), false);
			}

			// The result comes from the last line of the final reply: OK, BAD or anything else.
			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Append command finished succesfully");
				return true;
			} else if(currentCommandResponse[currentCommandResponse.length - 1].isBAD()){
				Log.logError("Error: Append command not executable");
				return false;
			} else {
				Log.logError("Append command not succeeded");
				return false;
			}
		} catch (MessagingException me){
			Log.logError(me, "Append command failed");
			return false;
		}
	}


	/**
	 * Implementation of "APPEND" IMAP4 command.
	 *
	 * @param sBox
	 *            Mailbox name
	 * @param message
	 *            The message which will be appended.
	 * @return true if the command succeeded.
	 */
	public synchronized boolean appendMessageCommand(String sBox, Message message){
		try
		{
			sBox = quoteName(sBox);
			ByteArrayOutputStream bostr = new ByteArrayOutputStream();
			// The message is serialized first so its byte count can go into the literal size.
			// Example: a 1200-byte message sends APPEND with {1200}.
			message.writeTo(bostr);

			IMAP4Response[] currentCommandResponse = sendCommand("APPEND " + sBox + " {" + bostr.size() + "}");
			String tmp = currentCommandResponse[currentCommandResponse.length - 1].toString();
			// The server must answer with a "+" continuation; a tagged NO or BAD here ends the
			// APPEND with false.
			if (!(tmp.startsWith("+") && (tmp.length() == 1 || Character.isWhitespace(tmp.charAt(1))))) {
				Log.logError("Append command not succeeded");
				return false;
			}
			// CRLF is added after the size was taken, so it ends the command line rather than
			// counting toward the literal.
			bostr.write("\r\n".getBytes());
			// Sent untagged; sendCommand then reads until the line carrying the APPEND tag.
			currentCommandResponse = sendCommand(bostr.toByteArray(), false);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Append command finished succesfully");
				return true;
			} else if(currentCommandResponse[currentCommandResponse.length - 1].isBAD()){
				Log.logError("Error: Append command not executable");
				return false;
			} else {
				Log.logError("Append command not succeeded");
				return false;
			}
		}
		catch (Exception me)
		{
			// Any exception, including an IOException from writeTo, ends here and gives false.
			me.printStackTrace();
			Log.logError(me, "Append command failed");
			return false;
		}
	}


	/**
	 * Implementation of "SELECT" IMAP4 command.
	 *
	 * @param sBox
	 *            Mailbox name.
	 * @return Hashtable of the numbered responses, or null on failure.
	 */
	public Hashtable selectCommand(String sBox) {
		sBox = quoteName(sBox);
		Hashtable answer = new Hashtable();
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("SELECT " + sBox);
			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				for (int i = 0; i < currentCommandResponse.length; i++) {
					// Keeps only responses that have both a command word and a number, keyed by
					// the command. Example: a response with command EXISTS and number 172 is
					// stored as EXISTS mapped to "172"; a repeated command keeps the last value.
					if (currentCommandResponse[i].getResponseCommand() != null &&
							currentCommandResponse[i].getResponseNumber() != -1 )
						answer.put(currentCommandResponse[i].getResponseCommand(), String.valueOf(currentCommandResponse[i].getResponseNumber()));
				}
				Log.logDebug("SELECT " + sBox + " mailbox passed succesfully!");
				return answer;
			}
			// A non-OK reply is turned into an exception only so the catch below logs it and
			// returns null.
			throw new JavaMailMessagingException("javamail_0001");
		} catch(MessagingException me){
			Log.logError(me, "Cannot select " + sBox + " mailbox!");
			return null;
		}
	}


	/**
	 * Implementation of "EXAMINE" IMAP4 command.
	 *
	 * @param sBox
	 *            Mailbox name.
	 * @return Hashtable of the numbered responses, or null on failure.
	 */
	public Hashtable examineCommand(String sBox){
		sBox = quoteName(sBox);
		Hashtable answer = new Hashtable();
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("EXAMINE " + sBox);

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				for (int i = 0; i < currentCommandResponse.length; i++) {
					// Same mapping as selectCommand, for a mailbox opened read-only by the server.
					if (currentCommandResponse[i].getResponseCommand() != null &&
							currentCommandResponse[i].getResponseNumber() != -1 )
						answer.put(currentCommandResponse[i].getResponseCommand(), String.valueOf(currentCommandResponse[i].getResponseNumber()));
				}
				Log.logDebug("EXAMINE " + sBox + " mailbox passed succesfully!");
				return answer;
			}
			throw new JavaMailMessagingException("javamail_0002");
		} catch (MessagingException me){
			Log.logError(me, "Cannot select " + sBox + " mailbox for read-only mode!");
			return null;
		}
	}


	/**
	 * Implementation of "FETCH" IMAP4 command.
	 *
	 * @param msgN
	 *            Comman arguments - Message Sequence Number Set.
	 * @param sParam
	 *            Comman arguments - Data Item Name.
	 * @return Vector of the data returned per message, or null on error.
	 */
	public Vector fetchCommand(String msgN, String sParam){
		String tmp = null;
		String startN = null;
		String endN = null;
		String tmpData = "";
		Vector answer = new Vector();
		Vector realAns = new Vector();
		int tekN = -1;
		boolean done = false;
		String fetchAnswerString = null;
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("FETCH " + msgN + " " + sParam);

			// msgN must be a decimal number or a range starting with one, such as 3 or 3:7;
			// otherwise new Integer throws NumberFormatException to the caller.
			if (msgN.indexOf(":") != -1){
				startN = msgN.substring(0, msgN.indexOf(":"));
				endN = msgN.substring(msgN.indexOf(":") + 1);
			} else {
				startN = msgN;
				endN = msgN;
			}

			tekN = new Integer(startN).intValue();

			// Collects the string form of each reply line up to the first OK line, which sets
			// done.
			for (int i = 0; i < currentCommandResponse.length; i++) {
				if (currentCommandResponse[i].isOK()){
					done = true;
					break;
				} else {
					tmp = currentCommandResponse[i].toString();
					answer.addElement(tmp);
				}
			}

			// split the lines into one entry per "* n FETCH (" response, without that prefix
			int leftTrim = 0;
			for (int j = 0; j < answer.size(); j++) {
				// Groups are matched by expected message number, starting at the range start and
				// rising by one per group, so the server's FETCH lines must come in consecutive
				// order. When a group closes, its last three characters, the closing ")" plus the
				// CRLF added here, are cut. Example: "* 3 FETCH (FLAGS (\Seen))" becomes "FLAGS
				// (\Seen)".
				fetchAnswerString = "* " + new Integer(tekN).toString() + " FETCH (";
				leftTrim = fetchAnswerString.length();
				if(((String)answer.elementAt(j)).startsWith(fetchAnswerString)){
					tekN ++;
					if(j > 0){
						tmpData = tmpData.substring(0, tmpData.length() - 3);
						realAns.addElement(tmpData);
						tmpData = "";
					}

					tmpData = ((String)answer.elementAt(j)).substring(leftTrim) + "\r\n";
					leftTrim = 0;
				} else
					tmpData += (String)answer.elementAt(j) + "\r\n";
			}

			// The last group is always added, as an empty string when no lines were collected;
			// Math.max keeps short data from a negative index.
			int rightTrim = tmpData.length();
			rightTrim -= 3;
			tmpData = tmpData.substring(0, Math.max(rightTrim, 0));
			realAns.addElement(tmpData);

			// Without an OK line the collected groups are still returned; only the log message
			// differs.
			if (done){
				Log.logDebug("FETCH command passed succesfully!");
				return realAns;
			}
		} catch (MessagingException me){
			Log.logError(me, "Error in FETCH command!");
			return null;
		}
		Log.logDebug("FETCH command passed in unknown manner!");
		return realAns;
	}


	/**
	 * Implementation of "CLOSE" IMAP4 command.
	 *
	 * @return true if the command succeeded.
	 */
	public boolean closeCommand(){
		try{
			IMAP4Response[] currentCommandResponse = sendCommand("CLOSE");

			if(currentCommandResponse[currentCommandResponse.length - 1].isOK()){
				Log.logDebug("Closing selected mailbox passed succesfully!");
				return true;
			}

			Log.logError("Close command failed");
			return false;
		} catch (MessagingException me){
			Log.logError(me, "Close command failed");
			return false;
		}
	}


	/**
	 * Implementation of "STORE" IMAP4 command.
	 *
	 * @param msgN
	 *            Comman arguments - Message Sequence Number Set.
	 * @param sParam
	 *            Comman arguments - Data Item Name.
	 * @return Vector of the data returned per message, or null on error.
	 */
	public Vector storeCommand(String msgN, String sParam){
		String tmp = null;
		String startN = null;
		String endN = null;
		String tmpData = null;
		Vector answer = new Vector();
		Vector realAns = new Vector();
		int tekN = -1;
		boolean done = false;
		String storeAnswerString = null;

		try{
			IMAP4Response[] currentCommandResponse = sendCommand("STORE " + msgN + " " + sParam);

			if (msgN.indexOf(":") != -1){
				startN = msgN.substring(0, msgN.indexOf(":"));
				endN = msgN.substring(msgN.indexOf(":") + 1);
			} else {
				startN = msgN;
				endN = msgN;
			}
			tekN = new Integer(startN).intValue();

			for (int i = 0; i < currentCommandResponse.length; i++){
				if (currentCommandResponse[i].isOK()){
					done = true;
					break;
				} else {
					tmp = currentCommandResponse[i].toString();
					answer.addElement(tmp);
				}
			}

			// split the lines into one entry per "* n FETCH (" response, without that prefix
			int leftTrim = 0;
			// Grouped like fetchCommand, since STORE without .SILENT answers with untagged FETCH
			// lines showing the new flags.
			for (int j = 0; j < answer.size(); j++){
				storeAnswerString = "* " + new Integer(tekN).toString() + " FETCH (";
				leftTrim = storeAnswerString.length();
				if(((String)answer.elementAt(j)).startsWith(storeAnswerString)){
					tekN ++;
					if(j > 0){
						tmpData = tmpData.substring(0, tmpData.length() - 3);
						realAns.addElement(tmpData);
						tmpData = "";
					}
					tmpData = ((String)answer.elementAt(j)).substring(leftTrim) + "\r\n";
					leftTrim = 0;
				} else {
					tmpData += (String)answer.elementAt(j) + "\r\n";
				}
			}

			// tmpData stays null when no lines were collected, giving a single empty entry.
			if (null != tmpData) {
				int rightTrim = tmpData.length();
				rightTrim -= 3;
				tmpData = tmpData.substring(0, rightTrim);
			} else {
				tmpData = "";
			}
			realAns.addElement(tmpData);

			if (done) {
				Log.logDebug("STORE command passed succesfully!");
				return realAns;
			}
		} catch (MessagingException me){
			Log.logError(me, "Error in STORE command!");
			return null;
		}
		Log.logDebug("STORE command passed in unknown manner!");
		return realAns;
	}


	/**
	 * Opens the socket, logs in and reads the server capabilities.
	 *
	 * @return true if the login was not rejected.
	 */
	public boolean connect(String serverName, int port, String userName, String password) {
		// Line breaks in the credentials are refused before any socket is opened, because a CR or
		// LF would end the LOGIN line early and the server would read the rest as a further
		// command.
		if (hasLineBreak(userName) || hasLineBreak(password)) {
			Log.logError("Cannot connect to " + serverName + " IMAP server: line breaks are not allowed in the login arguments");
			return false;
		}
		try{
			// A negative port selects the default 143; 0 or more is used as given.
			imap4Socket = new Socket(serverName, port > -1 ? port : IMAP4_PORT);
			dataSend = new BufferedWriter(new OutputStreamWriter(imap4Socket.getOutputStream()));
			dataReceived = new BufferedReader(new InputStreamReader(imap4Socket.getInputStream()));
			// The text and byte writers wrap the same socket output stream.
			bdataSend = new DataOutputStream(imap4Socket.getOutputStream());
			bdataReceived = new DataInputStream(imap4Socket.getInputStream());
			setConnected(true);

			Log.logDebug("DEBUG: IMAP4Connection connect: opened socket to " + serverName + ":" + IMAP4_PORT);
			Log.logDebug("Connected to " + serverName + ":" + IMAP4_PORT);

			// No separate read is made for the server greeting, so it arrives as the first line of
			// the LOGIN reply. The user name and password are quoted and escaped, and sendCommand
			// keeps them out of the log.
			IMAP4Response[] loginResponse = sendCommand("LOGIN " + quoteString(userName) + " " + quoteString(password));
			// Anything but NO or BAD on the last line counts as logged in; the result of
			// capabilityCommand is not checked, so a failed CAPABILITY still returns true.
			if(!loginResponse[loginResponse.length - 1].isNO() && !loginResponse[loginResponse.length - 1].isBAD()){
				capabilityCommand();
				return true;
			} else {
				Log.logDebug("Unsuccesfully LOGIN ");
				closeAll();
				return false;
			}
		} catch (Exception e) {
			Log.logError(e, "Cannot connect to " + serverName + " IMAP server with user: " + userName);
			closeAll();
			return false;
		}
	}

	/**
	 * Closes current connection
	 *
	 */
	private void closeAll() {
		try {
			// Marked disconnected first, so isConnected is false even if a close throws; the byte
			// streams are not closed separately, and closing the socket closes its streams.
			setConnected(false);
			if (dataSend != null)
				dataSend.close();
			if (dataReceived != null)
				dataReceived.close();
			if (imap4Socket != null)
				imap4Socket.close();
		} catch (IOException ioe) {
			Log.logError(ioe, "close all");
		}
	}

	/**
	 * Indicates whether there is an open connection to the user store.
	 *
	 * @return true if there is an open connection, false if the connection is
	 *         closed.
	 */

	public boolean isConnected() {
		return connectionStatus;
	}

	/**
	 * Sets the connectionStatus.
	 *
	 * @param connected
	 *            true if the connection is opened, false if the connection is
	 *            closed.
	 */
	public void setConnected(boolean connected) {
		connectionStatus = connected;
	}

	/**
	 * Sets the isDebuged property.
	 *
	 * @param toDebug
	 *            true if debbuging is on.
	 */
	public void setDebuged(boolean toDebug) {
		isDebuged = toDebug;
	}

	/**
	 * Returns the value of isDebuged property.
	 *
	 * @return property value.
	 */
	public boolean getDebuged(boolean toDebug) {
		// The argument is ignored.
		return isDebuged;
	}

	private MessagingException constructError(String msg, Exception ex) {
		return new JavaMailMessagingException(msg, ex);
	}

	private boolean hasLineBreak(String s) {
		// null counts as having no line break.
		return s != null && (s.indexOf('\r') > -1 || s.indexOf('\n') > -1);
	}

	/**
	 * Wraps in double quotes and backslash-escapes quote and backslash characters. Example: pa"s\s
	 * becomes "pa\"s\\s", and null becomes the quoted text "null".
	 */
	private String quoteString(String s) {
		String value = String.valueOf(s);
		StringBuffer sb = new StringBuffer(value.length() + 2);
		sb.append(cQuotes);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		sb.append(cQuotes);
		return sb.toString();
	}

	/**
	 * Quotes a mailbox name only when it contains a space, without escaping: Sent Items becomes
	 * "Sent Items", INBOX is sent unchanged, and null is returned as null.
	 */
	private String quoteName(String name) {
		if(name == null)
			return null;

		if(name.indexOf(" ") > -1)
			name = cQuotes + name + cQuotes;
		return name;
	}
}
