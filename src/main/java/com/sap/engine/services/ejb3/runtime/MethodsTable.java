/*
 * Gives each public method of a component interface class a string id, its position in a fixed
 * ordering, and maps ids and methods both ways. The ordering sorts methods by a signature string
 * built from the name and canonical parameter type names, so it does not depend on the order
 * getMethods returns. Serialization writes only the class and the ordered signature strings. The
 * receiver rebuilds both maps against its own copy of the class and keeps the sender's ids.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MethodsTable implements Serializable {
    
    /**
     * Serial version UID 
     */
    private static final long serialVersionUID = -825503991933458642L;

    private transient Map<String, Method> id2method;
    
    private transient Map<Method, String> method2id;
    
    private transient Class componentInterfaceClass;

    public MethodsTable(Class componentInterfaceClass) {
        this.componentInterfaceClass = componentInterfaceClass;
        Method[] allMethods = orderAlphabetically(componentInterfaceClass.getMethods());
        // A capacity equal to the method count with load factor 1 holds every entry without
        // resizing.
        id2method = new HashMap<String, Method>(allMethods.length, 1F);
        method2id = new HashMap<Method, String>(allMethods.length, 1F);

        for (int i=0; i<allMethods.length; i++) {
            id2method.put(Integer.toString(i), allMethods[i]);
            method2id.put(allMethods[i], Integer.toString(i));
        }      
    }
    
    /**
     * Each parameter type is followed by a comma, and the last character is then overwritten with
     * ')'. Example: run with int and String builds "run(int,java.lang.String," and returns
     * "run(int,java.lang.String)".
     */
    private static String asString(Method m) {
        StringBuilder sb = new StringBuilder(128);
        sb.append(m.getName());
        sb.append("(");
        for (Class param : m.getParameterTypes())  sb.append(param.getCanonicalName()).append(',');
        sb.setCharAt(sb.length()-1, ')');
        return sb.toString();
    }
        
    /**
     * Sorts the array in place and returns it. For each position i, any later entry whose string
     * is greater is swapped in, so the greatest string comes first; for example, "b(int)" comes
     * before "a(int)". Strings and methods are swapped together so they stay aligned.
     */
    private static Method[] orderAlphabetically(Method[] methods) {
       String[] methodsAsStrings = new String[methods.length];
       for(int i = 0 ; i < methods.length ; i++) {
           methodsAsStrings[i] = asString(methods[i]);
       }
       //Now order methods by their signature strings, in descending order.
       for(int i = 0 ; i < methods.length - 1 ; i++) {
           for(int j = i + 1 ; j < methods.length ; j++) {
              if(methodsAsStrings[i].compareTo(methodsAsStrings[j]) < 0) {
                 swap(methodsAsStrings, i, j);
                 swap(methods , i, j);
              }
           }
       }
       return methods;
    }    

    private static <T> void swap(T[] array, int i, int j){
    	T tmp = array[i];
    	array[i] = array[j];
    	array[j] = tmp;
    }
    public String getMethodId(Method method) {
        return method2id.get(method);
    }

    public Method getMethod(String methodId)  {
        return id2method.get(methodId);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(componentInterfaceClass);
        Method[] allMethods = orderAlphabetically(componentInterfaceClass.getMethods());
        oos.writeInt(allMethods.length);
        for (int i=0; i<allMethods.length; i++) {
            oos.writeObject(asString(allMethods[i]));
        }
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        componentInterfaceClass = (Class)ois.readObject();
        int serverMethodsCount = ois.readInt();

        id2method = new HashMap<String, Method>(serverMethodsCount, 1F);
        method2id = new HashMap<Method, String>(serverMethodsCount, 1F);
        Method[] localMethods = orderAlphabetically(componentInterfaceClass.getMethods());

        for (int i=0; i<serverMethodsCount; i++) {
            String serverMethodString = (String)ois.readObject();
            // A sender signature with no local match leaves id i unmapped, so getMethod returns
            // null for it. Later ids keep the sender's numbers; for example, if "1" is missing,
            // "2" still names the sender's third method.
            for (int j=0; j<localMethods.length; j++) {
                String localMethodString = asString(localMethods[j]);
                if (localMethodString.equals(serverMethodString)) {
                    id2method.put(Integer.toString(i), localMethods[j]);
                    method2id.put(localMethods[j], Integer.toString(i));
                    break;
                }
            }
        }
    }
    
   public static void main(String[] args) {
       System.out.println(Arrays.asList(orderAlphabetically(MethodsTable.class.getMethods())));
    }
}
