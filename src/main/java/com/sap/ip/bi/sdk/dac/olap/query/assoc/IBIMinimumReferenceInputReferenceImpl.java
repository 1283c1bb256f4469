/*
 * Implements a repository association that links IBIMinimum objects (first end) to
 * IBIInputReference objects (second end), and carries the usual object metadata: MOF id, state,
 * qualified names, audit strings and instantiator. Link storage and lookup are delegated to an
 * AssociationsContainer, keyed by an association id. The typed methods (exists, add, remove,
 * getMinimum, getInputReference) forward either to the generic ref* methods or straight to the
 * container. The ref* and query methods type-check their ends, lazily resolve the two
 * AssociationEnd metaobjects through setAssociationEnds, and then call the container. The
 * qualified name must be set before setAssociationImpl, because that call stores the container and
 * copies the qualified name into the association id that every later container call uses; identity
 * in equals and hashCode is the MOF id alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum;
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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIMinimumReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBIMinimumReferenceInputReference {

static final long serialVersionUID = 2137417870;

/**
 * Resolved once during class initialization; the ternary loads RefBaseObject through loadClass on
 * first use and caches it in the static refBaseObjectClass field.
 */
protected final static Location ___location = 
	Utilities.getUtilities().getLocation(IBIMinimumReferenceInputReferenceImpl.refBaseObjectClass==null?(IBIMinimumReferenceInputReferenceImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):IBIMinimumReferenceInputReferenceImpl.refBaseObjectClass);

/* value structure follows */
protected String ___mofId;
/**
 * Starts as STATE_NEW, so is___New is true until set___State moves it; being transient, it is not
 * written by serialization.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;
protected final String ___generatorVersion = "1.1.1";
protected transient IRepository ___repository;
protected transient RefObject ___metaObject;
protected transient RefFeatured ___composite = null;
protected transient IMMRObject ___instantiator;

/**
 * The audit fields from here to ___deprecated are plain values that ___copy transfers from another
 * object.
 */
protected String ___createdAt;
protected String ___createdBy;
protected String ___lastChangedAt;
protected String ___lastChangedBy;
protected String ___release;
protected int ___deprecated;
protected String ___qualifiedName;
protected String ___qualifiedNameImmediatePackage;
/**
 * Cache for refImmediatePackage; when null, that method resolves the package from
 * ___qualifiedNameImmediatePackage and stores it here.
 */
protected transient RefPackage ___immediatePackage = null;
/**
 * Holds all link data and stays null until setAssociationImpl runs, so every query or link call
 * needs that call first.
 */
protected transient AssociationsContainer ___associationImpl;

/**
 * Key passed to every container call; setAssociationImpl fills it from ___qualifiedName.
 */
protected transient String ___associationId;
/**
 * The first two AssociationEnd elements of the metaobject, filled on demand by setAssociationEnds
 * and then reused.
 */
protected transient AssociationEnd ___aeFirst, ___aeSecond;

/**
 * Leaves the repository and MOF id null; they must be supplied (set___Repository, set___MofId or
 * ___copy) before equals, hashCode or refMetaObject, which dereference them.
 */
public IBIMinimumReferenceInputReferenceImpl(){
}

public IBIMinimumReferenceInputReferenceImpl(IRepository repository) {
  
  this.___repository = repository;
  // Each instance built this way receives a freshly generated MOF id, which becomes its identity
  // in equals and hashCode.
  this.___mofId = Repository.createMofId();
  
  } // END-CONSTRUCTOR: public IBIMinimumReferenceInputReferenceImpl(IRepository repository)
// ------------------------------

public boolean exists(IBIMinimum minimum ,IBIInputReference inputReference) throws JmiException {
	// Goes through refLinkExists, so the ends are type-checked before the container is asked.
	return refLinkExists(minimum,inputReference);
} // END-METHOD: boolean exists(IBIMinimum minimum ,IBIInputReference inputReference) 
// ------------------------------

/**
 * Returns the <code>IBIMinimum</code> objects linked to the given input reference.
 * <p>
 * Declared in <code>com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMinimumReferenceInputReference </code> .
 * </p>
 *
 * @param inputReference
 * @return <code>Collection</code> of <code>IBIMinimum</code> (s)
 */
public Collection getMinimum(IBIInputReference inputReference) throws JmiException {
  
    // Passes the input reference as a second-end object, and the container returns the first-end
    // objects linked to it; unlike refQuery, this path skips the type check and
    // setAssociationEnds.
    return ___associationImpl.querySecondEnd(___associationId,inputReference);
    
} // END-METHOD: Collection getMinimum(IBIInputReference inputReference)
// ------------------------------

