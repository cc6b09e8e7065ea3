/*
 * Holds an immutable set of light animation settings; the color array is stored by reference, so
 * later changes to it show through.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

public class TreeLightOptions {

	public final int modulus;
	public final float modulusSplit;
	public final int[] color;
	public final int tempoMills;
	
	public TreeLightOptions(int modulus, float modulusSplit, int[] color, int tempoMills){
		this.modulus = modulus;
		this.modulusSplit = modulusSplit;
		this.color = color;
		this.tempoMills = tempoMills;	}
}
