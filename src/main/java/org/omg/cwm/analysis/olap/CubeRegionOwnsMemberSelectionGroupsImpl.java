/*
 * Stores the links between MemberSelectionGroup objects (first end) and CubeRegion objects (second
 * end) in a shared AssociationsContainer, keyed by an association id. The typed calls (exists,
 * add, remove, getMemberSelectionGroup, getCubeRegion) lead to the reflective link and query
 * methods. Those methods check argument types, resolve and cache the two AssociationEnd
 * metaobjects once, then hand the work to the container. setAssociationImpl must run before any
 * link or query call, and it needs the qualified name set first, because that name becomes the
 * association id. The remaining members track identity by MOF id, the lifecycle state, the package
 * placement and audit strings.
 */
package org.omg.cwm.analysis.olap;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class CubeRegionOwnsMemberSelectionGroupsImpl implements IMMRObject, IMMRAssociation, CubeRegionOwnsMemberSelectionGroups {
   static final long serialVersionUID = 766769008L;

   // logging-support
   protected final static Location ___location = Utilities.getUtilities().getLocation(((CubeRegionOwnsMemberSelectionGroupsImpl.refBaseObjectClass == null) ? (CubeRegionOwnsMemberSelectionGroupsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : (CubeRegionOwnsMemberSelectionGroupsImpl.refBaseObjectClass)));
   protected String                ___mofId;
   /**
    * Every instance starts as new; later changes go through set___State.
    */
   protected transient StateEnum   ___state              = StateEnum.STATE_NEW;
   protected final String          ___generatorVersion   = "1.1.1";
   protected transient IRepository ___repository;
   protected transient RefObject   ___metaObject;
   protected transient RefFeatured ___composite          = null;
   protected transient IMMRObject  ___instantiator;
   protected String                ___createdAt;
   protected String                ___createdBy;
   protected String                ___lastChangedAt;
   protected String                ___lastChangedBy;
   protected String                ___release;
   protected int                   ___deprecated;
   protected String                ___qualifiedName;
   protected String                ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage      = null;
   /**
    * Holds the link data; it stays null until setAssociationImpl is called, so any link or query
    * call before then fails.
    */
   protected transient AssociationsContainer ___associationImpl;
   protected transient String                ___associationId;
   /**
    * Both ends are resolved lazily by setAssociationEnds and cached for the life of the instance;
    * they are transient, so they are looked up again after deserialization.
    */
   protected transient AssociationEnd        ___aeFirst;
   protected transient AssociationEnd        ___aeSecond;

   /**
    * Leaves the MOF id null, so set___MofId or ___copy must run before equals, hashCode or
    * refMofId are used.
    */
   public CubeRegionOwnsMemberSelectionGroupsImpl() {
   }

   /**
    * Gives the instance a fresh MOF id from the repository, which then drives equals and hashCode.
    */
   public CubeRegionOwnsMemberSelectionGroupsImpl(IRepository repository) {
      this.___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

   // UML operations
   public boolean exists(MemberSelectionGroup memberSelectionGroup, CubeRegion cubeRegion) throws JmiException {
      return refLinkExists(memberSelectionGroup, cubeRegion);
   }

   /**
    * Reads the container directly without resolving the association ends, so it needs only
    * setAssociationImpl to have run.
    */
   public Collection getMemberSelectionGroup(CubeRegion cubeRegion) throws JmiException {
	   return ___associationImpl.querySecondEnd(this.___associationId, cubeRegion);
   }

   /**
    * Runs a first-end query for the group and returns the first result, or null when the container
    * returns null or an empty collection.
    */
   public CubeRegion getCubeRegion(MemberSelectionGroup memberSelectionGroup) throws JmiException {
	   Collection col = ___associationImpl.queryFirstEnd(this.___associationId, memberSelectionGroup);
	   CubeRegion o = null;
	   if (col != null && col.size() > 0) {
		   Iterator iter = col.iterator();
		   o = (CubeRegion) iter.next();
	   }
	   return o;
   }

   public boolean add(MemberSelectionGroup memberSelectionGroup, CubeRegion cubeRegion) throws JmiException {
      return refAddLink(memberSelectionGroup, cubeRegion);
   }

   public boolean remove(MemberSelectionGroup memberSelectionGroup, CubeRegion cubeRegion) throws JmiException {
      return refRemoveLink(memberSelectionGroup, cubeRegion);
   }

   /**
    * For example, qualified name "Q" and id "7" give "Q::7 (" plus Object's default text plus ")
    * ".
    */
   public String toString() {
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }


   // RefObject
   public RefObject refMetaObject() {
      // Looks up the association metaobject by a fixed qualified name on every call, without
      // caching; setAssociationEnds depends on this result being an Association.
      return  ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeRegionOwnsMemberSelectionGroups", false);
   }

   /**
    * A cached package that is the M1 root is reported as null. With nothing cached, the package is
    * resolved from its stored qualified name, unless that name is null or the root. When neither
    * case resolves, null is returned.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null;
      } else {
         if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }

      return ___immediatePackage;
   }

   /**
    * If the immediate package is set, this asks it for its own outermost package and keeps the
    * immediate package when that call returns null.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();

      // With no immediate package the repository's M1 top-level package is outermost.
      if (rp == null)
         return ___repository.getTopLevelPackageM1();

      if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName())) {
         // means: the M1 top-level package is the outermost package!
         return ___repository.getTopLevelPackageM1();
      } else if (rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();

         if (rp_ != null)
            rp = rp_;
      }

      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

   // InternalInterface
   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }

   /**
    * MOF ids are compared with the other object's refMofId, or with the argument itself when it is
    * a String; any other type compares against null and gives false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;

      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String) other;
      }

      return ___mofId.equals(otherMofId);
   }

   /**
    * Consistent with equals, because both depend only on the MOF id.
    */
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

   /**
    * The resulting state comes from StateEnum.changeState, which combines the current state with
    * the requested one, so the new state is not simply assigned.
    */
   public void set___State(StateEnum _state) {
      ___state = StateEnum.changeState(___state, _state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   public void set___CreatedAt(String _createdAt) {
      this.___createdAt = _createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(String _createdBy) {
      this.___createdBy = _createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String _lastChangedAt) {
      this.___lastChangedAt = _lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String _lastChangedBy) {
      this.___lastChangedBy = _lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(String release) {
      this.___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured _composite) {
      this.___composite = _composite;
   }

   /**
    * Takes over identity, repository, naming, package and audit data from o, and clears the
    * composite. The lifecycle state, instantiator and association container are left as they are.
    */
   public void ___copy(IMMRObject o) {
      ___mofId                         = o.get___MofId();
      this.___repository               = o.get___Repository();
      this.___qualifiedName            = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage         = o.get___ImmediatePackage();
      ___composite                     = null;
      this.___createdAt                = o.get___CreatedAt();
      this.___createdBy                = o.get___CreatedBy();
      this.___lastChangedAt            = o.get___LastChangedAt();
      this.___lastChangedBy            = o.get___LastChangedBy();
      this.___release                  = o.get___Release();
      this.___deprecated               = o.get___Deprecated();
   }

   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(String mofId) {
      this.___mofId = mofId;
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

   public void set___QualifiedName(String _qualifiedName) {
      this.___qualifiedName = _qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String packageQualifiedName) {
      ___qualifiedNameImmediatePackage = packageQualifiedName;
   }

   /**
    * Passing the M1 root package stores null, matching refImmediatePackage, which reports the root
    * as having no immediate package.
    */
   public void set___ImmediatePackage(RefPackage rp) {
      if ((rp != null) && ((IMMRObject) rp).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
      else
         ___immediatePackage = rp;

   }

   /**
    * Walks the instantiator chain and puts each ancestor at the front of the list. If B
    * instantiated this and C instantiated B, the result is [C, B]. With no instantiator, the list
    * is empty.
    */
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      IMMRObject parent;

      for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
      }

      return list;
   }

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
       return true;       // associations always throw ConstraintViolations, if any!
   }


   /**
    * The association id is set to the current qualified name, so set___QualifiedName must be
    * called first. The container is also given the multiplicities and flags for both ends under
    * that id.
    */
   public void setAssociationImpl( AssociationsContainer assoc){
       ___associationImpl = assoc;
      setAssociationId( ___qualifiedName );
       ___associationImpl.addAssociationEndInfo( ___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
                                      new MultiplicityTypeImpl(1, 1, false, false), false, true);
   }

   /**
    * These Class handles are filled in lazily through classForName the first time an exception or
    * the logger needs them.
    */
   static Class refBaseObjectClass;
   static Class memberSelectionGroupClass;
   static Class cubeRegionClass;


   /**
    * The end must equal one of the cached ends before the query is routed by that end's name.
    */
   public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
     if (! ((queryObject instanceof MemberSelectionGroup ) || ( queryObject instanceof CubeRegion)) ){
         throw new TypeMismatchException(((memberSelectionGroupClass == null) ? (memberSelectionGroupClass = classForName("org.omg.cwm.analysis.olap.MemberSelectionGroup")) : memberSelectionGroupClass),
                                         queryObject,queryObject.refMetaObject());
      }

      if (!(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))){
         throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
      }

        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
   }


   /**
    * Only a MemberSelectionGroup is accepted here.
    */
   public List queryFirstEnd(RefObject queryObject) {
     if (! ( queryObject instanceof MemberSelectionGroup ) ){
         throw new TypeMismatchException(((memberSelectionGroupClass == null) ? (memberSelectionGroupClass = classForName("org.omg.cwm.analysis.olap.MemberSelectionGroup")) : memberSelectionGroupClass),
                                         queryObject,queryObject.refMetaObject());
      }

        setAssociationEnds();
       return  ___associationImpl.queryFirstEnd(this.getAssociationId(),queryObject);
   }


   /**
    * Only a CubeRegion is accepted; the query then runs against the second end under the
    * association id.
    */
   public List querySecondEnd(RefObject queryObject) {
     if (! ( queryObject instanceof CubeRegion ) ){
         throw new TypeMismatchException(((memberSelectionGroupClass == null) ? (memberSelectionGroupClass = classForName("org.omg.cwm.analysis.olap.MemberSelectionGroup")) : memberSelectionGroupClass),
                                         queryObject,queryObject.refMetaObject());
      }

       setAssociationEnds();
       return ___associationImpl.querySecondEnd(this.getAssociationId(),queryObject);
   }


   /**
    * A null end passes the type checks and goes to the container as it is.
    */
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
      if ((firstEnd != null) && (!(firstEnd instanceof MemberSelectionGroup ))) {
         throw new TypeMismatchException(((memberSelectionGroupClass == null) ? (memberSelectionGroupClass = classForName("org.omg.cwm.analysis.olap.MemberSelectionGroup")) : memberSelectionGroupClass),
                                         firstEnd,firstEnd.refMetaObject());
      }
      if ((secondEnd != null) && (!(secondEnd instanceof CubeRegion))) {
         throw new TypeMismatchException(((cubeRegionClass == null) ? (cubeRegionClass = classForName("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass),
                                         secondEnd,secondEnd.refMetaObject());
      }
       setAssociationEnds();
       return  ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
   }


   /**
    * Both ends are type-checked, then closure rules are checked, and only after that is the link
    * stored.
    */
   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
      if ((firstEnd != null) && (!(firstEnd instanceof MemberSelectionGroup ))) {
         throw new TypeMismatchException(((memberSelectionGroupClass == null) ? (memberSelectionGroupClass = classForName("org.omg.cwm.analysis.olap.MemberSelectionGroup")) : memberSelectionGroupClass),
                                         firstEnd,firstEnd.refMetaObject());
      }
      if ((secondEnd != null) && (!(secondEnd instanceof CubeRegion))) {
         throw new TypeMismatchException(((cubeRegionClass == null) ? (cubeRegionClass = classForName("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass),
                                         secondEnd,secondEnd.refMetaObject());
      }
      
		// Ends from different outermost packages, compared by reference, may be linked only when
		// both are IMMRObjects and at least one of them does not throw constraint violations;
		// otherwise a ClosureViolationException is thrown.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage() ) {
			if (! (firstEnd instanceof IMMRObject) || ! (secondEnd instanceof IMMRObject)) {
				throw new ClosureViolationException(firstEnd,secondEnd);
			}

			if ( (((com.sap.ip.mmr.m1layer.IMMRObject)firstEnd).throwsConstraintViolations()) 
				&& (((com.sap.ip.mmr.m1layer.IMMRObject)secondEnd).throwsConstraintViolations()) ) {
				throw new ClosureViolationException(firstEnd,secondEnd);
			}
		}
	     
      // The ends must be resolved before the container call so that the reflective query paths can
      // compare against them later.
      setAssociationEnds();
      return  ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);

   }



   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
      if ((firstEnd != null) && (!(firstEnd instanceof MemberSelectionGroup ))) {
         throw new TypeMismatchException(((memberSelectionGroupClass == null) ? (memberSelectionGroupClass = classForName("org.omg.cwm.analysis.olap.MemberSelectionGroup")) : memberSelectionGroupClass),
                                         firstEnd,firstEnd.refMetaObject());
      }
      if ((secondEnd != null) && (!(secondEnd instanceof CubeRegion))) {
         throw new TypeMismatchException(((cubeRegionClass == null) ? (cubeRegionClass = classForName("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass),
                                         secondEnd,secondEnd.refMetaObject());
      }
       setAssociationEnds();
       return  ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);

   }

  /**
   * Scans the metaobject's contents in iteration order and takes the first AssociationEnd as the
   * first end and the next one as the second. It stops once both are set and does nothing if they
   * are already cached.
   */
  private void setAssociationEnds(){
    if ( (___aeFirst == null) || (___aeSecond == null)){
        Association assocMeta = (Association)this.refMetaObject();
           Iterator iter = assocMeta.getContents().iterator();
           while ( iter.hasNext() && ( (___aeFirst == null) || (___aeSecond == null)) ){
               Object o = iter.next();
               if ( o instanceof AssociationEnd){
                   if ( ___aeFirst == null) {
                       ___aeFirst = (AssociationEnd)o;
                  }
                   else if (___aeSecond == null ){
                       ___aeSecond =  (AssociationEnd)o;
               }
            }
         }
    }
  }

  //AssociationInterface

    public void setAssociationId( String associationId){
        this.___associationId = associationId;
   }

    public String getAssociationId(){
    return ___associationId;
   }

   protected int getMofLayer() {
      return 1;
   }

    public Collection refAllLinks(){
        setAssociationEnds();
        return ___associationImpl.refAllLinks( this.getAssociationId());
    }

    /**
     * The end name picks the route: the first end's name calls queryFirstEnd, which requires a
     * MemberSelectionGroup, and the second end's name calls querySecondEnd. Any other name throws
     * InvalidNameException.
     */
    public Collection refQuery(String endName, RefObject queryObject){
        setAssociationEnds();
            Collection c = null;
            if ( ___aeFirst.getName().compareTo(endName) ==0){
                c = queryFirstEnd(queryObject);
            } else if ( ___aeSecond.getName().compareTo( endName ) == 0 ){
                c = querySecondEnd(queryObject);
            }
            else throw new InvalidNameException(endName);

            return c;
    }

      /**
       * These id-based variants skip the type checks and pass the MOF id straight to the
       * container.
       */
      public List queryFirstEnd(String mofId){
          setAssociationEnds();
           return ___associationImpl.queryFirstEnd(this.getAssociationId(),mofId);
    }

      public List querySecondEnd(String mofId){
          setAssociationEnds();
           return ___associationImpl.querySecondEnd(this.getAssociationId(),mofId);
      }

   public AssociationsContainer get___AssociationsContainer() {
      return this.___associationImpl;
   }

   /**
    * Turns a ClassNotFoundException into a NoClassDefFoundError, so callers in static initializers
    * and exception paths need no checked-exception handling.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
