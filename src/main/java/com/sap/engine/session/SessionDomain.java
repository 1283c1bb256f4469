package com.sap.engine.session;

import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.callback.CallbackHandler;
import com.sap.engine.session.runtime.OnRequestFailoverMode;
import com.sap.engine.session.runtime.OnThreadEndFailoverMode;
import com.sap.engine.session.runtime.RuntimeSessionModel;
import com.sap.engine.session.runtime.SessionFailoverMode;
import com.sap.engine.session.spi.persistent.Storage;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A domain of a session context: it holds sessions by id, and subdomains by name. Sessions that
 * stay unaccessed longer than their maximum inactive interval are invalidated by the domain's
 * expiration check, which runs every <code>session.invalidationPeriod</code> seconds; with a
 * <code>session.SessionInvalidationCallback</code> handler configured, the expired session's
 * holder is handed to that handler instead.
 */
public class SessionDomain {

  private static final Location loc = Location.getLocation(SessionDomain.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

  /**
   * Configuration: seconds between two expiration checks of the domain.
   */
  public static final String INVALIDATION_PERIOD = "session.invalidationPeriod";
  /**
   * Configuration: 0 no failover, 1 the session is stored at the end of the thread that accessed
   * it ({@link com.sap.engine.session.exec.SessionExecContext#exitThread()}), 2 at each commit of an
   * access.
   */
  public static final String FAILOVER_SCOPE = "session.failover.scope";
  /**
   * Domain attribute: the {@link SessionHolderFactory} of the domain's holders.
   */
  public static final String HOLDER_FACTORY = "session.SessionHolderFactory";

  /**
   * Seconds between expiration checks when no period is configured.
   */
  static final int DEFAULT_INVALIDATION_PERIOD = 60;

  private final String name;
  private final SessionContext context;
  private final SessionDomain parent;
  protected SessionFailoverMode failoverMode = new SessionFailoverMode();
  private final Map<String, SessionDomain> subDomains = new ConcurrentHashMap<String, SessionDomain>();
  private final Map<String, RuntimeSessionModel> models = new ConcurrentHashMap<String, RuntimeSessionModel>();
  private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
  private final Map<String, Object> configuration = new ConcurrentHashMap<String, Object>();
  private final AtomicInteger nonSerializable = new AtomicInteger();
  private final AtomicInteger invalidated = new AtomicInteger();
  private final AtomicInteger expired = new AtomicInteger();
  private volatile Storage storage;
  private volatile boolean destroyed;
  private volatile long nextCheck;

  public SessionDomain(String name, SessionContext context, SessionDomain parent) {
    this.name = name;
    this.context = context;
    this.parent = parent;
    this.nextCheck = System.currentTimeMillis() + DEFAULT_INVALIDATION_PERIOD * 1000L;
  }

  public String getName() {
    return name;
  }

  /**
   * @return the names from the root domain down to this one, separated by '/'
   */
  public String path() {
    return parent == null ? name : parent.path() + '/' + name;
  }

  public SessionDomain parent() {
    return parent;
  }

  public Iterator<SessionDomain> subDomains() {
    return new ArrayList<SessionDomain>(subDomains.values()).iterator();
  }

  public SessionDomain findSubDomain(String domainName) {
    return subDomains.get(domainName);
  }

  /**
   * @return the subdomain of that name, created if it does not exist
   */
  public SessionDomain createSubDomain(String domainName) throws CreateException {
    if (destroyed) {
      throw new CreateException("Session domain " + path() + " is destroyed");
    }
    synchronized (subDomains) {
      SessionDomain domain = subDomains.get(domainName);
      if (domain == null) {
        domain = subDomainInstance(domainName, context);
        subDomains.put(domainName, domain);
      }
      return domain;
    }
  }

  protected SessionDomain subDomainInstance(String domainName, SessionContext context) {
    return new SessionDomain(domainName, context, this);
  }

  protected RuntimeSessionModel createRuntimeSessionModel(String id) throws CreateException {
    return new RuntimeSessionModel(id, this, failoverMode);
  }

  /**
   * @param create whether a model is made for a session id the domain does not hold yet
   * @return the runtime model of the session, or null if there is none and none is to be made
   */
  public RuntimeSessionModel runtimeSessionModel(String id, boolean create) throws CreateException {
    RuntimeSessionModel model = models.get(id);
    if (model == null && create) {
      if (destroyed) {
        throw new CreateException("Session domain " + path() + " is destroyed");
      }
      synchronized (models) {
        model = models.get(id);
        if (model == null) {
          model = createRuntimeSessionModel(id);
          models.put(id, model);
        }
      }
    }
    return model;
  }

  RuntimeSessionModel model(String id) {
    return models.get(id);
  }

  void bind(RuntimeSessionModel model, Session session) {
    session.model = model;
    model.setSession(session);
  }

  /**
   * @return the holder of the session of that id (the session need not exist)
   */
  public SessionHolder getSessionHolder(String id) {
    SessionHolderFactory factory = (SessionHolderFactory) attributes.get(HOLDER_FACTORY);
    if (factory != null) {
      return factory.getInstance(id, this);
    }
    return new AbstractSessionHolder(id, this) {
      private static final long serialVersionUID = 1L;
    };
  }

  /**
   * Creates a session through the factory and takes access to it.
   *
   * @return the holder that has access to the new session
   * @throws SessionExistException if the domain holds a session of that id
   */
  public SessionHolder createNewSession(String id, SessionFactory factory) throws SessionException {
    synchronized (models) {
      RuntimeSessionModel model = models.get(id);
      if (model != null && model.session() != null && model.session().isValid()) {
        throw new SessionExistException("Session " + id + " already exists in domain " + path());
      }
      runtimeSessionModel(id, true);
    }
    SessionHolder holder = getSessionHolder(id);
    holder.getSession(factory);
    return holder;
  }

  /**
   * @return the sessions the domain holds
   */
  public Iterator<Session> sessions() {
    List<Session> list = new ArrayList<Session>();
    addSessions(list);
    return list.iterator();
  }

  /**
   * @return the sessions of the domain and of all its subdomains
   */
  public Iterator<Session> allSessions() {
    List<Session> list = new ArrayList<Session>();
    addAllSessions(list);
    return list.iterator();
  }

  private void addSessions(List<Session> list) {
    for (RuntimeSessionModel model : models.values()) {
      Session session = model.session();
      if (session != null && session.isValid()) {
        list.add(session);
      }
    }
  }

  private void addAllSessions(List<Session> list) {
    addSessions(list);
    for (SessionDomain domain : subDomains.values()) {
      domain.addAllSessions(list);
    }
  }

  /**
   * @return the ids of the domain's sessions
   */
  public Iterator<String> keys() {
    List<String> list = new ArrayList<String>();
    for (Map.Entry<String, RuntimeSessionModel> entry : models.entrySet()) {
      Session session = entry.getValue().session();
      if (session != null && session.isValid()) {
        list.add(entry.getKey());
      }
    }
    return list.iterator();
  }

  /**
   * Removes the session of that id from the domain (and its store) and invalidates it.
   */
  public void removeSession(String id) {
    RuntimeSessionModel model = models.remove(id);
    Storage store = storage;
    if (store != null) {
      store.remove(id);
    }
    if (model != null && model.session() != null) {
      Session session = model.session();
      if (session.isValid()) {
        invalidated.incrementAndGet();
        session.invalidate();
      }
    }
  }

  /**
   * Destroys the subdomains, invalidates the sessions and takes the domain out of its parent or
   * context.
   */
  public void destroy() {
    destroyed = true;
    for (SessionDomain domain : new ArrayList<SessionDomain>(subDomains.values())) {
      domain.destroy();
    }
    for (String id : new ArrayList<String>(models.keySet())) {
      removeSession(id);
    }
    if (parent != null) {
      parent.subDomains.remove(name, this);
    } else if (context != null) {
      context.removeRoot(this);
    }
  }

  public void setDomainAttribute(String key, Object value) {
    attributes.put(key, value);
  }

  /**
   * Sets one of the domain's settings: {@link #INVALIDATION_PERIOD} (seconds),
   * {@link #FAILOVER_SCOPE}, or {@link AbstractSessionHolder#INVALIDATION_CALLBACK} (the
   * {@link CallbackHandler} of expired sessions).
   */
  public void setConfiguration(String key, Object value) {
    configuration.put(key, value);
    if (INVALIDATION_PERIOD.equals(key)) {
      nextCheck = System.currentTimeMillis() + invalidationPeriod() * 1000L;
    } else if (FAILOVER_SCOPE.equals(key)) {
      int scope = ((Number) value).intValue();
      failoverMode = scope == 1 ? new OnThreadEndFailoverMode() : scope == 2 ? new OnRequestFailoverMode() : new SessionFailoverMode();
    }
  }

  public SessionFailoverMode failoverMode() {
    return failoverMode;
  }

  public Storage getStorage() {
    return storage;
  }

  public void setStorage(Storage storage) {
    this.storage = storage;
  }

  /**
   * Counts a session that could not be stored because it does not serialize.
   */
  public void nonSerializableSession() {
    nonSerializable.incrementAndGet();
  }

  public int nonSerializableSessionsCount() {
    return nonSerializable.get();
  }

  public int invalidatedSessionsCount() {
    return invalidated.get();
  }

  public int expiredSessionsCount() {
    return expired.get();
  }

  private int invalidationPeriod() {
    Object period = configuration.get(INVALIDATION_PERIOD);
    return period instanceof Number ? Math.max(1, ((Number) period).intValue()) : DEFAULT_INVALIDATION_PERIOD;
  }

  /**
   * Runs the expiration check of this domain and its subdomains where their period is due.
   */
  void checkExpiration(long now) {
    if (now >= nextCheck) {
      nextCheck = now + invalidationPeriod() * 1000L;
      CallbackHandler handler = (CallbackHandler) configuration.get(AbstractSessionHolder.INVALIDATION_CALLBACK);
      for (Map.Entry<String, RuntimeSessionModel> entry : models.entrySet()) {
        RuntimeSessionModel model = entry.getValue();
        Session session = model.session();
        if (session == null || model.getActiveCounter() > 0 || !session.expired(now)) {
          continue;
        }
        if (handler != null) {
          try {
            handler.handle((Callback) getSessionHolder(entry.getKey()));
          } catch (Exception e) {
            loc.traceThrowableT(com.sap.tc.logging.Severity.ERROR, "Invalidation callback of session " + entry.getKey() + " in domain " + path() + " failed", e);
          }
        } else {
          expired.incrementAndGet();
          removeSession(entry.getKey());
        }
      }
    }
    for (SessionDomain domain : subDomains.values()) {
      domain.checkExpiration(now);
    }
  }

}
