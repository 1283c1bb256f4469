package org.omg.cwm.management.warehouseprocess.events;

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

public class WarehouseEventClassImpl implements Serializable, IMMRObject, IRefClass, WarehouseEventClass {
	static final long serialVersionUID =-1722266687;

	/**
	 * The class literal is resolved by name on first use and cached in refBaseObjectClass. That
	 * field starts as null, so the first class load does the lookup. The logger is keyed to
	 * RefBaseObject, not to this class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(WarehouseEventClassImpl.refBaseObjectClass == null ? (WarehouseEventClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : WarehouseEventClassImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * A freshly built instance counts as new until set___State moves it on. The field is
	 * transient, so a deserialized instance also starts as STATE_NEW.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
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
	protected transient List ___refInstances = new LinkedList();
	static Class refBaseObjectClass;
	public WarehouseEventClassImpl() {
    }


	public WarehouseEventClassImpl(IRepository repository) {
       ___repository = repository;
       ___mofId = Repository.createMofId();
    }


	private boolean isSingleton() {
 		return false;
	}


	private boolean isAbstract() {
 		return true;
	}


   public String toString() {
       return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }


	public RefObject refMetaObject() {
		// The meta object is looked up again by its fixed qualified name on every call. Nothing is
		// cached here.
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.WarehouseEvent", false);
	}


/** 
 *       Gets the package for which this object is immediately a member.
 */

	public RefPackage refImmediatePackage() {
		// The M1 root package is treated as having no immediate package, so null is returned for
		// it.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// look up the immediate package by its qualified name
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}


/** 
 *       Gets the outermost package containing this object.
 *       An instance of RefPackage. 
 */

	public RefPackage refOutermostPackage() {
		// A null package here means this object sits at the root. In that case the repository's
		// top-level package is returned as the outermost package.
		RefPackage pkg = refImmediatePackage();
		if (pkg == null) {
		   return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) pkg).get___QualifiedName())) {
		   return ___repository.getTopLevelPackageM1();
		}
		// The package walks up one step, through its own refOutermostPackage. If that step yields
		// null, the immediate package is kept.
		if (pkg != null && !pkg.equals(this)) {
		   RefPackage outer = pkg.refOutermostPackage();
		   if (outer != null) {
		     pkg = outer;
		   }
		}
		return pkg;
	}


/** 
 *       Gets the object identifier used for serialization in the XMI format.
 *       A string representation of the mofId.
 */

	public String refMofId() {
		return ___mofId;
	}


/** 
 *       Verifies mandatory consraints of the instance and returns the
 *       ConstraintViolationCollection containing violations of mandatory constraints.
 *       @param boolean verify constraints for collaborating objects.
 *       @return Collection containing the ConstraintViolation objects.
 */

	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}


/** 
 *       Gets the repository that containts this class.
 *       @return Repository that containts this class.
 *       @see          Repository.
 */

	public IRepository get___Repository() {
		return ___repository;
	}


/** 
 *       Associates this class with the repository.
 *       @param         repository Repository that containts this class.
 */

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}


/** 
 *       Compares this object internal id (mofId) with the other object internal id.
 *       @param    other Instance of the other object which intertal id shall be compare with this object.
 *       @return     <code>true</code> if this object mofId is equal to other object mofId.
 */

	public boolean equals(Object other) {
		// Two objects are equal when their mofIds match. The other object may be a RefBaseObject
		// or a bare mofId String; for any other type, otherMofId stays null and the result is
		// false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return (___mofId.equals(otherMofId));
	}


/** 
 *       Returns a hash code for this object, for order-based containers.
 *       @return      Hash code for this object based on mofId hashCode.
 */

	public int hashCode() {
		// This hash is kept consistent with equals by hashing the same mofId.
		return ___mofId.hashCode();
	}


/** 
 *       Returns <code>true</code> if the state of this instance is changed(Container and data).
 *       @return    <code>true</code> if this object is changed
 */

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}


/** 
 *       Returns <code>true</code> if the state of this instance is new(Container and data).
 *       @return     <code>true</code> if this instance is new
 */

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}


/** 
 *       Returns the state of this instance.
 *       @return      StateEnum state.
 */

	public StateEnum get___State() {
		return ___state;
	}


