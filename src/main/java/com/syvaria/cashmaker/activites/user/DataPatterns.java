package com.syvaria.cashmaker.activites.user;

public class DataPatterns {

    /**
     * Anchored, so find() checks the whole text; callers compile it case-insensitive.
     */
    public static final String EMAIL_PATTERN = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$";
}
