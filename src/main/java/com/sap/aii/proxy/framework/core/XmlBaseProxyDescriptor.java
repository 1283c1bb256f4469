package com.sap.aii.proxy.framework.core;

import java.util.Hashtable;

/**
 *  Bundles a set of service descriptors for a given proxy.<br>
 *  This class is used for the SOAP protocol only.
 *  It provides information about the service's name, its RPC method names, 
 *  mapping between WSDL and application level, the mapping between WSDL
 *  and interface, and mapping between WSDL and implementation classes.
 */
final class XmlBaseProxyDescriptor implements BaseProxyDescriptor
{
	private static final long serialVersionUID = 2009092002L;

	protected String name = null;
	protected Hashtable wsdlMethodNames = null;
	protected Hashtable argClassNames = null;
	protected Hashtable resultClassNames = null;
	protected Hashtable resultTypeNames = null;
	protected Hashtable resultTypeClasses = null;
	protected Hashtable faultTypeClasses = null;

	///////////////////////////////////////////////////////////////////////////
	// Public
	///////////////////////////////////////////////////////////////////////////
	/**
	 *  Creates an empty descriptor.
	 */
	public XmlBaseProxyDescriptor()
	{
	}



	/**
	 *  The constructor fills a proxy descriptor from a static set of values
	 *  provided in the following format.<br>
	 *  The data structure is an array of method/classname sets. Each of these
	 *  sets is an array of name pairs. The set contains the mapping of the
	 *  WSDL method name to an application method name and the names of the
	 *  classes for argument and result of this method.<br>
	 *  These sets are defined as follows:<br>
	 *  <ul>
	 *  <li>Name pair of form { wsdl method name, application method name }
	 *  <li>Name pair of form { argument wrapper class, argument class name }
	 *  <li>Name pair of form { result wrapper class, result class name }
	 *  <li>Name pair of form { complex result tag, result type class name }
	 *  <li>Name pair(s) of form { complex fault tag, fault type class name }
	 *  </ul>
	 *  <p>The input array is provided as follows
	 *  <p>{
	 *  <br>&nbsp;&nbsp;&nbsp;{ "ws_method1", "Method1" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method1StartArg", "m1.argType" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method1EndRes", "m1.resClass" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "m1.resElem), "m1.resElem.class" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "m1.errA", "m1.errA.class" },
	 *  <br>&nbsp;&nbsp;&nbsp;{ "m1.errB", "m1.errB.class" },
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method1EndExc", "m1.excClass" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "m1.excExc", "m1.excExc.class" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method1EndExc", "m1.excClass" }
	 *  <br>&nbsp;&nbsp;},
	 *  <br>&nbsp;&nbsp;{
	 *  <br>&nbsp;&nbsp;&nbsp;{ "ws_method2", "Method2" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method2StartArg", "m2.argType" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method2EndRes", "m2.resClass" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method2EndExc", "m2.excClass" }
	 *  <br>&nbsp;&nbsp;&nbsp;{ "Method2EndExc", "m2.excClass" }
	 *  <br>&nbsp;&nbsp;},
	 *  <br>&nbsp;&nbsp;...
	 *  <br>}<p>
	 *  'Method2EndExc' appears twice because of two different exceptions.
	 *  	 Each result class tag must appear in order to determine the result class 
	 *  name, even if it doesn't occur!
	 */
	public XmlBaseProxyDescriptor(String name, Object[][][] methodsAndTypes)
	{
		// The first pair of each method is stored reversed, keyed by the application name and
		// mapping to the WSDL name. Later pairs are keyed by the WSDL name held in methodName.
		this.name = name;
		this.wsdlMethodNames = new Hashtable();
		this.argClassNames = new Hashtable();
		this.resultClassNames = new Hashtable();
		this.resultTypeNames = new Hashtable();
		this.resultTypeClasses = new Hashtable();
		this.faultTypeClasses = new Hashtable();

		for (int i = 0; i < methodsAndTypes.length; i++)
		{
			Object[][] methods = methodsAndTypes[i];
			String methodName = null;
			for (int j = 0; j < methods.length; j++)
			{
				Object[] namePair = methods[j];
				if (j == 0)
				{
					this.wsdlMethodNames.put(namePair[1], namePair[0]);
					methodName = (String)namePair[0];
				}
				else if (j == 1)
				{
					this.argClassNames.put(methodName, namePair[1]);
				}
				else
				{
					// Index 2 is the result wrapper and also supplies the result class name. Pairs
					// after it are stored as types, and their third slot holds the fault class.
					if (namePair[1] instanceof Class) // Precompiled method.
					{
						if (j == 2)
						{
							this.resultClassNames.put(methodName, ((Class)namePair[1]).getName());
						}
						this.resultTypeNames.put(namePair[0], ((Class)namePair[1]).getName());
						this.resultTypeClasses.put(namePair[0], namePair[1]);
						if (j > 2)
						{
							// Fault pairs need a third element. A two-element pair past index 2
							// throws an ArrayIndexOutOfBoundsException, or puts null into the
							// Hashtable, which throws a NullPointerException.
							this.faultTypeClasses.put(namePair[0], namePair[2]);
						}
					}
					else // Config method: Allows resolving stub not at compile
						 // time but instead at runtime.
					{
						if (j == 2)
						{
							this.resultClassNames.put(methodName, namePair[1]);
						}
						// A class that cannot be loaded is skipped silently. Its type name may
						// already be recorded while its class entry stays absent.
						try
						{
							this.resultTypeNames.put(namePair[0], namePair[1]);
							this.resultTypeClasses.put(namePair[0], Class.forName((String)namePair[1]));
							if (j > 2)
							{
								this.faultTypeClasses.put(namePair[0], Class.forName((String)namePair[2]));
							}
						}
						catch (Exception e)
						{
						}
					}
				}
			}
		}
	}



	/**
	 *  Creates a descriptor from prepared method name and result type tables.
	 */
	public XmlBaseProxyDescriptor(Hashtable wsdlMethodNames, Hashtable resultTypeNames)
	{
		// This constructor leaves the argument, result-class and class tables null, so their
		// getters throw a NullPointerException when called on such a descriptor.
		this.wsdlMethodNames = wsdlMethodNames;
		this.resultTypeNames = resultTypeNames;
	}



	public final String getWsdlName(String methodName)
	{
		return (String)this.wsdlMethodNames.get(methodName);
	}



	public final String getArgumentClassName(String methodName)
	{
		return (String)this.argClassNames.get(methodName);
	}



	public final String getResultClassName(String methodName)
	{
		return (String)this.resultClassNames.get(methodName);
	}



	final Hashtable getResultTypeList()
	{
		return this.resultTypeNames;
	}



	Class getResultTypeClass(String componentName)
	{
		return (Class)this.resultTypeClasses.get(componentName);
	}



	Class getFaultTypeClass(String componentName)
	{
		return (Class)this.faultTypeClasses.get(componentName);
	}



	String getResultTypeName(String componentName)
	{
		return (String)this.resultTypeNames.get(componentName);
	}



	public boolean isXml()
	{
		return true;
	}
	
	
	
	public boolean isJco()
	{
		return false;
	}
}
