/*
 * Checks that the embedded container is up and that a remote client gets usuario1's sample profile
 * XML through GestorPerfilesRemoteDelegate, compared as one exact string.
 */
package com.cydenex.arqw10;

import static org.junit.Assert.assertEquals;

import com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesRemoteDelegate;

import org.junit.Test;

public class StartTest extends ContainerTestCase
{
	@Test
	public void remoteClientGetsTheSampleUsersProfile() throws Exception
	{
		assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><content><menu><opcion>Inicio</opcion></menu>"
				+ "<config><idioma>es</idioma></config><servidores><servidor nombre=\"central\"/></servidores></content>",
				new GestorPerfilesRemoteDelegate().getUserSetting("usuario1"));
	}
}
