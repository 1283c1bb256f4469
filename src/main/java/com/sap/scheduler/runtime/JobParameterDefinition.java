package com.sap.scheduler.runtime;

/**
 * A parameter that a job definition declares: its name, its type, its direction (IN, OUT or
 * INOUT) and the default value a job gets when it is given none.
 */
public class JobParameterDefinition {

	private final String mName;
	private final String mType;
	private final String mDirection;
	private final String mDefaultData;

	public JobParameterDefinition(String name, String type, String direction, String defaultData) {
		mName = name;
		mType = type;
		mDirection = direction;
		mDefaultData = defaultData;
	}

	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public String getDefaultData() {
		return mDefaultData;
	}

	public boolean isIn() {
		return "IN".equalsIgnoreCase(mDirection);
	}

	public boolean isInOut() {
		return "INOUT".equalsIgnoreCase(mDirection);
	}
}
