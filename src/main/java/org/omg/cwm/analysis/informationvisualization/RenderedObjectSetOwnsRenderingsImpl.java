package org.omg.cwm.analysis.informationvisualization;

/**
 * Implementation class for the association org::omg::cwm::analysis::InformationVisualization::RenderedObjectSetOwnsRenderings.
 */
public class RenderedObjectSetOwnsRenderingsImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, RenderedObjectSetOwnsRenderings {
    // Version id of this class
    static final long serialVersionUID = -314632926L;
    // Location
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RenderedObjectSetOwnsRenderingsImpl.refBaseObjectClass == null ? (RenderedObjectSetOwnsRenderingsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : RenderedObjectSetOwnsRenderingsImpl.refBaseObjectClass);
    //******************************************************************
    // Repository Fields
    //******************************************************************
    protected java.lang.String ___mofId;
    /**
     * New until set___State moves it on; transient, so this default is not restored on
     * deserialization.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    /**
     * Fixed value returned by get___GeneratorVersion.
     */
    protected final java.lang.String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    /** The qualified name of this object */
    protected java.lang.String ___qualifiedName;

    /** The qualified name of the home package */
    protected java.lang.String ___qualifiedNameImmediatePackage;

    /** The home package */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    //====================================================================================
    // Fields
    //====================================================================================
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    /** The unique id of this association */
    protected transient java.lang.String ___associationId;

    /** javax.jmi.model.AssociationEnd. */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    /** javax.jmi.model.AssociationEnd. */
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    //====================================================================================
    // Interface methods
    //====================================================================================
    /**
     * Constructor.
     */
    public RenderedObjectSetOwnsRenderingsImpl() {
    }

