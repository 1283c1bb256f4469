/*
 * Implements one instance of the association that links Rendering objects (first end) to
 * RenderedObject objects (second end) inside a metadata repository. The typed methods either route
 * through the reflective ref* methods, which check argument types, or go straight to a shared
 * AssociationsContainer, where links are stored under this association's id. setAssociationImpl
 * must run before any link call, and the qualified name must be set before it, because that name
 * becomes the id. The two AssociationEnd descriptors are read lazily from the metamodel and
 * cached. The class also holds the bookkeeping common to M1 objects: the MOF id, the lifecycle
 * state, the audit attributes and how its package is resolved.
 */
package org.omg.cwm.analysis.informationvisualization;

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
import java.util.List;

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Identity is the MOF id alone: equals and hashCode use nothing else, so two instances with the
 * same id count as the same association object.
 */
public class RenderedObjectsReferenceRenderingsImpl implements org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceRenderings, IMMRObject, IMMRAssociation {
   // Implement static members
   static final long serialVersionUID = 1582238931L;
   protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
   
   // Basic attributes of an M1 object
   protected java.lang.String ___mofId;
   /**
    * A fresh object starts as STATE_NEW. Later changes go through StateEnum.changeState in
    * set___State, not by direct assignment.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final java.lang.String ___generatorVersion = "1.1.1";
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * The composite is never copied by ___copy; it is reset to null there and set only through
    * set___ImmediateComposite.
    */
   protected transient RefFeatured ___composite = null;
   protected transient IMMRObject ___instantiator;
   
   // attributes from ModelElement
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache for the package object. Because it is transient, after deserialization it is rebuilt on
    * demand from ___qualifiedNameImmediatePackage, which is serialized.
    */
   protected transient RefPackage ___immediatePackage = null;
   
   // Persistence for association
   protected transient AssociationsContainer ___associationImpl;
   /**
    * Key for this association's links inside the container. setAssociationImpl sets it from
    * ___qualifiedName.
    */
   protected transient String ___associationId;
   
   // AssociationEnd caching
   protected transient javax.jmi.model.AssociationEnd ___aeFirst;
   /**
    * Cached metamodel ends, filled by setAssociationEnds. ___aeFirst holds the first
    * AssociationEnd found in the metamodel contents and ___aeSecond the next one.
    */
   protected transient javax.jmi.model.AssociationEnd ___aeSecond;

   // Implement class members
   static Class renderingClass;
   /**
    * These Class objects are loaded by classForName the first time a type check fails. They are
    * only used as the expected type reported in TypeMismatchException.
    */
   static Class renderedObjectClass;

   // M1 constructors
   public RenderedObjectsReferenceRenderingsImpl() {
   }
   
