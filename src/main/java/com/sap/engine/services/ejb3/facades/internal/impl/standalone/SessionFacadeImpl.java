/*
 * Keeps passivated stateful sessions in memory, grouped per bean. Each bean identity string maps
 * to a domain, which is a Hashtable from session id to session object. initializeSessionDomains
 * must create the domain before passivate, activate or destroy use it, and releaseSessionDomains
 * drops it. passivate stores a session in its domain, activate takes it back out, and destroy
 * removes it if it is still there. The outer HashMap is guarded by lock, while work inside a
 * domain relies on Hashtable's own synchronization once the domain has been fetched.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.session.StatefulSessionObjectImpl;
import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.StatefulInstanceIdentity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class SessionFacadeImpl  implements SessionFacade{
    
    /**
     * The key is the bean identity's toString. Each value holds only the sessions that are
     * currently passivated.
     */
    private Map<String, Map<String, StatefulSessionObject>> sessions;
    /**
     * Guards every access to sessions, since a HashMap is not synchronized itself.
     */
    private Object lock = new Object();
    
    SessionFacadeImpl() throws Exception{
        this.sessions = new HashMap<String, Map<String, StatefulSessionObject>>();
    }
    
    @Override
    public void initializeSessionDomains(EnterpriseBeanContainer container) throws Exception {

        // The check and the insert happen under one lock, so two calls for the same bean cannot
        // both create a domain. The second call for the same identity throws
        // IllegalStateException.
        synchronized(lock){
            Map<String, StatefulSessionObject> prevContent = sessions.get(container.getBean().getBeanIdentity().toString());
            if( prevContent != null ){
                throw new IllegalStateException("[INITIALIZE_DOMAIN] EJB "+container.getBean().getBeanIdentity().toString()+" has already created session domain."); 
            }
            sessions.put(container.getBean().getBeanIdentity().toString(), new Hashtable<String, StatefulSessionObject>());
        }
    }    
    
    
    @Override
    public void releaseSessionDomains(EnterpriseBeanContainer container) {
        synchronized(lock){
            // Removing the domain discards any sessions still passivated in it. Releasing a bean
            // that has no domain throws.
            Map<String, StatefulSessionObject> removedBeanDomain = sessions.remove(container.getBean().getBeanIdentity().toString());            
            if (removedBeanDomain == null) {
                throw new IllegalStateException("[RELEASE_DOMAIN] EJB "+container.getBean().getBeanIdentity().toString()+" has no session domain to be removed."); 
            }            
        }        
    }   
                    
    
    /**
     * Removes and returns the passivated session, so the same id cannot be activated twice without
     * a passivate in between. A missing domain or a missing session throws IllegalStateException.
     */
    public StatefulSessionObject activate(StatefulInstanceIdentity id, DefaultEnterpriseBeanContainer container, EnterpriseBeanContext ebc) {
        
        Map<String, StatefulSessionObject> beanSessions = null;

        synchronized (lock){
            beanSessions = sessions.get(container.getBean().getBeanIdentity().toString());
        }

        if (beanSessions == null ){
            throw new IllegalStateException("[ACTIVATE] Stateful session bean "+container.getBean().getBeanIdentity().toString()+" has no session domain.");
        }

        StatefulSessionObject session = beanSessions.remove(id.getId());

        if(session == null){
            throw new IllegalStateException("[ACTIVATE] Stateful session "+id.getId()+" not found for ejb "+id.getBeanIdentity());
        }

        return session;
    }
    
    /**
     * Method creates new Session object.
     * 
     * @param sessionID - new session ID
     * @param sessionTimeoutInSecs - session timeout in seconds
     * @param container - container to which new session will be attached
     */
    @Override
    public StatefulSessionObject createSession(String sessionID, int sessionTimeoutInSecs, DefaultEnterpriseBeanContainer container) {
        // The session is built from its id alone and is not placed in any domain; it enters one
        // only when it is passivated.
        return new StatefulSessionObjectImpl(sessionID);        
    }    
    
    /**
     * Throws when the bean has no domain. Removing an id that is not in the domain has no effect.
     */
    public void destroy(StatefulBeanContext beanContext) {
        
        Map<String, StatefulSessionObject> beanSessions = null;

        synchronized (lock){
            beanSessions = sessions.get(beanContext.getContainer().getBean().getBeanIdentity().toString());
        }

        if (beanSessions == null ){
            throw new IllegalStateException("[DESTROY] Stateful session bean "+beanContext.getContainer().getBean().getBeanIdentity().toString()+" has no session domain.");
        }

        // The remove happens outside lock. The Hashtable keeps the call atomic. A session destroyed
        // after its activation (a remove call) is no longer in the domain: activate took it out.
        beanSessions.remove(beanContext.getSession().getId());
    }
    
    public void passivate(StatefulBeanContext beanContext) {
        
        Map<String, StatefulSessionObject> beanSessions = null;

        synchronized (lock){
            beanSessions = sessions.get(beanContext.getContainer().getBean().getBeanIdentity().toString());
        }

        if (beanSessions == null ){
            throw new IllegalStateException("[PASSIVATE] Stateful session bean "+beanContext.getContainer().getBean().getBeanIdentity().toString()+" has no session domain.");
        }

        StatefulSessionObject session = beanContext.getSession();

        // Duplicate ids are refused, so a passivated session is never silently overwritten. For
        // example, passivating id 7 twice with no activate in between throws on the second call.
        if( beanSessions.containsKey(session.getId()) ){
            throw new IllegalStateException("[PASSIVATE] Stateful session "+session+" already exists for ejb "+beanContext.getInstanceIdentity().getBeanIdentity());
        }

        beanSessions.put(session.getId(), session);
    }
}
