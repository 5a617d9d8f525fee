package com.cydenex.arqw10.gestionperfiles.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** 
 * Home interface for Enterprise Bean: GestorPerfiles 
 * 
 */

public interface GestorPerfilesHome extends EJBHome {

	/**
	 * Bean reference under the component's java:comp/env namespace. JNDI_NAME below is the global
	 * binding.
	 */
	public static final String COMP_NAME = "java:comp/env/w10/ejb/GestorPerfiles";

	public static final String JNDI_NAME = "w10/ejb/GestorPerfiles";

	/**
	 * Creates a default instance of Session Bean: GestorPerfiles
	 * 
	 */
	public GestorPerfiles create() throws CreateException, RemoteException;

}
