/*
 * Holds one resource reference as a mutable, serializable value: a name, a type, an optional link
 * and description, an authorization kind, a sharing scope and a transactional flag. Constructors
 * set the name, type and authorization, and optionally the link and description. Sharing scope and
 * the transactional flag keep their field defaults until their setters run. The two int setters
 * throw on any value outside their constant sets, and the link setter turns an empty string into
 * null. equals and hashCode read the same seven fields, so objects that compare equal also hash
 * alike.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

/**
 * Every resource reference descriptor is represented as a
 * <code>ResourceReference</code> object.
 */

public class ResourceReference implements Serializable {

    /**
     * Fixed stream version, so serialized instances stay readable as long as the class's serial
     * form is unchanged.
     */
    final static long serialVersionUID = -264356129956362625L;
    // Fields used to constant the component authorization type
    static final public int SERVLET_AUTHORIZATION = 1;
    static final public int CONTAINER_AUTHORIZATION = 2;
    /**
     * These three values are the only ones setResourceAuthorization accepts.
     */
    static final public int APPLICATION_AUTHORIZATION = 3;
    // Fields used to constant the components' sharing scope
    static final public int RESOURCE_SHAREABLE = 0;
    static final public int RESOURCE_UNSHAREABLE = 1;

    private String resourceDescription;
    private String resourceReferenceName;
    private String resourceReferenceType;
    private String resourceLink;
    /**
     * Defaults hold whenever a constructor leaves the field alone. Authorization keeps its default
     * only with the no-arg constructor, while sharing scope and transactional keep theirs with
     * every constructor, since none of them takes these two.
     */
    private int resourceAuthorization = APPLICATION_AUTHORIZATION;
    private int resourceSharingScope = RESOURCE_SHAREABLE;
    private boolean transactional = true;

    public ResourceReference() {
    }

    /**
     * Stores auth exactly as passed, without the range check that setResourceAuthorization
     * applies; the link and description stay null.
     */
    public ResourceReference(String name, String type, int auth) {
        this.resourceReferenceName = name;
        this.resourceReferenceType = type;
        this.resourceAuthorization = auth;
    }

    public ResourceReference(String name, String type, int auth, String descr) {
        this.resourceReferenceName = name;
        this.resourceReferenceType = type;
        this.resourceAuthorization = auth;
        this.resourceDescription = descr;
    }

    /**
     * The link is stored as passed, so an empty string stays empty here, whereas setResourceLink
     * would turn it into null.
     */
    public ResourceReference(String name, String type, String link, int auth) {
        this.resourceReferenceName = name;
        this.resourceReferenceType = type;
        this.resourceAuthorization = auth;
        this.resourceLink = link;
    }

    public ResourceReference(String name, String type, String link, int auth, String description) {
        this.resourceReferenceName = name;
        this.resourceReferenceType = type;
        this.resourceAuthorization = auth;
        this.resourceLink = link;
        this.resourceDescription = description;
    }

    public String getResourceName() {
        return resourceReferenceName;
    }

    public void setResourceName(String name) {
        resourceReferenceName = name;
    }

    public String getResourceType() {
        return resourceReferenceType;
    }

    public void setResourceType(String type) {
        resourceReferenceType = type;
    }

    public String getResourceLink() {
        return resourceLink;
    }

    public void setResourceLink(String resourceLink) {
        // Maps an empty link to null so both mean no link; null itself passes through unchanged.
        // equals and hashCode then see the same value for either input.
        if ("".equals(resourceLink)) {
            this.resourceLink = null;
        } else {
            this.resourceLink = resourceLink;
        }
    }

    public int getResourceAuthorization() {
        return resourceAuthorization;
    }

    public void setResourceAuthorization(int auth) {
        // Accepts only 1, 2 or 3. Any other value throws before the assignment, so the previous
        // authorization is kept.
        if (auth != APPLICATION_AUTHORIZATION &&
                auth != CONTAINER_AUTHORIZATION &&
                auth != SERVLET_AUTHORIZATION) {
            throw new BaseIllegalArgumentException("deploy_2005");
        }
        resourceAuthorization = auth;
    }

    public int getResourceSharingScope() {
        return resourceSharingScope;
    }

    public void setResourceSharingScope(int resShar) {
        // Only 0 and 1 pass; on failure the current scope is left unchanged.
        if (resShar != RESOURCE_SHAREABLE &&
                resShar != RESOURCE_UNSHAREABLE) {
            throw new BaseIllegalArgumentException("deploy_2006");
        }

        resourceSharingScope = resShar;
    }

    public void setTransactional(boolean transactional) {
        this.transactional = transactional;
    }

    public boolean isTransactional() {
        return transactional;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public void setResourceDescription(String descr) {
        this.resourceDescription = descr;
    }

    public Object clone() {
        // Builds the copy through the five-argument constructor, which stores the link directly
        // and so keeps it exactly as it is. It then sets the two fields no constructor takes, and
        // setResourceSharingScope checks the scope range again.
        ResourceReference cloning =
                new ResourceReference(resourceReferenceName,
                resourceReferenceType,
                resourceLink,
                resourceAuthorization,
                resourceDescription);
        cloning.setResourceSharingScope(resourceSharingScope);
        cloning.setTransactional(transactional);
        return cloning;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ResourceReference)) {
            return false;
        } else {
            if (this == obj) {
                return true;
            }
            // Each nullable string matches when both sides are null or when String.equals holds; a
            // null field against a non-null one returns false.
            if (resourceReferenceName != null) {
                if (!resourceReferenceName.equals(((ResourceReference) obj).getResourceName())) {
                    return false;
                }
            } else if (((ResourceReference) obj).getResourceName() != null) {
                return false;
            }

            if (resourceReferenceType != null) {
                if (!resourceReferenceType.equals(((ResourceReference) obj).getResourceType())) {
                    return false;
                }
            } else if (((ResourceReference) obj).getResourceType() != null) {
                return false;
            }
            if (resourceAuthorization != ((ResourceReference) obj).getResourceAuthorization()) {
                return false;
            }
            if (resourceSharingScope != ((ResourceReference) obj).getResourceSharingScope()) {
                return false;
            }
            if (resourceLink != null) {
                if (!resourceLink.equals(((ResourceReference) obj).getResourceLink())) {
                    return false;
                }
            } else if (((ResourceReference) obj).getResourceLink() != null) {
                return false;
            }

            if (resourceDescription != null) {
                if (!resourceDescription.equals(((ResourceReference) obj).getResourceDescription())) {
                    return false;
                }
            } else if (((ResourceReference) obj).getResourceDescription() != null) {
                return false;
            }

            if (transactional != ((ResourceReference)obj).isTransactional()) {
                return false;
            }

            return true;
        }
    }

    /**
     * Folds the seven fields with multiplier 29. For a no-arg instance (null strings,
     * authorization 3, scope 0, transactional true): 0, 0, 0, 0, then 29*0+3=3, 29*3+0=87,
     * 29*87+1=2524.
     */
    public int hashCode() {
        int result = resourceDescription != null ? resourceDescription.hashCode() : 0;
        result = 29 * result + (resourceReferenceName != null ? resourceReferenceName.hashCode() : 0);
        result = 29 * result + (resourceReferenceType != null ? resourceReferenceType.hashCode() : 0);
        result = 29 * result + (resourceLink != null ? resourceLink.hashCode() : 0);
        result = 29 * result + resourceAuthorization;
        result = 29 * result + resourceSharingScope;
        result = 29 * result + (transactional ? 1 : 0);
        return result;
    }
}
