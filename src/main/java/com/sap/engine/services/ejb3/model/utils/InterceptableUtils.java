package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ConcreteInterceptor;
import com.sap.engine.services.ejb3.model.Interceptable;
import com.sap.engine.services.ejb3.model.InterceptableClass;
import com.sap.engine.services.ejb3.model.InterceptableMethod;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.Module;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility methods for collecting interceptor names and models of a bean and for calculating the
 * ordered list of interceptors that apply to a bean or to one of its methods.
 */
public class InterceptableUtils
{
	/** This enumeration defines the level, where a Interceptor is defined. */
	private enum InterceptorLevel
	{
		/**
		 * ADDED_BY_INTERCEPTOR_ORDER_TAG marks an interceptor named only in an order tag; such
		 * entries are never removed by the default or class-level exclusion, since that only
		 * matches DEFAULT and CLASS.
		 */
		DEFAULT, CLASS, METHOD, ADDED_BY_INTERCEPTOR_ORDER_TAG;
	}
	
	/**
	 * This inner class maps an interceptor to a level where this interceptor
	 * is defined.
	 */
	private static final class InterceptorToLevelMap
	{
		Interceptor interceptor = null;
		
		InterceptorLevel intLevel = null;
		
		private InterceptorToLevelMap(Interceptor _interceptor, InterceptorLevel _intLevel)
		{
			interceptor = _interceptor;
			intLevel = _intLevel;
		}

		/**
		 * @return a list with instances from this class - containing the
		 *         interceptors of the passed interceptable mapped to the passed
		 *         level.
		 */
		private static List<InterceptorToLevelMap> createInterceptorToLevelMap(final Interceptable interceptable,
				final InterceptorLevel intLevel)
		{
			// A null interceptable yields an empty list, so the method level can be passed as null
			// when the order is calculated for the whole bean.
			ArrayList<InterceptorToLevelMap> intsInterceptorToLevelMap = new ArrayList<InterceptorToLevelMap>();
			
			if(interceptable != null)
			{
				for(Interceptor interceptor : interceptable.getInterceptors())
				{
					intsInterceptorToLevelMap.add(new InterceptorToLevelMap(interceptor, intLevel));
				}
			}
			return intsInterceptorToLevelMap;
		}

		/**
		 * Strips the level information from the passed intsToLevelMap and
		 * returns the interceptors as a list.
		 * 
		 * @param intsToLevelMap
		 *            the passed interceptors to level map
		 * @return a list with the interceptors from the passed interceptors to
		 *         levels map
		 */
		private static List<Interceptor> stripInterceptorToLevelMap(final Collection<InterceptorToLevelMap> intsToLevelMap)
		{
			ArrayList<Interceptor> ints = new ArrayList<Interceptor>();

			if(intsToLevelMap != null)
			{
				for(InterceptorToLevelMap intToLevelMap : intsToLevelMap)
				{
					ints.add(intToLevelMap.interceptor);
				}
			}
			return ints;
		}
	}
	

	public static Set<ConcreteInterceptor> getAllConcreteInterceptorsModelsRelatedToBean(Bean bean)
	{
	  // A HashSet is used, so an interceptor named at several levels or in several order tags
	  // appears once and no order is kept.
	  HashSet<ConcreteInterceptor> result = new HashSet<ConcreteInterceptor>();
	  Module module = bean.getModule();
	  
	  // Module-level (default) interceptors are collected first, then the bean's, then those of
	  // each interceptable method; an order-tag name missing from the module throws
	  // IllegalStateException.
	  addConcreteInterceptorModelToSet(module, result, module);
	  addConcreteInterceptorModelToSet(module, result, bean);
	  
	  //get all interceptable methods and save the definitions of all interceptors
	  Set<InterceptableMethod> interceptableMethods = bean.getInterceptableMethods();
	  for(InterceptableMethod interceptableMethod : interceptableMethods)
	  {
	    addConcreteInterceptorModelToSet(module, result, interceptableMethod);
	  }
	  
	  return result;
	}

