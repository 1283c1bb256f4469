package com.sap.engine.interfaces.csiv2;

/**
 * The CSIv2 security settings of an enterprise bean, from which its IOR's security component is
 * generated. The generator is not in this tree yet, so it has no members.
 */
public interface IORDescriptor {
}
