package com.brimevia.order;

/**
 * POC types as ints. They are not interchangeable with the string POC codes in IOrderType.
 */
public interface IReceiveLimit {

	//기프티콘 서비스에서 발생하는 PocType Code
    public static final int POC_TYPE_B2C = 1;
    public static final int POC_TYPE_B2B = 3;
    public static final int POC_TYPE_B2B2C = 5;
}
