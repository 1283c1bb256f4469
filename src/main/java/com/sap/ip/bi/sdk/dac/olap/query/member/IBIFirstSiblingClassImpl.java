/*
 * Acts as the class proxy for IBIFirstSibling objects in an MMR repository: it creates, tracks,
 * looks up and deletes instances of that model element. Creation runs from createIBIFirstSibling
 * through refCreateInstance and correctConstructorArgs into the Instantiator factory, then stamps
 * the new object with this proxy's names and package, records it in ___refInstances and inserts it
 * into the repository. ___repository must be set through the constructor or set___Repository
 * before any create, lookup or delete call, because those calls cast it to IRepositoryM1 or
 * IRepositoryM2. Identity, equality and hashing all rest on ___mofId.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBIFirstSiblingClassImpl implements Serializable,IMMRObject,IRefClass, IBIFirstSiblingClass{
	
	/** uid for Serialization */
	static final long serialVersionUID = 854652278L;
	
													
	/** logging location */
	
	protected static final Location ___location = Utilities.getUtilities().getLocation((IBIFirstSiblingClassImpl.refBaseObjectClass == null)?(IBIFirstSiblingClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):IBIFirstSiblingClassImpl.refBaseObjectClass);

																		  /** mofId */																		 
	protected String ___mofId;
	/** state of the instance */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/** generator version */
	protected final  String ___generatorVersion = "1.1.1";
	/** repository */
	protected transient IRepository ___repository;
	/** meta object */
	protected transient RefObject ___metaObject;
	/** ImmediateComposite  */
	protected transient RefFeatured ___composite = null;
	/** Instantiator  */
	protected transient IMMRObject ___instantiator;
	
	/** created at  */
	protected String ___createdAt;
	/** created by  */
	protected String ___createdBy;
	/** lastChangedAt  */
	protected String ___lastChangedAt;
	/** lastChangedBy  */
	protected String ___lastChangedBy;
	/** release  */
	protected String ___release;
	/** deprecated  */
	protected int ___deprecated;

	/** qualified name */
	protected String ___qualifiedName;
	/** qualified name of ImmediatePackage */
	protected String ___qualifiedNameImmediatePackage;
	/** ImmediatePackage */
	protected transient RefPackage ___immediatePackage = null;
  
	/** instances created by this class */
	protected transient List ___refInstances = new LinkedList();
    static Class refBaseObjectClass;
	/**
	* constructor with repository
	*/
	public IBIFirstSiblingClassImpl(IRepository repository) {
		 ___repository = repository;
		 // The no-argument constructor leaves ___mofId null, and equals and hashCode both read it,
		 // so set___MofId or ___copy must supply an id before those are called.
		 ___mofId = Repository.createMofId();
	}
	
	/**
	* default constructor
	*/
	public IBIFirstSiblingClassImpl() {
	}

	/** create instance via factory */
	public IBIFirstSibling createIBIFirstSibling()
		{
			// A null argument list passes through correctConstructorArgs as null, so the factory
			// receives no attribute values.
			return (IBIFirstSibling)refCreateInstance(null);
	}

	public IBIFirstSibling createIBIFirstSibling(String id, String label, String description, String name, VisibilityKind visibility)
		{
		  // The order must match correctConstructorArgs, which reads the values back by position:
		  // id, label, description, name, visibility.
		  ArrayList ___list = new ArrayList(5);
          ___list.add(id);
          ___list.add(label);
          ___list.add(description);
          ___list.add(name);
          ___list.add(visibility);
		return (IBIFirstSibling)refCreateInstance(___list);
}
	/**
	 * Turns the checked ClassNotFoundException into an error, so the call can be used inside the
	 * static field initializer above.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/** singleton check */
	private boolean isSingleton() {
		// Fixed false, so the singleton guard in refCreateInstance never rejects a second
		// instance.
		return false;
	}

	/** abstract check */
	private boolean isAbstract() {
		// Fixed false, so refCreateInstance never rejects creation as abstract.
		return false;
	}
	public String toString(){
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	* overwrite abstract member of RefBaseObject
	* @return referenced MetaObject (M2) of this object (M1)
	*/
	public RefObject refMetaObject () {
	   // Resolves the M2 meta class by a fixed qualified name and requires the repository to
	   // implement IRepositoryM2.
	   return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling",false);
	}

	/**
	* overwrite special member of RefBaseObject
	* @return instance of RefPackage, resolved via the top level package if only its qualified name is known
	*/
	public RefPackage refImmediatePackage () {
	   // A cached package is returned as is unless it is the M1 root, which counts as no package
	   // and yields null. Without a cache, the package is resolved once from its qualified name
	   // through the top-level package and stored; a null or root name leaves the result null.
	   RefPackage rp = null;
	   if (___immediatePackage != null) {
		  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
			  return null;
		  }
	   }
	   else {
		  if ((___qualifiedNameImmediatePackage != null) && 
				  ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {                              
			  ___immediatePackage =  
				   ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		  }
	   }   
	   rp = ___immediatePackage;   
	   return rp;
	}
    /**
	  * overwrite special member of RefBaseObject
	  * @return instance of RefPackage
	  */
	  public RefPackage refOutermostPackage () {
		  // Walks outward by asking the immediate package for its own outermost package and keeps
		  // the immediate package when that call returns null. With no immediate package, this
		  // object itself is the result.
		  RefPackage rp = this.refImmediatePackage(); 
		  RefPackage outermost = null;
		  if ( rp == null )  
		  rp = (RefPackage)this ; 
		  else 
		  {
		  // The root package is treated the same as having no package.
		  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			  rp =  (RefPackage)this ;
		  } 
		  else {
			  if ((rp != null) && (!rp.equals(this)) ) {
				outermost = rp.refOutermostPackage();
				if (outermost != null) {
				   rp = outermost;
				}
			}
		  }
		  }
	   return rp;
	}
	
	/**
	* overwrite abstract member of RefBaseObject
	* @return the mofId of this instance, which must be unique relative to the outermostpackage
	*/
	public String refMofId() {
		return ___mofId;
	}
	
	/**
	* validate constraints 
	* @param deep flag for traversal relative to composition
	* @return errors
	*/
	public Collection refVerifyConstraints (boolean deep) {
	   // Verification is delegated entirely to a fresh Verifyer; deep controls whether composed
	   // elements are checked too.
	   Verifyer verifyer = Verifyer.createVerifyer();
	   return verifyer.refVerifyConstraints(this, deep);								 
	}

	 	/** 
 	* get the repository object 
 	*/
	public IRepository get___Repository() { 
			return ___repository; 
	} 
	
	/** 
 	* set the repository object 
 	*/
	public void set___Repository(IRepository repository) { 
			___repository =  repository; 
	} 
	
	/**
	* @return wether the instances are equal
	* @param other a RefBaseObject or a mof id
	*/
	public boolean equals(Object other) {
		// Accepts another RefBaseObject or a raw mof id string; any other argument leaves mofId
		// null, and String.equals(null) gives false.
		String mofId = null;
		if (other instanceof RefBaseObject) {
			RefBaseObject otherNew = (RefBaseObject) other;
			mofId = otherNew.refMofId();
		} else if (other instanceof String) {
			mofId = (String) other;
		}
		return ___mofId.equals(mofId);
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
		// The requested state is not stored directly; changeState computes the result from the
		// current and requested states.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion(){
        return "1.1.1";
	}

	public void set___CreatedAt(String value){
		___createdAt = value;
	}

	public String get___CreatedAt(){
        return ___createdAt;
	}

	public void set___CreatedBy(String value){
		___createdBy = value;
	}

	public String get___CreatedBy(){
        return ___createdBy;
	}

	public void set___LastChangedAt(String value){
		___lastChangedAt = value;
	}

	public String get___LastChangedAt(){
        return ___lastChangedAt;
	}

	public void set___LastChangedBy(String value){
		___lastChangedBy = value;
	}

	public String get___LastChangedBy(){
        return ___lastChangedBy;
	}

	public void set___Release(String value){
		___release = value;
	}

	public String get___Release(){
        return ___release;
	}

	public void set___Deprecated(int value){
		___deprecated = value;
	}

	public int get___Deprecated(){
        return ___deprecated;
	}
	
	public void set___ImmediateComposite( RefFeatured feature) {
		___composite = feature;
	}

	/**
	* copy the MMR data of the given object
	* @param source
	*/
	public void ___copy( IMMRObject source) {

		// Copies identity, naming and audit data only; the composite is reset to null, and the
		// instantiator and the instance list are not taken from the source.
		___mofId = source.get___MofId();
		
		___repository = source.get___Repository();
		
		___qualifiedName = source.get___QualifiedName();
		
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage = source.get___ImmediatePackage();
		___composite = null;
		
		___createdAt = source.get___CreatedAt();
		___createdBy = source.get___CreatedBy();
		___lastChangedAt = source.get___LastChangedAt();
		___lastChangedBy = source.get___LastChangedBy();
		___release = source.get___Release();
		___deprecated = source.get___Deprecated();
				
		if (source instanceof IBIFirstSibling) {
			 		}
		    }

	/**
	* @return the mof id (M1)
	*/
	public String get___MofId() {
		return ___mofId;
	}
	
	/**
	* @param mofId the mof id (M1)
	*/
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
	/**
	* @return the unique (technical) name
	*/
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	* @return the unique (technical) name of the immediate package
	*/
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	* @return the immediate package instance
	*/
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	* @param qualifiedName 
	*/
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	* @param qualifiedImpackage
	*/
	public void set___QualifiedNameImmediatePackage(String qualifiedImpackage) {
		___qualifiedNameImmediatePackage = qualifiedImpackage;
	}

	/**
	* @param immediatePackage
	*/
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root is stored as null, which matches refImmediatePackage treating the root as no
		// package.
		if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	* @return the chain of instantiators, outermost first
	*/
	public List get___ListOfInstantiators() {
		// Builds the chain outermost first by inserting each further ancestor at index 0. Example:
		// if this was made by B and B by C, the loop sees B, then C, and the list goes from [B] to
		// [C, B].
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}
		return list;
	}

	/**
	* @return the instantiator
	*/
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	* @param instantiator
	*/
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	* @param feature attribute to be set
	* @param value
	*/
	public void refSetValue(RefObject feature, Object value) {
		// A null feature, or one that is not a ModelElement, is ignored without error; otherwise
		// the call is forwarded by name.
		if (feature != null) {
			if (feature instanceof ModelElement) {
				refSetValue(((ModelElement)feature).getName(), value);
			}
		}
	}
	
	/**
	* @param featureName attribute to be set
	* @param value
	*/
	public void refSetValue(String featureName, Object value) {
		// This proxy has no settable attributes: a null name raises InvalidNameException, and
		// every other name raises InvalidCallException.
		if (featureName == null) {
			 throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	/**
	* @param feature attribute to be retrieved
	*/
	public Object refGetValue(RefObject feature) {
		// Non-ModelElement features give null instead of an exception; ModelElements are looked up
		// by name, which always throws.
		if (feature instanceof ModelElement) {

			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}
	/**
	* @param featureName attribute to be retrieved
	*/
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			 throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}
	/**
	* invokeoperation 
	* @param operation
	* @param arguments
	*/
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// No operations are defined on this class proxy, so both invoke variants return null.
		return null;
	}
	
	/**
	* invokeoperation 
	* @param operation
	* @param arguments
	*/
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	* private convert constructor args
	*/
	private List correctConstructorArgs (List args) {
		// Copies at most the first five arguments in their fixed order; any extra arguments are
		// dropped, and a shorter list gives a shorter result. The visibility value is passed on
		// unchanged, null included.
		if (args == null) {
			return null;
		} else {
			List list = new LinkedList();
			Object arg = null;
			java.util.Iterator iterator = args.iterator();
															// attribute: String id
				if (iterator.hasNext()) {
					list.add(iterator.next());
				}  
		
								// attribute: String label
				if (iterator.hasNext()) {
					list.add(iterator.next());
				}  
		
								// attribute: String description
				if (iterator.hasNext()) {
					list.add(iterator.next());
				}  
		
								// attribute: String name
				if (iterator.hasNext()) {
					list.add(iterator.next());
				}  
		
								// attribute: VisibilityKind visibility
				if (iterator.hasNext()) {
					arg = iterator.next();
					if (arg == null) {
						list.add(null);
					} else {
					list.add(arg);
					}
				}  

			return list;
		}
	}

	
	/**
	* create instance with arguments
	* @param a list of arguments
	*/
	public RefObject refCreateInstance(List args) {
	   Object instance;
	   String argsText;

	   if (isAbstract()) {
		  // class is abstract
		  throw new InvalidCallException(null, null, "Abstract class");
	   }

	   if (isSingleton()) {
		  if (___refInstances.size() > 0) {
		  throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		  }
	   }

	   RefObject o = null;

	   // convert constructor args
	   try { 
			 List list;
			 list = correctConstructorArgs(args); 
             // The factory receives the corrected list; if it returns null, the generic MMRObject
             // is built from the original, uncorrected args.
             instance = ((RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list));

		 instance = (instance == null)? new MMRObject(___repository, args):instance;
		 
	   } catch (TypeMismatchException tme) {
		 throw tme;
	   } catch (java.lang.Exception e) {
							throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object [] {getClass().getName(), e.toString()});
	   }
	   
	   if (instance == null) {
		  argsText = "";
		  if (args != null) {
			 int index = 0;
			 Object arg;
			 Iterator iter = args.iterator();
			 while (iter.hasNext()) {
				arg = iter.next();
				if ((arg != null) && (arg instanceof String)) {
				   int len = ((String)arg).length();
				   if (len > 30) {
					  len = 30;
				   }
				   if (len > 0) {
					  arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
				   }
				}
				argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
				index++;
			 }
		  }
					
					  throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object [] {getClass().getName(), argsText});
		
	   }
	   // Stamping this proxy as instantiator and copying its names and package lets the instance
	   // resolve its package and lets get___ListOfInstantiators walk back to this proxy.
	   if (instance instanceof IMMRObject) {
		  ((IMMRObject)instance).set___Instantiator(this);
		  ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
		  ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
		  ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
	   }
	   // The instance is recorded locally before insertM1, so refAllOfClass already lists it while
	   // the repository insert runs.
	   ___refInstances.add(instance);

	   List instanceList = new LinkedList();
	   instanceList.add(instance);
	   ((IRepositoryM1)___repository).insertM1(instanceList);   
	   return (RefObject)instance;
	}

	/**
	 * return all of type
	 * @return Collection, instances of this class and of all its subtypes
	 */		
	public Collection refAllOfType() {
		// Gathers the meta class and all its subtypes, finds each subtype's class proxy under the
		// top-level package by encoded qualified name, and merges the instances each proxy
		// created. Proxies that return null are skipped.
		LinkedList result   = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)this.refMetaObject();
		Collection subtypes = ((GeneralizableElementImpl)mo).allSubtypes();
		subtypes.add(mo);
		
		for (Iterator iter = subtypes.iterator(); iter.hasNext();) {
			ModelElement element = (ModelElement) iter.next();
			RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
			Collection instances = refClass.refAllOfClass();
			if (instances != null) {
				result.addAll(instances);
			}

		}
		return Collections.unmodifiableCollection(result);
	}

	/**
	 * return allof class
	 * @return Collection, Reconstruct List of created instances of this class 
	 */		
	public Collection refAllOfClass() {
		// A read-only view of the live list, not a copy, so later creates and deletes show through
		// it.
		return Collections.unmodifiableCollection(___refInstances);
	}
	
	/** create a structure */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else {
	  		  throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}


	/** create a structure */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		// A name with a dot after its first character counts as already qualified; any other name
		// is prefixed with this class's qualified name. Example: "Point" under "a.B" becomes
		// "a.B.Point", while ".Point" also gets the prefix because its dot is at index 0.
		String qualifiedStructName = structName;
		if (structName.indexOf('.') > 0) {
			qualifiedStructName = structName;
		} else {
			qualifiedStructName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ((IRepositoryM1)___repository).refCreateStructM1(qualifiedStructName, params);
	}

	/** allocate instances for enum */
	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; any other object uses its meta object's name,
		// and null is returned when that meta object is missing or is not a ModelElement.
		if ( object instanceof EnumerationType ) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		} else {
			RefObject metaObject = ((RefBaseObject)object).refMetaObject();
			if ((metaObject == null) || ((metaObject instanceof ModelElement) == false)) {
				return null;
			} else {
				final String nameEnum = ((ModelElement)metaObject).getName();
				return refGetEnum(nameEnum, name);
			}
		}
	}
	/** allocate instances for enum */
	public RefEnum refGetEnum(String enumName, String name) {
		// Each call builds a new enum value named after this class's qualified name plus enumName
		// and inserts it into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		 if (impl != null) {
		  List enumList = new LinkedList();
		  enumList.add(impl);
		  ((IRepositoryM1)___repository).insertM1(enumList);
	   }
		return impl;
	}

			
	/** associations container - none for this class */		
	public AssociationsContainer get___AssociationsContainer() {
		// This class has no associations, so no container is returned.
		return null;
	}
	
	/** delete a given instance in the repository */				
	public void deleteInstance( RefBaseObject instance) { 
		// The instance is removed from the repository first and then dropped from the local list
		// that refAllOfClass reports.
		Collection objects = new ArrayList(1);
			 objects.add(instance);
			 ((IRepositoryM1)___repository).deleteM1(objects);
			 ___refInstances.remove(instance);
	}

	/** delete all instances in the repository */				
	public void deleteInstances() { 
			 // refAllOfClass returns a live view of ___refInstances, so the list must be cleared
			 // only after deleteM1 has used it; clearing first would pass an empty collection.
			 Collection objects = refAllOfClass();
			 ((IRepositoryM1)___repository).deleteM1(objects);
			 ___refInstances.clear();
	} 
}
