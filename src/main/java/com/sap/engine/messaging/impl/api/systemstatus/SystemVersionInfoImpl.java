/*
 * Reports version and build details of the messaging runtime through getters that read static
 * fields. The constructor loads a properties resource through this class's own class loader inside
 * a privileged block. It then overwrites some of those static fields with whichever keys are
 * present. Because the fields are static, each construction rewrites state shared by every
 * instance. A getter called before any instance exists returns the initial literal. Every getter
 * traces its entry and its exit, including the value it returns.
 */
package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.systemstatus.SystemVersionInfo;
import com.sap.engine.messaging.impl.util.Trace;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

public class SystemVersionInfoImpl implements SystemVersionInfo {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/SystemVersionInfoImpl.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * The constructor reassigns only MAKE_RELEASE, BUILD_TIME, LATEST_CHANGE, IMPL_VERSION and
	 * SPEC_VERSION. VERSION, SP_NUMBER, JDK_VERSION and SYNC_TIME keep these initial values for
	 * the whole run.
	 */
	private static String VERSION = "7.1.0";
	private static String SP_NUMBER = "@SP-Number@";
	private static String JDK_VERSION = "@jdk.version@";
	private static String SYNC_TIME = "@sync.time@";

	private static String MAKE_RELEASE = "@make.rel@"; 

	private static String BUILD_TIME = "@build.date@";
	private static String LATEST_CHANGE = "@latest.change@";

	private static String IMPL_VERSION = "@impl.version@";
	private static String SPEC_VERSION = "@spec.version@";

	public SystemVersionInfoImpl() {
		final String SIGNATURE = "SystemVersionInfoImpl()";
		TRACE.entering(SIGNATURE);
		
		Properties props = new Properties();
		
		final String resName = "com/sap/engine/messaging/impl/api/package-version.properties";
	
		// The lookup runs under AccessController.doPrivileged so that it uses this code's own
		// permissions rather than those of whoever created the instance.
		PrivilegedAction<Object> priviligedAction = 
				new PrivilegedAction<Object>() {
					 @Override
					 public Object run() {
						 // getClass() here names the anonymous class, which is defined by the same
						 // loader as the outer class. getResourceAsStream returns null when the
						 // resource is absent.
						 return getClass().getClassLoader().getResourceAsStream(resName);	
					 }
		};
		InputStream stream = (InputStream) AccessController.doPrivileged(priviligedAction);
		
		// When the resource is missing, props stays empty and every getProperty below returns
		// null, so all fields keep their current values.
		if (stream != null) {
			stream = new BufferedInputStream(stream);
		 	try {
		 		props.load(stream);
		 	} catch (Exception ex) {
		 		TRACE.catching(SIGNATURE, ex);
		 		String error = "Failed to read the system version information property file from the jar.";
		 		TRACE.errorT(SIGNATURE, error);
		 	} finally {
		 		// The stream is closed in finally after both a successful and a failed load. A
		 		// failure to close is only traced.
		 		try {
		 			stream.close();
		 		} catch (Exception ex) {
		 			TRACE.catching(SIGNATURE, ex);
			 		String error = "System version information property file read from jar, but failed to close stream.";
			 		TRACE.errorT(SIGNATURE, error);
				}
			}
		}
		// Key-to-field mapping: source.codeline goes to MAKE_RELEASE and source.changelist goes to
		// LATEST_CHANGE. The other three keys map to their like-named fields.
		String sourceCodeLine = props.getProperty("source.codeline");
		String sourceCL = props.getProperty("source.changelist");
		String buildTimeStamp = props.getProperty("build.timestamp");
		String implVersion = props.getProperty("implementation.version");
		String specVersion = props.getProperty("specification.version");
		
		// Only an absent key keeps the old value. A key present with an empty value, such as
		// "build.timestamp=", sets BUILD_TIME to "".
		if (sourceCodeLine != null) {
			MAKE_RELEASE = sourceCodeLine;
		}
		if (buildTimeStamp != null) {
			BUILD_TIME = buildTimeStamp;
		}
		if (sourceCL != null) {
			LATEST_CHANGE = sourceCL;
		}
		if (implVersion != null) {
			IMPL_VERSION = implVersion;
		}
		if (specVersion != null) {
			SPEC_VERSION = specVersion;
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	public String getVersion() {
		final String SIGNATURE = "getVersion()";
		TRACE.entering(SIGNATURE);

		// Nothing in this class reassigns VERSION, so this always returns "7.1.0".
		String version = VERSION;

		TRACE.exiting(SIGNATURE, version);
		return version;
	}

	public String getMakeRelease() {
		final String SIGNATURE = "getMakeRelease()";
		TRACE.entering(SIGNATURE);

		// This reflects source.codeline only after a constructor has run with that key present.
		String makeRelease = MAKE_RELEASE;

		TRACE.exiting(SIGNATURE, makeRelease);
		return makeRelease;
		
	}

	public String getSPNumber() {
		final String SIGNATURE = "getSPNumber()";
		TRACE.entering(SIGNATURE);

		String spNumber = SP_NUMBER;

		TRACE.exiting(SIGNATURE, spNumber);
		return spNumber;
	}

	public String getJDKVersion() {

		final String SIGNATURE = "getJDKVersion()";
		TRACE.entering(SIGNATURE);

		String jdkVersion = JDK_VERSION;

		TRACE.exiting(SIGNATURE, jdkVersion);
		return jdkVersion;

	}



	public String getLatestChange() {
		final String SIGNATURE = "getLatestChange()";
		TRACE.entering(SIGNATURE);

		// This holds the source.changelist value once an instance has loaded it.
		String latestChange = LATEST_CHANGE;

		TRACE.exiting(SIGNATURE, latestChange);
		return latestChange;
		
	}

	public String getSyncTime() {

		final String SIGNATURE = "getSyncTime()";
		TRACE.entering(SIGNATURE);

		String syncTime = SYNC_TIME;

		TRACE.exiting(SIGNATURE, syncTime);
		return syncTime;
		
		
	}

	public String getBuildTime() {
		final String SIGNATURE = "getBuildTime()";
		TRACE.entering(SIGNATURE);
		
		String buildTime = BUILD_TIME;
		
		TRACE.exiting(SIGNATURE, buildTime);
		return buildTime;
	}

	public String getImplVersion() {
		final String SIGNATURE = "getImplVersion()";
		TRACE.entering(SIGNATURE);
		
		String implVersion = IMPL_VERSION;
		
		TRACE.exiting(SIGNATURE, implVersion);
		return implVersion;
	}

	public String getSpecVersion() {
		final String SIGNATURE = "getSpecVersion()";
		TRACE.entering(SIGNATURE);
		
		String specVersion = SPEC_VERSION;
		
		TRACE.exiting(SIGNATURE, specVersion);
		return specVersion;
	}

}
