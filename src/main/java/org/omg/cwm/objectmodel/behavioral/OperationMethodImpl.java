package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * A Method provides the implementation to satisfy an Operation.
 */
public class OperationMethodImpl implements IMMRObject, IMMRAssociation, org.omg.cwm.objectmodel.behavioral.OperationMethod {

    /**
     * static serial version UID
     */
    static final long serialVersionUID = -1849593016L;

    /**
     * logging and locations
     */
    protected static final Location ___location 
        = Utilities.getUtilities().getLocation(OperationMethodImpl.class$javax$jmi$reflect$RefBaseObject == null ? (OperationMethodImpl.class$javax$jmi$reflect$RefBaseObject = OperationMethodImpl.class$("javax.jmi.reflect.RefBaseObject")) : OperationMethodImpl.class$javax$jmi$reflect$RefBaseObject);

    /**
     * unique MOF identifier
     */
    protected String ___mofId;

    /**
     * state of this object
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * version of the generator
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * repository to which this object belongs
     */
    protected transient IRepository ___repository;

    /**
     * reflective meta object
     */
    protected transient RefObject ___metaObject;

    /**
     * link to composite
     */
    protected transient RefFeatured ___composite;

    /**
     * link to instantiator
     */
    protected transient IMMRObject ___instantiator;

    /**
     * timestamp of creation
     */
    protected String ___createdAt;
    /**
     * user that created this object
     */
    protected String ___createdBy;
    /**
     * timestamp of last change
     */
    protected String ___lastChangedAt;
    /**
     * user that has done the last change
     */
    protected String ___lastChangedBy;
    /**
     * release
     */
    protected String ___release;
    /**
     * non-zero if object deprecated
     */
    protected int ___deprecated;

    /**
     * attribute qualifiedName
     */
    protected String ___qualifiedName;

    /**
     * qualified name of immediate package
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * RefPackage of immediate package to which the object belongs; may point to the repositories m1 root package 
     */
    protected transient RefPackage ___immediatePackage;

    /**
     * association impl
     */
    protected transient AssociationsContainer ___associationImpl;

    /**
     * association id
     */
    protected transient String ___associationId;

    protected transient AssociationEnd ___aeFirst;

    protected transient AssociationEnd ___aeSecond;

    /**
     * no-arg constructor
     */
    public OperationMethodImpl() {
    }

