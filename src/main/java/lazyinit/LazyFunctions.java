package lazyinit;

/**
 * Base of LazyKt.
 */
public class LazyFunctions {
}
