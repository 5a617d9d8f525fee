/*
 * Process-wide cache of Master objects by name. getInstance creates the single instance lazily
 * under the class lock. getMaster checks that the properties manager has entries under
 * master.<name> before creating and caching a Master, which then loads its codifications on
 * demand.
 */
package com.cydenex.arqw10.master;

import com.cydenex.arqw10.properties.PropertiesManager;
import com.cydenex.arqw10.properties.PropertiesSingleton;

import java.util.HashMap;

/**
 * Guarda los maestros y sus codificaciones una vez leidos.
 */
public class MasterSingleton
{
	static final String PREFIX = "master.";

	private static MasterSingleton singleton = null;

	private HashMap masters = new HashMap();

	private MasterSingleton()
	{
	}

	public synchronized static MasterSingleton getInstance()
	{
		if (singleton == null) {
			singleton = new MasterSingleton();
		}
		return singleton;
	}

	public synchronized Master getMaster(String name) throws MasterException
	{
		Master m = (Master)masters.get(name);
		if (m == null) {
			PropertiesManager propertiesManager = PropertiesSingleton.getInstance().getPropertiesManager();
			// An undefined master fails here instead of yielding a Master for which every
			// codification would be missing.
			if (!propertiesManager.containsProperties(PREFIX + name))
				throw new MasterException("Maestro no definido: " + name);
			m = new Master(name, propertiesManager);
			masters.put(name, m);
		}
		return m;
	}

	/**
	 * Crea un elemento nuevo de la codificacion, todavia sin guardar.
	 */
	public CodifElement createCodifElement(Codification codif, String value, String desc)
	{
		// The extras array has one null slot per extra column, so it lines up with what setExtras
		// binds.
		return new CodifElement(value, desc, new Object[codif.getNumValuesExtra()]);
	}
}
