package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.InputStream;
import java.util.Enumeration;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;

/**
 * Transport that posts messages over NNTP. Errors are reported as 'MessagingException'.
 */
public class NNTPTransport extends Transport {

	public static ApplicationServiceContext sc = null;

	private String host = null;


	/**
	 * Default constructor. Creates <code>Transport</code> object.
	 *
	 * @param	session	the given Session.
	 * @param	urlname	the given URLName.
	 */
	public NNTPTransport(Session session, URLName urlname) {
		super(session, urlname);
	}


	/**
	 * Opens a fresh connection on each call, to the host saved by protocolConnect. The addresses
	 * argument is not used.
	 */
	public void sendMessage(Message msg, Address[] addresses) throws MessagingException {
		NNTPConnection nntp = new NNTPConnection(sc);
		String msgText = null;
		String[] reply = null;

		if(nntp.connect(this.host) == false) {
			throw new JavaMailMessagingException("javamail_0030", new Object[]{this.host});
		}

		reply = nntp.getReply(false);

		// NNTP greeting 200 means posting is allowed. Any other code, including 201 (no posting),
		// stops before the article is sent. Only the first reply line is checked.
		if(reply[0].startsWith("200") == false) {
			throw new JavaMailMessagingException("javamail_0031");
		}
		// Only a MimeMessage is accepted, because conversion needs its raw header lines.
		if((msg instanceof MimeMessage) == false) {
			throw new JavaMailMessagingException("javamail_0032");
		}

		msgText = convertMimeMsgToStr((MimeMessage)msg);

		if(nntp.postArticle(msgText) == false) {
			throw new JavaMailMessagingException("javamail_0033", new Object[]{this.host, "NNTP"});
		}
	}


	/**
	 * Sets ApplicationServiceContext.
	 *
	 * @param	sc	the given ApplicationServiceContext.
	 */
	public void setServiceContext(ApplicationServiceContext sc) {
		if (sc != null) {
			NNTPTransport.sc = sc;
		}
	}


	/**
	 * Protocol connect method. Stores the host to post to and always returns true. A null host falls back
	 * to "mail.host", then to "localhost".
	 *
	 * @param	host	the server host.
	 * @param	port	not used.
	 * @param	user	not used.
	 * @param	password	not used.
	 */
	protected boolean protocolConnect(String host, int port, String user, String password)
	throws MessagingException {
		if (host == null) {
			host = this.session.getProperty("mail.host");
		}

		if (host == null) {
			host = "localhost";
		}

		this.host = host;

		return true;
	}


	/**
	 * Builds the raw article: each header line ends with CRLF, then an empty line, then the body.
	 * For header "Subject: hi" and body "x" the result is "Subject: hi\r\n\r\nx". Parts of a
	 * multipart are converted recursively and appended in order. Any exception makes the whole
	 * result null.
	 */
	private String convertMimeMsgToStr(MimePart msg) {
		String answer = new String("");
		String msgText = new String("");
		InputStream in = null;
		Object o = null;
		BodyPart bp = null;
		Multipart mp = null;

		try {
			for(Enumeration e = msg.getAllHeaderLines(); e.hasMoreElements(); ) {
				answer += (String)e.nextElement() + "\r\n";
			}

			answer += "\r\n";

			o = ((Part)msg).getContent();

			if(o instanceof String) {
				msgText = (String)o;
			} else if(o instanceof Multipart) {
				mp = (Multipart)o;
				int count = mp.getCount();

				for(int i = 0; i < count; i++) {
					bp = mp.getBodyPart(i);
					msgText += convertMimeMsgToStr((MimePart)bp);
				}
			} else {
				in = (InputStream)o;
				int ch = 0;

				while((ch = in.read()) != -1) {
					msgText += (char)ch;
				}
			}
		} catch (Exception e) {
			return null;
		}

		return answer + msgText;
	}

}
