/*
 * Implements a repository-held association that links division objects to input-reference objects,
 * with the division on the first end and the input reference on the second. The typed methods cast
 * their arguments and pass them to the reflective refXxx methods. Those methods check each end's
 * type, resolve the two association-end metadata objects from the association's metaobject on
 * first use, and forward to a shared AssociationsContainer keyed by the association id.
 * setAssociationImpl must run before any query or link call: it installs that container, takes the
 * id from the qualified name and registers the end multiplicities. The remaining members hold the
 * MOF id, lifecycle state, audit data, package and instantiator links, and equality and hashing
 * use the MOF id alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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

public class IBIDivisionReferenceInputReferenceDividendImpl implements IMMRObject
  , IMMRAssociation, IBIDivisionReferenceInputReferenceDividend
{
  static final long serialVersionUID = -1861756098L;
  /**
   * Built once at class load from the RefBaseObject class. classRefBaseObject is declared further
   * down with no initializer, so the value assigned to it here is not reset when its declaration
   * is reached.
   */
  protected static final com.sap.tc.logging.Location ___location
    = Utilities.getUtilities().getLocation
      ((IBIDivisionReferenceInputReferenceDividendImpl.classRefBaseObject==null)
        ?(IBIDivisionReferenceInputReferenceDividendImpl.classRefBaseObject=classForName
        ("javax.jmi.reflect.RefBaseObject")):IBIDivisionReferenceInputReferenceDividendImpl.classRefBaseObject
      );
  /**
   * Identity of this object: equals, hashCode and toString all read it. It is set by the
   * repository constructor, set___MofId or ___copy, and stays null after the no-argument
   * constructor until one of these runs.
   */
  protected String ___mofId;
  /**
   * Transient fields are not serialized and must be restored after deserialization. New instances
   * start in STATE_NEW, and later transitions go through set___State.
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
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Holds the actual links. It is null until setAssociationImpl runs, and every query or link
   * method dereferences it.
   */
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Key under which this association's links are stored in the container. It equals the qualified
   * name as it was when setAssociationImpl ran.
   */
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds from the metaobject's contents. The refXxx type checks
   * treat the first end as the division side and the second as the input-reference side.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  
  public IBIDivisionReferenceInputReferenceDividendImpl() {
  }
  
    public IBIDivisionReferenceInputReferenceDividendImpl(IRepository repository) {
        ___repository = repository;
        // A fresh MOF id gives each instance created with a repository its own identity for equals
        // and hashCode.
        ___mofId = Repository.createMofId();
    }
    
    public boolean exists(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division
      , com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference
    )
        throws JmiException {
      return refLinkExists((RefObject) Division,(RefObject) InputReference);
    }
      
    public java.util.Collection getDivision(
		
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference)
        throws JmiException {
          // Reads the container directly for the second end with the input reference. Unlike
          // querySecondEnd(RefObject), it does no type check and does not resolve the association
          // ends.
          return ___associationImpl.querySecondEnd(___associationId, InputReference);
      
    }
    
      
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(
		
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division)
        throws JmiException {
          // The container may return null or several elements.
          java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, Division);
          com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
          // Only the first element in iteration order is returned. Null is returned when the
          // collection is null or empty.
          if (col != null && col.size() > 0) {
              java.util.Iterator iter = col.iterator();
              o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)iter.next();
          }
          return o;
      
    }
    
    /**
     * Links Division with InputReference.
     * @param   Division to be linked
     * @param   InputReference to be linked
     */ 
    public boolean add(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division
      , com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference
    )
        throws JmiException {
      return refAddLink((RefObject) Division,(RefObject) InputReference);
    }
    
    /**
     * Removes the link between Division and InputReference.
     * @param   Division
     * @param   InputReference to be unlinked
     */ 
    public boolean remove(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division
      , com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference
    ) throws JmiException {
      return refRemoveLink((RefObject) Division,(RefObject) InputReference);
    }
    

    
    /**
     * Returns qualifiedName::mofId (Object reference)
     */
    public String toString() {
      // With qualified name "q.A" and MOF id "m1", the result starts "q.A::m1 (". A null MOF id
      // prints the class name instead of super.toString(), because Object.toString calls the
      // overridden hashCode, which dereferences the MOF id.
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
      .append(" (").append(___mofId == null ? getClass().getName() : super.toString()).append(") ").toString();
    }
    
    public RefObject refMetaObject() {
          
	    // Looked up by a fixed name on every call, with no caching. The repository must also
	    // implement IRepositoryM2, or the cast fails.
	    return ((IRepositoryM2)___repository).selectM2ByName 
	      ( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDividend", false );
	              
    }
    
    public RefPackage refImmediatePackage() {
      if(___immediatePackage != null){
      // The M1 root package counts as "no package", so null is returned instead of the root.
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ){
			return null;
      }	
      } else if (___qualifiedNameImmediatePackage != null &&
        ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		    // Resolves the package by qualified name through the M1 top-level package only when
		    // nothing is cached and the name is set and is not the root marker, then caches the
		    // result for later calls.
		    ___immediatePackage = ((IRepositoryM1)___repository)
			  .getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }

      return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();

      // Return "self" (as RefPackage) if the topLevel package itself is being requested.
      if (rp == null) {
          return (RefPackage)this;
      }
      
      if(  "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ){
      	return (RefPackage) this;                                                                                                                                              
      }

      if (rp != null && !rp.equals(this)) {
        // Climbs one level by delegating to the immediate package's own refOutermostPackage. If
        // that returns null, rp is kept as the answer.
        RefPackage rp_ = rp.refOutermostPackage();  
        if (rp_ != null) {
          rp = rp_;
        }
      }
      return rp;
    }
  
    public String refMofId() {
      return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify){
    	Verifyer v = Verifyer.createVerifyer(); 
   		// Constraint checking is delegated to a new Verifyer, which receives this object and the
   		// deep flag.
   		return v.refVerifyConstraints(this, deepVerify); // pass errors along    
    }
    
    
