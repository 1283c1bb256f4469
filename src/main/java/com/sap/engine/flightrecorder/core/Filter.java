/*
 * Decides whether a name passes one named filter: a name is accepted only when no exclude pattern
 * matches it and at least one include pattern does. Exclusion therefore wins, and an empty include
 * list rejects every name.
 */
package com.sap.engine.flightrecorder.core;

public class Filter {
    
    private Pattern[] include;
    private Pattern[] exclude;
    private String filterName;
    
    Filter(String name, Pattern[] in, Pattern[] ex) {
        this.filterName = name;
        this.include = in;
        this.exclude = ex;
    }
    
    public final boolean accept(String name) {
        boolean result = false;
        
        if (!checkExclude(name)) {
            result = checkInclude(name);
        }
        return result;
    }
    
    private final boolean checkExclude(String name) {
        boolean result = false;
        
        for (int i = 0; i < exclude.length; i++) {
            if (exclude[i].match(name)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    private final boolean checkInclude(String name) {
        boolean result = false;
        
        for (int i = 0; i < include.length; i++) {
            if (include[i].match(name)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Returns the filter's name, which the tasks' toString methods list.
     */
    public String toString() {
        return filterName;
    }

}
