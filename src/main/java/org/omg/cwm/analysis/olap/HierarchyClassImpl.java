/*
 * Implements the JMI reflective class proxy for the OLAP Hierarchy metaclass inside a metadata
 * repository. It holds bookkeeping fields (MOF id, state, audit strings, qualified names) that
 * ___copy can take over from another repository object, and it resolves its owning package lazily
 * through the repository's top-level M1 package. Attribute access and instance creation throw,
 * while refAllOfType gathers instances from the class proxy of every subtype reached through the
 * M2 metaclass. Instances created or deleted here are tracked in a local list and mirrored into
 * the repository through insertM1 and deleteM1.
 */
package org.omg.cwm.analysis.olap;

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

public class HierarchyClassImpl implements Serializable, IMMRObject, IRefClass, HierarchyClass {

	static final long serialVersionUID = -1870464733L;

	protected static final Location ___location;

	static {
		// The logging location is keyed by the RefBaseObject interface class, which classForName
		// loads once and caches in the static refBaseObjectClass field; if that class cannot be
		// found, class initialization fails with NoClassDefFoundError.
		___location = Utilities.getUtilities().getLocation(HierarchyClassImpl.refBaseObjectClass==null?(HierarchyClassImpl.refBaseObjectClass =  classForName("javax.jmi.reflect.RefBaseObject")):HierarchyClassImpl.refBaseObjectClass );
	}
	
	/**
	 * equals and hashCode use only this id, so it must be set by the repository constructor,
	 * set___MofId or ___copy before the object is compared or put in a hash collection; the
	 * no-argument constructor leaves it null.
	 */
	protected String    ___mofId;
	/**
	 * Starts as new; set___State merges the current and requested states through
	 * StateEnum.changeState instead of overwriting. Transient fields are skipped by Java
	 * serialization, so a deserialized copy holds null in each of them until they are set again.
	 */
	protected transient StateEnum ___state              = StateEnum.STATE_NEW;
	protected final String ___generatorVersion			= "1.1.1";

	protected transient IRepository ___repository;
	protected transient RefObject   ___metaObject;
	protected transient RefFeatured ___composite        = null;
	protected transient IMMRObject  ___instantiator;
	protected               String  ___createdAt;
	protected               String  ___createdBy;
	protected               String  ___lastChangedAt;
	protected               String  ___lastChangedBy;
	protected               String  ___release;
	protected               int     ___deprecated;     
	// aus dem ModelElement
	protected String       ___qualifiedName;                
	/**
	 * Qualified name of the owning M1 package; refImmediatePackage resolves it to an object on
	 * first use and caches that object in ___immediatePackage.
	 */
	protected String       ___qualifiedNameImmediatePackage;
	protected transient RefPackage  ___immediatePackage = null; 
	// Verwaltung der Instanzen
	protected transient List       ___refInstances      = new LinkedList();

	// constructor
	public HierarchyClassImpl() {
		super();	
	}

	/**
	 * Binds the proxy to a repository and draws a fresh MOF id from Repository.createMofId.
	 */
	public HierarchyClassImpl(IRepository repository) {
		this.___repository = repository; 
		this.___mofId      = Repository.createMofId();
	}

	// kapselt die Class
	
	// gibt es nur ein Objekt der Klasse
	private boolean isSingleton() {
		return false;
	}
	
	// ist die Klasse abstract
	private boolean isAbstract() {
		return true;
	}
	
	public String toString() {
		return(new StringBuffer(100)
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString());
	}
	
	// Operationen fuer RefBaseObject
	// gibt das M_2 Metaobject fuer die Klasse
	public RefObject refMetaObject() {
		// The M2 metaobject is looked up by its qualified name on every call; no result is cached
		// in this object.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Hierarchy",false);
	}

	// gibt das unmittelbare RefPackage (M_1 Ebene)
	public RefPackage refImmediatePackage() {
		// A cached package named MOF_PACKAGE_M1_ROOT is reported as null, so the repository root
		// never shows up as an owner. With nothing cached, the stored name is resolved through the
		// top-level M1 package unless it names the root, in which case null is returned and
		// nothing is cached.
		if(___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return(null);
			}
		}
		else if(___qualifiedNameImmediatePackage != null) {
			if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = 
					___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return(___immediatePackage);
	}

