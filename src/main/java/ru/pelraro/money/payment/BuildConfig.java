package ru.pelraro.money.payment;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
