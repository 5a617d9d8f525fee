package com.cydenex.arqw10.gestionperfiles.ejb;

import com.cydenex.arqw10.UserAccessException;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSetRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManager;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerHome;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;
import com.cydenex.arqw10.utils.EJBFactory;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** 
 * The remote interface implementation that is held by the client. 
 */
@SuppressWarnings("all")
public class GestorPerfilesRemoteDelegate extends PagedResultSetRemoteDelegate implements GestorPerfilesBusiness {

	/**
	 * The name of the project represented by the remote resource
	 */
	private java.lang.String project = "";

	/**
	 * Extra environment entries for the initial context and the remote home lookup
	 */

	private Hashtable environment = null;

	/**
	 * A reference to a session bean (to provide quick access: a cache)
	 */

	InvocationManager _invManager = null;

	/**
	 * Every constructor calls getSession(false), so lookup and authentication failures surface as
	 * W10Exception at construction rather than on the first call.
	 */
	public GestorPerfilesRemoteDelegate() throws W10Exception {
		environment = new Hashtable();
		// The field initialiser "" is replaced by null here. Only the constructors taking a
		// project set a name.
		project = null;
		getSession(false);
	}

	public GestorPerfilesRemoteDelegate(java.lang.String project) throws W10Exception {
		this.project = project;
		environment = new Hashtable();
		getSession(false);
	}

	public GestorPerfilesRemoteDelegate(Hashtable environment) throws W10Exception {
		// Copies the caller's table, so later changes by the caller do not affect lookups.
		this.environment = new Hashtable(environment);
		project = null;
		getSession(false);
	}

	public GestorPerfilesRemoteDelegate(java.lang.String project, Hashtable environment) throws W10Exception {
		this.project = project;
		this.environment = new Hashtable(environment);
		getSession(false);
	}

	/**
	 * Get a EJB remote interface.
	 */
	protected InvocationManagerBusiness getSession(boolean recachea) throws W10Exception {

		// recachea=true drops the cached session and passes the flag to
		// InvocationManagerUtil.getHome as well.
		if (recachea) {
			_invManager = null;
		}

		try {

			if (_invManager == null) {
				// A copy of environment is passed, so getHome cannot alter the delegate's own
				// table.
				InvocationManagerHome home = InvocationManagerUtil.getHome(project,
						new Hashtable(environment), recachea);

				_invManager = home.create();
			}

		} catch (AuthenticationException aex) {
			// Authentication failures become UserAccessException. Other failures become
			// W10Exception below.
			throw new UserAccessException("failed to authenticate getting remote home", aex);
		} catch (NoSuchObjectException e) {
			// reset the cached handle and try again
			if (recachea == false) {
				// At most one retry. A NoSuchObjectException with recachea=false repeats with
				// true, and a second one is thrown as W10Exception, so recursion depth is at most
				// one.
				return getSession(true);
			} else {
				throw new W10Exception("Error Refress cache " + recachea, e);
			}
		} catch (Exception ex) {
			throw new W10Exception("cannot get remote home", ex);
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

		InvocationManagerHelper.addParam(paramArgTypes, paramArgs, _id_usuario,
				String.class);

		// ctx is closed in finally whether the invocation returns or throws.
		Context ctx = null;

		try {

			try {
				// get an initial context
				Hashtable env = EJBFactory.getEnv(project);

				// add any passed properties to the environment
				env.putAll(environment);
				// Entries passed to the constructor override same-key entries from
				// EJBFactory.getEnv.
				ctx = new InitialContext(env);
				System.out.println("Creating initial context with env " + env.keySet());

				// invoke the method via an InvocationManager session object.
				retval = (java.lang.String) getSession(false).invoke(
						"com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting",
						(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());

			} catch (W10Exception wex) {
				// W10Exception is rethrown unchanged, so it is not wrapped again by the
				// RemoteException catch.
				System.out.println("caught W10Exception invoking getUserSetting " + wex);
				throw wex;
			} catch (NoSuchObjectException noe) {
				// NoSuchObjectException is a RemoteException, so this catch must come before the
				// RemoteException one. It retries once with a freshly created session.
				System.out.println("caught NoSuchObjectException invoking getUserSetting " + noe);

				try {
					// recreate the session and try again
					retval = (java.lang.String) getSession(true).invoke(
							"com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting",
							(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());

				} catch (RemoteException rex) {
					// A failure on the retry is wrapped and thrown, not retried again.
					System.out.println("Free cache caught exception invoking getUserSetting " + rex);
					throw new W10Exception("caught remote exception", rex);
				}
			} catch (RemoteException rex) {
				System.out.println("caught exception invoking getUserSetting " + rex);
				throw new W10Exception("caught remote exception", rex);
			} catch (NamingException nex) {
				System.out.println("caught exception invoking getUserSetting " + nex);
				throw new W10Exception("caught naming exception", nex);
			}

		} finally {
			if (ctx != null) {
				try {
					// Close errors are only printed, so they never replace the result or an
					// exception already in flight.
					ctx.close();
				} catch (Exception ex) {
					System.out.println("Caught exception closing context" + ex);
				}
			}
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
		// Same flow as the one-argument method. User id first, then profile id, matching the
		// two-argument overload.
		InvocationManagerHelper.addParam(paramArgTypes, paramArgs, id_perfil,
				String.class);

		Context ctx = null;

		try {

			try {
				// get an initial context
				Hashtable env = EJBFactory.getEnv(project);

				// add any passed properties to the environment
				env.putAll(environment);
				ctx = new InitialContext(env);
				System.out.println("Creating initial context with env " + env.keySet());

				// invoke the method via an InvocationManager session object.
				retval = (java.lang.String) getSession(false).invoke(
						"com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting",
						(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());

			} catch (W10Exception wex) {
				System.out.println("caught W10Exception invoking getUserSetting " + wex);
				throw wex;
			} catch (NoSuchObjectException noe) {
				// Same single retry with a recreated session as in the one-argument method.
				System.out.println("caught NoSuchObjectException invoking getUserSetting " + noe);

				try {
					// recreate the session and try again
					retval = (java.lang.String) getSession(true).invoke(
							"com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfiles", "getUserSetting",
							(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());

				} catch (RemoteException rex) {
					System.out.println("Free cache caught exception invoking getUserSetting " + rex);
					throw new W10Exception("caught remote exception", rex);
				}
			} catch (RemoteException rex) {
				System.out.println("caught exception invoking getUserSetting " + rex);
				throw new W10Exception("caught remote exception", rex);
			} catch (NamingException nex) {
				System.out.println("caught exception invoking getUserSetting " + nex);
				throw new W10Exception("caught naming exception", nex);
			}

		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (Exception ex) {
					System.out.println("Caught exception closing context" + ex);
				}
			}
		}

		return retval;
	}
}