   /**
    * Only this constructor creates a MOF id. The no-argument one leaves it null until set___MofId
    * or ___copy supplies one, and equals and hashCode both dereference it.
    */
   public RenderedObjectsReferenceRenderingsImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }
   
   // Implement business interface of association
   public boolean exists(org.omg.cwm.analysis.informationvisualization.Rendering Rendering, org.omg.cwm.analysis.informationvisualization.RenderedObject RenderedObject) throws JmiException {
      // Going through refLinkExists means both arguments are type-checked and the ends are cached
      // before the container is asked.
      return refLinkExists(Rendering, RenderedObject);
   }
   
   public java.util.Collection getRendering(org.omg.cwm.analysis.informationvisualization.RenderedObject RenderedObject) throws JmiException {
      // Passes the RenderedObject to the container's second-end query under the association id.
      // This skips the type check and the end lookup that querySecondEnd(RefObject) performs, and
      // it needs ___associationImpl to be set already.
      return ___associationImpl.querySecondEnd(___associationId, RenderedObject);
   }
   
   public java.util.Collection getRenderedObject(org.omg.cwm.analysis.informationvisualization.Rendering Rendering) throws JmiException {
      // Mirror of getRendering: asks the container's first-end query with the Rendering, again
      // without any type check.
      return ___associationImpl.queryFirstEnd(___associationId, Rendering);
   }
   
   public boolean add(org.omg.cwm.analysis.informationvisualization.Rendering Rendering, org.omg.cwm.analysis.informationvisualization.RenderedObject RenderedObject) throws JmiException {
      // Delegates to refAddLink, so a wrong argument type fails with TypeMismatchException before
      // anything is stored.
      return refAddLink(Rendering, RenderedObject);
   }
   
   public boolean remove(org.omg.cwm.analysis.informationvisualization.Rendering Rendering, org.omg.cwm.analysis.informationvisualization.RenderedObject RenderedObject) throws JmiException {
      // Delegates to refRemoveLink, which applies the same type checks and passes its result
      // through unchanged.
      return refRemoveLink(Rendering, RenderedObject);
   }
   
   // Implement methods of RefBaseObject
   public java.lang.String toString() {
      // Builds "qualifiedName::mofId (Object.toString()) ". For example, name a.b and id x1 give
      // "a.b::x1 (...Impl@1f) ".
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
                               .append(" (").append(super.toString()).append(") ").toString();
   }

   public RefObject refMetaObject() {
      // Resolves this association's M2 metaobject by its fixed qualified name on each call,
      // without caching it. setAssociationEnds casts the result to Association.
      return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceRenderings", false);      
   }

   /**
    * Three cases. If a cached package is the M1 root, the result is null. If nothing is cached and
    * the stored name is set and is not the root, the package is resolved through the top-level M1
    * package and cached. In every other case the cache is returned, which may be null.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName() )) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      return ___immediatePackage;
   }

   /**
    * Falls back to the repository's top-level M1 package when there is no immediate package or
    * when that package is the root. Otherwise it asks the immediate package for its own outermost
    * package.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // With no immediate package, the repository's M1 top-level package is returned.
      if (rp == null) {
         // Association?
         return ___repository.getTopLevelPackageM1();
      }

      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }

      // The equals(this) test stops a package that equals this object from recursing into itself.
      // If the package returns null, the immediate package itself is the result.
      if (rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   /**
    * Each call creates a new Verifyer and hands it this object. The deepVerify flag is passed
    * through unchanged.
    */
   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }
   
   // IMMRObject (public) implementation
   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }
   
   /**
    * Accepts either a RefBaseObject, compared by its refMofId, or a plain String taken as a MOF
    * id. For example, with ___mofId "x1", equals("x1") is true. Any other type leaves otherMofId
    * null, so the result is false.
    */
   public boolean equals(java.lang.Object other) {
      String otherMofId = null;
      if ( other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if ( other instanceof java.lang.String ) {
         otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
   }
   
   /**
    * Hashes the MOF id so that it stays consistent with equals.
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

   public void set___State(StateEnum state) {
      // The new state is whatever StateEnum.changeState derives from the current and requested
      // states, so the requested value may not be stored as given.
      ___state = StateEnum.changeState(___state,state);
   }

   public java.lang.String get___GeneratorVersion() {
      return ___generatorVersion;
   }
   
   // Attributes from ModelElement
   public void set___CreatedAt( String createdAt ) {
      ___createdAt = createdAt;
   }
   
   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy( String createdBy ) {
      ___createdBy = createdBy;
   }
   
   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt( String lastChangedAt ) {
      ___lastChangedAt = lastChangedAt;
   }
   
   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy( String lastChangedBy ) {
      ___lastChangedBy = lastChangedBy;
   }
   
   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release( String release ) {
      ___release = release;
   }
   
   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated( int deprecated ) {
      ___deprecated = deprecated;
   }
   
   public int get___Deprecated() {
      return ___deprecated;
   }
      
   public void set___ImmediateComposite( RefFeatured feature ) {
      ___composite = feature;
   }
   
   /**
    * Copies identity, names, package and audit fields from o. It clears the composite instead of
    * copying it. State, instantiator, association container, association id and cached ends keep
    * their current values.
    */
   public void ___copy( IMMRObject o ) {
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

   // IMMRObject public implementation
   public java.lang.String get___MofId() {
      return ___mofId;
   }
   
   public void set___MofId( java.lang.String mofId ) {
      ___mofId = mofId;
   }
   
   // =====================================
   // implementation of M2 interface methods
   // =====================================
 
   // ModelElement 
   public java.lang.String get___QualifiedName() {
      return ___qualifiedName;
   }
   
   public java.lang.String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }
   
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }
   
   public void set___QualifiedName( java.lang.String qualifiedName ) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage( java.lang.String qualifiedNameImmediatePackage ) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage( RefPackage immediatePackage ) {
     // The M1 root package is stored as null, so both package lookups treat the root as "no
     // package".
     if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
       } else {         
         ___immediatePackage = immediatePackage;
       }
   }

   /**
    * Walks the instantiator chain, putting each ancestor at the front. With this→A→B→null, A is
    * added and then B is inserted at 0, giving [B, A]: outermost first, direct instantiator last.
    * The chain must end in null for the loop to stop.
    */
   public java.util.List get___ListOfInstantiators() {
      IMMRObject parent = null;

      ArrayList list = new ArrayList(1);      
      parent = get___Instantiator();
      while ( parent != null ) {
         if ( list.size() == 0 ) {
               list.add(parent);
         } else {
            list.add(0,parent);
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }
   
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   
   public void set___Instantiator( IMMRObject instantiator ) {
      ___instantiator = instantiator;
   }
   
   /**
    * This object always reports that it throws constraint violations.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }

   // ------------------------------------------------------
   // implementation of IMMRAssociation interface
   // ------------------------------------------------------
   public void setAssociationImpl( AssociationsContainer associationImpl ) {
      // Installs the container and derives the association id from ___qualifiedName, so the
      // qualified name must be set before this call. It then registers the same multiplicity and
      // the same flags for both ends under that name.
      ___associationImpl = associationImpl;
      // the association id is the qualified name of the association
      setAssociationId( ___qualifiedName );
      // register the multiplicities of both ends with the container
      ___associationImpl.addAssociationEndInfo( ___qualifiedName,
                                                new MultiplicityTypeImpl( 0, -1, false, true ),
                                                new MultiplicityTypeImpl( 0, -1, false, true ),
                                                false,
                                                false );
   }
   
   // =====================================
   // Generated interface       
   // =====================================

   public java.util.Collection refQuery(RefObject queryEnd,RefObject queryObject) {
      // First checks only that queryObject is one of the two end types; the error names Rendering
      // as the expected type. Matching the object to the chosen end is left to queryFirstEnd or
      // querySecondEnd, reached through the String overload.
      if (!(queryObject instanceof org.omg.cwm.analysis.informationvisualization.Rendering) && 
        !(queryObject instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
          throw new TypeMismatchException(renderingClass == null?(renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")):renderingClass,queryObject,queryObject.refMetaObject());
      }
      // Fills the cached ends first, so the check below can compare against them.
      setAssociationEnds();
      // queryEnd must be one of the two cached AssociationEnd objects; any other end is rejected
      // with InvalidCallException.
      if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
         throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
      return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
  }

   /**
    * The first end accepts only Rendering objects. The ends are cached before the container query
    * runs.
    */
   public java.util.List queryFirstEnd(RefObject queryObject) {
      if (!(queryObject instanceof org.omg.cwm.analysis.informationvisualization.Rendering)) {
         throw new TypeMismatchException(renderingClass == null?(renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")):renderingClass,queryObject,queryObject.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

   public java.util.List querySecondEnd(RefObject queryObject) {
      if (!(queryObject instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
         // Reports RenderedObject as the expected type, since this end expects RenderedObject.
         throw new TypeMismatchException(renderedObjectClass == null?(renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass,queryObject,queryObject.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

   public boolean refLinkExists(
    RefObject firstEnd,
    RefObject secondEnd) {
      // A null end skips the type check and is passed to the container as it is; how null is
      // matched is up to the container.
      if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.informationvisualization.Rendering)) {
         throw new TypeMismatchException(renderingClass == null?(renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")):renderingClass,firstEnd,firstEnd.refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
         throw new TypeMismatchException(renderedObjectClass == null?(renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass,secondEnd,secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refAddLink(
    RefObject firstEnd,
    RefObject secondEnd) {
      // Same type checks as refLinkExists. The container's boolean result is returned unchanged.
      if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.informationvisualization.Rendering)) {
         throw new TypeMismatchException(renderingClass == null?(renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")):renderingClass,firstEnd,firstEnd.refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
         throw new TypeMismatchException(renderedObjectClass == null?(renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass,secondEnd,secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refRemoveLink(RefObject firstEnd,RefObject secondEnd) {
      // Same checks as refAddLink. Removal is delegated to the container under the same
      // association id.
      if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.informationvisualization.Rendering)) {
         throw new TypeMismatchException(renderingClass == null?(renderingClass = classForName("org.omg.cwm.analysis.informationvisualization.Rendering")):renderingClass,firstEnd,firstEnd.refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.informationvisualization.RenderedObject)) {
         throw new TypeMismatchException(renderedObjectClass == null?(renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")):renderedObjectClass,secondEnd,secondEnd.refMetaObject());
      }
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
   }

   // =====================================================================
   // Private methods
   // =====================================================================

   // Retrieve AssociationEnds of association by metamodel
   private void setAssociationEnds() {
      // Runs only while an end is still missing. It takes the first two AssociationEnd entries in
      // the metamodel's contents order and stops once both are set. With fewer than two ends the
      // cache stays partly null, and refQuery and refQuery(String, ...) then fail with
      // NullPointerException.
      if (___aeFirst == null || ___aeSecond == null) {
         javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();
         java.util.Iterator iter = assocMeta.getContents().iterator();
         while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
            Object o = iter.next();
            if (o instanceof javax.jmi.model.AssociationEnd) {
               if (___aeFirst == null) {
                  ___aeFirst = (javax.jmi.model.AssociationEnd) o;
               } else {   // ___aeFirst is already set
               if (___aeSecond == null)
                  ___aeSecond = (javax.jmi.model.AssociationEnd) o;
               }
            }
         }
      }
   }
      
   public String getAssociationId() {
      return ___associationId;
   }
      
   public void setAssociationId( String associationId ) {
      ___associationId = associationId;
   }
   
   /**
    * Marks this object as living in MOF layer 1.
    */
   protected int getMofLayer() {
      return 1;
   }

   // =====================================
   // Generated interface       
   // =====================================

   /**
    * Get all links of the association.
    *
    * @return the links of the association, as returned by the AssociationsContainer
    */
   public Collection refAllLinks() {
      // Caches the ends first, like every other container call, and then returns all links stored
      // under the association id.
      setAssociationEnds();
      return ___associationImpl.refAllLinks(getAssociationId());
   }


   /**
    * Query the association instances for a given end of the association and for
    * a given object.
    *
    * @param endName Name of the association end which shall be queried.
    * @param queryObject This parameter specifies the RefObject at the given end
    *        for which all the associated instances are requested.
    * @return A <code>java.util.Collection</code> with the objects at the other
    *         end of the association.
    */
   public Collection refQuery(String endName, RefObject queryObject) {
      setAssociationEnds();

      Collection c = null;

      // End names must match exactly. If both ends share the name, the first end wins, and an
      // unknown name throws InvalidNameException.
      if (___aeFirst.getName().compareTo(endName) == 0) {
         c = queryFirstEnd(queryObject);
      } else if (___aeSecond.getName().compareTo(endName) == 0) {
         c = querySecondEnd(queryObject);
      } else {
         throw new InvalidNameException(endName);
      }

      return c;
   }


   /**
    * Query the association instances for the first end of the association and
    * for the MofID of a given object.
    *
    * @param mofId MofID of the given object of the first end of the association.
    * @return All objects linked to the given object by the association instances.
    */
   public List queryFirstEnd(String mofId) {
      // This overload takes a MOF id string, so no type check is possible; the id goes to the
      // container as it is.
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }


   /**
    * Query the association instances for the second end of the association and
    * for the MofID of a given object.
    *
    * @param mofId MofID of the given object of the second end of the
    *        association.
    * @return All objects linked to the given object by the association instances.
    */
   public List querySecondEnd(String mofId) {
      // Second-end counterpart of queryFirstEnd(String). The MOF id is not checked against any
      // type.
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }


   /**
    * Getter for the AssociationsContainer
    *
    * @return the AssociationsContainer
    */
   public AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl;
   }
  

   /**
    * Get a class object by name.
    * A missing class is reported as a NoClassDefFoundError.
    */
   static Class classForName(String ___className) {
      // Turns the checked ClassNotFoundException into NoClassDefFoundError, so this call can sit
      // inside the throw expressions above without extra handling.
      try {
         return Class.forName(___className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError( ex.getMessage() );
      }
   }

}
