/*
 * A Serializable class with no fields, so serializing it writes no data.
 */
package com.lanletia.models;

import java.io.Serializable;

public class Comment implements Serializable {
}