    public OperationMethodImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        // Only this constructor assigns a fresh MOF id; the no-arg constructor leaves it null
        // until set___MofId or ___copy supplies one.
        ___mofId = Repository.createMofId();
    }

    /**
     * Verifies if a link between two objects exists.
     * @param Specification The Specification object connected to the Method object.
     * @param Method        The Method object connected to the Specification object.
     * @return              <code>true</code>, if a link between the objects exists; <code>false</code>, if no link exists between the objects.
     * @throws JmiException if the operation fails.
     */
    public boolean exists(org.omg.cwm.objectmodel.behavioral.Operation Specification, org.omg.cwm.objectmodel.behavioral.Method Method) throws javax.jmi.reflect.JmiException {
        return refLinkExists(Specification, Method);
    }

    /**
     * Returns the Specification object associated with a Method object.
     * @param Method        The Method object.
     * @return              The Specification object attached to the Method
     * @throws JmiException if the operation fails.
     */
    public Operation getSpecification(org.omg.cwm.objectmodel.behavioral.Method Method) throws javax.jmi.reflect.JmiException {
        // The Method end has multiplicity 1..1, so at most one Operation is expected; if the
        // container returns several, only the first one from the iterator is used, and an empty or
        // null result gives null.
        java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, Method);
        Operation o = null;
        if ((col != null) && (col.size() > 0)) {
            java.util.Iterator iter = col.iterator();
            o = (Operation) iter.next();
        }
        return o;
    }

    /**
     * Returns all links to the Method objects associated with a Specification object.
     * @param Specification The Specification object.
     * @return              A collection containing the Method object.
     * @throws JmiException if the operation fails.
     */
    public java.util.Collection getMethod(org.omg.cwm.objectmodel.behavioral.Operation Specification) throws javax.jmi.reflect.JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, Specification);
    }

    /**
     * Creates a link between Specification and Method objects.
     * @param Specification The Specification object.
     * @param Method        The Method object.
     * @return              <code>true</code>, if the link is successfully created; <code>false</code>, if the link would be a duplicate of an existing link, violating the uniqueness constraint.
     * @throws JmiException if the operation fails.
     */
    public boolean add(org.omg.cwm.objectmodel.behavioral.Operation Specification, org.omg.cwm.objectmodel.behavioral.Method Method) throws javax.jmi.reflect.JmiException {
        return refAddLink(Specification, Method);
    }

    /**
     * Destroys the link between the two objects.
     * @param Specification The Specification object to be disassociated from the Method object.
     * @param Method        The Method object to be disassociated from the Specification object.
     * @return              <code>true</code>, if the link exists and is successfully deleted; <code>false</code>, otherwise.
     * @throws JmiException if the operation fails.
     */
    public boolean remove(org.omg.cwm.objectmodel.behavioral.Operation Specification, org.omg.cwm.objectmodel.behavioral.Method Method) throws javax.jmi.reflect.JmiException {
        return refRemoveLink(Specification, Method);
    }

    /**
     * returns an identification string of the object, usual Java behaviour; is built with qualified name and mofId in brackets
     *
     * @return identification string of the object
     */

    public String toString() {
        return ((((((___qualifiedName + "::") + ___mofId) + " (") + super.toString()) + ") ")) ;
    }

    /**
     * implements RefBaseObject.refMetaObject()
     *
     * @see javax.jmi.reflect.RefBaseObject
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The meta object is looked up by name in the repository on every call; nothing is cached
        // here.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.OperationMethod", false);
    }

    /**
     * implements RefBaseObject.refImmediatePackage(); if not set yet, the immediatePackage is loaded
     * from the repository using the qualified name of the package of the model element.
     * @see javax.jmi.reflect.RefBaseObject
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // The M1 root package is never reported as an immediate package; callers get null
            // instead, as JMI expects for an outermost object.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // The package is resolved from its qualified name only once and then kept; the root
            // name and a null name both leave the field null.
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * implements RefBaseObject.refOutermostPackage();
     *
     * @see javax.jmi.reflect.RefBaseObject
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // Without an immediate package, the M1 top-level package of the repository is returned.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // The recursion is followed only when it yields a package; a null result from the parent
        // keeps the immediate package as the answer.
        if ((rp != null) && (!rp.equals(this))) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * implements RefBaseObject.refMofId()
     *
     * @see javax.jmi.reflect.RefBaseObject
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * implements RefBaseObject.refVerifyConstraints()
     *
     * @see javax.jmi.reflect.RefBaseObject
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /**
     * Returns the repository of this object
     * @return the repository of this object
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set the repository of this object
     * @param repository the repository of this object
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }


	// ------------------------------------------------------------
	// IMMRObject
	// ------------------------------------------------------------
	
    /**
     * returns <code>true</code>, if this objects is equal with the passed object
     *
     * @return <code>true</code>, if this objects is equal with the passed object
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject ) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        // Equality is by MOF id only, and a plain String holding the id also compares equal;
        // ___mofId must be set, since a null id throws NullPointerException here and in hashCode.
        return ___mofId.equals(otherMofId);
    }

    /**
     * returns a unique hash-code; Is is based on the MOF-id
     *
     * @return the hash-code for this object
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * returns <code>true</code>, if the state of the object is <code>STATE_CHANGED</code>
     *
     * @return <code>true</code>, if the state of the object is <code>STATE_CHANGED</code>
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * returns <code>true</code>, if the object is new
     *
     * @return <code>true</code>, if the state of the object is <code>STATE_NEW</code>
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the state of the object
     *
     * @return	state of the object
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Set a state for this object; the resulting state is determined by StateEnum.changeState()
     * @param state new state
     */
    public void set___State(StateEnum state) {
        // The new state is not simply stored; StateEnum.changeState decides the result from the
        // current and requested state.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns the version of the generator using to generate the object
     *
     * @return String version of the generator using to generate the object
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Set the time of creation ot this object
     *
     * @param time new creation time
     */
    public void set___CreatedAt(String time) {
        ___createdAt = time;
    }

    /**
     * Returns the timestamp when the object has been created
     *
     * @return the timestamp when the object has been created; if value not initted, then returns <code>null</code>
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set the creator of this object
     *
     * @param by creator
     */
    public void set___CreatedBy(String by) {
        ___createdBy = by;
    }

    /**
     * Returns the creator of this object
     *
     * @return the creator of this object; if value not initted, then returns <code>null</code>
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * set the time last changed
     *
     * @param time new last-changed-time
     */
    public void set___LastChangedAt(String time) {
        ___lastChangedAt = time;
    }

    /**
     * Returns the timestamp of the last change of the object
     *
     * @return the timestamp of the last change of the object; if value not initted, then returns <code>null</code>
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Set the user that has made the last change
     *
     * @param by user that has made the last change
     */
    public void set___LastChangedBy(String by) {
        ___lastChangedBy = by;
    }

    /**
     * Returns the user that has made the last change
     *
     * @return the user that has made the last change; if value not initted, then returns <code>null</code>
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Set the release
     *
     * @param release new release
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Returns the project-release when the object has been created
     *
     * @return release when the object has been created; if value not initted, then returns <code>null</code>
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Set the value indicating, if this instance is deprecated
     *
     * @param deprecated another value show the deprecation state
     * @see com.sap.ip.mmr.m1layer.IMMRObject
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Returns other value instead of 0, if this instance is marked as deprecated
     *
     * @return <code>0</code>, if the object is declared as not deprecated; other Value than <code>0</code> means, that this object is deprecated
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * set the immediate composite
     *
     * @param feature new composite
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * sets the new data
     *
     * @param o data with new values will be setted
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately not taken over from the source; it must be set again with
        // set___ImmediateComposite.
        ___composite = null;
        // The state, association container and instantiator are not copied, so this object keeps
        // its own values for them.
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    /**
     * Returns the MOF id
     *
     * @return the MOF-id
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the MOF id
     *
     * @param mofId the MOF-id
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * First Part of the qualified name
     *
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * qualified name of immediate package
     *
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * immediate packages, could be null
     *
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * First Part of the qualified name
     *
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * qualified name of immediate package
     *
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * immediate package, could be null
     *
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Setting the M1 root package stores null, matching refImmediatePackage, so the root never
        // appears as a stored package.
        if (
        		(immediatePackage != null) &&
				((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }


    /**
     * returns a list of all instantiators
     *
     * @return list of all instantiators
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        // The walk ends only at a null instantiator, so a cycle in the instantiator chain would
        // never terminate.
        while (parent != null) {
            // Each older instantiator is inserted at the front, so the list runs from the
            // outermost instantiator down to the direct one; an object without an instantiator
            // yields an empty list.
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * returns the instantiator
     *
     * @return the instantiator (e.g. the namespace)
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * sets the new instantiator
     *
     * @param instantiator new instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

	/**
	 * @return <code>true</code>, if the object throws constraint violations, if ones occure; <code>false</code>, if only a log-entry should be done
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

    /**
     * Passes an container to this object
     *
     * @param associationImpl implementation container for this object
     */
    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is taken from the qualified name, so set___QualifiedName must run
        // before this method; otherwise every later query uses a null id.
        setAssociationId(___qualifiedName);
        // Registers the two ends under the qualified name: the first end 1..1, the second 0..-1
        // with -1 meaning unbounded. The flags differ only in the fourth argument, which is set
        // for the many-valued end.
        ___associationImpl.addAssociationEndInfo(
            ___qualifiedName, 
            new MultiplicityTypeImpl(1,1, false, false), 
            new MultiplicityTypeImpl(0,-1, false, true),
            false,
            false
        );
    }

    /**
     * implements RefAssociation.refQuery()
     * @see javax.jmi.reflect.RefAssociation
     */
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // Either end type is accepted here; the exact type check for the chosen end is repeated in
        // queryFirstEnd or querySecondEnd.
        if (!((queryObject instanceof Operation) || (queryObject instanceof Method))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Operation")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        // The end must be one of the two cached ends; any other RefObject is rejected with
        // InvalidCallException, not answered as empty.
        if ((___aeFirst.equals(queryEnd)) || (___aeSecond.equals(queryEnd))) {
            return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
        }
        throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }


    /**
     * implements helper method for refQuery()
     */
    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof Operation)) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Operation")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /**
     * implements helper method for refQuery()
     */
    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof Method)) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Method")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * implements RefAssociation.refLinkExists()
     * @see javax.jmi.reflect.RefAssociation
     */
    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end passes the type check and is handed to the container, so the container
        // decides what a null end means for the lookup.
        if ((firstEnd != null) && (!(firstEnd instanceof Operation))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Operation")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof Method))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Method")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * implements RefAssociation.refAddLink()
     * @see javax.jmi.reflect.RefAssociation
     */
    public boolean refAddLink(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd) {
        // Null ends skip the type check here as well; only non-null ends of the wrong type throw
        // TypeMismatchException.
        if ((firstEnd != null) && (!(firstEnd instanceof Operation))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Operation")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof Method))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Method")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * implements RefAssociation.refRemoveLink()
     * @see javax.jmi.reflect.RefAssociation
     */
    public boolean refRemoveLink(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd) {
        if ((firstEnd != null) && (!(firstEnd instanceof Operation))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Operation")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Operation, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof Method))) {
            throw new javax.jmi.reflect.TypeMismatchException(OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method == null ? (OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method = OperationMethodImpl.class$("org.omg.cwm.objectmodel.behavioral.Method")) : OperationMethodImpl.class$org$omg$cwm$objectmodel$behavioral$Method, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * caches the first two association ends found in the meta object
     */
    private void setAssociationEnds() {
        // The ends are read lazily from the meta object and cached; once both are found the
        // repository is not asked again. Both fields are transient, so after deserialization they
        // are looked up anew.
        if ((___aeFirst == null) || (___aeSecond == null)) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            // Only the first two AssociationEnd entries in the contents are kept, in the order the
            // meta object lists them; any other content entries are skipped.
            while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
                Object o = iter.next();
                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (javax.jmi.model.AssociationEnd) o;
                    } else {
                        if (___aeSecond == null) {
                            ___aeSecond = (javax.jmi.model.AssociationEnd) o;
                        }
                    }
                }
            }
        }
    }


    /**
     * returns the association id
     *
     * @return the association id
     */
    public String getAssociationId() {
        return ___associationId;
    }

    /**
     * sets the association id
     *
     */
    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    /**
     * returns mof-layer (0 if M0, 1 if M1, ...)
     * @return mof-layer
     */
    protected int getMofLayer() {
        return 1;
    }

    /**
     * returns all links of this association
     */
    public java.util.Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * implements helper method for refQuery(String, RefObject)
     * @see javax.jmi.model.AssociationEnd
     */
    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();
        java.util.Collection c = null;
        // End names are compared exactly, so an unknown or misspelled name throws
        // InvalidNameException instead of returning an empty result.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else {
            if (___aeSecond.getName().compareTo(endName) == 0) {
                c = querySecondEnd(queryObject);
            } else {
                throw new javax.jmi.reflect.InvalidNameException(endName);
            }
        }
        return c;
    }

    /**
     * implements helper methode
     */
    public java.util.List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /**
     * implements helper method for refQuery()
     */
    public java.util.List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    /**
     * returns the associations container
     *
     * @return the associations container
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /**
     * Loads a class by name for the cached class fields below; a missing class surfaces as
     * NoClassDefFoundError rather than a checked exception.
     */
    static java.lang.Class class$(String x0) {
        try {
            return java.lang.Class.forName(x0);
        } catch (java.lang.ClassNotFoundException x1) {
            throw new java.lang.NoClassDefFoundError(x1.getMessage());
        }
    }

    static java.lang.Class class$javax$jmi$reflect$RefBaseObject;

    static java.lang.Class class$org$omg$cwm$objectmodel$behavioral$Operation;

    static java.lang.Class class$org$omg$cwm$objectmodel$behavioral$Method;

}
