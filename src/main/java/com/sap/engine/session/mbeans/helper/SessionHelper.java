package com.sap.engine.session.mbeans.helper;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.exec.ClientContextImpl;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.session.runtime.http.HttpRuntimeSessionModel;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

/* Provides helper methods for session listing and cleaning */

public class SessionHelper {
	private static char SESSION_NAME_SEPARATOR = '%';

	/**
	 * Lists session contexts from singleton Session Context Factory.
	 * 
	 * @return Iterator over session contexts.
	 */
	public static Iterator listSessionContexts() {
		return SessionContextFactory.getInstance().contexts();
	}

	/**
	 * Returns domains of the session context that correspond to
	 * <code>path</code> param.
	 * 
	 * @param path
	 *            path to session context; format: sessionContextName%sessionDomainName
	 * @return Iterator over the session domains corresponding to
	 *         <code>path</code>.
	 * @throws RemoteException
	 *             if there is no correspondent session context.
	 */
	public static Iterator listDomains(String path) throws RemoteException {
		SessionContext context = getSessionContext(path);
		if (context == null) {
			throw new RemoteException("Session Context '" + path + "' doesn't exist!");
		}
		return context.rootDomains();
	}

	/**
	 * Returns SessionContext according to the path param.
   * @param path to session context; format: sessionContextName%sessionDomainName
	 * @return session context
	 */
	private static SessionContext getSessionContext(String path) {
		String sessionContextName = getSessionContextName(path);
		SessionContextFactory sessionContextFactory = SessionContextFactory.getInstance();
		return sessionContextFactory.getSessionContext(sessionContextName, false);
	}

	/**
	 * Retrieves all sessions for the domain
   * @param path	path to session context; format: sessionContextName%sessionDomainName
	 * @return Iterator over all sessions for this domain
	 * @throws RemoteException if the session context or the domain doesn't exist
	 */
	public static Iterator listSessions(String path) throws RemoteException {
		SessionContext context = getSessionContext(path);
		if (context == null) {
			throw new RemoteException("Session Context '" + getSessionContextName(path) + "' doesn't exist!");
		}

		String domainPath = getDomainPath(path);
		SessionDomain domain = context.findSessionDomain(domainPath);

		if (domain == null) {
			throw new RemoteException("Domain '" + domainPath + "' doesn't exist!");
		}

		return domain.keys();
	}

	/**
	 * Retrieves the subdomain names and session ids of the domain. Lists the
	 * session contexts for an empty path and the root domains if the domain
	 * doesn't exist.
   * @param path	path to session context; format: sessionContextName%sessionDomainName
	 * @return Iterator over subdomain names and session ids
	 * @throws RemoteException if the session context doesn't exist
	 */
	public static Iterator listAll(String path) throws RemoteException {
		
		if (path == null || path.trim().equals("")) {
			return listSessionContexts();
		}

		final SessionContext context = getSessionContext(path);
		if (context == null) {
			throw new RemoteException("Session Context '" + getSessionContextName(path) + "' doesn't exist!");
		}

		final SessionDomain domain = context.findSessionDomain(getDomainPath(path));
		if (domain == null) {
			return listDomains(path);
		}

		List<String> list = new ArrayList<String>();

		Iterator iter = domain.subDomains();
		while (iter.hasNext()) {
			list.add(((SessionDomain) iter.next()).getName());
		}
		iter = domain.sessions();
		while (iter.hasNext()) {
			list.add(((Session) iter.next()).sessionId());
		}
		return list.iterator();
	}

	/**
	 * Extracts Session Context name from <code> path </code> parameter
	 * @param path path to session context; format: sessionContextName%sessionDomainName
	 * @return session context name
	 */
	private static String getSessionContextName(String path) {
		int index = path.indexOf('%');
		if (index >= 0) {
			return path.substring(0, index);
		}
		return path;

	}

	/**
	 * Extracts Session Domain path from <code> path </code> parameter
	 * @param path to session context; format: sessionContextName%sessionDomainName
	 * @return  domain path
	 * 
	 */
	private static String getDomainPath(String path) {
		int index1 = path.indexOf('%');
		// SESSION_NAME_SEPARATOR is also '%', so index2 finds the last separator. With a single
		// '%' the two indexes are equal and nothing is cut.
		int index2 = path.lastIndexOf(SESSION_NAME_SEPARATOR);

		// Example: "ctx%a/b%sid" is cut to "ctx%a/b" and then yields domain path "a/b". "ctx%a/b"
		// yields "a/b". "ctx" yields "ctx".
		if (index2 >= 0 && index2 > index1) { // if there is session name in path
			path = path.substring(0, index2);
		}
		if (index1 >= 0) {
			return path.substring(index1 + 1);
		}
		return path;

	}

