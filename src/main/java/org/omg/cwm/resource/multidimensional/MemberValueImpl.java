/*
 * Holds one member value (a name, a visibility and a string value) as a repository object,
 * identified by a MOF id and tracked as new or changed. The plain attributes live in private
 * fields. Namespace, classifier, client dependencies, constraints and importers are read and
 * written as association links through the repository's associations container. The reflective
 * refGetValue and refSetValue methods dispatch on feature names to those same fields and link
 * accessors, and toString reads its values through refGetValue. Package, class and meta object are
 * looked up on demand from stored qualified names through the repository, so a repository must be
 * set before those calls.
 */
package org.omg.cwm.resource.multidimensional;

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

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

@SuppressWarnings(value = { "all" })
public class MemberValueImpl implements Serializable, IMMRObject, MemberValue {
	static final long serialVersionUID = 1946345879;

	// Caches the class looked up for the logging location; it is filled on first use during static
	// initialisation.
	static Class refBaseObjectClass;

	// Resolved once when the class loads; if RefBaseObject cannot be loaded, classForName turns
	// the failure into a NoClassDefFoundError.
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(
					refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
							: refBaseObjectClass);

	// Identity of the object: equals and hashCode use only this id, so it must be set by a
	// repository constructor, set___MofId or ___copy before either is called.
	protected String ___mofId;
	// Starts as STATE_NEW, and each attribute setter moves it on through StateEnum.changeState.
	// Because it is transient in a Serializable class, deserialisation does not rerun this
	// initialiser and leaves the field null.
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	// Transient references like this one are not serialised; only the MOF id, qualified names and
	// audit fields survive.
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
	// Lets refImmediatePackage look the package up again from the M1 top-level package when the
	// transient reference below is null, for example after deserialisation.
	protected String ___qualifiedNameImmediatePackage;

	protected transient RefPackage ___immediatePackage = null;

	private String __name;
	private VisibilityKind __visibility;
	private String __value;

	// Leaves the repository and the MOF id null; they must be supplied through ___copy or the
	// setters before equality, hashing or repository lookups.
	public MemberValueImpl() {
	}

