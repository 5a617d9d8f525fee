/*
 * Static helpers that fetch the query bean's homes through EJBFactory. The remote getHome variants
 * pass JNDI_NAME along with an optional project, environment and recache flag, and getLocalHome
 * uses the local home's COMP_NAME.
 */
package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

public class QuerySystemUtil {


    /**
     * Each variant casts EJBFactory's result, so an object of another type bound under that name
     * fails with ClassCastException.
     */
    public static QuerySystemHome getHome() throws NamingException {
        return (QuerySystemHome) EJBFactory.getHome(QuerySystemHome.JNDI_NAME, QuerySystemHome.class);
    }

    public static QuerySystemHome getHome(String project) throws NamingException {
        return (QuerySystemHome) EJBFactory.getHome(project, QuerySystemHome.JNDI_NAME, QuerySystemHome.class);
    }

    public static QuerySystemHome getHome(Hashtable env) throws NamingException {
        return (QuerySystemHome) EJBFactory.getHome(QuerySystemHome.JNDI_NAME, QuerySystemHome.class, env);
    }

    public static QuerySystemHome getHome(String project, Hashtable env) throws NamingException {
        return (QuerySystemHome) EJBFactory.getHome(project, QuerySystemHome.JNDI_NAME, QuerySystemHome.class, env);
    }

    /**
     * doRecache is passed to EJBFactory unchanged.
     */
    public static QuerySystemHome getHome(String project, Hashtable env, boolean doRecache) throws NamingException {
        return (QuerySystemHome) EJBFactory.getHome(project, QuerySystemHome.JNDI_NAME, QuerySystemHome.class, env, doRecache);
    }

    public static QuerySystemLocalHome getLocalHome() throws NamingException {
        return (QuerySystemLocalHome) EJBFactory.getLocalHome(QuerySystemLocalHome.COMP_NAME);
    }

}
