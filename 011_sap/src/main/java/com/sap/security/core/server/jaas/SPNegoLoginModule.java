/*
 * Authenticates HTTP requests as a JAAS login module from a Kerberos token sent in an
 * "Authorization: Negotiate" header, or hands every lifecycle call to SPNegoLegacyLoginModule when
 * legacy mode is chosen in initialize. In normal mode, login checks that SPNEGO is enabled, reads
 * the header, decodes the token, decrypts and validates the Kerberos AP-REQ with the realm's key,
 * builds a KerberosTicket and maps the client principal to a local or virtual user. Each outcome
 * is recorded in the state field, which commit and abort read later. commit then puts the
 * principals and ticket on the Subject, while abort either sends a 401 Negotiate challenge or
 * removes those entries. The shared-state map and the thread's security context carry the resolved
 * name and the token already processed on this thread.
 */
package com.sap.security.core.server.jaas;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.auth.AbstractLoginModule;
import com.sap.engine.interfaces.security.auth.AbstractWebCallbackHandler;
import com.sap.engine.lib.security.Principal;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.lib.security.http.HttpSetterCallback;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.authentication.vuser.VirtualUserPrincipalImpl;
import com.sap.engine.services.security.login.SecurityContext;
import com.sap.security.api.IUserAccount;
import com.sap.security.core.server.jaas.spnego.MechToken;
import com.sap.security.core.server.jaas.spnego.SPNEGOToken;
import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.cfg.SPNEGOConfiguration;
import com.sap.security.core.server.jaas.spnego.cfg.SPNEGOKey;
import com.sap.security.core.server.jaas.spnego.cfg.SPNEGORealm;
import com.sap.security.core.server.jaas.spnego.cfg.SPNEGOUserMapping;
import com.sap.security.core.server.jaas.spnego.cfg.exception.SPNEGOConfigurationException;
import com.sap.security.core.server.jaas.spnego.krb5.KrbApReq;
import com.sap.security.core.server.jaas.spnego.krb5.KrbEncryptionKey;
import com.sap.security.core.server.jaas.spnego.krb5.KrbTicket;
import com.sap.security.core.server.jaas.spnego.krb5.KrbTicketEncryptedData;
import com.sap.security.core.server.jaas.spnego.legacy.SPNegoLegacyLoginModule;
import com.sap.security.core.server.jaas.spnego.util.SPNEGOUserMappingUtil;
import com.sap.security.core.server.jaas.spnego.util.Utils;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.kerberos.KerberosPrincipal;
import javax.security.auth.kerberos.KerberosTicket;
import javax.security.auth.login.LoginException;

public class SPNegoLoginModule extends AbstractLoginModule {

	private static final Location LOCATION = Location.getLocation(SPNegoLoginModule.class);

	//========================================================
	// State constants
	//========================================================
	private static final int STATE_INITIAL = 1;
	/**
	 * The login path sets state through the helper methods that throw LoginException, and commit
	 * and abort read it. It starts as STATE_INITIAL, so an abort with no recorded outcome sends
	 * the Negotiate challenge.
	 */
	private static final int STATE_SUCCESSFUL_AUTHENTICATION = 2;
	private static final int STATE_FAILED_AUTHENTICATION = 3;
	private static final int STATE_DISABLED = 4;
	private static final int STATE_FALLBACK = 5;

	//========================================================
	// Constants
	//========================================================
	private static final String SPNEGO_AUTHN_METHOD = "spnego";

	/**
	 * Used as the name of a request parameter, an HTTP header and a request attribute, and any of
	 * them can turn SPNEGO off for the request.
	 */
	private static final String REQUEST_PARAMETER_SPNEGO = "spnego";
	private static final String REQUEST_PARAMETER_SPNEGO_DISABLED = "disabled";

	private static final String AUTHORIZATION_HEADER = "Authorization";
	private static final String WWW_AUTHENTICATE_HEADER = "WWW-Authenticate";
	private static final String NEGOTIATE = "Negotiate";
	/**
	 * Header values must start with exactly "Negotiate " (case-sensitive, one space); any other
	 * Authorization value fails authentication.
	 */
	private static final String SPNEGO_PREFIX = NEGOTIATE + " ";

	/**
	 * Option key read in initialize; together with SPNEGO_LEGACY_OPTION_VALUE it selects legacy
	 * mode.
	 */
	private static final String SPNEGO_LEGACY = "com.sap.security.spnego.legacy";
	private static final String SPNEGO_LEGACY_OPTION_VALUE = "TRUE";

