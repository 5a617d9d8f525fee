package com.cydenex.arqw10.gestionperfiles.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSetDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerLocal;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * The local interface implementation that is held by the client. 
 */
@SuppressWarnings("all")
public class GestorPerfilesDelegate extends PagedResultSetDelegate implements GestorPerfilesBusiness {

	/**
	 * A reference to a session bean (to provide quick access: a cache)
	 */
	InvocationManagerLocal _invManager = null;

	/**
	 * Get the cached local InvocationManager session, creating it if needed.
	 */
	protected InvocationManagerBusiness getSession() throws W10Exception {

		// The local InvocationManager session is created once and then reused. If creation fails,
		// nothing is cached and W10Exception is thrown, so the next call tries again.
		try {

			if (_invManager == null) {
				_invManager = InvocationManagerUtil.getLocalHome().create();
			}

		} catch (Exception ex) {

			ex.printStackTrace();
			throw new W10Exception("cannot get local home", ex);
		}

		return _invManager;
	}

	/**
	 * Implementation of the interface getUserSetting
	 * 
	 * @param _id_usuario
	 *            java.lang.String
	 * @throws W10Exception
	 * 
	 */
	public String getUserSetting(String _id_usuario) throws W10Exception {

		// The value to be returned from the bean
		String retval = null;

		Collection paramArgs = new ArrayList();
		Collection paramArgTypes = new ArrayList();

		// The type list travels with the values so the invocation manager can pick the matching
		// getUserSetting overload.
		InvocationManagerHelper.addParam(paramArgTypes, paramArgs, _id_usuario,
				String.class);

		// invoke the method via an InvocationManager session object.
		try {
			// The target is named by interface and method name. The Class[] built from
			// paramArgTypes selects the one-argument overload.
			retval = (java.lang.String) ((InvocationManagerLocal) getSession()).invoke(
					"com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting",
					(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught exception invoking getUserSetting " + wex);
			throw wex;
		}

		return retval;
	}

	/**
	 * Implementation of the interface getUserSetting
	 * 
	 * @param _id_usuario
	 *            java.lang.String
	 * @param id_perfil
	 *            java.lang.String
	 * @throws W10Exception
	 * 
	 */
	public String getUserSetting(String _id_usuario, String id_perfil) throws W10Exception {

		// The value to be returned from the bean
		String retval = null;

		Collection paramArgs = new ArrayList();
		Collection paramArgTypes = new ArrayList();

		InvocationManagerHelper.addParam(paramArgTypes, paramArgs, _id_usuario,
				String.class);
		// User id first, then profile id, matching the two-argument signature.
		InvocationManagerHelper.addParam(paramArgTypes, paramArgs, id_perfil,
				String.class);

		// invoke the method via an InvocationManager session object.
		try {
			retval = (java.lang.String) ((InvocationManagerLocal) getSession()).invoke(
					"com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting",
					(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught exception invoking getUserSetting " + wex);
			throw wex;
		}

		return retval;
	}
}
