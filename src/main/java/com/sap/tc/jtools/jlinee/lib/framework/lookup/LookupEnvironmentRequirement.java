package com.sap.tc.jtools.jlinee.lib.framework.lookup;

import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.processor.ProcessorInterface;
import com.sap.tc.jtools.jtci.processor.RequirementInterface;

/**
 * Requirement for a <code>LookupEnvironment</code>. This requirement tries to create a new
 * <code>LookupEnvironment</code> when being asked for its associated processor. Any
 * problems encountered in this process will be reported when this requirement is queried about its
 * problems.
 */
public class LookupEnvironmentRequirement implements RequirementInterface {

    /** the lookup environment managed by this requirement */
    private LookupEnvironment lookupEnvironment;

    /** the classpath this requirement will use to create a LookupEnvironment with */
    private ParameterInterface classpath;

    /** the basedirs (for DDs) to use */
    private ParameterInterface baseDirs;

    /** problems occurred in trying to create a LookupEnvironment */
    private Exception problems;

    /**
     * Creates a new requirement with a basedirs and classpath given. These may later be used to
     * construct a LookupEnvironment
     * 
     * @param _classpath
     * @param _baseDirs
     */
    public LookupEnvironmentRequirement(ParameterInterface _classpath, ParameterInterface _baseDirs) {
        // Nothing is built here; the environment is created lazily on the first getProcessor call.
        classpath = _classpath;
        baseDirs = _baseDirs;
    }

    /**
     * Gets the name of this class.
     * 
     * @return name of the class
     */
    public String getClassName() {
        return getClass().getName();
    }

    /**
     * Gets the array of parameters passed to the processor.
     * 
     * @return array that holds ParameterInterface objects used as input
     */
    public ParameterInterface[] getParameters() {
        // If construction failed, getProcessor returns null and this call throws
        // NullPointerException.
        return getProcessor().getParameters();
    }

    /**
     * Gets the processor which returns the requirement. If the LookupEnvironment cannot be
     * initialized for some reason, the processor returned will be <code>null</code> and
     * <code>getProblems()</code> will return a value different than <code>null</code>.
     * 
     * @return requried processor
     */
    public ProcessorInterface getProcessor() {
        if (lookupEnvironment == null) {
            try {
                // A failure is recorded in problems and the field stays null, so every later call
                // tries again and overwrites problems with the newest exception.
                lookupEnvironment = new LookupEnvironment(classpath, baseDirs);
            } catch (Exception e) {
                this.problems = e;
            }
        }

        return lookupEnvironment;
    }

    public Exception getProblems() {
        return this.problems;
    }
}