/** 
 *       Sets the state of this instance.
 *       @param      state State enum.
 */

	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the current one and the requested
		// one. The argument is therefore not necessarily stored as given.
		___state = StateEnum.changeState(___state,state);
	}


/** 
 *       Returns the generator version.
 *       String generator version.
 */

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}


/** 
 *       Sets the datetime string when the element was created.
 *       @param createdAt String createdAt.
 */

	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}


/** 
 *       Gets the datetime string when the element was created.
 *       String createdAt.
 */

	public String get___CreatedAt() {
		return ___createdAt;
	}


/** 
 *       Sets the id of the user who created the element.
 *       String createdBy.
 */

	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}


/** 
 *       Gets the id of the user who created the element.
 *       String createdBy.
 */

	public String get___CreatedBy() {
		return ___createdBy;
	}


/** 
 *       Sets the datetime string when the element was last changed.
 *       String lastChangedAt.
 */

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}


/** 
 *       Gets the datetime string when the element was last changed.
 *       String lastChangedAt.
 */

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}


/** 
 *       Sets the id of the user responsible for the last change of the element.
 *       String lastChangedBy.
 */

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}


/** 
 *       Gets the id of the user responsible for the last change of the element.
 *       String lastChangedBy.
 */

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}


/** 
 *       Sets the release state of the element.
 *       String release.
 */

	public void set___Release(String release) {
		___release = release;
	}


/** 
 *       Gets the release state of the element.
 *       String release.
 */

	public String get___Release() {
		return ___release;
	}


/** 
 *       Sets the deprecation indicator.
 *       int deprecated.
 */

	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}


/** 
 *       Gets the deprecation indicator.
 *       int deprecated.
 */

	public int get___Deprecated() {
		return ___deprecated;
	}


/** 
 *       Sets the composite object of this model element.
 */

	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}


/** 
 *       Copies the object o into this object.
 *       @param         o IMMRObject which contains data for copying.
 */

	public void ___copy(IMMRObject o) {
		// The copy takes over the identity, via the mofId, so afterwards this object equals o.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is never carried over. It must be set again through
		// set___ImmediateComposite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof WarehouseEvent) {
		}
	}


/** 
 *       Gets the object identifier used for serialization in the XMI format.
 *       A string representation of the mofId.
 */

	public String get___MofId() {
		return ___mofId;
	}


/** 
 *       Sets the object identifier used for serialization in the XMI format.
 *       A string representation of the mofId.
 */

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}


/** 
 *       Returns the fully qualified name.
 *       A fully qualified name string.
 */

	public String get___QualifiedName() {
		return ___qualifiedName;
	}


/** 
 *       Returns the fully qualified name of the immediate package.
 *       A fully qualified name string of the immediate package.
 */

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}


/** 
 *       Returns the immediate package.
 *       an immediate package's instance.
 */

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


/** 
 *       Sets the fully qualified name.
 *       @param         String fully qualified name.
 */

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}


/** 
 *       Sets the fully qualified name of the immediate package.
 *       @param  String fully qualified name of the immediate package.
 */

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


/** 
 *       Sets the immediate package instance.
 *       @param         immediatePackage an immediate package's instance.
 */

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null. This keeps refImmediatePackage and
		// get___ImmediatePackage reporting "no package" for members of the root.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		   ___immediatePackage = null;
		} else {
		   ___immediatePackage = immediatePackage;
		}
	}


/** 
 *       Returns the list of instantiators, outermost first.
 */

	public List get___ListOfInstantiators() {
		// The method walks the instantiator chain upward and inserts each entry at the front.
		// Example: this object's instantiator is A, A's is B, and B's is C; the result is [C, B,
		// A]. An object without an instantiator yields an empty list.
		IMMRObject parent;
		ArrayList list = new ArrayList(1);
		parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0,parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}


/** 
 *       Returns the instantiator.
 *       @return        instance of an <code>IMMRObject</code>.
 */

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}


/** 
 *       Sets the instantiator.
 *       @param         instantiator instance of an <code>IMMRObject</code> to set.
 */

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}


