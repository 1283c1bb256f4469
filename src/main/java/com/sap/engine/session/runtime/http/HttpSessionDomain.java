/*
 * Session domain that builds HttpRuntimeSessionModel instances and passes the failoverMode field
 * from SessionDomain to each of them. It creates sub-domains of this same class and sets itself as
 * their parent, so every domain below it also produces HTTP models.
 */
package com.sap.engine.session.runtime.http;

import com.sap.engine.session.CreateException;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.runtime.RuntimeSessionModel;

public class HttpSessionDomain extends SessionDomain {

    public HttpSessionDomain(String name, SessionContext context, SessionDomain parent) {
        super(name, context, parent);        
    }

    protected RuntimeSessionModel createRuntimeSessionModel(String id) throws CreateException {
        return new HttpRuntimeSessionModel(id, this, failoverMode);
    }
    
    /**
     * Same as the single-argument version, but the model is also given an existing session to
     * build from.
     */
    protected RuntimeSessionModel createRuntimeSessionModel(String id, Session copy) throws CreateException {
        return new HttpRuntimeSessionModel(id, this, copy, failoverMode);
    }
    

    protected SessionDomain subDomainInstance(String domainName, SessionContext context) {
        return new HttpSessionDomain(domainName, context, this);
    }

}
