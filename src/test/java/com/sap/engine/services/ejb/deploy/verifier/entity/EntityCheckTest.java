package com.sap.engine.services.ejb.deploy.verifier.entity;

import static org.junit.Assert.assertTrue;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;

import java.util.Vector;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import org.junit.Test;

/**
 * The EJB verifier's checks of an entity bean report the classes of the descriptor that cannot be
 * loaded and go on with the checks that remain.
 */
public class EntityCheckTest {

	public static class AccountBean implements EntityBean {
		public void setEntityContext(EntityContext ctx) {
		}

		public void unsetEntityContext() {
		}

		public void ejbRemove() {
		}

		public void ejbActivate() {
		}

		public void ejbPassivate() {
		}

		public void ejbLoad() {
		}

		public void ejbStore() {
		}
	}

	@Test
	public void aBeanManagedEntityWhoseHomeCannotBeLoadedIsReported() {
		EntityDescriptor descr = new EntityDescriptor();
		descr.setEjbName("Account");
		descr.setClassName(AccountBean.class.getName());
		descr.setPrimaryKeyClass("java.lang.String");
		descr.setRemoteHomeInterface("example.MissingHome");
		descr.setRemoteInterface("example.MissingRemote");
		Vector results = new Vector();
		EntityBMPCheck.check(descr, results, EntityCheckTest.class.getClassLoader());
		assertTrue(results.toString(), results.contains("Bean Account: Cannot load class example.MissingHome."));
		assertTrue(results.toString(), results.contains("Bean Account: Cannot load class example.MissingRemote."));
	}

	@Test
	public void aContainerManagedEntityWhoseBeanClassCannotBeLoadedIsReported() {
		PersistentField id = new PersistentField();
		id.setFieldName("id");
		id.setFieldType("java.lang.String");
		PersistentField balance = new PersistentField();
		balance.setFieldName("balance");
		balance.setFieldType("int");
		CMPEntityDescriptor descr = new CMPEntityDescriptor();
		descr.setEjbName("Account");
		descr.setClassName("example.MissingAccountBean");
		descr.setPrimaryKeyClass("java.lang.String");
		descr.setRemoteHomeInterface(AccountHome.class.getName());
		descr.setRemoteInterface(Account.class.getName());
		descr.setPKCmpFields(new PersistentField[] {id});
		descr.setCmpFields(new PersistentField[] {balance});
		Vector results = new Vector();
		EntityCMP20Check.check(descr, results, EntityCheckTest.class.getClassLoader());
		assertTrue(results.toString(), results.contains("Bean Account: Cannot load class example.MissingAccountBean."));
	}

	@Test
	public void aContainerManagedEntityVersionOneWithoutARemoteHomeIsReported() {
		PersistentField id = new PersistentField();
		id.setFieldName("id");
		id.setFieldType("java.lang.String");
		CMPEntityDescriptor descr = new CMPEntityDescriptor();
		descr.setEjbName("Account");
		descr.setClassName(AccountBean.class.getName());
		descr.setPrimaryKeyClass("java.lang.String");
		descr.setPKCmpFields(new PersistentField[] {id});
		Vector results = new Vector();
		EntityCMP11Check.check(descr, results, EntityCheckTest.class.getClassLoader());
		assertTrue(results.toString(), results.contains("Bean Account: Cannot find home and remote home interfaces. They are mandatory for CMP 1.1 entity beans."));
	}

	public interface Account extends javax.ejb.EJBObject {
	}

	public interface AccountHome extends javax.ejb.EJBHome {
		Account findByPrimaryKey(String id) throws javax.ejb.FinderException, java.rmi.RemoteException;
	}
}
