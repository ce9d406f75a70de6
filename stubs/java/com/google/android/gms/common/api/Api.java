package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api: names an API a {@link GoogleApiClient} is built with
 * (e.g. LocationServices.API).
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
