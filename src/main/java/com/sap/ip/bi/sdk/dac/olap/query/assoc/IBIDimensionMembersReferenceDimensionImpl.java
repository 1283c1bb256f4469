/*
 * Keeps the repository association that links IBIDimensionMembers objects to a Dimension. It
 * stores no links itself: every link operation goes to a shared AssociationsContainer under an id
 * equal to the qualified name. The typed methods forward to the reflective ref* and query*
 * methods, most of which check argument types, resolve the two association ends from the M2
 * metaobject on first use and then call the container. setAssociationImpl must run after the
 * qualified name is set and before any link call, because it fixes the id and registers the end
 * multiplicities. Identity, equality and hashing rest on the MOF id, and state changes go through
 * StateEnum.changeState.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers;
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

import org.omg.cwm.analysis.olap.Dimension;

/**
 * Implementation class for IBIDimensionMembersReferenceDimension.
 *
 */
public class IBIDimensionMembersReferenceDimensionImpl implements IMMRObject, IMMRAssociation, IBIDimensionMembersReferenceDimension
{

   static final long serialVersionUID = -518324674L;
   /**
    * Runs during class initialisation while refBaseObjectClass is still null, so the class is
    * looked up here and cached in that static field for later use.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(IBIDimensionMembersReferenceDimensionImpl.refBaseObjectClass == null ? ( IBIDimensionMembersReferenceDimensionImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIDimensionMembersReferenceDimensionImpl.refBaseObjectClass);
   protected String ___mofId;
   /**
    * Starts as new; it is transient like the repository, container and cached ends, so none of
    * these survive serialisation and each must be set again afterwards.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
 
   protected transient RefFeatured ___composite=null;
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
 
   /**
    * Becomes the association id when setAssociationImpl runs, and is the first part of toString.
    */
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache for refImmediatePackage; it is also null when the package is the M1 root marker, which
    * is reported as no package.
    */
   protected transient RefPackage ___immediatePackage=null;
   protected transient AssociationsContainer ___associationImpl;
   /**
    * Key under which the container stores this association's links; every container call passes
    * it.
    */
   protected transient String ___associationId;
   /**
    * Filled lazily by setAssociationEnds with the first and second AssociationEnd found in the
    * metaobject's contents.
    */
   protected transient AssociationEnd ___aeFirst;
   protected transient AssociationEnd ___aeSecond;
  
   
   
   /**
    * Leaves the MOF id and repository unset; they are expected to be filled through the setters or
    * ___copy before identity-based methods such as equals and hashCode are used.
    */
   public IBIDimensionMembersReferenceDimensionImpl()
   {
   }
  
   /**
    * Gives the object a fresh MOF id, which is the value equals and hashCode compare.
    */
   public IBIDimensionMembersReferenceDimensionImpl(IRepository repository)
   {
      super();
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }   
 
  
  
  
   
   
   
        
   public boolean exists(IBIDimensionMembers DimensionMembers, Dimension Dimension)
        throws JmiException
   {
      // Goes through refLinkExists, so its type checks and lazy end resolution apply to this typed
      // entry point too.
      return refLinkExists(DimensionMembers, Dimension);
   }
   
   public Collection getDimensionMembers(Dimension Dimension)
        throws JmiException
   {
      // Calls the container's second-end query directly, keyed by the Dimension, with no type
      // check and no end resolution.
      return (Collection)___associationImpl.querySecondEnd(___associationId, (RefObject) Dimension);
   }

   public Dimension getDimension(IBIDimensionMembers DimensionMembers)
        throws JmiException
   {
      // Queries the first end by the members object; the lines below narrow the result to one
      // Dimension.
      Collection col = (Collection)___associationImpl.queryFirstEnd(___associationId, (RefObject) DimensionMembers);
      Dimension o = null;
      // A null or empty result gives null; with several entries only the iterator's first is
      // returned, so a two-element result yields its first element.
      if (col != null)
      {
         if (col.size() > 0)
         {
            Iterator iter = col.iterator();
            o = (Dimension)iter.next();
         }
      }
      return o;
   }

