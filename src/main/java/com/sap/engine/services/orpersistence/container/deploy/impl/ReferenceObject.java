/*
 * Holds one reference from an application to a library, service, interface or application: target
 * name, target type, provider name and whether the reference is hard or weak. setCompositeName
 * parses a prefixed name into these fields, and the setters reject unsupported types and turn '/'
 * in the target into '~'. toString and getName render the fields back as a name. decode writes the
 * four fields as one newline-separated string, and encode parses such a string back into a new
 * object.
 */
package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.util.StringTokenizer;

public class ReferenceObject implements ReferenceObjectIntf {

    static final long serialVersionUID = 7681465152273687351L;

    /**
     * Separator written after each of the four fields by decode and split on by encode.
     */
    private static final Character DELIMITER = new Character('\n');

    private String referenceTarget = null;
    private String referenceTargetType = null;
    private String referenceProviderName = null;
    private String referenceType = null;


    public ReferenceObject() {
    }

    /**
     * The setters validate, so a target type other than library, interface, service or
     * application, or a reference type other than hard or weak, throws IllegalArgumentException.
     */
    public ReferenceObject(String referenceTarget, String referenceTargetType, String referenceType) {
        setReferenceTargetType(referenceTargetType);
        setReferenceType(referenceType);
        setReferenceTarget(referenceTarget);
    }

    /**
     * The reference type is set after parsing, so an invalid composite name throws before the
     * reference type is checked.
     */
    public ReferenceObject(String compositeName, String referenceType) {

        setCompositeName(compositeName);
        setReferenceType(referenceType);
    }


    /**
     * Example: "application:prov/my/app" gives type application, provider "prov" and target
     * "my/app", stored as "my~app"; "service:log" gives type service and target "log"; a name with
     * no known prefix, such as "foo", is taken as application "foo".
     */
    public void setCompositeName(String compositeName) throws IllegalArgumentException {
        String tarType = null;
        String tarName = null;

        // check compositeName
        if (compositeName == null) {
            throw new IllegalArgumentException("not specified composite name of the reference");
        }

        // check reference target type
        if (compositeName.startsWith("library:")) {
            tarType = "library";
            // A bare prefix leaves no name, e.g. "library:" has exactly the prefix's length and is
            // rejected; the three branches below check the same way.
            if (compositeName.length() == "library:".length()) {
                throw new IllegalArgumentException("no library name is specified");
            }
            tarName = compositeName.substring("library:".length());
        }
        else if (compositeName.startsWith("service:")) {
            tarType = "service";
            if (compositeName.length() == "service:".length()) {
                throw new IllegalArgumentException("no service name is specified");
            }
            tarName = compositeName.substring("service:".length());
        }
        else if (compositeName.startsWith("interface:")) {
            tarType = "interface";
            if (compositeName.length() == "interface:".length()) {
                throw new IllegalArgumentException("no interface name is specified");
            }
            tarName = compositeName.substring("interface:".length());
        }
        else if (compositeName.startsWith("application:")) {
            tarType = "application";
            if (compositeName.length() == "application:".length()) {
                throw new IllegalArgumentException("no application name is specified");
            }
            tarName = compositeName.substring("application:".length());
        }
        else {
            // if not specified => default => "application"
            tarType = "application";
            tarName = compositeName;
        }

        // in case of reference target type "application" - check for provider name
        if (tarType.equals("application")) {
            // Only the first '/' separates provider from target, and only for application targets;
            // with no '/', any provider set earlier stays as it was.
            if (tarName.indexOf('/') != -1) {
                setReferenceProviderName(tarName.substring(0, tarName.indexOf('/')));
                tarName = tarName.substring(tarName.indexOf('/') + 1);
            }
        }

        // store values in the member fields
        setReferenceTarget(tarName);
        setReferenceTargetType(tarType);
    }



    public String getReferenceTarget() {
        return referenceTarget;
    }

    /**
     * Every '/' becomes '~' whatever the target type, e.g. "a/b" is stored as "a~b"; null is
     * stored as null.
     */
    public void setReferenceTarget(String referenceTarget) {

        if (referenceTarget != null) {
            referenceTarget = referenceTarget.replace('/', '~');
        }

        this.referenceTarget = referenceTarget;
    }

    public String getReferenceTargetType() {
        return referenceTargetType;
    }

