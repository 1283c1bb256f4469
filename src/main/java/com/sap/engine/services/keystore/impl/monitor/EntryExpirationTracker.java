/*
 * Rates keystore entries by how soon their X.509 certificates expire, and turns the result into
 * traffic-light status strings for system views and user views. System views are a fixed list of
 * names, one of which is a prefix pattern; every other view is a user view. Public methods collect
 * entries through the shared static keystoreManager, rate each certificate by the whole days it
 * has left, and fold the ratings with choseSystemState or choseUserState so the more urgent one is
 * kept. An instance must be built before any static method runs, because each of them reads
 * keystoreManager. Results of full scans stay in static fields that the next call overwrites.
 */
package com.sap.engine.services.keystore.impl.monitor;

import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class EntryExpirationTracker {

    /**
     * Set only by the constructor and shared by every caller, so building a second tracker
     * redirects all static methods to its manager.
     */
    private static AbstractKeystoreManager keystoreManager = null;

    /**
     * Each constant carries a readable description, returned by the scan methods, and a colour
     * status, returned by the per-view and per-entry methods; USER_STATE_YELLOW_EXPIRED reports
     * the status RED.
     */
    private static enum State {
	STATE_UNKNOWN(				"N/A", "N/A"),
	SYSTEM_STATE_RED(			"At least one entry will expire in less than 1 week", "RED"),
	SYSTEM_STATE_RED_EXPIRED(	"At least one entry has expired", "RED"),
	SYSTEM_STATE_YELLOW(		"At least one entry expires in less than 3 months", "YELLOW"),
	SYSTEM_STATE_GREEN(			"No entry expires in less than 3 months", "GREEN"),
	USER_STATE_YELLOW(			"At least one entry has already expired or will expire in less than 3 months", "YELLOW"),
	USER_STATE_YELLOW_EXPIRED(	"At least one entry has expired", "RED"),
	USER_STATE_GREEN(			"No entry expires in less than 3 months", "GREEN");

	private String description;
	private String status;
	State(String msg, String s) {
	    this.description = msg;
	    status = s;
	}
	private String getStatus() {
	    return status;
	}
	public String toString() {
	    return name() +": "+ status +" - "+ description;
	}
    }

    /**
     * Names match exactly, except that an entry ending in "*" matches by prefix, so "ICM_SSL_*"
     * accepts "ICM_SSL_1" as a system view.
     */
    private static final String[] SYSTEM_VIEW_NAMES = new String[] {"TicketKeystore",
								    "service_ssl",
								    "WebServicesSecurity",
								    "ICM_SSL_*",
								    "DEFAULT"};
    /**
     * 86,400,000 ms; the divisor that turns a remaining validity time into whole days.
     */
    private static final long ONE_DAY_ms = 24 * 60 * 60 * 1000;
    private static final long ONE_MONTH_ms = 31 * ONE_DAY_ms;
    private static final long ONE_YEAR_ms = 365 * ONE_DAY_ms;
    private static long lastExpirationCheck = 0;
    /**
     * Results of the last full scan, starting as STATE_UNKNOWN until the first one finishes or
     * after a scan fails.
     */
    private static State systemViewsState = State.STATE_UNKNOWN;
    private static State userViewsState = State.STATE_UNKNOWN;
    private final static boolean SYSTEM_VIEWS_ONLY = true;
    private final static boolean USER_VIEWS_ONLY = false;

    public EntryExpirationTracker(AbstractKeystoreManager keyStoreManager) {
	keystoreManager = keyStoreManager;
    }

    /**
     * Rescans every system view on each call; on a KeyStoreException it logs, resets the state and
     * returns the description "N/A".
     */
    public static String getSystemViewsExpirationStatus() {
	try {
	    checkViewsExpiration(SYSTEM_VIEWS_ONLY);
	} catch (KeyStoreException kse) {
	    SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0010", "getSystemViewsExpirationStatus()", kse);
	    systemViewsState = State.STATE_UNKNOWN;
	}
	return systemViewsState.description;
    }

    /**
     * Smallest day count seen across system certificates, lowered only by
     * getStateOfSingleCertificate; Integer.MAX_VALUE means no certificate has been rated yet.
     */
    private static int daysTillExpiration = Integer.MAX_VALUE;

    public int getLowerSystemExpirationPeriod() {
	// Reset first, or the minimum from an earlier scan would carry over; with no system
	// certificates the result stays Integer.MAX_VALUE, and an expired certificate makes it -1.
	daysTillExpiration = Integer.MAX_VALUE;
	try {
	    checkViewsExpiration(SYSTEM_VIEWS_ONLY);
	} catch (KeyStoreException kse) {
	    SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0010", "getSystemViewsExpirationStatus()", kse);
	    systemViewsState = State.STATE_UNKNOWN;
	}
	return daysTillExpiration;
    }

    public static String getUserViewsExpirationStatus() {
	try {
	    checkViewsExpiration(USER_VIEWS_ONLY);
	} catch (KeyStoreException kse) {
	    SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0011", "getUserViewsExpirationStatus()", kse);
	    userViewsState = State.STATE_UNKNOWN;
	}
	return userViewsState.description;
    }

    /**
     * Each descriptor is {view name, alias, entry}. A certificate entry is wrapped as a
     * one-element chain, while other entries supply their full chain. An entry whose chain can't
     * be read, or is null or empty, is logged where needed and skipped without changing the state.
     */
    private static void checkViewsExpiration(boolean checkSystemViews) throws KeyStoreException {
	State state = checkSystemViews ? State.SYSTEM_STATE_GREEN : State.USER_STATE_GREEN;
	Enumeration entries = getRelevantEntryDescriptors(checkSystemViews);
	KeyStoreEntry entry = null;
	X509Certificate[] certificateChain = null;
	Object[] entryDescriptor = null;
	String viewName = null, entryName = null;
	while (entries.hasMoreElements()) {
	    entryDescriptor = (Object[])entries.nextElement();
	    entry = (KeyStoreEntry)entryDescriptor[2];
	    try {
		if (entry.isCertificateEntry()) {
		    certificateChain = new X509Certificate[] {(X509Certificate)entry.getCertificate()};
		} else {
		    certificateChain = (X509Certificate[])entry.getCertificateChain();
		}
	    } catch (KeyStoreException kse) {
		viewName  = (String)entryDescriptor[0];
		entryName = (String)entryDescriptor[1];
		if (checkSystemViews) {
		    SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0028", "checkViewsExpiration(SYSTEM_VIEWS) [ {0} ,  {1} ] - getCertificateChain()", new Object[] {viewName, entryName});
		} else {
		    SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0029", "checkViewsExpiration(USER_VIEWS) [ {0} ,  {1} ] - getCertificateChain()", new Object[] {viewName, entryName});
		}
		certificateChain = null;
	    }
	    if (certificateChain == null) {
		continue;
	    }
	    if (certificateChain.length == 0) {
		continue;
	    }
	    if (checkSystemViews) {
		state = choseSystemState(state, getState(checkSystemViews, certificateChain));
	    } else {
		state = choseUserState(state, getState(checkSystemViews, certificateChain));
		// On this path a user certificate rates only as USER_STATE_GREEN or USER_STATE_YELLOW, so
		// once yellow no later entry can change the result and the scan stops early.
		if (state == State.USER_STATE_YELLOW) {
		    userViewsState = state;
		    return;
		}
	    }
	}
	// The shared field is written only after the loop ends, so an exception partway through leaves
	// it for the caller's catch block to reset.
	if (checkSystemViews) {
	    systemViewsState = state;
	} else {
	    userViewsState = state;
	}
    }

    /**
     * Ranks GREEN below YELLOW below RED below RED_EXPIRED, and a null rating keeps the old state.
     * For example, old YELLOW with new GREEN stays YELLOW, and old RED with new RED_EXPIRED
     * becomes RED_EXPIRED. Any other old state, including STATE_UNKNOWN, yields
     * SYSTEM_STATE_RED_EXPIRED.
     */
    private static State choseSystemState(State oldState, State newState) {
	if (newState == null) return oldState;
	if (oldState == State.SYSTEM_STATE_GREEN) {
	    return newState;
	} else if (oldState == State.SYSTEM_STATE_YELLOW) {
	    if ((newState == State.SYSTEM_STATE_RED) || (newState == State.SYSTEM_STATE_RED_EXPIRED)) {
		return newState;
	    } else {
		return State.SYSTEM_STATE_YELLOW;
	    }
	} else if (oldState == State.SYSTEM_STATE_RED) {
	    if (newState == State.SYSTEM_STATE_RED_EXPIRED) {
		return State.SYSTEM_STATE_RED_EXPIRED;
	    } else {
		return State.SYSTEM_STATE_RED;
	    }
	}
	return State.SYSTEM_STATE_RED_EXPIRED;
    }

    /**
     * A null rating keeps the old state, while STATE_UNKNOWN is returned at once. Otherwise
     * expired beats yellow, which beats green, taken from either argument.
     */
    private static State choseUserState(State oldState, State newState) {
	if (newState == null) return oldState;
	if (newState == State.STATE_UNKNOWN) return newState;
	if ((oldState == State.USER_STATE_YELLOW_EXPIRED) || (newState == State.USER_STATE_YELLOW_EXPIRED)) {
	    return State.USER_STATE_YELLOW_EXPIRED;
	} else if ((oldState == State.USER_STATE_YELLOW) || (newState == State.USER_STATE_YELLOW)) {
	    return State.USER_STATE_YELLOW;
	} else {
	    return State.USER_STATE_GREEN;
	}
    }

    /**
     * Reads every matching entry up front, so a KeyStoreException from any view name, alias or
     * entry lookup aborts the whole scan.
     */
    private static Enumeration getRelevantEntryDescriptors(boolean systemViewsOnly) throws KeyStoreException {
	Vector result = new Vector();
	String[] viewNames = keystoreManager.getKeystoreViewNames();
	for (String viewName : viewNames) {
	    if (isSystemView(viewName) == systemViewsOnly) {
		String[] aliases = keystoreManager.aliases(viewName);
		for (String aliase : aliases) {
		    result.add(new Object[] {viewName, aliase, keystoreManager.readEntry(viewName, aliase)});
		}
	    }
	}
	return result.elements();
    }

    /**
     * Uses the JMX ratings, which do tell expired user certificates apart. The loop stops at the
     * first red state, because both red system states and USER_STATE_YELLOW_EXPIRED report RED, so
     * later entries can't change the colour returned.
     */
    public static String getViewExpirationStatus(String viewName) {
	boolean isSystemView = isSystemView(viewName);
	State state = isSystemView ? State.SYSTEM_STATE_GREEN : State.USER_STATE_GREEN;
	String status = "N/A";
	try {
	    Object[][] content = keystoreManager.getContent(viewName);
	    KeyStoreEntry entry = null;
	    String alias = null;
	    State newState = null;
	    for (Object[] namedEntry : content) {
		alias = (String)namedEntry[0];
		entry = (KeyStoreEntry)namedEntry[1];
		newState = getJMXState(isSystemView, viewName, alias, entry);
		state = isSystemView ? choseSystemState(state, newState) : choseUserState(state, newState);
		if ((isSystemView ? ((state != State.SYSTEM_STATE_RED) && (state != State.SYSTEM_STATE_RED_EXPIRED)) : (state != State.USER_STATE_YELLOW_EXPIRED))) {
		    continue;
		} else {
		    break;
		}
	    }
	} catch (KeyStoreException kse) {
	    SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0030", "Can't get the view expiration status for view [{0}]", new Object[] {viewName});
	    // A view whose content can't be read reports "N/A" rather than throwing.
	    return "N/A";
	}
	status = convertStateToStatus(state);
	return status;
    }

    /**
     * Rates one entry; a KeyStoreException from readEntry reaches the caller, and an entry with no
     * usable certificate reports "N/A".
     */
    public static String getEntryExpirationStatus(String viewName, String entryName) throws KeyStoreException {
	boolean isSystemView = isSystemView(viewName);
	State state = getJMXState(isSystemView, viewName, entryName, (KeyStoreEntry)keystoreManager.readEntry(viewName, entryName));
	String status = convertStateToStatus(state);
	return status;
    }

    /**
     * A null state, meaning no certificate could be rated, becomes the "N/A" status of
     * STATE_UNKNOWN.
     */
    private static String convertStateToStatus(State state) {
	return (state == null ? State.STATE_UNKNOWN.getStatus() : state.getStatus());
    }

    /**
     * Returns null when the chain can't be read or is empty, which the choose methods treat as "no
     * change".
     */
    private static State getJMXState(boolean checkSystemViews, String viewName, String entryName, KeyStoreEntry entry) throws KeyStoreException {
	X509Certificate[] certificateChain = null;
	try {
	    if (entry.isCertificateEntry()) {
		certificateChain = new X509Certificate[] {(X509Certificate)entry.getCertificate()};
	    } else {
		certificateChain = (X509Certificate[])entry.getCertificateChain();
	    }
	} catch (KeyStoreException kse) {
	    if (checkSystemViews) {
		SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0028", "checkViewsExpiration(SYSTEM_VIEWS) [ {0} ,  {1} ] - getCertificateChain()", new Object[] {viewName, entryName});
	    } else {
		SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0029", "checkViewsExpiration(USER_VIEWS) [ {0} ,  {1} ] - getCertificateChain()", new Object[] {viewName, entryName});
	    }
	    certificateChain = null;
	}
	if ((certificateChain == null) || (certificateChain.length == 0)) return null;
	return getJMXState(checkSystemViews, certificateChain);
    }

    /**
     * Same chain extraction as the JMX variant, but rates through getState, so for system views it
     * also lowers daysTillExpiration.
     */
    private static State getState(boolean checkSystemViews, String viewName, String entryName, KeyStoreEntry entry) throws KeyStoreException {
	X509Certificate[] certificateChain = null;
	try {
	    if (entry.isCertificateEntry()) {
		certificateChain = new X509Certificate[] {(X509Certificate)entry.getCertificate()};
	    } else {
		certificateChain = (X509Certificate[])entry.getCertificateChain();
	    }
	} catch (KeyStoreException kse) {
	    if (checkSystemViews) {
		SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0028", "checkViewsExpiration(SYSTEM_VIEWS) [ {0} ,  {1} ] - getCertificateChain()", new Object[] {viewName, entryName});
	    } else {
		SimpleLogger.traceThrowable(Severity.ERROR, KeyStoreServiceFrame.LOCATION, kse, "ASJ.key.sv0029", "checkViewsExpiration(USER_VIEWS) [ {0} ,  {1} ] - getCertificateChain()", new Object[] {viewName, entryName});
	    }
	    certificateChain = null;
	}
	if ((certificateChain == null) || (certificateChain.length == 0)) return null;
	return getState(checkSystemViews, certificateChain);
    }

    /**
     * Folds the ratings of every certificate in the chain, so one near-expiry intermediate
     * certificate decides the entry's state.
     */
    private static State getState(boolean isSystemView, X509Certificate[] certificateChain) throws KeyStoreException {
	State state = isSystemView ? State.SYSTEM_STATE_GREEN : State.USER_STATE_GREEN;
	State newState = null;
	for (X509Certificate aCertificate : certificateChain) {
	    newState = getStateOfSingleCertificate(isSystemView, aCertificate);
	    state = isSystemView ? choseSystemState(state, newState) : choseUserState(state, newState);
	}
	return state;
    }

    private static State getJMXState(boolean isSystemView, X509Certificate[] certificateChain) throws KeyStoreException {
	State state = isSystemView ? State.SYSTEM_STATE_GREEN : State.USER_STATE_GREEN;
	State newState = null;
	for (X509Certificate aCertificate : certificateChain) {
	    newState = getJMXState(isSystemView, aCertificate);
	    state = isSystemView ? choseSystemState(state, newState) : choseUserState(state, newState);
	}
	return state;
    }

    /**
     * Thresholds are in whole days: for a system view 6 days gives RED, 7 and 92 give YELLOW, and
     * 93 gives GREEN. For a user view any negative count gives USER_STATE_YELLOW_EXPIRED. A null
     * certificate rates as STATE_UNKNOWN.
     */
    private static State getJMXState(boolean checkSystemViews, X509Certificate certificate) throws KeyStoreException {
	if (certificate == null) return State.STATE_UNKNOWN;
	State state = null;
	int daysToExpiration = getDaysToExpirationOfCertificate(certificate);
	if (checkSystemViews) {
	    if (daysToExpiration < 0) {
		state = State.SYSTEM_STATE_RED_EXPIRED;
	    } else if (daysToExpiration < 7) {
		state = State.SYSTEM_STATE_RED;
	    } else if (daysToExpiration < 93) {
		state = State.SYSTEM_STATE_YELLOW;
	    } else {
		state = State.SYSTEM_STATE_GREEN;
	    }
	} else {
	    if (daysToExpiration < 0) {
		state = State.USER_STATE_YELLOW_EXPIRED;
	    } else if (daysToExpiration < 93) {
		state = State.USER_STATE_YELLOW;
	    } else {
		state = State.USER_STATE_GREEN;
	    }
	}
	return state;
    }

    /**
     * Unlike getJMXState, a null certificate rates as null, and user views don't separate expired
     * certificates: a count of -1 is below 93 and rates USER_STATE_YELLOW.
     */
    private static State getStateOfSingleCertificate(boolean checkSystemViews, X509Certificate certificate) throws KeyStoreException {
	if (certificate == null) return null;
	State state = null;
	int daysToExpiration = getDaysToExpirationOfCertificate(certificate);
	if (checkSystemViews) {
	    daysTillExpiration = Math.min(daysTillExpiration, daysToExpiration);
	    if (daysToExpiration < 0) {
		state = State.SYSTEM_STATE_RED_EXPIRED;
	    } else if (daysToExpiration < 7) {
		state = State.SYSTEM_STATE_RED;
	    } else if (daysToExpiration < 93) {
		state = State.SYSTEM_STATE_YELLOW;
	    } else {
		state = State.SYSTEM_STATE_GREEN;
	    }
	} else {
	    if (daysToExpiration < 93) {
		state = State.USER_STATE_YELLOW;
	    } else {
		state = State.USER_STATE_GREEN;
	    }
	}
	return state;
    }

    /**
     * Checks each name in turn, first for an exact match and then, for names ending in "*", for a
     * matching prefix.
     */
    public static boolean isSystemView(String viewName) {
	for (String view_names : SYSTEM_VIEW_NAMES) {
	    if (view_names.equals(viewName)) {
		return true;
	    }
	    if (view_names.endsWith("*")) {
		if (viewName.startsWith(view_names.substring(0, view_names.length() - 1))) return true;
	    }
	}
	return false;
    }

    private static int getDaysToExpirationOfCertificate(X509Certificate certificate) throws KeyStoreException {
	return getDaysToExpirationOfCertificate(certificate.getNotAfter());
    }

    /**
     * Truncates to whole days, so 36 hours left (129,600,000 ms) counts as 1 day, and 10 minutes
     * left counts as 0. A notAfter now or in the past gives -1.
     */
    private static int getDaysToExpirationOfCertificate(Date validity) {
	long currentTime = System.currentTimeMillis();
	long notAfter    = validity.getTime();
	long difference  = notAfter - currentTime;
	int	daysUntilExpiry = -1;
	if (difference > 0) {
	    daysUntilExpiry = (int)(difference / ONE_DAY_ms);
	}
	return daysUntilExpiry;
    }

}
