package com.sap.engine.lib.descriptors.jmsconnector;

/**
 * Data holder for a JMS destination entry: its name, destination type, the provider that keeps it
 * (one of the choice group), properties and description. Equality and hash are value based, while
 * get__ID stays per instance.
 */
public class DestinationType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {

    private String name;
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    private DestinationsRestrictionType type;
    public void setType(DestinationsRestrictionType type) { this.type = type; }
    public DestinationsRestrictionType getType() { return type; }

    /**
     * Holds at most one of three destination alternatives at a time, and validField records which one.
     * Setting one alternative drops whichever other was held, so a Choice1 never carries two
     * non-null alternatives.
     */
    public static class Choice1 implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
        
        // Values of validField; 0 means no alternative is set
        private static final int __sapLocalDestinationType = 1;
        private static final int __externalDestinationType = 2;
        private static final int __sjoDestinationType = 3;
        /**
         * Starts at 0, so a fresh Choice1 holds no alternative and every getter returns null until
         * a setter runs.
         */
        private int validField = 0;
        
        private com.sap.engine.lib.descriptors.jmsconnector.SapLocalDestinationTypeType sapLocalDestinationType;
        private com.sap.engine.lib.descriptors.jmsconnector.ExternalDestinationTypeType externalDestinationType;
        private com.sap.engine.lib.descriptors.jmsconnector.SjoDestinationTypeType sjoDestinationType;
        
