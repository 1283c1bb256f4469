/*
 * Keeps an application's start-up mode, fail-over mode and Java version. Callers can set or read
 * the first two by numeric id, by name, or as StartUp and FailOver objects. Each setter for those
 * two resolves its input through the enum lookup. When the lookup finds nothing, it throws
 * BaseIllegalArgumentException carrying the rejected input and the valid keys. The Java version is
 * checked against IOpConstants.SUPPORTED_JAVA_VERSIONS only when it is marked custom, and a custom
 * version outside that list falls back to the default. Deserialization restores the fields and
 * then interns the version string.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.op.IOpConstants;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.container.op.util.FailOverEnable;
import com.sap.engine.services.deploy.container.op.util.StartUp;
import com.sap.engine.services.deploy.container.util.StringUtils;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class AdditionalAppInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = -7561717627235285036L;
	
	// Values taken from the StartUp enum.
	public static final String STR_STARTUP_MANUAL    = StartUp.MANUAL.getName();
	public static final String STR_STARTUP_LAZY      = StartUp.LAZY.getName();
	public static final String STR_STARTUP_ALWAYS    = StartUp.ALWAYS.getName();
	/**
	 * The int constants are the StartUp ids narrowed with byteValue, so they match the values
	 * getStartUp returns.
	 */
	public static final int STARTUP_MANUAL    = StartUp.MANUAL.getId().byteValue();
	public static final int STARTUP_LAZY      = StartUp.LAZY.getId().byteValue();
	public static final int STARTUP_ALWAYS    = StartUp.ALWAYS.getId().byteValue();
	/**
	 * Same id as STARTUP_LAZY, matching START_UP_DEFAULT.
	 */
	public static final int STARTUP_DEFAULT   = StartUp.LAZY.getId().byteValue();
	/**
	 *	default start-up mode is lazy
	 */
	public static final StartUp START_UP_DEFAULT = StartUp.LAZY;
	
	protected StartUp startUp = START_UP_DEFAULT;
	
	public static final String FAIL_OVER_DISABLE	 = "disable";
	public static final String FAIL_OVER_ON_REQUEST	 = "on_request";
	public static final String FAIL_OVER_ON_ATTRIBUTE = "on_attribute";

	public static final int INT_FAIL_OVER_DISABLE	 = 0;
	public static final int INT_FAIL_OVER_ON_REQUEST	 = 1;
	public static final int INT_FAIL_OVER_ON_ATTRIBUTE	= 2;
		
	protected FailOver failOver = FailOver.DISABLE;
	
	/**
	 * Stays null until setJavaVersion runs.
	 */
	protected String sJavaVersion = null;
	protected boolean isCustomJavaVersion = false; 
	
	/**
	 * Sets <code>startUp</code> property.
	 * @param value the start-up mode
	 * @throws BaseIllegalArgumentException
	 */
	public void setStartUp(int value) {
		this.startUp = StartUp.getStartUpByID(value);
		
		if (this.startUp == null) {
			// The message arguments are the rejected id and the set of valid ids.
			throw new BaseIllegalArgumentException("deploy_5096", new String[] {value + "", StartUp.getIdAndStartUp().keySet().toString()});
		} 
    }

	public void setStartUpValue(String value) throws BaseIllegalArgumentException {
		this.startUp = StartUp.getStartUpByName(value);
		
		if (this.startUp == null) {
			throw new BaseIllegalArgumentException("deploy_5096", new String[] {value, StartUp.getNameAndStartUp().keySet().toString()});
		} 
    }
	
	/**
	 * Unlike the setters, an unknown id yields an empty string instead of an exception.
	 */
	public static String getStartUpString(int value) {
        StartUp startUp = StartUp.getStartUpByID(value);
		return startUp != null ? startUp.getName() : "";
    }
	
    /**
     * Returns the <code>startUp</code> value.
     * @return an <code>int</code> value
     */
	public int getStartUp() {
		return startUp.getId().byteValue();
	}
	
	public StartUp getStartUpO() {
		return startUp;
	}

	public void setStartUpO(StartUp startUp) {
		this.startUp = startUp;
		
		if (this.startUp == null) {
			// A null StartUp is rejected the same way, with null reported as the value.
			throw new BaseIllegalArgumentException("deploy_5096", new String[] {null, StartUp.getNameAndStartUp().keySet().toString()});
		} 
	}
	
	public void setFailOverValue(String value) throws BaseIllegalArgumentException {
		this.failOver = FailOver.getFailOverByKey(value);

		if (this.failOver == null) {
			throw new BaseIllegalArgumentException("deploy_5083", new String[] {value, FailOver.getKeyAndFailOver().keySet().toString()});
		}
	}
	
	public void setFailOverIntValue(int value) throws BaseIllegalArgumentException {
		this.failOver = FailOver.getFailOverById(value);
		
		if (this.failOver == null) {
			// The "int " prefix marks in the message that a numeric id, not a key, was rejected.
			throw new BaseIllegalArgumentException("deploy_5083", new String[] {"int " + value, FailOver.getKeyAndFailOver().keySet().toString()});
		}
	} 
	
	public String getFailOverValue() {
		return this.failOver.getName();
	}
	
	public int getFailOverIntValue() {
		return this.failOver.getId().intValue();
	}

	public FailOver getFailOver() {
		return this.failOver;
	}
	
	public void setFailOver(FailOver failOver) {
		this.failOver = failOver;
		
		if (this.failOver == null) {
			throw new BaseIllegalArgumentException("deploy_5083", new String[] {null, FailOver.getKeyAndFailOver().keySet().toString()});
		}
	}

	public boolean isFailOverEnable() {
		// True only for FailOver values that are instances of FailOverEnable.
		return this.failOver instanceof FailOverEnable;
	}

	public int setJavaVersion(String sVersion, boolean isCustom) {
		isCustomJavaVersion = isCustom; 
		// Result codes: 0 is an exact match or a non-custom version, 1 a prefix match, 2 a custom
		// request with a null version, and 3 a custom version that is not supported.
		int niResult = 3;

		if (isCustomJavaVersion) {
			// will check if belongs to the SUPPORTED_JAVA_VERSIONS
			if (sVersion != null) {
				for(int i=0; i<IOpConstants.SUPPORTED_JAVA_VERSIONS.length; i++) {
					if (sVersion.equals(IOpConstants.SUPPORTED_JAVA_VERSIONS[i])) {
						sJavaVersion = sVersion;
						// exactly the same version as one of the supported versions
						niResult = 0;
						break;
					}
					// Each entry is tested for equality and then as a prefix before the next entry
					// is tried, so an earlier entry that is a prefix wins over a later exact
					// match. For example, with an entry "X", the input "X.1" stores "X" and
					// returns 1.
					if (sVersion.startsWith(IOpConstants.SUPPORTED_JAVA_VERSIONS[i])) {
						// in case that is not the same but starts with one of the supported versions then accept it...
						sJavaVersion = IOpConstants.SUPPORTED_JAVA_VERSIONS[i]; 
						niResult = 1;
						break;
					}
				}
			} else {
				// the user set custom version but did not set the version value
				sJavaVersion = IOpConstants.DEFAULT_JAVA_VERSION;
				niResult = 2;
				// Both fallback branches clear the custom flag, so isCustomJavaVersion ends up
				// true only when a supported version was stored.
				isCustomJavaVersion = false;
			}
			
			if (niResult == 3) {
				// the custom version is not inside the supported list so use default
				sJavaVersion = IOpConstants.DEFAULT_JAVA_VERSION;
				isCustomJavaVersion = false;
			}
		} else {
			// no validation on a non-custom version
			sJavaVersion = (sVersion != null) ? sVersion : IOpConstants.DEFAULT_JAVA_VERSION;
			niResult = 0;
		}
		
		return niResult;
	}
	
	public String getJavaVersion() {
		return sJavaVersion;
	}

	public boolean isCustomJavaVersion() {
		return isCustomJavaVersion;
	}

	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		in.defaultReadObject(); 
		// Runs after defaultReadObject has restored sJavaVersion, passing it through
		// StringUtils.intern.
		sJavaVersion = StringUtils.intern(sJavaVersion);
	}
}