//-----------------------------------------------------------------------
//		Enhancement Interfaces implementation
//-----------------------------------------------------------------------

    public IRepository get___Repository() {
      return ___repository;
   }
   
    public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

    public boolean equals(Object other) {
      String otherMofId = null;
      // Accepts another repository object, compared by its MOF id, or a plain String taken as a
      // MOF id. Any other type compares against null and yields false. For example, equals("m1")
      // is true when the MOF id is "m1".
      if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
        otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
    }
    
    public int hashCode() {
      return ___mofId.hashCode();
    }

    public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED; 
    }
    
    public boolean is___New() {
      return ___state == StateEnum.STATE_NEW; 
    }
    
   public StateEnum get___State() {
    	return ___state;
    }
    
    public void set___State(StateEnum state) {
      // StateEnum.changeState decides the resulting state from the current and the requested
      // state, so the stored value may differ from the argument.
      ___state = StateEnum.changeState(___state, state);
    }
    
    public String get___GeneratorVersion() {
      return ___generatorVersion;
    }
      
    public void set___CreatedAt(String createdAt) {
       ___createdAt = createdAt;
    }
            
    public String get___CreatedAt() {
       return ___createdAt;
    }
      
    public void set___CreatedBy(String createdBy) {
       ___createdBy = createdBy;
    }
    
    public String get___CreatedBy() {
       return ___createdBy;
    }
      
    public void set___LastChangedAt(String lastChangedAt) {
       ___lastChangedAt = lastChangedAt;
    }
    
    public String get___LastChangedAt() {
       return ___lastChangedAt;
    }
      
    public void set___LastChangedBy(String lastChangedBy) {
       ___lastChangedBy = lastChangedBy;
    }
    
    public String get___LastChangedBy() {
       return ___lastChangedBy;
    }


    public void set___Release(String release) {
      ___release = release;
    }

    public String get___Release() {
      return ___release;
    }
    
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    
    public int get___Deprecated() {
        return ___deprecated;
    }
    
    public void set___ImmediateComposite(RefFeatured feature) {
       ___composite = feature;
    }

    public void ___copy(IMMRObject o) {
      // Copies identity and metadata only. State, instantiator, association container, association
      // id and resolved ends are not copied, and the composite is cleared, so setAssociationImpl
      // has to run again before the copy can query links.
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
 
	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
	
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(
		String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; 
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Stores the root package as null to match refImmediatePackage, which also reports the
		// root as no package.
		if(immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		  ___immediatePackage = null;
		} else {
    		___immediatePackage = immediatePackage;
		}
	}
		

    public List get___ListOfInstantiators() {
         ArrayList list = new ArrayList(1);
      // Walks up the instantiator chain and puts each parent at the front. If this was made by B
      // and B by A, the result is [A, B], outermost first. With no instantiator the list is empty.
      for (IMMRObject parent=get___Instantiator(); parent != null;
         parent=parent.get___Instantiator()) {
        if (list.size()==0) {
          list.add(parent);
        } else {
          // add to front of list
          list.add(0,parent);
        }
      }
      return list;
    }
  
    public IMMRObject get___Instantiator() {
      return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
      return false;
    }

    public void setAssociationImpl (AssociationsContainer associationImpl) {
    	___associationImpl = associationImpl;
    	// The id is taken from ___qualifiedName at this moment, so the qualified name must be set
    	// before this call.
    	setAssociationId(___qualifiedName);  
	  // Registers the end multiplicities: the first end gets bounds 0 and -1 (in JMI, -1 is an
	  // unbounded upper limit), and the second end gets 0 and 1. This matches getInputReference
	  // returning a single object.
	  ___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0,-1,false,true)
	                                  ,new MultiplicityTypeImpl(0,1,false,false)
	                                  ,false
	                                  ,false);                                                                                                                                                 
    }

	public Collection refQuery(RefObject queryEnd,
							   RefObject queryObject) {

	  // Either end type is accepted here. The exception always names the division class as the
	  // expected type, even when the object is of some other type.
	  if (!((queryObject instanceof IBIDivision) ||
	         (queryObject instanceof IBIInputReference))) {
		throw new TypeMismatchException(
		  (classIBIDivision==null)
		  ?(classIBIDivision=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision"))
		  :classIBIDivision,
		  queryObject, ((RefBaseObject) queryObject).refMetaObject());
	  }
	  // Resolves ___aeFirst and ___aeSecond before they are compared with the requested end.
	  setAssociationEnds();
	  // queryEnd must equal one of the two resolved ends. This uses the ends' own equals, not
	  // identity.
	  if (!((RefBaseObject) ___aeFirst).equals(queryEnd) &&
		   !((RefBaseObject) ___aeSecond).equals(queryEnd)) {

		throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
	  }
	  // Dispatches by the end's name, and the name-based refQuery chooses the matching
	  // end-specific query.
	  return this.refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
	}
    

public java.util.List queryFirstEnd(RefObject queryObject) {
  // Only division objects are valid here; this query starts from the first end.
  if (!((queryObject instanceof IBIDivision))) {
      throw new TypeMismatchException(
          (classIBIDivision==null)
          ?(classIBIDivision=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision"))
          :classIBIDivision,
          queryObject, ((RefBaseObject) queryObject).refMetaObject());
  }

	  // Set the association ends, if not done yet
	  setAssociationEnds();
 
  return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);                                                                                                                              
}

public java.util.List querySecondEnd(RefObject queryObject) {
	  // Only input-reference objects are valid here; this query starts from the second end.
	  if (!((queryObject instanceof IBIInputReference))) {
	      throw new TypeMismatchException(
	          (classIBIInputReference==null)
	          ?(classIBIInputReference=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
	          :classIBIInputReference,
	          queryObject, ((RefBaseObject) queryObject).refMetaObject());
	  }

	  // Set the association ends, if not done yet
	  setAssociationEnds();
	 
  return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
}

public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

   // A null end skips the type check and is passed to the container unchanged, so the container
   // decides what null means. The same rule holds in refAddLink and refRemoveLink.
   if (firstEnd !=null && !(firstEnd instanceof IBIDivision)) {  
      throw new TypeMismatchException(
        (classIBIDivision==null)
        ?(classIBIDivision=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision"))
        :classIBIDivision, firstEnd
        ,((RefBaseObject)firstEnd).refMetaObject());
   }
   
   if (secondEnd !=null && !(secondEnd instanceof IBIInputReference)) {  
      throw new TypeMismatchException(
        (classIBIInputReference==null)
        ?(classIBIInputReference=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
        :classIBIInputReference, secondEnd
        ,((RefBaseObject)secondEnd).refMetaObject());
   }
   
   setAssociationEnds();                                                                                                                                                          
   // The ends are resolved first so that the end metadata is ready for later refQuery calls. The
   // link data itself comes from the container.
   return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);                                                                                                          
 }

public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
   if (firstEnd !=null && !(firstEnd instanceof IBIDivision)) {  
      throw new TypeMismatchException(
        (classIBIDivision==null)
        ?(classIBIDivision=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision"))
        :classIBIDivision, firstEnd
        ,((RefBaseObject)firstEnd).refMetaObject());
   }
   
   if (secondEnd !=null && !(secondEnd instanceof IBIInputReference)) {  
      throw new TypeMismatchException(
        (classIBIInputReference==null)
        ?(classIBIInputReference=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
        :classIBIInputReference, secondEnd
        ,((RefBaseObject)secondEnd).refMetaObject());
   }
   
   setAssociationEnds();                                                                                                                                                          
   // The returned flag is whatever the container reports for the add.
   return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);                                                                                                          
 }

public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
  if (firstEnd !=null && !(firstEnd instanceof IBIDivision)) { 
      throw new TypeMismatchException(
        (classIBIDivision==null)
        ?(classIBIDivision=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision"))
        :classIBIDivision, firstEnd
        ,((RefBaseObject)firstEnd).refMetaObject());
  }

  if (secondEnd !=null && !(secondEnd instanceof IBIInputReference)) { 
      throw new TypeMismatchException(
        (classIBIInputReference==null)
        ?(classIBIInputReference=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
        :classIBIInputReference, secondEnd
        ,((RefBaseObject)secondEnd).refMetaObject());
  }

  setAssociationEnds();                                                                                                                                                          
  // The returned flag is whatever the container reports for the removal.
  return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);                                                                                                          
}

private void setAssociationEnds() {
  // Runs at most until both ends are found. If the metaobject holds fewer than two AssociationEnd
  // entries, the missing field stays null and the next call searches again.
  if (___aeFirst==null || ___aeSecond==null) { 
    // Set the association ends, if not done yet
    Association assocMeta = (Association)refMetaObject();
   
    // The first AssociationEnd found in the contents' iteration order becomes the first end and
    // the second becomes the second end. Other content elements are skipped, and the loop stops as
    // soon as both ends are set.
    for (Iterator iter=((Namespace) assocMeta).getContents().iterator();
    iter.hasNext() && (___aeFirst==null || ___aeSecond==null);) {
      Object o = iter.next();
      if (o instanceof AssociationEnd) {
        if (___aeFirst==null) {
           ___aeFirst = (AssociationEnd)o;
        } else if (___aeSecond==null) {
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
    // All links stored under this association's id, as the container returns them.
    return ___associationImpl.refAllLinks(getAssociationId());
}

public Collection refQuery(String endName, RefObject queryObject) {
    Collection c = null;
    setAssociationEnds();
    // The first end is compared first, so if both ends had the same name, the first end would win.
    // A name that matches neither end raises InvalidNameException.
    if ( ((ModelElement)___aeFirst).getName().compareTo(endName) == 0 ) {
        c =  queryFirstEnd(queryObject);
    }  else if ( ((ModelElement)___aeSecond).getName().compareTo(endName) == 0 ) {
        c = querySecondEnd(queryObject);
    } else {
		throw new InvalidNameException(endName);
    }
    
    return c;
}

/**
 * Looks links up by MOF id instead of by object, so no type check is possible.
 */
public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}

public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}

public AssociationsContainer get___AssociationsContainer() {
	return ___associationImpl;
}

static Class classRefBaseObject;
static Class classIBIDivision;
static Class classIBIInputReference;


/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be
 * used inside field initializers and the inline caching expressions for the static Class fields
 * above.
 */
static Class classForName(String className) {
  try {
      return Class.forName(className);
  } catch (ClassNotFoundException e) {
  	  throw new NoClassDefFoundError(e.getMessage());
  }
}
}
