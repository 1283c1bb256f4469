/*
 * Runs one bean method call through an ordered chain of interceptors and then through a final step
 * that subclasses supply. A cursor into the chain moves forward as each interceptor calls proceed
 * and moves back when that call returns. The same object carries the call's parameters, context
 * data, found transaction, principal association and the bean context it runs against.
 * InvocationContextImpl exposes all this through the standard interceptor API and turns a wrapped
 * application exception back into its cause.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.jacc.ContextPrincipalAssociation;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBInterceptor;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.interceptor.InvocationContext;
import javax.transaction.Transaction;

/**
 * Holds the state of a single invocation, so one instance serves one call at a time; the cursor
 * and bean fields are changed in place while the chain runs.
 */
public abstract class AbstractInvocationContext implements EJBInvocationContext {
    
    /**
     * Trace location for interceptor calls; proceed builds its log record only when path tracing
     * is on.
     */
    static public final Location locInterceptorsRuntime = Location.getLocation("com.sap.engine.services.ejb3.runtime.interceptors");
    
    /**
     * Turns the global interceptor ids stored in the chain into interceptor instances.
     */
    private InvocationChainsManager manager;
    
    private InvocationChain chain;

    /**
     * Index of the next interceptor to run; it stays between 0 and the chain length while proceed
     * runs.
     */
    private int pos;

    private Method method; 

    /**
     * Created on first read in getContextData unless a map is set first.
     */
    private Map<String, Object> contextData;
    
    private Object []parameters;

    private EnterpriseBeanContext bean;
    
    /**
     * Built once in the constructor and reused for every interceptor in the chain.
     */
    private InvocationContext invocationContext;
    
    private InstanceIdentity instanceIdentity;

    /**
     * Transaction found for the call, set from outside and only read back or logged here.
     */
    private Transaction found;

    private ContextPrincipalAssociation contextPrincipalAssociation; 

    private final ComponentInterface invokingInterface;

    protected AbstractInvocationContext (InvocationChainsManager m, InvocationChain chain, ComponentInterface invokingInterface) {
        this.chain = chain;
        this.manager = m;
        this.pos = 0;
        this.invokingInterface = invokingInterface;
        // Subclasses that override newInvocationContextImpl are called here, before their own
        // constructor body runs, so the override must not rely on their fields.
        this.invocationContext = newInvocationContextImpl(this);
    }
    
    /**
     * Subclasses can override and create their own implementation
     */
    protected InvocationContext newInvocationContextImpl(AbstractInvocationContext context) {
        return new InvocationContextImpl(context);
    }
    
    /**
     * Runs the real target once every interceptor has called proceed.
     */
    protected abstract Object proceedFinal() throws ApplicationException, EJBException;

