/*
 * Applies SSL administration changes, parsed by SslRequestHandler, to the RuntimeInterface stored
 * in the HTTP session. processEvent picks one of three private methods by the event's class. Each
 * method switches on the event's type number and calls the matching runtime operations for the
 * event's host and port. Any failure inside them is wrapped in HandlerException and caught back in
 * processEvent, which logs it and sets an error message on the request instead of propagating it.
 */
package com.sap.engine.webadmin.handler.ssl;

import com.sap.engine.services.ssl.dispatcher.RuntimeInterface;
import com.sap.engine.services.ssl.exception.SSLConfigurationException;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Name: SslEventHandler.java<br>
 * Description: Process user input in SSL Administration View<br>
 *
 */
public class SslEventHandler extends EventHandlerBase {

	/**
	 * Session attribute that holds the RuntimeInterface all changes go to; SslRuntimeViewHandler
	 * reads the same key.
	 */
	private static final String RUNTIME_INTERFACE_KEY = "runtime";

	/**
   * @see com.sap.engine.webadmin.control.EventHandler#processEvent(Event, HttpServletRequest)
	 */
	public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession(true);
		// The runtime is looked up on each call, so changes go to the runtime stored in this
		// user's session.
		RuntimeInterface runtime = (RuntimeInterface)session.getAttribute(RUNTIME_INTERFACE_KEY);

