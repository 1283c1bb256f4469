/*
 * Assigns each public method of a component interface a string id, its position "0", "1" and so on
 * in a sorted order of signature strings, and keeps lookup maps in both directions. Serialization
 * sends the class and the sorted signatures instead of the maps. The reading side rebuilds the
 * maps against its own copy of the class while keeping the writer's ids, so both ends agree on
 * what each id means.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MethodsTable implements Serializable  {
	private static final long serialVersionUID = -825503991933458642L;
	private transient Map id2method;
    private transient Map method2id;
    private transient Class componentInterfaceClass;
        
    public MethodsTable(Class componentInterfaceClass) {
        this.componentInterfaceClass = componentInterfaceClass;        
        Method[] allMethods = orderAlphabetically(componentInterfaceClass.getMethods());
        // Capacity equal to the method count with load factor 1 lets every entry fit without a
        // resize.
        this.id2method = new HashMap(allMethods.length, 1f);
        this.method2id = new HashMap(allMethods.length, 1f);
        
        for (int i = 0; i < allMethods.length; i++) {
            this.id2method.put(Integer.toString(i), allMethods[i]);
            this.method2id.put(allMethods[i], Integer.toString(i));
        }        
    }
    
    /**
     * Builds the name plus fully qualified parameter type names, e.g. foo(java.lang.String,int)
     * for foo(String, int); the trailing comma is overwritten with the closing parenthesis.
     */
    private static String asString(Method m) {
        StringBuffer sb = new StringBuffer(128);
        sb.append(m.getName());
        sb.append("(");
        Class params[] = m.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            Class param = params[i];
            sb.append(param.getName());
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ')');
        return sb.toString();
    }
    
    /**
     * Sorts the given array in place and returns it. After pass i, slot i holds the largest
     * remaining signature, so the order is descending: a(int), b(int) becomes b(int), a(int). Both
     * ends must apply this same order for their ids to line up.
     */
    private static Method[] orderAlphabetically(Method[] methods) {
    	String[] methodsAsStrings = new String[methods.length];
    	for (int i = 0; i < methods.length; i++) {
    		methodsAsStrings[i] = asString(methods[i]);
    	}
    	
    	for (int i = 0; i < methods.length-1; i++) {
    		for (int j = i+1; j < methods.length; j++) {
    			if (methodsAsStrings[i].compareTo(methodsAsStrings[j]) < 0) {
    				swap(methodsAsStrings, i, j);
    				swap(methods, i, j);
    			}
    		}
    	}
    	
    	return methods;
    }
    
    private static void swap(Object[] array, int i, int j) {
    	Object tmp = array[i];
    	array[i] = array[j];
    	array[j] = tmp;
    }
    
    public String getMethodId(Method method) {
        return (String) this.method2id.get(method);
    }
    
    public Method getMethod(String methodId) {
        return (Method) this.id2method.get(methodId);
    }
    
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(componentInterfaceClass);
        // The order is recomputed rather than taken from the transient maps, giving the same ids
        // as the constructor.
        Method[] allMethods = orderAlphabetically(componentInterfaceClass.getMethods());
        oos.writeInt(allMethods.length);
        for (int i = 0; i < allMethods.length; i++) {
             oos.writeObject(asString(allMethods[i]));
        }
    }
    
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    	componentInterfaceClass = (Class) ois.readObject();
        int serverMethodsCount = ois.readInt();        
        id2method = new HashMap(serverMethodsCount, 1f);
        method2id = new HashMap(serverMethodsCount, 1f);
        
        Method[] localMethods = orderAlphabetically(componentInterfaceClass.getMethods());
        
        // Each server signature keeps its server index as id. A signature with no local match gets
        // no entry, so getMethod returns null for that id and later ids are not shifted.
        for (int i = 0; i < serverMethodsCount; i++) {
            String serverMethodString = (String) ois.readObject();
            
            for (int j = 0; j < localMethods.length; j++) {
                String localMethodString = asString(localMethods[j]);
                
                if (localMethodString.equals(serverMethodString)) {
                    id2method.put(Integer.toString(i), localMethods[j]);
                    method2id.put(localMethods[j], Integer.toString(i));
                    
                    break;
                }
            }
        }
    }
}
