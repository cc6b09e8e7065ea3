/*
 * Enum with two constants, Church and Mill.
 */
package com.raltalia.glad3.winter.landscape.common;

public enum HotSpot {	
	Church,
	Mill
}
