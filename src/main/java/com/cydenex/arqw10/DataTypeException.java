package com.cydenex.arqw10;

public class DataTypeException extends DataAccessException
{
	public DataTypeException()
	{
		super();
	}

	/**
	 * Constructs a DataTypeException with a detail message
	 * @param message the detail message
	 */
	public DataTypeException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a DataTypeException with the given cause
	 * @param cause the cause of the exception
	 */
	public DataTypeException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Constructs a DataTypeException with a detail message the given cause
	 * @param message the detail message
	 * @param cause   the cause of the exception
	 */
	public DataTypeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
