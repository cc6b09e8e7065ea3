package com.raltalia.glad3.winter.landscape;

import android.graphics.PointF;

public class MyMath {
	/**
	 * Degrees-to-radians factor (π/180). oneRadInv converts radians to degrees.
	 */
	private static double oneRad = Math.PI / 180.0f; 
	private static double oneRadInv = 180.0d / Math.PI; 
	private static float oneRadF = (float)oneRad;
	
	
	public static double toRads(double angle) {
		return oneRad * angle;
	}

	public static float toRads(float angle) {
		return oneRadF * angle;
	}
	
	public static double toAngles(double rads) {
		return oneRadInv * rads;
	}

	public static double computeEucldDistance(PointF fromPos, PointF toPos) {
		double x = Math.abs(toPos.x - fromPos.x);
		double y = Math.abs(toPos.y - fromPos.y);
		
		return Math.sqrt(x * x + y * y);
	}


	public static PointF relTo(PointF origin, double lenght, double angle) {
		PointF relPoint = new PointF();

		relTo(origin, lenght, angle, relPoint);
		
		return relPoint;
	}
	
	public static void relTo(PointF origin, double lenght, double angle, PointF result) {		
		// Screen coordinates, with y growing downward, so the sine is subtracted and 90 degrees
		// points up. From (0,0), length 10 and angle 90 give (0,-10). Both coordinates are rounded
		// to whole pixels.
		result.set((float)Math.round(origin.x + Math.cos(MyMath.toRads(angle)) * lenght), 
					(float)Math.round(origin.y - Math.sin(MyMath.toRads(angle)) * lenght));
		
	}
	

	/**
	 * Same as relTo, but the angle is already in radians.
	 */
	public static void relToRads(PointF origin, double lenght, double angle, PointF result) {		
		result.set((float)Math.round(origin.x + Math.cos(angle) * lenght), 
					(float)Math.round(origin.y - Math.sin(angle) * lenght));
		
	}
	
	/**
	 * Returns absolute angle between two points. Angle that would be formed between X axis passing through 'fromPos' and the line that goes through 'fromPos' and 'toPos'
	 * @param fromPos starting point 
	 * @param toPos end point
	 * @return angle 
	 */
	public static double computeAngle(PointF fromPos, PointF toPos) {
		// Uses the same convention as relTo. From (0,0), (-10,0) gives 180 and (10,10) gives 315.
		double angleToLeader;

		// Equal x skips the division by a zero distance. Coincident points fall through to 270.
		if (fromPos.x == toPos.x) {
			if (fromPos.y > toPos.y) {
				angleToLeader = 90.0d;
			} 
			else {
				angleToLeader = 270.0d;
			}
		} 
		else {	
			// |dy| over the distance, so asin yields 0 to 90 degrees. The branches below map it to
			// the quadrant.
			double fraction = Math.abs(fromPos.y - toPos.y) / computeEucldDistance(fromPos, toPos); 
		
			angleToLeader = MyMath.toAngles(Math.asin(fraction));
			
			if(fromPos.x <= toPos.x && fromPos.y >= toPos.y) {
				//lider jest w II cwiartce
			}
			else if(fromPos.x >= toPos.x && fromPos.y >= toPos.y) {
				//lider jest w I cwiartce
				angleToLeader = 180.0 - angleToLeader;
			}
			else if(fromPos.x >= toPos.x && fromPos.y <= toPos.y) {
				//lider jest w IV cwiartce
				angleToLeader += 180.0;

			}
			else if(fromPos.x <= toPos.x && fromPos.y <= toPos.y) {
				//lider jest w III cwiartce
				angleToLeader = 360.0 - angleToLeader;

			}
		}
		
		return angleToLeader;
	}
	
	
	/**
	 * Normalizes angle towards the range 0 to 360. Angles greater than 360 are reduced by full turns,
	 * negative angles are shifted by a single full turn.
	 * @param angle original angle
	 * @return normalized angle
	 */
	public static double angleNorm(double angle)	{
		// Negatives get only one turn added, e.g. -400 becomes -40. 360 stays 360, and 720 becomes
		// 360.
		if (angle < 0) {
			angle += 360.0d;
		}
		else if (angle > 360.0d) {
			angle = angleNorm(angle - 360.0d);
		}

		return angle;
	}
	
    /**
     * returns quarter into which angle belongs
     * @param angle - input angle  {0;360}
     * @return 1 for quarter 1 {0; 90)
     * 		   2 for quarter 2 {90; 180)
     * 		   3 for quarter 3 {180; 270)
     * 		   4 for quarter 4 {270; 360)
     */
    public static int q4angle(float angle) {
    	// Boundaries go to the higher quarter: 90 gives 2 and 270 gives 4. Negatives give 1, and
    	// 360 gives 4.
    	return (angle < 180f ? (angle < 90f ? 1 : 2) : (angle < 270f ? 3 : 4)); 
    }
    
}
