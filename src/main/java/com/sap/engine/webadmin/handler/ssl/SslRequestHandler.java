/*
 * Turns an HTTP request from the SSL administration page into a certificate, trusted-certificate
 * or cipher event, or into null when no change can be built. parseRequest reads the "actions"
 * parameter and resolveEvent sorts it into one of three families. A per-family builder then maps
 * the action to a type number from SslConstants and collects its inputs. The item to change comes
 * from request parameters, while container id, host and port come from session attributes stored
 * by SslRuntimeViewHandler, so a socket must already be selected. Any missing or blank required
 * value yields null.
 */
package com.sap.engine.webadmin.handler.ssl;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Name: SslRequestHandler.java<br>
 * Description: Creates <code>SslEvent</code>-s<br>
 *
 */
public class SslRequestHandler extends RequestHandlerBase {

	private static final String ACTIONS = "actions";

	/**
	 * Families of actions as classified by resolveEvent; these numbers are local to this class and
	 * separate from the event type numbers in SslConstants.
	 */
	private static final int CERTIFICATE_EVENT = 0;
	private static final int CIPHER_EVENT = 1;
	private static final int TRUSTED_EVENT = 2;

    /**
     * A request without an "actions" parameter, such as a socket or tab selection, yields no
     * event.
     */
    public Event parseRequest(HttpServletRequest request) {
        String action = request.getParameter(ACTIONS);
        if(action == null) {
            return null;
        }
        // resolveEvent is evaluated again in each branch; it has no side effects, so it returns
        // the same family each time.
        if(resolveEvent(action) == CERTIFICATE_EVENT) {
            return getCertificateEvent(request, action);
        } else if(resolveEvent(action) == CIPHER_EVENT) {
            return getCipherEvent(request, action);
        } else if(resolveEvent(action) == TRUSTED_EVENT) {
            return getTrustedCertificateEvent(request, action);
        }
        return null;
    }

	/**
	 * Any action that is neither a certificate nor a trusted-certificate action is classed as a
	 * cipher action. An unknown action therefore reaches resolveCipherEvent, gets -1 and yields no
	 * event.
	 */
	private int resolveEvent(String action) {
		if(action.equals(SslConstants.ADD_CERTIFICATE) || action.equals(SslConstants.REMOVE_CERTIFICATE)) {
			return CERTIFICATE_EVENT;
		}

		if(action.equals(SslConstants.ADD_TRUSTED) || action.equals(SslConstants.REMOVE_TRUSTED) || action.equals(SslConstants.SET_AUTH)) {
			return TRUSTED_EVENT;
		}

		return CIPHER_EVENT;
	}

	/**
	 * Returns -1 for any action it does not recognise, which the builder turns into a null event.
	 */
	private int resolveCertificateEvent(String action) {
		int type = -1;
		if(action.equals(SslConstants.ADD_CERTIFICATE)) {
			type = SslConstants.ADD_CERTIFICATE_EVENT_TYPE;
		} else if(action.equals(SslConstants.REMOVE_CERTIFICATE)) {
			type = SslConstants.REMOVE_CERTIFICATE_EVENT_TYPE;
		}
		return type;
	}

	/**
	 * The checks are independent ifs, but the action strings all differ, so at most one of them
	 * matches.
	 */
	private int resolveCipherEvent(String action) {
		int type = -1;
		if(action.equals(SslConstants.ADD_CIPHER)) {
			type = SslConstants.ADD_CIPHER_EVENT_TYPE;
		}
		if(action.equals(SslConstants.REMOVE_CIPHER)) {
			type = SslConstants.REMOVE_CIPHER_EVENT_TYPE;
		}
		if(action.equals(SslConstants.CIPHER_UP)) {
			type = SslConstants.UP_CIPHER_EVENT_TYPE;
		}
		if(action.equals(SslConstants.CIPHER_DOWN)) {
			type = SslConstants.DOWN_CIPHER_EVENT_TYPE;
		}
		return type;
	}

