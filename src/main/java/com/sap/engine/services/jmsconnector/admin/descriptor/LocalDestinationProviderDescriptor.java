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
     * Instances of this type or a subclass are equal when their virtual provider and name match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof LocalDestinationProviderDescriptor)) {
            return false;
        }
        LocalDestinationProviderDescriptor other = (LocalDestinationProviderDescriptor) o;
        return same(virtualProvider, other.virtualProvider) && same(name, other.name);
    }

    /**
     * Hash built from the virtual provider and name, matching the equals rule.
     */
    public int hashCode() {
        int h = (virtualProvider == null) ? 0 : virtualProvider.hashCode();
        return 31 * h + ((name == null) ? 0 : name.hashCode());
    }

    private static boolean same(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
