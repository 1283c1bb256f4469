/*
 * Implements a repository-managed metadata object for a record field placed at a fixed offset. It
 * keeps its attribute values in private fields and its associations (namespace, owner, type,
 * client dependencies, constraints, importers) as links in the repository's associations container
 * 1. Typed getters and setters and the reflective refGetValue/refSetValue, which work by feature
 * name, reach the same fields, and each attribute write then calls set___State to mark the object
 * changed. Identity is the MOF id alone. Package and metaobject lookups go through the repository
 * using stored qualified names, and refDelete removes the composed multiplicity, all links and the
 * instance itself.
 */
package org.omg.cwm.resource.record;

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
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The transient fields (state, repository, metaobject, composite, instantiator, immediate package)
 * are not serialized. Field initializers do not run on deserialization, so all of them, ___state
 * included, come back null, and the repository must be set again through set___Repository.
 */
public class FixedOffsetFieldImpl implements Serializable,IMMRObject,FixedOffsetField  {
	static final long serialVersionUID = 770853107L;
	/**
	 * refBaseObjectClass is declared further down with no initializer, so it is still null here
	 * and this expression fills it. Giving that field an initializer would reset it to that value
	 * after this line has run.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((FixedOffsetFieldImpl.refBaseObjectClass == null) ? FixedOffsetFieldImpl.refBaseObjectClass  = classForName("javax.jmi.reflect.RefBaseObject") : FixedOffsetFieldImpl.refBaseObjectClass);
	/**
	 * Identity of the object in the repository; equals and hashCode use only this value. It stays
	 * null after the no-argument constructor until set___MofId or ___copy sets it.
	 */
	protected String ___mofId;
	/**
	 * Starts as NEW; set___State then decides each later state through StateEnum.changeState.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion =  "1.1.1";
	/**
	 * Every association query, link change, metaobject lookup and deletion goes through this
	 * repository.
	 */
	protected transient 		IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Object that owns this one by composition; set through set___ImmediateComposite and cleared
	 * by ___copy and refDelete.
	 */
	protected transient RefFeatured ___composite = null;
	/**
	 * Head of the instantiator chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * toString, refIsInstanceOf and refClass read this name; refClass takes its last dot-separated
	 * segment as the class name.
	 */
	protected String ___qualifiedName;
	/**
	 * Name used by refImmediatePackage to look up the package when none is cached.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cached package; null means either not yet resolved or the M1 root, which
	 * set___ImmediatePackage stores as null.
	 */
	protected transient RefPackage ___immediatePackage=null;
	private String __name;
	private VisibilityKind __visibility;
	private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
	private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;
	/**
	 * Held by composition: setMultiplicity makes this object its composite, and refDelete deletes
	 * it along with this object.
	 */
	private Multiplicity __multiplicity = null;
	private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;
	private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;
	/**
	 * Also held by composition through setInitialValue, which runs the same composite check as
	 * setMultiplicity.
	 */
	private org.omg.cwm.objectmodel.core.Expression __initialValue;
	private Integer __length = null;
	private Integer __precision = null;
	private Integer __scale = null;
	/**
	 * Primitive with default 0; refGetValue returns it boxed, and refSetValue expects an Integer
	 * for it.
	 */
	private int __offset = 0;
	private int __offsetUnitBits = 0;
	/**
	 * Leaves the repository and the MOF id null, so set___Repository and set___MofId, or ___copy,
	 * must run before equals, hashCode or any association method.
	 */
	public FixedOffsetFieldImpl() {}
	public FixedOffsetFieldImpl(IRepository repository) {
			___repository = repository;
			// A newly created MOF id gives the object its identity in the repository.
			___mofId = Repository.createMofId();
	}
	public String getName() {
		return __name;
	}
	public void setName(String newValue) {
		// Attribute setters store the value first and then mark the object changed;
		// StateEnum.changeState works out the resulting state from the current one.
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
	public ScopeKind getOwnerScope() {
		return __ownerScope;
	}
	public void setOwnerScope(ScopeKind newValue) {
		__ownerScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public ChangeableKind getChangeability() {
		return __changeability;
	}
	public void setChangeability(ChangeableKind newValue) {
		__changeability = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public Multiplicity getMultiplicity() {
		return __multiplicity;
	}
	public void setMultiplicity(Multiplicity newValue) {
		// A null value clears the field without touching any composite. A value already composed
		// by another object is rejected with CompositionViolationException before the field
		// changes. One whose composite is already this object is accepted again.
		if(null != newValue) {
			if(null != ((RefObject)newValue).refImmediateComposite()) {
				if(((RefObject)newValue).refImmediateComposite() != this) throw new CompositionViolationException(newValue, null);
			}
		((IMMRObject)newValue).set___ImmediateComposite(this);
		}
		// Stored only after the value has been claimed as a component of this object.
		__multiplicity = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public OrderingKind getOrdering() {
		return __ordering;
	}
	public void setOrdering(OrderingKind newValue) {
		__ordering = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public ScopeKind getTargetScope() {
		return __targetScope;
	}
	public void setTargetScope(ScopeKind newValue) {
		__targetScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public Expression getInitialValue() {
		return __initialValue;
	}
	public void setInitialValue(Expression newValue) {
		// Same composition rule as setMultiplicity: a foreign composite is refused, and this
		// object or no composite is accepted.
		if(null != newValue) {
			if(null != ((RefObject)newValue).refImmediateComposite()) {
				if(((RefObject)newValue).refImmediateComposite() != this) throw new CompositionViolationException(newValue,null);
			}
		((IMMRObject)newValue).set___ImmediateComposite(this);
		}
		__initialValue = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public Integer getLength() {
		return __length;
	}
	public void setLength(Integer newValue) {
		__length = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public Integer getPrecision() {
		return __precision;
	}
	public void setPrecision(Integer newValue) {
		__precision = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public Integer getScale() {
		return __scale;
	}
	public void setScale(Integer newValue) {
		__scale = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public int getOffset() {
		return __offset;
	}
	public void setOffset(int newValue) {
		__offset = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public int getOffsetUnitBits() {
		return __offsetUnitBits;
	}
	public void setOffsetUnitBits(int newValue) {
		__offsetUnitBits = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	public java.util.Collection getClientDependency() {
				// Queries, on each call, the dependency links in container 1 where this object is
				// at the first end.
				return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);

	}
	public java.util.Collection getConstraint() {
				return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);

	}
	public java.util.Collection getImporter() {
				return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

	}
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
				// The association is single-valued: the first element of the query result is
				// returned. The result is null when the list is null or empty, and any further
				// elements are ignored.
				java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
				Object o = null;
				if(list != null && list.size() > 0) {
					o = list.iterator().next();
				}
				return (org.omg.cwm.objectmodel.core.Namespace) o;

	}
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
				// Adds a link with this field at the first end and the namespace at the second,
				// the same ends getNamespace queries.
				___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);

	}
	public org.omg.cwm.objectmodel.core.Classifier getOwner() {
				// In this association the field is at the second end, so the query is on the
				// second end, unlike namespace and type.
				java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
				Object o = null;
				if(list != null && list.size() > 0) {
					o = list.iterator().next();
				}
				return (org.omg.cwm.objectmodel.core.Classifier) o;

	}
	public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
				// The argument order matches getOwner: the classifier goes first and this field
				// second.
				___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature",newValue,this);

	}
	public org.omg.cwm.objectmodel.core.Classifier getType() {
				// The type is found with this field at the first end of the association.
				java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this);
				Object o = null;
				if(list != null && list.size() > 0) {
					o = list.iterator().next();
				}
				return (org.omg.cwm.objectmodel.core.Classifier) o;

	}
	public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
				___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this,newValue);

	}
	/**
	 * Assigns every attribute directly, without the setters. No composite is recorded on the
	 * multiplicity or the initial value, and the state stays NEW.
	 */
	public FixedOffsetFieldImpl(IRepository repository,String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, Integer length, Integer precision, Integer scale, int offset, int offsetUnitBits) {
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__ownerScope = ownerScope;
		__changeability = changeability;
		__multiplicity = multiplicity;
		__ordering = ordering;
		__targetScope = targetScope;
		__initialValue = initialValue;
		__length = length;
		__precision = precision;
		__scale = scale;
		__offset = offset;
		__offsetUnitBits = offsetUnitBits;
	}
	public String toString() {
		// A value longer than 20 characters is cut to its first 20 and followed by "..."; a
		// 25-character name, for example, prints as its first 20 characters plus "...". Null
		// values print as the text null inside the quotes.
		int maxValueLen = 20;
		// Output takes the form qualifiedName::mofId(name='…',visibility='…',…,) with a comma
		// after each listed feature.
		String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
		// Values are read through refGetValue, so this method uses the same feature names as
		// reflective access.
		Object atrV = refGetValue("name");
		String atrValue;
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("visibility");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("ownerScope");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("ownerScope='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("changeability");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("changeability='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("multiplicity");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("multiplicity='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("ordering");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("ordering='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("targetScope");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("targetScope='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("initialValue");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("initialValue='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("length");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("length='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("precision");
		if(atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (null != atrValue && atrValue.length() > maxValueLen) {
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("precision='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		// The closing parenthesis follows the comma left after the last feature.
		str = new StringBuffer().append(str).append(")").toString();
		return str;
	}
	//refBaseObject
	public RefObject refMetaObject() {
		// The metaobject is looked up in the repository by the fixed qualified name on each call;
		// nothing is cached in ___metaObject.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Record.FixedOffsetField", false);
	}
	public RefPackage refImmediatePackage() {
	    // A cached package is returned unless it is the M1 root, which is reported as null.
	    if(___immediatePackage != null){
	        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
	        	return null;
	        }
	    }
	    else{
			// With no cache, the package is resolved by its stored name through the repository's
			// top-level M1 package and then cached. A null name or the root name leaves the result
			// null.
			if(___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	public RefPackage refOutermostPackage() {
		// With no immediate package, or with the root as immediate package, the repository's M1
		// top-level package is outermost.
		RefPackage rp = refImmediatePackage();
	    if(rp == null) return ___repository.getTopLevelPackageM1();
	    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
	    	return ___repository.getTopLevelPackageM1();
	    }
	    else{
			// Otherwise the immediate package supplies its own outermost package, and rp is kept
			// when that call returns null.
			if(rp != null && !rp.equals(this)){
				RefPackage outer = rp.refOutermostPackage();
				if(outer != null) rp = outer;
			}
		return rp;
		}
	}
	public String refMofId() {
		return ___mofId;
	}
	public java.util.Collection refVerifyConstraints(boolean forChildren) {
		// A new Verifyer checks the constraints on each call; forChildren is passed on unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,forChildren);
	}
	//IMMRObject
	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	/**
	 * Accepts another RefBaseObject, compared by its refMofId, or a bare MOF id string. For
	 * example, equals("X") is true when this object's id is "X". Any other argument leaves
	 * otherMofId null and yields false.
	 */
	public boolean equals(Object other) {
			String otherMofId = null;
			if (other instanceof RefBaseObject) {
						otherMofId = ((RefBaseObject)other).refMofId();
			}
			else if(other instanceof String) {
						otherMofId = (String) other;
			}
			return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
			// Uses the same MOF id as equals, so equal objects have equal hash codes.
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
			// The new state is combined with the current one instead of replacing it, so the
			// transition rules live in StateEnum.changeState.
			___state = StateEnum.changeState(___state,state);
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
	public void ___copy(IMMRObject o){
		// Copies identity, repository, names, package and audit data from the source, while the
		// composite is reset to null. State and instantiator are not copied.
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
		// Attribute values are taken through the source's getters, and only when the source is a
		// FixedOffsetField; for any other source these fields keep their values.
		if(o instanceof FixedOffsetField) {
			__name = ((FixedOffsetField)o).getName();
			__visibility = ((FixedOffsetField)o).getVisibility();
			__ownerScope = ((FixedOffsetField)o).getOwnerScope();
			__changeability = ((FixedOffsetField)o).getChangeability();
			__multiplicity = ((FixedOffsetField)o).getMultiplicity();
			__ordering = ((FixedOffsetField)o).getOrdering();
			__targetScope = ((FixedOffsetField)o).getTargetScope();
			__initialValue = ((FixedOffsetField)o).getInitialValue();
			__length = ((FixedOffsetField)o).getLength();
			__precision = ((FixedOffsetField)o).getPrecision();
			__scale = ((FixedOffsetField)o).getScale();
			__offset = ((FixedOffsetField)o).getOffset();
			__offsetUnitBits = ((FixedOffsetField)o).getOffsetUnitBits();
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
		// The M1 root is stored as null, so refImmediatePackage treats it the same as having no
		// package. A null argument is stored as null.
		if(null != immediatePackage && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
				___immediatePackage = null;
		}
		else {
				___immediatePackage = immediatePackage;
		}
	}
	public java.util.List get___ListOfInstantiators () {
		// Walks the chain from the direct instantiator upward and puts each one at the front. If
		// this object was instantiated by C, C by B and B by A, the result is [A, B, C]. This
		// object itself is not in the list, and the size check gives the same result as adding at
		// index 0.
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = null;
		for(parent = get___Instantiator();parent != null ;parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0,parent);
			}
		}
		return list;
	}
	public IMMRObject get___Instantiator () {
		return ___instantiator;
	}
	public void set___Instantiator(IMMRObject instantiator) {
			___instantiator = instantiator;
	}
	public boolean throwsConstraintViolations() {
		// Always true for this class.
		return true;
	}
	//RefObject
	public void refSetValue(RefObject feature, Object value) {
		// A null feature, or one that is not a ModelElement, is ignored; a ModelElement is handled
		// by its name.
		if(feature == null) {
			return;
		}
		if (feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}
	public void refSetValue(String featureName, Object value){
		// A null name throws InvalidNameException, and an unknown name reaches the
		// InvalidCallException at the end. Attribute cases cast the value to the field's type, so
		// a wrong type fails with ClassCastException.
		if(featureName == null){
		throw new InvalidNameException(featureName);
		}
		if(featureName.compareTo("name") == 0) {
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("ownerScope") == 0) {
			__ownerScope = (ScopeKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("changeability") == 0) {
			__changeability = (ChangeableKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("multiplicity") == 0) {
			__multiplicity = (Multiplicity) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("ordering") == 0) {
			__ordering = (OrderingKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("targetScope") == 0) {
			__targetScope = (ScopeKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("initialValue") == 0) {
			__initialValue = (Expression) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("length") == 0) {
			__length = (Integer) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("precision") == 0) {
			__precision= (Integer) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("scale") == 0) {
			__scale= (Integer) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("offset") == 0) {
			// The value must be an Integer; it is unboxed into the primitive field.
			__offset = (Integer) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("offsetUnitBits") == 0) {
			__offsetUnitBits = (Integer) value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("clientDependency") == 0) {
			// A Collection value adds its members to the live link list, any other value itself.
			addToLinks(getClientDependency(), value);
		} else
		if(featureName.compareTo("constraint") == 0) {
			// Same adding rule as clientDependency: a Collection adds each of its members, and any
			// other value is added as a single element.
			addToLinks(getConstraint(), value);
		} else
		if(featureName.compareTo("importer") == 0) {
			addToLinks(getImporter(), value);
		} else
		if(featureName.compareTo("namespace") == 0) {
			// Single-valued associations go through their setters, which add a repository link.
			setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
		} else
		if(featureName.compareTo("owner") == 0) {
			setOwner((org.omg.cwm.objectmodel.core.Classifier) value);
		} else
		if(featureName.compareTo("type") == 0) {
			setType((org.omg.cwm.objectmodel.core.Classifier) value);
		} else
		 throw new InvalidCallException(featureName,null,"refSetValue()");
	}
	private static void addToLinks(java.util.Collection links, Object value) {
		// A Collection argument adds each of its elements separately, so a list of two constraints
		// adds two elements; any other value, null included, is added as one element.
		if(value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}
	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement, or is null, yields null instead of an exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}
	public Object refGetValue(String featureName) {
		if(featureName == null){
		throw new InvalidNameException(featureName);
		}
		// Unlike refGetValue(RefObject), a null name here throws, and an unknown name throws
		// InvalidCallException.
		if(featureName.compareTo("name") == 0) {
			return __name;
		} else
		if(featureName.compareTo("visibility") == 0) {
			return __visibility;
		} else
		if(featureName.compareTo("ownerScope") == 0) {
			return __ownerScope;
		} else
		if(featureName.compareTo("changeability") == 0) {
			return __changeability;
		} else
		if(featureName.compareTo("multiplicity") == 0) {
			return __multiplicity;
		} else
		if(featureName.compareTo("ordering") == 0) {
			return __ordering;
		} else
		if(featureName.compareTo("targetScope") == 0) {
			return __targetScope;
		} else
		if(featureName.compareTo("initialValue") == 0) {
			return __initialValue;
		} else
		if(featureName.compareTo("length") == 0) {
			return __length;
		} else
		if(featureName.compareTo("precision") == 0) {
			return __precision;
		} else
		if(featureName.compareTo("scale") == 0) {
			return __scale;
		} else
		if(featureName.compareTo("offset") == 0) {
			// The primitive is boxed on each call, so two reads return distinct but equal Integer
			// objects.
			return new Integer(__offset);
		} else
		if(featureName.compareTo("offsetUnitBits") == 0) {
			return new Integer(__offsetUnitBits);
		} else
		if(featureName.compareTo("clientDependency") == 0) {
			// Association features are queried from the repository each time, not read from a
			// field.
			return getClientDependency();
		} else
		if(featureName.compareTo("constraint") == 0) {
			return getConstraint();
		} else
		if(featureName.compareTo("importer") == 0) {
			return getImporter();
		} else
		if(featureName.compareTo("namespace") == 0) {
			return getNamespace();
		} else
		if(featureName.compareTo("owner") == 0) {
			return getOwner();
		} else
		if(featureName.compareTo("type") == 0) {
			return getType();
		} else
		 throw new InvalidCallException(featureName,null,"refGetValue");
	}
	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException {
		// Returns null for any requested operation.
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {
		return null;
	}
	/**
	 * objType must be a MofClass. The first check compares this object's stored qualified name
	 * with the encoded form of the class name.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass)objType;
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if(! flag) {
			// When subtypes count and there is no direct match, each supertype of this object's
			// metaobject is compared by its unencoded qualified name, and the loop stops at the
			// first match.
			if(considerSubtypes) {
				java.util.Iterator i;
 				MofClass mo = (MofClass) this.refMetaObject();
				for(i=mo.allSupertypes().iterator();i.hasNext()&& ! flag;){
					MofClass mcs =(MofClass) i.next();
					flag = mc.getQualifiedName().equals(mcs.getQualifiedName());

				}
		   }
		}
		return flag;
	}
	public RefClass refClass() {
		java.  lang.String name;
		RefPackage p = refImmediatePackage();
		// The class name is whatever follows the last dot; for a name such as "a.b.C" it is "C",
		// and with no dot n is -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		name    = ___qualifiedName.substring(n+1);
		// The class is looked up by that short name in the immediate package.
		return p.refClass(name);
	}
	public RefFeatured refImmediateComposite() {
				return ___composite;
	}
	public RefFeatured refOutermostComposite() {
		return this;
	}
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	public void refDelete() {
				// The composite is cleared first. The composed multiplicity is then gathered,
				// cleared from its field and deleted, and links are removed for each gathered
				// object and this one before the instance leaves its class.
				___composite = null;
							java.util.List list = new java.util.LinkedList();
							java.util.Collection c = null;
							java.util.Iterator i = null;
							RefObject ro = null;
				ro = (RefObject)refGetValue("multiplicity");
				if(null != ro) {
					list.add(ro);
				}
				// The field is cleared before the multiplicity is deleted, so this object no
				// longer points at it.
				refSetValue("multiplicity",null);
			// This object is added last so that its links are removed after the components have
			// been handled.
			list.add(this);
			for(i = list.iterator();i.hasNext();) {
				ro = (RefObject) i.next();
				if(null != ro) {
					// This object is in the list only for link removal; calling refDelete on it
					// here would re-enter this method.
					if(! ro.equals(this)) {
						ro.refDelete();
					}
					___repository.removeAllLinksM1(ro);
				}
			}
					// The class comes from refClass, so the immediate package and the qualified
					// name must still resolve at this point.
					RefClass rcl = this.refClass();
					((IRefClass)rcl).deleteInstance(this);

	}
/**
 * Filled lazily by the ___location initializer above; it has no initializer of its own.
 */
static Class refBaseObjectClass;
/**
 * Runs inside a static initializer, where a checked exception cannot escape, so a missing class is
 * rethrown as NoClassDefFoundError.
 */
static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch(java.lang.ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
			}
}
}
