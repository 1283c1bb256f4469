/*
 * Holds one connection factory entry as a serializable bean: a name, one factory-type alternative
 * wrapped in the nested Choice1, a list of alias strings, a list of PropertyType entries, a
 * description and a client id. Callers fill it through setters and read it back through getters.
 * The two list-valued members are copied from the arrays passed in and out to new arrays, so those
 * arrays never are the stored state. Choice1 keeps at most one of its four alternatives at a time
 * and clears the old one before storing a new one. equals and hashCode cover every member, while
 * get__ID gives an identity-based string that ignores content.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

public class ConnectionFactoryType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
    
    private String name;
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }    

    
    
    /**
     * A tagged union over the four factory alternatives: validField records which one is active,
     * and switching alternatives first nulls the old field through unsetContent, so at most one
     * field is non-null. For example, calling setContextFactoryType after setSapLocalFactoryType
     * leaves sapLocalFactoryType null and validField 2, and getSapLocalFactoryType then returns
     * null.
     */
    public static class Choice1 implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
        
        // Values of validField; 0 means no alternative is set
        private static final int __sapLocalFactoryType = 1;
        private static final int __contextFactoryType = 2;
        private static final int __objectFactoryType = 3;
        private static final int __sjoFactoryType = 4;
        /**
         * Starts at 0, so a new Choice1 reports isSetContent false and getContent null until a
         * setter runs.
         */
        private int validField = 0;
        
        private com.sap.engine.lib.descriptors.jmsconnector.SapLocalFactoryTypeType sapLocalFactoryType;
        private com.sap.engine.lib.descriptors.jmsconnector.ContextFactoryTypeType contextFactoryType;
        private com.sap.engine.lib.descriptors.jmsconnector.ObjectFactoryTypeType objectFactoryType;
        private com.sap.engine.lib.descriptors.jmsconnector.SjoFactoryTypeType sjoFactoryType;
        
        /**
         * Passing null still makes this the active alternative: isSetSapLocalFactoryType and
         * isSetContent then return true while the getter returns null.
         */
        public void setSapLocalFactoryType(com.sap.engine.lib.descriptors.jmsconnector.SapLocalFactoryTypeType param) {
            // The old alternative is cleared only when a different one is active; setting the same
            // alternative again just overwrites its field below.
            if ((validField != 0) && (validField != __sapLocalFactoryType)) {
                unsetContent();
            }
            this.sapLocalFactoryType = param;
            this.validField = __sapLocalFactoryType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.SapLocalFactoryTypeType  getSapLocalFactoryType() {
            // Checks the tag rather than the field, so callers get null whenever another
            // alternative, or none, is active.
            if (validField != __sapLocalFactoryType) return null;
            return sapLocalFactoryType;
        }
        
        public boolean isSetSapLocalFactoryType() {
            return validField == __sapLocalFactoryType;
        }
        
        
        /**
         * Same switching rule as setSapLocalFactoryType, with tag 2; the object and sjo setters
         * below use tags 3 and 4.
         */
        public void setContextFactoryType(com.sap.engine.lib.descriptors.jmsconnector.ContextFactoryTypeType param) {
            if ((validField != 0) && (validField != __contextFactoryType)) {
                unsetContent();
            }
            this.contextFactoryType = param;
            this.validField = __contextFactoryType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.ContextFactoryTypeType  getContextFactoryType() {
            if (validField != __contextFactoryType) return null;
            return contextFactoryType;
        }
        
        public boolean isSetContextFactoryType() {
            return validField == __contextFactoryType;
        }
        
        
        public void setObjectFactoryType(com.sap.engine.lib.descriptors.jmsconnector.ObjectFactoryTypeType param) {
            if ((validField != 0) && (validField != __objectFactoryType)) {
                unsetContent();
            }
            this.objectFactoryType = param;
            this.validField = __objectFactoryType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.ObjectFactoryTypeType  getObjectFactoryType() {
            if (validField != __objectFactoryType) return null;
            return objectFactoryType;
        }
        
        public boolean isSetObjectFactoryType() {
            return validField == __objectFactoryType;
        }
        
        
        public void setSjoFactoryType(com.sap.engine.lib.descriptors.jmsconnector.SjoFactoryTypeType param) {
            if ((validField != 0) && (validField != __sjoFactoryType)) {
                unsetContent();
            }
            this.sjoFactoryType = param;
            this.validField = __sjoFactoryType;
        }
        
        
        
        public com.sap.engine.lib.descriptors.jmsconnector.SjoFactoryTypeType  getSjoFactoryType() {
            if (validField != __sjoFactoryType) return null;
            return sjoFactoryType;
        }
        
        public boolean isSetSjoFactoryType() {
            return validField == __sjoFactoryType;
        }
        
        
        /**
         * Dispatches on the tag to the matching getter and returns the active alternative as a
         * plain Object, or null when nothing is set. Callers must cast it, for example to
         * ObjectFactoryTypeType when isSetObjectFactoryType is true.
         */
        public Object getContent() {
            switch (validField) {
                case __sapLocalFactoryType:
                    return getSapLocalFactoryType();
                case __contextFactoryType:
                    return getContextFactoryType();
                case __objectFactoryType:
                    return getObjectFactoryType();
                case __sjoFactoryType:
                    return getSjoFactoryType();
                default:
                    return null;
            }
        }
        
        public boolean isSetContent() {
            return validField != 0;
        }
        
        /**
         * Nulls only the field named by the current tag and then resets the tag to 0. With no
         * alternative active it just leaves the tag at 0. The setters rely on this to drop the
         * previous alternative before storing a new one.
         */
        public void unsetContent() {
            switch (validField) {
                case __sapLocalFactoryType:
                    sapLocalFactoryType = null;
                    break;
                case __contextFactoryType:
                    contextFactoryType = null;
                    break;
                case __objectFactoryType:
                    objectFactoryType = null;
                    break;
                case __sjoFactoryType:
                    sjoFactoryType = null;
                    break;
                default:
                    ;
            }
            validField = 0;
        }
        
        /**
         * Two choices are equal only when the same alternative is active and its values are equal,
         * with null matching null. Fields of inactive alternatives are never examined, and two
         * unset choices are equal.
         */
        public boolean equals(Object object) {
            if (object == null) return false;
            if (!(object instanceof Choice1)) return false;
            Choice1 _choice1 = (Choice1) object;
            
            // Comparing tags first means the switch below only needs to examine the single pair of
            // fields for the shared alternative.
            if (this.validField != _choice1.validField) return false;
            switch (this.validField) {
                case __sapLocalFactoryType:
                    if (this.sapLocalFactoryType != null) {
                        if (_choice1.sapLocalFactoryType == null) return false;
                        if (!this.sapLocalFactoryType.equals(_choice1.sapLocalFactoryType)) return false;
                    }
                    else{
                        if (_choice1.sapLocalFactoryType != null) return false;
                    }
                    break;
                case __contextFactoryType:
                    if (this.contextFactoryType != null) {
                        if (_choice1.contextFactoryType == null) return false;
                        if (!this.contextFactoryType.equals(_choice1.contextFactoryType)) return false;
                    }
                    else{
                        if (_choice1.contextFactoryType != null) return false;
                    }
                    break;
                case __objectFactoryType:
                    if (this.objectFactoryType != null) {
                        if (_choice1.objectFactoryType == null) return false;
                        if (!this.objectFactoryType.equals(_choice1.objectFactoryType)) return false;
                    }
                    else{
                        if (_choice1.objectFactoryType != null) return false;
                    }
                    break;
                case __sjoFactoryType:
                    if (this.sjoFactoryType != null) {
                        if (_choice1.sjoFactoryType == null) return false;
                        if (!this.sjoFactoryType.equals(_choice1.sjoFactoryType)) return false;
                    }
                    else{
                        if (_choice1.sjoFactoryType != null) return false;
                    }
                    break;
                default:
                    ;
            }
            return true;
        }
        
        /**
         * Hashes only the active alternative and multiplies the result by its tag number, so the
         * same hash value differs between alternatives. A context factory hashing to 10 gives 20,
         * while an object factory hashing to 10 gives 30. An unset choice, or an active
         * alternative that holds null, hashes to 0.
         */
        public int hashCode() {
            int result = 0;
            switch (this.validField) {
                case __sapLocalFactoryType:
                    if (this.sapLocalFactoryType != null) {
                        result += this.sapLocalFactoryType.hashCode();
                    }
                    result *= validField;
                    break;
                case __contextFactoryType:
                    if (this.contextFactoryType != null) {
                        result += this.contextFactoryType.hashCode();
                    }
                    result *= validField;
                    break;
                case __objectFactoryType:
                    if (this.objectFactoryType != null) {
                        result += this.objectFactoryType.hashCode();
                    }
                    result *= validField;
                    break;
                case __sjoFactoryType:
                    if (this.sjoFactoryType != null) {
                        result += this.sjoFactoryType.hashCode();
                    }
                    result *= validField;
                    break;
                default:
                    ;
            }
            return result;
        }
        
        /**
         * Built from Object.hashCode rather than the overridden hashCode, so it depends on this
         * instance and not on the content that equals compares.
         */
        public String get__ID() {
            return String.valueOf(super.hashCode());
        }
        
        
    }
    
    
    /**
     * May stay null. equals tells a null group apart from an unset Choice1, although both add 0 to
     * hashCode.
     */
    private Choice1 choiceGroup1;
    public void setChoiceGroup1(Choice1 param) {
        this.choiceGroup1 = param;
    }
    public Choice1  getChoiceGroup1() {
        return choiceGroup1;
    }
    
    
    
    /**
     * A raw ArrayList that holds only the Strings added by setAlias. It is never null, so getAlias
     * always returns an array, which is empty when no aliases are set.
     */
    private java.util.ArrayList alias = new java.util.ArrayList();    
    /**
     * Replaces the whole list rather than appending. A null array just clears it, and null entries
     * are dropped, so {"a", null, "b"} is stored as two aliases.
     */
    public void setAlias(String[] param) {        
        this.alias.clear();
        if (param != null) {
            for (int i = 0; i < param.length; i++) {
                if (param[i] != null) {
                    this.alias.add(param[i]);
                }
            }
        }
    }
    /**
     * Returns a fresh array sized to the list on each call, so changing the returned array does
     * not affect the stored aliases.
     */
    public String[] getAlias() {
        String[] result = new String[this.alias.size()];
        this.alias.toArray(result);
        return result;
        
    }
    
    
    
    /**
     * Same handling as alias, but holding PropertyType entries.
     */
    private java.util.ArrayList property = new java.util.ArrayList();    
    /**
     * Replaces the list: a null array empties it and null elements are skipped, so {p1, null, p2}
     * keeps p1 and p2 in that order.
     */
    public void setProperty(com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] param) {        
        this.property.clear();
        if (param != null) {
            for (int i = 0; i < param.length; i++) {
                if (param[i] != null) {
                    this.property.add(param[i]);
                }
            }
        }
    }
    /**
     * Returns a new array on every call, of length 0 when nothing is stored.
     */
    public com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] getProperty() {
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] result = new com.sap.engine.lib.descriptors.jmsconnector.PropertyType[this.property.size()];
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
    
    
    
    private String clientId;
    public void setClientId(String param) {
        this.clientId = param;
    }
    public String getClientId() {
        return clientId;
    }
    
    
    
    
    
    /**
     * Compares each member in turn, with null matching null, and returns false at the first
     * difference. The alias and property arrays must match in length and in element order, so
     * aliases {a, b} and {b, a} are unequal.
     */
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof ConnectionFactoryType)) return false;
        ConnectionFactoryType _connectionFactoryType = (ConnectionFactoryType) object;
        
        if (this.name != null) {
            if (_connectionFactoryType.name == null) return false;
            if (!this.name.equals(_connectionFactoryType.name)) return false;
        }
        else{
            if (_connectionFactoryType.name != null) return false;
        }
        
        if (this.choiceGroup1 != null) {
            if (_connectionFactoryType.choiceGroup1 == null) return false;
            if (!this.choiceGroup1.equals(_connectionFactoryType.choiceGroup1)) return false;
        }
        else{
            if (_connectionFactoryType.choiceGroup1 != null) return false;
        }
        
        // Reads through getAlias, so the comparison runs on copies of both lists.
        String[] _alias1 = this.getAlias();
        String[] _alias2 = _connectionFactoryType.getAlias();
        if (_alias1 != null) {
            if (_alias2 == null) return false;
            if (_alias1.length != _alias2.length) return false;
            for (int i = 0; i < _alias1.length; i++) {
                if (_alias1[i] != null) {
                    if (_alias2[i] == null) return false;
                    if (!_alias1[i].equals(_alias2[i])) return false;
                }
                else{
                    if (_alias2[i] != null) return false;
                }
            }
            
        }
        else{
            if (_alias2 != null) return false;
        }        
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] _property1 = this.getProperty();
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] _property2 = _connectionFactoryType.getProperty();
        if (_property1 != null) {
            if (_property2 == null) return false;
            if (_property1.length != _property2.length) return false;
            for (int i = 0; i < _property1.length; i++) {
                if (_property1[i] != null) {
                    if (_property2[i] == null) return false;
                    if (!_property1[i].equals(_property2[i])) return false;
                }
                else{
                    if (_property2[i] != null) return false;
                }
            }
            
        }
        else{
            if (_property2 != null) return false;
        }        
        if (this.description != null) {
            if (_connectionFactoryType.description == null) return false;
            if (!this.description.equals(_connectionFactoryType.description)) return false;
        }
        else{
            if (_connectionFactoryType.description != null) return false;
        }
        
        if (this.clientId != null) {
            if (_connectionFactoryType.clientId == null) return false;
            if (!this.clientId.equals(_connectionFactoryType.clientId)) return false;
        }
        else{
            if (_connectionFactoryType.clientId != null) return false;
        }
        
        return true;
    }
    
    /**
     * Sums the member hashes, with nulls counting 0 and int overflow wrapping around. The sum
     * ignores element order, which still agrees with equals because equal objects hold equal
     * lists. Aliases {a, b} and {b, a} therefore hash alike even though they are unequal.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.name != null) {
            _hashCode += this.name.hashCode();
        }
        
        if (this.choiceGroup1 != null) {
            _hashCode += this.choiceGroup1.hashCode();
        }
        
        String[] _alias1 = this.getAlias();
        if (_alias1 != null) {
            for (int i = 0; i < _alias1.length; i++) {
                if (_alias1[i] != null) {
                    _hashCode += _alias1[i].hashCode();
                }
            }
        }
        
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] _property1 = this.getProperty();
        if (_property1 != null) {
            for (int i = 0; i < _property1.length; i++) {
                if (_property1[i] != null) {
                    _hashCode += _property1[i].hashCode();
                }
            }
        }
        
        if (this.description != null) {
            _hashCode += this.description.hashCode();
        }
        
        if (this.clientId != null) {
            _hashCode += this.clientId.hashCode();
        }
        
        return _hashCode;
    }
    
    /**
     * Identity-based, like Choice1.get__ID, and independent of the content that equals compares.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
    
    
    
    
}