   public boolean add(IBIDimensionMembers DimensionMembers, Dimension Dimension)
        throws JmiException
   {
      return refAddLink(DimensionMembers, Dimension);
   }

   public boolean remove(IBIDimensionMembers DimensionMembers, Dimension Dimension)
      throws JmiException
   {
      return refRemoveLink(DimensionMembers, Dimension);
   }

   
  
   public String toString()
   {
      // Builds qualifiedName::mofId followed by Object's identity text in parentheses and a
      // trailing space; an unset name prints as null.
      return  new StringBuffer().
         append(___qualifiedName).
         append("::").
         append(___mofId).
         append(" (").
         append(super.toString()).
         append(") ").
         toString();
   }
   
   public RefObject refMetaObject() 
   {
      // Looks the metaobject up by this association's fully qualified name on every call instead
      // of caching it; setAssociationEnds reads the ends from this result.
      return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDimensionMembersReferenceDimension", false);
   }
   
   public RefPackage refImmediatePackage() 
   {
      if (___immediatePackage!=null) {
         // A cached package that is the M1 root marker counts as no package.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
         // With nothing cached, the package is resolved by qualified name from the M1 top-level
         // package and cached; a null or root name leaves the result null.
         ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }
   
   public RefPackage refOutermostPackage() 
   {
      RefPackage rp = refImmediatePackage();
      // With no immediate package, or with the root marker, this object is treated as its own
      // outermost package.
      if (rp==null) return (RefPackage)this;
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return (RefPackage)this;
      // Otherwise it climbs through the immediate package's own refOutermostPackage and keeps the
      // immediate package when that call returns null.
      if (rp!=null && !((RefBaseObject)rp).equals(this)) {
         RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
         if (rp_!=null) rp = rp_;
      }
      return rp;
   }
   
   public String refMofId() 
   {
      return ___mofId;
   }
   
   public java.util.Collection refVerifyConstraints(boolean deepVerify) 
   {
      // Creates a new Verifyer for each call and passes deepVerify through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }
   
   public IRepository get___Repository()
   {
      return ___repository;
   }

   public void set___Repository(IRepository repository)
   {
      ___repository = repository;
   }

   public boolean equals(Object other)
   {
      // Matches any RefBaseObject with the same MOF id, or the MOF id string itself; anything
      // else, including null, leaves otherMofId null and gives false.
      String otherMofId = null;
      if (other instanceof RefBaseObject) 
      {
         otherMofId = ((RefBaseObject)other).refMofId();
      } 
      else if (other instanceof String) 
      {
         otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
   }

   public int hashCode()
   {
      // Hashes the MOF id, so a plain MOF id string that equals accepts also has the same hash.
      return ___mofId.hashCode();
   }

   public boolean is___Changed()
   {
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New()
   {
      return ___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State()
   {
      return ___state;
   }

   public void set___State(StateEnum state)
   {
      // StateEnum.changeState computes the new state from the current and the requested one, so
      // the stored state may differ from the argument.
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion()
   {
      return "1.1.1";
   }

   // Methods addressing administrative FOLDER features - begin
   
   public void set___CreatedAt(String createdAt)
   {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt()
   {
      return ___createdAt;
   }
   
   public void set___CreatedBy(String createdBy)
   {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy()
   {
      return ___createdBy;
   }
   
   public void set___LastChangedAt(String lastChangedAt)
   {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt()
   {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy)
   {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy()
   {
      return ___lastChangedBy;
   }
   
   public void set___Release(String release)
   {
      ___release = release;
   }

   public String get___Release()
   {
      return ___release;
   }
   
   public void set___Deprecated(int deprecated)
   {
      ___deprecated = deprecated;
   }

   public int get___Deprecated()
   {
      return ___deprecated;
   }
   
   // Methods addressing administrative FOLDER features - end
   
   
   // Methods addressing an optional COMPOSITE - begin

   public void set___ImmediateComposite(RefFeatured feature)
   {
      ___composite = feature;
   }

   // Methods addressing an optional COMPOSITE - end


   public void ___copy(IMMRObject o)
   {
      // Copies identity, repository, names, package and folder data and clears the composite.
      // State, instantiator, and the association container, id and ends stay as they were.
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      
      ___composite = null;

      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
   }

   public String get___MofId()
   {
      return ___mofId;
   }

   public void set___MofId(String mofId)
   {
      ___mofId = mofId;
   }
   
   public String get___QualifiedName()
   {
      return ___qualifiedName;
   }
   
   public String get___QualifiedNameImmediatePackage()
   {
      return ___qualifiedNameImmediatePackage;
   }
   
   public RefPackage get___ImmediatePackage()
   {
      return ___immediatePackage;
   }
   
   public void set___QualifiedName(String qualifiedName)
   {
      ___qualifiedName = qualifiedName;
   }
   
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }
   
   public void set___ImmediatePackage(RefPackage immediatePackage)
   {
      // Storing the M1 root marker as null keeps refImmediatePackage from returning it.
      if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage=null;
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }
   
   public List get___ListOfInstantiators()
   {
      // Walks the instantiator chain upwards and puts each one at the front, so the list runs from
      // the outermost to the direct instantiator. If this object's instantiator B was made by C,
      // the result is [C, B]; with no instantiator the list is empty.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent != null)
      {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);
         parent = parent.get___Instantiator();
      }
      return list;
   }
   
   public IMMRObject get___Instantiator()
   {
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }
   
   /**
    * @return   flag if Exceptions will be thrown if a Constraint violation occurs
    */
   public boolean throwsConstraintViolations()
   {
      return false;
   }
   
  
   public void setAssociationImpl(AssociationsContainer associationImpl)
   {
     ___associationImpl = associationImpl;
     // The qualified name must already be set, because it becomes the container key.
     setAssociationId(___qualifiedName);
     // Registers both end multiplicities with the container: one with lower 0 and upper -1, which
     // MOF treats as unbounded, and one 0..1, in line with getDimension returning a single
     // Dimension.
     ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
   }
   
   
   public Collection refQuery(RefObject queryEnd, RefObject queryObject)
   {
      // Checks only that the object is one of the two end types; queryFirstEnd or querySecondEnd
      // checks again that it fits the chosen end.
      if (queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers || queryObject instanceof Dimension)
      {
         // The ends are resolved first, so the comparison never sees null ends.
         setAssociationEnds();
         // Ends are compared through equals on their MOF ids, and a matching end is then
         // dispatched by its name.
         if (((RefBaseObject)___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd))
         {
            return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
         }
         else
         {
            // Rejects an end that belongs to neither side of this association.
            throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
         }
      }
      else
      {
         throw new TypeMismatchException(ibiDimensionMembersClass == null
               ? (ibiDimensionMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers"))
               : ibiDimensionMembersClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
      }
   }
      
   public List queryFirstEnd(RefObject queryObject)
   {
      // Only a dimension members object may query the first end; the lookup goes to the container
      // under the association id.
      if (queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers)
      {
         setAssociationEnds();
         return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
      }
      else
      {
         throw new TypeMismatchException(ibiDimensionMembersClass == null
               ? (ibiDimensionMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers"))
               : ibiDimensionMembersClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
      }
   }
      
   public List querySecondEnd(RefObject queryObject)
   {
      // Only a Dimension may query the second end.
      if (queryObject instanceof Dimension)
      {
         setAssociationEnds();
         return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
      }
      else
      {
         throw new TypeMismatchException(dimensionClass == null
               ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension"))
               : dimensionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
      }
   }
      
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
   {
      // A null end passes the type check and reaches the container unchanged, as it does in
      // refAddLink and refRemoveLink.
      if (firstEnd == null || firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers)
      {
         if (secondEnd == null || secondEnd instanceof Dimension)
         {
            // Ends are resolved before the container call, as in each link method here.
            setAssociationEnds();
            return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
         }
         else
         {
            throw new TypeMismatchException(dimensionClass == null
                  ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension"))
                  : dimensionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
         }
      }
      else
      {
         throw new TypeMismatchException(ibiDimensionMembersClass == null
               ? (ibiDimensionMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers"))
               : ibiDimensionMembersClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
      }
   }
      
   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
   {
      if (firstEnd == null || firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers)
      {
         if (secondEnd == null || secondEnd instanceof Dimension)
         {
            setAssociationEnds();
            return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
         }
         else
         {
            throw new TypeMismatchException(dimensionClass == null
                  ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension"))
                  : dimensionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
         }
      }
      else
      {
         throw new TypeMismatchException(ibiDimensionMembersClass == null
               ? (ibiDimensionMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers"))
               : ibiDimensionMembersClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
      }
   }
      
   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
   {
      if (firstEnd == null || firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers)
      {
         if (secondEnd == null || secondEnd instanceof Dimension)
         {
            setAssociationEnds();
            return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
         }
         else
         {
            throw new TypeMismatchException(dimensionClass == null
                  ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension"))
                  : dimensionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
         }
      }
      else
      {
         throw new TypeMismatchException(ibiDimensionMembersClass == null
               ? (ibiDimensionMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers"))
               : ibiDimensionMembersClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
      }
   }
      
   private void setAssociationEnds()
   {
      // Runs the lookup only while either end is missing; once both are found, later calls return
      // at once.
      if (___aeFirst == null || ___aeSecond == null)
      {
         Association assocMeta = (Association)refMetaObject();
         Iterator iter = ((Namespace)assocMeta).getContents().iterator();
         // Takes the first two AssociationEnd entries in content order and skips other content, so
         // the metaobject's content order decides which end is first.
         while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
         {
            Object o = iter.next();
            if (o instanceof AssociationEnd)
            {
               if (___aeFirst == null)
               {
                  ___aeFirst = (AssociationEnd)o;
                  // Keeps this element from also filling the second end.
                  continue;
               }
               else if (___aeSecond == null)
               {
                  ___aeSecond = (AssociationEnd)o;
               }
            }
         }
      }
   }
   
   public String getAssociationId()
   {
      return ___associationId;
   }
  
   public void setAssociationId(String id)
   {
      ___associationId = id;
   }
   
   protected int getMofLayer()
   {
      // Reports layer 1, the same layer whose M1 repository supplies packages in
      // refImmediatePackage.
      return 1;
   }
   
   public Collection refAllLinks()
   {
      setAssociationEnds();
      // Returns every link the container holds under the association id.
      return ___associationImpl.refAllLinks(getAssociationId());
   }
   
   public Collection refQuery(String endName, RefObject queryObject)
   {
      setAssociationEnds();
      Collection c = null;
      // Tries the first end's name first, so if both ends had the same name the first end would
      // win; an unknown name raises InvalidNameException.
      if ((((ModelElement)___aeFirst).getName()).compareTo(endName) == 0)
      {
         // queryFirstEnd checks the object's type again and may throw TypeMismatchException.
         c = queryFirstEnd(queryObject);
      }
      else if ((((ModelElement)___aeSecond).getName()).compareTo(endName) == 0)
      {
         c = querySecondEnd(queryObject);
      }
      else
      {
         throw new InvalidNameException(endName);
      }
      return c;
   }   
   
   public List queryFirstEnd(String mofId)
   {
      setAssociationEnds();
      // The lookup by MOF id skips the type checks that the RefObject overloads make.
      return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }
   
   public List querySecondEnd(String mofId)
   {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }
   
   public AssociationsContainer get___AssociationsContainer()
   {
      return ___associationImpl;
   }
   
   /**
    * Lazily resolved class objects used for type checks and logging.
    */
   static Class refBaseObjectClass, ibiDimensionMembersClass, dimensionClass;
   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers such as the
    * static initialiser need no try block; the callers cache each result in the static fields
    * above.
    */
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   
}
