package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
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
 *  GENERATED SOURCE! - FOR INTERNAL USE ONLY!
 *  BISDK specific code generator
 */
public class IBITupleReferenceMemberImpl 
            implements IMMRObject,
            IMMRAssociation,
            IBITupleReferenceMember
{
    /** generated serial version UID If you want to free this ID ensure the removal of all supertypes implemented by this class*/
    static final long serialVersionUID = -1230706931;

    /** the local tracing and logging object */
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBITupleReferenceMemberImpl.refBaseObjectClass == null ? (IBITupleReferenceMemberImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBITupleReferenceMemberImpl.refBaseObjectClass);

    /** the unique id for this instance */
    protected String ___mofId ;

    /** the state of this object */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** the version of the generator that generated this class. */
    protected final String ___generatorVersion = "1.1.1";

    /** the repository to which this object belongs */
    protected transient IRepository ___repository ;

    /** the meta object this instance of an M1 entity is an instance of */
    protected transient RefObject ___metaObject ;

    /** The reference to the composite feature as part of the aggregation relationship*/
    protected transient RefFeatured ___composite = null;

    /** the filler object to/with which an object was added/re-added on instantiation/-recreation */
    protected transient IMMRObject ___instantiator ;

    // ----- !!! START: OBJECT_METADATA 

    /** the time stamp of the creation of the object */
    protected String ___createdAt ;

    /** SY-UNAME on creation of the object */
    protected String ___createdBy ;

    /** the time stamp of the last change of the object */
    protected String ___lastChangedAt ;

    /** the responsible for the last change of the object */
    protected String ___lastChangedBy ;

    /** the release in which the object was added or changed last */
    protected String ___release ;

    /** a flag to identify if the current object version is already evolved further on */
    protected int ___deprecated ;

    // ----- !!! END: OBJECT_METADATA 

    /** the name of this objects class for building the tag name */
    protected String ___qualifiedName ;
    /**
     * Read by refImmediatePackage to resolve the package lazily when ___immediatePackage is null.
     */
    protected String ___qualifiedNameImmediatePackage ;

    /** the module to which this object belongs */
    protected transient RefPackage ___immediatePackage= null ;

   


    /** the implementation for association function access */
    protected transient AssociationsContainer ___associationImpl;

    /** the id to create the proper types for this association */
    protected transient String ___associationId;
    /** the association end entities */
    protected transient AssociationEnd    ___aeFirst;
    /**
     * Both ends stay null until setAssociationEnds fills them from the metaobject on first use.
     */
    protected transient AssociationEnd    ___aeSecond;

  


    /**
     * default constructor
     */
    public IBITupleReferenceMemberImpl()
    {
        // nothing to do here
    }
  

    /**
     * create an instance using the specified repository
     */
    public IBITupleReferenceMemberImpl(IRepository repository)
    {
        ___repository = repository;
        // A fresh MOF id is assigned only in this constructor; the default constructor leaves it
        // null until set___MofId or ___copy runs.
        ___mofId = Repository.createMofId();
        
    }

    /**
    * Check whether objects are linked.
    * @param Tuple the first object.
    * @param Member the second object.
    * @return <code>true</code> if the objects are linked, otherwise <code>false</code>.
    * @exception JmiException in case of error.
    */
    public boolean exists(IBITuple Tuple, IBIMember Member) throws JmiException
    {
        // Goes through refLinkExists, so the same type checks and end resolution apply.
        return refLinkExists(Tuple,Member);
    }

    /**
    * Returns the collection of IBITuple objects that
    * reference the specified IBIMember object.
    * @param Member the target IBIMember object. 
    * @return a collection of IBITuple objects
    * @exception JmiException in case of error.
    */
    public java.util.Collection  getTuple(IBIMember Member) throws JmiException
    {
        // Requires setAssociationImpl to have run; otherwise ___associationImpl is null. Unlike
        // querySecondEnd, no type check or end resolution happens here.
        return (java.util.Collection)___associationImpl.querySecondEnd(___associationId, Member);
    }

    /**
    * Returns the IBIMember objects related to the
    * specified IBITuple object.
    * @param Tuple the target IBITuple object. 
    * @return a list of IBIMember objects
    * @exception JmiException in case of error.
    */
    public java.util.List getMember(IBITuple Tuple) throws JmiException
    {
        // Requires setAssociationImpl to have run first; this call skips the type check that
        // queryFirstEnd(RefObject) performs.
        return ___associationImpl.queryFirstEnd(___associationId, Tuple);
    }

    /**
    * Create a new link between the specified instances.
    * @param Tuple the first object.
    * @param Member the second object.
    * @return <code>true</code> if the link was added
    * @exception javax.jmi.reflect.JmiException in case of error.
    * @see #refAddLink
    */
    public boolean add(IBITuple Tuple, IBIMember Member) throws JmiException
    {
        return refAddLink(Tuple,Member);
    }

    /**
    * Removes the link between the specified instances. 
    * @param Tuple the first instance
    * @param Member the second instance
    * @return <code>true</code> if the link was deleted, otherwise <code>false</code>.
    * @exception javax.jmi.reflect.JmiException in case of error.
    */
    public boolean remove(IBITuple Tuple, IBIMember Member) throws JmiException
    {
        return refRemoveLink(Tuple,Member);
    }

    /**
    * Returns a human readable string representation
    */
    public String toString()
    {
        // Includes Object.toString so that instances sharing a MOF id can still be told apart in
        // logs.
        return new StringBuffer().
          append(___qualifiedName).append("::").append(___mofId).
          append(" (").append(super.toString()).append(") ").
          toString();
    }

    /**
    * Return the metaobject for this class. 
    * @return RefObject
    */
    public RefObject refMetaObject()
    {
        // The metaobject is looked up by name on every call and is never cached; the repository
        // must also implement IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceMember", false);
    }

    /**
    * Returns the package which directly contains this object. 
    * @return RefPackage
    */
    public RefPackage refImmediatePackage()
    {
      // A cached package that is the root placeholder is reported as no package, matching
      // set___ImmediatePackage, which never keeps the root.
      if (___immediatePackage != null)
      {
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        {
          return null;
        }
      }
      else if (___qualifiedNameImmediatePackage != null)//___immediatePackage == null is implicated
      {
        // The root placeholder name leaves the package null. Any other name is resolved once
        // through the top-level M1 package and then cached in ___immediatePackage.
        if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")==0)
        {
          ; //nothing to do;
        }
        else
        {
          // This cast requires the repository to also implement IRepositoryM1.
          ___immediatePackage= ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      }
      return ___immediatePackage;
    }

    /**
    * Returns the outermost package containing this object. 
    * @return the outermost package, or this object if there is no immediate package
    */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();

      // Without an immediate package, this object stands as its own outermost package; the cast
      // requires the runtime object to be a RefPackage.
      if (rp == null)
        return (RefPackage)this ;
        
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        return (RefPackage)this;

      // Recursion happens only when the package differs from this object, which keeps a
      // self-referencing package from looping forever. A null result from the parent keeps the
      // immediate package.
      if (rp != null && !(rp).equals(this))
        {//only continue if the package provided by refImmediatePackage() differs from this object
          RefPackage rp_=((RefBaseObject)rp).refOutermostPackage();
         // A null outermost package from the parent falls back to the immediate package.
         if (rp_ != null)
         {
          rp = rp_;
         }
        }
      return rp;
    }

    /**
    * Returns the MofId for this object. 
    * @return a String value representing the MofId
    */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
    * Returns the verification results for this object. 
    * @param deepVerify if true, the hierarchy of instances should be checked
    * @return a collection representing the verification results
    */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * get the repository to which this object belongs.
     * @return reference to the repository
     */
    public IRepository get___Repository()
    {
      return ___repository;
    }

    /**
     * set the repository to which this object belongs.
     * @param repository the repository
     */
    public void set___Repository(IRepository repository)
    {
      ___repository=repository;
    }

    /**
     * checks if this object is equal to another object.
     * @return boolean true if objects are equal else false.
     */
    public boolean equals(Object other)
    {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
        otherMofId = (String) other;
      }
      // Equality is by MOF id alone, so a plain String holding the id compares equal to this
      // object, but the reverse comparison is not symmetric. A null ___mofId throws here.
      return ___mofId.equals(otherMofId);
    }

    /**
     * returns the hash code for this object.
     *
     * @return the has code as integer.
     */
    public int hashCode()
    {
      // This stays consistent with equals because both use only the MOF id; changing the id while
      // the object sits in a hash collection makes it unreachable there.
      return ___mofId.hashCode();
    }

    /**
     * returns flag if object was changed.
     *
     * @return boolean <code>true</code> if object was changed, else <code>false</code>.
     */
    public boolean is___Changed()
    {
      return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * returns flag if object is new.
     *
     * @return boolean <code>true</code> if object is new, else <code>false</code>.
     */
    public boolean is___New()
    {
      return ___state == StateEnum.STATE_NEW;
    }

    /**
     * return the state of this object.
     *
     * @return the state of this object.
     */
    public StateEnum get___State()
    {
      return ___state;
    }

    /**
     * sets the state of this object to a new state.
     *
     * @param state the new state.
     */
    public void set___State(StateEnum state)
    {
      // The new state is computed by StateEnum.changeState from the current state, so a requested
      // state may not be stored as given.
      ___state=StateEnum.changeState(___state, state);
    }

    /**
     * get the generator version which was used for this entity.
     *
     * @return the generator version value.
     */
    public String get___GeneratorVersion()
    {
      return ___generatorVersion;
    }

    /**
     * set the given creation time.
     *
     * @param createdAt the time when the object was created
     */
    public void set___CreatedAt(String createdAt)
    {
      ___createdAt=createdAt;
    }

    /**
     * get the time when the object was created.
     *
     * @return the string describing the creation time.
     */
    public String get___CreatedAt()
    {
      return ___createdAt;
    }

    /**
     * set the given user created this object.
     *
     * @param createdBy the user who created this object.
     */
    public void set___CreatedBy(String createdBy)
    {
      ___createdBy=createdBy;
    }

    /**
     * get the user who created this object.
     *
     * @return the string describing the user who created this object.
     */
    public String get___CreatedBy()
    {
      return ___createdBy;
    }

    /**
     * set the given last changed time.
     *
     * @param changedAt the time when the object was last changed
     */
    public void set___LastChangedAt(String changedAt)
    {
      ___lastChangedAt=changedAt;
    }

    /**
     * get the time when the object was last changed.
     *
     * @return the string describing the last changed time.
     */
    public String get___LastChangedAt()
    {
      return ___lastChangedAt;
    }

    /**
     * set the given user changed this object last.
     *
     * @param changedBy the user who changed last this object.
     */
    public void set___LastChangedBy(String changedBy)
    {
      ___lastChangedBy=changedBy;
    }

    /**
     * get the user who changed this object last.
     *
     * @return the string describing the user who changed this object last.
     */
    public String get___LastChangedBy()
    {
      return ___lastChangedBy;
    }

    /**
     * Set the release string of the object, specifying the release where an object was
     * introduced or modified last time.
     *
     * @param release the release string
     * @see #get___Release
     */
    public void set___Release(String release)
    {
      this.___release = release;
    }

    /**
     * Gets the release string of the object, specifying the release where an object was
     * introduced or modified last time.
     *
     * @return release the release string
     * @see #set___Release
     */
    public String get___Release()
    {
      return ___release;
    }

    /**
     * sets the deprecated flag
     *
     * @param deprecated the deprecated flag value
     */
    public void set___Deprecated(int deprecated)
    {
      this.___deprecated = deprecated;
    }

    /**
     * get the deprecated flag
     *
     * @return the deprecated flag value
     */
    public int get___Deprecated()
    {
      return ___deprecated;
    }
    
    /**
     * set immediate composite
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
      ___composite = feature;
    }

    /**
     * copies the metadata of an MMR Object 
     */
    public void ___copy(IMMRObject o)
    {
      // Copying the MOF id makes the copy equal to the source under equals and hashCode.
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage=o.get___ImmediatePackage();
      // The composite is cleared rather than copied, so the copy is not bound to the source
      // object's aggregation parent.
      ___composite=null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
    }

    /**
     * get the unique mofid. 
     *
     * @return the mofid
     */
    public String get___MofId()
    {
       return ___mofId;
    }
    /**
     * set the unique mofid.
     *
     * @param mofId mofid which is to be set.
     */
    public void set___MofId(String mofId)
    {
      ___mofId=mofId;
    }

    /**
     * get the fully qualified name specifying namespace and object name.
     *
     * @return the qualified name
     */
    public String get___QualifiedName()
    {
      return ___qualifiedName;
    }

    /*
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
     */
    public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
    }

    /*
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
     */
    public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
    }

    /**
     * set the fully qualified name.
     *
     * @param qualifiedName the qualified name
     */
    public void set___QualifiedName(String qualifiedName)
    {
      ___qualifiedName=qualifiedName;
    }

    /*
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(String)
     */
    public void set___QualifiedNameImmediatePackage(
        String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * set the module to which this object belongs.
     *
     * @param immediatePackage filler
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
       //if immediatePackage is MOF_PACKAGE_M1_ROOT than do not keep it, as it is only
       //a mock for non hierarchical packages
      if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      {
        ___immediatePackage = null;
      }
      else
      {
        ___immediatePackage = immediatePackage;
      }
    }

    /**
     * return the chain of instantiator objects, the outermost one first.
     * if there is no instantiator, the list is empty.
     *
     * @return the list of instantiators
     */
    public java.util.List get___ListOfInstantiators()
    {
      ArrayList list = new ArrayList(1);
      IMMRObject parent = this.get___Instantiator();
      while (parent != null) {
        // The first instantiator found is the innermost one; each further ancestor is inserted at
        // index 0, so the finished list runs outermost first. With a chain this -> A -> B, the
        // list becomes [A], then [B, A].
        if (list.size() == 0) list.add(parent);
        else list.add(0,parent);
        parent = parent.get___Instantiator();
      }
      return list;
    }

    /**
     * get the instantiating container or structure
     *
     * @return the instantiator
     */
    public IMMRObject get___Instantiator()
    {
      return ___instantiator;
    }

    /**
     * set the instantiating container or structure
     *
     * @param instantiator
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
      ___instantiator = instantiator;
    }

    /**
     * returns the mandatory flag.
     *
     * @return boolean <code>true</code> if object holds mandatory attributes and constraints, else <code>false</code>.
     */
    public boolean throwsConstraintViolations()
    {
      //this is an association
      return false;
    }

    /**
     * set the implementation for access to the association functions.
     *
     * @param containerImpl a managed element providing the add/exists functions of an association.
     */
    public void setAssociationImpl(AssociationsContainer containerImpl)
    {
      // The container must be set before setAssociationId and addAssociationEndInfo run, since the
      // registration call goes through it. ___qualifiedName must already be set here, or the id
      // and the registration key are null.
      ___associationImpl = containerImpl;
      //should be identical to return value of refMetaObject().refName() besides about the return type of the api
      setAssociationId(___qualifiedName);
      // Registers the end multiplicities under the qualified name, the same key that
      // setAssociationId stores, so every later container call through getAssociationId finds this
      // information. Both ends allow zero to unbounded links.
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, -1, true, true), false, false);
    }


    /**
     * Returns the objects associated with the given object, queried
     * from the given association end.
     * 
     * @param queryEnd
     *          the association end to query
     * @param queryObject
     *          the related object
     * @return the associated objects
     */
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
    {
      // Either end type is accepted here, because the end chosen is checked afterwards; the
      // exception still names IBITuple as the expected type.
      if(!(queryObject instanceof IBITuple || queryObject instanceof IBIMember))//if right object is an BISDK  interface
      {
                throw new TypeMismatchException(ibiTupleClass == null ? (ibiTupleClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : ibiTupleClass,queryObject,((RefBaseObject)queryObject).refMetaObject()  );
      }

      setAssociationEnds();
      // Only the two ends of this association may be queried; any other end is rejected before
      // dispatching by name.
      if(!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd))
      {
        throw new InvalidCallException(queryEnd,((RefBaseObject)queryEnd).refMetaObject());
      }

      // Dispatches by end name, so the name-based refQuery repeats the type check for the chosen
      // end.
      return refQuery((((AssociationEnd)queryEnd).getName()),queryObject);
    }

    /**
     * Returns a List of objects that are associated with the given object in the
     * role represented by this object.
     *
     * @param queryObject the related object
     * @return the list of associated objects
     */
    public java.util.List queryFirstEnd(RefObject queryObject)
    {
      if(!(queryObject instanceof IBITuple))//if right object is an BISDK  interface
      {
        throw new TypeMismatchException(ibiTupleClass == null ? (ibiTupleClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : ibiTupleClass,queryObject,((RefBaseObject)queryObject).refMetaObject()  );
      }
  
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /**
     * Returns a List of objects that are associated with the given object in the
     * role represented by this object.
     *
     * @param queryObject the related object
     * @return the list of associated objects
     */
    public java.util.List querySecondEnd(RefObject queryObject)
    {
        //if right object is an BISDK  interface
        if(!(queryObject instanceof IBIMember))
        {
            // The exception reports IBIMember as the expected class, as this end requires.
            throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass,queryObject,((RefBaseObject)queryObject).refMetaObject()  );
        }
  
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

  /**
   * checks if two objects are linked with this association.
   *
   * @param rf1 first entity
   * @param rf2 second entity
   * @return true if association exists else false
   */
    public boolean refLinkExists(RefObject rf1, RefObject rf2)
    {
      //first object must be an BISDK interface
      if (rf1 != null) {
        if(!(rf1 instanceof IBITuple))
        {
                  throw new TypeMismatchException(ibiTupleClass == null ? (ibiTupleClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : ibiTupleClass,rf1,((RefBaseObject)rf1).refMetaObject()  );
        }
      }
      //second object must be an BISDK interface
      if (rf2 != null) {
        if(!(rf2 instanceof IBIMember))
        {
                  throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass,rf2,((RefBaseObject)rf2).refMetaObject()  );
        }
      }

      // The ends are resolved before every container call, so the metaobject must be reachable
      // through the repository at this point.
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), rf1, rf2);
    }

    /**
     * adds a link between instances
     * @param rf1 first entity
     * @param rf2 second entity
     * @return true if the link was added else false.
     */
    public boolean refAddLink(RefObject rf1, RefObject rf2)
    {
      //first object must be an BISDK interface
      if (rf1 != null) {
        if(!(rf1 instanceof IBITuple))
        {
                  throw new TypeMismatchException(ibiTupleClass == null ? (ibiTupleClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : ibiTupleClass,rf1,((RefBaseObject)rf1).refMetaObject()  );
        }
      }
      //second object must be an BISDK interface
      if (rf2 != null) {
        if(!(rf2 instanceof IBIMember))
        {
                  throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass,rf2,((RefBaseObject)rf2).refMetaObject()  );
        }
      }
      
      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), rf1, rf2);
    }


    /*
    * Removes the link between the given instances.
    * @param rf1 first entity
    * @param rf2 second entity
    * @return true if link was removed else false.
    */
    public boolean refRemoveLink(RefObject rf1, RefObject rf2)
    {
      //first object must be an BISDK interface
      if (rf1 != null) {
        if(!(rf1 instanceof IBITuple))
        {
                  throw new TypeMismatchException(ibiTupleClass == null ? (ibiTupleClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : ibiTupleClass,rf1,((RefBaseObject)rf1).refMetaObject()  );
        }
      }
      //second object must be an BISDK interface
      if (rf2 != null) {
        if(!(rf2 instanceof IBIMember))
        {
                  throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass,rf2,((RefBaseObject)rf2).refMetaObject()  );
        }
      }
      
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), rf1, rf2);
    }

  /**
     * set the implementation for the association end entities.
     */
    private void setAssociationEnds()
    {
        // The two ends are resolved lazily from the metaobject and cached; once both are set,
        // later calls skip the lookup entirely.
        if(___aeFirst == null || ___aeSecond == null)
        {
          Association assocMeta = (Association)refMetaObject();
          Iterator iter = ((Namespace)assocMeta).getContents().iterator();
          // The loop stops as soon as both ends are found, so only the first two AssociationEnd
          // entries of the namespace contents are used, in content order.
          while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
          {
            Object o = iter.next();
            if(o instanceof AssociationEnd)
            {
                // The first AssociationEnd met becomes the first end; queryFirstEnd and
                // querySecondEnd rely on this order matching the order used by the associations
                // container.
                if(___aeFirst == null)
                {
                  ___aeFirst = (AssociationEnd)o;
                  // Skipping to the next element keeps the same AssociationEnd from also being
                  // stored as the second end.
                  continue;
                }
                if(___aeSecond == null)
                {
                  ___aeSecond = (AssociationEnd)o;
                }
            }
          }
        }
    }

    /**
     * Get the assocation id, the name to differ assocations with the same name
     * within an assocation
     */
    public String getAssociationId()
    {
      return ___associationId;
    }

    /**
     * Set the id of the assocation, the name to differ assocations with the same name within
     * an assocation.
     * 
     * @param associationId the id
     */
    public void setAssociationId(String associationId)
    {
      ___associationId = associationId;
    }

    /**
     * The class is an instance at layer M1, as opposed to the M2 metamodel it is looked up in.
     */
    protected int getMofLayer()
    {
      return 1;
    }

  /**
     * Get the association instances 
     */
    public java.util.Collection refAllLinks()
    {
      setAssociationEnds();
      return ___associationImpl.refAllLinks(getAssociationId());
    }


  /**
   * Returns the objects associated with the given object, queried
   * from the association end with the given name.
   * @param endName name of the association end to query
   * @param queryObject the related object
   * @return the associated objects
   */
  public java.util.Collection refQuery(String endName, RefObject queryObject)
  {
      Collection c = null;
      setAssociationEnds();
      // The end name is matched against the first end before the second; an unknown name raises
      // InvalidNameException instead of returning null.
      if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
      {
        c = queryFirstEnd(queryObject);
      } else if(((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
      {
        c = querySecondEnd(queryObject);
      }
      else
      {
          throw new InvalidNameException(endName);
      }
      return c;
  }


  /**
   * Returns a List of objects that are associated with the given object in the
   * role represented by this object.
   * @param aMofId the mofid of the related object
   * @return the list of associated objects
   */
  public java.util.List queryFirstEnd(String aMofId)
  {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), aMofId);
  }

  /**
   * Returns a List of objects that are associated with the given object in the
   * role represented by this object.
   * @param aMofId the mofid of the related object
   * @return the list of associated objects
   */
  public java.util.List querySecondEnd(String aMofId)
  {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), aMofId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }


    /** loads the class with the given name, failing with NoClassDefFoundError */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /* cache for the class
     * 
     */
    static Class refBaseObjectClass;
    /**
     * These class caches are filled lazily without synchronisation; a race only repeats the same
     * Class.forName lookup.
     */
    static Class ibiTupleClass;
    static Class ibiMemberClass;

 }
