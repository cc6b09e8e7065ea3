/*
 * Declares an empty class with no fields or methods.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

public class FireWorksDrawer {
}