/**
 * Returns the <code>IBIInputReference</code> linked to the given minimum.
 * <p>
 * Declared in <code>com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMinimumReferenceInputReference </code> .
 * </p>
 *
 * @param minimum
 * @return the first linked <code>IBIInputReference</code>, or <code>null</code> if there is none
 */
public IBIInputReference getInputReference(IBIMinimum minimum) throws JmiException {
  
	// Queries with the minimum as a first-end object; the result may be null or empty, which the
	// check below covers.
	Collection col = ___associationImpl.queryFirstEnd(___associationId,minimum);
  
	IBIInputReference o = null;
	// Only the first element is returned, and null when the collection is null or empty, so any
	// further linked references are not reported here.
	if (col!=null && col.size()>0) {
		Iterator iter = col.iterator();
		o = (IBIInputReference) iter.next();  
	}

    return o;
    
} // END-METHOD: IBIInputReference getInputReference(IBIMinimum minimum)
// ------------------------------

public boolean add(IBIMinimum minimum,IBIInputReference inputReference) throws JmiException {
	// Delegates to refAddLink, which type-checks both ends before the container stores the link.
	return refAddLink(minimum,inputReference);
} // END-METHOD: boolean add(IBIMinimum minimum,IBIInputReference inputReference)
// ------------------------------

public boolean remove(IBIMinimum minimum,IBIInputReference inputReference) throws JmiException {
	// Delegates to refRemoveLink, which type-checks both ends before the container drops the link.
	return refRemoveLink(minimum,inputReference);
} // END-METHOD: boolean remove(IBIMinimum minimum,IBIInputReference inputReference) throws JmiException
// ------------------------------


public String toString() {
	// Produces "qualifiedName::mofId (" followed by Object's default text and ") "; a null
	// qualified name appears as "null".
	return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}

// ------------------------------


	/**
	 * Return the RefObject that holds the model data for this object.
	 *
	 * @return The model data for this object.
	 */
	public RefObject refMetaObject() {

        // Looks up the M2 metaobject by the association's interface name on every call;
        // setAssociationEnds casts the result to Association.
        return ((IRepositoryM2)___repository).selectM2ByName(
          "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMinimumReferenceInputReference", false);
       
	} // END: RefObject refMetaObject()
// ------------------------------


	public RefPackage refImmediatePackage() {
	  
		// A cached package is returned as is, except the M1 root package, which is reported as
		// null.
		if (___immediatePackage != null) {
		  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;		  
		} else if (___qualifiedNameImmediatePackage != null) {
		  // With no cache, the package is resolved by name from the M1 top-level package and
		  // cached; the root name, or a null name, leaves the result null.
		  if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		    ___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		  } // end-if	      
		} // end-if	
		
		return ___immediatePackage;

	} // END: public RefPackage refImmediatePackage()
// ------------------------------
	public RefPackage refOutermostPackage() {

	  // When there is no enclosing package, or only the M1 root, this object is returned as the
	  // outermost package.
	  RefPackage rp = refImmediatePackage();
	  if (rp == null) return (RefPackage) this;
	  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return (RefPackage) this;
	  
	  if (rp != null) {
	    // Otherwise the search climbs through the package's own refOutermostPackage, keeping the
	    // immediate package if that call returns null.
	    if (rp.equals(this) == false) {
	     RefPackage rp_ = rp.refOutermostPackage(); 
	     if (rp_ != null) rp = rp_;
	    }
	  }
	  
	  return rp;
      
	} // END: public RefPackage refOutermostPackage()
// ------------------------------

	
	public String refMofId() {
		return ___mofId;
	} // END-METHOD: public String refMofId()
// ------------------------------


	/**
	 * Verify all the constraints defined for the object. Returns a collection 
	 * of Strings describing the 
	 * errors in the object, if the object has any constraint inconsistencies 
	 * otherwise the method must return an empty collection.
	 */
	public Collection refVerifyConstraints ( boolean deepVerify ) 
	{
		// Constraint checking is handed to a new Verifyer, with deepVerify passed through
		// unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);

	}  // end refVerifyConstraints
// ------------------------------

	
	
	public IRepository get___Repository(){
		return ___repository;
	} // END-METHOD: public IRepository get___Repository()
// ------------------------------


	public void set___Repository(IRepository repository){
		___repository = repository;
	} // END-METHOD: public void set___Repository(IRepository repository)
