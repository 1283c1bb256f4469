package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

/**
 * The POP3Store class is a specialized Store implementation for access to POP3
 * mail servers. Its default folder is a POP3DefaultFolder named INBOX.
 */
public class POP3Store extends Store {

	// all pop3 servers have only one folder INBOX
	private POP3Connection pop = null;

	private Session session = null;

	public static ApplicationServiceContext sc = null;

	// POP3folder which opens the connection
	private POP3Folder popConnectionOwner = null;

	public POP3Store(Session session, URLName urln) {
		super(session, urln);
		pop = new POP3Connection(sc);
		this.session = session;
	}

	// closes pop connection
	public synchronized void close() throws MessagingException {
		if (pop != null)
			pop.quitCommand();

		pop = null;
		super.close();
	}

	/**
	 * Returns POP3Connection used by this POP3Store. This connection allows
	 * dialog with POP3 server.
	 * 
	 * @return POP3 connection.
	 */
	public synchronized POP3Connection getPOP3Connection(POP3Folder popf) throws MessagingException {
		// Closing a folder ends the POP3 session, so a connected store logs in again as it connected.
		if (pop == null && isConnected())
			protocolConnect(url.getHost(), url.getPort(), url.getUsername(), url.getPassword());
		if (pop == null)
			throw new JavaMailMessagingException("javamail_0014");

		if (popConnectionOwner == null) {
			popConnectionOwner = popf;
		}

		pop.statisticCommand();
		return pop;

	}

	public synchronized void closePopConnection(POP3Folder popf) {
		if (popConnectionOwner == popf) {
			pop = null;
			popConnectionOwner = null;
		}

	}

	/**
	 * Returns Folder with pop3 mailbox name INBOX.
	 */
	public Folder getDefaultFolder() {
		return new POP3DefaultFolder(this, "INBOX");
	}

	public Folder getFolder(URLName urln) {
		return new POP3Folder(this, urln.getFile());
	}

	public Folder getFolder(String folder) {
		return new POP3Folder(this, folder);
	}

	public void setServiceContext(ApplicationServiceContext sc) {
		if (sc != null) {
			this.sc = sc;
		}
	}

	/**
	 * Connects to the POP3 server. The port argument is not used.
	 * 
	 * @param host
	 *            POP3 server host.
	 * @param port
	 *            POP3 server port.
	 * @param user
	 *            POP3 user name.
	 * @param password
	 *            POP3 user password
	 * @return the result of the POP3 connection attempt.
	 */
	protected boolean protocolConnect(String host, int port, String user, String password) throws MessagingException {
		if (pop == null)
			pop = new POP3Connection(sc);
		return pop.connect(host, user, password);
	}

}
