package com.sap.engine.services.jmsconnector.admin.descriptor;

import com.sap.engine.services.jmsconnector.JMSConnectorConstants;

import java.io.Serializable;

/**
 * Stores information about a SAF Agent configured in XML file.
 */
public class SafAgentDescriptor implements Serializable, IResourceDescriptor {
    private static final long serialVersionUID = 1L;

    /**
     * Properties are created here so getConfigProperties never returns null until a setter stores
     * null.
     */
    public SafAgentDescriptor() {
        safAgentGlobalProperties = new ConfigProperties();
    }

    /**
     * Sets the name of the SAF Agent.
     * 
     * @param name as <code>String</code>
     */
    public void setName(String name) {
        this.safAgentName = name;
    }

    /**
     * Gets the name of the SAF Agent.
     * 
     * @return the name of the SAF Agent as <code>String</code>
     */
    public String getName() {
        return safAgentName;
    }

    /**
     * Sets the configureation properties of the SAF Agent.
     * 
     * @param configProperties as <code>ConfigProperties</code>
     */
    public void setConfigProperties(ConfigProperties configProperties) {
        this.safAgentGlobalProperties = configProperties;
    }

    /**
     * Gets the configuration properties of the SAF Agent.
     * 
     * @return configuration properties of the SAF Agent as <code>ConfigProperties</code>
     */
    public ConfigProperties getConfigProperties() {
        return safAgentGlobalProperties;
    }

    /**
     * Gets the message selector of this SAF Agent.
     * 
     * @return message selector as <code>String</code>
     */
    public String getMessageSelector() {
        return messageSelector;
    }

    /**
     * Sets the message selector.
     * 
     * @param messageSelector as <code>String</code>
     */
    public void setMessageSelector(String messageSelector) {
        this.messageSelector = messageSelector;
    }
    
    /**
     * Shared base for the local and remote parts of a SAF Agent; holds factory name, destination
     * name and properties.
     */
    private static abstract class SafAgentInfoDescriptor implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * configProperties has no setter, so this instance is the only one unless a subclass
         * replaces it; callers add to it in place.
         */
        public SafAgentInfoDescriptor() {
            configProperties = new ConfigProperties();
        }

        /**
         * Gets the factory name of the SAF agent cluster (destination) configuration property.
         * 
         * @return factory name of the SAF agent cluster (destination configuration property).
         */
        public String getFactoryName() {
            return factoryName;
        }

        /**
         * Set the factory name of the SAF agent cluster (destination) configuration property.
         * 
         * @param factoryName factory name of the SAF agent cluster (destination configuration property).
         */
        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        /**
         * Gets the destination name of the SAF agent cluster (destination) configuration property.
         * 
         * @return the destination name.
         */
        public String getDestinationName() {
            return destinationName;
        }

        /**
         * Sets the destination name of the SAF agent cluster (destination) configuration property.
         * 
         * @param destinationName the destination name.
         */
        public void setDestinationName(String destinationName) {
            this.destinationName = destinationName;
        }

        /**
         * Gets the configuration properties of the SAF agent cluster (destination).
         * 
         * @return configuration properties of the SAF agent cluster (destination).
         */
        public ConfigProperties getConfigProperties() {
            return configProperties;
        }

