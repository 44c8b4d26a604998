package com.lanletia.models;

/**
 * An empty class: no fields for Gson to map into.
 */
public class ProfileSettingsResponse {
}