/** 
 *       Shows if this instance of ClassImpl throws constraint violations.
 *       @return <code>true</code> if the instance throws constraint violations; <code>false</code> otherwise
 */

	public boolean throwsConstraintViolations() {
		return true;
	}


/** 
 *       Set an attribute value of the M1 object.
 *       @param         RefObject feature of the attribute.
 *       @param         Object which should be set.
 */

	public void refSetValue(RefObject feature, Object value) {
		// Only ModelElement features are resolved, by name. A null feature or any other kind of
		// feature is ignored silently.
		if (feature != null) {
			if (feature instanceof ModelElement) {
				refSetValue(((ModelElement) feature).getName(), value);
			}
		}
	}


/** 
 *       Set an attribute value of the M1 object.
 *       @param         name which should be set.
 *       @param         value which should be set.
 */

	public void refSetValue(String featureName, Object value) {
		// no features
		if (featureName == null) {
			// This class has no attributes. A null name raises InvalidNameException, and any other
			// name raises InvalidCallException.
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}


/** 
 *       Returns the value of a static reference or static value object.
 *       Returns values of derived reference objects.
 *       @param         RefObject whose value is returned.
 *       @return        static or derived value.
 */

	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement, including null, yields null instead of an
		// exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}


/** 
 *       Returns the value of a static reference or static value object.
 *       Returns values of derived reference objects.
 *       @param         String name of the attribute whose value is returned.
 *       @return        static or derived value.
 */

	public Object refGetValue(String featureName) {
		// no features

		if (featureName == null) {
			// With no attributes defined, every non-null name is rejected with
			// InvalidCallException.
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}


/** 
 *       Invokes an operation on the M1 object.
 *       @param         RefObject operation is invoked on.
 *       @param         args List of input parameters.
 *       @return        Object result of the operation.
 */

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// no operations
		return null;
	}


/** 
 *       Invokes an operation on the M1 object.
 *       @param         String name of the operation invoked
 *       @param         args List of input parameters.
 *       @return        Object result of the operation.
 */

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		// no operations
		return null;
	}


	/** 
	 * Corrects the constructor args
	 */

	private List correctConstructorArgs(List args) {
		// The args are reduced to at most two entries: the instantiator (which may be null) and
		// one further argument. Example: [inst, x, y] becomes [inst, x], and an empty list stays
		// empty. A null args list is passed on as null.
		if (args == null) { // asume constructor with no args
		   return null;
		}
		List list = new LinkedList(); // internal list manipulated
		Object first = null;
		Iterator it = args.iterator();
		if (it.hasNext()) {
		   first = it.next(); // first arg
		   if (first == null) { // no Instantiator
		      list.add(null);
		   } else {
		      list.add(first);
		   }
		}
		if (it.hasNext()) {
		   list.add(it.next()); // was already correct
		}
		return list;
	}


/** 
 *       Creates a new instance of this M1 object and returns it.
 *       @param         List list of parameters.
 *       @return        RefObject a newly created M1 object.
 */

	public RefObject refCreateInstance(List args) {
		// isAbstract always returns true here, so this call always throws. The steps below run
		// only if that flag changes.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		// For a singleton, a second instance is refused. The exception reports the existing
		// instance.
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		RefObject o = null;
		try {
		   List list = correctConstructorArgs(args);
		   // The corrected args go to the instantiator. The generic MMRObject fallback below
		   // receives the original, uncorrected args instead.
		   o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
		   if (o == null) {
		      o = new MMRObject(___repository,args);
		   }
		} catch (TypeMismatchException tme) {
		   // A TypeMismatchException propagates unchanged. Every other failure is wrapped in
		   // CreateException "2601", together with the class name and the cause text.
		   throw tme;
		} catch (Exception e) {
		   throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
        }
        if (o == null) {
            String argsDescription = "";
            if(args != null) {
                int index = 0;
                for(Iterator iter = args.iterator(); iter.hasNext();) {
                    Object arg = iter.next();
                    if((arg != null) && (arg instanceof String)) {
                       int len = ((String) arg).length();
                       if(len > 30) {
                           len = 30;
                       }
                       if(len > 0) {
                           arg = (new StringBuffer()).append(((String) arg).substring(0, len)).append(" ... ").toString();
                       }
                    }
                    argsDescription = (new StringBuffer()).append(argsDescription).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    index++;
                }

            }
            throw new CreateException("2601", new Object[] {
                getClass().getName(), argsDescription
            });
        }
        // A new instance inherits this class object's qualified names and immediate package. It
        // also records this class object as its instantiator, so get___ListOfInstantiators can
        // reach it.
        if (o instanceof IMMRObject) {
       	  ((IMMRObject) o).set___Instantiator(this);
        	  ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
        	  ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        	  ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is recorded locally first, so refAllOfClass sees it, and then inserted into
        // the repository.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);
		return o;
	}


/** 
 *       Returns all instances of this M1 object and its subclasses.
 *       @return        List of all instances of this M1 object.
 */

	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
        // allSubtypes is extended with the meta object itself, so instances of this exact type are
        // included as well.
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
		for(Iterator iter = col.iterator(); iter.hasNext();)  {
		   ModelElement element = (ModelElement)iter.next();
		   // Qualified names are encoded before lookup in the root package. A class that returns
		   // null for its instances is skipped.
		   RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
		   Collection instances = rc.refAllOfClass();
		   if (instances != null) {
		     l.addAll(instances);
		   }
		}
		// The result is a read-only snapshot. Later creations do not show up in it.
		return Collections.unmodifiableCollection(l);
	}


