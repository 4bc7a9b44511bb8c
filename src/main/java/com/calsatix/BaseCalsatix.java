/*
 * Public base class with no fields or methods; it only declares the type.
 */
package com.calsatix;

public class BaseCalsatix{	
}