// ------------------------------


	public boolean equals(Object other) {
		 // Another repository object is compared by its refMofId, and a String is treated as a MOF
		 // id itself; any other type leaves otherMofId null, so the result is false.
		 String otherMofId = null;
		 if ( other instanceof RefBaseObject )
		 {
		   otherMofId = ((RefBaseObject)other).refMofId();
		 }
		 else if ( other instanceof String )
		 {
		   otherMofId = (String) other;
		 }
		 // For example, equals("ID1") is true when ___mofId is "ID1", which keeps equals
		 // consistent with hashCode below.
		 return ___mofId.equals( otherMofId );
	} // end equals
// ------------------------------


		public int hashCode() {
			return ___mofId.hashCode();
		}   
// ------------------------------


		public boolean is___Changed() {
			// True only in STATE_CHANGED; STATE_NEW counts as new, not changed.
			return ___state == StateEnum.STATE_CHANGED;
		}  
	    public boolean is___New() {
	    	return ___state == StateEnum.STATE_NEW;
	    }
	    
// ------------------------------


    public StateEnum get___State() {
	  return ___state;
	} // END-METHOD: public StateEnum get___State()
// ------------------------------

	    
	public void set___State(StateEnum newState) {
		// StateEnum.changeState picks the resulting state from the current and requested ones, so
		// the stored value need not equal newState.
		___state = StateEnum.changeState(___state,newState);
	}


	/**
	 * Returns the <code>___generatorVersion</code> 
	 * the code was generated with.
	 * 
	 * @return the generator version
	 */
  public String get___GeneratorVersion() {
	return this.___generatorVersion;
  } // END: get___GeneratorVersion()
// ------------------------------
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
       
    /**
     * Sets the immediate composite of this object.
     * 
     * @param feature
     */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

    /**
     * This method copies all common relevant information from the given object into this object <br>
     *   
     * @param o source-object (only common structure) 
     */ 		 
	
	public void ___copy(IMMRObject o) {
   
	  // Takes over identity, repository, names, package and audit fields; state, instantiator,
	  // association container and association id are not copied, so setAssociationImpl is still
	  // needed afterwards.
	  ___mofId = o.get___MofId();
	  ___repository = o.get___Repository();
	  ___qualifiedName = o.get___QualifiedName();
	  ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	  ___immediatePackage = o.get___ImmediatePackage();
	   
	  // The composite is never inherited from the source object and must be set again through
	  // set___ImmediateComposite.
	  ___composite = null;
	  ___createdAt = o.get___CreatedAt();
	  ___createdBy = o.get___CreatedBy();
	  ___lastChangedAt = o.get___LastChangedAt();
	  ___lastChangedBy = o.get___LastChangedBy();
	  ___release = o.get___Release();
	  ___deprecated = o.get___Deprecated();
	  
}// ___copy
// ------------------------------      

	
	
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
	
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Null and the M1 root package are both stored as null, so refImmediatePackage then falls
		// back to the qualified package name.
		if (immediatePackage == null || ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
	        ___immediatePackage = null;
		} else {
	      ___immediatePackage = immediatePackage;
		}
		
	}
    
   /**
    * This will return an <code>List</code> representing
    * the hierarchy of instantiators. Root is at position 0 (zero).
    * The <code>List</code> is empty if there is no instantiator.
    * 
    */

   public List get___ListOfInstantiators() {

    // Walks the instantiator chain upward, inserting each ancestor at index 0 so the root ends up
    // first; for example this→A→B gives [B, A], and this object itself is never included.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator(); 
    // With no instantiator, the empty list is returned before the loop.
    if (parent == null) return list;
   
    while (parent != null) {
    	
      if (list.size() == 0) {
         list.add(parent);
      } else {
         list.add(0,parent);      	
      } //end-if
      
    	parent = parent.get___Instantiator();
 
    } // end-while   	
    
  return list;
    
  }  
 // END-METHOD: public List get___ListOfInstantiators()
// ------------------------------

 public IMMRObject get___Instantiator(){
		   return ___instantiator;
	}
	
public void set___Instantiator(IMMRObject instantiator){
	___instantiator = instantiator;
}

public boolean throwsConstraintViolations() {
  // Always false for this association.
  return false;
}
// ------------------------------ 
	
	
		
