package com.lanletia.models;

/**
 * An empty class with no fields, methods or explicit constructors.
 */
public class JobSubmissionResponse {
}
