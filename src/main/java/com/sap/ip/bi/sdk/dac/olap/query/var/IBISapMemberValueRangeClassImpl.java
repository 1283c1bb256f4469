/*
 * Acts as the JMI class proxy for IBISapMemberValueRange objects in an MMR metadata repository: it
 * creates them, keeps a list of the instances it made, and deletes them again. Each creation call,
 * typed or reflective, passes through refCreateInstance, which trims the arguments and asks the
 * repository's Instantiator to build the object. It then stamps the new object with this proxy and
 * its package data, records it locally and inserts it into the repository. Identity rests on the
 * MOF id, and package lookups resolve lazily through the top-level M1 package. Most
 * repository-facing methods cast ___repository to a layer interface, so it must be set first, by
 * the constructor or set___Repository.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefStruct;

public class IBISapMemberValueRangeClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, IBISapMemberValueRangeClass, IRefClass {

		static final long serialVersionUID = -715033984L;
		/**
		 * Runs during class initialisation, when refBaseObjectClass (declared further down, with
		 * no initialiser) is still null, so the RefBaseObject class is loaded through classForName
		 * and cached in that static field.
		 */
		protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((IBISapMemberValueRangeClassImpl.refBaseObjectClass == null) ? (IBISapMemberValueRangeClassImpl.refBaseObjectClass = IBISapMemberValueRangeClassImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBISapMemberValueRangeClassImpl.refBaseObjectClass));
	
		/**
		* Default constructor.
		*/
	
		public IBISapMemberValueRangeClassImpl() {
		}
	/**
	 * Creates a new instance with a fresh MOF id in the given repository.
	 */
	public IBISapMemberValueRangeClassImpl(com.sap.ip.mmr.IRepository repository) {
		// The repository given here is used by every later create, lookup and delete call.
		___repository = repository;
		// Gives the proxy a fresh identity; equals and hashCode dereference ___mofId, so an
		// instance built with the no-argument constructor needs set___MofId or ___copy before it
		// is compared or hashed.
		___mofId = Repository.createMofId();
	}
	
		protected String ___mofId;
		/**
		 * Transient fields (state, repository, meta object, composite, instantiator, package
		 * object and instance list) are not written on serialization; only the MOF id, names,
		 * audit strings and deprecation flag are.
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
		 * Holds every object returned by refCreateInstance; refAllOfClass exposes it read-only,
		 * and deleteInstance and deleteInstances remove entries from it.
		 */
		protected transient List ___refInstances = new LinkedList();
		
		
		/*****************************************
		* RefClass
		*****************************************/
		
		public IBISapMemberValueRange createIBISapMemberValueRange() {
			return (IBISapMemberValueRange) refCreateInstance(null);
		}
	
		/**
		 * The six values are packed in the order that correctConstructorArgs keeps, which is at
		 * most six elements, before the factory receives them.
		 */
		public IBISapMemberValueRange createIBISapMemberValueRange(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, IBISapRangeSignType sign, IBIRelationalOperatorType option, IBIMember low, IBIMember high) {
			ArrayList ___list = new ArrayList(6);
			___list.add(name);
			___list.add(visibility);
			___list.add(sign);
			___list.add(option);
			___list.add(low);
			___list.add(high);
			return (IBISapMemberValueRange)refCreateInstance(___list);
		}
		
		
		/*****************************************
		* private
		*****************************************/
	
		private boolean isSingleton() {
			// Being constant false, the singleton check in refCreateInstance never raises
			// AlreadyExistsException.
			return false;
		}
	
		private boolean isAbstract() {
			// Constant false, so refCreateInstance never rejects creation as abstract.
			return false;
		}
		
		/*****************************************
		* Object  
		*****************************************/
		
		public String toString() {
			// For qualified name "a.B" and MOF id "X" this yields "a.B::X (<Object.toString()
			// value>) "; an unset name prints as "null".
			return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
		}
		
		
		/*****************************************
		* IRefClass  
		*****************************************/
		
			static Class refBaseObjectClass;
		public javax.jmi.reflect.RefObject refMetaObject() {
			// Looks the metaclass up by its fixed qualified name, which requires the repository to
			// also implement IRepositoryM2.
			return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange", false);
		}
		
		public javax.jmi.reflect.RefPackage refImmediatePackage() {
			// A held package object whose name marks the virtual root is reported as null but left
			// in the field; with only a package name, the object is resolved once through the
			// top-level M1 package and cached; a root name, or neither value set, leaves null.
			if (___immediatePackage != null) { // has object reference --> check "virtual root package"
				if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
					return null;
			} else if (___qualifiedNameImmediatePackage != null) {
				// has no object reference, has package name	--> check if it is "virtual root					
				if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {	
					___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);					
				}
			} // has neither object reference nor name --> is "virtual root"
			return ___immediatePackage;
		}
		
		/**
		* Returns the outermost package reachable from the immediate package,
		* or this object itself if there is no immediate package or it is the
		* virtual root package.
		*/
		public javax.jmi.reflect.RefPackage refOutermostPackage() {
			// A null immediate package, or one named as the virtual root, makes this object count
			// as its own outermost package.
			javax.jmi.reflect.RefPackage rp = refImmediatePackage();
			if (rp == null)
				return (javax.jmi.reflect.RefPackage)this;
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
				return (javax.jmi.reflect.RefPackage)this;
			// Asks the immediate package for its outermost package unless it is this object, and
			// keeps the immediate package when that answer is null.
			if (rp != null &&  ! ((javax.jmi.reflect.RefBaseObject) rp).equals(this)) {
					javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject) rp).refOutermostPackage();
					if (rp_ != null)
						rp = rp_;
			}				
			return rp;
		}

		/**
		* Returns the MOF id of that object. The MOF id
		* identifies the object within the Objectspace.
		*/
		public String refMofId() {
			return ___mofId;
		}
		
		/**
		* Verifies the constraints of this object; if
		* <code>deepVerify</code> is <code>true</code> the
		* contained objects are verified too.
		*/
		public Collection refVerifyConstraints(boolean deepVerify) {
			Verifyer v = Verifyer.createVerifyer();
			// Verification is delegated to a newly created Verifyer for each call, and deepVerify
			// is passed through unchanged.
			return v.refVerifyConstraints(this, deepVerify);
		}
			
		/**
		* Obtains the repository of this instance.
		*/
		public com.sap.ip.mmr.IRepository get___Repository() {
			return ___repository;
		}
		
		
		public void set___Repository(com.sap.ip.mmr.IRepository repository) {
			___repository = repository;
		}
		
		public boolean equals(Object other) {
			String otherMofId = null;
			if (other instanceof javax.jmi.reflect.RefBaseObject)
				otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
			else if (other instanceof String)
				otherMofId = (String) other;
			 // Accepts either a RefBaseObject or a bare MOF id string, so equals("X") is true when
			 // ___mofId is "X"; any other argument yields a null id and therefore false.
			 return ___mofId.equals(otherMofId);
		}
		
		public int hashCode() {
			return ___mofId.hashCode();
		}
		
		public boolean is___Changed() {
			return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
		}
		
		public boolean is___New() {
			return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
		}
		
		public com.sap.ip.mmr.StateEnum get___State() {
			return ___state;
		}
		
		public void set___State(com.sap.ip.mmr.StateEnum state) {
			// The stored state is whatever StateEnum.changeState derives from the current and
			// requested states, which need not be the requested one.
			___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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
		
		
		public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
			___composite = feature;
		}
		
		
		
		/**
		 * Takes over identity, repository, names, package and audit data from o, but resets the
		 * composite and leaves state, instantiator and the instance list untouched.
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
			if (o instanceof IBISapMemberValueRange) {
			}
		}
		
		/**
		 * Obtains the MOF id.
		 */
		public String get___MofId() {
			return ___mofId;
		}
	 	
        /**
         * Sets the MOF id.
         */
		public void set___MofId(String mofId) {
			___mofId = mofId;		
		}
	
		/**
		 * Obtains the qualified name (package).
		 */
        public String get___QualifiedName() {
            return ___qualifiedName;
        }
	
	    /**
	     * Obtains the qualified name of the immediate package (package).
	     */
		public String get___QualifiedNameImmediatePackage() {
			return ___qualifiedNameImmediatePackage;
		}
 
		 /**
		  * Obtains the immediate package object (package).
		  */   	
		public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
			return ___immediatePackage;
		}
 
   	
		/**
		 * Sets the qualified name (meta element).
		 */
        public void set___QualifiedName(String qualifiedName) {
            ___qualifiedName = qualifiedName;
        }
	
	    /**
	     * Sets the qualified name of the immediate package (meta element).
	     */
		public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
			___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
		}
 
		 /**
		  * Sets the immediate package object (meta element).
		  */   	
		public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
			// The virtual root package is stored as null so that refImmediatePackage and
			// refOutermostPackage treat the object as having no package; a non-null argument must
			// be an IMMRObject with a non-null qualified name.
			if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				// it's the top level package -> set it to null
				___immediatePackage = null;
			} else {
				___immediatePackage = immediatePackage;
			}
		}

		/**
		 * Obtains the list of instantiators
		 */
		public List get___ListOfInstantiators() {
			// Walks the instantiator chain upward and inserts each ancestor at the front, so the
			// outermost ancestor ends up first. If B created A and A created this object, the
			// result is [B, A].
			ArrayList list = new ArrayList(1);
			com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
			while(parent != null) {
				if(list.size() == 0 ) {
					list.add(parent);
				} else {
					list.add(0,parent);
				}
				parent =parent.get___Instantiator();
			}
			return list;
		}
 
		/**
		 * Obtains the current instantiator
		 */
		public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
			return ___instantiator;
		}
	
		/**
		 * Sets the current instantiator
		 */
		public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
			___instantiator = instantiator;
		}
	
		public boolean throwsConstraintViolations() {
			return false;
		}
	
		public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
			if (feature != null && (feature instanceof javax.jmi.model.ModelElement)) {
				// Only ModelElement features are forwarded by name; any other feature, including
				// null, is silently ignored.
				refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
			}
		}
	
		public void refSetValue(String featureName, Object value) {
			if (featureName == null) {
				throw new javax.jmi.reflect.InvalidNameException(featureName);
			} 
			// The proxy has no settable features: a null name raises InvalidNameException and
			// every other name raises InvalidCallException.
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
		}
	
		/*****************************************
		* Supporting RefFeatured
		*****************************************/
	
		public Object refGetValue(javax.jmi.reflect.RefObject feature) {
			// Non-ModelElement features give null instead of an exception; named lookups always
			// throw.
			if (feature instanceof javax.jmi.model.ModelElement) {
				return refGetValue(((javax.jmi.model.ModelElement)feature).getName());			
			}
			return null;
		}
	
		public Object refGetValue(String featureName) {
			if (featureName == null) {
				throw new javax.jmi.reflect.InvalidNameException(featureName);
			} 
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
		}
		
		 
		/**
		 * Operations are not supported; always returns <code>null</code>.
		 */
		public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) 
			throws javax.jmi.reflect.RefException
		{
			return null;
		}

		public Object refInvokeOperation(String requestedOperation, java.util.List args) 
			throws javax.jmi.reflect.RefException
		{
			// As with the RefObject variant, named operations are not supported and yield null.
			return null;
		}
	
		/**
		 * Copies at most the first six arguments into a new list, so a seven-element list loses
		 * its last element; a null list stays null and an empty list gives an empty list.
		 */
		private List correctConstructorArgs(List args) {
			if (args == null) 
				return null;
			List list = new LinkedList();
			Object o = null;
			Iterator i = args.iterator();
			if (i.hasNext()) {
				o=i.next();
				if (o==null)
					list.add(null);
				else
					list.add(o);
			}
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) list.add(i.next());	
			return list;
		}
	
	
		/*****************************************
		* Supporting RefClass
		*****************************************/
		
		public RefObject refCreateInstance(List args) {
	  		if (isAbstract())
		  		throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
	  		if (isSingleton() && ___refInstances.size() > 0) {
		  		throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
			}
			RefObject created = null;
			try {
				List list = correctConstructorArgs(args);
				// The Instantiator receives the trimmed list; if it returns null, a generic
				// MMRObject is built from the caller's original, untrimmed arguments.
				created = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
				if (created == null)
					created = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
			}
			catch(javax.jmi.reflect.TypeMismatchException tme) {
				// Type mismatches reach the caller unchanged, whereas any other failure is wrapped
				// in a CreateException with code "2601", the class name and the exception text.
				throw tme;
			}
			catch(Exception e) {
				throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { getClass().getName(), e.toString() } );
			}
			if (created == null) {
				String stra = "";
				if (args != null) {
					int i = 0;
					Iterator iter = args.iterator();
					while (iter.hasNext()) {
						Object arg = iter.next();
						if (arg != null) {
							if (arg instanceof String) {
								int len = ((String)arg).length();
								// Strings are shortened to their first 30 characters plus " ... "
								// for the message, so a 40-character argument shows 30; empty
								// strings are left as they are.
								if (len > 30) len = 30;
								if (len > 0) arg = "" + (((String)arg).substring(0,len)) + " ... ";
							}
						}
						stra = "" + stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
						i++;
					}
				}
				throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { getClass().getName(), stra });
			}
			// Stamping the proxy as instantiator lets the new object's get___ListOfInstantiators
			// start from here, and it inherits this proxy's qualified name and package data.
			if (created instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
				((com.sap.ip.mmr.m1layer.IMMRObject)created).set___Instantiator(this);
				((com.sap.ip.mmr.m1layer.IMMRObject)created).set___QualifiedName(get___QualifiedName());
				((com.sap.ip.mmr.m1layer.IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
				((com.sap.ip.mmr.m1layer.IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
			}
			// The object is recorded locally first and then inserted into the repository as a
			// one-element list.
			___refInstances.add(created);
			List l = new LinkedList();
			l.add(created);
			((IRepositoryM1)___repository).insertM1(l);
			return created;
		}
		
		/**
		 * Collects instances of this metaclass and all its subtypes by resolving each type's class
		 * proxy from the top-level package through its encoded qualified name and joining their
		 * refAllOfClass results into a read-only collection.
		 */
		public java.util.Collection refAllOfType() {
			LinkedList l = new LinkedList();
			javax.jmi.reflect.RefPackage root =((IRepositoryM1)___repository).getTopLevelPackageM1();
			MofClassImpl mo = (MofClassImpl)refMetaObject();
			Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
			col.add(mo);
			Iterator iter = col.iterator();
			while(iter.hasNext()) {
				javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
				javax.jmi.reflect.RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
				Collection c = rc.refAllOfClass();
				if (c != null)
					l.addAll(c);
			}
			return Collections.unmodifiableCollection(l);
		}
		
		public java.util.Collection refAllOfClass() {
			// The view is backed by the live list, so later creations and deletions show through
			// it.
			return Collections.unmodifiableCollection(___refInstances);
		}
	
		public RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
			// Only a Classifier is accepted, and its simple name is forwarded; anything else
			// raises InvalidCallException.
			if (struct instanceof javax.jmi.model.Classifier) {
				return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
			  			}		
	  		throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
		}
	
		public RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
			String sn = structName;
			// A dot after the first character counts as qualified. Otherwise the proxy's name is
			// prefixed, so "Range" under "a.B" becomes "a.B.Range", and ".X" becomes "a.B..X".
			if (structName.indexOf('.') > 0) { // name is given qualified
				sn = structName;
			} else { // name is not qualified (for nested classes)
				sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
			}
			return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
		}
	
		public RefEnum refGetEnum(RefObject object, String name) {
			// An EnumerationType supplies its own name; for any other object, the name of its meta
			// object is used when that is a ModelElement, and otherwise the result is null.
			if (object instanceof javax.jmi.model.EnumerationType) {
				return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
			} else {
				RefObject mo = ((javax.jmi.reflect.RefBaseObject)object).refMetaObject();
				if (mo != null && (mo instanceof javax.jmi.model.ModelElement)) {
					String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
	 				return refGetEnum(nameEnum, name);
				}
			}
			return null;
		}

		public RefEnum refGetEnum(String enumName, String name) {
			// The enum type name is qualified with this proxy's name, e.g. "a.B.Kind", and each
			// call inserts the new literal into the repository.
			RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
			if (impl != null) {
				List l = new LinkedList();
				l.add(impl);
				((IRepositoryM1)___repository).insertM1(l);
			}
			return impl;
		}
		
		
		/*****************************************
		* Supporting Container for Associations
		*****************************************/
	
		
		public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
			// No associations container is provided for this class proxy.
			return null;
		}
	
	

		/*****************************************
		* IBISapMemberValueRangeClass - Supporting Class
		*****************************************/
	 
		/**
		 * Deletes the instance from the repository and
		 * removes it from the instance List
		 */
		public void deleteInstance(RefBaseObject rbo) {
			// The object is deleted from the repository before it is removed from the local list,
			// and that removal matches by MOF id through equals.
			Collection objects = new ArrayList(1);
			objects.add(rbo);
			((IRepositoryM1)___repository).deleteM1(objects);			
			___refInstances.remove(rbo);
		}
		
		/**
		 * Deletes all instances from the repository and
		 * clears the instance List
		 */
		public void deleteInstances() {
			((IRepositoryM1)___repository).deleteM1(refAllOfClass());
			___refInstances.clear();
		}
		
		static Class classForName(String className) {
			try {
				// A missing class is turned into NoClassDefFoundError, so the static initialiser
				// that uses this method fails with an error, not a checked exception.
				return Class.forName(className);
			}
			catch(java.lang.ClassNotFoundException localClassNotFoundException) {
				throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
			}
		}
	}
