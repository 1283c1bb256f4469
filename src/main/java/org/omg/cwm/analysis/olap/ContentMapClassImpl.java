/*
 * Acts as the JMI class proxy for ContentMap objects in the repository: it creates instances,
 * lists them, and deletes them. refCreateInstance normalises the positional arguments and asks the
 * Instantiator for an implementation, falling back to a generic MMRObject. It then stamps the new
 * object with this class's qualified name, package and instantiator, keeps it in ___refInstances
 * and inserts it into the repository. Identity rests on ___mofId alone, which equals and hashCode
 * read, so it must be set before either is used. Package lookup is lazy, and the M1 root package
 * is treated as having no immediate package.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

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
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.TypeMismatchException;

public class ContentMapClassImpl implements java.io.Serializable, IMMRObject, org.omg.cwm.analysis.olap.ContentMapClass, com.sap.ip.mmr.m1layer.IRefClass {
	static final long serialVersionUID = -1807996747L;
	/**
	 * The ternary loads RefBaseObject through classForName on first use and caches it in the
	 * static refBaseObjectClass, which is still null when this initializer runs.
	 */
	protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(ContentMapClassImpl.refBaseObjectClass == null?ContentMapClassImpl.refBaseObjectClass = ContentMapClassImpl.classForName("javax.jmi.reflect.RefBaseObject"):ContentMapClassImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Transient fields are not written by serialization, so after deserialization this and the
	 * other transient fields hold null until they are set again, for example via set___Repository.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Holds the objects created by this class object, in creation order. refAllOfClass exposes it,
	 * and deleteInstance and deleteInstances keep it in step with the repository.
	 */
	protected transient java.util.List ___refInstances = new java.util.LinkedList();
	static Class refBaseObjectClass;

	/**
	 * Leaves ___mofId null, so set___MofId or ___copy must run before equals or hashCode, which
	 * dereference it.
	 */
	public ContentMapClassImpl() {
	}

	/**
	 * Each class object built this way gets a fresh MOF id from the repository.
	 */
	public ContentMapClassImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public org.omg.cwm.analysis.olap.ContentMap createContentMap() {
		return (org.omg.cwm.analysis.olap.ContentMap)this.refCreateInstance((java.util.List)null);
	}

	/**
	 * The position of each argument matters: correctConstructorArgs reads slot 4 as the boxed
	 * isPrimary flag and replaces a null there with false.
	 */
	public org.omg.cwm.analysis.olap.ContentMap createContentMap(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ProcedureExpression function, String functionDescription, boolean isPrimary) {
		java.util.ArrayList ___list = new java.util.ArrayList(5);
		___list.add(0, name);
		___list.add(1, visibility);
		___list.add(2, function);
		___list.add(3, functionDescription);
		___list.add(4, new Boolean(isPrimary));
		return (org.omg.cwm.analysis.olap.ContentMap)this.refCreateInstance((java.util.List)___list);
	}

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	/**
	 * For qualified name Q and id M, this yields "Q::M (" followed by Object's default text, then
	 * ") ".
	 */
	public String toString() {
		return (new StringBuffer()).append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looked up by name on every call rather than read from ___metaObject.
		return this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.ContentMap", false);
	}

	/**
	 * A cached package whose qualified name is the M1 root reports null. With no cached package,
	 * the package is resolved once from ___qualifiedNameImmediatePackage and cached. A null name,
	 * or the root name, leaves the result null.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if(this.___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}

		return this.___immediatePackage;
	}

	/**
	 * When no package is above this object, or it sits directly in the M1 root, the M1 top-level
	 * package of the repository is returned.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		if(rp == null) {
			return this.___repository.getTopLevelPackageM1();
		} else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return this.___repository.getTopLevelPackageM1();
		} else if(rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null) {
				rp = rp_;
			}

			return rp;
		} else {
			return rp;
		}
	}

	public String refMofId() {
		return this.___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts any RefBaseObject, compared by its refMofId, or a bare String taken as a MOF id. Any
	 * other type leaves otherMofId null, so the result is false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if(other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if(other instanceof String) {
			otherMofId = (String)other;
		}

		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return this.___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The resulting state is whatever StateEnum.changeState derives from the current and
		// requested states, not necessarily the requested one.
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return "1.1.1";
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Takes identity, naming, package and audit fields from o. The composite is reset to null, and
	 * the state and instantiator of this object are left as they were.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
		if(o instanceof ContentMap) {
			;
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

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat
		// it as having no enclosing package.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}

	}

	/**
	 * Walks up the instantiator chain and inserts each parent at the front, so the nearest
	 * instantiator ends up last. With this created by A and A created by B, the result is [B, A].
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent;
		for(parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if(list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}

		return (java.util.List)list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		if(feature != null && feature instanceof ModelElement) {
			this.refSetValue(((ModelElement)feature).getName(), value);
		}

	}

	/**
	 * This class object exposes no settable features. A null name raises InvalidNameException and
	 * any other name raises InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName, (RefObject)null, "refSetValue()");
		}
	}

	/**
	 * Features that are not ModelElements yield null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		if(feature instanceof ModelElement) {
			return this.refGetValue(((ModelElement)feature).getName());
		} else {
			return null;
		}
	}

	public Object refGetValue(String featureName) {
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName, (RefObject)null, "refGetValue");
		}
	}

	/**
	 * Both overloads return null without invoking anything.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Copies at most the first five arguments and drops the rest. A null in slot 4 becomes Boolean
	 * false, so [n, v, f, d, null, x] becomes [n, v, f, d, false]. A null list stays null, which
	 * asks for creation without arguments.
	 */
	private List correctConstructorArgs(List args) {
		if(args == null) {
			return null;
		} else {
			List list = new LinkedList();
			Object element = null;
			Iterator iterator = args.iterator();
			if(iterator.hasNext()) {
				element = iterator.next();
				if(element == null) {
					list.add((Object)null);
				} else {
					list.add(element);
				}
			}

			if(iterator.hasNext()) {
				list.add(iterator.next());
			}

			if(iterator.hasNext()) {
				list.add(iterator.next());
			}

			if(iterator.hasNext()) {
				list.add(iterator.next());
			}

			if(iterator.hasNext()) {
				element = iterator.next();
				if(element == null) {
					list.add(new Boolean(false));
				} else {
					list.add(element);
				}
			}

			return list;
		}
	}

	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		// isAbstract and isSingleton both return false here, so creation always proceeds to the
		// else branch.
		if(this.isAbstract()) {
			throw new InvalidCallException((String)null, (RefObject)null, "Abstract class");
		} else if(this.isSingleton() && this.___refInstances.size() > 0) {
			RefObject instance = (RefObject)this.___refInstances.get(0);
			throw new AlreadyExistsException(instance);
		} else {
			Object instance1 = null;

			try {
				List constructorArgs = this.correctConstructorArgs(args);
				// When the Instantiator returns null, the fallback MMRObject receives the original
				// args, not the corrected list. TypeMismatchException passes through unchanged;
				// any other exception is wrapped in CreateException 2601 with this class name and
				// the cause text.
				instance1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, constructorArgs);
				if(instance1 == null) {
					instance1 = new MMRObject(this.___repository, args);
				}
			} catch (TypeMismatchException typeMismatch) {
				throw typeMismatch;
			} catch (Exception e) {
				Object[] messageArgs = new Object[]{this.getClass().getName(), e.toString()};
				throw new CreateException("2601", messageArgs);
			}

			// Builds the error text from each argument's index, class name and value. Every
			// non-empty String is cut to at most 30 characters and gets " ... " appended, so "abc"
			// appears as "abc ... ".
			if(instance1 == null) {
				String listString = "";
				if(args != null) {
					int index = 0;

					for(Iterator iter = args.iterator(); iter.hasNext(); ++index) {
						Object arg = iter.next();
						if(arg != null && arg instanceof String) {
							String stringArg = (String)arg;
							int len = stringArg.length();
							if(len > 30) {
								len = 30;
							}

							if(len > 0) {
								arg = (new StringBuffer()).append(stringArg.substring(0, len)).append(" ... ").toString();
							}
						}

						listString = (new StringBuffer()).append(listString).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					}
				}

				Object[] messageArgs = new Object[]{this.getClass().getName(), listString};
				throw new CreateException("2601", messageArgs);
			} else {
				// Records this class object as instantiator, which get___ListOfInstantiators walks
				// later. The instance also takes over this object's qualified name and package, so
				// its own refImmediatePackage resolves the same way.
				if(instance1 instanceof IMMRObject) {
					((IMMRObject)instance1).set___Instantiator(this);
					((IMMRObject)instance1).set___QualifiedName(this.get___QualifiedName());
					((IMMRObject)instance1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
					((IMMRObject)instance1).set___ImmediatePackage(this.get___ImmediatePackage());
				}

				// The instance is tracked locally first and then handed to the repository as a
				// one-element list.
				this.___refInstances.add(instance1);
				LinkedList l = new LinkedList();
				l.add(instance1);
				this.___repository.insertM1(l);
				return (RefObject)instance1;
			}
		}
	}

	/**
	 * Gathers instances of this metaclass and each of its subtypes. Every metaclass's class proxy
	 * is found from the M1 root by its encoded qualified name, and the combined list is returned
	 * read-only.
	 */
	public java.util.Collection refAllOfType() {
		java.util.LinkedList l = new java.util.LinkedList();
		javax.jmi.reflect.RefPackage root = this.___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)this.refMetaObject();
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();

		while(iter.hasNext()) {
			ModelElement ge = (ModelElement)iter.next();
			javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			if(c != null) {
				l.addAll(c);
			}
		}

		return Collections.unmodifiableCollection(l);
	}

	/**
	 * A read-only live view: later creations and deletions show through it.
	 */
	public java.util.Collection refAllOfClass() {
		return Collections.unmodifiableCollection(this.___refInstances);
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws TypeMismatchException {
		if(struct instanceof Classifier) {
			return this.refCreateStruct(((Classifier)struct).getName(), params);
		} else {
			throw new InvalidCallException(struct, (RefObject)null, "refCreateStruct()");
		}
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException {
		String sn = structName;
		// 46 is '.'. A name with a dot after its first character is treated as already qualified;
		// otherwise it is prefixed with this class's qualified name, so "S" becomes Q + ".S".
		if(structName.indexOf(46) > 0) {
			sn = structName;
		} else {
			sn = (new StringBuffer()).append(this.___qualifiedName).append('.').append(structName).toString();
		}

		return this.___repository.refCreateStructM1(sn, params);
	}

	/**
	 * An EnumerationType supplies its own name. Any other object supplies the name of its
	 * metaobject, and null is returned when that metaobject is not a ModelElement.
	 */
	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
		if(object instanceof EnumerationType) {
			return this.refGetEnum(((EnumerationType)object).getName(), name);
		} else {
			RefObject mo = object.refMetaObject();
			if(mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement)mo).getName();
				return this.refGetEnum(nameEnum, name);
			} else {
				return null;
			}
		}
	}

	public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
		// The enum type name is qualified with this class's qualified name. Each call inserts a
		// new RefEnumImpl into the repository, even for a literal requested before.
		RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(this.___qualifiedName).append(".").append(enumName).toString(), name);
		if(impl != null) {
			List l = new LinkedList();
			l.add(impl);
			this.___repository.insertM1(l);
		}

		return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Deletes from the repository first, then drops the object from the local instance list.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		this.___repository.deleteM1(objects);
		this.___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// deleteM1 receives a live view of ___refInstances, so it must run before clear(); in the
		// other order it would receive an empty collection.
		this.___repository.deleteM1(this.refAllOfClass());
		this.___refInstances.clear();
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static ___location
	 * initializer can call this without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
