package com.sap.engine.bootstrap.online;

import com.sap.bc.proj.jstartup.JStartupFramework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EvalParser {
    //key used for the node index
    private static final String NODE_INDEX_KEY = "${NODE_INDEX}";

    //special operation to be resolved at runtime 
    private static final String EVAL_OPERATION = "$eval";
    
    //node index obtained from the SFW - used for the substitution
    private static String nodeIndex = null;
    
    //kernel friend instance used to resolve the $eval{} expression
    private static volatile Object kernelFriendInstance = null;
    
    //resolve calculated value method
    private static Method resolveMethod = null;
    
    //class providing the resolveCalculatedValue method
    private static final String KERNEL_FRIEND_CLASS = "com.sap.engine.core.configuration.impl.KernelFriendImpl";


    public static String getNodeIndex() throws IllegalArgumentException {
        // The node index is cached after the first successful read; a null result throws and is
        // retried next call.
        if (nodeIndex == null) {
            nodeIndex = JStartupFramework.getNodeIndex();
            if (nodeIndex == null) {
                throw new IllegalArgumentException("Cannot obtain node index from the Startup Framework");
            }
        }
        return nodeIndex;
    }
    
    //substitute all node based values (NODE_INDEX is supported)
    public static String substituteNodeBasedValues(String expression) throws IllegalArgumentException {
        // Every occurrence of the key is replaced, e.g. "dir${NODE_INDEX}" with index 3 gives
        // "dir3".
        if (expression.contains(NODE_INDEX_KEY)) {
            return expression.replace(NODE_INDEX_KEY, getNodeIndex());
        } else {
            return expression;
        }
    }

    //will resolve the eval based and calculated values
    public static String calculateEvalBasedExpression(String expression, byte type, int flags, boolean automaticallySubstitute, ClassLoader classLoader) throws IllegalArgumentException {
        //if the substitution flag is false, but an expression needs substitution, throw an exception.
        if (PropertiesHandler.needsSubstitution(expression, flags)) {
            if (automaticallySubstitute) {
                expression = substituteNodeBasedValues(expression);
            } else {
                throw new IllegalArgumentException("The expression has to be substituted first");
            }
        }
        
        //if neither the value is calculated nor contains link, then no further processing is needed.
        boolean calculated = PropertiesHandler.isCalculated(type, flags);
        if (calculated || PropertiesHandler.containsLink(flags)) {
            if (PropertiesHandler.needsEvalParsing(expression, type, flags)) {
                //means it contains one or more $eval operations that need to get resolved
                int index = -1;
                
                int closingBracket;
                String value;
                // The last $eval is resolved first, so inner and later expressions are gone before
                // outer ones are cut; e.g. "a$eval{b}c" becomes "abc" when not calculated.
                while ((index = expression.lastIndexOf(EVAL_OPERATION)) != -1) {  //iterating over all operations beginning with the latter
                    // Assumes a matching '{' and '}' follow; a missing one makes substring throw.
                    int openingBracket = expression.indexOf('{', index);  //get the index of the opening curly bracket of the expression
                    closingBracket = expression.indexOf('}', openingBracket); //get the index of the closing curly bracket of the expression
                    value = expression.substring(openingBracket + 1, closingBracket);
                    
                    if (calculated) {
                        value = resolveCalculatedValue(classLoader, value); //resolving the value
                    }
                    //replacing the current $eval operation with the resolved value
                    expression = expression.substring(0, index) + value + expression.substring(closingBracket + 1);  
                }
                //analyze the remaining expression if it needs further resolving
                if (calculated) {
                    expression = resolveCalculatedValue(classLoader, expression);
                }
            } else if (calculated) { //means that this is a calculated value with $sys{} or $env{} operations
                expression = resolveCalculatedValue(classLoader, expression);
            }
        }
        return expression;
    }
    
    //will resolve the calculated value, so that any sys or env operations are resolved
    private static String resolveCalculatedValue(ClassLoader loader, String valueToResolve) throws IllegalArgumentException {
        String result = null;
        
        try {
            // The kernel friend instance and method are cached statically with the first class
            // loader given; later loaders are ignored, and this is not synchronized.
            if (kernelFriendInstance == null) {
                Class c = Class.forName(KERNEL_FRIEND_CLASS, true, loader);
                
                Object instance = c.newInstance();
                resolveMethod = c.getMethod("resolveCalculatedValue", String.class);
                kernelFriendInstance = instance;
            }
            
            result = (String) resolveMethod.invoke(kernelFriendInstance, valueToResolve);
        } catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException("The class [" + KERNEL_FRIEND_CLASS + "] cannot be loaded with the provided classloader [" + loader + "]", cnfe); 
        } catch (InstantiationException ie) {
            throw new IllegalArgumentException("The class [" + KERNEL_FRIEND_CLASS + "] cannot be instantiated. Check the provided classloader [" + loader + "]", ie); 
        } catch (IllegalAccessException iae) {
            throw new IllegalArgumentException("The class [" + KERNEL_FRIEND_CLASS + "] can accessed. Check the provided classloader [" + loader + "]", iae);  
        } catch (NoSuchMethodException nsme) {
            throw new IllegalArgumentException("The method [resolveCalculatedValue] in the class [" + KERNEL_FRIEND_CLASS + "] does not exist. Check the provided classloader [" + loader + "]", nsme);  
        } catch (InvocationTargetException ite) {
            throw new IllegalArgumentException("The method [resolveCalculatedValue] in the class [" + KERNEL_FRIEND_CLASS + "] cannot be invoked. Check the provided classloader [" + loader + "]", ite);  
        }
        
        return result;
    }
}
