/*
 * Copies the arguments and results of calls passed to a wrapped remote invocation handler. Each
 * call gets a new copier from the container's copier factory and copies every argument into the
 * caller's own argument array. It then invokes the wrapped handler and copies the result back,
 * unless the handler reported a remote exception. The wrapped handler must be a
 * DefaultEJBProxyInvocationHandler whose container is a DefaultEnterpriseBeanContainer, because
 * both the constructor and getClassLoader cast to these types. Copy and class-loading failures
 * surface as RemoteExceptions.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler;
import com.sap.engine.services.ejb3.runtime.RemoteMethod;
import com.sap.engine.services.ejb3.runtime.RemoteMethodEx;
import com.sap.engine.services.ejb3.runtime.RemoteResult;
import com.sap.engine.services.ejb3.runtime.impl.copier.Copier;
import com.sap.engine.services.ejb3.runtime.impl.copier.CopierFactory;

import java.io.IOException;
import java.rmi.RemoteException;

public class LocalInvocationHandlerAdapter implements RemoteInvocationHandler {
    
    private RemoteInvocationHandler impl;
    /**
     * Obtained once at construction. isSafe reports its setting, and every invocation asks it for
     * a fresh copier.
     */
    private CopierFactory factory;

    public LocalInvocationHandlerAdapter(RemoteInvocationHandler impl) {
        this.impl = impl;
        this.factory = getCopierFactory();
    }
    
    // assumes the wrapped handler is a DefaultEJBProxyInvocationHandler
    private CopierFactory getCopierFactory() {
        // A wrapped handler of any other type fails here with ClassCastException, so the adapter
        // cannot be built around it.
        DefaultEJBProxyInvocationHandler handler = (DefaultEJBProxyInvocationHandler) impl;
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) handler.getContainer();
        return container.getCopierFactory();
    }
       
    public RemoteResult invoke(RemoteMethod method) throws RemoteException {
        try {
            Copier copier = factory.newCopier();
            // Arguments are copied before the wrapped handler runs, and the result after it
            // returns. Because the parameter's static type is RemoteMethod, the RemoteMethod
            // overload of replicateMethod is chosen.
            return replicateResult(copier, impl.invoke(replicateMethod(copier, method)));
        } catch (ClassNotFoundException iex) {
            throw new RemoteException("Cannot load application class with current classloader " 
                    + Thread.currentThread().getContextClassLoader(), iex);
        } catch (IOException iex){
            throw new RemoteException("Cannot create replication streams", iex);
        } catch (Exception ex) {
            throw new RemoteException("Cannot replicate method's parameters or result", ex);
        }                
    }
    
    private RemoteMethod replicateMethod(Copier copier, RemoteMethod method) throws Exception {        
        Object [] args = method.getArgs();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // Each argument is replaced in place, so the same method instance, now holding the
                // copies, is forwarded.
                args[i] = copier.copy(args[i]); 
            }
        }
        return method;
    }
    
    private RemoteMethodEx replicateMethod(Copier copier, RemoteMethodEx method) throws Exception {
        Object [] args = method.getArgs();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                args[i] = copier.copy(args[i]); 
            }
        }
        return method;
    }
    
    private RemoteResult replicateResult(Copier copier, RemoteResult result) throws Exception {
        // When the wrapped handler returned a remote exception, the result is left untouched, so
        // only a normal return value is copied.
        if (result.getRemoteException() == null) {
            result.setResult(copier.copy(result.getResult()));
        }
        return result;
    }
    
    private Object replicateObjectResult(Copier copier, Object result) throws Exception {
        return copier.copy(result);
    }
    
    public ClassLoader getClassLoader() {
        DefaultEJBProxyInvocationHandler handler = (DefaultEJBProxyInvocationHandler) impl;
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) handler.getContainer();
        return container.getApplicationClassLoader();
    }

    public RemoteResult invoke(RemoteMethodEx method) throws RemoteException {
        try {
            Copier copier = factory.newCopier();
            return replicateResult(copier, impl.invoke(replicateMethod(copier, method)));
        } catch (ClassNotFoundException iex) {
            throw new RemoteException("Cannot load application class with current classloader " 
                    + Thread.currentThread().getContextClassLoader(), iex);
        } catch (IOException iex){
            throw new RemoteException("Cannot create replication streams", iex);
        } catch (Exception ex) {
            throw new RemoteException("Cannot replicate method's parameters or result", ex);
        }
    }

    public Object invoke(String appName, String classAndMethodName, Object[] params) throws RemoteException {
        try {
            Copier copier = factory.newCopier();
            return replicateObjectResult(copier, impl.invoke(appName, classAndMethodName, replicateMethodArgs(copier, params)));
        } catch (ClassNotFoundException iex) {
            throw new RemoteException("Cannot load application class with current classloader " 
                    + Thread.currentThread().getContextClassLoader(), iex);
        } catch (IOException iex){
            // A RemoteException is also an IOException. Here it is rethrown unchanged, whereas the
            // two invoke overloads above wrap it as a stream error.
            if (iex instanceof RemoteException)
                throw (RemoteException) iex;
            else 
                throw new RemoteException("Cannot create replication streams", iex);
        } catch (Exception ex) {
            throw new RemoteException("Cannot replicate method's parameters or result", ex);
        }
    }
    
    /**
     * A null array passes through as null. Otherwise the caller's array is overwritten with copies
     * and returned.
     */
    private Object[] replicateMethodArgs(Copier copier, Object[] args) throws Exception {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                args[i] = copier.copy(args[i]); 
            }
        }
        return args;
    }
    
    public boolean isSafe() {
        return factory.isSafe();
    }
}
