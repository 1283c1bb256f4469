/*
 * Prepares the data shown on the SSL administration page and returns its path. getCurrentView
 * takes the RuntimeInterface from the session and resolves the current container id. When that id
 * is positive, it also resolves the selected host and port and stores them in the session, where
 * SslRequestHandler reads them to build events. It then loads only the selected tab's data into
 * request attributes. Configuration and remote errors are logged and set as an error message, and
 * the same page path is still returned.
 */
package com.sap.engine.webadmin.handler.ssl;

import com.sap.engine.services.ssl.dispatcher.RuntimeInterface;
import com.sap.engine.services.ssl.exception.SSLConfigurationException;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.util.Utils;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Name: SslRuntimeViewHandler.java<br>
 * Description: Prepares <code>SSL</code> data for the new View<br>
 * 
 */
public class SslRuntimeViewHandler extends ViewHandlerBase implements SslConstants {

	private static final String RUNTIME_INTERFACE_KEY = "runtime";
	private static final String RUNTIME_PAGE_KEY = "runtime.page";
	private static final String RUNTIME_PAGE_VALUE = "/administrator/ssl/ssl.jsp";

	/**
   * @see com.sap.engine.webadmin.control.ViewHandler#getCurrentView(HttpServletRequest, HttpServletResponse)
	 */
	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		HttpSession session = request.getSession(true);
		// The selected tab defaults to "Cipher Suites" and decides which one of the three data
		// sets is loaded below.
		String currentTab = DeployUtils.getCurrentTabFor(request, "ssl", "Cipher Suites");

		int id = 0;
		String host = null;
		String port = null;