	/**
	 * Extracts SessionDomain from path 
	 * @param fullPath to session context; format: sessionContextName%sessionDomainName
	 * @return session domain
	 * 
	 */
	private static SessionDomain getSessionDomain(String fullPath) {
		SessionContext context = getSessionContext(fullPath);
		if (context == null) {
			return null;
		}
		String domainPath = getDomainPath(fullPath);
		return context.findSessionDomain(domainPath);
	}

	/**
	 * return Queue[String] with domainPath, which contains query param of type
	 * <code> type </code>
	 *
	 * @param type type type of statistic 0 - persistence, 1 - expiration
	 * @return Queue with info
	 * 
	 */
	public static Queue<String> listAllSessions(int type) {

		// DomainInfo orders by ascending count or percentage, so polling yields the smallest
		// values first.
		PriorityQueue<DomainInfo<Integer>> domainsInfo = new PriorityQueue<DomainInfo<Integer>>();
		Iterator contextsIterator = SessionContextFactory.getInstance().contexts();

		while (contextsIterator.hasNext()) {
			SessionContext context = (SessionContext) contextsIterator.next();
			traverseDomains(context.rootDomains(), domainsInfo, type, context.getName());
		}
		LinkedList<String> resultDomains = new LinkedList<String>();
		// Each poll takes the head, giving an ascending list; iterating the PriorityQueue directly
		// would not be ordered.
		while (!domainsInfo.isEmpty()) {
			resultDomains.add(domainsInfo.poll().toString());
		}
		return resultDomains;
	}

	/**
	 * Collects information about the number of non-serializable or invalidated
	 * sessions into a PriorityQueue.
	 * @param domainIterator iterator with all subdomains.
	 * @param domainsInfo queue of domains information
	 * @param type type of statistics (0 - persistence or 1 - expiration)
	 * @param contextName context name where domain is 
	 */
	private static void traverseDomains(Iterator domainIterator, PriorityQueue<DomainInfo<Integer>> domainsInfo, Integer type, String contextName) {
		while (domainIterator.hasNext()) {
			SessionDomain domain = (SessionDomain) domainIterator.next();
			if (type == 0) { // persistence
				int nonSerializableSessionsCount = domain.nonSerializableSessionsCount();
				// Domains with zero count are left out, so an empty queue means no domain has
				// anything to report.
				if (nonSerializableSessionsCount != 0) {
					domainsInfo.add(new DomainInfo<Integer>(contextName + '%' + domain.path(), nonSerializableSessionsCount));
				}
			} else { // expiration
				int invalidatedSessionsCount = domain.invalidatedSessionsCount();
				if (invalidatedSessionsCount != 0) {
					// Skipped when the count is 0, so there is no division by zero. Example: 3
					// expired of 8 invalidated gives round(37.5) = 38, shown as "38% expired from
					// totally 8 sessions".
					int expiredSessionsPercentage = (int) Math.round(100.0 * domain.expiredSessionsCount() / invalidatedSessionsCount);
					String extraInfo = expiredSessionsPercentage + "% expired from totally " + invalidatedSessionsCount
							+ " sessions";
					// Sorted by percentage, but the shown text is extraInfo, not the bare number.
					domainsInfo.add(new DomainInfo<Integer>(contextName + '%' + domain.path(), expiredSessionsPercentage, extraInfo));
				}
			}
			traverseDomains(domain.subDomains(), domainsInfo, type, contextName);
		}
	}

	/**
	 * Lists information about the client contexts.
	 * 
	 * @return HashSet containing information about clients in which session is created
	 */
	public static HashSet<String[]> listClientContexts() {

		Collection<ClientContextImpl> clientContexts = ClientContextImpl.clientContexts();
		HashSet<String[]> clients = new HashSet<String[]>();
		
		for (ClientContextImpl clientContext : clientContexts) {
			String[] currentClientContext = new String[6];
			// Only the hash of the client id is shown, not the id itself.
			currentClientContext[0] = String.valueOf(clientContext.getClientId().hashCode());
			currentClientContext[1] = clientContext.getUser();
			currentClientContext[2] = clientContext.getIP();
			// Uses a new formatter each pass; SimpleDateFormat is not thread-safe, so one instance
			// must not be shared across threads.
			SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy HH:mm:ss");

			String lastAccessed = df.format(new Date(clientContext.getLastAcessed()));
			currentClientContext[3] = lastAccessed;
			currentClientContext[4] = String.valueOf(clientContext.runtimeSessionsSize());
			currentClientContext[5] = String.valueOf(clientContext.appSessionsSize());
			// Rechecks membership against a freshly fetched collection, so a client removed during
			// the loop is dropped.
			if (ClientContextImpl.clientContexts().contains(clientContext)) {
				clients.add(currentClientContext);
			}

			
		}
		return clients;
	}

