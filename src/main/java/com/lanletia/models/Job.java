package com.lanletia.models;

/**
 * Declares an empty class with no fields or methods at all.
 */
public class Job {
}
