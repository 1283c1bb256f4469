/*
 * Stand-in for the protection domains runtime of the security service's permission runtime (part
 * of a sign-in service, not rebuilt): the code-based permissions granted to each protection domain
 * (an application or component name), kept in memory for the node's life. A grant adds a
 * permission record, a clear removes it; a domain's permission collection holds its records'
 * permissions (a class that cannot be loaded stays unresolved). It is its own permissions storage.
 */
package com.sap.engine.services.security.domains;

import java.lang.reflect.Constructor;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.UnresolvedPermission;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class ProtectionDomainsRuntime {

  private final Map<String, Vector<PRecord>> domains = new LinkedHashMap<String, Vector<PRecord>>();

  public synchronized Vector<PRecord> getPermissions(String domain) {
    return new Vector<PRecord>(domains.getOrDefault(domain, new Vector<PRecord>()));
  }

  public synchronized void grantPermission(String domain, String className, String name, String actions) {
    Vector<PRecord> records = domains.computeIfAbsent(domain, key -> new Vector<PRecord>());
    if (find(records, className, name, actions) < 0) {
      records.add(new PRecord(className, name, actions));
    }
  }

  public synchronized void clearPermission(String domain, String className, String name, String actions) {
    Vector<PRecord> records = domains.get(domain);
    int index = records == null ? -1 : find(records, className, name, actions);
    if (index >= 0) {
      records.remove(index);
    }
  }

  public ProtectionDomainsRuntime getPermissionsStorage() {
    return this;
  }

  public PermissionCollection getStoredPermissionCollectionForComponent(String domain) {
    Permissions permissions = new Permissions();
    for (PRecord record : getPermissions(domain)) {
      permissions.add(toPermission(record));
    }
    return permissions;
  }

  private static int find(Vector<PRecord> records, String className, String name, String actions) {
    for (int i = 0; i < records.size(); i++) {
      PRecord record = records.get(i);
      if (record.getClassName().equals(className) && String.valueOf(record.getName()).equals(String.valueOf(name))
          && String.valueOf(record.getActions()).equals(String.valueOf(actions))) {
        return i;
      }
    }
    return -1;
  }

  private static Permission toPermission(PRecord record) {
    try {
      Class<?> type = Class.forName(record.getClassName());
      try {
        Constructor<?> constructor = type.getConstructor(String.class, String.class);
        return (Permission) constructor.newInstance(record.getName(), record.getActions());
      } catch (NoSuchMethodException e) {
        return (Permission) type.getConstructor(String.class).newInstance(record.getName());
      }
    } catch (Exception e) {
      return new UnresolvedPermission(record.getClassName(), record.getName(), record.getActions(), null);
    }
  }
}
