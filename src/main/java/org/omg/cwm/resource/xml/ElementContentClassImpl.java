package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class ElementContentClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.resource.xml.ElementContentClass {

	static final long serialVersionUID = -882791877L;

	/**
	 * The logging location is keyed to the RefBaseObject interface, and that class is resolved
	 * once and cached in the static field.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(ElementContentClassImpl.class$javax$jmi$reflect$RefBaseObject == null ? (ElementContentClassImpl.class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : ElementContentClassImpl.class$javax$jmi$reflect$RefBaseObject);

	protected String ___mofId;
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

	protected transient List ___refInstances = new LinkedList();

	static Class class$javax$jmi$reflect$RefBaseObject;

	public ElementContentClassImpl(){
	}

	public ElementContentClassImpl(com.sap.ip.mmr.IRepository arepository){
		___repository = arepository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public org.omg.cwm.resource.xml.ElementContent createElementContent() {
		return (org.omg.cwm.resource.xml.ElementContent)refCreateInstance(null);
	}
	public org.omg.cwm.resource.xml.ElementContent createElementContent(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.resource.xml.ContentType contentType, org.omg.cwm.resource.xml.OccurrenceType occurrence, org.omg.cwm.resource.xml.ElementOrderType elementOrder) {
		// The argument order must match the order that correctConstructorArgs and the instance
		// factory expect; changing it hands values to the wrong attributes.
		ArrayList ___list = new ArrayList(5);
		___list.add(name);
		___list.add(visibility);
		___list.add(contentType);
		___list.add(occurrence);
		___list.add(elementOrder);
		return (org.omg.cwm.resource.xml.ElementContent)refCreateInstance(___list);
	}
	private boolean isSingleton() {
		return false;
	}
	private boolean isAbstract() {
		return false;
	}
	public String toString(){
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.ElementContent", false);
	}
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached package whose qualified name is the M1 root marker is reported as null, so the
		// root never appears as a real owning package.
		if (___immediatePackage !=null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// With no owning package, or with the root as owner, the repository's M1 top-level package
		// is outermost.
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// The search walks up through the owner's own outermost package and keeps the direct owner
		// when that returns null.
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
	public Collection refVerifyConstraints(boolean verifyRecursive) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, verifyRecursive);
	}
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}
	/**
	 * Retrieves whether an object has the same identity, comparing the MOF id
	 * with the MOF id of a <code>RefBaseObject</code> or with a <code>String</code>.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		if (this.___mofId.equals(otherMofId))
			return true;
		return false;
	}
	/**
	 * Hashing on the MOF id keeps hashCode consistent with equals; the id must not change while
	 * the object is stored in a hash-based collection.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}
	public boolean is___Changed() {
		return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	public boolean is___New() {
		return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
	}
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}
	/**
	 * The new state is combined with the current one through changeState rather than simply
	 * assigned, so it is not necessarily the value passed in.
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	}
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	public void set___CreatedAt(String apps_createdAt) {
		___createdAt = apps_createdAt;
	}
	public String get___CreatedAt() {
		return ___createdAt;
	}
	public void set___CreatedBy(String apps_createdBy) {
		___createdBy = apps_createdBy;
	}
	public String get___CreatedBy() {
		return ___createdBy;
	}
	public void set___LastChangedAt(String apps_lastChangedAt) {
		___lastChangedAt = apps_lastChangedAt;
	}
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	public void set___LastChangedBy(String apps_lastChangedBy) {
		___lastChangedBy = apps_lastChangedBy;
	}
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	public void set___Release(String apps_release) {
		___release = apps_release;
	}
	public String get___Release() {
		return ___release;
	}
	public void set___Deprecated(int apps_deprecated) {
		___deprecated = apps_deprecated;
	}
	public int get___Deprecated() {
		return ___deprecated;
	}
	public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	}
	/**
	 * The composite is reset to null instead of copied, so a copy never claims the original's
	 * owner.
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
		if (o instanceof org.omg.cwm.resource.xml.ElementContent) {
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
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Passing the root package stores null, which matches the way refImmediatePackage hides
		// the root.
		if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}
	/**
	 * Retrieves the (ordered) list of all instantiators of this instance over all layers.
	 *
	 * @return the list of instantiators.
	 */
	public List get___ListOfInstantiators() {
		// Each older instantiator is put at index 0, so the list runs from the outermost layer
		// down to this object's direct instantiator. A null instantiator gives an empty list.
		ArrayList list = new ArrayList(1);
		IMMRObject instantiator = get___Instantiator();
		while (instantiator != null) {
			if (list.size() == 0) {
				list.add(instantiator);
			} else
				list.add(0, instantiator);
			instantiator = instantiator.get___Instantiator();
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
    /**
     * Sets the value of the feature described by the given metaobject by
     * delegating to <code>refSetValue(String, Object)</code> with its name.
     * Does nothing if <code>attr</code> is null or not a <code>ModelElement</code>.
     *
     * @param attr Any RefObject of an Attribute or an Association end.
     * @param value the value to set.
     */
    public void refSetValue(RefObject attr, Object value) {
      // Don't set this if attr is null or is not a ModelElement
      if (attr != null) {
        // Objects that are not ModelElements are ignored without any error, unlike a null name
        // given to the String version below.
        if (attr instanceof ModelElement) {
          String attrName = ((ModelElement) attr).getName();
          this.refSetValue(attrName, value);
        }
      }
    }
    /**
     * This class has no settable features.
     *
     * @param attrName Any String of an Attribute or an Association end.
     * @param element the value to set.
     * @exception InvalidNameException if the name is null.
     * @exception InvalidCallException for every other name.
     */
    public void refSetValue(String attrName, Object element) {
      // A null name raises InvalidNameException; every other name raises InvalidCallException,
      // because this class exposes no settable features.
      if (attrName == null)
        throw new InvalidNameException(attrName);
      // Every other name is rejected with an InvalidCallException
      throw new InvalidCallException(attrName, null, "refSetValue()");
    }
    /**
     * Gets the value of the feature described by the given metaobject by
     * delegating to <code>refGetValue(String)</code> with its name.
     *
     * @param attr Any RefObject of an Attribute or an Association end.
     * @return the value, or <code>null</code> if <code>attr</code> is not a
     * <code>ModelElement</code>.
     */
    public Object refGetValue(RefObject attr) {
      if (attr instanceof ModelElement) {
        return refGetValue(((ModelElement)attr).getName());
      }
      return null;
    }
    /**
     * This class has no readable features.
     *
     * @param attrName Any String of an Attribute or an Association end.
     * @return never returns normally.
     * @exception InvalidNameException if the name is null.
     * @exception InvalidCallException for every other name.
     */
    public Object refGetValue(String attrName) {
      // Reading behaves like writing: a null name raises InvalidNameException and every other name
      // raises InvalidCallException.
      if (attrName == null)
        throw new InvalidNameException(attrName);
      throw new InvalidCallException(attrName, null, "refGetValue");
    }
	/**
	 * Invokes an operation on a metaobject.
	 *
	 * <p>Class and instances within layer 1 have no operations or methods,
	 * thus this operation has no effect and always returns <code>null</code>
	 *
	 * @param operation The desired operation to be executed
	 * @param arguments The operation specific arguments
	 * @return <code>null</code>.
	 *
	 * @exception <code>RefException</code>
	 *
	 * @see javax.jmi.reflect.RefBaseObject
	 */
	public Object refInvokeOperation(RefObject operation, List arguments) throws javax.jmi.reflect.RefException {
		return null;
	}
	/**
	 * Invokes an operation on a metaobject.
	 *
	 * <p>Class and instances within layer 1 have no operations or methods,
	 * thus this operation has no effect and always returns <code>null</code>
	 *
	 * @param operation The desired operation to be executed
	 * @param arguments The operation specific arguments
	 * @return <code>null</code>.
	 *
	 * @exception <code>RefException</code>
	 *
	 * @see javax.jmi.reflect.RefBaseObject
	 */
	public Object refInvokeOperation(String operation, List arguments) throws javax.jmi.reflect.RefException {
		return null;
	}
    /**
     * Copies at most the first five constructor arguments into a new list.
     */
    private List correctConstructorArgs(List args) {
      // A null argument list stays null, so the factory can tell a call with no arguments from one
      // with an empty list.
      if (args == null) {
        return null;
      }
      List list = new LinkedList();
      Object o = null;

      // The list keeps the order name, visibility, contentType, occurrence, elementOrder used by
      // createElementContent; anything after the fifth element is dropped, and shorter lists are
      // copied as they are.
      Iterator i = args.iterator();
      if (i.hasNext()) {
        o = i.next();
        if (o == null) {
          list.add(null);
        } else {
          list.add(o);
        }
      }
      if (i.hasNext()) {
        o = i.next();
        list.add(o);
      }
      if (i.hasNext()) {
        o = i.next();
        list.add(o);
      }
      if (i.hasNext()) {
        o = i.next();
        list.add(o);
      }
      if (i.hasNext()) {
        o = i.next();
        list.add(o);
      }

      return list;
    }
    /**
     * Creates a new instance of this <code>Classifier</code> and registers it
     * in the repository.
     *
     * @param  args a list of initial values to be assigned to
     * specific attributes of the new instance.
     * @return the new <code>Object</code> for the classifier
     *  <code>this</code>.
     */
    public RefObject refCreateInstance(List args) {
      RefObject mmrObject = null;
      Object mmrObject_ = null;

      // isAbstract always returns false, so instances of this class can always be created.
      if (this.isAbstract()) {
        throw new InvalidCallException(null, null, "Abstract class");
      }
      // isSingleton always returns false here, so this check never fires; it keeps the same create
      // path as singleton classes.
      if ((this.isSingleton()) && (___refInstances.size() > 0))
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      try {
        List list = correctConstructorArgs(args);
        // The factory gets the list trimmed to five entries, but the fallback on the next lines is
        // given the caller's original list unchanged.
        mmrObject_ = (RefObject) Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list);
  	  	// If the factory returns null, a generic repository object is built instead, so creation
  	  	// does not fail just because no specific class was produced.
  	  	if (mmrObject_ == null) {
	  		mmrObject_ = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
	  	}
      } catch (TypeMismatchException tme) {
        throw tme;
      } catch (Exception e) {
        throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
      }
      String stra = "";
      if (mmrObject_!=null) {
    	mmrObject = (RefObject)mmrObject_;
      } else {
      	if (args!=null) {
      	  int i = 0;
          for (Iterator iter = args.iterator(); iter.hasNext(); ) {
            Object arg = iter.next();
            if ((arg != null) && (arg instanceof String) ) {
              // String arguments are cut to 30 characters in the error text, for example a
              // 50-character name shows as its first 30 characters followed by " ... "; empty
              // strings are left as they are.
              int len = ((String)arg).length();
              if (len > 30) len = 30;
              if (len > 0)
                arg = new StringBuffer().append( ((String)arg).substring(0, len)).append(" ... ").toString();
            }
            stra = new StringBuffer().append(stra).append(" ").append( i).append( ": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
            i++;
          }
      	}
        throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
      }
      // Only repository objects receive the back-link to this class and its naming data; the names
      // and package come from this class, so every instance reports the qualified name of its
      // classifier.
      if (mmrObject_ instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
        ((com.sap.ip.mmr.m1layer.IMMRObject)mmrObject) .set___Instantiator(this);
        ((com.sap.ip.mmr.m1layer.IMMRObject)mmrObject) .set___QualifiedName(get___QualifiedName());
        ((com.sap.ip.mmr.m1layer.IMMRObject)mmrObject) .set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((com.sap.ip.mmr.m1layer.IMMRObject)mmrObject) .set___ImmediatePackage(get___ImmediatePackage());
      }
      // only here the instance is filled properly
      ___refInstances.add(mmrObject);
      // The repository receives the new object only after it is fully set up and recorded in this
      // class's instance list, so it never sees a half-filled instance.
      List l = new LinkedList();
      l.add(mmrObject);
      ___repository.insertM1(l);

      return mmrObject;
    }
    /**
     * Get all instances of this classifier and its subclasses.
     *
     * @return a collection containing all instances
     * of this classifier <code>this</code>
     * and all instances of all possible subclasses.
     */
    public Collection refAllOfType() {
      LinkedList l = new LinkedList();
      // Instances are gathered per class, covering this metaclass and all of its subtypes, by
      // resolving each encoded qualified name in the top-level M1 package. Classes that report
      // null add nothing.
      RefPackage root = ___repository.getTopLevelPackageM1();
      com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);
      for (Iterator iter = col.iterator(); iter.hasNext(); ) {
        ModelElement ge = (ModelElement) iter.next();
        RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        Collection c = rc.refAllOfClass();
        if (c != null)
          l.addAll(c);
      }
      // The result is a read-only snapshot list built fresh on each call.
      return Collections.unmodifiableCollection((Collection) l);
    }
    /**
     * Gets all instances of this particular classifier.
     * This does not include instances of its subtypes
     *
     * @return a <code>Collection</code> containing all instances
     * of this classifier <code>this</code> only.
     */
    public Collection refAllOfClass() {
      // This is a read-only view of the live instance list, so it reflects later creations and
      // deletions.
      return Collections.unmodifiableCollection((Collection)___refInstances);
    }
    /**
     * Creates an instance of a structure type by delegating to
     * <code>refCreateStruct(String, List)</code> with the name of the classifier.
     *
     * @param struct Classifier representing a Structure in the metamodel.
     * @param params the field values of the structure.
     * @exception TypeMismatchException
     * @exception InvalidCallException if <code>struct</code> is not a <code>Classifier</code>.
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
       throws TypeMismatchException {

      if (struct instanceof Classifier) {
        return this.refCreateStruct(((Classifier) struct).getName(), params);
      }
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
    /**
     * Creates an instance of a structure type in the repository. A name
     * without a dot is qualified with the qualified name of this class.
     *
     * @param name Name of the corresponding structure in the metamodel.
     * @param args the field values of the structure.
     * @exception TypeMismatchException
     */
    public RefStruct refCreateStruct(String name, List args)
      throws TypeMismatchException {

      String sn = name;
      // A name containing a dot after its first character is taken as already qualified; otherwise
      // it is prefixed with this class's qualified name and a dot, so "Foo" becomes
      // "<qualifiedName>.Foo".
      if (name.indexOf('.') > 0) {
        sn = name;
      } else {
        sn = new StringBuffer().append(___qualifiedName).append('.').append(name).toString();
      }
      return ___repository.refCreateStructM1(sn, args);
    }
	/**
	 * For a given enum <i>alias</i> the according enum value of the enum type
	 * described by <code>object</code> is returned.
	 * Returns null if <code>object</code> is neither an enumeration type nor
	 * has a model element as meta object.
	 *
	 * @param object the enumeration type or an object whose meta object names the enum type
	 * @param alias string to get the ENUM from the named enum type (enum class)
	 * @return RefEnum just as it is defined within the enums package
	 */
	public RefEnum refGetEnum(RefObject object, String alias) {
		// An enumeration type is resolved by its own name; any other object is resolved by the
		// name of its meta object. A null object is not handled here.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), alias);
		}
		RefObject mo = object.refMetaObject();
		if ( (mo != null) && (mo instanceof ModelElement)) {
			String nameEnum =((ModelElement)mo).getName();
			return refGetEnum(nameEnum, alias);
		}
		return null;
	}
    /**
	 * For a given enum <i>value</i> the according enum value of the named enum type
	 * (qualified with the qualified name of this class) is created and registered
	 * in the repository. Whether the value exists is not checked.
	 *
	 * @param enumName name of the enum type.
	 * @param value string to get the ENUM from the named enum type (enum class)
	 * @return RefEnum just as it is defined within the enums package
	 */
	public RefEnum refGetEnum(String enumName, String value) {
		// The enum value is always created and inserted into the repository again on every call;
		// it is not looked up first.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), value);
		if (impl != null) {
			List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
		}
		return impl;
	}
	public AssociationsContainer get___AssociationsContainer(){
		return null;
	}

	/**
	 * The repository delete runs before the local removal, so if the repository throws, the
	 * instance stays in this class's list.
	 */
	public void deleteInstance(RefBaseObject rbo){
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}
	public void deleteInstances(){
		// The repository is given the live view of the instance list, and the list is cleared only
		// after that delete returns.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

    /**
     * This resolves a class by name for the static logging location; a missing class is reported
     * as a NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
