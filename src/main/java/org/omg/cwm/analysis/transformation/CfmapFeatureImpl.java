/*
 * Implements the association that links Feature objects (first end) to ClassifierFeatureMap
 * objects (second end) in the metadata repository, while also carrying the repository bookkeeping
 * of an M1 object: MOF id, change state, audit fields and owning package. The links themselves are
 * kept in an AssociationsContainer under an association id, and every query or change is delegated
 * to it with that id. setAssociationImpl takes the id from ___qualifiedName, so the qualified name
 * must be set before the container is attached. The typed methods go through the reflective ref*
 * methods, which check argument types and resolve the two association ends from the metaobject on
 * first use.
 */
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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Feature;

public class CfmapFeatureImpl implements IMMRObject, IMMRAssociation, CfmapFeature
{
	static final long serialVersionUID = 206741117L;
  
  /**
   * The Logging Location of the Class.
   */
  protected final static Location ___location =
  	Utilities.getUtilities()
  		.getLocation(RefBaseObject.class);

  /**
   * MOF id that gives the object its identity; equals and hashCode dereference it, so it must be
   * set (repository constructor, set___MofId or ___copy) before either is called, and the
   * no-argument constructor leaves it null.
   */
  protected String ___mofId;
  /**
   * Starts as NEW; set___State does not assign directly but passes old and requested state through
   * StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  
  /**
   * Cache for refImmediatePackage, filled lazily from ___qualifiedNameImmediatePackage;
   * set___ImmediatePackage stores null in place of the root package.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Store that holds the links of this association; every query and link change passes
   * ___associationId as the key into it.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;

  /**
   * Filled by setAssociationEnds on first use; being transient, they are resolved again from the
   * metaobject after deserialization.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  

	public CfmapFeatureImpl()
	{
		super();
	}

	public CfmapFeatureImpl(	IRepository repository	)
	{
		___repository = repository;
		// A fresh MOF id is generated here, so each instance made through this constructor has its
		// own identity.
		___mofId = Repository.createMofId();
	}


	public boolean exists(
		org.omg.cwm.objectmodel.core.Feature Feature,		org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap
	) throws javax.jmi.reflect.JmiException
	{
	  // Goes through refLinkExists, so both arguments are type-checked before the container is
	  // asked.
	  return refLinkExists(Feature,
            CfMap
);
	}
	
	public java.util.Collection getFeature(
	  org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap
	) throws javax.jmi.reflect.JmiException
	{
	  // Unlike the reflective methods, this and getCfMap call the container directly, without type
	  // checks or resolving the association ends.
	  return ___associationImpl.querySecondEnd( ___associationId,
              CfMap
);
	}
	
	public java.util.Collection getCfMap(
	  org.omg.cwm.objectmodel.core.Feature Feature
	) throws javax.jmi.reflect.JmiException
	{
	  return ___associationImpl.queryFirstEnd(___associationId,
                                              Feature
);
	}
	
	public boolean add(
	  org.omg.cwm.objectmodel.core.Feature Feature,
		org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap
	) throws javax.jmi.reflect.JmiException
	{
	  return refAddLink(Feature,
            CfMap
);
	}

	public boolean remove(
		org.omg.cwm.objectmodel.core.Feature Feature,		org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap
	) throws javax.jmi.reflect.JmiException
	{
	  return refRemoveLink(Feature,
            CfMap
);
	}

	/**
	 * Pretty Print with Qualifiedname.
	 */
	public String toString()
	{
      // Yields text such as "pkg.Name::id (ClassName@hash) ", the bracketed part coming from
      // Object.toString.
      return new StringBuffer()
          .append(___qualifiedName)
          .append("::")
          .append(___mofId)
          .append(" (")
          .append(super.toString())
          .append(") ")
          .toString();
	}
	
