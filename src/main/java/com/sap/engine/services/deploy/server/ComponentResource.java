package com.sap.engine.services.deploy.server;

/**
 * This is resource descriptor containing logical component information
 */
public final class ComponentResource extends Resource {
    // component type: i.e. ejb, servlet, lib, webservice, etc
    protected final String componentType;

    protected String loaderName;
    protected String appName;

    /**
     * Creates new resource descriptor
     */
    public ComponentResource(String name, String componentType, String
            loaderName) {
        this(name, componentType, loaderName, null, (byte) -2);
    }

    public ComponentResource(String name, String componentType, byte
            reference) {
        this(name, componentType, null, null, reference);
    }

    public ComponentResource(String name, String componentType, String
            loaderName, String appName, byte reference) {
        super(name, reference, (byte) 5);
        this.componentType = componentType;
        this.loaderName = loaderName;
        this.appName = appName;
    }

    /**
     * Returns component's type name
     *
     * @return logical type name
     */
    public String getComponentType() {
        return componentType;
    }

    /**
     * Returns component's loader name to use to load resources for this component
     *
     * @return loader name to use
     */
    public String getLoaderName() {
        return loaderName;
    }

    /**
     * Sets component's loader.
     *
     * @param loaderName loader name to set
     */
    public void setLoaderName(String loaderName) {
        this.loaderName = loaderName;
    }

    public ComponentResource clone(byte reference) {
        return new ComponentResource(getName(), getComponentType(), getLoaderName(), getAppName(), reference);
    }

    public boolean equals(Object obj) {
        if (!equalsWithoutReference(obj)) return false;
        ComponentResource res = (ComponentResource) (obj);
        if (this.getReference() != res.getReference()) return false;
        return true;
    }

    public int hashCode() {
        return 17 * super.hashCode() + (getComponentType() != null ? getComponentType().hashCode() : 0);
    }


    public boolean equalsWithoutReference(Object obj) {
        if (!super.equalsWithoutReference(obj)) return false;
        if (!(obj instanceof ComponentResource)) return false;
        ComponentResource other = (ComponentResource) obj;
        return this.getComponentType().equals(other.getComponentType());
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

}
