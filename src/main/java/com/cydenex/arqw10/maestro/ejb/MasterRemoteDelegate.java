/*
 * Implements MasterBusiness on the client by sending each codification operation to a remote
 * InvocationManager session. Each call names the target bean, the method, and its parameter types
 * and values, instead of calling the bean directly. Every constructor creates the session stub at
 * once and caches it in _invManager; getSession(true) drops it and asks InvocationManagerUtil for
 * a refreshed home. Each business method builds matching lists of argument types and values, opens
 * a naming context from the project environment and closes it in finally, then invokes. On
 * NoSuchObjectException it retries once with a refreshed session, and any other remote or naming
 * failure is wrapped in W10Exception.
 */
package com.cydenex.arqw10.maestro.ejb;

import com.cydenex.arqw10.UserAccessException;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSet;
import com.cydenex.arqw10.datatransfer.PagedResultSetRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManager;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerHome;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;
import com.cydenex.arqw10.master.Codification;
import com.cydenex.arqw10.master.MasterException;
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
 * Inherits currentResults from PagedResultSetRemoteDelegate; in this class only the three-argument
 * getCodification assigns it.
 */
public class MasterRemoteDelegate extends PagedResultSetRemoteDelegate implements MasterBusiness {

/**
 * Project key passed to EJBFactory.getEnv and InvocationManagerUtil.getHome; every constructor
 * overwrites this empty default, with null when no project is given.
 */
private String project="";
/**
 * Extra naming properties layered over the project defaults; the constructors that take a table
 * store a copy, so later changes to the caller's table have no effect here.
 */
private Hashtable environment = null;
/**
 * Cached remote session shared by every call on this instance; null means the next getSession call
 * creates one.
 */
InvocationManager _invManager = null;

    /**
     * Uses a null project and an empty environment; the session lookup runs here, so a failed
     * lookup is thrown from the constructor rather than from the first business call.
     */
    public MasterRemoteDelegate() throws W10Exception {
   	    environment = new Hashtable();
        project = null;
    	getSession(false);
    }

    public MasterRemoteDelegate(String project) throws W10Exception {
    	this.project = project;
   	    environment = new Hashtable();
    	getSession(false);
    }

    /**
     * The Hashtable copy constructor throws NullPointerException for a null map, before any lookup
     * is attempted.
     */
    public MasterRemoteDelegate(Hashtable environment) throws W10Exception {
   	    this.environment = new Hashtable(environment);
   	    project = null;
    	getSession(false);
    }

    public MasterRemoteDelegate(String project, Hashtable environment) throws W10Exception {
    	this.project = project;
   	    this.environment = new Hashtable(environment);
    	getSession(false);
    }

    /**
     * Returns the cached session, or creates one from a home looked up with project and a copy of
     * environment; recachea=true clears the cache first and is passed on to getHome. A
     * NoSuchObjectException on a first attempt leads to one recursive call with recachea=true, so
     * recursion is at most one level deep. Authentication failures become UserAccessException and
     * every other exception becomes W10Exception.
     */
    protected InvocationManagerBusiness getSession(boolean recachea) throws W10Exception {
        if (recachea) {
        	_invManager = null;
        }
        try {
            if (_invManager == null) {
            	// Passes a fresh copy of environment, so nothing getHome does to the table can
            	// change this delegate's stored properties.
            	InvocationManagerHome home = InvocationManagerUtil.getHome(project, new Hashtable(environment), recachea);
            	_invManager = home.create();
            }
        	return _invManager;
        } catch (AuthenticationException aex) {
            throw new UserAccessException("failed to authenticate getting remote home", aex);
        } catch (NoSuchObjectException e) {
        	// stale remote reference: retry once with a refreshed home cache
        	if (!recachea) {
        		// Example: create() on a stale cached home throws NoSuchObjectException, then
        		// getSession(true) clears _invManager and looks the home up again with
        		// recachea=true.
        		return getSession(true);
        	} else {
        		// A stale reference on the refreshed attempt as well is not retried again.
        		throw new W10Exception("Error Refress cache " + recachea, e);
        	}
        } catch (Exception ex) {
            throw new W10Exception("cannot get remote home", ex);
        }
    }



