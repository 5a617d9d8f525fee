package com.cydenex.arqw10.security;

import com.cydenex.arqw10.W10AccessException;

import javax.ejb.EJBContext;

/**
 * Fallback that SecurityUtils uses when no manager class is configured. It returns without
 * throwing, so every call is allowed.
 */
public class DefaultMethodPermissionManager implements MethodPermissionManager {

	public void checkMethodPermissions(EJBContext ctx,  String className, String methodName)
		throws W10AccessException {
			/* Nothing to do, it is as no define method permission manager */		
	}

}
