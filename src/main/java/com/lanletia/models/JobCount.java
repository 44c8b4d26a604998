package com.lanletia.models;

/**
 * An empty class; instances carry nothing beyond their identity.
 */
public class JobCount {
}
