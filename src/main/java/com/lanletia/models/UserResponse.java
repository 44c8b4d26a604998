package com.lanletia.models;

/**
 * Declares an empty class with no fields, so it carries no data.
 */
public class UserResponse {
}
