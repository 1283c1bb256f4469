/*
 * Selects classes for byte-code modification by name and passes their bytes to a shared
 * CoverageClassModifier. init first builds the include and exclude filters from properties, then
 * registers a new instance with ClassByteCodeModifier, and that instance's modify calls delegate
 * to the static modifier. accept reads the filter arrays, so it needs init to have run; until then
 * they are null.
 */
package com.sap.engine.boot;

import com.sap.engine.boot.coverage.ClassByteCodeModifier;
import com.sap.engine.boot.coverage.IClassModifier;
import com.sap.engine.boot.coverage.Node;
import com.sap.engine.boot.coverage.NodeList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class ModificationFactory implements IClassModifier {

   
    public static NodeList nodes = new NodeList();
    public static Node nameTree = new Node();
    private static String[] exclude;
    private static String[] include;
    private static String[] excludePackage;
    private static String[] includePackage;

    private static final String INCLUDE_PREFIX = "include.";
    private static final String EXCLUDE_PREFIX = "exclude.";
    
    private static CoverageClassModifier modifier = new CoverageClassModifier();
    
    
    public static void init(Properties props) {
        initFilter(props);
        ClassByteCodeModifier.setByteCodeModifier(new ModificationFactory());
    }
    
    /**
     * Only keys starting with include. or exclude. count; the rest of the key is ignored and the
     * trimmed value is the pattern. A value ending in .* becomes a package prefix that keeps its
     * dot, e.g. com.sap.* gives com.sap., otherwise it is an exact class name.
     */
    private static void initFilter(Properties props) {
    	
    	ArrayList<String> include = new ArrayList<String>();
    	ArrayList<String> exclude = new ArrayList<String>();
    	ArrayList<String> includePackage = new ArrayList<String>();
    	ArrayList<String> excludePackage = new ArrayList<String>();
    
    	String key = null;
    	String value = null;
    	
    	Enumeration enumPropertyKeys = props.keys();

    	while (enumPropertyKeys.hasMoreElements()) {

    		key = (String) enumPropertyKeys.nextElement();
    		// The casts require every key and value to be a String.
    		value = ((String) props.get(key)).trim();
    		
    		if (key.startsWith(INCLUDE_PREFIX)) {
    			
    			if (value.endsWith(".*")) {
    				includePackage.add(value.substring(0, value.length()-1));
    			} else {
    				include.add(value);
    			}
    			
    		} else if (key.startsWith(EXCLUDE_PREFIX)) {		
    			if (value.endsWith(".*")) {
    				excludePackage.add(value.substring(0, value.length()-1));
    			} else {
    				exclude.add(value);
    			}			  
    		}
    	}
    
    	ModificationFactory.include = new String[include.size()];
    	include.toArray(ModificationFactory.include);
    	ModificationFactory.includePackage = new String[includePackage.size()];
    	includePackage.toArray(ModificationFactory.includePackage);
    	ModificationFactory.exclude = new String[exclude.size()];
    	exclude.toArray(ModificationFactory.exclude);
    	ModificationFactory.excludePackage = new String[excludePackage.size()];
    	excludePackage.toArray(ModificationFactory.excludePackage);
    } 
        

    /**
     * A package include decides the result alone: the first matching include prefix returns true
     * unless an exclude prefix or an exact exclude name also matches. Exact include names are
     * checked only when no package include matched, and names without a dot are never accepted.
     * Example: with include com.a.* and exclude com.a.B, com.a.B returns false and com.a.C returns
     * true.
     */
    public static boolean accept(String className) {
        int ind = className.lastIndexOf(".");
        if (ind != -1) {
        	// Keeps the trailing dot, so the prefix com.a. matches class com.a.C but not com.ab.C.
        	String classPackage = className.substring(0, ind+1);
        	
        	for (int i=0; i<includePackage.length; i++) {
        		if (classPackage.startsWith(includePackage[i])) {
        			
        			for (int y=0; y<excludePackage.length; y++) {
        				if (classPackage.startsWith(excludePackage[y])) {
        					return false;
        				}
        			}

        			for (int y=0; y<exclude.length; y++) {
        				if (className.equals(exclude[y])) {
        					return false;
        				}
        			}
        			
        			return true;
        		}
        	}
        	
        	for (int i=0; i<include.length; i++) {
        		if (className.equals(include[i])) {
        			return true;
        		}
        	}
        }
        	
        return false;
    }
    
 
    public static CoverageClassModifier getModificator(final Object loader) throws Exception {
        return modifier;
    }
    
    /**
     * On an IOException from the modifier the stack trace is printed and the unmodified code array
     * is returned.
     */
    public byte[] modify(String name, byte[] code, int off, int len) {
        try {
            return modifier.modify(code, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }

}
