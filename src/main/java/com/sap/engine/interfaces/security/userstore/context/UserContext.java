package com.sap.engine.interfaces.security.userstore.context;

import java.security.cert.X509Certificate;
import javax.security.auth.Subject;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;

/**
 *  The users of a user store.
 */
public interface UserContext {

    /**
     * Returns the user of the name, or <null>.
     */
    UserInfo getUserInfo(String userName);

    /**
     * Returns the user the certificate is mapped to, or <null>.
     */
    UserInfo getUserInfo(X509Certificate certificate);

    /**
     * Puts the principals and credentials of the user into the subject.
     */
    void fillSubject(UserInfo user, Subject subject);

    /**
     * Removes what fillSubject put into the subject.
     */
    void emptySubject(Subject subject);

    /**
     * Returns true where the store supports the operation on the user property.
     */
    boolean isUserPropertySupported(int userProperty, int operation);

    /**
     * Returns the number of failed log-on attempts after which a user is locked.
     */
    int getLockAfterInvalidAttempts();

    /**
     * Creates a user of the name and returns it.
     */
    UserInfo createUser(String userName);

    void deleteUser(String userName);

    /**
     * Returns the rules new passwords are checked against.
     */
    FilterPassword getFilterPassword();

    /**
     * Returns the rules new user names are checked against.
     */
    FilterUsername getFilterUsername();
}
