package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

/**
 * Implementation class for Namespace Metaclass of CWM.
 */
public class NamespaceClassImpl implements Serializable, IMMRObject, IRefClass, NamespaceClass {

	static final long serialVersionUID = 436494525L;
	/**
	 * The ternary fills refBaseObjectClass lazily during static initialisation, so the logging
	 * location is resolved against the RefBaseObject interface rather than this class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			NamespaceClassImpl.refBaseObjectClass == null ?
			NamespaceClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") :
    		NamespaceClassImpl.refBaseObjectClass);
    protected String ___mofId; // Client uses constructor to initialize mofId
  	protected transient StateEnum ___state = StateEnum.STATE_NEW;
  	protected final String ___generatorVersion = "1.1.1"; // Constant.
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
  	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	protected transient List ___refInstances = new java.util.LinkedList();

	static Class refBaseObjectClass;

	public NamespaceClassImpl() {}
  	
  	public NamespaceClassImpl(IRepository repository) {
  	    ___repository = repository;
  	    ___mofId = Repository.createMofId();
  	}


	private boolean isSingleton() { return false; }
	private boolean isAbstract() { return true; }

	public String toString() {
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	/**
	 * Returns the meta object of this element. That is the element this instance is derived from.
	 *
	 * @return RefObject The meta object or <code>null</code>.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Namespace", false);
	}
  	
	/**
	 * Returns the immediate package of this element.
	 *
	 * @return RefPackage The immediate package element or <code>null</code>.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package whose qualified name is the M1 root is reported as null but is left in
		// the cache, so the check repeats on every call.
		if (___immediatePackage != null) {
			// Precaution: do not allow to set the top level package MOF_PACKAGE_M1_ROOT as ___immediatePackage
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// The package is resolved by name from the M1 top-level package only on the first call
			// and cached; the root name itself is never looked up.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;

	} // end refImmediatePackage()



	/**
	 * Returns the outermost package of this element.
	 *
	 * @return RefPackage The outermost package element or the M1 top-level package.
	 */
	public RefPackage refOutermostPackage() {
		// When this element has no immediate package, the M1 top-level package is returned.
		RefPackage pkg = refImmediatePackage();
		if (pkg == null) {
			return ___repository.getTopLevelPackageM1();
		}
		else {
			// Precaution: the M1 root is not climbed; the M1 top-level package is returned instead
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
				return ___repository.getTopLevelPackageM1();
			}
			else if (pkg != null && !pkg.equals(this)) {
				RefPackage outer = pkg.refOutermostPackage();
				if (outer != null) {
					pkg = outer;
				}
			}
		}
		return pkg;
	} // end refOutermostPackage()
	

	/**
	 * Returns the mofId of this class instance.
	 *
	 * @return String the mofId or null if not available.
	 */
	public String refMofId() {
	    return ___mofId;
	}
	
	/**
	 * Verifies constraints for the reference instance. In this first version only
	 * general constraints for the instance itself are considered (MOF constraints)
	 *
	 * @param deepVerify Indicates if operation is made deep
	 * @return Collection Verification fails messages or <code>null</code> if
	 *         no verification fails occured.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}
	
	/**
	 * Return the repository this element is registered with.
	 *
	 * @return IRepository The repository or <code>null</code>.
	 */
	public IRepository get___Repository() {
	    return ___repository;
	}

	
	/**
	 * Set the repository this element has to register with.
	 *
	 * @param IRepository repository The repository.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	} // end set___Repository(IRepository)
	
	
	/**
	 * Compare method that allows object comparison independently of the underlying
	 * implementation class.
	 *
	 * @param other Object The other instance to compare with.
	 * @return boolean true if other represents the same object than this, otherwise false
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// A String argument is compared directly with the mofId, so equals is not symmetric with
		// String.equals; a null ___mofId throws NullPointerException here and in hashCode.
		return ___mofId.equals(otherMofId);
	} // end equals(Object)


	/**
	 * Returns a hash code value for the object. This method must be used in
	 * connection with the overridden equals() method.
	 *
	 * @return int The hash code value.
	 */
	public int hashCode() {
		// Must stay consistent with equals: both depend only on ___mofId, so changing the mofId of
		// an element held in a hash set or map makes it unreachable there.
		return ___mofId.hashCode();
	} // end hashCode()
  	  	
	/**
	 * Checks, if the state of this instance is <code>STATE_CHANGED</code>.
	 *
	 * @return boolean true if the state <code>STATE_CHANGED</code>
	 */
	public boolean is___Changed() {
	    return ___state == StateEnum.STATE_CHANGED;
	} // end isChanged()

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
  	/**	 
 	 * Provides state of this element.
 	 *
 	 * @return StateEnum state value.
 	 */
 	public StateEnum get___State() {
		return ___state;
	} // end getState()
	
	
	/**
	 * Set the state of this instance.
	 *
	 * @param state Sets state as given.
	 */
	public void set___State(StateEnum state) {
	    // The new state is not assigned directly; StateEnum.changeState decides the resulting
	    // state from the current one and the requested one.
	    ___state = StateEnum.changeState(___state, state);
	} // end setState(StateEnum)
	
	
	/**
	 * Provides the generator version of this element.
	 *
	 * @return String generator version.
	 */
	public String get___GeneratorVersion() {
	    return ___generatorVersion;
	} // end getGeneratorVersion()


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


 	public void ___copy(IMMRObject o) {
 	    ___mofId = o.get___MofId();
 		___repository = o.get___Repository();
 	    ___qualifiedName = o.get___QualifiedName();
 	    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
 	    ___immediatePackage = o.get___ImmediatePackage();
 		// The composite is always cleared rather than copied, so a copy never inherits its
 		// source's owner; the state, instantiator and instance list are not copied either.
 		___composite = null;
 	    ___createdAt = o.get___CreatedAt();
 	    ___createdBy = o.get___CreatedBy();
 	    ___lastChangedAt = o.get___LastChangedAt();
 	    ___lastChangedBy = o.get___LastChangedBy();
 	    ___release = o.get___Release();
 	    ___deprecated = o.get___Deprecated();

		if (o instanceof Namespace) {
		}
 	}


	/* IMMRObject Interface */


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


	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		if (immediatePackage != null)
		{
			// Precaution: do not allow to set the top level package MOF_PACKAGE_M1_ROOT as ___immediatePackage
			if(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			{
				___immediatePackage = null;
				return;
			}
		}
		___immediatePackage = immediatePackage;
	}

  	/**
  	 * Builds the chain of instantiators with the outermost first: for a chain this -> A -> B the
  	 * result is [B, A]. An element with no instantiator yields an empty list.
  	 */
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


	/* RefBaseObject interface */


	/**
	 * Sets a value for the requested structural feature.
	 *
	 * @param feature The requested operation defined as <code>RefObject</code> type.
	 * @param value The set value.
	 *
	 * @throws InvalidCallException The operation is called on a wrong object type.
	 *
	 * !!! In this case not implemented.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && (feature instanceof javax.jmi.model.ModelElement)) {
			refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
		}
	} // end refSetValue(RefObject, Object)
	
	/**
	 * Sets a value for the requested structural feature.
	 *
	 * @param featureName The requested operation defined as feature name (String).
	 * @param value The set value.
	 *
	 * @throws InvalidNameException The feature name is invalid, e.g. <code>null</code>.
	 * @throws InvalidCallException The operation is called on a wrong object type.
	 *
	 * !!! In this case not implemented.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		
		//?????     Bessere Exception finden !!!
		throw new InvalidCallException(featureName, null, "refSetValue()");
	} // end refSetValue(String, Object)
	
	/**
	 * Returns the value of a feature.
	 *
	 * @param feature The requested operation defined as <code>RefObject</code> type.
	 * @return Object The feature value.
	 *
	 * @throws InvalidCallException The operation is called on a wrong object type.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		}
		return null;
	} // end (RefGetValue(RefObject)
	
	/**
	 * Returns for the given feature name requested value of a structural feature.
	 *
	 * @param featureName The requested operation defined as feature name (String).
	 * @return Object The feature value.
	 *
	 * @throws InvalidNameException The feature name is invalid, e.g. <code>null</code>.
	 * @throws InvalidCallException The operation is called on a wrong object type.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		
		//?????     Bessere Exception finden !!!
		throw new InvalidCallException(featureName, null, "refGetValue");
	} // end refGetValue(String)
	
	/**
	 * Invokes the operation identified by the <code>RefObject</code> object
	 * with a set of arguments passed as a list of <code>RefObject</code> s.
	 *
	 * @param requestedOperation The operation specified as RefObject type.
	 * @param args The arguments defined as List.
	 * @return Object The operation result, here always <code>null</code>.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}
	
	
	public Object refInvokeOperation(String operationName, List args) throws RefException {
		return null;
	}
	/*
	* Keeps at most the first two constructor arguments.
	*/
	private List correctConstructorArgs(List args) {
		if (args == null)
			return null;
        List list = new java.util.LinkedList();
        Iterator i = args.iterator();
		Object first = null;
        if(i.hasNext())
        {
			first = i.next();
			if(first == null)
				list.add(null);
			else list.add(first);
        }
         
		if(i.hasNext()) list.add(i.next());
		return list;
	}
	/**
	 * Creates new instance of this object as structure.
	 *
	 * @return RefObject The new instance as refbase object.
	 * @param args The optional constructor parameters.
	 *
	 * @throws TypeMismatchException The constructor parameter does not match to the argument.
	 * @throws InvalidCallException   The request instance is not a class
	 * @throws AlreadyExistsException If the instance can't be created as singleton
	 * @throws CreateException        Generell exception for problems on create an instance
	 *
	 * !!! In this case not implemented.
	 */
	public RefObject refCreateInstance(List args) {
		// Abstract always holds for this class, so every call ends here with InvalidCallException
		// and the rest of the method never runs.
		if (isAbstract()) {
			//?????     Bessere Exception finden !!!
			throw new InvalidCallException(null, null, "Abstract class");
		}
		else if (this.isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}

		RefObject o = null;
		try {
			List list = correctConstructorArgs(args);
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			// Falls back to a generic MMRObject built from the uncorrected, full argument list
			// when the instantiator yields nothing.
			if (o == null)
				o = new MMRObject(___repository, args);
		}
		catch (TypeMismatchException tme) {
			throw tme;
		}
		catch (Exception e) {
			// Any failure other than a type mismatch is wrapped with message key 2601, carrying
			// the class name and the cause text.
			throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
		}

		if (o == null) {
			String argsDump = "";

			if (args != null) {
				 int index = 0;
				 for (Iterator iter = args.iterator(); iter.hasNext();) {
					Object obj = iter.next();
					if (obj != null) {
						if (obj instanceof String) {
							int strLen = ((String) obj).length();
							if (strLen > 30)
								strLen = 30;

							if (strLen > 0)
								obj = ((String) obj).substring(0, strLen) + " ... ";
						}
					}

					// A null argument is never replaced, so obj.getClass() throws
					// NullPointerException on a null entry; strings over 30 characters are cut to
					// their first 30 before being added to the dump.
					argsDump += " " + index + ": [" + obj.getClass().getName() + "] = " + obj;
					++index;
				}
			}

			throw new CreateException("2601", new Object[]{this.getClass().getName(), argsDump});
		}
		else {
			// The new instance takes over this class's qualified names and package, and records
			// this class as its instantiator so the instantiator chain can be followed back.
			if (o instanceof IMMRObject) {
				((IMMRObject) o).set___Instantiator(this);
				((IMMRObject) o).set___QualifiedName(get___QualifiedName());
				((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
				((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
			}

			// The instance is recorded locally before it is inserted into the repository; if the
			// insert throws, it stays listed in refAllOfClass.
			___refInstances.add(o);

			List l = new java.util.LinkedList();
			l.add(o);
			___repository.insertM1(l);

			return o;
		}
	}


	/**
	 * Returns all elements of the recipient class and the class above in inheritance order.
	 *
	 * @return Collection The resulting collection.
	 */
	public Collection refAllOfType() {
		LinkedList l = new java.util.LinkedList();

		RefPackage root = ___repository.getTopLevelPackageM1();

		// refMetaObject may return null, which makes the next line throw; the cast also assumes
		// the metaobject is a MofClassImpl.
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		// This adds to the collection returned by allSubtypes, so that collection must be
		// modifiable.
		col.add(mo);

		javax.jmi.model.ModelElement ge;
		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ge = (javax.jmi.model.ModelElement) iter.next();

			// Each type's class proxy is looked up by encoded qualified name under the M1 root; a
			// missing class gives null and a NullPointerException on the next line.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

			Collection c = rc.refAllOfClass();
 			if (c != null) {
				l.addAll(c);
			}
		}

		return Collections.unmodifiableCollection(l);
	}


	/**
	 * Returns all elements created by this class instance.
	 *
	 * @return Collection The resulting collection.
	 */
	public Collection refAllOfClass() {
		// The view is read-only but live: later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}


	/**
	 * Creates an instance of the structure defined by the passed MetaObject.
	 *
	 * @return RefStruct The new structure instance.
	 * @param struct The Meta Object.
	 * @param params  The variable size parameter list of struct items.
	 * @throws InvalidCallException The struct is not of type <code>Classifier</code>.
	 * @throws TypeMismatchException The passed type for a struct item does not match to the item type.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof javax.jmi.model.Classifier) {
			return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
		}
		
		//?????     Bessere Exception finden !!!
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	} // end refCreateStruct(RefObject, List)


	/**
	 * Creates an instance of the structure defined by the passed MetaObject name.
	 *
	 * @return RefStruct The new structure instance.
	 * @param structName The Meta Object name.
	 * @param params  The variable size parameter list of struct items.
	 *
	 * @throws TypeMismatchException The passed type for a struct item does not match to the item type.
	 */
	 public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		 String sn = structName;
		 // A name with a dot after its first character is taken as already qualified; otherwise it
		 // is prefixed with this class's qualified name, e.g. "Point" becomes
		 // "<qualifiedName>.Point".
		 if(structName.indexOf('.') > 0)
			 sn = structName;
		 else
			 sn = ___qualifiedName + '.' + structName;
	         
		return ___repository.refCreateStructM1(sn, params);
	} // end refCreateStruct(String, List)


	/**
	 * Returns a <code>RefEnum</code> instance related to the given
	 * <code>RefObject</code> enumeration type and the given enumeration literal.
	 *
	 * @param object The related enumeration type.
	 * @param name The enumeration literal.
	 * @return RefEnum The requested RefEnum instance or <code>null</code>.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		}
		else {
			// For objects other than an EnumerationType, the enumeration name is taken from their
			// metaobject; a null object throws NullPointerException here.
			RefObject mo = object.refMetaObject();
			if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
				String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
				return refGetEnum(nameEnum, name);
			}
		}
		return null;

	}

	/**
	 * Returns a <code>RefEnum</code> instance related to the given
	 * enumeration type name and the given enumeration label.
	 *
	 * @param enumName The related enumeration type name.
	 * @param name The enumeration label.
	 * @return RefEnum The requested RefEnum instance.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// A new literal object is created and inserted into the repository on every call, even for
		// a label asked for before.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
		if (impl != null) {
			List l = new java.util.LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}


	/**
	 * Returns the container of association instances the reference class is part of.
	 *
	 * @return AssociationsContainer The container.
	 */
	 public AssociationsContainer get___AssociationsContainer() {
		 return null;
	 }

	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

	public void deleteInstances() 
	{
		// Deletes through the live read-only view before clearing it, so the repository receives
		// the current instances and the local list is emptied afterwards.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}
	
	static Class classForName( String className ) {
		try {
			return Class.forName( className );
		} catch ( ClassNotFoundException e ) {
			// A missing class is turned into an Error so the static initialiser fails with the
			// class name instead of a checked exception.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

} // end Class NamespaceClassImpl
