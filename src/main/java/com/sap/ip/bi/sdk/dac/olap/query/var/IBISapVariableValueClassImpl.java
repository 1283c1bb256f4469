/*
 * Acts as the class proxy for the IBISapVariableValue metaclass in an MMR repository: it carries a
 * MOF id, creation and change metadata and a lifecycle state, and it resolves its metaobject,
 * packages, structs and enums through the repository it holds. Equality and hashing rest only on
 * the MOF id. Instances it tracks live in ___refInstances, which refAllOfClass exposes and the
 * delete methods trim. The class is reported as abstract, so refCreateInstance refuses to create
 * anything. The repository must be set, by the one-argument constructor or set___Repository,
 * before any method that casts and uses it.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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

public class IBISapVariableValueClassImpl implements Serializable, IMMRObject, IRefClass, IBISapVariableValueClass{

	/**
	 * Only non-transient fields (MOF id, names, metadata, deprecated flag) are serialized; after
	 * deserialization the transient fields, including ___state and ___refInstances, are null
	 * because their initializers do not run, so the repository has to be set again.
	 */
	static final long serialVersionUID = -1675876107L;

	/* M1Layer atribute */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBISapVariableValueClassImpl.refBaseObjectClass == null ? (IBISapVariableValueClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) :  IBISapVariableValueClassImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Objects start as new; set___State passes every change through StateEnum.changeState, which
	 * decides the resulting state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite=null;
	/**
	 * Object that created this one; get___ListOfInstantiators follows these links upward.
	 */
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
	 * Instances registered by this class object; deleteInstance and deleteInstances keep it in
	 * step with the repository.
	 */
	protected transient List ___refInstances = new LinkedList();

	/**
	 * Leaves the repository and MOF id null, so equals, hashCode and repository calls need
	 * set___MofId and set___Repository first.
	 */
	public IBISapVariableValueClassImpl() {
		super();
	}

	public IBISapVariableValueClassImpl(IRepository repository) {
		super();
		___repository = repository;
		// A fresh MOF id gives each new class object its own identity for equals and hashCode.
		___mofId = Repository.createMofId();
	}

	/* RefLayer */

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return true;
	}

	public String toString() {
		// With qualified name "a.B" and MOF id "42", the result starts "a.B::42 (" followed by
		// Object's default text.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// Looked up by the fixed metaclass name on every call; the repository must implement
		// IRepositoryM2.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValue", false);  
	}

	public RefPackage refImmediatePackage() {

		//	The M1 root package is reported as no package at all
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// Resolved lazily from the stored qualified name and cached; if the lookup yields null
			// the field stays null and the lookup is repeated on the next call.
			if (___qualifiedNameImmediatePackage != null){
				if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ){
					___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
				}
			}
		}
		return ___immediatePackage;
	}

	/**
	 * With no immediate package, or the M1 root as package, null is returned. Otherwise the
	 * search climbs through the packages' own refOutermostPackage and keeps the current package
	 * when that returns null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return null;
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return null;
		} if ((rp != null) && !(((RefBaseObject)rp).equals(this))) {
			RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
			if (outer != null) {
				rp = outer;
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each call and does all the checking.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}


	/**
	 * A String argument is taken as a MOF id, so comparing with the id text "42" is true when this
	 * object's id is "42"; any other type yields null and therefore false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Consistent with equals; changing the MOF id while the object sits in a hashed collection
	 * makes it unreachable there.
	 */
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
		___state = StateEnum.changeState(this.___state, state);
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

	public void ___copy(IMMRObject source) {
		// Copies identity, names, package and metadata only; state, instantiator and tracked
		// instances stay as they were.
		___mofId = source.get___MofId();
		___repository = source.get___Repository();
		___qualifiedName = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage = source.get___ImmediatePackage();
		// The copy is never attached to the source's composite.
		___composite = null;
		___createdAt = source.get___CreatedAt();
		___createdBy = source.get___CreatedBy();
		___lastChangedAt = source.get___LastChangedAt();
		___lastChangedBy = source.get___LastChangedBy();
		___release = source.get___Release();
		___deprecated = source.get___Deprecated();
		if (source instanceof IBISapVariableValue) {
		}	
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
		//	The M1 root package is stored as no package at all
		if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns the chain of instantiators with the outermost first: if B created this and C created
	 * B, the result is [C, B]; without an instantiator it is empty. A cyclic chain would never
	 * end.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent != null) {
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
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}


	public void refSetValue(RefObject feature, Object value) {
		// A feature that is not a ModelElement is ignored without error.
		if ((feature != null) && (feature instanceof ModelElement)) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	public void refSetValue(String featureName, Object value) {
		// A class object exposes no settable features, so a null name gives InvalidNameException
		// and any other name gives InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement yields null.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		// Same rule as refSetValue: every name leads to an exception.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/*
	 * Copies at most the first two constructor arguments
	 */
	private List correctConstructorArgs(List args) {
		// For [a, b, c] the result is [a, b]; an empty list gives an empty list and null gives
		// null. A null first element stays in place so positions are kept.
		if (args == null) {
			return null;
		}
		List list = new LinkedList();

		Object first = null;
		Iterator iterator = args.iterator();
		if (iterator.hasNext()) {
			first = iterator.next();
			if (first == null) {
				list.add(null);
			} else {
				list.add(first);
			}
		}
		if (iterator.hasNext()) {
			list.add(iterator.next());
		}
		return list;
	}

	public RefObject refCreateInstance(List args) {
		// isAbstract is fixed to true, so every call ends here with InvalidCallException, before
		// the arguments are read and before anything is added to ___refInstances or the
		// repository.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton()) {
			if (___refInstances.size() > 0) {
				throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
			}
		}
		RefObject o = null;
		Object instance;
		try {
			List list = correctConstructorArgs(args);
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (instance == null) {
				instance = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] { getClass().getName(),
                                                e.toString()});
		}
		if (instance == null) {
			String argsText = "";
			if (args != null) {
				int index = 0;
				Iterator iter = args.iterator();
				while(iter.hasNext()) {
					Object arg = iter.next();
					if ((arg != null) && ( arg instanceof String)) {
						int len = ((String)arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
						}
					}
					argsText = new StringBuffer()
						.append(argsText)
						.append(" ")
						.append(index)
						.append(": [")
						.append(arg.getClass().getName())
						.append("] = ")
						.append(arg)
						.toString();
					index++;
				}
			}

			throw new CreateException("2601", new Object[] { getClass().getName(),
                                                argsText});
		}
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}

		___refInstances.add(instance);
		List created = new LinkedList();
		created.add(instance);
		((IRepositoryM1)___repository).insertM1(created);
		return (RefObject)instance;
	}

	/**
	 * Collects instances of this metaclass and of every subtype: each metaclass's encoded
	 * qualified name is looked up as a RefClass under the top-level M1 package, and their
	 * refAllOfClass results are joined. Each subtype must have a RefClass there, or the loop
	 * throws.
	 */
	public Collection refAllOfType() {
		LinkedList result = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo =   (MofClassImpl) refMetaObject();
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection instances = rc.refAllOfClass();
			if (instances != null) {
				result.addAll(instances);
			}
		}
		// The caller gets a read-only snapshot built for this call.
		return Collections.unmodifiableCollection(result);
	}

	public Collection refAllOfClass() {
		// A read-only view, not a copy: later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		// Only a Classifier supplies a name to look up; anything else is rejected.
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}

	public RefStruct refCreateStruct(String structName, List params)  throws TypeMismatchException {
		String qualifiedStructName = structName;
		// Names with a dot after the first character are taken as qualified: "Range" under
		// "x.IBISapVariableValue" becomes "x.IBISapVariableValue.Range", while ".Range" (dot at
		// index 0) is also prefixed. A null name throws NullPointerException.
		if (structName.indexOf('.') > 0) {
			qualifiedStructName = structName;
		} else {
			qualifiedStructName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ((IRepositoryM1)___repository).refCreateStructM1(qualifiedStructName, params);
	}

	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; any other object supplies the name of its
		// metaobject, so it must be a non-null RefBaseObject.
		if (object instanceof EnumerationType) {
				return refGetEnum(((EnumerationType)object).getName(), name);
		}
			RefObject mo = ((RefBaseObject)object).refMetaObject();
			if ((mo != null) && (mo instanceof ModelElement)) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
		return null;
	}

	public RefEnum refGetEnum(String enumName, String name) {
		// The enum name is qualified by this class's name, and every call creates and inserts a
		// new RefEnumImpl into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List list = new LinkedList();
			list.add(impl);
			((IRepositoryM1)___repository).insertM1(list);
		}
		return impl;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void deleteInstance(RefBaseObject rbo) {
		// The repository deletion happens first; the local list is then trimmed, and an object it
		// does not hold leaves it unchanged.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}  

	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}  

	/**
	 * Turns the checked ClassNotFoundException into an Error so the call can sit in a static field
	 * initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Caches the RefBaseObject class for the ___location initializer; null until that initializer
	 * runs.
	 */
	static Class refBaseObjectClass;
}
