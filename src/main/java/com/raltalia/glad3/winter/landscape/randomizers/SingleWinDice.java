/*
 * Reports a win when a random face from 0 to diceSize - 1 equals winNumber, a 1 in diceSize
 * chance.
 */
package com.raltalia.glad3.winter.landscape.randomizers;

public class SingleWinDice {

    private int winNumber, diceSize;
    public SingleWinDice(int winNumber, int diceSize){
        this.winNumber = winNumber;
        this.diceSize = diceSize;
    }

    public boolean roll(){
        return (int)(Math.random() * diceSize) == winNumber;
    }
}