public void setAssociationImpl(AssociationsContainer associationImpl) {
	
	___associationImpl = associationImpl;	
	// The association id is taken from the qualified name, so ___qualifiedName must already be set
	// before this call.
	setAssociationId(___qualifiedName); 
	
	// Registers the end information under the qualified name: 0 and -1 for the first end, 0 and 1
	// for the second, followed by the flag arguments shown.
	___associationImpl.addAssociationEndInfo(___qualifiedName,
                                             new MultiplicityTypeImpl(0,-1,false,true), 
											 new MultiplicityTypeImpl(0,1,false,false),
											 false,
											 false
											 );
	
} // END-METHOD: public void setAssociationImpl(AssociationsContainer associationImpl)
// ------------------------------


public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
	
       // - - - - - - - - - - - - -
        if ( (queryObject instanceof IBIMinimum) == false &&
           (queryObject instanceof IBIInputReference) == false ) 
        {
          // Accepts a query object of either end type; anything else fails, with the exception
          // naming IBIMinimum as the expected class.
          throw new TypeMismatchException(minimumClass==null?(minimumClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum")):minimumClass,queryObject,((RefBaseObject)queryObject).refMetaObject());
        } // end-if
        // - - - - - - - - - - - - -
        setAssociationEnds();
        // The ends must be resolved before this check; queryEnd must be one of the two resolved
        // ends, and it is then dispatched by its name through refQuery(String, RefObject).
        if ( !((RefBaseObject)___aeFirst).equals( queryEnd ) &&
              !((RefBaseObject)___aeSecond).equals( queryEnd ) ) 
        {
          throw new InvalidCallException( queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
        } // end-if
        // - - - - - - - - - - - - -
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	
   } // END: Collection refQuery(RefObject queryEnd, RefObject queryObject)
// ------------------------------
	
 public List queryFirstEnd(RefObject queryObject) {
	 
      // - - - - - - - - - - - - -
        if ( (queryObject instanceof IBIMinimum) == false)
        {
          // The first end is queried only with an IBIMinimum; the container returns the objects
          // linked to it.
          throw new TypeMismatchException(minimumClass==null?(minimumClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum")):minimumClass,queryObject,((RefBaseObject)queryObject).refMetaObject());
        } // end-if
      // - - - - - - - - - - - - -
       setAssociationEnds();
       return  ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   } // END: List queryFirstEnd(RefObject queryObject)
// ------------------------------    
	
public List querySecondEnd(RefObject queryObject) {
	
      // - - - - - - - - - - - - -
        if ( (queryObject instanceof IBIInputReference) == false)
        {
          // The second end is queried only with an IBIInputReference.
          throw new TypeMismatchException(inputReferenceClass==null?(inputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")):inputReferenceClass,queryObject,((RefBaseObject)queryObject).refMetaObject());
        } // end-if
      // - - - - - - - - - - - - -

        setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   } // END: List querySecondEnd(RefObject queryObject)
// ------------------------------ 	

public boolean refLinkExists(RefObject firstEnd, 
                             RefObject secondEnd) 
{
      // - - - - - - - - - - - - -
        if ( (firstEnd != null) && ((firstEnd instanceof IBIMinimum) == false)  
        ) 
        {
          // A null end passes this check and reaches the container unchanged; a non-null end must
          // be an IBIMinimum.
          throw new TypeMismatchException(minimumClass==null?(minimumClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum")):minimumClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
        } // end-if
      // - - - - - - - - - - - - - - - - - - -
        if ( (secondEnd != null) && ((secondEnd instanceof IBIInputReference) == false) ) 
        {
          // Same rule for the second end, which must be an IBIInputReference when not null.
          throw new TypeMismatchException(inputReferenceClass==null?(inputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")):inputReferenceClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
        }
      // - - - - - - - - - - - - -      

       setAssociationEnds();
	   // The answer comes entirely from the container for this association id.
	   return ___associationImpl.refLinkExists(getAssociationId(), 
                                               firstEnd, 
                                               secondEnd);
} // end-refLinkExists
// ------------------------------

public boolean refAddLink(RefObject firstEnd, 
                          RefObject secondEnd) 
{
      // - - - - - - - - - - - - -
        if ( (firstEnd != null) && ((firstEnd instanceof IBIMinimum) == false)  
      	) 
        {
          // refAddLink applies the same null-tolerant type checks as refLinkExists before adding.
          throw new TypeMismatchException(minimumClass==null?(minimumClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum")):minimumClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
        } // end-if
      // - - - - - - - - - - - - - - - - - - -
        if ( (secondEnd != null) && ((secondEnd instanceof IBIInputReference) == false) ) 
        {
          throw new TypeMismatchException(inputReferenceClass==null?(inputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")):inputReferenceClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
        }
      // - - - - - - - - - - - - -

   		setAssociationEnds();
		// The container's boolean result is returned unchanged to add and to callers of
		// refAddLink.
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	
} // end-refAddLink
// ------------------------------

public boolean refRemoveLink(RefObject firstEnd, 
                             RefObject secondEnd) 
{
      // - - - - - - - - - - - - -
        if ( (firstEnd != null) && ((firstEnd instanceof IBIMinimum) == false)  
      	) 
        {
          // refRemoveLink applies the same null-tolerant type checks before removing.
          throw new TypeMismatchException(minimumClass==null?(minimumClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum")):minimumClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
        } // end-if
      // - - - - - - - - - - - - - - - - - - -
        if ( (secondEnd != null) && ((secondEnd instanceof IBIInputReference) == false) ) 
        {
          throw new TypeMismatchException(inputReferenceClass==null?(inputReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")):inputReferenceClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
        }
      // - - - - - - - - - - - - -

        setAssociationEnds();
		// The container's boolean result is returned unchanged to remove and to callers of
		// refRemoveLink.
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);

	
} // end-refRemoveLink
// ------------------------------
	
	private void setAssociationEnds() {
	
		// -------------------------------------------------------------	
		if (___aeFirst == null || ___aeSecond == null) {
				
			// Takes the first two AssociationEnd entries of the metaobject's contents in iteration
			// order and skips other elements; if fewer than two are found, the missing ones stay
			// null and resolution is retried on the next call.
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The loop stops as soon as both ends are filled, so any later contents are not read.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
						// continue stops the same element from also being taken as the second end.
						continue;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd)o;
					}
				
				} // end-if
				
			} // end-while
	   
	} // end-if

} // END-METHOD: private void setAssociationEnds()
// ------------------------------
 
				
	public String getAssociationId() {
		return ___associationId;
	}
	
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}
	
	
	/**
	 * Marks this object as an M1-layer instance.
	 */
	protected int getMofLayer() { return 1; }
// ------------------------------
	
	
	public Collection refAllLinks() {
		   
		setAssociationEnds();
		// Returns every link stored under this association id.
		return ___associationImpl.refAllLinks(getAssociationId());
	} // END: Collection refAllLinks
// ------------------------------

	
	public Collection refQuery(String endName, RefObject queryObject) {

		// -------------------------------------------
		setAssociationEnds();
	    Collection c = null;
		// -------------------------------------------
		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			// The match goes through queryFirstEnd(RefObject), so its type check still applies.
			c =  queryFirstEnd(queryObject);
		// - - - - - - - - - - - - - - - - - - - 
		} else if (((ModelElement) ___aeSecond).getName().compareTo(endName) ==0 ) {
			c =  querySecondEnd(queryObject);
		// - - - - - - - - - - - - - - - - - - - 
		} else {
		  throw new InvalidNameException(endName);
		} // end-if
		// -------------------------------------------

		return c;

	} // END: Collection refQuery(String endName, RefObject queryObject)
// ------------------------------


	public List queryFirstEnd(String mofId) {
				
		setAssociationEnds();
	    // The MOF-id variants pass the id string to the container without any type check.
	    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	} // END: List queryFirstEnd(String mofId)
// ------------------------------

	
	public List querySecondEnd(String mofId) {

		setAssociationEnds();
	    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
		
	} // END: List querySecondEnd(String mofId)
// ------------------------------


    public  AssociationsContainer get___AssociationsContainer() {
	 	return ___associationImpl;
	}
//------------------------------


    // -----------------------------------
    // Lazily loaded class references used for type checks and the logging location
     static Class refBaseObjectClass;
     /**
      * Cached Class objects, filled by loadClass on first use in the TypeMismatchException calls.
      */
     static Class minimumClass;
     static Class inputReferenceClass;
    // ------------------------------------
     static Class loadClass(String className) { 
        try { 
          // Class.forName loads and initializes the named class.
          return Class.forName(className); 
        } 
        catch (ClassNotFoundException e) 
        { 
          // A ClassNotFoundException becomes the unchecked NoClassDefFoundError, keeping its
          // message.
          throw new NoClassDefFoundError(e.getMessage()); 
        }    
     }
    // ------------------------------------



} // END:  public class IBIMinimumReferenceInputReferenceImpl 
// ------------------------------
