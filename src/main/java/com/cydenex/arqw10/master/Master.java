/*
 * Lazily builds and caches the codifications of one master. getCodification reads the properties
 * under master.<name>.<codif>, requires a table entry and splits extra on commas with surrounding
 * spaces. It then caches the Codification by name, so later calls return it without reading the
 * configuration again.
 */
package com.cydenex.arqw10.master;

import com.cydenex.arqw10.properties.PropertiesManager;

import java.util.HashMap;
import java.util.Properties;

/**
 * Maestro: conjunto de codificaciones definidas en configw10.xml bajo master.&lt;maestro&gt;.&lt;codificacion&gt;
 * (table, value, description y extra, columnas separadas por comas).
 */
public class Master
{
	private String name;
	private PropertiesManager propertiesManager;
	private HashMap codifications = new HashMap();

	Master(String name, PropertiesManager propertiesManager)
	{
		this.name = name;
		this.propertiesManager = propertiesManager;
	}

	public synchronized Codification getCodification(String codifName) throws MasterException
	{
		Codification codif = (Codification)codifications.get(codifName);
		if (codif == null) {
			Properties props = propertiesManager.getProperties(MasterSingleton.PREFIX + name + "." + codifName);
			String table = props.getProperty("table");
			// Only table is checked; a missing value or description is passed on as null.
			if (table == null)
				throw new MasterException("Codificacion no definida: " + name + "." + codifName);
			String extra = props.getProperty("extra", "").trim();
			codif = new Codification(codifName, table, props.getProperty("value"), props.getProperty("description"),
					extra.length() == 0 ? new String[0] : extra.split("\\s*,\\s*"));
			codifications.put(codifName, codif);
		}
		return codif;
	}
}
