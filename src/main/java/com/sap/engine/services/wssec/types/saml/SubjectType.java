/*
 * Holds a SAML subject as two optional parts, a name identifier and a subject confirmation, which
 * plain accessors set and read with no checks. Equality and hashing are value-based over both
 * parts, so two separately built subjects with matching parts count as the same key in hash-based
 * collections.
 */
package com.sap.engine.services.wssec.types.saml;

public class SubjectType implements java.io.Serializable {
    private com.sap.engine.services.wssec.types.saml.NameIdentifierType nameIdentifier;
    private com.sap.engine.services.wssec.types.saml.SubjectConfirmationType subjectConfirmation;

    public void setNameIdentifier(com.sap.engine.services.wssec.types.saml.NameIdentifierType nameIdentifier){
        this.nameIdentifier = nameIdentifier;
    }

    public com.sap.engine.services.wssec.types.saml.NameIdentifierType getNameIdentifier(){
        return nameIdentifier;
    }

    public void setSubjectConfirmation(com.sap.engine.services.wssec.types.saml.SubjectConfirmationType subjectConfirmation){
        this.subjectConfirmation = subjectConfirmation;
    }

    public com.sap.engine.services.wssec.types.saml.SubjectConfirmationType getSubjectConfirmation(){
        return subjectConfirmation;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. A null field
     * matches only a null field on the other side. Because the check is instanceof, a subclass
     * instance can be equal to a base instance.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof SubjectType)){
            return false;
        }

        SubjectType typeInstance = (SubjectType)object;

        if (this.nameIdentifier != null){
            if ( typeInstance.nameIdentifier == null ){
                return false;
            }

            if (!this.nameIdentifier.equals(typeInstance.nameIdentifier)){
                return false;
            }
        }
        else if (typeInstance.nameIdentifier != null){
            return false;
        }

        if (this.subjectConfirmation != null){
            if ( typeInstance.subjectConfirmation == null ){
                return false;
            }

            if (!this.subjectConfirmation.equals(typeInstance.subjectConfirmation)){
                return false;
            }
        }
        else if (typeInstance.subjectConfirmation != null){
            return false;
        }

        return true;
    }

    /**
     * Sums the hashes of the non-null fields, so an instance with both fields null hashes to 0.
     * The int addition wraps on overflow instead of failing.
     */
    public int hashCode(){
        int hash = 0;

        if (nameIdentifier != null){
            hash += nameIdentifier.hashCode();
        }
        if (subjectConfirmation != null){
            hash += subjectConfirmation.hashCode();
        }

        return hash;
    }

}
