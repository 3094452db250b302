package com.jaldatia.adapter;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public class NumberRangeAdapter extends AbstractWheelAdapter {
    // Default size
    public static final int DEFAULT_MAX = 9;
    private static final int DEFAULT_MIN = 0;
    // Values
    private int minValue;
    private int maxValue;
    
    // format
    private String format;
    public NumberRangeAdapter(Context context) {
        this(context, DEFAULT_MIN, DEFAULT_MAX);
    }
    
    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumberRangeAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }
    
    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumberRangeAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..count-1 returns null rather than throwing.
        if (index >= 0 && index < getItemsCount()) {
            // The index maps linearly: with min 5, index 3 shows 8, and the format "%02d" would
            // render it as "08".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;       
    }
    
    @Override
    public int getItemsCount() {
        // Both bounds are inclusive, so the default range 0..9 gives 10 items.
        return maxValue - minValue + 1;
    }
}
