package com.cydenex.arqw10;

public class DataAccessException extends W10Exception
{
	public DataAccessException()
	{
		super();
	}

	/**
	 * Constructs a DataAccessException with a detail message
	 * @param message the detail message
	 */
	public DataAccessException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a DataAccessException with the given cause
	 * @param cause the cause of the exception
	 */
	public DataAccessException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Constructs a DataAccessException with a detail message the given cause
	 * @param message the detail message
	 * @param cause   the cause of the exception
	 */
	public DataAccessException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
