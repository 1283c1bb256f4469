/*
 * Implements the JMI association that links dimensioned objects (first end) to the schema that
 * owns them (second end), keeping the links in an AssociationsContainer under an association id.
 * The typed methods (exists, add, remove, getSchema, getDimensionedObject) delegate either to the
 * reflective refLinkExists/refAddLink/refRemoveLink methods or straight to the container. The
 * reflective methods type-check each end, lazily resolve the two AssociationEnd metaobjects from
 * the M2 metaobject, then call the container. setAssociationImpl must run after the qualified name
 * is set and before any link or query call, because those calls dereference the container and use
 * the id it derives. The rest holds repository bookkeeping: MOF-id identity, lifecycle state,
 * audit values and immediate-package resolution.
 */
package org.omg.cwm.resource.multidimensional;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Equality and hashing rest entirely on the MOF id, so an instance needs a non-null id (from the
 * repository constructor, set___MofId or ___copy) before it is compared or put in a hash
 * collection.
 */
public class MdschemaOwnsDimensionedObjectsImpl implements IMMRObject, IMMRAssociation, MdschemaOwnsDimensionedObjects {    
	
	// SERIAL VERSION UID ///////////////////////////////////////////////////
	
	static final long serialVersionUID = 1550455252L;
	
	// LOGGER  //////////////////////////////////////////////////////////////

