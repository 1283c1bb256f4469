/*
 * Sends one message over a plain SMTP socket. The setters or setAll fill in the server, port, HELO
 * host name, message, reply address and recipients. send() then runs greeting, HELO, MAIL FROM,
 * one RCPT TO per recipient, DATA, the body and QUIT, reading one reply line per step. putCode
 * parses each reply into the static fields value and valueGeneral, and those fields decide whether
 * send() goes on. Replies to RCPT TO are only collected, and a caller reads them afterwards
 * through getRcptToReplies.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Makes a connection to the smtp server and sends the message.
 */
public class SMTPConnection {
	/**
	 * Static and shared by every instance; the constructor stores its argument only while this is
	 * still null, so the first non-null context passed in stays.
	 */
	public static ApplicationServiceContext sc = null;

	private String mailServer = null;

	/**
	 * Default SMTP port, replaced whenever setAll is called.
	 */
	private int port = 25;

	private String senderHostName = null;

	private Message data = null;

	private String reply = null;

	/**
	 * Recipients in the order added, each sent as its own RCPT TO; setAll and setReceiver both
	 * append and nothing here removes entries, so a reused instance also addresses earlier
	 * recipients.
	 */
	private Vector vDestAddr = null;

	/**
	 * Created afresh by each send() and null before the first; holds the raw reply line for each
	 * recipient, at the same index as in vDestAddr.
	 */
	private Vector vRcptReply = null;

	private static boolean debug = SystemProperties.getBoolean("debug");

	/**
	 * Full three-digit code of the last reply parsed by putCode; static, so all instances write
	 * the same field.
	 */
	static int value;

	/**
	 * First digit of that code, e.g. 2 for any 2xx reply, which is what most steps of send()
	 * require.
	 */
	static int valueGeneral;

	public SMTPConnection(ApplicationServiceContext sc) {
		vDestAddr = new Vector();
		if (this.sc == null) {
			this.sc = sc;
		}
	}

	public void setAll(String serv, int port, String senderHostName, Message data, String rcpt, String reply) {
		this.mailServer = serv;
		this.port = port;
		this.senderHostName = senderHostName;
		this.data = data;
		this.reply = reply;
		this.vDestAddr.addElement(rcpt);
	}

	public void setMailServer(String serv) {
		this.mailServer = serv;
	}

	public void setSenderHostName(String name) {
		this.senderHostName = name;
	}

	public void setMessage(Message msg) {
		this.data = msg;
	}

