/*
 * Acts as the reflective class proxy for Index objects: it creates Index instances, keeps the ones
 * it created, and answers reflective queries about them and their metaclass. Creation runs from
 * createIndex through refCreateInstance, which normalises the arguments in correctConstructorArgs,
 * asks the Instantiator for the object, stamps it with this proxy's naming and package data,
 * records it in ___refInstances and inserts it into the repository. Lookups, inserts and deletes
 * all go through ___repository, so it must be set by the constructor, set___Repository or ___copy
 * before those calls. The proxy has no features of its own that refSetValue or refGetValue can
 * reach.
 */
package org.omg.cwm.foundation.keysindexes;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IndexClassImpl implements Serializable, IMMRObject, IRefClass, IndexClass {

  static final long serialVersionUID = -1653566682;

  protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
protected String ___mofId;
/**
 * Every proxy starts as new; later changes go through set___State, which lets
 * StateEnum.changeState decide the resulting state.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;
protected final String ___generatorVersion = "1.1.1";
/**
 * The transient fields are not serialized, so after deserialization the repository and the cached
 * objects have to be set again or looked up again.
 */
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
/**
 * Keeps the package's qualified name so that refImmediatePackage can look the package up again
 * when ___immediatePackage is null.
 */
protected String ___qualifiedNameImmediatePackage;
protected transient RefPackage ___immediatePackage = null;
/**
 * Holds the instances created by refCreateInstance, in creation order; refAllOfClass exposes it
 * and the delete methods shrink it.
 */
protected transient List ___refInstances = new LinkedList();



    /**
     * Leaves ___mofId null, so equals and hashCode need set___MofId or ___copy to be called before
     * they are used.
     */
    public IndexClassImpl() {
    }

    public IndexClassImpl(IRepository __repository) {
        ___repository = __repository;
        // Each proxy built with a repository gets a fresh MOF id, which equals and hashCode then
        // use as its identity.
        ___mofId = Repository.createMofId();
    }

    /**
     * A null argument list reaches the instantiator unchanged, because correctConstructorArgs
     * passes null straight through.
     */
    public Index createIndex() {
        return (Index)refCreateInstance(null);
    }

    public Index createIndex(String new_name, VisibilityKind new_visibility, boolean new_isPartitioning, boolean new_isSorted, boolean new_isUnique) {
      // The order of the list has to match the positions that correctConstructorArgs expects:
      // name, visibility, then the three flags boxed as Boolean.
      ArrayList __args = new ArrayList(5);
      __args.add(new_name);
      __args.add(new_visibility);
      __args.add(new Boolean(new_isPartitioning));
      __args.add(new Boolean(new_isSorted));
      __args.add(new Boolean(new_isUnique));
      return (Index)refCreateInstance(__args);
    }


    private boolean isSingleton() {
        return false;
    }


    private boolean isAbstract() {
        return false;
    }

    /**
     * Gives "qualifiedName::mofId (Object text) ", for example "Q::abc (Cls@1f) " when the
     * qualified name is Q and the MOF id is abc.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(___qualifiedName);
        buf.append("::");
        buf.append(___mofId);
        buf.append(" (");
        buf.append(super.toString());
        buf.append(") ");
        return buf.toString();
    }


    public RefObject refMetaObject() {
    // The M2 Index metaclass is looked up by its fixed qualified name on every call, with nothing
    // cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.Index",false);
}


    public RefPackage refImmediatePackage() {
        // A cached M1 root package is reported as null, so callers never see the root as a real
        // parent.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        // Without a cached package, the package is resolved once from its stored name under the
        // top-level M1 package and cached; a null name or the root name leaves the result null.
        return ___immediatePackage;
    }


    public RefPackage refOutermostPackage(){
        RefPackage rp = refImmediatePackage();
        // With no package above, or only the M1 root, the repository's top-level M1 package is
        // the outermost package.
        if (null == rp)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // Delegates upward so that a chain of nested packages ends at its top; if the parent
        // reports no outer package, the parent itself is returned.
        if (rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null)
                rp = outer;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }


    public Collection refVerifyConstraints(boolean includeSubElements) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, includeSubElements);
    }


    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository __repository) {
        ___repository = __repository;
    }


    /**
     * Two objects are equal when the MOF ids match, and a plain String holding the id also counts
     * as equal; any other type gives a null id, so the result is false.
     */
    public boolean equals(Object o) {
        String oMofId = null;
        if (o instanceof javax.jmi.reflect.RefBaseObject)
            oMofId = ((javax.jmi.reflect.RefBaseObject)o).refMofId();
        else
            if (o instanceof String)
                oMofId = (String)o;
        return ___mofId.equals(oMofId);
    }


    /**
     * Hashes on the MOF id alone, matching equals, so objects are only kept consistently in hashed
     * collections once the id is set.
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


    public StateEnum get___State(){
        return ___state;
    }


    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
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


    public void set___ImmediateComposite(RefFeatured composite) {
        ___composite = composite;
    }


    /**
     * Takes over the identity, naming, package and audit fields of another object, and drops the
     * composite link rather than sharing it.
     */
    public void ___copy(IMMRObject source){


          ___mofId   = source.get___MofId();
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
          if (source instanceof Index){

          }




    }


    public String get___MofId() {
        return ___mofId;
    }


    public void set___MofId(String mofId) {
        ___mofId = mofId;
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


    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }


    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null, so refImmediatePackage then falls back to a lookup by the
        // stored package name.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }


    /**
     * Returns the chain of instantiators with the outermost first: for a chain A, then B, then C,
     * the list grows as [A], then [B, A], then [C, B, A].
     */
    public List get___ListOfInstantiators(){
        ArrayList insts = new ArrayList(1);
        IMMRObject instantiator = get___Instantiator();
        while (null != instantiator) {
            if (insts.size() == 0)
                insts.add(instantiator);
            else
               insts.add(0, instantiator);
            instantiator = instantiator.get___Instantiator();
        }
        return insts;
    }


    public IMMRObject get___Instantiator(){
        return ___instantiator;
    }


    public void set___Instantiator(IMMRObject instantiator){
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations(){

        return true;
    }


    public void refSetValue(RefObject feature,Object val){
        if (feature != null && feature instanceof ModelElement) {
        refSetValue(((ModelElement)feature).getName(),val);
        }
    }


    public void refSetValue(String feature,Object val){

// Both refSetValue overloads end here; a null name gives InvalidNameException, and any other name
// gives InvalidCallException, because the proxy has no settable features.
if (feature==null)throw new  InvalidNameException(feature );
throw new InvalidCallException(feature,null,"refSetValue()");
    }


    public Object refGetValue(RefObject feature){
        // A feature that is not a ModelElement gives null, while a named feature goes on to the
        // String overload, which always throws.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        } else {
            return null;
        }
    }


    public Object refGetValue(String feature){
        if (feature == null) throw new InvalidNameException (feature);
        throw new InvalidCallException(feature, null, "refGetValue");
    }


    /**
     * Both operation invocations return null without doing anything, whatever the operation or
     * arguments.
     */
    public Object refInvokeOperation(RefObject operation,List args)
    throws RefException{
    return null;}
    public Object refInvokeOperation(String operation,List args)
    throws RefException{
    return null;}



    // Copies the constructor arguments, replacing missing boolean flags with false.
    private List correctConstructorArgs(List args) {
        // A null list stays null, so a blank instance keeps that meaning; the output has no more
        // than five entries, and input beyond the fifth is dropped.
        if (args == null) return null;
    List l = new LinkedList();
    Iterator it = args.iterator();
    Object o = null;
    if (it.hasNext()) {
        o = it.next();
        if (o == null)
        l.add(null);
                else
        l.add(o);
    }
     if (it.hasNext()) {
        o = it.next();
        l.add(o);

    }
     // Positions three to five are the boolean flags, so a null becomes false: [n, v, null, TRUE,
     // null] becomes [n, v, FALSE, TRUE, FALSE].
     if (it.hasNext()) {
        o = it.next();
        if (o == null)
        l.add(new Boolean(false));
                else
        l.add(o);
    }
     if (it.hasNext()) {
        o = it.next();
        if (o == null)
        l.add(new Boolean(false));
                else
        l.add(o);
    }
     if (it.hasNext()) {
        o = it.next();
        if (o == null)
        l.add(new Boolean(false));
                else
        l.add(o);
    }
    return l;
}



    public RefObject refCreateInstance(List args) {
        // Both guards are fixed to false for Index, so neither the abstract nor the singleton
        // check ever throws here.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        Object refObject1 = null;
        try {
            List args2 = correctConstructorArgs(args);
            Instantiator __instantiator = Instantiator.getInstantiator();
            // The Instantiator builds the concrete object from the normalised arguments; a null
            // result leads to a generic MMRObject built from the arguments as given.
            refObject1 = (RefObject)__instantiator.createInstanceByClass(___repository, this, args2);
            if (refObject1 == null) {
                              refObject1 = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object [] { getClass().getName(), e.toString() });
        }
        if (refObject1 == null) {
            String argDump = "";
            if (args != null) {
                int index = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); index++) {
                    Object arg = iter.next();
                    // Non-empty strings are cut to at most 30 characters and marked with " ... ",
                    // so a 45-character name shows its first 30 characters; strings of 30 or fewer
                    // are marked too.
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                            arg = ((String)arg).substring(0, len) + " ... ";
                    }
                    argDump = argDump + " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
                }
            }
            throw new CreateException("2601", new Object [] { getClass().getName(), argDump});
        }
        // The new object inherits this proxy as its instantiator and takes over its qualified
        // names and package, so its own refImmediatePackage resolves the same way as the proxy's.
        if (refObject1 instanceof IMMRObject) {
            ((IMMRObject)refObject1).set___Instantiator(this);
                        ((IMMRObject)refObject1).set___QualifiedName(get___QualifiedName());
                        ((IMMRObject)refObject1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
                        ((IMMRObject)refObject1).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The object is recorded locally before it is inserted into the repository, so
        // refAllOfClass lists it even if the insert throws.
        ___refInstances.add(refObject1);
        List l = new LinkedList();
        l.add(refObject1);
        ___repository.insertM1(l);
        return (RefObject)refObject1;
    }


    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();

        // Gathers instances of the Index metaclass and of every subtype by finding each one's
        // class proxy under the M1 root by its encoded qualified name and joining their instance
        // lists.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            RefClass rc = null;
            ModelElement ge = (ModelElement)iter.next();
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
    // The view is read-only but live, so it shows instances that are created or deleted later.
    return Collections.unmodifiableCollection(___refInstances);
    }


    public RefStruct refCreateStruct(RefObject refObject1, List args) throws javax.jmi.reflect.TypeMismatchException {
        if (refObject1 instanceof Classifier) {
            return refCreateStruct(((Classifier)refObject1).getName(), args);
        } else {
            throw new InvalidCallException(refObject1, null, "refCreateStruct()");
        }
    }



    public RefStruct refCreateStruct(String structName, List args) throws javax.jmi.reflect.TypeMismatchException {
        String qsn = structName;
        // A name containing a dot after its first character is used as a qualified name; any other
        // name is prefixed, so "S" becomes ___qualifiedName + ".S".
        if (structName.indexOf('.') > 0) {
            qsn = structName;
        } else {
            qsn = ___qualifiedName + '.' + structName;
        }
        return ___repository.refCreateStructM1(qsn, args);
    }


    public RefEnum refGetEnum(RefObject refObject1, String literal) {
        // An enumeration type gives its own name; any other object gives the name of its
        // metaobject, and when that is not a ModelElement the result is null.
        if (refObject1 instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)refObject1).getName(), literal);
        } else {
            RefObject mo = refObject1.refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum, literal);
            } else {
                return null;
            }
        }
    }


    public RefEnum refGetEnum(String enumName, String literal) {
        // Each call builds a new enum value named after this proxy's qualified name and registers
        // it with the repository.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, literal);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {return null;}
    /**
     * The object is removed from the repository first and then from the local list, so a
     * repository failure leaves it in refAllOfClass.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    } 

    public void deleteInstances() {
        // The live view is handed to the repository before the local list is cleared, so the
        // repository receives every instance this proxy still holds.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    } 
}
