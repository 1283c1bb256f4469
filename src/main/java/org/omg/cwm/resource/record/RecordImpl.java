/*
 * Implements a Record metadata object that lives in a repository. The name and visibility are held
 * in fields, while client dependencies, constraints, importers, namespace, classifier and slots
 * are read or linked through the repository's associations container with index 1. The reflective
 * refGetValue and refSetValue map feature names onto these accessors, and toString reads its
 * values through refGetValue. Identity is the MOF id alone, for equals and hashCode alike.
 * refDelete deletes slots first, then removes links, and last drops this instance from its class
 * proxy.
 */
package org.omg.cwm.resource.record;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RecordImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, Record {
	static final long serialVersionUID = -1566929359L;
	/**
	 * The logging location is keyed on the RefBaseObject class, which is loaded once through
	 * loadClass and cached in refBaseObjectClass; that field has no initializer, so the value
	 * assigned here is kept.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((RecordImpl.refBaseObjectClass==null)?(RecordImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):RecordImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Starts as NEW; later changes go only through set___State, which lets StateEnum.changeState
	 * decide the result.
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
	 * Used by toString, refIsInstanceOf (exact-type match) and refClass (the text after the last
	 * dot is the class name).
	 */
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Lazily resolved from ___qualifiedNameImmediatePackage by refImmediatePackage; the M1 root
	 * package is never kept here by set___ImmediatePackage.
	 */
	protected transient RefPackage ___immediatePackage = null;
	private String __name;

	private VisibilityKind __visibility;

	/**
	 * Leaves ___mofId null, so equals and hashCode throw NullPointerException until set___MofId or
	 * ___copy supplies an id.
	 */
	public RecordImpl() {
	}

	/**
	 * A fresh MOF id is created here, and the state remains NEW because set___State is not called.
	 */
	public RecordImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public String getName() {
		return __name;
	}

	/**
	 * Field setters mark the object CHANGED; the link setters further down do not touch the state.
	 */
	public void setName(String newValue) {
		__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Queried from the repository on each call rather than cached, with this object passed as the
	 * queried end.
	 */
	public Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * Returns the first element of the query result, or null when the result is null or empty; any
	 * further links are ignored.
	 */
	public Namespace getNamespace() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size()>0) {
			o = list.iterator().next();
		}
		return (Namespace)o;
	}

	/**
	 * Only adds an ElementOwnership link through the container; no existing link is removed here.
	 */
	public void setNamespace(Namespace newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public Classifier getClassifier() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
		Object o = null;
		if (list != null && list.size()>0) {
			o = list.iterator().next();
		}
		return (Classifier)o;
	}

	public void setClassifier(Classifier newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
	}

	/**
	 * Unlike the other queries, slots are looked up with querySecondEnd.
	 */
	public Collection getSlot() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
	}

	/**
	 * Sets the fields directly, so a newly built object stays NEW instead of becoming CHANGED.
	 */
	public RecordImpl(IRepository repository, String name, VisibilityKind visibility) {
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
	  }	

	 /**
	  * Example: qualified name "p.Record", id "X" and a 25-character name give
	  * "p.Record::X(name='<first 20 chars>...',visibility='null',)"; null values print as 'null',
	  * and a comma stays before the closing parenthesis.
	  */
	 public String toString() {
		int maxValueLen = 20;
		String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
		Object atrV = refGetValue("name");
		String atrValue = (atrV==null)?null:atrV.toString();
		if (atrValue !=null && atrValue.length()>maxValueLen) {
			atrValue = new StringBuffer(atrValue.substring(0,maxValueLen)).append("...").toString();
		}
		str = new StringBuffer(str).append("name=").append("'").append(atrValue).append("'").toString();
		str = new StringBuffer(str).append(',').toString();
		atrV = refGetValue("visibility");
		atrValue = (atrV==null)?null:atrV.toString();
		if (atrValue !=null && atrValue.length()>maxValueLen) {
			atrValue = new StringBuffer(atrValue.substring(0,maxValueLen)).append("...").toString();
		}
		str = new StringBuffer(str).append("visibility=").append("'").append(atrValue).append("'").toString();
		str = new StringBuffer(str).append(',').toString();
		str = new StringBuffer(str).append(")").toString();
		return str;
	 }
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.resource.Record.Record", false);
	}
	/**
	 * With a cached package, the M1 root yields null. With no cache, a stored package name other
	 * than the root is resolved through the top-level M1 package and cached. In every other case
	 * the cache is returned, possibly null.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else
		if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
			___immediatePackage =
				 (___repository
					.getTopLevelPackageM1()
					.refPackage(this.___qualifiedNameImmediatePackage));
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the repository's M1 top-level package when there is no immediate package or it is
	 * the M1 root.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Otherwise the package's own outermost package is used, falling back to rp when that call
		// returns null.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp=rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new verifier is created on every call.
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
	 * Matches any RefBaseObject with the same MOF id, or a String equal to the id; any other
	 * argument, including null, compares the id against null and gives false.
	 */
	public boolean equals (Object other) {
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		}
		else
			if (other instanceof String) {
				otherMofId=(String)other;
			}

		return this.___mofId.equals(otherMofId);
	}
	public int hashCode() {
		return this.___mofId.hashCode();
	}
	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}
	public StateEnum get___State() {
		return ___state;
	}
	/**
	 * The stored state is whatever StateEnum.changeState returns for the current and requested
	 * states, which need not be the requested one.
	 */
	public void set___State(StateEnum state) {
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

	/**
	 * Takes over identity, repository, naming, package and audit fields from o, but resets the
	 * composite and leaves the state and instantiator untouched; name and visibility are copied
	 * only when o is a Record.
	 */
	public void ___copy(IMMRObject o) {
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
		if (o instanceof org.omg.cwm.resource.record.Record) {
			__name = ((org.omg.cwm.resource.record.Record)o).getName();
			__visibility = ((org.omg.cwm.resource.record.Record)o).getVisibility();
		}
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

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage  = qualifiedNameImmediatePackage;
	}

    /**
     * The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat it
     * as having no package.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
	 * comes first: if this was made by A and A by B, the result is [B, A]. This object itself is
	 * not included.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent=get___Instantiator(); parent != null; parent  = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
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
	public boolean throwsConstraintViolations() {
		return true;
	}
	/**
	 * Null features and features that are not ModelElements are ignored without an error.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement) {
	 		this.refSetValue(((ModelElement) feature).getName(), value);
 		}
	}
	/**
	 * Names must match exactly. A null name throws InvalidNameException and an unknown name throws
	 * InvalidCallException. A value of the wrong type for name or visibility fails its cast.
	 * Namespace and classifier go through the link setters, and the many-valued features go
	 * through addToLinks.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			__name = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo("clientDependency") == 0) {
			addToLinks(this.getClientDependency(), value);
		} else
		if (featureName.compareTo("constraint") == 0) {
			addToLinks(this.getConstraint(), value);
		} else
		if (featureName.compareTo("importer") == 0) {
			addToLinks(this.getImporter(), value);
		} else
		if (featureName.compareTo("namespace") == 0) {
			this.setNamespace((Namespace) value);
		} else
		if (featureName.compareTo("classifier") == 0) {
			this.setClassifier((Classifier) value);
		} else
		if (featureName.compareTo("slot") == 0) {
			addToLinks(this.getSlot(), value);
		} else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}
	/**
	 * A Collection value contributes all of its elements; any other value, null included, is added
	 * as a single element.
	 */
	private static void addToLinks(Collection links, Object value) {
		if (value instanceof Collection) {
			links.addAll((Collection) value);
		} else {
			links.add(value);
		}
	}
	/**
	 * Returns null for a feature that is not a ModelElement, whereas an unknown name passed to the
	 * String overload throws.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
	 		return this.refGetValue(((ModelElement) feature).getName());
 		}
		return null;
	}
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			return this.__name;
		} else
		if (featureName.compareTo("visibility") == 0) {
			return this.__visibility;
		} else
		if (featureName.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		} else
		if (featureName.compareTo("constraint") == 0) {
			return this.getConstraint();
		} else
		if (featureName.compareTo("importer") == 0) {
			return this.getImporter();
		} else
		if (featureName.compareTo("namespace") == 0) {
			return this.getNamespace();
		} else
		if (featureName.compareTo("classifier") == 0) {
			return this.getClassifier();
		} else
		if (featureName.compareTo("slot") == 0) {
			return this.getSlot();
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}
	/**
	 * No operations are supported: both overloads return null for every request.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}
	/**
	 * The exact check compares ___qualifiedName with the encoded qualified name of objType. The
	 * subtype check compares the raw qualified names of this metaobject's supertypes. An objType
	 * that is not a MofClass fails its cast.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass)objType;
    		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if (flag == false && considerSubtypes) {
			MofClass mo = (MofClass)this.refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && flag == false) {
				MofClass mcs = (MofClass)i.next();
        			flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}
    	/**
    	 * For example, "a.b.Record" yields class name "Record"; with no dot, lastIndexOf gives -1
    	 * and the whole name is used. The immediate package must resolve to a non-null package.
    	 */
    	public javax.jmi.reflect.RefClass refClass() {
       	javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
       	int n = ___qualifiedName.lastIndexOf('.');
       	String name = ___qualifiedName.substring(n + 1);
       	return  p.refClass(name);
    	}
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}
	/**
	 * Always returns this, whatever ___composite holds.
	 */
	public RefFeatured refOutermostComposite() {
		return (RefFeatured)this;
	}
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	static Class refBaseObjectClass;

	// Resolves a class by name, used for the logging location.
	static Class loadClass(String className)
	{
    		try{
        		return Class.forName(className);
    		}
    		catch(ClassNotFoundException e){
        		throw new NoClassDefFoundError(e.getMessage());
    		}
	}
	/**
	 * Clears the composite link first, then gathers the non-null slots, followed by this object.
	 */
	public void refDelete() {

		this.___composite = null;

		// Slots are copied into a separate list, so their links are removed only after the queried
		// collection has been fully read.
		List list = new LinkedList();
		Collection c = (Collection)null;
		Iterator i = (Iterator)null;
		RefObject ro = (RefObject)null;
		c = (Collection)this.refGetValue("slot");
		i = c.iterator();
		while(i.hasNext()){
			ro = (RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}

		list.add(this);

		i = list.iterator();
		while(i.hasNext()){
			ro = (RefObject)i.next();
			if (ro != null) {
				// Slots are deleted recursively before their links are removed; for this object
				// only the links are removed in this loop.
				if (!ro.equals(this)) {
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}

    	// Runs last, and needs refImmediatePackage to still resolve so that refClass can find the
    	// class proxy.
    	RefClass rcl = this.refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

}