	private int resolveTrustedCertificateEvent(String action) {
		int type = -1;
		if(action.equals(SslConstants.ADD_TRUSTED)) {
			type = SslConstants.ADD_TRUSTED_CERTIFICATE_EVENT_TYPE;
		} else if(action.equals(SslConstants.REMOVE_TRUSTED)) {
			type = SslConstants.REMOVE_TRUSTED_CERTIFICATE_EVENT_TYPE;
		} else if(action.equals(SslConstants.SET_AUTH)) {
			type = SslConstants.SET_AUTH_EVENT_TYPE;
		}
		return type;
	}

	/**
	 * Requires a non-blank certificate parameter, container id and port. Host is taken from the
	 * session without a check and may be null or empty.
	 */
	private Event getCertificateEvent(HttpServletRequest request, String action) {
		// extract parameters from request
		HttpSession session = request.getSession(true);

		int type = resolveCertificateEvent(action);
		if(type == -1) {
			return null;
		}

		String certificate = request.getParameter(SslConstants.CERTIFICATE);
		if(!isValid(certificate)) {
			return null;
		}

		String containerId = (String)session.getAttribute(SslConstants.SSL_CONTAINER_ID);
		if(!isValid(containerId)) {
			return null;
		}
		int id = Integer.parseInt(containerId);

		String host = (String)session.getAttribute(SslConstants.SSL_HOST);

		if(!isValid((String)session.getAttribute(SslConstants.SSL_PORT))) {
			return null;
		}
		int port = Integer.parseInt((String)session.getAttribute(SslConstants.SSL_PORT));

		return new SslCertificateEvent(type, id, host, port, certificate);
	}

	private Event getCipherEvent(HttpServletRequest request, String action) {
		// extract parameters from request
		HttpSession session = request.getSession(true);

		int type = resolveCipherEvent(action);
		if(type == -1) {
			return null;
		}

		String suite = request.getParameter(SslConstants.SUITE);
		if(!isValid(suite)) {
			return null;
		}

		String containerId = (String)session.getAttribute(SslConstants.SSL_CONTAINER_ID);
		if(!isValid(containerId)) {
			return null;
		}
		int id = Integer.parseInt(containerId);

		String host = (String)session.getAttribute(SslConstants.SSL_HOST);

		if(!isValid((String)session.getAttribute(SslConstants.SSL_PORT))) {
			return null;
		}
		int port = Integer.parseInt((String)session.getAttribute(SslConstants.SSL_PORT));

		return new SslCipherEvent(type, id, host, port, suite);
	}

	private Event getTrustedCertificateEvent(HttpServletRequest request, String action) {
		// extract parameters from request
		HttpSession session = request.getSession(true);

		int type = resolveTrustedCertificateEvent(action);
		if(type == -1) {
			return null;
		}

		// The required parameter is read without a check; only the SET_AUTH type uses it
		// downstream.
		String required = request.getParameter(SslConstants.REQUIRED);

		String containerId = (String)session.getAttribute(SslConstants.SSL_CONTAINER_ID);
		if(!isValid(containerId)) {
			return null;
		}
		int id = Integer.parseInt(containerId);

		String host = (String)session.getAttribute(SslConstants.SSL_HOST);

		if(!isValid((String)session.getAttribute(SslConstants.SSL_PORT))) {
			return null;
		}
		int port = Integer.parseInt((String)session.getAttribute(SslConstants.SSL_PORT));

		String certificate = request.getParameter(SslConstants.CERTIFICATE);
		// A blank certificate is accepted only for SET_AUTH, which changes the authentication mode
		// and names no certificate; add and remove then yield no event.
		if(!isValid(certificate)) {
			if(type == SslConstants.SET_AUTH_EVENT_TYPE) {
				return new SslTrustedCertificateEvent(type, id, host, port, certificate, required);
			} else {
				return null;
			}
		}

		return new SslTrustedCertificateEvent(type, id, host, port, certificate, required);
	}

	private boolean isValid(String checked) {
		// Blank means null or only whitespace, so "  " counts as invalid.
		if(checked == null || checked.trim().equals("")) {
			return false;
		}

		return true;
	}
}