    /**
     * Calls Master.getCodification with three strings. A result whose class is exactly
     * PagedResultSet becomes currentResults, a null result clears it, and any other Collection is
     * returned without changing it.
     */
    public java.util.Collection getCodification(java.lang.String masterName, java.lang.String codificationName, java.lang.String cmpoOrder) throws MasterException, W10Exception {
        	// Types and values go into two lists in the same order; the type array is what tells
        	// this call apart from the two-argument getCodification of the same name.
        	Collection paramArgs = new ArrayList();
        	Collection paramArgTypes = new ArrayList();
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, masterName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, codificationName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, cmpoOrder, String.class);

		Collection retval = null;
		Context ctx = null;
		try {
			// Entries from environment overwrite project defaults with the same key. The
			// invocation goes through getSession, not through ctx, and ctx is closed in finally.
			Hashtable initialEnv = EJBFactory.getEnv(project);
			initialEnv.putAll(environment);
			ctx = new InitialContext(initialEnv);

	  		// Logs only the property names, not their values.
	  		System.out.println("Creating initial context with env " + initialEnv.keySet());  
			retval = 
			(Collection)getSession(false).invoke("com.cydenex.arqw10.maestro.ejb.Master", "getCodification", 
				(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
			// Exact class comparison: an instance of a PagedResultSet subclass is not stored in
			// currentResults.
			if (retval != null && retval.getClass() == PagedResultSet.class) {
				currentResults = (PagedResultSet) retval;
			} else if (retval == null) {
				currentResults = null;
			}
		} catch (W10Exception wex) {
			// W10Exception from getSession is rethrown unchanged, so the handlers below do not
			// wrap it a second time.
			System.out.println("caught W10Exception invoking getCodification " + wex);
			throw wex;
		} catch (NoSuchObjectException noe) {
			// This catch must stay ahead of the RemoteException catch: NoSuchObjectException is a
			// subclass and would otherwise be handled there with no retry.
			System.out.println("caught NoSuchObjectException invoking getCodification " + noe);
			try {
				// Single retry with a refreshed session. A second NoSuchObjectException is a
				// RemoteException, so it is wrapped in W10Exception and not retried.
				retval = 
				(Collection)getSession(true).invoke("com.cydenex.arqw10.maestro.ejb.Master", "getCodification", 
					(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
				// Same result handling as the first attempt, so currentResults reflects the call
				// that succeeded.
				if (retval != null && retval.getClass() == PagedResultSet.class) {
					currentResults = (PagedResultSet) retval;
				} else if (retval == null) {
					currentResults = null;
				}
			} catch (RemoteException rex) {
				System.out.println("Free cache caught exception invoking getCodification " + rex);
				throw new W10Exception("caught remote exception", rex);
			}	
        } catch (java.rmi.RemoteException rex) {
        	System.out.println("caught exception invoking getCodification " + rex);
        	throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
        	System.out.println("caught exception invoking getCodification " + nex);
        	throw new W10Exception("caught naming exception", nex);
		} finally {
			if (ctx != null) {
				try {
					// A failure while closing is only logged, so it never replaces the value being
					// returned or the exception already being thrown.
					ctx.close();
				} catch (Exception ex) {
					System.out.println("Caught exception closing context" + ex);
				}
			}
		}
		// Null when the remote method returned null.
		return retval;
	}



    /**
     * Overload returning a single Codification. It uses the same retry and wrapping as the
     * three-argument form but never touches currentResults.
     */
    public Codification getCodification(java.lang.String masterName, java.lang.String codificationName) throws MasterException, W10Exception {
        	Collection paramArgs = new ArrayList();
        	Collection paramArgTypes = new ArrayList();
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, masterName, String.class);
        	// Two String types make this signature differ from the three-argument getCodification
        	// call.
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, codificationName, String.class);

		Codification retval = null;
		Context ctx = null;
		try {
			Hashtable initialEnv = EJBFactory.getEnv(project);
			initialEnv.putAll(environment);
			ctx = new InitialContext(initialEnv);

	  		System.out.println("Creating initial context with env " + initialEnv.keySet());  
			retval = 
			(Codification)getSession(false).invoke("com.cydenex.arqw10.maestro.ejb.Master", "getCodification", 
				(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught W10Exception invoking getCodification " + wex);
			throw wex;
		} catch (NoSuchObjectException noe) {
			System.out.println("caught NoSuchObjectException invoking getCodification " + noe);
			try {
				// One retry after a stale reference; a failure here is wrapped, not retried.
				retval = 
				(Codification)getSession(true).invoke("com.cydenex.arqw10.maestro.ejb.Master", "getCodification", 
					(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
			} catch (RemoteException rex) {
				System.out.println("Free cache caught exception invoking getCodification " + rex);
				throw new W10Exception("caught remote exception", rex);
			}	
        } catch (java.rmi.RemoteException rex) {
        	System.out.println("caught exception invoking getCodification " + rex);
        	throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
        	System.out.println("caught exception invoking getCodification " + nex);
        	throw new W10Exception("caught naming exception", nex);
		} finally {
			if (ctx != null) {
				try {
					// Close failures are logged and ignored.
					ctx.close();
				} catch (Exception ex) {
					System.out.println("Caught exception closing context" + ex);
				}
			}
		}
		return retval;
	}


    /**
     * Sends Master.borraCodifElto with master, codification and value, and returns the Integer the
     * remote method gives back, or null.
     */
    public java.lang.Integer borraCodifElto(java.lang.String masterName, java.lang.String codifName, java.lang.String value) throws MasterException, W10Exception {
        	Collection paramArgs = new ArrayList();
        	Collection paramArgTypes = new ArrayList();
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, masterName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, codifName, String.class);
        	// The order of addParam calls sets the argument positions of the remote call.
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, value, String.class);

		Integer retval = null;
		Context ctx = null;
		try {
			Hashtable initialEnv = EJBFactory.getEnv(project);
			initialEnv.putAll(environment);
			ctx = new InitialContext(initialEnv);

	  		System.out.println("Creating initial context with env " + initialEnv.keySet());  
			retval = 
			(Integer)getSession(false).invoke("com.cydenex.arqw10.maestro.ejb.Master", "borraCodifElto", 
				(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught W10Exception invoking borraCodifElto " + wex);
			throw wex;
		} catch (NoSuchObjectException noe) {
			System.out.println("caught NoSuchObjectException invoking borraCodifElto " + noe);
			try {
				// The retry sends the same argument arrays again, rebuilt from the unchanged
				// lists.
				retval = 
				(Integer)getSession(true).invoke("com.cydenex.arqw10.maestro.ejb.Master", "borraCodifElto", 
					(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
			} catch (RemoteException rex) {
				System.out.println("Free cache caught exception invoking borraCodifElto " + rex);
				throw new W10Exception("caught remote exception", rex);
			}	
        } catch (java.rmi.RemoteException rex) {
        	System.out.println("caught exception invoking borraCodifElto " + rex);
        	throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
        	System.out.println("caught exception invoking borraCodifElto " + nex);
        	// Naming failures from building ctx end up here, before any remote call is made.
        	throw new W10Exception("caught naming exception", nex);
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


    /**
     * Same pattern as borraCodifElto with a fourth string, desc, added last.
     */
    public java.lang.Integer modificaCodifElto(java.lang.String masterName, java.lang.String codifName, java.lang.String value, java.lang.String desc) throws MasterException, W10Exception {
        	Collection paramArgs = new ArrayList();
        	Collection paramArgTypes = new ArrayList();
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, masterName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, codifName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, value, String.class);
        	// desc takes the fourth position, after value.
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, desc, String.class);

		Integer retval = null;
		Context ctx = null;
		try {
			Hashtable initialEnv = EJBFactory.getEnv(project);
			initialEnv.putAll(environment);
			ctx = new InitialContext(initialEnv);

	  		System.out.println("Creating initial context with env " + initialEnv.keySet());  
			retval = 
			(Integer)getSession(false).invoke("com.cydenex.arqw10.maestro.ejb.Master", "modificaCodifElto", 
				(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught W10Exception invoking modificaCodifElto " + wex);
			throw wex;
		} catch (NoSuchObjectException noe) {
			System.out.println("caught NoSuchObjectException invoking modificaCodifElto " + noe);
			try {
				// One retry with a refreshed session; a second remote failure is wrapped in
				// W10Exception.
				retval = 
				(Integer)getSession(true).invoke("com.cydenex.arqw10.maestro.ejb.Master", "modificaCodifElto", 
					(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
			} catch (RemoteException rex) {
				System.out.println("Free cache caught exception invoking modificaCodifElto " + rex);
				throw new W10Exception("caught remote exception", rex);
			}	
        } catch (java.rmi.RemoteException rex) {
        	System.out.println("caught exception invoking modificaCodifElto " + rex);
        	throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
        	System.out.println("caught exception invoking modificaCodifElto " + nex);
        	throw new W10Exception("caught naming exception", nex);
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


    /**
     * Sends Master.creaCodifElto with four strings and a list of extra attributes, and returns the
     * remote Integer, or null.
     */
    public java.lang.Integer creaCodifElto(java.lang.String masterName, java.lang.String codifName, java.lang.String value, java.lang.String desc, java.util.ArrayList attrsExtra) throws MasterException, W10Exception {
        	Collection paramArgs = new ArrayList();
        	Collection paramArgTypes = new ArrayList();
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, masterName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, codifName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, value, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, desc, String.class);
        	// attrsExtra is registered under ArrayList.class, the concrete type declared here, not
        	// under Collection or List.
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, attrsExtra, ArrayList.class);

		Integer retval = null;
		Context ctx = null;
		try {
			Hashtable initialEnv = EJBFactory.getEnv(project);
			initialEnv.putAll(environment);
			ctx = new InitialContext(initialEnv);

	  		System.out.println("Creating initial context with env " + initialEnv.keySet());  
			retval = 
			(Integer)getSession(false).invoke("com.cydenex.arqw10.maestro.ejb.Master", "creaCodifElto", 
				(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught W10Exception invoking creaCodifElto " + wex);
			throw wex;
		} catch (NoSuchObjectException noe) {
			System.out.println("caught NoSuchObjectException invoking creaCodifElto " + noe);
			try {
				// Retry after a stale reference, with the same argument arrays as the first
				// attempt.
				retval = 
				(Integer)getSession(true).invoke("com.cydenex.arqw10.maestro.ejb.Master", "creaCodifElto", 
					(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
			} catch (RemoteException rex) {
				System.out.println("Free cache caught exception invoking creaCodifElto " + rex);
				throw new W10Exception("caught remote exception", rex);
			}	
        } catch (java.rmi.RemoteException rex) {
        	System.out.println("caught exception invoking creaCodifElto " + rex);
        	throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
        	System.out.println("caught exception invoking creaCodifElto " + nex);
        	throw new W10Exception("caught naming exception", nex);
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


    /**
     * Sends Master.refresh for one master and codification; the invoke result is discarded, so
     * only an exception tells the caller the call failed.
     */
    public void refresh(java.lang.String masterName, java.lang.String codifName) throws MasterException, W10Exception {
        	Collection paramArgs = new ArrayList();
        	Collection paramArgTypes = new ArrayList();
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, masterName, String.class);
        	InvocationManagerHelper.addParam(paramArgTypes, paramArgs, codifName, String.class);

		Context ctx = null;
		try {
			Hashtable initialEnv = EJBFactory.getEnv(project);
			initialEnv.putAll(environment);
			ctx = new InitialContext(initialEnv);

	  		System.out.println("Creating initial context with env " + initialEnv.keySet());  
			// No return value is read, so a successful call leaves nothing for the caller.
			getSession(false).invoke("com.cydenex.arqw10.maestro.ejb.Master", "refresh", 
				(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
		} catch (W10Exception wex) {
			System.out.println("caught W10Exception invoking refresh " + wex);
			throw wex;
		} catch (NoSuchObjectException noe) {
			System.out.println("caught NoSuchObjectException invoking refresh " + noe);
			try {
				// One retry after a stale reference, like the other methods; any further remote
				// failure is wrapped.
				getSession(true).invoke("com.cydenex.arqw10.maestro.ejb.Master", "refresh", 
					(Class[])paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
			} catch (RemoteException rex) {
				System.out.println("Free cache caught exception invoking refresh " + rex);
				throw new W10Exception("caught remote exception", rex);
			}	
        } catch (java.rmi.RemoteException rex) {
        	System.out.println("caught exception invoking refresh " + rex);
        	throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
        	System.out.println("caught exception invoking refresh " + nex);
        	throw new W10Exception("caught naming exception", nex);
		} finally {
			if (ctx != null) {
				try {
					// Close failures are logged only, matching the other methods.
					ctx.close();
				} catch (Exception ex) {
					System.out.println("Caught exception closing context" + ex);
				}
			}
		}
	}
}