	protected static final Location ___location = Utilities.getUtilities().getLocation(MdschemaOwnsDimensionedObjectsImpl.refBaseObjectClass != null ? MdschemaOwnsDimensionedObjectsImpl.refBaseObjectClass : 
		(MdschemaOwnsDimensionedObjectsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
	
	// FIELDS ///////////////////////////////////////////////////////////////
	
	protected String ___mofId;
		
	/**
	 * Starts as NEW; later changes go through set___State, which lets StateEnum.changeState decide
	 * the resulting state rather than assigning it directly.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	protected final String ___generatorVersion = "1.1.1";
	
	protected transient IRepository ___repository;
	
	protected transient RefObject ___metaObject;
	
	/**
	 * Only written by set___ImmediateComposite, and reset to null by ___copy.
	 */
	protected transient RefFeatured ___composite = null;
	
	/**
	 * Head of the instantiator chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;
	
	// MMR 
	
	protected String ___createdAt;
	
	protected String ___createdBy;
	
	protected String ___lastChangedAt;
	
	protected String ___lastChangedBy;
	
	protected String ___release;
	
	protected int ___deprecated;
	
	protected String ___qualifiedName;
	
	protected String ___qualifiedNameImmediatePackage;
	
	/**
	 * Cache for refImmediatePackage; null also stands for the M1 root package, which
	 * set___ImmediatePackage never stores.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	/**
	 * Holds the actual links; it is null until setAssociationImpl, and every query or link method
	 * dereferences it.
	 */
	protected transient AssociationsContainer ___associationImpl;
	
	/**
	 * Key under which the container stores this association's links; setAssociationImpl sets it to
	 * the qualified name.
	 */
	protected transient String ___associationId;
	
	/**
	 * First and second ends are resolved once by setAssociationEnds, in the order they appear in
	 * the metaobject's contents.
	 */
	protected transient AssociationEnd ___aeFirst;
	
	protected transient AssociationEnd ___aeSecond;
	
	// STATICS //////////////////////////////////////////////////////////////
	
	static Class refBaseObjectClass;
	
	/**
	 * Lazily loaded class objects, passed to TypeMismatchException as the expected type.
	 */
	static Class dimensionedObjectClass;
	
	static Class schemaClass;

	// CONSTRUCTORS /////////////////////////////////////////////////////////

	public MdschemaOwnsDimensionedObjectsImpl() {
	}
	
	/**
	 * Each instance built this way receives a fresh MOF id; the no-argument constructor leaves the
	 * id and repository null.
	 */
	public MdschemaOwnsDimensionedObjectsImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();	
	}
	
	// METHODS //////////////////////////////////////////////////////////////
	
	public boolean exists(DimensionedObject dimensionedObject, Schema schema) throws JmiException {
		// Goes through the reflective path, so both ends are type-checked before the container is
		// asked.
		return refLinkExists(dimensionedObject, schema);
	}
	
	public Collection getDimensionedObject(Schema schema) throws JmiException {
		// Calls the container directly, skipping setAssociationEnds and the type checks done by
		// querySecondEnd(RefObject).
		return (Collection) ___associationImpl.querySecondEnd(___associationId, schema);		
	}
	
	public Schema getSchema(DimensionedObject dimensionedObject) throws JmiException {
		// The second end is registered with multiplicity (1,1), so at most one schema is expected;
		// if the container returns more, only the iterator's first one is used, and null is
		// returned when it returns none or null.
		Collection col = (Collection) ___associationImpl.queryFirstEnd(___associationId, dimensionedObject);
		Schema o = null;
		if(col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (Schema) iter.next();
		}
		return o; 		
	}
	
	public boolean add(DimensionedObject dimensionedObject, Schema schema) throws JmiException {
		return refAddLink(dimensionedObject, schema);
	}
	
	public boolean remove(DimensionedObject dimensionedObject, Schema schema) throws JmiException {
		return refRemoveLink(dimensionedObject, schema);
	}
		
	public String toString() {
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}
	
	// METHODS FROM RefBaseObject
	// BEGIN ////////////////////////////////////////////////////////////////
		
	public RefObject refMetaObject() {
		// Looked up by fixed qualified name on every call, not cached; setAssociationEnds relies
		// on it being an Association.
		return (RefObject) ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensionedObjects",false);
	}
	
	/**
	 * Returns the immediate package, resolving it by qualified name if needed.
	 * Returns null for the M1 root package.
	 */
	public RefPackage refImmediatePackage() {
		if(___immediatePackage != null) {
			// A cached package that is the root is reported as no package.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if(___qualifiedNameImmediatePackage != null) {
			// Resolves the package by name from the M1 top-level package and caches it; a root
			// name leaves the cache null, so null is returned.
			if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")  != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);						
			}
		}
		return ___immediatePackage;
	}
	
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();	
		// With no enclosing package, or with the root as package, the repository's M1 top-level
		// package is outermost.
		if(rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Recurses up through the package's own outermost package; if that yields null, the
		// immediate package itself counts as outermost.
		if(rp != null && ! rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}
	
	public String refMofId() {
		return ___mofId;
	}
	
	public Collection refVerifyConstraints(boolean deepVerify) {	
		// A new Verifyer is created for each call; deepVerify is passed on unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
 	// METHODS FROM RefBaseObject
	// END //////////////////////////////////////////////////////////////////
	
	// METHODS FROM IMMRObject
	// BEGIN ////////////////////////////////////////////////////////////////
	public IRepository get___Repository() {
		return ___repository;
	}
	
	public void set___Repository(IRepository repository) {
		___repository = repository;		
	}	

	/**
	 * A String argument is treated as a MOF id, so x.equals(x.refMofId()) is true; any other type
	 * leaves otherMofId null and the result is false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if(other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if(other instanceof String){
			otherMofId = (String) other;			
		}
		return ___mofId.equals(otherMofId);
	}
	
	public int hashCode() {
		// Consistent with equals, since both use only the MOF id.
		return ___mofId.hashCode();
	}	
	
	// STATE MANAGEMENT
	// BEGIN ////////////////////////////////////////////////////////////////
	 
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
		// The requested state is combined with the current one by StateEnum.changeState, so the
		// stored result may differ from the argument.
		___state = StateEnum.changeState(___state, state);    
	}

	// STATE MANAGEMENT
	// END ////////////////////////////////////////////////////////////////
	
	// GENERATION
	// BEGIN ////////////////////////////////////////////////////////////////

	public String get___GeneratorVersion() {        
		return ___generatorVersion;
	}

	// GENERATION
	// END ///////////////////////////////////////////////////////////////////

	// AUDIT
	// BEGIN //////////////////////////////////////////////////////////////////
	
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
	
	// AUDIT
	// END //////////////////////////////////////////////////////////////////////
	
	// COMPOSITION
	// BEGIN ////////////////////////////////////////////////////////////////      
   
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
   
	// COMPOSITION
	// END //////////////////////////////////////////////////////////////////      
		
	// COPY
	// BEGIN ////////////////////////////////////////////////////////////////      
	
	public void ___copy(IMMRObject o) {
    	
		// Copies identity, naming, package and audit values only; state, instantiator, container,
		// association id and cached ends are left as they are, and the composite is cleared.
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
	
	// COPY
	// END /////////////////////////////////////////////////////////////////    
	
	// QUALIFIED NAME + IMMEDIATE PACKAGE + MOF ID
	// BEGIN ////////////////////////////////////////////////////////////    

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
		// The M1 root package is normalized to null so that refImmediatePackage and
		// refOutermostPackage treat it as no enclosing package.
		if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;	
		} else {
			___immediatePackage = immediatePackage;	
		}
	}

	// QUALIFIED NAME + IMMEDIATE PACKAGE + MOF ID
	// END ///////////////////////////////////////////////////////////////  
	
	// COMPOSITION UTILITY
	// BEGIN /////////////////////////////////////////////////////////////
	
	/**
	 * Returns the chain of instantiators of this object, outermost first.
	 * The list is empty if the object has no instantiator.
	 */
	public List get___ListOfInstantiators() {
		// Each ancestor is inserted at the front, so the order is outermost first: if this
		// object's instantiator is B and B's is A, the result is [A, B].
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent != null) {
			if(list.size() == 0) {
				list.add(parent);				
			} else {
				list.add(0, parent);
			}	
			parent = parent.get___Instantiator();	
		}			
		return (List) list;
	}
   
	public IMMRObject get___Instantiator() {
		return ___instantiator;	
	}
   
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	// COMPOSITION UTILITY
	// END ///////////////////////////////////////////////////////////////
	
	public boolean throwsConstraintViolations() {
		// Consulted by refAddLink on both ends; this association always opts into closure checks.
		return true;
	}
	
	// IMMRObject 
	// END ////////////////////////////////////////////////////////////////   
	
	// IMMRAssociation 
	// BEGIN //////////////////////////////////////////////////////////////

	public void setAssociationImpl(AssociationsContainer associationImpl) {    	
		// Order matters: the container must be stored first, then the id taken from the current
		// qualified name, then the end multiplicities (0..unbounded and 1..1) registered under
		// that same name.
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true), new MultiplicityTypeImpl(1,1,false,false), false, true);
	}
	
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Either end type is accepted here; the end itself is validated below.
		if(! (queryObject instanceof DimensionedObject) && ! (queryObject instanceof Schema)) {
			throw new TypeMismatchException(dimensionedObjectClass != null ? dimensionedObjectClass : (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")), queryObject, queryObject.refMetaObject());
		} 
		setAssociationEnds();
		// The end must be one of the two resolved AssociationEnd objects; any other metaobject is
		// rejected as an invalid call.
		if(! (___aeFirst.equals(queryEnd)) && ! (___aeSecond.equals(queryEnd))) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// Dispatches by end name, which repeats the matching type check in queryFirstEnd or
		// querySecondEnd.
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {
		if(! (queryObject instanceof DimensionedObject)) {
			throw new TypeMismatchException(dimensionedObjectClass != null ? dimensionedObjectClass : (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// Returns the schemas linked to the given dimensioned object.
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		if(! (queryObject instanceof Schema)) {
			throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = loadClass("org.omg.cwm.resource.multidimensional.Schema")), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
    	// Returns the dimensioned objects linked to the given schema.
    	return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
		
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// Null ends pass the type checks and are handed to the container as they are.
		if(firstEnd != null && ! (firstEnd instanceof DimensionedObject)) {
			throw new TypeMismatchException(dimensionedObjectClass != null ? dimensionedObjectClass : (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")), firstEnd, firstEnd.refMetaObject());
		}
		if(secondEnd != null && ! (secondEnd instanceof Schema)) {
			throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = loadClass("org.omg.cwm.resource.multidimensional.Schema")), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if(firstEnd != null && ! (firstEnd instanceof DimensionedObject)) {
			throw new TypeMismatchException(dimensionedObjectClass != null ? dimensionedObjectClass : (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")),  firstEnd, firstEnd.refMetaObject());
		}
		if(secondEnd != null && ! (secondEnd instanceof Schema)) {
			throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = loadClass("org.omg.cwm.resource.multidimensional.Schema")), secondEnd, secondEnd.refMetaObject());
		}
		// Closure rule: both ends must share the same outermost package. When they differ and both
		// are IMMRObject, the link is refused only if both ends report throwsConstraintViolations;
		// otherwise the link is added anyway.
		if(firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
			if(firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject) {
				if(((IMMRObject) firstEnd).throwsConstraintViolations()) {
					if(((IMMRObject) secondEnd).throwsConstraintViolations()) {
						throw new ClosureViolationException(firstEnd, secondEnd);				
					}			
				}			
			} else {
				// ends in different outermost packages cannot be linked
				throw new ClosureViolationException(firstEnd, secondEnd);
			}		
		}		
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if(firstEnd != null && ! (firstEnd instanceof DimensionedObject)) {
			throw new TypeMismatchException(dimensionedObjectClass != null ? dimensionedObjectClass : (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")), firstEnd, firstEnd.refMetaObject());
		} 
		if(secondEnd != null && ! (secondEnd instanceof Schema)) {
			throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = loadClass("org.omg.cwm.resource.multidimensional.Schema")), secondEnd, secondEnd.refMetaObject());
		}   
		setAssociationEnds();
		return  ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
  
	private void setAssociationEnds() {
    	// Runs the lookup only while an end is missing; after that the cached ends are reused.
    	if(___aeFirst == null || ___aeSecond == null) {
	    	Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Stops as soon as two AssociationEnd entries are found; entries of other kinds in the
			// contents are skipped.
			while((iter.hasNext() && (___aeFirst == null || ___aeSecond == null))) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if(___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else if(___aeSecond == null) {
						___aeSecond = (AssociationEnd) o;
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
	
	// IMMRAssociation 
	// END ////////////////////////////////////////////////////////////////
	
	// UTILITY
	// BEGIN ////////////////////////////////////////////////////////////////
	
	protected int getMofLayer() {
		// Constant 1: instances of this class live at the M1 (model instance) layer.
		return 1;
	}
	
	public Collection refAllLinks()  {
		setAssociationEnds();
		// Returns every link stored under this association's id.
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();		
		Collection c = null;
		// Names are compared exactly; an end name that matches neither end throws
		// InvalidNameException.
		if(___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if(___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}
		return c;
	}
	
    /**
     * Query by MOF id string; no type check is possible, only the end resolution runs.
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
    
	// UTILITY
	// END ////////////////////////////////////////////////////////////////

	// STATICS 
	/////////////////////////////////////////////////////////////////////// 
	
	static Class loadClass(String className) {
		// The checked ClassNotFoundException is turned into NoClassDefFoundError, so the caller's
		// lazy-initialization expressions need no try block.
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
