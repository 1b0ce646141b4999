package com.kx.taojin.util;

import com.kx.taojin.ApplicationEntrance;

/**
 * Card numbers for display, and string arrays of the app's resources without a context at hand.
 */
public class BankCardUtil {

    public static String[] getStringArray(int resId) {
        return ApplicationEntrance.getInstance().getResources().getStringArray(resId);
    }

    /** A card number for display: all but the last four digits hidden, e.g. "**** **** **** 1234". */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber == null ? "" : cardNumber;
        }
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }
}
