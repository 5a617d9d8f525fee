/*
 * Tests PropertiesManager against the configw10.xml shipped on the test classpath. It covers
 * lookups by key, by prefix and key, by class and key, and whole property sets by prefix. It also
 * covers reload, the factory inputs that are refused, and the output of PropertiesTest.main. Tests
 * that set system properties clear them in finally, and the reload test writes its own small
 * config files into the classpath root.
 */
package com.cydenex.arqw10.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The properties manager over the shipped configw10.xml.
 */
public class PropertiesManagerTest
{
	/**
	 * JUnit creates a new instance for each test method, so each test gets a manager of its own.
	 */
	private final PropertiesManager manager = new PropertiesManagerFactory().getPropertiesManager();

	private static void write(File file, String text) throws Exception
	{
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}

	@Test
	public void readsPropertiesInTheirThreeFormsAndByPrefix()
	{
		assertEquals("arqw10", manager.getProperty("project"));
		assertEquals("MAE_PAIS", manager.getProperty("master.general", "paises.table"));
		// The class form reads the class name plus ".filas", and setting it as a system property
		// shows that system properties are searched too.
		System.setProperty(PropertiesManager.class.getName() + ".filas", "20");
		try {
			assertEquals("20", manager.getProperty(PropertiesManager.class, "filas"));
			assertTrue(manager.containsProperty(PropertiesManager.class, "filas"));
			assertTrue(manager.containsProperties(PropertiesManager.class));
		}
		finally {
			System.clearProperty(PropertiesManager.class.getName() + ".filas");
		}
		Properties paises = manager.getProperties("master.general.paises");
		assertEquals("MAE_PAIS", paises.getProperty("table"));
		assertEquals("COD_PAIS", paises.getProperty("value"));
		assertTrue(manager.containsProperty("usuario"));
		assertFalse(manager.containsProperty("master.general", "nada"));
		assertFalse(manager.containsProperties("master.nadie"));
		assertFalse(manager.isEmpty());
		assertTrue(PropertiesSingleton.getInstance().getPropertiesManager().containsProperty("perfil_global"));
	}

	@Test
	public void reloadRereadsTheFiles() throws Exception
	{
		// The files go into the root of the test classpath, where the factory is given recarga.xml
		// by bare name.
		File root = new File(getClass().getResource("/").toURI());
		write(new File(root, "recarga.xml"), "<configuration><properties fileName=\"recarga.properties\"/></configuration>");
		write(new File(root, "recarga.properties"), "clave=uno");
		PropertiesManager recarga = new PropertiesManagerFactory().getPropertiesManager(new Object[] {"recarga.xml"});
		assertEquals("uno", recarga.getProperty("clave"));
		write(new File(root, "recarga.properties"), "clave=dos");
		recarga.reload();
		assertEquals("dos", recarga.getProperty("clave"));
		// project is missing here, showing that this manager holds only the recarga files and not
		// the shipped configuration.
		assertNull(recarga.getProperty("project"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aMissingConfigFileIsRefused()
	{
		// A config file that does not exist is refused with IllegalArgumentException.
		new PropertiesManagerFactory().getPropertiesManager(new Object[] {"noexiste.xml"});
	}

	@Test(expected = IllegalArgumentException.class)
	public void aConfigNameThatIsNotAStringIsRefused()
	{
		// A config name that is not a String is refused.
		new PropertiesManagerFactory().getPropertiesManager(new Object[] {Integer.valueOf(1)});
	}

	@Test(expected = IllegalArgumentException.class)
	public void onlyTheFilesStorageModeIsSupported()
	{
		// Any storage mode other than the files mode is refused at construction.
		new PropertiesManagerFactory(2);
	}

	@Test
	public void propertiesTestMainPrintsThem()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			PropertiesTest.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		// The printed lines include each property in key=value form.
		assertTrue(printed.toString(), printed.toString().contains("arqw10.arqw10.java.naming.provider.url=ejbd://127.0.0.1:4201"));
		// rowsPerPage is not configured, so it prints as null.
		assertTrue(printed.toString(), printed.toString().contains("com.cydenex.arqw10.properties.PropertiesTest.rowsPerPage: null"));
	}
}