	/**
	 * Returns a set with Strings, containing the names of all interceptors
	 * defined for the passed <code>bean</code> and the name of the
	 * <code>bean</code>'s class if the <code>bean</code> itself implements
	 * its interceptor methods. This could be helpful when searching for all
	 * interceptors related to the <code>bean</code> why the
	 * <code>bean</code>'s class name is included in the result also.
	 * 
	 * @param bean
	 *            The bean for which the information should be returned.
	 * @return a set with Strings that represents name of all <code>bean</code>'s
	 *         interceptors and the <code>bean</code>'s class name.
	 */
	public static Set<String> getAllInterceptorsClassNamesRelatedToBean(Bean bean)
	{
		HashSet<String> result = new HashSet<String>();
		Module module = bean.getModule();
		
		addInterceptorNamesToSet(module, result, module);
		addInterceptorNamesToSet(module, result, bean);
		
		// bean class name is included into the list in case
		// the bean class itself implements interceptor methods (class is
		// interceptor)
		if(bean.getClassName() != null)
		{
			// The bean is passed as an Interceptor here, so its class name and the class names of
			// its super interceptors are added.
			addSingleInterceptorNamesToSet(result, bean);
		}
		
		//get all interceptable methods and save the definitions of all interceptors
		Set<InterceptableMethod> interceptableMethods = bean.getInterceptableMethods();
		for(InterceptableMethod interceptableMethod : interceptableMethods)
		{
			addInterceptorNamesToSet(module, result, interceptableMethod);
			// The order-tag names of a method are added as plain strings in addition to the
			// hierarchy added just above.
			result.addAll(interceptableMethod.getCustomInterceptorsOrder());
		}
		
		return result;
	}
	
	/**
	 * Returns a set with Strings, containing the names of all concrete
	 * interceptors (non-hierarchical) defined for the passed <code>bean</code>.
	 * 
	 * @param bean
	 *            The bean for which the information should be returned.
	 * @return a set with Strings that represents name of all <code>bean</code>'s
	 *         interceptors.
	 */
	public static Set<String> getAllConcreteInterceptorsClassNamesRelatedToBean(Bean bean)
	{
		HashSet<String> result = new HashSet<String>();
		
		// Unlike the method above, super interceptors are not followed here and order-tag names
		// are added without checking that the module declares them.
		addConcreteInterceptorNamesToSet(result, bean.getModule());
		addConcreteInterceptorNamesToSet(result, bean);		
		
		//get all interceptable methods and save the definitions of all interceptors
		Set<InterceptableMethod> interceptableMethods = bean.getInterceptableMethods();
		for(InterceptableMethod interceptableMethod : interceptableMethods)
		{
			addConcreteInterceptorNamesToSet(result, interceptableMethod);
		}
		
		return result;
	}
	
	/**
	 * Returns the first module interceptor whose class name equals the passed name, or null. Every
	 * declared interceptor must have a non-null class name, or equals throws NullPointerException.
	 */
	private static Interceptor findInterceptor(Module module, String interceptorName)
	{
		Interceptor result = null;
		
		Collection<Interceptor> allInterceptors = module.getAllDeclaredInterceptorsInModule();
		for(Interceptor current : allInterceptors)
		{
			if(current.getClassName().equals(interceptorName))
			{
				result = current;
				break;
			}
		}
		return result;
	}

	/** This method adds the model of concrete interceptors for the specified interceptable element to the set */
	private static void addConcreteInterceptorModelToSet(Module module, Set<ConcreteInterceptor> interceptorsModelHolder, Interceptable interceptable)
	{
	  //get the interceptors defined for the given interceptable and add their models to the set
	  Set<Interceptor> interceptors = interceptable.getInterceptors();
	  for(Interceptor interceptor : interceptors)
	  {
	    // The cast assumes every declared interceptor is a ConcreteInterceptor; any other
	    // implementation throws ClassCastException.
	    interceptorsModelHolder.add((ConcreteInterceptor)interceptor);
	  }
	  
	  //get the interceptors defined in the interceptors order of the given interceptable and add their models to the set
	  Set<String> interceptorsNames = interceptable.getCustomInterceptorsOrder();
	  for(String interceptorName : interceptorsNames)
	  {
	    ConcreteInterceptor interceptor = (ConcreteInterceptor)findInterceptor(module, interceptorName);
	    if(interceptor == null)
	    {
	      throw new IllegalStateException("Interceptor " + interceptorName + " cannot be found in module " + module.getModelElementIdentity() + ".");
	    }
	    else
	    {
	      interceptorsModelHolder.add(interceptor);
	    }
	  }
	}
	
