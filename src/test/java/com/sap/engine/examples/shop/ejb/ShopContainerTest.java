package com.sap.engine.examples.shop.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.examples.shop.CartItem;
import com.sap.engine.examples.shop.Item;
import com.sap.engine.examples.shop.ShoppingCartObject;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.CrossFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.MessagingFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.RMIFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SecurityFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SessionFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.TransactionFacadeSimpleImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers.ClassPathReader;
import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneConfiguration;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneStartupContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.Reference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.install.Installer;

/**
 * The shop example deployed as the EJB module the installer writes (shop.jar: its shipped ejb-jar.xml of EJB 2.0 and item file, the shop's classes) in the
 * standalone EJB container, as its boot class sets it up, with the simple transaction facade (see
 * StandaloneContainerTest): the client reaches the catalogue bean ShopBean and the cart bean
 * ShoppingcartBean through their homes, which the container binds under
 * EJBStandaloneApplication/&lt;bean&gt; (remote) and localejbs/EJBStandaloneApplication/&lt;bean&gt; (local).
 * The catalogue bean reads the item file its env entry database_file names through
 * new InitialContext(); the JVM is given the container's URL package prefix, as a standalone
 * container's launch gives it its naming properties.
 */
public class ShopContainerTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ServiceFrame container;
	private static Context root;
	private static RemoteObjectFactory factory;

	/**
	 * The client's way through the shop: the product types, a type's items, two in the cart, one bought,
	 * the cart removed.
	 */
	@Test
	public void browseAddToCartAndBuy() throws Exception {
		Shop shop = ((ShopHome) home("EJBStandaloneApplication/ShopBean")).create();
		Shoppingcart cart = ((ShoppingcartHome) home("EJBStandaloneApplication/ShoppingcartBean")).create();

		assertEquals("{product1=Books, product2=CDs, product3=DVDs}", new TreeMap<Object, Object>(shop.getProducts()).toString());
		HashMap books = shop.getItemsByType("Books");
		assertEquals("[b1, b2]", new TreeMap<Object, Object>(books).keySet().toString());
		Item book = (Item) books.get("b1");
		assertEquals("Java in Practice", book.getDescription());
		assertEquals(39.9f, book.getPrice(), 0f);
		assertEquals("EUR", book.getCurrency());

		cart.addItemToCart(null, book.getId(), "2");
		cart.addItemToCart(null, "c1", "1");
		assertEquals("{b1=2, c1=1}", amounts(cart.getShoppingcart()));
		assertEquals("{c1=1}", amounts(cart.buy(null, "b1")));
		cart.remove();
		try {
			cart.getShoppingcart();
			fail();
		} catch (RemoteException e) {
			// the cart is gone with its bean
		}
	}

	/**
	 * The catalogue's rules: types numbered in the order first seen, each once; a type matches exactly;
	 * an item of two types is found under each; details joined as name-value pairs, trimmed by type but
	 * not by id; an unknown id gives null.
	 */
	@Test
	public void catalogueRules() throws Exception {
		ShopLocal shop = ((ShopLocalHome) home("localejbs/EJBStandaloneApplication/ShopBean")).create();

		assertTrue(shop.getItemsByType("books").isEmpty());
		assertTrue(shop.getItemsByType(null).isEmpty());
		assertEquals("[c1, d1]", new TreeMap<Object, Object>(shop.getItemsByType("CDs")).keySet().toString());
		Item concert = (Item) shop.getItemsByType("DVDs").get("d1");
		assertEquals("DVDs", concert.getProductType());
		assertEquals(20f, concert.getPrice(), 0f);

		assertEquals("author-Smith <br> pages-420 <br>", ((Item) shop.getItemsByType("Books").get("b1")).getDetails());
		Item book = shop.getItemById("b1");
		assertEquals("author-Smith <br> pages-420 <br> ", book.getDetails());
		assertEquals("Books", book.getProductType());
		assertEquals("b1.gif", book.getImage());
		assertEquals("CDs", shop.getItemById("d1").getProductType());
		assertNull(shop.getItemById("nothing"));
	}

	/**
	 * The cart's rules: each create gives its own empty cart; amounts of one item add up; the cart passed
	 * in is not read; a bought item leaves the cart whatever its amount, an unknown one changes nothing;
	 * an amount that is no number is refused with ShopException and the cart stays as it was.
	 */
	@Test
	public void cartRules() throws Exception {
		ShoppingcartLocalHome home = (ShoppingcartLocalHome) home("localejbs/EJBStandaloneApplication/ShoppingcartBean");
		ShoppingcartLocal cart = home.create();
		ShoppingcartLocal other = home.create();
		assertTrue(cart.getShoppingcart().getItems().isEmpty());

		ShoppingCartObject foreign = new ShoppingCartObject();
		foreign.setItems(new HashMap());
		ShoppingCartObject mine = cart.addItemToCart(foreign, "b1", "2");
		assertTrue(foreign.getItems().isEmpty());
		cart.addItemToCart(null, "b1", "3");
		cart.addItemToCart(null, "c1", "-1");
		assertEquals("{b1=5, c1=-1}", amounts(cart.getShoppingcart()));
		assertSame(mine, cart.getShoppingcart());
		assertTrue(other.getShoppingcart().getItems().isEmpty());

		try {
			cart.addItemToCart(null, "b2", "two");
			fail();
		} catch (ShopException e) {
			assertEquals("Application Exception", e.getMessage());
		}
		assertEquals("{b1=5, c1=-1}", amounts(cart.buy(null, "nothing")));
		assertEquals("{c1=-1}", amounts(cart.buy(null, "b1")));
	}

	/**
	 * A catalogue file that is missing or not well formed gives ShopException; a price that is no number
	 * is not wrapped, so the container fails the call as a system error. (A second module's descriptor, the
	 * test's, deploys the catalogue bean again for each of these files.)
	 */
	@Test
	public void unreadableCatalogue() throws Exception {
		try {
			((ShopLocalHome) home("localejbs/EJBStandaloneApplication/MissingFileShopBean")).create().getProducts();
			fail();
		} catch (ShopException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("java.io.IOException"));
		}
		try {
			((ShopLocalHome) home("localejbs/EJBStandaloneApplication/BrokenFileShopBean")).create().getItemById("b1");
			fail();
		} catch (ShopException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("org.xml.sax.SAXParseException"));
		}
		ShopLocal shop = ((ShopLocalHome) home("localejbs/EJBStandaloneApplication/BadPriceShopBean")).create();
		assertEquals("{product1=Toys}", shop.getProducts().toString());
		try {
			shop.getItemsByType("Toys");
			fail();
		} catch (EJBException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof NumberFormatException);
		}
	}

	@AfterClass
	public static void stop() {
		if (container != null) {
			container.stop();
		}
	}

	private static String amounts(ShoppingCartObject cart) {
		Map<Object, Object> amounts = new TreeMap<Object, Object>();
		for (Object item : cart.getItems().values()) {
			amounts.put(((CartItem) item).getId(), ((CartItem) item).getAmount());
		}
		return amounts.toString();
	}

	private static Object home(String name) throws Exception {
		return factory.resolveReference((Reference) root.lookup(name));
	}

	/**
	 * Deploys the shop's module jar and starts it, once for the class: the container's interceptors keep
	 * the session facade of the first container started in the JVM.
	 */
	@BeforeClass
	public static void deploy() throws Exception {
		System.setProperty("java.naming.factory.url.pkgs", "com.sap.engine.services");
		// the shop's module jar as the installer writes it: its classes and item file, with the shipped descriptor
		File jar = new File(tmp.newFolder(), "shop.jar");
		Installer.buildExamples(jar.getParentFile());
		File errors = new File(jar.getParentFile(), "shop-errors.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(errors))) {
			out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
			out.write(read("ejb-jar.xml"));
		}
		Properties props = new Properties();
		props.put("java.class.path", jar.getPath() + File.pathSeparator + errors.getPath());
		props.put("ejb.startup.reader", ClassPathReader.class.getName());
		props.put("ejb.facades.cross", CrossFacadeImpl.class.getName());
		props.put("ejb.facades.messaging", MessagingFacadeImpl.class.getName());
		props.put("ejb.facades.rmi", RMIFacadeImpl.class.getName());
		props.put("ejb.facades.security", SecurityFacadeImpl.class.getName());
		props.put("ejb.facades.session", SessionFacadeImpl.class.getName());
		props.put("ejb.facades.transactions", TransactionFacadeSimpleImpl.class.getName());
		props.put("java.naming.factory.initial", "org.osjava.sj.memory.MemoryContextFactory");
		props.put("jndi.syntax.direction", "left_to_right");
		props.put("jndi.syntax.separator", "/");
		props.put("java.naming.factory.url.pkgs", "com.sap.engine.services");
		container = new ServiceFrame(new StandaloneConfiguration()) {
			protected StartupContext createStartupContext() {
				return new StandaloneStartupContext(props);
			}

			protected Class<StandaloneStartupContext> getStartupContextClass() {
				return StandaloneStartupContext.class;
			}

			protected void startCustom() {
			}

			protected void stopCustom() {
			}

			protected Location getLocation() {
				return Location.getLocation(ShopContainerTest.class);
			}
		};
		container.start();
		Facades facades = ServiceFrame.getService().getProvidedInterface(Facades.class);
		for (String app : facades.getDeployFacade().getMyApplicationNames()) {
			facades.getDeployFacade().startApp(app);
		}
		root = facades.getJNDIFacade().newRootContext();
		factory = (RemoteObjectFactory) root.lookup(RemoteObjectFactory.class.getName());
	}

	private static byte[] read(String resource) throws Exception {
		try (InputStream in = ShopContainerTest.class.getResourceAsStream(resource)) {
			return in.readAllBytes();
		}
	}
}
