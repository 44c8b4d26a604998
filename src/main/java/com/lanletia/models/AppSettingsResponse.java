/*
 * Declares an empty class; Gson would find no fields to fill.
 */
package com.lanletia.models;

public class AppSettingsResponse {
}
