/*
 * Serves as the class-level proxy that creates, tracks and deletes RegressionSettings instances in
 * a repository. Both create methods feed refCreateInstance, which normalizes the argument list and
 * asks the Instantiator for an object, falling back to MMRObject. It then stamps the new object
 * with this proxy's qualified name, package and instantiator, keeps it in ___refInstances and
 * inserts it into the repository. The parent package is resolved lazily from its stored qualified
 * name. Generic feature reads and writes by name always throw, and the remaining members hold
 * state and bookkeeping values.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public  class RegressionSettingsClassImpl
implements Serializable, IMMRObject, IRefClass, RegressionSettingsClass {
	
	
	static final long serialVersionUID = -208048012L;
	
	/**
	 * The first use caches the RefBaseObject class in refBaseObjectClass, which has no initializer
	 * of its own, so the value set here is not overwritten later in static initialization.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation((RegressionSettingsClassImpl.refBaseObjectClass == null ? (RegressionSettingsClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : RegressionSettingsClassImpl.refBaseObjectClass));
	protected String ___mofId;
	/**
	 * Transient fields with initializers are not reinitialized by Java deserialization, so after a
	 * read this is null until set___State is called.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite =  null;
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
	 * Transient, so deserialization leaves this null; set___Repository recreates an empty list in
	 * that case.
	 */
	protected transient List ___refInstances = new LinkedList();
	
	/**
	 * Leaves the repository and mof id unset, so set___Repository and set___MofId or ___copy must
	 * run before equals or hashCode are used.
	 */
	public RegressionSettingsClassImpl() {
	}
	
	public RegressionSettingsClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	
	public  RegressionSettings createRegressionSettings() {
		return (RegressionSettings) refCreateInstance(null);
	}
	
	/**
	 * The list order must match the positions that correctConstructorArgs expects, with the boxed
	 * isAbstract flag at index 2.
	 */
	public  RegressionSettings createRegressionSettings(String name, VisibilityKind visibility, boolean isAbstract, String function, String algorithm, String confidenceAttributeName, String predictedAttributeName, String costFunction) {
		ArrayList ___list = new ArrayList(8);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));
		___list.add(function);
		___list.add(algorithm);
		___list.add(confidenceAttributeName);
		___list.add(predictedAttributeName);
		___list.add(costFunction);
		return (RegressionSettings) refCreateInstance(___list);
	}
	
	
	private boolean isSingleton() {
		return false;
	}
	
	private boolean isAbstract() {
		return false;
	}
	
	/**
	 * For qualified name Q and id X this gives "Q::X (" plus Object.toString() plus ") ".
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
	public RefObject refMetaObject() {
		// The metaclass is looked up by its fixed name on every call, not read from ___metaObject.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.RegressionSettings", false);
	}
	
	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root reads as no parent (null). Otherwise the package is
		// resolved once from its stored name through the top-level package and cached.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}
	
	/**
	 * Without a parent package, or with the root as parent, the repository's M1 top-level package
	 * is returned.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// Climbs through the parent's own refOutermostPackage; if that returns null, the parent
		// itself is the answer.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}
	
	public  String refMofId() {
		return ___mofId;
	}
	
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	public IRepository get___Repository() {
		return ___repository;
	}
	
	public void set___Repository(IRepository repository) {
		___repository = repository;
		if (___refInstances == null)
			___refInstances = new LinkedList();
	}
	
	/**
	 * Equality and hashCode use only the mof id, and a plain String id also matches, so
	 * equals("X") is true when the id is X.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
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
		// StateEnum.changeState picks the resulting state from the current state and the requested
		// one, so the request may not be stored as given.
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
	
	public  void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	/**
	 * Copies identity and bookkeeping from another repository object but always clears the
	 * composite link.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = (null);
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof RegressionSettings)
			;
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
		// The root package is stored as null so that refImmediatePackage reports no parent.
		if (immediatePackage != null && ((((IMMRObject) immediatePackage).get___QualifiedName())).equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}
	
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
	 * comes first: this→A→B gives [B, A].
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, ((Object) (parent)));
		return (List) list;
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
		if (feature != null && feature instanceof ModelElement) {
			String name = ((ModelElement) feature).getName();
			refSetValue(name, value);
		}
	}
	
	/**
	 * A class proxy has no settable features: a null name raises InvalidNameException and any
	 * other name raises InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	
	/**
	 * A feature that is not a ModelElement yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			String name = ((ModelElement) feature).getName();
			return refGetValue(name);
		}
		return null;
	}
	
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}
	
	public Object refInvokeOperation(RefObject requestedOperation, List args)
	throws RefException {
		return null;
	}
	
	public Object refInvokeOperation(String requestedOperation, List args)
	throws RefException {
		return null;
	}
	
	/**
	 * Copies at most eight arguments by position and drops any extra ones. A null third
	 * (isAbstract) argument becomes Boolean false, so [n, v, null, f] yields [n, v, FALSE, f].
	 */
	private List correctConstructorArgs(List args) {
		if (args == null)
			return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(((Object) (null)));
			else
				list.add(o);
		}
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(new Boolean(false));
			else
				list.add(o);
		}
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());
		return list;
	}
	
	/**
	 * isAbstract and isSingleton both return false here, so neither guard ever throws for this
	 * class.
	 */
	public RefObject refCreateInstance(List args) {
		if (isAbstract())
			throw new InvalidCallException(null, null, "Abstract class");
		if (isSingleton() && ___refInstances.size() > 0)
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		
		RefObject o = null;
		Object o1;
		try {
			List list = correctConstructorArgs(args);
			// The Instantiator receives the normalized list, but the MMRObject fallback below gets
			// the original args.
			o1 = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o1 == null) {
				o1 = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
		}
		if (o1 == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext();) {
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
						int len = ((String) arg).length();
						if (len > 30)
							len = 30;
						if (len > 0)
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
				
			}
			throw new CreateException("2601", new Object[] {getClass().getName(), stra});
		}
		// Recording this proxy as instantiator lets get___ListOfInstantiators on the new object
		// walk back to it.
		if (o1 instanceof IMMRObject) {
			((IMMRObject) o1).set___Instantiator(this);
			((IMMRObject) o1).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o1).set___ImmediatePackage(get___ImmediatePackage());
		}
		// Tracked locally before insertion so that refAllOfClass and the delete methods see it.
		___refInstances.add(o1);
		List l = new LinkedList();
		l.add(o1);
		___repository.insertM1(l);
		return (RefObject) o1;
	}
	
	/**
	 * Gathers the metaclass and all its subtypes. Each one's class proxy is looked up in the M1
	 * root by encoded qualified name, and their refAllOfClass results are concatenated into a
	 * read-only collection.
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement) iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}
		
		return Collections.unmodifiableCollection(l);
	}
	
	public Collection refAllOfClass() {
		// A read-only view of the live list, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}
	
	public RefStruct refCreateStruct(RefObject struct, List params)
	throws TypeMismatchException {
		if (struct instanceof Classifier)
			return refCreateStruct(((Classifier) struct).getName(), params);
		else
			throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	
	/**
	 * Names with a dot after the first character are used as given. Others are prefixed, so
	 * "Point" becomes Q + ".Point" for qualified name Q, and ".x" is prefixed too because its
	 * indexOf is 0.
	 */
	public RefStruct refCreateStruct(String structName, List params)
	throws TypeMismatchException {
		String sn = structName;
		if (structName.indexOf('.') > 0)
			sn = structName;
		else
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		return ___repository.refCreateStructM1(sn, params);
	}
	
	/**
	 * An EnumerationType supplies its own name. Otherwise the name of the object's meta object is
	 * used, and null is returned if that is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType)
			return refGetEnum(((EnumerationType) object).getName(), name);
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}
	
	public RefEnum refGetEnum(String enumName, String name) {
		// Each call builds a new enum literal under qualifiedName.enumName and inserts it into the
		// repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}
	
	public  AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	
	/**
	 * The object is removed from the repository first, then from the local instance list.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}
	
	public void deleteInstances() {
		// Deletes every locally tracked instance from the repository, then empties the list.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}
	
	/**
	 * Converts the checked ClassNotFoundException into an Error so it can be called from a static
	 * field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Filled on the first use in the ___location initializer.
	 */
	static Class refBaseObjectClass;
	
}