    /**
     * Constructor.
     *
     * @param repository com.sap.ip.mmr.IRepository
     */
    public RenderedObjectSetOwnsRenderingsImpl(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        // A fresh MofId is created only by this constructor. The no-arg constructor leaves the id
        // null until set___MofId is called.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    } // RenderedObjectSetOwnsRenderingsImpl

    //***********
    /**
     * Checks if a particular RenderedObjectSetOwnsRenderings exists.
     *
     * @param fromEnd_rendering org.omg.cwm.analysis.informationvisualization.Rendering
     * @param toEnd_renderedObjectSet org.omg.cwm.analysis.informationvisualization.RenderedObjectSet
     *
     * @return boolean
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public boolean exists(
            org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_rendering,
            org.omg.cwm.analysis.informationvisualization.RenderedObjectSet toEnd_renderedObjectSet)
        throws javax.jmi.reflect.JmiException {
        // Type checks and the lookup happen in refLinkExists.
        return refLinkExists(fromEnd_rendering, toEnd_renderedObjectSet);
    } // exists

    //***********
    /**
     * Lookup for toEnd rendering.
     *
     * @param fromEnd_renderedObjectSet org.omg.cwm.analysis.informationvisualization.RenderedObjectSet
     *
     * @return java.util.Collection
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public java.util.Collection getRendering(
            org.omg.cwm.analysis.informationvisualization.RenderedObjectSet fromEnd_renderedObjectSet)
        throws javax.jmi.reflect.JmiException {
        // Returns the renderings linked to the given set, using the id set by setAssociationImpl.
        return ___associationImpl.querySecondEnd(___associationId, fromEnd_renderedObjectSet);
    } // getRendering

    //***********
    /**
     * Lookup for fromEnd renderedObjectSet.
     *
     * @param toEnd_rendering org.omg.cwm.analysis.informationvisualization.Rendering
     *
     * @return org.omg.cwm.analysis.informationvisualization.RenderedObjectSet
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public org.omg.cwm.analysis.informationvisualization.RenderedObjectSet getRenderedObjectSet(
            org.omg.cwm.analysis.informationvisualization.Rendering toEnd_rendering)
        throws javax.jmi.reflect.JmiException {
        // Returns the owning sets of the rendering; at most one is expected.
        java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, toEnd_rendering);
        org.omg.cwm.analysis.informationvisualization.RenderedObjectSet o = null;
        // A null or empty result yields null. Otherwise the first element from the collection's
        // iterator is returned, because the second end holds at most one object.
        if (col != null && col.size() > 0) {
            // The loop has no condition and returns on its first pass, so only one element is ever
            // read.
            for (java.util.Iterator iter = col.iterator();;) {
                o = (org.omg.cwm.analysis.informationvisualization.RenderedObjectSet) iter.next();

                return o;
            }
        }

        return o;
    } // getRenderedObjectSet

    //***********
    /**
     * Adds a link to the Container.
     *
     * @param fromEnd_rendering org.omg.cwm.analysis.informationvisualization.Rendering
     * @param toEnd_renderedObjectSet org.omg.cwm.analysis.informationvisualization.RenderedObjectSet
     *
     * @return boolean
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public boolean add(
            org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_rendering,
            org.omg.cwm.analysis.informationvisualization.RenderedObjectSet toEnd_renderedObjectSet)
        throws javax.jmi.reflect.JmiException {
        // Type checks and the closure check happen in refAddLink.
        return refAddLink(fromEnd_rendering, toEnd_renderedObjectSet);
    } // add

    //***********
    /**
     * Removes a link from the Container.
     *
     * @param fromEnd_rendering org.omg.cwm.analysis.informationvisualization.Rendering
     * @param toEnd_renderedObjectSet org.omg.cwm.analysis.informationvisualization.RenderedObjectSet
     *
     * @return boolean
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public boolean remove(
            org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_rendering,
            org.omg.cwm.analysis.informationvisualization.RenderedObjectSet toEnd_renderedObjectSet)
        throws javax.jmi.reflect.JmiException {
        // Type checks happen in refRemoveLink.
        return refRemoveLink(fromEnd_rendering, toEnd_renderedObjectSet);
    } // remove

    //**********************************************************************************
    // Commodity method toString
    //**********************************************************************************
    /**
     * Default toString Method. Returns the qualified name, the mof id and the default object description
     * of this object.
     * @return Object description
     */
    public String toString() {
        // A null name or MofId is printed as "null".
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    } // toString

    //**********************************************************************************
    //Package methods, implemented from interface com.sap.ip.mmr.m1layer.IMMRObject
    //**********************************************************************************
    /**
     * Returns the reflective instance that describes the meta object of this object.
     * @return The reflective instance that describes the meta object of this object.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The meta object is looked up by its fixed qualified name on each call, so the repository
        // must be set first.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings", false);
    } // refMetaObject

    //********************
    /**
     * Retrieves the package in which this object is contained as an m1-element.
     * @return The package in which this object is contained as an m1-element.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // The M1 root package counts as having no home package, so null is returned for it.
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null; // Initial package has no home package
            } // end if
        } else if (___qualifiedNameImmediatePackage != null) {
            // The package is resolved lazily from its stored qualified name and cached. For the
            // root name nothing is looked up, and null is returned.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            } // end if
        }

        return ___immediatePackage;
    } // refImmediatePackage

    //********************
    /**
     * Retrieves the outermost package in which this Object is contained.
     * @return the outermost package in which this Object is contained.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

        // With no home package, this object is treated as its own outermost package. The cast
        // throws ClassCastException because this class does not implement RefPackage.
        if (rp == null) {
            return (javax.jmi.reflect.RefPackage) this;
        } // end if

        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
            return (javax.jmi.reflect.RefPackage) this;
        } // end if

        if (rp != null) {
            // Climbs through the home package's own refOutermostPackage. A null result there keeps
            // the immediate package.
            if (!rp.equals(this)) {
                javax.jmi.reflect.RefPackage outermost = rp.refOutermostPackage();

                if (outermost != null) {
                    rp = outermost;
                } // end if
            } // end if
        } // end if

        return rp;
    } // refOutermostPackage

    //********************
    /**
     * Retrieves the mof id of this object.
     * @return the mof id of this object.
     */
    public java.lang.String refMofId() {
        return ___mofId;
    } // refMofId

    //********************
    /**
     * Verifies the constraints of this instance.
     * @param deep Whether the verification is deep.
     * @return all failed constraints.
     */
    public java.util.Collection refVerifyConstraints(boolean deep) {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deep);
    } // refVerifyConstraints

