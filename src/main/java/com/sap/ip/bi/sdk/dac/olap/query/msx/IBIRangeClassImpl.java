package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.tc.logging.Location;

import javax.jmi.reflect.RefBaseObject;

public class IBIRangeClassImpl implements java.io.Serializable, IMMRObject, IRefClass, IBIRangeClass {

	static final long serialVersionUID = -1904699029;

	protected static final Location ___location =
		com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RefBaseObject.class);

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

	/**
	 * cached pointer
	 */ protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;	

	protected transient java.util.List ___refInstances = new java.util.LinkedList();

	public IBIRangeClassImpl () {
		super();
	}
	
	/**
	 * Constructs a class instance.
	 *
	 * @param repository Interface to repository.
	 */
	public IBIRangeClassImpl(com.sap.ip.mmr.IRepository repository) {
		super();
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange createIBIRange () {
		// Passing null means no constructor arguments at all, not five null values.
		return (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange) refCreateInstance (null);
	}

	public com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange createIBIRange (
		java.lang.String id,
		java.lang.String label,
		java.lang.String description,
		boolean active,
		com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType) {

		// The order must match the position rules in correctConstructorArgs, which treats index 3
		// as the active flag.
		java.util.ArrayList ___list = new java.util.ArrayList(5);
		___list.add( id );
		___list.add( label );
		___list.add( description );
		___list.add( new Boolean (active) );
		___list.add( joinType );
		return (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange) refCreateInstance (___list);
	}

	private boolean isSingleton () {
		return false;
	}

	private boolean isAbstract () {
		return false;
	}

	/**
	 * Returns generated String representation of the object.
	 *
	 * @return String Object description.
	 */
	public String toString() {
		java.lang.StringBuffer strb = new java.lang.StringBuffer();
		strb.append(___qualifiedName).append("::").append(___mofId);
		strb.append(" (").append(super.toString()).append(") ");
		return strb.toString();
	}

	/**
	 * Returns a meta object for this object.
	 *
	 * @return RefObject The my meta object.
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		String ___name = "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange";

		return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).
				selectM2ByName(___name, false);
	}

	/**
	 * Returns the package this object is contained by. 
	* This objects direct or immediate composite or <code>null</code>, if this objects is the outermost element.
	* The refOutermostPackage operation has to be called to find the outermost package object.
	*
	* @return RefPackage The Reference Package.
	*/ 
	 public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// The cached package wins over the stored name. A cached M1 root package is reported as
		// null rather than returned.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals
				(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else if ((___qualifiedNameImmediatePackage!= null) && 
			(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1()
				.refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	 }

	/**
	* Returns the package that contains this object and does itself not have
	* an immediate package.
	* If this object itself does not have an immediate package, this object 
	* will be returned.
	*
	* @return RefPackage the outermost package
	*/ 
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null)
			return (javax.jmi.reflect.RefPackage)this;
		if ("MOF_PACKAGE_M1_ROOT".equals(
			((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
			return (javax.jmi.reflect.RefPackage)this;

		// Stops at a package equal to this object, so a self-reference does not recurse. A null
		// result from the parent keeps the parent as the answer.
		if (rp != null && !rp.equals(this)) {	
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;	
	}

	/**
	* Returns the MOF identifier of this instance.
	*
	* @return String The Mof Identifier for Refelction.
	*/
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verifies the current constraints of this object.
	 *
	 * @param all If the all parameter is false then only the "local"
	 * constraints are verified, i.e. the constraints that belong to this
	 * object.
	 *
	 * If "all" parameter is true, then all constraints are verified,
	 * including those of other objects that directly or indirectly depend
	 * on this object.
	 *
	 * @return Collection Returns violated constraints.
	 */
	public java.util.Collection refVerifyConstraints(boolean all) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		
		return v.refVerifyConstraints(this, all);
	}

	/**
	* Reference to M1 repository.
	*
	* @return IRepository The repository in which this object is contained.
	*/
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}
	
	/**
	* Sets the repository of this object.
	*	
	* @param repository The new Repository
	*/ 	
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Equality depends only on the MOF id, and a plain String id also counts as equal. The
	 * relation is not symmetric with String.equals. A null ___mofId, as left by the no-argument
	 * constructor, makes this and hashCode throw.
	 */
	public boolean equals (Object other) {
		String otherMofId = null;	
		
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();		
		} else if (other instanceof String) {
			otherMofId = (String) other;	
		}
		
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();	
	}

	/**
	 * Is the object changed?
	 *	
	 * @return boolean Returns true, if object is changed.
	 */
	public boolean is___Changed () {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}
	
	/**
	 * Is the object new?
	 *	
	 * @return boolean Returns true, if object is new.
	 */	
	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}
			
	/**
	 * State of object.
	 *	
	 * @return StateEnum The state of the object
	 */	
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	/**
	* The state of the instance is changed according to StateEnum.changeState.
	*
	* @param state State of M1 object that is persisted.
	*/	
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// StateEnum.changeState decides the resulting state from the old and requested ones, so
		// the requested state may not be the one stored.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);  
	}
			
	/**
	 * Generator version.
	 *	
	 * @return String Returns the Generator Version
	 */	
	public String get___GeneratorVersion() {
		return "1.1.1";
	}	

	/**
	* The creation timestamp is set. 
	*
	* @param createdAt Creation time of object.
	*/	
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;	
	}

	/**
	* Returns the creation timestamp. 
	*
	* @return String Creation time in standardized form.
	*/	
	public String get___CreatedAt() {
		return ___createdAt;
	}					 

	/**
	* The creator of this instance is set. 
	*
	* @param createdBy Creator of object.
	*/	
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;	
	}

	/**
	* Returns the creator of this instance.
	*
	* @return String Creator of object.
	*/	
	public String get___CreatedBy() {
		return ___createdBy;
	}					 
	
	/**
	* The last change timestamp is set. 
	*
	* @param lastChangedAt Last change time of object.
	*/	
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;	
	}

	/**
	* Returns the last change timestamp. 
	*
	* @return String Last change time in standardized form.
	*/	
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}					 

	/**
	* The change user of this instance is set. 
	*
	* @param lastChangedBy Last changer of object.
	*/	
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;	
	}

	/**
	* Returns the last changer of this instance.
	*
	* @return String last changer of object.
	*/	
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}					 

	/**
	* The release of object is set.
	*
	* @param release Release of object.
	*/	
	public void set___Release(String release) {
		___release = release;	
	}

	/**
	* Returns the release. 
	*
	* @return String Release of object.
	*/	
	public String get___Release() {
		return ___release;
	}					 

	/**
	* The deprecated information of object is set.
	*
	* @param deprecated Deprecated information of object.
	*/	
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;	
	}

	/**
	* Returns the deprecated information. 
	*
	* @return int deprecated information.
	*/	
	public int get___Deprecated() {
		return ___deprecated;
	}					 

	/**
	* Sets the immediate composite of this object.
	*
	* @param feature The composite.
	*/	
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * The composite is always cleared, not copied. The instantiator, the state and the class's own
	 * instance list are not taken from o.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName =  o.get___QualifiedName();
		___qualifiedNameImmediatePackage =  o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		if (o instanceof IBIRange) {
		}
	}
	
	/**
	 * String representation of MOF-Id.
	 *	
	 * @return String The MofId*/	
	public String get___MofId(){
		return ___mofId;
	}
	
	/**
	* Sets the String representation of the MOF-Id.
	*	
	* @param mofId String representation of a MofId*/	
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	* XMI String representation of M1 object
	*	
	* @return String Qualified Name*/	
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	* XMI qualified name of immediate package representation of M1 object
	*	
	* @return String Qualified Name of Package*/	
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	* XMI class instance of immediate package representation of M1 object
	*	
	* @return RefPackage The Package Class*/	
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	* XMI qualified name of M1 object
	*	
	* @param qualifiedName String representation of qualified name*/	
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	* XMI qualified name of immediate package
	*	
	* @param qualifiedNameImmediatePackage String representation of qualified name*/	
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage= qualifiedNameImmediatePackage;
	}

	/**
	* The M1 root package is stored as null.
	* @param immediatePackage Used Package*/	
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){
		if ((immediatePackage != null) &&
			(((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
			___immediatePackage = null;
		else	
			___immediatePackage = immediatePackage;
	}

	/**
	* The chain of instantiators above this object, outermost first.
	*	
	* @return List Returns the list of instantiators.*/	
	public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size()==0) {
				list.add(parent);
			} else {
				list.add(0,parent);	
			}
			parent = parent.get___Instantiator();
		}	
		return list;
	}

	/**
	* return instantiator for next upper level containing this object.
	*	
	* @return IMMRObject Returns the instantiator*/	
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	*	The next upper level has to be set containing this object.
	* @param instantiator Instantiator for next upper level*/	
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;	
	}

	/**
	 * Features that are not ModelElements are ignored silently, while the String overload always
	 * throws.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
				refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
		}
	}

	 public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);
	
		// A read only Class does not support this method (always irregular call in a non-matching context)
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * Returns null for features that are not ModelElements. For a ModelElement it always ends in
	 * an exception from the String overload.
	 */
	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		if (featureName==null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		
		// A read only Class does not support this method (always irregular call in a non-matching context)
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}
	
	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	/** Copies the constructor arguments, using false for a missing active flag.
	*/
	private java.util.List correctConstructorArgs (java.util.List args) {
		if (args==null)
			return null;
		
		java.util.List list = new java.util.LinkedList();
		Object o = null;
		java.util.Iterator i = args.iterator();
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(new Boolean (false));
			else
				list.add(o);
		}
		if (i.hasNext()) 
			list.add(i.next());
		
		return list;
	}

	/**
	 * Creates one instance through the repository instantiator, registers it with this class and
	 * inserts it into the repository. A null args list is passed through as null, so the
	 * instantiator gets no constructor arguments. A TypeMismatchException is rethrown as is; any
	 * other failure becomes a CreateException with code "2601" naming this class and the exception
	 * text.
	 */
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args){
	
		if (isAbstract()) 
			throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
		if (isSingleton() && ___refInstances.size() > 0)
			throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
	
		Object o1 = null; 
		try {
			// The instantiator gets the corrected copy, but the MMRObject fallback below gets the
			// caller's args unchanged, so a null active flag reaches it as null rather than false.
			java.util.List list = correctConstructorArgs(args);
			o1 = (javax.jmi.reflect.RefObject) (com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()).
					createInstanceByClass(___repository, this, list);  	
			if (o1 == null)
				o1 = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);

		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
		   throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {getClass().getName(), e.toString()});
		}
		// Reached only if both creation paths yield null. The message lists each argument as
		// "index: [type] = value". Strings are cut to their first 30 characters and " ... " is
		// appended, so a 50-character label shows 30 characters and an empty string shows
		// unchanged. A null element would fail at arg.getClass().
		if (o1 == null) { 
			String stra = "";
			if (args != null) {
				Object arg = null;
				java.util.Iterator iter =args.iterator(); 
				int i=0;
				while (iter.hasNext()) {
				 	arg = iter.next();
				 	if ((arg != null) && (arg instanceof String)){
				 		int len = ((String) arg).length();
				 		if (len > 30)
				 			len = 30;
				 		if (len > 0) {
					 		arg =  new StringBuffer().append(((String) arg).substring(0,len)).append(" ... ").toString();
				 		}
		  			}
   				stra =  new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).
    					append("] = ").append(arg).toString();
			    	i++;
			   }
	 		}
 
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {getClass().getName(), stra});
		}

		// only IMMRObjects have a instantiator
		if (o1 instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
			((com.sap.ip.mmr.m1layer.IMMRObject)o1).set___Instantiator(this);
			((com.sap.ip.mmr.m1layer.IMMRObject)o1).set___QualifiedName(get___QualifiedName());
			((com.sap.ip.mmr.m1layer.IMMRObject)o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((com.sap.ip.mmr.m1layer.IMMRObject)o1).set___ImmediatePackage(get___ImmediatePackage());
		}
		// Recorded before the repository insert, so refAllOfClass lists the instance even if
		// insertM1 then throws.
		___refInstances.add(o1);

		java.util.List l = new java.util.LinkedList();
		l.add(o1);
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1(l);
						
		return (javax.jmi.reflect.RefObject) o1;
	}

	/**
	* Collects the instances of this class and of all its subtypes.
	*/	
	public java.util.Collection refAllOfType() {
		
		java.util.LinkedList l = new java.util.LinkedList();
		
		javax.jmi.reflect.RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1();	

		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();
		
		java.util.Collection col =
			((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
				
		Object o = null;
		java.util.Iterator iter = col.iterator(); 
		while (iter.hasNext()) {
			o = iter.next();
					
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)o;
			String name = com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName());
					
			javax.jmi.reflect.RefClass rc; 
			rc = root.refClass(name);
			java.util.Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}
		return java.util.Collections.unmodifiableCollection(l);
	}
	
	/**
	 * This is a read-only view that stays live, so it reflects later creates and deletes.
	 */
	public java.util.Collection refAllOfClass() {
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}
	
	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
	throws javax.jmi.reflect.TypeMismatchException{
		if (struct instanceof javax.jmi.model.Classifier)
			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
		else
			throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}	

	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params)
	throws javax.jmi.reflect.TypeMismatchException{
		
		String sn = structName;

		// complete name to qualified name
		if (structName.indexOf('.') <= 0) {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refCreateStructM1(sn, params);
	}	

	public javax.jmi.reflect.RefEnum refGetEnum(
		javax.jmi.reflect.RefObject struct, java.lang.String name) {
		if (struct instanceof javax.jmi.model.EnumerationType)
			return refGetEnum(((javax.jmi.model.EnumerationType) struct).
				getName(), name);
		else {
			// struct should be RefEnum trying to call refMetaObject on it
			javax.jmi.reflect.RefObject mo = ((RefBaseObject)struct).refMetaObject();
			if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
				String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
			return null;
		}
	}	
	
	public javax.jmi.reflect.RefEnum refGetEnum(
		String enumName, String name) {
		// The enum name is always qualified with this class's name, and every call inserts a new
		// enum object into the repository.
		com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(
			new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),
			name);
		
		if (impl != null) {
			java.util.List l = new java.util.LinkedList();
			l.add(impl);
			((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1(l);
		}
		return impl;
	}	
	
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
		return null;
	}

	/**
	* Delete Object Instances in the repository
	*/		
	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
	
		java.util.List o = new java.util.ArrayList(1);
		o.add(rbo);
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1(o);
		___refInstances.remove(rbo);
	}
	
	/**
	* Delete All Object Instances in the repository
	*/	
	public void deleteInstances() {
			
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1 (refAllOfClass());
		___refInstances.clear();
	}
}
