/*
 * Implements the JMI association that links IBIAncestor objects (first end) to OLAP Level objects
 * (second end), and keeps no links itself. Every link and query call is forwarded to a shared
 * AssociationsContainer under the association id. setAssociationImpl must run before any link or
 * query call, and ___qualifiedName must be set before that, because it becomes the id. The
 * reflective methods check argument types and resolve the two AssociationEnd metaobjects lazily
 * before forwarding. Equality and hashing go by MOF id; the remaining members hold repository
 * bookkeeping such as state, audit strings, the instantiator chain and the immediate package.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor;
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

import org.omg.cwm.analysis.olap.Level;

public class IBIAncestorReferenceLevelImpl
   implements  IMMRObject, IMMRAssociation, IBIAncestorReferenceLevel
{
    // constants
     protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAncestorReferenceLevelImpl.cachedRefBaseObjectClass == null ? (IBIAncestorReferenceLevelImpl.cachedRefBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIAncestorReferenceLevelImpl.cachedRefBaseObjectClass);
    // state variables
     protected String ___mofId;
     /**
      * New instances report is___New() true until set___State moves them through
      * StateEnum.changeState.
      */
     protected transient StateEnum ___state = StateEnum.STATE_NEW;
     final protected String ___generatorVersion = "1.1.1"; 
     /**
      * The transient fields are not serialized, so after deserialization the repository and the
      * container must be set again, and the association ends are resolved again on first use.
      */
     protected transient IRepository ___repository;
     protected transient RefObject ___metaObject;
     protected transient RefFeatured ___composite = null;
     protected transient IMMRObject ___instantiator;
    // meta attributes
     protected String ___createdAt;
     protected String ___createdBy;
     protected String ___lastChangedAt;
     protected String ___lastChangedBy;
     protected String ___release;
     protected int ___deprecated;
     protected String ___qualifiedName;
     protected String ___qualifiedNameImmediatePackage;
     // magic, NOT in M1RootPackage
     protected transient RefPackage ___immediatePackage = null;
     // navigation links
     protected transient AssociationsContainer ___associationImpl;
     /**
      * Key passed to every container call; setAssociationImpl sets it to the qualified name.
      */
     protected transient String ___associationId;
     /**
      * Filled only by setAssociationEnds and reused afterwards; neither end is cleared anywhere in
      * this class.
      */
     protected transient AssociationEnd ___aeFirst;
     protected transient AssociationEnd ___aeSecond;
    
     static final long serialVersionUID = -2119500196L;
    
     /**
      * Leaves ___mofId null, so equals and hashCode need set___MofId or ___copy before they are
      * used.
      */
     public IBIAncestorReferenceLevelImpl() { }
    
     /**
      * Gives the instance a fresh MOF id, which then drives equals and hashCode.
      */
     public IBIAncestorReferenceLevelImpl(IRepository repository) {
        
          ___repository = repository;
          ___mofId = Repository.createMofId();
          
     }
    
    /**
     * Goes through refLinkExists, so wrongly typed arguments fail with TypeMismatchException.
     */
    public boolean exists(IBIAncestor Ancestor, Level Level)
        throws JmiException
    {
    
         return refLinkExists(Ancestor, Level);
       
    }/* end of exists */
    
    /**
     * Asks the container for the first-end objects linked to this Level. Unlike the reflective
     * methods, it neither checks types nor resolves the ends first.
     */
    public Collection getAncestor(Level Level)
        throws JmiException
    {
    
         return (Collection)___associationImpl.querySecondEnd(___associationId, Level);
       
    }/* end of getAncestor */
    
    public Level getLevel(IBIAncestor Ancestor)
        throws JmiException
    {
    
         // The second end allows at most one object per ancestor, so only the first element is
         // taken; null is returned when the container gives null or an empty collection.
         Collection col = (Collection)___associationImpl.queryFirstEnd(___associationId, Ancestor);
         Level o = null;
         if ( col!= null && col.size()>0) {
            Iterator iter = col.iterator();
            o = (Level) iter.next();
         }
    
         return o;
       
    }/* end of getLevel */
    
    public boolean add(IBIAncestor Ancestor, Level Level)
        throws JmiException
    {
    
          return refAddLink(Ancestor, Level);
        
    }/* end of add */
    
    public boolean remove(IBIAncestor Ancestor, Level Level)
        throws JmiException
    {
    
          return refRemoveLink(Ancestor, Level);
        
    }/* end of remove */
    
    public String toString() {
    
        StringBuffer sb =  new StringBuffer();
    	// Object.toString ends in the hex hash, which here is the MOF id's hash. An object with no
    	// qualified name prints as "null::<id>".
    	sb.append("").append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
    	
    	return sb.toString();
        
    }/* end of toString */
    
    
    public RefObject refMetaObject() {
         // The metaobject is looked up by this fixed name each time, which needs the repository to
         // also be an IRepositoryM2.
         return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAncestorReferenceLevel", false);
    }/* refMetaObject */
    
    
    public RefPackage refImmediatePackage() {
        // A cached package is returned unless it is the M1 root, which reads as no package;
        // otherwise it is resolved once from its qualified name. A null name or the root name
        // leaves the result null.
        if (___immediatePackage != null) {
           if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
        } else {
           if ((___qualifiedNameImmediatePackage != null) &&
               (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)){
               ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
           }
        }
        return ___immediatePackage;
    }/* refImmediatePackage */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) return (RefPackage) this;
        // magic if it is a package in the M1RootPackage
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return (RefPackage) this;
        // Climbs one level by asking the immediate package for its own outermost package, keeping
        // the immediate one when that answer is null.
        if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
            RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }/* refOutermostPackage */
    
    
    public String refMofId() { return ___mofId; }/* refMofId */
    
    
    public Collection refVerifyConstraints(boolean deepVerify) {
        // A fresh Verifyer runs the check each time; deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }/* refVerifyConstraints */
    
        
    public IRepository get___Repository(){ return ___repository; }
    public void set___Repository(IRepository repository){ ___repository = repository;}
    
    
    public boolean equals(Object other)
    {
      // Compares MOF ids, so a plain String holding the same id also counts as equal. Any other
      // type leaves otherMofId null, and the result is false.
      String otherMofId=null;
      if (other instanceof RefBaseObject)
        otherMofId = ((RefBaseObject) other).refMofId(); //mofid property of other
      else if (other instanceof String)
        otherMofId = (String) other;
      // String.equals checks for null
      return ___mofId.equals(otherMofId);
    }/* equals */
    
    
    public int hashCode(){
        // Hashes the MOF id, the same key equals uses, so equal objects hash alike.
        return ___mofId.hashCode();
    }/* hashCode */
    
        
    public boolean is___Changed() {
        return (___state==StateEnum.STATE_CHANGED);
    }
       
    public boolean is___New() {
        return (___state==StateEnum.STATE_NEW);
    }
    
    public StateEnum get___State(){
        return ___state;
     }
        
     
     public void set___State(StateEnum state) {
         // StateEnum.changeState decides the resulting state from the current and the requested
         // one, so the stored value may differ from the argument.
         ___state = StateEnum.changeState(___state, state);
     }// set___State
     
     
     public String get___GeneratorVersion(){ return ___generatorVersion; }
     
     
     public void set___CreatedAt(String createdAt){ ___createdAt = createdAt; }
     
     public String get___CreatedAt(){ return ___createdAt; }
     
     
     public void set___CreatedBy(String createdBy){ ___createdBy = createdBy; }
     
     public String get___CreatedBy(){ return ___createdBy; }
     
     
     public void set___LastChangedAt(String lastChangedAt){ ___lastChangedAt = lastChangedAt; }
     
     public String get___LastChangedAt(){ return ___lastChangedAt; }
     
     
     public void set___LastChangedBy(String lastChangedBy){ ___lastChangedBy = lastChangedBy; }
     
     public String get___LastChangedBy(){ return ___lastChangedBy; }
     
     
     public void set___Release(String release){ ___release = release; }
     
     public String get___Release(){ return ___release; }
     
     
     public void set___Deprecated(int deprecated){ ___deprecated = deprecated; }
     
     public int get___Deprecated(){ return ___deprecated; }
     
     
     public void set___ImmediateComposite(RefFeatured feature){ ___composite = feature; }
    
       
     public void ___copy(IMMRObject o) {
       // Takes identity, naming and audit fields from o, but clears the composite and leaves
       // state, instantiator and association fields as they were.
       ___mofId							= o.get___MofId();
       ___repository						= o.get___Repository();
          ___qualifiedName			        = o.get___QualifiedName();
       ___qualifiedNameImmediatePackage	= o.get___QualifiedNameImmediatePackage();
       ___immediatePackage				= o.get___ImmediatePackage();
       ___composite						= null;
       ___createdAt						= o.get___CreatedAt();
       ___createdBy						= o.get___CreatedBy();
       ___lastChangedAt					= o.get___LastChangedAt();
       ___lastChangedBy					= o.get___LastChangedBy();
       ___release							= o.get___Release();
       ___deprecated						= o.get___Deprecated();
    
     }/* ___copy */
    
     
     public String get___MofId() {
       return ___mofId;
     }// get___MofId
    
    
     public void set___MofId(String mofId) {
       ___mofId = mofId;
     }// set___MofId
    
    
     public String get___QualifiedName() {
       return ___qualifiedName;
     }
     public String get___QualifiedNameImmediatePackage() {
       return ___qualifiedNameImmediatePackage;
     }
     public RefPackage get___ImmediatePackage() {
       return ___immediatePackage;
     }
    
    
     public void set___QualifiedName(String qualifiedName ) {
       ___qualifiedName = qualifiedName;
     }
     public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage ) {
       ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
     }
     public void set___ImmediatePackage(RefPackage immediatePackage ) {
       // The M1 root package is stored as null, which refImmediatePackage treats as having no
       // package.
       if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
         ___immediatePackage = null;
       else
         ___immediatePackage = immediatePackage;
     }
    
    
     public List get___ListOfInstantiators(){
        // Builds the instantiator chain with the outermost first. For this → A → B, where B has no
        // instantiator, A is added to give [A], then B is inserted at index 0 to give [B, A]. With
        // no instantiator the list is empty.
        ArrayList list = new ArrayList(1);
    
        // outermost instantiator ends up first
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
          if (list.size() == 0) list.add(parent);
          else list.add(0, parent);
          parent = parent.get___Instantiator();
        }
        return list;
     }// get___ListOfInstantiators
    
     
      public IMMRObject get___Instantiator() {
        return ___instantiator;
      }// get___Instantiator
     
      public void set___Instantiator(IMMRObject instantiator){
        ___instantiator = instantiator;
      }// set___Instantiator
    
    
      
     public boolean throwsConstraintViolations() {
          // Constraint problems are not thrown by this class; refVerifyConstraints returns them
          // instead.
          return false;
     }// throwsConstraintViolations
    
    
