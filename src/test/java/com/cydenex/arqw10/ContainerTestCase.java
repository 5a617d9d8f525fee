package com.cydenex.arqw10;

import javax.naming.InitialContext;

import org.junit.BeforeClass;

/**
 * Boots the embedded container once for all the tests (see jndi.properties).
 */
public abstract class ContainerTestCase
{
	private static boolean booted = false;

	@BeforeClass
	public static synchronized void bootContainer() throws Exception
	{
		if (!booted) {
			new InitialContext().close();
			booted = true;
		}
	}
}
