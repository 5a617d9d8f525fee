/*
 * Gives callers a local object that forwards calls to the remote InvocationManager EJB, and keeps
 * one cached remote reference per delegate. Each constructor records an optional project name and
 * its own copy of a naming environment. It then fetches the remote at once through getSession, so
 * construction fails with W10Exception when lookup or creation fails. The four invoke overloads
 * pack their arguments into parallel type and value lists, build a naming context from the project
 * environment merged with the instance entries, and send the packed lists through the remote's
 * generic invoke. A stale remote, reported as NoSuchObjectException, leads to one refetch with the
 * cache cleared and one retry.
 */
package com.cydenex.arqw10.framework.invocation.ejb;

import com.cydenex.arqw10.UserAccessException;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSetRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.utils.EJBFactory;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *	Delegate para acesso remoto ao componente InvocationManager
 */
public class InvocationManagerRemoteDelegate extends PagedResultSetRemoteDelegate
    implements InvocationManagerBusiness {
    /**
     * Project key passed to EJBFactory.getEnv and InvocationManagerUtil.getHome. Every constructor
     * overwrites this initial empty string, using null where no project is given.
     */
    private String project = "";
    /**
     * Extra naming entries owned by this delegate. Constructors store a copy of the caller's
     * table, so later changes by the caller do not reach this delegate, and getSession hands the
     * lookup a further copy.
     */
    private Hashtable environment = null;

    //Atributo para cache da remota
    InvocationManager _invManager = null;

    /**Construtor
     * @throws W10Exception
     */
    public InvocationManagerRemoteDelegate() throws W10Exception {
        // The environment is empty and the project is null here. The remote is fetched
        // immediately, so a lookup failure surfaces from the constructor.
        environment = new Hashtable();
        project = null;
        getSession(false);
    }

    public InvocationManagerRemoteDelegate(String project)
        throws W10Exception {
        this.project = project;
        environment = new Hashtable();
        getSession(false);
    }

    /**
     * new Hashtable(environment) throws NullPointerException on a null table, so callers must pass
     * a table, even an empty one.
     */
    public InvocationManagerRemoteDelegate(Hashtable environment)
        throws W10Exception {
        this.environment = new Hashtable(environment);
        project = null;
        getSession(false);
    }

    public InvocationManagerRemoteDelegate(
        String project,
        Hashtable environment)
        throws W10Exception {
        this.project = project;
        this.environment = new Hashtable(environment);
        getSession(false);
    }

    /**
     * Obtem uma referencia remota para o componente.
     */
    protected InvocationManagerBusiness getSession(boolean recachea)
        throws W10Exception {
        // Forcing a refresh drops the cached remote first, so the null test below always leads to
        // a fresh lookup and create.
        if (recachea)
            _invManager = null;
        try {
            if (_invManager == null) {
                // A copy of the environment is passed so the lookup cannot alter this delegate's
                // table. The recachea flag is passed on to the home lookup as well.
                InvocationManagerHome home =
                    InvocationManagerUtil.getHome(
                        project,
                        new Hashtable(environment),
                        recachea);
                _invManager = home.create();
            }
            return _invManager;
        } catch (javax.naming.AuthenticationException aex) {
            // Authentication failures become UserAccessException rather than the generic
            // W10Exception, which lets callers tell bad credentials apart from other lookup
            // faults.
            throw new UserAccessException(
                "failed to authenticate getting remote home",
                aex);
        } catch (java.rmi.NoSuchObjectException e) {
            // NoSuchObjectException means the remote object no longer exists. The first time it is
            // seen, the method calls itself with recachea true. If it occurs again during that
            // refresh it is wrapped in W10Exception, so recursion stops after one retry. This
            // handler must stay ahead of the catch-all for Exception below.
            if(!recachea){
                return getSession(true);
            }
            throw new W10Exception("Error Refress cache "+recachea, e);
        } catch (Exception ex) {
            // Any other failure, including naming errors and failures of create, is wrapped with
            // the cause kept.
            throw new W10Exception("cannot get remote home", ex);
        }
    }

    /**
     * Packs className, methodName, paramTypes and args through InvocationManagerHelper.addParam,
     * in that order and with declared types String, String, Class[] and Object[]. This gives four
     * entries in each list, which become the parameter types and arguments of the remote call.
     */
    public Object invoke(
        java.lang.String className,
        java.lang.String methodName,
        java.lang.Class[] paramTypes,
        java.lang.Object[] args)
        throws W10Exception {
        java.util.Collection paramArgs = new java.util.ArrayList();
        java.util.Collection paramArgTypes = new java.util.ArrayList();

        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            className,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            methodName,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            paramTypes,
            Class[].class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            args,
            Object[].class);

        Object retval = null;
        // ctx stays null until the InitialContext is built, which lets the finally block skip
        // closing when getEnv or the context constructor fails.
        Context ctx = null;
        try {
            // Starts from the project environment and overlays this delegate's entries with
            // putAll, so a key present in both takes the delegate's value. For example, a provider
            // URL given in the constructor table replaces the one returned by getEnv.
            Hashtable env = EJBFactory.getEnv(project);
            env.putAll(environment);
            ctx = new InitialContext(env);
            // the credentials are kept out of the log
            Hashtable loggedEnv = new Hashtable(env);
            loggedEnv.remove(Context.SECURITY_CREDENTIALS);
            // The printed table is a copy without SECURITY_CREDENTIALS, while the context itself
            // still receives the full env.
            System.out.println("Creating initial context with env " + loggedEnv);

            // Calls the remote's generic invoke, naming InvocationManager's own invoke as the
            // target. The packed lists, converted to arrays, become its parameter types and
            // arguments.
            retval = getSession(false).invoke(
                "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                "invoke",
                (java.lang.Class[]) paramArgTypes.toArray(
                    new java.lang.Class[paramArgTypes.size()]),
                paramArgs.toArray());

        } catch (W10Exception wex) {
            // A W10Exception raised by getSession is logged and rethrown unchanged rather than
            // wrapped again.
            System.out.println(
                "caught W10Exception invoking invoke " + wex);
            throw wex;
        } catch (java.rmi.NoSuchObjectException noe) {
            // NoSuchObjectException is a RemoteException, so this handler must stay ahead of the
            // general one. It retries once with a remote rebuilt by getSession(true). A
            // RemoteException from the retry is wrapped, while a W10Exception from
            // getSession(true) propagates unchanged.
            System.out.println(
                "caught NoSuchObjectException invoking invoke " + noe);
            try{
                retval = getSession(true).invoke(
                        "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                        "invoke",
                        (java.lang.Class[]) paramArgTypes.toArray(
                            new java.lang.Class[paramArgTypes.size()]),
                        paramArgs.toArray());
            }catch(RemoteException rex){
                System.out.println(
                    "Free cache caught exception invoking invoke " + rex);
                throw new W10Exception("caught remote exception", rex);
            }
        } catch (RemoteException rex) {
            // Remaining remote failures are wrapped in W10Exception with the cause kept.
            System.out.println(
                "caught exception invoking invoke " + rex);
            throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
            // Naming failures from getEnv or InitialContext end up here.
            System.out.println(
                "caught exception invoking invoke " + nex);
            throw new W10Exception("caught naming exception", nex);
        }finally{
            // A failure while closing the context is only logged, so it never replaces the call's
            // result or its exception.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (Exception ex) {
                    System.out.println(
                        "Caught exception closing context" + ex);
                }
            }
        }
        return retval;
    }

    /**
     * Same flow as the four-argument form, but scope is packed first as a String, giving five
     * entries: scope, className, methodName, paramTypes and args.
     */
    public Object invoke(
        java.lang.String scope,
        java.lang.String className,
        java.lang.String methodName,
        java.lang.Class[] paramTypes,
        java.lang.Object[] args)
        throws W10Exception {
        java.util.Collection paramArgs = new java.util.ArrayList();
        java.util.Collection paramArgTypes = new java.util.ArrayList();

        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            scope,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            className,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            methodName,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            paramTypes,
            Class[].class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            args,
            Object[].class);

        Object retval = null;
        Context ctx = null;
        try {
            // Same merge as above: project defaults come first, and the delegate's entries win on
            // shared keys.
            Hashtable env = EJBFactory.getEnv(project);
            env.putAll(environment);
            ctx = new InitialContext(env);
            // the credentials are kept out of the log
            Hashtable loggedEnv = new Hashtable(env);
            loggedEnv.remove(Context.SECURITY_CREDENTIALS);
            System.out.println("Creating initial context with env " + loggedEnv);

            retval = getSession(false).invoke(
                "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                "invoke",
                (java.lang.Class[]) paramArgTypes.toArray(
                    new java.lang.Class[paramArgTypes.size()]),
                paramArgs.toArray());

        } catch (W10Exception wex) {
            System.out.println(
                    "caught W10Exception invoking invoke " + wex);
            throw wex;
        } catch (java.rmi.NoSuchObjectException noe) {
            // A stale remote gets one retry after getSession(true) rebuilds the cached reference.
            System.out.println(
                "caught NoSuchObjectException invoking invoke " + noe);
            try{
                retval = getSession(true).invoke(
                        "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                        "invoke",
                        (java.lang.Class[]) paramArgTypes.toArray(
                            new java.lang.Class[paramArgTypes.size()]),
                        paramArgs.toArray());
            }catch(RemoteException rex){
                System.out.println(
                    "Free cache caught exception invoking invoke " + rex);
                throw new W10Exception("caught remote exception", rex);
            }
        } catch (RemoteException rex) {
            System.out.println(
                "caught exception invoking invoke " + rex);
            throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
            System.out.println(
                "caught exception invoking invoke " + nex);
            throw new W10Exception("caught naming exception", nex);
        }finally{
            // Close errors are logged and swallowed, as in the other overloads.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (Exception ex) {
                    System.out.println(
                        "Caught exception closing context" + ex);
                }
            }
        }
        return retval;
    }

    /**
     * bean is packed first with declared type Object, whatever its runtime class, followed by
     * className, methodName, paramTypes and args, for five entries in all.
     */
    public Object invoke(
        java.lang.Object bean,
        java.lang.String className,
        java.lang.String methodName,
        java.lang.Class[] paramTypes,
        java.lang.Object[] args)
        throws W10Exception {
        java.util.Collection paramArgs = new java.util.ArrayList();
        java.util.Collection paramArgTypes = new java.util.ArrayList();

        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            bean,
            Object.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            className,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            methodName,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            paramTypes,
            Class[].class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            args,
            Object[].class);

        Object retval = null;
        Context ctx = null;
        try {
            // The project environment is overlaid by the instance entries before the context is
            // built.
            Hashtable env = EJBFactory.getEnv(project);
            env.putAll(environment);
            ctx = new InitialContext(env);
            // the credentials are kept out of the log
            Hashtable loggedEnv = new Hashtable(env);
            loggedEnv.remove(Context.SECURITY_CREDENTIALS);
            System.out.println("Creating initial context with env " + loggedEnv);

            retval = getSession(false).invoke(
                "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                "invoke",
                (java.lang.Class[]) paramArgTypes.toArray(
                    new java.lang.Class[paramArgTypes.size()]),
                paramArgs.toArray());

        } catch (W10Exception wex) {
            System.out.println(
                    "caught W10Exception invoking invoke " + wex);
            throw wex;
        } catch (java.rmi.NoSuchObjectException noe) {
            // One retry on a rebuilt remote, and only its RemoteException is wrapped.
            System.out.println(
                "caught NoSuchObjectException invoking invoke " + noe);
            try{
                retval = getSession(true).invoke(
                        "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                        "invoke",
                        (java.lang.Class[]) paramArgTypes.toArray(
                            new java.lang.Class[paramArgTypes.size()]),
                        paramArgs.toArray());
            }catch(RemoteException rex){
                System.out.println(
                    "Free cache caught exception invoking invoke " + rex);
                throw new W10Exception("caught remote exception", rex);
            }
        } catch (RemoteException rex) {
            System.out.println(
                "caught exception invoking invoke " + rex);
            throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
            System.out.println(
                "caught exception invoking invoke " + nex);
            throw new W10Exception("caught naming exception", nex);
        }finally{
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (Exception ex) {
                    System.out.println(
                        "Caught exception closing context" + ex);
                }
            }
        }
        return retval;
    }

    /**
     * Packs six entries in this order: bean (Object), scope, className and methodName (String),
     * paramTypes (Class[]) and args (Object[]). The arrays handed to the remote therefore have
     * length 6.
     */
    public Object invoke(
        java.lang.Object bean,
        java.lang.String scope,
        java.lang.String className,
        java.lang.String methodName,
        java.lang.Class[] paramTypes,
        java.lang.Object[] args)
        throws W10Exception {
        java.util.Collection paramArgs = new java.util.ArrayList();
        java.util.Collection paramArgTypes = new java.util.ArrayList();

        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            bean,
            Object.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            scope,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            className,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            methodName,
            String.class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            paramTypes,
            Class[].class);
        InvocationManagerHelper.addParam(
            paramArgTypes,
            paramArgs,
            args,
            Object[].class);

        Object retval = null;
        Context ctx = null;
        try {
            Hashtable env = EJBFactory.getEnv(project);
            env.putAll(environment);
            ctx = new InitialContext(env);
            // the credentials are kept out of the log
            Hashtable loggedEnv = new Hashtable(env);
            loggedEnv.remove(Context.SECURITY_CREDENTIALS);
            System.out.println("Creating initial context with env " + loggedEnv);

            // The six packed entries travel as the parameter types and arguments of the remote's
            // generic invoke call.
            retval = getSession(false).invoke(
                "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                "invoke",
                (java.lang.Class[]) paramArgTypes.toArray(
                    new java.lang.Class[paramArgTypes.size()]),
                paramArgs.toArray());

        } catch (W10Exception wex) {
            System.out.println(
                    "caught W10Exception invoking invoke " + wex);
            throw wex;
        } catch (java.rmi.NoSuchObjectException noe) {
            // A stale remote triggers the same single retry through getSession(true) as in the
            // other overloads.
            System.out.println(
                "caught NoSuchObjectException invoking invoke " + noe);
            try{
                retval = getSession(true).invoke(
                        "com.cydenex.arqw10.framework.invocation.ejb.InvocationManager",
                        "invoke",
                        (java.lang.Class[]) paramArgTypes.toArray(
                            new java.lang.Class[paramArgTypes.size()]),
                        paramArgs.toArray());
            }catch(RemoteException rex){
                System.out.println(
                    "Free cache caught exception invoking invoke " + rex);
                throw new W10Exception("caught remote exception", rex);
            }
        } catch (RemoteException rex) {
            System.out.println(
                "caught exception invoking invoke " + rex);
            throw new W10Exception("caught remote exception", rex);
        } catch (NamingException nex) {
            System.out.println(
                "caught exception invoking invoke " + nex);
            throw new W10Exception("caught naming exception", nex);
        }finally{
            // The context is closed on every path, and any error while closing is only logged.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (Exception ex) {
                    System.out.println(
                        "Caught exception closing context" + ex);
                }
            }
        }
        return retval;
    }

}
