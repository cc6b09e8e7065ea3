/*
 * Process-wide clock that snapshots the current local hour and minute as four decimal digits,
 * HHMM. Callers copy these digits into their own 4-byte arrays and later compare them against
 * newer snapshots. initialize must be called before instance(), which returns null until then.
 */
package com.raltalia.glad3.winter.landscape.common;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WallClock {
	
	private long currentTimeInMills;
	private static WallClock instance;
	private Date date = new Date();
	private int registeredHours;
	private int registeredMinutes;
	private int registeredSeconds;
	
	private byte[] time = new byte[4];
	
	public static void initialize(){
		WallClock.instance = new WallClock();
	}
	
	public static WallClock instance(){
		return WallClock.instance;
	}
	
	public void registerTime(){
		this.currentTimeInMills = System.currentTimeMillis();
		this.date.setTime( this.currentTimeInMills );
		this.registeredHours = this.date.getHours();
		this.registeredMinutes = this.date.getMinutes();
		this.registeredSeconds = this.date.getSeconds();
		
		// Splits the hour into tens and units digits, so 14 becomes {1,4} and 7 becomes {0,7};
		// minutes fill slots 2 and 3 the same way.
		if( this.registeredHours >= 10 ){
			time[0] = (byte) (this.registeredHours / 10);
			time[1] = (byte) (this.registeredHours % 10);
		} else {
			time[0] = 0;
			time[1] = (byte)( this.registeredHours );
		}
		if( this.registeredMinutes >= 10 ){
			time[2] = (byte) (this.registeredMinutes / 10);
			time[3] = (byte) ( this.registeredMinutes % 10 );
		} else {
			time[2] = 0;
			time[3] = (byte)( this.registeredMinutes );
		}
	}
	
	public void updateClock( byte[] clock ){
		clock[0] = time[0];
		clock[1] = time[1];
		clock[2] = time[2];
		clock[3] = time[3];
	}
	
	public boolean isTimeOld( byte[] clock ){
		return time[3] != clock[3] 
			|| time[2] != clock[2]
			|| time[1] != clock[1]
			|| time[0] != clock[0];
	}

	public boolean isTimeVeryOld( byte[] clock){
		// Converts both digit sets to minutes of the day and reports a gap of two or more. For
		// example, 14:07 (847) against 14:05 (845) gives 2, so the result is true.
		return ( time[0]*10+time[1])*60 +( time[2]*10+time[3])-(( clock[0]*10+clock[1])*60 +( clock[2]*10+clock[3])) >= 2;  
	}
	
	public long getTimeInMills(){
		return this.currentTimeInMills;
	}
	
	public static String getTime(){
		return WallClock.getTime( WallClock.getMinuteOfTheDay() );
	}
	
	public static String getTime( int minuteOfTheDay ){
		// The hour is not padded, so 547 gives 9 hours and 7 minutes, formatted as '9:07'.
		int hour = minuteOfTheDay / 60;
		int minutes = minuteOfTheDay % 60;
		return minutes < 10 ? hour + ":0" + minutes : hour + ":" + minutes;
	}
	
	public static int getMinuteOfTheDay(){
		Calendar now = new GregorianCalendar();
		return now.get( Calendar.HOUR_OF_DAY )*60 + now.get( Calendar.MINUTE );
	}
}
