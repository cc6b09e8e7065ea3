package com.raltalia.glad3.winter.landscape.colors;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.common.WallClock;

/**
 * LightClock is an object that keeps timing of the actual real-world clock time, and fades the in-game light according
 * to the time
 *
 * The object takes in the time, and converts it into a "light" value.
 */
public class LightClock
{
    /**
     * Minutes of the day: 360 is 06:00, 540 is 09:00, 1040 is 17:20 and 1240 is 20:40.
     */
    private final int sunriseStart = 360;
    private final int sunriseEnd = 540;
    private final int duskStart = 1040;
    private final int duskEnd = 1240;

    private final int minutesInADay = 1440;

    private boolean isOld;
    private boolean isLightChanging;

    private int clockMinute;
    private int currentMinute;
    /**
     * A negative value means follow the wall clock; otherwise the value is used as the minute. It
     * stays 0 (midnight) until the first registerTime.
     */
    private int currentLightSetting;
    private int lastSecond;

    public LightClock(ApplicationSettings preferences)
    {
        computeClockMinute();
        // Starting one minute behind means a first registerTime with the same clock minute takes
        // the single-step path.
        currentMinute = getRangedMinute(clockMinute-1);
    }

    public void registerTime(ApplicationSettings preferences)
    {
        currentLightSetting = preferences.getLightSetting();

        //Compares current time to previous time
        isOld = false;
        computeClockMinute();
        // If the clock is one minute ahead, step forward; 1439 to 0 counts as a step through
        // getRangedMinute. If it is more than one minute apart, snap. Equal or one minute behind
        // leaves the time unchanged and not old.
        if (getRangedMinute(currentMinute + 1) == clockMinute)
        {
            regularTicTac.run();
        }
        else if (Math.abs(clockMinute - currentMinute) > 1)
        {
            speedTicTac.run();
        }
    }

    /**
     * True only when the last registerTime moved the minute and that move touched a fade window; a
     * snap always counts.
     */
    public boolean isTimeOld()
    {
        return (isOld && isLightChanging);
    }

    public double getLight()
    {
        return getLight(currentMinute);
    }

    /**
     * Computes the actual clock minute. If the time is overridden by the ApplicationSettings, that time is used.
     */
    private void computeClockMinute()
    {
        if (currentLightSetting < 0)
        {
            clockMinute = WallClock.getMinuteOfTheDay();
        }
        else
        {
            clockMinute = currentLightSetting;
        }
    }

    /**
     * @return the percentage of light. 1 = 100%
     */
    private double getLight(int minuteInTheDay)
    {
        double hr;
        // Light is 0 through 360, rises to 1 at 540, stays 1 through 1040 and falls to 0 at 1240.
        // Examples: minute 450 gives 90/180 = 0.5, and minute 1140 gives 1 - 100/200 = 0.5.
        // Minutes 360 and 1240 give 0.
        if (minuteInTheDay < sunriseEnd || minuteInTheDay > duskStart)
        {
            hr = (minuteInTheDay < duskEnd && minuteInTheDay > sunriseStart) ?
                    ((minuteInTheDay > sunriseStart && minuteInTheDay < sunriseEnd) ?
                            (minuteInTheDay - sunriseStart*1.0) / (sunriseEnd*1.0 - sunriseStart) :
                            ((minuteInTheDay > duskStart && minuteInTheDay < duskEnd) ?
                                1 - (minuteInTheDay - duskStart*1.0) / (duskEnd*1.0 - duskStart) :
                                    1)) :
                    0;
        }
        else
        {
            hr = 1;
        }

        return hr;
    }

    /**
     * Gets the "zone" of the day that this minute is in (sunrise, day, dusk, night). Used to compare one minute to
     * another.
     */
    private int getZone(int minuteInTheDay)
    {
        // 2 is day [540,1040], 1 is sunrise (360,540), 3 is dusk (1040,1240), and everything else,
        // including 360 and 1240, is 0.
        return (minuteInTheDay >= sunriseEnd && minuteInTheDay <= duskStart ?
                                    2 :
                                    ((minuteInTheDay > sunriseStart && minuteInTheDay < sunriseEnd) ?
                                        1 :
                                        ((minuteInTheDay > duskStart && minuteInTheDay < duskEnd) ?
                                            3 :
                                            ((minuteInTheDay > sunriseStart && minuteInTheDay < duskEnd) ?
                                                -1 :
                                                0))));
    }

    /**
     * Relative to the zone of time passed into this method, gets the minute at the end of the zone
     */
    private int getZoneEnd(int minuteInTheDay)
    {
        // Day gives 1040, sunrise gives 539, dusk gives 1239 and night gives 360.
        return (minuteInTheDay < sunriseEnd || minuteInTheDay > duskStart) ?

            ((minuteInTheDay > sunriseStart && minuteInTheDay < sunriseEnd) ?
                                        sunriseEnd - 1 :
                                        ((minuteInTheDay > duskStart && minuteInTheDay < duskEnd) ?
                                            duskEnd - 1 :
                                            ((minuteInTheDay > sunriseStart && minuteInTheDay < duskEnd) ?
                                                -1 :
                                                sunriseStart))):
            duskStart;
    }

    /**
     * This window includes 360, 540 and 1240 but not 1040.
     */
    private boolean isLightChangeTime(int minute)
    {
        return ((minute >= sunriseStart && minute <= sunriseEnd) ||
                (minute > duskStart && minute <= duskEnd));
    }

    /**
     * Takes a minute-of-the-day that's beyond 1439 or below 0 and converts them into minutes within the range
     * 0 to (minutesInADay - 1)
     */
    private int getRangedMinute(int minuteInTheDay)
    {
        // Adding a day first keeps Java's % from going negative for inputs down to -1440: -1 gives
        // 1439, and 1440 gives 0.
        return (minuteInTheDay + minutesInADay) % minutesInADay;
    }

    /**
     * Called when the clock time is exactly 1 minute ahead of the in-game time. Advances the in-game time by one
     * minute.
     */
    private Runnable regularTicTac = new Runnable() {
        @Override
        public void run() {
            // Both ends are checked so that a step into or out of a fade window counts.
            isLightChanging = isLightChangeTime(clockMinute) || isLightChangeTime(currentMinute);

            isOld = true;
            currentMinute = getRangedMinute(currentMinute + 1);
        }
    };

    /**
     * Called when the in-game time is more than 1 minute away from the clock time. Snaps the in-game time to the
     * clock time.
     */
    private Runnable speedTicTac = new Runnable() {
        @Override
        public void run() {
            currentMinute = clockMinute;
            isOld = true;
            // A snap can cross a fade even when both ends are in flat zones, so it always counts
            // as changing.
            isLightChanging = true;
        }
    };
}
