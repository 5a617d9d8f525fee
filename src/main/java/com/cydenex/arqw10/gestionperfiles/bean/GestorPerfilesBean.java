package com.cydenex.arqw10.gestionperfiles.bean;

import com.cydenex.arqw10.properties.PropertiesManager;
import com.cydenex.arqw10.properties.PropertiesManagerFactory;
import com.cydenex.arqw10.querysystem.Query;

import java.rmi.RemoteException;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

/**
 * Session bean that builds the profile XML from the user, profile and global profile tables. The
 * table names are read from the properties manager.
 */
public class GestorPerfilesBean implements SessionBean {

	// **************************************************************************
	// VARIABLES DE LA CLASE
	// **************************************************************************

	static Logger logger = Logger.getLogger("GestorPerfilesSessionBean.class");

	// **************************************************************************
	// METODOS DE CICLO DE VIDA
	// **************************************************************************

	private boolean locales = false;

	/**
	 * Marks the bean as initialised. Repeated calls leave the flag true.
	 */
	private void getLocales() throws NamingException {

		if (!this.locales) {
			this.locales = true;
		}
	}

	public void setSessionContext(SessionContext sessionContext)
			throws EJBException, RemoteException {

		try {
			this.getLocales();
		} catch (NamingException e) {
			e.printStackTrace();
		}

	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	// **************************************************************************
	// METODOS INTERFAZ SUPERIOR GestorPerfiles
	// **************************************************************************

	public String getUserSetting(String _id_usuario) {
		return getUserSetting(_id_usuario, null);
	}

	/**
	 * Lookup order is the user row (exact id, then wildcard ids), then the profile row, then the
	 * global profile row. Returns the XML when a menu is found, "" when none is found, and null if
	 * any step throws.
	 */
	public String getUserSetting(String _id_usuario, String id_perfil) {

		System.out
				.println(" ##### -> GestorPerfiles : getUserSetting("
						+ _id_usuario + " , " + id_perfil + " )");
		// "SIN_PERF" is treated like null, so the profile is taken from the user row.
		if (id_perfil != null && id_perfil.equals("SIN_PERF")) {
			id_perfil = null;
		}

		// devolver el XML del perfil
		StringBuffer xml_info = null;

		String info_config_app = null;
		String info_menu = null;
		String info_servidor = null;

		String id_perfil_global = null;

		PropertiesManagerFactory factory = new PropertiesManagerFactory();

		PropertiesManager propertiesManager = factory
				.getPropertiesManager();

		System.out.println("##### -> propertiesManager: "
				+ propertiesManager);

		String acciones = (String) propertiesManager
				.getProperty("acciones");

		String acciones_metodos_negocio = (String) propertiesManager
				.getProperty("acciones_metodos_negocio");

		String acciones_perfil = (String) propertiesManager
				.getProperty("acciones_perfil");

		String metodos_negocio = (String) propertiesManager
				.getProperty("metodos_negocio");

		String perfil = (String) propertiesManager.getProperty("perfil");

		String perfil_global = (String) propertiesManager
				.getProperty("perfil_global");

		String usuario = (String) propertiesManager.getProperty("usuario");

		System.out.println("tabla usuario : " + usuario);
		System.out.println("tabla perfil : " + perfil);
		System.out.println("tabla perfil_global : " + perfil_global);

		// ensamblar las query
		Query qusuario = new Query("SELECT ID_PERFIL, INFO_CONFIG_APP FROM "
				+ usuario + " WHERE ID_USUARIO = ?", Query.LOCAL);

		Query qperfil = new Query(
				"SELECT ID_PERFIL_GLOBAL , INFO_MENU FROM " + perfil
						+ " WHERE ID_PERFIL = ?", Query.LOCAL);

		Query qperfil_global = new Query(
				"SELECT INFO_SERVIDOR, INFO_CONFIG_APP FROM "
						+ perfil_global + " WHERE ID_PERFIL_GLOBAL = ?",
				Query.LOCAL);

		Object reg[] = null;

		try {

			// Obtener el ID_PERFIL y INFO
			qusuario.setParameter(1, _id_usuario);
			qusuario.execute();

			reg = qusuario.next();
			// An id_perfil passed by the caller wins over the one stored for the user. The user's
			// INFO_CONFIG_APP is kept either way.
			if (reg != null) {
				// id_perfil del usuario si no se ha recibido uno
				if (id_perfil == null){
					id_perfil = (String) reg[0];
				}	
				
				// info_config_app
				info_config_app = this.getClob(reg[1]);

			}
			qusuario.close();

			// si no se encuentra el usuario se buscan usuarios con caracteres comodin
			if (reg == null) {

				System.out.println("##### Usuario no encontrado. Buscando genérico....");

				Query qusuarioG = new Query(
						"SELECT ID_USUARIO , ID_PERFIL , INFO_CONFIG_APP FROM "
								+ usuario + " WHERE ID_USUARIO LIKE '%*%'",
						Query.LOCAL);

				qusuarioG.execute();
				System.out.println("##### execute");
				// every wildcard row is tested against the user asked for
				String id_buscado = _id_usuario;
				while ((reg = qusuarioG.next()) != null) {
					String id_usuario = (String) reg[0];
					System.out.println("##### id_usuario : " + id_usuario);
					// In the replacement string "\\.*" yields a literal "." followed by "*",
					// giving ".*".
					String id = id_usuario.replaceAll("\\*", "\\.*");
					System.out.println("##### patron : " + id);
					Pattern patron = Pattern
							.compile(id);
					System.out.println("##### patron");
					Matcher encaja = patron.matcher(id_buscado);
					System.out.println("##### encaja");
					// the pattern has to match the whole user id, not a part of it
					if (encaja.matches()) {
						System.out.println("##### encontrado : " + id_usuario);
						_id_usuario = id_usuario;
						// The profile id comes from the caller or the first matching row.
						// info_config_app is overwritten by every later match, so the last match
						// in result order wins for config.
						if (id_perfil == null)
							id_perfil = (String) reg[1];
						info_config_app = this.getClob(reg[2]);
					}

				}

				qusuarioG.close();

			}


			

			// obtener la INFO_MENU del perfil
			if (id_perfil != null) {

				qperfil.setParameter(1, id_perfil);
				qperfil.execute();

				reg = qperfil.next();
				if (reg != null) {

					id_perfil_global = (String) reg[0];
					// info_menu
					info_menu = this.getClob(reg[1]);
				}

				qperfil.close();

			}

			// obtener la INFO_SERVIDOR y INFO_CONFIG_APP del perfil global si
			// se ha proporcionado
			if (id_perfil_global != null) {

				qperfil_global.setParameter(1, id_perfil_global);
				qperfil_global.execute();

				reg = qperfil_global.next();
				if (reg != null) {

					info_servidor = this.getClob(reg[0]);

					// se prefiere la info de config de app a nivel de usuario;
					// si no existe se usa la del perfil global
					if (info_config_app == null)
						info_config_app = this.getClob(reg[1]);

				}

				qperfil_global.close();

			}

			xml_info = new StringBuffer();
			// Sections are appended in a fixed order: menu, app config, server info. Config and
			// server info are left out when null. Fragments are appended as stored, so each one
			// must already be valid XML inside <content>.
			if (info_menu != null) {

				System.out.println("##### devolver XML");

				xml_info
						.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
				xml_info.append("<content>");

				// carga de menu
				xml_info.append(info_menu);

				// carga de info de configuracion por usuario
				// o por perfil global si existe
				if (info_config_app != null) {
					xml_info.append(info_config_app);
				}

				// carga de menu servidores
				if (info_servidor != null){
					xml_info.append(info_servidor);
				}	

				xml_info.append("</content>");

				return xml_info.toString();

			}

			System.out.println("##### no encontrado info_menu para el perfil "
					+ id_perfil);

			// "" means no menu was found for the profile. null, returned below, means a step threw
			// an exception.
			return "";

		} catch (Exception e) {
			System.out.println("!!ERROR!! GestorPerfilesBean -> " + e);
		}

		return null;

	}

	// **************************************************************************
	// METODOS PROPIOS
	// **************************************************************************

	// lee un campo CLOB en los formatos posibles: char[], byte[] (ISO-8859-1) o String
	private String getClob(Object o) {

		// Returns null for null input or any other type. Byte arrays are decoded as ISO-8859-1,
		// the same encoding declared in the XML header.
		String result = null;

		try {

			if (o instanceof char[])
				result = String.valueOf((char[]) o);

			else if (o instanceof byte[])
				result = new String((byte[]) o, "ISO-8859-1");

			else if (o instanceof String)
				result = (String) o;

		} catch (Exception e) {
			System.out.println("!!!getClob!!! " + e);
			e.printStackTrace();
		}

		return result;

	}

}
