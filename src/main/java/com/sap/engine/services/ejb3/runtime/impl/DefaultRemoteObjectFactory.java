/*
 * Resolves EJB JNDI references on the server side. lookup resolves a name against a fresh root
 * context from the JNDI facade. resolveReference reads string attributes from a
 * javax.naming.Reference and uses the multipleResult flag to pick a single or multiple
 * matching-result collector. The container repository fills that collector with the matching
 * enterprise bean containers, and the collector's result is returned. Any failure during
 * resolution is logged with its full cause chain and rethrown.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.MatchingResult;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.MultipleResultImpl;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.SingleResultImpl;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.ThrowableUtils;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class DefaultRemoteObjectFactory implements RemoteObjectFactory {
    
    /**
     * Fetched once when the class is loaded, so the service frame must already provide the facades
     * interface at that point.
     */
    private static final JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
    
    public DefaultRemoteObjectFactory() {
    }
    
    /**
     * The environment argument is ignored; the name is resolved against a new root context on each
     * call, not against any caller context.
     */
    public Object lookup(Name jndiReference, Hashtable environment) throws RemoteException, NamingException {
        //hashtable is not used here
        Context ctx = jndi.newRootContext();
        return ctx.lookup(jndiReference);
    }
    
    public Object resolveReference(Object jndiReference) {
        Reference ref = (Reference) jndiReference;
        // Both flags are parsed before the try block, so an invalid flag value reaches the caller
        // as IllegalArgumentException without the error logging below.
        boolean multiple = this.isMultipleResult(ref);
        boolean multipleSkipError = this.isMultipleResultSkipError(ref);
        MatchingResult lookupResult;
        try {
            String interfaceType = this.getRefAttribute(ref, "interfaceType");
            String clientAppName = this.getRefAttribute(ref, "clientAppName");
            // A multiple lookup is accepted only when the reference also carries a schemeLookup
            // attribute; only its presence is checked, not its value. Example: multipleResult
            // "true" without schemeLookup raises EJBResolvingException, which the catch below
            // logs.
            if (multiple == true) {
                // check if multiple lookup is through EJB lookup scheme
                if (this.getRefAttribute(ref, "schemeLookup") == null) {
                    throw new EJBResolvingException("An attempt for multiple EJB lookup without using EJB jndi scheme format");
                }
                lookupResult = new MultipleResultImpl(interfaceType, clientAppName, multipleSkipError);
            } else {
                lookupResult = new SingleResultImpl(interfaceType, clientAppName);
            }
            // get the matching EJBs
            ContainerRepository.getContainerRepository().getEnterpriseBeansContainers(ref, lookupResult);
            return lookupResult.getResult();
        } catch (Throwable t) {
            String errMessage = "Error occurs while the EJB Object Factory trying to resolve JNDI reference " + ref;
            errMessage += "\r\n" + ThrowableUtils.getThrowableSequenceMessagesAndStackTraces(t);
            SimpleLogger.traceThrowable(500, EJBRuntime.location, t, "ASJ.ejb.005047", "{0}", new Object[] {errMessage});
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw (Error) t;
            }
        }
    }
    
    /**
     * A missing attribute means false; only the exact strings "true" and "false" are accepted,
     * case-sensitively, so "TRUE" throws IllegalArgumentException.
     */
    private boolean isMultipleResult(Reference ref) {
        String multiple = this.getRefAttribute(ref, "multipleResult");
        if (multiple == null) {
            return false;
        }
        if (multiple.equals("true")) {
            return true;
        } else if (multiple.equals("false")) {
            return false;
        } else {
            throw new IllegalArgumentException("Possible values for multipleResult parameter of the EJB Lookup scheme are [true, false]. Actual value is " + multiple);
        }
    }
    
    /**
     * Same parsing rules as isMultipleResult; the flag is passed to MultipleResultImpl and has no
     * effect on single lookups.
     */
    private boolean isMultipleResultSkipError(Reference ref) {
        String skip = this.getRefAttribute(ref, "multipleResultSkipError");
        if (skip == null) {
            return false;
        }
        if (skip.equals("true")) {
            return true;
        } else if (skip.equals("false")) {
            return false;
        } else {
            throw new IllegalArgumentException("Possible values for multipleResultSkipError parameter of the EJB Lookup scheme are [true, false]. Actual value is " + skip);
        }
    }
    
    /**
     * Returns null when the reference has no address of that type; an address that is present but
     * is not a StringRefAddr causes a ClassCastException.
     */
    private String getRefAttribute(Reference ref, String attribute) {
        String result = null;
        StringRefAddr resultRefAddr = (StringRefAddr) ref.get(attribute);
        if (resultRefAddr != null) {
            result = (String) resultRefAddr.getContent();
        }
        return result;
    }
}
