/*
 * Gives fixed WebLogic JNDI settings, a provider URL and an initial context factory class name,
 * through static getters that each call init first.
 */
package com.cydenex.arqw10.utils;

public class EJBUtils 
{
    static String PROVIDER_URL = "t3://localhost:7001";
    static String INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";

    static boolean initDone = false;

    public EJBUtils() {
	}

	
	public static String getInitialContextFactory() {
		init();
		return INITIAL_CONTEXT_FACTORY;
	}

	public static String getProviderUrl() {
		init();
		return PROVIDER_URL;	
	}

	private static void init() {
	}
	
}