/** 
 *       Returns all direct instances of this M1 object.
 *       @return        List of all direct instances of this M1 object.
 */

	public Collection refAllOfClass() {
		// This is a read-only view over the live instance list. It reflects later creations and
		// deletions.
		return Collections.unmodifiableCollection(___refInstances);
	}


/** 
 *       Creates new instance of a struct.
 *       @param         Struct of this type is created.
 *       @param         values List with values which the struct is assigned with.
 *       @return        struct of the given type.
 */

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}


/** 
 *       Creates new instance of a struct.
 *       Struct name can be fully qualified or can be simple name.
 *       If simple name is used the structure must reside in the same package
 *       where the class resides.
 *       @param         String name of the struct.
 *       @param         values List with values which the struct is assigned with.
 *       @return        struct of the given type.
 */

	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String fullName = structName;
		// A dot anywhere except the first position marks the name as fully qualified. Example:
		// "a.B" is used as is, while "B" becomes this class's qualified name followed by ".B". A
		// name starting with a dot, such as ".B", is prefixed as well.
		if (structName.indexOf('.') > 0) {
			fullName = structName;
		} else {
			fullName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(fullName, params);
	}


/** 
 *       Creates new instance of an enumeration type.
 *       @param         object enumeration type or an object whose meta object names the enumeration.
 *       @param         name name of the enum
 *       @return        RefEnum a RefEnum of the given name
 */

	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		}
		// For anything other than an EnumerationType, the enumeration name is taken from the
		// object's meta object. If that meta object is not a ModelElement, the result is null.
		RefObject metaObject = object.refMetaObject();
		if (metaObject != null && metaObject instanceof ModelElement) {
			String nameEnum = ((ModelElement) metaObject).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}


/** 
 *       Creates new instance of an enumeration type.
 *       The enumeration name is resolved relative to the qualified name of this class.
 *       @param         enumName name of the enumeration.
 *       @param         name name of the enum
 *       @return        RefEnum a RefEnum of the given name
 */

	public RefEnum refGetEnum(String enumName, String name) {
		RefEnum impl = null;
		// The enumeration is resolved under this class's qualified name. Each call creates a new
		// RefEnumImpl and inserts it into the repository.
		impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}


/** 
 *       Returns the container of all associations made up from XMI-Data.
 *       @return        All associations made up from XMI-Data.
 */

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}


/** 
 *       Deletes the given object from the list of instances of this class.
 *       @param         rbo Instance which is deleted.
 */

	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The repository deletion comes first; the entry is then dropped from the local instance
		// list.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}


/** 
 *       Deletes all instances of this class.
 */

	public void deleteInstances() {
		// The view passed here is backed by ___refInstances. The list is cleared only after
		// deleteM1 returns; clearing first would hand over an empty collection.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			// The checked exception is turned into an Error. This lets the call be used inside the
			// static field initializer, where checked exceptions cannot be thrown.
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}
