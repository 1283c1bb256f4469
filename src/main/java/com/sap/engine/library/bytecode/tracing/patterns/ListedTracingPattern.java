/*
 * Parses a comma-separated list of entries once at construction and matches a method when any
 * entry fits it. An entry "Class" matches every method of exactly that class, "Class#name" one
 * method name, and "Class#name(desc)" that name with that descriptor. An entry without '#' that
 * ends in '.' matches every class whose name starts with it.
 */
package com.sap.engine.library.bytecode.tracing.patterns;

import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.tracing.TracingPattern;

/**
 * This pattern matches specified classes, methods or packages.
 *
 */
public final class ListedTracingPattern extends TracingPattern {

	/**
	 * Parallel arrays indexed by entry; a null method name or descriptor means that part is not
	 * constrained.
	 */
	private String[] matchedClassNames;
	private String[] matchedMethodNames;
	private String[] matchedMethodDescriptors;
	private boolean[] isPackage;
	private int nMatchedMethods;
	private String configurationString;

	public ListedTracingPattern(String configurationString) {

		if (configurationString == null) {
			throw new IllegalArgumentException("configurationString must not be null.");
		}

		this.configurationString = configurationString;

		// Split configurationString.
		String[] items = StringUtils.split(configurationString, ',');

		nMatchedMethods = items.length;
		matchedClassNames = new String[nMatchedMethods];
		matchedMethodNames = new String[nMatchedMethods];
		matchedMethodDescriptors = new String[nMatchedMethods];
		isPackage = new boolean[nMatchedMethods];

		for (int i = 0; i < items.length; ++i) {

			// Each entry is trimmed as a whole, but the parts on either side of '#' are not.
			String item = items[i].trim();

			// Split item.
			String[] parts = StringUtils.split(item, '#');

			// Check if there is more than one '#'.
			if (parts.length > 2) {
				throw new IllegalArgumentException("Illegal configurationString, \""
								+ configurationString + "\", more than one '#' in item \"" + item + "\".");
			}

			// Set class name.
			matchedClassNames[i] = parts[0];

			if (parts.length > 1) {
				// Method definition part is specified.
				String signature = parts[1];
				// For "bar(I)V" the name is "bar" and the descriptor is "(I)V", which must later
				// equal the method descriptor in full.
				int indexOfOpeningBracket = signature.indexOf('(');
				if (indexOfOpeningBracket == -1) {
					// No parameters are specified, only method name.
					matchedMethodNames[i] = signature;
				} else {
					// Set name and descriptor.
					matchedMethodNames[i] = signature.substring(0, indexOfOpeningBracket);
					matchedMethodDescriptors[i] = signature.substring(indexOfOpeningBracket);
					// Check parameters.
					MethodInfo.checkMethodParameters(matchedMethodDescriptors[i]);
				}
			} else {
				// Only entries without '#' can be packages, and "com.a." matches "com.a.Foo" and
				// also "com.a.b.Bar".
				if (parts[0].endsWith(".")) {
					isPackage[i] = true;
				}
			}
		}
	}

    public boolean matchesMethod(Class clazz, int classId, String methodName, String methodDescriptor, int methodId) {
        for (int i = 0; i < nMatchedMethods; ++i) {
        	if (isPackage[i]) {
        		if (clazz.getName().startsWith(matchedClassNames[i])) {
        			return true;
        		}
        	} else {
            // Returns at the first matching entry, so the order of entries does not change the
            // result.
            if (matchedClassNames[i].equals(clazz.getName())
                    && (matchedMethodNames[i] == null || matchedMethodNames[i].equals(methodName))
                    && (matchedMethodDescriptors[i] == null || matchedMethodDescriptors[i].equals(methodDescriptor))) {
                return true;
            }
        }
        }
        return false;
    }

	public String getConfigurationString() {
		return configurationString;
	}

	public String toString0() {
		return configurationString;
	}
}