		try {
			RuntimeInterface runtime = (RuntimeInterface)session.getAttribute(RUNTIME_INTERFACE_KEY);

			// Without a runtime in the session, only the page key is set, and the page is still
			// returned.
			if(runtime != null) {
				request.setAttribute(SslConstants.SSL_CONTAINERS, getContainerNames(runtime));

				String containerName = request.getParameter("container.current");
				if(isValid(containerName)) {
					session.setAttribute("current.communication.container", containerName);
				}

				// The container id is looked up when none is stored or when a container is chosen
				// in this request.
				if(session.getAttribute("current.communication.container") != null && (isValid(containerName) || session.getAttribute(SslConstants.SSL_CONTAINER_ID) == null)) {
					Hashtable communicationContainers = getCommunicationContainers(runtime);
					// Looks up by the container stored in the session; a null value stored here
					// removes the attribute.
					String containerId = (String)communicationContainers.get(session.getAttribute("current.communication.container"));
					session.setAttribute(SslConstants.SSL_CONTAINER_ID, containerId);
				}

				String cid = (String)session.getAttribute(SslConstants.SSL_CONTAINER_ID);
				// A blank or missing id leaves id at 0; for example, a stored "3" gives id 3.
				if(isValid(cid)) {
					id = Integer.parseInt(cid);
				}

				// Socket and tab data are loaded only for a positive container id.
				if(id > 0) {

				request.setAttribute(SslConstants.SSL_ACTIVE_SOCKETS, getActiveSockets(runtime));

				// An ssl.sockets parameter selects the socket and overwrites host and port in the
				// session; without it, the values stored by an earlier request are reused.
				if(request.getParameter("ssl.sockets") != null) {
					if(!request.getParameter("ssl.sockets").equals("new sockets")) {
						// The value is split on ":", so "srv:443" gives host "srv" and port "443".
						// If more tokens follow, the last pair wins.
						StringTokenizer st = new StringTokenizer(request.getParameter("ssl.sockets"), ":");

						while(st.hasMoreTokens()) {
							host = st.nextToken();
							port = st.nextToken();
						}
					} else {
						// The "new sockets" entry selects no existing socket, yet the empty host
						// and port "0" are still passed to the runtime calls below.
						host = "";
						port = "0";
					}

					session.setAttribute("current.socket", request.getParameter("ssl.sockets"));
					session.setAttribute(SslConstants.SSL_HOST, host);
					session.setAttribute(SslConstants.SSL_PORT, port);
				} else {
					host = (String)session.getAttribute(SslConstants.SSL_HOST);
					port = (String)session.getAttribute(SslConstants.SSL_PORT);
				}

				// Host and port stay null until a socket has been chosen in this or an earlier
				// request; until then, no tab data is loaded.
				if(port != null && host != null) {
				try { 
					if(currentTab.equals("Cipher Suites")) {
						String[] suites = runtime.getEnabledCipherSuites(host, Integer.parseInt(port));
						request.setAttribute(SslConstants.SSL_SUITES, suites);

						String[] sup = runtime.getSupportedCipherSuites(host, Integer.parseInt(port));
						request.setAttribute(SslConstants.SUPPORTED_CIPHERS, sup);
					} else if(currentTab.equals("Server Identity")) {
						String[] credentials = runtime.getCredentials(host, Integer.parseInt(port));
						request.setAttribute(SslConstants.SSL_CREDENTIALS, credentials);

						String[] supported = runtime.getSupportedCredentials(host, Integer.parseInt(port));
						request.setAttribute(SslConstants.SUPPORTED_CREDENTIALS, supported);
					} else if(currentTab.equals("Client Authentication")) {

						// get trusted certificates
						String[] trusted = runtime.getTrustedCertificates(host, Integer.parseInt(port));

						// filter the empty certificate from the trusted certificate list
						boolean contains = findString(trusted, "");
						// contains is computed on the unfiltered array, because the filtered one
						// no longer holds the empty entry it looks for.
						trusted = Utils.filter(trusted, new String[]{ "" });

						request.setAttribute(SslConstants.TRUSTED_CERTIFICATES, trusted);

						// get available certificates
						String[] available = runtime.getAvailableCertificates(host, Integer.parseInt(port));
						request.setAttribute(SslConstants.AVAILABLE_CERTIFICATES, available);

						// is authentication required
						boolean required = runtime.getNeedClientAuth(host, Integer.parseInt(port));

						// The mode mirrors SslEventHandler's SET_AUTH handling: not required gives
						// "0", required with the empty trusted entry present gives "1", and
						// required without it gives "2".
						if(!required) {
							request.setAttribute(SslConstants.AUTH_REQ, "0");
						} else if(required && contains) {
							request.setAttribute(SslConstants.AUTH_REQ, "1");
						} else {
							request.setAttribute(SslConstants.AUTH_REQ, "2");
						}
					}
				} catch(SSLConfigurationException ce) {
					// A configuration error while loading tab data is logged and shown, but the
					// page is still returned.
					controller.log("SSLRuntimeViewHandler ", ce);
					controller.setErrorMessage(ce.getMessage(), ce, request);
				}}

				}
			}
		} catch(RemoteException re) {
			// Remote failures are reported the same way; a HandlerException from getActiveSockets
			// is not caught and leaves this method.
			controller.log("SSLRuntimeViewHandler ", re);
			controller.setErrorMessage(re.getMessage(), re, request);
		}

		request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);

		return RUNTIME_PAGE_VALUE;
	}

	private Hashtable getCommunicationContainers(RuntimeInterface runtime) throws RemoteException {
		return new Hashtable();
	}

	private String[] getContainerNames(RuntimeInterface runtime) throws RemoteException {
		return new String[0];
	}

	private Hashtable getActiveSockets(RuntimeInterface runtime) throws RemoteException, HandlerException {
		Hashtable pair = new Hashtable();
		try {
			// Each row of the returned array becomes one entry keyed by its second element, with
			// its first element as the value; rows with the same key keep the last one.
			String[][] couples = runtime.getActiveServerSockets();
			for(int i = 0; i < couples.length; i++) {
				pair.put(couples[i][1], couples[i][0]);
			}
		} catch(SSLConfigurationException ce) {
			throw new HandlerException(ce);
		}

		return pair;
	}

	private boolean isValid(String checked) {
		if(checked == null || checked.trim().equals("")) {
			return false;
		}

		return true;
	}

	/**
	 * Finds a string in an array trough the <code>equals</code> method
	 *
	 * @param toCheck the array to check for the string
	 * @param toFind the string to find
	 * @return <code>true</code> if the string was found otherwise returnes <code>false</code>
	 */
	private boolean findString(String[] toCheck, String toFind) {
		for(int i = 0; i < toCheck.length; i++) {
			if(toCheck[i].equals(toFind)) {
				return true;
			}
		}

		return false;
	}
}
