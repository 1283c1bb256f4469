/*
 * Holds one resource reference of an EJB or web module: its name, type, optional link,
 * description, authorization kind, sharing scope and transactional flag. The full constructor
 * stores its arguments as given. The setters for link, authorization and sharing scope normalize
 * or validate their input and throw BaseIllegalArgumentException on values outside the constants.
 * clone rebuilds an instance through that constructor and two setters, and equals and hashCode
 * both use all seven fields.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

/**
 * Hold data about EJB, or WEB module resource reference:
 * 1. Resource Reference Name
 * 2. Resource Reference Type
 * 3. Resource Authorisation
 * 4. Resource Sharing Scope
 */
public class ResourceReference implements Serializable
{
    /**
     * Authorization kinds accepted by setResourceAuthorization; the default is
     * APPLICATION_AUTHORIZATION.
     */
    public static final int SERVLET_AUTHORIZATION = 1;
    public static final int CONTAINER_AUTHORIZATION = 2;
    public static final int APPLICATION_AUTHORIZATION = 3;

    /**
     * Sharing scopes accepted by setResourceSharingScope; a new instance starts shareable.
     */
    public static final int RESOURCE_SHAREABLE = 0;
    public static final int RESOURCE_UNSHAREABLE = 1;

    static final long serialVersionUID = -264356129956362625L;

    private String resourceDescription;
    private String resourceReferenceName;
    private String resourceReferenceType;
    private String resourceLink;
    private int resourceAuthorization=APPLICATION_AUTHORIZATION;
    private int resourceSharingScope=RESOURCE_SHAREABLE;
    /**
     * Starts true under every constructor; only setTransactional changes it.
     */
    private boolean transactional = true;

    public ResourceReference(){
    }
    /**
     * Leaves the link null; like every constructor here, it keeps the sharing scope shareable.
     */
    public ResourceReference(String resourceName, String resourceType, int resourceAuthorization){
        this(resourceName, resourceType, null, resourceAuthorization, null);
    }
    public ResourceReference(String resourceName, String resourceType, int resourceAuthorization, String resourceDescription){
        this(resourceName, resourceType, null, resourceAuthorization, resourceDescription);
    }
    public ResourceReference(String resourceName, String resourceType, String resourceLink, int resourceAuthorization){
        this(resourceName, resourceType, resourceLink, resourceAuthorization, null);
    }
    /**
     * Stores the arguments unchecked: an authorization of 7 or an empty link is kept, whereas the
     * setters would reject 7 and turn "" into null.
     */
    public ResourceReference(String resourceName, String resourceType, String resourceLink, int resourceAuthorization, String resourceDescription){
        this.resourceReferenceName = resourceName;
        this.resourceReferenceType = resourceType;
        this.resourceAuthorization = resourceAuthorization;
        this.resourceLink = resourceLink;
        this.resourceDescription = resourceDescription;
    }
    public String getResourceName(){
        return this.resourceReferenceName;
    }
    public void setResourceName(String resourceName){
        this.resourceReferenceName = resourceName;
    }
    public String getResourceType(){
        return this.resourceReferenceType;
    }
    public void setResourceType(String resourceType){
        this.resourceReferenceType = resourceType;
    }
    public String getResourceLink(){
        return this.resourceLink;
    }
    public void setResourceLink(String resourceLink){
        // An empty link becomes null, so setting "" or null leaves the same state for equals and
        // hashCode.
        if ("".equals(resourceLink)) {
            this.resourceLink = null;
        } else {
            this.resourceLink = resourceLink;
        }
    }
    public int getResourceAuthorization(){
        return this.resourceAuthorization;
    }
    public void setResourceAuthorization(int auth){
        // Only 1, 2 or 3 pass; 0, for example, throws and leaves the current value unchanged.
        if ((auth == CONTAINER_AUTHORIZATION) ||
            (auth == APPLICATION_AUTHORIZATION) ||
            (auth == SERVLET_AUTHORIZATION)) {
            this.resourceAuthorization = auth;
        } else {
            throw new BaseIllegalArgumentException("deploy_2005");
        }
    }
    public int getResourceSharingScope(){
        return this.resourceSharingScope;
    }
    public void setResourceSharingScope(int resShar){
        // Only 0 or 1 pass; any other value throws and leaves the scope as it was.
        if ((resShar == RESOURCE_SHAREABLE) ||
            (resShar == RESOURCE_UNSHAREABLE)) {
            this.resourceSharingScope = resShar;
        } else {
            throw new BaseIllegalArgumentException("deploy_2006");
        }
    }

    public void setTransactional(boolean transactional) {
        this.transactional = transactional;
    }

    public boolean isTransactional() {
        return transactional;
    }

    public String getResourceDescription(){
        return this.resourceDescription;
    }
    public void setResourceDescription(String descr){
        this.resourceDescription = descr;
    }


    /**
     * The scope setter cannot throw here, because the field is only ever assigned a checked value
     * or its default. An unchecked authorization from the constructor is carried over as it is.
     */
    public Object clone() {
        ResourceReference cloning = new ResourceReference(this.resourceReferenceName,
                this.resourceReferenceType,
                this.resourceLink,
                this.resourceAuthorization,
                this.resourceDescription);
        cloning.setResourceSharingScope(this.resourceSharingScope);
        cloning.setTransactional(this.transactional);
        return cloning;
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields that equals compares, so equal instances hash alike; 1231
        // and 1237 are the values Boolean.hashCode gives for true and false.
        final int prime = 31;
        int result = 1;
        result = prime * result + resourceAuthorization;
        result = prime * result + ((resourceDescription == null) ? 0 : resourceDescription.hashCode());
        result = prime * result + ((resourceLink == null) ? 0 : resourceLink.hashCode());
        result = prime * result
                + ((resourceReferenceName == null) ? 0 : resourceReferenceName.hashCode());
        result = prime * result
                + ((resourceReferenceType == null) ? 0 : resourceReferenceType.hashCode());
        result = prime * result + resourceSharingScope;
        result = prime * result + (transactional ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain
        // ResourceReference, even with the same fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ResourceReference other = (ResourceReference) obj;
        if (resourceAuthorization != other.resourceAuthorization) {
            return false;
        }
        // Each string field matches when both values are null or both are equal strings.
        if (resourceDescription == null) {
            if (other.resourceDescription != null) {
                return false;
            }
        }
        else if (!resourceDescription.equals(other.resourceDescription)) {
            return false;
        }
        if (resourceLink == null) {
            if (other.resourceLink != null) {
                return false;
            }
        }
        else if (!resourceLink.equals(other.resourceLink)) {
            return false;
        }
        if (resourceReferenceName == null) {
            if (other.resourceReferenceName != null) {
                return false;
            }
        }
        else if (!resourceReferenceName.equals(other.resourceReferenceName)) {
            return false;
        }
        if (resourceReferenceType == null) {
            if (other.resourceReferenceType != null) {
                return false;
            }
        }
        else if (!resourceReferenceType.equals(other.resourceReferenceType)) {
            return false;
        }
        if (resourceSharingScope != other.resourceSharingScope) {
            return false;
        }
        if (transactional != other.transactional) {
            return false;
        }
        return true;
    }
}