	// Creates a fresh MOF id, so each instance built this way is distinct under equals.
	public MemberValueImpl(IRepository repository) {
		super();
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	@Override
	public String getName() {
		return __name;
	}

	@Override
	public void setName(String newValue) {
		__name = newValue;
		// Each attribute setter records STATE_CHANGED through set___State, while the constructors
		// set fields directly and leave the state alone.
		set___State(StateEnum.STATE_CHANGED);
	}

	@Override
	public VisibilityKind getVisibility() {
		return __visibility;
	}

	@Override
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	@Override
	public String getValue() {
		return __value;
	}

	@Override
	public void setValue(String newValue) {
		__value = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	// Returns the link ends found for this object under the client-dependency association;
	// getConstraint and getImporter work the same way with their own association names.
	public Collection getClientDependency() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public Collection getConstraint() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public Collection getImporter() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public Namespace getNamespace() {
		List list = this.___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		// Only the first linked end is returned; when the query yields null or an empty list, the
		// result is null.
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}

	public void setNamespace(Namespace newValue) {
		// Writes the link through the same container and association name that getNamespace
		// queries.
		this.___repository.getAssociationsContainer(1).refAddLink(
				"org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
		;
	}

	public Classifier getClassifier() {
		List list = this.___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Classifier) o;
	}

	public void setClassifier(Classifier newValue) {
		this.___repository.getAssociationsContainer(1).refAddLink(
				"org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
		;
	}

	// Assigns the attributes directly instead of through the setters, so the object stays in
	// STATE_NEW.
	public MemberValueImpl(IRepository repository, String name, VisibilityKind visibility, String value) {
		super();
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__value = value;
	}

	public String toString() {
		String str = null;

		str = this.___qualifiedName + "::" + this.___mofId + "(";

		// Builds qualifiedName::mofId(name='…',visibility='…',value='…'), cutting each value to 20
		// characters plus '...'. A 25-character name shows its first 20 characters followed by
		// '...', and a null value prints as null.
		int maxValueLen = 20;
		Object atrV = null;
		String atrValue;

		atrV = this.refGetValue("name");
		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if ((atrValue != null) && (atrValue.length() > maxValueLen))
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += "name='" + atrValue + "'";
		str += ',';

		atrV = this.refGetValue("visibility");
		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if ((atrValue != null) && (atrValue.length() > maxValueLen))
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += "visibility='" + atrValue + "'";
		str += ',';

		atrV = this.refGetValue("value");
		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if ((atrValue != null) && (atrValue.length() > maxValueLen))
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += "value='" + atrValue + "'";

		str += ")";
		return str;
	}

	// Looks up the M2 class by its fixed qualified name on every call, so it needs ___repository.
	public RefObject refMetaObject() {
		return this.___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.MemberValue", false);
	}

	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) { // the M1 root package is not reported as immediate package
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else {
			// With no cached package and a stored name other than the root, the package is looked
			// up and cached. A null or root name leaves the result null.
			if ((___qualifiedNameImmediatePackage != null)
					&& (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
				// resolve the package by its qualified name from the top-level package
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	// With no immediate package, or with the root package, the repository's M1 top-level package is
	// the outermost one.
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		// the M1 root package is not reported as outermost package
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// Asks the immediate package for its own outermost package, and keeps the immediate one if
		// that answer is null.
		if ((rp != null) && (!rp.equals(this))) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	// Delegates constraint checking to a new Verifyer, passing deepVerify through unchanged.
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	public boolean equals(Object other) {
		// objects are compared by MOF id; a plain String is taken as a MOF id
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;

		// Any other argument type leaves otherMofId null, and String.equals(null) is false, so the
		// result is false.
		return this.___mofId.equals(otherMofId);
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
		// The new state is computed from the current one by StateEnum.changeState rather than
		// simply overwritten.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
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

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	public void ___copy(IMMRObject o) {
		// Copies identity, repository, names and audit data, so afterwards this object equals o.
		// The composite is cleared, and the state, instantiator and meta object keep their current
		// values.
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

		// Attributes are copied only from another MemberValue; for other types they keep their
		// current values.
		if (o instanceof MemberValue) {
			this.__name = ((MemberValue) o).getName();
			this.__visibility = ((MemberValue) o).getVisibility();
			this.__value = ((MemberValue) o).getValue();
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	// The root package is stored as null, matching refImmediatePackage, which never reports the
	// root.
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// check whether current package is not MOF_PACKAGE_M1_ROOT
		if ((immediatePackage == null)
				|| !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = immediatePackage;
		else
			___immediatePackage = null;
	}

	// Walks the instantiator chain upward and inserts each parent at the front, so the farthest
	// ancestor comes first. With this → A → B → C, the list grows [A], then [B, A], then [C, B,
	// A].
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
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
		return true;
	}

	public void refSetValue(RefObject feature, Object value) {
		if (feature == null)
			return;
		// Features that are not ModelElements are ignored silently; a ModelElement is handled by
		// its name.
		if (feature instanceof ModelElement)
			refSetValue(((ModelElement) feature).getName(), value);
	}

	// Dispatches on the exact feature name: null throws InvalidNameException and an unknown name
	// throws InvalidCallException. A value of the wrong type for name, visibility, value,
	// namespace or classifier fails its cast with ClassCastException.
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else if (featureName.compareTo("name") == 0) {
			this.__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0) {
			this.__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("value") == 0) {
			this.__value = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0) {
			// A collection adds its elements one by one; a single object is added itself.
			addToLinks(this.getClientDependency(), value);
		} else if (featureName.compareTo("constraint") == 0) {
			addToLinks(this.getConstraint(), value);
		} else if (featureName.compareTo("importer") == 0) {
			addToLinks(this.getImporter(), value);
		} else if (featureName.compareTo("namespace") == 0) {
			this.setNamespace((Namespace) value);
		} else if (featureName.compareTo("classifier") == 0) {
			this.setClassifier((Classifier) value);
		} else
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	// A null value is not a Collection, so it is added as a single element.
	private static void addToLinks(Collection links, Object value) {
		if (value instanceof Collection) links.addAll((Collection) value); else links.add(value);
	}

	// Returns null for features that are not ModelElements instead of throwing.
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement) feature).getName());
		else
			return null;
	}

	// Accepts the same names as refSetValue; link features are queried from the repository on each
	// call.
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else if (featureName.compareTo("name") == 0) {
			return this.__name;
		} else if (featureName.compareTo("visibility") == 0) {
			return this.__visibility;
		} else if (featureName.compareTo("value") == 0) {
			return this.__value;
		} else if (featureName.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		} else if (featureName.compareTo("constraint") == 0) {
			return this.getConstraint();
		} else if (featureName.compareTo("importer") == 0) {
			return this.getImporter();
		} else if (featureName.compareTo("namespace") == 0) {
			return this.getNamespace();
		} else if (featureName.compareTo("classifier") == 0) {
			return this.getClassifier();
		} else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException { // operations are not supported
		return null;
	}

	// Returns null for any operation name as well.
	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// Compares this object's qualified name with the encoded qualified name of objType;
		// objType must be a MofClass or the cast fails.
		flag = this.___qualifiedName
				.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

		// Only when that fails and subtypes count does it scan the supertypes of this object's
		// meta object. That scan compares unencoded qualified names and stops at the first match.
		if ((flag == false) && (considerSubtypes == true)) {
			MofClass mo = (MofClass) refMetaObject();

			Iterator i = mo.allSupertypes().iterator();
			MofClass mcs;
			while (i.hasNext() && (flag == false)) {
				mcs = (MofClass) i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// Takes the text after the last dot as the class name, so a.b.MemberValue gives
		// MemberValue. With no dot, lastIndexOf returns -1 and the whole name is used;
		// refImmediatePackage must return a package.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	// Reports this object itself as its outermost composite, whatever ___composite holds.
	public RefFeatured refOutermostComposite() {
		return this;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	@SuppressWarnings(value = { "unchecked" })
	public void refDelete() {
		// Detaches from the composite first, then removes this object's M1 links through the
		// repository, and finally asks its RefClass to delete the instance.
		___composite = null;

		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		list.add(this);

		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {
				if (!ro.equals(this))
					ro.refDelete();
				___repository.removeAllLinksM1(ro);
			}
		}
		// Resolved after the links are removed; this needs the immediate package to still be
		// resolvable, and the RefClass must implement IRefClass for the cast.
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

	// Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
	// in a static field initialiser.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
