package com.lanletia.models;

/**
 * Declares an empty class: serializing it gives an object with no fields.
 */
public class JobSearchBody {
}
