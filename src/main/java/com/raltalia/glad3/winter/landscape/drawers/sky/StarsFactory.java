/*
 * Scatters stars at random over the sky area, their number scaled by the stage's area in square
 * inches. Five small grid masks are turned once, in the constructor, into three lists of cell
 * positions each. Each Star gets one of these by a random draw. getStars refills the shared TSCPI
 * array on every call.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class StarsFactory
{
	private int totalInch;

	private int[] SCPI = null;
	private int[] SCPI5Inch = new int[]
	{ 300, 150, 45, 25, 5 };
	private int[] SCPI7Inch = new int[]
	{ 100, 50, 20, 5, 0 };

	private int[] TSCPI = new int[]
	{ 0, 0, 0, 0, 0 };

	private WallpaperScreen screen;

	public StarsFactory(WallpaperScreen screen)
	{
		this.screen = screen;
		// The product is cast to int, dropping any fraction.
		totalInch = (int) ((screen.stage.width / screen.xdpi) * (screen.stage.height / screen.ydpi));
		// Field initializers for sp0 to sp4 run before this body, so the masks are already set
		// here.
		fp0 = getColorPairs(sp0);
		fp1 = getColorPairs(sp1);
		fp2 = getColorPairs(sp2);
		fp3 = getColorPairs(sp3);
		fp4 = getColorPairs(sp4);
	}

	private int[][] sp0 =
	{
		{ 1 },
	};

	private int[][] sp1 =
	{
		{ 8, 2, 8 },
		{ 2, 1, 2 },
		{ 8, 2, 8 }
	};

	private int[][] sp2 =
	{
		{ 8, 1, 8 },
		{ 1, 0, 1 },
		{ 8, 1, 8 }
	};

	private int[][] sp3 =
	{
		{ 8, 2, 1, 2, 8, },
		{ 2, 1, 0, 1, 2, },
		{ 1, 0, 0, 0, 1, },
		{ 2, 1, 0, 1, 2, },
		{ 8, 2, 1, 2, 8, }
	};

	private int[][] sp4 =
	{
		{ 8, 2, 1, 1, 2, 8, },
		{ 2, 1, 0, 0, 1, 2, },
		{ 1, 0, 0, 0, 0, 1, },
		{ 1, 0, 0, 0, 0, 1, },
		{ 2, 1, 0, 0, 1, 2, },
		{ 8, 2, 1, 1, 2, 8, },
	};

	private int[][] fp0, fp1, fp2, fp3, fp4;

	public Star[] getStars()
	{
		Rect size = screen.stage.sky().getSize();
		int xmax = size.width();
		int ymax = size.height();

		// -- Get prod array
		if(screen.xdpi > 290) SCPI = SCPI5Inch;
		else SCPI = SCPI7Inch;
		// With totalInch 10 and the first table these are 3000, 1500, 450, 250 and 50, for 5250
		// stars in all.
		TSCPI[0] = totalInch * SCPI[0];
		TSCPI[1] = totalInch * SCPI[1];
		TSCPI[2] = totalInch * SCPI[2];
		TSCPI[3] = totalInch * SCPI[3];
		TSCPI[4] = totalInch * SCPI[4];
		
		// -- Total stars
		Star[] stars = new Star[TSCPI[0] + TSCPI[1] + TSCPI[2] + TSCPI[3] + TSCPI[4]];
		
		int randomT = SCPI[0] + SCPI[1] + SCPI[2] + SCPI[3] + SCPI[4];

		// -- Create all the stars
		for(int i = 0; i < stars.length; i++)
		{
			int x = (int) (Math.random() * xmax);
			int y = (int) (Math.random() * ymax);
			
			// t is a whole number from 0 to randomT minus 1. With the first table randomT is 525,
			// so 0 to 5 gives fp4, 6 to 25 fp3, 26 to 45 fp2, 46 to 150 fp1 and the rest fp0.
			int t = (int)(randomT*Math.random());
			
			if(t <= SCPI[4]) stars[i] = new Star(x, y, fp4);
			else if(t <= SCPI[3]) stars[i] = new Star(x, y, fp3);
			else if(t <= SCPI[2]) stars[i] = new Star(x, y, fp2);
			else if(t <= SCPI[1]) stars[i] = new Star(x, y, fp1);
			else stars[i] = new Star(x, y, fp0);
		}
		
		return stars;
	}

	// Convert
	private int[][] getColorPairs(int[][] src)
	{
		// Reads the grid as square, using src.length for both sides. Cells holding 0, 1 or 2 go to
		// groups 0, 1 and 2 as (row, column) pairs, and other values are dropped. For sp1, group 0
		// is empty, group 1 is [1, 1] and group 2 holds the four edge cells.
		int s0 = 0, s1 = 0, s2 = 0;
		for(int i = 0; i < src.length; i++)
			for(int j = 0; j < src.length; j++)
			{
				if(src[i][j] == 0) s0++;
				if(src[i][j] == 1) s1++;
				if(src[i][j] == 2) s2++;
			}
		int[][] results = new int[][]
		{
				new int[s0 * 2], new int[s1 * 2], new int[s2 * 2]
		};
		s0 = 0;
		s1 = 0;
		s2 = 0;
		for(int i = 0; i < src.length; i++)
			for(int j = 0; j < src.length; j++)
			{
				if(src[i][j] == 0)
				{
					results[0][s0] = i;
					results[0][s0 + 1] = j;
					s0 += 2;
				}
				if(src[i][j] == 1)
				{
					results[1][s1] = i;
					results[1][s1 + 1] = j;
					s1 += 2;
				}
				if(src[i][j] == 2)
				{
					results[2][s2] = i;
					results[2][s2 + 1] = j;
					s2 += 2;
				}
			}
		return results;
	}
}
