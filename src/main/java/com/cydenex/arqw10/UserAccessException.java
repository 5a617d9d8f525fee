package com.cydenex.arqw10;

public class UserAccessException extends W10Exception
{
	/**
	 * constructor (Constructs a UserAccessException with a detail message)
	 *
	 * @param message the detail message
	 */
	public UserAccessException(String message)
	{
		super(message);
	} // public UserAccessException(String message)

	/**
	 * constructor (Constructs a UserAccessException with the given cause)
	 *
	 * @param cause the cause of the exception
	 */
	public UserAccessException(Throwable cause)
	{
		super(cause);
	} // public UserAccessException(Throwable cause)

	/**
	 * constructor (Constructs a UserAccessException with a detail message the given cause)
	 *
	 * @param message the detail message
	 * @param cause   the cause of the exception
	 */
	public UserAccessException(String message, Throwable cause)
	{
		super(message, cause);
	} // public UserAccessException(String message, Throwable cause)
}