		try {

		if(event != null) {
			// Dispatch is by event class first because type numbers overlap between families; for
			// example 0 means add certificate, add trusted certificate and add cipher alike.
			if(event instanceof SslCertificateEvent) {
				processCertificateEvent((SslCertificateEvent)event, runtime);
			} else if(event instanceof SslCipherEvent) {
				processCipherEvent((SslCipherEvent)event, runtime);
			} else if(event instanceof SslTrustedCertificateEvent) {
				processTrustedCertificateEvent((SslTrustedCertificateEvent)event, runtime);
			}
		}

		} catch(HandlerException he) {
			// When the HandlerException wraps a cause in detail, that cause is logged and its
			// message shown; otherwise the wrapper itself is. No exception leaves processEvent, so
			// the view can still be rendered with the error message.
			if(he.detail != null) {
				processor.log("SSLEventHandler ", he.detail);
				processor.setErrorMessage(he.detail.getMessage(), he.detail, request);
			} else {
				processor.log("SSLEventHandler ", he);
				processor.setErrorMessage(he.getMessage(), he, request);
			}
		} catch(Exception e) {
			processor.log("SSLEventHandler ", e);
			processor.setErrorMessage(e.getMessage(), e, request);
		}
	}

	/**
	 * Processes the <code>SslCertificateEvent</code>
	 */
	private void processCertificateEvent(SslCertificateEvent event, RuntimeInterface runtime) throws HandlerException {
		int type = event.getType();
		try {
			// Types other than the two certificate ones match no case and change nothing.
			switch(type) {
				case SslConstants.ADD_CERTIFICATE_EVENT_TYPE:
					runtime.addCredentials(event.getHost(), event.getPort(), event.getCertificate());
					break;
				case SslConstants.REMOVE_CERTIFICATE_EVENT_TYPE:
					runtime.removeCredentials(event.getHost(), event.getPort(), event.getCertificate());
					break;
			}
		} catch(SSLConfigurationException e) {
			throw new HandlerException(e);
		} catch(Exception re) {
			throw new HandlerException(re);
		}
	}

	/**
	 * Processes the <code>SslTrustedCertificateEvent</code>
	 */
	private void processTrustedCertificateEvent(SslTrustedCertificateEvent event, RuntimeInterface runtime) throws HandlerException {
		int type = event.getType();
		try {
			switch(type) {
				case SslConstants.ADD_TRUSTED_CERTIFICATE_EVENT_TYPE :
					runtime.addTrustedCertificates(event.getHost(), event.getPort(), event.getCertificate());
					break;
				case SslConstants.REMOVE_TRUSTED_CERTIFICATE_EVENT_TYPE:
					runtime.removeTrustedCertificates(event.getHost(), event.getPort(), event.getCertificate());
					break;
				case SslConstants.SET_AUTH_EVENT_TYPE:
					String required = event.getRequired();
					// Mode "0" turns client authentication off. Mode "1" turns it on and adds an
					// empty trusted-certificate entry, which SslRuntimeViewHandler reads back as
					// mode "1". Mode "2" turns it on and removes that entry. Any other value
					// changes nothing.
					if(required.equals("0")) {

						runtime.setNeedClientAuth(event.getHost(), event.getPort(), false);
					} else if(required.equals("1")) {
						runtime.setNeedClientAuth(event.getHost(), event.getPort(), true);
						runtime.addTrustedCertificates(event.getHost(), event.getPort(), "");
					} else if(required.equals("2")) {
						runtime.setNeedClientAuth(event.getHost(), event.getPort(), true);
						try {
							runtime.removeTrustedCertificates(event.getHost(), event.getPort(), "");
						} catch(Exception e) {
							// if there was no such empty certificate no need to remove it
						}
					}
					break;
			}
		} catch(SSLConfigurationException ce) {
			throw new HandlerException(ce);
		} catch(Exception re) {
			throw new HandlerException(re);
		}
	}

	/**
	 * Processes the <code>SslCipherEvent</code>
	 */
	private void processCipherEvent(SslCipherEvent event, RuntimeInterface runtime) throws HandlerException {
		int type = event.getType();
		try {
			switch(type) {
				case SslConstants.ADD_CIPHER_EVENT_TYPE:
					runtime.enableCipherSuite(event.getHost(), event.getPort(), event.getSuite());
					break;
				case SslConstants.REMOVE_CIPHER_EVENT_TYPE:
					runtime.disableCipherSuite(event.getHost(), event.getPort(), event.getSuite());
					break;
				case SslConstants.UP_CIPHER_EVENT_TYPE:
					// Moving up lowers the index by one: with enabled suites [A, B, C], moving C
					// finds index 2 and sets priority 1. A suite already at index 0, or not in the
					// list, gets priority 0.
					String[] enabledSuites = runtime.getEnabledCipherSuites(event.getHost(), event.getPort());
					int priority = 0;
					for(int i = 0; i < enabledSuites.length; i++) {
						if(enabledSuites[i].equals(event.getSuite())) {
							priority = i;
							break;
						}
					}
					if(priority == 0) {
						runtime.setCipherSuitePriority(event.getHost(), event.getPort(), event.getSuite(), priority);
					} else {
						runtime.setCipherSuitePriority(event.getHost(), event.getPort(), event.getSuite(), priority - 1);
					}
					break;
				case SslConstants.DOWN_CIPHER_EVENT_TYPE:
					// Moving down raises the index by one: with [A, B, C], moving A finds index 0
					// and sets priority 1, while C at index 2 keeps priority 2.
					String[] enabledSuites1 = runtime.getEnabledCipherSuites(event.getHost(), event.getPort());
					int priority1 = 0;
					for(int i = 0; i < enabledSuites1.length; i++) {
						if(enabledSuites1[i].equals(event.getSuite())) {
							priority1 = i;
							break;
						}
					}
					// the last suite cannot be moved further down
					if(priority1 == enabledSuites1.length - 1) {
						runtime.setCipherSuitePriority(event.getHost(), event.getPort(), event.getSuite(), priority1);
					} else {
						runtime.setCipherSuitePriority(event.getHost(), event.getPort(), event.getSuite(), priority1 + 1);
					}
					break;
			}
		} catch(SSLConfigurationException e) {
			// The configuration cause is wrapped, so processEvent logs and shows the underlying
			// cause.
			throw new HandlerException(e);
		} catch(Exception re) {
			throw new HandlerException(re);
		}
	}
}
