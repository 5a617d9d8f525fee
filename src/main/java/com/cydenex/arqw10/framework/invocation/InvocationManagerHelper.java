/*
 * Builds two parallel collections, one of declared parameter types and one of argument values, in
 * the form that reflective lookup with Class.getMethod and a call through Method.invoke expect.
 * Each call adds exactly one entry to each collection, so entry i of the types always describes
 * entry i of the values.
 */
package com.cydenex.arqw10.framework.invocation;

import java.util.Collection;

public class InvocationManagerHelper {
	public static void addParam(Collection paramArgTypes, Collection paramArgs, int val, Class cls){
		// Records int.class rather than Integer.class, so a reflective lookup matches a method
		// declared with an int parameter. The value is boxed because the collection holds objects.
		paramArgTypes.add(int.class);
		paramArgs.add(new Integer(val));
	}
	
	public static void addParam(Collection paramArgTypes, Collection paramArgs, long val, Class cls){
		paramArgTypes.add(long.class);
		paramArgs.add(new Long(val));
	}
	
	public static void addParam(Collection paramArgTypes, Collection paramArgs, short val, Class cls){
		paramArgTypes.add(short.class);
		paramArgs.add(new Short(val));
	}
	
	public static void addParam(Collection paramArgTypes, Collection paramArgs, float val, Class cls){
		paramArgTypes.add(float.class);
		paramArgs.add(new Float(val));
	}

	public static void addParam(Collection paramArgTypes, Collection paramArgs, double val, Class cls){
		paramArgTypes.add(double.class);
		paramArgs.add(new Double(val));
	}

	public static void addParam(Collection paramArgTypes, Collection paramArgs, char val, Class cls){
		paramArgTypes.add(char.class);
		paramArgs.add(new Character(val));
	}	

	public static void addParam(Collection paramArgTypes, Collection paramArgs, boolean val, Class cls){
		paramArgTypes.add(boolean.class);
		paramArgs.add(new Boolean(val));
	}	
	
	/**
	 * For references the declared type comes from cls rather than from the value's own class, so a
	 * subclass value can match a method declared with its supertype.
	 */
	public static void addParam(Collection paramArgTypes, Collection paramArgs, Object val, Class cls){
		paramArgTypes.add(cls);
		paramArgs.add(val);
	}	
	
	/**
	 * A null value carries no class of its own, so cls is the only source of its type.
	 */
	public static void addParamNull(Collection paramArgTypes, Collection paramArgs, Class cls){
		paramArgTypes.add(cls);
		paramArgs.add(null);
	}	
}
