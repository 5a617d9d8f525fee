package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * Static lookups of the CacheManager remote home under one fixed JNDI name. The overloads differ
 * only in whether a project and an environment are passed to EJBFactory.
 */
public class CacheManagerUtil {
  public static CacheManagerHome getHome() throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome("w10/ejb/CacheManagerManagerHome", cacheManagerHomeClass == null ? cacheManagerHomeClass = classForName("com.cydenex.arqw10.cachemanager.ejb.CacheManagerHome") : cacheManagerHomeClass);
  } 
  public static CacheManagerHome getHome(java.lang.String project) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(project, "w10/ejb/CacheManagerManagerHome", cacheManagerHomeClass == null ? cacheManagerHomeClass = classForName("com.cydenex.arqw10.cachemanager.ejb.CacheManagerHome") : cacheManagerHomeClass);
  } 
  public static CacheManagerHome getHome(Hashtable environment) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome("w10/ejb/CacheManagerManagerHome", cacheManagerHomeClass == null ? cacheManagerHomeClass = classForName("com.cydenex.arqw10.cachemanager.ejb.CacheManagerHome") : cacheManagerHomeClass, environment);
  } 
  public static CacheManagerHome getHome(java.lang.String project,Hashtable environment) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(project, "w10/ejb/CacheManagerManagerHome", cacheManagerHomeClass == null ? cacheManagerHomeClass = classForName("com.cydenex.arqw10.cachemanager.ejb.CacheManagerHome") : cacheManagerHomeClass, environment);
  } 
  /**
   * recachea goes to EJBFactory.getHome unchanged and selects a refreshed lookup.
   */
  public static CacheManagerHome getHome(java.lang.String project,Hashtable environment,boolean recachea) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(project, "w10/ejb/CacheManagerManagerHome", cacheManagerHomeClass == null ? cacheManagerHomeClass = classForName("com.cydenex.arqw10.cachemanager.ejb.CacheManagerHome") : cacheManagerHomeClass, environment, recachea);
  } 
  public static CacheManagerLocalHome getLocalHome() throws NamingException {
    // A java:comp/env name resolves only inside a component's own naming environment, so this
    // lookup works only from within the container.
    return (CacheManagerLocalHome) EJBFactory.getLocalHome("java:comp/env/ejb/CacheManagerLocal");
  } 
  // lazily resolved class literal
  static Class cacheManagerHomeClass;
  /**
   * Turns a missing class into NoClassDefFoundError so callers need no checked handler.
   */
  static Class classForName(java.lang.String className) {
    try {
      return Class.forName(className);
    } catch(java.lang.ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    } 
  } 
}
