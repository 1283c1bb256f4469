package com.sap.engine.services.security.login;

import com.sap.engine.session.exec.ClientContextImpl;
import com.sap.engine.session.exec.LoginAccessor;
import com.sap.engine.session.usr.ClientContext;
import com.sap.engine.session.usr.LoginSessionInterface;
import com.sap.engine.session.usr.LogoutType;
import com.sap.engine.session.usr.UserContextException;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * Singleton facade over the login accessor of the calling thread; every method acts on whatever
 * client context SecurityContext yields at call time.
 */
public class SessionManager {

	private static final Location LOCATION = Location.getLocation(SessionManager.class);
	
	private static SessionManager manager = new SessionManager();

	private SessionManager() {
	}

	/**
	 * Return instance of the session manager
	 */
	public static SessionManager getInstance() {
		return manager;
	}

	/**
	 * Get session alias
	 */
	public String getSessionAlias() {
		return SecurityContext.getLoginAccessor().getAlias();
	}

	/**
	 * Get session clientId
	 */
	public String getSessionClientId() {
		return SecurityContext.getLoginAccessor().getClientId();
	}

	/**
	 * Set session alias
	 */
	public void setSessionAlias(String alias) {
		SecurityContext.getLoginAccessor().setAliasToClientContext(alias);
	}

	/**
	 * Logout session with alias: alias
	 */
	public void logoutSession(String alias) throws Exception {
		// The logout type is set to USER before logout so the context records a user-initiated
		// logout; an unknown alias is reported as an exception rather than ignored.
		ClientContext clientContext = SecurityContext.getLoginAccessor().getClientContextByAlias(alias);
		if (clientContext != null) {
			clientContext.setLogoutType(LogoutType.USER);
			clientContext.logout();
		} else {
			throw new Exception("Client context not found by alias [" + alias + "]");
		}
	}

	/**
	 * Logout the current session
	 */
	public void logoutCurrentSession() throws Exception {
		SecurityContext.getLoginAccessor().logout();
	}

	/**
	 * Apply logout for a client context with the specified client id
	 * @param clientId
	 * @throws Exception if no client context is found for the client id
	 */
	public void logoutSessionByClientId(String clientId) throws Exception {
		// Same contract as logoutSession, but looked up by client id; a missing context throws
		// instead of silently succeeding.
		ClientContext clientContext = SecurityContext.getLoginAccessor().getClientContextByClientId(clientId);
		if (clientContext != null) {
			clientContext.setLogoutType(LogoutType.USER);
			clientContext.logout();
		} else {
			throw new Exception("Client context not found by client id [" + clientId + "]");
		}
	}

