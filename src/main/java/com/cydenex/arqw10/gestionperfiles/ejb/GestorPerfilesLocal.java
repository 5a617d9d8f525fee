/*
 * Local EJB view whose getUserSetting overloads declare no checked exceptions, so callers catch
 * nothing.
 */
package com.cydenex.arqw10.gestionperfiles.ejb;

import javax.ejb.EJBLocalObject;

public interface GestorPerfilesLocal extends GestorPerfilesBusiness,
		EJBLocalObject {

	public String getUserSetting(String _id_usuario);

	public String getUserSetting(String _id_usuario, String id_perfil);
}
