/*
 * Holds the settings of the context factory alternative that Choice1 can carry: initial context
 * properties, a link factory name, a user name, a password, a library name and a list of
 * PropertyType entries. Each single value is set and read through a plain setter and getter. The
 * property list is copied in from arrays and out to new arrays. equals and hashCode cover every
 * member, while get__ID gives an identity-based string.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

public class ContextFactoryTypeType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
    
    
    private com.sap.engine.lib.descriptors.jmsconnector.InitialContextPropertiesType initialContextProperties;
    public void setInitialContextProperties(com.sap.engine.lib.descriptors.jmsconnector.InitialContextPropertiesType param) {
        this.initialContextProperties = param;
    }
    public com.sap.engine.lib.descriptors.jmsconnector.InitialContextPropertiesType  getInitialContextProperties() {
        return initialContextProperties;
    }
    
    
    
    private String linkFactoryName;
    public void setLinkFactoryName(String param) {
        this.linkFactoryName = param;
    }
    public String getLinkFactoryName() {
        return linkFactoryName;
    }
    
    
    
    private String userName;
    public void setUserName(String param) {
        this.userName = param;
    }
    public String getUserName() {
        return userName;
    }
    
    
    
    private String password;
    public void setPassword(String param) {
        this.password = param;
    }
    public String getPassword() {
        return password;
    }
    
    
    
    private String libraryName;
    public void setLibraryName(String param) {
        this.libraryName = param;
    }
    public String getLibraryName() {
        return libraryName;
    }
    
    
    
    /**
     * Never null. setProperty refills it and getProperty copies it out, and those two methods are
     * the only places in this class that touch it.
     */
    private java.util.ArrayList property = new java.util.ArrayList();
    
    
    
    /**
     * Replaces the list rather than appending to it. A null array empties the list and null
     * entries are skipped, so {p1, null, p2} keeps two properties in that order.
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
     * Always returns a new array, of length 0 when no properties are set. Edits to the returned
     * array leave the stored list unchanged.
     */
    public com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] getProperty() {
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] result = new com.sap.engine.lib.descriptors.jmsconnector.PropertyType[this.property.size()];
        this.property.toArray(result);
        return result;
        
    }
    
    
    
    
    
    /**
     * Compares the five single values and then the property arrays, with null matching null, and
     * stops at the first difference. The properties must agree in count and order, so {p1, p2} is
     * not equal to {p2, p1}.
     */
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof ContextFactoryTypeType)) return false;
        ContextFactoryTypeType _contextFactoryTypeType = (ContextFactoryTypeType) object;
        
        if (this.initialContextProperties != null) {
            if (_contextFactoryTypeType.initialContextProperties == null) return false;
            if (!this.initialContextProperties.equals(_contextFactoryTypeType.initialContextProperties)) return false;
        }
        else{
            if (_contextFactoryTypeType.initialContextProperties != null) return false;
        }
        
        if (this.linkFactoryName != null) {
            if (_contextFactoryTypeType.linkFactoryName == null) return false;
            if (!this.linkFactoryName.equals(_contextFactoryTypeType.linkFactoryName)) return false;
        }
        else{
            if (_contextFactoryTypeType.linkFactoryName != null) return false;
        }
        
        if (this.userName != null) {
            if (_contextFactoryTypeType.userName == null) return false;
            if (!this.userName.equals(_contextFactoryTypeType.userName)) return false;
        }
        else{
            if (_contextFactoryTypeType.userName != null) return false;
        }
        
        if (this.password != null) {
            if (_contextFactoryTypeType.password == null) return false;
            if (!this.password.equals(_contextFactoryTypeType.password)) return false;
        }
        else{
            if (_contextFactoryTypeType.password != null) return false;
        }
        
        if (this.libraryName != null) {
            if (_contextFactoryTypeType.libraryName == null) return false;
            if (!this.libraryName.equals(_contextFactoryTypeType.libraryName)) return false;
        }
        else{
            if (_contextFactoryTypeType.libraryName != null) return false;
        }
        
        
        
        // Uses getProperty on both sides, so the comparison runs on copies of the two lists.
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] _property1 = this.getProperty();
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] _property2 = _contextFactoryTypeType.getProperty();
        if (_property1 != null) {
            if (_property2 == null) return false;
            if (_property1.length != _property2.length) return false;
            for(int i = 0; i < _property1.length; i++) {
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
        
        
        return true;
    }
    
    /**
     * Adds up the member hashes, with nulls counting 0 and overflow wrapping in int. The property
     * sum ignores order, which stays consistent with equals because equal objects hold equal
     * lists.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.initialContextProperties != null) {
            _hashCode += this.initialContextProperties.hashCode();
        }
        
        if (this.linkFactoryName != null) {
            _hashCode += this.linkFactoryName.hashCode();
        }
        
        if (this.userName != null) {
            _hashCode += this.userName.hashCode();
        }
        
        if (this.password != null) {
            _hashCode += this.password.hashCode();
        }
        
        if (this.libraryName != null) {
            _hashCode += this.libraryName.hashCode();
        }
        
        
        com.sap.engine.lib.descriptors.jmsconnector.PropertyType[] _property1 = this.getProperty();
        if (_property1 != null) {
            for (int i = 0; i < _property1.length; i++) {
                if (_property1[i] != null) {
                    _hashCode += _property1[i].hashCode();
                }
            }
        }
        
        
        return _hashCode;
    }
    
    /**
     * Derived from Object.hashCode, so it follows the instance rather than the values that equals
     * compares.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
    
    
    
    
}
