/*
 * Looks up the cache manager bean homes through EJBFactory. The remote getHome overloads all use
 * CacheManagerHome.JNDI_NAME and differ only in whether they pass on a project, an environment map
 * and a recache flag; each casts the result to CacheManagerHome. getLocalHome resolves
 * CacheManagerLocalHome.COMP_NAME instead. Lookup failures reach the caller as NamingException.
 */
package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

public class CacheManagerUtil {
  public static CacheManagerHome getHome() throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(CacheManagerHome.JNDI_NAME, CacheManagerHome.class);
  } 
  public static CacheManagerHome getHome(java.lang.String project) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(project, CacheManagerHome.JNDI_NAME, CacheManagerHome.class);
  } 
  public static CacheManagerHome getHome(Hashtable environment) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(CacheManagerHome.JNDI_NAME, CacheManagerHome.class, environment);
  } 
  public static CacheManagerHome getHome(java.lang.String project,Hashtable environment) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(project, CacheManagerHome.JNDI_NAME, CacheManagerHome.class, environment);
  } 
  public static CacheManagerHome getHome(java.lang.String project,Hashtable environment,boolean recachea) throws NamingException {
    return (CacheManagerHome) EJBFactory.getHome(project, CacheManagerHome.JNDI_NAME, CacheManagerHome.class, environment, recachea);
  } 
  public static CacheManagerLocalHome getLocalHome() throws NamingException {
    return (CacheManagerLocalHome) EJBFactory.getLocalHome(CacheManagerLocalHome.COMP_NAME);
  } 
}