	/**
	 * Adds the names of all concrete (non-hierarchical, not inherited) 
	 * interceptor classes defined in the passed interceptable to the set.
	 * 
	 * @param interceptorsNamesHolder
	 *            the set that holds the intereptors names
	 * @param interceptable
	 *            the passed interceptable
	 */
	private static void addConcreteInterceptorNamesToSet(Set<String> interceptorsNamesHolder, Interceptable interceptable)
	{	  
	  //add the interceptors defined in the passed interceptable to the set
	  Set<Interceptor> interceptors = interceptable.getInterceptors();
	  for(Interceptor interceptor : interceptors)
	  {
	    interceptorsNamesHolder.add(interceptor.getClassName());
	  }
	  
	  //get the interceptors defined in the interceptors order of the passed interceptable and add them to the set
	  Set<String> interceptorsNames = interceptable.getCustomInterceptorsOrder();
	  for(String interceptorName : interceptorsNames)
	  {
	    interceptorsNamesHolder.add(interceptorName);
	  }

	}
	
	/**
	 * Adds the names of all interceptor classes defined in the passed
	 * interceptable to the set.
	 * 
	 * @param interceptorsNamesHolder
	 *            the set that holds the intereptors names
	 * @param interceptable
	 *            the passed interceptable
	 */
    private static void addInterceptorNamesToSet(Module module, Set<String> interceptorsNamesHolder, Interceptable interceptable)
	{  
      //add the interceptors defined in the passed interceptable to the set
      Set<Interceptor> interceptors = interceptable.getInterceptors();
      for(Interceptor interceptor : interceptors)
      {
        addSingleInterceptorNamesToSet(interceptorsNamesHolder, interceptor);
      }
      
      //get the interceptors defined in the interceptors order of the passed interceptable and add them to the set
      Set<String> interceptorsNames = interceptable.getCustomInterceptorsOrder();
      for(String interceptorName : interceptorsNames)
      {
        Interceptor interceptor = findInterceptor(module, interceptorName);
        if(interceptor == null)
        {
          throw new IllegalStateException("Interceptor " + interceptorName + " cannot be found in the module " + module.getModelElementIdentity() + ".");
        }
        else
        {
          addSingleInterceptorNamesToSet(interceptorsNamesHolder, interceptor);
        }
      }
	}

    private static void addSingleInterceptorNamesToSet(Set<String> interceptorsNamesHolder, Interceptor interceptor)
    {
      //a function to get the inherited interceptors
      Interceptor curInterceptor = interceptor;
      while(curInterceptor != null)
      {
        String interceptorClassName = curInterceptor.getClassName();
        // Walks up the super-interceptor chain until it is null, so an interceptor with two
        // ancestors adds three names. A cycle in the chain would never end.
        interceptorsNamesHolder.add(interceptorClassName);
        
        curInterceptor = curInterceptor.getSuperInterceptor();
      }     
    }

	/**
	 * Calculates and returns the unique interceptors order for the passed bean.
	 * The order depends on the interceptors declared on several levels, and
	 * interceptors order tags defined for the corresponding levels.
	 * 
	 * @param bean
	 *            The bean, the order should be calculated for.
	 * @return a list with the interceptors, unique for each bean, excluding
	 *         the default interceptors if the bean excludes them.
	 */
	public static List<Interceptor> getInterceptorsOrder(Bean bean)
	{
		Module module = bean.getModule();
		// A null method means only default and class-level interceptors are considered.
		return InterceptorToLevelMap.stripInterceptorToLevelMap(getInterceptorsOrder(module, bean, null));
	}

