package com.cydenex.arqw10.gestionperfiles;

import static org.junit.Assert.assertEquals;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesRemoteDelegate;

import org.junit.Test;

/**
 * Job 8: the profile XML of the sample users (W10_USUARIO, W10_PERFIL, W10_PERFIL_GLOBAL).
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
		assertEquals(HEAD + INFORMES + "<config><idioma>es</idioma></config>" + SERVERS, perfiles.getUserSetting("usuario1", "PERF2"));
		assertEquals(HEAD + INICIO + "<config><idioma>es</idioma></config>" + SERVERS, perfiles.getUserSetting("usuario1", "SIN_PERF"));
	}

	@Test
	public void anUnknownUserMatchesAWildcardRow() throws Exception
	{
		assertEquals(HEAD + INFORMES + "<config><idioma>fr</idioma></config>" + SERVERS, perfiles.getUserSetting("abel"));
	}

	@Test
	public void noMenuGivesEmpty() throws Exception
	{
		assertEquals("", perfiles.getUserSetting("usuario3"));
		assertEquals("", perfiles.getUserSetting("zoe"));
	}
}
