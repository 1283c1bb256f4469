/*
 * Loads an integration test suite class by name when constructed and forwards each test call to
 * that instance through reflection. The constructor creates the suite, hands it the admin API and
 * this object, then asks it to add its standard tests. invokeMethodOnSuite is the single path to
 * the suite: it picks a method by name and argument types and wraps any Throwable in
 * BrabeLiaException. The public test methods return failures as stack-trace text instead of
 * throwing. getAdminAPI builds a subsystem admin facade by class name and does not touch the
 * suite.
 */
package com.brabelia.sap.test;

import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.common.remote.MMRemoteObject;
import com.brabelia.common.util.ReflectionHelper;
import com.brabelia.common.util.StringUtil;
import com.brabelia.platform.admin.api.BrabeLiaProductNames;
import com.brabelia.platform.admin.api.SubSystemAdminAPI;
import com.brabelia.platform.admin.apiimpl.SubSystemAdminAPIFacade;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.sap.admin.api.MMAdminAPI;

import java.lang.reflect.Method;

public class MMTestAPIImpl extends MMRemoteObject implements MMTestAPI {
    
    /**
     * Bound to the suite's class; resolves methods by name and arguments for invokeMethodOnSuite.
     */
    private ReflectionHelper helper;
    /**
     * Created in the constructor and used as the target of every reflective call.
     */
    private Object sapIntegrationTestSuite;
    
    public MMTestAPIImpl(MMAdminAPI adminAPI) throws BrabeLiaException {
        super();
        try {
            // The suite is not referenced at compile time; if it cannot be loaded, the
            // ClassNotFoundException is rethrown below as BrabeLiaException.
            Class theClass = Class.forName("com.brabelia.sap.inttest.SAPIntegrationTestSuite" ); //$NON-NLS-1$
            helper = new ReflectionHelper(theClass);
            sapIntegrationTestSuite = theClass.newInstance();
            // then initialize the IntegrationTestSuite ...
            invokeMethodOnSuite("setAdminAPI",new Object[] {adminAPI} ); //$NON-NLS-1$
            // Gives the suite a reference back to this object.
            invokeMethodOnSuite("setTestAPI",new Object[] {this} ); //$NON-NLS-1$
            // Runs after both setters, so the suite already holds both APIs when its tests are
            // added; a failure here leaves the constructor with a BrabeLiaException.
            invokeMethodOnSuite("addStandardTests",new Object[] {sapIntegrationTestSuite}); //$NON-NLS-1$
        } catch (ClassNotFoundException e ) {
            throw new BrabeLiaException(e,"Unable to find SAPIntegrationTestSuite; should not have instantiated MMTestAPI"); //$NON-NLS-1$
        } catch (InstantiationException e) {
            throw new BrabeLiaException(e,"Unable to instantiate SAPIntegrationTestSuite"); //$NON-NLS-1$
        } catch (IllegalAccessException e) {
            throw new BrabeLiaException(e,"Unable to access SAPIntegrationTestSuite"); //$NON-NLS-1$
        }
    }
    
    public String[] getTestNames() {
        try {
            // On failure the result is a one-element array holding the trace, so it looks like a
            // single test name.
            return (String[])invokeMethodOnSuite("getTestNames",new Object[0]); //$NON-NLS-1$
        } catch (BrabeLiaException e) {
            String trace = StringUtil.getStackTrace(e);
            return new String[] {trace};
        }
    }
    
    public String executeAllTests() {
        try {
            return (String)invokeMethodOnSuite("executeAllTests",new Object[0]); //$NON-NLS-1$
        } catch (BrabeLiaException e) {
            return StringUtil.getStackTrace(e);
        }
    }
    
    public String executeTests(String[] testNames) {
        try {
            // The array is wrapped so invoke passes it as one argument; passed bare, its elements
            // would be spread as separate arguments.
            return (String)invokeMethodOnSuite("executeTests",new Object[] {testNames}); //$NON-NLS-1$
        } catch (BrabeLiaException e) {
            return StringUtil.getStackTrace(e);
        }
    }
    
    protected Object invokeMethodOnSuite( String methodName,
            Object[] args ) throws BrabeLiaException {
        try {
			final Method method = helper.findBestMethodOnTarget( methodName,
					args );
			return method.invoke( sapIntegrationTestSuite, args );
		} catch (Throwable e) {
		 	throw new BrabeLiaException(e, "Error invoking method "+methodName);
		}
	}
    
    public SubSystemAdminAPI getAdminAPI(String ssName) throws BrabeLiaException {
		SubSystemAdminAPIFacade ssAPI = null;
		try {
			String className = BrabeLiaProductNames
					.getAPIClassnameForSubsystemName(ssName);
			Class clazz = Class.forName(className);
			ssAPI = (SubSystemAdminAPIFacade) clazz.newInstance();
			// Each call creates a new facade and initializes it with session ID -1 before
			// returning it.
			ssAPI.init(new BrabeLiaSessionID(-1L));
			return ssAPI;
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Couldn't create admin API for \"" + ssName + "\": " //$NON-NLS-1$ //$NON-NLS-2$
							+ e.getMessage());
		}
	}
    
}
