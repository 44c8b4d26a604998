package com.lanletia.presenter;

/**
 * Declares an empty class; there are no fields for Gson to fill.
 */
public class EmailVerifiedResponse {
}
