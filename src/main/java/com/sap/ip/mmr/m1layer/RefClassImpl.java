package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Attribute;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * MMR internal implementation of JMI RefClass objects for M1.
 * Keeps track of the instances created through this class.
 */
public class RefClassImpl extends RefFeaturedImpl implements RefClass, IRefClass {

    /**
     * Instances created by refCreateInstance are kept here and returned by refAllOfClass; being
     * transient, the list is not serialized, so a deserialized instance holds no entries until it
     * is rebuilt.
     */
    protected transient List ___refInstances = new ArrayList();


    /** Empty constructor (Serialization)
     */
    public RefClassImpl() {
    }


    /** Constructor (JMI/MMR)
     */
    public RefClassImpl(IRepository repository) {
        super(repository);
    }


    /* Extended JMI operations: */


    /**
     * @see IRefClass#deleteInstance(RefBaseObject)
     */
    public void deleteInstance(RefBaseObject rbo) {
        // The repository delete takes a collection, so the single object is wrapped; the
        // repository is updated before the local list.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        // Delete from list (local)
        ___refInstances.remove(rbo);
    }


    /**
     * @see IRefClass#deleteInstances()
     */
    public void deleteInstances() {
        // Delete from repository
        ___repository.deleteM1(refAllOfClass());
        // Delete from list
        ___refInstances.clear();
    }





    /* Internal helper methods: */

    /** 
     * Helper method for assessing if the meta class is a singleton 
     * @return true (is singleton) false (is not a singleton)
     */
    private boolean isSingleton() {
        // A missing meta object counts as not singleton, so creation is then never limited to one
        // instance.
        MofClass mc = (MofClass) refMetaObject();
        if ((mc != null) && mc.isSingleton()) {  
            return true;
        }
        return false;
    }


    /** 
     * Helper method for assessing if the meta class is abstract 
     * @return true (is abstract) false (is not abstract)
     */
    private boolean isAbstract() {
        
        // A missing meta object counts as not abstract, so instantiation is then allowed.
        MofClass mc = (MofClass) refMetaObject();
        if ((mc != null) && mc.isAbstract()) {  
            return true;
        }
        return false;
    }
       

    /* JMI RefClass operations and special extension methods */


