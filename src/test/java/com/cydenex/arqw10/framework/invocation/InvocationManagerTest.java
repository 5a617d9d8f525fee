/*
 * Tests InvocationManager through its remote delegate. It covers the invoke overloads reaching the
 * Master bean and a plain object, an unknown method failing with W10Exception, and the method
 * permission check. The caller's identity comes from ClientSecurity logins against the embedded
 * server. The permission manager class is chosen through a system property that is set and cleared
 * around the one test that needs it.
 */
package com.cydenex.arqw10.framework.invocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.W10AccessException;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerRemoteDelegate;
import com.cydenex.arqw10.security.ExampleMethodPermissionManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.apache.openejb.client.ClientSecurity;
import org.apache.openejb.client.ServerMetaData;
import org.junit.Test;

/**
 * InvocationManager runs a named method of a named bean after the permission check.
 */
public class InvocationManagerTest extends ContainerTestCase
{
	private static final String MASTER = "com.cydenex.arqw10.maestro.ejb.Master";
	/**
	 * Parameter types and arguments for getCodification on the general.paises codification, with
	 * null as the third argument.
	 */
	private static final Class[] CODIF = {String.class, String.class, String.class};
	private static final Object[] PAISES = {"general", "paises", null};
	private static final String PERMISSIONS = "com.cydenex.arqw10.arqw10.methodPermissionManager";

	/**
	 * The caller's identity: EJBFactory closes its lookup context, which logs out a JNDI login in
	 * OpenEJB, so the client logs in through the host's ClientSecurity.
	 */
	private static String profileOfUsuario1As(String user) throws Exception
	{
		// ClientSecurity is pointed at the embedded server's ejbd port before logging in; a null
		// user skips the login, so the call goes out without an identity.
		ClientSecurity.setServer(new ServerMetaData(new URI("ejbd://127.0.0.1:4201")));
		if (user != null)
			ClientSecurity.login(user, "secret", true);
		try {
			return profileOfUsuario1(new InvocationManagerRemoteDelegate());
		}
		finally {
			// Logging out in finally keeps a refused call from leaving its identity to the next
			// test.
			ClientSecurity.logout();
		}
	}

	private static String profileOfUsuario1(InvocationManagerRemoteDelegate im) throws W10Exception
	{
		return (String)im.invoke("com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting", new Class[] {String.class},
				new Object[] {"usuario1"});
	}

	@Test
	public void everyInvokeFormReachesTheBean() throws Exception
	{
		InvocationManagerRemoteDelegate im = new InvocationManagerRemoteDelegate();
		// The sample codification has four countries, so each form that reaches the bean returns
		// four elements.
		assertEquals(4, ((Collection)im.invoke(MASTER, "getCodification", CODIF, PAISES)).size());
		assertEquals(4, ((Collection)im.invoke("Local", MASTER, "getCodification", CODIF, PAISES)).size());

		Object bean = im.invoke(null, "Local", MASTER, null, null, null);
		// The object returned by the previous invoke is passed back as the target of this call.
		assertEquals(4, ((Collection)im.invoke(bean, MASTER, "getCodification", CODIF, PAISES)).size());
		ArrayList list = new ArrayList(Arrays.asList("a", "b"));
		// With a plain ArrayList as the target, the call reaches ArrayList.size by reflection; the
		// list ["a", "b"] gives 2.
		assertEquals(Integer.valueOf(2), im.invoke(list, "", "java.util.ArrayList", "size", new Class[0], new Object[0]));
	}

	@Test
	public void anUnknownMethodGivesW10Exception() throws Exception
	{
		try {
			new InvocationManagerRemoteDelegate().invoke(MASTER, "noExiste", new Class[0], new Object[0]);
			fail();
		}
		catch (W10Exception expected) {
		}
	}

	@Test
	public void withoutAManagerEveryCallerPasses() throws Exception
	{
		// No permission manager property is set here, so even luis is let through.
		assertTrue(profileOfUsuario1As("luis").startsWith("<?xml"));
	}

	@Test
	public void exampleManagerRefusesACallerLackingARole() throws Exception
	{
		System.setProperty(PERMISSIONS, ExampleMethodPermissionManager.class.getName());
		try {
			// Under ExampleMethodPermissionManager, ana passes, while luis and a caller with no
			// login are both refused with W10AccessException.
			assertTrue(profileOfUsuario1As("ana").startsWith("<?xml"));
			try {
				profileOfUsuario1As("luis");
				fail();
			}
			catch (W10AccessException expected) {
			}
			try {
				profileOfUsuario1As(null);
				fail();
			}
			catch (W10AccessException expected) {
			}
		}
		finally {
			// Cleared in finally so later tests run without a permission manager.
			System.clearProperty(PERMISSIONS);
		}
	}
}
