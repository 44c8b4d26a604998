/*
 * Declares an empty class: no fields, so it carries no data.
 */
package com.lanletia.jobmatches;

public class JobMatchesResponse {
}
