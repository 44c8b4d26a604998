/*
 * An empty class: no fields, no methods, and only the default constructor.
 */
package com.lanletia.applynow;

public class UpdateMemberResponse {
}
