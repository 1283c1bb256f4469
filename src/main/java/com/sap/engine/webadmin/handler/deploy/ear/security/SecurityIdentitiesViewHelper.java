/*
 * Reads and writes the run-as and invocation security settings for the view and the event handler.
 * Two descriptor kinds are handled: an EJB DeploymentDescriptor through its SecurityIdentity, and
 * a ServletDescriptor through its run-as identity. Other Descriptor types yield empty or null
 * results and are left unchanged by setRunAsIdentity. Option values returned are the
 * USE_CALLER_IDENTITY and RUN_AS constants.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;

public class SecurityIdentitiesViewHelper implements SecurityIdentityConstants {

  public static String getRunAsRoleName(Descriptor dd) {
    // Returns an empty string, not null, when the descriptor has no run-as identity.
    String roleName = "";
    RunAsIdentity runAsIdentity = getRunAsIdentity(dd);
    if (runAsIdentity != null) {
      roleName = runAsIdentity.getSecurityRoleName();
    }
    return roleName;
  }

  public static RunAsIdentity getRunAsIdentity(Descriptor dd) {    
		RunAsIdentity runAsIdentity = null;
    if (dd instanceof DeploymentDescriptor) {
      SecurityIdentity identity = ((DeploymentDescriptor) dd).getSecurityIdentity();
      if (identity != null) {
        runAsIdentity = identity.getRunAsIdentity();
      }
    } else if (dd instanceof ServletDescriptor){
      runAsIdentity = ((ServletDescriptor) dd).getRunAs();
    }
    return runAsIdentity;
  }

  public static void setRunAsIdentity(Descriptor dd, RunAsIdentity runAsIdentity) {
    if (dd instanceof DeploymentDescriptor) {
      DeploymentDescriptor _dd = (DeploymentDescriptor) dd;
      SecurityIdentity securityIdentity = _dd.getSecurityIdentity();
      // An EJB without a SecurityIdentity gets nothing stored here; processRunAsRoleEvent creates
      // one itself in that case.
      if (securityIdentity != null) {
        securityIdentity.setRunAsIdentity(runAsIdentity);
      }
      _dd.setSecurityIdentity(securityIdentity);
    }  else if (dd instanceof ServletDescriptor){
      ((ServletDescriptor) dd).setRunAs(runAsIdentity);
    }
  }

  public static String getRunAsUser(Descriptor dd) {
    // Empty string when no run-as identity exists, otherwise that identity's user name.
    String user = "";
    RunAsIdentity runAsIdentity = getRunAsIdentity(dd);
    if (runAsIdentity != null) {
      user = runAsIdentity.getUserName();
    }
    return user;
	}

	public static String[] getSecurityOptions(Descriptor dd) {
		// Servlets and message-driven beans offer only run-as; other EJB descriptors also offer
		// caller identity. Example: a MessageDrivenDescriptor gives {run-as}, and any other
		// DeploymentDescriptor gives {use-caller-identity, run-as}.
		String[] invocationSecurityOptions = new String[] {RUN_AS};
		if (dd instanceof DeploymentDescriptor) {
			boolean isMessageDrivenDescriptor = (dd instanceof MessageDrivenDescriptor);
			if (!isMessageDrivenDescriptor) {
				invocationSecurityOptions = new String[] {USE_CALLER_IDENTITY, RUN_AS};
			}
		}
		return invocationSecurityOptions;
	}

	
	public static String getSecurityOption(Descriptor dd) {
	  // Stays null when nothing is configured: an EJB without a SecurityIdentity, a servlet
	  // without run-as, or another descriptor kind.
	  String identityStr = null;
		if (dd instanceof DeploymentDescriptor) {
			SecurityIdentity identity = ((DeploymentDescriptor) dd).getSecurityIdentity();
			if (identity != null) {
				boolean isCallerIdentity = identity.isCallerIdentity();
				if (isCallerIdentity) {
					identityStr = USE_CALLER_IDENTITY;
				} else {
          identityStr = RUN_AS;
				}
			}
		} else if (dd instanceof ServletDescriptor){
		  RunAsIdentity identity = ((ServletDescriptor) dd).getRunAs();
		  if (identity != null) {
		    identityStr = RUN_AS;
		  } 
		}
		return identityStr;
	}

	public static String getDescription(Descriptor dd, String invocationOption) {
		String description = null;
		if (dd instanceof DeploymentDescriptor) {
			SecurityIdentity identity = ((DeploymentDescriptor) dd).getSecurityIdentity();
			if (identity != null) {
			  // With run-as selected, the run-as identity's description is used; any other option,
			  // including null, uses the SecurityIdentity's own description.
			  if ((invocationOption != null) && RUN_AS.equals(invocationOption)) {
          RunAsIdentity runAs = identity.getRunAsIdentity();
          if (runAs != null) {
            description = runAs.getDescription();
          }
        } else {
          description = identity.getDescription();
        }
			}
		} else if (dd instanceof ServletDescriptor) {
		  RunAsIdentity identity = ((ServletDescriptor) dd).getRunAs();
      if (identity != null) {
        description = identity.getDescription();
      }
		}
		return description;
	}
	
}
