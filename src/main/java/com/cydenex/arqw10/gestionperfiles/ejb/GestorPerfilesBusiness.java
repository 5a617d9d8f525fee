package com.cydenex.arqw10.gestionperfiles.ejb;

import com.cydenex.arqw10.W10Exception;

import java.rmi.RemoteException;

/**
 * Shared contract for the bean views and both client delegates. The bean returns "" when the
 * profile has no menu and null when the lookup fails.
 */
public interface GestorPerfilesBusiness {

	/**
	 * Devuelve el XML con la info de perfil. El formato del XML es el
	 * siguiente:
	 * <pre>
	 * &lt;?xml version="1.0" encoding="ISO-8859-1"?&gt;
	 * &lt;content&gt;
	 *   .... &lt;!-- info de menu del perfil --&gt;
	 *   .... &lt;!-- info de configuracion de la aplicacion --&gt;
	 *   .... &lt;!-- info de servidor del perfil global --&gt;
	 * &lt;/content&gt;
	 * </pre>
	 * 
	 * @param _id_usuario
	 *            ID del usuario a obtener los datos de perfil
	 * @param id_perfil
	 *            ID del perfil. Si es null (o "SIN_PERF") se devuelven datos
	 *            de perfil a partir de la info del usuario. Si tiene un valor
	 *            se usa en lugar del perfil del usuario.
	 */
	public String getUserSetting(String _id_usuario, String id_perfil)
			throws RemoteException, W10Exception;

	/**
	 * Devuelve el XML con la info de perfil. El formato del XML es el
	 * siguiente:
	 * <pre>
	 * &lt;?xml version="1.0" encoding="ISO-8859-1"?&gt;
	 * &lt;content&gt;
	 *   .... &lt;!-- info de menu del perfil --&gt;
	 *   .... &lt;!-- info de configuracion de la aplicacion --&gt;
	 *   .... &lt;!-- info de servidor del perfil global --&gt;
	 * &lt;/content&gt;
	 * </pre>
	 * 
	 * @param _id_usuario
	 *            ID del usuario a obtener los datos de perfil
	 */
	public String getUserSetting(String _id_usuario)
			throws RemoteException, W10Exception;

}
