/*
 * Implements a JMI reflective package that hands out class proxies by name. Each of the 23 typed
 * accessors casts the result of refClass(String). That method searches a lazily built table of
 * name entries and, on first use of an entry, fetches the proxy from the repository cast to
 * IRepositoryM1, wires it back to this package through initInstance and caches it. Package and
 * association lookups follow the same table-then-repository path, but their tables start empty, so
 * they fall through to the top-level M1 package or to a newly created package. Identity rests only
 * on ___mofId, and every public lookup calls initialize() first because the transient tables are
 * null after construction or deserialization.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Serializable, but the repository, state, meta object, parent links and lookup tables are
 * transient. A deserialized instance therefore has them null, including ___state, whose
 * initializer does not run on deserialization, until they are set again.
 */
public class InputPackageImpl implements Serializable, IMMRObject, com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage{
   
    
    
    /**
     * Fixes the serialization stream id instead of letting the JVM compute one from the class
     * shape.
     */
    static final long serialVersionUID = -673502852;

    
      /**
       * Resolves the RefBaseObject class once through classForName and caches it in
       * refBaseObjectClass, then uses it to get the logging Location. That location is used only
       * by the error log in refPackage(RefObject).
       */
      protected static final Location ___location = Utilities.getUtilities().getLocation( InputPackageImpl.refBaseObjectClass == null ? InputPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : InputPackageImpl.refBaseObjectClass );

    
    /**
     * Sole basis of equals and hashCode, so it must be set, by the repository constructor,
     * set___MofId or ___copy, before either is called, since both dereference it.
     */
    protected String ___mofId;
    /**
     * Starts as NEW; later changes go through set___State, which routes them via
     * StateEnum.changeState rather than assigning directly.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Cast to IRepositoryM1 or IRepositoryM2 by nearly every lookup, so those calls need it set
     * first.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set only through set___ImmediateComposite; ___copy resets it to null instead of taking the
     * source's value.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Link to the object that created this one; get___ListOfInstantiators follows these links
     * upward.
     */
    protected transient IMMRObject ___instantiator;
    /**
     * Audit fields below are plain storage: their setters do not touch ___state, and ___copy
     * copies all of them.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used in toString, as the prefix for simple struct names in refCreateStruct, and as the
     * parent name handed to every proxy wired by initInstance.
     */
    protected String ___qualifiedName;
    /**
     * Name of the containing package; refImmediatePackage resolves it lazily, and the value
     * "MOF_PACKAGE_M1_ROOT" means there is no parent.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache for the resolved parent; set___ImmediatePackage stores null instead of the root
     * package.
     */
    protected transient RefPackage ___immediatePackage = null;
    
  
    
    
        /**
         * Leaves the mof id and repository null, so a caller must supply them, for example through
         * ___copy, before lookups or equals are used.
         */
        public InputPackageImpl(){
    }
    
 
    
    
        /**
         * Gives each new instance a fresh id from Repository.createMofId, which then fixes its
         * equality and hash code.
         */
        public InputPackageImpl( IRepository repository ){
        super();
                    this.___repository = repository;
                                    this.___mofId = Repository.createMofId();
            }
        

    

    
           /**
            * Like every accessor below, looks up the simple name in the class table via refClass.
            * An unresolvable name raises InvalidNameException, and a proxy of another type would
            * fail the cast.
            */
           public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReferenceClass getIBIInputReference(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReferenceClass)refClass("IBIInputReference");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReferenceClass getIBILiteralReference(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReferenceClass)refClass("IBILiteralReference");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReferenceClass getIBIAttributeReference(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReferenceClass)refClass("IBIAttributeReference");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReferenceClass getIBIMemberReference(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReferenceClass)refClass("IBIMemberReference");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReferenceClass getIBITupleReference(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReferenceClass)refClass("IBITupleReference");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunctionClass getIBINumericValueFunction(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunctionClass)refClass("IBINumericValueFunction");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregateClass getIBIAggregate(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregateClass)refClass("IBIAggregate");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverageClass getIBIAverage(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverageClass)refClass("IBIAverage");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBICountClass getIBICount(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBICountClass)refClass("IBICount");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximumClass getIBIMaximum(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximumClass)refClass("IBIMaximum");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimumClass getIBIMinimum(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimumClass)refClass("IBIMinimum");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedianClass getIBIMedian(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedianClass)refClass("IBIMedian");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIRankClass getIBIRank(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIRankClass)refClass("IBIRank");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviationClass getIBIStandardDeviation(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviationClass)refClass("IBIStandardDeviation");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBISumClass getIBISum(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBISumClass)refClass("IBISum");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIVarianceClass getIBIVariance(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIVarianceClass)refClass("IBIVariance");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIOperationClass getIBIOperation(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIOperationClass)refClass("IBIOperation");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIAdditionClass getIBIAddition(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIAdditionClass)refClass("IBIAddition");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtractionClass getIBISubtraction(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtractionClass)refClass("IBISubtraction");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplicationClass getIBIMultiplication(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplicationClass)refClass("IBIMultiplication");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivisionClass getIBIDivision(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivisionClass)refClass("IBIDivision");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversionClass getIBISignInversion(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversionClass)refClass("IBISignInversion");
    }

 

       public com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenationClass getIBIConcatenation(){
        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenationClass)refClass("IBIConcatenation");
    }

 

    
    
                /**
                 * Example: qualified name "p.q" and mof id "X1" produce "p.q::X1 (" plus
                 * Object.toString() plus ") " with a trailing space; unset names print as "null".
                 */
                public String toString(){
                        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ")" + " ";
                }
        
    
            /**
             * Asks the M2 side of the repository for the meta object under a fixed dotted package
             * name. refPackage(String) casts this result to MofPackage.
             */
            public javax.jmi.reflect.RefObject refMetaObject(){
                    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input", false);
        }

        
    
            /**
             * Three outcomes. A cached parent whose qualified name is the root yields null. With
             * no cache, a name that is set and not the root is resolved through the top-level M1
             * package and cached. Otherwise the cache stays null and null is returned.
             */
            public javax.jmi.reflect.RefPackage refImmediatePackage(){
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else {
            // compareTo(...) != 0 acts as a not-equal test. Because the result is cached, the
            // repository is asked at most once while the lookup returns a non-null parent.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)        
                ___immediatePackage = ((IRepositoryM1)  ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

        
    
            /**
             * Walks to the top of the chain. With no parent, or with the root as parent, this
             * package is outermost. Otherwise the parent's own refOutermostPackage is used,
             * falling back to the parent if it returns null. Example: this inside B inside
             * top-level A returns A.
             */
            public javax.jmi.reflect.RefPackage refOutermostPackage(){
        RefPackage rp = refImmediatePackage();
        if (rp == null) return this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return this;
        else if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
            if (outer != null) rp = outer;
            }
                return rp;
        }

    
    
        public String refMofId(){
        return ___mofId;
        }

    
    
                /**
                 * Builds a new Verifyer per call and passes deepVerify through unchanged; the
                 * returned collection comes from that verifier.
                 */
                public java.util.Collection refVerifyConstraints( boolean deepVerify ){
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

     

    
    
        public com.sap.ip.mmr.IRepository get___Repository(){
        return ___repository;
        }

    
    
        /**
         * Needed after deserialization, since the field is transient and every lookup casts it.
         */
        public void set___Repository( com.sap.ip.mmr.IRepository repository ){
        ___repository = repository;
        }

    
    
        /**
         * Accepts either a RefBaseObject or a bare mof id string: equals("X1") is true when
         * ___mofId is "X1". Any other type leaves otherMofId null, and String.equals(null) gives
         * false.
         */
        public boolean equals( Object other ){
        String otherMofId = null;
        if (other instanceof RefBaseObject)
          otherMofId = ((RefBaseObject) other).refMofId();
        else if (other instanceof String)
          otherMofId = (String) other;
        return ___mofId.equals(otherMofId);
        }

    
    
        /**
         * Hashes the mof id alone, so it stays consistent with equals but changes if set___MofId
         * replaces the id.
         */
        public int hashCode(){
                    return ___mofId.hashCode();
                }

    
    
        /**
         * Compares by identity with the StateEnum constant, like is___New.
         */
        public boolean is___Changed(){
            return ___state == StateEnum.STATE_CHANGED;
}

    
    
        public boolean is___New(){
            return ___state == StateEnum.STATE_NEW;
}

    
    
        public com.sap.ip.mmr.StateEnum get___State(){
        return ___state;
        }

    
    
        /**
         * The stored value is computed by StateEnum.changeState from both the current and the
         * requested state, not taken from the argument alone.
         */
        public void set___State( com.sap.ip.mmr.StateEnum state ){
        ___state = com.sap.ip.mmr.StateEnum.changeState( ___state, state );
        }

    
    
        public String get___GeneratorVersion(){
        return ___generatorVersion;
        }

    
    
        public void set___CreatedAt( String createdAt ){
        ___createdAt = createdAt;
        }

    
    
        public String get___CreatedAt(){
        return ___createdAt;
        }

    
    
        public void set___CreatedBy( String createdBy ){
        ___createdBy = createdBy;
        }

    
    
        public String get___CreatedBy(){
        return ___createdBy;
        }

    
    
        public void set___LastChangedAt( String lastChangedAt ){
        ___lastChangedAt = lastChangedAt;
        }

    
    
        public String get___LastChangedAt(){
        return ___lastChangedAt;
        }

    
    
        public void set___LastChangedBy( String lastChangedBy ){
        ___lastChangedBy = lastChangedBy;
        }

    
    
        public String get___LastChangedBy(){
        return ___lastChangedBy;
        }

    
    
        public void set___Release( String release ){
        ___release = release;
        }

    
    
        public String get___Release(){
        return ___release;
        }

    
    
        /**
         * Stored as given with no range check.
         */
        public void set___Deprecated( int deprecated ){
        ___deprecated = deprecated;
        }

    
    
        public int get___Deprecated(){
        return ___deprecated;
        }

    
    
        /**
         * Stored without checks or state change.
         */
        public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ){
        ___composite = feature;
        }

    
    
        /**
         * Takes over the source's identity: mof id, repository, both qualified names, parent
         * package and audit fields, so afterwards this.equals(o) holds. The composite is cleared,
         * while ___state, the instantiator and the lookup tables keep this object's own values.
         */
        public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject o ){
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

    
    
        public String get___MofId(){
        return ___mofId;
        }

    
    
        /**
         * Changes identity for equals and hashCode; an instance already held in a hash-based
         * collection would need to be removed before and re-added after.
         */
        public void set___MofId( String mofId ){
        ___mofId = mofId;
        }

    
    
        public String get___QualifiedName(){
        return ___qualifiedName;
        }

    
    
        public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
        }

    
    
        public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
        }

    
    
        public void set___QualifiedName( String qualifiedName ){
                    ___qualifiedName = qualifiedName;
                }

    
    
        public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ){
                    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
                }

    
    
        /**
         * Normalizes the root package to null, so refImmediatePackage never returns the root
         * through a value set here.
         */
        public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage ){
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    
    
        /**
         * Builds the creator chain ordered from the farthest ancestor to the nearest. Example: A
         * created this and B created A; the loop adds A to form [A], then inserts B at index 0 to
         * give [B, A], then stops when B has no instantiator.
         */
        public List get___ListOfInstantiators(){
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    
    
        public IMMRObject get___Instantiator(){
        return ___instantiator;
    }

    
    
        public void set___Instantiator( IMMRObject instantiator ){
        ___instantiator = instantiator;
    }

     

    
    
        /**
         * Returns true unconditionally.
         */
        public boolean throwsConstraintViolations(){
        return true;
    }

    

        
    
            /**
             * Returns null for every enumeration and literal name; the RefObject overload of
             * refGetEnum also ends up here.
             */
            public javax.jmi.reflect.RefEnum refGetEnum( String enumName, String name ){
        return null;
        }

    

        /**
         * Idempotent: each table is created only when still null. The class table receives 23
         * entries pairing a simple name with its dotted name, with a null proxy to be filled by
         * refClass. The package and association tables are left empty.
         */
        private void initialize() {
        if (___refPackages == null) {
            ___refPackages = new LinkedList();        
        }

        if (___refClasses == null) {
            ___refClasses = new LinkedList();

            // Entry order sets both the search order of refClass and the order of refAllClasses;
            // simple names are distinct, so the first match is the only one.
            ___refClasses.add(new RefClassAndName("IBIInputReference", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference", null));

            ___refClasses.add(new RefClassAndName("IBILiteralReference", "com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference", null));

            ___refClasses.add(new RefClassAndName("IBIAttributeReference", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference", null));

            ___refClasses.add(new RefClassAndName("IBIMemberReference", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference", null));

            ___refClasses.add(new RefClassAndName("IBITupleReference", "com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference", null));

            ___refClasses.add(new RefClassAndName("IBINumericValueFunction", "com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction", null));

            ___refClasses.add(new RefClassAndName("IBIAggregate", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate", null));

            ___refClasses.add(new RefClassAndName("IBIAverage", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage", null));

            ___refClasses.add(new RefClassAndName("IBICount", "com.sap.ip.bi.sdk.dac.olap.query.input.IBICount", null));

            ___refClasses.add(new RefClassAndName("IBIMaximum", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum", null));

            ___refClasses.add(new RefClassAndName("IBIMinimum", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum", null));

            ___refClasses.add(new RefClassAndName("IBIMedian", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian", null));

            ___refClasses.add(new RefClassAndName("IBIRank", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank", null));

            ___refClasses.add(new RefClassAndName("IBIStandardDeviation", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation", null));

            ___refClasses.add(new RefClassAndName("IBISum", "com.sap.ip.bi.sdk.dac.olap.query.input.IBISum", null));

            ___refClasses.add(new RefClassAndName("IBIVariance", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance", null));

            ___refClasses.add(new RefClassAndName("IBIOperation", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIOperation", null));

            ___refClasses.add(new RefClassAndName("IBIAddition", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition", null));

            ___refClasses.add(new RefClassAndName("IBISubtraction", "com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction", null));

            ___refClasses.add(new RefClassAndName("IBIMultiplication", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication", null));

            ___refClasses.add(new RefClassAndName("IBIDivision", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision", null));

            ___refClasses.add(new RefClassAndName("IBISignInversion", "com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion", null));

            ___refClasses.add(new RefClassAndName("IBIConcatenation", "com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation", null));

        }
        if (___refAssociations == null) {
            ___refAssociations = new LinkedList();        
        }
            }
    
    
        /**
         * Accepts only Classifier meta objects and resolves them by simple name, so any package
         * path of the classifier is not used.
         */
        public javax.jmi.reflect.RefClass refClass( RefObject type ){
                    if (type instanceof javax.jmi.model.Classifier)
                return refClass( ((javax.jmi.model.Classifier)type).getName() );
        else throw new InvalidCallException( type, null, "refClass()" );
        }
        
    
    
        /**
         * Lookup order: the class table by name, then nested package tables by prefix, then
         * failure with InvalidNameException rather than a null return.
         */
        public javax.jmi.reflect.RefClass refClass( String typeName ){
        initialize();
        if (typeName==null) throw new InvalidCallException( typeName, null, "refClass()" );
                    RefClass rc = null;
            RefClassAndName rcan = null;
            // A dot after the first character marks a qualified name. The full dotted name of
            // IBISum is matched against qualifiedName, while "IBISum" alone is matched against
            // name; a name starting with a dot counts as simple.
            if (typeName.indexOf('.') > 0) {
                Iterator i = ___refClasses.iterator();
                while( i.hasNext() && rcan == null ) {
                    RefClassAndName rcanTemp = (RefClassAndName)i.next();
                    if (typeName.equals(rcanTemp.qualifiedName))
                        rcan = rcanTemp;                    
                }
            } else {
                Iterator i = ___refClasses.iterator();
                while( i.hasNext() && rcan == null ) {
                    RefClassAndName rcanTemp = (RefClassAndName)i.next();
                    if (typeName.equals(rcanTemp.name))
                        rcan = rcanTemp;                    
                }
            }
            if (rcan != null) {
                // First access fetches the proxy through refClassM1 and stores it in the entry; a
                // null result is not cached, so the repository is asked again on the next call.
                if (rcan.refClass == null) {
                    rcan.refClass = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refClassM1(rcan.qualifiedName);
                    // Only a fetched proxy is wired, which makes this package its parent and
                    // instantiator.
                    if (rcan.refClass != null)
                        initInstance(rcan.refClass, rcan.qualifiedName);
                }
                rc = rcan.refClass;
            }
            // Fallback to nested packages whose qualified name is a prefix of typeName. With the
            // package table left empty by initialize, this loop finds nothing.
            if (rc == null) {            
                Iterator i = ___refPackages.iterator();
                while( i.hasNext() && rc == null ) {
                    RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                    // indexOf(...) == 0 is a starts-with test, so "a.b" matches "a.b.C".
                    if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
                        getRefPackage(rpanTemp);
                        RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
                        if (rcTemp != null)
                            rc = rcTemp;                        
                    }
                }
            }            
                
            if (rc==null) throw new InvalidNameException( typeName, null );
            return rc;
        }    
    
    
        /**
         * Wires a freshly fetched proxy to this package: parent object and parent name, its own
         * qualified name, this as instantiator, the shared repository, and a NEW request through
         * set___State. Objects that are not IMMRObject, and null, are left untouched.
         */
        private void initInstance(Object instance, String qualifiedName) {
        if (instance != null && instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            IMMRObject mmro = (IMMRObject) instance;
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(___repository);
            mmro.set___State(StateEnum.STATE_NEW);
        }
    }
    
    
        /**
         * A ModelElement's qualified name is encoded into one string by Utilities and resolved by
         * the String overload. Any other argument logs an error text from MMRResourceAccessor for
         * the repository's connection and throws InvalidCallException.
         */
        public javax.jmi.reflect.RefPackage refPackage( javax.jmi.reflect.RefObject ro ){
        String method = "refPackage(RefObject ro)";
        RefPackage rp = null;
        if (ro instanceof javax.jmi.model.ModelElement)
            rp = refPackage( Utilities.getUtilities().encodeQualifiedName( ((javax.jmi.model.ModelElement)ro).getQualifiedName() ));
        else {
            Repository.getCategory().errorT( ___location, method,
            MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000") );
            throw new InvalidCallException( ro, null, "refPackage()" );
            }
        return rp;
        }
    
    
        /**
         * Resolution order: the package table by qualified or simple name, nested packages by name
         * prefix, the top-level M1 package for dotted names, and finally a newly created package.
         */
        public javax.jmi.reflect.RefPackage refPackage( String packageName ){
        initialize();
        if (packageName==null) throw new InvalidCallException( packageName, null, "refPackage()" );
                    Object o = null;
            RefPackageAndName rpan = null;
            if (packageName.indexOf('.') > 0) {
                Iterator i = ___refPackages.iterator();
                while( i.hasNext() && rpan == null ) {
                    RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                    if (packageName.equals(rpanTemp.qualifiedName))
                        rpan = rpanTemp;                    
                }
            } else {
                Iterator i = ___refPackages.iterator();
                while( i.hasNext() && rpan == null ) {
                    RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                    if (packageName.equals(rpanTemp.name))
                        rpan = rpanTemp;                    
                }
            }
            if (rpan != null) {
                o = getRefPackage(rpan);
            }

            if (o == null) {              
                Iterator i = ___refPackages.iterator();
                while( i.hasNext() && o == null ) {
                    RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                    if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
                        getRefPackage(rpanTemp);
                        RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
                        if (rpTemp != null)
                            o = rpTemp;                        
                    }
                }
            }
            
            // The this != top-level check keeps the top-level package from delegating to itself,
            // which would re-enter this method without end.
            if (o == null && packageName.indexOf('.') > 0 && this != ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1())
                o = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(packageName);
            
            // Last resort builds a new RefPackageImpl carrying the requested name. Its parent is
            // this package only when this package's meta package has a container other than the M2
            // root; otherwise, or when refMetaObject returns null, it gets no parent.
            if (o == null) {
                                                o = new com.sap.ip.mmr.m1layer.RefPackageImpl(___repository);
                    ((RefPackageImpl)o).set___QualifiedName(packageName);
                    
                                                            RefPackage ip = null;
                    MofPackage mp = (MofPackage)refMetaObject();
                    if (mp != null) {
                        Namespace container = ((ModelElement)mp).getContainer();
                        if (container != null && !((RefBaseObject)container).equals(((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).getMofPackageRootM2()))
                            ip = this;
                        else
                            ip = null;
                    }
                    ((RefPackageImpl)o).set___ImmediatePackage(ip);        
                
            }
    

            if (o==null) throw new InvalidNameException( packageName, null );
            return (RefPackage) o;
        }

    
    
        /**
         * Fetches and caches the package for an entry on first use and wires it via initInstance.
         * Imported and local entries are fetched through refPackageM1 in the same way.
         */
        private RefPackage getRefPackage( RefPackageAndName rpan ) {
            if (rpan.refPackage == null) {
                if (rpan.imported ) {
                    rpan.refPackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refPackageM1( rpan.qualifiedName );
                    initInstance(rpan.refPackage, rpan.qualifiedName); 
                }
                else {
                    rpan.refPackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refPackageM1(rpan.qualifiedName);
                    initInstance(rpan.refPackage, rpan.qualifiedName);
                }
            }
            return rpan.refPackage;
    }

    
    
        /**
         * Accepts only Association meta objects and resolves them by simple name.
         */
        public javax.jmi.reflect.RefAssociation refAssociation( javax.jmi.reflect.RefObject association ){
        if (association instanceof javax.jmi.model.Association)
            return refAssociation( ((javax.jmi.model.Association)association).getName() );
        else
            throw new InvalidCallException( association, null, "refAssociation()" );
        }
    
    
        /**
         * Follows the same table, then nested-package path as refClass. A table hit also points
         * the association at the shared AssociationsContainer.
         */
        public javax.jmi.reflect.RefAssociation refAssociation( String associationName ){
        initialize();
        if (associationName==null) throw new InvalidCallException( associationName, null, "refAssociation()" );
                    RefAssociation ra = null;
            RefAssociationAndName raan = null;
            if (associationName.indexOf('.') > 0) {
                Iterator i = ___refAssociations.iterator();
                while( i.hasNext() && raan == null ) {
                    RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
                    if (associationName.equals(raanTemp.qualifiedName))
                        raan = raanTemp;                    
                }
            } else {
                Iterator i = ___refAssociations.iterator();
                while( i.hasNext() && raan == null ) {
                    RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
                    if (associationName.equals(raanTemp.name))
                        raan = raanTemp;                    
                }
            }
            if (raan != null) {
                if (raan.refAssociation == null) {
                    raan.refAssociation = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refAssociationM1(raan.qualifiedName);
                    if (raan.refAssociation != null)
                        initInstance(raan.refAssociation, raan.qualifiedName);
                }
                ra = raan.refAssociation;
                // Both checks may apply to one object, and the container is set again on every
                // table hit, not only when the proxy is first fetched.
                if (raan.refAssociation instanceof IMMRAssociation) 
                    ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
                if (raan.refAssociation instanceof RefAssociationImpl) 
                    ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
                
             }
            if (ra == null) {            
                Iterator i = ___refPackages.iterator();
                while( i.hasNext() && ra == null ) {
                    RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                    if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
                        getRefPackage( rpanTemp );
                        RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
                        if (raTemp != null)
                            ra = raTemp;                        
                    }
                }
            }
            if (ra==null) throw new InvalidNameException( associationName, null );
            return ra;
    }
     
    
    
        /**
         * Delegates to the top-level M1 package, so packages of this class share its container and
         * hold none of their own.
         */
        public AssociationsContainer get___AssociationsContainer() {
        return ((IMMRObject)((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1()).get___AssociationsContainer();
    }

    
    
        /**
         * Returns a new list each call. Uncached entries are resolved through refPackage by simple
         * name, which can create packages; with an empty table the result is empty.
         */
        public java.util.Collection refAllPackages(){
        initialize();
        List list = (List) new LinkedList();
        Iterator i = ___refPackages.iterator();
        while( i.hasNext() ) {
            RefPackageAndName rpan = (RefPackageAndName)i.next();
            RefPackage rp = rpan.refPackage;
            if (rp == null)
                rp = refPackage( rpan.name );
            list.add(rp);
        }
        return list;
          }
    
    
        /**
         * Returns the 23 class proxies in table order. One name the repository cannot resolve
         * makes refClass throw and aborts the whole call.
         */
        public java.util.Collection refAllClasses(){
        initialize();
        List list = (List) new LinkedList();
        Iterator i = ___refClasses.iterator();
        while( i.hasNext() ) {
            RefClassAndName rcan = (RefClassAndName)i.next();
            RefClass rc = rcan.refClass;
            if (rc == null)
                rc = refClass( rcan.name );
            list.add(rc);
            }
            return list;
    }
    
    
        /**
         * Same pattern as refAllPackages; the association table as initialize builds it is empty,
         * so the list is empty.
         */
        public java.util.Collection refAllAssociations(){
        initialize();
        List list = (List) new LinkedList();
        Iterator i = ___refAssociations.iterator();
        while( i.hasNext() ) {
            RefAssociationAndName raan = (RefAssociationAndName)i.next();
            RefAssociation ra = raan.refAssociation;
            if (ra == null)
                ra = refAssociation( raan.name );
            list.add(ra);
            }
            return list;
    }
    
    
        /**
         * Accepts only Classifier meta objects and passes on the simple name with the unchanged
         * parameter list.
         */
        public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params ) throws javax.jmi.reflect.TypeMismatchException{
        if (struct instanceof javax.jmi.model.Classifier)
            return refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params );
        else
            throw new InvalidCallException( struct, null, "refCreateStruct()" );
        }
    
    
        /**
         * Qualifies simple names with this package's name: with ___qualifiedName "p.q", "S"
         * becomes "p.q.S", while "x.S" is passed through as given.
         */
        public javax.jmi.reflect.RefStruct refCreateStruct( String structName, java.util.List params ) throws javax.jmi.reflect.TypeMismatchException{
        String sn = structName;
        if (structName.indexOf('.') > 0)
            sn = structName;
        else    
            sn = ___qualifiedName + '.' + structName;
        return ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }
     
    

        
    
            /**
             * Takes the enumeration name from an EnumerationType directly, otherwise from the name
             * of the object's meta object when that is a ModelElement. Both paths go through
             * refGetEnum(String, String); a meta object that is not a ModelElement yields null.
             */
            public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, String name ){
        if (object instanceof javax.jmi.model.EnumerationType)
            return refGetEnum( ((javax.jmi.model.EnumerationType)object).getName(), name);
        else{
            RefObject mo = ((RefBaseObject)object).refMetaObject();
            if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
                String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
                return refGetEnum(nameEnum, name);
            } else
                return null;
            }
        }

    
    
        /**
         * The repository deletes the package first; the local tables are emptied afterwards,
         * dropping every cached proxy.
         */
        public void refDelete(){
        ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refDeleteM1( this );
        ___refPackages.clear();
        ___refClasses.clear();
        ___refAssociations.clear();
        
    }

    

 
    
         /**
          * Cache for the RefBaseObject class; it is filled during the static initialization of
          * ___location.
          */
         static Class refBaseObjectClass;
     
     
      /**
       * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can run
       * inside a static field initializer.
       */
      static Class classForName(String className) { 
        try { 
            return Class.forName(className); 
        } catch (ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage()); 
        } 
      } 
        
    
        /**
         * Table entry pairing a simple and a dotted association name with a proxy that
         * refAssociation fetches lazily.
         */
        private class RefAssociationAndName {
            public String name = null;
            public String qualifiedName = null;
            public RefAssociation refAssociation = null;

            public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
                this.name = name;
                this.qualifiedName = qualifiedName;
                this.refAssociation = refAssociation;
            }
        }
    
        /**
         * Class table entry; refClass fills refClass on first successful lookup and reuses it
         * afterwards.
         */
        private class RefClassAndName {
            public String name = null;
            public String qualifiedName = null;
            public RefClass refClass = null;

            public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
                this.name = name;
                this.qualifiedName = qualifiedName;
                this.refClass = refClass;
            }
        }

        /**
         * Package table entry; getRefPackage fills refPackage on first use, whatever the imported
         * flag.
         */
        private class RefPackageAndName {
            public String name = null;
            public String qualifiedName = null;
            public boolean imported = false;
            public RefPackage refPackage = null;

            public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
                this.name = name;
                this.qualifiedName = qualifiedName;
                this.imported = imported;
                this.refPackage = refPackage;
            }
        }
    
        /**
         * Transient and null until initialize(); after deserialization they are rebuilt on the
         * first lookup, with the class proxies fetched again.
         */
        private transient List ___refPackages = null;
        private transient List ___refClasses = null;
        private transient List ___refAssociations = null;
    
    

}
