/*
 * Holds one false constant used as preference default and search argument.
 */
package com.allelio.alldownloader.free;

public class Flags
{
	public static final Boolean DISABLED = false;
}
