/*
 * Client-side stub that turns calls on a business interface into SCA messages and dispatches them
 * to a target. getService hands out a dynamic proxy whose calls reach invoke. invoke finds the
 * matching operation, wraps the arguments in a Message and passes it to accept. accept sets up the
 * thread's InvocationContext and request scope, asks the subclass for the SCA proxy via
 * computeProxy, and wraps it for one-way or interface-compatibility needs. It then restores the
 * previous context. Conversation state is a single id that can be set once.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.SCAEnvironment;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.SCAProxy;
import com.sap.engine.interfaces.sca.runtime.ServiceInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.interfaces.sca.wire.Parameter;
import com.sap.engine.interfaces.sca.wire.Result;
import com.sap.engine.interfaces.sca.wire.Value;
import com.sap.engine.services.sca.runtime.scope.RequestScope;
import com.sap.engine.services.sca.runtime.scope.SCAConversation;

import commonj.sdo.helper.HelperContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;

import org.osoa.sca.CallableReference;
import org.osoa.sca.Conversation;
import org.osoa.sca.ServiceReference;
import org.osoa.sca.ServiceRuntimeException;
import org.osoa.sca.sdo.Interface;
import org.osoa.sca.sdo.JavaInterface;

public abstract class AbstractStub<B> implements ServiceInstance<B>,InvocationHandler {
	protected Object iConversationId = null;
	private Class<B> iBusinessInterface = null;
	private Object iProxy = null;
	private InterfaceMetadata iSourceInterfaceMetadata = null;
	private HelperContext iSourceHelperContext;

	public AbstractStub(Class<B> aBusinessInterface,InterfaceMetadata aSourceInterfaceMetadata, HelperContext aSourceHelperContext){
		this.iBusinessInterface = aBusinessInterface;
		this.iSourceInterfaceMetadata = aSourceInterfaceMetadata;
		this.iSourceHelperContext = aSourceHelperContext;
	}
	
	protected abstract SCAProxy computeProxy(RequestScope aRequestScope,Message aMessage);
	
	public abstract void release();
	
	protected abstract HelperContext getTargetHelperContext();

	public abstract ITarget getTarget();
	
	public abstract InterfaceMetadata getTargetInterfaceMetadata();

	public Object invoke(Object aObject, Method aMethod, Object[] aArgs) throws Throwable {
		Class declaringClass = aMethod.getDeclaringClass();
		// Methods of Object, ServiceReference and CallableReference run on the stub itself instead
		// of being sent to the target, since the generated proxy implements ServiceReference too.
		if ((declaringClass == Object.class) || (declaringClass == ServiceReference.class) || (declaringClass == CallableReference.class))
			return aMethod.invoke(this, aArgs);

		Operation operation = findMatchingOperation(getInterfaceMetadata(), aMethod);
		if (operation != null) {
			Value[] values = new Value[operation.getParameters().size()];
			// One Value is built per declared parameter; with zero parameters the loop is skipped,
			// so a null aArgs from a no-argument method is never read.
			for (int i = 0; i < values.length; i++)
				values[i] = new Value(aArgs[i]);

			Message message = new Message(operation, values);
			Result result = accept(message);
			// accept captures failures inside the Result, and they are rethrown here so the caller
			// sees the original exception.
			if (result.getException() != null)
				throw result.getException();
			return result.getValue();
		} else
			throw new ServiceRuntimeException("Operation " + aMethod + " not found in " + getInterfaceMetadata());//$JL-EXC$
	}

	private Operation findMatchingOperation(InterfaceMetadata aInterfaceMetadata, Method aMethod) {
		for (Operation ret: aInterfaceMetadata.getOperations()) {
			// An identical Method wins at once; otherwise name, parameter count and each
			// parameter's type are compared in order.
			if (aMethod.equals(ret.getMethod()))
				return ret;
			if (aMethod.getName().equals(ret.getName()) && aMethod.getParameterTypes().length == ret.getParameters().size()) {
				boolean match = true;
				for (int i = 0; i < aMethod.getParameterTypes().length; i++) {
					Parameter p = ret.getParameters().get(i);
					// we can have 2 cases here: Class or ParametrizedType
					Type t = aMethod.getGenericParameterTypes()[i];
					//if a class and the class names are different, we don't have a match
					if (t instanceof Class && (((Class)t).getName().equals(p.getClassName()) == false)) { 
						match = false;
						break;
					}

					if (t instanceof ParameterizedType) {
						Type rawType = ((ParameterizedType)t).getRawType();
						// we accept a parametrized type only if it's a List and the parameter is multivalued
						if (rawType.equals(List.class) ) {
							if (!p.isMultivalued()) {
								match = false;
								break;
							}
						} else { //the generic type is unknown, we have to exactly match the class name
							// For example, a Map<String,X> parameter matches only if the operation
							// marks it as an unknown generic and its class name is java.util.Map.
							if(! p.isUnknownGeneric()){
								match = false;
								break;
							}
							if (!(rawType instanceof Class) || ((Class)rawType).getName().equals(p.getClassName()) == false){
								match = false;
								break;							  
							}
						}
					}
				}
				// A parameter passes when it is a Class with the same name, or a List whose
				// operation parameter is multivalued.
				if (match)
					return ret;
			}
		}
		return null;
	}

	@SuppressWarnings("unused")
	private SCAEnvironment getEnvironment() {
		return getTarget().getAssembly().getEnvironment();
	}

	public Result accept(Message aMessage) {
		InvocationContext oldWire = InvocationContext.getCurrentValue();
		RequestScope currentRequestScope = null;
		boolean remotableCall = getInterfaceMetadata().isRemotable();
		boolean newRequestScopeStarted = false;
		
		// A fresh request scope starts for remotable calls or when this thread has no context;
		// otherwise the caller's scope is shared. Only a scope started here is released in the
		// finally block.
		if(remotableCall || oldWire == null){
			newRequestScopeStarted = true;
			currentRequestScope = new RequestScope();
		}
		else{
			currentRequestScope = oldWire.getRequestScope();
		}
		InvocationContext newWire = computeNewWire(oldWire, currentRequestScope);

		// The new context is installed before computeProxy runs so the proxy sees this call's
		// target; the finally block puts back the previous one, even when that was null.
		InvocationContext.setCurrentValue(newWire);

		Operation op = aMessage.getOperation();
		boolean oneWay = op.isOneWay();
		SCAProxy proxy = this.computeProxy(currentRequestScope, aMessage);

		// One-way operations are wrapped using the environment of the target's assembly.
		if (oneWay)
			proxy = new OneWayProxy(proxy , this.getTarget().getAssembly().getEnvironment());

		try {
			try {
				proxy = addCompatibilityProxyIfNecessary(proxy);
				Result result = proxy.accept(aMessage);
				// After an operation that ends a conversation, release lets the subclass drop its
				// conversational state.
				if(isConversational() && op.isEndsConversation()){
					release();
				}
				return result;
			} catch (Throwable t) {
				// Any Throwable, including a ClassNotFoundException from the compatibility check,
				// becomes a Result with a null value instead of propagating.
				return new Result(null, t, false);
			}
		}finally{
			InvocationContext.setCurrentValue(oldWire);
			if(newRequestScopeStarted){
				currentRequestScope.release();
			}
		}
	}

	// wraps the proxy unless source and target resolve to the same interface class
	private SCAProxy addCompatibilityProxyIfNecessary(SCAProxy aProxy) throws ClassNotFoundException {
		if (iSourceHelperContext == null)
			return aProxy;

		InterfaceMetadata targetMetadata = getTargetInterfaceMetadata();
		HelperContext targetHelperContext = getTargetHelperContext();
		Interface sourceOriginal = iSourceInterfaceMetadata.getOriginal();
		Interface targetOriginal = targetMetadata.getOriginal();

		// The shortcut applies only when both sides are Java interfaces; any other interface kind
		// on either side always gets the compatibility proxy.
		if (sourceOriginal instanceof JavaInterface && targetOriginal instanceof JavaInterface) {
			try {
				String sourceClassName = ((JavaInterface)sourceOriginal).getInterface();
				String targetClassName = ((JavaInterface)targetOriginal).getInterface();
				Class sourceClass = InterfaceCompatibilityProxy.getClassLoader(iSourceHelperContext).loadClass(sourceClassName);
				Class targetClass = InterfaceCompatibilityProxy.getClassLoader(targetHelperContext).loadClass(targetClassName);
				// The same Class object means both helper contexts' class loaders resolve to one
				// type, so no conversion is needed.
				if (sourceClass == targetClass)  {
					return aProxy;
				}
			} catch (ClassNotFoundException ce) {
				throw ce;
			}
		}

		return new InterfaceCompatibilityProxy(iSourceInterfaceMetadata, iSourceHelperContext, targetMetadata, targetHelperContext, aProxy);    	  
	}

	protected InvocationContext computeNewWire(InvocationContext aOldWire,RequestScope aNewRequestScope) {
		ITarget newTarget = getTarget();
		InvocationContext result;
		// A nested call clones the caller's context with the chosen scope and this stub's target;
		// a top-level call starts a new context.
		if (aOldWire != null) 
			result = aOldWire.cloneWire(aNewRequestScope,newTarget);
		else
			result = new InvocationContext(newTarget);
		return result;
	}

	public Object getConversationID() {
		return iConversationId;
	}

	public Class<B> getBusinessInterface() {
		return iBusinessInterface;
	}

	public void setConversationID(Object aConversationId) throws IllegalStateException {
		// The id can be set only once; a second call fails even with the same value.
		if (getConversationID() != null)
			throw new IllegalStateException("conversation id has already been provided. The old id is " + iConversationId);//$JL-EXC$
		if (!isConversational())
			throw new ServiceRuntimeException("the interfaces is not marked as conversational, no conversationId can be used");//$JL-EXC$
		this.iConversationId = aConversationId;
	}

	public boolean isConversational() {
		return getInterfaceMetadata().isConversational();
	}

	public Conversation getConversation() {
		if(this.getConversationID()==null){
			throw new ServiceRuntimeException("no conversation has been started yet");//$JL-EXC$
		}
		// Each call returns a new SCAConversation wrapper around this stub.
		return new SCAConversation(this);
	}

	@SuppressWarnings("unchecked")
	public B getService() {
		// lazily creates a dynamic proxy implementing the business interface and ServiceReference
		if(iProxy == null){
			// If no business interface is given, or the stub already implements it, the stub
			// itself serves as the service.
			if (iBusinessInterface != null && ! iBusinessInterface.isInstance(this)) {
				InvocationHandler handler = this;
				iProxy = Proxy.newProxyInstance(iBusinessInterface.getClassLoader(), 
						new Class[] {this.iBusinessInterface,ServiceReference.class},
						handler);
			} else {
				iProxy = this;
			}
		}
		return (B) iProxy;
	}

	public InterfaceMetadata getInterfaceMetadata(){
		// Source metadata takes priority, so operation lookup and the remotable and conversational
		// checks use the caller's view whenever it is known.
		if(iSourceInterfaceMetadata != null)
			return iSourceInterfaceMetadata;
		else
			return getTargetInterfaceMetadata();
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append(super.toString()).append("--");
		result.append("businessInterface").append(iBusinessInterface);
		result.append("_conversationId").append(iConversationId);
		return result.toString();
	}
}