/////////////   A S S O C I A T I O N   S P E C I F I C    /////////////////

     public void setAssociationImpl(AssociationsContainer associationImpl) {
         // The association id is taken from ___qualifiedName, so that name must be set first. The
         // container is given the end multiplicities (0, -1) and (0, 1) under the same key, which
         // fits getLevel returning at most one Level.
         ___associationImpl = associationImpl;
         setAssociationId(___qualifiedName);
         ___associationImpl.addAssociationEndInfo(___qualifiedName,
                new MultiplicityTypeImpl(0,-1,false,true),
                new MultiplicityTypeImpl(0,1,false,false),
                false,
                false);
      }/* setAssociationImpl */
    
      public Collection refQuery(RefObject /*AssociationEnd*/ queryEnd, RefObject queryObject) {
	      // Accepts an object of either end type at this point; the end-specific query below
	      // checks again. For example, a Level queried through the first end still fails with
	      // TypeMismatchException.
	      boolean okFirst1 = (queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor);
          boolean okSecond2 = (queryObject instanceof org.omg.cwm.analysis.olap.Level);
          if ((! okFirst1 && !okSecond2 )) throw new TypeMismatchException(cachedIBIAncestorClass == null ? (cachedIBIAncestorClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor")) : cachedIBIAncestorClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
          setAssociationEnds();
          // queryEnd must equal one of the two resolved ends, or InvalidCallException is thrown;
          // the call then dispatches by that end's name.
          if ((!((RefBaseObject) ___aeFirst).equals(queryEnd) ) && (!((RefBaseObject) ___aeSecond).equals(queryEnd)) ) throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
          return refQuery(((AssociationEnd) queryEnd).getName() , queryObject);
        }/* refQuery */
    
      public List queryFirstEnd(RefObject queryObject){
          // Returns what the container links to an ancestor, that is, objects on the Level side.
          if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor)) {
             throw new TypeMismatchException(cachedIBIAncestorClass == null ? (cachedIBIAncestorClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor")) : cachedIBIAncestorClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
          }
          setAssociationEnds();
          return (___associationImpl).queryFirstEnd(___associationId, queryObject);
         }/* queryFirstEnd */
          
        public List querySecondEnd(RefObject queryObject) {
          // Returns the ancestors that the container links to this Level.
          if (!(queryObject instanceof org.omg.cwm.analysis.olap.Level)) {
             throw new TypeMismatchException(cachedLevelClass == null ? (cachedLevelClass = classForName("org.omg.cwm.analysis.olap.Level")) : cachedLevelClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
          }
          setAssociationEnds();
          return (___associationImpl).querySecondEnd(___associationId, queryObject);
         }/* querySecondEnd */
         
        public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
          // A null end skips its type check and is passed to the container unchanged.
          if(firstEnd != null) {
            if (!(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor)) {
               throw new TypeMismatchException(cachedIBIAncestorClass == null ? (cachedIBIAncestorClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor")) : cachedIBIAncestorClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
            }
          }
    
         if(secondEnd != null) {
            if (!(secondEnd instanceof org.omg.cwm.analysis.olap.Level)) {
               throw new TypeMismatchException(cachedLevelClass == null ? (cachedLevelClass = classForName("org.omg.cwm.analysis.olap.Level")) : cachedLevelClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
            }
          }
          setAssociationEnds();
          return (___associationImpl).refLinkExists(___associationId, firstEnd, secondEnd);
         }/* refLinkExists */
    
        public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
           // The boolean result comes straight from the container's refAddLink; null ends are
           // forwarded the same way as in refLinkExists.
           if( firstEnd != null) {
             if (!(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor)) {
                throw new TypeMismatchException(cachedIBIAncestorClass == null ? (cachedIBIAncestorClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor")) : cachedIBIAncestorClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
             }
           }
           if (secondEnd != null) {
             if (!(secondEnd instanceof org.omg.cwm.analysis.olap.Level)) {
                throw new TypeMismatchException(cachedLevelClass == null ? (cachedLevelClass = classForName("org.omg.cwm.analysis.olap.Level")) : cachedLevelClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
             }
          }
           setAssociationEnds();
           return (___associationImpl).refAddLink(___associationId, firstEnd, secondEnd);
        }/* refAddLink */
       
      public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
           // Checks both ends with the same null-tolerant rules as refAddLink before the container
           // removes the link.
           if (firstEnd != null) {
             if (!(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor)) {
                throw new TypeMismatchException(cachedIBIAncestorClass == null ? (cachedIBIAncestorClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor")) : cachedIBIAncestorClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
             }
           }
          if ((secondEnd != null)) {
               if (!(secondEnd instanceof org.omg.cwm.analysis.olap.Level)) {
                   throw new TypeMismatchException(cachedLevelClass == null ? (cachedLevelClass = classForName("org.omg.cwm.analysis.olap.Level")) : cachedLevelClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
               }
          }
          setAssociationEnds();
          return (___associationImpl).refRemoveLink(___associationId, firstEnd,secondEnd);
        }/* refRemoveLink */
    
    
      // takes the first two association ends found in the meta object's contents
      private void setAssociationEnds(){
    	    // Resolves the ends only while one is missing. Ends are taken in the order the
    	    // metaobject lists its contents, and if fewer than two are found, the next call tries
    	    // again.
    	    if (___aeFirst == null || ___aeSecond == null) {
    	        Association assocMeta= (Association) refMetaObject();
    	        Iterator iter = ((Namespace)assocMeta).getContents().iterator();
    	        while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
    	            Object o = iter.next();
    	            if (o instanceof AssociationEnd) {
    	                if (___aeFirst == null) ___aeFirst = (AssociationEnd) o;
    	                else if (___aeSecond == null) ___aeSecond = (AssociationEnd) o;
    	}}}}/* setAssociationEnds() */
    
      public String getAssociationId() {
          return ___associationId;
      } 
    
      /**
       * Changing the id sends later container calls to another key, without registering end
       * information again.
       */
      public void setAssociationId(String associationId) {
          ___associationId = associationId;
      }
      
      /**
       * Marks instances as M1, that is, model-level data.
       */
      protected int getMofLayer() { return 1;}// getMofLayer
    
      public Collection refAllLinks() {
          setAssociationEnds();
          // All links come from the container under the current id; the ends are resolved first,
          // but no argument is checked.
          return (___associationImpl).refAllLinks(getAssociationId());
        }/* refAllLinks */
        
      public Collection refQuery(String endName, RefObject queryObject) {
          setAssociationEnds();
          Collection c = null;
    	 // End names must match exactly through compareTo. A name that matches neither end raises
    	 // InvalidNameException.
    	 if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) c = queryFirstEnd(queryObject);
          else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) c = querySecondEnd(queryObject);
          else throw new InvalidNameException(endName);
          return c;
        }/* refQuery */
        
       /**
        * This lookup by MOF id skips the type check done by the RefObject overload.
        */
       public List queryFirstEnd(String mofId) {
          setAssociationEnds();
          return  ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
        }
        
        public List querySecondEnd(String mofId) {
          setAssociationEnds();
          return  ___associationImpl.querySecondEnd(getAssociationId(), mofId);
        }
      public AssociationsContainer get___AssociationsContainer() {
          return ___associationImpl;
      }
    
    static Class classForName(String className)
    {
        try{
            // A missing class becomes a NoClassDefFoundError, an unchecked error that callers need
            // not declare.
            return Class.forName(className);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * These class caches are filled on first use by the ternaries above. Without synchronization,
     * two threads may both load the class, and each stores the same Class.
     */
    static Class cachedRefBaseObjectClass;
    static Class cachedIBIAncestorClass;
    static Class cachedLevelClass;

}/* class IBIAncestorReferenceLevelImpl */
