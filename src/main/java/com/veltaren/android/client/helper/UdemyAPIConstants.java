/*
 * Holds the bearer token that the request interceptor sends when it is not blank.
 */
package com.veltaren.android.client.helper;

public class UdemyAPIConstants {

    public static String bearerToken;
}
