/*
 * Declares an empty class: no fields, methods or explicit constructors.
 */
package com.lanletia.fragments.onboarding.presenter;

public class PlaidAuthResponse {
}
