/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.lanletia.applynow;

public class ApplyJobResponse {
}
