/*
 * Builds a random ordering of every integer from min to max inclusive. randomize refills the array
 * in order and then shuffles it by swaps, and get reads the result, so call randomize before get.
 */
package com.raltalia.glad3.winter.landscape.randomizers;

public class IntegerSeriesRandomizer {
    private int[] indexer;
    private int min, max;

    public IntegerSeriesRandomizer(int min, int max) {
        // There is one slot per value, so min 3 and max 7 give five slots, all zero until
        // randomize runs.
        this.indexer = new int[max - min + 1];
        this.min = min;
        this.max = max;
    }

    public void randomize(){
        for(int i = 0; i < indexer.length; i++ ){
            indexer[i] = min + i;
        }
        int l = indexer.length;

        // shuffle by swapping randomly chosen pairs of positions
        for(int k = 0; k < indexer.length * 2; k++){
            int candidate = (int)Math.round(min + Math.random() * (max - min));
            int s1 = Math.floorMod(candidate, l);
            // When candidate is a multiple of the length, s2 equals s1 and that swap changes
            // nothing.
            int s2 = Math.floorMod(s1 + candidate, l);

            int temp = indexer[s1];
            indexer[s1] = indexer[s2];
            indexer[s2] = temp;
        }

    }

    public int get(int index){
        return indexer[index];
    }

}