    /**
     * JMI operation to create an instance of the MetaObject of this class<P>
     * 
     * The instance is created by the Instantiator; if it delivers none,
     * a plain MMRObject is created instead. The new instance is registered
     * locally and inserted into the repository.
     * @param args - arguments for the constructor, i.e. create instance of META class
     * @return RefObject - new instance
     */
    public RefObject refCreateInstance(List args) {

        // avoid to create abstract classes
        if (isAbstract()) throw new InvalidCallException(null, null, "Abstract class");

        // avoid to overwrite already existing instances in the singleton case! 
        if (isSingleton() && (___refInstances.size() > 0)) throw new AlreadyExistsException((RefObject)___refInstances.get(0));

        // create new instance with the necessary arguments
        RefObject o = null;
        // Arguments are first aligned with the meta class contents; the original, uncorrected args
        // go to the MMRObject fallback.
        try { 
            List list = correctConstructorArgs(args);
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            
            if (o == null) o = new MMRObject(___repository, args);
        }
        catch (TypeMismatchException tme)
        {
            // TypeMismatchException is rethrown unchanged so callers see the JMI type error rather
            // than a CreateException.
            throw tme;
        }
        catch (Exception e) { 
            // Any other failure is wrapped in CreateException "2601" with the class name and the
            // cause text.
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()}); 
        }
        
        // Kept as a guard; it only fires if the fallback above leaves o as null.
        if (o == null)
        { 
            String stra = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String))
                    { 
                        int len = ((String)arg).length();
                        // Each String argument is cut to at most 30 characters for the message; a
                        // 45-character value shows its first 30 followed by " ... ".
                        len = (len > 30) ? 30 : len;
                        len = (len > 0)  ? len : 0;
                        arg = ((String)arg).substring(0,len) + " ... ";
                    }
                    // A null argument would make arg.getClass() fail here, since only Strings are
                    // checked for null above.
                    stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                    i++;
                }
            }
            
            throw new CreateException("2601", new Object[]{this.getClass().getName(), stra}); 
        }
        
            
         // Handle local administration 
        if (o instanceof IMMRObject) { 
            ((IMMRObject)o).set___Instantiator(this); // implementation attribute
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());     // implementation attribute
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());          // implementation attribute
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Registered locally before the repository insert, so a singleton check sees the instance
        // even if the insert fails.
        ___refInstances.add(o); // JMI local instance 

        // and insert into repository
        List l = new LinkedList();     
        l.add(o);
        ___repository.insertM1(l); 
        
        return o;
    }


    /**
     * Helper method for matching the requested RefClass attributes with
     * the parameters needed for MetaObjects.
     *
     * @param args List
     * @return List
     */
    private List correctConstructorArgs(List args) {
        // A null argument list stays null rather than becoming empty.
        if (args == null)
            return null;

        List list = new LinkedList();
        MofClass mc = (MofClass)refMetaObject();

        Iterator j = args.iterator();
        Iterator i = Utilities.getUtilities().getAllContent(mc).iterator();

        // Arguments pair positionally with the class contents; the shorter of the two decides the
        // length, so extra arguments are dropped.
        while(i.hasNext() && j.hasNext()) {
            Object o = j.next();
            ModelElement me = (ModelElement)i.next();
            // Only a null for a required single-valued attribute (multiplicity exactly 1..1) of a
            // Java type gets the generator's initial value; all other nulls pass through.
            if (o == null) {
                if (me instanceof Attribute) {
                    Attribute a = (Attribute)me;
                    if (a.getMultiplicity().getLower() == 1 &&
                        a.getMultiplicity().getUpper() == 1) {
                        Classifier type = a.getType();
                        if (Generator.isJavaType(type.getName())) {
                            o = Generator.getJavaReturnInitialValueByType(type.getName());
                        }
                    }
                }
            }
            list.add(o);
        }

        return list;
    }


    /**
     * @see RefClass#refAllOfType()
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        // The class itself is added to its subtypes so its own instances are included; this
        // changes the collection returned by allSubtypes.
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            // Each type is looked up in the M1 root package by its encoded qualified name; a type
            // with no RefClass there makes rc null and fails here.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }


    /**
     * @see RefClass#refAllOfClass()
     */
    public Collection refAllOfClass() {
        // A read-only view, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }


    /**
     * @see RefClass#refCreateStruct(RefObject, List)
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException 
    { 
        // Only Classifier meta objects carry the name used for the lookup; anything else is an
        // invalid call.
        if (struct instanceof Classifier) { 
            return refCreateStruct((((Classifier)struct)).getName(), params);
        }
        else { 
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }


    /**
     * @see RefClass#refCreateStruct(String, List)
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException 
    { 
        // Distinguish if part or full-qualified name 
        String sn = structName;
        // A dot after the first character means the name is taken as fully qualified; otherwise it
        // is placed under this class, so "S" becomes the qualified name followed by ".S".
        if (structName.indexOf('.') > 0) {
            sn = structName;   
        }
        else { 
            sn = ___qualifiedName + '.' + structName;
        }

        return ___repository.refCreateStructM1(sn, params); 
    }

  
    /**
     * @see RefClass#refGetEnum(RefObject, String)
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) { 
            return refGetEnum(((EnumerationType)object).getName(), name);
        } 
        else {
            // Non-enumeration objects use the name of their meta object as the enum type name;
            // without a ModelElement meta object the result is null.
            RefObject mo = object.refMetaObject();
            if ((mo != null) && (mo instanceof ModelElement)) { 
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }


    /**
     * @see RefClass#refGetEnum(String, String)
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // A new constant object is built on every call and inserted into the repository each time;
        // equal constants compare equal through equals, not identity.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
        if (impl != null) {
            // and insert enum-constant(!) into repository!
            List l = new LinkedList();
            l.add((RefEnum)impl);
            ___repository.insertM1(l);
        }
        return ((RefEnum)impl);
    }


}
