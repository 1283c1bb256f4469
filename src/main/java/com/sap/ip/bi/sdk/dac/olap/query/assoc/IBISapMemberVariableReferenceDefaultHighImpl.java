package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * An association between the variable and the default value high
 */
  public class IBISapMemberVariableReferenceDefaultHighImpl implements
     IMMRObject, IMMRAssociation, IBISapMemberVariableReferenceDefaultHigh {
  
    /* VERSION in M1 */
    static final long serialVersionUID = -980579104L;
    /* -- end of -- */
  
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBISapMemberVariableReferenceDefaultHighImpl.refBaseObjectClass == null ? (IBISapMemberVariableReferenceDefaultHighImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBISapMemberVariableReferenceDefaultHighImpl.refBaseObjectClass);
     protected String ___mofId;
     protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

    /* -- group of ImmediateComposite and Middle -- */

    protected transient IRepository ___repository;

    /**
     * Get the repository this element lives in.
     *
     * @return repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * <em>InternalJMI</em> method. Set the repository of the current element.
     *
     * @param repository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    protected transient RefObject ___metaObject;

    /**
     * @return RefObject
     */
    public RefObject refMetaObject() {
        return  ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultHigh" , false);
    }

    protected transient RefFeatured ___composite = null;

    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }
    
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Two objects are equal when they share a MOF id, and a plain String holding the id also
        // counts as equal. An object whose MOF id is still null throws NullPointerException here,
        // for example one made with the no-argument constructor and not yet given an id.
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Hashes only the MOF id, to stay consistent with equals. The MOF id must therefore not
        // change while the object sits in a hash-based collection.
        return ___mofId.hashCode();
    }

    /**
     * <em>InternalJMI</em> method. For debugging and logging purposes.
     *
     * @return StateEnum
     */
    public StateEnum get___State() {
        return ___state;
    }
    
     /**
     * <em>InternalJMI</em> method. For debugging and logging purposes.
     *
     * @param state
     */
    public void set___State(StateEnum state) {
        // The new state is passed through StateEnum.changeState, which works out the result from
        // the current and requested states. The field is therefore not always set to the argument
        // as given.
        ___state = StateEnum.changeState(___state, state);
    }
    
    /** Get the version of the generator which was used to generate this class.
    *
    * @return generator version as String
    */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * <em>InternalJMI</em> method. For debugging and logging purposes.
     *
     * @return boolean
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    /**
     * <em>InternalJMI</em> method. For debugging and logging purposes.
     *
     * @return boolean
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    /**
     * <em>InternalJMI</em> method. Set the immediate composite of the element.
     *
     * @param feature
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * @return boolean, returns whether the implementing class throws constraint violations
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    protected String ___createdAt;

     /**
     * Get the date of creation of the element.
     *
     * @return date of creation as String
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set the date of creation of the element.
     *
     * @param createdAt
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    protected String ___createdBy;

     /**
     * Get the creator of the element.
     *
     * @return creator as String
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Set the creator of the element.
     *
     * @param createdBy, the JMI user name as String
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

     protected String ___lastChangedAt;

     /**
     * Get the date of the last change of the element.
     *
     * @return date of the last change as String
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

     /**
     * Set the date of the last change of the element.
     *
     * @param lastChangedAt
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    protected String ___lastChangedBy;

     /**
     * Get the creator of the last change to the element.
     *
     * @return creator of the last change to the element as String
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

     /**
     * Set the creator of the last change to the element.
     *
     * @param lastChangedBy, the JMI user name as String
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    protected String ___release;

     /**
     * Get the release/version number information of the element.
     *
     * @return release/version number information as String
     */
    public String get___Release() {
        return ___release;
    }

     /**
     * Set the release/version number information of the element.
     *
     * @param release, the release/version number information as String
     */
    public void set___Release(String release) {
        ___release = release;
    }

    protected int ___deprecated;

     /**
     * Get the deprecated information of the element.
     *
     * @return deprecated information as int
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

     /**
     * Set the deprecated information of the element.
     *
     * @param deprecated information as int
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    } 
                /**
     * <em>InternalJMI</em> method. Copy all meta information from another M1 object.
     *
     * @param o, the other object
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied. A copy starts with no immediate composite
        // until set___ImmediateComposite is called again.
        ___composite = null; // always reset to null
        ___createdAt =  o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy(); 
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();    
    }

    /* -- group of M1 RefObject -- */

    public String get___MofId() {
        return ___mofId;
    }

    /* low level method */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /* -- group of MOF 1.3 implementation of RefObject -- */

    public String refMofId() {
        return ___mofId;
    }

    /**
     * @return the immediate package, or null for the M1 root package
     */
    public RefPackage refImmediatePackage() {
        // The M1 root package is reported as null, so callers never see the root itself as a
        // containing package.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // resolve the immediate package lazily by its qualified name
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1()
                    .refPackage(___qualifiedNameImmediatePackage);
        }
        // When only the package's qualified name is known, the package is looked up once through
        // the repository's top-level M1 package and then cached in the field.
        return ___immediatePackage;
    }

    /**
     * @return the outermost package
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no immediate package, this object counts as its own outermost package. The cast
            // needs this instance to also be a RefPackage; otherwise it throws ClassCastException.
            return (RefPackage)this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return (RefPackage)this;
        }
        // Walks up one level and takes that package's outermost package. The outer result is used
        // only when it is not null, and comparing with this avoids asking itself.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    /**
     * @param deepVerify, boolean
     * @return Collection
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /* -- specific group for SDK_JmiObject -- */

    /**
     * Constructor.
     * <em>InternalJMI</em> method. Do not use this constructor.
     */
    public IBISapMemberVariableReferenceDefaultHighImpl() {}

    /**
     * Constructor.
     * <em>InternalJMI</em> method. Do not use this constructor.
     *
     * @param repository
     */
    public IBISapMemberVariableReferenceDefaultHighImpl(IRepository repository) {
        this.___repository = repository;
        // Every instance built with a repository gets a fresh MOF id at once. The no-argument
        // constructor leaves the id null until set___MofId or ___copy sets it.
        ___mofId = Repository.createMofId();
    }

    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Provides the qualified Name.
     * @return qualifiedName, the fully qualified name of the element as String
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * @return immediatePackage, the qualified name of the immediate package as String
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * <em>InternalJMI</em> method. Returns the immediate package as currently held,
     * <br>without resolving it.
     *
     * @return immediate RefPackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

   /**
     * <em>InternalJMI</em> method.<p>
     * This method is used by load functionality to put the appropriate values onto the object.
     *
     * @param qualifiedName, the fully qualified name of the element as String
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * <em>InternalJMI</em> method.<p>
     * This method is used by load functionality to put the appropriate values onto the object.
     *
     * @param qualifiedNameImmediatePackage, the fully qualified name of the immediate package of the element as String
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * <em>InternalJMI</em> method.<p>
     * This method is used by load functionality to put the appropriate values onto the object.
     *
     * @param immediatePackage, the immediate RefPackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Elements of the M1_ROOT package keep no immediate package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            // Stores null for the root package, which matches what refImmediatePackage reports for
            // it.
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators() {
        // Builds the chain of instantiators with the outermost first and the direct instantiator
        // last. For example, with direct instantiator A, whose instantiator is B, the result is
        // [B, A]. The list is empty when there is no instantiator. A cycle in the chain would
        // never end.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    protected transient IMMRObject ___instantiator;

    /**
     * Get the instantiator of the related object.
     *
     * @return IMMRObject
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Set the instantiator of the related object.
     *
     * @param instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    // for Query(String, RefObject)
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is the qualified name, so set___QualifiedName must run before this
        // call. Both ends are registered with multiplicity 0..1, which means each variable has at
        // most one default-high member and each member at most one variable.
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,1,false,false), new MultiplicityTypeImpl(0,1,false,false), 
                         false, false);
    }

    /**
     * Query associated objects for a given association end.
     *
     * @param queryEnd, for which association end we want to query its counter part
     * @param queryObject, which we want to query
     * @return java.util.Collection - a collection containing all associated objects to
     * the queryObject. The type of the objects in the collection corresponds to the type of the
     * queried counter part.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // Either end type is accepted here. Which end is actually queried is decided later by the
        // end's name.
        if (!(queryObject instanceof IBISapMemberVariable) && !(queryObject instanceof IBIMember))
        throw new TypeMismatchException(memberVariableClass == null ? (memberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) : memberVariableClass, queryObject, ((RefBaseObject)queryObject).refMetaObject() );
        setAssociationEnds();
        // Only the two ends of this association's metaobject are valid query ends. Any other end
        // raises InvalidCallException.
        if (!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd))
        throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof IBISapMemberVariable))
        throw new TypeMismatchException(memberVariableClass == null ? (memberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) : memberVariableClass, queryObject, ((RefBaseObject)queryObject).refMetaObject() );
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof IBIMember))
        throw new TypeMismatchException(memberClass == null ? (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : memberClass, queryObject, ((RefBaseObject)queryObject).refMetaObject() );
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * Checks if the link between the referenced objects exists.
     *
     * @param firstEnd, must be an instance of IBISapMemberVariable
     * @param secondEnd, must be an instance of IBIMember
     * @return boolean
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end passes the type check and is handed on to the container as it is. Only a
        // non-null object of the wrong type is rejected.
        if (firstEnd != null && !(firstEnd instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(memberVariableClass == null ? (memberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) : memberVariableClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject() );
        }
        if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass == null ? (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : memberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject() );
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Adds a link between two objects.
     *
     * @param firstEnd, must be an instance of IBISapMemberVariable
     * @param secondEnd, must be an instance of IBIMember
     * @return boolean
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(memberVariableClass == null ? (memberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) : memberVariableClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject() );
        }
        if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass == null ? (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : memberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject() );
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Removes a link between two objects.
     *
     * @param firstEnd, must be an instance of IBISapMemberVariable
     * @param secondEnd, must be an instance of IBIMember
     * @return boolean
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(memberVariableClass == null ? (memberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) : memberVariableClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject() );
        }
        if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass == null ? (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : memberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject() );
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    // here we set the association end information if not already done
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = ((Namespace)assocMeta).getContents().iterator();
            // Caches the first two AssociationEnds in the metaobject's contents, in their order
            // there. The first becomes the variable end and the second the member end, and every
            // name-based query relies on that order. Lookup stops as soon as both are found and is
            // skipped once both are cached.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    } else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd)o;
                    }
                }
            }
        }
    }

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }

    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
         setAssociationEnds();
         Collection c = null;
         // An end name that matches neither association end raises InvalidNameException. When both
         // end names are equal, the first end always wins.
         if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
             c = queryFirstEnd(queryObject);
         } else {
            if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0 ) { 
               c = querySecondEnd(queryObject);
            } else {
               throw new InvalidNameException(endName);
            } 
         }
         return c;
    }

    /**
     * @param mofId, the MOF id of an instance of IBISapMemberVariable
     * @return List
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    /**
     * @return the associations container which holds the links
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /* -- Group of association methods */

    /**
     * @param SapMemberVariable, an instance of IBISapMemberVariable
     * @param DefaultHigh, an instance of IBIMember
     * @return boolean if the link exists
     */
    public boolean exists(IBISapMemberVariable SapMemberVariable, IBIMember DefaultHigh)
        throws JmiException {
        return refLinkExists(SapMemberVariable, DefaultHigh);
    }

    /** Returns the instance of IBISapMemberVariable linked to the given member.
      * @param DefaultHigh, an instance of IBIMember
      * @return IBISapMemberVariable, or null if there is none
      */
    public IBISapMemberVariable getSapMemberVariable(IBIMember DefaultHigh)
        throws JmiException {
        // Bypasses the type checks and setAssociationEnds, querying the container directly. When
        // several links come back, only the first in iteration order is returned. The result is
        // null when there is none.
        Collection col = ___associationImpl.querySecondEnd(___associationId, DefaultHigh);
        IBISapMemberVariable o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBISapMemberVariable)iter.next();
        }
        return o;
    } 

    public IBIMember getDefaultHigh(IBISapMemberVariable SapMemberVariable)
        throws JmiException {
        // Unlike getSapMemberVariable, this returns the member linked to the variable. It is null
        // when no link exists.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, SapMemberVariable);
        IBIMember o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBIMember)iter.next();
        }
        return o;
    } 
    /**
     * @param SapMemberVariable, an instance of IBISapMemberVariable
     * @param DefaultHigh, an instance of IBIMember
     * @return boolean if successful
     */
    public boolean add(IBISapMemberVariable SapMemberVariable, IBIMember DefaultHigh)
        throws JmiException {
        return refAddLink(SapMemberVariable, DefaultHigh);
    }

    /**
     * @param SapMemberVariable, an instance of IBISapMemberVariable
     * @param DefaultHigh, an instance of IBIMember
     * @return boolean if successful
     */
    public boolean remove(IBISapMemberVariable SapMemberVariable, IBIMember DefaultHigh)
        throws JmiException {
        return refRemoveLink(SapMemberVariable, DefaultHigh);
    }

    /**
     * Loads a class by name.
     *
     * @param className
     * @return the loaded class
     */
    static Class loadClass(String className) {
        try
        {
            // Used to fill the cached Class fields on first use. These lazy assignments are
            // unsynchronized, so concurrent callers may load the same class twice, which does no
            // harm.
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
            // A missing class is rethrown as an Error, not a checked exception, so callers need no
            // try block.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    /* cached class objects */
    static Class refBaseObjectClass;
    static Class memberVariableClass;
    static Class memberClass;
} //IBISapMemberVariableReferenceDefaultHighImpl
