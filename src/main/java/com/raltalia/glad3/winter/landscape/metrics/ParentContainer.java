package com.raltalia.glad3.winter.landscape.metrics;

/**
 * Supplies an x/y position; Windmill accepts one through setParent.
 */
public interface ParentContainer {

	int getX();	
	int getY();
}
