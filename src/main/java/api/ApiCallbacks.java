package api;

/**
 * Callbacks of a remote API client; every one is optional.
 */
public interface ApiCallbacks {
}
