/*
 * Fixed string keys gathered in one interface so code can refer to them by constant instead of by
 * literal. Each value spells its own constant name, apart from CLASS and NULL, whose values differ
 * in case.
 */
package com.sap.engine.rmic.iiop;

public interface DTDContastants {
	public final static String IDLName = "IDLName";
	public final static String IDLRepostoryID = "IDLRepostoryID";
	public final static String RMIRepositoryID = "RMIRepositoryID";
	public final static String Name = "Name";
	public final static String Type = "Type";
	public final static String Exception = "Exception";
	public final static String IsInterface = "IsInterface";
    public final static String IsRemoteException = "IsRemoteException";
    public final static String IsReturnType = "IsReturnType";
    public final static String ReturnType = "ReturnType";
    public final static String SuperInterface = "SuperInterface";
	public final static String SuperClass = "SuperClass";
	public final static String IsRemote = "IsRemote";
	public final static String IsRemoteReturnType = "IsRemoteReturnType";
	/**
	 * The upper-case constant name maps to the mixed-case value "Class", unlike the other keys,
	 * whose values match their names exactly.
	 */
	public final static String CLASS = "Class";
	public final static String Method = "Method";
	public final static String Attribute = "Attribute";
	public final static String Parameter = "Parameter";
	public final static String Field = "Field";
	public final static String ClassType = "ClassType";
	public final static String Package = "Package";
	public final static String AccessFlag = "AccessFlag";
	public final static String StubPackage = "StubPackage";
    public final static String ForStubName = "ForStubName";
    public final static String ToWriteAsObject = "ToWriteAsObject";
    public final static String ResourceId = "ResourceId";
    
    /**
     * Holds the four-letter text "null", not a null reference, so it can be compared or written
     * like any other string.
     */
    public final static String NULL = "null";
}
