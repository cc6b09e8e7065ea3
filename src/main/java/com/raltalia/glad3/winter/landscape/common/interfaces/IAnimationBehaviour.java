/*
 * Contract to compute an initial and then a next position for an element of type T.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

public interface IAnimationBehaviour<T> {

    public void computeInitialPosition(T Element);
    public void computeNextPosition(T Element);
}
