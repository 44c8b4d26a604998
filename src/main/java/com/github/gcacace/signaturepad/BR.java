package com.github.gcacace.signaturepad;

/**
 * Ids mirror com.lanletia.BR exactly, name for name and value for value.
 */
public class BR {
   public static final int _all = 0;
   public static final int date_time = 1;
   public static final int inbox = 2;
   public static final int message = 3;
   public static final int receiver_name = 4;
}
