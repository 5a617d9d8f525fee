package com.cydenex.arqw10.maestro.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * Remote lookups use MasterHome.JNDI_NAME, and the local lookup uses MasterLocalHome.COMP_NAME.
 */
public class MasterUtil {
	static Class masterHomeClass;

	public static MasterHome getHome() throws NamingException {
		// The first call to any getHome overload fills masterHomeClass, and later calls reuse it.
		return (MasterHome) EJBFactory.getHome(
			MasterHome.JNDI_NAME,
				(masterHomeClass == null)
					? (masterHomeClass =
						classForName("com.cydenex.arqw10.maestro.ejb.MasterHome"))
					: masterHomeClass);

	}
	
	public static MasterHome getHome(String project) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			project,
			MasterHome.JNDI_NAME,
				(masterHomeClass == null)
					? (masterHomeClass =
						classForName("com.cydenex.arqw10.maestro.ejb.MasterHome"))
					: masterHomeClass);

	}
	
	public static MasterHome getHome(Hashtable environment) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			MasterHome.JNDI_NAME,
				(masterHomeClass == null)
					? (masterHomeClass =
						classForName("com.cydenex.arqw10.maestro.ejb.MasterHome"))
					: masterHomeClass,
					environment);

	}
	
	public static MasterHome getHome(String project, Hashtable environment) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			project,
			MasterHome.JNDI_NAME,
				(masterHomeClass == null)
					? (masterHomeClass =
						classForName("com.cydenex.arqw10.maestro.ejb.MasterHome"))
					: masterHomeClass,
					environment);

	}
	
	/**
	 * recachea is passed to EJBFactory unchanged.
	 */
	public static MasterHome getHome(String project, Hashtable environment, boolean recachea) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			project,
			MasterHome.JNDI_NAME,
				(masterHomeClass == null)
					? (masterHomeClass =
						classForName("com.cydenex.arqw10.maestro.ejb.MasterHome"))
					: masterHomeClass,
					environment, recachea);

	}

	public static MasterLocalHome getLocalHome() throws NamingException {
		return (MasterLocalHome) EJBFactory.getLocalHome(
			MasterLocalHome.COMP_NAME);
	}

	/**
	 * A ClassNotFoundException is wrapped in the unchecked NoClassDefFoundError, so callers only
	 * need to declare NamingException.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
