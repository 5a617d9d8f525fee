/*
 * Checks method permissions by requiring the EJB caller to hold every role in a fixed list, and
 * rejects the call with a W10AccessException naming the caller, class, method and the first role
 * missing.
 */
package com.cydenex.arqw10.security;

import com.cydenex.arqw10.W10AccessException;

import java.security.Principal;

import javax.ejb.EJBContext;

/**
 * Clase ejemplo de control de permisos de acceso por metodo
 * aplicando roles ejb.
 * 
 */

public class ExampleMethodPermissionManager
	implements MethodPermissionManager {

	public void checkMethodPermissions(EJBContext ctx, String className, String methodName)
		throws W10AccessException {
			System.out.println("ExampleMethodPermissionManager:checkMethodPermissions");
			// BEGIN EJBROLE
			String[] roles = new String[] {"role1", "role2", "role3"};
			Principal principal = ctx.getCallerPrincipal();
			if (roles != null) {
				for (int i = 0; i < roles.length; i++) {
					System.out.println("checking user is in role " + roles[i]);
					// Roles are checked in order, so a caller with role1 and role3 but not role2
					// fails on role2.
					if (!ctx.isCallerInRole(roles[i]))
						throw new W10AccessException("user " + principal.getName() +
								"has no permission for " +
								className + ":" + methodName +
								" which needs role " + roles[i]);
				}
			}
			//	END	EJBROLE
	}

}
