/*
 * Serves as the class-level object for ColumnValue instances held in an IRepository: it creates
 * them, keeps the ones it created, and answers package, metaobject and extent queries for them.
 * Creation runs from createColumnValue into refCreateInstance. That method trims the arguments and
 * asks the shared Instantiator for an object, falling back to a generic MMRObject. It then stamps
 * this object's naming and package state onto the result, records it locally and inserts it into
 * the repository. The repository, state, package cache and instance list are transient, so after
 * deserialization the repository must be set through set___Repository before any repository-backed
 * call. Equality and hashing rest only on the MOF id.
 */
package org.omg.cwm.resource.relational;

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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public class ColumnValueClassImpl implements Serializable, IMMRObject,
		IRefClass, ColumnValueClass {
	static final long serialVersionUID = -1573001635L;

	protected static final Location              ___location                    = Utilities.getUtilities().getLocation(RefBaseObject.class);
	// <<< Implementation state
	protected String ___mofId;
	
	/**
	 * Constructed objects start as STATE_NEW; a deserialized object gets null here, because field
	 * initializers of a Serializable class do not run during deserialization.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * Final and not transient, so the value travels with the serialized form.
	 */
	protected final String ___generatorVersion = "1.1.1";

	

	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	protected transient RefFeatured ___composite = null;

	protected transient IMMRObject ___instantiator;

		

	// ------- Tagged values
	protected String       ___createdAt;

	protected String       ___createdBy;

	protected String       ___lastChangedAt;

	protected String       ___lastChangedBy;

	protected String       ___release;

	protected int          ___deprecated;

	// <<< Navigational helpers
	protected String                         ___qualifiedName;
	
	protected String                         ___qualifiedNameImmediatePackage;

	/**
	 * Lazily filled cache of the enclosing package, resolved by refImmediatePackage from the name
	 * on the line above; null also stands for the M1 root package.
	 */
	protected transient RefPackage           ___immediatePackage             = null;

	/**
	 * Holds each instance created here until deleteInstance or deleteInstances removes it;
	 * refAllOfClass exposes it read-only and the singleton check reads its size.
	 */
	protected transient List                 ___refInstances                 =     new LinkedList();

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Deserialization skips the field initializer, so without this the list would be null and
		// refCreateInstance and refAllOfClass would throw NullPointerException.
		___refInstances = new LinkedList();
	}

	// <<< Interface implementations

		public ColumnValueClassImpl() {
		}

		/**
		 * Each object built here gets a fresh MOF id; the no-argument constructor leaves it null,
		 * so set___MofId or ___copy must run before equals or hashCode are used.
		 */
		public ColumnValueClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	

	// implementation of operation 'createColumnValue'	
	public ColumnValue createColumnValue() {
		// Passing null makes correctConstructorArgs return null, so the instantiator receives no
		// constructor arguments.
		return (ColumnValue) refCreateInstance(null);
	}

	// implementation of operation 'createColumnValue'	
	public ColumnValue createColumnValue(java.lang.String name, VisibilityKind visibility, java.lang.String value) {
		// Position matters: name, visibility and value become elements 0 to 2, which
		// correctConstructorArgs copies in that order.
		ArrayList ___list = new ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(value);
		return (ColumnValue) refCreateInstance(___list);
	}

	
	// helper methods to find out whether an instance can be created

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}


	public String toString() {
		// Object.toString uses the overridden hashCode, so the bracketed part shows the class name
		// with the MOF id's hash; a qualified name Q and id M give "Q::M (ClassName@hash) ".
		return new StringBuffer().append(___qualifiedName) .append("::").append(___mofId) .append(" (").append(super.toString()).append(") ").toString();
	}

	// Implementation of the RefBaseObject interface

		public RefObject refMetaObject() {
		// Looks up the ColumnValue metaclass by a fixed qualified name; refAllOfType casts this
		// result to MofClassImpl.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnValue", false);
	}

	public RefPackage refImmediatePackage() {
	
		// A cached root package is reported as null, so callers treat the M1 root as no enclosing
		// package.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null) {
			// Only a non-root name is resolved and cached; a root name leaves the cache null, and
			// a null name with no cache also yields null.
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * With no enclosing package the repository's M1 top-level package is outermost.
	 */
	public RefPackage refOutermostPackage() {
		// Both null and the root package map to the repository's top-level M1 package.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if ( rp != null && !rp.equals(this) ) { 
			// Otherwise the package's own outermost package is used, and rp itself is kept when
			// that call returns null.
			RefPackage outer = rp.refOutermostPackage();
			if ( outer != null )
				rp = outer;
		}	
		return rp; 
		
	}

	public java.lang.String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer does the checking on each call; deepVerify is passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	//---- Implementation of IMMRObject interface

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

		public boolean equals(Object other) {
	
		String otherMofId = null;
		// Matches any RefBaseObject with the same MOF id, or a String equal to the id; any other
		// argument leaves otherMofId null, so the result is false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);	}
	
	public int hashCode() {
		// The MOF id must not change while this object sits in a hash-based collection, or it can
		// no longer be found there.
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
		// changeState derives the new state from both the current and the requested state instead
		// of plainly overwriting it.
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
	 * Copies identity, naming, package and tagged values from o; the composite is reset to null,
	 * while state, instantiator and the instance list are left as they were.
	 */
	public void ___copy(IMMRObject o)
	{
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
		

		if (o instanceof ColumnValue) {
			
		}
	}	

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}
	
	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	
	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null so refImmediatePackage and refOutermostPackage treat
		// it as no enclosing package.
		if ((immediatePackage != null)  && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain and inserts each further ancestor at index 0, so the list runs
	 * outermost first. If this object's instantiator is A and A's is B, the result is [B, A], and
	 * the object itself is not included.
	 */
	public List get___ListOfInstantiators() {
		
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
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
		___instantiator = instantiator;
	}
	
	public boolean throwsConstraintViolations() {
		return true;
	}

	//---- implementation of RefObject interface
		public void refSetValue(RefObject feature, Object value) {
		// A feature that is not a ModelElement, or null, is ignored without error.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	public void refSetValue(java.lang.String featureName, java.lang.Object value) {	
		// A null name throws InvalidNameException; any other name throws InvalidCallException,
		// since no feature is settable here.
		if (featureName == null) {
	        throw new InvalidNameException(featureName);
        }
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * Any non-ModelElement feature, null included, yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}

	public Object refGetValue(java.lang.String featureName) {
		if (featureName == null) {
	        throw new InvalidNameException(featureName);
        }
		// Every non-null feature name is rejected, so class-level features cannot be read through
		// this method.
		throw new InvalidCallException(featureName, null, "refGetValue");
						
	}

	
	//---- implementation of RefFeatured interface

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// No operations are supported; both overloads return null without throwing.
		return null;
	}

	public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Returns a new LinkedList holding at most the first three elements in their order. [a, b, c,
	 * d] gives [a, b, c], a shorter list gives a shorter copy, and a null list gives null.
	 */
	private List correctConstructorArgs(List args) {
		
		if (args == null) {
			return null;
		}
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();

		if( i.hasNext() ) {
			o = i.next();
			// A null first element is still added, so later arguments keep their positions.
			if (o == null) {
				list.add(null);
			}
			else {
				list.add(o);
			}
		}
		if( i.hasNext() ) {
			o = i.next();
			list.add(o);
		}	
		if( i.hasNext() ) {
			o = i.next();
			list.add(o);
		}
		
		return list;
	}

	public RefObject refCreateInstance(List args) {
		// Both helpers return false for this class, so neither the abstract nor the singleton
		// check fires.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton()) {
			//throw exception, if instance already got created
			if (___refInstances.size() > 0) {
				throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
			}
		}
		RefObject o = null;
		RefObject instance=null;

		try {
			List constructorArgs = correctConstructorArgs(args);
			// The Instantiator picks the concrete class from the trimmed arguments, while the
			// MMRObject fallback below receives the original, untrimmed list.
			instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, constructorArgs);
			if (instance == null) {
				instance = new MMRObject(___repository, args);					
			}
		}
		catch (TypeMismatchException tme) {
			// Type mismatches reach the caller unchanged; any other failure is wrapped in
			// CreateException "2601" carrying this class name and the exception text.
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
		}
		if (instance == null) {
			String text = "";
			if (args != null) {
				Object arg = null;
				Iterator iter = args.iterator();
				int i = 0;
				while(iter.hasNext()) {
					arg = iter.next();
					if ((arg != null) && (arg instanceof String)) {
						int len = ((String) arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
						}
					}
					
					text = new StringBuffer().append(text).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] {getClass().getName(), text});		
		}

		// The instance takes this object's qualified name and package data and records this object
		// as its instantiator, which get___ListOfInstantiators later follows.
		if (instance instanceof IMMRObject) {

			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		
		// The instance is recorded locally first and then handed to the repository as a
		// one-element list.
		___refInstances.add(instance);

		List l = new LinkedList(); 
		l.add(instance);
		___repository.insertM1(l);

		return instance;
	}

	/**
	 * Collects the metaclass's subtypes plus the metaclass itself, finds each one's class object
	 * in the top-level M1 package by encoded qualified name, and concatenates their refAllOfClass
	 * results.
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while(iter.hasNext()) {
			ModelElement ge = (ModelElement) iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}
		// Wraps a freshly built list, so the result is a snapshot and does not follow later
		// creations.
		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// A read-only view of the live list, so it reflects later creations and deletions.
		return Collections.unmodifiableCollection(___refInstances);
	}

	// <<< Implementation of RefClass interface specific to a struct type
	
		public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
	
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");	}

	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
	    // Names with a dot after the first character are used as they are; others are prefixed
	    // with this object's qualified name, so "S" under "A.B" becomes "A.B.S", and ".S" is
	    // prefixed as well.
	    if (structName.indexOf('.') > 0) {
			sn = structName;
	    }
		else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
	    }
		return ___repository.refCreateStructM1(sn, params);
	}

		public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; for any other object the name of its
		// metaobject is used.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		}
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}

	public RefEnum refGetEnum(String enumName, String name) {
		// The enum is qualified as qualifiedName + "." + enumName, for example "A.B" and "Kind"
		// give "A.B.Kind"; each call inserts a new RefEnumImpl into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList(); 
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The object leaves the repository first and then the local list; list removal goes
		// through equals, so it matches by MOF id.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

	public void deleteInstances() {
		// deleteM1 receives the live view, and clearing happens afterwards, so the repository sees
		// every tracked instance.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

}
