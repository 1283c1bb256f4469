/*
 * Holds one int, which print writes to standard output and toString returns as decimal text.
 */
package com.sap.engine.services.jndi.shellcmd;

public class MyLRObject {
    
    int number;
    
    public MyLRObject(int i) {
        number=i;
    }
    
    public void print() {
        System.out.println(number);
    }
    
    public String toString() {
        return (new Integer(number)).toString();
    }

}
