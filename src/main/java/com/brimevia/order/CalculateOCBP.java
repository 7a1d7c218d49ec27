/*
 * Static helpers that turn an order amount into OCB points: 1% of the amount, truncated, minus a
 * truncated 10% of that result.
 */
package com.brimevia.order;

class CalculateOCBP {

    private CalculateOCBP() {}
    
    private static final float ACC_NORMAL_RATE = 0.01f;
    private static final float ACC_EVENT_RATE = 0.01f;
    private static final float ACC_ANNUAL_FEE = 0.1f;
    
    public static int calculateOCBP(int amount) {
        int returnValue = 0;
        
        // Both rates are 0.01 here. For example, 5000 gives 50, then 50 minus 5 is 45; amounts
        // under 100 give 0.
        returnValue = (int) (amount * ACC_NORMAL_RATE);
        returnValue -= (int) (returnValue * ACC_ANNUAL_FEE);
        
        return returnValue;
    }
    
    public static int calculateEventOCBP(int amount) {
        int returnValue = 0;
        
        returnValue = (int) (amount * ACC_EVENT_RATE);
        returnValue -= (int) (returnValue * ACC_ANNUAL_FEE);
        
        return returnValue;
    }
    
}
