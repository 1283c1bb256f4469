package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.services.monitor.adapter.IAdapter;
import com.sap.engine.services.monitor.adapter.IStringAdapter;

/**
 * Provides monitor adapters.
 * 
 */
public class AdapterProvider
{
	/**
	 * Creates IStringAdapter adapter and return it.
	 * 
	 * @param stringAdapterClassName
	 *            adapter class name as string
	 * 
	 * @param classLoader
	 *            passed from the upper level
	 * 
	 * @return IStringAdapter
	 * 			   object
	 */
	public static IStringAdapter provideStringAdapter(String stringAdapterClassName, ClassLoader classLoader)
	{
		// Both locals stay null on any failure, so callers must handle a null adapter.
		Class adapterClass = null;
		IStringAdapter adapter = null;
		//load the adapter class from the given string
		//can not load the class => print exception
		try
		{
			// The class is initialized while loading, so its static initializers run here.
			adapterClass = Class.forName(stringAdapterClassName,true,classLoader);
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		if (adapterClass == null)
		{
			// Loading failed; null is returned after the trace was printed.
			return adapter;
		}

		//create the real object
		//if can't => print exception
		try
		{
			// Needs an accessible no-argument constructor; a class not implementing IStringAdapter
			// throws ClassCastException, which is not caught.
			adapter = (IStringAdapter) adapterClass.newInstance();
		}
		catch (IllegalAccessException illegEx)
		{
			illegEx.printStackTrace();
		}
		catch (InstantiationException instEx)
		{
			instEx.printStackTrace();
		}

		return adapter;
	}

	/**
	 * Creates IAdapter adapter and return it.
	 * 
	 * @param adapterClassName
	 *            adapter class name as string
	 * 
	 * @param classLoader
	 *            passed from the upper level
	 * 
	 * @return IAdapter object
	 */
	public static IAdapter provideAdapter(String adapterClassName,ClassLoader classLoader)
	{
		// Same scheme as provideStringAdapter; null is returned whenever loading or instantiation
		// fails.
		Class adapterClass = null;
		IAdapter adapter = null;
		//load the adapter class from the given string
		//can not load the class => print exception
		try
		{
			adapterClass = Class.forName(adapterClassName,true, classLoader);
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		if (adapterClass == null)
		{
			return adapter;
		}

		//create the real object
		//if can't => print exception
		try
		{
			// A class not implementing IAdapter throws an uncaught ClassCastException.
			adapter = (IAdapter) adapterClass.newInstance();
		}
		catch (IllegalAccessException illegEx)
		{
			illegEx.printStackTrace();
		}
		catch (InstantiationException instEx)
		{
			instEx.printStackTrace();
		}

		return adapter;
	}

}
