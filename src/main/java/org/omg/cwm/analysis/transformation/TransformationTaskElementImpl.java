package org.omg.cwm.analysis.transformation;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * TransformationTaskElementImpl implements the TransformationTaskElement association between TransformationTask and Transformation.
 */
public class TransformationTaskElementImpl
implements IMMRObject, IMMRAssociation, TransformationTaskElement {

	/**
	 * The serialization version id.
	 */
	static final long serialVersionUID = -45427186L;
    
    /**
	 * The location for logging and tracing.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(TransformationTaskElementImpl.refBaseObjectClass == null ? 
		(TransformationTaskElementImpl.refBaseObjectClass = classForName( "javax.jmi.reflect.RefBaseObject" )) : TransformationTaskElementImpl.refBaseObjectClass);
    /**
     * The MRI of the TransformationTaskElement instance.
     * 
	 */
	protected String ___mofId;
    /**
     * The state of the TransformationTaskElement instance.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * The version of the generator by which this implementation has been generated.
	 */
	protected final String ___generatorVersion = "1.1.1";
    /**
     *  The Repository to which this TransformationTaskElement instance belongs.
	 */
	protected transient IRepository ___repository;
    /**
     *  The metaobject of the TransformationTaskElement instance.
	 */
	protected transient RefObject ___metaObject;
    /**
     * The composite of which this TransformationTaskElement is part of.
	 */
	protected transient RefFeatured ___composite = null;
    /**
     * The parent of this TransformationTaskElement instance.
	 */
	protected transient IMMRObject ___instantiator;
    /**
     * The timestamp describing the creation of this instance.
	 */
	protected String ___createdAt;
    /**
     * The user that created this instance.
	 */
	protected String ___createdBy;
    /**
     * The timestamp describing the last-change-time of this instance.
	 */
	protected String ___lastChangedAt;
    /**
     * The user that changed this instance the last time.
	 */
	protected String ___lastChangedBy;
    /**
     * The release of the product in which this metamodel object has been introduced or last modified.
	 */
	protected String ___release;
    /**
     * The deprecation level of this instance.
	 */
	protected int ___deprecated;
    /**
     * The fully qualified name of the TransformationTaskElement instance.
	 */
	protected String ___qualifiedName;
    /**
     * The string representation of the fully qualified name of the immediate package of this TransformationTaskElement instance.
	 */
	protected String ___qualifiedNameImmediatePackage;
    /**
     * The immediate package of this TransformationTaskElement instance.
	 */
	protected transient RefPackage ___immediatePackage = null;
    /**
     * The AssociationsContainer of this TransformationTaskElement instance.
	 */
	protected transient AssociationsContainer ___associationImpl;
    /**
     * The association id of this TransformationTaskElement instance.
	 */
	protected transient String ___associationId;
    /**
     * The first association end of this TransformationTaskElement instance.
	 */
	protected transient AssociationEnd ___aeFirst;
    /**
     * The second association end of this TransformationTaskElement instance.
	 */
	protected transient AssociationEnd ___aeSecond;

    /**
     * Ctor for Serialization.
     */
    public TransformationTaskElementImpl() {
    }

    /**
     * The ctor for constructing a new TransformationTaskElement instance.
	 */
	public TransformationTaskElementImpl(final IRepository repository) {
		this.___repository = repository;
		// Each new instance gets a fresh mofId, which equals and hashCode depend on; the
		// no-argument constructor leaves it null until set___MofId or ___copy sets it.
		this.___mofId = Repository.createMofId();
	}

    /**
     *  checks whether a link exists between the given elements.
	 */
	public boolean exists(final TransformationTask Task, final Transformation Transformation) throws JmiException {
		return this.refLinkExists(Task, Transformation);
	}

    /**
     *  returns the associated elements at the Task-end.
	 */
	public Collection getTask(final Transformation Transformation) throws JmiException {
		// Uses the container directly, without type checks or end caching, so setAssociationImpl
		// must have been called first or this throws a NullPointerException.
		return this.___associationImpl.querySecondEnd(this.___associationId, Transformation);
	}

    /**
     *  returns the associated elements at the Transformation-end.
	 */
	public Collection getTransformation(final TransformationTask Task) throws JmiException {
		// Like getTask, this needs the container to be attached first and skips the type checks
		// done by queryFirstEnd.
		return this.___associationImpl.queryFirstEnd(this.___associationId, Task);
	}

    /**
     *  creates the referenced association between the given elements.
	 */
	public boolean add(final TransformationTask Task, final Transformation Transformation) throws JmiException {
		return this.refAddLink(Task, Transformation);
	}

    /**
     *  removes the referenced association between the given elements.
	 */
	public boolean remove(final TransformationTask Task, final Transformation Transformation) throws JmiException {
		return this.refRemoveLink(Task, Transformation);
	}

    /**
     *  provides the mofId and further information about the TransformationTaskElementImpl instance.
     *
	 */
	public String toString() {
		// A null qualified name is printed as the text null rather than causing a failure.
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
    /**
     *  returns the MetaObject instance of the TransformationTaskElement.
     *
      *
     * @return RefObject - the MetaObject of the TransformationTaskElement
	 */
    public RefObject refMetaObject(){
		// The metaobject is looked up by qualified name on each call, not taken from the
		// ___metaObject field.
		return this.___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationTaskElement", false);
	}

    /**
     *  returns an instance of RefPackage representing the immediate package of this TransformationTaskElement, or null if this TransformationTaskElement is in the root package.
     *
      *
     * @return RefPackage - the immediate package of this TransformationTaskElement
	 */
    public RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// The package is resolved lazily from its stored qualified name and cached; a null
			// name or the root name leaves the field null, so this returns null without caching
			// anything.
			if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
				this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			}
		}
		return this.___immediatePackage;
	}

    /**
     *  returns an instance of RefPackage representing the outermost package of this
     * TransformationTaskElement, or the repository's M1 top-level package if it is in the root
     * package.
     *
      *
     * @return RefPackage - the outermost package of this TransformationTaskElement
	 */
    public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			// With no immediate package the repository's M1 top-level package is the outermost one.
			return this.___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return this.___repository.getTopLevelPackageM1();
		} else {
			// The self check stops the recursion when the package resolves to this same object,
			// since equals compares mofIds.
			if (rp != null && !rp.equals(this)) {
				RefPackage rp_ = rp.refOutermostPackage();
				// A null result from the parent keeps the immediate package as the answer rather
				// than losing it.
				if (rp_ != null) {
					rp = rp_;
				}
			}
		}
		return rp;
	}

    /**
     *  returns the String representation of the MRI of this TransformationTaskElement instance.
     *
      *
     * @return String - the MRI of this TransformationTaskElement instance
	 */
    public String refMofId() {
		return this.___mofId;
	}

    /**
     * Verifies the consistency of this TransformationTaskElement instance with its metamodel.
     * 
     * @param deepVerify - boolean, indicates whether deep verification is to be done
     *
     * @return Collection - a collection of all constraint violations
	 */
    public Collection refVerifyConstraints(final boolean deepVerify) {
        final Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Returns the Repository to which this TransformationTaskElement instance belongs.
     * 
     *      *
     * @return IRepository - The Repository of the TransformationTaskElement 
	 */
    public IRepository get___Repository() {
        return this.___repository;
    }

    /**
     * Sets the Repository to which this TransformationTaskElement instance belongs.
     * 
     * @param repository - the Repository to which the TransformationTaskElement to be set
	 */
    public void set___Repository(final IRepository repository) {
        this.___repository = repository;
    }

    /**
     *  compares this TransformationTaskElement instance to another TransformationTaskElement instance.
     * 
     * @param other - the other TransformationTaskElement instance, a mofId or a RefBaseObject
      *
     * @return boolean
	 */
    public boolean equals(final Object other) {
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        // Equality holds against any RefBaseObject or plain String with the same mofId; any other
        // object compares against null and is unequal. A null mofId, as after the no-argument
        // constructor, throws a NullPointerException.
        return this.___mofId.equals(otherMofId);
    }

    /**
     *  returns the hash code of this TransformationTaskElement instance.
     *
      *
     * @return int
	 */
    public int hashCode() {
        // The hash uses only the mofId, matching equals, so the mofId must not change while the
        // instance sits in a hash-based collection.
        return this.___mofId.hashCode();
    }

    /**
     * Returns true if the state of this TransformationTaskElement instance is changed.
     * 
     *      *
     * @return boolean - flag indicating whether this TransformationTaskElement instance is changed
	 */
    public boolean is___Changed() {
        return (this.___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Returns true if the state of this TransformationTaskElement instance is new.
     * 
     *      *
     * @return boolean -  flag indicating whether the TransformationTaskElement instance is new
	 */
    public boolean is___New() {
        return (this.___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the state of this TransformationTaskElement instance.
     *
      *
     * @return StateEnum -  the status of this TransformationTaskElement instance
	 */
    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * Sets the state of this TransformationTaskElement instance.
     * 
     * @param state - the new status for this TransformationTaskElement instance
	 */
    public void set___State(final StateEnum state) {
        // The new state is derived by StateEnum.changeState from the current one, so the given
        // state is not simply assigned.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * Returns the version of the generator that generated the source code of this TransformationTaskElement instance.
     * 
     *      *
     * @return String -  the generator version of this TransformationTaskElement instance
	 */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * Sets the timestamp describing at which time this TransformationTaskElement instance was created.
     * 
     * @param createdAt - the creation time of this TransformationTaskElement instance
	 */
    public void set___CreatedAt(final String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * Returns the timestamp describing at which time this TransformationTaskElement instance was created.
     * 
     *      *
     * @return String -  the creation time of this TransformationTaskElement instance
	 */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /**
     * Sets the user by whom this TransformationTaskElement instance was created.
     * 
     * @param createdBy - the user that created this TransformationTaskElement instance
	 */
    public void set___CreatedBy(final String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * Returns the user by whom this TransformationTaskElement instance was created.
     * 
     *      *
     * @return String -  the user that created this TransformationTaskElement instance
	 */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /**
     * Sets the timestamp describing at which time this TransformationTaskElement instance was changed the last time.
     * 
     * @param lastChangedAt - the last-change-time of this TransformationTaskElement instance
	 */
    public void set___LastChangedAt(final String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns the timestamp describing at which time this TransformationTaskElement instance was changed the last time.
     * 
     *      *
     * @return String -  the last-change-time of this TransformationTaskElement instance
	 */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /**
     * Sets the user by whom this TransformationTaskElement instance was changed the last time.
     * 
     * @param lastChangedBy - the user that changed this TransformationTaskElement instance the last time
	 */
    public void set___LastChangedBy(final String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * Returns the user by whom this TransformationTaskElement instance was changed the last time.
     * 
     *      *
     * @return String -  the user that changed this TransformationTaskElement instance the last time
	 */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /**
     * Sets the release in which this TransformationTaskElement instance was introduced or last modified.
     * 
     * @param release - the product release of this TransformationTaskElement instance
	 */
    public void set___Release(final String release) {
        this.___release = release;
    }

    /**
     * Returns the release in which this TransformationTaskElement instance was introduced or last modified.
     * 
     *      *
     * @return String -  the product release of this TransformationTaskElement instance
	 */
    public String get___Release() {
        return this.___release;
    }

    /**
     * Sets the deprecation level of this TransformationTaskElement instance.
     * 
     * @param deprecated - the deprecation level of this TransformationTaskElement
	 */
    public void set___Deprecated(final int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * Returns the deprecation level of this TransformationTaskElement instance.
     * 
     *      *
     * @return int -  the deprecation level of this TransformationTaskElement
	 */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /**
     * Sets the composite of this TransformationTaskElement instance.
     * 
     * @param feature - the composite feature
	 */
    public void set___ImmediateComposite(final RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Enables copying of an instance of this TransformationTaskElement.
     * 
     * @param o - an instance of IMMRObject representing TransformationTaskElement
	 */
    public void ___copy(final IMMRObject o) {
        // Copying the mofId makes the copy equal to the source under equals and gives it the same
        // hash code.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is not taken over from the source object; a copy starts without one.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }

    /**
     * Returns the MRI of this TransformationTaskElement instance.
     * 
     *      *
     * @return String - The MRI of this TransformationTaskElement instance
	 */
    public String get___MofId() {
        return this.___mofId;
    }

    /**
     * Sets the MRI of this TransformationTaskElement instance.
     * 
     * @param mofId - the new MRI for this TransformationTaskElement instance
	 */
    public void set___MofId(final String mofId) {
        this.___mofId = mofId;
    }

    /**
     * Returns the fully qualified name of this TransformationTaskElement instance.
     * 
     *      *
     * @return String - the fully qualified name of this TransformationTaskElement instance
	 */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    /**
     * Returns the string representation of the fully qualified name of the immediate package of this TransformationTaskElement instance.
     * 
     *      *
     * @return String - the string representation of the fully qualified name of the immediate package
	 */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the immediate package of this TransformationTaskElement instance.
     * 
     *      *
     * @return RefPackage - the immediate package of this TransformationTaskElement instance
	 */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /**
     * Sets the fully qualified name of this TransformationTaskElement instance.
     * 
     * @param qualifiedName - the new fully qualified name for this TransformationTaskElement instance
	 */
    public void set___QualifiedName(final String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Sets the string representation of the fully qualified name of the immediate package of this TransformationTaskElement instance.
     * 
     * @param qualifiedNameImmediatePackage - the new string representation of the fully qualified name of the immediate package 
	 */
    public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package of this TransformationTaskElement instance.
     * 
     * @param immediatePackage - the new immediate package for this TransformationTaskElement instance
	 */
    public void set___ImmediatePackage(final RefPackage immediatePackage) {
    	// Storing the root package as null keeps it consistent with refImmediatePackage, which
    	// treats the root as having no package.
    	if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
    		this.___immediatePackage = null;
    	} else {
    		this.___immediatePackage = immediatePackage;
    	}
    }

    /**
     * Returns a list of IMMRObjects ordered according to the composite tree. The topmost element containing the IMMRObject is the first element in the list. The immediate parent is therefore the last one.
     * 
     *      *
     * @return List - a list including all parents
	 */
    public List get___ListOfInstantiators() {
        // Each parent found further up is inserted at the front, so for a chain self, A, B the
        // list ends as B, A, top ancestor first and the immediate parent last.
        final List list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
            // The first parent is appended and later ones are prepended, which gives the same
            // order as prepending every time.
            if (list.size() == 0) {
                list.add(parent);
            } else { //add parents in order parents -> self
                list.add(0, parent);
            }

            parent = parent.get___Instantiator();
        }

        return list;
    }

    /**
     * Returns the parent of this TransformationTaskElement instance.
     * 
     *      *
     * @return IMMRObject - the parent of this TransformationTaskElement instance
	 */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * Sets the parent of this TransformationTaskElement instance.
     * 
     * @param instantiator - the new parent for this TransformationTaskElement instance
	 */
    public void set___Instantiator(final IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * Returns whether this TransformationTaskElement instance throws implicitly ConstraintViolationExceptions upon set-methods or not.
     * 
     *      *
     * @return boolean - always true
	 */
    public boolean throwsConstraintViolations() {
        // Always true for this class, so set-methods are declared to raise constraint violations
        // directly.
        return true;
    }

    /**
     * Sets the AssociationsContainer to which this TransformationTaskElement instance belongs.
     * 
     * @param associationImpl - the AssociationsContainer to which this TransformationTaskElement instance belongs 
	 */
    public void setAssociationImpl(final AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        // The qualified name doubles as the association id, so it must be set before the container
        // is attached or the id becomes null.
        this.setAssociationId(this.___qualifiedName);
        // The first end takes multiplicity zero to unbounded and the second one to unbounded, with
        // -1 as the unbounded upper limit.
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(1, -1, false, true), false, false);
    }

    /**
     *  returns the all linked objects for the given association end defined by queryEnd
     * 
     * @param queryEnd - the reference object
     * @param queryObject - the queried object
      *
	 */
    public Collection refQuery(final RefObject queryEnd, final RefObject queryObject) {
        // Only the two end types are accepted; the exception names TransformationTask as the
        // expected type even when the other end would fit.
        if ( !(queryObject instanceof TransformationTask) && !(queryObject instanceof Transformation)){
            throw new TypeMismatchException(transformationTaskClass == null ? 
                transformationTaskClass = classForName( 
                "org.omg.cwm.analysis.transformation.TransformationTask" ) : transformationTaskClass, queryObject, queryObject.refMetaObject());
           	}
        // The ends are looked up and cached here before queryEnd is matched against them.
        setAssociationEnds();
        if(!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)){
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        // The cast is safe only because queryEnd was just matched against one of the two cached
        // AssociationEnd objects.
        return this.refQuery( ((AssociationEnd)queryEnd).getName(), queryObject );
    }

    /**
     *  returns the associated elements at the first end.
	 */
	public List queryFirstEnd(final RefObject queryObject) {
        if ( !(queryObject instanceof TransformationTask)){
            throw new TypeMismatchException(transformationTaskClass == null ? 
                transformationTaskClass = classForName( 
                "org.omg.cwm.analysis.transformation.TransformationTask" ) : transformationTaskClass, queryObject, queryObject.refMetaObject());
           	}
        setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

    /**
     *  returns the associated elements at the second end.
	 */
	public List querySecondEnd(final RefObject queryObject) {
        if ( !(queryObject instanceof Transformation)){
            throw new TypeMismatchException(transformationClass == null ? 
                transformationClass = classForName( 
                "org.omg.cwm.analysis.transformation.Transformation" ) : transformationClass, queryObject, queryObject.refMetaObject());
           	}
        setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}

    /**
     *  checks whether a link exists between the given elements.
	 */
	public boolean refLinkExists(final RefObject firstEnd, final RefObject secondEnd) {
        // A null end passes the type check and goes to the container unchanged, so null may act
        // there as an unspecified end; a non-null end of the wrong type is rejected before any
        // link is touched.
        if (firstEnd != null && !(firstEnd instanceof TransformationTask)){
            throw new TypeMismatchException(transformationTaskClass == null ? 
                transformationTaskClass = classForName( 
                "org.omg.cwm.analysis.transformation.TransformationTask" ) : transformationTaskClass, firstEnd, firstEnd.refMetaObject());
           	}
        if (secondEnd != null && !(secondEnd instanceof Transformation)){
            throw new TypeMismatchException(transformationClass == null ? 
                transformationClass = classForName( 
                "org.omg.cwm.analysis.transformation.Transformation" ) : transformationClass, secondEnd, secondEnd.refMetaObject());
           	}
        setAssociationEnds();
		return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
	}

    /**
     *  creates the referenced association between the given elements.
	 */
	public boolean refAddLink(final RefObject firstEnd, final RefObject secondEnd) {
        // Same rule as refLinkExists: null ends are passed through, non-null ends must have the
        // declared type.
        if (firstEnd != null && !(firstEnd instanceof TransformationTask)){
            throw new TypeMismatchException(transformationTaskClass == null ? 
                transformationTaskClass = classForName( 
                "org.omg.cwm.analysis.transformation.TransformationTask" ) : transformationTaskClass, firstEnd, firstEnd.refMetaObject());
           	}
        if (secondEnd != null && !(secondEnd instanceof Transformation)){
            throw new TypeMismatchException(transformationClass == null ? 
                transformationClass = classForName( 
                "org.omg.cwm.analysis.transformation.Transformation" ) : transformationClass, secondEnd, secondEnd.refMetaObject());
           	}
        setAssociationEnds();
		return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
	}

    /**
     *  removes the referenced association between the given elements.
	 */
	public boolean refRemoveLink(final RefObject firstEnd, final RefObject secondEnd) {
        // Same rule as refLinkExists: null ends are passed through, non-null ends must have the
        // declared type.
        if (firstEnd != null && !(firstEnd instanceof TransformationTask)){
            throw new TypeMismatchException(transformationTaskClass == null ? 
                transformationTaskClass = classForName( 
                "org.omg.cwm.analysis.transformation.TransformationTask" ) : transformationTaskClass, firstEnd, firstEnd.refMetaObject());
           	}
        if (secondEnd != null && !(secondEnd instanceof Transformation)){
            throw new TypeMismatchException(transformationClass == null ? 
                transformationClass = classForName( 
                "org.omg.cwm.analysis.transformation.Transformation" ) : transformationClass, secondEnd, secondEnd.refMetaObject());
           	}
        setAssociationEnds();
		return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Internal method that retrieves the current instance representing the association TransformationTaskElement and sets the references of the corresponding end fields.
	 */
	private void setAssociationEnds() {
		// The ends are looked up once from the metamodel and cached; the loop stops as soon as
		// both are filled, so the first AssociationEnd found in the contents becomes the first end
		// and the next becomes the second.
		if (this.___aeFirst == null || this.___aeSecond == null){
            final Association assocMeta = (Association) this.refMetaObject();
            for (final Iterator iter = assocMeta.getContents().iterator(); iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null)); ) {
                final Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (this.___aeFirst == null)
                        this.___aeFirst = (AssociationEnd) o;
                    else if (this.___aeSecond== null)
                        this.___aeSecond = (AssociationEnd) o;
                }
            }
           }
	}

    /**
     * Gets the association id of this TransformationTaskElement instance.
     * 
     *      *
     * @return String - the association id set by setAssociationId
	 */
	public String getAssociationId() {
        return this.___associationId;
    }

    /**
     * Sets the association id of this TransformationTaskElement instance.
     * 
     * @param associationId - the association id to be set
      *
	 */
    public void setAssociationId(final String associationId) {
       this.___associationId = associationId;
    }

    /**
     * Returns the MOF layer.
	 */
	protected int getMofLayer() {return 1;}

    /**
     *  returns all links for this association.
     *
      *
     * @return Collection - a collection of links
	 */
    public Collection refAllLinks() {
        setAssociationEnds();
        return this.___associationImpl.refAllLinks(this.getAssociationId());
    }

    /**
     *  returns the all linked objects for a given association end defined by name
     * 
     * @param endName - the name of the association end
     * @param queryObject - the queried object defined by RefObject.
      *
	 */
    public Collection refQuery(final String endName, final RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // Ends are matched by name, first end checked first, so if both ends shared a name only
        // the first end would ever be queried.
        if (this.___aeFirst.getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        } else if (this.___aeSecond.getName().compareTo(endName) == 0) {
            c = this.querySecondEnd(queryObject);
        } else {
            // A name matching neither end is rejected rather than returning an empty collection.
            throw new InvalidNameException(endName);
        }

        return c;
    }

	/**
	 * Returns the associated elements at the first end for the given mofId.
	 */
	public List queryFirstEnd(final String mofId) {
        setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
	}

	/**
	 * Returns the associated elements at the second end for the given mofId.
	 */
	public List querySecondEnd(final String mofId) {
        setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	}

    /**
     * Gets the AssociationsContainer of this TransformationTaskElement instance.
     * 
     *      *
     * @return AssociationsContainer -  the AssociationsContainer of this TransformationTaskElement instance
	 */
	public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

	/**
	 * A missing class is rethrown as NoClassDefFoundError, an Error rather than a checked
	 * exception, and only the message of the original exception is kept.
	 */
	static Class classForName( final String className ) {
		try {
			return Class.forName( className );
		} catch( final ClassNotFoundException e ) {
			final NoClassDefFoundError error = new NoClassDefFoundError( e.getMessage() );
			throw error;
		}
	}

    /**
     * These class references start null and are filled on first use by the ternary lookups; two
     * threads may both load one, which only repeats the same lookup.
     */
    static Class refBaseObjectClass;
    static Class transformationTaskClass;
    static  Class transformationClass;
}