	public RefObject refMetaObject()
	{
    // The metaobject is looked up by name on every call rather than cached; setAssociationEnds
    // casts this result to Association.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation" + ".CFMapFeature",
		      false);
	  
	}
	

	public RefPackage refImmediatePackage()
	{
  
    // A cached root package is reported as null, so callers never see the root as an immediate
    // package.
    if ( ___immediatePackage != null)
    {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) 
      {
        return null;
      }
    }
    else
    {
      // Without a cached package, the name is resolved through the M1 top-level package unless it
      // is null or names the root; the result may still be null, in which case nothing is cached
      // and the lookup repeats next time.
      if (___qualifiedNameImmediatePackage != null && 
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
	}
	
	/**
	 * Walks up through refOutermostPackage of the immediate package. With no package, or only the
	 * root, the repository's M1 top-level package is returned. If the parent's own lookup yields
	 * null, the parent is the result.
	 */
	public RefPackage refOutermostPackage()
	{
    RefPackage rp = refImmediatePackage();
    
    if ( rp == null )
      return ___repository.getTopLevelPackageM1();
    
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
      return ___repository.getTopLevelPackageM1();
    
    if ( rp != null && !rp.equals( this ) )
    {
      RefPackage rp_ = rp.refOutermostPackage();

      if ( rp_ != null )
      {
        rp = rp_;    
      }
    }
    
    return rp;
	}
	
   
	public String refMofId()
	{
		return ___mofId;
	}
	
	/**
	 * Constraint checking is handed to a new Verifyer, with deepVerify passed through.
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
   {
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
    // Accepts either another repository object or a bare MOF id string; any other type leaves
    // otherMofId null, which never equals the id, so equals("abc") is true only when the MOF id is
    // "abc".
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }

    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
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
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release = release;
  }

  public String get___Release()
  {
    return ___release;
  }
  
  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }
  
  public void ___copy(IMMRObject o)
  {
    // Copies identity, naming, package and audit fields, but resets the composite to null and
    // leaves state, instantiator and association fields as they were.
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
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The root package is normalised to null here so that refImmediatePackage and
    // refOutermostPackage treat it as "no package".
    if ( immediatePackage != null && 
        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
    {
      this.___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * Returns the list of instantiating parents, with the root at index 0.
   * If there is no instantiator then the list is empty.
   * 
   * @return the list
   */
  public List get___ListOfInstantiators() {
  	// Walks the instantiator chain upward, inserting each parent at the front: if A is the direct
  	// instantiator and B instantiated A, the result is [B, A].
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

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations()
  {
    return true;
  }
	  
	  
	  /**
	   * The association id is taken from the current qualified name, which therefore has to be set
	   * beforehand; end information is then registered with multiplicity arguments (1, -1, false,
	   * true) for the first end and (0, -1, false, true) for the second.
	   */
	  public void setAssociationImpl( AssociationsContainer associationImpl)
	  { 
	    ___associationImpl = associationImpl;
	    setAssociationId(___qualifiedName);
	    ___associationImpl.addAssociationEndInfo(___qualifiedName,
            new MultiplicityTypeImpl(1, -1, false, true),
            new MultiplicityTypeImpl(0, -1, false, true),
            false,
            false);
	  }
	  
	  public java.util.Collection refQuery( 
	    
	    javax.jmi.reflect.RefObject queryEnd,
	    
	    javax.jmi.reflect.RefObject queryObject
	  )
	  {
	    // The query object must be a Feature or a ClassifierFeatureMap; then queryEnd must equal
	    // one of the two resolved ends, and its name picks the first-end or second-end query
	    // through the name-based overload.
	    if (!(queryObject instanceof org.omg.cwm.objectmodel.core.Feature) && !(queryObject instanceof org.omg.cwm.analysis.transformation.ClassifierFeatureMap))
	      throw new TypeMismatchException( Feature.class, queryObject, queryObject.refMetaObject() );
	
	    setAssociationEnds();
	    if (!___aeFirst.equals( queryEnd ) &&
	        !___aeSecond.equals( queryEnd ))
	      throw new InvalidCallException( queryEnd ,queryEnd.refMetaObject()  );
	    
	    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	    
	  }

	  
	  public java.util.List queryFirstEnd( 
	    
	    javax.jmi.reflect.RefObject queryObject)
	
	  {
	    // The first-end query accepts only a Feature, the type of that end, before delegating to
	    // the container.
	    if (!(queryObject instanceof org.omg.cwm.objectmodel.core.Feature))
	      throw new TypeMismatchException( Feature.class, queryObject, queryObject.refMetaObject() );
	
	  setAssociationEnds();
	  return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	  }
	  
	  public java.util.List querySecondEnd(	   
	    
	    javax.jmi.reflect.RefObject queryObject)
	
	  {
	    if (!(queryObject instanceof org.omg.cwm.analysis.transformation.ClassifierFeatureMap))
	      throw new TypeMismatchException( Feature.class, queryObject, queryObject.refMetaObject() );
	
	    setAssociationEnds();
	    return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	  }

	  
	  public boolean refLinkExists( 
	    
	    javax.jmi.reflect.RefObject feature,
	    
	    javax.jmi.reflect.RefObject classifierFeatureMap
	  )
	  
	  {    
	    // A null argument passes both type checks and reaches the container unchanged; only a
	    // non-null argument of the wrong type is rejected.
	    if (feature != null && !(feature instanceof org.omg.cwm.objectmodel.core.Feature))
	      throw new TypeMismatchException( Feature.class, feature, feature.refMetaObject() );
	
	    if (classifierFeatureMap != null && !(classifierFeatureMap instanceof org.omg.cwm.analysis.transformation.ClassifierFeatureMap))
	      throw new TypeMismatchException( ClassifierFeatureMap.class, classifierFeatureMap, classifierFeatureMap.refMetaObject() );
	  
	    setAssociationEnds();
	    return ___associationImpl.refLinkExists(getAssociationId(), feature, classifierFeatureMap);
	  }
  
	  
	  public boolean refAddLink( 
	    
	    javax.jmi.reflect.RefObject feature,
	    
	    javax.jmi.reflect.RefObject classifierFeatureMap
	  ) 
	
	  {
	    if (feature != null && !(feature instanceof org.omg.cwm.objectmodel.core.Feature))
	      throw new TypeMismatchException( Feature.class, feature, feature.refMetaObject() );
	
	    if (classifierFeatureMap != null && !(classifierFeatureMap instanceof org.omg.cwm.analysis.transformation.ClassifierFeatureMap))
	      throw new TypeMismatchException( ClassifierFeatureMap.class, classifierFeatureMap, classifierFeatureMap.refMetaObject() );
	
		  // Ends are resolved before the link is added, the same order used by every reflective
		  // operation here.
		  setAssociationEnds();
		  return ___associationImpl.refAddLink(getAssociationId(), feature, classifierFeatureMap);
	  }
	  
	  public boolean refRemoveLink( 
	    
	    javax.jmi.reflect.RefObject feature,
	    
	    javax.jmi.reflect.RefObject classifierFeatureMap
	  ) 
	
	  {
	    if (feature != null && !(feature instanceof org.omg.cwm.objectmodel.core.Feature ))
	      throw new TypeMismatchException( org.omg.cwm.objectmodel.core.Feature.class, feature, feature.refMetaObject() );
	
	    if (classifierFeatureMap != null && !(classifierFeatureMap instanceof org.omg.cwm.analysis.transformation.ClassifierFeatureMap))
	      throw new TypeMismatchException( org.omg.cwm.analysis.transformation.ClassifierFeatureMap.class, classifierFeatureMap, classifierFeatureMap.refMetaObject() );
	  
	
	  setAssociationEnds();
	  return ___associationImpl.refRemoveLink(getAssociationId(), feature, classifierFeatureMap);
	  }

	  private void setAssociationEnds()
	  {
	    // Runs the scan only while an end is still unknown; if the metaobject holds fewer than two
	    // AssociationEnd elements, the missing end stays null and the scan repeats on the next
	    // call.
	    if (___aeFirst == null || ___aeSecond == null)
	    {
		     Association assocMeta = (Association)refMetaObject();
	      Iterator iter = assocMeta.getContents().iterator();
	      while( iter.hasNext()&& ( ___aeFirst == null || ___aeSecond == null) )
	      {
	        Object o  = iter.next();
	        if ( o instanceof AssociationEnd)
	        { 
	          // the first association end found is the first end, the next one the second end
	          if ( ___aeFirst == null )
		          ___aeFirst = (AssociationEnd)o;
	          else if( ___aeSecond == null )
		          ___aeSecond = (AssociationEnd)o;
	        }
	      }
	    }
	  }
	  
	  public String getAssociationId()
	  {
	    return ___associationId;
	  }
	  
	  public void setAssociationId(String associationId)
	  {
	    ___associationId = associationId;
	  }
	  
	  protected int getMofLayer()
	  {
	      return 1;
	  }

	  public java.util.Collection refAllLinks() 
	  {
	    setAssociationEnds();
	    return ___associationImpl.refAllLinks(getAssociationId());
	  }

	  
	  public java.util.Collection refQuery(  
	    String endName, 
	    javax.jmi.reflect.RefObject queryObject)
	  {
	    setAssociationEnds();
	
	    java.util.Collection c = null;
	    // The first end's name is compared first, so if both ends had the same name the first end
	    // would win; a name matching neither end raises InvalidNameException.
	    if (___aeFirst.getName().compareTo(endName) == 0)
	    {
		c = queryFirstEnd( queryObject);
	    }
	    else 
	    if (___aeSecond.getName().compareTo(endName) == 0)
	    {
		c = querySecondEnd(queryObject);
	    }
	    else
		throw new InvalidNameException(endName);
	
	    return c;
	  }

	  
	  /**
	   * These MOF id overloads take a plain string, so no type check applies; the id goes to the
	   * container as given.
	   */
	  public java.util.List queryFirstEnd(
	    java.lang.String mofId)
	  {
	    setAssociationEnds();
	
	    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	  }

	  
	  public java.util.List querySecondEnd(
	    java.lang.String mofId)
	  {
	    setAssociationEnds();
	
	    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	  }
	  
    public AssociationsContainer get___AssociationsContainer()
    {
      return ___associationImpl;
    }
  }