    /**
     * Invokes the next interceptor of the chain, or the final target when the chain is finished.
     *
     * @see com.sap.engine.services.ejb3.runtime.EJBInvocationContext#proceed()
     */
    final public Object proceed() throws ApplicationException, EJBException {
        // With an empty chain the length is 0, so the first call goes straight to the final
        // target.
        if (isAtEnd()) {
            return proceedFinal();
        }

        // The cursor moves forward before the interceptor runs, so a nested proceed call from
        // inside it picks the next interceptor.
        int globalId = this.chain.getInterceptorAt(this.pos++);
        EJBInterceptor interceptor = this.manager.getInterceptor(globalId);

        // The log arguments are built only when path tracing is on.
        if (locInterceptorsRuntime.bePath()) {
            Object identity = this.instanceIdentity != null ? this.instanceIdentity.getBeanIdentity() : null;
            locInterceptorsRuntime.logT(200, AbstractInvocationContext.class.getName()
                   + ".proceed() -> {0}.invoke() \n[ method = {1}\n, id = {2}\n, bean = {3}\n, found = {4} ]", 
                   new Object[]{interceptor.getClass().getName(), method, identity, bean, found});     
        }
        
        // The finally block moves the cursor back after each interceptor returns or throws. For a
        // chain of length 2, interceptor 0 runs with pos 1 and interceptor 1 with pos 2, which
        // then reaches the final target; both decrements bring pos back to 0.
        try {
            return interceptor.invoke(this);
        } finally {
            this.pos--;
        }
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.EJBInvocationContext#proceed(com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext)
     */
    public Object proceed(EnterpriseBeanContext bean) throws ApplicationException, EJBException {
        // Binds the bean context and its instance identity before walking the chain, so
        // interceptors and the final step can reach the bean.
        try {
            this.bean = bean;
            this.instanceIdentity = bean.getInstanceIdentity();
            this.bean.setCurrentInvocationContext(this);
            return proceed();
        } finally {
            // Don't set current invocation context to null if it's stateful bean with associated Tx!!!
            if (!(bean instanceof StatefulBeanContext) || ((StatefulBeanContext) bean).getAssociatedTransaction() == null) {
                // The context is kept on a stateful bean that still has an associated transaction;
                // in every other case it is cleared once the call ends.
                this.bean.setCurrentInvocationContext(null);
            }
        }
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getInvokingInterface()
     */
    public ComponentInterface getInvokingInterface() {
        return invokingInterface;
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getEnterpriseBeanContext()
     */
    public EnterpriseBeanContext getEnterpriseBeanContext() {
        return this.bean;
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getInvocationContext()
     */
    public InvocationContext getInvocationContext() {
        return invocationContext;
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getEnterpriseBeanContainer()
     */
    public EnterpriseBeanContainer getEnterpriseBeanContainer() {
        // Taken from the manager, not stored in this object.
        return this.manager.getEnterpriseBeanContainer();
    }

	public Map<String, Object> getContextData() {
		 // Created lazily, so a call that never uses context data never allocates a map.
		 if (contextData == null) {
			 contextData = new HashMap<String, Object>();
		 }
		 return contextData;
	}

	public void setContextData(Map<String, Object> ctxData) {
		contextData = ctxData;
	}

    /**
     *
     * @see javax.interceptor.InvocationContext#setParameters(Object[])
     */
	public void setParameters(Object... args) {
		// Stored without any type check; InvocationContextImpl.setParameters does the checking
		// before it calls this.
		parameters = args;
	}
    
    /**
     *
     * @see javax.interceptor.InvocationContext#getParameters()
     */
    public Object[] getParameters() {
        return parameters;
    }

    protected void setMethod(Method m) {
        this.method = m;
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getChain()
     */
    public InvocationChain getChain() {
        return this.chain;
    }

    /**
     *
     * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getMethod()
     */
    public Method getMethod() {
        return this.method;
    }

    /**
     * Checks whether the interceptor chain is finished
     */
	protected boolean isAtEnd() {
        // Equality works because proceed moves pos one step at a time and moves it back after each
        // call.
        return pos == chain.getLength();
    }
	
	/**
	 * 
	 * @see com.sap.engine.services.ejb3.runtime.InvocationParameters#getInstanceIdentity()
	 */
	public InstanceIdentity getInstanceIdentity() {
		return instanceIdentity;
	}
	
	protected void setInstanceIdentity(InstanceIdentity id) {
		instanceIdentity = id;
	}

    public Transaction getFoundTransaction() {
        return this.found;
    }

    public void setFoundTransaction(Transaction found) {
        this.found = found;
    }

	public void setContextPrincipalAssociation(ContextPrincipalAssociation contextPrincipalAssociation) {
		this.contextPrincipalAssociation = contextPrincipalAssociation;
	}

	/**
	 * Created lazily, so callers always get a non-null association.
	 */
	public ContextPrincipalAssociation getContextPrinciapalAssociation() {
		if (contextPrincipalAssociation == null) {
			contextPrincipalAssociation = new ContextPrincipalAssociation();
		}
		return contextPrincipalAssociation;
	}

	//Inner classes
	/**
	 * Utility class helping to convert from {@link EJBInvocationContext} to {@link InvocationContext}
	 * Provides {@link ApplicationException} unwapping if needed.
	 * 
	 */
	protected static class InvocationContextImpl implements InvocationContext {
	    /**
	     * The invocation this view reads from and writes to; it holds no state of its own.
	     */
	    private AbstractInvocationContext actx;
	    
	    protected InvocationContextImpl(AbstractInvocationContext actx) {
	        this.actx = actx;
			}
	    
		/**
		 * Needs the bean context to be bound first, as proceed(EnterpriseBeanContext) does.
		 */
		public Object getTarget() {
			return actx.getEnterpriseBeanContext().getBeanInstance();
		}

		public Method getMethod() {
			// Returns the chain's method, not the value given to setMethod on the outer context.
			return actx.getChain().getMethod();
		}

		public Object[] getParameters() {
			return actx.getParameters();
		}

		public void setParameters(Object[] args) {
			// Checks the new arguments against the chain method's declared parameter types before
			// storing them.
			Class<?> []argsClasses = actx.getChain().getMethod().getParameterTypes();
			// Null is allowed only when the method takes no parameters.
			if (args == null && (argsClasses != null && argsClasses.length != 0)) {
				throw new IllegalArgumentException("Passed args: " + args + " but expected types " + argsClasses);
			}
			// The number of arguments must match the number of declared parameter types.
			if (args != null && args.length != argsClasses.length) {
				throw new IllegalArgumentException("Passed args: " + args + " but expected types " + argsClasses);
			}
			//Check the new parameters
			for (int i = 0; i < argsClasses.length; i++) {
				Class argClass = argsClasses[i];
				// For a primitive parameter the argument's class must be its exact wrapper, so a
				// Long given for an int is rejected.
				if (argClass.isPrimitive()) {
					//Primitive parameters must be passed as their wrapper type
					if (!wrappedSimpleType(args[i].getClass().getName(), argClass.getName())) {
						throw new IllegalArgumentException("Passed args: " + args + " but expected types " + argsClasses + ". args[" + i + 
							"] is expected to be a wrapper of " + argClass.getName());									 
					}
				} else if (args[i] != null && !argClass.isAssignableFrom(args[i].getClass())) {
					throw new IllegalArgumentException("Passed args: " + args + " but expected types " + argsClasses + ". " +
						argClass.getName() + " is expected to be assignable from args[" + i + "].");							
				}
			}
			// Reached only when every argument passed the checks.
			actx.setParameters(args);
		}
	
		/**
		 * Compares class names for the eight primitive types. For example "java.lang.Integer" with
		 * "int" gives true, while "java.lang.Long" with "int" gives false.
		 */
		private boolean wrappedSimpleType(String argClass, String argType) {
			if (argClass.equals(Character.class.getName()) && argType.equals(Character.TYPE.getName())) {
				return true;					
			}
			if (argClass.equals(Integer.class.getName()) && argType.equals(Integer.TYPE.getName())) {
				return true;					
			}
			if (argClass.equals(Boolean.class.getName()) && argType.equals(Boolean.TYPE.getName())) {
				return true;					
			}
		    if (argClass.equals(Double.class.getName()) && argType.equals(Double.TYPE.getName())) {
				return true;					
			}
		    if (argClass.equals(Byte.class.getName()) && argType.equals(Byte.TYPE.getName())) {
				return true;					
			}
		    if (argClass.equals(Short.class.getName()) && argType.equals(Short.TYPE.getName())) {
				return true;					
			}
		    if (argClass.equals(Long.class.getName()) && argType.equals(Long.TYPE.getName())) {
				return true;					
			}
		    if (argClass.equals(Float.class.getName()) && argType.equals(Float.TYPE.getName())) {
				return true;					
			}
			return false;			
		}
		
		public Map<String, Object> getContextData() {
			return actx.getContextData();
		}

		/**
		 * Gives the standard interceptor API the checked exceptions it declares, in place of the
		 * container's wrapper.
		 */
		public Object proceed() throws Exception {
		    try {
		        return actx.proceed();
		    } catch (ApplicationException aex) {
		        // The cause of the application exception is thrown again as it is; a cause that is
		        // neither an Exception nor an Error is wrapped in a RuntimeException.
		        Throwable t = aex.getCause();
		        if (t instanceof Exception) {
		            throw (Exception) t;
		        } else if (t instanceof Error) {
		            throw (Error) t;
		        } else {
		            throw new RuntimeException("Unknown type of error", t);
		        }
		    }
		}
	}
}
