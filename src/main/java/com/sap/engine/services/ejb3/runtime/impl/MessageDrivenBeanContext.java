/*
 * Bean context for message-driven beans. It picks the allowed-methods rules from the bean's
 * transaction type and exposes an EJBContext that refuses the home, role and JAX-RPC
 * message-context calls that do not apply to message-driven beans.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionType;

import java.security.Principal;

import javax.ejb.EJBContext;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.MessageDrivenContext;
import javax.xml.rpc.handler.MessageContext;

public class MessageDrivenBeanContext extends AbstractEnterpriseBeanContext {

    /**
     * Created once together with the bean context and returned by every getEJBContext call.
     */
    private MessageDrivenContext context;

    protected MessageDrivenBeanContext(com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer container) {
        super(container);
        this.context = new MessageDrivenContextImpl();
    }

    protected void initAllowedMethodsHolder(TransactionType trType) {
        // Bean-managed transactions select the BMT holder; any other transaction type selects the
        // CMT holder.
        if (trType.equals(TransactionType.bean)) {
            setAllowedMethodsHolder(AllowedMethodsHolderMDBBMT.getInstance());
        } else {
            setAllowedMethodsHolder(AllowedMethodsHolderMDBCMT.getInstance());
        }
    }

    public EJBContext getEJBContext() {
        return context;
    }

    /**
     * Inherits the general EJBContext behaviour and overrides only the calls below; each of the
     * first four throws IllegalStateException instead of returning a value.
     */
    private class MessageDrivenContextImpl extends EJBContextImpl implements MessageDrivenContext {

        public EJBHome getEJBHome() {
            throw new IllegalStateException("Invocation of getEJBHome() method of EJBContext is not allowed for message-driven beans. " +
                    "See EJB 2.1 Specification, Chapter 15.5.1.");
        }

        public EJBLocalHome getEJBLocalHome() {
            throw new IllegalStateException("Invocation of getEJBLocalHome() method of EJBContext is not allowed for message-driven beans. " +
                    "See EJB 2.1 Specification, Chapter 15.5.1.");
        }

        public boolean isCallerInRole(String role) {
            throw new IllegalStateException("Invocation of isCallerInRole(String role) method of EJBContext is not allowed for message-driven beans. " +
                    "See EJB 2.1 Specification, Chapter 15.5.1.");
        }

        public MessageContext getMessageContext() {
            throw new IllegalStateException("javax.xml.rpc.handler.MessageContext is not supported for message-driven beans.");
        }
        
        @Override
        public Principal getCallerPrincipal() {
            return super.getCallerPrincipal();
        }
    }
}
