package com.sap.engine.services.jmsconnector.admin.descriptor;

public class ObjectFactoryProviderDescriptor extends ProviderDescriptor {
    static final long serialVersionUID = 4843289406320115002L;

    public ObjectFactoryProviderDescriptor() {
    }

    /**
     * Returns name of object factory.
     *
     * @return name of the object factory
     */
    public String getObjectFactoryClassName() {
        return objectFactoryClassName;
    }

    /**
     * Sets object factory name.
     *
     * @param objectFactoryClassName object factory name.
     */
    public void setObjectFactoryClassName(String objectFactoryClassName) {
        this.objectFactoryClassName = objectFactoryClassName;
    }

    /**
     * Returns class name of the destination.
     *
     * @return class name
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets class name of destination.
     *
     * @param className name.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns properties for configuration.
     *
     * @return properties.
     */
    public ConfigProperties getConfigProperties() {
        return configProperties;
    }

    /**
     * Return user name.
     *
     * @return the user name.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets user name.
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns password.
     *
     * @return password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets password.
     *
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Return the name of App defined destination.
     *
     * @return the name of App defined destination
     */
    public String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets the name of application that provides destination.
     *
     * @param libraryName name.
     */
    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    private String objectFactoryClassName;
    private String className;
    private ConfigProperties configProperties = new ConfigProperties();
    private String userName;
    private String password;
    private String libraryName;

    /**
     * Compares all fields except the class loader-independent identity; objectFactoryClassName,
     * className and configProperties must be non-null on this instance or a NullPointerException
     * is thrown.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObjectFactoryProviderDescriptor)) {
            return false;
        }

        final ObjectFactoryProviderDescriptor objectFactoryProviderDescriptor = (ObjectFactoryProviderDescriptor) o;

        // No null guard here: a descriptor whose objectFactoryClassName was never set cannot be
        // compared.
        if (!objectFactoryClassName.equals(objectFactoryProviderDescriptor.objectFactoryClassName)) {
            return false;
        }
        if (!className.equals(objectFactoryProviderDescriptor.className)) {
            return false;
        }
        if (!configProperties.equals(objectFactoryProviderDescriptor.configProperties)) {
            return false;
        }
        // Optional fields compare null-safely: two nulls are equal, null and a value are not.
        if (userName != null ? !userName.equals(objectFactoryProviderDescriptor.userName) : objectFactoryProviderDescriptor.userName != null) {
            return false;
        }
        if (password != null ? !password.equals(objectFactoryProviderDescriptor.password) : objectFactoryProviderDescriptor.password != null) {
            return false;
        }
        if (libraryName != null ? !libraryName.equals(objectFactoryProviderDescriptor.libraryName) : objectFactoryProviderDescriptor.libraryName != null) {
            return false;
        }

        return true;
    }

    /**
     * Uses the same fields as equals, multiplied by 29 per step; null optional fields contribute
     * 0, while the three required fields throw when null.
     */
    public int hashCode() {
        int result;
        result = objectFactoryClassName.hashCode();
        result = 29 * result + className.hashCode();
        result = 29 * result + configProperties.hashCode();
        result = 29 * result + (userName != null ? userName.hashCode() : 0);
        result = 29 * result + (password != null ? password.hashCode() : 0);
        result = 29 * result + (libraryName != null ? libraryName.hashCode() : 0);
        return result;
    }
}
