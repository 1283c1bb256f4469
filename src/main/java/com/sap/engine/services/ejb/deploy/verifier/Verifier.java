/*
 * Verifies every bean of an application and turns the collected messages into warnings or one
 * deployment error. check walks each EJB jar's descriptors and hands each bean to checkBean, which
 * picks a checker by descriptor type. Each checker appends message strings to a shared vector. A
 * read-only CMP bean is then checked against the jar's relations, and that check throws at once.
 * After all beans are done, messages that begin with "Warning" go to the caller's vector and all
 * others are joined into one exception.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.deploy.verifier.entity.EntityBMPCheck;
import com.sap.engine.services.ejb.deploy.verifier.entity.EntityCMP11Check;
import com.sap.engine.services.ejb.deploy.verifier.entity.EntityCMP20Check;
import com.sap.engine.services.ejb.deploy.verifier.message.MessageBeanCheck;
import com.sap.engine.services.ejb.deploy.verifier.session.SessionBeanCheck;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;

import java.util.Enumeration;
import java.util.Vector;

public class Verifier {

  /**
   * @param warnings - holds the warnings during the verification
   * @throws EJBDeploymentException if there are verification errors from different type
   */
  public static void check(ApplicationDescriptor appDescr, ClassLoader appLoader, Vector warnings) throws EJBDeploymentException {
    // Collects the messages from all beans in all jars, so one exception can report every error
    // together.
    Vector results = new Vector();
    EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
		DeploymentDescriptor[] descriptors;
    for (int j = 0; j < ejbJars.length; j++) {
      descriptors = ejbJars[j].getDDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        // checkBean returns true only for CMP entity beans marked read-only.
        boolean isReadOnlyCMP = checkBean(descriptors[i], results, appLoader);
				//verify that a read-only bean is not part of any relationship
				if(isReadOnlyCMP) {
					// An exception thrown here ends the whole check at once, and messages gathered
					// so far are neither returned as warnings nor reported.
					checkReadOnlyBean(descriptors[i], ejbJars[j]);
				}	
      }                    
    }

    String errorMsg = "";
    String msg;
    for (Enumeration e = results.elements(); e.hasMoreElements(); ) {
      msg = (String)e.nextElement();
      // Messages are sorted only by this case-sensitive prefix, so any text without it counts as
      // an error.
      if (msg.startsWith("Warning"))
        warnings.add(msg);
      else
        errorMsg = errorMsg + "\n" + msg;
    }
    // Each error is added with a leading newline; errors "A" and "B" give "\nA\nB".
    if (errorMsg.length() > 0)
      throw new EJBDeploymentException("ejb_2016", new Object[]{appDescr.getName(), errorMsg});
  }

	private static void checkReadOnlyBean(DeploymentDescriptor d, EJBJarDescriptor ejbJar) 
			throws EJBDeploymentException {
		// The cast holds because this is called only after checkBean returned true, which happens
		// only for CMPEntityDescriptor.
		CMPEntityDescriptor cmpDescr = (CMPEntityDescriptor) d;
		AbstractSchema abstrSchema = ejbJar.getAbstractSchema();
		// A bean that appears in any relation, found by its id in the jar's abstract schema, is
		// rejected.
		RelationDescriptor[] relationships = abstrSchema.getRelationDescriptors(cmpDescr.getId());
		if(relationships.length > 0) {
			//if read-only bean is part in relationships	
			throw new EJBDeploymentException("ejb_2017", new Object[]{ejbJar.getJarName(), d.getEjbName()});
		}
	}


  /**
  * checks a single bean
  *
  */
  private static boolean checkBean(DeploymentDescriptor d, Vector results, ClassLoader appLoader) {
		
    // The CMP test must come before the final branch, because every descriptor that is not
    // session, message-driven or CMP is cast to EntityDescriptor and checked as a BMP entity.
    if (d instanceof SessionDescriptor)
      SessionBeanCheck.check((SessionDescriptor) d, results, appLoader);
		else if (d instanceof MessageDrivenDescriptor)
      MessageBeanCheck.check((MessageDrivenDescriptor) d, results, appLoader);
    else
			if (d instanceof CMPEntityDescriptor) {
        CMPEntityDescriptor cmpDescr = (CMPEntityDescriptor) d;
        // Version 2 gets the CMP 2.0 rules; any other version number gets the 1.1 rules.
        if (cmpDescr.getCmpVersion() == 2)
          EntityCMP20Check.check(cmpDescr, results, appLoader);
        else 
          EntityCMP11Check.check(cmpDescr, results, appLoader);
				return (cmpDescr.isReadOnly());
      } else {
        EntityBMPCheck.check((EntityDescriptor) d, results, appLoader);
      }
			// Session, message-driven and BMP beans are never treated as read-only.
			return false;
  }
}
