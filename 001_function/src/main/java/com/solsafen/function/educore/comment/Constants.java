/*
 * Holds one shared int constant whose value, -1, marks all positions.
 */
package com.solsafen.function.educore.comment;

public class Constants {
	public static final int ALL_POS = -1;//所有
	}