	/**
	 * Calculates and returns the unique interceptors order for the passed
	 * method. The order depends on the interceptors declared on several levels,
	 * and interceptors order tags defined for the corresponding levels.
	 * 
	 * @param bean
	 *            the bean containing given interceptableMethod.
	 * @param interfaceMethod
	 *            The method, the order should be calculated for.
	 * @return a list with the interceptors, unique for each bean, excluding
	 *         the default and class-level interceptors if the method
	 *         excludes them.
	 */
	public static List<Interceptor> getInterceptorsOrder(Bean bean, Method interfaceMethod)
	{
		Module module = bean.getModule();
		
		// If no model method matches, null is passed and the result is the same as the bean-level
		// order.
		InterceptableMethod modelInterceptableMethod = findModelInterceptableMethod(bean, interfaceMethod);
		return InterceptorToLevelMap.stripInterceptorToLevelMap(getInterceptorsOrder(module, bean, modelInterceptableMethod));
	}

	/**
	 * Calculates and returns the unique interceptors order for the passed
	 * class/method combination.
	 * 
	 * @param module
	 *            The passed bean's module.
	 * @param bean
	 *            the bean containing the concreteMethod.
	 * @param modelMethod
	 *            the concrete method
	 * @return an arrayList with the interceptors and their levels, unique for
	 *         each bean and method, excluding the default and class-level
	 *         interceptors if they are excluded.
	 */
	private static ArrayList<InterceptorToLevelMap> getInterceptorsOrder(Module module, InterceptableClass bean,
			InterceptableMethod modelMethod)
	{
		ArrayList<InterceptorToLevelMap> result = new ArrayList<InterceptorToLevelMap>();

		//get all interceptors split by level in one map and the interceptors order per level in another map
		List<InterceptorToLevelMap>[] intsPerLevel = new ArrayList[3];
		intsPerLevel[0] = InterceptorToLevelMap.createInterceptorToLevelMap(module, InterceptorLevel.DEFAULT);// default int.
		intsPerLevel[1] = InterceptorToLevelMap.createInterceptorToLevelMap(bean, InterceptorLevel.CLASS);// ejb-class int.
		intsPerLevel[2] = InterceptorToLevelMap.createInterceptorToLevelMap(modelMethod, InterceptorLevel.METHOD);// method-level int.
		
		List<String>[] intsOrderPerLevel = new ArrayList[3];
		intsOrderPerLevel[0] = new ArrayList(module.getCustomInterceptorsOrder());// default int.order
		intsOrderPerLevel[1] = new ArrayList(bean.getCustomInterceptorsOrder());// ejb-class int. order
		intsOrderPerLevel[2] = modelMethod == null ? new ArrayList() : new ArrayList(modelMethod.getCustomInterceptorsOrder());// method-level int.order
		
		//only the order of the most specific level that defines one is used - it must name all interceptors of that level
		//and the more general levels; the interceptors of the more specific levels are appended afterwards
		int reversedOrderIndex = -1; //neither default tag nor class-tag nor method-tag
		// Searched from the most specific level down; for example, a class order with no method
		// order gives index 1, and the method interceptors are then appended after the ordered
		// ones.
		for(int i = 2; i >= 0; i--)
		{
			if(intsOrderPerLevel[i].size() > 0)
			{
				reversedOrderIndex = i;
				break;
			}
		}
		
		// Throws IllegalStateException if the chosen order misses an interceptor of its level or
		// of a more general one, or names an interceptor the module does not declare.
		List<InterceptorToLevelMap> ordered = orderInterceptors(module.getAllDeclaredInterceptorsInModule(), intsPerLevel, intsOrderPerLevel, reversedOrderIndex);
		result.addAll(ordered);
		
		//add the other interceptors (without order)
		for(int i = reversedOrderIndex + 1; i <= 2; i++)
		{
			result.addAll(intsPerLevel[i]);
		}
		
		//check if default interceptors or/and class-level interceptors should be excluded from the list with interceptors
		if(modelMethod != null)
		{
			// Exclusion is done after ordering, so an excluded interceptor still has to be named
			// in a governing order tag.
			if(modelMethod.excludeDefaultInterceptors())
			{
				result = removeInterceptorsFromConcreteLevel(result, InterceptorLevel.DEFAULT);
			}
			
			if(modelMethod.excludeClassLevelInterceptors())
			{
				result = removeInterceptorsFromConcreteLevel(result, InterceptorLevel.CLASS);
			}
		}
		else
		{
			// For a bean without a method, only default interceptors can be excluded; class-level
			// ones always stay.
			if(bean.excludeDefaultInterceptors())
			{
				if(bean.excludeDefaultInterceptors())
				{
					result = removeInterceptorsFromConcreteLevel(result, InterceptorLevel.DEFAULT);
				}
			}
		}

		return result;
	}  
	  
