package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

/**
 * class ExpressionClassImpl;
 * Class proxy that creates and tracks Expression instances.
 */
public class ExpressionClassImpl
    implements Serializable, IMMRObject, IRefClass, ExpressionClass {

    static final long serialVersionUID = -2062498848L;


    protected final static Location ___location = 
      Utilities.getUtilities().getLocation(ExpressionClassImpl.refBaseObjectClass == null
      ? (ExpressionClassImpl.refBaseObjectClass = ExpressionClassImpl.classForName("javax.jmi.reflect.RefBaseObject"))
      : ExpressionClassImpl.refBaseObjectClass
      );

    protected String ___mofId; 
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

    ///////////// constructors /////////////

    /**
     * ExpressionClassImpl:
     * Returns an uninitialized ExpressionClassImpl instance.
     */
    public ExpressionClassImpl () {
    }

    /**
     *     ExpressionClassImpl:
     * Sets the specified repository and MOF-id.
     */
    public ExpressionClassImpl (IRepository repository) {

        // set this.repository;
        ___repository = repository;

        // set this.mofId;
        ___mofId = Repository.createMofId();

    } 

    /**
     *     createExpression
     */
    public Expression createExpression () {
        return (Expression)refCreateInstance(null);
    } 

    /**
     *     createExpression
     */
    public Expression createExpression (String body, String language) {
        ArrayList ___list;
        ___list = new ArrayList (2);
        ___list.add(body);
        ___list.add (language);


        return (Expression)refCreateInstance(___list);
    } 

    private boolean isSingleton() {return false;}
    private boolean isAbstract() {return false;}

    /**
     *
     * ToString()
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString(); 
    }

    /**
     *
     * return the metaobject of this instance
     */
   public RefObject refMetaObject() {
     // The metaobject is looked up by fixed name on each call and not cached, so it follows the
     // repository's current M2 content.
     return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Expression",false);
   }

    /**
     *
     * return the immediate package of this instance
     */
    public RefPackage refImmediatePackage() { 
        // The package named "MOF_PACKAGE_M1_ROOT" is reported as null, never as a package.
        // Otherwise the package is resolved lazily from its qualified name once and cached in the
        // transient field, so it is resolved again after deserialization.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null &&
                ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
            // resolve the package lazily by its qualified name
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     *
     * return the outermost package of this instance
     */
    public RefPackage refOutermostPackage() { 
        // With no immediate package, or directly under the M1 root, the M1 top-level package is
        // returned.
        RefPackage rp = refImmediatePackage();
        if (rp ==null) {
            return ___repository.getTopLevelPackageM1();
        } 
        if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } 
        // Skips the recursive call when the package equals this object, which would otherwise
        // recurse without end; a null result from the parent keeps the immediate package.
        if (rp != null && !rp.equals(this)) { // avoid cycle
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     *
     * Returns the mofId of this instance.
     * @return - mofId or null is returned if it not yet created.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     *
     * Verify all constraints locally and deeply,
     *  that is also the object chain and the metamodel is checked.
     * @return - Collection of RefBaseObject instances which fail to verify their constraints.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     *
     * Returns the IRepository.
     */
    public IRepository get___Repository() { 
        return ___repository;
    }

    /**
     *
     * Sets the IRepository.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * equals
     *  Compares by MofId; a String argument is taken as a MofId.
     */
    public boolean equals(Object other) {

        // Equality uses the MofId only, and a plain String is compared as a MofId, so equals is
        // not symmetric with String.equals. A null ___mofId, as left by the no-argument
        // constructor, throws here and in hashCode.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * hashCode
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * is___Changed
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * is___New
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * get___State;
     * 
     * @return the state of this object
     * @see com.sap.ip.mmr.StateEnum StateEnum
     */
    public StateEnum get___State () { 
        return ___state;
    } 


    /**
     * set___State;
     * 
     * @param state - new state of this object.
     * @see com.sap.ip.mmr.StateEnum StateEnum
     */
    public void set___State (StateEnum state) { 
        // The new state goes through StateEnum.changeState with the current state, so the stored
        // value need not equal the argument.
        ___state = StateEnum.changeState(___state, state);
    } 

    /**
     * get___GeneratorVersion;
     * 
     * @return the version of the generator
     */
    public String get___GeneratorVersion () {
        return  ___generatorVersion;
    } 

    /**
     * set___CreatedAt;
     * 
     * @param createdAt - an optional timestamp of creation
     */
    public void set___CreatedAt (String createdAt) { 
        ___createdAt = createdAt;
    } 

    /**
     * get___CreatedAt;
     * 
     * @return an optional timestamp of creation
     */
    public String get___CreatedAt () { 
        return ___createdAt;
    } 

    /**
     * set___CreatedBy;
     * 
     * @param createdBy - an optional ID of the creator
     */
    public void set___CreatedBy (String createdBy) { 
        ___createdBy = createdBy;
    } 

    /**
     * get___CreatedBy;
     * 
     * @return an optional ID of the creator
     */
    public String get___CreatedBy () {
        return  ___createdBy;
    } 

    /**
     * set___LastChangedAt;
     * 
     * @param lastChangedAt - an optional timestamp of the last modification
     */
    public void set___LastChangedAt (String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    } 

    /**
     * get___LastChangedAt;
     * 
     * @return an optional timestamp of the last modification
     */
    public String get___LastChangedAt () { 
        return ___lastChangedAt;
    } 

    /**
     * set___LastChangedBy;
     * 
     * @param lastChangedBy - an optional ID of the last changer
     */
    public void set___LastChangedBy (String lastChangedBy) { 
        ___lastChangedBy = lastChangedBy;
    } 

    /**
     * get___LastChangedBy;
     * 
     * @return - an optional ID of the last changer
     */
    public String get___LastChangedBy () { 
        return  ___lastChangedBy;
    } 

    /**
     * set___Release;
     * 
     * @param release - an optional version of MOF-model
     */
    public void set___Release (String release) { 
        ___release = release;
    } 

    /**
     * get___Release;
     * 
     * @return an optional version of MOF-model
     */
    public String get___Release () {
        return  ___release;
    } 

    /**
     * set___Deprecated;
     * 
     * @param deprecated - an optional flag
     */
    public void set___Deprecated (int deprecated) { 
        ___deprecated = deprecated;
    } 

    /**
     * get___Deprecated;
     * 
     * @return an optional flag
     */
    public int get___Deprecated ()  { 
        return  ___deprecated;
    } 

    /**
     * set___ImmediateComposite;
     * 
     * @param feature - the immediate composite
     */
    public void set___ImmediateComposite (RefFeatured feature) { 
        ___composite = feature;
    } 

    /**
     * ___copy;
     * 
     */
    public void ___copy (IMMRObject o) {

        // 1. state of the ModelElement-Object
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository(); 

        ___qualifiedName = o.get___QualifiedName(); 
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
        ___immediatePackage = o.get___ImmediatePackage(); 
        // The composite is always reset rather than copied, so a copy starts detached from any
        // composite; the transient repository and package references are taken over from the
        // source.
        ___composite = null;

        ___createdAt = o.get___CreatedAt(); // optional
        ___createdBy = o.get___CreatedBy(); // optional
        ___lastChangedAt = o.get___LastChangedAt(); // optional
        ___lastChangedBy = o.get___LastChangedBy(); // optional
        ___release = o.get___Release(); // optional
        ___deprecated = o.get___Deprecated();

        // 2. state of own Object: no attributes to copy

        if (o instanceof Expression   ) {  
        } 

      }    

    /**
     * This operation returns the mofId of this instance.
     */
    public String get___MofId() { 
        return ___mofId;
    } 

    /**
     * This operation sets the mofId of this instance.
     */
    public void set___MofId(String mofId) { 
        ___mofId = mofId;
    } 

    /**
     * This operation returns the qualified name of this instance.
     */
    public String get___QualifiedName() { 
        return ___qualifiedName;
    } 

    /**
     * This operation returns the qualified name of the immediate package of this instance.
     */
    public String get___QualifiedNameImmediatePackage() { 
        return ___qualifiedNameImmediatePackage;
    } 

    /**
     * This operation returns the immediate package of this instance.
     */
    public RefPackage get___ImmediatePackage() { 
        return ___immediatePackage;
    } 

    /**
     * This operation sets the qualified name of this instance.
     */
    public void set___QualifiedName(String qualifiedName) { 
        ___qualifiedName = qualifiedName;
    } 

    /**
     * This operation sets the qualified name of the immediate package of this instance.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { 
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    } 

    /**
     * This operation sets the immediate package of  this instance.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) { 
        // Mirrors refImmediatePackage: the M1 root package is stored as null, so callers never see
        // the root as an immediate package.
        if (immediatePackage != null && 
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    } 

    /**
     * returns a List of all instantiators of this instance, outermost first
     */
    public List get___ListOfInstantiators() { 
        ArrayList list; 
        list = new ArrayList(1);
        // Walks the instantiator chain upward and inserts each parent at the front, so the result
        // runs outermost first; for a chain A instantiates B instantiates this, the list is [A,
        // B]. The loop does not stop on a cycle.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0,parent);  // reverse order
            }
        } 
        return list;
    } 



    /**
     * This returns the immediate instantiator of this instance.
     */
    public IMMRObject get___Instantiator() { return ___instantiator;}  

    /**
     * This sets the immediate instantiator of this instance.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

//
//  ____________________ IRefClass INTERFACE ______________________
//
    /**
     * Throws a set of ConstraintViolationExceptions in an atomic method.
     * @return true       if a list of set of ConstraintViolationExceptions are thrown
     */
    public boolean throwsConstraintViolations() { 
        return true; 
    } 

    /**
     * Sets the value of an attribute.
     * 
     * @param feature - the feature
     * @param value - the value 
     */
    public void refSetValue (RefObject feature, Object value)  { 

        // Only ModelElement features are resolved by name; any other feature, including null, is
        // silently ignored.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        } 
    } 

    /**
     * Sets the value of an attribute; not supported by this class.
     * 
     * @param attrName - the name of the feature
     * @param value - the value 
     */
    public void refSetValue (String attrName, Object value)  {
        // A null name gives InvalidNameException; every other name gives InvalidCallException,
        // because this class proxy has no settable attributes.
        if (attrName == null) {
            throw new InvalidNameException(attrName);
        } 
        
        throw new InvalidCallException(attrName, null, "refSetValue()");
    } 

    /**
     * Gets the value of an attribute.
     *
     * @param feature - the feature
     */
    public Object refGetValue (RefObject feature) { 
        // Non-ModelElement features give null instead of an exception, unlike the String overload.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    } 

    /**
     * Gets the value of an attribute; not supported by this class.
     * 
     * @param attrName - the name of the feature
     */
    public Object refGetValue (String attrName) { 
        // A null name gives InvalidNameException; every other name gives InvalidCallException,
        // because there are no readable attributes.
        if (attrName == null) {
            throw new InvalidNameException(attrName);
        } 
        
        throw new InvalidCallException(attrName, null, "refGetValue");
    } 

    /**
     * Invokes an operation.
     * 
     * @param requestedOperation - the operation to be activated
     * @param args - the arguments of the requested operation 
     * @throws javax.jmi.reflect.RefException
     */
    public Object refInvokeOperation (RefObject requestedOperation, java.util.List args)
      throws RefException    { 
        return null; // not supported
    } 

    /**
     * Invokes an operation.
     * 
     * @param requestedOperation - the operation to be activated
     * @param args - the arguments of the requested operation 
     * @throws javax.jmi.reflect.RefException
     */
    public Object refInvokeOperation (String requestedOperation, java.util.List args)
      throws RefException     {
        return null; // not supported
    } 

    // keeps at most the first two constructor arguments
    private List correctConstructorArgs(List args) {
        // A null list stays null, so refCreateInstance(null) hands null on to the Instantiator; an
        // empty list gives an empty list.
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {list.add(i.next());}
        if (i.hasNext()) {list.add(i.next());}
        return list;
    }

    /**
     * Creates a new RefObject instance by this RefClass.
     * 
     * @param args - the arguments of the request
     */
    public RefObject refCreateInstance (java.util.List args)  {

        // isAbstract and isSingleton are fixed to false here, so neither guard fires for
        // Expression; they keep the same creation order as other class proxies, where the abstract
        // check must come before any instance is made.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        // get constructor
        RefObject o ;
        o = null;
        try {                      
            // Only the first two arguments reach the Instantiator, matching createExpression(body,
            // language); the MMRObject fallback below still receives the full, untrimmed list.
            List list = correctConstructorArgs(args);
           
            // first try Instantiator  
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            
            // A null from the Instantiator is not an error: the generic MMRObject is used instead,
            // so the failure branch below is reached only if that fallback also yields null.
            if (o == null) {
                o = new MMRObject(___repository, args);   
            }  

        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        // Builds a readable argument list for the error message. Each String argument is cut to at
        // most 30 characters followed by " ... ", so a 45-character body shows as its first 30
        // characters plus " ... ", while an empty string is shown as is.
        if (o == null) {
            String stra =  "";
            if (args != null) {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); ) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len ))  .append( " ... ").toString();
                        }
                    }
                    // A null argument reaches arg.getClass() here, since only String arguments are
                    // checked for null above.
                    stra = 
                        new StringBuffer().append(stra)   .append(" ")   .append(i)  .append(": [")  .append(arg.getClass().getName())  .append("] = ")   .append (arg) .toString();
                    i ++;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }

        // 1. set the instantiator
        if (o instanceof IMMRObject) {
            ((IMMRObject)o).set___Instantiator((IMMRObject)this);
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        } 
        // The instance is tracked before insertM1, so refAllOfClass already lists it while the
        // repository insert runs; if insertM1 throws, it stays tracked in this proxy.
        ___refInstances.add(o);

        // 2. insert m1 instance 
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);

        return o;
    } 

    /**
     * Returns instances for subtypes including the current type as well.
     */
    public Collection refAllOfType () { 
        LinkedList l = new LinkedList(); 
        RefPackage root = ___repository.getTopLevelPackageM1();
        // The cast assumes the metaobject is a MofClassImpl. Adding to the allSubtypes result
        // changes that collection, and refClass must find a proxy for every subtype or the loop
        // fails.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();  
        col.add(mo);  
        for (Iterator iter = col.iterator(); iter.hasNext(); ) { 
            javax.jmi.model.ModelElement ge = 
              (javax.jmi.model.ModelElement)iter.next();  
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())); 
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c); 
        } 
        return Collections.unmodifiableCollection(l);
    } 

    /**
     * Returns instances for the current type but not for subtypes.
     */
    public Collection refAllOfClass() { 
        // This is a read-only view of the live list, so later creates and deletes show through it.
        return Collections.unmodifiableCollection(___refInstances);
    } 

    /**
     * Creates a new RefStruct instance.
     * 
     * @param struct  - the requested struct (MofStruct or MofClass)
     * @param params - the arguments of the request
     * @throws javax.jmi.reflect.TypeMismatchException
     */
    public RefStruct refCreateStruct(RefObject struct, List params)  throws TypeMismatchException {
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        }
         throw new InvalidCallException(struct, null, "refCreateStruct()");
    } 

    /**
     * Creates a new RefStruct instance.
     * 
     * @param structName  - the name of the requested struct (MofStruct or MofClass)
     * @param params - the arguments of the request
     * @throws javax.jmi.reflect.TypeMismatchException
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is taken as already qualified; otherwise it
        // is prefixed with this proxy's qualified name, as in "Q" plus "." plus "S" giving "Q.S".
        // A null name throws.
        if (structName.indexOf('.') > 0) {
            sn = structName; // already qualified
        } else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    } 

    /**
     * Returns the RefEnum for a label within requested enumeration.
     * @param object - the enumeration type or an object whose meta object names the enumeration.
     * @param name - Name of the requested label.
     * @return RefEnum - Instance of RefEnum.
     */
    public RefEnum refGetEnum (RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return (refGetEnum(((EnumerationType)object).getName(), name));
        }
        // A null object, or one that is not an EnumerationType, has its metaobject's name used as
        // the enumeration name.
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            String nameEnum = ((javax.jmi.model.ModelElement)mo).getName(); // m2
            return (refGetEnum(nameEnum, name));
        }
        return null;
    } 


    /**
     * Returns the RefEnum for a label of the named enumeration and inserts it into the repository.
     */
    public RefEnum refGetEnum (String enumName, String name) {
        // A new RefEnum is built and inserted on every call, even for the same label. The null
        // check never fails after new.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    /**
     * Returns no associations container.
     */
    public AssociationsContainer get___AssociationsContainer() {return null;}


    /**
     * synchron deleting
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The repository is updated first; if deleteM1 throws, the instance stays in the local
        // list.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * synchron deleting
     */
    public void deleteInstances() {
        // Passes the live read-only view, so the repository sees the list before clear empties it.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class classForName(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error at class initialization, because the static logger
            // field calls this.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



} // ExpressionClassImpl
