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
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

//--------------------------------------------------------------------------
// Class SchemaOwnsCubesImpl
//--------------------------------------------------------------------------
/**
 * Implementation of the association between schemas and the cubes they own.
**/
public class SchemaOwnsCubesImpl implements IMMRObject,IMMRAssociation,SchemaOwnsCubes {

    //==========================================================================
  
  static final long serialVersionUID = 1840782000L;
    static Class refBaseObjectClass;
  // Global variable for attribute/role tracing 
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass==null?(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);

    //==========================================================================
  
    // Internal variables/collections:
    protected String ___mofId;

    // State of the MClass object:
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    // Generator/version info to identify what generated this object:
    protected final String ___generatorVersion = "1.1.1";
  
    // Other properties:
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject = null;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;

    // Attributes of the model object:
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    //==========================================================================

    // Lazily resolved class references:
    static Class cubeClass;
    static Class schemaClass;
    /**
     * Leaves the repository and mofId unset. They have to be supplied, e.g. through ___copy or the
     * setters, before equals, hashCode or refMetaObject are used.
     */
    public SchemaOwnsCubesImpl() {
    } // End of method SchemaOwnsCubesImpl

    //==========================================================================

    public SchemaOwnsCubesImpl(IRepository repository) {
        ___repository = repository;
        // Each instance built with a repository receives a fresh mofId, which drives equals and
        // hashCode.
        ___mofId = Repository.createMofId();
    } // End of method SchemaOwnsCubesImpl

    //==========================================================================

    /**
    * Returns true if the specified link exists.
    * @param cube The object from the 'cube' end of the association.
    * @param schema The object from the 'schema' end of the association.
    * @return <code>true</code> if the specified link exists, <code>false</code> otherwise.
    **/
    public boolean exists(Cube cube, Schema schema) throws JmiException {
        return refLinkExists(cube, schema);
    } // End of method exists

    //==========================================================================
  
    /**
    * Returns all the 'cube' ends of the specified association for the
    * specified object in the schema end of the association.
    * @param schema
    * @return The 'cube' ends of the specified association.
    **/
    public java.util.Collection getCube(Schema schema) throws JmiException {
     return ___associationImpl.querySecondEnd(___associationId,schema);
    } // End of method getCube

    //==========================================================================
  