	/**
	 * Check if ClientContext with specified alias exists 
	 */
	public boolean isClientContextExists(String alias) {
		ClientContext clientContext = SecurityContext.getLoginAccessor().getClientContextByAlias(alias);
		if (clientContext != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Return attribute with key = attributeName
	 */
	public Object getAttribute(String attributeName) throws Exception {
		return SecurityContext.getLoginAccessor().getCurrentClientAttribute(attributeName);
	}

	/**
	 * Set attribute with key = attributeName and value = attributeValue
	 */
	public void setAttribute(String attributeName, Object attributeValue) throws Exception {
		SecurityContext.getLoginAccessor().setCurrentClientAttribute(attributeName, attributeValue);
	}

	/**
	 * Get Principal of the given type of the current session
	 * @return Principal found in the subject of current session.
	 * If there is no such principal, null is returned.
	 */
	public Principal getPrincipal(Class<? extends Principal> principalClass) throws UserContextException {
		// When several principals of the requested type exist, the first one the set's iterator
		// returns is taken, so the choice is not defined by this code.
		Set<? extends Principal> principals = SecurityContext.getLoginAccessor().getClientLoginSession().getSubject()
				.getPrincipals(principalClass);
		if (principals.isEmpty()) {
			return null;
		} else {
			return principals.iterator().next();
		}
	}

	/**
	 * Updates, with the specified principal, the subject holder of the current session. Note that if there is another
	 * principal of the same type in the session subject holder, these two get merged.
	 * 
	 * @param principal principal to be added to the session subject holder.
	 */
	public void updateCurrentSessionPrincipal(Principal principal) {
		LoginAccessor loginAccessor = SecurityContext.getLoginAccessor();
		LoginSessionInterface loginSession = loginAccessor.getClientLoginSession();

		// The existing holder is cast to SubjectWrapper, so any other holder type fails with
		// ClassCastException here.
		SubjectWrapper newSubjectWrapper = new SubjectWrapper(principal);
		SubjectWrapper subjectWrapper = (SubjectWrapper)loginSession.getSubjectHolder();
		subjectWrapper.merge(newSubjectWrapper);
		// The merged wrapper is written back to the session.
		loginSession.setSubjectHolder(subjectWrapper);

		// The current thread must be refreshed after the update, or it keeps the old subject.
		loginAccessor.applyLoginSessionToCurrentThread();
	}
	
	/**
	 * Merges the same principal into every given session and persists each one; an empty list does
	 * nothing.
	 */
	public void updatePrincipal(Principal principal, List<LoginSessionInterface> loginSessions) {
			SubjectWrapper newSubjectWrapper = new SubjectWrapper(principal);
			for (LoginSessionInterface loginSession : loginSessions) {
				SubjectWrapper subjectWrapper = (SubjectWrapper)loginSession.getSubjectHolder();
				subjectWrapper.merge(newSubjectWrapper);
				loginSession.setSubjectHolder(subjectWrapper);
				loginSession.persist();
			}
	}
	
	/**
	 * Updates, with the specified principal, the subject holder of the given client context's login session. Note that
	 * if there is another principal of the same type in the session subject holder, these two get merged.
	 * 
	 * @param newPrincipal principal to be added to the session subject holder.
	 */
	public void updatePrincipal(Principal newPrincipal, ClientContext clientCtx, String newSecurityAttribute) {
		SubjectWrapper newSubjectWrapper = new SubjectWrapper(newPrincipal);
		// The context must be a ClientContextImpl, because only that type exposes loginSession().
		ClientContextImpl clientCtxImpl = (ClientContextImpl) clientCtx;
		LoginSessionInterface loginSession = clientCtxImpl.loginSession();
		SubjectWrapper subjectWrapper = (SubjectWrapper)loginSession.getSubjectHolder();
		subjectWrapper.merge(newSubjectWrapper);
		loginSession.setSubjectHolder(subjectWrapper);
		// The merge is persisted before the security attribute is changed; a null attribute leaves
		// the existing one untouched.
		loginSession.persist();
		/* Update the security attribute related to the given ClientContext instance, if available */
		if (newSecurityAttribute != null) {
			SecurityContext.getLoginAccessor().setSecurityAttributeToClientContext(newSecurityAttribute, clientCtxImpl);
		}
	}

	/**
	 * Returns the set of all cluster-wide client contexts with matching security attribute value.
	 * 
	 * @param attributeValue the value of the cluster-wide attribute.
	 * @return a collection of all of the client contexts with matching security attribute value.
	 */
	public Collection<com.sap.engine.session.usr.ClientContext> getClientContextsBySecurityAttribute(
			String attributeValue) {
		if (attributeValue == null) {
			throw new IllegalArgumentException("attributeValue parameter not provided.");
		}

		if (LOCATION.beDebug()) {
			LOCATION.debugT("Getting cluster-wide contexts with security attribute " + attributeValue);
		}

		Collection<com.sap.engine.session.usr.ClientContext> ctxs = SecurityContext.getLoginAccessor()
				.getClientContextsBySecurityAttribute(attributeValue);

		// Callers always get a collection, never null; an empty ArrayList stands in when the
		// accessor returns null.
		if (ctxs == null) {
			ctxs = new ArrayList<com.sap.engine.session.usr.ClientContext>(0);
		}

		if (LOCATION.beDebug()) {
			LOCATION.debugT("Found " + ctxs.size() + " client contexts");
		}

		return ctxs;
	}
	
	/**
	 * Return all client context's LoginSession by principal'name ID(nameId, SPProvidedID) The parameter nameId is used
	 * to search the principal's getNameId() The parameter SPProvidedId is used to search the principal's
	 * getSPProvidedID() If both are specified then search both
	 * 
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public List<LoginSessionInterface> getLoginSessionByPrincipalNameID(String nameId, String spProvidedId)
			throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// The principal class is matched by name and read by reflection, so this class needs no
		// compile-time dependency on it.
		final String SAML2PRINCIPAL_CLASSNAME = "com.sap.security.saml2.commons.SAML2Principal";

		// At least one id is required; a null id is not used for matching.
		if ((nameId == null) && (spProvidedId == null)) {
			throw new IllegalArgumentException("NameID and SPProvidedID parameters are both null.");
		}

		List<LoginSessionInterface> loginSessions = new ArrayList<LoginSessionInterface>();

		LoginAccessor loginAccessor = SecurityContext.getLoginAccessor();
		Collection<ClientContextImpl> clientContexts = loginAccessor.getAllClientContexts();
		for (ClientContextImpl clientContext : clientContexts) {

			// Contexts without an alias are skipped.
			if (clientContext.getAlias() != null) {

				try {
					Subject subject = clientContext.getSubject();
					Set<java.security.Principal> principals = subject.getPrincipals();
					for (Principal p : principals) {

						// Only an exact class name match counts; subclasses are not considered.
						if (p.getClass().getName().equals(SAML2PRINCIPAL_CLASSNAME)) {

							Method getNameIdMethod = p.getClass().getMethod("getNameId");
							Method getSPProvidedIDMethod = p.getClass().getMethod("getSPProvidedID");
							String principalNameId = (String) getNameIdMethod.invoke(p);
							String principalSPProvidedId = (String) getSPProvidedIDMethod.invoke(p);

							// With both ids given, both must match; with one given, only that one
							// is compared.
							boolean found = false;
							if ((nameId != null) && (spProvidedId != null)) {
								found = (nameId.equals(principalNameId) && spProvidedId.equals(principalSPProvidedId));
							} else if (nameId != null) {
								found = nameId.equals(principalNameId);
							} else if (spProvidedId != null) {
								found = spProvidedId.equals(principalSPProvidedId);
							}
							
							if (found) {
								// A context is added once for each matching principal, so the list
								// can hold duplicates.
								loginSessions.add(clientContext.loginSession());
							}
						}
					}
				} catch (IllegalStateException e) {
					// A principal loaded by an outdated class loader ends processing of this
					// context only; the other contexts are still searched.
					LOCATION.traceThrowableT(
							100,
							"Trying to load principal with obsolete class loader. Principal will be skipped from iteration.",
							e);
				}
			}
		}

		return loginSessions;
	}
	
	/**
	 * Returns a value indicating whether the currently available client context for the calling thread is
	 * the anonymous client context or not.
	 * 
	 * @return true for the anonymous client context, false otherwise.
	 */
	public boolean isAnonymousClientContext() {
		// Compares the session by equals against the shared anonymous session.
		return SecurityContext.getLoginAccessor().getClientLoginSession().equals(
				ClientContextImpl.anonymousLoginSession);
	}

	/**
	 * Sets a cluster-wide security attribute for the current client context.
	 * 
	 * @param value the value to set as a cluster-wide security attribute.
	 */
	public void setSecurityAttributeToCurrentSession(String value) {
		if (LOCATION.beDebug()) {
			LOCATION.debugT("Setting cluster-wide attribute for current context to " + value);
		}

		SecurityContext.getLoginAccessor().setSecurityAttributeToCurrentClientContext(value);
	}

}