    private static InterceptableMethod findModelInterceptableMethod(final Bean bean, final Method interfaceMethod)
    {
      InterceptableMethod result = null;
      
      LinkedHashSet<InterceptableMethod> interceptableMethods = bean.getInterceptableMethods();
      for(InterceptableMethod interceptableMethod : interceptableMethods)
      {
          String interceptableMethodName = interceptableMethod.getMethodName();
          
          // Matched by name first; a model method with null params matches any overload of that
          // name.
          if(interceptableMethodName.equals(interfaceMethod.getName()))
          {
              List interceptableMethodParams = interceptableMethod.getMethodParams();
              
              //a method without params matches any overload by name, but a later exact params match takes precedence
              if(interceptableMethodParams == null)
              {
                  // The loop continues, so a later entry whose params match exactly replaces this
                  // result; otherwise the last parameterless match by name is used.
                  result = interceptableMethod;
                  continue;
              }
              else
              {
                  // Params are compared in canonical name format, so the model's list must use the
                  // same format for equals to succeed.
                  List paramMethodParams = ParamTypes.convertParamsClassesToCanonicalNameFormat(interfaceMethod);
  
                  if(interceptableMethodParams.equals(paramMethodParams))
                  {
                      result =  interceptableMethod;
                      break;
                  }
              }
          }
      }
      
      return result;
    }

