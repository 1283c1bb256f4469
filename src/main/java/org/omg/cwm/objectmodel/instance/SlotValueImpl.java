/*
 * Implements the M1-level association that links a Slot to its value Instance. Each object carries
 * repository metadata (MOF id, lifecycle state, audit strings, qualified names) and hands link
 * storage to an AssociationsContainer keyed by the association id. The typed operations (exists,
 * add, remove, getValue, getValueSlot) forward to the reflective link and query methods, which
 * check that the first end is a Slot and the second an Instance before calling the container.
 * setAssociationImpl must run after the qualified name is set, because it copies that name into
 * the association id and registers end multiplicities under it. Association ends are read from the
 * metaobject on first use and then cached.
 */
package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

//---------------------------------------------------------------------------------------

public class SlotValueImpl implements IMMRObject, IMMRAssociation, SlotValue
{

    // ------------------------------------------------------------------------
    // ATTRIBUTES
    // ------------------------------------------------------------------------
    static final long serialVersionUID = 497486515L;
    /**
     * Static initializers run in textual order, so refBaseObjectClass is still null here and the
     * class is always looked up through classForName while this line runs.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(SlotValueImpl.refBaseObjectClass == null ? (SlotValueImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : SlotValueImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * Every object starts as new; later changes go through set___State, which lets
     * StateEnum.changeState decide the resulting state.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * The same literal is returned by get___GeneratorVersion, which does not read this field.
     */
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
    /**
     * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; the M1
     * root package is never stored through set___ImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Key under which this association's links live in the container; setAssociationImpl sets it
     * equal to ___qualifiedName.
     */
    protected transient String ___associationId;
    /**
     * Filled by setAssociationEnds with the first AssociationEnd found in the metaobject's
     * contents; refQuery treats it as the Slot end and ___aeSecond as the Instance end.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
    // lazily resolved class references
    static Class refBaseObjectClass;
    static Class slotClass;
    static Class instanceClass;
    
    
    // ------------------------------------------------------------------------
    // REFERENCES
    // ------------------------------------------------------------------------
    // Action EXISTS
    // (overriding inherited operation)
    // Signature: exists(ValueSlot: Slot::ValueSlot;Value: Slot::Value): Boolean
    /**
     * Defines whether there is a value relationship between the Slot (pivot) and
     * the Instance Value.
     * @result Boolean. True, if there is a value relationship
     * @param ValueSlot "The Slot."
     * @param Value "The Instance."
     */
    // Action OCL: <OCL>(Value-> includes (ValueSlot-> element-> Value-> at (1)))</OCL>
    public boolean exists(Slot ValueSlot, Instance Value) throws JmiException
    {
      // Routes through refLinkExists, so both arguments are type-checked and the association ends
      // are resolved before the container is asked.
      return refLinkExists(ValueSlot , Value);
    }
    // Action VALUE_SLOT
    // (overriding inherited operation)
    // Signature: ValueSlot(Value: Slot::Value): Slot::ValueSlot
    /**
     * "Return all Slots, which belong to the given instance."
     * @result Slot "List of the slots."
     * @param Value "The Instance."
     */
    // Action OCL: <OCL>element->element->Value->at (2) -- select by secondend</OCL>
    public Collection getValueSlot(Instance Value) throws JmiException
	{
		// Unlike querySecondEnd(RefObject), this goes straight to the container with no type check
		// or end resolution, returning every Slot linked to the given Instance.
		return ___associationImpl.querySecondEnd(___associationId,Value);
	}
    // Action VALUE
    // (overriding inherited operation)
    // Signature: Value(ValueSlot: Slot::ValueSlot): Slot::Value
    /**
     * "Return the instance which belongs to the slot."
     * @result Instance "The first linked instance, or null."
     * @param ValueSlot "The Slot."
     */
    // Action OCL: <OCL>element->element->ValueSlot->at (1) -- select by firstend</OCL>
    public Instance getValue(Slot ValueSlot) throws JmiException
	{
		// The container returns all Instances linked to the Slot; only the first one is kept, and
		// an empty or null result gives null.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, ValueSlot);
		Instance o = null;
		if ( col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (Instance)iter.next();
		}
		return o;
	}
	
	// standard add operation 
	public boolean add(Slot ValueSlot, Instance Value) throws JmiException {
		// Goes through refAddLink, so a non-Slot or non-Instance argument raises
		// TypeMismatchException before the container is changed.
		return refAddLink(ValueSlot, Value);
	}

	// standard remove operation 
	public boolean remove(Slot ValueSlot, Instance Value) throws JmiException {
		return refRemoveLink(ValueSlot, Value);
	}
	
    // ------------------------------------------------------------------------
    // METHODS: RefBaseObject
    // ------------------------------------------------------------------------