    /**
     * Only library, interface, service and application are accepted; null or any other value
     * throws and leaves the field unchanged.
     */
    public void setReferenceTargetType(String _referenceTargetType) throws IllegalArgumentException {

        if ("library".equals(_referenceTargetType) ||
            "interface".equals(_referenceTargetType) ||
            "service".equals(_referenceTargetType)) {
            this.referenceTargetType = _referenceTargetType;
            if (referenceTarget != null) {
                referenceTarget = referenceTarget.replace('/', '~');
            }
        }
        else if ("application".equals(_referenceTargetType)) {
            this.referenceTargetType = _referenceTargetType;
        }
        else {
            throw new IllegalArgumentException("Unsupported reference_target type: " + _referenceTargetType);
        }
    }

    public String getReferenceType() {
        return referenceType;
    }

    /**
     * Only hard and weak are accepted; null throws as well.
     */
    public void setReferenceType(String _referenceType) throws IllegalArgumentException {

        if ("hard".equals(_referenceType) || "weak".equals(_referenceType)) {
            this.referenceType = _referenceType;
        }
        else {
            throw new IllegalArgumentException("Unsupported reference type: " + _referenceType);
        }
    }

    public void setReferenceProviderName(String referenceProviderName) {
        this.referenceProviderName = referenceProviderName;
    }

    public String getReferenceProviderName() {
        return referenceProviderName;
    }


    public boolean equalsSimple(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj == null) {
            return false;
        }
        else if (!(obj instanceof ReferenceObject)) {
            return false;
        }

