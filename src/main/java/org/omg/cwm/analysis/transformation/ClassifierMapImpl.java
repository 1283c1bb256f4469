/*
 * Implements a CWM ClassifierMap model object backed by a repository. Its four plain attributes
 * (name, visibility, function, functionDescription) live in fields. Its links to other model
 * elements are read and written through the repository's associations container by association
 * name, so no link is cached here. Setters and refSetValue mark the object changed through
 * set___State, and refSetValue, refGetValue and toString dispatch string feature names to the same
 * fields and association accessors. The repository fills the bookkeeping (mofId, qualified names,
 * audit strings, package, composite) through the set___ methods or ___copy, and must be set before
 * any association accessor, refMetaObject or refDelete is used.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ClassifierMapImpl
	implements java.io.Serializable, IMMRObject, org.omg.cwm.analysis.transformation.ClassifierMap
{
	/**
	 * Fixed so serialized instances stay readable while the class keeps this value.
	 */
	static final long serialVersionUID = -250366949L;

	/** Logging location. */
	protected static final Location ___location =
      Utilities.getUtilities().getLocation(
        ClassifierMapImpl.refBaseObjectClass == null ? (ClassifierMapImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : (ClassifierMapImpl.refBaseObjectClass));

	/**
	 * Identity of the object: equals and hashCode rely only on it, so it must be set before either
	 * is used; with the no-argument constructor it stays null until set___MofId or ___copy runs.
	 */
	protected String ___mofId;
	/**
	 * Starts as STATE_NEW, but being transient it comes back null after deserialization, because
	 * field initializers do not rerun then.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient, so after deserialization set___Repository must be called before any association
	 * accessor, refMetaObject or refDelete.
	 */
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * The object that owns this one by composition, set by the owner through
	 * set___ImmediateComposite and cleared by ___copy and refDelete.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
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
	 * Used by toString, by the direct check in refIsInstanceOf and by refClass, which takes the
	 * part after the last dot as the class name.
	 */
	protected String ___qualifiedName;
	/**
	 * Kept serializable so the transient package reference can be resolved again lazily in
	 * refImmediatePackage; the name MOF_PACKAGE_M1_ROOT means there is no package.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Lazily filled cache; set___ImmediatePackage never stores the root package here.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * These four values are read and written directly by the getters, setters, refGetValue,
	 * refSetValue and ___copy; they are not held in the associations container.
	 */
	private String __name; // M1 attribute name
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility; // M1 attribute name
	private org.omg.cwm.objectmodel.core.ProcedureExpression __function; // M1 attribute name
	private String __functionDescription; // M1 attribute name

	/** Constructor needed for creation. */
	 public ClassifierMapImpl()
	{
	}

	/** Constructor needed for creation. */
	public ClassifierMapImpl(IRepository rep)
	{
		this.___repository = rep;
		// A fresh mofId is created at once, so equals and hashCode work immediately, while the
		// state stays STATE_NEW.
		this.___mofId = Repository.createMofId();
	}

	public String getName() {
		return __name; 
	}
	public void setName(String value) {
		__name = value;

		// Each setter marks the object changed through set___State, which lets
		// StateEnum.changeState decide the resulting state rather than overwriting it.
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility; 
	}
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind value) {
		__visibility = value;

		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.ProcedureExpression getFunction() {
		return __function; 
	}

	/**
	 * @see org.omg.cwm.analysis.transformation.ClassifierMap#setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression)
	 */
	public void setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression value) {

		// A null value skips the ownership handling and just clears the field.
		if(value != null) {

			// The expression must have no owner or already belong to this map; if anything else
			// owns it, the exception is thrown before any field changes, so a rejected call leaves
			// this object as it was.
			if (((RefObject)value).refImmediateComposite() != null
					&& ((RefObject)value).refImmediateComposite() != this) {
				throw new CompositionViolationException((RefObject)value, null);
			}

			((IMMRObject)value).set___ImmediateComposite((org.omg.cwm.analysis.transformation.ClassifierMap)this);

		}//if

		// The field is assigned only after the expression has been told its new owner, so both
		// sides agree.
		__function = value;

		set___State(StateEnum.STATE_CHANGED);
	}

	public String getFunctionDescription() {
		return __functionDescription; 
	}
	public void setFunctionDescription(String value) {
		__functionDescription = value;

		set___State(StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency()
	{
		// Links are read from the associations container by association name; queryFirstEnd or
		// querySecondEnd selects the end at which this object is matched, and the result is
		// returned as the container gives it.
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public java.util.Collection getConstraint()
	{
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public java.util.Collection getImporter()
	{
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		// The query may yield several entries; only the first is returned, and a null or empty
		// list yields null.
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object element = null;
		if(list != null && list.size()>0) {
			element = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)element;
	}
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace elem)
	{
		// Setting adds a link through refAddLink instead of storing a field; nothing here removes
		// an existing owner link first.
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, elem);
	}

	public java.util.Collection getOwnedElement()
	{
		// Same association as getNamespace queried from the other end, giving the elements this
		// object owns; refDelete deletes each of them.
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	public java.util.Collection getSource()
	{
		// Source and target classifiers come from two separate associations, each queried with
		// this map at the second end.
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Transformation.ClassifierMapSource", this);
	}

	public java.util.Collection getTarget()
	{
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Transformation.ClassifierMapTarget", this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getTransformationMap()
	{
		// Reads the same association at the same end as getNamespace, so both methods return the
		// same first owner.
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object element = null;
		if(list != null && list.size()>0) {
			element = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)element;
	}
	public void setTransformationMap(org.omg.cwm.objectmodel.core.Namespace elem)
	{
		// Adds the same ElementOwnership link that setNamespace adds.
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, elem);
	}

	public java.util.Collection getFeatureMap()
	{
		// Feature maps and CF maps are treated as children: refDelete deletes them together with
		// this map.
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Transformation.ClassifierMapToFeatureMap", this);
	}

	public java.util.Collection getCfMap()
	{
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Transformation.ClassifierMapToCFMap", this);
	}



	/** Constructor needed for creation. */
     public ClassifierMapImpl(
	     IRepository rep,
	     String name,
	     org.omg.cwm.objectmodel.core.VisibilityKind visibility,
	     org.omg.cwm.objectmodel.core.ProcedureExpression function,
	     String functionDescription)
	{
	    // Values go straight into the fields without calling the setters, so the object stays
	    // STATE_NEW.
	    this.___repository = rep;
	    this.___mofId = Repository.createMofId();
		this.__name = name; 
		this.__visibility = visibility; 
		this.__function = function; 
		this.__functionDescription = functionDescription; 
	}

	/** Overriding Object.toString.
	 *  Format is: QualifiedName::MofId(attrName='value',attrName2='value',...)
	 */
	public String toString() {
		// Each value is read through refGetValue and cut to maxValueLen characters plus "..."; a
		// 25-character name prints its first 20 characters followed by "...", and a null value
		// prints as 'null'.
		int maxValueLen = 20;
		String result = ___qualifiedName;
		result += "::";
		result += ___mofId;
		result += "(";
		String value = null;
		String attrName = null;
		Object o = null;

		o = refGetValue("name");
		value = (o == null) ? null : o.toString();
		// truncate long values
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "...";
		}
		attrName = "name";
		result += attrName + "='" + value + "'";
		result += ",";

		o = refGetValue("visibility");
		value = (o == null) ? null : o.toString();
		// truncate long values
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "...";
		}
		attrName = "visibility";
		result += attrName + "='" + value + "'";
		result += ",";

		o = refGetValue("function");
		value = (o == null) ? null : o.toString();
		// truncate long values
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "...";
		}
		attrName = "function";
		result += attrName + "='" + value + "'";
		result += ",";

		o = refGetValue("functionDescription");
		value = (o == null) ? null : o.toString();
		// truncate long values
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "...";
		}
		attrName = "functionDescription";
		result += attrName + "='" + value + "'";
		result += ",";

		result += ")";

		return result;
	}

	/** Method returns the meta-object for the associated class. */


	public javax.jmi.reflect.RefObject refMetaObject()
	{
		// The meta-object is looked up by name in the repository on every call.
		return this.___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.ClassifierMap", false);
	}

	/** Returns the immediate package. */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached root package is reported as null; otherwise the first call resolves
		// ___qualifiedNameImmediatePackage through the top-level M1 package and caches it, and a
		// null or root name leaves the result null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;


		} else if (___qualifiedNameImmediatePackage != null &&
			___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { // is lazy initialized


			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
				___qualifiedNameImmediatePackage);


		}//if
		return ___immediatePackage;
	}


	/** Returns the outermost package. */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
	  // With no immediate package, or only the root one, this object is returned as the package;
	  // otherwise the immediate package is asked for its own outermost package, and the immediate
	  // one is kept if that answer is null.
	  javax.jmi.reflect.RefPackage rp = refImmediatePackage();
	  if (rp == null)
		return (javax.jmi.reflect.RefPackage)this;

	  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		return (javax.jmi.reflect.RefPackage)this;


		if ((rp != null) && (!rp.equals(this))) {
			javax.jmi.reflect.RefPackage outermost = rp.refOutermostPackage();
			if (outermost != null)
				rp = outermost;
		}//if
		return rp;
	}

	/** Returns the MofId. */
	public String refMofId() {
		return this.___mofId;
	}

	/** Verifies the constraints. */
	public Collection refVerifyConstraints(boolean forceEvaluation) {
		// A new Verifyer is created on each call and checks this object.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, forceEvaluation);
	}


	/** Returns the repository. */
	public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository rep) {
		this.___repository = rep;
	}


	/** Equals contract. */
	public boolean equals(Object o) {
		String introspectedMofId = null;
		// A RefBaseObject is compared by its refMofId and a String as a raw mofId, so
		// equals(someId) is true when someId is this mofId; any other argument compares against
		// null and yields false.
		if (o instanceof RefBaseObject) {
			introspectedMofId = ((RefBaseObject)o).refMofId();
		} else if (o instanceof String) {
			introspectedMofId = (String)o;
		}
		return this.___mofId.equals(introspectedMofId);
	}

	/** Hash code contract. */
	public int hashCode() {
		// Hashes only the mofId, in line with equals for RefBaseObject arguments.
		return this.___mofId.hashCode();
	}

	/** Returns the change status. Default is: ___state == STATE_NEW. */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/** Returns whether the object is new. */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return ___state;
	}


	public void set___State(StateEnum state) {

		// StateEnum.changeState computes the new state from the current and the requested one; it
		// is not simply assigned.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String at) {
		this.___createdAt = at;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String by) {
		this.___createdBy = by;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String at) {
		this.___lastChangedAt = at;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String by) {
		this.___lastChangedBy = by;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured f) {
		// refImmediateComposite returns this value; setFunction calls this method on the
		// expression it takes over.
		this.___composite = f;
	}

	/** Copies the values of the input RefObject. */
	public void ___copy(IMMRObject o) {
		// Takes over identity and bookkeeping from o, including its mofId, so afterwards this
		// object equals o; the composite is cleared instead of copied, and the state and
		// instantiator are left unchanged.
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
		// copy the attribute values
		if(o instanceof org.omg.cwm.analysis.transformation.ClassifierMap) {
			this.__name = ((org.omg.cwm.analysis.transformation.ClassifierMap)o).getName();
			this.__visibility = ((org.omg.cwm.analysis.transformation.ClassifierMap)o).getVisibility();
			this.__function = ((org.omg.cwm.analysis.transformation.ClassifierMap)o).getFunction();
			this.__functionDescription = ((org.omg.cwm.analysis.transformation.ClassifierMap)o).getFunctionDescription();
		}//if
	}


	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {

		// The root package is stored as null, which refImmediatePackage and refOutermostPackage
		// treat as having no package.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {

			this.___immediatePackage = null;
		}//if

		else

			this.___immediatePackage = immediatePackage;
	}

	/** Return a list of super-instances or immediate instance. */
	public List get___ListOfInstantiators() {
		// Walks the chain outward from the immediate instantiator, putting each one at the front,
		// so the farthest comes first: for this -> A -> B the result is [B, A], and with no
		// instantiator the list is empty.
		List result = new ArrayList(1);
		IMMRObject current = this.get___Instantiator();
		while (current != null) {
			if (result.size() == 0) {
				result.add(current);
			} else {
				result.add(0, current);
			}
			current = current.get___Instantiator();
		}
		return result;
	}

	/** Return the object instance of which it is an instance. */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	/** Set the instance of which it is an instance. */
	public void set___Instantiator(IMMRObject obj) {
		this.___instantiator = obj;
	}


	/** Return true if constraint violations must be thrown. */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/** Set the feature named by the given model element. */


	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
		// A non-null ModelElement is resolved to its name; any other feature, including null, is
		// ignored without an error.
		if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}

	/** refSetValue must throw exception for non existing feature values. */


	public void refSetValue(String name, java.lang.Object value) {

		// Names must match exactly, case included; null raises InvalidNameException and an unknown
		// name raises InvalidCallException.
		if (name == null) {
			throw new javax.jmi.reflect.InvalidNameException(name);
		}// if

		else if (name.compareTo("name") == 0) {
			// Attribute values are cast to the field type, so a value of the wrong type throws
			// ClassCastException before the object is marked changed.
			this.__name = (String)value;
			set___State(StateEnum.STATE_CHANGED);

			return;
		}
		else if (name.compareTo("visibility") == 0) {
			this.__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);

			return;
		}
		else if (name.compareTo("function") == 0) {
			this.__function = (ProcedureExpression)value;
			set___State(StateEnum.STATE_CHANGED);

			return;
		}
		else if (name.compareTo("functionDescription") == 0) {
			this.__functionDescription = (String)value;
			set___State(StateEnum.STATE_CHANGED);

			return;
		}
		else if (name.compareTo("clientDependency") == 0) {
			// Multi-valued ends expect the whole Collection as value and add each of its elements
			// to the live link list, which links it through the association.
			this.getClientDependency().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("constraint") == 0) {
			this.getConstraint().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("importer") == 0) {
			this.getImporter().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("namespace") == 0) {
			// Single-valued references go through their setter, which adds an ElementOwnership
			// link; link changes here do not call set___State.
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
			return;
		}
		else if (name.compareTo("ownedElement") == 0) {
			this.getOwnedElement().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("source") == 0) {
			this.getSource().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("target") == 0) {
			this.getTarget().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("transformationMap") == 0) {
			this.setTransformationMap((org.omg.cwm.objectmodel.core.Namespace)value);
			return;
		}
		else if (name.compareTo("featureMap") == 0) {
			this.getFeatureMap().addAll((java.util.Collection)value);
			return;
		}
		else if (name.compareTo("cfMap") == 0) {
			this.getCfMap().addAll((java.util.Collection)value);
			return;
		}

		else {
			throw new javax.jmi.reflect.InvalidCallException(name, null, "refSetValue()");
		}
	}

	/** Get the feature named by the given model element. */


	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// Unlike the name-based variant, a feature that is not a ModelElement, including null,
		// yields null instead of an exception.
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		else {
			return null;
		}
	}


	public Object refGetValue(String name) {

		// Accepts the same names as refSetValue; association features are read fresh from the
		// repository on each call.
		if (name == null) {
			throw new javax.jmi.reflect.InvalidNameException(name);
		}// if

		else if (name.compareTo("name") == 0) {
			return this.__name;
		}
		else if (name.compareTo("visibility") == 0) {
			return this.__visibility;
		}
		else if (name.compareTo("function") == 0) {
			return this.__function;
		}
		else if (name.compareTo("functionDescription") == 0) {
			return this.__functionDescription;
		}
		else if (name.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		}
		else if (name.compareTo("constraint") == 0) {
			return this.getConstraint();
		}
		else if (name.compareTo("importer") == 0) {
			return this.getImporter();
		}
		else if (name.compareTo("namespace") == 0) {
			return this.getNamespace();
		}
		else if (name.compareTo("ownedElement") == 0) {
			return this.getOwnedElement();
		}
		else if (name.compareTo("source") == 0) {
			return this.getSource();
		}
		else if (name.compareTo("target") == 0) {
			return this.getTarget();
		}
		else if (name.compareTo("transformationMap") == 0) {
			return this.getTransformationMap();
		}
		else if (name.compareTo("featureMap") == 0) {
			return this.getFeatureMap();
		}
		else if (name.compareTo("cfMap") == 0) {
			return this.getCfMap();
		}

		else {
			throw new javax.jmi.reflect.InvalidCallException(name, null, "refGetValue");
		}
	}

	/** Operations are not supported; returns null. */


	public Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List args)
		throws javax.jmi.reflect.RefException {
		return null;
	}



	public Object refInvokeOperation(String operation, java.util.List args)
		throws javax.jmi.reflect.RefException {
		return null;
	}

	/** Returns whether this object is an instance of the given class,
	 *  also through its supertypes if considerSubtypes is set.
	 */


	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
		boolean result = false;
		// objType must be a MofClass, or this cast throws ClassCastException.
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType; // The given class
		// The direct check compares the stored qualified name with the encoded form of the given
		// class's name; the supertype loop compares the unencoded names of the given class and of
		// each supertype of this object's meta-object, and stops at the first match.
		result = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName((mc.getQualifiedName()))) == 0;
		if (!result && considerSubtypes) {
			// super-class(es)
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
			Iterator e = mo.allSupertypes().iterator(); // super-class(es)
			while (e.hasNext() && !result) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)e.next();
				result = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return result;
	}

	/** Returns the refClass. */
	public RefClass refClass() {
		// The class name is the part of the qualified name after the last dot, so
		// a.b.ClassifierMap gives ClassifierMap; with no dot, lastIndexOf returns -1 and the whole
		// name is used, and the class is then looked up in the immediate package.
		RefPackage p = refImmediatePackage();
		int dot = this.___qualifiedName.lastIndexOf('.');
		String name = this.___qualifiedName.substring(dot + 1);
		return p.refClass(name);
	}

	/** Returns the immediate composite. */
	public RefFeatured refImmediateComposite() {
		return this.___composite;
	}

	/** Returns the outermost composite. */
	public RefFeatured refOutermostComposite() {
		return (RefFeatured)this;
	}

	/** Returns the AssociationsContainer. */
	public AssociationsContainer get___AssociationsContainer() {



		return null;



	}

	public void refDelete() {
		// Children are gathered into a separate list before anything is deleted, so no deletion
		// runs while the association query results are still being iterated; this map is added
		// last.
		this.___composite = null;





		List list = new LinkedList(); // Objects to delete
		Collection c = null; // Collection iterated
		java.util.Iterator i = null; // Iterator to iterate collection
		javax.jmi.reflect.RefObject ro = null; // Element

		c = (Collection)refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null)
				list.add(ro);
		} // while
		c = (Collection)refGetValue("featureMap");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null)
				list.add(ro);
		} // while
		c = (Collection)refGetValue("cfMap");
		i = c.iterator();
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null)
				list.add(ro);
		} // while
		list.add(this);

		// Delete the collected objects and remove their links
		i = list.iterator();
		// Each child is deleted recursively, then every M1 link of each collected object, this one
		// included, is removed; this object is skipped for refDelete so the method does not call
		// itself again.
		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject)i.next();
			if (ro != null) {
				if (!ro.equals(this))
					ro.refDelete();
				this.___repository.removeAllLinksM1(ro);
			}
		} // while

		// Finally the instance is removed from its RefClass, resolved through refClass, so the
		// qualified name and immediate package must still be valid at this point.
		IRefClass rcl = (IRefClass)refClass();
		rcl.deleteInstance(this);
	}


	/**
	 * Holds the RefBaseObject class once ___location has loaded it; classForName turns a missing
	 * class into NoClassDefFoundError.
	 */
	static Class refBaseObjectClass;

	/** Returns the Java class for a given String name. */
	static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
