package com.cydenex.arqw10;

public class W10AccessException extends W10Exception
{
	/**
	 * constructor (Constructs a W10AccessException with a detail message)
	 *
	 * @param message the detail message
	 */
	public W10AccessException(final String message)
	{
		super(message);
	} // public W10AccessException(String message)

	/**
	 * constructor (Constructs a W10AccessException with the given cause)
	 *
	 * @param cause the cause of the exception
	 */
	public W10AccessException(final Throwable cause)
	{
		super(cause);
	} // public W10AccessException(Throwable cause)

	/**
	 * constructor (Constructs a W10AccessException with a detail message the given cause)
	 *
	 * @param message the detail message
	 * @param cause   the cause of the exception
	 */
	public W10AccessException(final String message, final Throwable cause)
	{
		super(message, cause);
	} // public W10AccessException(String message, Throwable cause)
}
