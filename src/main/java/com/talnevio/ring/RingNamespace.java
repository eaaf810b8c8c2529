/*
 * Declares an empty final class with no fields or methods.
 */
package com.talnevio.ring;

public final class RingNamespace {
}