	// Default constructor
    public SlotValueImpl() {}
    /**
     * A fresh MOF id is created here; the no-argument constructor leaves the id null, and then
     * equals and hashCode cannot be used until set___MofId or ___copy supplies one.
     */
    public SlotValueImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
    }
    public String toString()
    {
      // A null qualified name is printed as "null"; super.toString adds the default class-and-hash
      // text.
      return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    public RefObject refMetaObject()
    {
      // The metaobject is looked up by its fixed qualified name on every call and is not cached in
      // ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.SlotValue", false);
    }

    public RefPackage refImmediatePackage()
    {
      // When a package is already cached, it is hidden as null if it is the M1 root; otherwise it
      // is resolved by name only when a name exists and is not the root name, so a missing name
      // leaves the result null.
      if (___immediatePackage != null) {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
          return null;
        }
      }
      else {
        if (___qualifiedNameImmediatePackage != null &&
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {     
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      }
      return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
      // Climbs from the immediate package; having none, or having the M1 root, maps to the
      // repository's top-level M1 package.
      RefPackage rp = refImmediatePackage();
      if (rp == null) {
        // With no enclosing package, the M1 top-level package is returned.
        return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }
      // Asks the enclosing package for its own outermost package and keeps the immediate package
      // when that call yields null.
      if ((rp != null) && !rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null) {
          rp = rp_;
        }
      }
      return rp;
    }

    public String refMofId()
    {
      return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
      // Constraint checking is handed to a new Verifyer; deepVerify is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
    }

    // ------------------------------------------------------------------------
    // METHODS: IMMRObject
    // ------------------------------------------------------------------------

    public IRepository get___Repository() {
      return ___repository;
    }
    public void set___Repository(IRepository repository) {
      ___repository = repository;
    }

    /**
     * Identity is the MOF id alone: another RefBaseObject matches when its refMofId is equal, and
     * a bare String is compared directly, so equals("abc") is true when ___mofId is "abc". Any
     * other type compares against null and gives false.
     */
    public boolean equals(java.lang.Object other)
    {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject)other).refMofId();
      }
      else if (other instanceof String) {
        otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
      // Hashes the same MOF id that equals compares, so equal objects share a hash code.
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
      // The new state is not assigned directly; StateEnum.changeState combines the current and
      // requested states.
      ___state = StateEnum.changeState(___state, state);
    }
    public String get___GeneratorVersion() {
      return "1.1.1";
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

    public void set___ImmediateComposite(RefFeatured feature)
    {
      ___composite = feature;
    }

    /**
     * Copies identity, repository, names and audit data from o, but not state, instantiator,
     * association container, association id or cached ends; the composite is always cleared.
     */
    public void ___copy(IMMRObject o)
    {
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
    }


    public String get___MofId()
    {
      return ___mofId;
    }


    public void set___MofId(String mofId) {
      ___mofId = mofId;
    }

    public String get___QualifiedName()
    {
      return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
      return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
      return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
      // Normalizes the M1 root package to null so that refImmediatePackage reports no enclosing
      // package; the argument must be an IMMRObject, since it is cast.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = (RefPackage)null;
      }
      else {
        ___immediatePackage = immediatePackage;
      }
    }

    /**
     * Walks the instantiator chain upward and puts each ancestor at the front, so the farthest
     * ancestor comes first: if this object's instantiator is B and B's is C, the list is [C, B].
     * The object itself is not included.
     */
    public List get___ListOfInstantiators()
    {
      ArrayList list = new ArrayList(1);
      for (IMMRObject parent = get___Instantiator() ; parent!=null ;
          parent = parent.get___Instantiator()) {
        if (list.size() == 0) {
          list.add(parent);
        }
        else {
          list.add(0, parent);
        }
      }
      return list;
    }

    public IMMRObject get___Instantiator()
    {
      return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
      ___instantiator = instantiator;
    }

    /**
     * Always true, so constraint violations are reported by throwing rather than only being
     * collected.
     */
    public boolean throwsConstraintViolations() {
      return true ;
    }

    /**
     * Must follow set___QualifiedName, since the qualified name becomes the association id and the
     * key for the default end information.
     */
    public void setAssociationImpl (com.sap.ip.mmr.foundation.AssociationsContainer impl) {
      ___associationImpl = impl;
      setAssociationId(___qualifiedName);
      // Defaults 
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true) /* Slot Edge */, new MultiplicityTypeImpl(1, 1, false, false) /* Instance Edge */, false, false);
    }

    /**
     * First checks that queryObject is a Slot or an Instance, then that queryEnd is one of the two
     * cached ends, and then dispatches by the end's name.
     */
    public Collection refQuery (RefObject queryEnd, RefObject queryObject)
    {
      if ( !(queryObject instanceof Slot) && !(queryObject instanceof Instance) ) {
        throw new TypeMismatchException(slotClass == null ? (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")) : slotClass, queryObject, queryObject.refMetaObject());
      }
      if ( !___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd) ) {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

	public List queryFirstEnd(RefObject queryObject) {
		if ( !(queryObject instanceof Slot)) 
		throw new TypeMismatchException(slotClass == null ? (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")) : slotClass, queryObject, queryObject.refMetaObject());
		// Ends are resolved before the container call so that later reflective calls by end name
		// find them cached.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
	}
	public List querySecondEnd(RefObject queryObject) {
		if ( !(queryObject instanceof Instance)) 
		throw new TypeMismatchException(instanceClass == null ? (instanceClass = classForName("org.omg.cwm.objectmodel.instance.Instance")) : instanceClass, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	}
		/**
		 * A null end skips its type check and is passed to the container as it is.
		 */
		public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
			if (firstEnd != null && !(firstEnd instanceof Slot)) 
				throw new TypeMismatchException(slotClass == null ? (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")) : slotClass, firstEnd, firstEnd.refMetaObject());
			if (secondEnd != null && !(secondEnd instanceof Instance)) 
				throw new TypeMismatchException(instanceClass == null ? (instanceClass = classForName("org.omg.cwm.objectmodel.instance.Instance")) : instanceClass, secondEnd, secondEnd.refMetaObject());
			setAssociationEnds();
			return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
		}
		public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
			if (firstEnd != null && !(firstEnd instanceof Slot)) 
				throw new TypeMismatchException(slotClass == null ? (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")) : slotClass, firstEnd, firstEnd.refMetaObject());
			if (secondEnd != null && !(secondEnd instanceof Instance)) 
				throw new TypeMismatchException(instanceClass == null ? (instanceClass = classForName("org.omg.cwm.objectmodel.instance.Instance")) : instanceClass, secondEnd, secondEnd.refMetaObject());
			setAssociationEnds();
			return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
		}
		public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) { 
			if (firstEnd != null && !(firstEnd instanceof Slot)) 
				throw new TypeMismatchException(slotClass == null ? (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")) : slotClass, firstEnd, firstEnd.refMetaObject());
			if (secondEnd != null && !(secondEnd instanceof Instance)) 
				throw new TypeMismatchException(instanceClass == null ? (instanceClass = classForName("org.omg.cwm.objectmodel.instance.Instance")) : instanceClass, secondEnd, secondEnd.refMetaObject());
			setAssociationEnds();
			return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
		}
	  /**
	   * Scans the metaobject's contents in order and takes the first two AssociationEnd entries,
	   * ignoring other elements: contents [x, endA, endB, endC] give first = endA and second =
	   * endB. It does nothing once both ends are cached.
	   */
	  private void setAssociationEnds() {
	    if ( ___aeFirst == null || ___aeSecond == null ) {
	      Association assocMeta = (Association)refMetaObject();
	      Iterator iter = assocMeta.getContents().iterator();
	      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
	        java.lang.Object o = iter.next();
	        if (o instanceof AssociationEnd) {
	         	if (___aeFirst == null)  ___aeFirst = (AssociationEnd) o;
	         	else if (___aeSecond == null)  ___aeSecond = (AssociationEnd) o;
	        }
	      }
	    }
	  }
	  public String getAssociationId() { return ___associationId; } 
	  public void setAssociationId(String associationId) {  ___associationId = associationId; } 
 
	  /**
	   * Reports this object as living in MOF layer 1.
	   */
	  protected int getMofLayer() {  return 1; } // M1 instance
	  /**
	   * Returns every link stored under this association id in the shared container.
	   */
	  public Collection refAllLinks() {setAssociationEnds(); return ___associationImpl.refAllLinks(getAssociationId());}
	  /**
	   * A name matching the first end requires a Slot query object and one matching the second end
	   * requires an Instance, because the query methods check types; any other name raises
	   * InvalidNameException.
	   */
	  public Collection refQuery(String endName, RefObject queryObject)
      {
		setAssociationEnds(); 
        Collection c = null;
        if ( ___aeFirst.getName().compareTo(endName) == 0 ) {
          c = queryFirstEnd(queryObject);
        }
        else if (___aeSecond.getName().compareTo(endName) == 0) {
          c = querySecondEnd(queryObject);
        }
        else {
          throw new InvalidNameException(endName);
        }
        return c;
      }

	  /**
	   * MOF-id variants pass the string straight to the container, with no type check on the
	   * referenced object.
	   */
	  public List queryFirstEnd(String mofId) {
		setAssociationEnds(); 
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	  }
	  public List querySecondEnd(String mofId) {
		setAssociationEnds(); 
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	  }

	  public AssociationsContainer get___AssociationsContainer() { return ___associationImpl; }
	  
	  /**
	   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
	   * used inside field initializers and conditional expressions.
	   */
	  static Class classForName(String name){
      try
      {
        return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