        private String factoryName;
        private String destinationName;
        private ConfigProperties configProperties;

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                            + ((configProperties == null) ? 0 : configProperties.hashCode());
            result = prime * result
                            + ((destinationName == null) ? 0 : destinationName.hashCode());
            result = prime * result
                            + ((factoryName == null) ? 0 : factoryName.hashCode());
            return result;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            // Exact class check keeps local and remote parts from ever being equal even with
            // identical fields.
            if (getClass() != obj.getClass()) return false;
            SafAgentInfoDescriptor other = (SafAgentInfoDescriptor) obj;
            if (configProperties == null) {
                if (other.configProperties != null) return false;
            } else if (!configProperties.equals(other.configProperties)) return false;
            if (destinationName == null) {
                if (other.destinationName != null) return false;
            } else if (!destinationName.equals(other.destinationName)) return false;
            if (factoryName == null) {
                if (other.factoryName != null) return false;
            } else if (!factoryName.equals(other.factoryName)) return false;
            return true;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append( "\t\tfactory name: " ).append( factoryName ).append(JMSConnectorConstants.NEW_LINE);
            sb.append( "\t\tdestination name: " ).append( destinationName );
            return sb.toString();
        }
    }

    /**
     * Holds info about the local part of SAF Agent cluster (destination).
     */
    public static class SafAgentLocalInfoDescriptor extends SafAgentInfoDescriptor {
        private static final long serialVersionUID = 1L;

        public SafAgentLocalInfoDescriptor() {
            super();
        }
    }

    /**
     * Holds info about the remote part of SAF Agent cluster (destination).
     */
    public static class SafAgentRemoteInfoDescriptor extends SafAgentInfoDescriptor {
        private static final long serialVersionUID = 1L;
        
        private SafAgentRemoteDestinationInfoDescriptor safAgentRemoteDestinationInfoDescriptor;
        private SafAgentRemoteFactoryInfoDescriptor safAgentRemoteFactoryInfoDescriptor;

        /**
         * Constructor.
         */
        public SafAgentRemoteInfoDescriptor() {
            super();
            safAgentRemoteDestinationInfoDescriptor = new SafAgentRemoteDestinationInfoDescriptor();             
            safAgentRemoteFactoryInfoDescriptor = new SafAgentRemoteFactoryInfoDescriptor();
        }

        /**
         * Gets additional specific information about the remote destination.
         * 
         * @return information about the remote destination.
         */
        public SafAgentRemoteDestinationInfoDescriptor getSafAgentRemoteDestinationInfoDescriptor() {
            return safAgentRemoteDestinationInfoDescriptor;
        }

        /**
         * Sets additional specific remote destination information. 
         * 
         * @param safAgentRemoteDestinationInfoDescriptor Information pertaining to a remotedestination.
         */
        public void setSafAgentRemoteDestinationInfoDescriptor(
                        SafAgentRemoteDestinationInfoDescriptor safAgentRemoteDestinationInfoDescriptor) {
            this.safAgentRemoteDestinationInfoDescriptor = safAgentRemoteDestinationInfoDescriptor;
        }

        /**
         * Gets additional specific information about the remote connection factory.
         * 
         * @return Information about the remote connection factory.
         */
        public SafAgentRemoteFactoryInfoDescriptor getSafAgentRemoteFactoryInfoDescriptor() {
            return safAgentRemoteFactoryInfoDescriptor;
        }

        /**
         * Sets additional specific information about the remote connection factory.
         * 
         * @param safAgentRemoteFactoryInfoDescriptor Information pertaining to a remote connection factory.
         */
        public void setSafAgentRemoteDestinationInfoDescriptor(
                        SafAgentRemoteFactoryInfoDescriptor safAgentRemoteFactoryInfoDescriptor) {
            this.safAgentRemoteFactoryInfoDescriptor = safAgentRemoteFactoryInfoDescriptor;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append( super.toString() ).append( JMSConnectorConstants.NEW_LINE);
            sb.append( "\t\t\tremote destination info:" ).append( JMSConnectorConstants.NEW_LINE );
            sb.append( safAgentRemoteDestinationInfoDescriptor ).append( JMSConnectorConstants.NEW_LINE );
            sb.append( "\t\t\tremote connection factory info:" ).append( JMSConnectorConstants.NEW_LINE );
            sb.append( safAgentRemoteFactoryInfoDescriptor ).append( JMSConnectorConstants.NEW_LINE );
            return sb.toString();
        }

        /* (non-Javadoc)
         * @see com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor.SafAgentInfoDescriptor#hashCode()
         */
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime
                            * result
                            + ((safAgentRemoteDestinationInfoDescriptor == null) ? 0 : safAgentRemoteDestinationInfoDescriptor.hashCode());
            result = prime
                            * result
                            + ((safAgentRemoteFactoryInfoDescriptor == null) ? 0 : safAgentRemoteFactoryInfoDescriptor.hashCode());
            return result;
        }

        /* (non-Javadoc)
         * @see com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor.SafAgentInfoDescriptor#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // The parent already rejects null and different classes, so the cast below cannot
            // fail.
            if (!super.equals(obj)) return false;
            if (getClass() != obj.getClass()) return false;
            SafAgentRemoteInfoDescriptor other = (SafAgentRemoteInfoDescriptor) obj;
            if (safAgentRemoteDestinationInfoDescriptor == null) {
                if (other.safAgentRemoteDestinationInfoDescriptor != null) return false;
            } else if (!safAgentRemoteDestinationInfoDescriptor.equals(other.safAgentRemoteDestinationInfoDescriptor)) return false;
            if (safAgentRemoteFactoryInfoDescriptor == null) {
                if (other.safAgentRemoteFactoryInfoDescriptor != null) return false;
            } else if (!safAgentRemoteFactoryInfoDescriptor.equals(other.safAgentRemoteFactoryInfoDescriptor)) return false;
            return true;
        }
    }
    
    /**
     * Shared flag holder for remote destination and factory info.
     */
    private static abstract class SafAgentRemoteResourceInfoDescriptor implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Gets whether the remote resource is bound in a local naming context (configuration backward compatibility).
         * 
         * @return <code>true</code> if the remote destination is bound in local naming context, <code>false</code> otherwise.
         */
        public boolean isBindInLocalNaming() {
            return isBindInLocalNaming;
        }

        /**
         * Sets whether the remote resource is bound in a hybrid local/remote naming context (configuration backward compatibility).
         * 
         * @param isBindInLocalNaming <code>true</code> if the remote destination is bound in local naming context, <code>false</code> otherwise.
         */
        public void setBindInLocalNaming(boolean isBindInLocalNaming) {
            this.isBindInLocalNaming = isBindInLocalNaming;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
            result = prime * result + (isBindInLocalNaming ? 1231 : 1237);
            return result;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            // Exact class check keeps destination info and factory info unequal even with the same
            // flag.
            if (getClass() != obj.getClass()) return false;
            SafAgentRemoteResourceInfoDescriptor other = (SafAgentRemoteResourceInfoDescriptor) obj;
            if (isBindInLocalNaming != other.isBindInLocalNaming) return false;
            return true;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append( "\t\t\t\tbindInLocalNaming: " ).append( isBindInLocalNaming );
            return sb.toString();
        }

        private boolean isBindInLocalNaming;
    }
    
    /**
     * Specific information about the remote SAF destination (that is bound in a local naming context). 
     */
    public static class SafAgentRemoteDestinationInfoDescriptor extends SafAgentRemoteResourceInfoDescriptor {
        private static final long serialVersionUID = 1L;

        public SafAgentRemoteDestinationInfoDescriptor() {
            super();
        }
    }
    
    /**
     * Specific information about the remote SAF connection factory (that is bound in a local naming context). 
     */
    public static class SafAgentRemoteFactoryInfoDescriptor extends SafAgentRemoteResourceInfoDescriptor {
        private static final long serialVersionUID = 1L;

        public SafAgentRemoteFactoryInfoDescriptor() {
            super();
        }
    }

    /**
     * Gets information about local part of SAF Agent destination / connection factory cluster configuration.
     * 
     * @return SAF Agent info.
     */
    public SafAgentLocalInfoDescriptor getSafAgentLocalInfoDescriptor() {
        return safAgentLocalInfoDescriptor;
    }

    /**
     * Sets information about local part of SAF Agent destination / connection factory cluster configuration.
     * 
     * @param safAgentLocalInfoDescriptor SAF Agent info.
     */
    public void setSafAgentLocalInfoDescriptor(SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor) {
        this.safAgentLocalInfoDescriptor = safAgentLocalInfoDescriptor;
    }

    /**
     * Gets information about remote part of SAF Agent destination / connection factory cluster configuration.
     * 
     * @return the remote SAF Agent info.
     */
    public SafAgentRemoteInfoDescriptor getSafAgentRemoteInfoDescriptor() {
        return safAgentRemoteInfoDescriptor;
    }

    /**
     * Sets information about remote part of SAF Agent cluster configuration.
     *  
     * @param safAgentRemoteInfoDescriptor the remote SAF Agent info.
     */
    public void setSafAgentRemoteInfoDescriptor(SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor) {
        this.safAgentRemoteInfoDescriptor = safAgentRemoteInfoDescriptor;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append( "SAF Agent:" ).append( JMSConnectorConstants.NEW_LINE);
        sb.append( "\tname: " ).append( safAgentName ).append( JMSConnectorConstants.NEW_LINE );
        sb.append( "\tdescription: " ).append( description ).append( JMSConnectorConstants.NEW_LINE );
        sb.append( "\tlocal info:" ).append( JMSConnectorConstants.NEW_LINE ).append( safAgentLocalInfoDescriptor.toString() );
        sb.append( JMSConnectorConstants.NEW_LINE );
        sb.append( "\tremote info:" ).append( JMSConnectorConstants.NEW_LINE ).append( safAgentRemoteInfoDescriptor.toString() );
        sb.append( JMSConnectorConstants.NEW_LINE );
        sb.append( "\tproperties:" ).append( JMSConnectorConstants.NEW_LINE ).append( safAgentGlobalProperties.getConfigPropertiesAsMap() );
        // The selector line appears only when a selector is set.
        if ( null != messageSelector ) {
            sb.append( JMSConnectorConstants.NEW_LINE );
            sb.append( "\tmessage selector: " ).append( messageSelector );
        }
        
        return sb.toString();        
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime
                        * result
                        + ((safAgentGlobalProperties == null) ? 0 : safAgentGlobalProperties.hashCode());
        result = prime
                        * result
                        + ((safAgentLocalInfoDescriptor == null) ? 0 : safAgentLocalInfoDescriptor
                                        .hashCode());
        result = prime * result + ((safAgentName == null) ? 0 : safAgentName.hashCode());
        result = prime
                        * result
                        + ((safAgentRemoteInfoDescriptor == null) ? 0
                                        : safAgentRemoteInfoDescriptor.hashCode());
        result = prime * result + ((messageSelector == null) ? 0 : messageSelector.hashCode());
        result = prime * result + ( (null == description) ? 0 : description.hashCode());
        return result;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        SafAgentDescriptor other = (SafAgentDescriptor) obj;
        if (safAgentGlobalProperties == null) {
            if (other.safAgentGlobalProperties != null) return false;
        } else if (!safAgentGlobalProperties.equals(other.safAgentGlobalProperties)) return false;
        if (safAgentLocalInfoDescriptor == null) {
            if (other.safAgentLocalInfoDescriptor != null) return false;
        } else if (!safAgentLocalInfoDescriptor.equals(other.safAgentLocalInfoDescriptor)) return false;
        if (safAgentName == null) {
            if (other.safAgentName != null) return false;
        } else if (!safAgentName.equals(other.safAgentName)) return false;
        if (safAgentRemoteInfoDescriptor == null) {
            if (other.safAgentRemoteInfoDescriptor != null) return false;
        } else if (!safAgentRemoteInfoDescriptor.equals(other.safAgentRemoteInfoDescriptor)) return false;
        if (messageSelector == null) {
            if (other.messageSelector != null) return false;
        } else if (!messageSelector.equals(other.messageSelector)) return false;
        if (description == null) {
            if (other.description != null) return false;
        } else if (!description.equals(other.description)) return false;
        return true;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.jmsconnector.admin.descriptor.IResourceDescriptor#getResourceName()
     */
    public String getResourceName() {
        return safAgentName;
    }

    /**
     * Gets the description of the SAF Agent.
     * 
     * @return description as <code>String</code>
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets a description for the SAF Agent.
     * 
     * @param description as <code>String</code>
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    private String safAgentName; // SAF agent name.

    /**
     * Properties defined using &lt;properties&gt; element in backward compatibility mode.
     */
    private ConfigProperties safAgentGlobalProperties;

    /**
     * SAF Agent local info.
     */
    private SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = new SafAgentLocalInfoDescriptor();

    /**
     * SAF Agent remote info.
     */
    private SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = new SafAgentRemoteInfoDescriptor();

    /*
     * Contains the optional message selector.
     */
    private String messageSelector;

    /**
     * Contains an optional description of the SAF Agent.
     */
    private String description;

    
}
