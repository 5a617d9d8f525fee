/*
 * Checks EJBFactory's lookups of remote and local EJB homes. Remote homes are cached by name and
 * environment, and either the recache flag or invalidateCacheRemote forces a fresh lookup. A
 * project name is prefixed to the JNDI name and selects its own environment, and with no project
 * configured the lookup fails. Calling create on a home shows that it works.
 */
package com.cydenex.arqw10.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.maestro.ejb.MasterHome;
import com.cydenex.arqw10.maestro.ejb.MasterLocalHome;
import com.cydenex.arqw10.properties.PropertiesManager;
import com.cydenex.arqw10.properties.PropertiesManagerFactory;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.NamingException;

import org.junit.Test;

/**
 * EJBFactory's home lookups and their cache.
 */
public class EJBFactoryTest extends ContainerTestCase
{
	/**
	 * Passes a null project; the last argument asks for a new lookup that replaces the cached
	 * home.
	 */
	private static EJBHome master(Hashtable env, boolean recachea) throws NamingException
	{
		return EJBFactory.getHome(null, MasterHome.JNDI_NAME, MasterHome.class, env, recachea);
	}

	private static Hashtable url(String url)
	{
		Hashtable env = new Hashtable();
		env.put(Context.PROVIDER_URL, url);
		return env;
	}

	@Test
	public void keepsOneRemoteHomePerNameUrlAndPrincipal() throws Exception
	{
		EJBHome home = master(new Hashtable(), false);
		assertSame(home, master(new Hashtable(), false));
		// A different provider URL is a different cache entry, so a second home is returned.
		assertNotSame(home, master(url("ejbd://localhost:4201"), false));
		((MasterHome)home).create();
	}

	@Test
	public void looksUpAgainWhenRecachedOrInvalidated() throws Exception
	{
		EJBHome first = master(new Hashtable(), false);
		EJBHome second = master(new Hashtable(), true);
		assertNotSame(first, second);
		// The recached home has replaced the first one in the cache.
		assertSame(second, master(new Hashtable(), false));
		EJBFactory.invalidateCacheRemote();
		assertNotSame(second, master(new Hashtable(), false));
	}

	@Test
	public void prefixesTheProjectAndReadsItsEnvironment() throws Exception
	{
		try {
			EJBFactory.getHome("otro", MasterHome.JNDI_NAME, MasterHome.class, new Hashtable());
			fail();
		}
		catch (NamingException expected) {
			// The message shows the project name prepended to the JNDI name, which this
			// environment cannot resolve.
			assertTrue(expected.getMessage(), expected.getMessage().contains("otro/w10/ejb/MasterHome"));
		}
		assertEquals("ejbd://127.0.0.1:4201", EJBFactory.getEnv(null).get(Context.PROVIDER_URL));
		assertEquals("org.apache.openejb.client.RemoteInitialContextFactory", EJBFactory.getEnv("arqw10").get(Context.INITIAL_CONTEXT_FACTORY));
		// A project with no configured environment gives an empty table rather than null.
		assertTrue(EJBFactory.getEnv("otro").isEmpty());
	}

	@Test
	public void withoutAProjectThereIsNoLookup() throws Exception
	{
		// Writes a configuration that has an empty system element and no project under the class
		// path root, then loads it by file name.
		File root = new File(EJBFactoryTest.class.getResource("/").toURI());
		FileWriter w = new FileWriter(new File(root, "sinproyecto.xml"));
		w.write("<configuration><system/></configuration>");
		w.close();
		PropertiesManager none = new PropertiesManagerFactory().getPropertiesManager(new Object[] {"sinproyecto.xml"});
		// Swaps the factory's private static properties manager by reflection and restores it in
		// finally, so later tests see the shipped configuration.
		Field field = EJBFactory.class.getDeclaredField("propertiesManager");
		field.setAccessible(true);
		Object shipped = field.get(null);
		field.set(null, none);
		try {
			EJBFactory.getHome(MasterHome.JNDI_NAME, MasterHome.class);
			fail();
		}
		catch (NamingException expected) {
		}
		finally {
			field.set(null, shipped);
		}
	}

	@Test
	public void keepsLocalHomesByName() throws Exception
	{
		MasterLocalHome home = (MasterLocalHome)EJBFactory.getLocalHome("MasterLocalHome");
		// Local homes are cached by name, so the second lookup returns the same instance.
		assertSame(home, EJBFactory.getLocalHome("MasterLocalHome"));
		home.create();
	}
}