    //********************
    /**
     * Retrieves the repository to which the instance belongs to.
     * @return The interface com.sap.ip.mmr.IRepository.
     */
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    } // get___Repository

    //********************
    /**
     * Default setter for repository.
     *
     * @param repository IRepository.
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    } // set___Repository

    //**********
    /**
     * Default equals method. Returns true when the two MofId are equal.
     *
     * @param other Object
     *
     * @return true or false
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        // Equality is by MofId. A String argument is compared directly as a MofId, so equals is
        // not symmetric with String.equals. Any other type, or null, compares against null and
        // yields false.
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (java.lang.String) other;
        }

        // Throws NullPointerException if this object has no MofId, which happens after the no-arg
        // constructor until set___MofId is called.
        return ___mofId.equals(otherMofId);
    } // equals

    //**********
    /**
     * Default hashCode method.
     *
     * @return hashcode
     */
    public int hashCode() {
        // Consistent with equals, because both rely only on the MofId. Changing the MofId while
        // the object sits in a hash collection loses it there.
        return ___mofId.hashCode();
    } // hashCode

    //**********
    /**
     * Default isChanged method.
     *
     * @return true - it is changed, false - otherwise
     */
    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    } // is___Changed

    //**********
    /**
     * Default isNew method.
     *
     * @return true - it is new, false - otherwise
     */
    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    } // is___New

    //**********
    /**
     * Get___State com.sap.ip.mmr.StateEnum.
     *
     * @return com.sap.ip.mmr.StateEnum
     */
    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    } // get___State

    //**********
    /**
     * Set___State com.sap.ip.mmr.StateEnum.
     *
     * @param state com.sap.ip.mmr.StateEnum
     *
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The new state is the combination that StateEnum.changeState derives from the current and
        // requested states, which is not necessarily the requested one.
        ___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    } // set___State

    //**********
    /**
     * Returns the generator version.
     *
     * @return java.lang.String
     */
    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    } // get___GeneratorVersion

    //**********
    /**
     * Set___CreatedAt com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param createdAt java.lang.String
     *
     */
    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    } // set___CreatedAt

    //**********
    /**
     * Get___CreatedAt com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @return java.lang.String
     */
    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    } // get___CreatedAt

    //**********
    /**
     * Set___CreatedBy com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param createdBy java.lang.String
     *
     */
    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    } // set___CreatedBy

    //**********
    /**
     * Get___CreatedBy com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @return java.lang.String
     */
    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    } // get___CreatedBy

    //**********
    /**
     * Set___LastChangedAt com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param lastChangedAt java.lang.String
     *
     */
    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    } // set___LastChangedAt

    //**********
    /**
     * Get___LastChangedAt com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @return java.lang.String
     */
    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    } // get___LastChangedAt

    //**********
    /**
     * Set___LastChangedBy com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param lastChangedBy java.lang.String
     *
     */
    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    } // set___LastChangedBy

    //**********
    /**
     * Get___LastChangedBy com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @return java.lang.String
     */
    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    } // get___LastChangedBy

    //**********
    /**
     * Set___Release com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param release java.lang.String
     *
     */
    public void set___Release(java.lang.String release) {
        ___release = release;
    } // set___Release

    //**********
    /**
     * Get___Release com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @return java.lang.String
     */
    public java.lang.String get___Release() {
        return ___release;
    } // get___Release

    //**********
    /**
     * Set___Deprecated com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param deprecated int
     *
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    } // set___Deprecated

    //**********
    /**
     * Get___Deprecated com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @return int
     */
    public int get___Deprecated() {
        return ___deprecated;
    } // get___Deprecated

    //**********
    /**
     * Set___ImmediateComposite com.sap.ip.mmr.m1layer.IMMRObject.
     *
     * @param feature javax.jmi.reflect.RefFeatured
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    } // set___ImmediateComposite

    //**********
    /**
     * Copies the repository fields of another object into this instance. The composite is reset.
     *
     * @param o com.sap.ip.mmr.m1layer.IMMRObject
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        // The home package is copied as a reference, not re-resolved.
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is never copied but always reset. The instantiator, state and association
        // fields keep their current values.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    } // ___copy

    //**********
    /**
     * Get the qualified mof id.
     *
     * @return the mofid.
     */
    public java.lang.String get___MofId() {
        return ___mofId;
    } // get___MofId

    //**********
    /**
     * Sets the mof id.
     *
     * @param mofId The qualified mof id.
     */
    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;
    } // set___MofId

    //**********
    /**
     * Get the qualified name.
     *
     * @return the qualified name.
     */
    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    } // get___QualifiedName

    //**********
    /**
     * Get the qualified name of the home package.
     *
     * @return the qualified name of the home package.
     */
    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    } // get___QualifiedNameImmediatePackage

    //**********
    /**
     * Get the home package.
     *
     * @return the home package.
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    } // get___ImmediatePackage

    //********************
    /**
     * Sets the qualified name.
     *
     * @param qualifiedName java.lang.String
     */
    public void set___QualifiedName(java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    } // set___QualifiedName

    //********************
    /**
     * Sets the qualified name of the home package.
     *
     * @param qualifiedNameImmediatePackage java.lang.String
     */
    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    } // set___QualifiedNameImmediatePackage

    //********************
    /**
     * Sets the package in which the instance is to be contained as an m1-element.
     *
     * @param immediatePackage javax.jmi.reflect.RefPackage
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The root package MOF_PACKAGE_M1_ROOT is not kept as home package
        if ((immediatePackage != null) && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            // The root is never stored as the home package. A non-null argument must be a
            // repository object, or the cast throws ClassCastException.
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        } // end if
    } // set___ImmediatePackage

    //**********
    /**
     * Returns a list of java.util.List of com.sap.ip.mmr.m1layer.IMMRObject in upper to lower order.
     *
     * @return a list of java.util.List of com.sap.ip.mmr.m1layer.IMMRObject in upper to lower order.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.ArrayList list = new java.util.ArrayList(1);

        // Walks the instantiator chain from the nearest one up to the farthest. Each parent is
        // inserted at index 0, so the farthest ends up first. Example: for this ← A ← B the list
        // is [B, A]. An object with no instantiator gives an empty list.
        for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            } // end if
        } // end for

        return list;
    } // get___ListOfInstantiators

    //**********
    /**
     * Returns the instantiator.
     * @return The instantiator.
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    } // get___Instantiator

    //**********
    /**
     * Sets the instantiator.
     * @param instantiator The instantiator.
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    } // set___Instantiator

    //**********
    /**
     * Returns true if the instance uses the JMI implemented constraint violation representation.
     * @return if the instance uses the JMI implemented constraint violation representation.
     */
    public boolean throwsConstraintViolations() {
        // Always true, so for two repository objects the closure check in refAddLink is decided
        // only by the other end.
        return true;
    } // throwsConstraintViolations

    //***********
    /**
     * Sets the implementation object from RefAssociation.
     *
     * @param impl com.sap.ip.mmr.foundation.AssociationsContainer
     */
    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer impl) {
        this.___associationImpl = impl;
        // The association id is the qualified name, so set___QualifiedName must run before this
        // setter. Otherwise the id and the registered end info are keyed by null.
        setAssociationId(this.___qualifiedName);
        // Registers the end multiplicities under the qualified name. The first end takes 0 to -1,
        // where -1 serves as the unbounded upper limit; the second end takes exactly 1 to 1. The
        // multiplicity flags and the two trailing booleans are passed as they stand.
        ___associationImpl.addAssociationEndInfo(this.___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false), false, true);
    } // setAssociationImpl

    //**************************************************************************************
    // Package Methods implementing Interfaces com.sap.ip.mmr.m1layer.IMMRAssociation.
    //**************************************************************************************
    /**
     * Returns the objects linked to the given object at the given association end.
     *
     * @param start javax.jmi.model.AssociationEnd of this association
     * @param other javax.jmi.reflect.RefObject
     *
     * @return java.util.Collection
     */
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject start,
        javax.jmi.reflect.RefObject other) {
        // Check parameter: org.omg.cwm.analysis.informationvisualization.Rendering
        // Check parameter: org.omg.cwm.analysis.informationvisualization.RenderedObjectSet
        if (!(other instanceof org.omg.cwm.analysis.informationvisualization.Rendering) && !(other instanceof org.omg.cwm.analysis.informationvisualization.RenderedObjectSet)) {
            throw new javax.jmi.reflect.TypeMismatchException(renderingClass == null ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass, other, other.refMetaObject());
        } // end if

        // Only the two ends of this association are accepted. The ends are loaded first if they
        // are not cached yet.
        setAssociationEnds();
        if (!(this.___aeFirst.equals(start) || this.___aeSecond.equals(start))) {
            throw new javax.jmi.reflect.InvalidCallException(start, start.refMetaObject());
        } // end if

        // Dispatches by the end's name to the String-based refQuery.
        return refQuery(((javax.jmi.model.AssociationEnd) start).getName(), other);
    } // refQuery

    //***********
    /**
     * Lookup for fromEnd rendering.
     *
     * @param toEnd_renderedObjectSet javax.jmi.reflect.RefObject
     *
     * @return the List.
     */
    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject toEnd_renderedObjectSet) {

        // Check parameter
        if (!(toEnd_renderedObjectSet instanceof org.omg.cwm.analysis.informationvisualization.Rendering)) {
            // Only a Rendering is accepted here, whatever the parameter name says. A null argument
            // fails while the exception is being built.
            throw new javax.jmi.reflect.TypeMismatchException(renderingClass == null ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass, toEnd_renderedObjectSet, toEnd_renderedObjectSet.refMetaObject());
        } // end if

        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), toEnd_renderedObjectSet);
    } // queryFirstEnd

    /**
     * Class objects are cached lazily on first use. The null check is not synchronized, so
     * concurrent callers may each load the class, which is harmless.
     */
    static Class refBaseObjectClass;
    static Class renderingClass;
    static Class renderedObjectSetClass;

    //***********
    /**
     * Lookup for toEnd renderedObjectSet.
     *
     * @param fromEnd_rendering javax.jmi.reflect.RefObject
     *
     * @return the List.
     */
    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject fromEnd_rendering) {

        // Check parameter
        if (!(fromEnd_rendering instanceof org.omg.cwm.analysis.informationvisualization.RenderedObjectSet)) {
            // Only a RenderedObjectSet is accepted here, whatever the parameter name says.
            throw new javax.jmi.reflect.TypeMismatchException(renderedObjectSetClass == null ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet")) : renderedObjectSetClass, fromEnd_rendering, fromEnd_rendering.refMetaObject());
        } // end if

        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), fromEnd_rendering);
    } // querySecondEnd

    //********************
    /**
     * Verifies if a link between two objects already exists.
     *
     * @param fromEnd_rendering javax.jmi.reflect.RefObject
     * @param toEnd_renderedObjectSet javax.jmi.reflect.RefObject
     *
     * @return boolean
     */
    public boolean refLinkExists(javax.jmi.reflect.RefObject fromEnd_rendering,
        javax.jmi.reflect.RefObject toEnd_renderedObjectSet) {

        // Check parameter
        if (((fromEnd_rendering != null) && !(fromEnd_rendering instanceof org.omg.cwm.analysis.informationvisualization.Rendering))) {
            throw new javax.jmi.reflect.TypeMismatchException(renderingClass == null ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass, fromEnd_rendering, fromEnd_rendering.refMetaObject());
        } // end if

        if (((toEnd_renderedObjectSet != null) && !(toEnd_renderedObjectSet instanceof org.omg.cwm.analysis.informationvisualization.RenderedObjectSet))) {
            throw new javax.jmi.reflect.TypeMismatchException(renderedObjectSetClass == null ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet")) : renderedObjectSetClass, toEnd_renderedObjectSet, toEnd_renderedObjectSet.refMetaObject());
        } // end if

        // Ensures the ends are cached before the container is queried.
        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), fromEnd_rendering, toEnd_renderedObjectSet);
    } // refLinkExists

    //**********
    /**
     * Adds a link between two objects.
     *
     * @param fromEnd_rendering javax.jmi.reflect.RefObject
     * @param toEnd_renderedObjectSet javax.jmi.reflect.RefObject
     *
     * @return boolean
     *
     * @exception javax.jmi.reflect.ClosureViolationException Thrown if the two objects are not contained
     * in a common package.
     */
    public boolean refAddLink(javax.jmi.reflect.RefObject fromEnd_rendering,
        javax.jmi.reflect.RefObject toEnd_renderedObjectSet) {

        // Check parameter
        if (((fromEnd_rendering != null) && !(fromEnd_rendering instanceof org.omg.cwm.analysis.informationvisualization.Rendering))) {
            throw new javax.jmi.reflect.TypeMismatchException(renderingClass == null ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass, fromEnd_rendering, fromEnd_rendering.refMetaObject());
        } // end if

        if (((toEnd_renderedObjectSet != null) && !(toEnd_renderedObjectSet instanceof org.omg.cwm.analysis.informationvisualization.RenderedObjectSet))) {
            throw new javax.jmi.reflect.TypeMismatchException(renderedObjectSetClass == null ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet")) : renderedObjectSetClass, toEnd_renderedObjectSet, toEnd_renderedObjectSet.refMetaObject());
        } // end if

        // Closure is enforced only when the two ends live under different outermost packages. Even
        // then, two repository objects are exempt unless both report throwsConstraintViolations()
        // as true; any other kind of object with a foreign outermost package is always rejected.
        if (fromEnd_rendering.refOutermostPackage() != toEnd_renderedObjectSet.refOutermostPackage()) {
            if (!((fromEnd_rendering instanceof com.sap.ip.mmr.m1layer.IMMRObject) && (toEnd_renderedObjectSet instanceof com.sap.ip.mmr.m1layer.IMMRObject))) {
                throw new javax.jmi.reflect.ClosureViolationException(fromEnd_rendering, toEnd_renderedObjectSet);
            } else {
                if ((((com.sap.ip.mmr.m1layer.IMMRObject) fromEnd_rendering).throwsConstraintViolations() && ((com.sap.ip.mmr.m1layer.IMMRObject) toEnd_renderedObjectSet).throwsConstraintViolations())) {
                    throw new javax.jmi.reflect.ClosureViolationException(fromEnd_rendering, toEnd_renderedObjectSet);
                } // end if
            } // end if
        } // end if

        // The ends are resolved only after all checks have passed.
        setAssociationEnds();

        return ___associationImpl.refAddLink(getAssociationId(), fromEnd_rendering, toEnd_renderedObjectSet);
    } // refAddLink

    //********************
    /**
     * Removes a link between two objects.
     *
     * @param fromEnd_rendering javax.jmi.reflect.RefObject
     * @param toEnd_renderedObjectSet javax.jmi.reflect.RefObject
     *
     * @return boolean
     */
    public boolean refRemoveLink(javax.jmi.reflect.RefObject fromEnd_rendering,
        javax.jmi.reflect.RefObject toEnd_renderedObjectSet) {

        // Check parameter
        if (((fromEnd_rendering != null) && !(fromEnd_rendering instanceof org.omg.cwm.analysis.informationvisualization.Rendering))) {
            throw new javax.jmi.reflect.TypeMismatchException(renderingClass == null ? (renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")) : renderingClass, fromEnd_rendering, fromEnd_rendering.refMetaObject());
        } // end if

        if (((toEnd_renderedObjectSet != null) && !(toEnd_renderedObjectSet instanceof org.omg.cwm.analysis.informationvisualization.RenderedObjectSet))) {
            throw new javax.jmi.reflect.TypeMismatchException(renderedObjectSetClass == null ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet")) : renderedObjectSetClass, toEnd_renderedObjectSet, toEnd_renderedObjectSet.refMetaObject());
        } // end if

        setAssociationEnds();

        return ___associationImpl.refRemoveLink(getAssociationId(), fromEnd_rendering, toEnd_renderedObjectSet);
    } // refRemoveLink

    //*********************************************************************************************
    // Lazily takes the first two association ends from the meta object
    private void setAssociationEnds() {
        // Ends are resolved once and then cached in transient fields. After deserialization they
        // are null again and get re-read from the meta object on first use.
        if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();

            // Only the first two AssociationEnd entries in the meta contents are taken, in
            // iteration order. Other content kinds are skipped, and the loop stops once both ends
            // are filled.
            while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
                Object o = iter.next();

                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (this.___aeFirst == null) {
                        this.___aeFirst = (javax.jmi.model.AssociationEnd) o;
                    } else if (this.___aeSecond == null) {
                        this.___aeSecond = (javax.jmi.model.AssociationEnd) o;
                    } // end if

                    continue;
                } // end if
            } // end while
        } // end if
    } // setAssociationEnds

    //********************
    /**
     * Returns the unique id of this association.
     *
     * @return String
     */
    public java.lang.String getAssociationId() {
        return ___associationId;
    } // getAssociationId

    //***********
    /**
     * Sets the unique id of this association.
     *
     * @param associationId String
     */
    public void setAssociationId(java.lang.String associationId) {
        ___associationId = associationId;
    } // setAssociationId

    //********************
    /**
     * @return 1 by definition.
     */
    protected int getMofLayer() {
        return 1;
    } // getMofLayer

    //********************
    /**
     * @return Retrieves all links of this association.
     */
    public java.util.Collection refAllLinks() {
        setAssociationEnds();

        return ___associationImpl.refAllLinks(getAssociationId());
    } // refAllLinks

    //*********************************************************************************************
    // Queries the end whose name matches the given end name
    public java.util.Collection refQuery(java.lang.String queryMethod, javax.jmi.reflect.RefObject other) {
        setAssociationEnds();

        java.util.Collection c = null;

        // The end name picks the direction of the lookup. A name matching the first end runs
        // queryFirstEnd, and a name matching the second end runs querySecondEnd. Any other name
        // throws InvalidNameException, so a null queryMethod fails in compareTo.
        if (this.___aeFirst.getName().compareTo(queryMethod) == 0) {
            c = queryFirstEnd(other);
        } else if (this.___aeSecond.getName().compareTo(queryMethod) == 0) {
            c = querySecondEnd(other);
        } else {
            throw new javax.jmi.reflect.InvalidNameException(queryMethod);
        } // end if

        return c;
    } // refQuery

    //********************
    /**
     * @param otherMofID TheMofId that should be queried for
     *
     * @return The List of queried Links.
     */
    public java.util.List queryFirstEnd(java.lang.String otherMofID) {
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), otherMofID);
    } // queryFirstEnd

    //********************
    /**
     * @param otherMofID The MofId that should be queried for.
     *
     * @return The List of queried Links.
     */
    public java.util.List querySecondEnd(java.lang.String otherMofID) {
        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), otherMofID);
    } // querySecondEnd

    //********************
    /**
     * @return Reference to the AssociationsContainer.
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    } // get___AssociationsContainer

    //********************
    /**
     * Returns the java class of the parameter.
     *
     * @param className String
     *
     * @return java.lang.Class
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, an Error, so callers'
            // JmiException handlers do not catch it.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        } // end try
    } // classForName
} // RenderedObjectSetOwnsRenderingsImpl