	/**
	 * Searches for an interceptor in the given interceptorsSet.
	 * 
	 * @param interceptorsSet
	 *            the set, where the interceptor should be searched
	 * @param interceptorName
	 *            the interceptor name that is searched
	 * @return the found Interceptor or <code>null</code> if the interceptor
	 *         could not be found.
	 */
	private static Interceptor findInterceptorByNameInCollection(final Collection<Interceptor> interceptorsSet, final String interceptorName)
	{
		Interceptor result = null;
		for(Interceptor current : interceptorsSet)
		{
			if(current.getClassName().equals(interceptorName))
			{
				result = current;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Searches for an interceptorToLevelMap that represents an interceptor with
	 * name the passed interceptorName in the given set and removes it from
	 * the set.
	 * 
	 * @param interceptorsSet
	 *            the set, where the interceptor should be searched
	 * @param interceptorName
	 *            the interceptor name that is searched
	 * @return the found InterceptorToLevelMap - representing the interceptor
	 *         with name the passed interceptorName or <code>null</code> if the
	 *         interceptor could not be found.
	 */
	private static InterceptorToLevelMap findInterceptorByNameInCollectionOfMaps(
			final Collection<InterceptorToLevelMap> interceptorsSet, final String interceptorName)
	{
		InterceptorToLevelMap result = null;
		for(InterceptorToLevelMap current : interceptorsSet)
		{
			if(current.interceptor.getClassName().equals(interceptorName))
			{
				// Removing inside the for-each is allowed only because the loop breaks right
				// after; continuing would throw ConcurrentModificationException. The removal is
				// how unnamed leftovers are detected later.
				interceptorsSet.remove(current);
				result = current;
				break;
			}
		}
		return result;
	}

	/**
	 * Orders the interceptors of the levels up to <code>reversedIndex</code>
	 * by the interceptors order defined at that level. If no order is defined,
	 * the interceptors are returned in the order of their levels. If an order
	 * is defined, it must name every interceptor of these levels.
	 * 
	 * @param allDefinedInterceptorsForModule - all interceptors defined to the current module
	 * @param allInterceptorsToLevelMap
	 *            - all interceptorToLevel instances without order
	 * @param intsOrderPerLevel
	 *            - all interceptors defined in the <interceptors-order> DD tag
	 *            on different levels
	 * @param reversedIndex
	 *            - the current level (boundary) of usage of interceptors order
	 * @return the arraylist with ordered interceptors with level information
	 */
	private static List<InterceptorToLevelMap> orderInterceptors(final Collection<Interceptor> allDefinedInterceptorsForModule,
			final List<InterceptorToLevelMap>[] allInterceptorsToLevelMap, List<String>[] intsOrderPerLevel, final int reversedIndex)
	{
		List<InterceptorToLevelMap> result = new ArrayList<InterceptorToLevelMap>();
		
		//create inner copy of the passed list
		List<InterceptorToLevelMap> allIntsTempStructure = new ArrayList<InterceptorToLevelMap>();
		// Only levels up to the governing order index are copied; the more specific levels are
		// appended by the caller.
		for(int i = 0; i <= reversedIndex; i++)
		{
			allIntsTempStructure.addAll(allInterceptorsToLevelMap[i]);
		}
		
		List<String> order = (reversedIndex == -1) ? (new ArrayList()) : intsOrderPerLevel[reversedIndex];

		if(order.size() > 0)
		{
			
			for(String interceptorName : order)
			{
				InterceptorToLevelMap interceptorToLevelMap = findInterceptorByNameInCollectionOfMaps(allIntsTempStructure,
						interceptorName);
				
				//an interceptor named in the order but not declared at these levels is looked up among all interceptors of the module
				if(interceptorToLevelMap == null)
				{
					Interceptor interceptor = findInterceptorByNameInCollection(allDefinedInterceptorsForModule, interceptorName);
					if(interceptor == null)
					{
						throw new IllegalStateException("Interceptor " + interceptorName + " cannot be found in the module.");
					}
					
					// Such an entry has no exclusion level, so exclude flags never drop it.
					interceptorToLevelMap = new InterceptorToLevelMap(interceptor, InterceptorLevel.ADDED_BY_INTERCEPTOR_ORDER_TAG);
				}
				
				result.add(interceptorToLevelMap);
			}
			
			// Anything still left was declared at a covered level but not named in the order,
			// which is rejected.
			if(allIntsTempStructure.size() > 0)
			{
				// all interceptors of the current level and the levels above
				// must be specified in the interceptor-order tag
				throw new IllegalStateException(
						"All interceptors for the current level and the level above must be specified in the <interceptors-order> tag. The specified content of the related tag in the ejb-jar.xml is "
								+ order);
			}
		}
		else
		{
			// <interceptors-order> tag is not specified at the current and the
			// level above.
			result.addAll(allIntsTempStructure);
		}

		return result;
	}

	/**
	 * Discards the interceptors at the passed level.
	 * 
	 * @param interceptorsToLevelMap
	 *            the passed interceptors deployed at different levels
	 * @param level
	 *            the passed level
	 * @return new list without the interceptors of the passed level.
	 */
	private static ArrayList<InterceptorToLevelMap> removeInterceptorsFromConcreteLevel(
			final ArrayList<InterceptorToLevelMap> interceptorsToLevelMap, InterceptorLevel level)
	{
		ArrayList<InterceptorToLevelMap> result = new ArrayList<InterceptorToLevelMap>();
		for(InterceptorToLevelMap current : interceptorsToLevelMap)
		{
			// Returns a new list and leaves the passed one unchanged.
			if(!current.intLevel.equals(level))
			{
				result.add(current);
			}
		}
		return result;
	}

}
