/*
 * Forwards cache-invalidation requests, for a cache name or a Nameable object, to a remote
 * CacheManager bean. Each request goes through a generic InvocationManager session bean that is
 * told the target by class name and method name. The constructors store an optional project and a
 * copy of a JNDI environment, then call getSession at once, so a lookup or authentication failure
 * shows up at construction. getSession keeps the session in _invManager and rebuilds it when the
 * remote reference has gone stale. The other cache operations are not forwarded and always throw.
 */
package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.UserAccessException;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Nameable;
import com.cydenex.arqw10.datatransfer.PagedResultSetRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManager;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerHome;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;
import com.cydenex.arqw10.utils.EJBFactory;

import java.rmi.NoSuchObjectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;

public class CacheManagerRemoteDelegate extends PagedResultSetRemoteDelegate implements CacheManagerBusiness {
  private String project = "";
  private Hashtable environment = null;

  /**
   * Session shared by every call on this delegate; null until getSession creates it, and set back
   * to null when a refresh is forced.
   */
  InvocationManager _invManager = null;

  public CacheManagerRemoteDelegate() throws W10Exception {
    super();
    environment = new Hashtable();
    // Replaces the empty-string default with null for the constructors that take no project.
    project = null;
    getSession(false);
  } 
  public CacheManagerRemoteDelegate(String project) throws W10Exception {
    super();
    this.project = project;
    environment = new Hashtable();
    getSession(false);
  } 
  public CacheManagerRemoteDelegate(Hashtable environment) throws W10Exception {
    super();
    // Copies the caller's map, so later changes to it do not alter this delegate's lookup
    // settings.
    this.environment = new Hashtable(environment);
    project = null;
    getSession(false);
  } 
  public CacheManagerRemoteDelegate(String project, Hashtable environment) throws W10Exception {
    super();
    this.project = project;
    this.environment = new Hashtable(environment);
    getSession(false);
  } 
  /**
   * Returns the cached InvocationManager, creating it from a new home lookup when none is held;
   * passing true drops the cached session and passes the flag on to InvocationManagerUtil.getHome.
   * A NoSuchObjectException on a first attempt leads to one recursive retry with true; if the
   * retry hits it again, a W10Exception is thrown, so recursion stops after two attempts.
   * AuthenticationException becomes UserAccessException, and any other exception becomes
   * W10Exception.
   */
  protected com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness getSession(boolean recachea) throws W10Exception {
    if (recachea) {
      _invManager = null;
    } 
    try {
      if (_invManager == null) {
        // Passes a copy, so the lookup cannot change the stored environment.
        InvocationManagerHome home = InvocationManagerUtil.getHome(project,new Hashtable (environment),recachea);
        _invManager = home.create();
      } 
      return _invManager;
    } catch(AuthenticationException aex) {
      throw new UserAccessException("failed to authenticate getting remote home",aex);
    } catch(NoSuchObjectException e) {
      // stale remote reference: retry once with a refreshed home
      if (!recachea) {
        return getSession(true);
      } 
      throw new W10Exception("Error Refress cache " + recachea,e);
    } catch(Exception ex) {
      throw new W10Exception("cannot get remote home",ex);
    } 
  } 
  /**
   * Invalidates the named cache through the remote bean. If the invocation reports a stale
   * reference (NoSuchObjectException), the session is rebuilt with getSession(true) and the call
   * is repeated once, with a RemoteException on that retry wrapped in W10Exception. A W10Exception
   * from getting the session is rethrown unchanged.
   */
  public void invalidateCache(java.lang.String cacheName) throws com.cydenex.arqw10.W10Exception {
    Collection paramArgs = new ArrayList();
    Collection paramArgTypes = new ArrayList();
    InvocationManagerHelper.addParam(paramArgTypes, paramArgs, cacheName, String.class);
    Context ctx = null;
    try {
      Hashtable contextEnv = EJBFactory.getEnv(project);
      // Where keys clash, entries from this delegate's environment override those from the
      // project's environment.
      contextEnv.putAll(environment);
      ctx = new InitialContext(contextEnv);
      Hashtable loggedEnv = new Hashtable(contextEnv);
      // Removes credentials from a copy before printing, so the log omits them while the context
      // still uses them.
      loggedEnv.remove(Context.SECURITY_CREDENTIALS);
      System.out.println("Creating initial context with env " + loggedEnv);
      // Parameter types and values go as parallel arrays, so the remote side can pick the overload
      // taking a String.
      getSession(false).invoke("com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCache", (Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
    } catch(com.cydenex.arqw10.W10Exception wex) {
      System.out.println("caught W10Exception invoking invalidateCache " + wex);
      throw wex;
    } catch(NoSuchObjectException noe) {
      System.out.println("caught NoSuchObjectException invoking invalidateCache " + noe);
      try {
        getSession(true).invoke("com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCache", (Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
      } catch(java.rmi.RemoteException rex) {
        System.out.println("Free cache caught exception invoking invalidateCache " + rex);
        throw new com.cydenex.arqw10.W10Exception("caught remote exception", rex);
      } 
    } catch(java.rmi.RemoteException rex) {
      System.out.println("caught exception invoking invalidateCache " + rex);
      throw new com.cydenex.arqw10.W10Exception("caught remote exception", rex);
    } catch(javax.naming.NamingException nex) {
      System.out.println("caught exception invoking invalidateCache " + nex);
      throw new com.cydenex.arqw10.W10Exception("caught naming exception", nex);
    } finally {
      // A failure while closing is only printed, so it does not replace the result or exception of
      // the invocation.
      if (ctx != null) {
        try {
          ctx.close();
        } catch(Exception ex) {
          System.out.println("Caught exception closing context" + ex);
        } 
      } 
    } 
  } 
  /**
   * Follows the same flow as the String overload, but registers the parameter under the declared
   * type Nameable.class rather than the object's runtime class, matching the remote method's
   * signature.
   */
  public void invalidateCache(com.cydenex.arqw10.cachemanager.Nameable obj) throws com.cydenex.arqw10.W10Exception {
    Collection paramArgs = new ArrayList();
    Collection paramArgTypes = new ArrayList();
    InvocationManagerHelper.addParam(paramArgTypes, paramArgs, obj, Nameable.class);
    Context ctx = null;
    try {
      Hashtable contextEnv = EJBFactory.getEnv(project);
      contextEnv.putAll(environment);
      ctx = new InitialContext(contextEnv);
      Hashtable loggedEnv = new Hashtable(contextEnv);
      loggedEnv.remove(Context.SECURITY_CREDENTIALS);
      System.out.println("Creating initial context with env " + loggedEnv);
      getSession(false).invoke("com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCache", (Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
    } catch(com.cydenex.arqw10.W10Exception wex) {
      System.out.println("caught W10Exception invoking invalidateCache " + wex);
      throw wex;
    } catch(NoSuchObjectException noe) {
      System.out.println("caught NoSuchObjectException invoking invalidateCache " + noe);
      try {
        getSession(true).invoke("com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCache", (Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]), paramArgs.toArray());
      } catch(java.rmi.RemoteException rex) {
        System.out.println("Free cache caught exception invoking invalidateCache " + rex);
        throw new com.cydenex.arqw10.W10Exception("caught remote exception", rex);
      } 
    } catch(java.rmi.RemoteException rex) {
      System.out.println("caught exception invoking invalidateCache " + rex);
      throw new com.cydenex.arqw10.W10Exception("caught remote exception", rex);
    } catch(javax.naming.NamingException nex) {
      System.out.println("caught exception invoking invalidateCache " + nex);
      throw new com.cydenex.arqw10.W10Exception("caught naming exception", nex);
    } finally {
      if (ctx != null) {
        try {
          ctx.close();
        } catch(Exception ex) {
          System.out.println("Caught exception closing context" + ex);
        } 
      } 
    } 
  } 
  /**
   * Each of these four operations throws W10Exception on every call, so only invalidateCache is
   * forwarded by this delegate.
   */
  public void invalidateCacheOnThisServer(java.lang.String cacheName) throws com.cydenex.arqw10.W10Exception {
    throw new com.cydenex.arqw10.W10Exception("Illegal Stub method called, Cannot access local method from remote interface on method: invalidateCacheOnThisServer ( java.lang.String cacheName )");
  } 
  public void invalidateCacheOnThisServer(com.cydenex.arqw10.cachemanager.Nameable cacheObj) throws com.cydenex.arqw10.W10Exception {
    throw new com.cydenex.arqw10.W10Exception("Illegal Stub method called, Cannot access local method from remote interface on method: invalidateCacheOnThisServer ( com.cydenex.arqw10.cachemanager.Nameable cacheObj )");
  } 
  public void subscribeCache(java.lang.String cacheName,com.cydenex.arqw10.cachemanager.Cacheable obj) throws com.cydenex.arqw10.W10Exception {
    throw new com.cydenex.arqw10.W10Exception("Illegal Stub method called, Cannot access local method from remote interface on method: subscribeCache ( java.lang.String cacheName,com.cydenex.arqw10.cachemanager.Cacheable obj )");
  } 
  public void unSubscribeCache(java.lang.String cacheName) throws com.cydenex.arqw10.W10Exception {
    throw new com.cydenex.arqw10.W10Exception("Illegal Stub method called, Cannot access local method from remote interface on method: unSubscribeCache ( java.lang.String cacheName )");
  } 
}