        public void setSapLocalDestinationType(com.sap.engine.lib.descriptors.jmsconnector.SapLocalDestinationTypeType param) {
            // Clearing happens only when a different alternative is held. Re-setting the same
            // alternative simply overwrites the field, which avoids a needless unsetContent call.
            if ((validField != 0) && (validField != __sapLocalDestinationType)) {
                unsetContent();
            }
            this.sapLocalDestinationType = param;
            // validField is set even when param is null. The alternative then counts as set, and
            // the getter returns null while isSetSapLocalDestinationType returns true.
            this.validField = __sapLocalDestinationType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.SapLocalDestinationTypeType  getSapLocalDestinationType() {
            // This check matters even though unsetContent nulls the old field. It makes the getter
            // answer only for the active alternative, whatever the field still holds.
            if (validField != __sapLocalDestinationType) return null;
            return sapLocalDestinationType;
        }
        
        public boolean isSetSapLocalDestinationType() {
            return validField == __sapLocalDestinationType;
        }
        
        
        public void setExternalDestinationType(com.sap.engine.lib.descriptors.jmsconnector.ExternalDestinationTypeType param) {
            if ((validField != 0) && (validField != __externalDestinationType)) {
                unsetContent();
            }
            this.externalDestinationType = param;
            this.validField = __externalDestinationType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.ExternalDestinationTypeType  getExternalDestinationType() {
            if (validField != __externalDestinationType) return null;
            return externalDestinationType;
        }
        
        public boolean isSetExternalDestinationType() {
            return validField == __externalDestinationType;
        }
        
        
        public void setSjoDestinationType(com.sap.engine.lib.descriptors.jmsconnector.SjoDestinationTypeType param) {
            if ((validField != 0) && (validField != __sjoDestinationType)) {
                unsetContent();
            }
            this.sjoDestinationType = param;
            this.validField = __sjoDestinationType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.SjoDestinationTypeType  getSjoDestinationType() {
            if (validField != __sjoDestinationType) return null;
            return sjoDestinationType;
        }
        
        public boolean isSetSjoDestinationType() {
            return validField == __sjoDestinationType;
        }
        
        
        /**
         * Dispatches through the typed getter of the active alternative. It returns null both when
         * nothing is set and when the active alternative was set to null.
         */
        public Object getContent() {
            switch (validField) {
                case __sapLocalDestinationType:
                    return getSapLocalDestinationType();
                case __externalDestinationType:
                    return getExternalDestinationType();
                case __sjoDestinationType:
                    return getSjoDestinationType();
                default:
                    return null;
            }
        }
        
        public boolean isSetContent() {
            return validField != 0;
        }
        
        /**
         * Nulls only the field named by validField. Because setters keep at most one field
         * non-null, this is enough to leave every alternative field null. The default branch
         * covers the empty state, where only validField is reset.
         */
        public void unsetContent() {
            switch (validField) {
                case __sapLocalDestinationType:
                    sapLocalDestinationType = null;
                    break;
                case __externalDestinationType:
                    externalDestinationType = null;
                    break;
                case __sjoDestinationType:
                    sjoDestinationType = null;
                    break;
                default:
                    ;
            }
            // This reset runs after the switch, since the switch needs the old value to know which
            // field to clear.
            validField = 0;
        }
        
        public boolean equals(Object object) {
            if (object == null) return false;
            if (!(object instanceof Choice1)) return false;
            Choice1 _choice1 = (Choice1) object;
            
            // Two choices holding different alternatives are never equal, even if both values are
            // null. A set-to-null alternative also differs from an empty Choice1, because
            // validField is then nonzero versus 0.
            if (this.validField != _choice1.validField) return false;
            switch (this.validField) {
                case __sapLocalDestinationType:
                    if (this.sapLocalDestinationType != null) {
                        if (_choice1.sapLocalDestinationType == null) return false;
                        if (!this.sapLocalDestinationType.equals(_choice1.sapLocalDestinationType)) return false;
                    }
                    else{
                        if (_choice1.sapLocalDestinationType != null) return false;
                    }
                    break;
                case __externalDestinationType:
                    if (this.externalDestinationType != null) {
                        if (_choice1.externalDestinationType == null) return false;
                        if (!this.externalDestinationType.equals(_choice1.externalDestinationType)) return false;
                    }
                    else{
                        if (_choice1.externalDestinationType != null) return false;
                    }
                    break;
                case __sjoDestinationType:
                    if (this.sjoDestinationType != null) {
                        if (_choice1.sjoDestinationType == null) return false;
                        if (!this.sjoDestinationType.equals(_choice1.sjoDestinationType)) return false;
                    }
                    else{
                        if (_choice1.sjoDestinationType != null) return false;
                    }
                    break;
                // Both sides are empty here, since validField matched above, so they compare
                // equal.
                default:
                    ;
            }
            return true;
        }
        
        /**
         * The value hash is scaled by the alternative number, so the same object under a different
         * alternative hashes differently. For example, a value hash of 10 gives 10 under
         * sapLocalDestinationType (1) and 30 under sjoDestinationType (3). A null value, or the empty
         * state, gives 0. Because this is integer arithmetic, the multiplication may wrap on
         * overflow, which keeps hashing consistent.
         */
        public int hashCode() {
            int result = 0;
            switch (this.validField) {
                case __sapLocalDestinationType:
                    if (this.sapLocalDestinationType != null) {
                        result += this.sapLocalDestinationType.hashCode();
                    }
                    result *= validField;
                    break;
                case __externalDestinationType:
                    if (this.externalDestinationType != null) {
                        result += this.externalDestinationType.hashCode();
                    }
                    result *= validField;
                    break;
                case __sjoDestinationType:
                    if (this.sjoDestinationType != null) {
                        result += this.sjoDestinationType.hashCode();
                    }
                    result *= validField;
                    break;
                default:
                    ;
            }
            return result;
        }
        
        /**
         * Uses Object.hashCode, so this ID is per instance. Two equal Choice1 objects still get
         * different IDs.
         */
        public String get__ID() {
            return String.valueOf(super.hashCode());
        }
        
        
    }
    
    
    private Choice1 choiceGroup1;
    public void setChoiceGroup1(Choice1 param) {
        this.choiceGroup1 = param;
    }
    public Choice1 getChoiceGroup1() {
        return choiceGroup1;
    }

    private java.util.ArrayList property = new java.util.ArrayList();
    /**
     * Replaces the whole list; a null array clears it and null elements are skipped.
     */
    public void setProperty(PropertyType[] param) {
        this.property.clear();
        if (param != null) {
            for (int i = 0; i < param.length; i++) {
                if (param[i] != null) {
                    this.property.add(param[i]);
                }
            }
        }
    }
    public PropertyType[] getProperty() {
        PropertyType[] result = new PropertyType[this.property.size()];
        this.property.toArray(result);
        return result;
    }

    private String description;
    public void setDescription(String param) {
        this.description = param;
    }
    public String getDescription() {
        return description;
    }

    /**
     * Field-by-field value comparison; properties are compared in order.
     */
    public boolean equals(Object object) {
        if (!(object instanceof DestinationType)) return false;
        DestinationType typed = (DestinationType) object;
        if (name != null ? !name.equals(typed.name) : typed.name != null) return false;
        if (type != null ? !type.equals(typed.type) : typed.type != null) return false;
        if (choiceGroup1 != null ? !choiceGroup1.equals(typed.choiceGroup1) : typed.choiceGroup1 != null) return false;
        if (!java.util.Arrays.equals(getProperty(), typed.getProperty())) return false;
        if (description != null ? !description.equals(typed.description) : typed.description != null) return false;
        return true;
    }

    public int hashCode() {
        int result = 0;
        if (name != null) result += name.hashCode();
        if (type != null) result += type.hashCode();
        if (choiceGroup1 != null) result += choiceGroup1.hashCode();
        for (int i = 0; i < property.size(); i++) result += property.get(i).hashCode();
        if (description != null) result += description.hashCode();
        return result;
    }

    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
}
