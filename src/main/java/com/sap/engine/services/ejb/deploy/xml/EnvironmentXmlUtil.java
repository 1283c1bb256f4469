/*
 * Turns arrays of deploy-time reference objects into the environment child elements of an EJB
 * deployment descriptor DOM. Every public method takes the Document that creates the elements, the
 * parent Element to append to, the source array and an errors Vector. For each entry it checks the
 * required fields, builds one element whose children come from XMLGenerator.load, and appends it.
 * An entry that fails a check gets an error message instead and is otherwise skipped. The methods
 * share no state; calling order only decides the order of sibling elements under the parent.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnvironmentXmlUtil {

  //Environment entries
  public static void loadEnvEntries(Document mainDocument, Element parent, EnvironmentEntry[] envEntries, Vector errors) {

    // Null and empty arrays both return without adding elements or errors.
    if (envEntries == null || envEntries.length == 0) {
      return;
    }

    for (int i = 0; i < envEntries.length; i++) {
      String entryName = envEntries[i].getEntryName();
      // A null or whitespace-only name skips the entry with one error; its type is then not
      // checked.
      if (entryName != null && !entryName.trim().equals("")) {
        String entryType = envEntries[i].getEntryType();
        // The type must equal, case-sensitively and untrimmed, one of the nine class names
        // accepted by checkEnvEntryType; a null type also lands in the else branch and is reported
        // as "Wrong value for env-entry-type: null".
        if (entryType != null && checkEnvEntryType(entryType)) {
          Element envEntryEl = mainDocument.createElement("env-entry");

          String entryDescription = envEntries[i].getEntryDescription();
          if (entryDescription != null && !entryDescription.trim().equals("")) {
            XMLGenerator.load(mainDocument, envEntryEl, entryDescription, "description");
          }

          XMLGenerator.load(mainDocument, envEntryEl, entryName, "env-entry-name");
          XMLGenerator.load(mainDocument, envEntryEl, entryType, "env-entry-type");

          Object entryValue = envEntries[i].getEntryValue();
          // The value goes through toString; when it is null or blank the env-entry-value child is
          // left out, but the env-entry is still appended.
          if (entryValue != null && !entryValue.toString().trim().equals("")) {
            XMLGenerator.load(mainDocument, envEntryEl, entryValue.toString(), "env-entry-value");
          }

          parent.appendChild(envEntryEl);
        } else {
          errors.add("Wrong value for env-entry-type: " + entryType);
        }
      } else {
        errors.add("env-entry-name for env-entry is missing.");
      }
    }

  }

  /**
   * Exact matching means "int" or " java.lang.Long" with a leading space fails, while
   * "java.lang.Long" passes.
   */
  private static boolean checkEnvEntryType(String type) {
    return (type.equals("java.lang.String")
            || type.equals("java.lang.Boolean")
            || type.equals("java.lang.Character")
            || type.equals("java.lang.Integer")
            || type.equals("java.lang.Byte")
            || type.equals("java.lang.Short")
            || type.equals("java.lang.Long")
            || type.equals("java.lang.Float")
            || type.equals("java.lang.Double"));
  }


  //EJB references
  public static void loadEjbRefs(Document mainDocument, Element parent, EJBeanReference[] ejbRefs, Vector errors) {
    // As in loadEnvEntries, nothing is added for a null or empty array.
    if (ejbRefs == null || ejbRefs.length == 0) {
      return;
    }

    for (int i = 0; i < ejbRefs.length; i++) {
      String referenceName = ejbRefs[i].getReferenceName();
      // Name, home and remote are checked in that order and only the first missing one is
      // reported; e.g. an entry lacking both home and remote yields only the home-interface error.
      if (referenceName != null && !referenceName.trim().equals("")) {
        String homeInterface = ejbRefs[i].getHomeInterfaceName();
        if (homeInterface != null && !homeInterface.trim().equals("")) {
          String remoteInterface = ejbRefs[i].getRemoteInterfaceName();
          if (remoteInterface != null && !remoteInterface.trim().equals("")) {

            Element ejbRefEl = mainDocument.createElement("ejb-ref");

            //set description
            String referenceDescription = ejbRefs[i].getReferenceDescription();
            if (referenceDescription != null && !referenceDescription.trim().equals("")) {
              XMLGenerator.load(mainDocument, ejbRefEl, referenceDescription, "description");
            }

            //set name
            XMLGenerator.load(mainDocument, ejbRefEl, referenceName, "ejb-ref-name");

            //set type (1 means entity bean)
            String type = null;
            // Only type 1 gives Entity; any other int, such as 0 or 2, is written as Session.
            if (ejbRefs[i].getType() == 1)
              type = "Entity";
            else
              type = "Session";

            XMLGenerator.load(mainDocument, ejbRefEl, type, "ejb-ref-type");

            //set home interface
            XMLGenerator.load(mainDocument, ejbRefEl, homeInterface, "home");

            //set remote interface
            XMLGenerator.load(mainDocument, ejbRefEl, remoteInterface, "remote");

            //set ejb link
            String referenceEjbLink = ejbRefs[i].getReferenceEjbLink();
            // ejb-link is optional and, when present, is the last child.
            if (referenceEjbLink != null && !referenceEjbLink.trim().equals("")) {
              XMLGenerator.load(mainDocument, ejbRefEl, referenceEjbLink, "ejb-link");
            }
            parent.appendChild(ejbRefEl);
          } else {
            // These messages name the reference, so several failing entries can be told apart; a
            // missing name gives one generic message instead.
            errors.add("Remote iterface for ejb-ref " + referenceName + " is missing.");
          }
        } else {
          errors.add("Home iterface for ejb-ref " + referenceName + " is missing.");
        }
      } else {
        errors.add("ejb-ref-name for ejb-ref is missing.");
      }
    }
  }

  //EJB local references
  public static void loadEjbLocalRefs(Document mainDocument, Element parent, EJBeanLocalReference[] ejbLocalRefs, Vector errors) {
    // Only null returns early; an empty array skips the loop and has the same effect.
    if (ejbLocalRefs == null) {
      return;
    }

    for (int i = 0; i < ejbLocalRefs.length; i++) {
      String referenceName = ejbLocalRefs[i].getReferenceName();
      if (referenceName != null && !referenceName.trim().equals("")) {
        String localHomeInterface = ejbLocalRefs[i].getLocalHomeInterfaceName();
        if (localHomeInterface != null && !localHomeInterface.trim().equals("")) {
          String localInterface = ejbLocalRefs[i].getLocalInterfaceName();
          if (localInterface != null && !localInterface.trim().equals("")) {

            // Built like ejb-ref, but the children are local-home and local instead of home and
            // remote, while the name still uses the ejb-ref-name tag.
            Element ejbLocalRefEl = mainDocument.createElement("ejb-local-ref");

            //set description
            String referenceDescription = ejbLocalRefs[i].getReferenceDescription();
            if (referenceDescription != null && !referenceDescription.trim().equals("")) {
              XMLGenerator.load(mainDocument, ejbLocalRefEl, referenceDescription, "description");
            }

            //set name
            XMLGenerator.load(mainDocument, ejbLocalRefEl, referenceName, "ejb-ref-name");

            //set type (1 means entity bean)
            String type = null;
            // Same mapping as for remote references: 1 is Entity, everything else Session.
            if (ejbLocalRefs[i].getType() == 1)
              type = "Entity";
            else
              type = "Session";

            XMLGenerator.load(mainDocument, ejbLocalRefEl, type, "ejb-ref-type");

            //set local home interface
            XMLGenerator.load(mainDocument, ejbLocalRefEl, localHomeInterface, "local-home");

            //set local interface
            XMLGenerator.load(mainDocument, ejbLocalRefEl, localInterface, "local");

            //set ejb link
            String referenceEjbLink = ejbLocalRefs[i].getReferenceEjbLink();
            if (referenceEjbLink != null && !referenceEjbLink.trim().equals("")) {
              XMLGenerator.load(mainDocument, ejbLocalRefEl, referenceEjbLink, "ejb-link");
            }
            parent.appendChild(ejbLocalRefEl);
          } else {
            errors.add("Local iterface for ejb-local-ref " + referenceName + " is missing.");
          }
        } else {
          errors.add("Local home iterface for ejb-local-ref " + referenceName + " is missing.");
        }
      } else {
        errors.add("ejb-ref-name for ejb-local-ref is missing.");
      }
    }

  }

  //security role references
  public static void loadSecurityRoleRefs(Document mainDocument, Element parent, SecurityRoleReference[] secRoleRefs, Vector errors) {
    // Only the role name is required here; description and role-link are added when non-blank.
    if (secRoleRefs == null || secRoleRefs.length == 0) {
      return;
    }

    for (int i = 0; i < secRoleRefs.length; i++) {
      String roleName = secRoleRefs[i].getRoleName();
      if (roleName != null && !roleName.trim().equals("")) {

        Element secRoleRefEl = mainDocument.createElement("security-role-ref");

        //set description
        String description = secRoleRefs[i].getDescription();
        if (description != null && !description.trim().equals("")) {
          XMLGenerator.load(mainDocument, secRoleRefEl, description, "description");
        }

        //set name
        XMLGenerator.load(mainDocument, secRoleRefEl, roleName, "role-name");

        //set role link
        String roleLink = secRoleRefs[i].getSecurityRoleName();
        // The role-link text comes from getSecurityRoleName; without it the element carries just
        // description and role-name.
        if (roleLink != null && !roleLink.trim().equals("")) {
          XMLGenerator.load(mainDocument, secRoleRefEl, roleLink, "role-link");
        }

        parent.appendChild(secRoleRefEl);
      } else {
        errors.add("role-name for security-role-ref is missing.");
      }
    }
  }

  //resource-environment references
  public static void loadResourceEnvRefs(Document mainDocument, Element parent, ResourceEnvReference[] resEnvRefs, Vector errors) {
    // Null returns early; an empty array adds nothing either.
    if (resEnvRefs == null) {
      return;
    }

    for (int i = 0; i < resEnvRefs.length; i++) {
      String resEnvRefName = resEnvRefs[i].getName();
      if (resEnvRefName != null && !resEnvRefName.trim().equals("")) {
        String resEnvRefType = resEnvRefs[i].getType();
        // A blank type is reported with the reference name, since a missing name was already
        // caught by the outer check.
        if (resEnvRefType != null && !resEnvRefType.trim().equals("")) {

          Element resEnvRefEl = mainDocument.createElement("resource-env-ref");

          //set description
          String description = resEnvRefs[i].getDescription();
          if (description != null && !description.trim().equals("")) {
            XMLGenerator.load(mainDocument, resEnvRefEl, description, "description");
          }

          XMLGenerator.load(mainDocument, resEnvRefEl, resEnvRefName, "resource-env-ref-name");
          XMLGenerator.load(mainDocument, resEnvRefEl, resEnvRefType, "resource-env-ref-type");

          parent.appendChild(resEnvRefEl);
        } else {
          errors.add("resource-env-ref-type for resource-env-ref " + resEnvRefName + " is missing.");
        }
      } else {
        errors.add("resource-env-ref-name for resource-env-ref is missing.");
      }
    }
  }

  //resource references
  public static void loadResourceRefs(Document mainDocument, Element parent, ResourceReference[] resRefs, Vector errors) {
    // Checks run as name, type, then res-auth, all before the element is created, so a rejected
    // entry leaves nothing in parent.
    if (resRefs == null) {
      return;
    }

    for (int i = 0; i < resRefs.length; i++) {
      String resourceName = resRefs[i].getResourceName();
      if (resourceName != null && !resourceName.trim().equals("")) {
        String resourceType = resRefs[i].getResourceType();
        if (resourceType != null && !resourceType.trim().equals("")) {

          //3 means application authorization, 2 container authorization
          String resAuth = null;
          // Authorization code 3 maps to Application and 2 to Container; any other code, e.g. 0 or
          // 1, records an error that does not name the resource, and continue moves to the next
          // entry.
          if (resRefs[i].getResourceAuthorization() == 3)
            resAuth = "Application";
          else if (resRefs[i].getResourceAuthorization() == 2)
            resAuth = "Container";
          else {
            errors.add("Wrong value for res-auth. It must be either \"Application\" or \"Container\"");
            continue;
          }

          Element resRefEl = mainDocument.createElement("resource-ref");

          //set description
          String resourceDescription = resRefs[i].getResourceDescription();
          if (resourceDescription != null && !resourceDescription.trim().equals("")) {
            XMLGenerator.load(mainDocument, resRefEl, resourceDescription, "description");
          }

          XMLGenerator.load(mainDocument, resRefEl, resourceName, "res-ref-name");
          XMLGenerator.load(mainDocument, resRefEl, resourceType, "res-type");
          XMLGenerator.load(mainDocument, resRefEl, resAuth, "res-auth");

          //0 means shareable
          String sharingScope = null;
          // Only scope 0 gives Shareable and any other value Unshareable, so every appended
          // resource-ref has a res-sharing-scope child, placed after res-auth.
          if (resRefs[i].getResourceSharingScope() == 0)
            sharingScope = "Shareable";
          else
            sharingScope = "Unshareable";
          XMLGenerator.load(mainDocument, resRefEl, sharingScope, "res-sharing-scope");

          parent.appendChild(resRefEl);
        } else {
          errors.add("res-type for resource-ref " + resourceName + " is missing.");
        }
      } else {
        errors.add("res-ref-name for resource-ref is missing.");
      }
    }

  }

}
