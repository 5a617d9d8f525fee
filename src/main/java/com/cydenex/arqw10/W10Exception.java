package com.cydenex.arqw10;

public class W10Exception extends Exception
{
	/**
	 * constructor (Constructs a W10Exception with null as its error detail message)
	 */
	public W10Exception()
	{
		super();
	} // public W10Exception()

	/**
	 * constructor (Constructs a W10Exception with a detail message)
	 *
	 * @param message the detail message
	 */
	public W10Exception(final String message)
	{
		super(message);
	} // public W10Exception(String message)

	/**
	 * constructor (Constructs a W10Exception with the given cause)
	 *
	 * @param cause the cause of the exception
	 */
	public W10Exception(final Throwable cause)
	{
		super(cause);
	} // public W10Exception(Throwable cause)

	/**
	 * constructor (Constructs a W10Exception with a detail message the given cause)
	 *
	 * @param message the detail message
	 * @param cause   the cause of the exception
	 */
	public W10Exception(final String message, final Throwable cause)
	{
		super(message, cause);
	} // public W10Exception(String message, Throwable cause)
}
