/*
 * Extends the stateless context with a ResourceContext created by the environment's factory under
 * the same ejbContexts/<application>/<JNDI name> name as the parent's resource set. That context's
 * transaction is what setRollbackOnly marks. destroySession tears the context down after the
 * parent's removal, even when that removal throws.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.session.SessionContainer;

import javax.ejb.SessionBean;
import javax.transaction.SystemException;

public class StatelessSessionContextFP extends StatelessSessionContext {

    private ResourceContext resourceContext = null;

    /**
     * The super call runs first and sets the container that the factory lookup below reads through
     * super.container.
     */
    public StatelessSessionContextFP(StatelessContainer cont, SessionBean instance) {
        super(cont, instance);

        String app_name = ((SessionContainer)cont).getApplicationName();
        String comp_name = "ejbContexts" + "/" + app_name + "/" + ((DeploymentDescriptor)((SessionContainer)cont).getDescriptor()).getJndiName();

        ResourceContextFactory resourceContextFactory = ((SessionContainer)super.container).getEnvironment().getResourceContextFactory();
        resourceContext = resourceContextFactory.createContext(app_name, comp_name, true);
    }

    public ResourceContext getResourceContext() {
        return resourceContext;
    }

    /**
     * The checks run in order. The inherited method value must be at least 3 (ejb_1073), the
     * descriptor transaction type must not be 0 (ejb_1074), and the resource context must have a
     * current transaction (ejb_1075). Only then is that transaction marked rollback-only.
     */
    public void setRollbackOnly() throws IllegalStateException {
        if (method < 3) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1073", new Object[]{"setRollbackOnly()"});
            ex.log();
            throw ex;
        }
        if (getContainer().getDescriptor().getTransactionType() == 0) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1074");
            ex.log();
            throw ex;
        }
        if (resourceContext.getTransaction() == null) {
            BaseIllegalStateException e = new BaseIllegalStateException("ejb_1075");
            e.log();
            throw e;
        }
        try {
            resourceContext.getTransaction().setRollbackOnly();
        } catch (SystemException se) {
            // A SystemException from marking the transaction is reported as ejb_1076 without its
            // cause.
            BaseIllegalStateException bise = new BaseIllegalStateException("ejb_1076", new Object[]{"setRollbackOnly()"});
            bise.log();
            throw bise;
        }
    }

    public void destroySession() {
        // The resource context is destroyed in finally, so it is released even when the parent's
        // removal throws.
        try {
            super.destroySession();
        } finally {
            resourceContext.destroy();
        }
    }

}
