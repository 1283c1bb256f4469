/*
 * Builds, for each bean of a deployed application, a BeanRuntime holding ordered start actions
 * chosen by bean type and transaction type, plus the reverse actions of those steps in opposite
 * order as stop actions. Stateless beans also get application-level init and shutdown actions;
 * other bean types carry null there. The start and reverse actions come from the lists in
 * BeanStartupRegistry, while this class only decides which list applies and how the results are
 * ordered. Lazy startups for persistent application models follow the same pattern, using the
 * persistent bean action list instead.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.BeanRuntime;
import com.sap.engine.services.ejb3.container.LazyBeanRuntime;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.runtime.BeanStartupFactory;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StandaloneBeanStartupFactory extends BeanStartupFactory {

    /**
     * Result order puts all message-driven beans first, then all others, each group in module
     * order and bean order within a module; for beans [stateless A, msg B, stateful C] the result
     * is [B, A, C].
     */
    @Override
    public List<BeanRuntime> getBeanStartups(Application app) {
        List<BeanRuntime> list = new ArrayList<BeanRuntime>();
        // message driven beans are started first
        List<BeanRuntime> mdbList = new ArrayList<BeanRuntime>();
        Collection<Module> modules = app.getModules();
        for (Module module : modules) {
            for (Iterator iter = module.getBeans().iterator(); iter.hasNext();) {
                Bean bean = (Bean) iter.next();
                // An entity bean anywhere in the application makes this throw
                // IllegalStateException, so no list is returned at all.
                List<ReversableAction> actions = createListOfActionFor(bean, app);
                List<Action> revertedActions = getRevertedActions(actions);
                BeanStartup beanStartup = new BeanStartup(actions, revertedActions, bean.getBeanIdentity(),
                        getAppStartAction(bean, app), getAppStopAction(bean, app));
                if (bean.getBeanType().equals(BeanType.msg)) {
                    mdbList.add(beanStartup);
                } else {
                    list.add(beanStartup);
                }
            }
        }
        // Appending the non-MDB startups after the MDB list is what keeps message-driven beans
        // first; the returned list is mdbList, not list.
        mdbList.addAll(list);
        return mdbList;
    }

    /**
     * Unlike the application-wide variant, this keeps plain bean iteration order with no
     * message-driven-first reordering.
     */
    public List<BeanRuntime> getBeanStartups(Module module, Application app) {
        List<BeanRuntime> list = new ArrayList<BeanRuntime>();
        for (Iterator iter = module.getBeans().iterator(); iter.hasNext();) {
            Bean bean = (Bean) iter.next();
            List<ReversableAction> actions = createListOfActionFor(bean, app);
            List<Action> revertedActions = getRevertedActions(actions);
            list.add(new BeanStartup(actions, revertedActions, bean.getBeanIdentity(), getAppStartAction(bean, app),
                    getAppStopAction(bean, app)));
        }
        return list;
    }

    public BeanRuntime getBeanStartup(Bean bean, Application app) {
        List<ReversableAction> actions = createListOfActionFor(bean, app);
        List<Action> revertedActions = getRevertedActions(actions);
        return new BeanStartup(actions, revertedActions, bean.getBeanIdentity(), getAppStartAction(bean, app),
                getAppStopAction(bean, app));
    }

    /**
     * Only stateless beans get an application start action; every other type yields null, which
     * BeanStartup stores as its app init action.
     */
    protected Action getAppStartAction(Bean bean, Application app) {
        if (bean.getBeanType().equals(BeanType.stateless)) {
            return BeanStartupRegistry.SessionStatelessActionsList.getAppStartupAction((StatelessBean) bean);
        } else {
            return null;
        }
    }

    /**
     * Mirrors getAppStartAction, giving null for every non-stateless bean type.
     */
    protected Action getAppStopAction(Bean bean, Application app) {
        if (bean.getBeanType().equals(BeanType.stateless)) {
            return BeanStartupRegistry.SessionStatelessActionsList.getAppShutdownAction((StatelessBean) bean);
        } else {
            return null;
        }
    }

    /**
     * Fills the start actions by bean type; a type matching none of message-driven, entity,
     * stateful or stateless leaves the result empty.
     */
    protected List<ReversableAction> createListOfActionFor(Bean bean, Application app) {
        List<ReversableAction> result = new ArrayList<ReversableAction>();
        // The failover flag is looked up by application name on every call, even for
        // message-driven beans, whose action list does not take it.
        DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
        boolean failOverEnabled = deploy.isFailoverEnabled(app.getName());
        if (bean.getBeanType().equals(BeanType.msg)) {
            BeanStartupRegistry.MDBActionsList.createActions(result, bean);
        } else if (bean.getBeanType().equals(BeanType.entity)) {
            // Entity beans stop startup creation outright instead of producing an empty action
            // list.
            throw new IllegalStateException("2.1 Entity beans are not supported");
        } else if (bean.getBeanType().equals(BeanType.stateful)) {
            // A stateful bean with no declared transaction type falls through to the
            // container-managed list below.
            if (bean.hasTransactionType()) {
                try {
                    if (bean.getTransactionType().equals(TransactionType.container)) {
                        BeanStartupRegistry.SessionStatefulCMActionsList.createActions(result, bean, failOverEnabled,
                                app.getClassesCache());
                    } else {
                        BeanStartupRegistry.SessionStatefulBMActionsList.createActions(result, bean, failOverEnabled,
                                app.getClassesCache());
                    }
                } catch (MissingOptionalDataException modex) {
                    // A MissingOptionalDataException raised while reading the transaction type or
                    // building the list becomes an IllegalStateException with a fixed message.
                    throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
                }
            } else {
                BeanStartupRegistry.SessionStatefulCMActionsList.createActions(result, bean, failOverEnabled, app
                        .getClassesCache());
            }
        } else if (bean.getBeanType().equals(BeanType.stateless)) {
            // The stateless action list takes a SessionBean, so the model bean is cast here.
            SessionBean statelessBean = (SessionBean) bean;
            BeanStartupRegistry.SessionStatelessActionsList.createActions(result, statelessBean, failOverEnabled, app
                    .getClassesCache());
        }
        return result;
    }

    /**
     * Reverses order so that undoing runs last-in first-out: start actions [a1, a2, a3] give stop
     * actions [r3, r2, r1], each taken from getReverseAction.
     */
    protected List<Action> getRevertedActions(List<ReversableAction> actions) {
        List<Action> result = new ArrayList<Action>(actions.size());
        for (int i = actions.size() - 1; i >= 0; i--) {
            result.add((actions.get(i)).getReverseAction());
        }
        return result;
    }

    /**
     * Same reversal as getRevertedActions, for the runtime reversible actions used by lazy
     * startups.
     */
    protected List<Action> getLazyRevertedActions(List<RuntimeReversableAction> actions) {
        List<Action> result = new ArrayList<Action>(actions.size());
        for (int i = actions.size() - 1; i >= 0; i--) {
            result.add(actions.get(i).getReverseAction());
        }
        return result;
    }

    /**
     * Holds the lists it is given by reference, so changes the caller later makes to those lists
     * show through the getters.
     */
    @SuppressWarnings("serial")
    private static final class BeanStartup implements BeanRuntime {

        private List<ReversableAction> actions;

        private List<Action> revertActions;

        private BeanIdentity bi;

        private Action appInitAction;

        private Action appShutdownAction;

        /**
         * Fills the three core fields through the other constructor, then sets the app-level
         * actions, which may be null.
         */
        BeanStartup(List<ReversableAction> actions, List<Action> revertActions, BeanIdentity bi,
                Action appInit, Action appShutdown) {
            this(actions, revertActions, bi);
            appInitAction = appInit;
            appShutdownAction = appShutdown;
        }

        /**
         * Leaves appInitAction and appShutdownAction null.
         */
        BeanStartup(List<ReversableAction> actions, List<Action> revertActions, BeanIdentity bi) {
            this.actions = actions;
            this.revertActions = revertActions;
            this.bi = bi;
        }

        public BeanIdentity getBeanIdentity() {
            return bi;
        }

        public List getStartActions() {
            return actions;
        }

        public List getStopActions() {
            return revertActions;
        }

        public Action getAppInitAction() {
            return appInitAction;
        }

        public Action getAppShutdownAction() {
            return appShutdownAction;
        }
    }

    /**
     * Lazy counterpart of BeanStartup keyed by a persistent bean identity, with no app-level init
     * or shutdown actions.
     */
    @SuppressWarnings("serial")
    private static final class LazyBeanStartup implements LazyBeanRuntime {

        private List<RuntimeReversableAction> actions;

        private List<Action> revertedActions;

        private PersistentBeanIdentity bi;

        LazyBeanStartup(List<RuntimeReversableAction> actions, List<Action> revertedActions,
                PersistentBeanIdentity bi) {
            this.actions = actions;
            this.revertedActions = revertedActions;
            this.bi = bi;
        }

        public PersistentBeanIdentity getBeanIdentity() {
            return bi;
        }

        public List<RuntimeReversableAction> getStartActions() {
            return actions;
        }

        public List<Action> getStopActions() {
            return revertedActions;
        }

    }

    /**
     * Concatenates the startups of every module in module order.
     */
    @Override
    public List<LazyBeanRuntime> getLazyBeanStartups(PersistentApplication app) {
        List<LazyBeanRuntime> list = new ArrayList<LazyBeanRuntime>();
        Collection<PersistentModule> modules = app.getModules();
        for (PersistentModule module : modules) {
            list.addAll(getLazyBeanStartups(module));
        }
        return list;
    }

    private List<LazyBeanRuntime> getLazyBeanStartups(PersistentModule module) {
        List<LazyBeanRuntime> list = new ArrayList<LazyBeanRuntime>();
        Collection<PersistentBean> beans = module.getBeans();
        for (PersistentBean bean : beans) {
            LazyBeanRuntime br = getLazyBeanStartup(bean);
            list.add(br);
        }
        return list;
    }

    /**
     * Start actions are built first, because the stop list is derived from them in reverse order.
     */
    private LazyBeanRuntime getLazyBeanStartup(PersistentBean bean) {
        List<RuntimeReversableAction> actions = new ArrayList<RuntimeReversableAction>();
        BeanStartupRegistry.PersistentBeanActionsList.createActions(actions, bean);
        List<Action> revertedActions = getLazyRevertedActions(actions);
        return new LazyBeanStartup(actions, revertedActions, bean.getBeanIdentity());
    }

}
