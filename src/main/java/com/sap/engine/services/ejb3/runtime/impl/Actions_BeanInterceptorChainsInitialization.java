/*
 * Builds and registers the invocation chains for one bean as a reversible action. perform creates
 * one callback chain for each callback type a subclass lists, filled with interceptor indexes that
 * the subclass supplies, and then, when the timer service is allowed, a chain for the timeout
 * method. Interceptors are registered with the container's invocation chains manager, which
 * returns integer indexes, and a chain keeps those indexes in list order, so the order of the add
 * calls is the order of invocation. The protected helpers resolve application methods by
 * reflection and register application interceptors for callbacks and business methods, always
 * registering an interceptor's super interceptors before it. rollback unregisters the manager's
 * invocation chains.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.model.utils.MethodMappingUtils;
import com.sap.engine.services.ejb3.model.utils.ParamTypes;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.CallbackType;
import com.sap.engine.services.ejb3.runtime.TimerServicesManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ejb.Timeout;

public abstract class Actions_BeanInterceptorChainsInitialization extends ReversableActionAdapter {

  Actions_BeanInterceptorChainsInitialization(Bean bean) {
    super(bean);
  }

  public String getName() {
    return "Initializes interceptor chains for bean " + getBean().getBeanIdentity();
  }

  /**
   * Each supported callback type gets a fresh index list filled by addCallbackInterceptors,
   * wrapped in a chain with no target method, TransactionAttribute.None and no name. If the
   * supported array is empty, an empty callback chain set is still registered. Timer chains are
   * registered only after the callback chains.
   */
  public List perform() throws ActionException {
    DefaultEnterpriseBeanContainer container = getContainer();
    DefaultInvocationChainsManager dichm = container.getInvocationChainsManager();

    DefaultCallbackInvocationChains callbacks = new DefaultCallbackInvocationChains();
    CallbackType[] supported = getSupportedCallbackTypes();
    for (int i =0; i < supported.length; i++){
      List<Integer> list = new ArrayList<Integer>();
      addCallbackInterceptors(list, dichm, supported[i]);
      DefaultInvocationChain callback = new DefaultInvocationChain(list, null, TransactionAttribute.None, null);
      callbacks.setChain(supported[i], callback);
    }
    dichm.registerCallbackInvocationChains(callbacks);

    registerTimerServicesInvocationChains(container);

    return Collections.EMPTY_LIST;
  }


  /**
   * Registers nothing when the timer service is not allowed. Otherwise it builds a LOCAL chain set
   * for TimerServicesManager holding one chain under a null key. The target is the bean's timeout
   * method, found with any access and with a single parameter of
   * DefaultTimerServicesManager.TIMER_CLASS. If that lookup throws ActionException, no timer chain
   * set is registered.
   */
  private void registerTimerServicesInvocationChains(DefaultEnterpriseBeanContainer container) throws ActionException {
    DefaultTimerServicesManager dtsm = (DefaultTimerServicesManager) container.getTimerServicesManager();
    if(! dtsm.isTimerServiceAllowed()) {
		return;
	}

    Bean bean = getBean();
    Class beanClass = container.getApplicationClass(bean.getBeanClass());

    DefaultInvocationChainsManager dichm = container.getInvocationChainsManager();
    DefaultInvocationChains timerServicesChains = new DefaultInvocationChains(TimerServicesManager.class, AccessType.LOCAL);

    List timeoutInterceptors = createTimeoutMethodInterceptors(dichm, dtsm.getTimeoutMethodName());
    Method timeoutMethod = getApplicationTimeoutMethodWithAnyAccess(
       dtsm.getTimeoutMethodName(), new Class[] {DefaultTimerServicesManager.TIMER_CLASS}, beanClass, "timeout method", bean.getBeanIdentity());
    DefaultInvocationChain timeoutMethodChain = new DefaultInvocationChain(timeoutInterceptors,timeoutMethod, dtsm.getTimeoutTxAttribute(), "TimeoutCallback");

    timerServicesChains.addChain(null, timeoutMethodChain);

    dichm.registerInvocationChains(timerServicesChains);
  }


	/**
	 * Builds the timeout chain in a fixed order: exception tracer, run-as, stateless instance
	 * getter, timeout transaction, resource for the timeout method, then the move to the
	 * TIMEOUT_CALLBACK state. The list therefore has six indexes when the bean has a run-as
	 * identity and five otherwise.
	 */
	private List createTimeoutMethodInterceptors(DefaultInvocationChainsManager dichm, String methodName) {
		ArrayList timeoutInterceptors = new ArrayList();
    timeoutInterceptors.add(new Integer(
      dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));

    if(dichm.getEnterpriseBeanContainer().getBean().hasSecurityIdentity()) {
      // Each getter is reached only after its has-check, so a MissingOptionalDataException here
      // means the bean model contradicts itself and is rethrown as IllegalStateException.
      try {
        SecurityIdentity si = dichm.getEnterpriseBeanContainer().getBean().getSecurityIdentity();
        if(si.hasRunAsIdentity()){
          si.getRunAsIdentity();
          timeoutInterceptors.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_RunAs()))); // ! other context data
        }
      } catch (MissingOptionalDataException modex) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }

    timeoutInterceptors.add(new Integer(
      dichm.registerSystemInterceptor(new Interceptors_StatelessInstanceGetter())));

    timeoutInterceptors.add(new Integer(
      dichm.registerSystemInterceptor(new Interceptors_TimeoutTransaction())));

    timeoutInterceptors.add(new Integer(
      dichm.registerSystemInterceptor(new Interceptors_Resource(methodName, 0)))); // ! other context data

    timeoutInterceptors.add(new Integer(
      dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.TIMEOUT_CALLBACK))));

    return timeoutInterceptors;
	}

  /**
   * Lists the callback types that perform builds chains for; it is called once per perform.
   */
  protected abstract CallbackType[] getSupportedCallbackTypes();

  /**
   * Appends the interceptor indexes for one callback type to list, in invocation order; perform
   * wraps exactly that list in the chain.
   */
  protected abstract void addCallbackInterceptors(List<Integer> list, DefaultInvocationChainsManager dichm, CallbackType callbackType) throws ActionException;

  /**
   * Undoes perform by asking the manager to unregister invocation chains; like perform, it returns
   * an empty list.
   */
  public List rollback() {
    getContainer().getInvocationChainsManager().unregisterInvocationChains();
    return Collections.EMPTY_LIST;
  }

  /**
   * Turns each argument type name, in the collection's iteration order, into a Class through
   * ParamTypes, using the class loader of clazz, and then delegates to the Class[] overload, so
   * only public methods are found. A null collection is passed on as null arguments, which
   * Class.getMethod treats as no parameters. A name that cannot be loaded becomes an
   * ActionException naming the argument, the method, the class and the component.
   */
  protected Method getApplicationMethod(String name,
                                        Collection args,
                                        Class clazz,
                                        String description,
                                        BeanIdentity id) throws ActionException {
    if(args == null) {
		return getApplicationMethod(name, (Class[])null, clazz, description, id);
	}

    Class[] newArgs = new Class[args.size()];
    Iterator iter = args.iterator();
    ClassLoader cl = clazz.getClassLoader();
    for(int i = 0; i < newArgs.length; i++) {
      String argName = (String)iter.next();
      try {
        newArgs[i] = ParamTypes.getClass(argName, cl);
      } catch(ClassNotFoundException cnfex) {
        throw new ActionException(
          "Cannot load class " +
          argName + " as argument in " + description +
          " '" + name + "' with args " + args.toString() +
          " in class " + clazz.getName() +
          " for component " + id);
      }
    }

    return getApplicationMethod(name, newArgs, clazz, description, id);
  }


  protected Method getApplicationTimeoutMethodWithAnyAccess(String name,
                                  Class[] args,
                                  Class clazz,
                                  String description,
                                  BeanIdentity id) throws ActionException {

	Method result;
	Method findedMethodWithoutTimeoutAnnotation = null;
	Method findedMethodWithTimeoutAnnotation = null;
    // The loop stops before reaching Object, so methods declared on Object are never candidates.
    for(Class currClazz = clazz; ! currClazz.equals(Object.class); currClazz = currClazz.getSuperclass()) {
      try {
        findedMethodWithoutTimeoutAnnotation = currClazz.getDeclaredMethod(name, args);
	    Annotation timeoutAnnotation = findedMethodWithoutTimeoutAnnotation.getAnnotation(Timeout.class);
		if(timeoutAnnotation != null) {
          findedMethodWithTimeoutAnnotation = findedMethodWithoutTimeoutAnnotation;
	    }
		if(findedMethodWithTimeoutAnnotation != null) {
			break;
		}
      } catch(NoSuchMethodException nsmex) {
        //swallow
      }
	}
	// prefer a method annotated with @Timeout, otherwise take the last one found
	result = findedMethodWithTimeoutAnnotation;
	if(result == null) {
	   result = findedMethodWithoutTimeoutAnnotation;
	} 

	if(result == null){
		  List l = new ArrayList();
		  if(args != null){
			Collections.addAll(l, args);
		  }
		  throw new ActionException(
			"Cannot find " + description + " (with any access) '" + name + "' with args " + l.toString() +
			" in class " + clazz.getName() + " for component " + id);
	}

	// Lets the container invoke a private, protected or package-private timeout method through
	// reflection.
	result.setAccessible(true);
    return result;
  }




  /**
   * Uses Class.getMethod, so only public methods, declared or inherited, are found. A failure
   * becomes an ActionException that lists the argument classes, or [] when args is null.
   */
  protected Method getApplicationMethod(String name,
                                        Class[] args,
                                        Class clazz,
                                        String description,
                                        BeanIdentity id) throws ActionException {
    try {
      return clazz.getMethod(name, args);
    } catch(NoSuchMethodException nsmex) {
      List l = new ArrayList();
      if(args != null){
        Collections.addAll(l, args);
      }
      throw new ActionException(
        "Cannot find " + description + " '" + name + "' with args " + l.toString() +
        " in class " + clazz.getName() + " for component " + id);
    }
  }

  /**
   * Returns true when clazz has a public method, declared or inherited, with the same name and
   * parameter types as m. Return types and declaring classes are not compared.
   */
  protected boolean isMethodFrom(Method m, Class clazz){
   try{
     clazz.getMethod(m.getName(), m.getParameterTypes());
     return true;
   }catch(NoSuchMethodException nsmex){
     return false;
   }
  }

  /**
   * Appends indexes for one callback type: first each interceptor class, in the order
   * InterceptableUtils gives for the bean, and then the bean class itself. Each entry's super
   * interceptors come before the entry.
   */
  protected void createCallbackMethodApplicationInterceptorsChain(Bean bean, InterceptorType interceptorType, DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, List<Integer> out_ApplicationInterceptorsIndexes ) throws ActionException {
    Collection<com.sap.engine.services.ejb3.model.Interceptor> interceptorsModels =
        InterceptableUtils.getInterceptorsOrder(bean);
    for(com.sap.engine.services.ejb3.model.Interceptor currentInterceptorModel : interceptorsModels) {
      String interceptorClassName = currentInterceptorModel.getClassName();
      Class concreteInterceptorClass = container.getApplicationClass(interceptorClassName);
      createAndRegisterCallbackApplicationInterceptor(container, interceptorType, dichm, concreteInterceptorClass, currentInterceptorModel, out_ApplicationInterceptorsIndexes);
    } // for

    Class concreteInterceptorClass = container.getApplicationClass(bean.getClassName());
    createAndRegisterBeanClassCallbackApplicationInterceptor(container, interceptorType, dichm, concreteInterceptorClass, bean, out_ApplicationInterceptorsIndexes);
  }


  /**
   * Works like the callback variant but for AROUNDINVOKE methods. It uses the interceptor order
   * for this specific business method and ends with the bean class's own around-invoke methods.
   */
  protected void createBusinessMethodApplicationInterceptorsChain(Bean bean, Method businessMethod, DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, List<Integer> out_ApplicationInterceptorsIndexes ) throws ActionException {
    Collection<com.sap.engine.services.ejb3.model.Interceptor> interceptorsModels =
                InterceptableUtils.getInterceptorsOrder(bean, businessMethod);
    for(com.sap.engine.services.ejb3.model.Interceptor currentInterceptorModel : interceptorsModels) {
      //bind the interceptors
      String interceptorClassName = currentInterceptorModel.getClassName();
      Class concreteInterceptorClass = container.getApplicationClass(interceptorClassName);
      createAndRegisterApplicationInterceptor(container, dichm, concreteInterceptorClass, currentInterceptorModel, out_ApplicationInterceptorsIndexes);
    } // for

    Class concreteInterceptorClass = container.getApplicationClass(bean.getClassName());
    createAndRegisterBeanClassApplicationInterceptor(container, dichm, concreteInterceptorClass, bean, out_ApplicationInterceptorsIndexes);
  }


  /**
   * The recursion runs before the current model is handled, so the topmost super interceptor is
   * registered first. For example, if Bean extends Base and both have around-invoke methods, the
   * indexes come out as [Base's, Bean's]. A model without such a method adds nothing. The method
   * is resolved on the class named by the current model, while the interceptor is labelled with
   * the concrete class name passed in by the caller.
   */
  private void createAndRegisterBeanClassApplicationInterceptor(DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, Class concreteInterceptorClass, com.sap.engine.services.ejb3.model.Interceptor currentInterceptorModel, List<Integer> out_ApplicationInterceptorsIndexes) {
    com.sap.engine.services.ejb3.model.Interceptor parentInterceptor =
      currentInterceptorModel.getSuperInterceptor();
    if(parentInterceptor != null) {
      createAndRegisterBeanClassApplicationInterceptor(container, dichm, concreteInterceptorClass, parentInterceptor, out_ApplicationInterceptorsIndexes);
    }

    com.sap.engine.services.ejb3.model.Method methodModel =
      currentInterceptorModel.getMethod(InterceptorType.AROUNDINVOKE);
    if(methodModel != null) {
      Class currentInterceptorClass =
        container.getApplicationClass(currentInterceptorModel.getClassName());
      Method reflectMethod =
        MethodMappingUtils.getReflectMethod(currentInterceptorClass, methodModel);
      reflectMethod.setAccessible(true);

      Interceptors_BeanClassApplication appInterceptor =
                                      new Interceptors_BeanClassApplication(concreteInterceptorClass.getName(), reflectMethod);
      out_ApplicationInterceptorsIndexes.add(new Integer(dichm.registerApplicationInterceptor(appInterceptor)));
    }
  }

  /**
   * Uses the same parent-first recursion and labelling as the bean-class variant, but for separate
   * interceptor classes, wrapping each method in Interceptors_Application.
   */
  private void createAndRegisterApplicationInterceptor(DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, Class concreteInterceptorClass, com.sap.engine.services.ejb3.model.Interceptor currentInterceptorModel, List<Integer> out_ApplicationInterceptorsIndexes) {
    com.sap.engine.services.ejb3.model.Interceptor parentInterceptor =
      currentInterceptorModel.getSuperInterceptor();
    if(parentInterceptor != null) {
      createAndRegisterApplicationInterceptor(container, dichm, concreteInterceptorClass, parentInterceptor, out_ApplicationInterceptorsIndexes);
    }

    com.sap.engine.services.ejb3.model.Method methodModel =
      currentInterceptorModel.getMethod(InterceptorType.AROUNDINVOKE);
    if(methodModel != null) {
      Class currentInterceptorClass =
        container.getApplicationClass(currentInterceptorModel.getClassName());
      Method reflectMethod =
        MethodMappingUtils.getReflectMethod(currentInterceptorClass, methodModel);
      reflectMethod.setAccessible(true);

      Interceptors_Application appInterceptor =
                                      new Interceptors_Application(concreteInterceptorClass.getName(), reflectMethod);
      out_ApplicationInterceptorsIndexes.add(new Integer(dichm.registerApplicationInterceptor(appInterceptor)));
    }
  }

  /**
   * Uses the same parent-first recursion, but looks up the method for the given callback type
   * instead of AROUNDINVOKE and wraps it in Interceptors_CallbackApplication.
   */
  private void createAndRegisterCallbackApplicationInterceptor(DefaultEnterpriseBeanContainer container, InterceptorType interceptorType, DefaultInvocationChainsManager dichm, Class concreteInterceptorClass, com.sap.engine.services.ejb3.model.Interceptor currentInterceptorModel, List<Integer> out_ApplicationInterceptorsIndexes) {
    com.sap.engine.services.ejb3.model.Interceptor parentInterceptor =
      currentInterceptorModel.getSuperInterceptor();
    if(parentInterceptor != null) {
      createAndRegisterCallbackApplicationInterceptor(container, interceptorType, dichm, concreteInterceptorClass, parentInterceptor, out_ApplicationInterceptorsIndexes);
    }

    com.sap.engine.services.ejb3.model.Method methodModel =
      currentInterceptorModel.getMethod(interceptorType);
    if(methodModel != null) {
      Class currentInterceptorClass =
        container.getApplicationClass(currentInterceptorModel.getClassName());
      Method reflectMethod =
        MethodMappingUtils.getReflectMethod(currentInterceptorClass, methodModel);
      reflectMethod.setAccessible(true);

      Interceptors_CallbackApplication appInterceptor =
                                      new Interceptors_CallbackApplication(concreteInterceptorClass.getName(), reflectMethod);
      out_ApplicationInterceptorsIndexes.add(new Integer(dichm.registerApplicationInterceptor(appInterceptor)));
    }
  }
  
    /**
     * This is the bean-class counterpart of the callback variant above; it differs only in
     * wrapping the method in Interceptors_BeanClassCallbackApplication.
     */
    private void createAndRegisterBeanClassCallbackApplicationInterceptor(DefaultEnterpriseBeanContainer container, InterceptorType interceptorType, DefaultInvocationChainsManager dichm, Class concreteInterceptorClass, com.sap.engine.services.ejb3.model.Interceptor currentInterceptorModel, List<Integer> out_ApplicationInterceptorsIndexes) {
    com.sap.engine.services.ejb3.model.Interceptor parentInterceptor =
      currentInterceptorModel.getSuperInterceptor();
    if(parentInterceptor != null) {
      createAndRegisterBeanClassCallbackApplicationInterceptor(container, interceptorType, dichm, concreteInterceptorClass, parentInterceptor, out_ApplicationInterceptorsIndexes);
    }

    com.sap.engine.services.ejb3.model.Method methodModel =
      currentInterceptorModel.getMethod(interceptorType);
    if(methodModel != null) {
      Class currentInterceptorClass =
        container.getApplicationClass(currentInterceptorModel.getClassName());
      Method reflectMethod =
        MethodMappingUtils.getReflectMethod(currentInterceptorClass, methodModel);
      reflectMethod.setAccessible(true);

      Interceptors_BeanClassCallbackApplication appInterceptor =
                                      new Interceptors_BeanClassCallbackApplication(concreteInterceptorClass.getName(), reflectMethod);
      out_ApplicationInterceptorsIndexes.add(new Integer(dichm.registerApplicationInterceptor(appInterceptor)));
    }
  }


  /**
   * Returns false only when the bean declares transaction type bean. A bean with no declared
   * transaction type counts as container-managed, so its result is true.
   */
  protected boolean isCMT(Bean bean) {
    boolean result = false;
    TransactionType mngType = null;
    if(bean.hasTransactionType()) {
      try {
        mngType = bean.getTransactionType();
      } catch(MissingOptionalDataException e) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }
    if((mngType != null) && mngType.equals(TransactionType.bean)) {
      result = false;
    } else {
      result = true;
    }
    return result;
  }


}
