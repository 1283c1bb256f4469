package org.omg.cwm.objectmodel.behavioral;

/**
 * Package proxy of the Behavioral package of the object model: its class proxies, its
 * associations, the ParameterDirectionKind factory and the Core package it depends on.
 */
public interface BehavioralPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public ArgumentClass getArgument()
        throws javax.jmi.reflect.JmiException;

    public BehavioralFeatureClass getBehavioralFeature()
        throws javax.jmi.reflect.JmiException;

    public CallActionClass getCallAction()
        throws javax.jmi.reflect.JmiException;

    public EventClass getEvent()
        throws javax.jmi.reflect.JmiException;

    public MOFInterfaceClass getMOFInterface()
        throws javax.jmi.reflect.JmiException;

    public MethodClass getMethod()
        throws javax.jmi.reflect.JmiException;

    public OperationClass getOperation()
        throws javax.jmi.reflect.JmiException;

    public ParameterClass getParameter()
        throws javax.jmi.reflect.JmiException;

    public BehavioralFeatureParameter getBehavioralFeatureParameter()
        throws javax.jmi.reflect.JmiException;

    public CallArguments getCallArguments()
        throws javax.jmi.reflect.JmiException;

    public EventParameter getEventParameter()
        throws javax.jmi.reflect.JmiException;

    public CalledOperation getCalledOperation()
        throws javax.jmi.reflect.JmiException;

    public OperationMethod getOperationMethod()
        throws javax.jmi.reflect.JmiException;

    public ParameterType getParameterType()
        throws javax.jmi.reflect.JmiException;

    public ParameterDirectionKind createParameterDirectionKind(String value)
        throws javax.jmi.reflect.JmiException;

}
