package com.cydenex.arqw10.master;

import com.cydenex.arqw10.W10Exception;

public class MasterException extends W10Exception
{
	/**
	 * constructor (Constructs a MasterException with a detail message)
	 *
	 * @param message the detail message
	 */
	public MasterException(final String message)
	{
		super(message);
	} // public MasterException(String message)

	/**
	 * constructor (Constructs a MasterException with a detail message the given cause)
	 *
	 * @param message the detail message
	 * @param cause   the cause of the exception
	 */
	public MasterException(final String message, final Throwable cause)
	{
		super(message, cause);
	} // public MasterException(String message, Throwable cause)
}
