/*
 * Represents one relational primary key as a reflective JMI object held in a repository. Name,
 * visibility and deferrability live in private fields, while the other features (client
 * dependencies, constraints, importers, namespace, key features and key relationships) are read
 * from and added to association links held in the repository's associations container 1. The
 * generic refGetValue and refSetValue calls dispatch by feature name onto those same fields and
 * association lookups. Identity is the MOF id, which equals and hashCode both use, and the
 * repository and MOF id must be set before most methods work.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

public class PrimaryKeyImpl implements Serializable, IMMRObject, PrimaryKey {

	static final long serialVersionUID = 993598685L;
	/**
	 * refBaseObjectClass has no initializer, so it is still null when this runs and this
	 * expression fills it through classForName before the logging location is fetched.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(PrimaryKeyImpl.refBaseObjectClass == null ? (PrimaryKeyImpl.refBaseObjectClass = PrimaryKeyImpl.classForName("javax.jmi.reflect.RefBaseObject")) : PrimaryKeyImpl.refBaseObjectClass);

	protected String ___mofId;
	/**
	 * Transient fields are not written when the object is serialized, and initializers do not
	 * rerun on deserialization, so after reading an object back this state, the repository and the
	 * composite are null until set again.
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
	/**
	 * Used by toString, refIsInstanceOf and refClass; refClass takes the text after its last dot
	 * as the class name, so it must be set before refClass or refDelete is called.
	 */
	protected String ___qualifiedName;
	/**
	 * Package name from which refImmediatePackage resolves and caches ___immediatePackage when no
	 * package object is cached yet.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;



	/**
	 * Leaves the MOF id and repository null, so set___MofId, set___Repository or ___copy must run
	 * before equals, hashCode or any association-based feature is used.
	 */
	public PrimaryKeyImpl() { 
		super();
	}
	
	public PrimaryKeyImpl(IRepository repository) {
		this.___repository = repository;
		// Every object built through this constructor gets a freshly created MOF id.
		this.___mofId = Repository.createMofId();
	}
	private String __name;
	private VisibilityKind __visibility;
	private DeferrabilityType __deferrability;

	/**
	 * Accessor method to get name feature of the PrimaryKey class.
	 */
	public String getName() {
		return this.__name ;
	}
	/**
	 * Accessor method to set the name feature of the PrimaryKey class.
	 */
	public void setName( String newValue) {
		this.__name = newValue;
		// The new state is computed by StateEnum.changeState from the current state and the
		// requested one, rather than simply overwritten.
		set___State(StateEnum.STATE_CHANGED) ; 
	}
	/**
	 * Accessor method to get visibility feature of the PrimaryKey class.
	 */
	public VisibilityKind getVisibility() {
		return this.__visibility ;
	}
	/**
	 * Accessor method to set the visibility feature of the PrimaryKey class.
	 */
	public void setVisibility( VisibilityKind newValue) {
		this.__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED) ; 
	}
	/**
	 * Accessor method to get deferrability feature of the PrimaryKey class.
	 */
	public DeferrabilityType getDeferrability() {
		return this.__deferrability ;
	}
	/**
	 * Accessor method to set the deferrability feature of the PrimaryKey class.
	 */
	public void setDeferrability( DeferrabilityType newValue) {
		this.__deferrability = newValue;
		set___State(StateEnum.STATE_CHANGED) ; 
	}
	public java.util.Collection getClientDependency() {
		// Association-based features are not stored on the object; each call asks the repository's
		// associations container 1 for links of the named association that involve this key.
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient" , this);
	}
	public java.util.Collection getConstraint() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint" , this);
	}
	public java.util.Collection getImporter() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements" , this);
	}
	/**
	 * Namespace is single-valued: the first linked element is returned, or null when the query
	 * yields null or an empty list.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership" , this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)  o;
	}
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Unlike the attribute setters, adding this ownership link does not call set___State.
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership"  , this , newValue);
	}
	public java.util.List getFeature() {
		// Key features and key relationships are queried at the second association end, whereas
		// the other association features use the first end.
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.UniqueFeature" , this);
	}
	public java.util.Collection getKeyRelationship() {
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship" , this);
	}
	/**
	 * Sets the attributes directly without calling set___State, so the new object keeps STATE_NEW.
	 */
	public PrimaryKeyImpl(IRepository repository, String name, VisibilityKind visibility, DeferrabilityType deferrability) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__deferrability = deferrability;
	}

	/**
	 * Produces "qualifiedName::mofId(name='…',visibility='…',deferrability='…')"; a missing value
	 * prints as null, and any value longer than 20 characters keeps its first 20 characters
	 * followed by "...", so a 25-character name shows 20 characters and "...".
	 */
	public String toString() {
		final int maxValueLen = 20; 
		String str = this.___qualifiedName + "::" + this.___mofId + "(";
		Object atrV = refGetValue("name");
		String atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "..."; 
		}
		str += "name='" + atrValue  + "'" ;
		str += ','; 		
		atrV = refGetValue("visibility");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "..."; 
		}
		str += "visibility='" + atrValue  + "'" ;
		str += ','; 		
		atrV = refGetValue("deferrability");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "..."; 
		}
		str += "deferrability='" + atrValue  + "'" ;
		str += ")"; 
		return str;
	}


	static Class refBaseObjectClass;


	public RefObject refMetaObject() {
		// Looks the metaobject up by its fixed qualified name on every call.
		return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.PrimaryKey", false);
	}


	public RefPackage refImmediatePackage() {
		// A cached root M1 package is reported as no package, so callers never receive the root
		// from here.
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			} else {
				return this.___immediatePackage;
			}
		} else if (this.___qualifiedNameImmediatePackage == null || this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
			return null; 
		} else {
			// Resolved through the repository's top-level M1 package and cached, so later calls
			// skip the lookup.
			this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage); 
			return this.___immediatePackage;
		}
	}

	/**
	 * With no immediate package, or with the root M1 package as immediate package, the
	 * repository's M1 top-level package is outermost.
	 */
	public RefPackage refOutermostPackage() {		
		RefPackage rp = this.refImmediatePackage();
		// With no immediate package the outermost package is the repository's top-level M1
		// package.
		if (rp == null) {
			return this.___repository.getTopLevelPackageM1();
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
			return this.___repository.getTopLevelPackageM1();
		} else if (rp != null && !rp.equals((RefObject)this)) {
			// Otherwise the immediate package's own outermost package is used, falling back to the
			// immediate package when that lookup returns null.
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	} 


	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each verification call.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Matches any RefBaseObject with the same MOF id and also a bare String equal to the MOF id;
	 * other objects compare against null and give false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		return this.___mofId.equals(otherMofId);			
	}

	public int hashCode() {
		// Hashes the same MOF id that equals compares, keeping the two consistent.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}	

	public StateEnum get___State() {
		return this.___state;
	}

	public void set___State(StateEnum state) {
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}    

	public String get___CreatedBy() {
		return this.___createdBy;
	}   

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	} 

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}


	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}   

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}    

	public int get___Deprecated() {
		return this.___deprecated;
	}  

	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	public void ___copy(IMMRObject o) {
		// Copies identity, repository, package and audit data from the source, clears the
		// composite, and leaves this object's state and instantiator untouched.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage(); 
		this.___composite = null;

		this.___createdAt =  o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
		// The three attributes are taken over only when the source is itself a PrimaryKey.
		if (o instanceof PrimaryKey ) {
			this.__name = ((PrimaryKey) o).getName() ;
			this.__visibility = ((PrimaryKey) o).getVisibility() ;
			this.__deferrability = ((PrimaryKey) o).getDeferrability() ;
		}
	}
                                             

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___QualifiedName() {
		return this.___qualifiedName;
	}
	
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}
	
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}
	
	public void set___QualifiedNameImmediatePackage(String qualifiedName) {
		this.___qualifiedNameImmediatePackage = qualifiedName;
	}
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Storing the root M1 package as null makes refImmediatePackage report no package.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}
	
	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so for this → A
	 * → B the result is [B, A], outermost first; the walk stops only at a null instantiator.
	 */
	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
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

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	public void refSetValue(RefObject feature, Object value) {
		// A null feature or one that is not a ModelElement is ignored without error.
		if (feature != null && feature instanceof ModelElement)
			refSetValue(((ModelElement) feature).getName(), value);
	}



	/**
	 * Set feature value by its MOF-name
	 */
	public void refSetValue(String featureName, Object value) {
		// A null name raises InvalidNameException and an unknown name raises InvalidCallException
		// at the end.
		if (featureName == null)
			throw new InvalidNameException(featureName);
		if (featureName.compareTo("name")==0) {
			this.__name = (String)value;
			set___State(StateEnum.STATE_CHANGED) ; 
				}
		else if (featureName.compareTo("visibility")==0) {
			this.__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED) ; 
				}
		else if (featureName.compareTo("deferrability")==0) {
			this.__deferrability = (DeferrabilityType)value;
			set___State(StateEnum.STATE_CHANGED) ; 
				}
		else if (featureName.compareTo("clientDependency")==0) {
			// Multi-valued features add the value to the collection returned by the matching
			// getter instead of replacing it, and do not change the object's state.
			addToLinks(getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint")==0) {
			addToLinks(getConstraint(), value);
		}
		else if (featureName.compareTo("importer")==0) {
			addToLinks(getImporter(), value);
		}
		else if (featureName.compareTo("namespace")==0) {
			// Namespace is the only association feature set through its setter, which adds an
			// ownership link.
			setNamespace((Namespace) value ) ;
		}
		else if (featureName.compareTo("feature")==0) {
			addToLinks(getFeature(), value);
		}
		else if (featureName.compareTo("keyRelationship")==0) {
			addToLinks(getKeyRelationship(), value);
		}
		else
			throw new InvalidCallException(featureName, null, "refSetValue()"); 
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		// A Collection value contributes all of its elements; any other value, including null, is
		// added as one element.
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}


	/**
	 * Get feature value by feature reference
	 */
	public Object refGetValue(RefObject feature){
		// A feature that is not a ModelElement yields null instead of an exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}



	/**
	 * Get feature value by feature name
	 */
	public Object refGetValue(String featureName){
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else
		if (featureName.compareTo("name")==0) {
			return this.__name;
		}
		else if (featureName.compareTo("visibility")==0) {
			return this.__visibility;
		}
		else if (featureName.compareTo("deferrability")==0) {
			return this.__deferrability;
		}
		else if (featureName.compareTo("clientDependency")==0) {
			return getClientDependency() ;
		}
		else if (featureName.compareTo("constraint")==0) {
			return getConstraint() ;
		}
		else if (featureName.compareTo("importer")==0) {
			return getImporter() ;
		}
		else if (featureName.compareTo("namespace")==0) {
			return getNamespace();
		}
		else if (featureName.compareTo("feature")==0) {
			return getFeature() ;
		}
		else if (featureName.compareTo("keyRelationship")==0) {
			return getKeyRelationship() ;
		}
		else
		throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/**
	 * Invoke an operation on the instance by a MOF operation reference.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// Any operation reference and argument list yields null.
		return null;
	}


	/**
	 * Invoke an operation on the instance by a MOF operation name
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
		// Any operation name yields null.
		return null;
	}

	/**
	 * Test if an instance is of a certain MOF type
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// Compares this object's qualified name with the target class's qualified name after
		// encoding it through Utilities; objType must be a MofClass or the cast fails.
		flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0) ;
		if (!flag && considerSubtypes) {
			// When subtypes count, the target's qualified name is matched against each supertype
			// of this object's metaclass until one matches.
			MofClass mo = (MofClass) this.refMetaObject();
			java.util.Collection co = mo.allSupertypes();
			java.util.Iterator i = co.iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass) i.next();
				flag = flag || (mc.getQualifiedName().equals(mcs.getQualifiedName()));
			} 
		}
		return flag;
	}


	/**
	 * Get the MOF class to which this instance belongs
	 */
	public RefClass refClass() {
		RefPackage p = this.refImmediatePackage();
		// The class name is the text after the last dot, for example "a.b.PrimaryKey" gives
		// "PrimaryKey"; with no dot, lastIndexOf returns -1 and the whole name is used.
		int n = this.___qualifiedName.lastIndexOf('.');
		String name = this.___qualifiedName.substring(n+1);
		// Requires a non-null immediate package, because the class is looked up there.
		return p.refClass(name);	
	}

	public RefFeatured refImmediateComposite() {
		return this.___composite;
	}

	public RefFeatured refOutermostComposite() {
		// Returns this object no matter what refImmediateComposite holds.
		return this; 
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null; 
	}

	/**
	 * Operation for deleting an instance. Upon deletion, all links are removed from other objects to it.
	 */    
	public void refDelete() {
		// The composite is cleared before deletion so the object no longer points to a container.
		this.___composite = null;
		java.util.List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null; 		
		// The list holds only this object, so the equality check skips a recursive refDelete and
		// only this object's links are removed.
		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				if (!ro.equals(this)) {
					ro.refDelete(); 
				}
				// Links are removed from the repository before the class deletes the instance.
				this.___repository.removeAllLinksM1(ro);
			}
		}
		// Resolving the class depends on the immediate package and qualified name, so deletion
		// fails if either is unset.
		RefClass rcl = this.refClass();
		((IRefClass) rcl).deleteInstance(this);
	}



	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static initializer
	 * above can call this without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
