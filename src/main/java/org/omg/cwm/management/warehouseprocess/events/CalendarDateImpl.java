package org.omg.cwm.management.warehouseprocess.events;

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
import java.util.ArrayList;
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

/**
 * Repository-backed M1 object for the CWM CalendarDate metaclass; the attributes name, visibility
 * and specificDate are held as fields, while the references clientDependency, constraint, importer
 * and namespace are read from and written to the repository's associations container.
 */
public class CalendarDateImpl implements Serializable, IMMRObject, CalendarDate {

  /**
   * Leaves the repository and MOF id unset; hashCode, equals and any association getter fail until
   * set___Repository and set___MofId (or ___copy) have supplied them.
   */
  public CalendarDateImpl() {}

  public CalendarDateImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

	// fields for model data

	private java.lang.String __name;

	public java.lang.String getName() {

		return __name;
	}

	public void setName(java.lang.String newValue) {
		__name = newValue;
		// Goes through StateEnum.changeState instead of assigning, so the transition rules decide
		// whether a new object stays new or becomes changed.
		set___State(StateEnum.STATE_CHANGED);
	}

	private VisibilityKind __visibility;

	public VisibilityKind getVisibility() {

		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	private java.lang.String __specificDate;

	public java.lang.String getSpecificDate() {

		return __specificDate;
	}

	public void setSpecificDate(java.lang.String newValue) {
		__specificDate = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency() {
		// The association is queried each time instead of cached, so the result always reflects
		// links made by other objects; this object sits at the first end.
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.DependencyClient",
				this);
	}

	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementConstraint",
				this);
	}

	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ImportedElements",
				this);
	}

	public Namespace getNamespace() {
		java.util.List list =
			___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this);
		java.lang.Object o = null;
		// A null or empty result means the element has no owning namespace, and null is returned.
		if ((list != null) && (list.size() > 0))
			o = list.iterator().next();
		return (Namespace) o;

	}

	public void setNamespace(Namespace newValue) {
		// The namespace end has an upper bound of 1, so the container replaces an existing
		// ElementOwnership link of this element and getNamespace returns the new owner.
		___repository.getAssociationsContainer(1).refAddLink(
			"org.omg.cwm.objectmodel.Core.ElementOwnership",
			this,
			newValue);
	}

	/**
	 * Unlike the attribute setters, this constructor leaves the state at STATE_NEW, since the
	 * values are assigned directly to the fields.
	 */
	public CalendarDateImpl(
    IRepository repository,
  	java.lang.String name,
    VisibilityKind visibility,
  	java.lang.String specificDate
	){
    ___repository = repository;
    ___mofId = Repository.createMofId();
		
  	__name = name;
		__visibility = visibility;
  	__specificDate = specificDate;
	}

	public String toString() {
		// Each attribute value is cut to 20 characters plus "..."; for example, a 25-character
		// name shows its first 20 characters followed by "...".
		int maxValueLen = 20;

		// composition of toString string
		String str = new StringBuffer().append(___qualifiedName).append("::").append(
				___mofId).append(
				"(").toString();
		String atrValue;
		java.lang.Object atrV;

		// Values are read through refGetValue, so toString shows the same values that reflective
		// callers see.
		atrV = refGetValue("name");

		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}

		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue =
				new StringBuffer().append(atrValue.substring(0, maxValueLen)).append(
					"...").toString();
		}

		str = new StringBuffer().append(str).append("name='").append(atrValue).append(
				"'").toString();

		str = new StringBuffer().append(str).append(',').toString();

		atrV = refGetValue("visibility");

		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}

		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue =
				new StringBuffer().append(atrValue.substring(0, maxValueLen)).append(
					"...").toString();
		}

		str = new StringBuffer().append(str).append("visibility='").append(atrValue).append(
				"'").toString();

		str = new StringBuffer().append(str).append(',').toString();

		atrV = refGetValue("specificDate");

		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}

		if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
			atrValue =
				new StringBuffer().append(atrValue.substring(0, maxValueLen)).append(
					"...").toString();
		}

		str = new StringBuffer().append(str).append("specificDate='").append(atrValue).append(
				"'").toString();

		str = new StringBuffer().append(str).append(")").toString();
		return str;
	}

	// fields for M2 interface
	static final long serialVersionUID = -180632468L;

	/**
	 * cached class object of <code>RefBaseObject</code>, resolved on first use
	 */
	static Class refBaseObjectClass;

	/**
	 * default location for messages related to this class
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(
			refBaseObjectClass == null
				? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
				: refBaseObjectClass);

	/**
	 * the identifier object of this object is unique inside references
	 */
	protected String ___mofId;

	/**
	 * current state of this object
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * version of m2ri generator that generated this class
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Reference to the <code>Repository</code>
	 */
	protected transient IRepository ___repository;

	/**
	 * The meta object of this object (<code>null</code>: M2 instance not yet determined)
	 */
	protected transient RefObject ___metaObject;

	/**
	 * immediate composite (<code>null</code>: element is not contained in a
	 * composite)
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * the instantiator
	 */
	protected transient IMMRObject ___instantiator;

	// MOF system attributes
	protected java.lang.String ___createdAt;

	protected java.lang.String ___createdBy;

	protected java.lang.String ___lastChangedAt;

	protected java.lang.String ___lastChangedBy;

	protected java.lang.String ___release;

	protected int ___deprecated;

	/**
	 * Qualified name of the meta object for this object
	 */
	protected String ___qualifiedName;

	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Is this object marked as changed?
	 *
	 * @return is object marked as changed
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Is this object a new object (not persistent)?
	 *
	 * @return is object new object
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Get current state of this object
	 *
	 * @return state
	 * @see com.sap.ip.mmr.StateEnum
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Set current state of this object
	 *
	 * @param state new state
	 * @see com.sap.ip.mmr.StateEnum
	 */
	public void set___State(StateEnum state) {
		// The resulting state comes from the StateEnum transition table and is not simply the
		// requested value.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Get version of m2ri generator that generated this class
	 *
	 * @return version of m2ri generator
	 */
	public String get___GeneratorVersion() {
		return (___generatorVersion);
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return (___createdAt);
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return (___createdBy);
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return (___lastChangedAt);
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return (___lastChangedBy);
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return (___release);
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return (___deprecated);
	}

	/**
	 * Set immediate composite reference
	 *
	 * @param feature the immediate composite object
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies an object.
	 *
	 * @param o source object
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage =
			o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is not copied; refImmediateComposite returns null until
		// set___ImmediateComposite is called.
		this.___composite = null; // needs to be determined lazy
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
		// Model attributes are copied only when the source is a CalendarDate; otherwise the copy
		// keeps its own name, visibility and specificDate.
		if (o instanceof CalendarDate) {
			this.__name = ((CalendarDate) o).getName();
			this.__visibility = ((CalendarDate) o).getVisibility();
			this.__specificDate = ((CalendarDate) o).getSpecificDate();
		}
	}

	/**
	 * Get MOF identifier of this object (is unique inside references)
	 *
	 * @return MOF identifier of this object
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Set MOF identifier of this object (is unique inside references)
	 *
	 * @param mofId  new MOF identifier of this object
	 */
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 * Get qualified name
	 *
	 * @return qualified name of this object
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Set qualified name of this object
	 *
	 * @param qualifiedName
	 */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, so refImmediatePackage and refOutermostPackage
		// treat this object as top level.
		if ( (immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
			// do not set root package
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Get list of callers in order of the calls
	 *
	 * @return list of instantiators ( <code>IMMRObject</code> )
	 */
	public List get___ListOfInstantiators() {

		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();

		while (parent != null) {

			// Each ancestor is inserted at the front, so the list runs from the outermost
			// instantiator to the direct one; for example, chain C→B→A yields [A, B, C]. The loop
			// does not stop if the chain forms a cycle.
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();

		} // while

		return (list);
	}

	/**
	 * Get the instantiator object<br>
	 *
	 * @return the instantiator object
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Set the instantiator object<br>
	 *
	 * @param instantiator new instantiator object
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * Does this object signal constraint violations itself?
	 *
	 * @return always <code>true</code>
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Sets the value of the given feature.
	 */
	public void refSetValue(RefObject feature, Object value) {
		// -------------------------------------------------------------
		if (feature != null && feature instanceof ModelElement) {
			// A feature that is null or is not a ModelElement is ignored silently instead of
			// raising an error.
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}
	/**
	 * Sets the value of the feature with the given name.
	 */
	public void refSetValue(String featureName, Object value) {
		// -------------------------------------------------------------

		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} // if

		if (featureName.compareTo("name") == 0) {
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("specificDate") == 0) {
			__specificDate = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0) {
			// The members of a collection value are added element by element to the association
			// collection; a single object is added as one element.
			addValues(getClientDependency(), value);
		} else if (featureName.compareTo("constraint") == 0) {
			addValues(getConstraint(), value);
		} else if (featureName.compareTo("importer") == 0) {
			addValues(getImporter(), value);
		} else if (featureName.compareTo("namespace") == 0) {
			setNamespace((Namespace) value);
		} else {
			// Unknown feature names are rejected, so this list must stay in step with refGetValue
			// and the feature names used in toString.
			throw new InvalidCallException(featureName, null, "refSetValue()");
		} // else
	}

	private static void addValues(java.util.Collection target, Object value) {
		if (value instanceof java.util.Collection) {
			target.addAll((java.util.Collection) value);
		} else {
			target.add(value);
		}
	}

	/**
	 * Gets a single-valued attribute.
	 */
	public Object refGetValue(RefObject feature) {

		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		// Unlike the String overload, a feature that is not a ModelElement gives null instead of
		// an exception.
		return null;
	}

	/**
	 * Gets a single-valued attribute.
	 */
	public Object refGetValue(String featureName) {

		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} // if

		if (featureName.compareTo("name") == 0) {
			return __name;
		} else if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		} else if (featureName.compareTo("specificDate") == 0) {
			return __specificDate;
		} else if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		} else if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		} else if (featureName.compareTo("importer") == 0) {
			return getImporter();
		} else if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		} // else
	}

	/**
	 * Operations are not supported; always returns <code>null</code>.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws RefException {
		return null;
	}

	/**
	 * Operations are not supported; always returns <code>null</code>.
	 */
	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException {
		return null;
	}

	/**
	 * Is this an object of the given class?
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		// -------------------------------------------------------------
		MofClass mo;
		MofClass mc = (MofClass) objType;

		// Compares against the encoded form of the requested class's name, since ___qualifiedName
		// is stored encoded; a null ___qualifiedName throws NullPointerException.
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

		if (!flag && considerSubtypes) {
			// The supertype comparison uses the unencoded qualified names on both sides, unlike
			// the direct check above.
			mo = (MofClass) refMetaObject();

			Iterator i = mo.allSupertypes().iterator();
			MofClass mcs;
			while (i.hasNext() && !flag) {
				mcs = (MofClass) i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	/**
	 * Returns the RefClass which this object belongs to.
	 */
	public RefClass refClass() {
		// ----------------------
		RefPackage p = refImmediatePackage();
		// The text after the last '.' is the class name inside the immediate package; refClass
		// throws NullPointerException if there is no immediate package.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}

	/**
	 * Returns the immediate composite of this object.
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * Returns the outermost composite, or this object itself if it is not contained in a composite.
	 */
	public RefFeatured refOutermostComposite() {
		RefFeatured composite = this;
		while (composite instanceof RefObject && ((RefObject) composite).refImmediateComposite() != null) {
			composite = ((RefObject) composite).refImmediateComposite();
		}
		return composite;
	}

	/**
	 * This object has no own associations container.
	 *
	 * @return always <code>null</code>
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Returns the meta object.
	 */
	public RefObject refMetaObject() {
		// -------------------------------

		return ___repository.selectM2ByName(
			"org.omg.cwm.management.WarehouseProcess.Events.CalendarDate",
			false);
	}

	/**
	 * Returns the outermost package of this object.
	 *
	 * @return the outermost package, where the rp is defined in
	 */
	public RefPackage refOutermostPackage() {
		// -------------------------------------

		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// With no package, or with the M1 root package, the M1 top-level package of the
			// repository is returned.
			return ___repository.getTopLevelPackageM1();
		} // if

		if ("MOF_PACKAGE_M1_ROOT".equals(
			((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		} // if

		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			} // if
		} // if

		return rp;
	}

	/**
	 * Returns the immediate package of this object; the M1 root package is
	 * reported as <code>null</code>.
	 *
	 * @return the immediate package, where the rc is defined in
	 */
	public RefPackage refImmediatePackage() {
		// ------------------------------------

		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(
				((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			} // if
		} else {
			// The package is resolved lazily from its stored qualified name and cached; the root
			// name is never resolved, so the result stays null.
			if ((___qualifiedNameImmediatePackage
				!= null)
				&& (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			} // if
		} // else

		return ___immediatePackage;
	}

	/**
	 * Gets id of the instance.
	 */
	public String refMofId() {
		// ----------------------
		return ___mofId;
	}

	/**
	 * Checks whether an instance fulfills the current constraints.
	 *
	 * @param deepVerify includes constraint verification in sub objects
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// -------------------------------------------------------
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Returns the repository connected to the element.
	 * @return IRepository
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * define reference to the<code> Repository</code>
	 *
	 * @param repository
	 *                   <code>Repository</code> instance, the M1 object persists into
	 */
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Indicates whether some other object is "equal to" this.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;

		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else
		if (other instanceof String)
		{
			otherMofId = (String) other;
		} // else

		// Equal to any RefBaseObject with the same MOF id, or to the MOF id string itself; this is
		// not symmetric with String.equals. Throws NullPointerException while ___mofId is unset.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Returns a hash code for this object.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	/**
	 * Deletes this object: removes its links and the instance from its class.
	 */
	public void refDelete() {

			// ----------------------------
			this.___composite = null;

			// The work list holds only this object, so the nested refDelete branch never runs;
			// only this object's M1 links are removed.
			java.util.List list = new LinkedList();
			java.util.Collection c = null;
			Iterator i = null;
			RefObject ro = null;
			list.add(this);

			i = list.iterator();
			while (i.hasNext()) {

				ro = (RefObject) i.next();

				if (ro != null) {

					if (!ro.equals(this)) {
						ro.refDelete();
					}

					// Remove all M1 links of the object
					___repository.removeAllLinksM1(ro);
				}
			}

			// Links are removed before the instance leaves its class, while refClass can still
			// resolve through the package.
			RefClass rcl = refClass();
			((IRefClass) rcl).deleteInstance(this);
	}

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
