package com.cydenex.arqw10.security;

import com.cydenex.arqw10.W10AccessException;

import javax.ejb.EJBContext;

/**
 * Interface para definicion informacion de permisos para metodos de los llamados.
 *
 */
public interface MethodPermissionManager {
	/**
	 * Returning normally allows the call and throwing W10AccessException denies it. SecurityUtils
	 * creates implementations by reflection, so they need a public no-argument constructor.
	 */
	public void checkMethodPermissions(EJBContext ctx, String className, String methodName)
		throws W10AccessException;
}
