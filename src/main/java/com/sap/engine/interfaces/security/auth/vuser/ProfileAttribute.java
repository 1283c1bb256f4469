package com.sap.engine.interfaces.security.auth.vuser;

import java.util.List;

/**
 * A profile attribute of a virtual user: namespace, name and its string values.
 */
public interface ProfileAttribute {

  String getNamespace();

  String getName();

  List<String> getValues();
}