    /**
    * Returns the 'schema' end of the specified association for the
    * specified object in the cube end of the association.
    * @param cube
    * @return The first 'schema' end found, or <code>null</code> if there is none.
    **/
    public Schema getSchema(Cube cube) throws JmiException {
        java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId,cube);
      Schema o = null;
      if(col != null && col.size() > 0){
        java.util.Iterator iter = col.iterator();
        o = (Schema) iter.next();
      }
      return o;
    } // End of method getSchema

    //==========================================================================
  
    /**
    * Adds a new link. A {@link javax.jmi.reflect.ClosureViolationException} is
    * thrown if both ends lie in different outermost packages and they do not both
    * tolerate constraint violations.
    * @param cube The object that is added in the 'cube' end of the link.
    * @param schema The object that is added in the 'schema' end of the link.
    * @return <code>true</code> if link was added, <code>false</code> otherwise.
    **/
    public boolean add(Cube cube, Schema schema) throws JmiException {
        return refAddLink(cube, schema);
    } // End of method add

    //==========================================================================
  
    /**
    * Removes the specified link, if it exists.
    * @param cube The object where the link is removed from the 'cube' end of the
    *             link.
    * @param schema The object where the link is removed from the 'schema' end of
    *               the link.
    * @return <code>true</code>if the link is removed; <code>false</code> if the
    * link does not exist.
    **/
    public boolean remove(Cube cube, Schema schema) throws JmiException {
        return refRemoveLink(cube, schema);
    } // End of method remove

    //==========================================================================
  
    /**
     * String representation of the link: qualifiedName::mofId (default representation).
     **/
    public String toString() {
      // Also includes Object.toString() of this instance, so two equal objects can still print
      // differently.
      return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  } // End of method toString
  
    //==========================================================================
  
    // Methods from the RefObject interface from {@link javax.jmi.reflect}:
  
    /**
     * Returns the metaobject which is an instance of this class.
     **/
    public RefObject refMetaObject() {
        // Looks up the metaobject by qualified name each time it is called; nothing here caches
        // it.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.SchemaOwnsCubes", false);
    } // End of method refMetaObject
  
    //==========================================================================
  
    /**
     * Returns the package that immediately contains this association, or
     * <code>null</code> for the root package.
     **/
    public RefPackage refImmediatePackage() {

        // Package that is already set:
        if (___immediatePackage != null) {

            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            } else {
                return ___immediatePackage;
            }

        // Package is to be fetched from repository:
        } else {

            // Resolves the package lazily from its qualified name and caches it. If the name is
            // null or the root name, nothing is cached and every call returns null.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {

                // Resolve the package by its qualified name:
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

                return ___immediatePackage;
            } else {
                return null;
            }
        }
    } // End of method refImmediatePackage
  
    //==========================================================================
  
    /**
     * Returns the reference to the outermost package in the metapackage nesting
     * structure that contains this association.
     **/
    public RefPackage refOutermostPackage() {

        RefPackage rp = refImmediatePackage();

        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        if ((rp != null) && (!rp.equals(this))) {

            // Walks up one level by delegation. A null answer keeps the immediate package as the
            // result.
            RefPackage rp_  = rp.refOutermostPackage();

            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    } // End of method refOutermostPackage
  
    //==========================================================================
  
    /**
     * Returns the unique identifier of this object.
     *
     * @return the mofId.
     **/
    public String refMofId() {
        return ___mofId;
    } // End of method refMofId
  
    //==========================================================================
  
    /**
    * Verifies constraints for this instance.
    * @param deepVerify if this is <code>true</code> also verifies all model objects
    *                   below this level.
    * @return the result of the verification.
    **/
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      
        Verifyer v = Verifyer.createVerifyer();
      
        return v.refVerifyConstraints(this,deepVerify);
    } // End of method refVerifyConstraints
  
    //==========================================================================
    
    public IRepository get___Repository() {

        return ___repository;
    } // End of method get___Repository

    //==========================================================================

    public void set___Repository(IRepository repository) {

        ___repository = repository;
    } // End of method set___Repository

    //==========================================================================

    /**
     * Checks if the other object (or mofId string) has the same MofId as this object.
     **/
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    } // End of method equals
  
    //==========================================================================
  
    public int hashCode() {
        return ___mofId.hashCode();
    } // End of method hashCode
  
    //==========================================================================
    
    /**
    * @return true if the object is in the changed state.
    **/
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED ? true : false;
    } // End of method is___Changed
  
    //==========================================================================

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW ? true : false;
    } // End of method is___New
  
    //==========================================================================
  
    public StateEnum get___State() {
        return ___state;
    } // End of method get___State
  
    //==========================================================================
  
    public void set___State(StateEnum state) {
        // The transition is decided by StateEnum.changeState from the current and requested state,
        // so the stored state may differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    } // End of method set___State
  
    //==========================================================================
  
    /**
    * @return the code generator's version.
    **/
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    } // End of method get___GeneratorVersion
  
    //==========================================================================
  
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    } // End of method set___CreatedAt
  
    //==========================================================================
  
    public String get___CreatedAt() {
        return ___createdAt;
    } // End of method get___CreatedAt
  
    //==========================================================================
  
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    } // End of method set___CreatedBy
  
    //==========================================================================
  
    public String get___CreatedBy() {
        return ___createdBy;
    } // End of method get___CreatedBy
  
    //==========================================================================
  
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    } // End of method set___LastChangedAt
  
    //==========================================================================
  
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    } // End of method get___LastChangedAt
  
    //==========================================================================
  
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    } // End of method set___LastChangedBy
  
    //==========================================================================
  
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    } // End of method get___LastChangedBy
  
    //==========================================================================
  
    public void set___Release(String release) {
        ___release = release;
    } // End of method set___Release
  
    //==========================================================================
  
    public String get___Release() {
        return ___release;
    } // End of method get___Release
  
    //==========================================================================
  
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    } // End of method set___Deprecated
  
    //==========================================================================
  
    public int get___Deprecated() {
        return ___deprecated;
    } // End of method get___Deprecated
  
    //==========================================================================
  
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    } // End of method set___ImmediateComposite
  
    //==========================================================================
  
    public void ___copy(IMMRObject o) {

        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt  = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    } // End of method void ___copy(IMMRObject o)
  
    //==========================================================================
  
    /**
     * @return the mofId of this object.
     **/
    public String get___MofId() {
        return ___mofId;
    } // End of method get___MofId
  
    //==========================================================================
  
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    } // End of method set___MofId
  
    //==========================================================================
  
    public String get___QualifiedName() {
        return ___qualifiedName;
    } // End of method get___QualifiedName
  
    //==========================================================================
  
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    } // End of method get___QualifiedNameImmediatePackage
  
    //==========================================================================
  
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    } // End of method get___ImmediatePackage
  
    //==========================================================================
  
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    } // End of method set___QualifiedName
  
    //==========================================================================
  
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;

    } // End of method set___QualifiedNameImmediatePackage
  
    //==========================================================================
  
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, matching how refImmediatePackage reports it. A
        // non-null package that is not an IMMRObject throws ClassCastException.
        if (immediatePackage != null
            && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    } // End of method set___ImmediatePackage
  
    //==========================================================================
  
    public List get___ListOfInstantiators() {
        // Builds the instantiator chain outermost first. Each newer ancestor is inserted at index
        // 0, so the direct instantiator ends up last. The result is empty when there is none. A
        // cycle in the chain never terminates.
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
        return list;
    } // End of method get___ListOfInstantiators
  
    //==========================================================================
  
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    } // End of method get___Instantiator
  
    //==========================================================================
  
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    } // End of method set___Instantiator
  
    //==========================================================================
  
    public boolean throwsConstraintViolations() {
        // This association always demands constraint checks, which refAddLink relies on when the
        // ends lie in different packages.
        return true;
    } // End of method throwsConstraintViolations
  
    //==========================================================================
  
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        // Must run before any query or link method, because they all dereference the container and
        // use the association id set here. The id is taken from the current qualified name, so
        // set___QualifiedName has to be called first, or the id stays null.
        this.___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
      
        // Register the multiplicities of both association ends:
        this.___associationImpl.addAssociationEndInfo(___qualifiedName,
                    new MultiplicityTypeImpl(0,-1,false,true),
                    new MultiplicityTypeImpl(1,1,false,false),
                    false,true);
      
    } // End of method setAssociationImpl(AssociationsContainer)
  
    //==========================================================================

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof Cube || queryObject instanceof Schema)) {
            // The expected-type argument is the Cube class even when the object is neither a Cube
            // nor a Schema.
            throw new javax.jmi.reflect.TypeMismatchException(cubeClass==null?(cubeClass=classForName("org.omg.cwm.analysis.olap.Cube")):cubeClass, queryObject, queryObject.refMetaObject());
        }
      
        setAssociationEnds();
        if (!(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd,queryEnd.refMetaObject());
        }
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);

    } // End of method refQuery(javax.jmi.reflect.RefObject,javax.jmi.reflect.RefObject)
  
    //==========================================================================

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {

        if (!(queryObject instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(cubeClass == null ? (cubeClass = classForName("org.omg.cwm.analysis.olap.Cube")) : cubeClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);

    } // End of method queryFirstEnd(javax.jmi.reflect.RefObject)
  
    //==========================================================================

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
      if (!(queryObject instanceof Schema)) {
        throw new javax.jmi.reflect.TypeMismatchException(schemaClass==null?(schemaClass=classForName("org.omg.cwm.analysis.olap.Schema")):schemaClass, queryObject, queryObject.refMetaObject());
        }
      setAssociationEnds();
      return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);

    } // End of method querySecondEnd(javax.jmi.reflect.RefObject)
  
    //==========================================================================

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
      // Null ends pass the type checks and go to the container unchanged.
      if (firstEnd != null && !(firstEnd instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(cubeClass==null?(cubeClass=classForName("org.omg.cwm.analysis.olap.Cube")):cubeClass, firstEnd, firstEnd.refMetaObject());
        }
              
      if (secondEnd != null && !(secondEnd instanceof Schema)) {
            throw new javax.jmi.reflect.TypeMismatchException(schemaClass==null?(schemaClass=classForName("org.omg.cwm.analysis.olap.Schema")):schemaClass, secondEnd, secondEnd.refMetaObject());
        }
              
      setAssociationEnds();
      return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);

    } // End of method refLinkExists(javax.jmi.reflect.RefObject,javax.jmi.reflect.RefObject)
  
    //==========================================================================

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(cubeClass==null?(cubeClass=classForName("org.omg.cwm.analysis.olap.Cube")):cubeClass, firstEnd, firstEnd.refMetaObject());
      }
              
      if (secondEnd != null && !(secondEnd instanceof Schema)) {
            throw new javax.jmi.reflect.TypeMismatchException(schemaClass==null?(schemaClass=classForName("org.omg.cwm.analysis.olap.Schema")):schemaClass, secondEnd, secondEnd.refMetaObject());
       }
            
       // Outermost packages are compared by reference, not with equals().
       if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) {
                if (((IMMRObject) firstEnd).throwsConstraintViolations() && ((IMMRObject) secondEnd).throwsConstraintViolations()) {
                    throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
                }
            } else {
                throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
            }
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
        
    } // End of method refAddLink(javax.jmi.reflect.RefObject,javax.jmi.reflect.RefObject)
  
    //==========================================================================

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof Cube)) {
          throw new javax.jmi.reflect.TypeMismatchException(cubeClass==null?(cubeClass=classForName("org.omg.cwm.analysis.olap.Cube")):cubeClass, firstEnd, firstEnd.refMetaObject());
        }      
              
        if (secondEnd != null && !(secondEnd instanceof Schema)) {
          throw new javax.jmi.reflect.TypeMismatchException(schemaClass==null?(schemaClass=classForName("org.omg.cwm.analysis.olap.Schema")):schemaClass, secondEnd, secondEnd.refMetaObject());
        }      
              
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
        
    } // End of method refRemoveLink(javax.jmi.reflect.RefObject,javax.jmi.reflect.RefObject)
  
    //==========================================================================

    private void setAssociationEnds() {
        
        // Run only when not set
        if (___aeFirst == null || ___aeSecond == null) {
            
            Association assocMeta = (Association) refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                    } else {
                        if (___aeSecond == null) {
                            ___aeSecond = (AssociationEnd) o;
                        }
                    }
                }
            }
        }
    } // End of method setAssociationEnds
  
    //==========================================================================

    public String getAssociationId() {
        return ___associationId;
    } // End of method getAssociationId
  
    //==========================================================================

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    } // End of method setAssociationId
  
    //==========================================================================

    protected int getMofLayer() {
        // This object is always reported as an M1-layer instance.
        return 1;
    } // End of method getMofLayer
    
    //==========================================================================
    
    public java.util.Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    } // End of method refAllLinks
  
    //==========================================================================

    /**
     * Queries the association end with the given name for the given object.
     * @param endName the name of the association end to query.
     * @param queryObject the object on the opposite end.
     * @throws javax.jmi.reflect.InvalidNameException if no end has that name.
     */
    public Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();

        java.util.Collection c = null;
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c ;

    } // End of method refQuery(String, javax.jmi.reflect.RefObject)
  
    //==========================================================================

    public java.util.List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    } // End of method queryFirstEnd(String)
  
    //==========================================================================

    public java.util.List querySecondEnd(String mofId) {
        setAssociationEnds();
        return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
    } // End of method querySecondEnd(String)
  
    //==========================================================================

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    } // End of method get___AssociationsContainer
    
    //==========================================================================

    static Class classForName(String className) {
        try {
            // A missing class becomes a NoClassDefFoundError, so callers get no checked exception
            // from the lazy class lookups.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // end of method classForName
    
    //==========================================================================

} // End of class SchemaOwnsCubesImpl
