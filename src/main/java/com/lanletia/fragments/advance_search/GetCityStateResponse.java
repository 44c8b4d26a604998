/*
 * Declares an empty class; there are no fields for Gson to fill.
 */
package com.lanletia.fragments.advance_search;

public class GetCityStateResponse {
}
