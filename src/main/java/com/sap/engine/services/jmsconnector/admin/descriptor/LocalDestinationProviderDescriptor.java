package com.sap.engine.services.jmsconnector.admin.descriptor;

public class LocalDestinationProviderDescriptor extends ProviderDescriptor {
    static final long serialVersionUID = 8170724012171167401L;

    public LocalDestinationProviderDescriptor() {

    }

    /**
     *  Getting virtual provider name.
     *  
     * @return virtual provider name.
     */
    public String getVirtualProvider() {
        return virtualProvider;
    }

    /**
     * Sets virtual provider name.
     * 
     * @param virtualProvider name.
     */
    public void setVirtualProvider(String virtualProvider) {
        this.virtualProvider = virtualProvider;
    }

    /**
     * Return the name of destination.
     * @return the name of destination
     */
    public String getName() {
        return name;
    }

    /**
     * Set name of destination.
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns config properties.
     * @return config properties.
     */
    public ConfigProperties getConfigProperties() {
        return configProperties;
    }

    /**
     * Sets config properties.
     * @param configProperties properties.
     */
    public void setConfigProperties(ConfigProperties configProperties) {
        this.configProperties = configProperties;
    }

    private String virtualProvider;
    private String name;
    private ConfigProperties configProperties = new ConfigProperties();

    /**
     * Every instance equals every other instance of this type or a subclass, whatever its virtual
     * provider, name or properties hold.
     */
    public boolean equals(Object o) {
        return (o instanceof LocalDestinationProviderDescriptor);
    }

    /**
     * Constant hash so all instances land in one bucket, matching the equals rule that treats them
     * all as equal.
     */
    public int hashCode() {
        return LocalDestinationProviderDescriptor.class.hashCode();
    }
}
