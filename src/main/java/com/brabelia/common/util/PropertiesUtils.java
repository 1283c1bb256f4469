package com.brabelia.common.util;

import java.util.Iterator;
import java.util.Properties;

/**
 * Helpers on Properties.
 */
public final class PropertiesUtils {

    private PropertiesUtils() {
    }

    /**
     * A copy of props that later changes to props do not reach. A deep clone holds every value
     * props answers, its defaults' included; otherwise the copy has props' own entries and answers
     * the rest from props' defaults as props does.
     */
    public static Properties clone(Properties props, boolean deepClone) {
        if (!deepClone) {
            return (Properties) props.clone();
        }
        Properties result = new Properties();
        for (Iterator names = props.stringPropertyNames().iterator(); names.hasNext();) {
            String name = (String) names.next();
            result.setProperty(name, props.getProperty(name));
        }
        return result;
    }
}
