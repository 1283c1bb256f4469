/*
 * Speaks the POP3 line protocol over a plain socket on port 110. connect opens the socket, checks
 * for a +OK greeting and sends USER and PASS; after that, each command method (STAT, RETR, DELE,
 * RSET, QUIT) writes one command through sendCommand and reads the status line through readLine.
 * Every command first checks that the socket and both streams are set, and treats a null line or
 * one starting with -ERR as a failure, raising a MessagingException. The reader, writer and socket
 * fields are shared by all the methods, and quitCommand closes them, so it must be the last call
 * made on an instance.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import javax.mail.MessagingException;

/**
 * This Class provide functionality for communication between the POP3 Client and the POP3 Server. Here is implemented
 * each POP3 command.
 */
public class POP3Connection {

	/**
	 * Only these prefixes are compared, through startsWith, so any text the server adds after the
	 * status indicator is ignored.
	 */
	public final static String STATUS_OK = "+OK";
	public final static String STATUS_ERR = "-ERR";

	/**
	 * One value is shared by every instance; the constructor sets it only while it is still null,
	 * so the first context passed in is the one kept.
	 */
	public static ApplicationServiceContext sc = null;

	private final static int POP3_PORT = 110;
	private BufferedReader dataReceive = null;
 	private BufferedWriter dataSend = null;
	private Socket pop3Socket = null;


	/**
	 * Creates an new POP3Connection instance.
	 */
	public POP3Connection(ApplicationServiceContext sc) {
		// No network work happens here; connect must succeed before any command method is called.
		if(POP3Connection.sc == null) {
			POP3Connection.sc = sc;
		}
	}


	/**
	 * Returns false instead of throwing on any failure: an unreachable host, a missing greeting,
	 * or a rejected USER or PASS (the MessagingException from authorize is caught by the general
	 * catch below). In every failure case the streams and socket are closed before returning.
	 */
	public boolean connect(String server, String name, String pass) {
		String receive = null;

		try {
			this.pop3Socket = new Socket(server, POP3_PORT);
			this.dataReceive = new BufferedReader(new InputStreamReader(pop3Socket.getInputStream()));
			this.dataSend = new BufferedWriter(new OutputStreamWriter(pop3Socket.getOutputStream()));

			receive = this.readLine();

			// A null line means the server closed the stream before sending any greeting.
			if(receive == null || receive.startsWith(STATUS_OK) == false) {
				Log.logError("Cannot connect. POP3 server \"" + server + "\" did not send a greeting.\n");
				this.closeAll();
				return false;
			}

			this.authorize(name, pass);
		} catch (Exception ex) {
			// The password is never written to the log; only asterisks appear in its place.
			Log.logError(ex, "Cannot connecting to " + server + " POP3 server with user: " + name + " and password: *******.\n");
			try {
				this.closeAll();
			} catch (MessagingException me) {
				Log.logError(me, "close all");
			}
			return false;
		}

		Log.logInfo("Succesfully connected to " + server + " POP3 server with user: " + name + " and password: *******.\n");

		return true;
	}


	/**
	 * The finally block closes the streams and socket whether QUIT succeeds or not, so the
	 * instance cannot be used afterwards.
	 */
	public void quitCommand() throws MessagingException {
		//This is last command to the server
		String receive = null;

		try {
			if(this.isStillConnected() == false) {
				throw new JavaMailMessagingException("javamail_0014");
			}

			this.sendCommand("QUIT\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"QUIT", "POP3"});
			}
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0034", ioe);
		} finally {
			this.closeAll();
		}
	}


	public void deleteCommand(int msgnum) throws MessagingException {
		//deletes the message from the server
		String receive = null;

		try {
			if(this.isStillConnected() == false) {
				throw new JavaMailMessagingException("javamail_0014");
			}

			// Under POP3 this only marks the message; the server removes it when the session ends
			// with QUIT, and RSET clears the mark.
			this.sendCommand("DELE " + msgnum + "\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"DELE", "POP3"});
			}
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", new Object[]{"DELE", "POP3"}, ioe);
		}
	}


	public void resetCommand() throws MessagingException {
		//unmarks all the messages for deleting
		String receive = null;

		try {
			if(this.isStillConnected() == false) {
				throw new JavaMailMessagingException("javamail_0014");
			}

			this.sendCommand("RSET\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"RSET", "POP3"});
			}
		} catch (IOException e) {
			throw new JavaMailMessagingException("javamail_0017", new Object[]{"RSET", "POP3"}, e);
		}
	}


