package com.sap.tc.jtools.jlinee.lib.javaelements;

import com.sap.tc.jtools.jlint.javaelements.FieldInterface;

/**
 * Extension of FieldInterface.
 */
public interface IField extends FieldInterface {

}
