package com.sap.ip.mmr.foundation;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps names of MOF model elements to the Java type names that the JMI
 * mapping uses for them: the MOF names that are Java keywords or clash with
 * java.lang (Class, Package, Exception) get the prefix Mof. All other names
 * are returned as they are. In a qualified name only the last part is mapped.
 */
public class MofToJavaMappings {

    private static final MofToJavaMappings mappings = new MofToJavaMappings();

    private final Map javaTypes = new HashMap();

    private MofToJavaMappings() {
        javaTypes.put("Class", "MofClass");
        javaTypes.put("Package", "MofPackage");
        javaTypes.put("Exception", "MofException");
    }

    public static MofToJavaMappings getMofToJavaMappings() {
        return mappings;
    }

    /**
     * @param name simple or qualified (dot separated) name of a MOF element
     * @return the name with its last part mapped to the Java type name
     */
    public String getJavaType(String name) {
        if (name == null) {
            return null;
        }
        int pos = name.lastIndexOf('.');
        String last = name.substring(pos + 1);
        String mapped = (String)javaTypes.get(last);
        if (mapped == null) {
            return name;
        }
        return name.substring(0, pos + 1) + mapped;
    }
}
