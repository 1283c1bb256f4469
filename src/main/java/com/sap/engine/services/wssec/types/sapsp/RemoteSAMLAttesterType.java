/*
 * Describes a SAML attester reached remotely through three optional parts, each a
 * SimpleStringType: a name, a logical port and an attester name. The setters store the given
 * objects themselves. Equality and hashing cover all three parts, so two descriptions match only
 * when every part matches by its own equals.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class RemoteSAMLAttesterType implements java.io.Serializable {
    private com.sap.engine.services.wssec.types.sapsp.SimpleStringType name;
    private com.sap.engine.services.wssec.types.sapsp.SimpleStringType logicalPort;
    private com.sap.engine.services.wssec.types.sapsp.SimpleStringType attesterName;

    public void setName(com.sap.engine.services.wssec.types.sapsp.SimpleStringType name){
        this.name = name;
    }

    public com.sap.engine.services.wssec.types.sapsp.SimpleStringType getName(){
        return name;
    }

    public void setLogicalPort(com.sap.engine.services.wssec.types.sapsp.SimpleStringType logicalPort){
        this.logicalPort = logicalPort;
    }

    public com.sap.engine.services.wssec.types.sapsp.SimpleStringType getLogicalPort(){
        return logicalPort;
    }

    public void setAttesterName(com.sap.engine.services.wssec.types.sapsp.SimpleStringType attesterName){
        this.attesterName = attesterName;
    }

    public com.sap.engine.services.wssec.types.sapsp.SimpleStringType getAttesterName(){
        return attesterName;
    }

    /**
     * Compares name, then logical port, then attester name, and returns false at the first
     * difference. Null matches only null. Because name and attesterName are checked separately, an
     * instance whose name equals another's attesterName is not equal to it for that reason.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof RemoteSAMLAttesterType)){
            return false;
        }

        RemoteSAMLAttesterType typeInstance = (RemoteSAMLAttesterType)object;

        if (this.name != null){
            if ( typeInstance.name == null ){
                return false;
            }

            if (!this.name.equals(typeInstance.name)){
                return false;
            }
        }
        else if (typeInstance.name != null){
            return false;
        }

        if (this.logicalPort != null){
            if ( typeInstance.logicalPort == null ){
                return false;
            }

            if (!this.logicalPort.equals(typeInstance.logicalPort)){
                return false;
            }
        }
        else if (typeInstance.logicalPort != null){
            return false;
        }

        if (this.attesterName != null){
            if ( typeInstance.attesterName == null ){
                return false;
            }

            if (!this.attesterName.equals(typeInstance.attesterName)){
                return false;
            }
        }
        else if (typeInstance.attesterName != null){
            return false;
        }

        return true;
    }

    /**
     * Sums the three nested hashes and skips nulls, so the result is 0 when no part is set. The
     * sum ignores which field holds a value: with hashes 3, 4 and 5 on name, logicalPort and
     * attesterName, any rearrangement of those values also hashes to 12, while equals still tells
     * them apart.
     */
    public int hashCode(){
        int hash = 0;

        if (name != null){
            hash += name.hashCode();
        }
        if (logicalPort != null){
            hash += logicalPort.hashCode();
        }
        if (attesterName != null){
            hash += attesterName.hashCode();
        }

        return hash;
    }

}