	//========================================================
	// Members
	//========================================================
	private Subject subject;
	private CallbackHandler callbackHandler;
	private Map sharedState;
	private Map options;
	/**
	 * Only set in normal mode; stays null in legacy mode, where all calls go to legacyLoginModule
	 * instead.
	 */
	private SPNEGOConfiguration configuration;

	private int state = STATE_INITIAL;

	private Principal principal;
	private KerberosPrincipal krbPrincipal;
	/**
	 * Fixed in initialize; every public lifecycle method branches on it first.
	 */
	private boolean isLegacyCase = false;
	private SPNegoLegacyLoginModule legacyLoginModule = null;

	/**
	 * -1 means the security context object id has not yet been looked up; getCurrentContext fills
	 * it on first use and reuses it afterwards.
	 */
	private int threadContextId = -1;

	/**
	 * Built by processAuthorizationHeader on success; commit adds it to the Subject's private
	 * credentials and abort removes it.
	 */
	private KerberosTicket endUserTicket;

	public SPNegoLoginModule() {
	}

	/**
	 * Stores the JAAS arguments and then chooses the mode. Legacy mode is used when the legacy
	 * option equals "TRUE" ignoring case, or when no SPNEGO configuration exists. Otherwise the
	 * configuration is built from the options. A configuration error is turned into a
	 * SecurityException, because initialize cannot throw LoginException.
	 */
	public void initialize(Subject subject, CallbackHandler callbackHandler,
			Map sharedState, Map options) {
		final String METHOD = "initialize";
		if (LOCATION.bePath()) {
			LOCATION.entering(METHOD, new Object[] { subject, callbackHandler,
					sharedState, options });
		}

		this.subject = subject;
		this.callbackHandler = callbackHandler;
		this.sharedState = sharedState;
		this.options = options;

		boolean existConfiguration = false;
		try {
			existConfiguration = SPNEGOConfiguration.exists();
		} catch (SPNEGOConfigurationException e) {
			LOCATION.traceThrowableT(500,
					"Could not get SPNEGO configuration.", e);
			throw new SecurityException(
					"Could not get SPNEGO configuration. Reason: "
							+ e.getMessage());
		}

		String legacyOption = (String) options.get(SPNEGO_LEGACY);
		// Example: option "true" gives legacy mode even if a configuration exists; option absent
		// (null) with a configuration gives normal mode, since equalsIgnoreCase(null) is false.
		isLegacyCase = SPNEGO_LEGACY_OPTION_VALUE
				.equalsIgnoreCase(legacyOption) || !existConfiguration;

		if (isLegacyCase) {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("SPNego is runnig in legacy mode.");
				LOCATION.debugT("CALL TO SPNegoLegacyLoginModule.initialize()");
			}
			this.legacyLoginModule = new SPNegoLegacyLoginModule();
			legacyLoginModule.initialize(subject, callbackHandler, sharedState,
					options);
		} else {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("SPNego is runnig in normal (new) mode.");
			}
			try {
				this.configuration = new SPNEGOConfiguration(options);

				if (LOCATION.beInfo()) {
					LOCATION.infoT(this.configuration.toString());
				}

			} catch (SPNEGOConfigurationException e) {
				LOCATION.traceThrowableT(500,
						"Could not get SPNEGO configuration.", e);
				throw new SecurityException(
						"Could not get SPNEGO configuration. Reason: "
								+ e.getMessage());
			}
		}

		if (LOCATION.bePath()) {
			LOCATION.exiting(METHOD);
		}
	}

	/**
	 * In normal mode, login returns true only after a header has been fully processed. Every other
	 * path ends in a LoginException thrown by a state helper, so the exception type carries no
	 * meaning and the recorded state tells commit and abort what happened.
	 */
	public boolean login() throws LoginException {
		final String METHOD = "login";
		if (LOCATION.bePath()) {
			LOCATION.entering(METHOD);
		}

		if (isLegacyCase) {
			LOCATION.debugT("CALL TO SPNegoLegacyLoginModule.login()");
			return legacyLoginModule.login();
		} else {
			// Runs first so a disabled configuration or an opt-out in the request stops the flow
			// before any header is read; it throws, with STATE_DISABLED, in that case.
			checkSPNEGODisabled();

			String authzHeader = getHttpAuthorizationHeader();

			if (authzHeader != null) {
				processAuthorizationHeader(authzHeader);
			} else if (Utils.existOriginalURLCookie(callbackHandler)
					&& Utils.existBasicCredentials(callbackHandler)) {
				LOCATION
						.debugT("Authorization header not received. Original URL cookie, username and password found in request. SPNego running in fallback mode.");
				fallbackStateException();
			} else {
				LOCATION
						.debugT("Authorization header not received. Original URL cookie not found in request. Triggering SPNEGO authentication.");
				// No header and no fallback: STATE_INITIAL makes the later abort send the 401
				// Negotiate challenge.
				initialStateException();
			}

			if (LOCATION.bePath()) {
				LOCATION.exiting(METHOD, new Boolean(true));
			}
			return true;
		}
	}

	/**
	 * Acts on the state left by login: STATE_INITIAL sends the challenge, STATE_DISABLED returns
	 * false so the module is ignored, and STATE_SUCCESSFUL_AUTHENTICATION undoes what commit may
	 * have added. The failed and fallback states just return true.
	 */
	public boolean abort() throws LoginException {
		final String METHOD = "abort";
		if (LOCATION.bePath()) {
			LOCATION.entering(METHOD);
		}

		if (isLegacyCase) {
			LOCATION.debugT("CALL TO SPNegoLegacyLoginModule.abort()");
			return legacyLoginModule.abort();
		} else {

			switch (state) {
			case STATE_INITIAL:
				triggerSPNEGOAuthentication();
				break;
			case STATE_DISABLED:
				if (LOCATION.bePath()) {
					LOCATION.exiting(METHOD, new Boolean(false));
				}
				return false;
			case STATE_SUCCESSFUL_AUTHENTICATION:
				// removing added principals and credentials when login fails
				Set<java.security.Principal> principals = subject
						.getPrincipals();
				// Removes the same objects commit adds; if commit never ran, these removals find
				// nothing to remove.
				principals.remove(principal);
				principals.remove(krbPrincipal);
				subject.getPrivateCredentials().remove(endUserTicket);
			// The successful case falls through to here after cleanup, so it also returns true.
			default:
				break;
			}

			if (LOCATION.bePath()) {
				LOCATION.exiting(METHOD, new Boolean(true));
			}
			return true;
		}
	}

	/**
	 * Returns false for STATE_DISABLED so the module does not count. Only
	 * STATE_SUCCESSFUL_AUTHENTICATION changes the Subject; the other states return true with no
	 * changes.
	 */
	public boolean commit() throws LoginException {
		final String METHOD = "commit";
		if (LOCATION.bePath()) {
			LOCATION.entering(METHOD);
		}

		if (isLegacyCase) {
			LOCATION.debugT("CALL TO SPNegoLegacyLoginModule.commit()");
			return legacyLoginModule.commit();
		} else {
			if (state == STATE_DISABLED) {
				if (LOCATION.bePath()) {
					LOCATION.exiting(METHOD, new Boolean(false));
				}
				return false;
			}

			if (state == STATE_SUCCESSFUL_AUTHENTICATION) {
				Set<java.security.Principal> principals = subject.getPrincipals();
				principals.add(principal);

				if (LOCATION.beDebug()) {
					LOCATION.debugT("Principal added to subject: {0}",
							new Object[] { principal.getName() });
				}

				principals.add(krbPrincipal);

				if (LOCATION.beDebug()) {
					LOCATION.debugT(
							"Kerberos principal added to subject: {0}",
							new Object[] { krbPrincipal.getName() });
				}

				// remove KerberosTicket(s) with same client and server
				for (final Iterator privateCredentials = subject
						.getPrivateCredentials().iterator(); privateCredentials
						.hasNext();) {
					final Object nextCredential = privateCredentials.next();
					if (!(nextCredential instanceof KerberosTicket)) {
						continue;
					}
					// existing Kerberos ticket; check for same client and server
					final KerberosTicket oldTicket = (KerberosTicket) nextCredential;
					if (endUserTicket.getClient().getName()
							.equalsIgnoreCase(oldTicket.getClient().getName())
							&& endUserTicket
									.getServer()
									.getName()
									.equalsIgnoreCase(
											oldTicket.getServer().getName())) {
						privateCredentials.remove();
						if (LOCATION.beDebug()) {
							LOCATION.debugT(
									"removed old matching private credential: {0}",
									new Object[] { oldTicket });
						}
					}
				}

				subject.getPrivateCredentials().add(endUserTicket);
				if (LOCATION.beDebug()) {
					LOCATION.debugT("Kerberos ticket added to subject");
				}

				// Publishes the principal under the standard JAAS shared-state key for later
				// modules in the stack; processAuthorizationHeader already stored the login name
				// under the name key.
				sharedState.put("javax.security.auth.login.principal",
						principal);
			}

			if (LOCATION.bePath()) {
				LOCATION.exiting(METHOD, new Boolean(true));
			}
			return true;
		}
	}

	/**
	 * In normal mode there is nothing to release, so logout only returns true; the Subject entries
	 * are not removed here.
	 */
	public boolean logout() throws LoginException {
		final String METHOD = "logout";
		if (LOCATION.bePath()) {
			LOCATION.entering(METHOD);
		}

		if (isLegacyCase) {
			LOCATION.debugT("CALL TO SPNegoLegacyLoginModule.logout()");
			return legacyLoginModule.logout();
		} else {
			if (LOCATION.bePath()) {
				LOCATION.exiting(METHOD, new Boolean(true));
			}
			return true;
		}
	}

	/**
	 * Chooses the realm key that matches the ticket's encryption type and decrypts the AP-REQ with
	 * it; an error from decrypt propagates to the caller. validate() is skipped when the thread's
	 * security context already holds exactly this Negotiate value, so a token accepted earlier on
	 * this thread is decrypted again but not re-validated. If the realm has no key for the type,
	 * authentication fails.
	 */
	private void validateKerberosToken(KrbApReq krbApReq, 
			String negotiateValue, SPNEGORealm realm) throws Exception {
		
		int etype = krbApReq.getTicketEncType();
		String realmName = krbApReq.getRealm();

		if (LOCATION.beDebug()) {
			LOCATION.debugT(
					"Validating Kerberos token\n{0} \n with REALM \n{1}",
					new Object[] { krbApReq, realm });
		}

		// Example: a ticket with etype 18 works only if the realm has a key stored for etype 18;
		// otherwise getKeyBytes is null and the else branch throws.
		byte[] key = realm.getKeyBytes(etype);

		if (key != null) {
			if (LOCATION.beDebug()) {
				SPNEGOKey eKey = realm.getKey(etype);
				LOCATION
						.debugT(
								"Encryption key selected to decrypt the Kerberos token: {0}",
								new Object[] { eKey });
			}

			krbApReq.decrypt(key);

			if (LOCATION.beDebug()) {
				LOCATION.debugT(
						"Kerberos token successfully decrypted to: \n{0}",
						new Object[] { krbApReq });
			}
			boolean skipValidation = false;
			SecurityContext context = (SecurityContext) getCurrentContext();
			String tokenInThread = context.getKerberosToken();
			if ((tokenInThread != null)
					&& (tokenInThread.equals(negotiateValue))) {
				skipValidation = true;
				LOCATION
						.debugT("Kerberos token is already processed in thread and will not be validated.");
			}

			if (!skipValidation) {
				krbApReq.validate();
				LOCATION
						.debugT("Kerberos token successfully validated.");
			}
		} else {
			failedAuthenticationException("No key (etype: " + etype
					+ ") for realm " + realmName + " available.");
		}

	}

	/**
	 * Sends the challenge through two setter callbacks, which the log message describes as the 401
	 * response code and the "WWW-Authenticate: Negotiate" header. A handler error is only logged,
	 * because abort must still complete.
	 */
	private void triggerSPNEGOAuthentication() {
		// set trigger
		HttpSetterCallback httpSetterResponseCode = new HttpSetterCallback();
		httpSetterResponseCode.setType((byte) 8);
		httpSetterResponseCode.setValue("401");

		HttpSetterCallback httpSetterWWWAuthnHeader = new HttpSetterCallback();
		httpSetterWWWAuthnHeader
				.setType((byte) 1);
		httpSetterWWWAuthnHeader.setName(WWW_AUTHENTICATE_HEADER);
		httpSetterWWWAuthnHeader.setValue(NEGOTIATE);

		try {
			callbackHandler.handle(new Callback[] { httpSetterResponseCode,
					httpSetterWWWAuthnHeader });
		} catch (Exception e) {
			LOCATION
					.traceThrowableT(500,
							"Could not set 401 response code and WWW-Authenticate: Negotiate header.",
							e);
		}
	}

	/**
	 * Reads the Authorization header through a getter callback and returns null when the request
	 * has none. A handler error fails authentication. The logged form of the value has any basic
	 * password hidden.
	 */
	private String getHttpAuthorizationHeader() throws LoginException {
		HttpGetterCallback httpGetterCallback = new HttpGetterCallback();
		httpGetterCallback.setType((byte) 1);
		httpGetterCallback.setName(AUTHORIZATION_HEADER);

		try {
			callbackHandler.handle(new Callback[] { httpGetterCallback });
		} catch (Exception e) {
			LOCATION.traceThrowableT(500,
					"Could not get authorization header from request.", e);
			failedAuthenticationException("Could not get authorization header from request. Reason: "
							+ e.getMessage());
		}

		String authzHeader = (String) httpGetterCallback.getValue();
		if (LOCATION.beDebug()) {
			LOCATION.debugT("Authorization header [{0}] read from HTTP request: {1}",
					new Object[] {AUTHORIZATION_HEADER, AbstractWebCallbackHandler.getDecodedBasicHeaderWithHiddenPass(authzHeader)});
		}

		return authzHeader;
	}

	/**
	 * Each helper of this kind records the outcome in state and then throws, so callers never
	 * continue past a call to it; commit and abort later act on the recorded state.
	 */
	private void failedAuthenticationException(String errorMessage)
			throws LoginException {
		state = STATE_FAILED_AUTHENTICATION;
		throw new LoginException(errorMessage);
	}

	private void disabledStateException(String errorMessage)
			throws LoginException {
		state = STATE_DISABLED;
		throw new LoginException(errorMessage);
	}

	private void fallbackStateException() throws LoginException {
		state = STATE_FALLBACK;
		throw new LoginException(
				"SPNego authentication has failed during previous attempt.");
	}

	private void initialStateException() throws LoginException {
		state = STATE_INITIAL;
		throw new LoginException("Trigger SPNEGO authentication.");
	}

	/**
	 * Throws with STATE_DISABLED when no realm is configured, when every realm is disabled, or
	 * when the request parameter, the header or the request attribute named "spnego" equals
	 * "disabled" ignoring case. A read error for one of the three sources is only logged. The
	 * variable then keeps the earlier value, which is known not to be "disabled" because that case
	 * would already have thrown.
	 */
	private void checkSPNEGODisabled() throws LoginException {
		// check whether SPNEGO is enabled for at least one of the configured
		// realms
		List<SPNEGORealm> realms = null;
		try {
			realms = configuration.getRealms();
		} catch (SPNEGOConfigurationException e) {
			LOCATION.traceThrowableT(500,
					"Could not read SPNEGO realms from configuration.", e);
			// Throws, so realms is never used as null past this point; a null or empty list also
			// throws just below before the loop runs.
			failedAuthenticationException("Could not read SPNEGO realms from configuration. Reason: "
					+ e.getMessage());
		}
		if (realms == null || realms.isEmpty()) {
			disabledStateException("SPNEGO functionality is not enabled. No realms are configured.");
		}
		boolean foundEnabled = false;
		for (SPNEGORealm realm : realms) {
			if (realm.isEnabled()) {
				foundEnabled = true;
				break;
			}
		}
		if (!foundEnabled) {
			disabledStateException("SPNEGO functionality is not enabled. All realms are disabled.");
		}

		Object spnegoDisabled = null;

		// check for request parameter
		try {
			spnegoDisabled = Utils.getRequestParameter(callbackHandler,
					REQUEST_PARAMETER_SPNEGO);
		} catch (Exception e) {
			LOCATION.traceThrowableT(
					500,
					"Could not get request parameter: "
							+ REQUEST_PARAMETER_SPNEGO, e);
		}
		if (REQUEST_PARAMETER_SPNEGO_DISABLED
				.equalsIgnoreCase((String) spnegoDisabled)) {
			disabledStateException("SPNEGO functionality is disabled by request parameter.");
		}

		// check for HTTP header
		try {
			spnegoDisabled = Utils.getHttpHeader(callbackHandler,
					REQUEST_PARAMETER_SPNEGO);
		} catch (Exception e) {
			LOCATION.traceThrowableT(500, "Could not get header: "
					+ REQUEST_PARAMETER_SPNEGO, e);
		}
		if (REQUEST_PARAMETER_SPNEGO_DISABLED
				.equalsIgnoreCase((String) spnegoDisabled)) {
			disabledStateException("SPNEGO functionality is disabled by header.");
		}

		// check for request attribute
		try {
			spnegoDisabled = Utils.getRequestAttribute(callbackHandler,
					REQUEST_PARAMETER_SPNEGO);
		} catch (Exception e) {
			LOCATION.traceThrowableT(500,
					"Could not get request attribute: "
							+ REQUEST_PARAMETER_SPNEGO, e);
		}
		// The attribute can hold any object, so it is type-checked before the cast; parameters and
		// headers are assumed to be strings.
		if (spnegoDisabled instanceof String
				&& REQUEST_PARAMETER_SPNEGO_DISABLED
						.equalsIgnoreCase((String) spnegoDisabled)) {
			disabledStateException("SPNEGO functionality is disabled by request attribute.");
		}
	}

	/**
	 * Rejects tokens whose bytes, read as text with the platform charset, contain the NTLM or
	 * NegoEx marker, so those mechanisms fail here instead of in the Kerberos parser. The token
	 * must be longer than the 7-byte marker, so a token of exactly "NTLMSSP" is not matched.
	 */
	private void checkAuthorizationHeaderToken(byte[] token) throws LoginException {
		final String METHOD = "checkAuthorizationHeaderToken()";
		LOCATION.entering(METHOD);

		try {
			final String NTLM_SSP = "NTLMSSP";
			final String NEGOEX_SSP = "NEGOEXT";

			String tokenString = new String(token);
			if (token.length > NTLM_SSP.getBytes().length && tokenString.indexOf(NTLM_SSP) != -1) {
				if (LOCATION.beWarning()) {
					LOCATION.warningT(METHOD, "NTLM token found in authorization header during SPNEGO authentication.");
				}
				failedAuthenticationException("NTLM token received in authorization header.");
			} else if (token.length > NEGOEX_SSP.getBytes().length && tokenString.indexOf(NEGOEX_SSP) != -1) {
				if (LOCATION.beWarning()) {
					LOCATION.warningT(METHOD, "NegoEx token found in authorization header during SPNEGO authentication.");
				}
				failedAuthenticationException("NegoEx token received in authorization header.");
			}
		} finally {
			LOCATION.exiting(METHOD);
		}
	}

	/**
	 * Takes the text after "Negotiate ", Base64-decodes it, screens out NTLM and NegoEx, extracts
	 * the AP-REQ and checks that its realm is configured and enabled, then decrypts and validates
	 * it. From the decrypted ticket it builds a KerberosTicket and resolves the login principal.
	 * The state becomes successful only after every step has passed.
	 */
	private void processAuthorizationHeader(String authzHeader)
			throws LoginException {
		if (authzHeader.startsWith(SPNEGO_PREFIX)) {
        String negotiateValue = authzHeader.substring(SPNEGO_PREFIX.length());
	        try {
            
            if (LOCATION.beDebug()) {
                LOCATION.debugT(
					"Negotiate value received: {0}", new Object[] { negotiateValue });
            }
            
			byte[] bytes = Utils.base64Decode(negotiateValue);
			
			checkAuthorizationHeaderToken(bytes);
			
			KrbApReq krbApReq = extractKerberosToken(bytes);
			
			// The realm is looked up by the name in the AP-REQ. Both failure branches throw, so
			// realm is non-null when it reaches validateKerberosToken.
			SPNEGORealm realm = configuration.getRealm(krbApReq.getRealm());
			if (realm != null) {
				if (LOCATION.beDebug()) {
					LOCATION
							.debugT("SPNEGO token client realm: {0}",
									new Object[] { realm.getName() });
				}
				if (!realm.isEnabled()) {
					LOCATION
							.warningT("SPNEGO realm [{0}] is not enabled.",
									new Object[] { realm.getName() });
					failedAuthenticationException("SPNEGO realm ["
							+ realm.getName() + "] is not enabled.");
				}
			} else {
				LOCATION
						.warningT("SPNEGO realm [{0}] is not configured.",
								new Object[] { krbApReq.getRealm() });
				failedAuthenticationException("SPNEGO realm ["
						+ krbApReq.getRealm() + "] is not configured.");
			}
			
			validateKerberosToken(krbApReq, negotiateValue, realm);
			
			// These steps read the decrypted part of the ticket, so they only work after
			// validateKerberosToken has called decrypt.
			SPNEGOUserMapping userMapping = realm.getUserMapping();
			
			KrbTicket ticket = krbApReq.getTicket();
			KrbTicketEncryptedData ticketEncrData = ticket
					.getTicketEncryptedData();
					
			String crealm = ticketEncrData.getClientRealm();
			String cname = ticketEncrData.getClientName().getName();					
			String kpn = cname + "@" + crealm;
			
			if (LOCATION.beDebug()) {
				LOCATION.debugT("KPN extracted from encrypted ticket: {0}",
						new Object[] { kpn });
			}
			
			byte[] asn1Encoding = ticket.getRawData();
			KerberosPrincipal clientKPN = new KerberosPrincipal(kpn);
			
			KerberosPrincipal serviceKPN = new KerberosPrincipal(ticket
					.getServiceName().getName()
					+ "@" + ticket.getRealm(), ticket.getServiceName().getType());
			
			KrbEncryptionKey sessionKey = ticketEncrData.getKey();
			byte[] sessionKeyBytes = sessionKey.getKeyValue();
			int sessionKeyType = sessionKey.getKeyType();

			// The flags come as a string of '0' and '1' characters, one per flag. For example,
			// "0101" becomes {false, true, false, true}. A null string leaves flags null.
			boolean[] flags = null;
			if (ticketEncrData.getFlags() != null) {
				flags = new boolean[ticketEncrData.getFlags().length()];
				for (int i = 0; i < flags.length; i++) {
					flags[i] = '1' == ticketEncrData.getFlags().charAt(i);
				}
			}
			
			Date authTime = new Date(ticketEncrData.getAuthTimeInMillis());
			Date startTime = new Date(ticketEncrData.getStartTimeInMillis());
			Date endTime = new Date(ticketEncrData.getEndTimeInMillis());
			Date renewTill = new Date(ticketEncrData.getRenewTillInMillis());
			// No client addresses are taken from the ticket; an empty array is passed.
			InetAddress[] clientAddresses = new InetAddress[0];

			endUserTicket = new KerberosTicket(asn1Encoding, clientKPN,
					serviceKPN, sessionKeyBytes, sessionKeyType, flags,
					authTime, startTime, endTime, renewTill, clientAddresses);
			
			IUserAccount userAccount = null;
			
			final String principalName;
			// A virtual user is used only when the mapping mode is PRINCIPAL_AT_REALM and the
			// source is VIRTUAL_USER. That user is named by the full Kerberos principal and gets
			// the realm's default roles and groups. Any other mapping searches for a local account
			// with the mapping filter, and the login name is then the account's logon id.
			if (SPNEGOUserMapping.Mode.PRINCIPAL_AT_REALM.equals(userMapping
					.getMode())
					&& SPNEGOUserMapping.Source.VIRTUAL_USER
							.equals(userMapping.getSource())) {
				if (LOCATION.beDebug()) {
					LOCATION
							.debugT(
									"Resolving virtual user, by kerberos principal [{0}]...",
									new String[] { kpn });
				}

				// get default roles and groups for virtual user
				List<String> defaultRoles = realm.getDefaultRoles();
				List<String> defaultGroups = realm.getDefaultGroups();

				principal = new VirtualUserPrincipalImpl(kpn, defaultGroups,
						defaultRoles, null, null);
				principalName = kpn;
			} else {

				// find the local user by client name and realm using the
				// configured user mapping filter
				String umappingFilter = userMapping.buildUserMappingFilter();

				if (LOCATION.beDebug()) {
					LOCATION.debugT(
							"User mapping filter to be used for resolving local user: {0}",
							new Object[] { umappingFilter });
				}

				userAccount = SPNEGOUserMappingUtil.searchUser(cname, crealm,
						umappingFilter);

				// The helper throws, so userAccount is never dereferenced as null below.
				if (userAccount == null) {
					failedAuthenticationException("Kerberos principal [" + kpn
							+ "] cannot be mapped to any local user");

				}

				principalName = userAccount.getLogonUid();
				principal = new Principal(principalName);
			}
			
			principal.setAuthenticationMethod(SPNEGO_AUTHN_METHOD);
			krbPrincipal = new KerberosPrincipal(kpn);
			// The name is stored before the state becomes successful. If a later step throws, the
			// name stays in the shared state while the state is failed.
			sharedState.put("javax.security.auth.login.name", principalName);

			state = STATE_SUCCESSFUL_AUTHENTICATION;

			// set Negotiate processed for thread
			SecurityContext context = (SecurityContext) getCurrentContext();
			// Storing the raw Negotiate value here lets validateKerberosToken recognise the same
			// token later on this thread and skip validate().
			context.setKerberosToken(negotiateValue);

			} catch (LoginException le) {
				throw le;
			} catch (Exception e) {
				LOCATION.traceThrowableT(500,
						"Could not validate SPNEGO token.", e);
				failedAuthenticationException("Could not validate SPNEGO token. Reason: "
						+ e.getMessage());
			}
		} else {
			String header = AbstractWebCallbackHandler.getDecodedBasicHeaderWithHiddenPass(authzHeader);
			if (LOCATION.beWarning()) {
				LOCATION.warningT("Authorization header received is not SPNEGO token: {0}",
						new Object[] { header });
				
			}
			// The header is logged and reported through the same decoding helper, so a Basic
			// password does not appear in the message.
			failedAuthenticationException("Authorization header received is not SPNEGO token: " + header);
		}
	}

	/**
	 * Reads the outer token's OID to choose the parser. A SPNEGO token is unwrapped to its
	 * mechanism token, while a token the code labels as Kerberos V5 is parsed directly as a
	 * MechToken. Any other OID throws an IOException, which processAuthorizationHeader turns into
	 * a failed authentication.
	 */
	private KrbApReq extractKerberosToken(byte[] negotiateValue) throws IOException, Exception {
		KrbApReq krbApReq = null;
		String tokenOID = getTokenOID(negotiateValue);
		if (SPNEGOToken.OID_SPNEGO.equals(tokenOID)) {
			SPNEGOToken spnegoToken = new SPNEGOToken(new AsnInputStream(
					negotiateValue));
			if (LOCATION.beDebug()) {
				LOCATION.debugT("SPNEGO token extracted from header: {0}",
						new Object[] { spnegoToken });
			}
			krbApReq = spnegoToken.getMechToken().getKrbApReq();
		} else if ("1.2.840.113554.1.2.2".equals(tokenOID)) {
			MechToken mechToken = new MechToken(new AsnInputStream(negotiateValue));
			krbApReq = mechToken.getKrbApReq();
			if (LOCATION.beDebug()) {
				LOCATION.debugT("Kerberos V5 token extracted from header: {0}",
						new Object[] { krbApReq });
			}
		} else {
			throw new IOException("OID of the received token: " + tokenOID
					+ " is neither SPNEGO OID: " + SPNEGOToken.OID_SPNEGO
					+ " nor Kerberos V5 OID: " + "1.2.840.113554.1.2.2");
		}
		return krbApReq;
	}

	/**
	 * Expects an outer APPLICATION, constructed ASN.1 element whose first inner element is an
	 * OBJECT IDENTIFIER, and returns that OID as text. Any other structure or first tag throws an
	 * IOException that includes the tag or flags found.
	 */
	private String getTokenOID(byte[] bytes) throws IOException {

		AsnInputStream ais = new AsnInputStream(bytes);

		if (ais.isApplication() && ais.isConstructed()) {
			ais = ais.readConstructed();

			// ASN.1 OBJECT IDENTIFIER tag
			if (ais.getTag() == 6) {

				return ais.readObjectID();
			} else {

				throw new IOException("OID element not found. NEXT TAG["
						+ ais.getTag() + "]");
			}
		} else {

			throw new IOException("Unexpected ASN.1 structure: APPLICATION["
					+ ais.isApplication() + "] CONSTRUCTED["
					+ ais.isConstructed() + "]");
		}
	}

	/**
	 * Gets the <code>SecurityContextObject</code> from the current thread.
	 * 
	 * @return the <code>SecurityContextObject</code> from the current thread.
	 */
	private SecurityContextObject getCurrentContext() {
		// Returns null when the thread has no context. The security object id is looked up once
		// per module instance and cached in threadContextId.
		ThreadContext currentThreadContext = SecurityServerFrame.threadContext
				.getThreadContext();
		if (currentThreadContext == null) {
			return null;
		}
		if (threadContextId == -1) {
			threadContextId = currentThreadContext
					.getContextObjectId("security");
		}
		return (SecurityContextObject) currentThreadContext
				.getContextObject(threadContextId);
	}

}
