/*
 * Remote EJB view of the profile service, redeclaring both getUserSetting overloads to throw only
 * RemoteException, not W10Exception.
 */
package com.cydenex.arqw10.gestionperfiles.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface GestorPerfiles extends GestorPerfilesBusiness,
		EJBObject {

	public String getUserSetting(String _id_usuario) throws RemoteException;

	public String getUserSetting(String _id_usuario, String id_perfil)
			throws RemoteException;
}
