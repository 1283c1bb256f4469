package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;

/**
 * Parameters describe arguments for operations and method arguments
 * for events.
 */
public interface Parameter extends org.omg.cwm.objectmodel.core.ModelElement {


    /**
     * Returns the value of attribute defaultValue.
     * @return              The value of attribute defaultValue.
     * @throws JmiException if the operation fails.
     */
    org.omg.cwm.objectmodel.core.Expression getDefaultValue() throws javax.jmi.reflect.JmiException;

    /**
     * Sets the value of attribute defaultValue.
     * @param newValue      The new value of attribute defaultValue.
     * @throws JmiException if the operation fails.
     */
    void setDefaultValue(org.omg.cwm.objectmodel.core.Expression newValue) throws javax.jmi.reflect.JmiException;

    /**
     * Returns the value of attribute kind.
     * @return              The value of attribute kind.
     * @throws JmiException if the operation fails.
     */
    org.omg.cwm.objectmodel.behavioral.ParameterDirectionKind getKind() throws javax.jmi.reflect.JmiException;

    /**
     * Sets the value of attribute kind.
     * @param newValue      The new value of attribute kind.
     * @throws JmiException if the operation fails.
     */
    void setKind(org.omg.cwm.objectmodel.behavioral.ParameterDirectionKind newValue) throws javax.jmi.reflect.JmiException;

    /**
     * Returns BehavioralFeatures that have the Parameter as a formal
     * parameter.
     * @return              The BehavioralFeatures that have the Parameter as a formal parameter.
     * @throws JmiException if the operation fails.
     */
    org.omg.cwm.objectmodel.behavioral.BehavioralFeature getBehavioralFeature() throws javax.jmi.reflect.JmiException;

    /**
     * Sets the link of type behavioralFeature.
     * Note: With this operation, you can replace the link and not just add a link.
     * @param newLink       The new BehavioralFeatures that have the Parameter as a formal parameter.
     * @throws JmiException if the operation fails.
     */
    void setBehavioralFeature(org.omg.cwm.objectmodel.behavioral.BehavioralFeature newLink) throws javax.jmi.reflect.JmiException;

    /**
     * Returns Event that have the Parameter as a formal parameter.
     * @return              The Event that have the Parameter as a formal parameter.
     * @throws JmiException if the operation fails.
     */
    org.omg.cwm.objectmodel.behavioral.Event getEvent() throws javax.jmi.reflect.JmiException;

    /**
     * Sets the link of type event.
     * Note: With this operation, you can replace the link and not just add a link.
     * @param newLink       The new Event that have the Parameter as a formal parameter.
     * @throws JmiException if the operation fails.
     */
    void setEvent(org.omg.cwm.objectmodel.behavioral.Event newLink) throws javax.jmi.reflect.JmiException;

    /**
     * Returns The Classifier of a Parameter provides the probable
     * class of its corresponding argument.
     * @return              The Classifier of a Parameter provides the probable class of its corresponding argument.
     * @throws JmiException if the operation fails.
     */
    org.omg.cwm.objectmodel.core.Classifier getType() throws javax.jmi.reflect.JmiException;

    /**
     * Sets the link of type type.
     * Note: With this operation, you can replace the link and not just add a link.
     * @param newLink       The new Classifier of a Parameter provides the probable class of its corresponding argument.
     * @throws JmiException if the operation fails.
     */
    void setType(org.omg.cwm.objectmodel.core.Classifier newLink) throws javax.jmi.reflect.JmiException;
}
