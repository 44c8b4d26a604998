package com.lanletia.models;

/**
 * Declares an empty class; there is nothing in it to read or set.
 */
public class PrimaryInstitution {
}
