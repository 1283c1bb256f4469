/*
 * Implements the association between a Classifier (first end) and a TypeMapping (second end), and
 * also carries the bookkeeping of an M1 repository object: MOF id, state, audit strings, immediate
 * package and instantiator chain. The typed methods exists, add and remove pass to the reflective
 * refLinkExists, refAddLink and refRemoveLink, which check argument types and then delegate to the
 * shared AssociationsContainer under this object's association id. setAssociationImpl must run
 * before any link or query method, because it supplies both the container and the id. It takes the
 * id from ___qualifiedName, so the qualified name must already be set. The two AssociationEnd
 * objects are looked up lazily from the metaobject and cached, and equality and hashing depend
 * only on the MOF id.
 */
package org.omg.cwm.foundation.typemapping;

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

import org.omg.cwm.objectmodel.core.Classifier;

public class MappingTargetImpl
  implements IMMRObject, IMMRAssociation, MappingTarget
{
  static final long serialVersionUID = 2051547807L;
  protected String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository; 
  protected final static Location ___location;  
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;

  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
 
  /**
   * Transient association state: the container and id come from setAssociationImpl, and the two
   * ends are filled on first use by setAssociationEnds.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  static
  {
    // The qualified reference to refBaseObjectClass is legal before its declaration; the field has
    // no initializer, so the class stored here is not reset to null when the later declaration is
    // reached.
    ___location = Utilities.getUtilities().getLocation(MappingTargetImpl.refBaseObjectClass!=null?MappingTargetImpl.refBaseObjectClass:(MappingTargetImpl.refBaseObjectClass=MappingTargetImpl.loadClass("javax.jmi.reflect.RefBaseObject")));
  }

  /**
   * Leaves the repository and MOF id null, so a caller must supply an id through set___MofId or
   * ___copy before equals or hashCode is used.
   */
  public MappingTargetImpl()
  {
    super();
  }

  public MappingTargetImpl(IRepository repository)
  {
    this.___repository = repository;
    // A fresh MOF id from the repository gives each instance its own identity for equals and
    // hashCode.
    ___mofId = Repository.createMofId();
  }


  public boolean exists( org.omg.cwm.objectmodel.core.Classifier TargetType, org.omg.cwm.foundation.typemapping.TypeMapping MappingTo )
    throws javax.jmi.reflect.JmiException
  {
     // Both ends go through refLinkExists, so a null end passes the type checks and its meaning is
     // left to the container.
     return refLinkExists( TargetType, MappingTo );      
  }

  public org.omg.cwm.objectmodel.core.Classifier getTargetType( org.omg.cwm.foundation.typemapping.TypeMapping MappingTo )
    throws javax.jmi.reflect.JmiException
  {
     // Unlike the ref methods, this calls the container directly with no type check and no end
     // resolution; only the first element is returned, and null is returned when the result is
     // null or empty.
     Collection col = ___associationImpl.querySecondEnd( ___associationId, MappingTo );
     org.omg.cwm.objectmodel.core.Classifier o = null;
     if( col != null && col.size() > 0 )
     {
         Iterator iter = col.iterator();
         o = (org.omg.cwm.objectmodel.core.Classifier)iter.next();
     }
     return o;
  }

  public java.util.Collection getMappingTo( org.omg.cwm.objectmodel.core.Classifier TargetType )
    throws javax.jmi.reflect.JmiException
  {
     // The container's collection is returned as is, without copying or wrapping.
     return ___associationImpl.queryFirstEnd( ___associationId, TargetType );
  }

  public boolean add( org.omg.cwm.objectmodel.core.Classifier TargetType, org.omg.cwm.foundation.typemapping.TypeMapping MappingTo )
    throws javax.jmi.reflect.JmiException
  {
     return refAddLink( TargetType, MappingTo );
  }

  public boolean remove( org.omg.cwm.objectmodel.core.Classifier TargetType, org.omg.cwm.foundation.typemapping.TypeMapping MappingTo )
    throws javax.jmi.reflect.JmiException
  {
     return refRemoveLink( TargetType, MappingTo );
  }

  public String toString()
  {
    // With qualified name "A" and MOF id "m1", this gives "A::m1 (" followed by Object's
    // class-name-and-hash text, then ") ".
    return new StringBuffer().append( ___qualifiedName ).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject()
  {
  	// The metaobject is fetched from the repository by name on every call; ___metaObject is not
  	// used as a cache here.
  	return ___repository.selectM2ByName("org.omg.cwm.foundation.TypeMapping.MappingTarget", false);
  }
 /* helping method tracing the immediate package of this object */
  public RefPackage refImmediatePackage(){
	  // A cached package whose qualified name is the M1 root marker is reported as null, but it
	  // stays cached.
	  if(___immediatePackage != null) {
		  if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
			  return null;
		  } 
	  }
	  else {
		  // Resolved lazily from the stored name through the M1 top-level package and then cached;
		  // a null name or the root marker leaves the result null.
		  if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		  }
	  }
	  
	  return ___immediatePackage;

  }
  /* helping method tracing the top package of this object */
  public RefPackage refOutermostPackage(){
	  RefPackage rp = refImmediatePackage();
	  // With no immediate package, or the M1 root as it, the repository's M1 top-level package is
	  // returned.
	  if(rp == null) return ___repository.getTopLevelPackageM1();
	  
	  // The cast requires the package to be an IMMRObject; when the immediate package is the M1
	  // root, the repository's top-level package is used instead of the root object itself.
	  if(("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
        
	   if( rp != null && !rp.equals(this)) {
	   
		  // Hands the climb to the package's own refOutermostPackage; a null answer keeps the
		  // immediate package as the result.
		  RefPackage rp_ = rp.refOutermostPackage();
	      if(rp_ != null) rp = rp_;
	   
	   }
	  
	  return rp;
  }
  public String refMofId()
  {
    return this.___mofId;
  }
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    // A new Verifyer is created on each call, and the constraint results come from it for this
    // object, deeply or not.
    return v.refVerifyConstraints(this, deepVerify);
  }
  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }
  public boolean equals(Object other)
  {
    // Matches against a RefBaseObject's MOF id or a raw id String; any other argument leaves
    // otherMofId null, and String.equals(null) gives false.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String)other;
    }      

    return this.___mofId.equals(otherMofId);
  }
  public int hashCode()
  {
    // Hashing uses the same MOF id that equals compares, which keeps the two consistent.
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;

  }
  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }
  
  public StateEnum get___State()
  {
    return this.___state;
  }  

  public void set___State(StateEnum state)
  {    
    // The new state is whatever StateEnum.changeState derives from the current and the requested
    // state, so the argument is not simply stored.
    this.___state = StateEnum.changeState(this.___state, state);    
  }


  public String get___GeneratorVersion()
  {
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt=createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy=createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt=lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy=lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release=release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated=deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
      this.___composite = feature;
  }

  public void ___copy(IMMRObject o)
  {
    // Copies identity, package and audit fields; the composite is cleared, while state,
    // instantiator, metaobject and association fields keep their current values.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }
  
  public String get___MofId()
  {
    return this.___mofId;
  }
  
  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }
  
  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }  

  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }  

  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }  

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
      // The M1 root marker is stored as null so that refImmediatePackage can resolve from the
      // stored name; a non-null argument must be an IMMRObject for the cast to succeed.
      if( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ) {
        this.___immediatePackage = null;
      } else {
        this.___immediatePackage = immediatePackage;
      }
  }  

  public java.util.List get___ListOfInstantiators() 
  {
   // Walks the instantiator chain until a null instantiator, so the chain must end; a cycle would
   // never stop.
   java.util.List list = new ArrayList(1);
   
   IMMRObject parent = get___Instantiator();
   while( parent != null ) 
   {
     if( list.size() == 0 ) 
     {
	    list.add( parent );
     }
     else
     {
	    // Each ancestor is inserted at the front, so the outermost comes first: for this→A→B the
	    // result is [B, A].
	    list.add(0, parent );
     }
    parent = parent.get___Instantiator();
   }    
   return list;
  }  

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }  

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }  

  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /* Methods of IMMRAssociation interface  */
  
  public void setAssociationImpl( AssociationsContainer associationImpl )
  {
      // Order matters: the container must be set before the id, and the id is taken from the
      // qualified name.
      ___associationImpl = associationImpl;
      setAssociationId( ___qualifiedName );
      // Registers the first end as exactly one (1..1) and the second as zero to -1, the MOF marker
      // for an unbounded upper limit.
      ___associationImpl.addAssociationEndInfo( ___qualifiedName, new MultiplicityTypeImpl(1,1,false,false), new MultiplicityTypeImpl(0,-1,false,true),false,false );
  }
  
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {      
      // The empty branches act as type guards, and either end type is accepted here; the per-end
      // checks come later in queryFirstEnd or querySecondEnd.
      if( queryObject instanceof Classifier ||
          queryObject instanceof TypeMapping ) 
      {
      } else 
      {
          throw new TypeMismatchException(classifierClass != null?classifierClass:(classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")), queryObject, queryObject.refMetaObject());	
      }
      // The ends are resolved first, so the comparison below sees both cached ends.
      setAssociationEnds();
      // queryEnd must equal one of this association's cached ends, otherwise InvalidCallException
      // is thrown before any query runs.
      if( ___aeFirst.equals(queryEnd) ||
          ___aeSecond.equals(queryEnd) ) 
      {
      } else 
      {
          throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());	
      }
      return refQuery( ((AssociationEnd)queryEnd).getName(), queryObject );
  }   
  
  public List queryFirstEnd(RefObject queryObject)
  {      
      if( queryObject instanceof Classifier )
      {
      }
      else 
      {
         throw new TypeMismatchException(classifierClass != null?classifierClass:(classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")), queryObject, queryObject.refMetaObject());	 
      }
      // The container queries by association id only; the ends are resolved here for later name
      // lookups.
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
  }

  public List querySecondEnd(RefObject queryObject)
  {      
      if( queryObject instanceof TypeMapping )
      {
      }
      else 
      {
         throw new TypeMismatchException(typeMappingClass != null?typeMappingClass:(typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")), queryObject, queryObject.refMetaObject());	 
      }
      setAssociationEnds();
      return ___associationImpl.querySecondEnd( getAssociationId(), queryObject );
  }
  
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
      // Null ends skip the type checks on purpose, so both ends are checked only when present.
      if( (firstEnd == null) || (firstEnd instanceof Classifier) ) 
      {
      }
      else 
      {
         throw new TypeMismatchException(classifierClass != null?classifierClass:(classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")), firstEnd, firstEnd.refMetaObject());
      }
      if( (secondEnd == null) || (secondEnd instanceof TypeMapping) )
      {
      }
      else 
      {
         throw new TypeMismatchException(typeMappingClass != null?typeMappingClass:(typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")), secondEnd, secondEnd.refMetaObject());
      }

      // Resolving the ends before delegating keeps the cache filled for later refQuery calls.
      setAssociationEnds();
      return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd );
  }
  
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
      if( (firstEnd == null) || (firstEnd instanceof Classifier) ) 
      {
      }
      else 
      {
         throw new TypeMismatchException(classifierClass != null?classifierClass:(classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")), firstEnd, firstEnd.refMetaObject());
      }
      if( (secondEnd == null) || (secondEnd instanceof TypeMapping) )
      {
      }
      else 
      {
         throw new TypeMismatchException(typeMappingClass != null?typeMappingClass:(typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")), secondEnd, secondEnd.refMetaObject());
      }

      // Adding is delegated to the container, which decides the boolean result.
      setAssociationEnds();
      return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd );
  }
  
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
      if( (firstEnd == null) || (firstEnd instanceof Classifier) ) 
      {
      }
      else 
      {
         throw new TypeMismatchException(classifierClass != null?classifierClass:(classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")), firstEnd, firstEnd.refMetaObject());
      }
      if( (secondEnd == null) || (secondEnd instanceof TypeMapping) )
      {
      }
      else 
      {
         throw new TypeMismatchException(typeMappingClass != null?typeMappingClass:(typeMappingClass = loadClass("org.omg.cwm.foundation.typemapping.TypeMapping")), secondEnd, secondEnd.refMetaObject());
      }

      // Removing is delegated the same way, and the container reports through the boolean whether
      // a link was removed.
      setAssociationEnds();      
      return ___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd );
  }

  private void setAssociationEnds() 
  {
      // Runs only while an end is missing; once both are cached, no further metaobject lookups
      // happen.
      if( ( ___aeFirst == null ) ||
          ( ___aeSecond == null ) ) 	 
      {
  	  // The metaobject must be an Association, or the cast fails; the first two AssociationEnd
  	  // items in its contents become the first and second end, in that order.
  	  Association assocMeta = (Association)refMetaObject();
  	  Iterator iter = assocMeta.getContents().iterator();
  	  while(iter.hasNext() && ( (___aeFirst == null) || (___aeSecond == null) ) ) 
  	  {
  		  Object o = iter.next();
          	  if( o instanceof AssociationEnd )
          	  {
              if( ___aeFirst == null )
       		 {
              	    ___aeFirst = (AssociationEnd)o;
       		 }  	
       	      else if( ___aeSecond == null )    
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
  
  public void setAssociationId( String associationId ) 
  {
  	___associationId = associationId;
  }

  protected int getMofLayer()
  {
      // This object belongs to MOF layer M1, hence the constant 1.
      return 1;
  }  
  /* Methods of IMMRAssociation interface  and methods of RefAssociation as well */  
  public Collection refAllLinks()
  {
      setAssociationEnds();
      // All links are listed by association id; the end resolution before it has no effect on that
      // result.
      return ___associationImpl.refAllLinks( getAssociationId() );
  }
  
  public Collection refQuery( String endName, RefObject queryObject )
  {
      setAssociationEnds();
      Collection c = null;
      // The first end's name is checked first, so if both ends shared a name, querySecondEnd would
      // never be reached.
      if( ___aeFirst.getName().compareTo(endName) == 0 ) 
      {
         c = queryFirstEnd( queryObject );
      }
      else if( ___aeSecond.getName().compareTo(endName) == 0 ) 
      {
         c = querySecondEnd( queryObject );
      }
      else 
      {
         // An endName that matches neither end raises InvalidNameException rather than returning
         // an empty result.
         throw new InvalidNameException(endName);	
      }
      return c;
  }
  
  public List queryFirstEnd(String mofId)
  {
      setAssociationEnds();
      // The MOF-id overloads skip the type checks and pass the id string straight to the
      // container.
      return ___associationImpl.queryFirstEnd( getAssociationId(), mofId );
  }

  public List querySecondEnd(String mofId)
  {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd( getAssociationId(), mofId );
  }

  public AssociationsContainer get___AssociationsContainer()
  {
      return ___associationImpl;
  }  
  
  /**
   * The three Class caches start null and are filled on first use by the pattern of a cached value
   * or loadClass.
   */
  static Class refBaseObjectClass;

  static Class classifierClass;

  static Class typeMappingClass;


    /*
     * Local helper method for loading a JMI class
     */
    static Class loadClass(String className){
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            // A missing class becomes an unchecked NoClassDefFoundError, so callers and the static
            // initializer need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