	/**
	 * Get HashSet of HTTP sessions binded to clients.
	 * 
	 * @return <code>HashSet</code> of HTTP sessions.
	 */
  public static HashSet<String[]> listHTTPSessions(String path) {

    LinkedList<Session> httpSessions = listHTTPSessions();
    HashSet<String[]> sessions = new HashSet<String[]>();
    for (Session session : httpSessions) {
      if (session.getSessionModel() instanceof HttpRuntimeSessionModel) {
        HttpRuntimeSessionModel sessionModel = (HttpRuntimeSessionModel) session.getSessionModel();

        String[] currentSession = new String[5];
        currentSession[0] = String.valueOf(sessionModel.getClientId().hashCode());
        currentSession[1] = sessionModel.domain().getName();
        currentSession[2] = String.valueOf(sessionModel.getActiveCounter());
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy HH:mm:ss");

        currentSession[3] = df.format(new Date(sessionModel.lastAccessedTime()));
        // maxInactiveInterval is divided by 1000, so the column holds whole seconds, truncated.
        currentSession[4] = String.valueOf(sessionModel.maxInactiveInterval() / 1000L);
        
        // Sessions whose model holds no session object are left out of the result.
        if (sessionModel.session() != null) {
          sessions.add(currentSession);
        }

      }
    }

    return sessions;
  }

	/**
	 * Get LinkedList of HTTP sessions..
	 * 
	 * @return <code>LinkedList</code> of all HTTP session wrappers.
	 * @throws IllegalStateException if HTTP session context cannot be found in the session container.
	 */
	private static LinkedList < Session > listHTTPSessions() {
		SessionContextFactory sessionContextFactory = SessionContextFactory.getInstance();
		// Throws IllegalStateException when this context is absent, and the exception reaches
		// listHTTPSessions(String).
		SessionContext context = sessionContextFactory.getSessionContext("HTTP_Session_Context", false);
		if (context == null) {
			throw new IllegalStateException("Session Context 'HTTP_Session_Context' doesn't exist!");
		}
		LinkedList < Session > httpSessions = new LinkedList < Session > ();

		Iterator < SessionDomain > rootDomains = context.rootDomains();
		while (rootDomains.hasNext()) {
			addDomainSessions(rootDomains.next(), httpSessions);
		}

		return httpSessions;
	}

	/**
	 * Recursively get the HTTP Session wrappers from the domain and its subdomains.
	 * 
	 * @param sessionDomain Session domain to scan for sessions.
	 * @param httpSessions List to fill the sessions in.
	 */
	private static void addDomainSessions(SessionDomain sessionDomain, LinkedList < Session > httpSessions) {

		Iterator sessions = sessionDomain.sessions();
		while (sessions.hasNext()) {
			Session session = (Session) sessions.next();
			httpSessions.add(session);
		}

		Iterator < SessionDomain > domains = sessionDomain.subDomains();
		while (domains.hasNext()) {
			SessionDomain domain = domains.next();
			addDomainSessions(domain, httpSessions);
		}
	}

	/**
	 * @param type shows which type of statistic user wants to show 0 -
	 *            persistence, 1 - expiration
	 * @param fullPath
	 *            domain path
	 * @return String, containing statistic information
	 */
	public static String listAllSessions(int type, String fullPath) {
		// Returns a message instead of throwing when the context or domain is missing.
		SessionDomain sessionDomain = getSessionDomain(fullPath);
		if (sessionDomain == null) {
			return "Domain does not exist!";
		}
		if (type == 0) {
			// Any type other than 0 falls through to the expiration statistics.
			return "Sessions failed to serialize: " + sessionDomain.nonSerializableSessionsCount();
		}
		int countOfInvalidatedSessions = sessionDomain.invalidatedSessionsCount();
		if (countOfInvalidatedSessions != 0) {
			int expiredSessionsPercentage = (int) Math.round(100.0 * sessionDomain.expiredSessionsCount() / countOfInvalidatedSessions);
			return expiredSessionsPercentage + "% expired from totally " + countOfInvalidatedSessions + " sessions";
		}
		return "There are no invalidated sessions for this domain";

	}

  /**
	 * Returns clientId from the current client context if there is one
	 * @return  String clientId
	 */
	public static String getCurrentClientId() {

		if (SessionExecContext.getExecutionContext().isClientContextApplied()) {
			return SessionExecContext.getExecutionContext().currentClientContext().getClientId();
		}
		return null;
	}

	/**
	 * Does nothing.
	 * @return always 0
	 */
	public static int clean_persisted_sessions() {
		return 0;
	}

}