        ReferenceObject refObject = (ReferenceObject)obj;
        if (!EqualUtils.equalObjects(getReferenceTarget(), refObject.getReferenceTarget())) {
            return false;
        }
        else if (!EqualUtils.equalObjects(getReferenceTargetType(), refObject.getReferenceTargetType())) {
            return false;
        }
        else if (EqualUtils.equalObjects(getReferenceType(), refObject.getReferenceType())) {
            return false;
        }
        else if (!EqualUtils.equalObjects(getReferenceProviderName(), refObject.getReferenceProviderName())) {
            return false;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Equal only when target, target type, reference type and provider name all match through
        // EqualUtils.equalObjects.
        if (this == obj) {
            return true;
        }
        else if (obj == null) {
            return false;
        }
        else if (!(obj instanceof ReferenceObject)) {
            return false;
        }

        ReferenceObject refObject = (ReferenceObject)obj;
        if (!EqualUtils.equalObjects(getReferenceTarget(), refObject.getReferenceTarget())) {
            return false;
        }
        else if (!EqualUtils.equalObjects(getReferenceTargetType(), refObject.getReferenceTargetType())) {
            return false;
        }
        else if (!EqualUtils.equalObjects(getReferenceType(), refObject.getReferenceType())) {
            return false;
        }
        else if (!EqualUtils.equalObjects(getReferenceProviderName(), refObject.getReferenceProviderName())) {
            return false;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hash over the same fields that equals compares.
        int result = 17;
        result = 31 * result + (getReferenceTarget() == null ? 0 : getReferenceTarget().hashCode());
        result = 31 * result + (getReferenceTargetType() == null ? 0 : getReferenceTargetType().hashCode());
        result = 31 * result + (getReferenceType() == null ? 0 : getReferenceType().hashCode());
        result = 31 * result + (getReferenceProviderName() == null ? 0 : getReferenceProviderName().hashCode());
        return result;
    }

    /**
     * Copies through the validating setters, so an object whose target type or reference type is
     * still null makes clone throw IllegalArgumentException.
     */
    public Object clone() {
        ReferenceObject refClone = new ReferenceObject();

        refClone.setReferenceTarget(getReferenceTarget() == null ? null : new String(getReferenceTarget()));
        refClone.setReferenceTargetType(getReferenceTargetType() == null ? null : new String(getReferenceTargetType()));
        refClone.setReferenceType(getReferenceType() == null ? null : new String(getReferenceType()));
        refClone.setReferenceProviderName(getReferenceProviderName() == null ? null : new String(getReferenceProviderName()));

        return refClone;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Application targets become provider/target, with a fixed default provider when none is
        // set. Other types get provider~target only when the provider is not empty and not one of
        // the two default names, and then a type prefix. Example: type library, provider "prov",
        // target "x" gives "library:prov~x".
        String target = getReferenceTarget();
        if ("application".equals(getReferenceTargetType())) {
            if (getReferenceProviderName() != null && !getReferenceProviderName().equals("")) {
                // referenceTargetType = "application"
                // providerName is set
                target = getReferenceProviderName() + "/" + target;
            }
            else {
                // if providerName is not set => provider sap.com
                target = "sap.com/" + target;
            }
        }
        else {
            if (getReferenceProviderName() == null ||
                getReferenceProviderName().equals("") ||
                getReferenceProviderName().equals("engine.sap.com") ||
                getReferenceProviderName().equals("sap.com")) {
                // do not change target
            }
            else {
                // providerName is set
                target = getReferenceProviderName() + "~" + target;
            }
            // add reference target type infront
            target = getReferenceTargetType() + ":" + target;
        }

        return target;
    }

    /**
     * Renders like toString but without the type prefix, e.g. "prov~x" for the library example;
     * application targets come out the same in both.
     */
    public String getName() {
        String target = getReferenceTarget();
        if ("application".equals(getReferenceTargetType())) {
            if (getReferenceProviderName() != null && !getReferenceProviderName().equals("")) {
                // referenceTargetType = "application"
                // providerName is set
                target = getReferenceProviderName() + "/" + target;
            }
            else {
                // if providerName is not set => provider sap.com
                target = "sap.com/" + target;
            }
        }
        else {
            if (getReferenceProviderName() == null ||
                getReferenceProviderName().equals("") ||
                getReferenceProviderName().equals("engine.sap.com") ||
                getReferenceProviderName().equals("sap.com")) {
                // do not change target
            }
            else {
                // providerName is set
                target = getReferenceProviderName() + "~" + target;
            }
        }

        return target;
    }

    /**
     * converts this ReferenceObject into String
     * @return String representation of the writen ReferenceObject
     */
    public String decode() {
        // Writes provider, target, target type and reference type in that order, each followed by
        // the delimiter, with null written as empty. Example: no provider, target "lib", type
        // library, hard gives "\nlib\nlibrary\nhard\n".
        String decode = "";

        decode += (getReferenceProviderName() == null) ? "" : getReferenceProviderName();
        decode += DELIMITER.toString();

        decode += (getReferenceTarget() == null) ? "" : getReferenceTarget();
        decode += DELIMITER.toString();

        decode += (getReferenceTargetType() == null) ? "" : getReferenceTargetType();
        decode += DELIMITER.toString();

        decode += (getReferenceType() == null) ? "" : getReferenceType();
        decode += DELIMITER.toString();

        return decode;
    }

    /**
     * initializes the data members of ReferenceObject encoded into String or null if the
     * String is null
     * @param encode - String that includes necessary information
     * @return the decoded ReferenceObject, or null if the String is null
     * @throws IllegalArgumentException - encoding reference object failure
     */
    public static ReferenceObject encode(String encode) throws IllegalArgumentException {
        // The tokenizer also returns delimiters, so an empty field appears as a delimiter token
        // and leaves that field null, while a value must be followed by its own delimiter. Tracing
        // "\nlib\nlibrary\nhard\n": the first token is a delimiter, so no provider; then lib,
        // library and hard are set, each with its delimiter skipped.
        if (encode == null) {
            return null;
        }

        ReferenceObject refObject = new ReferenceObject();
        String token = null;
        StringTokenizer tokenizer = new StringTokenizer(encode, DELIMITER.toString(), true);
        if (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            if (!token.equals(DELIMITER.toString())) {
                refObject.setReferenceProviderName(token);
                if (tokenizer.hasMoreTokens()) {
                    tokenizer.nextToken(); // skip delimiter
                }
                else {
                    throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
                }
            }
            if (tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();
                if (!token.equals(DELIMITER.toString())) {
                    refObject.setReferenceTarget(token);
                    if (tokenizer.hasMoreTokens()) {
                        tokenizer.nextToken(); // skip delimiter
                    }
                    else {
                        throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
                    }
                }
                if (tokenizer.hasMoreTokens()) {
                    token = tokenizer.nextToken();
                    if (!token.equals(DELIMITER.toString())) {
                        // Values pass through the validating setters, so an unknown target type or
                        // reference type throws IllegalArgumentException, and '/' in the target
                        // becomes '~'.
                        refObject.setReferenceTargetType(token);
                        if (tokenizer.hasMoreTokens()) {
                            tokenizer.nextToken(); // skip delimiter
                        }
                        else {
                            throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
                        }
                    }
                    // Running out of tokens before the fourth field throws, e.g. "prov\nlib\n"
                    // fails at the target type; anything after the fourth field is ignored.
                    if (tokenizer.hasMoreTokens()) {
                        token = tokenizer.nextToken();
                        if (!token.equals(DELIMITER.toString())) {
                            refObject.setReferenceType(token);
                            if (tokenizer.hasMoreTokens()) {
                                tokenizer.nextToken(); // skip delimiter
                            }
                            else {
                                throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
                            }
                        }
                    }
                    else {
                        throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
                    }
                }
                else {
                    throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
                }
            }
            else {
                throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
            }
        }
        else {
            throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
        }

        return refObject;
    }

}
