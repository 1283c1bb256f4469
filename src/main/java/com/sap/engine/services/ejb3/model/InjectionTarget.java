package com.sap.engine.services.ejb3.model;

/**
 * Interface defines methods used to obtain injection target in Annotations declared
 * dependencies.
 *
 * 
 */
public interface InjectionTarget extends ModelElement, LowLevelModelElement
{
    /**
     * The JNDI environment reference whose value is injected into this target.
     */
    public JNDIEnvRef getJNDIEnvRef();

    /**
     * @return The fully qualified name of the class containing the injection target.
     */
    public String getInjectionTargetClass();

    /**
     * @return name of the field or property that is the injection target
     */
    public String getInjectionTargetName();


    /**
     * Returns true when the injection target is setter method in
     * the bean or one of its superclasses.
     *
     * @return	injection target type javaMethod
     */
    public boolean isSetterMethod();

    /**
     * Returns the argument type of the setter method.
     *
     * @return	        the type of the setter method argument.
     * @throws IllegalStateException thrown when the injection target is not a setter method.
     */
    public String getSetterArgTypeName() throws IllegalStateException;

}
