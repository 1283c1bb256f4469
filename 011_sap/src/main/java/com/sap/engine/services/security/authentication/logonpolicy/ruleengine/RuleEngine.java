package com.sap.engine.services.security.authentication.logonpolicy.ruleengine;

import com.sap.engine.interfaces.security.auth.logonpolicy.Condition;
import com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.HttpHeaderCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.IPCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.Rule;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DateTimeConditionCategory;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DayOfWeek;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.PrincipalConditionCategory;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.services.security.exceptions.BaseLoginException;
import com.sap.engine.services.security.login.optionparser.RegExParser;
import com.sap.engine.session.exec.ExecutionDetails;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.util.Calendar;
import java.util.regex.PatternSyntaxException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Logon policy rule engine evaluator. Checks whether given conditions in logon policy rule set are valid regarding a user and current authentication.
 * A logon policy is a set of rules evaluated with OR relation to each other; the conditions in a rule are evaluated with AND relation.
 */
public class RuleEngine {
	private static final Location LOCATION = Location
			.getLocation("com.sap.engine.services.security.authentication.logonpolicy.ruleengine.RuleEngine");
	private static final String AUTHENTICATION_CATEGORY = "Authentication";
	private static final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY, AUTHENTICATION_CATEGORY);

	private static RuleEngine instance = new RuleEngine();
	
	public static RuleEngine getInstance() {
		return instance;
	}

	/**
	 * Evaluates a logon policy against a given user using user name from the current authentication.
	 * If the user is allowed by the logon policy (at least one rule in the policy allows the authentication) then do nothing,
	 * otherwise throw a {@link BaseLoginException}.
	 * @param authProperties properties of the current authentication
	 * @param logonPolicy the logon policy under evaluation
	 * @throws {@link BaseLoginException} if the rule engine evaluation failed (internal error or logon policy evaluation failed).
	 */
	public void evaluateLogonPolicy(AuthenticationProperties authProperties, LogonPolicy logonPolicy) throws BaseLoginException {
		IUserFactory userFactory = UMFactory.getUserFactory();
		IUser user = null;
		try {
			user = userFactory.getUserByLogonID(authProperties.getUserName());
		} catch (UMException e) {
			SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.secsrv.000222", "Can't find user with logon ID [{0}]", new Object[] { authProperties.getUserName() });
			throwBaseLoginException("Can't find user with logon ID: " + authProperties.getUserName(), e);
		}
		// The client address comes from the session execution context; it is null for local calls,
		// which makes every IP condition pass.
		evaluateLogonPolicy(authProperties, user, getIPAddress(), logonPolicy);	
	}

	/**
	 * Evaluates a logon policy against a given user and IP address.
	 * If the user is allowed by the logon policy (at least one rule in the policy allows the authentication) then do nothing,
	 * otherwise throw a {@link BaseLoginException}.
	 * @param authProperties properties of the current authentication
	 * @param user user for evaluation
	 * @param ipAddress IP address for evaluation
	 * @param logonPolicy the logon policy under evaluation
	 * @throws {@link BaseLoginException} if the rule engine evaluation failed (internal error or logon policy evaluation failed).
	 */
	public void evaluateLogonPolicy(AuthenticationProperties authProperties, IUser user, String ipAddress, LogonPolicy logonPolicy) throws BaseLoginException {
		// throwBaseLoginException always throws, so later lines can rely on a non-null user and
		// policy.
		if (user == null) {
			throwBaseLoginException("No user for evaluation with logon policy:" + logonPolicy, null);
		}

		String userId = user.getUniqueID();
		
		if (logonPolicy == null) {
			throwBaseLoginException("No logon policy for evaluation with the user:" + userId, null);
		}

		// Rules are ORed: the first active rule whose conditions all pass returns immediately;
		// inactive rules are skipped.
		for (Rule rule : logonPolicy.getRules()) {
			if (rule.isActive()) {
				// Starts false, so an active rule with no conditions never allows authentication.
				boolean isEvaluatedAllConditions = false;

				// Conditions are ANDed: the loop stops at the first condition that evaluates to
				// false.
				for (Condition condition : rule.getConditions()) {
					// A condition whose type is neither ALLOW nor DENY leaves the previous result
					// in place.
					if (ConditionType.ALLOW.equals(condition.getConditionType())) {
						isEvaluatedAllConditions = evaluateCondition(user, ipAddress, authProperties.getCallbackHandler(), condition, true);
					}

					if (ConditionType.DENY.equals(condition.getConditionType())) {
						isEvaluatedAllConditions = evaluateCondition(user, ipAddress, authProperties.getCallbackHandler(), condition, false);
					}
					if (!isEvaluatedAllConditions) {
						logEvaluatedConditionResult(condition, isEvaluatedAllConditions);
						break;
					}
					logEvaluatedConditionResult(condition, isEvaluatedAllConditions);
				}

				if (isEvaluatedAllConditions) {
					if (LOCATION.beDebug()) {
						LOCATION.debugT("Authentication allowed by rule: \n{0}", new Object[] { rule.toString() });
						LOCATION.debugT("Authentication allowed by policy: \n{0}", new Object[] { logonPolicy.toString() });
					}
					SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.secsrv.000219", 
							"Logon policy [{0}] allows authentication for user [{1}]", new Object[] {
								logonPolicy.getName(), authProperties.getUserName() });
					return;
				} else if (LOCATION.beDebug()) {
					LOCATION.debugT("Access denied by rule: \n{0}", new Object[] { rule.toString() });
				}
			}
		}
		if (LOCATION.beDebug()) {
			LOCATION.debugT("Access denied by policy: \n{0}", new Object[] { logonPolicy.toString() });
		}
		SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.secsrv.000218", 
				"Logon policy [{0}] denies authentication for user [{1}]", new Object[] {
					logonPolicy.getName(), authProperties.getUserName() });
		
		// Reached also when the policy has no rules or no active rules, so such a policy always
		// denies.
		throwBaseLoginException("No rule succeeded for logon policy " + logonPolicy.getName(), null);
	}

	/**
	 * Logs condition result.
	 * @param condition
	 *            the specified condition
	 * @param result
	 *            the result of the condition evaluation
	 */
	private void logEvaluatedConditionResult(Condition condition, boolean result) {
		if (LOCATION.beDebug()) {
			// Both branches test only the result, so a true result always logs "allowed" whatever
			// the condition type.
			if (ConditionType.ALLOW.equals(condition.getConditionType()) && result || ConditionType.DENY.equals(condition.getConditionType()) && result) {
				LOCATION.debugT("Authentication allowed by condition {0}", new Object[] { condition.toString() });
			} else {
				LOCATION.debugT("Access denied by condition {0}", new Object[] { condition.toString() });
			}
		}
	}

	/**
	 * Evaluates the condition against the given user. Input parameter allow
	 * determines whether a matching condition allows (returns <code>true</code>)
	 * or denies (returns <code>false</code>) the authentication.
	 * Uses look-up in the UME to evaluate memberships and use the HTTPGetter for HTTP headers
	 * evaluation
	 * 
	 * 
	 * @param user
	 *            the specified user
	 * @param ipAddress
	 *            the specified IP address
	 * @param callbackHandler
	 *            The callback handler used to obtain HTTP parameters 
	 * @param condition
	 *            the specified condition - principal, datetime, IP or HTTP header condition
	 * @param allow
	 *            allow rule flag
	 * @return <code>true</code> if the evaluation succeeds,
	 *         <code>false</code> otherwise
	 * @throws BaseLoginException if an internal error occurs during the evaluation 
	 */
	private boolean evaluateCondition(IUser user, String ipAddress, CallbackHandler callbackHandler, Condition condition, boolean allow) throws BaseLoginException {

		// Each branch returns allow on a match and !allow otherwise, so for a DENY condition a
		// match yields false and stops the rule.
		if (condition instanceof PrincipalCondition) {
			PrincipalCondition principalCondition = (PrincipalCondition) condition;
			PrincipalConditionCategory principalConditionCategory = principalCondition.getCategory();

			switch (principalConditionCategory) {
			case USER:
				// User conditions compare against the unique ID, not the logon ID, ignoring case.
				if (user.getUniqueID().equalsIgnoreCase(principalCondition.getValue())) {
					return allow;
				}
				return !allow;
			case GROUP:
				// The true argument asks for recursive membership, including indirect groups and
				// roles.
				if (user.isMemberOfGroup(principalCondition.getValue(), true)) {
					return allow;
				}
				return !allow;
			case ROLE:
				if (user.isMemberOfRole(principalCondition.getValue(), true)) {
					return allow;
				}
				return !allow;
			}
			throw new BaseLoginException("Unknown category of principal condition: "+ principalConditionCategory);
		}

		if (condition instanceof DateTimeCondition) {
			DateTimeCondition dateTimeCondition = (DateTimeCondition) condition;
			DateTimeConditionCategory dateTimeConditionCategory = dateTimeCondition.getCategory();

			Calendar calendar = Calendar.getInstance();

			switch (dateTimeConditionCategory) {
			case DAY_OF_WEEK:
				DayOfWeek today;
				// Uses the server's default time zone via Calendar.getInstance().
				today = ConditionUtil.dayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
				// A null day set never matches, so an ALLOW condition fails and a DENY condition
				// passes.
				if (dateTimeCondition.getDaysOfWeek() != null && dateTimeCondition.getDaysOfWeek().contains(today)) {
					return allow;
				}
				return !allow;

			case TIME_PERIOD:
				// Minutes since midnight, e.g. 09:30 gives 9*60+30 = 570.
				int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE); // minutes
																									// since
																									// 00:00
				if (time >= dateTimeCondition.getTimePeriodOffsetInMinutes() && time < dateTimeCondition.getTimePeriodOffsetInMinutes()
						+ dateTimeCondition.getTimePeriodDurationInMinutes()) {
					return allow;
				}
				return !allow;
			}
			throw new BaseLoginException("Unknown category of DateTimeCondition: "+ dateTimeCondition);
		}

		if (condition instanceof IPCondition) {
			IPCondition ipCondition = (IPCondition) condition;
			// The allow flag is passed as the null-address result, so an unknown address always
			// satisfies an IP condition.
			if (ConditionUtil.isIPAddressInSubnet(ipAddress, ipCondition, allow)) {
				return allow;
			}
			return !allow;
		}
		
		if (condition instanceof HttpHeaderCondition) {
			HttpHeaderCondition httpHeaderCondition = (HttpHeaderCondition) condition;
			if (correctHeaderAvailable(httpHeaderCondition, callbackHandler)) {
				return allow;
			}
			return !allow;				
		}

		throw new BaseLoginException("Unknown condition type: "+ condition.getClass().getName());
	}

	/**
	 * Compares the defined header value and actual one. 
	 * @param httpHeaderCondition condition to compare
	 * @param callbackHandler the callbackHandler used to obtain the HTTP header
	 * @return <code>true</code> if received header value matches the defined value, <code>false</code> otherwise
	 */
	private boolean correctHeaderAvailable(HttpHeaderCondition httpHeaderCondition, CallbackHandler callbackHandler) {
		String headerName = httpHeaderCondition.getName();
		String actualHeaderValue = getHTTPHeader(headerName, callbackHandler);
		//not available header value
		if (actualHeaderValue == null) {
			return false;
		}
		
		boolean result = false;
		if (httpHeaderCondition.isValueRegularExpression()) {
			try {
				if (RegExParser.getInstance().isInputMatches(httpHeaderCondition.getValue(), actualHeaderValue)) {
					result = true;
				}
			} catch (PatternSyntaxException e) {
				LOCATION.traceThrowableT(500, "Specified regular expression is not correct: {0}", new Object[] {httpHeaderCondition.getValue() }, e);
			}
		} else {
			// Without the regex flag the comparison is exact and case sensitive.
			if (actualHeaderValue.equals(httpHeaderCondition.getValue())) {
				result = true;
			}
		}

		if (LOCATION.beDebug()) {
			if (result) {
				LOCATION.debugT("Received header with name: {0} and value: {1} match to the header specified in the condition: {2}", new Object[] { headerName, actualHeaderValue, httpHeaderCondition });
			} else {
				LOCATION.debugT("Received header with name: {0} and value: {1} does not match to the header specified in the condition: {2}", new Object[] { headerName, actualHeaderValue, httpHeaderCondition });
			}
		}
		return result;
	}

	/**
	 * Returns the IP address of the current security session.
	 * @return the IP address of the current security session
	 */
	private String getIPAddress() {
		SessionExecContext execCtx = null;
		ExecutionDetails<?> details = null;

		execCtx = SessionExecContext.getExecutionContext();
		if (execCtx == null) {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("Could not obtain SessionExecContext object. It's a local call and all IP conditions will succeed.");
			}
			return null;
		}

		details = execCtx.getDetails();
		if (details == null) {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("Could not obtain ExecutionDetails object. It's a local call and all IP conditions will succeed.");
			}
			return null;
		}
		
		return details.getHost();
	}
	
	/**
	 * Returns the value of the HTTP header.
	 * @param headerName the http header name
	 * @param callbackHandler the callback handler used to obtain the HTTP header
	 * @return the value of the HTTP header with the given name, or {@code null} if the header is not available.
	 */
	private String getHTTPHeader(String headerName, CallbackHandler callbackHandler) {
		String result = null;
		if (callbackHandler != null) {
			HttpGetterCallback httpGetterCallback = new HttpGetterCallback();
			// Type 1 is the HttpGetterCallback request type used here for HTTP headers.
			httpGetterCallback.setType((byte) 1);
			httpGetterCallback.setName(headerName);
			
			try {
				callbackHandler.handle(new Callback[] { httpGetterCallback });
				// Unsupported callbacks and I/O failures leave the result null, which callers
				// treat as a missing header.
				result = (String) httpGetterCallback.getValue();
			} catch (UnsupportedCallbackException e) {
				if (LOCATION.beDebug()) {
					LOCATION.traceThrowableT(100, "Could not obtain HTTP header with name: {0} as the callback handler of the current authentication does not support getting HTTP headers", new Object[] {headerName}, e);
				}
			} catch (IOException e) {
				if (LOCATION.beError()) {
					LOCATION.traceThrowableT(500, "Could not obtain HTTP header with name: {0}", new Object[] {headerName}, e);
				}
			}

			if (LOCATION.beDebug()) {
				LOCATION.debugT("Obtained value of HTTP header with name '{0}' is '{1}'", new Object[] {headerName, result});
			}
		} else {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("CallbackHandler is not available to obtain HTTP header with name '{0}'", new Object[] {headerName});
			}
		}
		
		return result;

	}

	private void throwBaseLoginException(String cause, Exception e) throws BaseLoginException {
		if (e != null) {
			LOCATION.traceThrowableT(100, "Exception caught while evaluating logon policy", e);
		}
		// The original exception is traced only and not attached; every failure carries the fixed
		// code 53.
		throw new BaseLoginException(cause , (byte) 53);
	}
	
}
