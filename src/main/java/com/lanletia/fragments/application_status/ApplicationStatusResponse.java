/*
 * Declares an empty class with no fields, so it holds no data.
 */
package com.lanletia.fragments.application_status;

public class ApplicationStatusResponse {
}
