/*
 * Builds javax.naming References that describe an EJB target by adding string addresses, so a
 * later resolver can find the bean by application, jar, bean name, interface names and JNDI name.
 * Each overload reads one kind of source and adds matching addresses: a remote or local descriptor
 * reference, an annotated reference, a session bean or a component interfaces provider. Every
 * method that fills a Reference adds a clientAppName address, then whatever optional data the
 * source has. Values guarded by a has method are fetched only after it returns true; a
 * MissingOptionalDataException despite that check becomes an IllegalStateException. Links of the
 * form jar#bean are split by tokenizeEjbLink into separate ejb-jar and ejb-link addresses.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.EJBLocalRef;
import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.runtime.AccessType;

import java.util.Locale;

import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class ReferenceMatcher {

   
    /**
     * Address types for the StringRefAddr entries added here; LOCAL, REMOTE and UNDETERMINED are
     * also used as values of the INTERFACETYPE address.
     */
    public static final String LOCAL = "local";

    public static final String LOCAL_HOME = "local-home";

    public static final String JNDI_NAME = "jndi-name";

    public static final String EJB_JAR = "ejb-jar";

    public static final String REMOTE = "remote";

    public static final String HOME = "home";

    public static final String UNDETERMINED = "undetermined";

    public static final String EJB_LINK = "ejb-link";

    public static final String INTERFACETYPE = "interfaceType";
    
    public static final String EJB_REF_TYPE = "ejb-ref-type";
        
    public static final String TYPE_ENTITY = "Entity";
    
    public static final String TYPE_SESSION = "Session";





    /**
     * @param ref
     * @param appName
     * @param jarName
     * @param ejbName
     */
    public static void addStringAddrRefsToRefernce(Reference ref, String appName, String jarName, String ejbName){
        // Adds only the three caller-supplied values, with no interfaceType address; jarName and
        // ejbName go in unsplit, so an ejbName of the form jar#bean keeps the '#' in the ejb-link
        // value.
        ref.add(new StringRefAddr("clientAppName", appName));

        ref.add(new StringRefAddr(EJB_JAR, jarName));
        ref.add(new StringRefAddr(EJB_LINK, ejbName));

       

    }

    /**
     * @param ref
     * @param bean
     */
    public static void addStringAddrRefsToReference(Reference ref, EJBRef bean){


        //If this is a reference to remote interface then it contains this stringrefaddr
        ref.add(new StringRefAddr(INTERFACETYPE,REMOTE));

        // The application name comes from the bean that owns this reference's JNDI refs group; the
        // cast throws ClassCastException if that parent is not a Bean.
        ref.add(new StringRefAddr("clientAppName", ((Bean)bean.getJNDIRefsGroup().getParentElement()).getBeanIdentity().getApplicationName()));
        
        // home and remote are independent: a reference may carry either, both or neither, each as
        // its own address.
        if(bean.hasHome())
            try {
                ref.add(new StringRefAddr(HOME, bean.getHome()));
            } catch (MissingOptionalDataException e) {
                // The has check reported the value present, so a missing value here means the
                // model is inconsistent, and it is reported as an unchecked exception.
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }

        if(bean.hasRemote())
            try {
                ref.add(new StringRefAddr(REMOTE, bean.getRemote()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }

        if(bean.hasEJBLink()) {
            try {
                String linkName = bean.getEJBLink();
                // Example: 'orders.jar#OrderBean' adds ejb-jar 'orders.jar' and ejb-link
                // 'OrderBean'; a plain 'OrderBean' has no jar part, so only ejb-link is added.
                String [] jar_and_bean = tokenizeEjbLink(linkName);
                if(jar_and_bean[0]!=null) {
                    ref.add(new StringRefAddr(EJB_JAR, jar_and_bean[0]));
                }
                if(jar_and_bean[1]!=null) {
                    ref.add(new StringRefAddr(EJB_LINK, jar_and_bean[1]));
                }

            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }

        if(bean.hasJNDIName()) {
            try {
                ref.add(new StringRefAddr(JNDI_NAME, bean.getJNDIName()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }

    }

    /**
     * Local counterpart of the EJBRef overload, with the same order of addresses but interfaceType
     * local and the local-home and local interface names instead of home and remote.
     */
    public static void addStringAddrRefsToReference(Reference ref, EJBLocalRef bean){

        ref.add(new StringRefAddr(INTERFACETYPE,LOCAL));

        ref.add(new StringRefAddr("clientAppName", ((Bean)bean.getJNDIRefsGroup().getParentElement()).getBeanIdentity().getApplicationName()));


        if(bean.hasLocalHome())
            try {
                ref.add(new StringRefAddr(LOCAL_HOME, bean.getLocalHome()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        if(bean.hasLocal())
            try {
                ref.add(new StringRefAddr(LOCAL, bean.getLocal()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }

        if(bean.hasEJBLink()) {
            try {
                String linkName = bean.getEJBLink();
               //the link is split into an ejb-jar part and an ejb-name part
                String [] jar_and_bean = tokenizeEjbLink(linkName);
                // Null parts are skipped rather than added, so a link without '#' yields no
                // ejb-jar address.
                if(jar_and_bean[0]!=null) {
                    ref.add(new StringRefAddr(EJB_JAR, jar_and_bean[0]));
                }
                if(jar_and_bean[1]!=null)  {
                    ref.add(new StringRefAddr(EJB_LINK , jar_and_bean[1]));
                }




            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }

        if(bean.hasJNDIName()) {
            try {
                ref.add(new StringRefAddr(JNDI_NAME, bean.getJNDIName()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }

    }

    /**
     * @param ref
     * @param bean
     * @param intf
     * @param access
     */
    public static void addStringAddrRefsToReference(Reference ref, SessionBean bean, String intf, AccessType access){

        // Unlike the reference overloads, the application is the bean's own and the bean name is
        // always added as ejb-link, without splitting.
        ref.add(new StringRefAddr("clientAppName", bean.getBeanIdentity().getApplicationName()));
        
        // The access type also serves as the address type for the interface name: for
        // AccessType.LOCAL this adds interfaceType=local and local=intf, the same keys the
        // EJBLocalRef overload uses.
        String translatedAccess = translateToReferenceMatcherConstants(access);
        ref.add(new StringRefAddr(INTERFACETYPE, translatedAccess));
        ref.add(new StringRefAddr(translatedAccess, intf));
        
        ref.add(new StringRefAddr(EJB_LINK, bean.getBeanName()));
        if(bean.hasAbsoluteJNDIBeanName()){
            try {
                ref.add(new StringRefAddr(JNDI_NAME, bean.getAbsoluteJNDIBeanName()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
    }

    /**
     * LOCAL and REMOTE map to this class's constants; any other constant becomes its enum name in
     * lower case, using Locale.ENGLISH so the result does not depend on the default locale. A null
     * access throws NullPointerException from access.name().
     */
    private static String translateToReferenceMatcherConstants(AccessType access) {
		if(access==AccessType.LOCAL) {
			return ReferenceMatcher.LOCAL;
		} else if(access==AccessType.REMOTE) {
			return ReferenceMatcher.REMOTE;
		}
			
    	return access.name().toLowerCase(Locale.ENGLISH);
	}



	/**
	 * Any access other than AccessType.LOCAL, including null, takes the remote branch. ejb-link
	 * and jndi-name are added only when the matching home interface exists, so a bean without a
	 * local home gets just clientAppName and interfaceType=local.
	 */
	public static void addStringAddrRefsToReference(Reference ref, ComponentInterfacesProvider bean,AccessType access){
        ref.add(new StringRefAddr("clientAppName", bean.getBeanIdentity().getApplicationName()));
                
        // One try covers both branches, so a MissingOptionalDataException from any getter ends the
        // method, and the addresses already added stay on ref.
        try {
        	if(access==AccessType.LOCAL){
        		ref.add(new StringRefAddr(ReferenceMatcher.INTERFACETYPE, ReferenceMatcher.LOCAL));
        		if(bean.hasLocalHome()) {
        			ref.add(new StringRefAddr(ReferenceMatcher.LOCAL_HOME, bean.getLocalHome()));

        			ref.add(new StringRefAddr(ReferenceMatcher.EJB_LINK, bean.getBeanName()));


        			if(bean.hasAbsoluteJNDIBeanName()) {
        				ref.add(new StringRefAddr(ReferenceMatcher.JNDI_NAME, bean.getAbsoluteJNDIBeanName()));
        			}
        		}
        	} else {
        		ref.add(new StringRefAddr(ReferenceMatcher.INTERFACETYPE, ReferenceMatcher.REMOTE));
        		if(bean.hasHome()) {
        			ref.add(new StringRefAddr(ReferenceMatcher.HOME, bean.getHome()));

        			ref.add(new StringRefAddr(ReferenceMatcher.EJB_LINK, bean.getBeanName()));


        			if(bean.hasAbsoluteJNDIBeanName()) {
        				ref.add(new StringRefAddr(ReferenceMatcher.JNDI_NAME, bean.getAbsoluteJNDIBeanName()));
        			}
        		}
        	}
		} catch (MissingOptionalDataException e) {
			throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
		}                

    }

    /**
     * Used for nonhome refs to localinterface or remote interfaces.
     *
     * @param ref
     * @param bean
     * @param access
     */
    public static void addStringAddrRefsToReference_NotHome(Reference ref, ComponentInterfacesProvider bean, AccessType access){
    	
    	// Home-related addresses come first; the business interface name is appended afterwards
    	// and is added even when the bean has no home, unlike ejb-link and jndi-name.
    	addStringAddrRefsToReference(ref, bean, access);

    	try {
    		if(access==AccessType.LOCAL){
    			if(bean.hasLocal())
    				ref.add(new StringRefAddr(LOCAL, (bean).getLocal()));

    		} else {
    			if(bean.hasRemote()) {
    				ref.add(new StringRefAddr(REMOTE, (bean).getRemote()));
    			}
    		}
		} catch (MissingOptionalDataException e) {
			throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
		}

    }
    
    /**
     * For references whose interface kind is not known: interfaceType is undetermined and the
     * reference type, if present, is stored under the address type undetermined. The referencing
     * bean name is split like an ejb-link.
     */
    public static void addStringAddrRefsToReference(Reference ref, AnnotatedEJBRef bean, String appName){
    	ref.add(new StringRefAddr("clientAppName", appName));
    	
    	ref.add(new StringRefAddr(INTERFACETYPE, UNDETERMINED));
    	
    	//Optional data
        if(bean.hasRefType()) {
        	try {
				ref.add(new StringRefAddr(UNDETERMINED, bean.getRefType()));
			} catch (MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
        }
        
        //Optional data
        if(bean.hasReferencingBeanName()) {
            try {
                String linkName = bean.getReferencingBeanName();
               //the link is split into an ejb-jar part and an ejb-name part
                String [] jar_and_bean = tokenizeEjbLink(linkName);
                if(jar_and_bean[0]!=null) {
                    ref.add(new StringRefAddr(EJB_JAR, jar_and_bean[0]));
                }
                if(jar_and_bean[1]!=null)  {
                   ref.add(new StringRefAddr(EJB_LINK , jar_and_bean[1]));
                }
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
    
        if(bean.hasJNDIName()) {
            try {
                ref.add(new StringRefAddr(JNDI_NAME, bean.getJNDIName()));
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }

    }
    

    /**
     * Splits at the first '#': 'a.jar#Bean' gives ['a.jar', 'Bean'], 'x#y#z' gives ['x', 'y#z'],
     * '#Bean' gives ['', 'Bean'], and 'Bean' gives [null, 'Bean']. Element 1 is never null for a
     * non-null input; a null linkName throws NullPointerException.
     */
    protected static String[] tokenizeEjbLink (String linkName){
        String [] result = new String[2];
        int position = linkName.indexOf('#');
        if (position != -1){
            result[0] = linkName.substring(0,position);
            result[1] = linkName.substring(position+1);
        }else{
            result[1] = linkName;
        }
        return result;
    }
}
