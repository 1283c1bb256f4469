package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Descriptor of a JCO proxy that maps Java method names to WSDL names, ABAP function names,
 * argument and result classes, and fault descriptors.
 */
final class JcoBaseProxyDescriptor implements BaseProxyDescriptor, Serializable {

    private static final long serialVersionUID = 3014102003L;


    protected String name = null;
    protected Hashtable wsdlMethodNames = null;
    protected Hashtable abapFunctionNames = null;
    protected Hashtable argClassNames = null;
    protected Hashtable resultClassNames = null;
    protected Hashtable resultTypeNames = null;
    protected Hashtable faultMessageDescriptors = null;
    protected Hashtable resultTypeClasses = null;


    // Note that for simple classes the class list contains the class
    // name not the class.
    //

    final static String FAULT_EXTENSION = "_Exception";
    protected Class proxyClass = null;

    /***************************************************************
     * Constructor
     ***************************************************************/

    JcoBaseProxyDescriptor(String name,
                       Object methodsAndTypes[][][],
                       Class proxyClass) {

        // Retrieve the corresponding name and allocate tables
        //
        this.name = name;

        // resultTypeClasses is never created here and stays null.
        this.wsdlMethodNames        = new Hashtable();
        this.abapFunctionNames      = new Hashtable();
        this.argClassNames          = new Hashtable();
        this.resultClassNames       = new Hashtable();
        this.resultTypeNames        = new Hashtable();
        this.faultMessageDescriptors = new Hashtable();
        this.proxyClass = proxyClass;

        //  Fill description
        //
        String methodName = null;
        String abapMethodName = null;

        // Each methodsAndTypes[i] describes one method. Row 0 is {java name, wsdl name, abap
        // name}, row 1 holds the argument class at index 1, and later rows are {result key, class
        // or class name, optional fault}.
        for (int i = 0; i < methodsAndTypes.length; i++)
        {
            Object methods[][] = methodsAndTypes[i];

            for (int j = 0; j < methods.length; j++)
            {
                Object namePair[] = methods[j];

                if ( j == 0 ) {

                    // The first element of the array is the method name
                    // next is the corresponding WSDL name and finally
                    // comes the name of the ABAP function.
                    //
                    methodName = (String) namePair[0];
                    abapMethodName = (String) namePair[2];
                    // The WSDL map is keyed by the WSDL name, while getWsdlName looks it up by the
                    // Java method name.
                    wsdlMethodNames.put(namePair[1], methodName);
                    abapFunctionNames.put(methodName, abapMethodName);

                }
                else if (j == 1)
                {
                    // remember the argument class name
                    //
                    argClassNames.put(methodName, namePair[1]);


                }
                else
                {
                    // Classes are stored by name, so every table ends up holding Strings whether a
                    // Class or a name string was given.
                    if (namePair[1] instanceof Class) {
                        // The result class is recorded only for row 2 and only when that row
                        // carries no fault entry.
                        if (j == 2 && namePair.length < 3)
                            resultClassNames.put(methodName, ((Class)namePair[1]).getName());

                        // Map result(s) class affiliation to the
                        // given class name
                        //
                        resultTypeNames.put(namePair[0], ((Class)namePair[1]).getName());

                        // If there is a fault type instantiate an object and add
                        // the corresponding descriptor to the method name
                        //
                        if ( namePair.length == 3)
                        {
                            try {
                                AbstractType faultMessage = (AbstractType)((Class)namePair[2]).newInstance();
                                faultMessageDescriptors.put(methodName, faultMessage.baseTypeDescriptor);
                            }
                            catch (Exception e)
                            {
                                throw new JcoProxyRuntimeException("Fault message cannot be instantiated", e);
                            }
                        }
                    }
                    else
                    {
                        if (j == 2 && namePair.length < 3)
                            resultClassNames.put(methodName, namePair[1]);

                        // Map result(s) class affiliation to the
                        // given class name
                        //
                        resultTypeNames.put(namePair[0], namePair[1]);

                        // If there is a fault type instantiate an object and add
                        // the corresponding descriptor to the method name
                        //
                        if ( namePair.length == 3)
                        {
                            try {
                                // The proxy's class loader is used when there is one, so fault
                                // classes visible only to that loader can still be found.
                                Class faultMessageClass = getClassLoader() == null ?
                                    Class.forName((String)namePair[2]) :
                                    Class.forName((String)namePair[2],
                                    true,
                                getClassLoader()
                                    );

                                AbstractType faultMessage = (AbstractType)faultMessageClass.newInstance();
                                faultMessageDescriptors.put(methodName, faultMessage.baseTypeDescriptor);
                            }
                            catch (Exception e)
                            {
                                throw new JcoProxyRuntimeException("Fault message cannot be instantiated", e);
                            }
                        }
                    }
                }
            }
        }
    }


    /***************************************************************
     * Getters for classloader
     ***************************************************************/

    ClassLoader getClassLoader()
    {
        // Null when there is no proxy class, in which case Class.forName falls back to the
        // caller's loader.
        return proxyClass == null ? null : proxyClass.getClassLoader();
    }


    BaseTypeDescriptor getFaultMessageDescriptor(String methodName)
    {
        return (BaseTypeDescriptor)faultMessageDescriptors.get(methodName);
    }


    /***************************************************************
     * Getters for important members
     ***************************************************************/

    /**
     * Get Web Service method name for method
     * @param methodName Java method name
     * @return Web Service method name
     */
    public String getWsdlName(String methodName)
    {
        return (String)wsdlMethodNames.get(methodName);
    }

    /**
     * Get the ABAP function name executed for a certain method.
     * @param methodName Java method name
     * @return ABAP function name
     */
    public String getAbapFunctionName(String methodName)
    {
        return (String)abapFunctionNames.get(methodName);
    }


    /**
     * Get arugment class for method
     * @param methodName Java method name
     * @return Argument class name
     */
    public String getArgumentClassName(String methodName)
    {
        return (String)argClassNames.get(methodName);
    }

    /**
     * Get result class for method
     * @param methodName Java method name
     * @return Result class name
     */
    public String getResultClassName(String methodName)
    {
        return (String)resultClassNames.get(methodName);
    }

    /**
     * Get real (inner) result type for method, in the case the method has
     * a multiple of output values, not just one output type.
     * @param methodName Java method name
     * @return Result type
     */
    public Hashtable getResultTypeList(String methodName)
    {
        // resultTypeNames holds only Strings, so this cast fails for any key that is present.
        return (Hashtable)resultTypeNames.get(methodName);
    }

    /**
     * Get real (inner) result type for method, used when the method has only
     * one output.
     * @param methodName Java method name
     * @return Result type
     */
    public String getResultTypeAsString(String methodName)
    {
        return (String)resultTypeNames.get(methodName);
    }


    /**
     * Is XML type proxy
     * @return is XML?
     */
    public boolean isXml()
    {
        return false;
    }

    /**
     * Is JCO type proxy
     * @return is JCO?
     */
    public boolean isJco()
    {
        return true;
    }

}
