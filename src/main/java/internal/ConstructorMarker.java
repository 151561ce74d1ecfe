/*
 * With a private constructor, null is the only value a parameter of this type can hold.
 */
package internal;

/**
 * Marks a constructor that takes a mask of left-out arguments; nothing creates one.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
