package com.sap.engine.services.deploy.container;

import java.io.Serializable;

/**
 * Data objects representing dependency reference from an application or an individual component.
 *
 */
public interface ReferenceObjectIntf extends Serializable {
    /**
     * Interface constants are implicitly public static final, so implementations share this
     * serialVersionUID unless they declare their own.
     */
    long serialVersionUID = -3968135700212093034L;
    /**
     * The reference is not a required one. In this case the application is started with the
     * reference target even if this one is not available.
     */
    public final static String REF_TYPE_WEAK = "weak";
    /**
     * The reference is a required one. In this case the application is not started unless there is
     * such reference target installed.
     */
    public final static String REF_TYPE_HARD = "hard";
    /**
     * Library installation model will be used for installation of the reference target.
     */
    public static final String REF_TARGET_TYPE_LIBRARY = "library";
    /**
     * Application installation model will be used for installation of the reference target.
     */
    public static final String REF_TARGET_TYPE_APPLICATION = "application";
    /**
     * Service installation model will be used for installation of the reference target.
     */
    public static final String REF_TARGET_TYPE_SERVICE = "service";
    /**
     * Interface installation model will be used for installation of the reference target.
     */
    public static final String REF_TARGET_TYPE_INTERFACE = "interface";

    /**
     * Returns the name of the provider of this reference target
     * @return the name of the provider.
     */
    public String getReferenceProviderName();
    /**
     * Sets the name of the provider of this reference target
     * @param referenceProviderName the name that will be set.
     */
    public void setReferenceProviderName(String referenceProviderName);
    /**
     *  Returns the target (file or directory) of the reference.
     * @return the target of the reference. For example a JAR or EAR file, or
     * a whole parent archive.
     */
    public String getReferenceTarget();
    /**
     * Sets the target for this reference
     * @param reference the target of the reference. For example a JAR or EAR file, or
     * a whole parent archive.
     */
    public void setReferenceTarget(String reference);
    /**
     * Get the reference object type, such as weak, hard
     * @return the reference object type.
     */
    public String getReferenceType();
    /**
     * Sets the type of this reference, such as hard or weak.
     * @param referenceType the type of reference, such as 'weak', 'hard'.
     */
    public void setReferenceType(String referenceType) throws IllegalArgumentException;
    /**
     * Returns the installation model type of the reference target.
     * @return the type of reference target installation model, such as 'application', 'library',
     * 'service' or 'interface'.
     */
    public String getReferenceTargetType();
    /**
     * Sets the type of the reference target installation model
     * @param referenceTargetType the type of the reference target installation model, such as 'application',
     * 'library', 'service' or 'interface'.
     */
    public void setReferenceTargetType(String referenceTargetType) throws IllegalArgumentException;
}
