/*
 * Looks up the master bean's homes through EJBFactory. The remote getHome overloads always use
 * MasterHome.JNDI_NAME with MasterHome.class and pass along any project, JNDI environment or
 * recache flag they are given, then cast the result to MasterHome. The local home is resolved by
 * its component name.
 */
package com.cydenex.arqw10.maestro.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

public class MasterUtil {
	public static MasterHome getHome() throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			MasterHome.JNDI_NAME,
				MasterHome.class);

	}
	
	public static MasterHome getHome(String project) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			project,
			MasterHome.JNDI_NAME,
				MasterHome.class);

	}
	
	public static MasterHome getHome(Hashtable environment) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			MasterHome.JNDI_NAME,
				MasterHome.class,
					environment);

	}
	
	public static MasterHome getHome(String project, Hashtable environment) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			project,
			MasterHome.JNDI_NAME,
				MasterHome.class,
					environment);

	}
	
	/**
	 * recachea goes to EJBFactory unchanged, so whether a cached home is looked up again is
	 * decided there.
	 */
	public static MasterHome getHome(String project, Hashtable environment, boolean recachea) throws NamingException {
		return (MasterHome) EJBFactory.getHome(
			project,
			MasterHome.JNDI_NAME,
				MasterHome.class,
					environment, recachea);

	}

	/**
	 * Uses MasterLocalHome.COMP_NAME, a java:comp/env name, and takes no project or environment.
	 */
	public static MasterLocalHome getLocalHome() throws NamingException {
		return (MasterLocalHome) EJBFactory.getLocalHome(
			MasterLocalHome.COMP_NAME);
	}
}
