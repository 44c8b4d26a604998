/*
 * An empty class with no fields, methods or explicit constructor.
 */
package com.lanletia.messages;

public class MessagesResponse {
}
