/*
 * An empty class: only the implicit constructor, no state of its own.
 */
package com.lanletia.models;

public class ClientDashboardResponse {
}