	/**
	 * Returns the whole message with CRLF line ends. The end of the message is a line holding a
	 * single dot, and that line is not included.
	 */
	public String readMessage(int msgnum) throws MessagingException {
		//Read the message through the POP3 serever
		String receive = null;
		String res = "";

		try {
			if(this.isStillConnected() == false) {
				throw new JavaMailMessagingException("javamail_0014");
			}

			this.sendCommand("RETR " + msgnum + "\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"RETR", "POP3"});
			}

			while(true) {
				receive = this.readLine();

				// A stream that ends before the terminating dot means the message was cut short,
				// so the method fails instead of returning partial text.
				if(receive == null) {
					throw new JavaMailMessagingException("javamail_0017", new Object[]{"RETR", "POP3"});
				}

				if(receive.equals(".") == true) {
					break;
				}

				// Undoes dot-stuffing: a line received as "..abc" becomes ".abc", and only the
				// first dot is removed.
				if(receive.startsWith(".") == true) {
					receive = receive.substring(1);
				}

				res += receive + "\r\n";
			}
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", new Object[]{"RETR", "POP3"}, ioe);
		}

		return res;
	}


	public POP3Status statisticCommand() throws MessagingException {
		//This method executes STAT command. It creates an new POP3Status object that holds the total messages
		//count and total size of all messages. It returns the POP3Status object..

		String receive = null;
		int count = 0;
		int size = 0;

		try {
			if(this.isStillConnected() == false) {
				throw new JavaMailMessagingException("javamail_0014");
			}

			this.sendCommand("STAT\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"STAT", "POP3"});
			}

			// For a reply such as "+OK 3 1200", substring(4, lastIndexOf(' ')) gives "3" as the
			// message count, and the text after the last space gives "1200" as the total size.
			count = new Integer(receive.substring(4, receive.lastIndexOf(' ')));
			size = new Integer(receive.substring((receive.lastIndexOf(' ') + 1), receive.length()));

		} catch ( IOException ioe) {
			throw new JavaMailMessagingException("javamail_0017", new Object[]{"STAT", "POP3"}, ioe);
		}

		return new POP3Status(count, size);
	}


	private void authorize(String user, String password) throws MessagingException{
		//This method is used to authorise the client with the POP3 server. It sends the USER and PASS commands
		//and throws a MessagingException if the server rejects either of them.
		String receive = null;

		try {
			if(this.isStillConnected() == false) {
				throw new JavaMailMessagingException("javamail_0035");
			}

			this.sendCommand("USER " + user + "\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"USER", "POP3"});
			}

			// The second argument is the text that gets logged, so the server receives the real
			// password while the log shows asterisks.
			this.sendCommand("PASS " + password + "\r\n", "PASS *******\r\n");
			receive = this.readLine();

			if(receive == null || receive.startsWith(STATUS_ERR) == true) {
				throw new JavaMailMessagingException("javamail_0017", new Object[]{"PASS", "POP3"});
			}
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0035", ioe);
		}
	}


	private boolean isStillConnected() {
		return (this.dataSend != null && this.dataReceive != null && this.pop3Socket != null);
	}


	/**
	 * Closes the writer, then the reader, then the socket; an IOException from any of them stops
	 * the remaining closes and is rethrown as a MessagingException.
	 */
	private void closeAll() throws MessagingException {
		try {
			if(this.dataSend != null) {
				this.dataSend.close();
			}
			if(this.dataReceive != null) {
				this.dataReceive.close();
			}
			if(this.pop3Socket != null) {
				this.pop3Socket.close();
			}
		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0034", ioe);
		}
	}


	public String readLine() throws IOException {
		//This methods read a line per time. It is used by other methods to read the data form server..
		String receive = null;
		// Blocks until the server sends a full line; at end of stream it returns null, which every
		// caller treats as a failure.
		receive = this.dataReceive.readLine();

		Log.logInfo("S:" + receive);

		return receive;
	}


	public void sendCommand(String command) throws IOException {
		this.sendCommand(command, null);
	}


	public void sendCommand(String command, String commandLog) throws IOException {
		//This method is used by each POP3 method to send the command to the server.
		this.dataSend.write(command);
		// The writer is buffered, and the server replies only after it has the whole line, so each
		// command must be flushed before its reply is read.
		this.dataSend.flush();

		if(commandLog == null) {
			Log.logInfo("C:" + command);
		} else {
			Log.logInfo("C:" + commandLog);
		}
	}

}
