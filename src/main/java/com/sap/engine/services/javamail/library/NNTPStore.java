package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

/**
 * This Class contains the high-level functionality of the NNTP-Protocol.
 */
public class NNTPStore extends Store {

	/**
	 * Shared by every NNTPStore and passed to each new NNTPConnection. setServiceContext never
	 * clears it.
	 */
	public static ApplicationServiceContext sc = null;

	private NNTPConnection nntp = null;


	/**
	 * Default constructor. Creates an new instance of <code>Store</code>.
	 *
	 * @param	sess	the given Session object.
	 * @param	urlName	the given URLName object.
	 */
	public NNTPStore(Session sess, URLName urlName) {
		super(sess, urlName);
	}


	/**
	 * Returns the default Folder
	 *
	 * @return	the default Folder
	 */
	public Folder getDefaultFolder() {
		return new NNTPDefaultFolder(this);
	}


	/**
	 * Get a Folder object, given its URLName.
	 *
	 * @param	url	the URLName of the Folder.
	 */
	public Folder getFolder(URLName url) {
		String name = url.getFile();
		return getFolder(name);
	}


	/**
	 * Return a Folder object, given its name.
	 *
	 * @param	name	the name of the Folder.
	 */
	public Folder getFolder(String name) {
		return new NNTPFolder(this, name);
	}


	/**
	 * Return the NNTPConnection object. If it is null - return a new instance.
	 *
	 * @return	the NNTPConnection object.
	 */
	public synchronized NNTPConnection getConnection() throws MessagingException {
		// Created lazily, and the method is synchronized, so one store keeps a single connection
		// object.
		if (this.nntp == null) {
			this.nntp = new NNTPConnection(sc);
		}

		return this.nntp;
	}


	/**
	 * Close this Store and its associated resources.
	 */
	public void close() throws MessagingException {
		super.close();

		// Close socket .
		getConnection().quitCommand();
		getConnection().close();
	}


	/**
	 * Sets ApplicationServiceContext.
	 */
	public void setServiceContext(ApplicationServiceContext sc) {
		// A null argument is ignored, so a context set earlier stays in place.
		if (sc != null) {
			NNTPStore.sc = sc;
		}
	}


	/**
	 * Protocol connect method. This method connect to 'host' server, and returns whether or not the connection
	 * to the server was successfuly established. A null host falls back to "mail.host", then to "localhost".
	 *
	 * @param	host	the server host.
	 * @param	port	not used.
	 * @param	user	not used.
	 * @param	password	not used.
	 */
	protected boolean protocolConnect(String host, int port, String user, String password)
	throws MessagingException {
		boolean answer = false;

		if (host == null) {
			host = this.session.getProperty("mail.host");
		}

		if (host == null) {
			host = "localhost";
		}

		// Port, user and password are not passed on; only the host selects the server. The reply
		// read after connecting is not checked, so the result depends only on connect.
		answer = getConnection().connect(host);
		getConnection().getReply(false);

		return answer;
	}

}
