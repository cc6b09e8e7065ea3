/*
 * Builds the falling-snow pattern set for a screen. Each pattern is a Snowflake with a point list,
 * a start angle and a fall step. The screen size picks which patterns are returned and how many
 * pieces of each. Each name gives the pattern's point count, so z28 is z12's 12 pairs plus 16
 * more, and a d suffix gives the start angle.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class SnowflakeFactory
{
	public Snowflake[] getSnowFlakePatterns(WallpaperScreen screen)
	{
		// With directionX at 0 every oDeltaX is 0; oDeltaY is factor × directionY × speed, from
		// 0.25 × 2 = 0.5 for z1 up to 0.75 × 2 = 1.5 for z88.
		float speed = 2, directionX = 0f, directionY = 1;
		Snowflake z1 = new Snowflake(new float[]
		{ 0, 0, }, 0, 0.25f * directionX * speed, 0.25f * directionY * speed);
		Snowflake z4 = new Snowflake(new float[]
		{ 1, 0f, 1, 90f, 1, 180f, 1, 270f }, 0, 0.35f * directionX * speed, 0.35f * directionY * speed);
		Snowflake z12 = new Snowflake(new float[]
		{ 1, 0f, 1, 90f, 1, 180f, 1, 270f, 2, 0f, 2, 90f, 2, 180f, 2, 270f, 1, 45f, 1, 135f, 1, 225f, 1, 315f, }, 0, 0.4f * directionX * speed, 0.4f
				* directionY * speed);
		Snowflake z12d45 = new Snowflake(new float[]
		{ 1, 0f, 1, 90f, 1, 180f, 1, 270f, 2, 0f, 2, 90f, 2, 180f, 2, 270f, 1, 45f, 1, 135f, 1, 225f, 1, 315f, }, 45, 0.5f * directionX * speed, 0.5f
				* directionY * speed);

		// Copies z12's pairs first and then the 16 added ones, giving 28 points; z28d45 repeats
		// this with a 45 degree start angle.
		Snowflake z28 = new Snowflake(z12, new float[]
		{ 3, 0f, 3, 90f, 3, 180f, 3, 270f, 4, 0f, 4, 90f, 4, 180f, 4, 270f, 3, 20f, 3, 70f, 3, 110f, 3, 160f, 3, 200f, 3, 250f, 3, 290f, 3,
				340f, }, 0, 0.55f * directionX * speed, 0.55f * directionY * speed);
		Snowflake z28d45 = new Snowflake(z12, new float[]
		{ 3, 0f, 3, 90f, 3, 180f, 3, 270f, 4, 0f, 4, 90f, 4, 180f, 4, 270f, 3, 20f, 3, 70f, 3, 110f, 3, 160f, 3, 200f, 3, 250f, 3, 290f, 3,
				340f, }, 45, 0.6f * directionX * speed, 0.6f * directionY * speed);

		Snowflake z53 = new Snowflake(new float[]
		{ 0, 0, 1, 0f, 1, 90f, 1, 180f, 1, 270f, 2, 0f, 2, 90f, 2, 180f, 2, 270f, 3, 0f, 3, 90f, 3, 180f, 3, 270f, 4, 0f, 4, 90f, 4, 180f,
				4, 270f, 5, 0f, 5, 90f, 5, 180f, 5, 270f, 6, 0f, 6, 90f, 6, 180f, 6, 270f, 2, 45f, 2, 135f, 2, 225f, 2, 315f, 3, 45f, 3, 135f, 3,
				225f, 3, 315f, 4, 45f, 4, 135f, 4, 225f, 4, 315f, 2, 20f, 2, 70f, 2, 110f, 2, 160f, 2, 200f, 2, 250f, 2, 290f, 2, 340f, 4, 5f, 4,
				85f, 4, 95f, 4, 175f, 4, 185f, 4, 265f, 4, 275f, 4, 355f, }, 0, 0.65f * directionX * speed, 0.65f * directionY * speed);
		// An empty added array yields the same points as z53, turned by 35 degrees.
		Snowflake z53d35 = new Snowflake(z53, new float[]
		{}, 35, 0.7f * directionX * speed, 0.7f * directionY * speed);

		Snowflake z88 = new Snowflake(new float[]
		{ 1, 0f, 1, 45f, 1, 90f, 1, 135f, 1, 180f, 1, 225f, 1, 270f, 1, 335f, 2, 0f, 2, 45f, 2, 90f, 2, 135f, 2, 180f, 2, 225f, 2, 270f, 2,
				335f, 3, 0f, 3, 45f, 3, 90f, 3, 135f, 3, 180f, 3, 225f, 3, 270f, 3, 335f, 4, 0f, 4, 10f, 4, 45f, 4, 80f, 4, 90f, 4, 100f, 4,
				135f, 4, 170f, 4, 180f, 4, 190f, 4, 225f, 4, 260f, 4, 270f, 4, 280f, 4, 335f, 4, 350f, 5, 10f, 5, 40f, 5, 45f, 5, 50f, 5, 80f, 5,
				100f, 5, 130f, 5, 135f, 5, 140f, 5, 170f, 5, 190f, 5, 220f, 5, 225f, 5, 230f, 5, 260f, 5, 280f, 5, 330f, 5, 335f, 5, 340f, 5, 350f,
				6, 0f, 6, 8f, 6, 45f, 6, 82f, 6, 90f, 6, 98f, 6, 135f, 6, 172f, 6, 180f, 6, 188f, 6, 225f, 6, 262f, 6, 270f, 6, 278f, 6, 335f, 6,
				352f, 7, 0f, 7, 90f, 7, 180f, 7, 270f, 8, 0f, 8, 90f, 8, 180f, 8, 270f, 9, 0f, 9, 90f, 9, 180f, 9, 270f, }, 0, 0.75f * directionX * speed,
				0.75f * directionY * speed);

		Snowflake[] results;

		// Both sides must be at most 1000 for the small set, so a 1080 by 720 screen takes the
		// other branch. The small set keeps the single-dot z1 and stops at z53. The larger set
		// drops z1 and adds z88 and the turned z53d35.
		if ((screen.deviceSize.width() <= 1000) && (screen.deviceSize.height() <= 1000))
		{
			// Patterns left out of a branch keep pieces at the int default of 0.
			z1.pieces = 20;
			z4.pieces = 25;
			z12.pieces = 10;
			z12d45.pieces = 5;
			z28.pieces = 2;
			z28d45.pieces = 1;
			z53.pieces = 1;

			// Each array runs from the pattern with the most points down to the fewest.
			results = new Snowflake[] { z53, z28d45, z28, z12d45, z12, z4, z1 };
		}
		else
		{
			z4.pieces = 20;
			z12.pieces = 5;
			z12d45.pieces = 5;
			z28.pieces = 2;
			z28d45.pieces = 1;
			z53d35.pieces = 1;
			z88.pieces = 2;

			results = new Snowflake[] { z88, z53d35, z28d45, z28, z12d45, z12, z4 };
		}
		return results;
	}
}
