package ru.pelraro.money.payment;

/**
 * Logging of the payment code.
 */
public class Log {

    public static void log(Exception e) {
        android.util.Log.e("payment", e.getLocalizedMessage(), e);
    }
}