	public void setReceiver(String rcpt) {
		this.vDestAddr.addElement(rcpt);
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	/**
	 * Each step writes a CRLF-terminated command, flushes so the server sees it, then reads
	 * exactly one reply line before checking its code and throwing after logging when it is not
	 * accepted.
	 */
	public void send() throws MessagingException {
		BufferedOutputStream ostream = null;
		BufferedReader bi = null;
		Socket socket = null;
		String s = "";
		String errorMessage = " Exception " + s + " is thrown.";
		try {
			socket = new Socket(mailServer, port);
		} catch (Exception exc) {
			throw new JavaMailMessagingException("javamail_0030", new Object[] { mailServer + ":" + String.valueOf(port) }, exc);
		}
		try {
			ostream = new BufferedOutputStream(socket.getOutputStream());
			bi = new BufferedReader(new InputStreamReader(new DataInputStream((new BufferedInputStream(socket.getInputStream())))));
		} catch (Exception e) {
			throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" }, e);
		}
		if (debug)
			System.out.println("Connecting...");
		try {
			String answer = bi.readLine();
			putCode(answer);
			if (debug)
				System.out.println("   answer : " + answer);

			// The server greeting must be 2xx, e.g. "220 ready" gives valueGeneral 2.
			if (valueGeneral != 2) {
				errorMessage = "Cannot send message to " + mailServer + " SMTP server. Responce code is " + value;
				Log.logError(errorMessage);
				throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" });
			}
			ostream.write(uniCodeToASCII("HELO " + stripLineBreaks(senderHostName) + "\r\n"));
			ostream.flush();
			answer = bi.readLine();
			putCode(answer);
			if (debug)
				System.out.println("  HELO " + senderHostName + "  answer : " + answer);

			if (valueGeneral != 2) {
				errorMessage = "Cannot send message to " + mailServer + " SMTP server. Responce code is " + value;
				Log.logError(errorMessage);
				throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" });
			}
			// Values are stripped of CR and LF so they cannot end the command line early and start
			// another command.
			ostream.write(uniCodeToASCII("MAIL FROM:<" + stripLineBreaks(reply) + ">\r\n"));
			ostream.flush();
			answer = bi.readLine();
			putCode(answer);
			if (debug)
				System.out.println("   MAIL FROM: " + reply + "  answer : " + answer);

			if (valueGeneral != 2) {
				errorMessage = "Cannot send message to " + mailServer + " SMTP server. Responce code is " + value;
				Log.logError(errorMessage);
				throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" });
			}
			vRcptReply = new Vector();
			// Recipient replies are stored unparsed, so a refused recipient does not stop the send
			// here.
			for (int i = 0; i < vDestAddr.size(); i++) {
				if (debug)
					System.out.println("   RCPT TO:<" + (String) vDestAddr.elementAt(i) + ">");

				ostream.write(uniCodeToASCII("RCPT TO:<" + stripLineBreaks((String) vDestAddr.elementAt(i)) + ">\r\n"));
				ostream.flush();
				answer = bi.readLine();
				vRcptReply.addElement(answer);
			}

			ostream.write(uniCodeToASCII("DATA\r\n"));
			ostream.flush();
			answer = bi.readLine();
			putCode(answer);
			if (debug)
				System.out.println("   DATA  answer : " + answer);

			// DATA is accepted only with exactly 354, the code that invites the message body.
			if (value != 354) {
				errorMessage = "Cannot send message to " + mailServer + " SMTP server. Responce code is " + value;
				Log.logError(errorMessage);
				throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" });
			}
			if (debug)
				System.out.println("   sending message body ...");

			// lines that start with a dot get one more, so that none is taken for the end of DATA
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			data.writeTo(body);
			// ISO-8859-1 maps each byte to one char and back, so the bytes from writeTo come
			// through unchanged apart from the dots that checkMsg adds.
			ostream.write(checkMsg(body.toString("ISO-8859-1")).getBytes("ISO-8859-1"));
			// The leading CRLF ends the body's last line before the lone dot that closes DATA.
			ostream.write(uniCodeToASCII("\r\n.\r\n"));
			ostream.flush();
			answer = bi.readLine();
			putCode(answer);
			if (debug)
				System.out.println(" after send   answer : " + answer);

			if (valueGeneral != 2) {
				errorMessage = "Cannot send message to " + mailServer + " SMTP server. Responce code is " + value;
				Log.logError(errorMessage);
				throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" });
			}
			ostream.write(uniCodeToASCII("QUIT\r\n"));
			ostream.flush();
			answer = bi.readLine();
			putCode(answer);

			if (valueGeneral != 2) {
				errorMessage = "Cannot send message to " + mailServer + " SMTP server. Responce code is " + value;
				Log.logError(errorMessage);
				throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" });
			}
			bi.close();
			ostream.close();
			socket.close();

		} catch (IOException ioe) {
			throw new JavaMailMessagingException("javamail_0033", new Object[] { mailServer + ":" + String.valueOf(port), "SMTP" }, ioe);
		}
	}

	public Vector getRcptToReplies() {
		return vRcptReply;
	}

	/**
	 * Null stays null; e.g. "a\r\nb" becomes "ab".
	 */
	private static String stripLineBreaks(String str) {
		if (str == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c != '\r' && c != '\n') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Encodes with the platform default charset.
	 */
	private byte[] uniCodeToASCII(String str) {
		byte[] retval;

		retval = str.getBytes();

		return retval;
	}

	/**
	 * Takes the first three characters as the code: "250 OK" gives value 250 and valueGeneral 2. A
	 * null reply at end of stream, a reply shorter than three characters or one that does not
	 * start with digits throws a runtime exception, which send() does not catch.
	 */
	private static void putCode(String answer) {
		value = new Integer(answer.substring(0, 3)).intValue();
		valueGeneral = new Integer(answer.substring(0, 1)).intValue();
	}

	/**
	 * Cuts the text after each CRLF, keeping the CRLF on its line, and prefixes lines that begin
	 * with a dot. E.g. "a\r\n.b\r\n" yields "a\r\n", then "..b\r\n", then an empty remainder,
	 * giving "a\r\n..b\r\n". A line ended by a bare LF stays part of the next piece.
	 */
	private String checkMsg(String s0) {
		String sRes = new String("");
		String s = null;
		int iIndex = -1;
		do {
			iIndex = s0.indexOf("\r\n");
			if (iIndex < 0) {
				s = s0;
			} else {
				s = s0.substring(0, iIndex + 2);
				s0 = s0.substring(iIndex + 2);
			}
			if (s.startsWith(".")) {
				sRes += "." + s;
			} else {
				sRes += s;
			}
		} while (iIndex >= 0);
		return sRes;
	}

	/**
	 * Lists bytes as unsigned decimals: {0x41, (byte) 0xFF} gives "{ 65 , 255 }"; a null array
	 * gives null.
	 */
	static String toString(byte[] arg) {
		String ret = null;
		if (arg != null) {
			ret = "{ " + String.valueOf(arg[0] & 0xff);
			if (arg.length == 1)
				return ret + " }";
			for (int i = 1; i < arg.length; i++)
				ret += " , " + String.valueOf(arg[i] & 0xff);

			return ret + " }";
		}
		return ret;

	}
}