	// gibt das aeusserste RefPackage (M_1 Ebene)
	public RefPackage refOutermostPackage() {
		// With no immediate package, or with the root as immediate package, this proxy itself is
		// returned as the package; otherwise the immediate package's own outermost package is
		// used, falling back to the immediate package when that call yields null.
		RefPackage rp = refImmediatePackage();
		if(rp == null) {
			return((RefPackage)this);
		}
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return((RefPackage)this);
		}
		if(rp != null && !rp.equals(this)) {
			RefPackage outer = rp.refOutermostPackage();
			if(outer != null) {
				rp = outer;
			}
		}
		return(rp);
	}

	// gibt die ID dieses Objektes
	public String refMofId()  {
		return(___mofId);
	}

	// verifiziert die Constraints der Attribute
	public Collection refVerifyConstraints(boolean deepVerify) {
		// Checking is handed to a new Verifyer for each call, with deepVerify passed through
		// unchanged.
		Verifyer verifyer = Verifyer.createVerifyer();
		return(verifyer.refVerifyConstraints(this,deepVerify));
	}

	//	interne Operationen
	public IRepository get___Repository() {
		return(___repository);
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	// ein Objekt ist gleich, wenn die mofIds gleich sind
	public boolean equals(Object other) {
		// Accepts either another repository object or a bare MOF id string, so
		// proxy.equals(mofIdString) is true for a matching id; any other type compares against
		// null and yields false. "id".equals(proxy) is false, since String does not apply this
		// rule.
		String otherMofId = null;
				
		if(other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else {
			if(other instanceof String) {
				otherMofId = (String)other;
			}
		}
		return(___mofId.equals(otherMofId));
	}
	
	public int hashCode() {
		return(___mofId.hashCode());
	}

	// Objektzustand
	public boolean is___Changed() {
		return(___state == StateEnum.STATE_CHANGED);
	}
	
	public boolean is___New() {
		return(___state == StateEnum.STATE_NEW);
	}
	
	public StateEnum get___State() {
		return(___state);
	}

	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state,state);
	}

	public String get___GeneratorVersion() {
		return("1.1.1");
	}

	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	
	public String get___CreatedAt() {
		return(___createdAt);
	}

	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}
	
	public String get___CreatedBy() {
		return(___createdBy);
	}

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	
	public String get___LastChangedAt() {
		return(___lastChangedAt);
	}

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	
	public String get___LastChangedBy() {
		return(___lastChangedBy);
	}

	public void set___Release(String release) {
		___release = release;
	}
	
	public String get___Release() {
		return(___release);
	}

	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	
	public int get___Deprecated() {
		return(___deprecated);
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	public void ___copy(IMMRObject source) {
		// Identity and audit data are taken from the source, but the composite is reset to null
		// instead of copied, and the Hierarchy type check copies no further fields.
		___mofId                         = source.get___MofId();
		___repository                    = source.get___Repository();
		___qualifiedName                 = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage              = source.get___ImmediatePackage();
		___composite                     = null;
		___createdAt                     = source.get___CreatedAt();
		___createdBy                     = source.get___CreatedBy();
		___lastChangedAt                 = source.get___LastChangedAt();
		___lastChangedBy                 = source.get___LastChangedBy();
		___release                       = source.get___Release();
		___deprecated                    = source.get___Deprecated();
		if(source instanceof Hierarchy) {
		}
	}

	// Zugriff auf die internen Attribute
	public String get___MofId()  {
		return(___mofId);
	}

	public void set___MofId(String mofId)  {
		___mofId = mofId;
	}

	// aus ModelElement
	public String get___QualifiedName() {
		return(___qualifiedName);
	}
	public String get___QualifiedNameImmediatePackage() {
		return(___qualifiedNameImmediatePackage);
	}
	public RefPackage get___ImmediatePackage() {
		return(___immediatePackage);
	}
	
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The repository root package is stored as null, matching how refImmediatePackage hides
		// the root; any other package, or null itself, is stored as given.
		if(immediatePackage != null) {
			 if(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				 ___immediatePackage = null;
			 }
			 else {
				 ___immediatePackage = immediatePackage;
			 }
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	// Verwaltung der Instanzen
	public List get___ListOfInstantiators() {
		// Follows the get___Instantiator chain upward, putting each parent at the front. If this
		// object's instantiator is P1 and P1's is P2, the loop adds P1 to get [P1], then inserts
		// P2 to get [P2, P1], outermost first. With no instantiator the list is empty; the chain
		// must end in null for the loop to stop.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);	
			}
			parent = parent.get___Instantiator();
		}
		return(list);
	}

	public IMMRObject get___Instantiator() {
		return(___instantiator);
	}

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	// Konstanten des Repositories
	public boolean throwsConstraintViolations() {
		return(true);
	}

	// allgemeinere Operationen
	public void refSetValue(RefObject feature, Object value) {
		// Feature objects that are not model elements are ignored silently; model elements are
		// forwarded by name.
		if(feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(),value);
		}
	}
	
	public void refSetValue(String featureName,Object value) {
		// A null name throws InvalidNameException and every other name throws
		// InvalidCallException, so no feature value can be set through this proxy.
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		}

		// die abstracten Klassen koennen keine Werte zugewiesen bekommen, da sie keine Attribute haben.
		throw new InvalidCallException(featureName,null,"refSetValue()");
	}

	// Objekte in Referenzen
	public Object refGetValue(RefObject feature) {
		// Unlike the String overload, a feature that is not a model element yields null instead of
		// an exception.
		if(feature instanceof ModelElement) {
			return(refGetValue(((ModelElement)feature).getName()));
		}
		return null;
	}	
	
	public Object refGetValue(String featureName) {
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		}

		// die abstracten Klassen haben keine Attribute
		throw new InvalidCallException(featureName,null,"refGetValue");
	}

	// Framework fuer den Methodenaufruf
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
	  // Both operation overloads return null without looking at their arguments.
	  return(null);
	}
	
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
	  return(null);
	}
	
	// Konstruktoren - nicht fuer abstracte Klassen

	// uebernimmt bis zu drei Argumente, ein fehlendes drittes wird zu false
	private List correctConstructorArgs(List args) {
		// Copies at most the first three arguments and drops the rest. A null third argument
		// becomes Boolean false, so [name, visibility, null] turns into [name, visibility, false],
		// while nulls in the first two places are kept as null.
		if(args == null) {
			return(null);
		}

		List list = new LinkedList();
		Object value = null;
		Iterator it = args.iterator();		
		if(it.hasNext()) {
			value = it.next();
			if(value == null) {
				list.add(null);
			}
			else {
				list.add(value);	
			}
		}
		if(it.hasNext()) {
			list.add(it.next());
		}
		if(it.hasNext()) {
			value = it.next();
			if(value == null) {
				list.add(new Boolean(false));
			}
			else {
				list.add(value);	
			}
		}		
		return(list);
	}
		
	public RefObject refCreateInstance(List args) {
		// abstract class
		if(isAbstract()) {
			throw new InvalidCallException(null,null,"Abstract class");
		}
		// exists already
		if(isSingleton()) {
			if(___refInstances.size() > 0) {
				throw new AlreadyExistsException((RefObject)___refInstances.get(0));
			}
		}

		RefObject instance = null;
		try {
			List l = correctConstructorArgs(args);
			// The Instantiator builds the object from the corrected arguments; a null result falls
			// back to a generic MMRObject built from the uncorrected list. TypeMismatchException
			// passes through unchanged, while any other failure is wrapped in CreateException
			// carrying the class name and the cause's text.
			instance = (RefObject) (Instantiator.getInstantiator().createInstanceByClass(___repository,this,l));
			if(instance == null) {
				instance = new MMRObject(___repository,args);
			}
		} 
		catch(TypeMismatchException tme) {
			throw tme;
		}
		catch(Exception e) {
			throw new CreateException("2601",new Object[]{getClass().getName(),e.toString()});
		}
		if(instance == null) {
			// Builds a readable argument list for the error message: each non-empty string is
			// shown as at most its first 30 characters followed by " ... ", so a 45-character name
			// shows its first 30 characters; each entry reads " index: [type] = value".
			String description = "";
			if(args != null) {
				int index = 0;
				Object arg;
				for(Iterator iter = args.iterator(); iter.hasNext(); index++) {
					arg = iter.next();
					if((arg != null) && (arg instanceof String)) {
						int len = ((String)arg).length();
						if(len > 30) {
							len = 30;
						}
						if(len > 0) {
							arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
						}
					}
					description = new StringBuffer().append(description).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
				}
			}
			throw new CreateException("2601",new Object[]{this.getClass().getName(),description});
		}
		// The new instance takes this proxy as its instantiator, along with its qualified name and
		// package data, which is what get___ListOfInstantiators and refImmediatePackage on the
		// instance later rely on.
		if(instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		// Verwaltung der Instanzen
		___refInstances.add(instance);	

		// The instance is recorded in the local list first and then handed to the repository's
		// insertM1 in a one-element list.
		List l = new LinkedList();
		l.add(instance);
		___repository.insertM1(l);
	    return instance;
	}

	// sammelt die Instanzen der Klasse und aller Subtypen
	public Collection refAllOfType() {
		LinkedList          l     = new LinkedList();
		RefPackage          root  = ___repository.getTopLevelPackageM1();
		MofClassImpl        metaClass = (MofClassImpl)refMetaObject();

		// The metaclass itself is added to its subtypes so its own instances are included. Each
		// element's qualified name is encoded to look up its class proxy under the root M1
		// package, and a proxy returning null contributes nothing.
		Collection col = metaClass.allSubtypes();
		col.add(metaClass);
		Iterator iter = col.iterator();
		while(iter.hasNext()) {
			ModelElement element = (ModelElement)iter.next();

			RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
			Collection c      = refClass.refAllOfClass();
			if(c != null) {
				l.addAll(c);
			}
		}
		// The wrapped list is built fresh for this call, so later creations and deletions do not
		// show in the returned collection.
		return(Collections.unmodifiableCollection(l));
	}

	// eine abstrakte Klasse kann keine Instanz zaehlen
	public Collection refAllOfClass() {
		// A live read-only view of the instance list, so it reflects later creations and
		// deletions, unlike the result of refAllOfType.
		return(Collections.unmodifiableCollection(___refInstances));
	}


	// Verwaltung von Structs in Operationen
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		// Only Classifier metaobjects are resolved by name; any other object throws
		// InvalidCallException.
		if(struct instanceof Classifier) {
			return(refCreateStruct(((Classifier)struct).getName(),params));
		}
		throw new InvalidCallException(struct,null,"refCreateStruct()");
	}

	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name containing a dot after its first character counts as already qualified. Any other
		// name is prefixed with this proxy's qualified name, so "Point" becomes the qualified name
		// followed by ".Point". A leading dot counts as unqualified, since indexOf must return a
		// value above zero.
		if(structName.indexOf('.') > 0) {
			sn = structName;
		}
		else {
			sn = (new StringBuffer().append(___qualifiedName)).append('.').append(structName).toString();
		}
		return(___repository.refCreateStructM1(sn,params));
	}

	// Verwaltung von Enums
	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; for any other object the name of its
		// metaobject is used as the enum name, and null is returned when that metaobject is
		// missing or not a model element.
		if(object instanceof EnumerationType) {
			return(refGetEnum(((EnumerationType)object).getName(),name));
		}

		RefObject metaObject = object.refMetaObject();
		if(metaObject != null && metaObject instanceof ModelElement) {
			String nameEnum = ((ModelElement)metaObject).getName();

			return(refGetEnum(nameEnum,name));
		}
		return(null);
	}
	
	public RefEnum refGetEnum(String enumName, String name) {
		// The enum name is qualified with this proxy's qualified name, and a new literal object is
		// built and passed to insertM1 on every call, so repeated calls each register another
		// object.
		RefEnumImpl impl = new RefEnumImpl((new StringBuffer().append(___qualifiedName)).append(".").append(enumName).toString(),name);
		if(impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return(impl);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return(null);
	}

	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The repository deletes first and the local list is updated afterwards. deleteInstances
		// likewise passes the live view of the list to deleteM1 and clears the list only after
		// that call returns.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);		
	}

	public void deleteInstances() {
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();		
	}

		//	static class forName
		
		static Class refBaseObjectClass;
		
		/**
		 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the
		 * static initializer can call this without handling a checked exception.
		 */
		static Class classForName(String className) {
			try {
				return Class.forName(className);
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError (e.getMessage());
			}
		}
		

}
