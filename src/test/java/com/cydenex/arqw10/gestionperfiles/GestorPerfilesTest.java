/*
 * Checks the profile XML built for the sample users. Each expected string is HEAD, a menu
 * fragment, a config fragment and SERVERS. The cases cover the global config serving a user with
 * no config of its own, a profile argument overriding the user's, SIN_PERF counting as none,
 * wildcard user rows, and empty output when no menu applies. One test captures stdout to check
 * that the logged JNDI environment leaves out the credentials.
 */
package com.cydenex.arqw10.gestionperfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesRemoteDelegate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.naming.Context;

import org.junit.Test;

/**
 * The profile XML of the sample users (W10_USUARIO, W10_PERFIL, W10_PERFIL_GLOBAL).
 */
public class GestorPerfilesTest extends ContainerTestCase
{
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><content>";
	private static final String SERVERS = "<servidores><servidor nombre=\"central\"/></servidores></content>";
	private static final String INICIO = "<menu><opcion>Inicio</opcion></menu>";
	private static final String INFORMES = "<menu><opcion>Informes</opcion></menu>";

	private final GestorPerfilesRemoteDelegate perfiles;

	public GestorPerfilesTest() throws Exception
	{
		perfiles = new GestorPerfilesRemoteDelegate();
	}

	@Test
	public void globalConfigServesAUserWithoutOwnConfig() throws Exception
	{
		assertEquals(HEAD + INFORMES + "<config><idioma>en</idioma></config>" + SERVERS, perfiles.getUserSetting("usuario2"));
	}

	@Test
	public void aProfilePassedInWinsAndSinPerfCountsAsNone() throws Exception
	{
		// PERF2 gives the Informes menu instead of usuario1's own Inicio, while SIN_PERF gives the
		// same result as passing no profile.
		assertEquals(HEAD + INFORMES + "<config><idioma>es</idioma></config>" + SERVERS, perfiles.getUserSetting("usuario1", "PERF2"));
		assertEquals(HEAD + INICIO + "<config><idioma>es</idioma></config>" + SERVERS, perfiles.getUserSetting("usuario1", "SIN_PERF"));
	}

	@Test
	public void anUnknownUserMatchesAWildcardRow() throws Exception
	{
		// abel has no row of its own and gets its profile and config from a wildcard row.
		assertEquals(HEAD + INFORMES + "<config><idioma>fr</idioma></config>" + SERVERS, perfiles.getUserSetting("abel"));
		// every matching row is tested against the user: the profile of the first, the config of the last
		assertEquals(HEAD + INFORMES + "<config><idioma>de</idioma></config>" + SERVERS, perfiles.getUserSetting("abraham"));
		// a pattern matches the whole user id only
		assertEquals("", perfiles.getUserSetting("xabi"));
	}

	@Test
	public void theLoggedEnvironmentLeavesOutTheCredentials() throws Exception
	{
		Hashtable env = new Hashtable();
		env.put(Context.SECURITY_PRINCIPAL, "ana");
		env.put(Context.SECURITY_CREDENTIALS, "secret");
		GestorPerfilesRemoteDelegate deAna = new GestorPerfilesRemoteDelegate(env);
		PrintStream out = System.out;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// System.out is redirected with autoflush and restored in finally, even if a call fails.
		System.setOut(new PrintStream(logged, true));
		try {
			deAna.getUserSetting("usuario1");
			deAna.getUserSetting("usuario1", "PERF2");
		}
		finally {
			System.setOut(out);
		}
		// Finding the context-creation line proves the environment was logged, which makes the
		// absence of the password meaningful.
		assertTrue(logged.toString().contains("Creating initial context"));
		assertFalse(logged.toString().contains("secret"));
	}

	@Test
	public void noMenuGivesEmpty() throws Exception
	{
		// A user with no menu and an unknown user both get an empty string, not an exception.
		assertEquals("", perfiles.getUserSetting("usuario3"));
		assertEquals("", perfiles.getUserSetting("zoe"));
	}
}
