package com.sap.engine.services.ejb3.container;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stop of a started application, over the container service as its modules provide it: one
 * bean with an application init action but no shutdown action, and one stop action.
 */
public class ApplicationStopperTest {

	static EJBContainerImpl container;

	private ServiceFrame service;

	/** Counts what is done to it. */
	static class CountingAction implements Action {
		int performed, rolledBack;

		public String getName() {
			return "counting";
		}

		public List perform() {
			performed++;
			return new ArrayList();
		}

		public List commit() {
			return new ArrayList();
		}

		public List rollback() {
			rolledBack++;
			return new ArrayList();
		}
	}

	/** The service module that provides the container. */
	public static class ContainerProvider implements ServiceModule {
		public String getName() {
			return "container";
		}

		public Map getProvidedInterfaces() {
			return Collections.singletonMap(EJBContainer.class, container);
		}

		public void start(StartupContext startupContext) {
		}

		public void stop() {
		}
	}

	private final CountingAction stop = new CountingAction();

	@Before
	public void startService() throws Exception {
		final BeanIdentity bean = (BeanIdentity) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { BeanIdentity.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 1 : null;
					}
				});
		ApplicationImpl app = new ApplicationImpl("shop");
		app.addBeanRuntime(new BeanRuntime() {
			public BeanIdentity getBeanIdentity() {
				return bean;
			}

			public List getStartActions() {
				return new ArrayList();
			}

			public List getStopActions() {
				return Collections.singletonList(stop);
			}

			public Action getAppInitAction() {
				return new CountingAction();
			}

			public Action getAppShutdownAction() {
				return null;
			}
		});
		app.setBeanInitOrder(new ArrayList<BeanIdentity>(Collections.singletonList(bean)));
		container = new EJBContainerImpl(new Object());
		container.addApplication(app);

		service = new ServiceFrame(() -> new String[] { ContainerProvider.class.getName() }) {
			protected StartupContext createStartupContext() {
				return new StartupContext(null);
			}

			protected Class<StartupContext> getStartupContextClass() {
				return StartupContext.class;
			}

			protected void startCustom() {
			}

			protected void stopCustom() {
			}

			protected Location getLocation() {
				return Location.getLocation(ApplicationStopperTest.class);
			}
		};
		service.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** A bean without a shutdown action adds no error to the stop. */
	@Test
	public void beanWithoutShutdownActionStopsWithoutWarnings() {
		ApplicationStopper stopper = new ApplicationStopper("shop");
		assertEquals(Collections.emptyList(), stopper.perform());
		assertEquals(1, stop.performed);
	}

	/** A stop that is rolled back undoes each stop action once. */
	@Test
	public void rollbackUndoesEachStopActionOnce() {
		ApplicationStopper stopper = new ApplicationStopper("shop");
		stopper.perform();
		assertEquals(Collections.emptyList(), stopper.rollback());
		assertEquals(1, stop.rolledBack);
	}
}
